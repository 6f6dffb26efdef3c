package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Builds and submits the lead update request (finalservice) and the booking create or update request
// (createBooking), collecting values from the form fields and the lead model into name/value pairs.
public class Step1LeadBookingFragment extends Fragment implements  WebHandlerListener{

    private Spinner nameTitleSpinner,contactTypeSpinner,uploadDocumentTypeSpinner;
    private EditText nameEditText,contactNoEditText,uploadEnterValueEditText, dobEditText,marriageAnniversaryEditText;

    private LinearLayout corporateLayout;
    String[] spinnerprefix;
    String[] mobile;

    /**
     * The "[]" names make the server read repeated keys as lists. Order matters, because phone[],
     * phone_type[] and phone_id[] are matched by position.
     */
    private String phone = "phone[]",phonetype = "phone_type[]",phoneID="phone_id[]",email = "email[]",emailtype = "email_type[]";

    private int bookingId=0;

    private LeadMasterModel leadMasterModel;

    private String name,contact,corporatename,profession,dob,marriageAnniversary;
    private String firstname,lastname,localitykey,address_id,contactprimary;
    private int leadID;
    private String typeOfCustomer;
    private String title;


    /**
     * Sends the lead update as a POST with a PATCH override. It reads typeOfCustomer,
     * corporatename, contact and contactprimary from fields, so createBooking (which sets contact
     * and contactprimary) or other setup must run first. If the lead has phone entries and
     * contactprimary is still null, the request is dropped and the error is only logged.
     */
    public void finalservice() {
        /* Final Service Call */
        dob = dobEditText.getText().toString().trim();
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();

        // The text is converted only when checkStringEmpty accepts it. If parsing fails, the raw
        // field text is sent unchanged, so the server can get either format.
        if (HelperFunction.checkStringEmpty(dob)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                // For example, "12-Mar-1990" becomes "1990-03-12". The month name is parsed in the
                // device's default locale.
                Date dob_date = formatdate.parse(dob);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dob = dateFormat.format(dob_date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
            try {
                // This pattern has no year, so the parsed date falls in 1970. For example,
                // "05-Jun" is sent as "1970-06-05".
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM");
                Date ma_date = formatdate.parse(marriageAnniversary);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                marriageAnniversary = dateFormat.format(ma_date);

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
            // The request goes out as POST, and this _method field asks the server to treat it as
            // PATCH.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method
                    .name(), "PATCH"));
            // There are three outcomes for corporate_name. If the layout is hidden, a single space
            // is sent. If it is visible and the type is Corporate, the name is sent, or a space
            // when the name is empty. If it is visible and the type is anything else, the field is
            // omitted.
            if (corporateLayout.getVisibility()==View.VISIBLE){
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(corporatename)){
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
                                .name(), corporatename));
                    }else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
                                .name(), " "));
                    }
                }
            }else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD
                        .corporate_name
                                .name()
                        , " "));
            }

            ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();
            if (leadMasterModel!=null){
               phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                    // Only the first phone/email record of the lead is updated here. Its id goes
                    // in phone_id[] so the server edits that entry rather than adding a new one.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));// update
                    nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                }
            }

            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {

                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                .name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                .name(), leadMasterModel.getLeadListingModel().getLastName()));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                .name(),leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }

            // dob and anniversary are always sent, even when empty.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(),
                    typeOfCustomer));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob
                        .name(), dob));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary
                        .name(), marriageAnniversary));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);
        }catch (Exception e) {
            // Any failure while building or sending is only logged. The listener gets no callback
            // and the user sees nothing.
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Builds the booking request. If bookingId is positive, it is a PATCH to that booking;
     * otherwise it creates a new one. It also sets contact, contactprimary, firstname and lastname
     * as a side effect.
     */
    public void createBooking(){

        name = nameEditText.getText().toString();
        title=nameTitleSpinner.getSelectedItem().toString().trim();
        contact = contactTypeSpinner.getSelectedItem().toString().trim();

        // With masking on, the tag holds the real number. Text containing '*' means the user did
        // not edit the masked value, so the tag is used. Unmasked text that differs from the tag
        // is a new number, and it replaces the tag. If the tag is null or the text is empty,
        // contactprimary keeps its previous value.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking()==1) {
            // With masking on, the real number is kept in the field's tag
            if (contactNoEditText.getTag() != null) {
                if (HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                    String contactNo = contactNoEditText.getText().toString();
                    if(contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())){
                        // not mask
                        contactprimary = contactNoEditText.getTag().toString().trim();
                    } else if(!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())){
                        if(contactNoEditText.getText().toString().contains("*")){
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        }else {
                            contactNoEditText.setTag(contactNoEditText.getText().toString());
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        }

                    }
                }
            }

        }else {
            contactprimary =  contactNoEditText.getText().toString().trim();
        }

        String fullname = name.trim();

        // The last word becomes the last name and everything before it the first name. For
        // example, "Ravi Kumar Singh" gives first "Ravi Kumar" and last "Singh". A single word
        // gives a last name of one space.
        if(fullname.split("\\s+").length > 1) {
            lastname = fullname.substring(fullname.lastIndexOf(" ")+1);
            firstname = fullname.substring(0, fullname.lastIndexOf((int) ' '));
        } else {
            firstname = fullname;
            lastname = " ";
        }

        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                    .name(), firstname));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                    .name(), lastname));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                    .name(), nameTitleSpinner.getSelectedItem().toString()));

          nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id
              .name(), Integer.toString(leadID)));

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession
                    .name(), profession ));

            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT
                        .document_value.name(), uploadEnterValueEditText.getText().toString()));
                nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT
                        .document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            // A positive bookingId means the booking already exists, so it is updated in place.
            if (bookingId > 0) {

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    request.setUrl("https://www.crm-portal.example/booking/" + bookingId + "/update");


                List<String> existingMobiles = new ArrayList<String>();
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();

                if (leadMasterModel!=null && leadMasterModel.getBookingMasterModel()!=null){

                           phoneEmailModelArrayList = leadMasterModel.getBookingMasterModel().getPhoneEmailModelArrayList();
                        // Only index 0 adds pairs here. It sends the primary number with its
                        // record id.
                        for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                            if (phoneEmailModelArrayList.get(i) != null) {
                                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                if (i == 0){
                                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                                    nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));// update
                                    nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                                }
                            }
                        }

                            // mobile and spinnerprefix are parallel arrays, so spinnerprefix needs
                            // at least mobile.length entries. The id for entry k comes from record
                            // k+1 because record 0 is the primary number sent above. Entries with
                            // no matching record get no phone_id[], and the server takes them as
                            // new.
                            if (mobile.length != 0 && spinnerprefix.length != 0) {
                                for (int k = 0; k < mobile.length; k++) {
                                    if (!(existingMobiles.contains(mobile[k]))) {
                                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                            if (k < phoneEmailModelArrayList.size()) {
                                                if (k + 1 < phoneEmailModelArrayList.size()) {
                                                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(k + 1).getId())));//add

                                                }
                                            }
                                        }
                                        // "Email" entries go into the email arrays. "Mobile" and
                                        // every other type go into the phone arrays with their
                                        // type label.
                                        if (spinnerprefix[k].equals("Mobile")) {
                                            nameValuePairs.add(new BasicNameValuePair(phone, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[k]));
                                        } else if (spinnerprefix[k].equals("Email")) {
                                            nameValuePairs.add(new BasicNameValuePair(email, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[k]));
                                        } else {
                                            nameValuePairs.add(new BasicNameValuePair(phone, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[k]));
                                        }
                                    }
                                }
                            }

             }

            } else {
                // New booking: the primary number is sent without an id, and extra entries are
                // matched to existing record ids the same way as in the update branch.
                request.setUrl("https://www.crm-portal.example/booking/store");
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();
                if (leadMasterModel!=null){
                  phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                    if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                        nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, contact));}



                    if(mobile.length != 0 && spinnerprefix.length !=0) {
                         for (int j = 0; j < mobile.length; j++) {
                                 if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                                     if (j<phoneEmailModelArrayList.size()){
                                         if (j+1<phoneEmailModelArrayList.size()){
                                           nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(j+1).getId())));//add
                                         }
                                     }
                                  }
                                 if(spinnerprefix[j].equals("Mobile")) {
                                     nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                                 }else if(spinnerprefix[j].equals("Email")){
                                     nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));
                                 }else{
                                     nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                                 }
                        }
                    }

                    // For each existing record marked "Email", one empty email[] with its type and
                    // that record's phone_id[] is appended. The inner loop breaks right after
                    // adding, so growing the list during iteration does not repeat it.
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        if (phoneEmailModelArrayList.get(i).getHasPhoneOrEmail().equalsIgnoreCase("Email")){

                            for (int j = 0; j < nameValuePairs.size(); j++) {
                                if(!nameValuePairs.get(j).getName().equalsIgnoreCase("email")) {
                                           nameValuePairs.add(new BasicNameValuePair(email, ""));
                                           nameValuePairs.add(new BasicNameValuePair(emailtype, "Email"));
                                           nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(i).getId())));//add
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Both keys are sent when either one is set, so the other may go out with a null
            // value.
            if (localitykey != null || address_id != null) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id
                        .name(), localitykey));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid
                        .name(), address_id));
            }

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

}
