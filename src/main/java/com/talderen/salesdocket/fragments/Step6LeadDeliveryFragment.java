package com.talderen.salesdocket.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.adapters.DeliveryFormAdapter;
import com.talderen.salesdocket.adapters.OfferSummaryListAdapter;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DiscountCapModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ReceiptReason;
import com.talderen.salesdocket.model.YCResponse;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.ColorModel;
import com.talderen.salesdocket.model.DeliveryFinanceReasonModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.text.ParseException;
import java.util.Date;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.YCRequest;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;
import android.content.res.Resources;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.Window;
import android.support.v4.app.FragmentActivity;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Delivery step of the lead flow.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    /**
     * The hosting activity implements this interface to receive URI callbacks from the fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final String ARG_DELIVERY_CHECK = "deliveryCheck";
    private static final String ARG_NOTIFICATION_ID = "notificationID";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The request codes 100, 3 and 13 must stay distinct so that each activity result can be
     * matched to the action that started it.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int PICK_FROM_FILE = 3;
    /**
     * These lists are static, so all instances of this fragment share them. They also outlive a
     * single fragment, so image paths from an earlier delivery stay here until something clears
     * them.
     */
    /**
     * These two lists are static, so one list is shared by every instance of this fragment. The
     * image-load callbacks replace the whole list instead of appending to it, so each list holds
     * at most the last loaded path.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<>();
    /**
     * This pair of flags is also static and shared across instances, unlike the instance-level
     * switches they relate to.
     */
    /**
     * These flags are static, so once a switch has been touched the flag stays true for later
     * instances of this fragment too.
     */
    /**
     * Static, so this flag is shared by every instance of this fragment and survives a new
     * instance. The CREATE_DELIVERY handler resets it to false once it has acted on it.
     */
    /**
     * Static and shared across instances like the flag above. It is reset to false when the
     * CREATE_DELIVERY handler acts on it.
     */
    private static Boolean isTouchedReferenceTaken = false, isTouchedAnotherReferenceTaken = false;
    /**
     * Compared with "secondReferenceOnProcess" after a delivery is created, to decide whether the
     * reference lead screen is opened again.
     */
    private String mParam1, mParam2;
    private String notificationID, deliveryCheck;
    private OnFragmentInteractionListener mListener;

    /*UI Objects*/
    private View rootView;
    private DisplayImageOptions defaultOptionUser;
    private Spinner insuranceCompanyNameSpinner, balanceAmountReasonSpinner, rsaSoldNoReasonSpinner;
    private ImageButton insurancExpirationCalendarButton;
    private RadioGroup extendedWarrantyTypeRadioGroup, insuranceModeRadioGroup, extendedWarrantyYearsRadioGroup, addressTypeRadioGroup,
            accessoriesSoldTypeRadioGroup, exchangeTypeRadioGroup, carSoldRadioGroup,
            rsaSoldTypeRadioGroup;
    private LinearLayout reasonLayout, insuranceExpirationLayout, insuranceModeTypeLayout, extendedWarrantyTypeLayout, extendedWarrantyYearsLayout,
            addressTypeLayout, extendedTypeNoReasonLayout, accessoriesSoldNoReasonLayout, accessoriesValueLinearLayout, chasisValueLinearLayout,
            individualNameLinearLayout,
            exchangeTypeLayout, exchangeReasonLayout, exchangeDetailsLinearLayout, exchangeCarNameMakeYearLayout,
            exchangecarColorTypeLayout, exchangeCarRegNoLayout, exchangeAmountAdjustLinearLayout, carSoldTypeLayout, brokerageLayout,
            rsaSoldNoReasonLayout,
            balanceAmountReasonLinearLayout, disbursalAmountLinearLayout, disbursalAmountRadioLinearLayout, disbursalAmountLayout;
    private EditText insuranceExpirationEditText, accessoriesValueEditText, chasisValueEditText, otherValueEditText,
            individualNameEditText, alreadyPaidEditText, outstandingAmountEditText,
            brokerNameEditText, brokerCityEditText, brokerMobileEditText, brokerAmountEditText,
            activeDateDisplay, otherReasonEditText, paymentAtDeliveryEditText, individualReasonEditText,
            slotDateEditText, slotTimeEditText, deliveryDateEditText, otherEditText, disbursalAmountEditText;
    private CheckBox costlyReasonCheckBox, dsaCaseReasonCheckBox,
            performanceCheckBox, designCheckBox, priceCheckBox, brandAppealCheckBox, afterSaleSupportCheckBox,
            newModelCheckBox, noneAboveReasonCheckBox, ridecomfortCheckBox,
            boughtTopEndModelCheckBox, othersCheckBox, noneAboveCheckBox, didnotaskCheckBox, friendFamilyRecommendCheckBox, notAvailableReasonCheckBox,
            resaleValueCheckBox, notInterestedCheckBox, betterExchangeCheckBox, planNotSuitableCheckBox, customerDidNotLikeReasonCheckBox,
            ownLongTermAgentCheckBox,
            costlyReasonsCheckBox, excessiveRunningCheckBox, mileageCheckBox,
            noneOfTheAboveCheckBox;
    private RadioButton inHouseRadioButton, outHouseRadioButton, twoYearsRadioButton, threeYearsRadioButton,
            fourYearsRadioButton, fiveYearsRadioButton, urbanRadioButton, ruralRadioButton, withinTerritoryRadioButton,
            outsideTerritoryRadioButton, naRadioButton, extenedWarrantyNoRadioButton, extendedWarrantyYesRadioButton,
            accessoriesSoldYesRadioButton, accessoriesSoldNoRadioButton, onlineInsuranceRadioButton, offlineInsuranceRadioButton,
            rsaSoldYesRadioButton, rsaSoldNoRadioButton,
            disbursalAmountReceivedRadioButton, disbursalAmountPendingRadioButton;
    private TextView leadFullNameTextView, leadEmailTextView, leadVehicleDetailTextView, leadPrimaryNumberTextView, leadFullAddressTextView,
            leadDobTextView, leadProfessionTextView, leadAnniversaryTextView, leadSourceValueTextView, documentTypeValueTextView, documentValueEditTextView,
            leadBookingTextView, leadBookingFullNameTextView, leadBookingFullAddressTextView, leadBookingVariantTextView, dateofBookingValueTextView,
            leadBookingFullAddressValueTextView, leadBookingCityValueTextView, leadDateValueTextView, leadCustomerTypeTextView,
            variantColorTextView, variantBookingColorTextView, variantBookingColorValueTextView, carNameTextView, carColourTextView,
            textView14, textView16, textView15,
            quotedPriceValueTextView, payoutPercentageValueTextView, permittedByValueTextView, expectedPriceValueTextView,
            pendingCommitmentsValueTextView, discountMoreReasonTextView, leadBookingVariantDetailTextView, amountCollectedValueTextView,
            totalDiscountTextView, totalDiscountDealerTextView, exchangeDetailsTextView, exchangeTypeValueTextView, exchangeTypeTextView,
            exchangeCarNameTextView, exchangeCarMakeYearTextView, exchangeCarColorValueTextView, exchangeCarRegNoValueTextView,
            exchangeReasonTypeValueTextView, exchangeAmountAdjustEditText, dsmIdTextView, dsmIdvalueTextView, dsaNameTextView, dsaMobileNoTextView, leadDeliverySCNameTextView, leadSCNameTextView,
            purchasePriceTextView, purchasePriceValueTextView, finalOfferPriceTextView, deliveryRemarksTextView,
            deliveryCityValueTextView, financeReasonTypeTextView,
            adjustcashbackTextView, totalAmountTextView, insuranceImageTextView, customerPhotoImageTextView, leadStatusTextView, freeAccessoriesTextView, leadStateTextView;

    private SwitchCompat referenceTakenSwitchCompat, anotherReferenceTakenSwitchCompat, sendThankYouNoteSwitchCompat;

    private ImageButton removeInsuranceImageButton, removeCustomerPhotoImageButton;
    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private Button approveButton, rejectButton, saveButton, cancelButton, nextButton, deliveryButton, deliveryRedirectButton, bookingQuoteButton;

    private RecyclerView deliveryFormRecycleView, documentCollectedRecycleView,
            personalDetailRecycleView, discountDetailRecycleView, enquiryDetailRecycleView, exchangeDetailRecycleView, buyingDetailRecycleView,
            deliveryStep5FormRecyclerView, deliveryDetailRecycleView, bookingFormRecyclerView;
    private OfferSummaryListAdapter mAdapter1;
    private DeliveryFormAdapter mAdapter;
    private BookingFormDataListAdapter dataListAdapter9;
    private ImageView insuranceImageView, customerPhotoImageView;
    private LinearLayout leadBookingCityLayout, exchangeFormDataLayout, leadVariantBookingColorLayout,
            insuranceImageLinearLayout, discountReasonLayout,
            insuranceCompanyNameLinearLayout, discountApprovalLayout, leadVariantDetailLayout,
            amountCollectedLayout, discountFormDataLayout, leadBookingVariantDetailLayout,
            dmsIdLayout, otherReasonLinearLayout, otherValueLinearLayout,
            dateofBookingLayout, purchasePriceLayout, documentCollectedLayout;
    private RelativeLayout mainLayout;
    private Calendar activeDate, startDate;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;
    private CardView leadDetailBookingCardView;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    private CheckBox dsaCaseCheckBox, marriageCheckBox, marriageCaseCheckBox;
    private CheckBox happyFinanceCheckBox, happyPriceCheckBox, betterPricingOutsideReasonCheckBox, outsideDSAReasonCheckBox;
    private CheckBox creditFacilityCheckBox, marriageCaseReasonCheckBox;
    private TextInputLayout financeTextInputLayout;
    private TextView financeTextView;
    private EditText financeEditText;
    private LinearLayout selectingForHyundaiLayout;
    private ArrayList<String> insuranceCompanyArray;
    private String insuranceCompanySelected;
    private TextView discountExceededTextView, discountGivenTextView, thresholdDiscountTextView;
    private Uri fileUri; // file url to store image/video
    private Uri mImageCaptureUri, insuranceImageUri, customerPhotoImageUri;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Reset to 0 when the discount cap status comes back approved (1), before the lead status is
     * changed.
     */
    private double totalSaving;
    /**
     * Holds the whole-number text of all collected receipts, built with DecimalFormat("#") in the
     * AMOUNT_COLLECTED handler.
     */
    private String deliveryFinalOfferPrice, receiptAmoumt;
    private final int RECEIPTDETAILREQUESTCODE = 13;
    private String leadID = "30", productID = "1";
    private boolean loading = false;
    private String CONSTANT_CHANGE_STATUS = "DELIVERED";
    private String mCurrentPhotoPath, insurancePhotoPicturePath, customerPhotoPicturePath;
    private ImageView currentImageView = null;
    private boolean statusDelivered = false;
    private String CONSTANT_CHANGE_STATUS_DPR = "DPR";
    private String insurance_outhouse_reason = "insurance_outhouse_reason[]";
    private String extended_warranty_no = "extended_warranty_no[]",
            accessories_sold_no = "accessories_sold_no[]";
    private boolean quotationChangeStatus = false;
    /**
     * LinkedHashMap keeps insertion order, so iterating over the insurance companies returns them
     * in the order they were added.
     */
    private LinkedHashMap<String, String> insuranceCompanyMap = new LinkedHashMap<>();
    private int insuranceCompanyCount = 0;
    private int bookingId = 0;

    /**
     * Android recreates fragments through this no-argument constructor and restores the arguments
     * Bundle afterwards. State must therefore travel through the newInstance arguments and not
     * through constructor parameters.
     */
    public Step6LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the generic param1/param2 keys. No model is stored, so
     * leadMasterModel is null for fragments built this way.
     */
    public static Step6LeadDeliveryFragment newInstance(String param1, String param2) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static Step6LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the same as the model-only factory, plus a notification ID that onCreate reads into
     * notificationID.
     */
    public static Step6LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The reference count is stored under ARG_PARAM1, not a key of its own, so onCreate reads it
     * back as mParam1. Any caller that reads mParam1 must allow for either meaning, depending on
     * which factory built the fragment.
     */
    public static Step6LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel, String deliveryReferenceCheck, String referenceCount) {
        Step6LeadDeliveryFragment fragment = new Step6LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_DELIVERY_CHECK, deliveryReferenceCheck);
        args.putString(ARG_PARAM1, referenceCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built through the empty constructor without
        // setArguments. In that case every argument-backed field keeps its null default.
        if (getArguments() != null) {
            // Each factory fills only some keys, so Bundle.getString returns null for the rest.
            // For example, the notification factory leaves mParam1, mParam2 and deliveryCheck
            // null.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            deliveryCheck = getArguments().getString(ARG_DELIVERY_CHECK);
            // The "model" key is the same literal that the LeadMasterModel factories use, so
            // renaming it in one place breaks the other. If the fragment was built by the
            // two-string factory, no model was stored and leadMasterModel stays null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. A 1000x1000 image therefore
        // takes about 2 MB instead of 4 MB, at the cost of transparency and some colour depth.
        // Images are cached both in memory and on disk.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        /*This is to set the Image Defaults if the Image is not Loaded from the URL
        Image loading options
        */

    }

    /** Binds the views of fragment_step6_lead_delivery, each to the field of the same name. */
    private void initView() {
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadEmailTextView = (TextView) rootView.findViewById(R.id.leadEmailTextView);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) rootView.findViewById(R.id.leadFullAddressTextView);
        leadDobTextView = (TextView) rootView.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) rootView.findViewById(R.id.leadAnniversaryTextView);
        leadProfessionTextView = (TextView) rootView.findViewById(R.id.leadProfessionTextView);
        leadCustomerTypeTextView = (TextView) rootView.findViewById(R.id.leadCustomerTypeTextView);
        leadSourceValueTextView = (TextView) rootView.findViewById(R.id.leadSourceValueTextView);
        leadDateValueTextView = (TextView) rootView.findViewById(R.id.leadDateValueTextView);
        leadSCNameTextView = (TextView) rootView.findViewById(R.id.leadSCNameTextView);
        leadDeliverySCNameTextView = (TextView) rootView.findViewById(R.id.leadDeliverySCNameTextView);
        documentTypeValueTextView = (TextView) rootView.findViewById(R.id.documentTypeValueTextView);
        documentValueEditTextView = (TextView) rootView.findViewById(R.id.documentValueEditTextView);
        personalDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.personalDetailRecycleView);
        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        leadDetailBookingCardView = (CardView) rootView.findViewById(R.id.leadDetailBookingCardView);
        leadBookingTextView = (TextView) rootView.findViewById(R.id.leadBookingTextView);
        leadBookingFullNameTextView = (TextView) rootView.findViewById(R.id.leadBookingFullNameTextView);
        leadBookingFullAddressTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressTextView);
        leadBookingFullAddressValueTextView = (TextView) rootView.findViewById(R.id.leadBookingFullAddressValueTextView);
        leadBookingCityLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingCityLayout);
        leadBookingCityValueTextView = (TextView) rootView.findViewById(R.id.leadBookingCityValueTextView);
        leadBookingVariantTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantTextView);
        leadBookingVariantDetailLayout = (LinearLayout) rootView.findViewById(R.id.leadBookingVariantDetailLayout);
        leadBookingVariantDetailTextView = (TextView) rootView.findViewById(R.id.leadBookingVariantDetailTextView);
        leadVariantBookingColorLayout = (LinearLayout) rootView.findViewById(R.id.leadVariantBookingColorLayout);
        variantBookingColorValueTextView = (TextView) rootView.findViewById(R.id.variantBookingColorValueTextView);
        dateofBookingLayout = (LinearLayout) rootView.findViewById(R.id.dateofBookingLayout);
        dateofBookingValueTextView = (TextView) rootView.findViewById(R.id.dateofBookingValueTextView);
        amountCollectedLayout = (LinearLayout) rootView.findViewById(R.id.amountCollectedLayout);
        amountCollectedValueTextView = (TextView) rootView.findViewById(R.id.amountCollectedValueTextView);
        financeTextView = (TextView) rootView.findViewById(R.id.financeTextView);
        textView14 = (TextView) rootView.findViewById(R.id.textView14);
        dsaNameTextView = (TextView) rootView.findViewById(R.id.dsaNameTextView);
        textView15 = (TextView) rootView.findViewById(R.id.textView15);
        dsaMobileNoTextView = (TextView) rootView.findViewById(R.id.dsaMobileNoTextView);
        textView16 = (TextView) rootView.findViewById(R.id.textView16);
        financeReasonTypeTextView = (TextView) rootView.findViewById(R.id.financeReasonTypeTextView);
        payoutPercentageValueTextView = (TextView) rootView.findViewById(R.id.payoutPercentageValueTextView);
        bookingFormRecyclerView = (RecyclerView) rootView.findViewById(R.id.bookingFormRecyclerView);
        buyingDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.buyingDetailRecycleView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        exchangeTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangeTypeLayout);
        exchangeTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeTypeValueTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        exchangecarColorTypeLayout = (LinearLayout) rootView.findViewById(R.id.exchangecarColorTypeLayout);
        exchangeCarColorValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarColorValueTextView);
        exchangeCarRegNoLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarRegNoLayout);
        exchangeCarRegNoValueTextView = (TextView) rootView.findViewById(R.id.exchangeCarRegNoValueTextView);
        exchangeReasonLayout = (LinearLayout) rootView.findViewById(R.id.exchangeReasonLayout);
        exchangeReasonTypeValueTextView = (TextView) rootView.findViewById(R.id.exchangeReasonTypeValueTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);
        purchasePriceLayout = (LinearLayout) rootView.findViewById(R.id.purchasePriceLayout);
        purchasePriceValueTextView = (TextView) rootView.findViewById(R.id.purchasePriceValueTextView);
        adjustcashbackTextView = (TextView) rootView.findViewById(R.id.adjustcashbackTextView);
        exchangeAmountAdjustLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeAmountAdjustLinearLayout);
        exchangeAmountAdjustEditText = (TextView) rootView.findViewById(R.id.exchangeAmountAdjustEditText);
        discountFormDataLayout = (LinearLayout) rootView.findViewById(R.id.discountFormDataLayout);
        discountDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.discountDetailRecycleView);
        deliveryFormRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryFormRecycleView);
        freeAccessoriesTextView = (TextView) rootView.findViewById(R.id.freeAccessoriesTextView);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        discountApprovalLayout = (LinearLayout) rootView.findViewById(R.id.discountApprovalLayout);
        discountExceededTextView = (TextView) rootView.findViewById(R.id.discountExceededTextView);
        discountGivenTextView = (TextView) rootView.findViewById(R.id.discountGivenTextView);
        thresholdDiscountTextView = (TextView) rootView.findViewById(R.id.thresholdDiscountTextView);
        discountReasonLayout = (LinearLayout) rootView.findViewById(R.id.discountReasonLayout);
        discountMoreReasonTextView = (TextView) rootView.findViewById(R.id.discountMoreReasonTextView);
        permittedByValueTextView = (TextView) rootView.findViewById(R.id.permittedByValueTextView);
        pendingCommitmentsValueTextView = (TextView) rootView.findViewById(R.id.pendingCommitmentsValueTextView);
        rejectButton = (Button) rootView.findViewById(R.id.rejectButton);
        approveButton = (Button) rootView.findViewById(R.id.approveButton);
        bookingQuoteButton = (Button) rootView.findViewById(R.id.bookingQuoteButton);
        deliveryStep5FormRecyclerView = (RecyclerView) rootView.findViewById(R.id.deliveryStep5FormRecyclerView);
        deliveryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.deliveryDetailRecycleView);
        documentCollectedLayout = (LinearLayout) rootView.findViewById(R.id.documentCollectedLayout);
        documentCollectedRecycleView = (RecyclerView) rootView.findViewById(R.id.documentCollectedRecycleView);
        financeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.financeTextInputLayout);
        financeEditText = (EditText) rootView.findViewById(R.id.financeEditText);
        disbursalAmountLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLayout);
        disbursalAmountRadioLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountRadioLinearLayout);
        disbursalAmountReceivedRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountReceivedRadioButton);
        disbursalAmountPendingRadioButton = (RadioButton) rootView.findViewById(R.id.disbursalAmountPendingRadioButton);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        alreadyPaidEditText = (EditText) rootView.findViewById(R.id.alreadyPaidEditText);
        paymentAtDeliveryEditText = (EditText) rootView.findViewById(R.id.paymentAtDeliveryEditText);
        outstandingAmountEditText = (EditText) rootView.findViewById(R.id.outstandingAmountEditText);
        balanceAmountReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.balanceAmountReasonLinearLayout);
        balanceAmountReasonSpinner = (Spinner) rootView.findViewById(R.id.balanceAmountReasonSpinner);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        individualNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.individualNameLinearLayout);
        individualNameEditText = (EditText) rootView.findViewById(R.id.individualNameEditText);
        individualReasonEditText = (EditText) rootView.findViewById(R.id.individualReasonEditText);
        deliveryDateEditText = (EditText) rootView.findViewById(R.id.deliveryDateEditText);
        deliveryCityValueTextView = (TextView) rootView.findViewById(R.id.deliveryCityValueTextView);
        deliveryRemarksTextView = (TextView) rootView.findViewById(R.id.deliveryRemarksTextView);
        carSoldRadioGroup = (RadioGroup) rootView.findViewById(R.id.carSoldRadioGroup);
        withinTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.withinTerritoryRadioButton);
        outsideTerritoryRadioButton = (RadioButton) rootView.findViewById(R.id.outsideTerritoryRadioButton);
        addressTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.addressTypeRadioGroup);
        urbanRadioButton = (RadioButton) rootView.findViewById(R.id.urbanRadioButton);
        ruralRadioButton = (RadioButton) rootView.findViewById(R.id.ruralRadioButton);
        exchangeTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.exchangeTypeRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        outHouseRadioButton = (RadioButton) rootView.findViewById(R.id.outHouseRadioButton);
        naRadioButton = (RadioButton) rootView.findViewById(R.id.naRadioButton);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        betterPricingOutsideReasonCheckBox = (CheckBox) rootView.findViewById(R.id.betterPricingOutsideReasonCheckBox);
        ownLongTermAgentCheckBox = (CheckBox) rootView.findViewById(R.id.ownLongTermAgentCheckBox);
        dsaCaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        marriageCaseCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseCheckBox);
        noneOfTheAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneOfTheAboveCheckBox);
        insuranceModeTypeLayout = (LinearLayout) rootView.findViewById(R.id.insuranceModeTypeLayout);
        insuranceModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.insuranceModeRadioGroup);
        onlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.onlineInsuranceRadioButton);
        offlineInsuranceRadioButton = (RadioButton) rootView.findViewById(R.id.offlineInsuranceRadioButton);
        insuranceExpirationLayout = (LinearLayout) rootView.findViewById(R.id.insuranceExpirationLayout);
        insuranceExpirationEditText = (EditText) rootView.findViewById(R.id.insuranceExpirationEditText);
        insurancExpirationCalendarButton = (ImageButton) rootView.findViewById(R.id.insurancExpirationCalendarButton);
        insuranceCompanyNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceCompanyNameLinearLayout);
        insuranceCompanyNameSpinner = (Spinner) rootView.findViewById(R.id.insuranceCompanyNameSpinner);
        insuranceImageLinearLayout = (LinearLayout) rootView.findViewById(R.id.insuranceImageLinearLayout);
        insuranceImageView = (ImageView) rootView.findViewById(R.id.insuranceImageView);
        insuranceImageTextView = (TextView) rootView.findViewById(R.id.insuranceImageTextView);
        removeInsuranceImageButton = (ImageButton) rootView.findViewById(R.id.removeInsuranceImageButton);
        extendedWarrantyTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyTypeRadioGroup);
        extendedWarrantyYesRadioButton = (RadioButton) rootView.findViewById(R.id.extendedWarrantyYesRadioButton);
        extenedWarrantyNoRadioButton = (RadioButton) rootView.findViewById(R.id.extenedWarrantyNoRadioButton);
        extendedWarrantyYearsLayout = (LinearLayout) rootView.findViewById(R.id.extendedWarrantyYearsLayout);
        extendedWarrantyYearsRadioGroup = (RadioGroup) rootView.findViewById(R.id.extendedWarrantyYearsRadioGroup);
        twoYearsRadioButton = (RadioButton) rootView.findViewById(R.id.twoYearsRadioButton);
        threeYearsRadioButton = (RadioButton) rootView.findViewById(R.id.threeYearsRadioButton);
        fourYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fourYearsRadioButton);
        fiveYearsRadioButton = (RadioButton) rootView.findViewById(R.id.fiveYearsRadioButton);
        extendedTypeNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.extendedTypeNoReasonLayout);
        planNotSuitableCheckBox = (CheckBox) rootView.findViewById(R.id.planNotSuitableCheckBox);
        excessiveRunningCheckBox = (CheckBox) rootView.findViewById(R.id.excessiveRunningCheckBox);
        costlyReasonCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonCheckBox);
        marriageCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCheckBox);
        dsaCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseReasonCheckBox);
        notInterestedCheckBox = (CheckBox) rootView.findViewById(R.id.notInterestedCheckBox);
        noneAboveCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveCheckBox);
        accessoriesSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.accessoriesSoldTypeRadioGroup);
        accessoriesSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldYesRadioButton);
        accessoriesSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.accessoriesSoldNoRadioButton);
        accessoriesValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesValueLinearLayout);
        accessoriesValueEditText = (EditText) rootView.findViewById(R.id.accessoriesValueEditText);
        chasisValueEditText = (EditText) rootView.findViewById(R.id.chasisValueEditText);
        accessoriesSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.accessoriesSoldNoReasonLayout);
        boughtTopEndModelCheckBox = (CheckBox) rootView.findViewById(R.id.boughtTopEndModelCheckBox);
        customerDidNotLikeReasonCheckBox = (CheckBox) rootView.findViewById(R.id.customerDidNotLikeReasonCheckBox);
        notAvailableReasonCheckBox = (CheckBox) rootView.findViewById(R.id.notAvailableReasonCheckBox);
        marriageCaseReasonCheckBox = (CheckBox) rootView.findViewById(R.id.marriageCaseReasonCheckBox);
        outsideDSAReasonCheckBox = (CheckBox) rootView.findViewById(R.id.outsideDSAReasonCheckBox);
        costlyReasonsCheckBox = (CheckBox) rootView.findViewById(R.id.costlyReasonsCheckBox);
        noneAboveReasonCheckBox = (CheckBox) rootView.findViewById(R.id.noneAboveReasonCheckBox);
        rsaSoldTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.rsaSoldTypeRadioGroup);
        rsaSoldYesRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldYesRadioButton);
        rsaSoldNoRadioButton = (RadioButton) rootView.findViewById(R.id.rsaSoldNoRadioButton);
        rsaSoldNoReasonLayout = (LinearLayout) rootView.findViewById(R.id.rsaSoldNoReasonLayout);
        rsaSoldNoReasonSpinner = (Spinner) rootView.findViewById(R.id.rsaSoldNoReasonSpinner);
        otherValueLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherValueLinearLayout);
        otherValueEditText = (EditText) rootView.findViewById(R.id.otherValueEditText);
        selectingForHyundaiLayout = (LinearLayout) rootView.findViewById(R.id.selectingForHyundaiLayout);
        designCheckBox = (CheckBox) rootView.findViewById(R.id.designCheckBox);
        performanceCheckBox = (CheckBox) rootView.findViewById(R.id.performanceCheckBox);
        mileageCheckBox = (CheckBox) rootView.findViewById(R.id.mileageCheckBox);
        ridecomfortCheckBox = (CheckBox) rootView.findViewById(R.id.ridecomfortCheckBox);
        resaleValueCheckBox = (CheckBox) rootView.findViewById(R.id.resaleValueCheckBox);
        priceCheckBox = (CheckBox) rootView.findViewById(R.id.priceCheckBox);
        afterSaleSupportCheckBox = (CheckBox) rootView.findViewById(R.id.afterSaleSupportCheckBox);
        newModelCheckBox = (CheckBox) rootView.findViewById(R.id.newModelCheckBox);
        brandAppealCheckBox = (CheckBox) rootView.findViewById(R.id.brandAppealCheckBox);
        betterExchangeCheckBox = (CheckBox) rootView.findViewById(R.id.betterExchangeCheckBox);
        creditFacilityCheckBox = (CheckBox) rootView.findViewById(R.id.creditFacilityCheckBox);
        happyPriceCheckBox = (CheckBox) rootView.findViewById(R.id.happyPriceCheckBox);
        happyFinanceCheckBox = (CheckBox) rootView.findViewById(R.id.happyFinanceCheckBox);
        friendFamilyRecommendCheckBox = (CheckBox) rootView.findViewById(R.id.friendFamilyRecommendCheckBox);
        didnotaskCheckBox = (CheckBox) rootView.findViewById(R.id.didnotaskCheckBox);
        othersCheckBox = (CheckBox) rootView.findViewById(R.id.othersCheckBox);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
        referenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.referenceTakenSwitchCompat);
        anotherReferenceTakenSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.anotherReferenceTakenSwitchCompat);
        sendThankYouNoteSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.sendThankYouNoteSwitchCompat);
        customerPhotoImageView = (ImageView) rootView.findViewById(R.id.customerPhotoImageView);
        customerPhotoImageTextView = (TextView) rootView.findViewById(R.id.customerPhotoImageTextView);
        removeCustomerPhotoImageButton = (ImageButton) rootView.findViewById(R.id.removeCustomerPhotoImageButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        deliveryRedirectButton = (Button) rootView.findViewById(R.id.deliveryRedirectButton);
        deliveryButton = (Button) rootView.findViewById(R.id.deliveryButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step6_lead_delivery, container, false);
        initView();
        // The field starts with today's date in the form "05-Jan-2024".
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormat.format(c.getTime());
        deliveryDateEditText.setText(tomorrowdate);
        populateSpinner(rsaSoldNoReasonSpinner, R.array.rsaSoldNoReasons);
        populateSpinner(insuranceCompanyNameSpinner, R.array.company_array);
        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        deliveryFormRecycleView.setHasFixedSize(true);
        deliveryFormRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryFormRecycleView.setLayoutManager(layoutManager);
        deliveryFormArrayList = new ArrayList<>();
        mAdapter = new DeliveryFormAdapter(deliveryFormArrayList, getActivity());
        // Both adapters share the same list, but only the offer summary adapter is attached to the
        // view.
        mAdapter1 = new OfferSummaryListAdapter(deliveryFormArrayList, getActivity(), statusDelivered);
        deliveryFormRecycleView.setAdapter(mAdapter1);
        startDate = Calendar.getInstance();
        insurancExpirationCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceExpirationEditText, startDate, 5);

            }
        });

        insuranceExpirationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceExpirationEditText, startDate, 5);

            }
        });
        //Lead Id from the lead model
       if(leadModel != null){
           // The id comes from leadModel here, and it is replaced below when the listing model has
           // a positive id. In that case both lookups are sent.
           if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
               leadID = String.valueOf(leadModel.getLead_id());
               HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
           }
           if(HelperFunction.checkStringEmpty(leadModel.getCar_name())){
               carNameTextView.setText(leadModel.getCar_name().trim());
           }

       }




        // The header is built before either lookup returns, so it gets whatever leadMasterModel
        // holds at this point.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            //Lead Id from the lead listing model
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));

        }


      getReceipts();
      getReceiptsReasons();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashboardRedirect();
            }
        });
        deliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a lead master model is loaded.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status of 1 sends the user straight back to the dashboard.
                        // Any other status validates the form and updates the delivery date.
                        if (discountApprovalModel.getApprovalStatus() != 1) {
                            if (localValidation()) {
                                updateDeliveryDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        } else {
                            dashboardRedirect();
                        }
                    } else {
                        //for already delivered leads
                        if(leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("delivered")){
                            dashboardRedirect();
                        }else {

                            //for the delivery option
                            if (localValidation()) {
                                updateDeliveryDate();
                                HelperFunction.hideKeyboard(getActivity());
                            }
                        }
                    }
                }



            }
        });

        deliveryRedirectButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dashboardRedirect();
             }
         });


        removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPhotoImageView.setImageDrawable(null);
                customerPhotoImageView.setImageResource(R.color.bg_registration1);
                customerPhotoImageTextView.setVisibility(View.VISIBLE);

                removeCustomerPhotoImageButton.setVisibility(View.GONE);
                // The static path list is swapped for a new one rather than cleared, so any other
                // holder of the old list keeps its entries.
                customerPhotoImagePathArray = new ArrayList<>();
                customerPhotoPicturePath = "";
                customerPhotoImageUri = null;

            }
        });

        removeInsuranceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceImageView.setImageDrawable(null);
                insuranceImageView.setImageResource(R.color.bg_registration1);
                insuranceImageTextView.setVisibility(View.VISIBLE);

                removeInsuranceImageButton.setVisibility(View.GONE);
                insurancePhotoImagePathArray = new ArrayList<>();
                insurancePhotoPicturePath = "";
                insuranceImageUri = null;

            }
        });

        //image from customer photo
        customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        //Insurance photo
        insuranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentImageView = (ImageView) v;

                selectImage();
            }
        });

        deliveryDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                        String bookedDate = bookingMasterModel.getBookingDate();
                        // The picker only opens once a booking date is known, and that date is
                        // passed to it as a bound.
                        showDateDialog2(deliveryDateEditText, startDate, 1, bookedDate);
                    }
                }

            }
        });

        //recalculate the outstanding amount when the finance amount changes
        financeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;

                // The "#" pattern prints a whole number with no grouping. It rounds half-even, so
                // 1234.5 shows as "1234" and 1235.5 as "1236". A negative result keeps its minus
                // sign.
                DecimalFormat decimalFormat = new DecimalFormat("#");

                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    // Any non-empty text must parse as a number. Double.valueOf throws on
                    // something like "12a".
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                // With no offer price shown, nothing is recalculated and the outstanding field
                // keeps its last value.
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {

                    // The offer price is cut to its whole part before the subtraction, so
                    // "150000.75" counts as 150000. calculateOutstandingAmount keeps the full
                    // value.
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    // The finance field may hold no more characters than the whole part of the
                    // offer price has digits. For "150000.50" the part is "150000", so the limit
                    // is 6 characters. Only this watcher sets the filter, so it takes effect once
                    // the finance text has changed.
                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];
                    int length = Integer.parseInt(String.valueOf(finalofferPricelength.toString().length()));
                    financeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});


                    // Everything already covered counts against the offer price: paid, financed,
                    // paid at delivery, and the exchange amount. For example, 500000 - (100000 +
                    // 300000 + 50000 + 40000) = 10000 outstanding.
                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    // Writing the outstanding field also fires its own watcher, which updates the
                    // finance and balance-reason views.
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                    //calling for difference change
                    changeInDifference(finalvalue);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        paymentAtDeliveryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;
                DecimalFormat decimalFormat = new DecimalFormat("#");

                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());


                }
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];


                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    //calling for difference change
                    changeInDifference(finalvalue);
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //when retype on Already paid
        alreadyPaidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                double alreadyPaidAmount = 0.0;
                double financeAmount = 0.0;
                double paymentAtDeliveryAmount = 0.0;
                double finalofferPrice, finalvalue, calculatedpaid;
                double purchasePrice = 0.0;
                DecimalFormat decimalFormat = new DecimalFormat("#");
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
                    financeAmount = Double.valueOf(financeEditText.getText().toString());

                }
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

                }

                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();

                    String finalofferPricelength = finalOfferPriceTextView.getText().toString().split("\\.")[0];


                    calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
                    finalvalue = finalofferPrice - calculatedpaid;
                    outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
                    //calling for difference change
                    changeInDifference(finalvalue);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //if reject button is clicked
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectReasonDialog();
            }
        });

        //if approve button is clicked
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeliveryApprovalStatus("Approved", "");
            }
        });

        //Selected of exchangeType RadioButton
        exchangeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                // The label of the checked button picks which insurance views show. An unmatched
                // label hides them all.
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (exchangeTypeRadioButton == null) return;
                String exchangeType = exchangeTypeRadioButton.getText().toString();
                if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.VISIBLE);
                    insuranceModeTypeLayout.setVisibility(View.VISIBLE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.VISIBLE);
                    insuranceImageLinearLayout.setVisibility(View.VISIBLE);
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {
                    // Out-house shows the reason section and hides the insurance mode section.
                    reasonLayout.setVisibility(View.VISIBLE);
                    insuranceExpirationLayout.setVisibility(View.VISIBLE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.VISIBLE);
                    insuranceImageLinearLayout.setVisibility(View.VISIBLE);
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.GONE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.GONE);
                    insuranceImageLinearLayout.setVisibility(View.GONE);
                } else {
                    reasonLayout.setVisibility(View.GONE);
                    insuranceExpirationLayout.setVisibility(View.GONE);
                    insuranceModeTypeLayout.setVisibility(View.GONE);
                    insuranceCompanyNameLinearLayout.setVisibility(View.GONE);
                    insuranceImageLinearLayout.setVisibility(View.GONE);
                }

            }
        });


        extendedWarrantyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                RadioButton extendedWarrantyTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (extendedWarrantyTypeRadioButton == null) return;
                String extendedWarrantyType = extendedWarrantyTypeRadioButton.getText().toString();
                if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                    extendedTypeNoReasonLayout.setVisibility(View.GONE);
                    extendedWarrantyYearsLayout.setVisibility(View.VISIBLE);
                } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                    // A "No" shows the reason section and keeps the years choice visible too.
                    extendedTypeNoReasonLayout.setVisibility(View.VISIBLE);
                    extendedWarrantyYearsLayout.setVisibility(View.VISIBLE);

                } else {
                    extendedTypeNoReasonLayout.setVisibility(View.GONE);
                    extendedWarrantyYearsLayout.setVisibility(View.GONE);
                }
            }
        });


        accessoriesSoldTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {

                RadioButton accessoriesSoldTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (accessoriesSoldTypeRadioButton == null) return;
                String accessoriesSold = accessoriesSoldTypeRadioButton.getText().toString();
                if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                    accessoriesSoldNoReasonLayout.setVisibility(View.GONE);
                    accessoriesValueLinearLayout.setVisibility(View.VISIBLE);
                } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                    accessoriesSoldNoReasonLayout.setVisibility(View.VISIBLE);
                    accessoriesValueLinearLayout.setVisibility(View.GONE);

                } else {
                    accessoriesSoldNoReasonLayout.setVisibility(View.GONE);
                    accessoriesValueLinearLayout.setVisibility(View.GONE);

                }
            }
        });

        rsaSoldTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                RadioButton rsaSoldTypeRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (rsaSoldTypeRadioButton == null) return;
                String rsaSold = rsaSoldTypeRadioButton.getText().toString();
                if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                    rsaSoldNoReasonLayout.setVisibility(View.GONE);
                } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                    rsaSoldNoReasonLayout.setVisibility(View.VISIBLE);

                } else {
                    rsaSoldNoReasonLayout.setVisibility(View.GONE);
                }
            }
        });

        rsaSoldNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Only the label R.string.others, in any case, opens the free-text section.
                String selectedValue = parentView.getItemAtPosition(position).toString();
                if (selectedValue.equalsIgnoreCase(getString(R.string.others))) {
                    otherValueLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    otherValueLinearLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        referenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The flag separates a real touch from setChecked calls made in code, so the
                // resets below never start a save. Returning false lets the switch still handle
                // the touch.
                isTouchedReferenceTaken = true;
                return false;
            }
        });
        anotherReferenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });



        referenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchedReferenceTaken && isChecked) {
                    // The data is saved unless deliveryCheck equals the delivery string and
                    // mParam1 equals "secondReferenceOnProcess". If either value is empty, the
                    // data is saved.
                    if (!HelperFunction.checkStringEmpty(deliveryCheck)
                            || !deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) || !HelperFunction.checkStringEmpty(mParam1)
                            || !mParam1.equalsIgnoreCase("secondReferenceOnProcess"))
                        saveDeliveryData();
                }

            }
        });

        // These resets run after the checked listener on the first switch is attached, but the
        // touch flag keeps them from saving unless the switch was touched earlier.
        referenceTakenSwitchCompat.setChecked(false);
        anotherReferenceTakenSwitchCompat.setChecked(false);

        bookingQuoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                DialogFragment step4SummaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, "", getString(R.string.booking_quotation));
                step4SummaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());

            }
        });

        anotherReferenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchedAnotherReferenceTaken && isChecked) {
                    // This check has no delivery-string comparison, so any non-empty deliveryCheck
                    // passes the first test. Only a "secondReferenceOnProcess" mParam1 with a
                    // non-empty deliveryCheck skips the save.
                    if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !mParam1.equalsIgnoreCase("secondReferenceOnProcess"))
                        saveDeliveryData();
                }

            }
        });

        insuranceCompanyNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                insuranceCompanyCount++;
                // Position 0 is skipped, so picking the first entry leaves the previous selection
                // in place.
                if (position > 0) {
                    insuranceCompanySelected = parentView.getItemAtPosition(position).toString();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        outstandingAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String balanceAmount = outstandingAmountEditText.getText().toString().trim();
                // leadMasterModel is read here without a null check.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    // For Finance the finance field stays editable, and for Cash it is locked. Any
                    // other purchase mode leaves the views as they are.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(true);
                        // A positive balance asks balanceAmountSpinnerValue to decide the reason
                        // views. Zero, negative or empty hides the reason and name sections.
                        if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0.0) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            balanceAmountSpinnerValue();
                        } else {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            otherReasonLinearLayout.setVisibility(View.GONE);
                            individualNameLinearLayout.setVisibility(View.GONE);
                        }

                    } else if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(false);
                        if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0.0) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            balanceAmountSpinnerValue();

                        } else {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            otherReasonLinearLayout.setVisibility(View.GONE);
                            individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //on click listener of none of the above check box
        noneOfTheAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners fire only for user taps, not for setChecked, so clearing boxes
                // here never triggers the reverse rule. "None of the above" and the specific
                // reasons exclude each other.
                if (noneOfTheAboveCheckBox.isChecked()) {
                    betterPricingOutsideReasonCheckBox.setChecked(false);
                    ownLongTermAgentCheckBox.setChecked(false);
                    dsaCaseCheckBox.setChecked(false);
                    marriageCaseCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of betterPricingOutsideReasonCheckBox check box
        betterPricingOutsideReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betterPricingOutsideReasonCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of ownLongTermAgentCheckBox check box
        ownLongTermAgentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownLongTermAgentCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        // on click listener of dsaCaseCheckBox check box
        dsaCaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dsaCaseCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        //on click listener of marriageCaseCheckBox check box
        marriageCaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCaseCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                }
            }
        });

        noneAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive rule for this group: checking "none" clears the six reasons, and
                // any reason clears "none".
                if (noneAboveCheckBox.isChecked()) {
                    planNotSuitableCheckBox.setChecked(false);
                    excessiveRunningCheckBox.setChecked(false);
                    costlyReasonCheckBox.setChecked(false);
                    marriageCheckBox.setChecked(false);
                    dsaCaseReasonCheckBox.setChecked(false);
                    notInterestedCheckBox.setChecked(false);
                }
            }
        });

        planNotSuitableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planNotSuitableCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });

        excessiveRunningCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (excessiveRunningCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        costlyReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (costlyReasonCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        marriageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        dsaCaseReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dsaCaseReasonCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        notInterestedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notInterestedCheckBox.isChecked()) {
                    noneAboveCheckBox.setChecked(false);
                }
            }
        });
        noneAboveReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusive rule for the third group.
                if (noneAboveReasonCheckBox.isChecked()) {
                    boughtTopEndModelCheckBox.setChecked(false);
                    customerDidNotLikeReasonCheckBox.setChecked(false);
                    notAvailableReasonCheckBox.setChecked(false);
                    marriageCaseReasonCheckBox.setChecked(false);
                    outsideDSAReasonCheckBox.setChecked(false);
                    costlyReasonsCheckBox.setChecked(false);
                }
            }
        });

        boughtTopEndModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boughtTopEndModelCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        customerDidNotLikeReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerDidNotLikeReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        notAvailableReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notAvailableReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        marriageCaseReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marriageCaseReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        outsideDSAReasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideDSAReasonCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });
        costlyReasonsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (costlyReasonsCheckBox.isChecked()) {
                    noneAboveReasonCheckBox.setChecked(false);
                }
            }
        });

        insuranceCompanyList();

        // Each summary list starts with an empty adapter that nothing here fills later. Nested
        // scrolling is off so the lists scroll with the page.
        deliveryDetailRecycleView.setHasFixedSize(true);
        deliveryDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryDetailRecycleView.setLayoutManager(layoutManager1);
        ArrayList<BookingFormDataModel> deliveryFormDataArrayList = new ArrayList<>();
        BookingFormDataListAdapter deliveryFormDataListAdapter = new BookingFormDataListAdapter(deliveryFormDataArrayList, getActivity());

        deliveryDetailRecycleView.setAdapter(deliveryFormDataListAdapter);

        //BOOKING DESCRIPTION INITIALIZATION
        bookingFormRecyclerView.setHasFixedSize(true);
        bookingFormRecyclerView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager3 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bookingFormRecyclerView.setLayoutManager(layoutManager3);
        ArrayList<BookingFormDataModel> bookingFormDataArrayList = new ArrayList<>();
        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormDataArrayList, getActivity());

        bookingFormRecyclerView.setAdapter(bookingFormDataListAdapter);

        //ENQUIRY DESCRIPTION INITIALIZATION
        enquiryDetailRecycleView.setHasFixedSize(true);
        enquiryDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager2 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setLayoutManager(layoutManager2);
        ArrayList<BookingFormDataModel> enquiryArrayList = new ArrayList<>();
        BookingFormDataListAdapter enquiryAdapter = new BookingFormDataListAdapter(enquiryArrayList, getActivity());
        enquiryDetailRecycleView.setAdapter(enquiryAdapter);

        //PERSONAL DETAILS INITIALIZATION
        personalDetailRecycleView.setHasFixedSize(true);
        personalDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager4 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        personalDetailRecycleView.setLayoutManager(layoutManager4);
        ArrayList<BookingFormDataModel> personalDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter personalDetailAdapter = new BookingFormDataListAdapter(personalDetailsArrayList, getActivity());
        personalDetailRecycleView.setAdapter(personalDetailAdapter);

        //BUYING DESCRIPTION INITIALIZATION
        buyingDetailRecycleView.setHasFixedSize(true);
        buyingDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager5 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buyingDetailRecycleView.setLayoutManager(layoutManager5);
        ArrayList<BookingFormDataModel> buyingDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter buyingDetailAdapter = new BookingFormDataListAdapter(buyingDetailsArrayList, getActivity());
        buyingDetailRecycleView.setAdapter(buyingDetailAdapter);

        //exchange DESCRIPTION INITIALIZATION
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager6 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager6);
        ArrayList<BookingFormDataModel> exchangeDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter exchangeDetailAdapter = new BookingFormDataListAdapter(exchangeDetailsArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeDetailAdapter);

        //DocumentCollected INITIALIZATION
        documentCollectedRecycleView.setHasFixedSize(true);
        documentCollectedRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager7 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        documentCollectedRecycleView.setLayoutManager(layoutManager7);
        ArrayList<BookingFormDataModel> documentCollectedArrayList = new ArrayList<>();
        BookingFormDataListAdapter documentCollectedAdapter = new BookingFormDataListAdapter(documentCollectedArrayList, getActivity());
        documentCollectedRecycleView.setAdapter(documentCollectedAdapter);

        //DiscountDetail INITIALIZATION
        discountDetailRecycleView.setHasFixedSize(true);
        discountDetailRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager8 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        discountDetailRecycleView.setLayoutManager(layoutManager8);
        ArrayList<BookingFormDataModel> discountdetailArrayList = new ArrayList<>();
        BookingFormDataListAdapter discountdetailAdapter = new BookingFormDataListAdapter(discountdetailArrayList, getActivity());
        discountDetailRecycleView.setAdapter(discountdetailAdapter);

        //DeliveryStep5 INITIALIZATION
        deliveryStep5FormRecyclerView.setHasFixedSize(true);
        deliveryStep5FormRecyclerView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager9 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        deliveryStep5FormRecyclerView.setLayoutManager(layoutManager9);
        ArrayList<BookingFormDataModel> deliveryStep5FormArrayList = new ArrayList<>();
        BookingFormDataListAdapter deliveryStep5FormAdapter = new BookingFormDataListAdapter(deliveryStep5FormArrayList, getActivity());
        deliveryStep5FormRecyclerView.setAdapter(deliveryStep5FormAdapter);



        extendedWarrantyYearsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All four year buttons lead to the same call. Any other id is ignored.
                switch (checkedId) {
                    case R.id.twoYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.threeYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.fourYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.fiveYearsRadioButton:
                        HelperFunction.updateRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected");
                        break;
                }


            }
        });

        //onclick listener of all the checkboxes

        //On click listener of design checkbox
        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of performance checkbox
        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of mileage checkbox
        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of ridecomfort checkbox
        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //On click listener of resalevalue checkbox
        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        //onClick listener of price checkbox
        priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (priceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //on click listener of aftersalesuppport checkbox
        afterSaleSupportCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (afterSaleSupportCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of newmodel checkbox
        newModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newModelCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of brandappeal checkbox
        brandAppealCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (brandAppealCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of betterexchange checkbox
        betterExchangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (betterExchangeCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of creditfacility checkbox
        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of happyprice checkbox
        happyPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (happyPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        //On click listener of happyfinance checkbox
        happyFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (happyFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });

        friendFamilyRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (friendFamilyRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }

            }
        });
        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The free-text field shows only while "others" is checked. Unchecking hides it
                // but keeps its text.
                if (othersCheckBox.isChecked()) {
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }

            }
        });
        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Did not ask" clears every reason and hides the other-text field. Any reason
                // being checked clears "did not ask".
                if (didnotaskCheckBox.isChecked()) {
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    priceCheckBox.setChecked(false);
                    afterSaleSupportCheckBox.setChecked(false);
                    newModelCheckBox.setChecked(false);
                    brandAppealCheckBox.setChecked(false);
                    betterExchangeCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    happyPriceCheckBox.setChecked(false);
                    happyFinanceCheckBox.setChecked(false);
                    friendFamilyRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);

                }
            }
        });


        return rootView;
    }

    /**
     * THIS FUNCTION IS FOR CALCULATION OF OUTSTANDING AMOUNT
     */
    private double calculateOutstandingAmount() {
        double alreadyPaidAmount = 0.0;
        double financeAmount = 0.0;
        double paymentAtDeliveryAmount = 0.0;
        double finalofferPrice = 0.0;
        double finalvalue;
        double calculatedpaid;
        double purchasePrice = 0.0;

        DecimalFormat decimalFormat = new DecimalFormat("#");


        if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
            alreadyPaidAmount = Double.valueOf(alreadyPaidEditText.getText().toString());

        }
        if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
            financeAmount = Double.valueOf(financeEditText.getText().toString());

        }
        if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
            paymentAtDeliveryAmount = Double.valueOf(paymentAtDeliveryEditText.getText().toString());

        }

        if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
            finalofferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString());


        }
        if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
            purchasePrice = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());

        }

        calculatedpaid = alreadyPaidAmount + financeAmount + paymentAtDeliveryAmount + purchasePrice;
        finalvalue = finalofferPrice - calculatedpaid;
        // The value is shown rounded to a whole number, but the unrounded value is passed on and
        // returned.
        outstandingAmountEditText.setText(String.valueOf(decimalFormat.format(finalvalue)));
        //calling for difference change
        changeInDifference(finalvalue);
        return finalvalue;
    }


    public void onButtonPressed(Uri uri) {
        // The listener is called only when it is set. onAttach does not set it and onDetach clears
        // it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Lead delivery step screen. Handles the web responses for delivery, discount
     * approval, receipts and insurance data, and moves the user to the next screen
     * or status.
     */

    /**
     * Single entry point for every web call this screen makes. It dispatches on the response type,
     * and the handlers chain further calls: lead -> booking -> delivery form, and delivery ->
     * status change -> thank-you note -> approval check.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response can arrive after the fragment has been detached. With no activity there is
        // nothing to toast into or navigate from, so the response is dropped.
        if (getActivity() != null) {
            try {
                // Responses flagged as errors fall through with no message shown.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    // A null default means a body without a status field skips
                                    // every branch, rather than matching "0" or "1".
                                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // For CREATE_LEAD, "0" means failure and shows the server
                                        // error. "1" means success and moves on to the booking
                                        // call.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            bookingWebCall();
                                        }
                                    }
                                } catch (JSONException je) {
                                    Log.e(getClass().getName(), je.getMessage(), je);
                                }
                            }
                            break;

                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is built from the whole response by the
                                            // helper, not from the data object read above. The
                                            // header and the form must get it before initValue()
                                            // and before the discount cap call, because the
                                            // DISCOUNT_CAP handler writes into this model.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();
                                            mainLayout.requestFocus();

                                            if (leadMasterModel != null && (leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0)) {
                                                for (int i = 0; i < leadMasterModel.getFollowupModels().size(); i++) {
                                                    if (leadMasterModel.getFollowupModels().get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                                    }
                                                }
                                            }
                                            // Called last, so that leadMasterModel is already set
                                            // when the cap response arrives.
                                            getDiscountCap();
                                        }
                                    }
                                }
                            } catch (JSONException je) {
                                Log.e(getClass().getName(), je.getMessage(), je);
                            }
                            break;

                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (!status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (leadMasterModel != null) {
                                                leadMasterModel.getDiscountCapModel();
                                                // The next step depends on the role. Consultants get
                                                // the SM dialog, managers are routed by follow-up
                                                // state, and every other role is told the delivery
                                                // exists and is sent to the dashboard.
                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (HelperFunction.checkStringEmpty(userType)) {
                                                    if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                        alertSMDialog();
                                                    } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                                                        if (followupModelArrayList != null) {
                                                            // Each follow-up is checked in turn, and the action
                                                            // for its state runs once for every entry that
                                                            // matches.
                                                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                                                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                                                        dashboardRedirect();
                                                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                                                        if (leadMasterModel.getDiscountApprovalModel() != null) {
                                                                            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                                                            // A sentTo of 0 or less means no approval request
                                                                            // was addressed, so nothing happens. If the current
                                                                            // user sent the request, the dialog shows only when
                                                                            // the approval status is 2. Otherwise the delivery
                                                                            // is reported as created.
                                                                            if (discountApprovalModel.getSentTo() > 0) {
                                                                                if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                                                    if (discountApprovalModel.getApprovalStatus() == 2) {
                                                                                        alertSMDialog();
                                                                                    }
                                                                                } else {
                                                                                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                                                    dashboardRedirect();
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        alertSMDialog();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                        dashboardRedirect();
                                                    }
                                                } else {
                                                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                    dashboardRedirect();
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_CAP:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // Reads the status field through the lead-history key set. Only
                                // the "1" branch parses anything.
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (!status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (dataJSONArray != null) {
                                                    // Each entry replaces the lead's cap model, so with
                                                    // several entries the last one wins. Fields missing
                                                    // from an entry keep the model's defaults.
                                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                                        JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                        DiscountCapModel discountCapModel = new DiscountCapModel();

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                            discountCapModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                            discountCapModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                            discountCapModel.setOrganisationID(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name())) {
                                                            discountCapModel.setDiscountCap(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.created_at.name())) {
                                                            discountCapModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())) {
                                                            discountCapModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                        }
                                                        leadMasterModel.setDiscountCapModel(discountCapModel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        String leadStatus = null;
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // Only the first element of the data array is read as
                                            // the new lead state.
                                            if (dataJSONArray != null)
                                                leadStatus = dataJSONArray.get(0).toString();
                                        }
                                        // contains() is case-sensitive, so only an uppercase
                                        // "DELIVERED" state triggers the thank-you step.
                                        if (HelperFunction.checkStringEmpty(leadStatus) && leadStatus.contains("DELIVERED")) {
                                            // When the note is sent, checkApprovalDelivery() runs
                                            // from the DELIVERY_SEND_THANKYOU_NOTE response. Both
                                            // paths therefore end in the approval check, and the
                                            // note comes first.
                                            if (sendThankYouNoteSwitchCompat.isChecked()) {
                                                sendThankYouNote();
                                            } else {
                                                checkApprovalDelivery();
                                            }
                                        } else {
                                            checkApprovalDelivery();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                            if (dataJSONObject != null) {

                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                    discountApprovalModel.setId(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())) {
                                                    discountApprovalModel.setLeadID(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())) {
                                                    discountApprovalModel.setDiscountCap(dataJSONObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())) {
                                                    discountApprovalModel.setDiscountGiven(dataJSONObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())) {
                                                    discountApprovalModel.setDiscountReason(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())) {
                                                    discountApprovalModel.setVariantID(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())) {
                                                    discountApprovalModel.setSentFrom(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())) {
                                                    discountApprovalModel.setSentTo(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())) {
                                                    discountApprovalModel.setNotificationStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())) {
                                                    discountApprovalModel.setRequestResponse(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())) {
                                                    discountApprovalModel.setCreatedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())) {
                                                    discountApprovalModel.setUpdatedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())) {
                                                    discountApprovalModel.setDeletedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));
                                                }

                                                // Stored before the UI checks below, which read it
                                                // back through the lead model in other handlers.
                                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                                // The user the request was sent to sees the approval
                                                // layout. For anyone else, status 2 shows the
                                                // deliver button and any other status shows the
                                                // redirect button.
                                                if (discountApprovalModel.getSentTo() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                    showDiscountApprovalLayout();
                                                } else {
                                                    if (discountApprovalModel.getApprovalStatus() == 2) {
                                                        deliveryButton.setVisibility(View.VISIBLE);
                                                        deliveryRedirectButton.setVisibility(View.GONE);
                                                    } else {
                                                        deliveryButton.setVisibility(View.GONE);
                                                        deliveryRedirectButton.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                // Any status of 1 or more unlocks the form and
                                                // labels the button "deliver now".
                                                if (discountApprovalModel.getApprovalStatus() >= 1) {
                                                    deliveryButton.setText(getString(R.string.delivernow_button));
                                                    setEnableDisableFields(true);
                                                } else {
                                                    // Status 0 with lead state "dpr", or with no lead
                                                    // state at all, locks the form but leaves the
                                                    // booking quote button usable, and turns the main
                                                    // button into an exit.
                                                    if (discountApprovalModel.getApprovalStatus() == 0) {
                                                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())) {
                                                            if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("dpr")) {
                                                                setEnableDisableFields(false);
                                                                bookingQuoteButton.setEnabled(true);
                                                                deliveryButton.setText(getString(R.string.exit));
                                                            } else {
                                                                deliveryButton.setText(getString(R.string.delivernow_button));
                                                                setEnableDisableFields(true);
                                                            }
                                                        } else {
                                                            setEnableDisableFields(false);
                                                            bookingQuoteButton.setEnabled(true);
                                                            deliveryButton.setText(getString(R.string.exit));
                                                        }
                                                    } else if (discountApprovalModel.getApprovalStatus() == 2) {
                                                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                                                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                            if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                                bookingQuoteButton.setEnabled(true);
                                                                setEnableDisableFields(false);
                                                                deliveryButton.setText(getString(R.string.exit));
                                                            }
                                                        } else {
                                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                                            setEnableDisableFields(true);
                                                        }
                                                    } else {
                                                        // Any other status below 1 locks the form the same
                                                        // way.
                                                        setEnableDisableFields(false);
                                                        bookingQuoteButton.setEnabled(true);
                                                        deliveryButton.setText(getString(R.string.exit));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case VISIBLE_NOTIFICATION:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Once the notification is marked visible, the user is
                                        // taken back to the home page.
                                        Fragment homepageFragment = HomepageFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(homepageFragment, null, HomepageFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_CAP_STATUS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // Reads the data object through the product-detail key
                                            // after checking for it with the lead-detail key.
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONObject != null) {
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    int statusDiscount = dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name());
                                                    // Only approval status 1 moves the lead on, with
                                                    // totalSaving cleared first. Any other value, or a
                                                    // missing status, returns to the dashboard.
                                                    if (statusDiscount == 1) {
                                                        totalSaving = 0;
                                                        changeLeadStatus(statusDiscount);
                                                    } else {
                                                        dashboardRedirect();
                                                    }
                                                } else {
                                                    dashboardRedirect();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        checkApprovalDelivery();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case INSURANCE_COMPANY_LIST:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                                                // Rebuilt on every response, so a repeated call
                                                // replaces the earlier list rather than adding to
                                                // it.
                                                insuranceCompanyArray = new ArrayList<>();
                                                insuranceCompanyMap = new LinkedHashMap<>();

                                                // Position 0 is the prompt. Spinner positions are
                                                // therefore one more than the company's position in
                                                // the map, and selecting 0 means no company was
                                                // chosen.
                                                insuranceCompanyArray.add(getResources().getString(R.string.prompt_company));
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
                                                    if (dataJSONObject != null) {
                                                        String company_name, id;
                                                        company_name = "";
                                                        id = "";
                                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_INSURANCE_COMPANY_LIST.id.name())) {
                                                            id = dataJSONObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.id.name());
                                                        }
                                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name())) {
                                                            company_name = dataJSONObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name());
                                                        }

                                                        // Keyed by id, so a duplicate id overwrites the
                                                        // earlier name here while the spinner list still
                                                        // gets both entries. A missing id or name is stored
                                                        // as "".
                                                        insuranceCompanyMap.put(id, company_name);

                                                        // capitalize() changes only the first character. The
                                                        // saved company is matched below without regard to
                                                        // case, so the capitalising does not stop the match.
                                                        insuranceCompanyArray.add(StringUtils.capitalize(company_name));
                                                    }
                                                }

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, insuranceCompanyArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                insuranceCompanyNameSpinner.setAdapter(adapter);

                                                if (leadMasterModel != null) {
                                                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                                                    if (deliveryMasterModel != null && HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceCompany())) {
                                                        String companyName = String.valueOf(deliveryMasterModel.getInsuranceCompany());
                                                        // The loop does not stop at the first match, so the
                                                        // last matching position is the one selected. The
                                                        // prompt at index 0 matches only if the saved name
                                                        // equals the prompt text.
                                                        for (int i = 0; i < insuranceCompanyArray.size(); i++) {
                                                            if (insuranceCompanyArray.get(i).equalsIgnoreCase(companyName)) {
                                                                insuranceCompanyNameSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (referenceTakenSwitchCompat.isChecked()) {
                                            if (isTouchedReferenceTaken) {
                                                isTouchedReferenceTaken = false;
                                                if (referenceTakenSwitchCompat.isChecked()) {
                                                    // By De Morgan this proceeds unless deliveryCheck
                                                    // equals the delivery string and mParam1 equals
                                                    // "secondReferenceOnProcess". The emptiness checks
                                                    // run first, so a null value short-circuits to true
                                                    // before equalsIgnoreCase is called on it.
                                                    if (!HelperFunction.checkStringEmpty(deliveryCheck) || !(deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                        Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceInitiated");
                                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                    }
                                                }
                                            } else {
                                                if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (isTouchedAnotherReferenceTaken) {
                                                        isTouchedAnotherReferenceTaken = false;
                                                        if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                            // Unlike the first-reference check, deliveryCheck is
                                                            // only tested for emptiness here. A non-empty
                                                            // deliveryCheck proceeds whenever mParam1 is not
                                                            // "secondReferenceOnProcess".
                                                            if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                                Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceOnProcess");
                                                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                            }
                                                        }
                                                    } else {
                                                        // The button text serves as state. Only a "deliver
                                                        // now" label lets the flow continue. Admins change
                                                        // the lead status directly with 0, managers and
                                                        // consultants go through the approval check, and
                                                        // other roles return to the dashboard.
                                                        if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                            if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                                changeLeadStatus(0);
                                                            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                                checkApprovalDelivery();
                                                            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                                checkApprovalDelivery();
                                                            } else {
                                                                dashboardRedirect();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                            changeLeadStatus(0);
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                            checkApprovalDelivery();
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                            checkApprovalDelivery();
                                                        } else {
                                                            dashboardRedirect();
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (isTouchedAnotherReferenceTaken) {
                                                    isTouchedAnotherReferenceTaken = false;
                                                    if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                        if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceOnProcess");
                                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                        }
                                                    }
                                                } else {
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                            changeLeadStatus(0);
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                            checkApprovalDelivery();
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                            checkApprovalDelivery();
                                                        } else {
                                                            dashboardRedirect();
                                                        }
                                                    }
                                                }
                                            } else {
                                                // In this branch an unrecognised role does nothing,
                                                // and the dashboard redirect happens only when the
                                                // button does not read "deliver now".
                                                if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                        changeLeadStatus(0);
                                                    } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                        checkApprovalDelivery();
                                                    } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                        checkApprovalDelivery();
                                                    }
                                                } else {
                                                    dashboardRedirect();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        // A successful update takes no further action here. Only an error is
                        // reported.
                        case UPDATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {

                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        case CREATE_BOOKING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The delivery form is sent only after the booking
                                        // succeeds, which keeps the booking-before-delivery order.
                                        sendDeliveryFormData();
                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        case AMOUNT_COLLECTED:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // Receipts are summed by type. An entry whose type
                                            // matches none of the three strings, or that has no
                                            // amount, adds nothing.
                                            double amountCollectedBooking = 0.0, amountCollectedPreDelivery = 0.0,
                                                    amountCollectedDelivery = 0.0;

                                            if (dataJSONArray != null) {
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject amountJSONObject = dataJSONArray.getJSONObject(i);
                                                    if (amountJSONObject != null) {
                                                        if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())) {
                                                            String receiptType = amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                            if (HelperFunction.checkStringEmpty(receiptType)) {
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.pre_delivery))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedPreDelivery += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.booking))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedBooking += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.deliery))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedDelivery += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            double receiptAmountAll = amountCollectedPreDelivery + amountCollectedBooking + amountCollectedDelivery;
                                            // The "#" pattern prints no decimals and rounds
                                            // half-even. For example, 1234.5 gives "1234" and
                                            // 1235.5 gives "1236".
                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                            receiptAmoumt = String.valueOf(decimalFormat.format(amountCollectedPreDelivery + amountCollectedBooking + amountCollectedDelivery));


                                            dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                            if (dataListAdapter9 != null) {
                                                deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                if (deliveryStep5FormDataModelArrayList != null) {


                                                    // Rows are appended to the adapter's existing
                                                    // dataset, so each call adds them again. A receipt
                                                    // row appears only for a type whose total is above
                                                    // 0.
                                                    if (receiptAmountAll > 0 && HelperFunction.checkStringEmpty(receiptAmoumt)) {
                                                        // The adapter needs the lead id before the receipt
                                                        // rows are shown.
                                                        dataListAdapter9.setLeadID(leadID);
                                                        BookingFormDataModel receiptsAmount;
                                                        if (amountCollectedPreDelivery > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_pre_delivery),
                                                                    String.valueOf(decimalFormat.format(amountCollectedPreDelivery)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }

                                                        if (amountCollectedBooking > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_booking),
                                                                    String.valueOf(decimalFormat.format(amountCollectedBooking)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }

                                                        if (amountCollectedDelivery > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_delivery),
                                                                    String.valueOf(decimalFormat.format(amountCollectedDelivery)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }
                                                    }

                                                    // calculateFinalBalance() is evaluated twice: once
                                                    // for the test and once for the text. The balance
                                                    // row is added only when the value is 0 or more.
                                                    if (calculateFinalBalance() >= 0) {
                                                        BookingFormDataModel finalBalance = new BookingFormDataModel(getString(R.string.final_balance),
                                                                String.valueOf(decimalFormat.format(calculateFinalBalance())));
                                                        deliveryStep5FormDataModelArrayList.add(finalBalance);
                                                    }
                                                }
                                            }
                                            // Runs whenever a data array was present, even if the
                                            // adapter lookup above found nothing.
                                            dataListAdapter9.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case GET_RECEIPTS_REASON:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null) {
                                                ArrayList<ReceiptReason> receiptReasonsList = new ArrayList<>();
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                    ReceiptReason receiptReason = new ReceiptReason();
                                                    if (dataJsonObject != null) {
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.id.name()))
                                                            receiptReason.setId(dataJsonObject.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name()))
                                                            receiptReason.setReason(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name()))
                                                            receiptReason.setPendingAmount(dataJsonObject.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name()))
                                                            receiptReason.setExpectedDate(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name()))
                                                            receiptReason.setAgentNo(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name()))
                                                            receiptReason.setAgentName(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name()))
                                                            receiptReason.setPermittedBy(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name()))
                                                            receiptReason.setLeadId(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                    }
                                                    // Added even when the entry object is null, in which
                                                    // case the reason keeps its default fields.
                                                    receiptReasonsList.add(receiptReason);
                                                }

                                                // The full list is kept on the model, but only some
                                                // reasons are shown as rows below.
                                                leadMasterModel.setReceiptReasonArrayList(receiptReasonsList);

                                                dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                if (dataListAdapter9 != null) {
                                                    deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                    if (deliveryStep5FormDataModelArrayList != null) {
                                                        if (receiptReasonsList != null && receiptReasonsList.size() > 0) {
                                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                                            // The header row gets a single space as its value,
                                                            // not an empty one.
                                                            BookingFormDataModel reasons = new BookingFormDataModel(getString(R.string.reason), " ");
                                                            deliveryStep5FormDataModelArrayList.add(reasons);

                                                            for (int i = 0; i < receiptReasonsList.size(); i++) {

                                                                // Finance-pending amounts are shown only when the
                                                                // booking's purchase mode is "Finance". Old-car
                                                                // amounts are shown only when the lead is an
                                                                // exchange (1). Credit given to the customer is
                                                                // always shown.
                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                                                    if (leadMasterModel != null) {
                                                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                                                        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                                                            BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                                    receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                            );
                                                                            deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                        }
                                                                    }
                                                                }

                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {
                                                                    if (leadMasterModel != null) {
                                                                        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                                        if (leadListingModel != null && leadListingModel.getIsExchange() == 1) {
                                                                            BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                                    receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                            );
                                                                            deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                        }
                                                                    }
                                                                }
                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {
                                                                    BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                            receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                    );
                                                                    deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    dataListAdapter9.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }
            } catch (IllegalStateException e) {
                // getString() and getResources() throw IllegalStateException if the fragment is
                // detached while a response is being handled. That case is logged, and the rest of
                // the handling is skipped.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Fragment for the delivery step of a lead. It reads a lead master model and fills lead, booking,
     * exchange, quotation and delivery views. It also receives web results through WebHandlerListener.
     */

    /**
     * Fills the lead, booking and delivery views from the loaded models and applies the
     * related visibility and enabled states.
     */
    private void initValue() {
        // Nothing is touched once the fragment is detached, because getString and getResources
        // need an attached activity.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList =  leadMasterModel.getQuotationMasterModelArrayList();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    int primaryVariantID = 0;

                    final DecimalFormat decimalFormat = new DecimalFormat("#");

                    // Any follow-up in the DELIVERED state swaps the deliver button for the
                    // redirect button. It also locks the payment, finance, thank-you and photo
                    // controls. The check is case-insensitive.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                        deliveryButton.setVisibility(View.GONE);
                                        deliveryRedirectButton.setVisibility(View.VISIBLE);

                                        deliveryButton.setEnabled(false);
                                        financeEditText.setEnabled(false);
                                        alreadyPaidEditText.setEnabled(false);
                                        paymentAtDeliveryEditText.setEnabled(false);
                                        outstandingAmountEditText.setEnabled(false);
                                        sendThankYouNoteSwitchCompat.setEnabled(false);
                                        removeCustomerPhotoImageButton.setEnabled(false);
                                        customerPhotoImageView.setEnabled(false);

                                        deliveryButton.setFocusable(false);
                                        financeEditText.setFocusable(false);
                                        alreadyPaidEditText.setFocusable(false);
                                        paymentAtDeliveryEditText.setFocusable(false);
                                        outstandingAmountEditText.setFocusable(false);
                                        sendThankYouNoteSwitchCompat.setFocusable(false);
                                        removeCustomerPhotoImageButton.setFocusable(false);
                                        customerPhotoImageView.setClickable(false);
                                        customerPhotoImageView.setFocusable(false);
                                        sendThankYouNoteSwitchCompat.setClickable(false);
                                        removeCustomerPhotoImageButton.setClickable(false);

                                    }
                                }
                            }
                        }
                    }


                    if (leadListingModel != null) {

                        // The name parts are joined with single spaces, and trailing spaces are
                        // trimmed before display. A null or blank part is skipped.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                        } else {
                            dmsIdLayout.setVisibility(View.GONE);
                        }

                        // The date of birth must be yyyy-MM-dd. On a parse failure the view keeps
                        // its previous visibility and text.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {

                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = dateFormat.format(date);

                                leadDobTextView.setVisibility(View.VISIBLE);
                                leadDobTextView.setText(formattedDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {

                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                // The anniversary is shown without the year, for example
                                // 2015-03-07 becomes 07-Mar.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                String formattedDate = dateFormat.format(date);

                                leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                leadAnniversaryTextView.setText(formattedDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }


                        if(HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())){

                            if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate"))
                            {
                                if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())){
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " +
                                            StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                                }

                            }

                            else{
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText(leadListingModel.getProfession());
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            leadSourceValueTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                            leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));
                            // Every case is empty, so the status only sets the text.
                            switch (leadListingModel.getLeadStatus().toUpperCase()) {
                                case "HOT":
                                    break;
                                case "WARM":
                                    break;
                                case "COLD":
                                    break;
                                case "NONE":
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);

                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                    leadVehicleDetailTextView.setText("");

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " / " + productModel.getVariantName().trim());
                                    }

                                    else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }
                                    break;
                                }
                            }
                        }

                        if (leadMasterModel != null) {
                            String allPhone = "";
                            String allEmail = "";
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList1= leadMasterModel.getPhoneEmailModelArrayList();
                            // The first entry is always treated as a phone, whatever its type.
                            // Later entries are sorted by the exact, case-sensitive type "Phone"
                            // or "Email". Unlike the booking and delivery loops, this list is not
                            // checked for null, and the type is not checked for empty on later
                            // entries.
                            for (int i = 0; i < phoneEmailModelArrayList1.size(); i++) {
                                if (phoneEmailModelArrayList1.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList1.get(i);
                                    if (i == 0) {
                                        // When masking is 1, phone numbers are shown through
                                        // getMobileNumMask, while email addresses are never
                                        // masked.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                            }
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                            allEmail = allEmail.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                            // This strips the trailing ", " left by the last appended entry.
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            leadEmailTextView.setText(allEmail);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {
                            String dateTime = leadListingModel.getCreatedOn();
                            // The creation time is split on whitespace, so only the date part
                            // before the first space is parsed. An empty value leaves dates as "",
                            // and the parse then fails silently.
                            String splited[] = dateTime.split("\\s+");
                            String dates = "";
                            if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                                dates = splited[0];
                            }
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(dates);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formatteddate = dateFormat.format(date);

                                leadDateValueTextView.setText(formatteddate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (addressModel != null) {
                            String fullAddress = "";
                            // The literal text "null" in line 1 is treated as absent, in any
                            // letter case.
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                fullAddress += ", " + addressModel.getPincode();
                            }

                            if (HelperFunction.checkStringEmpty(fullAddress)) {
                                // A leading comma appears when line 1 is missing. It is removed
                                // before capitalising.
                                leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                            }
                        }

                        // Both branches hide the finance input. Only the enabled state differs.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(true);
                            } else if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(false);
                            }
                        }

                        if (exchangeProductModel != null) {
                            exchangeDetailsLinearLayout.setVisibility(View.GONE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                            if (exchangeProductModel.getId() > 0) {

                                exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                                exchangeDetailsTextView.setVisibility(View.GONE);
                                exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);

                            }
                            // The adjust amount holds the exchange purchase price only for an
                            // in-house "adjust" exchange on an exchange lead. Otherwise it is "0".
                            // The layout is hidden in both cases.
                            if (leadListingModel.getIsExchange() == 1 && exchangeProductModel.getPurchasePrice() > 0 &&  HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")  &&
                                    bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {

                                exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);

                                exchangeAmountAdjustEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));

                            }
                            else{
                                exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                                exchangeAmountAdjustEditText.setText(String.valueOf("0"));
                            }

                            if (exchangeProductModel.getModelYear() > 0) {
                                exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                            }
                            if (exchangeProductModel.getExpectedPrice() > 0) {
                                expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                            }
                            if (exchangeProductModel.getQuotedPrice() > 0) {
                                quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                            }
                            if(exchangeProductModel.getPurchasePrice() > 0 && bookingMasterModel != null &&
                                    HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")){
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));

                            }else{
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                adjustcashbackTextView.setVisibility(View.VISIBLE);
                                adjustcashbackTextView.setText("(" + StringUtils.capitalize(String.valueOf(exchangeProductModel.getPaymentMode().trim())) + ")");
                            }else{
                                adjustcashbackTextView.setVisibility(View.GONE);
                            }

                            // Exchange car name
                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                String exchangeProductName = "";

                                if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    exchangeProductName += productModel.getModelName() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    exchangeProductName += productModel.getVariantName();
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductName)) {
                                    exchangeCarNameTextView.setText(exchangeProductName.trim());
                                }

                                else {
                                    exchangeCarNameTextView.setText("N/a");
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                    exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {

                                    leadDeliverySCNameTextView.setText(leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    leadDeliverySCNameTextView.setText(leadListingModel.getScassignedfirstName());
                                }

                                if (leadListingModel.getUserType() == 1) {
                                    leadSCNameTextView.setText(getString(R.string.sm_name));

                                } else {
                                    leadSCNameTextView.setText(getString(R.string.sc_name));
                                }
                            }
                        }

                        if (bookingMasterModel != null) {

                            if (bookingMasterModel.getId() > 0) {

                                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                                ColorModel colorModel = bookingMasterModel.getColorModel();

                                String fullName1 = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    fullName1 += bookingMasterModel.getSalutation() + " ";
                                }
                                // The booking name, when present, overrides the lead name, and the
                                // delivery name below overrides it again.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                                }

                                if (HelperFunction.checkStringEmpty(fullName1)) {
                                    leadFullNameTextView.setText(fullName1.trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {

                                    leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                                }


                                if(bookingAddressModel != null){
                                    String fullAddress = "";
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                        deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()));
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                        fullAddress += ", " + bookingAddressModel.getPincode().trim();
                                    }

                                    // With the hide-address flag set to 1, the address view is
                                    // hidden even when an address exists.
                                    if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                        leadFullAddressTextView.setVisibility(View.GONE);
                                    }else{
                                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                        }
                                    }
                                }

                                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {
                                    String allPhone = "";
                                    String allEmail = "";
                                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {

                                        if (bookingPhoneEmailModelArrayList.get(i) != null) {
                                            PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);

                                            if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                                if (i == 0) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                        } else {
                                                            allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                                        allEmail = allEmail.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    allPhone = allPhone.replaceAll(", $", "").trim();
                                    allEmail = allEmail.replaceAll(", $", "").trim();
                                    leadPrimaryNumberTextView.setText(allPhone);
                                    leadEmailTextView.setText(allEmail);
                                }

                                if (colorModel != null) {
                                    if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                        variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                    }
                                }

                                // This reads whatever the outstanding field currently shows,
                                // before calculateOutstandingAmount runs at the end. parseDouble
                                // throws on non-numeric text, and that error is not caught.
                                String balanceAmount = outstandingAmountEditText.getText().toString();

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        financeTextView.setText(getString(R.string.cash));
                                        financeTextInputLayout.setVisibility(View.GONE);
                                        financeEditText.setEnabled(false);

                                        disbursalAmountLayout.setVisibility(View.GONE);
                                        disbursalAmountRadioLinearLayout.setVisibility(View.GONE);
                                        if(HelperFunction.checkStringEmpty(balanceAmount)){
                                            if((Double.parseDouble(balanceAmount)) > 0) {
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);
                                            }else{
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                            }
                                        }else{
                                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        }
                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {

                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                            switch (bookingMasterModel.getFinanceType().trim().toLowerCase()) {
                                                case "in-house":
                                                    financeTextView.setText(getString(R.string.inhouse) + " " + getString(R.string.finance));
                                                    break;
                                                case "self":
                                                    financeTextView.setText(getString(R.string.self) + " " + getString(R.string.finance));
                                                    break;
                                                case "dsa":
                                                    financeTextView.setText(getString(R.string.dsa) + " " + getString(R.string.finance));
                                                    break;
                                                default:
                                                    financeTextView.setText(getString(R.string.finance));
                                                    break;
                                            }
                                        }
                                        if (bookingMasterModel.getBankModel() != null) {
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {

                                                financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName());
                                            }
                                        }

                                        financeTextInputLayout.setVisibility(View.GONE);
                                        financeEditText.setEnabled(true);

                                        if(HelperFunction.checkStringEmpty(balanceAmount)){
                                            if((Double.parseDouble(balanceAmount)) > 0) {
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
                                            }else{
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                            }
                                        }else{
                                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        }

                                    }
                                }

                                // Every branch shows the amount collected, formatted with no
                                // decimals, for example 25000.6 shows as 25001. A zero or negative
                                // amount shows 0.
                                if (bookingMasterModel.getAmountCollected() > 0 && exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0) {
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                                        if (exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")) {
                                            double finalamountCollected = bookingMasterModel.getAmountCollected();
                                            alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(finalamountCollected)));
                                        } else {
                                            alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                        }
                                    } else {
                                        alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                    }
                                } else if (bookingMasterModel.getAmountCollected() > 0) {
                                    alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                } else {
                                    alreadyPaidEditText.setText(String.valueOf(0));
                                }

                                // Expected delivery date
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {

                                    try {
                                        // The hh pattern is a 12-hour field. The formatted result
                                        // is discarded.
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        Date date = formatdate.parse(bookingMasterModel.getExpectedDelivery());
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        dateFormat.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    exchangeTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));

                                } else {
                                    exchangeTypeLayout.setVisibility(View.GONE);
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {

                                    textView14.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                                } else {
                                    textView14.setVisibility(View.GONE);
                                    dsaNameTextView.setVisibility(View.GONE);
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {

                                    textView15.setVisibility(View.VISIBLE);
                                    dsaMobileNoTextView.setVisibility(View.VISIBLE);
                                    dsaMobileNoTextView.setText(bookingMasterModel.getDsaMobile());
                                } else {
                                    textView15.setVisibility(View.GONE);
                                    dsaMobileNoTextView.setVisibility(View.GONE);
                                }

                                if (bookingMasterModel.getAmountCollected() > 0) {
                                    amountCollectedLayout.setVisibility(View.VISIBLE);
                                    amountCollectedValueTextView.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                } else {
                                    amountCollectedLayout.setVisibility(View.GONE);
                                }

                                // Document Type  and Document Value
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                    documentTypeValueTextView.setText(bookingMasterModel.getDocumentValueType());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                    documentValueEditTextView.setText(bookingMasterModel.getDocumentValue());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                    payoutPercentageValueTextView.setText(bookingMasterModel.getPayoutPercentage());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {
                                    String dateTime = bookingMasterModel.getCreatedAt();
                                    String splited[] = dateTime.split("\\s+");
                                    String dates = "";
                                    if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                                        dates = splited[0];
                                    }
                                    try {
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = formatdate.parse(dates);
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formatteddate = dateFormat.format(date);

                                        leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                        dateofBookingLayout.setVisibility(View.VISIBLE);
                                        dateofBookingValueTextView.setText(formatteddate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A booking model with an id of 0 or less only raises this toast,
                                // but the delivery block below still runs.
                                HelperFunction.makeToast(getActivity(), "Booking not created");
                            }
                            if (deliveryMasterModel != null) {
                                deliveryMasterModel.getPhoneEmailModelArrayList();
                                AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                                deliveryMasterModel.getDocumentsModelArrayList();
                                String fullName1 = "";
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                    fullName1 += deliveryMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));

                                }
                                if (HelperFunction.checkStringEmpty(fullName1)) {
                                    leadFullNameTextView.setText(fullName1.trim());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                    leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                                }
                                if (deliveryMasterModel.isSendThankYouNote()) {
                                    sendThankYouNoteSwitchCompat.setChecked(true);
                                } else {
                                    sendThankYouNoteSwitchCompat.setChecked(false);
                                }

                                if (deliveryAddressModel != null) {
                                    String fullAddress = "";
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                        deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                        fullAddress += ", " + deliveryAddressModel.getPincode().trim();
                                    }

                                    if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                        leadFullAddressTextView.setVisibility(View.GONE);
                                    }else{
                                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                        }
                                    }
                                }

                                if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                                    paymentAtDeliveryEditText.setText(String.valueOf(deliveryMasterModel.getPaidAtDelivery()));
                                } else {
                                    paymentAtDeliveryEditText.setText(String.valueOf(0));
                                }

                                if (deliveryMasterModel.getAmountFinanced() > 0) {
                                    financeEditText.setText(String.valueOf(deliveryMasterModel.getAmountFinanced()));
                                } else {
                                    financeEditText.setText(String.valueOf(0));
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCustomerPicWithCar())) {


                                    // Images load only when storage permission is granted. On
                                    // completion, the path list and the URI point at the cached
                                    // file, and the remove button is shown.
                                    if(getStoragePermission()) {
                                        ImageLoader.getInstance().displayImage(deliveryMasterModel.getCustomerPicWithCar(), customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                // The disk cache may return null for the key, and
                                                // then getName would throw inside the callback.
                                                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                customerPhotoPicturePath = file.getName();
                                                customerPhotoImagePathArray = new ArrayList<String>();
                                                customerPhotoImagePathArray.add(customerPhotoPicturePath);
                                                customerPhotoImageTextView.setVisibility(View.GONE);
                                                removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                customerPhotoImageUri = Uri.fromFile(file);                                        }
                                        });
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsurancePic())) {

                                    if(getStoragePermission()) {
                                        ImageLoader.getInstance().displayImage(deliveryMasterModel.getInsurancePic(), insuranceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                insurancePhotoPicturePath = file.getName();
                                                insurancePhotoImagePathArray = new ArrayList<String>();
                                                insurancePhotoImagePathArray.add(insurancePhotoPicturePath);
                                                insuranceImageTextView.setVisibility(View.GONE);
                                                removeInsuranceImageButton.setVisibility(View.VISIBLE);
                                                insuranceImageUri = Uri.fromFile(file);

                                            }
                                        });
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                    pendingCommitmentsValueTextView.setText(deliveryMasterModel.getPendingCommitment());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                    permittedByValueTextView.setText(deliveryMasterModel.getDiscountPemittedBy());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                    deliveryRemarksTextView.setText(deliveryMasterModel.getDeliveryRemarks());
                                }

                                // Document type and Document Value
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                    documentTypeValueTextView.setText(deliveryMasterModel.getDocumentValueType());
                                }


                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                    documentValueEditTextView.setText(deliveryMasterModel.getDocumentValue());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddressType())) {
                                    if (deliveryMasterModel.getAddressType().equalsIgnoreCase(getString(R.string.urban))) {
                                        urbanRadioButton.setChecked(true);
                                    } else if (deliveryMasterModel.getAddressType().equalsIgnoreCase(getString(R.string.rural))) {
                                        ruralRadioButton.setChecked(true);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCarSoldType())) {
                                    if (deliveryMasterModel.getCarSoldType().equalsIgnoreCase(getString(R.string.within_territory))) {
                                        withinTerritoryRadioButton.setChecked(true);
                                    } else if (deliveryMasterModel.getCarSoldType().equalsIgnoreCase(getString(R.string.outside_territory))) {
                                        outsideTerritoryRadioButton.setChecked(true);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExchangeType())) {

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExchangeType())) {
                                        if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            inHouseRadioButton.setChecked(true);
                                        } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.out_house))) {
                                            outHouseRadioButton.setChecked(true);
                                        } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.n_a))) {
                                            naRadioButton.setChecked(true);
                                        }
                                    }

                                    if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.inhouse))) {

                                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceExpirationDate())) {

                                            try {
                                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                                Date date = formatdate.parse(deliveryMasterModel.getInsuranceExpirationDate());
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                String formattedDate = dateFormat.format(date);
                                                insuranceExpirationEditText.setText(formattedDate);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.out_house))) {

                                        if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                            ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                            if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                                for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                    if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                        if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("INSURANCE_OUTHOUSE")) {
                                                            if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_pricing_outside_reason))) {
                                                                    betterPricingOutsideReasonCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.own_long_term_agent_reason))) {
                                                                    ownLongTermAgentCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.dsa_case_reason))) {
                                                                    dsaCaseCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                    marriageCaseCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                    noneOfTheAboveCheckBox.setChecked(true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceExpirationDate())) {

                                            try {
                                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                                Date date = formatdate.parse(deliveryMasterModel.getInsuranceExpirationDate());
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                String formattedDate = dateFormat.format(date);
                                                insuranceExpirationEditText.setText(formattedDate);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.n_a))) {

                                    }
                                }

                                // Warranty type 1 checks Yes and 0 checks No. Any other value
                                // checks neither, and the years are still selected in both cases.
                                if (deliveryMasterModel.getExtendedWarrantyType() == 1) {

                                    extendedWarrantyYesRadioButton.setChecked(true);

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExtendedWarrantyNoYears())) {

                                        switch (deliveryMasterModel.getExtendedWarrantyNoYears().toLowerCase()) {
                                            case "2 years":
                                                twoYearsRadioButton.setChecked(true);
                                                break;
                                            case "3 years":
                                                threeYearsRadioButton.setChecked(true);
                                                break;
                                            case "4 years":
                                                fourYearsRadioButton.setChecked(true);
                                                break;
                                            case "5 years":
                                                fiveYearsRadioButton.setChecked(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                } else if (deliveryMasterModel.getExtendedWarrantyType() == 0) {

                                    extenedWarrantyNoRadioButton.setChecked(true);

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExtendedWarrantyNoYears())) {

                                        switch (deliveryMasterModel.getExtendedWarrantyNoYears().toLowerCase()) {
                                            case "2 years":
                                                twoYearsRadioButton.setChecked(true);
                                                break;
                                            case "3 years":
                                                threeYearsRadioButton.setChecked(true);
                                                break;
                                            case "4 years":
                                                fourYearsRadioButton.setChecked(true);
                                                break;
                                            case "5 years":
                                                fiveYearsRadioButton.setChecked(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("EXTENDED_WARRANTY_NO")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.plan_not_suitable_reason))) {
                                                                planNotSuitableCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.excessive_running_reason))) {
                                                                excessiveRunningCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.costly_reason))) {
                                                                costlyReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                marriageCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.dsa_case_reason))) {
                                                                dsaCaseReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.not_interested_reason))) {
                                                                notInterestedCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                noneAboveCheckBox.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                                if (deliveryMasterModel.getAccessoriesSoldValue() == 1) {
                                    accessoriesSoldYesRadioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAccessoriesSoldAmount())) {
                                        accessoriesValueEditText.setText(deliveryMasterModel.getAccessoriesSoldAmount());
                                    }
                                } else if (deliveryMasterModel.getAccessoriesSoldValue() == 0) {
                                    accessoriesSoldNoRadioButton.setChecked(true);

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("ACCESSORIES_SOLD_NO")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.bought_top_end_model))) {
                                                                boughtTopEndModelCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.customer_did_not_like))) {
                                                                customerDidNotLikeReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.not_available))) {
                                                                notAvailableReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                marriageCaseReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.outside_dsa_case))) {
                                                                outsideDSAReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.costly_reason))) {
                                                                costlyReasonsCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                noneAboveReasonCheckBox.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (deliveryMasterModel.getRsaSoldValue() == 1) {
                                    rsaSoldYesRadioButton.setChecked(true);
                                } else if (deliveryMasterModel.getRsaSoldValue() == 0) {
                                    rsaSoldNoRadioButton.setChecked(true);

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("RSA_SOLD")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            // Each matching reason selects its spinner index.
                                                            // The "others" text is filled only when the current
                                                            // selection and the stored reason are both "others".
                                                            String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.rsaSoldNoReasons);

                                                            for (int j = 0; j < mobiletypeArray.length; j++) {
                                                                if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                                    rsaSoldNoReasonSpinner.setSelection(j);
                                                                }
                                                                if (rsaSoldNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {

                                                                    if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                        otherValueEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceInhouseType())) {

                                    switch (deliveryMasterModel.getInsuranceInhouseType()) {

                                        case "online":
                                            onlineInsuranceRadioButton.setChecked(true);
                                            break;
                                        case "offline":
                                            offlineInsuranceRadioButton.setChecked(true);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryDate())) {

                                    try {
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = formatdate.parse(deliveryMasterModel.getDeliveryDate());
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formattedDate = dateFormat.format(date);
                                        deliveryDateEditText.setText(formattedDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // This dereferences bookingMasterModel again, and it is non-null here
                            // because of the enclosing check.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                    financeEditText.setEnabled(true);
                                } else {
                                    financeEditText.setEnabled(false);
                                }
                            }

                            if (bookingMasterModel.getFinanceReasonModels() != null) {
                                ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();

                                // The reasons are joined with no separator. "Better value outside"
                                // appends the better value in brackets, and "others" appends the
                                // other reason in brackets.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("out-house")) {


                                    if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {

                                        String exchangeReasons = "";

                                        for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {

                                                if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("EXCHANGE_OUTHOUSE")) {

                                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                        String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.exchange_reasons);

                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(financeReasonModelsList.get(i).getReason())) {
                                                                exchangeReasons += financeReasonModelsList.get(i).getReason();
                                                                if(financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))){

                                                                    exchangeReasons += "(" + financeReasonModelsList.get(i).getExchangeBetterValue() + ")";

                                                                }
                                                                if(financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))){

                                                                    exchangeReasons += "(" + financeReasonModelsList.get(i).getOtherReason() + ")";

                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        exchangeReasonLayout.setVisibility(View.VISIBLE);
                                        exchangeReasonTypeValueTextView.setText(exchangeReasons);
                                    }
                                }

                                if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {

                                    String reasons = "";
                                    for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {

                                            if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA")) {

                                                if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {


                                                    // Each matched reason adds a trailing comma that is
                                                    // never removed.
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                                        reasons += getString(R.string.reason_better_rate_outside) + ",";
                                                    }

                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                                        reasons += getString(R.string.reason_own_banker) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                                        reasons += getString(R.string.reason_less_paper_formalities) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                                        reasons += getString(R.string.better_terms) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                                        reasons += getString(R.string.reason_dsa_case) + ",";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    financeReasonTypeTextView.setVisibility(View.VISIBLE);
                                    textView16.setVisibility(View.VISIBLE);
                                    financeReasonTypeTextView.setText(reasons);
                                }
                            }

                            // An in-house finance label hides the finance reasons even when they
                            // were just shown.
                            if (HelperFunction.checkStringEmpty(financeTextView.getText().toString())) {

                                if (financeTextView.getText().toString().trim().contains(getString(R.string.inhouse))) {
                                    financeReasonTypeTextView.setVisibility(View.GONE);
                                    textView16.setVisibility(View.GONE);
                                } else {
                                    financeReasonTypeTextView.setVisibility(View.VISIBLE);
                                    textView16.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }

                        if (quotationMasterModelArrayList != null) {

                            if (quotationMasterModelArrayList.size() > 0) {

                                double finalOfferPrice = 0;
                                double finalDealerDiscount = 0;
                                double discount = 0;
                                double freeCount = 0;
                                double discountFree = 0;
                                String freeAccessories = "";

                                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {

                                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);

                                    // productID is set only when the primary variant is found
                                    // among the products. Otherwise it keeps its earlier value.
                                    if (quotationMasterModel != null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                            // The list is cleared before refilling, so a reload
                                            // does not duplicate rows. Only the first quotation
                                            // whose variant matches productID is used, because the
                                            // outer loop breaks after it.
                                            deliveryFormArrayList.clear();

                                            for (int j = 0; j < quotationsModelArrayList.size(); j++) {


                                                QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                if (quotationsModel != null) {

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                        offerDetailModel.setName(quotationsModel.getDescription());
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                    }
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        // Scheme rows stay out of the offer total. They add
                                                        // only their scheme cost to the dealer discount
                                                        // further down.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrice += quotationsModel.getAmount();
                                                        }

                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        discount += quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {

                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }

                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                    // A free row's amount and discount are subtracted
                                                    // again. This undoes their earlier addition, so the
                                                    // net effect is to drop free items from both totals.
                                                    // The discount was added only when positive, while
                                                    // this subtraction is unconditional.
                                                    if (quotationsModel.isFree()) {
                                                        discount -= quotationsModel.getDiscount();
                                                        finalOfferPrice -= quotationsModel.getAmount();
                                                    }

                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if (quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if (quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {

                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                            // Accessory rows count toward the dealer discount
                                                            // only when the discount is larger than the price.
                                                            // For amount 10000, discount 8000 and price 5000,
                                                            // this gives 10000 - 8000 = 2000. The price 5000
                                                            // exceeds 2000, so 5000 - 2000 = 3000 is added.
                                                            if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                                double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - (Double.parseDouble(offerDetailModel.getDiscount()));

                                                                if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                    discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                }

                                                                finalDealerDiscount += discountAccessories;
                                                            }
                                                        }
                                                    }

                                                    //Calculate dealer discount
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        finalDealerDiscount += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        finalDealerDiscount += offerDetailModel.getSchemeCost();
                                                    }

                                                    if (quotationsModel.isFree()) {
                                                        discountFree += quotationsModel.getDiscount();
                                                    }
                                                    deliveryFormArrayList.add(offerDetailModel);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                // The offer price excludes scheme rows and free rows. Example:
                                // price rows of 500000 and 20000 with discounts of 10000 and 2000,
                                // where the 20000 row is free. The 20000 and its 2000 discount are
                                // backed out, giving 500000 - 10000 = 490000.
                                deliveryFinalOfferPrice = String.valueOf(decimalFormat.format(finalOfferPrice - discount));
                                finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrice - discount)));

                                // freeCount is never changed from 0, so the total shows the offer
                                // price and the discount as computed.
                                double temp = finalOfferPrice - freeCount;
                                totalAmountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                                temp = discount - freeCount;
                                // The cast to int truncates any fractional part of the saving.
                                totalSaving = (int) (temp + discountFree);
                                totalDiscountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                if (HelperFunction.checkStringEmpty(userType)) {
                                    // Because && binds tighter than ||, the admin comparison runs
                                    // even when the first check fails. It is reached only after
                                    // the outer non-empty check.
                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);

                                    }
                                }

                                totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));

                                if (HelperFunction.checkStringEmpty(freeAccessories.trim())) {

                                    freeAccessoriesTextView.setText(getString(R.string.free_accessories) + " - " + freeAccessories.replaceAll(", $", "").trim());
                                    freeAccessoriesTextView.setVisibility(View.VISIBLE);

                                } else {
                                    freeAccessoriesTextView.setVisibility(View.GONE);
                                }
                            }

                            if (deliveryFormArrayList != null && deliveryFormArrayList.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                                mAdapter1.notifyDataSetChanged();
                            }

                            checkVariantAndColor();
                        }
                        // This runs for every non-null lead listing, even when the quotation list
                        // is null. In that case it receives deliveryFinalOfferPrice as it already
                        // stood.
                        bookingQuotation(deliveryFinalOfferPrice);
                    }

                    if (deliveryMasterModel != null) {

                        ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                            fullName += deliveryMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                            fullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getChasisNumber())) {
                            chasisValueEditText.setText(deliveryMasterModel.getChasisNumber());
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {

                            fullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(fullName.trim());
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                            leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                        }
                        if (deliveryMasterModel.isSendThankYouNote()) {
                            sendThankYouNoteSwitchCompat.setChecked(true);
                        } else {
                            sendThankYouNoteSwitchCompat.setChecked(false);
                        }

                        if (deliveryAddressModel != null) {
                            String fullAddress = "";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                fullAddress += ", " + deliveryAddressModel.getPincode().trim();
                            }

                            if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                leadFullAddressTextView.setVisibility(View.GONE);
                            }else{
                                if (HelperFunction.checkStringEmpty(fullAddress)){
                                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                }

                            }
                        }

                        if (deliveryPhoneEmailModelArrayList != null && deliveryPhoneEmailModelArrayList.size() > 0){
                            String allPhone = "";
                            String allEmail = "";
                            for (int i = 0; i < deliveryPhoneEmailModelArrayList.size(); i++) {

                                if (deliveryPhoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList.get(i);

                                    if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                        if (i == 0) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                                allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                            }

                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            leadEmailTextView.setText(allEmail);
                        }

                        if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                            paymentAtDeliveryEditText.setText(String.valueOf(decimalFormat.format(deliveryMasterModel.getPaidAtDelivery())));
                        } else {
                            paymentAtDeliveryEditText.setText(String.valueOf(0));
                        }

                        if (deliveryMasterModel.getAmountFinanced() > 0) {
                            financeEditText.setText(String.valueOf(decimalFormat.format(deliveryMasterModel.getAmountFinanced())));
                        } else {
                            financeEditText.setText(String.valueOf(0));
                        }

                        if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                            for (int i = 0; i <documentsModelArrayList.size() ; i++) {

                                DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                if(documentsModel != null){
                                    // A blank document type also matches, so any untyped document
                                    // with a file name is loaded into the customer photo.
                                    if(!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")){
                                        if(HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                            if(getStoragePermission()) {
                                                ImageLoader.getInstance().displayImage(documentsModel.getFileName(), customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                        customerPhotoPicturePath = file.getName();
                                                        customerPhotoImagePathArray = new ArrayList<String>();
                                                        customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                        customerPhotoImageTextView.setVisibility(View.GONE);
                                                        removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);

                                                        customerPhotoImageUri = Uri.fromFile(file);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    if (bookingMasterModel != null && deliveryMasterModel != null) {
                        AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();

                        if(bookingAddressModel != null && deliveryAddressModel != null){

                            String bookingfullAddress = "";
                            String bookingCity = "";
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {

                                bookingCity += HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim());

                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                bookingfullAddress += ", " + bookingAddressModel.getPincode().trim();
                            }

                            String deliveryfullAddress = "";
                            String deliveryCity = "";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {

                                // The delivery city gets a trailing ", ". It is only tested for
                                // emptiness.
                                deliveryCity += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";

                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                deliveryfullAddress += ", " + deliveryAddressModel.getPincode().trim();
                            }

                            bookingfullAddress = (bookingfullAddress.startsWith(",") ? bookingfullAddress.substring(1) : bookingfullAddress);
                            String bookingfullAddress1 = StringUtils.capitalize(bookingfullAddress).trim();
                            deliveryfullAddress = (deliveryfullAddress.startsWith(",") ? deliveryfullAddress.substring(1) : deliveryfullAddress);
                            String deliveryfullAddress1 = StringUtils.capitalize(deliveryfullAddress).trim();

                            if (HelperFunction.checkStringEmpty(bookingfullAddress1) && HelperFunction.checkStringEmpty(deliveryfullAddress1)) {
                                // The booking address appears only when it differs, ignoring case,
                                // from the delivery address. The city row also needs both cities
                                // present.
                                if (!bookingfullAddress1.equalsIgnoreCase(deliveryfullAddress1)) {
                                    leadBookingFullAddressValueTextView.setVisibility(View.VISIBLE);
                                    leadBookingFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadBookingTextView.setVisibility(View.VISIBLE);
                                    leadBookingFullAddressValueTextView.setText(bookingfullAddress1);
                                    leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                    if (HelperFunction.checkStringEmpty(deliveryCity) && HelperFunction.checkStringEmpty(bookingCity)) {

                                        leadBookingCityLayout.setVisibility(View.VISIBLE);
                                        leadBookingCityValueTextView.setText(bookingCity);
                                        leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        String deliveryFullName = "";
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                            deliveryFullName += deliveryMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                            deliveryFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {

                            deliveryFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                        }

                        String bookingFullName = "";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                            bookingFullName += bookingMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                            bookingFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                            bookingFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                        }

                        if (HelperFunction.checkStringEmpty(bookingFullName) && HelperFunction.checkStringEmpty(deliveryFullName)) {
                            if (!bookingFullName.equalsIgnoreCase(deliveryFullName)) {
                                leadBookingFullNameTextView.setVisibility(View.VISIBLE);
                                leadBookingFullNameTextView.setText(bookingFullName);
                                leadBookingTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The state is applied once per follow-up in list order, so the last matching
                    // follow-up decides whether fields are enabled.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                        setEnableDisableFields(false);
                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                        getDeliveryApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }
                        }
                    }


                    // Reasons for selecting the brand
                    if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();

                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("REASON_FOR_SELECING_BRAND")) {
                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                                designCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                                performanceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                                mileageCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                                ridecomfortCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                                resaleValueCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) {
                                                priceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) {
                                                afterSaleSupportCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) {
                                                newModelCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) {
                                                brandAppealCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) {
                                                betterExchangeCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) {
                                                creditFacilityCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) {
                                                happyPriceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) {
                                                happyFinanceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) {
                                                friendFamilyRecommendCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                didnotaskCheckBox.setChecked(true);
                                                designCheckBox.setChecked(false);
                                                performanceCheckBox.setChecked(false);
                                                mileageCheckBox.setChecked(false);
                                                ridecomfortCheckBox.setChecked(false);
                                                resaleValueCheckBox.setChecked(false);
                                                priceCheckBox.setChecked(false);
                                                afterSaleSupportCheckBox.setChecked(false);
                                                newModelCheckBox.setChecked(false);
                                                brandAppealCheckBox.setChecked(false);
                                                betterExchangeCheckBox.setChecked(false);
                                                creditFacilityCheckBox.setChecked(false);
                                                happyPriceCheckBox.setChecked(false);
                                                happyFinanceCheckBox.setChecked(false);
                                                friendFamilyRecommendCheckBox.setChecked(false);
                                                othersCheckBox.setChecked(false);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            // Any reason that is not one of the listed labels is
                                            // treated as free text for "others". The field shows
                                            // only the last such reason.
                                            if ((!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask)))) {
                                                othersCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.VISIBLE);
                                                otherEditText.setText(deliveryFinanceReasonModelsList.get(i).getReason());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // booking Data
                    if (bookingMasterModel != null) {
                        String balanceAmount = outstandingAmountEditText.getText().toString();

                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(true);


                                if(HelperFunction.checkStringEmpty(balanceAmount)){
                                    if((Double.parseDouble(balanceAmount)) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
                                    }else{
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }
                                }else{
                                    balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                }

                            } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(false);

                                if(HelperFunction.checkStringEmpty(balanceAmount)){
                                    if((Double.parseDouble(balanceAmount)) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);
                                    }else{
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }
                                }else{
                                    balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                }

                            }
                        }

                        if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                            ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();

                            if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                        if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("CASH_FINANCE")) {
                                            if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                // This depends on the purchase mode not being null.
                                                // If it is null, the NullPointerException is not
                                                // caught, since only IllegalStateException is
                                                // handled.
                                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                                    String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.balance_amount_finance_reasons);

                                                    for (int j = 0; j < mobiletypeArray.length; j++) {

                                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                            balanceAmountReasonSpinner.setSelection(j);
                                                        }
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName())){

                                                        individualNameEditText.setText(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){

                                                        individualReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){
                                                        otherReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                                    String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.balance_amount_cash_reasons);

                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                            balanceAmountReasonSpinner.setSelection(j);
                                                        }
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){
                                                        otherReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName())){

                                                        individualNameEditText.setText(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){

                                                        individualReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)) {
                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);

                                // Only the first brokerage entry is shown, and its fields are
                                // read-only. String.valueOf turns null into "null", so these
                                // checks pass for null values.
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getName()))) {
                                    brokerNameEditText.setText(leadMasterModel.getBrokerageModel().get(0).getName());
                                } else {
                                    brokerNameEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getMobile()))) {
                                    brokerMobileEditText.setText(leadMasterModel.getBrokerageModel().get(0).getMobile());
                                } else {
                                    brokerMobileEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getAmount()))) {
                                    // The "##" pattern rounds the amount to a whole number.
                                    DecimalFormat f = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf(f.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
                                } else {
                                    brokerAmountEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity()))) {
                                    brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                                } else {
                                    brokerCityEditText.setText("");
                                }

                                brokerNameEditText.setEnabled(false);
                                brokerMobileEditText.setEnabled(false);
                                brokerAmountEditText.setEnabled(false);
                                brokerCityEditText.setEnabled(false);

                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            brokerageLayout.setVisibility(View.GONE);
                        }
                    } else {
                        brokerageLayout.setVisibility(View.GONE);
                    }

                    if (deliveryMasterModel != null) {
                        // When deliveryCheck is the delivery label, the reference switch is locked
                        // on and the delivery is updated at once.
                        if (HelperFunction.checkStringEmpty(deliveryCheck)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {
                                referenceTakenSwitchCompat.setChecked(true);
                                referenceTakenSwitchCompat.setClickable(false);
                                referenceTakenSwitchCompat.setEnabled(false);
                                updateDelivery();
                            }

                        }else{
                            referenceTakenSwitchCompat.setChecked(false);
                            referenceTakenSwitchCompat.setEnabled(true);
                            referenceTakenSwitchCompat.setClickable(true);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated")) {
                                anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                                anotherReferenceTakenSwitchCompat.setChecked(false);
                                anotherReferenceTakenSwitchCompat.setEnabled(true);
                                anotherReferenceTakenSwitchCompat.setClickable(true);
                            }
                        }else{
                            anotherReferenceTakenSwitchCompat.setChecked(false);
                            anotherReferenceTakenSwitchCompat.setEnabled(true);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {
                                anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                                anotherReferenceTakenSwitchCompat.setChecked(true);
                                anotherReferenceTakenSwitchCompat.setEnabled(false);
                                anotherReferenceTakenSwitchCompat.setClickable(false);
                                updateDelivery();
                            }
                        }

                        // A stored reference flag of "1" overrides the switch states set above. It
                        // also reveals the second-reference switch.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getReferenceTaken()) && deliveryMasterModel.getReferenceTaken().equalsIgnoreCase("1")) {
                            referenceTakenSwitchCompat.setChecked(true);
                            referenceTakenSwitchCompat.setClickable(false);

                            anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddAnotherReference()) && deliveryMasterModel.getAddAnotherReference().equalsIgnoreCase("1")) {
                            anotherReferenceTakenSwitchCompat.setChecked(true);
                            anotherReferenceTakenSwitchCompat.setClickable(false);

                        }

                        if (followupModelArrayList != null) {
                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                if (followupModelArrayList.get(i) != null) {
                                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                        if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {

                                            setEnableDisableFields(false);
                                            deliveryButton.setText(getString(R.string.exit));
                                        } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                            getDeliveryApprovalDetail();
                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                        } else {
                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Navigation Control
                new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel)
                        .checkMandatory();

                // These run after all the views are filled, so the form and outstanding amount use
                // the values set above.
                initDeliveryForm();

                calculateOutstandingAmount();

            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Holds the delivery step of a lead. It shows booking details that differ from delivery and checks
     * the delivery form before it can move on.
     */


    /**
     * Shows the booked variant and colour only when both the booking and the delivery quotation
     * carry one and the two differ. For example, booking variant 12 and delivery variant 15 shows
     * the booking card, but booking variant 12 and delivery variant 0 leaves it hidden.
     */
    private void checkVariantAndColor() {
        int bookingColorID = 0;
        int deliveryColorID = 0;
        int bookingVariantID = 0;
        int deliveryVaraiantID = 0;
        // A null list leaves every booking view in the state it already had. An empty list has the
        // same effect, because no IDs are found.
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        if (quotationMasterModelArrayList != null) {
            // Only the first quotation whose name matches the booking string counts, and the match
            // ignores case. A later duplicate is never read.
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                    // An ID of zero or less counts as not set. The value stays 0, and this keeps
                    // the comparison further down from firing.
                    if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                        bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                    }
                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                        bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                    }
                    break;
                }
            }

            // The delivery quotation is found the same way, by its name and only the first match.
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery))) {
                    if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                        deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                    }
                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                        deliveryVaraiantID = quotationMasterModelArrayList.get(i).getVariantID();
                    }
                    break;
                }
            }

            // The list is searched again for the same booking entry, because the booking model and
            // variant text sit on that quotation and not on the IDs.
            if (bookingVariantID > 0 && deliveryVaraiantID > 0 && bookingVariantID != deliveryVaraiantID) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        // If the model or the variant text is empty, the card stays hidden even
                        // though the variant IDs differ.
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel()) && HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant())) {
                            leadBookingVariantDetailLayout.setVisibility(View.VISIBLE);
                            leadBookingVariantTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            leadBookingVariantDetailTextView.setText(quotationMasterModelArrayList.get(i).getBookingModel() + " / " + quotationMasterModelArrayList.get(i).getBookingvariant());
                        }
                        break;
                    }
                }
            }


            // The colour is checked on its own. A lead can show the booked colour, the booked
            // variant, or both. The shared booking title and card are turned on by whichever check
            // passes.
            if (bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor())) {
                            leadVariantBookingColorLayout.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            variantBookingColorValueTextView.setText(quotationMasterModelArrayList.get(i).getBookingColor());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks the form in on-screen order and stops at the first gap. It shows a toast for that gap
     * and moves focus there. It returns true only when every required choice for the selected
     * options is filled in.
     */
    private boolean localValidation() {

        boolean validation = false;
        String amountFinanced = financeEditText.getText().toString().trim();
        paymentAtDeliveryEditText.getText().toString().trim();

        // The amount financed is required before anything else. The value is trimmed, so a field
        // holding only spaces fails.
        if (!HelperFunction.checkEditTextField(amountFinanced, financeEditText, "Enter amount financed")) {
            return false;
        }
        // A checked ID of -1 means no button in the group is selected.
        if (carSoldRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_car_sold_type));
            // Making the group focusable in touch mode lets requestFocus move to it. A plain
            // RadioGroup does not take focus otherwise.
            carSoldRadioGroup.setFocusableInTouchMode(true);
            carSoldRadioGroup.requestFocus();
            return false;
        }

        if (addressTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_address_type));
            addressTypeRadioGroup.setFocusableInTouchMode(true);
            addressTypeRadioGroup.requestFocus();
            return false;
        }

        if (exchangeTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_exchange_type));
            exchangeTypeRadioGroup.setFocusableInTouchMode(true);
            exchangeTypeRadioGroup.requestFocus();
            return false;
        } else {

            int exchangeTypeSelectedId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
            // Further branches read the label of the checked button and compare it, ignoring case,
            // with string resources. Renaming a button label or a resource changes which branch
            // runs.
            RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeTypeSelectedId);
            String selectedText = exchangeTypeRadioButton.getText().toString();

            // In-house needs the expiry date, the company and the insurance mode. Out-house needs
            // the expiry date and the company, and may need a reason. N/A skips all insurance
            // checks.
            if (selectedText.equalsIgnoreCase(getString(R.string.inhouse))) {

                if (!HelperFunction.checkStringEmpty(insuranceExpirationEditText.getText().toString())) {
                    insuranceExpirationEditText.requestFocus();
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_insurance_expiration));
                    return false;
                }

                // Position 0 of the company spinner is treated as the unselected prompt.
                if (insuranceCompanyNameSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_company));
                    insuranceCompanyNameSpinner.requestFocus();
                    return false;
                }

                // This test uses less than 1 rather than -1. Any ID below 1 counts as no
                // selection.
                int insuranceModeSelectedId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                if (insuranceModeSelectedId < 1) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_insurance_mode));
                    insuranceModeRadioGroup.requestFocus();
                    return false;
                }
                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeSelectedId);
                String carCondition = insuranceModeRadioButton.getText().toString();
                // A selected mode button with an empty label is also rejected.
                if (!HelperFunction.checkStringEmpty(carCondition)) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_insurance_mode));
                    insuranceModeRadioGroup.requestFocus();
                    return false;
                }

            } else if (selectedText.equalsIgnoreCase(getString(R.string.out_house))) {

                // Reasons are required only while the reason layout is visible, so a hidden layout
                // skips this check even when boxes are left checked.
                if (reasonLayout.getVisibility() == View.VISIBLE) {

                    int count = 0;
                    if (betterPricingOutsideReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (ownLongTermAgentCheckBox.isChecked()) {
                        count++;
                    }

                    if (dsaCaseCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCaseCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneOfTheAboveCheckBox.isChecked()) {
                        count++;
                    }


                    // At least one reason must be checked. Any number above zero passes, and the
                    // choices are not treated as exclusive.
                    if (count == 0) {

                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_outhouse_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                }

                if (!HelperFunction.checkStringEmpty(insuranceExpirationEditText.getText().toString())) {
                    insuranceExpirationEditText.requestFocus();
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_insurance_expiration));
                    return false;
                }

                if (insuranceCompanyNameSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_company));
                    insuranceCompanyNameSpinner.requestFocus();
                    return false;
                }


            } else if (selectedText.equalsIgnoreCase(getString(R.string.n_a))) {

            }

            // The warranty type is checked before the years, so a missing type is reported first.
            if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_extended_warranty_type));
                extendedWarrantyTypeRadioGroup.setFocusableInTouchMode(true);
                extendedWarrantyTypeRadioGroup.requestFocus();
                return false;
            }

            // The years group is checked by the helper with its own message and the label shown.
            if (!HelperFunction.checkRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected", R.string.warranty_option_message)) {
                return false;
            }

            int extendedWarrantyTypeSelectedId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton extendedWarrantyTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeSelectedId);
            String warrantyType = extendedWarrantyTypeRadioButton.getText().toString();

            // Yes needs nothing more here.
            if (warrantyType.equalsIgnoreCase(getString(R.string.yes))) {

            } else if (warrantyType.equalsIgnoreCase(getString(R.string.no))) {

                int count = 0;
                // When the warranty type is No, a reason is needed only while its layout is
                // visible.
                if (extendedTypeNoReasonLayout.getVisibility() == View.VISIBLE) {
                    if (planNotSuitableCheckBox.isChecked()) {
                        count++;
                    }

                    if (excessiveRunningCheckBox.isChecked()) {
                        count++;
                    }

                    if (costlyReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCheckBox.isChecked()) {
                        count++;
                    }

                    if (dsaCaseReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (notInterestedCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneAboveCheckBox.isChecked()) {
                        count++;
                    }


                    if (count == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_extended_warranty_reason));
                        extendedTypeNoReasonLayout.requestFocus();
                        return false;
                    }
                }


            }

            if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_accessory));
                accessoriesSoldTypeRadioGroup.setFocusableInTouchMode(true);
                accessoriesSoldTypeRadioGroup.requestFocus();
                return false;
            }

            int accessoriesSoldTypeSelectedId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton accessoriesSoldTypeRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldTypeSelectedId);
            String accessorySoldType = accessoriesSoldTypeRadioButton.getText().toString();

            // The accessory amount is needed only when Yes is chosen and the amount row is
            // visible. The value is not trimmed, so spaces count as filled in.
            if (accessorySoldType.equalsIgnoreCase(getString(R.string.yes))) {
                if (accessoriesValueLinearLayout.getVisibility() == View.VISIBLE) {
                    if (!HelperFunction.checkStringEmpty(accessoriesValueEditText.getText().toString())) {
                        accessoriesValueEditText.requestFocus();
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_accessory_amount));
                        return false;
                    }
                }

            } else if (accessorySoldType.equalsIgnoreCase(getString(R.string.no))) {

                // When accessories are No, at least one reason must be checked while the reason
                // layout is visible.
                if (accessoriesSoldNoReasonLayout.getVisibility() == View.VISIBLE) {

                    int count = 0;


                    if (boughtTopEndModelCheckBox.isChecked()) {
                        count++;
                    }

                    if (customerDidNotLikeReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (notAvailableReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCaseReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (outsideDSAReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (costlyReasonsCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneAboveReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (count == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_accessories_sold_no_reason));
                        accessoriesSoldNoReasonLayout.requestFocus();
                        return false;
                    }
                }


            }

            if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_rsa_sold_type));
                rsaSoldTypeRadioGroup.setFocusableInTouchMode(true);
                rsaSoldTypeRadioGroup.requestFocus();
                return false;
            }

            int rsaSoldTypeSelectedId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton rsaSoldTypeRadioButton = (RadioButton) rootView.findViewById(rsaSoldTypeSelectedId);
            String rsaSold = rsaSoldTypeRadioButton.getText().toString();

            if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {

            } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                // The other text is needed only when the no-reason spinner is visible and its
                // selected item reads others, ignoring case. The spinner must have a selected item
                // here, or getSelectedItem would return null.
                if (rsaSoldNoReasonSpinner.getVisibility() == View.VISIBLE && rsaSoldNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                    // An empty branch means the text is present, and the check moves on.
                    if (HelperFunction.checkStringEmpty(otherValueEditText.getText().toString())) {
                    } else {
                        otherValueEditText.requestFocus();
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.other_value_error));
                        return false;
                    }
                }


            }

            String deliveryDate = deliveryDateEditText.getText().toString().trim();


            // The delivery date is trimmed and required. The reasons for choosing Hyundai are
            // checked only after it is present.
            if (!HelperFunction.checkEditTextField(deliveryDate, deliveryDateEditText, "Enter Delivery Date")) {
                return false;
            } else {

                // At least one reason for choosing Hyundai must be checked. It is counted over
                // every box in that group.
                int count = 0;
                if (designCheckBox.isChecked()) {
                    count++;
                }
                if (performanceCheckBox.isChecked()) {
                    count++;
                }

                if (mileageCheckBox.isChecked()) {
                    count++;
                }

                if (ridecomfortCheckBox.isChecked()) {
                    count++;
                }
                if (resaleValueCheckBox.isChecked()) {
                    count++;
                }

                if (priceCheckBox.isChecked()) {
                    count++;
                }

                if (afterSaleSupportCheckBox.isChecked()) {
                    count++;
                }
                if (newModelCheckBox.isChecked()) {
                    count++;
                }

                if (brandAppealCheckBox.isChecked()) {
                    count++;
                }

                if (betterExchangeCheckBox.isChecked()) {
                    count++;
                }
                if (creditFacilityCheckBox.isChecked()) {
                    count++;
                }

                if (happyPriceCheckBox.isChecked()) {
                    count++;
                }

                if (happyFinanceCheckBox.isChecked()) {
                    count++;
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    count++;
                }

                if (othersCheckBox.isChecked()) {
                    count++;
                }

                if (didnotaskCheckBox.isChecked()) {
                    count++;
                }

                if (count == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_top_reason_selecting_hyundai));
                    selectingForHyundaiLayout.requestFocus();
                    return false;
                }
                // Checking Others also needs the other reason text, and the helper decides whether
                // that text is empty.
                if (othersCheckBox.isChecked()) {

                    String OtherReason = otherEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(OtherReason, otherEditText, "Please enter other reason")) {
                        return false;
                    }
                }

            }
            // Reached only after every check has passed. On every failure path the method has
            // already returned false.
            validation = true;
        }
        return validation;
    }

    /**
     * Delivery step of the lead form. It reads the widgets and posts the delivery to the server,
     * receiving the reply through WebHandlerListener.
     */

    // Builds the delivery request from the form fields; updates an existing delivery or stores a new one.
    private void sendDeliveryFormData() {
        String amountFinanced = financeEditText.getText().toString().trim();
        String paidAtDelivery = paymentAtDeliveryEditText.getText().toString().trim();
        String chasisValue = chasisValueEditText.getText().toString().trim();
        // The switch becomes 1 when on and 0 when off, and that number is sent as text.
        int sendAThankYouNote = 0;
        if (sendThankYouNoteSwitchCompat.isChecked())
            sendAThankYouNote = 1;
        String deliveryDate = deliveryDateEditText.getText().toString().trim();

        // The delivery date is reformatted only when the helper accepts it as non-empty. If
        // parsing fails, the trimmed text the user typed is sent unchanged and the stack trace is
        // printed.
        if (HelperFunction.checkStringEmpty(deliveryDate)) {
            try {
                // Input such as day, three-letter month and four-digit year separated by dashes is
                // reordered to year-month-day with a numeric month. The month name is parsed using
                // the device's default locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatdate.parse(deliveryDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Three outcomes follow from this test. A delivery model with an id above zero is updated
        // in place. A delivery model with an id of zero or below is stored as a new delivery. A
        // lead with no delivery model is also stored as new. When leadMasterModel is null, no
        // request is built or sent.
        if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
            int deliveryID = leadMasterModel.getDeliveryMasterModel().getId();
            if (deliveryID > 0) {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                // The update goes to a URL that carries the delivery id. It is sent as a POST
                // whose _method field is "PATCH", so the server treats it as a partial update.
                request.setUrl("https://www.crm-portal.example/delivery/" + deliveryID + "/update");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // The 2 is only the starting capacity. The list grows to hold every pair added
                // below.
                List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                // Sent as a form field rather than as the HTTP verb. The request method itself
                // stays POSTTEST or multipart.
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.chasis_number.name(), chasisValue));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDate));

                // reference_taken is sent only when the screen is in the delivery state, the mode
                // is "secondReferenceInitiated" and the switch is on. A switch that is off adds no
                // pair rather than "0".
                if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated") && referenceTakenSwitchCompat.isChecked()) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
                }

                // another_reference follows the same rule with the "secondReferenceOnProcess" mode
                // and its own switch.
                if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess") && anotherReferenceTakenSwitchCompat.isChecked()) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
                }

                // findViewById is called before the -1 check. With no selection it returns null,
                // and getText is reached only after the check passes.
                int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
                RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                    String carSoldType = carSoldRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(carSoldType)) {
                        // The car_sold pair is added only when the button text matches one of the
                        // two territory strings. Any other label is dropped silently.
                        if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        }
                    }
                }

                int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
                if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String addressType = addressTypeRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(addressType)) {
                        // The address_type pair is sent only for the urban or rural labels. The
                        // comparison ignores case.
                        if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        }
                    }
                }

                int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
                if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String exchangeType = exchangeTypeRadioButton.getText().toString();
                    if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                        // The insurance expiry follows the same dd-MMM-yyyy to yyyy-MM-dd
                        // conversion. There is no emptiness check first, so blank text throws
                        // ParseException, and the raw text is kept.
                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeRadioGroup.getCheckedRadioButtonId() != -1) {
                            // Only a checked id greater than 1 is read. The -1 of an empty group,
                            // and ids 0 and 1, add no insurance_inhouse_type.
                            if (insuranceModeTypeId > 1) {
                                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                                String insuranceMode = insuranceModeRadioButton.getText().toString();
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                            }
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        // getSelectedItem is dereferenced directly, so the spinner must hold a
                        // selection when the form is sent.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeRadioGroup.getCheckedRadioButtonId() != -1) {
                            if (insuranceModeTypeId > 1) {
                                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                                String insuranceMode = insuranceModeRadioButton.getText().toString();
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                            }
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        // A fixed marker value is sent alongside the out-house choice. The reason
                        // pairs follow it.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                        ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                        if (betterPricingOutsideReasonCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                        }
                        if (ownLongTermAgentCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                        }
                        if (dsaCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (marriageCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (noneOfTheAboveCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        // The list is always created just above, so this test always passes. An
                        // empty list adds no pairs.
                        if (insuranceOuthouseReasonList != null) {
                            for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                                // Each checked reason becomes its own pair under the key held in
                                // insurance_outhouse_reason, in checkbox order. For example, two
                                // checked boxes give two pairs with the same key.
                                paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                            }
                        }
                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    }
                }

                int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
                if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                    // Yes sends extended_warranty "1" and, if chosen, the year label. The year
                    // label is lower-cased, so "2 Years" becomes "2 years".
                    if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            // toLowerCase uses the default locale, so the sent text depends on the
                            // device language settings.
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                    } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                        // No sends "0", a fixed marker, any chosen year, and one pair per checked
                        // reason under the key held in extended_warranty_no.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                        ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                        if (planNotSuitableCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                        }
                        if (excessiveRunningCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                        }
                        if (costlyReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (marriageCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (dsaCaseReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (notInterestedCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                        }
                        if (noneAboveCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (extendedWarrantyReasonList != null) {
                            for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                                // The pairs follow checkbox order and share one key. No boxes
                                // checked means no reason pairs.
                                paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                            }
                        }
                    }
                }

                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    String balanceAmount = outstandingAmountEditText.getText().toString().trim();
                    // Balance-reason fields are added only when the outstanding amount has text
                    // and parses above zero. Double.parseDouble throws NumberFormatException on
                    // non-numeric text such as "1,000", and nothing here catches it.
                    if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                // The cash and finance modes share the management-approval and
                                // other branches. Only the finance mode has the
                                // finance_amount_pending choice. Any other spinner value adds
                                // nothing.
                                if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    // Approval sends the typed approver name and reason as
                                    // entered, without trimming.
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                }
                            } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                }
                            }
                        }
                    }
                }

                int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
                if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                    // Yes sends accessories_sold "1" with the amount text as typed. The amount is
                    // not trimmed or checked.
                    if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                    } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                        // No sends "0", a fixed marker, and one pair per checked reason under the
                        // key held in accessories_sold_no.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                        ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                        if (boughtTopEndModelCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                        }
                        if (customerDidNotLikeReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                        }
                        if (notAvailableReasonCheckBox.isChecked()) {
                            // In this path the not-available box sends the not_available string.
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_available));
                        }
                        if (marriageCaseReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (outsideDSAReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                        }
                        if (costlyReasonsCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (noneAboveReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (accessoriesSoldNoReasonList != null) {
                            for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                            }
                        }
                    }
                }

                int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
                if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String rsaSold = rsaSoldRadioButton.getText().toString();
                    // Yes sends rsa "1". No sends "0", a fixed marker and the spinner's reason.
                    if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                    } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                        String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                        // The free-text value is added only when the spinner shows the others
                        // label.
                        if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                        }
                    }
                }

                if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
                    // Name fields come from the delivery model on update and are skipped when
                    // empty.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                }

                Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

                String documentModelImagePath = "";
                if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                    ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                    if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                        for(int i = 0; i < documentsModelArrayList.size(); i++){
                            DocumentsModel documentsModel = documentsModelArrayList.get(i);
                            // The last document in the list that passes this test supplies the
                            // path. Later matches overwrite earlier ones. If none pass, the path
                            // stays the empty string.
                            if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                documentModelImagePath = documentsModel.getFileName();
                            }
                        }
                    }
                }

                ArrayList<String> brandReasonArrayList = new ArrayList<String>();

                if (designCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.design));
                }
                if (performanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.performance));
                }
                if (mileageCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.mileage));
                }
                if (ridecomfortCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
                }
                if (resaleValueCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.resale_value));
                }
                if (priceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.price));
                }
                if (afterSaleSupportCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
                }
                if (newModelCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.new_model));
                }
                if (brandAppealCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
                }
                if (betterExchangeCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
                }
                if (creditFacilityCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
                }
                if (happyPriceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
                }
                if (happyFinanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
                }
                if (didnotaskCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
                }
                if (othersCheckBox.isChecked()) {
                    // Free text is included only when the others box is checked and the helper
                    // accepts the text as non-empty.
                    if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                        brandReasonArrayList.add(otherEditText.getText().toString());
                }

                // The list is never null here. An empty list adds no brand-reason pairs.
                if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                    for (int i = 0; i < brandReasonArrayList.size(); i++) {
                        // One pair per selected brand reason, all under the same bracketed key, in
                        // checkbox order.
                        paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                    }
                }

                if (customerPhotoImageUri != null) {
                    // The cached file is looked up by the document path found above. The customer
                    // photo is attached only when a cached file exists and its Uri differs from
                    // the chosen one. With no cached file, nothing is uploaded even though a photo
                    // was picked.
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(customerPhotoImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                            // The method switches from POSTTEST to multipart only when a file is
                            // actually attached. Otherwise the request stays a plain name-value
                            // POST.
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            // The same map instance is passed again if the insurance photo is
                            // added later, so both files travel in one multipart request.
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                if (insuranceImageUri != null) {
                    // The insurance photo is compared against the same document path as the
                    // customer photo, not a separate insurance document.
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(insuranceImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                // Parameters are attached only after every section has appended its pairs. Pairs
                // added after this call would not be part of the list that is set here.
                request.setParamscheck(paramsParam);
                // The response type tells the listener this reply belongs to a delivery create or
                // update.
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);
            } else {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("https://www.crm-portal.example/delivery/store");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // Like the update path, this list starts with capacity 2 and grows.
                List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));

                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                    // On store, name fields come from the lead listing model instead of the
                    // delivery model.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }

                // The bracketed keys let the server read repeated fields as arrays.
                String phone = "phone[]", phoneID = "phone_id[]", phoneType = "phone_type[]";
                ArrayList<String> stringArrayList = new ArrayList<>();
                if (leadMasterModel != null) {
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        // Only the first phone entry is sent, using its id, value and type.
                        paramsParam.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramsParam.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                        paramsParam.add(new BasicNameValuePair(phoneType, phoneEmailModelArrayList.get(0).getType()));
                    }
                }

                Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

                String documentModelImagePath = "";
                if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                    ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                    if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                        for(int i = 0; i < documentsModelArrayList.size(); i++){
                            DocumentsModel documentsModel = documentsModelArrayList.get(i);
                            if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                documentModelImagePath = documentsModel.getFileName();
                            }
                        }
                    }
                }

                int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
                RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                    String carSoldType = carSoldRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(carSoldType)) {
                        if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        }
                    }
                }

                int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
                if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String addressType = addressTypeRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(addressType)) {
                        if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        }
                    }
                }

                int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
                if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String exchangeType = exchangeTypeRadioButton.getText().toString();

                    // This path adds the insurance pair before branching. The in-house and
                    // out-house branches then add it again, so the request carries that key twice
                    // for those choices. With n_a chosen, it also carries it twice.
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));

                    if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeId = insuranceModeRadioGroup.getCheckedRadioButtonId();

                        // This path has no separate -1 test. The greater-than-1 rule alone keeps
                        // an unchecked group from being read.
                        if (insuranceModeId > 1) {
                            RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeId);
                            String insuranceMode = insuranceModeRadioButton.getText().toString();
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeTypeId > 1) {
                            RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                            String insuranceMode = insuranceModeRadioButton.getText().toString();
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                        ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                        if (betterPricingOutsideReasonCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                        }
                        if (ownLongTermAgentCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                        }
                        if (dsaCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (marriageCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (noneOfTheAboveCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (insuranceOuthouseReasonList != null) {
                            for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                            }
                        }
                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    }
                }

                int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
                if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                    if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                    } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                        ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                        if (planNotSuitableCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                        }
                        if (excessiveRunningCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                        }
                        if (costlyReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (marriageCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (dsaCaseReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (notInterestedCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                        }
                        if (noneAboveCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (extendedWarrantyReasonList != null) {
                            for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                            }
                        }
                    }
                }

                int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
                if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                    if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                    } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                        ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                        if (boughtTopEndModelCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                        }
                        if (customerDidNotLikeReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                        }
                        if (notAvailableReasonCheckBox.isChecked()) {
                            // In the store paths the same box sends the not_applicable string.
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_applicable));
                        }
                        if (marriageCaseReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (outsideDSAReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                        }
                        if (costlyReasonsCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (noneAboveReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (accessoriesSoldNoReasonList != null) {
                            for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                            }
                        }
                    }
                }

                int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
                if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String rsaSold = rsaSoldRadioButton.getText().toString();
                    if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                    } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                        String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                        if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                        }
                    }
                }

                // Unlike the update path, this block does not look at the outstanding amount. The
                // balance-reason fields are added whenever the purchase mode and the spinner
                // choice match.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                            }
                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            }
                        }
                    }
                }

                ArrayList<String> brandReasonArrayList = new ArrayList<String>();

                if (designCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.design));
                }
                if (performanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.performance));
                }
                if (mileageCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.mileage));
                }
                if (ridecomfortCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
                }
                if (resaleValueCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.resale_value));
                }
                if (priceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.price));
                }
                if (afterSaleSupportCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
                }
                if (newModelCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.new_model));
                }
                if (brandAppealCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
                }
                if (betterExchangeCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
                }
                if (creditFacilityCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
                }
                if (happyPriceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
                }
                if (happyFinanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
                }
                if (didnotaskCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
                }
                if (othersCheckBox.isChecked()) {
                    if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                        brandReasonArrayList.add(otherEditText.getText().toString());
                }

                if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                    for (int i = 0; i < brandReasonArrayList.size(); i++) {
                        paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                    }
                }

                if (customerPhotoImageUri != null) {
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(customerPhotoImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                if (insuranceImageUri != null) {
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(insuranceImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                request.setParamscheck(paramsParam);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);
            }
        } else if (leadMasterModel != null) {
            // With no delivery model, a new delivery is stored using only the lead's listing data
            // and the form.
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            // The store URL takes no delivery id. The lead is identified by the lead_id pair.
            request.setUrl("https://www.crm-portal.example/delivery/store");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));

            if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

            String phone = "phone[]", phoneID = "phone_id[]", phoneType = "phone_type[]";
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    paramsParam.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    paramsParam.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    paramsParam.add(new BasicNameValuePair(phoneType, phoneEmailModelArrayList.get(0).getType()));
                }
            }

            Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

            String documentModelImagePath = "";
            if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                    for(int i = 0; i < documentsModelArrayList.size(); i++){
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                            documentModelImagePath = documentsModel.getFileName();
                        }
                    }
                }
            }

            int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
            RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
            if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                String carSoldType = carSoldRadioButton.getText().toString();
                if (HelperFunction.checkStringEmpty(carSoldType)) {
                    if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                    } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                    }
                }
            }

            int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
            if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String addressType = addressTypeRadioButton.getText().toString();
                if (HelperFunction.checkStringEmpty(addressType)) {
                    if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                    } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                    }
                }
            }

            int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
            if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String exchangeType = exchangeTypeRadioButton.getText().toString();
                if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                    String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                        Date dobDate = formatdate.parse(insuranceExpiry);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        insuranceExpiry = dateFormat.format(dobDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    int insuranceModeId = insuranceModeRadioGroup.getCheckedRadioButtonId();

                    if (insuranceModeId > 1) {
                        RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeId);
                        String insuranceMode = insuranceModeRadioButton.getText().toString();
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                    }

                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                    String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                        Date dobDate = formatdate.parse(insuranceExpiry);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        insuranceExpiry = dateFormat.format(dobDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                    if (insuranceModeTypeId > 1) {
                        RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                        String insuranceMode = insuranceModeRadioButton.getText().toString();
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                    }

                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                    if (betterPricingOutsideReasonCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                    }
                    if (ownLongTermAgentCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                    }
                    if (dsaCaseCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                    }
                    if (marriageCaseCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (noneOfTheAboveCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (insuranceOuthouseReasonList != null) {
                        for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                        }
                    }
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                }
            }

            int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
            if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                    int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                    RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                    if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                    }

                } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                    int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                    RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                    if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                    }

                    ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                    if (planNotSuitableCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                    }
                    if (excessiveRunningCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                    }
                    if (costlyReasonCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                    }
                    if (marriageCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (dsaCaseReasonCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                    }
                    if (notInterestedCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                    }
                    if (noneAboveCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (extendedWarrantyReasonList != null) {
                        for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                        }
                    }
                }
            }

            int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
            if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                    ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                    if (boughtTopEndModelCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                    }
                    if (customerDidNotLikeReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                    }
                    if (notAvailableReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_applicable));
                    }
                    if (marriageCaseReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (outsideDSAReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                    }
                    if (costlyReasonsCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                    }
                    if (noneAboveReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (accessoriesSoldNoReasonList != null) {
                        for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                        }
                    }
                }
            }

            int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
            if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String rsaSold = rsaSoldRadioButton.getText().toString();
                if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                    String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                    if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                    }
                }

                // In this path the booking and balance-reason block sits inside the RSA check, so
                // its fields are only added when some RSA option is checked. No positive-balance
                // test applies here.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                            }
                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            }
                        }
                    }
                }
            }

            ArrayList<String> brandReasonArrayList = new ArrayList<String>();

            if (designCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                    brandReasonArrayList.add(otherEditText.getText().toString());
            }

            if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                for (int i = 0; i < brandReasonArrayList.size(); i++) {
                    paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                }
            }

            // The same photo rule applies here: an upload happens only when a cached file exists
            // and differs from the chosen Uri.
            if (customerPhotoImageUri != null) {
                File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                Uri localFileUri = null;
                if (localFile != null) {
                    localFileUri = Uri.fromFile(localFile);
                    if (!localFileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        request.setMultipartFilesDuplicate(myMultipartHashMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                Uri localFileUri = null;
                if (localFile != null) {
                    localFileUri = Uri.fromFile(localFile);
                    if (!localFileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        request.setMultipartFilesDuplicate(myMultipartHashMap);
                    }
                }
            }

            // Parameters are set last and the request is handed to the handler, which reports back
            // through this fragment.
            request.setParamscheck(paramsParam);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            handler.execute(request);
        }
    }

    public void closeFollowup() {
        // Stays 0 when there is no lead model, no followups or no workflow entries, and 0 is then
        // sent as the workflow id.
        int followUpId = 0;
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0)
                for (FollowupModel followupModel : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0)
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            // No break here, so the id kept is the one from the last workflow
                            // entry of the last followup in list order.
                            followUpId = followupWorkflowModel.getId();
                        }
                }
        }

        // The reason text is the third entry of the reason array, so that array must hold at least
        // three entries. This lookup sits outside the try below, so a shorter array throws out of
        // the method instead of being logged.
        String reason = getResources().getStringArray(R.array.reason_array)[2];
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadapp.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            // The status is always sent as "2" from this path, whatever the lead's current state.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), reason.toString()));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    public void changeLeadStatus(int statusDiscount) {
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.leadapp.example/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

            String leadState = "";

            // Only the first followup's state is used. A null leadMasterModel throws here, lands
            // in the catch below, and no request is sent.
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel model : followupModelArrayList) {
                    leadState = model.getState();
                    break;
                }
            }

            // The role decides where lead_status comes from. A user type matching none of the
            // three roles, or an empty one, sends the request with no lead_status at all.
            if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                if (HelperFunction.checkStringEmpty(leadState)) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), leadState));
                }
            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                // For a sales manager, a statusDiscount of exactly 1 uses CONSTANT_CHANGE_STATUS.
                // Any other value falls back to the first followup's state.
                if (statusDiscount==1){
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
                else if (HelperFunction.checkStringEmpty(leadState)) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), leadState));
                }
            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                // An admin always gets CONSTANT_CHANGE_STATUS. If it is null, toString throws, the
                // catch logs it, and nothing is sent.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their display text, so these strings must stay identical
                // to the entries in items above.
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Request code 3 is the one onActivityResult treats as a gallery pick.
                    startActivityForResult(photoPickerIntent, PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {

                    // currentImageView must already point at one of the two image views before
                    // this dialog opens; preview needs a BitmapDrawable actually shown in it.
                    if (currentImageView.getDrawable() != null &&
                            currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        // The extra is the Uri concatenated to a string, so an unset Uri arrives
                        // in the preview as the text "null".
                        if (currentImageView.getId() == customerPhotoImageView.getId())
                            intent.putExtra("path", customerPhotoImageUri + "");

                        if (currentImageView.getId() == insuranceImageView.getId())
                            intent.putExtra("path", insuranceImageUri + "");

                        startActivity(intent);

                    } else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        return getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Capturing Camera Image will launch camera app requested image capture
     */
    private void captureImage() {
        // Capture goes through the permission chain first: storage, then camera, then the actual
        // launch in loadImage.
        getOutputMediaFile();
    }

    /**
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    private void getOutputMediaFile() {
        boolean MediaFLAG = false;

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaFLAG = true;
        }
        // Storage is requested first with code 112. Camera is only checked once storage is
        // granted, so a first capture may take two permission prompts.
        if (!MediaFLAG)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        else {
            boolean cameraFlag = false;
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraFlag = true;
            }
            // Code 113 is answered in onRequestPermissionsResult, which calls loadImage directly
            // when granted.
            if (!cameraFlag) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                        .CAMERA}, Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {

        File mediaStorageDir;

        // With external storage mounted, photos go to the app's own Pictures subfolder; otherwise
        // they go to app-private files. A failed mkdirs is only logged, and the capture proceeds.
        if (isExternalStorageWritable()) {
            // SD card...
            mediaStorageDir = new File(
                    getActivity()
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");

        } else {
            // Phone memory
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Names resolve to the second, e.g. IMG_20240105_143012.jpg. Two captures within the same
        // second therefore target the same file.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Permission is granted explicitly to this camera package, and the intent flags below
        // grant it to whichever app handles the capture.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result handler loads the photo from this path, not from fileUri, so both must
        // describe the same file.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // If no app can take pictures, nothing is launched and the user gets no message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Request code 100 is the camera branch in onActivityResult.
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // We check which permission request is this, since we can make multiple
        // requests for different reasons.
        switch (requestCode) {
            // Granting storage re-enters getOutputMediaFile, which then moves on to the camera
            // permission check.
            case Constants.REQUEST_WRITE_STORAGE: {
                // If a request is cancelled its result array is empty, so we
                // check that
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, "
                                    + "it "
                                    + "cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Reached only after storage was already granted, so a grant here goes straight to
            // launching the camera.
            case Constants.REQUEST_CAMERA: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadImage();

                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, "
                                    + "it "
                                    + "cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        try {
            // Cancelled or failed results are ignored, and the previous image and Uri fields stay
            // as they were.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {
                        // fileUri was set in loadImage just before the camera launched. It can be
                        // null here if the fragment was recreated meanwhile.
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                                    currentImageView,
                                    defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri,
                                                                     View view) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri,
                                                                      View view,
                                                                      Bitmap loadedImage) {
                                            ImageLoader
                                                    .getInstance()
                                                    .getDiskCache()
                                                    .get(imageUri);

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri,
                                                                    View view,
                                                                    FailReason failReason) {

                                        }
                                    });
                        }

                        // The captured Uri is stored for whichever of the two image views was
                        // active when the dialog opened, and its remove button is shown.
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                        if (currentImageView.getId() == insuranceImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePhotoPicturePath + " is img path");
                            insuranceImageTextView.setVisibility(View.GONE);
                            removeInsuranceImageButton.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == PICK_FROM_FILE) {
                    // intent.getData() is the picked content Uri. A null Uri skips display but
                    // still goes on to assign null to the active image's Uri below.
                    mImageCaptureUri = intent.getData();
                    if (mImageCaptureUri != null) {
                        // A Uri that cannot be opened throws FileNotFoundException, which the
                        // outer catch logs, so the UI state below is not updated.
                        InputStream imageStream = getActivity().getContentResolver()
                                .openInputStream(mImageCaptureUri);
                        BitmapFactory
                                .decodeStream(imageStream);

                        File f = HelperFunction.getFile(mImageCaptureUri, getActivity());

                        // Display goes through a file path resolved from the content Uri, so the
                        // helper must return a readable local file.
                        ImageLoader.getInstance().displayImage(
                                "file://" + f.getPath(),
                                currentImageView,
                                defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ImageLoader
                                                .getInstance()
                                                .getDiskCache()
                                                .get(imageUri);


                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                View view, FailReason failReason) {

                                    }
                                });
                    }
                    try {
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                        if (currentImageView.getId() == insuranceImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePhotoPicturePath + " is img path");
                            insuranceImageTextView.setVisibility(View.GONE);
                            removeInsuranceImageButton.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError memoryError) {
            Log.e(ProfileFragment.class.getName(), memoryError.getMessage(), memoryError);
        }
    }

    /**
     * Returns true only when storage permission is already held. When it returns false, a request
     * with code 112 has been issued, and its answer continues into the camera flow, not back to
     * the caller.
     */
    private boolean getStoragePermission() {
        boolean MediaFLAG = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaFLAG = true;
        }
        if (!MediaFLAG) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }
        return MediaFLAG;
    }

    /**
     * Method to add a key-value pair to map with multiple values
     *
     * @param hashMap - hashmap to which the key-value has to be added
     * @param key     - the key to be added to the map
     * @param value   - the value to be added to the map
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key, Uri value) {
        // Appends to the list for key, so duplicates are kept. A key mapped to null gets a fresh
        // list. The same map is mutated and returned.
        ArrayList<Uri> tempList = null;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null)
                tempList = new ArrayList<Uri>();

            tempList.add(value);
        } else {
            tempList = new ArrayList<Uri>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }

    private void getDiscountCap() {

        try {
            WebHandler h = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Requires leadMasterModel and its listing model to be set. A failure in building the
            // URL is only logged, and no request goes out.
            request.setUrl("https://www.leadapp.example/product/" + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            // The listener tells this response apart by DISCOUNT_CAP, so the type must stay unique
            // among the requests this fragment sends.
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    private void alertSMDialog() {
        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed without pressing OK, which always opens the manager list
        // for delivery approval.
        alertDialogBuilder.setMessage(getString(R.string.delivery_form_sm_approval)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Fragment fragment;

                // The host activity must be MainActivity, or the cast below throws.
                fragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.delivery), quotationChangeStatus);

                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SMListFragment.class.getName());
            }
        });
        android.support.v7.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    private void getDeliveryApprovalDetail() {
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Requires a delivery master model with an id, else the exception is logged and no
            // request is made.
            request.setUrl("https://www.leadapp.example/delivery/"+leadMasterModel.getDeliveryMasterModel().getId()+"/showdeliveryapproval");
            // This reply arrives under DISCOUNT_APPROVAL, so the listener must handle that type
            // for the delivery approval detail.
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    private void showDiscountApprovalLayout() {

        String leadState = "";

        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                // Only the state of the first follow-up is used
                for (FollowupModel followupModel : followupModelArrayList) {
                    leadState = followupModel.getState();
                    break;
                }
            }

            // The DPR branch needs a non-empty state from the first follow-up; with no follow-ups
            // leadState stays "" and the else branch below restores the editable delivery form.
            if (HelperFunction.checkStringEmpty(leadState) && leadState.equalsIgnoreCase(getString(R.string.dpr))) {
                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                // The approval panel shows only to a sales manager or admin, only while the
                // discount request is still pending (status 0); any other user, or a decided
                // request, gets the normal delivery form.
                if (HelperFunction.checkStringEmpty(userType)
                        && (userType.equalsIgnoreCase(getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel != null && discountApprovalModel.getApprovalStatus() == 0) {

                    // While a request awaits approval, the delivery, cancel and redirect actions
                    // are hidden so the delivery cannot go ahead before a decision, and the
                    // payment, finance, thank-you and photo inputs are locked.
                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookingQuoteButton.setEnabled(true);
                    deliveryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);

                    paymentAtDeliveryEditText.setEnabled(false);
                    financeEditText.setEnabled(false);
                    sendThankYouNoteSwitchCompat.setEnabled(false);
                    customerPhotoImageView.setEnabled(false);
                    customerPhotoImageView.setClickable(false);
                    insuranceImageView.setEnabled(false);
                    insuranceImageView.setClickable(false);
                    // The booking quote button stays visible only when
                    // checkBookingDuplicateValue() returns true; it was enabled just above so it
                    // can be tapped once shown.
                    if (checkBookingDuplicateValue()) {
                        bookingQuoteButton.setVisibility(View.VISIBLE);
                    } else {
                        bookingQuoteButton.setVisibility(View.GONE);
                    }

                    // This check is always true here, since the enclosing condition already
                    // requires a non-null model.
                    if (discountApprovalModel != null) {
                        // The "#" pattern shows whole numbers only, so 1499.6 is shown as 1500.
                        DecimalFormat decimalFormat = new DecimalFormat("#");
                        if (discountApprovalModel.getDiscountCap() >= 0.0)
                            thresholdDiscountTextView.setText(String.valueOf(decimalFormat.format(discountApprovalModel.getDiscountCap())));
                        if (discountApprovalModel.getDiscountGiven() >= 0.0)
                            discountGivenTextView.setText(String.valueOf(decimalFormat.format(discountApprovalModel.getDiscountGiven())));

                        // The excess is given minus cap, e.g. a cap of 5000 and 6500 given shows
                        // 1500; when the discount is within the cap the difference is negative and
                        // the field is left untouched.
                        double discountExceeding = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();
                        if (discountExceeding >= 0.0)
                            discountExceededTextView.setText(String.valueOf(decimalFormat.format(discountExceeding)));

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                            discountReasonLayout.setVisibility(View.VISIBLE);
                        } else {
                            discountReasonLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    paymentAtDeliveryEditText.setEnabled(true);
                    // The finance amount can be edited only when the purchase mode is "Finance",
                    // case-insensitive; with an empty mode the field keeps its current enabled
                    // state.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                        if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance")) {
                            financeEditText.setEnabled(true);
                        } else {
                            financeEditText.setEnabled(false);
                        }
                    }
                    sendThankYouNoteSwitchCompat.setEnabled(true);
                    customerPhotoImageView.setEnabled(true);
                    customerPhotoImageView.setClickable(true);
                    deliveryButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    bookingQuoteButton.setVisibility(View.GONE);
                }

            } else {
                // This repeats the normal-form setup of the branch above for leads whose first
                // follow-up is not in the DPR state.
                paymentAtDeliveryEditText.setEnabled(true);
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                    if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeEditText.setEnabled(true);
                    } else {
                        financeEditText.setEnabled(false);
                    }
                }
                sendThankYouNoteSwitchCompat.setEnabled(true);
                customerPhotoImageView.setEnabled(true);
                customerPhotoImageView.setClickable(true);
                deliveryButton.setVisibility(View.VISIBLE);
                discountApprovalLayout.setVisibility(View.GONE);
                deliveryRedirectButton.setVisibility(View.GONE);
                bookingQuoteButton.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Posts the manager's decision on the pending discount request; nothing is sent unless a
     * discount request with a positive id exists.
     */
    private void sendDeliveryApprovalStatus(String approvalStatus, String receivedDeliveryRejectedReason) {

        if (leadMasterModel.getDiscountApprovalModel() != null && leadMasterModel.getDiscountApprovalModel().getId() > 0) {
            try {
                // The true flag is passed here, unlike the thank-you note call, which passes
                // false.
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);
                ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
                // The URL uses the delivery record id, while the request body carries the discount
                // request id, so both models must be loaded first.
                ycRequest.setUrl("https://www.crm-service.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/deliveryapprovalresponse");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), approvalStatus);
                // A rejection reason is sent only for "Rejected"; any other status leaves
                // request_response out of the body.
                if (approvalStatus.equalsIgnoreCase("Rejected")) {
                    jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), receivedDeliveryRejectedReason);
                }
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);
                ycRequest.setParams(jsonObject);
                // The reply comes back to this fragment as a WebHandlerListener, tagged
                // DISCOUNT_CAP_STATUS so the callback can tell it apart from other requests.
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
                webHandler.execute(ycRequest);
            } catch (Exception ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Turns every input on the delivery form on or off together, for example to lock the whole
     * form read-only.
     */
    private void setEnableDisableFields(boolean isEnable) {
        financeEditText.setEnabled(isEnable);
        paymentAtDeliveryEditText.setEnabled(isEnable);
        outstandingAmountEditText.setEnabled(isEnable);
        sendThankYouNoteSwitchCompat.setEnabled(isEnable);
        customerPhotoImageView.setEnabled(isEnable);
        insuranceImageView.setEnabled(isEnable);
        removeCustomerPhotoImageButton.setEnabled(isEnable);
        insurancExpirationCalendarButton.setEnabled(isEnable);
        insuranceExpirationEditText.setEnabled(isEnable);


        betterPricingOutsideReasonCheckBox.setEnabled(isEnable);
        ownLongTermAgentCheckBox.setEnabled(isEnable);

        dsaCaseCheckBox.setEnabled(isEnable);

        marriageCaseCheckBox.setEnabled(isEnable);

        noneOfTheAboveCheckBox.setEnabled(isEnable);
        inHouseRadioButton.setEnabled(isEnable);
        outHouseRadioButton.setEnabled(isEnable);

        naRadioButton.setEnabled(isEnable);
        extendedWarrantyYesRadioButton.setEnabled(isEnable);
        extenedWarrantyNoRadioButton.setEnabled(isEnable);
        twoYearsRadioButton.setEnabled(isEnable);
        threeYearsRadioButton.setEnabled(isEnable);
        fourYearsRadioButton.setEnabled(isEnable);
        fiveYearsRadioButton.setEnabled(isEnable);


        planNotSuitableCheckBox.setEnabled(isEnable);
        excessiveRunningCheckBox.setEnabled(isEnable);
        costlyReasonCheckBox.setEnabled(isEnable);
        marriageCheckBox.setEnabled(isEnable);
        dsaCaseReasonCheckBox.setEnabled(isEnable);
        notInterestedCheckBox.setEnabled(isEnable);
        noneAboveCheckBox.setEnabled(isEnable);

        accessoriesSoldYesRadioButton.setEnabled(isEnable);
        accessoriesSoldNoRadioButton.setEnabled(isEnable);
        rsaSoldYesRadioButton.setEnabled(isEnable);
        rsaSoldNoRadioButton.setEnabled(isEnable);
        rsaSoldNoReasonSpinner.setEnabled(isEnable);
        accessoriesValueEditText.setEnabled(isEnable);

        boughtTopEndModelCheckBox.setEnabled(isEnable);
        customerDidNotLikeReasonCheckBox.setEnabled(isEnable);
        notAvailableReasonCheckBox.setEnabled(isEnable);
        marriageCaseReasonCheckBox.setEnabled(isEnable);
        outsideDSAReasonCheckBox.setEnabled(isEnable);
        costlyReasonsCheckBox.setEnabled(isEnable);
        noneAboveReasonCheckBox.setEnabled(isEnable);

        withinTerritoryRadioButton.setEnabled(isEnable);
        outsideTerritoryRadioButton.setEnabled(isEnable);

        ruralRadioButton.setEnabled(isEnable);
        urbanRadioButton.setEnabled(isEnable);
        otherValueEditText.setEnabled(isEnable);

        referenceTakenSwitchCompat.setEnabled(isEnable);
        anotherReferenceTakenSwitchCompat.setEnabled(isEnable);
        // Switches and disbursal radio buttons also get setClickable, in step with their enabled
        // state.
        referenceTakenSwitchCompat.setClickable(isEnable);
        anotherReferenceTakenSwitchCompat.setClickable(isEnable);

        balanceAmountReasonSpinner.setEnabled(isEnable);
        individualReasonEditText.setEnabled(isEnable);


        disbursalAmountReceivedRadioButton.setEnabled(isEnable);
        disbursalAmountPendingRadioButton.setEnabled(isEnable);
        disbursalAmountReceivedRadioButton.setClickable(isEnable);
        disbursalAmountPendingRadioButton.setClickable(isEnable);
        disbursalAmountEditText.setEnabled(isEnable);


        individualNameEditText.setEnabled(isEnable);
        otherReasonEditText.setEnabled(isEnable);

        insuranceCompanyNameSpinner.setEnabled(isEnable);
        insuranceImageView.setEnabled(isEnable);
        insuranceImageTextView.setEnabled(isEnable);
        removeInsuranceImageButton.setEnabled(isEnable);
        onlineInsuranceRadioButton.setEnabled(isEnable);
        offlineInsuranceRadioButton.setEnabled(isEnable);
        brokerNameEditText.setEnabled(isEnable);
        brokerMobileEditText.setEnabled(isEnable);
        brokerAmountEditText.setEnabled(isEnable);
        brokerCityEditText.setEnabled(isEnable);

        exchangeCarColorValueTextView.setEnabled(isEnable);
        exchangeCarRegNoValueTextView.setEnabled(isEnable);
        exchangeAmountAdjustEditText.setEnabled(isEnable);
        dateofBookingValueTextView.setEnabled(isEnable);
        bookingQuoteButton.setEnabled(isEnable);

        deliveryDateEditText.setEnabled(isEnable);
        chasisValueEditText.setEnabled(isEnable);

        designCheckBox.setEnabled(isEnable);
        performanceCheckBox.setEnabled(isEnable);
        mileageCheckBox.setEnabled(isEnable);
        ridecomfortCheckBox.setEnabled(isEnable);
        resaleValueCheckBox.setEnabled(isEnable);
        priceCheckBox.setEnabled(isEnable);
        afterSaleSupportCheckBox.setEnabled(isEnable);
        newModelCheckBox.setEnabled(isEnable);
        brandAppealCheckBox.setEnabled(isEnable);
        betterExchangeCheckBox.setEnabled(isEnable);
        creditFacilityCheckBox.setEnabled(isEnable);
        happyPriceCheckBox.setEnabled(isEnable);
        happyFinanceCheckBox.setEnabled(isEnable);
        friendFamilyRecommendCheckBox.setEnabled(isEnable);
        othersCheckBox.setEnabled(isEnable);
        didnotaskCheckBox.setEnabled(isEnable);
        otherEditText.setEnabled(isEnable);

    }

    /**
     * Asks the server to send the thank-you note for this delivery; it needs a delivery record to
     * build the URL.
     */
    private void sendThankYouNote() {

        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("https://www.crm-service.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/sendthankyounote");

            // The DELIVERY_SEND_THANKYOU_NOTE type lets the shared listener callback route this
            // reply.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Fills a spinner from a string-array resource, using the platform's stock item and dropdown
     * layouts.
     */
    private void populateSpinner(Spinner spinnerField, int stringArrayID) {
        Resources res = getResources();
        ArrayAdapter<String> arrayAdp = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(stringArrayID));
        arrayAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerField.setAdapter(arrayAdp);
    }

    /**
     * Remembers the field and calendar being edited so the picked date can be written back to the
     * right field.
     */
    public void showDateDialog(final EditText dateField, Calendar newDateOfBirthCal, final int recivedRequestCode) {

        activeDateDisplay = dateField;
        activeDate = newDateOfBirthCal;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateField, recivedRequestCode);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Unlike showDateDialog, this variant passes dateOfSR to the picker and does not update
     * activeDate or activeDateDisplay.
     */
    public void showDateDialog2(final EditText dateField, Calendar newDateOfBirthCal, final int recivedRequestCode, String dateOfSR) {

        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateField, recivedRequestCode, dateOfSR);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Booking and Quotation difference
     **/
    public void bookingQuotation(String profileFinalTotal) {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

        // With no quotation masters the flag keeps its previous value. With masters but no booking
        // entry the total is 0, so the flag is false only when profileFinalTotal is "0".
        if (quotationMasterModelArrayList != null) {
            double totalAmount = 0;
            double discountTotal = 0;
            double dealerDiscountTotal = 0;
            DecimalFormat decim = new DecimalFormat("#");
            if (quotationMasterModelArrayList.size() > 0) {
                for (int p = 0; p < quotationMasterModelArrayList.size(); p++) {

                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(p);
                    if (quotationMasterModel != null) {

                        quotationMasterModel.getColorID();
                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                            if (quotationsModelArrayList != null) {
                                if (quotationsModelArrayList.size() > 0) {
                                    for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                        OfferDetailModel leadModel = new OfferDetailModel();
                                        if (quotationsModel != null) {
                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                leadModel.setName(quotationsModel.getDescription());
                                            }
                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                leadModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                            }
                                            if (quotationsModel.getAmount() > 0) {
                                                leadModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                // Scheme lines are never added to the amount total;
                                                // only non-scheme lines with a price group count. A
                                                // line with no price group is left out too, even
                                                // when its amount is positive.
                                                if (HelperFunction.checkStringEmpty(leadModel.getPriceGroup()) && !leadModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                    totalAmount += quotationsModel.getAmount();
                                                }
                                            } else {
                                                leadModel.setAmount("0");
                                            }

                                            if (quotationsModel.getDiscount() > 0) {
                                                leadModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                discountTotal += quotationsModel.getDiscount();
                                            } else {
                                                leadModel.setDiscount("0");
                                            }

                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                // parseInt throws NumberFormatException when the ID
                                                // is not an integer, and nothing in this method
                                                // catches it.
                                                leadModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                            }
                                            leadModel.setSelected(quotationsModel.isFree());
                                            // A free item gives back both its discount and its
                                            // amount, so a free line adds nothing to the final
                                            // total. Example: amount 500 and discount 50 add 500
                                            // and 50 above, then both are taken off here, leaving
                                            // 0 net.
                                            if (quotationsModel.isFree()) {
                                                discountTotal -= quotationsModel.getDiscount();
                                                // This subtracts even when the amount was not added
                                                // above, so a free scheme line, or one with no price
                                                // group, with amount 300 lowers the total by 300.
                                                totalAmount -= quotationsModel.getAmount();
                                            }
                                            if (quotationsModel.getPrice() > 0) {
                                                leadModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                            }
                                            if (quotationsModel.getSchemeCost() > 0) {
                                                // The round trip through a string gives back the
                                                // same double value.
                                                leadModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                            }

                                            if (HelperFunction.checkStringEmpty(leadModel.getPriceGroup()) && leadModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                if (HelperFunction.checkStringEmpty(leadModel.getDiscount()) && HelperFunction.checkStringEmpty(leadModel.getPrice())) {
                                                    // Dealer discount on accessories is counted only
                                                    // when the discount is larger than the unit price.
                                                    // Example: amount 1000, discount 1200, price 900
                                                    // gives a difference of -200; since 900 > -200 it
                                                    // becomes 900 - (-200) = 1100 added to the dealer
                                                    // discount.
                                                    if (Double.parseDouble(leadModel.getDiscount()) > Double.parseDouble(leadModel.getPrice())) {
                                                        double totalDiffer = Double.parseDouble(leadModel.getAmount()) - Double.parseDouble(leadModel.getDiscount());
                                                        if (Double.valueOf(leadModel.getPrice()) > totalDiffer) {
                                                            totalDiffer = Double.parseDouble(leadModel.getPrice()) - totalDiffer;
                                                        }
                                                        dealerDiscountTotal += totalDiffer;
                                                    }
                                                }
                                            }
                                            //Calculate Dealer Discount
                                            if (leadModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                if (HelperFunction.checkStringEmpty(leadModel.getDiscount())) {
                                                    dealerDiscountTotal += Double.parseDouble(leadModel.getDiscount());
                                                }
                                            }
                                            //Calculate Scheme Discount
                                            if (leadModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                // String.valueOf on a double is never empty, so
                                                // scheme cost is always added for scheme lines; a
                                                // cost of 0 or less was never set on the model.
                                                if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getSchemeCost()))) {
                                                    dealerDiscountTotal += leadModel.getSchemeCost();
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                            // Only the first quotation master named booking is read; any later one
                            // with the same name is ignored.
                            break;
                        }
                    }
                }
            }
            // Final ex-showroom price is the counted amounts less all discounts.
            // dealerDiscountTotal is built up above but does not feed into this value.
            double finalExShowroomPrice = totalAmount - discountTotal;

            // The "#" pattern drops the fraction, so 12345.6 becomes "12346" with DecimalFormat's
            // default half-even rounding. The profile total has to be passed in this same
            // whole-number form, or the two never compare equal.
            String finalPrice = decim.format(finalExShowroomPrice);
            String bookingFinalPrice = String.valueOf(finalPrice);

            // The case-insensitive string compare means any formatting difference, such as
            // "12346.0", marks the quotation as changed.
            if (bookingFinalPrice.equalsIgnoreCase(profileFinalTotal)) {
                quotationChangeStatus = false;

            } else {
                quotationChangeStatus = true;
            }
        }
    }
    /** Booking and Quotation difference **/

    private void rejectReasonDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);

        TextView okButton = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);

        // The OK text is underlined by adding to the current paint flags, so flags already set
        // stay in place.
        okButton.setPaintFlags(okButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okButton.setText("OK");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes on OK whether or not the reason was accepted, so an empty
                // reason closes it without sending anything.
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String deliveryRejectReason = reasonEditText.getText().toString().trim();
                    // Rejection is sent only with a non-empty trimmed reason.
                    sendDeliveryApprovalStatus("Rejected", deliveryRejectReason);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void insuranceCompanyList() {

        // Any exception while building or starting the request is only logged, and the list is
        // simply not requested.
        try {
            WebHandler wHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealer-portal.example/insurance/listall");

            JSONObject jsonRequestParams = new JSONObject();

            // An empty JSON object is sent because this GET takes no parameters.
            request.setParams(jsonRequestParams);
            request.setResponseType(Constants.RESPONSE_TYPE.INSURANCE_COMPANY_LIST);

            wHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Checks whether the booking quotation holds entries that the delivery quotation does not
     **/
    private boolean checkBookingDuplicateValue() {

        // Find the delivery quotation list
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<QuotationsModel> bookingQuotationsModelArrayList = new ArrayList<>();
        ArrayList<QuotationsModel> deliveryQuotationsModelArrayList = new ArrayList<>();
        if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName())) {
                    if (quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.delivery))) {
                        deliveryQuotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        break;
                    }
                }
            }
        }
        // Find the booking quotation list
        if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName())) {
                    if (quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                        bookingQuotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        break;
                    }
                }
            }
        }

        //Remove Common Entry from Booking List
        if (bookingQuotationsModelArrayList != null && bookingQuotationsModelArrayList.size() > 0 &&
                deliveryQuotationsModelArrayList != null && deliveryQuotationsModelArrayList.size() > 0) {
            // removeAll compares with equals, so what counts as a common entry depends on
            // QuotationsModel.equals; without an override it is reference identity. This also
            // changes the list held by the booking quotation master in place, so the booking
            // entries shared with delivery are gone from leadMasterModel after this call.
            bookingQuotationsModelArrayList.removeAll(deliveryQuotationsModelArrayList);

            if (bookingQuotationsModelArrayList.size() > 0) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }


    /**
     * Update Delivery Customer information
     **/
    public void updateDelivery() {
        WebHandler wHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                int deliveryId = deliveryMasterModel.getId();
                // The update is sent only for a saved delivery with a positive ID; otherwise
                // nothing is sent and no response comes back.
                if (deliveryId > 0) {
                    request.setUrl("https://www.dealer-portal.example/delivery/" + deliveryId + "/update");
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    List<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
                    requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    // The request goes out as a POST carrying _method=PATCH, so the server handles
                    // it as a PATCH.
                    requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

                    if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
                        // Name fields are sent only when non-empty, so a blank value never clears
                        // what the server already holds.
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                        }

                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                        }
                    }

                    // The reference flag is sent only on the delivery step in the
                    // secondReferenceInitiated state. An unchecked switch sends nothing rather
                    // than "0".
                    if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated")) {
                        if (referenceTakenSwitchCompat.isChecked()) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
                        }
                    }

                    // The another-reference flag works the same way, only in the
                    // secondReferenceOnProcess state.
                    if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {
                        if (anotherReferenceTakenSwitchCompat.isChecked()) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
                        }
                    }
                    request.setParamscheck(requestParams);
                    request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_DELIVERY);
                    wHandler.execute(request);
                }
            }
        }
    }
    /** Update Delivery Customer information **/

    public void balanceAmountSpinnerValue() {
        // getSelectedItem returns null on an empty spinner, which would make this throw.
        String spinnerValue = balanceAmountReasonSpinner.getSelectedItem().toString();
        if (spinnerValue.equalsIgnoreCase(getString(R.string.other))) {
            otherReasonLinearLayout.setVisibility(View.VISIBLE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (spinnerValue.equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (spinnerValue.equalsIgnoreCase(getString(R.string.reason_management_approval))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Booking Customer Details web Call
     **/
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null) {
            // The field is updated before the check, so bookingId holds the model's ID even when
            // it is 0 or less and no call is made.
            bookingId = bookingMasterModel.getId();
            if (bookingId > 0) {
                WebHandler wHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("https://www.dealer-portal.example/booking/" + bookingId + "/update");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                List<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
                // POST with _method=PATCH, in the same way as the delivery update.
                requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));

                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModel.getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModel.getFirstName()));
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModel.getLastName()));
                    }
                }
                request.setParamscheck(requestParams);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                wHandler.execute(request);
            }
        }
    }
    /** Booking Customer Details web Call **/

    public void changeInDifference(double difference) {

        // A positive difference shows in red, a negative one in green and zero in the neutral
        // colour. NaN matches no branch and leaves the colour as it was.
        if (difference > 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference < 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference == 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        }
    }

    /**
     * Fills three read-only detail lists (delivery, enquiry, booking) from leadMasterModel. Each list
     * is the dataset owned by its RecyclerView adapter, and rows are appended to it in a fixed display
     * order.
     */
    /**
     * This method is used to initialize delivery form
     */
    private void initDeliveryForm()
    {
        FragmentActivity activity = getActivity();
        // getString throws IllegalStateException when the fragment is not attached. The catch only
        // logs it. Rows added before the throw stay in the list, and notifyDataSetChanged and the
        // later steps in the chain are skipped.
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                // The result is not used here. initBookingFormData reads the delivery model
                // itself.
                leadMasterModel.getDeliveryMasterModel();
                BookingFormDataListAdapter dataListAdapter = (BookingFormDataListAdapter) deliveryDetailRecycleView.getAdapter();
                if (dataListAdapter != null)
                {
                    ArrayList<BookingFormDataModel> deliveryFormDataModelArrayList = dataListAdapter.getmDataset();
                    if (deliveryFormDataModelArrayList != null && leadMasterModel != null)
                    {
                        // Holds a leading space when only the last name is present, for example "
                        // Last". It is stored untrimmed, unlike the enquiry and booking names.
                        String SCName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()))
                        {
                            SCName = leadListingModel.getScassignedfirstName();
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName()))
                        {
                            SCName = SCName + " " + leadListingModel.getScassignedlastName();
                        }
                        if (HelperFunction.checkStringEmpty(SCName))
                        {
                            BookingFormDataModel scNameModel;
                            // A user type of 1 uses the sm_name label. Every other value uses
                            // sc_name.
                            if ( leadListingModel.getUserType() == 1 )
                            {
                                scNameModel = new BookingFormDataModel(getString(R.string.sm_name), SCName);
                            }
                            else
                            {
                                scNameModel = new BookingFormDataModel(getString(R.string.sc_name), SCName);
                            }
                            deliveryFormDataModelArrayList.add(scNameModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId()))
                        {
                            BookingFormDataModel dmsIDModel = new BookingFormDataModel(getString(R.string.dms_id), leadListingModel.getDmsId());
                            deliveryFormDataModelArrayList.add(dmsIDModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource()))
                        {
                            BookingFormDataModel leadSourceModel = new BookingFormDataModel(getString(R.string.lead_sources), leadListingModel.getLeadSource());
                            deliveryFormDataModelArrayList.add(leadSourceModel);
                        }
                        // The other source is appended in brackets with no space, for example
                        // "Source(Other)". It is shown only when the main source is present.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation()))
                        {
                            String sourceofInformation = leadListingModel.getSourceOfInformation();
                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation()))
                            {
                                sourceofInformation = sourceofInformation + "(" + leadListingModel.getOtherSourceOfInformation() + ")";
                            }
                            BookingFormDataModel leadSourceModel = new BookingFormDataModel(getString(R.string.source_of_information), sourceofInformation);
                            deliveryFormDataModelArrayList.add(leadSourceModel);
                        }

                        // Stays 0 when the lead has no positive primary variant. The loop below
                        // then matches products whose variant ID is 0.
                        int primaryVariantID = 0;
                        if ( leadListingModel.getPrimaryVariantId() > 0 )
                        {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if ( productModelArrayList != null && productModelArrayList.size() > 0 )
                        {
                            for ( int i = 0; i < productModelArrayList.size(); i++ )
                            {
                                ProductModel productModel = productModelArrayList.get(i);
                                // Only the first product with a matching variant is used; break
                                // stops the search. Model and variant rows are added only when
                                // both names pass the check.
                                if ( productModel != null && productModel.getVariantID() == primaryVariantID )
                                {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                    {
                                        BookingFormDataModel modelModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName().toString().trim());
                                        deliveryFormDataModelArrayList.add(modelModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                    {
                                        BookingFormDataModel variantModel = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName().toString().trim());
                                        deliveryFormDataModelArrayList.add(variantModel);
                                    }
                                    break;
                                }
                            }
                        }

                        // Colour comes from the booking model here, not from the delivery model.
                        if ( bookingMasterModel != null )
                        {
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            if ( colorModel != null && HelperFunction.checkStringEmpty(colorModel.getColor()) )
                            {
                                BookingFormDataModel colorsModel = new BookingFormDataModel(getString(R.string.color_delivery), colorModel.getColor().trim());
                                deliveryFormDataModelArrayList.add(colorsModel);
                            }
                        }
                    }
                    dataListAdapter.notifyDataSetChanged();
                    initEnquiryForm();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * This method is used to initialize enquiry/EPR form
     */
    private void initEnquiryForm()
    {
        FragmentActivity activity = getActivity();
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                BookingFormDataListAdapter dataListAdapter2 = (BookingFormDataListAdapter) enquiryDetailRecycleView.getAdapter();
                if (dataListAdapter2 != null)
                {
                    ArrayList<BookingFormDataModel> enquiryFormDataModelArrayList = dataListAdapter2.getmDataset();
                    if (enquiryFormDataModelArrayList != null && leadMasterModel != null)
                    {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getEprDate()))
                        {
                            try
                            {
                                // The input is expected as "yyyy-MM-dd hh:mm:ss" and shown as
                                // "dd-MMM-yyyy", with the month abbreviated in the default locale.
                                // On ParseException the date row is skipped, and the name row is
                                // still added.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                Date date = formatdate.parse(leadListingModel.getEprDate());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String eprDate = dateFormat.format(date);
                                if (HelperFunction.checkStringEmpty(eprDate))
                                {
                                    BookingFormDataModel dateofLeadEnquiry = new BookingFormDataModel(getString(R.string.date_of_enquiry), eprDate);
                                    enquiryFormDataModelArrayList.add(dateofLeadEnquiry);
                                }
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Each non-empty part is trimmed, its first letter is capitalised, and a
                        // space is added after it. The final trim removes the trailing space when
                        // the last name is absent.
                        String eprName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                        {
                            eprName = eprName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }
                        if (HelperFunction.checkStringEmpty(eprName))
                        {
                            BookingFormDataModel leadName = new BookingFormDataModel(getString(R.string.name_text), eprName.trim());
                            enquiryFormDataModelArrayList.add(leadName);
                        }
                    }
                    dataListAdapter2.notifyDataSetChanged();
                    initBookingFormData();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * This method is used to initialize booking form
     */
    private void initBookingFormData()
    {
        FragmentActivity activity = getActivity();
        try
        {
            if (activity != null && leadMasterModel != null)
            {
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                BookingFormDataListAdapter dataListAdapter3 = (BookingFormDataListAdapter) bookingFormRecyclerView.getAdapter();
                if (dataListAdapter3 != null)
                {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter3.getmDataset();
                    if (bookingFormDataModelArrayList != null && bookingMasterModel != null)
                    {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate()))
                        {
                            try
                            {
                                // Unlike the enquiry date, the booking date carries no time part.
                                // Input "yyyy-MM-dd" becomes "dd-MMM-yyyy". A parse failure skips
                                // only this row.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(bookingMasterModel.getBookingDate());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String bookingDate = dateFormat.format(date);
                                if (HelperFunction.checkStringEmpty(bookingDate))
                                {
                                    BookingFormDataModel dateofLeadBooking = new BookingFormDataModel(getString(R.string.date_of_booking), bookingDate);
                                    bookingFormDataModelArrayList.add(dateofLeadBooking);
                                }
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        String bookingName = "";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                        {
                            // The salutation is added as stored, without capitalising. The first
                            // and last names get both capitalisation passes.
                            bookingName = bookingName + bookingMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                        {
                            bookingName = bookingName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                        {
                            bookingName = bookingName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                        }
                        if (HelperFunction.checkStringEmpty(bookingName))
                        {
                            BookingFormDataModel leadBookingName = new BookingFormDataModel(getString(R.string.name_text), bookingName.trim());
                            bookingFormDataModelArrayList.add(leadBookingName);
                        }

                        // An address row needs both the booking and the delivery address, because
                        // the booking address is shown only when it differs from the delivery one.
                        if ( bookingMasterModel != null && deliveryMasterModel != null )
                        {
                            AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                            if ( bookingAddressModel != null && deliveryAddressModel != null )
                            {
                                String bookingfullAddress = "";
                                // The literal text "null" in line 1, in any letter case, is
                                // treated as absent for line 1 only.
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getState()))
                                {
                                    bookingfullAddress = bookingfullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode()))
                                {
                                    bookingfullAddress = bookingfullAddress + ", " + bookingAddressModel.getPincode().trim();
                                }

                                // Built the same way as the booking address, so the two strings
                                // can be compared on equal terms.
                                String deliveryfullAddress = "";
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode()))
                                {
                                    deliveryfullAddress = deliveryfullAddress + ", " + deliveryAddressModel.getPincode().trim();
                                }

                                // When only the pincode is present, the string begins with ", ".
                                // Dropping the comma and then trimming leaves just the pincode.
                                if ( bookingfullAddress.startsWith(",") )
                                {
                                    bookingfullAddress = bookingfullAddress.substring(1);
                                }

                                bookingfullAddress = StringUtils.capitalize(bookingfullAddress).trim();

                                if ( deliveryfullAddress.startsWith(",") )
                                {
                                    deliveryfullAddress = deliveryfullAddress.substring(1);
                                }

                                deliveryfullAddress = StringUtils.capitalize(deliveryfullAddress).trim();

                                // A hide-address setting of 1 suppresses the address row
                                // completely.
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() != 1)
                                {
                                    if (HelperFunction.checkStringEmpty(bookingfullAddress) && HelperFunction.checkStringEmpty(deliveryfullAddress))
                                    {
                                        // The comparison ignores letter case, so addresses that
                                        // differ only in capitalisation count as the same, and no
                                        // row is added for them.
                                        if (!bookingfullAddress.equalsIgnoreCase(deliveryfullAddress))
                                        {
                                            BookingFormDataModel leadBookingAddress = new BookingFormDataModel(getString(R.string.address), bookingfullAddress.trim());
                                            bookingFormDataModelArrayList.add(leadBookingAddress);
                                        }
                                    }
                                }
                            }
                        }

                        // IDs stay 0 unless the quotation holds a positive value. A 0 on either
                        // side disables the matching comparison below.
                        int bookingColorID = 0, deliveryColorID = 0, bookingVariantID = 0, deliveryVariantID = 0;
                        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                        if ( quotationMasterModelArrayList != null )
                        {
                            // Takes the first quotation whose name equals the booking string
                            // resource, ignoring case. Later entries with the same name are
                            // ignored.
                            for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                            {
                                if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                {
                                    if (quotationMasterModelArrayList.get(i).getColorID() > 0)
                                    {
                                        bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                                    }
                                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0)
                                    {
                                        bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                    }
                                    break;
                                }
                            }

                            // Same lookup for the first quotation named like the delivery string
                            // resource.
                            for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                            {
                                if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery)) )
                                {
                                    if (quotationMasterModelArrayList.get(i).getColorID() > 0)
                                    {
                                        deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                                    }
                                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0)
                                    {
                                        deliveryVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                    }
                                    break;
                                }
                            }

                            // Model and variant rows are added only when both variant IDs are
                            // known and differ. Their text comes from the booking quotation, so
                            // the list shows what was booked rather than what was delivered.
                            if ( bookingVariantID > 0 && deliveryVariantID > 0 && bookingVariantID != deliveryVariantID )
                            {
                                for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                                {
                                    if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                    {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel()))
                                        {
                                            BookingFormDataModel leadBookingModel = new BookingFormDataModel(getString(R.string.model), quotationMasterModelArrayList.get(i).getBookingModel());
                                            bookingFormDataModelArrayList.add(leadBookingModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant()))
                                        {
                                            BookingFormDataModel leadBookingVariant = new BookingFormDataModel(getString(R.string.varient), quotationMasterModelArrayList.get(i).getBookingvariant());
                                            bookingFormDataModelArrayList.add(leadBookingVariant);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Colour works the same way. It is checked independently of the
                            // variant, so a colour row can appear without model rows and the other
                            // way round.
                            if ( bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID )
                            {
                                for ( int i = 0; i < quotationMasterModelArrayList.size(); i++ )
                                {
                                    if (  HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking)) )
                                    {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor()))
                                        {
                                            BookingFormDataModel leadBookingColor = new BookingFormDataModel(getString(R.string.color_delivery), quotationMasterModelArrayList.get(i).getBookingColor());
                                            bookingFormDataModelArrayList.add(leadBookingColor);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes the list even when nothing was added, for example when there is no
                    // booking model, and then continues the chain.
                    dataListAdapter3.notifyDataSetChanged();
                    initPersonalFormData();
                }
            }
        }
        catch (IllegalStateException e)
        {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void initPersonalFormData() {

        FragmentActivity activity = getActivity();
        try {
            // Nothing is built until the fragment is attached and a lead is loaded. Without an
            // activity, getString and the user-space lookups below have no context to use.
            if (activity == null || leadMasterModel == null) {
                return;
            }
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            BookingFormDataListAdapter personalDataListAdapter = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
            if (personalDataListAdapter != null) {
                // Rows are appended to the adapter's own list and nothing is cleared first, so
                // each call adds another set of rows after whatever is already there.
                ArrayList<BookingFormDataModel> deliveryPersonalFormDataModelArrayList = personalDataListAdapter.getmDataset();
                if (deliveryPersonalFormDataModelArrayList != null && leadListingModel != null && deliveryMasterModel != null) {
                    BookingFormDataModel bookingFormDataModel;
                    String deliveryName = "";
                    // The name is built as "salutation first last". The salutation is kept as
                    // typed and each name part is capitalised. Any part that fails the check is
                    // skipped, so a lead with only a first name gives "Mr John " before the trim
                    // below.
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation()))
                        deliveryName += deliveryMasterModel.getSalutation() + " ";
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName()))
                        deliveryName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName())) + " ";
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName()))
                        deliveryName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName()));

                    // The trailing space left by the name parts is trimmed only when the row is
                    // added.
                    if (HelperFunction.checkStringEmpty(deliveryName)) {
                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.name_text), deliveryName.trim());
                        deliveryPersonalFormDataModelArrayList.add(bookingFormDataModel);
                    }

                    String allPhone = "";
                    String allEmail = "";
                    BookingFormDataModel deliveryPhoneModel;
                    BookingFormDataModel deliveryEmailModel;

                    ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                    // Everything from here on, including address, customer type, profession,
                    // documents, date of birth and anniversary, is added only when the delivery
                    // contact list has at least one entry. With an empty or null list the personal
                    // section holds at most the name row.
                    if (deliveryPhoneEmailModelArrayList != null && deliveryPhoneEmailModelArrayList.size() > 0) {

                        for (int i = 0; i < deliveryPhoneEmailModelArrayList.size(); i++) {
                            // Null entries are skipped, and so are entries whose phone/email type
                            // fails the check, even at index 0.
                            if (deliveryPhoneEmailModelArrayList.get(i) != null) {
                                PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList.get(i);
                                if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                    // the first entry is always shown as a phone number
                                    if (i == 0) {
                                        // A masking value of exactly 1 shows the masked number;
                                        // any other value shows it unmasked.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            String mobile = HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue());
                                            allPhone = allPhone.concat(mobile) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }

                                    } else {
                                        // From index 1 on, the type label decides which list an
                                        // entry joins. An entry matching neither label appears in
                                        // neither.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone))) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                String mobile = HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue());
                                                allPhone = allPhone.concat(mobile) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                        // Email values are never masked, whatever the masking
                                        // setting.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email))) {
                                            allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }
                        // Each value is followed by ", ", and this strips only the last separator.
                        // For example, "98..., 97..., " becomes "98..., 97...". Trim then removes
                        // any leftover whitespace.
                        allPhone = allPhone.replaceAll(", $", "").trim();
                        allEmail = allEmail.replaceAll(", $", "").trim();

                        if (HelperFunction.checkStringEmpty(allPhone)) {
                            deliveryPhoneModel = new BookingFormDataModel(getString(R.string.mobile), allPhone);
                            deliveryPersonalFormDataModelArrayList.add(deliveryPhoneModel);
                        }
                        if (HelperFunction.checkStringEmpty(allEmail)) {
                            deliveryEmailModel = new BookingFormDataModel(getString(R.string.email), allEmail);
                            deliveryPersonalFormDataModelArrayList.add(deliveryEmailModel);
                        }

                        BookingFormDataModel bookingAddressModel;

                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                        if (deliveryAddressModel != null) {
                            String fullAddress = "";
                            // Only the first address line is also skipped when it holds the
                            // literal text "null"; the other parts are checked only for emptiness.
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                            // State is appended without a trailing separator because the pincode,
                            // if present, brings its own leading ", ".
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode()))
                                fullAddress += ", " + deliveryAddressModel.getPincode().trim();

                            // A hide-address value of exactly 1 suppresses the address row; any
                            // other value shows it.
                            if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() != 1)
                                if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    // If only the pincode is present, the text starts with a
                                    // separator, for example ", 560001". Dropping the first
                                    // character and trimming turns it into "560001".
                                    if (fullAddress.startsWith(",")) {
                                        fullAddress = fullAddress.substring(1);
                                    }
                                    fullAddress = StringUtils.capitalize(fullAddress).trim();
                                    bookingAddressModel = new BookingFormDataModel(getString(R.string.address), fullAddress);
                                    deliveryPersonalFormDataModelArrayList.add(bookingAddressModel);
                                }
                        }

                        BookingFormDataModel professionModel, docTypeModel, docValueModel, customerTypeModel, dobModel, corporateNameModel;
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // The customer type is compared ignoring case. The row shows the
                            // resource label, not the stored value, and any value other than
                            // corporate is shown as individual.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                customerTypeModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate));
                                deliveryPersonalFormDataModelArrayList.add(customerTypeModel);
                                // The corporate name row is only added for corporate customers.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    corporateNameModel = new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName());
                                    deliveryPersonalFormDataModelArrayList.add(corporateNameModel);
                                }

                            } else {
                                customerTypeModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual));
                                deliveryPersonalFormDataModelArrayList.add(customerTypeModel);
                            }
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                            professionModel = new BookingFormDataModel(getString(R.string.profession), deliveryMasterModel.getProfession());
                            deliveryPersonalFormDataModelArrayList.add(professionModel);
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                            docTypeModel = new BookingFormDataModel(getString(R.string.doc_type), deliveryMasterModel.getDocumentValueType());
                            deliveryPersonalFormDataModelArrayList.add(docTypeModel);
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                            docValueModel = new BookingFormDataModel(getString(R.string.doc_value), deliveryMasterModel.getDocumentValue());
                            deliveryPersonalFormDataModelArrayList.add(docValueModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                // The stored date must be in yyyy-MM-dd form. For example,
                                // "1990-05-17" is shown as "17-May-1990", with the month name
                                // taken from the device's default locale.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                dobModel = new BookingFormDataModel(getString(R.string.dob), formattedDate);
                                deliveryPersonalFormDataModelArrayList.add(dobModel);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                // The anniversary drops the year, so "2015-02-09" is shown as
                                // "09-Feb". A parse failure skips only this row.
                                String formattedDate = new SimpleDateFormat("dd-MMM").format(date);
                                dobModel = new BookingFormDataModel(getString(R.string.anniversary), formattedDate);
                                deliveryPersonalFormDataModelArrayList.add(dobModel);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The adapter is refreshed once, after all personal rows are in place. The other
                // sections are then filled in order: delivery step 5, then buying details, which
                // in turn triggers the exchange details.
                personalDataListAdapter.notifyDataSetChanged();
                deliveryStep5DetailFormData();
                buyingDetailsFormData();
            }
        } catch (IllegalStateException e) {
            // getString throws IllegalStateException once the fragment is detached. Catching it
            // here abandons the rest of the build, including the chained sections, instead of
            // crashing.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * This builds the buying-detail rows. As with the personal section, it appends to the
     * adapter's list, refreshes it once, and then hands on to the exchange details.
     */
    private void buyingDetailsFormData() {

        if (getActivity() != null)
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter buyingDataListAdapter = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                    if (buyingDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = buyingDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && bookingMasterModel != null) {
                            BookingFormDataModel firstTimeBuyerModel;
                            // An existing-vehicle value of 0 means a first-time buyer ("Yes"). Any
                            // other value is shown as "No".
                            if (leadListingModel.getIsExistingVehicle() == 0) {
                                firstTimeBuyerModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes));
                                bookingFormDataModelArrayList.add(firstTimeBuyerModel);

                            } else {

                                firstTimeBuyerModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no));
                                bookingFormDataModelArrayList.add(firstTimeBuyerModel);
                            }

                            BookingFormDataModel mode_purchaseModel;

                            // The purchase mode row shows the stored value as it is, whatever that
                            // value is, provided it passes the emptiness check.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                    mode_purchaseModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                    bookingFormDataModelArrayList.add(mode_purchaseModel);
                                } else {
                                    mode_purchaseModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                    bookingFormDataModelArrayList.add(mode_purchaseModel);
                                }
                            }

                            BookingFormDataModel financeFromModel;
                            // Every finance-related row below requires the purchase mode to match
                            // the finance label, ignoring case. Cash and other modes show none of
                            // them.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                    financeFromModel = new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType());
                                    bookingFormDataModelArrayList.add(financeFromModel);
                                }
                            }

                            BookingFormDataModel bankModel;

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The bank row needs both a bank model and a non-empty bank name.
                                if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                    bankModel = new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName());
                                    bookingFormDataModelArrayList.add(bankModel);
                                }
                            }

                            BookingFormDataModel payoutPercentageModel;
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The payout percentage is shown only for in-house finance.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.inhouse)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                        payoutPercentageModel = new BookingFormDataModel(getString(R.string.payout_percentage), bookingMasterModel.getPayoutPercentage());
                                        bookingFormDataModelArrayList.add(payoutPercentageModel);
                                    }
                            }

                            BookingFormDataModel dsaNameModel;
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The DSA name and mobile are shown only when the finance type
                                // matches the DSA label.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.dsa_name), bookingMasterModel.getDsaName());
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.dsa_mobile), bookingMasterModel.getDsaMobile());
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // Reasons for outside finance are listed only for DSA or self
                                // finance. They are taken from entries whose reason type matches
                                // the self/DSA label.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && (bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)) ||
                                        bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.self)))) {

                                    String reasons = "";
                                    if (bookingMasterModel.getFinanceReasonModels() != null) {
                                        ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                                        if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                            for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                                // Each recognised reason is matched ignoring case
                                                // and shown using the resource label, not the stored
                                                // text. Reasons that match no known label are
                                                // dropped, and a reason repeated in the list is
                                                // listed again.
                                                if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType()))
                                                    if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase(getString(R.string.finance_self_dsa))) {
                                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                                                reasons += getString(R.string.reason_better_rate_outside) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                                                reasons += getString(R.string.reason_own_banker) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                                                reasons += getString(R.string.reason_less_paper_formalities) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                                                reasons += getString(R.string.better_terms) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                                                reasons += getString(R.string.reason_dsa_case) + ",\n";
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(reasons)) {
                                        // Each reason ends with ",\n". Because "$" also matches
                                        // just before a final line terminator, this removes the
                                        // last comma, and trim then drops the newline. For
                                        // example, "A,\nB,\n" becomes "A,\nB".
                                        reasons = reasons.replaceAll(",$", "").trim();
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.reason_for__outside_finance), reasons);
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                                }

                            }
                        }
                        // The adapter is refreshed here even when the lead or booking data was
                        // missing and no rows were added.
                        buyingDataListAdapter.notifyDataSetChanged();
                        exchangeDetailsFormData();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
    }

    /**
     * Fragment for the delivery step of a lead. It fills read-only label/value rows for the exchange
     * vehicle and the collected documents from the LeadMasterModel it holds.
     */




    /**
     * Builds the exchange-detail rows and then calls documentCollectedFormData, so the document
     * section is only filled when the exchange adapter exists. Nothing happens if the fragment has
     * no activity, the model is null or the adapter is not set yet.
     */
    private void exchangeDetailsFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter dataListAdapter6 = ((BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter());
                    if (dataListAdapter6 != null) {
                        // Rows are appended to the adapter's own list. Nothing here empties it
                        // first except the isExchange == 0 branch below.
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter6.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (exchangeProductModel != null) {
                                // A positive id is what counts as an existing exchange product. A
                                // zero or negative id hides the whole exchange section and adds no
                                // rows.
                                if (exchangeProductModel.getId() > 0) {
                                    exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                    // Exchange and Delivery
                                    if (deliveryMasterModel != null) {
                                        if(bookingMasterModel != null) {
                                            // The exchange-type row is added only when the booking
                                            // has a non-empty exchange type.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                BookingFormDataModel exchangeTypeModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                                bookingFormDataModelArrayList.add(exchangeTypeModel);
                                            }
                                        }
                                        // Exchange Reason
                                        if (bookingMasterModel.getFinanceReasonModels() != null) {
                                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                                            // Exchange reasons are listed only when the exchange
                                            // type matches the out-house string, ignoring case.
                                            // For any other type this block adds nothing.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                                    String exchangeReasons = "";
                                                    for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                                        // Only entries whose reason type matches the
                                                        // exchange out-house string are used. Reasons of any
                                                        // other type in the same list are skipped.
                                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())&&financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {
                                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                                // A reason is shown only if it matches one of the
                                                                // exchange_reasons array entries, ignoring case.
                                                                // Unknown reasons are dropped. The break after the
                                                                // first match appends each entry at most once.
                                                                String[] mobiletypeArray = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                for (int j = 0; j < mobiletypeArray.length; j++) {
                                                                    if (mobiletypeArray[j].equalsIgnoreCase(financeReasonModelsList.get(i).getReason())) {
                                                                        // Two reasons carry a detail value after " - ":
                                                                        // better value outside shows the better value, and
                                                                        // others shows the free-text reason. Every other
                                                                        // reason is shown as it is.
                                                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))){
                                                                            exchangeReasons = exchangeReasons+(getString(R.string.reason_better_value_outside))+" - "+(financeReasonModelsList.get(i).getExchangeBetterValue())+",\n";
                                                                            break;
                                                                        }
                                                                        else if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                            exchangeReasons = exchangeReasons+(getString(R.string.others))+" - "+(financeReasonModelsList.get(i).getOtherReason())+",\n";
                                                                            break;
                                                                        }
                                                                        else {
                                                                            exchangeReasons = exchangeReasons+(financeReasonModelsList.get(i).getReason())+",\n";
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.checkStringEmpty(exchangeReasons)) {
                                                        // In a Java regex, "$" also matches just before a
                                                        // final line terminator. So ",$" removes the comma
                                                        // before the last "\n", and trim removes the "\n".
                                                        // For example, "A,\nB,\n" becomes "A,\nB".
                                                        exchangeReasons = exchangeReasons.replaceAll(",$", "").trim();
                                                        BookingFormDataModel exchangeReasonModel = new BookingFormDataModel(getString(R.string.exchange_reason), exchangeReasons);
                                                        bookingFormDataModelArrayList.add(exchangeReasonModel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Exchange Vehicle Details
                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                            bookingFormDataModelArrayList.add(exchangeBrandModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                            BookingFormDataModel exchangeModelModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                            bookingFormDataModelArrayList.add(exchangeModelModel);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        BookingFormDataModel exchangeColorModel = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                        bookingFormDataModelArrayList.add(exchangeColorModel);
                                    }
                                    // A model year of zero or less is treated as unset and gives
                                    // no row. Mileage is handled the same way below.
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        BookingFormDataModel exchangeModelYearModel = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                        bookingFormDataModelArrayList.add(exchangeModelYearModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        BookingFormDataModel exchangeColorModel = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                        bookingFormDataModelArrayList.add(exchangeColorModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        try {
                                            // The stored validity must parse with the "yyyy-MM-dd
                                            // hh:mm:ss" pattern and is shown as day, short month
                                            // name and year. If it cannot be parsed, the
                                            // ParseException is logged and the row is left out,
                                            // and the other rows are still added.
                                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                            String insuranceValidity = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                            BookingFormDataModel exchangeInsuranceValidityModel = new BookingFormDataModel(getString(R.string.insurance_validitys), insuranceValidity);
                                            bookingFormDataModelArrayList.add(exchangeInsuranceValidityModel);
                                        }catch (ParseException e){
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);

                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                        bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                    }
                                    if (exchangeProductModel.getMilage() > 0) {
                                        BookingFormDataModel exchangeMileageModel = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                        bookingFormDataModelArrayList.add(exchangeMileageModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        String tyreReplacement = "";
                                        // The tyre value is a comma-separated list of codes. Each
                                        // code is compared with the four position strings,
                                        // ignoring case. Codes that match none are dropped, and a
                                        // repeated code is listed twice.
                                        List<String> tyreReplacementList = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                        for (String curVal : tyreReplacementList) {
                                            if (curVal.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.front_lhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.front_rhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.rear_lhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.rear_rhs)) + ",\n";
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(tyreReplacement)) {
                                            // This uses the same ",$" plus trim trimming as the
                                            // exchange reasons, so the last position has no
                                            // trailing comma or line break.
                                            tyreReplacement = tyreReplacement.replaceAll(",$", "").trim();
                                            BookingFormDataModel tyreReplacementModel = new BookingFormDataModel(getString(R.string.tyre_replacement), tyreReplacement);
                                            bookingFormDataModelArrayList.add(tyreReplacementModel);
                                        }
                                    }
                                    // The purchase price and the adjust row are shown only for an
                                    // in-house exchange with a positive price.
                                    if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                        BookingFormDataModel purchasePriceModel = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                        bookingFormDataModelArrayList.add(purchasePriceModel);
                                        // IS ADJUST NO OR YES
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                            // A payment mode of adjust is shown as Adjust: Yes,
                                            // and cashback as Adjust: No. Any other mode adds no
                                            // row.
                                            if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                BookingFormDataModel adjustCashbackModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes));
                                                bookingFormDataModelArrayList.add(adjustCashbackModel);
                                            } else if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.cashback))) {
                                                BookingFormDataModel adjustCashbackModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no));
                                                bookingFormDataModelArrayList.add(adjustCashbackModel);
                                            }
                                        }
                                    }

                                    // When the lead is not marked as an exchange, all exchange
                                    // rows built above are discarded. A single "exchange: No" row
                                    // takes their place. This holds even though an exchange
                                    // product with a positive id exists.
                                    if (leadListingModel.getIsExchange() == 0) {
                                        bookingFormDataModelArrayList.clear();
                                        dataListAdapter6.notifyDataSetChanged();
                                        BookingFormDataModel exchangeTypeModel = new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no));
                                        bookingFormDataModelArrayList.add(exchangeTypeModel);
                                    }

                                } else {
                                    exchangeFormDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                exchangeFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        // This notify also covers the "No" row added after the earlier notify in
                        // the branch above.
                        dataListAdapter6.notifyDataSetChanged();
                        // The document section is built only after the exchange rows, and only
                        // when the exchange adapter was found.
                        documentCollectedFormData();
                    }
                }
            } catch (IllegalStateException e) {
                // getString and getResources throw IllegalStateException once the fragment is
                // detached from its activity. The remaining rows are skipped and the error is only
                // logged.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Builds one "documents" row listing every collected document and exchange picture, without
     * duplicates, and then moves on to discountDetailFormData. It returns without touching the
     * views when the activity, the model or the adapter is missing.
     */
    private void documentCollectedFormData() {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                leadMasterModel.getBookingMasterModel();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                BookingFormDataListAdapter dataListAdapter7 = ((BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter());
                if (dataListAdapter7 != null) {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter7.getmDataset();
                    if (bookingFormDataModelArrayList != null) {
                        // Without delivery data, no documents row is added and the layout's
                        // visibility is not changed. The adapter is still notified and the
                        // discount step still runs.
                        if (deliveryMasterModel != null) {
                            String documentCollected = "";
                            if (deliveryMasterModel.getDocumentsModelArrayList() != null) {
                                ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                                if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                        if (documentsModel != null) {
                                            // A document counts as collected only when it has a
                                            // non-empty file name. Its type must match one of the
                                            // REQ_PARAM_DOCUMENT names, ignoring case, to get a
                                            // label. Unmatched types are not listed.
                                            if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                                // The type checks are separate ifs, not else-ifs.
                                                // Each document is tested against every known type.
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.pan_card)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.f60)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.applied_fo_pan)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.photo_id)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.address_proof1)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.address_proof2)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.delivery_order)) + ",";
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Exchange pictures are added only when a lead listing exists and the
                            // exchange product has a positive id. The same id rule is used for the
                            // exchange section.
                            if(leadListingModel!= null) {
                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null) {
                                    if (exchangeProductModel.getId() > 0) {
                                        // Each picture that has a non-empty image value adds its
                                        // label. The labels follow the fixed order used here:
                                        // insurance, RC front and back, then the car pictures.
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                            documentCollected = documentCollected + (getString(R.string.insurance_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {
                                            documentCollected = documentCollected + (getString(R.string.rc_front_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                            documentCollected = documentCollected + (getString(R.string.rc_back_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture1)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture2)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture3)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture4)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture5)) + ",";
                                        }
                                    }
                                }
                            }


                            // An empty list, meaning no documents and no pictures, hides the
                            // documents layout instead of adding an empty row.
                            if (HelperFunction.checkStringEmpty(documentCollected)) {
                                documentCollectedLayout.setVisibility(View.VISIBLE);
                                // Drop duplicate entries while keeping their order
                                List<String> tyreReplacementList = Arrays.asList(documentCollected.split(","));
                                LinkedHashSet<String> docs = new LinkedHashSet<>(tyreReplacementList);
                                documentCollected = "";
                                for (String doc : docs) {
                                    documentCollected = documentCollected + doc + ",\n";
                                }
                                // This uses the same ",$" plus trim trimming as the exchange rows,
                                // so the last document has no trailing comma or line break.
                                documentCollected = documentCollected.replaceAll(",$", "").trim();
                                BookingFormDataModel documentCollectedModel = new BookingFormDataModel(getString(R.string.documents), documentCollected);
                                bookingFormDataModelArrayList.add(documentCollectedModel);
                            }
                            else{
                                documentCollectedLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                    dataListAdapter7.notifyDataSetChanged();
                    // The discount details are filled only after the documents adapter has been
                    // notified, and only when that adapter exists.
                    discountDetailFormData();

                }
            }
        }catch (IllegalStateException e) {
            // This catches the same detached-fragment case as the exchange method. The document
            // and discount rows are skipped and the error is logged.
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Fills the discount detail section with the discount reason, the permitted-by name, pending
     * commitments and delivery remarks. Only values that are present are added, and the section is
     * hidden when it has no rows.
     */
    private void discountDetailFormData() {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                BookingFormDataListAdapter dataListAdapter8 = (BookingFormDataListAdapter) discountDetailRecycleView.getAdapter();
                if (dataListAdapter8 != null) {
                    // The detail rows are added straight into the adapter's own list, so each call
                    // appends to what is already shown. A row is added only when its source text
                    // passes checkStringEmpty.
                    ArrayList<BookingFormDataModel> discountDetailFormDataModelArrayList = dataListAdapter8.getmDataset();
                    if (discountDetailFormDataModelArrayList != null) {


                        if (discountApprovalModel != null && HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            BookingFormDataModel moreDiscountReason = new BookingFormDataModel(getString(R.string.more_discount_reason), discountApprovalModel.getDiscountReason());
                            discountDetailFormDataModelArrayList.add(moreDiscountReason);
                        }

                        if (deliveryMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                BookingFormDataModel discountPermitterdBy = new BookingFormDataModel(getString(R.string.permitted_by), deliveryMasterModel.getDiscountPemittedBy());
                                discountDetailFormDataModelArrayList.add(discountPermitterdBy);
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                BookingFormDataModel pendingCommitments = new BookingFormDataModel(getString(R.string.pending_commitments), deliveryMasterModel.getPendingCommitment());
                                discountDetailFormDataModelArrayList.add(pendingCommitments);
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                BookingFormDataModel deliveryRemark = new BookingFormDataModel(getString(R.string.remarks), deliveryMasterModel.getDeliveryRemarks());
                                discountDetailFormDataModelArrayList.add(deliveryRemark);
                            }

                        }

                        // The section stays visible while the list holds any row, including rows
                        // the adapter already had before this call.
                        if (discountDetailFormDataModelArrayList != null && discountDetailFormDataModelArrayList.size() > 0) {
                            discountFormDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            discountFormDataLayout.setVisibility(View.GONE);
                        }


                    }

                    dataListAdapter8.notifyDataSetChanged();

                }
            }
        } catch (IllegalStateException exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Description: Used for checking approval for delivery item.
     */
    private void checkApprovalDelivery() {
        if (leadMasterModel != null) {
            // The returned discount cap is not used.
            leadMasterModel.getDiscountCapModel();
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

            // A user with no type, or a type that is neither consultant nor manager, goes straight
            // to the success toast and the dashboard.
            if (HelperFunction.checkStringEmpty(userType)) {
                if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                    alertSMDialog();
                } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                   ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                    if (followupModelArrayList != null) {
                        // Every follow-up is checked in turn, and one redirect or dialog can fire
                        // per matching entry. A list with several entries can therefore trigger
                        // more than one action. An entry that is null or has no state is skipped.
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    dashboardRedirect();
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if (leadMasterModel.getDiscountApprovalModel() != null) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                        // In the "dpr" state, nothing happens unless the approval
                                        // was sent to someone, which means a sentTo above zero. If
                                        // the current user sent the request, the dialog shows only
                                        // for approval status 2. Otherwise the delivery is
                                        // reported as created.
                                        if (discountApprovalModel.getSentTo() > 0) {
                                            if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                if (discountApprovalModel.getApprovalStatus() == 2) {
                                                    alertSMDialog();
                                                }
                                            } else {
                                                HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                dashboardRedirect();
                                            }
                                        }
                                    }
                                } else {
                                    alertSMDialog();
                                }
                            }
                        }
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                    dashboardRedirect();
                }
            } else {
                HelperFunction.makeToast(getActivity(), "Delivery created.");
                dashboardRedirect();
            }
        }

    }

    /**
     * Sends the lead's name fields and the delivery date to the lead endpoint as a PATCH.
     */
    private void updateDeliveryDate() {
        // The second argument is true here, while the receipt and notification calls pass false.
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);

        request.setUrl("https://www.dealer-backend.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
      // The initial capacity of 2 is only a sizing hint. The list grows to hold up to six pairs.
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                2);

        String deliveryDate = deliveryDateEditText.getText().toString().trim();

        // The date typed as dd-MMM-yyyy is sent as yyyy-MM-dd, for example 05-Mar-2024 becomes
        // 2024-03-05. If parsing fails, the text is sent exactly as typed.
        if (HelperFunction.checkStringEmpty(deliveryDate)) {
            try {
                // The pattern has no Locale, so month names are parsed in the device's default
                // locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatdate.parse(deliveryDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }

        // The delivery date is always sent, even when it is empty. The name fields are sent only
        // when they pass checkStringEmpty.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDate));

        // The method is sent as a _method=PATCH form field inside a POST, so the server treats the
        // request as an update.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


        request.setParamscheck(nameValuePairs);
        // The response comes back under CREATE_LEAD, so the listener handles it like the reply to
        // creating a lead.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);

        handler.execute(request);


    }

    /**
     * Description: Used for saving delivery data.
     */
    private void saveDeliveryData() {
        if (leadMasterModel != null) {

            String deliveryDate = deliveryDateEditText.getText().toString().trim();

            // A filled-in date first updates the lead. An empty date skips that update and goes
            // straight to bookingWebCall.
            if (HelperFunction.checkStringEmpty(deliveryDate)) {
                updateDeliveryDate();
            } else {
                bookingWebCall();
            }

            // The keyboard is hidden on both paths, after the request has been started.
            HelperFunction.hideKeyboard(getActivity());
        }
    }


    /**
     * Returns the offer price minus any adjusted in-house exchange price.
     */
    private double calculateBalanceAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        double balanceAmount = 0.0d;

        double exchangePrice = 0.0d;
        double amountCollect = 0.0d;

        if (leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

            if(bookingMasterModel !=null && bookingMasterModel.getAmountCollected() > 0.0d) {
                amountCollect = bookingMasterModel.getAmountCollected();
            }
            // The exchange price counts only when three things hold. The exchange product has a
            // positive purchase price, the booking's exchange type matches the in-house string and
            // the payment mode matches the adjust string. In every other case the exchange price
            // stays 0.0 and the balance is the full offer price.
            if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                            if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                exchangePrice = exchangeProductModel.getPurchasePrice();
                            }
                        }
                    }
                }

            }

        }

        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            // Balance is the final offer price minus the exchange price; amounts already collected
            // are not subtracted here. For example, an offer of 50000 with an in-house exchange
            // adjusted at 8000 gives 42000. If no offer price is set the result stays 0.0.
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePrice);
        }

        return balanceAmount;
    }


    /**
     * Returns the offer price minus the adjusted exchange price and the receipts.
     */
    private double calculateFinalBalance() {
        double balanceAmount = 0.0d;

        double exchangePrice = 0.0d;
        double amountCollect = 0.0d;

        double receiptAmount=0.0d;
        if (leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

            if(bookingMasterModel !=null && bookingMasterModel.getAmountCollected() > 0.0d) {
                amountCollect = bookingMasterModel.getAmountCollected();
            }
            if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                            if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                exchangePrice = exchangeProductModel.getPurchasePrice();
                            }
                        }
                    }
                }

            }
        }

        if (HelperFunction.checkStringEmpty(receiptAmoumt)) {
            // Double.valueOf throws NumberFormatException on text that is not a number. Nothing in
            // this method catches it.
            receiptAmount = Double.valueOf(receiptAmoumt);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#");

        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            // Final balance also subtracts the receipt total held in receiptAmoumt. For example,
            // an offer of 50000, an exchange of 8000 and receipts of 10000 give 32000. With no
            // offer price the method returns 0.0, even when receipts exist.
            balanceAmount =  Double.parseDouble(deliveryFinalOfferPrice)-(exchangePrice+receiptAmount);
        }

        return balanceAmount;
    }



    private void getReceipts() {
        try {


            // The receipt response is delivered as AMOUNT_COLLECTED to this fragment's listener
            // callback.
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealer-backend.example/receipts/" + leadID);

            request.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void getReceiptsReasons() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            // The reason response is delivered as GET_RECEIPTS_REASON. Any exception while
            // building or sending the request is only logged.
            request.setUrl("https://www.dealer-backend.example/receipts_reason/" + leadID);

            request.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Adds the deal closure amount, exchange price and balance rows to the step 5 list.
     */
    private void deliveryStep5DetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("#");

                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                    if (dataListAdapter9 != null ) {
                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();

                        if (deliveryStep5FormDataModelArrayList != null) {


                            // Rows are appended to the adapter's existing dataset, not put in
                            // place of it. Calling this method twice adds every row a second time.
                            if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
                                BookingFormDataModel totalDisclosureAmount = new BookingFormDataModel(getString(R.string.total_deal_closue_amount), deliveryFinalOfferPrice);
                                deliveryStep5FormDataModelArrayList.add(totalDisclosureAmount);
                            }

                            if (leadMasterModel != null) {

                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                double exchangePriceAmount = 0.0d;
                                if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                                    if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                        if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                                if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                    exchangePriceAmount = exchangeProductModel.getPurchasePrice();
                                                }

                                            }
                                        }
                                    }
                                }

                                if (exchangePriceAmount > 0.0d) {
                                    // The "#" pattern drops the fraction and rounds half-even. For
                                    // example, 8000.5 is shown as 8000.
                                    BookingFormDataModel balanceAmount = new BookingFormDataModel((getString(R.string.exchange_price)), String.valueOf(decimalFormat.format(exchangePriceAmount)));
                                    deliveryStep5FormDataModelArrayList.add(balanceAmount);
                                }
                            }



                            if (leadMasterModel != null) {

                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

                                // This block tests getId() > 0, while the exchange price row above
                                // tests a positive purchase price. A product can have an id but a
                                // zero price; it then shows a balance row and no exchange price
                                // row.
                                if(exchangeProductModel !=null && exchangeProductModel.getId() > 0) {
                                    if(bookingMasterModel !=null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {

                                        if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                                if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                    // The balance row is added only for an adjusted
                                                    // in-house exchange with a positive balance. The row
                                                    // shows the offer price less the exchange price,
                                                    // rounded to a whole number by the "#" pattern. For
                                                    // example, 42000.6 is shown as 42001.
                                                    if(calculateBalanceAmount() > 0.0d) {
                                                        BookingFormDataModel balanceAmount = new BookingFormDataModel((getString(R.string.balance_amount)), String.valueOf(decimalFormat.format(calculateBalanceAmount())));
                                                        deliveryStep5FormDataModelArrayList.add(balanceAmount);
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }

                            }


                        }


                        dataListAdapter9.notifyDataSetChanged();
                    }


                }
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }


    private void dashboardRedirect() {
        // getType() is used here with no empty check, unlike in checkApprovalDelivery.
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

        // Only the user type from R.string.user_type goes further than the dashboard. If that user
        // is an owner ("1") and no designation or organization has been selected, the user goes to
        // the homepage instead. If a notificationID is set, the notification is marked read first.
        if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                    String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                    String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                    // The dashboard loads when both selections are not empty. If either one is
                    // empty, the other branch runs.
                    if (!HelperFunction.checkStringEmpty(designationIDs) && !HelperFunction.checkStringEmpty(organizationIDs)) {
                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                    } else {
                        if(HelperFunction.checkStringEmpty(notificationID)) {
                            markReadNotification(notificationID);
                        } else {
                            Fragment homepageFragment = HomepageFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(homepageFragment, null, HomepageFragment.class.getName());
                        }

                    }
                } else {
                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                }
            } else {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        } else {
            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
        }
    }

    /**
     * Used for marking a notification as read.
     * @param id id of the notification
     */
    public void markReadNotification(String id) {
        try {


            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The notification id is sent in a JSON body on a GET request. The response comes back
            // as VISIBLE_NOTIFICATION.
            request.setUrl("https://www.dealer-backend.example/notifications/android/read");
            JSONObject params = new JSONObject();
            params.put(WebConstant.RES_NOTIFICATION.ids.name(), id);

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);


            handler.execute(request);


        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
