package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {


    private String firstname;

    private String lastname;

    private String leadsource;

    private String fullname;

    private Spinner engineSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;

    private Spinner walkInReasonSpinner;
    private Spinner teleInReasonSpinner;
    private Spinner activityReasonSpinner;


    private Spinner nameTitleSpinner;
    private Spinner contactTypeSpinner;

    private AutoCompleteTextView contact;

    private AutoCompleteTextView cityEditText;

    private EditText name;
    private EditText addressEditText1;

    private LinearLayout additionalfullAddress;

    private String nameTitleSpinnervalue;

    private String contactType;

    private String contactNo;

    private String phone = "phone[]";

    private String phonetype = "phone_type[]";

    private String email = "email[]";

     private String emailtype="email_type[]";

    private String addresssLine1;

    String leadid = null;
    boolean mobilecheck = false;
    private String citykey;
    private RadioGroup leadSourceRadioGroup;
    private String mParam1;


    private EditText dateofenquiryEditText;

    String dateofenquiryTextValue;

    private String localitykey;

    private AutoCompleteTextView locationEditText;

    private String address_id;

    String spinnerprefix[];
    private RadioGroup followuptype;
    private int radioid;
    boolean isCreateLead = true;

    private LeadMasterModel leadReferernceMasterModel;

    private EditText otherWalkInEditText;
    private EditText otherTeleInEditText;
    private EditText otherActivityEditText;

    private EditText slotDateEditText;

    String slotDateEditTextValue;

    private EditText slotTimeEditText;

    String slotTimeEditTextValue;

    private String location;

    private String city;

    private String variantid = "variant[]";

    private boolean exchangemoderadiobuttonstatus = false;

    private boolean financemoderadiobuttonstatus = false;

    private String CONSTANTFINANCE = "Finance";

    private String CONSTANTCASH = "Cash";

    private String CONSTANTEXCHANGEYES = "1";

    private String CONSTANTEXCHANGENO = "0";

    String mobile[];

    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();

    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();

    /**
     * Reads every form field into members first, because finalservice() builds the request from
     * these members rather than from the views. Checks run in order and stop at the first failure,
     * so only one error is shown at a time.
     */
    private boolean localValidation() {


        boolean valid = true;



        fullname = name.getText().toString().trim();


        contactNo = contact.getText().toString().trim();

        location = locationEditText.getText().toString();

        city = cityEditText.getText().toString();

        addresssLine1 = addressEditText1.getText().toString().trim();


        slotTimeEditTextValue = slotTimeEditText.getText().toString();


        slotDateEditTextValue = slotDateEditText.getText().toString();


        dateofenquiryTextValue = dateofenquiryEditText.getText().toString();


        int id = leadSourceRadioGroup.getCheckedRadioButtonId();




        // Position 0 of the model, engine and variant spinners is a prompt entry, so selecting it
        // counts as no choice.
        if (modelSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
            modelSpinner.setFocusableInTouchMode(true);
            modelSpinner.requestFocus();
            valid = false;
        }
        else if ((engineSpinner.getSelectedItemPosition()) == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
            engineSpinner.setFocusableInTouchMode(true);
            engineSpinner.requestFocus();
            valid = false;
        }
        else if ((variantSpinner.getSelectedItemPosition()) == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if (variantIDArrayList == null) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if(variantIDArrayList.size() <=0){
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if (!HelperFunction.checkEditTextField(fullname, name,"Enter Name")) {
            valid = false;
        }


        else if(!HelperFunction.checkRadioGroupSelection(leadSourceRadioGroup, getActivity(),
                "Selected",R.string.lead_source_message)){
            valid = false;
        }

        else {

        // Check for walk-in lead source

        if (id == R.id.walkInRadioButton) {

            // When "Other" is chosen, the free-text reason is checked before the position-0 prompt
            // check.
            if(walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){

//               If OtherselectedItem true then check for Other Reason field
                String otherWalkTeleInReason = otherWalkInEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherWalkInEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }


            if (walkInReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;

            }


        }
        // Check for tele-in lead source

        if (id == R.id.teleInRadioButton) {

            if(teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
//               If OtherselectedItem true then check for Other Reason field
                String otherWalkTeleInReason = otherTeleInEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherTeleInEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }

            if (teleInReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;
            }
        }


        // Check for activity lead source

        if (id == R.id.activityRadioButton) {

            if(activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
//               If OtherselectedItem true then check for Other Reason field
                String otherActivityReason = otherActivityEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherActivityReason, otherActivityEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }


            if (activityReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;
            }
        }


       // The primary contact is validated by its type: a Mobile needs at least 10 characters
       // (longer input passes), and an Email must pass isValidEmail. Any other type is not
       // checked.
       if(contactTypeSpinner.getSelectedItem().toString()!=null) {
           if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
               if (!HelperFunction.checkEditTextField(contactNo, contact, "Enter contact")) {

                   valid = false;
                   return valid;

               }

               final int phoneNoLength = 10;

               if (contactNo.length() < phoneNoLength) {
                   contact.setError("Contact should be of 10 digits");
                   valid = false;
                   return valid;
               }

           } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {

               if (!HelperFunction.isValidEmail(contactNo)) {
                   contact.setError("Enter Valid Email");
                   contact.requestFocus();
                   valid = false;
                   return valid;

               }


           }
       }
           // Index 0 holds the primary contact. Indexes 1 to n hold the added rows, so the two
           // arrays stay parallel to each other. For example, two extra rows give arrays of length
           // 3.
           mobile = new String[mobileNoMoreEditText.size() + 1];
           spinnerprefix = new String[contactTypeSpinnerList.size() + 1];


           spinnerprefix[0] = contactTypeSpinner.getSelectedItem().toString();


//          contact Number Filded
           mobile[0] = contactNo;

        // The added EditTexts and their type spinners are paired by index, so both lists must be
        // kept the same length.
        for (int i=0;i<mobileNoMoreEditText.size();i++) {
            EditText mobileEditText = mobileNoMoreEditText.get(i);
            Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);

            String mobilenoText = mobileEditText.getText().toString().trim();
            String SpinnerText = spinnerprefixtext.getSelectedItem().toString().trim();


               // A row whose type text is empty is skipped, and its slots in both arrays stay
               // null.
               if (SpinnerText != null && !TextUtils.isEmpty(SpinnerText)) {

                   if (SpinnerText.equals("Email")) {
                       if (!HelperFunction.isValidEmail(mobilenoText)) {

                           mobileEditText.setError("Enter Valid Email");
                           mobileEditText.requestFocus();
                           valid = false;
                           return valid;

                       } else {
                           spinnerprefix[i + 1] = SpinnerText;
                           mobile[i + 1] = mobilenoText;
                       }
                   } else if (SpinnerText.equals("Mobile")) {

                       final int phoneNoLength = 10;

                       if (mobilenoText.length() < phoneNoLength) {
                           mobileEditText.setError("Mobile no should be of 10 digits");
                           mobileEditText.requestFocus();
                           valid = false;
                           return valid;
                       } else {
                           // Mobile rows are stored only when non-empty. The 10-character check
                           // above already rejects empty text.
                           if (mobilenoText != null && !TextUtils.isEmpty(mobilenoText)) {
                               mobile[i + 1] = mobilenoText;
                               spinnerprefix[i + 1] = SpinnerText;
                           }
                       }
                   } else {
                       spinnerprefix[i + 1] = SpinnerText;
                       mobile[i + 1] = mobilenoText;
                   }
               }
        }

        // At least one contact of type "Mobile" is required, whether it is the primary contact or
        // an added row.
        if(spinnerprefix!=null) {
            for (int i = 0; i < spinnerprefix.length; i++) {
                if (spinnerprefix[i].equals("Mobile")) {
                    mobilecheck = true;
                    break;
                }
            }
            if (!mobilecheck) {
                HelperFunction.makeToast(getActivity(), "Mobile no. is mandatory");
                valid = false;
                return valid;


            }
        }

        // A typed city is not enough. citykey must also be set, so only a city that was actually
        // chosen is accepted.
        if (!HelperFunction.checkEditTextField(city, cityEditText,"Enter City")) {
            valid = false;

        } else{
            if(citykey==null){
                cityEditText.requestFocus();
                cityEditText.setError("Enter Valid City");
                valid = false;
            }


            else if(additionalfullAddress.getVisibility() == View.VISIBLE
                    && !HelperFunction.checkEditTextField(addresssLine1, addressEditText1,"Enter Address")) {
                        valid = false;
                }
            else if(!HelperFunction.checkStringEmpty(location)){
                HelperFunction.makeToast(getActivity(), "Location not filled");
                valid=false;
            }

                else {
                    if (slotTimeEditTextValue == null || TextUtils.isEmpty(slotTimeEditTextValue)) {
                        HelperFunction.makeToast(getActivity(), "Enter Time");
                        valid = false;
                    } else {

                        if (slotDateEditTextValue == null || TextUtils.isEmpty(slotDateEditTextValue)) {

                            HelperFunction.makeToast(getActivity(), "Enter Date");
                            valid = false;
                        } else {

                            if (dateofenquiryTextValue == null || TextUtils.isEmpty(dateofenquiryTextValue)) {

                                HelperFunction.makeToast(getActivity(), "Enter Date of Enquiry");
                                valid = false;
                            } else {
                                valid= HelperFunction.checkRadioGroupSelection(followuptype, getActivity(),
                                        "Selected", R.string.plan_follow_up_message);
                            }


                        }

                    }

                }
            }
        }

        return valid;
    }


    /**
     * Builds and sends the create or update request. It relies on the members filled by
     * localValidation(), so that method must run first.
     */
    public void finalservice() {
        try {

            // The last word becomes the last name and the rest becomes the first name. For
            // example, "Ravi Kumar Singh" gives first "Ravi Kumar" and last "Singh". A single word
            // gives last name " ".
            String fullnamesplit[] = fullname.split("\\s+");
            int fullnamesplitcount = fullnamesplit.length;

            if (fullnamesplitcount > 1) {

                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));

            } else {
                firstname = fullname;
                lastname = " ";
            }


            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();


            WebHandler createLeadservice = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            // The 2 is only the starting capacity; the list grows as parameters are added.
            List<NameValuePair> Params = new ArrayList<NameValuePair>(2);

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));




            // The first variant ID is also sent as primary_variant_id. Every ID, the first
            // included, goes under the repeated variant[] key.
            if(variantIDArrayList!=null && variantIDArrayList.size()>0) {

               for(int i=0;i<variantIDArrayList.size();i++){
                   if(i==0)
                       Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));

                    Params.add(new BasicNameValuePair(variantid,variantIDArrayList.get(i)));

               }

            }

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));


            // radioid 0, 1 and 2 select the walk-in, tele-in and activity reason spinners.
            // source_of_information always gets the spinner text. other_source_of_information gets
            // the typed reason only for "Other", and " " otherwise.
            if (radioid==0) {
                if(walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(),  " "));

                }

            }
            else if (radioid==1) {
                if(teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));

                }
            }
            else if (radioid==2) {
                if(activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherActivityEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));

                }
            }

            // A reference lead ID is sent only when mParam1 matches the delivery string and a
            // reference model is present.
            if (leadReferernceMasterModel != null&&HelperFunction.checkStringEmpty(mParam1)) {
                if(mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                    String referenceLeadID = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadID));
                }
            }

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));


            // locality_id is sent whenever either key is set. address_id is added only while the
            // extra address section is visible.
            if(localitykey!=null || address_id!=null) {

                if (additionalfullAddress.getVisibility() == View.GONE) {
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                } else {
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));

                }
            }

            // Walks the parallel arrays built in localValidation(). "Email" entries go under
            // email[]/email_type[], and every other type goes under phone[]/phone_type[].
            if (mobile.length != 0 && spinnerprefix.length!= 0) {
                for (int i = 0; i < mobile.length; i++) {

                    if(spinnerprefix[i].equals("Mobile")){
                        Params.add(new BasicNameValuePair(phone, mobile[i]));
                        Params.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }
                    else if (spinnerprefix[i].equals("Email") ){
                        Params.add(new BasicNameValuePair(email, mobile[i]));
                        Params.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                    }

                    else {
                        Params.add(new BasicNameValuePair(phone, mobile[i]));
                        Params.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }
                }

            }


            // The exchange flag is sent as "1" or "0", and the purchase mode as "Finance" or
            // "Cash". Both are always sent.
            if(exchangemoderadiobuttonstatus) {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            }
            else {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(),CONSTANTEXCHANGENO));
            }


            if(financemoderadiobuttonstatus) {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            }
            else {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }

          // An update is sent to the lead's own URL with a _method=PATCH parameter added, while
          // the HTTP method stays the one set above.
          if(isCreateLead) {
              request.setUrl("https://www.leadservice.example/lead");

          }
          else {
              Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
              request.setUrl("https://www.leadservice.example/lead/"+leadid);
          }

            // The response comes back through this fragment as WebHandlerListener, tagged
            // CREATE_LEAD.
            request.setParamscheck(Params);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            createLeadservice.execute(request);

        } catch (Exception ex) {
           Log.e(this.getClass().getName(), ex.getMessage(), ex);

        }

    }

    /**
     * The soft keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sets the cursor drawable through TextView's private mCursorDrawableRes field. If the field
     * cannot be found or set, the error is ignored and the default cursor stays.
     */
    public void addMoreEditTextCursor(EditText editText){
        try {
            //get the TextView class
            Class<?> textViewClass = TextView.class;

            // get the field object of its private fields
            Field mCursorDrawableRes = textViewClass.getDeclaredField("mCursorDrawableRes");

            //set the flag accessible to true
            mCursorDrawableRes.setAccessible(true);

            //set the resource identifier for the drawable to the field
            mCursorDrawableRes.set(editText, R.drawable.edittextcursor);

        } catch (Exception ignored) {}
    }


    /**
     * Scales by the screen's horizontal dpi over 160, not by the density bucket. For example, xdpi
     * 320 turns 10 dp into 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * The dialog writes the picked date into dateDisplay. dateState is passed on to the dialog.
     */
    public void showDateDialog(EditText dateDisplay,Calendar date,int dateState) {
        DatePickerDialogFragment  newFragment = new DatePickerDialogFragment(dateDisplay,dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }



}
