package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.YCRequest;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    public LeadListingModel leadListingModel;
    private String order_by;
    private RecyclerView leadListingRecycleView;
    private LeadListingListAdapter mAdapter;
    private ArrayList<LeadListingModel> leadListingArrayList;

    /**
     * Spinner positions saved between openings of the panels; both order keys start at position 1.
     */
    private int mSelectedSortByKey = 0;
    private int mSelectedSortOrderKey = 1;
    private int mSelectedSearchKey = 0;
    private int mSelectedFilterByKey = 0;
    private int mSelectedFilterOrderKey = 1;
    private String searchByKey = "";
    private String mSearchKey = "name";
    /**
     * Defaults used before the user picks anything in the sort or filter panels.
     */
    private String mSortByValue = "relevant";
    private String mSortOrderValue = "desc";
    private String mFilterLeadStateValue = "hot";
    private String mFilterLeadSourceValue = "Walk-In";
    /**
     * status1 and status2 record whether the state and source switches were on when a filter was
     * last applied.
     */
    private boolean status1 = false, status2 = false;
    private View sortFragment, filterFragment, searchFragment;
    private Button sortButtonOk, searchButtonOk, filterButtonOk, filterButtonCancel, searchButtonCancel;
    private Button sortButtonCancel;
    private Spinner sortBySpinner, searchBySpinner, filterLeadStateSpinner;
    private Spinner sortOrderSpinner, filterLeadSourceSpinner;
    private EditText searchTerm;
    private TextView filterTextView;

    private SwitchCompat filterLeadStateSwitch,filterLeadSourceSwitch;

    // Requests the server to send a thank-you note for the current lead's delivery
    private void sendThankYouNote() {
        try {
            // The second argument is false, the same value used for this request elsewhere in this
            // class.
            WebHandler leadListingHandler = new WebHandler(this.getActivity(),
                    false);
            YCRequest leadListingReq = new YCRequest();
            leadListingReq.setListener(this);
            leadListingReq.setMethod(WebConstant.HTTP_METHOD.GET);
            // The delivery URL is set only when a lead is held and its delivery id is positive.
            if ((leadListingModel != null)
                    && (leadListingModel.getDeliveryId() > 0)) {
                int deliveryID = leadListingModel.getDeliveryId();

                leadListingReq.setUrl("http://www.crm-portal.example/delivery/" + deliveryID + "/sendthankyounote");

            }
            // The response type lets the shared listener tell this reply apart from the listing
            // replies.
            leadListingReq.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            leadListingHandler.execute(leadListingReq);

        } catch (Exception e) {

            // Any failure while building or starting the request is only logged.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }

    private void showSortModule (){
        // The sort panel is filled again each time it opens, and the OK listener is set again,
        // replacing the old one.
        final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_sort_by_keys);
        ArrayAdapter<String> sortByAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortByKeysArray);
        sortBySpinner.setAdapter(sortByAdapter);

        final String[] mSortOrderKeysArray = getResources().getStringArray(R.array.listing_sort_order_keys);
        ArrayAdapter<String> sortOrderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortOrderKeysArray);
        sortOrderSpinner.setAdapter(sortOrderAdapter);

        // The saved positions are applied after the adapters are set, since a selection needs
        // items to point at.
        sortBySpinner.setSelection(mSelectedSortByKey);
        sortOrderSpinner.setSelection(mSelectedSortOrderKey);

        // OK reads the chosen positions, maps them to server values, reloads the list and hides
        // the panel.
        sortButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mSelectedSortByKey = sortBySpinner.getSelectedItemPosition();
                mSelectedSortOrderKey = sortOrderSpinner.getSelectedItemPosition();

                // The values array is read by the position from the keys spinner, so the two
                // arrays must stay aligned.
                final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_sort_by_values);
                mSortByValue = mSortByKeysArray[mSelectedSortByKey];
                final String[] mSortOrderKeysArray = getResources().getStringArray(R.array.listing_sort_order_values);
                mSortOrderValue = mSortOrderKeysArray[mSelectedSortOrderKey];
                // The adapter and the backing list are both emptied so the new results do not mix
                // with the old ones.
                mAdapter.clear();
                leadListingArrayList.clear();
                // The tag holds the params of the last search or filter, so the sort is applied on
                // top of them.
                JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                if (params == null) {
                    params = new JSONObject();
                }
                try {
                    // Only order_by is added here; mSortOrderValue is stored but not put into the
                    // params.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), mSortByValue);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike search and filter, the merged params are not stored back into the tag.
                populateListingWithParam(params);
                sortFragment.setVisibility(View.GONE);
            }
        });
        // Cancel only hides the panel; the saved positions stay as they were.
        sortButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sortFragment.setVisibility(View.GONE);
                
            }
        });
    }
    /**
     * The search panel shows display keys, and OK maps the chosen position to its server value.
     */
    private void showSearchModule (){
        final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_search_by_keys);
        ArrayAdapter<String> sortByAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortByKeysArray);
        searchBySpinner.setAdapter(sortByAdapter);
        searchBySpinner.setSelection(mSelectedSearchKey);
        searchButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                mSelectedSearchKey = searchBySpinner.getSelectedItemPosition();
                // The term is trimmed, and an empty term is still sent as search="".
                searchByKey = searchTerm.getText().toString().trim();

                final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_search_by_values);
                // The keys and values arrays for search must stay in the same order.
                mSearchKey = mSortByKeysArray[mSelectedSearchKey];

                mAdapter.clear();
                // The search keys are merged into the saved params, so an active filter stays in
                // force while searching.
                JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                if (params == null) {
                    params = new JSONObject();
                }
                try {
                    // put replaces an earlier search and searchby, so only one search is in force
                    // at a time.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), searchByKey);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                populateListingWithParam(params);
                // The tag is written after the request is started; the same JSONObject is passed
                // to both.
                leadListingRecycleView.setTag(params);
                leadListingArrayList.clear();

                searchFragment.setVisibility(View.GONE);
            }
        });

        searchButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            searchFragment.setVisibility(View.GONE);
            }
        });

    }
    /**
     * The filter panel restores both spinners and both switches from the saved state before it is
     * shown.
     */
    private void showFilterModule (){
        final String[] mleadStateKeysArray = getResources().getStringArray(R.array.listing_filter_by_lead_state_keys);
        ArrayAdapter<String> leadStateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mleadStateKeysArray);
        filterLeadStateSpinner.setAdapter(leadStateAdapter);

        final String[] mleadSourceKeysArray = getResources().getStringArray(R.array.listing_filter_by_lead_source_keys);
        ArrayAdapter<String> leadSourceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mleadSourceKeysArray);
        filterLeadSourceSpinner.setAdapter(leadSourceAdapter);


        filterLeadStateSpinner.setSelection(mSelectedFilterByKey);
        filterLeadSourceSpinner.setSelection(mSelectedFilterOrderKey);
        filterLeadStateSwitch.setChecked(status1);
        filterLeadSourceSwitch.setChecked(status2);


        // The switches decide which of the state and source values go into the request.
        filterButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The positions are saved so the spinners reopen on the last choice.
                mSelectedFilterByKey = filterLeadStateSpinner.getSelectedItemPosition();
                mSelectedFilterOrderKey = filterLeadSourceSpinner.getSelectedItemPosition();
                final String[] leadStateArray = getResources().getStringArray(R.array.listing_filter_by_lead_state_values);
                // The values array must be in the same order and of the same length as the keys
                // array shown in the spinner, or the index picks the wrong value or goes out of
                // bounds.
                mFilterLeadStateValue = leadStateArray[mSelectedFilterByKey];
                final String[] leadSourceArray = getResources().getStringArray(R.array.listing_filter_by_lead_source_values);
                mFilterLeadSourceValue = leadSourceArray[mSelectedFilterOrderKey];
                mAdapter.clear();

                // These state values are sent as lead_status, the others as lead_state or special flags
                if (filterLeadStateSwitch.isChecked() && filterLeadSourceSwitch.isChecked()) {
                    // Seven state values go to the server as lead_status rather than lead_state;
                    // the match ignores case, so "Booked" and "booked" take the same branch.
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked") ||
                            mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr") ||
                            mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {

                        // Each filter branch starts a new JSONObject instead of reading the tag,
                        // so applying a filter drops any search or sort keys saved earlier.
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        // The tag keeps this filter so that a later search or sort adds its keys
                        // on top of it.
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("exchange")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    }
                    // The label shows the spinner display texts, not the values sent to the
                    // server.
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString() + ", " + filterLeadSourceSpinner.getSelectedItem().toString());
                    // These flags restore both switches the next time the panel opens.
                    status1 = true;
                    status2 = true;
                } else if (filterLeadStateSwitch.isChecked() && !filterLeadSourceSwitch.isChecked()) {
                    // With only the state switch on, the same state mapping is used without
                    // lead_source.
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked") ||
                            mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr") ||
                            mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {

                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("exchange")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    }
                    status1 = true;
                    status2 = false;
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString());
                } else if (filterLeadSourceSwitch.isChecked() && !filterLeadStateSwitch.isChecked()) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(params);
                    leadListingRecycleView.setTag(params);
                    leadListingArrayList.clear();
                    status1 = false;
                    status2 = true;
                    filterTextView.setText(filterLeadSourceSpinner.getSelectedItem().toString());
                }
                // If neither switch is on, no request is made and the flags and label stay as they
                // were, but the adapter has already been cleared.
                filterFragment.setVisibility(View.GONE);
            }
        });
        filterButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.setVisibility(View.GONE);
            }
        });
    }

}
