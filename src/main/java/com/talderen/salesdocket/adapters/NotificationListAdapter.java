/*
 * Turns a list of notification records into RecyclerView rows, one of eleven view types per
 * record. getItemViewType reads each record's alert-type string and returns a number from 1 to 11.
 * onCreateViewHolder inflates the layout and holder for that number, and onBindViewHolder fills
 * the holder from the record at that position. Approve and reject taps on discount and delivery
 * approval rows go through sendDiscountApprovalStatus, which sends a request through WebHandler
 * with this adapter as the listener. The reply comes back in processResponse, which shows a toast
 * and may load the dashboard fragment into MainActivity. The record list is shared by reference
 * with the caller, and the add, remove, clear and loading-footer methods change it in place and
 * notify the RecyclerView.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.fragments.DashBoardFragment;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.NotificationModel;
import com.talderen.salesdocket.model.SalesCounsultantModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the RecyclerView adapter and the WebHandlerListener for the two requests it
 * builds. Every request sets the listener to this, so every reply comes back to processResponse on
 * this instance. The response type decides which branch handles the reply.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WebHandlerListener {
    /**
     * Live backing list. Every type lookup, bind, click handler and mutation reads it by adapter
     * position. It must stay in step with the notify calls made by add, remove and removeLoading,
     * or positions and view types will not line up.
     */
    private ArrayList<NotificationModel> mDataset;
    /**
     * Used for resources, string formats, toasts, Picasso and WebHandler. processResponse casts it
     * to MainActivity on the success path, so a context of any other type fails there with a
     * ClassCastException.
     */
    private Context mContext;
    /**
     * Set to true by addLoading and back to false by removeLoading and clear. It records whether a
     * placeholder footer row was appended.
     */
    private boolean mIsLoadingFooterAdded = false;

    // Provide a suitable constructor (depends on the kind of dataset)
    public NotificationListAdapter(ArrayList<NotificationModel> myDataset, Context context) {
        // The list is kept as given, not copied, so changes the caller makes show up here and
        // changes made here show up for the caller. It must not be null, because getItemCount
        // calls size on it directly.
        mDataset = myDataset;
        mContext = context;
    }

    /**
     * Callback from WebHandler once a request built here finishes. Replies flagged as errors are
     * dropped without any message. Otherwise the response type chosen when the request was built
     * picks the branch: VISIBLE_NOTIFICATION comes from visibleNotifications and
     * DISCOUNT_CAP_STATUS from sendDiscountApprovalStatus.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        if (!ycResponse.isError()) {
            // Any other response type reaching this listener falls to the default branch and is
            // ignored.
            switch (ycResponse.getResponseType()) {
                case VISIBLE_NOTIFICATION:
                    try {
                        // A reply body that is not valid JSON throws here, and the catch below
                        // only logs it, so the user sees nothing.
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        // optString with a null fallback means a reply with no status key skips
                        // every branch rather than comparing against an empty string.
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        if (status != null) {
                            // Only the literal status "error" (any letter case) gives feedback, a
                            // generic toast. A status of "1" matches the next branch, which takes
                            // no action.
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(mContext, "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // Reply to an approve or reject tap. The status is "error" or "1", and any other
                // value does nothing.
                case DISCOUNT_CAP_STATUS:
                    try {
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            // On "error" the server's own error text is shown when the reply
                            // carries an error key. If it has none, no toast appears.
                            if (status.equalsIgnoreCase("error")) {
                                // error
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(mContext, obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                // Success path. It runs only when the reply has a data object.
                                // Without one there is neither a toast nor navigation, even though
                                // the status was "1".
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                    if (dataJSONObject != null) {
                                        // When the data object carries approval_status, only a
                                        // value other than 2 opens the dashboard. For example, 1
                                        // navigates and 2 stays on this list. When the key is
                                        // missing, the else branch navigates anyway.
                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                            // 2 - rejected; otherwise open dashboard fragment
                                            if (dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()) != 2) {
                                                // Replaces the current child fragment with a fresh
                                                // dashboard. This depends on mContext being the
                                                // hosting MainActivity.
                                                Fragment dashboardFragment = DashBoardFragment.newInstance(mContext);
                                                ((MainActivity)mContext).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                            }
                                        } else {
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(mContext);
                                            ((MainActivity)mContext).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        }
                                    }
                                    // Shown after any navigation, whatever approval_status held,
                                    // as long as the data object existed.
                                    HelperFunction.makeToast(mContext, "Success. Status changed.");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Covers both a bad reply body and missing or mistyped keys read with
                        // getString, getJSONObject or getInt.
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;
        // The inflater comes from the parent's context so the rows pick up the RecyclerView's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // viewType is the number from getItemViewType. Types 2 and 4 share both layout and holder,
        // so their bind code resets the visibility of every optional line. Types 9 and 10 share a
        // holder class but inflate different layouts. Any number not listed falls back to the
        // follow-up row.
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches the row view itself.
                // Attaching it here would raise an error when the view is added again.
                v = inflater.inflate(R.layout.notification_list_item, parent, false);
                viewHolder = new ViewHolderFollowup(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.notification_list_item_discount, parent, false);
                viewHolder = new NotificationListAdapter.ViewHolderDiscountApproval(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.notification_lead_transfer_item, parent, false);
                viewHolder = new NotificationListAdapter.ViewHolderLeadTransfer(v);
                break;
            case 4:
                v = inflater.inflate(R.layout.notification_list_item_discount, parent, false);
                viewHolder = new NotificationListAdapter.ViewHolderDiscountApproval(v);
                break;
            case 5:
                v = inflater.inflate(R.layout.notification_pending_lead_transfer_item, parent, false);
                viewHolder = new ViewHolderPendingLeadTransfer(v);
                break;
            case 6:
                v = inflater.inflate(R.layout.notification_reassign_lead_transfer_item, parent, false);
                viewHolder = new ViewHolderReassignLeadTransfer(v);
                break;
            case 7:
                v = inflater.inflate(R.layout.notification_lead_transfer_response_item, parent, false);
                viewHolder = new ViewHolderLeadTransferResponse(v);
                break;
            case 8:
                v = inflater.inflate(R.layout.notification_lead_duplicate_item, parent, false);
                viewHolder = new ViewHolderLeadDuplicateResponse(v);
                break;
            case 9:
                v = inflater.inflate(R.layout.notification_booking_cancel_request_list_item, parent, false);
                viewHolder = new ViewHolderBookingCancellation(v);
                break;
            case 10:
                v = inflater.inflate(R.layout.notification_booking_cancel_response_list_item, parent, false);
                viewHolder = new ViewHolderBookingCancellation(v);
                break;
            case 11:
                v = inflater.inflate(R.layout.notification_lost_lead_validator_item, parent, false);
                viewHolder = new NotificationListAdapter.ViewHolderLostLeadValidatorTransfer(v);
                break;
            default:
                v = inflater.inflate(R.layout.notification_list_item, parent, false);
                viewHolder = new ViewHolderFollowup(v);
                break;
        }
        // Each branch assigns viewHolder, so a non-null holder is always returned.
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        switch (viewholder.getItemViewType()) {
            // Follow-up reminder row, view type 1. It is also the type for any alert type not
            // matched in getItemViewType. position is final so the click handlers in other
            // branches can capture it, and those handlers read the list at click time using the
            // position from this bind.
            case 1:
                final ViewHolderFollowup holder = (ViewHolderFollowup) viewholder;

                // A present car name is shown as is. A blank or missing one shows the placeholder
                // "N/a".
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCarname())) {
                    holder.carNameTextView.setText(mDataset.get(position).getCarname());
                } else {
                    holder.carNameTextView.setText("N/a");
                }
                // set the due date.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getDuedate())) {
                    // Due dates arrive as 24-hour "yyyy-MM-dd HH:mm:ss" strings and are shown as
                    // day, three-letter month and four-digit year. The month name follows the
                    // device's default locale.
                    final String input = mDataset.get(position).getDuedate();
                    DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    try {
                        // A parse failure is only printed, and date stays null so the raw string
                        // is shown below.
                        date = inputFormatter.parse(input);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Now format the date
                    DateFormat outputFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                    // Falls back to the unparsed input so the row still shows some due date when
                    // the format differs.
                    String duedate = date != null ? outputFormatter.format(date) : input;
                    holder.duedateTextView.setText(duedate);
                } else {
                    holder.duedateTextView.setText("N/a");
                }

                // set the followtype.
                String reminder = "";
                // Builds the reminder title. "Dealer Visit" in any case becomes "Showroom Visit
                // Reminder". Other types are used as given plus " Reminder", so "call" becomes
                // "call Reminder" and then "Call Reminder" after the first character is
                // upper-cased.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getRemindertype())) {

                    final String remindertype = mDataset.get(position).getRemindertype();
                    String remidertypecapitalize;
                    if (remindertype.equalsIgnoreCase("Dealer Visit")) {
                        remidertypecapitalize =   "Showroom Visit";
                    }else{
                        remidertypecapitalize =   remindertype;
                    }
                    reminder = reminder + remidertypecapitalize + " Reminder";
                    // The substring calls cannot fail, because reminder always holds at least "
                    // Reminder" at this point.
                    remidertypecapitalize = reminder.substring(0, 1).toUpperCase() + reminder.substring(1);
                    holder.followtypeTextView.setText(remidertypecapitalize);
                }

                // Builds the lead name from salutation, first and last name, each added only when
                // present. The salutation is kept as given and the names get their first letter
                // capitalised.
                String leadname = "";
                // set the lead salutation.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadsalutation())) {
                    leadname += mDataset.get(position).getLeadsalutation() + " ";
                }

                // set the leadfirstname.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadfirstname())) {
                    leadname += StringUtils.capitalize(mDataset.get(position).getLeadfirstname()) + " ";
                }

                // set the lead last name.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadlasttname())) {
                    leadname += StringUtils.capitalize(mDataset.get(position).getLeadlasttname());
                }


                // If all three parts were missing the name is still empty, and "N/a" is shown
                // instead.
                if (HelperFunction.checkStringEmpty(String.valueOf(leadname))) {
                    holder.leadnameTextView.setText(String.valueOf(leadname));
                } else {
                    holder.leadnameTextView.setText("N/a");
                }
                break;
            case 2:
                // Discount approval row, view type 2, for the alert types discountapproval and
                // discountapprovalresponse.
                ViewHolderDiscountApproval viewHolderDiscountApproval = (ViewHolderDiscountApproval) viewholder;
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                    // Uses the 12-hour "hh" pattern. The title is set inside the same try, so when
                    // the creation date fails to parse, both the date and the title keep whatever
                    // the holder last showed.
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    try {
                        Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        viewHolderDiscountApproval.dateTextView.setText(dateFormat.format(date));
                        // Keeps only the text before the first hyphen. For example, "Booking
                        // Approval - Lead" shows as "Booking Approval " with its trailing space.
                        if (mDataset.get(position).getNotificationTitle().contains("-")){
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle().substring(0,mDataset.get(position).getNotificationTitle().indexOf("-")));
                        }else{
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle());
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Without an approval model the row gets only the date and title. Message, figures
                // and button handlers are left as they were.
                DiscountApprovalModel discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                if (discountApprovalModel != null) {
                    // The "#" pattern prints whole numbers with no grouping separators. For
                    // example, 1500.6 prints as "1501" and 10000 prints as "10000".
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    String message;
                    Resources res = mContext.getResources();
                    // Amount by which the offered discount passes the permitted cap. For example,
                    // 12000 given against a 10000 cap gives 2000. It goes negative when the offer
                    // is under the cap, for example "-500".
                    double discountExceeding = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();
                    String userFullName = "";
                    String actionSent = "";
                    // The regex "\\\\" matches a single literal backslash, so an escaped payload
                    // such as {\"variant\":...} becomes parseable JSON.
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())){
                        // strip backslashes from the json string.
                        actionSent = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    String discountVariantName = "";
                    String discountProductName = "";
                    String discountEngineType = "";
                    String bookingRejectedReason = "";
                    JSONObject discountVariantObject = null;
                    JSONObject discountProductObject = null;
                    JSONObject actionObject = null;
                    if (actionSent != null) {
                        try {
                            // A payload that does not parse is printed and leaves actionObject
                            // null. Product and variant names then stay empty.
                            actionObject = new JSONObject(actionSent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // check booking variant object
                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                            try {
                                discountVariantObject = actionObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());
                                if (discountVariantObject != null) {
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        discountEngineType = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        discountVariantName = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.product.name())) {
                                        discountProductObject = discountVariantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());
                                        if (discountProductObject != null) {
                                            if (HelperFunction.hasJSON(discountProductObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                discountProductName = discountProductObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.request_response.name())) {
                                        bookingRejectedReason = actionObject.getString(WebConstant.RES_NOTIFICATION.request_response.name());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The sender's name is built first for the request message. The response
                    // branch below replaces it with the receiver's name.
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderFirstName())) {
                        userFullName += StringUtils.capitalize(discountApprovalModel.getSenderFirstName()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderLastName())) {
                        userFullName += StringUtils.capitalize(discountApprovalModel.getSenderLastName());
                    }

                    // Visibility is set on both paths because holders are recycled between rows. A
                    // row without an organisation must hide a line the previous row may have
                    // shown.
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getOrganisationName())) {
                        viewHolderDiscountApproval.organisationNameTextView.setVisibility(View.VISIBLE);
                        viewHolderDiscountApproval.organisationNameTextView.setText(mContext.getResources().getString(R.string.organisation_name) + ": " + discountApprovalModel.getOrganisationName());
                    } else {
                        viewHolderDiscountApproval.organisationNameTextView.setVisibility(View.GONE);
                    }

                    // Approval status codes map to text this way: 1 gives "Approved", 2 gives
                    // "Rejected", and anything else gives "Pending".
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse")) {
                        String status = "";
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            status = "Approved";
                        } else if (discountApprovalModel.getApprovalStatus() == 2) {
                            status = "Rejected";
                        } else {
                            status = "Pending";
                        }
                        userFullName = "";
                        // receiver full name
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getReceiverFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getReceiverLastName());
                        }

                        // Format arguments in order are the receiver name, status text, product
                        // text and excess discount. The product text is product name, a space,
                        // payload variant name, then the model's variant name directly after it,
                        // with a trailing space. So "Alpha", "LX" and "Plus" give "Alpha LXPlus ".
                        message = String.format(res.getString(R.string.disc_approval_msg_response), userFullName, status, discountProductName + " " + discountVariantName + discountApprovalModel.getVariantName() + " ", String.valueOf(decimalFormat.format(discountExceeding)));
                    } else {
                        // Request form: lead state, sender name, the same product text, then the
                        // excess discount as a whole number.
                        message = String.format(res.getString(R.string.disc_approval_msg), discountApprovalModel.getLeadState(), userFullName, discountProductName + " " + discountVariantName + discountApprovalModel.getVariantName() + " ", String.valueOf(decimalFormat.format(discountExceeding)));
                    }
                    // booking rejected reason
                    if (HelperFunction.checkStringEmpty(bookingRejectedReason)) {
                        // The reason comes from the payload's request_response field. The line is
                        // hidden whenever that field is absent or empty.
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.VISIBLE);
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setText(mContext.getString(R.string.booking_rejected_reason) + ": " + bookingRejectedReason);
                    } else {
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                    }
                    // Type 2 always shows the three discount detail lines and hides the
                    // offer-change line. The same holder class serves type 4, which may have
                    // hidden these lines on a recycled row.
                    viewHolderDiscountApproval.discountMessageTextView.setText(message);
                    viewHolderDiscountApproval.permittedDiscountTextView.setText(mContext.getString(R.string.permitted_discount) + ": " + decimalFormat.format(discountApprovalModel.getDiscountCap()));
                    viewHolderDiscountApproval.discountGivenTextView.setText(mContext.getString(R.string.discount_offered) + ": " + decimalFormat.format(discountApprovalModel.getDiscountGiven()));
                    viewHolderDiscountApproval.reasonDiscountTextView.setText(mContext.getString(R.string.reason_for_more_discount) + ": " + discountApprovalModel.getDiscountReason());
                    viewHolderDiscountApproval.reasonOfferChangeTextView.setVisibility(View.GONE);
                    viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                    viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                    viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);
                    // Handlers are replaced on every bind. Each reads the lead id and request id
                    // from the list at click time, so the list must still hold the same record at
                    // that position when the user taps.
                    viewHolderDiscountApproval.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends a rejection. The lead id goes into the request path and the
                            // request id becomes the request_id parameter.
                            sendDiscountApprovalStatus("Rejected", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });
                    viewHolderDiscountApproval.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same request as reject, but with approval_status "Approved". The
                            // reply arrives in processResponse under DISCOUNT_CAP_STATUS.
                            sendDiscountApprovalStatus("Approved", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });
                }
                break;
            case 3:
                // Lead transfer row, view type 3, for the alert types leadreassigned and
                // lead_transfer. The whole body is skipped when the record has no lead listing
                // model.
                ViewHolderLeadTransfer viewHolderLeadTransfer = (ViewHolderLeadTransfer) viewholder;
                if (mDataset.get(position) != null && mDataset.get(position).getLeadListingModel() != null) {
                    LeadListingModel leadListingModel = mDataset.get(position).getLeadListingModel();

                    // set lead status
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        // Upper-cases the lead status before matching, so "hot" and "Hot" both get
                        // the red background. "NONE" is relabelled "EPR" without a colour change.
                        // Any other value keeps the background a recycled holder already had.
                        viewHolderLeadTransfer.leadStatusTextView.setText(leadListingModel.getLeadStatus());
                        // change the background color based on status.
                        switch (leadListingModel.getLeadStatus().toUpperCase()) {
                            case "HOT":
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                                break;
                            case "WARM":
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.warm_orange));
                                break;
                            case "COLD":
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cold_blue));
                                break;
                            case "NONE":
                                viewHolderLeadTransfer.leadStatusTextView.setText("EPR");
                                break;
                        }
                    } else {
                        // A missing status shows "N/a". The lead-state switch further down may
                        // still overwrite this text with DPR or BPR.
                        viewHolderLeadTransfer.leadStatusTextView.setText("N/a");
                    }

                    // set lead full name.
                    String userFullName = "";
                    // user's salutation.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        userFullName += leadListingModel.getSalutation() + " ";
                    }
                    // user's first name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        userFullName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }
                    // user's last name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        userFullName += StringUtils.capitalize(leadListingModel.getLastName());
                    }

                    // When salutation, first and last name are all missing, the name view keeps
                    // its previous text.
                    if (HelperFunction.checkStringEmpty(userFullName)) {
                        viewHolderLeadTransfer.leadFullNameTextView.setText(userFullName);
                    }

                    // Builds the sales consultant's name the same way as the lead's and puts it
                    // into the lead_transfer_msg template as its single argument.
                    if (leadListingModel.getSalesCounsultantModel() != null) {
                        SalesCounsultantModel salesCounsultantModel = leadListingModel.getSalesCounsultantModel();
                        String scFullName = "";
                        // user's salutation.
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getSalutation())) {
                            scFullName += salesCounsultantModel.getSalutation() + " ";
                        }
                        // user's first name
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getFirstName())) {
                            scFullName += StringUtils.capitalize(salesCounsultantModel.getFirstName()) + " ";
                        }
                        // user's last name
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getLastName())) {
                            scFullName += StringUtils.capitalize(salesCounsultantModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(scFullName)) {
                            Resources res = mContext.getResources();
                            String message = String.format(res.getString(R.string.lead_transfer_msg), scFullName);
                            viewHolderLeadTransfer.leadTransferTextView.setText(message);
                        }
                    }

                    // set followuptype
                    String followupDateTime = "";
                    // Builds text such as "Call on " followed by the date. "dealer visit" in any
                    // case is shown as "Showroom visit on ". When the follow-up type is missing,
                    // only the date is shown.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                        if (leadListingModel.getFollowupType().equalsIgnoreCase("dealer visit")) {
                            followupDateTime += "Showroom visit on ";
                        } else {
                            followupDateTime += leadListingModel.getFollowupType() + " on ";
                        }
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            // Only the date part is parsed. A longer value such as "yyyy-MM-dd
                            // HH:mm:ss" still parses, because parse reads just the leading part.
                            Date date = formatdate.parse(leadListingModel.getFollowupDateTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = dateFormat.format(date);
                            followupDateTime += formattedDate;
                        } catch (ParseException e) {
                            // On a parse failure the raw follow-up value is appended instead, so
                            // the row is never left without a date.
                            Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                            followupDateTime += leadListingModel.getFollowupDateTime();
                        }
                    }
                    if (HelperFunction.checkStringEmpty(followupDateTime)) {
                        viewHolderLeadTransfer.followupTypeTextView.setText(followupDateTime);
                    }

                    // car name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarName())) {
                        viewHolderLeadTransfer.carNameTextView.setText(leadListingModel.getCarName());
                    } else {
                        viewHolderLeadTransfer.carNameTextView.setText("N/a");
                    }
                    // load car image
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarImage())) {
                        // Remote car images are resized to 500 by 500 pixels. When no image
                        // address is present, the app logo is loaded into the same ImageView so a
                        // recycled row does not keep another car's picture.
                        Picasso.with(mContext)
                                .load(leadListingModel.getCarImage())
                                .resize(500, 500)
                                .into(viewHolderLeadTransfer.carImageImageView);
                    } else {
                        Picasso.with(mContext)
                                .load(R.drawable.applogo)
                                .into(viewHolderLeadTransfer.carImageImageView);
                    }

                    // set lead mobile
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPhoneNumber())) {
                        // A masking setting of 1 in the user space shows the number through
                        // getMobileNumMask. Any other value shows it in full.
                        if (SalesDocketUserSpace.getInstance(mContext).getMasking() == 1) {
                            viewHolderLeadTransfer.leadMobileTextView.setText(HelperFunction.getMobileNumMask(leadListingModel.getPhoneNumber()));
                        } else {
                            viewHolderLeadTransfer.leadMobileTextView.setText(leadListingModel.getPhoneNumber());
                        }
                    } else {
                        viewHolderLeadTransfer.leadMobileTextView.setText("N/a");
                    }

                    // interested in exchange
                    if (leadListingModel.getIsExchange() == 1) {
                        viewHolderLeadTransfer.imageView1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView1.setVisibility(View.GONE);
                    }

                    // interested in finance
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())
                            && leadListingModel.getPurchaseMode().equalsIgnoreCase("finance")) {
                        viewHolderLeadTransfer.imageView2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView2.setVisibility(View.GONE);
                    }

                    // interested in Test Drive
                    if (leadListingModel.getIsTestDriveGiven() == 1) {
                        viewHolderLeadTransfer.imageView3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView3.setVisibility(View.GONE);
                    }
                    // Enables the four step buttons by lead state, matched in lower case.
                    // delivered and dpr leave only delivery on, booked leaves booking and delivery
                    // on, bpr leaves only booking on, lost and closed turn all off, and any other
                    // state turns all on. Enabled buttons get the txt_steps_title background and
                    // disabled ones get dark gray. When the lead state is missing, no button is
                    // touched and the recycled holder keeps its last settings.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                        switch (leadListingModel.getLeadState().toLowerCase()) {
                            // case 1
                            case "delivered":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                            // case 2
                            case "booked":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                            // case 3
                            case "dpr":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                                // show the lead state as the status
                                viewHolderLeadTransfer.leadStatusTextView.setText("DPR");
                                break;
                            // case 4
                            case "bpr":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // show the lead state as the status
                                viewHolderLeadTransfer.leadStatusTextView.setText("BPR");
                                break;
                            // case 5
                            case "lost":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // For lost leads the follow-up line built earlier is replaced by
                                // "Lost to" and the competitor, or "N/a" when none is recorded.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("Lost to " + leadListingModel.getLostTo());
                                } else {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("N/a");
                                }
                                break;
                            // case 6
                            case "closed":
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // For closed leads the follow-up line is replaced by the closed
                                // reason, or "N/a".
                                if (HelperFunction.checkStringEmpty(leadListingModel.getClosedReason())) {
                                    viewHolderLeadTransfer.followupTypeTextView.setText(leadListingModel.getClosedReason());
                                } else {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("N/a");
                                }
                                break;
                            default:
                                // The default branch turns everything back on. Without it, a
                                // holder recycled from a lost or closed row would keep disabled,
                                // gray buttons.
                                viewHolderLeadTransfer.followupButton.setEnabled(true);
                                viewHolderLeadTransfer.followupButton.setClickable(true);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(true);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(true);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);

                                viewHolderLeadTransfer.followupButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                        }
                    }
                }
                break;
            case 4:
                // Delivery approval row, view type 4. It shares the holder class with type 2 and
                // handles three alert types: deliveryapprovalnormal, deliveryapprovalresponse and
                // deliveryapprovaldiscount_approval.
                ViewHolderDiscountApproval viewHolderDeliveryDiscountApproval = (ViewHolderDiscountApproval) viewholder;
                DiscountApprovalModel discountDeliveryApprovalModel = mDataset.get(position).getDiscountApprovalModel();
                // Same date and title handling as type 2, including the cut at the first hyphen
                // and the 12-hour parse pattern.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    try {
                        Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        viewHolderDeliveryDiscountApproval.dateTextView.setText(dateFormat.format(date));
                        if (mDataset.get(position).getNotificationTitle().contains("-")){
                            viewHolderDeliveryDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle().substring(0,mDataset.get(position).getNotificationTitle().indexOf("-")));
                        }else{
                            viewHolderDeliveryDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (discountDeliveryApprovalModel != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    String message;
                    Resources res = mContext.getResources();
                    // Excess discount as in type 2. It appears only in the
                    // deliveryapprovaldiscount_approval message.
                    double discountExceeding = discountDeliveryApprovalModel.getDiscountGiven() - discountDeliveryApprovalModel.getDiscountCap();
                    String userFullName = "";
                    String actionSent = "";
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())){
                        // strip backslashes from the json string.
                        actionSent = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    String discountVariantName = "";
                    String discountProductName = "";
                    String discountEngineType = "";
                    String deliveryType = "";
                    String deliveryRejectedReason = "";
                    JSONObject discountVariantObject = null;
                    JSONObject discountProductObject = null;
                    JSONObject actionObject = null;
                    if (actionSent != null) {
                        try {
                            actionObject = new JSONObject(actionSent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // check booking variant object
                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                            try {
                                discountVariantObject = actionObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());
                                if (discountVariantObject != null) {
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        discountEngineType = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        discountVariantName = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.product.name())) {
                                        discountProductObject = discountVariantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());
                                        if (discountProductObject != null) {
                                            if (HelperFunction.hasJSON(discountProductObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                discountProductName = discountProductObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }
                                // approval_type is read from the top level of the payload, but
                                // only when the payload has a variant key. Otherwise deliveryType
                                // stays empty and none of the type-specific messages below match.
                                if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.approval_type.name())) {
                                    deliveryType = actionObject.getString(WebConstant.RES_NOTIFICATION.approval_type.name());
                                }
                                if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.request_response.name())) {
                                    // The rejection reason comes from the same request_response
                                    // field that type 2 uses for booking rejections.
                                    deliveryRejectedReason = actionObject.getString(WebConstant.RES_NOTIFICATION.request_response.name());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Normal delivery request. The sender's name and the organisation line are set
                    // here. A message is produced only when the payload's approval type equals the
                    // "normal" string resource. Otherwise an empty message is shown.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal")) {
                        message = "";

                        userFullName = "";
                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getSenderFirstName())) {
                            userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getSenderFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getSenderLastName())) {
                            userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getSenderLastName());
                        }

                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getOrganisationName())) {
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setText(mContext.getResources().getString(R.string.organisation_name) + ": " + discountDeliveryApprovalModel.getOrganisationName());
                        } else {
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setVisibility(View.GONE);
                        }

                        // Compares the server value with a localized string resource, ignoring
                        // case. If the resource text changes, server values stop matching it.
                        if (deliveryType.equalsIgnoreCase(mContext.getString(R.string.normal))) {
                            message = String.format(res.getString(R.string.disc_approval_delivery_msg), userFullName, discountDeliveryApprovalModel.getLeadState(), discountProductName + " " + discountVariantName + discountDeliveryApprovalModel.getVariantName());
                            // disable components
                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setVisibility(View.GONE);
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setVisibility(View.GONE);
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);
                        }
                        viewHolderDeliveryDiscountApproval.discountMessageTextView.setText(message);
                        // Request rows never show a rejection reason, so the line is hidden to
                        // clear a recycled response row's value.
                        viewHolderDeliveryDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                    } else if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse")) {
                        String status = "";
                        message = "";
                        // check delivery approval response for normal and discount approval cases.
                        if (discountDeliveryApprovalModel.getApprovalStatus() == 1) {
                            status = "Approved";
                        } else if (discountDeliveryApprovalModel.getApprovalStatus() == 2) {
                            status = "Rejected";
                        } else {
                            status = "Pending";
                        }

                        // A normal delivery response hides the three discount detail lines, since
                        // they do not apply.
                        if (deliveryType.equalsIgnoreCase(mContext.getString(R.string.normal))) {
                            // receiver full name
                            if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getReceiverFirstName())) {
                                userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getReceiverFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getReceiverLastName())) {
                                userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getReceiverLastName());
                            }
                            message = String.format(res.getString(R.string.disc_approval_msg_delivery_normal_response), userFullName, status, discountProductName + " " + discountVariantName + discountDeliveryApprovalModel.getVariantName());
                            // disable components
                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setVisibility(View.GONE);
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setVisibility(View.GONE);
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);
                        } else if (deliveryType.equalsIgnoreCase(mContext.getString(R.string.discount_approval))) {
                            // receiver full name
                            if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getReceiverFirstName())) {
                                userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getReceiverFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getReceiverLastName())) {
                                userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getReceiverLastName());
                            }
                            // A discount-approval delivery response uses the same response
                            // template as the normal case, but fills in and shows the cap, offered
                            // amount and reason lines.
                            message = String.format(res.getString(R.string.disc_approval_msg_delivery_normal_response), userFullName, status, discountProductName + " " + discountVariantName + discountDeliveryApprovalModel.getVariantName());
                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setText(mContext.getString(R.string.permitted_discount) + ": " + decimalFormat.format(discountDeliveryApprovalModel.getDiscountCap()));
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setText(mContext.getString(R.string.discount_offered) + ": " + decimalFormat.format(discountDeliveryApprovalModel.getDiscountGiven()));
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setText(mContext.getString(R.string.reason_for_more_discount) + ": " + discountDeliveryApprovalModel.getDiscountReason());
                            // enable components
                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);
                        }
                        // set delivery rejected reason
                        if (HelperFunction.checkStringEmpty(deliveryRejectedReason)) {
                            // The delivery rejection reason is shown whenever the payload carries
                            // one, whatever the status.
                            viewHolderDeliveryDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.reasonDeliveryReasonTextView.setText(mContext.getString(R.string.delivery_rejected_reason) + ": " + deliveryRejectedReason);
                        } else {
                            viewHolderDeliveryDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                        }
                        viewHolderDeliveryDiscountApproval.discountMessageTextView.setText(message);
                    }

                    // Written as a separate if, but the alert types differ, so at most one of the
                    // three branches runs for a record.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")) {
                        message = "";

                        userFullName = "";
                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getSenderFirstName())) {
                            userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getSenderFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getSenderLastName())) {
                            userFullName += StringUtils.capitalize(discountDeliveryApprovalModel.getSenderLastName());
                        }

                        if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getOrganisationName())) {
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setText(mContext.getResources().getString(R.string.organisation_name) + ": " + discountDeliveryApprovalModel.getOrganisationName());
                        } else {
                            viewHolderDeliveryDiscountApproval.organisationNameTextView.setVisibility(View.GONE);
                        }

                        if (deliveryType.equalsIgnoreCase(mContext.getString(R.string.discount_approval))) {
                            // Format arguments are the sender name, the "delivery" string
                            // resource, product text without a trailing space, and the excess
                            // discount as a whole number.
                            message = String.format(res.getString(R.string.disc_approval_delievry_msg), userFullName, mContext.getString(R.string.delivery),
                                    discountProductName + " " + discountVariantName + discountDeliveryApprovalModel.getVariantName(),
                                    String.valueOf(decimalFormat.format(discountExceeding)));
                            // show discount details
                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);

                            viewHolderDeliveryDiscountApproval.permittedDiscountTextView.setText(mContext.getString(R.string.permitted_discount) + ": " + decimalFormat.format(discountDeliveryApprovalModel.getDiscountCap()));
                            viewHolderDeliveryDiscountApproval.discountGivenTextView.setText(mContext.getString(R.string.discount_offered) + ": " + decimalFormat.format(discountDeliveryApprovalModel.getDiscountGiven()));
                            viewHolderDeliveryDiscountApproval.reasonDiscountTextView.setText(mContext.getString(R.string.reason_for_more_discount) + ": " + discountDeliveryApprovalModel.getDiscountReason());
                        }
                        viewHolderDeliveryDiscountApproval.discountMessageTextView.setText(message);
                        viewHolderDeliveryDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                    }

                    // offer change reason
                    if (HelperFunction.checkStringEmpty(discountDeliveryApprovalModel.getOfferChangeReason())) {
                        viewHolderDeliveryDiscountApproval.reasonOfferChangeTextView.setVisibility(View.VISIBLE);
                        viewHolderDeliveryDiscountApproval.reasonOfferChangeTextView.setText(mContext.getString(R.string.offer_change_reason) + ": " + discountDeliveryApprovalModel.getOfferChangeReason());
                    } else {
                        viewHolderDeliveryDiscountApproval.reasonOfferChangeTextView.setVisibility(View.GONE);
                    }

                    // Same approve and reject handlers as type 2, using the same discount approval
                    // request. The reply comes back in processResponse under the same response
                    // type.
                    viewHolderDeliveryDiscountApproval.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendDiscountApprovalStatus("Rejected", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });
                    viewHolderDeliveryDiscountApproval.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendDiscountApprovalStatus("Approved", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });
                }
                break;
            case 5:
                // Pending lead transfer summary, view type 5. Nothing is bound unless the alert
                // type equals pending_lead_transfer, which getItemViewType has already checked.
                ViewHolderPendingLeadTransfer viewHolderPendingLeadTransfer = (ViewHolderPendingLeadTransfer) viewholder;
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString())) {
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        try {
                            Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            viewHolderPendingLeadTransfer.dateTextView.setText(dateFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType())) {
                        // Underscores become spaces before the helper capitalises the words. For
                        // example, "pending_lead_transfer" becomes "pending lead transfer" before
                        // that call.
                        String notificationAlertType = mDataset.get(position).getAlertType().replaceAll("_", " ");
                        viewHolderPendingLeadTransfer.pendingLeadTransferTextView.setText(HelperFunction.captializeAllFirstChar(notificationAlertType));
                    }

                    viewHolderPendingLeadTransfer.pendingLeadTransferTextView.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotificationBody())){
                    // Keeps only digits and dots and then drops the dots. For example, "You have
                    // 12 leads." gives "12." and then "12". A body with several numbers merges
                    // their digits, so "3 of 10" gives "310".
                    String count = mDataset.get(position).getNotificationBody().replaceAll("[^\\d.]", "");
                    viewHolderPendingLeadTransfer.countTextView.setText(count.replace(".",""));
                    }
                }
                break;
            case 6:
                // Reassign notice, view type 6. It shows the notification title when the alert
                // type matches sm_lead_transfer, and an empty string otherwise.
                ViewHolderReassignLeadTransfer viewHolderReassignLeadTransfer = (ViewHolderReassignLeadTransfer) viewholder;
                String reassignMessage = "";
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString())){
                    reassignMessage = mDataset.get(position).getNotificationTitle();
                }
                viewHolderReassignLeadTransfer.reassignLeadTransferTextView.setVisibility(View.VISIBLE);
                viewHolderReassignLeadTransfer.reassignLeadTransferTextView.setText(reassignMessage);

                viewHolderReassignLeadTransfer.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 7:
                // Lead transfer response notice, view type 7. It shows the notification body only
                // when the alert type matches lead_transfer_response.
                ViewHolderLeadTransferResponse viewHolderReassignLeadTransferResponse = (ViewHolderLeadTransferResponse) viewholder;
                String leadTransferResponseMessage = "";
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString())){
                    leadTransferResponseMessage = mDataset.get(position).getNotificationBody();
                }
                viewHolderReassignLeadTransferResponse.leadTransferResponseTextView.setVisibility(View.VISIBLE);
                viewHolderReassignLeadTransferResponse.leadTransferResponseTextView.setText(leadTransferResponseMessage);

                viewHolderReassignLeadTransferResponse.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 8:
                // Duplicate lead notice, view type 8. It shows the body only for the
                // lead_duplicate alert type.
                ViewHolderLeadDuplicateResponse viewHolderLeadDuplicateResponse = (ViewHolderLeadDuplicateResponse) viewholder;
                String leadDuplicateMessage = "";
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_duplicate.toString())){
                    leadDuplicateMessage = mDataset.get(position).getNotificationBody();
                }
                viewHolderLeadDuplicateResponse.leadDuplicateTextView.setVisibility(View.VISIBLE);
                viewHolderLeadDuplicateResponse.leadDuplicateTextView.setText(leadDuplicateMessage);

                viewHolderLeadDuplicateResponse.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 9:
                // Booking cancellation request, view type 9. It reuses the discountApprovalModel
                // variable declared in the type 2 branch, since all cases share one switch scope.
                // Renaming or moving that declaration breaks this branch and the type 10 branch.
                ViewHolderBookingCancellation viewHolderBookingRequestCancellation = (ViewHolderBookingCancellation) viewholder;
                discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                if (discountApprovalModel != null) {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    String message = "";
                    Resources res = mContext.getResources();
                    String userFullName = "";
                    String actionSent = "";
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())){
                        // strip backslashes from the json string.
                        actionSent = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }
                    // Parses the same kind of action payload as the discount rows. The variant and
                    // product names it extracts stay inside this block.
                    JSONObject actionObject = null;
                    if (actionSent != null) {
                        try {
                            actionObject = new JSONObject(actionSent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String discountVariantName = "";
                        String discountProductName = "";
                        String discountEngineType = "";
                        JSONObject discountVariantObject = null;
                        JSONObject discountProductObject = null;
                        // check booking variant object
                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                            try {
                                discountVariantObject = actionObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());
                                if (discountVariantObject != null) {
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        discountEngineType = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        discountVariantName = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.product.name())) {
                                        discountProductObject = discountVariantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());
                                        if (discountProductObject != null) {
                                            if (HelperFunction.hasJSON(discountProductObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                discountProductName = discountProductObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // For bookingcancelrequest records the title, date, sender name and lead name
                    // are filled in. The lead listing model must be present here, because its name
                    // getters are called without a null check.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelrequest")) {
                        // displaying title and date
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotificationTitle())){
                            viewHolderBookingRequestCancellation.bookingCancellationTextView.setText(mDataset.get(position).getNotificationTitle());
                        }
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            try {
                                Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                viewHolderBookingRequestCancellation.dateTextView.setText(dateFormat.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        message = "";

                        userFullName = "";
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderFirstName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getSenderFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderLastName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getSenderLastName());
                        }

                        String leadFullname = "";
                        // lead name
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getSalutation())) {
                            leadFullname += mDataset.get(position).getLeadListingModel().getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getFirstName())) {
                            leadFullname += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getLastName())) {
                            leadFullname += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getLastName());
                        }
                        // Format arguments are the sender name, the booking_cancellation label,
                        // the lead's full name, and the model name and variant name joined by a
                        // space.
                        message = String.format(res.getString(R.string.booking_cancellation_msg_request), userFullName, mContext.getString(R.string.booking_cancellation), leadFullname, discountApprovalModel.getModelName() + " " + discountApprovalModel.getVariantName());
                    }

                    // The cancellation reason is shown when present and hidden otherwise, so
                    // recycled rows do not keep an old reason.
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getBookingCancellationReason())) {
                        viewHolderBookingRequestCancellation.reasonDiscountTextView.setVisibility(View.VISIBLE);
                        viewHolderBookingRequestCancellation.reasonDiscountTextView.setText(mContext.getString(R.string.booking_cancellation_reason) + ": " + discountApprovalModel.getBookingCancellationReason());
                    } else {
                        viewHolderBookingRequestCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                    }

                    // Sets the date for every type 9 record that has a creation date, including
                    // ones whose alert type did not match the block above.
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        try {
                            Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            viewHolderBookingRequestCancellation.dateTextView.setText(dateFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolderBookingRequestCancellation.discountMessageTextView.setText(message);
                    viewHolderBookingRequestCancellation.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    viewHolderBookingRequestCancellation.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
            case 10:
                // Booking cancellation response, view type 10. A title equal to the
                // booking_approaaval_req resource (ignoring case) is replaced by the
                // booking_approval_req resource. Any other title is shown as received.
                ViewHolderBookingCancellation viewHolderBookingResponseCancellation = (ViewHolderBookingCancellation) viewholder;
                if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse")) {
                    // displaying title and date
                    if (mDataset.get(position).getNotificationTitle().equalsIgnoreCase(mContext.getString(R.string.booking_approaval_req))){
                        viewHolderBookingResponseCancellation.bookingCancellationTextView.setText(mContext.getString(R.string.booking_approval_req));
                    }else{
                        viewHolderBookingResponseCancellation.bookingCancellationTextView.setText(mDataset.get(position).getNotificationTitle());
                    }

                }
                // The date is set before the model check, so it appears even when the record has
                // no approval model.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    try {
                        Date date = formatdate.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        viewHolderBookingResponseCancellation.dateTextView.setText(dateFormat.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Reads into the same shared switch-scope variable declared in the type 2 branch.
                discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                if (discountApprovalModel != null) {
                    String message = "";
                    Resources res = mContext.getResources();
                    String userFullName = "";
                    String actionSent = "";
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())){
                        // strip backslashes from the json string.
                        actionSent = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }
                    JSONObject actionObject = null;
                    if (actionSent != null) {
                        try {
                            actionObject = new JSONObject(actionSent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String discountVariantName = "";
                        String discountProductName = "";
                        String discountEngineType = "";
                        JSONObject discountVariantObject = null;
                        JSONObject discountProductObject = null;
                        // check booking variant object
                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                            try {
                                discountVariantObject = actionObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());
                                if (discountVariantObject != null) {
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        discountEngineType = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        discountVariantName = discountVariantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(discountVariantObject, WebConstant.RES_NOTIFICATION.product.name())) {
                                        discountProductObject = discountVariantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());
                                        if (discountProductObject != null) {
                                            if (HelperFunction.hasJSON(discountProductObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                discountProductName = discountProductObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The message uses the receiver's name and the 1, 2, other status mapping.
                    // Like type 9, it needs a non-null lead listing model for the lead name.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse")) {
                        // check booking approval or rejection response
                        String status = "";
                        message = "";

                        userFullName = "";
                        // receiver full name
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getReceiverFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName())) {
                            userFullName += StringUtils.capitalize(discountApprovalModel.getReceiverLastName());
                        }

                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            status = "Approved";
                        } else if (discountApprovalModel.getApprovalStatus() == 2) {
                            status = "Rejected";
                        } else {
                            status = "Pending";
                        }

                        String leadFullname = "";
                        // lead name
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getSalutation())) {
                            leadFullname += mDataset.get(position).getLeadListingModel().getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getFirstName())) {
                            leadFullname += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getLastName())) {
                            leadFullname += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getLastName());
                        }

                        // Format arguments are the receiver name, status text, lead name, and
                        // model name and variant name joined by a space.
                        message = String.format(res.getString(R.string.booking_cancellation_msg_response), userFullName, status,  leadFullname , discountApprovalModel.getModelName() + " " + discountApprovalModel.getVariantName());
                    }
                    // The rejection reason appears only when the status is 2 and a reason exists.
                    // In all other cases both reason views are hidden.
                    if (discountApprovalModel.getApprovalStatus() == 2){
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getBookingCancellationRejectedReason())) {
                            viewHolderBookingResponseCancellation.reasonDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderBookingResponseCancellation.reasonDiscountTextView.setText(discountApprovalModel.getBookingCancellationRejectedReason());
                        } else {
                            viewHolderBookingResponseCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                            viewHolderBookingResponseCancellation.bookingcancelTextView.setVisibility(View.GONE);
                        }
                    }else{
                        viewHolderBookingResponseCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                        viewHolderBookingResponseCancellation.bookingcancelTextView.setVisibility(View.GONE);
                    }

                    viewHolderBookingResponseCancellation.discountMessageTextView.setText(message);
                    viewHolderBookingResponseCancellation.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    viewHolderBookingResponseCancellation.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
            case 11:
                // Lost-lead approval row, view type 11. It binds like type 3, adds the lpa lead
                // state, and uses a different consultant message.
                ViewHolderLostLeadValidatorTransfer viewHolderLostLeadValidatorTransfer = (ViewHolderLostLeadValidatorTransfer) viewholder;
                if (mDataset.get(position) != null && mDataset.get(position).getLeadListingModel() != null) {
                    LeadListingModel leadListingModel = mDataset.get(position).getLeadListingModel();

                    // set lead status
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText(leadListingModel.getLeadStatus());
                        // change the background color based on status.
                        switch (leadListingModel.getLeadStatus().toUpperCase()) {
                            case "HOT":
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                                break;
                            case "WARM":
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.warm_orange));
                                break;
                            case "COLD":
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cold_blue));
                                break;
                            case "NONE":
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText("EPR");
                                break;
                        }
                    } else {
                        viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText("N/a");
                    }

                    // show LPA as the status for the lpa lead state.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                        // An lpa lead shows "LPA" as its status label, replacing the hot, warm,
                        // cold or EPR text. The background colour set above stays.
                        switch (leadListingModel.getLeadState().toLowerCase()) {
                            // case 1
                            case "lpa":
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText("LPA");
                                break;
                        }
                    }


                    // set lead full name.
                    String userFullName = "";
                    // user's salutation.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        userFullName += leadListingModel.getSalutation() + " ";
                    }
                    // user's first name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        userFullName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }
                    // user's last name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        userFullName += StringUtils.capitalize(leadListingModel.getLastName());
                    }

                    if (HelperFunction.checkStringEmpty(userFullName)) {
                        viewHolderLostLeadValidatorTransfer.leadFullNameTextView.setText(userFullName);
                    }

                    if (leadListingModel.getSalesCounsultantModel() != null) {
                        SalesCounsultantModel salesCounsultantModel = leadListingModel.getSalesCounsultantModel();
                        String scFullName = "";
                        // user's salutation.
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getSalutation())) {
                            scFullName += salesCounsultantModel.getSalutation() + " ";
                        }
                        // user's first name
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getFirstName())) {
                            scFullName += StringUtils.capitalize(salesCounsultantModel.getFirstName()) + " ";
                        }
                        // user's last name
                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getLastName())) {
                            scFullName += StringUtils.capitalize(salesCounsultantModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(scFullName)) {
                            Resources res = mContext.getResources();
                            // Unlike type 3, the consultant's name is not passed through a format.
                            // It follows the lead_lost_approval_msg text on a new line.
                            viewHolderLostLeadValidatorTransfer.leadTransferTextView.setText(res.getString(R.string.lead_lost_approval_msg) + "\n" + scFullName);
                        }
                    }

                    // set followuptype
                    String followupDateTime = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                        if (leadListingModel.getFollowupType().equalsIgnoreCase("dealer visit")) {
                            followupDateTime += "Showroom visit on ";
                        } else {
                            followupDateTime += leadListingModel.getFollowupType() + " on ";
                        }
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = formatdate.parse(leadListingModel.getFollowupDateTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = dateFormat.format(date);
                            followupDateTime += formattedDate;
                        } catch (ParseException e) {
                            Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                            followupDateTime += leadListingModel.getFollowupDateTime();
                        }
                    }
                    if (HelperFunction.checkStringEmpty(followupDateTime)) {
                        viewHolderLostLeadValidatorTransfer.followupTypeTextView.setText(followupDateTime);
                    }

                    // car name
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarName())) {
                        viewHolderLostLeadValidatorTransfer.carNameTextView.setText(leadListingModel.getCarName());
                    } else {
                        viewHolderLostLeadValidatorTransfer.carNameTextView.setText("N/a");
                    }
                    // load car image
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarImage())) {
                        Picasso.with(mContext)
                                .load(leadListingModel.getCarImage())
                                .resize(500, 500)
                                .into(viewHolderLostLeadValidatorTransfer.carImageImageView);
                    } else {
                        Picasso.with(mContext)
                                .load(R.drawable.applogo)
                                .into(viewHolderLostLeadValidatorTransfer.carImageImageView);
                    }

                    // set lead mobile
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPhoneNumber())) {
                        if (SalesDocketUserSpace.getInstance(mContext).getMasking() == 1) {
                            viewHolderLostLeadValidatorTransfer.leadMobileTextView.setText(HelperFunction.getMobileNumMask(leadListingModel.getPhoneNumber()));
                        } else {
                            viewHolderLostLeadValidatorTransfer.leadMobileTextView.setText(leadListingModel.getPhoneNumber());
                        }
                    } else {
                        viewHolderLostLeadValidatorTransfer.leadMobileTextView.setText("N/a");
                    }

                    // interested in exchange
                    if (leadListingModel.getIsExchange() == 1) {
                        viewHolderLostLeadValidatorTransfer.imageView1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLostLeadValidatorTransfer.imageView1.setVisibility(View.GONE);
                    }

                    // interested in finance
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())
                            && leadListingModel.getPurchaseMode().equalsIgnoreCase("finance")) {
                        viewHolderLostLeadValidatorTransfer.imageView2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLostLeadValidatorTransfer.imageView2.setVisibility(View.GONE);
                    }

                    // interested in Test Drive
                    if (leadListingModel.getIsTestDriveGiven() == 1) {
                        viewHolderLostLeadValidatorTransfer.imageView3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLostLeadValidatorTransfer.imageView3.setVisibility(View.GONE);
                    }

                    // Same button table as type 3, plus lpa, which leaves only the prospect sheet
                    // button enabled. When the lead state is missing, the buttons keep the
                    // recycled holder's state.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                        switch (leadListingModel.getLeadState().toLowerCase()) {
                            // case 1
                            case "delivered":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(true);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                            // case 2
                            case "booked":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(true);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                            // case 3
                            case "lpa":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(false);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                                break;
                            // case 4
                            case "dpr":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(true);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                                // show the lead state as the status
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText("DPR");
                                break;
                            // case 5
                            case "bpr":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(false);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // show the lead state as the status
                                viewHolderLostLeadValidatorTransfer.leadStatusTextView.setText("BPR");
                                break;
                            // case 6
                            case "lost":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(false);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // As in type 3, a lost lead's follow-up line is replaced by "Lost
                                // to" and the competitor, or "N/a".
                                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                    viewHolderLostLeadValidatorTransfer.followupTypeTextView.setText("Lost to " + leadListingModel.getLostTo());
                                } else {
                                    viewHolderLostLeadValidatorTransfer.followupTypeTextView.setText("N/a");
                                }
                                break;
                            // case 7
                            case "closed":
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(false);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(false);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                if (HelperFunction.checkStringEmpty(leadListingModel.getClosedReason())) {
                                    viewHolderLostLeadValidatorTransfer.followupTypeTextView.setText(leadListingModel.getClosedReason());
                                } else {
                                    viewHolderLostLeadValidatorTransfer.followupTypeTextView.setText("N/a");
                                }
                                break;
                            default:
                                // Resets all four buttons for any other state, so rows recycled
                                // from lost, closed or lpa rows become usable again.
                                viewHolderLostLeadValidatorTransfer.followupButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.followupButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setClickable(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setEnabled(true);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setClickable(true);

                                viewHolderLostLeadValidatorTransfer.followupButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLostLeadValidatorTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Counts every record, including a loading placeholder added by addLoading.
     */
    @Override
    public int getItemCount() {
        return mDataset
                .size();
    }

    /**
     * Direct index into the live list. An index outside the list throws the usual
     * IndexOutOfBoundsException.
     */
    public NotificationModel getItem(int position) {
        return mDataset.get(position);
    }

    /**
     *  Method to update the visible notification flag
     * @param id notification id
     * */
    public void visibleNotifications(String id) {
        try {
            // Sends the id to the notification read endpoint as the ids parameter using GET. The
            // WebHandler flag here is false, while the approval request passes true. The reply is
            // routed to processResponse as VISIBLE_NOTIFICATION.
            WebHandler handler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.sales-app.example/notifications/android/read");
            JSONObject params = new JSONObject();
            params.put(WebConstant.RES_NOTIFICATION.ids.name(), id);
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);
            handler.execute(request);
        } catch (Exception e) {
            // A failure while building or sending the request, including a JSONException from put,
            // is only logged, and the caller is not told.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Returns the live backing list. Changing it directly skips the notify calls, so the
     * RecyclerView must be told separately.
     */
    public List<NotificationModel> getSchemesList() {
        return mDataset;
    }

    /**
     * Holder for the follow-up reminder row, view type 1 and the fallback type. Its four text
     * views are found once here and reused on each bind.
     */
    public static class ViewHolderFollowup extends RecyclerView.ViewHolder {


        public TextView followtypeTextView;
        public TextView duedateTextView;
        public TextView leadnameTextView;
        public TextView carNameTextView;

        public ViewHolderFollowup(View itemLayoutView) {
            super(itemLayoutView);
            followtypeTextView = (TextView) itemLayoutView.findViewById(R.id.followtype);
            duedateTextView = (TextView) itemLayoutView.findViewById(R.id.duedate);
            leadnameTextView = (TextView) itemLayoutView.findViewById(R.id.leadname);
            carNameTextView = (TextView) itemLayoutView.findViewById(R.id.carNameTextView);
        }

    }
    /**
     * Maps a record's alert type to a view type in a fixed order, matching case-insensitively, and
     * the first match wins: discount approvals give 2, delivery approvals 4, pending transfer 5,
     * sm transfer 6, leadreassigned or lead_transfer 3, followup 1, transfer response 7, duplicate
     * 8, cancel request 9, cancel response 10, lost approval 11. A record with an empty or unknown
     * alert type gets 1. This table must agree with the cases in onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // map the notification alert type to a view type
        return (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("discountapproval")
                || mDataset.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse"))) ? 2 :
                (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal")
                        || mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")
                        || mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse"))) ? 4 :
                        (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString()) ? 5 :
                                (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString()) ? 6 :
                                        ((HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("leadreassigned") || mDataset.get(position).getAlertType().equalsIgnoreCase("lead_transfer"))) ? 3 :
                                                (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase("followup") ? 1 :
                                                        (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString()) ? 7 :
                                                                (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_duplicate.toString()) ? 8 :
                                                                        (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.bookingcancelrequest.toString()) ? 9 :
                                                                                (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.bookingcancelresponse.toString()) ? 10 :
                                                                                        (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_lost_approval.toString()) ? 11 : 1)))))))));
    }

    /**
     * method for sending the discount approval status
     *
     * @param leadID lead id
     */
    private void sendDiscountApprovalStatus(String status, String leadID, int requestID) {

        // Sends the approver's decision for one discount request using GET, with the lead id in
        // the path. The parameters are request_id, the status text "Approved" or "Rejected", an
        // empty request_response, and app_request true. The reply is tagged DISCOUNT_CAP_STATUS so
        // processResponse shows the result and may navigate.
        try {
            WebHandler handler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.sales-app.example/lead/" + leadID + "/discountapprovalresponse");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), requestID);
            params.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), status);
            params.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), "");
            params.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            // Build or send failures are only logged. The tap then has no visible effect.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Appends the item and reports an insert at the new last index. For example, a list of 5
     * reports an insert at position 5.
     */
    private void add(NotificationModel item) {
        mDataset.add(item);
        notifyItemInserted(mDataset.size() - 1);
    }

    /**
     * Appends an empty record as a footer row. Its alert type is whatever NotificationModel's
     * no-argument constructor leaves, and it is mapped through getItemViewType like any other
     * record.
     */
    public void addLoading()
    {
        this.mIsLoadingFooterAdded = true;
        add(new NotificationModel());
    }

    public void remove(NotificationModel item)
    {
        // indexOf compares with equals. Only the first matching entry is removed, and an item not
        // in the list is ignored without notifying.
        int position = mDataset.indexOf(item);
        if (position > -1)
        {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear()
    {
        // Empties the list from the front one entry at a time, with one removal notification per
        // entry. For example, 3 records give three removals at position 0.
        this.mIsLoadingFooterAdded = false;
        while (getItemCount() > 0)
            remove(getItem(0));
    }


    public boolean isEmpty()
    {
        return getItemCount() == 0;
    }

    /**
     * Must only be called while the placeholder is the last entry. It removes whatever record is
     * last. On an empty list the index is -1 and getItem throws.
     */
    public void removeLoading()
    {
        this.mIsLoadingFooterAdded = false;

        int position = mDataset.size() - 1;
        NotificationModel item = getItem(position);

        // A null last entry is left in place. The flag above is still cleared.
        if (item != null)
        {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds each record separately, so n records produce n single-insert notifications rather than
     * one range insert.
     */
    public void addAll(List<NotificationModel> notificationModels)
    {
        for (NotificationModel notificationModel : notificationModels)
            add(notificationModel);
    }
    /**
     * Holder for the reassign notice, view type 6. It holds only the message text and an OK
     * button.
     */
    public static class ViewHolderReassignLeadTransfer extends RecyclerView.ViewHolder {

        public Button okButton;
        public TextView reassignLeadTransferTextView;

        public ViewHolderReassignLeadTransfer(View itemLayoutView) {
            super(itemLayoutView);
            okButton = (Button) itemLayoutView.findViewById(R.id.okButton);
            reassignLeadTransferTextView = (TextView) itemLayoutView.findViewById(R.id.reassignLeadTransferTextView);
        }
    }

    /**
     * Holder for lead transfer rows, view type 3. It looks up the four step buttons, the three
     * badge icons and the transfer message view that onBindViewHolder enables, tints or fills.
     */
    public static class ViewHolderLeadTransfer extends RecyclerView.ViewHolder{

        public TextView leadStatusTextView;
        public TextView leadFullNameTextView;
        public TextView followupTypeTextView;
        public TextView carNameTextView;
        public ImageView carImageImageView;
        public TextView interestedExchangeTextView;
        public TextView interestedFinanceTextView;
        public Button followupButton;
        public Button prospectSheetButton;
        public Button bookingButton;
        public Button deliveryButton;
        public ImageButton optionsImageButton;
        public TextView leadMobileTextView;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public TextView leadTransferTextView;
        public Button approveLeadButton;
        public Button rejectLeadButton;

        public ViewHolderLeadTransfer(View itemLayoutView) {
            super(itemLayoutView);
            leadStatusTextView = (TextView) itemLayoutView.findViewById(R.id.leadStatusTextView);
            leadFullNameTextView = (TextView) itemLayoutView.findViewById(R.id.leadFullNameTextView);
            followupTypeTextView = (TextView) itemLayoutView.findViewById(R.id.followupTypeTextView);
            carNameTextView = (TextView) itemLayoutView.findViewById(R.id.carNameTextView);
            carImageImageView = (ImageView) itemLayoutView.findViewById(R.id.carImageImageView);
            interestedExchangeTextView = (TextView) itemLayoutView.findViewById(R.id.interestedExchangeTextView);
            interestedFinanceTextView = (TextView) itemLayoutView.findViewById(R.id.interestedFinanceTextView);
            followupButton = (Button) itemLayoutView.findViewById(R.id.followupButton);
            prospectSheetButton = (Button) itemLayoutView.findViewById(R.id.prospectSheetButton);
            bookingButton = (Button) itemLayoutView.findViewById(R.id.bookingButton);
            deliveryButton = (Button) itemLayoutView.findViewById(R.id.deliveryButton);
            optionsImageButton = (ImageButton) itemLayoutView.findViewById(R.id.optionsImageButton);
            leadMobileTextView = (TextView) itemLayoutView.findViewById(R.id.leadMobileTextView);
            imageView1 = (ImageView) itemLayoutView.findViewById(R.id.image1);
            imageView2 = (ImageView) itemLayoutView.findViewById(R.id.image2);
            imageView3 = (ImageView) itemLayoutView.findViewById(R.id.image3);
            leadTransferTextView = (TextView) itemLayoutView.findViewById(R.id.leadTransferTextView);
            approveLeadButton = (Button) itemLayoutView.findViewById(R.id.approveLeadButton);
            rejectLeadButton = (Button) itemLayoutView.findViewById(R.id.rejectLeadButton);
        }
    }

    /**
     * Holder shared by discount approval rows (type 2) and delivery approval rows (type 4). Both
     * inflate the same discount layout, so every optional line must be shown or hidden on each
     * bind to avoid leftovers between the two kinds.
     */
    public static class ViewHolderDiscountApproval extends RecyclerView.ViewHolder {


        public Button viewDetailButton;
        public TextView discountMessageTextView;
        public TextView permittedDiscountTextView;
        public TextView discountGivenTextView;
        public TextView reasonDiscountTextView;
        public TextView reasonOfferChangeTextView;
        public TextView dateTextView;
        public TextView bookingapproveTextView;
        public Button rejectButton;
        public Button approveButton;
        public TextView reasonDeliveryReasonTextView;
        public TextView organisationNameTextView;

        public ViewHolderDiscountApproval(View itemLayoutView) {
            super(itemLayoutView);
            discountMessageTextView = (TextView) itemLayoutView.findViewById(R.id.discountMessageTextView);
            permittedDiscountTextView = (TextView) itemLayoutView.findViewById(R.id.permittedDiscountTextView);
            discountGivenTextView = (TextView) itemLayoutView.findViewById(R.id.discountGivenTextView);
            reasonDiscountTextView = (TextView) itemLayoutView.findViewById(R.id.reasonDiscountTextView);
            reasonOfferChangeTextView = (TextView) itemLayoutView.findViewById(R.id.reasonOfferChangeTextView);
            dateTextView = (TextView) itemLayoutView.findViewById(R.id.dateTextView);
            bookingapproveTextView = (TextView) itemLayoutView.findViewById(R.id.bookingapproveTextView);
            rejectButton = (Button) itemLayoutView.findViewById(R.id.rejectButton);
            approveButton = (Button) itemLayoutView.findViewById(R.id.approveButton);
            reasonDeliveryReasonTextView = (TextView) itemLayoutView.findViewById(R.id.reasonDeliveryReasonTextView);
            organisationNameTextView = (TextView) itemLayoutView.findViewById(R.id.organisationNameTextView);

        }
    }

    /**
     * Holder for the pending lead transfer summary, view type 5. The bind code sets its title,
     * date and count views.
     */
    public static class ViewHolderPendingLeadTransfer extends RecyclerView.ViewHolder {

        public Button okButton;
        public TextView pendingLeadTransferTextView;
        private TextView notifiactionStatusTextView;
        private TextView dateTextView;
        private TextView countTextView;


        public ViewHolderPendingLeadTransfer(View itemLayoutView) {
            super(itemLayoutView);
            okButton = (Button) itemLayoutView.findViewById(R.id.okButton);
            pendingLeadTransferTextView = (TextView) itemLayoutView.findViewById(R.id.pendingLeadTransferTextView);
            notifiactionStatusTextView = (TextView) itemLayoutView.findViewById(R.id.notifiactionStatusTextView);
            dateTextView = (TextView) itemLayoutView.findViewById(R.id.dateTextView);
            countTextView = (TextView) itemLayoutView.findViewById(R.id.countTextView);

        }
    }

    /**
     * Holder shared by the booking cancellation request layout (type 9) and response layout (type
     * 10). The view ids are looked up the same way in both.
     */
    public static class ViewHolderBookingCancellation extends RecyclerView.ViewHolder {


        public Button viewDetailButton;
        public TextView discountMessageTextView;
        public TextView reasonDiscountTextView;
        public TextView bookingcancelTextView;
        public TextView bookingCancellationTextView;
        public TextView dateTextView;
        public Button rejectButton;
        public Button approveButton;

        public ViewHolderBookingCancellation(View itemLayoutView) {
            super(itemLayoutView);
            discountMessageTextView = (TextView) itemLayoutView.findViewById(R.id.discountMessageTextView);
            reasonDiscountTextView = (TextView) itemLayoutView.findViewById(R.id.reasonDiscountTextView);
            bookingcancelTextView = (TextView) itemLayoutView.findViewById(R.id.bookingcancelTextView);
            bookingCancellationTextView = (TextView) itemLayoutView.findViewById(R.id.bookingCancellationTextView);
            dateTextView = (TextView) itemLayoutView.findViewById(R.id.dateTextView);
            rejectButton = (Button) itemLayoutView.findViewById(R.id.rejectButton);
            approveButton = (Button) itemLayoutView.findViewById(R.id.approveButton);
        }
    }

    /**
     * Holder for the lead transfer response notice, view type 7. It has one text view and an OK
     * button.
     */
    public static class ViewHolderLeadTransferResponse extends RecyclerView.ViewHolder {

        public Button okButton;
        public TextView leadTransferResponseTextView;

        public ViewHolderLeadTransferResponse(View itemLayoutView) {
            super(itemLayoutView);
            okButton = (Button) itemLayoutView.findViewById(R.id.okButton);
            leadTransferResponseTextView = (TextView) itemLayoutView.findViewById(R.id.leadTransferResponseTextView);

        }
    }
    /**
     * Holder for the duplicate lead notice, view type 8. It has the same two views as the response
     * notice but a different text id.
     */
    public static class ViewHolderLeadDuplicateResponse extends RecyclerView.ViewHolder {

        public Button okButton;
        public TextView leadDuplicateTextView;

        public ViewHolderLeadDuplicateResponse(View itemLayoutView) {
            super(itemLayoutView);
            okButton = (Button) itemLayoutView.findViewById(R.id.okButton);
            leadDuplicateTextView = (TextView) itemLayoutView.findViewById(R.id.leadDuplicateTextView);
        }
    }
    /**
     * Holder for lost-lead approval rows, view type 11. It looks up the same view ids as the lead
     * transfer holder, inside the lost lead validator layout.
     */
    public static class ViewHolderLostLeadValidatorTransfer extends RecyclerView.ViewHolder{

        public TextView leadStatusTextView;
        public TextView leadFullNameTextView;
        public TextView followupTypeTextView;
        public TextView carNameTextView;
        public ImageView carImageImageView;
        public TextView interestedExchangeTextView;
        public TextView interestedFinanceTextView;
        public Button followupButton;
        public Button prospectSheetButton;
        public Button bookingButton;
        public Button deliveryButton;
        public ImageButton optionsImageButton;
        public TextView leadMobileTextView;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public TextView leadTransferTextView;
        public Button approveLeadButton;
        public Button rejectLeadButton;

        public ViewHolderLostLeadValidatorTransfer(View itemLayoutView) {
            super(itemLayoutView);
            leadStatusTextView = (TextView) itemLayoutView.findViewById(R.id.leadStatusTextView);
            leadFullNameTextView = (TextView) itemLayoutView.findViewById(R.id.leadFullNameTextView);
            followupTypeTextView = (TextView) itemLayoutView.findViewById(R.id.followupTypeTextView);
            carNameTextView = (TextView) itemLayoutView.findViewById(R.id.carNameTextView);
            carImageImageView = (ImageView) itemLayoutView.findViewById(R.id.carImageImageView);
            interestedExchangeTextView = (TextView) itemLayoutView.findViewById(R.id.interestedExchangeTextView);
            interestedFinanceTextView = (TextView) itemLayoutView.findViewById(R.id.interestedFinanceTextView);
            followupButton = (Button) itemLayoutView.findViewById(R.id.followupButton);
            prospectSheetButton = (Button) itemLayoutView.findViewById(R.id.prospectSheetButton);
            bookingButton = (Button) itemLayoutView.findViewById(R.id.bookingButton);
            deliveryButton = (Button) itemLayoutView.findViewById(R.id.deliveryButton);
            optionsImageButton = (ImageButton) itemLayoutView.findViewById(R.id.optionsImageButton);
            leadMobileTextView = (TextView) itemLayoutView.findViewById(R.id.leadMobileTextView);
            imageView1 = (ImageView) itemLayoutView.findViewById(R.id.image1);
            imageView2 = (ImageView) itemLayoutView.findViewById(R.id.image2);
            imageView3 = (ImageView) itemLayoutView.findViewById(R.id.image3);
            leadTransferTextView = (TextView) itemLayoutView.findViewById(R.id.leadTransferTextView);
            approveLeadButton = (Button) itemLayoutView.findViewById(R.id.approveLeadButton);
            rejectLeadButton = (Button) itemLayoutView.findViewById(R.id.rejectLeadButton);
        }
    }
}
