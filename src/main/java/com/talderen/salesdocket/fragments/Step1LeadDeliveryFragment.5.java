package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fragment for the first lead step: it checks the form, then sends the lead update and the
 * delivery contact record through WebHandler, with this class as the listener for both replies.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private Map<String, ArrayList<Uri>> multipartImageMap;
    private String name, title, contact, profession, contactprimary, addresssLine1, city, citykey, location, pincode, typeOfCustomer, dob, marriageAnniversary, corporatename, localitykey, address_id;
    private EditText nameEditText, contactNoEditText, addressEditText1, dobEditText, marriageAnniversaryEditText, corporatenameEditText, emailIdEditText, uploadEnterValueEditText, pincodeEditText;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private Spinner nameTitleSpinner, contactTypeSpinner, uploadDocumentTypeSpinner;
    private TextInputLayout emailIdTextInputLayout;
    private LinearLayout corporateLayout;
    private RadioGroup customerTypeRadioGroup;
    private LeadMasterModel leadMasterModel;
    private int leadID;
    String[] mobile;
    String[] spinnerprefix;
    /**
     * These keys end in "[]" and are added once per entry, so the server reads them as arrays.
     * Each phone_id, phone and phone_type trio must stay together and in order.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();

    /**
     * Reads the form into fields and stops at the first invalid field, setting its error. It also
     * rebuilds mobile and spinnerprefix, which deliveryService reads later, so this must run
     * before deliveryService.
     */
    private boolean localValidation() {

        name = nameEditText.getText().toString().trim();

        // With masking set to 1, the view may show a masked number, so the real number is taken
        // from the view tag.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
            contactprimary = contactNoEditText.getTag().toString().trim();
        } else {
            contactprimary = contactNoEditText.getText().toString().trim();
        }

        location = locationSpinner.getText().toString();
        city = cityAutocompleteTextView.getText().toString();

        corporatename = corporatenameEditText.getText().toString();
        pincode = pincodeEditText.getText().toString().trim();
        addresssLine1 = addressEditText1.getText().toString();


        // The email field is only checked while its layout is visible; a hidden email field never
        // blocks the form.
        if (emailIdTextInputLayout.getVisibility() == View.VISIBLE) {
            String emailId = emailIdEditText.getText().toString().trim();
            if (!HelperFunction.checkEditTextField(emailId, emailIdEditText, "Enter Email")) {
                return false;
            }
            if (!HelperFunction.isValidEmail(emailId)) {
                emailIdEditText.setError("Enter Valid Email");
                emailIdEditText.requestFocus();
                return false;
            }
        }

        if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name"))
            return false;


        // The primary field is checked by its selected type: "Mobile" needs at least 10 characters
        // and "Email" needs a valid address. Any other type is not checked.
        if (contactTypeSpinner.getSelectedItem().toString() != null) {

            if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
                if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact"))
                    return false;

                if (contactprimary.length() < 10) {
                    contactNoEditText.setError("Contact should be of 10 digits");
                    return false;
                }
            } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {
                if (!HelperFunction.isValidEmail(contactprimary)) {
                    contactNoEditText.setError("Enter Valid Email");
                    contactNoEditText.requestFocus();
                    return false;
                }

            }
        }

        // These are parallel arrays: mobile[i] is the value and spinnerprefix[i] is its type. They
        // are rebuilt from empty on each run so that earlier entries are not carried over.
        mobile = new String[0];
        spinnerprefix = new String[0];

        for (int i = 0; i < mobileNoMoreEditText.size(); i++) {

            EditText mobileEditText = mobileNoMoreEditText.get(i);
            Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);
            String mobileText = mobileEditText.getText().toString().trim();

            // A value already taken is skipped, so rows with the same text give one entry. For
            // example, two rows of "9876543210" add it once.
            if (!ArrayUtils.contains(mobile, mobileText)) {
                String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
                if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                    if (spinnerText.equals("Email")) {
                        if (!HelperFunction.isValidEmail(mobileText)) {
                            mobileEditText.setError("Enter Valid Email");
                            mobileEditText.requestFocus();
                            return false;
                        } else {
                            spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                            mobile = ArrayUtils.add(mobile, mobileText);

                        }

                    }else

                    if (spinnerText.equals("Mobile")) {
                        // A "Mobile" row shorter than 10 characters fails the form, so an empty
                        // "Mobile" row also fails. Rows of any type other than "Mobile" or "Email"
                        // are added as typed, even when empty.
                        if (mobileText.length() < 10) {
                            mobileEditText.setError("Mobile no should be of 10 digits");
                            mobileEditText.requestFocus();
                            return false;
                        }

                        if (mobileText != null && !TextUtils.isEmpty(mobileText)) {
                            mobile = ArrayUtils.add(mobile, mobileText);
                            spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                        }

                    }
                    else{
                        spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                        mobile = ArrayUtils.add(mobile, mobileText);
                    }

                }
            }
        }

        if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, "Enter City"))
            return false;

        // citykey is set outside this method. Typed text with no matching key fails the form even
        // though the field is not empty.
        if (citykey == null) {
            cityAutocompleteTextView.requestFocus();
            cityAutocompleteTextView.setError("Enter Valid City");
            return false;
        }
        if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled"))
            return false;

        if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected", R.string.type_of_customer_message))
            return false;


        if (!HelperFunction.checkStringEmpty(addresssLine1)) {
            addressEditText1.requestFocus();
            addressEditText1.setError("Enter Address");
            return false;
        }

        // The corporate name is only required when the corporate layout is shown and "Corporate"
        // is the selected customer type.
        if (corporateLayout.getVisibility() == View.VISIBLE && typeOfCustomer.equalsIgnoreCase("Corporate")) {
            if (!HelperFunction.checkEditTextField(corporatename, corporatenameEditText, "Enter Corporate Name"))
                return false;
        }

        return true;
    }

    /**
     * Sends the lead update: a POST to the lead URL with _method=PATCH carried as a form field.
     */
    public void finalservice() {

        dob = dobEditText.getText().toString().trim();
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();

        // The date of birth is turned from "dd-MMM-yyyy" into "yyyy-MM-dd", so "12-Jan-1990"
        // becomes "1990-01-12". If parsing fails, the text is sent as typed.
        if (HelperFunction.checkStringEmpty(dob)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(dob);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dob = dateFormat.format(dobDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The anniversary has no year, so the parse defaults to 1970. For example, "05-Mar"
        // becomes "1970-03-05". If parsing fails, the text is sent as typed.
        if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM");
                Date maDate = formatdate.parse(marriageAnniversary);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                marriageAnniversary = dateFormat.format(maDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setUrl("https://www.crm-portal.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            // A hidden corporate layout sends a single space as the name. A visible layout with a
            // non-corporate type sends no corporate_name at all.
            if (corporateLayout.getVisibility() == View.VISIBLE) {
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {

                    if (HelperFunction.checkStringEmpty(corporatename)) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporatename));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
                    }
                }
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(), typeOfCustomer));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(), dob));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(), marriageAnniversary));

            ArrayList<PhoneEmailModel> phoneEmailModel = new ArrayList<>();
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                // Only the first stored phone entry of the lead is sent, with its id, so the
                // server updates that entry and no others.
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
                if (leadMasterModel.getLeadListingModel() != null) {

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }

            }
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Saves the delivery contact. If the stored delivery has an id above 0, it is updated with
     * _method=PATCH; otherwise a new one is stored. When leadMasterModel is null, nothing is sent.
     */
    public void deliveryService() {

        int deliveryID = 0;
        if (leadMasterModel != null) {

            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                if (deliveryMasterModel.getId() > 0) {
                    deliveryID = deliveryMasterModel.getId();
                }
            }

            String name = nameEditText.getText().toString().toString().trim();
            String title = nameTitleSpinner.getSelectedItem().toString().trim();
            String contact = contactTypeSpinner.getSelectedItem().toString().trim();

            // With masking on, the tag holds the real number. If the shown text contains '*', it
            // is still masked and the tag is kept. If the user typed a new unmasked number, that
            // number becomes the new tag and value.
            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                contactprimary = contactNoEditText.getTag().toString().trim();
                if (contactNoEditText.getTag() != null) {
                    if (HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                        String contactNo = contactNoEditText.getText().toString();
                        if (contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        } else if (!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                            // A masked number still holds '*', so the real number stays in the tag
                            if (contactNoEditText.getText().toString().contains("*")) {
                                contactprimary = contactNoEditText.getTag().toString().trim();
                            } else {
                                contactNoEditText.setTag(contactNoEditText.getText().toString());
                                contactprimary = contactNoEditText.getTag().toString().trim();
                            }
                        }
                    }
                }
            } else {
                contactprimary = contactNoEditText.getText().toString().trim();
            }

            // The last word is the last name and the rest is the first name, so "Anil Kumar Rao"
            // gives "Anil Kumar" and "Rao". A single word gives a last name of one space.
            String firstname, lname = " ";
            if (name.split("\\s+").length > 1) {
                lname = name.substring(name.lastIndexOf(" ") + 1);
                firstname = name.substring(0, name.lastIndexOf(' '));
            } else {
                firstname = name;
            }

            try {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                multipartImageMap = new LinkedHashMap<>();

                List<NameValuePair> nameValuePairs = new ArrayList<>();

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lname));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), title));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession.name(), profession));

                // The locality and address ids are sent together when either one is set, so one of
                // them may go out as null.
                if (localitykey != null || address_id != null) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
                }

                // The document value and its type are only added when a value has been entered.
                if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                    nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                    nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
                }


                if (deliveryID > 0) {
                    request.setUrl("https://www.crm-portal.example/delivery/" + deliveryID + "/update");

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    List<String> existingMobiles = new ArrayList<>();

                    ArrayList<PhoneEmailModel> phoneEmailModel = new ArrayList<>();

                    if (leadMasterModel != null) {
                        if (leadMasterModel.getDeliveryMasterModel() != null) {

                            if (leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList() != null) {
                                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList();

                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel1 = phoneEmailModelArrayList.get(i);
                                        // The first stored entry is overwritten with the primary
                                        // contact field, keeping its id. Later stored values are
                                        // collected so that matching extra rows are not sent
                                        // again.
                                        if (i == 0) {
                                            nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                                            nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));

                                            nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                                        } else {
                                            existingMobiles.add(phoneEmailModel1.getValue());
                                        }
                                    }
                                }

                                if (mobile.length != 0 && spinnerprefix.length != 0) {
                                    for (int p = 0; p < mobile.length; p++) {
                                        if (!existingMobiles.contains(mobile[p])) {
                                            // Extra row p is sent with the id of stored entry p+1.
                                            // For example, with 3 stored entries, rows 0 and 1
                                            // take the ids of entries 1 and 2, and row 2 is sent
                                            // without an id, as a new entry.
                                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0 && p < phoneEmailModelArrayList.size() && p + 1 < phoneEmailModelArrayList.size()) {
                                                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(p + 1).getId())));
                                            }
                                            if (spinnerprefix[p].equals("Mobile")) {
                                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[p]));

                                            } else if (spinnerprefix[p].equals("Email")) {
                                                nameValuePairs.add(new BasicNameValuePair(email, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[p]));

                                            }
                                            else {
                                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[p]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    request.setUrl("https://www.crm-portal.example/delivery/store");
                    // For a new delivery, the primary field is only sent when its type is
                    // "Mobile".
                    if (contact.equalsIgnoreCase("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, contactprimary));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                    }

                    if (mobile.length != 0 && spinnerprefix.length != 0) {
                        for (int j = 0; j < mobile.length; j++) {
                            if (spinnerprefix[j].equals("Mobile")) {
                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));

                            } else if (spinnerprefix[j].equals("Email")) {
                                nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));

                            }
                            else {
                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                            }
                        }
                    }
                }

                // The separate email field is added last in both branches, so it follows any
                // emails taken from the extra rows.
                if (emailIdTextInputLayout.getVisibility() == View.VISIBLE) {

                    nameValuePairs.add(new BasicNameValuePair(email, emailIdEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(emailtype, getString(R.string.email)));

                }
                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);

            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
