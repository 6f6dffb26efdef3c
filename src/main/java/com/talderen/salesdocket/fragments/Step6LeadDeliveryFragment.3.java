package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.DiscountCapModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ReceiptReason;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead delivery step screen. Handles the web responses for delivery, discount
 * approval, receipts and insurance data, and moves the user to the next screen
 * or status.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    /**
     * Compared with "secondReferenceOnProcess" after a delivery is created, to decide whether the
     * reference lead screen is opened again.
     */
    private String mParam1;
    private LeadMasterModel leadMasterModel;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    /**
     * Static, so this flag is shared by every instance of this fragment and survives a new
     * instance. The CREATE_DELIVERY handler resets it to false once it has acted on it.
     */
    private static Boolean isTouchedReferenceTaken = false;
    /**
     * Static and shared across instances like the flag above. It is reset to false when the
     * CREATE_DELIVERY handler acts on it.
     */
    private static Boolean isTouchedAnotherReferenceTaken = false;
    private RelativeLayout mainLayout;
    private ArrayList<String> insuranceCompanyArray;
    private LinkedHashMap<String, String> insuranceCompanyMap;
    private Spinner insuranceCompanyNameSpinner;
    private String deliveryCheck;
    private RecyclerView deliveryStep5FormRecyclerView;
    private BookingFormDataListAdapter dataListAdapter9;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;
    private SwitchCompat sendThankYouNoteSwitchCompat;
    private Button bookingQuoteButton, deliveryButton;
    private Button deliveryRedirectButton;
    private SwitchCompat referenceTakenSwitchCompat;
    private SwitchCompat anotherReferenceTakenSwitchCompat;
    private String leadID;
    /**
     * Holds the whole-number text of all collected receipts, built with DecimalFormat("#") in the
     * AMOUNT_COLLECTED handler.
     */
    private String receiptAmoumt;
    /**
     * Reset to 0 when the discount cap status comes back approved (1), before the lead status is
     * changed.
     */
    private double totalSaving;

    /**
     * Single entry point for every web call this screen makes. It dispatches on the response type,
     * and the handlers chain further calls: lead -> booking -> delivery form, and delivery ->
     * status change -> thank-you note -> approval check.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response can arrive after the fragment has been detached. With no activity there is
        // nothing to toast into or navigate from, so the response is dropped.
        if (getActivity() != null) {
            try {
                // Responses flagged as errors fall through with no message shown.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    // A null default means a body without a status field skips
                                    // every branch, rather than matching "0" or "1".
                                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // For CREATE_LEAD, "0" means failure and shows the server
                                        // error. "1" means success and moves on to the booking
                                        // call.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            bookingWebCall();
                                        }
                                    }
                                } catch (JSONException je) {
                                    Log.e(getClass().getName(), je.getMessage(), je);
                                }
                            }
                            break;

                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is built from the whole response by the
                                            // helper, not from the data object read above. The
                                            // header and the form must get it before initValue()
                                            // and before the discount cap call, because the
                                            // DISCOUNT_CAP handler writes into this model.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();
                                            mainLayout.requestFocus();

                                            if (leadMasterModel != null && (leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0)) {
                                                for (int i = 0; i < leadMasterModel.getFollowupModels().size(); i++) {
                                                    if (leadMasterModel.getFollowupModels().get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                                    }
                                                }
                                            }
                                            // Called last, so that leadMasterModel is already set
                                            // when the cap response arrives.
                                            getDiscountCap();
                                        }
                                    }
                                }
                            } catch (JSONException je) {
                                Log.e(getClass().getName(), je.getMessage(), je);
                            }
                            break;

                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (!status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (leadMasterModel != null) {
                                                leadMasterModel.getDiscountCapModel();
                                                // The next step depends on the role. Consultants get
                                                // the SM dialog, managers are routed by follow-up
                                                // state, and every other role is told the delivery
                                                // exists and is sent to the dashboard.
                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (HelperFunction.checkStringEmpty(userType)) {
                                                    if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                        alertSMDialog();
                                                    } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                                                        if (followupModelArrayList != null) {
                                                            // Each follow-up is checked in turn, and the action
                                                            // for its state runs once for every entry that
                                                            // matches.
                                                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                                                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                                                        dashboardRedirect();
                                                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                                                        if (leadMasterModel.getDiscountApprovalModel() != null) {
                                                                            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                                                            // A sentTo of 0 or less means no approval request
                                                                            // was addressed, so nothing happens. If the current
                                                                            // user sent the request, the dialog shows only when
                                                                            // the approval status is 2. Otherwise the delivery
                                                                            // is reported as created.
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
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_CAP:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // Reads the status field through the lead-history key set. Only
                                // the "1" branch parses anything.
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (!status.equalsIgnoreCase("error")) {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (dataJSONArray != null) {
                                                    // Each entry replaces the lead's cap model, so with
                                                    // several entries the last one wins. Fields missing
                                                    // from an entry keep the model's defaults.
                                                    for (int i = 0; i < dataJSONArray.length(); i++) {
                                                        JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                        DiscountCapModel discountCapModel = new DiscountCapModel();

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                            discountCapModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                            discountCapModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                            discountCapModel.setOrganisationID(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name())) {
                                                            discountCapModel.setDiscountCap(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.created_at.name())) {
                                                            discountCapModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())) {
                                                            discountCapModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                        }
                                                        leadMasterModel.setDiscountCapModel(discountCapModel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        String leadStatus = null;
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // Only the first element of the data array is read as
                                            // the new lead state.
                                            if (dataJSONArray != null)
                                                leadStatus = dataJSONArray.get(0).toString();
                                        }
                                        // contains() is case-sensitive, so only an uppercase
                                        // "DELIVERED" state triggers the thank-you step.
                                        if (HelperFunction.checkStringEmpty(leadStatus) && leadStatus.contains("DELIVERED")) {
                                            // When the note is sent, checkApprovalDelivery() runs
                                            // from the DELIVERY_SEND_THANKYOU_NOTE response. Both
                                            // paths therefore end in the approval check, and the
                                            // note comes first.
                                            if (sendThankYouNoteSwitchCompat.isChecked()) {
                                                sendThankYouNote();
                                            } else {
                                                checkApprovalDelivery();
                                            }
                                        } else {
                                            checkApprovalDelivery();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_APPROVAL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                            if (dataJSONObject != null) {

                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                    discountApprovalModel.setId(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())) {
                                                    discountApprovalModel.setLeadID(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())) {
                                                    discountApprovalModel.setDiscountCap(dataJSONObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())) {
                                                    discountApprovalModel.setDiscountGiven(dataJSONObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())) {
                                                    discountApprovalModel.setDiscountReason(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())) {
                                                    discountApprovalModel.setVariantID(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())) {
                                                    discountApprovalModel.setSentFrom(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())) {
                                                    discountApprovalModel.setSentTo(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())) {
                                                    discountApprovalModel.setNotificationStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())) {
                                                    discountApprovalModel.setRequestResponse(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())) {
                                                    discountApprovalModel.setCreatedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())) {
                                                    discountApprovalModel.setUpdatedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())) {
                                                    discountApprovalModel.setDeletedAt(dataJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));
                                                }

                                                // Stored before the UI checks below, which read it
                                                // back through the lead model in other handlers.
                                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                                // The user the request was sent to sees the approval
                                                // layout. For anyone else, status 2 shows the
                                                // deliver button and any other status shows the
                                                // redirect button.
                                                if (discountApprovalModel.getSentTo() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                    showDiscountApprovalLayout();
                                                } else {
                                                    if (discountApprovalModel.getApprovalStatus() == 2) {
                                                        deliveryButton.setVisibility(View.VISIBLE);
                                                        deliveryRedirectButton.setVisibility(View.GONE);
                                                    } else {
                                                        deliveryButton.setVisibility(View.GONE);
                                                        deliveryRedirectButton.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                // Any status of 1 or more unlocks the form and
                                                // labels the button "deliver now".
                                                if (discountApprovalModel.getApprovalStatus() >= 1) {
                                                    deliveryButton.setText(getString(R.string.delivernow_button));
                                                    setEnableDisableFields(true);
                                                } else {
                                                    // Status 0 with lead state "dpr", or with no lead
                                                    // state at all, locks the form but leaves the
                                                    // booking quote button usable, and turns the main
                                                    // button into an exit.
                                                    if (discountApprovalModel.getApprovalStatus() == 0) {
                                                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())) {
                                                            if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("dpr")) {
                                                                setEnableDisableFields(false);
                                                                bookingQuoteButton.setEnabled(true);
                                                                deliveryButton.setText(getString(R.string.exit));
                                                            } else {
                                                                deliveryButton.setText(getString(R.string.delivernow_button));
                                                                setEnableDisableFields(true);
                                                            }
                                                        } else {
                                                            setEnableDisableFields(false);
                                                            bookingQuoteButton.setEnabled(true);
                                                            deliveryButton.setText(getString(R.string.exit));
                                                        }
                                                    } else if (discountApprovalModel.getApprovalStatus() == 2) {
                                                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                                                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                            if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                                bookingQuoteButton.setEnabled(true);
                                                                setEnableDisableFields(false);
                                                                deliveryButton.setText(getString(R.string.exit));
                                                            }
                                                        } else {
                                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                                            setEnableDisableFields(true);
                                                        }
                                                    } else {
                                                        // Any other status below 1 locks the form the same
                                                        // way.
                                                        setEnableDisableFields(false);
                                                        bookingQuoteButton.setEnabled(true);
                                                        deliveryButton.setText(getString(R.string.exit));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case VISIBLE_NOTIFICATION:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Once the notification is marked visible, the user is
                                        // taken back to the home page.
                                        Fragment homepageFragment = HomepageFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(homepageFragment, null, HomepageFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DISCOUNT_CAP_STATUS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // Reads the data object through the product-detail key
                                            // after checking for it with the lead-detail key.
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONObject != null) {
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    int statusDiscount = dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name());
                                                    // Only approval status 1 moves the lead on, with
                                                    // totalSaving cleared first. Any other value, or a
                                                    // missing status, returns to the dashboard.
                                                    if (statusDiscount == 1) {
                                                        totalSaving = 0;
                                                        changeLeadStatus(statusDiscount);
                                                    } else {
                                                        dashboardRedirect();
                                                    }
                                                } else {
                                                    dashboardRedirect();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        checkApprovalDelivery();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case INSURANCE_COMPANY_LIST:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                                                // Rebuilt on every response, so a repeated call
                                                // replaces the earlier list rather than adding to
                                                // it.
                                                insuranceCompanyArray = new ArrayList<>();
                                                insuranceCompanyMap = new LinkedHashMap<>();

                                                // Position 0 is the prompt. Spinner positions are
                                                // therefore one more than the company's position in
                                                // the map, and selecting 0 means no company was
                                                // chosen.
                                                insuranceCompanyArray.add(getResources().getString(R.string.prompt_company));
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
                                                    if (dataJSONObject != null) {
                                                        String company_name, id;
                                                        company_name = "";
                                                        id = "";
                                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_INSURANCE_COMPANY_LIST.id.name())) {
                                                            id = dataJSONObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.id.name());
                                                        }
                                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name())) {
                                                            company_name = dataJSONObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name());
                                                        }

                                                        // Keyed by id, so a duplicate id overwrites the
                                                        // earlier name here while the spinner list still
                                                        // gets both entries. A missing id or name is stored
                                                        // as "".
                                                        insuranceCompanyMap.put(id, company_name);

                                                        // capitalize() changes only the first character. The
                                                        // saved company is matched below without regard to
                                                        // case, so the capitalising does not stop the match.
                                                        insuranceCompanyArray.add(StringUtils.capitalize(company_name));
                                                    }
                                                }

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, insuranceCompanyArray);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                insuranceCompanyNameSpinner.setAdapter(adapter);

                                                if (leadMasterModel != null) {
                                                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                                                    if (deliveryMasterModel != null && HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceCompany())) {
                                                        String companyName = String.valueOf(deliveryMasterModel.getInsuranceCompany());
                                                        // The loop does not stop at the first match, so the
                                                        // last matching position is the one selected. The
                                                        // prompt at index 0 matches only if the saved name
                                                        // equals the prompt text.
                                                        for (int i = 0; i < insuranceCompanyArray.size(); i++) {
                                                            if (insuranceCompanyArray.get(i).equalsIgnoreCase(companyName)) {
                                                                insuranceCompanyNameSpinner.setSelection(i);
                                                            }
                                                        }
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (referenceTakenSwitchCompat.isChecked()) {
                                            if (isTouchedReferenceTaken) {
                                                isTouchedReferenceTaken = false;
                                                if (referenceTakenSwitchCompat.isChecked()) {
                                                    // By De Morgan this proceeds unless deliveryCheck
                                                    // equals the delivery string and mParam1 equals
                                                    // "secondReferenceOnProcess". The emptiness checks
                                                    // run first, so a null value short-circuits to true
                                                    // before equalsIgnoreCase is called on it.
                                                    if (!HelperFunction.checkStringEmpty(deliveryCheck) || !(deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                        Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceInitiated");
                                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                    }
                                                }
                                            } else {
                                                if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (isTouchedAnotherReferenceTaken) {
                                                        isTouchedAnotherReferenceTaken = false;
                                                        if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                            // Unlike the first-reference check, deliveryCheck is
                                                            // only tested for emptiness here. A non-empty
                                                            // deliveryCheck proceeds whenever mParam1 is not
                                                            // "secondReferenceOnProcess".
                                                            if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                                Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceOnProcess");
                                                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                            }
                                                        }
                                                    } else {
                                                        // The button text serves as state. Only a "deliver
                                                        // now" label lets the flow continue. Admins change
                                                        // the lead status directly with 0, managers and
                                                        // consultants go through the approval check, and
                                                        // other roles return to the dashboard.
                                                        if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                            if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                                changeLeadStatus(0);
                                                            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                                checkApprovalDelivery();
                                                            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                                checkApprovalDelivery();
                                                            } else {
                                                                dashboardRedirect();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                            changeLeadStatus(0);
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                            checkApprovalDelivery();
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                            checkApprovalDelivery();
                                                        } else {
                                                            dashboardRedirect();
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (isTouchedAnotherReferenceTaken) {
                                                    isTouchedAnotherReferenceTaken = false;
                                                    if (anotherReferenceTakenSwitchCompat.isChecked()) {
                                                        if (!HelperFunction.checkStringEmpty(deliveryCheck) || !HelperFunction.checkStringEmpty(mParam1) || !(mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel, getString(R.string.delivery), "secondReferenceOnProcess");
                                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
                                                        }
                                                    }
                                                } else {
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                            changeLeadStatus(0);
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                            checkApprovalDelivery();
                                                        } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                            checkApprovalDelivery();
                                                        } else {
                                                            dashboardRedirect();
                                                        }
                                                    }
                                                }
                                            } else {
                                                // In this branch an unrecognised role does nothing,
                                                // and the dashboard redirect happens only when the
                                                // button does not read "deliver now".
                                                if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))) {
                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                        changeLeadStatus(0);
                                                    } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                                                        checkApprovalDelivery();
                                                    } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                        checkApprovalDelivery();
                                                    }
                                                } else {
                                                    dashboardRedirect();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        // A successful update takes no further action here. Only an error is
                        // reported.
                        case UPDATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {

                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        case CREATE_BOOKING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The delivery form is sent only after the booking
                                        // succeeds, which keeps the booking-before-delivery order.
                                        sendDeliveryFormData();
                                    }
                                }
                            } catch (JSONException je) {
                            }
                            break;
                        case AMOUNT_COLLECTED:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // Receipts are summed by type. An entry whose type
                                            // matches none of the three strings, or that has no
                                            // amount, adds nothing.
                                            double amountCollectedBooking = 0.0, amountCollectedPreDelivery = 0.0,
                                                    amountCollectedDelivery = 0.0;

                                            if (dataJSONArray != null) {
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject amountJSONObject = dataJSONArray.getJSONObject(i);
                                                    if (amountJSONObject != null) {
                                                        if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())) {
                                                            String receiptType = amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                            if (HelperFunction.checkStringEmpty(receiptType)) {
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.pre_delivery))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedPreDelivery += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.booking))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedBooking += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                                if (receiptType.equalsIgnoreCase(getString(R.string.deliery))) {
                                                                    if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                        amountCollectedDelivery += Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            double receiptAmountAll = amountCollectedPreDelivery + amountCollectedBooking + amountCollectedDelivery;
                                            // The "#" pattern prints no decimals and rounds
                                            // half-even. For example, 1234.5 gives "1234" and
                                            // 1235.5 gives "1236".
                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                            receiptAmoumt = String.valueOf(decimalFormat.format(amountCollectedPreDelivery + amountCollectedBooking + amountCollectedDelivery));


                                            dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                            if (dataListAdapter9 != null) {
                                                deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                if (deliveryStep5FormDataModelArrayList != null) {


                                                    // Rows are appended to the adapter's existing
                                                    // dataset, so each call adds them again. A receipt
                                                    // row appears only for a type whose total is above
                                                    // 0.
                                                    if (receiptAmountAll > 0 && HelperFunction.checkStringEmpty(receiptAmoumt)) {
                                                        // The adapter needs the lead id before the receipt
                                                        // rows are shown.
                                                        dataListAdapter9.setLeadID(leadID);
                                                        BookingFormDataModel receiptsAmount;
                                                        if (amountCollectedPreDelivery > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_pre_delivery),
                                                                    String.valueOf(decimalFormat.format(amountCollectedPreDelivery)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }

                                                        if (amountCollectedBooking > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_booking),
                                                                    String.valueOf(decimalFormat.format(amountCollectedBooking)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }

                                                        if (amountCollectedDelivery > 0) {
                                                            receiptsAmount = new BookingFormDataModel(getString(R.string.receipt_amount_delivery),
                                                                    String.valueOf(decimalFormat.format(amountCollectedDelivery)));
                                                            deliveryStep5FormDataModelArrayList.add(receiptsAmount);
                                                        }
                                                    }

                                                    // calculateFinalBalance() is evaluated twice: once
                                                    // for the test and once for the text. The balance
                                                    // row is added only when the value is 0 or more.
                                                    if (calculateFinalBalance() >= 0) {
                                                        BookingFormDataModel finalBalance = new BookingFormDataModel(getString(R.string.final_balance),
                                                                String.valueOf(decimalFormat.format(calculateFinalBalance())));
                                                        deliveryStep5FormDataModelArrayList.add(finalBalance);
                                                    }
                                                }
                                            }
                                            // Runs whenever a data array was present, even if the
                                            // adapter lookup above found nothing.
                                            dataListAdapter9.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case GET_RECEIPTS_REASON:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null) {
                                                ArrayList<ReceiptReason> receiptReasonsList = new ArrayList<>();
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                    ReceiptReason receiptReason = new ReceiptReason();
                                                    if (dataJsonObject != null) {
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.id.name()))
                                                            receiptReason.setId(dataJsonObject.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name()))
                                                            receiptReason.setReason(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name()))
                                                            receiptReason.setPendingAmount(dataJsonObject.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name()))
                                                            receiptReason.setExpectedDate(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name()))
                                                            receiptReason.setAgentNo(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name()))
                                                            receiptReason.setAgentName(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name()))
                                                            receiptReason.setPermittedBy(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name()))
                                                            receiptReason.setLeadId(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                    }
                                                    // Added even when the entry object is null, in which
                                                    // case the reason keeps its default fields.
                                                    receiptReasonsList.add(receiptReason);
                                                }

                                                // The full list is kept on the model, but only some
                                                // reasons are shown as rows below.
                                                leadMasterModel.setReceiptReasonArrayList(receiptReasonsList);

                                                dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                if (dataListAdapter9 != null) {
                                                    deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                    if (deliveryStep5FormDataModelArrayList != null) {
                                                        if (receiptReasonsList != null && receiptReasonsList.size() > 0) {
                                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                                            // The header row gets a single space as its value,
                                                            // not an empty one.
                                                            BookingFormDataModel reasons = new BookingFormDataModel(getString(R.string.reason), " ");
                                                            deliveryStep5FormDataModelArrayList.add(reasons);

                                                            for (int i = 0; i < receiptReasonsList.size(); i++) {

                                                                // Finance-pending amounts are shown only when the
                                                                // booking's purchase mode is "Finance". Old-car
                                                                // amounts are shown only when the lead is an
                                                                // exchange (1). Credit given to the customer is
                                                                // always shown.
                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                                                    if (leadMasterModel != null) {
                                                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                                                        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                                                            BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                                    receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                            );
                                                                            deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                        }
                                                                    }
                                                                }

                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {
                                                                    if (leadMasterModel != null) {
                                                                        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                                        if (leadListingModel != null && leadListingModel.getIsExchange() == 1) {
                                                                            BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                                    receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                            );
                                                                            deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                        }
                                                                    }
                                                                }
                                                                if (HelperFunction.checkStringEmpty(receiptReasonsList.get(i).getReason()) && receiptReasonsList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {
                                                                    BookingFormDataModel receiptReasons = new BookingFormDataModel(
                                                                            receiptReasonsList.get(i).getReason(), String.valueOf(decimalFormat.format(receiptReasonsList.get(i).getPendingAmount()))
                                                                    );
                                                                    deliveryStep5FormDataModelArrayList.add(receiptReasons);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    dataListAdapter9.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }
            } catch (IllegalStateException e) {
                // getString() and getResources() throw IllegalStateException if the fragment is
                // detached while a response is being handled. That case is logged, and the rest of
                // the handling is skipped.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
