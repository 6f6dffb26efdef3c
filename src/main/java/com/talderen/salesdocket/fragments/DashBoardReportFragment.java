/*
 * Builds the sales dashboard: a two-column grid of five report tiles, plus an organisation logo
 * and an action-bar title taken from the user session. initDashBoard creates fresh DashboardModel
 * tiles and a new DashboardAdapter, then starts report requests, each tagged with a RESPONSE_TYPE
 * and this fragment as listener. processResponse takes each reply, parses its JSON, writes counts
 * and formatted text into the tile at a fixed adapter index, and refreshes the grid. Some replies
 * only fill shared fields (header strings, header maps, active and expected booking counts) that
 * later replies and the tile click handler read, so what a detail screen shows depends on which
 * replies have already arrived. Tapping a tile opens a detail fragment through
 * MainActivity.loadChildFragment, passing those shared values.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DashboardAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.reportings.BookingDPReports;
import com.talderen.salesdocket.reportings.EnquiryAnalysisDPReports;
import com.talderen.salesdocket.utils.BaseFragment;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that every request built here can name this fragment as its
 * listener. Each reply comes back into processResponse, where it is dispatched by the response
 * type set on the request.
 */
public class DashBoardReportFragment extends BaseFragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Replaced on every initDashBoard call. processResponse writes into whichever adapter this
     * field holds when a reply arrives, using literal indexes 0 to 4.
     */
    private DashboardAdapter dashboardAdapter;
    /**
     * Built afresh by the DASHBOARD_DELIVERY_TRACKER reply, with the raw current-month count and
     * the rounded percent change. It stays null until that reply is handled and is passed as-is to
     * the delivery detail screen.
     */
    private LinkedHashMap<String, String> deliveryHeaderHashMap;
    /**
     * Built afresh by each DASHBOARD_BOOKING_TRACKER reply with four entries. Until then it is
     * null, and a tap on the bookings tile passes that null on.
     */
    private LinkedHashMap<String, String> bookingHeaderHashMap;
    /**
     * Created lazily and not reset by initDashBoard. The enquiry summary header reply and the
     * expected-month reply both put keys into this same map, so it keeps values across reloads
     * until they are overwritten.
     */
    private LinkedHashMap<String, String> eaHeaderHashMap;
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerView;
    private TextView titleTextView;
    /**
     * Always five tiles in a fixed order: 0 delivery, 1 bookings, 2 enquiry analysis, 3 follow-up
     * tracker, 4 pending approvals. processResponse depends on this order because it calls getItem
     * with literal indexes.
     */
    private List<DashboardModel> reportList;
    private ImageView orginationImageView;
    /**
     * Display options shared by both logo loads, built once in onCreate.
     */
    private DisplayImageOptions defaultOptionUser;
    /**
     * header is the enquiry detail subtitle, and both enquiry header replies assign it.
     * followupHeader holds the rounded follow-up lead total; it stays null until a
     * DASHBOARD_FOLLOWUP_TRACKER reply is handled.
     */
    private String header, followupHeader;
    private String deliveryHeader;
    /**
     * These default to "0", so the booking header reads "AB -0, ED-0" when the booking summary
     * reply is handled before the active-booking or expected-delivery replies. Those replies
     * overwrite the two strings, but finalBookingHeader is rebuilt only when a booking summary
     * reply is handled.
     */
    String expectedDelivery = "0", activeBooking = "0", finalBookingHeader;
    /**
     * The pattern "##" prints whole numbers with no fraction digits and no grouping separators,
     * rounding half-even by default. For example, 12.5 gives "12", 13.5 gives "14", 12.6 gives
     * "13", and 12345 gives "12345".
     */
    private DecimalFormat f = new DecimalFormat("##");


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     * Arguments go through newInstance instead.
     */
    public DashBoardReportFragment() {

    }

    /**
     * Puts both parameters in the argument Bundle rather than in fields, so they survive the
     * framework recreating the fragment. onCreate reads them back.
     */
    public static DashBoardReportFragment newInstance(String param1, String param2) {
        DashBoardReportFragment fragment = new DashBoardReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The car-showroom drawable stands in while loading, on failure, and for an empty URI, so
        // the logo area always shows something. RGB_565 uses two bytes per pixel instead of four
        // and has no alpha. resetViewBeforeLoading clears the previous bitmap before a new load
        // starts.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.carshowroom)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.carshowroom)
                .showImageForEmptyUri(R.drawable.carshowroom)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before the code below, because the logo load, the grid setup and
        // initDashBoard all use the views it looks up.
        View rootView = inflater.inflate(R.layout.fragment_dashboard_report, container, false);
        initView(rootView);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());

        // Title fallback: the selected name first, then the organisation name, then the company
        // name. The first one for which checkStringEmpty returns true is used, and if none
        // qualifies the action bar keeps its current title. The first two get a leading space; the
        // company name does not. The cast assumes the host activity is an AppCompatActivity.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getsetSelectedName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getsetSelectedName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("" + salesDocketUserSpace.getcompanyName());
        }

        // Logo fallback: the organisation image first, otherwise the company logo. With neither,
        // the placeholder set in initView remains.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
            // Loads only when write-storage permission is already granted. Otherwise
            // getStoragePermission requests it, and this pass keeps the placeholder; the load is
            // not retried here after a later grant.
            if (getStoragePermission()) {
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getOrganizationImage(),
                        orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
            }
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
            if (getStoragePermission()) {
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getcompanyLogo(),
                        orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
            }
        }
        // Two columns. getSpanSize gives the full width to every position where position % 5 == 4.
        // With five tiles, positions 0 to 3 form a two-by-two block and position 4, pending
        // approvals, fills the bottom row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Worked through: 0%5=0 gives 1, 3%5=3 gives 1, and 4%5=4 gives 2. A
                        // longer list would also widen positions 9, 14 and so on.
                        return (position % 5 == 4 ? 2 : 1);
                    }
                });
        mRecyclerView.setLayoutManager(manager);
        // Tells RecyclerView that content changes may change its size, so each
        // notifyDataSetChanged from processResponse can resize the grid.
        mRecyclerView.setHasFixedSize(false);
        HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData = new HashMap<>();
        // Builds the tiles, installs a new adapter and starts every report request. onResume calls
        // it again.
        initDashBoard();
        if (dashboardAdapter == null) {
            dashboardAdapter = new DashboardAdapter(getActivity(), reportList, leadsModelWiseAllData);
            mRecyclerView.setAdapter(dashboardAdapter);
        }
        // A new touch listener is added on each onCreateView. RecyclerItemClickListener hands back
        // the tapped row's view and its adapter position.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Each tap installs a new OnClickListener on that row's dataLayout, replacing any
                // earlier one, and navigation runs from that listener. The lookup result is cast
                // and used without a null check, so every row layout needs a LinearLayout with id
                // dataLayout.
                LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
                dataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter from the RecyclerView at click time rather than using
                        // a captured reference, so it sees the tiles from the latest
                        // initDashBoard. The position captured at tap time selects the tile.
                        DashboardModel dashboardModel = ((DashboardAdapter) mRecyclerView.getAdapter()).getItem(position);
                        // Routing goes by the tile's current title, compared case-insensitively
                        // with string resources, not by position. Titles that processResponse
                        // rewrites therefore decide which screen opens, and a title that matches
                        // no branch does nothing.
                        if (dashboardModel != null && HelperFunction.checkStringEmpty(dashboardModel.getTitle())) {
                            if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.delivery))) {
                                // Passes the delivery header string and the map built by the
                                // delivery reply. Before that reply the map is null.
                                DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.delivery), deliveryHeader, deliveryHeaderHashMap);
                                ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment,
                                        null, DashboardDetailFragment.class.getName());
                            } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.bookings))) {
                                // finalBookingHeader and bookingHeaderHashMap are both set only by
                                // the booking summary reply, so a tap before it arrives passes
                                // nulls.
                                DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.bookings), finalBookingHeader, bookingHeaderHashMap);
                                ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment,
                                        null, DashboardDetailFragment.class.getName());
                            } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.enquiries_analysis))) {
                                // The detail title uses the enquiries string, while the match
                                // above uses enquiries_analysis. header and eaHeaderHashMap come
                                // from the two enquiry header replies.
                                DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.enquiries),
                                        header, eaHeaderHashMap);
                                ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment,
                                        null, DashboardDetailFragment.class.getName());
                            } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.followup_tracker))) {
                                // Passes followupHeader, the rounded follow-up lead total, which
                                // is null until a DASHBOARD_FOLLOWUP_TRACKER reply is handled.
                                FollowupTrackingReportFragment dashboardDetailFragment = FollowupTrackingReportFragment.newInstance(getString(R.string.followup_tracker), followupHeader);
                                ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment,
                                        null, ReportingFollowUpTrackingDetailFragment.class.getName());
                            } else if (dashboardModel.getTitle().equalsIgnoreCase(getString(R.string.pending_approvals))) {
                                // Pending approvals also receives followupHeader as its second
                                // argument.
                                PendingApprovalsReportDetailFragment pendingApprovalsReportDetailFragment = PendingApprovalsReportDetailFragment.newInstance(getString(R.string.pending_approvals), followupHeader);
                                ((MainActivity) getActivity()).loadChildFragment(pendingApprovalsReportDetailFragment,
                                        null, PendingApprovalsReportDetailFragment.class.getName());
                            }
                        }
                    }
                });
            }
        }));
        // The token comes from MainActivity. The server update is sent only when checkStringEmpty
        // accepts the token, and once per view creation.
        if (HelperFunction.checkStringEmpty(((MainActivity) getActivity()).getNotificationToken())) {
            updateNotificationToken();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raises the root view's Z by 100 pixels so it draws above sibling views with lower
        // elevation. ViewCompat turns this into a no-op where the platform has no elevation.
        ViewCompat.setTranslationZ(getView(), 100);
    }

    private void initView(View rootView) {
        // Shows the car-showroom drawable straight away, so the logo area is filled while the
        // session logo loads or when none is set.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        orginationImageView = (ImageView) rootView.findViewById(R.id.orginationImageView);
        orginationImageView.setImageResource(R.drawable.carshowroom);
    }

    /**
     * Forwards the URI only when a listener is set. While mListener is null the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops the fragment from holding a reference to the host it has
        // left.
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies can arrive after the fragment has detached. Returning early skips getString and
        // the adapter updates, which need an attached fragment.
        if (getActivity() == null) return;
        // The outer catch takes only IllegalStateException, which getString throws if the fragment
        // detaches between the check above and a lookup. JSONException is caught inside each case.
        // Other runtime exceptions, such as NumberFormatException from Double.parseDouble on a
        // non-numeric string, are not caught by either handler.
        try {
            // Replies flagged as errors leave every tile and shared field unchanged and trigger no
            // refresh.
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case DASHBOARD_FOLLOWUP_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // The follow-up tile is index 3. Its title is reset here even
                                // though initDashBoard already set the same string.
                                DashboardModel dashboardModelFollowup = dashboardAdapter.getItem(3);
                                dashboardModelFollowup.setTitle(getString(R.string.followup_tracker));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                // Sums leads_count across all rows, whereas the enquiry, delivery
                                // and booking cases keep the last row's value. Rows without the
                                // key add nothing. For example, rows of 4, 6 and 2.5 give 12.5,
                                // which f turns into "12".
                                double totalFollowupLeads = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_DASHBORAD_REPORT.leads_count.name())) {
                                                totalFollowupLeads += leadJsonObject.getDouble(WebConstant.RES_PARAM_DASHBORAD_REPORT.leads_count.name());
                                            }
                                        }
                                    }
                                }
                                // hasData is set even when the array is missing or empty; the tile
                                // then shows a count of 0.
                                dashboardModelFollowup.setHasData(true);
                                dashboardModelFollowup.setCurrentMonthTotalCount(totalFollowupLeads);
                                String percentChange = f.format(totalFollowupLeads);
                                dashboardModelFollowup.setValue1CM(f.format(dashboardModelFollowup.getCurrentMonthTotalCount()));
                                // followupHeader gets the same rounded text as value1CM, for
                                // example "12" for 12.5. Both the follow-up and the
                                // pending-approval detail screens receive it.
                                followupHeader = percentChange;
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        // The refresh runs even after a JSONException, so any fields set before
                        // the failure are shown.
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case DASHBOARD_REPORT_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // The enquiry analysis tile is index 2, and this reply rewrites
                                // its title.
                                DashboardModel dashboardModelEnquiryAnalysis = dashboardAdapter.getItem(2);
                                dashboardModelEnquiryAnalysis.setTitle(getString(R.string.enquiries_analysis));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                // currentMonthFTD is local and reaches the tile only as the
                                // value12CM text.
                                double currentMonthFTD = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_SUMMARY.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_SUMMARY.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        // Each key overwrites rather than adds, so with several
                                        // rows the last row holding a key wins. For example,
                                        // ftm_count of 10 and then 14 leaves 14.
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())) {
                                                    // Values arrive as JSON strings and go through
                                                    // Double.parseDouble. Any key missing from every row
                                                    // leaves the zero set by initDashBoard.
                                                    dashboardModelEnquiryAnalysis.setCurrentMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_count.name())) {
                                                    currentMonthFTD = (Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_count.name())));
                                                }
                                                // lm_date_count is stored through
                                                // setPreviousMonthTotalCount and later shown as
                                                // value1TillDate. lm_count is stored through
                                                // setLastMonthDateCount and shown as value1LM.
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())) {
                                                    dashboardModelEnquiryAnalysis.setPreviousMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())) {
                                                    dashboardModelEnquiryAnalysis.setLastMonthDateCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name())) {
                                                    String percentChange = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                                                    if (HelperFunction.checkStringEmpty(percentChange)) {
                                                        // Rounds the percentage to a whole number before
                                                        // storing it: "12.6" becomes "13" and then 13.0, and
                                                        // "-4.5" becomes "-4" under half-even rounding. A
                                                        // value that is present but rejected by
                                                        // checkStringEmpty stores 0.0. An absent key leaves
                                                        // the previous value.
                                                        dashboardModelEnquiryAnalysis.setPercentChangeTotal(Double.parseDouble(f.format(Double.parseDouble(percentChange))));
                                                    } else {
                                                        dashboardModelEnquiryAnalysis.setPercentChangeTotal(0.0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Tile text slots: value1CM is the month total, value12CM the FTD,
                                // value2CM the percent change, value1LM the lm_count figure and
                                // value1TillDate the lm_date_count figure. The remaining slots
                                // show the na string.
                                dashboardModelEnquiryAnalysis.setValue1CM(f.format(dashboardModelEnquiryAnalysis.getCurrentMonthTotalCount()));
                                dashboardModelEnquiryAnalysis.setValue12CM(f.format(currentMonthFTD));
                                dashboardModelEnquiryAnalysis.setValue22CM(getString(R.string.na));
                                dashboardModelEnquiryAnalysis.setValue2CM(f.format(dashboardModelEnquiryAnalysis.getPercentChangeTotal()));
                                dashboardModelEnquiryAnalysis.setValue1LM(f.format(dashboardModelEnquiryAnalysis.getLastMonthDateCount()));
                                dashboardModelEnquiryAnalysis.setValue2LM(getString(R.string.na));

                                dashboardModelEnquiryAnalysis.setValue1TillDate(f.format(dashboardModelEnquiryAnalysis.getPreviousMonthTotalCount()));
                                dashboardModelEnquiryAnalysis.setValue2TillDate(getString(R.string.na));

                                dashboardModelEnquiryAnalysis.setHasData(true);
                                // Refreshes here and again after the try block. The second call
                                // also covers the path where an exception stopped this block
                                // early.
                                dashboardAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case DASHBOARD_DELIVERY_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // The delivery tile is index 0, and this reply also replaces its
                                // title.
                                DashboardModel dashboardModelDelivery = dashboardAdapter.getItem(0);
                                dashboardModelDelivery.setTitle(getString(R.string.deliery));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                double currentMonthFTD = 0;
                                // Defaults for the detail header map when the reply lacks the
                                // keys: "0" for the count and "0%" for the change.
                                String percentageChange = "0%", currentMonth = "0";
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_DELIVERY_SUMMARY.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_DELIVERY_SUMMARY.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())) {
                                                    dashboardModelDelivery.setCurrentMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())));
                                                    // currentMonth keeps the raw, unrounded string for
                                                    // the header map, while the tile's value1CM is
                                                    // rounded. For example, "7.4" stays "7.4" in the map
                                                    // but shows as "7" on the tile.
                                                    currentMonth = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name());
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_count.name())) {
                                                    currentMonthFTD = (Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())) {
                                                    dashboardModelDelivery.setPreviousMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())) {
                                                    dashboardModelDelivery.setLastMonthDateCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name())) {
                                                    String percentChange = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                                                    if (HelperFunction.checkStringEmpty(percentChange)) {
                                                        // percentChange is replaced by its rounded text, so
                                                        // the header map gets "13" for "12.6". If the value
                                                        // is present but rejected by checkStringEmpty, that
                                                        // raw string, not the "0%" default, reaches the map.
                                                        percentChange = f.format(Double.parseDouble(percentChange));
                                                        dashboardModelDelivery.setPercentChangeTotal(Double.parseDouble(percentChange));
                                                    } else {
                                                        dashboardModelDelivery.setPercentChangeTotal(0.0);
                                                    }
                                                    percentageChange = percentChange;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Same slot layout as the enquiry tile: month total, FTD, percent
                                // change, the lm_count figure and the lm_date_count figure, with
                                // na in the other slots.
                                dashboardModelDelivery.setValue1CM(f.format(dashboardModelDelivery.getCurrentMonthTotalCount()));
                                dashboardModelDelivery.setValue12CM(f.format(currentMonthFTD));
                                dashboardModelDelivery.setValue22CM(getString(R.string.na));
                                dashboardModelDelivery.setValue2CM(f.format(dashboardModelDelivery.getPercentChangeTotal()));
                                dashboardModelDelivery.setValue1LM(f.format(dashboardModelDelivery.getLastMonthDateCount()));
                                dashboardModelDelivery.setValue2LM(getString(R.string.na));

                                dashboardModelDelivery.setValue1TillDate(f.format(dashboardModelDelivery.getPreviousMonthTotalCount()));
                                dashboardModelDelivery.setValue2TillDate(getString(R.string.na));

                                dashboardModelDelivery.setHasData(true);

                                // A new map on each reply, so a reload does not keep stale keys.
                                // LinkedHashMap keeps the insertion order, count then change, for
                                // the detail screen.
                                deliveryHeaderHashMap = new LinkedHashMap<>();
                                deliveryHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name(), currentMonth);
                                deliveryHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name(), percentageChange);
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case DASHBOARD_BOOKING_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // The bookings tile is index 1, and this reply rewrites its title.
                                DashboardModel dashboardModelBooking = dashboardAdapter.getItem(1);
                                dashboardModelBooking.setTitle(getString(R.string.bookings));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                double currentMonthFTD = 0;
                                String currentMonth = "0", percentageChange = "0%";
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_BOOKING_SUMMARY.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_BOOKING_SUMMARY.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())) {
                                                    dashboardModelBooking.setCurrentMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())));
                                                    currentMonth = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name());
                                                }
                                                // Bookings read the FTD figure from the ftd key,
                                                // while delivery and enquiry read ftd_count.
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    currentMonthFTD = (Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())) {
                                                    dashboardModelBooking.setPreviousMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())) {
                                                    dashboardModelBooking.setLastMonthDateCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name())) {
                                                    String percentChange = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());

                                                    if (HelperFunction.checkStringEmpty(percentChange)) {
                                                        // As in the delivery case, the rounded text goes
                                                        // both into the tile total and into the header map.
                                                        // A value rejected by checkStringEmpty is passed to
                                                        // the map unchanged.
                                                        percentChange = f.format(Double.parseDouble(percentChange));
                                                        dashboardModelBooking.setPercentChangeTotal(Double.parseDouble(percentChange));
                                                    } else {
                                                        dashboardModelBooking.setPercentChangeTotal(0.0);
                                                    }
                                                    percentageChange = percentChange;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Same slot layout as the delivery tile. Only the order of the
                                // setter calls differs, which has no effect on the result.
                                dashboardModelBooking.setValue1CM(f.format(dashboardModelBooking.getCurrentMonthTotalCount()));
                                dashboardModelBooking.setValue2CM(f.format(dashboardModelBooking.getPercentChangeTotal()));
                                dashboardModelBooking.setValue12CM(f.format(currentMonthFTD));
                                dashboardModelBooking.setValue22CM(getString(R.string.na));
                                dashboardModelBooking.setValue1LM(f.format(dashboardModelBooking.getLastMonthDateCount()));
                                dashboardModelBooking.setValue2LM(getString(R.string.na));

                                dashboardModelBooking.setValue1TillDate(f.format(dashboardModelBooking.getPreviousMonthTotalCount()));
                                dashboardModelBooking.setValue2TillDate(getString(R.string.na));

                                dashboardModelBooking.setHasData(true);
                                // Four entries in this order: the current-month count under
                                // current_month_booking, the rounded change, and the activeBooking
                                // and expectedDelivery strings as they stand when this reply is
                                // handled.
                                bookingHeaderHashMap = new LinkedHashMap<>();
                                bookingHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.current_month_booking.name(), currentMonth);
                                bookingHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name(), percentageChange);
                                bookingHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_booking.name(), activeBooking);
                                bookingHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_delivery.name(), expectedDelivery);
                                // Example: currentMonth "40", percentageChange "12", activeBooking
                                // "7" and expectedDelivery "3" give "Current Month -40 (12%)", two
                                // tabs, then "AB -7, ED-3". The string is built once, so
                                // active-booking or expected-delivery replies that arrive later
                                // leave it unchanged until the next booking reply.
                                finalBookingHeader = "Current Month -" + currentMonth + " (" + percentageChange + "%)\t\tAB -" + activeBooking + ", ED-" + expectedDelivery;
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case DASHBOARD_PAYMENT_OUTSTANDING_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // Writes into index 4, the same tile the pending-approvals reply
                                // uses, and renames it with the pending_payment string, which
                                // matches none of the click branches. initDashBoard does not
                                // request this report.
                                DashboardModel dashboardModelPayment = dashboardAdapter.getItem(4);
                                dashboardModelPayment.setTitle(getString(R.string.pending_payment));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                // Keeps the last row's values, as in the enquiry case. Only the
                                // numeric totals and hasData are set here; no text slots are
                                // filled.
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_PENDING_PAYMENTS.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_PENDING_PAYMENTS.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())) {
                                                    dashboardModelPayment.setCurrentMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())) {
                                                    dashboardModelPayment.setPreviousMonthTotalCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())) {
                                                    dashboardModelPayment.setLastMonthDateCount(Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name())) {
                                                    String percentChange = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());

                                                    if (HelperFunction.checkStringEmpty(percentChange)) {
                                                        dashboardModelPayment.setPercentChangeTotal(Double.parseDouble(f.format(Double.parseDouble(percentChange))));
                                                    } else {
                                                        dashboardModelPayment.setPercentChangeTotal(0.0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                dashboardModelPayment.setHasData(true);
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            // Unlike the tile cases, this reply touches no tile and does not
                            // refresh the adapter. It only fills header and eaHeaderHashMap for
                            // the enquiry detail screen.
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_HEADER_LINE_DATA.name())) {
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_HEADER_LINE_DATA.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        // Defaults are reset for each row. A null row still writes
                                        // these defaults into the map and sets header to a single
                                        // space.
                                        String headerValue = " ", cmlValue = "0", percentage = "0",
                                                alValue = "0", hlValue = "0", dmsValue = "0", percentChanged = "0";
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name())) {
                                                cmlValue = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name());
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name())) {
                                                percentage = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name())) {
                                                alValue = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name());
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_active_leads_count.name())) {
                                                hlValue = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_active_leads_count.name());
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.leads_without_dms_id.name())) {
                                                dmsValue = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.leads_without_dms_id.name());
                                            }

                                            // Rounded the same way as the tile percentages: "8.6"
                                            // gives "9". A percentage rejected by checkStringEmpty
                                            // gives "0".
                                            percentChanged = HelperFunction.checkStringEmpty(percentage) ? f.format(Double.parseDouble(percentage)) : "0";

                                            // Example: cml "25", rounded change "9", AL "10", HL
                                            // "4" and DMS "2" give "CML - 25 (9%)", three tabs,
                                            // "AL - 10, HL -4", then a new line with "Leads
                                            // without DMS - 2".
                                            headerValue = "CML - " + cmlValue + " (" + percentChanged + "%)" + "\t\t\tAL - " + alValue + ", HL -"
                                                    + hlValue + "\nLeads without DMS - " + dmsValue + "";
                                        }
                                        if (eaHeaderHashMap == null) {
                                            eaHeaderHashMap = new LinkedHashMap<String, String>();
                                        }
                                        // Each row overwrites the same five keys, so the last row
                                        // wins. The HL and DMS values are stored under
                                        // hot_leads_count and lead_without_dmsid_count, which are
                                        // different names from the response keys they were read
                                        // from.
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name(), cmlValue);
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name(), percentChanged);
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name(), alValue);
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_leads_count.name(), hlValue);
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lead_without_dmsid_count.name(), dmsValue);
                                        // The expected-month reply below also assigns header.
                                        // Whichever of the two replies is handled last decides the
                                        // enquiry detail subtitle.
                                        header = headerValue;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;

                    case ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EXPECTED_MONTH_CONVERSION.name())) {
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EXPECTED_MONTH_CONVERSION.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    // Entries for other months are skipped; the first usable entry ends the loop
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        // expectedMonthOfConversion starts empty, so a row without
                                        // that key fails the check below and is skipped.
                                        String headerValue = " ", allTime = "0", ftm = "0", lmTillDate = "0", lmTotal = "0", expectedMonthOfConversion = "";
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name())) {
                                                expectedMonthOfConversion = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name());
                                            }

                                            if (!HelperFunction.checkStringEmpty(expectedMonthOfConversion)) {
                                                continue;
                                            }
                                            // The value is compared with the current month
                                            // formatted both with and without a leading zero on
                                            // the month, so the server may send either form. Any
                                            // other month is skipped.
                                            Calendar currentMonth = Calendar.getInstance();
                                            SimpleDateFormat formatdate1 = new SimpleDateFormat("yyyy-MM");
                                            SimpleDateFormat formatdate2 = new SimpleDateFormat("yyyy-M");
                                            Date monthDate = currentMonth.getTime();
                                            String currentConversion = formatdate1.format(monthDate);
                                            String currentConversion2 = formatdate2.format(monthDate);
                                            if (!expectedMonthOfConversion.equalsIgnoreCase(currentConversion) && !expectedMonthOfConversion.equalsIgnoreCase(currentConversion2)) {
                                                continue;
                                            }
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.all_time.name())) {
                                                allTime = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.all_time.name());
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name())) {
                                                ftm = (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name()));
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name())) {
                                                lmTillDate = (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name()));
                                            }

                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name())) {
                                                lmTotal = (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name()));
                                            }

                                            headerValue = "";
                                        }

                                        if (eaHeaderHashMap == null) {
                                            eaHeaderHashMap = new LinkedHashMap<String, String>();
                                        }

                                        // The all_time count is stored under the
                                        // expected_month_of_conversion key. The map keeps the keys
                                        // written by the enquiry summary header reply.
                                        eaHeaderHashMap.put(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name(), allTime);

                                        // Sets header to "" for a matching row, or to " " for a
                                        // null row, replacing whatever the enquiry summary header
                                        // reply wrote if that reply was handled earlier.
                                        header = headerValue;
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;


                    case BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM.name())) {
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        // Overwrites expectedDelivery for each row that holds
                                        // bookings, so the last such row wins. No tile changes and
                                        // there is no refresh; the value shows only once a booking
                                        // summary reply rebuilds finalBookingHeader and
                                        // bookingHeaderHashMap.
                                        if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.bookings.name())) {
                                            expectedDelivery = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.bookings.name());
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;

                    case BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_ACTIVE_BOOKING_FTM.name())) {
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_ACTIVE_BOOKING_FTM.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        // Same pattern as expected delivery: the last row's
                                        // bookings value becomes activeBooking, and it is read
                                        // only by the next booking summary reply.
                                        if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.bookings.name())) {
                                            activeBooking = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.bookings.name());
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;

                    case DASHBOARD_FOLLOWUP_TRACKER_DATA_TRACKER:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // Same tile, index 3, as the follow-up lead-count reply, and both
                                // write value1CM. Whichever reply is handled later decides the
                                // shown count.
                                DashboardModel dashboardModelFollowup = dashboardAdapter.getItem(3);
                                dashboardModelFollowup.setTitle(getString(R.string.followup_tracker));
                                JSONArray currentMonthTotalLeadArray;
                                JSONObject leadJsonObject;
                                // Six accumulators, three for done follow-ups and three for
                                // pending ones. Each adds its column across all rows of its view.
                                double totalDoneFtd = 0, totalDoneLast3Days = 0, totalDoneMore3Days = 0, totalPendingMore3Days = 0,
                                        totalPendingLast3Days = 0, totalPendingFtd = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    // getDouble reads numbers or numeric strings. A
                                                    // value it cannot convert throws JSONException,
                                                    // which ends this case early.
                                                    totalDoneFtd += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name());
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                    totalDoneLast3Days += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name());
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                    totalDoneMore3Days += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name());
                                                }
                                            }
                                        }
                                    }
                                }

                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_HH.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_HH.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    totalPendingFtd += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name());
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                    totalPendingLast3Days += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name());
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                    totalPendingMore3Days += leadJsonObject.getDouble(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name());
                                                }
                                            }
                                        }
                                    }
                                }

                                // Example: done ftd 3, last_3_day 5 and more_than_3_days 2 give
                                // 10; pending 1, 2 and 4 give 7. value1CM then shows "10" and
                                // value12CM shows "7".
                                double totalDone = totalDoneFtd + totalDoneLast3Days + totalDoneMore3Days;
                                double totalPending = totalPendingFtd + totalPendingLast3Days + totalPendingMore3Days;
                                dashboardModelFollowup.setValue1CM(f.format(totalDone));
                                dashboardModelFollowup.setValue12CM(f.format(totalPending));
                                dashboardModelFollowup.setHasData(true);
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    case UPDATE_NOTIFICATION_TOKEN:
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            // optString with a null fallback returns null when status is absent,
                            // and then nothing happens.
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                // An "error" status shows the server's error text as a toast, if
                                // the reply carries one. Any other status has no visible effect.
                                if (status.equalsIgnoreCase("error")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), (obj.getString(WebConstant.RES_LEAD_DETAIL.error.name())));
                                    }
                                } else {
                                    status.equalsIgnoreCase("1");
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case DASHBOARD_PENDING_APPROVALS_TRACKER:
                        // Declared outside the try so the three view blocks below can reuse one
                        // array variable.
                        JSONArray currentMonthTotalLeadArray;
                        try {
                            JSONObject obj;
                            obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // Pending approvals write into index 4, which the payment reply
                                // also uses. Only value1CM and hasData are set.
                                DashboardModel dashboardModelFollowup = dashboardAdapter.getItem(4);
                                dashboardModelFollowup.setTitle(getString(R.string.pending_approvals));
                                JSONObject leadJsonObject;
                                double pendingLPA, pendingFTMLPA = 0, pendingLMTillDate = 0, pendingLMTotal = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name())) {
                                                    // Values are JSON strings summed through
                                                    // Double.parseDouble across all rows, unlike the
                                                    // last-row-wins tile cases.
                                                    pendingFTMLPA += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name())) {
                                                    pendingLMTillDate += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name())) {
                                                    pendingLMTotal += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // The LPA part adds its three columns. For example, ftm 2,
                                // lm_till_date 1 and lm_total 3 give 6.
                                pendingLPA = pendingFTMLPA + pendingLMTillDate + pendingLMTotal;

                                double pendingFTDBPR = 0, pending1DayOldBPR = 0, pending2MoreDayOldBPR = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }

                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOldBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }

                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOldBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // BPR part: ftd, one_day_old and more_than_2_days added up. For
                                // example, 1, 0 and 2 give 3.
                                double totalPendingBPR = pendingFTDBPR + pending1DayOldBPR + pending2MoreDayOldBPR;

                                double pendingFTDDpr = 0, pending1DayOldDPR = 0, pending2MoreDayOldDPR = 0;
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name())) {
                                    currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name());

                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null) {
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOldDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOldDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                            }

                                        }
                                    }
                                }

                                // Total of the DPR columns, the BPR total and the LPA total.
                                // Continuing the example, DPR 0, 1 and 1 give 2, and 2 + 3 + 6 =
                                // 11, shown as "11".
                                double totalPendingBPRDPRLPA = pendingFTDDpr + pending1DayOldDPR + pending2MoreDayOldDPR + totalPendingBPR + pendingLPA;
                                dashboardModelFollowup.setValue1CM(f.format(totalPendingBPRDPRLPA));
                                dashboardModelFollowup.setHasData(true);
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        // The refresh also runs after a JSONException, so the tile keeps whatever
                        // was set before the failure.
                        dashboardAdapter.notifyDataSetChanged();
                        break;

                    // Response types not listed are ignored, with no refresh.
                    default:
                        break;
                }
            }

        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Builds a GET request whose reply returns to processResponse tagged
     * DASHBOARD_DELIVERY_TRACKER and fills tile 0. executeOnExecutor with THREAD_POOL_EXECUTOR
     * lets it run alongside the other report requests instead of waiting behind them, so replies
     * can arrive in any order.
     */
    public void deliveryReportDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/dashboard_delivery");
            // Every report request in this class takes the same parameters from
            // setReportingParams, built from the current activity.
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_DELIVERY_TRACKER);
            // Any exception while building or starting the request is logged, and the tile keeps
            // its initial zeros.
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Same request shape as the delivery report. Its DASHBOARD_BOOKING_TRACKER reply fills tile 1
     * and builds the booking header text and map.
     */
    public void bookingReportDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/dashboard_booking");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_BOOKING_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Same request shape. Its DASHBOARD_PAYMENT_OUTSTANDING_TRACKER reply writes into tile 4 and
     * renames it.
     */
    public void paymentOutstandingCount() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/dashboardpendingpayments");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_PAYMENT_OUTSTANDING_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Same request shape. Its DASHBOARD_FOLLOWUP_TRACKER reply sums lead counts into tile 3 and
     * sets followupHeader.
     */
    private void followupTracker() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/dashboardfollowuptracker");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_FOLLOWUP_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Same request shape. Its DASHBOARD_REPORT_TRACKER reply fills the enquiry analysis tile at
     * index 2.
     */
    private void dashboardEnquiryAnalysisTracker() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/dashboardea");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_REPORT_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks the views endpoint for both follow-up views in one request. processResponse reads
     * V_TOTAL_DONE_FOLLOWUPS and V_TOTAL_PENDING_FOLLOWUPS_HH from the same reply and fills tile
     * 3.
     */
    private void followupTrackerDashboard() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_DONE_FOLLOWUPS&views[]=V_TOTAL_PENDING_FOLLOWUPS_HH");
            JSONObject paramObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_FOLLOWUP_TRACKER_DATA_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initDashBoard();
    }

    /**
     * Returns the current grant state. When permission is missing it also requests it but still
     * returns false, so the caller skips its work for this pass.
     */
    private boolean getStoragePermission() {

        boolean writeSdCard = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!writeSdCard)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        return writeSdCard;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_WRITE_STORAGE is handled; other request codes are ignored.
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                // grantResults can be empty when the request is interrupted, hence the length
                // check before reading element 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, goes on to check camera permission.
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Chains two permission checks: it requests storage if still missing, otherwise it requests
     * camera if that is missing. It returns nothing and creates nothing.
     */
    private void getOutputMediaFile() {
        boolean writeSdCard = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!writeSdCard)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        else {
            boolean cameraAccess = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!cameraAccess)
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
        }
    }

    /**
     * Builds the five tiles in the fixed order processResponse expects and installs a new adapter,
     * discarding anything shown before. It then starts nine requests: four header reports through
     * EnquiryAnalysisDPReports and BookingDPReports, which are passed this fragment, and five tile
     * reports built in this class. The header replies fill shared fields that the booking summary
     * reply and the click handler read.
     */
    private void initDashBoard() {
        reportList = new ArrayList<DashboardModel>();
        // Every tile starts with zero totals, hasData false and no FTD front tile. The settings
        // for each index follow.
        for (int i = 0; i < 5; i++) {
            DashboardModel dashboardModelDelivery = new DashboardModel();
            dashboardModelDelivery.setCurrentMonthTotalCount(0);
            dashboardModelDelivery.setPreviousMonthTotalCount(0);
            dashboardModelDelivery.setPercentChangeTotal(0);
            dashboardModelDelivery.setHasData(false);
            dashboardModelDelivery.setHasFTDFrontTile(false);
            // Tiles 0 to 2 share the count and percent-change labels and have an FTD front tile.
            // Tile 3 adds done and pending legends and can flip. Tile 4 can flip, has no FTD front
            // tile and only one label. Every tile uses view type 3.
            if (i == 0) {
                dashboardModelDelivery.setTitle(getString(R.string.deliveries));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabel2(getString(R.string.percent_change));
                dashboardModelDelivery.setViewType(3);
                dashboardModelDelivery.setHasFTDFrontTile(true);
            } else if (i == 1) {
                dashboardModelDelivery.setTitle(getString(R.string.bookings));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabel2(getString(R.string.percent_change));
                dashboardModelDelivery.setViewType(3);
                dashboardModelDelivery.setHasFTDFrontTile(true);
            } else if (i == 2) {
                dashboardModelDelivery.setTitle(getString(R.string.enquiries_analysis));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabel2(getString(R.string.percent_change));
                dashboardModelDelivery.setViewType(3);
                dashboardModelDelivery.setHasFTDFrontTile(true);
            } else if (i == 3) {
                dashboardModelDelivery.setTitle(getString(R.string.followup_tracker));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.done_caps));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setFlipable(true);
                dashboardModelDelivery.setViewType(3);
            } else if (i == 4) {
                dashboardModelDelivery.setTitle(getString(R.string.pending_approvals));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setViewType(3);
                dashboardModelDelivery.setFlipable(true);
                dashboardModelDelivery.setHasData(false);
            }
            reportList.add(dashboardModelDelivery);
        }
        HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData = new HashMap<>();
        // A new map and adapter each time. Replies that arrive afterwards write into this adapter
        // through the field.
        dashboardAdapter = new DashboardAdapter(getActivity(), reportList, leadsModelWiseAllData);
        // Setting a new adapter drops the views bound to the old one.
        mRecyclerView.setAdapter(dashboardAdapter);

        // This call order does not fix the order in which replies are handled, so the booking
        // header can be built before or after the active-booking and expected-delivery values
        // arrive.
        EnquiryAnalysisDPReports.eaSummaryHeaderReportTracker(getActivity(), this);
        EnquiryAnalysisDPReports.eaSummaryHeaderEMCReportTracker(getActivity(), this);
        BookingDPReports.bookingExpectedReportDetail(getActivity(), this);
        BookingDPReports.bookingActiveReportDetail(getActivity(), this);
        deliveryReportDetail();
        pendingApprovals();
        dashboardEnquiryAnalysisTracker();
        bookingReportDetail();
        followupTrackerDashboard();
    }

    /**
     * POSTs the MainActivity token as app_id, and the reply is handled under
     * UPDATE_NOTIFICATION_TOKEN. It uses execute rather than the thread pool, so it runs on
     * AsyncTask's default executor.
     */
    private void updateNotificationToken() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            request.setUrl("https://www.app-backend.example/user/me/updateappid");
            JSONObject params = new JSONObject();
            // JSONObject.put can throw JSONException. The catch below logs it, and no request is
            // sent.
            params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.app_id.name(), ((MainActivity) getActivity()).getNotificationToken());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_NOTIFICATION_TOKEN);
            handler.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * One request for three views: V_LPA_NUMBERS, V_TOTAL_PENDING_BPRS and V_TOTAL_PENDING_DPRS.
     * The reply sums all of them into tile 4's value1CM.
     */
    public void pendingApprovals() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_LPA_NUMBERS&views[]=V_TOTAL_PENDING_BPRS&views[]=V_TOTAL_PENDING_DPRS");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_PENDING_APPROVALS_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Callback for the host. onButtonPressed is its only caller in this class.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
