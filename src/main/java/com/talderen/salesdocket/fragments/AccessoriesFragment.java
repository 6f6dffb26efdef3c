/*
 * Shows the accessories available for one vehicle variant as a selectable list and hands the
 * chosen ones back to the hosting activity. The factory packs a product ID, a display name, a
 * comma-separated list of already-chosen accessory IDs and a lead ID into the arguments, and
 * onCreate unpacks them. onCreateView builds an empty list and starts an asynchronous GET. The
 * reply arrives in processResponse, which rebuilds the list from the JSON and preselects
 * accessories whose IDs were passed in. The add button then turns the selected rows into JSON,
 * sets it as the activity result and finishes the activity.
 */
package com.talderen.salesdocket.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.AccessoriesListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AccessoriesModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that populateProductDetail can register this fragment as the
 * request listener and get the reply in processResponse.
 */
public class AccessoriesFragment extends Fragment implements WebHandlerListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the preselected accessory IDs as one comma-separated string, for example "4,9";
     * onCreate splits it into selectedAcc.
     */
    private static final String ARG_SELECTED_ACC = "param3";
    private static final String ARG_LEADID = "param4";
    /**
     * Accessory IDs, as strings, that arrive already chosen; null when no such argument was given,
     * in which case nothing is preselected.
     */
    private List<String> selectedAcc;
    private String mParam1;
    private String mParam2;
    private String leadID;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View rootView;
    private RecyclerView accessoriesRecycleView;
    /**
     * Backing list of the adapter; it is replaced with a fresh list in onCreateView and each time
     * a non-empty reply is parsed, so the add button reads the current rows through the adapter
     * instead of through this field.
     */
    private ArrayList<AccessoriesModel> accessoriesArrayList = new ArrayList<AccessoriesModel>();
    private Button addButton;
    private TextView carNameTextView;
    private String actorID = "30";
    /**
     * Variant ID placed in the request path; stays "1" unless onCreateView replaces it with
     * mParam1.
     */
    private String productID = "1";


    /**
     * param1 is the variant ID, param2 the name shown in the header and para3 the comma-separated
     * preselection string; all four go into the arguments bundle so they are available again when
     * the fragment is re-created.
     */
    public static AccessoriesFragment newInstance(String param1, String param2, String para3, String leadID) {
        AccessoriesFragment fragment = new AccessoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_SELECTED_ACC, para3);
        args.putString(ARG_LEADID, leadID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadID = getArguments().getString(ARG_LEADID);
            String selectedAccStr = getArguments().getString(ARG_SELECTED_ACC);
            if (selectedAccStr != null) {
                // Entries are compared verbatim with the accessory IDs in processResponse, so "4,
                // 9" yields " 9", which matches no accessory; Arrays.asList returns a fixed-size
                // list.
                selectedAcc = Arrays.asList(selectedAccStr.split(","));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_accessories, container, false);
        initView();
        // productID must be set before populateProductDetail below builds the request path from
        // it.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            productID = mParam1;
        }
        if (HelperFunction.checkStringEmpty(mParam2)) {
           carNameTextView.setText(mParam2);
        }
        accessoriesRecycleView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        accessoriesRecycleView.setLayoutManager(mLayoutManager);
        // The list starts empty; rows appear only after processResponse installs a new adapter.
        accessoriesArrayList = new ArrayList<AccessoriesModel>();
        mAdapter = new AccessoriesListAdapter(accessoriesArrayList,getActivity());
        accessoriesRecycleView.setAdapter(mAdapter);
        // Starts the request; the reply is delivered later to processResponse, so the view is
        // returned while the list is still empty.
        populateProductDetail();


        /**
         * ADD BUTTON CLICK EVENT
         */
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = "";
                // Reads rows from the current adapter, which processResponse may have replaced
                // since onCreateView, so the selections exported are the ones made on the visible
                // list.
                List<AccessoriesModel> accessoryList = ((AccessoriesListAdapter) mAdapter).getAccessoriesList();
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for(int i=0;i<accessoryList.size();i++){
                        AccessoriesModel accessory = accessoryList.get(i);
                        // Only rows flagged as selected are exported; with none selected the
                        // result still carries an empty data array.
                        if(accessory.isSelected()) {
                            JSONObject accessoryJson = new JSONObject();
                            //Returning Accesories that are in json format
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.price_group.name(), accessory.getPriceGroup());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.id.name(), accessory.getId());
                            // The amount key carries the MRP value, while price and original_cost
                            // are the whole-number fields parsed in processResponse.
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.amount.name(), accessory.getPriceMrp());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.name.name(), accessory.getName());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.price.name(), accessory.getPrice());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name(), accessory.getAccessoriesMasterId());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.original_cost.name(), accessory.getOriginalCost());
                            accessoryJson.put(WebConstant.RES_PRODUCT_DETAIL.organization_id.name(), accessory.getOrganizationId());
                            data = data + "\n" + accessory.getName().toString();
                            jsonArray.put(accessoryJson);
                        }
                    }
                    // The result looks like {"data":[{...},{...}]}, with one object per selected
                    // accessory.
                    jsonObject.put(WebConstant.RES_PRODUCT_DETAIL.data.name(),jsonArray);
                    //JSON into intent
                    Intent setData=new Intent();
                    setData.putExtra("data",jsonObject.toString());
                    // data_of tags the payload in the data extra as accessories.
                    setData.putExtra("data_of", "accessories");
                    // The result must be set before finish; the hosting activity closes and its
                    // caller receives RESULT_OK with these extras.
                    getActivity().setResult(FragmentActivity.RESULT_OK, setData);
                    getActivity().finish();
                } catch (JSONException e) {

                }

            }
        });
        /**
         * LIST ITEM CLICK EVENT
         */
        accessoriesRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping anywhere on a row flips that row's switch, so the whole row acts as the
                // toggle.
                SwitchCompat cb = (SwitchCompat) view.findViewById(R.id.accessoriesCheckBox);
                if(cb.isChecked()) {
                    cb.setChecked(false);
                }else{
                    cb.setChecked(true);
                }
            }
        }));

        return rootView;
    }

    /**
     * PROCESS RESPONSE FROM THE SERVER
     */
    @Override
    public void processResponse(YCResponse response) {
        // Replies that the web layer flags as errors are ignored and no message is shown.
        if(!response.isError()) {
            switch (response.getResponseType()) {
                case GET_PRODUCT_DETAIL:
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response.getResponseString());
                        // status is read as a string: "error" shows a toast, "1" means success,
                        // and any other value or a missing status leaves the list unchanged.
                        String status = obj.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                        if(status!=null){
                            if(status.equalsIgnoreCase("error")){
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if(status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj,WebConstant.RES_PRODUCT_DETAIL.data.name())){
                                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                    // An empty or absent data array keeps the current list and
                                    // adapter as they are.
                                    if(dataJsonArray != null && dataJsonArray.length() > 0){
                                        accessoriesArrayList = new ArrayList<AccessoriesModel>();
                                        for (int i=0;i < dataJsonArray.length();i++) {
                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                            if (dataJsonArray != null) {
                                                AccessoriesModel accessoriesModel = new AccessoriesModel();
                                                // Entries whose price_group is present but not
                                                // "accessories" (compared case-insensitively) are
                                                // skipped; entries without a price_group are treated
                                                // as accessories.
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                    if (dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")) {
                                                        accessoriesModel.setPriceGroup("accessories");
                                                    }else{
                                                        continue;
                                                    }
                                                }else{
                                                    accessoriesModel.setPriceGroup("accessories");
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                    accessoriesModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                    accessoriesModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.image.name())) {
                                                    accessoriesModel.setImage(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.image.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                                    accessoriesModel.setName(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.price_mrp.name())) {
                                                    accessoriesModel.setPriceMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                                    // original_cost is price_mrp read as a long, so a
                                                    // fractional MRP such as 1499.75 becomes 1499 while
                                                    // priceMrp keeps the decimal.
                                                    accessoriesModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name())) {
                                                    accessoriesModel.setAccessoriesMasterId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                    accessoriesModel.setOrganizationId(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.price.name())) {
                                                    accessoriesModel.setPrice(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.price.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.created_at.name())) {
                                                    accessoriesModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                }
                                                if(HelperFunction.hasJSON(dataJsonObject,WebConstant.RES_PRODUCT_DETAIL.updated_at.name())) {
                                                    accessoriesModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                }
                                                // An accessory with id 9 is preselected when the
                                                // incoming list contains the string "9".
                                                if (selectedAcc != null && selectedAcc.contains(String.valueOf(accessoriesModel.getId()))){
                                                    accessoriesModel.setSelected(true);
                                                    accessoriesModel.setSelectedAcc(selectedAcc);
                                                }
                                                accessoriesArrayList.add(accessoriesModel);
                                            }
                                        }
                                        // A new adapter is installed instead of notifying the old
                                        // one, because accessoriesArrayList now points at a
                                        // freshly built list.
                                        mAdapter = new AccessoriesListAdapter(accessoriesArrayList,getActivity());
                                        accessoriesRecycleView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a field of the wrong type stops parsing and is only
                        // logged, and the adapter installed earlier stays on screen.
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Looks up the three views the fragment uses; must run after rootView is inflated and before
     * any of them is used.
     */
    private void initView() {
        //RecyclerView
        accessoriesRecycleView = (RecyclerView) rootView.findViewById(R.id.accessoriesRecycleView);
        //Add Button
        addButton = (Button) rootView.findViewById(R.id.addButton);
        //Car Name Text View
        carNameTextView = (TextView)rootView.findViewById(R.id.carNameTextView);

    }

    /**
     * GET ACCESSORIES DETAIL
     */
    private void populateProductDetail() {
        // Sends a GET with an empty parameter object and tags it GET_PRODUCT_DETAIL, the only
        // response type processResponse acts on; this fragment receives the reply.
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.backend.example/variant/"+productID+"/accessories");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            // Failures while building or launching the request are logged, and the list stays
            // empty.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }



}
