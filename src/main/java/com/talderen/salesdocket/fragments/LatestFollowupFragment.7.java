package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

	private View rootView;
	private LinearLayout leadStateLayout;
	private Button doneButton;
	private EditText slotDateEditText, slotTimeEditText;
	Calendar c;
	private int leadID;
	private EditText customerRemarkEditText, visitDateEditText;
	private Spinner monthSpinner,variantSpinner;
	private String action, followupdate;
	private RadioGroup leadStateRadioGroup;
	String followupType, followupDateTime, followupDateTextView;
	String followupdateconversion,followuptimeconversion;
	private String date, time;
	LeadMasterModel leadMasterModel;
	private OnFragmentInteractionListener mListener;

	final Calendar mCalendar = Calendar.getInstance();

	/**
	 * Builds and sends the LPA registration for this lead from the slot date and time, month
	 * spinner, lead state and customer remark. The reply arrives through this fragment as a
	 * REGISTER_LPA response.
	 */
	private void registerLPA() {
		String response = customerRemarkEditText.getText().toString().trim();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The month part is the spinner's selected position as typed, with no zero padding, so
		// position 3 in a year of 2024 sends "2024-3-01 00:00:00".
		String monthDate = year + "-" + monthSpinner.getSelectedItemPosition()
				+ "-01 00:00:00";

		try {
			// Turns the shown "dd-MMM-yyyy" and "hh:mm a" texts into "yyyy-MM-dd HH:mm:ss" for the
			// request; "05-Mar-2024" and "02:30 PM" become "2024-03-05 14:30:00". If either text
			// fails to parse, the exception is only logged and followupdate keeps whatever value
			// it held before.
			followupdateconversion = slotDateEditText.getText().toString();
			followuptimeconversion = slotTimeEditText.getText().toString();
			SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
			Date date = formatdate.parse(followupdateconversion);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
			Date time = formattime.parse(followuptimeconversion);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			String formatteddate = dateFormat.format(date);
			String formattetime = timeFormat.format(time);
			Log.d("Followup Date",formatteddate + " " + formattetime);
			followupdate = formatteddate + " " + formattetime;
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

			// The lead id is placed in the path, so leadID must be set before this runs.
			String URL = "https://www.crm-backend.example/lead/" + leadID
					+ "/lpa/register";

			request.setUrl(URL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.next_action.name(),
							action));

			// The lead_state parameter is sent only while its layout is visible, and then the
			// checked radio button's label, upper-cased, is the value. A visible group with
			// nothing checked gives an id of -1, so the lookup finds no view and the exception
			// ends the request in the catch below.
			if (leadStateLayout.getVisibility() == View.VISIBLE) {
				int leadStateID = leadStateRadioGroup
						.getCheckedRadioButtonId();
				String leadStatus = ((RadioButton) rootView
						.findViewById(leadStateID)).getText().toString()
						.toUpperCase();
				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_FOLLOWUP.lead_state.name(),
								leadStatus));
			}

			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),
					followupdate));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.expected_month_of_conversion
									.name(), monthDate));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.comment.name(), response));

			// The pairs go out as form parameters in this order: next_action, the optional
			// lead_state, due_date, expected_month_of_conversion, comment.
			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.REGISTER_LPA);
			handler.execute(request);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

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

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@SuppressWarnings("deprecation")
	private void selectDateDialog(boolean status, final int days) {
		
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_date));
		TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog
				.findViewById(R.id.datePicker);
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		if (Build.VERSION.SDK_INT <= 19) {
			((DatePicker) datePicker).setCalendarViewShown(false);
		}
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		String dateSet = slotDateEditText.getText().toString(); 
		try {
			// Everything in this block depends on the current text parsing. If it does not, no
			// date, min or max is applied and the picker opens on its default date with no limits.
			Date date = dateFormat.parse(dateSet);
			Calendar c = Calendar.getInstance();
	        c.setTime(date);
	        int year = c.get(Calendar.YEAR);
	        int month= c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        
	        datePicker.updateDate(year, month, day);
	        c=Calendar.getInstance();
	        datePicker.setMinDate(c.getTimeInMillis());
	        c.add(Calendar.DAY_OF_MONTH,0);
	        if(status){
	        	// Setting DAY_OF_MONTH past the month's length rolls into the next month under the
	        	// default lenient Calendar, so the 28th plus 7 becomes a date early in the
	        	// following month.
	        	c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH )+ days);
			    c.set(Calendar.MONTH, c.get(Calendar.MONTH));
			    c.set(Calendar.YEAR, c.get(Calendar.YEAR));
			    datePicker.setMaxDate(c.getTimeInMillis());
	        }
		    if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
				try {
					// The "hh" pattern reads a 12-hour hour, so created-on times are read with
					// that pattern as given.
					SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
		        	Calendar calendar=Calendar.getInstance();
		        	calendar.setTime(dateEPR);
		        	// This later setMinDate overrides the "not before now" bound set above, so
		        	// dates back to the lead's creation become selectable.
		        	datePicker.setMinDate(calendar.getTimeInMillis());
				} catch (ParseException e) {
					Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
				}
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stops the parent from intercepting touches while the picker is being scrolled, and hands
		// them back on ACTION_UP. Returning false lets the picker still handle the event itself.
		datePicker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.datePicker) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// Only year, month and day are set; the time of day stays at the moment of the
				// click, which the date-only format drops.
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());		
				// The dialogs write the date with the English locale, while the parsers use the
				// default locale, so month names such as "Mar" read back only where the default
				// locale uses the same names.
				SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy",
						Locale.ENGLISH);
				String formattedDate = formatDate.format(calendar.getTime());
				
				slotDateEditText.setText(formattedDate);
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	@SuppressWarnings("deprecation")
	private void selectDateDialog2() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_date));
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		if (Build.VERSION.SDK_INT <= 19) {
			((DatePicker) datePicker).setCalendarViewShown(false);
		}
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		
		DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		String dateSet = visitDateEditText.getText().toString(); 
		try {
			if(HelperFunction.checkStringEmpty(dateSet)){
				Date date = dateFormat.parse(dateSet);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int year = c.get(Calendar.YEAR);
				int month= c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
			
				datePicker.updateDate(year, month, day);
				datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
			    if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
					try {
						SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
			        	Calendar calendar=Calendar.getInstance();
			        	calendar.setTime(dateEPR);
			        	datePicker.setMinDate(calendar.getTimeInMillis());
					} catch (ParseException e) {
						Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
					}
			    }
			}else{
				// This assigns the field c, not a local one, unlike the other branch.
				c = Calendar.getInstance();
		        datePicker.setMaxDate(c.getTimeInMillis());
		        if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getCreatedOn())){
					try {
						SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			        	Date dateEPR = formatdate.parse(leadMasterModel.getLeadListingModel().getCreatedOn());
			        	Calendar calendar=Calendar.getInstance();
			        	calendar.setTime(dateEPR);
			        	datePicker.setMinDate(calendar.getTimeInMillis());
					} catch (ParseException e) {
						Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(),e);
					}
			    }
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		datePicker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.datePicker) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth());		
				SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy",
						Locale.ENGLISH);
				String formattedDate = formatDate.format(calendar.getTime());
				
				visitDateEditText.setText(formattedDate);

				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void selectTimeDialog() {
		// The time picker fragment is handed the slot time field to write into.
		DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
		newFragment.show(getFragmentManager(), "timePicker");
	}

	private void updateDisplay(int hourOfDay, int minute) {
		// Only the hour and minute of mCalendar change; its date parts are set back to their
		// current values.
		mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
	}

	/**
	 * Copies the follow-up type and date from the lead model into fields. A type equal to "call"
	 * in any case is stored in lower case. Only the date part is kept for display.
	 */
	public void check() {
		if (leadMasterModel != null) {
			LeadListingModel leadListingModel = leadMasterModel
					.getLeadListingModel();
			// leadListingModel is used without a null check here, unlike in the date dialogs.
			if (HelperFunction.checkStringEmpty(leadListingModel
					.getFollowupType())) {
				followupType = leadListingModel.getFollowupType();
				if (followupType.equalsIgnoreCase("call")) {
					followupType = "call";
				}
			}

			if (HelperFunction.checkStringEmpty(leadListingModel
					.getFollowupDateTime())) {
				followupDateTime = leadListingModel.getFollowupDateTime();
				// The stored date-time is split on whitespace into date, time and an optional
				// AM/PM part; "2024-03-05 02:30:00 PM" gives "2024-03-05" and "02:30:00 PM".
				String splited[] = followupDateTime.split("\\s+");
				String followupdate = "";
				String followuptime = "";

				if (splited != null && splited.length > 0
						&& HelperFunction.checkStringEmpty(splited[0])) {
					followupdate = splited[0];
				}

				if (splited != null && splited.length > 1
						&& HelperFunction.checkStringEmpty(splited[1])) {
					followuptime = splited[1] + " ";
				}

				if (splited != null && splited.length > 2
						&& HelperFunction.checkStringEmpty(splited[2])) {
					followuptime = followuptime + splited[2];
				}
				try {
					SimpleDateFormat formatdate = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date date = formatdate.parse(followupdate);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"dd-MMM-yyyy");
					SimpleDateFormat formattime = new SimpleDateFormat(
							"hh:mm:ss");
					// If the time part fails to parse, followupDateTextView is left unset even
					// when the date parsed.
					Date time = formattime.parse(followuptime);
					SimpleDateFormat timeFormat = new SimpleDateFormat(
							"hh:mm aa");
					String formatteddate = dateFormat.format(date);
					timeFormat.format(time);

					followupDateTextView = formatteddate;

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Fills the spinner from a string-array resource using the platform's standard spinner item
	 * layouts.
	 */
	private void populateSpinner(Spinner spinner, int resArrayID) {
		Resources res = getResources();

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(resArrayID));
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Asks for brand-level product results across all organizations; the reply comes back as a
	 * MODEL response.
	 */
	private void populateModelSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crm-backend.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					"brand".toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only
					.name(), "no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
			handler.execute(request);

		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Asks for the products of one brand; the reply comes back as a VARIANT response. A null
	 * modelkey throws inside the try and is only logged.
	 */
	private void variantSpinner(String modelkey) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crm-backend.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					"product".toString());
			params.put(WebConstant.REQ_PARAM_FILTER.brand.name(),
					modelkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only
					.name(), "no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
			handler.execute(request);

		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
}
