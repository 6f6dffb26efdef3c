/*
 * Lists the receipt reasons the server returns for one lead, keeping only those whose reason
 * matches the source given by the caller. onCreate calls initView, which sets up the toolbar and
 * then calls initValue. initValue reads lead_id and source from the intent and then calls
 * initListener, which attaches an adapter over an empty list, sends the GET request and wires the
 * OK button to close the screen. processResponse fills that same list in place and notifies the
 * adapter, so the adapter and the response handler share one list object.
 */
package com.talderen.salesdocket.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.ReceiptReasonAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ReceiptReason;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//This class display the reasons which are existing for the selected leadId
public class ReceiptReasonActivity extends AppCompatActivity implements WebHandlerListener {
    private Toolbar toolbar;
    private RecyclerView receiptRecycleView;
    /**
     * Both come from the intent extras and stay null if there are none; leadID forms the request
     * path, and source both filters the rows and is handed to the adapter.
     */
    private String leadID;
    private ReceiptReasonAdapter mAdapter;
    /**
     * Shared with mAdapter by reference; processResponse clears and refills this list rather than
     * replacing it, so the adapter sees the new rows.
     */
    private ArrayList<ReceiptReason> receiptReasonArrayList;
    private String source;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_reason);
        initView();
    }

    //get the value of leadID and source which is coming from previous activity
    private void initValue() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            leadID = extras.getString("lead_id");
            source = extras.getString("source");
        }
        // initListener is started from here so that leadID and source are already set when the
        // request is built and when source is given to the adapter.
        initListener();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        okButton = (Button) findViewById(R.id.okButton);
        receiptRecycleView = (RecyclerView) findViewById(R.id.receiptRecycleView);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReceiptReasonActivity.this.finish();

            }
        });
        // initValue runs last, after the views that it and initListener use have been bound.
        initValue();


    }

    private void initListener() {
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        receiptRecycleView.setHasFixedSize(true);
        receiptRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        receiptRecycleView.setLayoutManager(layoutManager);
        // The adapter starts on an empty list and shows rows only after processResponse adds
        // matches and calls notifyDataSetChanged.
        receiptReasonArrayList = new ArrayList<ReceiptReason>();
        mAdapter = new ReceiptReasonAdapter(receiptReasonArrayList, ReceiptReasonActivity.this, source);
        receiptRecycleView.setAdapter(mAdapter);
        getReceiptsReasons();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //call web services to get reason using lead_id
    private void getReceiptsReasons() {

        try {
            // A GET on the reasons path for leadID, tagged GET_RECEIPTS_REASON so processResponse
            // picks the matching branch; a failure while building or starting it is only logged
            // and the list stays empty.
            WebHandler handler = new WebHandler(this,
                    true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.backend.example/receipts_reason/" + leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    //process the response come from webservice
    @Override
    public void processResponse(YCResponse response) {
        // Only a status of 1 with a data array changes the list; a status of error shows the
        // server's message, and anything else leaves the list as it was.
        if (getApplicationContext() != null) {
            try {
                if (!response.isError()) {

                    String responseStatus;
                    switch (response.getResponseType()) {

                        case GET_RECEIPTS_REASON:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                responseStatus = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (responseStatus != null) {
                                    if (responseStatus.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(this, obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (responseStatus.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null) {
                                                if (receiptReasonArrayList == null) {
                                                    receiptReasonArrayList = new ArrayList<ReceiptReason>();
                                                }
                                                // Clearing before the loop keeps repeated replies
                                                // from stacking duplicate rows.
                                                if (receiptReasonArrayList != null && receiptReasonArrayList.size() > 0) {
                                                    receiptReasonArrayList.clear();
                                                }
                                                // Each row is kept only if it has a non-empty reason
                                                // equal to source, ignoring case. With source
                                                // Booking, for example, rows whose reason is booking
                                                // are kept and rows whose reason is Delivery are
                                                // dropped. An empty or null source drops every row.
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject dataJsonObject = dataJSONArray.getJSONObject(i);
                                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name())) {
                                                        String receiptReasonType = dataJsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name());
                                                        if (HelperFunction.checkStringEmpty(receiptReasonType) && HelperFunction.checkStringEmpty(source)) {
                                                            // A ReceiptReason is created for each row with a
                                                            // reason, but it is added only when that reason
                                                            // matches source.
                                                            ReceiptReason receiptReason = new ReceiptReason();
                                                            if (receiptReasonType.equalsIgnoreCase(source)) {

                                                                // Each field is copied only when its key is present,
                                                                // so missing keys leave the model's default value.
                                                                // id and pending_amount are read as int and double,
                                                                // and a JSONException from any row ends the loop and
                                                                // jumps to the catch below, past the adapter notify.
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
                                                                receiptReasonArrayList.add(receiptReason);
                                                            }
                                                        }
                                                    }
                                                }
                                                // One notify after the loop redraws the whole list,
                                                // including the case where nothing matched and the
                                                // list is now empty.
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
                // An IllegalStateException during handling is logged and otherwise ignored.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
