/*
 * Runs the delivery step's payment screen for one lead. It shows the deal total, the exchange and
 * finance summaries, the receipts collected so far and the balance still owed, and lets the user
 * record why a balance is still pending. onCreateView binds the views and sends the lead-detail,
 * receipts and receipt-reason requests. Each reply comes back through processResponse, which
 * stores its result on the shared LeadMasterModel or in receiptAmoumt and deliveryFinalOfferPrice,
 * then repaints. The balance is recomputed after the lead-detail reply and after the receipts
 * reply, so it is final once both have arrived. The delivery button validates, saves the pending
 * reasons and opens the next step.
 */
package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.AddReceiptActivity;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.ReceiptDetailActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.ReceiptReason;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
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
 * The fragment is also the web-response listener. Every request built here sets this instance as
 * its listener, so all replies arrive in processResponse, which switches on the response type.
 */
public class Step5LeadDeliveryFragment extends Fragment implements WebHandlerListener{

    /**
     * Argument keys that onCreate reads back. The factory methods write the literal keys "model",
     * "notificationID" and "deliveryCheck". The last two must stay equal to ARG_NOTIFICATION_ID
     * and ARG_DELIVERY_CHECK, or the matching field reads back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DELIVERY_CHECK = "deliveryCheck";
    private static final String ARG_NOTIFICATION_ID = "notificationID";

    private String mParam1;
    private String mParam2;
    private String deliveryCheck;
    private String notificationID;

    /**
     * Shared lead state. It starts as the model passed in the arguments. Each lead-detail reply
     * replaces it, and later replies attach the receipt reasons and the discount-approval data to
     * it. The delivery button and the info buttons read it when clicked, so they see the data from
     * whichever reply arrived last.
     */
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    private LinearLayout exchangeFormDataLayout,bookingFormDataLayout,balanceAmountLayout,financeDetailDataLayout,reasonsLayout,finalBalanceLayout,
            reason1Layout,reason2Layout,reasons3Layout;
    /**
     * Rows for the pre-delivery, booking and delivery receipt totals. The receipts reply shows
     * each row only when its total is positive.
     */
    private FrameLayout receiptAmountLayout,receiptAmountLayout2,receiptAmountLayout3;
    private RecyclerView offerDetailRecycleView,bookingDetailRecycleView,exchangeDetailRecycleView,financeDetailRecycleView;

    private EditText   finalBalanceEditText,balanceAmountEditText,amountPending1EditText,amountPending2EditText,amountPending3EditText,
            expectedPaymentDate1EditText,expectedPaymentDate2EditText,expectedPayment3DateEditText,permittedByEditText,agentNameEditText,
            agentNumberEditText,receiptAmountEditText,receiptAmountEditText2,receiptAmountEditText3;

    private Button addReceiptButton,deliveryButton,deliverySecondButton;
    private TextView carNameTextView;
    private ImageButton receiptInfoButton,receiptInfoButton2,receiptInfoButton3;
    /**
     * Step header helper. Each lead-detail reply hands it the new lead model.
     */
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private OnFragmentInteractionListener mListener;
    /**
     * The three pending-reason toggles. Each one reveals its own input group, and each maps to one
     * stored reason, found by matching the reason text against the toggle's label string.
     */
    private SwitchCompat financeAmountPendingSwitchCompat,oldCarPaymentPendingSwitchCompat,creditGivenSwitchCompat;
    /**
     * leadID keys the receipts, reasons and create requests. onCreateView overwrites it from the
     * lead listing id when that id is positive. productID chooses which quotation set feeds the
     * deal total. initValue overwrites it only when a product's variant id matches the lead's
     * primary variant and is positive.
     */
    private String leadID = "30", productID = "1";

    /**
     * Request codes for the two receipt activities. onActivityResult handles both the same way: it
     * reloads receipts and reasons after an OK result.
     */
    private final int RECEIPTLEADLISTINGREQUESTCODE = 12;
    private final int RECEIPTDETAILREQUESTCODE = 13;

    /**
     * Whole-number total of all receipts, as formatted by the receipts reply. It is null until
     * that reply arrives, and the balance calculations then count receipts as 0.
     */
    private String receiptAmoumt;
    private Calendar startDate;

    /**
     * Deal total as a whole-number string: offer amounts minus discounts, set in
     * initTotalDealClosureData. While it is null, both balance calculations leave their balance at
     * 0.
     */
    private String deliveryFinalOfferPrice;
    private View rootView;

    public Step5LeadDeliveryFragment() {
    }

    /**
     * Generic factory that stores only two strings. leadMasterModel therefore stays null, and the
     * request block in onCreateView that depends on it sends nothing.
     */
    public static Step5LeadDeliveryFragment newInstance(String param1, String param2) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the lead model only. notificationID then reads back as null and is passed on as null
     * to the header and to the next step.
     */
    public static Step5LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, plus a notification id. The id is forwarded to
     * HeaderStepsDeliveryUtils and to Step6LeadDeliveryFragment.
     */
    public static Step5LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel , String notificationID) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString("notificationID",notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the reference count under ARG_PARAM1, so onCreate reads it back into mParam1 together
     * with deliveryCheck.
     */
    public static Step5LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel ,String deliveryReferenceCheck,String referenceCount) {
        Step5LeadDeliveryFragment fragment = new Step5LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString("deliveryCheck",deliveryReferenceCheck);
        args.putString(ARG_PARAM1, referenceCount);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key is read whether or not it was set. A key that the chosen newInstance did not
        // write comes back null, so any of these fields may be null depending on the factory used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            deliveryCheck = getArguments().getString(ARG_DELIVERY_CHECK);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step5_lead_delivery, container, false);
        // initView must run first, because every listener and adapter call below uses the fields
        // it fills.
        initView(rootView);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());


        if(leadModel != null){
            if(HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))){
                leadID = String.valueOf(leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
                getReceipts();
                getReceiptsReasons();
            }
            if(leadModel != null){
                if(HelperFunction.checkStringEmpty(leadModel.getCar_name())){
                    carNameTextView.setText(leadModel.getCar_name().trim());
                }
            }
        }

        // The header helper must exist before the lead-detail reply is handled, because that reply
        // calls headerStepsDeliveryUtils.setLeadMasterModel.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView,getActivity(), Step5LeadDeliveryFragment.class.getName(), leadMasterModel , notificationID);

        // Requests are sent only when the passed model carries a positive lead listing id. The
        // three replies return separately through processResponse, and the screen is repainted as
        // each one is handled.
        if(leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                getReceipts();
                getReceiptsReasons();
            }
        }


        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar c = Calendar.getInstance();
        dateFormat.format(c.getTime());

        // Each of the four lists starts with an empty adapter. The fill methods later fetch the
        // adapter with getAdapter, append rows to its dataset and notify it.
        // initTotalDealClosureData and exchangeDetailsFormData skip their work when the adapter is
        // null, so these adapters must be set before the lead-detail reply is handled.
        offerDetailRecycleView.setHasFixedSize(true);
        offerDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailRecycleView.setLayoutManager(layoutManager);
        ArrayList<BookingFormDataModel> deliveryFormDataArrayList = new ArrayList<BookingFormDataModel>();
        BookingFormDataListAdapter deliveryFormDataListAdapter = new BookingFormDataListAdapter(deliveryFormDataArrayList, getActivity());
        offerDetailRecycleView.setAdapter(deliveryFormDataListAdapter);

        bookingDetailRecycleView.setHasFixedSize(true);
        bookingDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager2 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bookingDetailRecycleView.setLayoutManager(layoutManager2);
        ArrayList<BookingFormDataModel> bookingFormDataArrayList = new ArrayList<BookingFormDataModel>();
        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormDataArrayList, getActivity());
        bookingDetailRecycleView.setAdapter(bookingFormDataListAdapter);

        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager3 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager3);
        ArrayList<BookingFormDataModel> exchangeDetailsArrayList = new ArrayList<BookingFormDataModel>();
        BookingFormDataListAdapter exchangeDetailAdapter = new BookingFormDataListAdapter(exchangeDetailsArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeDetailAdapter);

        financeDetailRecycleView.setHasFixedSize(true);
        financeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager4 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        financeDetailRecycleView.setLayoutManager(layoutManager4);
        ArrayList<BookingFormDataModel> financeDetailList = new ArrayList<BookingFormDataModel>();
        BookingFormDataListAdapter financeDetailAdapter = new BookingFormDataListAdapter(financeDetailList, getActivity());
        financeDetailRecycleView.setAdapter(financeDetailAdapter);

        // Saves the pending-payment reasons, then moves to the next step. Nothing happens when
        // localValidation fails. Navigation does not wait for the save requests to answer.
        deliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(localValidation()){



                    int financeReceiptID = 0;
                    int oldCarPaymentReceiptID = 0;
                    int creditGivenReceiptID = 0;

                    // Finds the server ids of reasons already stored for this lead. Each stored
                    // reason's text is compared, ignoring case, with the three toggle labels. An
                    // id stays 0 when nothing matches or the stored id is not positive, and 0
                    // means create rather than update below. If two stored reasons match the same
                    // label, the later one in the list wins.
                    if(leadMasterModel != null){
                        ArrayList<ReceiptReason> receiptReasonArrayList = leadMasterModel.getReceiptReasonArrayList();
                        if(receiptReasonArrayList != null && receiptReasonArrayList.size()> 0){
                            for(int i = 0 ; i< receiptReasonArrayList.size() ; i++) {
                                if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getReason())) {
                                    if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                        if(receiptReasonArrayList.get(i).getId() > 0) {
                                            financeReceiptID = receiptReasonArrayList.get(i).getId();

                                        }
                                    }
                                    if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {
                                        if(receiptReasonArrayList.get(i).getId() > 0) {
                                            oldCarPaymentReceiptID = receiptReasonArrayList.get(i).getId();

                                        }
                                    }

                                    if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {
                                        if(receiptReasonArrayList.get(i).getId() > 0) {
                                            creditGivenReceiptID = receiptReasonArrayList.get(i).getId();

                                        }
                                    }
                                }
                            }
                        }

                    }


                    String reason = "",expectedDate = "",amountPending = "",
                            agentName = "",permittedBy = "",agentNo = "";
                    // All three toggles follow the same rule. Checked with a stored id: update
                    // that record. Checked without one: create a record, but only while a balance
                    // remains. Unchecked with a stored id: update the record with blank values.
                    // Unchecked with no stored id: send nothing.
                    if( financeAmountPendingSwitchCompat.isChecked()){
                        reason = financeAmountPendingSwitchCompat.getText().toString();
                        expectedDate = expectedPaymentDate1EditText.getText().toString();
                        amountPending = amountPending1EditText.getText().toString().trim();
                        if(financeReceiptID > 0) {
                            updateReason(financeReceiptID,reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }else{
                            // calculateFinalBalance is called for its return value, but it also
                            // rewrites finalBalanceEditText and the visibility of the reasons
                            // layout. Example: a total of 580000 with receipts of 580000 gives 0,
                            // so no new reason is created even though the toggle is on.
                            if(calculateFinalBalance() > 0)
                                sendReason(reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }

                    }else{
                        // The stored record is kept but overwritten with empty fields; it is not
                        // deleted.
                        if(financeReceiptID > 0) {
                            updateReason(financeReceiptID,"","","","","","");
                        }
                    }



                    // The old-car reason also fills agent name and number before sending.
                    if(oldCarPaymentPendingSwitchCompat.isChecked()){
                        reason = oldCarPaymentPendingSwitchCompat.getText().toString();
                        expectedDate = expectedPaymentDate2EditText.getText().toString();
                        amountPending = amountPending2EditText.getText().toString().trim();
                        agentName = agentNameEditText.getText().toString().trim();
                        agentNo = agentNumberEditText.getText().toString().trim();
                        if(oldCarPaymentReceiptID > 0) {
                            updateReason(oldCarPaymentReceiptID,reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }else{
                            if(calculateFinalBalance() > 0)
                                sendReason(reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }
                    }else{
                        if(oldCarPaymentReceiptID > 0) {
                            updateReason(oldCarPaymentReceiptID,"","","","","","");
                        }
                    }



                    // The credit reason also fills permittedBy before sending.
                    if( creditGivenSwitchCompat.isChecked()){
                        reason = creditGivenSwitchCompat.getText().toString();
                        expectedDate = expectedPayment3DateEditText.getText().toString();
                        amountPending = amountPending3EditText.getText().toString().trim();
                        permittedBy = permittedByEditText.getText().toString().trim();
                        if(creditGivenReceiptID > 0) {
                            updateReason(creditGivenReceiptID,reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }else{
                            if(calculateFinalBalance() > 0)
                                sendReason(reason,amountPending,expectedDate,agentName,permittedBy,agentNo);
                        }
                    }else{
                        if(creditGivenReceiptID > 0) {
                            updateReason(creditGivenReceiptID,"","","","","","");
                        }
                    }

                    // Opens the next delivery step in the host. The cast requires the host to be
                    // MainActivity.
                    Fragment step6LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel ,notificationID);
                    ((MainActivity)getActivity()).loadChildFragment(step6LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());
                }

            }
        });

        startDate = Calendar.getInstance();

        // Tapping a date field opens a date picker for that field. sendReason and updateReason
        // expect the field text in dd-MMM-yyyy form, and send any text that does not parse
        // unchanged.
        expectedPaymentDate1EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(expectedPaymentDate1EditText, startDate, 2);
            }
        });




        expectedPaymentDate2EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(expectedPaymentDate2EditText, startDate, 2);
            }
        });



        expectedPayment3DateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(expectedPayment3DateEditText, startDate, 2);
            }
        });



        // Turning a reason off hides its inputs and clears them. This matters because
        // localValidation reads all three amount fields whether or not their toggles are on, so
        // clearing keeps an unused reason at 0 in the pending-amount sum. Turning the toggle back
        // on only reveals the inputs; earlier values are gone.
        financeAmountPendingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    reason1Layout.setVisibility(View.VISIBLE);
                }else{
                    reason1Layout.setVisibility(View.GONE);
                    expectedPaymentDate1EditText.setText("");
                    amountPending1EditText.setText("");

                }
            }
        });




        // Same pattern for the old-car reason; the agent fields are cleared too, so a later
        // restore or save starts blank.
        oldCarPaymentPendingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    reason2Layout.setVisibility(View.VISIBLE);
                }else{
                    reason2Layout.setVisibility(View.GONE);
                    amountPending2EditText.setText("");
                    agentNameEditText.setText("");
                    agentNumberEditText.setText("");
                    expectedPaymentDate2EditText.setText("");
                }
            }
        });

        // Same pattern for the credit reason; permittedBy is cleared too.
        creditGivenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    reasons3Layout.setVisibility(View.VISIBLE);
                }else{
                    reasons3Layout.setVisibility(View.GONE);
                    amountPending3EditText.setText("");
                    permittedByEditText.setText("");
                    expectedPayment3DateEditText.setText("");
                }
            }
        });




        // Opens the add-receipt screen for this lead, marked with the delivery source. An OK
        // result reloads receipts and reasons through onActivityResult.
        addReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddReceiptActivity.class);
                intent.putExtra("lead_id", String.valueOf(leadID));
                intent.putExtra("source", getString(R.string.delivery));
                startActivityForResult(intent, RECEIPTLEADLISTINGREQUESTCODE);
            }
        });






        // Opens the receipt detail screen for pre-delivery receipts, with an edit flag worked out
        // from the lead's follow-up states.
        receiptInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id", String.valueOf(leadID));
                intent.putExtra("source", getString(R.string.pre_delivery));
                if(leadMasterModel != null){
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if(followupModelArrayList != null){
                        // The loop does not stop at the first match. Each follow-up with a
                        // non-empty state overwrites the edit extra, so the last such follow-up
                        // decides. Example: states [dpr, delivered] give edit "0". With no
                        // follow-ups, or none with a state, no edit extra is sent.
                        for(int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                        intent.putExtra("edit", "0");
                                    }else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                        if (discountApprovalModel.getApprovalStatus() > 1) {
                                            intent.putExtra("edit", "1");
                                        }else{
                                            intent.putExtra("edit", "0");
                                        }
                                    }else {
                                        intent.putExtra("edit", "1");
                                    }
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent, RECEIPTDETAILREQUESTCODE);
            }
        });

        // Booking receipts use the same state rules as the first button, with one difference: a
        // user whose type matches the sales-consultant string gets edit "0" in the approved-dpr
        // branch and in the other-state branch.
        receiptInfoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id", String.valueOf(leadID));
                intent.putExtra("source", getString(R.string.booking));
                if(leadMasterModel != null){
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if(followupModelArrayList != null){
                        for(int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                        intent.putExtra("edit", "0");
                                    }else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                        if (discountApprovalModel.getApprovalStatus() > 1) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                                intent.putExtra("edit", "0");
                                            }else {
                                                intent.putExtra("edit", "1");
                                            }

                                        }else{
                                            intent.putExtra("edit", "0");
                                        }



                                    }else {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getString(R.string.sales_consultant))) {
                                            intent.putExtra("edit", "0");
                                        }else {
                                            intent.putExtra("edit", "1");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent, RECEIPTDETAILREQUESTCODE);
            }
        });

        // Delivery receipts use the same edit rules as the pre-delivery button.
        receiptInfoButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ReceiptDetailActivity.class);
                intent.putExtra("lead_id", String.valueOf(leadID));
                intent.putExtra("source", getString(R.string.delivery));
                if(leadMasterModel != null){
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if(followupModelArrayList != null){
                        for(int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                        intent.putExtra("edit", "0");
                                    }else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                                        if (discountApprovalModel.getApprovalStatus() > 1) {
                                            intent.putExtra("edit", "1");
                                        }else{
                                            intent.putExtra("edit", "0");
                                        }
                                    }else {
                                        intent.putExtra("edit", "1");
                                    }
                                }
                            }
                        }
                    }
                }
                startActivityForResult(intent, RECEIPTDETAILREQUESTCODE);
            }
        });


        // This button is shown instead of the delivery button when the lead is read-only. It moves
        // to the next step without validating or saving anything.
        deliverySecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment step6LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel ,notificationID);
                ((MainActivity)getActivity()).loadChildFragment(step6LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());
            }
        });



        return rootView;
    }

    /**
     * Returns false at the first missing required input, after showing an error for it. It then
     * checks that the pending amounts cover the balance. Each required check applies only while
     * its toggle is on and its field is visible.
     */
    private boolean localValidation(){
        double amountPending1 = 0,amountPending2 = 0,amountPending3 = 0,finalAmountPending = 0,receiptAmount  = 0,finalBalance = 0,exchangePurchaseAmount  = 0;

        // Amounts are read from all three fields regardless of toggle state. An empty field counts
        // as 0.
        if(HelperFunction.checkStringEmpty(amountPending1EditText.getText().toString().trim())){
            amountPending1 = Double.valueOf(amountPending1EditText.getText().toString().trim());
        }

        if(HelperFunction.checkStringEmpty(amountPending2EditText.getText().toString().trim())){
            amountPending2 = Double.valueOf(amountPending2EditText.getText().toString().trim());
        }

        if(HelperFunction.checkStringEmpty(amountPending3EditText.getText().toString().trim())){
            amountPending3 = Double.valueOf(amountPending3EditText.getText().toString().trim());
        }

        finalAmountPending = amountPending1 + amountPending2 + amountPending3;



        // Repeats the exchange part of calculateFinalBalance, without its screen updates. The
        // exchange purchase price counts as paid only when it is positive, the exchange is
        // in-house and the payment mode is adjust.
        if(leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (exchangeProductModel != null) {
                if (exchangeProductModel.getPurchasePrice() > 0) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                        if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                    exchangePurchaseAmount = exchangeProductModel.getPurchasePrice();
                                }
                            }
                        }
                    }
                }
            }
        }


        if( HelperFunction.checkStringEmpty(receiptAmoumt)){
            receiptAmount = Double.valueOf(receiptAmoumt);
        }

        // Example: a total of 580000, an in-house adjust exchange of 200000 and receipts of 230000
        // give a balance of 150000. With no total yet the balance stays 0, so the coverage check
        // at the end always passes.
        if(HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            finalBalance = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePurchaseAmount + receiptAmount);
        }

        boolean isValid =  true;


        // A visible but empty amount field fails through checkEditTextField with the
        // pending-amount message. An empty date shows a toast and moves focus to the date field.
        if(financeAmountPendingSwitchCompat.isChecked()){
            String expectedDate = expectedPaymentDate1EditText.getText().toString();
            String amountPending = amountPending1EditText.getText().toString().trim();

            if(amountPending1EditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(amountPending,amountPending1EditText,getString(R.string.error_amount_pending))){
                    return false;
                }
            }

            if(expectedPaymentDate1EditText.getVisibility() == View.VISIBLE){
                if(expectedDate == null || TextUtils.isEmpty(expectedDate)){
                    HelperFunction.makeToast(getActivity(),getString(R.string.error_expected_date));
                    expectedPaymentDate1EditText.requestFocus();
                    return false;
                }
            }
        }

        // The old-car reason also requires agent name and number while those fields are visible.
        if(oldCarPaymentPendingSwitchCompat.isChecked()){
            String expectedDate = expectedPaymentDate2EditText.getText().toString();
            String amountPending = amountPending2EditText.getText().toString().trim();
            String agentName = agentNameEditText.getText().toString().trim();
            String agentNo = agentNumberEditText.getText().toString().trim();

            if(amountPending2EditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(amountPending,amountPending2EditText,getString(R.string.error_amount_pending))){
                    return false;
                }
            }

            if(agentNameEditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(agentName,agentNameEditText,getString(R.string.error_agent_name))){
                    return false;
                }
            }

            if(agentNumberEditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(agentNo,agentNumberEditText,getString(R.string.error_agent_number))){
                    return false;
                }
            }

            if(expectedPaymentDate2EditText.getVisibility() == View.VISIBLE){
                if(expectedDate == null || TextUtils.isEmpty(expectedDate)){
                    HelperFunction.makeToast(getActivity(),getString(R.string.error_expected_date));
                    expectedPaymentDate2EditText.requestFocus();
                    return false;
                }
            }
        }

        // The credit reason also requires permittedBy while that field is visible.
        if(creditGivenSwitchCompat.isChecked()){
            String expectedDate = expectedPayment3DateEditText.getText().toString();
            String amountPending = amountPending3EditText.getText().toString().trim();
            String permittedBy = permittedByEditText.getText().toString().trim();

            if(amountPending3EditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(amountPending,amountPending3EditText,getString(R.string.error_amount_pending))){
                    return false;
                }
            }

            if(permittedByEditText.getVisibility() == View.VISIBLE){
                if(!HelperFunction.checkEditTextField(permittedBy,permittedByEditText,getString(R.string.error_permittedby))){
                    return false;
                }
            }

            if(expectedPayment3DateEditText.getVisibility() == View.VISIBLE){
                if(expectedDate == null || TextUtils.isEmpty(expectedDate)){
                    HelperFunction.makeToast(getActivity(),getString(R.string.error_expected_date));
                    expectedPayment3DateEditText.requestFocus();
                    return false;
                }
            }
        }

        // The pending amounts must add up to at least the balance. Example: a balance of 150000
        // with finance 100000 and credit 50000 passes. Finance 100000 alone gives 100000 < 150000
        // and shows the reason-amount toast. Amounts above the balance are accepted.
        if(finalAmountPending < finalBalance){
            HelperFunction.makeToast(getActivity(),getString(R.string.error_reason_amount));
            isValid = false;
        }


        return isValid;


    }



    /**
     * Binds every view field. The ids must exist in fragment_step5_lead_delivery.
     */
    private void initView(View rootView) {

         offerDetailRecycleView = (RecyclerView)rootView.findViewById(R.id.offerDetailRecycleView);
         bookingDetailRecycleView = (RecyclerView)rootView.findViewById(R.id.bookingDetailRecycleView);
         exchangeDetailRecycleView = (RecyclerView)rootView.findViewById(R.id.exchangeDetailRecycleView);
         financeDetailRecycleView  = (RecyclerView)rootView.findViewById(R.id.financeDetailRecycleView);


         exchangeFormDataLayout = (LinearLayout)rootView.findViewById(R.id.exchangeFormDataLayout);
         bookingFormDataLayout = (LinearLayout)rootView.findViewById(R.id.bookingFormDataLayout);
         balanceAmountLayout = (LinearLayout)rootView.findViewById(R.id.balanceAmountLayout);
         financeDetailDataLayout = (LinearLayout)rootView.findViewById(R.id.financeDetailDataLayout);
         reasonsLayout = (LinearLayout)rootView.findViewById(R.id.reasonsLayout);
         receiptAmountLayout = (FrameLayout) rootView.findViewById(R.id.receiptAmountLayout);
         receiptAmountLayout2 = (FrameLayout) rootView.findViewById(R.id.receiptAmountLayout2);
         receiptAmountLayout3 = (FrameLayout) rootView.findViewById(R.id.receiptAmountLayout3);
         finalBalanceLayout = (LinearLayout)rootView.findViewById(R.id.finalBalanceLayout);
         reason1Layout = (LinearLayout)rootView.findViewById(R.id.reason1Layout);
         reason2Layout = (LinearLayout)rootView.findViewById(R.id.reason2Layout);
         reasons3Layout = (LinearLayout)rootView.findViewById(R.id.reasons3Layout);


        balanceAmountEditText = (EditText)rootView.findViewById(R.id.balanceAmountEditText);
        amountPending1EditText = (EditText)rootView.findViewById(R.id.amountPending1EditText);
        amountPending2EditText = (EditText)rootView.findViewById(R.id.amountPending2EditText);
        amountPending3EditText = (EditText)rootView.findViewById(R.id.amountPending3EditText);
        expectedPaymentDate1EditText = (EditText)rootView.findViewById(R.id.expectedPaymentDate1EditText);
        expectedPaymentDate2EditText = (EditText)rootView.findViewById(R.id.expectedPaymentDate2EditText);
        expectedPayment3DateEditText = (EditText)rootView.findViewById(R.id.expectedPayment3DateEditText);
        permittedByEditText = (EditText)rootView.findViewById(R.id.permittedByEditText);
        agentNameEditText = (EditText)rootView.findViewById(R.id.agentNameEditText);
        agentNumberEditText = (EditText)rootView.findViewById(R.id.agentNumberEditText);
        receiptAmountEditText =  (EditText)rootView.findViewById(R.id.receiptAmountEditText);
        receiptAmountEditText2 =  (EditText)rootView.findViewById(R.id.receiptAmountEditText2);
        receiptAmountEditText3 =  (EditText)rootView.findViewById(R.id.receiptAmountEditText3);
        finalBalanceEditText  = (EditText)rootView.findViewById(R.id.finalBalanceEditText);


         addReceiptButton = (Button)rootView.findViewById(R.id.addReceiptButton);
         deliveryButton = (Button)rootView.findViewById(R.id.deliveryButton);
         deliverySecondButton = (Button)rootView.findViewById(R.id.deliverySecondButton);
         financeAmountPendingSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.financeAmountPendingSwitchCompat);
         oldCarPaymentPendingSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.oldCarPaymentPendingSwitchCompat);
         creditGivenSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.creditGivenSwitchCompat);
         receiptInfoButton = (ImageButton)rootView.findViewById(R.id.receiptInfoButton);
         receiptInfoButton2 = (ImageButton)rootView.findViewById(R.id.receiptInfoButton2);
         receiptInfoButton3 = (ImageButton)rootView.findViewById(R.id.receiptInfoButton3);
    }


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
     * Drops the listener reference when the fragment leaves its host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Either receipt screen returning OK with a non-null Intent reloads receipts and reasons. A
     * cancel, or an OK without data, leaves the shown figures unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECEIPTLEADLISTINGREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    getReceipts();
                    getReceiptsReasons();
                }
            }
        } else if (requestCode == RECEIPTDETAILREQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    getReceipts();
                    getReceiptsReasons();
                }
            }
        }
    }

    /**
     * Single entry point for every web reply. Each branch parses the JSON body, shows the server's
     * error text when status is "error", acts only when status is "1", and ignores any other
     * status. Responses flagged as errors on the response object are skipped entirely.
     */
    @Override
    public void processResponse(YCResponse response) {
        // The whole handler runs only while the fragment has an activity. The
        // IllegalStateException catch covers calls such as getString that need an attached
        // fragment.
        if (getActivity() != null)
        try {

            if (!response.isError()) {
                switch (response.getResponseType()) {

                    // A successful lead-detail reply replaces leadMasterModel with the model
                    // parsed from the response, passes it to the header, and rebuilds the screen
                    // through initValue.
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
                                        leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                        headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                        initValue();
                                        if(leadMasterModel != null && (leadMasterModel.getFollowupModels() != null && leadMasterModel.getFollowupModels().size() > 0)){
                                            for(int i = 0; i < leadMasterModel.getFollowupModels().size() ; i++){
                                                if(leadMasterModel.getFollowupModels().get(i).getState().equalsIgnoreCase("DELIVERED")){

                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                        }

                        break;
                    // Receipts reply. Each entry's amount goes into a bucket chosen by its type,
                    // compared ignoring case with the pre-delivery, booking and delivery strings.
                    // Entries with no type, no amount or another type are skipped. An empty array
                    // gives three zeros.
                    case AMOUNT_COLLECTED:
                        try {

                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                        JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());


                                        double amountCollectedBooking = 0, amountCollectedPreDelivery = 0,amountCollectedDelivery  = 0;
                                        if (dataJSONArray != null) {

                                            // Amounts arrive as strings and are parsed with
                                            // Double.valueOf before they are added.
                                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                                JSONObject amountJSONObject = dataJSONArray.getJSONObject(i);

                                                if (amountJSONObject != null && HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())) {
                                                    String receiptType = amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                    if (HelperFunction.checkStringEmpty(receiptType)) {
                                                        if (receiptType.equalsIgnoreCase(getString(R.string.pre_delivery))) {
                                                            if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                amountCollectedPreDelivery = amountCollectedPreDelivery + Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }
                                                        }
                                                        if (receiptType.equalsIgnoreCase(getString(R.string.booking))) {
                                                            if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                amountCollectedBooking = amountCollectedBooking + Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }
                                                        }
                                                        if (receiptType.equalsIgnoreCase(getString(R.string.deliery))) {
                                                            if (HelperFunction.hasJSON(amountJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())) {
                                                                amountCollectedDelivery = amountCollectedDelivery + Double.valueOf(amountJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                        // The "#" pattern drops the decimals using half-even
                                        // rounding. Example: pre-delivery 100000.4 and booking
                                        // 50000 give receiptAmoumt "150000", which the balance
                                        // calculations parse back.
                                        DecimalFormat decimalFormat = new DecimalFormat("#");
                                        receiptAmoumt = String.valueOf(decimalFormat.format(amountCollectedPreDelivery + amountCollectedBooking+amountCollectedDelivery));
                                        // Each bucket's row is shown only when its total is
                                        // positive; otherwise it is hidden and its field cleared.
                                        if (amountCollectedPreDelivery > 0) {
                                            receiptAmountLayout.setVisibility(View.VISIBLE);
                                            receiptAmountEditText.setText(String.valueOf(decimalFormat.format(amountCollectedPreDelivery)));
                                        } else {
                                            receiptAmountLayout.setVisibility(View.GONE);
                                            receiptAmountEditText.setText("");
                                        }

                                        if (amountCollectedBooking > 0) {
                                            receiptAmountLayout2.setVisibility(View.VISIBLE);
                                            receiptAmountEditText2.setText(String.valueOf(decimalFormat.format(amountCollectedBooking)));

                                        } else {
                                            receiptAmountLayout2.setVisibility(View.GONE);
                                            receiptAmountEditText2.setText("");

                                        }



                                        if (amountCollectedDelivery > 0) {
                                            receiptAmountLayout3.setVisibility(View.VISIBLE);
                                            receiptAmountEditText3.setText(String.valueOf(decimalFormat.format(amountCollectedDelivery)));

                                        } else {
                                            receiptAmountLayout3.setVisibility(View.GONE);
                                            receiptAmountEditText3.setText("");

                                        }



                                        // Recomputes the balance with the new receipt total. If
                                        // the lead-detail reply has not yet set the deal total,
                                        // this shows 0 until that reply arrives.
                                        calculateFinalBalance();
                                    }

                                }
                            }
                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                        }
                        break;

                    // Receipt-reasons reply. It builds one ReceiptReason per array entry, copying
                    // only the keys that are present, stores the list on the lead model and fills
                    // the toggles.
                    case GET_RECEIPTS_REASON:
                        try {

                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                        JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                        if (dataJSONArray != null) {
                                            ArrayList<ReceiptReason> receiptReasonsList = new ArrayList<ReceiptReason>();
                                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                                JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                // An entry that is null still adds an empty
                                                // ReceiptReason to the list.
                                                ReceiptReason receiptReason = new ReceiptReason();

                                                if (dataJsonObject != null) {
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.id.name())) {
                                                        receiptReason.setId(dataJsonObject.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name())) {
                                                        receiptReason.setReason(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name())) {
                                                        receiptReason.setPendingAmount(dataJsonObject.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name())) {
                                                        receiptReason.setExpectedDate(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name())) {
                                                        receiptReason.setAgentNo(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name())) {
                                                        receiptReason.setAgentName(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name())) {
                                                        receiptReason.setPermittedBy(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                    }

                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name())) {
                                                        receiptReason.setLeadId(dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                    }


                                                }

                                                receiptReasonsList.add(receiptReason);
                                            }
                                            // The delivery button later searches this stored list
                                            // for existing reason ids. An empty array stores an
                                            // empty list, and initReceiptReason then changes
                                            // nothing.
                                            leadMasterModel.setReceiptReasonArrayList(receiptReasonsList);
                                            initReceiptReason();

                                        }



                                    }
                                }
                            }
                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                        }
                        break;

                    // An update reply only shows a server error; success needs no change on
                    // screen.
                    case RECEIPTS_UPDATE_REASON:
                        try {

                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }

                                } else if (status.equalsIgnoreCase("1")) {

                                }
                            }
                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                        }
                        break;
                    // Delivery-approval reply, requested from initValue for leads in the dpr
                    // state. An approval_status above 1 enables editing and shows the saving
                    // delivery button. Any other value disables the inputs and leaves only the
                    // plain next-step button. Example: 2 enables, 1 disables.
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

                                            if(discountApprovalModel.getApprovalStatus() > 1){
                                                setEnableDisableFields(true);
                                                deliveryButton.setVisibility(View.VISIBLE);
                                                deliverySecondButton.setVisibility(View.GONE);
                                            }else{
                                                deliveryButton.setVisibility(View.GONE);
                                                deliverySecondButton.setVisibility(View.VISIBLE);
                                                setEnableDisableFields(false);
                                            }

                                        }
                                        // Stored so the receipt info buttons can read the approval
                                        // status when they set the edit flag.
                                        leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                    }
                                }
                            }
                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                        }
                        break;

                }
            }
        } catch (IllegalStateException ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }



    /**
     * Rebuilds the screen from leadMasterModel. The order matters: the variant lookup sets
     * productID before initTotalDealClosureData uses it, and that method sets
     * deliveryFinalOfferPrice before the two balance calculations read it.
     */
    private void initValue(){
        if (getActivity() != null)
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList =  leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    leadMasterModel.getQuotationMasterModelArrayList();
                    leadMasterModel.getDeliveryMasterModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    leadMasterModel.getExchangeProductModel();
                    int primaryVariantID = 0;

                    // Delivered and dpr leads start read-only, with the saving button hidden and
                    // the next-step button shown. For dpr, the approval reply may reverse this.
                    if(followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED") ||
                                            followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {

                                        deliveryButton.setVisibility(View.GONE);
                                        deliverySecondButton.setVisibility(View.VISIBLE);
                                        setEnableDisableFields(false);
                                    }
                                }
                            }
                        }
                    }


                    // Finds the first product whose variant id equals the lead's primary variant.
                    // A primary id that is not positive leaves the target at 0. A product with
                    // variant 0 then ends the search without changing productID.
                    if (leadListingModel != null) {

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }


                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null) {
                                    if (productModel.getVariantID() == primaryVariantID) {
                                        if(productModel.getVariantID() > 0){
                                            productID = String.valueOf(productModel.getVariantID());
                                        }
                                        break;
                                    }
                                }
                            }
                        }


                    }




                    // These run in order: build the deal total and the lists chained after it,
                    // then the balance before receipts, then the balance after receipts.
                    initTotalDealClosureData();
                    calculateBalanceAmount();
                    calculateFinalBalance();


                    // As with the receipt buttons, later follow-ups override earlier ones.
                    // Delivered disables the inputs. Dpr requests the approval, whose reply sets
                    // the fields and buttons. Any other state enables the inputs but does not
                    // restore the buttons hidden by the first loop.
                    if(followupModelArrayList != null){
                        for(int i = 0; i < followupModelArrayList.size(); i++){
                            if(followupModelArrayList.get(i) != null){
                                if(HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())){
                                    if(followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")){
                                        setEnableDisableFields(false);
                                    }else if(followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")){
                                        getDeliveryApprovalDetail();
                                    }else{
                                        setEnableDisableFields(true);
                                    }
                                }
                            }
                        }
                    }



                    // The finance reason is offered only when the booking's purchase mode is
                    // Finance. An empty purchase mode leaves its visibility unchanged.
                    if(bookingMasterModel != null){
                        if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                financeAmountPendingSwitchCompat.setVisibility(View.VISIBLE);
                            } else {
                                financeAmountPendingSwitchCompat.setVisibility(View.GONE);
                            }
                        }
                    }



                    // The old-car reason is offered only when the lead's exchange flag is 1.
                    if(leadListingModel != null){
                        if(leadListingModel.getIsExchange() == 1){
                            oldCarPaymentPendingSwitchCompat.setVisibility(View.VISIBLE);
                        }else{
                            oldCarPaymentPendingSwitchCompat.setVisibility(View.GONE);
                        }
                    }


                    // Runs the shared top-navigation mandatory checks for the delivery stage, with
                    // the Step6 fragment name.
                    TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
                    topNavigationValidator.checkMandatory();
                }

            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }

    }


    /**
     * Enables or disables all inputs, the add-receipt button and the three toggles together. The
     * delivery buttons are set separately by the callers.
     */
    private void setEnableDisableFields(boolean value){
        balanceAmountEditText.setEnabled(value);
        permittedByEditText.setEnabled(value);
        balanceAmountEditText.setEnabled(value);
        amountPending1EditText.setEnabled(value);
        amountPending2EditText.setEnabled(value);
        amountPending3EditText.setEnabled(value);
        expectedPaymentDate2EditText.setEnabled(value);
        permittedByEditText.setEnabled(value);
        expectedPaymentDate1EditText.setEnabled(value);
        expectedPayment3DateEditText.setEnabled(value);
        agentNameEditText.setEnabled(value);
        agentNumberEditText.setEnabled(value);
        receiptAmountEditText.setEnabled(value);
        finalBalanceEditText.setEnabled(value);
        addReceiptButton.setEnabled(value);
        financeAmountPendingSwitchCompat.setEnabled(value);
        oldCarPaymentPendingSwitchCompat.setEnabled(value);
        creditGivenSwitchCompat.setEnabled(value);
    }


    /**
     * Computes the deal total from the quotation set whose variant id equals productID. Positive
     * amounts count unless their price group is empty or "scheme". Positive discounts are added
     * up. A free item takes back its discount and its amount. Example: a price of 600000 with
     * discount 20000, plus a free accessory of 10000, gives 600000 + 10000 - 10000 - 20000 =
     * 580000.
     */
    private void initTotalDealClosureData(){
        if (getActivity() != null)
            try {
                if(leadMasterModel != null){
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    if(quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0){
                        QuotationMasterModel quotationMasterModel;
                        double finalOfferPrice = 0 ,finalDealerDiscount = 0,discount = 0,discountFree = 0;
                        QuotationsModel quotationsModel;
                        OfferDetailModel offerDetailModel;
                        DecimalFormat decimalFormat = new DecimalFormat("#");

                        for(int j = 0;j < quotationMasterModelArrayList.size(); j++){
                            quotationMasterModel = quotationMasterModelArrayList.get(j);
                            // productID is a string, so the variant id is compared as decimal
                            // text, ignoring case.
                            if(quotationMasterModel != null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                if(quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0){
                                    ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                    for(int i = 0; i< quotationsModelArrayList.size(); i++){
                                        quotationsModel = quotationsModelArrayList.get(i);
                                        offerDetailModel = new OfferDetailModel();

                                        if(quotationsModel != null){

                                            if(HelperFunction.checkStringEmpty(quotationsModel.getDescription())){
                                                offerDetailModel.setName(quotationsModel.getDescription());
                                            }

                                            if(HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())){
                                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                            }

                                            // The displayed amount is always set. An amount that
                                            // is not positive shows as "0" and adds nothing to the
                                            // total.
                                            if(quotationsModel.getAmount() > 0){
                                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                    finalOfferPrice = finalOfferPrice + quotationsModel.getAmount();

                                                }
                                            }
                                            else{
                                                offerDetailModel.setAmount("0");
                                            }

                                            // Discounts are shown and added regardless of price
                                            // group, so a scheme's discount also lowers the total.
                                            if(quotationsModel.getDiscount() > 0){
                                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                discount = discount + quotationsModel.getDiscount();
                                            }
                                            else{
                                                offerDetailModel.setDiscount("0");
                                            }

                                            if(HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())){
                                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                            }

                                            // The free and upfront flags are copied onto the row
                                            // model as its selected and upfront state.
                                            offerDetailModel.setSelected(quotationsModel.isFree());
                                            offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                            // A free item is removed from both running sums, so it
                                            // does not raise the amount owed.
                                            if(quotationsModel.isFree()){
                                                discount = discount - quotationsModel.getDiscount();
                                                finalOfferPrice = finalOfferPrice - quotationsModel.getAmount();
                                            }
                                            if(quotationsModel.getPrice() > 0){
                                                offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                            }

                                            if(quotationsModel.getSchemeCost() > 0){
                                                offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                            }

                                            if(quotationsModel.getSchemeMRP() > 0){
                                                offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                            }

                                            if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                                                if(offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")){
                                                    if(HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())){
                                                        if(Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())){
                                                            double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                            if(Double.valueOf(offerDetailModel.getPrice()) > discountAccessories){
                                                                discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                            }
                                                            finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                        }
                                                    }
                                                }
                                            }


                                            if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                                                if(offerDetailModel.getPriceGroup().equalsIgnoreCase("price")){
                                                    if(HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())){
                                                        finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                    }
                                                }
                                            }


                                            if(HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())){
                                                if(offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")){
                                                    if(HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))){
                                                        finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                    }
                                                }
                                            }


                                            if(quotationsModel.isFree()){
                                                discountFree = discountFree + quotationsModel.getDiscount();
                                            }

                                        }

                                    }
                                }
                                // Stops after the first quotation set for the chosen variant.
                                break;
                            }



                        }


                        // Set only when quotations exist. With none, deliveryFinalOfferPrice keeps
                        // its earlier value (null on the first load) and both balances show 0.
                        deliveryFinalOfferPrice = String.valueOf(decimalFormat.format(finalOfferPrice - discount));

                    }



                    // Adds the total as a labelled row to the offer list's dataset, after any rows
                    // it already holds.
                    BookingFormDataListAdapter dataListAdapter1 = (BookingFormDataListAdapter) offerDetailRecycleView.getAdapter();
                    if (dataListAdapter1 != null) {

                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList =  dataListAdapter1.getmDataset();

                        if(bookingFormDataModelArrayList != null) {
                            if(HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
                                BookingFormDataModel bookingAmount = new BookingFormDataModel(getString(R.string.total_deal_closue_amount), deliveryFinalOfferPrice);
                                bookingFormDataModelArrayList.add(bookingAmount);
                            }
                        }
                        dataListAdapter1.notifyDataSetChanged();
                        // Starts the chain that fills the exchange list, then the finance list,
                        // then sets the balance-row visibility. The chain runs only when the offer
                        // adapter exists.
                        exchangeDetailsFormData();
                    }
                }

            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
    }

    private void initBookingFormData(){
        if (getActivity() != null)
            try {
                if(getActivity() != null){
                    if(leadMasterModel != null){
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                        DecimalFormat decimalFormat = new DecimalFormat("#");
                        BookingFormDataListAdapter dataListAdapter3  = (BookingFormDataListAdapter) bookingDetailRecycleView.getAdapter();
                        if (dataListAdapter3 != null) {

                            ArrayList<BookingFormDataModel> bookingFormDataModelArrayList =  dataListAdapter3.getmDataset();
                            if(bookingFormDataModelArrayList != null){
                                if(exchangeProductModel != null){
                                    if(exchangeProductModel.getId() > 0){
                                        if(bookingMasterModel != null) {
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                        String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                                        if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                            bookingFormDataLayout.setVisibility(View.VISIBLE);


                                                            if (bookingMasterModel.getAmountCollected() > 0) {
                                                                BookingFormDataModel bookingAmount = new BookingFormDataModel(getString(R.string.amount_received_at_Booking),
                                                                        String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                                                bookingFormDataModelArrayList.add(bookingAmount);
                                                            }

                                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                                                                try{
                                                                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                                                    Date date = formatdate.parse(bookingMasterModel.getBookingDate());
                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                                    String bookingDate = dateFormat.format(date);
                                                                    if (HelperFunction.checkStringEmpty(bookingDate)) {
                                                                        BookingFormDataModel dateofLeadBooking = new BookingFormDataModel(getString(R.string.date_of_booking), bookingDate);
                                                                        bookingFormDataModelArrayList.add(dateofLeadBooking);
                                                                    }
                                                                }catch(ParseException e){
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }else {
                                                            bookingFormDataLayout.setVisibility(View.GONE);
                                                        }
                                                    }else {
                                                        bookingFormDataLayout.setVisibility(View.GONE);
                                                    }
                                                }else {
                                                    bookingFormDataLayout.setVisibility(View.GONE);
                                                }
                                            }else {
                                                bookingFormDataLayout.setVisibility(View.GONE);
                                            }
                                        }else {
                                            bookingFormDataLayout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        bookingFormDataLayout.setVisibility(View.GONE);
                                    }
                                }else {
                                    bookingFormDataLayout.setVisibility(View.GONE);
                                }
                            }
                            dataListAdapter3.notifyDataSetChanged();
                            exchangeDetailsFormData();
                        }
                    }
                }
            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
    }

    /**
     * When the lead has an exchange product with a positive id and its exchange flag is 1, appends
     * the trade-in car's make, model, variant, year, colour and exchange pricing to the exchange
     * list. Otherwise it hides the exchange section.
     */
    private void exchangeDetailsFormData(){
        if (getActivity() != null)
            try {
                if(leadMasterModel != null) {
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingFormDataListAdapter dataListAdapter6  = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (dataListAdapter6 != null) {

                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList =  dataListAdapter6.getmDataset();
                        if(bookingFormDataModelArrayList != null) {

                            if (exchangeProductModel != null) {
                                if(exchangeProductModel.getId() > 0) {
                                    // Both the positive product id and the exchange flag of 1 are
                                    // required before any row is added.
                                    if (leadListingModel.getIsExchange() == 1) {

                                        if (exchangeProductModel.getProductModel() != null) {

                                            ProductModel productModel = exchangeProductModel.getProductModel();
                                            if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                                BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                                bookingFormDataModelArrayList.add(exchangeBrandModel);
                                            }

                                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                                BookingFormDataModel exchangeModelModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                                bookingFormDataModelArrayList.add(exchangeModelModel);
                                            }

                                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                BookingFormDataModel exchangeVariantModel = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName());
                                                bookingFormDataModelArrayList.add(exchangeVariantModel);
                                            }
                                        }


                                        // Model year is added only when positive, and colour only
                                        // when non-empty.
                                        if (exchangeProductModel.getModelYear() > 0) {
                                            BookingFormDataModel exchangeModelYearModel = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                            bookingFormDataModelArrayList.add(exchangeModelYearModel);
                                        }

                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                            BookingFormDataModel exchangeColorModel = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                            bookingFormDataModelArrayList.add(exchangeColorModel);
                                        }


                                        // For an in-house exchange with a positive purchase price,
                                        // the row shows the price followed by the payment mode in
                                        // parentheses. Without a price, an in-house or out-house
                                        // exchange shows only the exchange type.
                                        if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            String adjustCashbackValue = null;
                                            if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                            }
                                            BookingFormDataModel purchasePriceModel = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()) + "(" + adjustCashbackValue + ")");
                                            bookingFormDataModelArrayList.add(purchasePriceModel);
                                        }else if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))){
                                            BookingFormDataModel purchasePriceModel = new BookingFormDataModel(getString(R.string.exchange_type), bookingMasterModel.getExchangeType());
                                            bookingFormDataModelArrayList.add(purchasePriceModel);
                                        }else if(HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.outhouse))){
                                            BookingFormDataModel purchasePriceModel = new BookingFormDataModel(getString(R.string.exchange_type), bookingMasterModel.getExchangeType());
                                            bookingFormDataModelArrayList.add(purchasePriceModel);
                                        }
                                    } else {
                                        exchangeFormDataLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    exchangeFormDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                exchangeFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        dataListAdapter6.notifyDataSetChanged();
                    }
                }

            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }

        // Called after the try block, so the finance list is filled even when this method did no
        // work above.
        initFinanceData();
    }



    /**
     * Appends finance-source and bank rows when the booking was financed. The finance section is
     * then shown only if the list holds any rows.
     */
    private void initFinanceData(){
        if (getActivity() != null)
            try {
                if(leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    BookingFormDataListAdapter dataListAdapter6  = (BookingFormDataListAdapter) financeDetailRecycleView.getAdapter();
                    if (dataListAdapter6 != null) {

                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList =  dataListAdapter6.getmDataset();
                        // A purchase mode other than Finance, or an empty one, adds no finance
                        // rows.
                        if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))){
                            if(HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                BookingFormDataModel financeFromModel = new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType());
                                bookingFormDataModelArrayList.add(financeFromModel);
                            }

                        }

                        if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))){
                            if(bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                BookingFormDataModel bankModel = new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName());
                                bookingFormDataModelArrayList.add(bankModel);
                            }
                        }


                        // A list that is still empty after both checks hides the section.
                        if (bookingFormDataModelArrayList.size() > 0) {
                            financeDetailDataLayout.setVisibility(View.VISIBLE);
                        }else {
                            financeDetailDataLayout.setVisibility(View.GONE);
                        }


                    }
                    dataListAdapter6.notifyDataSetChanged();
                }
            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        // Continues the chain into the balance-row visibility.
        initBalanceAmountData();
    }


    /**
     * Shows the balance-after-exchange row only for an in-house exchange with payment mode adjust,
     * the same case in which the purchase price is deducted from the balance. Every other path
     * hides the row.
     */
    private void initBalanceAmountData(){

        if(leadMasterModel != null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if (exchangeProductModel != null) {
                if (exchangeProductModel.getId() > 0) {
                    if (bookingMasterModel != null) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                            if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                    String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                    if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                        balanceAmountLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        balanceAmountLayout.setVisibility(View.GONE);
                                    }
                                }else {
                                    balanceAmountLayout.setVisibility(View.GONE);
                                }
                            }else {
                                balanceAmountLayout.setVisibility(View.GONE);
                            }
                        }else {
                            balanceAmountLayout.setVisibility(View.GONE);
                        }
                    }else {
                        balanceAmountLayout.setVisibility(View.GONE);
                    }
                }else {
                    balanceAmountLayout.setVisibility(View.GONE);
                }
            }else {
                balanceAmountLayout.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Opens a date picker bound to the given field. Every caller passes state 2.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }


    /**
     * Balance still owed: deal total minus the adjusted exchange price minus all receipts. It also
     * writes the result to finalBalanceEditText and shows the reasons section only when the result
     * is positive, so every caller, including the save logic, refreshes the screen.
     */
    private double calculateFinalBalance(){
        double finalBalance = 0,bookingMainAmount = 0,receiptAmount = 0,exchangePurchaseAmount = 0;
        if(leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null) {
                if (bookingMasterModel.getAmountCollected() > 0) {
                    bookingMainAmount = bookingMasterModel.getAmountCollected();
                }
            }


            // The exchange price is deducted only when it is positive, the exchange is in-house
            // and the payment mode is adjust.
            if (exchangeProductModel != null) {
                if (exchangeProductModel.getPurchasePrice() > 0) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                        if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                    exchangePurchaseAmount = exchangeProductModel.getPurchasePrice();
                                }
                            }
                        }
                    }
                }
            }

        }

        if( HelperFunction.checkStringEmpty(receiptAmoumt)){
            receiptAmount = Double.valueOf(receiptAmoumt);
        }

        DecimalFormat decimalFormat = new DecimalFormat("#");

        // Example: total "580000", exchange 200000, receipts "230000" give 150000, which is shown
        // and reveals the reasons section. Receipts of 400000 would give -20000 and hide it.
        if(HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            finalBalance = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePurchaseAmount + receiptAmount);
        }
        finalBalanceEditText.setText(decimalFormat.format(finalBalance));

        if(finalBalance > 0){
            reasonsLayout.setVisibility(View.VISIBLE);
        }else{
            reasonsLayout.setVisibility(View.GONE);
        }

        return finalBalance;
    }


    /**
     * Balance before receipts: deal total minus the adjusted exchange price, written to
     * balanceAmountEditText. Example: 580000 - 200000 = 380000. Without an adjusted exchange it
     * equals the total.
     */
    private void calculateBalanceAmount(){
        double bookingMainAmount = 0,exchangePurchaseAmount = 0;
        double finalBalance = 0;
        if(leadMasterModel != null) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null) {
                if (bookingMasterModel.getAmountCollected() > 0) {
                    bookingMainAmount = bookingMasterModel.getAmountCollected();
                }
            }


            if (exchangeProductModel != null) {
                if (exchangeProductModel.getPurchasePrice() > 0) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                        if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                    exchangePurchaseAmount = exchangeProductModel.getPurchasePrice();
                                }
                            }
                        }
                    }
                }
            }

        }


        DecimalFormat decimalFormat = new DecimalFormat("#");

        // Receipts are not subtracted here; calculateFinalBalance does that.
        if(HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            finalBalance = Double.parseDouble(deliveryFinalOfferPrice) - exchangePurchaseAmount;
        }
        balanceAmountEditText.setText(decimalFormat.format(finalBalance));


    }



    /**
     * Creates a new pending-payment reason for the current lead by posting form fields. Fields
     * that do not apply to this reason are sent as empty strings.
     */
    private void sendReason(String reason,String amountPending,String expectedDate,String agentName,String permittedBy,String agentNo ) {
        try {
            // The field holds dd-MMM-yyyy text, and the server gets the parsed day as yyyy-MM-dd
            // hh:mm:ss. Text that does not parse is sent exactly as typed.
            if(HelperFunction.checkStringEmpty(expectedDate)) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(expectedDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    expectedDate = dateFormat.format(date);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "http://www.crm-server.example/receipts_reason/store";
            request.setUrl(URL);
            // Seven fields, keyed by the REQ_RECEIPT_REASON names, including leadID. The reply is
            // typed RECEIPTS_REASON.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.reason.name(), reason));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.pending_amount.name(), amountPending));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.expected_date.name(), expectedDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.lead_id.name(), leadID));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_name.name(), agentName));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.permitted_by.name(), permittedBy));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_no.name(), agentNo));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_REASON);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Updates a stored reason by its id. Unlike sendReason it sends no lead id, because the record
     * is addressed by the id in the path. Sending all blanks is how an unchecked toggle clears its
     * record.
     */
    private void updateReason(int receiptID,String reason,String amountPending,String expectedDate,String agentName,String permittedBy,String agentNo ) {
        try {
            if(HelperFunction.checkStringEmpty(expectedDate)) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(expectedDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    expectedDate = dateFormat.format(date);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The reason id is placed in the path. The delivery button calls this only with
            // positive ids.
            String URL = "http://www.crm-server.example/receipts_reason/"+receiptID+"/update";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.reason.name(), reason));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.pending_amount.name(), amountPending));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.expected_date.name(), expectedDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_name.name(), agentName));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.permitted_by.name(), permittedBy));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_RECEIPT_REASON.agent_no.name(), agentNo));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_UPDATE_REASON);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }





    /**
     * Fetches every receipt for leadID. The reply fills the receipt rows and receiptAmoumt.
     */
    private void getReceipts() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-server.example/receipts/" + leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }



    /**
     * Fetches the stored pending reasons for leadID. The reply refills the toggles and their
     * inputs.
     */
    private void getReceiptsReasons() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-server.example/receipts_reason/" + leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


    /**
     * Fetches the approval for the lead's delivery record. The reply decides whether a dpr lead
     * can be edited.
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // getDeliveryMasterModel() must not be null. If it is, the exception is logged inside
            // the try, no approval reply arrives, and the dpr lead keeps the read-only state set
            // by initValue.
            request.setUrl("http://www.crm-server.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Restores saved reasons into the toggles and inputs. Finance reasons apply only to Finance
     * purchases, and old-car reasons only to exchange leads; otherwise that toggle and its inputs
     * are hidden. setChecked(true) also fires the toggle listeners set in onCreateView.
     */
    private void initReceiptReason(){
        if (getActivity() != null)
            try {
                if(leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ReceiptReason> receiptReasonArrayList = leadMasterModel.getReceiptReasonArrayList();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if(receiptReasonArrayList != null && receiptReasonArrayList.size() > 0){
                        DecimalFormat decimalFormat = new DecimalFormat("#");
                        for(int i = 0 ; i < receiptReasonArrayList.size(); i++){
                            //Based in reason add its data
                            if (HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getReason())) {
                                if (bookingMasterModel != null) {
                                    if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                            if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                                financeAmountPendingSwitchCompat.setVisibility(View.VISIBLE);
                                                financeAmountPendingSwitchCompat.setChecked(true);
                                                reason1Layout.setVisibility(View.VISIBLE);
                                                // A pending amount that is not positive leaves the
                                                // field's current text in place.
                                                if(receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                                    amountPending1EditText.setText(String.valueOf(decimalFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                                                }
                                                if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {

                                                    // Stored dates carry a time after whitespace. Only
                                                    // the first token is parsed as yyyy-MM-dd and shown
                                                    // as dd-MMM-yyyy. A date that fails to parse leaves
                                                    // the field unchanged.
                                                    String[] splited = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                                    String dates = "";
                                                    if(splited != null && splited.length > 0) {
                                                        if (HelperFunction.checkStringEmpty(splited[0]))
                                                            dates = splited[0];
                                                    }

                                                    try{

                                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                                        Date date = formatdate.parse(dates);
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                        String formatteddate = dateFormat.format(date);
                                                        expectedPaymentDate1EditText.setText(formatteddate);
                                                    }catch(ParseException e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        } else {
                                            financeAmountPendingSwitchCompat.setVisibility(View.GONE);
                                            reason1Layout.setVisibility(View.GONE);
                                        }
                                    }
                                }


                                if(leadListingModel != null){
                                    // For a lead that is not an exchange, the old-car toggle and
                                    // inputs are hidden again for each reason processed.
                                    if(leadListingModel.getIsExchange() == 1){//old car
                                        if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {
                                            oldCarPaymentPendingSwitchCompat.setVisibility(View.VISIBLE);
                                            oldCarPaymentPendingSwitchCompat.setChecked(true);
                                            reason2Layout.setVisibility(View.VISIBLE);
                                            if(receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                                amountPending2EditText.setText(String.valueOf(decimalFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                                            }
                                            if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getAgentName())) {
                                                agentNameEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getAgentName()));
                                            }
                                            if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getAgentNo())) {
                                                agentNumberEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getAgentNo()));
                                            }
                                            if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {
                                                String[] splited = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                                String dates = "";
                                                if(splited != null && splited.length > 0) {
                                                    if (HelperFunction.checkStringEmpty(splited[0]))
                                                        dates = splited[0];
                                                }

                                                try{

                                                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                                    Date date = formatdate.parse(dates);
                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                    String formatteddate = dateFormat.format(date);
                                                    expectedPaymentDate2EditText.setText(formatteddate);
                                                }catch(ParseException e){
                                                    e.printStackTrace();
                                                }


                                            }
                                        }
                                    }else{
                                        oldCarPaymentPendingSwitchCompat.setVisibility(View.GONE);
                                        reason2Layout.setVisibility(View.GONE);
                                    }
                                }


                                // The credit reason is restored whatever the purchase mode or
                                // exchange flag.
                                if (receiptReasonArrayList.get(i).getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {
                                    creditGivenSwitchCompat.setChecked(true);
                                    reasons3Layout.setVisibility(View.VISIBLE);
                                    if(receiptReasonArrayList.get(i).getPendingAmount() > 0) {
                                        amountPending3EditText.setText(String.valueOf(decimalFormat.format(receiptReasonArrayList.get(i).getPendingAmount())));
                                    }
                                    if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getPermittedBy())) {
                                        permittedByEditText.setText(String.valueOf(receiptReasonArrayList.get(i).getPermittedBy()));
                                    }

                                    if(HelperFunction.checkStringEmpty(receiptReasonArrayList.get(i).getExpectedDate())) {
                                        String[] splited = receiptReasonArrayList.get(i).getExpectedDate().split("\\s+");
                                        String dates = "";
                                        if(splited != null && splited.length > 0) {
                                            if (HelperFunction.checkStringEmpty(splited[0]))
                                                dates = splited[0];
                                        }

                                        try{

                                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                            Date date = formatdate.parse(dates);
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                            String formatteddate = dateFormat.format(date);
                                            expectedPayment3DateEditText.setText(formatteddate);
                                        }catch(ParseException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (IllegalStateException ex){
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
    }



    /**
     * Callback to the host, used by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
