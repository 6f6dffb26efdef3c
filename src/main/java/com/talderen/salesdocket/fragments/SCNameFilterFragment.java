/*
 * Shows a searchable, endlessly scrolling list of sales-consultant users and lets the user switch
 * each one on or off as a lead-listing filter. The shared state is the params JSON object, parsed
 * from the serialized argument; its assigned_to entry is a comma-separated id string. onCreateView
 * builds params, the adapter and the listeners, then sends the first request through getSCList.
 * Replies come back through processResponse, which appends users to scArrayList and stores the
 * next page URL in the RecyclerView tag for the scroll listener to reuse. Each switch toggle
 * rewrites assigned_to, pushes params to the parent SearchFilterDetailFragment and adds or removes
 * the filter tag on the LeadListingFragment.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SCNameFilterListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.EndlessRecyclerViewScrollListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Fragment} subclass that lets the user filter by sales consultant name.
 * Use the {@link SCNameFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SCNameFilterFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM3 carries the whole filter JSON as a string, because a Bundle cannot hold a
     * JSONObject directly.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Holds the serialized filter; onCreateView parses it into params.
     */
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private SCNameFilterListAdapter mAdapter;

    private RecyclerView scNameFilterRecycleView;
    private SearchView searchView;

    /**
     * Deduplicated ids read from assigned_to when the view is created; processResponse uses them
     * only to pre-mark loaded users as selected.
     */
    private List<String> selectedSC;

    /**
     * Sent as the type parameter on every list request, so the server returns only users of this
     * type.
     */
    private String CONSTANT_TYPE = "Sales Consultant";

    private ArrayList<User> scArrayList;
    /**
     * Either the same object as scArrayList or the filtered subset from the search listener; item
     * clicks index into it, so it must match whatever the adapter is showing.
     */
    private ArrayList<User> shownSCList;

    /**
     * Filter object shared by the switch handler, the parent fragment and the first list request;
     * getSCList also writes the type key into it.
     */
    private JSONObject params;

    /**
     * Takes the value 0 or 1: it is raised at most once, inside the assigned_to block, however
     * many ids are present.
     */
    private int counter = 0;

    public SCNameFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SCNameFilterFragment.
     */
    public static SCNameFilterFragment newInstance(String param1, String param2) {
        SCNameFilterFragment fragment = new SCNameFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The filter is stored as a string and parsed back in onCreateView; the two-string factory
     * leaves mParam3 null, so that path starts with an empty params.
     */
    public static SCNameFilterFragment newInstance(JSONObject params) {
        SCNameFilterFragment fragment = new SCNameFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three keys are read whichever factory was used; keys that were never set come back
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_scname_filter, container, false);
        initView(rootView);

        // Resets the parent's count for this filter to 0 before it is recounted from the arguments
        // below.
        Fragment fragment = getParentFragment();
        if(fragment!=null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment)fragment).setCountFilterInitalization(R.string.filter_sc_name,0);
        }

        // Reset on every view creation so a recreated view does not add to the previous count.
        counter = 0;
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);

                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())) {
                    String selectedIDs = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                    if (HelperFunction.checkStringEmpty(selectedIDs)) {

                        // remove duplicate ids while keeping their order
                        selectedSC = new LinkedList<>(Arrays.asList(selectedIDs.split(",")));
                        // Example: "5,3,5" splits to [5,3,5], the LinkedHashSet keeps {5,3} in
                        // first-seen order, and selectedSC ends up as [5,3].
                        Set<String> modelHashSet = new LinkedHashSet<>();
                        modelHashSet.addAll(selectedSC);
                        selectedSC.clear();

                        fragment = getParentFragment();
                        if(fragment!=null && fragment instanceof SearchFilterDetailFragment) {
                            counter++;
                        }

                        selectedSC.addAll(modelHashSet);
                    }
                }

                // The parent count is set only when the arguments held assigned_to ids; otherwise
                // it stays at the 0 set above.
                if(counter>0) {
                    fragment = getParentFragment();
                    if(fragment!=null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_sc_name,counter);
                    }
                }
            } catch (JSONException e) {
                Log.e(SCNameFilterFragment.class.getName(), e.getMessage(), e);
            }

        }

        HelperFunction.hideKeyboard(getActivity());

        // Nested scrolling is disabled, which keeps the list from scrolling on its own inside an
        // enclosing scroll view.
        scNameFilterRecycleView.setHasFixedSize(true);
        scNameFilterRecycleView.setNestedScrollingEnabled(false);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        scNameFilterRecycleView.setLayoutManager(layoutManager);

        scArrayList = new ArrayList<User>();
        // Until a search runs, shownSCList aliases scArrayList, so a click indexes the full loaded
        // list and users appended later are visible to clicks.
        shownSCList = scArrayList;
        mAdapter = new SCNameFilterListAdapter(scArrayList, getContext());

        scNameFilterRecycleView.setAdapter(mAdapter);

        searchView.setOnQueryTextListener(listener);

        // A row click only attaches a checked-change listener to that row's switch; the filter
        // changes when the switch is toggled while that listener is in place.
        scNameFilterRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        final User clickedSC = shownSCList.get(position);
                        final SwitchCompat scSwitchCompat = (SwitchCompat) view.findViewById(R.id.scSwitchCompat);
                        scSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                try {
                                    // Stays empty when params has no assigned_to key, so the first
                                    // checked id has nothing after its comma.
                                    String param = "";
                                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name()))
                                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                                    if (isChecked) {
                                        // The new id is put in front: checking 7 with "3,5" stored
                                        // gives "7,3,5"; with nothing stored it gives "7," with a
                                        // trailing comma.
                                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name(), clickedSC.getId() + "," + param);
                                        Fragment fragment = getParentFragment();
                                        if(fragment!=null && fragment instanceof SearchFilterDetailFragment) {
                                            ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_sc_name);
                                        }
                                    } else {
                                        // The id is matched as a whole comma-delimited token, so
                                        // removing "2," leaves a longer id such as "12," intact.
                                        param = ("," + param).replace("," + clickedSC.getId() + ",", ",").substring(1);
                                        // Example: unchecking 3 from "7,3,5" turns ",7,3,5" into
                                        // ",7,5" and then "7,5". Unchecking 7 from "7," turns
                                        // ",7," into "," and then "", so the key is removed.
                                        if (HelperFunction.checkStringEmpty(param)) {
                                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name(), param);
                                        } else {
                                            // Once no id remains, the type key that getSCList
                                            // wrote into params is dropped too, leaving no trace
                                            // of this filter.
                                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                                            params.remove(WebConstant.REQ_PARAM_SM_LIST.type.name());
                                        }
                                        Fragment fragment = getParentFragment();
                                        if(fragment!=null && fragment instanceof SearchFilterDetailFragment) {
                                            ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_sc_name,-1);
                                        }
                                    }


                                    // The parent receives the updated params after every toggle,
                                    // whether an id was added or removed.
                                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                                    if (searchFilterDetailFragment != null) {
                                        searchFilterDetailFragment.setParam(params);
                                    }

                                    // With the key dropped, items is empty and the else branch
                                    // below removes the tag.
                                    String[] items = HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name()) ? params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name()).split(",") : new String[0];
                                    FragmentManager fm = searchFilterDetailFragment.getFragmentManager();
                                    // The class-name tag lookup is only a starting value; the
                                    // first LeadListingFragment found in the manager's fragment
                                    // list replaces it.
                                    LeadListingFragment parent = (LeadListingFragment) fm.findFragmentByTag(LeadListingFragment.class.getName());
                                    List<Fragment> fragments = fm.getFragments();
                                    SalesDocketUserSpace.getInstance(getActivity());
                                    if (fragments != null && fragments.size() > 0) {
                                        for (Fragment f : fragments) {
                                            if (f instanceof LeadListingFragment) {
                                                parent = (LeadListingFragment) f;
                                                break;
                                            }
                                        }
                                    }

                                    // The filter tag is added once while any id remains and
                                    // removed once none do, and the contains checks keep it from
                                    // being added or removed twice.
                                    if (items != null && items.length > 0) {
                                        if (parent != null && parent instanceof LeadListingFragment) {
                                            if (parent.getTags() != null && !parent.getTags().contains(getString(R.string.filter_sc_name))) {
                                                parent.addTag(getString(R.string.filter_sc_name));
                                            }
                                        }
                                    } else {
                                        if (parent != null && parent instanceof LeadListingFragment) {
                                            if (parent.getTags() != null && parent.getTags().contains(getString(R.string.filter_sc_name))) {
                                                parent.removeTag(getString(R.string.filter_sc_name));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(ModelFilterFragment.class.getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                })
        );

        // More pages load only after processResponse has stored a page entry in the RecyclerView
        // tag; until the first reply that has a next page URL, scrolling requests nothing.
        scNameFilterRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                if (scNameFilterRecycleView.getTag() != null) {
                    JSONObject pagesURL = (JSONObject) scNameFilterRecycleView.getTag();
                    if (pagesURL != null && pagesURL.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                        // The tag object itself is passed on, so getSCList reads its page URL and
                        // also writes the type key into that same object.
                        customLoadMoreDataFromApi(page, (JSONObject) scNameFilterRecycleView.getTag());
                    }
                }
            }
        });

        // params is still null here if no mParam3 argument was given or it failed to parse.
        // An empty object is used then, so the switch handler's put calls have a target.
        if (params == null)
            params = new JSONObject();
        // The first request sends params as they stand, so any assigned_to ids from the arguments
        // go along with it, and getSCList adds type to this shared object.
        getSCList(params);

        return rootView;
    }

    private void initView(View rootView) {

        scNameFilterRecycleView = (RecyclerView) rootView.findViewById(R.id.scNameFilterRecycleView);
        searchView = (SearchView) rootView.findViewById(R.id.searchView);
    }

    @Override
    public void processResponse(YCResponse response) {
        // Error responses are ignored, so the list stays as it was.
        if (!response.isError()) {
            JSONObject obj;
            switch (response.getResponseType()) {

                case SC_LIST:
                    try {
                        // The reply is checked twice: a next page URL is saved for scrolling, and
                        // data rows are appended.
                        obj = new JSONObject(response.getResponseString());
                        // remember the next page url for endless scrolling
                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                            // This local shadows the params field; it is the RecyclerView tag that
                            // holds only the paging URL, created on the first page.
                            JSONObject params = (JSONObject) scNameFilterRecycleView.getTag();
                            if (params == null)
                                params = new JSONObject();
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), obj.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                            scNameFilterRecycleView.setTag(params);
                        }

                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                            JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                            if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                if (scArrayList == null)
                                    scArrayList = new ArrayList<User>();

                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                    if (dataJsonObject != null) {
                                        User smData = new User();
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                                            smData.setId(dataJsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name()))
                                            smData.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name()))
                                            smData.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));

                                        // Ids are compared as strings, so a user with id 12 is
                                        // marked only when selectedSC holds "12".
                                        if (selectedSC != null && selectedSC.size() > 0 && selectedSC.contains(String.valueOf(smData.getId())))
                                            smData.setSelected(true);

                                        // Rows are appended, never replaced, so each page adds to
                                        // the users already loaded.
                                        scArrayList.add(smData);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * This listener filters only the users loaded so far. It swaps in a new adapter over the
     * matching subset while scArrayList remains the full loaded set. The item-click handler indexes
     * shownSCList, which tracks the list being shown.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {

            // Matching ignores case. An empty query matches every name, because contains("") is
            // true, so clearing the search shows a copy of all loaded users.
            query = query.toLowerCase();

            final ArrayList<User> filteredList = new ArrayList<>();
            for (int i = 0; i < scArrayList.size(); i++) {

                final String text = scArrayList.get(i).getName().toLowerCase();
                if (text.contains(query)) {

                    filteredList.add(scArrayList.get(i));
                }
            }

            shownSCList = filteredList;
            // Each text change installs a new layout manager and a new adapter over the matching
            // subset.
            scNameFilterRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new SCNameFilterListAdapter(filteredList, getActivity());
            scNameFilterRecycleView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            return true;
        }
    };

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
        // Cleared so a detached fragment does not call back into its old host.
        mListener = null;
    }

    /**
     * Builds one GET request per call: the URL is the stored page URL when present, otherwise the
     * default list endpoint. The SC_LIST response type sends the reply to processResponse through
     * this fragment as listener.
     */
    private void getSCList(JSONObject params) {
        try {

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // After the page URL is read it is removed from params, so the request does not also
            // send it as a parameter.
            if (params != null && params.has(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name())) {
                request.setUrl(params.getString(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name()));
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else {
                request.setUrl("https://www.crm-portal.example/user/list");
            }
            // The null check does not affect the URL choice above, which already tested for null.
            if (params == null)
                params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), CONSTANT_TYPE);
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SC_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * This interface allows an interaction in this fragment to be
     * communicated to the containing activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The page number is not used; the next URL comes from the page entry inside params.
     */
    public void customLoadMoreDataFromApi(int page, JSONObject params) {
        getSCList(params);
    }
}
