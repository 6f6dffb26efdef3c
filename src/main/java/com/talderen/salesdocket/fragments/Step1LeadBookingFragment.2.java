package com.talderen.salesdocket.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * Step 1 of the lead booking flow. It implements WebHandlerListener so the async lead, city and
 * locality responses started here are delivered back to this fragment.
 */
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {
    private String mParam1;
    private View rootView;
    private Spinner contactTypeSpinner;
    private EditText contactNoEditText;
    TextInputLayout contactLayout_textwatcher;
    private ImageButton addMoreContactNoImageButton, calendarDobButton, calendarDobAnnivButton;
    private String name;
    private EditText nameEditText;
    private EditText dobEditText;
    private EditText marriageAnniversaryEditText;
    private EditText statesSpinner;
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private int leadID;
    private Button cancelButton, nextButton;
    private LeadMasterModel leadMasterModel;
    private LinearLayout mobileNumberLinearLayout, editBookingDetailLayout;
    private Calendar startDate;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton;
    private RadioButton didNotAskRadioButton, otherRadioButton;
    private LinearLayout corporateLayout;
    private EditText corporatenameEditText;
    private SwitchCompat editBookingDetailsSwitchCompat;
    private TextView contactNoHintTextView,nameHintTextView;
    private String typeOfCustomer;
    private String corporatename;
    private String profession;
    private ImageView panImageView, f60ImageView, afImageView, photoIDImageView,
            firstAddressProofImageView, secondAddressProofImageView;
    private ImageView currentImageView = null;
    private AutoCompleteTextView locationSpinner;
    private AutoCompleteTextView cityAutocompleteTextView;
    private String city_selected;
    private ArrayList<String> cityArray, stateArray, localityArray;
    private LinkedHashMap<String, String> cityMap;
    private String citykey, localitykey;
    private String notificationID;
    private boolean isSaveClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step1_lead_booking, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.populateNotification(getActivity(), this);
        // The lead id is resolved in priority order: the model's listing id first, then mParam1. A
        // value of "0" in mParam1 means there is no lead to load.
        if (leadMasterModel != null) {
            if ((leadMasterModel.getLeadListingModel() != null) && (leadMasterModel.getLeadListingModel().getId() > 0)) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
            else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else {
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        HelperFunction.hideKeyboard(getActivity());
        // The header is built after leadMasterModel and notificationID have been read, so it
        // receives the same model the lead fetch above was based on.
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step1LeadBookingFragment.class.getName(),
                leadMasterModel, notificationID);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One Calendar instance is shared by the date-of-birth and anniversary pickers, so a date
        // picked in one can change the starting date shown in the other.
        startDate = Calendar.getInstance();

        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dobEditText, startDate, 1);
            }
        });
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dobEditText, startDate, 1);
            }
        });

        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText, startDate, 4);
            }
        });

        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(marriageAnniversaryEditText, startDate, 3);
            }
        });

        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container stays hidden until the first extra row is added. Each click
                // appends a new horizontal row of spinner, input and remove button.
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(addMoreSpinner("test"));
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);
            }
        });

        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the city text drops the chosen city key. A key therefore survives
                // only when it was set from a dropdown pick. AutoCompleteTextView replaces the
                // text before calling onItemClick, so the key cleared here is set again there.
                citykey=null;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = charSequence.toString();
                // city search starts once exactly three characters are typed
                if (str.length() == 3) {
                    try {
                        // The response is routed back to this fragment as SEARCH_CITY. The
                        // suggestion lists cityMap, cityArray and stateArray are filled from that
                        // response.
                        WebHandler handler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadBookingFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("https://www.crm-backend.example/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), str.toString());
                        request.setParams(params);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            }
        });

        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The locality picker needs a resolved city key. The two messages separate typed
                // but unmatched text ("valid city") from an empty field.
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    Bundle b = new Bundle();
                    i.putExtra("BUNDLE", b);
                    // The result comes back to this fragment's onActivityResult with request code
                    // 3.
                    startActivityForResult(i, 3);
                } else {
                    if (HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString())) {
                        HelperFunction.makeToast(getContext(), "Please enter valid city");
                    } else {
                        HelperFunction.makeToast(getContext(), "Please enter city");
                    }
                }
            }
        });

        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index,
                                    long arg3) {
                // The old locality is wiped before a new city is resolved, so it can never belong
                // to a different city.
                locationSpinner.setText("");
                city_selected = arg0.getItemAtPosition(index).toString();
                // This is a reverse lookup from the displayed name to its key. Matching ignores
                // case, and if several keys share the name, the last one in map order wins.
                if(city_selected!=null&&cityMap!=null&&cityMap.containsValue(city_selected)){
                    for (Object key : cityMap.keySet()) {
                        if (cityMap.get(key).equalsIgnoreCase(city_selected)) {
                            citykey = (String) key;
                        }
                    }
                    // Localities from the previously chosen city are cleared before the new city's
                    // localities are fetched.
                    if(localityArray!=null&&localityArray.size()>0){
                        localityArray.clear();
                    }
                    if(citykey!=null){
                        getLocality(citykey);
                        locationSpinner.setText(null);
                    }
                }
                if (city_selected != null) {
                    // cityArray and stateArray are parallel lists. The state at index i belongs to
                    // the city at index i, so the first name match fills the state.
                    if (cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {
                        for (int i = 0; i < cityArray.size(); i++) {
                            if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                                statesSpinner.setText(stateArray.get(i).toString());
                                break;
                            }
                        }
                    }
                }
            }
        });

        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to individual wipes both the field and the cached corporate name, so
                // a stale corporate name is not saved.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";
            }
        });

        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status above 1 means step 1 must be validated and saved
                        // before moving on. Any lower status moves straight to step 2 without
                        // saving.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                // The reset marks this save as coming from Next rather than a
                                // plain save.
                                isSaveClicked = false;
                                // Saving also needs a chosen locality key. Without one, the click
                                // does nothing after validation.
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                }
                            }
                        } else {
                            Fragment fragment_step2LeadMaster = Step2LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(fragment_step2LeadMaster, null, Step2LeadBookingFragment.class.getName());
                        }
                    } else {
                        // With no discount approval, only the first follow-up's state decides the
                        // path. A lead already in the "booked" state skips saving.
                        String leadState = ((FollowupModel) leadMasterModel.getFollowupModels().get(0)).getState();
                        if (leadState.equalsIgnoreCase("booked")) {
                            Fragment fragment_step2LeadMaster = Step2LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(fragment_step2LeadMaster, null, Step2LeadBookingFragment.class.getName());
                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                }
                            }
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment_dashboard = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment_dashboard, null, DashBoardFragment.class.getName());
            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if (contact_type != null && !TextUtils.isEmpty(contact_type)) {
                    if (contact_type.equals("Mobile")) {
                        // Each contact type replaces the filter array completely, so a limit from
                        // an earlier type never carries over. The limits are: Mobile 10, Email
                        // 100, Home and Office 11.
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE); // to show phone keypad
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(10);
                        contactNoEditText.setFilters(filterArray);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (contact_type.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(100);
                        contactNoEditText.setFilters(filterArray);
                    } else if (contact_type.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(11);
                        contactNoEditText.setFilters(filterArray1);
                    } else if (contact_type.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(11);
                        contactNoEditText.setFilters(filterArray1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on copies the registration data before the edit layout is
                // hidden. Turning it off only shows the layout again.
                if (b) {
                    setBookingRegistrationData();
                    editBookingDetailLayout.setVisibility(View.GONE);
                } else {
                    editBookingDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field. The 10-character minimum is
                // applied whatever contact type is selected.
                if (!hasFocus) {
                    String contact = contactNoEditText.getText().toString().trim();
                    if (!HelperFunction.checkStringEmpty(contact)) {
                        contactNoEditText.setError("Enter contact");
                    } else if (contact.length() < 10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                    }
                }
            }
        });

        panImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records which document slot was tapped, so the image picked later is shown in
                // that same ImageView. The other five slots below follow the same pattern.
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        f60ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        afImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        photoIDImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        firstAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });

        secondAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });

        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        // The group's look is refreshed after every change, so the selected button
                        // is styled as selected.
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });

        // The profession is stored as the button's label text, not its id. Any unknown id leaves
        // the previous value in place.
        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.salariedRadioButton:
                        profession = salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        profession = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.didNotAskRadioButton:
                        profession = didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }

}
