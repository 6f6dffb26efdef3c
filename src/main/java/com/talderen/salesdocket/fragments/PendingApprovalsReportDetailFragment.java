/*
 * Builds a paged "pending approvals" dashboard in which each page shows three tiles, BPR, DPR and
 * LPA, for one key: a consolidated key, a sales consultant or an organization. onCreateView seeds
 * boardModelDetailListHashMap with a consolidated key and picks the page source from the user's
 * type, owner flag and selected designation IDs. Pages come either from the
 * SC_FOLLOW_UP_PENDING_TRACKER response or from the stored owner tree, through setupDealerList and
 * setupOrgWisePager. Each path then requests the tile data and builds the ViewPager and dot
 * indicator. processResponse later folds each tile response into the DashboardModel objects held
 * in the shared map and asks the child pages to invalidate.
 */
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
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.HomePageViewPagerAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.NodeElementModel;
import com.talderen.salesdocket.model.OutletDetails;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.reportings.PendingApprovalDPReports;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * Implements WebHandlerListener: every PendingApprovalDPReports call passes this fragment as the
 * listener, so each result comes back through processResponse.
 */
public class PendingApprovalsReportDetailFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys for the two string arguments that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 selects the mode. The page-building and data-loading paths run only when it matches
     * R.string.pending_approvals, ignoring case.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Held only so that onDetach can drop it.
     */
    private ReportingFollowUpTrackingDetailFragment.OnFragmentInteractionListener mListener;
    private ViewPager viewPager;

    /**
     * pager_indicator is the row that holds the indicator dots. dots and dotsCount are filled by
     * setUiPageViewController with one ImageView per adapter page, and the page listener reads
     * them.
     */
    private LinearLayout pager_indicator;
    private ImageView[] dots;
    private int dotsCount;
    /**
     * Read from the "leadsModelWiseAllData" argument in onCreate, if such an argument is present.
     */
    HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    String followupHeader;
    private String totalFollowupPending;
    private HomePageViewPagerAdapter adapter;
    /**
     * Holds one entry per ViewPager page, in insertion order. The key identifies the page
     * (consolidated, consultant or organization), and the value holds three tiles indexed by
     * Constants.PENDING_APPROVAL_REPORT. The response handlers change these tiles in place.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;
    private LinkedHashSet<DashBoardModelDetail> headerDeliveryHashSet;
    /**
     * Flat list of the child nodes parsed from the owner tree. processOwnerTreeData clears and
     * refills it each time it runs.
     */
    private List<NodeElementModel> nodeElementModels;


    public PendingApprovalsReportDetailFragment() {

    }

    /**
     * Creates the fragment with both string arguments. The header map is stored as a Serializable
     * under "headerValues".
     */
    public static PendingApprovalsReportDetailFragment newInstance(String param1, String param2, LinkedHashMap<String, String> headerValues) {
        PendingApprovalsReportDetailFragment fragment = new PendingApprovalsReportDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable("headerValues", headerValues);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, without a header map.
     */
    public static PendingApprovalsReportDetailFragment newInstance(String param1, String param2) {
        PendingApprovalsReportDetailFragment fragment = new PendingApprovalsReportDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copies the arguments into fields. This runs before onCreateView, which needs mParam1 to
        // choose a mode.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadsModelWiseAllData = (HashMap<String, List<DashBoardModelDetail>>) getArguments().getSerializable("leadsModelWiseAllData");
            followupHeader = getArguments().getString("headerValues");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pending_approvals_report_detail, container, false);
        // initView must run first, because the setup calls below can reach setupViewPager, and
        // that reads the viewPager field.
        initView(rootView);
        // The map is created before any initFollowUpData call, because that method only adds
        // entries to it.
        boardModelDetailListHashMap = new LinkedHashMap<>();
        if (HelperFunction.checkStringEmpty(mParam1)) {
            List<DashboardModel> dashboardModelList = new ArrayList<>();
            // Outside the pending-approvals mode the map stays empty, and no request or pager
            // setup happens here.
            if (mParam1.equalsIgnoreCase(getString(R.string.pending_approvals))) {
                // Builds the consolidated page key: organization ID "0", product ID "0" and the
                // display name "Consolidate data". The org-wise handlers skip any key whose
                // organization ID is 0, so this page is filled only by
                // handleFollowAllDataResponse.
                DashboardModel dashboardModel = new DashboardModel();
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
                // This first put stores a one-element placeholder list. initFollowUpData then
                // replaces the value with three zeroed tiles. Because the key already exists, the
                // LinkedHashMap keeps it in first position, and processResponse relies on that
                // when it reads the first entry.
                boardModelDetailListHashMap.put(dashBoardModelDetail, dashboardModelList);
                Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                DashBoardModelDetail key = entry.getKey();
                initFollowUpData(key);
                // Chooses the page source. An owner whose user type matches R.string.user_type and
                // who has selected designation IDs gets organization pages built from the stored
                // owner tree. Every other combination requests the consultant list through
                // totalSCFollowUpReportDetail.
                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                        if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                            String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                            String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                            if (HelperFunction.checkStringEmpty(designationIDs)) {
                                // For owners, the organization pages come from the cached owner
                                // tree JSON, not from a response. processOwnerTreeData builds them
                                // synchronously, during this same onCreateView call. A JSON parse
                                // failure only prints the stack trace and leaves the pager with no
                                // pages.
                                PendingApprovalDPReports.totalPendingEPROrganizationDetail(getActivity(), this);
                                String ownerTreeJson = SalesDocketUserSpace.getInstance(getActivity()).getOwnerTreeJson();
                                if (HelperFunction.checkStringEmpty(ownerTreeJson)) {
                                    try {
                                        processOwnerTreeData(new JSONObject(ownerTreeJson));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else if (HelperFunction.checkStringEmpty(organizationIDs)) {
                                PendingApprovalDPReports.totalSCFollowUpReportDetail(getActivity(), this);
                            } else {
                                PendingApprovalDPReports.totalSCFollowUpReportDetail(getActivity(), this);
                            }
                        } else {
                            PendingApprovalDPReports.totalSCFollowUpReportDetail(getActivity(), this);
                        }
                    } else {
                        PendingApprovalDPReports.totalSCFollowUpReportDetail(getActivity(), this);
                    }
                } else {
                    PendingApprovalDPReports.totalSCFollowUpReportDetail(getActivity(), this);
                }
            }
        }
        // Keeps the dot indicator in step with the visible page. It indexes dots by page position,
        // so it depends on setUiPageViewController having created one dot per adapter page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // First resets every dot to the unselected drawable with 4-pixel side margins.
                // This clears the previously selected dot without needing to track which one it
                // was.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 0, 4, 0);
                    dots[i].setLayoutParams(params);
                }
                // Then marks only the selected position. For example, after a swipe to page 2 of
                // 4, dots 0, 1 and 3 are plain and dot 2 is highlighted.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                dots[position].setLayoutParams(params);
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        return rootView;

    }

    /**
     * Sends three consolidated requests (BPR, DPR, LPA), whose results fill the first page through
     * handleFollowAllDataResponse. It then sends a per-page set, either organization-wise or
     * consultant-wise, whose results fill the other pages.
     */
    private void callPendingApprovalAllDataWebServices() {
        PendingApprovalDPReports.followupDetailBPRReportDetail(getActivity(), this);
        PendingApprovalDPReports.followupDetailDPRReportDetail(getActivity(), this);
        PendingApprovalDPReports.followupDetailLPAReportDetail(getActivity(), this);
        // Repeats the user-type, owner and designation test from onCreateView. Organization pages
        // therefore receive org-wise data, and consultant pages receive SC-wise data.
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
        if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                    String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                    String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                    if (HelperFunction.checkStringEmpty(designationIDs)) {
                        callPendingApprovalDataOrgWise();
                    } else if (HelperFunction.checkStringEmpty(organizationIDs)) {
                        callPendingApprovalDataSCWise();
                    } else {
                        callPendingApprovalDataSCWise();
                    }
                } else {
                    callPendingApprovalDataSCWise();
                }
            } else {
                callPendingApprovalDataSCWise();
            }
        } else {
            callPendingApprovalDataSCWise();
        }
    }

    /**
     * Requests BPR, DPR and LPA rows keyed by organization_id, which
     * handlePendingApprovalOrgWiseDataResponse reads.
     */
    private void callPendingApprovalDataOrgWise() {
        PendingApprovalDPReports.followupDetailBPRReportDetailOrganizationWise(getActivity(), this);
        PendingApprovalDPReports.followupDetailDPRReportDetailOrganizationWise(getActivity(), this);
        PendingApprovalDPReports.followupDetailLPAReportDetailOrganizationWise(getActivity(), this);
    }

    /**
     * Requests BPR, DPR and LPA rows keyed by assigned_to, which
     * handlePendingApprovalSCWiseDataResponse reads.
     */
    private void callPendingApprovalDataSCWise() {
        PendingApprovalDPReports.followupDetailBPRReportDetailSCWise(getActivity(), this);
        PendingApprovalDPReports.followupDetailDPRReportDetailSCWise(getActivity(), this);
        PendingApprovalDPReports.followupDetailLPAReportDetailSCWise(getActivity(), this);
    }

    private void initView(View rootView) {
        // Looks up the pager and the dot row from the inflated layout. Both fields are used later
        // without null checks.
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
    }

    /**
     * Gives a page key three fresh tiles, with zero counts, hasData false and flipable set. Each
     * tile's title and labels are chosen by matching the loop index against the
     * Constants.PENDING_APPROVAL_REPORT values. The handlers later fetch tiles by those same
     * values, so the list order must follow the enum. A later call for the same key replaces its
     * tiles.
     */
    private void initFollowUpData(DashBoardModelDetail key) {
        List<DashboardModel> dashboardModelList = new ArrayList<>();
        // Exactly three tiles, one per report kind. An index that matches no enum value would keep
        // only the zeroed defaults.
        for (int i = 0; i < 3; i++) {
            DashboardModel dashboardModelDelivery = new DashboardModel();
            dashboardModelDelivery.setCurrentMonthTotalCount(0);
            dashboardModelDelivery.setPreviousMonthTotalCount(0);
            dashboardModelDelivery.setPercentChangeTotal(0);
            dashboardModelDelivery.setCurrentMonthCount(String.valueOf(0));
            dashboardModelDelivery.setHasData(false);
            dashboardModelDelivery.setHasFTDFrontTile(false);
            dashboardModelDelivery.setFlipable(true);
            if (i == Constants.PENDING_APPROVAL_REPORT.BPR.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.bpr));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.pending));
                dashboardModelDelivery.setViewType(3);

            } else if (i == Constants.PENDING_APPROVAL_REPORT.DPR.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.dpr));
                dashboardModelDelivery.setLabel1(getString(R.string.count));
                dashboardModelDelivery.setLegendValue1(getString(R.string.pending));
                dashboardModelDelivery.setViewType(3);
            } else if (i == Constants.PENDING_APPROVAL_REPORT.LPA.getValue()) {
                dashboardModelDelivery.setTitle(getString(R.string.lpa));
                dashboardModelDelivery.setLegendValue1(getString(R.string.pending));
                dashboardModelDelivery.setViewType(3);
            }

            dashboardModelList.add(dashboardModelDelivery);
        }
        boardModelDetailListHashMap.put(key, dashboardModelList);
    }

    /**
     * Builds one ReportingFollowUpTrackingDetailFragment per map entry, in map order, so the
     * consolidated key becomes the first page. Each child receives the whole map, its own key and
     * a display name. The adapter is created anew on each call, and it uses the child fragment
     * manager because the pages live inside this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new HomePageViewPagerAdapter(getChildFragmentManager());
        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
            DashBoardModelDetail key = pair.getKey();
            // For example, first name "Asha" with an empty last name gives "Asha " including the
            // trailing space. Organization keys always have an empty last name.
            String scName = key.getScFirstName() + " " + key.getScLastName();
            Fragment fragment = ReportingFollowUpTrackingDetailFragment.newInstance(getString(R.string.pending_approvals), boardModelDetailListHashMap, key, scName);
            adapter.addFrag(fragment, "");
            viewPager.setAdapter(adapter);
        }
    }

    private void setUiPageViewController() {
        // The dot count follows the adapter built just before, so this must run after
        // setupViewPager. With zero pages, nothing is added.
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];
        if (dots.length > 0) {
            if (getActivity() != null && dots.length > 0 && dots != null && dotsCount > 0) {
                for (int i = 0; i < dotsCount; i++) {
                    dots[i] = new ImageView(getActivity());
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 0, 4, 0);

                    // Each dot is added with 4-pixel left and right margins, the same margins the
                    // page listener reapplies.
                    pager_indicator.addView(dots[i], params);
                }
                if (dots != null) {
                    if (dots.length > 0) {
                        // Dot 0 starts highlighted because the pager opens on its first page,
                        // which is the consolidated page when one exists.
                        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
                    }
                }

            }
        }
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Drops the listener reference when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Entry point for every web result. The SC tracker response creates the consultant pages. In
     * pending-approvals mode, every non-error response is then passed to all three tile handlers,
     * and each one acts only on response types it lists. Afterwards the child pages are told to
     * invalidate, so updated tiles are redrawn.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response arriving after the fragment has left its activity is ignored entirely.
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // The consultant list: each array element becomes a page key carrying
                        // sc_id and both names. A missing name becomes an empty string.
                        case SC_FOLLOW_UP_PENDING_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                        JSONArray totalSCArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                        int scID = 0;
                                        LinkedHashSet<Integer> salesConsultantID = new LinkedHashSet<>();
                                        Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();
                                        // An empty or missing array leaves the pager unbuilt, so
                                        // only the consolidated key stays in the map.
                                        if (totalSCArray != null && totalSCArray.length() > 0) {
                                            for (int i = 0; i < totalSCArray.length(); i++) {
                                                JSONObject scJsonObject = totalSCArray.getJSONObject(i);
                                                if (scJsonObject != null) {
                                                    DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                                                    // When sc_id is absent, the key's scID is not set
                                                    // here. The SC-wise handlers skip a key whose scID
                                                    // is 0.
                                                    if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                        scID = scJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                        salesConsultantID.add(scID);
                                                        dashBoardModelDetail.setScID(scID);
                                                    }
                                                    if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_first_name.name())) {
                                                        dashBoardModelDetail.setScFirstName(scJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_first_name.name()));
                                                    } else {
                                                        dashBoardModelDetail.setScFirstName("");
                                                    }
                                                    if (HelperFunction.hasJSON(scJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_last_name.name())) {
                                                        dashBoardModelDetail.setScLastName(scJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_last_name.name()));
                                                    } else {
                                                        dashBoardModelDetail.setScLastName("");
                                                    }
                                                    dashBoardModelDetailSets.add(dashBoardModelDetail);
                                                }
                                            }
                                            // Walks the set once and removes any entry equal to
                                            // one already kept in nonDupList, judged by
                                            // DashBoardModelDetail.equals.
                                            ArrayList<DashBoardModelDetail> nonDupList = new ArrayList<>();
                                            Iterator<DashBoardModelDetail> dupIter = dashBoardModelDetailSets.iterator();
                                            DashBoardModelDetail dupWord;
                                            for (; dupIter.hasNext(); ) {
                                                dupWord = dupIter.next(); // check for word in non duplicate list
                                                if (nonDupList.contains(dupWord))
                                                    dupIter.remove(); // remove that word from the original list
                                                else
                                                    nonDupList.add(dupWord); //  else update non duplicate list
                                            }

                                            // Adds three zeroed tiles per consultant after the
                                            // consolidated key, keeping the array order. That
                                            // order becomes the page order.
                                            for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
                                                initFollowUpData(dashBoardModelDetail);
                                            }

                                            // Data requests are sent only after all page keys
                                            // exist, so every response has a tile list to write
                                            // into.
                                            if (HelperFunction.checkStringEmpty(mParam1)) {
                                                if (mParam1.equalsIgnoreCase(getString(R.string.pending_approvals))) {
                                                    callPendingApprovalAllDataWebServices();
                                                }

                                            }

                                            // The pager and dots are built while the tiles are
                                            // still zero. Later responses fill the tiles in place.
                                            setupViewPager(viewPager);
                                            setUiPageViewController();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                    // Runs for every non-error response, including the SC tracker response handled
                    // just above.
                    if (HelperFunction.checkStringEmpty(mParam1)) {
                        if (mParam1.equalsIgnoreCase(getString(R.string.pending_approvals))) {
                            // The first map entry is the consolidated key inserted in
                            // onCreateView. Its three tiles receive the consolidated BPR, DPR and
                            // LPA totals.
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                            DashBoardModelDetail key = entry.getKey();
                            List<DashboardModel> dashboardModels = boardModelDetailListHashMap.get(key);
                            handleFollowAllDataResponse(response, boardModelDetailListHashMap.get(key));
                            // The org-wise and SC-wise handlers walk every map entry themselves,
                            // so they take only the response.
                            handlePendingApprovalOrgWiseDataResponse(response);
                            handlePendingApprovalSCWiseDataResponse(response);
                        }
                    }


                }
            } catch (IllegalStateException e) {
                // getString and getResources throw IllegalStateException when the fragment is not
                // attached to a context. This catch logs that case instead of letting it escape.
                Log.e(getClass().getName(), e.getMessage(), e);
            }

            // Redraw step, reached even for error responses. It searches the parent manager for
            // fragments of this class, including this one, and then their child managers for page
            // fragments. Each page found gets invalidate() so that it rereads its tiles.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment frag : fragments) {
                        if (frag != null && frag instanceof PendingApprovalsReportDetailFragment) {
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

    /**
     * Fills the consolidated page's tiles. For each of the three report kinds, it sums three
     * numeric string fields over every row of the response array and writes the formatted results
     * into the tile at the matching enum index. A missing array or field contributes 0.
     */
    private void handleFollowAllDataResponse(YCResponse response, List<DashboardModel> dashboardModels) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    // "###.#" keeps at most one decimal and drops a zero fraction:
                                    // 7.0 becomes "7" and 2.5 becomes "2.5".
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDBPR = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;
                                    double totalPendingBPR = 0;
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        // Each value arrives as a string and is parsed with
                                                        // Double.parseDouble. A non-numeric value would
                                                        // throw NumberFormatException, which the
                                                        // JSONException catch does not handle.
                                                        pendingFTDBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // For example, rows {ftd "2", one_day_old "1",
                                    // more_than_2_days "0"} and {ftd "1", one_day_old "0",
                                    // more_than_2_days "3"} give ftd 3, one day 1, more than two
                                    // days 3, and a total of 7.
                                    totalPendingBPR = pendingFTDBPR + pending1DayOld + pending2MoreDayOld;
                                    String mEPR[] = {getString(R.string.total_pending_bpr),
                                            getString(R.string.bpr_1_day_old),
                                            getString(R.string.bpr_2_day_old),
                                            getString(R.string.bpr_greater_2_day_old)};
                                    // Writes into the list entry at the BPR index, which
                                    // initFollowUpData created. setHasData(true) marks the tile as
                                    // loaded even when every sum is 0.
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.BPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalPendingBPR));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingBPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDBPR));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Same summation over the DPR array, written into the DPR tile.
                        case FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDDpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;
                                    double totalPendingDPR = 0;
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    totalPendingDPR = pendingFTDDpr + pending1DayOld + pending2MoreDayOld;
                                    String mEPR[] = {getString(R.string.total_pending_dpr),
                                            getString(R.string.dpr_1_day_old),
                                            getString(R.string.dpr_2_day_old),
                                            getString(R.string.dpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.DPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalPendingDPR));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingDPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDDpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // LPA rows use different fields: ftm, lm_till_date and lm_total. They are
                        // summed into the followupFTD, lastDay and moreThanDays slots
                        // respectively.
                        case FOLLOWUP_TRACKER_DETAIL_LPA_DATA_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTMLPA = 0;
                                    double pendingLMTD = 0;
                                    double pendingLMTotal = 0;
                                    double totalPendingLPA = 0;
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name())) {
                                                        pendingFTMLPA += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name())) {
                                                        pendingLMTD += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name())) {
                                                        pendingLMTotal += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // For example, ftm 4, lm_till_date 2 and lm_total 6 give a
                                    // total of 12, shown as "12".
                                    totalPendingLPA = pendingFTMLPA + pendingLMTD + pendingLMTotal;
                                    String mEPR[] = {getString(R.string.total_pending_dpr),
                                            getString(R.string.dpr_1_day_old),
                                            getString(R.string.dpr_2_day_old),
                                            getString(R.string.dpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.LPA.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalPendingLPA));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingLPA));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTMLPA));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pendingLMTD));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pendingLMTotal));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }

    }

    /**
     * Fills organization pages. For each map key with a nonzero organization ID, it scans the
     * org-wise array for the first row whose positive organization_id equals that ID and takes
     * that row's counts. It then writes the tile and sets hasData. A key with no matching row gets
     * zeros and still counts as loaded.
     */
    private void handlePendingApprovalOrgWiseDataResponse(YCResponse response) {
        switch (response.getResponseType()) {
            case FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        // Walks every page key. The consolidated key, with organization ID "0", is
                        // skipped by the check below.
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            if (HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDBpr = 0;
                            double pending1DayOld = 0;
                            double pending2MoreDayOld = 0;
                            double totalPendingBPR = 0;
                            // The tiles are fetched fresh for each key, because each page owns its
                            // own list.
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_bpr),
                                    getString(R.string.bpr_1_day_old),
                                    getString(R.string.bpr_2_day_old),
                                    getString(R.string.bpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.BPR.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                int designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                // designationID holds the row's organization_id.
                                                // Keys must have a parseable numeric organization ID
                                                // here, because Integer.valueOf throws on anything
                                                // else.
                                                if (designationID > 0 && HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == designationID) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDBpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    // For example, key "12" with rows [{organization_id
                                                    // 7}, {organization_id 12, ftd "4", one_day_old "1",
                                                    // more_than_2_days "0"}] skips row 7 and takes 4, 1
                                                    // and 0, for a total of 5.
                                                    totalPendingBPR = pendingFTDBpr + pending1DayOld + pending2MoreDayOld;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingBPR));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                    // Stops at the first matching row, so at most one
                                                    // row per organization contributes. A later
                                                    // duplicate row for the same ID is ignored.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Recomputes and rewrites the values after the scan, adding the title
                            // array and hasData. This covers keys with no matching row, which end
                            // with all zeros.
                            totalPendingBPR = pendingFTDBpr + pending1DayOld + pending2MoreDayOld;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // Same per-organization pattern for the DPR array, written into the DPR tile.
            case FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            if (HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDDpr = 0;
                            double pending1DayOld = 0;
                            double pending2MoreDayOld = 0;
                            double totalPendingDPR = 0;
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_dpr),
                                    getString(R.string.dpr_1_day_old),
                                    getString(R.string.dpr_2_day_old),
                                    getString(R.string.dpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.DPR.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                int designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == designationID) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    totalPendingDPR = pendingFTDDpr + pending1DayOld + pending2MoreDayOld;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingDPR));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            totalPendingDPR = pendingFTDDpr + pending1DayOld + pending2MoreDayOld;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // Same per-organization pattern for LPA, using the ftm, lm_till_date and lm_total
            // fields.
            case FOLLOWUP_TRACKER_DETAIL_LPA_ORG_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            if (HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTMLPA = 0;
                            double pendingLMTD = 0;
                            double pendingLMTotal = 0;
                            double totalPendingLPA = 0;
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_bpr),
                                    getString(R.string.bpr_1_day_old),
                                    getString(R.string.bpr_2_day_old),
                                    getString(R.string.bpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.LPA.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS_ORG_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                int designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && HelperFunction.checkStringEmpty(key.getOrganizationID()) && Integer.valueOf(key.getOrganizationID()) == designationID) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name())) {
                                                        pendingFTMLPA += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name())) {
                                                        pendingLMTD += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name())) {
                                                        pendingLMTotal += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name()));
                                                    }
                                                    totalPendingLPA = pendingFTMLPA + pendingLMTD + pendingLMTotal;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingLPA));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingLPA));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTMLPA));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pendingLMTD));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pendingLMTotal));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            totalPendingLPA = pendingFTMLPA + pendingLMTD + pendingLMTotal;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingLPA));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingLPA));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTMLPA));
                            dashboardModelFollowupBPR.setLastDay(df.format(pendingLMTD));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pendingLMTotal));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
        }
    }

    /**
     * Fills the consultant pages. Each key with a nonzero scID takes the counts from the first row
     * whose positive assigned_to equals that scID. The tile is rewritten and flagged as loaded
     * even when no row matches.
     */
    private void handlePendingApprovalSCWiseDataResponse(YCResponse response) {
        switch (response.getResponseType()) {
            case FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            // Skips keys whose scID is 0. Organization keys built by
                            // setupOrgWisePager carry their organization ID as scID, so they are
                            // not skipped here.
                            if (key.getScID() == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDBpr = 0;
                            double pending1DayOld = 0;
                            double pending2MoreDayOld = 0;
                            double totalPendingBPR = 0;
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_bpr),
                                    getString(R.string.bpr_1_day_old),
                                    getString(R.string.bpr_2_day_old),
                                    getString(R.string.bpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.BPR.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name())) {
                                                int scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
                                                // For example, a key with scID 21 ignores rows
                                                // assigned to 0 or to 5 and takes the first row
                                                // assigned to 21.
                                                if (scId > 0 && scId == key.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDBpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    totalPendingBPR = pendingFTDBpr + pending1DayOld + pending2MoreDayOld;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingBPR));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                    // Only the first matching row counts for each
                                                    // consultant.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The final write also runs when no row matched, leaving all zeros
                            // with hasData true.
                            totalPendingBPR = pendingFTDBpr + pending1DayOld + pending2MoreDayOld;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // Same per-consultant pattern over the DPR array.
            case FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            if (key.getScID() == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDDpr = 0;
                            double pending1DayOld = 0;
                            double pending2MoreDayOld = 0;
                            double totalPendingDPR = 0;
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_dpr),
                                    getString(R.string.dpr_1_day_old),
                                    getString(R.string.dpr_2_day_old),
                                    getString(R.string.dpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.DPR.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name())) {
                                                int scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
                                                if (scId > 0 && scId == key.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    totalPendingDPR = pendingFTDDpr + pending1DayOld + pending2MoreDayOld;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingDPR));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            totalPendingDPR = pendingFTDDpr + pending1DayOld + pending2MoreDayOld;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // Same per-consultant pattern for LPA, using the ftm, lm_till_date and lm_total
            // fields.
            case FOLLOWUP_TRACKER_DETAIL_LPA_SC_WISE_DATA_TRACKER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {
                        List<DashboardModel> dashboardModels = new ArrayList<>();
                        DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
                            DashBoardModelDetail key = pair.getKey();
                            if (key.getScID() == 0) {
                                continue;
                            }
                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTMLPA = 0;
                            double pendingLMTD = 0;
                            double pendingLMTotal = 0;
                            double totalPendingLPA = 0;
                            dashboardModels = boardModelDetailListHashMap.get(key);
                            String mOther[] = {getString(R.string.total_pending_bpr),
                                    getString(R.string.bpr_1_day_old),
                                    getString(R.string.bpr_2_day_old),
                                    getString(R.string.bpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModels.get(Constants.PENDING_APPROVAL_REPORT.LPA.getValue());
                            if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS_SC_WISE.name())) {
                                JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_LPA_NUMBERS_SC_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if (leadJsonObject != null) {
                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name())) {
                                                int scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
                                                if (scId > 0 && scId == key.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name())) {
                                                        pendingFTMLPA += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name())) {
                                                        pendingLMTD += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_till_date.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name())) {
                                                        pendingLMTotal += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lm_total.name()));
                                                    }
                                                    totalPendingLPA = pendingFTMLPA + pendingLMTD + pendingLMTotal;
                                                    dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingLPA));
                                                    dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingLPA));
                                                    dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTMLPA));
                                                    dashboardModelFollowupBPR.setLastDay(df.format(pendingLMTD));
                                                    dashboardModelFollowupBPR.setMoreThanDays(df.format(pendingLMTotal));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            totalPendingLPA = pendingFTMLPA + pendingLMTD + pendingLMTotal;
                            dashboardModelFollowupBPR.setValue1CM(df.format(totalPendingLPA));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingLPA));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTMLPA));
                            dashboardModelFollowupBPR.setLastDay(df.format(pendingLMTD));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pendingLMTotal));
                            dashboardModelFollowupBPR.setHasData(true);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
        }
    }

    /**
     * Turns one tree node into a NodeElementModel. Outlets are read from the "element" object's
     * outlet_details array, keeping id, name and logo where present. An empty child set is created
     * only when "element" exists, and a node without it comes back with neither outlets nor a
     * child set.
     */
    private NodeElementModel setNodeElementModel(JSONObject json) {
        NodeElementModel rootNodeElementModel = new NodeElementModel();
        try {
            if (HelperFunction.hasJSON(json, WebConstant.RES_PARAM_MYTREE.element.name())) {
                JSONObject rootElementJson = json.getJSONObject(WebConstant.RES_PARAM_MYTREE.element.name());
                if (rootElementJson != null) {
                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.outlet_details.name())) {
                        JSONArray outletJsonArray = rootElementJson.getJSONArray(WebConstant.RES_PARAM_MYTREE.outlet_details.name());
                        // An empty outlet array leaves the outlet list unset instead of setting an
                        // empty list.
                        if (outletJsonArray != null && outletJsonArray.length() > 0) {
                            ArrayList<OutletDetails> outletDetailsArrayList = new ArrayList<>();
                            for (int i = 0; i < outletJsonArray.length(); i++) {
                                JSONObject outletJSON = outletJsonArray.getJSONObject(i);
                                if (outletJSON != null) {
                                    OutletDetails outletDetails = new OutletDetails();
                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.id.name())) {
                                        outletDetails.setId(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.name.name())) {
                                        outletDetails.setName(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.name.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.logo.name())) {
                                        outletDetails.setLogo(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.logo.name()));
                                    }
                                    outletDetailsArrayList.add(outletDetails);
                                }
                            }
                            rootNodeElementModel.setOutletDetailsArrayList(outletDetailsArrayList);
                        }
                    }
                    rootNodeElementModel.setChildNodeElementModelTreeSet(new LinkedHashSet<NodeElementModel>());
                }
            }
        } catch (JSONException e) {
            // A parse error part way through returns a model with whatever was set before the
            // failure.
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
        return rootNodeElementModel;
    }

    /**
     * Parses the stored owner tree. The top-level "element" becomes the single root, each entry of
     * "nodes" becomes a child of that root, and the root's outlets plus all child outlets then
     * feed setupDealerList.
     */
    private void processOwnerTreeData(JSONObject ownerTree) {
        try {
            LinkedHashSet<NodeElementModel> rootElementModelTreeSet = new LinkedHashSet<>();
            if (HelperFunction.hasJSON(ownerTree, WebConstant.RES_PARAM_MYTREE.element.name())) {
                // The root set holds at most one model, and only when the tree has an "element"
                // object. Without it the children have no parent to attach to and are dropped.
                rootElementModelTreeSet.add(setNodeElementModel(ownerTree));
            }
            if (HelperFunction.hasJSON(ownerTree, WebConstant.RES_PARAM_MYTREE.nodes.name())) {
                JSONArray nodesJsonArray = ownerTree.getJSONArray(WebConstant.RES_PARAM_MYTREE.nodes.name());
                if (nodesJsonArray != null && nodesJsonArray.length() > 0) {
                    // Attaches every parsed node to the root's child set. This relies on
                    // setNodeElementModel having created that set for the root.
                    for (NodeElementModel nodeElementModel : rootElementModelTreeSet) {
                        LinkedHashSet<NodeElementModel> childElementModelTreeSet = nodeElementModel.getChildNodeElementModelTreeSet();
                        for (int i = 0; i < nodesJsonArray.length(); i++) {
                            JSONObject nodeElementJsonObject = nodesJsonArray.getJSONObject(i);
                            if (nodeElementJsonObject != null) {
                                childElementModelTreeSet.add(setNodeElementModel(nodeElementJsonObject));
                            }
                        }
                    }
                }
            }

            if (rootElementModelTreeSet != null) {
                if (nodeElementModels == null) {
                    nodeElementModels = new ArrayList<>();
                }
                // Cleared before refilling, so repeated calls do not accumulate nodes from an
                // earlier tree.
                nodeElementModels.clear();
                for (NodeElementModel rootNodeElementModel : rootElementModelTreeSet) {
                    for (NodeElementModel nodeElementModel : rootNodeElementModel.getChildNodeElementModelTreeSet()) {
                        nodeElementModels.add(nodeElementModel);
                    }
                }
                setupDealerList(rootElementModelTreeSet);
            }

        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Gathers every outlet from the root and its children into one list. It sorts the list by name
     * and builds organization pages from it when at least one outlet exists.
     */
    private void setupDealerList(LinkedHashSet<NodeElementModel> rootElementModelTreeSet) {
        if (rootElementModelTreeSet != null) {
            List<OutletDetails> outletDetails = new ArrayList<>();
            outletDetails.clear();
            for (NodeElementModel rootNodeElementModel : rootElementModelTreeSet) {
                for (NodeElementModel nodeElementModel : rootNodeElementModel.getChildNodeElementModelTreeSet()) {
                    if (nodeElementModel.getOutletDetailsArrayList() != null && nodeElementModel.getOutletDetailsArrayList().size() > 0) {
                        outletDetails.addAll(nodeElementModel.getOutletDetailsArrayList());
                    }
                }
                if (rootNodeElementModel.getOutletDetailsArrayList() != null && rootNodeElementModel.getOutletDetailsArrayList().size() > 0) {

                    // Root outlets are appended after the children's outlets. The sort that
                    // follows decides the final order anyway.
                    outletDetails.addAll(rootNodeElementModel.getOutletDetailsArrayList());
                }
            }
            Collections.sort(outletDetails, new Comparator<OutletDetails>() {
                @Override
                public int compare(OutletDetails v1, OutletDetails v2) {
                    // Null names sort first. Other names use String.compareTo, which is
                    // case-sensitive: "Beta" comes before "alpha" because uppercase letters have
                    // lower codes.
                    return v1.getName() == null ? (v2.getName() == null ? 0 : -1) : (v2.getName() == null ? 1 : v1.getName().compareTo(v2.getName()));
                }
            });
            // No outlets means no organization pages and no data requests, so only the
            // consolidated key remains, with no pager built.
            if (outletDetails.size() > 0) {
                setupOrgWisePager(outletDetails);
            }
        }
    }

    /**
     * Turns sorted outlets into organization page keys. Each key gets three tiles, then the data
     * requests are sent and the pager and dots are built, in the same order as the consultant path
     * in processResponse.
     */
    private void setupOrgWisePager(List<OutletDetails> outletDetails) {
        LinkedHashSet<Integer> organizationsID = new LinkedHashSet<>();
        Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();
        if (outletDetails != null && outletDetails.size() > 0) {
            for (OutletDetails outletDetail : outletDetails) {
                if (outletDetail != null) {
                    DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                    // An outlet whose ID is 0 or below gets no organization ID or scID on its key.
                    if (outletDetail.getId() > 0) {
                        int organizationID = outletDetail.getId();
                        organizationsID.add(outletDetail.getId());
                        dashBoardModelDetail.setOrganizationID(String.valueOf(organizationID));
                        // The organization ID is also stored as scID and the name as scFirstName,
                        // so setupViewPager can build the page title the same way as for
                        // consultants.
                        dashBoardModelDetail.setScID(organizationID);
                    }
                    if (HelperFunction.checkStringEmpty(outletDetail.getName())) {
                        dashBoardModelDetail.setOrganizationName(outletDetail.getName());
                        dashBoardModelDetail.setScFirstName(outletDetail.getName());
                    } else {
                        dashBoardModelDetail.setOrganizationName("");
                        dashBoardModelDetail.setScFirstName("");
                    }
                    dashBoardModelDetail.setScLastName("");
                    // A logo becomes the key's model image. Without one, only designationID 0 is
                    // set.
                    if (HelperFunction.checkStringEmpty(outletDetail.getLogo())) {
                        dashBoardModelDetail.setModelImage(outletDetail.getLogo());
                    } else {
                        dashBoardModelDetail.setDesignationID(0);
                    }
                    dashBoardModelDetailSets.add(dashBoardModelDetail);
                }
            }
            // Outlet keys are added after the consolidated key, following the name-sorted order.
            for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
                initFollowUpData(dashBoardModelDetail);
            }

            // Requests are sent only after every organization key has its tiles, so the org-wise
            // handlers always find a tile list for each key.
            if (HelperFunction.checkStringEmpty(mParam1)) {
                if (mParam1.equalsIgnoreCase(getString(R.string.pending_approvals))) {
                    callPendingApprovalAllDataWebServices();
                }
            }
            // Builds the pages while the tiles are still zero. The responses then fill the tiles,
            // and processResponse triggers the redraw.
            setupViewPager(viewPager);
            setUiPageViewController();
        }
    }

    /**
     * Callback contract that passes a Uri to a host.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
