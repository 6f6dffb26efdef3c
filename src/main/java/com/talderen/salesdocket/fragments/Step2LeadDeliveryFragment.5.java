package com.talderen.salesdocket.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * Second step of the lead delivery flow. Each server reply reaches processResponse keyed by its
 * response type. Most replies rebuild one spinner's item list and then try to reselect the value
 * already stored on leadMasterModel or in one of the existing* fields. Some replies start the next
 * request in a chain: COLOR leads to the bank list, LEAD_DETAIL leads to the lead history,
 * TEST_DRIVE leads to the final call, and CREATE_LEAD leads to the booking call.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {


    private Spinner segmentSpinner;
    public Spinner brandSpinner;
    private Spinner modelSpinner;
    private Spinner bankNameSpinner;
    private Spinner engineSpinner;
    private RadioGroup financeFromRadioGroup;
    private EditText otherBankEditText;
    private LinearLayout otherBankLayout;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private SwitchCompat editProductSwitchCompat;
    private Button nextButton,nextSecondButton;
    private Spinner brandIdSpinner;
    private ArrayList<String> segmentArray;
    private LinkedHashMap<String, String> segmentMap;
    private ArrayList<String> modelArray;
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    private ArrayList<String> modelArray3;
    private Spinner modelIdSpinner;
    private ArrayList<String> modelArray2;
    private Spinner carUsedTestDriveSpinner;
    private ArrayList<String> bankArray;
    private ArrayList<String> engineArray;
    private Spinner makeYearSpinner;
    private ArrayList<String> variantArray;
    private ArrayList<String> variantArray2;
    private ArrayList<String> brandArray3;
    private ArrayList<String> brandArray2;
    private ArrayList<String> colorArray;
    private LeadMasterModel leadMasterModel;
    public String leadid;
    private String carUsed;
    private String financeFromTypeValue;
    private String existingBrandName,existingModelName,existingVariantName,existingCompetitonBrandName,existingCompetitonModelName;
    private String variantkey2;
    private String firsttimevalue;
    String brandkey;
    private String variant;
    private String color;
    private String notificationID;
    public Uri deliveryOrderImageUri;
    boolean isSaveClicked = false;
    LeadModel leadModel = new LeadModel();
    int primaryVariantID = 0;

    private LinkedHashMap<String,String> modelMap = new LinkedHashMap<>();

    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> bankListMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> existingModelMap = new LinkedHashMap<>();
    private ArrayList<String> existingModelArray = new ArrayList<>();
    private LinkedHashMap<String,String> brandMap3 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> modelMap3 = new LinkedHashMap<>();
    private View rootView;
    /**
     * This is static, so every instance of this fragment and any other class reading it share the
     * same value. Changing it from one screen changes it for all of them.
     */
    public static String brand = "1";

    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity activity = getActivity();
        try {
            // Replies are ignored when the fragment is detached or the response is flagged as an
            // error. Without this guard, getResources and the adapters below would need a context
            // that is not there.
            if (activity != null && !response.isError()) {
                switch (response.getResponseType()) {
                    case SEGMENT:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        segmentMap = new LinkedHashMap<>();
                                        segmentArray = new ArrayList<>();
                                        // The prompt always sits at index 0, so spinner position i
                                        // maps to data entry i - 1. Any code reading the selected
                                        // position has to subtract one.
                                        segmentArray.add(getResources().getString(R.string.prompt_segments));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String segment_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String segement = jsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            // The map is keyed by id, so a repeated id overwrites
                                            // the earlier name. The array keeps both names, which
                                            // means the map and the array can differ in size.
                                            segmentMap.put(segment_id, segement);
                                            segmentArray.add(StringUtils.capitalize(segement));
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        segmentSpinner.setAdapter(aa);
                                        if (leadMasterModel != null) {
                                            // The loop does not break, so if two entries match,
                                            // the later index is the one selected. The comparison
                                            // ignores case, which lets a capitalized label match a
                                            // lowercase stored name.
                                            for (int i = 0; i < segmentArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                    if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                        segmentSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply only logs the error, and the spinner keeps its
                                // previous adapter.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case MODEL:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(product_id, product_name);
                                            modelArray.add(product_name);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(aa);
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
                                        aa.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    case ENGINE_TYPE:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());

                            String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (resData != null && !resData.equalsIgnoreCase("error")) {

                                if (resData.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                                    engineArray = new ArrayList<>();
                                    engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        final String engine_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                        engineArray.add(engine_name);
                                    }
                                    final ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, engineArray);
                                    // The engine case has no getActivity check of its own. It
                                    // relies on the check at the top of the method.
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    engineSpinner.setAdapter(aa);
                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < engineArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                final String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                // Unlike the other spinners, engine types are
                                                // compared with equals, so a value that differs only
                                                // in letter case is not reselected.
                                                if (engineArray.get(i).equals(engineType)) {
                                                    engineSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    aa.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case VARIANT:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        variantMap = new LinkedHashMap<>();
                                        variantArray = new ArrayList<>();
                                        variantArray.add(getResources().getString(R.string.prompt_variant));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String variant_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(variant_id, variant);
                                            variantArray.add(variant);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(aa);
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < variantArray.size(); i++) {

                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                     // This writes the class field variant as a side
                                                     // effect. After this reply it holds the stored
                                                     // variant name of the first product.
                                                     variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                    if (variantArray.get(i).equalsIgnoreCase(variant)) {
                                                        variantSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();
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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        // For colors, "data" is an object with a "colors" array
                                        // inside it, not a bare array like the other lists.
                                        // getJSONObject throws if the shape differs.
                                        JSONObject dataJsonObj = jsonObject.getJSONObject("data");

                                        colorMap = new LinkedHashMap<>();
                                        colorArray = new ArrayList<>();
                                        colorArray.clear();
                                        colorMap.clear();
                                        colorArray.add(getResources().getString(R.string.prompt_color));
                                        if (dataJsonObj != null) {
                                            JSONArray colorJsonArray = dataJsonObj.getJSONArray("colors");
                                            for (int i = 0; i < colorJsonArray.length(); i++) {
                                                jsonObject = colorJsonArray.getJSONObject(i);

                                                // only colors of the lead's organization are offered
                                                if (HelperFunction.checkStringEmpty(jsonObject.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) && jsonObject.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))){
                                                    String color_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                    String color = jsonObject.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                    // The map stores lowercase names while the spinner
                                                    // shows capitalized ones. The lookup further down
                                                    // still matches them because it ignores case.
                                                    colorMap.put(color_id, color.toLowerCase());
                                                    colorArray.add(StringUtils.capitalize(color));
                                                }
                                            }

                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, colorArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantColorSpinner.setAdapter(aa);

                                        // The saved color is restored only while the edit switch
                                        // is unchecked. When it is checked, the spinner keeps the
                                        // prompt at index 0.
                                        if (!editProductSwitchCompat.isChecked())
                                            if (leadMasterModel != null) {
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                    int color = leadListingModel.getColorModel().getId();
                                                    // This is null when the stored color ID is not among
                                                    // the colors offered for the lead's organization.
                                                    // Nothing is then selected, and the prompt stays at
                                                    // index 0.
                                                    String colorRetrieved = colorMap.get(String.valueOf(color));
                                                    for (int i = 0; i < colorArray.size(); i++) {
                                                        if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                            variantColorSpinner.setSelection(i);
                                                            // Selection stops at the first case-insensitive
                                                            // match, unlike the other lists, where the last
                                                            // match wins.
                                                            break;
                                                        }
                                                    }
                                                }
                                                aa.notifyDataSetChanged();
                                                // The bank list is requested only from here, and
                                                // only when the switch is off and leadMasterModel is
                                                // set. So GET_BANK_DETAIL always follows a COLOR
                                                // reply, and a checked switch means no bank request
                                                // is made.
                                                getBanksList();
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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap2 = new LinkedHashMap<>();
                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap2.put(product_id, product_name);
                                            modelArray2.add(product_name);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(aa);
                                        // Selection is restored only when carUsed passes
                                        // HelperFunction.checkStringEmpty, the same check used
                                        // elsewhere before parsing a value.
                                        if (HelperFunction.checkStringEmpty(carUsed)) {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        variantMap2 = new LinkedHashMap<>();
                                        variantArray2 = new ArrayList<>();
                                        variantArray2.add(getResources().getString(R.string.prompt_variant));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String variant_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap2.put(variant_id, variant);
                                            variantArray2.add(variant);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantExistingSpinner.setAdapter(aa);
                                        // The same restore pattern is used for the existing
                                        // vehicle's variant, keyed on existingVariantName.
                                        if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                            for (int i = 0; i < variantArray2.size(); i++) {
                                                if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                    variantExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        brandMap2 = new LinkedHashMap<>();
                                        brandArray2 = new ArrayList<>();
                                        brandArray2.add(getResources().getString(R.string.prompt_brand));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String brand_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String brand = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            brandMap2.put(brand_id, brand);
                                            brandArray2.add(brand);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brandArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandSpinner.setAdapter(aa);
                                        // The existing vehicle's brand is restored from
                                        // existingBrandName. The list is rebuilt from scratch, so
                                        // an old selection does not survive unless it matches
                                        // here.
                                        if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                            for (int i = 0; i < brandArray2.size(); i++) {
                                                if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                    brandSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        brandMap3 = new LinkedHashMap<>();
                                        brandArray3 = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject datajsonobj = jsonArray.getJSONObject(i);
                                            if (datajsonobj != null) {
                                                 // Each entry must hold a "brand" object, or
                                                 // getJSONObject throws and the whole list is
                                                 // abandoned.
                                                 jsonObject = datajsonobj.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                if (jsonObject != null) {
                                                    String brand = jsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                    String brand_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                    brandMap3.put(brand_id, brand);
                                                    brandArray3.add(brand);
                                                }
                                            }
                                        }

                                        // drop duplicate brands, then put the prompt first
                                        Set<String> set = new HashSet<>();
                                        set.addAll(brandArray3);
                                        brandArray3.clear();
                                        brandArray3.add(getResources().getString(R.string.prompt_brand));
                                        // After the prompt, brands follow HashSet iteration order,
                                        // not server order. brandMap3 still holds every id, with
                                        // the last id winning when a name repeats under different
                                        // ids.
                                        brandArray3.addAll(set);
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brandArray3);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandIdSpinner.setAdapter(aa);
                                        if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                            for (int i = 0; i < brandArray3.size(); i++) {
                                                if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                    brandIdSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap3 = new LinkedHashMap<>();
                                        modelArray3 = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                            modelMap3.put(product_id, product_name);
                                            modelArray3.add(product_name);
                                        }
                                        // Model names are de-duplicated the same way as the
                                        // competition brands. Their order after the prompt follows
                                        // HashSet iteration, not server order.
                                        Set<String> set = new HashSet<>();
                                        set.addAll(modelArray3);
                                        modelArray3.clear();
                                        modelArray3.add(getResources().getString(R.string.prompt_model));
                                        modelArray3.addAll(set);
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray3);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelIdSpinner.setAdapter(aa);
                                        // The competition model is restored only when a lead model
                                        // is loaded, unlike the competition brand, which needs
                                        // only its name.
                                        if (leadMasterModel != null)
                                            if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                for (int i = 0; i < modelArray3.size(); i++) {
                                                    if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                        modelIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        aa.notifyDataSetChanged();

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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {

                                    // Status "0" only shows the server's error text. Execution
                                    // still falls through to the leadModel building and navigation
                                    // below, because that code sits outside this if/else and runs
                                    // for any non-null status.
                                    if (status.equalsIgnoreCase("0")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        // If several entries come back, leadid ends up holding the
                                        // id of the last one.
                                        final JSONArray datajsonarr = jsonObject.getJSONArray("data");
                                        if (datajsonarr != null && datajsonarr.length() > 0) {
                                            for (int i = 0; i < datajsonarr.length(); i++) {
                                                final JSONObject datajsonobj = datajsonarr.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }
                                        // The booking request starts before the screen changes
                                        // below, so its CREATE_BOOKING reply may arrive after this
                                        // fragment has been replaced.
                                        bookingWebCall();



                                    }

                                    // This local hides the field of the same name and starts at 0
                                    // on every CREATE_LEAD reply. If the listing has no positive
                                    // primary variant, the loop below matches the first product
                                    // whose variant ID is 0.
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
                                                // The car name comes from the first product whose
                                                // variant ID equals the primary variant. If no
                                                // product matches, the car name is left unchanged.
                                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                        leadModel.setCar_name(productModel.getVariantName());
                                                    } else {
                                                        // A matching product with an empty variant name is
                                                        // stored as "N/a" rather than as an empty string.
                                                        leadModel.setCar_name("N/a");
                                                    }

                                                    break;
                                                }
                                            }
                                        }


                                    }
                                    // firsttimevalue must be non-null here, or this throws
                                    // NullPointerException, which neither catch block handles.
                                    // "No" records the existing vehicle taken from the three
                                    // spinners, so those spinners must already have adapters and
                                    // selected items.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        if (HelperFunction.checkStringEmpty(variantkey2))
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                        if (HelperFunction.checkStringEmpty(brandkey))
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));

                                    }
                                    // leadMasterModel has to be non-null at this point, because
                                    // the guards above only protect their own blocks.
                                    leadMasterModel.setLeadModel(leadModel);


                                    // The save button path returns to the dashboard. Every other
                                    // path opens step 3 with the same model and notification ID.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                    } else {
                                        Fragment fragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadDeliveryFragment.class.getName());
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
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // The returned object is discarded. The call still
                                                // throws JSONException when "data" is not an object,
                                                // which skips the model parsing below.
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // The lead model is rebuilt from the whole response
                                                // before initValue reads it. getLeadHistory is
                                                // requested only after that, so the LEAD_HISTORY
                                                // handler sees the fresh model.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                initValue();
                                                getLeadHistory();

                                            }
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
                            JSONObject jsonObject = new JSONObject(response.getResponseString());

                            String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (resData != null && !resData.equalsIgnoreCase("error")) {

                                if (resData.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                                    existingModelMap = new LinkedHashMap<>();
                                    existingModelArray = new ArrayList<>();
                                    existingModelArray.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                         jsonObject = jsonArray.getJSONObject(i);
                                        String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        existingModelMap.put(product_id, product_name);
                                        // The displayed names are capitalized, but the map keeps
                                        // the server's spelling, so reading a value back from the
                                        // map can give different letter case.
                                        existingModelArray.add(StringUtils.capitalize(product_name));
                                    }
                                    ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, existingModelArray);
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    modelExistingSpinner.setAdapter(aa);
                                    if (HelperFunction.checkStringEmpty(existingModelName)) {
                                        for (int i = 0; i < existingModelArray.size(); i++) {
                                            if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                modelExistingSpinner.setSelection(i);
                                            }
                                        }
                                    }
                                    aa.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case LEAD_HISTORY:

                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                final JSONObject dataJson = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                {

                                                    if (dataJson != null) {
                                                        final JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                        if (dataJsonArray != null && dataJsonArray.length() > 0){

                                                            // only the first test drive entry of the history is used
                                                            for ( int i = 0 ; i < dataJsonArray.length(); i ++) {
                                                                final JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                                if (dataJsonObject != null) {
                                                                    FollowupModel followupModel = new FollowupModel();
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







                                                                    // Only one entry is passed to initTestDriveValue,
                                                                    // and any later test drive entries are ignored.
                                                                    break;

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
                        }
                        break;
                    case GET_BANK_DETAIL:
                        try {
                            // The bank endpoint returns a bare JSON array with no status wrapper.
                            // An empty array leaves the spinner's previous adapter in place.
                            JSONArray jsonArray = new JSONArray(response.getResponseString());

                            if (jsonArray != null && jsonArray.length() > 0) {

                                bankArray = new ArrayList<>();
                                bankListMap = new LinkedHashMap<>();
                                bankArray.add(getResources().getString(R.string.prompt_bank));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject bankJson = jsonArray.getJSONObject(i);
                                    if (bankJson != null) {
                                        // When an id or name is missing, it defaults to an empty
                                        // string. Several nameless banks therefore collapse into a
                                        // single map key "".
                                        String product_name = "";
                                        String product_id = "";

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.id.name())) {
                                            product_id = bankJson.getString(WebConstant.RES_BANK_LIST.id.name());
                                        }

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.name.name())) {
                                            product_name = bankJson.getString(WebConstant.RES_BANK_LIST.name.name());
                                        }
                                        bankListMap.put(product_id, product_name);
                                        bankArray.add(StringUtils.capitalize(product_name));
                                    }
                                }

                                ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, bankArray);
                                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                bankNameSpinner.setAdapter(aa);

                                if (leadMasterModel != null ) {
                                    final BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                    if (bookingMasterModel != null && bookingMasterModel.getBankModel()!=null ) {
                                        final String bankname = String.valueOf (bookingMasterModel.getBankModel().getName());
                                        if (HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                            for (int i = 0; i < bankArray.size(); i++) {
                                                // Bank names are compared case-sensitively against
                                                // capitalized labels, so a stored name in a
                                                // different case is not reselected.
                                                if (bankArray.get(i).equals(bankname)) {
                                                    bankNameSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        // This reads the radio group's current state. It has to be
                                        // set before the bank reply arrives for the other-bank
                                        // field to be filled in.
                                        final int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                                        if (financeFromTypeID != -1) {
                                            RadioButton rbFinacefromtype = (RadioButton) rootView.findViewById(financeFromTypeID);
                                            final String financeFromTypeValue = rbFinacefromtype.getText().toString();
                                            // Java binds && tighter than ||, so this reads as
                                            // ((text present && "In-House") || "Self") &&
                                            // otherBank present. A "Self" value therefore skips
                                            // the non-empty check, while the other-bank check
                                            // applies to both options.
                                            if (((HelperFunction.checkStringEmpty(financeFromTypeValue)) && ( financeFromTypeValue.equalsIgnoreCase("In-House")) || (financeFromTypeValue.equalsIgnoreCase("Self"))) && ( HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank()))) {
                                                otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                otherBankLayout.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    // Selecting "others" here overrides any bank
                                                    // selected by the name match above.
                                                    if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                    }




                                }
                                aa.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case TEST_DRIVE:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    // Only a successful test drive save moves on to finalWebCall.
                                    // An error status just shows the message.
                                    finalWebCall();

                                }
                            }


                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case CREATE_DELIVERY:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            // The server's error text is shown only when the reply
                                            // carries an error field.
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJsonObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (dataJsonObject != null) {

                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                                    String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                                    String fistName = "", lastName = "", salutation = "";
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                        fistName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                        lastName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                        salutation = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                                    }
                                                    // An upload happens only when a delivery order image
                                                    // was chosen. Without one, the created record's id
                                                    // is not used any further here.
                                                    if (deliveryOrderImageUri != null)
                                                        sendMultipartImages(id, salutation, fistName, lastName);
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

                    case CREATE_BOOKING:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status != null && status.equalsIgnoreCase("error")) {
                                // Only an error status is reported. A successful booking gives no
                                // feedback on this screen.
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case DISCOUNT_APPROVAL:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    // Unlike the other handlers, this one shows a fixed message
                                    // instead of the server's error text.
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else {
                                    if (status.equalsIgnoreCase("1")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            final JSONObject dataJSONObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            final DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (dataJSONObject != null) {
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                // An approval_status above 1 enables the fields and
                                                // shows the first next button. Any other value,
                                                // including a missing key that leaves the model's
                                                // default in place, disables the fields and shows
                                                // the second button.
                                                if (discountApprovalModel.getApprovalStatus() > 1){
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                }else {
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    setEnableDisableFields(false);
                                                }

                                            }
                                            // leadMasterModel must be non-null here. The model is
                                            // replaced even when "data" had no approval_status.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }


                                    }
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
}
