package com.talderen.salesdocket.fragments;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Second step of lead booking: collects the test drive, first-time-buyer, product, purchase mode
 * and competition answers. It implements WebHandlerListener and receives the responses of the
 * HelperFunction requests started here.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {


    private TextInputLayout purchaseValeTextInputLayout;
    private View rootView;
    private LinearLayout financeFromLinearLayout;
    private LinearLayout reasonLayout;
    private LinearLayout disbursalAmountLinearLayout;
    private LinearLayout dsaDetailLinearLayout;
    private LinearLayout payoutPercentageLayout;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;
    private LinearLayout interestSpinnerLinearLayout;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    public Spinner brandSpinner;
    private Spinner variantSpinner;
    private Spinner engineSpinner;
    public Spinner variantExistingSpinner;
    private Spinner variantColorSpinner;
    private Spinner modelExistingSpinner;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup financeFromRadioGroup;
    private TextView existingVehicleNameTextView;
    private TextView carNameOldTextView;
    private EditText whenTestDriveEditText;
    private Spinner testDriveNoReasonSpinner;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Button nextButton;
    private Button cancelButton;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton dsaRadioButton;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout selectExistingVehicleLayout;
    private LinearLayout existingVehicleLinearLayout;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private SwitchCompat editProductSwitchCompat;
    private RadioGroup purchaseModeRadioGroup;
    Button eprButton;
    private LinearLayout productDetailsLinearLayout;
    private Spinner bankNameSpinner;
    private CheckBox directDSACaseCheckBox;
    private EditText otherReasonEditText;
    private LeadMasterModel leadMasterModel;
    private LinearLayout otherBankLayout;
    private int leadID;
    int engine_position;
    private String model_selected;
    private String engine_selected;
    private String modelkey;
    private String enginekey;
    private String colorkey;
    private String bank_selected;
    private String variantkey;
    private String variantkey2;
    private String bankkey;
    String brandkey;
    private String variant;
    private String payment = "";
    private String variant_selected;
    private String variant_selected2;
    private String testdrivestatus = "";
    private String modelKey3;
    private String brandIDkey;
    private String firsttimevalue;
    private String color_selected;
    private String financeFromTypeValue;
    private String notificationID;
    private String otherReason;
    private String existingModelKey;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private String segmentkey;
    private String segment_selected;
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    ArrayList<Chip> mTagList2;
    /**
     * Set just before each finalservice() call: false from the next button, true from the EPR
     * button, so it tells which button started the call.
     */
    boolean isSaveClicked = false;
    /**
     * Each spinner has its own call counter. Its selection listener ignores the first callbacks,
     * so the events that fire while the spinner is first filled do not count as user choices.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2 = 0;
    int checkbrandCount = 0;
    int checkExistingModelCount = 0;
    int checkColorCount = 0;
    int checkBankCount = 0;
    int checkEngineCount = 0;
    int checkBrandCount = 0;
    private int checkModelCount2;

    /**
     * Static, so this value is shared by every instance of the fragment, not held per screen.
     */
    public static String brand = "1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views must be inflated and bound before setdata() and the listeners below use them.
        rootView = inflater.inflate(R.layout.fragment_step2_lead_booking, container, false);
        initView(rootView);
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Lead details are requested only for a lead that already has a positive id. A new lead
        // skips the request and keeps the empty form.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        new HeaderStepsBookingUtils(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), leadMasterModel, notificationID);
        HelperFunction.hideKeyboard(getActivity());
        // Each spinner is filled with its placeholder array before its listener is attached. The
        // placeholder sits at position 0, which is why the listeners treat pos 0 as "nothing
        // chosen".
        populateYearSpinner();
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


        // Yes shows the test-drive date row and No shows the reason row, so only one of the two is
        // visible. testdrivestatus takes the button's label text, not its id.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = yesTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = noTestDriveRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");

                }

            }
        });

        // Yes hides every existing-vehicle view and unchecks the edit switch, so no earlier
        // existing-vehicle choice stays active.
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
                // If the radiobutton that has changed in check state is now checked...
                if (optionID == R.id.yesFirstTimeBuyerRadioButton) {
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.noFirstTimeBuyerRadioButton) {

                    // For No, a stored vehicle name shows that name with the edit switch. With no
                    // name, the pickers open directly and the switch stays hidden.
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


        // Tapping the field opens a date picker that writes back into this EditText.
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
                // The first two callbacks are skipped. From the third on, position 0 greys the
                // placeholder text and resets the variant and model spinners to their placeholder
                // arrays.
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
                        segment_selected = segmentSpinner.getItemAtPosition(pos).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                // The spinner holds display names, so the key is found by a
                                // reverse lookup on the value, ignoring case. If several entries
                                // match, the last one wins. If none match, segmentkey keeps its
                                // previous value.
                                for (String key : segmentMap.keySet()) {
                                    String value = segmentMap.get(key);
                                    if (value.equalsIgnoreCase(segment_selected))
                                        segmentkey = key;
                                }
                            }
                            // Choosing a segment resets the variants and reloads the models for
                            // it.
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
                // Same skip-two rule. A model choice loads the engines, and the engine choice
                // later loads the variants. Position 0 is ignored.
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (pos > 0) {

                        model_selected = modelSpinner.getItemAtPosition(pos).toString();
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (String key : modelMap.keySet()) {
                                    String value = modelMap.get(key);
                                    if (value.equalsIgnoreCase(model_selected)) {
                                        modelkey = key;
                                    }
                                }
                            }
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
                // Here the counter and lookup run before the position check, so the placeholder
                // can also match when brandMap2 holds it.
                checkbrandCount++;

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
                        // Models for the existing vehicle are fetched only once a brand key has
                        // been resolved.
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
                // The existing-vehicle model key drives the variant list of the existing vehicle.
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


        // Must be created before the variant listener runs, because that listener reads its size.
        mTagList2 = new ArrayList<>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // A variant choice adds a chip labelled "model variant" with the variant key.
                checkVariantCount++;
                if (checkVariantCount > 2) {

                    if (pos > 0) {
                        variant_selected = parent.getItemAtPosition(pos).toString();
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (String key : variantMap.keySet()) {
                                    String value = variantMap.get(key);
                                    if (value.equalsIgnoreCase(variant_selected)) {
                                        variantkey = key;
                                    }
                                }
                            }

                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                initChipView(model_selected + " " + variant_selected, variantkey);
                            }

                            // Colours are fetched only when exactly one chip exists and the choice
                            // differs from the variant already held.
                            if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected)) {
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
                // Only records the existing-vehicle variant key. Nothing further is loaded.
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

                // The lookup tests containsValue with the lowercased name but compares each entry
                // ignoring case. A map value that is not fully lowercase is therefore never
                // matched.
                checkColorCount++;
                if (checkColorCount > 2) {

                    if (pos > 0) {
                        color_selected = parent.getItemAtPosition(pos).toString();
                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {
                            for (String key : colorMap.keySet()) {
                                String value = (String) colorMap.get(key);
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
                // This spinner is counted, but unlike the others it has no skip guard, so every
                // selection past position 0 is processed.
                checkBankCount++;

                if (pos > 0) {
                    bank_selected = parent.getItemAtPosition(pos).toString();

                    if (bank_selected != null) {
                        if (bankListMap != null && bankListMap.containsValue(bank_selected)) {
                            for (String key : bankListMap.keySet()) {
                                String value = bankListMap.get(key);
                                if (value.equalsIgnoreCase(bank_selected)) {
                                    bankkey = key;
                                }
                            }
                        }

                        // The finance source is read from the group at the moment of selection. -1
                        // means no source is chosen, and then the other-bank row is left as it is.
                        int purchaseModeID = financeFromRadioGroup.getCheckedRadioButtonId();
                        if (purchaseModeID != -1) { // -1 means no radiobutton being
                            // selected
                            RadioButton rb = (RadioButton) rootView.findViewById(purchaseModeID);
                            String financeFromTypeValue = rb.getText().toString();
                            if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(financeFromTypeValue) && financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self")) {
                                // The free-text bank row is shown only when the chosen bank equals
                                // the "others" string resource.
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


        // Runs on every tap, including a tap on an option that is already checked, unlike the
        // group listener.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });


        // Tapping No loads the brand list for the existing-vehicle pickers.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An approval status above 1 requires validation and saving. Any other status
                // moves to step 3 without saving.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        } else {
                            Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step3LeadBookingFragment.class.getName());
                        }
                    } else if (leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("booked")) {
                        Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                        ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step2LeadBookingFragment.class.getName());

                    } else if (localValidation()) {
                        isSaveClicked = false;
                        finalservice();
                    }
                }
            }
        });

        // Validates and saves the same way as next, but with the flag set to true.
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    isSaveClicked = true;
                    finalservice();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel leaves the booking flow for the dashboard without saving.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

            }
        });


        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                // The reason text box shows only for "Others". The placeholder at pos 0 hides it.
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

        // Turning the switch on swaps the stored car name for the product pickers and reloads the
        // models. Turning it off shows only the name again.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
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


        // Turning the switch on replaces the stored vehicle name with the pickers and reloads the
        // brands.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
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


        // Cash clears the finance source and hides every finance row. Clearing the group also
        // fires its listener with no matching id, so nothing is reopened.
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
                    payment = cashPurchaseModeRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                    HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");

                } else if (optionID == R.id.financePurchaseModeRadioButton) {
                    // Finance shows only the source choice. The bank and amount rows wait until a
                    // source is picked.
                    financeFromLinearLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.GONE);
                    payment = financePurchaseModeRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");

                }

            }
        });

        // Each source shows the bank list and the disbursal amount, and reloads the banks. Payout
        // is shown only for In-House. The reason row is shown for Self and DSA, and the DSA
        // details and checkbox only for DSA.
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
                // The engine name itself is used as the key. The variants are fetched for it and
                // the variant spinner is reset to its placeholder.
                if (checkEngineCount > 2) {
                    if (pos > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(pos).toString();
                        // Records the position of the chosen engine in the spinner.
                        engine_position = pos;
                        if (engine_selected != null) {
                            enginekey = engine_selected;
                            if (enginekey != null) {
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


        // A group keeps only one checked-change listener, so the one set further down replaces
        // this one.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int optionID) {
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


        // The brand spinner opens and is filled only from a tap on Yes. No and didn't ask hide it
        // again.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });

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


        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //Getting selected value from spinner
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                String brandselected = brandIdSpinner.getItemAtPosition(pos).toString();
                checkBrandCount++;
                // This spinner skips only its first callback, not two. From the second on,
                // position 0 resets the competition models to the placeholder.
                if (checkBrandCount > 1) {
                    if (pos > 0) {
                        if (brandselected != null && brandMap3 != null) {
                            if (brandMap3.containsValue(brandselected)) {
                                for (String key : brandMap3.keySet()) {
                                    String value = (String) brandMap3.get(key);
                                    if (value.equalsIgnoreCase(brandselected)) {
                                        brandIDkey = key;
                                    }
                                }
                            }
                            // Competition models load only once a brand key has been resolved.
                            if (HelperFunction.checkStringEmpty(brandIDkey))
                                competitionModelSpinner(brandIDkey);
                        }
                    } else {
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
                checkModelCount2++;
                // Only records the competition model key.
                if (checkModelCount2 > 2) {
                    if (pos > 0) {

                        modelSelected = parent.getItemAtPosition(pos).toString();
                        if (modelSelected != null && modelMap3 != null) {
                            if (modelMap3.containsValue(modelSelected)) {
                                for (String key : modelMap3.keySet()) {
                                    String value = (String) modelMap3.get(key);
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


        // Replaces the switch-based listener above. Both only restyle the group for the checked
        // option.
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
        // All listeners are attached before the view is returned.
        return rootView;
    }

}
