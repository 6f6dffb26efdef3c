package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.ContactHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {

    private int radioid;
    private EditText dateofenquiryEditText;
    private Spinner contactTypeSpinner;
    private String CONSTANTEXCHANGEYES = "1";
    private String CONSTANTEXCHANGENO = "0";
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private String CONSTANTFINANCE = "Finance";
    private String CONSTANTCASH = "Cash";
    private LeadMasterModel leadReferernceMasterModel;


    /* Repeated request parameter names */

    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private String variantid = "variant[]";

    String[] mobile;
    String[] spinnerprefix;
    private String contactType;
    private String duplicateLeadInOutlet;

    private Spinner activityReasonSpinner;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private String addresssLine1;
    private String addresssLine2;
    private String citykey;
    private String leadsource;
    private String localitykey;
    private String mParam1;
    private Spinner nameTitleSpinner;
    private EditText otherActivityEditText;
    private EditText otherEditText;
    private EditText otherTeleInEditText;
    private EditText otherWalkInEditText;
    private String radiofollowupType;
    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    private Spinner teleInReasonSpinner;
    private Spinner walkInReasonSpinner;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private boolean checkOthers = false;

    private String followupdate;

    private Dialog dialog;
    private String fullname, firstname, lastname;
    private String nameTitleSpinnervalue;
    String followupdateconversion;
    String followuptimeconversion;
    String dateofEnquiryconversion;

    /**
     * Grouped lead creation request
     */
    private void groupedWebserviceCreateLead() {
        try {
            // A name with several words splits at the last space: "Ravi Kumar Singh" gives first
            // name "Ravi Kumar" and last name "Singh". A name with one word keeps all of it as
            // first name and sends a single space as last name. A leading space leaves an empty
            // first token, so split returns more than one part even for one word, and the first
            // name then comes out empty.
            if (fullname.split("\\s+").length > 1) {
                int lastSpaceInName = fullname.lastIndexOf(" ");
                lastname = fullname.substring(lastSpaceInName + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                lastname = " ";
            }

            // Both spinners must have a selection, or getSelectedItem returns null and toString
            // throws. The catch block then logs the error and sends no request.
            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();
            WebHandler handler = new WebHandler(getActivity(), false);

            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            request.setUrl("https://api.leadhub.example/groupedlead/store");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));



           /*Variant iTERATION STARTS */

            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                // The first variant goes out twice: once as primary_variant_id and again as the
                // first entry of the repeated variant[] parameter. Later variants go only into
                // variant[].
                for (int i = 0; i < variantIDArrayList.size(); i++) {
                    if (i == 0) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                    }
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                }
            }

          /*Variant iTERATION ENDS */
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));

            // radioid picks which reason spinner feeds source_of_information: 0 walk-in, 1
            // tele-in, 2 activity. Any other value sends both source fields as empty strings.
            if (radioid == 0) {

                // The free-text "other" field goes out only when the spinner shows the localized
                // "other" label. Otherwise other_source_of_information is sent as a single space,
                // not left out.
                if (walkInReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else if (radioid == 1) {

                if (teleInReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else if (radioid == 2) {

                if (activityReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherActivityEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), ""));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), ""));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));

            // mobile and spinnerprefix are parallel arrays, and entry i of one belongs with entry
            // i of the other. The loop runs over mobile's length, so spinnerprefix must be at
            // least as long. Either array being null throws.
            if (mobile.length != 0 && spinnerprefix.length != 0) {


                for (int i = 0; i < mobile.length; i++) {

                    // Each value goes out with its type in the matching repeated list (phone[]
                    // with phone_type[], email[] with email_type[]). This keeps pairs aligned by
                    // position. Only the exact label "Email" routes to the email lists; every
                    // other label is sent as a phone.
                    if (spinnerprefix[i].equals("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    } else if (spinnerprefix[i].equals("Email")) {
                        nameValuePairs.add(new BasicNameValuePair(email, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }


                }
            }


            if (exchangemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGENO));
            }


            if (financemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }

            addresssLine1 = addressEditText1.getText().toString();
            addresssLine2 = addressEditText2.getText().toString();

            // Line 2 is sent only when line 1 has text. An address with only a second line is
            // dropped.
            if (HelperFunction.checkStringEmpty(addresssLine1)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim()));
            }

            String otherlocation = null;
            if (checkOthers) {
                // checkStringEmpty returns true for non-empty text, as its uses above show, so the
                // negation here means the field is empty. An empty "other" locality falls back to
                // "not specified".
                if (!HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    otherlocation = "not specified";
                } else {
                    otherlocation = otherEditText.getText().toString();
                }


            }


            // Locality order: typed "other" text first, then the selected locality id, else the
            // literal "not specified" under the locality name key. That last branch also
            // overwrites localitykey.
            if (HelperFunction.checkStringEmpty(otherlocation)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), otherlocation));
            } else if (HelperFunction.checkStringEmpty(localitykey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
            } else {
                localitykey = "not specified";
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), localitykey));
            }


            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.city_id.name(), citykey));

            String radiofollowup;

            // The server action for a showroom visit is "Dealer Visit". Other follow-up types pass
            // through unchanged.
            if (radiofollowupType.equalsIgnoreCase("Showroom visit")) {
                radiofollowup = "Dealer Visit";
            } else {
                radiofollowup = radiofollowupType;
            }

            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            dateofEnquiryconversion = dateofenquiryEditText.getText().toString();

            // The UI date fields must read like "05-Mar-2024", with a month name in the default
            // locale; otherwise parse throws and no request is sent. The enquiry date is sent as
            // midnight, e.g. "2024-03-05 00:00:00".
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = formatdate.parse(followupdateconversion);

            Date dateofenquiry = formatdate.parse(dateofEnquiryconversion);
            String dateofEnquiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateofenquiry);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");

            // The time field must be 12-hour with AM/PM. For example "04:30 PM" becomes
            // "16:30:00", and due_date becomes "2024-03-05 16:30:00".
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);

            followupdate = formatteddate + " " + formattetime;


            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.epr_date.name(), dateofEnquiry));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), radiofollowup));
            // getUserId must not return null here, or toString throws and the request is
            // abandoned.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            //Referral lead created from the delivery module
            if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                String referenceLeadID = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadID));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.duplicate_lead_in_outlet.name(), duplicateLeadInOutlet));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.GROUPED_CREATE_LEAD);
            // The response comes back through this fragment's WebHandlerListener callbacks, tagged
            // GROUPED_CREATE_LEAD.
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Shows a non-cancelable, untitled progress dialog with a transparent window and an animated
     * loader image loaded through Glide. Each call replaces the dialog reference, so call
     * hideDialog before showing again or the earlier dialog can no longer be dismissed.
     */
    public void showDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.loader).into(imageViewTarget);
        dialog.show();


    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private void saveContactPhoneBook(String name, String number) {

        // Without WRITE_CONTACTS this asks for contact permissions (request 104) and returns. The
        // contact is not saved, even after permission is later granted.
        if (!getContactPermission()) {
            return;
        }

        //save to contact in phonebook
        if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions( new String[]{android.Manifest.permission.WRITE_CONTACTS}, 100);
        } else {
            ContactHelper.performAdd(name, number, getActivity());
        }

    }

    private boolean getContactPermission() {
        boolean contactCreate = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if (!contactCreate) {
            // The request goes through the activity, not the fragment, so its result goes to the
            // activity's callback. This fragment's onRequestPermissionsResult sees it only if the
            // activity forwards it.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.WRITE_CONTACTS}, 104);
        }
        return contactCreate;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 104:
                // Only the first result is checked, which is READ_CONTACTS in the 104 request. An
                // empty result array, as when the request is interrupted, also shows the toast.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
        }
    }


}
