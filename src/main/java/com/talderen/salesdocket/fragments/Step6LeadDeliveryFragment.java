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
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<>();
    /**
     * This pair of flags is also static and shared across instances, unlike the instance-level
     * switches they relate to.
     */
    private static Boolean isTouchedReferenceTaken = false, isTouchedAnotherReferenceTaken = false;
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
    private double totalSaving;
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

}
