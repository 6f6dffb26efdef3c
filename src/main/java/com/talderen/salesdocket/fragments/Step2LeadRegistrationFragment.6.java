package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    private RadioGroup paymentModeRadioGroup;
    private Spinner walkInReasonSpinner;
    private Spinner teleInReasonSpinner;
    private Spinner activityReasonSpinner;
    private Spinner makeYearSpinner;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;
    private EditText otherWalkInEditText;
    private EditText otherTeleInEditText;
    private EditText otherActivityEditText;
    private int leadID;
    private String firsttimevalue;
    private String leadsource = "";
    private String existingModelKey;
    private String modelKey3;
    LeadModel leadModel = new LeadModel();
    private LeadMasterModel leadMasterModel;

    private String variantid = "variant[]";
    private View rootView;
    private int radioid = 0;
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private String colorkey;
    private String testdrivestatus = "";
    private String payment;
    private String makeYear;

    /**
     * Collects the values entered on the form and sends them as a PATCH
     * request that updates the lead.
     */
    private void finalWebCall() {
        int selectedpurchasemode = paymentModeRadioGroup.getCheckedRadioButtonId();
        // A checked payment-mode button is required; with none checked the id is -1, findViewById
        // returns null and getText throws.
        RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
        payment = paymentmode.getText().toString();
        final String makeyear = makeYearSpinner.getSelectedItem().toString();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        // Position 0 of the make year spinner is treated as no selection and yields an empty
        // makeYear.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.leadserver.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        // drop duplicate variant ids while keeping their order
        Set<String> variantHashSet = new LinkedHashSet<String>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);
        // With no variants, no variant, primary variant or colour fields are sent at all.
        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
            for (int i = 0; i < variantIDArrayList.size(); i++) {
                // The first variant is also sent as the primary variant, so list order decides
                // which one is primary.
                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                }
                nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                // Only the first variant carries the chosen colour; the others get a single-space
                // colour so the color_id[] entries stay paired with the variant[] entries by
                // position.
                if(i == 0){
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                }
                else{
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }
            }
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));
        // radioid selects which reason spinner and "other" text box apply; any value outside 0 to
        // 2 sends both source fields as empty strings.
        if (radioid == 0) {
            // The free-text field is sent only when the spinner shows the "other" entry; otherwise
            // a single space is sent in its place.
            if (walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
            }
        } else if (radioid == 1) {
            if (teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
            }
        } else if (radioid == 2) {
            if (activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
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
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
        // The request goes out through POSTTEST with a _method field of "PATCH", so the server is
        // expected to treat it as an update.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        // Old vehicle details go only when firsttimevalue is "No" in any case; firsttimevalue must
        // be non-null here or this throws.
        if (firsttimevalue.equalsIgnoreCase("No")) {

            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
            }
            // The old vehicle make year is sent from the untrimmed selection, including the
            // position-0 entry, not from makeYear.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeyear));
        }
        String interestedInCompetition = "";
        // The competition model id is added only for a "yes" answer; "did not ask" sends "3" and
        // no selection sends an empty string.
        if (yesInCompetitionRadioButton.isChecked()) {
            interestedInCompetition = "1";
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
        } else if (noInCompetitionRadioButton.isChecked()) {
            interestedInCompetition = "0";
        } else if (didnotAskRadioButton.isChecked()) {
            interestedInCompetition = "3";
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedInCompetition));
        // A "Yes" first-time answer maps to is_existing_vehicle "0" and anything else to "1", per
        // the constants above.
        if (firsttimevalue.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
        }
        if (testdrivestatus.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }
        String firstname = "";
        String lastname = "";
        if (leadModel != null && HelperFunction.checkStringEmpty(leadModel.getName())) {
            String fullname = leadModel.getName();
            // The split on runs of word characters yields more than one piece only when the name
            // has a non-word separator before a later word, e.g. "Ravi Kumar" splits into ["", "
            // "]; a single word like "Ravi" gives one empty piece, so it goes to the else branch.
            if (fullname.split("\\w+").length > 1 && fullname.lastIndexOf(' ') >= 0) {
                // The last space-separated token becomes the last name and everything before it
                // the first name, e.g. "Ana Maria Lopez" gives first "Ana Maria", last "Lopez".
                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                // A single space, not an empty string, is sent as the last name when the name has
                // no space to split on.
                lastname = " ";
            }
        }
        // Names stored on the lead listing take priority over the split of the full name, but only
        // field by field, so a listing with just a first name keeps the derived last name.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                firstname=leadMasterModel.getLeadListingModel().getFirstName();
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                lastname=leadMasterModel.getLeadListingModel().getLastName();
            }

        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname));
        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }
    
}
