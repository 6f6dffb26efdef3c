/*
 * Shows one existing receipt for editing and posts the edited values back to the server. onCreate
 * inflates the layout and calls initView, which binds the views and fills the payment-mode
 * spinner. It then runs initValue to copy the launching intent's extras into the fields, and
 * initListener to wire the date pickers, the spinner and the save button. On save, localValidation
 * runs first; if it passes and a receipt id was supplied, updateReceipt builds a POST request
 * whose reply is handled in processResponse. receiptId, read from the extras in initValue, is the
 * one value the save path reuses, to pick the record to update.
 */
package com.talderen.salesdocket.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.fragments.DatePickerDialogFragment;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//Activity for edit receipt
// In this we can edit the values of selected receipt
public class ReceiptEditActivity extends AppCompatActivity implements WebHandlerListener {

    private EditText receiptAmountEditText, receiptDateEditText, receiptNameNoEditText, receiptTypeEditText, chequePermittedByEditText;
    private Spinner modeofPaymentSpinner;
    private Toolbar toolbar;
    private Calendar startDate;
    private ImageButton calendarReceiptDateButton;
    private TextView chequePermittedByTextView;
    private TextInputLayout chequePermittedByInputLayout;
    private Button saveButton;
    /**
     * Raw values from the launching intent; each stays null when the intent has no extras or lacks
     * that key, and only receiptId is read again after initValue, to build the update request.
     */
    private String receiptId, receiptName, receiptDate, amount, paymentMode, permittedBy, type, source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_edit_detail);
        // Must follow setContentView, because initView looks its views up in the layout inflated
        // here.
        initView();
    }

    //get receipt details from previous screen and inserted in particular fields
    private void initValue() {
        {
            // Every receipt value comes from the intent extras; without extras all of them stay
            // null and each guarded block below leaves its field blank.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                receiptId = extras.getString("receiptId");
                receiptName = extras.getString("receiptName");
                receiptDate = extras.getString("date");
                amount = extras.getString("amount");
                paymentMode = extras.getString("paymentMode");
                permittedBy = extras.getString("permittedBy");
                type = extras.getString("type");
                source = extras.getString("source");
            }
            {
                // The source extra picks a fixed receipt type label; a source matching none of the
                // three resource strings leaves the field unchanged.
                if (HelperFunction.checkStringEmpty(source)) {
                    if (source.equalsIgnoreCase(getString(R.string.lead_listing))) {
                        receiptTypeEditText.setText("Pre-Delivery");
                    } else if (source.equalsIgnoreCase(getString(R.string.booking))) {
                        receiptTypeEditText.setText("Booking");
                    }else if (source.equalsIgnoreCase(getString(R.string.delivery))) {
                        receiptTypeEditText.setText("Delivery");
                    }
                }
            }

            if (HelperFunction.checkStringEmpty(receiptName)) {
                receiptNameNoEditText.setText(receiptName);
            }
            if (HelperFunction.checkStringEmpty(receiptDate)) {
                try {
                    // Dates arrive as yyyy-MM-dd and are shown as dd-MMM-yyyy, the same pattern
                    // updateReceipt parses back when saving; an unparseable value is only logged
                    // and the date field stays empty.
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");                  // split date according to format
                    Date date = formatdate.parse(receiptDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    receiptDateEditText.setText(formattedDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (HelperFunction.checkStringEmpty(amount)) {
                receiptAmountEditText.setText(amount);
            }

            if (HelperFunction.checkStringEmpty(paymentMode)) {
                String[] paymentModeArray = this.getResources().getStringArray(R.array.mode_of_payment_array);
                // Index 0 is the fallback: if no array entry matches paymentMode ignoring case,
                // the spinner shows its first entry, which localValidation treats as no choice
                // made. If several entries match, the loop keeps the last one, so matches at 1 and
                // 3 give 3.
                int paymentModeIndex = 0;
                for (int i = 0; i < paymentModeArray.length; i++) {
                    if (paymentModeArray[i].equalsIgnoreCase(paymentMode)) {
                        paymentModeIndex = i;
                    }
                }
                // This selection works because initView populated the spinner's adapter before
                // calling initValue.
                modeofPaymentSpinner.setSelection(paymentModeIndex);
            }
            if (HelperFunction.checkStringEmpty(permittedBy)) {
                chequePermittedByEditText.setText(permittedBy);
            }
            // Runs after the source mapping above, so a non-empty type extra overwrites the label
            // derived from source.
            if (HelperFunction.checkStringEmpty(type)) {
                receiptTypeEditText.setText(type);
            }

        }
    }

    /**
     * Binds every view and sets up the toolbar with a back arrow that just finishes the activity.
     * The spinner is populated before initValue so that initValue can select an index in it, and
     * listeners are attached only after the fields are prefilled.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        receiptAmountEditText = (EditText) findViewById(R.id.receiptAmountEditText);
        receiptDateEditText = (EditText) findViewById(R.id.receiptDateEditText);
        calendarReceiptDateButton = (ImageButton) findViewById(R.id.calendarReceiptDateButton);
        receiptNameNoEditText = (EditText) findViewById(R.id.receiptNameNoEditText);
        modeofPaymentSpinner = (Spinner) findViewById(R.id.modeofPaymentSpinner);
        receiptTypeEditText = (EditText) findViewById(R.id.receiptTypeEditText);
        saveButton = (Button) findViewById(R.id.saveButton);
        chequePermittedByInputLayout = (TextInputLayout) findViewById(R.id.chequePermittedByInputLayout);
        chequePermittedByEditText = (EditText) findViewById(R.id.chequePermittedByEditText);
        chequePermittedByTextView = (TextView) findViewById(R.id.chequePermittedByTextView);
        populateSpinner(modeofPaymentSpinner, R.array.mode_of_payment_array);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReceiptEditActivity.this.finish();

            }
        });
        initValue();
        initListener();
    }

    //populate the value of spinner
    private void populateSpinner(Spinner spinner, int resArrayID) {

        // Fills the spinner from a string-array resource using the platform's default item and
        // drop-down layouts, so spinner positions equal the array indices that initValue and
        // localValidation rely on.
        Resources res = getResources();
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

    }

    private void initListener() {

        // The date field and the calendar icon open the same picker bound to receiptDateEditText,
        // so a date chosen from either tap is written into that field.
        receiptDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(receiptDateEditText, startDate, 7);
            }
        });

        calendarReceiptDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(receiptDateEditText, startDate, 7);
            }
        });
        modeofPaymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Visibility of the permitted-by input and its label keys on spinner position 2,
                // whereas localValidation and updateReceipt decide by comparing the selected text
                // with the cheque string resource.
                if(position==2){
                    chequePermittedByInputLayout.setVisibility(View.VISIBLE);
                    chequePermittedByTextView.setVisibility(View.VISIBLE);
                }else{
                    chequePermittedByInputLayout.setVisibility(View.GONE);
                    chequePermittedByTextView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
       // Nothing is sent if validation fails or if no receipt id came in the extras, since the
       // update address is built from that id.
       saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    if (HelperFunction.checkStringEmpty(receiptId)) {
                        updateReceipt(receiptId);
                    }
                }
            }
        });
    }

    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {

        // The fragment receives only the target EditText and the dateState code; it is shown under
        // the tag DatePicker.
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    private boolean localValidation() {
        // Checks the date, then the amount, then the payment mode, stopping at the first failure,
        // and returns true only when all pass. For example, with the date and amount filled but
        // the spinner at index 0, it shows the mode-of-payment toast and returns false.
        boolean flag = false;
        String receiptDate = receiptDateEditText.getText().toString().trim();
        String receiptAmount = receiptAmountEditText.getText().toString().trim();


        // An empty date is reported by toast, while the amount and permitted-by checks go through
        // HelperFunction.checkEditTextField with an error message for that field.
        if (receiptDate!=null && !TextUtils.isEmpty(receiptDate)) {
            if (HelperFunction.checkEditTextField(receiptAmount, receiptAmountEditText, getString(R.string.error_receipt_amount))) {
                if (modeofPaymentSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getApplicationContext(), getResources().getString(R.string.prompt_mode_of_payment));
                    modeofPaymentSpinner.requestFocus();
                } else {
                    // The permitted-by name is required only when the selected entry's text equals
                    // the cheque string, ignoring case.
                    if (modeofPaymentSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cheque))) {
                        String chequePermittedBy = chequePermittedByEditText.getText().toString().trim();
                        if (HelperFunction.checkEditTextField(chequePermittedBy, chequePermittedByEditText, getString(R.string.error_cheque_permitted))) {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                }
            }
        } else {
            HelperFunction.makeToast(getApplicationContext(), getString(R.string.error_receipt_date));
        }
        return flag;
    }
//Update receipt values
    private void updateReceipt(String receiptId) {
        String receiptDate = receiptDateEditText.getText().toString();
        // Reverses the display format set in initValue: the dd-MMM-yyyy field text is parsed and
        // resent as yyyy-MM-dd HH:mm:ss, with the time at 00:00:00 because the input pattern has
        // no time fields.
        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
        Date receiptDateFormatted = null;
        try {
            receiptDateFormatted = formatdate.parse(receiptDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateofenqiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String receiptDateValue = dateofenqiry.format(receiptDateFormatted);

        try {

            // This activity is registered as the request's listener, so its processResponse
            // handles the reply; any exception while building or starting the request is only
            // logged.
            WebHandler handler = new WebHandler(this,
                    true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.backend.example/receipts/" + receiptId + "/update");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Form parameter names come from the REQ_PARAM_DELIVERY enum constants; the receipt
            // number and amount are sent as raw field text and the mode as the spinner's label.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.receipt_no.name(), receiptNameNoEditText.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.date.name(), receiptDateValue));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount.name(), receiptAmountEditText.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.payment_mode.name(), modeofPaymentSpinner.getSelectedItem().toString()));
            // permitted_by is added only for cheque, the same rule localValidation enforces.
            if (modeofPaymentSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cheque))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.permitted_by.name(), chequePermittedByEditText.getText().toString()));
            }

            request.setParamscheck(nameValuePairs);
            // RECEIPTS_UPDATE is the tag that processResponse switches on to choose its parsing
            // branch.
            request.setResponseType(Constants.RESPONSE_TYPE.RECEIPTS_UPDATE);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

   //process response come after click save button
    @Override
    public void processResponse(YCResponse response) {
        // A status of 1 closes the screen, and a status of error shows the server's error message
        // when one is present. Any other or missing status, an error flag on the response, or
        // unparseable JSON leaves the screen open with nothing shown.
        if (getApplicationContext() != null) {
            try {

                if (!response.isError()) {
                    String responseStatus;

                    switch (response.getResponseType()) {

                        case RECEIPTS_UPDATE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                responseStatus = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (responseStatus != null) {
                                    if (responseStatus.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getApplicationContext(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (responseStatus.equalsIgnoreCase("1")) {
                                        finish();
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
                // An IllegalStateException anywhere in the handling is logged and otherwise
                // ignored.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
