package com.talderen.salesdocket.fragments;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.CallFollowUpListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.model.LPATransferModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.YCRequest;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LostReasonModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import java.text.DecimalFormat;
import org.apache.commons.lang3.StringUtils;
import android.view.Gravity;
import android.widget.Toast;
import com.talderen.salesdocket.model.CallRecordingModel;
import com.talderen.salesdocket.model.FollowupCreatedByModel;
import com.talderen.salesdocket.model.FollowupDocumentModel;
import com.talderen.salesdocket.model.YCResponse;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.TimePicker;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_CHANGE_STATUS;
import java.io.File;
import android.widget.ListView;
import android.app.Activity;
import android.graphics.BitmapFactory;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.FileNotFoundException;
import java.io.InputStream;
import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.database.Cursor;
import android.provider.CallLog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Screen for recording the latest follow-up on a lead. It also acts as the WebHandlerListener for
 * its own requests.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri p0);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * VARIANT and PRODUCT2 hold the same key string, so a map lookup by either name reads the same
     * entry.
     */
    public static final String PRODUCT = "brand";
    /**
     * Public constant holding the literal "product". It is not read anywhere in this class.
     */
    public static final String VARIANT = "product";
    public static final String PRODUCT2 = "product";
    // Image capture
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int PICK_FROM_FILE = 3;
    /**
     * The calendar is taken when the fragment object is created. It holds that moment until it is
     * explicitly changed, not the current time on later use.
     */
    final Calendar mCalendar = Calendar.getInstance();
    public Uri rcFrontImageUri, rcbackImageUri;
    LeadModel repopulatedatamodel;
    private boolean isSaveClicked;
    /**
     * Package-private, unlike the neighbouring fields, so other classes in this package can reach
     * it.
     */
    LinearLayout doneLayout, notdoneLayout;
    LeadMasterModel leadMasterModel;
    Calendar c;
    FrameLayout slotfirstLayout, slotsecondLayout;
    String followupDateTime, followupType;
    private int callstatusRadioGroupStatus;
    private ArrayList<String> modelArray, modelArray2, variantArray;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(), variantMap = new LinkedHashMap<>(),
            modelMap2 = new LinkedHashMap<>();
    /**
     * These counters start at 0 for each new fragment instance.
     */
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int result = 0;
    int model_position;
    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";
    String followupDateTextView, followuptimeconversion, followupdateconversion;
    private TextView leadStateTextView, leadStatusTextView, leadSCNameTextView,
            leadFullNameTextView, leadPrimaryNumberTextView, followupDueDateTextView,
            variantColorTextView, leadVehicleDetailTextView;
    private LinearLayout callStatus, nextActionLayout,
            notDoneHVLayout, incorrectNoLayout,
            exchangeCarNameMakeYearLayout,
            showroomNotDoneLayout, actionButtonLayout, competitorLayout, testDriveLinerLayout,
            leadstatusLayout, callFollowupLayout, leadStateLayout,
            closedReasonLayout, scheduleLayout;
    private RelativeLayout latestfollowupLayout;
    /**
     * These three groups hold the lead status choice, the validation choice and the lost-type choice
     * as independent selections.
     */
    private RadioGroup leadStateRadioGroup, leadstatusTypeRadioGroup, leadstatusValidatorTypeRadioGroup,
            callStatusRadioGroup, testDriveGivenRadioGroup, InterestRadioGroup, InterestedInCompetitionRadioGroup,
            nextActionRadioGroup, homefollowupnotdoneTypeRadioGroup, nextfollowupTypeRadioGroup, leadlostTypeRadioGroup,
            svNotDoneReasonRadioGroup;
    private EditText nameEditText, customerRemarkEditText, whenTestDriveEditText,
            slotDateEditText, slotTimeEditText,
            visitDateEditText, visitByEditText, slotDateEditText2, slotTimeEditText2;
    private TextInputLayout visitByTextInputLayout;
    /**
     * Every spinner here starts out null until initViews binds it from the inflated layout.
     */
    private Spinner monthSpinner, brandSpinner, brandIdSpinner, modelIdSpinner, variantSpinner, carUsedTestDriveSpinner,
            testDriveNoReasonSpinner, closedReasonSpinner, closedWrongNumberReasonSpinner, makeYearSpinner;
    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton,
            calendarWhenTDButton;
    private Button callImageButton, callAlreadySpokeButton, saveButton, notDoneHVButton, registerButton,
            showroomDoneButton, showroomNotDoneButton, cancelButton,
            transferButton;
    private Dialog dialog;
    /**
     * closeRadioButton and closedRadioButton are separate widgets bound to different ids. Check the
     * id before editing either one.
     */
    private RadioButton otherRadioButton,
            home_visit_not_reason_one, home_visit_not_reason_two, home_visit_not_reason_three, busyRadioButton,
            callAlreadyRadioButton, redialRadioButton, noResponseRadioButton, switchedOffRadioButton, incorrectNoRadioButton,
            customerBusyRadioButton, customerOutStationRadioButton, callLaterRadioButton, warmRadioButton,
            hotRadioButton, coldRadioButton, closedRadioButton, callNowRadioButton, callLaterOtherRadioButton,
            callRadioButton, closeRadioButton, lostRadioButton, noTestDriveRadioButton, yesTestDriveRadioButton,
            yesInCompetitionRadioButton, noInCompetitionRadioButton, planHomeVisitRadioButton,
            showroomVisitRadioButton, spokeToCustomerRadioButton, codealerRadioButton,
            validateLaterRadioButton, validateActiveRadioButton, validateLostRadioButton, activeRadioButton,
            homeVisitRadioButton, competitorRadioButton, outOfNetworkRadioButton;
    private RecyclerView callFollowupRecycleView;
    private RecyclerView.Adapter mAdapter;
    private EditText otherEditText, othersEditText, codealernameEditText,
            scheduleForEditText, otherClosedReasonEditText, otherReasonEditText, activeDateDisplay;
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    private String actorID, remark;
    private Uri fileUri, mImageCaptureUri;
    /**
     * followupStatus, status and statuss all start at 1. total starts at 0 and vaiant_position
     * starts at the first entry.
     */
    /**
     * Starts at 1, so the first pass through finalAfterPopupSave takes case 1. Only the values 1
     * to 5 lead to any save. Any other value falls through the switch with no action, because
     * there is no default branch.
     */
    private int vaiant_position = 0, leadID, followUpId, callCounts, total = 0,
            leadstatusTypeRadioGroupStatus, followupStatus = 1, status = 1, statuss = 1;
    private String calledNumber, otherReason, followupdate, time, brandkey, modelkey, modelIdkey,
            variantkey, model_id_selected, model_selected, variant_selected,
            lost_to_whom, codealer_name, checkDialog, date, action, carUsed, mCurrentPhotoPath;
    private NestedScrollView nestedScrollView;
    /**
     * These lists are static, so every instance of this fragment in the process shares them. Their
     * contents outlive any single fragment and must be cleared explicitly if a fresh list is
     * needed.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    private DisplayImageOptions defaultOptionUser;
    private Calendar startDate, endDate, activeDate;
    private ImageView currentImageView, homevisitfirstImageView, homevisitsecondImageView;
    private View rootView, lineView;
    private Button doneButton, notdoneButton, doneHVButton;
    private String mParam1, mParam2;
    private Boolean clicked = false;
    private OnFragmentInteractionListener mListener;
    private LinearLayout homeVisitFollowupLayout, showroomVisitFollowupLayout, nextfollowupLayout, activeActionButtonLayout,
            activeCustomerCommentLayout, svNotDoneLayout, scheduleValidateLayout, closedWrongNumberLayout,
            pictureLayout, lostDetailLayout, visitDetailLayout, lostLayout, exchangeDetailsLinearLayout, codealerLayout, closedWrongNumberReasonLayout, closedOtherLayout, interestSpinnerLinearLayout,
            testDriveLayout, testDriveNoLinearLayout, reasonForRejectingMyDealerShipLinearLayout, reasonForRejectingHyundaiLinearLayout, dmsIdLayout, newFollowupLayout, issueWithProductLinearLayout;
    private TextView dsmIdTextView, dsmIdvalueTextView, lostByTextView,
            lostToTextView, exchangeCarNameTextView,
            rcFrontImageTextView, reasonforRejectingHyundaiTextView,
            rcBackImageTextView, redialTextView, exchangeCarMakeYearTextView,
            callStatusTextView, followupTypeTextView,
            quotedPriceValueTextView, expectedPriceValueTextView,
            totalPriceValueTextView, exchangeDetailsTextView;
    private CheckBox friendNotRecommendCheckBox, friendfamilyNotRecommendCheckBox, resaleValueCheckBox, ridecomfortCheckBox, mileageCheckBox, issueWithProductCheckBox,
            notConvincedwithBajajBrandPriceCheckBox, notHappyWithPriceCheckBox, desiredColorNotAvailableCheckBox, desiredModelNotAvailableCheckBox, designCheckBox,
            performanceCheckBox, othersCheckBox, customerNotHappyWithDealingMyMemberShipCheckBox, gotBetterFinanceCheckBox,
            gotBetterExchangeValuewheelerCheckBox, gotBetterExchangeValueExistingwheelerCheckBox, gotBetterDiscountCheckBox,
            creditFacilityCheckBox, gotBetterFinanceFacilityCheckBox, gotCreditFacilityCheckBox, otherCheckBox, didnotaskCheckBox, customerNotHappyCheckBox, didnotaskCheckBox2;

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of LatestFollowupFragment.
     */
    public static LatestFollowupFragment newInstance(String param1, String param2) {
        // Parameters go into setArguments rather than a constructor. The framework rebuilds
        // fragments with the no-argument constructor and keeps only the arguments Bundle.
        LatestFollowupFragment fragment = new LatestFollowupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The model travels through the arguments Bundle as a Serializable. The framework can restore
     * it after the fragment is recreated, and onCreate reads it back under the same "model" key.
     */
    public static LatestFollowupFragment newInstance(LeadMasterModel model) {
        LatestFollowupFragment fragment = new LatestFollowupFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }
    // Returns the difference in minutes; the unit argument is not used.
    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        // The result is negative when endDate is earlier than startDate. Passing a null date
        // throws a NullPointerException here.
        long timeDiff = endDate.getTime() - startDate.getTime();
        // Converts the elapsed milliseconds to whole minutes, truncating toward zero. For example,
        // 90,000 ms gives 1 minute and -90,000 ms gives -1. Whatever unit the caller passes, the
        // result is always in minutes.
        return TimeUnit.MILLISECONDS.toMinutes(timeDiff);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each factory sets a different set of keys, so all three reads run on every creation. Any
        // key the chosen factory did not store comes back null rather than failing.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Only the newInstance(LeadMasterModel) factory stores "model". Under the two-string
            // factory this cast yields null, so code using leadMasterModel must handle null.
            leadMasterModel =
                    (LeadMasterModel) getArguments().getSerializable("model");
        }
        // The options are built once per fragment and reused for every image load. RGB_565 uses 2
        // bytes per pixel instead of 4, which halves bitmap memory but drops the alpha channel.
        // The launcher icon is shown while loading, for an empty URI, and on failure, so the view
        // always shows some image.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_latest_followup, container,
                false);

        initViews();

        HelperFunction.populateNotification(getActivity(), this);

        // The lead id comes first from the listing model when its id is positive. Otherwise
        // mParam1 is parsed, unless it is empty or "0". If neither gives an id, no details request
        // is made and leadID stays 0.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                this.leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                // Integer.parseInt throws if mParam1 is not a plain integer.
                this.leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            this.leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
        }

        visitByEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(brandSpinner, R.array.brands_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);
        populateSpinner(closedReasonSpinner, R.array.reason_array);
        populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);

        // The month spinner is filled twice with the same array; the second call replaces the
        // first.
        populateSpinner(monthSpinner, R.array.month_name_array);
        populateSpinner(monthSpinner, R.array.month_name_array);

        populateModelSpinner();
        populateYearSpinner();

        // Prefills the follow-up slot with the current date and time, in the same "dd-MMM-yyyy"
        // and "hh:mm a" patterns that the transfer conversion parses back. Changing one pattern
        // without the other makes that parse fail.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormat.format(c.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());

        // Setting this text fires the TextWatchers only if they are already attached. They are
        // attached further down, so this initial fill does not run checkFollowupDateandTime.
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(layoutManager);
        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        leadstatusLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        scheduleValidateLayout.setVisibility(View.GONE);
        callFollowupLayout.setVisibility(View.GONE);

        spokeToCustomerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spoke to customer is accepted only if the call log confirms a call to
                // calledNumber. Otherwise the fake-call dialog is shown.
                if (getCallDetails(calledNumber, false)) {
                    spokeToCustomerCallLayout();
                } else {
                    fakeCallDialog();
                }
            }
        });

        validateLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.VISIBLE);
                setDateAndTime();

                slotDateEditText2.setEnabled(false);
                slotTimeEditText2.setEnabled(false);

                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                //radio group
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);

                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }
                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
            }
        });

        busyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                // followupStatus records the outcome that is sent with the save. In this file:
                // done visit or already spoke is 1, busy or visit not done is 2, switched off is
                // 3, incorrect number is 4, and out of network is 5.
                followupStatus = 2;
                newFollowupLayout.setVisibility(View.VISIBLE);
                {
                    incorrectNoLayout.setVisibility(View.VISIBLE);
                    closedWrongNumberLayout.setVisibility(View.GONE);

                    // Plan home visit is offered only after more than two automatic calls. For
                    // example, with a count of 2 it stays hidden.
                    int call = getAutomaticCallCount();
                    if (call > 2) {
                        planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                    } else {
                        planHomeVisitRadioButton.setVisibility(View.GONE);
                    }

                    planHomeVisitRadioButton.setChecked(false);
                    closeRadioButton.setChecked(false);
                    closedWrongNumberReasonSpinner.setSelection(0);
                    // For the busy, switched-off and out-of-network outcomes, close is hidden, and
                    // call later and redial are offered instead. Incorrect number does the
                    // opposite.
                    closeRadioButton.setVisibility(View.GONE);
                    callLaterOtherRadioButton.setChecked(false);
                    redialRadioButton.setChecked(false);

                    callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                    redialRadioButton.setVisibility(View.VISIBLE);
                }
                testDriveLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);

                // When mParam2 is "26", the plain action buttons replace the active-lead buttons.
                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        codealerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);

            }
        });

        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);

                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
            }
        });

        issueWithProductCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issueWithProductCheckBox.isChecked()) {
                    issueWithProductLinearLayout.setVisibility(View.VISIBLE);
                    // Checking a specific reason clears "did not ask", as the checkboxes below do
                    // for their own group.
                    didnotaskCheckBox.setChecked(false);
                } else {
                    issueWithProductLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        notHappyWithPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notHappyWithPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        notConvincedwithBajajBrandPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotBetterExchangeValueExistingwheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotBetterFinanceFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotCreditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotCreditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        customerNotHappyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        friendNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersCheckBox.isChecked()) {
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });

        otherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherCheckBox.isChecked()) {
                    othersEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox2.setChecked(false);
                } else {
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });


        gotBetterDiscountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterDiscountCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        desiredModelNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredModelNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        desiredColorNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredColorNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        gotBetterExchangeValuewheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        gotBetterFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        customerNotHappyWithDealingMyMemberShipCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        friendfamilyNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendfamilyNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });


        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when exactly one call was counted is the date dialog opened with the
                // restricted options (true, 1).
                if (callCounts == 1) {
                    selectDateDialog(true, 1);
                } else {
                    selectDateDialog(false, 0);
                }
            }
        });

        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeDialog();
            }
        });

        // Any edit to the slot date or time re-runs the follow-up date and time check.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });

        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());

                isSaveClicked = true;
                // The save flow picks the first container that is visible: call follow-up, then
                // home visit, then showroom visit, then the not-done variants. Only that branch's
                // checks run, so reordering these branches changes which rules apply.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The call outcome must be chosen before anything else is checked.
                    if (!spokeToCustomerRadioButton.isChecked() && !busyRadioButton.isChecked() && !switchedOffRadioButton.isChecked() && !incorrectNoRadioButton.isChecked() && !outOfNetworkRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.call_status));
                    } else if (spokeToCustomerRadioButton.isChecked() && (activeRadioButton.isChecked() || lostRadioButton.isChecked() || closedRadioButton.isChecked())) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            // For active, the order of checks is: remark, then year, then month,
                            // then hot/warm/cold, then next follow-up type. Only the first failure
                            // is reported.
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            if (!codealerRadioButton.isChecked() && !competitorRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                            } else {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                // An empty branch means the field helper rejected the co-dealer
                                // name. The helper is given the message to show, and nothing is
                                // saved.
                                if (codealerLayout.getVisibility() == View.VISIBLE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    // checkReason is computed before the other checks but is used
                                    // only when one of the reason-for-rejecting layouts is
                                    // visible.
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }

                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if ((callFollowupLayout.getVisibility() == View.VISIBLE && (busyRadioButton.isChecked() || switchedOffRadioButton.isChecked() || incorrectNoRadioButton.isChecked() || outOfNetworkRadioButton.isChecked()) && incorrectNoLayout.getVisibility() == View.VISIBLE)) {
                        if (!planHomeVisitRadioButton.isChecked() && !callLaterOtherRadioButton.isChecked() && !closeRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (leadstatusValidatorTypeRadioGroup.getVisibility() == View.VISIBLE) {
                        if (validateLostRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            } else if (codealerLayout.getVisibility() == View.VISIBLE) {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                // In the validate-lost co-dealer path, the name is checked first.
                                // The reason is required only when the dealership reason layout is
                                // visible.
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.hint_codealer))) {
                                    if (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE && !checkReason) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.reason_for_rejecting_my_dealership));
                                    } else {
                                        saveData();
                                    }

                                }
                            }
                        } else if (validateLaterRadioButton.isChecked()) {
                            saveData();
                        } else {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        }
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && pictureLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit active layout
                        boolean checkReason = checkCoDealerCompetitionReason();
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        // mandatoryCheckTestDrive returning false stops the save
                                        // without a toast here.
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    if (mandatoryCheckTestDrive()) {
                                        if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                        } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                        } else {
                                            saveData();
                                        }
                                    }
                                }

                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit lost layout
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                } else if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit closed layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit active layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                // In the showroom-visit branch, month is checked before year,
                                // which is the reverse of the call and home-visit branches, so the
                                // first toast differs.
                                if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else {
                                    if (mandatoryCheckTestDrive()) {
                                        if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                        } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                        } else {
                                            saveData();
                                        }
                                    }
                                }

                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit lost open
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                } else if (codealerLayout.getVisibility() == View.VISIBLE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {

                                    saveData();
                                }
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit closed layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE) {

                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.GONE && svNotDoneLayout.getVisibility() == View.GONE && showroomNotDoneLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                            } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && callAlreadyRadioButton.isChecked()) {
                        if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        // This inner branch requires the call follow-up layout and
                        // spoke-to-customer as well. When call now is chosen without those, only
                        // the lost and closed branches below can save.
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            // The co-dealer name is checked first, and that check shows its error
                            // even when the competitor layout is what is visible. The competitor
                            // path passes through the second condition.
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    if (callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                            } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        }
                    } else if (callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        saveData();
                    } else if (callAlreadyRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        saveData();
                    }
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked()) {
                    saveData();
                }
            }
        });

        homeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "home visit";
            }
        });

        showroomVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "dealer visit";
            }
        });

        callRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "call";
            }
        });

        switchedOffRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 3;
                {
                    incorrectNoLayout.setVisibility(View.VISIBLE);
                    closedWrongNumberLayout.setVisibility(View.GONE);

                    int call = getAutomaticCallCount();
                    if (call > 2) {
                        planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                    } else {
                        planHomeVisitRadioButton.setVisibility(View.GONE);
                    }

                    planHomeVisitRadioButton.setChecked(false);
                    closeRadioButton.setChecked(false);
                    closedWrongNumberReasonSpinner.setSelection(0);
                    closeRadioButton.setVisibility(View.GONE);
                    callLaterOtherRadioButton.setChecked(false);
                    redialRadioButton.setChecked(false);

                    callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                    redialRadioButton.setVisibility(View.VISIBLE);
                }
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        incorrectNoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                // An incorrect number pre-checks closed and offers plan home visit and close. Call
                // later and redial are hidden because calling the same number again is not an
                // option here.
                closedRadioButton.setChecked(true);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 4;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                // Plan home visit is shown here regardless of the call count, unlike the other
                // not-reached outcomes.
                planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.VISIBLE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);

                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);

                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        planHomeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                setEnableDisableScheduleFollowup();
            }
        });

        closeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.VISIBLE);
                closeRadioButton.setChecked(true);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                // The reason spinner is filled again on each click, which resets it to the first
                // entry before the user picks one.
                populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
            }
        });

        callLaterOtherRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);

                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(true);
                redialRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                setEnableDisableScheduleFollowup();
            }
        });

        redialRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                incorrectNoLayout.setVisibility(View.GONE);

                // The call values are reset before the dialer opens again, so the redial is judged
                // on its own call.
                initValue();

                // The dialer is opened only on devices with telephony and after the call
                // permission check succeeds. Without permission nothing happens here.
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });


        outOfNetworkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);

                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 5;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);

                int call = getAutomaticCallCount();
                if (call > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);

                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);

                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        activeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);

                // The test-drive section appears only for home or showroom visit follow-ups, not
                // for plain calls.
                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);

                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        validateActiveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);

                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);

                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                scheduleValidateLayout.setVisibility(View.GONE);

                // For mParam2 "26", spoke to customer and validate active together switch to the
                // active action buttons. Every other case shows the normal buttons.
                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26") && spokeToCustomerRadioButton.isChecked() && validateActiveRadioButton.isChecked()) {
                    actionButtonLayout.setVisibility(View.GONE);
                    activeActionButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    activeActionButtonLayout.setVisibility(View.GONE);
                }

            }
        });

        lostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                // svNotDoneLayout follows the showroom not-done layout, unless its tag is a false
                // Boolean, which keeps it hidden. The tag test runs second so it wins.
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        validateLostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                scheduleValidateLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26") && spokeToCustomerRadioButton.isChecked() && validateLostRadioButton.isChecked()) {
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    activeActionButtonLayout.setVisibility(View.GONE);
                }
            }
        });

        closedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                // The reason spinner is filled again so each closed selection starts from the
                // first entry, which hides the competitor and other-reason layouts through its
                // listener.
                populateSpinner(closedReasonSpinner, R.array.reason_array);
            }
        });

        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                variantkey = "";
                codealernameEditText.setText("");
                customerRemarkEditText.setText("");
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                testDriveLayout.setVisibility(View.GONE);

                // Picking competitor shows the brand reason block and hides the dealership one;
                // the co-dealer option does the reverse. This later listener replaces the
                // competitor listener set earlier, because a view keeps only one click listener.
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.VISIBLE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        callImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });

        callAlreadySpokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the last dialled number first, since getCallDetails checks against it. If
                // no number is found, the button does nothing.
                getCalledNumber(false);

                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    if (getCallDetails(calledNumber, true)) {
                        leadstatusLayout.setVisibility(View.GONE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        scheduleValidateLayout.setVisibility(View.GONE);
                        activeActionButtonLayout.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);

                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callStatus.setVisibility(View.GONE);
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                        spokeToCustomerCallLayout();
                        // When the follow-up started from call now, the call-already and
                        // call-later choices are greyed out and disabled, so the flow cannot
                        // switch path after a confirmed call.
                        if (callNowRadioButton.isChecked()) {
                            showroomNotDoneLayout.setVisibility(View.VISIBLE);
                            callImageButton.setText(getString(R.string.redial));
                            callImageButton.setVisibility(View.VISIBLE);
                            callAlreadySpokeButton.setVisibility(View.VISIBLE);
                            spokeToCustomerRadioButton.setChecked(true);
                            callAlreadyRadioButton.setEnabled(false);
                            callAlreadyRadioButton.setClickable(false);
                            callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            callLaterRadioButton.setEnabled(false);
                            callLaterRadioButton.setClickable(false);
                            callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            svNotDoneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        fakeCallDialog();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leadMasterModel and its listing model are read without a null check here.
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    String followupType = leadListingModel.getFollowupType();
                    // followupType is compared in lower case. A type not listed here leaves the
                    // user on this screen. Each listed type reopens the lead listing with its own
                    // code.
                    switch (followupType.toLowerCase()) {
                        case "lpa_call":
                            Fragment leadListingFragment = LeadListingFragment.newInstance("26", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                            break;
                        case "home visit":
                            Fragment leadListingFragment1 = LeadListingFragment.newInstance("16", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment1, null, LeadListingFragment.class.getName());
                            break;
                        case "dealer visit":
                            Fragment leadListingFragment2 = LeadListingFragment.newInstance("17", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment2, null, LeadListingFragment.class.getName());
                            break;
                        case "call":
                            Fragment leadListingFragment3 = LeadListingFragment.newInstance("15", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment3, null, LeadListingFragment.class.getName());
                            break;
                    }
                }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                model_selected = brandSpinner.getItemAtPosition(position).toString();
                checkModelCount++;
                // The brand and brand-id spinners share checkModelCount, so a selection only
                // counts once the counter passes 1 and the position is past the first entry. The
                // early onItemSelected calls a Spinner makes while it is being laid out are
                // ignored. The counter is never reset, so each later selection on either spinner
                // goes through.
                if (checkModelCount > 1 && position > 0) {
                    model_position = position;
                    if (model_selected != null && modelMap != null) {
                        if (modelMap.containsValue(model_selected)) {
                            // This is a reverse lookup from the shown label to its key in
                            // modelMap, comparing without regard to case. If two keys share a
                            // label, the last one in iteration order wins. If nothing matches,
                            // modelkey keeps its earlier value, and the variant list is reloaded
                            // for that old key.
                            for (Object entry : modelMap.keySet()) {
                                if (modelMap.get(entry).equalsIgnoreCase(model_selected)) {
                                    modelkey = (String) entry;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(modelkey)) {
                            variantSpinner(modelkey);
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                model_id_selected = brandIdSpinner.getItemAtPosition(position).toString();
                checkModelCount++;
                if (checkModelCount > 1 && position > 0) {
                    model_position = position;
                    if (model_id_selected != null && modelMap != null) {
                        if (modelMap.containsValue(model_id_selected)) {
                            // Same reverse lookup as for the brand spinner, but it writes
                            // modelIdkey, so the two brand spinners do not overwrite each other's
                            // key.
                            for (Object entry : modelMap.keySet()) {
                                if (modelMap.get(entry).equalsIgnoreCase(model_id_selected)) {
                                    modelIdkey = (String) entry;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(modelIdkey)) {
                            variantSpinner(modelIdkey);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVariantCount++;
                // The variant and model-id spinners, and setVariantSpinner, all share
                // checkVariantCount, so the first two selection events among them are ignored.
                // After that, any selection past position 0 records vaiant_position and the
                // matching map key. Position 0 never changes vaiant_position, and the save checks
                // treat 0 as "no model chosen".
                if (checkVariantCount > 2 && position > 0) {
                    vaiant_position = position;
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                        // Finds the variantMap key whose value equals the chosen label, ignoring
                        // case. With duplicate labels the last matching key is kept. With no
                        // match, variantkey is left as it was, which may be the empty string set
                        // by the competitor, co-dealer or closed handlers.
                        for (Object entry : variantMap.keySet()) {
                            if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                                variantkey = (String) entry;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVariantCount++;
                if (checkVariantCount > 2 && position > 0) {
                    vaiant_position = position;
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                        // Same lookup over variantMap as the variant spinner, but the result goes
                        // into brandkey rather than variantkey.
                        for (Object entry : variantMap.keySet()) {
                            if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                                brandkey = (String) entry;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        doneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayout.setVisibility(View.VISIBLE);
                visitDetailLayout.setVisibility(View.VISIBLE);
                notDoneHVLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                followupStatus = 1;

                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);

                actionButtonLayout.requestFocus();
                scrollHalfScreen();
            }
        });

        notDoneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                pictureLayout.setVisibility(View.GONE);
                visitDetailLayout.setVisibility(View.GONE);
                notDoneHVLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                followupStatus = 2;
            }
        });

        visitDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog2();
            }
        });

        homevisitfirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        homevisitsecondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one. Any code still holding
                // the previous list keeps its old paths.
                rcFrontImagePathArray = new ArrayList<>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        showroomDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                visitDetailLayout.setVisibility(View.VISIBLE);
                showroomNotDoneLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                followupStatus = 1;
                actionButtonLayout.requestFocus();
            }
        });

        interestSpinnerLinearLayout.setVisibility(View.GONE);

        callNowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        showroomNotDoneLayout.setVisibility(View.GONE);
                        getCallDialer();
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });

        callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                newFollowupLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                svNotDoneLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                actionButtonLayout.requestFocus();
                callFollowupLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                customerBusyRadioButton.setChecked(false);
                customerOutStationRadioButton.setChecked(false);
                noResponseRadioButton.setChecked(false);
                otherRadioButton.setChecked(false);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    if (getCallDetails(calledNumber, true)) {
                        leadstatusLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        scheduleValidateLayout.setVisibility(View.GONE);
                        callStatus.setVisibility(View.GONE);
                        callStatusTextView.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        // A false Boolean tag keeps svNotDoneLayout hidden. A missing tag or true
                        // shows it.
                        if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                            svNotDoneLayout.setVisibility(View.GONE);
                        } else {
                            svNotDoneLayout.setVisibility(View.VISIBLE);
                        }
                        callFollowupLayout.setVisibility(View.GONE);
                        actionButtonLayout.requestFocus();
                        followupStatus = 1;
                        scrollHalfScreen();
                        activeRadioButton.setChecked(false);
                        lostRadioButton.setChecked(false);
                        closedRadioButton.setChecked(false);
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        testDriveLayout.setVisibility(View.GONE);
                        customerRemarkEditText.setText("");
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else {
                        fakeCallDialog();
                    }
                }
            }
        });
        showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                confirmCallFollowupDialog(true);
            }
        });

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
                testDriveNoLinearLayout.setVisibility(View.GONE);
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    otherReason = parentView.getItemAtPosition(position).toString();
                    // The reason is compared with the literal "Others", ignoring case, to show the
                    // free-text field. Position 0 always hides it.
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Any change in the not-done type asks for confirmation, including a change caused by
        // clearing the selection.
        homefollowupnotdoneTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                confirmCallFollowupDialog(false);
            }
        });

        // Choosing a lead state reveals the next follow-up choice but hides the schedule until a
        // follow-up type is picked.
        leadStateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                nextfollowupLayout.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
            }
        });

        nextfollowupTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scheduleLayout.setVisibility(View.VISIBLE);
            }
        });

        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    String closedReason = parentView.getItemAtPosition(position).toString();
                    // The reason text is compared with string resources. "Purchase second hand
                    // car" shows the competitor fields and "others" shows the free-text layout.
                    // This only works while the reason array entries match those strings.
                    if (closedReason.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        closedWrongNumberReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    String closedReason = parentView.getItemAtPosition(position).toString();
                    if (closedReason.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Did not ask" unchecks every reason in the first group. Each of those reasons
                // unchecks "did not ask" in turn, so the two stay mutually exclusive.
                if (didnotaskCheckBox.isChecked()) {
                    issueWithProductCheckBox.setChecked(false);
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    notHappyWithPriceCheckBox.setChecked(false);
                    notConvincedwithBajajBrandPriceCheckBox.setChecked(false);
                    gotBetterExchangeValueExistingwheelerCheckBox.setChecked(false);
                    gotBetterFinanceFacilityCheckBox.setChecked(false);
                    gotCreditFacilityCheckBox.setChecked(false);
                    customerNotHappyCheckBox.setChecked(false);
                    friendNotRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });

        didnotaskCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusivity for the second reason group, with didnotaskCheckBox2.
                if (didnotaskCheckBox2.isChecked()) {
                    gotBetterDiscountCheckBox.setChecked(false);
                    desiredModelNotAvailableCheckBox.setChecked(false);
                    desiredColorNotAvailableCheckBox.setChecked(false);
                    gotBetterExchangeValuewheelerCheckBox.setChecked(false);
                    gotBetterFinanceCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(false);
                    friendfamilyNotRecommendCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerLPA();
            }
        });


        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String response = customerRemarkEditText.getText().toString().trim();
                int year = Calendar.getInstance().get(Calendar.YEAR);
                String leadStatus = "";
                // The month is the spinner position, not zero-padded. For example, position 3
                // gives "<current year>-3-01 00:00:00". Position 0 would give month 0, and nothing
                // here blocks the transfer in that case. The year is always the current calendar
                // year.
                String monthDate = year + "-" + monthSpinner.getSelectedItemPosition() + "-" + "01 00:00:00";

                try {
                    followupdateconversion = slotDateEditText.getText().toString();
                    followuptimeconversion = slotTimeEditText.getText().toString();

                    // Converts the on-screen date and time into "yyyy-MM-dd HH:mm:ss". For
                    // example, "04:30 PM" becomes "16:30:00". The date and time are parsed
                    // separately and then joined with one space.
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(followupdateconversion);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
                    Date time = formattime.parse(followuptimeconversion);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    String formatteddate = dateFormat.format(date);
                    String formattetime = timeFormat.format(time);
                    Log.d("Followup Date", (formatteddate + " " + formattetime));
                    followupdate = formatteddate + " " + formattetime;

                } catch (Exception e) {
                    Log.e("Error", e.getMessage(), e);
                }
                // The lead state is sent only while its layout is visible. It is the label of the
                // checked radio button, upper-cased; otherwise it stays "".
                if (leadStateLayout.getVisibility() == View.VISIBLE) {
                    int leadStateID = leadStateRadioGroup.getCheckedRadioButtonId();
                    leadStatus = ((RadioButton) rootView.findViewById(leadStateID)).getText().toString().toUpperCase();
                }


                LPATransferModel lpaTransferModel = new LPATransferModel();
                lpaTransferModel.setComment(response);
                lpaTransferModel.setExpectedMonthOfConversion(monthDate);
                lpaTransferModel.setFollowupDueDate(followupdate);
                lpaTransferModel.setLeadState(leadStatus);
                // action is whatever the last next-follow-up radio click set ("home visit",
                // "dealer visit" or "call"). It is null if none of them was clicked.
                lpaTransferModel.setNextFollowupAction(action);

                // lpaTransferModel was just created, so this test always passes and the SM list
                // fragment is always loaded.
                if (lpaTransferModel != null) {
                    Fragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.lpa), false, lpaTransferModel);
                    ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                }

            }
        });

        return rootView;
    }

    private void setDateAndTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();

        // Adding 24 hours gives the same clock time on the next day. This prefills the
        // validate-later slot, which the caller then disables so it cannot be edited.
        c.add(Calendar.HOUR, 24);
        String tomorrowdate = dateFormat.format(c.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());
        slotDateEditText2.setText(tomorrowdate);
        slotTimeEditText2.setText(tomorrowtime);

    }

    private void setVariantSpinner(int position, AdapterView<?> parentView){
        checkVariantCount++;
        if (checkVariantCount > 2 && position > 0) {
            vaiant_position = position;
            variant_selected = parentView.getItemAtPosition(position).toString();
            if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                // Same reverse lookup as the variant spinner's listener, and it also advances the
                // shared checkVariantCount. Calling this in addition to the listener for the same
                // event counts that event twice.
                for (Object entry : variantMap.keySet()) {
                    if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                        variantkey = (String) entry;
                    }
                }
            }
        }
    }

  /**
   * Fragment for recording the outcome of the latest follow-up on a lead. It covers the call, home
   * visit and showroom visit flows, with lead status, lost or closed reasons and next follow-up
   * scheduling. It also acts as a WebHandlerListener, so it receives callbacks from web requests.
   */

  // Looks up every widget of the follow-up screen in the root view.
  private void initViews() {

    doneButton = rootView.findViewById(R.id.doneButton);
    notdoneButton = rootView.findViewById(R.id.notdoneButton);

    doneLayout = rootView.findViewById(R.id.doneLayout);
    notdoneLayout = rootView.findViewById(R.id.notdoneLayout);

    pictureLayout = rootView.findViewById(R.id.pictureLayout);
    callStatusRadioGroup = rootView.findViewById(R.id.callStatusRadioGroup);
    spokeToCustomerRadioButton = rootView.findViewById(R.id.spokeToCustomerRadioButton);
    busyRadioButton = rootView.findViewById(R.id.busyRadioButton);
    switchedOffRadioButton = rootView.findViewById(R.id.switchedOffRadioButton);
    incorrectNoRadioButton = rootView.findViewById(R.id.incorrectNoRadioButton);
    outOfNetworkRadioButton = rootView.findViewById(R.id.outOfNetworkRadioButton);

    leadstatusTypeRadioGroup = rootView.findViewById(R.id.leadStatusTypeRadioGroup);
    leadstatusValidatorTypeRadioGroup = rootView.findViewById(R.id.leadstatusValidatorTypeRadioGroup);
    InterestedInCompetitionRadioGroup = rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);

    activeRadioButton = rootView.findViewById(R.id.activeRadioButton);
    lostRadioButton = rootView.findViewById(R.id.lostRadioButton);
    closedRadioButton = rootView.findViewById(R.id.closedRadioButton);

    validateLaterRadioButton = rootView.findViewById(R.id.validateLaterRadioButton);
    validateLostRadioButton = rootView.findViewById(R.id.validateLostRadioButton);
    validateActiveRadioButton = rootView.findViewById(R.id.validateActiveRadioButton);

    customerRemarkEditText = rootView.findViewById(R.id.customerRemarkEditText);
    // Overwritten further down in this method by the lookup of R.id.leadLostTypeRadioGroup. After
    // initViews finishes, this field refers to that view and not to R.id.leadlostTypeRadioGroup.
    // Removing or moving either line changes which group the rest of the fragment reads.
    leadlostTypeRadioGroup = rootView.findViewById(R.id.leadlostTypeRadioGroup);

    competitorRadioButton = rootView.findViewById(R.id.competitorRadioButton);
    // The field is spelled codealer but the id is coDealerRadioButton. Search by id when renaming.
    codealerRadioButton = rootView.findViewById(R.id.coDealerRadioButton);

    brandSpinner = rootView.findViewById(R.id.brandSpinner);
    variantSpinner = rootView.findViewById(R.id.variantSpinner);
    modelIdSpinner = rootView.findViewById(R.id.modelIdSpinner);
    brandIdSpinner = rootView.findViewById(R.id.brandIdSpinner);
    closedReasonSpinner = rootView.findViewById(R.id.closedReasonSpinner);

    // The next follow-up type (home visit, showroom visit or call) is picked in this group. The
    // radio buttons bound below belong to it.
    nextfollowupTypeRadioGroup = rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
    homeVisitRadioButton = rootView.findViewById(R.id.homeVisitRadioButton);
    showroomVisitRadioButton = rootView.findViewById(R.id.showroomVisitRadioButton);
    callRadioButton = rootView.findViewById(R.id.callRadioButton);

    slotDateEditText = rootView.findViewById(R.id.slotDateEditText);
    slotDateEditText2 = rootView.findViewById(R.id.slotDateEditText2);
    slotTimeEditText = rootView.findViewById(R.id.slotTimeEditText);
    slotTimeEditText2 = rootView.findViewById(R.id.slotTimeEditText2);

    saveButton = rootView.findViewById(R.id.saveButton);

    activeCustomerCommentLayout = rootView.findViewById(R.id.activeCustomerCommentLayout);

    yesInCompetitionRadioButton = rootView.findViewById(R.id.yesInCompetitionRadioButton);
    noInCompetitionRadioButton = rootView.findViewById(R.id.noInCompetitionRadioButton);

    leadstatusLayout = rootView.findViewById(R.id.leadstatusLayout);

    lostLayout = rootView.findViewById(R.id.lostLayout);
    callStatus = rootView.findViewById(R.id.callStatus);
    codealerLayout = rootView.findViewById(R.id.coDealerLayout);
    competitorLayout = rootView.findViewById(R.id.competitorLayout);
    scheduleLayout = rootView.findViewById(R.id.scheduleLayout);
    scheduleValidateLayout = rootView.findViewById(R.id.scheduleValidateLayout);
    nextfollowupLayout = rootView.findViewById(R.id.nextfollowupLayout);

    // Looks up the same id a second time, so it rebinds lostRadioButton to the same view found
    // earlier.
    lostRadioButton = rootView.findViewById(R.id.lostRadioButton);

    callFollowupRecycleView = rootView.findViewById(R.id.callFollowupRecycleView);
    leadFullNameTextView = rootView.findViewById(R.id.leadFullNameTextView);
    leadPrimaryNumberTextView = rootView.findViewById(R.id.leadPrimaryNumberTextView);
    leadVehicleDetailTextView = rootView.findViewById(R.id.leadVehicleDetailTextView);
    variantColorTextView = rootView.findViewById(R.id.variantColorTextView);
    leadStateTextView = rootView.findViewById(R.id.leadStateTextView);
    totalPriceValueTextView = rootView.findViewById(R.id.totalPriceValueTextView);
    exchangeCarNameTextView = rootView.findViewById(R.id.exchangeCarNameTextView);
    exchangeCarMakeYearTextView = rootView.findViewById(R.id.exchangeCarMakeYearTextView);
    expectedPriceValueTextView = rootView.findViewById(R.id.expectedPriceValueTextView);
    quotedPriceValueTextView = rootView.findViewById(R.id.quotedPriceValueTextView);
    exchangeDetailsTextView = rootView.findViewById(R.id.exchangeDetailsTextView);
    exchangeCarNameMakeYearLayout = rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);
    exchangeDetailsLinearLayout = rootView.findViewById(R.id.exchangeDetailsLinearLayout);
    followupDueDateTextView = rootView.findViewById(R.id.followupDueDateTextView);
    leadSCNameTextView = rootView.findViewById(R.id.leadSCNameTextView);
    followupTypeTextView = rootView.findViewById(R.id.followupTypeTextView);
    // The id uses snake case (call_statustextview) while the field uses camel case. A rename has
    // to update both places.
    callStatusTextView = rootView.findViewById(R.id.call_statustextview);
    callImageButton = rootView.findViewById(R.id.callImageButton);
    callAlreadySpokeButton = rootView.findViewById(R.id.callAlreadySpokeButton);

    codealernameEditText = rootView.findViewById(R.id.coDealerNameEditText);
    // This id differs only in case from the one bound earlier, and Android resource ids are
    // case-sensitive. This assignment is the one that stays.
    leadlostTypeRadioGroup = rootView.findViewById(R.id.leadLostTypeRadioGroup);
    cancelButton = rootView.findViewById(R.id.cancelButton);

    // The home visit image views, their labels and remove buttons are looked up here and again in
    // the home visit section. Both lookups use the same ids, so the second pass rebinds them to
    // the same views.
    homevisitfirstImageView = rootView.findViewById(R.id.homevisitfirstImageView);
    rcFrontImageTextView = rootView.findViewById(R.id.rcFrontImageTextView);
    removeFrontRCImageImageButton = rootView.findViewById(R.id.removeFrontRCImageImageButton);
    homevisitsecondImageView = rootView.findViewById(R.id.homevisitsecondImageView);
    rcBackImageTextView = rootView.findViewById(R.id.rcBackImageTextView);
    removeBackRCImageImageButton = rootView.findViewById(R.id.removeBackRCImageImageButton);

    home_visit_not_reason_one = rootView.findViewById(R.id.home_visit_not_reason_one);
    home_visit_not_reason_two = rootView.findViewById(R.id.home_visit_not_reason_two);
    home_visit_not_reason_three = rootView.findViewById(R.id.home_visit_not_reason_three);

    // Bound again with the same id in the home visit section below.
    homefollowupnotdoneTypeRadioGroup = rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
    visitByTextInputLayout = rootView.findViewById(R.id.visitByTextInputLayout);
    callFollowupLayout = rootView.findViewById(R.id.callFollowupLayout);

    interestSpinnerLinearLayout  = rootView.findViewById(R.id.interestSpinnerLinearLayout);
    // Home Visit Follow up
    homeVisitFollowupLayout = rootView.findViewById(R.id.homeVisitFollowupLayout);
    doneHVButton = rootView.findViewById(R.id.doneHVButton);
    notDoneHVButton = rootView.findViewById(R.id.notDoneHVButton);

    visitDateEditText = rootView.findViewById(R.id.visitDateEditText);
    visitByEditText = rootView.findViewById(R.id.visitByEditText);

    // Repeats the lookup of R.id.pictureLayout made at the top of this method.
    pictureLayout = rootView.findViewById(R.id.pictureLayout);

    homevisitfirstImageView = rootView.findViewById(R.id.homevisitfirstImageView);
    rcFrontImageTextView = rootView.findViewById(R.id.rcFrontImageTextView);
    removeFrontRCImageImageButton = rootView.findViewById(R.id.removeFrontRCImageImageButton);
    homevisitsecondImageView = rootView.findViewById(R.id.homevisitsecondImageView);
    rcBackImageTextView = rootView.findViewById(R.id.rcBackImageTextView);
    removeBackRCImageImageButton = rootView.findViewById(R.id.removeBackRCImageImageButton);

    homefollowupnotdoneTypeRadioGroup = rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
    notDoneHVLayout = rootView.findViewById(R.id.notDoneHVLayout);

    //Showroom Follow Up
    showroomVisitFollowupLayout = rootView.findViewById(R.id.showroomVisitFollowupLayout);
    showroomDoneButton = rootView.findViewById(R.id.showroomDoneButton);
    showroomNotDoneButton = rootView.findViewById(R.id.showroomNotDoneButton);

    svNotDoneLayout = rootView.findViewById(R.id.svNotDoneLayout);
    svNotDoneReasonRadioGroup = rootView.findViewById(R.id.svNotDoneReasonRadioGroup);
    // These two buttons are declared next to the home-visit-not-done fields, but they are bound to
    // showroom ids.
    customerBusyRadioButton = rootView.findViewById(R.id.customerBusyRadioButton);
    customerOutStationRadioButton = rootView.findViewById(R.id.customerOutStationRadioButton);
    noResponseRadioButton = rootView.findViewById(R.id.noResponseRadioButton);
    otherRadioButton = rootView.findViewById(R.id.otherRadioButton);

    showroomNotDoneLayout = rootView.findViewById(R.id.showroomNotDoneLayout);
    callNowRadioButton = rootView.findViewById(R.id.callNowRadioButton);
    callLaterRadioButton = rootView.findViewById(R.id.callLaterRadioButton);
    callAlreadyRadioButton = rootView.findViewById(R.id.callAlreadyRadioButton);

    visitDetailLayout = rootView.findViewById(R.id.visitDetailLayout);
    closedReasonLayout = rootView.findViewById(R.id.closedReasonLayout);
    newFollowupLayout = rootView.findViewById(R.id.newFollowupLayout);
    actionButtonLayout = rootView.findViewById(R.id.actionButtonLayout);

    // The lead state group offers hot, warm and cold choices. warmRadioButton is bound here, but
    // unlike the other two it is not declared in this file's field list.
    leadStateLayout = rootView.findViewById(R.id.leadStateLayout);
    leadStateRadioGroup = rootView.findViewById(R.id.leadStateRadioGroup);
    hotRadioButton = rootView.findViewById(R.id.hotRadioButton);
    warmRadioButton=rootView.findViewById(R.id.warmRadioButton);
    coldRadioButton=rootView.findViewById(R.id.coldRadioButton);
    latestfollowupLayout = rootView.findViewById(R.id.latestfollowupLayout);
    nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

    testDriveLayout = rootView.findViewById(R.id.testDriveLayout);
    testDriveGivenRadioGroup = rootView.findViewById(R.id.testDriveGivenRadioGroup);
    yesTestDriveRadioButton = rootView.findViewById(R.id.yesTestDriveRadioButton);
    noTestDriveRadioButton = rootView.findViewById(R.id.noTestDriveRadioButton);
    // This layout and the reason spinner hold the details for the case where no test drive was
    // given. The when, car-used and calendar widgets cover the case where one was.
    testDriveNoLinearLayout = rootView.findViewById(R.id.testDriveNoLinearLayout);
    testDriveNoReasonSpinner = rootView.findViewById(R.id.testDriveNoReasonSpinner);
    monthSpinner = rootView.findViewById(R.id.monthSpinner);
    makeYearSpinner = rootView.findViewById(R.id.makeYearSpinner);
    otherReasonEditText = rootView.findViewById(R.id.otherReasonEditText);
    testDriveLinerLayout = rootView.findViewById(R.id.testDriveLinerLayout);
    whenTestDriveEditText = rootView.findViewById(R.id.whenTestDriveEditText);
    calendarWhenTDButton = rootView.findViewById(R.id.calendarWhenTDButton);
    carUsedTestDriveSpinner = rootView.findViewById(R.id.carUsedTestDriveSpinner);
    nameEditText = rootView.findViewById(R.id.nameEditText);
    // The incorrect-number flow uses the next-action group (redial, plan home visit, close), the
    // wrong-number reason spinner and the call-later-other option.
    incorrectNoLayout = rootView.findViewById(R.id.incorrectNoLayout);
    nextActionLayout = rootView.findViewById(R.id.nextActionLayout);
    nextActionRadioGroup = rootView.findViewById(R.id.nextActionRadioGroup);
    redialRadioButton = rootView.findViewById(R.id.redialRadioButton);
    planHomeVisitRadioButton = rootView.findViewById(R.id.planHomeVisitRadioButton);
    closeRadioButton = rootView.findViewById(R.id.closeRadioButton);
    closedWrongNumberLayout = rootView.findViewById(R.id.closedWrongNumberLayout);
    closedWrongNumberReasonLayout = rootView.findViewById(R.id.closedWrongNumberReasonLayout);
    closedWrongNumberReasonSpinner = rootView.findViewById(R.id.closedWrongNumberReasonSpinner);
    callLaterOtherRadioButton = rootView.findViewById(R.id.callLaterOtherRadioButton);
    redialTextView = rootView.findViewById(R.id.redialTextView);
    // The fields read dsmId while the layout id reads dmsIdLayout. Keep the spelling of each as it
    // stands when searching.
    dsmIdvalueTextView = rootView.findViewById(R.id.dsmIdvalueTextView);
    dsmIdTextView = rootView.findViewById(R.id.dsmIdTextView);
    dmsIdLayout = rootView.findViewById(R.id.dmsIdLayout);
    closedOtherLayout = rootView.findViewById(R.id.closedOtherLayout);
    otherClosedReasonEditText = rootView.findViewById(R.id.otherClosedReasonEditText);


    // The container ids name the rejection reasons, while one checkbox id names a specific brand.
    // These ids must stay in step with the layout file.
    reasonForRejectingHyundaiLinearLayout = rootView.findViewById(R.id.reasonForRejectingHyundaiLinearLayout);
    reasonForRejectingMyDealerShipLinearLayout = rootView.findViewById(R.id.reasonForRejectingMyDealerShipLinearLayout);
    issueWithProductLinearLayout = rootView.findViewById(R.id.issueWithProductLinearLayout);

    issueWithProductCheckBox = rootView.findViewById(R.id.issueWithProductCheckBox);
    designCheckBox = rootView.findViewById(R.id.designCheckBox);
    performanceCheckBox = rootView.findViewById(R.id.performanceCheckBox);
    mileageCheckBox = rootView.findViewById(R.id.mileageCheckBox);
    ridecomfortCheckBox = rootView.findViewById(R.id.ridecomfortCheckBox);
    resaleValueCheckBox = rootView.findViewById(R.id.resaleValueCheckBox);

    notHappyWithPriceCheckBox = rootView.findViewById(R.id.notHappyWithPriceCheckBox);
    notConvincedwithBajajBrandPriceCheckBox = rootView.findViewById(R.id.notConvincedwithBajajBrandPriceCheckBox);
    // The first group's exchange, finance and credit boxes have near-identical counterparts in the
    // second group (gotBetterExchangeValuewheelerCheckBox, gotBetterFinanceCheckBox,
    // creditFacilityCheckBox). Check which group a box belongs to before reusing it.
    gotBetterExchangeValueExistingwheelerCheckBox = rootView.findViewById(R.id.gotBetterExchangeValueExistingwheelerCheckBox);
    gotBetterFinanceFacilityCheckBox = rootView.findViewById(R.id.gotBetterFinanceFacilityCheckBox);
    gotCreditFacilityCheckBox = rootView.findViewById(R.id.gotCreditFacilityCheckBox);
    customerNotHappyCheckBox = rootView.findViewById(R.id.customerNotHappyCheckBox);
    friendNotRecommendCheckBox = rootView.findViewById(R.id.friendNotRecommendCheckBox);
    // othersCheckBox pairs with otherEditText, and otherCheckBox pairs with othersEditText. The
    // plural forms are crossed between the two pairs.
    othersCheckBox = rootView.findViewById(R.id.othersCheckBox);
    otherEditText = rootView.findViewById(R.id.otherEditText);
    gotBetterDiscountCheckBox = rootView.findViewById(R.id.gotBetterDiscountCheckBox);
    desiredModelNotAvailableCheckBox = rootView.findViewById(R.id.desiredModelNotAvailableCheckBox);
    desiredColorNotAvailableCheckBox = rootView.findViewById(R.id.desiredColorNotAvailableCheckBox);
    gotBetterExchangeValuewheelerCheckBox = rootView.findViewById(R.id.gotBetterExchangeValuewheelerCheckBox);
    gotBetterFinanceCheckBox = rootView.findViewById(R.id.gotBetterFinanceCheckBox);
    creditFacilityCheckBox = rootView.findViewById(R.id.creditFacilityCheckBox);
    customerNotHappyWithDealingMyMemberShipCheckBox = rootView.findViewById(R.id.customerNotHappyWithDealingMyMemberShipCheckBox);
    friendfamilyNotRecommendCheckBox = rootView.findViewById(R.id.friendfamilyNotRecommendCheckBox);
    otherCheckBox = rootView.findViewById(R.id.otherCheckBox);
    othersEditText = rootView.findViewById(R.id.othersEditText);

    reasonforRejectingHyundaiTextView = rootView.findViewById(R.id.reasonforRejectingHyundaiTextView);


    // One "did not ask" box for each rejection group, matching the comment above the field
    // declarations.
    didnotaskCheckBox = rootView.findViewById(R.id.didnotaskCheckBox);
    didnotaskCheckBox2 = rootView.findViewById(R.id.didnotaskCheckBox2);


    // Holds the register and transfer actions shown for an active lead.
    activeActionButtonLayout = rootView.findViewById(R.id.activeActionButtonLayout);
    registerButton = rootView.findViewById(R.id.registerButton);
    transferButton = rootView.findViewById(R.id.transferButton);


    // The lost-detail views show who marked the lead lost and who it was lost to.
    lostDetailLayout = rootView.findViewById(R.id.lostDetailLayout);
    lostByTextView = rootView.findViewById(R.id.lostByTextView);
    lostToTextView = rootView.findViewById(R.id.lostToTextView);

  }



    private void createLeadHistory() {
        String response = customerRemarkEditText.getText().toString().trim();
        String visitBy = "";
        String visitDate = "";
        String notDoneReason = "";
        String monthDate = "";
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (activeRadioButton.isChecked() || validateActiveRadioButton.isChecked()) {
            // Calendar.YEAR is the current year, so the month always lands in this year.
            // getSelectedItemPosition() is 0-based and is used unpadded as the month, e.g.
            // position 3 in 2024 gives "2024-3-01 00:00:00". This holds only if position 0 of
            // monthSpinner is a placeholder.
            monthDate = (year + "-" + monthSpinner.getSelectedItemPosition() + "-01 00:00:00");

        }

        if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
            visitBy = visitByEditText.getText().toString().trim();
            visitDate = visitDateEditText.getText().toString();
            // checkStringEmpty is used here in the sense "has text". The date part comes from the
            // picker text, e.g. "05-Mar-2024". The time part is the current clock time, so the
            // stored time is when the form was saved, not when the visit took place.
            if (HelperFunction.checkStringEmpty(visitDate)) {
                try {
                    // The pattern has no Locale, so "MMM" follows the device default locale. Month
                    // abbreviations from another locale fail to parse. On a ParseException
                    // visitDate keeps its raw text.
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(visitDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    String formatteddate = dateFormat.format(date);
                    Log.d("Followup Date", formatteddate);
                    date = Calendar.getInstance().getTime();
                    String formattedTime = timeFormat.format(date);
                    visitDate = formatteddate + " " + formattedTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // followupStatus above 1 means the visit was not done. The reason is read from the
            // checked button's label. With no button checked the id is -1, findViewById returns
            // null and the cast throws a NullPointerException here, outside any try.
            if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && followupStatus > 1) {
                int radioid = homefollowupnotdoneTypeRadioGroup.getCheckedRadioButtonId();
                notDoneReason = ((RadioButton) rootView.findViewById(radioid)).getText().toString().trim();
            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && followupStatus > 1) {
                int radioid = svNotDoneReasonRadioGroup.getCheckedRadioButtonId();
                notDoneReason = ((RadioButton) rootView.findViewById(radioid)).getText().toString().trim();
            }
        }
        // When no visit date was captured, including when neither visit layout is visible, the
        // current date and time are sent as "when". The server therefore always gets a timestamp.
        if (!HelperFunction.checkStringEmpty(visitDate)) {
            try {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatteddate = dateFormat.format(date);
                Log.d("Followup Date", formatteddate);
                visitDate = formatteddate;

            } catch (Exception ex) {

                ex.printStackTrace();
            }


        }
        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
            int callStatusRadioGroupID = callStatusRadioGroup.getCheckedRadioButtonId();
            // Above three automatic calls, the reason is recorded as a plain "call not done". At
            // three or fewer it reads "<reason> - automatic followup scheduled". Incorrect number
            // gets the same text in both branches.
            if (getAutomaticCallCount() > 3) {
                switch (callStatusRadioGroupID) {
                    case R.id.busyRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.busy);
                        break;
                    case R.id.switchedOffRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.switched_off);
                        break;
                    case R.id.incorrectNoRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.out_of_network);
                        break;
                }
            } else {
                switch (callStatusRadioGroupID) {
                    case R.id.busyRadioButton:
                        notDoneReason = getString(R.string.busy) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.switchedOffRadioButton:
                        notDoneReason = getString(R.string.switched_off) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.incorrectNoRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        notDoneReason = getString(R.string.out_of_network) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                }

            }

        }
        // A non-null tag on svNotDoneLayout suppresses this reason. The reason is built only when
        // the customer was reached or a call had already happened. Any reason set earlier for the
        // showroom layout is overwritten.
        if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
            if (svNotDoneLayout.getTag() == null) {
                if (spokeToCustomerRadioButton.isChecked() || callAlreadyRadioButton.isChecked()) {
                    switch (svNotDoneReasonRadioGroup.getCheckedRadioButtonId()) {
                        case R.id.otherRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.others);
                            break;
                        case R.id.customerBusyRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_busy);
                            break;
                        case R.id.customerOutStationRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_out_of_station);
                            break;
                        case R.id.noResponseRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.no_response);
                            break;
                    }
                }

            }
        }


        // The workflow id of the last workflow entry is used
        if (leadMasterModel != null) {
            // This walks every followup and every workflow entry in order, leaving followUpId at
            // the id of the last entry seen. If no workflow exists, followUpId keeps its previous
            // field value.
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel model : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = model.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModels1 : followupWorkflowModels) {
                            followUpId = followupWorkflowModels1.getId();
                        }

                    }
                }
            }

        }
        // An Integer tag on callLaterRadioButton overrides the workflow id found above. The tag
        // must be an Integer or the cast throws.
        if (callLaterRadioButton.getTag() != null) {
            followUpId = (Integer) callLaterRadioButton.getTag();
        }
        // For the lost states the typed remark is replaced by a fixed string. When both are
        // checked, the validateLost text wins because it is assigned second.
        if (lostLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked()) {
            response = getString(R.string.lpa_comment_lead_history);
        }
        if (lostLayout.getVisibility() == View.VISIBLE && validateLostRadioButton.isChecked()) {
            response = getString(R.string.lost_comment_lead_history);
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);

            // The return value is discarded, so this call has no effect on the request.
            monthSpinner.getSelectedItemPosition();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), response));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(followupStatus)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), visitBy));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notDoneReason));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(), monthDate));

            // The lead status is the checked label upper-cased with the default locale. With
            // nothing checked, findViewById(-1) returns null and the cast throws. That exception
            // lands in the catch below, so the history request is never sent.
            if (leadStateLayout.getVisibility() == View.VISIBLE) {
                int leadStateID = leadStateRadioGroup.getCheckedRadioButtonId();
                String leadStatus = ((RadioButton) rootView.findViewById(leadStateID)).getText().toString().toUpperCase();
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));
            }

            // Any attached image switches the request from POSTTEST to multipart. The map is
            // attached even when empty.
            if (rcFrontImageUri != null || rcbackImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
            }
            if (rcFrontImageUri != null) {
                // Each image adds one "document_type[]" entry and one "document[]" file, in
                // front-then-back order. The server is expected to pair the two lists by position,
                // so the order must stay the same.
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcFrontImageUri);
            }
            if (rcbackImageUri != null) {
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcbackImageUri);
            }
            request.setMultipartFilesDuplicate(multipartImageMap);

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
            // This runs right after the request is queued, not after it completes. It is skipped
            // only if building the request threw.
            updateIntrestedInCompetition();

        } catch (Exception exception) {
            Log.e("Error", exception.getMessage(), exception);
        }
    }


    private void saveData() {
        finalSave();
    }

    private void populateYearSpinner() {

        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.select_year));
        // The year list runs from the current year up to a fixed upper bound of 2027, after a
        // "select year" placeholder at index 0. Once the current year is past 2027 the list holds
        // only the placeholder, and setSelection(1) then points past the end.
        for (int i = thisYear; i <= 2027; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, years);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);


        //Spinner Selected position using Current date
        Calendar c = Calendar.getInstance();
        // This is debug output only. The month spinner selection below uses its own Calendar.
        System.out.println(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH));

        Date date = new Date();
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, while monthSpinner index 0 is taken to be a placeholder, so
        // March (2) selects index 3. Index 1 of the year spinner is the current year.
        monthSpinner.setSelection(month + 1);
        makeYearSpinner.setSelection(1);
    }

    private void createFollowup() {
        // A user id of "-1" falls back to actor "30". If getUserId() returned null, toString()
        // would throw before the null check runs, and that exception is not caught here.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }

        try {
            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            // Both slot fields must already hold picker-formatted text, e.g. "05-Mar-2024" and
            // "04:30 PM". These combine to "2024-03-05 16:30:00". A parse failure lands in the
            // outer catch, and no followup is created.
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);
            followupdate = formatteddate + " " + formattetime;
            // The incorrect-number path reads nextActionRadioGroup without checking the id, so an
            // unchecked group throws. The normal path guards against the unchecked id -1, which
            // leaves action at its previous value, possibly null.
            if (incorrectNoLayout.getVisibility() == View.VISIBLE) {
                int followuptypeseletected = nextActionRadioGroup.getCheckedRadioButtonId();
                RadioButton followuptypebutton = (RadioButton) rootView.findViewById(followuptypeseletected);
                action = followuptypebutton.getText().toString();
            } else {
                int followuptypeseletected = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
                if (followuptypeseletected > 0) {
                    RadioButton followuptypebutton = (RadioButton) rootView.findViewById(followuptypeseletected);
                    action = followuptypebutton.getText().toString();
                }
            }
            // These overrides run in order and the last match wins. Either call-later button
            // forces the "call" action whatever type was selected.
            if (incorrectNoLayout.getVisibility() == View.VISIBLE && planHomeVisitRadioButton.isChecked()) {
                action = getString(R.string.home_visit);
            }
            if (incorrectNoLayout.getVisibility() == View.VISIBLE && callLaterOtherRadioButton.isChecked()) {
                action = getString(R.string.call);
            }
            if (callLaterOtherRadioButton.isChecked() || callLaterRadioButton.isChecked()) {
                action = getString(R.string.call);
            }
            // The server expects "Dealer Visit" for a showroom visit. The comparison is against
            // the literal English label, so a translated label will not match.
            if (action.equalsIgnoreCase("Showroom visit")) {
                action = "Dealer Visit";
            }
            // When mParam2 is "26" the action becomes the LPA call, overriding everything above.
            // If action is still null at the check above, a NullPointerException is thrown first
            // and caught below.
            if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                action = getString(R.string.lpa_call);
            }
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception exception) {
            Log.e("Error", exception.getMessage(), exception);
        }
    }

    private boolean localValidation() {
        boolean isValid = false;
        // Both slot fields must be non-empty. The first missing one, time before date, is reported
        // by toast. The format itself is not checked here; that happens when createFollowup parses
        // the fields.
        time = slotTimeEditText.getText().toString();
        date = slotDateEditText.getText().toString();
        if (time != null && !TextUtils.isEmpty(time)) {
            if (date != null && !TextUtils.isEmpty(date)) {
                isValid = true;
            } else
                HelperFunction.makeToast(getActivity(), "Enter Date");
        } else
            HelperFunction.makeToast(getActivity(), "Enter Time");
        return isValid;
    }

    /**
     * The display and calendar are kept so the picker result can be written back. dateState is
     * passed through to the dialog unchanged.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    private void populateCallFollowUp() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // A GET with empty params. The result arrives in the listener with type LEAD_HISTORY.
            request.setUrl("https://www.leadtracker.example/lead/" + leadID + "/leadhistory");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Fills every view from leadMasterModel. The views must already be bound to rootView, and
     * leadMasterModel and mParam2 must be set before this is called.
     */
    private void initValue() {

        // Nothing is bound when the fragment is not attached, because getString and getResources
        // below need a host activity.
        if (getActivity() != null) {
            try {

                // All of the lead's sections are read once from the model. A null model skips
                // binding but still runs populateCallFollowUp.
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    String productID = "";
                    int primaryVariantID = 0;
                    if (leadListingModel != null) {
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

                        // The name is built as salutation, first name, then last name, each
                        // trimmed and capitalized, with empty parts skipped. For example, " mr",
                        // "raj" and "kumar" give "Mr Raj Kumar".
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));

                        }


                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            // The DMS id is shown with one leading space as a separator from its
                            // label.
                            dsmIdvalueTextView.setText(String.valueOf(" " + leadListingModel.getDmsId()));
                        } else {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dsmIdvalueTextView.setVisibility(View.GONE);

                        }


                        if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                            String followupType = leadListingModel.getFollowupType();
                            // The type is matched in lower case against fixed keys. Any other
                            // value leaves every follow-up layout as the layout file set it.
                            switch (followupType.toLowerCase()) {
                                case "home visit":
                                    followupTypeTextView.setText(getString(R.string.home_visit));
                                    callImageButton.setVisibility(View.GONE);
                                    callAlreadySpokeButton.setVisibility(View.GONE);
                                    redialTextView.setVisibility(View.GONE);
                                    rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);

                                    //*** Disable callFollowUpDetails UI***/
                                    callFollowupLayout.setVisibility(View.GONE);

                                    /** Enable home visite UI unless the showroom-not-done layout is shown ***/
                             if(showroomNotDoneLayout.getVisibility()==View.VISIBLE){
                                 homeVisitFollowupLayout.setVisibility(View.GONE);

                             }else{
                                 homeVisitFollowupLayout.setVisibility(View.VISIBLE);
                             }



                                    leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);

                                    /** Disable dealer visite UI ***/
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);

                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    // Home and dealer visits prefill the visitor field with the
                                    // lead's name. Only the hint differs: "met whom" here and
                                    // "visit by" for dealer visits.
                                    visitByEditText.setText(fullName.trim());
                                    visitByTextInputLayout.setHint(getString(R.string.met_whom));
                                    nameEditText.setText(fullName.trim());
                                    break;
                                case "dealer visit":
                                    followupTypeTextView.setText(getString(R.string.showroom_visit));
                                    rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                    callImageButton.setVisibility(View.GONE);
                                    callAlreadySpokeButton.setVisibility(View.GONE);
                                    redialTextView.setVisibility(View.GONE);
                                    //*** Disable callFollowUpDetails UI***/
                                    callFollowupLayout.setVisibility(View.GONE);
                                    // *** Disable LeadState UI*****/
                                    leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);

                                    // *** Disable HomeVisit UI**/
                                    homeVisitFollowupLayout.setVisibility(View.GONE);

                                    //*** Enable Dealer Visit UI*//
                                    showroomVisitFollowupLayout.setVisibility(View.VISIBLE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    visitByEditText.setText(fullName.trim());
                                    visitByTextInputLayout.setHint(getString(R.string.visit_by));
                                    nameEditText.setText(fullName.trim());
                                    break;
                                case "call":
                                    followupTypeTextView.setText(getString(R.string.call));
                                    callImageButton.setVisibility(View.VISIBLE);
                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                    callFollowupLayout.setVisibility(View.GONE);
                                    // mParam2 must be non-null here, or equalsIgnoreCase throws
                                    // NullPointerException. When it equals "26", the validator
                                    // radio group replaces the normal lead-status group.
                                    if (mParam2.equalsIgnoreCase("26")) {
                                        leadstatusTypeRadioGroup.setVisibility(View.GONE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
                                    } else {
                                        leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
                                    }


                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    incorrectNoLayout.setVisibility(View.GONE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    nameEditText.setText(fullName.trim());
                                    break;
                                // The lpa_call case shows the same call UI as a plain call,
                                // including the same text label.
                                case "lpa_call":
                                    followupTypeTextView.setText(getString(R.string.call));
                                    callImageButton.setVisibility(View.VISIBLE);
                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                    callFollowupLayout.setVisibility(View.GONE);
                                    if (mParam2.equalsIgnoreCase("26")) {
                                        leadstatusTypeRadioGroup.setVisibility(View.GONE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
                                    } else {
                                        leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
                                    }

                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    incorrectNoLayout.setVisibility(View.GONE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    nameEditText.setText(fullName.trim());
                                    break;

                            }


                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                            String followupDateTime = leadListingModel.getFollowupDateTime();
                            // Only the first whitespace-separated token, the date part of
                            // "yyyy-MM-dd HH:mm:ss"-style text, is parsed. For example,
                            // "2020-03-05 10:30:00" is shown as "05-Mar-2020".
                            String[] splited = followupDateTime.split("\\s+");
                            String followupdate = "";
                            if (splited != null && splited.length > 0) {
                                if (HelperFunction.checkStringEmpty(splited[0])) {
                                    followupdate = splited[0];
                                }
                            }

                            // A date that does not parse leaves the due-date view unchanged and
                            // only prints the stack trace.
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(followupdate);
                                String formatteddate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                followupDueDateTextView.setText(formatteddate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }


                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                            // Lost details are filled in only for leads in the "lpa" state that
                            // also name whom they were lost to.
                            if (leadListingModel.getLeadState().equalsIgnoreCase("lpa")) {
                                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                    lostDetailLayout.setVisibility(View.VISIBLE);

                                    if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                        lostByTextView.setText("Lost to " + leadListingModel.getLostTo());
                                    }


                                    // The lost-to value is compared with the localized co-dealer
                                    // and competitor strings. A value matching neither leaves both
                                    // radio buttons as they are.
                                    if (leadListingModel.getLostTo().equalsIgnoreCase(getString(R.string.codealer))) {
                                        codealerRadioButton.setChecked(true);
                                        competitorRadioButton.setChecked(false);

                                        if (leadListingModel.getLeadLostReasons() != null && leadListingModel.getLeadLostReasons().size() > 0) {

                                            for (LostReasonModel lostReasonModel : leadListingModel.getLeadLostReasons()) {
                                                // Only reasons typed LOST_TO_CO_DEALER tick the
                                                // co-dealer checkboxes. Reasons of other types in
                                                // the list are skipped.
                                                if (HelperFunction.checkStringEmpty(lostReasonModel.getReasonType()) && lostReasonModel.getReasonType().equalsIgnoreCase("LOST_TO_CO_DEALER")) {
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getReason())) {

                                                        // Each reason text is compared case-insensitively
                                                        // with a localized label. Reasons whose text matches
                                                        // no label tick nothing.
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_discount))) {
                                                            gotBetterDiscountCheckBox.setChecked(true);
                                                        }

                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.desired_model_not_available))) {
                                                            desiredModelNotAvailableCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.desired_color_not_available))) {
                                                            desiredColorNotAvailableCheckBox.setChecked(true);
                                                        }

                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler))) {
                                                            gotBetterExchangeValuewheelerCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_finance_facility))) {
                                                            gotBetterFinanceCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_credit_facility))) {
                                                            creditFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership))) {
                                                            customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_did_not_recommend))) {
                                                            friendfamilyNotRecommendCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                            didnotaskCheckBox2.setChecked(true);

                                                        }
                                                    }
                                                    // Free-text "other" reasons are read even when the
                                                    // reason text itself is empty. Each one overwrites
                                                    // the text set by the one before, so the last one is
                                                    // kept.
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getOtherReason())) {
                                                        otherCheckBox.setChecked(true);
                                                        othersEditText.setText(lostReasonModel.getOtherReason());
                                                        othersEditText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (leadListingModel.getLostTo().equalsIgnoreCase(getString(R.string.competitor))) {
                                        codealerRadioButton.setChecked(false);
                                        competitorRadioButton.setChecked(true);


                                        if (leadListingModel.getLeadLostReasons() != null && leadListingModel.getLeadLostReasons().size() > 0) {
                                            for (LostReasonModel lostReasonModel : leadListingModel.getLeadLostReasons()) {
                                                // Only reasons typed LOST_TO_COMPETITION tick the
                                                // competitor checkboxes.
                                                if (HelperFunction.checkStringEmpty(lostReasonModel.getReasonType()) && lostReasonModel.getReasonType().equalsIgnoreCase("LOST_TO_COMPETITION")) {

                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getReason())) {
                                                        // Ticking "issue with product" also reveals its
                                                        // detail layout, which the other reasons do not.
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.issue_with_product))) {
                                                            issueWithProductCheckBox.setChecked(true);
                                                            issueWithProductLinearLayout.setVisibility(View.VISIBLE);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                                            designCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                                            performanceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                                            mileageCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                                            ridecomfortCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                                            ridecomfortCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.not_happy_with_price))) {
                                                            notHappyWithPriceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand))) {
                                                            notConvincedwithBajajBrandPriceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler))) {
                                                            gotBetterExchangeValueExistingwheelerCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_finance_facility))) {
                                                            gotBetterFinanceFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_credit_facility))) {
                                                            gotCreditFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.customer_was_not_happy_with_dealing))) {
                                                            customerNotHappyCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_did_not_recommend))) {
                                                            friendNotRecommendCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                            didnotaskCheckBox.setChecked(true);

                                                        }
                                                    }
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getOtherReason())) {
                                                        othersCheckBox.setChecked(true);
                                                        otherEditText.setText(lostReasonModel.getOtherReason());
                                                        otherEditText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }


                            }
                        }
                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                // When the lead has no primary variant id above zero,
                                // primaryVariantID stays 0. Only a product whose variant id is
                                // also 0 will then match.
                                if (productModel.getVariantID() == primaryVariantID) {
                                    // Clear any earlier text before filling it, so a product
                                    // without names shows "N/a" and not the previous lead's
                                    // vehicle.
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                            HelperFunction.checkStringEmpty(productModel.getVariantName())
                                            ) {
                                        // Both model and variant names must be present. If either
                                        // one is missing, "N/a" is shown instead of a partial
                                        // name.
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());

                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        // productID is kept as a string because it is compared
                                        // case-insensitively against each quotation's variant id
                                        // turned into text.
                                        productID = String.valueOf(productModel.getVariantID());
                                    }

                                    // Stop at the first product matching the primary variant so
                                    // the vehicle text and productID come from that product alone.
                                    break;
                                }
                            }
                        }
                    }


                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        // Masking applies only when the user-space flag is exactly 1. Only the
                        // first phone/email entry is ever shown.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1) {
                            leadPrimaryNumberTextView.setText(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(0).getValue()));
                        } else {
                            leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                        }
                    }


                    if (exchangeProductModel != null) {
                        // All exchange views are hidden first and shown again only for an exchange
                        // record with an id above zero. This way a model with no saved exchange
                        // leaves nothing visible.
                        exchangeDetailsLinearLayout.setVisibility(View.GONE);
                        exchangeDetailsTextView.setVisibility(View.GONE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.GONE);

                        if (exchangeProductModel.getId() > 0) {
                            exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                            exchangeDetailsTextView.setVisibility(View.VISIBLE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                        }


                        // Zero or negative year and prices are treated as unset, and the views
                        // keep their earlier text.
                        if (exchangeProductModel.getModelYear() > 0) {
                            exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                        }

                        if (exchangeProductModel.getExpectedPrice() > 0) {
                            expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        }
                        if (exchangeProductModel.getQuotedPrice() > 0) {
                            quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        }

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
                            // The brand name is checked but never added to the name, which is
                            // built from the model and variant only. When both are empty, "N/a" is
                            // shown.
                            if (HelperFunction.checkStringEmpty(exchangeProductName)) {
                                exchangeCarNameTextView.setText(exchangeProductName.trim());
                            } else {
                                exchangeCarNameTextView.setText("N/a");
                            }


                        }
                    }


                    // Each follow-up overwrites the texts set by the one before it, so the last
                    // entry with a value wins. A product name replaces the co-dealer name in
                    // lostToTextView, since both write the same view.
                    if (followupModelArrayList.size() > 0) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                leadStateTextView.setText(followupModelArrayList.get(i).getState().trim());

                            }
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getLostToCoDealerName())) {
                                codealernameEditText.setText(followupModelArrayList.get(i).getLostToCoDealerName());
                                lostToTextView.setText(followupModelArrayList.get(i).getLostToCoDealerName());
                                lostDetailLayout.setVisibility(View.VISIBLE);
                            }
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getLostToProductName())) {
                                // The leading " - " is set as the whole text, not appended to the
                                // co-dealer name already shown.
                                lostToTextView.setText(" - " + followupModelArrayList.get(i).getLostToProductName());
                                lostDetailLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }


                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            double totalPrice = 0;
                            double finalOfferPrice = 0;
                            double discount = 0;

                            // Only the quotation of the selected variant is totalled
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    // productID stays "" unless a product matching the primary
                                    // variant with an id above zero was found. In that case no
                                    // quotation's variant id can match, and the total shown is 0.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null) {
                                            if (quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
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
                                                            // Scheme lines are left out of the price sum, and so
                                                            // are lines with no price group. Their discounts are
                                                            // still subtracted below.
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrice = finalOfferPrice + quotationsModel.getAmount();
                                                            }

                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }

                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            // Discounts are summed across every line of the
                                                            // matched quotation, whatever its price group, and
                                                            // only when greater than zero.
                                                            discount = discount + quotationsModel.getDiscount();
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                            // Integer.parseInt throws NumberFormatException on a
                                                            // non-numeric id. That exception is not caught by
                                                            // the IllegalStateException handler below.
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                        }
                                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                                    }
                                                }

                                            }
                                        }
                                        // Only the first quotation whose variant matches is read.
                                        // Any later quotations for the same variant are ignored.
                                        break;
                                    }
                                }
                            }

                            // The total is the sum of non-scheme amounts minus every discount in
                            // the matched quotation. For example, amounts 50000 (price) and 2000
                            // (scheme) with discounts 1500 and 500 give 50000 - 2000 = 48000.
                            totalPrice = finalOfferPrice - discount;
                            // The "#.#" pattern keeps at most one decimal digit and drops a
                            // trailing zero, so 48000.0 shows as "48000" and 48000.25 shows as
                            // "48000.2" under DecimalFormat's default HALF_EVEN rounding.
                            DecimalFormat decimalFormat = new DecimalFormat("#.#");
                            totalPriceValueTextView.setText(String.valueOf(decimalFormat.format(totalPrice)));
                        }
                    }

                }

                // Runs after binding so the call follow-up step sees the visibilities chosen
                // above.
                populateCallFollowUp();
            } catch (IllegalStateException exception) {
                Log.e(this.getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    @Override
    public void processResponse(YCResponse response) {
        // Responses flagged as errors are dropped without any user feedback, whatever their type.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        // The list is replaced before the status check, so an error status or
                        // missing data leaves an empty list. The adapter is only rebuilt when the
                        // data array is non-empty, so the view keeps showing the old adapter's
                        // list in that case.
                        callfollowupArrayList = new ArrayList<>();
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (obj2 != null && HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONArray dataJsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                            // This clear is redundant with the fresh list above
                                            // but keeps the list empty before appending even if
                                            // the list is reused.
                                            callfollowupArrayList.clear();
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                                                FollowupModel callfollowupModel = new FollowupModel();
                                                ArrayList<FollowupDocumentModel> arrayListfollowupDocument = new ArrayList<>();
                                                ArrayList<FollowupCreatedByModel> arrayListfollowupCreatedBy = new ArrayList<>();
                                                FollowupCreatedByModel followupCreatedBYModel = new FollowupCreatedByModel();
                                                ArrayList<LeadListingModel> leadListingArrayList = new ArrayList<>();
                                                LeadListingModel leadListingModel = new LeadListingModel();
                                                ArrayList<FollowupWorkflowModel> workflowArrayList = new ArrayList<>();
                                                FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();

                                                // A null entry still adds an empty FollowupModel to
                                                // the list, with null nested lists, because the add
                                                // below sits outside this check.
                                                if (dataJsonObject != null) {

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                        callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                        // Test drive entries are left out of the followup
                                                        // list and handled only by the second pass below.
                                                        // The response type is read twice for kept entries.
                                                        // The second read sets the same value again.
                                                        if (callfollowupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                            continue;
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                        callfollowupModel.setId(dataJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                        callfollowupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                        callfollowupModel.setWorkflowId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                        callfollowupModel.setResponse(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                        callfollowupModel.setLeadStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                        callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                        callfollowupModel.setCreatedBy(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                        callfollowupModel.setWhen(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                        callfollowupModel.setWhom(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                        callfollowupModel.setStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                        callfollowupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                        callfollowupModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                        callfollowupModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                        JSONArray documentsJson = dataJsonObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());
                                                        if (documentsJson != null && documentsJson.length() > 0) {
                                                            for (int j = 0; j < documentsJson.length(); j++) {
                                                                JSONObject document = documentsJson.getJSONObject(j);
                                                                FollowupDocumentModel followupDocumentModel = new FollowupDocumentModel();
                                                                if (document != null) {
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                        followupDocumentModel.setId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name())) {
                                                                        followupDocumentModel.setLeadhistoryId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_name.name())) {
                                                                        followupDocumentModel.setDocumentName(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_type.name())) {
                                                                        followupDocumentModel.setDocumentType(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                        followupDocumentModel.setCreatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                        followupDocumentModel.setUpdatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                    }
                                                                }
                                                                // A null document still adds an empty
                                                                // FollowupDocumentModel, so the document count
                                                                // always equals the array length.
                                                                arrayListfollowupDocument.add(followupDocumentModel);
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                        JSONObject createdbyJson = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());
                                                        if (createdbyJson != null) {

                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                followupCreatedBYModel.setId(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.first_name.name())) {
                                                                followupCreatedBYModel.setFirstName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));
                                                                // The name label is overwritten by each entry's
                                                                // creator, so after the loop it shows the creator of
                                                                // the last kept entry that has a first name. A last
                                                                // name is appended to whatever the label already
                                                                // holds, which can be a previous entry's first name
                                                                // if the current entry has no first name.
                                                                leadSCNameTextView.setText(StringUtils.capitalize(followupCreatedBYModel.getFirstName().trim()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.last_name.name())) {
                                                                followupCreatedBYModel.setLastName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));
                                                                // The current label text is trimmed and one space is
                                                                // inserted before the capitalized last name. For
                                                                // example, "ravi" and "kumar" become "Ravi Kumar".
                                                                leadSCNameTextView.setText(leadSCNameTextView.getText().toString().trim() + " " + StringUtils.capitalize(followupCreatedBYModel.getLastName().trim()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.type.name())) {
                                                                followupCreatedBYModel.setType(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.dob.name())) {
                                                                followupCreatedBYModel.setDob(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                followupCreatedBYModel.setStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.username.name())) {
                                                                followupCreatedBYModel.setUsername(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.employeeid.name())) {
                                                                followupCreatedBYModel.setEmployeeid(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.gender.name())) {
                                                                followupCreatedBYModel.setGender(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.organization.name())) {
                                                                followupCreatedBYModel.setOrganization(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.reportsto.name())) {
                                                                followupCreatedBYModel.setReportsto(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.add_id.name())) {
                                                                followupCreatedBYModel.setAddId(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name())) {
                                                                followupCreatedBYModel.setAppIdStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                followupCreatedBYModel.setUpdatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                followupCreatedBYModel.setCreatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                            }
                                                            arrayListfollowupCreatedBy.add(followupCreatedBYModel);

                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                        JSONObject leadJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());
                                                        if (leadJsonObject != null) {


                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                leadListingModel.setId(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                leadListingModel.setLeadSource(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                leadListingModel.setSalutation(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                leadListingModel.setFirstName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                leadListingModel.setLastName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.locality_id.name())) {
                                                                leadListingModel.setLocalityID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.addressid.name())) {
                                                                leadListingModel.setAddressID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                leadListingModel.setCustomerType(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.corporate_name.name())) {
                                                                leadListingModel.setCorporateName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                leadListingModel.setProfession(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                leadListingModel.setPurchaseMode(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name())) {
                                                                leadListingModel.setOldVehicleID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name())) {
                                                                leadListingModel.setOldVehicleMakeYear(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                leadListingModel.setGender(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                leadListingModel.setDob(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.anniversary.name())) {
                                                                leadListingModel.setAnniversary(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.organizationid.name())) {
                                                                leadListingModel.setOrganizationID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                leadListingModel.setIsExchange(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                leadListingModel.setIsExistingVehicle(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                leadListingModel.setIsTestDriveGiven(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                leadListingModel.setLeadStatus(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.reactivated.name())) {
                                                                leadListingModel.setIsReactivated(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_by.name())) {
                                                                leadListingModel.setCreatedBy(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                leadListingModel.setCreatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                leadListingModel.setUpdatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                            }

                                                            leadListingArrayList.add(leadListingModel);

                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                        JSONObject workflowJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());
                                                        if (workflowJsonObject != null) {
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                workflowModel.setId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                workflowModel.setWorkflowId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action.name())) {
                                                                workflowModel.setAction(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action_type.name())) {
                                                                workflowModel.setAction_type(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.due_date.name())) {
                                                                workflowModel.setDue_date(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.comments.name())) {
                                                                workflowModel.setComments(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                workflowModel.setStatus(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.actor.name())) {
                                                                workflowModel.setActor(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.creator.name())) {
                                                                workflowModel.setCreator(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                workflowModel.setCreatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                workflowModel.setUpdatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                            }

                                                            workflowArrayList.add(workflowModel);

                                                        }
                                                    }

                                                    // Each nested object is wrapped in a list of at most
                                                    // one element. The list is empty when the key is
                                                    // missing, so adapter code can check for emptiness
                                                    // rather than null for non-null entries.
                                                    callfollowupModel.setDocuments(arrayListfollowupDocument);
                                                    callfollowupModel.setWorkflow(workflowArrayList);
                                                    callfollowupModel.setCreatedby(arrayListfollowupCreatedBy);
                                                    callfollowupModel.setLead(leadListingArrayList);
                                                }
                                                callfollowupArrayList.add(callfollowupModel);
                                            }


                                            // A new adapter is created on every history response,
                                            // so the recording branch must notify this current
                                            // adapter instance through mAdapter.
                                            mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
                                            callFollowupRecycleView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            // The first non-null entry that is not skipped fills the test drive form
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                if (dataJsonObject != null) {


                                                    FollowupModel followupModel = new FollowupModel();

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                        if (dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                            followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                        } else {
                                                            continue;
                                                        }
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                        followupModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                        followupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                        followupModel.setWhen(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                        followupModel.setWhom(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                        followupModel.setStatus(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                        followupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                        followupModel.setResponse(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                    }

                                                    // This assumes leadMasterModel is already set by a
                                                    // LEAD_DETAIL response. If history arrives first,
                                                    // this call throws a NullPointerException, which is
                                                    // not a JSONException and is not caught here.
                                                    leadMasterModel.setTestDriveModel(followupModel);
                                                    initTestDriveValue(followupModel);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse failure the list is still made visible, so whatever adapter
                        // was set before stays on screen.
                        Log.e(getClass().getName(), e.getMessage(), e);
                        callFollowupRecycleView.setVisibility(View.VISIBLE);
                    }
                    // The call recording request is sent after every lead history response,
                    // including error statuses and parse failures, because it sits outside the try
                    // block. Recordings are only merged into rows that this branch has just built.
                    getCallRecording("", String.valueOf(leadID), "");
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
                                    // The lead model is built from the whole response through the
                                    // helper. The data object is only fetched to make sure the key
                                    // holds an object. If it does not, a JSONException is thrown
                                    // before the model is replaced.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    // initValue must run before check(), because check() reads the
                                    // state that initValue fills in.
                                    initValue();

                                    check();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // After a lead history is created, the next request depends on
                                // which followup layout is visible and which radio buttons are
                                // checked. Only the first matching branch runs, so branch order
                                // decides precedence.
                                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                        //Create New followup
                                        createFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                                        redirectTo(checkDialog, "15");
                                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                        createValidateCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && validateLostRadioButton.isChecked()) {
                                        createValidateCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && validateLaterRadioButton.isChecked()) {
                                        //Schedule call followup
                                        createValidateLaterCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                        redirectTo(checkDialog, "15");
                                    } else if (busyRadioButton.isChecked()) {

                                        // Close takes effect only while the incorrect-number
                                        // layout is visible. If close stays checked while that
                                        // layout is hidden, a followup is created instead.
                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (switchedOffRadioButton.isChecked()) {
                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (incorrectNoRadioButton.isChecked()) {

                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (outOfNetworkRadioButton.isChecked()) {

                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }
                                    }
                                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                    // A followupStatus above 1 means a call followup has already
                                    // been scheduled from the visit flow. The screen then switches
                                    // to the call layout and creates a home-visit call followup
                                    // instead of acting on the radio buttons.
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {
                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "16");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "16");
                                        }
                                    } else if (followupStatus > 1) {
                                        homeVisitFollowupLayout.setVisibility(View.GONE);
                                        callFollowupLayout.setVisibility(View.VISIBLE);
                                        actionButtonLayout.setVisibility(View.GONE);
                                        createCallFollowupHV();
                                    }
                                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {

                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else if (callLaterRadioButton.isChecked()) {
                                            createFollowup();
                                        }
                                    }
                                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {
                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "17");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "17");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "FollowUp Created");
                                // This needs the lead detail to have loaded, because
                                // leadMasterModel and its listing model are dereferenced without a
                                // null check. A followup type that is empty or not one of the
                                // listed cases leaves the screen with only the toast.
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    // The followup type is lowercased before matching, so the
                                    // server's capitalisation does not matter. The cases compare
                                    // against lowercase literals containing spaces.
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "home visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    //Test Drive Action
                                                    sendTestDriveData();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        // The tag on svNotDoneLayout is a Boolean set to
                                                        // false by the CALL_FOLLOWUP_HV response. False
                                                        // sends the user back to a listing, while true or no
                                                        // tag goes on to submit test drive data. The cast
                                                        // assumes nothing but a Boolean is ever stored in
                                                        // this tag.
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }

                                                    }

                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }


                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }
                                                    }

                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    // For out-of-network there is no test drive step.
                                                    // Close with the incorrect-number layout visible
                                                    // marks the lead lost through wrongNumberLeadLost,
                                                    // and any other choice redirects.
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "dealer visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "call":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    redirectTo(checkDialog, "15");
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        // For this followup type the radio state is ignored, and
                                        // the listing with filter "26" is always opened. The cast
                                        // assumes the host activity is MainActivity.
                                        case "lpa_call":
                                            LeadListingFragment leadListingFragment2 = LeadListingFragment.newInstance("26", "");
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment2, null, LeadListingFragment.class.getName());
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case MODEL:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // The brand list starts with a prompt entry at index 0, so spinner
                                // position i maps to array element i-1. For example, picking
                                // position 2 means the second brand.
                                JSONArray array = obj.getJSONArray("data");
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();
                                modelArray.add(getResources().getString(R.string.prompt_brand));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                    String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                    // modelMap is keyed by id, and insertion order is kept by
                                    // LinkedHashMap. A duplicate id overwrites the name in the
                                    // map, but both names still appear in the spinner list, so
                                    // list positions and map order can differ.
                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                brandSpinner.setAdapter(adapter);
                                // Both brand spinners share one adapter, so they always show the
                                // same items.
                                brandIdSpinner.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case VARIANT:
                    // The getActivity checks guard against responses that arrive after the
                    // fragment has detached, because building adapters and reading resources need
                    // a context.
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray array = obj.getJSONArray("data");
                                    variantMap = new LinkedHashMap<>();
                                    variantArray = new ArrayList<>();
                                    // The variant list is prompted with the model prompt string,
                                    // so index 0 is never a real variant.
                                    variantArray.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.getJSONObject(i);
                                        String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String variant = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        variantMap.put(variant_id, variant);
                                        variantArray.add(variant);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    variantSpinner.setAdapter(adapter);
                                    modelIdSpinner.setAdapter(adapter);
                                    if (leadMasterModel != null) {
                                        // Only the first product's variant name is matched. If
                                        // several entries equal it, the last match is selected. A
                                        // null variant name never matches, so index 0 stays
                                        // selected.
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(i).equals(variant)) {
                                                    variantSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(i).equals(variant)) {
                                                    modelIdSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // The data value is fetched only to require it to be an array. If
                                // it is not, a JSONException skips the toast and the next step.
                                obj.getJSONArray("data");
                                HelperFunction.makeToast(getActivity(), "Data Saved");
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "call":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                                    //Follow up Creation
                                                    createFollowup();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                }

                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "home visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    sendTestDriveData();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && validateActiveRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "26");
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        case "dealer visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    //Follow up Creation
                                                    createFollowup();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        case "lpa_call":

                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                // Lost and validate-lost both close the lead through
                                                // a lead history entry. Every other choice does
                                                // nothing after the status change.
                                                if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                                                    createLeadHistory();

                                                }
                                            }
                                            break;
                                    }
                                }

                            }
                        }


                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                // followupStatus is set to 2 here, which makes later visit-layout
                                // branches take the call-followup path instead of the radio-button
                                // actions.
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        // The new followup's id is stored in the call-later
                                        // button's tag as an Integer, for later requests to refer
                                        // back to this followup.
                                        callLaterRadioButton.setTag(dataJsonObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                    }
                                }
                                nextfollowupLayout.setVisibility(View.GONE);
                                scheduleLayout.setVisibility(View.GONE);
                                lostLayout.setVisibility(View.GONE);
                                closedReasonLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.VISIBLE);
                                showroomDoneButton.setClickable(false);
                                showroomDoneButton.setEnabled(false);
                                showroomNotDoneButton.setClickable(false);
                                showroomNotDoneButton.setEnabled(false);
                                visitDetailLayout.setVisibility(View.GONE);
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                leadstatusLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                nextfollowupLayout.setVisibility(View.GONE);
                                newFollowupLayout.setVisibility(View.GONE);
                                leadStateLayout.setVisibility(View.GONE);
                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                competitorLayout.setVisibility(View.GONE);
                                closedOtherLayout.setVisibility(View.GONE);
                                codealerLayout.setVisibility(View.GONE);
                                followupTypeTextView.setText(getString(R.string.call));
                                testDriveLayout.setVisibility(View.GONE);
                                // This must be set before populateCallFollowUp, which may read it.
                                followupStatus = 2;
                                populateCallFollowUp();
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                showroomNotDoneLayout.setVerticalGravity(Gravity.NO_GRAVITY);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_VALIDATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");


                                showroomNotDoneLayout.setVisibility(View.VISIBLE);


                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        // Redirection happens only when both validate-later and
                                        // lost are checked. Otherwise the user stays on the screen
                                        // after the toast.
                                        if (validateLaterRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        }

                                    }
                                }


                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case SV_NOT_DONE:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {
                                // Once the showroom-visit not-done entry is saved, a call followup
                                // is created next. Its response then reshapes the layout.
                                createCallFollowup();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case EDIT_CALL_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Followup updated");
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "home visit":
                                            redirectTo(checkDialog, "16");

                                            break;
                                        case "dealer visit":
                                            redirectTo(checkDialog, "17");

                                            break;
                                        case "call":
                                            redirectTo(checkDialog, "15");

                                            break;
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_FOLLOWUP_HV:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        callLaterRadioButton.setTag(dataJsonObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                    }
                                }
                                followupTypeTextView.setText(getString(R.string.call));
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                notDoneHVLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                // The home-visit call followup resets followupStatus to 1, unlike
                                // CALL_FOLLOWUP, which sets 2. The false tag below makes the next
                                // created followup redirect instead of submitting test drive data.
                                followupStatus = 1;
                                populateCallFollowUp();
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                // This flag is read by the CREATE_FOLLOWUP home visit branch.
                                svNotDoneLayout.setTag(false);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case MODEL2:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray array = obj.getJSONArray("data");
                                    modelMap2 = new LinkedHashMap<>();
                                    modelArray2 = new ArrayList<>();
                                    modelArray2.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.getJSONObject(i);
                                        String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        modelMap2.put(product_id, product_name);
                                        modelArray2.add(product_name);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    carUsedTestDriveSpinner.setAdapter(adapter);
                                    // A remembered car-used value takes priority for preselection,
                                    // matched case-insensitively. Otherwise the first product's
                                    // model name is used. The fallback dereferences
                                    // leadMasterModel without a null check.
                                    if (HelperFunction.checkStringEmpty(carUsed)) {
                                        for (int i = 0; i < modelArray2.size(); i++) {
                                            if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                carUsedTestDriveSpinner.setSelection(i);
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < modelArray2.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case TEST_DRIVE:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                // Status "0" carries an error message, and status "1" redirects by
                                // followup type. Any other status is silently ignored.
                                if (status.equalsIgnoreCase("0")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                        switch (leadListingModel.getFollowupType().toLowerCase()) {
                                            case "home visit":
                                                redirectTo(checkDialog, "16");
                                                break;
                                            case "dealer visit":
                                                redirectTo(checkDialog, "17");
                                                break;
                                            case "call":
                                                redirectTo(checkDialog, "15");
                                                break;
                                        }
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case GET_NOTIFICATIONS:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                // The counter is reset to 0 before parsing. If total is missing,
                                // nothing is pushed to the activity, so the badge keeps its
                                // previous value.
                                total = 0;
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                        total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_LEAD:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("0")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case GET_CALL_RECORDING:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                        if (obj2 != null && HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONArray jsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                // Recordings are parsed only once lead detail has
                                                // loaded, because they are stored on
                                                // leadMasterModel.
                                                if (leadMasterModel != null) {
                                                    ArrayList<CallRecordingModel> callRecordingModelArrayList = new ArrayList<>();
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        if (jsonObject != null) {
                                                            CallRecordingModel callRecordingModel = new CallRecordingModel();
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.id.name())) {
                                                                callRecordingModel.setId(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name())) {
                                                                callRecordingModel.setOrganizationID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.mobile.name())) {
                                                                callRecordingModel.setMobileNumber(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.mobile.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name())) {
                                                                callRecordingModel.setLeadID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name())) {
                                                                callRecordingModel.setWorkflowActionID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name())) {
                                                                callRecordingModel.setRecordingFileURL(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.created_at.name())) {
                                                                callRecordingModel.setCreatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.created_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name())) {
                                                                callRecordingModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name())) {
                                                                callRecordingModel.setDeletedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name()));
                                                            }
                                                            callRecordingModelArrayList.add(callRecordingModel);
                                                        }
                                                    }
                                                    leadMasterModel.setCallRecordingArrayList(callRecordingModelArrayList);


                                                    // This walks the list built by the LEAD_HISTORY
                                                    // branch. The history response triggers the
                                                    // recording request, so the list normally already
                                                    // holds the rows the recordings attach to. If
                                                    // recordings arrive first, the list is empty and
                                                    // nothing is attached.
                                                    for (FollowupModel followupModel1 : callfollowupArrayList) {
                                                        if (followupModel1 != null) {
                                                            for (CallRecordingModel callRecordingModel1 : callRecordingModelArrayList) {
                                                                // Recordings are matched to followups by workflow
                                                                // action id against the followup's workflow id, so a
                                                                // followup with no matching recording keeps whatever
                                                                // recording it had. When several recordings share
                                                                // one id, the last one in the response wins because
                                                                // the loop keeps overwriting.
                                                                if (callRecordingModel1.getWorkflowActionID() == followupModel1.getWorkflowId()) {
                                                                    followupModel1.setCallRecordingModel(callRecordingModel1);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // mAdapter is null until the first non-empty history
                                                    // response. Without that response, the recordings
                                                    // are stored but nothing is redrawn.
                                                    if (mAdapter != null)
                                                        mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                            callFollowupRecycleView.setVisibility(View.VISIBLE);
                        }

                    }
                    // The list becomes visible after every recording response, whatever its status
                    // and whether or not the fragment is attached.
                    callFollowupRecycleView.setVisibility(View.VISIBLE);

                    break;
                case REGISTER_LPA:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("success")) {
                                // The status variable is reused to hold the message. The listing
                                // opens only when the message exactly matches the success string
                                // resource, ignoring case.
                                status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.message.name(), null);
                                if (HelperFunction.checkStringEmpty(status)) {
                                    if (status.equalsIgnoreCase(getString(R.string.success_lpa_register))) {
                                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance("26", "");
                                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                    break;


                default:
                    break;
            }
        }
    }

	/**
	 * Builds and sends the LPA registration for this lead from the slot date and time, month
	 * spinner, lead state and customer remark. The reply arrives through this fragment as a
	 * REGISTER_LPA response.
	 */
	private void registerLPA() {
		String response = customerRemarkEditText.getText().toString().trim();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The month part is the spinner's selected position as typed, with no zero padding, so
		// position 3 in a year of 2024 sends "2024-3-01 00:00:00".
		String monthDate = year + "-" + monthSpinner.getSelectedItemPosition()
				+ "-01 00:00:00";

		try {
			// Turns the shown "dd-MMM-yyyy" and "hh:mm a" texts into "yyyy-MM-dd HH:mm:ss" for the
			// request; "05-Mar-2024" and "02:30 PM" become "2024-03-05 14:30:00". If either text
			// fails to parse, the exception is only logged and followupdate keeps whatever value
			// it held before.
			followupdateconversion = slotDateEditText.getText().toString();
			followuptimeconversion = slotTimeEditText.getText().toString();
			SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
			Date date = formatdate.parse(followupdateconversion);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
			Date time = formattime.parse(followuptimeconversion);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			String formatteddate = dateFormat.format(date);
			String formattetime = timeFormat.format(time);
			Log.d("Followup Date",formatteddate + " " + formattetime);
			followupdate = formatteddate + " " + formattetime;
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

			// The lead id is placed in the path, so leadID must be set before this runs.
			String URL = "https://www.crm-backend.example/lead/" + leadID
					+ "/lpa/register";

			request.setUrl(URL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.next_action.name(),
							action));

			// The lead_state parameter is sent only while its layout is visible, and then the
			// checked radio button's label, upper-cased, is the value. A visible group with
			// nothing checked gives an id of -1, so the lookup finds no view and the exception
			// ends the request in the catch below.
			if (leadStateLayout.getVisibility() == View.VISIBLE) {
				int leadStateID = leadStateRadioGroup
						.getCheckedRadioButtonId();
				String leadStatus = ((RadioButton) rootView
						.findViewById(leadStateID)).getText().toString()
						.toUpperCase();
				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_FOLLOWUP.lead_state.name(),
								leadStatus));
			}

			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),
					followupdate));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.expected_month_of_conversion
									.name(), monthDate));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.comment.name(), response));

			// The pairs go out as form parameters in this order: next_action, the optional
			// lead_state, due_date, expected_month_of_conversion, comment.
			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.REGISTER_LPA);
			handler.execute(request);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

	}

	public void onButtonPressed(Uri uri) {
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

	@SuppressWarnings("deprecation")
	private void selectDateDialog(boolean status, final int days) {
		
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_date));
		TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog
				.findViewById(R.id.datePicker);
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		if (Build.VERSION.SDK_INT <= 19) {
			datePicker.setCalendarViewShown(false);
		}
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		String dateSet = slotDateEditText.getText().toString(); 
		try {
			// Everything in this block depends on the current text parsing. If it does not, no
			// date, min or max is applied and the picker opens on its default date with no limits.
			Date date = dateFormat.parse(dateSet);
			Calendar c = Calendar.getInstance();
	        c.setTime(date);
	        int year = c.get(Calendar.YEAR);
	        int month= c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        
	        datePicker.updateDate(year, month, day);
	        c=Calendar.getInstance();
	        datePicker.setMinDate(c.getTimeInMillis());
	        c.add(Calendar.DAY_OF_MONTH,0);
	        if(status){
	        	// Setting DAY_OF_MONTH past the month's length rolls into the next month under the
	        	// default lenient Calendar, so the 28th plus 7 becomes a date early in the
	        	// following month.
	        	c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH )+ days);
			    c.set(Calendar.MONTH, c.get(Calendar.MONTH));
			    c.set(Calendar.YEAR, c.get(Calendar.YEAR));
			    datePicker.setMaxDate(c.getTimeInMillis());
	        }
		    if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
				try {
					// The "hh" pattern reads a 12-hour hour, so created-on times are read with
					// that pattern as given.
					SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
		        	Calendar calendar=Calendar.getInstance();
		        	calendar.setTime(dateEPR);
		        	// This later setMinDate overrides the "not before now" bound set above, so
		        	// dates back to the lead's creation become selectable.
		        	datePicker.setMinDate(calendar.getTimeInMillis());
				} catch (ParseException e) {
					Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
				}
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stops the parent from intercepting touches while the picker is being scrolled, and hands
		// them back on ACTION_UP. Returning false lets the picker still handle the event itself.
		datePicker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.datePicker) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// Only year, month and day are set; the time of day stays at the moment of the
				// click, which the date-only format drops.
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());		
				// The dialogs write the date with the English locale, while the parsers use the
				// default locale, so month names such as "Mar" read back only where the default
				// locale uses the same names.
				SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy",
						Locale.ENGLISH);
				String formattedDate = formatDate.format(calendar.getTime());
				
				slotDateEditText.setText(formattedDate);
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	@SuppressWarnings("deprecation")
	private void selectDateDialog2() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_date));
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		if (Build.VERSION.SDK_INT <= 19) {
			datePicker.setCalendarViewShown(false);
		}
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		String dateSet = visitDateEditText.getText().toString(); 
		try {
			if(HelperFunction.checkStringEmpty(dateSet)){
				Date date = dateFormat.parse(dateSet);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int year = c.get(Calendar.YEAR);
				int month= c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
			
				datePicker.updateDate(year, month, day);
				datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
			    if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
					try {
						SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
			        	Calendar calendar=Calendar.getInstance();
			        	calendar.setTime(dateEPR);
			        	datePicker.setMinDate(calendar.getTimeInMillis());
					} catch (ParseException e) {
						Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
					}
			    }
			}else{
				// This assigns the field c, not a local one, unlike the other branch.
				c = Calendar.getInstance();
		        datePicker.setMaxDate(c.getTimeInMillis());
		        if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
					try {
						SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
			        	Calendar calendar=Calendar.getInstance();
			        	calendar.setTime(dateEPR);
			        	datePicker.setMinDate(calendar.getTimeInMillis());
					} catch (ParseException e) {
						Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
					}
			    }
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		datePicker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.datePicker) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());		
				SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy",
						Locale.ENGLISH);
				String formattedDate = formatDate.format(calendar.getTime());
				
				visitDateEditText.setText(formattedDate);

				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void selectTimeDialog() {
		// The time picker fragment is handed the slot time field to write into.
		DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
		newFragment.show(getFragmentManager(), "timePicker");
	}

	private void updateDisplay(int hourOfDay, int minute) {
		// Only the hour and minute of mCalendar change; its date parts are set back to their
		// current values.
		mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
	}

	/**
	 * Copies the follow-up type and date from the lead model into fields. A type equal to "call"
	 * in any case is stored in lower case. Only the date part is kept for display.
	 */
	public void check() {
		if (leadMasterModel != null) {
			LeadListingModel leadListingModel = leadMasterModel
					.getLeadListingModel();
			// leadListingModel is used without a null check here, unlike in the date dialogs.
			if (HelperFunction.checkStringEmpty(leadListingModel
					.getFollowupType())) {
				followupType = leadListingModel.getFollowupType();
				if (followupType.equalsIgnoreCase("call")) {
					followupType = "call";
				}
			}

			if (HelperFunction.checkStringEmpty(leadListingModel
					.getFollowupDateTime())) {
				followupDateTime = leadListingModel.getFollowupDateTime();
				// The stored date-time is split on whitespace into date, time and an optional
				// AM/PM part; "2024-03-05 02:30:00 PM" gives "2024-03-05" and "02:30:00 PM".
				String splited[] = followupDateTime.split("\\s+");
				String followupdate = "";
				String followuptime = "";

				if (splited != null && splited.length > 0
						&& HelperFunction.checkStringEmpty(splited[0])) {
					followupdate = splited[0];
				}

				if (splited != null && splited.length > 1
						&& HelperFunction.checkStringEmpty(splited[1])) {
					followuptime = splited[1] + " ";
				}

				if (splited != null && splited.length > 2
						&& HelperFunction.checkStringEmpty(splited[2])) {
					followuptime = followuptime + splited[2];
				}
				try {
					SimpleDateFormat formatdate = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date date = formatdate.parse(followupdate);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"dd-MMM-yyyy");
					SimpleDateFormat formattime = new SimpleDateFormat(
							"hh:mm:ss");
					// If the time part fails to parse, followupDateTextView is left unset even
					// when the date parsed.
					Date time = formattime.parse(followuptime);
					SimpleDateFormat timeFormat = new SimpleDateFormat(
							"hh:mm aa");
					String formatteddate = dateFormat.format(date);
					timeFormat.format(time);

					followupDateTextView = formatteddate;

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Fills the spinner from a string-array resource using the platform's standard spinner item
	 * layouts.
	 */
	private void populateSpinner(Spinner spinner, int resArrayID) {
		Resources res = getResources();

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(resArrayID));
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Asks for brand-level product results across all organizations; the reply comes back as a
	 * MODEL response.
	 */
	private void populateModelSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crm-backend.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					"brand".toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only
					.name(), "no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
			handler.execute(request);

		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Asks for the products of one brand; the reply comes back as a VARIANT response. A null
	 * modelkey throws inside the try and is only logged.
	 */
	private void variantSpinner(String modelkey) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crm-backend.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					"product".toString());
			params.put(WebConstant.REQ_PARAM_FILTER.brand.name(),
					modelkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only
					.name(), "no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
			handler.execute(request);

		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

    /**
     * Follow-up screen for a lead: submits status changes (closed, lost or
     * sent for validation) and captures or previews photos.
     */

    /**
     * Builds a change-status POST for leadID from whichever outcome radio button is checked:
     * closed, lost or validate-lost, or close. The parameters sent depend on that choice and on
     * the user's role.
     */
    private void createLeadLost() {


        codealer_name = codealernameEditText.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/lead/"
                    + leadID + "/changestatus";

            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs
                    .add(new BasicNameValuePair(
                            REQ_PARAM_CHANGE_STATUS.lost_remarks.name(),
                            ""));
            // The branches are tested in order: closed, then lost or validate-lost, then close. If
            // none is checked, only lost_remarks is sent, with no lead_status.
            if (closedRadioButton.isChecked()) {
                String closedReason = closedReasonSpinner.getSelectedItem()
                        .toString().trim();
                if (HelperFunction.checkStringEmpty(closedReason)) {
                    // When "others" is chosen and text was entered, the reason is sent as "<label>
                    // - <text>". Example: "Others - moved city". With empty text, only the label
                    // is sent. If the spinner value is empty, closed_reason is left out, but
                    // lead_status CLOSED is still added.
                    if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction
                                .checkStringEmpty(otherClosedReasonEditText.getText().toString()
                                        .trim())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(),
                                            closedReason
                                                    + " - "
                                                    + otherClosedReasonEditText.getText()
                                                    .toString().trim()));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(), closedReason));
                        }
                    } else {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.closed_reason
                                                .name(), closedReason));
                    }

                }
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lead_status.name(),
                                "CLOSED"));
                if (HelperFunction.checkStringEmpty(variantkey)) {
                    nameValuePairs
                            .add(new BasicNameValuePair(
                                    REQ_PARAM_CHANGE_STATUS.lost_to_product_id
                                            .name(), variantkey));
                }

            } else if (lostRadioButton.isChecked()
                    || validateLostRadioButton.isChecked()) {
                // The lost-to label is read from whichever button is checked in
                // leadlostTypeRadioGroup. The request needs a checked button there. A result of -1
                // from getCheckedRadioButtonId gives a null view here.
                int radioid = leadlostTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) rootView.findViewById(radioid);

                lost_to_whom = selected.getText().toString().trim();

                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to.name(),
                                lost_to_whom));

                // On the lost path, variantkey and codealer_name are always sent, even when empty.
                // The closed path adds lost_to_product_id only when variantkey is non-empty.
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(),
                                variantkey));

                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name
                                        .name(), codealer_name));

                // The lost path sends closed_reason as an empty value, and every request starts
                // with an empty lost_remarks. The server therefore always receives both keys
                // whatever the outcome.
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.closed_reason.name(),
                                ""));
                // Sales managers and admins set the lead straight to LOST. Other users with a
                // validator id above zero send it as LPA, with sent_to set to that validator id.
                // Without a validator, the status is LOST.
                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                // If the user type is empty, no lead_status parameter is added at all on the lost
                // path.
                if (HelperFunction.checkStringEmpty(userType)) {
                    if (HelperFunction.checkStringEmpty(userType)
                            && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                            || userType.equalsIgnoreCase(getString(R.string.admin)))) {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.lead_status
                                                .name(),
                                        "LOST"));
                    } else {
                        // A validator id of zero or below means no validator is assigned. The lead
                        // then goes directly to LOST and no sent_to is sent.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getValidatorId() > 0) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.lead_status
                                                    .name(),
                                            "LPA"));
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.sent_to
                                                    .name(),
                                            String.valueOf(SalesDocketUserSpace.getInstance(getActivity()).getValidatorId())));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.lead_status
                                                    .name(),
                                            "LOST"));
                        }


                    }
                }


                if (competitorRadioButton.isChecked()) {
                    ArrayList<String> selectReason = new ArrayList<String>();

                    // The product detail reasons (design, performance, mileage, ride comfort,
                    // resale value) count only when issue-with-product is checked as well. If the
                    // parent box is unchecked, those sub-boxes are ignored.
                    if (issueWithProductCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.issue_with_product));

                        if (designCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.design));
                        }
                        if (performanceCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.performance));
                        }
                        if (mileageCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.mileage));
                        }
                        if (ridecomfortCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.ride_comfort));
                        }
                        if (resaleValueCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.resale_value));
                        }


                    }

                    if (notHappyWithPriceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.not_happy_with_price));
                    }
                    if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand));
                    }
                    if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if (gotCreditFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if (customerNotHappyCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.customer_was_not_happy_with_dealing));
                    }
                    if (friendNotRecommendCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if (didnotaskCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.didnot_ask));
                    }
                    // The free-text "other" reason goes in its own lost_reason_other field, and
                    // only when the text is non-empty. Checking the box with no text sends nothing
                    // for it.
                    if (othersCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_reason_other",
                                            otherEditText.getText().toString()));
                        }
                    }
                    // Each reason becomes its own repeated "[]" key, in checkbox order. Example:
                    // design and mileage checked under issue-with-product gives three
                    // lost_to_competition_reason[] entries: the issue label, design and mileage.
                    // The values are localized resource strings, so the text sent follows the
                    // device language.
                    if (selectReason != null && selectReason.size() > 0) {
                        for (int i = 0; i < selectReason.size(); i++) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_to_competition_reason[]",
                                            selectReason.get(i)));
                        }
                    }


                }

                // The competitor and co-dealer blocks are checked on their own, not as if/else.
                // Each one adds its reasons only when its radio button is checked.
                if (codealerRadioButton.isChecked()) {
                    ArrayList<String> selectReason = new ArrayList<String>();

                    if (gotBetterDiscountCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_discount));
                    }
                    if (desiredModelNotAvailableCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.desired_model_not_available));
                    }
                    if (desiredColorNotAvailableCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.desired_color_not_available));
                    }
                    if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if (gotBetterFinanceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if (creditFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership));
                    }
                    if (friendfamilyNotRecommendCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if (didnotaskCheckBox2.isChecked()) {
                        selectReason.add(getResources().getString(R.string.didnot_ask));
                    }
                    if (otherCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_reason_other",
                                            othersEditText.getText().toString()));
                        }
                    }
                    if (selectReason != null && selectReason.size() > 0) {
                        for (int i = 0; i < selectReason.size(); i++) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_to_co_dealer_reason[]",
                                            selectReason.get(i)));
                        }
                    }

                }


            }

            else if (closeRadioButton.isChecked()) {
                // This branch matches the closed branch but reads its reason from
                // closedWrongNumberReasonSpinner. It shares otherClosedReasonEditText for the
                // "others" text and does not add lost_to_product_id.
                String closedReason = closedWrongNumberReasonSpinner.getSelectedItem()
                        .toString().trim();

                if (HelperFunction.checkStringEmpty(closedReason)) {
                    if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction
                                .checkStringEmpty(otherClosedReasonEditText.getText().toString()
                                        .trim())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(),
                                            closedReason
                                                    + " - "
                                                    + otherClosedReasonEditText.getText()
                                                    .toString().trim()));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(), closedReason));
                        }
                    } else {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.closed_reason
                                                .name(), closedReason));
                    }

                }
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lead_status.name(),
                                "CLOSED"));


            }


            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The options are matched by their display text, so renaming an entry in items
                // also means changing the comparison here.
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();

                    } else {
                        captureImage();
                    }


                } else if (items[item].equals("Choose from Library")) {

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // The gallery result comes back under request code 3. The camera capture uses
                    // 100.
                    startActivityForResult(photoPickerIntent, PICK_FROM_FILE);
                    dialog.dismiss();


                } else if (items[item].equals("Preview")) {

                    // Preview needs currentImageView to be set before this dialog is shown. It
                    // opens only when that view holds a BitmapDrawable.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        // The path extra is the string form of the URI field for that image view.
                        // A null field sends the string "null". Any other view starts
                        // PreviewActivity with no path extra.
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
                        }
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
     * This checks FEATURE_CAMERA, which is the back-facing camera, so a device with only a front
     * camera reports false.
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        getOutputMediaFile();

    }

    /**
     * Requests storage and camera permissions, then starts the image capture
     */
    private void getOutputMediaFile() {

        boolean storage = false;
        boolean cameraPermission = false;
        // Permissions are checked one at a time: storage first, then camera. Each grant therefore
        // needs a fresh "Take Photo" tap. This method only requests the permission and returns,
        // and it reaches loadImage only when both are already granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            storage = true;
        if (!storage) {


            // The request codes 112 and 113 come back with the permission result. They tell the
            // two requests apart.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraPermission = true;
            }
            if (!cameraPermission) {


                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }

        }

    }

    private void loadImage() {
        File mediaStorageDir;
        // A mounted external volume puts photos in the app's own Pictures/SalesDocket folder.
        // Otherwise they go to the app's private files directory.
        if (isExternalStorageWritable()) {
            // External sdcard location
            mediaStorageDir = new File(
                    getActivity()
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        } else {
            // getting internal dir
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }


        // If mkdirs fails, this is only logged and the code goes on. The file is still named
        // inside the missing directory.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");

            }
        }


        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and newer need a content URI from the FileProvider
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider",
                    mediaFile);
        } else {

            fileUri = Uri.fromFile(mediaFile);
        }

        // The camera app gets read and write access to the output URI up front, and the intent
        // below carries the same flags. That way the capture activity can write the photo to a
        // content URI from the FileProvider.
        getActivity().grantUriPermission(
                "com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags((Intent.FLAG_GRANT_WRITE_URI_PERMISSION));


        // The absolute path is kept before the capture starts, so the file location stays known
        // once the camera returns. The camera only writes to this file if the capture succeeds.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // start the image capture Intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. A read-only mount returns false, and photos then
        // go to internal storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "file_uri" so the target of a pending media capture survives recreation of
		// the fragment; whatever restores it must use the same key.
		outState.putParcelable("file_uri", fileUri);

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each request code maps to one follow-up action: 112 creates the media file, 113 loads an
		// image, 200 dials and 199 only reports a refusal. The codes must match the ones passed to
		// requestPermissions.
		switch (requestCode) {
			case Constants.REQUEST_WRITE_STORAGE:
				// Permission received. Clear to create the media file.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getOutputMediaFile();
				}
				else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case Constants.REQUEST_CAMERA:
				// Permission received. Clear to load image.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadImage();
				}
				else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case Constants.CALL_PHONE:
				// Call permission received. Clear to dial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getCallDialer();
				} else {
					// Permission was not granted. Not Cool App screwed!
					Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
			case Constants.CALL_LOG:
				// Only a refusal is reported here.
				if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * Dials the lead's phone number. If the lead has more than one number, lets the user pick one first.
	 */
	private void getCallDialer() {
		ArrayList<String> phNoList = null;
		if (leadMasterModel != null) {
			if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
				ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
				if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
					phNoList = new ArrayList<String>();
					for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
						if (phoneEmailModelArrayList.get(i) != null) {
							PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
							// Only entries whose type is exactly "Phone" become dial targets; any
							// other type is skipped. A null type here would throw.
							if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
								phNoList.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
							}
						}
					}
				}


			// Only this branch ever dials, so a lead with no phone list, or whose entries are all
			// emails, leaves the screen unchanged.
			if (phoneEmailModelArrayList != null) {
				// With two or more numbers the user chooses one from a dialog; with exactly one it
				// is dialled straight away with no dialog.
				if (phNoList != null && phNoList.size() > 1) {

					final String[] phNoArray = phNoList.toArray(new String[0]) ;

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					builder.setTitle("Phone Numbers");
					builder.setItems(phNoArray, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, final int item) {
							ListView lw = ((AlertDialog) dialog).getListView();
							lw.setTag(new Integer(item));
							Integer selected = (Integer) lw.getTag();
							String dialNumber;

							ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
							if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
								// The loop stops at the first index that matches the tapped item,
								// so exactly one call is placed per tap.
								for (int i = 0; i < phNoArray.length; i++) {
									if (i == selected) {
										dialNumber = phNoArray[i];
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:" + dialNumber));
										startActivity(intent);
										// The dialled number is kept in calledNumber so later code
										// can tell which number was actually called.
										calledNumber = dialNumber;
										// Here we will set the layout
										callImageButton.postDelayed(new Runnable() {
											@Override
											public void run() {
												// Set the layout here.

												leadstatusLayout.setVisibility(View.GONE);
												activeCustomerCommentLayout.setVisibility(View.GONE);
												nextfollowupLayout.setVisibility(View.GONE);
												scheduleLayout.setVisibility(View.GONE);
												scheduleValidateLayout.setVisibility(View.GONE);
												cancelButton.setVisibility(View.VISIBLE);
												if (HelperFunction.checkStringEmpty(mParam2)
														&& mParam2.equalsIgnoreCase("26")
														&& spokeToCustomerRadioButton.isChecked()
														&& validateActiveRadioButton.isChecked()
														|| validateLaterRadioButton.isChecked()) {
													actionButtonLayout.setVisibility(View.GONE);
													activeActionButtonLayout.setVisibility(View.VISIBLE);
												} else {
													actionButtonLayout.setVisibility(View.VISIBLE);
													activeActionButtonLayout.setVisibility(View.GONE);
												}
												lostLayout.setVisibility(View.GONE);
												closedReasonLayout.setVisibility(View.GONE);
												newFollowupLayout.setVisibility(View.GONE);
												leadStateLayout.setVisibility(View.GONE);
												callFollowupLayout.setVisibility(View.VISIBLE);
												callImageButton.setText(getString(R.string.redial));
												callStatus.setVisibility(View.VISIBLE);
												competitorLayout.setVisibility(View.GONE);
												closedOtherLayout.setVisibility(View.GONE);
												// With callNowRadioButton checked, the other two
												// call options are disabled and greyed out, so after
												// dialling the user can only redial or report the
												// call.
												if (callNowRadioButton.isChecked()) {
													showroomNotDoneLayout.setVisibility(View.VISIBLE);
													callImageButton.setText(getString(R.string.redial));
													callImageButton.setVisibility(View.VISIBLE);
													callAlreadySpokeButton.setVisibility(View.VISIBLE);
													spokeToCustomerRadioButton.setChecked(false);

													callAlreadyRadioButton.setEnabled(false);
													callAlreadyRadioButton.setClickable(false);
													callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
													callLaterRadioButton.setEnabled(false);
													callLaterRadioButton.setClickable(false);
													callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
													svNotDoneLayout.setVisibility(View.GONE);
												}
											}
										}, 3000);
										return;
									}
								}
							}
						}
						});

					builder.show();
				}
				else {
					// The list may be null or empty when no entry was marked "Phone"; nothing is
					// dialled then.
					if (phNoList == null || phNoList.isEmpty()) {
						return;
					}
					String dialNumber = phNoList.get(0);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData (Uri.parse("tel:"+dialNumber));
					startActivity(intent);
					calledNumber = dialNumber;
					// Here we will set the layout
					callImageButton.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Set the layout here.

							leadstatusLayout.setVisibility(View.GONE);
							activeCustomerCommentLayout.setVisibility(View.GONE);
							nextfollowupLayout.setVisibility(View.GONE);
							scheduleLayout.setVisibility(View.GONE);
							scheduleValidateLayout.setVisibility(View.GONE);
							cancelButton.setVisibility(View.VISIBLE);
							if (HelperFunction.checkStringEmpty(mParam2)
									&& mParam2.equalsIgnoreCase("26")
									&& spokeToCustomerRadioButton.isChecked()
									&& validateActiveRadioButton.isChecked()
									|| validateLaterRadioButton.isChecked()) {
								actionButtonLayout.setVisibility(View.GONE);
								activeActionButtonLayout.setVisibility(View.VISIBLE);
							} else {
								actionButtonLayout.setVisibility(View.VISIBLE);
								activeActionButtonLayout.setVisibility(View.GONE);
							}
							lostLayout.setVisibility(View.GONE);
							closedReasonLayout.setVisibility(View.GONE);
							newFollowupLayout.setVisibility(View.GONE);
							leadStateLayout.setVisibility(View.GONE);
							callFollowupLayout.setVisibility(View.VISIBLE);
							callImageButton.setText(getString(R.string.redial));
							callStatus.setVisibility(View.VISIBLE);
							competitorLayout.setVisibility(View.GONE);
							closedOtherLayout.setVisibility(View.GONE);
							if (callNowRadioButton.isChecked()) {
								showroomNotDoneLayout.setVisibility(View.VISIBLE);
								callImageButton.setText(getString(R.string.redial));
								callImageButton.setVisibility(View.VISIBLE);
								callAlreadySpokeButton.setVisibility(View.VISIBLE);
								spokeToCustomerRadioButton.setChecked(false);

								callAlreadyRadioButton.setEnabled(false);
								callAlreadyRadioButton.setClickable(false);
								callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
								callLaterRadioButton.setEnabled(false);
								callLaterRadioButton.setClickable(false);
								callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
								svNotDoneLayout.setVisibility(View.GONE);
							}
						}
					}, 3000);

				}

			}
			}
		}
	}

	/**
	 * Helper function to check if the call permission has been granted. If the permission has not
	 * been granted already, asks for the permission.
	 *
	 * @return If call permission is already granted, returns true. Else, return false.
	 */
	private boolean getCallPermission() {
		boolean permGranted = false;
		// Returns true only when CALL_PHONE is already held. Otherwise the request goes out under
		// code 200, and onRequestPermissionsResult dials once it is granted.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			permGranted =  true;

		}
		if(permGranted == false){

			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, Constants.CALL_PHONE);

		}

		return permGranted;
	}

	/**
	 * Appends value to the list stored under s, creating the list when the key is missing or maps
	 * to null. The map passed in is modified in place and also returned. For example, putting u1
	 * and then u2 under "a" leaves "a" mapped to [u1, u2].
	 */
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String s, Uri value) {
		ArrayList<Uri> arrayList;
		if (hashMap.containsKey(s)) {
			arrayList = hashMap.get(s);
			if (arrayList == null) {
				arrayList = new ArrayList<>();
			}
			arrayList.add(value);
		} else {
			arrayList = new ArrayList<>();
			arrayList.add(value);
		}
		hashMap.put(s, arrayList);
		return hashMap;
	}
	/**
	 * Posts a status change for leadID to ".../lead/<leadID>/changestatus" and sends the selected
	 * spinner reason as lost_remarks. Any exception is only logged, and the reply arrives through
	 * this fragment's WebHandlerListener callback as CHANGE_LEAD_STATUS.
	 */
	private void wrongNumberLeadLost() {

		try {
			WebHandler wh = new WebHandler(getActivity(), true);

			YCRequest oRequest = new YCRequest();
			oRequest.setListener(this);
			oRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String modifyURL = "https://www.crm-backend.example/lead/" + leadID + "/changestatus";
			oRequest.setUrl(modifyURL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "Closed"));
			// getSelectedItem() must not be null here, so the spinner needs at least one item
			// before this runs.
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
			// When closeRadioButton is checked, the same reason is also sent as closed_reason,
			// together with a second lead_status pair.
			if (closeRadioButton.isChecked()) {
				nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
			}
			oRequest.setParamscheck(nameValuePairs);

			// The response type tells the listener callback which request this reply belongs to.
			oRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
			wh.execute(oRequest);
		} catch (Exception e) {
			Log.e("Error",e.getMessage(),e);
		}

	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Activity activity = getActivity();
            // Each branch works out the captured or picked image, shows it in currentImageView,
            // then marks whichever slot that view belongs to as filled.
            if (resultCode == activity.RESULT_OK) {
                // For request code 100 the image is read from fileUri and mCurrentPhotoPath, both
                // set before the request was launched, not from the returned Intent, so those
                // fields must still hold their values when this runs.
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {

                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                                ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                                imageLoader.displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    }
                                });

                        }
                        // currentImageView decides whether the image counts as the first or the
                        // second slot. If it matches neither view, the image is shown but no URI
                        // is stored and the buttons stay unchanged.
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;

                                // rcFrontPicturePath is never assigned in this method, so the log
                                // shows whatever value the field already held.
                                LogUtils.LOGD("Picture path", (rcFrontPicturePath + " is img path"));
                                rcFrontImageTextView.setVisibility(View.GONE);
                                removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {

                            rcbackImageUri = mImageCaptureUri;

                                LogUtils.LOGD("Picture path", (rcBackPicturePath + " is img path"));
                                rcBackImageTextView.setVisibility(View.GONE);
                                removeBackRCImageImageButton.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == PICK_FROM_FILE) {
                    // For request code 3 the URI comes from the returned Intent. If it is null,
                    // nothing is displayed, but the slot logic below still runs and stores null.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        // openInputStream can throw FileNotFoundException, and decoding a large
                        // bitmap can raise OutOfMemoryError. Both are caught by the outer
                        // handlers, which also skips the slot update below.
                        InputStream image_stream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(image_stream);
                        File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                        imageLoader.displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
                    }
                    // This inner try means a failure while updating the slot views is only printed
                    // and does not reach the outer handlers.
                    try {
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }


    /**
     * Asks the user to confirm before closing the current followup. isShowroomVisit chooses which
     * history request is sent. With no negative button set, dismissing the dialog sends nothing.
     */
    private void confirmCallFollowupDialog(final boolean isShowroomVisit) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm Action");
        alertDialog.setMessage("Current followup will be closed and Call followup will be started. Are you sure you want to do this?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(isShowroomVisit){
                    createNotSVLeadHistory();
                }else
                createLeadHistory();

            }
        });


        alertDialog.show();

    }

    private void createCallFollowup() {

        // The stored user id "-1" is replaced by the fixed actor "30" before it is sent as the
        // actor parameter. The same fallback is repeated in each create method below.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            // The due date is the current device time, formatted in the device's default time
            // zone.
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // The response type is how the listener tells these otherwise identical followup
            // requests apart when the reply arrives.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Builds the due date from the user's slot date and time fields instead of the current time.
     * If either field does not match its pattern, parse throws, the catch logs the error, and no
     * request is sent.
     */
    private void createValidateLaterCallFollowup() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {


            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // The time field is read in 12-hour form with an AM/PM marker and written in 24-hour
            // form, for example "03:30 PM" becomes "15:30:00".
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate +" " + formattetime);
            // The date and time are parsed separately and joined with one space, giving the
            // "yyyy-MM-dd HH:mm:ss" shape that the other methods send.
            followupdate = formatteddate + " " + formattetime;

            action = getString(R.string.lpa_call);


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);


            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            // Unlike the other create methods, this one also sends lead_id in the body as well as
            // in the URL.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));


            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void createValidateCallFollowup() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // This is the same request as createCallFollowup except for its response type, which
            // lets the listener handle the reply differently.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_VALIDATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void createCallFollowupHV() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // This is the same request as createCallFollowup except for its response type, which
            // marks the reply as coming from the HV flow.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP_HV);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Sends a lead history entry that refers to a workflow of the current lead, together with the
     * current time.
     */
    public void createNotSVLeadHistory(){

        int followUpId = 0;

        if(leadMasterModel != null) {

            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                // followUpId ends up as the id of the last workflow entry in the last followup
                // that has any. It stays 0 when the model is null or no followup has workflow
                // entries, and 0 is then sent as workflow_id.
                for (FollowupModel followupModel : followupModelArrayList) {

                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();

                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followUpId = followupWorkflowModel.getId();
                        }
                    }
                }
            }
        }
        String visitDate= "";

        if(!HelperFunction.checkStringEmpty(visitDate)) {
            try {
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatteddate = dateFormat.format(date);

                Log.d("Followup Date", formatteddate);
                visitDate = formatteddate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            // Here workflow_id is taken from the followup parameter set, while the other keys come
            // from the lead history parameter set.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), ""));


            request.setParamscheck(nameValuePairs);

            // The reply to this request is delivered as SV_NOT_DONE.
            request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Screen for the newest follow-up of one lead. It handles the test-drive answer, call-later
     * rescheduling and the final outcome save. Server replies arrive through WebHandlerListener, keyed
     * by response type.
     */


    /**
     * Reschedules the follow-up as a call action. Date and time are read from the slot fields and
     * sent as "yyyy-MM-dd HH:mm:ss".
     */
    private void callLaterFollowup() {
        String editReason = "Showroom visit- call later";
        String followuptype;
        String formatteddateandtime = "";
        followuptype = getString(R.string.call);

        try {
            String followupdateconversion = slotDateEditText.getText().toString();
            String followuptimeconversion = slotTimeEditText.getText().toString();

            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            java.util.Date date = formatdate.parse(followupdateconversion);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm aa");
            java.util.Date time = formattime.parse(followuptimeconversion);

            // The time picker's 12-hour text becomes 24-hour, for example "03:30 PM" to
            // "15:30:00".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);
            // due_date is sent as the ISO date and the 24-hour time joined by one space.
            formatteddateandtime = formatteddate + " " + formattetime;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no tag on the button the id stays 0, and the URL becomes .../followup/0/update.
        int workflowid = 0;
        if (callLaterRadioButton.getTag() != null)
            workflowid = (Integer) callLaterRadioButton.getTag();
        // If either text fails to parse, the exception is only printed and this value stays "".
        // checkEditTextField then receives an empty string and no request is built for it.
        final String followupDateTime = formatteddateandtime;
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();

        // A missing or "-1" user id falls back to actor "30" so the actor field is never empty.
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }

        if (followuptype != null && !TextUtils.isEmpty(followuptype)) {
            if (HelperFunction.checkEditTextField(followupDateTime, slotDateEditText, "Choose followup date")) {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("https://api.crm-host.example/followup/" + String.valueOf(workflowid) + "/update");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followuptype));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDateTime));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), editReason));
                    // The body goes out through POSTTEST while _method asks the server to treat it
                    // as a PATCH.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
                    handler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }
    }


    /**
     * Requests the product list of the current organization only. The result returns as MODEL2 and
     * fills the car-used spinner.
     */
    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://api.crm-host.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Writes a test-drive history entry for leadID. The given branch sends when, car and whom; the
     * not-given branch sends only the reason. Both reply as TEST_DRIVE.
     */
    private void sendTestDriveData() {
        String testdrivedate, carused, Whom;
        String TESTDATE, CARUSEDTEST, TOWHOM;

        try {
            int testdriveselected = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            // With no radio button checked the id is -1 and the lookup gives null. The text call
            // below then throws, the outer catch logs it and nothing is sent.
            RadioButton testdrivebutton = (RadioButton) rootView.findViewById(testdriveselected);

            // Any casing of "Yes" picks the given branch. Every other button text is treated as
            // not given.
            if (testdrivebutton.getText().toString().equalsIgnoreCase("Yes")) {
                testdrivedate = whenTestDriveEditText.getText().toString();
                Whom = nameEditText.getText().toString();
                carused = carUsedTestDriveSpinner.getSelectedItem().toString();

                TESTDATE = "when";
                CARUSEDTEST = "response[car_used]";
                TOWHOM = "whom";

                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                java.util.Date dobDate = formatdate.parse(testdrivedate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The picked date carries no time, so the time fields come out as midnight.
                testdrivedate = dateFormat.format(dobDate);

                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    String URL = "https://api.crm-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom));
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status "1" marks the drive as given. initTestDriveValue reads "1" back the
                    // same way.
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            } else {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://api.crm-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // When "Others" is chosen, the typed reason replaces the spinner label.
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String otherReasons = otherReasonEditText.getText().toString();

                        // checkStringEmpty is true when text is present. A blank "Others" reason
                        // is sent as the literal "other".
                        if (HelperFunction.checkStringEmpty(otherReasons)) {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                    } else {
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }

                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status "2" marks the drive as not given and carries only the reason.
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the test-drive section from a saved history entry. Status "1" shows the given fields;
     * any other status restores the not-given reason.
     */
    private void initTestDriveValue(FollowupModel followupModel) {
        // A null model or a missing status leaves every test-drive field untouched.
        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            if (followupModel.getStatus().equalsIgnoreCase("1")) {

                // test drive taken
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);

                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);

                if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                    nameEditText.setText(followupModel.getWhom().trim());
                }

                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {

                    // Only the date part before the first whitespace is used. Any time part of
                    // "when" is dropped.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        SimpleDateFormat inputDateFormat = null, outputDateFormat = null;
                        try {
                            inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            // "yyyy-MM-dd" from the server is shown as "dd-MMM-yyyy", the same
                            // form the picker text uses when sending.
                            java.util.Date date = inputDateFormat.parse(spittedDate[0]);
                            String formattedDate = outputDateFormat.format(date);
                            whenTestDriveEditText.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        JSONObject responseJSON = new JSONObject(response);
                        if (responseJSON != null && HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            // The car is stored before the product list is requested, so the
                            // MODEL2 response can select it in the spinner.
                            carUsed = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                    String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int posOwnerShip = 0;
                    // The match ignores case, and a later equal entry overrides an earlier one.
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);

                    // Position 0 means the stored reason matched no array entry, because position
                    // 0 is the prompt that mandatoryCheckTestDrive rejects. The last entry is then
                    // selected as the free-text choice and the raw reason is shown, capitalised.
                    // For example, an unmatched "too far" selects the last item and fills "Too
                    // far".
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length-1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }
            }
        }
    }


    /**
     * Returns false and shows a toast on the first missing field. The given branch checks date,
     * car, then name; the other branch checks the reason, then the free text for "others".
     */
    private boolean mandatoryCheckTestDrive() {
        String when = whenTestDriveEditText.getText().toString();
        String towhom = nameEditText.getText().toString();

        int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton testdriveradiobuttonvalue = (RadioButton) rootView.findViewById(testdrivestatus);
        String otherReasons = otherReasonEditText.getText().toString();

        // This match is exact and case-sensitive, unlike the check in sendTestDriveData.
        if (testdriveradiobuttonvalue.getText().equals("Yes")) {
            if (when == null || TextUtils.isEmpty(when)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                return false;
            }

        } else {
            // Spinner position 0 is the prompt, not a reason.
            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason) + " of Test drive");
                testDriveNoReasonSpinner.requestFocus();
                return false;
            } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Waits for the next layout so the sizes used for scrolling are real, then scrolls the nested
     * view to half the root size.
     */
    private void scrollHalfScreen() {
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The listener is removed before scrolling so the scroll happens once, not on
                    // every later layout pass.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The view is measured by now, so the size is known. For a 1080 x 1920 root
                    // this scrolls to (540, 960).
                    nestedScrollView.smoothScrollTo(rootView.getWidth() / 2, rootView.getHeight() / 2);
                }
            });
        }
    }

    /**
     * Asks where to go after saving. Each choice records its label in checkDialog before
     * finalAfterPopupSave runs.
     */
    private void confirmEditProspectSheetDialog()

    {


        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm Action");

        // The order here must match the switch indexes below.
        final CharSequence[] items = {"Prospect Sheet", "Booking", "Exit"};


        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        checkDialog = "Prospect Sheet";
                        finalAfterPopupSave();
                        break;

                    case 1:
                        checkDialog = "Booking";
                        finalAfterPopupSave();
                        break;

                    case 2:
                        checkDialog = "Exit";
                        finalAfterPopupSave();
                        break;
                }
            }

        });

        alertDialog.create().show();

    }


    /**
     * Closing outcomes save directly. Every other outcome asks for the next screen first.
     */
    private void finalSave() {
        // && binds tighter than ||, so the non-empty check on mParam2 guards only the "26"
        // comparison. Any of the five checked outcome buttons, or mParam2 equal to "26", saves at
        // once. Every other case first asks where to go next.
        if (lostRadioButton.isChecked() || closedRadioButton.isChecked() || closeRadioButton.isChecked() || validateLaterRadioButton.isChecked() || validateLostRadioButton.isChecked() || HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
            finalAfterPopupSave();
        } else {
            confirmEditProspectSheetDialog();
        }
    }

    /**
     * Fragment that saves the result of the latest follow-up on a lead. Which save call runs depends
     * on followupStatus, on which follow-up layout is visible, and on which radio buttons are checked.
     */

    // Picks the lead action to save from the current follow-up status, the visible layout and the checked options.
    private void finalAfterPopupSave() {
        // There is no default case. A status of 0, a negative status, or one above 5 saves nothing
        // and gives no feedback. The branches inside each case are if/else-if chains, so only the
        // first matching condition runs and at most one save call is made per invocation.
        switch (followupStatus) {
            // Status 1 is the only case whose call branch accepts validateLostRadioButton as a
            // loss and validateLaterRadioButton as a history entry. Cases 2 to 5 do not check
            // either button, so those choices save nothing there.
            case 1:
                // The layouts are tested in a fixed priority: call, then home visit, then showroom
                // not done, then showroom visit. If more than one is visible, only the first one
                // in this order is acted on. Reordering these tests changes which form's answers
                // get saved.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The spoke-to-customer pairs are tested before the four unreachable reasons.
                    // Because of this, a stale check on busy or switched-off is ignored whenever
                    // spoke-to-customer plus an outcome is also checked. If spoke-to-customer is
                    // checked with no matching outcome, the chain goes on to the unreachable
                    // reasons.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                        // Lost and validate-lost both lead to the same lost save.
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && validateLaterRadioButton.isChecked()) {
                        // Validate-later records history rather than closing the lead.
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        // Closed is saved through the same lost call as a lost lead.
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // For busy, switched off, incorrect number and out of network, the lead is
                        // marked lost as a wrong number only when the incorrect-number layout is
                        // visible and close is checked. In every other case, including close
                        // checked while that layout is hidden, only a history entry is written.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    // For the home-visit form, active records history, while lost and closed both
                    // mark the lead lost. If none of these is checked, nothing is saved.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // This path does not save the lead. It hides the home-visit form and the
                        // action buttons, shows the call form, and then starts the call follow-up.
                        // The layouts are switched before createCallFollowupHV runs, so the call
                        // form is already showing when that method starts.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // On the showroom-not-done form, call-later counts as a history entry, the
                    // same as active. It is checked last, so active, lost or closed take
                    // precedence if any of them is also checked.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The showroom-visit form offers no call-later option. Only active, lost or
                    // closed lead to a save.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Without this break, status 1 would run case 2's chain as well and could issue a
                // second save.
                break;

            // Status 2 checks the showroom-not-done form first, ahead of the call form. A visible
            // showroom-not-done layout routes the save through call-now, call-later or
            // call-already. If none of those three is checked, nothing is saved, even when the
            // call form is also filled in.
            case 2:
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call-now reuses the same layout priority as the other cases, so the call
                    // form's answers win over the other forms when several are visible.
                    if (callNowRadioButton.isChecked()) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            // Unlike status 1, this chain has no validate-later or validate-lost
                            // branch. Only active, lost and closed count as outcomes of speaking
                            // to the customer.
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule as elsewhere: a lost save happens only
                                // when the incorrect-number layout is visible and close is
                                // checked.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            }
                        } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            } else {
                                if (followupStatus > 1) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    createCallFollowupHV();

                                }

                            }

                        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                                else if (callLaterRadioButton.isChecked())
                                    createLeadHistory();
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            }
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        // Call-later hands off to callLaterFollowup and makes no history or lost
                        // save itself. It is tested after call-now, so call-now wins if both are
                        // checked.
                        callLaterFollowup();
                    } else if (callAlreadyRadioButton.isChecked()) {

                        // Call-already goes through the same layout and outcome checks as
                        // call-now, so the two options produce the same saves for the same form
                        // state.
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                                    wrongNumberLeadLost();
                                else
                                    createLeadHistory();
                            }
                        } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            } else {
                                if (followupStatus > 1) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    createCallFollowupHV();

                                }

                            }

                        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                                else if (callLaterRadioButton.isChecked())
                                    createLeadHistory();
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked())
                                    createLeadHistory();
                                else if (lostRadioButton.isChecked())
                                    createLeadLost();
                                else if (closedRadioButton.isChecked())
                                    createLeadLost();
                            }
                        }
                    }

                } else if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Same outcome rules as the call-now branch: active records history, while
                    // lost and closed mark the lead lost.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // For status 2 and above, a visible home-visit form always switches to the
                        // call form without saving. The lead is then saved on a later call, once
                        // the call form has been answered.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 2. Without it, execution would fall into the status 3 chain.
                break;
            // Cases 3, 4 and 5 run the same checks as the plain branch of status 2, with the call
            // form tested first. Any change to the outcome rules has to be made in all of them to
            // keep the statuses consistent.
            case 3:
                // As in the other cases, spoke-to-customer with active, lost or closed is handled
                // before the four unreachable reasons.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Busy with the incorrect-number layout visible and close checked marks
                        // the lead lost as a wrong number. Otherwise only history is recorded.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // Since status 3 is above 1, a visible home-visit form always takes this
                        // branch. It swaps to the call form and starts the call follow-up instead
                        // of saving.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    // Call-later on this form is a history save, the same as active. It is checked
                    // after active, lost and closed.
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 3. Without it, status 4's checks would also run and could issue a
                // second save.
                break;
            // Same rules as status 3. The layout priority is call, home visit, showroom not done,
            // then showroom visit.
            case 4:
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // The wrong-number lost save needs both the incorrect-number layout
                        // visible and close checked. Either one alone writes history.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // Status 4 swaps a visible home-visit form to the call form, hides the
                        // action buttons and starts the call follow-up. Nothing is saved on this
                        // pass.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Ends status 4. Without it, status 5's checks would also run.
                break;
            // Status 5 is the highest status with any handling. The same rules as statuses 3 and 4
            // apply.
            case 5:
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Only this condition pair leads to a wrong-number lost save. The other
                        // three unreachable reasons follow the same rule.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked())
                            wrongNumberLeadLost();
                        else
                            createLeadHistory();
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {

                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    } else {
                        // At status 5, a visible home-visit form switches to the call form without
                        // saving, as in statuses 2 to 4.
                        if (followupStatus > 1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();

                        }

                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                        else if (callLaterRadioButton.isChecked())
                            createLeadHistory();
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked())
                            createLeadHistory();
                        else if (lostRadioButton.isChecked())
                            createLeadLost();
                        else if (closedRadioButton.isChecked())
                            createLeadLost();
                    }
                }
                // Last case. A status above 5 reaches none of the cases and returns without any
                // save.
                break;

        }
    }

    /**
     * Opens the screen matching the chosen label. A null label goes to the lead listing. An
     * unknown label does nothing.
     */
    private void redirectTo(String checkDialog, String LeadListingParam) {

        if (checkDialog != null) {
            switch (checkDialog) {
                case "Prospect Sheet":
                    // The followup redirect flag and mParam2 are passed on, so the registration
                    // screen knows it was opened from a follow-up.
                    final Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam2);
                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                    break;
                case "Booking":
                    final Step1LeadBookingFragment step1LeadBookingFragment = Step1LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) getActivity()).loadChildFragment(step1LeadBookingFragment, null, Step1LeadBookingFragment.class.getName());
                    break;
                case "Exit":
                    Fragment leadListingFragment = LeadListingFragment.newInstance(LeadListingParam, "");
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    break;
            }
        } else {
            Fragment leadListingFragment = LeadListingFragment.newInstance(LeadListingParam, "");
            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
        }
    }

    private void checkFollowupDateandTime() {
        String dateSet = slotDateEditText.getText().toString();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentFormattedDate = df.format(currentDate.getTime());
        // The past-time check applies only when the chosen slot date equals today's date in
        // dd-MMM-yyyy form, compared ignoring case (e.g. "05-Mar-2020" vs "05-MAR-2020").
        if (HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate) && dateSet.equalsIgnoreCase(currentFormattedDate)) {
            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);
            int slotTimeHour = 0, slotTimeMinute = 0;
            // The slot time is entered in 12-hour form with AM/PM, e.g. "03:30 PM". Reading
            // HOUR_OF_DAY then gives 15.
            DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            String timeSet = slotTimeEditText.getText().toString();
            Calendar c = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(timeSet)) {
                try {
                    Date date = dateFormat.parse(timeSet);
                    c.setTime(date);
                    slotTimeHour = c.get(Calendar.HOUR_OF_DAY);
                    slotTimeMinute = c.get(Calendar.MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both hours must be above zero for the check to run. This skips times in the midnight
            // hour and also times that failed to parse, which keep hour 0.
            if (currentHour > 0 && slotTimeHour > 0) {
                if (currentHour > slotTimeHour) {
                    slotTimeEditText.setText("");
                    HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                } else {
                    // In the same hour, the minutes decide: 14:20 now versus a 14:10 slot clears
                    // the field and shows the toast.
                    if (slotTimeHour == currentHour) {
                        if (currentMinute > slotTimeMinute) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }
                    }
                }
            }
        }
    }

    private void updateIntrestedInCompetition() {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.crm-backend.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        String year = makeYearSpinner.getSelectedItem().toString();
        // The month part comes from the spinner position, not from the label text.
        String convertdate = year + "-" + (monthSpinner.getSelectedItemPosition());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-m");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-mm");
        Date date = null;
        try {
            date = format.parse(convertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String monthDate = format1.format(date);
        if (leadMasterModel != null) {

            // Name fields are sent only when non-empty. Missing ones are simply left out of the
            // body.
            if (leadMasterModel.getLeadListingModel() != null) {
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
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(), monthDate));
        // The request travels as POST and carries _method=PATCH, so the server treats it as an
        // update of this lead.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }

    /**
     * Returns whether READ_CALL_LOG is granted right now, and asks for it if it is not.
     */
    private boolean getCallLogPermission() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        if (!hasPermission) {
            // Request code 199 identifies this request when the permission result comes back.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.READ_CALL_LOG},
                    Constants.CALL_LOG);
        }
        return hasPermission;
    }

    /**
     * Scans the device call log for calls to this lead's phone numbers and reports whether a
     * qualifying call exists. A call qualifies only if it lasted more than 15 seconds. The scan
     * stops at the first matching row that passes the direction and duration checks. Rows that
     * fail those checks let the scan move on to the next row.
     */
    private boolean getCallDetails(String numberDialed, boolean lastTwoHourFlag) {
        StringBuffer sb = new StringBuffer();
        Uri contacts = CallLog.Calls.CONTENT_URI;
        Context context = getActivity();
        // When permission is missing, a request is raised and false is returned at once. The grant
        // arrives later, so this call never waits for it.
        if (getCallLogPermission()) {
            showDialog();
            Cursor managedCursor = context.getContentResolver().query(contacts, null, null, null, CallLog.Calls.DATE + " DESC");
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            sb.append("Call Details :");
            // Rows come newest first (DATE DESC), so the first row that decides the result is the
            // lead's most recent matching call.
            while (managedCursor.moveToNext()) {
                String phNumber = managedCursor.getString(number);
                boolean foundNumber = false;
                ArrayList<String> items = null;
                if (leadMasterModel != null) {
                    if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            items = new ArrayList<String>();
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                    // Only entries marked "Phone" are collected; email entries
                                    // never take part in matching.
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                        items.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                                    }
                                }
                            }
                        }
                        if (phoneEmailModelArrayList != null) {
                            if (items != null && items.size() > 0) {
                                for (String s : items) {
                                    // Matching is by substring, so a log entry carrying an extra
                                    // prefix around the stored number still matches. Once any
                                    // stored number matches, foundNumber stays true for this row.
                                    if (phNumber.contains(s)) {
                                        foundNumber = phNumber.contains(s);
                                    }
                                }
                            }
                        }
                    }
                }
                if (foundNumber) {
                    String callType = managedCursor.getString(type);
                    String callDate = managedCursor.getString(date);
                    // Converting the date from milliSec to human readable format.
                    String callDayTime = new Date(Long.valueOf(callDate)).toString();
                    String callDuration = managedCursor.getString(duration);
                    String dir = null;
                    // Call types other than outgoing, incoming or missed leave dir null. Those
                    // rows then fail every direction check below and are skipped.
                    int dircode = Integer.parseInt(callType);
                    switch (dircode) {
                        case CallLog.Calls.OUTGOING_TYPE:
                            dir = "OUTGOING";
                            break;
                        case CallLog.Calls.INCOMING_TYPE:
                            dir = "INCOMING";
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            dir = "MISSED";
                            break;
                    }
                    sb.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- "
                            + dir + " \nCall Date:--- " + callDayTime
                            + " \nCall duration in sec :--- " + callDuration);
                    sb.append("\n----------------------------------");

                    // With the flag set, both incoming and outgoing calls count. Without it, only
                    // outgoing calls count.
                    if (lastTwoHourFlag) {
                        if (HelperFunction.checkStringEmpty(dir) && (dir.equalsIgnoreCase("OUTGOING") || dir.equalsIgnoreCase("INCOMING")) && HelperFunction.checkStringEmpty(callDuration)) {
                            if (HelperFunction.checkStringEmpty(callDayTime)) {
                                Calendar currentTime = Calendar.getInstance();
                                Calendar callTime1 = Calendar.getInstance();
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH);
                                String nowTime = format1.format(currentTime.getTime());

                                callTime1.setTimeInMillis(Long.valueOf(callDate));
                                String lastCallTime = format1.format(callTime1.getTime());
                                // If getDaysBetweenDates gives more than 120 between the call and
                                // now, the scan ends with false. Older calls are not looked at.
                                if (getDaysBetweenDates(lastCallTime, nowTime, format1) > 120) {
                                    hideDialog();
                                    return false;
                                } else {
                                    // With no recorded follow-up, the call duration alone decides
                                    // the result. Otherwise the call time is first compared with
                                    // the follow-up time.
                                    String lastCallFollowup = checkLastCallFollowup();
                                    if (!HelperFunction.checkStringEmpty(lastCallFollowup)) {
                                        int callTime_int = Integer.parseInt(callDuration);
                                        // The cursor is closed before each early return, because
                                        // those returns skip the close after the loop.
                                        managedCursor.close();
                                        if (callTime_int > 15) {
                                            hideDialog();
                                            return true;
                                        } else {
                                            hideDialog();
                                            return false;
                                        }
                                    } else {
                                        try {
                                            // Follow-up timestamps are read as "yyyy-MM-dd
                                            // hh:mm:ss" and then reformatted with format1, so both
                                            // sides of the comparison share one format.
                                            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            String dateInString = lastCallFollowup;
                                            Date date1 = formatter.parse(dateInString);
                                            String followupTime = format1.format(date1.getTime());

                                            // Only a negative result here lets the duration
                                            // decide. Any other result ends the scan with false.
                                            if (getDaysBetweenDates(lastCallTime, followupTime, format1) < 0) {
                                                int callTime_int = Integer.parseInt(callDuration);
                                                managedCursor.close();
                                                if (callTime_int > 15) {
                                                    hideDialog();
                                                    return true;
                                                } else {
                                                    hideDialog();
                                                    return false;
                                                }
                                            } else {
                                                hideDialog();
                                                return false;
                                            }
                                        } catch (ParseException e) {
                                            Log.e(LatestFollowupFragment.class.getName(), e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (HelperFunction.checkStringEmpty(dir) && dir.equalsIgnoreCase("OUTGOING") && HelperFunction.checkStringEmpty(callDuration)) {
                            int callTime_int = Integer.parseInt(callDuration);
                            managedCursor.close();
                            if (callTime_int > 15) {
                                hideDialog();
                                return true;
                            } else {
                                hideDialog();
                                return false;
                            }
                        }
                    }
                }
            }
            managedCursor.close();
            hideDialog();
        }
        hideDialog();
        return false;
    }

    /**
     * Non-cancelable, so the user has to press OK, which resets the form through initValue. An
     * IllegalStateException from showing the dialog while the fragment is detaching is logged
     * instead of crashing.
     */
    private void fakeCallDialog() {
        if (getActivity() != null) {
            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Invalid Call!");
                builder.setMessage("Invalid call! Try again.");
                HelperFunction.hideKeyboard(getActivity());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initValue();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Works out which lead number is dialled. With more than one phone number and isOneNumber set,
     * the user picks one from a list and it is dialled straight away. Otherwise the first entry's
     * value is stored without dialling.
     */
    private void getCalledNumber(boolean isOneNumber) {
        ArrayList<String> items = null;
        if (leadMasterModel != null) {
            if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    items = new ArrayList<String>();
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        if (phoneEmailModelArrayList.get(i) != null) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                items.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                            }
                        }
                    }
                }

                if (phoneEmailModelArrayList != null) {
                    if (items != null && items.size() > 1 && isOneNumber) {
                        final String[] numbers = items.toArray(new String[items.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Phone Numbers");
                        builder.setItems(numbers, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                ListView lw = ((AlertDialog) dialog).getListView();
                                // The tapped index is stored on the list view's tag and then read
                                // back to select the number.
                                lw.setTag(new Integer(item));
                                Integer selected = (Integer) lw.getTag();
                                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                        if (i == selected.intValue()) {
                                            // The list shows only phone entries, so the index refers to numbers
                                            String dialNumber = numbers[i];
                                            final Intent dial = new Intent();
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, and needs the CALL_PHONE
                                            // permission.
                                            dial.setAction("android.intent.action.CALL");
                                            dial.setData(Uri.parse("tel:" + dialNumber));
                                            startActivity(dial);
                                            // The chosen number is kept so a later call-log check
                                            // can relate to it.
                                            calledNumber = dialNumber;
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        String dialedNumber = phoneEmailModelArrayList.get(0).getValue();
                        calledNumber = dialedNumber;
                    }
                }
            }
        }
    }

    //Customer Phone Validate & call

    /**
     * Counts automatic follow-ups among the first four entries only, and only when the list holds
     * more than three. With three or fewer entries it returns 0 without looking at them.
     */
    private int getAutomaticCallCount() {
        int automaticCallCount = 0;
        if (callfollowupArrayList.size() > 3) {
            for (int i = 0; i < 4; i++) {
                FollowupModel mModel = callfollowupArrayList.get(i);
                if (mModel != null) {

                    String remars = "";
                    // The remark comes from the "comment" field of the JSON response. If the
                    // response is empty, unparsable or has no comment, the not-done reason is used
                    // instead.
                    if (HelperFunction.checkStringEmpty(mModel.getResponse())) {
                        String res = mModel.getResponse();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject != null) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                                    remars = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and leaves the remark empty, so this
                            // entry falls back to the not-done reason.
                            e.printStackTrace();
                        }
                        if (HelperFunction.checkStringEmpty(remars)) {
                            remars = StringUtils.capitalize(remars);
                        } else if (HelperFunction.checkStringEmpty(mModel.getNotDoneReason())) {
                            remars = StringUtils.capitalize(mModel.getNotDoneReason());
                        }
                    } else if (HelperFunction.checkStringEmpty(mModel.getNotDoneReason())) {
                        remars = StringUtils.capitalize(mModel.getNotDoneReason());
                    }
                    if (HelperFunction.checkStringEmpty(remars)) {
                        // Both contains checks are case-sensitive. capitalize only upper-cases the
                        // first letter, so the rest of the remark must already match. A remark
                        // mentioning "Showroom visit" is never counted, even if it also holds the
                        // automatic follow-up text.
                        if (!remars.contains("Showroom visit") && remars.contains(getString(R.string.automatic_followup_scheduled))) {
                            automaticCallCount += 1;
                        }
                    }
                }
            }
        }
        return automaticCallCount;
    }

    /**
     * Zero automatic follow-ups in the first four entries locks the slot date, while the time
     * stays editable. Any count from 1 to 4 enables both fields.
     */
    private void setEnableDisableScheduleFollowup() {
        getAutomaticCallCount();
        this.callCounts = getAutomaticCallCount();
        if (this.callCounts == 0) {
            slotDateEditText.setEnabled(false);
            slotTimeEditText.setEnabled(true);
        } else {
            slotDateEditText.setEnabled(true);
            slotTimeEditText.setEnabled(true);
        }
    }


    /**
     * Switches the form to the spoke-to-customer state. It hides the status-specific sections and
     * clears the close, redial, call-later, lead-status and wrong-number choices, so nothing
     * picked earlier carries over.
     */
    private void spokeToCustomerCallLayout() {
        leadstatusLayout.setVisibility(View.VISIBLE);
        // Only an mParam2 of "26" (any case) shows the validator lead-status group in place of the
        // normal one. A null or empty value falls to the normal group.
        if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
            leadstatusTypeRadioGroup.setVisibility(View.GONE);
            leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
        } else {
            leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
            leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
        }
        activeCustomerCommentLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        scheduleValidateLayout.setVisibility(View.GONE);
        showroomVisitRadioButton.setVisibility(View.VISIBLE);
        // Resets the follow-up status to 1 along with the layout, so both change together.
        followupStatus = 1;
        incorrectNoLayout.setVisibility(View.GONE);
        closedWrongNumberLayout.setVisibility(View.GONE);
        planHomeVisitRadioButton.setChecked(false);
        closeRadioButton.setChecked(false);
        // Puts the wrong-number reason back on its first entry.
        closedWrongNumberReasonSpinner.setSelection(0);
        closeRadioButton.setVisibility(View.GONE);

        callLaterOtherRadioButton.setChecked(false);
        redialRadioButton.setChecked(false);
        callLaterOtherRadioButton.setVisibility(View.GONE);
        redialRadioButton.setVisibility(View.GONE);

        spokeToCustomerRadioButton.setChecked(true);
        activeRadioButton.setChecked(false);
        lostRadioButton.setChecked(false);
        closedRadioButton.setChecked(false);
        testDriveLayout.setVisibility(View.GONE);
        // The call-now choice sets the first visibility of the not-done section. The tag check
        // below can override it.
        if (callNowRadioButton.isChecked()) {
            svNotDoneLayout.setVisibility(View.VISIBLE);
        } else {
            svNotDoneLayout.setVisibility(View.GONE);
        }
        // A Boolean false tag keeps the layout hidden
        if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
            svNotDoneLayout.setVisibility(View.GONE);
        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }
        competitorLayout.setVisibility(View.GONE);
        closedOtherLayout.setVisibility(View.GONE);
        // Scrolls only after all visibility changes above, so the final layout height is used.
        scrollHalfScreen();
    }

    /**
     * Builds a new non-cancelable loader dialog on every call and keeps only the latest in the
     * field. hideDialog can dismiss only that one.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        // The transparent window background leaves just the animated loader image showing.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.loader).into(imageViewTarget);
        dialog.show();
    }

    // Returns the time of the first call follow-up in the list, or an empty string
    private String checkLastCallFollowup() {
        String when = "";
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            for (FollowupModel myCustomerFollowupModel : callfollowupArrayList) {
                if (myCustomerFollowupModel != null) {
                    if (HelperFunction.checkStringEmpty(myCustomerFollowupModel.getResponseType()) && myCustomerFollowupModel.getResponseType().equalsIgnoreCase("call")) {
                        if (HelperFunction.checkStringEmpty(myCustomerFollowupModel.getWhen())) {
                            when = myCustomerFollowupModel.getWhen();
                        }
                        // Stops at the first call entry, even when its time is empty. In that case
                        // the result is an empty string, and later call entries are not checked.
                        break;
                    }
                }
            }
        }
        return when;
    }

    // Returns the difference in minutes
    private long getDaysBetweenDates(String starDate, String endDate, SimpleDateFormat dateFormat) {
        // Stays 0 when either string fails to parse, so a parse failure looks the same as two
        // equal times. For example, "10:00" to "10:45" with "HH:mm" gives 45.
        long hours = 0;
        try {
            Date startDate = dateFormat.parse(starDate);
            Date endDateTemp = dateFormat.parse(endDate);
            hours = getUnitBetweenDates(startDate, endDateTemp, TimeUnit.MINUTES);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hours;
    }

    /**
     * Requests the recordings for a lead as a GET. Each parameter is sent only when it is
     * non-empty. The reply comes back through this fragment's listener, tagged GET_CALL_RECORDING.
     */
    private void getCallRecording(String mobile, String leadId, String actionId) {
        try {
            WebHandler mHandler = new WebHandler(getActivity(), true);
            YCRequest mRequest = new YCRequest();
            mRequest.setListener(this);
            mRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            mRequest.setUrl("http://www.crm-host.example/callrecordings/list");
            JSONObject jsonResponse = new JSONObject();
            if (HelperFunction.checkStringEmpty(mobile)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.mobile.name(), mobile);
            }
            if (HelperFunction.checkStringEmpty(leadId)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.lead_id.name(), leadId);
            }
            if (HelperFunction.checkStringEmpty(actionId)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.workflow_action_id.name(), actionId);
            }
            mRequest.setParams(jsonResponse);
            mRequest.setResponseType(Constants.RESPONSE_TYPE.GET_CALL_RECORDING);
            mHandler.execute(mRequest);
        } catch (Exception exc) {
            // Any failure while building or sending the request is logged and not rethrown, so the
            // caller gets no signal.
            Log.e(getClass().getName(), exc.getMessage(), exc);
        }

    }


    /**
     * Returns true only when the competitor or co-dealer option is chosen and at least one reason
     * in that group counts. With neither option chosen it returns false. Only the checkboxes of
     * the chosen group are read.
     */
    private boolean checkCoDealerCompetitionReason() {
        int countGrpCodealer = 0, countGrpCompetition = 0;
        if (competitorRadioButton.isChecked()) {
            // Product issues count once, whichever sub-reasons are ticked. The sub-checkboxes do
            // not change the count.
            if (issueWithProductCheckBox.isChecked()) {
                countGrpCompetition += 1;
                if (designCheckBox.isChecked()) {
                }
                if (performanceCheckBox.isChecked()) {
                }
                if (mileageCheckBox.isChecked()) {
                }
                if (ridecomfortCheckBox.isChecked()) {
                }
                if (resaleValueCheckBox.isChecked()) {
                }
            }

            if (notHappyWithPriceCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotCreditFacilityCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (customerNotHappyCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (friendNotRecommendCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (didnotaskCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            // In the competitor group, "others" counts only when otherEditText has text. A ticked
            // box with an empty field does not satisfy the check.
            if (othersCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    countGrpCompetition += 1;
                }
            }
            if (countGrpCompetition == 0) {
                return false;
            }
        } else if (codealerRadioButton.isChecked()) {
            if (gotBetterDiscountCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (desiredModelNotAvailableCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (desiredColorNotAvailableCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (gotBetterFinanceCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (creditFacilityCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (friendfamilyNotRecommendCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (didnotaskCheckBox2.isChecked()) {
                countGrpCodealer += 1;
            }
            // In the co-dealer group, the other box is paired with othersEditText and likewise
            // needs text to count.
            if (otherCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                    countGrpCodealer += 1;
                }
            }
            if (countGrpCodealer == 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Does nothing when no dialog was created or it is already closed, so repeated calls are
     * harmless.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
