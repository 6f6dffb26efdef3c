/*
 * Dialog that searches leads by phone number and lists the entries of the response's
 * other_outlet_leads array as label/value rows. The number comes in as the first argument.
 * onCreateView hides the root view, gives the RecyclerView an empty adapter and, when the number
 * is non-empty, starts a GET search with this fragment as the listener. processResponse turns each
 * JSON entry into a LeadInfoOtherOutletModel. initEnquiryFormData then appends rows for each model
 * to the list from the adapter's getmDataset, refreshes the adapter and only then shows the root
 * view, so the dialog stays blank until a response with at least one entry arrives.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LeadFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadFormDataModel;
import com.talderen.salesdocket.model.LeadInfoOtherOutletModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog listing the leads of other outlets found for a phone number.
 */
public class LeadDetailSummaryBoxDialogFragment extends DialogFragment implements WebHandlerListener {

    /**
     * ARG_PARAM1 carries the phone number that onCreateView searches for.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Step4LeadRegistrationFragment.OnFragmentInteractionListener mListener;

    private String mParam1;
    private String mParam2;

    /**
     * Root of the inflated layout, kept as a field so initEnquiryFormData can make it visible once
     * rows have been added.
     */
    private View rootView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView enquiryDetailRecycleView;
    private ImageView closeImageView;

    public LeadDetailSummaryBoxDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeadDetailSummaryBoxDialogFragment.
     */
    public static LeadDetailSummaryBoxDialogFragment newInstance(String param1, String param2) {
        LeadDetailSummaryBoxDialogFragment fragment = new LeadDetailSummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Builds a plain Dialog with the CustomDialog style. The no-title feature must be
        // requested before setContentView, because Window.requestFeature is rejected once content
        // has been set.
        final Dialog customDialog = new Dialog(getActivity(), R.style.CustomDialog);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_epr_summary_box);

        return customDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dialog_epr_summary_box, container, false);
        // Hidden until results are added, so no empty box shows while the search runs or when
        // nothing is found.
        rootView.setVisibility(View.GONE);

        // Touches outside the dialog do not close it; the close icon is the way the user dismisses
        // it.
        getDialog().setCanceledOnTouchOutside(false);

        initView(rootView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        LinearLayoutManager dataRowLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setHasFixedSize(true);
        enquiryDetailRecycleView.setNestedScrollingEnabled(false);
        // The list has nested scrolling turned off and reports a fixed size, and it uses the
        // project's MyLinearLayoutManager in vertical orientation.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        enquiryDetailRecycleView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list; initEnquiryFormData later adds rows through the
        // adapter's getmDataset.
        ArrayList<LeadFormDataModel> enquiryArrayList = new ArrayList<LeadFormDataModel>();
        LeadFormDataListAdapter enquiryAdapter = new LeadFormDataListAdapter(enquiryArrayList, getActivity());
        enquiryDetailRecycleView.setAdapter(enquiryAdapter);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // No request is sent when the number argument is empty or missing, so the dialog stays
        // hidden.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            searchLeadByMobile(mParam1);
        }

        return rootView;
    }

    /**
     * Builds a GET request with the number as the search term, "phone" as the search type and
     * "10000" as the count, tags it SEARCH_LEAD_ID and runs it. The reply comes back through
     * processResponse because this fragment is set as the listener. Any exception while building
     * or sending is logged and the dialog stays hidden.
     */
    private void searchLeadByMobile(String number) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.leadtracker.example/lead/search");
            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), number);
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");

            request.setParams(params);
            // processResponse switches on this type; a response carrying any other type is ignored
            // there.
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse response) {

        LogUtils.LOGI("Response String", response.getResponseString());
        // The reply can arrive after the fragment has been detached; with no host there is nothing
        // to fill, and resource lookups such as getString would fail.
        if (getActivity() == null)
            return;
        try {
            if (!response.isError()) {
                // Only SEARCH_LEAD_ID is handled; error responses and other types leave the dialog
                // unchanged.
                switch (response.getResponseType()) {

                    case SEARCH_LEAD_ID:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                // getJSONArray throws JSONException when the key is missing or is
                                // not an array; the catch below logs it, and the dialog stays
                                // hidden.
                                JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.other_outlet_leads.name());
                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                    ArrayList<LeadInfoOtherOutletModel> leadInfoOtherOutletModelArrayList = new ArrayList<>();
                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                        JSONObject leadDetailJsonObject = dataJsonArray.getJSONObject(i);
                                        LeadInfoOtherOutletModel leadInfoOtherOutletModel = new LeadInfoOtherOutletModel();
                                        if (leadDetailJsonObject != null) {
                                            // Each field is copied only when hasJSON reports it
                                            // present, so missing fields keep the model's
                                            // defaults.
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                leadInfoOtherOutletModel.setSalutation(leadDetailJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                            }
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                leadInfoOtherOutletModel.setFirstName(leadDetailJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                leadInfoOtherOutletModel.setLastName(leadDetailJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.epr_date.name())) {
                                                leadInfoOtherOutletModel.setDateOfEnquiry(leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.epr_date.name()));
                                            }
                                            // The organisation name is read from the name field of
                                            // the nested organization object.
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_LISTING.organization.name())) {
                                                JSONObject organisationJsonObject = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.organization.name());
                                                if (organisationJsonObject != null && HelperFunction.hasJSON(organisationJsonObject, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                    leadInfoOtherOutletModel.setOrganisationName(organisationJsonObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                }
                                            }
                                            // Only the first interested variant is used, and its
                                            // nested product name becomes the model name; for
                                            // example, an array whose first item is
                                            // {product:{name:X}} yields X, and later items are
                                            // ignored.
                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {
                                                JSONArray interestedVariantJsonArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.interestedvariant.name());
                                                if (interestedVariantJsonArray != null && interestedVariantJsonArray.length() > 0) {
                                                    JSONObject interestedVariantJsonObject = interestedVariantJsonArray.getJSONObject(0);
                                                    if (HelperFunction.hasJSON(interestedVariantJsonObject, WebConstant.RES_LEAD_DETAIL.product.name())) {
                                                        JSONObject productJsonObject = interestedVariantJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());
                                                        if (productJsonObject != null && HelperFunction.hasJSON(productJsonObject, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                            leadInfoOtherOutletModel.setModelName(productJsonObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                        }
                                                    }
                                                }
                                            }
                                            // A model may hold any subset of the fields;
                                            // initEnquiryFormData adds rows only for the fields
                                            // that are non-empty.
                                            leadInfoOtherOutletModelArrayList.add(leadInfoOtherOutletModel);
                                        }
                                    }
                                    // Reached only when the array has at least one entry, so an
                                    // empty result never shows the dialog.
                                    initEnquiryFormData(leadInfoOtherOutletModelArrayList);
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
     * Turns each model into a block of rows: a top row, then optional date, name, organisation and
     * model rows, then a bottom row whose third constructor argument is 1 instead of 0.
     */
    private void initEnquiryFormData(ArrayList<LeadInfoOtherOutletModel> leadInfoOtherOutletModelArrayList) {
        if (getActivity() == null || leadInfoOtherOutletModelArrayList == null)
            return;
        try {
            LeadFormDataListAdapter dataListAdapter = (LeadFormDataListAdapter) enquiryDetailRecycleView.getAdapter();
            if (dataListAdapter != null) {
                // Rows are appended to whatever this list already holds.
                ArrayList<LeadFormDataModel> bookingFormDataModelArrayList = dataListAdapter.getmDataset();
                if (bookingFormDataModelArrayList != null) {

                    for (int i = 0; i < leadInfoOtherOutletModelArrayList.size(); i++) {
                        LeadInfoOtherOutletModel leadInfoOtherOutletModel = leadInfoOtherOutletModelArrayList.get(i);
                        if (leadInfoOtherOutletModel != null) {
                            LeadFormDataModel topViewModel = new LeadFormDataModel("", "", 0, 0);
                            bookingFormDataModelArrayList.add(topViewModel);

                            // Parses the stored text with the pattern yyyy-MM-dd hh:mm:ss and
                            // reformats it as dd-MMM-yyyy. Text that does not match throws
                            // ParseException, which is logged, and only the date row is left out
                            // of that lead's block.
                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getDateOfEnquiry())) {
                                try {
                                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    Date date = formatdate.parse(leadInfoOtherOutletModel.getDateOfEnquiry());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    String eprDate = dateFormat.format(date);

                                    LeadFormDataModel enquiryDateModel = new LeadFormDataModel(getString(R.string.enquiry_date), eprDate, 0, 0);
                                    bookingFormDataModelArrayList.add(enquiryDateModel);

                                } catch (ParseException e) {
                                    Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                }

                            }

                            // Joins the parts that are non-empty; for example, salutation "Mr",
                            // first name "A" and last name "B" give "Mr A B".
                            String eprName = "";
                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getSalutation())) {
                                eprName = leadInfoOtherOutletModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getFirstName())) {
                                eprName = eprName + leadInfoOtherOutletModel.getFirstName();
                            }
                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getLastName())) {
                                eprName = eprName + " " + leadInfoOtherOutletModel.getLastName();
                            }

                            // When none of the three parts is present, eprName stays empty and no
                            // name row is added.
                            if (HelperFunction.checkStringEmpty(eprName)) {
                                LeadFormDataModel eprNameModel = new LeadFormDataModel(getString(R.string.name_text), eprName, 0, 0);
                                bookingFormDataModelArrayList.add(eprNameModel);
                            }

                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getOrganisationName())) {
                                LeadFormDataModel organisationNameModel = new LeadFormDataModel(getString(R.string.organisation_name), leadInfoOtherOutletModel.getOrganisationName(), 0, 0);
                                bookingFormDataModelArrayList.add(organisationNameModel);
                            }

                            if (HelperFunction.checkStringEmpty(leadInfoOtherOutletModel.getModelName())) {
                                LeadFormDataModel productModel = new LeadFormDataModel(getString(R.string.model), leadInfoOtherOutletModel.getModelName(), 0, 0);
                                bookingFormDataModelArrayList.add(productModel);
                            }

                            // Closes the block for this lead, so each lead's rows sit between a
                            // top row and a bottom row.
                            LeadFormDataModel bottomViewModel = new LeadFormDataModel("", "", 1, 0);
                            bookingFormDataModelArrayList.add(bottomViewModel);
                        }
                    }
                }
                // Runs even when getmDataset returned null, in which case nothing was added but
                // the view is still shown.
                dataListAdapter.notifyDataSetChanged();
                rootView.setVisibility(View.VISIBLE);
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


    /**
     * Finds the list and the close icon in the inflated layout; onCreateView calls it before it
     * uses either field.
     */
    private void initView(View rootView) {

        enquiryDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.enquiryDetailRecycleView);
        closeImageView = (ImageView) rootView.findViewById(R.id.closeImageView);
    }
}
