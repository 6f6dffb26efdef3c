package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Step two of the lead booking flow. Its arguments come only through the newInstance factories, so
 * the fragment can be re-created by the framework from the saved arguments Bundle without a custom
 * constructor.
 */
public class Step2LeadBookingFragment extends Fragment
        implements WebHandlerListener,
        NumberPicker.OnValueChangeListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    private static final String ARG_NOTIFICATION_ID = "notificationID";


    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    private LeadMasterModel leadMasterModel;
    public String leadid;
    boolean retval = true;

    static final int DATE_DIALOG_ID = 0;

    private String mParam1, notificationID;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private String mParam5;


    private RadioGroup leadSourceRadioGroup,purchaseModeRadioGroup,testDriveGivenRadioGroup,InterestedInCompetitionRadioGroup,firstTimeBuyerRadioGroup;
    private RadioGroup paymentModeRadioGroup;


    private RadioButton referralradioButton,walkInradioButton,teleInradioButton,inHouseRadioButton,activityradioButton,otherradioButton;
    private RadioButton financePurchaseModeRadioButton,cashPurchaseModeRadioButton,yesTestDriveRadioButton,noTestDriveRadioButton,yesInCompetitionRadioButton,noInCompetitionRadioButton;




    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, didnotAskRadioButton;

    private ImageButton calendarWhenButton;

    private Calendar activeDate;



    private EditText otherReasonEditText;

    private Calendar startDate;

    private String otherReason;


    private EditText nameEditText;

    private RadioButton selfRadioButton,dsaRadioButton;
    private ChipView mTextChipLayout;
    private EditText activeDateDisplay,whenTestDriveEditText,purchaseValueEditText,dsaNameSpinner,dsaContactNoEditText,disbursalAmountEditText;
    private Spinner bankNameSpinner;private CheckBox dsaBetterRateOutsideCheckBox,directDSACaseCheckBox,ownBankerCheckBox,lessPaperCheckBox,betterTermsCheckBox;
    private Spinner carUsedTestDriveSpinner,testDriveNoReasonSpinner;
    private EditText otherBankEditText;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private Button nextButton;
    private LinearLayout deliveryOrderLinearLayout, productDetailsLinearLayout, dsaDetailLinearLayout, disbursalAmountLinearLayout, testDriveLinerLayout, testDriveNoLinearLayout, financeFromLinearLayout;
    private LinearLayout otherBankLayout;
    private LinearLayout selectExistingVehicleLayout;

    private ArrayList<String> segmentArray, modelArray, modelArray2, modelArray3, variantArray, variantArray2, localityArray, bankArray, brandArray2, brandArray3, colorArray, engineArray;
    private Spinner segmentSpinner, modelSpinner, modelExistingSpinner, variantSpinner, variantColorSpinner,
            brandIdSpinner, modelIdSpinner, engineSpinner,makeYearSpinner;
    public Spinner variantExistingSpinner;

    private String segment_selected, model_selected, localitykey, modelkey, variant_selected, color_selected, variant_selected2, variantkey, variantkey2, bankkey, enginekey, brandIDkey, colorkey, engine_selected, bank_selected;
    private String segmentkey;
    private String locality_selected;
    private SwitchCompat editExistingVehicleSwitchCompat,editProductSwitchCompat;

    public Spinner brandSpinner;
    String brandkey;




    private String city_selected;
    private String citykey;


    /**
     * LinkedHashMap keeps insertion order, so spinner positions built from these maps follow the
     * order in which entries were added.
     */
    private LinkedHashMap<String, String> segmentMap;
    int segemntcount = 0;
    int checkModelCount = 0;
    private int checkModelCount2;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkExistingModelCount = 0;
    int checkColorCount = 0;
    int checkBankCount = 0;

    private NumberPicker payoutPercentageNumberPicker;

    String carSelected;

    private String firsttimevalue, financeFromTypeValue;

    private int leadID;
    ArrayList<Chip> mTagList2;
    String mbrandid;

    private String existingCompetitonModelName;
    private String existingModelKey;
    private LinearLayout existingVehicleLinearLayout;
    private TextView existingVehicleNameTextView;
    boolean isSaveClicked = false;
    private boolean isExchange;
    private Button cancelButton;
    Button eprButton;
    private String existingModelName;

    LeadModel leadModel = new LeadModel();
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonBrandName;
    int engine_position;
    private View rootView;
    private LinearLayout payoutPercentageLayout;
    int checkEngineCount=0;

    int primaryVariantID=0;

    private String carUsed;

    private TextInputLayout dsaContactTextInputLayout;
    private TextInputLayout purchaseValeTextInputLayout;

    int checkBrandCount=0;

    private String[] nums;

    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();

    /**
     * Uses the array-style name "variant[]", so repeated entries under this key are grouped into a
     * list by a receiver that reads the bracket suffix.
     */
    private String variantid = "variant[]";

    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();

    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();

    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();

    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";

    /**
     * This field is also static and shared across instances. It starts out null until something
     * assigns it.
     */
    public static String product;
    public static final String COLOR = "color";
    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();

    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private LinearLayout reasonLayout, interestSpinnerLinearLayout;
    /**
     * Eight mandatory fields are expected in total. currentMandatoryFields counts up toward this
     * value, so the two should be kept consistent if mandatory fields are added or removed.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;

    private String payment = "";
    private int radioid = 0;

    /**
     * In this first-time-buyer encoding, "0" means yes and "1" means no. This is the reverse of
     * the test-drive constants below, so the two sets must not be swapped.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";

    /**
     * In this test-drive encoding, "1" means given and "0" means not given. This is the opposite
     * polarity from the first-time-buyer values.
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private RadioGroup financeFromRadioGroup;

    private int bookingId = 0;
    private String variant;
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    private String makeYear;


    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    /**
     * Carries the same "[]" array-style suffix as variantid, so several finance reasons can be
     * sent under one name.
     */
    private String finance_reason = "finance_reason[]";

    /**
     * This field is static, so its value is shared by every instance of this fragment and outlives
     * any single one. A change made in one place is seen by all.
     */
    public static String brand = "1";
    private String testdrivestatus = "";
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();

    public String modelkey2;
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private String modelKey3;

    /**
     * Stores only param1 and param2. A fragment built here has a null leadMasterModel and a null
     * notificationID after onCreate.
     */
    public static Step2LeadBookingFragment newInstance(String param1, String param2) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Stores the model under the key "model", which onCreate reads back with getSerializable. The
     * two must stay the same string, or leadMasterModel comes back null. LeadMasterModel must be
     * Serializable for the Bundle to keep it across re-creation.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-argument factory, and also stores notificationID under
     * ARG_NOTIFICATION_ID. notificationID stays null when a fragment is built by another factory,
     * so code reading it must allow for null.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads every argument back from the Bundle. Keys that no factory stored give null. Examples
     * are ARG_PARAM3 and ARG_PARAM4, which no factory shown writes, and "model" when the
     * two-string factory was used. Each field must therefore be null-checked before use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null only when the fragment was created without a factory. In that case
        // every parameter field and leadMasterModel keep their default null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);


            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);

            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);


            // The cast assumes whatever sits under "model" is a LeadMasterModel. A missing key
            // gives null rather than an exception.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");



        }
    }


}
