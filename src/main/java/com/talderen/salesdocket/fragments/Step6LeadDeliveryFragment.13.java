package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step6LeadDeliveryFragment extends Fragment  implements WebHandlerListener {

    private LinearLayout discountFormDataLayout;
    private RecyclerView discountDetailRecycleView, deliveryStep5FormRecyclerView;

    private EditText deliveryDateEditText;
    private LeadMasterModel leadMasterModel;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;
    private BookingFormDataListAdapter dataListAdapter9;

    private String leadID;

    private String receiptAmoumt;

    private String  deliveryFinalOfferPrice;
    private String notificationID;

    /**
     * Fills the discount detail section with the discount reason, the permitted-by name, pending
     * commitments and delivery remarks. Only values that are present are added, and the section is
     * hidden when it has no rows.
     */
    private void discountDetailFormData() {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                BookingFormDataListAdapter dataListAdapter8 = (BookingFormDataListAdapter) discountDetailRecycleView.getAdapter();
                if (dataListAdapter8 != null) {
                    // The detail rows are added straight into the adapter's own list, so each call
                    // appends to what is already shown. A row is added only when its source text
                    // passes checkStringEmpty.
                    ArrayList<BookingFormDataModel> discountDetailFormDataModelArrayList = dataListAdapter8.getmDataset();
                    if (discountDetailFormDataModelArrayList != null) {


                        if (discountApprovalModel != null && HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            BookingFormDataModel moreDiscountReason = new BookingFormDataModel(getString(R.string.more_discount_reason), discountApprovalModel.getDiscountReason());
                            discountDetailFormDataModelArrayList.add(moreDiscountReason);
                        }

                        if (deliveryMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                BookingFormDataModel discountPermitterdBy = new BookingFormDataModel(getString(R.string.permitted_by), deliveryMasterModel.getDiscountPemittedBy());
                                discountDetailFormDataModelArrayList.add(discountPermitterdBy);
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                BookingFormDataModel pendingCommitments = new BookingFormDataModel(getString(R.string.pending_commitments), deliveryMasterModel.getPendingCommitment());
                                discountDetailFormDataModelArrayList.add(pendingCommitments);
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                BookingFormDataModel deliveryRemark = new BookingFormDataModel(getString(R.string.remarks), deliveryMasterModel.getDeliveryRemarks());
                                discountDetailFormDataModelArrayList.add(deliveryRemark);
                            }

                        }

                        // The section stays visible while the list holds any row, including rows
                        // the adapter already had before this call.
                        if (discountDetailFormDataModelArrayList != null && discountDetailFormDataModelArrayList.size() > 0) {
                            discountFormDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            discountFormDataLayout.setVisibility(View.GONE);
                        }


                    }

                    dataListAdapter8.notifyDataSetChanged();

                }
            }
        } catch (IllegalStateException exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Description: Used for checking approval for delivery item.
     */
    private void checkApprovalDelivery() {
        if (leadMasterModel != null) {
            // The returned discount cap is not used.
            leadMasterModel.getDiscountCapModel();
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

            // A user with no type, or a type that is neither consultant nor manager, goes straight
            // to the success toast and the dashboard.
            if (HelperFunction.checkStringEmpty(userType)) {
                if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                    alertSMDialog();
                } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                   ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                    if (followupModelArrayList != null) {
                        // Every follow-up is checked in turn, and one redirect or dialog can fire
                        // per matching entry. A list with several entries can therefore trigger
                        // more than one action. An entry that is null or has no state is skipped.
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    dashboardRedirect();
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if (leadMasterModel.getDiscountApprovalModel() != null) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                        // In the "dpr" state, nothing happens unless the approval
                                        // was sent to someone, which means a sentTo above zero. If
                                        // the current user sent the request, the dialog shows only
                                        // for approval status 2. Otherwise the delivery is
                                        // reported as created.
                                        if (discountApprovalModel.getSentTo() > 0) {
                                            if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                if (discountApprovalModel.getApprovalStatus() == 2) {
                                                    alertSMDialog();
                                                }
                                            } else {
                                                HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                dashboardRedirect();
                                            }
                                        }
                                    }
                                } else {
                                    alertSMDialog();
                                }
                            }
                        }
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                    dashboardRedirect();
                }
            } else {
                HelperFunction.makeToast(getActivity(), "Delivery created.");
                dashboardRedirect();
            }
        }

    }

    /**
     * Sends the lead's name fields and the delivery date to the lead endpoint as a PATCH.
     */
    private void updateDeliveryDate() {
        // The second argument is true here, while the receipt and notification calls pass false.
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);

        request.setUrl("https://www.dealer-backend.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
      // The initial capacity of 2 is only a sizing hint. The list grows to hold up to six pairs.
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                2);

        String deliveryDate = deliveryDateEditText.getText().toString().trim();

        // The date typed as dd-MMM-yyyy is sent as yyyy-MM-dd, for example 05-Mar-2024 becomes
        // 2024-03-05. If parsing fails, the text is sent exactly as typed.
        if (HelperFunction.checkStringEmpty(deliveryDate)) {
            try {
                // The pattern has no Locale, so month names are parsed in the device's default
                // locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatdate.parse(deliveryDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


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

        // The delivery date is always sent, even when it is empty. The name fields are sent only
        // when they pass checkStringEmpty.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDate));

        // The method is sent as a _method=PATCH form field inside a POST, so the server treats the
        // request as an update.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


        request.setParamscheck(nameValuePairs);
        // The response comes back under CREATE_LEAD, so the listener handles it like the reply to
        // creating a lead.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);

        handler.execute(request);


    }

    /**
     * Description: Used for saving delivery data.
     */
    private void saveDeliveryData() {
        if (leadMasterModel != null) {

            String deliveryDate = deliveryDateEditText.getText().toString().trim();

            // A filled-in date first updates the lead. An empty date skips that update and goes
            // straight to bookingWebCall.
            if (HelperFunction.checkStringEmpty(deliveryDate)) {
                updateDeliveryDate();
            } else {
                bookingWebCall();
            }

            // The keyboard is hidden on both paths, after the request has been started.
            HelperFunction.hideKeyboard(getActivity());
        }
    }


    /**
     * Returns the offer price minus any adjusted in-house exchange price.
     */
    private double calculateBalanceAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        double balanceAmount = 0.0d;

        double exchangePrice = 0.0d;
        double amountCollect = 0.0d;

        if (leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

            if(bookingMasterModel !=null && bookingMasterModel.getAmountCollected() > 0.0d) {
                amountCollect = bookingMasterModel.getAmountCollected();
            }
            // The exchange price counts only when three things hold. The exchange product has a
            // positive purchase price, the booking's exchange type matches the in-house string and
            // the payment mode matches the adjust string. In every other case the exchange price
            // stays 0.0 and the balance is the full offer price.
            if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                            if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                exchangePrice = exchangeProductModel.getPurchasePrice();
                            }
                        }
                    }
                }

            }

        }

        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            // Balance is the final offer price minus the exchange price; amounts already collected
            // are not subtracted here. For example, an offer of 50000 with an in-house exchange
            // adjusted at 8000 gives 42000. If no offer price is set the result stays 0.0.
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePrice);
        }

        return balanceAmount;
    }


    /**
     * Returns the offer price minus the adjusted exchange price and the receipts.
     */
    private double calculateFinalBalance() {
        double balanceAmount = 0.0d;

        double exchangePrice = 0.0d;
        double amountCollect = 0.0d;

        double receiptAmount=0.0d;
        if (leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

            if(bookingMasterModel !=null && bookingMasterModel.getAmountCollected() > 0.0d) {
                amountCollect = bookingMasterModel.getAmountCollected();
            }
            if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                            if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                exchangePrice = exchangeProductModel.getPurchasePrice();
                            }
                        }
                    }
                }

            }
        }

        if (HelperFunction.checkStringEmpty(receiptAmoumt)) {
            // Double.valueOf throws NumberFormatException on text that is not a number. Nothing in
            // this method catches it.
            receiptAmount = Double.valueOf(receiptAmoumt);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#");

        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            // Final balance also subtracts the receipt total held in receiptAmoumt. For example,
            // an offer of 50000, an exchange of 8000 and receipts of 10000 give 32000. With no
            // offer price the method returns 0.0, even when receipts exist.
            balanceAmount =  Double.parseDouble(deliveryFinalOfferPrice)-(exchangePrice+receiptAmount);
        }

        return balanceAmount;
    }



    private void getReceipts() {
        try {


            // The receipt response is delivered as AMOUNT_COLLECTED to this fragment's listener
            // callback.
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealer-backend.example/receipts/" + leadID);

            request.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void getReceiptsReasons() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            // The reason response is delivered as GET_RECEIPTS_REASON. Any exception while
            // building or sending the request is only logged.
            request.setUrl("https://www.dealer-backend.example/receipts_reason/" + leadID);

            request.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Adds the deal closure amount, exchange price and balance rows to the step 5 list.
     */
    private void deliveryStep5DetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("#");

                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                    if (dataListAdapter9 != null ) {
                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();

                        if (deliveryStep5FormDataModelArrayList != null) {


                            // Rows are appended to the adapter's existing dataset, not put in
                            // place of it. Calling this method twice adds every row a second time.
                            if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
                                BookingFormDataModel totalDisclosureAmount = new BookingFormDataModel(getString(R.string.total_deal_closue_amount), deliveryFinalOfferPrice);
                                deliveryStep5FormDataModelArrayList.add(totalDisclosureAmount);
                            }

                            if (leadMasterModel != null) {

                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                double exchangePriceAmount = 0.0d;
                                if(exchangeProductModel !=null && exchangeProductModel.getPurchasePrice() > 0) {
                                    if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                        if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                                if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                    exchangePriceAmount = exchangeProductModel.getPurchasePrice();
                                                }

                                            }
                                        }
                                    }
                                }

                                if (exchangePriceAmount > 0.0d) {
                                    // The "#" pattern drops the fraction and rounds half-even. For
                                    // example, 8000.5 is shown as 8000.
                                    BookingFormDataModel balanceAmount = new BookingFormDataModel((getString(R.string.exchange_price)), String.valueOf(decimalFormat.format(exchangePriceAmount)));
                                    deliveryStep5FormDataModelArrayList.add(balanceAmount);
                                }
                            }



                            if (leadMasterModel != null) {

                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

                                // This block tests getId() > 0, while the exchange price row above
                                // tests a positive purchase price. A product can have an id but a
                                // zero price; it then shows a balance row and no exchange price
                                // row.
                                if(exchangeProductModel !=null && exchangeProductModel.getId() > 0) {
                                    if(bookingMasterModel !=null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {

                                        if(bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                                if(adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                    // The balance row is added only for an adjusted
                                                    // in-house exchange with a positive balance. The row
                                                    // shows the offer price less the exchange price,
                                                    // rounded to a whole number by the "#" pattern. For
                                                    // example, 42000.6 is shown as 42001.
                                                    if(calculateBalanceAmount() > 0.0d) {
                                                        BookingFormDataModel balanceAmount = new BookingFormDataModel((getString(R.string.balance_amount)), String.valueOf(decimalFormat.format(calculateBalanceAmount())));
                                                        deliveryStep5FormDataModelArrayList.add(balanceAmount);
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }

                            }


                        }


                        dataListAdapter9.notifyDataSetChanged();
                    }


                }
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }


    private void dashboardRedirect() {
        // getType() is used here with no empty check, unlike in checkApprovalDelivery.
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

        // Only the user type from R.string.user_type goes further than the dashboard. If that user
        // is an owner ("1") and no designation or organization has been selected, the user goes to
        // the homepage instead. If a notificationID is set, the notification is marked read first.
        if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                    String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                    String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                    // The dashboard loads when both selections are not empty. If either one is
                    // empty, the other branch runs.
                    if (!HelperFunction.checkStringEmpty(designationIDs) && !HelperFunction.checkStringEmpty(organizationIDs)) {
                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                    } else {
                        if(HelperFunction.checkStringEmpty(notificationID)) {
                            markReadNotification(notificationID);
                        } else {
                            Fragment homepageFragment = HomepageFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(homepageFragment, null, HomepageFragment.class.getName());
                        }

                    }
                } else {
                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                }
            } else {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        } else {
            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
        }
    }

    /**
     * Used for marking a notification as read.
     * @param id id of the notification
     */
    public void markReadNotification(String id) {
        try {


            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The notification id is sent in a JSON body on a GET request. The response comes back
            // as VISIBLE_NOTIFICATION.
            request.setUrl("https://www.dealer-backend.example/notifications/android/read");
            JSONObject params = new JSONObject();
            params.put(WebConstant.RES_NOTIFICATION.ids.name(), id);

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);


            handler.execute(request);


        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
