/*
 * Drives the second step of a lead booking form: the chosen car variants shown as chips, with a
 * colour, whether a test drive was given, whether the buyer already owns a vehicle and what it is,
 * interest in a competitor, and a cash or finance purchase with its bank and reasons. Picker lists
 * come from server searches. Each search goes through a WebHandler with this fragment as listener
 * and a response type that processResponse switches on. The handler rebuilds the matching spinner
 * as a prompt followed by names and keeps id-to-name maps, which the spinner listeners search by
 * name to recover ids. When a lead id is present, the lead details reply fills the form through
 * initValue, and the lead history then restores the test drive answers. Saving is a chain:
 * localValidation, then finalservice posts the test drive record, its reply triggers finalWebCall
 * to patch the lead, and that reply triggers bookingWebCall and moves on to step three or the
 * dashboard.
 */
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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.utils.HelperFunction;
import android.text.TextUtils;
import android.util.Log;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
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
import android.widget.Toast;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.LogUtils;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.salesdocket.model.PhoneEmailModel;
import java.util.LinkedHashSet;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.text.ParseException;
import java.util.Locale;

/**
 * Implements WebHandlerListener so that every request built here can name this fragment as its
 * listener, and all replies arrive in processResponse. The NumberPicker listener is registered on
 * the payout picker, but its handler does nothing; the picker's value is read directly when the
 * booking is sent.
 */
public class Step2LeadBookingFragment extends Fragment
        implements WebHandlerListener,
        NumberPicker.OnValueChangeListener {

    /**
     * Argument keys written by the two-string factory and read back in onCreate into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * Argument key for the notification id, which is passed on unchanged to the step header helper
     * and to Step3LeadBookingFragment.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";


    /**
     * initView binds this field and mTextChipLayout to the same R.id.carNameTextView, so both
     * refer to one chip view: initChipView makes it visible through this field and fills it
     * through the other.
     */
    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    /**
     * Lead data the form is built from. It comes first from the "model" argument and is replaced
     * by HelperFunction.getLeadMasterModel when the LEAD_DETAIL reply arrives. Names, phone,
     * products, booking and follow-ups are all read from it when restoring and sending.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Set from the id field of the CREATE_LEAD reply's data entries; when there are several
     * entries, the last one wins.
     */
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

    /**
     * Display lists for the spinners. Where a reply handler builds one, index 0 holds a prompt
     * string and the names follow in the order the server sent them, so spinner position p matches
     * list index p and position 0 always means nothing chosen.
     */
    private ArrayList<String> segmentArray, modelArray, modelArray2, modelArray3, variantArray, variantArray2, localityArray, bankArray, brandArray2, brandArray3, colorArray, engineArray;
    private Spinner segmentSpinner, modelSpinner, modelExistingSpinner, variantSpinner, variantColorSpinner,
            brandIdSpinner, modelIdSpinner, engineSpinner,makeYearSpinner;
    public Spinner variantExistingSpinner;

    /**
     * Ids recovered by searching the maps for the selected display name. A lookup that finds no
     * match leaves the previous value in place, so a key can outlive the selection it came from.
     */
    private String segment_selected, model_selected, localitykey, modelkey, variant_selected, color_selected, variant_selected2, variantkey, variantkey2, bankkey, enginekey, brandIDkey, colorkey, engine_selected, bank_selected;
    private String segmentkey;
    private String locality_selected;
    private SwitchCompat editExistingVehicleSwitchCompat,editProductSwitchCompat;

    public Spinner brandSpinner;
    String brandkey;




    private String city_selected;
    private String citykey;


    /**
     * Segment id to segment name, rebuilt by each SEGMENT reply. The spinner shows capitalized
     * names, and the listener matches them back ignoring case.
     */
    private LinkedHashMap<String, String> segmentMap;
    /**
     * Per-spinner counts of onItemSelected callbacks. Each listener increments its own count and
     * acts only once it passes a threshold, so the first callbacks a spinner reports do nothing.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    private int checkModelCount2;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkExistingModelCount = 0;
    int checkColorCount = 0;
    int checkBankCount = 0;

    /**
     * Shows the nums strings. Its integer value is an index into nums, from 0 to 25.
     */
    private NumberPicker payoutPercentageNumberPicker;

    String carSelected;

    /**
     * firsttimevalue holds the label of the checked first-time-buyer button, and the save code
     * compares it with "Yes" and "No". financeFromTypeValue holds the label of the checked
     * finance-source button and decides which booking fields are sent.
     */
    private String firsttimevalue, financeFromTypeValue;

    /**
     * Lead id taken from the lead listing when it is positive. It is used in every lead, history,
     * approval and booking request, and stays 0 when the fragment was opened without a lead.
     */
    private int leadID;
    /**
     * Chips for the variants currently chosen. initChipView appends to this list and removes
     * duplicates, and the variant and chip-click handlers compare its size with 1 to decide
     * whether to reload colours.
     */
    ArrayList<Chip> mTagList2;
    String mbrandid;

    private String existingCompetitonModelName;
    private String existingModelKey;
    private LinearLayout existingVehicleLinearLayout;
    private TextView existingVehicleNameTextView;
    /**
     * Chooses where the CREATE_LEAD reply navigates: true (set by the eprButton) goes to the
     * dashboard with a "Data saved" toast, false (set by Next) goes to step three.
     */
    boolean isSaveClicked = false;
    private boolean isExchange;
    private Button cancelButton;
    Button eprButton;
    private String existingModelName;

    /**
     * Summary built when the lead patch succeeds (car name, existing vehicle details) and attached
     * to leadMasterModel before moving on.
     */
    LeadModel leadModel = new LeadModel();
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonBrandName;
    int engine_position;
    private View rootView;
    private LinearLayout payoutPercentageLayout;
    int checkEngineCount=0;

    /**
     * Primary variant id from the lead listing. initValue uses it to list the primary product
     * first in the saved-products text.
     */
    int primaryVariantID=0;

    /**
     * Car name restored from the test drive history. When set, the MODEL2 reply preselects it in
     * the car-used spinner instead of the lead's first model.
     */
    private String carUsed;

    private TextInputLayout dsaContactTextInputLayout;
    private TextInputLayout purchaseValeTextInputLayout;

    int checkBrandCount=0;

    /**
     * Payout percentage labels, built by setdata: "0", then "0.1" up to "2.5", 26 entries in all.
     */
    private String[] nums;

    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();

    /**
     * Form key sent once per chosen variant. Repeating the same "[]" key carries a list in
     * name-value pairs.
     */
    private String variantid = "variant[]";

    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();

    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();

    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();

    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";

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
     * Threshold for the step-two indicator: when currentMandatoryFields is below 8 after
     * initValue, the step button is drawn as an empty circle.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;

    /**
     * Label of the checked purchase-mode button ("Finance" or the cash label). It stays "" until a
     * choice is made, which makes the finance checks in localValidation and bookingWebCall skip.
     */
    private String payment = "";
    private int radioid = 0;

    /**
     * Sent as is_existing_vehicle: "0" when the first-time-buyer answer is "Yes", "1" for any
     * other answer.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";

    /**
     * Sent as is_testdrive_given: "1" when testdrivestatus is "Yes", otherwise "0".
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private RadioGroup financeFromRadioGroup;

    /**
     * Booking id from the lead's booking model. When it is above 0, bookingWebCall updates that
     * booking; otherwise it creates one.
     */
    private int bookingId = 0;
    /**
     * The lead's saved variant name, set while preselecting in the VARIANT reply. The variant
     * listener and chip removal reload colours only when the current selection differs from it.
     */
    private String variant;
    /**
     * Ids of the chosen variants, kept in the same order as the chips and without duplicates. The
     * first id is sent as the primary variant with the colour, and getColor loads colours for it.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    /**
     * Make year of the existing vehicle. initValue restores it so populateYearSpinner can
     * preselect it, and finalWebCall rewrites it from the spinner before sending.
     */
    private String makeYear;


    /**
     * Colour id to lower-cased colour name, holding only colours whose organization matches the
     * lead's organization.
     */
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    /**
     * Form key repeated once per ticked finance reason.
     */
    private String finance_reason = "finance_reason[]";

    public static String brand = "1";
    /**
     * Label of the checked test drive button. It starts as "", so neither the "Yes" nor the "No"
     * branch of localValidation runs until a choice is made.
     */
    private String testdrivestatus = "";
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();

    public String modelkey2;
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private String modelKey3;

    /**
     * Creates the fragment with two plain string arguments and no lead model, so the lead-detail
     * request in onCreateView does not run.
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
     * Creates the fragment for a lead. The model is stored as a Serializable under "model" and
     * read back in onCreate.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the model-only factory, and also stores the notification id so it can be passed on
     * to later steps.
     */
    public static Step2LeadBookingFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step2LeadBookingFragment fragment = new Step2LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads arguments only when a bundle was set. Without one, leadMasterModel stays null, and
        // Next then does nothing.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);


            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);

            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);


            // Restores the lead model passed by the factories. It is null when the two-string
            // factory was used.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");



        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout and keeps the root in rootView, because listeners and validation
        // later find checked radio buttons by id through it.
        rootView = inflater.inflate(R.layout.fragment_step2_lead_booking, container, false);
        // Binds every view field. It must run before setdata and the listener setup, which all use
        // these fields.
        initView(rootView);
        // Fills the payout picker with nums before any booking data is restored, because initValue
        // sets the picker to an index into nums.
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Requests the lead details only for a real lead id above 0. The LEAD_DETAIL reply then
        // runs initValue and asks for the lead history.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Builds the step header for this class, passing the lead model and notification id.
        new HeaderStepsBookingUtils(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), leadMasterModel, notificationID);
        HelperFunction.hideKeyboard(getActivity());
        // Year list: a prompt followed by years counting down from the current year.
        populateYearSpinner();
        // Gives each spinner a static resource list as a placeholder. The server replies later
        // replace these adapters. The listeners are attached after this, so setting these adapters
        // does not run them.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(bankNameSpinner, R.array.bankname_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);


        // Shows the test drive detail block for Yes, or the reason block for No, and stores the
        // button label in testdrivestatus.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = yesTestDriveRadioButton.getText().toString();
                    // Marks the group with the "Selected" tag that localValidation later passes to
                    // checkRadioGroupSelection for this group.
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = noTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");

                }

            }
        });

        // Keeps the existing-vehicle blocks in line with the first-time-buyer answer. Yes hides
        // them all and turns the edit switch off; No shows either the saved summary or the
        // pickers.
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.yesFirstTimeBuyerRadioButton) {
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    // Turning the switch off here runs its own listener, which shows the summary
                    // text again, so the summary is then hidden again by the line above only if
                    // that listener does not undo it; the three hide calls come first so the block
                    // is gone either way.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.noFirstTimeBuyerRadioButton) {

                    // If the saved summary text passes checkStringEmpty, the summary and its edit
                    // switch show and the pickers stay hidden; otherwise the pickers show
                    // directly, because there is nothing saved to display.
                    if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {
                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                        existingVehicleNameTextView.setVisibility(View.VISIBLE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                    } else {
                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    }
                    firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");

                }

            }
        });


        // Opens a date picker tied to the test drive date field. Its output has to be in the
        // dd-MMM-yyyy form that finalservice parses.
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });


        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Counts callbacks so that only the third and later ones act: the first call makes
                // the count 1, the second 2, and from the third (3 > 2) on the selection is
                // processed.
                segemntcount++;
                if (segemntcount > 2) {
                    // An item was selected. You can retrieve the selected item using
                    // parent.getItemAtPosition(pos)
                    if (pos == 0 && parent != null && parent.getChildAt(0) != null) {
                        TextView textview = (TextView) parent.getChildAt(0).findViewById(android.R.id
                                .text1);
                        textview.setTextColor(getResources().getColor(R.color.lighter_gray));
                        populateSpinner(variantSpinner, R.array.variant_array);
                        populateSpinner(modelSpinner, R.array.model_array);
                    }
                    if (pos != 0) {
                        // Reverse lookup: every map entry whose name equals the selection,
                        // ignoring case, sets segmentkey, so the last match wins. If none matches,
                        // segmentkey keeps its earlier value.
                        segment_selected = segmentSpinner.getItemAtPosition(pos).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                for (String key : segmentMap.keySet()) {
                                    String value = segmentMap.get(key);
                                    if (value.equalsIgnoreCase(segment_selected))
                                        segmentkey = key;
                                }
                            }
                            // Once a segment id is known, the variant list is reset and the model
                            // list is requested again.
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);
                                modelSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Same threshold as the segment spinner: only the third and later callbacks act.
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (pos > 0) {

                        model_selected = modelSpinner.getItemAtPosition(pos).toString();
                        if (model_selected != null) {
                            // Finds the model id for the chosen name. When several ids share a
                            // name, the last one in map order wins.
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (String key : modelMap.keySet()) {
                                    String value = modelMap.get(key);
                                    if (value.equalsIgnoreCase(model_selected)) {
                                        modelkey = key;
                                    }
                                }
                            }
                            // A model id starts the chain model, then engine types, then variants:
                            // the ENGINE_TYPE reply fills the engine spinner, whose listener then
                            // requests variants.
                            if (modelkey != null) {
                                populateEngineSpinner();
                            }


                        }

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //Getting selected value from spinner
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)

                String brand_selected = parent.getItemAtPosition(pos).toString();
                checkbrandCount++;

                // Acts from the third callback on, then maps the brand name back to its id through
                // brandMap2.
                if (checkbrandCount > 2) {
                    if (brand_selected != null && brandMap2 != null) {
                        if (brandMap2.containsValue(brand_selected)) {
                            for (String key : brandMap2.keySet()) {
                                String value = brandMap2.get(key);
                                if (value.equalsIgnoreCase(brand_selected)) {
                                    brandkey = key;
                                }
                            }
                        }
                        // Requests this brand's models across all organisations, but only when
                        // brandkey passes checkStringEmpty. The PRODUCT reply fills the
                        // existing-model spinner.
                        if (HelperFunction.checkStringEmpty(brandkey)) {
                            getModelsByBrand();
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                //getting selected value from spinner
                String modelSelected = parent.getItemAtPosition(pos).toString();
                // Acts from the third callback. The existing model's id drives the VARIANT2
                // request for its variants.
                checkExistingModelCount++;
                if (checkExistingModelCount > 2) {
                    if (modelSelected != null && existingModelMap != null) {
                        if (existingModelMap.containsValue(modelSelected)) {
                            for (String key : existingModelMap.keySet()) {
                                String value = existingModelMap.get(key);
                                if (value.equalsIgnoreCase(modelSelected)) {
                                    existingModelKey = key;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(existingModelKey)) {
                            variantFirstTimeSpinner();
                        }
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });


        // Created here, before the variant listener that adds chips and before any reply can call
        // initChipView, which appends to this list.
        mTagList2 = new ArrayList<>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Acts from the third callback, and only for a real variant (position above 0).
                checkVariantCount++;
                if (checkVariantCount > 2) {

                    if (pos > 0) {
                        variant_selected = parent.getItemAtPosition(pos).toString();
                        if (variant_selected != null) {
                            // Maps the variant name to its id through variantMap, which the latest
                            // VARIANT reply rebuilt.
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (String key : variantMap.keySet()) {
                                    String value = variantMap.get(key);
                                    if (value.equalsIgnoreCase(variant_selected)) {
                                        variantkey = key;
                                    }
                                }
                            }

                            // Adds a chip labelled with the model and variant names and records
                            // the id in variantIDArrayList. Repeating the same variant does not
                            // duplicate it, because initChipView removes duplicates.
                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                initChipView(model_selected + " " + variant_selected, variantkey);
                            }

                            // Colours are reloaded only when exactly one chip is present and the
                            // chosen variant differs from the lead's saved one, ignoring case;
                            // StringUtils.equalsIgnoreCase treats two nulls as equal. With two or
                            // more chips the colour list is left alone.
                            if (mTagList2.size() == 1 && !StringUtils.equalsIgnoreCase(variant, variant_selected)) {
                                if (variantIDArrayList != null)
                                    getColor();
                            }
                        }

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Acts from the third callback, and only on a real variant. The id found here is
                // sent later as the existing vehicle's variant id.
                checkVariantCount2++;
                if (checkVariantCount2 > 2) {
                    if (pos > 0) {

                        variant_selected2 = parent.getItemAtPosition(pos).toString();
                        if (variant_selected2 != null && variantMap2 != null) {
                            if (variantMap2.containsValue(variant_selected2)) {
                                for (String key : variantMap2.keySet()) {
                                    String value = variantMap2.get(key);
                                    if (value.equalsIgnoreCase(variant_selected2)) {
                                        variantkey2 = key;
                                    }
                                }
                            }


                        }

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // Acts from the third callback, and only on a real colour.
                checkColorCount++;
                if (checkColorCount > 2) {

                    if (pos > 0) {
                        color_selected = parent.getItemAtPosition(pos).toString();
                        // colorMap stores lower-cased names while the spinner shows capitalized
                        // ones, so the selection is lower-cased before containsValue and compared
                        // ignoring case in the loop.
                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {
                            for (String key : colorMap.keySet()) {
                                String value = colorMap.get(key);
                                if (value.equalsIgnoreCase(color_selected))
                                    colorkey = key;
                            }
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // This counter is incremented, but no threshold is checked, so every real bank
                // selection is processed, including ones made by code.
                checkBankCount++;

                if (pos > 0) {
                    bank_selected = parent.getItemAtPosition(pos).toString();

                    if (bank_selected != null) {
                        // Finds the bank id for the chosen name. A name missing from bankListMap
                        // leaves bankkey as it was.
                        if (bankListMap != null && bankListMap.containsValue(bank_selected)) {
                            for (String key : bankListMap.keySet()) {
                                String value = bankListMap.get(key);
                                if (value.equalsIgnoreCase(bank_selected)) {
                                    bankkey = key;
                                }
                            }
                        }

                        // Reads the checked finance-source button. getCheckedRadioButtonId gives
                        // -1 when none is checked, and then the other-bank field is left as it is.
                        int purchaseModeID = financeFromRadioGroup.getCheckedRadioButtonId();
                        if (purchaseModeID != -1) { // -1 means no radiobutton being
                            // selected
                            RadioButton rb = (RadioButton) rootView.findViewById(purchaseModeID);
                            String financeFromTypeValue = rb.getText().toString();
                            // The free-text other-bank field is shown only for the three finance
                            // sources and only when the chosen bank is the "others" entry; any
                            // other bank hides it.
                            if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(financeFromTypeValue) && (financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self") || financeFromTypeValue.equalsIgnoreCase("DSA"))) {
                                if (bank_selected.equalsIgnoreCase(getString(R.string.others))) {
                                    otherBankLayout.setVisibility(View.VISIBLE);
                                } else {
                                    otherBankLayout.setVisibility(View.GONE);
                                }

                            }

                        }


                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A click listener rather than a change listener, so it runs on user taps only. Each tap
        // requests the car list for the car-used spinner (MODEL2).
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });


        // Each tap on No requests the full brand list, so the existing-vehicle brand spinner is
        // filled before the user picks from it.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a lead model. The checks below decide whether to save or
                // to go to step three without saving.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // With an approval record, a status above 1 means the form is editable, so
                        // it is validated and saved. Any other status skips saving and opens step
                        // three directly.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        } else {
                            Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step3LeadBookingFragment.class.getName());
                        }
                    } else if (leadMasterModel.getFollowupModels() != null && !leadMasterModel.getFollowupModels().isEmpty() && "booked".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())) {
                        Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                        ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step2LeadBookingFragment.class.getName());

                    } else if (localValidation()) {
                        isSaveClicked = false;
                        finalservice();
                    }
                }
            }
        });

        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation and save chain as Next, but isSaveClicked is true, so the final
                // reply shows "Data saved" and returns to the dashboard.
                if (localValidation()) {
                    isSaveClicked = true;
                    finalservice();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves the booking flow without saving anything and loads the dashboard.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

            }
        });


        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                // The free-text reason field appears only when the chosen reason reads "Others",
                // ignoring case. The prompt at position 0 hides it.
                if (pos > 0) {
                    otherReason = parentView.getItemAtPosition(pos).toString();
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (pos == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Switching on replaces the saved-product text with the pickers and requests the
                // model list. Switching off only swaps the views back; chips and chosen ids stay
                // as they are.
                if (isCheck) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                    modelSpinner();
                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);

                }
            }
        });


        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Switching on hides the saved existing-vehicle summary, shows the pickers and
                // requests the brand list. Switching off shows the summary again.
                if (isCheck) {
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    brand();

                } else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });


        purchaseModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.cashPurchaseModeRadioButton) {
                    financeFromRadioGroup.clearCheck();
                    financeFromLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.GONE);
                    // Stores the cash label in payment. The finance checks compare payment with
                    // "Finance", so they are skipped for cash.
                    payment = cashPurchaseModeRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                    // Removes the "Selected" mark from the finance-source group, so a later switch
                    // back to finance must pick a source again.
                    HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.financePurchaseModeRadioButton) {
                    // Finance shows the source choice but keeps the bank, payout and amount blocks
                    // hidden until a source is picked.
                    financeFromLinearLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.GONE);
                    payment = financePurchaseModeRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");

                }

            }
        });

        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.inHouseRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    financeFromTypeValue = inHouseRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                    // Every source change requests the bank list again. The GET_BANK_DETAIL reply
                    // rebuilds the bank spinner and restores the saved bank.
                    getBanksList();


                } else if (optionID == R.id.selfRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    financeFromTypeValue = selfRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                    getBanksList();

                } else if (optionID == R.id.dsaRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.VISIBLE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    financeFromTypeValue = dsaRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                    getBanksList();
                }

            }
        });

        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //Getting selected value from spinner
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                checkEngineCount++;
                // Acts from the third callback and on a real engine type only.
                if (checkEngineCount > 2) {
                    if (pos > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(pos).toString();
                        engine_position = pos;
                        if (engine_selected != null) {
                            // Engine types have no id map: the displayed text itself is sent as
                            // the engine_type filter.
                            enginekey = engine_selected;
                            if (enginekey != null) {
                                // Requests variants for the model and engine type, then resets the
                                // variant spinner to the static list until the VARIANT reply
                                // replaces that adapter.
                                variantSpinner();
                                populateSpinner(variantSpinner, R.array.variant_array);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // Each of the three options only applies the "Selected" mark to the group. Showing
                // the competition pickers is done by the per-button click listeners below.
                switch (optionID) {
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.didnotAskRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;

                }
            }
        });


        // Yes shows the competitor brand and model pickers and requests all competitor products to
        // fill the brand list.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });

        // No hides the competitor pickers. Their earlier selections stay but are not checked by
        // validation, which looks at them only for Yes.
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);

            }
        });

        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });


        // This spinner's threshold is lower than the others: it acts from the second callback
        // (count 2 > 1).
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //Getting selected value from spinner
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                String brandselected = brandIdSpinner.getItemAtPosition(pos).toString();
                checkBrandCount++;
                if (checkBrandCount > 1) {
                    if (pos > 0) {
                        // Finds the competitor brand id in brandMap3. Several ids can share a name
                        // in that map, and the last match wins.
                        if (brandselected != null && brandMap3 != null) {
                            if (brandMap3.containsValue(brandselected)) {
                                for (String key : brandMap3.keySet()) {
                                    String value = brandMap3.get(key);
                                    if (value.equalsIgnoreCase(brandselected)) {
                                        brandIDkey = key;
                                    }
                                }
                            }
                            // Requests the models of that competitor brand, which fill
                            // modelIdSpinner through the COMPETITIONMODELS reply.
                            if (HelperFunction.checkStringEmpty(brandIDkey))
                                competitionModelSpinner(brandIDkey);
                        }
                    } else {
                        // Choosing the prompt puts the model spinner back to its static list, so
                        // no stale competitor model stays visible.
                        populateSpinner(modelIdSpinner, R.array.model_array);
                    }

                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //Getting selected value from spinner
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                String modelSelected;
                // Acts from the third callback. The id found is sent as
                // interested_competition_model_id when Yes is checked.
                checkModelCount2++;
                if (checkModelCount2 > 2) {
                    if (pos > 0) {

                        modelSelected = parent.getItemAtPosition(pos).toString();
                        if (modelSelected != null && modelMap3 != null) {
                            if (modelMap3.containsValue(modelSelected)) {
                                for (String key : modelMap3.keySet()) {
                                    String value = modelMap3.get(key);
                                    if (value.equalsIgnoreCase(modelSelected)) {
                                        modelKey3 = key;
                                    }
                                }
                            }

                        }


                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Installs a change listener on the competition group that applies the "Selected" mark for
        // each of the three options.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.yesInCompetitionRadioButton) {
                    HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");


                } else if (optionID == R.id.noInCompetitionRadioButton) {

                    HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");


                } else if (optionID == R.id.didnotAskRadioButton) {
                    HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                }

            }
        });
        // Returns the view whose fields and listeners were all set up above. Lead data is filled
        // in later by the replies.
        return rootView;
    }


	/**
	 * Populate competition brand spinner with all competition products.
	 */
	private void populateCompetitionBrandSpinner() {
		// All request helpers share this pattern: a GET with this fragment as listener and a
		// response type that tells processResponse which spinner to rebuild. An exception while
		// building or starting the request is only logged, and the spinner keeps its current
		// adapter.
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/competitionproduct/allproducts");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 *
	 * @param brandIDkey
	 *            Model spinner list according to brand
	 */
	private void competitionModelSpinner(String brandIDkey) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// The competitor brand id goes into the path. The empty params object adds no query
			// values.
			request.setUrl("https://www.appserver.example/competitionproduct/" + brandIDkey
					+"/products");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate variant list of the existing model from all organisations.
	 */
	private void variantFirstTimeSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			// Asks for variants across all organisations ("no" for current organisation only),
			// because an existing vehicle may come from anywhere. If existingModelKey is null,
			// toString throws, the catch logs it and no request is sent.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(),
					existingModelKey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate model spinner list for the selected brand from all organisations.
	 */
	private void getModelsByBrand() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			// Returns products (models) of the brand in brandkey from every organisation. A null
			// brandkey throws inside the try, so nothing is sent.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Model SPinner list
	 */
	private void modelSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			// Lists products of the current organisation only. Neither a segment nor a brand is
			// sent as a filter.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Engine Spinner list.
	 */
	private void populateEngineSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			// Asks for the distinct engine types of the chosen model within the current
			// organisation. With org.json, putting a null modelkey removes the key instead of
			// storing it.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					WebConstant.REQ_PARAM_FILTER.engine_type.name());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate color spinner Based on VariantModel(VariantSpinner)
	 */
	private void getColor() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// Colours are always loaded for the first chosen variant id. If the list is empty,
			// get(0) throws, the catch logs it and no request is sent.
			request.setUrl("https://www.appserver.example/product/" + variantIDArrayList.get(0));
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Bank SPinner List
	 */
	public void getBanksList() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// Public and parameterless, so it is also called from the COLOR reply handler after
			// restoring the colour.
			request.setUrl("https://www.appserver.example/bank/listall");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Validates the edit text fields, spinners and radio groups of the form.
	 */
	private boolean localValidation() {
		// Stays false throughout. Each check that fails shows a toast (and usually moves focus)
		// and returns it at once, so checks run in order and only the first problem is reported.
		// Only the final line returns true.
		boolean isValidated = false;
		final String when = whenTestDriveEditText.getText().toString();
		final String towhom = nameEditText.getText().toString();

		final String otherReasons = otherReasonEditText.getText().toString();

		// The product pickers are required only while the edit switch is on. With it off, the
		// saved products and chip ids are used as they are.
		if (editProductSwitchCompat.isChecked()) {
			if (modelSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
				modelSpinner.requestFocus();
				return isValidated;
			} else if (engineSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
				engineSpinner.setFocusableInTouchMode(true);
				engineSpinner.requestFocus();
				return isValidated;
			} else if (variantSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.requestFocus();
				return isValidated;
			} else if (variantIDArrayList == null) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.setFocusableInTouchMode(true);
				variantSpinner.requestFocus();
				return isValidated;
			} else if (variantIDArrayList.size() <= 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.setFocusableInTouchMode(true);
				variantSpinner.requestFocus();
				return isValidated;
			}
		}
		// A colour is required in every case, because the colour id is sent with the primary
		// variant and the booking.
		if (variantColorSpinner.getSelectedItemPosition() == 0) {
			HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
			variantColorSpinner.requestFocus();
			return isValidated;
		}

		// "Yes" is compared exactly and "No" ignoring case. An empty testdrivestatus matches
		// neither, and the radio group check below then reports the missing answer.
		if (testdrivestatus.equals("Yes")) {

			if (null == when || TextUtils.isEmpty(when)) {
				HelperFunction.makeToast(getActivity(), "Select When Date");
				return isValidated;
			}
			// Position 0 is the prompt of the car-used list built by the MODEL2 reply.
			if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), "Select car used");
				return isValidated;
			}
			if (!HelperFunction.checkEditTextField(towhom, nameEditText,
					"To whom should be filled")) {
				return false;
			}
			currentMandatoryFields = currentMandatoryFields
					+ currentMandatoryFields + 3;
		} else if (testdrivestatus.equalsIgnoreCase("No")) {
			if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
				testDriveNoReasonSpinner.requestFocus();
				return isValidated;
			} else {
				// With the "others" reason, the free-text field must be filled; checkEditTextField
				// reports the problem on that field.
				if (testDriveNoReasonSpinner.getSelectedItem().toString()
						.equalsIgnoreCase("others")) {
					if (!HelperFunction.checkEditTextField(otherReasons,
							otherReasonEditText, "Enter reason")) {
						return false;
					}
				}
			}
		}

		// The four answer groups are checked in order: test drive, competition interest,
		// first-time buyer, purchase mode. The finance-source group is required only when payment
		// is "Finance".
		if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup,
				getActivity(), "Selected", R.string.test_drive_given_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(
				InterestedInCompetitionRadioGroup, getActivity(), "Selected",
				R.string.interested_competition_option_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(
				firstTimeBuyerRadioGroup, getActivity(), "Selected",
				R.string.first_time_buyer_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected", R.string.from_purchase_message)) {
			return isValidated;
		} else if (payment.equalsIgnoreCase("Finance") && !HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
			return isValidated;
		}

		if (HelperFunction.checkStringEmpty(payment)) {
			if (payment.equalsIgnoreCase("Finance")) {
				int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
				if (financeFromTypeID != -1) {
					RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
					String financeFromTypeValue = financeFromType.getText().toString();
					if (HelperFunction.checkStringEmpty(financeFromTypeValue) && financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self") || financeFromTypeValue.equalsIgnoreCase("DSA")) {
						// For the three finance sources a bank must be chosen; position 0 is the
						// prompt row added by the bank reply.
						if (bankNameSpinner.getSelectedItemPosition() == 0) {
							HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
							bankNameSpinner.requestFocus();
							return isValidated;
						} else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
							String otherBankValue = otherBankEditText.getText().toString();
							if (!HelperFunction.checkEditTextField(otherBankValue, otherBankEditText, "Enter Other")) {
								return isValidated;
							}
						}
					}
				}
			}
		}
		// Compares with the string resource for finance, while the other checks use the literal
		// "Finance". For finance, a disbursal amount is required.
		if (payment.equalsIgnoreCase(getString(R.string.finance))) {
			if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
				return isValidated;
			}
		}


		// The reason block is visible only for Self and DSA, so these checks depend on the
		// finance-source listener having set financeFromTypeValue.
		if (reasonLayout.getVisibility() == View.VISIBLE) {
			if (!this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.inhouse))) {
				if (this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.self))) {
					// For Self, at least one of four reasons must be ticked. For example, only
					// own-banker ticked gives a count of 1, so validation moves on to the
					// disbursal amount.
					int selectedcount = 0;
					if (dsaBetterRateOutsideCheckBox.isChecked()) {
						selectedcount++;
					}
					if (ownBankerCheckBox.isChecked()) {
						selectedcount++;
					}
					if (lessPaperCheckBox.isChecked()) {
						selectedcount++;
					}
					if (betterTermsCheckBox.isChecked()) {
						selectedcount++;
					}

					if (selectedcount == 0) {
						HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_self_reason));
						reasonLayout.requestFocus();
						return isValidated;
					} else {
						if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
							return isValidated;
						}
					}
				} else if (this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.dsa))) {
					// For DSA, the count covers five boxes, including direct-DSA. A count of 0
					// stops with the DSA reason prompt.
					int selectedcount = 0;
					if (dsaBetterRateOutsideCheckBox.isChecked()) {
						selectedcount++;
					}

					if (ownBankerCheckBox.isChecked()) {
						selectedcount++;
					}

					if (lessPaperCheckBox.isChecked()) {
						selectedcount++;
					}

					if (betterTermsCheckBox.isChecked()) {
						selectedcount++;
					}
					if (directDSACaseCheckBox.isChecked()) {
						selectedcount++;
					}

					if (selectedcount == 0) {
						HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_dsa_reason));
						reasonLayout.requestFocus();
						return isValidated;
					} else {
						if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
							return isValidated;
						}
					}
				}
			}
		}
		// Looks up the checked competition button by id through rootView. For "Yes", both
		// competitor brand and model must be chosen (positions above 0).
		int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
		RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
		if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
			if (brandIdSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
				return isValidated;
			}

			if (modelIdSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
				return isValidated;
			}
		}

		if (firsttimevalue.equalsIgnoreCase("No")) {
			variantExistingSpinner.getSelectedItem().toString();
			// The existing vehicle's brand, model and year are required when the edit switch is
			// shown and on, or when the picker layout is visible, as it is for a new entry. A
			// saved summary with the switch off needs nothing.
			if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE
					&& editExistingVehicleSwitchCompat.isChecked()) {
				if (brandSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
					brandSpinner.requestFocus();
					return isValidated;
				} else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
					modelExistingSpinner.requestFocus();
					return isValidated;
				} else if (makeYearSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
					makeYearSpinner.requestFocus();
					return isValidated;
				}
			} else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
				if (brandSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
					brandSpinner.requestFocus();
					return isValidated;
				} else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
					modelExistingSpinner.requestFocus();
					return isValidated;
				} else if (makeYearSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
					makeYearSpinner.requestFocus();
					return isValidated;
				}
			}
		}
		// Every check passed.
		return true;
	}

	/**
	 * Populate variant SpinnerBased on model and engine type and against
	 * organisation
	 */
	private void variantSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			// Asks for variants of the chosen model with the chosen engine type in the current
			// organisation. A null modelkey makes toString throw, and the catch logs it.
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

    /**
     * Binds every view field by id. It must run before any listener or reply touches these fields.
     * carNameTextView and mTextChipLayout both bind to R.id.carNameTextView.
     */
    private void initView(View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        firstTimeBuyerRadioGroup = (RadioGroup) rootView.findViewById(R.id.firstTimeBuyerRadioGroup);
        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);
        yesFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.yesFirstTimeBuyerRadioButton);
        noFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.noFirstTimeBuyerRadioButton);
        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        eprButton = (Button) rootView.findViewById(R.id.eprButton);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);
        editProductSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editProductSwitchCompat);
        carNameOldTextView = (TextView) rootView.findViewById(R.id.carNameOldTextView);
        productDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.productDetailsLinearLayout);
        editExistingVehicleSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editExistingVehicleSwitchCompat);
        selectExistingVehicleLayout = (LinearLayout) rootView.findViewById(R.id.selectExistingVehicleLayout);
        existingVehicleNameTextView = (TextView) rootView.findViewById(R.id.existingVehicleNameTextView);
        variantColorSpinner = (Spinner) rootView.findViewById(R.id.variantColorSpinner);
        purchaseModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.purchaseModeRadioGroup);
        cashPurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.cashPurchaseModeRadioButton);
        financePurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.financePurchaseModeRadioButton);
        financeFromLinearLayout = (LinearLayout) rootView.findViewById(R.id.financeFromLinearLayout);
        financeFromRadioGroup = (RadioGroup) rootView.findViewById(R.id.financeFromRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        selfRadioButton = (RadioButton) rootView.findViewById(R.id.selfRadioButton);
        dsaRadioButton = (RadioButton) rootView.findViewById(R.id.dsaRadioButton);
        purchaseValeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.purchaseValeTextInputLayout);
        purchaseValueEditText = (EditText) rootView.findViewById(R.id.purchaseValueEditText);
        bankNameSpinner = (Spinner) rootView.findViewById(R.id.bankNameSpinner);
        dsaDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.dsaDetailLinearLayout);
        dsaNameSpinner = (EditText) rootView.findViewById(R.id.dsaNameSpinner);
        dsaContactTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.dsaContactTextInputLayout);
        dsaContactNoEditText = (EditText) rootView.findViewById(R.id.dsaContactNoEditText);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        directDSACaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        dsaBetterRateOutsideCheckBox = (CheckBox) rootView.findViewById(R.id.dsaBetterRateOutsideCheckBox);
        ownBankerCheckBox = (CheckBox) rootView.findViewById(R.id.ownBankerCheckBox);
        lessPaperCheckBox = (CheckBox) rootView.findViewById(R.id.lessPaperCheckBox);
        betterTermsCheckBox = (CheckBox) rootView.findViewById(R.id.betterTermsCheckBox);
        payoutPercentageNumberPicker = (NumberPicker) rootView.findViewById(R.id.payoutPercentageNumberPicker);
        disbursalAmountLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLinearLayout);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        payoutPercentageLayout = (LinearLayout) rootView.findViewById(R.id.payoutPercentageLayout);
        deliveryOrderLinearLayout = (LinearLayout) rootView.findViewById(R.id.deliveryOrderLinearLayout);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);
        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);
        otherBankEditText = (EditText) rootView.findViewById(R.id.otherBankEditText);
        otherBankLayout = (LinearLayout) rootView.findViewById(R.id.otherBankLayout);
    }

    private void populateYearSpinner() {
        List<String> spinner_year_array = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();

        int thisYear = calendar.get(Calendar.YEAR);

        // Position 0 holds the prompt, which localValidation and finalWebCall treat as no year
        // chosen.
        spinner_year_array.add(getString(R.string.model_year));

        // Years count down to 1900. With current year Y, position 1 is Y and position Y - 1899 is
        // 1900.
        for (int i = thisYear; i >= 1900; i--) {
            spinner_year_array.add(Integer.toString(i));
        }
        ArrayAdapter<String> yearArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinner_year_array);
        yearArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);


        makeYearSpinner.setAdapter(yearArrayAdapter);

        // Preselects the restored year when makeYear is set. initValue calls this method again
        // after setting makeYear.
        if (HelperFunction.checkStringEmpty(makeYear)){
            int spinnerPosition = yearArrayAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * Puts a string-array resource into a spinner with the platform's simple item layouts. Used
     * for placeholders and resets until server lists arrive.
     */
    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item,
                res.getStringArray(resArrayID));
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    public void getSegment(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            // Requests the segments of the current organisation. The SEGMENT reply fills the
            // segment spinner and preselects the lead's segment.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    public void carUsedSpinner(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            // Requests products of the current organisation for the car-used spinner. It is tagged
            // MODEL2 so the reply fills carUsedTestDriveSpinner and not the model spinner.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    public void brand(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            // Requests every brand across all organisations for the existing-vehicle brand
            // spinner. The BRAND reply preselects existingBrandName when it is set.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    // Records the test drive outcome for the lead: status "1" when done, "2" with a reason when not.
    public void finalservice(){

        try {
            // First step of the save chain. Whatever the branch, the TEST_DRIVE reply with status
            // "1" calls finalWebCall, which patches the lead. Any value other than "Yes" takes the
            // not-done branch.
            if (testdrivestatus.equalsIgnoreCase("Yes")) {




                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom=nameEditText.getText().toString();
                // Read as the displayed car name, not an id. Validation has already required a
                // position above 0.
                String carused=carUsedTestDriveSpinner.getSelectedItem().toString();


                final String   TESTDATE     = "when";
                final String   CARUSEDTEST     = "response[car_used]";
                final String   TOWHOM     = "whom";

                // Parses the picked date in dd-MMM-yyyy form (month abbreviations in the default
                // locale) and sends it as yyyy-MM-dd HH:mm:ss. The parsed date has no time, so the
                // time part is 00:00:00. A ParseException reaches the outer catch, and no request
                // is sent.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate=formatdate.parse(testdrivedate);
                SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest ycRequest = new YCRequest();
                    ycRequest.setListener(this);
                    // POSTTEST carries its body as the name-value pairs set through setParamscheck
                    // rather than as a JSON params object.
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    String URL = "https://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    ycRequest.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom.toString()));
                    nameValuePairs.add(new BasicNameValuePair("response_type","test_drive"));
                    // Status "1" marks a test drive that was done. The not-done branch sends "2"
                    // with a reason.
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));

                    ycRequest.setParamscheck(nameValuePairs);

                    ycRequest.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(ycRequest);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                }
            }
            else{
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest ycRequest = new YCRequest();
                    ycRequest.setListener(this);
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    String URL = "https://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    ycRequest.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String otherReasons =otherReasonEditText.getText().toString();
                        // With the "Others" reason, the typed text is sent; if the field passes no
                        // check for content, the literal "other" is sent instead.
                        if (HelperFunction.checkStringEmpty(otherReasons)){
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        currentMandatoryFields += 1;
                    } else {
                        // Any listed reason is sent as its displayed text.
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    nameValuePairs.add(new BasicNameValuePair("response_type","test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));

                    ycRequest.setParamscheck(nameValuePairs);

                    ycRequest.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(ycRequest);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Second step of the lead booking flow.
     */

    /**
     * Handles the server responses: fills the spinners for segments, engines, variants,
     * colours, models, brands, competition products and banks, and handles lead details,
     * lead history, lead creation, test drive, booking and discount approval results.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Logs every raw reply before anything else is done with it.
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity activity = getActivity();
        try {

            // Ignores replies marked as errors and replies that arrive after the fragment has left
            // its activity.
            if (activity != null && !response.isError()) {
                switch (response.getResponseType()) {

                    case MODEL:

                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                // Every list reply follows this pattern: a missing status or
                                // "error" is ignored, and only status "1" rebuilds the list. A
                                // JSONException is logged and the old adapter stays.
                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            // New map and list on each reply, so models from an
                                            // earlier reply cannot linger in the lookup.
                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();

                                            modelArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(product_id, product_name);
                                                modelArray.add(product_name);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            modelSpinner.setAdapter(adapter);

                                            // Preselects the lead's first product model by name,
                                            // ignoring case. If several entries match, the last
                                            // one stays selected.
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray.get(i).equalsIgnoreCase(model)) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }


                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }


                        break;

                    case SEGMENT:

                        if (getActivity() != null) {
                            try {


                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            // Segment names are stored raw in the map but
                                            // capitalized in the list, so the listener compares
                                            // them ignoring case.
                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String segment_id = obj.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String segement = obj.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                                segmentMap.put(segment_id, segement);
                                                segmentArray.add(StringUtils.capitalize(segement));
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, segmentArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            segmentSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // Preselects the first product's segment, matching
                                                        // the capitalized list entry ignoring case.
                                                        String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                        if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case ENGINE_TYPE:


                        try {

                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (status != null) {

                                if (!status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {

                                        JSONArray array = obj.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < array.length(); i++) {

                                            obj = array.getJSONObject(i);
                                            // Only the engine_type field is kept; there is no id,
                                            // and the listener uses the text itself as the key.
                                            String engine_name = obj.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(engine_name);
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, engineArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        engineSpinner.setAdapter(adapter);

                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                    // Engine types are matched exactly, including case,
                                                    // unlike the other preselections here.
                                                    if (engineArray.get(i).equals(engineType)) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }


                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case VARIANT:


                        if (getActivity() != null) {
                            try {


                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");

                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String variant = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap.put(variant_id, variant);
                                                variantArray.add(variant);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // Writes the class field, not the loop's local: the
                                                        // lead's first product variant name is remembered
                                                        // here, and the variant listener and chip removal
                                                        // compare new choices with it.
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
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
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            // Colours come inside a data object, under its
                                            // "colors" array, rather than as a top-level data
                                            // array.
                                            JSONObject dataJsonObj = obj.getJSONObject("data");
                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            colorArray.clear();
                                            colorMap.clear();
                                            colorArray.add(getResources().getString(R.string.prompt_color));
                                            if (dataJsonObj != null) {
                                                JSONArray colorJsonArray = dataJsonObj.getJSONArray("colors");
                                                for (int i = 0; i < colorJsonArray.length(); i++) {

                                                    obj = colorJsonArray.getJSONObject(i);
                                                    // Keeps only colours whose organization_id equals
                                                    // the lead's organisation id, as text. Colours of
                                                    // other organisations are not listed.
                                                    if (HelperFunction.checkStringEmpty(obj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()))
                                                            && obj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {

                                                        String color_id = obj.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String color = obj.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                        colorMap.put(color_id, color.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(color));
                                                    }
                                                }
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, colorArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantColorSpinner.setAdapter(adapter);

                                            // The saved colour is restored only while the product
                                            // edit switch is off; while editing, the user must
                                            // choose the colour again.
                                            if (!editProductSwitchCompat.isChecked()) {

                                                if (leadMasterModel != null) {

                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                    if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                        int color = leadListingModel.getColorModel().getId();

                                                        // Finds the saved colour's lower-cased name by its
                                                        // id, then selects the capitalized entry that
                                                        // matches ignoring case, stopping at the first
                                                        // match.
                                                        String colorRetrieved = colorMap.get(String.valueOf(color));

                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                                variantColorSpinner.setSelection(i);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    // Inside the restore branch, a bank list request
                                                    // follows, so the saved bank is restored once
                                                    // colours are set.
                                                    getBanksList();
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

                    case MODEL2:

                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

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
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            carUsedTestDriveSpinner.setAdapter(adapter);
                                            // Prefers the car name restored from the test drive
                                            // history. Without one, it falls back to the lead's
                                            // first product model name.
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
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case VARIANT2:


                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String variant = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap2.put(variant_id, variant);
                                                variantArray2.add(variant);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantExistingSpinner.setAdapter(adapter);

                                            // Preselects the existing vehicle's saved variant when
                                            // initValue recorded one; the last case-insensitive
                                            // match wins.
                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();

                                        }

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
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();

                                            brandArray2.add(getResources().getString(R.string.prompt_brand));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String brand_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String brand = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                                brandMap2.put(brand_id, brand);
                                                brandArray2.add(brand);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            brandSpinner.setAdapter(adapter);
                                            // Preselects the existing vehicle's saved brand name.
                                            // Selecting it can run the brand listener, which then
                                            // requests that brand's models.
                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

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
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();

                                            for (int i = 0; i < array.length(); i++) {

                                                JSONObject datajsonobj = array.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    // Each competitor product carries a nested brand
                                                    // object. If one entry has no brand object,
                                                    // getJSONObject throws and the whole list stays
                                                    // unchanged.
                                                    JSONObject brandJsonObject = datajsonobj.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                    if (brandJsonObject != null) {
                                                        String brand = brandJsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String brand_id = brandJsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                        brandMap3.put(brand_id, brand);
                                                        brandArray3.add(brand);
                                                    }
                                                }
                                            }


                                            // drop duplicate brand names, then put the prompt first
                                            Set<String> set = new HashSet<>();
                                            // Removes duplicate brand names through a HashSet, so
                                            // the names after the prompt follow the set's order,
                                            // not the server's order. brandMap3 still keeps every
                                            // id.
                                            set.addAll(brandArray3);
                                            brandArray3.clear();
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(set);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            brandIdSpinner.setAdapter(adapter);
                                            // Preselects the lead's saved competitor brand once
                                            // the list exists.
                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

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
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();

                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                // Competitor models use id and name fields, unlike
                                                // the product search replies.
                                                String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                                modelMap3.put(product_id, product_name);
                                                modelArray3.add(product_name);
                                            }

                                            // drop duplicate model names, then put the prompt first
                                            Set<String> set = new HashSet<>();
                                            // Same de-duplication as the brands: unique names in
                                            // HashSet order after the prompt.
                                            set.addAll(modelArray3);
                                            modelArray3.clear();
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(set);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            modelIdSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {

                                                // Preselects the lead's saved competitor model when
                                                // the model list for the chosen brand arrives.
                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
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

                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                if (status != null) {

                                    // Status "0" shows the server's error text if the reply
                                    // carries one.
                                    if (status.equalsIgnoreCase("0")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Status "1" keeps the id of the last data entry and then
                                        // sends the booking request.
                                        JSONArray array = obj.getJSONArray("data");
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject datajsonobj = array.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }

                                        bookingWebCall();
                                    }

                                    // The steps from here on run for any non-null status, "0"
                                    // included. They build the lead summary and navigate.
                                    int primaryVariantID = 0;
                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                        leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                        if (leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                                            primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                        }
                                    }
                                    // The car name comes from the first product whose variant id
                                    // equals the lead's primary variant, or "N/a" when that
                                    // product has no variant name. No match leaves the car name
                                    // unset.
                                    if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                                ProductModel productModel = productModelArrayList.get(i);
                                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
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

                                    // For a buyer who already owns a vehicle, the displayed year,
                                    // model and brand are recorded, along with ids parsed from
                                    // variantkey2 and brandkey when present.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        if (HelperFunction.checkStringEmpty(variantkey2)) {
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                        }
                                        if (HelperFunction.checkStringEmpty(brandkey)) {
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                        }
                                    }
                                    leadMasterModel.setLeadModel(leadModel);
                                    // Navigation depends on which button started the save: the
                                    // eprButton returns to the dashboard, Next opens step three
                                    // with the updated lead model.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                    } else {
                                        Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                                        ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step3LeadBookingFragment.class.getName());
                                    }

                                }


                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }


                        }


                        break;

                    case LEAD_DETAIL:

                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {

                                    // An "error" status shows the server's message. Status "1"
                                    // with data reloads the whole lead model from the reply.
                                    if (status.equalsIgnoreCase("error")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // throws when the data entry is not an object
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // Replaces leadMasterModel before initValue runs, so
                                            // the form is filled from the fresh data.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            initValue();
                                            // Asks for the lead history only after initValue, so
                                            // the history reply can override the test drive
                                            // answers set from the listing flags.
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
                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (status != null) {

                                if (!status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {

                                        JSONArray array = obj.getJSONArray("data");
                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();

                                        // Existing-vehicle models are capitalized for display and
                                        // keyed by product id, so the existing-model listener
                                        // compares them ignoring case.
                                        existingModelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < array.length(); i++) {

                                            obj = array.getJSONObject(i);

                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            existingModelMap.put(product_id, product_name);
                                            existingModelArray.add(StringUtils.capitalize(product_name));
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, existingModelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        modelExistingSpinner.setAdapter(adapter);
                                        // Preselects the existing vehicle's saved model name once
                                        // the brand's models arrive.
                                        if (HelperFunction.checkStringEmpty(existingModelName)) {
                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case LEAD_HISTORY:

                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {

                                    if (status.equalsIgnoreCase("error")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                            // History entries sit in a data array nested inside a
                                            // data object.
                                            JSONObject dataJson = obj.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                            if (dataJson != null) {
                                                JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {

                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonObject != null) {

                                                            FollowupModel followupModel = new FollowupModel();

                                                            // Entries whose response_type is present and is not
                                                            // "test_drive" are skipped. An entry without
                                                            // response_type is kept.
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

                                                            // Restores the form from the first entry kept and
                                                            // then stops, so later entries are never read.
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

                    case GET_BANK_DETAIL:

                        try {
                            // The bank reply is a bare JSON array, not a status object. An empty
                            // array leaves the current bank spinner as it is.
                            JSONArray jsonArray = new JSONArray(response.getResponseString());
                            if (jsonArray != null && jsonArray.length() > 0) {
                                bankArray = new ArrayList<>();
                                bankListMap = new LinkedHashMap<>();
                                bankArray.add(getResources().getString(R.string.prompt_bank));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject bankJson = jsonArray.getJSONObject(i);
                                    if (bankJson != null) {

                                        // Missing id or name fields become empty strings, so every
                                        // entry still gets a row in the list and in the map.
                                        String product_id = "";
                                        String product_name = "";

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.id.name())) {
                                            product_id = bankJson.getString(WebConstant.RES_BANK_LIST.id.name());
                                        }
                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.name.name())) {
                                            product_name = bankJson.getString(WebConstant.RES_BANK_LIST.name.name());
                                        }

                                        bankListMap.put(product_id, product_name);

                                        bankArray.add(StringUtils.capitalize(product_name));
                                    }
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_spinner_item, bankArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                bankNameSpinner.setAdapter(adapter);

                                if (leadMasterModel != null) {

                                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                    if (bookingMasterModel != null) {

                                        if (bookingMasterModel.getBankModel() != null) {
                                            // Selects the booking's saved bank by name, ignoring
                                            // case.
                                            String bankname = String.valueOf(bookingMasterModel.getBankModel().getName());

                                            if (HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    if (bankArray.get(i).equalsIgnoreCase(bankname)) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            // When a finance source is checked and the booking has
                                            // a free-text other bank, that text is filled in, the
                                            // field is shown and the "others" row is selected,
                                            // overriding the name match above.
                                            int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                                            if (financeFromTypeID != -1) {
                                                RadioButton financeFromRadioButton = (RadioButton) rootView.findViewById(financeFromTypeID);
                                                String financeFromTypeValue = financeFromRadioButton.getText().toString();
                                                if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                                                    if (financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self") || financeFromTypeValue.equalsIgnoreCase("DSA")) {
                                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank())) {
                                                            otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                            otherBankLayout.setVisibility(View.VISIBLE);
                                                            for (int i = 0; i < bankArray.size(); i++) {
                                                                if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                                    bankNameSpinner.setSelection(i);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }


                        break;

                    case TEST_DRIVE:


                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                            if (status != null) {

                                if (status.equalsIgnoreCase("error")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }


                                } else if (status.equalsIgnoreCase("1")) {

                                    // A saved test drive record leads straight to the lead patch
                                    // request, the second step of the save chain.
                                    finalWebCall();

                                }

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case CREATE_BOOKING:

                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                            // Only an "error" status is reported. Success needs no action here,
                            // because navigation already happened in the CREATE_LEAD handler.
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                } else if (status.equalsIgnoreCase("1")) {
                                }
                            }

                        } catch (JSONException e) {
                            // ignored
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

                                    // Reads approval_status from the data object. A missing field
                                    // leaves the model's default status.
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                        JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                        DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                        if (dataJSONObject != null) {
                                            if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                            }
                                            // A status above 1 makes the fields editable, any
                                            // other status locks them, matching the rule the Next
                                            // button applies.
                                            if (discountApprovalModel.getApprovalStatus() > 1) {
                                                setEnableDisableFields(true);
                                            } else {
                                                setEnableDisableFields(false);
                                            }
                                        }
                                        // Stores the approval on the lead model, where the Next
                                        // button reads it.
                                        leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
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
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    private void finalWebCall() {


        if (leadMasterModel != null) {
            // makeYear ends up empty when the prompt is selected, so the prompt text is never sent
            // as a year.
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            if (makeYearSpinner.getSelectedItemPosition() > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else
                makeYear = "";

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.crm-server.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

            // Phone number fields
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            // Remove duplicate variant ids while keeping their order
            Set nameSet = new LinkedHashSet<String>();
            nameSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(nameSet);

            // The first variant is the primary one and carries the selected color
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int i1 = 0; i1 < variantIDArrayList.size(); i1++) {
                    if (i1 == 0)
                        paramscheck.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i1)));
                    paramscheck.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i1)));
                    if (i1 == 0)
                        paramscheck.add(new BasicNameValuePair("color_id[]",
                                String.valueOf(colorkey)));
                    else
                        paramscheck.add(new BasicNameValuePair("color_id[]",
                                " "));
                }
            }

            // Each name part is sent only when it passes checkStringEmpty.
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getSalutation()))
                    paramscheck.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel
                            .getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getFirstName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
                            leadMasterModel.getLeadListingModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getLastName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
                            leadMasterModel.getLeadListingModel().getLastName()));
            }

            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<PhoneEmailModel>();
            // Only the first phone entry is sent, as three parallel phone_id[], phone[] and
            // phone_type[] values.
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    paramscheck.add(new BasicNameValuePair(phoneID,
                            String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    paramscheck.add(new BasicNameValuePair(phone,
                            phoneEmailModelArrayList.get(0).getValue()));
                    paramscheck.add(new BasicNameValuePair(phonetype,
                            phoneEmailModelArrayList.get(0).getType()));
                }
            }
            // The request is sent as POSTTEST with a _method value of PATCH, so the lead is
            // updated, not created.
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


            // Only for an answer of "No": the existing model id, when known, and the make year,
            // which may be empty.
            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey))
                    paramscheck.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                // Sends the trimmed makeYear, which is blanked when position 0 is selected, so
                // the position-0 item's text is not sent as a year.
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYear));

            }
            if (firsttimevalue.equalsIgnoreCase("Yes"))
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            else
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
            if (testdrivestatus.equalsIgnoreCase("Yes"))
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(),
                        CONSTANTTESTDRIVEGIVENYES));
            else
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(),
                        CONSTANTTESTDRIVEGIVENNO));
            // Competition interest is sent as "1" for Yes, with the competitor model id, "0" for
            // No, "3" for not asked, and "" when no button is checked.
            String radioValue = "";
            if (yesInCompetitionRadioButton.isChecked()) {
                radioValue = "1";

                paramscheck
                        .add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(),
                                modelKey3));
            } else if (noInCompetitionRadioButton.isChecked())
                radioValue = "0";
            else if (didnotAskRadioButton.isChecked())
                radioValue = "3";

            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), radioValue));

            request.setParamscheck(paramscheck);
            // The CREATE_LEAD reply continues the chain into bookingWebCall and navigation.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webHandler.execute(request);
        }
    }


    private void bookingWebCall() {
        // Picks one of three requests: update the existing booking when bookingId is above 0,
        // create one when a booking model exists without an id, or create one from the lead alone
        // when there is no booking model.
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

        if(bookingMasterModel != null) {
            if(bookingId > 0) {
                // existing booking: update it
                WebHandler webRequest = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);

                ycRequest.setUrl("https://www.crm-portal.example/booking/" + bookingId + "/update");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsCheck = new ArrayList<>(2);

                // colorkey is sent through String.valueOf, so a never-set key goes out as the text
                // "null".
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

                String salutation = "";
                String firstName = "";
                String lastName = "";

                if (bookingMasterModel != null) {

                    // On update, the name parts come from the booking model, not from the lead
                    // listing.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        salutation = bookingMasterModel.getSalutation();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        firstName = bookingMasterModel.getFirstName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        lastName = bookingMasterModel.getLastName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                    }

                }


                // Finance fields are added only when payment is "Finance". For cash, only colour,
                // purchase mode, lead id and names are sent.
                if (HelperFunction.checkStringEmpty(payment)) {
                    if (payment.equalsIgnoreCase("Finance")) {
                        String purchase_value = "";
                        String amount;

                        if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                            amount = purchaseValueEditText.getText().toString();
                        }


                        // bank_id stays null when no bank id was found; the "others" bank sends an
                        // empty bank_id and the typed name instead.
                        String bank_id = null;
                        if (HelperFunction.checkStringEmpty(bankkey)) {
                            bank_id = bankkey;
                        }

                        String dsa_mobile = null;
                        if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                            dsa_mobile = dsaContactNoEditText.getText().toString();
                        }

                        String dsa_name = null;
                        if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                            dsa_name = dsaNameSpinner.getText().toString();
                        }

                        // Only the update request sends finance_type. The create requests imply it
                        // through the fields they add.
                        if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));

                                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                                    // purchase_value is always sent as an empty string.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    // The picker value is an index into nums; for example, value 5
                                    // sends "0.5".
                                    int index = payoutPercentageNumberPicker.getValue();
                                    String payout_percentage = nums[index];

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payout_percentage));
                                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    // Self and DSA bookings carry the FINANCE_SELF_DSA marker.
                                    // initValue restores reason boxes only from reasons stored
                                    // with that type.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    // Each ticked reason is sent as its string resource text under
                                    // the repeated finance_reason[] key. initValue matches stored
                                    // reasons against the same texts.
                                    ArrayList<String> reasons = new ArrayList<>();

                                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                                    }


                                    if (ownBankerCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_own_banker));
                                    }

                                    if (lessPaperCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                                    }


                                    if (betterTermsCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.better_terms));
                                    }


                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }


                                    // DSA bookings send the DSA name and mobile, which are null
                                    // when the fields are empty, and reason_type "DSA".
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    ArrayList<String> reasons = new ArrayList<>();

                                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                                    }


                                    if (ownBankerCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_own_banker));
                                    }

                                    if (lessPaperCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                                    }


                                    if (betterTermsCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.better_terms));
                                    }

                                    // The direct-DSA reason is collected only for DSA, since the
                                    // box is hidden for Self.
                                    if (directDSACaseCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_dsa_case));
                                    }


                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                }
                            }

                    }

                }

                ycRequest.setParamscheck(paramsCheck);
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                // The CREATE_BOOKING reply only reports errors.
                webRequest.execute(ycRequest);
            }
            else {
                // no booking yet: create one
                WebHandler webRequest = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);

                ycRequest.setUrl("https://www.crm-portal.example/booking/store");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsCheck = new ArrayList<>(2);

                // A new booking takes the lead id, colour and purchase mode, then names from the
                // lead listing.
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));

                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));

                String salutation = "";
                String firstName = "";
                String lastName = "";

                if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        salutation = leadMasterModel.getLeadListingModel().getSalutation();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        firstName = leadMasterModel.getLeadListingModel().getFirstName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        lastName = leadMasterModel.getLeadListingModel().getLastName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                    }

                }



                String num = "phone[]";
                String phone_id = "phone_id[]";
                String phone_type = "phone_type[]";

                // only the first phone entry is sent
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                if (leadMasterModel != null) {
                    phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();


                    if(phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        paramsCheck.add(new BasicNameValuePair(phone_id, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramsCheck.add(new BasicNameValuePair(num, phoneEmailModelArrayList.get(0).getValue()));
                        paramsCheck.add(new BasicNameValuePair(phone_type, phoneEmailModelArrayList.get(0).getType()));
                    }

                }

                if (HelperFunction.checkStringEmpty(payment)) {
                    if (payment.equalsIgnoreCase("Finance")) {
                        String purchase_value = "";
                        String amount;

                        if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                            amount = purchaseValueEditText.getText().toString();
                        }


                        String bank_id = null;
                        if (HelperFunction.checkStringEmpty(bankkey)) {
                            bank_id = bankkey;
                        }

                        String dsa_mobile = null;
                        if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                            dsa_mobile = dsaContactNoEditText.getText().toString();
                        }

                        String dsa_name = null;
                        if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                            dsa_name = dsaNameSpinner.getText().toString();
                        }

                                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    // A new In-House booking sends reason_type "In-House",
                                    // together with the payout and disbursal amount.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "In-House"));

                                    int index = payoutPercentageNumberPicker.getValue();
                                    String payout_percentage = nums[index];

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payout_percentage));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {


                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    ArrayList<String> reasons = new ArrayList<>();

                                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                                    }


                                    if (ownBankerCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_own_banker));
                                    }

                                    if (lessPaperCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                                    }


                                    if (betterTermsCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.better_terms));
                                    }

                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {


                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }


                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    ArrayList<String> reasons = new ArrayList<>();

                                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                                    }


                                    if (ownBankerCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_own_banker));
                                    }

                                    if (lessPaperCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                                    }


                                    if (betterTermsCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.better_terms));
                                    }

                                    if (directDSACaseCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_dsa_case));
                                    }


                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                }

                    }

                }

                ycRequest.setParamscheck(paramsCheck);
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webRequest.execute(ycRequest);
            }
        }
        else {
            // With no booking model at all, a new booking is created from the lead listing. This
            // request sends no phone details.
            WebHandler webRequest = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);

            ycRequest.setUrl("https://www.crm-portal.example/booking/store");
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsCheck = new ArrayList<>(2);

            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

            String salutation = "";
            String firstName = "";
            String lastName = "";

            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    salutation = leadMasterModel.getLeadListingModel().getSalutation();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    firstName = leadMasterModel.getLeadListingModel().getFirstName();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    lastName = leadMasterModel.getLeadListingModel().getLastName();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                }

            }


            if (HelperFunction.checkStringEmpty(payment)) {
                if (payment.equalsIgnoreCase("Finance")) {
                    String purchase_value = "";
                    String amount;

                    if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                        amount = purchaseValueEditText.getText().toString();
                    }


                    String bank_id = null;
                    if (HelperFunction.checkStringEmpty(bankkey)) {
                        bank_id = bankkey;
                    }

                    String dsa_mobile = null;
                    if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                        dsa_mobile = dsaContactNoEditText.getText().toString();
                    }

                    String dsa_name = null;
                    if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                        dsa_name = dsaNameSpinner.getText().toString();
                    }

                    // In this path In-House sends the bank and empty DSA fields. Self and DSA send
                    // their markers and reasons.
                    if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                    } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));

                        ArrayList<String> reasons = new ArrayList<>();

                        if (dsaBetterRateOutsideCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        }


                        if (ownBankerCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        }

                        if (lessPaperCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        }


                        if (betterTermsCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.better_terms));
                        }


                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {
                                paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }


                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));

                        ArrayList<String> reasons = new ArrayList<>();

                        if (dsaBetterRateOutsideCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        }


                        if (ownBankerCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        }

                        if (lessPaperCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        }


                        if (betterTermsCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.better_terms));
                        }

                        if (directDSACaseCheckBox.isChecked()) {
                            reasons.add(getResources().getString(R.string.reason_dsa_case));
                        }


                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {
                                paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    }
                }

            }

            ycRequest.setParamscheck(paramsCheck);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            webRequest.execute(ycRequest);
        }
    }

    private void initValue() {
        // Runs only while attached, after the LEAD_DETAIL reply has replaced leadMasterModel.
        // Radio group check calls here run the change listeners from onCreateView, which also set
        // payment, firsttimevalue and testdrivestatus and toggle layouts.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();

                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if (leadListingModel != null) {
                        // Builds "Salutation First Last", capitalizing each present part, and
                        // shows it as the test drive "to whom" default.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                            fullName += (StringUtils.capitalize(leadListingModel.getSalutation())) + " ";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                            fullName += (StringUtils.capitalize(leadListingModel.getFirstName())) + " ";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                            fullName += (StringUtils.capitalize(leadListingModel.getLastName()));
                        if (HelperFunction.checkStringEmpty(fullName))
                            nameEditText.setText(fullName.trim());
                        // Checking a purchase button runs the purchase-mode listener, so payment
                        // and the finance blocks follow the saved mode.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                            currentMandatoryFields++;
                        }


                        // A positive saved year is kept in makeYear and the year list is rebuilt
                        // so that year is preselected.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {

                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }
                        // Test drive flag: 1 checks Yes and shows the details, 2 leaves both
                        // unchecked and hides both blocks, any other value checks No and shows the
                        // reason block.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields += currentMandatoryFields + 3;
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
                            currentMandatoryFields++;
                        }
                        // Kept so the saved products can be listed with the primary variant first.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        // Competition flag here: 1 is Yes (and the competitor brands are
                        // requested), 2 clears the group, 3 is not asked, anything else is No.
                        if (leadListingModel.getInterestedInCompetition() == 1) {
                            InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                            populateCompetitionBrandSpinner();

                        } else if (leadListingModel.getInterestedInCompetition() == 2) {
                            InterestedInCompetitionRadioGroup.clearCheck();
                            interestSpinnerLinearLayout.setVisibility(View.GONE);

                        } else if (leadListingModel.getInterestedInCompetition() == 3) {
                            InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else {
                            InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        }
                        // Saved competitor names are kept so the COMPETITIONPRODUCTS and
                        // COMPETITIONMODELS replies can preselect them.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                            existingCompetitonBrandName = leadListingModel.getCompetitionBrand();

                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                            existingCompetitonModelName = leadListingModel.getCompetitionModel();

                        }
                    }

                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            // The saved brand name is kept for preselection, and the brand list is
                            // requested.
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName().trim();
                                brand();

                            }
                            // A known brand id requests that brand's models right away, so the
                            // PRODUCT reply can preselect existingModelName.
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                                getModelsByBrand();
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName().trim();
                                // The summary text starts as "Brand Model ", then adds the variant
                                // and, when known, a make-year line.
                                existingVehichleName += existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                            }
                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();

                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }
                            // Inside this branch the competition codes are read differently: 1
                            // Yes, 0 No, 2 cleared, anything else not asked.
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
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                                existingCompetitonBrandName = leadListingModel.getCompetitionBrand();

                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                                existingCompetitonModelName = leadListingModel.getCompetitionModel();

                            }
                            if (existingProductModel.getModelID() > 0) {

                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName().trim();
                                existingVehichleName += existingVariantName;
                            }
                            // The saved variant id is kept in variantkey2, so it is sent with the
                            // lead even if the existing-variant spinner is never touched.
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            // With a summary, No is checked, and the summary and its edit switch
                            // show in place of the pickers.
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    existingVehichleName += "\nMake year: " + makeYear;
                                }

                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(existingVehichleName.trim());
                                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                            } else {
                                // Without any summary, the form falls back to the first-time-buyer
                                // view with the pickers and requests the brand list.
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                                existingVehicleLinearLayout.setVisibility(View.GONE);
                                brand();
                            }
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }
                    } else if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 2) {
                        firstTimeBuyerRadioGroup.clearCheck();
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }
                    // Applies the first-time-buyer answer once more from the flag alone (1 No, 2
                    // none, anything else Yes), so the group's final state and firsttimevalue
                    // follow the flag whatever happened above.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();

                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }
                    }

                    // The existing-vehicle edit switch always starts off after a restore.
                    editExistingVehicleSwitchCompat.setChecked(false);


                    // Shows the saved products as text. Each product with a variant id also
                    // becomes a chip, and each chip adds its id to variantIDArrayList.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        String productNames = "";
                        // The primary variant is listed first, the other products after it
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {

                                        productNames += productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames += productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }
                                    if (productModel.getModelID() > 0) {
                                        modelkey = String.valueOf(productModel.getModelID());
                                    }
                                    productNames += "\n";
                                    break;
                                }

                            }

                        }
                        // The remaining products follow the primary one, one per line, each also
                        // added as a chip.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() != primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames += productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames += productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }

                                    }
                                }
                                productNames += "\n";
                            }
                        }
                        // Trimming drops the trailing line breaks. The product pickers stay hidden
                        // until the edit switch is turned on.
                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);
                    }

                    // Paints the step-two button from the running count: fewer than 8 draws an
                    // empty circle with the registration colour, otherwise a filled circle.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null) {

                        // A positive booking id makes bookingWebCall update this booking, and the
                        // booking's name parts replace the lead's in the "to whom" field.
                        bookingId = bookingMasterModel.getId();
                        if (bookingId > 0) {


                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getSalutation())) + " ";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getLastName()));
                            if (HelperFunction.checkStringEmpty(fullName))
                                nameEditText.setText(fullName.trim());
                        }
                        // The booking's purchase mode is applied after the lead's, so it decides
                        // the final purchase choice.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                            currentMandatoryFields++;
                        }

                        if (bookingMasterModel.getFinanceReasonModels() != null) {
                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                            if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                    // Only reasons stored with type FINANCE_SELF_DSA tick boxes,
                                    // and each is matched against the same string resources used
                                    // when sending.
                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType()) && financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA") && HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                            dsaBetterRateOutsideCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                            ownBankerCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                            lessPaperCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                            betterTermsCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                            directDSACaseCheckBox.setChecked(true);

                                        }
                                    }
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                    // Restores the finance source by setting the buttons directly,
                                    // which runs the finance-source listener and so requests the
                                    // bank list again.
                                    if (bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(true);
                                        selfRadioButton.setChecked(false);
                                        dsaRadioButton.setChecked(false);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                            // Position of the saved percentage among the picker values, first one if absent
                                            int index = 0;
                                            for (int i = 0; i < nums.length; i++) {
                                                if (nums[i].equals(bookingMasterModel.getPayoutPercentage())) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            payoutPercentageNumberPicker.setValue(index);
                                        }
                                    } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(true);
                                        dsaRadioButton.setChecked(false);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                    } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("DSA")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(false);
                                        dsaRadioButton.setChecked(true);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                            dsaNameSpinner.setText(StringUtils.capitalize((bookingMasterModel.getDsaName()).trim()));
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                            dsaContactNoEditText.setText(bookingMasterModel.getDsaMobile());
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                    }
                                }
                            } else {
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                        }
                        // Each follow-up with a state applies its rule in order, so a later entry
                        // overrides an earlier one. Booked, inactive, cpa and cancelled lock the
                        // fields; "bpr" asks for the discount approval, whose reply then locks or
                        // unlocks them; any other state unlocks them.
                        if (followupModelArrayList != null) {
                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                if (followupModelArrayList.get(i) != null) {
                                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                        if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                            setEnableDisableFields(false);
                                        } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                            getDiscountApprovalDetail();
                                        } else {
                                            setEnableDisableFields(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Requests colours for the first chosen variant after the restore. The COLOR reply
                // then restores the saved colour and the bank.
                if (variantIDArrayList != null) {
                    getColor();
                }
                // Lets the top navigation check the lead's mandatory fields for the booking flow,
                // starting from this step.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), "booking", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    /**
     * Adds one variant chip and its id, then removes duplicates from both lists while keeping
     * their order. The chip list and the id list are rebuilt on every call, so they stay in the
     * same order.
     */
    private void initChipView(String carName, String variantkey) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(carName, variantkey));
        ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapterLayout);
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        // Duplicates are judged by the chips' own equality, and a LinkedHashSet keeps the first
        // occurrence.
        Set<Chip> hs = new LinkedHashSet<>();
        hs.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(hs);
        // Only an id that passes checkStringEmpty is recorded, so a chip can exist without an id.
        if (HelperFunction.checkStringEmpty(variantkey))
            variantIDArrayList.add(variantkey);

        Set<String> variantHashSet = new LinkedHashSet<>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);

        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                // Removing a chip removes the first matching variant id, compared as text ignoring
                // case, so the sent variants follow the visible chips.
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int j = 0; j < variantIDArrayList.size(); j++) {
                        if (variantIDArrayList.get(j) != null && variantIDArrayList.get(j).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(j);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                // After a removal, colours are fetched again only when a single chip is left and
                // the variant changed. The comparison allows either value to be null.
                if (mTagList2.size() == 1 && !StringUtils.equalsIgnoreCase(variant, variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && !StringUtils.equalsIgnoreCase(variant, variant_selected) && variantIDArrayList != null) {
                    getColor();
                }

            }
        });
    }

    private void getLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // Fetches the lead's history. The LEAD_HISTORY reply restores the test drive answers
            // from the first test drive entry.
            ycRequest.setUrl("https://www.sales-api.example/lead/" + leadID + "/leadhistory");
            JSONObject params = new JSONObject();
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    private void initTestDriveValue(FollowupModel followupModel) {

        // Status "1" restores a test drive that was done. Otherwise a not-done reason is restored
        // if one is present.
        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            if (followupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(followupModel.getWhom()))
                    nameEditText.setText(followupModel.getWhom().trim());
                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                    // Only the part before the first whitespace is used, the yyyy-MM-dd date. It
                    // is shown as dd-MMM-yyyy, the form finalservice parses again.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputDateFormat.parse(spittedDate[0]);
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
                            // The response field is a JSON string holding car_used. The name is
                            // kept, and the car list is requested so the MODEL2 reply can
                            // preselect it.
                            carUsed = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                int posOwnerShip = 0;
                // Finds the saved reason in the same resource array the spinner uses, ignoring
                // case. The last match wins.
                for (int j = 0; j < ownershipArray.length; j++) {
                    if (ownershipArray[j].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                        posOwnerShip = j;
                    }
                }
                testDriveNoReasonSpinner.setSelection(posOwnerShip);
                // Position 0 covers both a reason missing from the list and one equal to the first
                // entry.
                if (posOwnerShip == 0) {
                    // reason not in the list: select the last entry and show it as free text
                    testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                    otherReasonEditText.setVisibility(View.VISIBLE);
                    otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                }

            }
        }


    }


    private void getDiscountApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // Requests this lead's discount approval. The DISCOUNT_APPROVAL reply stores it and
            // locks or unlocks the fields.
            ycRequest.setUrl("https://www.sales-api.example/lead/" + leadID + "/showdiscountapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


    /**
     * Enables or disables every input of the step together. The Next, eprButton and cancel buttons
     * are not touched.
     */
    private void setEnableDisableFields(boolean flag) {
        editProductSwitchCompat.setEnabled(flag);
        editProductSwitchCompat.setEnabled(flag);
        testDriveGivenRadioGroup.setEnabled(flag);
        testDriveNoReasonSpinner.setEnabled(flag);
        otherReasonEditText.setEnabled(flag);
        whenTestDriveEditText.setEnabled(flag);
        carUsedTestDriveSpinner.setEnabled(flag);
        nameEditText.setEnabled(flag);
        firstTimeBuyerRadioGroup.setEnabled(flag);
        editExistingVehicleSwitchCompat.setEnabled(flag);
        brandSpinner.setEnabled(flag);
        modelExistingSpinner.setEnabled(flag);
        variantExistingSpinner.setEnabled(flag);
        makeYearSpinner.setEnabled(flag);
        purchaseModeRadioGroup.setEnabled(flag);
        purchaseValueEditText.setEnabled(flag);
        bankNameSpinner.setEnabled(flag);
        dsaNameSpinner.setEnabled(flag);
        dsaContactNoEditText.setEnabled(flag);
        variantColorSpinner.setEnabled(flag);
        yesTestDriveRadioButton.setEnabled(flag);
        noTestDriveRadioButton.setEnabled(flag);
        yesFirstTimeBuyerRadioButton.setEnabled(flag);
        noFirstTimeBuyerRadioButton.setEnabled(flag);
        cashPurchaseModeRadioButton.setEnabled(flag);
        financePurchaseModeRadioButton.setEnabled(flag);
        inHouseRadioButton.setEnabled(flag);
        selfRadioButton.setEnabled(flag);
        dsaRadioButton.setEnabled(flag);
        directDSACaseCheckBox.setEnabled(flag);
        dsaBetterRateOutsideCheckBox.setEnabled(flag);
        ownBankerCheckBox.setEnabled(flag);
        lessPaperCheckBox.setEnabled(flag);
        betterTermsCheckBox.setEnabled(flag);
        payoutPercentageNumberPicker.setEnabled(flag);
        disbursalAmountEditText.setEnabled(flag);
        brandIdSpinner.setEnabled(flag);
        modelIdSpinner.setEnabled(flag);
        yesInCompetitionRadioButton.setEnabled(flag);
        noInCompetitionRadioButton.setEnabled(flag);
        didnotAskRadioButton.setEnabled(flag);
    }

    /**
     * No action is needed on change; bookingWebCall reads the picker's value directly.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


    }

    // payout percentages 0 to 2.5 in steps of 0.1
    private void setdata() {
        // Example: nums[0] is "0". For i=1, 0.0 + 0.1 is formatted to "0.10" and parsed back,
        // giving "0.1". Rounding to two places each step stops float error from piling up, so
        // nums[25] is "2.5" and not a value slightly off.
        nums = new String[26];
        for (int i = 0; i < nums.length; i++) {

            if (i == 0) {
                nums[i] = Integer.toString(i + 0);
            } else {
                float b = Float.parseFloat(nums[i - 1]);
                float y = (float) (b + 0.1);
                // Locale.US fixes the decimal point, so Float.parseFloat can read the formatted
                // value back under any device locale.
                final String str = String.format(Locale.US, "%.02f", y);
                float x = Float.parseFloat(str);
                nums[i] = Float.toString(x);

            }

        }
        // The displayed values are set before the maximum, so the picker range 0 to 25 lines up
        // with the 26 labels; the minimum keeps its default of 0.
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        // Turns off wrapping, so the picker stops at 0 and at 2.5 instead of cycling from one end
        // to the other.
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }


}
