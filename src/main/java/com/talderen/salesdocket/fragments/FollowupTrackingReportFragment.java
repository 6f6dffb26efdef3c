/*
 * Builds a swipeable follow-up tracker report with one pager page per key of
 * boardModelDetailListHashMap. The first key holds consolidated figures; each later key holds one
 * SC or one organization. onCreateView seeds the consolidated key and then takes one of two paths:
 * it reads the stored owner tree JSON to add organization keys, or it requests the SC list, whose
 * reply adds SC keys. Both paths then fire the detail requests and build the pager and its dots.
 * Every reply reaches processResponse. It routes the reply to handlers that sum JSON counts per
 * key and write formatted text into that key's six DashboardModel slots, then calls invalidate on
 * each child detail page.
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
import java.text.DecimalFormat;
import com.talderen.salesdocket.application.WebConstant.RES_PARAM_FOLLOWUP_TRACKING;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.OutletDetails;
import java.util.Collections;
import java.util.Comparator;

/**
 * The fragment implements WebHandlerListener, so each FollowUpDPReport call can pass this fragment
 * and have its reply delivered to processResponse. All report state sits in the instance fields
 * below and is changed from lifecycle methods and that callback.
 */
public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener{
    /**
     * Bundle keys for the two string arguments. mParam1 is later compared, ignoring case, with the
     * followup_tracker string resource to decide whether any report data is seeded, requested or
     * routed to the handlers.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Report name from the arguments. onCreateView seeds data and starts requests only when it
     * equals the followup_tracker string, ignoring case. processResponse feeds replies to the slot
     * handlers only under the same test, and setupOrgWisePager fires the detail requests under it
     * too.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Typed with the listener interface declared by ReportingFollowUpTrackingDetailFragment and
     * cleared in onDetach.
     */
    private ReportingFollowUpTrackingDetailFragment.OnFragmentInteractionListener mListener;

    /**
     * Flat list of the child nodes of every root in the owner tree. processOwnerTreeData clears it
     * and refills it each time it runs, so it reflects only the most recent tree.
     */
    private List<NodeElementModel> nodeElementModels;
    /**
     * Pager adapter built by setupViewPager. setUiPageViewController reads its page count, so
     * setupViewPager has to run first or the dot setup has no adapter to ask.
     */
    private HomePageViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * One indicator image per pager page, created in setUiPageViewController. onPageSelected
     * indexes it by page position, so its length has to match the adapter's page count.
     */
    private ImageView[] dots;
    private LinearLayout pager_indicator;
    /**
     * Number of dots, copied from the adapter count. It stays 0 until setUiPageViewController
     * runs, so the reset loop in onPageSelected does nothing before the dots exist.
     */
    private int dotsCount;
    /**
     * Sum of the Call, Home visit and Dealer Visit pending totals from the consolidated pending
     * reply. It is stored as Double.toString text, so 6 + 4 + 1 is kept as "11.0" rather than the
     * DecimalFormat text used on the slots.
     */
    private String totalFollowupPending;
    HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    /**
     * Central report state. Each key describes one pager page and maps to six DashboardModel slots
     * laid out by initFollowUpData. Insertion order is page order: the consolidated key goes in
     * first in onCreateView, and processResponse takes the first entry when it applies
     * consolidated replies. Handlers change the slot objects in place, so pages that were handed
     * this map see the new values after invalidate.
     */
    private LinkedHashMap<DashBoardModelDetail,List<DashboardModel>> boardModelDetailListHashMap = null;
    String followupHeader;
    private LinkedHashSet<DashBoardModelDetail> headerDeliveryHashSet = null;

    /**
     * Variant that also stores headerValues, as a Serializable, under the "headerValues" key.
     * onCreate reads that key back into followupHeader.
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

    /**
     * Packs the two strings into the argument Bundle through setArguments. Android keeps that
     * Bundle when it recreates the fragment, so onCreate can read the values back.
     */
    public static FollowupTrackingReportFragment newInstance(String param1, String param2) {
        FollowupTrackingReportFragment fragment = new FollowupTrackingReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before onCreateView runs. onCreateView tests mParam1 to
     * decide whether to seed the consolidated key and start requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadsModelWiseAllData = (HashMap<String, List<DashBoardModelDetail>>) getArguments().getSerializable("leadsModelWiseAllData");
            followupHeader = (String) getArguments().getSerializable("headerValues");
        }
    }

    /**
     * Inflates the layout, seeds the consolidated key and starts the first request. Pages are
     * added later: by the SC list reply in processResponse, or on the owner path synchronously
     * through processOwnerTreeData before this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_followup_tracking_report, container, false);
        // initView runs first so that viewPager and pager_indicator are bound before
        // processOwnerTreeData can reach setupViewPager and before the page listener is attached
        // below.
        initView(rootView);

        // A fresh map is made each time the view is created, so pages and slot models built for an
        // earlier view are dropped rather than mixed with the new ones.
        boardModelDetailListHashMap = new LinkedHashMap<>();
        if (HelperFunction.checkStringEmpty(mParam1)) {
            List<DashboardModel> dashboardModelList = new ArrayList<>();
            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                {
                    // Placeholder key for the consolidated page: empty product fields, ids "0" and
                    // the label "Consolidate data". Org-wise rows count for a key only when their
                    // organization_id is positive and equal to the key's id, so no org row can
                    // land on this key.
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
                    // The one-element list put here is only a placeholder. initFollowUpData below
                    // replaces it with the six-slot list under the same key, and every handler
                    // indexes that six-slot list.
                    dashboardModelList.add(dashboardModel);
                    boardModelDetailListHashMap.put(dashBoardModelDetail, dashboardModelList);
                    /* first entry of the flipper gets the consolidated data */
                    Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                    // LinkedHashMap keeps a key's original position when its value is replaced.
                    // After initFollowUpData this key is still the first entry, so it is the first
                    // pager page and the one processResponse picks for consolidated replies.
                    initFollowUpData(entry.getKey());
                    // Branches on the stored user type, the getIsOwner value and the selected ids.
                    // Only a user whose type equals the user_type string, whose getIsOwner is "1"
                    // and who has a selected designation id takes the organization path. Every
                    // other combination sends the SC list request.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {/* user related*/
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getIsOwner())) {
                            if (SalesDocketUserSpace.getInstance(getActivity()).getIsOwner().equalsIgnoreCase("1")) {
                                String designationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedDesignatonID();
                                String organizationIDs = SalesDocketUserSpace.getInstance(getActivity()).getSelectedOrganizationID();
                                if (HelperFunction.checkStringEmpty(designationIDs)) { /*owner selected as sc*/
                                    // Organization path. It requests the organization-wise pending
                                    // summary, then builds organization pages straight from the
                                    // owner tree JSON kept in SalesDocketUserSpace, without
                                    // waiting for any reply. The summary reply is handled later,
                                    // once the organization keys already exist.
                                    FollowUpDPReport.totalPendingFollowupOrganizationWiseDetail(getActivity(), this);
                                    String ownerTreeJson = SalesDocketUserSpace.getInstance(getActivity()).getOwnerTreeJson();
                                    // A missing tree JSON skips organization page creation. A
                                    // malformed one throws JSONException in the constructor, which
                                    // is printed below and also leaves the organization keys
                                    // uncreated.
                                    if (HelperFunction.checkStringEmpty(ownerTreeJson)) {
                                        try {
                                            JSONObject obj1 = new JSONObject(ownerTreeJson);
                                            processOwnerTreeData(obj1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (HelperFunction.checkStringEmpty(organizationIDs)) {/*sc selected*/
                                    // SC path. Its reply is handled in processResponse, where the
                                    // SC_FOLLOW_UP_PENDING_TRACKER case adds SC keys and builds
                                    // the pager. This branch and the plain else below send the
                                    // same request, so a selected organization id alone does not
                                    // change what is fetched.
                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                                } else {
                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                                }

                            } else {//SC

                                    // An owner flag other than "1" also uses the SC request.
                                    FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);

                            }
                        } else {
                            // When getIsOwner does not pass checkStringEmpty, the SC request is
                            // used as well.
                            FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                        }
                    }
                    else{/*call for dp level if user type is dp*/
                        // Any user type other than the user_type string also falls back to the SC
                        // request, so non-owners always start from the SC list.
                        FollowUpDPReport.totalSCFollowUpReportDetail(getActivity(), this);
                    }
                }
            }
        }

        // The listener only restyles the dots, so attaching it after the synchronous pager setup
        // of the owner path is enough. It fires for page changes from that point on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);

                    // Margins in LinearLayout.LayoutParams are raw pixels, so the 4-pixel gap
                    // between dots does not scale with screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 0, 4, 0);
                    dots[i].setLayoutParams(params);
                }

                //for current page
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                // The selected dot gets the same 4-pixel margins as the others, so only its image
                // changes and the row of dots does not shift sideways.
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
     * Fires five consolidated requests: the pending totals plus four detail reports. It then fires
     * one per-entry family chosen by the same user-type tests as onCreateView. It is called only
     * after the per-entry keys exist (from the SC reply or setupOrgWisePager), because the
     * per-entry handlers look keys up in the map and would otherwise find nothing to fill.
     */
    private void callFollowUpAllDataWebServices() {
        FollowUpDPReport.totalPendingFollowUpReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetail(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetail(getActivity(), this);
        // Mirrors the branching in onCreateView. Owners with a selected designation id get the
        // organization-wise family; every other case gets the SC-wise family, matching the kind of
        // keys created on each path.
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
     * Requests the four organization-wise detail reports. Their replies come back through
     * processResponse, whose org-wise handler matches rows to keys by organization_id.
     */
    private void callFollowupDataOrgWise() {
        FollowUpDPReport.followupDetailTypeWiseReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetailOrganizationWise(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetailOrganizationWise(getActivity(), this);
    }

    /**
     * SC-wise counterpart of callFollowupDataOrgWise. The SC_WISE cases of
     * handleFollowupSCWiseDataResponse match the rows of these replies to keys by SC id.
     */
    private void callFollowupDataSCWise() {
        FollowUpDPReport.followupDetailTypeWiseReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailEPRReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailBPRReportDetailSCWise(getActivity(), this);
        FollowUpDPReport.followupDetailDPRReportDetailSCWise(getActivity(), this);
    }

    /**
     * Binds the pager and the dot container. Both are needed before any data arrives, which is why
     * onCreateView calls this first.
     */
    private void initView(View rootView) {

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);


    }

    /**
     * Builds the six DashboardModel slots for one key and puts them into
     * boardModelDetailListHashMap, replacing any list already under that key. Every slot starts
     * with zero numeric counts, the count text "0" and hasData false. The handlers later overwrite
     * fields by slot index and set hasData to true.
     */
    private void initFollowUpData(DashBoardModelDetail key) {
        List<DashboardModel> dashboardModelList = new ArrayList<>();
        // Each slot's index is compared with the FOLLOWUP_TRACKER_REPORT values, so a slot gets a
        // title and legends only if one value equals its index. A slot whose index matches no
        // value keeps just the zeroed defaults. Slots sit in index order, not in enum declaration
        // order.
        for (int i = 0; i < 6; i++) {
            DashboardModel dashboardModelDelivery = new DashboardModel();
            dashboardModelDelivery.setCurrentMonthTotalCount(0.0);
            dashboardModelDelivery.setPreviousMonthTotalCount(0.0);
            dashboardModelDelivery.setPercentChangeTotal(0.0);
            dashboardModelDelivery.setCurrentMonthCount("0");
            dashboardModelDelivery.setHasData(false);
            // The Call, Home visit and showroom-visit slots share the count label, done and
            // pending legends, red and green percentage back labels, ftd and mtd back legends, an
            // ftd front tile and view type 3. Only their titles differ.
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
            // The list is built in index order, so handlers can use get(i) with a
            // FOLLOWUP_TRACKER_REPORT value, or a fixed index, to reach the slot for a report
            // type.
            dashboardModelList.add(dashboardModelDelivery);
        }
        // put on an existing key replaces its list but keeps the key's position in the map, so
        // re-initialising a key does not move its page. A key equal to an existing one, by
        // DashBoardModelDetail.equals, replaces that entry's list instead of adding a page.
        boardModelDetailListHashMap.put(key, dashboardModelList);
    }

    /**
     * Creates one ReportingFollowUpTrackingDetailFragment page per map key, in map order, through
     * the child fragment manager so the pages are nested in this fragment. Each page is handed the
     * whole map, its own key and a display name, so the slot objects it was given are the same
     * ones later filled by the handlers.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new HomePageViewPagerAdapter(getChildFragmentManager());
        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<DashBoardModelDetail, List<DashboardModel>> pair = iterator.next();
            DashBoardModelDetail key = pair.getKey();
            // The display name is the first and last name joined by a space. A key with an empty
            // last name, such as the consolidated key or any organization key, ends with a
            // trailing space, for example "Consolidate data ".
            String scName= key.getScFirstName()+" "+key.getScLastName();
            Fragment fragment = ReportingFollowUpTrackingDetailFragment.newInstance(getString(R.string.followup_tracker),
                    boardModelDetailListHashMap, key,scName);
            adapter.addFrag(fragment, "");
            // setAdapter runs after each addFrag, so the pager is rebound as pages are added.
            // After the loop it holds every page. The consolidated key is always in the map at
            // this point, so the loop runs at least once.
            viewPager.setAdapter(adapter);

        }
    }

    /**
     * Builds the dot row from the adapter's page count, so it must follow setupViewPager. With no
     * activity attached, the dot array is allocated with dotsCount empty slots but nothing is
     * created or added to pager_indicator.
     */
    private void setUiPageViewController() {

        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        if (dots.length > 0 && getActivity() != null) {

            if (dots.length > 0 && dots != null) {
                if (dotsCount > 0) {
                    for (int i = 0; i < dotsCount; i++) {

                        // Each dot starts unselected with 4-pixel side margins. The first one is
                        // switched to the selected image after the loop, matching page 0, which
                        // the pager shows after setup.
                        dots[i] = new ImageView(getActivity());

                        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(4, 0, 4, 0);
                        pager_indicator.addView(dots[i], params);
                    }
                }
            }
            // Only the first dot is marked selected here; later selections go through
            // onPageSelected.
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

    /**
     * Drops the listener when the fragment leaves its activity. processResponse separately checks
     * getActivity, so replies that arrive after detaching are ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Single entry point for every web reply. Replies arriving with no activity are dropped, and
     * error replies skip all parsing but still reach the invalidate walk at the end. The SC list
     * reply first adds SC keys and builds the pager. Then, for any reply type, the consolidated
     * handler gets the first key's slots, and the SC, org-wise and SC-wise handlers each act only
     * on their own response types.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {

                        case SC_FOLLOW_UP_PENDING_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // The SC list lives under V_SC_WISE_FOLLOWUP_TRACKER. A reply
                                // without it, or with an empty array, adds no keys and builds no
                                // pager from this case.
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    JSONArray totalSCArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    LinkedHashSet<Integer> salesConsultantID = new LinkedHashSet<>();
                                    Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();

                                    if (totalSCArray != null && totalSCArray.length() > 0) {
                                        for (int i = 0; i < totalSCArray.length(); i++) {
                                            // Each row becomes a key carrying sc_id and the two
                                            // names. Missing names become "", so the label built
                                            // in setupViewPager never contains "null". A row
                                            // without sc_id leaves the key's SC id at whatever
                                            // DashBoardModelDetail starts with.
                                            JSONObject scJsonObject = totalSCArray.getJSONObject(i);
                                            if (scJsonObject != null) {
                                                DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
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
                                                // The same array is read by
                                                // handleFollowupScDataResponse one row per SC and
                                                // followup type, so the same SC can appear in
                                                // several rows. Whether those rows collapse into one
                                                // key depends on DashBoardModelDetail's equals and
                                                // hashCode.
                                                dashBoardModelDetailSets.add(dashBoardModelDetail);
                                            }

                                        }
                                        // This second pass keeps the first of any keys that equals
                                        // reports as equal and removes later ones through the
                                        // iterator. Removing through the iterator is the only way
                                        // to drop elements from the set while walking it without a
                                        // ConcurrentModificationException.
                                        ArrayList<DashBoardModelDetail> nonDupList = new ArrayList<>();

                                        for (Iterator<DashBoardModelDetail> dupIter = dashBoardModelDetailSets.iterator();dupIter.hasNext();) {
                                            DashBoardModelDetail dupWord =  dupIter.next();
                                            if(nonDupList.contains(dupWord)) {
                                                dupIter.remove();
                                            } else {
                                                nonDupList.add(dupWord);
                                            }
                                        }

                                        // Each remaining SC key gets six zeroed slots and is
                                        // appended after the consolidated key. SC pages therefore
                                        // follow the consolidated page in the order their first
                                        // rows arrived.
                                        for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
                                            initFollowUpData(dashBoardModelDetail);
                                        }
                                        // Requests are fired only after the SC keys exist. The
                                        // per-entry handlers iterate the map's keys, so replies
                                        // for SCs without keys would have nowhere to go.
                                        if (HelperFunction.checkStringEmpty(mParam1)) {
                                            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                                                callFollowUpAllDataWebServices();
                                            }
                                        }
                                        // The pager is built from the map as it stands now. Slots
                                        // still hold zero defaults and are filled as the detail
                                        // replies arrive, each followed by the invalidate walk
                                        // below.
                                        setupViewPager(viewPager);
                                        setUiPageViewController();
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON error here is logged. Keys added before the exception
                                // stay in the map, but the pager is not built for them in this
                                // call.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every reply type, including the SC list just handled. That lets
                    // handleFollowupScDataResponse fill the newly added SC keys from the same JSON
                    // in the same call.
                    if (HelperFunction.checkStringEmpty(mParam1)) {
                        if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                            // The first entry is the consolidated key seeded in onCreateView. The
                            // same mParam1 test guarded that seeding, so the map is not empty
                            // here.
                            Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry = boardModelDetailListHashMap.entrySet().iterator().next();
                            DashBoardModelDetail key = entry.getKey();
                            boardModelDetailListHashMap.get(key);
                            // Only the consolidated key's slots receive the consolidated replies.
                            // The per-entry handlers below iterate all keys themselves.
                            handleFollowAllDataResponse(response, boardModelDetailListHashMap.get(key));/* for fetching complete data to only first flipper*/
                            // Each of the four handlers switches on the response type, and their
                            // type sets do not overlap. Calling all four in a row therefore routes
                            // a reply to at most one of them, and the others return without
                            // parsing.
                            handleFollowupScDataResponse(response);
                            /*org wise service*/
                            handleFollowupOrgWiseDataResponse(response);
                            /*sc wise service*/
                            handleFollowupSCWiseDataResponse(response);
                        }

                    }

                }
            } catch (IllegalStateException e) {
                // getString and getResources throw IllegalStateException when the fragment is no
                // longer attached. Catching it here logs the problem and still lets the invalidate
                // walk below run.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
            // Walks the fragments of this fragment's manager, finds every
            // FollowupTrackingReportFragment (this one included) and calls invalidate on each
            // ReportingFollowUpTrackingDetailFragment in its child manager, after the slot values
            // have been written. fm is reassigned to each child manager inside the loop.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment frag : fragments) {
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

    /**
     * Fills the consolidated key's slots from the five consolidated reply types. dashboardModels
     * is the six-slot list of the first map key. The pending case indexes it with fixed numbers 0
     * to 3, while the detail cases use FOLLOWUP_TRACKER_REPORT values.
     */
    private void handleFollowAllDataResponse(YCResponse response,List<DashboardModel> dashboardModels) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // Pending summary. V_TOTAL_PENDING_FOLLOWUPS rows are tagged by followup,
                        // and V_TOTAL_PENDING_EPRS rows feed the EPR slot. Totals accumulate
                        // across rows, and each row rewrites the count text of all three visit
                        // slots with the running totals.
                        case FOLLOW_UP_PENDING_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    // ###.# shows at most one decimal and no trailing zero. 6.0
                                    // prints "6", and 2.25 prints "2.2" under DecimalFormat's
                                    // default half-even rounding. 0.5 prints ".5", because the
                                    // pattern requires no integer digit; zero itself prints "0".
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double totalCall = 0;
                                    double totalHV = 0;
                                    double totalSV = 0;
                                    double totalEPR = 0;
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    // The title array is rebuilt for every row and
                                                    // shared by all three visit slots, so they show the
                                                    // same four pending headings.
                                                    String mOther[] = new String[]{getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};
                                                    DashboardModel dashboardModelFollowupCall = dashboardModels.get(0);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        // A Call row's three buckets go into the ftd,
                                                        // last-day and more-than-days fields, and their sum
                                                        // into totalCall. For example ftd "2", last_3_day
                                                        // "3" and more_than_3_days "1" give totalCall 6 and
                                                        // count text "6". The bucket fields keep the raw
                                                        // strings of the last Call row, while the count is a
                                                        // running sum across rows.
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                // A bucket value that is not numeric makes
                                                                // Double.parseDouble throw NumberFormatException,
                                                                // which is not a JSONException and so is not handled
                                                                // by the catch of this case.
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelFollowupCall.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelFollowupCall.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    // These writes run for every row, not only Call
                                                    // rows. The Call slot therefore gets count text and
                                                    // hasData even when no Call row exists; with only
                                                    // Home visit rows it reads "0".
                                                    String valueCall = String.valueOf(df.format(totalCall));
                                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelFollowupCall.setHasData(true);
                                                    // Index 2 is filled from "Dealer Visit" rows and
                                                    // index 1 from "Home visit" rows. Matching ignores
                                                    // case but is otherwise exact, so "dealer visit"
                                                    // matches while "DealerVisit" does not.
                                                    DashboardModel dashboardModelFollowupDealerVisit = dashboardModels.get(2);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelFollowupDealerVisit.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelFollowupDealerVisit.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    String valueSV = String.valueOf(df.format(totalSV));
                                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                                    DashboardModel dashboardModelHomeVisit = dashboardModels.get(1);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelHomeVisit.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelHomeVisit.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    // Same running-total pattern for Home visit. For
                                                    // example, rows with ftd 4 and nothing in the other
                                                    // buckets give "4".
                                                    String valueHV = String.valueOf(df.format(totalHV));
                                                    dashboardModelHomeVisit.setCurrentMonthCount(valueHV);
                                                    dashboardModelHomeVisit.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelHomeVisit.setHasData(true);
                                                }
                                            }
                                        }
                                        // Computed only when the pending array key is present,
                                        // after all rows. The sum uses Double.toString, so 6.0 +
                                        // 4.0 + 1.0 is stored as "11.0".
                                        totalFollowupPending = String.valueOf(totalCall + totalHV + totalSV);
                                    }
                                    // EPR rows use the one_day_old and more_than_2_days buckets
                                    // instead of the three-day ones. For example, ftd 1,
                                    // one_day_old 2 and more_than_2_days 3 give count text "6" on
                                    // slot 3.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    // The EPR slot gets the EPR age headings rather than
                                                    // the follow-up headings used by the visit slots.
                                                    String mOther[] = new String[]{getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                                                    DashboardModel dashboardModelEPR = dashboardModels.get(3);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        dashboardModelEPR.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        dashboardModelEPR.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    String value = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(value);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelEPR.setHasData(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Detail reply for Call and the two visit types. Three arrays supply done
                        // counts, pending counts and red and green status figures, each summed per
                        // followup type across all rows. Done rows are tagged by followup_type,
                        // the other two arrays by followup.
                        case FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER: //Call,SV,HV
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    String mOther[] = null;
                                    // ## prints whole numbers only, rounding half-even: 2.5
                                    // becomes "2", 3.5 becomes "4", and a percentage of 62.5
                                    // becomes "62".
                                    DecimalFormat df = new DecimalFormat("##");
                                    double doneFTDCall = 0;
                                    double doneLast3DaysCall = 0;
                                    double doneMore3DaysCall = 0;

                                    double pendingFTDCall = 0;
                                    double pendingLast3DaysCall = 0;
                                    double pendingMore3DaysCall = 0;

                                    double doneFTDSV = 0;
                                    double doneLast3DaysSV = 0;
                                    double doneMore3DaysSV = 0;

                                    double pendingFTDSV = 0;
                                    double pendingLast3DaysSV = 0;
                                    double pendingMore3DaysSV = 0;

                                    double doneFTDHV = 0;
                                    double doneLast3DaysHV = 0;
                                    double doneMore3DaysHV = 0;

                                    double pendingFTDHV = 0;
                                    double pendingLast3DaysHV = 0;
                                    double pendingMore3DaysHV = 0;

                                    // Percentages are summed across rows like counts. When the
                                    // reply holds one row per type, each sum equals that row's
                                    // value.
                                    double callFTDGreenPercentage = 0;
                                    double callFTDRedPercentage = 0;
                                    double callMTDGreenPercentage = 0;
                                    double callMTDRedPercentage = 0;

                                    double svFTDGreenPercentage = 0;
                                    double svFTDRedPercentage = 0;
                                    double svMTDGreenPercentage = 0;
                                    double svMTDRedPercentage = 0;

                                    double hvFTDGreenPercentage = 0;
                                    double hvFTDRedPercentage = 0;
                                    double hvMTDGreenPercentage = 0;
                                    double hvMTDRedPercentage = 0;

                                    double callFTDGreenCount = 0;
                                    double callFTDRedCount = 0;
                                    double callMTDGreenCount = 0;
                                    double callMTDRedCount = 0;

                                    double svFTDGreenCount = 0;
                                    double svFTDRedCount = 0;
                                    double svMTDGreenCount = 0;
                                    double svMTDRedCount = 0;

                                    double hvFTDGreenCount = 0;
                                    double hvFTDRedCount = 0;
                                    double hvMTDGreenCount = 0;
                                    double hvMTDRedCount = 0;

                                    // Done counts come from V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE. Rows
                                    // without followup_type, or with an empty one, are skipped.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup_type.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup_type.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        // Type names are matched ignoring case against
                                                        // "call", "Dealer Visit" and "Home visit". Rows with
                                                        // any other type add to no sum and raise no error.
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDCall = doneFTDCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysCall = doneLast3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysCall = doneMore3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDSV = doneFTDSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysSV = doneLast3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysSV = doneMore3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDHV = doneFTDHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysHV = doneLast3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysHV = doneMore3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Pending counts come from
                                    // V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD and are split by
                                    // followup type into the three age buckets.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDCall = pendingFTDCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysCall = pendingLast3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysCall = pendingMore3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDSV = pendingFTDSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysSV = pendingLast3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysSV = pendingMore3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDHV = pendingFTDHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysHV = pendingLast3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysHV = pendingMore3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Status rows carry ftd and mtd percentages with their red and
                                    // green counts. Each percentage and each count gets its own
                                    // sum per type.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                callFTDGreenPercentage = callFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                callFTDRedPercentage = callFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                callMTDGreenPercentage = callMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                callMTDRedPercentage = callMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            // The counts paired with the percentages are summed
                                                            // separately, so each displayed string shows a
                                                            // percentage next to its own count.
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                callFTDGreenCount = callFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                callFTDRedCount = callFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                callMTDGreenCount = callMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                callMTDRedCount = callMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }

                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                svFTDGreenPercentage = svFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                svFTDRedPercentage = svFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                svMTDGreenPercentage = svMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                svMTDRedPercentage = svMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                svFTDGreenCount = svFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                svFTDRedCount = svFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                svMTDGreenCount = svMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                svMTDRedCount = svMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }

                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                hvFTDGreenPercentage = hvFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                hvFTDRedPercentage = hvFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                hvMTDGreenPercentage = hvMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                hvMTDRedPercentage = hvMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                hvFTDGreenCount = hvFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                hvFTDRedCount = hvFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                hvMTDGreenCount = hvMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                hvMTDRedCount = hvMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // The done figure is the ftd sum alone, while pending adds all
                                    // three buckets. For example, pending Call ftd 2, last_3_day 3
                                    // and more_than_3_days 4 give totalPendingCall 9, so value12CM
                                    // and the count text both read "9".
                                    double totalDoneCall = doneFTDCall;
                                    double totalDoneSV = doneFTDSV;
                                    double totalDoneHV = doneFTDHV;
                                    double totalPendingCall = pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall;
                                    double totalPendingSV = pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV;
                                    double totalPendingHV = pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV;
                                    // One title array is shared by the three visit slots of this
                                    // reply.
                                    mOther = new String[]{getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};

                                    // Slots are looked up by FOLLOWUP_TRACKER_REPORT value,
                                    // matching how initFollowUpData placed them.
                                    DashboardModel dashboardModelFollowupCall = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());
                                    dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                                    dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                                    // Status text joins percentage and count as "p%(c)". With the
                                    // ## pattern, a green percentage of 62.5 and a count of 5
                                    // print "62%(5)". LM fields take the ftd figures and TillDate
                                    // fields the mtd figures.
                                    dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                                    dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                                    dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                                    dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupCall.setCurrentMonthCount(df.format(totalPendingCall));
                                    dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                                    dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                                    dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                                    // The followup type shown comes from string resources, not
                                    // from the JSON text, so its wording stays the same whatever
                                    // case the server used.
                                    dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
                                    dashboardModelFollowupCall.setHasData(true);

                                    // The showroom-visit slot is filled from the "Dealer Visit"
                                    // sums and labelled with the dealer_visit string.
                                    DashboardModel dashboardModelFollowupSV = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());
                                    dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                                    dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                                    dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                                    dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                                    dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                                    dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");
                                    dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                                    dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                                    dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                                    dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));
                                    dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
                                    dashboardModelFollowupSV.setHasData(true);

                                    // The Home visit slot follows the same layout: the done ftd
                                    // sum, the pending total, and four status strings.
                                    DashboardModel dashboardModelFollowupHV = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());
                                    dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                                    dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));
                                    dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                                    dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                                    dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                                    dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                                    dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                                    dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                                    dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                                    dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                                    dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
                                    dashboardModelFollowupHV.setHasData(true);

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // EPR detail. The pending buckets are summed into the count, converted
                        // uses only its ftd sum, and average days are added across the rows of
                        // V_FOLLOWUPS_AVG_DAYS_TO_REG_SD. For example, pending 1, 2 and 3 give
                        // "6", and a single avg_days of 3.75 prints "3.8" after half-even rounding
                        // to one decimal.
                        case FOLLOWUP_TRACKER_DETAIL_EPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    double averageDays = 0;

                                    // Each pending row adds its ftd, one_day_old and
                                    // more_than_2_days values. Rows without a bucket add nothing
                                    // for it.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Converted rows are summed in the same three buckets, but
                                    // only the ftd sum reaches the slot below.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Rows without avg_days are skipped. With several rows the
                                    // values are added together, so two rows of 2 and 3 give "5".
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    // value12CM and the count text carry the pending total,
                                    // value1CM the converted ftd figure and value2LM the average
                                    // days. The three bucket fields hold the individual pending
                                    // sums.
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    double totalConvertedEPR = convertedFTDEpr;

                                    String mEPR[] = new String[]{getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Same shape as the EPR case but for the BPR slot. It uses the BPR pending
                        // and converted arrays, V_FOLLOWUPS_AVG_DAYS_TO_BOOKING for the average,
                        // and BPR titles, while its locals keep EPR names.
                        case FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    double averageDays = 0;

                                    // Pending BPR rows are summed per bucket. For example, ftd 0,
                                    // one_day_old 2 and more_than_2_days 5 give a pending total of
                                    // 7.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Booking averages are added across rows, in the same way as
                                    // the registration averages in the EPR case.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    double totalConvertedEPR = convertedFTDEpr;

                                    // The BPR headings go to the slot found through the BPR value,
                                    // even though the local is named dashboardModelFollowupEPR.
                                    String mEPR[] = new String[]{getString(R.string.total_pending_bpr), getString(R.string.bpr_1_day_old), getString(R.string.bpr_2_day_old), getString(R.string.bpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        // Same shape again for the DPR slot. It uses the DPR pending and converted
                        // arrays, V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY for the average, and DPR
                        // titles.
                        case FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    double averageDays = 0;

                                    // Pending DPR rows add their three buckets. For example, 1, 0
                                    // and 0 give the count text "1".
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Delivery averages are summed across rows. A single row of
                                    // 12.5 prints "12.5" under ###.#.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    double totalConvertedEPR = convertedFTDEpr;

                                    // The DPR headings and figures go to the slot found through
                                    // the DPR value.
                                    String mEPR[] = new String[]{getString(R.string.total_pending_dpr), getString(R.string.dpr_1_day_old), getString(R.string.dpr_2_day_old), getString(R.string.dpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    /**
     * Fills per-key slots from two summary replies: the SC list reply, matched by sc_id, and the
     * organization-wise pending reply, matched by organization_id. For each key it fills the Call,
     * Home visit, Dealer Visit and EPR slots at fixed indices 0 to 3. It has no activity or error
     * check of its own; processResponse calls it only for non-error replies with an activity
     * attached.
     */
    private void handleFollowupScDataResponse(YCResponse ycResponse) {
        switch (ycResponse.getResponseType()) {
            case SC_FOLLOW_UP_PENDING_TRACKER: {
                try {
                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                    JSONArray currentMonthTotalLeadArray;
                    if (jsonObject != null) {
                        List<DashboardModel> dashboardModelList = new ArrayList<>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        // This runs after processResponse has added the SC keys, so the new keys
                        // are iterated here along with any existing ones.
                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            DashBoardModelDetail model = iterator.next().getKey();
                            // Keys with SC id 0 are skipped. SC keys carry their sc_id, and
                            // organization keys carry their organization id in the SC id field, so
                            // both kinds pass when those ids are non-zero.
                            if (model.getScID() != 0) {
                                JSONObject leadJsonObject;
                                int scId;
                                DecimalFormat df = new DecimalFormat("###.#");
                                double totalCall = 0;
                                double totalHV = 0;
                                double totalSV = 0;
                                double totalEPR = 0;
                                dashboardModelList = boardModelDetailListHashMap.get(model);

                                String[] mOther = new String[4];
                                mOther[0] = getString(R.string.total_pending_followup);
                                mOther[1] = getString(R.string.pending_followup_ftd);
                                mOther[2] = getString(R.string.pending_followup_1_3_days);
                                mOther[3] = getString(R.string.pending_followup_4_days);

                                /*Call model*/
                                DashboardModel dashboardModelFollowupCall = dashboardModelList.get(0);

                                // Without the V_SC_WISE_FOLLOWUP_TRACKER key the Call slot is left
                                // untouched, including its hasData flag.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                // A row counts only if its sc_id is positive, equals
                                                // this key's id and its followup is "Call". That
                                                // row's total_pending_till_date becomes the slot's
                                                // total, and the loop stops. For example, rows for
                                                // SC 7 tagged Home visit and then Call with 5 give
                                                // "5".
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueCall = String.valueOf(df.format(totalCall));
                                                        dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                        dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupCall.setValue1CM(valueCall);
                                                        dashboardModelFollowupCall.setHasData(true);
                                                        // The break ends the row scan once this key's Call
                                                        // row is found. Any later Call row for the same key
                                                        // is not added.
                                                        break;
                                                    }
                                                }
                                            }
                                            // Runs for every row that fails the match. It rewrites
                                            // the slot with the running total, which is still 0 at
                                            // that point, so a key with no Call row ends with "0"
                                            // and hasData true.
                                            String valueCall = String.valueOf(df.format(totalCall));
                                            dashboardModelFollowupCall.setValue1CM(valueCall);
                                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                            dashboardModelFollowupCall.setHasData(true);
                                        }
                                    }
                                    // Runs after the loop, and also when the array is empty, so
                                    // the slot gets count text and hasData whenever the array key
                                    // is present.
                                    String valueCall = String.valueOf(df.format(totalCall));
                                    dashboardModelFollowupCall.setValue1CM(valueCall);
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                    dashboardModelFollowupCall.setHasData(true);
                                }

                                /*Home Visit Model*/
                                DashboardModel dashboardModelFollowupHomeVisit = dashboardModelList.get(1);
                                // The same scan for the first "Home visit" row of this key,
                                // written to index 1 with its own total.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueHV = String.valueOf(df.format(totalHV));
                                                        dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                                        dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                                        dashboardModelFollowupHomeVisit.setHasData(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueHV = String.valueOf(df.format(totalHV));
                                            dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                            dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                            dashboardModelFollowupHomeVisit.setHasData(true);
                                        }
                                    }
                                    String valueHV = String.valueOf(df.format(totalHV));
                                    dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                    dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                    dashboardModelFollowupHomeVisit.setHasData(true);
                                }

                                /*Dealer Visit Model*/
                                DashboardModel dashboardModelFollowupDealerVisit = dashboardModelList.get(2);
                                // The same scan for the first "Dealer Visit" row of this key,
                                // written to index 2.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueSV = String.valueOf(df.format(totalSV));
                                                        dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                        dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                                        dashboardModelFollowupDealerVisit.setHasData(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueSV = String.valueOf(df.format(totalSV));
                                            dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                            dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                            dashboardModelFollowupDealerVisit.setHasData(true);
                                        }
                                    }
                                    String valueSV = String.valueOf(df.format(totalSV));
                                    dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                }

                                /*EPR Model*/
                                DashboardModel dashboardModelEPR = dashboardModelList.get(3);
                                // The EPR slot reads V_TOTAL_PENDING_EPRS_SC_WISE. The first row
                                // for this key contributes ftd, one_day_old and more_than_2_days;
                                // for example 1 + 0 + 2 gives "3".
                                String[] mEPR = new String[4];
                                mEPR[0] = getString(R.string.total_pending_epr);
                                mEPR[1] = getString(R.string.epr_1_day_old);
                                mEPR[2] = getString(R.string.epr_2_day_old);
                                mEPR[3] = getString(R.string.epr_greater_2_day_old);
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        dashboardModelEPR.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        dashboardModelEPR.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(valueEPR);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                                    dashboardModelEPR.setHasData(true);
                                                    // Unlike the visit slots, the matched branch sets
                                                    // the count text but not value1CM. The block after
                                                    // the loop then sets value1CM to the same total.
                                                    break;
                                                }
                                            }
                                            // Rows that do not belong to this key set value1CM to
                                            // the running total, which stays 0 until the key's own
                                            // row is reached.
                                            String valueEPR = String.valueOf(df.format(totalEPR));
                                            dashboardModelEPR.setValue1CM(valueEPR);
                                            dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                            dashboardModelEPR.setHasData(true);
                                        }
                                    }
                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                    dashboardModelEPR.setValue1CM(valueEPR);
                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelEPR.setHasData(true);
                                }
                            }
                        }
                    }
                    // This break leaves the switch after a successful parse. The break after the
                    // catch does the same when parsing fails.
                    break;
                } catch (JSONException exception) {
                    Log.e(getClass().getName(), exception.getMessage(), exception);
                }
                break;
            }
            // Organization-wise pending summary. It runs the same four scans as the SC case, but
            // matches rows on organization_id and reads total_count. The key's organization id
            // string is parsed again on every comparison.
            case FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER: {
                try {
                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                    JSONArray currentMonthTotalLeadArray;
                    if (jsonObject != null) {
                        List<DashboardModel> dashboardModelList = new ArrayList<>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            DashBoardModelDetail model = iterator.next().getKey();

                            // Filters on the key's organization id. The row test below also needs
                            // checkStringEmpty to accept that id and a positive organization_id
                            // equal to it, so no row can land on a key whose id is "0".
                            if (!HelperFunction.checkStringEmpty(model.getOrganizationID()) || Integer.valueOf(model.getOrganizationID()) != 0) {
                                JSONObject leadJsonObject;
                                int designationID;
                                DecimalFormat df = new DecimalFormat("###.#");
                                double totalCall = 0;
                                double totalHV = 0;
                                double totalSV = 0;
                                double totalEPR = 0;
                                dashboardModelList = boardModelDetailListHashMap.get(model);

                                String[] mOther = new String[4];
                                mOther[0] = getString(R.string.total_pending_followup);
                                mOther[1] = getString(R.string.pending_followup_ftd);
                                mOther[2] = getString(R.string.pending_followup_1_3_days);
                                mOther[3] = getString(R.string.pending_followup_4_days);

                                /*Call model*/
                                DashboardModel dashboardModelFollowupCall = dashboardModelList.get(0);

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                // A non-numeric organization id makes
                                                // Integer.valueOf throw NumberFormatException. That
                                                // exception passes through the JSONException catch
                                                // and also through processResponse's
                                                // IllegalStateException catch.
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                        // total_count fills both the ftd field and the
                                                        // running total. For example, a Call row with
                                                        // total_count "8" gives count text "8".
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueCall = String.valueOf(df.format(totalCall));
                                                        dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                        dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupCall.setValue1CM(valueCall);
                                                        dashboardModelFollowupCall.setHasData(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueCall = String.valueOf(df.format(totalCall));
                                            dashboardModelFollowupCall.setValue1CM(valueCall);
                                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                            dashboardModelFollowupCall.setHasData(true);
                                        }
                                    }
                                    String valueCall = String.valueOf(df.format(totalCall));
                                    dashboardModelFollowupCall.setValue1CM(valueCall);
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                    dashboardModelFollowupCall.setHasData(true);
                                }

                                /*Home Visit Model*/
                                DashboardModel dashboardModelFollowupHomeVisit = dashboardModelList.get(1);
                                // The same scan for the first "Home visit" row of this
                                // organization, written to index 1.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueHV = String.valueOf(df.format(totalHV));
                                                        dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                                        dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                                        dashboardModelFollowupHomeVisit.setHasData(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueHV = String.valueOf(df.format(totalHV));
                                            dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                            dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                            dashboardModelFollowupHomeVisit.setHasData(true);
                                        }
                                    }
                                    String valueHV = String.valueOf(df.format(totalHV));
                                    dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                    dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                    dashboardModelFollowupHomeVisit.setHasData(true);
                                }

                                /*Dealer Visit Model*/
                                DashboardModel dashboardModelFollowupDealerVisit = dashboardModelList.get(2);
                                // The same scan for the first "Dealer Visit" row of this
                                // organization, written to index 2.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueSV = String.valueOf(df.format(totalSV));
                                                        dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                        dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                                        dashboardModelFollowupDealerVisit.setHasData(true);
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueSV = String.valueOf(df.format(totalSV));
                                            dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                            dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                            dashboardModelFollowupDealerVisit.setHasData(true);
                                        }
                                    }
                                    String valueSV = String.valueOf(df.format(totalSV));
                                    dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                }

                                /*EPR Model*/
                                DashboardModel dashboardModelEPR = dashboardModelList.get(3);
                                String[] mEPR = new String[4];
                                mEPR[0] = getString(R.string.total_pending_epr);
                                mEPR[1] = getString(R.string.epr_1_day_old);
                                mEPR[2] = getString(R.string.epr_2_day_old);
                                mEPR[3] = getString(R.string.epr_greater_2_day_old);
                                // The EPR slot reads V_TOTAL_PENDING_EPRS_ORG_WISE and takes
                                // total_count from the first row of this organization. For
                                // example, total_count "4" gives "4".
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                    }
                                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(valueEPR);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                                    dashboardModelEPR.setHasData(true);
                                                    break;
                                                }
                                            }
                                            String valueEPR = String.valueOf(df.format(totalEPR));
                                            dashboardModelEPR.setValue1CM(valueEPR);
                                            dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                            dashboardModelEPR.setHasData(true);
                                        }
                                    }
                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                    dashboardModelEPR.setValue1CM(valueEPR);
                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelEPR.setHasData(true);
                                }
                            }
                        }
                    }
                    // This break leaves the switch once every organization key has been processed.
                    break;
                } catch (JSONException exception) {
                    Log.e(getClass().getName(), exception.getMessage(), exception);
                }
                break;
            }
        }
    }


    /**
     * Fills organization keys from the four organization-wise detail replies. Rows are matched by
     * organization_id against the key's organization id, and keys whose id parses to 0 are
     * skipped. The visit case sums every matching row; the EPR, BPR and DPR cases take only the
     * first matching row of each array.
     */
    private void handleFollowupOrgWiseDataResponse(YCResponse response) {

        switch (response.getResponseType()) {
            case FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        // Accumulators are declared once for the whole reply and reset at the top
                        // of each key's iteration. Without that reset, one organization's sums
                        // would carry into the next.
                        double totalDoneCall = 0, totalDoneSV = 0, totalDoneHV = 0;
                        double totalPendingCall = 0, totalPendingSV = 0, totalPendingHV = 0;
                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        double doneFTDCall = 0, doneLast3DaysCall = 0, doneMore3DaysCall = 0;
                        double pendingFTDCall = 0, pendingLast3DaysCall = 0, pendingMore3DaysCall = 0;

                        double doneFTDSV = 0, doneLast3DaysSV = 0, doneMore3DaysSV = 0;
                        double pendingFTDSV = 0, pendingLast3DaysSV = 0, pendingMore3DaysSV = 0;

                        double doneFTDHV = 0, doneLast3DaysHV = 0, doneMore3DaysHV = 0;
                        double pendingFTDHV = 0, pendingLast3DaysHV = 0, pendingMore3DaysHV = 0;

                        double callFTDGreenPercentage = 0, callFTDRedPercentage = 0, callMTDGreenPercentage = 0, callMTDRedPercentage = 0;
                        double svFTDGreenPercentage = 0, svFTDRedPercentage = 0, svMTDGreenPercentage = 0, svMTDRedPercentage = 0;
                        double hvFTDGreenPercentage = 0, hvFTDRedPercentage = 0, hvMTDGreenPercentage = 0, hvMTDRedPercentage = 0;

                        double callFTDGreenCount = 0, callFTDRedCount = 0, callMTDGreenCount = 0, callMTDRedCount = 0;
                        double svFTDGreenCount = 0, svFTDRedCount = 0, svMTDGreenCount = 0, svMTDRedCount = 0;
                        double hvFTDGreenCount = 0, hvFTDRedCount = 0, hvMTDGreenCount = 0, hvMTDRedCount = 0;

                        DashboardModel dashboardModelFollowupCall, dashboardModelFollowupSV, dashboardModelFollowupHV;

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            // A fresh ###.# formatter per key: 7 prints "7", and 7.25 prints "7.2"
                            // under half-even rounding.
                            DecimalFormat df = new DecimalFormat("###.#");

                            totalDoneCall = 0;
                            totalDoneSV = 0;
                            totalDoneHV = 0;

                            totalPendingCall = 0;
                            totalPendingSV = 0;
                            totalPendingHV = 0;

                            doneFTDCall = 0;
                            doneLast3DaysCall = 0;
                            doneMore3DaysCall = 0;

                            pendingFTDCall = 0;
                            pendingLast3DaysCall = 0;
                            pendingMore3DaysCall = 0;

                            doneFTDSV = 0;
                            doneLast3DaysSV = 0;
                            doneMore3DaysSV = 0;

                            pendingFTDSV = 0;
                            pendingLast3DaysSV = 0;
                            pendingMore3DaysSV = 0;

                            doneFTDHV = 0;
                            doneLast3DaysHV = 0;
                            doneMore3DaysHV = 0;

                            pendingFTDHV = 0;
                            pendingLast3DaysHV = 0;
                            pendingMore3DaysHV = 0;

                            callFTDGreenPercentage = 0;
                            callFTDRedPercentage = 0;
                            callMTDGreenPercentage = 0;
                            callMTDRedPercentage = 0;

                            svFTDGreenPercentage = 0;
                            svFTDRedPercentage = 0;
                            svMTDGreenPercentage = 0;
                            svMTDRedPercentage = 0;

                            hvFTDGreenPercentage = 0;
                            hvFTDRedPercentage = 0;
                            hvMTDGreenPercentage = 0;
                            hvMTDRedPercentage = 0;

                            callFTDGreenCount = 0;
                            callFTDRedCount = 0;
                            callMTDGreenCount = 0;
                            callMTDRedCount = 0;

                            svFTDGreenCount = 0;
                            svFTDRedCount = 0;
                            svMTDGreenCount = 0;
                            svMTDRedCount = 0;

                            hvFTDGreenCount = 0;
                            hvFTDRedCount = 0;
                            hvMTDGreenCount = 0;
                            hvMTDRedCount = 0;

                            // The key comes from the map itself, so its six-slot list from
                            // initFollowUpData is present. The three visit slots are taken by
                            // FOLLOWUP_TRACKER_REPORT value.
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);

                            //Setting Call Report
                            dashboardModelFollowupCall = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());

                            //Setting Showroom Visit Report
                            dashboardModelFollowupSV = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());

                            //Setting Home Visit Report
                            dashboardModelFollowupHV = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());

                            // The first pass over the status-contribution array reads its ftd,
                            // last_3_day and more_than_3_days fields as the done counts. Every
                            // matching row adds to the sums for its followup type.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            // A row counts for this key only if its
                                            // organization_id is positive and equals the key's
                                            // organization id parsed with Integer.valueOf. The
                                            // value is held in a variable named designationID.
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                        // Each matching row rewrites value1CM of all three
                                                        // slots with the running ftd sums, so the slots are
                                                        // current even before the final block below.
                                                        totalDoneCall = doneFTDCall;
                                                        totalDoneSV = doneFTDSV;
                                                        totalDoneHV = doneFTDHV;

                                                        dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                                                        dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                                                        dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Pending counts come from
                            // V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE and are summed
                            // over all three age buckets per type.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                        // Example: Call rows with ftd 1, last_3_day 2 and
                                                        // more_than_3_days 3 give totalPendingCall 6 and
                                                        // value12CM "6". Inside this loop the Call count
                                                        // text is not set; the final block sets it.
                                                        totalPendingCall = (pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall);
                                                        totalPendingSV = (pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV);
                                                        totalPendingHV = (pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV);

                                                        dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                                                        dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                                                        dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));

                                                        //On the basis of the followuptype inserting the value into the model respectively
                                                        dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                                                        dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                                                        dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                                                        dashboardModelFollowupCall.setFollowupType(getString(R.string.call));

                                                        // The visit slots also get their count text and
                                                        // buckets here, so a page invalidated mid-reply
                                                        // would already show the running pending sums.
                                                        dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                                                        dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                                                        dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                                                        dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));

                                                        dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                                                        dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                                                        dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                                                        dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // A second pass over the same status-contribution array reads the red
                            // and green percentages and counts. The first pass read the bucket
                            // fields of these same rows.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                callFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                callFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                callMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                callMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                callFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                callFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                callMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                callMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                svFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                svFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                svMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                svMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                svFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                svFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                svMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                svMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));

                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                hvFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                hvFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                hvMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                hvMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                hvFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                hvFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                hvMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                hvMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));

                                                            }
                                                        }

                                                        // Status text is "p%(c)" with at most one decimal. A
                                                        // green percentage of 12.5 with count 3 prints
                                                        // "12.5%(3)", and 40 with count 2 prints "40%(2)".
                                                        dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                                                        dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                                                        dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                                                        dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");

                                                        dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                                                        dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                                                        dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                                                        dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");

                                                        dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                                                        dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                                                        dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                                                        dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            //get the total done followups/activities

                            totalDoneCall = doneFTDCall;
                            // The done figures shown are the ftd sums alone. The last_3_day and
                            // more_than_3_days done sums do not enter them.
                            totalDoneSV = doneFTDSV;
                            totalDoneHV = doneFTDHV;

                            //get the total pending followups/activities
                            totalPendingCall = (pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall);

                            totalPendingSV = (pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV);

                            totalPendingHV = (pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV);

                            // The final block writes every field of the three visit slots,
                            // including titles, followup type strings and hasData. An organization
                            // with no matching rows therefore still shows "0" and "0%(0)".
                            String mOther[] = {getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};
                            dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                            dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                            dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                            dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                            dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                            dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");
                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupCall.setCurrentMonthCount(df.format(totalPendingCall));
                            dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                            dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                            dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                            dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
                            dashboardModelFollowupCall.setHasData(true);



                            // The showroom-visit slot is written from the "Dealer Visit" sums and
                            // labelled with the dealer_visit string.
                            dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                            dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                            dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                            dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                            dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                            dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");
                            dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                            dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                            dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                            dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));
                            dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
                            dashboardModelFollowupSV.setHasData(true);



                            // The Home visit slot gets the same full set of fields, from the Home
                            // visit sums.
                            dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                            dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));
                            dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                            dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                            dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                            dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                            dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                            dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                            dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                            dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                            dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
                            dashboardModelFollowupHV.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // EPR per organization. Each of the three EPR arrays contributes only its first row
            // with a matching organization_id, because the loops break on that row. For example,
            // pending ftd 1, one_day_old 1 and more_than_2_days 2 give "4".
            case FOLLOWUP_TRACKER_DETAIL_EPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDEpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDEpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays=0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                            // The local named dashboardModelFollowupBPR holds the EPR slot in this
                            // case.
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());

                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDEpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // The slot is written from inside the match, so
                                                // these values are already in place if a later array
                                                // fails to parse. The final block then writes them
                                                // again together with titles and hasData.
                                                double totalPendingEPR = (pendingFTDEpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingEPR));
                                                //On the basis of the Epr type inserting the value into the model respectively
                                                dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                                dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDEpr));
                                                dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDEpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // Only the converted ftd value is shown. For
                                                // example, converted ftd 3 gives value1CM "3".
                                                double totalConvertedEPR = convertedFTDEpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedEPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // avg_days is taken from the first matching row only, so averageDays
                            // is that row's value or 0. For example, 2.5 prints "2.5".
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // The final write uses the values gathered above. An organization with
                            // no rows in any array ends with "0" in every figure and hasData true.
                            double totalPendingEPR = (pendingFTDEpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedEPR = convertedFTDEpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedEPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingEPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingEPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDEpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // BPR per organization. It follows the EPR case with the BPR pending, converted and
            // booking-average arrays, BPR titles and the BPR slot.
            case FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDBpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDBpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays = 0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_bpr), getString(R.string.bpr_1_day_old), getString(R.string.bpr_2_day_old), getString(R.string.bpr_greater_2_day_old)};
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());

                            // Only the first pending BPR row of this organization is used. For
                            // example, ftd 2, one_day_old 0 and more_than_2_days 1 give "3".
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDBpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalPendingBPR = (pendingFTDBpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingBPR));
                                                //On the basis of the BPR type inserting the value into the model respectively
                                                dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                                                dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                                                dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // The first converted BPR row of this organization sets value1CM from
                            // its ftd value.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDBpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalConvertedBPR = convertedFTDBpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedBPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // The booking average comes from the first matching row; organizations
                            // without a row keep 0.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Final BPR write for this organization, repeating the matched values
                            // and adding titles and hasData.
                            double totalPendingBPR = (pendingFTDBpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedBPR = convertedFTDBpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedBPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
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

            // DPR per organization. It follows the EPR case with the DPR pending, converted and
            // delivery-average arrays and DPR titles.
            case FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDDpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDDpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays = 0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_dpr), getString(R.string.dpr_1_day_old), getString(R.string.dpr_2_day_old), getString(R.string.dpr_greater_2_day_old)};
                            // The local named dashboardModelFollowupBPR holds the DPR slot in this
                            // case.
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());

                            // Only the first pending DPR row of this organization is used. For
                            // example, 0 + 1 + 1 gives "2".
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalPendingDPR = (pendingFTDDpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingDPR));
                                                //On the basis of the DPR type inserting the value into the model respectively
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
                            // The first converted DPR row of this organization sets value1CM from
                            // its ftd value.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDDpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalConvertedDPR = convertedFTDDpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedDPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // The delivery average comes from the first matching row of this
                            // organization.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Final DPR write for this organization. It sets hasData true even
                            // when no array had a matching row.
                            double totalPendingDPR = (pendingFTDDpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedDPR = convertedFTDDpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedDPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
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
        }
    }

	// Handles the follow-up tracker web responses: reads the SC-wise JSON data for each
	// response type and fills the matching dashboard models with counts, percentages and titles.
	private void handleFollowupSCWiseDataResponse(YCResponse result)
	{
		// Every case walks all keys with a non-zero SC id. Accumulators are declared inside the
		// key loop, so each key starts from zero without explicit resets. Rows are matched on
		// assigned_to, except the pending EPR array, which is matched on sc_id.
		switch(result.getResponseType())
		{
			// Visit detail per SC. The done, pending and status arrays are summed across every row
			// assigned to the key, per followup type.
			case FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								// ###.# per key: 9 prints "9", and 0.5 prints ".5".
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalDoneFDTCall = 0, totalDoneLast3DaysCall = 0, totalDoneMore3DaysCall = 0;
								double totalPendingFDTCall = 0, totalPendingLast3DaysCall = 0, totalPendingMore3DaysCall = 0;
								double totalDoneFDTSV = 0, totalDoneLast3DaysSV = 0, totalDoneMore3DaysSV = 0;
								double totalPendingFDTSV = 0, totalPendingLast3DaysSV = 0, totalPendingMore3DaysSV = 0;
								double totalDoneFDTHV = 0, totalDoneLast3DaysHV = 0, totalDoneMore3DaysHV = 0;
								double totalPendingFDTHV = 0, totalPendingLast3DaysHV = 0, totalPendingMore3DaysHV = 0;
								double callFTDGreenPercentage = 0, callFTDRedPercentage = 0, callMTDGreenPercentage = 0,
										callMTDRedPercentage = 0, svFTDGreenPercentage = 0, svFTDRedPercentage = 0, svMTDGreenPercentage = 0,
										svMTDRedPercentage = 0, hvFTDGreenPercentage = 0, hvFTDRedPercentage = 0, hvMTDGreenPercentage = 0,
										hvMTDRedPercentage = 0,
										callFTDGreenCount = 0, callFTDRedCount = 0, callMTDGreenCount = 0, callMTDRedCount = 0,
										svFTDGreenCount = 0, svFTDRedCount = 0, svMTDGreenCount = 0, svMTDRedCount = 0,
										hvFTDGreenCount = 0, hvFTDRedCount = 0, hvMTDGreenCount = 0, hvMTDRedCount = 0;

								// The key came from the map, so its six-slot list exists. The
								// three visit slots are taken by FOLLOWUP_TRACKER_REPORT value.
								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								DashboardModel dashboardModelFollowupCall = list.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());
								DashboardModel dashboardModelFollowupSV = list.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());
								DashboardModel dashboardModelFollowupHV = list.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());

								// Done counts come from V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE,
								// whose rows are tagged by followup, unlike the consolidated done
								// array, which uses followup_type.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												// A row counts only when assigned_to is positive and
												// equals the key's SC id. Organization keys, whose
												// SC id is their organization id, are compared in
												// the same way.
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalDoneFDTCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalDoneFDTSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalDoneFDTHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalDoneLast3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalDoneMore3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															// Each matching row rewrites value1CM of all three
															// slots with the running ftd sums.
															double totalDoneCall = totalDoneFDTCall;
															double totalDoneSV = totalDoneFDTSV;
															double totalDoneHV = totalDoneFDTHV;
															dashboardModelFollowupCall.setValue1CM(decimalformat.format(totalDoneCall));
															dashboardModelFollowupSV.setValue1CM(decimalformat.format(totalDoneSV));
															dashboardModelFollowupHV.setValue1CM(decimalformat.format(totalDoneHV));
														}
													}
												}
											}
										}
									}
								}
								// Pending counts for this SC come from
								// V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD, split into
								// the three age buckets per type.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysCall += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysSV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
																{
																	totalPendingFDTHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()))
																{
																	totalPendingLast3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()))
																{
																	totalPendingMore3DaysHV += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
																}
															}
															// Example: pending Home visit rows with ftd 2,
															// last_3_day 0 and more_than_3_days 1 give
															// totalPendingHV 3 and value12CM "3".
															double totalPendingCall = totalPendingFDTCall + totalPendingLast3DaysCall + totalPendingMore3DaysCall;
															double totalPendingSV = totalPendingFDTSV + totalPendingLast3DaysSV + totalPendingMore3DaysSV;
															double totalPendingHV = totalPendingFDTHV + totalPendingLast3DaysHV + totalPendingMore3DaysHV;

															dashboardModelFollowupCall.setValue12CM(decimalformat.format(totalPendingCall));
															dashboardModelFollowupSV.setValue12CM(decimalformat.format(totalPendingSV));
															dashboardModelFollowupHV.setValue12CM(decimalformat.format(totalPendingHV));

															dashboardModelFollowupCall.setFollowupFTD(decimalformat.format(totalPendingFDTCall));
															dashboardModelFollowupCall.setLastDay(decimalformat.format(totalPendingLast3DaysCall));
															dashboardModelFollowupCall.setMoreThanDays(decimalformat.format(totalPendingMore3DaysCall));
															dashboardModelFollowupCall.setFollowupType(getString(R.string.call));

															dashboardModelFollowupSV.setCurrentMonthCount(decimalformat.format(totalPendingSV));
															dashboardModelFollowupSV.setFollowupFTD(decimalformat.format(totalPendingFDTSV));
															dashboardModelFollowupSV.setLastDay(decimalformat.format(totalPendingLast3DaysSV));
															dashboardModelFollowupSV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysSV));

															dashboardModelFollowupHV.setCurrentMonthCount(decimalformat.format(totalPendingHV));
															dashboardModelFollowupHV.setFollowupFTD(decimalformat.format(totalPendingFDTHV));
															dashboardModelFollowupHV.setLastDay(decimalformat.format(totalPendingLast3DaysHV));
															dashboardModelFollowupHV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysHV));
														}
													}
												}
											}
										}
									}
								}

								// Status figures for this SC come from
								// V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE. Percentages
								// and counts are summed per type, as in the consolidated case.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()))
													{
														String followUpType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
														if(HelperFunction.checkStringEmpty(followUpType))
														{
															if(followUpType.equalsIgnoreCase("call"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	callFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	callFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	callMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	callMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	callFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	callFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	callMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	callMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Dealer Visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	svFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	svFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	svMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	svMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	svFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	svFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	svMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	svMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															else if(followUpType.equalsIgnoreCase("Home visit"))
															{
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()))
																{
																	hvFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()))
																{
																	hvFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()))
																{
																	hvMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()))
																{
																	hvMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
																}

																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()))
																{
																	hvFTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()))
																{
																	hvFTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()))
																{
																	hvMTDGreenCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
																}
																if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()))
																{
																	hvMTDRedCount += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
																}
															}
															// Each matching status row rewrites all twelve
															// status strings with the running sums, in "p%(c)"
															// form.
															dashboardModelFollowupCall.setValue1LM(decimalformat.format(callFTDGreenPercentage) + "%(" + decimalformat.format(callFTDGreenCount) + ")");
															dashboardModelFollowupCall.setValue2LM(decimalformat.format(callFTDRedPercentage) + "%(" + decimalformat.format(callFTDRedCount) + ")");
															dashboardModelFollowupCall.setValue1TillDate(decimalformat.format(callMTDGreenPercentage) + "%(" + decimalformat.format(callMTDGreenCount) + ")");
															dashboardModelFollowupCall.setValue2TillDate(decimalformat.format(callMTDRedPercentage) + "%(" + decimalformat.format(callMTDRedCount) + ")");

															dashboardModelFollowupSV.setValue1LM(decimalformat.format(svFTDGreenPercentage) + "%(" + decimalformat.format(svFTDGreenCount) + ")");
															dashboardModelFollowupSV.setValue2LM(decimalformat.format(svFTDRedPercentage) + "%(" + decimalformat.format(svFTDRedCount) + ")");
															dashboardModelFollowupSV.setValue1TillDate(decimalformat.format(svMTDGreenPercentage) + "%(" + decimalformat.format(svMTDGreenCount) + ")");
															dashboardModelFollowupSV.setValue2TillDate(decimalformat.format(svMTDRedPercentage) + "%(" + decimalformat.format(svMTDRedCount) + ")");

															dashboardModelFollowupHV.setValue1LM(decimalformat.format(hvFTDGreenPercentage) + "%(" + decimalformat.format(hvFTDGreenCount) + ")");
															dashboardModelFollowupHV.setValue2LM(decimalformat.format(hvFTDRedPercentage) + "%(" + decimalformat.format(hvFTDRedCount) + ")");
															dashboardModelFollowupHV.setValue1TillDate(decimalformat.format(hvMTDGreenPercentage) + "%(" + decimalformat.format(hvMTDGreenCount) + ")");
															dashboardModelFollowupHV.setValue2TillDate(decimalformat.format(hvMTDRedPercentage) + "%(" + decimalformat.format(hvMTDRedCount) + ")");
														}
													}
												}
											}
										}
									}
								}

								// Final write for the key. Done shows the ftd sum alone and
								// pending all three buckets, and hasData becomes true even when no
								// row matched.
								double totalDoneCall = totalDoneFDTCall;
								double totalDoneSV = totalDoneFDTSV;
								double totalDoneHV = totalDoneFDTHV;

								double totalPendingCall = totalPendingFDTCall + totalPendingLast3DaysCall + totalPendingMore3DaysCall;
								double totalPendingSV = totalPendingFDTSV + totalPendingLast3DaysSV + totalPendingMore3DaysSV;
								double totalPendingHV = totalPendingFDTHV + totalPendingLast3DaysHV + totalPendingMore3DaysHV;

								// One title array is shared by the three visit slots of this key.
								String mOther[] = new String[]
										{getString(R.string.total_pending_followup),
												getString(R.string.pending_followup_ftd),
												getString(R.string.pending_followup_1_3_days),
												getString(R.string.pending_followup_4_days)
										};


								dashboardModelFollowupCall.setValue1CM(decimalformat.format(totalDoneCall));
								dashboardModelFollowupCall.setValue12CM(decimalformat.format(totalPendingCall));
								dashboardModelFollowupCall.setValue1LM(decimalformat.format(callFTDGreenPercentage) + "%(" + decimalformat.format(callFTDGreenCount) + ")");
								dashboardModelFollowupCall.setValue2LM(decimalformat.format(callFTDRedPercentage) + "%(" + decimalformat.format(callFTDRedCount) + ")");
								dashboardModelFollowupCall.setValue1TillDate(decimalformat.format(callMTDGreenPercentage) + "%(" + decimalformat.format(callMTDGreenCount) + ")");
								dashboardModelFollowupCall.setValue2TillDate(decimalformat.format(callMTDRedPercentage) + "%(" + decimalformat.format(callMTDRedCount) + ")");
								dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupCall.setCurrentMonthCount(decimalformat.format(totalPendingCall));
								dashboardModelFollowupCall.setFollowupFTD(decimalformat.format(totalPendingFDTCall));
								dashboardModelFollowupCall.setLastDay(decimalformat.format(totalPendingLast3DaysCall));
								dashboardModelFollowupCall.setMoreThanDays(decimalformat.format(totalPendingMore3DaysCall));
								dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
								dashboardModelFollowupCall.setHasData(true);

								dashboardModelFollowupSV.setValue1CM(decimalformat.format(totalDoneSV));
								dashboardModelFollowupSV.setValue12CM(decimalformat.format(totalPendingSV));
								dashboardModelFollowupSV.setValue1LM(decimalformat.format(svFTDGreenPercentage) + "%(" + decimalformat.format(svFTDGreenCount) + ")");
								dashboardModelFollowupSV.setValue2LM(decimalformat.format(svFTDRedPercentage) + "%(" + decimalformat.format(svFTDRedCount) + ")");
								dashboardModelFollowupSV.setValue1TillDate(decimalformat.format(svMTDGreenPercentage) + "%(" + decimalformat.format(svMTDGreenCount) + ")");
								dashboardModelFollowupSV.setValue2TillDate(decimalformat.format(svMTDRedPercentage) + "%(" + decimalformat.format(svMTDRedCount) + ")");
								dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupSV.setCurrentMonthCount(decimalformat.format(totalPendingSV));
								dashboardModelFollowupSV.setFollowupFTD(decimalformat.format(totalPendingFDTSV));
								dashboardModelFollowupSV.setLastDay(decimalformat.format(totalPendingLast3DaysSV));
								dashboardModelFollowupSV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysSV));
								dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
								dashboardModelFollowupSV.setHasData(true);


								dashboardModelFollowupHV.setValue1CM(decimalformat.format(totalDoneHV));
								dashboardModelFollowupHV.setValue12CM(decimalformat.format(totalPendingHV));
								dashboardModelFollowupHV.setValue1LM(decimalformat.format(hvFTDGreenPercentage) + "%(" + decimalformat.format(hvFTDGreenCount) + ")");
								dashboardModelFollowupHV.setValue2LM(decimalformat.format(hvFTDRedPercentage) + "%(" + decimalformat.format(hvFTDRedCount) + ")");
								dashboardModelFollowupHV.setValue1TillDate(decimalformat.format(hvMTDGreenPercentage) + "%(" + decimalformat.format(hvMTDGreenCount) + ")");
								dashboardModelFollowupHV.setValue2TillDate(decimalformat.format(hvMTDRedPercentage) + "%(" + decimalformat.format(hvMTDRedCount) + ")");
								dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupHV.setCurrentMonthCount(decimalformat.format(totalPendingHV));
								dashboardModelFollowupHV.setFollowupFTD(decimalformat.format(totalPendingFDTHV));
								dashboardModelFollowupHV.setLastDay(decimalformat.format(totalPendingLast3DaysHV));
								dashboardModelFollowupHV.setMoreThanDays(decimalformat.format(totalPendingMore3DaysHV));
								dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
								dashboardModelFollowupHV.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// EPR per SC. Pending rows are matched on sc_id, converted and average rows on
			// assigned_to, and each array contributes only its first matching row.
			case FOLLOWUP_TRACKER_DETAIL_EPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTEPR = 0, totalPending1DayEPR = 0, totalPending2MoreDayEPR = 0;
								double converteFDTEPR = 0, convertedTotal1DayEPR = 0, convertedTotal2MoreDayEPR = 0;
								double averageDaysEPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								String mOther[] = new String[]
										{getString(R.string.total_pending_epr),
												getString(R.string.epr_1_day_old),
												getString(R.string.epr_2_day_old),
												getString(R.string.epr_greater_2_day_old)
										};

								// The local named dashboardModelFollowupBPR holds the EPR slot in
								// this case.
								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													// Example: ftd 2, one_day_old 1 and more_than_2_days
													// 0 give "3" for both value12CM and the count text.
													double totalPendingEPR = totalPendingFDTEPR + totalPending1DayEPR + totalPending2MoreDayEPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingEPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingEPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTEPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayEPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayEPR));
													break;
												}
											}
										}
									}
								}

								// Converted EPR rows for this SC come from
								// V_TOTAL_CONVERTED_EPRS_SC_WISE_SD, and only the first row's ftd
								// value is shown.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalConvertedEPR = converteFDTEPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedEPR));
													break;
												}
											}
										}
									}
								}

								// The registration average comes from the first row assigned to
								// this SC. An SC without one keeps 0.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														averageDaysEPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysEPR));
													break;
												}
											}
										}
									}
								}
								// Final EPR write for this SC. It repeats the matched values and
								// adds titles and hasData.
								double totalPendingEPR = totalPendingFDTEPR + totalPending1DayEPR + totalPending2MoreDayEPR;
								double totalConvertedEPR = converteFDTEPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedEPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingEPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysEPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingEPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTEPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayEPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayEPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// BPR per SC. It uses the same first-row rule with every array matched on assigned_to.
			case FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTBPR = 0, totalPending1DayBPR = 0, totalPending2MoreDayBPR = 0;
								double converteFDTBPR = 0, convertedTotal1DayBPR = 0, convertedTotal2MoreDayBPR = 0;
								double averageDaysBPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								String mOther[] = new String[]
										{getString(R.string.total_pending_bpr),
												getString(R.string.bpr_1_day_old),
												getString(R.string.bpr_2_day_old),
												getString(R.string.bpr_greater_2_day_old)
										};

								// The local dashboardModelFollowupBPR really is the BPR slot in
								// this case.
								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													// Example: 1 + 2 + 0 gives "3" in value12CM and the
													// count text.
													double totalPendingBPR = totalPendingFDTBPR + totalPending1DayBPR + totalPending2MoreDayBPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingBPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingBPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTBPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayBPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayBPR));
													break;
												}
											}
										}
									}
								}


								// The first converted BPR row of this SC sets value1CM from its
								// ftd value.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalConvertedBPR = converteFDTBPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedBPR));
													break;
												}
											}
										}
									}
								}

								// The booking average comes from the first row assigned to this
								// SC.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														averageDaysBPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysBPR));
													break;
												}
											}
										}
									}
								}
								// Final BPR write for this SC.
								double totalPendingBPR = totalPendingFDTBPR + totalPending1DayBPR + totalPending2MoreDayBPR;
								double totalConvertedBPR = converteFDTBPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedBPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingBPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysBPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingBPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTBPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayBPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayBPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			// DPR per SC. It uses the same first-row rule, with the DPR arrays, the delivery
			// average and DPR titles.
			case FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER:
				try
				{
					JSONObject responseJSONObject = new JSONObject(result.getResponseString());
					if(responseJSONObject != null)
					{
						List<DashboardModel> list = new ArrayList<>();
						DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
						for(Map.Entry<DashBoardModelDetail, List<DashboardModel>> entry : boardModelDetailListHashMap.entrySet())
						{
							dashBoardModelDetail = entry.getKey();
							if(dashBoardModelDetail.getScID() != 0)
							{
								DecimalFormat decimalformat = new DecimalFormat("###.#");
								double totalPendingFDTDPR = 0, totalPending1DayDPR = 0, totalPending2MoreDayDPR = 0;
								double converteFDTDPR = 0, convertedTotal1DayDPR = 0, convertedTotal2MoreDayDPR = 0;
								double averageDaysDPR = 0;

								list = boardModelDetailListHashMap.get(dashBoardModelDetail);
								String mOther[] = new String[]
										{getString(R.string.total_pending_dpr),
												getString(R.string.dpr_1_day_old),
												getString(R.string.dpr_2_day_old),
												getString(R.string.dpr_greater_2_day_old)
										};

								// The local named dashboardModelFollowupBPR holds the DPR slot in
								// this case.
								DashboardModel dashboardModelFollowupBPR = list.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());

								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														totalPendingFDTDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														totalPending1DayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														totalPending2MoreDayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													// Example: 0 + 0 + 4 gives "4" in value12CM and the
													// count text.
													double totalPendingDPR = totalPendingFDTDPR + totalPending1DayDPR + totalPending2MoreDayDPR;
													dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingDPR));
													dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingDPR));
													dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTDPR));
													dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayDPR));
													dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayDPR));
													break;
												}
											}
										}
									}
								}


								// The first converted DPR row of this SC sets value1CM from its
								// ftd value.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()))
													{
														converteFDTDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()))
													{
														convertedTotal1DayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
													}
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()))
													{
														convertedTotal2MoreDayDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
													}
													double totalConvertedDPR = converteFDTDPR;
													dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedDPR));
													break;
												}
											}
										}
									}
								}

								// The delivery average comes from the first row assigned to this
								// SC.
								if(HelperFunction.hasJSON(responseJSONObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE.name()))
								{
									JSONArray currentMonthTotalLeadArray = responseJSONObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE.name());
									if(currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0)
									{
										for(int i = 0; i < currentMonthTotalLeadArray.length(); i++)
										{
											JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
											if(leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name()))
											{
												int assignedTo = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.assigned_to.name());
												if(assignedTo > 0 && assignedTo == dashBoardModelDetail.getScID())
												{
													if(HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()))
													{
														averageDaysDPR += Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
													}
													dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysDPR));
													break;
												}
											}
										}
									}
								}
								// Final DPR write for this SC. It sets hasData true even without
								// matching rows.
								double totalPendingDPR = totalPendingFDTDPR + totalPending1DayDPR + totalPending2MoreDayDPR;
								double totalConvertedDPR = converteFDTDPR;
								dashboardModelFollowupBPR.setValue1CM(decimalformat.format(totalConvertedDPR));
								dashboardModelFollowupBPR.setValue12CM(decimalformat.format(totalPendingDPR));
								dashboardModelFollowupBPR.setValue2LM(decimalformat.format(averageDaysDPR));
								dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
								dashboardModelFollowupBPR.setCurrentMonthCount(decimalformat.format(totalPendingDPR));
								dashboardModelFollowupBPR.setFollowupFTD(decimalformat.format(totalPendingFDTDPR));
								dashboardModelFollowupBPR.setLastDay(decimalformat.format(totalPending1DayDPR));
								dashboardModelFollowupBPR.setMoreThanDays(decimalformat.format(totalPending2MoreDayDPR));
								dashboardModelFollowupBPR.setHasData(true);
							}
						}
					}
				}
				catch(JSONException e)
				{
					Log.e(getClass().getName(), e.getMessage(), e);
				}
				break;
			default:
				break;
		}
	}

    /**
     * Builds one tree node from an object holding an "element" object. The node gets that
     * element's outlet_details rows as OutletDetails, with id, name and logo when present, plus an
     * empty child set. Nested nodes are not read here; processOwnerTreeData attaches children
     * itself. Without an "element" key the node is returned with neither outlets nor a child set
     * assigned.
     */
    private NodeElementModel setNodeElementModel(JSONObject json) {
        NodeElementModel rootNodeElementModel = new NodeElementModel();

        try {
            if (HelperFunction.hasJSON(json, WebConstant.RES_PARAM_MYTREE.element.name())) {
                JSONObject rootElementJson = json.getJSONObject(WebConstant.RES_PARAM_MYTREE.element.name());
                if (rootElementJson != null) {

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.outlet_details.name())) {
                        JSONArray outletJsonArray = rootElementJson.getJSONArray(WebConstant.RES_PARAM_MYTREE.outlet_details.name());
                        if (outletJsonArray != null && outletJsonArray.length() > 0) {
                            ArrayList<OutletDetails> outletDetailsArrayList = new ArrayList<>();
                            for (int i = 0; i < outletJsonArray.length(); i++) {
                                JSONObject outletJSON = outletJsonArray.getJSONObject(i);
                                if (outletJSON != null) {
                                    OutletDetails outletDetails = new OutletDetails();
                                    // An outlet with no id keeps its default id. setupOrgWisePager
                                    // sets ids only when they are above 0, so such an outlet
                                    // yields a key without an organization id.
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
                            // The list is assigned only when the array has rows. An empty array
                            // leaves the node's outlet list unset, which setupDealerList checks
                            // for null.
                            rootNodeElementModel.setOutletDetailsArrayList(outletDetailsArrayList);
                        }
                    }

                    // Each node built from an element gets a fresh empty child set, which
                    // processOwnerTreeData fills for the root.
                    rootNodeElementModel.setChildNodeElementModelTreeSet(new LinkedHashSet<NodeElementModel>());
                }
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled node is still returned, so a bad outlet entry
            // drops only the fields read after it.
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
        return rootNodeElementModel;
    }


    //Process the tree api data
    private void processOwnerTreeData(JSONObject obj2) {
        // Turns the owner tree JSON into one root node plus one child node per entry of its nodes
        // array. It refreshes nodeElementModels with those children and hands the roots to
        // setupDealerList. Only two levels are read: entries of nodes become children of the root,
        // and anything nested deeper is ignored.
        try {
            LinkedHashSet<NodeElementModel> rootElementModelTreeSet = new LinkedHashSet<>();
            if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_MYTREE.element.name())) {

                // The root is built from the top-level object. With no "element" key no root
                // exists, and the nodes array is then never read, because children are attached
                // only to roots.
                rootElementModelTreeSet.add(setNodeElementModel(obj2));

            }

            if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_MYTREE.nodes.name())) {
                JSONArray nodesJsonArray = obj2.getJSONArray(WebConstant.RES_PARAM_MYTREE.nodes.name());

                if (nodesJsonArray != null && nodesJsonArray.length() > 0) {

                    for (NodeElementModel rootElementModel : rootElementModelTreeSet) {

                        // The child set comes from setNodeElementModel, which gave the root a new
                        // empty set because the root had an element.
                        LinkedHashSet<NodeElementModel> childElementModelTreeSet = rootElementModel.getChildNodeElementModelTreeSet();

                        for (int i = 0; i < nodesJsonArray.length(); i++) {
                            JSONObject nodeElementJsonObject = nodesJsonArray.getJSONObject(i);
                            if (nodeElementJsonObject != null) {
                                // Each child is built from its own object, so a child's outlets
                                // are read only when that node entry has its own "element" key.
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
                // Cleared before refilling, so a repeated call does not keep children from an
                // earlier tree.
                nodeElementModels.clear();

                for (NodeElementModel rootNodeElementModel : rootElementModelTreeSet) {

                    for (NodeElementModel nodeElementModel : rootNodeElementModel.getChildNodeElementModelTreeSet()) {
                        nodeElementModels.add(nodeElementModel);
                    }
                }

                // Hands the roots on, and setupDealerList gathers the outlets from them to create
                // the organization pages.
                setupDealerList(rootElementModelTreeSet);
            }

        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Collects every outlet of each root's children, then of the root itself, into one list. It
     * sorts the list by name and, when any outlet exists, builds organization pages from it.
     * Outlets are not deduplicated at this step, so an outlet listed under two nodes appears twice
     * in this list.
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
                    outletDetails.addAll(rootNodeElementModel.getOutletDetailsArrayList());
                }
            }

            // Outlets whose JSON lacked "name" sort first; names are compared case-sensitively, so "Zeta"
            // sorts before "alpha".
            Collections.sort(outletDetails, new Comparator<OutletDetails>() {
                @Override
                public int compare(OutletDetails v1, OutletDetails v2) {
                    return v1.getName() == null ? (v2.getName() == null ? 0 : -1) : (v2.getName() == null ? 1 : v1.getName().compareTo(v2.getName()));
                }
            });

            // With no outlets nothing is built, so on the organization path the pager gets no
            // adapter from this call.
            if (outletDetails.size() > 0) {
                setupOrgWisePager(outletDetails);
            }
        }
    }

    //Set the dashboard details into organization options and init the dashboard data
    private void setupOrgWisePager(List<OutletDetails> outletDetails) {

        // Creates one key per outlet and appends six zeroed slots for each after the consolidated
        // key. It then fires all report requests and builds the pager and dots. The order matters:
        // keys must exist before replies come back, and setupViewPager reads the map as it stands
        // when called.
        LinkedHashSet<Integer> organizationsID = new LinkedHashSet<>();
        Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();


        if (outletDetails == null || outletDetails.size() <= 0) {
            return;
        }

        for (OutletDetails outletDetail : outletDetails) {
            if (outletDetail != null) {
                DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                // The outlet id becomes both the organization id string and the SC id. Org-wise
                // handlers therefore match rows by organization_id, and the SC-keyed handlers also
                // see these keys as non-zero. Ids of 0 or below leave both fields unset.
                if (outletDetail.getId() > 0) {
                    int organizationID = outletDetail.getId();
                    organizationsID.add(outletDetail.getId());
                    dashBoardModelDetail.setOrganizationID(String.valueOf(organizationID));
                    dashBoardModelDetail.setScID(organizationID);
                }

                // The outlet name doubles as the page label through ScFirstName. The last name is
                // set to "" for every outlet, so the label is the name plus one trailing space.
                if (HelperFunction.checkStringEmpty(outletDetail.getName())) {
                    dashBoardModelDetail.setOrganizationName(outletDetail.getName());
                    dashBoardModelDetail.setScFirstName(outletDetail.getName());
                } else {
                    dashBoardModelDetail.setOrganizationName("");
                    dashBoardModelDetail.setScFirstName("");
                }
                dashBoardModelDetail.setScLastName("");
                // A logo, when present, is stored as the model image; without one the designation
                // id is set to 0 instead.
                if (HelperFunction.checkStringEmpty(outletDetail.getLogo())) {
                    dashBoardModelDetail.setModelImage(outletDetail.getLogo());
                } else {
                    dashBoardModelDetail.setDesignationID(0);
                }
                // Duplicates collapse here only if DashBoardModelDetail.equals says so. The
                // LinkedHashSet keeps the sorted order from setupDealerList.
                dashBoardModelDetailSets.add(dashBoardModelDetail);
            }
        }


        // Keys go into the map in sorted outlet order, so organization pages follow the
        // consolidated page in the order the comparator in setupDealerList gives.
        for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
            initFollowUpData(dashBoardModelDetail);
        }

        // Requests are fired only for the follow-up tracker report, and only after every
        // organization key exists.
        if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
            callFollowUpAllDataWebServices();

        }

        // The pager and dots are built here in the same call chain as onCreateView, before the
        // requests just fired have had their replies processed.
        setupViewPager(viewPager);
        setUiPageViewController();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
