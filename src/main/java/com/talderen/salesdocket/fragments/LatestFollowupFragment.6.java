package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.CallFollowUpListAdapter;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.CallRecordingModel;
import com.talderen.salesdocket.model.FollowupCreatedByModel;
import com.talderen.salesdocket.model.FollowupDocumentModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    /**
     * Public constant holding the literal "product". It is not read anywhere in this class.
     */
    public static final String VARIANT = "product";

    private TextView leadSCNameTextView;
    private TextView followupTypeTextView;

    private RadioButton spokeToCustomerRadioButton;
    private RadioButton busyRadioButton;
    private RadioButton switchedOffRadioButton;
    private RadioButton incorrectNoRadioButton;
    private RadioButton outOfNetworkRadioButton;
    private RadioButton lostRadioButton;
    private RadioButton closedRadioButton;
    private RadioButton activeRadioButton;

    private RadioButton validateActiveRadioButton;
    private RadioButton validateLostRadioButton;
    private RadioButton validateLaterRadioButton;

    private RadioButton callLaterRadioButton;
    private RadioButton closeRadioButton;

    private LinearLayout callFollowupLayout;
    private LinearLayout incorrectNoLayout;
    private LinearLayout competitorLayout;
    private LinearLayout closedOtherLayout;
    private LinearLayout pictureLayout;
    private LinearLayout leadStateLayout;
    private LinearLayout scheduleLayout;
    private LinearLayout testDriveLayout;
    private LinearLayout nextfollowupLayout;
    private LinearLayout closedReasonLayout;
    private LinearLayout lostLayout;
    private LinearLayout activeCustomerCommentLayout;
    private LinearLayout codealerLayout;

    private LinearLayout visitDetailLayout;
    private LinearLayout actionButtonLayout;
    private LinearLayout newFollowupLayout;
    private LinearLayout leadstatusLayout;

    private LinearLayout homeVisitFollowupLayout;
    private LinearLayout showroomVisitFollowupLayout;
    private LinearLayout showroomNotDoneLayout;


    private Spinner brandSpinner;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;

    private Spinner carUsedTestDriveSpinner;

    private Spinner variantSpinner;
    private Button showroomDoneButton;
    private Button showroomNotDoneButton;
    private Button callImageButton;
    private Button callAlreadySpokeButton;
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray2;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    private int leadID;
    LeadMasterModel leadMasterModel;
    private String checkDialog;
    private String carUsed;
    private LinearLayout notDoneHVLayout;
    private LinearLayout svNotDoneLayout;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    private RecyclerView callFollowupRecycleView;
    private int followupStatus = 1;
    private int status = 1;
    private int total = 0;

    @Override
    public void processResponse(YCResponse response) {
        // Responses flagged as errors are dropped without any user feedback, whatever their type.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        // The list is replaced before the status check, so an error status or
                        // missing data leaves an empty list. The adapter is only rebuilt when the
                        // data array is non-empty, so the view keeps showing the old adapter's
                        // list in that case.
                        callfollowupArrayList = new ArrayList<>();
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (obj2 != null && HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONArray dataJsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                            // This clear is redundant with the fresh list above
                                            // but keeps the list empty before appending even if
                                            // the list is reused.
                                            callfollowupArrayList.clear();
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                                                FollowupModel callfollowupModel = new FollowupModel();
                                                ArrayList<FollowupDocumentModel> arrayListfollowupDocument = new ArrayList<>();
                                                ArrayList<FollowupCreatedByModel> arrayListfollowupCreatedBy = new ArrayList<>();
                                                FollowupCreatedByModel followupCreatedBYModel = new FollowupCreatedByModel();
                                                ArrayList<LeadListingModel> leadListingArrayList = new ArrayList<>();
                                                LeadListingModel leadListingModel = new LeadListingModel();
                                                ArrayList<FollowupWorkflowModel> workflowArrayList = new ArrayList<>();
                                                FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();

                                                // A null entry still adds an empty FollowupModel to
                                                // the list, with null nested lists, because the add
                                                // below sits outside this check.
                                                if (dataJsonObject != null) {

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                        callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                        // Test drive entries are left out of the followup
                                                        // list and handled only by the second pass below.
                                                        // The response type is read twice for kept entries.
                                                        // The second read sets the same value again.
                                                        if (callfollowupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                            continue;
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                        callfollowupModel.setId(dataJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                        callfollowupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                        callfollowupModel.setWorkflowId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                        callfollowupModel.setResponse(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                        callfollowupModel.setLeadStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                        callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                        callfollowupModel.setCreatedBy(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                        callfollowupModel.setWhen(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                        callfollowupModel.setWhom(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                        callfollowupModel.setStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                        callfollowupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                        callfollowupModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                        callfollowupModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                        JSONArray documentsJson = dataJsonObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());
                                                        if (documentsJson != null && documentsJson.length() > 0) {
                                                            for (int j = 0; j < documentsJson.length(); j++) {
                                                                JSONObject document = documentsJson.getJSONObject(j);
                                                                FollowupDocumentModel followupDocumentModel = new FollowupDocumentModel();
                                                                if (document != null) {
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                        followupDocumentModel.setId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name())) {
                                                                        followupDocumentModel.setLeadhistoryId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_name.name())) {
                                                                        followupDocumentModel.setDocumentName(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_type.name())) {
                                                                        followupDocumentModel.setDocumentType(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                        followupDocumentModel.setCreatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                        followupDocumentModel.setUpdatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                    }
                                                                }
                                                                // A null document still adds an empty
                                                                // FollowupDocumentModel, so the document count
                                                                // always equals the array length.
                                                                arrayListfollowupDocument.add(followupDocumentModel);
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                        JSONObject createdbyJson = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());
                                                        if (createdbyJson != null) {

                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                followupCreatedBYModel.setId(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.first_name.name())) {
                                                                followupCreatedBYModel.setFirstName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));
                                                                // The name label is overwritten by each entry's
                                                                // creator, so after the loop it shows the creator of
                                                                // the last kept entry that has a first name. A last
                                                                // name is appended to whatever the label already
                                                                // holds, which can be a previous entry's first name
                                                                // if the current entry has no first name.
                                                                leadSCNameTextView.setText(StringUtils.capitalize(followupCreatedBYModel.getFirstName().trim()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.last_name.name())) {
                                                                followupCreatedBYModel.setLastName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));
                                                                // The current label text is trimmed and one space is
                                                                // inserted before the capitalized last name. For
                                                                // example, "ravi" and "kumar" become "Ravi Kumar".
                                                                leadSCNameTextView.setText(leadSCNameTextView.getText().toString().trim() + " " + StringUtils.capitalize(followupCreatedBYModel.getLastName().trim()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.type.name())) {
                                                                followupCreatedBYModel.setType(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.dob.name())) {
                                                                followupCreatedBYModel.setDob(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                followupCreatedBYModel.setStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.username.name())) {
                                                                followupCreatedBYModel.setUsername(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.employeeid.name())) {
                                                                followupCreatedBYModel.setEmployeeid(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.gender.name())) {
                                                                followupCreatedBYModel.setGender(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.organization.name())) {
                                                                followupCreatedBYModel.setOrganization(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.reportsto.name())) {
                                                                followupCreatedBYModel.setReportsto(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.add_id.name())) {
                                                                followupCreatedBYModel.setAddId(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name())) {
                                                                followupCreatedBYModel.setAppIdStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                followupCreatedBYModel.setUpdatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                followupCreatedBYModel.setCreatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                            }
                                                            arrayListfollowupCreatedBy.add(followupCreatedBYModel);

                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                        JSONObject leadJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());
                                                        if (leadJsonObject != null) {


                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                leadListingModel.setId(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                leadListingModel.setLeadSource(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                leadListingModel.setSalutation(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                leadListingModel.setFirstName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                leadListingModel.setLastName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.locality_id.name())) {
                                                                leadListingModel.setLocalityID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.addressid.name())) {
                                                                leadListingModel.setAddressID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                leadListingModel.setCustomerType(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.corporate_name.name())) {
                                                                leadListingModel.setCorporateName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                leadListingModel.setProfession(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                leadListingModel.setPurchaseMode(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name())) {
                                                                leadListingModel.setOldVehicleID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name())) {
                                                                leadListingModel.setOldVehicleMakeYear(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                leadListingModel.setGender(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                leadListingModel.setDob(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.anniversary.name())) {
                                                                leadListingModel.setAnniversary(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.organizationid.name())) {
                                                                leadListingModel.setOrganizationID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                leadListingModel.setIsExchange(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                leadListingModel.setIsExistingVehicle(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                leadListingModel.setIsTestDriveGiven(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                leadListingModel.setLeadStatus(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.reactivated.name())) {
                                                                leadListingModel.setIsReactivated(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_by.name())) {
                                                                leadListingModel.setCreatedBy(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                leadListingModel.setCreatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                leadListingModel.setUpdatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                            }

                                                            leadListingArrayList.add(leadListingModel);

                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                        JSONObject workflowJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());
                                                        if (workflowJsonObject != null) {
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                workflowModel.setId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                workflowModel.setWorkflowId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action.name())) {
                                                                workflowModel.setAction(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action_type.name())) {
                                                                workflowModel.setAction_type(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.due_date.name())) {
                                                                workflowModel.setDue_date(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.comments.name())) {
                                                                workflowModel.setComments(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                workflowModel.setStatus(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.actor.name())) {
                                                                workflowModel.setActor(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.creator.name())) {
                                                                workflowModel.setCreator(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                workflowModel.setCreatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                workflowModel.setUpdatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                            }

                                                            workflowArrayList.add(workflowModel);

                                                        }
                                                    }

                                                    // Each nested object is wrapped in a list of at most
                                                    // one element. The list is empty when the key is
                                                    // missing, so adapter code can check for emptiness
                                                    // rather than null for non-null entries.
                                                    callfollowupModel.setDocuments(arrayListfollowupDocument);
                                                    callfollowupModel.setWorkflow(workflowArrayList);
                                                    callfollowupModel.setCreatedby(arrayListfollowupCreatedBy);
                                                    callfollowupModel.setLead(leadListingArrayList);
                                                }
                                                callfollowupArrayList.add(callfollowupModel);
                                            }


                                            // A new adapter is created on every history response,
                                            // so the recording branch must notify this current
                                            // adapter instance through mAdapter.
                                            mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
                                            callFollowupRecycleView.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                            // The first non-null entry that is not skipped fills the test drive form
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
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

                                                    // This assumes leadMasterModel is already set by a
                                                    // LEAD_DETAIL response. If history arrives first,
                                                    // this call throws a NullPointerException, which is
                                                    // not a JSONException and is not caught here.
                                                    leadMasterModel.setTestDriveModel(followupModel);
                                                    initTestDriveValue(followupModel);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse failure the list is still made visible, so whatever adapter
                        // was set before stays on screen.
                        Log.e(getClass().getName(), e.getMessage(), e);
                        callFollowupRecycleView.setVisibility(View.VISIBLE);
                    }
                    // The call recording request is sent after every lead history response,
                    // including error statuses and parse failures, because it sits outside the try
                    // block. Recordings are only merged into rows that this branch has just built.
                    getCallRecording("", String.valueOf(leadID), "");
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
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The lead model is built from the whole response through the
                                    // helper. The data object is only fetched to make sure the key
                                    // holds an object. If it does not, a JSONException is thrown
                                    // before the model is replaced.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    // initValue must run before check(), because check() reads the
                                    // state that initValue fills in.
                                    initValue();

                                    check();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // After a lead history is created, the next request depends on
                                // which followup layout is visible and which radio buttons are
                                // checked. Only the first matching branch runs, so branch order
                                // decides precedence.
                                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                        //Create New followup
                                        createFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                                        redirectTo(checkDialog, "15");
                                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                        createValidateCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && validateLostRadioButton.isChecked()) {
                                        createValidateCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && validateLaterRadioButton.isChecked()) {
                                        //Schedule call followup
                                        createValidateLaterCallFollowup();
                                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                        redirectTo(checkDialog, "15");
                                    } else if (busyRadioButton.isChecked()) {

                                        // Close takes effect only while the incorrect-number
                                        // layout is visible. If close stays checked while that
                                        // layout is hidden, a followup is created instead.
                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (switchedOffRadioButton.isChecked()) {
                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (incorrectNoRadioButton.isChecked()) {

                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }

                                    } else if (outOfNetworkRadioButton.isChecked()) {

                                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else {
                                            createFollowup();
                                        }
                                    }
                                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                    // A followupStatus above 1 means a call followup has already
                                    // been scheduled from the visit flow. The screen then switches
                                    // to the call layout and creates a home-visit call followup
                                    // instead of acting on the radio buttons.
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {
                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "16");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "16");
                                        }
                                    } else if (followupStatus > 1) {
                                        homeVisitFollowupLayout.setVisibility(View.GONE);
                                        callFollowupLayout.setVisibility(View.VISIBLE);
                                        actionButtonLayout.setVisibility(View.GONE);
                                        createCallFollowupHV();
                                    }
                                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {

                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        } else if (callLaterRadioButton.isChecked()) {
                                            createFollowup();
                                        }
                                    }
                                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                    if (followupStatus == 1) {
                                        if (activeRadioButton.isChecked()) {
                                            createFollowup();
                                        } else if (lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "17");
                                        } else if (closedRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "17");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "FollowUp Created");
                                // This needs the lead detail to have loaded, because
                                // leadMasterModel and its listing model are dereferenced without a
                                // null check. A followup type that is empty or not one of the
                                // listed cases leaves the screen with only the toast.
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    // The followup type is lowercased before matching, so the
                                    // server's capitalisation does not matter. The cases compare
                                    // against lowercase literals containing spaces.
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "home visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    //Test Drive Action
                                                    sendTestDriveData();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        // The tag on svNotDoneLayout is a Boolean set to
                                                        // false by the CALL_FOLLOWUP_HV response. False
                                                        // sends the user back to a listing, while true or no
                                                        // tag goes on to submit test drive data. The cast
                                                        // assumes nothing but a Boolean is ever stored in
                                                        // this tag.
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }

                                                    }

                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }


                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        if (svNotDoneLayout.getTag() != null) {
                                                            if (!((boolean) svNotDoneLayout.getTag())) {
                                                                redirectTo(checkDialog, "15");
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else {
                                                            sendTestDriveData();
                                                        }
                                                    }

                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    // For out-of-network there is no test drive step.
                                                    // Close with the incorrect-number layout visible
                                                    // marks the lead lost through wrongNumberLeadLost,
                                                    // and any other choice redirects.
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "dealer visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "call":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    redirectTo(checkDialog, "15");
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        wrongNumberLeadLost();
                                                    } else {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        redirectTo(checkDialog, "15");
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        // For this followup type the radio state is ignored, and
                                        // the listing with filter "26" is always opened. The cast
                                        // assumes the host activity is MainActivity.
                                        case "lpa_call":
                                            LeadListingFragment leadListingFragment2 = LeadListingFragment.newInstance("26", "");
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment2, null, LeadListingFragment.class.getName());
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case MODEL:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // The brand list starts with a prompt entry at index 0, so spinner
                                // position i maps to array element i-1. For example, picking
                                // position 2 means the second brand.
                                JSONArray array = obj.getJSONArray("data");
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();
                                modelArray.add(getResources().getString(R.string.prompt_brand));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                    String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                    // modelMap is keyed by id, and insertion order is kept by
                                    // LinkedHashMap. A duplicate id overwrites the name in the
                                    // map, but both names still appear in the spinner list, so
                                    // list positions and map order can differ.
                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                brandSpinner.setAdapter(adapter);
                                // Both brand spinners share one adapter, so they always show the
                                // same items.
                                brandIdSpinner.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case VARIANT:
                    // The getActivity checks guard against responses that arrive after the
                    // fragment has detached, because building adapters and reading resources need
                    // a context.
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray array = obj.getJSONArray("data");
                                    variantMap = new LinkedHashMap<>();
                                    variantArray = new ArrayList<>();
                                    // The variant list is prompted with the model prompt string,
                                    // so index 0 is never a real variant.
                                    variantArray.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.getJSONObject(i);
                                        String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String variant = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        variantMap.put(variant_id, variant);
                                        variantArray.add(variant);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    variantSpinner.setAdapter(adapter);
                                    modelIdSpinner.setAdapter(adapter);
                                    if (leadMasterModel != null) {
                                        // Only the first product's variant name is matched. If
                                        // several entries equal it, the last match is selected. A
                                        // null variant name never matches, so index 0 stays
                                        // selected.
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(i).equals(variant)) {
                                                    variantSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(i).equals(variant)) {
                                                    modelIdSpinner.setSelection(i);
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
                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                // The data value is fetched only to require it to be an array. If
                                // it is not, a JSONException skips the toast and the next step.
                                obj.getJSONArray("data");
                                HelperFunction.makeToast(getActivity(), "Data Saved");
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "call":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                                                    //Follow up Creation
                                                    createFollowup();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                }

                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }
                                            break;
                                        case "home visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    sendTestDriveData();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && validateActiveRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "26");
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        sendTestDriveData();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {
                                                        //TestDrive Action
                                                        sendTestDriveData();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        case "dealer visit":
                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                                    //Follow up Creation
                                                    createFollowup();
                                                } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {

                                                    createLeadHistory();
                                                } else if (busyRadioButton.isChecked()) {
                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (switchedOffRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (incorrectNoRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        createFollowup();
                                                    }
                                                } else if (outOfNetworkRadioButton.isChecked()) {

                                                    if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                        createLeadHistory();
                                                    } else {
                                                        //Follow up Creation
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                } else if (followupStatus > 1) {
                                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                                    callFollowupLayout.setVisibility(View.VISIBLE);
                                                    actionButtonLayout.setVisibility(View.GONE);
                                                    createCallFollowupHV();
                                                }
                                            } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (callLaterRadioButton.isChecked()) {
                                                        createFollowup();
                                                    }
                                                }
                                            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                if (followupStatus == 1) {
                                                    if (activeRadioButton.isChecked()) {

                                                        //Follow up Creation
                                                        createFollowup();
                                                    } else if (lostRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    } else if (closedRadioButton.isChecked()) {

                                                        createLeadHistory();
                                                    }
                                                }
                                            }

                                            break;
                                        case "lpa_call":

                                            if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                                                // Lost and validate-lost both close the lead through
                                                // a lead history entry. Every other choice does
                                                // nothing after the status change.
                                                if (spokeToCustomerRadioButton.isChecked() && (lostRadioButton.isChecked() || validateLostRadioButton.isChecked())) {
                                                    createLeadHistory();

                                                }
                                            }
                                            break;
                                    }
                                }

                            }
                        }


                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                // followupStatus is set to 2 here, which makes later visit-layout
                                // branches take the call-followup path instead of the radio-button
                                // actions.
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        // The new followup's id is stored in the call-later
                                        // button's tag as an Integer, for later requests to refer
                                        // back to this followup.
                                        callLaterRadioButton.setTag(dataJsonObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                    }
                                }
                                nextfollowupLayout.setVisibility(View.GONE);
                                scheduleLayout.setVisibility(View.GONE);
                                lostLayout.setVisibility(View.GONE);
                                closedReasonLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.VISIBLE);
                                showroomDoneButton.setClickable(false);
                                showroomDoneButton.setEnabled(false);
                                showroomNotDoneButton.setClickable(false);
                                showroomNotDoneButton.setEnabled(false);
                                visitDetailLayout.setVisibility(View.GONE);
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                leadstatusLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                nextfollowupLayout.setVisibility(View.GONE);
                                newFollowupLayout.setVisibility(View.GONE);
                                leadStateLayout.setVisibility(View.GONE);
                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                competitorLayout.setVisibility(View.GONE);
                                closedOtherLayout.setVisibility(View.GONE);
                                codealerLayout.setVisibility(View.GONE);
                                followupTypeTextView.setText(getString(R.string.call));
                                testDriveLayout.setVisibility(View.GONE);
                                // This must be set before populateCallFollowUp, which may read it.
                                followupStatus = 2;
                                populateCallFollowUp();
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                showroomNotDoneLayout.setVerticalGravity(Gravity.NO_GRAVITY);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_VALIDATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");


                                showroomNotDoneLayout.setVisibility(View.VISIBLE);


                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        // Redirection happens only when both validate-later and
                                        // lost are checked. Otherwise the user stays on the screen
                                        // after the toast.
                                        if (validateLaterRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                            redirectTo(checkDialog, "15");
                                        }

                                    }
                                }


                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case SV_NOT_DONE:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {
                                // Once the showroom-visit not-done entry is saved, a call followup
                                // is created next. Its response then reshapes the layout.
                                createCallFollowup();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case EDIT_CALL_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Followup updated");
                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                    switch (leadListingModel.getFollowupType().toLowerCase()) {
                                        case "home visit":
                                            redirectTo(checkDialog, "16");

                                            break;
                                        case "dealer visit":
                                            redirectTo(checkDialog, "17");

                                            break;
                                        case "call":
                                            redirectTo(checkDialog, "15");

                                            break;
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_FOLLOWUP_HV:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        callLaterRadioButton.setTag(dataJsonObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                    }
                                }
                                followupTypeTextView.setText(getString(R.string.call));
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                notDoneHVLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                // The home-visit call followup resets followupStatus to 1, unlike
                                // CALL_FOLLOWUP, which sets 2. The false tag below makes the next
                                // created followup redirect instead of submitting test drive data.
                                followupStatus = 1;
                                populateCallFollowUp();
                                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                // This flag is read by the CREATE_FOLLOWUP home visit branch.
                                svNotDoneLayout.setTag(false);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case MODEL2:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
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
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    carUsedTestDriveSpinner.setAdapter(adapter);
                                    // A remembered car-used value takes priority for preselection,
                                    // matched case-insensitively. Otherwise the first product's
                                    // model name is used. The fallback dereferences
                                    // leadMasterModel without a null check.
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

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case TEST_DRIVE:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                // Status "0" carries an error message, and status "1" redirects by
                                // followup type. Any other status is silently ignored.
                                if (status.equalsIgnoreCase("0")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                                        switch (leadListingModel.getFollowupType().toLowerCase()) {
                                            case "home visit":
                                                redirectTo(checkDialog, "16");
                                                break;
                                            case "dealer visit":
                                                redirectTo(checkDialog, "17");
                                                break;
                                            case "call":
                                                redirectTo(checkDialog, "15");
                                                break;
                                        }
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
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
                                // The counter is reset to 0 before parsing. If total is missing,
                                // nothing is pushed to the activity, so the badge keeps its
                                // previous value.
                                total = 0;
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                        total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                        if (getActivity() != null) {
                                            ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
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
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;
                case GET_CALL_RECORDING:
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                        if (obj2 != null && HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONArray jsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                // Recordings are parsed only once lead detail has
                                                // loaded, because they are stored on
                                                // leadMasterModel.
                                                if (leadMasterModel != null) {
                                                    ArrayList<CallRecordingModel> callRecordingModelArrayList = new ArrayList<>();
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        if (jsonObject != null) {
                                                            CallRecordingModel callRecordingModel = new CallRecordingModel();
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.id.name())) {
                                                                callRecordingModel.setId(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name())) {
                                                                callRecordingModel.setOrganizationID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.mobile.name())) {
                                                                callRecordingModel.setMobileNumber(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.mobile.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name())) {
                                                                callRecordingModel.setLeadID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name())) {
                                                                callRecordingModel.setWorkflowActionID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name())) {
                                                                callRecordingModel.setRecordingFileURL(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.created_at.name())) {
                                                                callRecordingModel.setCreatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.created_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name())) {
                                                                callRecordingModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name())) {
                                                                callRecordingModel.setDeletedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name()));
                                                            }
                                                            callRecordingModelArrayList.add(callRecordingModel);
                                                        }
                                                    }
                                                    leadMasterModel.setCallRecordingArrayList(callRecordingModelArrayList);


                                                    // This walks the list built by the LEAD_HISTORY
                                                    // branch. The history response triggers the
                                                    // recording request, so the list normally already
                                                    // holds the rows the recordings attach to. If
                                                    // recordings arrive first, the list is empty and
                                                    // nothing is attached.
                                                    for (FollowupModel followupModel1 : callfollowupArrayList) {
                                                        if (followupModel1 != null) {
                                                            for (CallRecordingModel callRecordingModel1 : callRecordingModelArrayList) {
                                                                // Recordings are matched to followups by workflow
                                                                // action id against the followup's workflow id, so a
                                                                // followup with no matching recording keeps whatever
                                                                // recording it had. When several recordings share
                                                                // one id, the last one in the response wins because
                                                                // the loop keeps overwriting.
                                                                if (callRecordingModel1.getWorkflowActionID() == followupModel1.getWorkflowId()) {
                                                                    followupModel1.setCallRecordingModel(callRecordingModel1);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // mAdapter is null until the first non-empty history
                                                    // response. Without that response, the recordings
                                                    // are stored but nothing is redrawn.
                                                    if (mAdapter != null)
                                                        mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                            callFollowupRecycleView.setVisibility(View.VISIBLE);
                        }

                    }
                    // The list becomes visible after every recording response, whatever its status
                    // and whether or not the fragment is attached.
                    callFollowupRecycleView.setVisibility(View.VISIBLE);

                    break;
                case REGISTER_LPA:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("success")) {
                                // The status variable is reused to hold the message. The listing
                                // opens only when the message exactly matches the success string
                                // resource, ignoring case.
                                status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.message.name(), null);
                                if (HelperFunction.checkStringEmpty(status)) {
                                    if (status.equalsIgnoreCase(getString(R.string.success_lpa_register))) {
                                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance("26", "");
                                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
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
    }

}
