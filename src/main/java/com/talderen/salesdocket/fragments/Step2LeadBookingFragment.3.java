package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * One step of lead booking. Each populate method sends an async request with this fragment as
 * listener, and the response type tag tells which spinner the result is for.
 */
public class Step2LeadBookingFragment extends Fragment implements
		WebHandlerListener, NumberPicker.OnValueChangeListener {

	private int currentMandatoryFields = 0;
	private String payment = "";
	private LinearLayout reasonLayout;
	private String financeFromTypeValue;
	private View rootView;
	private RadioGroup InterestedInCompetitionRadioGroup, firstTimeBuyerRadioGroup, purchaseModeRadioGroup,
			testDriveGivenRadioGroup, financeFromRadioGroup;
	private CheckBox dsaBetterRateOutsideCheckBox, ownBankerCheckBox,
			lessPaperCheckBox, betterTermsCheckBox, directDSACaseCheckBox;
	private Spinner brandIdSpinner, modelIdSpinner, modelExistingSpinner, makeYearSpinner,
			testDriveNoReasonSpinner, carUsedTestDriveSpinner, bankNameSpinner;
	private EditText otherReasonEditText,otherBankEditText, disbursalAmountEditText;
	private String firsttimevalue;
	private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
	String brandkey;
	private String existingModelKey;
	private LinearLayout selectExistingVehicleLayout;
	private Spinner modelSpinner, engineSpinner, variantColorSpinner, variantSpinner;

	public Spinner variantExistingSpinner, brandSpinner;
	private ArrayList<String> variantIDArrayList = new ArrayList<String>();
	private String modelkey;
	private String testdrivestatus = "";
	private String enginekey;
	private EditText whenTestDriveEditText, nameEditText;

	/**
	 * Populate competition brand spinner with all competition products.
	 */
	private void populateCompetitionBrandSpinner() {
		try {
			// The false passed here is the same for every request in this class.
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/competitionproduct/allproducts");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 *
	 * @param brandIDkey
	 *            Model spinner list according to brand
	 */
	private void competitionModelSpinner(String brandIDkey) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// The brand key is placed straight into the URL path, so it must be path-safe.
			request.setUrl("https://www.appserver.example/competitionproduct/" + brandIDkey
					+"/products");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate variant list of the existing model from all organisations.
	 */
	private void variantFirstTimeSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(),
					existingModelKey.toString());
			// "no" widens the search beyond the user's own organisation. That suits an existing
			// vehicle, which may be any make.
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate model spinner list for the selected brand from all organisations.
	 */
	private void getModelsByBrand() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"no");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Model SPinner list
	 */
	private void modelSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Engine Spinner list.
	 */
	private void populateEngineSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(),
					WebConstant.REQ_PARAM_FILTER.engine_type.name());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate color spinner Based on VariantModel(VariantSpinner)
	 */
	private void getColor() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// The color lookup uses only the first stored variant ID, so the list must be filled
			// before this is called, or get(0) throws and the catch below only logs it.
			request.setUrl("https://www.appserver.example/product/" + variantIDArrayList.get(0));
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Populate Bank SPinner List
	 */
	public void getBanksList() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/bank/listall");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Validates the edit text fields, spinners and radio groups of the form.
	 */
	private boolean localValidation() {
		// Every failure returns this false value, and only a full pass reaches the final return
		// true. The first failing field shows its message and stops the check.
		boolean isValidated = false;
		final String when = whenTestDriveEditText.getText().toString();
		final String towhom = nameEditText.getText().toString();

		final String otherReasons = otherReasonEditText.getText().toString();

		// Model, engine and variant are checked only while the product switch is on. The color
		// check after this block runs either way.
		if (editProductSwitchCompat.isChecked()) {
			// Position 0 counts as nothing chosen, so each spinner is taken to hold a prompt entry
			// first. The same rule applies to every position check below.
			if (modelSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
				modelSpinner.requestFocus();
				return isValidated;
			} else if (engineSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
				engineSpinner.setFocusableInTouchMode(true);
				engineSpinner.requestFocus();
				return isValidated;
			} else if (variantSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.requestFocus();
				return isValidated;
			} else if (variantIDArrayList == null) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.setFocusableInTouchMode(true);
				variantSpinner.requestFocus();
				return isValidated;
			} else if (variantIDArrayList.size() <= 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
				variantSpinner.setFocusableInTouchMode(true);
				variantSpinner.requestFocus();
				return isValidated;
			}
		}
		if (variantColorSpinner.getSelectedItemPosition() == 0) {
			HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
			variantColorSpinner.requestFocus();
			return isValidated;
		}

		// This match is case-sensitive and the "No" branch below is not. A status of neither value
		// skips both branches.
		if (testdrivestatus.equals("Yes")) {

			// Test drive given: the date, the car used and the person's name are all required
			// before moving on.
			if (null == when || TextUtils.isEmpty(when)) {
				HelperFunction.makeToast(getActivity(), "Select When Date");
				return isValidated;
			}
			if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), "Select car used");
				return isValidated;
			}
			if (!HelperFunction.checkEditTextField(towhom, nameEditText,
					"To whom should be filled")) {
				return false;
			}
			currentMandatoryFields = currentMandatoryFields
					+ currentMandatoryFields + 3;
		} else if (testdrivestatus.equalsIgnoreCase("No")) {
			// Test drive not given: a reason is required, and free text is also required when the
			// reason chosen is "others", in any case.
			if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
				testDriveNoReasonSpinner.requestFocus();
				return isValidated;
			} else {
				if (testDriveNoReasonSpinner.getSelectedItem().toString()
						.equalsIgnoreCase("others")) {
					if (!HelperFunction.checkEditTextField(otherReasons,
							otherReasonEditText, "Enter reason")) {
						return false;
					}
				}
			}
		}

		// The radio groups are checked in screen order, and only the first one left unanswered is
		// reported. The finance source group is required only when the payment mode is Finance.
		if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup,
				getActivity(), "Selected", R.string.test_drive_given_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(
				InterestedInCompetitionRadioGroup, getActivity(), "Selected",
				R.string.interested_competition_option_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(
				firstTimeBuyerRadioGroup, getActivity(), "Selected",
				R.string.first_time_buyer_message)) {
			return isValidated;
		} else if (!HelperFunction.checkRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected", R.string.from_purchase_message)) {
			return isValidated;
		} else if (payment.equalsIgnoreCase("Finance") && !HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
			return isValidated;
		}

		// Bank checks run only when Finance is chosen and a finance source is checked. A bank must
		// then be picked, and the "other" text is required when the bank chosen is the others
		// entry.
		if (HelperFunction.checkStringEmpty(payment)) {
			if (payment.equalsIgnoreCase("Finance")) {
				int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
				if (financeFromTypeID != -1) {
					// The checked button is looked up under the root view, so the radio buttons
					// must belong to that layout.
					RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
					String financeFromTypeValue = financeFromType.getText().toString();
					if (HelperFunction.checkStringEmpty(financeFromTypeValue) && financeFromTypeValue.equalsIgnoreCase("In-House") || financeFromTypeValue.equalsIgnoreCase("Self") || financeFromTypeValue.equalsIgnoreCase("DSA")) {
						if (bankNameSpinner.getSelectedItemPosition() == 0) {
							HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
							bankNameSpinner.requestFocus();
							return isValidated;
						} else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
							String otherBankValue = otherBankEditText.getText().toString();
							if (!HelperFunction.checkEditTextField(otherBankValue, otherBankEditText, "Enter Other")) {
								return isValidated;
							}
						}
					}
				}
			}
		}
		// This compares against the string resource, while the checks above compare against the
		// literal "Finance". Both must keep the same text for the disbursal amount to be required
		// in step with them.
		if (payment.equalsIgnoreCase(getString(R.string.finance))) {
			if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
				return isValidated;
			}
		}


		// Reason checkboxes matter only while their layout is shown. This reads the field
		// financeFromTypeValue, not the local of the same name set above, so the field must hold
		// the finance source whenever the layout is visible.
		if (reasonLayout.getVisibility() == View.VISIBLE) {
			if (!this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.inhouse))) {
				// Self finance needs at least one of four reasons. The direct DSA case box does
				// not count here.
				if (this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.self))) {
					int selectedcount = 0;
					if (dsaBetterRateOutsideCheckBox.isChecked()) {
						selectedcount++;
					}
					if (ownBankerCheckBox.isChecked()) {
						selectedcount++;
					}
					if (lessPaperCheckBox.isChecked()) {
						selectedcount++;
					}
					if (betterTermsCheckBox.isChecked()) {
						selectedcount++;
					}

					if (selectedcount == 0) {
						HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_self_reason));
						reasonLayout.requestFocus();
						return isValidated;
					} else {
						if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
							return isValidated;
						}
					}
				} else if (this.financeFromTypeValue.equalsIgnoreCase(getString(R.string.dsa))) {
					int selectedcount = 0;
					if (dsaBetterRateOutsideCheckBox.isChecked()) {
						selectedcount++;
					}

					if (ownBankerCheckBox.isChecked()) {
						selectedcount++;
					}

					if (lessPaperCheckBox.isChecked()) {
						selectedcount++;
					}

					if (betterTermsCheckBox.isChecked()) {
						selectedcount++;
					}
					if (directDSACaseCheckBox.isChecked()) {
						selectedcount++;
					}

					if (selectedcount == 0) {
						HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_dsa_reason));
						reasonLayout.requestFocus();
						return isValidated;
					} else {
						if (!(HelperFunction.checkEditTextField(disbursalAmountEditText.getText().toString(), disbursalAmountEditText, getString(R.string.disbursal_amount_error)))) {
							return isValidated;
						}
					}
				}
			}
		}
		// A competition answer is already required by the radio group check above, so a button is
		// checked here and the lookup finds a view.
		int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
		RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
		// The button text must be exactly "Yes", case included, for the competition brand and
		// model to be required.
		if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
			if (brandIdSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
				return isValidated;
			}

			if (modelIdSpinner.getSelectedItemPosition() == 0) {
				HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
				return isValidated;
			}
		}

		// For a repeat buyer, the existing-vehicle brand, model and year are required in either of
		// two cases: the edit switch is shown and on, or the selection layout is visible.
		// firsttimevalue must be set before validating.
		if (firsttimevalue.equalsIgnoreCase("No")) {
			variantExistingSpinner.getSelectedItem().toString();
			if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE
					&& editExistingVehicleSwitchCompat.isChecked()) {
				if (brandSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
					brandSpinner.requestFocus();
					return isValidated;
				} else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
					modelExistingSpinner.requestFocus();
					return isValidated;
				} else if (makeYearSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
					makeYearSpinner.requestFocus();
					return isValidated;
				}
			} else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
				if (brandSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
					brandSpinner.requestFocus();
					return isValidated;
				} else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
					modelExistingSpinner.requestFocus();
					return isValidated;
				} else if (makeYearSpinner.getSelectedItemPosition() == 0) {
					HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
					makeYearSpinner.requestFocus();
					return isValidated;
				}
			}
		}
		return true;
	}

	/**
	 * Populate variant SpinnerBased on model and engine type and against
	 * organisation
	 */
	private void variantSpinner() {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(Step2LeadBookingFragment.this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.appserver.example/product/search");
			JSONObject params = new JSONObject();
			params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant"
					.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
			params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
			params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(),
					"yes");
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}


}
