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
import com.talderen.salesdocket.listener.DrawableClickListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * This is Delivery Lead Step 1 Fragment class
 **/
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private View rootView;

    //Views
    private AutoCompleteTextView cityAutocompleteTextView, locationSpinner;
    /**
     * Free-text field that takes the state looked up for the chosen city; it is filled from
     * stateArray by index and is not a list picker.
     */
    private EditText statesSpinner;
    private String notificationID;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, contactNoEditText;
    private ArrayList<String> cityArray;
    private String city_selected;
    private boolean isSaveClicked = false;
    TextInputLayout contactLayout_textwatcher;

    //Layouts
    private LinearLayout mobileNumberLinearLayout, corporateLayout, editDeliveryDetailLayout;

    private ArrayList<String> stateArray;
    private TextView nameHintTextView, contactNoHintTextView;
    private ImageButton addMoreContactNoImageButton, calendarDobButton, calendarDobAnnivButton;
    private Spinner contactTypeSpinner;
    private int leadID;
    private String mParam1, citykey, typeOfCustomer, corporatename, name, profession;
    private ArrayList<String> localityArray;
    private String localitykey;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton individualRadioButton, corporateRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton, salariedRadioButton;
    private Calendar startDate;
    private LeadMasterModel leadMasterModel;
    private EditText corporatenameEditText;
    private LinkedHashMap<String, String> cityMap;

    //Button
    private Button nextButton, saveButton, nextSecondButton, cancelButton;

    private SwitchCompat editEPRDetailsSwitchCompat, editBookingDetailsSwitchCompat, editDeliveryDetailsSwitchCompat;

    private EditText selectedEditText, uploadDocumentsEditText;

    //Camera
    private ImageView currentImageView = null;
    private ImageButton addMoreDocumentImageButton;
    private Spinner uploadDocumentTypeSpinner;

    //Image Views
    private ImageView panImageView, f60ImageView, afImageView, photoIDImageView, firstAddressProofImageView, secondAddressProofImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step1_lead_delivery, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.populateNotification(getActivity(), this);
        // The lead to load comes from the model's listing id when it is positive. Otherwise it
        // falls back to mParam1. With a model present, the fallback runs only when mParam1 equals
        // "0"; without a model, only when it does not. parseInt throws if mParam1 is not numeric.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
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
        // Built after initView so the header can reach the inflated step views. It receives this
        // class name, the model and the notification id.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        //Populate the file type array to spinner

        populateSpinner(uploadDocumentTypeSpinner, R.array.doc_type_array);

        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                nameHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contactNoEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                contactNoHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One Calendar is shared by both date pickers. The last date picked in either field
        // becomes the start point for the other.
        startDate = Calendar.getInstance();
        calendarDobButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(dobEditText, startDate, 1);

            }

        });

        dobEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //setting dates in date fields
                showDateDialog(dobEditText, startDate, 1);
            }

        });

        // Tapping the field passes 4 to showDateDialog, while the calendar button for the same
        // field passes 3. The two entry points hand the dialog different mode values.
        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(marriageAnniversaryEditText, startDate, 4);

            }

        });
        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(marriageAnniversaryEditText, startDate, 3);

            }

        });

        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one more row holding a type spinner, an input field and a remove
                // button. The container is made visible first, since it may start hidden.
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(addMoreSpinner("test"));
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);
            }
        });

        //add City and Location details
        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String city = s.toString();
                // A city search is sent only when the text is exactly 3 characters long, once per
                // crossing of that length. Longer input filters the suggestions already loaded;
                // deleting back to 3 characters sends the search again.
                if (city.length() == 3) {
                    try {
                        WebHandler handler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadDeliveryFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("http://www.api-host.example/locality/city");
                        JSONObject object = new JSONObject();
                        object.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
                        request.setParams(object);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    // Set after the search is sent, but afterTextChanged runs after onTextChanged
                    // for the same edit and sets citykey to null, so typing never leaves a usable
                    // key. Only picking a suggestion, which sets the key in onItemClick, makes the
                    // location picker open.
                    citykey = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                citykey = null;
            }
        });

        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location picker needs a city key, which only a picked suggestion sets. Text
                // in the field without a key means the typed name was not picked from the list,
                // hence the "valid city" message.
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    Bundle args = new Bundle();
                    i.putExtra("BUNDLE", args);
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
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                //Clear Location
                locationSpinner.setText("");
                city_selected = arg0.getItemAtPosition(arg2).toString();

                if ((city_selected != null) && (cityMap != null) && (cityMap.containsValue(city_selected))) {
                    // The city name maps back to its key by a case-insensitive match on the value.
                    // If two keys share a name, the last match in map order wins, since the loop
                    // does not stop early.
                    for (Object o : cityMap.keySet()) {
                        if (cityMap.get(o).equalsIgnoreCase(city_selected))
                            citykey = (String) o;
                    }

                    // Localities from the previous city are dropped before the new city's
                    // localities are fetched, so the location list never mixes results from two
                    // cities.
                    if (localityArray != null && localityArray.size() > 0) {
                        localityArray.clear();
                    }

                    if (citykey != null) {
                        getLocality(citykey);
                        locationSpinner.setText(null);


                    }
                }

                // cityArray and stateArray are parallel lists in which index i of one matches
                // index i of the other. The first city whose name matches case-insensitively
                // decides which state is shown.
                if ((city_selected != null) && (cityArray != null) && (cityArray.size() > 0) && (stateArray != null) && (stateArray.size() > 0)) {
                    for (int i = 0; i < cityArray.size(); i++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                            statesSpinner.setText(stateArray.get(i).toString());
                            break;
                        }
                    }
                }
            }

        });

        //click listeners for customer type radio buttons
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing individual hides the corporate section and clears the corporate name in
                // both the field and the stored value, so a name typed earlier is not saved with
                // an individual customer.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";

            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.VISIBLE);

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes on only when local validation passes and a locality has been chosen.
                // isSaveClicked records whether the save button or the next button started
                // saveandnextData, so the result handler can tell the two apart.
                if (localValidation()) {
                    isSaveClicked = true;
                    if (HelperFunction.checkStringEmpty(localitykey)) {
                        saveandnextData();
                    }

                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status above 1 means the data is validated and saved before
                        // moving on. Any lower status skips saving and goes straight to step 2.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                }
                            }
                        } else {
                            // Step 2 of the delivery flow is loaded under the booking fragment's
                            // class name as its tag, while nextSecondButton uses the delivery
                            // class name. Any lookup by tag depends on which of the two buttons
                            // was pressed.
                            Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadBookingFragment.class.getName());

                        }

                    } else {
                        // With no discount approval, only the first follow-up's state is checked.
                        // A "delivered" lead goes to step 2 without validation; any other state
                        // must save first. This assumes getFollowupModels() has at least one
                        // entry, or get(0) throws.
                        if (leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("delivered")) {
                            Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadBookingFragment.class.getName());
                        } else if (localValidation()) {
                            isSaveClicked = false;
                            if (HelperFunction.checkStringEmpty(localitykey)) {
                                saveandnextData();
                            }
                        }
                    }
                }
            }
        });

        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadDeliveryFragment.class.getName());

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment nextFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, DashBoardFragment.class.getName());

            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A missing or empty selection returns early without changing the field's
                // settings.
                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if (contact_type == null || TextUtils.isEmpty(contact_type)) {
                    return;
                }
                // Input type, maximum length and hint change with the contact type. Mobile allows
                // 10 characters, Home and Office allow 11, and Email allows 100. Any other type
                // leaves the previous settings in place.
                if (contact_type.equals("Mobile")) {
                    contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    // setFilters replaces every existing filter on the field, so only this length
                    // limit applies afterwards.
                    contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    contactLayout_textwatcher.setHint("Contact No.*");
                } else if (contact_type.equals("Email")) {
                    contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    contactLayout_textwatcher.setHint("Email");
                    contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                } else if (contact_type.equals("Home")) {
                    contactLayout_textwatcher.setHint("Home");
                    contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if (contact_type.equals("Office")) {
                    contactLayout_textwatcher.setHint("Office");
                    contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The EPR and booking switches exclude each other: turning one on turns the other off and
        // hides the delivery detail form. Turning one off reloads its data into the form and shows
        // the form again.
        editEPRDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // setChecked(false) fires the other switch's listener when its state actually
                    // changes, and that listener reloads its own data. Unchecking an already-off
                    // switch does nothing.
                    editBookingDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    setLeadRegistrationData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editEPRDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    setLeadBookingData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editDeliveryDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the delivery switch on hides the edit form and shows the read-only
                // delivery card. Turning it off shows the form again without reloading data.
                if (isChecked) {
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                    setDeliveryLeadCard();
                } else {
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                selectImage();
            }
        });

        // This second listener replaces the first one set on the same view. A View keeps only one
        // click listener.
        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                selectImage();
            }
        });

        panImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which document slot is the target, so the picked image can be placed in
                // that view once it returns.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        f60ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        afImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        photoIDImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        firstAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        secondAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // A touch on the right-hand drawable clears both the chosen file (the tag) and its shown
        // name. Returning true consumes the touch, so the click listener that opens the picker
        // does not run.
        uploadDocumentsEditText.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(uploadDocumentsEditText) {
            @Override
            public boolean onDrawableClick() {
                uploadDocumentsEditText.setTag(null);
                uploadDocumentsEditText.setText(null);
                return true;
            }
        });

        addMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentLayout(getActivity(), "", "", "");
            }
        });

        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only when focus leaves the field. The message always asks for 10 digits,
                // whatever the selected contact type, so a short email also shows this error.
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
        /*Check Radio Buttons Selected or not*/
        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The saved customer type is the radio button's label text, so renaming the label
                // changes the value that gets stored. An unlisted button id leaves the previous
                // value.
                switch (checkedId) {
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");

                        break;
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");

                        break;
                }
            }
        });

        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The profession is likewise stored as the chosen button's label text.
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
                }
            }
        });

        return rootView;
    }
}
