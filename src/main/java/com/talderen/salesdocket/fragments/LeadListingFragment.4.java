package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingReasonModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists leads page by page and handles the other server replies sent to this screen: lead detail,
 * export, document sharing, notification count, test drive, lead creation, history, model list,
 * delivery and thank-you note.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private String mParam1;
    private int total;
    private ArrayList<LeadListingModel> leadListingArrayList;
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private TextView recordsCountTextView;
    private RecyclerView leadListingRecycleView;
    private CheckBox selectAllCheckBox;
    private LinearLayout headerLayout;
    private LeadListingListAdapter mAdapter;
    private boolean selectAllCheckBoxStatus;
    private String sendDocType;
    private Boolean selectDocument;
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    private LeadMasterModel leadMasterModel;
    private ArrayList<String> modelArray2;
    private String carUsed;
    Menu menu;
    public LeadListingModel leadListingModel;
    private Spinner carUsedTestDriveSpinner;

    /**
     * Handles every web reply for this screen, switching on the response type. Each case parses
     * the reply as JSON and acts only on a status of "1"; a status of "error" or "0" shows the
     * server's message when it has one. A JSONException is logged and the rest of that reply is
     * skipped.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response can arrive after the fragment has left its activity, so nothing is parsed or
        // shown unless an activity is still attached.
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_LISTSTING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_LISTING.status.name(), null);

                                if (status != null) {
                                    // The follow-up list is rebuilt for each listing reply, so no
                                    // lead inherits history entries from an earlier page.
                                    callfollowupArrayList = new ArrayList<>();
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.error.name())) {
                                            String error = obj.getString(WebConstant.RES_LEAD_LISTING.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.data.name())) {
                                            JSONObject data1JsonObject = obj.getJSONObject(WebConstant.RES_LEAD_LISTING.data.name());
                                            if (data1JsonObject != null && HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.data.name())) {
                                                // The count line is built from whichever of "to" and
                                                // "total" are present. For example, to = 20 and
                                                // total = 135 gives "Showing 20 of 135"; without
                                                // "to" it reads "Showing 135".
                                                String countString = "Showing ";
                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.to.name())) {
                                                    countString += data1JsonObject.getString(WebConstant.RES_LEAD_LISTING.to.name()) + " of ";
                                                }

                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.total.name())) {
                                                    countString += data1JsonObject.getString(WebConstant.RES_LEAD_LISTING.total.name());
                                                }

                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                                                    // The list view's tag holds the request parameters
                                                    // for the next load. The next page value is written
                                                    // under the page key so the following request
                                                    // continues from it. An existing tag is updated in
                                                    // place so its other filters are kept.
                                                    JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                                                    if (params == null) {
                                                        params = new JSONObject();
                                                    }
                                                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), data1JsonObject.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                                                    leadListingRecycleView.setTag(params);
                                                }

                                                recordsCountTextView.setText(countString);

                                                JSONArray dataJsonArray = data1JsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    // The list is created once and kept across replies,
                                                    // so each page's leads are appended to those already
                                                    // shown.
                                                    if (leadListingArrayList == null) {
                                                        leadListingArrayList = new ArrayList<LeadListingModel>();
                                                    }
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                                        // Reset for every lead. When the lead has no primary
                                                        // variant id this stays 0, and only an interested
                                                        // variant with id 0 would count as primary.
                                                        int primaryVariantID = 0;
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonObject != null) {
                                                            leadListingModel = new LeadListingModel();
                                                            // When documents are being sent by email, a lead
                                                            // whose emails array is present but empty is left
                                                            // out of the list. A lead with no emails key at all
                                                            // is still kept.
                                                            if (selectDocument) {
                                                                if (sendDocType.equalsIgnoreCase(getString(R.string.email)) && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.emails.name())) {
                                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                    if (emailJSONArray == null || emailJSONArray.length() < 1) {
                                                                        continue;
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                leadListingModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.dms_id.name())) {
                                                                leadListingModel.setDmsId(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.dms_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                leadListingModel.setLeadSource(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                leadListingModel.setSalutation(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                leadListingModel.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                leadListingModel.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                leadListingModel.setCustomerType(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                leadListingModel.setProfession(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                leadListingModel.setPurchaseMode(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                leadListingModel.setIsExchange(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                leadListingModel.setIsExistingVehicle(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                leadListingModel.setIsTestDriveGiven(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                leadListingModel.setLeadStatus(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                primaryVariantID = dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                leadListingModel.setCreatedOn(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.epr_date.name())) {
                                                                leadListingModel.setEprDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.epr_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.booking_date.name())) {
                                                                leadListingModel.setBookedDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.booking_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery_date.name())) {
                                                                leadListingModel.setDeliveredDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.delivery_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.workflow.name())) {
                                                                JSONObject workflowJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());
                                                                if (workflowJson != null) {
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                        JSONArray actionArray = workflowJson.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());
                                                                        if (actionArray != null && actionArray.length() > 0) {
                                                                            // Every action with status 1 is applied in turn, so
                                                                            // when several are open the last one in the array
                                                                            // sets the follow-up type and date.
                                                                            for (int j = 0; j < actionArray.length(); j++) {
                                                                                JSONObject actionJson = actionArray.getJSONObject(j);
                                                                                if (actionArray != null && HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.status.name()) && actionJson.getInt(WebConstant.RES_LEAD_LISTING.status.name()) == 1) {
                                                                                    if (HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                        leadListingModel.setFollowupType(actionJson.getString(WebConstant.RES_LEAD_LISTING.action.name()));
                                                                                    }
                                                                                    // The full due value is stored first. Then only its
                                                                                    // first whitespace-separated token is kept as the
                                                                                    // date; for example "D T" gives "D".
                                                                                    if (HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.due_date.name()) && actionJson.getString(WebConstant.RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                        leadListingModel.setFollowupDateAndTime(actionJson.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));
                                                                                        String[] date = actionJson.getString(WebConstant.RES_LEAD_LISTING.due_date.name()).split("\\s+");
                                                                                        leadListingModel.setFollowupDateTime(date[0]);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                        leadListingModel.setLeadState(workflowJson.getString(WebConstant.RES_LEAD_LISTING.state.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {
                                                                        leadListingModel.setLostReason(workflowJson.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {
                                                                        leadListingModel.setClosedReason(workflowJson.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.lost_to.name())) {
                                                                        leadListingModel.setLostTo(workflowJson.getString(WebConstant.RES_LEAD_LISTING.lost_to.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                        leadListingModel.setWorkflowUpdateDate(workflowJson.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                    }
                                                                }
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.reference.name())) {
                                                                JSONObject referenceJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.reference.name());
                                                                if (referenceJson != null) {
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                        leadListingModel.setReferenceLeadID(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                                        leadListingModel.setReferenceSalutation(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                                        leadListingModel.setReferenceFirstName(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                                        leadListingModel.setReferenceLastName(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                                    }
                                                                }
                                                            }
                                                            // Only the first exchange product is read. The model
                                                            // is attached whenever the exchange key exists, even
                                                            // when its array is empty, in which case the lead
                                                            // gets an exchange model with no fields set.
                                                            ExchangeProductModel exchangeProductModel = new ExchangeProductModel();
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.exchange_product.name())) {
                                                                JSONArray exchangeJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.exchange_product.name());
                                                                if (exchangeJsonArray != null && exchangeJsonArray.length() > 0) {
                                                                    JSONObject exchangeJson = exchangeJsonArray.getJSONObject(0);
                                                                    if (exchangeJson != null) {
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                            exchangeProductModel.setId((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.id.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.variant_id.name())) {
                                                                            exchangeProductModel.setVariantID((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.model_year.name())) {
                                                                            exchangeProductModel.setModelYear((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.model_year.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.milage.name())) {
                                                                            exchangeProductModel.setMilage((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.milage.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.tyre_life.name())) {
                                                                            exchangeProductModel.setTyreLife((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.tyre_life.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())) {
                                                                            exchangeProductModel.setTyreReplacement((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.ownership.name())) {
                                                                            exchangeProductModel.setOwnership((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.ownership.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.registration_no.name())) {
                                                                            exchangeProductModel.setRegistrationNumber((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.registration_no.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.insurance_validity.name())) {
                                                                            exchangeProductModel.setInsuranceValidity((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.insurance_validity.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.expected_price.name())) {
                                                                            exchangeProductModel.setExpectedPrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.expected_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.quoted_price.name())) {
                                                                            exchangeProductModel.setQuotedPrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.quoted_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.purchase_price.name())) {
                                                                            exchangeProductModel.setPurchasePrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.purchase_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.payment_mode.name())) {
                                                                            exchangeProductModel.setPaymentMode((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.payment_mode.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_insurance.name())) {
                                                                            exchangeProductModel.setImageInsurance((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_insurance.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_rc_front.name())) {
                                                                            exchangeProductModel.setImageRcFront((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_rc_front.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_rc_back.name())) {
                                                                            exchangeProductModel.setImageRcBack((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_rc_back.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_front.name())) {
                                                                            exchangeProductModel.setImageCarFront((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_front.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_back.name())) {
                                                                            exchangeProductModel.setImageCarBack((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_back.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_left.name())) {
                                                                            exchangeProductModel.setImageCarLeft((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_left.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_right.name())) {
                                                                            exchangeProductModel.setImageCarRight((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_right.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_interior.name())) {
                                                                            exchangeProductModel.setImageCarInterior((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_interior.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.created_at.name())) {
                                                                            exchangeProductModel.setCreatedOn((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.created_at.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.updated_at.name())) {
                                                                            exchangeProductModel.setUpdatedOn((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.updated_at.name())));
                                                                        }

                                                                        // Variant, product and brand are nested one inside
                                                                        // the other. Each level is read only if its key is
                                                                        // present, so a missing product leaves only the
                                                                        // variant id and name set.
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.variant.name())) {
                                                                            JSONObject variant = exchangeJson.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name());
                                                                            ProductModel productModel = new ProductModel();
                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                productModel.setVariantID(variant.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.variant.name())) {
                                                                                productModel.setVariantName(variant.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.product.name())) {
                                                                                JSONObject product = variant.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                    productModel.setModelID(product.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                                                    productModel.setModelName(product.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.brand.name())) {
                                                                                    JSONObject brandJSON = product.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());
                                                                                    if (brandJSON != null) {
                                                                                        if (HelperFunction.hasJSON(brandJSON, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                                                            productModel.setBrandName(brandJSON.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(brandJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                            productModel.setBrandID(brandJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            exchangeProductModel.setProductModel(productModel);
                                                                        }
                                                                    }
                                                                    leadListingModel.setExchangeProductModel(exchangeProductModel);
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {
                                                                JSONArray phoneJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());
                                                                if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                                    // Only the first non-null phone entry is used; the
                                                                    // break stops after it even if it had neither type
                                                                    // nor number.
                                                                    for (int j = 0; j < phoneJSONArray.length(); j++) {
                                                                        JSONObject phoneJSONData = phoneJSONArray.getJSONObject(j);
                                                                        if (phoneJSONData != null) {
                                                                            if (HelperFunction.hasJSON(phoneJSONData, WebConstant.RES_LEAD_LISTING.phone_type.name())) {
                                                                                leadListingModel.setPhoneType(phoneJSONData.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(phoneJSONData, WebConstant.RES_LEAD_LISTING.phone_number.name())) {
                                                                                leadListingModel.setPhoneNumber(phoneJSONData.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));
                                                                            }
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.emails.name())) {
                                                                JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                                    // Every email entry is read with no break, so the
                                                                    // last entry's type and address are the ones kept on
                                                                    // the lead.
                                                                    for (int j = 0; j < emailJSONArray.length(); j++) {
                                                                        JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                                        if (emailJSONData != null) {
                                                                            if (HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_LISTING.email_type.name())) {
                                                                                leadListingModel.setEmailType(emailJSONData.getString(WebConstant.RES_LEAD_LISTING.email_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_LISTING.email_id.name())) {
                                                                                leadListingModel.setEmail(emailJSONData.getString(WebConstant.RES_LEAD_LISTING.email_id.name()));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Makes the car image come from the first product
                                                            // that has an image. The primary variant is checked
                                                            // first, so its image wins over those of the other
                                                            // interested variants.
                                                            boolean flag = false;
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {
                                                                ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
                                                                String carName = "";
                                                                JSONArray interestedVariantArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());
                                                                if (interestedVariantArray != null && interestedVariantArray.length() > 0) {

                                                                    // First pass: only the variant whose id equals the
                                                                    // primary variant id. It is the one variant turned
                                                                    // into a ProductModel, and it is put first in the
                                                                    // car name. The break stops at the first match.
                                                                    for (int k = 0; k < interestedVariantArray.length(); k++) {
                                                                        JSONObject variantJSON = interestedVariantArray.getJSONObject(k);
                                                                        ProductModel productModel = new ProductModel();

                                                                        if (variantJSON != null && HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.id.name()) && variantJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()) == primaryVariantID) {
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                JSONObject productJSON = variantJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                if (productJSON != null) {
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                        if (segmentJSON != null) {
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_LISTING.type.name())) {
                                                                                                productModel.setSegmentName(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.type.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                                productModel.setSegmentID(segmentJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.description.name())) {
                                                                                                productModel.setSegmentDescription(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.description.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.icon.name())) {
                                                                                                productModel.setSegmentIcon(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.icon.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                        carName += productJSON.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                        productModel.setModelName(productJSON.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                        productModel.setModelID(productJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.image.name())) {
                                                                                        productModel.setModelImage(productJSON.getString(WebConstant.RES_LEAD_DETAIL.image.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.description.name())) {
                                                                                        productModel.setModelDescription(productJSON.getString(WebConstant.RES_LEAD_DETAIL.description.name()));
                                                                                    }

                                                                                    if (flag == false && HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                        leadListingModel.setCarImage(productJSON.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                        flag = true;
                                                                                    }
                                                                                }
                                                                            }

                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                carName += variantJSON.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                productModel.setVariantName(variantJSON.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_DETAIL.engine_type.name())) {
                                                                                productModel.setEngineType(variantJSON.getString(WebConstant.RES_LEAD_DETAIL.engine_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                productModel.setVariantID(variantJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                            }
                                                                            // The product list always holds at most this one
                                                                            // primary variant. When no variant matches, the list
                                                                            // is never set on the lead.
                                                                            productModelArrayList.add(productModel);
                                                                            leadListingModel.setProductModelArrayList(productModelArrayList);
                                                                            break;
                                                                        }
                                                                    }

                                                                    // Second pass: every other variant adds only its
                                                                    // model and variant names to the car name, and its
                                                                    // image if none was found yet. No ProductModel is
                                                                    // built for these.
                                                                    for (int k = 0; k < interestedVariantArray.length(); k++) {
                                                                        JSONObject variantJSON = interestedVariantArray.getJSONObject(k);

                                                                        if (variantJSON != null && HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.id.name()) && variantJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()) != primaryVariantID) {
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                JSONObject productJSON = variantJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                if (productJSON != null) {
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                        // The segment of a non-primary variant is checked
                                                                                        // for but not stored.
                                                                                        if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                        carName += productJSON.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                    }
                                                                                    if (flag == false && HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                        leadListingModel.setCarImage(productJSON.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                        flag = true;
                                                                                    }
                                                                                }
                                                                            }

                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                carName += variantJSON.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                            }
                                                                        }
                                                                    }
                                                                    // Each variant ends with ", ", so the trailing
                                                                    // separator is removed. For example "Alpha X, Beta
                                                                    // Y, " becomes "Alpha X, Beta Y". A lead with an
                                                                    // empty interested array still gets an empty car
                                                                    // name.
                                                                    carName = carName.replaceAll(", $", "");
                                                                    leadListingModel.setCarName(carName);
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.creator.name())) {
                                                                JSONObject creatorObject = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.creator.name());
                                                                if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                    leadListingModel.setCreatorId(creatorObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                    leadListingModel.setScfirstName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                    leadListingModel.setSclastName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.assigned.name())) {
                                                                JSONObject assignedObject = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.assigned.name());
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                    leadListingModel.setAssignedId(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                    leadListingModel.setScassignedfirstName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                    leadListingModel.setScassignedlastName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.type.name())) {
                                                                    leadListingModel.setUserType(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.type.name()));
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.history.name())) {
                                                                JSONArray historyJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.history.name());
                                                                // The shared follow-up list is cleared for each lead
                                                                // that has a history key. That way the
                                                                // enable/disable result below is computed from this
                                                                // lead's entries only.
                                                                callfollowupArrayList.clear();
                                                                for (int j = 0; j < historyJsonArray.length(); j++) {
                                                                    JSONObject historyJsonObject = historyJsonArray.getJSONObject(j);
                                                                    FollowupModel callfollowupModel = new FollowupModel();
                                                                    if (historyJsonObject != null) {
                                                                        // History entries whose response type is
                                                                        // "test_drive" are skipped and never added to the
                                                                        // follow-up list.
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                            callfollowupModel.setResponseType(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                            if (callfollowupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                                                continue;
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            callfollowupModel.setId(historyJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                                            callfollowupModel.setLeadId(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                                            callfollowupModel.setWorkflowId(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                                            callfollowupModel.setResponse(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                                            callfollowupModel.setLeadStatus(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                            callfollowupModel.setResponseType(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                                            callfollowupModel.setCreatedBy(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                                            callfollowupModel.setWhen(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                                            callfollowupModel.setWhom(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            callfollowupModel.setStatus(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                                            callfollowupModel.setNotDoneReason(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                            callfollowupModel.setUpdatedAt(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                            callfollowupModel.setCreatedAt(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                        }
                                                                    }
                                                                    callfollowupArrayList.add(callfollowupModel);
                                                                }
                                                                // Runs only after the whole history array has been
                                                                // added, because it is computed from the contents of
                                                                // callfollowupArrayList.
                                                                leadListingModel.setFollowUpButtonEnableDisable(setEnableDisableScheduleFollowup());
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.discount_approval.name())) {
                                                                JSONArray discountApprovalArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.discount_approval.name());
                                                                if (discountApprovalArray != null && discountApprovalArray.length() > 0) {
                                                                    // Every discount approval is read in order, so the
                                                                    // last one's receiver name, response and created
                                                                    // date are the ones kept.
                                                                    for (int k = 0; k < discountApprovalArray.length(); k++) {
                                                                        JSONObject discountJSON = discountApprovalArray.getJSONObject(k);
                                                                        if (discountJSON != null) {
                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                                JSONObject receiverObject = discountJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                                if (receiverObject != null) {
                                                                                    if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                        leadListingModel.setSmfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                        leadListingModel.setSmlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.request_response.name())) {
                                                                                leadListingModel.setBookingCancelReason(discountJSON.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                leadListingModel.setDateofBPRDPR(discountJSON.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                JSONObject deliveryJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());
                                                                if (deliveryJson != null) {
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.delivery_approval.name())) {
                                                                        // Delivery approvals are read after the discount
                                                                        // approvals and write the same date field. When both
                                                                        // exist, the last delivery approval's created date
                                                                        // replaces the discount one.
                                                                        JSONArray discountApprovalArray = deliveryJson.getJSONArray(WebConstant.RES_LEAD_LISTING.delivery_approval.name());
                                                                        if (discountApprovalArray != null && discountApprovalArray.length() > 0) {
                                                                            for (int k = 0; k < discountApprovalArray.length(); k++) {
                                                                                JSONObject discountJSON = discountApprovalArray.getJSONObject(k);
                                                                                if (discountJSON != null) {
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                                        JSONObject receiverObject = discountJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                                        if (receiverObject != null) {
                                                                                            if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                                leadListingModel.setDprSMfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                                leadListingModel.setDprSMlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.request_response.name())) {
                                                                                        leadListingModel.setDeliveryCancelReason(discountJSON.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                        leadListingModel.setDateofBPRDPR(discountJSON.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                        leadListingModel.setSalutationDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                        leadListingModel.setFirstNameDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                        leadListingModel.setLastNameDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                    }
                                                                }
                                                            }


                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.booking.name())) {
                                                                JSONObject bookingJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.booking.name());
                                                                if (bookingJson != null) {
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                        leadListingModel.setSalutationBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                    }
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                        leadListingModel.setFirstNameBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                        leadListingModel.setLastNameBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.booking_reasons.name())) {
                                                                        JSONArray bookingReasonArray = bookingJson.getJSONArray(WebConstant.RES_LEAD_LISTING.booking_reasons.name());
                                                                        if (bookingReasonArray != null && bookingReasonArray.length() > 0) {
                                                                            // A linked set keeps the server order and drops
                                                                            // entries that the model's equals treats as the
                                                                            // same.
                                                                            Set<BookingReasonModel> bookingReasonModelSet = new LinkedHashSet<>();

                                                                            for (int j = 0; j < bookingReasonArray.length(); j++) {
                                                                                JSONObject bookingReasonJson = bookingReasonArray.getJSONObject(j);
                                                                                if (bookingReasonJson != null) {
                                                                                    BookingReasonModel bookingReasonModel = new BookingReasonModel();
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                        bookingReasonModel.setId(bookingReasonJson.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.booking_id.name())) {
                                                                                        bookingReasonModel.setBookingId(bookingReasonJson.getInt(WebConstant.RES_LEAD_LISTING.booking_id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.reason_type.name())) {
                                                                                        bookingReasonModel.setReasonType(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.reason_type.name()));
                                                                                        // A reason is skipped when the string check passes
                                                                                        // and its type is not the inactive-booking key. Its
                                                                                        // remaining fields are read only for reasons that
                                                                                        // get past this check.
                                                                                        if (HelperFunction.checkStringEmpty(bookingReasonModel.getReasonType()) && !bookingReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))) {
                                                                                            continue;
                                                                                        }


                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.reason.name())) {
                                                                                            bookingReasonModel.setReason(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.reason.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.exchange_better_value.name())) {
                                                                                            bookingReasonModel.setExchangeBetterValue(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.exchange_better_value.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.other_reason.name())) {
                                                                                            bookingReasonModel.setOtherReason(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.other_reason.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name())) {
                                                                                            bookingReasonModel.setBookingCancelAmount(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                            bookingReasonModel.setCreatedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.updated_at.name())) {
                                                                                            bookingReasonModel.setUpdatedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.updated_at.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.deleted_at.name())) {
                                                                                            bookingReasonModel.setDeletedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.deleted_at.name()));
                                                                                        }

                                                                                        bookingReasonModelSet.add(bookingReasonModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Set only when the booking reasons array is
                                                                            // non-empty. The set may still be empty if every
                                                                            // reason was skipped.
                                                                            leadListingModel.setBookingReasonModelSet(bookingReasonModelSet);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // The delivery object is read a second time here,
                                                            // for its id and customer picture.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                JSONObject deliveryJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());
                                                                if (deliveryJson != null) {
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                        leadListingModel.setDeliveryId(deliveryJson.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.customer_pic.name())) {
                                                                        leadListingModel.setCustomerPic(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.customer_pic.name()));
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_lost_approver.name())) {
                                                                JSONArray leadLostApproverJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.lead_lost_approver.name());
                                                                if (leadLostApproverJsonArray != null && leadLostApproverJsonArray.length() > 0) {
                                                                    // With several lost-approval entries, the last one's
                                                                    // sender, recipient and validator name are kept.
                                                                    for (int j = 0; j < leadLostApproverJsonArray.length(); j++) {
                                                                        JSONObject leadLostApproverJsonObject = leadLostApproverJsonArray.getJSONObject(j);
                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.sent_to.name())) {
                                                                            leadListingModel.setLeadLostApproverSentTo(leadLostApproverJsonObject.getString(WebConstant.RES_LEAD_LISTING.sent_to.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.sent_from.name())) {
                                                                            leadListingModel.setLeadLostApproverSentFrom(leadLostApproverJsonObject.getString(WebConstant.RES_LEAD_LISTING.sent_from.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                            JSONObject receiverJSON = leadLostApproverJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                            if (receiverJSON != null) {
                                                                                // The name is the first name, plus a space and the
                                                                                // last name. For example "A" and "B" give "A B", and
                                                                                // only a last name gives " B".
                                                                                String validatorFullName = "";
                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                    validatorFullName = receiverJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name());
                                                                                }
                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                    validatorFullName = validatorFullName + " " + receiverJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name());
                                                                                }
                                                                                leadListingModel.setLpaValidatorName(validatorFullName);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.duplicate_lead_in_outlet.name())) {
                                                                leadListingModel.setDuplicateLeadInOutlet(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.duplicate_lead_in_outlet.name()));
                                                            }

                                                            // The lead is appended to the running list that
                                                            // holds every page loaded so far.
                                                            leadListingArrayList.add(leadListingModel);
                                                            Log.d("Response String", leadListingModel.getFirstName());
                                                        }
                                                    }

                                                    // The adapter is created on the first page that has
                                                    // data, then reused; the menu is handed over only at
                                                    // creation.
                                                    if (mAdapter == null) {

                                                        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType, mParam1);
                                                        leadListingRecycleView.setAdapter(mAdapter);

                                                        mAdapter.setMenu(menu);
                                                    }
                                                    // The adapter is emptied and then refilled from the
                                                    // full accumulated list. Appending only the new page
                                                    // after clear would drop earlier pages from view.
                                                    mAdapter.clear();
                                                    mAdapter.setSelectAll(selectAllCheckBox);
                                                    mAdapter.setFilterVisibilty(headerLayout);

                                                    // remove duplicates keeping the order
                                                    LinkedHashSet<LeadListingModel> hs = new LinkedHashSet<>();
                                                    // Duplicates are dropped using LeadListingModel's
                                                    // equals and hashCode, keeping the first
                                                    // occurrence's position, for example when the same
                                                    // page arrives twice.
                                                    hs.addAll(leadListingArrayList);
                                                    leadListingArrayList.clear();
                                                    leadListingArrayList.addAll(hs);
                                                    mAdapter.addAll(leadListingArrayList);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }

                                        // The current select-all state is applied to every loaded
                                        // lead, including the ones just added. This way newly
                                        // loaded rows match the checkbox.
                                        for (LeadListingModel leadListingModel : leadListingArrayList) {
                                            leadListingModel.setSelected(selectAllCheckBoxStatus);
                                        }
                                        mAdapter.notifyDataSetChanged();

                                        // The header is hidden while everything is selected and
                                        // shown otherwise.
                                        if (selectAllCheckBoxStatus)
                                            headerLayout.setVisibility(View.GONE);
                                        else
                                            headerLayout.setVisibility(View.VISIBLE);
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
                                            String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The lead master model is built from the whole
                                            // response, not from the data object read just above.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            Fragment step1LeadRegistrationFragment;
                                            if (!HelperFunction.checkStringEmpty(mParam1)) {
                                                step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                                ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                            } else {
                                                // The listing mode decides how the registration
                                                // screen opens: 7 opens it as lost, 18 as closed, 26
                                                // as lpa, and any other value as create lead.
                                                if (Integer.parseInt(mParam1) == 7) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam1);

                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else if (Integer.parseInt(mParam1) == 18) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else if (Integer.parseInt(mParam1) == 26) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else  {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case LEAD_EXPORT_LISTING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            HelperFunction.makeToast(getActivity(), "Export Successful");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case DOCUMENT_SEND:
                            try {
                                // This reply is a JSON array rather than an object. Each entry is
                                // checked on its own, so several entries with status 1 each load
                                // the dashboard and show the toast again.
                                JSONArray obj = new JSONArray(response.getResponseString());
                                if (obj != null) {
                                    for (int i = 0; i < obj.length(); i++) {
                                        JSONObject dataObj = obj.getJSONObject(i);
                                        if (dataObj != null) {
                                            String status = dataObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                            if (status != null) {
                                                if (status.equalsIgnoreCase("0")) {
                                                    if (obj != null && HelperFunction.hasJSON(dataObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                        String error = dataObj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                        HelperFunction.makeToast(getActivity(), error);
                                                    }
                                                } else if (status.equalsIgnoreCase("1")) {
                                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                                    HelperFunction.makeToast(getActivity(), "Document Shared Successfully");
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case GET_NOTIFICATIONS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The count is reset before parsing, so a reply without a
                                        // total leaves the badge unchanged rather than showing a
                                        // stale number.
                                        total = 0;
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                                total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                // The count is pushed both to this fragment's badge
                                                // and to the activity's.
                                                updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case TEST_DRIVE:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                String error = obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            // A successful test-drive save continues with
                                            // finalWebCall.
                                            finalWebCall();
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
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                String error = obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray array = obj.getJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject datajsonobj = array.getJSONObject(i);
                                                    if (datajsonobj != null) {
                                                        // The id is read but not kept; a successful create
                                                        // leaves this screen as it is.
                                                        datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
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
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                JSONObject dataJson = obj.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (dataJson != null) {
                                                    JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                            if (dataJsonObject != null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                // Only "test_drive" history entries go any further
                                                                // here; all other response types are skipped.
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (!dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        continue;
                                                                    }
                                                                    followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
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
                                                                // A test drive is added only when the entry has a
                                                                // positive lead id.
                                                                if (followupModel.getLeadId() > 0) {
                                                                    addTestDrive(followupModel);
                                                                }
                                                                // Processing stops after the first non-null
                                                                // test-drive entry, whether or not it was added.
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // An empty history array still calls addTestDrive,
                                                        // with null, so the test-drive flow continues with
                                                        // no previous entry.
                                                        addTestDrive(null);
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
                                    if (status != null && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                        JSONArray array = obj.getJSONArray("data");
                                        // The model map and list are rebuilt on every reply, so
                                        // options from an earlier load do not carry over.
                                        modelMap2 = new LinkedHashMap<>();

                                        modelArray2 = new ArrayList<>();
                                        // The prompt takes position 0, so each model's spinner
                                        // index is one more than its position in the data array.
                                        // For example, the third model is at index 3.
                                        modelArray2.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < array.length(); i++) {
                                            obj = array.getJSONObject(i);

                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                            // Keyed by product id. A repeated id overwrites the
                                            // map entry, but the name is still added to the
                                            // spinner list a second time.
                                            modelMap2.put(product_id, product_name);
                                            modelArray2.add(product_name);
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(adapter);
                                        // The car the lead used is preselected by name. Otherwise
                                        // the model of the lead's first product is preselected. If
                                        // several entries match, the last match is the one
                                        // selected.
                                        if (HelperFunction.checkStringEmpty(carUsed)) {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                // Uses the most recently parsed lead held in the
                                                // field, not necessarily the lead the user tapped.
                                                if (leadListingModel != null && leadListingModel.getProductModelArrayList().size() > 0) {
                                                    String model = leadListingModel.getProductModelArrayList().get(0).getModelName();
                                                    if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        case CREATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // A delivery created successfully is followed by sending
                                        // the thank-you note, whose reply is handled in the next
                                        // case.
                                        sendThankYouNote();
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            break;
                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The success message comes from a string resource,
                                        // whereas the error message is fixed text.
                                        HelperFunction.makeToast(getActivity(), getString(R.string.email_sent));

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

}
