package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {

    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private SwitchCompat editBookingDetailsSwitchCompat;

    private AutoCompleteTextView locationSpinner;
    private ArrayAdapter<String> localityadapter;
    private AutoCompleteTextView cityAutocompleteTextView;
    private String city;
    private ArrayList<String> cityArray;
    private ArrayList<String> stateArray;

    private String localitykey;
    private String state;
    private ArrayList<String> localityArray;

    private String address_id;
    private int leadID;
    private String notificationID;
    private int total;
    private boolean isSaveClicked = false;

    public Uri panImageUri;
    public Uri f60ImageUri;
    public Uri afImageUri;
    public Uri photoIDImageUri;
    public Uri firstAddressProofImageUri;
    public Uri secondAddressProofImageUri;

    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();

    private LeadMasterModel leadMasterModel;

    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> cityMap;

    @Override
    public void processResponse(YCResponse response) {

        // Responses that arrive after the fragment has left its activity are dropped, since the UI
        // calls and the MainActivity casts below need getActivity(). Error responses are dropped
        // here too, with no message.
        if (getActivity() == null || response.isError())
            return;


        switch (response.getResponseType()) {

            case GET_NOTIFICATIONS:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    // A missing status gives null, and the response is then ignored with no
                    // message.
                    String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                        } else if (status.equalsIgnoreCase("1")) {


                            /*
                            * Update Notification Count
                            * */
                            total = 0;
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                // The badge is updated only when total is present. Otherwise total
                                // stays 0 and the counter keeps its previous value.
                                if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                    total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                    ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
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
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                // The model is built from the whole response, not from
                                // dataJsonObject. The header helper is given it before initValue,
                                // and the extra mobile fields are cleared first so initValue does
                                // not add duplicates.
                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                                mobileNoMoreEditText.clear();
                                initValue();
                            }
                        }
                    }

                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            case CREATE_LOCALITY:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
                                    // The id of the new locality becomes localitykey before
                                    // setAddress runs, so the address is saved with that locality.
                                    localitykey = dataJsonObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
                                    setAddress();

                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            case SEARCH_CITY:
                try {
                    JSONArray array = new JSONArray(response.getResponseString());
                    cityMap = new LinkedHashMap<String, String>();
                    cityArray = new ArrayList<String>();
                    stateArray = new ArrayList<String>();

                    // citylist, cityArray and stateArray are filled at the same index, so position
                    // i in the dropdown matches stateArray.get(i).
                    String[] citylist = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String city_id = obj.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
                        String city = obj.optString(WebConstant.REQ_PARAM_CITY.city.name(), null);
                        // Each city entry is expected as "city,state": the part before the first
                        // comma becomes the city and the next part the state. An entry with no
                        // comma makes parts[1] throw ArrayIndexOutOfBoundsException, which the
                        // JSONException handler does not catch, and an entry with no city value
                        // makes split throw NullPointerException.
                        String[] parts = city.split(",");
                        city = parts[0];
                        // This assigns the fragment's state field, not a local, so after the loop
                        // it holds the state of the last city in the response.
                        state = parts[1];
                        citylist[i] = city;
                        cityArray.add(city);
                        stateArray.add(state);
                        // The map goes from city id to the city name without its state, so two ids
                        // for the same city name stay separate, but a repeated id keeps only its
                        // last name.
                        cityMap.put(city_id, city);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, citylist);
                    cityAutocompleteTextView.setAdapter(adapter);
                    // Suggestions open only after two typed characters.
                    cityAutocompleteTextView.setThreshold(2);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            case SEARCH_LOCALITY_ID:
                try {
                    JSONArray array = new JSONArray(response.getResponseString());
                    localityArray = new ArrayList<String>();

                    // Both the list and the id map are rebuilt on every response, so ids from an
                    // earlier search never remain.
                    localityMap = new LinkedHashMap<String, String>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String locality_id = obj.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
                        // StringUtils.capitalize uppercases only the first character of the whole
                        // string. The tokenizer loop below then capitalizes every space-separated
                        // word, so "new market" becomes "New Market ".
                        String locality = StringUtils.capitalize(obj.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null));
                        String str = "";
                        StringTokenizer st = new StringTokenizer(locality, " ");
                        while (st.hasMoreTokens()) {
                            str += StringUtils.capitalize(st.nextToken()) + " ";
                        }
                        // Every word gets a trailing space, so each locality name ends with a
                        // space. That padded text is both what the dropdown shows and the value
                        // stored in localityMap, so any lookup by name has to use the same
                        // padding.
                        locality = str;
                        localityArray.add(StringUtils.capitalize(locality));
                        localityMap.put(locality_id, locality);
                    }
                    localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
                    locationSpinner.setAdapter(localityadapter);
                    // The dropdown is opened as soon as the results arrive, without waiting for
                    // the threshold, so the new localities show at once.
                    if (!locationSpinner.isPopupShowing())
                        locationSpinner.showDropDown();
                    localityadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;


            case DISCOUNT_APPROVAL:

                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                if (dataJSONObject != null) {

                                    if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()))
                                        discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                    // Only an approval status above 1 allows editing. A missing
                                    // approval_status leaves the model's default, which in this
                                    // branch disables the switch and the fields.
                                    if (discountApprovalModel.getApprovalStatus() > 1) {
                                        editBookingDetailsSwitchCompat.setEnabled(true);
                                        setEnableDisableFields(true);
                                    } else {
                                        editBookingDetailsSwitchCompat.setEnabled(false);
                                        setEnableDisableFields(false);
                                    }
                                }
                                // This runs even when data was an empty object, so the model's
                                // discount approval is always replaced after a successful
                                // response. leadMasterModel must already be set, normally by
                                // LEAD_DETAIL, or this line throws.
                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            case CREATE_LEAD:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                    if (status != null) {

                        if (status.equalsIgnoreCase("error")) {
                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                        } else if (status.equalsIgnoreCase("1")) {
                            // getJSONArray throws if data is missing or is not an array, which
                            // ends this case without navigating.
                            JSONArray array = obj.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject datajsonobj = array.getJSONObject(i);
                                    if (datajsonobj != null) {
                                        // When data holds several entries, the id from the last
                                        // one is kept. A missing id gives optInt's 0.
                                        leadID = datajsonobj.optInt(WebConstant.RES_PARAM_CREATE_LEAD.id.name());
                                    }
                                }
                            }
                        }
                        // This navigation also runs when status is "error" or any other non-null
                        // value. Only a null status stops it, so an error shows the toast and
                        // still leaves this screen.
                        if (isSaveClicked) {
                            HelperFunction.makeToast(getActivity(), "Data saved");
                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                        } else {
                            // The next step gets leadMasterModel and notificationID, not leadID.
                            Fragment step2LeadBookingFragment = Step2LeadBookingFragment.newInstance(leadMasterModel,notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step2LeadBookingFragment, null, Step2LeadBookingFragment.class.getName());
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
                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                    String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                    String fistName = StringUtils.EMPTY;
                                    String lastName = StringUtils.EMPTY;
                                    String salutation = StringUtils.EMPTY;

                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                        fistName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                    }
                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                        lastName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                    }
                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                        salutation = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                    }

                                    // The upload runs only when at least one document image is
                                    // attached. It uses the id and names returned by the booking,
                                    // and a missing name part is sent as an empty string.
                                    if (panImageUri != null || f60ImageUri != null || afImageUri != null || photoIDImageUri != null || firstAddressProofImageUri != null || secondAddressProofImageUri != null) {
                                        sendMultipartImages(id, salutation, fistName, lastName);
                                    }
                                }
                                // finalservice runs whenever data is present, even if the id is
                                // missing and no upload started, and it does not wait for
                                // sendMultipartImages.
                                finalservice();
                            }
                        }

                    }

                } catch (JSONException e) {
                }
                break;


            case CREATE_LEAD_ADDRESS:

                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                    // This endpoint reports success as "ok", not "1". Booking creation follows the
                    // address call so it can use the returned address_id, which is null when
                    // addressid is absent.
                    if (status != null && status.equalsIgnoreCase("ok")) {
                        address_id = obj.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
                        createBooking();
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

        }

    }
}
