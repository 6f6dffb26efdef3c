package com.talderen.salesdocket.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.NodeElementModel;
import com.talderen.salesdocket.model.OutletDetails;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener {

    private String mParam1;

    private List<NodeElementModel> nodeElementModels;

    private ViewPager viewPager;

    /**
     * Builds one node from a JSON object holding an "element" with an optional "outlet_details"
     * array. Missing keys leave fields unset; a JSONException is logged and the partly filled
     * model is still returned.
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
                                    // Fields absent from the outlet JSON stay at their model
                                    // defaults.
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

                    // Every parsed node gets an empty child set, even without outlets, so callers
                    // can iterate and add children without a null check.
                    rootNodeElementModel.setChildNodeElementModelTreeSet(new LinkedHashSet<NodeElementModel>());
                }
            }
        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
        return rootNodeElementModel;
    }


    //Process the tree api data
    private void processOwnerTreeData(JSONObject obj2) {
        try {
            LinkedHashSet<NodeElementModel> rootElementModelTreeSet = new LinkedHashSet<>();
            if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_MYTREE.element.name())) {

                rootElementModelTreeSet.add(setNodeElementModel(obj2));

            }

            if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_MYTREE.nodes.name())) {
                JSONArray nodesJsonArray = obj2.getJSONArray(WebConstant.RES_PARAM_MYTREE.nodes.name());

                if (nodesJsonArray != null && nodesJsonArray.length() > 0) {

                    // Every node in the "nodes" array becomes a child of each root, so the tree is
                    // only two levels deep; nested "nodes" inside a child are never read.
                    for (NodeElementModel rootElementModel : rootElementModelTreeSet) {

                        LinkedHashSet<NodeElementModel> childElementModelTreeSet = rootElementModel.getChildNodeElementModelTreeSet();

                        for (int i = 0; i < nodesJsonArray.length(); i++) {
                            JSONObject nodeElementJsonObject = nodesJsonArray.getJSONObject(i);
                            if (nodeElementJsonObject != null) {
                                // setNodeElementModel returns a model even when the node has no
                                // "element", so such entries still appear as children with no
                                // outlets.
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
                // Cleared so repeated responses replace the previous list instead of appending to
                // it.
                nodeElementModels.clear();

                for (NodeElementModel rootNodeElementModel : rootElementModelTreeSet) {

                    // The flattened list holds only the child nodes; the root's own outlets are
                    // not added here, though setupDealerList below includes them.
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
     * Collects outlets from all children and then from the root, sorts them by name, and builds
     * the pager only when at least one outlet was found.
     */
    private void setupDealerList(LinkedHashSet<NodeElementModel> rootElementModelTreeSet) {
        if (rootElementModelTreeSet != null) {
            List<OutletDetails> outletDetails = new ArrayList<>();
            outletDetails.clear();
            for (NodeElementModel rootNodeElementModel : rootElementModelTreeSet) {
                for (NodeElementModel nodeElementModel : rootNodeElementModel.getChildNodeElementModelTreeSet()) {
                    if (nodeElementModel.getOutletDetailsArrayList() != null && nodeElementModel.getOutletDetailsArrayList().size() > 0) {
                        // The same outlet can be added twice if it appears under several nodes;
                        // duplicates are not removed.
                        outletDetails.addAll(nodeElementModel.getOutletDetailsArrayList());
                    }
                }
                if (rootNodeElementModel.getOutletDetailsArrayList() != null && rootNodeElementModel.getOutletDetailsArrayList().size() > 0) {
                    outletDetails.addAll(rootNodeElementModel.getOutletDetailsArrayList());
                }
            }

            // Sorting compares names with no null check, so any outlet whose JSON lacked "name"
            // throws a NullPointerException here; names are compared case-sensitively, so "Zeta"
            // sorts before "alpha".
            Collections.sort(outletDetails, new Comparator<OutletDetails>() {
                @Override
                public int compare(OutletDetails v1, OutletDetails v2) {
                    return v1.getName().compareTo(v2.getName());
                }
            });

            if (outletDetails.size() > 0) {
                setupOrgWisePager(outletDetails);
            }
        }
    }

    //Set the dashboard details into organization options and init the dashboard data
    private void setupOrgWisePager(List<OutletDetails> outletDetails) {

        LinkedHashSet<Integer> organizationsID = new LinkedHashSet<>();
        Set<DashBoardModelDetail> dashBoardModelDetailSets = new LinkedHashSet<>();


        if (outletDetails == null || outletDetails.size() <= 0) {
            return;
        }

        for (OutletDetails outletDetail : outletDetails) {
            if (outletDetail != null) {
                DashBoardModelDetail dashBoardModelDetail = new DashBoardModelDetail();
                // Ids of zero or below leave the organization and sc ids unset on the entry.
                if (outletDetail.getId() > 0) {
                    int organizationID = outletDetail.getId();
                    // organizationsID is filled here but not read later in this method.
                    organizationsID.add(outletDetail.getId());
                    dashBoardModelDetail.setOrganizationID(String.valueOf(organizationID));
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
                if (HelperFunction.checkStringEmpty(outletDetail.getLogo())) {
                    dashBoardModelDetail.setModelImage(outletDetail.getLogo());
                } else {
                    dashBoardModelDetail.setDesignationID(0);
                }
                // The set keeps insertion order, so entries follow the name-sorted outlet order.
                dashBoardModelDetailSets.add(dashBoardModelDetail);
            }
        }


        for (DashBoardModelDetail dashBoardModelDetail : dashBoardModelDetailSets) {
            initFollowUpData(dashBoardModelDetail);
        }

        // The combined follow-up request is made only when the fragment was opened with the
        // followup_tracker string as its parameter.
        if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
            callFollowUpAllDataWebServices();

        }

        // The pager is set up after every entry is initialised, so its pages see the prepared
        // data.
        setupViewPager(viewPager);
        setUiPageViewController();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
