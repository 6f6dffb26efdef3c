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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.utils.HelperFunction;
import android.text.TextUtils;
import android.util.Log;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.YCRequest;
import org.json.JSONObject;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.support.v4.app.FragmentActivity;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.LogUtils;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import java.util.LinkedHashSet;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.text.ParseException;

/**
 * Implements WebHandlerListener so every request built here can pass this fragment to setListener.
 * All replies, whatever they asked for, then arrive in processResponse and are told apart only by
 * their response type.
 */
public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Filled from the id field of the CREATE_LEAD reply's data array. When that array has several
     * entries, each non-null entry overwrites it, so the last one wins.
     */
    public String leadid;
    public static final String COLOR = "color";
    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    public static final String BRAND = "brand";
    public static String product;
    public static String brand = "1";

    private String mParam1;

    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";

    private static final String ARG_PARAM4 = "param4";

    private static final String ARG_PARAM5 = "param5";


    private String mParam2;
    /**
     * Redirect mode passed by the second factory. The values lost, closed and lpa make initValue
     * disable the form and make Next and EPR navigate without saving. The value followup changes
     * where a save returns to. It is null when the first factory was used, and then every button
     * path validates and saves.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * Not read by this class except to pass it unchanged to the header helper and to every
     * fragment this one opens.
     */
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
     * This and the other check...Count fields each count the selection callbacks of one spinner. A
     * listener acts only from its third callback on, or from the second for the competition brand
     * spinner. Earlier callbacks can come from the spinner being laid out or filled in code rather
     * than from a user choice, and skipping them stops those callbacks from firing requests.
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
    /**
     * Set just before finalservice starts a save: true when EPR started it and false for Next. The
     * CREATE_LEAD reply reads it to choose between returning to a list or the dashboard and moving
     * on to step 3 or 4.
     */
    boolean isSaveClicked = false;
    /**
     * Summary object handed to later steps through leadMasterModel.setLeadModel in the CREATE_LEAD
     * reply. finalWebCall reads its name to split it into first and last name when the listing
     * model has none.
     */
    LeadModel leadModel = new LeadModel();
    int checkEngineCount = 0;
    /**
     * Taken from the lead listing when above zero. initValue uses it to choose which stored
     * product is named in the vehicle text and listed first in the product text and chips.
     */
    int primaryVariantID = 0;
    int checkBrandCount = 0;

    private String city_selected;
    private String citykey,localitykey;
    private ArrayList<String> modelArray,modelArray2,modelArray3;
    /**
     * Maps product id to model name for modelSpinner. Each MODEL reply rebuilds it, and the model
     * listener searches it by value to recover the id of the picked name.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    /**
     * Keys read by the next request in each cascade. modelkey feeds the engine and variant
     * searches. enginekey is the engine type text itself. colorkey is sent as the first
     * color_id[]. brandIDkey and modelKey3 come from the competition spinners. variantid is the
     * form field name that is repeated once for each variant id.
     */
    private String modelkey,enginekey,colorkey,brandIDkey,modelKey3,variantkey, variantid = "variant[]";
    private ArrayList<String> variantArray, variantArray2, brandArray2, existingModelArray = new ArrayList<>(), brandArray3, colorArray, localityArray, segmentArray;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private ArrayList<String> engineArray;
    int engine_position;
    private String segmentkey, segment_selected, model_selected, engine_selected, color_selected;
    private LinkedHashMap<String, String> segmentMap;
    /**
     * Text of the checked test drive radio button, empty until one is checked. Validation,
     * finalservice and finalWebCall all compare it with "Yes" or "No".
     */
    private String makeYear, carUsed,testdrivestatus = "";
    private ChipView mTextChipLayout;
    /**
     * Variant id to variant name from the latest VARIANT reply. The variant listener uses it to
     * turn a picked name back into the id stored on the chip.
     */
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private String variant_selected, variant_selected2;
    private String variantkey2;
    private String existingBrandName,existingVariantName,existingCompetitonBrandName,existingModelName, existingCompetitonModelName;
    private String existingModelKey;
    private String locality_selected;
    /**
     * Product id to model name for the customer's existing vehicle, rebuilt by each PRODUCT reply
     * and searched by the existing-model listener.
     */
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    public String modelkey2;
    /**
     * Text of the checked first-time-buyer radio button; it is null until one is checked. The
     * value "No" means the customer already owns a vehicle. It switches on the existing-vehicle
     * validation, the old vehicle fields of the update and the step-3 route after saving.
     */
    private String payment,firsttimevalue,otherReason;
    /**
     * Last variant name written by the VARIANT reply. After that reply's preselection loop it
     * holds the first stored product's variant name when the lead has products. The variant
     * listener and the chip click compare it with variant_selected before reloading colors.
     */
    private String variant;
    private EditText nameEditText;
    /**
     * Lead id from the listing model, set in onCreateView when it is above zero. It is placed in
     * the history, test-drive and update request paths.
     */
    private int leadID;
    private boolean isExchange;
    private int checkModelCount2;
    /**
     * Together with the next field, drives the step 2 indicator. initValue raises
     * currentMandatoryFields for each stored answer it finds (lead source, purchase mode, test
     * drive state) and compares the result with the total of 8. The indicator is drawn filled only
     * when the total is reached.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    /**
     * Index of the checked lead source: 0 walk-in, 1 tele-in, 2 activity, 3 referral, 4 other.
     * finalWebCall uses it to choose which reason spinner supplies source_of_information. Referral
     * and other send both source fields empty.
     */
    private int radioid =0;
    /**
     * Values sent by finalWebCall. A first-time buyer ("Yes") sends is_existing_vehicle "0" and
     * any other answer sends "1". A given test drive ("Yes") sends is_testdrive_given "1" and any
     * other state sends "0".
     */
    private String CONSTANTFIRSTTIMEYES = "0",CONSTANTFIRSTTIMENO = "1",CONSTANTTESTDRIVEGIVENYES = "1", CONSTANTTESTDRIVEGIVENNO="0";
    /**
     * Ordered variant ids of the product chips; initChipView keeps it free of duplicates.
     * finalWebCall sends its first entry as primary_variant_id, and getColor loads colors for that
     * same first entry.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Color id to lower-case color name from the COLOR reply. The spinner shows capitalized names,
     * so every lookup either lower-cases the shown name or compares ignoring case.
     */
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    String mbrandid;
    /**
     * Chips shown in the product chip view. It is created in onCreateView before the variant
     * listener is attached, because that listener and initChipView add to it.
     */
    ArrayList<Chip> mTagList2;
    String brandkey;
    /**
     * Competition brand id to brand name. Several ids can carry the same name here, even though
     * the spinner lists each name once.
     */
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    /**
     * Text of the checked lead source button, sent as lead_source. It stays empty if no source is
     * ever checked.
     */
    private String leadsource = "";
    Button eprButton;
    /**
     * Kept so that validation and finalWebCall can look up the checked radio button of a group by
     * its id.
     */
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
        // Stores only param1 and param2, so mParam3 and leadMasterModel stay null. The form then
        // loads no lead, and both Next and EPR validate and save.
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The model travels as a Serializable under "model". A listing id above zero inside it makes
     * onCreateView fetch the full lead details.
     */
    public static Step2LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK param3, String param4) {
        Step2LeadRegistrationFragment fragment = new Step2LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys the chosen factory did not set read back as null, so a fragment built by either
        // factory ends up with a mix of set and null parameters.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step2_lead_registration, container, false);
        // initView must run before anything below, because every listener registered afterwards
        // dereferences the view fields it assigns.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Only an existing lead, one whose listing id is above zero, triggers the detail fetch.
        // Its LEAD_DETAIL reply runs initValue and then getLeadHistory, so the form is filled
        // asynchronously after this method has returned.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Built from the same model and redirect values as this fragment so the step header
        // matches this lead. The instance itself is not kept.
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step2LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3,mParam4);

        // to hide keyboard on app load
        HelperFunction.hideKeyboard(getActivity());
        // On this first call makeYear is normally still null, so no year is preselected. initValue
        // calls it again once a stored make year is known.
        populateYearSpinner();

        // Every spinner starts from a static resource array. Server replies later replace the
        // adapters of the segment, model, engine, variant, color, brand and competition spinners
        // with live lists whose position 0 is a prompt.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);

        populateSpinner(variantExistingSpinner, R.array.variant_array);

        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);

        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);

        populateSpinner(modelIdSpinner, R.array.model_array);

        populateSpinner(walkInReasonSpinner, R.array.walkin_in_reasons);
        populateSpinner(teleInReasonSpinner,R.array.tele_in_reasons);
        populateSpinner(activityReasonSpinner,R.array.activity_reasons);

        // radio button for test drive
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes shows the date, car-used and person fields; No shows the reason fields
                // instead. Either way the button text is stored in testdrivestatus for validation
                // and saving. The group is tagged with the same "Selected" marker that
                // localValidation later passes to checkRadioGroupSelection.
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = yesTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = noTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                }
            }
        });

        // first time buyer radiogroup
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes hides every existing-vehicle view and turns the edit switch off. No checks
                // the stored vehicle summary. If its text passes checkStringEmpty, the summary and
                // its edit switch are shown; otherwise the brand, model and year selectors are
                // shown without the switch.
                if (checkedId == R.id.yesFirstTimeBuyerRadioButton) {
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    // Turning the switch off here also runs the switch listener, which shows the
                    // summary text view and hides the selector layout.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                }
                else if (checkedId == R.id.noFirstTimeBuyerRadioButton) {
                    if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {
                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                        existingVehicleNameTextView.setVisibility(View.VISIBLE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                    }
                    else {
                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    }
                    firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                }
            }
        });

        // to open date picker
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date dialog bound to the "when" field. finalservice later expects the
                // text in that field to be in dd-MMM-yyyy form.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });


        // segment spinner
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Callbacks one and two are ignored, so building the screen does not reset or
                // reload anything.
                segemntcount++;
                if (segemntcount>2){
                    // The prompt at position 0 greys the visible item text and puts the model and
                    // variant spinners back on their resource placeholders, which clears choices
                    // made under another segment.
                    if (position == 0 && parentView != null && parentView.getChildAt(0) != null) {
                        TextView textview = (TextView) parentView.getChildAt(0).findViewById(android.R.id.text1);
                        textview.setTextColor(getResources().getColor(R.color.lighter_gray));
                        populateSpinner(variantSpinner, R.array.variant_array);
                        populateSpinner(modelSpinner, R.array.model_array);
                    }
                    if (position != 0) {
                        segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                // Reverse lookup from shown name to id. Every entry is visited and
                                // the comparison ignores case, so when two ids share a name the
                                // later one in insertion order wins. If nothing matches,
                                // segmentkey keeps its previous value.
                                for (Object key : segmentMap.keySet()) {
                                    if (segmentMap.get(key).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = (String) key;
                                    }
                                }
                            }
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);
                                // Sends only the return type and the organization flag, and its
                                // MODEL reply replaces the model spinner's adapter. The variant
                                // spinner was reset just before, so no variant from the old model
                                // stays visible.
                                modelSpinner();
                            }
                        }

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        // model spinner
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount++;
                if (checkModelCount>2){
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                // Same reverse lookup as for segments. modelkey then feeds the
                                // engine request, and later the variant request together with
                                // enginekey.
                                for (Object key : modelMap.keySet()) {
                                    if (modelMap.get(key).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            // modelkey may already hold a value from an earlier pick or from
                            // initValue, which sets it from the primary product. A pick that
                            // matches no entry therefore still asks for engines of that older
                            // model.
                            if (modelkey != null) {
                               populateEngineSpinner();
                            }
                        }

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // brand spinner
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is not excluded here. The prompt text is normally absent from
                // brandMap2, so brandkey keeps its previous value, and if that value passes
                // checkStringEmpty the model request is sent again for it.
                String brandSelected = parentView.getItemAtPosition(position).toString();
                checkbrandCount++;
                if (checkbrandCount>2){
                    if (brandSelected != null && brandMap2 != null) {
                        if (brandMap2.containsValue(brandSelected)) {
                            for (Object key : brandMap2.keySet()) {
                                if (brandMap2.get(key).equalsIgnoreCase(brandSelected)) {
                                    brandkey = (String) key;
                                }
                            }
                        }
                        // getModelsByBrand reads brandkey directly. Its PRODUCT reply fills
                        // modelExistingSpinner and preselects existingModelName when one was
                        // stored.
                        if (HelperFunction.checkStringEmpty(brandkey)){
                            getModelsByBrand();
                        }

                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // model spinner for the existing vehicle
        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking an existing model resolves existingModelKey through existingModelMap.
                // Once that key passes checkStringEmpty, the variants of that model are requested
                // for variantExistingSpinner.
                String modelSelected=parent.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                if (checkExistingModelCount>2){
                    if (modelSelected != null && existingModelMap != null) {
                        if (existingModelMap.containsValue(modelSelected)) {
                            for (Object key : existingModelMap.keySet()) {
                                if (existingModelMap.get(key).equalsIgnoreCase(modelSelected)) {
                                    existingModelKey = (String) key;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(existingModelKey)){
                            variantFirstTimeSpinner();
                        }

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

         // Created before the variant listener below, because both that listener and initChipView
         // add chips to this list.
         mTagList2= new ArrayList<Chip>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
               // Callbacks are counted like the other spinners. Only a real variant, meaning
               // position above zero on the third or later callback, adds a chip.
               checkVariantCount++;
                if (checkVariantCount>2){
                    if(position > 0){
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object key : variantMap.keySet()) {
                                    if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) key;
                                    }
                                }
                            }
                            // The chip label joins the currently selected model name and the
                            // variant name. The chip key is the variant id, so choosing the same
                            // variant twice still leaves one id in variantIDArrayList.
                            if (HelperFunction.checkStringEmpty(variantkey)){
                                initChipView(model_selected + " " + variant_selected,variantkey);
                            }
                            // Colors are reloaded for the first variant id only when exactly one
                            // chip remains and the picked name differs from the variant field.
                            // With several chips, the color list stays tied to the first variant.
                            if (mTagList2.size()==1 && !variant.equalsIgnoreCase(variant_selected)){
                                if (variantIDArrayList!=null){
                                    getColor();
                                }

                            }

                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // variant spinner for the existing vehicle
        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only records variantkey2. The CREATE_LEAD reply parses it into the existing
                // vehicle's variant id when the customer is not a first-time buyer.
                checkVariantCount2++;
                if (checkVariantCount2>2) {
                    if (position > 0) {
                        variant_selected2 = parentView.getItemAtPosition(position).toString();
                        if (variant_selected2 != null) {
                            if (variantMap2 != null && variantMap2.containsValue(variant_selected2)) {
                                for (Object key : variantMap2.keySet()) {
                                    if (variantMap2.get(key).equalsIgnoreCase(variant_selected2)) {
                                        variantkey2 = (String) key;
                                    }

                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click on Yes reloads the model list for the car-used spinner. The MODEL2
                // reply preselects carUsed or, failing that, the first stored product's model.
                carUsedSpinner();
            }
        });


        // called when Brand Spinner is set for the first time buyer options
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click on No loads all brands into brandSpinner, replacing any earlier list.
                // This starts the existing-vehicle cascade of brand, then model, then variant.
                brand();
            }
        });

        //on clicking next button

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mode lost, closed or lpa the form is read-only, and Next opens step 3 with
                // the same model and mode without sending anything. Any other mode, including
                // none, validates and then starts the save chain with isSaveClicked false, so the
                // CREATE_LEAD reply continues to step 3 or 4.
                if (mParam3!=null){
                    if (mParam3==WebConstant.REDIRECT_CHECK.lost){
                        Fragment fragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, mParam3,mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                                Step3LeadRegistrationFragment.class.getName());
                    }else if (mParam3==WebConstant.REDIRECT_CHECK.closed){
                        Fragment fragment=Step3LeadRegistrationFragment.newInstance(leadMasterModel,mParam3,mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                                Step3LeadRegistrationFragment.class.getName());

                    } else if(mParam3==WebConstant.REDIRECT_CHECK.lpa){
                        Fragment fragment=Step3LeadRegistrationFragment.newInstance(leadMasterModel,mParam3,mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                                Step3LeadRegistrationFragment.class.getName());

                    }
                    else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                    }
                }else {
                    if (localValidation()) {
                        isSaveClicked = false;
                        finalservice();
                    }
                }

            }
        });


        // EPR button
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The read-only modes return to the lead listing and keep their mode. Otherwise
                // EPR saves like Next but sets isSaveClicked, so the CREATE_LEAD reply shows "Data
                // saved" and goes back to the listing (followup mode) or the dashboard.
                if (mParam3==WebConstant.REDIRECT_CHECK.lost){
                    Fragment fragment=LeadListingFragment.newInstance(leadMasterModel,WebConstant.REDIRECT_CHECK.lost,mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                            LeadListingFragment.class.getName());
                }else if (mParam3==WebConstant.REDIRECT_CHECK.closed){
                    Fragment fragment=LeadListingFragment.newInstance(leadMasterModel,WebConstant.REDIRECT_CHECK.closed,mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                            LeadListingFragment.class.getName());

                }else if (mParam3==WebConstant.REDIRECT_CHECK.lpa){
                    Fragment fragment=LeadListingFragment.newInstance(leadMasterModel,WebConstant.REDIRECT_CHECK.lpa,mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null,
                            LeadListingFragment.class.getName());

                }else {
                    if (localValidation()) {
                        isSaveClicked = true;
                        finalservice();
                    }
                }

            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leaves for the dashboard without saving; nothing entered on this step is sent.
                Fragment ldFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(ldFragment, null,
                        DashBoardFragment.class.getName());

            }
        });



        //otherReason
        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View  selectedItemView, int position, long id) {

                // The free-text reason appears only when the chosen reason is "Others", compared
                // ignoring case. The prompt at position 0 or any other reason hides it again.
                if (position>0){
                    otherReason = parentView.getItemAtPosition(position).toString();
                    if (otherReason.equalsIgnoreCase("Others")){
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    }else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                }
                else if (position == 0){
                    otherReasonEditText.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


        // edit product details
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On, the stored product text is hidden, the product selectors are shown and
                // models are reloaded. Off, the stored text returns, and validation then skips the
                // model, engine and variant checks.
                if (isChecked) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                   modelSpinner();
                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);
                }

            }
        });

        // edit existing vehicle switch compat
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On, the stored vehicle summary gives way to the brand, model and year selectors,
                // and brands are loaded. Off, the summary is shown again and the selectors are
                // hidden.
                if (isChecked){
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    brand();
                }else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkColorCount++;
                if (checkColorCount>2){
                    if (position > 0){
                        color_selected = parentView.getItemAtPosition(position).toString();
                        // The displayed name is capitalized while colorMap holds lower-case names,
                        // so the containment test lower-cases the shown name and the key scan
                        // ignores case. For a server color "red" the list shows "Red", and picking
                        // it sets colorkey to that entry's id.
                        if (color_selected != null && colorMap!= null && colorMap.containsValue(color_selected.toLowerCase())) {

                            for (Object key : colorMap.keySet()) {
                                if (colorMap.get(key).equalsIgnoreCase(color_selected)) {
                                    colorkey = (String) key;
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Counted like the other cascade spinners. A real engine pick stores both its text
                // and its position.
                checkEngineCount++;
                if (checkEngineCount>2){
                    if (position >0){
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            // Engine types have no id map. The chosen text itself becomes
                            // enginekey and is sent as engine_type in the variant search.
                            enginekey = engine_selected;
                            if (enginekey != null) {
                                // The variant request goes out first. Resetting the spinner to the
                                // resource placeholder then clears variants of the previous engine
                                // until the VARIANT reply sets the live adapter.
                                variantSpinner();
                               populateSpinner(variantSpinner,R.array.variant_array);

                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // walk in, tele in, activity RadioGroup
        leadSourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each case records radioid and leadsource and shows only the reason layout that
                // matches the source. Referral and other show no reason layout. Checking a button
                // in code, as initValue does, runs this same listener.
                switch (checkedId) {
                    case R.id.walkInRadioButton:
                        radioid = 0;
                        leadsource=walkInradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.VISIBLE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.teleInRadioButton:
                        radioid = 1;
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.VISIBLE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        leadsource=teleInradioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.activityRadioButton:
                        radioid = 2;
                        leadsource=activityradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.VISIBLE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.referralRadioButton:
                        radioid = 3;
                        leadsource=referralradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        radioid =4;
                        leadsource=otherradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });


        // Interested in Competitions
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every option only tags the group with the "Selected" marker. Showing and hiding
                // the competition spinners is handled by the click listeners of the individual
                // buttons.
                switch (checkedId) {
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noInCompetitionRadioButton:

                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.didnotAskRadioButton:

                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;

                    default:
                        break;
                }
            }
        });


        // called when Brand Spinner is set for the competition brands options
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
               // Each click on Yes reloads all competition products. The COMPETITIONPRODUCTS reply
               // fills brandIdSpinner and preselects the stored competition brand.
               populateCompetitionBrandSpinner();
            }
        });
        // hides the competition spinners
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);

            }
        });
        // hides the competition spinners
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);

            }
        });


        // competition brand spinner
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
               // This spinner acts from its second callback on, one earlier than the others.
               // Position 0 puts the model spinner back on its resource placeholder; a real brand
               // resolves brandIDkey and loads that brand's models.
               String brandselected = brandIdSpinner.getItemAtPosition(position).toString();
                checkBrandCount++;
                if (checkBrandCount>1){
                    if (position >0){

                        if (brandselected != null && brandMap3!= null) {
                            if (brandMap3.containsValue(brandselected)) {
                                for (Object key : brandMap3.keySet()) {
                                    if (brandMap3.get(key).equalsIgnoreCase(brandselected)) {
                                        brandIDkey = (String) key;
                                    }
                                }
                            }

                            if (HelperFunction.checkStringEmpty(brandIDkey)){
                                competitionModelSpinner(brandIDkey);
                            }
                        }
                    }
                   else {
                        populateSpinner(modelIdSpinner,R.array.model_array);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        //spinner for selecting model in competition brand
        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount2++;
                if (checkModelCount2>2) {
                    if (position > 0) {
                        String modelSelected= parentView.getItemAtPosition(position).toString();
                        // Resolves modelKey3 by reverse lookup. finalWebCall sends it as
                        // interested_competition_model_id when Yes is checked.
                        if (modelSelected != null && modelMap3!= null && modelMap3.containsValue(modelSelected)) {
                            for (Object key : modelMap3.keySet()) {
                                if (modelMap3.get(key).equalsIgnoreCase(modelSelected)) {
                                    modelKey3 = (String) key;
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // walk in spinner
        walkInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The free-text box follows the selected item: it is shown only while that item
                // equals the shared "other" string resource. The tele-in and activity spinners
                // below apply the same rule.
                if (walkInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherWalkInEditText.setVisibility(View.VISIBLE);
                } else {
                    otherWalkInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // tele in spinner
        teleInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (teleInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherTeleInEditText.setVisibility(View.VISIBLE);
                } else {
                    otherTeleInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // activity spinner
        activityReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (activityReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherActivityEditText.setVisibility(View.VISIBLE);
                } else {
                    otherActivityEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return rootView;
    }

    /**
     * Requests every competition product with no parameters. Any exception while building or
     * sending the request is logged, and the brand spinner keeps its current entries.
     */
    private void populateCompetitionBrandSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/competitionproduct/allproducts");

            JSONObject params = new JSONObject();
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void competitionModelSpinner(String brandIDkey) {

        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            // The brand id forms part of the request path rather than a parameter. The
            // COMPETITIONMODELS reply replaces modelIdSpinner's list.
            request.setUrl("https://www.dealerhub.example/competitionproduct/" + brandIDkey + "/products");

            JSONObject params = new JSONObject();
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void variantFirstTimeSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            // Asks for variants of the customer's existing model with current_organization_only
            // "no". The VARIANT2 reply fills variantExistingSpinner. existingModelKey must already
            // be set, which the existing-model listener checks before calling.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void getModelsByBrand() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            // Asks for products of the chosen brand with current_organization_only "no". The
            // PRODUCT reply rebuilds existingModelMap and modelExistingSpinner.
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    /**
     * Model list
     */
    private void modelSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/product/search");

            // Asks for products with current_organization_only "yes", sending only the return type
            // and that flag. The MODEL reply rebuilds modelMap and preselects the first stored
            // product's model.
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, showing a toast or an
     * inline error through checkEditTextField and returning false. The order is: product fields
     * (only while the edit switch is on), color, lead source and its reason, test drive details,
     * the three radio groups, the competition spinners, and finally the existing-vehicle fields.
     * Only a true result lets Next or EPR start the save chain.
     */
    private boolean localValidation() {
        // when test drive
        String when = whenTestDriveEditText.getText().toString();
        // name edit text
        String towhom = nameEditText.getText().toString();
        String otherReasons = otherReasonEditText.getText().toString();

        int leadSourceId = leadSourceRadioGroup.getCheckedRadioButtonId();
        // With the switch off, the stored products are kept, so model, engine and variant are not
        // checked. Color is still required below.
        if (editProductSwitchCompat.isChecked()) {
            if (modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            } else if (engineSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            } else if (variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;

            }
        }
        // Color is required in every case, because finalWebCall sends colorkey as the color of the
        // first variant.
        if (variantColorSpinner.getSelectedItemPosition() == 0) {

            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        } else if (!HelperFunction.checkRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected", R.string.lead_source_message)) {
            return false;
        } else {

            // For walk-in, tele-in and activity, the free-text check runs before the position
            // check. Choosing the "other" reason with an empty box therefore reports the missing
            // text first, and the prompt at position 0 reports the missing reason.
            if (leadSourceId == R.id.walkInRadioButton) {
                if (walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherWalkTeleInReason = otherWalkInEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherWalkInEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (walkInReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }
            if (leadSourceId == R.id.teleInRadioButton) {

                if (teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherWalkTeleInReason = otherTeleInEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherTeleInEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (teleInReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }

            if (leadSourceId == R.id.activityRadioButton) {

                if (activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherActivityReason = otherActivityEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherActivityReason, otherActivityEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (activityReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }

            // Yes requires a date, a car used and the person; No requires a reason, plus the typed
            // text when the reason is "others". If the test drive group has no checked button,
            // testdrivestatus is empty, neither branch runs, and the group check below reports it.
            if (testdrivestatus.equals("Yes")) {
                if (when == null || TextUtils.isEmpty(when)) {
                    HelperFunction.makeToast(getActivity(), "Select When Date");
                    return false;
                }
                if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), "Select car used");
                    return false;
                }
                if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                    return false;
                }
                // test drive fields validated
                currentMandatoryFields = currentMandatoryFields + currentMandatoryFields + 3;
            } else if (testdrivestatus.equalsIgnoreCase("No")) {

                if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                    testDriveNoReasonSpinner.requestFocus();
                    return false;
                } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                    if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {
                        return false;
                    }
                }
            }
            // The competition and first-time-buyer groups are checked only after the test drive
            // group passes, so the user sees one message at a time.
            if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected", R.string.test_drive_given_message)) {
                return false;
            } else if (!HelperFunction.checkRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected", R.string.interest_competition_option_message)) {
                return false;
            } else if (!HelperFunction.checkRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected", R.string.first_time_buyer_message)) {
                return false;
            } else {
                //record in competition
                int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
                // The checked competition button is found through rootView. The group check just
                // above guarantees that a button is checked, so the lookup is for a real id.
                RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
                // Yes requires both a competition brand and a competition model, matching what
                // finalWebCall sends as interested_competition_model_id.
                if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
                    if (brandIdSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                        return false;
                    } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                        return false;
                    }

                }
                //record in existing(firsttimevalue)
                if (firsttimevalue.equalsIgnoreCase("No")) {

                    variantExistingSpinner.getSelectedItem().toString();
                    // When the summary's edit switch is shown and on, or when the selector layout
                    // is shown directly, brand, model and make year must all be chosen. With the
                    // summary shown and the switch off, the stored vehicle is accepted as it is.
                    if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE
                            && editExistingVehicleSwitchCompat.isChecked()) {
                        if (brandSpinner.getSelectedItemPosition() == 0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                            brandSpinner.requestFocus();
                            return false;
                        } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                            modelExistingSpinner.requestFocus();
                            return false;
                        } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                            makeYearSpinner.requestFocus();
                            return false;
                        }
                    } else {
                        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
                            if (brandSpinner.getSelectedItemPosition() == 0) {
                                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                                brandSpinner.requestFocus();
                                return false;
                            } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                                modelExistingSpinner.requestFocus();
                                return false;
                            } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                                makeYearSpinner.requestFocus();
                                return false;
                            }
                        }
                    }
                }
                // validation success
                return true;
            }
        }
    }

    private void populateEngineSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();

            // Asks which engine types exist for modelkey within the current organization. The
            // ENGINE_TYPE reply lists them as plain text with no ids.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    /**
     * Requests the variants for the selected model and engine type
     */
    private void variantSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            // Filters variants by the chosen model and engine type text within the current
            // organization. The VARIANT reply rebuilds variantMap and preselects the first stored
            // product's variant.
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

	/**
	 * Binds every view field from the inflated layout by id. Views missing from the layout would
	 * stay null and fail later when a listener or initValue touches them.
	 */
	private void initView(View view) {
		makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
		segmentSpinner = (Spinner) view.findViewById(R.id.segmentSpinner);
		modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
		variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);
		modelExistingSpinner = (Spinner) view
				.findViewById(R.id.modelExistingSpinner);
		testDriveNoReasonSpinner = (Spinner) view
				.findViewById(R.id.testDriveNoReasonSpinner);

		testDriveGivenRadioGroup = (RadioGroup) view
				.findViewById(R.id.testDriveGivenRadioGroup);
		firstTimeBuyerRadioGroup = (RadioGroup) view
				.findViewById(R.id.firstTimeBuyerRadioGroup);

		yesTestDriveRadioButton = (RadioButton) view
				.findViewById(R.id.yesTestDriveRadioButton);
		noTestDriveRadioButton = (RadioButton) view
				.findViewById(R.id.noTestDriveRadioButton);

		yesFirstTimeBuyerRadioButton = (RadioButton) view
				.findViewById(R.id.yesFirstTimeBuyerRadioButton);
		noFirstTimeBuyerRadioButton = (RadioButton) view
				.findViewById(R.id.noFirstTimeBuyerRadioButton);

		testDriveLinerLayout = (LinearLayout) view
				.findViewById(R.id.testDriveLinerLayout);
		existingVehicleLinearLayout = (LinearLayout) view
				.findViewById(R.id.existingVehicleLinearLayout);
		existingVehicleLinearLayout = (LinearLayout) view
				.findViewById(R.id.existingVehicleLinearLayout);
		testDriveNoLinearLayout = (LinearLayout) view
				.findViewById(R.id.testDriveNoLinearLayout);

		calendarWhenButton = (ImageButton) view
				.findViewById(R.id.calendarWhenButton);
		whenTestDriveEditText = (EditText) view
				.findViewById(R.id.whenTestDriveEditText);
		carUsedTestDriveSpinner = (Spinner) view
				.findViewById(R.id.carUsedTestDriveSpinner);
		nextButton = (Button) view.findViewById(R.id.nextButton);
		cancelButton = (Button) view.findViewById(R.id.cancelButton);

		nameEditText = (EditText) view.findViewById(R.id.nameEditText);

		paymentModeRadioGroup = (RadioGroup) view
				.findViewById(R.id.paymentModeRadioGroup);
		leadSourceRadioGroup = (RadioGroup) view
				.findViewById(R.id.leadSourceRadioGroup);
		brandSpinner = (Spinner) view.findViewById(R.id.brandSpinner);
		variantExistingSpinner = (Spinner) view
				.findViewById(R.id.variantExistingSpinner);

		carNameTextView = (ChipView) view.findViewById(R.id.carNameTextView);
		eprButton = (Button) view.findViewById(R.id.eprButton);

		walkInradioButton = (RadioButton) view
				.findViewById(R.id.walkInRadioButton);
		teleInradioButton = (RadioButton) view
				.findViewById(R.id.teleInRadioButton);
		activityradioButton = (RadioButton) view
				.findViewById(R.id.activityRadioButton);
		referralradioButton = (RadioButton) view
				.findViewById(R.id.referralRadioButton);
		otherradioButton = (RadioButton) view
				.findViewById(R.id.otherRadioButton);
		otherReasonEditText = (EditText) view
				.findViewById(R.id.otherReasonEditText);
		step1Button = (Button) view.findViewById(R.id.step1Button);
		step2Button = (Button) view.findViewById(R.id.step2Button);
		step3Button = (Button) view.findViewById(R.id.step3Button);
		step4Button = (Button) view.findViewById(R.id.step4Button);
		step5Button = (Button) view.findViewById(R.id.step5Button);

		// Looks up the same view id as carNameTextView, so both fields refer to one chip view.
		// initChipView shows it through one field and fills it through the other.
		mTextChipLayout = (ChipView) view.findViewById(R.id.carNameTextView);

		editProductSwitchCompat = (SwitchCompat) view
				.findViewById(R.id.editProductSwitchCompat);
		carNameOldTextView = (TextView) view
				.findViewById(R.id.carNameOldTextView);

		productDetailsLinearLayout = (LinearLayout) view
				.findViewById(R.id.productDetailsLinearLayout);
		editExistingVehicleSwitchCompat = (SwitchCompat) view
				.findViewById(R.id.editExistingVehicleSwitchCompat);
		selectExistingVehicleLayout = (LinearLayout) view
				.findViewById(R.id.selectExistingVehicleLayout);
		existingVehicleNameTextView = (TextView) view
				.findViewById(R.id.existingVehicleNameTextView);

		variantColorSpinner = (Spinner) view
				.findViewById(R.id.variantColorSpinner);
		engineSpinner = (Spinner) view.findViewById(R.id.engineSpinner);
		step2RegistrationParentLayout = (LinearLayout) view
				.findViewById(R.id.step2RegistrationParentLayout);

		CustomerNameLayout = (LinearLayout) view
				.findViewById(R.id.CustomerNameLayout);
		customerNameValueTextView = (TextView) view
				.findViewById(R.id.customerNameValueTextView);

		interestedInTextViewLayout = (LinearLayout) view
				.findViewById(R.id.interestedInTextViewLayout);
		leadVechileNameValueTextView = (TextView) view
				.findViewById(R.id.leadVechileNameValueTextView);

		leadmobileTextViewLayout = (LinearLayout) view
				.findViewById(R.id.leadmobileTextViewLayout);
		leadmobileValueTextView = (TextView) view
				.findViewById(R.id.leadmobileValueTextView);

		dmsIdLayout = (LinearLayout) view
				.findViewById(R.id.dmsIdLayout);
		dmsIdValueTextView = (TextView) view
				.findViewById(R.id.dmsIdValueTextView);

		scNameLayout = (LinearLayout) view
				.findViewById(R.id.scNameLayout);
		scNameValueTextView = (TextView) view
				.findViewById(R.id.scNameValueTextView);
		scNameTextView = (TextView) view.findViewById(R.id.scNameTextView);

		yesInCompetitionRadioButton = (RadioButton) view
				.findViewById(R.id.yesInCompetitionRadioButton);
		noInCompetitionRadioButton = (RadioButton) view
				.findViewById(R.id.noInCompetitionRadioButton);
		didnotAskRadioButton = (RadioButton) view
				.findViewById(R.id.didnotAskRadioButton);
		interestSpinnerLinearLayout = (LinearLayout) view
				.findViewById(R.id.interestSpinnerLinearLayout);
		InterestedInCompetitionRadioGroup = (RadioGroup) view
				.findViewById(R.id.InterestedInCompetitionRadioGroup);

		modelIdSpinner = (Spinner) view.findViewById(R.id.modelIdSpinner);
		brandIdSpinner = (Spinner) view.findViewById(R.id.brandIdSpinner);

		activityReasonSpinner = (Spinner) view
				.findViewById(R.id.activityReasonSpinner);
		walkInReasonSpinner = (Spinner) view
				.findViewById(R.id.walkInReasonSpinner);
		teleInReasonSpinner = (Spinner) view
				.findViewById(R.id.teleInReasonSpinner);

		activityReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.activityReasonLinearLayout);
		walkInReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.walkInReasonLinearLayout);
		teleInReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.teleInReasonLinearLayout);

		otherWalkInEditText = (EditText) view
				.findViewById(R.id.otherWalkInEditText);
		otherTeleInEditText = (EditText) view
				.findViewById(R.id.otherTeleInEditText);
		otherActivityEditText = (EditText) view
				.findViewById(R.id.otherActivityEditText);

	}

	private void populateYearSpinner() {
		List<String> listYears = new ArrayList<String>();
		// The list starts with the model-year prompt and continues from the current year down to
		// 1900. For a current year Y it holds Y − 1900 + 2 entries, with Y at position 1 and 1900
		// last.
		int baseInt = Calendar.getInstance().get(Calendar.YEAR);
		listYears.add(getString(R.string.model_year));

		// Years from the current one down to 1900
		for (int i = baseInt; i >= 1900; i--) {
			listYears.add(Integer.toString(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, listYears);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		makeYearSpinner.setAdapter(dataAdapter);
		// A stored make year is selected by finding its exact text in the adapter. initValue sets
		// makeYear and calls this method again after the lead detail arrives.
		if (HelperFunction.checkStringEmpty(makeYear)) {
			int spinnerPosition = dataAdapter.getPosition(makeYear);
			makeYearSpinner.setSelection(spinnerPosition);
		}
	}

	/**
	 * Replaces the spinner's adapter with the given string-array resource. Later replies rely on
	 * this to reset dependent spinners to their placeholders.
	 */
	private void populateSpinner(Spinner spinner, int spinnerValueId) {
		Resources res = getResources();
		String[] spinnerValues = res.getStringArray(spinnerValueId);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				spinnerValues);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	private void getLeadModel() {
		if (leadModel != null) {

			if (leadModel.getLead_source() != null) {
				// Restores the lead source from leadModel, which must be exactly "Walk-In",
				// "Tele-In", "Activity", "Referral" or "Other"; any other text leaves the group as
				// it is. A name that passes checkStringEmpty is written, trimmed, into the person
				// field.
				switch (leadModel.getLead_source()) {
				case "Walk-In":
					walkInradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Tele-In":
					teleInradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Activity":
					activityradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Referral":
					referralradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Other":
					otherradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				default:
					break;
				}
			}


			if (leadModel.getName() != null
					&& HelperFunction.checkStringEmpty(leadModel.getName())) {
				nameEditText.setText(leadModel.getName().trim());
			}

		}
	}


	public void getSegment() {


		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			// Requests segments of the current organization. The SEGMENT reply rebuilds segmentMap
			// and selects the segment of the lead's first stored product.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public void carUsedSpinner() {

		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");

			request.setParams(params);
			// Same product search as for the wanted model, but tagged MODEL2, so the reply fills
			// the car-used spinner instead of modelSpinner.
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public void brand() {

		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			// Requests brands across all organizations ("no") for the existing vehicle. Callers
			// are the No button, the edit switch and initValue, and each call replaces
			// brandSpinner's list.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * First link of the save chain: posts a test_drive entry to the lead's history. For Yes it
	 * sends the date, the car used under "response[car_used]", the person and status "1".
	 * Otherwise it sends a not_done_reason and status "2". Only a TEST_DRIVE reply with status "1"
	 * goes on to finalWebCall, so a failed history post stops the lead update.
	 */
	public void finalservice() {
		try {
			if (testdrivestatus.equalsIgnoreCase("Yes")) {
				String testdrivedate = whenTestDriveEditText.getText()
						.toString();
				String Whom = nameEditText.getText().toString();

				String carused = carUsedTestDriveSpinner.getSelectedItem()
						.toString();

				String TESTDATE = "when";
				String CARUSEDTEST = "response[car_used]";
				String TOWHOM = "whom";

				// The field holds dd-MMM-yyyy text, the form initTestDriveValue writes. It is
				// parsed and sent as yyyy-MM-dd HH:mm:ss with the time at 00:00:00, because the
				// input carries no time. Text that fails to parse throws ParseException, which the
				// outer catch logs, and no history is posted.
				SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
				Date dobDate = formatdate.parse(testdrivedate);
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				testdrivedate = dateFormat.format(dobDate);
				try {
					WebHandler handler = new WebHandler(getActivity(), true);
					YCRequest request = new YCRequest();
					request.setListener(this);
					// Both branches use the POSTTEST method with name-value pairs set through
					// setParamscheck rather than the JSON params used by the lookups.
					request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
					String URL = "https://www.crmapp.example/lead/"
							+ leadID + "/createleadhistory";
					request.setUrl(URL);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair(TESTDATE,
							testdrivedate.toString()));
					nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST,
							carused.toString()));
					nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom
							.toString()));
					nameValuePairs.add(new BasicNameValuePair("response_type",
							"test_drive"));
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

					String URL = "https://www.crmapp.example/lead/"
							+ leadID + "/createleadhistory";
					request.setUrl(URL);

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					// For "Others", the typed reason is sent, or the word other when the box fails
					// checkStringEmpty. Any other choice sends the spinner text itself as the
					// reason.
					if (testDriveNoReasonSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Others")) {
						String otherReasons = otherReasonEditText.getText()
								.toString();
						if (HelperFunction.checkStringEmpty(otherReasons)) {
							nameValuePairs.add(new BasicNameValuePair(
									"not_done_reason", otherReasons));
						} else {
							nameValuePairs.add(new BasicNameValuePair(
									"not_done_reason", "other"));
						}
						currentMandatoryFields++;
					} else {
						nameValuePairs.add(new BasicNameValuePair(
								"not_done_reason", testDriveNoReasonSpinner
										.getSelectedItem().toString()));
					}
					nameValuePairs.add(new BasicNameValuePair("response_type",
							"test_drive"));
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
     * Single callback for every request made here. It logs the raw reply, returns at once when the
     * fragment has no activity, and ignores replies flagged as errors. List replies rebuild their
     * entries behind a prompt at position 0, refresh the id-to-name map, set a new adapter and
     * preselect stored values. The TEST_DRIVE, CREATE_LEAD, LEAD_DETAIL and LEAD_HISTORY replies
     * move the save and load chains forward.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity fragmentActivity = getActivity();
        try {
            // Replies can arrive after the fragment has been detached. Without an activity there
            // are no resources or adapters to use, so the reply is dropped.
            if (fragmentActivity == null) {
                return;
            }
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case SEGMENT:
                        if (getActivity() != null) {
                            try {
                                JSONObject segmentJsonObject = new JSONObject(response.getResponseString());
                                // The status is read as text. "error" and any other value besides
                                // "1" do nothing here; only "1" rebuilds the segment list.
                                String statusSegment = segmentJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusSegment != null) {
                                    if (statusSegment.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusSegment.equalsIgnoreCase("1")) {

                                        // The data array is read with getJSONArray, so a reply
                                        // without it throws JSONException. That exception is
                                        // logged and the spinner keeps its old adapter.
                                        JSONArray segmentDataArray = segmentJsonObject.getJSONArray("data");

                                        segmentMap = new LinkedHashMap<>();
                                        segmentArray = new ArrayList<>();
                                        segmentArray.add(getResources().getString(R.string.prompt_segments));

                                        for (int i = 0; i < segmentDataArray.length(); i++) {
                                            JSONObject segmentsJsonObject = segmentDataArray.getJSONObject(i);
                                            String segmentId = segmentsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String segmentName = segmentsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            // Entries keep server order in both the map and the
                                            // list. Position i in the spinner therefore matches
                                            // the i-th map entry plus one for the prompt.
                                            segmentMap.put(segmentId, segmentName);
                                            segmentArray.add(segmentName);
                                        }

                                        ArrayAdapter<String> segmentAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                segmentArray);
                                        segmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        segmentSpinner.setAdapter(segmentAdapter);

                                        if (leadMasterModel != null) {
                                            // Selects every entry equal, ignoring case, to the
                                            // first stored product's segment name; when several
                                            // match, the last one stays selected. Leads without
                                            // products keep the prompt.
                                            for (int i = 0; i < segmentArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {

                                                    // the first product of the lead decides the preselected segment
                                                    String selectedSegement = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                    if (segmentArray.get(i).equalsIgnoreCase(selectedSegement)) {
                                                        segmentSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        segmentAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case MODEL:
                        if (getActivity() != null) {
                            try {
                                JSONObject modelJsonObject = new JSONObject(response.getResponseString());
                                String statusModel = modelJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusModel != null) {
                                    if (statusModel.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusModel.equalsIgnoreCase("1")) {

                                        JSONArray modelDataArray = modelJsonObject.getJSONArray("data");

                                        // A new map is created rather than cleared, so the model
                                        // listener only ever searches names from this reply.
                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < modelDataArray.length(); i++) {
                                            JSONObject modelsJsonObject = modelDataArray.getJSONObject(i);
                                            String segmentId = modelsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String segmentName = modelsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(segmentId, segmentName);
                                            modelArray.add(segmentName);
                                        }

                                        ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray);
                                        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(modelAdapter);


                                        // The first stored product's model name decides the
                                        // preselection, compared ignoring case, exactly as for
                                        // segments.
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < modelArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String selectedModel = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                    if (modelArray.get(i).equalsIgnoreCase(selectedModel)) {
                                                        modelSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        modelAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case ENGINE_TYPE:
                        try {
                            JSONObject engineJsonObject = new JSONObject(response.getResponseString());
                            String statusEngine = engineJsonObject.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (statusEngine != null) {
                                if (statusEngine.equalsIgnoreCase("error")) {
                                    // error
                                } else if (statusEngine.equalsIgnoreCase("1")) {

                                    // Engine types arrive as plain strings under engine_type with
                                    // no id, so only the list is rebuilt and no map is kept.
                                    JSONArray engineDataArray = engineJsonObject.getJSONArray("data");

                                    engineArray = new ArrayList<>();
                                    engineArray.add(getResources().getString(R.string.prompt_engine_type));

                                    for (int i = 0; i < engineDataArray.length(); i++) {
                                        JSONObject engineJsonObjectsss = engineDataArray.getJSONObject(i);
                                        String model_name = engineJsonObjectsss.optString(
                                                WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                        engineArray.add(model_name);
                                    }

                                    ArrayAdapter<String> engineAdapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item,
                                            engineArray);
                                    engineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    engineSpinner.setAdapter(engineAdapter);

                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < engineArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String selectedEngineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                // Engine types are matched with exact,
                                                // case-sensitive equals, unlike the model and
                                                // segment matches.
                                                if (engineArray.get(i).equals(selectedEngineType)) {
                                                    engineSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }

                                    engineAdapter.notifyDataSetChanged();

                                } else {
                                    //status failed
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case VARIANT:
                        if (getActivity() != null) {
                            try {
                                JSONObject variantJsonObject = new JSONObject(response.getResponseString());
                                String statusVariant = variantJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusVariant != null) {
                                    if (statusVariant.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusVariant.equalsIgnoreCase("1")) {

                                        JSONArray variantDataArray = variantJsonObject.getJSONArray("data");

                                        variantMap = new LinkedHashMap<>();
                                        variantArray = new ArrayList<>();
                                        variantArray.add(getResources().getString(R.string.prompt_variant));

                                        for (int i = 0; i < variantDataArray.length(); i++) {
                                            JSONObject variantJsonObject2 = variantDataArray.getJSONObject(i);
                                            String variantId = variantJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            // The variant field is overwritten on every entry, and
                                            // then again by the preselection loop below. That loop
                                            // leaves it holding the first stored product's variant
                                            // name.
                                            variant = variantJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(variantId, variant);
                                            variantArray.add(variant);
                                        }

                                        ArrayAdapter<String> variantAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                variantArray);
                                        variantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(variantAdapter);


                                        // Preselects the first stored product's variant with an
                                        // exact match. Selecting it in code can fire the variant
                                        // listener, which may add a chip once that listener is
                                        // past its first two callbacks.
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < variantArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    ProductModel productModel = leadMasterModel.getProductModelArrayList().get(0);
                                                    variant = productModel.getVariantName();
                                                    if (variantArray.get(i).equals(variant)) {
                                                        variantSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        variantAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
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
                                JSONObject createLeadJsonObject = new JSONObject(response.getResponseString());
                                String createLeadStatus = createLeadJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (createLeadStatus != null) {
                                    Log.v("status-", "-" + createLeadStatus);
                                    // Status "0" shows the server's error message, when it has
                                    // one, and stops the save. Status "1" sends the lead update
                                    // through finalWebCall.
                                    if (createLeadStatus.equalsIgnoreCase("0")) {
                                        //error check
                                        if (createLeadJsonObject != null && HelperFunction.hasJSON(createLeadJsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), createLeadJsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }

                                    } else if (createLeadStatus.equalsIgnoreCase("1")) {
                                        finalWebCall();
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }


                        break;
                    case MODEL2:
                        if (getActivity() != null) {
                            try {
                                JSONObject model2JsonObject = new JSONObject(response.getResponseString());
                                String status2Model = model2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status2Model != null) {
                                    if (status2Model.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (status2Model.equalsIgnoreCase("1")) {

                                        JSONArray model2DataArray = model2JsonObject.getJSONArray("data");

                                        modelMap2 = new LinkedHashMap<>();
                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < model2DataArray.length(); i++) {
                                            JSONObject model2JsonObject2 = model2DataArray.getJSONObject(i);
                                            String model2Id = model2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String model2 = model2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap2.put(model2Id, model2);
                                            modelArray2.add(model2);
                                        }

                                        ArrayAdapter<String> model2Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray2);
                                        model2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(model2Adapter);

                                        // A car-used value read from the test drive history takes
                                        // priority. Without one, the first stored product's model
                                        // name is preselected, compared ignoring case.
                                        if (HelperFunction.checkStringEmpty(carUsed)) {

                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                String model = modelArray2.get(i);
                                                if (model.equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String selectedVaiant = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                    String variant = modelArray2.get(i);

                                                    if (variant.equalsIgnoreCase(selectedVaiant)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }


                                        model2Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case VARIANT2:
                        if (getActivity() != null) {
                            try {
                                JSONObject variant2JsonObject = new JSONObject(response.getResponseString());
                                String statusVariant2 = variant2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusVariant2 != null) {
                                    if (statusVariant2.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusVariant2.equalsIgnoreCase("1")) {

                                        JSONArray variant2DataArray = variant2JsonObject.getJSONArray("data");

                                        // Rebuilt from each VARIANT2 reply. The existing-variant
                                        // listener resolves variantkey2 from it.
                                        variantMap2 = new LinkedHashMap<>();
                                        variantArray2 = new ArrayList<>();
                                        variantArray2.add(getResources().getString(R.string.prompt_variant));

                                        for (int i = 0; i < variant2DataArray.length(); i++) {
                                            JSONObject variant2JsonObject2 = variant2DataArray.getJSONObject(i);
                                            String variant2Id = variant2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant2 = variant2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap2.put(variant2Id, variant2);
                                            variantArray2.add(variant2);
                                        }

                                        ArrayAdapter<String> variant2Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                variantArray2);
                                        variant2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantExistingSpinner.setAdapter(variant2Adapter);

                                        // existingVariantName comes from the stored existing
                                        // vehicle in initValue. The last list entry equal to it,
                                        // ignoring case, is selected.
                                        if (HelperFunction.checkStringEmpty(existingVariantName)) {

                                            for (int i = 0; i < variantArray2.size(); i++) {
                                                String variant = variantArray2.get(i);
                                                if (variant.equalsIgnoreCase(existingVariantName)) {
                                                    variantExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        variant2Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case BRAND:
                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        JSONArray brandDataArray = brandJsonObject.getJSONArray("data");

                                        // Brand id to brand name for the existing vehicle's brand
                                        // spinner. The brand listener resolves brandkey from it.
                                        brandMap2 = new LinkedHashMap<>();
                                        brandArray2 = new ArrayList<>();
                                        brandArray2.add(getResources().getString(R.string.prompt_brand));

                                        for (int i = 0; i < brandDataArray.length(); i++) {
                                            JSONObject brandJsonObject2 = brandDataArray.getJSONObject(i);
                                            String brandId = brandJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String brand = brandJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            brandMap2.put(brandId, brand);
                                            brandArray2.add(brand);
                                        }

                                        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                brandArray2);
                                        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandSpinner.setAdapter(brandAdapter);

                                        // existingBrandName is set by initValue before it calls
                                        // brand(), so the stored brand is preselected when this
                                        // reply arrives.
                                        if (HelperFunction.checkStringEmpty(existingBrandName)) {

                                            for (int i = 0; i < brandArray2.size(); i++) {
                                                String model = brandArray2.get(i);
                                                if (model.equalsIgnoreCase(existingBrandName)) {
                                                    brandSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        brandAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case COMPETITIONPRODUCTS:

                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        JSONArray brandDataArray = brandJsonObject.getJSONArray("data");

                                        // Each data entry nests its brand as an object holding
                                        // name and id. For entries A with id 3, B with id 5 and A
                                        // with id 7, the map holds all three ids, the list shows A
                                        // once, and picking A resolves to id 7, the last key
                                        // carrying that name.
                                        brandMap3 = new LinkedHashMap<>();
                                        brandArray3 = new ArrayList<>();

                                        for (int i = 0; i < brandDataArray.length(); i++) {
                                            JSONObject datajsonobj = brandDataArray.getJSONObject(i);
                                            if (datajsonobj != null) {
                                                // getJSONObject throws JSONException when an entry
                                                // has no brand object; the whole reply is then
                                                // dropped and logged.
                                                JSONObject brandJsonObject2 = datajsonobj.getJSONObject(
                                                        WebConstant.RES_PARAM_FILTER.brand.name());
                                                if (brandJsonObject2 != null) {
                                                    String brand = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.name.name());
                                                    String brandId = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.id.name());
                                                    brandMap3.put(brandId, brand);
                                                    brandArray3.add(brand);
                                                }
                                            }

                                        }

                                        //Remove Duplicate brands
                                        Set<String> brandsetArray = new HashSet<>();
                                        // A HashSet removes repeated names but does not keep
                                        // server order. The list is rebuilt as the prompt followed
                                        // by the unique names in set order.
                                        brandsetArray.addAll(brandArray3);

                                        brandArray3.clear();

                                        brandArray3.add(getResources().getString(R.string.prompt_brand));

                                        brandArray3.addAll(brandsetArray);

                                        ArrayAdapter<String> brandAdapter2 = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                brandArray3);
                                        brandAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandIdSpinner.setAdapter(brandAdapter2);

                                        // The stored competition brand, set by initValue, is
                                        // selected by a case-insensitive match, which then lets
                                        // the brand listener request that brand's models.
                                        if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {

                                            for (int i = 0; i < brandArray3.size(); i++) {
                                                String model = brandArray3.get(i);
                                                if (model.equalsIgnoreCase(existingCompetitonBrandName)) {
                                                    brandIdSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        brandAdapter2.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    case COMPETITIONMODELS:

                        if (getActivity() != null) {
                            try {
                                JSONObject model2JsonObject = new JSONObject(response.getResponseString());
                                String status2Model = model2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status2Model != null) {
                                    if (status2Model.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (status2Model.equalsIgnoreCase("1")) {

                                        JSONArray model3DataArray = model2JsonObject.getJSONArray("data");

                                        // Competition models map id to name and are deduplicated
                                        // exactly like the competition brands, with the prompt
                                        // placed first.
                                        modelMap3 = new LinkedHashMap<>();
                                        modelArray3 = new ArrayList<>();

                                        for (int i = 0; i < model3DataArray.length(); i++) {
                                            JSONObject model3JsonObject3 = model3DataArray.getJSONObject(i);
                                            String model3Id = model3JsonObject3.optString(
                                                    WebConstant.RES_PARAM_FILTER.id.name(), null);
                                            String model3 = model3JsonObject3.optString(
                                                    WebConstant.RES_PARAM_FILTER.name.name(), null);
                                            modelMap3.put(model3Id, model3);
                                            modelArray3.add(model3);
                                        }

                                        // remove duplicate models
                                        Set<String> modelsetArray = new HashSet<>();
                                        modelsetArray.addAll(modelArray3);
                                        modelArray3.clear();

                                        modelArray3.add(getResources().getString(R.string.prompt_model));
                                        modelArray3.addAll(modelsetArray);

                                        ArrayAdapter<String> model3Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray3);
                                        model3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelIdSpinner.setAdapter(model3Adapter);

                                        // Preselecting the stored competition model also requires
                                        // a lead model, unlike the brand reply.
                                        if (leadMasterModel != null && HelperFunction.checkStringEmpty(existingCompetitonModelName)) {

                                            for (int i = 0; i < modelArray3.size(); i++) {
                                                String model = modelArray3.get(i);
                                                if (model.equalsIgnoreCase(existingCompetitonModelName)) {
                                                    modelIdSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        model3Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    case CREATE_LEAD:
                        if (getActivity() != null) {
                            try {
                                // Reply to the lead update sent by finalWebCall. Status "0" shows
                                // the server error, and status "1" reads the returned id. When a
                                // status is present, the code below then fills leadModel and
                                // navigates.
                                JSONObject createLeadJsonObject = new JSONObject(response.getResponseString());
                                String createLeadStatus = createLeadJsonObject.optString(
                                        WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (createLeadStatus != null) {
                                    if (createLeadStatus.equalsIgnoreCase("0")) {
                                        //error check
                                        if (createLeadJsonObject != null && HelperFunction.hasJSON(createLeadJsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), createLeadJsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }
                                    } else if (createLeadStatus.equalsIgnoreCase("1")) {
                                        // leadid takes the id of each non-null data entry in turn,
                                        // so the last entry's id remains.
                                        JSONArray createLeadJsonData = createLeadJsonObject.getJSONArray("data");
                                        if (createLeadJsonData != null && createLeadJsonData.length() > 0) {
                                            for (int i = 0; i < createLeadJsonData.length(); i++) {
                                                JSONObject datajsonobj = createLeadJsonData.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }
                                    }

                                    // The summary keeps the listing id so later steps can refer to
                                    // this lead.
                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)
                                        leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());

                                    // Only the first non-null product decides the car name: its
                                    // variant name when that passes checkStringEmpty, otherwise
                                    // "N/a". The loop breaks in both cases.
                                    if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                                ProductModel productModel = productModelArrayList.get(i);
                                                if (productModel != null) {
                                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                        leadModel.setCar_name(productModel.getVariantName());
                                                        break;
                                                    } else {
                                                        leadModel.setCar_name("N/a");
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // For a customer with a vehicle, the make year, the
                                    // existing-model spinner text (stored as the variant) and the
                                    // brand spinner text are copied. The variant and brand ids are
                                    // parsed to int only when they pass checkStringEmpty.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        if (HelperFunction.checkStringEmpty(variantkey2))
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));

                                        if (HelperFunction.checkStringEmpty(brandkey))
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                    }

                                    // The summary travels inside leadMasterModel, which every next
                                    // fragment receives.
                                    leadMasterModel.setLeadModel(leadModel);

                                    // An EPR save stops here. Followup mode returns to the lead
                                    // listing in that mode; any other mode goes to the dashboard.
                                    // The return keeps the step navigation below from running.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        if (WebConstant.REDIRECT_CHECK.followup == mParam3) {

                                            LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                            MainActivity mainActivity = (MainActivity) getActivity();
                                            mainActivity.loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());

                                        } else {
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            MainActivity mainActivity = (MainActivity) getActivity();
                                            mainActivity.loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        }
                                        return;
                                    }

                                    // After Next, a customer with a vehicle ("No") continues to
                                    // step 3, while any other answer skips to step 4.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {

                                        Fragment step3LeadRegistrationFragment = Step3LeadRegistrationFragment.newInstance(
                                                leadMasterModel, mParam3, mParam4);
                                        MainActivity mainActivity = (MainActivity) getActivity();
                                        mainActivity.loadChildFragment(step3LeadRegistrationFragment, null,
                                                Step3LeadRegistrationFragment.class.getName());

                                    } else {
                                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(
                                                leadMasterModel, mParam3, mParam4);
                                        MainActivity mainActivity = (MainActivity) getActivity();
                                        mainActivity.loadChildFragment(step4LeadRegistrationFragment, null,
                                                Step4LeadRegistrationFragment.class.getName());

                                    }
                                } else {
                                    //status failed
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    case LEAD_DETAIL:
                        if (getActivity() != null) {
                            try {
                                // Reply to the detail fetch started in onCreateView. On status
                                // "error" the server message is shown, if present.
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        //run error
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The data object is read only to make sure it is there;
                                        // getJSONObject throws when it is not.
                                        // HelperFunction.getLeadMasterModel then builds the model
                                        // from the whole reply and replaces the one passed in.
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            // initValue fills the form first. getLeadHistory then
                                            // asks for the test drive entry, whose reply may
                                            // overwrite the test drive fields initValue set from
                                            // the listing.
                                            initValue();
                                            getLeadHistory();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case PRODUCT:

                        try {
                            JSONObject modelJsonObject = new JSONObject(response.getResponseString());
                            String statusModel = modelJsonObject.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (statusModel != null) {
                                if (statusModel.equalsIgnoreCase("error")) {
                                    // error
                                } else if (statusModel.equalsIgnoreCase("1")) {

                                    // Reply to getModelsByBrand. It rebuilds existingModelMap and
                                    // the existing-model spinner with the model-prompt first.
                                    JSONArray modelDataArray = modelJsonObject.getJSONArray("data");

                                    existingModelMap = new LinkedHashMap<>();
                                    existingModelArray = new ArrayList<>();
                                    existingModelArray.add(getResources().getString(R.string.prompt_model));

                                    for (int i = 0; i < modelDataArray.length(); i++) {
                                        JSONObject modelsJsonObject = modelDataArray.getJSONObject(i);
                                        String segmentId = modelsJsonObject.optString(
                                                WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String segmentName = modelsJsonObject.optString(
                                                WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        existingModelMap.put(segmentId, segmentName);
                                        existingModelArray.add(segmentName);
                                    }

                                    ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item,
                                            existingModelArray);
                                    modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    modelExistingSpinner.setAdapter(modelAdapter);

                                    // existingModelName is set by initValue from the stored
                                    // vehicle, so the stored model is preselected and the
                                    // existing-model listener can load its variants.
                                    if (HelperFunction.checkStringEmpty(existingModelName)) {

                                        for (int i = 0; i < existingModelArray.size(); i++) {
                                            String model = existingModelArray.get(i);
                                            if (model.equalsIgnoreCase(existingModelName)) {
                                                modelExistingSpinner.setSelection(i);
                                            }
                                        }
                                    }

                                    modelAdapter.notifyDataSetChanged();

                                } else {
                                    //status failed
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case LEAD_HISTORY:
                        if (getActivity() != null) {
                            try {
                                // History reply. Its data is an object that itself holds a data
                                // array of entries.
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        //run error
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Entries are scanned in reply order. An entry whose
                                        // response_type is not test_drive is skipped, while an
                                        // entry with no response_type is not, and the first entry
                                        // that remains is used.
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                            JSONObject leadHistoryDatajsonobj = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                            if (leadHistoryDatajsonobj != null) {
                                                JSONArray leadHistoryDatajsonarr = leadHistoryDatajsonobj.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (leadHistoryDatajsonarr != null && leadHistoryDatajsonarr.length() > 0) {
                                                    for (int i = 0; i < leadHistoryDatajsonarr.length(); i++) {

                                                        JSONObject followupHistorydatajsonobj = leadHistoryDatajsonarr.getJSONObject(i);
                                                        if (followupHistorydatajsonobj != null) {

                                                            FollowupModel followupModel = new FollowupModel();
                                                            // Each remaining field is copied only when present,
                                                            // so missing keys leave the FollowupModel's
                                                            // defaults.
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                if (followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                    followupModel.setResponseType(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                } else {
                                                                    continue;
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                followupModel.setId(followupHistorydatajsonobj.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                followupModel.setLeadId(followupHistorydatajsonobj.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                followupModel.setWhen(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                followupModel.setWhom(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                followupModel.setStatus(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                followupModel.setNotDoneReason(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                followupModel.setResponse(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                            }

                                                            // The chosen entry is stored on the master model and
                                                            // applied to the form. The loop then stops, so later
                                                            // test_drive entries are ignored.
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
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case COLOR:
                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        // Reply to getColor. Unlike the search replies, its data
                                        // is an object whose colors array lists every color of the
                                        // product.
                                        JSONObject colorDataObject = brandJsonObject.getJSONObject("data");

                                        // Fresh collections are created for every reply, so colors
                                        // of an earlier variant do not remain.
                                        colorMap = new LinkedHashMap<>();
                                        colorArray = new ArrayList<>();

                                        colorArray.clear();
                                        colorMap.clear();
                                        colorArray.add(getResources().getString(R.string.prompt_color));


                                        if (colorDataObject != null) {
                                            JSONArray colorsJsonArray = colorDataObject.getJSONArray("colors");

                                            for (int i = 0; i < colorsJsonArray.length(); i++) {
                                                JSONObject brandJsonObject2 = colorsJsonArray.getJSONObject(i);

                                                // only colors of the lead's organization are offered
                                                if (HelperFunction.checkStringEmpty(brandJsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) && brandJsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                    // Kept entries are compared as text. With a lead
                                                    // organization id of 4, an entry whose
                                                    // organization_id is "4" is kept and one with "5" is
                                                    // dropped.
                                                    String brandId = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                    String brand = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                    // The map stores the name in lower case while the
                                                    // list shows it capitalized. Lookups elsewhere
                                                    // lower-case the shown name or compare ignoring case
                                                    // to match the two.
                                                    colorMap.put(brandId, brand.toLowerCase());
                                                    colorArray.add(StringUtils.capitalize(brand));
                                                }
                                            }
                                        }

                                        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                colorArray);
                                        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantColorSpinner.setAdapter(colorAdapter);

                                        // With the product edit switch off, the lead's stored
                                        // color is preselected. Its id is turned into a name
                                        // through colorMap, and the first list entry equal to that
                                        // name, ignoring case, is chosen.
                                        if (!editProductSwitchCompat.isChecked() && leadMasterModel != null) {
                                            if (leadMasterModel.getLeadListingModel() != null) {
                                                if (leadMasterModel.getLeadListingModel().getColorModel() != null) {
                                                    int color = leadMasterModel.getLeadListingModel().getColorModel().getId();
                                                    String colorRetrieved = colorMap.get(String.valueOf(color));
                                                    for (int i = 0; i < colorArray.size(); i++) {
                                                        if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                            variantColorSpinner.setSelection(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            colorAdapter.notifyDataSetChanged();
                                            // return ends processResponse for this reply. When the
                                            // edit switch is on, no stored color is preselected
                                            // and the user must pick one.
                                            return;
                                        }

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                }
            }
        } catch (IllegalStateException iEx) {
            // An IllegalStateException raised anywhere in the handling is logged instead of
            // propagating to the caller of processResponse.
            Log.e(getClass().getName(), iEx.getMessage(), iEx);
        }
    }

    /**
     * Collects the values entered on the form and sends them as a PATCH
     * request that updates the lead.
     */
    private void finalWebCall() {
        // Runs only after the history post returned status "1". The payment group is read through
        // rootView, and localValidation does not check it, so a payment button must already be
        // checked. initValue checks finance or cash when a stored purchase mode exists.
        int selectedpurchasemode = paymentModeRadioGroup.getCheckedRadioButtonId();
        RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
        payment = paymentmode.getText().toString();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        // The prompt at position 0 becomes an empty make year; any real year is sent as its
        // trimmed text.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        // Sent with the POSTTEST method, with _method set to "PATCH" among the pairs further down.
        request.setUrl("https://www.leadserver.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        // drop duplicate variant ids while keeping their order
        Set<String> variantHashSet = new LinkedHashSet<String>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);
        // For ids [12, 15] the pairs become primary_variant_id=12, variant[]=12,
        // color_id[]=colorkey, variant[]=15, color_id[]=" ". Only the first variant carries the
        // chosen color, and the others get a single space.
        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
            for (int i = 0; i < variantIDArrayList.size(); i++) {
                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                }
                nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                if(i == 0){
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                }
                else{
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }
            }
        }
        // Walk-in, tele-in and activity send their reason spinner text as source_of_information.
        // When that text equals the "other" string resource, the typed text goes into
        // other_source_of_information; otherwise that field is a single space.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));
        if (radioid == 0) {
            if (walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
            }
        } else if (radioid == 1) {
            if (teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
            }
        } else if (radioid == 2) {
            if (activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherActivityEditText.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
            }
        } else {
            // Referral, other, and any radioid not handled above send both source fields as empty
            // strings.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), ""));
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        if (firsttimevalue.equalsIgnoreCase("No")) {

            // The existing vehicle's model id is sent only when existingModelKey passes
            // checkStringEmpty. The make year is sent for every "No" answer, even when it is
            // empty.
            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
            }
            // The old vehicle make year is the trimmed makeYear, blanked for the position-0 entry.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYear));
        }
        // Yes sends "1" and the competition model id, No sends "0" and "did not ask" sends "3".
        // With no button checked, an empty value is sent.
        String interestedInCompetition = "";
        if (yesInCompetitionRadioButton.isChecked()) {
            interestedInCompetition = "1";
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
        } else if (noInCompetitionRadioButton.isChecked()) {
            interestedInCompetition = "0";
        } else if (didnotAskRadioButton.isChecked()) {
            interestedInCompetition = "3";
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedInCompetition));
        // A first-time buyer ("Yes") sends is_existing_vehicle "0", and any other answer sends
        // "1".
        if (firsttimevalue.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
        }
        // Only a Yes answer marks the test drive as given; No or no answer sends "0".
        if (testdrivestatus.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }
        String firstname = "";
        String lastname = "";
        // Used only when leadModel has a name. For "alpha beta gamma", splitting on word runs
        // leaves more than one piece, so the last name is "gamma" and the first name is "alpha
        // beta". A single word such as "alpha" becomes the first name with a single space as the
        // last name.
        if (leadModel != null && HelperFunction.checkStringEmpty(leadModel.getName())) {
            String fullname = leadModel.getName();
            if (fullname.split("\\w+").length > 1 && fullname.lastIndexOf(' ') >= 0) {
                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                lastname = " ";
            }
        }
        // The listing's salutation is sent when present, and the listing's first and last names
        // replace the ones split from leadModel whenever they pass checkStringEmpty.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                firstname=leadMasterModel.getLeadListingModel().getFirstName();
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                lastname=leadMasterModel.getLeadListingModel().getLastName();
            }

        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname));
        request.setParamscheck(nameValuePairs);
        // The reply arrives as CREATE_LEAD, which stores the summary and decides where the user
        // goes next.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }


    /**
     * Fills the whole form from leadMasterModel after the LEAD_DETAIL reply. Checking buttons here
     * runs their group listeners, which also set leadsource, radioid, testdrivestatus and
     * firsttimevalue and toggle the linked layouts. It adds up stored answers in
     * currentMandatoryFields, builds the product chips, requests brands, competition brands and
     * colors where needed, and ends by drawing the step 2 indicator.
     */
    private void initValue() {

        if (getActivity() != null) {
            try {
                // The read-only modes disable the whole step layout; nextButton and eprButton are
                // passed along with it.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(step2RegistrationParentLayout, false, nextButton, eprButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step2RegistrationParentLayout, true, nextButton, eprButton);
                }

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                    if (leadListingModel != null) {

                        // The stored source must match one of these case labels exactly. An
                        // unmatched source checks no button and still adds one to
                        // currentMandatoryFields.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            switch (leadListingModel.getLeadSource()) {
                                case "Walk-In":
                                    walkInradioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                        String[] walkInReasonsArray = getResources().getStringArray(R.array.walkin_in_reasons);
                                        int posReason = 0;
                                        // Finds the stored reason's index ignoring case. An
                                        // unmatched reason leaves index 0, the prompt.
                                        for (int i = 0; i < walkInReasonsArray.length; i++) {

                                            if (walkInReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                posReason = i;
                                            }
                                        }
                                        walkInReasonSpinner.setSelection(posReason);

                                        // A reason matching the last array entry is treated as the
                                        // free-text choice, and the stored other text, when
                                        // present, is shown in the box.
                                        if (posReason == walkInReasonsArray.length - 1) {
                                            walkInReasonSpinner.setSelection(walkInReasonsArray.length - 1);
                                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                                otherWalkInEditText.setVisibility(View.VISIBLE);
                                                otherWalkInEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                            }
                                        }
                                    }
                                    leadsource = walkInradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.VISIBLE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Tele-In":
                                    teleInradioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                        String[] teleInReasonsArray = getResources().getStringArray(R.array.tele_in_reasons);
                                        int posReason = 0;
                                        for (int i = 0; i < teleInReasonsArray.length; i++) {

                                            if (teleInReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                posReason = i;
                                            }
                                        }
                                        teleInReasonSpinner.setSelection(posReason);

                                        if (posReason == teleInReasonsArray.length - 1) {
                                            teleInReasonSpinner.setSelection(teleInReasonsArray.length - 1);
                                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                                otherTeleInEditText.setVisibility(View.VISIBLE);
                                                otherTeleInEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                            }
                                        }
                                    }
                                    leadsource = teleInradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.VISIBLE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Activity":
                                    activityradioButton.setChecked(true);
                                    // Activity sets radioid directly as well; checking the button
                                    // has already run the group listener, which sets the same
                                    // value.
                                    radioid = 2;
                                    String[] activityReasonsArray = getResources().getStringArray(R.array.activity_reasons);
                                    int posReason = 0;
                                    for (int i = 0; i < activityReasonsArray.length; i++) {

                                        if (activityReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                            posReason = i;
                                        }
                                    }
                                    activityReasonSpinner.setSelection(posReason);

                                    if (posReason == activityReasonsArray.length - 1) {
                                        activityReasonSpinner.setSelection(activityReasonsArray.length - 1);
                                        if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                            otherActivityEditText.setVisibility(View.VISIBLE);
                                            otherActivityEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                        }
                                    }
                                    leadsource = activityradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.VISIBLE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Referral":
                                    referralradioButton.setChecked(true);
                                    radioid = 3;
                                    referralradioButton.setChecked(true);
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Others":
                                    otherradioButton.setChecked(true);
                                    radioid = 4;
                                    otherradioButton.setChecked(true);
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                            }
                            // One point for a stored lead source, whichever case matched.
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Salutation, first name and last name are capitalized and joined with
                        // spaces, then trimmed. Salutation "mr", first "alpha" and last "beta"
                        // give "Mr Alpha Beta", which fills both the person field and the customer
                        // name.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation())
                                    + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName())
                                    + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            nameEditText.setText(fullName.trim());
                            customerNameValueTextView.setText(fullName.trim());
                        }

                        if (leadMasterModel != null) {

                            String allPhone = "";
                            String allEmail = "";

                            // The first entry is read as a phone number whatever its type. Later
                            // entries are sorted by their type text, "Phone" or "Email". Phone
                            // numbers are masked when the user space masking flag is 1.
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        // the first entry is always treated as a phone number
                                        if (i == 0) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                                // Each value was followed by ", ", so the trailing separator is
                                // removed: values a and b give "a, b".
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail.replaceAll(", $", "").trim();

                                leadmobileValueTextView.setText(allPhone);
                            }

                        }

                        // The DMS id row appears only when the listing has one.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                        }
                        // The assigned person's row appears only when the user space type and the
                        // assigned first name both pass checkStringEmpty. The last name is
                        // appended when present.
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                                scNameLayout.setVisibility(View.VISIBLE);

                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                                }

                                // User type 1 labels the row with the sm_name string; every other
                                // type uses sc_name.
                                if (leadListingModel.getUserType() == 1) {
                                    scNameTextView.setText(getString(R.string.sm_name));
                                } else {
                                    scNameTextView.setText(getString(R.string.sc_name));
                                }

                            } else {

                                scNameLayout.setVisibility(View.GONE);
                            }
                        }
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        // The vehicle line names the product whose variant id equals
                        // primaryVariantID, giving model and variant or "N/a". With no such
                        // product, the text is left unset.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                                    leadVechileNameValueTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVechileNameValueTextView.setText("N/a");
                                    }
                                    break;
                                }
                            }

                        }
                        // "Finance", ignoring case, checks the finance button and every other
                        // stored mode checks cash. Either case adds one point.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                paymentModeRadioGroup.check(R.id.financeRadioButton);
                            } else {
                                paymentModeRadioGroup.check(R.id.cashRadioButton);

                            }
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }


                        // A stored make year above zero is remembered, and the year spinner is
                        // rebuilt so that year is selected.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {
                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }

                        Log.v("TestDriveGiven()", "" + leadListingModel.getIsTestDriveGiven());

                        // Stored value 1 checks Yes and shows the date and person fields, 2 leaves
                        // both buttons unchecked with both layouts hidden, and any other value
                        // checks No and shows the reason layout.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields = currentMandatoryFields + currentMandatoryFields + 3;
                        } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                            yesTestDriveRadioButton.setChecked(false);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                        } else {
                            yesTestDriveRadioButton.setChecked(false);
                            noTestDriveRadioButton.setChecked(true);
                            testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                    }
                    // Stored value 1 checks Yes, shows the competition spinners and loads brands;
                    // 0 checks No; 2 clears the group; any other value checks "did not ask".
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 0) {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);

                    }

                    // These names are matched by the COMPETITIONPRODUCTS and COMPETITIONMODELS
                    // replies, which preselect them when they arrive.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {

                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {

                        existingCompetitonModelName = leadListingModel.getCompetitionModel();

                    }


                    // With value 1 and a stored product, a summary such as "<brand> <model>
                    // <variant>" is built. When that summary passes checkStringEmpty, a "Make
                    // year:" line is appended if known, and the summary is shown with its edit
                    // switch. Otherwise the selectors are shown and brands are loaded.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            // existingBrandName is set before brand() is called, so the BRAND
                            // reply can preselect it. brandkey is kept for the existing vehicle's
                            // brand id in the CREATE_LEAD reply.
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName();
                                brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName();
                                existingVehichleName = existingVehichleName + existingBrandName
                                        + getString(R.string.space_only) + existingModelName + " ";
                            }

                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }

                            if (existingProductModel.getModelID() > 0) {
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName();
                                existingVehichleName = existingVehichleName + existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            // Checking No here runs the first-time-buyer listener before the
                            // summary text is set, so the visibility lines that follow decide the
                            // final layout.
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    existingVehichleName = existingVehichleName + "\nMake year: " + makeYear;
                                }
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(existingVehichleName.trim());
                                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                                existingVehicleLinearLayout.setVisibility(View.GONE);
                                brand();
                            }
                        } else {
                            // No stored product for an owner leaves only the selectors: the group
                            // is checked Yes, the selector layout is shown, and brands are loaded.
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }
                    } else if (leadListingModel.getIsExistingVehicle() == 2) {
                        // Value 2 means no answer: the group is cleared and every existing-vehicle
                        // view is hidden.
                        firstTimeBuyerRadioGroup.clearCheck();
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    } else {
                        // Any other value is treated as a first-time buyer, although the selectors
                        // are shown and brands are loaded.
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }
                    // The group is set again from the stored flag after the branches above. A
                    // branch that checked the opposite button, for example a value of 1 with an
                    // empty summary, ends matching the stored flag.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }

                    }
                    // Starting with the switch off runs its listener, which shows the summary text
                    // view and hides the selectors until the user asks to edit.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    // The primary product is listed first and sets modelkey, and the other
                    // products follow, one per line. For a primary id 12 "X A" and another id 15
                    // "Y B", the text is "X A\nY B", chips are added in that order, and
                    // variantIDArrayList becomes [12, 15].
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        String productNames = "";
                        // primary variant is listed first
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    productNames = productNames + productModel.getModelName() + " ";
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    productNames = productNames + productModel.getVariantName();
                                    if (productModel.getVariantID() > 0) {
                                        initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                    }
                                }
                                if (productModel.getModelID() > 0) {
                                    modelkey = String.valueOf(productModel.getModelID());
                                }
                                productNames = productNames + "\n";
                                break;
                            }
                        }

                        // Products whose variant id equals primaryVariantID are skipped here
                        // because the first loop already added them. Each non-null product still
                        // adds a line break to the text.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() != primaryVariantID) {

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames = productNames + productModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames = productNames + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }

                                }
                                productNames = productNames + "\n";
                            }

                        }

                        // The stored product text is shown and the selectors are hidden. With the
                        // switch off, validation does not ask for a model, engine or variant.
                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);

                    }
                    // step indicator is filled only when all mandatory fields are set
                    if (currentMandatoryFields < totalMandatoryFields) {
                        // The indicator is drawn empty, with the registration text color, while
                        // the count is below the total of 8; otherwise it is drawn filled.
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }
                }

                // Loads colors for the first chip's variant so the COLOR reply can preselect the
                // stored color. An empty list makes get(0) throw inside getColor, which the catch
                // logs, and then no request is sent.
                if (variantIDArrayList != null) {
                    getColor();
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

	/**
	 * Adds a chip for a variant and records its id. Duplicates are dropped from both the chip list
	 * and the id list with insertion-ordered sets, so a repeated chip is dropped as far as Chip
	 * equality treats the two as equal, and a repeated id remains once. A new adapter and chip
	 * layout are set on every call.
	 */
	private void initChipView(String VariantName,String variantkey) {
		carNameTextView.setVisibility(View.VISIBLE);
		mTagList2.add(new Tag(VariantName, variantkey));

		ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
		mTextChipLayout.setAdapter(adapterLayout);
		mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

		// Drop duplicate chips while keeping their order
		Set<Chip> hs = new LinkedHashSet<>();
		hs.addAll(mTagList2);
		mTagList2.clear();
		mTagList2.addAll(hs);


		// The id is recorded only when it passes checkStringEmpty, so a chip can exist without an
		// id in the list that finalWebCall sends.
		if (HelperFunction.checkStringEmpty(variantkey)) {
			variantIDArrayList.add(variantkey);
		}




		// Removing repeated ids while keeping their order keeps the first-added variant at index
		// 0, which finalWebCall sends as primary and getColor loads colors for.
		Set<String> variantHashSet = new LinkedHashSet<>();
		variantHashSet.addAll(variantIDArrayList);
		variantIDArrayList.clear();
		variantIDArrayList.addAll(variantHashSet);

		// The chip view is given the list itself, and the click listener below is set again on
		// each call.
		mTextChipLayout.setChipList(mTagList2);
		mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
			@Override
			public void onChipClick(Chip chip) {
				// Removes only the first id equal, ignoring case, to the chip's variant id, then
				// removes the chip from the view. If the removed id was first, the next id becomes
				// the primary variant.
				if (variantIDArrayList != null
						&& variantIDArrayList.size() > 0) {
					for (int i = 0; i < variantIDArrayList.size(); i++) {
						if (variantIDArrayList.get(i) != null) {
							if (variantIDArrayList.get(i).equalsIgnoreCase(
									String.valueOf(chip.getVariantID()))) {
								variantIDArrayList.remove(i);
								break;
							}
						}
					}
				}
				mTextChipLayout.remove(chip);

				// After removal, colors are reloaded for the new first id when exactly one chip
				// remains and the last picked variant differs from the variant field.
				if (mTagList2.size() == 1
						&& !variant.equalsIgnoreCase(variant_selected)) {


					if (variantIDArrayList != null) {
						getColor();
					}


				}

				if (mTagList2.size() == 1
						&& !variant.equalsIgnoreCase(variant_selected)) {


					if (variantIDArrayList != null) {
						getColor();
					}



				}

			}

		});
	}

	private void getLeadHistory() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// Asks for the lead's full history. The LEAD_HISTORY reply picks the first test_drive
			// entry and passes it to initTestDriveValue.
			request.setUrl("https://www.crm-host.example/lead/" + leadID
					+ "/leadhistory");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
			handler.execute(request);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	private void initTestDriveValue(FollowupModel followupModel) {
		if (followupModel != null
				&& HelperFunction.checkStringEmpty(followupModel.getStatus())) {

			// Status "1" marks a given test drive: Yes is checked, the date, car and person fields
			// are shown, and they are filled from the entry. Any other non-empty status is read as
			// not given, and the stored reason is restored.
			if (followupModel.getStatus().equalsIgnoreCase("1")) {

				yesTestDriveRadioButton.setChecked(true);
				noTestDriveRadioButton.setChecked(false);

				testDriveNoLinearLayout.setVisibility(View.GONE);
				testDriveLinerLayout.setVisibility(View.VISIBLE);
				// The person is written only when the entry has one, which overwrites the customer
				// name initValue put in the same field.
				if (HelperFunction.checkStringEmpty(followupModel
						.getWhom())) {
					nameEditText.setText(followupModel.getWhom().trim());
				}

				if (HelperFunction.checkStringEmpty(followupModel
						.getWhen())) {
					String when = followupModel.getWhen();
					// Only the part before the first whitespace is used. A yyyy-MM-dd date becomes
					// dd-MMM-yyyy, the form finalservice parses back. A value that fails to parse
					// is printed and leaves the field as it was.
					String spittedDate[] = when.split("\\s+");
					if (spittedDate != null && spittedDate.length > 0) {
						if (HelperFunction.checkStringEmpty(spittedDate[0])) {
							try {
								SimpleDateFormat inputDateFormat = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat outputDateFormat = new SimpleDateFormat(
										"dd-MMM-yyyy");
								Date date = inputDateFormat.parse(spittedDate[0]);
								String formattedDate = outputDateFormat
										.format(date);
								whenTestDriveEditText.setText(formattedDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}


				// The response field holds JSON text. Its car_used value is stored in carUsed, and
				// carUsedSpinner is called so the MODEL2 reply can preselect it.
				if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
					String response = followupModel.getResponse();
					JSONObject responseJSON = null;
					try {
						responseJSON = new JSONObject(response);
						if (responseJSON != null) {
							if (HelperFunction.hasJSON(responseJSON,
									WebConstant.RES_LEAD_HISTORY.car_used
											.name())) {
								carUsed = responseJSON
										.getString(WebConstant.RES_LEAD_HISTORY.car_used
												.name());
								carUsedSpinner();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();


					}
				}

			} else {
				if (HelperFunction
						.checkStringEmpty(followupModel.getNotDoneReason())) {
					String[] ownershipArray = getResources().getStringArray(
							R.array.test_drive_no_array);
					int posOwnerShip = 0;

					// Finds the stored reason's index ignoring case. An unmatched reason leaves
					// index 0, and the matching entry with the highest index wins.
					for (int i = 0; i < ownershipArray.length; i++) {
						if (ownershipArray[i].equalsIgnoreCase(followupModel
								.getNotDoneReason())) {
							posOwnerShip = i;
						}
					}


					testDriveNoReasonSpinner.setSelection(posOwnerShip);

					// Index 0 means the stored reason matched no entry after the prompt. The last
					// array entry is then selected and the stored reason, capitalized and trimmed,
					// is shown as free text.
					if(posOwnerShip == 0) {
						testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
						otherReasonEditText.setVisibility(View.VISIBLE);
						otherReasonEditText
								.setText(StringUtils.capitalize(followupModel.getNotDoneReason()
										.trim()));
					}

				}
			}
		}

		// The step header check runs after any history entry, including a null one, so it reflects
		// the fields as filled by initValue and this method.
		TopNavigationValidator validator = new TopNavigationValidator(rootView,
				getActivity(), Step2LeadRegistrationFragment.class.getName(),
				"registration", leadMasterModel);

		validator.checkMandatory();
	}

	private void getColor() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// Colors depend only on the first variant id, so with several chips the color list
			// follows the first chip. The COLOR reply rebuilds colorMap and variantColorSpinner.
			request.setUrl("https://www.crm-host.example/product/"
					+ variantIDArrayList.get(0));
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
}
