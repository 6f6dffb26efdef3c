/*
 * Runs the fourth step of a lead's delivery flow: it shows the offer rows (base price, accessories
 * and schemes) for the lead's vehicle, lets the user add accessories or schemes through a separate
 * activity, and posts the result as a delivery quotation. When the view is created with a lead ID
 * above zero, it requests the lead details. The reply arrives in processResponse, which calls
 * initValue. initValue either rebuilds the rows from a saved quotation or calls
 * populateProductDetail to fetch base prices, and both paths end by requesting the editable-field
 * configuration. The row list, both adapters, the running price total and the delivered and save
 * flags are fields shared by these callbacks, and each network reply comes back through
 * processResponse, dispatched by response type.
 */
package com.talderen.salesdocket.fragments;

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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Step4LeadDeliveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Step4LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the second string argument; like the first, it is only copied into a field in
     * onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key for the notification ID, which is read in onCreate and passed on to the header
     * helper and to step 5.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";
    /**
     * Request code used by both add buttons when they start the accessory/scheme activity;
     * onActivityResult ignores results with any other code.
     */
    private final int ACCESSORYREQUESTCODE = 10;
    private Button nextButton, nextSecondButton,saveButton, cancelButton,addMoreButton,addMoreSchemesButton;
    private TextView carNameTextView,finalOfferPriceTextView,totalAmountTextView,totalDiscountTextView,totalDiscountDealerTextView;
    private SwitchCompat addRemarkSwitchCompact;
    private EditText customerCommentEditText,brokerNameEditText,brokerMobileEditText,brokerAmountEditText,brokerCityEditText;
    private RecyclerView offerDetailsRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OfferDetailsListAdapter mAdapter;
    private String mParam1;
    private String mParam2;
    private LinearLayout customerCommentLinearLayout,offerDetailLayout,summaryDetailLayout,brokerageLayout;
    private TextView customerCommentTextView,summaryEditTextView,carName2TextView;
    private RecyclerView offerSummaryRecycleView;
    private OfferSummaryListAdapter mAdapter1;
    private TextInputLayout customerCommentTextInputLayout;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private LinearLayout topDetailLayout;
    private String remark;
    private LeadMasterModel leadMasterModel;
    /**
     * The offer rows shown by both lists and posted by sendQuotationData. Several methods replace
     * this reference with a new list, so an adapter keeps whichever list it was built with until
     * it is rebuilt.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<OfferDetailModel>();
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Sent as lead_id and passed to the accessory activity; it is overwritten with the listing ID
     * in onCreateView when that ID is above zero.
     */
    private String leadID = "30";
    private String actorID = "30";
    /**
     * Sent as variant_id and passed as product_id; initValue overwrites it with the primary
     * product's variant ID when that ID is above zero.
     */
    private String productID = "1";
    /**
     * Chooses what a successful CREATE_QUOTATION reply does: true shows a toast and opens the
     * prospect sheet, false opens the delivery summary dialog.
     */
    private boolean isSaveClicked = false;
    private LeadModel leadModel;
    /**
     * Sum of the default price amounts from the latest product-price reply, reset to zero before
     * each sum; the getter unboxes it.
     */
    private Long finalOfferPrice =0L;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    /**
     * Set to true once any follow-up has the state DELIVERED and never reset here; adapters
     * receive its value only when they are constructed.
     */
    private boolean statusDelivered;
    /**
     * Taken from the accessory/scheme activity result and read only by getSchemesList to decide
     * whether the brokerage block is shown.
     */
    private boolean isBrokerageGiven;
    private String notificationID;
    public Step4LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step4LeadDeliveryFragment.
     */
    public static Step4LeadDeliveryFragment newInstance(String param1, String param2) {
        // Stores only the two plain strings, so the "model" argument and the notification ID both
        // read back as null in onCreate.
        Step4LeadDeliveryFragment fragment = new Step4LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead model as a Serializable under "model"; no notification ID is stored, so
     * onCreate reads it as null.
     */
    public static Step4LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step4LeadDeliveryFragment fragment = new Step4LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-model factory, but also stores the notification ID that is later handed
     * to the header helper and to step 5.
     */
    public static Step4LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel,String notificationID) {
        Step4LeadDeliveryFragment fragment = new Step4LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without a factory; a key the factory
        // did not set reads back as null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step4_lead_delivery, container, false);
        // Binds every view field from rootView; it must run before the listeners and adapters
        // below touch those fields.
        initView();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        // Hides the soft keyboard when the step opens, so a keyboard left open by the previous
        // step does not cover the rows.
        HelperFunction.hideKeyboard(getActivity());

        if (leadModel!= null){
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
                leadID = String.valueOf(leadModel.getLead_id());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())){
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getVariant_key()))){
                productID = String.valueOf(leadModel.getVariant_key());
            }
        }

        // Lead details are requested only for a listing ID above zero; the reply comes back
        // asynchronously as LEAD_DETAIL, which refreshes the model and calls initValue.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0){
            leadID =  String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
        }

        // Shows zero until a price reply or a reused quotation sets the real total.
        finalOfferPriceTextView.setText("0");

        // The header helper starts with the model passed in arguments; the LEAD_DETAIL handler
        // later hands it the refreshed model through setLeadMasterModel.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step4LeadDeliveryFragment.class.getName(), leadMasterModel,notificationID);
        // Checks every follow-up, so a DELIVERED state at any position sets the flag before the
        // adapters below are created with it; the comparison ignores case.
        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
        if (followupModelArrayList != null) {
            for (int i = 0; i < followupModelArrayList.size(); i++) {
                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                        statusDelivered = true;
                    }
                }
            }
        }
        // Nested scrolling is turned off so the list scrolls with its parent layout; the custom
        // layout manager is used for both lists.
        offerDetailsRecycleView.setHasFixedSize(true);
        offerDetailsRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsRecycleView.setLayoutManager(layoutManager);
        offerDetailsArrayList = new ArrayList<>();
        // This adapter keeps the list created just above; the field is replaced again a few lines
        // down, so this adapter and the summary adapter hold different lists until the adapters
        // are rebuilt.
        mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView,statusDelivered);
        offerDetailsRecycleView.setAdapter(mAdapter);

        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(layoutManager1);
        // From here the field and the summary adapter share this new empty list, while the detail
        // adapter keeps the list created for it above.
        offerDetailsArrayList = new ArrayList<>();
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(),statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The approval state decides what Next does. With an approval record, a pending
                // status resubmits the quotation and any other status goes on to step 5. With no
                // record, a first follow-up of "delivered" goes to step 5, and anything else
                // submits. A missing or empty follow-up list is treated as not delivered.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            //Dpr Pending
                            isSaveClicked = false;
                            // The remark is read before the switch is turned off, because turning
                            // it off clears the edit text through the switch listener; in the
                            // other order an empty remark would be sent.
                            if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                                remark = customerCommentEditText.getText().toString();
                                addRemarkSwitchCompact.setChecked(false);
                            } else {
                                remark = "";
                            }
                            // The post is asynchronous; because isSaveClicked was set to false,
                            // its reply opens the summary dialog rather than the prospect sheet.
                            sendQuotationData();
                            HelperFunction.hideKeyboard(getActivity());
                        } else {
                            //DPR Approved
                            Fragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
                        }
                    }
                    else if(leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0 && leadMasterModel.getFollowupModels().get(0) != null && "delivered".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())){
                        // Navigation casts the host to MainActivity, so this works only when the
                        // fragment is hosted by that activity.
                        Fragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
                    } else {
                        isSaveClicked = false;
                        if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                            remark = customerCommentEditText.getText().toString();
                            addRemarkSwitchCompact.setChecked(false);
                        }
                        else {
                            remark = "";
                        }
                        sendQuotationData();
                        HelperFunction.hideKeyboard(getActivity());
                    }
                }
            }
        });

        // Always moves on to step 5; this button is made visible once the step is delivered or the
        // discount approval status is 1 or lower.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //DPR Approved
                Fragment step5LeadDeliveryFragment = Step5LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                ((MainActivity) getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step5LeadDeliveryFragment.class.getName());
            }
        });

        // The switch only shows or hides the comment field; the remark itself is read when Next or
        // Save is pressed.
        addRemarkSwitchCompact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    customerCommentEditText.setVisibility(View.VISIBLE);
                    customerCommentEditText.requestFocus();
                } else {
                    customerCommentEditText.setVisibility(View.GONE);
                    // Clearing the text on hide means a later read of the field gives an empty
                    // remark rather than text typed before the switch was turned off.
                    customerCommentEditText.setText("");
                }
            }
        });
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for accessories, passing the variant, the displayed car name
                // and the lead so that it can load matching items.
                Intent accessoriesSchemesActivityIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoriesSchemesActivityIntent.putExtra("product_id", productID);
                accessoriesSchemesActivityIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoriesSchemesActivityIntent.putExtra("lead_id", leadID);
                // The accessory button sends corporatename_bonus true and is_scheme false; the
                // scheme button below sends the opposite pair.
                accessoriesSchemesActivityIntent.putExtra("corporatename_bonus",true);

                    // Collects what is already on the offer so the picker can mark it: scheme rows
                    // by name and accessory rows by ID, each comma-joined. For example, schemes
                    // "A" and "B" plus accessory 7 give scheme "A,B" and accessories "7".
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder accStringBuilder = new StringBuilder();
                    for(OfferDetailModel offerDetailModel : offerDetailsArrayList){
                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(",");
                            stringBuilder.append(offerDetailModel.getName());
                        }
                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                            if (accStringBuilder.length() > 0)
                                accStringBuilder.append(",");
                            accStringBuilder.append(offerDetailModel.getId());
                        }
                    }

                accessoriesSchemesActivityIntent.putExtra("scheme", stringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("accessories", accStringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("is_scheme", false);

                // The picker's reply is handled in onActivityResult under ACCESSORYREQUESTCODE.
                startActivityForResult(accessoriesSchemesActivityIntent,ACCESSORYREQUESTCODE);
            }
        });

        // Opens the same picker in scheme mode, with the same current-selection lists as the
        // accessory button.
        addMoreSchemesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent accessoriesSchemesActivityIntent = new Intent(getActivity(), AccessoriesSchemeActivity.class);
                accessoriesSchemesActivityIntent.putExtra("product_id", productID);
                accessoriesSchemesActivityIntent.putExtra("car_name", carNameTextView.getText().toString().trim());
                accessoriesSchemesActivityIntent.putExtra("lead_id", leadID);
                accessoriesSchemesActivityIntent.putExtra("corporatename_bonus",false);
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder accStringBuilder = new StringBuilder();
                    for(OfferDetailModel offerDetailModel : offerDetailsArrayList){
                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(",");
                            stringBuilder.append(offerDetailModel.getName());
                        }
                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                            if (accStringBuilder.length() > 0)
                                accStringBuilder.append(",");
                            accStringBuilder.append(offerDetailModel.getId());
                        }
                    }
                accessoriesSchemesActivityIntent.putExtra("scheme", stringBuilder.toString());
                accessoriesSchemesActivityIntent.putExtra("accessories", accStringBuilder.toString());
                    accessoriesSchemesActivityIntent.putExtra("is_scheme", true);

                startActivityForResult(accessoriesSchemesActivityIntent,ACCESSORYREQUESTCODE);
            }
        });

        // Save posts the same quotation as Next but sets isSaveClicked, so on success the user is
        // sent to the prospect sheet; unlike Next, it leaves the switch and keyboard unchanged.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSaveClicked = true;
                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else {
                    remark = "";
                }
                sendQuotationData();
            }
        });


        // Tapping the right drawable of the summary reopens the editable view and reloads prices,
        // which recomputes finalOfferPrice from the new response.
        summaryEditTextView.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(summaryEditTextView) {
            @Override
            public boolean onDrawableClick() {
                // Switches from the read-only summary back to the editable detail view and shows
                // the add buttons again.
                summaryDetailLayout.setVisibility(View.GONE);
                offerDetailLayout.setVisibility(View.VISIBLE);
                addMoreButton.setVisibility(View.VISIBLE);
                addMoreSchemesButton.setVisibility(View.VISIBLE);
                topDetailLayout.setVisibility(View.VISIBLE);

                // The dealer-discount total is hidden while editing; the price reply shows it
                // again for sales managers and admins.
                totalDiscountDealerTextView.setVisibility(View.GONE);

                // The price reply replaces the whole row list with the default-price rows, so
                // accessory, scheme and saved-quotation rows are dropped from the view.
                populateProductDetail();

                return true;
            }
        });

        return rootView;
    }


    public void onButtonPressed(Uri uri) {
        // The listener is only called when one has been set; it is cleared again in onDetach.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the accessory/scheme picker's request code is handled, and only with RESULT_OK,
        // non-null data and a non-null data_of extra.
        if (requestCode == ACCESSORYREQUESTCODE) {
            if (resultCode == getActivity().RESULT_OK && data != null && data.getStringExtra("data_of") != null) {
                String data_of = data.getStringExtra("data_of");
                // The brokerage flag is read for both accessory and scheme results, so an
                // accessory result also overwrites it (false when the extra is missing).
                isBrokerageGiven = data.getBooleanExtra("isBrokerageGiven", false);
                String brokerageData = data.getStringExtra("brokerageData");
                // data_of decides the merge: "scheme" goes to getSchemesList together with the
                // brokerage data, "accessories" goes to getAccessoriesList, and any other value
                // merges nothing.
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
                    // The editable-field configuration is fetched again after each merge so that
                    // the new rows also get their editable-field list when the reply arrives.
                    getConfigurableQuotations();
                }
            }
        }

    }

    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response String", response.getResponseString());
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case GET_PRODUCT_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // The status is a string: "0" shows the server error as a toast,
                                // "1" processes the data, and any other value is ignored.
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
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    // The list and the total are replaced only when the
                                                    // prices array has entries; with an empty array the
                                                    // old list is kept and the adapters below are
                                                    // rebuilt over it.
                                                    offerDetailsArrayList = new ArrayList<OfferDetailModel>();
                                                    finalOfferPrice = 0L;
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonObject != null) {
                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                            // A row with a price_group other than "default" is
                                                            // skipped, and a default row is relabelled "price".
                                                            // A row with no price_group key is kept with no
                                                            // group. For example, prices default 500000 and
                                                            // another group 20000 give one row and a total of
                                                            // 500000.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                                                if (dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("default")){
                                                                    offerDetailModel.setPriceGroup("price");
                                                                }else{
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
                                                                // The running total is reset when the list is replaced,
                                                                // so each price response is summed on its own.
                                                                // Long.parseLong throws NumberFormatException on a
                                                                // decimal amount, and that exception is not caught
                                                                // here.
                                                                finalOfferPrice +=Long.parseLong(offerDetailModel.getAmount());
                                                                // The original cost is read from the same amount
                                                                // field, as a long.
                                                                offerDetailModel.setOriginalCost( dataJsonObject.getLong(WebConstant.RES_PRODUCT_DETAIL.amount.name()));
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

                                                // Both adapters are rebuilt over the same new list,
                                                // so from here edits in the detail list also show in
                                                // the summary list.
                                                mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView,statusDelivered);
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(),statusDelivered);
                                                mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                                mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                                mAdapter.setTotalAmountTextView(totalAmountTextView);
                                                // Gives the detail adapter the undiscounted total
                                                // along with the three total views it updates.
                                                mAdapter.setDiscountedOfferDetails(finalOfferPrice);
                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                                if (HelperFunction.checkStringEmpty(userType)) {
                                                    // The dealer-discount total is shown when the user
                                                    // type equals the sales manager or admin string,
                                                    // ignoring case; nothing here hides it again.
                                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                offerDetailsRecycleView.setAdapter(mAdapter);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter.notifyDataSetChanged();
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                // Requested after the rows exist, so the
                                                // configuration reply can attach the editable fields
                                                // to these rows.
                                                getConfigurableQuotations();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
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
                                        // Save leaves the step for the prospect sheet, while Next
                                        // opens the summary dialog for the delivery quotation with
                                        // the current model.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            // The lead ID is passed as text with an empty second
                                            // argument.
                                            Fragment prospectSheetFragment = ProspectSheetFragment.newInstance(""+leadID,"");
                                            ((MainActivity) getActivity()).loadChildFragment(prospectSheetFragment,null,ProspectSheetFragment.class.getName());
                                        } else {
                                            DialogFragment step4SummaryBoxDialogFragment = Step4SummaryBoxDialogFragment.newInstance(leadMasterModel, null, null, "delivery");
                                            step4SummaryBoxDialogFragment.show(getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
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
                                    // Lead detail uses "error" rather than "0" for failure; only
                                    // "1" refreshes the model.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // This call throws JSONException when data is not a
                                            // JSON object, which stops the case before the model
                                            // is rebuilt.
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is rebuilt from the whole response by the
                                            // helper, handed to the header, and then drives
                                            // initValue, which fills the screen.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                            initValue();

                                            if(leadMasterModel != null && (leadMasterModel.getFollowupModels()!=null && leadMasterModel.getFollowupModels().size()>0)){
                                                for(int i=0;i<leadMasterModel.getFollowupModels().size();i++){
                                                    if(leadMasterModel.getFollowupModels().get(i).getState().equalsIgnoreCase("DELIVERED")){
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case DISCOUNT_APPROVAL:
                            // This reply comes from getDeliveryApprovalDetail, which initValue
                            // calls for a follow-up in the "dpr" state.
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status!= null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(),"Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // A new approval model is always stored on the lead,
                                            // even when the data object is empty; without the key,
                                            // its status stays at the model's default.
                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (dataJSONObject != null) {

                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                // An approval status above 1 unlocks the editing
                                                // controls and keeps Next, which resubmits; for
                                                // example, status 2 unlocks, while status 1 locks
                                                // the controls and shows only the button that goes
                                                // to step 5.
                                                if (discountApprovalModel.getApprovalStatus() >1){
                                                //Pending for Approval
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                }
                                                else{
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    //Approved or No Submitted yet
                                                    setEnableDisableFields(false);
                                                }

                                            }
                                            // Stored on the model so that the Next click can read
                                            // the approval state later.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case QUOTATION_CONFIGURABLE:
                            // Gathers the strings from the price and scheme arrays into one list;
                            // a key that is missing or empty adds nothing.
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status!= null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(),"Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (dataJSONObject != null) {
                                                ArrayList<String> offerEditable = new ArrayList<String>();
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_LEAD_DETAIL.price.name())) {
                                                    JSONArray priceJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.price.name());
                                                    if (priceJsonArray != null && priceJsonArray.length()>0){
                                                        for (int i=0;i<priceJsonArray.length();i++){
                                                            offerEditable.add(priceJsonArray.getString(i));
                                                        }
                                                    }
                                                } if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_LEAD_DETAIL.scheme.name())) {
                                                    JSONArray schemeJsonArray = dataJSONObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.scheme.name());
                                                    if (schemeJsonArray != null && schemeJsonArray.length()>0){
                                                        for (int i=0;i<schemeJsonArray.length();i++){
                                                            offerEditable.add(schemeJsonArray.getString(i));
                                                        }
                                                    }
                                                }
                                                // The same list instance is given to every row, so a
                                                // later change to it would affect all rows.
                                                if (offerDetailsArrayList != null && offerDetailsArrayList.size() >0){
                                                    for (OfferDetailModel offerDetailModel : offerDetailsArrayList){
                                                        offerDetailModel.setEditableFields(offerEditable);
                                                    }
                                                }
                                                // Only the detail adapter is refreshed, since the
                                                // summary list does not depend on the editable
                                                // fields.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private void initView() {
        // Looks up every view field from rootView; onCreateView calls it before any listener or
        // adapter is set.
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        nextSecondButton = (Button) rootView.findViewById(R.id.nextSecondButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        addRemarkSwitchCompact = (SwitchCompat) rootView.findViewById(R.id.addRemarkSwitchCompact);
        addMoreButton = (Button) rootView.findViewById(R.id.addMoreButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        offerDetailsRecycleView = (RecyclerView) rootView.findViewById(R.id.offerDetailsRecycleView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText = (EditText) rootView.findViewById(R.id.customerCommentEditText);

        //StepPanelButtons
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
     * Builds a remark dialog with its own edit text: Save stores the trimmed text in remark and
     * closes it, and Cancel clears the text and closes it.
     */
    private void addRemarkDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_remark_custom_dialog);
        final EditText customerCommentEditText = (EditText) dialog.findViewById(R.id.customerCommentEditText);
        Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        // Replaces the fragment's Next listener with one that always submits, reading the remark
        // from the dialog's edit text when the fragment's comment layout is visible.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSaveClicked = false;
                if (customerCommentTextInputLayout.getVisibility() == View.VISIBLE) {
                    remark = customerCommentEditText.getText().toString();
                } else {
                    remark = "";
                }
                sendQuotationData();
                HelperFunction.hideKeyboard(getActivity());
            }
        });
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
     * Returns the default display height in pixels, using getSize on API 13 and later and the
     * older getHeight call before that.
     */
    private int getScreenHeight(Context context) {
        int screenHeight = 0;
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= 13) {
            wm.getDefaultDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            Display d = wm.getDefaultDisplay();
            screenHeight = d.getHeight();
        }
        return screenHeight;
    }


    /**
     * Color and variant start at zero, and the engine type starts empty, so the request is still
     * sent when the lead has no listing, color or primary variant.
     */
    private void populateProductDetail() {
        int color = 0;
        String engineType = "";
        int primaryVariantID = 0;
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

            if(leadMasterModel.getProductModelArrayList()!= null && leadMasterModel.getProductModelArrayList().size()>0){
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                if (productModelArrayList != null && productModelArrayList.size()>0){
                    // There is no break, so when several products share the primary variant ID,
                    // the last one's engine type is used.
                    for (int i =0;i<productModelArrayList.size();i++){
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null && (productModel.getVariantID() == primaryVariantID)){
                            engineType = leadMasterModel.getProductModelArrayList().get(i).getEngineType();
                        }
                    }
                }
            }
        }

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            //Creating Requests for the Specific Url Provided
            YCRequest request = new YCRequest();
            request.setListener(this);
            //Setting method for the URL Provided as POST OR GET
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            //Setting URL for the YCRequest Object
            request.setUrl("https://www.backend.example/product/" + primaryVariantID + "/prices");
            //Setting Parameter For URL if Any
            JSONObject params = new JSONObject();
            // The color and engine type filter the prices for the variant in the URL; the reply
            // arrives as GET_PRODUCT_DETAIL.
            params.put(WebConstant.REQ_PARAM_FILTER.color_id.name(), color);
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), engineType);

            request.setParams(params);
            //Getting ID in Response To Provide the UI According to that Request
            request.setResponseType(Constants.RESPONSE_TYPE.GET_PRODUCT_DETAIL);
            //Executing Request
            handler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Merges the picker's accessory JSON into the current rows. Entries in another price group are
     * skipped, while entries with no price_group key are kept with no group.
     */
    private void getAccessoriesList(String data) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                // The data key must hold an array; otherwise getJSONArray throws and the catch
                // below only prints the stack trace.
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if(offerDetailsArrayList == null){
                            offerDetailsArrayList =new ArrayList<OfferDetailModel>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (!dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("accessories")){
                                        continue;
                                    }
                                    offerDetailModel.setPriceGroup( dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()));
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
                                // An accessory is added only if no accessory row with the same ID
                                // exists. Because the check scans the growing list, duplicates
                                // within one reply are also dropped: with IDs 7 and 7 on a list
                                // already holding 7, nothing is added.
                                boolean accExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList){
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) && detailModel.getPriceGroup().equalsIgnoreCase("accessories") && detailModel.getId() == offerDetailModel.getId()){
                                        accExists = true;
                                    }
                                }
                                if (!accExists){
                                    offerDetailsArrayList.add(offerDetailModel);
                                }

                            }
                        }
                        // Both adapters are notified; each redraws the list it was built with.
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
     * Merges the picker's scheme JSON the same way as accessories, but matches existing schemes by
     * name, ignoring case, and also fills the brokerage block.
     */
    private void getSchemesList(String data, String brokerageData) {
        try {
            if (HelperFunction.checkStringEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                if (data != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                        if(offerDetailsArrayList == null){
                            offerDetailsArrayList =new ArrayList<OfferDetailModel>();
                        }
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                            if (dataJsonObject != null) {
                                OfferDetailModel offerDetailModel = new OfferDetailModel();
                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PRODUCT_DETAIL.price_group.name())) {
                                    if (!dataJsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.price_group.name()).equalsIgnoreCase("scheme")){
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
                                // For example, an incoming scheme "Bonus" is skipped when a scheme
                                // row named "bonus" already exists.
                                boolean schemeExists = false;
                                for (OfferDetailModel detailModel : offerDetailsArrayList){
                                    if (HelperFunction.checkStringEmpty(detailModel.getPriceGroup()) && detailModel.getPriceGroup().equalsIgnoreCase("scheme") && detailModel.getName().equalsIgnoreCase(offerDetailModel.getName())){
                                        schemeExists = true;
                                    }
                                }
                                if (!schemeExists){
                                    offerDetailsArrayList.add(offerDetailModel);
                                }

                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter1.notifyDataSetChanged();

                        // The brokerage block is shown only for sales manager or admin users and
                        // only when the picker reported that brokerage was given; every other case
                        // hides it.
                        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                        if (HelperFunction.checkStringEmpty(userType)) {
                            if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                if (isBrokerageGiven) {
                                    brokerageLayout.setVisibility(View.VISIBLE);
                                    if (HelperFunction.checkStringEmpty(brokerageData)) {
                                        // Each broker field is filled only when its key is
                                        // present, so fields from an earlier result stay when a
                                        // key is missing.
                                        JSONObject brokerageJson = new JSONObject(brokerageData);
                                        if (brokerageJson != null) {
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name())) {
                                                brokerNameEditText.setText(brokerageJson.getString(WebConstant.REQ_PARAM_CREATE_LEAD.broker_name.name()));
                                            }
                                            if (HelperFunction.hasJSON(brokerageJson, WebConstant.REQ_PARAM_CREATE_LEAD.broker_amount.name())) {
                                                // The pattern "##" prints no fraction digits and
                                                // rounds half to even, so 1500.5 shows as 1500 and
                                                // 1501.5 as 1502.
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

    public long getFinalOfferPrice() {
        // Unboxes the total, which is never null here because it starts at 0L and is only
        // reassigned numbers.
        return finalOfferPrice;
    }

    public void setFinalOfferPrice(long finalOfferPrice) {
        this.finalOfferPrice = finalOfferPrice;
    }


    /**
     * Posts the current rows as a delivery quotation; the reply is handled as CREATE_QUOTATION.
     * The color comes from the lead's color model, or 0 when there is none.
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
            //Creating WebHandler Object with showProgressDialog as true
            WebHandler handler = new WebHandler(getActivity(), true);
            //Creating Requests for the Specific Url Provided
            YCRequest request = new YCRequest();
            request.setListener(this);
            //Setting method for the URL Provided as POST OR GET
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            //Setting URL for the YCRequest Object
            request.setUrl("https://www.backend.example/quotation/create");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Each row's fields get its list index as a suffix. For two rows this sends
            // description0, amount0 and so on through property_id1, plus free_flag0 and
            // free_flag1, as "1" for rows marked selected and "0" otherwise.
            for (int i = 0; i < offerDetailsArrayList.size(); i++) {
                nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.description.name() + i, offerDetailsArrayList.get(i).getName()));
                nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.amount.name() + i, offerDetailsArrayList.get(i).getAmount()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.discount.name() + i, offerDetailsArrayList.get(i).getDiscount()));
                nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.property_type.name() + i, offerDetailsArrayList.get(i).getPriceGroup()));
                nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.property_id.name() + i, ""+offerDetailsArrayList.get(i).getId()));
                if (offerDetailsArrayList.get(i).isSelected()) {
                    nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "1"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.free_flag.name() + i, "0"));
                }
                // scheme_type is sent only for scheme rows: "1" for upfront and "0" otherwise;
                // other rows have no entry at that index.
                if (HelperFunction.checkStringEmpty(offerDetailsArrayList.get(i).getPriceGroup()) && offerDetailsArrayList.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                    if (offerDetailsArrayList.get(i).isUpfront()) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "1"));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.scheme_type.name() + i, "0"));
                    }
                }
            }
            // The row count tells the receiver how many suffixed groups to read, from 0 to count
            // minus 1.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.row_count.name(), "" + offerDetailsArrayList.size()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.lead_id.name(), leadID));
            // Every caller in this class sets remark just before calling, so it holds the value
            // captured for this submission.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.remark.name(), remark));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.variant_id.name(), productID));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_QUOTEATION.color_id.name(),String.valueOf(color)));
            // The quotation type comes from the delivery string resource, which marks this as a
            // delivery quotation.
            nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_CREATE_QUOTEATION.quotation_type.name(), getString(R.string.delivery)));
            request.setParamscheck(nameValuePairs);
            //Getting ID in Response To Provide the UI According to that Request
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_QUOTATION);
            //Executing Request
            handler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the screen from the refreshed lead: it locks delivered leads, sets the car name and
     * variant, rebuilds rows from a matching saved quotation or fetches prices, then sets remarks,
     * control states and brokerage, and finally requests the editable-field configuration.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {

                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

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
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if (followupModelArrayList != null) {
                        // Any DELIVERED follow-up locks the step: it swaps in the step-5 button
                        // and disables and unfocuses the editing controls.
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                    statusDelivered = true;
                                    nextButton.setVisibility(View.GONE);
                                    nextSecondButton.setVisibility(View.VISIBLE);
                                    saveButton.setEnabled(false);
                                    addRemarkSwitchCompact.setEnabled(false);
                                    addMoreButton.setEnabled(false);
                                    addMoreSchemesButton.setEnabled(false);
                                    carNameTextView.setEnabled(false);
                                    customerCommentEditText.setEnabled(false);

                                    saveButton.setFocusable(false);
                                    addRemarkSwitchCompact.setFocusable(false);
                                    addMoreButton.setFocusable(false);
                                    addMoreSchemesButton.setFocusable(false);
                                    carNameTextView.setFocusable(false);
                                    customerCommentEditText.setFocusable(false);
                                }
                            }
                        }
                    }
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            // Only the first product whose variant matches the primary variant is
                            // used; the loop breaks after setting the names and productID.
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                                carNameTextView.setText("");
                                // Both the model and variant names must be present; otherwise
                                // "N/a" is shown.
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                } else {
                                    carNameTextView.setText("N/a");
                                }

                                // The summary header copies the name just set, including "N/a".
                                carName2TextView.setText(carNameTextView.getText().toString());

                                if (productModel.getVariantID() > 0) {
                                    productID = String.valueOf(productModel.getVariantID());
                                }
                                break;
                            }
                        }
                    }
                    // finalOfferPrices sums non-free, non-scheme amounts and discount sums
                    // non-free discounts; freeDiscount is not changed after this line.
                    double finalOfferPrices = 0;
                    double finalDealerDiscount = 0;
                    double discount = 0;
                    double freeDiscount = 0;
                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                                if (quotationMasterModel != null) {
                                    int quoteColorId = quotationMasterModel.getColorID();
                                    // A saved quotation matches when its variant ID, as text,
                                    // equals productID and its color equals the lead's color.
                                    if ((productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && (quoteColorId == colorID))) {
                                      // A matching quotation is reused when isLastMonthQuotation
                                      // returns true; otherwise prices are fetched again.
                                      if (isLastMonthQuotation()){
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            // The list is cleared in place, so any adapter still
                                            // holding this list also sees the rebuilt rows.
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

                                                    // Only a positive amount is counted; a row with no
                                                    // group is not counted and the user is asked to
                                                    // recreate the offer.
                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                        if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                            if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")){
                                                                finalOfferPrices += quotationsModel.getAmount();
                                                            }
                                                        }else{
                                                            HelperFunction.makeToast(getActivity(),"Please recreate Offer");
                                                        }

                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        discount += quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        // Integer.parseInt throws NumberFormatException for
                                                        // a non-numeric ID, and this method catches only
                                                        // IllegalStateException.
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }
                                                    // Free and upfront flags are restored, so a
                                                    // resubmission sends the same free_flag and
                                                    // scheme_type values.
                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                    // A free row's discount, and its amount when it was
                                                    // added above, are subtracted here, so free rows
                                                    // count toward neither total.
                                                    if (quotationsModel.isFree()) {
                                                        discount -= quotationsModel.getDiscount();
                                                        if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            finalOfferPrices -= quotationsModel.getAmount();
                                                        }
                                                    }

                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }

                                                    if (quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }

                                                    if (quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }

                                                    /*for dealer discount*/
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {

                                                        // Only accessories whose discount exceeds their
                                                        // price add to the dealer discount. For example,
                                                        // amount 10000, discount 9000 and price 3000 give
                                                        // 10000 - 9000 = 1000, and since 3000 > 1000 the
                                                        // amount added is 3000 - 1000 = 2000.
                                                        if (Double.parseDouble( offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                            double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                            if(Double.valueOf(offerDetailModel.getPrice()) > discountAccessories){
                                                                discountAccessories=Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                            }
                                                            finalDealerDiscount += discountAccessories;
                                                        }
                                                    }

                                                    // For a base-price row, the full discount is added
                                                    // to the dealer discount.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        finalDealerDiscount += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    // For a scheme row, the scheme cost is added to the
                                                    // dealer discount.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost())))) {
                                                        finalDealerDiscount += offerDetailModel.getSchemeCost();
                                                    }


                                                    offerDetailsArrayList.add(offerDetailModel);
                                                }
                                            }
                                            // Both adapters are rebuilt over the cleared and
                                            // refilled list, so both lists show the saved
                                            // quotation.
                                            mAdapter = new OfferDetailsListAdapter(offerDetailsArrayList, offerDetailsRecycleView,statusDelivered);
                                            mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(),statusDelivered);
                                            mAdapter.setFinalOfferPriceTextView(finalOfferPriceTextView);
                                            mAdapter.setTotalDiscountTextView(totalDiscountTextView);
                                            mAdapter1.setTotalDealerDiscountTextView(totalDiscountDealerTextView);

                                            mAdapter.setTotalAmountTextView(totalAmountTextView);
                                            // This passes the field finalOfferPrice, which was set
                                            // by the last price reply and starts at 0, and not the
                                            // local sum finalOfferPrices.
                                            mAdapter.setDiscountedOfferDetails(finalOfferPrice);

                                            offerDetailsRecycleView.setAdapter(mAdapter);
                                            offerSummaryRecycleView.setAdapter(mAdapter1);
                                            mAdapter.notifyDataSetChanged();
                                            mAdapter1.notifyDataSetChanged();
                                            // This text is overwritten below by the discounted
                                            // total, because the list is not empty at that point.
                                            finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                            // After reusing one quotation, the loop stops, so
                                            // later matching quotations are not read.
                                            break;
                                        }
                                        else{
                                            // A matching quotation with no lines falls back to a
                                            // price fetch and ends the loop.
                                            populateProductDetail();
                                            break;
                                        }

                                      }else{
                                            // There is no break here, so each further quotation
                                            // that also matches starts another price request.
                                            populateProductDetail();
                                        }

                                    } else if (j == quotationMasterModelArrayList.size() - 1) {
                                        // A non-matching quotation starts a price request only
                                        // when it is the last one.
                                        populateProductDetail();
                                    }
                                } else {
                                    // A null entry in the quotation list also starts a price
                                    // request.
                                    populateProductDetail();
                                }

                            }
                        }else{
                            populateProductDetail();
                        }


                        // With rows present, the read-only summary is shown with totals computed
                        // from the saved lines; otherwise the editable view is shown and prices
                        // are fetched.
                        if(offerDetailsArrayList != null && offerDetailsArrayList.size()>0){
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

                            // The pattern "#" prints whole numbers, rounding half to even. For
                            // example, non-free amounts 500000 and 20000 with discounts of 15000
                            // show a final price of 505000, a total amount of 520000 and a
                            // discount of 15000.
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices - discount)));
                            totalAmountTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices - freeDiscount)));

                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(userType)) {
                                if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            // The dealer-discount text is set even when the view stays hidden for
                            // other user types.
                            totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));
                            totalDiscountTextView.setText(String.valueOf(decimalFormat.format(discount - freeDiscount)));

                        }else{
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            addMoreButton.setVisibility(View.VISIBLE);
                            addMoreSchemesButton.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                            populateProductDetail();
                        }
                    }else{
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        addMoreButton.setVisibility(View.VISIBLE);
                        addMoreSchemesButton.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                        populateProductDetail();
                    }

                    // Builds one remark text with each remarked quotation's date followed by its
                    // remark, in list order; quotations without a remark add nothing.
                    if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                        String remarks = "";
                        try {
                            for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                                String customerCommentDate = "";
                                String customerCommentRemark = "";
                                if (quotationMasterModel != null) {
                                    if (HelperFunction.checkStringEmpty(quotationMasterModel.getRemark())) {
                                        customerCommentRemark = " " + quotationMasterModel.getRemark() + "\n";
                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getCreatedAt())) {
                                            String created_at = quotationMasterModel.getCreatedAt();
                                            // The stored time is parsed with a 12-hour hour
                                            // pattern, and only the day, month name and year are
                                            // shown.
                                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            Date date = formatdate.parse(created_at);
                                            customerCommentDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                        }
                                    }
                                    remarks = remarks + customerCommentDate + customerCommentRemark;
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


                    // Follow-ups are applied in list order, so a later state overrides an earlier
                    // one. For example, with dpr then delivered, the approval request is sent and
                    // the fields are then locked; the approval reply may unlock them again.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                  // The approval request needs the delivery model's ID; if that
                                  // model is null, the exception is logged by that method's catch.
                                  getDeliveryApprovalDetail();
                                } else {
                                    //All other States
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }

                    // For sales managers and admins, the first saved brokerage entry is shown
                    // read-only; other users and leads without brokerage hide the block.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)) {
                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);
                                // String.valueOf turns a null name into the text "null", so the
                                // check here receives non-null text.
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getName()))) {
                                    brokerNameEditText.setText(leadMasterModel.getBrokerageModel().get(0).getName());
                                }else{
                                    brokerNameEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getMobile()))) {
                                    brokerMobileEditText.setText(leadMasterModel.getBrokerageModel().get(0).getMobile());
                                }else{
                                    brokerMobileEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getAmount()))) {
                                    // Same whole-number "##" formatting as the picker's brokerage
                                    // amount.
                                    DecimalFormat f = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf( f.format(leadMasterModel.getBrokerageModel().get(0).getAmount())));
                                }else{
                                    brokerAmountEditText.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(String.valueOf(leadMasterModel.getBrokerageModel().get(0).getCity()))) {
                                    brokerCityEditText.setText(leadMasterModel.getBrokerageModel().get(0).getCity());
                                }else{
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
                // Runs the top navigation's mandatory checks with the refreshed model, only while
                // the fragment has an activity.
                new TopNavigationValidator(rootView,getActivity(), Step4LeadDeliveryFragment.class.getName(),"delivery",leadMasterModel).checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
        // Called last, after the rows above exist, so the configuration reply can attach editable
        // fields to them; it runs even when there is no activity.
        getConfigurableQuotations();
    }

    /**
     * Requests the delivery approval record for the lead's delivery; the reply is handled as
     * DISCOUNT_APPROVAL, which sets the buttons and controls by its status.
     */
    private void getDeliveryApprovalDetail() {
        try {
            //Creating WebHandler Object with showProgressDialog as true
            WebHandler handler = new WebHandler(getActivity(), true);
            //Creating Requests for the Specific Url Provided
            YCRequest request = new YCRequest();
            request.setListener(this);
            //Setting method for the URL Provided as POST OR GET
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            //Setting URL for the YCRequest Object
            request.setUrl("https://www.backend.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
             //Getting ID in Response To Provide the UI According to that Request
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            //Executing Request
            handler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Toggles only the summary edit, the two add buttons, the remark switch and the comment field;
     * the Save and Next buttons are not changed here.
     */
    private void setEnableDisableFields(boolean state) {

        summaryEditTextView.setEnabled(state);
        addMoreButton.setEnabled(state);
        addMoreSchemesButton.setEnabled(state);
        addRemarkSwitchCompact.setEnabled(state);
        customerCommentEditText.setEnabled(state);
    }

    /**
     * Callback for passing fragment interactions to the host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the URI forwarded by onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returns true as soon as any follow-up is "delivered" or "dpr", so a quotation from those
     * stages is always reused. Otherwise it returns false only when the booking quotation's month
     * is earlier than the current month, taking the year into account.
     */
    private boolean isLastMonthQuotation(){
        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
        if (followupModelArrayList != null) {
            for (int i = 0; i < followupModelArrayList.size(); i++) {
                if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                        return true;
                    }
                    else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")){
                        return true;
                    }
                }
            }
        }

        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        // The list starts empty, so when no booking quotation is found the check below is skipped
        // and the method returns true.
        ArrayList<QuotationsModel> bookingQuotationsModelArrayList =new ArrayList<>();
        if(quotationMasterModelArrayList!=null && quotationMasterModelArrayList.size() >0){
            for(int j = 0; j< quotationMasterModelArrayList.size(); j++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                // The first quotation whose name matches the booking string, ignoring case, is
                // used; only its first line's creation time is read.
                if (quotationMasterModel != null && HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))){
                    bookingQuotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (bookingQuotationsModelArrayList != null && bookingQuotationsModelArrayList.size() >0 && HelperFunction.checkStringEmpty(bookingQuotationsModelArrayList.get(0).getCreatedAt())){
            Calendar currentCal = Calendar.getInstance();
            Calendar bookingCal = Calendar.getInstance();
            bookingCal.clear();
            // This pattern uses a 24-hour hour field. For example, a booking in month index 2
            // viewed in month index 4 of the same year returns false, so prices are fetched again.
            DateFormat formatterResponseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                // If parsing fails, bookingCal stays cleared, and a cleared Calendar reports MONTH
                // 0 (January) of 1970, which then compares as earlier.
                bookingCal.setTime(formatterResponseDate.parse(bookingQuotationsModelArrayList.get(0).getCreatedAt().trim()));
            }
            catch (ParseException e)
            {
                Log.e(Step4LeadDeliveryFragment.class.getName(),  e.getMessage(), e);
            }
            // This compares the year first and then Calendar.MONTH, so a booking made in December
            // and viewed in January counts as an earlier month.
            if (currentCal.get(Calendar.YEAR) > bookingCal.get(Calendar.YEAR) || (currentCal.get(Calendar.YEAR) == bookingCal.get(Calendar.YEAR) && currentCal.get(Calendar.MONTH) > bookingCal.get(Calendar.MONTH))){
                return false;
            }
        }

        return true;
    }

    /**
     * Fetches which price and scheme fields are editable, with no parameters; the reply is handled
     * as QUOTATION_CONFIGURABLE and applied to every current row.
     */
    private void getConfigurableQuotations() {
        try {
            //Creating WebHandler Object with showProgressDialog as true
            WebHandler handler = new WebHandler(getActivity(), true);
            //Creating Requests for the Specific Url Provided
            YCRequest request = new YCRequest();
            request.setListener(this);
            //Setting method for the URL Provided as POST OR GET
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            //Setting URL for the YCRequest Object
            request.setUrl("https://www.backend.example/product/prices/configeditablefields");
            //Setting Parameter For URL if Any
            JSONObject params = new JSONObject();
            request.setParams(params);
            //Getting ID in Response To Provide the UI According to that Request
            request.setResponseType(Constants.RESPONSE_TYPE.QUOTATION_CONFIGURABLE);
            //Executing Request
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
}
