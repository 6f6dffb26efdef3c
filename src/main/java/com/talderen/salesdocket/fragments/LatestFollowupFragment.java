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
    private RadioGroup leadStateRadioGroup, leadstatusTypeRadioGroup, leadstatusValidatorTypeRadioGroup,
            callStatusRadioGroup, testDriveGivenRadioGroup, InterestRadioGroup, InterestedInCompetitionRadioGroup,
            nextActionRadioGroup, homefollowupnotdoneTypeRadioGroup, nextfollowupTypeRadioGroup, leadlostTypeRadioGroup,
            svNotDoneReasonRadioGroup;
    private EditText nameEditText, customerRemarkEditText, whenTestDriveEditText,
            slotDateEditText, slotTimeEditText,
            visitDateEditText, visitByEditText, slotDateEditText2, slotTimeEditText2;
    private TextInputLayout visitByTextInputLayout;
    private Spinner monthSpinner, brandSpinner, brandIdSpinner, modelIdSpinner, variantSpinner, carUsedTestDriveSpinner,
            testDriveNoReasonSpinner, closedReasonSpinner, closedWrongNumberReasonSpinner, makeYearSpinner;
    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton,
            calendarWhenTDButton;
    private Button callImageButton, callAlreadySpokeButton, saveButton, notDoneHVButton, registerButton,
            showroomDoneButton, showroomNotDoneButton, cancelButton,
            transferButton;
    private Dialog dialog;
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
}
