/*
 * Shows a pageable list of users of the "Sales Consultant" type and transfers the current lead to
 * the one the user taps. onCreateView works out the lead id, asks for the lead's details and
 * requests the first page of users. Every reply arrives in processResponse, which branches on the
 * response type. The transfer button sends the lead straight to a PATCH request, or, for leads in
 * the Epr or Registered state, first posts a lead history entry, then a call followup, and sends
 * the transfer only after each step replies with status 1. The shared params field carries the
 * next page's URL from a list reply to the scroll listener.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SMListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.EndlessRecyclerViewScrollListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each web request names this fragment as its listener, so processResponse must tell the replies
 * apart by the response type set on each request.
 */
public class SalesCounsultantFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static int selectedItem = 0;
    /**
     * Sent as the type filter on every user list request.
     */
    private String CONSTANT_TYPE = "Sales Consultant";
    private String mParam1;
    private String mParam2;
    private RecyclerView counsultantRecycleView;
    private SMListAdapter mAdapter;
    private TextView salesConsultantTextView;
    private Button transferLeadButton;
    /**
     * Set from the arguments, then replaced when the lead details reply is parsed; the transfer
     * button reads the lead state from it.
     */
    LeadMasterModel leadMasterModel;

    private OnFragmentInteractionListener mListener;
    /**
     * Backing list shared with mAdapter; the position stored in the recycler view tag indexes into
     * it.
     */
    private ArrayList<User> counsultantArrayList;

    private View rootView;
    /**
     * Stays 0 when no id is found; it goes into the path of the history, followup and transfer
     * URLs.
     */
    private int leadID = 0;
    /**
     * Shared body for user list requests: it holds type and return_all, and also holds the
     * next-page URL under the page key between a list reply and the following load-more.
     */
    private JSONObject params;

    public SalesCounsultantFragment() {
        // Required empty public constructor
    }

    /**
     * Stores two strings; onCreateView treats the first as a lead id when no model is given.
     */
    public static SalesCounsultantFragment newInstance(String param1, String param2) {
        SalesCounsultantFragment fragment = new SalesCounsultantFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead as a Serializable under "model"; onCreate reads it back, and mParam1 and
     * mParam2 stay null.
     */
    public static SalesCounsultantFragment newInstance(LeadMasterModel leadMasterModel) {
        SalesCounsultantFragment fragment = new SalesCounsultantFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads whichever arguments newInstance stored; a key that was not stored comes back as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sales_counsultant, container, false);
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The lead id comes from the model's listing id when it is positive, otherwise from
        // mParam1. Each path that sets an id also requests the lead details, and that reply
        // refreshes leadMasterModel. For example, with no model and mParam1 "57", leadID becomes
        // 57 and details are requested for "57".
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                this.leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
                this.leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            this.leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // Starts empty, so the first getSCList call has no page key and uses the base user list
        // URL.
        params = new JSONObject();
        LogUtils.LOGI("LeadID", String.valueOf(leadID));
        counsultantRecycleView.setHasFixedSize(true);
        counsultantRecycleView.setNestedScrollingEnabled(true);
        // The same layout manager is also handed to the endless scroll listener below.
        final MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        counsultantRecycleView.setLayoutManager(mLayoutManager);
        // The adapter renders this list instance; processResponse appends to it and then notifies
        // the adapter.
        counsultantArrayList = new ArrayList<>();
        mAdapter = new SMListAdapter(counsultantArrayList, getActivity());
        counsultantRecycleView.setAdapter(mAdapter);

        // The recycler view tag holds the selected position (Integer); the next-page data is kept in params
        transferLeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap must have stored a position first; otherwise the user is asked to pick a
                // consultant and nothing is sent.
                if (counsultantRecycleView.getTag() != null && counsultantRecycleView.getTag() instanceof Integer) {
                    // If the lead, its listing or its state is missing, nothing is sent and no
                    // message is shown.
                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())) {
                        // Epr and Registered leads go through the history, followup and transfer
                        // chain that processResponse drives; any other state is transferred at
                        // once.
                        if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("Epr") || leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("Registered")) {
                            createLeadHistory();
                        } else {
                            sendLeadTransfer();

                        }
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), getString(R.string.select_sc));
                }

            }
        });
        // The selection is kept in two places: the adapter highlights the position and the tag
        // holds it for the transfer button. If setSelected throws, the exception is only printed
        // and the tag keeps the previous position.
        counsultantRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            mAdapter.setSelected(position);
                            counsultantRecycleView.setTag(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
        );
        // The listener passes a page number along, but getSCList uses only the URL stored in
        // params.
        counsultantRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (SalesCounsultantFragment.this.params != null) {
                    JSONObject params = SalesCounsultantFragment.this.params;
                    // Load more is requested only while params holds next-page data with a page
                    // key.
                    if (params != null && params.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {

                        customLoadMoreDataFromApi(page, params);
                    }
                }

            }
        });
        // Requests the first page; its reply fills the list and may store the next page's URL.
        getSCList(params);


        return rootView;

    }

    /**
     * Sends the transfer as a POST to the lead's URL with _method set to PATCH. For example,
     * leadID 42 posts to the lead/42 path with assigned_to set to the id of the tapped user. The
     * LEAD_TRANSFER reply is handled in processResponse, and any exception here, including a bad
     * position, is only logged.
     */
    private void sendLeadTransfer() {
        if (leadMasterModel != null) {
            try {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                String URL1 = "https://api.crm-host.example/lead/" + leadID;
                request.setUrl(URL1);


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The cast assumes the tag is an Integer. The click handler checks this before
                // calling here.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_LEAD_TRANSFER.assigned_to.name(), String.valueOf(counsultantArrayList.get((int) counsultantRecycleView.getTag()).getId())));
                // Carries the PATCH verb as a form field, while the request itself goes out with
                // the POSTTEST method.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                // Requires leadMasterModel to have a listing model; the transfer button checks
                // this before the direct call.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.LEAD_TRANSFER);
                handler.execute(request);


            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

    /**
     * Posts a call followup that is due now, for the current user. It runs only after a lead
     * history reply with status 1, and its own reply with status 1 and a data id triggers
     * sendLeadTransfer.
     */
    private void createCallFollowup() {
        String actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        // When the stored user id is -1, a fixed actor id is used instead.
        if (actorID == null || actorID.equalsIgnoreCase("-1"))

        {
            actorID = "30";
        }
        try {
            Calendar callFollowupTime = Calendar.getInstance();
            // The due date is the current local time, formatted as yyyy-MM-dd HH:mm:ss.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL1 = "https://api.crm-host.example/followup/" + leadID + "/create";
            request.setUrl(URL1);
            // The action text comes from a string resource, not from a constant.
            String action = getString(R.string.call);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Must run after rootView is inflated and before onCreateView configures these views.
     */
    private void initView() {
        counsultantRecycleView = (RecyclerView) rootView.findViewById(R.id.counsultantRecycleView);
        transferLeadButton = (Button) rootView.findViewById(R.id.transferLeadButton);


    }

    /**
     * Forwards the uri only while mListener is set; onDetach clears it.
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
     * Drops the listener so that no callback reaches a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Handles every reply from a request sent with this fragment as listener. Replies flagged as
     * errors are dropped without a message. In the JSON bodies, a status of "error" shows the
     * server's error text as a toast, and "1" means success.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        // A missing status leaves the lead model unchanged.
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The whole reply is parsed into a new lead model, so the
                                    // transfer button sees the lead state the server returned.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case SC_LIST:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        // The next_page_url is stored under the page key. getSCList later uses it
                        // as the full request URL, and onLoadMore only fires while params still
                        // holds the page key.
                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                            // Reuses the shared params object, so the type and return_all values
                            // set by getSCList stay in place for the next page.
                            JSONObject params = SalesCounsultantFragment.this.params;
                            if (params == null) {
                                params = new JSONObject();
                            }
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), obj.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                            SalesCounsultantFragment.this.params = params;
                        }
                        // Entries are read only when the reply has a data field holding a
                        // non-empty array.
                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                            JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                            if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                if (counsultantArrayList == null) {
                                    counsultantArrayList = new ArrayList<>();
                                }
                                // The logged-in user's id, compared with each entry so that the
                                // user cannot pick themselves.
                                long actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId();
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                    if (dataJsonObject != null) {
                                        User smData = new User();
                                        // Fields missing from an entry keep the defaults of a new
                                        // User.
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                            smData.setId(dataJsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                        }
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                            smData.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                        }
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                            smData.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));

                                        }
                                        // Skip the logged-in user
                                        if (actorID != smData.getId()) {
                                            counsultantArrayList.add(smData);
                                        }
                                    }
                                }
                                // Runs only when the page held entries; an empty page leaves the
                                // list as it was.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case LEAD_TRANSFER:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        // On success with data, the user sees a toast and is sent to the
                        // dashboard. An error status shows the server's message and keeps this
                        // screen.
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    HelperFunction.makeToast(getActivity(), "Lead Transferred");
                                    // Assumes the host activity is MainActivity, which swaps in
                                    // the dashboard fragment.
                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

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
                        // Continues the Epr/Registered chain: only status 1 with a data object
                        // carrying an id leads on to the transfer. Any other reply ends the chain
                        // without a message.
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                        sendLeadTransfer();
                                    }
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
                        // A reply here comes from the first step of the chain.
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                // Status 1 starts the call followup; any other status stops the
                                // chain without a message.
                                createCallFollowup();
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

    /**
     * Fetches one page of users: the stored next-page URL if params has one, otherwise the base
     * list URL. Type and return_all are written into the same object that was passed in, so they
     * also stay on the shared field. Any exception, such as a null params, is only logged.
     */
    private void getSCList(JSONObject params) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            if (params != null && params.has(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name())) {
                request.setUrl(params.getString(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name()));
                // The page key is removed so the URL is not also sent as a parameter. The same
                // JSONObject stays in params, so onLoadMore no longer matches until the next
                // response stores a new page.
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else {
                String URL1 = "https://api.crm-host.example/user/list";
                request.setUrl(URL1);
            }
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), CONSTANT_TYPE);
            // return_all is sent as the yes string resource in lower case.
            params.put(WebConstant.REQ_PARAM_SM_LIST.return_all.name(), getString(R.string.yes).toLowerCase());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SC_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * The scroll listener calls this; page is not used, because the next URL travels in params.
     */
    public void customLoadMoreDataFromApi(int page, JSONObject params) {
        getSCList(params);
    }

    /**
     * First step of the Epr/Registered chain. It posts a lead history entry with status 2, the
     * last workflow id, the current lead id and the lead transfer string as the not-done reason;
     * response and whom are sent as the empty values set here. A CREATE_LEAD_HISTORY reply with
     * status 1 starts createCallFollowup.
     */
    private void createLeadHistory() {
        String response = "";
        String visitBy = "";
        String visitDate = "";
        String notDoneReason = "";
        notDoneReason = getString(R.string.lead_transfer);
        int followUpId = 0;
        int followupStatus = 2;
        // When the helper check passes, visitDate becomes the current time as yyyy-MM-dd HH:mm:ss;
        // otherwise the value set above is sent.
        if (!HelperFunction.checkStringEmpty(visitDate)) {
            try {
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatteddate = dateFormat.format(date);
                Log.d("Followup Date", formatteddate);
                visitDate = formatteddate;
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        // Use the id of the last workflow step of the lead's followups
        if (leadMasterModel != null) {
            // For example, a first followup with workflow ids 5 and 7 and a second with no
            // workflows gives 7. With no followups or no workflows, followUpId stays 0.
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel followupModel : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followUpId = followupWorkflowModel.getId();
                        }
                    }
                }
            }
        }


        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL1 = "https://api.crm-host.example/lead/" + leadID + "/createleadhistory";

            request.setUrl(URL1);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Nothing is put into this map before it is attached to the request.
            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), response));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(followupStatus)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), visitBy));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notDoneReason));
            request.setMultipartFilesDuplicate(multipartImageMap);
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Callback type for mListener, which onButtonPressed calls with a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
