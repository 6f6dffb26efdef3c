package com.talderen.salesdocket.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Second step of the lead flow, covering delivery details. Build it through one of the newInstance
 * factories so its arguments survive when the system recreates the fragment. It also receives web
 * handler callbacks and NumberPicker value changes.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_NOTIFICATION_ID = "notificationID";

    /**
     * These public keys are shared with other classes, so changing their text changes what those
     * classes read and write.
     */
    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    static final int DATE_DIALOG_ID = 0;
    /**
     * Static fields are shared by every instance of this fragment, so a value set by one screen
     * remains when the next instance is created.
     */
    public static String product;
    /**
     * Starts as "1" for every instance until some code assigns another value.
     */
    public static String brand = "1";
    private LinearLayout bankDSALayout;
    private LinearLayout banknameLayout;
    private LinearLayout otherBankLayout;
    private TextInputLayout dsaContactTextInputLayout;
    private LinearLayout reasonLayout;
    Button eprButton;
    private EditText disbursalAmountEditText;
    private EditText dsaContactNoEditText;
    private ChipView mTextChipLayout;
    ArrayList<Chip> mTagList2;

    private Uri fileUri;
    String brandkey, mbrandid;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private String mParam5;
    private LeadMasterModel leadMasterModel;
    public String leadid;
    private String notificationID;
    private View rootView;
    private ChipView carNameTextView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private EditText nameEditText;
    private EditText activeDateDisplay;
    private Button nextButton;
    private Button cancelButton;
    private EditText otherReasonEditText;
    private String otherReason;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private Calendar activeDate;
    private Calendar startDate;
    private EditText dsaMobileEditText;
    private EditText dsaNameSpinner;
    private EditText dsaNameEditText;
    private LinearLayout disbursalAmountLinearLayout;
    private String financeFromTypeValue;
    private Spinner segmentSpinner;
    private LinearLayout interestSpinnerLinearLayout;
    private Spinner makeYearSpinner;
    private String makeYear;
    private Spinner variantSpinner;
    private Spinner testDriveNoReasonSpinner;
    String carSelected;
    private String carUsed;
    private RadioGroup financeFromRadioGroup;
    private RadioButton financePurchaseModeRadioButton;
    private String brandIDkey;
    private ArrayList<String> engineArray;
    private Spinner engineSpinner;
    int engine_position;
    private String engine_selected;
    private LinearLayout financeLayout;
    private RadioButton cashPurchaseModeRadioButton;
    private ArrayList<String> segmentArray;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private String firsttimevale;
    private String firsttimevalue;
    private LinearLayout financeFromLinearLayout;
    private Spinner modelSpinner;
    private Spinner modelIdSpinner;
    public Spinner modelExistingSpinner;
    private Spinner variantColorSpinner;
    public Spinner variantExistingSpinner;
    public Spinner brandSpinner;
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray3;
    private ArrayList<String> bankArray;
    private ArrayList<String> localityArray;
    private ArrayList<String> colorArray;
    private Spinner bankNameSpinner;
    private Button nextSecondButton;
    private RadioGroup financeRadioGroup;
    private String[] nums;
    /**
     * Counters start at zero for each new fragment instance.
     */
    int segemntcount = 0, checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkExistingModelCount = 0, checkbrandCount = 0, checkColorCount = 0, checkBankCount = 0;
    private int checkModelCount2;
    boolean retval = true;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    private Spinner carUsedTestDriveSpinner;
    private CheckBox directDSACaseCheckBox;
    int checkEngineCount = 0, primaryVariantID = 0;
    private ImageButton calendarWhenButton;
    private EditText whenTestDriveEditText;
    private EditText otherBankEditText;
    private RadioGroup paymentModeRadioGroup;
    private RadioButton selfRadioButton;
    private RadioButton teleInradioButton;
    private RadioButton walkInradioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton dsaRadioButton;

    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private LinearLayout testDriveLinerLayout;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout dsaDetailLinearLayout;
    private LinearLayout productDetailsLinearLayout;
    private TextView carNameOldTextView;
    private CheckBox betterTermsCheckBox;
    int checkBrandCount = 0;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(), modelMap2 = new LinkedHashMap<>(), bankListMap = new LinkedHashMap<>();
    private String variantid = "variant[]", variant_selected;
    private String variant;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private Spinner brandIdSpinner;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private RadioGroup InterestedInCompetitionRadioGroup;
    private TextView deliveryOrderImageTextView;
    private ImageView deliveryOrderImageView;
    private LinearLayout deliveryOrderLinearLayout;
    private String bank_selected, locality_selected, model_selected, city_selected, segment_selected;
    private String color_selected;
    private String enginekey, modelkey, variantkey, segmentkey, bankkey, localitykey, citykey, variantkey2, colorkey;
    public String modelkey2;
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private DisplayImageOptions defaultOptionUser;
    private LinearLayout selectExistingVehicleLayout;
    private TextView existingVehicleNameTextView;
    private LinearLayout existingVehicleLinearLayout;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private SwitchCompat editProductSwitchCompat;
    private RadioGroup testDriveGivenRadioGroup;
    private CheckBox lessPaperCheckBox;
    private CheckBox ownBankerCheckBox;
    private CheckBox dsaBetterRateOutsideCheckBox;
    private Map<String, ArrayList<Uri>> multipartImageMap;
    private int leadID;
    private ArrayList<String> modelArray2;
    private ArrayList<String> brandArray2;
    private ArrayList<String> variantArray2;
    private RadioButton activityradioButton;
    private RadioButton referralradioButton;
    private RadioButton otherradioButton;
    private String variant_selected2;
    private String testdrivegiven;
    private String existingModelName;
    private String existingVariantName;
    private String existingBrandName;
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private String existingModelKey;
    private String modelKey3;
    private String existingCompetitonBrandName;
    private String existingCompetitonModelName;
    private RadioButton didnotAskRadioButton;
    private String color;
    private String payment = "";
    private int radioid = 0;
    private int bookingId;
    private int deliveryId = 0;
    /**
     * The two flags are encoded in opposite ways: first-time buyer "yes" is "0", while test drive
     * given "yes" is "1". Check which constant applies before swapping one for the other.
     */
    private String CONSTANTFIRSTTIMEYES = "0", CONSTANTFIRSTTIMENO = "1", CONSTANTTESTDRIVEGIVENYES = "1",
            CONSTANTTESTDRIVEGIVENNO = "0";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private NumberPicker payoutPercentageNumberPicker;
    private LinearLayout payoutPercentageLayout;
    private Uri mImageCaptureUri;

    private LinkedHashMap<String, String> segmentMap;

    /**
     * The result callback tells requests apart only by this code, so it must differ from every
     * other request code this fragment or its host uses.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public Uri deliveryOrderImageUri;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private String mCurrentPhotoPath;
    /**
     * Eight fields are counted as mandatory. currentMandatoryFields starts at zero and is counted
     * up against this total.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    private String finance_reason = "finance_reason[]";
    private ImageView currentImageView = null;

    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>(), brandMap3 = new LinkedHashMap<>();
    private ArrayList<String> brandArray3;

    /**
     * Puts only param1 and param2. The model key is absent, so leadMasterModel stays null for
     * fragments built this way.
     */
    public static Step2LeadDeliveryFragment newInstance(String param1, String param2) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the model under the literal key "model". onCreate reads the same literal, so both
     * must change together. LeadMasterModel has to stay Serializable.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The literal "notificationID" must equal ARG_NOTIFICATION_ID, because onCreate reads it back
     * through that constant.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString("notificationID", notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read here rather than in the factories so the values come back after the
     * fragment is recreated from its saved arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field stays null. Code that runs later must allow for a null
        // leadMasterModel and null params.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // None of the factories shown puts param3 or param4, so these two read null for
            // fragments created through them.
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // Null unless the factory that takes a notificationID was used.
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            // The cast fails if something other than a LeadMasterModel is stored under "model". A
            // missing entry gives null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }

        // Image loader options: cached, RGB_565, launcher icon as placeholder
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
