package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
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
 * Second step of the lead booking flow.
 */
public class Step2LeadBookingFragment extends Fragment implements
        WebHandlerListener, NumberPicker.OnValueChangeListener {

    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    public static final String BRAND = "brand";
    /**
     * This field is static, so every instance of this fragment shares and overwrites the same
     * value.
     */
    public static String brand = "1";
    String brandkey;
    private View rootView;
    private String variant;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner engineSpinner;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    public Spinner variantExistingSpinner;
    private Spinner modelExistingSpinner;
    private Spinner makeYearSpinner;
    public Spinner brandSpinner;
    private String financeFromTypeValue;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Spinner bankNameSpinner;
    private EditText otherBankEditText;
    private LinearLayout otherBankLayout;
    private String variantkey2;
    private String carUsed;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    int primaryVariantID = 0;
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> bankListMap = new LinkedHashMap<>();
    private ArrayList<String> segmentArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> engineArray;
    private ArrayList<String> variantArray;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private ArrayList<String> variantArray2;
    private ArrayList<String> colorArray;
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private ArrayList<String> brandArray2;
    private ArrayList<String> modelArray2;
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private ArrayList<String> brandArray3;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>();
    private ArrayList<String> modelArray3;
    private String existingVariantName;
    private String existingBrandName;
    private String existingModelName;
    private String existingCompetitonBrandName;
    private String existingCompetitonModelName;
    private ArrayList<String> bankArray;
    private RadioGroup financeFromRadioGroup;
    private LeadMasterModel leadMasterModel;
    public String leadid;
    private Spinner carUsedTestDriveSpinner;
    private String firsttimevalue;
    private SwitchCompat editProductSwitchCompat;
    private String notificationID;

    /**
     * Handles the server responses: fills the spinners for segments, engines, variants,
     * colours, models, brands, competition products and banks, and handles lead details,
     * lead history, lead creation, test drive, booking and discount approval results.
     */
    @Override
    public void processResponse(YCResponse response) {
        // The complete raw response is logged before any parsing, including responses flagged as
        // errors.
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity activity = getActivity();
        try {

            // Only responses not flagged as errors are parsed. From here on every case can rely on
            // an attached activity at the moment of the check, but later calls still re-check it.
            if (activity != null && !response.isError()) {
                switch (response.getResponseType()) {

                    case MODEL:

                        // The activity is looked up again because getActivity() is called afresh
                        // here, rather than reusing the value checked above.
                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                // A missing status key gives null, and the whole response is then
                                // ignored without any message.
                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        // Statuses other than "error" and "1" are also ignored,
                                        // and the spinner keeps its previous adapter.
                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            // New collections replace the old ones instead of
                                            // clearing them, so an adapter built from a previous
                                            // response keeps its own list.
                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();

                                            // Index 0 is always the prompt, so spinner position i
                                            // maps to modelArray index i and to map entry i - 1.
                                            modelArray.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                // A missing product_id makes the map key null.
                                                // LinkedHashMap accepts one null key, so a second
                                                // entry without an id replaces the first in the map
                                                // but not in the list.
                                                String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(product_id, product_name);
                                                modelArray.add(product_name);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            modelSpinner.setAdapter(adapter);

                                            // The loop does not break, so if several entries match
                                            // the first product's model name, the last one is
                                            // selected.
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray.get(i).equalsIgnoreCase(model)) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }


                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }


                        break;

                    case SEGMENT:

                        if (getActivity() != null) {
                            try {


                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            // Segments are shown capitalised but compared ignoring
                                            // case with the stored segment name, so the case of
                                            // the first letter never blocks a match.
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String segment_id = obj.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String segement = obj.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                                segmentMap.put(segment_id, segement);
                                                // For example, a segment named "suv" is shown as
                                                // "Suv". The map keeps the raw "suv" under its
                                                // segment id.
                                                segmentArray.add(StringUtils.capitalize(segement));
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, segmentArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            segmentSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                        if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case ENGINE_TYPE:


                        try {

                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (status != null) {

                                if (!status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {

                                        JSONArray array = obj.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        // Engine types are kept only as names, with no id map, so
                                        // the selected engine is known only by its text.
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < array.length(); i++) {

                                            obj = array.getJSONObject(i);
                                            String engine_name = obj.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(engine_name);
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, engineArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        engineSpinner.setAdapter(adapter);

                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                    // The engine type is matched case-sensitively, while
                                                    // the model and segment matches ignore case.
                                                    if (engineArray.get(i).equals(engineType)) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }


                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case VARIANT:


                        if (getActivity() != null) {
                            try {


                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");

                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String variant = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap.put(variant_id, variant);
                                                variantArray.add(variant);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        // This assigns the field variant, because the local
                                                        // variant declared in the loop above is out of scope
                                                        // here. The field ends up holding the first
                                                        // product's variant name whenever products exist,
                                                        // even without a match.
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        // The variant name is matched case-sensitively, like
                                                        // the engine type.
                                                        if (variantArray.get(i).equals(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case COLOR:

                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONObject dataJsonObj = obj.getJSONObject("data");
                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            colorArray.clear();
                                            colorMap.clear();
                                            colorArray.add(getResources().getString(R.string.prompt_color));
                                            if (dataJsonObj != null) {
                                                JSONArray colorJsonArray = dataJsonObj.getJSONArray("colors");
                                                for (int i = 0; i < colorJsonArray.length(); i++) {

                                                    obj = colorJsonArray.getJSONObject(i);
                                                    // Only colours whose organization_id equals the
                                                    // lead's organisation are listed. This comparison
                                                    // reads leadMasterModel and its listing model, so
                                                    // both must exist when colours arrive.
                                                    if (HelperFunction.checkStringEmpty(obj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()))
                                                            && obj.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {

                                                        String color_id = obj.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String color = obj.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                        // The map keeps the colour lower-cased while the
                                                        // list shows it capitalised. The preselection below
                                                        // still matches because it uses equalsIgnoreCase.
                                                        // For example, "RED" is stored as "red" and shown as
                                                        // "RED", since capitalize only changes the first
                                                        // letter.
                                                        colorMap.put(color_id, color.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(color));
                                                    }
                                                }
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, colorArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantColorSpinner.setAdapter(adapter);

                                            // With the edit-product switch on, no colour is
                                            // preselected, notifyDataSetChanged is skipped, and
                                            // the bank list is not requested from here.
                                            if (!editProductSwitchCompat.isChecked()) {

                                                if (leadMasterModel != null) {

                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                    if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                        int color = leadListingModel.getColorModel().getId();

                                                        String colorRetrieved = colorMap.get(String.valueOf(color));

                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                                variantColorSpinner.setSelection(i);
                                                                // Colour preselection stops at the first match,
                                                                // unlike the other spinners, which keep scanning so
                                                                // the last match wins.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    // The bank list request is chained to a successful
                                                    // colour response when the switch is off and the
                                                    // lead model exists. That is the only place in this
                                                    // handler that starts it.
                                                    getBanksList();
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

                    case MODEL2:

                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();

                                            modelArray2.add(getResources().getString(R.string.prompt_model));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap2.put(product_id, product_name);
                                                modelArray2.add(product_name);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            carUsedTestDriveSpinner.setAdapter(adapter);
                                            // A non-empty carUsed takes priority. The lead's first
                                            // product model name is used only when carUsed is
                                            // empty, and that branch needs leadMasterModel to be
                                            // non-null.
                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }


                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case VARIANT2:


                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String variant = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                                variantMap2.put(variant_id, variant);
                                                variantArray2.add(variant);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantExistingSpinner.setAdapter(adapter);

                                            // The existing vehicle variant is preselected only
                                            // when existingVariantName has been set before this
                                            // response arrives.
                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();

                                        }

                                    }

                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    case BRAND:


                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();

                                            brandArray2.add(getResources().getString(R.string.prompt_brand));
                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                String brand_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String brand = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                                brandMap2.put(brand_id, brand);
                                                brandArray2.add(brand);
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            brandSpinner.setAdapter(adapter);
                                            // The existing brand is preselected only when
                                            // existingBrandName is set before the brand list
                                            // arrives. The last case-insensitive match wins.
                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                        }

                        break;

                    case COMPETITIONPRODUCTS:


                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();

                                            for (int i = 0; i < array.length(); i++) {

                                                JSONObject datajsonobj = array.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    JSONObject brandJsonObject = datajsonobj.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                    // getJSONObject never returns null. A missing or
                                                    // non-object brand throws JSONException, which
                                                    // aborts the whole competition brand list.
                                                    if (brandJsonObject != null) {
                                                        String brand = brandJsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String brand_id = brandJsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                        brandMap3.put(brand_id, brand);
                                                        brandArray3.add(brand);
                                                    }
                                                }
                                            }


                                            // drop duplicate brand names, then put the prompt first
                                            Set<String> set = new HashSet<>();
                                            set.addAll(brandArray3);
                                            brandArray3.clear();
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(set);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            brandIdSpinner.setAdapter(adapter);
                                            // The competition brand is preselected by name only.
                                            // Because the list order comes from a HashSet, the
                                            // selected position can change between responses for
                                            // the same data.
                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                        }


                        break;

                    case COMPETITIONMODELS:

                        if (getActivity() != null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (status != null) {

                                    if (!status.equalsIgnoreCase("error")) {

                                        if (status.equalsIgnoreCase("1")) {

                                            JSONArray array = obj.getJSONArray("data");
                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();

                                            for (int i = 0; i < array.length(); i++) {

                                                obj = array.getJSONObject(i);

                                                // Competition models use the generic id and name
                                                // keys, not product_id and product.
                                                String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                                modelMap3.put(product_id, product_name);
                                                modelArray3.add(product_name);
                                            }

                                            // drop duplicate model names, then put the prompt first
                                            Set<String> set = new HashSet<>();
                                            set.addAll(modelArray3);
                                            modelArray3.clear();
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(set);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            modelIdSpinner.setAdapter(adapter);

                                            // Competition model preselection needs both a lead
                                            // model and a previously set
                                            // existingCompetitonModelName.
                                            if (leadMasterModel != null) {

                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                        }

                        break;

                    case CREATE_LEAD:

                        if (getActivity() != null) {

                            try {

                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                if (status != null) {

                                    // A "0" status only shows the server error. The code after
                                    // this if/else still runs for any non-null status, so the lead
                                    // model is filled and the next screen is loaded in that case
                                    // too.
                                    if (status.equalsIgnoreCase("0")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {
                                        JSONArray array = obj.getJSONArray("data");
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject datajsonobj = array.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    // Each data entry overwrites leadid, so with several
                                                    // entries the id of the last one is kept.
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }

                                        // The booking call is started here, before the lead model
                                        // is completed and the next fragment is loaded. It does
                                        // not wait for the CREATE_BOOKING response.
                                        bookingWebCall();
                                    }

                                    // This local variable shadows the field of the same name, and
                                    // the field is never changed here. When the lead has no
                                    // primary variant above zero, 0 is compared against the
                                    // product variant ids.
                                    int primaryVariantID = 0;
                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                        leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                        if (leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                                            primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                        }
                                    }
                                    if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                                ProductModel productModel = productModelArrayList.get(i);
                                                // The first product whose variant id equals the
                                                // primary one decides the car name. An empty name is
                                                // stored as "N/a". If no product matches, car_name
                                                // is left as it was.
                                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                        leadModel.setCar_name(productModel.getVariantName());
                                                        break;
                                                    } else {
                                                        leadModel.setCar_name("N/a");
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    // firsttimevalue must already be set, since equalsIgnoreCase
                                    // is called on it. "No" means the existing-vehicle fields are
                                    // copied. When a spinner still shows index 0, the prompt text
                                    // is stored as the value.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        // variantkey2 and brandkey must hold plain integers.
                                        // Integer.parseInt throws NumberFormatException for
                                        // anything else, and neither catch block here handles that
                                        // exception.
                                        if (HelperFunction.checkStringEmpty(variantkey2)) {
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                        }
                                        if (HelperFunction.checkStringEmpty(brandkey)) {
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                        }
                                    }
                                    // leadMasterModel must be non-null here, even though the
                                    // checks above allow it to be null.
                                    leadMasterModel.setLeadModel(leadModel);
                                    // isSaveClicked decides between saving and returning to the
                                    // dashboard, or carrying the filled model on to step 3
                                    // together with notificationID.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                    } else {
                                        Fragment step3LeadBookingFragment = Step3LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                                        ((MainActivity) getActivity()).loadChildFragment(step3LeadBookingFragment, null, Step3LeadBookingFragment.class.getName());
                                    }

                                }


                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }


                        }


                        break;

                    case LEAD_DETAIL:

                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {

                                    if (status.equalsIgnoreCase("error")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // throws when the data entry is not an object
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The whole lead master model is rebuilt from the raw
                                            // response, replacing any earlier one. Every later
                                            // preselection reads from this new model.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            // initValue runs before the history request, so the
                                            // form values exist before initTestDriveValue applies
                                            // the test drive entry.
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

                    case PRODUCT:

                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (status != null) {

                                if (!status.equalsIgnoreCase("error")) {

                                    if (status.equalsIgnoreCase("1")) {

                                        JSONArray array = obj.getJSONArray("data");
                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();

                                        existingModelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < array.length(); i++) {

                                            obj = array.getJSONObject(i);

                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            existingModelMap.put(product_id, product_name);
                                            // Existing models are shown capitalised, and
                                            // existingModelName is matched ignoring case, so
                                            // capitalising does not block a match.
                                            existingModelArray.add(StringUtils.capitalize(product_name));
                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, existingModelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        modelExistingSpinner.setAdapter(adapter);
                                        if (HelperFunction.checkStringEmpty(existingModelName)) {
                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case LEAD_HISTORY:

                        if (getActivity() != null) {

                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {

                                    if (status.equalsIgnoreCase("error")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                            JSONObject dataJson = obj.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                            if (dataJson != null) {
                                                // The history list is nested under a second "data"
                                                // key inside the outer "data" object.
                                                JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {

                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonObject != null) {

                                                            FollowupModel followupModel = new FollowupModel();

                                                            // Entries whose response_type is anything other than
                                                            // "test_drive" are skipped. An entry with no
                                                            // response_type key is not skipped and is treated
                                                            // like a test drive.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                if (dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                    followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                } else {
                                                                    continue;
                                                                }
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                followupModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                followupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                followupModel.setWhen(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                followupModel.setWhom(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                followupModel.setStatus(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                followupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                followupModel.setResponse(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                            }

                                                            initTestDriveValue(followupModel);

                                                            // Only the first accepted entry is passed to
                                                            // initTestDriveValue, and the rest of the history is
                                                            // ignored.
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

                    case GET_BANK_DETAIL:

                        try {
                            // The bank list arrives as a bare JSON array with no status wrapper,
                            // unlike every other response here. An empty array leaves the bank
                            // spinner and its previous data untouched.
                            JSONArray jsonArray = new JSONArray(response.getResponseString());
                            if (jsonArray != null && jsonArray.length() > 0) {
                                bankArray = new ArrayList<>();
                                bankListMap = new LinkedHashMap<>();
                                // The bank prompt is placed at index 0, so bank names start at
                                // index 1.
                                bankArray.add(getResources().getString(R.string.prompt_bank));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject bankJson = jsonArray.getJSONObject(i);
                                    if (bankJson != null) {

                                        // A bank entry without an id is stored under the empty
                                        // key. Two such entries overwrite each other in
                                        // bankListMap, but both names stay in bankArray, so the
                                        // map and the list can differ in size.
                                        String product_id = "";
                                        String product_name = "";

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.id.name())) {
                                            product_id = bankJson.getString(WebConstant.RES_BANK_LIST.id.name());
                                        }
                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.name.name())) {
                                            product_name = bankJson.getString(WebConstant.RES_BANK_LIST.name.name());
                                        }

                                        bankListMap.put(product_id, product_name);

                                        // Bank names are shown capitalised, and the stored bank
                                        // name is matched ignoring case below.
                                        bankArray.add(StringUtils.capitalize(product_name));
                                    }
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_spinner_item, bankArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                bankNameSpinner.setAdapter(adapter);

                                if (leadMasterModel != null) {

                                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                    if (bookingMasterModel != null) {

                                        if (bookingMasterModel.getBankModel() != null) {
                                            // String.valueOf on a null name yields the
                                            // four-character text "null". That text is not empty,
                                            // so the check below passes, and the matching loop
                                            // then compares against "null".
                                            String bankname = String.valueOf(bookingMasterModel.getBankModel().getName());

                                            if (HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    if (bankArray.get(i).equalsIgnoreCase(bankname)) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            // This only takes effect when a finance radio button
                                            // is already checked when the bank list arrives. With
                                            // nothing checked, the id is -1 and the other-bank
                                            // handling is skipped.
                                            int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                                            if (financeFromTypeID != -1) {
                                                // The checked radio button is looked up in rootView,
                                                // so rootView must already be inflated.
                                                RadioButton financeFromRadioButton = (RadioButton) rootView.findViewById(financeFromTypeID);
                                                String financeFromTypeValue = financeFromRadioButton.getText().toString();
                                                if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                                                    // Only the In-House, Self and DSA finance types
                                                    // restore the other-bank text. The comparison
                                                    // ignores case.
                                                    if (financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self") || financeFromTypeValue.equalsIgnoreCase("DSA")) {
                                                        // A stored other-bank value moves the selection to
                                                        // the "Others" entry. This overrides any bank name
                                                        // matched just above, because it runs later.
                                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank())) {
                                                            otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                            otherBankLayout.setVisibility(View.VISIBLE);
                                                            for (int i = 0; i < bankArray.size(); i++) {
                                                                if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                                    bankNameSpinner.setSelection(i);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }


                        break;

                    case TEST_DRIVE:


                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            // The test drive response reuses the lead detail status key.
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                            if (status != null) {

                                if (status.equalsIgnoreCase("error")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }


                                } else if (status.equalsIgnoreCase("1")) {

                                    // A successful test drive save starts finalWebCall, so the
                                    // final submission follows only a "1" status.
                                    finalWebCall();

                                }

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;

                    case CREATE_BOOKING:

                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    // Only the "error" status gives feedback. Other statuses, and
                                    // JSON that fails to parse, are silently ignored here.
                                    Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                } else if (status.equalsIgnoreCase("1")) {
                                }
                            }

                        } catch (JSONException e) {
                            // ignored
                        }

                        break;

                    case DISCOUNT_APPROVAL:

                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());

                            // The discount approval status is read with the lead status key set,
                            // and its data with the product detail key set.
                            String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                            if (status != null) {

                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {

                                    // Without a data key, nothing is stored and the field state is
                                    // left unchanged.
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                        JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                        DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                        if (dataJSONObject != null) {
                                            if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                            }
                                            // Only an approval_status above 1 enables the fields.
                                            // Values 0 and 1, or the model's default when the key
                                            // is absent, disable them.
                                            if (discountApprovalModel.getApprovalStatus() > 1) {
                                                setEnableDisableFields(true);
                                            } else {
                                                setEnableDisableFields(false);
                                            }
                                        }
                                        // The approval model is stored even when the data object
                                        // was null, and this line needs leadMasterModel to be
                                        // non-null.
                                        leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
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
            // getResources() and getString() throw IllegalStateException once the fragment is
            // detached from its activity. A response that arrives after detaching ends up here,
            // and the rest of that response is dropped.
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

}
