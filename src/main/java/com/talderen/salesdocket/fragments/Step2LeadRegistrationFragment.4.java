package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Step2LeadRegistrationFragment extends Fragment implements
		WebHandlerListener {

	LeadModel leadModel = new LeadModel();
	/**
	 * Because this field is static and public, every instance of this fragment and any other class
	 * share one value.
	 */
	public static String brand = "1";
	private TextView leadVechileNameValueTextView, dmsIdValueTextView,
			scNameTextView, leadmobileValueTextView;
	private LinearLayout step2RegistrationParentLayout,
			interestedInTextViewLayout, leadmobileTextViewLayout, dmsIdLayout,
			scNameLayout, interestSpinnerLinearLayout;
	private RadioButton yesInCompetitionRadioButton,
			noInCompetitionRadioButton, didnotAskRadioButton;
	private RadioGroup InterestedInCompetitionRadioGroup;
	private EditText whenTestDriveEditText, nameEditText, otherReasonEditText,
			otherWalkInEditText, otherTeleInEditText, otherActivityEditText;

	private LinearLayout existingVehicleLinearLayout;
	private LinearLayout walkInReasonLinearLayout, teleInReasonLinearLayout,
			activityReasonLinearLayout;

	private ChipView mTextChipLayout;

	private ImageButton calendarWhenButton;
	private Spinner segmentSpinner;
	private Spinner variantSpinner, variantColorSpinner, engineSpinner, modelSpinner;
	private Spinner modelIdSpinner;
	private Spinner brandIdSpinner;
	private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
	private TextView customerNameValueTextView, scNameValueTextView;
	private TextView carNameOldTextView;
	private ChipView carNameTextView;
	private Spinner carUsedTestDriveSpinner;

	private Spinner testDriveNoReasonSpinner;
	private Spinner makeYearSpinner;
	private Spinner activityReasonSpinner, walkInReasonSpinner,
			teleInReasonSpinner;
	private RadioButton otherradioButton, activityradioButton,
			referralradioButton;

	private RadioButton walkInradioButton, teleInradioButton;
	private Button cancelButton;
	private Button nextButton;
	private int leadID ;
	private RadioButton yesTestDriveRadioButton, yesFirstTimeBuyerRadioButton;
	private RadioButton noTestDriveRadioButton, noFirstTimeBuyerRadioButton;
	private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout,
			selectExistingVehicleLayout, productDetailsLinearLayout,
			CustomerNameLayout;
	public Spinner brandSpinner;
	private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup,
			paymentModeRadioGroup, leadSourceRadioGroup;
	private String testdrivestatus = "";
	private String makeYear;

	Button eprButton;
	private TextView existingVehicleNameTextView;

	private Spinner modelExistingSpinner;
	public Spinner variantExistingSpinner;
	private int currentMandatoryFields = 0;
	private Button step1Button, step2Button, step3Button, step4Button,
			step5Button;

	/**
	 * Binds every widget from the inflated layout. It must run before any method here that touches
	 * these fields, or they are still null.
	 */
	private void initView(View view) {
		makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
		segmentSpinner = (Spinner) view.findViewById(R.id.segmentSpinner);
		modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
		variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);
		modelExistingSpinner = (Spinner) view
				.findViewById(R.id.modelExistingSpinner);
		testDriveNoReasonSpinner = (Spinner) view
				.findViewById(R.id.testDriveNoReasonSpinner);

		testDriveGivenRadioGroup = (RadioGroup) view
				.findViewById(R.id.testDriveGivenRadioGroup);
		firstTimeBuyerRadioGroup = (RadioGroup) view
				.findViewById(R.id.firstTimeBuyerRadioGroup);

		yesTestDriveRadioButton = (RadioButton) view
				.findViewById(R.id.yesTestDriveRadioButton);
		noTestDriveRadioButton = (RadioButton) view
				.findViewById(R.id.noTestDriveRadioButton);

		yesFirstTimeBuyerRadioButton = (RadioButton) view
				.findViewById(R.id.yesFirstTimeBuyerRadioButton);
		noFirstTimeBuyerRadioButton = (RadioButton) view
				.findViewById(R.id.noFirstTimeBuyerRadioButton);

		testDriveLinerLayout = (LinearLayout) view
				.findViewById(R.id.testDriveLinerLayout);
		existingVehicleLinearLayout = (LinearLayout) view
				.findViewById(R.id.existingVehicleLinearLayout);
		existingVehicleLinearLayout = (LinearLayout) view
				.findViewById(R.id.existingVehicleLinearLayout);
		testDriveNoLinearLayout = (LinearLayout) view
				.findViewById(R.id.testDriveNoLinearLayout);

		calendarWhenButton = (ImageButton) view
				.findViewById(R.id.calendarWhenButton);
		whenTestDriveEditText = (EditText) view
				.findViewById(R.id.whenTestDriveEditText);
		carUsedTestDriveSpinner = (Spinner) view
				.findViewById(R.id.carUsedTestDriveSpinner);
		nextButton = (Button) view.findViewById(R.id.nextButton);
		cancelButton = (Button) view.findViewById(R.id.cancelButton);

		nameEditText = (EditText) view.findViewById(R.id.nameEditText);

		paymentModeRadioGroup = (RadioGroup) view
				.findViewById(R.id.paymentModeRadioGroup);
		leadSourceRadioGroup = (RadioGroup) view
				.findViewById(R.id.leadSourceRadioGroup);
		brandSpinner = (Spinner) view.findViewById(R.id.brandSpinner);
		variantExistingSpinner = (Spinner) view
				.findViewById(R.id.variantExistingSpinner);

		carNameTextView = (ChipView) view.findViewById(R.id.carNameTextView);
		eprButton = (Button) view.findViewById(R.id.eprButton);

		walkInradioButton = (RadioButton) view
				.findViewById(R.id.walkInRadioButton);
		teleInradioButton = (RadioButton) view
				.findViewById(R.id.teleInRadioButton);
		activityradioButton = (RadioButton) view
				.findViewById(R.id.activityRadioButton);
		referralradioButton = (RadioButton) view
				.findViewById(R.id.referralRadioButton);
		otherradioButton = (RadioButton) view
				.findViewById(R.id.otherRadioButton);
		otherReasonEditText = (EditText) view
				.findViewById(R.id.otherReasonEditText);
		step1Button = (Button) view.findViewById(R.id.step1Button);
		step2Button = (Button) view.findViewById(R.id.step2Button);
		step3Button = (Button) view.findViewById(R.id.step3Button);
		step4Button = (Button) view.findViewById(R.id.step4Button);
		step5Button = (Button) view.findViewById(R.id.step5Button);

		// This is the same view as carNameTextView, found by the same id, so changes through
		// either field affect one ChipView.
		mTextChipLayout = (ChipView) view.findViewById(R.id.carNameTextView);

		editProductSwitchCompat = (SwitchCompat) view
				.findViewById(R.id.editProductSwitchCompat);
		carNameOldTextView = (TextView) view
				.findViewById(R.id.carNameOldTextView);

		productDetailsLinearLayout = (LinearLayout) view
				.findViewById(R.id.productDetailsLinearLayout);
		editExistingVehicleSwitchCompat = (SwitchCompat) view
				.findViewById(R.id.editExistingVehicleSwitchCompat);
		selectExistingVehicleLayout = (LinearLayout) view
				.findViewById(R.id.selectExistingVehicleLayout);
		existingVehicleNameTextView = (TextView) view
				.findViewById(R.id.existingVehicleNameTextView);

		variantColorSpinner = (Spinner) view
				.findViewById(R.id.variantColorSpinner);
		engineSpinner = (Spinner) view.findViewById(R.id.engineSpinner);
		step2RegistrationParentLayout = (LinearLayout) view
				.findViewById(R.id.step2RegistrationParentLayout);

		CustomerNameLayout = (LinearLayout) view
				.findViewById(R.id.CustomerNameLayout);
		customerNameValueTextView = (TextView) view
				.findViewById(R.id.customerNameValueTextView);

		interestedInTextViewLayout = (LinearLayout) view
				.findViewById(R.id.interestedInTextViewLayout);
		leadVechileNameValueTextView = (TextView) view
				.findViewById(R.id.leadVechileNameValueTextView);

		leadmobileTextViewLayout = (LinearLayout) view
				.findViewById(R.id.leadmobileTextViewLayout);
		leadmobileValueTextView = (TextView) view
				.findViewById(R.id.leadmobileValueTextView);

		dmsIdLayout = (LinearLayout) view
				.findViewById(R.id.dmsIdLayout);
		dmsIdValueTextView = (TextView) view
				.findViewById(R.id.dmsIdValueTextView);

		scNameLayout = (LinearLayout) view
				.findViewById(R.id.scNameLayout);
		scNameValueTextView = (TextView) view
				.findViewById(R.id.scNameValueTextView);
		scNameTextView = (TextView) view.findViewById(R.id.scNameTextView);

		yesInCompetitionRadioButton = (RadioButton) view
				.findViewById(R.id.yesInCompetitionRadioButton);
		noInCompetitionRadioButton = (RadioButton) view
				.findViewById(R.id.noInCompetitionRadioButton);
		didnotAskRadioButton = (RadioButton) view
				.findViewById(R.id.didnotAskRadioButton);
		interestSpinnerLinearLayout = (LinearLayout) view
				.findViewById(R.id.interestSpinnerLinearLayout);
		InterestedInCompetitionRadioGroup = (RadioGroup) view
				.findViewById(R.id.InterestedInCompetitionRadioGroup);

		modelIdSpinner = (Spinner) view.findViewById(R.id.modelIdSpinner);
		brandIdSpinner = (Spinner) view.findViewById(R.id.brandIdSpinner);

		activityReasonSpinner = (Spinner) view
				.findViewById(R.id.activityReasonSpinner);
		walkInReasonSpinner = (Spinner) view
				.findViewById(R.id.walkInReasonSpinner);
		teleInReasonSpinner = (Spinner) view
				.findViewById(R.id.teleInReasonSpinner);

		activityReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.activityReasonLinearLayout);
		walkInReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.walkInReasonLinearLayout);
		teleInReasonLinearLayout = (LinearLayout) view
				.findViewById(R.id.teleInReasonLinearLayout);

		otherWalkInEditText = (EditText) view
				.findViewById(R.id.otherWalkInEditText);
		otherTeleInEditText = (EditText) view
				.findViewById(R.id.otherTeleInEditText);
		otherActivityEditText = (EditText) view
				.findViewById(R.id.otherActivityEditText);

	}

	/**
	 * Fills the make-year spinner. The model_year prompt string sits at index 0, so real years
	 * start at index 1, listed from the current year down to 1900. For example, in 2024 there are
	 * 125 years plus the prompt.
	 */
	private void populateYearSpinner() {
		List<String> listYears = new ArrayList<String>();
		int baseInt = Calendar.getInstance().get(Calendar.YEAR);
		listYears.add(getString(R.string.model_year));

		// Years from the current one down to 1900
		for (int i = baseInt; i >= 1900; i--) {
			listYears.add(Integer.toString(i));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, listYears);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		makeYearSpinner.setAdapter(dataAdapter);
		// A previous makeYear is preselected only when HelperFunction.checkStringEmpty accepts it.
		// The position is looked up by its exact string in the list.
		if (HelperFunction.checkStringEmpty(makeYear)) {
			int spinnerPosition = dataAdapter.getPosition(makeYear);
			makeYearSpinner.setSelection(spinnerPosition);
		}
	}

	/**
	 * Loads a string-array resource into the spinner with the platform's standard item and
	 * dropdown layouts. The first array entry becomes the initial selection.
	 */
	private void populateSpinner(Spinner spinner, int spinnerValueId) {
		Resources res = getResources();
		String[] spinnerValues = res.getStringArray(spinnerValueId);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				spinnerValues);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Copies the stored lead into the form. The null check on the lead source is needed because a
	 * switch on a null String throws NullPointerException.
	 */
	private void getLeadModel() {
		if (leadModel != null) {

			if (leadModel.getLead_source() != null) {
				switch (leadModel.getLead_source()) {
				case "Walk-In":
					walkInradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Tele-In":
					teleInradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Activity":
					activityradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Referral":
					referralradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				case "Other":
					otherradioButton.setChecked(true);
					HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
					break;
				// An unknown lead source leaves every radio button unchecked, and the group's
				// selection state is not updated.
				default:
					break;
				}
			}


			// The name is shown trimmed, but the model's own value is left unchanged.
			if (leadModel.getName() != null
					&& HelperFunction.checkStringEmpty(leadModel.getName())) {
				nameEditText.setText(leadModel.getName().trim());
			}

		}
	}


	/**
	 * Asks the product search endpoint for segments, limited to the current organization. The
	 * result comes back to this fragment as a WebHandlerListener callback tagged SEGMENT.
	 */
	public void getSegment() {


		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");

			request.setParams(params);
			// All three search requests use the same URL and the same listener. The response type
			// tag is what lets the callback tell them apart.
			request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * This uses the same endpoint with returntype "product". The response is tagged MODEL2, and
	 * the method name suggests it fills the car-used spinner.
	 */
	public void carUsedSpinner() {

		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Unlike the segment and product searches, this one passes "no" for current_organization_only.
	 * Brands are therefore not limited to the current organization.
	 */
	public void brand() {

		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.crmapp.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
			params.put(
					WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Sends the test-drive outcome as a lead history entry for leadID. Any testdrivestatus other
	 * than "Yes" (case-insensitive), including the initial empty string, takes the not-done
	 * branch.
	 */
	public void finalservice() {
		try {
			if (testdrivestatus.equalsIgnoreCase("Yes")) {
				String testdrivedate = whenTestDriveEditText.getText()
						.toString();
				String Whom = nameEditText.getText().toString();

				String carused = carUsedTestDriveSpinner.getSelectedItem()
						.toString();

				String TESTDATE = "when";
				String CARUSEDTEST = "response[car_used]";
				String TOWHOM = "whom";

				// The date field is expected in a form like "05-Mar-2024", which is sent as
				// "2024-03-05 00:00:00". The month name is parsed with the device's default
				// locale. If the text does not parse, the outer catch only logs it, and no request
				// is sent.
				SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
				Date dobDate = formatdate.parse(testdrivedate);
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				testdrivedate = dateFormat.format(dobDate);
				try {
					WebHandler handler = new WebHandler(getActivity(), true);
					YCRequest request = new YCRequest();
					request.setListener(this);
					// Unlike the search requests, these posts send form name-value pairs through
					// setParamscheck instead of a JSON params object.
					request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
					String URL = "https://www.crmapp.example/lead/"
							+ leadID + "/createleadhistory";
					request.setUrl(URL);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair(TESTDATE,
							testdrivedate.toString()));
					nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST,
							carused.toString()));
					nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom
							.toString()));
					nameValuePairs.add(new BasicNameValuePair("response_type",
							"test_drive"));
					// Status "1" marks a test drive as done. The else branch sends "2" for not
					// done, with a reason.
					nameValuePairs.add(new BasicNameValuePair("status", "1"));
					request.setParamscheck(nameValuePairs);
					request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
					handler.execute(request);
				} catch (Exception e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}

			} else {

				try {
					WebHandler handler = new WebHandler(getActivity(), true);
					YCRequest request = new YCRequest();
					request.setListener(this);
					request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

					String URL = "https://www.crmapp.example/lead/"
							+ leadID + "/createleadhistory";
					request.setUrl(URL);

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					// The reason comes from the spinner's selected label. "Others" is replaced by
					// the typed text, or by the literal "other" when nothing usable was typed.
					if (testDriveNoReasonSpinner.getSelectedItem().toString()
							.equalsIgnoreCase("Others")) {
						String otherReasons = otherReasonEditText.getText()
								.toString();
						if (HelperFunction.checkStringEmpty(otherReasons)) {
							nameValuePairs.add(new BasicNameValuePair(
									"not_done_reason", otherReasons));
						} else {
							nameValuePairs.add(new BasicNameValuePair(
									"not_done_reason", "other"));
						}
						// This counter goes up on every call that takes the "Others" path, so
						// repeated submissions keep adding to it.
						currentMandatoryFields++;
					} else {
						nameValuePairs.add(new BasicNameValuePair(
								"not_done_reason", testDriveNoReasonSpinner
										.getSelectedItem().toString()));
					}
					nameValuePairs.add(new BasicNameValuePair("response_type",
							"test_drive"));
					nameValuePairs.add(new BasicNameValuePair("status", "2"));
					request.setParamscheck(nameValuePairs);
					request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
					handler.execute(request);
				} catch (Exception e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
}
