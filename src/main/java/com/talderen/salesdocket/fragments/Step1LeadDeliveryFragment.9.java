package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;

/**
 * Fills the lead delivery form fields from the stored lead registration data, including names,
 * dates, customer type, addresses and phone contact rows.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {


    // current lead details to be delivered
    private LeadMasterModel leadMasterModel;
    private Spinner nameTitleSpinner;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private EditText nameEditText, corporatenameEditText, pincodeEditText, marriageAnniversaryEditText, addressEditText1, addressEditText2, contactNoEditText, dobEditText, statesSpinner;
    private Spinner contactTypeSpinner;
    private RadioButton corporateRadioButton, individualRadioButton;
    private LinearLayout corporateLayout, mobileNumberLinearLayout, additionalfullAddress;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private int currentMandatoryFields = 0;
    private String localitykey, citykey;
    private TextView leadCustomerTypeTextView, leadFullAddressTextView;

    /**
     * Copies the stored lead into the form. Nothing happens when no lead is set, and each section
     * is skipped when its model is null, so those fields keep whatever they showed before.
     */
    private void setLeadRegistrationData() {
        if (leadMasterModel != null) {
            String fullName;
            int posprefix = 0;

            int phonetypes = 0;
            String fullAddress = "";

            // Resets the mandatory field count each time the form is refilled.
            currentMandatoryFields = 0;

            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel = leadMasterModel.getAddressModel();

            if (leadListingModel != null) {

                fullName = "";

                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    String prefixArray[] = getResources().getStringArray(R.array.prefix);
                    // The match here is exact and case sensitive. With no match the spinner falls
                    // back to position 0; with duplicates the last one wins.
                    for (int i = 0; i < prefixArray.length; i++) {
                        if (prefixArray[i].equals(leadListingModel.getSalutation())) {
                            posprefix = i;
                        }
                    }

                    nameTitleSpinner.setSelection(posprefix);

                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    // A trailing space always follows the first name. The trim when setting the
                    // text removes it when there is no last name; for example "ravi" alone shows
                    // as "Ravi".
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                }
                if (HelperFunction.checkStringEmpty(fullName)) {
                    nameEditText.setText(fullName.trim());
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {


                    try {
                        // Converts the stored ISO date for display, for example "1990-03-15"
                        // becomes "15-Mar-1990". If the text does not parse, the field is left
                        // unchanged.
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(leadListingModel.getDob());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        String formattedDate = dateFormat.format(date);
                        dobEditText.setText(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {


                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(leadListingModel.getAnniversary());
                        // The anniversary drops the year, so "1990-03-15" shows as "15-Mar".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                        String formattedDate = dateFormat.format(date);
                        marriageAnniversaryEditText.setText(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    // Only "Corporate" (any case) selects the corporate layout. Any other
                    // non-empty type is treated as individual, and an empty type leaves the radio
                    // buttons as they were.
                    if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate));
                        // When a corporate name exists, this replaces the plain label with one
                        // that adds the name in brackets.
                        if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                        {
                            leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                        }
                    } else {
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                    }
                }

            }

            if (addressModel != null) {

                // The literal text "null" counts as empty here. In that case the first line is
                // cleared rather than left stale. The second line has no such check.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else {
                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                // The city key is only set for positive ids. Otherwise it keeps any earlier value.
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                // Likewise, the locality key is left unchanged when the id is zero or negative.
                if (addressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(addressModel.getLocalityID());
                }

                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));

                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }

                // The user space setting value 1 always hides the full address line, whatever
                // address data is present.
                if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                }
                else if(HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                }


            }

            // Multiple Number
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                // Dynamic phone rows are rebuilt from scratch only when the container is already
                // visible. This keeps a repeated call from adding a second copy of every extra
                // number, and the row lists stay in step with the views.
                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        // Only the first entry fills the fixed contact fields, and only when it is
                        // marked "Phone" (any case). Every later entry becomes a new row whatever
                        // its kind.
                        if (i == 0) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                        String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                        // The match ignores case. The last matching entry wins,
                                        // and with no match index 0 is selected.
                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                phonetypes = j;
                                            }
                                        }

                                        contactTypeSpinner.setSelection(phonetypes);

                                    }

                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                        // With masking on, the field shows the masked number and
                                        // the tag keeps the raw value. Code that needs the real
                                        // number must read the tag, not the text.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());
                                        } else
                                            contactNoEditText.setText(phoneEmailModel.getValue());

                                    }
                                }

                            }

                        } else {

                            // Each extra number gets its own horizontal row with no margins.
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setLayoutParams(params);
                            // Children are added in order: type spinner, number field, then remove
                            // button.
                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                            linearLayout.addView(addMoreRemoveButton());
                            mobileNumberLinearLayout.addView(linearLayout);
                            // Makes the container visible once it holds at least one extra row.
                            // That in turn lets the next refill clear the rows.
                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }


            }

        }
    }

}
