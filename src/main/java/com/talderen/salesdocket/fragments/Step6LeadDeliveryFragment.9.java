package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    // UI
    private SwitchCompat referenceTakenSwitchCompat,anotherReferenceTakenSwitchCompat;
    private EditText outstandingAmountEditText;
    private Spinner balanceAmountReasonSpinner;
    // UI

    private String mParam1;

    private LeadMasterModel leadMasterModel;

    private String leadID,deliveryCheck;
    private int bookingId;
    private LinearLayout otherReasonLinearLayout,individualNameLinearLayout;

    private boolean quotationChangeStatus;

    /**
     * Booking and Quotation difference
     **/
    public void bookingQuotation(String profileFinalTotal) {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

        // With no quotation masters the flag keeps its previous value. With masters but no booking
        // entry the total is 0, so the flag is false only when profileFinalTotal is "0".
        if (quotationMasterModelArrayList != null) {
            double totalAmount = 0;
            double discountTotal = 0;
            double dealerDiscountTotal = 0;
            DecimalFormat decim = new DecimalFormat("#");
            if (quotationMasterModelArrayList.size() > 0) {
                for (int p = 0; p < quotationMasterModelArrayList.size(); p++) {

                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(p);
                    if (quotationMasterModel != null) {

                        quotationMasterModel.getColorID();
                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                            if (quotationsModelArrayList != null) {
                                if (quotationsModelArrayList.size() > 0) {
                                    for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                        OfferDetailModel leadModel = new OfferDetailModel();
                                        if (quotationsModel != null) {
                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                leadModel.setName(quotationsModel.getDescription());
                                            }
                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                leadModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                            }
                                            if (quotationsModel.getAmount() > 0) {
                                                leadModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                // Scheme lines are never added to the amount total;
                                                // only non-scheme lines with a price group count. A
                                                // line with no price group is left out too, even
                                                // when its amount is positive.
                                                if (HelperFunction.checkStringEmpty(leadModel.getPriceGroup()) && !leadModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                    totalAmount += quotationsModel.getAmount();
                                                }
                                            } else {
                                                leadModel.setAmount("0");
                                            }

                                            if (quotationsModel.getDiscount() > 0) {
                                                leadModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                discountTotal += quotationsModel.getDiscount();
                                            } else {
                                                leadModel.setDiscount("0");
                                            }

                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                // parseInt throws NumberFormatException when the ID
                                                // is not an integer, and nothing in this method
                                                // catches it.
                                                leadModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                            }
                                            leadModel.setSelected(quotationsModel.isFree());
                                            // A free item gives back both its discount and its
                                            // amount, so a free line adds nothing to the final
                                            // total. Example: amount 500 and discount 50 add 500
                                            // and 50 above, then both are taken off here, leaving
                                            // 0 net.
                                            if (quotationsModel.isFree()) {
                                                discountTotal -= quotationsModel.getDiscount();
                                                // This subtracts even when the amount was not added
                                                // above, so a free scheme line, or one with no price
                                                // group, with amount 300 lowers the total by 300.
                                                totalAmount -= quotationsModel.getAmount();
                                            }
                                            if (quotationsModel.getPrice() > 0) {
                                                leadModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                            }
                                            if (quotationsModel.getSchemeCost() > 0) {
                                                // The round trip through a string gives back the
                                                // same double value.
                                                leadModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                            }

                                            if (HelperFunction.checkStringEmpty(leadModel.getPriceGroup()) && leadModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                if (HelperFunction.checkStringEmpty(leadModel.getDiscount()) && HelperFunction.checkStringEmpty(leadModel.getPrice())) {
                                                    // Dealer discount on accessories is counted only
                                                    // when the discount is larger than the unit price.
                                                    // Example: amount 1000, discount 1200, price 900
                                                    // gives a difference of -200; since 900 > -200 it
                                                    // becomes 900 - (-200) = 1100 added to the dealer
                                                    // discount.
                                                    if (Double.parseDouble(leadModel.getDiscount()) > Double.parseDouble(leadModel.getPrice())) {
                                                        double totalDiffer = Double.parseDouble(leadModel.getAmount()) - Double.parseDouble(leadModel.getDiscount());
                                                        if (Double.valueOf(leadModel.getPrice()) > totalDiffer) {
                                                            totalDiffer = Double.parseDouble(leadModel.getPrice()) - totalDiffer;
                                                        }
                                                        dealerDiscountTotal += totalDiffer;
                                                    }
                                                }
                                            }
                                            //Calculate Dealer Discount
                                            if (leadModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                if (HelperFunction.checkStringEmpty(leadModel.getDiscount())) {
                                                    dealerDiscountTotal += Double.parseDouble(leadModel.getDiscount());
                                                }
                                            }
                                            //Calculate Scheme Discount
                                            if (leadModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                // String.valueOf on a double is never empty, so
                                                // scheme cost is always added for scheme lines; a
                                                // cost of 0 or less was never set on the model.
                                                if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getSchemeCost()))) {
                                                    dealerDiscountTotal += leadModel.getSchemeCost();
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                            // Only the first quotation master named booking is read; any later one
                            // with the same name is ignored.
                            break;
                        }
                    }
                }
            }
            // Final ex-showroom price is the counted amounts less all discounts.
            // dealerDiscountTotal is built up above but does not feed into this value.
            double finalExShowroomPrice = totalAmount - discountTotal;

            // The "#" pattern drops the fraction, so 12345.6 becomes "12346" with DecimalFormat's
            // default half-even rounding. The profile total has to be passed in this same
            // whole-number form, or the two never compare equal.
            String finalPrice = decim.format(finalExShowroomPrice);
            String bookingFinalPrice = String.valueOf(finalPrice);

            // The case-insensitive string compare means any formatting difference, such as
            // "12346.0", marks the quotation as changed.
            if (bookingFinalPrice.equalsIgnoreCase(profileFinalTotal)) {
                quotationChangeStatus = false;

            } else {
                quotationChangeStatus = true;
            }
        }
    }
    /** Booking and Quotation difference **/

    private void rejectReasonDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);

        TextView okButton = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);

        // The OK text is underlined by adding to the current paint flags, so flags already set
        // stay in place.
        okButton.setPaintFlags(okButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okButton.setText("OK");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes on OK whether or not the reason was accepted, so an empty
                // reason closes it without sending anything.
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String deliveryRejectReason = reasonEditText.getText().toString().trim();
                    // Rejection is sent only with a non-empty trimmed reason.
                    sendDeliveryApprovalStatus("Rejected", deliveryRejectReason);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void insuranceCompanyList() {

        // Any exception while building or starting the request is only logged, and the list is
        // simply not requested.
        try {
            WebHandler wHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealer-portal.example/insurance/listall");

            JSONObject jsonRequestParams = new JSONObject();

            // An empty JSON object is sent because this GET takes no parameters.
            request.setParams(jsonRequestParams);
            request.setResponseType(Constants.RESPONSE_TYPE.INSURANCE_COMPANY_LIST);

            wHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Checks whether the booking quotation holds entries that the delivery quotation does not
     **/
    private boolean checkBookingDuplicateValue() {

        // Find the delivery quotation list
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<QuotationsModel> bookingQuotationsModelArrayList = new ArrayList<>();
        ArrayList<QuotationsModel> deliveryQuotationsModelArrayList = new ArrayList<>();
        if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName())) {
                    if (quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.delivery))) {
                        deliveryQuotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        break;
                    }
                }
            }
        }
        // Find the booking quotation list
        if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName())) {
                    if (quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                        bookingQuotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        break;
                    }
                }
            }
        }

        //Remove Common Entry from Booking List
        if (bookingQuotationsModelArrayList != null && bookingQuotationsModelArrayList.size() > 0 &&
                deliveryQuotationsModelArrayList != null && deliveryQuotationsModelArrayList.size() > 0) {
            // removeAll compares with equals, so what counts as a common entry depends on
            // QuotationsModel.equals; without an override it is reference identity. This also
            // changes the list held by the booking quotation master in place, so the booking
            // entries shared with delivery are gone from leadMasterModel after this call.
            bookingQuotationsModelArrayList.removeAll(deliveryQuotationsModelArrayList);

            if (bookingQuotationsModelArrayList.size() > 0) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }


    /**
     * Update Delivery Customer information
     **/
    public void updateDelivery() {
        WebHandler wHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                int deliveryId = deliveryMasterModel.getId();
                // The update is sent only for a saved delivery with a positive ID; otherwise
                // nothing is sent and no response comes back.
                if (deliveryId > 0) {
                    request.setUrl("https://www.dealer-portal.example/delivery/" + deliveryId + "/update");
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    List<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
                    requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    // The request goes out as a POST carrying _method=PATCH, so the server handles
                    // it as a PATCH.
                    requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

                    if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
                        // Name fields are sent only when non-empty, so a blank value never clears
                        // what the server already holds.
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                        }

                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                        }
                    }

                    // The reference flag is sent only on the delivery step in the
                    // secondReferenceInitiated state. An unchecked switch sends nothing rather
                    // than "0".
                    if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated")) {
                        if (referenceTakenSwitchCompat.isChecked()) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
                        }
                    }

                    // The another-reference flag works the same way, only in the
                    // secondReferenceOnProcess state.
                    if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {
                        if (anotherReferenceTakenSwitchCompat.isChecked()) {
                            requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
                        }
                    }
                    request.setParamscheck(requestParams);
                    request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_DELIVERY);
                    wHandler.execute(request);
                }
            }
        }
    }
    /** Update Delivery Customer information **/

    public void balanceAmountSpinnerValue() {
        // getSelectedItem returns null on an empty spinner, which would make this throw.
        String spinnerValue = balanceAmountReasonSpinner.getSelectedItem().toString();
        if (spinnerValue.equalsIgnoreCase(getString(R.string.other))) {
            otherReasonLinearLayout.setVisibility(View.VISIBLE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (spinnerValue.equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (spinnerValue.equalsIgnoreCase(getString(R.string.reason_management_approval))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Booking Customer Details web Call
     **/
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null) {
            // The field is updated before the check, so bookingId holds the model's ID even when
            // it is 0 or less and no call is made.
            bookingId = bookingMasterModel.getId();
            if (bookingId > 0) {
                WebHandler wHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("https://www.dealer-portal.example/booking/" + bookingId + "/update");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                List<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
                // POST with _method=PATCH, in the same way as the delivery update.
                requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));

                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModel.getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModel.getFirstName()));
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        requestParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModel.getLastName()));
                    }
                }
                request.setParamscheck(requestParams);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                wHandler.execute(request);
            }
        }
    }
    /** Booking Customer Details web Call **/

    public void changeInDifference(double difference) {

        // A positive difference shows in red, a negative one in green and zero in the neutral
        // colour. NaN matches no branch and leaves the colour as it was.
        if (difference > 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference < 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference == 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        }
    }

}
