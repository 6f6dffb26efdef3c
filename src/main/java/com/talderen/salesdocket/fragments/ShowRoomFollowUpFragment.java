/*
 * Drives the showroom-visit follow-up screen for one lead. It loads the lead's details and the
 * product model list from the server, lets the user mark the visit done or not done, and chains
 * server requests through processResponse, where each reply type either triggers the next request
 * or returns to the dashboard. On the done path it posts a lead-history entry, then either a new
 * follow-up (active) or a lost status change (lost). On the not-done path it posts a history entry
 * with status 2 and creates an immediate call follow-up; a later Save reschedules that follow-up
 * using the id kept in callLaterRadioButton's tag. The fields lead_status and isSaveClicked carry
 * state between the click handlers and the asynchronous replies.
 */
package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowRoomFollowUpFragment extends Fragment implements
		WebHandlerListener {
	/**
	 * Sent as the returntype filter value. The request using PRODUCT is tagged as a MODEL reply,
	 * and the one using VARIANT as a VARIANT reply, so each lands in its own branch of
	 * processResponse.
	 */
	public static final String PRODUCT = "product";
	public static final String VARIANT = "variant";

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Holds the time picked in selectTimeDialog. updateDisplay writes hour and minute into it, and
	 * the dialog's Done button formats it into slotTimeEditText. Because it is a field, it keeps
	 * the last choice between dialog openings.
	 */
	final Calendar mCalendar = Calendar.getInstance();
	int model_position;

	/**
	 * Assigned by selectTimeDialog from the parsed slot time and read after its try block to seed
	 * mCalendar. The local c in onCreateView shadows it and does not touch it.
	 */
	Calendar c;
	int variant_position;
	private String mParam1;
	private String mParam2;
	private OnFragmentInteractionListener mListener;
	private RecyclerView.Adapter mAdapter;
	private View rootView;
	private Button showroomDoneButton, showroomNotDoneButton, saveButton,showroomCancelButton;
	private EditText showroomVisitDateEditText, showroomVisitByEditText,
			customerRemarkEditText, codealernameEditText, slotDateEditText,
			slotTimeEditText;
	private TextView leadStatusTextView;
	private RadioGroup leadstatusTypeRadioGroup, leadlostTypeRadioGroup,
			nextfollowupTypeRadioGroup, whenFollowupRadioGroup;
	private int leadstatusTypeRadioGroupStatus;
	private RadioButton activeRadioButton, lostRadioButton, closedRadioButton,
			competitorRadioButton, codealerRadioButton, homeVisitRadioButton,
			showroomVisitRadioButton, callRadioButton, todayRadioButton,
			tomorrowRadioButton, selectDateTimeRadioButton,saturdayRadioButton,sundayRadioButton;
	
	private RadioButton callNowRadioButton, callLaterRadioButton,
			callAlreadyRadioButton, otherRadioButton;

	private Spinner modelSpinner, variantSpinner, reasonSpinner;
	LinearLayout activeCustomerCommentLayout, lostLayout, codealerLayout,
			competitorLayout, nextfollowupLayout, whenLayout, reasonLayout,
			scheduleLayout, showroomLeadStatusLayout, showroomDoneLayout,
			showroomNotDoneLayout, buttonControlLayout;
	private LeadMasterModel leadMasterModel;
	/**
	 * Selects the flow the Save button follows: 0 until a visit button acts, 1 after Done is
	 * pressed, 2 after the call follow-up reply of the not-done path. createLeadHistory sends it
	 * as the history status, and the CREATE_LEAD_HISTORY branch checks it for 1.
	 */
	private int lead_status;
	LeadModel repopulatedatamodel;
	/**
	 * Count every onItemSelected call on the two spinners, including those fired by adapter
	 * changes. A choice is acted on only from the third call on, so the counts are never reset.
	 */
	int checkModelCount = 0;
	int checkVariantCount = 0;
	private int callstatusRadioGroupStatus;
	private ImageButton dateButton, timeButton;
	private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<FollowupModel>();
	private String visitDate = "", visitBy = "", leadStatus = "",
			customerRemark = "";
	private String nextFollowUp = "", followUpdate = "",followUptime="", followupdateconversion = "";
	/**
	 * Actor id sent with follow-up requests. Each sender overwrites it with the signed-in user's
	 * id and falls back to "30" when that id is "-1".
	 */
	private String actorID = "30", date2 = "", time = "";
	
	private ArrayList<String> modelArray;
	private ArrayList<String> variantArray;
	private String model_selected;
	private String variant_selected;
	private String modelkey;
	private String variantkey;
	private String model = "", variant = "", codealername = "", lostTo = "",
			closedReason = "", newLeadStatus = "", workflowID = "";
	private int showroomVisitStatus = -1;

	/**
	 * Set on the first Save click and never reset. The CHANGE_LEAD_STATUS branch navigates to the
	 * dashboard only when it is true.
	 */
	private Boolean isSaveClicked = false;

	private FollowupModel followupModel;
	/**
	 * Maps product id to product name from the last MODEL reply. Insertion order matches the
	 * spinner entries after the prompt, so a name's spinner position is its map index plus one.
	 */
	private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
	/**
	 * Maps variant id to variant name from the last VARIANT reply, filled in the same order as the
	 * variant spinner entries after the prompt.
	 */
	private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
	/**
	 * The lead whose visit is recorded. It is resolved in onCreateView and placed in every request
	 * URL except the follow-up update, so it stays 0 when no id is resolved.
	 */
	private int leadID;

	public ShowRoomFollowUpFragment() {
		// Required empty public constructor
	}

	/**
	 * Stores the two strings in the argument Bundle so they survive re-creation. param1 is read in
	 * onCreateView as a numeric lead id when the lead model does not supply one.
	 */
	public static ShowRoomFollowUpFragment newInstance(String param1,
			String param2) {
		ShowRoomFollowUpFragment fragment = new ShowRoomFollowUpFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Copies the arguments into fields; both stay null when the fragment was created without
	 * arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	/**
	 * Inflates the layout, defaults the follow-up slot, starts the lead-detail and model requests,
	 * and wires every click and selection handler. The handlers only change visibility or call the
	 * request methods, whose replies all arrive in processResponse.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_showroom_follow_up,
				container, false);
		initViews();

		// The slot defaults to tomorrow at 10:00, shown as dd-MMM-yyyy and hh:mm a, the same
		// patterns createFollowup and callLaterFollowup parse back. The time format uses the
		// default locale, so its AM/PM marker follows the device language.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DATE, 1);
		// This local c shadows the field of the same name. It only supplies a time with hour 10
		// and minute 0, so tomorrowtime reads "10:00 AM" in an English locale.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		final String tomorrowdate = dateFormat.format(d.getTime());
		final String tomorrowtime = timeFormat.format(c.getTime());

		slotDateEditText.setText(tomorrowdate);
		slotTimeEditText.setText(tomorrowtime);

		// leadMasterModel is assigned only by the LEAD_DETAIL reply, so at first creation it is
		// null and the id comes from mParam1. When the model is present, a listing id above zero
		// wins; "0" in mParam1 means no lead detail is requested.
		if (leadMasterModel != null) {
			if (leadMasterModel.getLeadListingModel() != null
					&& leadMasterModel.getLeadListingModel().getId() > 0) {
				leadID = leadMasterModel.getLeadListingModel().getId();
				HelperFunction.getLeadDetailsByID(getActivity(), this,
						String.valueOf(leadID));
			} else if (HelperFunction.checkStringEmpty(mParam1)
					&& !mParam1.equalsIgnoreCase("0")) {
				// Integer.parseInt throws NumberFormatException for non-numeric text, and nothing
				// here catches it.
				leadID = Integer.parseInt(mParam1);
				HelperFunction.getLeadDetailsByID(getActivity(), this,
						String.valueOf(leadID));
			}
		} else if (HelperFunction.checkStringEmpty(mParam1)
				&& !mParam1.equalsIgnoreCase("0")) {
			leadID = Integer.parseInt(mParam1);
			HelperFunction.getLeadDetailsByID(getActivity(), this,
					String.valueOf(leadID));
		}
		// The static resource arrays fill both spinners first. The MODEL and VARIANT replies later
		// replace these adapters with server data, each headed by a prompt entry.
		populateSpinner(variantSpinner, R.array.variant_array);
		populateSpinner(modelSpinner, R.array.model_array);
		populateModelSpinner();

		modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				checkModelCount++;
				// The first selections come from setting the adapters, not from the user
				if (checkModelCount > 2 && position > 0) {
					// The position > 0 test skips the prompt entry at index 0, so choosing the
					// prompt neither changes model_selected nor fetches variants.
					model_selected = modelSpinner.getItemAtPosition(position)
							.toString();
					model_position = position;
					if (model_selected != null) {
						if (modelMap != null
								&& modelMap.containsValue(model_selected)) {
							for (String entry : modelMap.keySet()) {
								if (modelMap.get(entry) == model_selected) {
									modelkey = entry;
								}
							}
						}
						// variantSpinner sends modelkey as the product filter, so variants are
						// requested only once a key is known.
						if (modelkey != null) {
							variantSpinner();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Follows the same counting and prompt rule as the model spinner. The matched key
				// ends up in variantkey, which createLeadLost sends as the lost-to variant id.
				checkVariantCount++;
				if (checkVariantCount > 2 && position > 0) {
					variant_selected = parentView.getItemAtPosition(position)
							.toString();
					if (variant_selected != null && variantMap != null
							&& variantMap.containsValue(variant_selected)) {
						for (String entry : variantMap.keySet()) {
							if (variantMap.get(entry) == variant_selected) {
								variantkey = entry;
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		// Opens the visit-done section and syncs the sub-layouts with whichever lead status radio
		// is already checked, because the radio click handlers below run only on user clicks.
		// Setting lead_status to 1 then routes Save to createLeadHistory.
		showroomDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showroomDoneLayout.setVisibility(View.VISIBLE);
				showroomNotDoneLayout.setVisibility(View.GONE);
				showroomLeadStatusLayout.setVisibility(View.VISIBLE);
				buttonControlLayout.setVisibility(View.VISIBLE);

				if (activeRadioButton.isChecked()) {
					customerRemarkEditText.setVisibility(View.VISIBLE);
					nextfollowupLayout.setVisibility(View.VISIBLE);
					scheduleLayout.setVisibility(View.VISIBLE);
					lostLayout.setVisibility(View.GONE);
					reasonLayout.setVisibility(View.GONE);
				} else if (lostRadioButton.isChecked()) {
					customerRemarkEditText.setVisibility(View.GONE);
					nextfollowupLayout.setVisibility(View.GONE);
					scheduleLayout.setVisibility(View.GONE);
					lostLayout.setVisibility(View.VISIBLE);
					// When neither lost-to radio is checked, the competitor and co-dealer layouts
					// keep their current visibility.
					if (competitorRadioButton.isChecked()) {
						competitorLayout.setVisibility(View.VISIBLE);
						codealerLayout.setVisibility(View.GONE);
					} else if (codealerRadioButton.isChecked()) {
						competitorLayout.setVisibility(View.GONE);

						codealerLayout.setVisibility(View.VISIBLE);
					}
					reasonLayout.setVisibility(View.GONE);
				} else if (closedRadioButton.isChecked()) {

					customerRemarkEditText.setVisibility(View.GONE);
					nextfollowupLayout.setVisibility(View.GONE);
					scheduleLayout.setVisibility(View.GONE);
					lostLayout.setVisibility(View.GONE);
					reasonLayout.setVisibility(View.VISIBLE);
					competitorLayout.setVisibility(View.GONE);
					codealerLayout.setVisibility(View.GONE);

				}
				lead_status = 1;

			}

		});

		// Active needs the remark, the next follow-up type and the slot, which createFollowup
		// reads after the history reply succeeds.
		activeRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customerRemarkEditText.setVisibility(View.VISIBLE);
				nextfollowupLayout.setVisibility(View.VISIBLE);
				scheduleLayout.setVisibility(View.VISIBLE);
				lostLayout.setVisibility(View.GONE);
				reasonLayout.setVisibility(View.GONE);
			}
		});

		// Lost hides the follow-up inputs and shows the lost-to choice. The competitor or
		// co-dealer detail shown follows whichever lost-to radio is currently checked.
		lostRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customerRemarkEditText.setVisibility(View.GONE);
				nextfollowupLayout.setVisibility(View.GONE);
				scheduleLayout.setVisibility(View.GONE);
				lostLayout.setVisibility(View.VISIBLE);
				if (competitorRadioButton.isChecked()) {
					competitorLayout.setVisibility(View.VISIBLE);
					codealerLayout.setVisibility(View.GONE);
				} else if (codealerRadioButton.isChecked()) {
					competitorLayout.setVisibility(View.GONE);

					codealerLayout.setVisibility(View.VISIBLE);
				}
				reasonLayout.setVisibility(View.GONE);

			}
		});

		// Closed shows only the reason choice; reasonSpinner is where createLeadLost reads the
		// closed_reason value.
		closedRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				customerRemarkEditText.setVisibility(View.GONE);
				nextfollowupLayout.setVisibility(View.GONE);
				scheduleLayout.setVisibility(View.GONE);
				lostLayout.setVisibility(View.GONE);
				reasonLayout.setVisibility(View.VISIBLE);
				competitorLayout.setVisibility(View.GONE);
				codealerLayout.setVisibility(View.GONE);
			}
		});

		competitorRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				competitorLayout.setVisibility(View.VISIBLE);
				codealerLayout.setVisibility(View.GONE);
			}
		});

		codealerRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				competitorLayout.setVisibility(View.GONE);

				codealerLayout.setVisibility(View.VISIBLE);
			}
		});

		// Not done goes through a confirmation dialog; only YES starts the chain that records the
		// missed visit and creates a call follow-up.
		showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmCallFollowupDialog();
			}
		});

		// Dials the first phone entry of the loaded lead; nothing happens when the lead has not
		// loaded or has no phone entries. The DIAL action only opens the dialer with the number
		// filled in, so it needs no call permission. The layouts hide only after the dialer is
		// started.
		callNowRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity().getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_TELEPHONY)) {
					String dialNumber = "";
					if (leadMasterModel != null
							&& leadMasterModel.getPhoneEmailModelArrayList() != null) {
						ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel
								.getPhoneEmailModelArrayList();
						if (phoneEmailModelArrayList != null
								&& phoneEmailModelArrayList.size() > 0) {
							dialNumber = phoneEmailModelArrayList.get(0)
									.getValue();
							Intent dial = new Intent();
							dial.setAction("android.intent.action.DIAL");
							dial.setData(Uri.parse("tel:" + dialNumber));
							startActivity(dial);

							showroomLeadStatusLayout.setVisibility(View.GONE);
							scheduleLayout.setVisibility(View.GONE);
							nextfollowupLayout.setVisibility(View.GONE);
							lostLayout.setVisibility(View.GONE);
							reasonLayout.setVisibility(View.GONE);
						}
					}
				} else {
					HelperFunction.makeToast(getActivity(),
							"Device doesn't support calls");
				}

			}
		});

		// Call later reveals the slot date and time fields that callLaterFollowup reads on Save.
		callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showroomLeadStatusLayout.setVisibility(View.GONE);
				scheduleLayout.setVisibility(View.VISIBLE);
				nextfollowupLayout.setVisibility(View.GONE);
				lostLayout.setVisibility(View.GONE);
				reasonLayout.setVisibility(View.GONE);
			}
		});

		callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Save dispatches on lead_status. With 1 (after Done) it posts the lead history; with 2
		// (after the call follow-up reply) and Call later checked, it updates that follow-up.
		// While lead_status is still 0, nothing is sent.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSaveClicked = true;
				showroomVisitStatus = 1;

				if (lead_status == 1) {
					createLeadHistory();
				} else if (lead_status == 2) {
					if (callNowRadioButton.isChecked()) {

					} else if (callLaterRadioButton.isChecked()) {
						callLaterFollowup();
					} else if (callAlreadyRadioButton.isChecked()) {

					}

				}

			}
		});
		
		// Cancel returns to the dashboard without sending anything.
		showroomCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Fragment dashboardFragment = DashBoardFragment
						.newInstance(getActivity());
				((MainActivity) getActivity()).loadChildFragment(
						dashboardFragment, null,
						DashBoardFragment.class.getName());

			}
		});
		
		// Opens the shared date/time dialog in date-only mode for the visit date. Done writes the
		// choice back as dd-MMM-yyyy, the pattern createLeadHistory parses.
		showroomVisitDateEditText.setOnClickListener(new View.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public void onClick(View v) {

						final Dialog dialog = new Dialog(getActivity());
						dialog.setContentView(R.layout.date_time_picker_dialog);
						dialog.setTitle(getString(R.string.select_date));
						final TimePicker timePicker = (TimePicker) dialog
								.findViewById(R.id.timePicker);
						final DatePicker datePicker = (DatePicker) dialog
								.findViewById(R.id.datePicker);
						Button doneDialogButton = (Button) dialog
								.findViewById(R.id.doneButton);
						timePicker.setVisibility(View.GONE);
						datePicker.setVisibility(View.VISIBLE);

						final SimpleDateFormat dateFormat2 = new SimpleDateFormat(
								"yyyy-MM-dd");
						final SimpleDateFormat formattime2 = new SimpleDateFormat(
								"hh:mm a");

						String dateSet = showroomVisitDateEditText.getText()
								.toString();

						try {
							Date date = dateFormat2.parse(dateSet);
							date2 = dateFormat2.parse(dateSet).toString();
							formattime2.parse("00:00:00");
							SimpleDateFormat formatteddate = new SimpleDateFormat(
									"HH:mm:ss");

							Calendar c = Calendar.getInstance();
							c.setTime(date);

							datePicker.updateDate(c.get(Calendar.YEAR),
									c.get(Calendar.MONTH),
									c.get(Calendar.DAY_OF_MONTH));

							// The picker range starts at the current moment and ends 15 days
							// later, counted with Calendar.add so month ends roll over.
							c = Calendar.getInstance();
							datePicker.setMinDate(c.getTimeInMillis());
							c.add(Calendar.DATE, 15);
							datePicker.setMaxDate(c.getTimeInMillis());

						} catch (Exception e) {
							e.printStackTrace();
						}

						// While a finger is down on the picker, the parent is asked not to
						// intercept touches, so a scrolling container does not take the picker's
						// swipes; ACTION_UP releases it. Returning false lets the DatePicker still
						// handle the event itself.
						datePicker.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View v, MotionEvent event) {
								int action = event.getAction();
								if (v.getId() == R.id.datePicker) {
									v.getParent().requestDisallowInterceptTouchEvent(
											true);
									switch (action & MotionEvent.ACTION_MASK) {
									case MotionEvent.ACTION_UP:
										v.getParent().requestDisallowInterceptTouchEvent(
												false);
										break;
									}
								}
								return false;
							}
						});

						doneDialogButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Calendar.getInstance keeps the current time of day. Only year,
								// month and day come from the picker, and only those are
								// formatted.
								Calendar calendar = Calendar.getInstance();
								calendar.set(datePicker.getYear(),
										datePicker.getMonth(),
										datePicker.getDayOfMonth());
								SimpleDateFormat formatDate = new SimpleDateFormat(
										"dd-MMM-yyyy", Locale.ENGLISH);
								String formattedDate = formatDate.format(calendar
										.getTime());
								showroomVisitDateEditText.setText(formattedDate);
								dialog.dismiss();
							}
						});

						dialog.show();
					}
				});
		
		slotDateEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectDateDialog();
			}
		});

		slotTimeEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTimeDialog();

			}
		});

		return rootView;
	}

	/**
	 * Requests the organization's products as a GET with JSON filter parameters. The MODEL branch
	 * of processResponse handles the reply and rebuilds modelMap and the model spinner. Any
	 * exception, including a JSONException from put, is only logged.
	 */
	private void populateModelSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("http://api.leadtracker.example/product/search");
			JSONObject params = new JSONObject();

			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}

	}

	/**
	 * Requests the variants of the product in modelkey, to be handled by the VARIANT branch. If
	 * modelkey is null, toString throws inside the try, so the error is logged and no request is
	 * sent.
	 */
	private void variantSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("http://api.leadtracker.example/product/search");
			JSONObject params = new JSONObject();

			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}

	}

	/**
	 * Fills a spinner from a string-array resource using the platform's simple spinner item and
	 * dropdown layouts.
	 */
	private void populateSpinner(Spinner spinner, int resArrayID) {

		Resources res = getResources();

		ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_item,
				res.getStringArray(resArrayID));
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Posts the visit-done history entry for leadID as form pairs; the CREATE_LEAD_HISTORY branch
	 * then creates a follow-up or marks the lead lost. The workflow id sent is the last id found
	 * while scanning every follow-up's workflow list in order: lists [4, 7], [], [9] give 9, and
	 * with no workflows it is 0.
	 */
	public void createLeadHistory() {
		int followUpId = 0;
		if (leadMasterModel != null) {
			ArrayList<FollowupModel> followupModelArrayList = leadMasterModel
					.getFollowupModels();
			if (followupModelArrayList != null
					&& followupModelArrayList.size() > 0) {
				for (FollowupModel followupModel : followupModelArrayList) {
					ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel
							.getWorkflow();
					if (followupWorkflowModels != null
							&& followupWorkflowModels.size() > 0) {
						for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
							followUpId = followupWorkflowModel.getId();
						}
					}
				}
			}
		}
		try {

			// The visit date must be in dd-MMM-yyyy and is reformatted to yyyy-MM-dd for the when
			// field. Text that does not parse ends in the ParseException branch with a toast, and
			// no request is sent.
			customerRemark = customerRemarkEditText.getText().toString().trim();

			String dateconversion = showroomVisitDateEditText.getText()
					.toString();
			SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			Date date = formatdate.parse(dateconversion);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String formatteddate = dateFormat.format(date);
			Log.d("Followup Date", formatteddate);
			String visitdate = formatteddate;

			String visitby = showroomVisitByEditText.getText().toString()
					.trim();

			WebHandler handler = new WebHandler(getActivity(), true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String URL = "http://api.leadtracker.example/lead/" + leadID
					+ "/createleadhistory";
			request.setUrl(URL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response
									.name(), customerRemark));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(),
							String.valueOf(followUpId)));
			// status carries lead_status, which is 1 here because Save calls this method only in
			// that state.
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status
									.name(), String.valueOf(lead_status)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id
									.name(), String.valueOf(leadID)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when
									.name(), visitdate));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom
									.name(), visitby));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
			handler.execute(request);
		} catch (ParseException e) {
			HelperFunction.makeToast(getActivity(), "Choose visit date");
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Posts a lead status change as a JSON body to the lead's changestatus endpoint, adding each
	 * field whose guarding value is non-null. Its reply is handled by the CHANGE_LEAD_STATUS
	 * branch, the same as createLeadLost's.
	 */
	public void sendToServer2() {

		try {
			WebHandler handler = new WebHandler(getActivity(), false);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POST);
			JSONObject params = new JSONObject();

			String url2 = "http://api.leadtracker.example/lead/" + leadID
					+ "/changestatus";
			request.setUrl(url2);

			if (lostTo != null) {
				params.put(
						WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(),
						lostTo);
			}
			if (variant != null) {
				params.put(
						WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_variant_id
								.name(), variantkey);
			}
			if (codealername != null) {
				params.put(
						WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name
								.name(), codealername);
			}

			if (closedReason != null) {
				params.put(
						WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason
								.name(), closedReason);
			}

			if (newLeadStatus != null) {
				params.put(
						WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(),
						newLeadStatus);
			}

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

			handler.execute(request);

		} catch (Exception e) {

			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Looks up every widget from rootView, so it must run after inflation and before any handler
	 * or request method touches a field. An id that the layout lacks leaves its field null.
	 */
	private void initViews() {

		showroomDoneButton = (Button) rootView
				.findViewById(R.id.showroomDoneButton);
		showroomNotDoneButton = (Button) rootView
				.findViewById(R.id.showroomNotDoneButton);
		leadStatusTextView = (TextView) rootView
				.findViewById(R.id.leadStatusTextView);
		leadstatusTypeRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.showroomleadstatusTypeRadioGroup);
		activeRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomactiveRadioButton);
		lostRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomlostRadioButton);
		closedRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomclosedRadioButton);
		customerRemarkEditText = (EditText) rootView
				.findViewById(R.id.showroomcustomerRemarkEditText);
		leadlostTypeRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.showroomleadlostTypeRadioGroup);
		competitorRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomcompetitorRadioButton);
		codealerRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomcodealerRadioButton);
		lostRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomlostRadioButton);
		modelSpinner = (Spinner) rootView
				.findViewById(R.id.showroommodelSpinner);
		variantSpinner = (Spinner) rootView
				.findViewById(R.id.showroomvariantSpinner);
		reasonSpinner = (Spinner) rootView
				.findViewById(R.id.showroomreasonSpinner);
		nextfollowupTypeRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.showroomnextfollowupTypeRadioGroup);
		homeVisitRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomhomeVisitRadioButton);

		showroomVisitRadioButton = (RadioButton) rootView
				.findViewById(R.id.showroomVisitRadioButton);
		
		callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
		whenFollowupRadioGroup = (RadioGroup) rootView.findViewById(R.id.whenFollowupRadioGroup);
	    todayRadioButton = (RadioButton) rootView.findViewById(R.id.todayRadioButton);
		tomorrowRadioButton = (RadioButton) rootView.findViewById(R.id.tomorrowRadioButton);
		saturdayRadioButton = (RadioButton) rootView.findViewById(R.id.saturdayRadioButton);
		sundayRadioButton = (RadioButton) rootView.findViewById(R.id.sundayRadioButton);
		selectDateTimeRadioButton = (RadioButton) rootView.findViewById(R.id.selectDateTimeRadioButton);
		
		saveButton = (Button) rootView.findViewById(R.id.showroomsaveButton);
		showroomCancelButton = (Button) rootView.findViewById(R.id.showroomCancelButton);
		
		activeCustomerCommentLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomactiveCustomerCommentLayout);
		showroomLeadStatusLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomLeadStatusLayout);
		lostLayout = (LinearLayout) rootView.findViewById(R.id.showroomlostLayout);
		reasonLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomreasonLayout);
		codealerLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomcodealerLayout);
		competitorLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomcompetitorLayout);
		nextfollowupLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomnextfollowupLayout);

		scheduleLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomscheduleLayout);

		showroomDoneLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomDoneLayout);

		buttonControlLayout = (LinearLayout) rootView
				.findViewById(R.id.showroombuttonControlLayout);

		showroomNotDoneLayout = (LinearLayout) rootView
				.findViewById(R.id.showroomNotDoneLayout);

		callNowRadioButton = (RadioButton) rootView
				.findViewById(R.id.callNowRadioButton);
		callLaterRadioButton = (RadioButton) rootView
				.findViewById(R.id.callLaterRadioButton);
		callAlreadyRadioButton = (RadioButton) rootView
				.findViewById(R.id.callAlreadyRadioButton);
		otherRadioButton = (RadioButton) rootView
				.findViewById(R.id.otherRadioButton);

		showroomVisitDateEditText = (EditText) rootView
				.findViewById(R.id.showroomVisitDateEditText);
		slotDateEditText = (EditText) rootView
				.findViewById(R.id.showroomslotDateEditText);
		slotTimeEditText = (EditText) rootView
				.findViewById(R.id.showroomslotTimeEditText);
		showroomVisitByEditText = (EditText) rootView
				.findViewById(R.id.showroomVisitByEditText);
		dateButton = (ImageButton) rootView
				.findViewById(R.id.showroomdateButton);
		timeButton = (ImageButton) rootView
				.findViewById(R.id.showroomtimeButton);
		codealernameEditText = (EditText) rootView
				.findViewById(R.id.showroomcodealernameEditText);

	}

	/**
	 * Receives every reply from the requests this fragment sends, keyed by the response type each
	 * request set. Replies flagged as errors are ignored entirely. Within a type, a body status of
	 * "error" or "1" is handled, and any other or missing status does nothing.
	 */
	@Override
	public void processResponse(YCResponse response) {

		if (!response.isError()) {

			switch (response.getResponseType()) {

			case LEAD_DETAIL:
				// The reply can arrive after the fragment has been detached, when getActivity
				// returns null; the detail is then dropped.
				if (getActivity() != null) {
					JSONObject obj;

					try {
						obj = new JSONObject(response.getResponseString());

						String status = obj.optString(
								WebConstant.RES_LEAD_DETAIL.status.name(),
								null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {
								if (obj != null
										&& HelperFunction
												.hasJSON(
														obj,
														WebConstant.RES_LEAD_DETAIL.error
																.name())) {
									HelperFunction
											.makeToast(
													getActivity(),
													obj.getString(WebConstant.RES_LEAD_DETAIL.error
															.name()));
								}
							} else if (status.equalsIgnoreCase("1")) {
								if (obj != null
										&& HelperFunction
												.hasJSON(
														obj,
														WebConstant.RES_LEAD_DETAIL.data
																.name())) {

									// The data object is fetched only as a check: if data is
									// present but is not an object, getJSONObject throws and the
									// catch leaves leadMasterModel unchanged.
									// HelperFunction.getLeadMasterModel then parses the whole
									// response itself.
									obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
											.name());
									leadMasterModel = HelperFunction
											.getLeadMasterModel(response,
													getActivity());
									if (leadMasterModel != null) {

										ArrayList<FollowupModel> followupModelArrayList = leadMasterModel
												.getFollowupModels();
										if (followupModelArrayList != null
												&& followupModelArrayList.size() > 0) {
											for (FollowupModel followupModel : followupModelArrayList) {
												ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel
														.getWorkflow();
												if (followupWorkflowModels != null
														&& followupWorkflowModels
																.size() > 0) {
													// workflowID ends as the id of the last workflow
													// entry across all follow-ups, the same pick
													// createLeadHistory and createNotSVLeadHistory make.
													for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
														workflowID = String
																.valueOf(followupWorkflowModel
																		.getId());

													}
												}
											}
										}

									}

								}
							}
						}
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
				}
				break;

		

			// Reached from createLeadLost or sendToServer2. The dashboard is loaded only after a
			// Save click, so other status changes leave this screen in place.
			case CHANGE_LEAD_STATUS:
				JSONObject obj;
				try {
					obj = new JSONObject(response.getResponseString());

					String status = obj.optString(
							WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status
									.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {
							Toast.makeText(getActivity(), "Error has occured",
									Toast.LENGTH_SHORT).show();
						} else if (status.equalsIgnoreCase("1")) {
							if (isSaveClicked) {
								HelperFunction.makeToast(getActivity(),
										"Data saved");
								Fragment dashboardFragment = DashBoardFragment
										.newInstance(getActivity());
								((MainActivity) getActivity())
										.loadChildFragment(dashboardFragment,
												null, DashBoardFragment.class
														.getName());
							}

						}
					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			case MODEL:
				try {
					obj = new JSONObject(response.getResponseString());

					String status = obj.optString(
							WebConstant.RES_PARAM_FILTER.status.name(), null);

					if (status != null) {
						if (status.equalsIgnoreCase("error")) {

						} else if (status.equalsIgnoreCase("1")) {
							JSONArray array = obj.getJSONArray("data");
							int i;

							// Both collections are replaced rather than cleared, and the prompt is
							// added first, so spinner position 0 is always the prompt and product
							// i of the data array sits at position i + 1. With three products, the
							// spinner holds four entries.
							modelMap = new LinkedHashMap<String, String>();
							modelArray = new ArrayList<String>();

							modelArray.add(getResources().getString(
									R.string.prompt_model));

							for (i = 0; i < array.length(); i++) {
								obj = array.getJSONObject(i);
								// optString with a null fallback puts null into the map and the
								// list when a product lacks an id or a name.
								String product_id = obj
										.optString(
												WebConstant.RES_PARAM_FILTER.product_id
														.name(), null);
								String product_name = obj
										.optString(
												WebConstant.RES_PARAM_FILTER.product
														.name(), null);

								modelMap.put(product_id, product_name);
								modelArray.add(product_name);

							}

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_spinner_item,
									modelArray);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							modelSpinner.setAdapter(adapter);

							// When repopulatedatamodel is set, this selects the entry whose name
							// equals its model name; if several entries match, the last one wins.
							if (repopulatedatamodel != null) {
								for (i = 0; i < modelArray.size(); i++) {
									if (modelArray
											.get(i)
											.equals(repopulatedatamodel
													.getModel_name())) {
										modelSpinner.setSelection(i);
									}

								}
							}

							adapter.notifyDataSetChanged();

						}
					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			case VARIANT:

				if (getActivity() != null) {
					try {
						obj = new JSONObject(response.getResponseString());

						String status = obj
								.optString(
										WebConstant.RES_PARAM_FILTER.status
												.name(), null);

						if (status != null) {
							if (status.equalsIgnoreCase("error")) {

							} else if (status.equalsIgnoreCase("1")) {
								JSONArray array = obj.getJSONArray("data");
								int i;

								// Rebuilt like the model list, with the variant prompt at position
								// 0 and variant i at position i + 1.
								variantMap = new LinkedHashMap<String, String>();
								variantArray = new ArrayList<String>();

								variantArray.add(getResources().getString(
										R.string.prompt_variant));

								for (i = 0; i < array.length(); i++) {
									obj = array.getJSONObject(i);
									String variant_id = obj
											.optString(
													WebConstant.RES_PARAM_FILTER.variant_id
															.name(), null);
									String variant = obj
											.optString(
													WebConstant.RES_PARAM_FILTER.variant
															.name(), null);

									variantMap.put(variant_id, variant);
									variantArray.add(variant);

								}

								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item,
										variantArray);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								variantSpinner.setAdapter(adapter);

								// Preselects the variant named by the lead's first product when
								// the lead has loaded with at least one product. The product list
								// is re-read on each pass of the loop.
								if (leadMasterModel != null) {
									for (i = 0; i < variantArray.size(); i++) {

										if (leadMasterModel
												.getProductModelArrayList() != null
												&& leadMasterModel
														.getProductModelArrayList()
														.size() > 0) {
											String variant = leadMasterModel
													.getProductModelArrayList()
													.get(0).getVariantName();
											if (variantArray.get(i).equals(
													variant)) {
												variantSpinner.setSelection(i);
											}

										}

									}
								}

								adapter.notifyDataSetChanged();

							}
						}

					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
				}
				break;

			// Second step of the done path. Once the history entry is stored, active goes on to
			// createFollowup and lost to createLeadLost; closed gets no further request in this
			// branch.
			case CREATE_LEAD_HISTORY:
				JSONObject obj2;
				try {
					obj2 = new JSONObject(response.getResponseString());

					String status = obj2.optString(
							WebConstant.RES_LEAD_HISTORY.status.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {
							Toast.makeText(getActivity(), "Error has occured",
									Toast.LENGTH_SHORT).show();
						} else if (status.equalsIgnoreCase("1")) {

							if (lead_status == 1 && activeRadioButton.isChecked()) {
								createFollowup();
							} else if (lead_status == 1
									&& lostRadioButton.isChecked()) {
								createLeadLost();

							} else if (lead_status == 1
									&& closedRadioButton.isChecked()) {
							}

						}
					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			// Last step of the active path; once the follow-up exists, the dashboard replaces this
			// screen.
			case CREATE_FOLLOWUP:
				try {
					obj2 = new JSONObject(response.getResponseString());
					String status = obj2
							.optString(
									WebConstant.RES_PARAM_CREATE_FOLLOWUP.status
											.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {

						} else if (status.equalsIgnoreCase("1")) {
							HelperFunction
									.makeToast(getActivity(), "FollowUp Created");
							Fragment dashboardFragment = DashBoardFragment
									.newInstance(getActivity());
							((MainActivity) getActivity()).loadChildFragment(
									dashboardFragment, null,
									DashBoardFragment.class.getName());
						}
					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			// Last step of the not-done chain. The created follow-up's id is kept as
			// callLaterRadioButton's tag for callLaterFollowup, both visit buttons are disabled so
			// the done path cannot start, and lead_status 2 makes Save reschedule the call.
			case CALL_FOLLOWUP:
				JSONObject dataJsonObject;
				try {
					obj2 = new JSONObject(response.getResponseString());
					String status = obj2
							.optString(
									WebConstant.RES_PARAM_CREATE_FOLLOWUP.status
											.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {

						} else if (status.equalsIgnoreCase("1")) {
							HelperFunction.makeToast(getActivity(),
									"Call Followup Created");

							showroomNotDoneLayout.setVisibility(View.VISIBLE);

							if (obj2 != null
									&& HelperFunction
											.hasJSON(obj2,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
								dataJsonObject = obj2
										.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
												.name());
								if (dataJsonObject != null
										&& HelperFunction
												.hasJSON(
														dataJsonObject,
														WebConstant.RES_LEAD_DETAIL.id
																.name())) {
									// getInt autoboxes to Integer in setTag, which matches the
									// (Integer) cast callLaterFollowup applies when reading the
									// tag.
									callLaterRadioButton
											.setTag(dataJsonObject
													.getInt(WebConstant.RES_LEAD_DETAIL.id
															.name()));
								}

							}
							showroomDoneLayout.setVisibility(View.GONE);
							showroomLeadStatusLayout.setVisibility(View.GONE);
							nextfollowupLayout.setVisibility(View.GONE);
							scheduleLayout.setVisibility(View.GONE);
							lostLayout.setVisibility(View.GONE);
							reasonLayout.setVisibility(View.GONE);
							buttonControlLayout.setVisibility(View.VISIBLE);
							showroomDoneButton.setClickable(false);
							showroomDoneButton.setEnabled(false);
							showroomNotDoneButton.setClickable(false);
							showroomNotDoneButton.setEnabled(false);

							lead_status = 2;

						}
					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			// Reply to createNotSVLeadHistory; a stored not-done entry triggers the immediate call
			// follow-up.
			case SV_NOT_DONE:
				JSONObject obj3;
				try {
					obj3 = new JSONObject(response.getResponseString());

					String status = obj3.optString(
							WebConstant.RES_LEAD_HISTORY.status.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {
							Toast.makeText(getActivity(), "Error has occured",
									Toast.LENGTH_SHORT).show();
						} else if (status.equalsIgnoreCase("1")) {

							createCallFollowup();

						}

					}

				} catch (JSONException e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

				break;

			// Reply to callLaterFollowup's update; success shows a toast and returns to the
			// dashboard.
			case EDIT_CALL_FOLLOWUP:
				try {
					obj2 = new JSONObject(response.getResponseString());
					String status = obj2
							.optString(
									WebConstant.RES_PARAM_CREATE_FOLLOWUP.status
											.name(), null);
					if (status != null) {
						if (status.equalsIgnoreCase("error")) {

						} else if (status.equalsIgnoreCase("1")) {
							HelperFunction.makeToast(getActivity(),
									"Followup updated");
							Fragment dashboardFragment = DashBoardFragment
									.newInstance(getActivity());
							((MainActivity) getActivity()).loadChildFragment(
									dashboardFragment, null,
									DashBoardFragment.class.getName());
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
	 * Forwards a URI to the host listener when one is set; onDetach clears the listener.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Shows the shared date/time dialog in date-only mode, preselects the date currently in
	 * slotDateEditText, and writes the choice back in the same dd-MMM-yyyy pattern.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void selectDateDialog() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_date));
		final TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog
				.findViewById(R.id.datePicker);
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		final DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		String dateSet = slotDateEditText.getText().toString();
		try {
			Date date = dateFormat.parse(dateSet);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			datePicker.updateDate(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// Both range limits are set after the parse inside the same try, so text that does not
			// parse skips the preselection and leaves the picker without the 15-day range.
			c = Calendar.getInstance();
			datePicker.setMinDate(c.getTimeInMillis());
			c.add(Calendar.DATE, 15);
			datePicker.setMaxDate(c.getTimeInMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Handles touches the same way as the visit date dialog: the parent stops intercepting
		// until the finger lifts.
		datePicker.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (v.getId() == R.id.datePicker) {
					v.getParent().requestDisallowInterceptTouchEvent(
							true);
					switch (action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent()
								.requestDisallowInterceptTouchEvent(
										false);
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
				calendar.set(datePicker.getYear(),
						datePicker.getMonth(),
						datePicker.getDayOfMonth());
				SimpleDateFormat formatDate = new SimpleDateFormat(
						"dd-MMM-yyyy", Locale.ENGLISH);
				String formattedDate = formatDate.format(calendar
						.getTime());
				slotDateEditText.setText(formattedDate);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the dialog in time-only, 24-hour mode, seeded from slotTimeEditText. mCalendar tracks
	 * every change, and Done writes it back as hh:mm a.
	 */
	private void selectTimeDialog() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.date_time_picker_dialog);
		dialog.setTitle(getString(R.string.select_time));
		final TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.timePicker);
		final DatePicker datePicker = (DatePicker) dialog
				.findViewById(R.id.datePicker);
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		datePicker.setVisibility(View.GONE);
		timePicker.setVisibility(View.VISIBLE);
		timePicker.setIs24HourView(true);

		final DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
		String timeSet = slotTimeEditText.getText().toString();
		try {
			Date date = dateFormat.parse(timeSet);
			c = Calendar.getInstance();
			c.setTime(date);
			timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Seeding mCalendar here means that pressing Done without touching the picker keeps the
		// parsed time. For example, "02:30 PM" parses to hour 14 and minute 30.
		updateDisplay(c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE));
		timePicker
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {

						updateDisplay(hourOfDay, minute);

					}
				});

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only mCalendar's hour and minute reach the field; its date part is whatever it
				// held before.
				long time = mCalendar.getTimeInMillis();
				SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
				String formattedTime = format.format(time);
				slotTimeEditText.setText(formattedTime);

				dialog.dismiss();
			}
		});

		// Toggle hour by 12 when the picker's AM/PM button is pressed
		View amPmView = ((ViewGroup) timePicker.getChildAt(0))
				.getChildAt(2);
		// The AM/PM view is found by position, the third child of the picker's first child. When
		// that view is not a Button, no listener is attached.
		if (amPmView instanceof Button) {
			amPmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("OnClickListener", "OnClickListener called");
					if (v instanceof Button) {
						if (((Button) v).getText().equals("AM")) {
							((Button) v).setText("PM");

							// The checks keep the hour within 0 to 23. Switching to PM adds 12
							// only below 12, so 9 becomes 21; switching to AM subtracts 12 only
							// from 12 and above, so 21 becomes 9.
							if (timePicker.getCurrentHour() < 12) {
								timePicker.setCurrentHour((timePicker
										.getCurrentHour() + 12));
							}
						} else {
							((Button) v).setText("AM");
							if (timePicker.getCurrentHour() >= 12) {
								timePicker.setCurrentHour((timePicker
										.getCurrentHour() - 12));
							}
						}
					}
				}
			});
		}

		dialog.show();

	}

	/**
	 * Keeps mCalendar's year, month and day and replaces only hour and minute; seconds are left as
	 * they were but are never formatted.
	 */
	private void updateDisplay(int hourOfDay, int minute) {
		mCalendar.set(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
	}

	/**
	 * Third step of the active path: posts a new follow-up for leadID, due at the slot date and
	 * time, with the checked next follow-up type as its action. The reply goes to CREATE_FOLLOWUP.
	 */
	private void createFollowup() {

		// A user id of "-1" falls back to the fixed actor "30"; any other id is sent as-is.
		actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId()
				.toString();
		if (actorID != null && !actorID.equalsIgnoreCase("-1")) {

		} else {
			actorID = "30";
		}

		try {

			String followupdateconversion = slotDateEditText.getText()
					.toString();
			String followuptimeconversion = slotTimeEditText.getText()
					.toString();

			SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			// Both slot fields are parsed back with the patterns onCreateView and the dialogs
			// write, then joined as yyyy-MM-dd HH:mm:ss, so a time of "02:30 PM" becomes
			// "14:30:00". A parse failure is only logged, and no request is sent.
			Date date = formatdate.parse(followupdateconversion);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
			Date time = formattime.parse(followuptimeconversion);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

			String formatteddate = dateFormat.format(date);
			String formattetime = timeFormat.format(time);
			Log.d("Followup Date", formatteddate + " "
					+ formattetime);
			String followupdate = formatteddate + " "
					+ formattetime;

			WebHandler handler = new WebHandler(getActivity(), true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String URL = "http://api.leadtracker.example/followup/" + leadID
					+ "/create";
			request.setUrl(URL);

			// getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById(-1)
			// returns null, so an unchosen type shows a toast and sends nothing.
			int selectedFollowupId = nextfollowupTypeRadioGroup
					.getCheckedRadioButtonId();
			RadioButton radioleadsource = (RadioButton) rootView
					.findViewById(selectedFollowupId);
			if (radioleadsource == null) {
				HelperFunction.makeToast(getActivity(), "Choose next followup type");
				return;
			}
			String radiofollowupType = radioleadsource.getText().toString();

			String action;
			// The "Showroom visit" label is sent as the action "Dealer Visit". Any other label is
			// sent as its displayed text, so changing a radio's text changes the action sent.
			if (radiofollowupType.equalsIgnoreCase("Showroom visit")) {
				action = "Dealer Visit";
			} else {
				action = radiofollowupType;
			}

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.action.name(),
							action));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String
							.valueOf(actorID)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),
							followupdate));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
			handler.execute(request);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

	}

	/**
	 * Third step of the lost path: posts the lost-to choice, chosen variant key and co-dealer name
	 * as form pairs to the lead's changestatus endpoint. The reply goes to CHANGE_LEAD_STATUS,
	 * which returns to the dashboard after Save.
	 */
	private void createLeadLost() {

		String codealer_name = codealernameEditText.getText().toString().trim();
		int radioid = leadlostTypeRadioGroup.getCheckedRadioButtonId();
		RadioButton selected = (RadioButton) rootView.findViewById(radioid);

		// If no lost-to radio is checked, the id is -1, the lookup gives null, and lost_to is sent
		// empty.
		String lost_to_whom = selected != null ? selected.getText().toString().trim() : "";

		try {

			WebHandler handler = new WebHandler(getActivity(), true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String URL = "http://api.leadtracker.example/lead/" + leadID
					+ "/changestatus";
			request.setUrl(URL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(),
							lost_to_whom));
			// variantkey stays null until the user picks a variant from the list the VARIANT reply
			// built.
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_variant_id
									.name(), variantkey));

			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name
									.name(), codealer_name));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), ""));

			// Both branches send the reason spinner's selection as closed_reason; lead_status is
			// sent as "CLOSED" or "LOST" according to the checked status radio.
			if (lead_status == 1 && closedRadioButton.isChecked()) {

				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason
										.name(), reasonSpinner
										.getSelectedItem().toString().trim()));
				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status
										.name(), "CLOSED"));
			} else if (lead_status == 1 && lostRadioButton.isChecked()) {

				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason
										.name(), reasonSpinner
										.getSelectedItem().toString().trim()));
				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status
										.name(), "LOST"));
			}

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
			handler.execute(request);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Asks before starting the not-done chain: YES calls createNotSVLeadHistory, and NO cancels
	 * the dialog without sending a request.
	 */
	private void confirmCallFollowupDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				getActivity());
		alertDialog.setTitle("Confirm Action");
		alertDialog
				.setMessage("Current followup will be closed and Call followup wil be started. Are you sure want to do this?");
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						createNotSVLeadHistory();

					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/**
	 * Second step of the not-done chain: creates a call follow-up for leadID, due now by the
	 * device clock and formatted as yyyy-MM-dd HH:mm:ss. The CALL_FOLLOWUP reply stores its id for
	 * a later reschedule.
	 */
	private void createCallFollowup() {
		actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId()
				.toString();
		if (actorID != null && !actorID.equalsIgnoreCase("-1")) {
		} else {
			actorID = "30";
		}

		try {
			Calendar callFollowupTime = Calendar.getInstance();

			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String followupDate = dateFormat.format(callFollowupTime
					.getTime());

			WebHandler handler = new WebHandler(getActivity(), true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String URL = "http://api.leadtracker.example/followup/" + leadID
					+ "/create";
			request.setUrl(URL);

			String action = getString(R.string.call);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.action.name(),
							action));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String
							.valueOf(actorID)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),
							followupDate));
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
			handler.execute(request);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}

	}

	/**
	 * First step of the not-done chain: posts a history entry with status "2" and empty response,
	 * when, whom and reason fields. It is tied to the last workflow id, found the same way as in
	 * createLeadHistory, and the SV_NOT_DONE reply then calls createCallFollowup.
	 */
	public void createNotSVLeadHistory() {
		int followUpId = 0;
		if (leadMasterModel != null) {
			ArrayList<FollowupModel> followupModelArrayList = leadMasterModel
					.getFollowupModels();
			if (followupModelArrayList != null
					&& followupModelArrayList.size() > 0) {
				for (FollowupModel followupModel : followupModelArrayList) {
					ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel
							.getWorkflow();
					if (followupWorkflowModels != null
							&& followupWorkflowModels.size() > 0) {
						for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
							followUpId = followupWorkflowModel.getId();
						}
					}
				}
			}
		}
		try {

			WebHandler handler = new WebHandler(getActivity(), true);

			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			String URL = "http://api.leadtracker.example/lead/" + leadID
					+ "/createleadhistory";
			request.setUrl(URL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response
									.name(), ""));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(),
							String.valueOf(followUpId)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status
									.name(), "2"));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id
									.name(), String.valueOf(leadID)));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when
									.name(), ""));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom
									.name(), ""));
			nameValuePairs
					.add(new BasicNameValuePair(
							WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason
									.name(), ""));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
	
	/**
	 * Reschedules the call follow-up created by the not-done chain to the slot date and time. It
	 * sends a form POST carrying a PATCH method override to that follow-up's update endpoint, and
	 * the reply goes to EDIT_CALL_FOLLOWUP.
	 */
	private void callLaterFollowup() {
		String editReason = "Showroom visit- call later";
		String followupType, formatteddateandtime="";
		followupType = getString(R.string.call);

		try {
			String followupdateconversion = slotDateEditText.getText().toString();
			String followuptimeconversion = slotTimeEditText.getText().toString();
			SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			Date date = formatdate.parse(followupdateconversion);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// hh:mm aa parses the same text as hh:mm a. If either slot field fails to parse,
			// formatteddateandtime stays empty.
			SimpleDateFormat formattime = new SimpleDateFormat("hh:mm aa");
			Date time = formattime.parse(followuptimeconversion);
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

			String formatteddate = dateFormat.format(date);
			String formattetime = timeFormat.format(time);

			Log.d("Followup Date", formatteddate + " " + formattetime);
			formatteddateandtime = formatteddate + " " + formattetime;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Id of the call followup created after "not done", stored as the button's tag
		int workflowid = 0;
		if (callLaterRadioButton.getTag() != null) {
			// The tag is the Integer stored by the CALL_FOLLOWUP reply; without it, the URL
			// targets follow-up 0.
			workflowid = (Integer) callLaterRadioButton.getTag();
		}
		String followupDateTime = formatteddateandtime;
		actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId()
				.toString();
		if (actorID != null && !actorID.equalsIgnoreCase("-1")) {
		} else {
			actorID = "30";
		}

		// The request is sent only when the call label is non-empty and checkEditTextField accepts
		// the date-time string; it is passed the slot date field and the message for the failing
		// case.
		if (followupType != null
				&& !TextUtils.isEmpty(followupType)
				&& HelperFunction.checkEditTextField(followupDateTime,
						slotDateEditText, "Choose followup date")) {

			try {
				WebHandler handler = new WebHandler(getActivity(), true);

				YCRequest request = new YCRequest();
				request.setListener(this);
				request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
				String URL = "http://api.leadtracker.example/followup/" + String.valueOf(workflowid)
						+ "/update";
				request.setUrl(URL);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followupType));
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),
						followupDateTime));
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

				nameValuePairs
						.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(),
								editReason));

				// _method=PATCH travels in the form body of the POST, the common form-field
				// convention for asking a server to treat the request as a PATCH.
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));

				request.setParamscheck(nameValuePairs);
				request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
				handler.execute(request);
			} catch (Exception e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}

	}
	

	/**
	 * Callback a host can implement to receive the URIs passed to onButtonPressed.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

}
