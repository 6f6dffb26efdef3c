package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Booking step screen that sends a booking's purchase and finance details as form pairs. A create
 * or update is chosen from the lead's booking model and bookingId.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private Spinner bankNameSpinner;
    private EditText otherBankEditText;

    private LeadMasterModel leadMasterModel;

    private int leadID;

    private String payment = "";
    private int bookingId = 0;

    private EditText purchaseValueEditText, disbursalAmountEditText;

    private CheckBox ownBankerCheckBox, dsaBetterRateOutsideCheckBox, lessPaperCheckBox, betterTermsCheckBox,
            directDSACaseCheckBox;

    private EditText dsaNameSpinner, dsaContactNoEditText;

    private String financeFromTypeValue;

    /**
     * Sent once for each ticked reason, so the server receives several values under one array key,
     * in checkbox order.
     */
    private String finance_reason = "finance_reason[]";

    /**
     * Display values for payoutPercentageNumberPicker. The picker's value is used directly as an
     * index into this array, so its range must stay within 0..nums.length-1.
     */
    private String[] nums;
    private NumberPicker payoutPercentageNumberPicker;
    private String colorkey;

    /**
     * Selected bank id for a listed bank. It is sent only when the spinner is not on the "others"
     * entry.
     */
    private String bankkey;

    /**
     * Builds and sends one booking request. An existing booking model with bookingId > 0 gives an
     * update. Otherwise a store request is sent, and the store request built when a booking model
     * exists also carries the first phone entry. Every path reports back to this fragment with the
     * CREATE_BOOKING response type.
     */
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

        if(bookingMasterModel != null) {
            // A booking model alone is not enough to update. A positive bookingId is also needed,
            // and zero (the default) falls through to the store request.
            if(bookingId > 0) {
                // existing booking: update it
                WebHandler webRequest = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);

                // The booking id is part of the path, so the server finds the record from the URL
                // rather than from a form field.
                ycRequest.setUrl("https://www.crm-portal.example/booking/" + bookingId + "/update");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsCheck = new ArrayList<>(2);

                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
                // The request still goes out with the POSTTEST method. This field asks the server
                // to treat it as a PATCH, and without it the update URL would get a plain POST.
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

                String salutation = "";
                String firstName = "";
                String lastName = "";

                // Names come from the booking model in the update path, not from the lead listing
                // as in the store paths. Only non-empty parts are added, so a blank part leaves
                // the stored value untouched rather than clearing it.
                if (bookingMasterModel != null) {

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        salutation = bookingMasterModel.getSalutation();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        firstName = bookingMasterModel.getFirstName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        lastName = bookingMasterModel.getLastName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                    }

                }


                // The finance fields are added only when payment is "Finance", compared without
                // case. Other purchase modes send just colour, mode, lead id and names.
                if (HelperFunction.checkStringEmpty(payment)) {
                    if (payment.equalsIgnoreCase("Finance")) {
                        String purchase_value = "";
                        String amount;

                        if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                            amount = purchaseValueEditText.getText().toString();
                        }


                        String bank_id = null;
                        if (HelperFunction.checkStringEmpty(bankkey)) {
                            bank_id = bankkey;
                        }

                        String dsa_mobile = null;
                        if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                            dsa_mobile = dsaContactNoEditText.getText().toString();
                        }

                        String dsa_name = null;
                        if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                            dsa_name = dsaNameSpinner.getText().toString();
                        }

                        // This path checks for an empty finance type before comparing it. A type
                        // that matches none of the three names sends finance_type and nothing else
                        // from the finance block.
                        if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));

                                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                                    // Choosing "others" sends an empty bank_id with the typed bank
                                    // name. A listed bank sends its id with an empty other_bank.
                                    // Exactly one of the two is filled in either case.
                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    // The In-House type clears the DSA fields with explicit empty
                                    // values. This keeps a booking switched from DSA from holding
                                    // the earlier DSA name and number.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    // The picker's value is an index, not a percentage. For
                                    // example, value 2 sends whatever string sits at nums[2].
                                    int index = payoutPercentageNumberPicker.getValue();
                                    String payout_percentage = nums[index];

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payout_percentage));
                                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    // Self and DSA both send this marker. In-House does not.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                                    // Self offers four reasons. The direct-DSA checkbox is read
                                    // only in the DSA branch.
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


                                    // Each reason becomes its own finance_reason[] pair. If no box
                                    // is ticked, no reason pair is sent.
                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }


                                    // These may be null when the field was blank, unlike the other
                                    // types, which send empty strings for the DSA fields.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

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

                                    // The fifth reason exists only for DSA finance.
                                    if (directDSACaseCheckBox.isChecked()) {
                                        reasons.add(getResources().getString(R.string.reason_dsa_case));
                                    }


                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                }
                            }

                    }

                }

                ycRequest.setParamscheck(paramsCheck);
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webRequest.execute(ycRequest);
            }
            else {
                // no booking yet: create one
                WebHandler webRequest = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);

                // A create request, used when no booking id is known yet. The lead id ties the new
                // booking to the lead.
                ycRequest.setUrl("https://www.crm-portal.example/booking/store");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsCheck = new ArrayList<>(2);

                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));

                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));

                String salutation = "";
                String firstName = "";
                String lastName = "";

                // A new booking takes the customer's name from the lead listing, because the
                // booking model's own names belong to the update path.
                if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        salutation = leadMasterModel.getLeadListingModel().getSalutation();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        firstName = leadMasterModel.getLeadListingModel().getFirstName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        lastName = leadMasterModel.getLeadListingModel().getLastName();
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                    }

                }



                // Array-style keys that the server reads as lists, even though at most one entry
                // is sent here.
                String num = "phone[]";
                String phone_id = "phone_id[]";
                String phone_type = "phone_type[]";

                // only the first phone entry is sent
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                if (leadMasterModel != null) {
                    phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();


                    // Only index 0 is read. Any further phone entries on the lead are not sent
                    // with the booking. An empty or null list sends no phone fields.
                    if(phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        paramsCheck.add(new BasicNameValuePair(phone_id, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramsCheck.add(new BasicNameValuePair(num, phoneEmailModelArrayList.get(0).getValue()));
                        paramsCheck.add(new BasicNameValuePair(phone_type, phoneEmailModelArrayList.get(0).getType()));
                    }

                }

                if (HelperFunction.checkStringEmpty(payment)) {
                    if (payment.equalsIgnoreCase("Finance")) {
                        String purchase_value = "";
                        String amount;

                        if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                            amount = purchaseValueEditText.getText().toString();
                        }


                        String bank_id = null;
                        if (HelperFunction.checkStringEmpty(bankkey)) {
                            bank_id = bankkey;
                        }

                        String dsa_mobile = null;
                        if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                            dsa_mobile = dsaContactNoEditText.getText().toString();
                        }

                        String dsa_name = null;
                        if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                            dsa_name = dsaNameSpinner.getText().toString();
                        }

                                // Unlike the update path, the finance type is compared here
                                // without an emptiness check first, so financeFromTypeValue must
                                // be set whenever payment is "Finance".
                                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    // The store request also labels the reason type for In-House,
                                    // which the update request leaves out.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "In-House"));

                                    int index = payoutPercentageNumberPicker.getValue();
                                    String payout_percentage = nums[index];

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payout_percentage));
                                    // On store, the disbursal amount follows the payout. On
                                    // update, it comes before the payout. The order of pairs is
                                    // the only difference.
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {


                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }

                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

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

                                    if (reasons != null) {
                                        for (int i = 0; i < reasons.size(); i++) {
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {


                                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                                    } else {
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                                    }


                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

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
                                            paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                                        }
                                    }
                                }

                    }

                }

                ycRequest.setParamscheck(paramsCheck);
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webRequest.execute(ycRequest);
            }
        }
        else {
            WebHandler webRequest = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);

            ycRequest.setUrl("https://www.crm-portal.example/booking/store");
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsCheck = new ArrayList<>(2);

            // The fields match the other store request: colour, mode and lead id, only in a
            // different order.
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

            String salutation = "";
            String firstName = "";
            String lastName = "";

            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    salutation = leadMasterModel.getLeadListingModel().getSalutation();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    firstName = leadMasterModel.getLeadListingModel().getFirstName();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    lastName = leadMasterModel.getLeadListingModel().getLastName();
                    paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
                }

            }


            if (HelperFunction.checkStringEmpty(payment)) {
                if (payment.equalsIgnoreCase("Finance")) {
                    String purchase_value = "";
                    String amount;

                    if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                        amount = purchaseValueEditText.getText().toString();
                    }


                    String bank_id = null;
                    if (HelperFunction.checkStringEmpty(bankkey)) {
                        bank_id = bankkey;
                    }

                    String dsa_mobile = null;
                    if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                        dsa_mobile = dsaContactNoEditText.getText().toString();
                    }

                    String dsa_name = null;
                    if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                        dsa_name = dsaNameSpinner.getText().toString();
                    }

                    // As in the other store path, financeFromTypeValue is read directly here. A
                    // "Finance" payment with no type selected reaches this comparison with
                    // whatever value the field holds.
                    if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), purchase_value));

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        // This path sends neither payout_percentage nor disbursal_amount for any
                        // finance type. It also leaves out reason_type for In-House, so the server
                        // gets fewer fields than the store request built when a booking model
                        // exists.
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                    } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        // This is the same Self marker as the other paths, but here no disbursal
                        // amount follows it.
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));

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


                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {
                                paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                        } else {
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bank_id));
                            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }


                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsa_name));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsa_mobile));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                        paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));

                        // The DSA reasons are the Self reasons plus the direct-DSA case, in the
                        // same order as the other paths.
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
                                paramsCheck.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    }
                }

            }

            // The pairs are attached only after every branch has added to the list. Anything added
            // after this call would not be part of the request.
            ycRequest.setParamscheck(paramsCheck);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            webRequest.execute(ycRequest);
        }
    }


}
