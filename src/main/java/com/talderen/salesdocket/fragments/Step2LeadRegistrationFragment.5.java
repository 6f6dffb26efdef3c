package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the second lead-registration step. Every spinner here is filled from a server
 * response that arrives in processResponse, keyed by the response type, so the response order can
 * differ from the request order.
 */
public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    /**
     * Collects the values from this step. In the CREATE_LEAD branch it is attached to
     * leadMasterModel before the next screen is loaded.
     */
    LeadModel leadModel = new LeadModel();
    public Spinner brandSpinner;
    private LeadMasterModel leadMasterModel;
    /**
     * Stays null until a SEGMENT response with status "1" arrives. Every other map starts out
     * empty.
     */
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    /**
     * Entries from index 1 on follow the PRODUCT response order. Index 0 always holds the prompt
     * string.
     */
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private ArrayList<String> segmentArray;
    private ArrayList<String> engineArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> colorArray;
    private ArrayList<String> modelArray2;
    private ArrayList<String> variantArray2;
    private ArrayList<String> brandArray2;
    private ArrayList<String> brandArray3;
    private ArrayList<String> modelArray3;
    private String existingVariantName;
    private String existingModelName;
    private String existingBrandName;
    private String existingCompetitonBrandName;
    /**
     * When one of these names is non-empty, the matching response preselects the spinner entry
     * whose text equals it, ignoring case.
     */
    private String existingCompetitonModelName;

    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;

    private SwitchCompat editProductSwitchCompat;

    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner makeYearSpinner;
    private Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private Spinner engineSpinner;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    private Spinner carUsedTestDriveSpinner;
    /**
     * Preferred over the first product's model name when the MODEL2 response preselects the
     * test-drive spinner.
     */
    private String carUsed;

    private String variant;
    public String leadid;
    /**
     * Compared with "No" in the CREATE_LEAD branch without a null check. It must be set before a
     * lead is created, or that branch throws.
     */
    private String firsttimevalue;

    /**
     * When this equals followup, a save returns to the lead listing. Any other value returns to
     * the dashboard.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;

    /**
     * These constants label the switch cases in processResponse, so each value has to match the
     * type the web call reports for its response.
     */
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    public static final String PRODUCT = "product";
    public static final String BRAND = "brand";

    /**
     * This field is static, so its value is shared by every instance of the fragment.
     */
    public static String brand = "1";

    String brandkey;
    private String variantkey2;

    /**
     * When true, a successful CREATE_LEAD ends on the listing or dashboard instead of moving to
     * the next registration step.
     */
    boolean isSaveClicked = false;

    /**
     * Routes each server response by type. Nothing is done once the fragment is detached from its
     * activity. Most branches act only when the status is "1", and malformed JSON is logged and
     * ignored.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity fragmentActivity = getActivity();
        try {
            // A late response can arrive after the fragment has been detached. The spinners and
            // resources must not be touched then.
            if (fragmentActivity == null) {
                return;
            }
            // A transport-level error is dropped without any feedback to the user.
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case SEGMENT:
                        if (getActivity() != null) {
                            try {
                                JSONObject segmentJsonObject = new JSONObject(response.getResponseString());
                                String statusSegment = segmentJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                // A missing status field gives null through optString, so the
                                // whole response is skipped.
                                if (statusSegment != null) {
                                    if (statusSegment.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusSegment.equalsIgnoreCase("1")) {

                                        // getJSONArray throws when "data" is absent or is not an
                                        // array. The catch below then only logs the problem.
                                        JSONArray segmentDataArray = segmentJsonObject.getJSONArray("data");

                                        segmentMap = new LinkedHashMap<>();
                                        segmentArray = new ArrayList<>();
                                        // The prompt sits at index 0, so item i of "data" lands at
                                        // spinner position i + 1.
                                        segmentArray.add(getResources().getString(R.string.prompt_segments));

                                        // An empty "data" array leaves only the prompt, so the
                                        // spinner offers nothing but the hint.
                                        for (int i = 0; i < segmentDataArray.length(); i++) {
                                            JSONObject segmentsJsonObject = segmentDataArray.getJSONObject(i);
                                            String segmentId = segmentsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String segmentName = segmentsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            // A duplicate segment_id replaces the earlier name in
                                            // the map, but the list keeps both entries.
                                            segmentMap.put(segmentId, segmentName);
                                            segmentArray.add(segmentName);
                                        }

                                        ArrayAdapter<String> segmentAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                segmentArray);
                                        segmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        segmentSpinner.setAdapter(segmentAdapter);

                                        if (leadMasterModel != null) {
                                            // The loop does not stop at the first match. If names
                                            // repeat, the last matching position wins.
                                            for (int i = 0; i < segmentArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {

                                                    // the first product of the lead decides the preselected segment
                                                    String selectedSegement = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                    // A null segment name on the product never matches,
                                                    // so the selection stays on the prompt.
                                                    if (segmentArray.get(i).equalsIgnoreCase(selectedSegement)) {
                                                        segmentSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        // The adapter was built with this exact list, so this call
                                        // only refreshes views that are already bound.
                                        segmentAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Fills the main model spinner. product_id and product are paired into
                    // modelMap, despite the segment variable names.
                    case MODEL:
                        if (getActivity() != null) {
                            try {
                                JSONObject modelJsonObject = new JSONObject(response.getResponseString());
                                String statusModel = modelJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusModel != null) {
                                    if (statusModel.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusModel.equalsIgnoreCase("1")) {

                                        JSONArray modelDataArray = modelJsonObject.getJSONArray("data");

                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < modelDataArray.length(); i++) {
                                            JSONObject modelsJsonObject = modelDataArray.getJSONObject(i);
                                            String segmentId = modelsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String segmentName = modelsJsonObject.optString(
                                                    WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(segmentId, segmentName);
                                            modelArray.add(segmentName);
                                        }

                                        ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray);
                                        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(modelAdapter);


                                        // The selection comes from the model name of the lead's
                                        // first product.
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < modelArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String selectedModel = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                    if (modelArray.get(i).equalsIgnoreCase(selectedModel)) {
                                                        modelSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        modelAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // This branch does not check getActivity() itself. It relies on the null check
                    // at the top of the method.
                    case ENGINE_TYPE:
                        try {
                            JSONObject engineJsonObject = new JSONObject(response.getResponseString());
                            String statusEngine = engineJsonObject.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (statusEngine != null) {
                                if (statusEngine.equalsIgnoreCase("error")) {
                                    // error
                                } else if (statusEngine.equalsIgnoreCase("1")) {

                                    JSONArray engineDataArray = engineJsonObject.getJSONArray("data");

                                    // No id map is kept for engine types. Only the display strings
                                    // are stored.
                                    engineArray = new ArrayList<>();
                                    engineArray.add(getResources().getString(R.string.prompt_engine_type));

                                    for (int i = 0; i < engineDataArray.length(); i++) {
                                        JSONObject engineJsonObjectsss = engineDataArray.getJSONObject(i);
                                        String model_name = engineJsonObjectsss.optString(
                                                WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                        // A missing engine_type adds null to the list. The equals
                                        // call below is made on these entries, so a null entry
                                        // throws a NullPointerException.
                                        engineArray.add(model_name);
                                    }

                                    ArrayAdapter<String> engineAdapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item,
                                            engineArray);
                                    engineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    engineSpinner.setAdapter(engineAdapter);

                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < engineArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String selectedEngineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                // This comparison is case-sensitive, unlike the
                                                // segment and model preselection.
                                                if (engineArray.get(i).equals(selectedEngineType)) {
                                                    engineSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }

                                    engineAdapter.notifyDataSetChanged();

                                } else {
                                    //status failed
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Fills the variant spinner, with variant_id mapped to the variant name.
                    case VARIANT:
                        if (getActivity() != null) {
                            try {
                                JSONObject variantJsonObject = new JSONObject(response.getResponseString());
                                String statusVariant = variantJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusVariant != null) {
                                    if (statusVariant.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusVariant.equalsIgnoreCase("1")) {

                                        JSONArray variantDataArray = variantJsonObject.getJSONArray("data");

                                        variantMap = new LinkedHashMap<>();
                                        variantArray = new ArrayList<>();
                                        variantArray.add(getResources().getString(R.string.prompt_variant));

                                        for (int i = 0; i < variantDataArray.length(); i++) {
                                            JSONObject variantJsonObject2 = variantDataArray.getJSONObject(i);
                                            String variantId = variantJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            // This overwrites the field variant, so after the loop
                                            // it holds the last variant in the response.
                                            variant = variantJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(variantId, variant);
                                            variantArray.add(variant);
                                        }

                                        ArrayAdapter<String> variantAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                variantArray);
                                        variantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(variantAdapter);


                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < variantArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    ProductModel productModel = leadMasterModel.getProductModelArrayList().get(0);
                                                    // When a first product exists, this overwrites the
                                                    // same field again, now with that product's variant
                                                    // name.
                                                    variant = productModel.getVariantName();
                                                    // This comparison is case-sensitive, and entry 0,
                                                    // the prompt, is compared too.
                                                    if (variantArray.get(i).equals(variant)) {
                                                        variantSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        variantAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Result of the test-drive submission. Status "1" goes on to finalWebCall.
                    // Status "0" shows the server's error text when one is present.
                    case TEST_DRIVE:

                        if (getActivity() != null) {
                            try {
                                JSONObject createLeadJsonObject = new JSONObject(response.getResponseString());
                                String createLeadStatus = createLeadJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (createLeadStatus != null) {
                                    Log.v("status-", "-" + createLeadStatus);
                                    // This branch tests status "0" for failure, while the listing
                                    // branches test the string "error".
                                    if (createLeadStatus.equalsIgnoreCase("0")) {
                                        //error check
                                        if (createLeadJsonObject != null && HelperFunction.hasJSON(createLeadJsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), createLeadJsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }

                                    } else if (createLeadStatus.equalsIgnoreCase("1")) {
                                        finalWebCall();
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }


                        break;
                    // Fills the spinner for the car used in the test drive. The model list is kept
                    // separately from the main one in modelMap2.
                    case MODEL2:
                        if (getActivity() != null) {
                            try {
                                JSONObject model2JsonObject = new JSONObject(response.getResponseString());
                                String status2Model = model2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status2Model != null) {
                                    if (status2Model.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (status2Model.equalsIgnoreCase("1")) {

                                        JSONArray model2DataArray = model2JsonObject.getJSONArray("data");

                                        modelMap2 = new LinkedHashMap<>();
                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < model2DataArray.length(); i++) {
                                            JSONObject model2JsonObject2 = model2DataArray.getJSONObject(i);
                                            String model2Id = model2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String model2 = model2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap2.put(model2Id, model2);
                                            modelArray2.add(model2);
                                        }

                                        ArrayAdapter<String> model2Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray2);
                                        model2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(model2Adapter);

                                        // The saved car-used value, when set, takes priority.
                                        // Otherwise the first product's model name is used.
                                        if (HelperFunction.checkStringEmpty(carUsed)) {

                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                String model = modelArray2.get(i);
                                                if (model.equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                // leadMasterModel is not null-checked on this path.
                                                // The call throws a NullPointerException if no lead
                                                // detail has loaded yet.
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String selectedVaiant = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                    String variant = modelArray2.get(i);

                                                    if (variant.equalsIgnoreCase(selectedVaiant)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }


                                        model2Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Fills the existing-vehicle variant spinner. The list is kept in variantMap2
                    // and variantArray2, separate from the new-car variants.
                    case VARIANT2:
                        if (getActivity() != null) {
                            try {
                                JSONObject variant2JsonObject = new JSONObject(response.getResponseString());
                                String statusVariant2 = variant2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusVariant2 != null) {
                                    if (statusVariant2.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusVariant2.equalsIgnoreCase("1")) {

                                        JSONArray variant2DataArray = variant2JsonObject.getJSONArray("data");

                                        variantMap2 = new LinkedHashMap<>();
                                        variantArray2 = new ArrayList<>();
                                        variantArray2.add(getResources().getString(R.string.prompt_variant));

                                        for (int i = 0; i < variant2DataArray.length(); i++) {
                                            JSONObject variant2JsonObject2 = variant2DataArray.getJSONObject(i);
                                            String variant2Id = variant2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant2 = variant2JsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap2.put(variant2Id, variant2);
                                            variantArray2.add(variant2);
                                        }

                                        ArrayAdapter<String> variant2Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                variantArray2);
                                        variant2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantExistingSpinner.setAdapter(variant2Adapter);

                                        // The preselection applies only when existingVariantName
                                        // is non-empty.
                                        if (HelperFunction.checkStringEmpty(existingVariantName)) {

                                            for (int i = 0; i < variantArray2.size(); i++) {
                                                String variant = variantArray2.get(i);
                                                if (variant.equalsIgnoreCase(existingVariantName)) {
                                                    variantExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        variant2Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Fills the existing-vehicle brand spinner, using brandMap2 for the brand_id
                    // to brand_name pairs.
                    case BRAND:
                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        JSONArray brandDataArray = brandJsonObject.getJSONArray("data");

                                        brandMap2 = new LinkedHashMap<>();
                                        brandArray2 = new ArrayList<>();
                                        brandArray2.add(getResources().getString(R.string.prompt_brand));

                                        for (int i = 0; i < brandDataArray.length(); i++) {
                                            JSONObject brandJsonObject2 = brandDataArray.getJSONObject(i);
                                            String brandId = brandJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            // This local variable shadows the static field brand.
                                            // The field is left unchanged.
                                            String brand = brandJsonObject2.optString(
                                                    WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            brandMap2.put(brandId, brand);
                                            brandArray2.add(brand);
                                        }

                                        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                brandArray2);
                                        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandSpinner.setAdapter(brandAdapter);

                                        if (HelperFunction.checkStringEmpty(existingBrandName)) {

                                            for (int i = 0; i < brandArray2.size(); i++) {
                                                String model = brandArray2.get(i);
                                                if (model.equalsIgnoreCase(existingBrandName)) {
                                                    brandSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        brandAdapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Competition brands arrive nested as data[i].brand.{id, name}, so one brand
                    // can appear once per product.
                    case COMPETITIONPRODUCTS:

                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        JSONArray brandDataArray = brandJsonObject.getJSONArray("data");

                                        brandMap3 = new LinkedHashMap<>();
                                        brandArray3 = new ArrayList<>();

                                        for (int i = 0; i < brandDataArray.length(); i++) {
                                            JSONObject datajsonobj = brandDataArray.getJSONObject(i);
                                            if (datajsonobj != null) {
                                                // getJSONObject throws rather than returning null
                                                // when "brand" is absent. The null check below never
                                                // fires, and the catch ends the whole branch.
                                                JSONObject brandJsonObject2 = datajsonobj.getJSONObject(
                                                        WebConstant.RES_PARAM_FILTER.brand.name());
                                                if (brandJsonObject2 != null) {
                                                    String brand = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.name.name());
                                                    String brandId = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.id.name());
                                                    // A repeated id keeps only one map entry, but its
                                                    // name is added to the list again here. The set
                                                    // below removes those duplicates.
                                                    brandMap3.put(brandId, brand);
                                                    brandArray3.add(brand);
                                                }
                                            }

                                        }

                                        //Remove Duplicate brands
                                        Set<String> brandsetArray = new HashSet<>();
                                        // A HashSet has no defined order, so the spinner order
                                        // after index 0 can differ from the server order and
                                        // between runs.
                                        brandsetArray.addAll(brandArray3);

                                        brandArray3.clear();

                                        // The prompt is added after the duplicates are removed, so
                                        // it stays at index 0 and is not folded into the set.
                                        brandArray3.add(getResources().getString(R.string.prompt_brand));

                                        brandArray3.addAll(brandsetArray);

                                        ArrayAdapter<String> brandAdapter2 = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                brandArray3);
                                        brandAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandIdSpinner.setAdapter(brandAdapter2);

                                        if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {

                                            for (int i = 0; i < brandArray3.size(); i++) {
                                                String model = brandArray3.get(i);
                                                if (model.equalsIgnoreCase(existingCompetitonBrandName)) {
                                                    brandIdSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        brandAdapter2.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    // Competition models come as flat id and name pairs, and duplicates are
                    // removed the same way as for the brands.
                    case COMPETITIONMODELS:

                        if (getActivity() != null) {
                            try {
                                JSONObject model2JsonObject = new JSONObject(response.getResponseString());
                                String status2Model = model2JsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status2Model != null) {
                                    if (status2Model.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (status2Model.equalsIgnoreCase("1")) {

                                        JSONArray model3DataArray = model2JsonObject.getJSONArray("data");

                                        modelMap3 = new LinkedHashMap<>();
                                        modelArray3 = new ArrayList<>();

                                        for (int i = 0; i < model3DataArray.length(); i++) {
                                            JSONObject model3JsonObject3 = model3DataArray.getJSONObject(i);
                                            String model3Id = model3JsonObject3.optString(
                                                    WebConstant.RES_PARAM_FILTER.id.name(), null);
                                            String model3 = model3JsonObject3.optString(
                                                    WebConstant.RES_PARAM_FILTER.name.name(), null);
                                            // A null id or name from optString is stored as is. A
                                            // null name becomes one entry in the set.
                                            modelMap3.put(model3Id, model3);
                                            modelArray3.add(model3);
                                        }

                                        // remove duplicate models
                                        Set<String> modelsetArray = new HashSet<>();
                                        modelsetArray.addAll(modelArray3);
                                        modelArray3.clear();

                                        modelArray3.add(getResources().getString(R.string.prompt_model));
                                        modelArray3.addAll(modelsetArray);

                                        ArrayAdapter<String> model3Adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                modelArray3);
                                        model3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelIdSpinner.setAdapter(model3Adapter);

                                        // This case also requires leadMasterModel to be set,
                                        // unlike the brand case.
                                        if (leadMasterModel != null && HelperFunction.checkStringEmpty(existingCompetitonModelName)) {

                                            for (int i = 0; i < modelArray3.size(); i++) {
                                                String model = modelArray3.get(i);
                                                if (model.equalsIgnoreCase(existingCompetitonModelName)) {
                                                    modelIdSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        model3Adapter.notifyDataSetChanged();

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    // Result of saving the lead. On status "1" the new id is stored, the step
                    // values are copied into leadModel, and the next screen is chosen.
                    case CREATE_LEAD:
                        if (getActivity() != null) {
                            try {
                                JSONObject createLeadJsonObject = new JSONObject(response.getResponseString());
                                String createLeadStatus = createLeadJsonObject.optString(
                                        WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (createLeadStatus != null) {
                                    if (createLeadStatus.equalsIgnoreCase("0")) {
                                        //error check
                                        if (createLeadJsonObject != null && HelperFunction.hasJSON(createLeadJsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), createLeadJsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }
                                    } else if (createLeadStatus.equalsIgnoreCase("1")) {
                                        JSONArray createLeadJsonData = createLeadJsonObject.getJSONArray("data");
                                        if (createLeadJsonData != null && createLeadJsonData.length() > 0) {
                                            // When several entries are returned, leadid ends up as
                                            // the id of the last one.
                                            for (int i = 0; i < createLeadJsonData.length(); i++) {
                                                JSONObject datajsonobj = createLeadJsonData.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }
                                    }

                                    // The code after the status check also runs when the status is
                                    // "0", so a failed create still attaches the model and
                                    // navigates.
                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)
                                        leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());

                                    if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                            // Only the first non-null product is used. Both
                                            // branches break out of the loop, so a later product
                                            // never sets the car name.
                                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                                ProductModel productModel = productModelArrayList.get(i);
                                                if (productModel != null) {
                                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                        leadModel.setCar_name(productModel.getVariantName());
                                                        break;
                                                    } else {
                                                        // When the variant name is empty, the text "N/a" is
                                                        // stored instead of leaving the value unset.
                                                        leadModel.setCar_name("N/a");
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // "No" marks a lead with an existing vehicle. Its spinner
                                    // texts and ids are saved here, and step 3 is shown next.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        // getSelectedItem returns null on an empty spinner, so the
                                        // toString call throws. The prompt entry is recorded as
                                        // its literal text.
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        // Integer.parseInt throws NumberFormatException for a
                                        // non-numeric id. That exception is not caught here.
                                        if (HelperFunction.checkStringEmpty(variantkey2))
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));

                                        if (HelperFunction.checkStringEmpty(brandkey))
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                    }

                                    // leadMasterModel is not null-checked at this point, although
                                    // the checks above allow for it being null.
                                    leadMasterModel.setLeadModel(leadModel);

                                    // A save returns from the method before the step navigation
                                    // below runs.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        if (WebConstant.REDIRECT_CHECK.followup == mParam3) {

                                            LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                            // The cast assumes this fragment is always hosted by
                                            // MainActivity.
                                            MainActivity mainActivity = (MainActivity) getActivity();
                                            mainActivity.loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());

                                        } else {
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            MainActivity mainActivity = (MainActivity) getActivity();
                                            mainActivity.loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        }
                                        return;
                                    }

                                    // Any value of firsttimevalue other than "No", ignoring case,
                                    // skips step 3 and goes straight to step 4.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {

                                        Fragment step3LeadRegistrationFragment = Step3LeadRegistrationFragment.newInstance(
                                                leadMasterModel, mParam3, mParam4);
                                        MainActivity mainActivity = (MainActivity) getActivity();
                                        mainActivity.loadChildFragment(step3LeadRegistrationFragment, null,
                                                Step3LeadRegistrationFragment.class.getName());

                                    } else {
                                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(
                                                leadMasterModel, mParam3, mParam4);
                                        MainActivity mainActivity = (MainActivity) getActivity();
                                        mainActivity.loadChildFragment(step4LeadRegistrationFragment, null,
                                                Step4LeadRegistrationFragment.class.getName());

                                    }
                                } else {
                                    //status failed
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;
                    // Loads the full lead. The model is rebuilt from the raw response, the fields
                    // are filled, and the test-drive history is fetched.
                    case LEAD_DETAIL:
                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        //run error
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // The result is discarded. This call only makes a
                                            // "data" value that is not an object throw, which the
                                            // catch then logs.
                                            jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            // initValue runs only after leadMasterModel has been
                                            // replaced, so it reads the freshly loaded lead.
                                            initValue();
                                            getLeadHistory();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Fills the existing-vehicle model spinner with the product_id and product
                    // pairs.
                    case PRODUCT:

                        // This branch has no getActivity() check of its own. It relies on the one
                        // at the top of the method.
                        try {
                            JSONObject modelJsonObject = new JSONObject(response.getResponseString());
                            String statusModel = modelJsonObject.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (statusModel != null) {
                                if (statusModel.equalsIgnoreCase("error")) {
                                    // error
                                } else if (statusModel.equalsIgnoreCase("1")) {

                                    JSONArray modelDataArray = modelJsonObject.getJSONArray("data");

                                    existingModelMap = new LinkedHashMap<>();
                                    existingModelArray = new ArrayList<>();
                                    existingModelArray.add(getResources().getString(R.string.prompt_model));

                                    for (int i = 0; i < modelDataArray.length(); i++) {
                                        JSONObject modelsJsonObject = modelDataArray.getJSONObject(i);
                                        String segmentId = modelsJsonObject.optString(
                                                WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String segmentName = modelsJsonObject.optString(
                                                WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        existingModelMap.put(segmentId, segmentName);
                                        existingModelArray.add(segmentName);
                                    }

                                    ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item,
                                            existingModelArray);
                                    modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    modelExistingSpinner.setAdapter(modelAdapter);

                                    if (HelperFunction.checkStringEmpty(existingModelName)) {

                                        for (int i = 0; i < existingModelArray.size(); i++) {
                                            String model = existingModelArray.get(i);
                                            if (model.equalsIgnoreCase(existingModelName)) {
                                                modelExistingSpinner.setSelection(i);
                                            }
                                        }
                                    }

                                    modelAdapter.notifyDataSetChanged();

                                } else {
                                    //status failed
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    // Finds the lead's test-drive record. The history is nested as data.data[],
                    // and only the first test_drive entry is applied.
                    case LEAD_HISTORY:
                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        //run error
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                            JSONObject leadHistoryDatajsonobj = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                            if (leadHistoryDatajsonobj != null) {
                                                JSONArray leadHistoryDatajsonarr = leadHistoryDatajsonobj.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (leadHistoryDatajsonarr != null && leadHistoryDatajsonarr.length() > 0) {
                                                    for (int i = 0; i < leadHistoryDatajsonarr.length(); i++) {

                                                        JSONObject followupHistorydatajsonobj = leadHistoryDatajsonarr.getJSONObject(i);
                                                        if (followupHistorydatajsonobj != null) {

                                                            FollowupModel followupModel = new FollowupModel();
                                                            // An entry with no response_type field is not
                                                            // skipped. It is treated as a test drive with the
                                                            // type left unset.
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                if (followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                    followupModel.setResponseType(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                } else {
                                                                    // Every other history type is skipped, so follow-ups
                                                                    // never reach initTestDriveValue.
                                                                    continue;
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                // getInt throws on a non-numeric id, which stops the
                                                                // whole history scan.
                                                                followupModel.setId(followupHistorydatajsonobj.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                followupModel.setLeadId(followupHistorydatajsonobj.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                followupModel.setWhen(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                followupModel.setWhom(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                followupModel.setStatus(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                followupModel.setNotDoneReason(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(followupHistorydatajsonobj, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                followupModel.setResponse(followupHistorydatajsonobj.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                            }

                                                            leadMasterModel.setTestDriveModel(followupModel);

                                                            initTestDriveValue(followupModel);

                                                            // Only one record is applied, the first matching one
                                                            // in server order.
                                                            break;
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
                        }
                        break;
                    // Fills the colour spinner with the colours of the lead's organization.
                    // Display names are capitalized and map values are lower-cased.
                    case COLOR:
                        if (getActivity() != null) {
                            try {
                                JSONObject brandJsonObject = new JSONObject(response.getResponseString());
                                String statusBrand = brandJsonObject.optString(
                                        WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (statusBrand != null) {
                                    if (statusBrand.equalsIgnoreCase("error")) {
                                        // error
                                    } else if (statusBrand.equalsIgnoreCase("1")) {

                                        // Colour data is an object with a "colors" array, unlike
                                        // the other lists, which use a "data" array.
                                        JSONObject colorDataObject = brandJsonObject.getJSONObject("data");

                                        colorMap = new LinkedHashMap<>();
                                        colorArray = new ArrayList<>();

                                        // These clears do nothing on new collections, because they
                                        // were just created above.
                                        colorArray.clear();
                                        colorMap.clear();
                                        colorArray.add(getResources().getString(R.string.prompt_color));


                                        if (colorDataObject != null) {
                                            JSONArray colorsJsonArray = colorDataObject.getJSONArray("colors");

                                            for (int i = 0; i < colorsJsonArray.length(); i++) {
                                                JSONObject brandJsonObject2 = colorsJsonArray.getJSONObject(i);

                                                // only colors of the lead's organization are offered
                                                if (HelperFunction.checkStringEmpty(brandJsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) && brandJsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                    String brandId = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                    String brand = brandJsonObject2.optString(
                                                            WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                    // The map value is lower-cased and the list entry is
                                                    // capitalized. The match below therefore has to
                                                    // ignore case. Example: "RED" is stored as "red" and
                                                    // shown as "RED"; "blue" is stored as "blue" and
                                                    // shown as "Blue".
                                                    colorMap.put(brandId, brand.toLowerCase());
                                                    colorArray.add(StringUtils.capitalize(brand));
                                                }
                                            }
                                        }

                                        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item,
                                                colorArray);
                                        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantColorSpinner.setAdapter(colorAdapter);

                                        // The saved colour is preselected only when the
                                        // edit-product switch is off, that is, when the stored
                                        // product is kept.
                                        if (!editProductSwitchCompat.isChecked() && leadMasterModel != null) {
                                            if (leadMasterModel.getLeadListingModel() != null) {
                                                if (leadMasterModel.getLeadListingModel().getColorModel() != null) {
                                                    int color = leadMasterModel.getLeadListingModel().getColorModel().getId();
                                                    // Looks up the colour by its id. If the lead's
                                                    // organization does not offer that colour,
                                                    // colorRetrieved is null and nothing is selected.
                                                    String colorRetrieved = colorMap.get(String.valueOf(color));
                                                    for (int i = 0; i < colorArray.size(); i++) {
                                                        if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                            variantColorSpinner.setSelection(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            colorAdapter.notifyDataSetChanged();
                                            // This return ends processResponse. It does no harm
                                            // only because this is the last step for a COLOR
                                            // response.
                                            return;
                                        }

                                    } else {
                                        //status failed
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                }
            }
        } catch (IllegalStateException iEx) {
            Log.e(getClass().getName(), iEx.getMessage(), iEx);
        }
    }

}
