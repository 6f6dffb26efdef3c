package com.talderen.salesdocket.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ArrayAdapter;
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
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead registration step 3: fills the brand, model, variant and segment spinners
 * from server responses and routes to the next screen.
 */
public class Step3LeadRegistrationFragment extends Fragment implements
        WebHandlerListener {
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    public static final String SEGMENT = "segment";
    public static String brand = "1";
    private ArrayList<String> brandArray,modelArray,variantArray;
    private Spinner modelSpinner,variantSpinner;
    private Spinner manufSpinner;
    private LinkedHashMap<String, String> brandMap;
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> modelMap;
    private LinkedHashMap<String, String> variantMap;
    private LeadMasterModel leadMasterModel;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    private int modelID;
    private String modelName;
    Map<String, Uri> multipartImageMap;
    private String savedBrandName;
    private String savedModelName;
    private String savedVarianName;
    private ArrayList<String> segmentArray;
    private int segmentID;
    private String segmentName;
    private ArrayList<String> variant;
    private int variantID;
    private String variantName;
    private String variantkey;
    boolean isSaveClicked;

    @Override
    public void processResponse(YCResponse response) {
        // Replies can arrive after the user has left the screen; without this guard getResources()
        // and the adapter constructors would run with no context.
        if (getActivity() == null) {
            return;
        }
        try {
            // Error replies are dropped silently for every type, so no spinner is cleared or
            // refreshed when a request fails.
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case BRAND:
                        try {

                            // Each case parses the body itself; a malformed body raises
                            // JSONException, which is only logged and leaves the previous spinner
                            // contents as they were.
                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            // A missing status and the literal "error" both end processing here,
                            // and only "1" below counts as success; any other status value is
                            // ignored without a message.
                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                // The map and list are rebuilt from scratch on every reply, so a
                                // repeated BRAND response replaces rather than appends to the
                                // earlier list.
                                brandMap = new LinkedHashMap<>();
                                brandArray = new ArrayList<>();
                                // Position 0 is always the prompt text, so list index i maps to
                                // server item i - 1. For example, with two brands the list is
                                // [prompt, A, B] and B sits at position 2.
                                brandArray.add(getResources().getString(R.string.prompt_manuf));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String brand_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.brand_id.name(),
                                                    null);
                                    String brand_name = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.brand_name.name(),
                                                    null);

                                    // Ids are map keys, so a repeated brand_id keeps only the last
                                    // name in the map while the list still shows both. A missing
                                    // id or name is stored as null.
                                    brandMap.put(brand_id, brand_name);
                                    brandArray.add(brand_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        brandArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(dataAdapter);
                                // The static brand value is matched against the display names, not
                                // against ids, ignoring case.
                                if (HelperFunction.checkStringEmpty(brand)) {
                                    for (int i = 0; i < brandArray.size(); i++) {
                                        // The loop does not stop at the first match, so when names
                                        // repeat the last matching position wins.
                                        if (brandArray.get(i).equalsIgnoreCase(
                                                brand)) {

                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // A saved brand name is applied after the static brand, so when
                                // both match it decides the final selection.
                                if(savedBrandName!=null) {
                                    for (int i = 0; i < brandArray.size(); i++) {
                                        if (brandArray.get(i).equalsIgnoreCase(
                                                savedBrandName)) {

                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case SEGMENT:
                        try {

                            // Segment replies follow the same parse and prompt-first layout as
                            // brands, with the prompt at position 0.
                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                segmentMap = new LinkedHashMap<>();
                                segmentArray = new ArrayList<>();
                                segmentArray.add(getResources().getString(R.string.prompt_segments));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String segment_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.segment_id.name(),
                                                    null);
                                    String segement = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.segment_name.name(),
                                                    null);

                                    // A repeated segment_id overwrites the earlier name in the map
                                    // but the name is still added to the list.
                                    segmentMap.put(segment_id, segement);
                                    segmentArray.add(segement);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        segmentArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // The segment list is placed on manufSpinner, the same spinner
                                // brands use, so whichever of BRAND or SEGMENT arrives last
                                // decides what that spinner shows.
                                manufSpinner.setAdapter(dataAdapter);
                               // The selection here is matched against the static brand value
                               // rather than segmentName.
                               if (HelperFunction.checkStringEmpty(brand)) {
                                   for (int i = 0; i < segmentArray.size(); i++) {
                                       if (segmentArray.get(i).equalsIgnoreCase(
                                               brand)) {

                                           manufSpinner.setSelection(i);
                                       }
                                   }
                               }
                               dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case MODEL:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                // Model entries are keyed by product_id and shown by product name,
                                // again with the prompt at position 0.
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();
                                modelArray.add(getResources().getString(R.string.prompt_model));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(),null);
                                    String product_name = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.product.name(),
                                                    null);

                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        modelArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                modelSpinner.setAdapter(dataAdapter);
                                // modelName comes from a VARIANT_DETAIL reply; if that reply has
                                // not arrived yet no model is preselected here.
                                if (HelperFunction.checkStringEmpty(modelName)) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(
                                                modelName)) {

                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // The saved model name runs second, so it overrides a modelName
                                // match.
                                if(savedModelName!=null){
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(
                                                savedModelName)) {

                                            modelSpinner.setSelection(i);
                                        }
                                    }

                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case VARIANT:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                // Variant entries are keyed by variant_id, with the prompt at
                                // position 0.
                                variantMap = new LinkedHashMap<>();
                                variantArray = new ArrayList<>();
                                variantArray.add(getResources().getString(R.string.prompt_variant));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String variant_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.variant_id.name(),
                                                    null);
                                    String variant = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.variant.name(),
                                                    null);

                                    variantMap.put(variant_id, variant);
                                    variantArray.add(variant);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        variantArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                variantSpinner.setAdapter(dataAdapter);
                             // variantName is also filled from a VARIANT_DETAIL reply, so it only
                             // matches when that reply came first.
                             if (HelperFunction.checkStringEmpty(variantName)) {
                                 for (int i = 0; i < variantArray.size(); i++) {
                                     if (variantArray.get(i).equalsIgnoreCase(
                                             variantName)) {

                                         variantSpinner.setSelection(i);
                                     }
                                 }
                                }
                                // The saved variant name overrides a variantName match.
                                if (savedVarianName != null) {
                                    for (int i = 0; i < variantArray.size(); i++) {
                                        if (variantArray.get(i).equalsIgnoreCase(
                                                savedVarianName)) {

                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // Preselect the first real variant and remember its key
                                if( variantSpinner.getAdapter().getCount()>1){
                                    // This unconditionally moves to position 1, the first server
                                    // variant, so any selection made just above by variantName or
                                    // savedVarianName is replaced whenever at least one variant
                                    // exists.
                                    variantSpinner.setSelection(1);
                                    // The key is found by reverse lookup on the display name,
                                    // ignoring case. If two ids share a name the last one iterated
                                    // in insertion order is kept.
                                    if(variantMap.containsValue(variantSpinner.getSelectedItem().toString())) {

                                        for (Object o : variantMap.keySet()) {
                                            // A null name in the map would throw here, since
                                            // equalsIgnoreCase is called on the map value.
                                            if (variantMap.get(o).equalsIgnoreCase(variantSpinner.getSelectedItem().toString())) {
                                                variantkey=(String)o;
                                            }
                                        }

                                    }
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // For lead creation, status "0" shows the server's error text when present and
                    // status "1" moves on to saving; other values do nothing.
                    case CREATE_LEAD:
                        if(getActivity()!=null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // Unlike the filter cases, "error" is not checked here; only a
                                // missing status returns early.
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status == null) {
                                    return;
                                }

                                if (status.equalsIgnoreCase("0")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));


                                    }

                                } else {
                                    if (status.equalsIgnoreCase("1")) {
                                        sendSaveDataServer();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case LEAD_DETAIL:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_LEAD_DETAIL.status.name(),
                                    null);

                            if (status == null) {
                                return;
                            }

                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(),
                                            obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // The data object is read only to make getJSONObject throw
                                    // when data is not an object. The model itself is then built
                                    // from the full response.
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    // initValue runs only after leadMasterModel has been replaced,
                                    // so it always sees the newly loaded lead.
                                    initValue();

                                }


                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;


                    case VARIANT_DETAIL:

                        try {
                            // Variant details fill variantID/Name, segmentID/Name and
                            // modelID/Name. Each field is set only when its key is present, so
                            // missing keys keep earlier values.
                            JSONObject obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status == null || status.equalsIgnoreCase("error")) {
                                    return;
                                }
                                if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_VARIANT_DETAIL.data.name())) {
                                        JSONObject dataJSON = obj.getJSONObject(WebConstant.RES_VARIANT_DETAIL.data.name());
                                        if (dataJSON != null) {
                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.variant.name())) {
                                                JSONObject variantJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.variant.name());
                                                if (variantJSON != null) {
                                                    if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        variantID = variantJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_VARIANT_DETAIL.name.name()))
                                                        variantName = variantJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }

                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.segment.name())) {
                                                JSONObject segmentJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.segment.name());
                                                if (segmentJSON != null) {
                                                    if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        segmentID = segmentJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_VARIANT_DETAIL.name.name())) {
                                                        segmentName = segmentJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                        // The manufacturer spinner is refilled only once a
                                                        // segment name is known, so a reply without a
                                                        // segment name leaves it untouched.
                                                        populateManufactureSpinner();
                                                    }

                                                }

                                            }

                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.product.name())) {
                                                JSONObject productJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.product.name());
                                                if (productJSON != null) {
                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        modelID = productJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_VARIANT_DETAIL.name.name()))
                                                        modelName = productJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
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

                    case CREATE_EXCHANGE:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_EXCHANGE.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {

                                // The exchange id is read from the data object; images are
                                // uploaded only when some were picked, and an upload needs this
                                // id.
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                        String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                        if (multipartImageMap != null && multipartImageMap.size() > 0) {
                                            sendMultipartImages(id);
                                        }
                                    }
                                }
                                // Navigation happens even when no id or images are present. Save
                                // shows a toast and leaves the flow, while continue opens step 4
                                // with the same lead and redirect values.
                                if (isSaveClicked) {
                                    HelperFunction.makeToast(getActivity(), "Data saved");
                                    // Only the followup redirect returns to the lead listing;
                                    // every other redirect value, including null, goes to the
                                    // dashboard.
                                    if (WebConstant.REDIRECT_CHECK.followup == mParam3) {

                                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());

                                    } else {
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

                                    }

                                } else {
                                    Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                    ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step4LeadRegistrationFragment.class.getName());
                                }

                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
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

    /**
     * Requests details for the current variantID. The reply comes back through processResponse as
     * VARIANT_DETAIL.
     */
    private void getVariantDetailByID(){
        try {

            // The second argument is passed as false to WebHandler.
            WebHandler mWebHandler = new WebHandler(getActivity(), false);
            YCRequest mYCRequest = new YCRequest();
            mYCRequest.setListener(this);

            mYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The id is placed directly in the path; variantID defaults to 0 if it was never set.
            mYCRequest.setUrl("https://www.leadapp.example/product/"+variantID+"/details");
            // A GET is sent with an empty parameter object; everything the server needs is in the
            // path.
            JSONObject mJsonObj = new JSONObject();
            mYCRequest.setParams(mJsonObj);
            mYCRequest.setResponseType(Constants.RESPONSE_TYPE.VARIANT_DETAIL);
            mWebHandler.execute(mYCRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
