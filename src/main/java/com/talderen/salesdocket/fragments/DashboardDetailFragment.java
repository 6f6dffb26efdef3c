/*
 * Sends a report request chosen by the title argument, then turns each reply into pages of a
 * ViewPager. processResponse parses the reply and branches on its response type. The three
 * model-wise replies go to setupViewPager, which builds an ordered map from page keys to tile
 * lists and adds one ReportingTrackingDetailFragment per key. For enquiries, the walk-in reply and
 * the model reply can arrive in either order, and walkinKey is the state they share. If the model
 * pages exist when the walk-in reply lands, the walk-in page is appended to them directly.
 * Otherwise setupViewPager adds it later, so it always ends up last.
 */
package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.HomePageViewPagerAdapter;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.reportings.BookingDPReports;
import com.talderen.salesdocket.reportings.DeliveryDPReports;
import com.talderen.salesdocket.reportings.EnquiryAnalysisDPReports;
import com.talderen.salesdocket.utils.BaseFragment;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one tile of the reports dashboard (DashBoardReportFragment): Delivery, Bookings or
 * Enquiries. Asks for that report's model-wise summary and shows it as pages of
 * ReportingTrackingDetailFragment: first all models together (under the tile's header), then
 * one page per model. Enquiries also ask for the walk-in tracker's total, shown as a last page.
 */
public class DashboardDetailFragment extends BaseFragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_HEADER = "header";
    /**
     * Key of the header values map, stored with putSerializable; the LinkedHashMap passed in is
     * Serializable.
     */
    private static final String ARG_HEADER_VALUES = "headerValues";

    private String mParam1;
    private String header;
    /**
     * Header values for the all-models page. They are read back as HashMap, which holds because
     * LinkedHashMap is a subclass of it.
     */
    private HashMap<String, String> headerValues;
    private TextView titleTextView;
    private TextView headerTextView;
    private ViewPager viewPager;
    /**
     * Set only by the walk-in reply, so it stays null until that reply arrives and for every tile
     * but enquiries.
     */
    private DashBoardModelDetail walkinKey;

    public DashboardDetailFragment() {
        // Required empty public constructor
    }

    /**
     * title picks the request in onCreateView. It is compared case-insensitively with the
     * delivery, bookings and enquiries strings, and it also labels every tile.
     */
    public static DashboardDetailFragment newInstance(String title, String header, LinkedHashMap<String, String> headerHashMap) {
        DashboardDetailFragment fragment = new DashboardDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_HEADER, header);
        args.putSerializable(ARG_HEADER_VALUES, headerHashMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            header = getArguments().getString(ARG_HEADER);
            headerValues = (HashMap<String, String>) getArguments().getSerializable(ARG_HEADER_VALUES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_detail, container, false);
        titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
        headerTextView = (TextView) rootView.findViewById(R.id.headerTextView);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        titleTextView.setText(mParam1);
        // The header text is set only when non-empty; otherwise the layout's own text stays.
        if (HelperFunction.checkStringEmpty(header)) {
            headerTextView.setText(header);
        }

        // Any other title, or an empty one, sends no request and leaves the pager without an
        // adapter.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            if (mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                DeliveryDPReports.deliverySummaryModelWise(getActivity(), this);
            } else if (mParam1.equalsIgnoreCase(getString(R.string.bookings))) {
                BookingDPReports.bookingHeaderSummaryModelWiseReportDetail(getActivity(), this);
            } else if (mParam1.equalsIgnoreCase(getString(R.string.enquiries))) {
                // Both enquiry requests go out together, and their replies may come back in either
                // order; walkinKey lets either order end with the walk-in page last.
                EnquiryAnalysisDPReports.eaSummaryAllModelWiseReportTracker(getActivity(), this);
                EnquiryAnalysisDPReports.walkinReportDetail(getActivity(), this);
            }
        }
        return rootView;
    }

    @Override
    public void processResponse(YCResponse response) {
        // A reply that lands after the fragment has left its activity is dropped, since getString
        // and the child fragment manager below need an attached fragment.
        if (getActivity() == null || response.isError()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.getResponseString());
            switch (response.getResponseType()) {
                case DELIVERY_SUMMARY_MODEL_WISE:
                    // Each case passes the array key of its reply and its header keys. The first
                    // header key supplies each tile's current-month value and percentage_change
                    // its percent value.
                    setupViewPager(obj.optJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_DELIVERED_SUMMARY_MODEL_WISE.name()),
                            new String[]{WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name()});
                    break;
                case BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER:
                    setupViewPager(obj.optJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_BOOKING_SUMMERY_MODEL_WISE.name()),
                            new String[]{WebConstant.RES_PARAM_FOLLOWUP_TRACKING.current_month_booking.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_booking.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_delivery.name()});
                    break;
                case ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER:
                    setupViewPager(obj.optJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_HEADER_MODEL_WISE.name()),
                            new String[]{WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_leads_count.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lead_without_dmsid_count.name(),
                                    WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name()});
                    break;
                case ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER:
                    JSONArray walkins = obj.optJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_EA_WALKINS_TOTAL.name());
                    // Only the first row of the walk-in total is read; a missing or empty array
                    // leaves walkinKey null and adds no page.
                    if (walkins != null && walkins.length() > 0) {
                        JSONObject row = walkins.getJSONObject(0);
                        HashMap<String, String> walkinHeader = new HashMap<>();
                        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Every field of the row is copied as a string, so the walk-in header
                            // holds whatever keys the reply carries.
                            walkinHeader.put(key, row.getString(key));
                        }
                        walkinKey = new DashBoardModelDetail();
                        walkinKey.setProductName(getString(R.string.walkin_tracker));
                        walkinKey.setHeaderSummaryHashMap(walkinHeader);
                        // pages already built from the model reply: the walk-in page follows them
                        if (viewPager.getAdapter() != null) {
                            // The cast holds because setupViewPager only ever installs a
                            // HomePageViewPagerAdapter.
                            addWalkinPage((HomePageViewPagerAdapter) viewPager.getAdapter());
                            // Needed so the pager shows a page added to an adapter that is already
                            // set.
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * One row per model ({product_id, product_name, image, the header keys, lm_count,
     * lm_date_count}). Each model becomes a tile (this month, last month, last month till date,
     * % change) and a page of its own whose header holds that row's header keys; the first page
     * shows every model's tile under the tile's own header values.
     */
    private void setupViewPager(JSONArray rows, String[] headerKeys) throws JSONException {
        // The insertion order of this map is the page order: all models first, then each model in
        // reply order.
        LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap = new LinkedHashMap<>();
        DashBoardModelDetail allKey = new DashBoardModelDetail();
        allKey.setProductName(getString(R.string.dashboard_detail_all_models));
        // The all-models page shows the header values passed in from the dashboard tile, not
        // values summed from the rows.
        allKey.setHeaderSummaryHashMap(headerValues);
        // Every model tile is also added to this list, so the first page shows all of them.
        List<DashboardModel> allTiles = new ArrayList<>();
        boardModelDetailListHashMap.put(allKey, allTiles);

        // With no array, the pager still gets the all-models page, with no tiles.
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                DashBoardModelDetail key = new DashBoardModelDetail();
                key.setProductID(row.optString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.product_id.name()));
                key.setProductName(row.optString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.product_name.name()));
                if (HelperFunction.hasJSON(row, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.image.name())) {
                    key.setModelImage(row.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.image.name()));
                }
                HashMap<String, String> rowHeader = new HashMap<>();
                for (String headerKey : headerKeys) {
                    // Header keys missing from a row are left out of its map, so get returns null
                    // for them below.
                    if (HelperFunction.hasJSON(row, headerKey)) {
                        rowHeader.put(headerKey, row.getString(headerKey));
                    }
                }
                key.setHeaderSummaryHashMap(rowHeader);

                DashboardModel tile = new DashboardModel();
                tile.setViewType(3);
                tile.setTitle(key.getProductName());
                tile.setLabel1(mParam1);
                // headerKeys[0] is ftm_count, current_month_booking or cml_count depending on the
                // report; it is null when the row lacks it.
                tile.setValue1CM(rowHeader.get(headerKeys[0]));
                // optString with a null fallback keeps a missing count null instead of turning it
                // into "".
                tile.setValue1LM(row.optString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_count.name(), null));
                tile.setValue1TillDate(row.optString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_date_count.name(), null));
                tile.setLabel2(getString(R.string.percent_change));
                tile.setValue2CM(rowHeader.get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name()));
                tile.setHasData(true);
                allTiles.add(tile);

                List<DashboardModel> modelTiles = new ArrayList<>();
                // The same tile object sits in both allTiles and this model's own list.
                modelTiles.add(tile);
                boardModelDetailListHashMap.put(key, modelTiles);
            }
        }

        HomePageViewPagerAdapter adapter = new HomePageViewPagerAdapter(getChildFragmentManager());
        for (Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet()) {
            HashMap<String, String> pageValues = entry.getKey().getHeaderSummaryHashMap();
            // Every page receives the whole map together with its own key, the title, the header
            // and its key's header values.
            Fragment fragment = ReportingTrackingDetailFragment.newInstance(mParam1, boardModelDetailListHashMap,
                    entry.getKey(), header, pageValues);
            adapter.addFrag(fragment, entry.getKey().getProductName());
        }
        // The walk-in reply came first, so its page is added now, after all model pages.
        if (walkinKey != null) {
            addWalkinPage(adapter);
        }
        // A new adapter replaces any pages built by an earlier reply.
        viewPager.setAdapter(adapter);
    }

    /** The walk-in tracker page: its header from the V_EA_WALKINS_TOTAL row, no model tiles. */
    private void addWalkinPage(HomePageViewPagerAdapter adapter) {
        // Unlike the model pages, which share the whole map, the walk-in page's map holds only
        // walkinKey.
        LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> page = new LinkedHashMap<>();
        page.put(walkinKey, new ArrayList<DashboardModel>());
        // Both callers reach this only after walkinKey has been assigned.
        adapter.addFrag(ReportingTrackingDetailFragment.newInstance(mParam1, page, walkinKey, header,
                walkinKey.getHeaderSummaryHashMap()), walkinKey.getProductName());
    }
}
