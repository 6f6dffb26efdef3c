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
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Builds and sends the booking and delivery update and create requests, and picks which of them
// to send depending on whether booking and delivery records already exist.
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener,NumberPicker.OnValueChangeListener {
    private View rootView;
    private int leadID, bookingId = 0;
    private String payment = "";
    private int deliveryId = 0;
    private String finance_reason = "finance_reason[]";
    private CheckBox dsaBetterRateOutsideCheckBox, ownBankerCheckBox, lessPaperCheckBox, betterTermsCheckBox,
    directDSACaseCheckBox;
    private RadioGroup purchaseModeRadioGroup;
    private Spinner bankNameSpinner;
    private EditText otherBankEditText, purchaseValueEditText, disbursalAmountEditText, dsaNameSpinner,
            dsaContactNoEditText;
    private NumberPicker payoutPercentageNumberPicker;
    private String bankkey;
    private String colorkey;
    private String financeFromTypeValue;
    private LeadMasterModel leadMasterModel;
    private String[] nums;

    private void bookingUpdate() {
        //Booking update
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        // Without a booking model or a positive bookingId no request is built at all, and this
        // method returns silently.
        if (bookingMasterModel != null && bookingId > 0) {
            // If no radio button is checked this id is -1, findViewById returns null and reading
            // its text throws, so the purchase mode group must have a selection before this runs.
            int selectedpurchasemode = purchaseModeRadioGroup.getCheckedRadioButtonId();
            RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
            payment = paymentmode.getText().toString();
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.app-backend.example/booking/" + bookingId + "/update");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> wsArgs = new ArrayList<>(2);
            /**
             * get updated vehicle color value
             */
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
            /**
             * get updated payment mode value
             */
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
            // The request goes out with the POSTTEST method, and this field names PATCH as the
            // intended verb for the server.
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                // The guard tests the lead listing's name fields, but the values sent come from
                // the booking model, so a name is sent only when the lead also has one. The value
                // sent may still be empty or null even when the lead's value is set.
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                }
            }
            // Finance fields are added only when the purchase mode text equals "Finance", ignoring
            // case. For any other mode the booking update carries only color, mode, method, lead
            // id and names.
            if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
                String bankkeyvalue = null;
                String dsaName = null;
                String dsaMobileNo = null;
                // The trimmed-or-not result of this read is discarded; purchase_value is always
                // sent as an empty string in the branches below.
                if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                    purchaseValueEditText.getText().toString();
                }
                if (HelperFunction.checkStringEmpty(bankkey)) {
                    bankkeyvalue = bankkey;
                }

                if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                    dsaMobileNo = dsaContactNoEditText.getText().toString();
                }
                if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                    dsaName = dsaNameSpinner.getText().toString();
                }

                // When the finance type is empty none of the finance fields are sent, not even
                // finance_type. A type other than In-House, Self or DSA sends finance_type alone.
                if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                    if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        // Choosing the "others" entry sends an empty bank_id and the typed bank
                        // name, and any other entry sends bankkey with an empty other_bank. The
                        // spinner must have a selected item, or getSelectedItem returns null and
                        // toString throws.
                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            // bankkeyvalue stays null when bankkey is empty, so the pair may carry
                            // a null value.
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        // The picker value is used as an index into nums, so nums must hold an
                        // entry for every value from the picker's minimum to its maximum. For
                        // example, a value of 3 sends nums[3].
                        int index = payoutPercentageNumberPicker.getValue();
                        String payoutPercentageNumberPickervalue = nums[index];
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPercentageNumberPickervalue));
                    } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        // Each checked box adds one localized reason string, in this fixed order,
                        // all under the same array key finance_reason[], so the server receives
                        // them as a list. When no box is checked no reason pair is sent.
                        ArrayList<String> reasons = new ArrayList<>();
                        if (dsaBetterRateOutsideCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        if (ownBankerCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        if (lessPaperCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        if (betterTermsCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.better_terms));
                        // reasons is never null here, so only the size bounds the loop.
                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {

                                wsArgs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {
                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }
                        // dsaName and dsaMobileNo are null when their fields are empty, and are
                        // sent as null values.
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        // bank_id, dsa_name, dsa_mobile and purchase_value are added a second time
                        // for DSA. Each pair therefore appears twice in the form, and the second
                        // bank_id is always bankkeyvalue, even when "others" was chosen.
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        ArrayList<String> reasons = new ArrayList<>();
                        if (dsaBetterRateOutsideCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        if (ownBankerCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        if (lessPaperCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        if (betterTermsCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.better_terms));
                        // Only the DSA branch includes the direct DSA case reason; the Self branch
                        // ignores that box.
                        if (directDSACaseCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_dsa_case));
                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {
                                wsArgs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    }
                }
            }
            request.setParamscheck(wsArgs);
            // The booking update reports as CREATE_BOOKING, the same response type used for a
            // booking create.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            handler.execute(request);
        }

    }

    private void deliveryCreate() {

        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.app-backend.example/delivery/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> wsArgs = new ArrayList<>(2);
        // The lead id is always sent, even when no name or phone fields follow.
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        // Customer details come from the booking when a positive bookingId and a booking model
        // exist, and otherwise from the lead listing. With neither source present, only lead_id is
        // sent.
        if (bookingMasterModel != null && bookingId > 0) {
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModel.getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModel.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModel.getLastName()));
            }
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            // Already known to be non-null from the enclosing condition.
            if (bookingMasterModel != null) {
                phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                    // Only the first phone entry is sent, as one-element arrays under phone_id[],
                    // phone[] and phone_type[]. Any further numbers are dropped.
                    wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
            }
        } else if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadID > 0) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));

                }
            }
        }
        request.setParamscheck(wsArgs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        handler.execute(request);

    }


    private void deliveryUpdate() {

        // The delivery model may be null. In that case only lead_id and _method are sent, to a URL
        // built from deliveryId.
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.app-backend.example/delivery/" + deliveryId + "/update");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> wsArgs = new ArrayList<>(2);
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        // The lead listing must also exist before delivery names are sent, even though the values
        // come from the delivery model.
        if (deliveryMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), deliveryMasterModel.getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), deliveryMasterModel.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), deliveryMasterModel.getLastName()));
            }
        }
        String phone = "phone[]";
        String phoneID = "phone_id[]";
        String phonetype = "phone_type[]";
        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (deliveryMasterModel != null) {
            phoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
            }

        }
        request.setParamscheck(wsArgs);
        // Create and update both report as CREATE_DELIVERY, so the listener cannot tell them apart
        // by response type.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        handler.execute(request);
    }


    /**
     * Chooses, from the stored ids, whether the booking and the delivery record are each updated
     * or created. Any id of zero or below counts as a missing record.
     */
    private void bookingWebCall() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        // Both models are read here but never used; the choice between update and create rests
        // only on the deliveryId and bookingId fields, so a stale id picks the wrong endpoint even
        // when the matching model is null.
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        // Four cases are handled: both ids positive sends two updates, only a delivery id sends a
        // delivery update and a booking create, only a booking id sends a booking update and a
        // delivery create, and neither sends two creates. Each call starts its own WebHandler, so
        // the two requests are not ordered by the code here.
        if (this.deliveryId > 0) {

            if (this.bookingId > 0) {
                bookingUpdate();
                deliveryUpdate();
            } else {
                deliveryUpdate();
                bookingCreate();

            }
        } else {
            if (this.bookingId > 0) {
                bookingUpdate();
                deliveryCreate();

            } else {
                bookingCreate();
                deliveryCreate();

            }
        }
    }


}
