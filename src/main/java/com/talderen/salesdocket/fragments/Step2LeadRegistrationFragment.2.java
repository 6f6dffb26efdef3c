package com.talderen.salesdocket.fragments;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Step2LeadRegistrationFragment extends Fragment implements
        WebHandlerListener {
    public static String brand = "1";
    private WebConstant.REDIRECT_CHECK mParam3;
    String brandkey;
    private String brandIDkey,modelKey3;
    private View rootView;
    private SwitchCompat editProductSwitchCompat,editExistingVehicleSwitchCompat;
    private LinearLayout productDetailsLinearLayout,interestSpinnerLinearLayout,existingVehicleLinearLayout,selectExistingVehicleLayout;
    public Spinner brandSpinner;
    public Spinner variantExistingSpinner;
    private TextView carNameOldTextView,existingVehicleNameTextView;

    private Spinner  brandIdSpinner, modelIdSpinner,engineSpinner,testDriveNoReasonSpinner,walkInReasonSpinner,teleInReasonSpinner,activityReasonSpinner,modelExistingSpinner;
    private EditText otherReasonEditText,otherWalkInEditText,otherTeleInEditText,otherActivityEditText;
    private Spinner segmentSpinner, modelSpinner, variantSpinner, variantColorSpinner;
    private Button cancelButton, nextButton;
    Button eprButton;
    private EditText whenTestDriveEditText;
    private LeadMasterModel leadMasterModel;

    private String  model_selected,
            existingModelKey, engine_selected,
            segment_selected, variantkey, segmentkey,
            modelkey, variant_selected, color_selected, enginekey, otherReason, firsttimevalue, mParam4,
             colorkey, variant;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton,
            yesTestDriveRadioButton,  noTestDriveRadioButton,walkInradioButton,
            teleInradioButton,  activityradioButton,  referralradioButton, otherradioButton;


    private LinkedHashMap<String, String> segmentMap;
    private RadioGroup leadSourceRadioGroup, testDriveGivenRadioGroup, firstTimeBuyerRadioGroup, InterestedInCompetitionRadioGroup;
    private String variant_selected2, variantkey2;
    private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout, activityReasonLinearLayout, walkInReasonLinearLayout, teleInReasonLinearLayout;
    int engine_position;
    int segemntcount = 0, checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkbrandCount = 0, checkColorCount = 0, checkExistingModelCount = 0;
    boolean isSaveClicked = false;
    ArrayList<Chip> mTagList2;
    int checkEngineCount = 0;
    int checkBrandCount = 0;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private int leadID, radioid = 0,checkModelCount2;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private String testdrivestatus = "";
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> modelMap3=new LinkedHashMap<>();
    private String leadsource="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step2_lead_registration, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Lead details are fetched only for an existing lead, meaning one whose listing model has
        // an id above 0; a new lead starts with empty fields.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // The step header is built with this class name so it can tell which registration step is
        // showing.
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step2LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3,mParam4);

        // to hide keyboard on app load
        HelperFunction.hideKeyboard(getActivity());
        // Every spinner gets its default entries from resources first, so each holds a prompt row
        // at position 0 before any server data arrives; the listeners below treat position 0 as
        // "nothing chosen".
        populateYearSpinner();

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
                // Yes shows the test-drive date fields and No shows the reason fields; exactly one
                // of the two layouts is visible once a choice is made, and the button text is kept
                // as the status.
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
                // A first-time buyer has no existing vehicle, so all existing-vehicle views are
                // hidden and the edit switch is turned off.
                if (checkedId == R.id.yesFirstTimeBuyerRadioButton) {
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                }
                else if (checkedId == R.id.noFirstTimeBuyerRadioButton) {
                    // When an existing vehicle name is already shown, the name and edit switch are
                    // displayed and the pickers stay hidden until the switch is turned on;
                    // otherwise the pickers are shown at once.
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
                // The picked date is written into whenTestDriveEditText; the 1 is passed to the
                // dialog as given.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });


        // segment spinner
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                segemntcount++;
                // Selection callbacks are counted, and the first two for this spinner are ignored,
                // so any selection made while the screen is being set up or prefilled does nothing
                // here; only from the third callback on does a choice reload dependent spinners.
                if (segemntcount>2){
                    // Choosing the prompt row greys its text and resets the variant and model
                    // lists to their defaults, so no stale choices remain below an unset segment.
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
                                // Every key is scanned without breaking, so if several segments
                                // share a name ignoring case, the last matching key in insertion
                                // order wins.
                                for (Object key : segmentMap.keySet()) {
                                    if (((String) segmentMap.get(key)).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = (String) key;
                                    }
                                }
                            }
                            // segmentkey keeps its previous value if the chosen text is not in
                            // segmentMap, so the model list may be reloaded for an earlier
                            // segment.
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
        // model spinner
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount++;
                // Like the segment spinner, the first two selection callbacks are skipped; from
                // the third on, a real model (position above 0) sets modelkey and loads engines
                // for it.
                if (checkModelCount>2){
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                // As with segments, the last key whose value matches ignoring case
                                // is kept; an unmatched name leaves the earlier modelkey in place.
                                for (Object key : modelMap.keySet()) {
                                    if (((String) modelMap.get(key)).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) key;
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

        // brand spinner
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String brandSelected = parentView.getItemAtPosition(position).toString();
                checkbrandCount++;
                // The first two brand callbacks are skipped. Unlike the other spinners there is no
                // position check, so the prompt row is also looked up in brandMap2; models are
                // fetched only when some brandkey has been found.
                if (checkbrandCount>2){
                    if (brandSelected != null && brandMap2 != null) {
                        if (brandMap2.containsValue(brandSelected)) {
                            for (Object key : brandMap2.keySet()) {
                                if (((String) brandMap2.get(key)).equalsIgnoreCase(brandSelected)) {
                                    brandkey = (String) key;
                                }
                            }
                        }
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
                String modelSelected=parent.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                // The first two callbacks are skipped; once an existing-vehicle model key is
                // known, the variants for it are loaded.
                if (checkExistingModelCount>2){
                    if (modelSelected != null && existingModelMap != null) {
                        if (existingModelMap.containsValue(modelSelected)) {
                            for (Object key : existingModelMap.keySet()) {
                                if (((String) existingModelMap.get(key)).equalsIgnoreCase(modelSelected)) {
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

         // The chip list must exist before the variant listener runs, since it reads its size.
         mTagList2= new ArrayList<Chip>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
               checkVariantCount++;
                // The first two variant callbacks are skipped. A chip named "model variant" is
                // added only when a variant key has been found for the chosen text.
                if (checkVariantCount>2){
                    if(position > 0){
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object key : variantMap.keySet()) {
                                    if (((String) variantMap.get(key)).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) key;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(variantkey)){
                                initChipView(model_selected + " " + variant_selected,variantkey);
                            }
                            // Colours are fetched only while exactly one chip is held and the
                            // chosen variant differs from the stored variant, so choosing the same
                            // variant again does not trigger a colour reload.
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
                checkVariantCount2++;
                // The first two callbacks are skipped; this only records variantkey2 and has no
                // dependent spinner to reload.
                if (checkVariantCount2>2) {
                    if (position > 0) {
                        variant_selected2 = parentView.getItemAtPosition(position).toString();
                        if (variant_selected2 != null) {
                            if (variantMap2 != null && variantMap2.containsValue(variant_selected2)) {
                                for (Object key : variantMap2.keySet()) {
                                    if (((String) variantMap2.get(key)).equalsIgnoreCase(variant_selected2)) {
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
                carUsedSpinner();
            }
        });


        // called when Brand Spinner is set for the first time buyer options
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                brand();
            }
        });

        //on clicking next button

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For lost, closed and lpa leads Next only moves on to step 3 with the same lead
                // and parameters, with no validation and no save; any other case, including a null
                // mParam3, must pass validation before the save runs.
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
                                // isSaveClicked false marks the Next path, as opposed to the EPR
                                // button, which sets it true before the same save.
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

                // For lost, closed and lpa leads this button returns to the lead listing for that
                // status; in other cases it validates and saves with isSaveClicked set true.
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

                // Cancel goes back to the dashboard and does not save anything entered on this
                // screen.
                Fragment ldFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(ldFragment, null,
                        DashBoardFragment.class.getName());

            }
        });



        //otherReason
        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View  selectedItemView, int position, long id) {

                // The "Others" check ignores case and shows the free-text reason only for that
                // entry; the prompt row hides it.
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
                // Turning the switch on swaps the saved car name for the product pickers and
                // reloads models; turning it off hides the pickers again without clearing earlier
                // choices.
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
                // Turning on edit hides the stored vehicle name and shows the pickers, loading the
                // brand list.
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
                // The first two colour callbacks are skipped. Membership is tested with the
                // lowercased text, but the key search ignores case, so colorkey is set only when
                // colorMap holds the name in lowercase.
                if (checkColorCount>2){
                    if (position > 0){
                        color_selected = parentView.getItemAtPosition(position).toString();
                        if (color_selected != null && colorMap!= null && colorMap.containsValue(color_selected.toLowerCase())) {

                            for (Object key : colorMap.keySet()) {
                                if (((String) colorMap.get(key)).equalsIgnoreCase(color_selected)) {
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
                checkEngineCount++;
                // The first two engine callbacks are skipped. The engine text itself is used as
                // its key, and the variant list is reset to its default entries after variants are
                // requested.
                if (checkEngineCount>2){
                    if (position >0){
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            enginekey = engine_selected;
                            if (enginekey != null) {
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

                // radioid follows the source order: walk-in 0, tele-in 1, activity 2, referral 3,
                // other 4. Only walk-in, tele-in and activity have a reason layout; referral and
                // other hide all three.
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

                // Every branch only updates the group's look; showing or hiding the competition
                // pickers is handled by the click listeners below.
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
                // Yes shows the competition pickers and reloads the competition brands on every
                // tap.
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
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
               String brandselected = brandIdSpinner.getItemAtPosition(position).toString();
                checkBrandCount++;
                // This spinner skips only its first callback, one fewer than the others, so the
                // second selection already acts.
                if (checkBrandCount>1){
                    if (position >0){

                        if (brandselected != null && brandMap3!= null) {
                            if (brandMap3.containsValue(brandselected)) {
                                for (Object key : brandMap3.keySet()) {
                                    if (((String) brandMap3.get(key)).equalsIgnoreCase(brandselected)) {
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
                // The first two callbacks are skipped; a chosen competition model only records
                // modelKey3.
                if (checkModelCount2>2) {
                    if (position > 0) {
                        String modelSelected= parentView.getItemAtPosition(position).toString();
                        if (modelSelected != null && modelMap3!= null && modelMap3.containsValue(modelSelected)) {
                            for (Object key : modelMap3.keySet()) {
                                if (((String) modelMap3.get(key)).equalsIgnoreCase(modelSelected)) {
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
                // The free-text box shows only when the chosen entry equals the "other" string
                // exactly, including case, unlike the test-drive reason check.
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
}
