/*
 * Lets the user pick one person from a fetched user list and submit a lead action to that person,
 * in one of three modes chosen by the second argument: delivery, booking or lpa. Requests go out
 * through WebHandler with this fragment as listener, and every reply comes back to
 * processResponse, which switches on the response type and often starts the next request. For
 * delivery the chain is delivery update, then discount approval, then lead status change, then a
 * follow-up close or a jump to the dashboard; booking starts at the approval step, and lpa sends
 * one transfer request. The discount for the lead's primary variant is compared with a discount
 * cap fetched from the server, and that comparison decides which reason fields are shown and which
 * the OK button requires. The selected list position is kept as the RecyclerView's tag and indexes
 * smArrayList, which both list replies append to.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SMListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DiscountCapModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LPATransferModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SMListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SMListFragment extends Fragment implements WebHandlerListener{
    /**
     * Bundle keys for the arguments that onCreate reads back; the model and the LPA transfer data
     * use their own literal keys instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Filled from the first string argument; stays null when the fragment came from one of the
     * model-based factories, because those never put this key.
     */
    private String mParam1;
    /**
     * Mode string that every branch compares case-insensitively with the delivery, booking and lpa
     * string resources. It must be non-null by the time the view is built, because each check
     * calls equalsIgnoreCase on it directly.
     */
    private String mParam2;
    /**
     * Quotation change flag from the model-based factories; false when the key is absent, since
     * Bundle.getBoolean defaults to false.
     */
    private boolean mParam3;
    private String CONSTANT_TYPE = "Sales Manager";
    /**
     * Lead id used in request URLs and as the lead_id parameter. It keeps this starting value
     * unless the model passed in has a listing with a positive id, and the LEAD_DETAIL reply does
     * not change it.
     */
    private String leadID = "30";

    /**
     * Cleared in onDetach; onButtonPressed forwards only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Users shown in the list, in adapter order. In the non-lpa modes the OWNER_LIST reply appends
     * first and the SM_LIST reply appends after it, so one list holds both groups and a selected
     * position indexes into that combined order.
     */
    private ArrayList<User> smArrayList;
    /**
     * Besides showing the list, this view carries the selected position as its tag (an Integer).
     * The OK handler checks for that tag before submitting, and the request builders read it back
     * to pick sent_to.
     */
    private RecyclerView smListRecycleView;
    private Button okButton;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Built over the same smArrayList instance, so appending to the list and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private SMListAdapter mAdapter;
    private EditText reasonDiscountEditText,offerChangeReasonEditText,otherReasonEditText;
    private TextInputLayout reasonTextInputLayout,offerChangeReasonTextInputLayout,otherReasonTextInputLayout;
    /**
     * Sections whose visibility discountShowCheck sets. Whether predefinedReasonsTypeLayout is
     * visible also decides which checks the OK button runs.
     */
    private LinearLayout predefinedReasonsTypeLayout,optionalRemarksLinearLayout,pendingCommitmentsLinearLayout,permittedbyLinearLayout;
    private CheckBox knownToManagementCheckBox,competitionWithCoDealerCheckBox,competitionwithOtherCheckBox,directDSACaseCheckBox,noneOfTheAboveCheckBox;
    /**
     * Lead data from the arguments, replaced by the parsed LEAD_DETAIL reply and given its
     * discount cap by the DISCOUNT_CAP_STATUS reply. The discount total, the URLs and the
     * follow-up state logic all read it.
     */
    private LeadMasterModel leadMasterModel;
    private EditText permittedbyValueEditText,pendingCommitmentsValueEditText,optionalRemarksValueEditText;
    private TextView listTypeTextView;
    /**
     * Follow-up values for the lpa transfer; only the four-argument factory sets it, and
     * transferLPALead sends nothing while it is null.
     */
    private LPATransferModel lpaTransferModel;

    public SMListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SMListFragment.
     */
    public static SMListFragment newInstance(String param1, String param2) {
        // Two-string form: it carries no model, so onCreateView does not fetch lead details and
        // leadID keeps its starting value.
        SMListFragment fragment = new SMListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Model-based form used by the delivery and booking flows; the lead model travels as a
     * Serializable under the key "model".
     */
    public static SMListFragment newInstance(LeadMasterModel leadMasterModel, String param2, boolean quotationChangeStatus) {
        SMListFragment fragment = new SMListFragment();
        Bundle args = new Bundle();
        args.putSerializable("model",leadMasterModel);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, quotationChangeStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument form, plus the transfer values read by transferLPALead in lpa
     * mode.
     */
    public static SMListFragment newInstance(LeadMasterModel leadMasterModel, String param2, boolean quotationChangeStatus, LPATransferModel lpaTransferModel) {
        SMListFragment fragment = new SMListFragment();
        Bundle args = new Bundle();
        args.putSerializable("model",leadMasterModel);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, quotationChangeStatus);
        args.putSerializable("lpaTransfer",lpaTransferModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built with the bare constructor; then every
        // parameter keeps its default and mParam2 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getBoolean(ARG_PARAM3);
            // getSerializable returns null for a missing key, so these casts give null rather than
            // failing when a factory left the value out.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            lpaTransferModel = (LPATransferModel) getArguments().getSerializable("lpaTransfer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_smlist, container, false);
        // Binds every view field; it has to run before anything below touches those fields.
        initView(rootView);
        // Sets the label and hides the entry fields this mode does not use. Delivery and booking
        // then run discountShowCheck on the model from the arguments; if that model carries no cap
        // yet, the cap counts as 0, and the check runs again once DISCOUNT_CAP_STATUS stores the
        // fetched cap.
        if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
            if(mParam3){
                offerChangeReasonEditText.setVisibility(View.GONE);
                offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            }else{
                offerChangeReasonEditText.setVisibility(View.GONE);
                offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            }
            listTypeTextView.setText("Select Sales Manager");
            discountShowCheck();
        }else if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
            reasonDiscountEditText.setVisibility(View.GONE);
            reasonTextInputLayout.setVisibility(View.GONE);
            listTypeTextView.setText("Select Sales Manager");
            discountShowCheck();
        }else if(mParam2.equalsIgnoreCase(getString(R.string.lpa))){
            reasonDiscountEditText.setVisibility(View.GONE);
            reasonTextInputLayout.setVisibility(View.GONE);
            offerChangeReasonEditText.setVisibility(View.GONE);
            offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            offerChangeReasonEditText.setVisibility(View.GONE);
            offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            listTypeTextView.setText("Select Sales Consultant");
        }else{
            listTypeTextView.setText("Select Sales Manager");
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        // Lead details are fetched only for a model whose listing has a positive id; that id also
        // replaces leadID first, so later URLs point at this lead. The reply goes to the
        // LEAD_DETAIL case, which replaces the model and then asks for the discount cap.
        if(leadMasterModel != null){
            if(leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0){
                leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            }
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        smListRecycleView.setHasFixedSize(true);
        smListRecycleView.setNestedScrollingEnabled(true);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        smListRecycleView.setLayoutManager(layoutManager);

        // A fresh empty list for each view creation; the list replies append to it, and the
        // adapter below is built over this same instance.
        smArrayList = new ArrayList<>();

        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);

        // Tapping a row asks the adapter to mark that position selected, stores the position as
        // the list's tag and recolours the tapped row from the item's selected flag. Any exception
        // here is printed and the tap is dropped.
        smListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position){

                try {
                    mAdapter.setSelected(position);
                    // Stored as an autoboxed Integer, which is exactly what the OK handler's
                    // instanceof check and the (int) casts in the request builders expect.
                    smListRecycleView.setTag(position);

                    LinearLayout list_row = (LinearLayout) view.findViewById(R.id.list_row);
                    // Reads the flag after adapter.setSelected has run, so the colour follows the
                    // adapter's updated state: the highlight colour when selected, transparent
                    // otherwise.
                    if (smArrayList.get(position).isSelected()) {
                        list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
                    }
                    else {
                        list_row.setBackgroundColor(Color.TRANSPARENT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }));

        // The four named reasons can be combined with each other but not with "none of the above".
        // Checking any of them unchecks that box and hides the other-reason input; unchecking one
        // changes nothing else.
        knownToManagementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(knownToManagementCheckBox.isChecked()){
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }
            }
        });
        competitionWithCoDealerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(competitionWithCoDealerCheckBox.isChecked()){
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }

            }
        });
        competitionwithOtherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(competitionwithOtherCheckBox.isChecked()){
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }

            }
        });
        directDSACaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(directDSACaseCheckBox.isChecked()){
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }

            }
        });
        // Checking "none of the above" clears the four named reasons and shows the free-text
        // other-reason input; unchecking it hides that input again.
        noneOfTheAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(noneOfTheAboveCheckBox.isChecked()){
                    knownToManagementCheckBox.setChecked(false);
                    competitionWithCoDealerCheckBox.setChecked(false);
                    competitionwithOtherCheckBox.setChecked(false);
                    directDSACaseCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.VISIBLE);
                }else{
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }

            }
        });
        // Validates per mode and then starts the mode's request chain. A mode other than delivery,
        // booking or lpa does nothing here. Each branch stops at the first failed check and
        // reports only that one.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                    // Reasons are demanded only when discountShowCheck has made the reasons
                    // section visible, which happens when the discount total is above the cap.
                    if(predefinedReasonsTypeLayout.getVisibility()==View.VISIBLE){
                        // Counts the checked reason boxes; any count above zero passes. For
                        // example, only the direct-DSA box checked gives 1, so validation moves on
                        // to the next check.
                        int reasonCount = 0;
                        if(knownToManagementCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(competitionWithCoDealerCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(competitionwithOtherCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(directDSACaseCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(noneOfTheAboveCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(reasonCount==0){
                            HelperFunction.makeToast(getActivity(),getString(R.string.reason_more_discount));
                            predefinedReasonsTypeLayout.requestFocus();
                        }else if(noneOfTheAboveCheckBox.isChecked() && !HelperFunction.checkStringEmpty(otherReasonEditText.getText().toString())){
                            otherReasonEditText.setError(getString(R.string.other_reason));
                            otherReasonEditText.requestFocus();
                        }
                        else if(!HelperFunction.checkStringEmpty(permittedbyValueEditText.getText().toString())){
                            permittedbyValueEditText.setError(getString(R.string.error_permitted_by));
                            permittedbyValueEditText.requestFocus();
                        }
                        else if(smListRecycleView.getTag()==null || !(smListRecycleView.getTag() instanceof Integer)){
                            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                        }else{
                            // Delivery first updates the delivery record; the approval request is
                            // sent only after the CREATE_DELIVERY reply reports status "1".
                            createDelivery();
                        }
                    }else{
                        // Under the cap the reasons section is hidden, so only a selection is
                        // needed before the delivery update.
                        if(smListRecycleView.getTag()==null || !(smListRecycleView.getTag() instanceof Integer)){
                            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                        }else {
                            createDelivery();
                        }
                    }
                }else if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
                    // Booking runs the same reason count as delivery but checks neither the
                    // other-reason text nor the permitted-by field.
                    if(predefinedReasonsTypeLayout.getVisibility()==View.VISIBLE){
                        int reasonCount = 0;
                        if(knownToManagementCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(competitionWithCoDealerCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(competitionwithOtherCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(directDSACaseCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(noneOfTheAboveCheckBox.isChecked()){
                            reasonCount++;
                        }
                        if(reasonCount==0){
                            HelperFunction.makeToast(getActivity(),getString(R.string.reason_more_discount));
                            predefinedReasonsTypeLayout.requestFocus();
                        }
                        else if(smListRecycleView.getTag()==null || !(smListRecycleView.getTag() instanceof Integer)){
                            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                        }else{
                            // Booking skips the delivery update and sends the discount approval
                            // directly.
                            sendDiscountApprovalData();
                        }
                    }else{
                        if(smListRecycleView.getTag()==null || !(smListRecycleView.getTag() instanceof Integer)){
                            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                        }else {
                            sendDiscountApprovalData();
                        }
                    }
                }else if(mParam2.equalsIgnoreCase(getString(R.string.lpa))){
                    if(smListRecycleView.getTag()==null || !(smListRecycleView.getTag() instanceof Integer)){
                        HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                    }else {
                        transferLPALead();
                    }
                }

            }
        });
        // lpa loads one list, of sales consultants. Every other mode calls getHORO first; its
        // OWNER_LIST reply appends those users and then calls getSMList, so the second group is
        // appended after the first.
        if(mParam2.equalsIgnoreCase(getString(R.string.lpa))){
            getSMList();
        }else {
            getHORO();
        }
        return rootView;
    }


    /**
     * Posts the transfer for leadID with the follow-up values from lpaTransferModel and the
     * selected user's id as sent_to; the reply is handled as TRANSFER_LPA. Nothing is sent when
     * the model is null, and any exception while building the request is logged and nothing is
     * sent.
     */
    private void transferLPALead() {
        if(lpaTransferModel!=null){

            try {
                WebHandler handler = new WebHandler(getActivity(),true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                String URL = "https://www.crm-portal.example/lead/" + leadID + "/lpa/transfer";
                request.setUrl(URL);
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.next_action.name(), lpaTransferModel.getNextFollowupAction()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_state.name(), lpaTransferModel.getLeadState()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), lpaTransferModel.getFollowupDueDate()));
                // Unboxes the tag the row-tap handler stored; the OK handler has already confirmed
                // it is an Integer, and it must still be a valid index into smArrayList.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_to.name(), String.valueOf(smArrayList.get((int)smListRecycleView.getTag()).getId())));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.expected_month_of_conversion.name(), lpaTransferModel.getExpectedMonthOfConversion()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comment.name(), lpaTransferModel.getComment()));
                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.TRANSFER_LPA);
                handler.execute(request);
            }catch (Exception e){
                Log.e("Error",e.getMessage(),e);
            }
        }
    }

    /**
     * Fills a spinner from a string-array resource, using the platform's simple item layout for
     * the closed view and its dropdown layout for the open list.
     */
    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,
                res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Looks up every view this fragment touches by id in the inflated root; all of these ids must
     * exist in fragment_smlist.
     */
    private void initView(View rootView){
        reasonDiscountEditText = (EditText) rootView.findViewById(R.id.reasonDiscountEditText);
        offerChangeReasonEditText = (EditText) rootView.findViewById(R.id.offerChangeReasonEditText);
        smListRecycleView = (RecyclerView)rootView.findViewById(R.id.smListRecycleView);
        okButton = (Button)rootView.findViewById(R.id.okButton);
        reasonTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.reasonTextInputLayout);
        offerChangeReasonTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.offerChangeReasonTextInputLayout);
        predefinedReasonsTypeLayout = (LinearLayout)rootView.findViewById(R.id.predefinedReasonsTypeLayout);
        permittedbyValueEditText = (EditText)rootView.findViewById(R.id.permittedbyValueEditText);
        pendingCommitmentsValueEditText = (EditText)rootView.findViewById(R.id.pendingCommitmentsValueEditText);
        optionalRemarksValueEditText = (EditText)rootView.findViewById(R.id.optionalRemarksValueEditText);
        pendingCommitmentsLinearLayout = (LinearLayout)rootView.findViewById(R.id.pendingCommitmentsLinearLayout);
        optionalRemarksLinearLayout = (LinearLayout)rootView.findViewById(R.id.optionalRemarksLinearLayout);
        permittedbyLinearLayout = (LinearLayout)rootView.findViewById(R.id.permittedbyLinearLayout);
        knownToManagementCheckBox = (CheckBox)rootView.findViewById(R.id.knownToManagementCheckBox);
        competitionWithCoDealerCheckBox =(CheckBox)rootView.findViewById(R.id.competitionWithCoDealerCheckBox);
        competitionwithOtherCheckBox =  (CheckBox)rootView.findViewById(R.id.competitionwithOtherCheckBox);
        directDSACaseCheckBox = (CheckBox)rootView.findViewById(R.id.directDSACaseCheckBox);
        noneOfTheAboveCheckBox =  (CheckBox)rootView.findViewById(R.id.noneOfTheAboveCheckBox);
        otherReasonEditText = (EditText)rootView.findViewById(R.id.otherReasonEditText);
        otherReasonTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.otherReasonTextInputLayout);
        listTypeTextView = (TextView) rootView.findViewById(R.id.listTypeTextView);
    }

    /**
     * Forwards the uri only while a listener is set.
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
     * Drops the listener reference once the fragment is detached from its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives every reply to the requests built in this class and routes it by the response type
     * set on the request. Replies that arrive after the fragment has lost its activity, or that
     * are flagged as errors, are ignored. IllegalStateException, which fragment resource lookups
     * can throw once the fragment is detached, is caught and logged.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {

                if (!response.isError()) {

                    switch (response.getResponseType()) {
                        // On status "error" the server's error text is toasted if present. On "1"
                        // with a data object, the model is rebuilt from the whole reply and the
                        // discount cap is requested for its primary variant. leadID is not touched
                        // here.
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
                                            // throws JSONException when data is not an object
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The discount cap fetch reads the primary variant
                                            // from this new model, so the replacement has to
                                            // happen before getDiscountCap is called.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            getDiscountCap();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Expects an object whose data array holds users; each entry becomes a
                        // User with whatever id and name fields are present, and it is appended
                        // after any users already in the list. An empty or missing array leaves
                        // the list unchanged.
                        case SM_LIST:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                        if (smArrayList == null) {
                                            smArrayList = new ArrayList<>();
                                        }
                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                            if (dataJsonObject != null) {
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
                                        // The adapter normally already exists from onCreateView;
                                        // it is created here only if that did not happen, and then
                                        // the list is refreshed either way.
                                        if (mAdapter == null) {
                                            mAdapter = new SMListAdapter(smArrayList, getActivity());
                                            smListRecycleView.setAdapter(mAdapter);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Reply to createDelivery. Status "1" moves on to the approval request;
                        // "error" shows a generic toast, and a body that cannot be parsed ends the
                        // chain with no message.
                        case CREATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        sendDiscountApprovalData();
                                    }
                                }
                            } catch (JSONException e) {

                            }
                            break;
                        // Reply to sendDiscountApprovalData. On status "1" with data, one status
                        // change is requested, so the chain continues to CHANGE_LEAD_STATUS. If no
                        // follow-up has a non-empty state, no status change is requested and the
                        // screen stays as it is.
                        case DISCOUNT_CAP:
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

                                            // Reads the model directly; this reply only follows a
                                            // request that sendDiscountApprovalData sends when the
                                            // model is non-null.
                                            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                                            if (followupModelArrayList != null) {
                                                for (int i = 0; i < followupModelArrayList.size(); i++) {
                                                    if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                                        if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked")) {
                                                            // All three branches issue the same request. Only
                                                            // one change-status call is made, for the first
                                                            // follow-up whose state is non-empty.
                                                            changeLeadStatus();
                                                        } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                                            changeLeadStatus();
                                                        } else {
                                                            changeLeadStatus();
                                                        }
                                                        break;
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
                        // Reply to getDiscountCap. Each array entry builds a new cap model and
                        // overwrites the one on the lead, so the last entry wins. For example,
                        // entries with caps 1000 and then 1500 leave 1500. The values are read
                        // with getInt.
                        case DISCOUNT_CAP_STATUS:
                            try {

                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null) {
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                    DiscountCapModel discountCapModel = new DiscountCapModel();
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                        discountCapModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                        discountCapModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                        discountCapModel.setOrganisationID(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name())) {
                                                        discountCapModel.setDiscountCap(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.created_at.name())) {
                                                        discountCapModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())) {
                                                        discountCapModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                    }
                                                    leadMasterModel.setDiscountCapModel(discountCapModel);
                                                }
                                                // Re-runs the visibility check now that a real cap
                                                // exists. For example, a total of 800 against a cap
                                                // of 1000 hides the reasons that an unloaded cap of
                                                // 0 had shown.
                                                if (mParam2.equalsIgnoreCase(getString(R.string.delivery)) || mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                                                    discountShowCheck();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Reply to changeLeadStatus. On status "1" it branches on the first
                        // follow-up's state: EPR or registered goes on to closeFollowup, while
                        // booked, BPR or DPR shows the approval toast and loads the dashboard. Any
                        // other state, or a missing model, ends the chain here.
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(),"Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        String leadState = "";
                                        if (leadMasterModel != null) {
                                            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                                            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                                                // The loop breaks after its first pass, so only the
                                                // first follow-up's state is used, the same one
                                                // changeLeadStatus used when it built its request.
                                                for (FollowupModel followupModel : followupModelArrayList) {
                                                    leadState = followupModel.getState();
                                                    break;
                                                }
                                            }

                                            // A null or empty state matches no branch, so nothing
                                            // further happens.
                                            if (HelperFunction.checkStringEmpty(leadState)) {
                                                if (leadState.equalsIgnoreCase(getString(R.string.epr)) || leadState.equalsIgnoreCase(getString(R.string.registered))) {
                                                    closeFollowup();
                                                } else if (leadState.equalsIgnoreCase(getString(R.string.booked)) || leadState.equalsIgnoreCase(getString(R.string.bpr)) || leadState.equalsIgnoreCase(getString(R.string.dpr))) {
                                                    HelperFunction.makeToast(getActivity(),"Form sent for approval.");
                                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Reply to closeFollowup; status "1" ends the flow with the approval toast
                        // and the dashboard.
                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(),"Form sent for approval.");
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                    }
                                }
                            } catch (JSONException e) {

                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Unlike the other replies, success here is the word "success", not "1".
                        // Navigation to the lead listing happens only when the message equals the
                        // success_lpa_transfer string, ignoring case; any other message leaves the
                        // screen as it is.
                        case TRANSFER_LPA:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(),"Error has occurred");
                                    } else if (status.equalsIgnoreCase("success")) {
                                        String message = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.message.name(), null);
                                        if(HelperFunction.checkStringEmpty(message) && message.equalsIgnoreCase(getString(R.string.success_lpa_transfer))){
                                            LeadListingFragment leadListingFragment = LeadListingFragment.newInstance("26","");
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment,null,LeadListingFragment.class.getName());
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // The owner list comes back as a top-level JSON array, not wrapped in a
                        // data field. Its users are appended before the ones from getSMList.
                        case OWNER_LIST:
                            try {
                                JSONArray dataJsonArray = new JSONArray(response.getResponseString());
                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                    if (smArrayList == null) {
                                        smArrayList = new ArrayList<>();
                                    }
                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                        if (dataJsonObject != null) {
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
                                    if (mAdapter == null) {
                                        mAdapter = new SMListAdapter(smArrayList, getActivity());
                                        smListRecycleView.setAdapter(mAdapter);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Outside the try, so the second list is requested even when this body
                            // was empty or could not be parsed, as long as the reply was not
                            // flagged as an error.
                            getSMList();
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

    /**
     * Fetches the second user list, choosing the type filter from the mode and the signed-in user.
     * lpa asks for sales consultants. Otherwise: an admin user asks for admin; a sales manager
     * asks for admin only when their SC-SM link is "yes"; any other user type asks for admin only
     * when the admin-approval flag is "yes"; every remaining case asks for sales manager.
     */
    private void getSMList() {

        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/user/list");
            JSONObject params = new JSONObject();

            if(mParam2.equalsIgnoreCase(getString(R.string.lpa))){
                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_consultant));
            }else{
                // This default is set first and later put calls on the same key replace it, so the
                // last put decides the request.
                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));

                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if(HelperFunction.checkStringEmpty(userType)){
                    if(userType.equalsIgnoreCase(getString(R.string.admin))){
                        params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                    }else if(userType.equalsIgnoreCase(getString(R.string.sales_manager))){

                        if(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())){
                            String scSmLinking = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                            if(HelperFunction.checkStringEmpty(scSmLinking)){
                                // For example, a sales-manager user whose link equals the yes
                                // string, ignoring case, gets the list for the admin type.
                                if(scSmLinking.equalsIgnoreCase(getString(R.string.yes))){
                                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                                }else if(scSmLinking.equalsIgnoreCase(getString(R.string.no))){
                                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                                }else{
                                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                                }
                            }else{
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }
                        }else{
                            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }
                    }else{
                        params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        String isAdminApproval = SalesDocketUserSpace.getInstance(getActivity()).getAdminApprovalRequest();
                        if(HelperFunction.checkStringEmpty(isAdminApproval)){
                            // Compared with the literal "yes", ignoring case, rather than with the
                            // yes string resource used for the link check.
                            if(isAdminApproval.equalsIgnoreCase("yes")){
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            }
                        }
                    }
                }else{
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                }

            }

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Sends the approval request for booking or delivery, with the discount total and cap, the
     * checked reasons, the current user as sender and the selected user as recipient; the reply is
     * handled as DISCOUNT_CAP. Nothing is sent without a model, and any exception while building
     * the request is logged and stops the send.
     */
    private void sendDiscountApprovalData() {
        double totalDiscount = 0;
        double discount = 0;
        double freeDiscount = 0;
        if (leadMasterModel != null) {
            try {
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    // Uses only the first quotation master whose variant equals the lead's primary
                    // variant and sums the positive discounts of its quotations. For example,
                    // discounts of 500, 0 and 300 give 800. With no match, or no quotations, the
                    // total stays 0.
                    for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {

                        QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                        // A lead without a listing model throws here; the outer catch logs it and
                        // no request is sent.
                        if (quotationMasterModel == null || leadMasterModel.getLeadListingModel().getPrimaryVariantId() != quotationMasterModel.getVariantID())
                            continue;

                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                            for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                if (quotationsModel != null) {
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                        offerDetailModel.setName(quotationsModel.getDescription());
                                    }
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                    }

                                    if (quotationsModel.getAmount() > 0) {
                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));

                                        if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                        }
                                    } else {
                                        offerDetailModel.setAmount("0");
                                    }
                                    if (quotationsModel.getDiscount() > 0) {
                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                        discount = discount + quotationsModel.getDiscount();
                                    } else {
                                        offerDetailModel.setDiscount("0");
                                    }

                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                        // A scheme id that is not an integer makes parseInt throw,
                                        // which aborts the whole method through the outer catch,
                                        // so no request is sent.
                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                    }

                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                    if (quotationsModel.isFree()) {
                                    }
                                }
                            }
                        }
                        // Stops after the first matching master, so later masters for the same
                        // variant are not counted.
                        break;
                    }
                    // freeDiscount is never changed here, so the total equals the summed discount,
                    // for example 800 - 0 = 800.
                    totalDiscount = discount - freeDiscount;

                }
                // A missing cap, or a cap of zero or less, counts as 0, so any positive discount
                // is over the cap.
                double discountCap = 0;
                if (leadMasterModel.getDiscountCapModel() != null && leadMasterModel.getDiscountCapModel().getDiscountCap() > 0)
                    discountCap = leadMasterModel.getDiscountCapModel().getDiscountCap();

                int primaryVariantID = 0;
                if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                    primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                }

                WebHandler handler = new WebHandler(getActivity(),true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                if(HelperFunction.checkStringEmpty(mParam2)){
                    if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
                        // Booking posts to the lead's discount approval endpoint, built from
                        // leadID.
                        request.setUrl("https://www.crm-portal.example/lead/" + leadID + "/discountapproval");
                    }else if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                        // Delivery posts to the delivery's approval endpoint and needs a delivery
                        // model; without one this throws, and the outer catch logs it so nothing
                        // is sent.
                        request.setUrl("https://www.crm-portal.example/delivery/"+leadMasterModel.getDeliveryMasterModel().getId()+"/deliveryapproval");

                        // For example, a total of 800 against a cap of 500 sends the discount
                        // approval type, while 400 against 500 sends normal.
                        if (totalDiscount > discountCap) {
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_type.name(), getString(R.string.discount_approval)));
                        }else if (totalDiscount <= discountCap) {
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_type.name(), getString(R.string.normal)));
                        }

                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.delivery_id.name(), String.valueOf(leadMasterModel.getDeliveryMasterModel().getId())));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.offer_change_reason.name(), offerChangeReasonEditText.getText().toString()));

                    }
                }



                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_cap.name(), String.valueOf(discountCap)));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.lead_id.name(), leadID));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_given.name(), String.valueOf(totalDiscount)));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.variant_id.name(), String.valueOf(primaryVariantID)));
                // Delivery sends reasons only when over the cap; booking always sends the field,
                // which is an empty string when no box is checked.
                if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                    if (totalDiscount > discountCap) {
                        ArrayList<String> reasons = new ArrayList<>();

                        if(knownToManagementCheckBox.isChecked()){
                            reasons.add(getResources().getString(R.string.know_to_management_reason));
                        }
                        if(competitionWithCoDealerCheckBox.isChecked()){
                            reasons.add(getResources().getString(R.string.competition_with_co_dealer_reason));
                        }
                        if(competitionwithOtherCheckBox.isChecked()){
                            reasons.add(getResources().getString(R.string.competition_with_other));
                        }
                        if(directDSACaseCheckBox.isChecked()){
                            reasons.add(getResources().getString(R.string.reason_dsa_cases));
                        }
                        if(noneOfTheAboveCheckBox.isChecked()){
                            reasons.add(otherReasonEditText.getText().toString());
                        }
                        if(reasons!=null){
                            // Joins the chosen reasons in checkbox order with a comma and a space.
                            // For example, the management and DSA boxes give those two strings
                            // joined as "first, second".
                            String reasonList = TextUtils.join(", ", reasons);
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_reason.name(), reasonList.toString().trim()));
                        }
                    }
                }else if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
                    ArrayList<String> reasons = new ArrayList<>();
                    if(knownToManagementCheckBox.isChecked()){
                        reasons.add(getResources().getString(R.string.know_to_management_reason));
                    }
                    if(competitionWithCoDealerCheckBox.isChecked()){
                        reasons.add(getResources().getString(R.string.competition_with_co_dealer_reason));
                    }
                    if(competitionwithOtherCheckBox.isChecked()){
                        reasons.add(getResources().getString(R.string.competition_with_other));
                    }
                    if(directDSACaseCheckBox.isChecked()){
                        reasons.add(getResources().getString(R.string.reason_dsa_cases));
                    }
                    if(noneOfTheAboveCheckBox.isChecked()){
                        reasons.add(otherReasonEditText.getText().toString());
                    }
                    if(reasons!=null){
                        String reasonList = TextUtils.join(", ", reasons);
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_reason.name(), reasonList.toString().trim()));
                    }
                }


                // The sender is the signed-in user's id from the user space; the id must be
                // non-null for toString.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_from.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
                // The recipient is the user at the stored tag position in the combined list.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_to.name(), String.valueOf(smArrayList.get((int)smListRecycleView.getTag()).getId())));
                request.setParamscheck(nameValuePairs);

                request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
                handler.execute(request);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

    /**
     * Patches the delivery record with the lead id and the customer name fields before approval;
     * the PATCH is carried as a _method field on the POST. Nothing is sent, and no message is
     * shown, unless the model has a delivery with a positive id.
     */
    public void createDelivery() {
        WebHandler handler = new WebHandler(getActivity(),true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        int deliveryID = 0;
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                deliveryID = deliveryMasterModel.getId();
                if (deliveryID > 0) {
                    request.setUrl("https://www.crm-portal.example/delivery/" + String.valueOf(deliveryID) + "/update");
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

                    if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {

                        // Name fields are added only when they have content, so empty values are
                        // left out of the patch.
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                        }
                    }

                    // In delivery mode the free-text fields are trimmed and have their first
                    // character capitalised by StringUtils.capitalize. For example, " pending
                    // docs" becomes "Pending docs".
                    if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.pending_commitment.name(), StringUtils.capitalize(pendingCommitmentsValueEditText.getText().toString().trim())));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.delivery_remarks.name(), StringUtils.capitalize(optionalRemarksValueEditText.getText().toString().trim())));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_permitted_by.name(), StringUtils.capitalize(permittedbyValueEditText.getText().toString().trim())));

                    }
                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                    handler.execute(request);
                }
            }
        }
    }

    /**
     * Works out the same primary-variant discount total as sendDiscountApprovalData, compares it
     * with the cap and sets which sections are shown. Over the cap, delivery shows the reasons,
     * permitted-by, pending-commitment and remarks sections, while other modes show only the
     * reasons. At or under the cap, delivery shows only pending commitments and remarks, and other
     * modes hide all of them. The free-text reason field ends up hidden in every branch.
     */
    public void discountShowCheck() {
        double totalDiscount = 0;
        double discount = 0, freeDiscount = 0;
        if (leadMasterModel != null) {
            try {

                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {

                        QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                        // Same matching rule as the approval request: only the first quotation
                        // master for the primary variant counts, so what is shown agrees with the
                        // total that is sent.
                        if (quotationMasterModel == null || leadMasterModel.getLeadListingModel().getPrimaryVariantId() != quotationMasterModel.getVariantID())
                            continue;

                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                            for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                if (quotationsModel != null) {
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                        offerDetailModel.setName(quotationsModel.getDescription());
                                    }
                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                    }

                                    if (quotationsModel.getAmount() > 0) {
                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));

                                        if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                        }
                                    } else {
                                        offerDetailModel.setAmount("0");
                                    }
                                    if (quotationsModel.getDiscount() > 0) {
                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                        discount = discount + quotationsModel.getDiscount();
                                    } else {
                                        offerDetailModel.setDiscount("0");
                                    }

                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                    }

                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                    if (quotationsModel.isFree()) {
                                    }
                                }
                            }
                        }
                        break;

                    }
                    totalDiscount = discount - freeDiscount;

                }
                // With no cap loaded yet, the cap is 0, so any positive discount shows the reasons
                // until DISCOUNT_CAP_STATUS supplies the real cap and this runs again.
                double discountCap = 0;
                if (leadMasterModel.getDiscountCapModel() != null && leadMasterModel.getDiscountCapModel().getDiscountCap() > 0)
                    discountCap = leadMasterModel.getDiscountCapModel().getDiscountCap();

                if (totalDiscount > discountCap) {
                    reasonDiscountEditText.setVisibility(View.VISIBLE);
                    reasonTextInputLayout.setVisibility(View.VISIBLE);

                    if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                        // This visibility is what makes the OK handler require reasons and a
                        // permitted-by value for delivery.
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        permittedbyLinearLayout.setVisibility(View.VISIBLE);
                        pendingCommitmentsLinearLayout.setVisibility(View.VISIBLE);
                        optionalRemarksLinearLayout.setVisibility(View.VISIBLE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                    }else if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        pendingCommitmentsLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }else{
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        pendingCommitmentsLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }

                } else if (totalDiscount <= discountCap) {

                    reasonDiscountEditText.setVisibility(View.GONE);
                    reasonTextInputLayout.setVisibility(View.GONE);

                    // At or under the cap, delivery still shows the pending-commitment and remarks
                    // inputs, since createDelivery always sends those fields in delivery mode.
                    if(mParam2.equalsIgnoreCase(getString(R.string.delivery))){
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        pendingCommitmentsLinearLayout.setVisibility(View.VISIBLE);
                        optionalRemarksLinearLayout.setVisibility(View.VISIBLE);
                    }else if(mParam2.equalsIgnoreCase(getString(R.string.booking))){
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        pendingCommitmentsLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }else{
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        pendingCommitmentsLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {

                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }

    }

    /**
     * Requests the discount cap for the model's primary variant; the reply is handled as
     * DISCOUNT_CAP_STATUS. A model without a listing throws inside the try, so the error is logged
     * and no request is sent.
     */
    private void getDiscountCap() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/product/" + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Records a lead history entry with status "1" against a follow-up workflow and a fixed
     * not-done reason; the reply is handled as CREATE_LEAD_HISTORY. The workflow id is the last
     * workflow of the last follow-up that has any, or 0 if none do. For example, follow-ups with
     * workflows 11 and 12, and then none, give 12.
     */
    public void closeFollowup() {
        int followUpId = 0;
        if (leadMasterModel != null) {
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
        // Takes the fifth entry of reason_array, so that array needs at least five items. This
        // lookup happens before the try block, so its failure is not caught here.
        String reason = getResources().getStringArray(R.array.reason_array)[4];
        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The response, when and whom fields are sent as empty strings.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "1"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), reason.toString()));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks the server to move the lead to the next state, based on the first follow-up's state.
     * EPR, registered or BPR map to the upper-cased bpr string, and booked or DPR map to the
     * upper-cased dpr string. For any other or empty state the request is still sent, with no
     * lead_status field. The reply is handled as CHANGE_LEAD_STATUS.
     */
    public void changeLeadStatus() {
        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.crm-portal.example/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String leadState = "";
            if (leadMasterModel != null) {
                ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                    for (FollowupModel followupModel : followupModelArrayList) {
                        leadState = followupModel.getState();
                        break;
                    }
                }
                if (HelperFunction.checkStringEmpty(leadState)) {
                    if (leadState.equalsIgnoreCase(getString(R.string.epr)) || leadState.equalsIgnoreCase(getString(R.string.registered)) || leadState.equalsIgnoreCase(getString(R.string.bpr))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.bpr).toUpperCase()));
                    } else if (leadState.equalsIgnoreCase(getString(R.string.booked)) || leadState.equalsIgnoreCase(getString(R.string.dpr))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.dpr).toUpperCase()));
                    }
                }
            }

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Callback for passing a uri to the host; onButtonPressed calls it while mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Fetches the first user list, filtered by the owner_discount_approver type; the OWNER_LIST
     * case appends these users and then calls getSMList, so this must run before the second list
     * is requested.
     */
    private void getHORO() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/user/list");
            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.owner_discount_approver));

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.OWNER_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
