/*
 * Lets the user pick price schemes and an optional brokerage for one lead's vehicle variant, then
 * hands the picks back to the calling activity as a result intent. The flow starts in
 * onCreateView. When the lead id is positive it requests the lead details. The LEAD_DETAIL reply
 * fills leadMasterModel, corporate_name and carUsed, then requests the schemes for the variant
 * filtered by colour and engine type. processResponse turns that reply into list rows: it filters
 * EXCHANGE and CORPORATE schemes against the lead and appends a brokerage row. Tapping add builds
 * a JSON tag on addButton and either finishes at once or waits for a brokerage create, update or
 * delete reply, which then finishes through redirectToOfferDetail.
 */
package com.talderen.salesdocket.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SchemesListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BrokerageModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.SchemesModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener on every request it builds, so all network replies come back
 * through processResponse and are told apart by their response type.
 */
public class SchemesFragment extends Fragment implements WebHandlerListener {
    /**
     * Argument keys for newInstance and onCreate. The last three carry the selected scheme names,
     * the lead id as a string, and the corporate-bonus flag.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_SELECTED_SCHEMES = "param3";
    private static final String ARG_LEADID = "param4";
    private static final String ARG_CORPORATENAME_BONUS = "param5";
    public static final String PRODUCT = "product";
    /**
     * Views of the loyalty and corporate-name editors inside a list row. The row tap handler
     * reassigns them, so after any tap they point at the row that was tapped last.
     */
    private Button loyaltyBonusCancelButton;
    private Button loyaltyBonusSaveButton;
    private LinearLayout loyaltybonusLinearLayout;
    private TextView loyaltybonus;

    private Button corporateNameCancelButton;
    private Button corporateNameSaveButton;
    private LinearLayout corporateNameLinearLayout;
    private TextView corporatename;
    private EditText corporatenameEditText;
    private Button addButton;
    private RecyclerView schemesRecycleView;
    private TextView carNameTextView;
    private View rootView;
    /**
     * mParam1 replaces the default productID and mParam2 is shown as the car name. mParam4 is
     * parsed as a lead id in onCreateView when it holds text.
     */
    private String mParam1;
    private String mParam2;
    private String mParam4;
    /**
     * Set from the lead details and overwritten by the edit box on save. It is copied into every
     * scheme row built afterwards and shown back in the row after a successful corporate-name
     * update.
     */
    String corporate_name = "";
    /**
     * Capitalised model name of the lead's existing product, copied into scheme rows and used to
     * preselect the model spinner when MODEL2 data arrives.
     */
    String carUsed = "";
    /**
     * Scheme names from the comma-separated argument, compared by exact equality against each
     * scheme's name to mark it selected.
     */
    private List<String> selectedSchemes;
    /**
     * The save button from the row editor, kept by handlingOnSave so the CHANGE_CORPORATE_NAME
     * reply can walk up from it to the row's views.
     */
    private View view;
    private Spinner modelSpinner;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Starts as an adapter over the empty list and is replaced with a new adapter each time
     * schemes arrive. The add handler reads the user's selections back from it.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Stays null until a LEAD_DETAIL reply is parsed. Until then every lead-dependent check in the
     * add handler and the scheme filter takes its null branch.
     */
    private LeadMasterModel leadMasterModel;
    private int leadID;
    private boolean corporatename_bonus = false;

    /**
     * Form field names with a trailing [] so the phone fields go out in array form in the lead
     * update.
     */
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String phone = "phone[]";

    /**
     * Rows shown in the list. It is replaced, not cleared, when a schemes reply arrives, which is
     * why the adapter is rebuilt at the same time.
     */
    private ArrayList<SchemesModel> schemesArrayList = new ArrayList<>();
    /**
     * modelMap2 maps product_id to product name. modelArray2 holds the spinner labels, with the
     * prompt at index 0, so spinner position i shows modelArray2 entry i.
     */
    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<String,String>();
    private ArrayList<String> modelArray2;
    /**
     * Sent as the variant_id query value of the schemes request. It holds "1" unless mParam1 has
     * text.
     */
    private String productID = "1";
    private String variantColorID = "2";



    public SchemesFragment() {
        // Required empty public constructor
    }

    /**
     * The lead id is passed as a string and parsed in onCreate, so it must be a decimal integer.
     * selectedSchemes is a comma-joined list of scheme names, or null for none.
     */
    public static SchemesFragment newInstance(String param1, String param2, String selectedSchemes,
                                              String leadID, boolean corporatename_bonus) {

        SchemesFragment fragment = new SchemesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_SELECTED_SCHEMES, selectedSchemes);
        args.putString(ARG_LEADID, leadID);
        args.putBoolean(ARG_CORPORATENAME_BONUS, corporatename_bonus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, leadID stays 0, so onCreateView never requests lead details and no
        // schemes are loaded.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric lead id, so
            // a missing ARG_LEADID fails here.
            leadID = Integer.parseInt(getArguments().getString(ARG_LEADID));
            corporatename_bonus = getArguments().getBoolean(ARG_CORPORATENAME_BONUS);
            String selectedSchemeStr = getArguments().getString(ARG_SELECTED_SCHEMES);
            if(selectedSchemeStr!=null){
                // The split does no trimming: "Cash,Loyalty" gives ["Cash","Loyalty"], but "Cash,
                // Loyalty" gives " Loyalty", which will not match a scheme named "Loyalty". The
                // list from Arrays.asList has a fixed size.
                selectedSchemes = Arrays.asList(selectedSchemeStr.split(","));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_schemes, container, false);
        // initView must run first, because the lines below use carNameTextView, schemesRecycleView
        // and addButton that it looks up.
        initView();
        if (HelperFunction.checkStringEmpty(mParam2)) {
            carNameTextView.setText(mParam2);
        }
        // Must run before any request is made, since populateSchemesDetail reads productID to
        // build the schemes URL.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            productID = mParam1;
        }if (HelperFunction.checkStringEmpty(mParam4)) {
            leadID = Integer.parseInt(mParam4);
        }

        schemesRecycleView.setHasFixedSize(true);
        // A vertical, non-reversed list. The adapter is set on the still-empty schemesArrayList so
        // the view has an adapter before any data arrives.
        MyLinearLayoutManager schemesLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        schemesRecycleView.setLayoutManager(schemesLayoutManager);
        mAdapter = new SchemesListAdapter(schemesArrayList, getActivity());
        schemesRecycleView.setAdapter(mAdapter);
        // This is the only place the chain starts: the LEAD_DETAIL reply calls
        // populateSchemesDetail, so with a lead id of 0 or less the list stays empty.
        if(leadID > 0){
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // Walks the adapter's rows in order. Selected ordinary schemes become JSON entries. A
        // selected brokerage row is validated and sent to the server. An unselected brokerage row
        // that the lead already has triggers a delete.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = "";
                boolean isCreateBrokerage = false;
                // Reads the list from the adapter rather than schemesArrayList, so it sees the
                // selection state the rows hold.
                List<SchemesModel> schemesList = ((SchemesListAdapter)mAdapter).getSchemesList();
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for(int i=0; i<schemesList.size();i++){
                        SchemesModel schemes = schemesList.get(i);
                        if(schemes.isSelected()){
                            if(schemes.getName().equalsIgnoreCase(getString(R.string.brokerage))){
                                // A failed check returns from the whole handler. No tag is stored
                                // and nothing is redirected, and any earlier loop iterations have
                                // already run.
                                if(validateBrokerageFields(schemes)) {
                                    // The create or update request runs asynchronously. Its
                                    // CREATE_BROKERAGE reply is what finishes the activity in that
                                    // case.
                                    createBrokerage(schemes);
                                    isCreateBrokerage = true;
                                }else{
                                    return;
                                }
                            }else {
                                // Each selected non-brokerage scheme becomes one object with
                                // price_group "scheme". Both amount and original_cost come from
                                // scheme_mrp, the second one truncated to a whole number when
                                // parsed.
                                JSONObject jo = new JSONObject();
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.price_group.name(), "scheme");
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.id.name(), schemes.getId());
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.scheme_cost.name(), schemes.getSchemeCost());
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.scheme_type.name(), schemes.getSchemeType());
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.original_cost.name(), schemes.getOriginalCost());
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.amount.name(), schemes.getSchemeMrp());
                                jo.put(WebConstant.RES_PRODUCT_DETAIL.name.name(), schemes.getName());
                                jo.put("local_id", schemes.getLocalSchemeID());
                                data += "\n" + schemes.getName().toString();
                                jsonArray.put(jo);
                            }
                        }else {
                            // Only an unselected brokerage row with a brokerage already on the
                            // lead causes a delete. An unselected row on a lead without one is
                            // simply left out.
                            if(schemes.getName().equalsIgnoreCase(getString(R.string.brokerage))){
                                if(leadMasterModel!=null && leadMasterModel.getBrokerageModel()!=null && leadMasterModel.getBrokerageModel().size()>0){
                                    deleteBrokerage(schemes);
                                }
                            }
                        }
                    }
                    jsonObject.put(WebConstant.RES_PRODUCT_DETAIL.data.name(), jsonArray);
                    // redirectToOfferDetail reads this tag as the "data" extra, so every finishing
                    // path, including the later brokerage replies, depends on it.
                    addButton.setTag(jsonObject.toString());
                    // Finishes at once only when the lead has no saved brokerage with an id above
                    // 0 and no create was sent. Lead with no brokerage and row unselected: finish
                    // here. Row selected: wait for CREATE_BROKERAGE. Lead with brokerage id 5,
                    // kept: update sent, wait. Unselected: delete sent, wait.
                    if(leadMasterModel==null || leadMasterModel.getBrokerageModel()==null
                            || leadMasterModel.getBrokerageModel().size()<=0
                            || leadMasterModel.getBrokerageModel().get(0)==null
                            || leadMasterModel.getBrokerageModel().get(0).getId()<=0) {
                        if(!isCreateBrokerage)
                            redirectToOfferDetail(false,"");
                    }
                }catch (JSONException e){

                }
            }
        });

        // Each tap on a row rebinds the editor fields to that row's child views and attaches new
        // click handlers, replacing any bound by an earlier tap on the same views.
        schemesRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                corporatename = (TextView) view.findViewById(R.id.corporatename);
                corporateNameLinearLayout = (LinearLayout) view.findViewById(R.id.corporateNameLinearLayout);
                corporatenameEditText = (EditText)view.findViewById(R.id.corporatenameEditText);
                corporateNameCancelButton = (Button) view.findViewById(R.id.corporateNameCancelButton);
                corporateNameSaveButton = (Button) view.findViewById(R.id.corporateNameSaveButton);
                loyaltyBonusCancelButton = (Button) view.findViewById(R.id.loyaltyBonusCancelButton);
                loyaltyBonusSaveButton = (Button) view.findViewById(R.id.loyaltyBonusSaveButton);
                loyaltybonus = (TextView) view.findViewById(R.id.loyaltybonus);
                loyaltybonusLinearLayout = (LinearLayout) view.findViewById(R.id.loyaltyBonusLinearLayout);
                modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);

                // Tapping the corporate name swaps the label for the edit layout and focuses the
                // text box. Cancel reverses the swap without saving.
                corporatename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        corporateNameLinearLayout.setVisibility(View.VISIBLE);
                        corporatenameEditText.requestFocus();
                        corporatename.setVisibility(View.GONE);
                    }
                });
                corporateNameCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        corporateNameLinearLayout.setVisibility(View.GONE);
                        corporatename.setVisibility(View.VISIBLE);
                    }
                });
                // Save sends the lead update. The row's label is only refreshed when the
                // CHANGE_CORPORATE_NAME reply reports status "1".
                corporateNameSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlingOnSave(v);
                    }
                });
                // Cancel hides the loyalty editor and shows the loyalty label again.
                loyaltyBonusCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loyaltybonusLinearLayout.setVisibility(View.GONE);
                        loyaltybonus.setVisibility(View.VISIBLE);
                    }
                });
                loyaltyBonusSaveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }));
        return rootView;

    }


    @Override
    public void processResponse(YCResponse response) {
        // Replies that arrive after the fragment is detached are dropped, because most branches
        // need the activity for toasts, resources and finishing.
        if(getActivity()!=null) {
            try {
                // Replies flagged as errors are ignored with no message. Only the JSON status
                // inside a successful reply decides what is shown.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case GET_PRODUCT_SCHEMES:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    // Every branch below treats status "error" as a failure and
                                    // only "1" as success. Any other status value does nothing.
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_SCHEMES.data.name())) {
                                                JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_SCHEMES.data.name());
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    // A new list replaces the old rows only when the
                                                    // data array is non-empty. An empty array leaves the
                                                    // previous rows and adapter in place.
                                                    schemesArrayList = new ArrayList<>();
                                                    for(int i=0;i<dataJsonArray.length() ; i++){
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        // The per-scheme bonus flag starts false and is set
                                                        // by the EXCHANGE or CORPORATE checks below. It is
                                                        // stored on the row and is separate from the
                                                        // argument flag read in onCreate.
                                                        boolean corporatename_bonus = false;
                                                        if(dataJsonArray!=null) {
                                                            SchemesModel schemesModel = new SchemesModel();

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                                                String scheme_type = dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name());
                                                                // An EXCHANGE scheme is kept only when the lead has
                                                                // an exchange product with an id above 0. Otherwise
                                                                // it is skipped.
                                                                if (scheme_type.equalsIgnoreCase("EXCHANGE")) {
                                                                    if(leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null && leadMasterModel.getExchangeProductModel().getId() > 0) {
                                                                        corporatename_bonus = true;
                                                                    }else{
                                                                        continue;
                                                                    }
                                                                }
                                                                // The CORPORATE filter applies only when the lead's
                                                                // customer type has text. Type "Corporate" keeps the
                                                                // row with the flag set. Type "Retail" skips it. An
                                                                // empty type keeps the CORPORATE row with the flag
                                                                // false.
                                                                if (scheme_type.equalsIgnoreCase("CORPORATE") && leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCustomerType())) {
                                                                    if (leadMasterModel.getLeadListingModel().getCustomerType().equalsIgnoreCase("Corporate")) {
                                                                        corporatename_bonus = true;
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.id.name())) {
                                                                schemesModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.id.name()));
                                                                // Every scheme that has an id gets local id 1. The
                                                                // add handler sends this as local_id.
                                                                schemesModel.setLocalSchemeID(1);
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.variant_id.name())) {
                                                                schemesModel.setVariantID(dataJsonObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.variant_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.color_variant_id.name())) {
                                                                schemesModel.setColorVariantID(dataJsonObject.getInt(WebConstant.RES_PRODUCT_SCHEMES.color_variant_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name())) {
                                                                schemesModel.setSchemeName(dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name()));
                                                                schemesModel.setName(dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                                                schemesModel.setSchemeType(dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                                                // The same value is read twice. For scheme_mrp
                                                                // 1500.75, mrp is 1500.75 while original cost is
                                                                // 1500, because getLong truncates toward zero.
                                                                schemesModel.setSchemeMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                                                schemesModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                                                schemesModel.setSchemeCost(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.status.name())) {
                                                                schemesModel.setStatus(dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.status.name()));
                                                            }
                                                            // The lead's corporate name and existing car are
                                                            // copied into each row, presumably for its editors,
                                                            // so they must already be set by the LEAD_DETAIL
                                                            // reply that triggered this request.
                                                            if (HelperFunction.checkStringEmpty(corporate_name)) {
                                                                schemesModel.setCorporate_name(corporate_name);
                                                            }

                                                            // Matching is exact and case-sensitive: the selected
                                                            // name "cash" does not mark a scheme named "Cash".
                                                            if (selectedSchemes != null && selectedSchemes.contains(String.valueOf(schemesModel.getName()))) {
                                                                schemesModel.setSelected(true);
                                                                schemesModel.setSelectedSchemes(selectedSchemes);
                                                            }

                                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                                schemesModel.setCarUsed(carUsed);
                                                            }

                                                            schemesModel.setCorporatename_bonus(corporatename_bonus);

                                                            // A row is kept only when its mrp is above 0 and the
                                                            // lead's listing is present. A scheme with mrp 0 or
                                                            // a missing lead listing is dropped after all the
                                                            // parsing above.
                                                            if (schemesModel.getSchemeMrp() > 0 && leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null) {
                                                                schemesArrayList.add(schemesModel);
                                                            }
                                                        }
                                                    }
                                                    // The brokerage row is always appended after the
                                                    // server schemes, so it is the last row, and it is
                                                    // added only when the data array was non-empty.
                                                    SchemesModel schemesModel = new SchemesModel();
                                                    schemesModel.setName(getString(R.string.brokerage));
                                                    schemesModel.setBrokerageModel(new BrokerageModel());
                                                    // When the lead already has brokerages, the first
                                                    // one fills the row and the row starts selected.
                                                    // Otherwise the row holds an empty BrokerageModel
                                                    // and starts unselected.
                                                    if(leadMasterModel!=null && leadMasterModel.getBrokerageModel()!=null && leadMasterModel.getBrokerageModel().size()>0) {
                                                        schemesModel.setBrokerageModel(leadMasterModel.getBrokerageModel().get(0));
                                                        schemesModel.setSelected(true);
                                                    }
                                                    schemesArrayList.add(schemesModel);
                                                    // A new adapter is needed because schemesArrayList
                                                    // now refers to a different list object than the one
                                                    // the old adapter holds.
                                                    mAdapter = new SchemesListAdapter(schemesArrayList, getActivity());
                                                    schemesRecycleView.setAdapter(mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                JSONObject dataJson = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // The lead model is parsed from the whole reply by
                                                // the helper. The later steps derive corporate_name,
                                                // carUsed, colour and engine type from it.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                if (leadMasterModel != null) {
                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                    if (leadListingModel != null) {
                                                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                                            // capitalize changes only the first character, and
                                                            // trim then strips outer spaces: "north traders "
                                                            // becomes "North traders".
                                                            corporate_name = StringUtils.capitalize(leadListingModel.getCorporateName()).trim();
                                                        }
                                                    }
                                                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                                                    if (existingProductModel != null) {
                                                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                                            carUsed = StringUtils.capitalize(existingProductModel.getModelName());
                                                        }
                                                    }
                                                }

                                                // Defaults sent when the lead data lacks them:
                                                // colour 0 and an empty engine type. The schemes
                                                // request is still made with these.
                                                int color = 0;
                                                String engineType = "";
                                                int primaryVariantID = 0;
                                                if (leadMasterModel != null) {
                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                    if (leadListingModel != null) {
                                                        if (leadListingModel.getPrimaryVariantId() > 0) {
                                                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                                                        }
                                                        if (leadListingModel.getColorModel() != null) {
                                                            color = leadListingModel.getColorModel().getId();
                                                        }
                                                    }
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                            // The engine type comes from the product whose
                                                            // variant id equals the primary variant. If several
                                                            // match, the last one wins. If the primary variant
                                                            // was not positive, primaryVariantID stays 0 and
                                                            // only a product with variant 0 matches.
                                                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                                                ProductModel productModel = productModelArrayList.get(i);
                                                                if (productModel != null) {
                                                                    if (productModel.getVariantID() == primaryVariantID) {
                                                                        engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }


                                                }
                                                // Runs for every successful LEAD_DETAIL reply that
                                                // has data, even when the lead model could not be
                                                // parsed, which is why the schemes request can go
                                                // out with the defaults.
                                                populateSchemesDetail(color, engineType);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CHANGE_CORPORATE_NAME:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // Walks up three parents from the saved save button
                                                // to the row root. Child 1 of that root wraps the
                                                // name label and child 2 is the edit layout, so the
                                                // row layout's nesting and child order must not
                                                // change or these casts fail.
                                                if(view!=null) {
                                                    ViewParent couponViewP = view.getParent();
                                                    if(couponViewP!=null && couponViewP instanceof ViewGroup) {
                                                        ViewGroup couponView = ((ViewGroup) couponViewP);
                                                        ViewParent controlViewP= null;
                                                        if(couponView!=null) {
                                                            controlViewP = couponView.getParent();
                                                            if(controlViewP!=null && controlViewP instanceof ViewGroup){
                                                                ViewGroup controlView = (ViewGroup) controlViewP;
                                                                ViewParent schemeViewP = null;
                                                                if(controlView!=null){
                                                                    schemeViewP = controlView.getParent();
                                                                    if(schemeViewP!=null && schemeViewP instanceof ViewGroup){
                                                                        ViewGroup schemeView = (ViewGroup) schemeViewP;
                                                                        if(schemeView!=null){
                                                                            View cNameView = schemeView.getChildAt(1);
                                                                            LinearLayout cNameEditView = (LinearLayout) schemeView.getChildAt(2);
                                                                            cNameEditView.setVisibility(View.GONE);
                                                                            if(cNameView!=null){
                                                                                ViewGroup cView = (ViewGroup) cNameView;
                                                                                TextView cNameTextView = (TextView) cView.getChildAt(0);
                                                                                // Shows the name saved locally in handlingOnSave,
                                                                                // not a value read from the reply.
                                                                                cNameTextView.setText(corporate_name);
                                                                                cNameTextView.setVisibility(View.VISIBLE);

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
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case MODEL2:
                            if(getActivity()!=null) {
                                try {
                                    JSONObject json = new JSONObject(response.getResponseString());
                                    String status = json.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // The status must be "1". The null and "error" checks add
                                    // nothing beyond the equality test but keep the same shape as
                                    // the other branches.
                                    if (null != status && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                        JSONArray array = json.getJSONArray("data");
                                        // Both collections are rebuilt on each reply. The prompt
                                        // goes first so product i in the data lands at spinner
                                        // position i + 1, matching the insertion order of
                                        // modelMap2.
                                        modelMap2 = new LinkedHashMap<String,String>();
                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < array.length(); i++) {
                                            json = array.getJSONObject(i);
                                            String product_id = json.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = json.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            // A repeated product_id overwrites its map entry, but
                                            // the name is still added to the spinner list again,
                                            // so the two can differ in length.
                                            modelMap2.put(product_id, product_name);
                                            modelArray2.add(product_name);
                                        }
                                        ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(modelAdapter);
                                        if(HelperFunction.checkStringEmpty(carUsed)){
                                            // The comparison ignores case and the loop does not
                                            // stop early, so the last matching label is the one
                                            // selected. When nothing matches, the spinner stays on
                                            // the prompt.
                                            for(int i=0; i< modelArray2.size(); i++){
                                                if(modelArray2.get(i).equalsIgnoreCase(carUsed)){
                                                    modelSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        modelAdapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        case CREATE_BROKERAGE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                JSONObject dataObj = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                if(dataObj!=null){
                                                    // The saved brokerage object is passed on as a JSON
                                                    // string with isBrokerageGiven true. This finishes
                                                    // the flow started by createBrokerage in the add
                                                    // handler.
                                                    redirectToOfferDetail(true,dataObj.toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case DELETE_BROKERAGE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else {
                                        if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // A confirmed delete finishes with isBrokerageGiven
                                                // false and no brokerage data, the same result as a
                                                // save without brokerage.
                                                redirectToOfferDetail(false,"");
                                            }
                                        }
                                    }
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
     * Looks up the top-level views of the fragment layout. The corporate-name fields set here are
     * replaced as soon as a row is tapped.
     */
    private void initView() {
        schemesRecycleView = (RecyclerView)rootView.findViewById(R.id.schemesRecycleView);
        addButton = (Button)rootView.findViewById(R.id.addButton);
        carNameTextView = (TextView)rootView.findViewById(R.id.carNameTextView);
        corporatename = (TextView) rootView.findViewById(R.id.corporatename);
        corporateNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.corporateNameLinearLayout);
        corporatenameEditText = (EditText)rootView.findViewById(R.id.codealernameEditText);
    }

    /**
     * Builds a GET to the schemes endpoint, with productID in the query and the colour id and
     * engine type in a JSON parameter object. Its reply returns as GET_PRODUCT_SCHEMES.
     */
    private void populateSchemesDetail(int color, String engineType) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.backend.example/product/schemes?variant_id=" + productID);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), color);
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_SCHEMES);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Keeps the clicked save button for the reply handler, then sends a lead update as a form
     * post. It carries _method PATCH, the new corporate name and, when known, the lead's first
     * phone entry and its name fields.
     */
    private void handlingOnSave(View v) {
        view = v;
        // corporate_name changes here before the server answers, so later scheme rows and the
        // reply handler use the edited text even if the update fails.
        corporate_name = corporatenameEditText.getText().toString();
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.backend.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            if (corporate_name != null) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporate_name));
            }

            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                // Only the first phone entry is sent, as id, value and type in the array-style
                // fields. A lead with no phone entries sends none.
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
                if(leadMasterModel.getLeadListingModel()!=null) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_CORPORATE_NAME);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Sends the brokerage row's name, mobile, amount, city and the lead id. It posts to the store
     * endpoint for a new brokerage, or to the update endpoint when the brokerage already has an id
     * above 0. Either reply returns as CREATE_BROKERAGE.
     */
    private void createBrokerage(SchemesModel schemes) {
        if(schemes!=null && schemes.getBrokerageModel()!=null) {
            String broker_name = schemes.getBrokerageModel().getName();
            String broker_mobile = schemes.getBrokerageModel().getMobile();
            // The amount is turned into text with String.valueOf, the same way
            // validateBrokerageFields reads it before this is called.
            String broker_amount = String.valueOf(schemes.getBrokerageModel().getAmount());
            String broker_city = schemes.getBrokerageModel().getCity();
            try {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("https://www.backend.example/brokerage/store");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                if(schemes!=null && schemes.getBrokerageModel()!=null && schemes.getBrokerageModel().getId()>0){
                    request.setUrl("https://www.backend.example/brokerage/" + schemes.getBrokerageModel().getId() + "/update");
                }
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name(), broker_name));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name(), broker_amount));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name(), broker_mobile));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name(), broker_city));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), String.valueOf(leadID)));

                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BROKERAGE);
                webHandler.execute(request);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
    /**
     * Sends a GET with empty JSON params. The URL becomes the delete endpoint for the brokerage id
     * when that id is above 0. The reply returns as DELETE_BROKERAGE, which finishes the activity.
     */
    private void deleteBrokerage(SchemesModel schemes) {
        try {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.backend.example/brokerage/");
        request.setMethod(WebConstant.HTTP_METHOD.GET);
            if(schemes!=null && schemes.getBrokerageModel()!=null && schemes.getBrokerageModel().getId()>0) {
                request.setUrl("https://www.backend.example/brokerage/" + schemes.getBrokerageModel().getId() + "/delete");
            }
            JSONObject jsonObject = new JSONObject();
        request.setParams(jsonObject);
        request.setResponseType(Constants.RESPONSE_TYPE.DELETE_BROKERAGE);
        webHandler.execute(request);
    } catch (Exception e) {
        Log.e(getClass().getName(), e.getMessage(), e);
    }
}
    /**
     * Checks name, mobile, amount and city in that order and reports only the first one that
     * fails. A null scheme or brokerage model passes, so createBrokerage then sends nothing.
     */
    private boolean validateBrokerageFields(SchemesModel scheme) {
        if(scheme!=null && scheme.getBrokerageModel()!=null) {
            String broker_name = scheme.getBrokerageModel().getName();
            String broker_mobile = scheme.getBrokerageModel().getMobile();
            String broker_amount = String.valueOf(scheme.getBrokerageModel().getAmount());
            String broker_city = scheme.getBrokerageModel().getCity();
            if (!HelperFunction.checkStringEmpty(broker_name)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.broker_name));
                return false;
            } else if (!HelperFunction.checkStringEmpty(broker_mobile)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.mobile));
                return false;
            } else if (!HelperFunction.checkStringEmpty(broker_amount)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.amount));
                return false;
            } else if (!HelperFunction.checkStringEmpty(broker_city)) {
                HelperFunction.makeToast(getActivity(), getString(R.string.broker_city));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns RESULT_OK with the scheme JSON from the add button's tag, the marker "scheme",
     * whether a brokerage was saved and its JSON, then closes the host activity. The tag must
     * already be set by the add handler.
     */
    private void redirectToOfferDetail(boolean isBrokerageGiven, String brokerageData) {
        Intent data = new Intent();
        data.putExtra("data", addButton.getTag().toString());
        data.putExtra("data_of", "scheme");
        data.putExtra("isBrokerageGiven", isBrokerageGiven);
        data.putExtra("brokerageData", brokerageData);
        // RESULT_OK is the static Activity constant, reached through the instance here. Setting
        // the result before finish makes it reach the activity that started this one.
        getActivity().setResult(getActivity().RESULT_OK, data);
        getActivity().finish();
    }

}
