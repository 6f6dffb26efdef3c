/*
 * Shows the receipts recorded against one lead and returns RESULT_OK when closed. Its extras
 * supply the lead id, a receipt type to filter by, and an edit flag. The list is set up in
 * onCreate, but data is fetched in onResume, so it reloads each time the screen comes back.
 * processResponse parses the reply into ReceiptDetailModel items inside the list that the adapter
 * holds and then refreshes it. WebHandler carries the request, and this activity is its listener.
 */
package com.talderen.salesdocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.ReceiptListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ReceiptDetailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptDetailActivity extends AppCompatActivity implements WebHandlerListener{

    private Toolbar toolbar;
    private RecyclerView receiptRecycleView;
    private ReceiptListAdapter mAdapter;
    private Button okButton;
    /**
     * Read from the "lead_id", "source" and "edit" extras; all stay null when the intent has no
     * extras.
     */
    private String leadID,source,editable;
    /**
     * The same list instance is handed to the adapter, so it is filled in place and the adapter is
     * notified rather than replaced.
     */
    private ArrayList<ReceiptDetailModel> receiptDetailsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);
        // initView calls initValue, which calls initListener, so the extras are read before the
        // adapter is built with them.
        initView();
    }

    /**
     * Must run before initListener, because the adapter receives editable and source at
     * construction and never sees later changes to these fields.
     */
    private void initValue() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            leadID = extras.getString("lead_id");
            source = extras.getString("source");
            editable = extras.getString("edit");
        }

        initListener();
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        okButton=(Button)findViewById(R.id.okButton);
        receiptRecycleView = (RecyclerView) findViewById(R.id.receiptRecycleView);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back navigation and the OK button both end with RESULT_OK and an empty intent,
                // so the caller cannot tell them apart and simply sees the screen closed.
                Intent setData = new Intent();
                setResult(RESULT_OK, setData);
                finish();
            }
        });
        initValue();
    }

    private void initListener() {
        // Fixed size lets the RecyclerView skip relayout when only item contents change.
        receiptRecycleView.setHasFixedSize(true);
        receiptRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        receiptRecycleView.setLayoutManager(layoutManager);
        receiptDetailsArrayList = new ArrayList<>();
        // The adapter is built with an empty list; rows appear only after the first response is
        // parsed.
        mAdapter = new ReceiptListAdapter(receiptDetailsArrayList, ReceiptDetailActivity.this, editable, source);
        receiptRecycleView.setAdapter(mAdapter);



        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent setData = new Intent();
                setResult(RESULT_OK, setData);
                finish();
            }
        });
    }

    /**
     * Builds a GET for the receipts of leadID with the RECEIPTS_COLLECTED type, so processResponse
     * knows which branch to take. The true flag is passed straight to WebHandler. Failures while
     * building or starting the request are only logged, and the list keeps its last contents.
     */
    private void getReceipts() {
        try {
            WebHandler handler = new WebHandler(this, true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // leadID is appended to the path as it is.
            request.setUrl("http://www.crm-backend.example/receipts/"+leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_COLLECTED);
            handler.execute(request);} catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fetches on every resume, including the first after onCreate, so returning from another
     * screen shows receipts that were added or changed there.
     */
    @Override
    public void onResume(){
        super.onResume();
        getReceipts();
    }

    /**
     * Runs when WebHandler delivers a reply. Replies flagged as errors and response types other
     * than RECEIPTS_COLLECTED are ignored without a message.
     */
    @Override
    public void processResponse(YCResponse response) {
        if(getApplicationContext() != null){
            try{
                if (!response.isError()){
                    switch (response.getResponseType()) {
                        case RECEIPTS_COLLECTED:
                            try{
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // A missing status key yields null, and then nothing happens and
                                // the list is left as it was.
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    // A status of "error" shows the server's error text, when
                                    // present, as a toast and leaves the list untouched.
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getApplicationContext(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            // The list is created in initListener, so this null
                                            // branch only guards against it being unset.
                                            if (receiptDetailsArrayList == null)
                                                receiptDetailsArrayList = new ArrayList<>();
                                            // Clearing before refilling keeps repeated onResume
                                            // fetches from stacking duplicate rows.
                                            if (receiptDetailsArrayList != null && receiptDetailsArrayList.size() > 0)
                                                receiptDetailsArrayList.clear();
                                            // An empty "data" array leaves the list cleared, and
                                            // the notify below then shows an empty screen.
                                            if (dataJSONArray != null && dataJSONArray.length() > 0) {
                                                for (int i = 0; i < dataJSONArray.length(); i++) {
                                                    JSONObject receiptJSONObject = dataJSONArray.getJSONObject(i);

                                                    // A receipt with no type key is skipped entirely,
                                                    // even when no filter is set.
                                                    if (receiptJSONObject != null && HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())) {
                                                        String receiptType = receiptJSONObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());
                                                        // Filters only when both the receipt type and source
                                                        // pass HelperFunction's check. With source "Cash", a
                                                        // type of "cash" is kept and "cheque" is dropped.
                                                        // With source null, every typed receipt goes to the
                                                        // else branch and is kept.
                                                        if (HelperFunction.checkStringEmpty(receiptType) && HelperFunction.checkStringEmpty(source)) {
                                                            final ReceiptDetailModel receiptDetailModel = new ReceiptDetailModel();

                                                            if (receiptType.equalsIgnoreCase(source)) {
                                                                // Each field is read only if its key exists, so
                                                                // missing keys keep the model's default values. A
                                                                // present key whose value cannot be converted, such
                                                                // as a non-numeric amount, throws JSONException and
                                                                // stops the loop.
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.id.name()))
                                                                    receiptDetailModel.setId(receiptJSONObject.getInt(WebConstant.RES_RECEIPT.id.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.receipt_no.name()))
                                                                    receiptDetailModel.setReceiptNameNo(receiptJSONObject.getString(WebConstant.RES_RECEIPT.receipt_no.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.date.name()))
                                                                    receiptDetailModel.setDate(receiptJSONObject.getString(WebConstant.RES_RECEIPT.date.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.type.name()))
                                                                    receiptDetailModel.setType(receiptJSONObject.getString(WebConstant.RES_RECEIPT.type.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.amount.name()))
                                                                    receiptDetailModel.setAmount(receiptJSONObject.getDouble(WebConstant.RES_RECEIPT.amount.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.payment_mode.name()))
                                                                    receiptDetailModel.setPaymentMode(receiptJSONObject.getString(WebConstant.RES_RECEIPT.payment_mode.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.permitted_by.name()))
                                                                    receiptDetailModel.setPermittedBy(receiptJSONObject.getString(WebConstant.RES_RECEIPT.permitted_by.name()));
                                                                if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.lead_id.name()))
                                                                    receiptDetailModel.setLeadId(receiptJSONObject.getString(WebConstant.RES_RECEIPT.lead_id.name()));
                                                                // Items are added in the order the server sent them.
                                                                receiptDetailsArrayList.add(receiptDetailModel);
                                                            }
                                                        } else {
                                                            final ReceiptDetailModel receiptDetailModel = new ReceiptDetailModel();

                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.id.name()))
                                                                receiptDetailModel.setId(receiptJSONObject.getInt(WebConstant.RES_RECEIPT.id.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.receipt_no.name()))
                                                                receiptDetailModel.setReceiptNameNo(receiptJSONObject.getString(WebConstant.RES_RECEIPT.receipt_no.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.date.name()))
                                                                receiptDetailModel.setDate(receiptJSONObject.getString(WebConstant.RES_RECEIPT.date.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.type.name()))
                                                                receiptDetailModel.setType(receiptJSONObject.getString(WebConstant.RES_RECEIPT.type.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.amount.name()))
                                                                receiptDetailModel.setAmount(receiptJSONObject.getDouble(WebConstant.RES_RECEIPT.amount.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.payment_mode.name()))
                                                                receiptDetailModel.setPaymentMode(receiptJSONObject.getString(WebConstant.RES_RECEIPT.payment_mode.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.permitted_by.name()))
                                                                receiptDetailModel.setPermittedBy(receiptJSONObject.getString(WebConstant.RES_RECEIPT.permitted_by.name()));
                                                            if (HelperFunction.hasJSON(receiptJSONObject, WebConstant.RES_RECEIPT.lead_id.name()))
                                                                receiptDetailModel.setLeadId(receiptJSONObject.getString(WebConstant.RES_RECEIPT.lead_id.name()));
                                                            receiptDetailsArrayList.add(receiptDetailModel);
                                                        }
                                                    }
                                                }

                                            }
                                            // Runs only when the "data" key exists, after the list
                                            // has been cleared and refilled.
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                // If parsing fails partway, the rows added so far stay in the
                                // list, but the adapter is not notified of them.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            }catch (IllegalStateException e) {
                // IllegalStateException is only logged, as the JSON errors above are.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
