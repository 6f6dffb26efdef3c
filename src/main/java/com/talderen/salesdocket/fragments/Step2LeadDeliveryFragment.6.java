package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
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

/**
 * Fragment for the second lead step: it gathers vehicle, buyer and finance choices and sends them
 * either as a lead update (finalWebCall) or as a new booking (bookingCreate). Responses come back
 * through WebHandlerListener and are told apart by response type.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private View rootView;
    private LeadMasterModel leadMasterModel;

    private RadioGroup firstTimeBuyerRadioGroup, purchaseModeRadioGroup, testDriveGivenRadioGroup;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;

    private Spinner makeYearSpinner, bankNameSpinner;
    private EditText purchaseValueEditText, otherBankEditText, dsaContactNoEditText;
    private EditText dsaNameSpinner, disbursalAmountEditText;
    private NumberPicker payoutPercentageNumberPicker;
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    private String existingModelKey, modelKey3;

    private String payment = "";
    private String makeYear;
    private String variantid = "variant[]";
    private String finance_reason = "finance_reason[]";
    private CheckBox ownBankerCheckBox, dsaBetterRateOutsideCheckBox, lessPaperCheckBox, directDSACaseCheckBox, betterTermsCheckBox;
    private String bankkey;
    private String financeFromTypeValue;
    private String CONSTANTFIRSTTIMEYES = "0", CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1", CONSTANTTESTDRIVEGIVENNO = "0";
    private String firsttimevalue;
    private String testdrivegiven;
    private String[] nums;
    private int leadID;
    private String colorkey;

    /**
     * Builds and sends the lead update. It does nothing when leadMasterModel is null. Both the
     * first-time-buyer and test-drive groups must have a button checked before this is called.
     */
    private void finalWebCall() {
        if (leadMasterModel != null) {

            String makeyear = makeYearSpinner.getSelectedItem().toString();
            // Position 0 of the make-year spinner counts as "no year chosen", so makeYear is left
            // empty in that case.
            if (makeYearSpinner.getSelectedItemPosition() > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else {
                makeYear = "";
            }


            // getCheckedRadioButtonId returns -1 when no button is checked. findViewById then
            // returns null and getText throws, so a checked button is a precondition here.
            int selectedfirsttimeBuyer = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
            RadioButton firsttime = (RadioButton) rootView.findViewById(selectedfirsttimeBuyer);
            firsttimevalue = firsttime.getText().toString();


            int testdrivegivenstatusid = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton testdrivegivenstatus = (RadioButton) rootView.findViewById(testdrivegivenstatusid);
            testdrivegiven = testdrivegivenstatus.getText().toString();

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setUrl("https://www.sales-app.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // The LinkedHashSet drops duplicate variant IDs but keeps the order in which they were
            // first seen, so the first variant stays the primary one. The field list is rewritten
            // in place, which means later calls see the list without duplicates.
            Set<String> variantHashSet = new LinkedHashSet<String>();
            variantHashSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(variantHashSet);
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int i = 0; i < variantIDArrayList.size(); i++) {
                    // Only the first variant is also sent as primary_variant_id. Each variant[]
                    // entry is paired with one color_id[] entry, so the two arrays stay the same
                    // length and line up by position.
                    if (i == 0)
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                    // The chosen colour goes only with the first variant; the other variants get a
                    // single space. For example, variants [12, 15, 12] become [12, 15], with
                    // color_id[] set to [colorkey, " "].
                    if (i == 0)
                        nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                    else
                        nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }
            }


            /*
            * Add salutation, first_name, last_name when they are set
            * */
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                // Name parts are sent only when non-empty, so a blank value never overwrites what
                // the server already holds.
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }
            }
            /*
            * Add the first phone entry
            * */

            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<String> arr1 = new ArrayList<>();
            if (leadMasterModel != null) {
                // Only the first phone entry is sent. Its id, value and type go out as one-element
                // array fields so they stay paired.
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
            }

            // The request is sent with the POST method, and this field tells the receiver to treat
            // it as PATCH.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            // The old-vehicle fields apply only when the answer text is "No" (case ignored). The
            // make year here comes from the raw spinner text, which includes the placeholder at
            // position 0, not from makeYear.
            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey))
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeyear));
            }
            // is_existing_vehicle runs opposite to the answer: a first-time buyer ("Yes") has no
            // existing vehicle and sends "0". Any other text, including "No", sends "1".
            if (firsttimevalue.equalsIgnoreCase("Yes"))
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            else
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));

            // Any answer text other than "Yes" counts as no test drive and sends "0".
            if (testdrivegiven.equalsIgnoreCase("Yes"))
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
            else
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));

            // If none of the three competition buttons is checked, an empty string is sent. The
            // competition model id is sent only with "1".
            String interestedInCompetition = "";

            if (yesInCompetitionRadioButton.isChecked()) {
                interestedInCompetition = "1";
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            } else if (noInCompetitionRadioButton.isChecked()) {
                interestedInCompetition = "0";
            } else if (didnotAskRadioButton.isChecked()) {
                interestedInCompetition = "3";
            }

            // interested_in_competition is always sent, even when it is empty.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedInCompetition));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);
        }
    }

    /*
    * API Integration For BookingCreate
    * */

    private void bookingCreate() {

        // Builds and sends the booking request. A purchase-mode button must be checked; otherwise
        // findViewById returns null and getText throws.
        int selectedpurchasemode = purchaseModeRadioGroup.getCheckedRadioButtonId();
        RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
        payment = paymentmode.getText().toString();

        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();

        request.setListener(this);
        request.setUrl("https://www.sales-app.example/booking/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // lead_id ties the booking to this fragment's lead.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }

        String phone = "phone[]";
        String phoneID = "phone_id[]";
        String phonetype = "phone_type[]";
        ArrayList<String> arr1 = new ArrayList<>();

        if (leadMasterModel != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
            }
        }


        // All finance fields depend on the purchase-mode text matching "Finance" (case ignored).
        // Other modes send only the common fields above.
        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {

            String purchasevaluedata = "";
            if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                purchasevaluedata = purchaseValueEditText.getText().toString();
            }
            // An empty bank key, DSA number or DSA name stays null rather than "", and it is sent
            // as null only in the branches that use it.
            String bankkeyvalue = null;
            if (HelperFunction.checkStringEmpty(bankkey)) {
                bankkeyvalue = bankkey;
            }
            String dsaMobileNo = null;
            if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                dsaMobileNo = dsaContactNoEditText.getText().toString();
            }

            String dsaName = null;
            if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                dsaName = dsaNameSpinner.getText().toString();
            }

            // finance_type is sent only when a finance source is set. Each branch then fills bank,
            // DSA and purchase-value fields, using "" for the ones that do not apply, so the
            // receiver gets the same set of keys whatever the source.
            if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));

                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    // "Others" is matched against the localized string resource, so the spinner
                    // entries must use that same resource. When it matches, bank_id is blank and
                    // the typed bank name is sent instead.
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                    // The picker value is used as an index into nums, so nums must hold an entry
                    // for every value in the picker's range, starting at its minimum.
                    int index = payoutPercentageNumberPicker.getValue();
                    String payoutPercentageNumberPickervalue = nums[index];
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPercentageNumberPickervalue));
                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    // reason_type is set to match the branch ("Self" or "DSA"), while
                    // finance_self_dsa carries the same marker for both.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                    /*
                    * Create array for to put check box data values
                    * */
                    ArrayList<String> reasons = new ArrayList<>();
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_own_banker));
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.better_terms));
                    }
                    // reasons is never null at this point; when no box is ticked the list is empty
                    // and no finance_reason[] field is sent.
                    if (reasons != null) {
                        for (int i = 0; i < reasons.size(); i++)
                        {
                            nameValuePairs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                        }
                    }
                } else if (financeFromTypeValue.equalsIgnoreCase("DSA"))
                {
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    // Only the DSA branch sends the DSA name and mobile number; the other branches
                    // send them blank.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                    ArrayList<String> reasons = new ArrayList<>();
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_own_banker));
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.better_terms));
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_dsa_case));
                    }
                    if (reasons != null) {
                        for (int i = 0; i < reasons.size(); i++) {
                            nameValuePairs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                        }
                    }
                }
            }
        }

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        handler.execute(request);
    }

}
