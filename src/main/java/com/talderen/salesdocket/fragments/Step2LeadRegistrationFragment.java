package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Second step of lead registration. Arguments arrive in one of two shapes: a pair of strings, or a
 * LeadMasterModel with a REDIRECT_CHECK and a string. Read them in onCreate and expect the fields
 * of the other shape to be null.
 */
public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    public String leadid;
    public static final String COLOR = "color";
    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    public static final String BRAND = "brand";
    /**
     * Static, so the value is shared by every instance of this fragment in the process rather than
     * kept per screen.
     */
    public static String product;
    /**
     * Static and shared like product. It starts as "1" before any selection is made.
     */
    public static String brand = "1";

    private String mParam1;

    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";

    private static final String ARG_PARAM4 = "param4";

    private static final String ARG_PARAM5 = "param5";


    private String mParam2;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    private String mParam5;

    private EditText activeDateDisplay, whenTestDriveEditText, otherActivityEditText, otherReasonEditText, otherWalkInEditText, otherTeleInEditText;
    static final int DATE_DIALOG_ID = 0;
    private LeadMasterModel leadMasterModel;
    public Spinner brandSpinner;

    private RadioGroup leadSourceRadioGroup, paymentModeRadioGroup, testDriveGivenRadioGroup, firstTimeBuyerRadioGroup, InterestedInCompetitionRadioGroup;
    private RadioButton referralradioButton, walkInradioButton, activityradioButton, otherradioButton, teleInradioButton, yesTestDriveRadioButton, noTestDriveRadioButton,

    yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout, leadmobileTextViewLayout, CustomerNameLayout, dmsIdLayout,
            scNameLayout, walkInReasonLinearLayout, teleInReasonLinearLayout, interestedInTextViewLayout, OtherLinearLayout, step2RegistrationParentLayout, selectExistingVehicleLayout,existingVehicleLinearLayout,productDetailsLinearLayout;
    private Spinner segmentSpinner, modelSpinner, variantSpinner, makeYearSpinner, engineSpinner, variantColorSpinner, carUsedTestDriveSpinner, testDriveNoReasonSpinner,
            walkInReasonSpinner, teleInReasonSpinner,brandIdSpinner,modelIdSpinner,modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private LinearLayout interestSpinnerLinearLayout,activityReasonLinearLayout;
    private Spinner activityReasonSpinner;
    private Button nextButton,cancelButton;
    private ImageButton calendarWhenButton;
    private TextView dmsIdValueTextView, customerNameValueTextView, leadmobileValueTextView, scNameValueTextView, carNameOldTextView,scNameTextView,leadVechileNameValueTextView,existingVehicleNameTextView;
    private ChipView carNameTextView;
    private Calendar activeDate, startDate;
    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    /**
     * These counters start at zero for each new instance. Being instance fields, they are not
     * carried over when the fragment is recreated.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    String carSelected;
    int checkColorCount = 0;
    int checkExistingModelCount = 0;
    boolean retval = true;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    int checkEngineCount = 0;
    int primaryVariantID = 0;
    int checkBrandCount = 0;

    private String city_selected;
    private String citykey,localitykey;
    private ArrayList<String> modelArray,modelArray2,modelArray3;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    /**
     * variantid holds the literal "variant[]", not a variant ID.
     */
    private String modelkey,enginekey,colorkey,brandIDkey,modelKey3,variantkey, variantid = "variant[]";
    private ArrayList<String> variantArray, variantArray2, brandArray2, existingModelArray = new ArrayList<>(), brandArray3, colorArray, localityArray, segmentArray;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private ArrayList<String> engineArray;
    int engine_position;
    private String segmentkey, segment_selected, model_selected, engine_selected, color_selected;
    private LinkedHashMap<String, String> segmentMap;
    private String makeYear, carUsed,testdrivestatus = "";
    private ChipView mTextChipLayout;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private String variant_selected, variant_selected2;
    private String variantkey2;
    private String existingBrandName,existingVariantName,existingCompetitonBrandName,existingModelName, existingCompetitonModelName;
    private String existingModelKey;
    private String locality_selected;
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    public String modelkey2;
    private String payment,firsttimevalue,otherReason;
    private String variant;
    private EditText nameEditText;
    private int leadID;
    private boolean isExchange;
    private int checkModelCount2;
    /**
     * Starts at 8 mandatory fields. currentMandatoryFields counts up from zero against this total.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    private int radioid =0;
    /**
     * The codes are not symmetric: a first-time-buyer "yes" maps to "0" while a test-drive "yes"
     * maps to "1". Keep each pair as it is when mapping radio choices to values.
     */
    private String CONSTANTFIRSTTIMEYES = "0",CONSTANTFIRSTTIMENO = "1",CONSTANTTESTDRIVEGIVENYES = "1", CONSTANTTESTDRIVEGIVENNO="0";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    String mbrandid;
    ArrayList<Chip> mTagList2;
    String brandkey;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private String leadsource = "";
    Button eprButton;
    private View rootView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step2LeadRegistrationFragment.
     */
    public static Step2LeadRegistrationFragment newInstance(String param1, String param2) {
        // With this factory, param3, param4 and the "model" key are never set. After onCreate,
        // mParam3, mParam4 and leadMasterModel are null.
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static Step2LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK param3, String param4) {
        // With this factory, param1 and param2 are never set, so mParam1 and mParam2 stay null.
        // mParam5 is not filled by either factory.
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        // The key "model" must match the key read in onCreate. Serializable arguments are written
        // into the saved state, so LeadMasterModel must stay serializable.
        args.putSerializable("model", leadMasterModel);
        // The enum is stored as Serializable, which is why onCreate reads it back with get() and a
        // cast instead of a typed getter.
        args.putSerializable(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when constructed directly, every parameter field and
        // leadMasterModel stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Bundle.get returns null for a missing key, so the cast also yields null when the
            // string factory was used.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }
}
