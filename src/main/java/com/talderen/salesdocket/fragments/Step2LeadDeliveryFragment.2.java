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
import android.widget.ImageView;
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
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    String brandkey;
    public Spinner brandSpinner, variantExistingSpinner,
            modelExistingSpinner;
    private Spinner brandIdSpinner, modelIdSpinner, variantColorSpinner;

    private View rootView;
    private LeadMasterModel leadMasterModel;
    private String notificationID;
    private Spinner variantSpinner, engineSpinner, modelSpinner,
            bankNameSpinner;

    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup,
                            financeFromRadioGroup, purchaseModeRadioGroup, InterestedInCompetitionRadioGroup;
    private EditText whenTestDriveEditText;
    /**
     * This is static, so its value is shared by every instance of the fragment.
     */
    public static String brand = "1";
    private CheckBox directDSACaseCheckBox;
    private int leadID;
    private TextInputLayout purchaseValeTextInputLayout;
    private RadioButton yesTestDriveRadioButton,
                        noTestDriveRadioButton,yesFirstTimeBuyerRadioButton,
                        noFirstTimeBuyerRadioButton, inHouseRadioButton, dsaRadioButton, selfRadioButton,
                        financePurchaseModeRadioButton,yesInCompetitionRadioButton,
                        cashPurchaseModeRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private LinearLayout dsaDetailLinearLayout, testDriveLinerLayout, testDriveNoLinearLayout,
            existingVehicleLinearLayout, selectExistingVehicleLayout, productDetailsLinearLayout,
            interestSpinnerLinearLayout, financeFromLinearLayout, reasonLayout,deliveryOrderLinearLayout,
            disbursalAmountLinearLayout, payoutPercentageLayout, otherBankLayout;

    private Spinner testDriveNoReasonSpinner, segmentSpinner;
    private EditText otherReasonEditText;
    private Button nextButton, cancelButton, nextSecondButton;

    private LinkedHashMap<String, String> segmentMap;
    private TextView carNameOldTextView, existingVehicleNameTextView;
    private SwitchCompat  editExistingVehicleSwitchCompat, editProductSwitchCompat;
    private ImageView deliveryOrderImageView;
    Button eprButton;

    /**
     * These counters count selection callbacks per spinner and gate the listeners, so only the
     * later callbacks act.
     */
    int segemntcount = 0, checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkExistingModelCount = 0, checkbrandCount =0, checkColorCount =0,checkBankCount=0;

    boolean isSaveClicked = false;

    private String otherReason;

    private String modelkey, segmentkey, variantkey, variantkey2,colorkey,bankkey;

    int checkEngineCount = 0;

    private String segment_selected, model_selected, variant_selected, variant_selected2, existingModelKey, enginekey, engine_selected;
    int engine_position;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private String variant;
    private String color;
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    ArrayList<Chip> mTagList2;
    private String firsttimevalue, bank_selected, color_selected;

    /*Declaration For Competition Brand and Model*/
    private ImageView currentImageView = null;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private String brandIDkey;
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private String modelKey3;
    int checkBrandCount = 0;
    private int checkModelCount2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_step2_lead_delivery, container, false);
        this.initView(rootView);
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // The step header is built with this class name to mark the current step.
        new HeaderStepsDeliveryUtils(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        HelperFunction.hideKeyboard(getActivity());

        // Lead details are requested only for an existing lead with a positive id. New leads keep
        // leadID at 0.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        HelperFunction.hideKeyboard(getActivity());

        // Spinners are filled after the listeners' counters are at zero. Each populateSpinner call
        // here can fire a selection event that the counters later skip.
        populateYearSpinner();
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner,R.array.color_array);
        populateSpinner(bankNameSpinner,R.array.bankname_array);
        populateSpinner(engineSpinner,R.array.engine_array);
        populateSpinner(brandIdSpinner,R.array.brands_array);
        populateSpinner(modelIdSpinner,R.array.model_array);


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

        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.yesFirstTimeBuyerRadioButton) {

                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    // Unchecking the switch here also runs its listener, which hides the selector
                    // and shows the name view again; the name view is then hidden on the line
                    // after.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    // The selection label is refreshed after any choice in this group.
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup,getActivity(),"Selected");

                } else if(checkedId==R.id.noFirstTimeBuyerRadioButton) {


                    // When an existing-vehicle name is already shown, the read-only name and the
                    // edit switch are displayed. Otherwise the selector opens straight away.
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
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup,getActivity(),"Selected");

                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The date dialog writes the chosen date into this field.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                segemntcount++;

                // The first two selection events on this spinner are ignored, and only the third
                // and later ones act. The counter grows on every call, including the ones fired
                // while adapters are set up, so any extra populateSpinner call on this spinner
                // shifts which event is the first to count.
                if (segemntcount > 2) {

                    // Position 0 is the prompt row. It is greyed out and the variant and model
                    // spinners fall back to their static arrays.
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

                                // The whole key set is scanned and the last key whose value
                                // matches wins, so duplicate display names resolve to the later
                                // key.
                                for (Object o : segmentMap.keySet()) {
                                    if (segmentMap.get(o).equalsIgnoreCase
                                            (segment_selected)) {
                                        segmentkey = (String)o;
                                    }
                                }

                            }

                            // segmentkey keeps its old value when no match is found, so a segment
                            // missing from segmentMap reloads models for the previous key.
                            if (segmentkey != null) {

                                populateSpinner(variantSpinner, R.array.variant_array);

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

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                checkModelCount++;

                // The same counter gate as the segment spinner applies here: the first two
                // callbacks do nothing and only later ones resolve a model key and load engines.
                if (checkModelCount > 2) {

                    if (position > 0) {

                        model_selected = modelSpinner.getItemAtPosition(position).toString();

                        if (model_selected != null) {

                            if (modelMap != null && modelMap.containsValue(model_selected)) {

                                for (Object o : modelMap.keySet()) {
                                    if (modelMap.get(o).equalsIgnoreCase
                                            (model_selected)) {
                                        modelkey = (String)o;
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
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String brand_selected = parentView.getItemAtPosition(position).toString();

                checkbrandCount++;

                // Brand changes are ignored until the third callback. After that, a brand with no
                // entry in brandMap2 leaves brandkey at its previous value, so the models of the
                // earlier brand are fetched again.
                if (checkbrandCount > 2) {

                    if (brand_selected != null && brandMap2 != null) {

                        if (brandMap2.containsValue(brand_selected)) {

                            for (Object o : brandMap2.keySet()) {
                                if (brandMap2.get(o).equalsIgnoreCase
                                        (brand_selected)) {
                                    brandkey = (String)o;
                                }
                            }

                        }

                        if (HelperFunction.checkStringEmpty(brandkey)) {

                            getModelsByBrand();
                        }

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String modelSelected = parent.getItemAtPosition(position).toString();

                checkExistingModelCount++;

                // Only the third and later callbacks act. existingModelKey is reused from the last
                // match when the selected text is not in existingModelMap.
                if (checkExistingModelCount > 2) {

                    if (modelSelected != null && existingModelMap != null) {

                        if (existingModelMap.containsValue(modelSelected)) {

                            for (Object o : existingModelMap.keySet()) {

                                if (existingModelMap.get(o).equalsIgnoreCase
                                        (modelSelected)) {
                                    existingModelKey = (String)o;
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

            }
        });

        mTagList2 = new ArrayList<>();

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                checkVariantCount++;

                // Only the third and later selections resolve a variant. A position of 0 is the
                // prompt row and never changes variant_selected.
                if (checkVariantCount > 2) {

                    if (position > 0) {

                        variant_selected = parentView.getItemAtPosition(position).toString();

                        if (variant_selected != null) {

                            if (variantMap != null && variantMap.containsValue(variant_selected)) {

                                for (Object o : variantMap.keySet()) {
                                    if (variantMap.get(o).equalsIgnoreCase
                                            (variant_selected)) {
                                        variantkey = (String)o;
                                    }
                                }

                            }

                            // A chip is added only when a non-empty variant key has been resolved;
                            // its label is the model name followed by the variant name.
                            if (HelperFunction.checkStringEmpty(variantkey))

                                initChipView(model_selected + " " + variant_selected, variantkey);

                            // Colours are reloaded only while exactly one chip is held and the
                            // picked variant differs from the stored variant text.
                            if (mTagList2.size() == 1) {

                                if (!variant.equalsIgnoreCase(variant_selected)) {
                                    if (variantIDArrayList != null) {

                                        getColor();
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

        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkVariantCount2++;

                if (checkVariantCount2 > 2) {

                    if (position > 0) {

                        variant_selected2 = parentView.getItemAtPosition(position).toString();

                        if (variant_selected2 != null && variantMap2 != null && variantMap2.containsValue(variant_selected2)) {

                            for (Object o : variantMap2.keySet()) {
                                if (variantMap2.get(o).equalsIgnoreCase
                                        (variant_selected2)) {
                                    variantkey2 = (String)o;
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

        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkColorCount++;

                // Only the third and later callbacks act. The containsValue check uses the
                // lower-cased text while the loop compares ignoring case, so the stored map values
                // must be lower case for a match to be found.
                if(checkColorCount > 2) {

                    if (position > 0) {

                        color_selected = parentView.getItemAtPosition(position).toString();

                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {

                            for (Object o : colorMap.keySet()) {
                                if (colorMap.get(o).equalsIgnoreCase
                                        (color_selected)) {
                                    colorkey =  (String)o;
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

        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) {

                    // Unlike the other spinners, this counter gates nothing: every selection past
                    // the prompt row is handled, including the first.
                    checkBankCount++;

                if(position > 0) {

                        bank_selected = parentView.getItemAtPosition(position).toString();

                        if (bank_selected != null) {

                            if (bankListMap != null && bankListMap.containsValue(bank_selected)) {

                                for (Object o : bankListMap.keySet()) {
                                    if (bankListMap.get(o).equalsIgnoreCase
                                            (bank_selected)) {
                                        bankkey = (String) o;
                                    }
                                }

                            }

                            // A value of -1 means no finance source is checked yet, and then the
                            // other-bank field is left as it is.
                            int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                            if (financeFromTypeID != -1) {

                                RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
                                String financeFromTypeValue = financeFromType.getText().toString();
                                if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(financeFromTypeValue) && financeFromTypeValue.equalsIgnoreCase("In-House") ||
                                        financeFromTypeValue.equalsIgnoreCase("Self")) {

                                    // The other-bank input is shown only when the chosen bank's
                                    // text equals the "others" string resource, ignoring case.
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
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // A click on the yes radio loads the car-used spinner. This runs in addition to the
        // group's checked-change listener.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // A click on the no first-time-buyer radio loads brands, in addition to the group
        // listener's layout changes.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                brand();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (leadMasterModel != null) {

                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                    if (discountApprovalModel != null) {
                        // An approval status above 1 sends the user through validation and save.
                        // Any other status moves straight to step 3 without saving.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                // isSaveClicked is false on this path and true on the EPR button,
                                // which lets finalservice tell the two callers apart.
                                isSaveClicked = false;
                                finalservice();
                            }
                        } else {

                            // Step 3 is loaded under the Step3LeadBookingFragment class name as
                            // its tag, while the second next button uses the
                            // Step3LeadDeliveryFragment name.
                            Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment,
                                    null, Step3LeadBookingFragment.class.getName());

                        }

                    } else {

                        // With no discount approval, the first follow-up decides the path: a
                        // "delivered" state skips saving and goes to step 3.
                        FollowupModel followupModel = leadMasterModel.getFollowupModels().get(0);
                        if (followupModel.getState().equalsIgnoreCase("delivered")) {

                            Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment,
                                    null, Step3LeadBookingFragment.class.getName());

                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }

                        }
                    }

                }
            }

        });

        nextSecondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This button moves on to step 3 without local validation or saving.
                Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                ((MainActivity)getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());

            }

        });


        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (localValidation()) {
                    // The flag is set before the call so that finalservice sees it as the EPR save
                    // path.
                    isSaveClicked = true;
                    finalservice();


                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel goes back to the dashboard without saving.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity)getActivity()).
                        loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if(position > 0) {

                    otherReason = parentView.getItemAtPosition(position).toString();

                    // The free-text reason appears only for the "Others" entry and is hidden for
                    // the prompt row or any other choice.
                    if(otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if(position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning editing on swaps the saved car name for the product spinners and reloads
                // models.
                if(isChecked) {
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Editing the existing vehicle hides the saved name and reloads brands for the
                // selector.
                if(isChecked) {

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
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cash hides every finance-related section, including the delivery order and
                // payout fields.
                if(checkedId == R.id.cashPurchaseModeRadioButton) {
                    financeFromLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    deliveryOrderLinearLayout.setVisibility(View.GONE);
                } else if(checkedId == R.id.financePurchaseModeRadioButton) {
                    // Finance shows the finance sections but keeps the other-bank field hidden
                    // until a bank named as others is chosen.
                    financeFromLinearLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    otherBankLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // In-house shows payout and disbursal but no delivery order or reason. Every
                // finance source reloads the bank list.
                if(checkedId == R.id.inHouseRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.GONE);

                    // The chosen radio button's label is stored for later use in the bank listener
                    // and in saving.
                    financeFromTypeValue = inHouseRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                } else if(checkedId == R.id.selfRadioButton) {
                    // Self hides the DSA checkbox and payout and shows the reason and delivery
                    // order sections.
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.VISIBLE);

                    financeFromTypeValue = selfRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                } else if(checkedId == R.id.dsaRadioButton) {

                    // DSA shows the DSA details and checkbox together with the reason and delivery
                    // order sections.
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.VISIBLE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.VISIBLE);
                    financeFromTypeValue = dsaRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                }
            }
        });

        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkEngineCount++;

                // The engine key is the display text itself, not a map lookup. engine_position
                // keeps the index for later use.
                if (checkEngineCount > 2) {

                    if (position > 0) {

                        engine_selected =  engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {


                            enginekey = engine_selected;


                            if (enginekey != null) {

                                // variantSpinner() runs before the static variant array is
                                // applied, so the placeholder list is shown first and the loaded
                                // variants come in afterwards.
                                variantSpinner();

                                populateSpinner(variantSpinner, R.array.variant_array);


                            }

                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        deliveryOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is kept so the image picked in selectImage can be placed into
                // it.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three answers only refresh the group's selection label. Showing the
                // competition spinners is handled by the click listeners below.
                switch (checkedId){
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    case R.id.noInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    case R.id.didnotAskRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    default:
                        break;
                }
            }
        });

        // A yes answer shows the competition spinners and loads the competition brands.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });

        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });

        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

             String brandselected = brandIdSpinner.getItemAtPosition(position).toString();

                checkBrandCount++;

                // This gate is one lower than the other spinners: the second callback already
                // acts. A position of 0 resets the competition model spinner to its static array
                // instead of loading models.
                if (checkBrandCount > 1) {

                    if(position > 0) {
                        if (brandselected != null && brandMap3 != null) {

                            if (brandMap3.containsValue(brandselected)) {

                                for (Object o : brandMap3.keySet()) {

                                    if (brandMap3.get(o).equalsIgnoreCase
                                            (brandselected)) {
                                        brandIDkey = (String) o;
                                    }
                                }
                            }

                            if (HelperFunction.checkStringEmpty(brandIDkey)) {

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

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount2++;

                // The first two callbacks are skipped, so a competition model picked before then
                // leaves modelKey3 unchanged.
                if(checkModelCount2 > 2)
                {
                    if(position > 0)
                    {
                        String modelSelected =  parentView.getItemAtPosition(position).toString();

                        if (modelSelected != null && modelMap3 != null && modelMap3.containsValue(modelSelected)) {
                            for (Object o : modelMap3.keySet()) {

                                if (modelMap3.get(o).equalsIgnoreCase
                                        (modelSelected)) {
                                    modelKey3 = (String) o;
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


        return rootView;
    }
    private String financeFromTypeValue;

}
