/*
 * Lets the user mark a lead's booking as inactive by ticking one or more reason check boxes and
 * confirming with an OK button, while also showing a selectable list of users fetched from the
 * server. When the view is created, the fragment starts a lead-detail lookup and a user-list
 * request, passing itself as the listener; processResponse then routes each reply by its response
 * type. The lead ID comes from the serialized model's listing ID, or else from the first string
 * argument. That ID is placed in the status-change URL, so it must be set before OK triggers
 * changeLeadStatus. After a successful status change, the first follow-up state of the lead model
 * decides whether the app moves to the dashboard.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SMListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive through the WebHandlerListener callback processResponse, one call per
 * request, each tagged with the response type set when the request was built.
 */
public class InactiveBookingFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys for the two string factory arguments; the model factory stores its model under
     * the separate key "model".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the lead ID as a string when the fragment is built through the string factory; it is
     * read only when no model was supplied.
     */
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Starts as the model from the arguments and is replaced when a successful LEAD_DETAIL reply
     * arrives; the CHANGE_LEAD_STATUS handler reads its follow-ups.
     */
    private LeadMasterModel leadMasterModel;
    private View rootView;
    private Button okButton;
    /**
     * Set in onCreateView from the model or mParam1; if neither yields an ID it stays null and is
     * concatenated into the status-change URL as is.
     */
    private String leadID;
    private RecyclerView smListRecycleView;
    /**
     * Backing list shared by the adapter and the row click handler, so a clicked position indexes
     * straight into it.
     */
    private ArrayList<User> smArrayList;
    private SMListAdapter mAdapter;
    private LinearLayout reasonLayout;
    private CheckBox poorResponseFromCustomerCheckBox;
    private CheckBox customerConfusedCheckBox;
    private CheckBox financeProblemCheckBox;
    private CheckBox problemInFamilyCheckBox;
    private CheckBox evaluatingCompetitiorModelCheckBox;
    private CheckBox wantsMoreDiscountCheckBox;
    private CheckBox programPostponedCheckBox;
    private CheckBox otherCheckBox;
    private LinearLayout otherReasonLinearLayout;
    private EditText otherReasonValueEditText;

    public InactiveBookingFragment() {
        // Required empty public constructor
    }

    /**
     * The first argument is treated as a lead ID string by onCreateView, because this factory
     * supplies no model.
     */
    public static InactiveBookingFragment newInstance(String param1, String param2) {
        InactiveBookingFragment fragment = new InactiveBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves ARG_PARAM1 unset, so onCreate reads mParam1 as null and the lead ID must come from
     * the model's listing ID.
     */
    public static InactiveBookingFragment newInstance(LeadMasterModel leadMasterModels, String param2) {
        InactiveBookingFragment fragment = new InactiveBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModels);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor; every field
        // then stays null and onCreateView starts no lead lookup.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inactive_booking, container, false);
        // Must run before the lines below, which use the views that initView looks up.
        initView(rootView);
        smListRecycleView.setHasFixedSize(true);
        smListRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager layoutManager
                = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smListRecycleView.setLayoutManager(layoutManager);
        // The list starts empty and is filled later by the SM_LIST reply.
        smArrayList = new ArrayList<User>();
        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);

        // The model takes priority, and its ID is used only when it is above zero; for example, a
        // model whose listing ID is 0 triggers no lookup, and mParam1 is ignored in that case.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                    // Passes this fragment as the listener, so the lead details come back through
                    // processResponse.
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }

            }
        } else {
            if (HelperFunction.checkStringEmpty(mParam1)) {
                leadID = mParam1;
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        // On tap, the adapter's setSelected runs first, and only then is the item's isSelected
        // flag read to choose the row background; the tapped position is also kept as the
        // RecyclerView's tag.
        smListRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Selected
                            mAdapter.setSelected(position);
                            smListRecycleView.setTag(position);
                            LinearLayout list_row = (LinearLayout) view.findViewById(R.id.list_row);
                            if (smArrayList.get(position).isSelected()) {
                                list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
                            } else {
                                // A color value of 0 is fully transparent, which clears the
                                // highlight.
                                list_row.setBackgroundColor(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
        // Issued after the adapter is attached, so the SM_LIST handler has a list and view to
        // fill.
        getSMList();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no reason ticked, or with Other ticked and its text failing the check, no
                // request is sent and a toast asks for a reason instead.
                if (validateMandatory()) {
                    changeLeadStatus();
                } else {
                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.reason));
                }
            }
        });

        // The text is cleared on both transitions, so unticking Other discards any typed reason
        // and ticking it again starts with an empty field.
        otherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (otherCheckBox.isChecked()) {
                    otherReasonLinearLayout.setVisibility(View.VISIBLE);
                    otherReasonValueEditText.setText("");
                } else {
                    otherReasonLinearLayout.setVisibility(View.GONE);
                    otherReasonValueEditText.setText("");
                }

            }
        });


        return rootView;
    }

    /**
     * Binds every view field used by the listeners and by changeLeadStatus; reasonLayout is bound
     * here but not read elsewhere in this class.
     */
    private void initView(View rootView) {
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        poorResponseFromCustomerCheckBox = (CheckBox) rootView.findViewById(R.id.poorResponseFromCustomerCheckBox);
        customerConfusedCheckBox = (CheckBox) rootView.findViewById(R.id.customerConfusedCheckBox);
        financeProblemCheckBox = (CheckBox) rootView.findViewById(R.id.financeProblemCheckBox);
        problemInFamilyCheckBox = (CheckBox) rootView.findViewById(R.id.problemInFamilyCheckBox);
        evaluatingCompetitiorModelCheckBox = (CheckBox) rootView.findViewById(R.id.evaluatingCompetitiorModelCheckBox);
        wantsMoreDiscountCheckBox = (CheckBox) rootView.findViewById(R.id.wantsMoreDiscountCheckBox);
        programPostponedCheckBox = (CheckBox) rootView.findViewById(R.id.programPostponedCheckBox);
        otherCheckBox = (CheckBox) rootView.findViewById(R.id.otherCheckBox);
        smListRecycleView = (RecyclerView) rootView.findViewById(R.id.smListRecycleView);
        okButton = (Button) rootView.findViewById(R.id.okButton);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        otherReasonValueEditText = (EditText) rootView.findViewById(R.id.otherReasonValueEditText);

    }

    /**
     * Forwards the URI only while mListener is non-null; onDetach sets it back to null.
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

    /**
     * Builds a GET request for the user list whose "type" parameter depends on the current user's
     * type and link setting, and tags it SM_LIST so processResponse parses the reply.
     */
    private void getSMList() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/user/list");
            JSONObject params = new JSONObject();
            // Default value, overwritten below once the user type and link setting are known.
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            // Resulting mapping: an admin user sends admin; a sales manager whose link setting
            // equals the "yes" string sends admin; every other combination, including an empty
            // type or an empty link setting, sends sales_manager.
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(userType)) {
                if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())) {
                        String scSmLinking = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                        if (HelperFunction.checkStringEmpty(scSmLinking)) {
                            if (scSmLinking.equalsIgnoreCase(getString(R.string.yes))) {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            } else if (scSmLinking.equalsIgnoreCase(getString(R.string.no))) {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            } else {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }
                        } else {
                            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }
                    } else {
                        params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    }
                } else {
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                }

            } else {
                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            }
            request.setParams(params);
            // This tag is what selects the SM_LIST branch in processResponse.
            request.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);
            handler.execute(new YCRequest[]{request});
        } catch (Exception e) {
            // Any failure while building the request, for example a JSON put error, is only logged
            // and no request is sent.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Dispatches each reply by its response type; replies flagged as errors are dropped without
     * feedback.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Once the fragment is detached there is no activity for toasts, resource strings or
        // navigation, so late replies are ignored.
        if (getActivity() == null) {
            return;
        }
        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case LEAD_DETAIL:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            // optString with a null default means a reply without a status key
                            // falls through and does nothing.
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                // The status "error" shows the server's error text when present;
                                // the status "1" rebuilds the lead model from the whole response.
                                if (status.equalsIgnoreCase("error")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                    }

                                } else if (status.equalsIgnoreCase("1")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        // Replaces the model supplied in the arguments; the
                                        // CHANGE_LEAD_STATUS branch later reads this replacement.
                                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Parses the data array into User entries holding an ID and first and last
                    // names.
                    case SM_LIST:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            if (obj != null)
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                                    if (dataJsonArray != null
                                            && dataJsonArray.length() > 0) {
                                        // Entries are appended to the existing list rather than
                                        // replacing it, so a second SM_LIST reply adds its users
                                        // after the first ones.
                                        if (smArrayList == null) {
                                            smArrayList = new ArrayList<User>();
                                        }
                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                            if (dataJsonObject != null) {
                                                // Keys missing from an entry leave the matching User
                                                // field at its default value.
                                                User smData = new User();
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    smData.setId(dataJsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                    smData.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                    smData.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                smArrayList.add(smData);
                                            }
                                        }
                                        // Wraps the same list in a new adapter that replaces the
                                        // one set in onCreateView; the click handler reaches it
                                        // through the mAdapter field.
                                        mAdapter = new SMListAdapter(smArrayList, getActivity());
                                        smListRecycleView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The status "error" shows a generic toast; the status "1" may navigate away,
                    // depending on the lead's follow-up state.
                    case CHANGE_LEAD_STATUS:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    // Only the first follow-up is read, because the loop breaks
                                    // after one pass; with no model, no follow-ups, or a state
                                    // other than booked, success produces no toast and no
                                    // navigation.
                                    String leadState = "";
                                    if (leadMasterModel != null) {
                                        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                                        if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                                            for (FollowupModel followupModel : followupModelArrayList) {
                                                leadState = followupModel.getState();
                                                break;
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(leadState) && leadState.equalsIgnoreCase(getString(R.string.booked))) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.inactive_booking_created));
                                            // The host activity must be a MainActivity for this
                                            // cast to succeed.
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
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

    /**
     * Posts form pairs to the lead's change-status endpoint, with leadID in the path, and tags the
     * request CHANGE_LEAD_STATUS for processResponse.
     */
    public void changeLeadStatus() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.crm-portal.example/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Both values are resource strings converted to upper case before sending.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.inactive).toUpperCase()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_inactive.name(), getString(R.string.booking_inactive_key).toUpperCase()));
            // Reasons are collected in the fixed check-box order below, whatever order the boxes
            // were ticked in.
            ArrayList<String> reasons = new ArrayList<String>();
            if (poorResponseFromCustomerCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.poor_response_from_customer));
            }
            if (customerConfusedCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.customer_confused));
            }
            if (financeProblemCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.finance_problem));
            }
            if (problemInFamilyCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.problem_in_family));
            }
            if (evaluatingCompetitiorModelCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.evaluating_competitior_model));
            }
            if (wantsMoreDiscountCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.wants_more_discount));
            }
            if (programPostponedCheckBox.isChecked()) {
                reasons.add(getResources().getString(R.string.program_postponed));
            }
            if (otherCheckBox.isChecked()) {
                // The Other label is always sent as a reason, while the typed text is sent under
                // its own key only when it is non-empty after trimming.
                reasons.add(getResources().getString(R.string.others));
                if (HelperFunction.checkStringEmpty(otherReasonValueEditText.getText().toString().trim())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.other_inactive_reason.name(), otherReasonValueEditText.getText().toString().trim()));
                }
            }

            if (reasons != null) {
                TextUtils.join(", ", reasons);
                // Each reason becomes a repeated booking_inactive_reason[] pair; for example,
                // Finance plus Other with the text "moved" sends two reason pairs plus
                // other_inactive_reason=moved.
                for (String reason : reasons) {
                    nameValuePairs.add(new BasicNameValuePair("booking_inactive_reason[]", reason));
                }
            }

            // This request carries name-value pairs, unlike getSMList, which sets JSON params.
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Returns true when at least one box is ticked, except that a ticked Other box whose text
     * fails checkEditTextField returns false immediately; for example, Finance plus Other with
     * blank text returns false.
     */
    private boolean validateMandatory() {
        boolean reason = false;
        int reasonCount = 0;
        if (poorResponseFromCustomerCheckBox.isChecked()) {
            reasonCount++;
        }
        if (customerConfusedCheckBox.isChecked()) {
            reasonCount++;
        }
        if (financeProblemCheckBox.isChecked()) {
            reasonCount++;
        }
        if (problemInFamilyCheckBox.isChecked()) {
            reasonCount++;
        }
        if (evaluatingCompetitiorModelCheckBox.isChecked()) {
            reasonCount++;
        }
        if (wantsMoreDiscountCheckBox.isChecked()) {
            reasonCount++;
        }
        if (programPostponedCheckBox.isChecked()) {
            reasonCount++;
        }

        if (otherCheckBox.isChecked()) {
            reasonCount++;
            if (!HelperFunction.checkEditTextField(otherReasonValueEditText.getText().toString().trim(), otherReasonValueEditText, getString(R.string.enter_reason))) {
                return reason;
            }
        }

        if (reasonCount > 0) {
            reason = true;
        }
        return reason;
    }


    /**
     * Clears the interaction listener so onButtonPressed stops forwarding once the fragment leaves
     * its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback a host can implement to receive URIs forwarded by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
