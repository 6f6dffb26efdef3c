/*
 * Records that a sales lead was lost, either to a competitor's vehicle chosen from brand and
 * variant spinners or to a named co-dealer, with a required remark. When the view is created it
 * requests the brand list and, if a lead id is known from the arguments or an already loaded lead,
 * the lead details. Every server reply comes back through processResponse, which dispatches on the
 * response type. Choosing a brand requests its variants, and the matching ids are kept in modelkey
 * and variantkey. Saving posts the LOST status change, and a successful reply triggers
 * closeFollowup, whose own successful reply returns the user to the dashboard.
 */
package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener on every request it builds, so all replies from the brand,
 * variant, lead detail, status change and history calls arrive in processResponse.
 */
public class LostLeadFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The value of VARIANT is sent as returntype for the variant request and PRODUCT for the brand
     * request, so each constant's value matches the request it is used in rather than its name.
     */
    public static final String VARIANT = "product";
    public static final String PRODUCT = "brand";

    private String mParam1;
    private String mParam2;
    private View rootView;
    private TextView vehicleTextView;
    private TextView carNameTextView;
    private TextView lostToTextView;
    private TextView vehicleBoughtTextView;
    private RadioGroup lostRadioGroup;
    private RadioButton competitorRadioButton;
    private RadioButton codealerRadioButton;
    private LinearLayout competitorLayout;
    private LinearLayout codealerLayout;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private TextInputLayout codealerTextInputLayout;
    private EditText codealernameEditText;
    private TextInputLayout remarksEditTextTextInputLayout;
    private EditText remarksEditText;
    private Button cancelButton;
    private Button saveButton;

    /**
     * Lead id used in the status change and history URLs and in the history body; it stays 0
     * unless a loaded lead or mParam1 supplies one.
     */
    private int leadID;
    private String modelkey;
    private String variantkey;
    private String remark;
    private String lost_to_whom;
    /**
     * Sent unchanged as the lead_status value of the status change request.
     */
    private String CONSTANT_CHANGE_STATUS = "LOST";
    private String codealer_name;

    /**
     * Spinner labels rebuilt on each VARIANT reply, with the prompt at index 0, so spinner
     * position i corresponds to data entry i - 1.
     */
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    /**
     * Filled from a LEAD_DETAIL reply; closeFollowup, initValue and the variant preselection all
     * read it, so those steps depend on the lead detail reply having arrived.
     */
    private LeadMasterModel leadMasterModel;

    int model_position;
    int variant_position;
    private String model_selected;
    private String variant_selected;
    /**
     * Incremented by every selection event on the spinner; the listeners act only from the third
     * event on.
     */
    int checkModelCount = 0;
    int checkVariantCount = 0;

    /**
     * Map ids to display names; LinkedHashMap keeps the server's order, which is also the order of
     * the spinner labels built in the same loop.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    LeadModel repopulatedatamodel;



    /**
     * param1 is treated as the lead id in decimal form; an empty value or "0" means no lead is
     * loaded from the arguments.
     */
    public static LostLeadFragment newInstance(String param1, String param2) {
        LostLeadFragment fragment = new LostLeadFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lost_lead, container, false);
        // Views must be bound before anything else, because the spinner and listener setup below
        // use these fields.
        initViews(rootView);
        // The resource arrays only fill the spinners until the server lists arrive, and each
        // setAdapter call produces a selection event that the listener counters absorb.
        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(modelSpinner, R.array.brands_array);
        // Asynchronous; the brand list lands in the MODEL case of processResponse and replaces the
        // resource-based adapter.
        populateModelSpinner();

        // This branch applies only when an earlier LEAD_DETAIL reply has already filled
        // leadMasterModel, for example when the view is created again for the same fragment.
        if (leadMasterModel != null) {
            String productNames = "";
            leadMasterModel.getExistingProductModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            // Fetches the details again so that the LEAD_DETAIL case can refresh leadMasterModel
            // and the car name through initValue.
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }

            // Builds one line per product as model name, space, variant name, with empty names
            // skipped by HelperFunction.checkStringEmpty.
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            productNames += productModel.getModelName() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            productNames += productModel.getVariantName();
                        }
                    }
                    // A newline is added for every entry, including null ones; for products
                    // (Alpha, X) and (Beta, no variant) the text is "Alpha X\nBeta \n", which trim
                    // turns into "Alpha X\nBeta".
                    productNames += "\n";
                }
                carNameTextView.setText(productNames.trim());
            }

        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            // mParam1 must be a decimal integer here, because Integer.parseInt throws
            // NumberFormatException otherwise.
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }


        lostRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the two detail sections is visible at a time, matching the checked
                // radio button; other ids leave both layouts as they are.
                if (checkedId == R.id.competitorRadioButton) {
                    competitorLayout.setVisibility(View.VISIBLE);
                    codealerLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.codealerRadioButton) {
                    codealerLayout.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without sending anything, so no status change or history entry is
                // written.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status change is sent only when the remark passes validation.
                if (localValidation()) {
                    getLostLeadDetails();
                }

            }
        });


        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first selection events come from setting the adapters, not from the user
                ++checkModelCount;
                // Once the adapter events have been absorbed, position 0 is the prompt label and
                // is ignored, so modelkey keeps its previous value.
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        model_position = position;
                        if (model_selected != null) {

                            if (modelMap != null) {
                                // Reverse lookup from the shown name to the brand id; the loop
                                // keeps the last key whose value matches.
                                if (modelMap.containsValue(model_selected)) {
                                    for (Object key : modelMap.keySet()) {
                                        // The label comes from the same String objects stored in
                                        // modelMap, and String.toString returns the same instance,
                                        // so the reference comparison matches the stored entry.
                                        if (modelMap.get(key) == model_selected) {
                                            modelkey = (String) key;
                                        }
                                    }
                                }
                            }
                            // Each accepted brand choice fires a new variant request for that
                            // brand id.
                            if (modelkey != null) {
                                variantSpinner();

                            }

                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ++checkVariantCount;
                // Uses the same counting rule as the brand spinner, so the first two selection
                // events, including those from setting adapters, are ignored.
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null) {
                                // Maps the chosen variant name back to its product id, which
                                // getLostLeadDetails sends as lost_to_product_id.
                                if (variantMap.containsValue(variant_selected)) {
                                    for (Object key : variantMap.keySet()) {
                                        if (variantMap.get(key) == variant_selected) {
                                            variantkey = (String) key;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    /**
     * The remark is the only field checked; the result of HelperFunction.checkEditTextField
     * replaces the initial true, and "Enter Remark" is passed to it as the message.
     */
    private boolean localValidation() {
        boolean valid = true;
        remark = remarksEditText.getText().toString();
        valid = HelperFunction.checkEditTextField(remark, remarksEditText, "Enter Remark");
        return valid;
    }

    private void initViews(View rootView) {
        vehicleTextView = (TextView) rootView.findViewById(R.id.vehicleTextView);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        lostToTextView = (TextView) rootView.findViewById(R.id.lostToTextView);
        vehicleBoughtTextView = (TextView) rootView.findViewById(R.id.vehicleBoughtTextView);
        lostRadioGroup = (RadioGroup) rootView.findViewById(R.id.lostRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.codealerRadioButton);
        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        codealerLayout = (LinearLayout) rootView.findViewById(R.id.codealerLayout);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        codealerTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.codealerTextInputLayout);
        codealernameEditText = (EditText) rootView.findViewById(R.id.codealernameEditText);
        remarksEditTextTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.remarksEditTextTextInputLayout);
        remarksEditText = (EditText) rootView.findViewById(R.id.remarksEditText);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
    }

    /**
     * Wraps a string array resource in a plain ArrayAdapter with the platform spinner layouts.
     */
    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Collects the form and posts the status change, and the CHANGE_LEAD_STATUS case handles the
     * reply.
     */
    private void getLostLeadDetails() {
        codealer_name = codealernameEditText.getText().toString().trim();
        remark = remarksEditText.getText().toString().trim();
        // Expects a checked radio button, whose label text becomes the lost_to value.
        int radioid = lostRadioGroup.getCheckedRadioButtonId();
        RadioButton selected = (RadioButton) rootView.findViewById(radioid);
        lost_to_whom = selected.getText().toString().trim();

        try {


            // Any exception while building or starting the request is logged and the save does
            // nothing further.
            WebHandler handler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            final String URL = "https://www.leadserver.example/lead/" + leadID + "/changestatus";
            request.setUrl(URL);


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lost_to_whom));
            // variantkey is the id found in variantMap for the last variant chosen, or null if no
            // variant has been chosen.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
            // The co-dealer name and variant id are both sent whichever radio button is checked.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealer_name));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), remark));

            request.setParamscheck(nameValuePairs);


            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests the brand list; the MODEL case of processResponse fills modelMap and the brand
     * spinner.
     */
    private void populateModelSpinner() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);

            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            final String URL = "https://www.leadserver.example/product/search";
            request.setUrl(URL);


            JSONObject params = new JSONObject();
            // Passes the value of PRODUCT as returntype; current_organization_only is always "no"
            // here.
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the variants of the brand whose id is in modelkey; it is called only from the brand
     * listener after modelkey has been set.
     */
    private void variantSpinner() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);

            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);
            final String URL = "https://www.leadserver.example/product/search";
            request.setUrl(URL);

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT.toString());
            // modelkey filters the variant list to the chosen brand.
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Central callback for every request started here; error responses are dropped before any
     * parsing.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Replies that arrive after the fragment is detached are ignored, because getResources and
        // the view updates need an attached activity.
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    Log.i("Json reponse", "" + response.getResponseType());
                    JSONObject obj;
                    String status;
                    JSONArray array;

                    switch (response.getResponseType()) {

                        case CHANGE_LEAD_STATUS:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                // A status other than "1" or "error" is also ignored, so no toast
                                // or follow-up request occurs.
                                if (status != null && !status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {
                                        // Its result is not used, but a missing or non-array
                                        // "data" throws JSONException, so the toast and
                                        // closeFollowup are skipped and the error is only logged.
                                        obj.getJSONArray("data");
                                        HelperFunction.makeToast(getActivity(), "LOST LEAD SAVED");
                                        // Chains the second request; the dashboard is only shown
                                        // after that request's CREATE_LEAD_HISTORY reply reports
                                        // status "1".
                                        closeFollowup();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;


                        case CREATE_LEAD_HISTORY:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("1")) {
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;


                        case MODEL:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {
                                        array = obj.getJSONArray("data");
                                        // New map and list replace any earlier brand data, so
                                        // repeated replies do not pile up entries.
                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        // The prompt sits at index 0; for data [{4, Alpha}, {9,
                                        // Beta}] the labels are [prompt, Alpha, Beta], and picking
                                        // position 2 gives "Beta" and modelkey "9".
                                        modelArray.add(getResources().getString(R.string.prompt_brand));
                                        for (int i = 0; i < array.length(); i++) {
                                            obj = array.getJSONObject(i);

                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            modelMap.put(product_id, product_name);
                                            modelArray.add(product_name);
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, modelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Setting this adapter produces one of the selection
                                        // events that checkModelCount absorbs.
                                        modelSpinner.setAdapter(adapter);
                                        // Preselects the brand whose name equals
                                        // repopulatedatamodel's model name; if several labels
                                        // match, the last one wins.
                                        if (repopulatedatamodel != null) {
                                            for (int i = 0; i < modelArray.size(); i++) {
                                                if (modelArray.get(i).equals(repopulatedatamodel.getModel_name())) {
                                                    modelSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    obj = new JSONObject(response.getResponseString());
                                    status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null && !status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {
                                            array = obj.getJSONArray("data");
                                            // Rebuilt from scratch on each reply, so switching
                                            // brands discards the previous brand's variants.
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();

                                            variantArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < array.length(); i++) {
                                                obj = array.getJSONObject(i);

                                                // The product_id and product fields become the
                                                // variant id and label, used the same way as
                                                // brand_id and brand_name above.
                                                String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String variant = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                variantMap.put(variant_id, variant);
                                                variantArray.add(variant);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);

                                            // Preselects the variant named by the first product of
                                            // the loaded lead; the check runs for every label, so
                                            // the last equal label is selected.
                                            if (leadMasterModel != null) {
                                                String variant;
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null
                                                            && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;


                        case LEAD_DETAIL:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {

                                    // An error status shows the server's error text as a toast
                                    // when the reply includes one.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // Result unused; a "data" value that is not a JSON
                                            // object throws here, so leadMasterModel is not
                                            // replaced and initValue is not run.
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // Parses the whole reply into the lead model that
                                            // closeFollowup and the variant preselection later
                                            // read.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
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
     * Posts a lead history entry that closes the lead's current follow-up with the lost reason,
     * and the CREATE_LEAD_HISTORY case handles the reply.
     */
    public void closeFollowup() {
        // Reads the radio choice again, so it expects a checked radio button just as
        // getLostLeadDetails does.
        int radioid = lostRadioGroup.getCheckedRadioButtonId();
        RadioButton selected = (RadioButton) rootView.findViewById(radioid);
        lost_to_whom = selected.getText().toString().trim();

        // Stays 0 when no lead is loaded or no follow-up has workflow entries, and 0 is then sent
        // as workflow_id.
        int followUpId = 0;

        // the id of the last workflow entry is the one that gets closed
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                // Scans every follow-up; for follow-ups with workflows [5, 7] and [] the final id
                // is 7, taken from the last non-empty workflow.
                for (final FollowupModel followupModel : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followUpId = followupWorkflowModel.getId();
                        }
                    }
                }
            }

        }

        // Sent unchanged as the history status value.
        String status = "2";
        // No space is inserted, so a checked label of "Competitor" gives "Lost toCompetitor".
        String reason = "Lost to" + lost_to_whom;

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            final String URL = "https://www.leadserver.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // response, when and whom are sent as empty strings.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), status));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), reason.toString()));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            // The progress flag passed to WebHandler matches the status change request, as both
            // are user-triggered saves.
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Shows the model and variant of the lead's primary variant in carNameTextView, replacing the
     * multi-line list built in onCreateView.
     */
    private void initValue() {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                int primaryVariantID = 0;
                // primaryVariantID stays 0 when the listing is missing or its id is not positive,
                // so only a product with variant id 0 can match.
                if (leadListingModel != null && leadListingModel.getPrimaryVariantId() > 0) {
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
                }
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        // The first product whose variant id matches decides the text and the
                        // method returns; if none match, the text is left unchanged.
                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            carNameTextView.setText("");
                            // Both names must pass checkStringEmpty; for primary id 12 and
                            // products (id 9) and (id 12, Alpha, X) the text becomes "Alpha X",
                            // and with one name missing it becomes "N/a".
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                return;
                            } else {
                                carNameTextView.setText("N/a");
                                return;
                            }

                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
