package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.HomePageViewPagerAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.NodeElementModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.reportings.FollowUpDPReport;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the follow-up tracker as a ViewPager of pages, one per DashBoardModelDetail
 * key in boardModelDetailListHashMap, with a row of dot indicators under the pager. The first page
 * always holds the consolidated figures. The pages after it come from the sales consultant list
 * returned by the server.
 */
public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ReportingFollowUpTrackingDetailFragment.OnFragmentInteractionListener mListener;

    private List<NodeElementModel> nodeElementModels;
    private HomePageViewPagerAdapter adapter;
    private ViewPager viewPager;
    private ImageView[] dots;
    private LinearLayout pager_indicator;
    private int dotsCount;
    private String totalFollowupPending;
    HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    /**
     * Insertion order matters here. The first entry is the consolidated placeholder added in
     * onCreateView, and processResponse writes the complete data only into that first entry. Pages
     * are built by iterating this map, so the placeholder must be the first key inserted.
     */
    private LinkedHashMap<DashBoardModelDetail,List<DashboardModel>> boardModelDetailListHashMap = null;
    String followupHeader;
    private LinkedHashSet<DashBoardModelDetail> headerDeliveryHashSet = null;

    /**
     * Stores the header map under "headerValues". onCreate reads that key back as a String, so the
     * map stored here does not become followupHeader.
     */
    public static FollowupTrackingReportFragment newInstance(String param1, String param2, LinkedHashMap<String, String> headerValues) {
        FollowupTrackingReportFragment fragment = new FollowupTrackingReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable("headerValues", headerValues);
        fragment.setArguments(args);
        return fragment;
    }

    public static FollowupTrackingReportFragment newInstance(String param1, String param2) {
        FollowupTrackingReportFragment fragment = new FollowupTrackingReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Nothing in this class puts "leadsModelWiseAllData" into the arguments, so this reads
            // back null unless another caller sets it.
            leadsModelWiseAllData = (HashMap<String, List<DashBoardModelDetail>>) getArguments().getSerializable("leadsModelWiseAllData");
            followupHeader = (String) getArguments().getSerializable("headerValues");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_followup_tracking_report, container, false);
        initView(rootView);

        // The map is recreated on every onCreateView, so each view creation starts again with only
        // the placeholder entry.
        boardModelDetailListHashMap = new LinkedHashMap<>();
        if (HelperFunction.checkStringEmpty(mParam1)) {
            List<DashboardModel> dashboardModelList = new ArrayList<>();
            // Only the follow-up tracker mode seeds a placeholder and starts the network chain. In
            // any other mode the map stays empty and no pages are built.
            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                {
                    DashboardModel dashboardModel = new DashboardModel();
                    /* initial dummy data for fragment */
                    DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                    dashBoardModelDetail.setProductName("");
                    dashBoardModelDetail.setTitle("");
                    dashBoardModelDetail.setProductID("0");
                    dashBoardModelDetail.setOrganizationID("0");
                    dashBoardModelDetail.setHeaderSummaryHashMap(null);
                    dashBoardModelDetail.setScFirstName("Consolidate data");
                    dashBoardModelDetail.setScLastName("");
                    headerDeliveryHashSet = new LinkedHashSet<>();
                    dashboardModel.setDashBoardModelDetail(dashBoardModelDetail);
                    dashboardModelList.add(dashboardModel);
                    // The placeholder key is stored first with a one-item list. initFollowUpData
                    // on the next lines puts the same key again, which replaces that list with the
                    // six report tiles. The key stays in first position because LinkedHashMap
                    // keeps the original insertion position when a value is replaced.
                    boardModelDetailListHashMap.put(dashBoardModelDetail, dashboardModelList);
                    /* first entry of the flipper gets the consolidated data */
                    Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                    initFollowUpData(entry.getKey());
                    // Picks the first request by user role. Only an owner with a selected
                    // designation asks for the organization-wise pending total and also parses the
                    // cached owner tree. Every other path, including a non-matching user type,
                    // asks for the SC-wise list. That SC-wise response is what later triggers page
                    // building.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    // getType() is dereferenced directly, so a null user type would throw here.
                    if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {/* user related*/
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                            if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                                String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                                String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                                if (HelperFunction.checkStringEmpty(designationIDs)) { /*owner selected as sc*/
                                    FollowUpDPReport.totalPendingEPROrganizationDetail(getActivity(), this);
                                    String ownerTreeJson = SalesDocketUserSpace.getInstance(getActivity()).getOwnerTreeJson();
                                    if (HelperFunction.checkStringEmpty(ownerTreeJson)) {
                                        try {
                                            JSONObject obj1 = new JSONObject(ownerTreeJson);
                                            // A malformed owner tree JSON is only printed and
                                            // skipped, and the requests already started still run.
                                            processOwnerTreeData(obj1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (HelperFunction.checkStringEmpty(organizationIDs)) {/*sc selected*/
                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                                } else {
                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                                }

                            } else {//SC

                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);

                            }
                        } else {
                            FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                        }
                    }
                    else{/*call for dp level if user type is dp*/
                        FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                    }
                }
            }
        }

        // Page selection resets every dot to the unselected image with 4 px side margins, then
        // marks the dot at the given position. dots must hold at least position + 1 items. It is
        // filled in setUiPageViewController, which runs after the SC list arrives.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 0, 4, 0);
                    dots[i].setLayoutParams(params);
                }

                //for current page
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                dots[position].setLayoutParams(params);

                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    /**
     * Fires the consolidated requests (the pending total, then the type-wise, EPR, BPR and DPR
     * details), and then the per-row requests chosen by the same role branching as onCreateView.
     * All of them call back into processResponse on this fragment.
     */
    private void callFollowUpAllDataWebServices() {
        FollowUpDPReport.totalPendingFollowUpReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetail(getActivity(), this);
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
        if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {/* user related*/
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                    String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                    String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                    if (HelperFunction.checkStringEmpty(designationIDs)) { /*owner selected as sc*/
                        callFollowupDataOrgWise();
                    } else if (HelperFunction.checkStringEmpty(organizationIDs)) {/*sc selected*/
                        callFollowupDataSCWise();
                    } else {
                        callFollowupDataSCWise();
                    }

                } else {//SC

                        callFollowupDataSCWise();

                }
            } else {
                callFollowupDataSCWise();
            }
        }
        else{
            callFollowupDataSCWise();
        }
    }

    /**
     * Requests the per-organization breakdown for each report type. Used only when an owner has a
     * selected designation.
     */
    private void callFollowupDataOrgWise() {
        FollowUpDPReport.followupDetailTypeWiseReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetailOrganizationWise(getActivity(), this);
    }

    /**
     * Requests the per-SC breakdown for each report type. This is the default for every other role
     * combination.
     */
    private void callFollowupDataSCWise() {
        FollowUpDPReport.followupDetailTypeWiseReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetailSCWise(getActivity(), this);
    }

    private void initView(View rootView) {

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);


    }

    /**
     * Builds six tiles for a key and stores them in the map, replacing any list already held for
     * that key. The tile at index i is configured when i equals a FOLLOWUP_TRACKER_REPORT value.
     * If no value matches, the index keeps a tile with only the zero counts. All tiles start with
     * zero counts and hasData false, so a page shows zeros until its response arrives.
     */
    private void initFollowUpData(DashBoardModelDetail key) {
        List<DashboardModel> dashboardModelList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            DashboardModel dashboardModelDelivery = new DashboardModel();
            dashboardModelDelivery.setCurrentMonthTotalCount(0.0);
            dashboardModelDelivery.setPreviousMonthTotalCount(0.0);
            dashboardModelDelivery.setPercentChangeTotal(0.0);
            dashboardModelDelivery.setCurrentMonthCount("0");
            dashboardModelDelivery.setHasData(false);
            if (i == Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.call));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabelBack2(getString(R.string.percent_red));
                dashboardModelDelivery.setLabelBack1(getString(R.string.percent_green));
                dashboardModelDelivery.setLegendValue1(getString(R.string.done_caps));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue2Back(getString(R.string.mtd));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.ftd));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            } else if (i == Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.hv));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabelBack2(getString(R.string.percent_red));
                dashboardModelDelivery.setLabelBack1(getString(R.string.percent_green));
                dashboardModelDelivery.setLegendValue1(getString(R.string.done_caps));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue2Back(getString(R.string.mtd));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.ftd));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            } else if (i == Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.sv));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLabelBack2(getString(R.string.percent_red));
                dashboardModelDelivery.setLabelBack1(getString(R.string.percent_green));
                dashboardModelDelivery.setLegendValue1(getString(R.string.done_caps));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue2Back(getString(R.string.mtd));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.ftd));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            }else if (i == Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.epr));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.converted));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.avg_days));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            } else if (i == Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.bpr));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.converted));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.avg_days));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            } else if (i == Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.dpr));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.converted));
                dashboardModelDelivery.setLegendValue2(getString(R.string.pending));
                dashboardModelDelivery.setLegendValue1Back(getString(R.string.avg_days));
                dashboardModelDelivery.setHasFTDFrontTile(true);
                dashboardModelDelivery.setViewType(3);
            }
            dashboardModelList.add(dashboardModelDelivery);
        }
        boardModelDetailListHashMap.put(key, dashboardModelList);
    }

    /**
     * Adds one child page per map entry, in map order, and titles it with the first and last name
     * joined by a space. The consolidated placeholder shows "Consolidate data " with a trailing
     * space. Each child receives the whole map together with its own key.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new HomePageViewPagerAdapter(getChildFragmentManager());
        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
            DashBoardModelDetail key = pair.getKey();
            String scName= key.getScFirstName()+" "+key.getScLastName();
            Fragment fragment = ReportingFollowUpTrackingDetailFragment.newInstance(getString(R.string.followup_tracker),
                    boardModelDetailListHashMap, key,scName);
            adapter.addFrag(fragment, "");
            viewPager.setAdapter(adapter);

        }
    }

    /**
     * Builds one dot per adapter page into pager_indicator and highlights dot 0. With zero pages
     * nothing is added. Views are appended without clearing, so calling this again adds a second
     * set of dots.
     */
    private void setUiPageViewController() {

        // adapter is assigned only in setupViewPager, so this must run after it.
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        if (dots.length > 0 && getActivity() != null) {

            if (dots.length > 0 && dots != null) {
                if (dotsCount > 0) {
                    for (int i = 0; i < dotsCount; i++) {

                        dots[i] = new ImageView(getActivity());

                        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(4, 0, 4, 0);
                        pager_indicator.addView(dots[i], params);
                    }
                }
            }
            if (dots != null && dots.length > 0)
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Single callback for every request started by this fragment. Responses that arrive after the
     * fragment is detached, or that are marked as errors, are ignored. IllegalStateException from
     * the handlers is logged rather than thrown.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {

                        // The SC list response adds one page per distinct consultant after the
                        // placeholder. It then fires all the detail requests, and only then builds
                        // the pager and the dots.
                        case SC_FOLLOW_UP_PENDING_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    JSONArray totalSCArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    LinkedHashSet<Integer> salesConsultantID = new LinkedHashSet<>();
                                    // Each consultant detail is a new object, so this set removes
                                    // duplicates only if DashBoardModelDetail defines equals and
                                    // hashCode.
                                    Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();

                                    if (totalSCArray != null && totalSCArray.length() > 0) {
                                        for (int i = 0; i < totalSCArray.length(); i++) {
                                            JSONObject scJsonObject = totalSCArray.getJSONObject(i);
                                            if (scJsonObject != null) {
                                                DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                                                // A row without sc_id keeps the default ScID of the
                                                // model. Missing names fall back to empty strings,
                                                // so the page title never shows "null".
                                                if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                    int scID = scJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                    salesConsultantID.add(scID);
                                                    dashBoardModelDetail.setScID(scID);
                                                }
                                                if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_first_name.name())) {
                                                    dashBoardModelDetail.setScFirstName(scJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_first_name.name()));
                                                }else
                                                    {
                                                        dashBoardModelDetail.setScFirstName("");
                                                    }
                                                if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_last_name.name())) {
                                                    dashBoardModelDetail.setScLastName(scJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_last_name.name()));
                                                }else
                                                    {
                                                        dashBoardModelDetail.setScLastName("");
                                                    }
                                                dashBoardModelDetailSets.add(dashBoardModelDetail);
                                            }

                                        }
                                        // Second pass over the set that keeps the first of any
                                        // entries equal under equals and removes the later ones
                                        // from the set in place.
                                        ArrayList<DashBoardModelDetail> nonDupList = new ArrayList<>();

                                        for (Iterator<DashBoardModelDetail> dupIter = dashBoardModelDetailSets.iterator();dupIter.hasNext();) {
                                            DashBoardModelDetail dupWord =  dupIter.next();
                                            if(nonDupList.contains(dupWord)) {
                                                dupIter.remove();
                                            } else {
                                                nonDupList.add(dupWord);
                                            }
                                        }

                                        for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
                                            // Each consultant key is placed after the placeholder.
                                            // A key equal to the placeholder would replace the
                                            // placeholder's tiles instead of adding a new page.
                                            initFollowUpData(dashBoardModelDetail);
                                        }
                                        if (HelperFunction.checkStringEmpty(mParam1)) {
                                            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                                                // The detail requests are started from here, after
                                                // the consultant pages exist in the map, so their
                                                // responses have entries to fill.
                                                callFollowUpAllDataWebServices();
                                            }
                                        }
                                        setupViewPager(viewPager);
                                        setUiPageViewController();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                    if (HelperFunction.checkStringEmpty(mParam1)) {
                        if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                            // Runs for every non-error response type, including the SC list
                            // itself. Each handler is expected to ignore types it does not own.
                            // The first entry is the placeholder, so the complete totals always go
                            // to the first page.
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                            DashBoardModelDetail key = entry.getKey();
                            // This lookup's result is discarded. The next line fetches the same
                            // list again.
                            boardModelDetailListHashMap.get(key);
                            handleFollowAllDataResponse(response, boardModelDetailListHashMap.get(key));/* for fetching complete data to only first flipper*/
                            handleFollowupScDataResponse(response);
                            /*org wise service*/
                            handleFollowupOrgWiseDataResponse(response);
                            /*sc wise service*/
                            handleFollowupSCWiseDataResponse(response);
                        }

                    }

                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
            // After any response, including an error response, walks this fragment manager's
            // fragments and their children, and calls invalidate on every detail page so each one
            // redraws from the shared map.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment frag : fragments) {
                        // frag is never null once instanceof passes, so the null check here adds
                        // nothing.
                        if (frag != null && frag instanceof FollowupTrackingReportFragment) {
                            fm = frag.getChildFragmentManager();
                            if (fm != null) {
                                List<Fragment> fragment1 = fm.getFragments();
                                if (fragment1 != null && fragment1.size() > 0) {
                                    for (Fragment frag1 : fragment1) {
                                        if (frag1 != null && frag1 instanceof ReportingFollowUpTrackingDetailFragment) {
                                            ((ReportingFollowUpTrackingDetailFragment) frag1).invalidate();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
