/*
 * Records one receipt against a lead and posts it to the backend. The lead id and a "source" tag
 * arrive as intent extras: the source fills in the receipt type and decides what happens after a
 * successful save. Save and Add More both run localValidation and then sendReceipt, which sends
 * form pairs through WebHandler with this activity as listener. The reply comes back in
 * processResponse, which reads the isSaveClicked flag set by whichever button was pressed. It then
 * either closes the screen, optionally returning the amount to the caller, or clears the form for
 * the next receipt.
 */
package com.talderen.salesdocket.activity;

import android.content.Intent;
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

/**
 * Acts as its own WebHandlerListener, so every request it sends reports back to processResponse on
 * this instance.
 */
public class AddReceiptActivity extends AppCompatActivity implements
		WebHandlerListener {

	private EditText receiptAmountEditText, receiptDateEditText,
			receiptNameNoEditText, receiptTypeEditText,
			chequePermittedByEditText;
	private TextInputLayout chequePermittedByInputLayout;
	private TextView chequePermittedByTextView;
	private ImageButton calendarReceiptDateButton;
	private Button cancelButton, saveButton, addMoreReceiptButton;
	private Spinner modeofPaymentSpinner;

	/**
	 * Sent as the lead_id parameter; stays null when the launching intent has no extras or no
	 * "lead_id" entry.
	 */
	private String leadID;
	/**
	 * Compared against the lead_listing, booking and delivery strings both when choosing the
	 * receipt type and when choosing what to do after a successful save.
	 */
	private String source;
	private Calendar startDate;
	/**
	 * True for Save and false for Add More; written just before each request and read in
	 * processResponse to choose between leaving the screen and clearing the form.
	 */
	private boolean isSaveClicked;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_receipt);

		initView();
	}

	private void initView() {

		receiptAmountEditText = (EditText) findViewById(R.id.receiptAmountEditText);
		receiptDateEditText = (EditText) findViewById(R.id.receiptDateEditText);
		calendarReceiptDateButton = (ImageButton) findViewById(R.id.calendarReceiptDateButton);

		receiptNameNoEditText = (EditText) findViewById(R.id.receiptNameNoEditText);
		modeofPaymentSpinner = (Spinner) findViewById(R.id.modeofPaymentSpinner);
		receiptTypeEditText = (EditText) findViewById(R.id.receiptTypeEditText);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		addMoreReceiptButton = (Button) findViewById(R.id.addMoreReceiptButton);

		chequePermittedByInputLayout = (TextInputLayout) findViewById(R.id.chequePermittedByInputLayout);
		chequePermittedByEditText = (EditText) findViewById(R.id.chequePermittedByEditText);

		chequePermittedByTextView = (TextView) findViewById(R.id.chequePermittedByTextView);

		// Entry 0 of this array is treated as a prompt: localValidation rejects position 0, and
		// Add More resets the spinner back to it.
		populateSpinner(modeofPaymentSpinner, R.array.mode_of_payment_array);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddReceiptActivity.this.finish();
			}
		});

		// initValue writes into receiptTypeEditText, so it must run after the findViewById calls
		// above.
		initValue();
		initListener();
	}

	private void initListener() {

		startDate = Calendar.getInstance();

		receiptDateEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The date field and the calendar icon both open the same picker, passing it the
				// date field and the state value 7.
				showDateDialog(receiptDateEditText, startDate, 7);

			}
		});

		calendarReceiptDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showDateDialog(receiptDateEditText, startDate, 7);

			}
		});

		modeofPaymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The cheque field is shown by position, but localValidation and sendReceipt
				// detect a cheque by the item's text. Entry 2 of mode_of_payment_array must
				// therefore be the cheque entry, or the visible field and the validated field will
				// disagree.
				if (position == 2) {

					chequePermittedByInputLayout.setVisibility(View.VISIBLE);
					chequePermittedByTextView.setVisibility(View.VISIBLE);
				} else {
					chequePermittedByInputLayout.setVisibility(View.GONE);
					chequePermittedByTextView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				 finish();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                // Save and Add More differ only in this flag, so the request they send is
                // identical.
                if (localValidation()) {
					isSaveClicked = true;

					sendReceipt();
				}
			}
		});

		addMoreReceiptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                if (localValidation()) {
					isSaveClicked = false;

					sendReceipt();
				}
			}
		});

	}

	/**
	 * Checks run in order and stop at the first failure: date, then amount, then payment mode,
	 * then the cheque permitted-by field when the mode is cheque. Only one error is reported per
	 * tap, and the method returns true only when every applicable check passes.
	 */
	private boolean localValidation() {

		boolean isValid = false;

		String receiptDate = receiptDateEditText.getText().toString().trim();
		String receiptAmount = receiptAmountEditText.getText().toString()
				.trim();

		if (receiptDate == null || TextUtils.isEmpty(receiptDate)) {

			HelperFunction.makeToast(getApplicationContext(),
					getString(R.string.error_receipt_date));
		} else if (HelperFunction.checkEditTextField(receiptAmount,
				receiptAmountEditText,
				getString(R.string.error_receipt_amount))) {

			// Position 0 is the prompt entry, so no real payment mode has been picked yet.
			if (modeofPaymentSpinner.getSelectedItemPosition() == 0) {

				HelperFunction.makeToast(getApplicationContext(), getResources()
						.getString(R.string.prompt_mode_of_payment));

				modeofPaymentSpinner.requestFocus();
			}

			else if (modeofPaymentSpinner.getSelectedItem().toString()
					.equalsIgnoreCase(getString(R.string.cheque))) {

				String chequePermittedBy = chequePermittedByEditText.getText()
						.toString().trim();

				if (HelperFunction.checkEditTextField(chequePermittedBy,
						chequePermittedByEditText,
						getString(R.string.error_cheque_permitted))) {

					isValid = true;
				}

			} else {
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * The picker's dd-MMM-yyyy text is converted to yyyy-MM-dd HH:mm:ss with the time part at
	 * 00:00:00. The converted date and the raw text of the other fields go out as form pairs. The
	 * cheque's permitted-by name is added only for the cheque mode, so a cash receipt sends six
	 * pairs and a cheque receipt sends seven.
	 */
	private void sendReceipt() {

		String receiptDate = receiptDateEditText.getText().toString();
		// MMM month names are parsed using the device's default locale, so the field text has to
		// match that locale's abbreviations.
		SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
		Date receiptDateFormatted = null;
		try {
			receiptDateFormatted = formatdate.parse(receiptDate);
		} catch (ParseException e1) {

			e1.printStackTrace();

		}

		SimpleDateFormat dateofenqiry = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String receiptDateValue = dateofenqiry.format(receiptDateFormatted);
		try {

			WebHandler handler = new WebHandler(this, true);
			YCRequest request = new YCRequest();

			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			request.setUrl("https://www.backend.example/receipts/store");

			// The 2 is only an initial capacity; the list grows to hold all six or seven pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.receipt_no.name(), receiptNameNoEditText.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.date.name(), receiptDateValue));
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.type.name(), receiptTypeEditText.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount.name(), receiptAmountEditText.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.payment_mode.name(), modeofPaymentSpinner.getSelectedItem().toString()));

			// Pass cheque details fields only when user select payment mode as
			// Cheque.
			if (modeofPaymentSpinner.getSelectedItem().toString()
					.equalsIgnoreCase(getString(R.string.cheque))) {

				nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.permitted_by.name(), chequePermittedByEditText.getText().toString()));
			}

			// This tag selects the SEND_RECEIPT branch of processResponse's switch when the reply
			// arrives.
			request.setResponseType(Constants.RESPONSE_TYPE.SEND_RECEIPT);
			request.setParamscheck(nameValuePairs);
			handler.execute(request);

		} catch (Exception e) {

			Log.e(getClass().getName(), e.getMessage(), e);

		}
	}

	/**
	 * Maps the source extra to the receipt type text: lead_listing gives Pre-Delivery, booking
	 * gives Booking and delivery gives Delivery. Any other source leaves the field as the layout
	 * defines it.
	 */
	private void initValue()
	{
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			leadID = extras.getString("lead_id");
			source = extras.getString("source");

		}

		// The comparisons below call methods on source, which is null when the extras or the
		// "source" key are absent.
		if (HelperFunction.checkStringEmpty(source)) {
			if (source.equalsIgnoreCase(getString(R.string.lead_listing))) {

				receiptTypeEditText.setText("Pre-Delivery");
			}

			else if (source.equalsIgnoreCase(getString(R.string.booking))) {

				receiptTypeEditText.setText("Booking");
			}

			else if (source.equalsIgnoreCase(getString(R.string.delivery))) {

				receiptTypeEditText.setText("Delivery");
			}

		}

	}

	public void showDateDialog(EditText dateDisplay, Calendar date,
			int dateState) {

		// A new fragment is created on every tap and shown under the tag "DatePicker".
		DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay,
				dateState);
		newFragment.show(getSupportFragmentManager(), "DatePicker");

	}

	/**
	 * Binds a string-array resource to the spinner using the platform's simple item and dropdown
	 * layouts.
	 */
	private void populateSpinner(Spinner spinner, int resArrayID) {

		Resources res = getResources();

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				res.getStringArray(resArrayID));

		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Only a non-error SEND_RECEIPT reply is acted on. Status "error" shows the server's error
	 * text, and status "1" with a data member finishes or resets the form according to source and
	 * isSaveClicked. Any other status, or a reply without data, leaves the screen unchanged.
	 */
	@Override
	public void processResponse(YCResponse response) {

		if (getApplicationContext() != null) {

			try {
				if (!response.isError()) {

					switch (response.getResponseType()) {
					case SEND_RECEIPT:

						try {

							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);

							if (status != null) {

								if (status.equalsIgnoreCase("error")) {

									if(obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
										HelperFunction.makeToast(getApplicationContext(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
									}

								} else if (status.equalsIgnoreCase("1")) {

									if(obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {

										// The returned object is not used, but getJSONObject
										// throws JSONException when data is not a JSON object, and
										// that exception skips all the navigation below.
										obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

										if (HelperFunction.checkStringEmpty(source)) {
											if (source.equalsIgnoreCase(getString(R.string.lead_listing))) {

												// From lead listing, Save simply closes without a
												// result; from booking or delivery it returns the
												// amount through redirectTo.
												if (isSaveClicked) {
													finish();

												} else {
													// Add More clears amount, date and receipt number
													// and resets the spinner to its prompt entry. The
													// receipt type and the permitted-by text are kept
													// for the next entry.
													receiptAmountEditText.setText(null);
													receiptDateEditText.setText(null);
													receiptNameNoEditText.setText(null);
													modeofPaymentSpinner.setSelection(0);
												}
											} else if (source.equalsIgnoreCase(getString(R.string.booking))) {

												if (isSaveClicked) {
													redirectTo();

												} else {
													receiptAmountEditText.setText(null);
													receiptDateEditText.setText(null);
													receiptNameNoEditText.setText(null);
													modeofPaymentSpinner.setSelection(0);
												}
											} else if (source.equalsIgnoreCase(getString(R.string.delivery))) {

												if (isSaveClicked) {
													redirectTo();
												} else {
													receiptAmountEditText.setText(null);
													receiptDateEditText.setText(null);
													receiptNameNoEditText.setText(null);
													modeofPaymentSpinner.setSelection(0);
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
	 * Returns the entered amount as the string extra "amount_collected" with RESULT_OK. The amount
	 * field must be read here, before finish and before any clearing.
	 */
	private void redirectTo()
    {
        Intent setData = new Intent();
        setData.putExtra("amount_collected", receiptAmountEditText.getText().toString());
        setResult(RESULT_OK, setData);

        finish();
    }



}
