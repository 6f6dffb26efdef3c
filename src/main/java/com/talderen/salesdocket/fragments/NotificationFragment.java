/*
 * Shows a paged list of server notifications and sends each tap to a screen or action for the
 * related lead. onResume empties notificationArrayList and calls populateNotification, whose GET
 * reply arrives in processResponse. That method turns each entry into a NotificationModel
 * according to its alert type, appends it, and stores the next page address as the RecyclerView
 * tag, which the scroll listener uses to fetch more. Tap handlers call markReadNotification, then
 * open another fragment through MainActivity, post an accept or reject through sendLeadTransfer,
 * or drop the row and re-read the total through updateNotificationCounter. Every request reports
 * back to processResponse, which switches on the response type.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.NotificationListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebConstant.RES_DISCOUNT_APPROVAL;
import com.talderen.salesdocket.application.WebConstant.RES_LEAD_DETAIL;
import com.talderen.salesdocket.application.WebConstant.RES_LEAD_LISTING;
import com.talderen.salesdocket.application.WebConstant.RES_NOTIFICATION;
import com.talderen.salesdocket.application.WebConstant.RES_PRODUCT_SCHEMES;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.EndlessRecyclerViewScrollListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.NotificationModel;
import com.talderen.salesdocket.model.SalesCounsultantModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that each WebHandler request built here can name this fragment
 * as its listener and have its reply delivered to processResponse. That one callback serves five
 * request kinds: notification pages, counter refreshes, mark-read calls, lead detail lookups and
 * lead transfer replies. Each kind is told apart by the response type set on its YCRequest. The
 * list, adapter, RecyclerView tag and leadIdTransfer are shared between the tap handlers and
 * processResponse, so a change to one handler can affect what a later reply does.
 */
public class NotificationFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle key for the first string argument. newInstance writes it and onCreate reads it back
     * into mParam1. Going through the arguments Bundle rather than a constructor lets the value
     * survive when the framework re-creates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the second string argument. It is read into mParam2 in onCreate the same way
     * as the first key, so both keys must stay in step with newInstance.
     */
    private static final String ARG_PARAM2 = "param2";
    private int lastPage = 0;
    private String nextUrl = "";
    private boolean mIsLoading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    /**
     * Root of the inflated layout. initViews looks up its child views through this field, so
     * onCreateView must assign it before initViews runs. Otherwise every lookup would fail with a
     * null root.
     */
    private View rootView;
    /**
     * Holds the list view. Its tag does double duty as the next page address: processResponse sets
     * it from next_page_url, and the scroll listener reads and clears it. No other field keeps the
     * paging position.
     */
    private RecyclerView notificationRecycleView;
    /**
     * Adapter bound to notificationArrayList. Every handler that adds or removes rows calls
     * notifyDataSetChanged on it afterwards, because the list is mutated in place and the adapter
     * is not told about single-row changes.
     */
    private NotificationListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backing list of the notifications on screen. processResponse appends parsed entries to it,
     * tap handlers remove rows from it by position, and onResume clears it before reloading. Click
     * handlers capture an adapter position and index into this list, so the list order must match
     * what the adapter shows.
     */
    private ArrayList<NotificationModel> notificationArrayList = new ArrayList<>();
    /**
     * Shows the text "Showing N of T", where N is the current list size and T is the server total.
     * Both processResponse branches that read a total update it.
     */
    private TextView countTextView;
    /**
     * Shown when populateNotification or updateNotificationCounter starts a request, and hidden at
     * the top of processResponse on any reply that arrives while the fragment has an activity.
     */
    private ProgressBar progressSpinner;
    private Button followuptype;
    /**
     * Id of the lead from the last tapped row, kept as a string. The discount and follow-up
     * handlers set it before opening a lead screen; the follow-up path also passes it to
     * LatestFollowupFragment.
     */
    private String leadid;
    /**
     * Id used in the lead transfer request URL. The approve and reject handlers set it to null,
     * then fill it from the lead_transfer object inside the row's action_sent JSON just before
     * they call sendLeadTransfer. When no such id is found it stays null and sendLeadTransfer
     * sends nothing, so an id from an earlier row is never reused.
     */
    private String leadIdTransfer;

    /**
     * First string argument from the Bundle. showPopUp uses it to choose which popup items to
     * show, and the LEAD_DETAIL reply passes it on to Step1LeadRegistrationFragment. It stays null
     * when no arguments were set.
     */
    private String mParam1;
    /**
     * Second string argument from the Bundle. In the code here it is only read in onCreate and
     * tested in onCreateView.
     */
    private String mParam2;

    /**
     * Callback used by onButtonPressed, which calls it only when it is non-null. onDetach sets it
     * back to null so that no call reaches an activity the fragment has left.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The framework re-creates fragments through this no-argument constructor. Any start-up values
     * must therefore go through the arguments Bundle that newInstance sets, not through
     * constructor parameters.
     */
    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance(String param1, String param2) {
        // Builds the fragment and stores both strings under ARG_PARAM1 and ARG_PARAM2. For
        // example, newInstance("7", null) makes onCreate set mParam1 to "7", which later selects
        // the "7" branch of the popup menu setup. setArguments must run before the fragment is
        // attached, which holds here because the fragment is brand new.
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the two arguments once the fragment is created. When getArguments returns null, both
     * fields keep their null default and the later uses of mParam1 are guarded by
     * checkStringEmpty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, looks up the views, sets up the RecyclerView with its adapter, touch
     * listener and scroll listener, and returns the root. No data is requested here: onResume
     * starts the first load, and it runs after this method every time the fragment becomes
     * visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        // Must run after rootView is inflated and before any use of notificationRecycleView,
        // countTextView or progressSpinner below. Each of those fields is null until initViews has
        // run.
        initViews();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        if (HelperFunction.checkStringEmpty(mParam2)) {
        }

        if (HelperFunction.checkStringEmpty(mParam1)) {
        }

        // Tells the RecyclerView that changes to its contents do not change its own size, so
        // adding a page of rows does not trigger a new layout of the view itself.
        notificationRecycleView.setHasFixedSize(true);
        // The same layout manager instance is handed to the EndlessRecyclerViewScrollListener
        // further down, so the listener reads scroll positions from the manager that actually lays
        // out the rows.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationRecycleView.setLayoutManager(layoutManager);
        // Builds the adapter over the same list object that processResponse appends to and the tap
        // handlers remove from. processResponse builds a new adapter only if mAdapter is null at
        // that point.
        mAdapter = new NotificationListAdapter(notificationArrayList, getActivity());
        notificationRecycleView.setAdapter(mAdapter);

        // Handles a tap on a row. RecyclerItemClickListener reports the tapped view and its
        // position, and the code chooses an action from the alert type of notificationArrayList at
        // that position. For discount, follow-up and lead transfer rows, this handler only
        // installs click listeners on child views of the tapped row; those listeners do the work
        // when the child is clicked. For the four informational types, the row is marked read and
        // removed right away.
        notificationRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Matches the same seven alert types that processResponse parses into a
                        // DiscountApprovalModel, so getDiscountApprovalModel on such a row returns
                        // the model built from its info object. Comparisons ignore case.
                        if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase("discountapproval")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("bookingcancelrequest")
                                || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse")) {
                            // Looks up the clickable area inside the tapped row view. The listener
                            // set on it reads the row again by the captured position when clicked.
                            LinearLayout viewDetailButton = (LinearLayout) view.findViewById(R.id.notificationItemLinearLayout);

                            viewDetailButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a LeadMasterModel that carries only a
                                    // LeadListingModel with the lead id, taken from the
                                    // DiscountApprovalModel. The Step5 and Step6 fragments receive
                                    // this small model rather than full lead details.
                                    LeadListingModel leadListingModel = new LeadListingModel();
                                    leadListingModel.setId(notificationArrayList.get(position).getDiscountApprovalModel().getLeadID());
                                    leadid = String.valueOf(notificationArrayList.get(position).getDiscountApprovalModel().getLeadID());
                                    LeadMasterModel leadMasterModel = new LeadMasterModel();
                                    leadMasterModel.setLeadListingModel(leadListingModel);
                                    // Opens a screen only when the parsed lead state passes
                                    // checkStringEmpty. The state comes from lead.workflow.state
                                    // in the info object, or from delivery.lead.workflow.state for
                                    // delivery types, since that value is parsed later and
                                    // replaces the first.
                                    if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getDiscountApprovalModel().getLeadState())) {
                                        // Users whose owner flag equals "1" get the notification
                                        // id passed into the next fragment and no mark-read
                                        // request here. All other users have the row marked read
                                        // first and open the fragment without a notification id.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                                            // Maps the lead state to a screen, ignoring case. bpr
                                            // or BOOKED opens Step5LeadBookingFragment, dpr or
                                            // DELIVERED opens Step6LeadDeliveryFragment, and cpa
                                            // or CANCELLED opens Step5LeadBookingFragment. BOOKED
                                            // is already caught by the first test, so the third
                                            // branch is reached only for cpa or CANCELLED. Any
                                            // other state opens nothing.
                                            if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("bpr")
                                                    || notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED")) {

                                                // Passes the notification id along with the lead
                                                // model. This is the owner path, where no mark-read
                                                // request is sent from this screen.
                                                Fragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel, notificationArrayList.get(position).getNotificationid());
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());

                                            } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("dpr")
                                                    || notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("DELIVERED")) {

                                                Fragment step5LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel, notificationArrayList.get(position).getNotificationid());
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());

                                            } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("cpa")
                                                    || notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED")
                                                    || notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("CANCELLED")) {

                                                Fragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel, notificationArrayList.get(position).getNotificationid());
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());
                                            }
                                        } else {
                                            // Sends the mark-read request before navigating. The
                                            // request runs asynchronously, and its
                                            // VISIBLE_NOTIFICATION reply only redraws the adapter,
                                            // so the row stays in the list.
                                            markReadNotification(notificationArrayList.get(position).getNotificationid());
                                            if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("bpr")
                                                    ||
                                                    notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED")) {

                                                // Same state mapping as the owner path, but the
                                                // fragment is built without a notification id
                                                // because this row was already marked read above.
                                                Fragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());

                                            } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("dpr")
                                                    ||
                                                    notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("DELIVERED")) {

                                                Fragment step5LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel);
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());

                                            } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("cpa")
                                                    ||
                                                    notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED")
                                                    ||
                                                    notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("CANCELLED")) {

                                                Fragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                                                ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());
                                            }
                                        }
                                    }
                                }
                            });
                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase("followup")) {
                            // For follow-up rows, the clickable area is the follow-up type block
                            // inside the row rather than the whole item.
                            LinearLayout followupTypeLinearLayout = (LinearLayout) view.findViewById(R.id.followupTypeLinearLayout);

                            followupTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks the row read before anything else, so it is sent even
                                    // when the lead id check below fails and only a toast is
                                    // shown.
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());

                                    // Uses the leadid stored on the NotificationModel itself.
                                    // processResponse fills it from lead_info.workflow.lead.id, so
                                    // a follow-up entry without that path has no lead id and shows
                                    // the "leadid is null" toast.
                                    if (notificationArrayList.get(position).getLeadid() != null) {
                                        leadid = notificationArrayList.get(position).getLeadid();
                                        Log.d("Lead ID", leadid);

                                        // Appending an empty string keeps the argument a string.
                                        // The second argument is empty here, unlike the row-button
                                        // follow-up path, which passes the notification id.
                                        Fragment latestFollowupFragment = LatestFollowupFragment.newInstance(leadid + "", "");
                                        ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                                    } else {
                                        Toast.makeText(getContext(), "leadid is null", Toast.LENGTH_SHORT).show();
                                    }
                                }


                            });

                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && (notificationArrayList.get(position).getAlertType().equalsIgnoreCase("leadreassigned") || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("lead_transfer") || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("lead_lost_approval"))) {
                            // Lead reassignment, lead transfer and lost-approval rows share one
                            // layout with six buttons and an options menu. The row's view holds
                            // all of them, and each gets its own click listener below.
                            Button followupButton = (Button) view.findViewById(R.id.followupButton);
                            Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                            Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                            Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                            ImageButton optionsImageButton = (ImageButton) view.findViewById(R.id.optionsImageButton);
                            Button approveLeadButton = (Button) view.findViewById(R.id.approveLeadButton);
                            Button rejectLeadButton = (Button) view.findViewById(R.id.rejectLeadButton);
                            // Captures the LeadListingModel that processResponse parsed for this
                            // row. The button listeners below use this captured object for ids,
                            // state and phone number, so later changes to the list do not change
                            // which lead they act on.
                            final LeadListingModel leadListingModel = notificationArrayList.get(position).getLeadListingModel();

                            // Opens the latest follow-up screen for the lead and, unlike the
                            // follow-up row path, passes the notification id as the second
                            // argument.
                            followupButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());

                                    Fragment latestFollowupFragment = LatestFollowupFragment.newInstance(leadListingModel.getId() + "", notificationArrayList.get(position).getNotificationid());
                                    ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                                }
                            });

                            // Requests full lead details through HelperFunction, with this
                            // fragment as the listener. processResponse handles a LEAD_DETAIL
                            // reply by building a LeadMasterModel and opening
                            // Step1LeadRegistrationFragment, so the screen opens only after the
                            // reply arrives.
                            prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                                    HelperFunction.getLeadDetailsByID(getActivity(), NotificationFragment.this, String.valueOf(leadListingModel.getId()));
                                }
                            });

                            // Opens the first booking step for the lead, with an empty second
                            // argument.
                            bookingButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                                    Fragment step1LeadBookingFragment = Step1LeadBookingFragment.newInstance(leadListingModel.getId() + "", "");
                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadBookingFragment, null, Step1LeadBookingFragment.class.getName());
                                }
                            });

                            // Opens the first delivery step for the lead, with an empty second
                            // argument.
                            deliveryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                                    Fragment step1LeadDeliveryFragment = Step1LeadDeliveryFragment.newInstance(leadListingModel.getId() + "", "");
                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadDeliveryFragment, null, Step1LeadDeliveryFragment.class.getName());
                                }
                            });

                            // Accepts a transfer. It marks the row read, takes the transfer id
                            // from the row's action_sent JSON, posts "accept", and removes the row
                            // without waiting for the server. For example, action_sent
                            // {"lead_transfer":{"id":42}} sets leadIdTransfer to "42", so the post
                            // goes to the transfer address for 42. The success toast arrives later
                            // through the LEAD_TRANSFER reply.
                            approveLeadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    markReadNotification(notificationArrayList.get(position).getNotificationid());

                                    String actionSent = notificationArrayList.get(position).getActionSent();
                                    // Cleared before parsing so that an id left over from an
                                    // earlier approve or reject is never sent for this row.
                                    leadIdTransfer = null;
                                    try {
                                        JSONObject jsonObject = new JSONObject(actionSent);
                                        // The transfer object is read only when action_sent has a
                                        // lead_transfer key. Without it, leadIdTransfer stays null
                                        // and sendLeadTransfer posts nothing, although the row is
                                        // still removed below.
                                        if (HelperFunction.hasJSON(jsonObject, RES_NOTIFICATION.lead_transfer.name())) {
                                            JSONObject leadJsonObj = jsonObject.getJSONObject(RES_NOTIFICATION.lead_transfer.name());

                                            if (leadJsonObj != null) {
                                                // getString returns a numeric JSON id as its decimal
                                                // text, so a number or a string in the payload both
                                                // work in the URL.
                                                leadIdTransfer = leadJsonObj.getString(RES_NOTIFICATION.id.name());

                                            }
                                        }

                                    } catch (JSONException e) {
                                        // On malformed action_sent the stack trace is printed,
                                        // leadIdTransfer stays null, no request is sent, and the
                                        // row is still removed below.
                                        e.printStackTrace();
                                    }
                                    // Passes the lead id and the id of the creator parsed into
                                    // SalesCounsultantModel. sendLeadTransfer sends only when both
                                    // are positive, and it reads leadIdTransfer for the address.
                                    sendLeadTransfer(notificationArrayList.get(position).getLeadListingModel().getId(), notificationArrayList.get(position).getLeadListingModel().getSalesCounsultantModel().getId(), notificationArrayList.get(position).getLeadListingModel().getFirstName(), "accept");
                                    // The row is removed after sendLeadTransfer has read its
                                    // fields. Removing it first would shift the list, and the
                                    // calls above would then read the next row.
                                    notificationArrayList.remove(position);
                                    mAdapter.notifyDataSetChanged();

                                }
                            });

                            // Same flow as the accept button, with "reject" as the response. The
                            // row is marked read, the transfer id is taken from action_sent, the
                            // post is sent, and the row is removed without waiting for the reply.
                            rejectLeadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                                    String actionSent = notificationArrayList.get(position).getActionSent();
                                    // Cleared before parsing for the same reason as in the accept
                                    // path: a stale transfer id must not be sent for this row.
                                    leadIdTransfer = null;
                                    try {
                                        JSONObject jsonObject = new JSONObject(actionSent);
                                        if (HelperFunction.hasJSON(jsonObject, RES_NOTIFICATION.lead_transfer.name())) {
                                            JSONObject leadJsonObj = jsonObject.getJSONObject(RES_NOTIFICATION.lead_transfer.name());

                                            if (leadJsonObj != null) {
                                                leadIdTransfer = leadJsonObj.getString(RES_NOTIFICATION.id.name());

                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Identical arguments to the accept call except the final
                                    // status, which sendLeadTransfer uses both as the response
                                    // value and to choose the reason text.
                                    sendLeadTransfer(notificationArrayList.get(position).getLeadListingModel().getId(), notificationArrayList.get(position).getLeadListingModel().getSalesCounsultantModel().getId(), notificationArrayList.get(position).getLeadListingModel().getFirstName(), "reject");
                                    // The row is dropped right after the request is queued. If the
                                    // post fails, only the LEAD_TRANSFER reply handling reports
                                    // it.
                                    notificationArrayList.remove(position);
                                    mAdapter.notifyDataSetChanged();


                                }
                            });

                            // Opens the options popup for this lead. It passes the lead state that
                            // picks the visible items, the phone number for the call item, and the
                            // lost-approval recipient and assigned ids checked in the lpa case.
                            optionsImageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showPopUp(view, leadListingModel.getId(), leadListingModel.getLeadState(), leadListingModel.getPhoneNumber(), leadListingModel.getLeadLostApproverSentTo(), leadListingModel.getAssignedId());
                                }
                            });


                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(RES_NOTIFICATION.pending_lead_transfer.toString())) {
                            // Pending transfer notices only inform the user. A tap marks the row
                            // read, removes it at once, and asks the server again for the total so
                            // that the badge and count text follow.
                            markReadNotification(notificationArrayList.get(position).getNotificationid());
                            String actionSent = notificationArrayList.get(position).getActionSent();
                            try {
                                JSONObject jsonObject = new JSONObject(actionSent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            // The removal above changes only the local list, so the server total
                            // is fetched again. Its GET_NOTIFICATIONS_UPDATE_COUNTER reply updates
                            // the badge and "Showing N of T" without touching the list.
                            updateNotificationCounter();

                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(RES_NOTIFICATION.sm_lead_transfer.toString())) {
                            // Same handling as pending_lead_transfer: mark read, remove the row,
                            // then refresh the counter. The type name is compared through
                            // RES_NOTIFICATION.toString, ignoring case.
                            markReadNotification(notificationArrayList.get(position).getNotificationid());
                            String actionSent = notificationArrayList.get(position).getActionSent();
                            try {
                                JSONObject jsonObject = new JSONObject(actionSent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            updateNotificationCounter();

                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(RES_NOTIFICATION.lead_transfer_response.toString())) {
                            // Transfer responses are handled like the other informational types:
                            // mark read, remove, refresh the counter.
                            markReadNotification(notificationArrayList.get(position).getNotificationid());
                            String actionSent = notificationArrayList.get(position).getActionSent();
                            try {
                                JSONObject jsonObject = new JSONObject(actionSent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            updateNotificationCounter();
                        } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(RES_NOTIFICATION.lead_duplicate.toString())) {
                            // Duplicate-lead notices follow the same pattern. processResponse has
                            // no separate branch for this type, so the row carries only id, title,
                            // action_sent, created_at and alert_type.
                            markReadNotification(notificationArrayList.get(position).getNotificationid());
                            String actionSent = notificationArrayList.get(position).getActionSent();
                            try {
                                JSONObject jsonObject = new JSONObject(actionSent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            updateNotificationCounter();
                        }
                    }
                })
        );

        // Loads further pages as the user scrolls. The listener calls onLoadMore when the end is
        // near, and the next address comes from the RecyclerView tag, not from the page number it
        // passes.
        notificationRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A null tag means there is no next page or a page request is already in flight.
                // Either way nothing is requested.
                if (notificationRecycleView.getTag() != null) {

                    String pagesURL = (String) notificationRecycleView.getTag();
                    if (HelperFunction.checkStringEmpty(pagesURL)) {
                        // Starts the request for the next page. Its reply adds more rows to the
                        // same list and sets the tag again if the server sends another
                        // next_page_url.
                        populateNotification(pagesURL);
                        // Clears the tag right after starting the request, so further onLoadMore
                        // calls before the reply arrives do not fetch the same page twice.
                        notificationRecycleView.setTag(null);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Forwards a Uri to the host through mListener, but only while a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Drops the reference to the host listener when the fragment leaves its activity, so
     * onButtonPressed does nothing after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Looks up the three views that the rest of the class uses. It depends on rootView already
     * being inflated.
     */
    private void initViews() {
        notificationRecycleView = (RecyclerView) rootView.findViewById(R.id.notificationRecycleView);
        countTextView = (TextView) rootView.findViewById(R.id.countTextView);
        progressSpinner = (ProgressBar) rootView.findViewById(R.id.progressSpinner);
    }

    /**
     * Fetches one page of notifications from the given address with an empty parameter object. The
     * reply comes back as GET_NOTIFICATIONS, where its entries are appended to the list. onResume
     * calls it for the first page and the scroll listener for later pages.
     */
    private void populateNotification(String URL) {
        try {
            // A new handler is built for each request. The second constructor argument differs
            // from sendLeadTransfer, which passes true.
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(URL);
            JSONObject params = new JSONObject();

            request.setParams(params);
            // The response type is how processResponse tells this page load apart from the counter
            // refresh, which fetches the same endpoint but only updates the total.
            request.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS);

            handler.execute(request);
            // Shown only after execute returns without throwing. If building the request throws,
            // the error is logged and the spinner stays as it was.
            progressSpinner.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // Errors while building or starting the request are only logged. No page is loaded,
            // and the RecyclerView tag has already been cleared by the scroll listener, so that
            // page is not requested again until onResume reloads.
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Asks the server for the current notification total without changing the list. Tap handlers
     * call it after removing informational rows so that the badge and count text follow the
     * server.
     */
    public void updateNotificationCounter() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Fetches the same first-page endpoint that onResume loads. Only the response type
            // below keeps processResponse from appending its entries a second time.
            request.setUrl("https://www.crm-backend.example/notifications/android");
            JSONObject params = new JSONObject();

            request.setParams(params);
            // GET_NOTIFICATIONS_UPDATE_COUNTER tells processResponse to read only the total and
            // the current list size.
            request.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS_UPDATE_COUNTER);

            handler.execute(request);
            progressSpinner.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Receives every WebHandler reply. It returns at once when the fragment has no activity,
     * because the handlers cast getActivity to MainActivity and update views. Otherwise it hides
     * the spinner and, when the response is not an error, switches on the response type. Replies
     * flagged as errors only hide the spinner. An IllegalStateException, for example from
     * getString or getResources after the fragment has left its host, is logged and ends handling
     * of that reply.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (this.getActivity() != null) {
            try {
                // Hidden for every reply type, including mark-read and transfer replies that never
                // showed the spinner.
                progressSpinner.setVisibility(View.GONE);
                if (!response.isError()) {
                    switch (response.getResponseType()) {

                        // Handles a notification page. It reads the total and the next page
                        // address, then parses each entry into a NotificationModel according to
                        // its alert type, drops follow-up entries whose lead is not open, appends
                        // the rest, and notifies the adapter once at the end of the page.
                        case GET_NOTIFICATIONS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // The status is read with a null default, so a reply without a
                                // status key changes nothing. "error" shows a toast and "1"
                                // continues; any other value is ignored.
                                String status = obj.optString(RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Stays 0 when the data object has no total key. The count
                                        // text then reads "Showing N of 0".
                                        int total = 0;
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_NOTIFICATION.data.name())) {
                                            JSONObject obj2 = obj.getJSONObject(RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(obj2, RES_NOTIFICATION.total.name())) {
                                                // Pushes the server total to the badge in
                                                // MainActivity each time a page arrives, so paging
                                                // also keeps the badge current.
                                                total = obj2.getInt(RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            }

                                            if (HelperFunction.hasJSON(obj2, RES_LEAD_LISTING.next_page_url.name())) {
                                                // Stores the next page address for the scroll
                                                // listener. When the reply has no next_page_url key,
                                                // the tag stays null after the listener cleared it,
                                                // so paging stops.
                                                notificationRecycleView.setTag(obj2.getString(RES_LEAD_LISTING.next_page_url.name()));
                                            }

                                            if (obj2 != null && HelperFunction.hasJSON(obj2, RES_NOTIFICATION.data.name())) {
                                                // The entries of this page sit in a nested data
                                                // array inside the outer data object.
                                                JSONArray dataJsonArray = obj2.getJSONArray(RES_NOTIFICATION.data.name());
                                                // An empty array leaves the list untouched and the
                                                // adapter is not notified. After onResume's clear,
                                                // the old rows can therefore stay on screen until
                                                // some other change redraws the list.
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {

                                                    if (notificationArrayList == null)
                                                        notificationArrayList = new ArrayList<>();

                                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonArray != null) {
                                                            // A fresh model for each entry. It is only added to
                                                            // the list after the follow-up filter near the end
                                                            // of the loop body keeps it.
                                                            NotificationModel notificationModel = new NotificationModel();

                                                            // Id, alert type and title are read for every entry
                                                            // before the type branches, so even types without
                                                            // their own branch carry these three fields.
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.id.name())) {
                                                                notificationModel.setNotificationid(dataJsonObject.getString(RES_NOTIFICATION.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.alert_type.name())) {
                                                                notificationModel.setAlertType(dataJsonObject.getString(RES_NOTIFICATION.alert_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.notif_title.name())) {
                                                                notificationModel.setNotificationTitle(dataJsonObject.getString(RES_NOTIFICATION.notif_title.name()));
                                                            }
                                                            // The discount approval, delivery approval and
                                                            // booking cancellation types share one parser that
                                                            // fills a DiscountApprovalModel from the entry's
                                                            // info object. The tap handler reads the lead id and
                                                            // lead state from this model.
                                                            if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase("discountapproval")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("discountapprovalresponse")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovalnormal")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovalresponse")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("bookingcancelrequest")
                                                                    || notificationModel.getAlertType().equalsIgnoreCase("bookingcancelresponse")) {
                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.info.name())) {
                                                                    // The raw info object is kept on the model as well
                                                                    // as being parsed field by field below.
                                                                    notificationModel.setInfoJSON(dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name()));
                                                                    JSONObject infoJson = dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name());
                                                                    // The model is created before any key is checked and
                                                                    // is stored on the notification at the end of this
                                                                    // block, even if the info object yields no fields at
                                                                    // all.
                                                                    DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                                                    if (infoJson != null) {
                                                                        // Every key is copied only when hasJSON finds it, so
                                                                        // a missing key leaves the model's own default.
                                                                        // getInt and getDouble throw JSONException for a
                                                                        // value that cannot be converted, and that exception
                                                                        // ends parsing of the whole page at the catch after
                                                                        // the GET_NOTIFICATIONS block.
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.id.name())) {
                                                                            discountApprovalModel.setId(infoJson.getInt(RES_DISCOUNT_APPROVAL.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.lead_id.name())) {
                                                                            // This lead id is what the discount tap handler uses
                                                                            // to open the booking or delivery screen. For
                                                                            // delivery types it may be replaced later by
                                                                            // delivery.lead.id.
                                                                            discountApprovalModel.setLeadID(infoJson.getInt(RES_DISCOUNT_APPROVAL.lead_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.discount_cap.name())) {
                                                                            discountApprovalModel.setDiscountCap(infoJson.getDouble(RES_DISCOUNT_APPROVAL.discount_cap.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.discount_given.name())) {
                                                                            discountApprovalModel.setDiscountGiven(infoJson.getDouble(RES_DISCOUNT_APPROVAL.discount_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.discount_reason.name())) {
                                                                            discountApprovalModel.setDiscountReason(infoJson.getString(RES_DISCOUNT_APPROVAL.discount_reason.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.offer_change_reason.name())) {
                                                                            discountApprovalModel.setOfferChangeReason(infoJson.getString(RES_DISCOUNT_APPROVAL.offer_change_reason.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.variant_id.name())) {
                                                                            discountApprovalModel.setVariantID(infoJson.getInt(RES_DISCOUNT_APPROVAL.variant_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.sent_from.name())) {
                                                                            discountApprovalModel.setSentFrom(infoJson.getInt(RES_DISCOUNT_APPROVAL.sent_from.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.sent_to.name())) {
                                                                            discountApprovalModel.setSentTo(infoJson.getInt(RES_DISCOUNT_APPROVAL.sent_to.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.notification_status.name())) {
                                                                            discountApprovalModel.setNotificationStatus(infoJson.getInt(RES_DISCOUNT_APPROVAL.notification_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                                            discountApprovalModel.setApprovalStatus(infoJson.getInt(RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.request_response.name())) {
                                                                            discountApprovalModel.setRequestResponse(infoJson.getString(RES_DISCOUNT_APPROVAL.request_response.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.created_at.name())) {
                                                                            discountApprovalModel.setCreatedAt(infoJson.getString(RES_DISCOUNT_APPROVAL.created_at.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.updated_at.name())) {
                                                                            discountApprovalModel.setUpdatedAt(infoJson.getString(RES_DISCOUNT_APPROVAL.updated_at.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.deleted_at.name())) {
                                                                            discountApprovalModel.setDeletedAt(infoJson.getString(RES_DISCOUNT_APPROVAL.deleted_at.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.sender.name())) {
                                                                            // Sender and receiver names come from nested
                                                                            // objects. Each name is set only when its key is
                                                                            // present in that object.
                                                                            JSONObject senderJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.sender.name());
                                                                            if (senderJson != null) {
                                                                                if (HelperFunction.hasJSON(senderJson, RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    discountApprovalModel.setSenderFirstName(senderJson.getString(RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(senderJson, RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    discountApprovalModel.setSenderLastName(senderJson.getString(RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.receiver.name())) {
                                                                            JSONObject receiverJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.receiver.name());
                                                                            if (receiverJson != null) {
                                                                                if (HelperFunction.hasJSON(receiverJson, RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    discountApprovalModel.setReceiverFirstName(receiverJson.getString(RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(receiverJson, RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    discountApprovalModel.setReceiverLastName(receiverJson.getString(RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                            // Variant engine type and name from info.variant.
                                                                            // The lead.primaryvariant block below writes the
                                                                            // same two fields and runs later, so when both
                                                                            // objects are present the primary variant values
                                                                            // win.
                                                                            JSONObject variantJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.variant.name());
                                                                            if (variantJson != null) {
                                                                                if (HelperFunction.hasJSON(variantJson, RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                    discountApprovalModel.setVariantEngineType(variantJson.getString(RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(variantJson, RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                    discountApprovalModel.setVariantName(variantJson.getString(RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            // Reads the lead object nested in info: its workflow
                                                                            // id and state, the primary variant with its product
                                                                            // name, and, for some users, the organisation name.
                                                                            JSONObject leadJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.lead.name());

                                                                            if (leadJson != null) {
                                                                                if (HelperFunction.hasJSON(leadJson, RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                    JSONObject workflowJson = leadJson.getJSONObject(RES_DISCOUNT_APPROVAL.workflow.name());
                                                                                    if (workflowJson != null && HelperFunction.hasJSON(workflowJson, RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                        discountApprovalModel.setWorkflowID(workflowJson.getInt(RES_DISCOUNT_APPROVAL.id.name()));
                                                                                    }
                                                                                    if (workflowJson != null && HelperFunction.hasJSON(workflowJson, RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                        // The lead state that the tap handler maps to Step5
                                                                                        // or Step6. Delivery types may replace it below with
                                                                                        // the state from delivery.lead.workflow.
                                                                                        discountApprovalModel.setLeadState(workflowJson.getString(RES_DISCOUNT_APPROVAL.state.name()));
                                                                                    }
                                                                                }
                                                                                // Written after info.variant, so the engine type and
                                                                                // variant name here replace the ones read from
                                                                                // info.variant when both exist.
                                                                                if (HelperFunction.hasJSON(leadJson, RES_DISCOUNT_APPROVAL.primaryvariant.name())) {
                                                                                    JSONObject variantJson = leadJson.getJSONObject(RES_DISCOUNT_APPROVAL.primaryvariant.name());
                                                                                    if (variantJson != null) {
                                                                                        if (HelperFunction.hasJSON(variantJson, RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                            discountApprovalModel.setVariantEngineType(variantJson.getString(RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(variantJson, RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                            discountApprovalModel.setVariantName(variantJson.getString(RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(variantJson, RES_DISCOUNT_APPROVAL.product.name())) {
                                                                                            JSONObject productJson = variantJson.getJSONObject(RES_DISCOUNT_APPROVAL.product.name());
                                                                                            if (productJson != null && HelperFunction.hasJSON(productJson, RES_DISCOUNT_APPROVAL.name.name())) {
                                                                                                discountApprovalModel.setModelName(productJson.getString(RES_DISCOUNT_APPROVAL.name.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }

                                                                            // The organisation name is read only for users whose
                                                                            // type is not the sales consultant string, and only
                                                                            // for the "discountapproval" type. The organization
                                                                            // key is fetched with getJSONObject without a
                                                                            // hasJSON check, so it must be present in that case.
                                                                            // Otherwise a JSONException ends parsing of the rest
                                                                            // of the page at the outer catch.
                                                                            if (!SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getString(R.string.sales_consultant))
                                                                                    && notificationModel.getAlertType().equalsIgnoreCase("discountapproval")
                                                                                    && leadJson != null) {

                                                                                JSONObject organisationJsonObject = leadJson.getJSONObject(RES_DISCOUNT_APPROVAL.organization.name());
                                                                                if (organisationJsonObject != null && HelperFunction.hasJSON(organisationJsonObject, RES_DISCOUNT_APPROVAL.name.name())) {
                                                                                    discountApprovalModel.setOrganisationName(organisationJsonObject.getString(RES_DISCOUNT_APPROVAL.name.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        // For the three delivery types, values from
                                                                        // info.delivery.lead replace those from info.lead
                                                                        // because this block runs later. For example, if
                                                                        // info.lead carries a workflow state "bpr" and
                                                                        // delivery.lead.workflow carries "dpr", the row ends
                                                                        // with "dpr" and its tap opens the delivery screen.
                                                                        if ((notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovalnormal")
                                                                                || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")
                                                                                || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovalresponse"))
                                                                                && HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.delivery.name())) {
                                                                            JSONObject deliveryJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.delivery.name());
                                                                            if (deliveryJson != null) {
                                                                                if (HelperFunction.hasJSON(deliveryJson, RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                                    JSONObject leadJson = deliveryJson.getJSONObject(RES_DISCOUNT_APPROVAL.lead.name());
                                                                                    if (leadJson != null) {
                                                                                        if (HelperFunction.hasJSON(leadJson, RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                            JSONObject workflowJson = leadJson.getJSONObject(RES_DISCOUNT_APPROVAL.workflow.name());

                                                                                            if (workflowJson != null && HelperFunction.hasJSON(workflowJson, RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                                discountApprovalModel.setWorkflowID(workflowJson.getInt(RES_DISCOUNT_APPROVAL.id.name()));
                                                                                            }
                                                                                            if (workflowJson != null && HelperFunction.hasJSON(workflowJson, RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                                discountApprovalModel.setLeadState(workflowJson.getString(RES_DISCOUNT_APPROVAL.state.name()));
                                                                                            }
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(leadJson, RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                            // The lead id from delivery.lead replaces the
                                                                                            // earlier info.lead_id. A row whose two ids differ
                                                                                            // is routed with this one.
                                                                                            discountApprovalModel.setLeadID(leadJson.getInt(RES_DISCOUNT_APPROVAL.id.name()));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // For non-consultant users and the two delivery
                                                                        // request types, the organisation comes from
                                                                        // delivery.lead. The lead and organization objects
                                                                        // are fetched without hasJSON checks, so both keys
                                                                        // must be present here or parsing of the page stops
                                                                        // at the outer catch.
                                                                        if (!SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getString(R.string.sales_consultant)) && (notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovalnormal")
                                                                                || notificationModel.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval")) && HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.delivery.name())) {
                                                                            JSONObject deliveryJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.delivery.name());
                                                                            if (deliveryJson != null) {
                                                                                JSONObject leadJsonObject = deliveryJson.getJSONObject(RES_DISCOUNT_APPROVAL.lead.name());
                                                                                if (leadJsonObject != null) {
                                                                                    JSONObject organisationJsonObject = leadJsonObject.getJSONObject(RES_DISCOUNT_APPROVAL.organization.name());
                                                                                    if (organisationJsonObject != null && HelperFunction.hasJSON(organisationJsonObject, RES_DISCOUNT_APPROVAL.name.name())) {
                                                                                        discountApprovalModel.setOrganisationName(organisationJsonObject.getString(RES_DISCOUNT_APPROVAL.name.name()));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // Scans lead.booking.booking_reasons for
                                                                        // cancellation reasons. A reason_type of
                                                                        // SC_BOOKING_CANCELLED sets the cancellation reason
                                                                        // and amount; SM_BOOKING_CANCELLED sets the rejected
                                                                        // reason. When several entries share a type, the
                                                                        // last one in the array wins because each match
                                                                        // overwrites the field.
                                                                        if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.lead.name());
                                                                            if (leadJson != null) {
                                                                                if (HelperFunction.hasJSON(leadJson, RES_DISCOUNT_APPROVAL.booking.name())) {
                                                                                    JSONObject leadBookingJson = leadJson.getJSONObject(RES_DISCOUNT_APPROVAL.booking.name());
                                                                                    if (leadBookingJson != null && HelperFunction.hasJSON(leadBookingJson, RES_LEAD_DETAIL.booking_reasons.name())) {
                                                                                        JSONArray reasonJSONArray = leadBookingJson.getJSONArray(RES_LEAD_DETAIL.booking_reasons.name());
                                                                                        if (reasonJSONArray != null && reasonJSONArray.length() > 0) {
                                                                                            for (int j = 0; j < reasonJSONArray.length(); j++) {
                                                                                                JSONObject reasonJsonObject = reasonJSONArray.getJSONObject(j);
                                                                                                if (reasonJsonObject != null && HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.reason_type.name())) {
                                                                                                    String reasonType = reasonJsonObject.getString(RES_LEAD_DETAIL.reason_type.name());
                                                                                                    if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SC_BOOKING_CANCELLED")) {

                                                                                                        if (HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.reason.name())) {
                                                                                                            String reason = reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name());
                                                                                                            // When the reason equals the "others" string
                                                                                                            // resource (ignoring case), the free text is
                                                                                                            // appended in parentheses. For example, other_reason
                                                                                                            // "price" gives the reason followed by "(price)".
                                                                                                            // With no other_reason key the text ends in "()".
                                                                                                            if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                String OtherReason = "";
                                                                                                                if (HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                    OtherReason = reasonJsonObject.getString(RES_LEAD_DETAIL.other_reason.name());
                                                                                                                }
                                                                                                                discountApprovalModel.setBookingCancellationReason(reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name()) + "(" + OtherReason + ")");
                                                                                                            } else {
                                                                                                                discountApprovalModel.setBookingCancellationReason(reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name()));
                                                                                                            }
                                                                                                        }
                                                                                                        if (HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.booking_cancel_amount.name())) {
                                                                                                            // The amount is kept as a string exactly as the JSON
                                                                                                            // gives it, with no numeric parsing.
                                                                                                            discountApprovalModel.setBookingCancellationAmount(reasonJsonObject.getString(RES_LEAD_DETAIL.booking_cancel_amount.name()));
                                                                                                        }
                                                                                                    }

                                                                                                    if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SM_BOOKING_CANCELLED")) {
                                                                                                        if (HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.reason.name())) {
                                                                                                            String reason = reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name());
                                                                                                            // Same "others" rule as for the consultant reason,
                                                                                                            // applied to the rejected reason instead.
                                                                                                            if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                String OtherReason = "";
                                                                                                                if (HelperFunction.hasJSON(reasonJsonObject, RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                    OtherReason = reasonJsonObject.getString(RES_LEAD_DETAIL.other_reason.name());
                                                                                                                }
                                                                                                                discountApprovalModel.setBookingCancellationRejectedReason(reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name()) + "(" + OtherReason + ")");
                                                                                                            } else {
                                                                                                                discountApprovalModel.setBookingCancellationRejectedReason(reasonJsonObject.getString(RES_LEAD_DETAIL.reason.name()));
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }

                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Copies the lead's salutation and names into a
                                                                                // LeadListingModel for discount rows. The model is
                                                                                // attached only when the lead object is non-null, so
                                                                                // some discount rows have no LeadListingModel.
                                                                                if (HelperFunction.hasJSON(infoJson, RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                                    JSONObject leadinfoJson = infoJson.getJSONObject(RES_DISCOUNT_APPROVAL.lead.name());
                                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                                    if (leadinfoJson != null) {
                                                                                        if (HelperFunction.hasJSON(leadinfoJson, RES_LEAD_LISTING.salutation.name())) {
                                                                                            leadListingModel.setSalutation(leadinfoJson.getString(RES_LEAD_LISTING.salutation.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(leadinfoJson, RES_LEAD_LISTING.first_name.name())) {
                                                                                            leadListingModel.setFirstName(leadinfoJson.getString(RES_LEAD_LISTING.first_name.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(leadinfoJson, RES_LEAD_LISTING.last_name.name())) {
                                                                                            leadListingModel.setLastName(leadinfoJson.getString(RES_LEAD_LISTING.last_name.name()));
                                                                                        }
                                                                                        notificationModel.setLeadListingModel(leadListingModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // The discount model is stored only when the entry
                                                                    // had an info key. Rows without one have no
                                                                    // DiscountApprovalModel.
                                                                    notificationModel.setDiscountApprovalModel(discountApprovalModel);
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase("leadreassigned") || notificationModel.getAlertType().equalsIgnoreCase("lead_transfer")) {
                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.info.name())) {
                                                                    notificationModel.setInfoJSON(dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name()));
                                                                    JSONObject infoJson = dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name());
                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                    // Defaults to 0 when primary_variant_id is absent.
                                                                    // The first variant loop below then matches only a
                                                                    // variant whose id is 0, and the second loop lists
                                                                    // every other variant in array order.
                                                                    int primaryVariantID = 0;
                                                                    if (infoJson != null) {
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(infoJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(infoJson.getString(RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(infoJson.getString(RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(infoJson.getString(RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(infoJson.getString(RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(infoJson.getString(RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(infoJson.getString(RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(infoJson.getString(RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(infoJson.getInt(RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(infoJson.getInt(RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(infoJson.getInt(RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_state.name())) {
                                                                            // lead_state goes to the lead status field, while
                                                                            // state goes to the lead state field. The workflow
                                                                            // block below may replace the lead state again.
                                                                            leadListingModel.setLeadStatus(infoJson.getString(RES_LEAD_LISTING.lead_state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                            primaryVariantID = infoJson.getInt(RES_LEAD_LISTING.primary_variant_id.name());
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.state.name())) {
                                                                            leadListingModel.setLeadState(infoJson.getString(RES_LEAD_LISTING.state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.creator.name())) {
                                                                            // The creator becomes the row's
                                                                            // SalesCounsultantModel. Its id is the assignedTo
                                                                            // value that the accept and reject handlers pass to
                                                                            // sendLeadTransfer, which sends nothing when that id
                                                                            // is not positive.
                                                                            JSONObject creatorJson = infoJson.getJSONObject(RES_LEAD_LISTING.creator.name());
                                                                            if (creatorJson != null) {
                                                                                SalesCounsultantModel salesCounsultantModel = new SalesCounsultantModel();
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.id.name())) {
                                                                                    salesCounsultantModel.setId(creatorJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.first_name.name())) {
                                                                                    salesCounsultantModel.setFirstName(creatorJson.getString((RES_LEAD_LISTING.first_name.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.last_name.name())) {
                                                                                    salesCounsultantModel.setLastName(creatorJson.getString((RES_LEAD_LISTING.last_name.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.type.name())) {
                                                                                    salesCounsultantModel.setType(creatorJson.getInt(RES_LEAD_LISTING.type.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.dob.name())) {
                                                                                    salesCounsultantModel.setDob(creatorJson.getString(RES_LEAD_LISTING.dob.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.phone.name())) {
                                                                                    salesCounsultantModel.setPhone(creatorJson.getString(RES_LEAD_LISTING.phone.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.status.name())) {
                                                                                    salesCounsultantModel.setStatus(creatorJson.getString((RES_LEAD_LISTING.status.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.username.name())) {
                                                                                    salesCounsultantModel.setUserName(creatorJson.getString(RES_LEAD_LISTING.username.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.employeeid.name())) {
                                                                                    salesCounsultantModel.setEmployeeId(creatorJson.getString(RES_LEAD_LISTING.employeeid.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.gender.name())) {
                                                                                    salesCounsultantModel.setGender(creatorJson.getString(RES_LEAD_LISTING.gender.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.organization.name())) {
                                                                                    salesCounsultantModel.setOrganization(creatorJson.getInt(RES_LEAD_LISTING.organization.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.reportsto.name())) {
                                                                                    salesCounsultantModel.setReportsTo((creatorJson.getString(RES_LEAD_LISTING.reportsto.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.add_id.name())) {
                                                                                    salesCounsultantModel.setAddId(creatorJson.getString(RES_LEAD_LISTING.add_id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.app_id_status.name())) {
                                                                                    salesCounsultantModel.setAppIdStatus(creatorJson.getInt(RES_LEAD_LISTING.app_id_status.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.updated_on.name())) {
                                                                                    salesCounsultantModel.setUpdatedOn(creatorJson.getString(RES_LEAD_LISTING.updated_on.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.created_on.name())) {
                                                                                    salesCounsultantModel.setCreatedOn(creatorJson.getString(RES_LEAD_LISTING.created_on.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.deleted_at.name())) {
                                                                                    salesCounsultantModel.setDeletedAt(creatorJson.getString(RES_LEAD_LISTING.deleted_at.name()));
                                                                                }
                                                                                leadListingModel.setSalesCounsultantModel(salesCounsultantModel);
                                                                            }
                                                                        }
                                                                        // From workflow.action, each entry with status 1
                                                                        // sets the follow-up type and date. A later status-1
                                                                        // entry overwrites an earlier one, so the last
                                                                        // active action in the array wins.
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.workflow.name())) {
                                                                            JSONObject workflowJson = infoJson.getJSONObject(RES_LEAD_LISTING.workflow.name());
                                                                            if (workflowJson != null) {
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.action.name())) {
                                                                                    JSONArray actionArray = workflowJson.getJSONArray(RES_LEAD_LISTING.action.name());
                                                                                    if (actionArray != null && actionArray.length() > 0) {
                                                                                        for (int j = 0; j < actionArray.length(); j++) {
                                                                                            JSONObject actionJson = actionArray.getJSONObject(j);
                                                                                            if (actionArray != null && HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.status.name()) && actionJson.getInt(RES_LEAD_LISTING.status.name()) == 1) {
                                                                                                if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.action.name())) {
                                                                                                    leadListingModel.setFollowupType(actionJson.getString(RES_LEAD_LISTING.action.name()));
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.due_date.name()) && actionJson.getString(RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                                    // Keeps only the text before the first run of
                                                                                                    // whitespace. A date followed by a time keeps the
                                                                                                    // date part; a value that begins with whitespace
                                                                                                    // yields an empty first token.
                                                                                                    String split[] = actionJson.getString(RES_LEAD_LISTING.due_date.name()).split("\\s+");
                                                                                                    leadListingModel.setFollowupDateTime(split[0]);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.state.name())) {
                                                                                    // The workflow state replaces the top-level state
                                                                                    // read above, so the workflow value is the one
                                                                                    // showPopUp switches on.
                                                                                    leadListingModel.setLeadState(workflowJson.getString(RES_LEAD_LISTING.state.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_remarks.name())) {
                                                                                    leadListingModel.setLostReason(workflowJson.getString(RES_LEAD_LISTING.lost_remarks.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.closed_reason.name())) {
                                                                                    leadListingModel.setClosedReason(workflowJson.getString(RES_LEAD_LISTING.closed_reason.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_to.name())) {
                                                                                    leadListingModel.setLostTo(workflowJson.getString(RES_LEAD_LISTING.lost_to.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        // Only the first non-null phone entry is used,
                                                                        // because of the break. Its number is what the
                                                                        // popup's call item dials.
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.phone_numbers.name())) {
                                                                            JSONArray phoneJSONArray = infoJson.getJSONArray(RES_LEAD_LISTING.phone_numbers.name());
                                                                            if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                                                for (int j = 0; j < phoneJSONArray.length(); j++) {
                                                                                    JSONObject phoneJSONData = phoneJSONArray.getJSONObject(j);
                                                                                    if (phoneJSONData != null) {
                                                                                        if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_type.name())) {
                                                                                            leadListingModel.setPhoneType(phoneJSONData.getString(RES_LEAD_LISTING.phone_type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_number.name())) {
                                                                                            leadListingModel.setPhoneNumber(phoneJSONData.getString(RES_LEAD_LISTING.phone_number.name()));
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                        // Becomes true once a product image has been stored,
                                                                        // so the car image comes from the first product with
                                                                        // an image. The primary variant is checked first.
                                                                        boolean flag = false;
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.interestedvariant.name())) {
                                                                            JSONArray interestedVariantArray = infoJson.getJSONArray(RES_LEAD_LISTING.interestedvariant.name());
                                                                            if (interestedVariantArray != null && interestedVariantArray.length() > 0) {
                                                                                String carName = "";

                                                                                // The primary variant goes first, then the other interested variants
                                                                                for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                    JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                    // Takes only the first variant whose id equals the
                                                                                    // primary id. For example, with primary id 5 and
                                                                                    // variants [id 3 "P" "V3", id 5 "Q" "V5"], this loop
                                                                                    // adds "Q V5, ".
                                                                                    if (variantJSON != null && HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) == primaryVariantID) {
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                            JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                            if (productJSON != null) {
                                                                                                if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                    JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                    if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                    }
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                    carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                }
                                                                                                if (!flag) {
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                        leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                        flag = true;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                            carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                                // Appends every variant whose id differs from the
                                                                                // primary one, in array order. Continuing the
                                                                                // example, it adds "P V3, ", giving "Q V5, P V3, ".
                                                                                // Variants without an id key are skipped by both
                                                                                // loops.
                                                                                for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                    JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                    if (variantJSON != null) {
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) != primaryVariantID) {
                                                                                            if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                                JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                                if (productJSON != null) {
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                        if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                        }
                                                                                                    }
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                        carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                    }
                                                                                                    if (!flag) {
                                                                                                        if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                            leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                            flag = true;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                                carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Removes a single trailing ", " at the very end,
                                                                                // turning "Q V5, P V3, " into "Q V5, P V3".
                                                                                carName = carName.replaceAll(", $", "");
                                                                                leadListingModel.setCarName(carName);
                                                                            }
                                                                        }
                                                                    }
                                                                    // The LeadListingModel is attached whenever the
                                                                    // entry had an info key, even if it ends up with no
                                                                    // fields set.
                                                                    notificationModel.setLeadListingModel(leadListingModel);
                                                                }
                                                            } else if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase("followup")) {


                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.lead_info.name())) {
                                                                    notificationModel.setInfoJSON(dataJsonObject.getJSONObject(RES_NOTIFICATION.lead_info.name()));
                                                                    JSONObject infoJson = dataJsonObject.getJSONObject(RES_NOTIFICATION.lead_info.name());
                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                    // Defaults to 0 if lead_info has no
                                                                    // primary_variant_id key. The variant loops then
                                                                    // treat every variant whose id is not 0 as
                                                                    // secondary.
                                                                    int primaryVariantID = 0;
                                                                    if (infoJson != null) {
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(infoJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(infoJson.getString(RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(infoJson.getString(RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(infoJson.getString(RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(infoJson.getString(RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(infoJson.getString(RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(infoJson.getString(RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(infoJson.getString(RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(infoJson.getInt(RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(infoJson.getInt(RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(infoJson.getInt(RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_state.name())) {
                                                                            leadListingModel.setLeadStatus(infoJson.getString(RES_LEAD_LISTING.lead_state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                            primaryVariantID = infoJson.getInt(RES_LEAD_LISTING.primary_variant_id.name());
                                                                        }

                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.state.name())) {
                                                                            // The top-level state is replaced by workflow.state
                                                                            // when present. That value decides, through the
                                                                            // filter at the end of the loop, whether the
                                                                            // follow-up row is kept.
                                                                            leadListingModel.setLeadState(infoJson.getString(RES_LEAD_LISTING.state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.workflow.name())) {
                                                                            JSONObject workflowJson = infoJson.getJSONObject(RES_LEAD_LISTING.workflow.name());
                                                                            if (workflowJson != null) {
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.action.name())) {
                                                                                    JSONArray actionArray = workflowJson.getJSONArray(RES_LEAD_LISTING.action.name());
                                                                                    if (actionArray != null && actionArray.length() > 0) {
                                                                                        // As in the transfer branch, the last workflow
                                                                                        // action with status 1 sets the follow-up type and
                                                                                        // the date part of its due_date.
                                                                                        for (int j = 0; j < actionArray.length(); j++) {
                                                                                            JSONObject actionJson = actionArray.getJSONObject(j);
                                                                                            if (actionArray != null && HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.status.name()) && actionJson.getInt(RES_LEAD_LISTING.status.name()) == 1) {
                                                                                                if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.action.name())) {
                                                                                                    leadListingModel.setFollowupType(actionJson.getString(RES_LEAD_LISTING.action.name()));
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.due_date.name()) && actionJson.getString(RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                                    String split[] = actionJson.getString(RES_LEAD_LISTING.due_date.name()).split("\\s+");
                                                                                                    leadListingModel.setFollowupDateTime(split[0]);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.state.name())) {
                                                                                    leadListingModel.setLeadState(workflowJson.getString(RES_LEAD_LISTING.state.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_remarks.name())) {
                                                                                    leadListingModel.setLostReason(workflowJson.getString(RES_LEAD_LISTING.lost_remarks.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.closed_reason.name())) {
                                                                                    leadListingModel.setClosedReason(workflowJson.getString(RES_LEAD_LISTING.closed_reason.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_to.name())) {
                                                                                    leadListingModel.setLostTo(workflowJson.getString(RES_LEAD_LISTING.lost_to.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.state.name())) {
                                                                                    leadListingModel.setLeadState(workflowJson.getString(RES_LEAD_LISTING.state.name()));
                                                                                }
                                                                            }
                                                                        }
                                                                        // Only the first non-null phone entry is kept.
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.phone_numbers.name())) {
                                                                            JSONArray phoneJSONArray = infoJson.getJSONArray(RES_LEAD_LISTING.phone_numbers.name());
                                                                            if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                                                for (int j = 0; j < phoneJSONArray.length(); j++) {
                                                                                    JSONObject phoneJSONData = phoneJSONArray.getJSONObject(j);
                                                                                    if (phoneJSONData != null) {
                                                                                        if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_type.name())) {
                                                                                            leadListingModel.setPhoneType(phoneJSONData.getString(RES_LEAD_LISTING.phone_type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_number.name())) {
                                                                                            leadListingModel.setPhoneNumber(phoneJSONData.getString(RES_LEAD_LISTING.phone_number.name()));
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                        boolean flag = false;
                                                                        if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.interestedvariant.name())) {
                                                                            JSONArray interestedVariantArray = infoJson.getJSONArray(RES_LEAD_LISTING.interestedvariant.name());
                                                                            if (interestedVariantArray != null && interestedVariantArray.length() > 0) {
                                                                                String carName = "";

                                                                                // Orders the primary variant first, then the others,
                                                                                // using the same two-loop scheme and the same
                                                                                // first-image rule as the transfer branch.
                                                                                for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                    JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                    if (variantJSON != null && HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) == primaryVariantID) {
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                            JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                            if (productJSON != null) {
                                                                                                if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                    JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                    if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                    }
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                    carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                }
                                                                                                if (!flag) {
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                        leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                        flag = true;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                            carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                                for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                    JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                    if (variantJSON != null) {
                                                                                        if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) != primaryVariantID) {
                                                                                            if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                                JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                                if (productJSON != null) {
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                        if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                        }
                                                                                                    }
                                                                                                    if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                        carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                    }
                                                                                                    if (!flag) {
                                                                                                        if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                            leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                            flag = true;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                                carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Drops the trailing separator left by the last
                                                                                // appended variant.
                                                                                carName = carName.replaceAll(", $", "");
                                                                                leadListingModel.setCarName(carName);
                                                                            }
                                                                        }
                                                                    }
                                                                    // Stored on the notification so that the filter
                                                                    // below can read its lead state.
                                                                    notificationModel.setLeadListingModel(leadListingModel);
                                                                }
                                                                // This is read with optJSONObject outside the
                                                                // hasJSON guard. A follow-up entry without lead_info
                                                                // gives null here, and parsing of the page goes on.
                                                                JSONObject leadinfojson = dataJsonObject.optJSONObject(RES_NOTIFICATION.lead_info.name());
                                                                // Reads the reminder fields from lead_info: the
                                                                // action as reminder type, the due date, the
                                                                // workflow id, and the lead id, salutation, names
                                                                // and car name from workflow.lead.
                                                                if (leadinfojson != null) {
                                                                    if (HelperFunction.hasJSON(leadinfojson, RES_NOTIFICATION.action.name())) {
                                                                        notificationModel.setRemindertype(leadinfojson.getString(RES_NOTIFICATION.action.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadinfojson, RES_NOTIFICATION.due_date.name())) {
                                                                        notificationModel.setDuedate(leadinfojson.getString(RES_NOTIFICATION.due_date.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(leadinfojson, RES_NOTIFICATION.workflow.name())) {
                                                                        JSONObject workflowjson = leadinfojson.getJSONObject(RES_NOTIFICATION.workflow.name());
                                                                        if (workflowjson != null) {
                                                                            if (HelperFunction.hasJSON(workflowjson, RES_NOTIFICATION.id.name())) {
                                                                                notificationModel.setWorkflowid(workflowjson.getString(RES_NOTIFICATION.id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(workflowjson, RES_NOTIFICATION.lead.name())) {
                                                                                JSONObject leadjson = workflowjson.getJSONObject(RES_NOTIFICATION.lead.name());
                                                                                if (leadjson != null) {
                                                                                    if (HelperFunction.hasJSON(leadjson, RES_NOTIFICATION.id.name())) {
                                                                                        // This lead id is the one the follow-up tap handler
                                                                                        // uses. An entry without workflow.lead.id leaves it
                                                                                        // null, and tapping the row then shows the "leadid
                                                                                        // is null" toast.
                                                                                        notificationModel.setLeadid(leadjson.getString(RES_NOTIFICATION.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadjson, RES_NOTIFICATION.salutation.name())) {
                                                                                        notificationModel.setLeadsalutation(leadjson.getString(RES_NOTIFICATION.salutation.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadjson, RES_NOTIFICATION.first_name.name())) {
                                                                                        notificationModel.setLeadfirstname(leadjson.getString(RES_NOTIFICATION.first_name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadjson, RES_NOTIFICATION.last_name.name())) {
                                                                                        notificationModel.setLeadlasttname(leadjson.getString(RES_NOTIFICATION.last_name.name()));
                                                                                    }

                                                                                    if (HelperFunction.hasJSON(leadjson, RES_NOTIFICATION.interestedvariant.name())) {
                                                                                        JSONArray interestedvariantarray = leadjson.getJSONArray(RES_NOTIFICATION.interestedvariant.name());
                                                                                        if (interestedvariantarray != null && interestedvariantarray.length() > 0) {
                                                                                            String carName = "";
                                                                                            // Unlike the lead model's car name, this one lists
                                                                                            // the variants in plain array order with no
                                                                                            // primary-first ordering, and its result goes to the
                                                                                            // notification's own car name field.
                                                                                            for (int j = 0; j < interestedvariantarray.length(); j++) {
                                                                                                JSONObject variantjson = interestedvariantarray.getJSONObject(j);
                                                                                                if (variantjson != null) {
                                                                                                    if (HelperFunction.hasJSON(variantjson, RES_NOTIFICATION.product.name())) {
                                                                                                        JSONObject productJSON = variantjson.getJSONObject(RES_NOTIFICATION.product.name());
                                                                                                        if (productJSON != null) {
                                                                                                            if (HelperFunction.hasJSON(productJSON, RES_NOTIFICATION.name.name())) {
                                                                                                                carName += productJSON.getString(RES_NOTIFICATION.name.name()) + " ";
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    if (HelperFunction.hasJSON(variantjson, RES_NOTIFICATION.variant.name())) {
                                                                                                        carName += variantjson.getString(RES_NOTIFICATION.variant.name()) + ", ";
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Removes the final ", " separator, as in the other
                                                                                            // branches.
                                                                                            carName = carName.replaceAll(", $", "");
                                                                                            notificationModel.setCarname(carName);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase(RES_NOTIFICATION.pending_lead_transfer.toString()) || notificationModel.getAlertType().equalsIgnoreCase(RES_NOTIFICATION.lead_transfer_response.toString())) {
                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.notif_body.name())) {
                                                                    notificationModel.setNotificationBody(dataJsonObject.getString(RES_NOTIFICATION.notif_body.name()));
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase(RES_NOTIFICATION.sm_lead_transfer.toString())) {
                                                                // The title was already read for every entry above,
                                                                // so for this type the same value is simply read
                                                                // again.
                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.notif_title.name())) {
                                                                    notificationModel.setNotificationTitle(dataJsonObject.getString(RES_NOTIFICATION.notif_title.name()));
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase("lead_lost_approval")) {
                                                                if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.info.name())) {
                                                                    notificationModel.setInfoJSON(dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name()));
                                                                    JSONObject approvalInfoJson = dataJsonObject.getJSONObject(RES_NOTIFICATION.info.name());
                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                    int primaryVariantID = 0;
                                                                    if (approvalInfoJson != null) {
                                                                        if (HelperFunction.hasJSON(approvalInfoJson, RES_LEAD_LISTING.sent_to.name())) {
                                                                            // Stored as a string. showPopUp parses it with
                                                                            // Long.parseLong and compares it with the user id to
                                                                            // decide whether the validate item is shown.
                                                                            leadListingModel.setLeadLostApproverSentTo(approvalInfoJson.getString(RES_LEAD_LISTING.sent_to.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(approvalInfoJson, RES_LEAD_LISTING.lead.name())) {
                                                                            // The nested lead object is parsed with the same
                                                                            // field mapping as the transfer branch. That
                                                                            // includes the creator, workflow, first phone number
                                                                            // and primary-first car name.
                                                                            JSONObject infoJson = approvalInfoJson.getJSONObject(RES_LEAD_LISTING.lead.name());
                                                                            if (infoJson != null) {
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.id.name())) {
                                                                                    leadListingModel.setId(infoJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_source.name())) {
                                                                                    leadListingModel.setLeadSource(infoJson.getString(RES_LEAD_LISTING.lead_source.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.salutation.name())) {
                                                                                    leadListingModel.setSalutation(infoJson.getString(RES_LEAD_LISTING.salutation.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.first_name.name())) {
                                                                                    leadListingModel.setFirstName(infoJson.getString(RES_LEAD_LISTING.first_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.last_name.name())) {
                                                                                    leadListingModel.setLastName(infoJson.getString(RES_LEAD_LISTING.last_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.customer_type.name())) {
                                                                                    leadListingModel.setCustomerType(infoJson.getString(RES_LEAD_LISTING.customer_type.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.profession.name())) {
                                                                                    leadListingModel.setProfession(infoJson.getString(RES_LEAD_LISTING.profession.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.purchase_mode.name())) {
                                                                                    leadListingModel.setPurchaseMode(infoJson.getString(RES_LEAD_LISTING.purchase_mode.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_exchange.name())) {
                                                                                    leadListingModel.setIsExchange(infoJson.getInt(RES_LEAD_LISTING.is_exchange.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                                    leadListingModel.setIsExistingVehicle(infoJson.getInt(RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                                    leadListingModel.setIsTestDriveGiven(infoJson.getInt(RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.lead_state.name())) {
                                                                                    leadListingModel.setLeadStatus(infoJson.getString(RES_LEAD_LISTING.lead_state.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                                    // Defaults to 0 when the lead has no
                                                                                    // primary_variant_id, as in the other branches.
                                                                                    primaryVariantID = infoJson.getInt(RES_LEAD_LISTING.primary_variant_id.name());


                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.state.name())) {
                                                                                    leadListingModel.setLeadState(infoJson.getString(RES_LEAD_LISTING.state.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.creator.name())) {
                                                                                    // The creator's id is what the approve and reject
                                                                                    // buttons pass as assignedTo for this row.
                                                                                    JSONObject creatorJson = infoJson.getJSONObject(RES_LEAD_LISTING.creator.name());
                                                                                    if (creatorJson != null) {
                                                                                        SalesCounsultantModel salesCounsultantModel = new SalesCounsultantModel();
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.id.name())) {
                                                                                            salesCounsultantModel.setId(creatorJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.first_name.name())) {
                                                                                            salesCounsultantModel.setFirstName(creatorJson.getString((RES_LEAD_LISTING.first_name.name())));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.last_name.name())) {
                                                                                            salesCounsultantModel.setLastName(creatorJson.getString((RES_LEAD_LISTING.last_name.name())));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.type.name())) {
                                                                                            salesCounsultantModel.setType(creatorJson.getInt(RES_LEAD_LISTING.type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.dob.name())) {
                                                                                            salesCounsultantModel.setDob(creatorJson.getString(RES_LEAD_LISTING.dob.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.phone.name())) {
                                                                                            salesCounsultantModel.setPhone(creatorJson.getString(RES_LEAD_LISTING.phone.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.status.name())) {
                                                                                            salesCounsultantModel.setStatus(creatorJson.getString((RES_LEAD_LISTING.status.name())));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.username.name())) {
                                                                                            salesCounsultantModel.setUserName(creatorJson.getString(RES_LEAD_LISTING.username.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.employeeid.name())) {
                                                                                            salesCounsultantModel.setEmployeeId(creatorJson.getString(RES_LEAD_LISTING.employeeid.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.gender.name())) {
                                                                                            salesCounsultantModel.setGender(creatorJson.getString(RES_LEAD_LISTING.gender.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.organization.name())) {
                                                                                            salesCounsultantModel.setOrganization(creatorJson.getInt(RES_LEAD_LISTING.organization.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.reportsto.name())) {
                                                                                            salesCounsultantModel.setReportsTo((creatorJson.getString(RES_LEAD_LISTING.reportsto.name())));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.add_id.name())) {
                                                                                            salesCounsultantModel.setAddId(creatorJson.getString(RES_LEAD_LISTING.add_id.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.app_id_status.name())) {
                                                                                            salesCounsultantModel.setAppIdStatus(creatorJson.getInt(RES_LEAD_LISTING.app_id_status.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.updated_on.name())) {
                                                                                            salesCounsultantModel.setUpdatedOn(creatorJson.getString(RES_LEAD_LISTING.updated_on.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.created_on.name())) {
                                                                                            salesCounsultantModel.setCreatedOn(creatorJson.getString(RES_LEAD_LISTING.created_on.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(creatorJson, RES_LEAD_LISTING.deleted_at.name())) {
                                                                                            salesCounsultantModel.setDeletedAt(creatorJson.getString(RES_LEAD_LISTING.deleted_at.name()));
                                                                                        }
                                                                                        leadListingModel.setSalesCounsultantModel(salesCounsultantModel);
                                                                                    }
                                                                                }
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.workflow.name())) {
                                                                                    JSONObject workflowJson = infoJson.getJSONObject(RES_LEAD_LISTING.workflow.name());
                                                                                    if (workflowJson != null) {
                                                                                        if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.action.name())) {
                                                                                            JSONArray actionArray = workflowJson.getJSONArray(RES_LEAD_LISTING.action.name());
                                                                                            if (actionArray != null && actionArray.length() > 0) {
                                                                                                // The last workflow action with status 1 sets the
                                                                                                // follow-up type and date.
                                                                                                for (int j = 0; j < actionArray.length(); j++) {
                                                                                                    JSONObject actionJson = actionArray.getJSONObject(j);
                                                                                                    if (actionArray != null && HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.status.name()) && actionJson.getInt(RES_LEAD_LISTING.status.name()) == 1) {
                                                                                                        if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.action.name())) {
                                                                                                            leadListingModel.setFollowupType(actionJson.getString(RES_LEAD_LISTING.action.name()));
                                                                                                        }
                                                                                                        if (HelperFunction.hasJSON(actionJson, RES_LEAD_LISTING.due_date.name()) && actionJson.getString(RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                                            String split[] = actionJson.getString(RES_LEAD_LISTING.due_date.name()).split("\\s+");
                                                                                                            leadListingModel.setFollowupDateTime(split[0]);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.state.name())) {
                                                                                            leadListingModel.setLeadState(workflowJson.getString(RES_LEAD_LISTING.state.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_remarks.name())) {
                                                                                            leadListingModel.setLostReason(workflowJson.getString(RES_LEAD_LISTING.lost_remarks.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.closed_reason.name())) {
                                                                                            leadListingModel.setClosedReason(workflowJson.getString(RES_LEAD_LISTING.closed_reason.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(workflowJson, RES_LEAD_LISTING.lost_to.name())) {
                                                                                            leadListingModel.setLostTo(workflowJson.getString(RES_LEAD_LISTING.lost_to.name()));
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // Only the first non-null phone entry is used.
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.phone_numbers.name())) {
                                                                                    JSONArray phoneJSONArray = infoJson.getJSONArray(RES_LEAD_LISTING.phone_numbers.name());
                                                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                                                        for (int j = 0; j < phoneJSONArray.length(); j++) {
                                                                                            JSONObject phoneJSONData = phoneJSONArray.getJSONObject(j);
                                                                                            if (phoneJSONData != null) {
                                                                                                if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_type.name())) {
                                                                                                    leadListingModel.setPhoneType(phoneJSONData.getString(RES_LEAD_LISTING.phone_type.name()));
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(phoneJSONData, RES_LEAD_LISTING.phone_number.name())) {
                                                                                                    leadListingModel.setPhoneNumber(phoneJSONData.getString(RES_LEAD_LISTING.phone_number.name()));
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                }
                                                                                boolean flag = false;
                                                                                if (HelperFunction.hasJSON(infoJson, RES_LEAD_LISTING.interestedvariant.name())) {
                                                                                    JSONArray interestedVariantArray = infoJson.getJSONArray(RES_LEAD_LISTING.interestedvariant.name());
                                                                                    if (interestedVariantArray != null && interestedVariantArray.length() > 0) {
                                                                                        String carName = "";

                                                                                        // Primary variant first, then the rest, with the
                                                                                        // first product image kept as the car image.
                                                                                        for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                            JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                            if (variantJSON != null && HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) == primaryVariantID) {
                                                                                                if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                                    JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                                    if (productJSON != null) {
                                                                                                        if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                            JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                            if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                            }
                                                                                                        }
                                                                                                        if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                            carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                        }
                                                                                                        if (!flag) {
                                                                                                            if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                                leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                                flag = true;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                                    carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        }
                                                                                        for (int j = 0; j < interestedVariantArray.length(); j++) {
                                                                                            JSONObject variantJSON = interestedVariantArray.getJSONObject(j);
                                                                                            if (variantJSON != null) {
                                                                                                if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.id.name()) && variantJSON.getInt(RES_LEAD_LISTING.id.name()) != primaryVariantID) {
                                                                                                    if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.product.name())) {
                                                                                                        JSONObject productJSON = variantJSON.getJSONObject(RES_LEAD_LISTING.product.name());
                                                                                                        if (productJSON != null) {
                                                                                                            if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.segment.name())) {
                                                                                                                JSONObject segmentJSON = productJSON.getJSONObject(RES_LEAD_LISTING.segment.name());
                                                                                                                if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, RES_LEAD_LISTING.type.name())) {
                                                                                                                }
                                                                                                            }
                                                                                                            if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.name.name())) {
                                                                                                                carName += productJSON.getString(RES_LEAD_LISTING.name.name()) + " ";
                                                                                                            }
                                                                                                            if (!flag) {
                                                                                                                if (HelperFunction.hasJSON(productJSON, RES_LEAD_LISTING.image.name())) {
                                                                                                                    leadListingModel.setCarImage(productJSON.getString(RES_LEAD_LISTING.image.name()));
                                                                                                                    flag = true;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    if (HelperFunction.hasJSON(variantJSON, RES_LEAD_LISTING.variant.name())) {
                                                                                                        carName += variantJSON.getString(RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // Strips the trailing separator before the name is
                                                                                        // stored.
                                                                                        carName = carName.replaceAll(", $", "");
                                                                                        leadListingModel.setCarName(carName);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(approvalInfoJson, RES_LEAD_LISTING.receiver.name())) {
                                                                            // The receiver id becomes assignedId. In the lpa
                                                                            // case of showPopUp, a sales consultant whose user
                                                                            // id equals it sees the reactivate item.
                                                                            JSONObject receiverJson = approvalInfoJson.getJSONObject(RES_LEAD_LISTING.receiver.name());
                                                                            if (receiverJson != null) {
                                                                                if (HelperFunction.hasJSON(receiverJson, RES_LEAD_LISTING.id.name())) {
                                                                                    leadListingModel.setAssignedId(receiverJson.getInt(RES_LEAD_LISTING.id.name()));
                                                                                }

                                                                            }
                                                                        }
                                                                    }
                                                                    // Attached whenever the entry had an info key.
                                                                    notificationModel.setLeadListingModel(leadListingModel);
                                                                }

                                                            }
                                                            // Keeps action_sent as a raw string. The approve and
                                                            // reject handlers parse it later to find
                                                            // lead_transfer.id.
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.action_sent.name())) {
                                                                notificationModel.setActionSent(dataJsonObject.getString(RES_NOTIFICATION.action_sent.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.created_at.name())) {
                                                                notificationModel.setCreatedAt(dataJsonObject.getString(RES_NOTIFICATION.created_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, RES_NOTIFICATION.alert_type.name())) {
                                                                notificationModel.setAlertType(dataJsonObject.getString(RES_NOTIFICATION.alert_type.name()));
                                                            }

                                                            // Follow-up alerts are only kept while the lead is still in an open state
                                                            if (HelperFunction.checkStringEmpty(notificationModel.getAlertType()) && notificationModel.getAlertType().equalsIgnoreCase("followup")
                                                                    && (notificationModel.getLeadListingModel() == null
                                                                    || !HelperFunction.checkStringEmpty(notificationModel.getLeadListingModel().getLeadState())
                                                                    || !notificationModel.getLeadListingModel().getLeadState().equalsIgnoreCase("EPR")
                                                                    && !notificationModel.getLeadListingModel().getLeadState().equalsIgnoreCase("NONE")
                                                                    && !notificationModel.getLeadListingModel().getLeadState().equalsIgnoreCase("REGISTERED"))) {
                                                                // Follow-up entries are kept only when the lead
                                                                // state equals EPR, NONE or REGISTERED, ignoring
                                                                // case. A missing LeadListingModel or a state that
                                                                // fails checkStringEmpty also drops the entry. For
                                                                // example, "registered" is kept while "BOOKED" is
                                                                // discarded. Dropped entries are never added and do
                                                                // not count towards the list size shown.
                                                                notificationModel = null;
                                                            }
                                                            if (notificationModel != null) {
                                                                // Only entries that survive the filter are appended,
                                                                // so the list can hold fewer rows than the page had
                                                                // entries.
                                                                notificationArrayList.add(notificationModel);
                                                            }
                                                            // Updated after each entry with the running list
                                                            // size and this page's total. With 20 rows kept and
                                                            // a total of 45, it reads "Showing 20 of 45".
                                                            countTextView.setText("Showing " + notificationArrayList.size() + " of " + total);
                                                        }
                                                    }

                                                    // The adapter is built only if it is missing.
                                                    // Normally onCreateView already made one over the
                                                    // same list.
                                                    if (mAdapter == null) {
                                                        mAdapter = new NotificationListAdapter(notificationArrayList, getActivity());
                                                        notificationRecycleView.setAdapter(mAdapter);
                                                    }
                                                    // One notification for the whole page after all
                                                    // entries are appended, rather than one per row.
                                                    mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON error stops parsing at the failing entry. Rows already
                                // appended stay in the list, but the adapter is not notified for
                                // them in this reply.
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Reply to markReadNotification. On status "1" it only redraws the list;
                        // rows are removed only by the tap handlers themselves.
                        case VISIBLE_NOTIFICATION:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Reply to the prospect sheet lookup. On success, HelperFunction builds a
                        // LeadMasterModel from the same response, and
                        // Step1LeadRegistrationFragment opens with the create_lead redirect and
                        // mParam1. On "error", the server's error text is shown when present.
                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        JSONObject leadJSONObject = null;
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.data.name())) {
                                            leadJSONObject = obj.getJSONObject(RES_LEAD_DETAIL.data.name());
                                            LeadMasterModel leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            Fragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                            ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Reply to sendLeadTransfer. Unlike the other cases, failure is signalled
                        // by status "0" rather than "error". Success shows a toast only when the
                        // reply has a data key.
                        case LEAD_TRANSFER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.data.name())) {
                                            HelperFunction.makeToast(getActivity(), "Transfer Status updated successfully.");
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Counter-only reply. It updates the badge and the count text with the
                        // current list size and never touches the list or the paging tag.
                        case GET_NOTIFICATIONS_UPDATE_COUNTER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        int total = 0;
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_NOTIFICATION.data.name())) {
                                            JSONObject obj2 = obj.getJSONObject(RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(obj2, RES_NOTIFICATION.total.name())) {
                                                total = obj2.getInt(RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                // Uses the local list size, which already reflects
                                                // the row the tap handler removed before asking for
                                                // the new total.
                                                countTextView.setText("Showing " + notificationArrayList.size() + " of " + total);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }
            } catch (IllegalStateException ise) {
                // Catches only IllegalStateException. Other runtime exceptions raised while
                // handling a reply are not caught here.
                Log.e(this.getClass().getName(), ise.getMessage(), ise);
            }
        }
    }

    /**
     * Tells the server that one notification was read, sending its id under the ids key. The reply
     * arrives as VISIBLE_NOTIFICATION. No spinner is shown for it, though any reply hides the
     * spinner in processResponse.
     */
    public void markReadNotification(String id) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-backend.example/notifications/android/read");
            JSONObject params = new JSONObject();
            // put can throw JSONException. The catch below logs it, and no request is sent.
            params.put(RES_NOTIFICATION.ids.name(), id);

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);

            handler.execute(request);
        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * This posts accept or reject for a lead transfer. The URL uses leadIdTransfer, which the
     * caller parsed from action_sent, not the leadID argument, so leadID and assignedTo only
     * decide whether the request is sent; a row without a transfer id sends nothing. firstName is
     * not used.
     */
    private void sendLeadTransfer(int leadID, int assignedTo, String firstName, String status) {

        try {
            // Sends only when both ids are positive and a transfer id was found. For example, a
            // row whose creator id is 0 sends nothing, although the caller still removes the row.
            if (leadID > 0 && assignedTo > 0 && leadIdTransfer != null) {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                // Uses the POSTTEST method with name-value pairs set through setParamscheck,
                // rather than the JSON params used by the GET requests in this class.
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                request.setUrl("https://www.crm-backend.example/lead/" + leadIdTransfer + "/transfer");

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The status string is sent as the response value. Only "accept" and "reject" add
                // a reason, so any other value would be sent without one.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.response.name(), status));
                if (status.equalsIgnoreCase("accept")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reason.name(), "Lead accepted by SC"));
                } else if (status.equalsIgnoreCase("reject")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reason.name(), "Lead Rejected by SC"));
                }

                request.setParamscheck(nameValuePairs);
                // The reply is handled in the LEAD_TRANSFER case of processResponse, which shows a
                // toast.
                request.setResponseType(Constants.RESPONSE_TYPE.LEAD_TRANSFER);
                handler.execute(request);
            }

        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Returns true only if CALL_PHONE is already granted. Otherwise it starts the asynchronous
     * permission request and returns false, so the first tap shows the prompt without placing the
     * call. The user has to choose the call item again after granting. The result goes to the
     * activity under the request code Constants.CALL_PHONE.
     */
    private boolean getCallPermission() {
        boolean bResult = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        if (!bResult) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    Constants.CALL_PHONE);
        }
        return bResult;
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer with the number filled
     * in. It needs the CALL_PHONE permission, which is why the call item checks getCallPermission
     * first.
     */
    private void getCallDialer(String phone) {
        Intent dial = new Intent();
        dial.setAction("android.intent.action.CALL");
        dial.setData(Uri.parse("tel:" + phone));
        startActivity(dial);
    }

    /**
     * Builds and shows the options popup for one lead. Item visibility is set first from mParam1
     * and then from the lead state. Because the state switch runs second, its settings override
     * the mParam1 settings for any item both touch. Each navigation item opens its fragment with
     * the lead id as a string.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showPopUp(View v, final int leadID, String leadState, final String phone, String leadLostApproverSentTo, int assignedId) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.callImageButton:

                        // The call is attempted only on devices that report telephony support.
                        // Others get a toast and no permission request.
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            if (getCallPermission()) {
                                getCallDialer(phone);
                            }
                        } else {
                            HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                        }

                        break;

                    case R.id.lostImageButton:
                        // Like most navigation items below, it passes the lead id as a string and
                        // an empty second argument.
                        Fragment lostLeadFragment = LostLeadFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(lostLeadFragment, null, LostLeadFragment.class.getName());
                        break;

                    case R.id.reactivateImageButton:
                        Fragment reactivateFragment = ReactivateFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());
                        break;

                    case R.id.validateImageButton:
                        // Unlike the other items, passes a fixed second argument instead of an
                        // empty one.
                        Fragment latestFollowupFragment = LatestFollowupFragment.newInstance(leadID + "", "26");
                        ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                        break;

                    case R.id.transferLeadImageButton:
                        Fragment saleCounsultantFragment = SalesCounsultantFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(saleCounsultantFragment, null, SalesCounsultantFragment.class.getName());
                        break;

                    case R.id.closedImageButton:
                        Fragment closedLeadFragment = ClosedLeadFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(closedLeadFragment, null, ClosedLeadFragment.class.getName());
                        break;

                    case R.id.followupHistoryImageButton:
                        Fragment recentFollowUpFragment = RecentFollowUpFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(recentFollowUpFragment, null, RecentFollowUpFragment.class.getName());
                        break;

                    case R.id.bookingCancellationImageButton:
                        Fragment bookingCancellationFragment = BookingCancellationFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(bookingCancellationFragment, null, BookingCancellationFragment.class.getName());
                        break;

                    case R.id.inactiveBookingImageButton:
                        Fragment inactiveBookingFragment = InactiveBookingFragment.newInstance(leadID + "", "");
                        ((MainActivity) getActivity()).loadChildFragment(inactiveBookingFragment, null, InactiveBookingFragment.class.getName());
                        break;

                }

                // Reports the click as not consumed in every case. The chosen action has already
                // run in the switch above.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        // Every id used with findItem below must exist in menu_popup. findItem returns null for an
        // id that is not in the menu, and calling setVisible on that null would throw.
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        Menu menu = popup.getMenu();
        // These mParam1 values set a first pass of visibility. The leadState switch below then
        // overrides reactivate, validate, test drive, ceremony picture and receipts for every
        // state, so here only items the state switch leaves alone keep their effect, such as
        // hiding the call item for "13".
        if (HelperFunction.checkStringEmpty(mParam1)) {
            switch (mParam1) {
                case "7":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;

                case "13":
                    menu.findItem(R.id.callImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    break;

                case "15":
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    break;

                case "16":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    break;

                case "17":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    break;

                case "18":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
            }
        }

        // leadState must be non-null, since toLowerCase is called on it directly. It comes from
        // the LeadListingModel parsed for the row, which takes the workflow state over the
        // top-level state when both exist.
        switch (leadState.toLowerCase()) {

            // Registered leads can be transferred and test-driven, but not reactivated or
            // validated.
            case "registered":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            // Lost and closed leads show only reactivate among the items this switch controls.
            case "lost":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "closed":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            // For leads in the lpa state, reactivate is shown only to a sales consultant whose
            // user id equals the receiver id stored as assignedId. Validate is shown only to the
            // user whose id equals the lost-approval recipient. For example, a recipient of "17"
            // and a current user id of 17 show validate. A recipient that is not a number makes
            // Long.parseLong throw NumberFormatException.
            case "lpa":
                if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getResources().getString(R.string.sales_consultant))) {
                    if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(String.valueOf(assignedId))) {
                        menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    }
                } else {
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                }
                if (HelperFunction.checkStringEmpty(leadLostApproverSentTo)) {
                    if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadLostApproverSentTo)) {
                        menu.findItem(R.id.validateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.validateImageButton).setVisible(false);
                    }
                } else {
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                }
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "bpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "dpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            // Booked leads additionally show transfer, booking cancellation, inactive booking and
            // receipts. This is the only state that makes the receipts item visible.
            case "booked":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                break;

            case "cpa":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "inactive":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "cancelled":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            // Any state not listed above falls here, including an empty string. It shows transfer
            // and test drive and hides the booking-only items.
            default:
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(false);
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

        }
        // Force the popup menu to show item icons
        try {
            // Reaches the popup's private helper through reflection and calls setForceShowIcon on
            // it so that item icons appear. If the field or the method does not exist, the
            // exception path still shows the menu, only without icons.
            Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
            fMenuHelper.setAccessible(true);
            Object menuHelper = fMenuHelper.get(popup);
            Class[] argTypes = new Class[]{boolean.class};
            menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
        } catch (Exception e) {
            Log.w("Menu", "error forcing menu icons to show", e);
            // Shows the popup without icons and returns, so show is never called twice for one
            // popup.
            popup.show();
            return;
        }
        popup.show();
    }

    /**
     * Reloads from the first page every time the fragment resumes, including after returning from
     * a screen opened from here. Rows that were handled elsewhere therefore disappear once the new
     * reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (notificationArrayList != null) {
            // Cleared before the request, so the reply's rows replace the old ones instead of
            // being appended to them. The adapter is not notified here and redraws when the reply
            // is handled.
            notificationArrayList.clear();
            populateNotification("https://www.crm-backend.example/notifications/android");
        }
    }


    /**
     * Callback a host can implement to receive the Uri passed to onButtonPressed. It has a single
     * method.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
