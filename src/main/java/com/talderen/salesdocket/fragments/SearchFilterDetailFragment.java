/*
 * Shows a filter panel for the lead listing: a list of filter categories beside a child container
 * where the sub filter for the tapped row opens. The factories pack a lead model, a type string
 * and the current filters into the arguments, and onCreate reads them and parses the filters into
 * the JSONObject param. onCreateView builds 24 rows, drops those that do not fit the user type or
 * the keys of the stored current bucket, opens a default sub filter and seeds row counts from
 * param. Apply hands param to a new LeadListingFragment, and Clear reparses param from the bucket.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SearchFilterListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.SearchFilterModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.DividerItemDecoration;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances should be built through a newInstance factory or given arguments with setArguments,
 * because onCreate takes all of its state from the arguments bundle; setParam can replace the
 * filter object afterwards.
 */
public class SearchFilterDetailFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys shared by the factories and onCreate. The lead model, filters, share list and
     * select flag use the literal keys "model", "current_filters", "sharemodel" and
     * "selectDocument" instead, so both sides must spell them the same way.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";

    /**
     * Type value from ARG_PARAM1. It picks the default sub filter in
     * filterTypeLoadSubFilterFragment, and when it equals "22" ignoring case it can make Apply
     * open the listing with code "22". It stays null for the two-argument lead model factory, so
     * no default sub filter opens then.
     */
    private String mParam1;
    /**
     * Read from ARG_PARAM2 in onCreate and not read anywhere else in this class.
     */
    private String mParam2;
    /**
     * Lead model from the "model" argument. onCreateView takes leadID from its listing model when
     * that id is positive, and Apply forwards the model when selectDocument is true.
     */
    private LeadMasterModel leadMasterModel;

    private RecyclerView searchFilterRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SearchFilterListAdapter mAdapter;
    /**
     * Rows of the category list, one per filter. onCreateView fills it from filterType,
     * removeFilter drops rows and the count setters edit rows in place; all of them match rows by
     * title text.
     */
    private ArrayList<SearchFilterModel> searchFilterArrayList;

    /**
     * Scratch holder for the row being built in the onCreateView loop; each pass assigns a new
     * instance.
     */
    private SearchFilterModel searchFilterModel;

    /**
     * Cleared in onDetach; onButtonPressed calls it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    private Button applyButton;
    private Button clearButton;
    private ImageButton closeButton;

    /**
     * Working filter set as JSON. It comes from the current_filters argument or from setParam,
     * Clear may replace it with the stored bucket, every sub filter receives it, and Apply sends
     * it to the listing.
     */
    private JSONObject param;
    /**
     * Overwritten in onCreateView with the lead listing id when the lead model has one above zero;
     * otherwise it keeps this default.
     */
    private String leadID = "30";
    /**
     * Set from the selectDocument argument; Bundle.getBoolean yields false when a factory without
     * that key was used. When true, Apply uses the LeadListingFragment factory that also carries
     * the share document fields.
     */
    private Boolean selectDocument;
    /**
     * The share document list and the two fields below are only read from the arguments and passed
     * unchanged to LeadListingFragment when selectDocument is true.
     */
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    /*Share Document Variables*/
    private String sendDocType;
    private String sendDocID;

    /**
     * Get parameter
     * @return param
     */
    public JSONObject getParam() {
        // Returns the field itself, so a caller that changes the returned object changes the
        // filters Apply will send.
        return param;
    }

    /**
     * Set parameter
     * @param param
     */
    public void setParam(JSONObject param) {
        // onCreate overwrites param whenever arguments exist, so a value set before it runs is
        // lost; a value set after onCreateView reaches later sub filters and Apply but not the row
        // counts already seeded.
        this.param = param;
    }

    /**
     * Create instance of SearchFilterDetailFragment
     * @param param1
     * @param param2
     * @return object Searchfilterdetailfragment
     */
    public static SearchFilterDetailFragment newInstance(String param1, String param2) {
        // Stores both strings under ARG_PARAM1 and ARG_PARAM2. No filters are stored, so onCreate
        // parses the default "{}" into an empty param.
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create instance of SearchFilterDetailFragment
     * @param leadModel
     * @param obj
     * @return object Searchfilterdetailfragment
     */
    public static SearchFilterDetailFragment newInstance(LeadMasterModel leadModel, JSONObject obj) {
        // The filters travel as a string, so this fragment parses its own copy in onCreate and
        // edits to it never reach obj. obj must not be null, since its toString() is called. No
        // type value is stored, so mParam1 stays null and no default sub filter opens.
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadModel);
        args.putString("current_filters", obj.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create instance of SearchFilterDetailFragment
     * @param leadModel
     * @param obj
     * @param type
     * @return object Searchfilterdetailfragment
     */
    public static SearchFilterDetailFragment newInstance(LeadMasterModel leadModel, JSONObject obj, String type) {
        // Same as the two-argument lead model factory, plus type stored under ARG_PARAM1 so that a
        // default sub filter opens and the "22" rule in Apply can match.
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        args.putSerializable("model", leadModel);
        args.putString("current_filters", obj.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create instance of SearchFilterDetailFragment
     * @param leadModel
     * @param obj
     * @param type
     * @param shareDocumentModel
     * @param selectDocument
     * @param doctype
     * @param docID
     * @return object Searchfilterdetailfragment
     */
    public static SearchFilterDetailFragment newInstance(LeadMasterModel leadModel, JSONObject obj, String type, List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String doctype, String docID) {
        // Factory for the share document flow: beyond the three-argument version it stores the
        // select flag, the share list, and the document type and id, all of which Apply forwards
        // to LeadListingFragment when selectDocument is true.
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        args.putSerializable("model", leadModel);
        args.putString("current_filters", obj.toString());

        /*Share Document Pass Parameters*/
        args.putBoolean("selectDocument", selectDocument);
        // The list's runtime class must implement Serializable or this cast throws
        // ClassCastException; onCreate casts the stored value back to ArrayList.
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, doctype);
        args.putString(ARG_DOCID, docID);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create instance of SearchFilterDetailFragment
     */
    public SearchFilterDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field below keeps its default, and onCreateView then supplies an
        // empty param.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Bundle.getSerializable returns null for an absent key, so the two-string factory
            // leaves the model null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

            // Document type and id for the share flow; both are null unless the full factory was
            // used.
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            sendDocID = getArguments().getString(ARG_DOCID);
            // Null unless the full factory was used.
            shareDocumentModel = (ArrayList<ShareDocumentModel>) getArguments().getSerializable("sharemodel");
            selectDocument = getArguments().getBoolean("selectDocument");
            try {
                // A missing current_filters string parses as an empty object. A malformed one
                // leaves param null, and onCreateView then replaces it with an empty object.
                param = new JSONObject(getArguments().getString("current_filters", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the panel in a fixed order: views, lead id, param cleanup, all rows, user and bucket
     * removals, listeners, default sub filter, then counts. The removals need the rows to exist,
     * and the count seeding must follow the removals so that it only lands on rows still shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_filter_detail, container, false);
        // initView must run first, since every view field used below is looked up there. The next
        // line then hides the action bar, which needs the host to be an AppCompatActivity with a
        // support action bar, or the cast or the call throws.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        HelperFunction.hideKeyboard(getActivity());
        // Example: a listing model with id 57 sets leadID to "57"; an id of 0, or a missing model
        // or listing model, keeps the default.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (leadMasterModel.getLeadListingModel().getId() > 0)
                leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
        }

        // Every category row in display order. Each entry serves both as the row title and as its
        // titleID, which the click handler switches on; there are 24 entries before any removal.
        Integer filterType[] = {
                R.string.filter_lead_status,
                R.string.filter_enquiry_period,
                R.string.filter_model,
                R.string.filter_lead_source,
                R.string.filter_lead_type,
                R.string.filter_sc_name,
                R.string.filter_exchange,
                R.string.filter_expected_date_of_delivery,
                R.string.filter_due_date_of_followup,
                R.string.filter_dms_id,
                R.string.filter_test_drive,
                R.string.filter_follow_up_type,
                R.string.filter_lost_reason,
                R.string.filter_closed_reason,
                R.string.filter_date_of_lost,
                R.string.filter_date_of_closed,
                R.string.filter_date_of_booking,
                R.string.filter_date_of_delivery,
                R.string.filter_date_of_booking_cancellation,
                R.string.filter_reason_for_booking_cancellation,
                R.string.filter_email,
                R.string.filter_home_visit,
                R.string.filter_interested_in_competition,
                R.string.filter_expected_month_of_conversion
        };

        // param is null when no arguments were given, or when current_filters failed to parse. An
        // empty object keeps the later has() and remove() calls valid.
        if (param == null) {
            param = new JSONObject();
        }
        // Strips any page key so that the object given to sub filters and to the listing carries
        // none.
        if (param != null && param.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
            param.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
        }
        // Keeps param on the list view; the Clear handler reloads from the bucket only when this
        // tag is non-null.
        searchFilterRecycleView.setTag(param);
        searchFilterRecycleView.setHasFixedSize(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false);
        searchFilterRecycleView.setLayoutManager(layoutManager);
        searchFilterArrayList = new ArrayList<>();
        // The adapter starts on the empty list, and the loop below appends rows one at a time and
        // reports each insert by its position.
        mAdapter = new SearchFilterListAdapter(searchFilterArrayList, getContext());
        searchFilterRecycleView.setAdapter(mAdapter);

        // Titles come from getString, so rows follow the device language, and removeFilter and the
        // count setters compare against the same getString text.
        for (int i = 0; i < filterType.length; i++) {
            searchFilterModel = new SearchFilterModel();
            searchFilterModel.setTitle(getString(filterType[i]));
            searchFilterModel.setTitleID(filterType[i]);
            searchFilterArrayList.add(searchFilterModel);
            // The list starts empty in this loop, so position i is exactly the row just appended.
            mAdapter.notifyItemInserted(i);
        }
        // Defaults to an empty object, so a missing or unparsable bucket counts as an empty bucket
        // below and triggers the empty-bucket removals.
        JSONObject applyFilterJson = new JSONObject();
        // The stored current bucket is a JSON string; its keys, not param, decide which rows are
        // hidden.
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
        if (salesDocketUserSpace.getFilterCurrentBucket() != null) {
            try {
                applyFilterJson = new JSONObject(salesDocketUserSpace.getFilterCurrentBucket());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
        //if User is SC Remove the Filter with Name - FILTER BY SC NAME
        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
            // Leaves 23 rows before the bucket rules run.
            this.removeFilter(R.string.filter_sc_name);
        }

        // Hide the filters that do not apply to the keys of the current bucket
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
            // A followup key removes 14 rows; enquiry period, model, lead source, lead type, SC
            // name, exchange, due date of follow up, DMS id, test drive and home visit stay.
            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_expected_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }
        // A lead_state key removes 16 rows, leaving enquiry period, model, lead source, SC name,
        // exchange, DMS id, test drive and home visit when no other key or user rule applies.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
            this.removeFilter(R.string.filter_due_date_of_followup);    //FOLLOW UP DATE FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_expected_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }
        // Same set as the lead_state check, except that the lead type row stays, so 9 rows remain
        // when this is the only key.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
            this.removeFilter(R.string.filter_due_date_of_followup);    //FOLLOW UP DATE FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_expected_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        // Only the value of lead_status matters here, lower-cased before the switch, so "LOST" and
        // "lost" take the same case; values with no case, including a comma list such as
        // "lost,closed", hide nothing. The row counts below assume a user who is not a sales
        // consultant and a bucket with no other hiding key.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
            try {
                // If getString throws, the catch below leaves the rows as they are.
                String leadStatus = applyFilterJson.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                if (HelperFunction.checkStringEmpty(leadStatus)) {
                    switch (leadStatus.toLowerCase()) {
                        // "dpr" and "bpr" share the same 20 removals, leaving only model, SC name,
                        // exchange and DMS id.
                        case "dpr":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_source);             //LEAD SOURCE FILTER
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP
                            this.removeFilter(R.string.filter_test_drive);              //TEST DRIVE FILTER
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_home_visit);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;
                        case "bpr":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_source);             //LEAD SOURCE FILTER
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP
                            this.removeFilter(R.string.filter_test_drive);              //TEST DRIVE FILTER
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_home_visit);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;
                         // Leaves 7 rows: enquiry period, model, lead source, SC name, exchange,
                         // due date of follow up and follow up type.
                         case "epr":
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_dms_id);                  //DMS ID FILTER
                            this.removeFilter(R.string.filter_test_drive);              //TEST DRIVE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_home_visit);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 9 rows, keeping both the booking and the delivery date next to
                        // model, lead source, SC name, exchange, DMS id, test drive and home
                        // visit.
                        case "booked":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP FILTER
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 8 rows: like "booked" but with the booking date also removed, so
                        // only the delivery date remains of the two.
                        case "delivered":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 8 rows: the mirror of "delivered", keeping the booking date and
                        // removing the delivery date.
                        case "cpa":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 11 rows, the only case that keeps the lead type row together with
                        // the booking date and the booking cancellation date and reason.
                        case "cancelled":
                            this.removeFilter(R.string.filter_enquiry_period);          //ENQUIRY PERIOD FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP FILTER
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 10 rows, keeping the lost reason and date of lost while removing
                        // their closed counterparts.
                        case "lost":
                            this.removeFilter(R.string.filter_enquiry_period);
                            this.removeFilter(R.string.filter_lead_status);
                            this.removeFilter(R.string.filter_expected_date_of_delivery);
                            this.removeFilter(R.string.filter_due_date_of_followup);
                            this.removeFilter(R.string.filter_follow_up_type);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;

                        // Leaves 10 rows, the mirror of "lost": the closed reason and date of
                        // closed stay.
                        case "closed":
                            this.removeFilter(R.string.filter_enquiry_period);
                            this.removeFilter(R.string.filter_lead_status);
                            this.removeFilter(R.string.filter_expected_date_of_delivery);
                            this.removeFilter(R.string.filter_due_date_of_followup);
                            this.removeFilter(R.string.filter_follow_up_type);
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_booking);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;
                        // Removes the same 16 rows as "cpa", leaving the same 8.
                        case "inactive":
                            this.removeFilter(R.string.filter_enquiry_period);
                            this.removeFilter(R.string.filter_lead_type);               //LEAD TYPE FILTER
                            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
                            this.removeFilter(R.string.filter_expected_date_of_delivery);//EXPECTED DATE OF DELIVERY
                            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE OF FOLLOW UP FILTER
                            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
                            this.removeFilter(R.string.filter_lost_reason);
                            this.removeFilter(R.string.filter_closed_reason);
                            this.removeFilter(R.string.filter_date_of_lost);
                            this.removeFilter(R.string.filter_date_of_closed);
                            this.removeFilter(R.string.filter_date_of_delivery);
                            this.removeFilter(R.string.filter_date_of_booking_cancellation);
                            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
                            this.removeFilter(R.string.filter_email);
                            this.removeFilter(R.string.filter_interested_in_competition);
                            this.removeFilter(R.string.filter_expected_month_of_conversion);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Removes 14 rows, the test drive row itself among them; lead status, enquiry period,
        // model, lead source, lead type, SC name, exchange, expected date of delivery, DMS id and
        // home visit stay.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE FOR FOLLOW UP FILTER
            this.removeFilter(R.string.filter_test_drive);              //TEST DRIVE FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        // Removes 13 rows, one fewer than the is_testdrive_given check: the test drive row stays,
        // and so does the exchange row.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE FOR FOLLOW UP FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        //empty bucket
        if (applyFilterJson.length() <= 0) {
            // applyFilterJson has no keys both for an empty stored bucket and when none was stored
            // or it failed to parse. These 10 removals leave 14 rows for a user who is not a sales
            // consultant.
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        // Removes the same 14 rows as the is_testdrive_given check; the home visit row, which
        // initCheck counts for this key, stays.
        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())) {
            this.removeFilter(R.string.filter_due_date_of_followup);    //DUE DATE FOR FOLLOW UP FILTER
            this.removeFilter(R.string.filter_test_drive);              //TEST DRIVE FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        if (applyFilterJson.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
            this.removeFilter(R.string.filter_lead_status);             //LEAD STATUS FILTER
            this.removeFilter(R.string.filter_follow_up_type);          //FOLLOW UP TYPE FILTER
            this.removeFilter(R.string.filter_lost_reason);
            this.removeFilter(R.string.filter_closed_reason);
            this.removeFilter(R.string.filter_date_of_booking);
            this.removeFilter(R.string.filter_date_of_lost);
            this.removeFilter(R.string.filter_date_of_closed);
            this.removeFilter(R.string.filter_expected_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_delivery);
            this.removeFilter(R.string.filter_date_of_booking_cancellation);
            this.removeFilter(R.string.filter_reason_for_booking_cancellation);
            this.removeFilter(R.string.filter_email);
            this.removeFilter(R.string.filter_interested_in_competition);
            this.removeFilter(R.string.filter_expected_month_of_conversion);
        }

        // Each onCreateView inflates a new RecyclerView, so this decoration is added once per list
        // and never stacks.
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.line_divider));
        searchFilterRecycleView.addItemDecoration(dividerItemDecoration);
        // Apply: strips the page key again, since param may have been replaced since onCreateView
        // through setParam or Clear, then picks which LeadListingFragment to open.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After onCreateView, param is null only if setParam(null) was called, and then
                // Apply does nothing.
                if (param != null) {
                    // The host's onBackPressed runs next, and the new listing is loaded afterwards
                    // through loadChildFragment on the same MainActivity.
                    param.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                    ((MainActivity) getActivity()).onBackPressed();
                    // Stays empty when param has no lead_status key, which sends the flow to the
                    // branches that pass no "22" code.
                    List<String> checkLeadStatus = new ArrayList<>();
                    if (param != null && param.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        // If getString fails, leadStatus stays empty and splits into one empty
                        // element, so the single-value branch is taken.
                        String leadStatus = "";
                        try {
                            leadStatus = param.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Splits on commas and drops the spaces around them: "epr , registered"
                        // gives ["epr", "registered"]. Arrays.asList returns a fixed-size list,
                        // which is only read here.
                        checkLeadStatus = Arrays.asList(leadStatus.split("\\s*,\\s*"));
                    }
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    // Example: an admin with type "22" and lead_status "EPR,REGISTERED" gets code
                    // "22"; with "epr,REGISTERED" the mixed case fails both contains checks and
                    // the code is empty. Either way the share document factory is used, because
                    // selectDocument is true here.
                    if (selectDocument) {
                        // Code "22" is passed only for a sales manager or admin user with type
                        // "22", and only when lead_status holds exactly one value or exactly the
                        // pair epr and registered, all lower case or all upper case.
                        if (HelperFunction.checkStringEmpty(userType) && (userType.equalsIgnoreCase(getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("22")) {
                            if (checkLeadStatus.size() == 1) {
                                // The share document factory receives the lead model, the share
                                // list, the select flag and the document type and id read in
                                // onCreate.
                                Fragment fragment = LeadListingFragment.newInstance("22", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            } else if (checkLeadStatus.size() == 2) {
                                if ((checkLeadStatus.contains("epr") && checkLeadStatus.contains("registered")) || (checkLeadStatus.contains("EPR") && checkLeadStatus.contains("REGISTERED"))) {
                                    Fragment fragment = LeadListingFragment.newInstance("22", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                } else {
                                    Fragment fragment = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                }
                            } else {
                                Fragment fragment = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            }
                        }
                        else {
                            Fragment fragment = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                        }
                    }
                    else {
                        // The same decision as in the select branch, using the LeadListingFragment
                        // factories without share document fields; the fallback is the
                        // single-argument factory instead of an empty code.
                        if (HelperFunction.checkStringEmpty(userType) && (userType.equalsIgnoreCase(getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("22")) {
                            if (checkLeadStatus.size() == 1) {
                                Fragment fragment = LeadListingFragment.newInstance("22", param);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            } else if (checkLeadStatus.size() == 2) {
                                if ((checkLeadStatus.contains("epr") && checkLeadStatus.contains("registered")) || (checkLeadStatus.contains("EPR") && checkLeadStatus.contains("REGISTERED"))) {
                                    Fragment fragment = LeadListingFragment.newInstance("22", param);
                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                } else {
                                    // The single-argument factory carries only param: no code,
                                    // lead model or share fields.
                                    Fragment fragment = LeadListingFragment.newInstance(param);
                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                }
                            } else {
                                Fragment fragment = LeadListingFragment.newInstance(param);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                            }
                        }
                        else {
                            Fragment fragment = LeadListingFragment.newInstance(param);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                        }
                    }
                }
            }
        });
        // Clear: rebuilds param from the stored bucket, so every choice made since the panel
        // opened is dropped and only the bucket's keys remain. If no bucket is stored, or it fails
        // to parse, param keeps its current value. Rows hidden in onCreateView stay hidden.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchFilterRecycleView.getTag() != null) {
                    SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
                    if (salesDocketUserSpace.getFilterCurrentBucket() != null) {
                        try {
                            param = new JSONObject(salesDocketUserSpace.getFilterCurrentBucket());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reopens the default sub filter with the new param; nothing reopens for type "19"
                // or when mParam1 fails HelperFunction.checkStringEmpty.
                filterTypeLoadSubFilterFragment();
                // Zeroes every row's count through the adapter's own list, then selects the first
                // row.
                for (int i = 0; i < mAdapter.getSMList().size(); i++) {
                    mAdapter.getSMList().get(i).setCount(0);
                }
                mAdapter.setSelected(0);

            }
        });
        // Pops the back stack of the manager holding this fragment, without applying param.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // A row tap opens the sub filter for the tapped category in the child container.
        searchFilterRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // If marking the row selected fails, the error is logged and the sub filter
                    // still opens.
                    mAdapter.setSelected(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = null;
                String fragmentName = null;
                // The position is resolved against the current, possibly shortened, list: after
                // removals, position 0 is whichever row now comes first, and its stored titleID
                // decides the sub filter.
                int titleID = searchFilterArrayList.get(position).getTitleID();
                // Every entry of filterType has a case, so fragment is null only for a titleID
                // outside that array. The lead status row opens LeadTypeFragmentFilter and the
                // lead type row opens LeadStateFragmentFilter.
                switch (titleID) {
                    case R.string.filter_model:
                        fragmentName = ModelFilterFragment.class.getName();
                        fragment = ModelFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_sc_name:
                        fragmentName = SCNameFilterFragment.class.getName();
                        fragment = SCNameFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_enquiry_period:
                        fragmentName = DateFilterFragment.class.getName();
                        fragment = DateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_due_date_of_followup:
                        fragmentName = FollowupDateFilterFragment.class.getName();
                        fragment = FollowupDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_dms_id:
                        fragmentName = DMSFilterFragment.class.getName();
                        fragment = DMSFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_lead_status:
                        fragmentName = LeadTypeFragmentFilter.class.getName();
                        fragment = LeadTypeFragmentFilter.newInstance(getParam());
                        break;
                    case R.string.filter_lead_source:
                        fragmentName = LeadSourceFilterFragment.class.getName();
                        fragment = LeadSourceFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_lead_type:
                        fragmentName = LeadStateFragmentFilter.class.getName();
                        fragment = LeadStateFragmentFilter.newInstance(getParam());
                        break;
                    case R.string.filter_exchange:
                        fragmentName = ExchangeFilterFragment.class.getName();
                        fragment = ExchangeFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_test_drive:
                        fragmentName = TestDriveFilter.class.getName();
                        fragment = TestDriveFilter.newInstance(getParam());
                        break;
                    case R.string.filter_follow_up_type:
                        fragmentName = FollowupTypeFilterFragment.class.getName();
                        fragment = FollowupTypeFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_lost_reason:
                        fragmentName = LostReasonFilterFragment.class.getName();
                        fragment = LostReasonFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_closed_reason:
                        fragmentName = ClosedReasonFilterFragment.class.getName();
                        fragment = ClosedReasonFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_date_of_lost:
                        fragmentName = LostDateFilterFragment.class.getName();
                        fragment = LostDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_date_of_closed:
                        fragmentName = ClosedDateFilterFragment.class.getName();
                        fragment = ClosedDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_date_of_booking:
                        fragmentName = BookingDateFilterFragment.class.getName();
                        fragment = BookingDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_date_of_delivery:
                        fragmentName = DeliveryDateFilterFragment.class.getName();
                        fragment = DeliveryDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_date_of_booking_cancellation:
                        fragmentName = BookingCancelDateFilterFragment.class.getName();
                        fragment = BookingCancelDateFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_reason_for_booking_cancellation:
                        fragmentName = BookingCancelReasonFilterFragment.class.getName();
                        fragment = BookingCancelReasonFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_email:
                        fragmentName = EmailFilterFragment.class.getName();
                        fragment = EmailFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_home_visit:
                        fragmentName = HomeVisitFilterFragment.class.getName();
                        fragment = HomeVisitFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_interested_in_competition:
                        fragmentName = InterestedInCompetitionFilterFragment.class.getName();
                        fragment = InterestedInCompetitionFilterFragment.newInstance(getParam());
                        break;
                    case R.string.filter_expected_date_of_delivery:
                        fragmentName = ExpectedMonthDeliveryFilter.class.getName();
                        fragment = ExpectedMonthDeliveryFilter.newInstance(getParam());
                        break;
                    case R.string.filter_expected_month_of_conversion:
                        fragmentName = ExpectedMonthConvertionFilter.class.getName();
                        fragment = ExpectedMonthConvertionFilter.newInstance(getParam());
                        break;

                }
                if (fragment != null) {
                    // Sub filters live in this fragment's child manager, tagged with their class
                    // name, so a visible one of the same class is found here and left in place.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    Fragment fragment1 = fragmentManager.findFragmentByTag(fragmentName);
                    // Skip reloading a sub filter that is already shown
                    if (fragment1 != null && fragment1.isVisible()) {

                    } else {
                        // The instance built above is used only here; when the same sub filter is
                        // already visible it is discarded.
                        loadFragment(fragment, null, fragmentName);
                    }
                }
            }
        }));
        // Highlights the first row and opens the default sub filter for the type value, then
        // initCheck seeds counts on the rows that survived the removals.
        mAdapter.setSelected(0);
        filterTypeLoadSubFilterFragment();
        int count = applyFilterJson.length();
        initCheck();
        return rootView;
    }


    // Opens the default sub filter for the screen code in mParam1
    private void filterTypeLoadSubFilterFragment() {
        // Runs only when HelperFunction.checkStringEmpty accepts mParam1. Types 3, 4, 7, 13, 18,
        // 20, 21, 23, 24 and 25 open the model filter, 10 and 22 open LeadTypeFragmentFilter, 19
        // opens nothing, and every other value opens DateFilterFragment. Each sub filter receives
        // the current param.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            switch (mParam1) {
                case "0":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "1":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "2":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "3":
                case "4":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "5":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "6":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "7":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "8":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "9":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "10":
                    loadFragment(LeadTypeFragmentFilter.newInstance(param), null, LeadTypeFragmentFilter.class.getName());
                    break;
                case "11":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "12":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "13":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "14":
                case "15":
                case "16":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "17":
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
                case "18":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "19":
                    // Opens no sub filter, leaving the child container as it was, which also holds
                    // when Clear calls this method.
                    break;
                case "20":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "21":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "22":
                    loadFragment(LeadTypeFragmentFilter.newInstance(param), null, LeadTypeFragmentFilter.class.getName());
                    break;
                case "23":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "24":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;
                case "25":
                    loadFragment(ModelFilterFragment.newInstance(param), null, ModelFilterFragment.class.getName());
                    break;

                // Any unlisted value, such as "26" or a non-numeric string, falls back to the date
                // filter.
                default:
                    loadFragment(DateFilterFragment.newInstance(param), null, DateFilterFragment.class.getName());
                    break;
            }
        }
    }

    /**
     * Functionality to load fragment
     * @param fragment
     * @param fragmentArguments
     * @param TAG
     */
    private void loadFragment(Fragment fragment, Bundle fragmentArguments, final String TAG) {
        // Replaces whatever is in R.id.explore_frame_layout and records the transaction on the
        // child back stack under TAG, so each sub filter opened adds one back stack entry.
        FragmentManager mFragmentManager = getChildFragmentManager();
        if (mFragmentManager != null) {
            // A null bundle keeps the arguments that the sub filter's own factory set; every call
            // in this class passes null.
            if (fragmentArguments != null) {
                fragment.setArguments(fragmentArguments);
            }
            // commitAllowingStateLoss lets the commit go through even after the fragment's state
            // has been saved; such a transaction can be lost if that state is later restored.
            mFragmentManager.beginTransaction()
                    .replace(R.id.explore_frame_layout, fragment, TAG)
                    .addToBackStack(TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Looks up the four views this fragment drives; findViewById returns null for an id missing
     * from the layout, and the listeners set in onCreateView would then fail.
     */
    private void initView(View rootView) {
        searchFilterRecycleView = (RecyclerView) rootView.findViewById(R.id.searchFilterRecycleView);
        applyButton = (Button) rootView.findViewById(R.id.applyButton);
        clearButton = (Button) rootView.findViewById(R.id.clearButton);
        closeButton = (ImageButton) rootView.findViewById(R.id.closeButton);
    }

    /**
     * Reports uri only while a listener is set; onDetach clears it.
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
     * Drops the listener reference once the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse res) {

    }

    /**
     * Removes every row whose title equals the text of filterTitle, ignoring case, using the
     * iterator's remove so the loop stays valid while deleting. A title that is absent or already
     * removed leaves the list unchanged, which is why the overlapping removal blocks in
     * onCreateView do no harm.
     */
    private void removeFilter(int filterTitle) {
        Iterator<SearchFilterModel> iterator = searchFilterArrayList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTitle().equalsIgnoreCase(getString(filterTitle))) {
                iterator.remove();
            }

        }
    }
    /**
     * @return mAdapter
     */
    public SearchFilterListAdapter getmAdapter() {
        // Returns null before onCreateView has built the adapter.
        return mAdapter;
    }

    /**
     * Adds one to the count of each row whose title matches filterTitle and refreshes the whole
     * adapter; a row at 2 goes to 3. A title removed in onCreateView matches no row, so nothing
     * changes. It must be called after onCreateView, which creates searchFilterArrayList.
     */
    public void setCountFilter(int filterTitle) {
        Iterator<SearchFilterModel> iterator = searchFilterArrayList.iterator();
        while (iterator.hasNext()) {
            SearchFilterModel searchFilterModel = iterator.next();
            if (searchFilterModel.getTitle().equalsIgnoreCase(getString(filterTitle))) {
                searchFilterModel.setCount(searchFilterModel.getCount() + 1);

                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Adds count instead of one: a row at 1 with count 3 becomes 4, and a negative count lowers
     * it.
     */
    public void setCountFilter(int filterTitle, int count) {
        Iterator<SearchFilterModel> iterator = searchFilterArrayList.iterator();
        while (iterator.hasNext()) {
            SearchFilterModel searchFilterModel = iterator.next();
            if (searchFilterModel.getTitle().equalsIgnoreCase(getString(filterTitle))) {
                searchFilterModel.setCount(searchFilterModel.getCount() + count);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Overwrites the count instead of adding to it: a row at 4 set with 2 becomes 2.
     */
    public void setCountFilterInitalization(int filterTitle, int count) {
        Iterator<SearchFilterModel> iterator = searchFilterArrayList.iterator();
        while (iterator.hasNext()) {
            SearchFilterModel searchFilterModel = iterator.next();
            if (searchFilterModel.getTitle().equalsIgnoreCase(getString(filterTitle))) {
                searchFilterModel.setCount(count);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one count per filter key found in param, after the removal rules have run, so keys
     * whose rows are hidden add nothing. Range filters are detected by a single bound:
     * creation_date_from, booking_date_from, cancelled_date_from and expected_delivery_from test
     * the from key, while closed_date_to, lost_date_to and followup_due_to test the to key.
     */
    private void initCheck() {
        try {
            JSONObject object = getParam();
            // A null or empty param adds no counts.
            if (object != null && object.length() > 0) {
                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name()))
                    setCountFilter(R.string.filter_model);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name()))
                    setCountFilter(R.string.filter_date_of_booking_cancellation);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name()))
                    setCountFilter(R.string.filter_date_of_booking);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name()))
                    setCountFilter(R.string.filter_date_of_closed);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name()))
                    setCountFilter(R.string.filter_closed_reason);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name()))
                    setCountFilter(R.string.filter_enquiry_period);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name()))
                    setCountFilter(R.string.filter_dms_id);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name()))
                    setCountFilter(R.string.filter_exchange);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name())) {

                    setCountFilter(R.string.filter_due_date_of_followup);
                }

                // Keys and rows do not share names: followup counts on the follow up type row,
                // lead_state on lead type, followup_status on home visit, searchby on email,
                // product_id on model, assigned_to on SC name and lost_to on lost reason.
                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                    setCountFilter(R.string.filter_follow_up_type);
                }

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name()))
                    setCountFilter(R.string.filter_lead_source);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name()))
                    setCountFilter(R.string.filter_lead_type);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()))
                    setCountFilter(R.string.filter_lead_status);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name()))
                    setCountFilter(R.string.filter_date_of_lost);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name()))
                    setCountFilter(R.string.filter_lost_reason);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name()))
                    setCountFilter(R.string.filter_sc_name);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name()))
                    setCountFilter(R.string.filter_expected_date_of_delivery);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name()))
                    setCountFilter(R.string.filter_test_drive);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name()))
                    setCountFilter(R.string.filter_email);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name()))
                    setCountFilter(R.string.filter_home_visit);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name()))
                    setCountFilter(R.string.filter_interested_in_competition);

                if (HelperFunction.hasJSON(object, WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name()))
                    setCountFilter(R.string.filter_expected_month_of_conversion);


            }
        } catch (Exception e) {
            // An exception from any check stops the remaining checks, and counts already added
            // stay.
            Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
        }
    }


    /**
     * Callback type for mListener; onButtonPressed is its only caller in this class.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
