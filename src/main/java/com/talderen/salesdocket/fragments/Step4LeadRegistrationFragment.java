/*
 * Builds and submits a vehicle quotation for one lead, as step four of a multi-step lead
 * registration flow. onCreateView wires the buttons and, when the passed lead has a positive id,
 * asks for the lead details. The LEAD_DETAIL response rebuilds leadMasterModel and runs initValue,
 * which fills the customer header and then either shows a saved quote that matches the lead's
 * variant and colour or calls populateProductDetail to fetch default prices. Accessories and
 * schemes chosen in AccessoriesSchemeActivity come back through onActivityResult and are merged
 * into offerDetailsArrayList, the list both adapters are built on. sendQuotationData posts that
 * list, and the CREATE_QUOTATION response either navigates away (save) or opens the summary dialog
 * (next).
 */
package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.OfferDetailsListAdapter;
import com.talderen.salesdocket.adapters.OfferSummaryListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.DrawableClickListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.talderen.salesdocket.utils.TopNavigationValidator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network call in this fragment registers the fragment itself as listener, so all replies
 * arrive in processResponse and are routed by the response type set on each request.
 */
public class Step4LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    /**
     * Argument keys. The two-string factory fills param1 and param2. The model factory fills
     * param3, param4 and the separate "model" key. onCreate reads all of them whichever factory
     * was used, so keys that are absent come back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Request code shared by both "add more" buttons. onActivityResult accepts only this code and
     * then tells accessories and schemes apart by the "data_of" extra, not by the code.
     */
    private final int ACCESSORYREQUESTCODE = 10;
    private Button nextButton;
    private Button saveButton;
    private Button addRemarkButton;
    private Button cancelButton;
    private Button addMoreButton;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView offerDetailsRecycleView;
    private RecyclerView offerSummaryRecycleView;
    private Button addMoreSchemesButton;

    /**
     * Passed to every adapter this fragment constructs. Nothing in this file assigns it after this
     * line, so those adapters always receive false.
     */
    private boolean statusDelivered = false;
    private String mParam1;
    private String mParam2;
    /**
     * Redirect state of the lead. lost, closed and lpa turn this step read-only, and next and save
     * then navigate without posting a quotation. followup changes where a successful save goes.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * List identifier received from the caller. It is only passed on to the next fragments and the
     * summary dialog.
     */
    private String mParam4;
    /**
     * Rows shown by both adapters and posted by sendQuotationData. It is replaced in onCreateView
     * and on a price response, cleared in place by initValue, and appended to by the accessory and
     * scheme merges. Each place that assigns a new list also constructs new adapters over it.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<OfferDetailModel>();
    private OfferDetailsListAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private TextView finalOfferPriceTextView;
    private TextView totalAmountTextView;
    private TextView totalDiscountTextView;
    private TextView totalDiscountDealerTextView;
    private TextView leadVechileNameValueTextView;
    private TextView leadmobileValueTextView;
    private TextView dmsIdValueTextView;
    private TextView scNameValueTextView;
    private EditText customerCommentEditText;
    private EditText brokerNameEditText;
    private EditText brokerMobileEditText;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private TextView carNameTextView;
    private TextView carName2TextView;
    private TextView customerNameValueTextView;
    private TextView scNameTextView;
    private OfferSummaryListAdapter mAdapter1;
    /**
     * Sent as product_id to the picker activity and as variant_id in the quotation. initValue
     * overwrites it with the variant id of the product that matches the primary variant.
     */
    private String productID = "1";
    /**
     * Sent as lead_id. onCreateView overwrites it with the listing id when that id is positive.
     */
    private String leadID = "30";
    private String actorID = "30";
    private TextView summaryEditTextView;
    private LinearLayout summaryDetailLayout;
    private LinearLayout offerDetailLayout;
    private LinearLayout CustomerNameLayout;
    private LinearLayout interestedInTextViewLayout, leadmobileTextViewLayout;
    private LinearLayout dmsIdLayout;
    private LinearLayout scNameLayout;
    private LinearLayout topDetailLayout;
    /**
     * Sum of the default-group amounts from the latest price response. It is handed to the details
     * adapter through setDiscountedOfferDetails and exposed through the getter and setter below.
     */
    private Long finalOfferPrice = new Long(0);
    private LeadModel leadModel;
    /**
     * Remark sent with the quotation. addRemarkDialog's save button or text typed in
     * customerCommentEditText sets it. If neither gives text, it stays at its previous value,
     * which may be null.
     */
    private String remark;
    private LeadMasterModel leadMasterModel;
    private LinearLayout step4RegistrationParentLayout;
    /**
     * Chooses what happens after a successful CREATE_QUOTATION. true means the save button sent
     * it, so the app shows a toast and navigates. false means the next button sent it, so the
     * summary dialog opens.
     */
    private boolean isSaveClicked = false;
    private LinearLayout brokerageLayout;
    /**
     * Copied from the picker result on every accepted result. Only getSchemesList reads it, to
     * decide whether the brokerage form is shown.
     */
    private boolean isBrokerageGiven;

    public Step4LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under param1 and param2. Fragments built this way have no model and
     * no redirect state, so onCreateView makes no lead-detail request.
     */
    public static Step4LeadRegistrationFragment newInstance(String param1, String param2) {
        Step4LeadRegistrationFragment fragment = new Step4LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead model (it must be Serializable for the Bundle), the redirect state and the
     * list name. This is the factory that lets onCreateView fetch lead details.
     */
    public static Step4LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel,
                                                            WebConstant.REDIRECT_CHECK status, String whichList) {
        Step4LeadRegistrationFragment fragment = new Step4LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, whichList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before the view exists, so onCreateView can rely on
     * leadMasterModel and mParam3. With no arguments at all, every one of these fields keeps its
     * default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Inflates the layout, binds the widgets, and starts the lead-detail request. It attaches
     * empty adapters, so the lists render at once, and installs every click handler. The data
     * itself arrives later through processResponse.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step4_lead_registration, container, false);
        // Must run before anything below touches a widget field. Every view field is null until
        // initView binds it from rootView.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        // Fills leadID, productID and the car name from leadModel when it is set. The later
        // listing-id branch and initValue can overwrite these values.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadID = String.valueOf(leadModel.getLead_id());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getVariant_key()))) {
                productID = String.valueOf(leadModel.getVariant_key());
            }
        }
        // A listing id of zero or below means there is no stored lead to load. In that case no
        // request is made, initValue never runs, and the screen keeps its empty adapters.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null
                && leadMasterModel.getLeadListingModel().getId() > 0) {

            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        // Shows 0 until a price response or a matching saved quote supplies a total.
        finalOfferPriceTextView.setText("0");


        // Built only for its effect on the step header in rootView. The instance is not kept.
        HeaderStepsRegistrationUtils headerStepsUtils = new HeaderStepsRegistrationUtils(rootView, getActivity(), Step4LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3, mParam4);
        offerDetailsRecycleView.setHasFixedSize(true);
        offerDetailsRecycleView.setNestedScrollingEnabled(false);
        // Nested scrolling is off and the size is fixed, so this list sits inside the outer
        // scrolling layout. A separate manager instance is used for each RecyclerView.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsRecycleView.setLayoutManager(layoutManager);

        // mAdapter and mAdapter1 start on the same empty list. Later loads rebuild both adapters
        // on one list.
        offerDetailsArrayList = new ArrayList<OfferDetailModel>();
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
        offerDetailsRecycleView.setAdapter(mAdapter);

        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(layoutManager1);

        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);

        // Returns to the dashboard without posting anything. Rows added on this screen are not
        // saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

            }
        });

        // For lost, closed and lpa leads, goes straight to step five without posting. Otherwise it
        // posts the quotation, and the CREATE_QUOTATION handler opens the summary dialog because
        // isSaveClicked is false.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before any request is sent, because the CREATE_QUOTATION handler reads
                // this flag when the reply arrives. An earlier save tap must not turn this submit
                // into a save.
                isSaveClicked = false;
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Fragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Fragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                        Fragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        sendQuotationData();
                        HelperFunction.hideKeyboard(getActivity());
                    }
                } else {
                    sendQuotationData();
                    HelperFunction.hideKeyboard(getActivity());
                }
            }
        });


        // Toggles the inline comment box. Hiding it also clears its text, so sendQuotationData
        // then falls back to the remark already stored.
        addRemarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (customerCommentEditText.getVisibility() == View.GONE) {
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                } else {
                    customerCommentEditText.setVisibility(View.GONE);
                    customerCommentEditText.setText("");
                }
            }
        });

        // Opens the picker in accessory mode. It passes the scheme names and accessory ids already
        // in the list, so the picker knows what is chosen. For example, scheme rows "A" and "B"
        // with accessory ids 5 and 9 give scheme "A,B" and accessories "5,9". Rows in other groups
        // are left out of both strings.
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent accessoriesSchemesActivityIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoriesSchemesActivityIntent.putExtra("product_id", productID);
                accessoriesSchemesActivityIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoriesSchemesActivityIntent.putExtra("lead_id", leadID);
                accessoriesSchemesActivityIntent.putExtra("corporatename_bonus", false);
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder accStringBuilder = new StringBuilder();
                // Rows whose group is empty are skipped by both checks. The comparisons ignore
                // case, so a group written as "Scheme" also counts.
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accStringBuilder.length() > 0) {
                            accStringBuilder.append(",");
                        }
                        accStringBuilder.append(offerDetailModel.getId());
                    }
                }
                accessoriesSchemesActivityIntent.putExtra("scheme", stringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("accessories", accStringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("is_scheme", false);
                startActivityForResult(accessoriesSchemesActivityIntent, ACCESSORYREQUESTCODE);
            }
        });


        // Same payload as the accessory button, but with is_scheme true so the picker opens in
        // scheme mode. Both buttons use the same request code, so their results take the same
        // path.
        addMoreSchemesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent accessoriesSchemesActivityIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoriesSchemesActivityIntent.putExtra("product_id", productID);
                accessoriesSchemesActivityIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoriesSchemesActivityIntent.putExtra("lead_id", leadID);
                accessoriesSchemesActivityIntent.putExtra("corporatename_bonus", false);
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder accStringBuilder = new StringBuilder();
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accStringBuilder.length() > 0) {
                            accStringBuilder.append(",");
                        }
                        accStringBuilder.append(offerDetailModel.getId());
                    }
                }
                accessoriesSchemesActivityIntent.putExtra("scheme", stringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("accessories", accStringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("is_scheme", true);
                startActivityForResult(accessoriesSchemesActivityIntent, ACCESSORYREQUESTCODE);
            }
        });

        // For lost, closed and lpa leads, goes back to the lead listing without posting. For any
        // other state it posts the quotation, and the CREATE_QUOTATION handler shows "Data saved"
        // and navigates because isSaveClicked is true.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSaveClicked = true;
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else {
                    sendQuotationData();
                }
            }
        });


        // Tapping the right-hand drawable leaves summary mode for edit mode. It clears the dealer
        // discount and hides brokerage, then requests default prices again. That price reply
        // replaces the whole list with default rows, so saved accessories and schemes disappear
        // from the editor.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView) {
            @Override
            public boolean onDrawableClick() {
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);
                totalDiscountDealerTextView.setText("0");
                totalDiscountDealerTextView.setVisibility(View.GONE);
                brokerageLayout.setVisibility(View.GONE);
                populateProductDetail();
                return true;
            }

        });

        return rootView;
    }

    /**
     * Forwards the URI only while mListener is set. onDetach clears it.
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
     * Drops the listener, so onButtonPressed does nothing after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Accepts only OK results that carry a "data_of" extra. A scheme result merges schemes and may
     * fill brokerage, and an accessory result merges accessories. After any non-empty "data_of",
     * even one matching neither value, it asks again for editable fields, so the new rows get the
     * editable list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACCESSORYREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getStringExtra("data_of") != null) {
                    String data_of = data.getStringExtra("data_of");
                    // Read before the data_of branch, so an accessory result also overwrites the
                    // flag. Only the scheme path acts on it.
                    isBrokerageGiven = data.getBooleanExtra("isBrokerageGiven", false);
                    String brokerageData = data.getStringExtra("brokerageData");
                    if (HelperFunction.checkStringEmpty(data_of)) {
                        if (data_of.equalsIgnoreCase("scheme")) {
                            String schemesData = data.getStringExtra("data");
                            getSchemesList(schemesData, brokerageData);
                            Log.e("GetResponse", "---" + schemesData);
                        } else if (data_of.equalsIgnoreCase("accessories")) {
                            String accessoryData = data.getStringExtra("data");
                            getAccessoriesList(accessoryData);
                            Log.e("GetResponse", "---" + accessoryData);
                        }
                        getConfigurableQuotations();
                    }
                }
            }
        }
    }

    /**
     * Replies flagged as errors are dropped without a message. Each case parses the raw response
     * string on its own, and a JSONException stops only that case.
     */
    @Override
    public void processResponse(YCResponse ycResponse) {
        LogUtils.LOGI("Response String", ycResponse.getResponseString());
        if (!ycResponse.isError()) {
            switch (ycResponse.getResponseType()) {
                // A status of "0" shows the server error text. "1" rebuilds the list from the
                // default prices, and any other status does nothing.
                case GET_PRODUCT_DETAIL:
                    try {
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("0")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                JSONObject dataJSONObject = null;
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                    dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                    if (dataJSONObject != null) {
                                        // getJSONArray throws when prices is missing, which ends
                                        // this case in the catch. An empty array leaves the old
                                        // list and total as they were, but the adapters below are
                                        // still rebuilt over the old list.
                                        JSONArray dataJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.prices.name());
                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                            // A new list, so accessories and schemes merged
                                            // earlier are not carried over. Only this response's
                                            // default rows remain.
                                            offerDetailsArrayList = new ArrayList<OfferDetailModel>();
                                            finalOfferPrice = 0L;
                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                if (dataJsonObject != null) {
                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                        // Rows in any other price group are skipped. Kept
                                                        // rows are relabelled "price", the group that
                                                        // initValue's dealer-discount rule and the posted
                                                        // property_type look for. A row with no price_group
                                                        // key is kept with no group at all.
                                                        if(!dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")) {
                                                            continue;
                                                        }
                                                        offerDetailModel.setPriceGroup("price");
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                        offerDetailModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                        offerDetailModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                                        offerDetailModel.setAmount(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                        // finalOfferPrice is reset before this loop, so it
                                                        // holds only this response's default amounts.
                                                        finalOfferPrice = finalOfferPrice + Long.parseLong(offerDetailModel.getAmount());
                                                        // The amount is read again as a long, so
                                                        // originalCost holds the same number as the string
                                                        // amount.
                                                        offerDetailModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                                        offerDetailModel.setName(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.city.name())) {
                                                        offerDetailModel.setCity(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.city.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.currency.name())) {
                                                        offerDetailModel.setCurrency(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.currency.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.applicability.name())) {
                                                        offerDetailModel.setApplicability(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.applicability.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                                        offerDetailModel.setOrganizationId(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                    }
                                                    offerDetailsArrayList.add(offerDetailModel);
                                                }
                                            }
                                        }
                                        // Both adapters are rebuilt on the list just assigned. The
                                        // details adapter also gets the three total views and the
                                        // new total, so it can show totals as rows change.
                                        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                        mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                        mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                        mAdapter.setTotalAmountTextView(totalAmountTextView);
                                        mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                        offerDetailsRecycleView.setAdapter(mAdapter);
                                        offerSummaryRecycleView.setAdapter(mAdapter1);
                                        mAdapter.notifyDataSetChanged();
                                        mAdapter1.notifyDataSetChanged();
                                        finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                        // Runs after the rows exist, so the editable-field reply
                                        // has rows to mark.
                                        getConfigurableQuotations();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                    break;
                // Status "0" shows the server error. On "1", isSaveClicked decides between
                // navigating away and opening the summary dialog.
                case CREATE_QUOTATION:
                    try {
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("0")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (isSaveClicked) {
                                    HelperFunction.makeToast(getActivity(), "Data saved");
                                    // After a save, a followup lead goes back to the followup
                                    // listing. Every other state goes to the dashboard.
                                    if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                    } else {
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                    }
                                } else {
                                    // Shown after a next-button submit. The dialog gets the same
                                    // model and redirect data, tagged as the "registration" flow.
                                    DialogFragment step4SummaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, mParam3, mParam4, "registration");
                                    step4SummaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // This endpoint reports failure with the text "error", not "0". The data object is
                // fetched only as a presence check. The helper rebuilds leadMasterModel from the
                // whole response, and initValue then redraws the screen from it.
                case LEAD_DETAIL:
                    try {
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                JSONObject dataJSONObject = null;
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    dataJSONObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
                                    initValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                    break;

                // Joins the price and scheme entries into one list of editable field names. That
                // same list instance is set on every current row. Only the details adapter is told
                // to redraw.
                case QUOTATION_CONFIGURABLE:
                    try {
                        JSONObject obj = new JSONObject(ycResponse.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                JSONObject dataJSONObject = null;
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    dataJSONObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJSONObject != null) {
                                        ArrayList<String> offerEditable = new ArrayList<>();

                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_LEAD_DETAIL.price.name())) {
                                            JSONArray priceJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.price.name());
                                            if (priceJsonArray != null && priceJsonArray.length() > 0) {
                                                for (int i = 0; i < priceJsonArray.length(); i++) {
                                                    offerEditable.add(priceJsonArray.getString(i));
                                                }
                                            }
                                        }

                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_LEAD_DETAIL.scheme.name())) {
                                            JSONArray schemeJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.scheme.name());
                                            if (schemeJsonArray != null && schemeJsonArray.length() > 0) {
                                                for (int i = 0; i < schemeJsonArray.length(); i++) {
                                                    offerEditable.add(schemeJsonArray.getString(i));
                                                }
                                            }
                                        }

                                        // When the list is empty, no row receives the fields, and
                                        // a later merge adds rows without them until the next such
                                        // request.
                                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {

                                            for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                                                offerDetailModel.setEditableFields(offerEditable);
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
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

    /**
     * Binds every widget field from rootView, so it must run once rootView is inflated and before
     * any handler or populate method runs.
     */
    private void initView() {
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        addRemarkButton = (Button) rootView.findViewById(R.id.addRemarkButton);
        addMoreButton = (Button) rootView.findViewById(R.id.addMoreButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        offerDetailsRecycleView = (RecyclerView) rootView.findViewById(R.id.offerDetailsRecycleView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText = (EditText) rootView.findViewById(R.id.customerCommentEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        offerSummaryRecycleView = (RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout = (LinearLayout) rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout = (LinearLayout) rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView = (TextView) rootView.findViewById(R.id.carName2TextView);
        summaryEditTextView = (TextView) rootView.findViewById(R.id.summaryEditTextView);
        offerDetailLayout = (LinearLayout) rootView.findViewById(R.id.offerDetailLayout);
        addMoreSchemesButton = (Button) rootView.findViewById(R.id.addMoreSchemesButton);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        step4RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step4RegistrationParentLayout);
        CustomerNameLayout = (LinearLayout) rootView.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) rootView.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) rootView.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) rootView.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) rootView.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) rootView.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) rootView.findViewById(R.id.scNameValueTextView);
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);

    }


    /**
     * Collects a remark in a separate dialog. Its local EditText hides the field of the same name.
     * Save stores the trimmed text in remark, and cancel clears only the dialog box, leaving
     * remark unchanged.
     */
    private void addRemarkDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_remark_custom_dialog);

        final EditText customerCommentEditText = (EditText) dialog.findViewById(R.id.customerCommentEditText);
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerCommentEditText.setText("");
                dialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                remark = customerCommentEditText.getText().toString().trim();

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * On API 13 and up, reads the height through getSize. Older versions use the deprecated
     * Display.getHeight. It returns 0 only if neither branch sets a value.
     */
    private int getScreenHeight(Context context) {
        Point size = new Point();
        int screenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            Display d = wm.getDefaultDisplay();
            screenHeight = d.getHeight();
        }
        return screenHeight;
    }


    /**
     * Sends the price request for the lead's primary variant, filtered by colour id and engine
     * type. The reply arrives as GET_PRODUCT_DETAIL, which replaces the list with default rows.
     * When the lead has no variant or colour, both are sent as 0 and the engine type as an empty
     * string.
     */
    private void populateProductDetail() {
        int primaryVariantID = 0;
        int color = 0;
        String engineType = "";
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (leadListingModel != null) {
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
                }
                if (leadListingModel.getColorModel() != null) {
                    color = leadListingModel.getColorModel().getId();
                }
            }

            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    // The loop does not stop at a match, so if several products share the primary
                    // variant id, the engine type comes from the last of them.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null) {
                            if (productModel.getVariantID() == primaryVariantID) {
                                engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                            }
                        }
                    }
                }
            }
        }

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The primary variant id forms part of the request path. Colour and engine type go as
            // parameters.
            request.setUrl("https://www.dealerapp.example/product/" + primaryVariantID + "/prices");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), color);
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);

            // Any exception while building or starting the request is logged, and no request is
            // sent.
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Merges accessories returned by the picker into the current list and only adds rows. Rows
     * from other price groups are skipped. An incoming row is dropped when an accessory row with
     * the same id is already present. Both adapters are then told to redraw.
     */
    private void getAccessoriesList(String data) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if (offerDetailsArrayList == null) {
                            offerDetailsArrayList = new ArrayList<OfferDetailModel>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (!dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")) {
                                        continue;
                                    }
                                    offerDetailModel.setPriceGroup(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                    offerDetailModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                    offerDetailModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_mrp.name())) {
                                    offerDetailModel.setPriceMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_DETAIL.price_mrp.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price.name())) {
                                    offerDetailModel.setPrice(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name())) {
                                    offerDetailModel.setAccessoriesMasterId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.accessories_master_id.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                    offerDetailModel.setAmount(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                    offerDetailModel.setName(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                    offerDetailModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                    offerDetailModel.setOrganizationId(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                }
                                // The list grows inside this loop, so duplicates within one reply
                                // are also caught. Example: the list holds accessory id 12 and the
                                // reply has 12, 15, 15, so only one row for 15 is added.
                                boolean accExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList) {
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) &&
                                            detailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                        if (detailModel.getId() == offerDetailModel.getId()) {
                                            accExists = true;
                                        }
                                    }
                                }
                                if (!accExists) {
                                    offerDetailsArrayList.add(offerDetailModel);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges schemes the same way as accessories, but treats two schemes as the same when their
     * names match, ignoring case. After the merge it decides, from the user type and
     * isBrokerageGiven, whether the brokerage form is shown and filled from brokerageData.
     */
    private void getSchemesList(String data, String brokerageData) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if (offerDetailsArrayList == null) {
                            offerDetailsArrayList = new ArrayList<OfferDetailModel>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (!dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme")) {
                                        continue;
                                    }
                                    offerDetailModel.setPriceGroup(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                    offerDetailModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                    offerDetailModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                    offerDetailModel.setAmount(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.name.name())) {
                                    offerDetailModel.setName(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.name.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name())) {
                                    offerDetailModel.setSchemeType(dataJsonObject.getString(WebConstant.RES_PRODUCT_SCHEMES.scheme_type.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                    // scheme_mrp is read twice, and both reads store the same
                                    // value.
                                    offerDetailModel.setSchemeMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                    offerDetailModel.setSchemeCost(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name())) {
                                    offerDetailModel.setSchemeMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                    offerDetailModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));
                                }
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                    offerDetailModel.setOrganizationId(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                }
                                boolean schemeExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList) {
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) &&
                                            detailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                        if (detailModel.getName().equalsIgnoreCase(offerDetailModel.getName())) {
                                            schemeExists = true;
                                        }
                                    }
                                }
                                if (!schemeExists) {
                                    offerDetailsArrayList.add(offerDetailModel);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();
                        // Java groups this condition as (non-empty and sales manager) or admin.
                        // Since the outer check already requires a type, either role shows the
                        // form when brokerage was given. Every other case hides it.
                        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                        if (HelperFunction.checkStringEmpty(userType)) {
                            if (HelperFunction.checkStringEmpty(userType) &&
                                    userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                if (isBrokerageGiven) {
                                    brokerageLayout.setVisibility(View.VISIBLE);
                                    if (HelperFunction.checkStringEmpty(brokerageData)) {
                                        JSONObject brokerageJson = new JSONObject(brokerageData);
                                        if (brokerageJson != null) {
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())) {
                                                brokerNameEditText.setText(brokerageJson.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The "##" pattern prints no fraction digits and
                                                // rounds half-even. So 2500.0 shows as "2500" and
                                                // 2500.75 as "2501".
                                                DecimalFormat f = new DecimalFormat("##");
                                                brokerAmountEditText.setText(String.valueOf(f.format(brokerageJson.getDouble(WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name()))));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name())) {
                                                brokerMobileEditText.setText(brokerageJson.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_mobile.name()));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name())) {
                                                brokerCityEditText.setText(brokerageJson.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_city.name()));
                                            }
                                        }
                                    }
                                } else {
                                    brokerageLayout.setVisibility(View.GONE);
                                }
                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            brokerageLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unboxes the stored Long. The field starts at 0, so this never returns null.
     */
    public long getFinalOfferPrice() {
        return finalOfferPrice;
    }

    public void setFinalOfferPrice(long finalOfferPrice) {
        this.finalOfferPrice = finalOfferPrice;
    }

    /**
     * Posts the list as indexed form fields. Two rows, for example, give description0 to
     * free_flag0, description1 to free_flag1, and row_count "2". scheme_type is sent only for
     * scheme rows: "1" when upfront, otherwise "0". Row values that are null are passed to the
     * pairs as they are.
     */
    private void sendQuotationData() {
        try {
            int color = 0;
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                    color = leadListingModel.getColorModel().getId();
                }
            }

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.dealerapp.example/quotation/create");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            for (int i = 0; i < offerDetailsArrayList.size(); i++) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.description.name() + i, offerDetailsArrayList.get(i).getName()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.amount.name() + i, offerDetailsArrayList.get(i).getAmount()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name() + i, offerDetailsArrayList.get(i).getDiscount()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_type.name() + i, offerDetailsArrayList.get(i).getPriceGroup()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_id.name() + i, offerDetailsArrayList.get(i).getId() + ""));
                // A row marked as selected is sent as free. initValue sets that mark from the
                // saved quote's free flag.
                if (offerDetailsArrayList.get(i).isSelected()) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "1"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "0"));
                }

                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup()) &&
                        offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                    if (offerDetailsArrayList.get(i).isUpfront()) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "1"));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "0"));
                    }
                }

            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(), offerDetailsArrayList.size() + ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(), leadID));
            // Text typed in customerCommentEditText is sent as the remark; when the box is empty,
            // the remark from addRemarkDialog is kept.
            if (HelperFunction.checkStringEmpty(customerCommentEditText.getText().toString().trim())) {
                remark = customerCommentEditText.getText().toString().trim();
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(), remark));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(), productID));
            // The colour goes as 0 when the lead has no colour model.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(), String.valueOf(color)));
            // The quotation type comes from a string resource, so getString needs the fragment
            // attached. Outside that state the exception is logged by the catch and nothing is
            // sent.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(), getString(R.string.registration)));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Redraws the screen from leadMasterModel: the read-only state, customer header, vehicle name,
     * the saved quote or a fresh price request, and brokerage. Most of this runs only while
     * attached, and an IllegalStateException inside it is logged, skipping the rest of the block.
     * The editable-field request at the end is sent either way.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                ViewGroup view = step4RegistrationParentLayout;
                // lost, closed and lpa leads get the whole layout disabled. Every other state,
                // including null, gets it enabled. The next and save buttons are passed to the
                // helper with the flag.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost ||
                        mParam3 == WebConstant.REDIRECT_CHECK.closed ||
                        mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(view, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(view, true, nextButton, saveButton);
                }

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    int primaryVariantID = 0;
                    int colorID = 0;
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    if (leadListingModel != null) {

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (leadListingModel.getColorModel() != null) {
                            colorID = leadListingModel.getColorModel().getId();
                        }

                        // Builds the name from the parts that have text, each capitalised.
                        // Example: salutation "mr", first name "abc" and no last name give "Mr Abc
                        // " before the trim.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            customerNameValueTextView.setText(fullName.trim());
                        }

                        if (leadMasterModel != null) {
                            String allPhone = "";
                            String allEmail = "";
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        // The first entry is always added to the phone text,
                                        // whatever its type. Later entries go to phone or email by
                                        // an exact, case-sensitive "Phone" or "Email" match.
                                        // Numbers are masked when the user's masking setting is 1.
                                        if (i == 0) {

                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {

                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {

                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                                // Removes only the final ", " separator. Inner separators stay, so
                                // "a, b, " becomes "a, b".
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();

                                leadmobileValueTextView.setText(allPhone);

                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                        }

                        // The assigned person's row appears only when the user type and the
                        // assigned first name both have text. The last name is added when present.
                        // The label is sm_name when the lead's user type is 1 and sc_name
                        // otherwise.
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                                scNameLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                                }
                                if (leadListingModel.getUserType() == 1) {
                                    scNameTextView.setText(getString(R.string.sm_name));
                                } else {
                                    scNameTextView.setText(getString(R.string.sc_name));
                                }
                            } else {
                                scNameLayout.setVisibility(View.GONE);
                            }
                        }


                        // Uses the first product whose variant matches the primary variant. It
                        // shows "N/a" unless both the model name and the variant name have text.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null) {
                                    if (productModel.getVariantID() == primaryVariantID) {
                                        leadVechileNameValueTextView.setText("");
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                                HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                            leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                        } else {
                                            leadVechileNameValueTextView.setText("N/a");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Runs even without a listing model, in which case primaryVariantID stays 0.
                    // It sets both car name views and productID, which the quote match below
                    // compares against.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                            HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    carName2TextView.setText(carNameTextView.getText().toString());
                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Looks for the saved quote whose variant equals productID and whose colour
                    // equals the lead colour. A match with rows rebuilds the list from it. A match
                    // without rows, no match by the last quote, or an empty quote list all fall
                    // back to populateProductDetail.
                    if (quotationMasterModelArrayList != null) {
                        double finalOfferPrices = 0;
                        double finalDealerDiscount = 0;
                        double discount = 0;
                        double freeDiscount = 0;
                        if (quotationMasterModelArrayList.size() > 0) {
                            for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                                if (quotationMasterModel != null) {
                                    int quoteColorId = quotationMasterModel.getColorID();
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && quoteColorId == colorID) {

                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            // Cleared in place, so the adapters built on this list
                                            // see it empty until the new rows are added and the
                                            // adapters are rebuilt.
                                            offerDetailsArrayList.clear();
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
                                                    // Only non-scheme amounts count toward the price. A
                                                    // row with an amount but no group is not counted and
                                                    // shows "Please recreate Offer".
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                            if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices = finalOfferPrices + quotationsModel.getAmount();
                                                            }
                                                        } else {
                                                            HelperFunction.makeToast(getActivity(), "Please recreate Offer");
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
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                    // A free row cancels itself out. For example, a
                                                    // non-scheme row with amount 10000 and discount 2000
                                                    // first adds 10000 to the price and 2000 to the
                                                    // discount, then both are taken off again, for a net
                                                    // change of 0.
                                                    if (quotationsModel.isFree()) {
                                                        discount = discount - quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                        }
                                                    }
                                                    if(quotationsModel.getPrice() > 0L) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if (quotationsModel.getSchemeCost() > 0L) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if (quotationsModel.getSchemeMRP() > 0L) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }
                                                    // An accessory adds to the dealer discount only when
                                                    // its discount exceeds its price. Example: amount
                                                    // 12000, price 8000, discount 9000 gives 12000 -
                                                    // 9000 = 3000; price 8000 is greater, so 8000 - 3000
                                                    // = 5000 is added. With price 2000 and discount
                                                    // 3000, 9000 is added.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                        if(HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) &&
                                                                HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                            double discountAccessories = 0.0;
                                                            if (Double.parseDouble(offerDetailModel.getDiscount()) >
                                                                    Double.parseDouble(offerDetailModel.getPrice())) {
                                                                discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) -
                                                                        Double.parseDouble(offerDetailModel.getDiscount());
                                                                if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                    discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) -
                                                                            discountAccessories;
                                                                }
                                                                finalDealerDiscount = finalDealerDiscount + (discountAccessories);
                                                            }
                                                        }
                                                    }

                                                    // Rows in the "price" group add their whole discount
                                                    // to the dealer discount.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                        if(HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                            finalDealerDiscount = finalDealerDiscount + (Double.parseDouble(offerDetailModel.getDiscount()));
                                                        }
                                                    }

                                                    // String.valueOf of a double always has text, so
                                                    // every scheme row adds its scheme cost, which is 0
                                                    // when none was stored.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                            && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                        if(HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                            finalDealerDiscount = finalDealerDiscount + (offerDetailModel.getSchemeCost());
                                                        }
                                                    }
                                                    offerDetailsArrayList.add(offerDetailModel);
                                                }
                                            }
                                            // New adapters over the rebuilt list, set up the same
                                            // way as after a price response. They are given
                                            // finalOfferPrice, the field total, not the sum built
                                            // in this loop.
                                            mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                            mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                                            mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                            offerDetailsRecycleView.setAdapter(mAdapter);
                                            offerSummaryRecycleView.setAdapter(mAdapter1);
                                            mAdapter.notifyDataSetChanged();
                                            mAdapter1.notifyDataSetChanged();
                                            finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                            break;
                                        } else {
                                            populateProductDetail();
                                        }
                                        break;
                                    } else if (j == quotationMasterModelArrayList.size() - 1) {
                                        // A price request is sent only when the last quote is
                                        // reached without a match.
                                        populateProductDetail();
                                    }
                                } else if (j == quotationMasterModelArrayList.size() - 1) {
                                    populateProductDetail();
                                }
                            }
                        } else {
                            populateProductDetail();
                        }
                        // populateProductDetail only sends a request. So this check sees the list
                        // as it is now: rebuilt from a matching quote, or left over from earlier.
                        // A non-empty list switches the screen to summary mode with the totals
                        // below.
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            addMoreButton.setVisibility(View.GONE);
                            addMoreSchemesButton.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);
                            // Example: price 525000 and discount 15000 show a final price of
                            // 510000, a total of 525000 and a discount of 15000. freeDiscount is
                            // still 0 at this point. The "#" pattern prints no fraction digits.
                            DecimalFormat formater = new DecimalFormat("#");
                            finalOfferPriceTextView.setText(String.valueOf(formater.format(finalOfferPrices - discount)));
                            double temp = finalOfferPrices - freeDiscount;
                            totalAmountTextView.setText(String.valueOf(formater.format(temp)));
                            temp = discount - freeDiscount;
                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            // The dealer discount view is made visible only for the sales manager
                            // or admin types, but its text is set in every case.
                            if (HelperFunction.checkStringEmpty(userType) && (HelperFunction.checkStringEmpty(userType) &&
                                    userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))) {
                                totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                            }
                            totalDiscountDealerTextView.setText(String.valueOf(formater.format(finalDealerDiscount)));
                            totalDiscountTextView.setText(String.valueOf(formater.format(temp)));
                        } else {
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            addMoreButton.setVisibility(View.VISIBLE);
                            addMoreSchemesButton.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                            populateProductDetail();
                        }
                    } else {
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        addMoreButton.setVisibility(View.VISIBLE);
                        addMoreSchemesButton.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                        populateProductDetail();
                    }

                    // Saved brokerage is shown from the first brokerage entry for the same user
                    // types as in getSchemesList. The fields are disabled, so here they are
                    // display-only.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)) {
                        if (HelperFunction.checkStringEmpty(userType) &&
                                userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getName()))) {
                                    brokerNameEditText.setText(leadMasterModel.getBrokerageModel().get(0).getName());
                                } else {
                                    brokerNameEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getMobile()))) {
                                    brokerMobileEditText.setText(leadMasterModel.getBrokerageModel().get(0).getMobile());
                                } else {
                                    brokerMobileEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getAmount()))) {
                                    // The "##" pattern drops fraction digits with half-even
                                    // rounding, as in getSchemesList.
                                    DecimalFormat f = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf(f.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
                                } else {
                                    brokerAmountEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity()))) {
                                    brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                                } else {
                                    brokerCityEditText.setText("");
                                }
                                brokerNameEditText.setEnabled(false);
                                brokerMobileEditText.setEnabled(false);
                                brokerAmountEditText.setEnabled(false);
                                brokerCityEditText.setEnabled(false);
                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            brokerageLayout.setVisibility(View.GONE);
                        }
                    } else {
                        brokerageLayout.setVisibility(View.GONE);
                    }
                }

                // Runs the mandatory-field check for the step header once the model is loaded,
                // tagged as the "registration" flow.
                new TopNavigationValidator(rootView, getActivity(), Step4LeadRegistrationFragment.class.getName(), "registration", leadMasterModel).checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        // Outside the attached check, so this request goes out even when getActivity returned null
        // above.
        getConfigurableQuotations();
    }

    /**
     * Requests the list of editable price and scheme fields with no parameters. The
     * QUOTATION_CONFIGURABLE case puts that list on every row present when the reply arrives.
     * Exceptions while building or starting the request are only logged.
     */
    private void getConfigurableQuotations() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/prices/configeditablefields");

            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Callback for passing a URI to the host. This fragment calls it only from onButtonPressed,
     * and only while mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
