package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Screen for step 1 of a lead's delivery details. It implements WebHandlerListener, so web
 * requests started here report their responses back to this fragment.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private LeadMasterModel leadMasterModel;
    private Spinner nameTitleSpinner;
    private EditText nameEditText;
    private String typeOfCustomer;
    private RadioButton corporateRadioButton, individualRadioButton;
    private RadioButton salariedRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private String profession;
    private RadioGroup customerTypeRadioGroup;
    private EditText corporatenameEditText;
    private RadioGroup professionRadioGroup;
    private EditText addressEditText1, addressEditText2;
    private AutoCompleteTextView cityAutocompleteTextView;
    private EditText statesSpinner;
    private AutoCompleteTextView locationSpinner;
    private Spinner contactTypeSpinner;
    private EditText contactNoEditText;

    private TextView leadFullNameTextView, leadCustomerTypeTextView, leadProfessionTextView;
    private TextView leadDobTextView, leadAnniversaryTextView, leadFullAddressTextView;

    /**
     * Server ids kept as strings. They are set only from a positive city or locality id on the
     * delivery address and are never cleared here. A later address without ids leaves the earlier
     * values in place.
     */
    private String citykey;
    private String localitykey;

    // Asks the server to add a new locality to the current city.
    private void addLocality(String newlocalityValue) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest requestObj = new YCRequest();
            requestObj.setListener(this);
            requestObj.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // citykey is joined into the path unchecked. If setDeliveryLeadCard has not stored a
            // positive city id, the path contains the text "null".
            String url = "https://www.crm-host.example/locality/" + citykey + "/addlocality";
            requestObj.setUrl(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            postParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), newlocalityValue));
            requestObj.setParamscheck(postParams);
            requestObj.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            handler.execute(requestObj);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Fills the summary card and the edit fields from the lead's delivery record. Nothing happens
     * unless that record exists and has a positive id. The customer type, corporate name, birth
     * date and anniversary come from the listing model instead. That model is dereferenced without
     * a null check.
     */
    private void setDeliveryLeadCard() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        if (null != deliveryMasterModel && deliveryMasterModel.getId() > 0) {
            ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
            // The result of this call is discarded.
            deliveryMasterModel.getDocumentsModelArrayList();


            String fullName = "";
            // The spinner index is the last entry of R.array.prefix that equals the salutation,
            // case-sensitive. If nothing matches, the index stays at 0, so the first prefix is
            // shown.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                int posprefix = 0;
                for (int i = 0; i < prefixArray.length; i++) {
                    if (prefixArray[i].equals(deliveryMasterModel.getSalutation())) {
                        posprefix = i;
                    }
                }
                nameTitleSpinner.setSelection(posprefix);
            }

            // Example: first "ravi" and last "kumar" give "Ravi Kumar". A first name alone leaves
            // a trailing space, which is trimmed before display. StringUtils.capitalize changes
            // only the first character.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                fullName += StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                fullName += StringUtils.capitalize(deliveryMasterModel.getLastName());
            }
            if (HelperFunction.checkStringEmpty(fullName)) {
                leadFullNameTextView.setText(fullName.trim());
                nameEditText.setText(fullName.trim());
            }

            // The corporate name field is filled whenever a customer type is present.
            // getCorporateName() is trimmed before it is checked, so it must be non-null here.
            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + StringUtils.capitalize(leadListingModel.getCustomerType().trim()));

                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                // The radio buttons are set only when the type is "Corporate", ignoring case. A
                // corporate lead with an empty corporate name is shown as Individual. Any other
                // type leaves both buttons and typeOfCustomer untouched.
                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    } else {
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }
                }
            }


            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + deliveryMasterModel.getProfession().trim());
                // The match is exact and case-sensitive on the untrimmed value, while the label
                // above shows the trimmed value. A value outside these four cases updates the
                // label but no radio button, and profession keeps its previous value.
                switch (deliveryMasterModel.getProfession()) {
                    case "Salaried":
                        salariedRadioButton.setChecked(true);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        // profession holds the button's displayed text, not the raw server value.
                        profession = salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Self Employed":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(true);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Other":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(true);
                        didNotAskRadioButton.setChecked(false);
                        profession = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "I did not ask":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(true);
                        profession = didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }

            // The server date is "yyyy-MM-dd" and is shown as "dd-MMM-yyyy". Example: "1990-04-07"
            // becomes "07-Apr-1990", with month names in the default locale. A parse failure is
            // only printed, and the view keeps whatever visibility it had.
            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getDob());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    if (HelperFunction.checkStringEmpty(formattedDate)) {
                        leadDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                        leadDobTextView.setVisibility(View.VISIBLE);
                    } else {
                        leadDobTextView.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                leadDobTextView.setVisibility(View.GONE);
            }

            // The anniversary shows only day and month. Example: "2015-12-25" becomes "25-Dec".
            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getAnniversary());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                    String formattedDate = dateFormat.format(date);
                    if (HelperFunction.checkStringEmpty(formattedDate)) {
                        leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                        leadAnniversaryTextView.setVisibility(View.VISIBLE);
                    } else {
                        leadAnniversaryTextView.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                leadAnniversaryTextView.setVisibility(View.GONE);
            }

            if (null != deliveryAddressModel) {
                String fullAddress = "";
                // Only address line 1 is screened for the literal text "null" from the server. The
                // other parts are appended whenever they are non-empty.
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getAddressLine1()) + ", ";
                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine1().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getAddressLine2()) + ", ";
                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine2().trim()));
                }
                // The locality has every word's first character capitalized, and then its first
                // character capitalized again.
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                    fullAddress += StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality())) + ", ";
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality())));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getCity()) + ", ";
                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel.getCity().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getState()) + ", ";
                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel.getState().trim()));
                }
                // Each part is followed by ", " except the pincode. If the pincode is missing, the
                // text ends in ", ". The trim below removes the trailing space but not the comma.
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                    fullAddress += deliveryAddressModel.getPincode();
                }
                // A hide-address setting of 1 hides only the summary line. The edit fields above
                // are still filled.
                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                } else {
                    // If the built address is empty, the view's visibility and text are left as
                    // they were.
                    if (HelperFunction.checkStringEmpty(fullAddress)) {
                        leadFullAddressTextView.setVisibility(View.VISIBLE);
                        leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                    }
                }

                if (deliveryAddressModel.getCityID() > 0) {
                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                }
                if (deliveryAddressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(deliveryAddressModel.getLocalityID());
                }
            }

            // Only the first contact entry is read, and only when it is marked "Phone", ignoring
            // case. Email entries and any further entries are skipped.
            if (null != deliveryPhoneEmailModelArrayList && deliveryPhoneEmailModelArrayList.size() > 0) {
                PhoneEmailModel deliveryphoneEmailModel = deliveryPhoneEmailModelArrayList.get(0);
                if (null != deliveryphoneEmailModel) {
                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getHasPhoneOrEmail()) && deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                        if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {
                            String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                            int phonetypes = 0;
                            // The match here ignores case, unlike the salutation lookup. The last
                            // matching index wins, and 0 is used when nothing matches.
                            for (int j = 0; j < mobiletypeArray.length; j++) {
                                if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                    phonetypes = j;
                                }
                            }
                            contactTypeSpinner.setSelection(phonetypes);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {
                            // When masking is on, show the masked number and keep the real one in the tag.
                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                contactNoEditText.setText(HelperFunction.getMobileNumMask(deliveryphoneEmailModel.getValue()));
                                // The tag holds the unmasked number, so code that reads the real
                                // value should use the tag when masking is 1. In the unmasked
                                // branch the tag is not reset, so a tag set earlier stays.
                                contactNoEditText.setTag(deliveryphoneEmailModel.getValue());
                            } else {
                                contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                            }
                        }
                    }
                }
            }
        }
    }
}
