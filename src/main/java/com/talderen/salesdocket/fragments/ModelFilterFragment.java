/*
 * Shows a searchable list of product models as switch rows and keeps a comma-separated product_id
 * value in a JSON filter object in step with those switches. The starting filter arrives as a JSON
 * string argument. onCreateView parses it, removes duplicate preselected IDs and requests the
 * model list, and processResponse fills the list and marks the preselected rows. Toggling a switch
 * edits params, hands the whole object to the parent SearchFilterDetailFragment, adjusts the
 * parent's model count, and adds or removes the model tag on a LeadListingFragment found through
 * the parent's fragment manager. The search box rebuilds the shown list from productsArrayList,
 * and shownProductsList has to point at the list the adapter is showing so that row positions map
 * to the right model.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.ProductsModelFilterListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that the model search request started here reports back through
 * processResponse.
 */
public class ModelFilterFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys: param1 and param2 are set only by the two-string factory, and param3 only by
     * the JSON factory.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Holds the filter JSON as text. onCreateView parses it into params, and a null or empty value
     * leaves params as an empty object.
     */
    private String mParam3;
    /**
     * Sent as the returntype value of the model search request.
     */
    public static final String PRODUCT = "product";

    private OnFragmentInteractionListener mListener;

    private View rootView;
    private RecyclerView searchModelFilterRecycleView;
    private ProductsModelFilterListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Every model received from the server, in arrival order. shownProductsList starts as this
     * same list and is replaced by a filtered copy on each search keystroke.
     */
    private ArrayList<ProductModel> productsArrayList;
    private ArrayList<ProductModel> shownProductsList;
    private SearchView searchView;
    /**
     * The live filter object. The switch listener edits its product_id entry and passes this same
     * object to the parent after every change.
     */
    private JSONObject params = new JSONObject();
    /**
     * IDs preselected when the fragment opened, kept as strings because processResponse compares
     * them with the server's product_id strings. It stays null when no saved IDs exist.
     */
    private List<String> selectedModel;
    /**
     * Maps each server product_id to its name in arrival order, and is rebuilt on every successful
     * model response.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();

    public ModelFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ModelFilterFragment.
     */
    public static ModelFilterFragment newInstance(String param1, String param2) {
        ModelFilterFragment fragment = new ModelFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the filter as JSON text, since a Bundle cannot hold a JSONObject. onCreateView parses
     * it back.
     */
    public static ModelFilterFragment newInstance(JSONObject data) {
        ModelFilterFragment fragment = new ModelFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present. Without them all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Order matters here: views are bound, saved IDs are parsed into selectedModel, and the
     * adapter is attached before the model request is sent, so processResponse finds both
     * selectedModel and the adapter ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_model_filter, container, false);
        initView(rootView);

        // Resets the parent's model count to zero before any saved selection is counted.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_model, 0);
        }

        // Runs only when a saved filter string exists. An unparseable string is logged and params
        // stays empty.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);


                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                    String selectedIDs = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                    if (HelperFunction.checkStringEmpty(selectedIDs)) {
                        // split drops trailing empty pieces, so a stored "3,5,3," becomes [3, 5,
                        // 3]. The LinkedHashSet then keeps the first occurrences in order, and
                        // selectedModel ends as [3, 5].
                        selectedModel = new LinkedList<String>(Arrays.asList(selectedIDs.split(",")));
                        Set<String> modelHashSet = new LinkedHashSet<String>();
                        modelHashSet.addAll(selectedModel);
                        // The parent's count is raised once for the saved selection, whatever the
                        // number of saved IDs.
                        fragment = getParentFragment();
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_model);
                        selectedModel.clear();
                        selectedModel.addAll(modelHashSet);

                    }
                }


            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        HelperFunction.hideKeyboard(getActivity());

        searchModelFilterRecycleView.setHasFixedSize(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        searchModelFilterRecycleView.setLayoutManager(layoutManager);
        productsArrayList = new ArrayList<>();
        // Both names refer to one list, so before any search a clicked position indexes the same
        // full list that processResponse fills.
        shownProductsList = productsArrayList;
        mAdapter = new ProductsModelFilterListAdapter(productsArrayList, getActivity());
        searchModelFilterRecycleView.setAdapter(mAdapter);

        searchView.setOnQueryTextListener(listener);

        // Each tap on a row replaces that row's switch listener with one bound to the tapped
        // model. The filter changes only when that switch later reports a change in its checked
        // state.
        searchModelFilterRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // position indexes the list currently shown, which after a search is the filtered
                // copy rather than the full list.
                final ProductModel clickedModel = shownProductsList.get(position);
                SwitchCompat productNameSwitchCompat = (SwitchCompat) view.findViewById(R.id.productNameSwitchCompat);
                productNameSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            // params starts as an empty object and is replaced from mParam3
                            // when saved data exists.
                            String param = "";

                            // Reads the current ID string, or keeps "" when the key is absent.
                            if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                                param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                            }

                            if (isChecked) {
                                // New IDs are prepended, each followed by a comma. With param ""
                                // and ID 7 the value becomes "7,", and checking 5 next gives
                                // "5,7,".
                                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name(), clickedModel.getModelID() + "," + param);
                                Fragment fragment = getParentFragment();
                                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_model);
                                }
                            } else {
                                // Removal compares whole IDs, and the remaining IDs are rejoined
                                // with a trailing comma each.
                                param = removeModelID(param, String.valueOf(clickedModel.getModelID()));

                                // Example: removing 7 from "5,7," gives "5,", and removing 5 from
                                // "5," gives "", which sends control to the branch that drops the
                                // key.
                                if (HelperFunction.checkStringEmpty(param)) {
                                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name(), param);
                                } else {
                                    // The key is dropped once no IDs are left.
                                    params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                                }

                                // Unchecking passes -1 to the parent, while checking uses the
                                // overload with no extra argument.
                                Fragment fragment = getParentFragment();
                                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_model, -1);
                                }
                            }

                            // The parent receives the same params object after every toggle, so it
                            // always holds the current selection.
                            SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                            if (searchFilterDetailFragment != null) {
                                searchFilterDetailFragment.setParam(params);
                            }

                            // With the key dropped, items is empty and the else branch below
                            // removes the tag.
                            String items[] = HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name()) ? params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name()).split(",") : new String[0];

                            // The lead listing is first looked up by its class-name tag. The loop
                            // below replaces that result with the first LeadListingFragment in the
                            // manager's list when one is present.
                            FragmentManager fm = searchFilterDetailFragment.getFragmentManager();
                            LeadListingFragment parent = (LeadListingFragment) fm.findFragmentByTag(LeadListingFragment.class.getName());

                            List<Fragment> fragments = fm.getFragments();
                            SalesDocketUserSpace.getInstance(getActivity());
                            if (fragments != null && fragments.size() > 0) {

                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof LeadListingFragment) {
                                        parent = (LeadListingFragment) fragment;
                                        break;
                                    }
                                }

                            }

                            // Example: "5," splits to ["5"], which is one item, so the model tag
                            // is added when the parent's tags lack it.
                            if (items != null && items.length > 0) {
                                if (parent != null && parent instanceof LeadListingFragment) {
                                    // The contains checks keep the tag from being added twice, and
                                    // from being removed when it is not there.
                                    if (parent.getTags() != null && !parent.getTags().contains(getString(R.string.filter_model))) {
                                        parent.addTag(getString(R.string.filter_model));
                                    }
                                }
                            } else {
                                if (parent != null && parent instanceof LeadListingFragment) {
                                    if (parent.getTags() != null && parent.getTags().contains(getString(R.string.filter_model))) {
                                        parent.removeTag(getString(R.string.filter_model));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(ModelFilterFragment.class.getName(), e.getMessage(), e);
                        }
                    }
                });

            }
        }));


        populateModelSpinner();

        return rootView;
    }

    /**
     * Matches a case-insensitive substring of each model name, so an empty query keeps every
     * model. Filtering always starts from productsArrayList, not from the previous result, so
     * deleting characters widens the list again.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            final String s = query.toLowerCase();

            ArrayList<ProductModel> filteredList = new ArrayList<>();

            for (int i = 0; i < productsArrayList.size(); i++) {
                final String text = productsArrayList.get(i).getModelName().toLowerCase();

                if (text.contains(s)) {
                    filteredList.add(productsArrayList.get(i));
                }
            }
            // A new adapter and layout manager are built on every keystroke over the filtered
            // copy. Row positions in the click listener index shownProductsList, which tracks
            // the list being shown.
            shownProductsList = filteredList;
            searchModelFilterRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new ProductsModelFilterListAdapter(filteredList, getActivity());
            searchModelFilterRecycleView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();  // data set changed
            return true;

        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the SearchView carry out its default submit action.
            return false;
        }


    };

    /**
     * Splits on commas, skips empty pieces and exact matches, and appends each kept ID followed by
     * a comma. Example: ("12,2,", "2") gives "12,", because 12 is compared whole and is not equal
     * to 2. An empty ids string gives "".
     */
    private static String removeModelID(String ids, String modelID) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids.split(",")) {
            if (id.length() > 0 && !id.equals(modelID)) {
                builder.append(id).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Must run before the setup in onCreateView that uses both views.
     */
    private void initView(View rootView) {
        searchModelFilterRecycleView = (RecyclerView) rootView.findViewById(R.id.searchModelFilterRecycleView);
        searchView = (SearchView) rootView.findViewById(R.id.searchView);
    }

    /**
     * Does nothing unless mListener has been set, and onDetach clears it.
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
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Both handlers return true, so the search action view is allowed to expand and to collapse.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;  // Return true to collapse action view
            }

        });
    }

    /**
     * Only MODEL responses without an error are handled. The list is filled only when status is
     * present, is not "error", and equals "1" ignoring case. An IllegalStateException raised while
     * handling is logged and swallowed.
     */
    @Override
    public void processResponse(YCResponse response) {
        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case MODEL:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (!status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        // need to pase the model
                                        JSONArray array = obj.getJSONArray("data");

                                        // modelMap is replaced on each response, but
                                        // productsArrayList is appended to, so a second response
                                        // adds its models after the first.
                                        modelMap = new LinkedHashMap<String, String>();
                                        for (int i = 0; i < array.length(); i++) {

                                            ProductModel productModel = new ProductModel();
                                            // obj is reused for each array element, because the
                                            // outer response object is no longer read after the
                                            // data array is taken.
                                            obj = array.getJSONObject(i);
                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(product_id, product_name);
                                            // Integer.parseInt needs product_id to be a decimal
                                            // integer string. The string form is still what the
                                            // selectedModel match below uses.
                                            productModel.setModelID(Integer.parseInt(product_id));
                                            productModel.setModelName(product_name);


                                            if (selectedModel != null && selectedModel.size() > 0) {
                                                if (selectedModel.contains(product_id)) {
                                                    productModel.setSelected(true);
                                                }
                                            }
                                            productsArrayList.add(productModel);
                                        }
                                        // A single refresh after the loop notifies whichever
                                        // adapter mAdapter currently refers to.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    default:
                        break;
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Sends a GET model search limited to the current organization. The reply arrives later in
     * processResponse and is tagged MODEL so the switch there picks it up. Any exception while
     * building the request is logged, and then no list is loaded.
     */
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

}
