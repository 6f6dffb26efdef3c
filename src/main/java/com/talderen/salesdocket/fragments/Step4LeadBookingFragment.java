/*
 * Runs the fourth booking step for a lead. It loads the lead's details and then shows either a
 * read-only summary of a saved booking quotation or an editable list of price, accessory and
 * scheme rows, and it posts those rows back as a booking quotation. Every server call goes through
 * WebHandler with this fragment as listener, and processResponse routes each reply by its response
 * type: lead details lead to initValue, which may fetch product prices, which in turn fetch the
 * editable-field configuration. The views, both adapters and offerDetailsArrayList are shared
 * state that the parsing methods replace or extend before they rebuild or notify the adapters.
 * Next and Save both send the quotation, and isSaveClicked decides whether a successful reply
 * opens the summary dialog or the dashboard.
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
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.OfferDetailModel;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that each request built here can name the fragment as its
 * listener and have the reply routed back through processResponse.
 */
public class Step4LeadBookingFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the notification id, which is only filled by the two-argument model factory
     * and is passed on unchanged to the header helper and to the step five fragment.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";
    /**
     * Request code used when the accessory and scheme picker is started, and matched again in
     * onActivityResult so that only that picker's results are merged into the offer rows.
     */
    private final int ACCESSORYREQUESTCODE = 10;
    private Button nextButton;
    private Button saveButton;
    private Button cancelButton;
    private SwitchCompat addRemarkSwitchCompact;
    private EditText customerCommentEditText;
    private TextInputLayout customerCommentTextInputLayout;
    private Button addMoreButton;
    private TextView carNameTextView;
    private RecyclerView offerDetailsRecycleView;
    private TextView finalOfferPriceTextView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private TextView totalAmountTextView;
    private TextView totalDiscountTextView;
    private TextView customerCommentTextView;
    private LinearLayout customerCommentLinearLayout;
    private RecyclerView offerSummaryRecycleView;
    private LinearLayout topDetailLayout;
    private LinearLayout summaryDetailLayout;
    private TextView carName2TextView;
    private TextView summaryEditTextView;
    private LinearLayout offerDetailLayout;
    private Button addMoreSchemesButton;
    private TextView totalDiscountDealerTextView;
    private LinearLayout brokerageLayout;
    private EditText brokerNameEditText;
    private EditText brokerMobileEditText;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private String mParam1;
    private String mParam2;
    /**
     * Stays null unless the fragment was built with the factory that takes a notification id.
     */
    private String notificationID;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Created in onCreateView and handed the rebuilt lead model whenever a lead detail reply
     * arrives, so it must exist before that reply is handled.
     */
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private RecyclerView.LayoutManager mLayoutManager;
    private OfferDetailsListAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;
    /**
     * Comes from the "model" argument, is replaced by the parsed lead detail reply, and receives
     * the discount approval model later, so the Next button decision reads whichever of these was
     * stored last.
     */
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    /**
     * Stays false within this class and is passed to every adapter built here, so all adapters
     * receive the same delivered flag.
     */
    private boolean statusDelivered = false;
    /**
     * The one list of offer rows that both adapters display, that the picker results are merged
     * into, and that sendQuotationData serialises row by row; replacing it means the adapters must
     * be rebuilt, not just notified.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();
    /**
     * Text sent as the quotation remark; it is refreshed from the comment field just before each
     * send, and cleared when the comment input layout is hidden.
     */
    private String remark;
    /**
     * Default used until a lead listing with a positive id is present, after which it holds that
     * id and is used in the picker extras, the quotation body and the discount approval request.
     */
    private String leadID = "30";
    private String actorID = "30";
    /**
     * Default variant sent with the quotation; initValue replaces it with the primary variant's
     * id, and it is also compared with each saved quotation's variant to find the matching
     * quotation.
     */
    private String productID = "1";
    /**
     * Set by Save and cleared by Next before the same request is sent, so the CREATE_QUOTATION
     * reply can tell which button started it.
     */
    private boolean isSaveClicked = false;
    /**
     * Sum of the default price rows from the last product price reply; it is passed to the detail
     * adapter as the base for its discounted totals.
     */
    private Long finalOfferPrice = 0L;
    /**
     * Taken from the picker result and read by getSchemesList to decide whether the brokerage
     * fields are shown and filled.
     */
    private boolean isBrokerageGiven;

    public Step4LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment without a lead model, so onCreateView issues no lead detail request and
     * the Next button takes no action.
     */
    public static Step4LeadBookingFragment newInstance(String param1, String param2) {
        Step4LeadBookingFragment fragment = new Step4LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with only the serialised lead model; the notification id then stays
     * null.
     */
    public static Step4LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step4LeadBookingFragment fragment = new Step4LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with the lead model and the notification id that is forwarded to later
     * steps.
     */
    public static Step4LeadBookingFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step4LeadBookingFragment fragment = new Step4LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every argument is optional; a missing key leaves its field null, and the lead model is
        // read back from its serialised form.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step4_lead_booking, container, false);
        // Must run first because every view field used below and in the click listeners is filled
        // by it.
        initView();

        // A hidden comment layout means no remark is being entered, so both the field and the
        // stored remark start empty.
        if (customerCommentTextInputLayout.getVisibility() == View.GONE) {
            customerCommentEditText.setText("");
            remark = "";
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");


        //Check keyboard is shown. if shown hide.
        HelperFunction.hideKeyboard(getActivity());
        // When a lead model is present, its lead id, car name and variant key replace the
        // defaults, each only if its text form is non-empty.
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
        // Only a lead listing with a positive id triggers the lead detail request; its reply
        // arrives as LEAD_DETAIL in processResponse, which rebuilds the model and calls initValue.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Shows zero until a price reply or a saved quotation supplies the real figure.
        finalOfferPriceTextView.setText("0");
        //HeaderStepsBookingUtils
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step4LeadBookingFragment.class.getName(), leadMasterModel, notificationID);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        offerDetailsRecycleView.setHasFixedSize(true);
        // setting offerDetailsRecycleView to disabled to restrict scrolling
        offerDetailsRecycleView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // MyLinearLayoutManager is used for both lists together with disabled nested scrolling, so
        // the lists size inside the surrounding page instead of scrolling on their own.
        offerDetailsRecycleView.setLayoutManager(layoutManager);

        //initialising Array list which will contain data holder with data in it
        offerDetailsArrayList = new ArrayList<>();
        //initialising the offer details adapter with empty data holder array list
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
        //setting mAdapter to offerDetailsRecycleView to populate the data on the view
        offerDetailsRecycleView.setAdapter(mAdapter);


        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        offerSummaryRecycleView.setHasFixedSize(true);
        // setting offerSummaryRecycleView to disabled to restrict scrolling
        offerSummaryRecycleView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(layoutManager1);

        //initialising Array list which will contain data holder with data in it
        offerDetailsArrayList = new ArrayList<>();
        //initialising the offer summary adapter with empty data holder array list
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        //setting mAdapter1 to offerSummaryRecycleView to populate the data on the view
        offerSummaryRecycleView.setAdapter(mAdapter1);


        // Nothing happens without a lead model. If a discount approval model exists, status above
        // one sends the quotation and anything else moves straight to step five; without one, a
        // first follow-up in the "booked" state moves to step five and any other state sends the
        // quotation.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            // Cleared so that a successful CREATE_QUOTATION reply opens the
                            // summary dialog rather than the dashboard.
                            isSaveClicked = false;

                            // The remark is read before the switch is unchecked, because
                            // unchecking runs the switch listener, which hides and clears the
                            // comment field.
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else {
                                remark = "";
                            }
                            //post data to server
                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        } else {
                            // Moves on without posting anything, so the offer rows are not resent
                            // in this branch.
                            Fragment fragment = null;
                            fragment = Step5LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            //to change fragments in one activity
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                        }
                    } else {
                        // Only the first follow-up is checked here, and only for the "booked"
                        // state, compared without regard to case.
                        if (leadMasterModel.getFollowupModels() != null && !leadMasterModel.getFollowupModels().isEmpty() && leadMasterModel.getFollowupModels().get(0) != null && "booked".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())) {
                            Fragment fragment = null;
                            fragment = Step5LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            //to change fragments in one activity
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step5LeadBookingFragment.class.getName());
                        } else {
                            isSaveClicked = false;

                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else {
                                remark = "";
                            }
                            //post data to server
                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        }
                    }

                }


            }
        });

        // Leaves the booking flow for the dashboard without sending the rows.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = null;

                fragment = DashBoardFragment.newInstance(getActivity());
                //to change fragments in one activity
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        // The switch controls only the comment EditText; turning it off also empties the text, so
        // a remark typed earlier is lost unless it was already copied into the remark field.
        addRemarkSwitchCompact.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                } else {
                    customerCommentEditText.setVisibility(View.GONE);
                    customerCommentEditText.setText("");
                }
            }
        });

        // Opens the picker for accessories, passing the variant, the trimmed car name, the lead id
        // and the rows already chosen so the picker can mark them.
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id", productID);
                intent.putExtra("car_name", carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id", leadID);
                intent.putExtra("corporatename_bonus", true);

                // Scheme names and accessory ids are joined with commas in list order; for example
                // two schemes "A" and "B" and accessories with ids 5 and 9 give "A,B" and "5,9".
                // Rows with any other group appear in neither string.
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder accStringBuilder = new StringBuilder();
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accStringBuilder.length() > 0) {
                            accStringBuilder.append(",");
                        }
                        accStringBuilder.append(offerDetailModel.getId());
                    }
                }

                intent.putExtra("scheme", stringBuilder.toString());
                intent.putExtra("accessories", accStringBuilder.toString());
                intent.putExtra("is_scheme", false);

                startActivityForResult(intent, ACCESSORYREQUESTCODE);
            }
        });

        // Same as the accessories button but with the bonus flag false and is_scheme true, so the
        // picker opens on schemes; the already chosen rows are built the same way.
        addMoreSchemesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                intent.putExtra("product_id", productID);
                intent.putExtra("car_name", carNameTextView.getText().toString().trim());
                intent.putExtra("lead_id", leadID);
                intent.putExtra("corporatename_bonus", false);

                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder accStringBuilder = new StringBuilder();
                for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(offerDetailModel.getName());
                    }
                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                        if (accStringBuilder.length() > 0) {
                            accStringBuilder.append(",");
                        }
                        accStringBuilder.append(offerDetailModel.getId());
                    }
                }

                intent.putExtra("scheme", stringBuilder.toString());
                intent.putExtra("accessories", accStringBuilder.toString());
                intent.putExtra("is_scheme", true);

                startActivityForResult(intent, ACCESSORYREQUESTCODE);
            }
        });

        // Saves the rows as a quotation and marks the send as a Save, so success shows a toast and
        // returns to the dashboard. Unlike Next, it leaves the remark switch as it is.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = true;

                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else {
                    remark = "";
                }
                //post data to server
                sendQuotationData();
            }
        });
        // Tapping the right drawable of the summary title switches back to the editable layout and
        // refetches product prices, which replaces the offer rows with fresh default price rows
        // and resets the running total.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView) {
            @Override
            public boolean onDrawableClick() {
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);
                totalDiscountDealerTextView.setVisibility(View.GONE);
                populateProductDetail();
                return true;
            }
        });

        return rootView;
    }

    /**
     * Forwards the Uri to the interaction listener only when one is set.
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Acts only on the picker's request code, an OK result and a present data_of extra. The
     * brokerage flag and data are stored before the rows are merged because getSchemesList reads
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACCESSORYREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getStringExtra("data_of") != null) {
                    String data_of = data.getStringExtra("data_of");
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
                        // Runs for any non-empty data_of, so the editable-field configuration is
                        // reapplied to the merged rows, including the ones that were just added.
                        getConfigurableQuotations();
                    }
                }
            }
        }
    }

    /**
     * Ignores replies that arrive after the fragment has left its activity and replies flagged as
     * errors; each response type is then parsed in its own branch, and JSON failures are logged
     * without changing the screen.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response String", response.getResponseString());
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // A status of "0" shows the server error, and "1" rebuilds the rows from
                        // the prices array in data.
                        case GET_PRODUCT_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                            if (dataJSONObject != null) {


                                                JSONArray dataJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.prices.name());


                                                // An empty prices array leaves both the list and the
                                                // running total as they were, yet the adapters below
                                                // are still rebuilt over that list.
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    offerDetailsArrayList = new ArrayList<>();
                                                    finalOfferPrice = 0L;
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                                                        if (dataJsonObject != null) {
                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                            // Only rows whose price_group is "default" are kept,
                                                            // renamed to "price"; a row with any other group is
                                                            // skipped, and a row without a price_group is kept
                                                            // with no group. For example, rows grouped default,
                                                            // other and default give two rows.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                                if (dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")) {
                                                                    offerDetailModel.setPriceGroup("price");
                                                                } else {
                                                                    continue;
                                                                }
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name())) {
                                                                offerDetailModel.setId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())) {
                                                                offerDetailModel.setVariantId(dataJsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.amount.name())) {
                                                                offerDetailModel.setAmount(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
                                                                // finalOfferPrice is a running field that is
                                                                // reset before this loop. Every default price row
                                                                // received adds to it.
                                                                finalOfferPrice += Long.parseLong(offerDetailModel.getAmount());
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
                                                // specify an adapter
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
                                                // Fetches the editable-field configuration only
                                                // after the rows exist, since its reply applies to
                                                // every row present at that time.
                                                getConfigurableQuotations();
                                            }

                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);

                            }
                            break;
                        // A status of "1" ends in one of two places, chosen by isSaveClicked: Save
                        // goes to the dashboard and Next shows the booking summary dialog for the
                        // current lead model.
                        case CREATE_QUOTATION:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_PRODUCT_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PRODUCT_DETAIL.error.name()));
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");


                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            // Create an instance of the dialog fragment and show it
                                            DialogFragment dialog = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, null, "booking");
                                            dialog.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());

                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    // This reply signals failure with "error" rather than the "0"
                                    // used by the product replies, so a "0" status here is
                                    // ignored.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            // The whole lead model is rebuilt from the raw reply,
                                            // passed to the header helper and then applied to the
                                            // screen by initValue, so initValue always sees the
                                            // refreshed model.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // The approval status enables editing when it is above one and disables it
                        // otherwise, and the parsed model is stored on the lead so that the Next
                        // button can branch on it later.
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

                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                                }
                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                } else {
                                                    setEnableDisableFields(false);
                                                }
                                            }
                                            // Stored even when data held no status field, in which
                                            // case the model keeps its default status.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);

                            }
                            break;
                        // Collects the names listed under price and under scheme into one list and
                        // gives that same list to every offer row, so all rows share one set of
                        // editable field names.
                        case QUOTATION_CONFIGURABLE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            ArrayList<String> offerEditable = null;
                                            if (dataJSONObject != null) {
                                                offerEditable = new ArrayList<>();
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
                                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                                                    for (OfferDetailModel offerDetailModel : offerDetailsArrayList) {
                                                        offerDetailModel.setEditableFields(offerEditable);

                                                    }
                                                }
                                                // Only the detail adapter is refreshed; the summary
                                                // list does not take editable fields into account
                                                // here.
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
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Binds every view field from the inflated layout; the ids must exist in the layout, or later
     * calls on these fields fail.
     */
    private void initView() {
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        addRemarkSwitchCompact = (SwitchCompat) rootView.findViewById(R.id.addRemarkSwitchCompact);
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
        customerCommentTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.customerCommentTextInputLayout);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        customerCommentLinearLayout = (LinearLayout) rootView.findViewById(R.id.customerCommentLinearLayout);
        customerCommentTextView = (TextView) rootView.findViewById(R.id.customerCommentTextView);
        offerSummaryRecycleView = (RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout = (LinearLayout) rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout = (LinearLayout) rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView = (TextView) rootView.findViewById(R.id.carName2TextView);
        summaryEditTextView = (TextView) rootView.findViewById(R.id.summaryEditTextView);
        offerDetailLayout = (LinearLayout) rootView.findViewById(R.id.offerDetailLayout);
        addMoreSchemesButton = (Button) rootView.findViewById(R.id.addMoreSchemesButton);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        brokerageLayout = (LinearLayout) rootView.findViewById(R.id.brokerageLayout);
        brokerNameEditText = (EditText) rootView.findViewById(R.id.brokerNameEditText);
        brokerMobileEditText = (EditText) rootView.findViewById(R.id.brokerMobileEditText);
        brokerAmountEditText = (EditText) rootView.findViewById(R.id.brokerAmountEditText);
        brokerCityEditText = (EditText) rootView.findViewById(R.id.brokerCityEditText);
    }

    /**
     * Shows a dialog with its own comment field; Save stores the trimmed text as the remark and
     * Cancel clears the field, and either button closes the dialog.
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
            public void onClick(View v) {
                customerCommentEditText.setText("");
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark = customerCommentEditText.getText().toString().trim();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Returns the display height in pixels, read through getSize on API 13 and above and through
     * the older getHeight call below that.
     */
    private int getScreenHeight(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
            return size.y;
        } else {

            Display d = wm.getDefaultDisplay();
            return d.getHeight();
        }
    }

    /**
     * Requests the price list for the lead's primary variant, filtered by the colour id and the
     * engine type, and its reply is handled as GET_PRODUCT_DETAIL. Missing values fall back to
     * variant 0, colour 0 and an empty engine type.
     */
    private void populateProductDetail() {
        int primaryVariantID = 0;
        String engineType = "";
        int color = 0;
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
                    // The loop does not stop at the first match, so when several products share
                    // the primary variant id, the engine type of the last one is used.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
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

            // The primary variant id is placed in the request path, so a lead without one asks for
            // the prices of variant 0.
            request.setUrl("https://www.crm-backend.example/product/" + primaryVariantID + "/prices");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), color);
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Parses the picker's accessory reply and appends each new accessory row to the shared list.
     * An empty payload or an empty data array changes nothing, and JSON errors are only printed.
     */
    private void getAccessoriesList(String data) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if (offerDetailsArrayList == null) {
                            offerDetailsArrayList = new ArrayList<>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                // Rows from other groups are skipped; a row with no price_group is
                                // still added, but with no group, so the scheme and accessory
                                // filters elsewhere will not treat it as an accessory.
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")) {
                                        offerDetailModel.setPriceGroup(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                    } else {
                                        continue;
                                    }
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
                                // A row is added only if no accessory already in the list has the
                                // same id, and existing rows are never updated. For example,
                                // picking ids 3 and 4 when 3 is already present adds only 4, and
                                // repeats inside one reply collapse the same way.
                                boolean accExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList) {
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) && detailModel.getPriceGroup().equalsIgnoreCase("accessories") && detailModel.getId() == offerDetailModel.getId()) {
                                        accExists = true;
                                    }
                                }

                                if (!accExists) {
                                    offerDetailsArrayList.add(offerDetailModel);

                                }

                            }
                        }


                        // Both adapters are notified, but they show the new rows only if they wrap
                        // this same list object.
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
     * Parses the picker's scheme reply the same way as accessories, except that duplicates are
     * found by name without regard to case, and then sets up the brokerage section from the
     * brokerage data returned by the picker.
     */
    private void getSchemesList(String data, String brokerageData) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if (offerDetailsArrayList == null) {
                            offerDetailsArrayList = new ArrayList<>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme")) {
                                        offerDetailModel.setPriceGroup(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
                                    } else {
                                        continue;
                                    }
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
                                    offerDetailModel.setSchemeMrp(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_mrp.name()));
                                }

                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name())) {
                                    offerDetailModel.setSchemeCost(dataJsonObject.getDouble(WebConstant.RES_PRODUCT_SCHEMES.scheme_cost.name()));
                                }

                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.original_cost.name())) {
                                    offerDetailModel.setOriginalCost(dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.original_cost.name()));
                                }

                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())) {
                                    offerDetailModel.setOrganizationId(dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                }
                                // A scheme whose name matches an existing scheme row is dropped,
                                // so two schemes with the same name but different ids cannot both
                                // be listed.
                                boolean schemeExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList) {
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) && detailModel.getPriceGroup().equalsIgnoreCase("scheme") && detailModel.getName().equalsIgnoreCase(offerDetailModel.getName())) {
                                        schemeExists = true;
                                    }
                                }

                                if (!schemeExists) {
                                    offerDetailsArrayList.add(offerDetailModel);

                                }

                            }
                        }


                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();
                        // Brokerage fields are shown only to users whose type matches the sales
                        // manager or admin string, and only when the picker reported brokerage as
                        // given; every other case hides the section.
                        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                        if (HelperFunction.checkStringEmpty(userType)) {
                            if ((HelperFunction.checkStringEmpty(userType)) && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))) {
                                if (isBrokerageGiven) {
                                    brokerageLayout.setVisibility(View.VISIBLE);
                                    if (HelperFunction.checkStringEmpty(brokerageData)) {
                                        JSONObject brokerageJson = new JSONObject(brokerageData);
                                        if (brokerageJson != null) {
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())) {
                                                brokerNameEditText.setText(brokerageJson.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The "##" pattern prints no decimals and rounds
                                                // with DecimalFormat's default half-even rule, so an
                                                // amount of 2500.75 is shown as 2501.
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
     * Returns the running total of default price rows from the last price reply.
     */
    public long getFinalOfferPrice() {
        return finalOfferPrice;
    }

    /**
     * Changes only the stored total; the views and adapters are not updated by this call.
     */
    public void setFinalOfferPrice(long finalOfferPrice) {
        this.finalOfferPrice = finalOfferPrice;
    }

    /**
     * Posts every offer row as indexed form fields to the quotation create endpoint, and the reply
     * is handled as CREATE_QUOTATION. The colour id falls back to 0 when the lead has no colour.
     */
    private void sendQuotationData() {

        try {
            int color = 0;
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (leadListingModel != null) {
                    if (leadListingModel.getColorModel() != null) {
                        color = leadListingModel.getColorModel().getId();
                    }
                }
            }

            WebHandler handler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.crm-backend.example/quotation/create");
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // Each row i adds fields named by the enum constant followed by i, such as
            // description0 and amount0. A row marked selected is sent with free_flag "1", and only
            // scheme rows add scheme_type, "1" when upfront. Two rows give suffixes 0 and 1 and a
            // row_count of "2".
            for (int i = 0; i < offerDetailsArrayList.size(); i++) {

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.description.name() + i, offerDetailsArrayList.get(i).getName()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.amount.name() + i, offerDetailsArrayList.get(i).getAmount()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name() + i, offerDetailsArrayList.get(i).getDiscount()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_type.name() + i, offerDetailsArrayList.get(i).getPriceGroup()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.property_id.name() + i, String.valueOf(offerDetailsArrayList.get(i).getId())));
                if (offerDetailsArrayList.get(i).isSelected()) {

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "1"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "0"));
                }
                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup()) && offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                    if (offerDetailsArrayList.get(i).isUpfront()) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "1"));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "0"));
                    }
                }
            }
            // row_count lets the receiver know how many indexed groups to read, so it must match
            // the number of rows serialised above.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(), "" + offerDetailsArrayList.size()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(), leadID));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(), remark));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(), productID));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(), String.valueOf(color)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(), getString(R.string.booking)));


            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Applies the lead model to the screen. It sets the car name and variant, loads a saved
     * quotation into the rows or falls back to fetching prices, shows remarks, sets whether
     * editing is enabled from the follow-ups, fills the brokerage fields, runs the step validator
     * and finally requests the editable-field configuration.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                    QuotationsModel quotationsModel;
                    int primaryVariantID = 0;
                    int colorID = 0;

                    if (leadListingModel != null) {

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (leadListingModel.getColorModel() != null) {
                            colorID = leadListingModel.getColorModel().getId();
                        }

                    }
                    // The first product whose variant id equals the primary variant sets both car
                    // name views and productID; "N/a" is shown when either the model name or the
                    // variant name is empty.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);

                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                carNameTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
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

                    double finalOfferPrices = 0;
                    double finalDealerDiscount = 0;
                    double discount = 0;
                    double freeDiscount = 0;
                    // A null quotation list goes to the editable layout and a fresh price fetch.
                    // An empty list only fetches prices, and the size check further down then
                    // chooses the layout.
                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    int quoteColorId = quotationMasterModel.getColorID();

                                    // A quotation is used only when both its variant id equals
                                    // productID and its colour equals the lead colour; the first
                                    // such quotation ends the loop either way.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && quoteColorId == colorID) {
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            // The shared list is cleared in place and refilled
                                            // with one row for each saved line, so any row parsed
                                            // earlier is dropped.
                                            offerDetailsArrayList.clear();
                                            for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                                quotationsModel = quotationsModelArrayList.get(j);
                                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                if (quotationsModel != null) {
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                        offerDetailModel.setName(quotationsModel.getDescription());
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                    }
                                                    // Positive amounts count toward the offer total
                                                    // unless the row is a scheme. A row with a positive
                                                    // amount but no group is not counted and triggers
                                                    // the prompt to recreate the offer, while a zero or
                                                    // negative amount is stored as "0".
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                            if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices += quotationsModel.getAmount();
                                                            }
                                                        } else {
                                                            HelperFunction.makeToast(getActivity(), "Please recreate Offer");
                                                        }
                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }
                                                    // Positive discounts are summed into the customer
                                                    // discount, and a zero or negative discount is
                                                    // stored as "0".
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        discount += quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }
                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                    // A free row takes its discount back out of the
                                                    // discount total and, if it is a non-scheme row with
                                                    // a positive amount, also takes that amount out of
                                                    // the offer total.
                                                    if (quotationsModel.isFree()) {
                                                        discount -= quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            finalOfferPrices -= quotationsModel.getAmount();
                                                        }
                                                    }
                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if(quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if(quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }

                                                    // The dealer discount adds the discount of each
                                                    // price row, the computed share of some accessory
                                                    // rows below, and the scheme cost of each scheme
                                                    // row.
                                                    if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        finalDealerDiscount += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }
                                                    // Applies only when an accessory's discount exceeds
                                                    // its price. For example, amount 1000, discount 800
                                                    // and price 700 give 1000 − 800 = 200; the price 700
                                                    // exceeds 200, so 700 − 200 = 500 is added to the
                                                    // dealer discount.
                                                    if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && (Double.parseDouble(offerDetailModel.getDiscount())>Double.parseDouble(offerDetailModel.getPrice()))) {
                                                        double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                        if(Double.valueOf(offerDetailModel.getPrice())>discountAccessories) {
                                                            discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                        }
                                                        finalDealerDiscount += discountAccessories;

                                                    }

                                                    if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        finalDealerDiscount += offerDetailModel.getSchemeCost();
                                                    }
                                                    offerDetailsArrayList.add(offerDetailModel);
                                                }
                                            }

                                            // specify an adapter
                                            mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView, statusDelivered);
                                            mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                            mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);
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
                                        // Reached when the matching quotation has no lines; prices
                                        // are fetched instead, and the loop still stops at this
                                        // first match.
                                        break;
                                    } else {
                                        // The fallback runs only when the last entry is reached
                                        // without a match.
                                        if (i == quotationMasterModelArrayList.size() - 1) {
                                            populateProductDetail();
                                        }
                                    }
                                } else {
                                    // A null entry in the quotation list also triggers a price
                                    // fetch, once for each null entry.
                                    populateProductDetail();
                                }

                            }
                        } else {
                            populateProductDetail();
                        }
                        // The size check sees the list as it stands right now, so loaded quotation
                        // lines select the read-only summary layout and an empty list selects the
                        // editable layout.
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                            mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);
                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            addMoreButton.setVisibility(View.GONE);
                            addMoreSchemesButton.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            // The final offer is the counted total minus the summed discount,
                            // printed with no decimals. For example, price 600000 with discount
                            // 10000 plus a 5000 accessory gives 595000, and the total amount shows
                            // 605000.
                            finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices - discount)));
                            finalOfferPrices -= freeDiscount;

                            totalAmountTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices)));

                            discount -= freeDiscount;
                            // The dealer discount view is made visible only for sales manager or
                            // admin users, but its text is set for every user.
                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(userType)) {
                                if ((HelperFunction.checkStringEmpty(userType)) && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))) {
                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));
                            totalDiscountTextView.setText(String.valueOf(decimalFormat.format(discount)));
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

                    // Builds the remark history from every quotation, joining for each one the
                    // formatted creation date and its remark; a quotation with no remark adds
                    // nothing, even if it has a date.
                    if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                        String remarks = "";
                        try {
                            for (int k = 0; k < quotationMasterModelArrayList.size(); k++) {

                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(k);
                                String customerCommentDate = "";
                                String customerCommentRemark = "";
                                if (quotationMasterModel != null) {
                                    if (HelperFunction.checkStringEmpty(quotationMasterModel.getRemark())) {

                                        customerCommentRemark = " " + quotationMasterModel.getRemark() + "\n";
                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getCreatedAt())) {
                                            String created_at = quotationMasterModel.getCreatedAt();
                                            // The stored timestamp is read with the year-month-day
                                            // pattern and shown as day, short month name and year.
                                            // One unparsable date stops the whole loop, which
                                            // leaves the comment section as it was before.
                                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            Date date = formatdate.parse(created_at);
                                            customerCommentDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                        }
                                    }
                                    remarks += customerCommentDate + customerCommentRemark;
                                }

                            }
                            if (HelperFunction.checkStringEmpty(remarks)) {
                                customerCommentLinearLayout.setVisibility(View.VISIBLE);
                                customerCommentTextView.setText(remarks.trim());
                            } else {
                                customerCommentLinearLayout.setVisibility(View.GONE);
                                customerCommentTextView.setText("");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Follow-ups are applied in order, so the last entry with a state decides
                    // whether the fields are enabled. A "bpr" state instead requests the discount
                    // approval, and its reply sets the fields when it arrives.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                    setEnableDisableFields(false);
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                    getDiscountApprovalDetail();

                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }

                    // Only sales manager or admin users with at least one brokerage record see the
                    // section, filled from the first record and locked against editing; everyone
                    // else has it hidden.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)) {
                        if ((HelperFunction.checkStringEmpty(userType)) && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin)))) {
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
                                    // The "##" pattern drops decimals, so the amount is shown
                                    // rounded to a whole number.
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

                // Checks the mandatory data of the booking steps against the refreshed lead model;
                // this call is inside the attached check, so a detached fragment skips it.
                new TopNavigationValidator(rootView, getActivity(), Step4LeadBookingFragment.class.getName(), "booking", leadMasterModel).checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        // Runs even when the fragment is not attached, so the configuration request is sent after
        // every call to initValue.
        getConfigurableQuotations();
    }

    /**
     * Requests the lead's discount approval record by leadID; the DISCOUNT_APPROVAL branch of
     * processResponse enables or disables the fields and stores the model for the Next button.
     */
    private void getDiscountApprovalDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.crm-backend.example/lead/" + leadID + "/showdiscountapproval");

            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Toggles only the controls that change the offer or the remark; Next, Save and Cancel stay
     * usable whatever the state.
     */
    private void setEnableDisableFields(boolean state) {
        summaryEditTextView.setEnabled(state);
        addMoreButton.setEnabled(state);
        addMoreSchemesButton.setEnabled(state);
        addRemarkSwitchCompact.setEnabled(state);
        customerCommentEditText.setEnabled(state);
    }

    /**
     * Requests which price and scheme fields may be edited, with no parameters. It is called after
     * picker results, after a price reply and at the end of initValue, so its reply always applies
     * to the rows that exist when it arrives.
     */
    private void getConfigurableQuotations() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.crm-backend.example/product/prices/configeditablefields");

            JSONObject params = new JSONObject();

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);

            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Callback that lets a host receive a Uri through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }




}
