package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private LeadMasterModel leadMasterModel;
    private int leadID;

    // ---------------Web Constants----------------//
    private String variantid = "variant[]";

    /**
     * is_existing_vehicle is inverted against the answer: "Yes" sends "0" and anything else sends
     * "1", while the test drive flag sends "1" for "Yes".
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private String colorkey;
    private String firsttimevalue;
    private String existingModelKey;
    private String modelKey3;

    private String makeYear;
    private Spinner makeYearSpinner;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private String testdrivestatus = "";

    /**
     * Builds the lead update form and sends it through WebHandler, which reports back through this
     * fragment as listener with response type CREATE_LEAD. Nothing is sent when leadMasterModel is
     * null. makeYearSpinner and the three competition radio buttons must be bound first, or this
     * throws.
     */
    private void finalWebCall() {


        if (leadMasterModel != null) {
            String makeyear = makeYearSpinner.getSelectedItem().toString();
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            // Position 0 is treated as no selection, so makeYear becomes "" in that case.
            if (makeYearSpinner.getSelectedItemPosition() > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else
                makeYear = "";

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.crm-server.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);

            // Phone number fields
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            // Remove duplicate variant ids while keeping their order
            Set nameSet = new LinkedHashSet<String>();
            nameSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            // Rebuilds the list in place from a LinkedHashSet, so duplicates go and first-seen
            // order stays; e.g. [7, 3, 7] becomes [7, 3], and index 0 stays the primary variant.
            variantIDArrayList.addAll(nameSet);

            // The first variant is the primary one and carries the selected color
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int i1 = 0; i1 < variantIDArrayList.size(); i1++) {
                    if (i1 == 0)
                        paramscheck.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i1)));
                    paramscheck.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i1)));
                    // color_id[] gets one entry per variant[] entry, so the two arrays stay
                    // index-aligned; only the first variant carries colorkey and later ones get a
                    // single space.
                    if (i1 == 0)
                        paramscheck.add(new BasicNameValuePair("color_id[]",
                                String.valueOf(colorkey)));
                    else
                        paramscheck.add(new BasicNameValuePair("color_id[]",
                                " "));
                }
            }

            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                // Each name field is added only when HelperFunction.checkStringEmpty passes for
                // it.
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getSalutation()))
                    paramscheck.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel
                            .getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getFirstName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
                            leadMasterModel.getLeadListingModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel()
                        .getLastName()))
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
                            leadMasterModel.getLeadListingModel().getLastName()));
            }

            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<PhoneEmailModel>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // Only the first phone entry is sent; with a null or empty list no phone
                    // fields are added.
                    paramscheck.add(new BasicNameValuePair(phoneID,
                            String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    paramscheck.add(new BasicNameValuePair(phone,
                            phoneEmailModelArrayList.get(0).getValue()));
                    paramscheck.add(new BasicNameValuePair(phonetype,
                            phoneEmailModelArrayList.get(0).getType()));
                }
            }
            // The request goes out as POSTTEST, and this _method field carries PATCH as a form
            // value.
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


            // firsttimevalue must be non-null here or this throws; any value other than "Yes" is
            // sent as is_existing_vehicle = CONSTANTFIRSTTIMENO.
            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey))
                    paramscheck.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                // Sends the raw spinner text from makeyear, not the trimmed makeYear that is
                // blanked when position 0 is selected, so the position-0 item's text goes out as
                // is.
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeyear));

            }
            if (firsttimevalue.equalsIgnoreCase("Yes"))
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            else
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
            // testdrivestatus starts as "", so it sends CONSTANTTESTDRIVEGIVENNO until it is set
            // to "Yes".
            if (testdrivestatus.equalsIgnoreCase("Yes"))
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(),
                        CONSTANTTESTDRIVEGIVENYES));
            else
                paramscheck.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(),
                        CONSTANTTESTDRIVEGIVENNO));
            // radioValue is "1", "0" or "3" by radio button; with none checked it stays "" and
            // interested_in_competition is still sent, empty.
            String radioValue = "";
            if (yesInCompetitionRadioButton.isChecked()) {
                radioValue = "1";

                // interested_competition_model_id is added only for the "yes" answer.
                paramscheck
                        .add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(),
                                modelKey3));
            } else if (noInCompetitionRadioButton.isChecked())
                radioValue = "0";
            else if (didnotAskRadioButton.isChecked())
                radioValue = "3";

            paramscheck.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), radioValue));

            request.setParamscheck(paramscheck);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webHandler.execute(request);
        }
    }

    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
}
