package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import org.json.JSONObject;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    //Discount Approval fields

    private LinearLayout discountApprovalLayout;
    private TextView thresholdDiscountTextView;
    private TextView discountGivenTextView;
    private TextView discountExceededTextView;

    private LinearLayout discountReasonLayout;
    private TextView discountMoreReasonTextView;
    //Switches
    private SwitchCompat sendThankYouNoteSwitchCompat;
    private SwitchCompat referenceTakenSwitchCompat;
    private SwitchCompat anotherReferenceTakenSwitchCompat;
    private ImageButton removeCustomerPhotoImageButton;
    private ImageButton removeInsuranceImageButton;
    private ImageButton insurancExpirationCalendarButton;

    //Images
    private ImageView insuranceImageView;
    private ImageView customerPhotoImageView;

    //EditText

    private EditText insuranceExpirationEditText;
    private TextView insuranceImageTextView;
    private CheckBox betterPricingOutsideReasonCheckBox;
    private CheckBox ownLongTermAgentCheckBox;
    private CheckBox dsaCaseCheckBox;
    private CheckBox marriageCaseCheckBox;
    private CheckBox noneOfTheAboveCheckBox;
    private RadioButton urbanRadioButton;
    private RadioButton ruralRadioButton;
    private RadioButton outsideTerritoryRadioButton;
    private RadioButton withinTerritoryRadioButton;
    private EditText otherValueEditText;
    private Button cancelButton;
    private Button deliveryButton;
    private Button bookingQuoteButton;
    private LeadMasterModel leadMasterModel;
    private Button deliveryRedirectButton;
    private EditText otherReasonEditText;
    private EditText individualNameEditText;
    private EditText individualReasonEditText;
    private EditText deliveryDateEditText;
    private CheckBox designCheckBox;
    private CheckBox performanceCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox ridecomfortCheckBox;
    private CheckBox resaleValueCheckBox;
    private CheckBox priceCheckBox;
    private CheckBox afterSaleSupportCheckBox;
    private CheckBox newModelCheckBox;
    private CheckBox brandAppealCheckBox;
    private CheckBox betterExchangeCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox happyPriceCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox othersCheckBox;
    private CheckBox didnotaskCheckBox;
    private EditText otherEditText;
    private Spinner insuranceCompanyNameSpinner;
    private RadioButton onlineInsuranceRadioButton;
    private RadioButton offlineInsuranceRadioButton;
    private EditText brokerNameEditText;
    private EditText brokerMobileEditText;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private RadioButton inHouseRadioButton;
    private RadioButton outHouseRadioButton;
    private TextView exchangeCarColorValueTextView;
    private TextView exchangeCarRegNoValueTextView;
    private TextView exchangeAmountAdjustEditText;
    private Spinner rsaSoldNoReasonSpinner;
    private TextView dateofBookingValueTextView;
    private EditText financeEditText;
    private EditText chasisValueEditText;


    private Spinner balanceAmountReasonSpinner;
    private RadioButton disbursalAmountReceivedRadioButton;
    private RadioButton disbursalAmountPendingRadioButton;
    private EditText disbursalAmountEditText;
    private Calendar activeDate;//For keeping track of the date being currently edited
    private EditText activeDateDisplay;//For keeping track of the EditText displaying date
    private EditText paymentAtDeliveryEditText;
    private EditText outstandingAmountEditText;
    private RadioButton naRadioButton;
    private RadioButton extendedWarrantyYesRadioButton;
    private RadioButton extenedWarrantyNoRadioButton;
    private RadioButton twoYearsRadioButton;
    private RadioButton threeYearsRadioButton;
    private RadioButton fourYearsRadioButton;
    private RadioButton fiveYearsRadioButton;
    private CheckBox planNotSuitableCheckBox;
    private CheckBox excessiveRunningCheckBox;
    private CheckBox costlyReasonCheckBox;
    private CheckBox marriageCheckBox;
    private CheckBox dsaCaseReasonCheckBox;
    private CheckBox notInterestedCheckBox;
    private CheckBox noneAboveCheckBox;
    private RadioButton accessoriesSoldYesRadioButton;
    private RadioButton accessoriesSoldNoRadioButton;
    private RadioButton rsaSoldYesRadioButton;
    private RadioButton rsaSoldNoRadioButton;
    private EditText accessoriesValueEditText;
    private CheckBox boughtTopEndModelCheckBox;
    private CheckBox customerDidNotLikeReasonCheckBox;
    private CheckBox notAvailableReasonCheckBox;
    private CheckBox marriageCaseReasonCheckBox;
    private CheckBox outsideDSAReasonCheckBox;
    private CheckBox costlyReasonsCheckBox;
    private CheckBox noneAboveReasonCheckBox;

    private void showDiscountApprovalLayout() {

        String leadState = "";

        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                // Only the state of the first follow-up is used
                for (FollowupModel followupModel : followupModelArrayList) {
                    leadState = followupModel.getState();
                    break;
                }
            }

            // The DPR branch needs a non-empty state from the first follow-up; with no follow-ups
            // leadState stays "" and the else branch below restores the editable delivery form.
            if (HelperFunction.checkStringEmpty(leadState) && leadState.equalsIgnoreCase(getString(R.string.dpr))) {
                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                // The approval panel shows only to a sales manager or admin, only while the
                // discount request is still pending (status 0); any other user, or a decided
                // request, gets the normal delivery form.
                if (HelperFunction.checkStringEmpty(userType)
                        && (userType.equalsIgnoreCase(getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel != null && discountApprovalModel.getApprovalStatus() == 0) {

                    // While a request awaits approval, the delivery, cancel and redirect actions
                    // are hidden so the delivery cannot go ahead before a decision, and the
                    // payment, finance, thank-you and photo inputs are locked.
                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookingQuoteButton.setEnabled(true);
                    deliveryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);

                    paymentAtDeliveryEditText.setEnabled(false);
                    financeEditText.setEnabled(false);
                    sendThankYouNoteSwitchCompat.setEnabled(false);
                    customerPhotoImageView.setEnabled(false);
                    customerPhotoImageView.setClickable(false);
                    insuranceImageView.setEnabled(false);
                    insuranceImageView.setClickable(false);
                    // The booking quote button stays visible only when
                    // checkBookingDuplicateValue() returns true; it was enabled just above so it
                    // can be tapped once shown.
                    if (checkBookingDuplicateValue()) {
                        bookingQuoteButton.setVisibility(View.VISIBLE);
                    } else {
                        bookingQuoteButton.setVisibility(View.GONE);
                    }

                    // This check is always true here, since the enclosing condition already
                    // requires a non-null model.
                    if (discountApprovalModel != null) {
                        // The "#" pattern shows whole numbers only, so 1499.6 is shown as 1500.
                        DecimalFormat decimalFormat = new DecimalFormat("#");
                        if (discountApprovalModel.getDiscountCap() >= 0.0)
                            thresholdDiscountTextView.setText(String.valueOf(decimalFormat.format(discountApprovalModel.getDiscountCap())));
                        if (discountApprovalModel.getDiscountGiven() >= 0.0)
                            discountGivenTextView.setText(String.valueOf(decimalFormat.format(discountApprovalModel.getDiscountGiven())));

                        // The excess is given minus cap, e.g. a cap of 5000 and 6500 given shows
                        // 1500; when the discount is within the cap the difference is negative and
                        // the field is left untouched.
                        double discountExceeding = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();
                        if (discountExceeding >= 0.0)
                            discountExceededTextView.setText(String.valueOf(decimalFormat.format(discountExceeding)));

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                            discountReasonLayout.setVisibility(View.VISIBLE);
                        } else {
                            discountReasonLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    paymentAtDeliveryEditText.setEnabled(true);
                    // The finance amount can be edited only when the purchase mode is "Finance",
                    // case-insensitive; with an empty mode the field keeps its current enabled
                    // state.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                        if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance")) {
                            financeEditText.setEnabled(true);
                        } else {
                            financeEditText.setEnabled(false);
                        }
                    }
                    sendThankYouNoteSwitchCompat.setEnabled(true);
                    customerPhotoImageView.setEnabled(true);
                    customerPhotoImageView.setClickable(true);
                    deliveryButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    bookingQuoteButton.setVisibility(View.GONE);
                }

            } else {
                // This repeats the normal-form setup of the branch above for leads whose first
                // follow-up is not in the DPR state.
                paymentAtDeliveryEditText.setEnabled(true);
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                    if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeEditText.setEnabled(true);
                    } else {
                        financeEditText.setEnabled(false);
                    }
                }
                sendThankYouNoteSwitchCompat.setEnabled(true);
                customerPhotoImageView.setEnabled(true);
                customerPhotoImageView.setClickable(true);
                deliveryButton.setVisibility(View.VISIBLE);
                discountApprovalLayout.setVisibility(View.GONE);
                deliveryRedirectButton.setVisibility(View.GONE);
                bookingQuoteButton.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Posts the manager's decision on the pending discount request; nothing is sent unless a
     * discount request with a positive id exists.
     */
    private void sendDeliveryApprovalStatus(String approvalStatus, String receivedDeliveryRejectedReason) {

        if (leadMasterModel.getDiscountApprovalModel() != null && leadMasterModel.getDiscountApprovalModel().getId() > 0) {
            try {
                // The true flag is passed here, unlike the thank-you note call, which passes
                // false.
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);
                ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
                // The URL uses the delivery record id, while the request body carries the discount
                // request id, so both models must be loaded first.
                ycRequest.setUrl("https://www.crm-service.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/deliveryapprovalresponse");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), approvalStatus);
                // A rejection reason is sent only for "Rejected"; any other status leaves
                // request_response out of the body.
                if (approvalStatus.equalsIgnoreCase("Rejected")) {
                    jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), receivedDeliveryRejectedReason);
                }
                jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);
                ycRequest.setParams(jsonObject);
                // The reply comes back to this fragment as a WebHandlerListener, tagged
                // DISCOUNT_CAP_STATUS so the callback can tell it apart from other requests.
                ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
                webHandler.execute(ycRequest);
            } catch (Exception ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Turns every input on the delivery form on or off together, for example to lock the whole
     * form read-only.
     */
    private void setEnableDisableFields(boolean isEnable) {
        financeEditText.setEnabled(isEnable);
        paymentAtDeliveryEditText.setEnabled(isEnable);
        outstandingAmountEditText.setEnabled(isEnable);
        sendThankYouNoteSwitchCompat.setEnabled(isEnable);
        customerPhotoImageView.setEnabled(isEnable);
        insuranceImageView.setEnabled(isEnable);
        removeCustomerPhotoImageButton.setEnabled(isEnable);
        insurancExpirationCalendarButton.setEnabled(isEnable);
        insuranceExpirationEditText.setEnabled(isEnable);


        betterPricingOutsideReasonCheckBox.setEnabled(isEnable);
        ownLongTermAgentCheckBox.setEnabled(isEnable);

        dsaCaseCheckBox.setEnabled(isEnable);

        marriageCaseCheckBox.setEnabled(isEnable);

        noneOfTheAboveCheckBox.setEnabled(isEnable);
        inHouseRadioButton.setEnabled(isEnable);
        outHouseRadioButton.setEnabled(isEnable);

        naRadioButton.setEnabled(isEnable);
        extendedWarrantyYesRadioButton.setEnabled(isEnable);
        extenedWarrantyNoRadioButton.setEnabled(isEnable);
        twoYearsRadioButton.setEnabled(isEnable);
        threeYearsRadioButton.setEnabled(isEnable);
        fourYearsRadioButton.setEnabled(isEnable);
        fiveYearsRadioButton.setEnabled(isEnable);


        planNotSuitableCheckBox.setEnabled(isEnable);
        excessiveRunningCheckBox.setEnabled(isEnable);
        costlyReasonCheckBox.setEnabled(isEnable);
        marriageCheckBox.setEnabled(isEnable);
        dsaCaseReasonCheckBox.setEnabled(isEnable);
        notInterestedCheckBox.setEnabled(isEnable);
        noneAboveCheckBox.setEnabled(isEnable);

        accessoriesSoldYesRadioButton.setEnabled(isEnable);
        accessoriesSoldNoRadioButton.setEnabled(isEnable);
        rsaSoldYesRadioButton.setEnabled(isEnable);
        rsaSoldNoRadioButton.setEnabled(isEnable);
        rsaSoldNoReasonSpinner.setEnabled(isEnable);
        accessoriesValueEditText.setEnabled(isEnable);

        boughtTopEndModelCheckBox.setEnabled(isEnable);
        customerDidNotLikeReasonCheckBox.setEnabled(isEnable);
        notAvailableReasonCheckBox.setEnabled(isEnable);
        marriageCaseReasonCheckBox.setEnabled(isEnable);
        outsideDSAReasonCheckBox.setEnabled(isEnable);
        costlyReasonsCheckBox.setEnabled(isEnable);
        noneAboveReasonCheckBox.setEnabled(isEnable);

        withinTerritoryRadioButton.setEnabled(isEnable);
        outsideTerritoryRadioButton.setEnabled(isEnable);

        ruralRadioButton.setEnabled(isEnable);
        urbanRadioButton.setEnabled(isEnable);
        otherValueEditText.setEnabled(isEnable);

        referenceTakenSwitchCompat.setEnabled(isEnable);
        anotherReferenceTakenSwitchCompat.setEnabled(isEnable);
        // Switches and disbursal radio buttons also get setClickable, in step with their enabled
        // state.
        referenceTakenSwitchCompat.setClickable(isEnable);
        anotherReferenceTakenSwitchCompat.setClickable(isEnable);

        balanceAmountReasonSpinner.setEnabled(isEnable);
        individualReasonEditText.setEnabled(isEnable);


        disbursalAmountReceivedRadioButton.setEnabled(isEnable);
        disbursalAmountPendingRadioButton.setEnabled(isEnable);
        disbursalAmountReceivedRadioButton.setClickable(isEnable);
        disbursalAmountPendingRadioButton.setClickable(isEnable);
        disbursalAmountEditText.setEnabled(isEnable);


        individualNameEditText.setEnabled(isEnable);
        otherReasonEditText.setEnabled(isEnable);

        insuranceCompanyNameSpinner.setEnabled(isEnable);
        insuranceImageView.setEnabled(isEnable);
        insuranceImageTextView.setEnabled(isEnable);
        removeInsuranceImageButton.setEnabled(isEnable);
        onlineInsuranceRadioButton.setEnabled(isEnable);
        offlineInsuranceRadioButton.setEnabled(isEnable);
        brokerNameEditText.setEnabled(isEnable);
        brokerMobileEditText.setEnabled(isEnable);
        brokerAmountEditText.setEnabled(isEnable);
        brokerCityEditText.setEnabled(isEnable);

        exchangeCarColorValueTextView.setEnabled(isEnable);
        exchangeCarRegNoValueTextView.setEnabled(isEnable);
        exchangeAmountAdjustEditText.setEnabled(isEnable);
        dateofBookingValueTextView.setEnabled(isEnable);
        bookingQuoteButton.setEnabled(isEnable);

        deliveryDateEditText.setEnabled(isEnable);
        chasisValueEditText.setEnabled(isEnable);

        designCheckBox.setEnabled(isEnable);
        performanceCheckBox.setEnabled(isEnable);
        mileageCheckBox.setEnabled(isEnable);
        ridecomfortCheckBox.setEnabled(isEnable);
        resaleValueCheckBox.setEnabled(isEnable);
        priceCheckBox.setEnabled(isEnable);
        afterSaleSupportCheckBox.setEnabled(isEnable);
        newModelCheckBox.setEnabled(isEnable);
        brandAppealCheckBox.setEnabled(isEnable);
        betterExchangeCheckBox.setEnabled(isEnable);
        creditFacilityCheckBox.setEnabled(isEnable);
        happyPriceCheckBox.setEnabled(isEnable);
        happyFinanceCheckBox.setEnabled(isEnable);
        friendFamilyRecommendCheckBox.setEnabled(isEnable);
        othersCheckBox.setEnabled(isEnable);
        didnotaskCheckBox.setEnabled(isEnable);
        otherEditText.setEnabled(isEnable);

    }

    /**
     * Asks the server to send the thank-you note for this delivery; it needs a delivery record to
     * build the URL.
     */
    private void sendThankYouNote() {

        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("https://www.crm-service.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/sendthankyounote");

            // The DELIVERY_SEND_THANKYOU_NOTE type lets the shared listener callback route this
            // reply.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Fills a spinner from a string-array resource, using the platform's stock item and dropdown
     * layouts.
     */
    private void populateSpinner(Spinner spinnerField, int stringArrayID) {
        Resources res = getResources();
        ArrayAdapter<String> arrayAdp = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(stringArrayID));
        arrayAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerField.setAdapter(arrayAdp);
    }

    /**
     * Remembers the field and calendar being edited so the picked date can be written back to the
     * right field.
     */
    public void showDateDialog(final EditText dateField, Calendar newDateOfBirthCal, final int recivedRequestCode) {

        activeDateDisplay = dateField;
        activeDate = newDateOfBirthCal;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateField, recivedRequestCode);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Unlike showDateDialog, this variant passes dateOfSR to the picker and does not update
     * activeDate or activeDateDisplay.
     */
    public void showDateDialog2(final EditText dateField, Calendar newDateOfBirthCal, final int recivedRequestCode, String dateOfSR) {

        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateField, recivedRequestCode, dateOfSR);
        newFragment.show(getFragmentManager(), "DatePicker");
    }
}
