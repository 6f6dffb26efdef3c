package com.talderen.salesdocket.fragments;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Form screen for creating a lead: customer name and contacts, car interest chips, lead source,
 * city and locality, and follow-up slot. Server replies come back through WebHandlerListener.
 */
public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {


    private Button next, cancelButton;
    private String leadsource;
    private RadioButton activityradioButton, teleInradioButton, walkInradioButton, referralradioButton, otherradioButton, homeVisitRadioButton, showroomVisitRadioButton, callRadioButton;
    private EditText slotTimeEditText, dateofenquiryEditText, slotDateEditText, pincodeEditText;
    private EditText otherEditText, name, addressEditText1, addressEditText2;
    private ChipView mTextChipLayout;
    private ChipView carNameTextView;
    private AutoCompleteTextView contact;
    private AutoCompleteTextView cityEditText, locationEditText;
    private SwitchCompat financeModeRadioGroup, exchangeModeRadioGroup;
    private Spinner nameTitleSpinner, segmentSpinner, modelSpinner, contactTypeSpinner, variantSpinner, walkInReasonSpinner, activityReasonSpinner, teleInReasonSpinner, engineSpinner;
    private EditText statesSpinner;
    private EditText otherWalkInEditText, otherTeleInEditText, otherActivityEditText;
    private LinearLayout walkInReasonLinearLayout, activityReasonLinearLayout, teleInReasonLinearLayout, mobileNumberLinearLayout, OtherLinearLayout, additionalfullAddress;
    private RadioGroup leadSourceRadioGroup, followuptype;
    private ImageButton addMoreContactNoImageButton, additionalplus, slotButton;
    TextInputLayout nameLayout_textwatcher, contactLayout_textwatcher, cityLayout_textwatcher, locationLayout_textwatcher, addressLayout_textwatcher, dateLayout_textwatcher, timeLayout_textwatcher;
    private String radiofollowupType;
    private String segment_selected, model_selected, variant_selected, engine_selected, city_selected;
    private String segmentkey, modelkey, variantkey, enginekey, citykey;
    int segment_position, model_position, variant_position, engine_position;
    private int radioid;
    /**
     * These four counters count how many times each spinner's selection callback has fired. Each
     * listener ignores its first two calls, so selections made while the spinner is being filled
     * are not treated as user picks.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkEngineCount = 0;
    private ArrayList<String > cityArray = new ArrayList<>();
    private ArrayList<String > stateArray = new ArrayList<>();
    private String contactNo, city;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private ArrayList<String> localityArray = new ArrayList<>();
    ArrayAdapter<String> localityadapter;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> cityMap;
    private LinkedHashMap<String, String> segmentMap;
    /**
     * These mirror the exchange and finance switches. They change only in the switches' change
     * listeners.
     */
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private boolean isSaveClicked = false;
    String carSelected;
    ArrayList<Chip> mTagList2;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Marks whether the current mobile lookup came from the Next button (true) or from typing ten
     * digits (false), so the reply can be handled differently.
     */
    private boolean isEPRClicked = false;


    /**
     * Binds every view from the inflated layout and wires all listeners. It must run before any
     * field here is used, because every listener reads the views bound in this method.
     */
    private void initViews(View rootView) {
        nameTitleSpinner = (Spinner) rootView.findViewById(R.id.nameTitleSpinner);
        name = (EditText) rootView.findViewById(R.id.nameEditText);
        contact = (AutoCompleteTextView) rootView.findViewById(R.id.contactNoEditText);
        contactTypeSpinner = (Spinner) rootView.findViewById(R.id.contactTypeSpinner);
        next = (Button) rootView.findViewById(R.id.nextButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        walkInradioButton = (RadioButton) rootView.findViewById(R.id.walkInRadioButton);
        teleInradioButton = (RadioButton) rootView.findViewById(R.id.teleInRadioButton);
        activityradioButton = (RadioButton) rootView.findViewById(R.id.activityRadioButton);
        referralradioButton = (RadioButton) rootView.findViewById(R.id.referralRadioButton);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        locationEditText = (AutoCompleteTextView) rootView.findViewById(R.id.locationEditText);
        cityEditText = (AutoCompleteTextView) rootView.findViewById(R.id.cityEditText);
        mobileNumberLinearLayout = (LinearLayout) rootView.findViewById(R.id.mobileNumberLinearLayout);
        additionalfullAddress = (LinearLayout) rootView.findViewById(R.id.additionalfullAddress);
        addMoreContactNoImageButton = (ImageButton) rootView.findViewById(R.id.addMoreContactNoImageButton);
        additionalplus = (ImageButton) rootView.findViewById(R.id.additionalplus);
        statesSpinner = (EditText) rootView.findViewById(R.id.statesSpinner);
        pincodeEditText = (EditText) rootView.findViewById(R.id.pincodeEditText);
        addressEditText1 = (EditText) rootView.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) rootView.findViewById(R.id.addressEditText2);
        getActivity().getApplicationContext();
        slotButton = (ImageButton) rootView.findViewById(R.id.slotButton);
        followuptype = (RadioGroup) rootView.findViewById(R.id.followupTypeRadioGroup);
        nameLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        contactLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.contactLayout_textwatcher);
        cityLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        locationLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        addressLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);

        dateLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.date_textwatcher);
        timeLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.time_textwatcher);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        dateofenquiryEditText = (EditText) rootView.findViewById(R.id.dateofenquiryEditText);
        exchangeModeRadioGroup = (SwitchCompat) rootView.findViewById(R.id.exchangeModeRadioGroup);
        financeModeRadioGroup = (SwitchCompat) rootView.findViewById(R.id.financeModeRadioGroup);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        activityReasonSpinner = (Spinner) rootView.findViewById(R.id.activityReasonSpinner);
        walkInReasonSpinner = (Spinner) rootView.findViewById(R.id.walkInReasonSpinner);
        teleInReasonSpinner = (Spinner) rootView.findViewById(R.id.teleInReasonSpinner);
        activityReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.activityReasonLinearLayout);
        walkInReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.walkInReasonLinearLayout);
        teleInReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.teleInReasonLinearLayout);
        otherWalkInEditText = (EditText) rootView.findViewById(R.id.otherWalkInEditText);
        otherTeleInEditText = (EditText) rootView.findViewById(R.id.otherTeleInEditText);
        otherActivityEditText = (EditText) rootView.findViewById(R.id.otherActivityEditText);
        OtherLinearLayout = (LinearLayout) rootView.findViewById(R.id.OtherLinearLayout);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);


        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the error shown on the contact field, both before and after the
                // text changes.
                contact.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String num = charSequence.toString();
                // The lookup fires only when the text is exactly 10 characters long. Typing an
                // 11th character or deleting one does not fire it again.
                if (num.length() == 10) {

                    // Clear the flag first so the reply is handled as an automatic lookup, not a
                    // Next-button submit.
                    isEPRClicked = false;
                    searchLeadByMobile(contact);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contact.setError(null);
            }
        });

        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog(slotDateEditText);
            }
        });
        Calendar.getInstance();

        dateofenquiryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog2(dateofenquiryEditText);
            }
        });

        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The date and time fields both re-run this check, so changing either one
                // re-validates the pair.
                checkFollowupDateandTime();
            }
        });

        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectTimeDialog();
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

        pincodeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pincodeEditText.requestFocus();
            }
        });

        localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                segmentSpinner.getSelectedItem().toString();
                // Every callback counts, including those from programmatic population.
                segemntcount++;
                // the first selections come from populating the spinner, not from the user
                if (segemntcount > 2) {
                    if (position != 0) {
                        segment_position = position;
                        segment_selected = segmentSpinner.getItemAtPosition(segment_position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                // The lookup scans all keys, matching case-insensitively. If two
                                // keys map to the same label, the last one wins.
                                for (Object o : segmentMap.keySet()) {
                                    if (segmentMap.get(o).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = (String) o;
                                    }
                                }
                            }
                            // If the label was not found, segmentkey keeps the value from the
                            // previous pick, so the model list can refresh for an older segment.
                            if (segmentkey != null) {
                                // The variant spinner goes back to its static placeholder list
                                // before the models reload, so no variant from the old segment
                                // stays selectable.
                                populateSpinner(variantSpinner, R.array.variant_array);
                                populateModelSpinner();
                            }
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                if (parentView != null) {
                    TextView textview = (TextView) parentView.getChildAt(0).findViewById(android.R.id.text1);
                    textview.setTextColor(getResources().getColor(R.color.lighter_gray));
                }
            }

        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount++;
                // Same rule as the segment spinner: the first two callbacks are ignored, and
                // position 0 is the placeholder.
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        model_position = position;
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (Object o : modelMap.keySet()) {
                                    if (modelMap.get(o).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) o;
                                    }
                                }
                            }
                            if (modelkey != null) {
                                // A model change reloads the engines and resets the variants, in
                                // that order.
                                populateEngineSpinner();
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

        mTagList2 = new ArrayList<Chip>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkVariantCount++;
                // Same skip rule. Position 0 is the placeholder row and never makes a chip.
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        variant_position = position;
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object o : variantMap.keySet()) {
                                    if (variantMap.get(o).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) o;
                                    }
                                }
                            }


                            // A chip is added only when a variant key was found for the chosen
                            // label.
                            if(HelperFunction.checkStringEmpty(variantkey)) {
                                carNameTextView.setVisibility(View.VISIBLE);
                                // The chip label joins model and variant with a hyphen. For
                                // example, model "A1" and variant "LX" give "A1-LX".
                                carSelected = model_selected + "-" + variant_selected;
                                mTagList2.add(new Tag(carSelected, variantkey));


                                ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());

                                // This is the same view as carNameTextView. The adapter, chip
                                // layout and click listener are set again on every variant pick,
                                // and each new listener replaces the previous one.
                                mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);

                                mTextChipLayout.setAdapter(adapterLayout);


                                mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

                                // drop duplicate chips while keeping their order
                                Set<Chip> hs = new LinkedHashSet<>();
                                // Whether two chips count as duplicates depends on Chip's own
                                // equality.
                                hs.addAll(mTagList2);
                                mTagList2.clear();
                                mTagList2.addAll(hs);

                                mTextChipLayout.setChipList(mTagList2);

                                if(HelperFunction.checkStringEmpty(variantkey)) {
                                    // This ID list is not de-duplicated, so picking the same
                                    // variant twice stores its key twice.
                                    variantIDArrayList.add(variantkey);
                                }
                                mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
                                    @Override
                                    public void onChipClick(Chip chip) {

                                        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                                            for (int i = 0; i < variantIDArrayList.size(); i++) {
                                                // Only the first matching ID is removed per chip
                                                // click. Because the IDs are compared
                                                // case-insensitively, a duplicate key leaves one
                                                // copy behind.
                                                if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(chip.getVariantID())) {
                                                    variantIDArrayList.remove(i);
                                                    break;
                                                }
                                            }
                                        }

                                        mTextChipLayout.remove(chip);
                                        // Clearing the key stops a later action from reusing the
                                        // variant whose chip was just removed.
                                        variantkey = null;



                                    }

                                });

                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        cityEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Drop the old locality suggestions before the city changes, so entries from the
                // previous city are not offered.
                locationEditText.setAdapter(null);
                city_selected = arg0.getItemAtPosition(arg2).toString();
                if (city_selected != null && cityMap != null && cityMap.containsValue(city_selected)) {
                    for (Object o : cityMap.keySet()) {
                        if (cityMap.get(o).equalsIgnoreCase(city_selected)) {
                            // If several keys map to the same city label, the last matching key is
                            // used.
                            citykey = (String) o;

                        }
                    }
                    // Clear the old locality list before fetching the localities of the new city.
                    if (localityArray != null && localityArray.size() > 0) {
                        localityArray.clear();

                    }

                    if (citykey != null) {
                        getLocality(citykey);
                        // Clear the location text so a locality from the previous city is not
                        // kept.
                        locationEditText.setText(null);
                    }


                }
                // show the state of the selected city
                if (city_selected != null && cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {
                    // cityArray and stateArray are parallel lists, so index i in one matches index
                    // i in the other. The first city that matches, ignoring case, sets the state
                    // text.
                    for (int i = 0; i < cityArray.size(); i++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                            statesSpinner.setText(stateArray.get(i).toString());
                            break;
                        }
                    }

                }
            }
        });

        locationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The locality picker opens only after a city has been chosen from the
                // suggestions. Typing alone leaves citykey null.
                if (HelperFunction.checkStringEmpty(citykey)) {


                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    // Request code 3 marks the locality result when it comes back to this
                    // fragment.
                    startActivityForResult(i, 3);
                } else {

                    // This passes when the city box holds text that was not picked from the list.
                    // In that case the user is asked for a valid city rather than for any city.
                    if (HelperFunction.checkStringEmpty(cityEditText.getText().toString())) {
                        HelperFunction.makeToast(getContext(), "Please enter valid city");
                    } else {
                        HelperFunction.makeToast(getContext(), "Please enter city");
                    }
                }

            }
        });


        leadSourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Walk-in is the default. An ID that no case below handles keeps this value.
                leadsource = walkInradioButton .getText().toString();
                switch (checkedId) {
                    case R.id.walkInRadioButton:
                        // radioid follows the button order: walk-in 0, tele-in 1, activity 2,
                        // referral 3, other 4.
                        radioid = 0;
                        leadsource = walkInradioButton.getText().toString();
                        // Only the reason panel for the chosen source is shown. Referral and other
                        // show none.
                        walkInReasonLinearLayout.setVisibility(View.VISIBLE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.teleInRadioButton:
                        radioid = 1;
                        leadsource = teleInradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.VISIBLE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.activityRadioButton:
                        radioid = 2;
                        leadsource = activityradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.VISIBLE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.referralRadioButton:
                        radioid = 3;
                        leadsource = referralradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        radioid = 4;
                        leadsource = otherradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;

                }
            }
        });
        followuptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.homeVisitRadioButton:
                        // The follow-up type is the visible label of the checked button. It stays
                        // null until the user picks one.
                        radiofollowupType = homeVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.showroomVisitRadioButton:
                        radiofollowupType = showroomVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.callRadioButton:
                        radiofollowupType = callRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;

                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               HelperFunction.hideKeyboard(getActivity());
                // The lookup runs only after local validation passes. Setting isEPRClicked to true
                // marks the reply as coming from a submit.
                if (localValidation()) {

                    isSaveClicked = false;
                    isEPRClicked = true;

                    searchLeadByMobile(contact);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });

        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String city = charSequence.toString();
                // City suggestions load when exactly three characters have been typed.
                if (city.length() == 3) {
                    populateCity(city);
                    // onTextChanged runs before afterTextChanged, so the key always ends up null
                    // after any edit. Only picking a suggestion sets it again.
                    citykey = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                citykey = null;

            }
        });
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                // Each tap adds one more row holding a type spinner, an input field and a remove
                // button. There is no cap on how many rows can be added.
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(params);
                linearLayout.addView(addMoreSpinner());
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);

            }
        });

        additionalplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The plus button toggles the extra address block. Its icon switches between minus
                // and add to show the next action.
                if(additionalfullAddress.getVisibility() == View.GONE) {


                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.requestFocus();
                    // The keyboard is requested only if the field actually gained focus.
                    if (addressEditText1.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(addressEditText1, InputMethodManager.SHOW_IMPLICIT);
                    }
                    additionalplus.setImageResource(R.drawable.minus);
                }else {

                    additionalfullAddress.setVisibility(View.GONE);
                    addressEditText1.setVisibility(View.GONE);
                    addressEditText2.setVisibility(View.GONE);
                    additionalplus.setImageResource(R.drawable.addico);
                }
            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if(contact_type != null && !TextUtils.isEmpty(contact_type))
                {
                    // The contact type sets both the keyboard and the maximum length: Mobile
                    // allows 10 characters, Email 100, Home and Office 11. setFilters replaces any
                    // earlier filters, so switching types never stacks limits.
                    if(contact_type.equalsIgnoreCase("Mobile")) {
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                    }else if(contact_type.equalsIgnoreCase("Email")) {
                        contact.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    }
                    else if(contact_type.equalsIgnoreCase("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                    else if(contact_type.equalsIgnoreCase("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        exchangeModeRadioGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only a field is updated here. The switch value is read later, when the lead is
                // built.
                exchangemoderadiobuttonstatus = isChecked;


            }
        });

        financeModeRadioGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                financemoderadiobuttonstatus = isChecked;


            }
        });


        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkEngineCount++;
                if (checkEngineCount > 2) {
                    if (position > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            // The engine label itself serves as the key; there is no map lookup
                            // here.
                            enginekey = engine_selected;
                            if (enginekey != null) {

                                // New variants load for the chosen engine, and then the variant
                                // spinner is reset to its placeholder list, in that order.
                                populateVariantSpinner();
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


        contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // On leaving the field, an empty value shows "Enter contact", fewer than 10
                    // characters shows the length error, and anything else clears the error.
                    String contactNo = contact.getText().toString().trim();

                    if(!HelperFunction.checkStringEmpty(contactNo)){
                        contact.setError("Enter contact");
                    }else if(contactNo.length() < 10){
                        contact.setError("Contact should be of 10 digits");
                    }else{
                        contact.setError(null);
                    }
                }
            }
        });


    }
}
