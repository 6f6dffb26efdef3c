/*
 * Shows a form for closing a sales lead: a reason spinner, a remark field, and brand and variant
 * spinners that appear only for one reason. On view creation it fills the spinners from string
 * arrays, then requests the brand list from the product search service. Picking a brand looks up
 * its id in modelMap and requests that brand's variants; picking a variant looks up its id in
 * variantMap. The three kinds of web reply come back through processResponse, which switches on
 * the response type set on each request. Save validates the remark and reason, then posts the
 * CLOSED status, adding the chosen variant id when the competitor fields are shown; success and
 * cancel both load the dashboard.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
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
 * Receives every web reply through processResponse, because it registers itself as the listener on
 * each request it builds.
 */
public class ClosedLeadFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Cleared in onDetach; onButtonPressed forwards a URI only while it is set.
     */
    private OnFragmentInteractionListener mListener;

    private View rootView;
    private Spinner closedReasonSpinner,brandSpinner,variantSpinner;
    private LinearLayout closedReasonLayout,competitorLayout;
    private EditText otherReasonEditText;
    private Button cancelButton,saveButton;
    /**
     * Filled by localValidation and read by createLeadLost, so validation has to run before the
     * request is built.
     */
    private String remark;

    private String mParam1;
    private String mParam2;
    /**
     * Lead id placed in the status-change URL. It is set in onCreateView from param1 or the lead
     * model, and stays null if neither supplies one.
     */
    private String leadID;

    /**
     * Values sent as returntype to the product search. PRODUCT asks for the brand list handled in
     * the MODEL branch, and VARIANT asks for one brand's products handled in the VARIANT branch.
     */
    public static final String PRODUCT = "brand";
    public static final String VARIANT = "product";
    /**
     * Lead passed in through the model factory. It supplies leadID and the variant name that is
     * preselected when variants load.
     */
    LeadMasterModel leadMasterModel;
    /**
     * Count selection callbacks per spinner. The brand listener acts only from its second call and
     * the variant listener only from its third; earlier calls are ignored whatever position they
     * report.
     */
    int checkModelCount = 0, checkVariantCount = 0;
    private ArrayList<String> modelArray, variantArray;
    /**
     * Brand id to brand name, in the order the server sent them. It is rebuilt on each MODEL reply
     * and searched by name when a brand is picked.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    /**
     * Variant id to variant name, rebuilt on each VARIANT reply and searched by name when a
     * variant is picked.
     */
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    /**
     * modelkey is the id of the picked brand, sent as the brand filter by variantSpinner;
     * model_selected is the picked row's display text.
     */
    private String modelkey, model_selected;
    /**
     * variantkey is the id sent as lost_to_product_id; variant_selected is the display text it was
     * found from.
     */
    private String variantkey, variant_selected;
    int model_position, variant_position;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClosedLeadFragment.
     */
    public static ClosedLeadFragment newInstance(String param1, String param2) {
        ClosedLeadFragment fragment = new ClosedLeadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads these keys back. No lead model is stored here, so leadID can only come
        // from param1.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the serialized lead goes into the arguments. With this factory mParam1 stays null, so
     * leadID is taken from the lead model.
     */
    public static ClosedLeadFragment newInstance(LeadMasterModel leadMasterModelp) {
        ClosedLeadFragment fragment = new ClosedLeadFragment();
        Bundle args = new Bundle();
        // The key "model" matches the one onCreate reads.
        args.putSerializable("model", leadMasterModelp);
        fragment.setArguments(args);
        return fragment;
    }

    public ClosedLeadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys that one factory does not set come back as null. onCreateView uses that to choose
        // where leadID comes from.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_closed_lead,container,false);
        //Initialise views
        initViews();
        // leadID is taken from param1 when the helper accepts it as non-empty. Otherwise it comes
        // from the lead model, if there is one.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            leadID = mParam1;
        } else if (leadMasterModel != null) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
        }
        //Populate Brands spinner
        populateSpinner(brandSpinner,R.array.brands_array);
        //populate Model spinner
        populateSpinner(variantSpinner,R.array.model_array);
        //populate closed spinner
        populateSpinner(closedReasonSpinner,R.array.reason_array);
        // Starts the brand request. Its reply replaces the brands_array entries set just above, so
        // those entries show only until the reply arrives.
        populateModelSpinner();
        // Shows the competitor brand and variant fields only for the second-hand car reason. The
        // prompt row (position 0) or any other reason hides them, and hidden fields also stop
        // createLeadLost from sending a variant id.
        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,long id) {
                if(position>0){
                    String closedReason = parentView.getItemAtPosition(position).toString();
                    // Compared by display text, ignoring case, against the string resource, so the
                    // reasons array must contain that text for the fields to appear.
                    if(closedReason.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))){
                        competitorLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                    }
                } else if (position==0) {
                    competitorLayout.setVisibility(View.GONE);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving by loading a new dashboard. The cast requires the host
                // activity to be MainActivity.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity)getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails, nothing is sent and the form stays as it is.
                boolean valid = localValidation();
                if (valid) {
                    //Call WS
                    createLeadLost();
                }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read before the counter check, so model_selected follows every callback,
                // including the ones that are ignored.
                model_selected = brandSpinner.getItemAtPosition(position).toString();
                checkModelCount++;
                if (checkModelCount > 1) {
                    // Once the MODEL reply has filled the spinner, row 0 holds the brand prompt
                    // and is skipped.
                    if (position > 0) {
                        model_position = position;
                        if (model_selected != null && modelMap != null) {
                            // Reverse lookup from name to id. The loop keeps the last key whose
                            // name matches, ignoring case, so if two brands share a name the later
                            // one wins. If the name is not found, modelkey keeps its earlier value
                            // and that brand's variants are requested again.
                            if (modelMap.containsValue(model_selected)) {
                                for (Object object : modelMap.keySet()) {
                                    if (modelMap.get(object).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) object;
                                    }
                                }
                            }
                            // A brand id that passes the helper starts the variant request for
                            // that brand; the VARIANT reply then refills variantSpinner.
                            if (HelperFunction.checkStringEmpty(modelkey)) {
                                variantkey = null;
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
                // Counted on every callback, including those for row 0.
                checkVariantCount++;
                if (checkVariantCount > 2) {
                    // Only rows after the prompt update variant_selected and variantkey. Picking
                    // the prompt again leaves the previous variantkey in place.
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        if (variant_selected != null && variantMap != null) {
                            // The id is looked up from the picked name in variantMap, the same way
                            // the brand listener uses modelMap.
                            if (variantMap.containsValue(variant_selected)) {
                                for (Object object : variantMap.keySet()) {
                                    if (variantMap.get(object) == variant_selected) {
                                        variantkey = (String) object;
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
     Populate given spinner with list of strings specified in the passed strinArrayID
     @param spinner (Spinner object to be populated)
     @param resArrayID (Resource Array ID)
     **/
    private void populateSpinner(Spinner spinner, int resArrayID){
        // getResources needs the fragment to be attached; the shown code calls this only from
        // onCreateView.
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,
                res.getStringArray(resArrayID));
        // The platform's plain spinner layouts are used for both the closed view and the drop-down
        // list.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Initialise all views
     */
    private void initViews(){
        // Every lookup goes through rootView, so this runs after inflation and before any listener
        // is attached.
        closedReasonSpinner = (Spinner) rootView.findViewById(R.id.closedReasonSpinner);
        closedReasonLayout = (LinearLayout) rootView.findViewById(R.id.closedReasonLayout);
        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        cancelButton = (Button)rootView.findViewById(R.id.cancelButton);
        saveButton = (Button)rootView.findViewById(R.id.saveButton);
    }

    /**
     * The remark is stored in a field here so that createLeadLost can send it. The return value is
     * whatever checkEditTextField gives for that field with the "Enter Remark" message, and false
     * while the reason spinner is still on its prompt row.
     */
    private boolean localValidation() {
        remark = otherReasonEditText.getText().toString();
        boolean isUserNameFieldEmpty = HelperFunction.checkEditTextField(remark,otherReasonEditText, "Enter Remark");
        // The reason is checked only after the remark check has passed, so a missing remark is
        // reported on its own. With a remark present but the reason still on row 0, a toast asks
        // for a reason and the result becomes false.
        if (isUserNameFieldEmpty && closedReasonSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason));
            isUserNameFieldEmpty = false;
        }
        return isUserNameFieldEmpty;
    }

    /**
     * This posts the CLOSED status for leadID. lost_to_product_id is only added while the competitor
     * fields are shown and a variant key was found. Any exception is logged, and nothing is shown
     * to the user.
     */
    private void createLeadLost() {
        try {
            // The product searches pass false for this flag, while the status change passes true.
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // If leadID was never set, string concatenation puts the text "null" into the path.
            String URL = "https://www.crm-service.example/lead/" + leadID + "/changestatus";
            request.setUrl(URL);
            // Form fields are sent as name-value pairs through setParamscheck. The searches
            // instead pass a JSONObject through setParams.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), remark));
            // The closed reason is sent as the displayed text, trimmed, not as an index.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedReasonSpinner.getSelectedItem().toString().trim()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
            // variantkey is cleared when the variants of a new brand are requested, so a key from
            // an earlier brand is not sent.
            if (competitorLayout.getVisibility() == View.VISIBLE && HelperFunction.checkStringEmpty(variantkey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
            }
            request.setParamscheck(nameValuePairs);
            // This type routes the reply to the CHANGE_LEAD_STATUS branch of processResponse.
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Forwards a URI to mListener when one is set.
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

    @Override
    public void processResponse(YCResponse response) {
        // Replies marked as errors are dropped in every branch, with no message to the user. Each
        // branch parses the body as JSON and acts only when status is present, is not "error", and
        // equals "1"; any other status does nothing.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case CHANGE_LEAD_STATUS: {
                    // A reply that arrives after detach is dropped, as in the VARIANT branch.
                    if (getActivity() == null) {
                        break;
                    }
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                // On success the user sees a toast and the dashboard replaces this
                                // form, the same as on cancel.
                                HelperFunction.makeToast(getActivity(), "Data Saved");
                                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                            }
                        }
                    } catch (JSONException e){
                        // A malformed body is logged only; the form stays open and the user gets
                        // no message.
                        Log.e(getClass().getName(),e.getMessage(),e);
                    }
                    break;
                }

                case MODEL: {
                    // A reply that arrives after detach is dropped, as in the VARIANT branch.
                    if (getActivity() == null) {
                        break;
                    }
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                // getJSONArray throws if data is missing or is not an array. That
                                // lands in the catch below and leaves the spinner as it was.
                                JSONArray array = obj.getJSONArray("data");
                                // Both collections are replaced, so ids from an earlier reply do
                                // not linger. When ids are unique, row i of modelArray for i of 1
                                // or more is entry i-1 of modelMap; for example, two brands A and
                                // B give rows prompt, A, B.
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();
                                modelArray.add(getResources().getString(R.string.prompt_brand));
                                for (int i = 0; i < array.length(); i++) {
                                    // obj is reused for each item, since the outer object is not
                                    // needed once data has been read.
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                    String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Setting a new adapter replaces the brands_array entries shown
                                // until now.
                                brandSpinner.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                    break;
                }

                case VARIANT: {
                    // This guard keeps a reply that arrives after detach from touching resources
                    // or building an adapter.
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null && !status.equalsIgnoreCase("error")) {
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray array = obj.getJSONArray("data");
                                    // Rebuilt together with variantArray, so row 0 is the model
                                    // prompt and each later row follows the map's insertion order.
                                    variantMap = new LinkedHashMap<>();
                                    variantArray = new ArrayList<>();
                                    variantArray.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.getJSONObject(i);
                                        // For the VARIANT returntype, ids come from product_id and
                                        // names from product, unlike the brand fields read in the
                                        // MODEL branch.
                                        String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String variant = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        variantMap.put(variant_id, variant);
                                        variantArray.add(variant);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    variantSpinner.setAdapter(adapter);

                                    // Preselects the row whose name equals the variant name of the
                                    // lead's first product, compared case-sensitively. If several
                                    // rows match, the last one stays selected; without a lead
                                    // model or products, the prompt row stays.
                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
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
                }
            }
        }
    }

    /**
     * Requests the brand list, which the MODEL branch of processResponse uses to fill
     * brandSpinner. If building the request throws, the error is logged and the spinner keeps its
     * array entries.
     */
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-service.example/product/search");
            JSONObject params = new JSONObject();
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
     * Requests the products of the brand in modelkey, which the VARIANT branch uses to fill
     * variantSpinner. In the shown code it is called only from the brand listener, after modelkey
     * has passed the helper check.
     */
    private void variantSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);

            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-service.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT.toString());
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
     * Implemented by a host to receive the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
