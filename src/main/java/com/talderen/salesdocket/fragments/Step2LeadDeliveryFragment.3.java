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

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    private EditText whenTestDriveEditText, disbursalAmountEditText, otherReasonEditText, otherBankEditText;
    private RadioGroup financeFromRadioGroup;
    private String payment = "";
    private Spinner modelSpinner, variantSpinner, engineSpinner, testDriveNoReasonSpinner, modelIdSpinner, carUsedTestDriveSpinner, brandIdSpinner, bankNameSpinner, makeYearSpinner, variantColorSpinner;
    public Spinner brandSpinner;
    private EditText nameEditText;
    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup, InterestedInCompetitionRadioGroup, purchaseModeRadioGroup;
    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
    private String modelkey, existingModelKey, firsttimevalue;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private String financeFromTypeValue;
    private LinearLayout reasonLayout, selectExistingVehicleLayout;
    private CheckBox directDSACaseCheckBox, dsaBetterRateOutsideCheckBox, ownBankerCheckBox, lessPaperCheckBox, betterTermsCheckBox;
    public Spinner variantExistingSpinner;
    public Spinner modelExistingSpinner;
    private int currentMandatoryFields = 0;
    private View rootView;
    String brandkey;

    /**
     * Each loader below sends one GET through WebHandler with this fragment as listener. The
     * response type tag tells the shared callback which spinner the result fills. Any failure
     * while building the request is logged and the spinner stays as it was.
     */
    private void populateCompetitionBrandSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/competitionproduct/allproducts");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * The brand id is put into the URL path as given, so it must already be a bare key.
     */
    private void competitionModelSpinner(String brandIDkey) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/competitionproduct/" + brandIDkey + "/products");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * This uses existingModelKey, so it must run after an existing model is picked. A null key
     * throws inside the try and is only logged. current_organization_only is "no" here, so the
     * search is not limited to the current organization.
     */
    private void variantFirstTimeSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    //for getting the models of the selected brand
    private void getModelsByBrand() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Lists products of the current organization only. These are the lead's own models, as opposed
     * to the "no" searches used for other brands.
     */
    private void modelSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Needs modelkey from the selected model. The result is tagged ENGINE_TYPE for the callback.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * This uses the first variant id only. With an empty list, get(0) throws
     * IndexOutOfBoundsException, which is caught and logged, so no colours load.
     */
    private void getColor() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/" + variantIDArrayList.get(0));
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    //Get Bank Detail
    public void getBanksList() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/bank/listall");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Checks the step's fields in a fixed order and stops at the first gap, showing one toast and
     * returning false; returns true only when every branch that applies passes. Spinners are
     * treated as unselected at position 0, so each adapter is expected to hold a prompt entry
     * there.
     */
    private boolean localValidation() {
        String when = whenTestDriveEditText.getText().toString();

        String towhom = nameEditText.getText().toString();
        int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton testdriveradiobuttonvalue = (RadioButton) rootView.findViewById(testdrivestatus);
        String otherReasons = otherReasonEditText.getText().toString();
        int firsttimestatus = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();

        RadioButton button = (RadioButton) rootView.findViewById(firsttimestatus);
        if (editProductSwitchCompat.isChecked()) {
            // When editing the product, model, then engine, then variant must each be picked. The
            // variant ids must also have loaded.
            if (modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            } else if (engineSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            } else if (variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            }
        }
        // A colour is required even when the product switch is off.
        if (variantColorSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        } else {
            // getText() returns a CharSequence, so equals("Yes") matches only when the label is
            // exactly "Yes" with that case. A null button here, when no option is checked, throws.
            if (testdriveradiobuttonvalue.getText().equals("Yes")) {
                if (when != null && !TextUtils.isEmpty(when)) {
                } else {
                    HelperFunction.makeToast(getActivity(), "Select When Date");
                    return false;
                }

                if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), "Select car used");
                    return false;
                } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                    return false;
                }
                // This adds the counter to itself plus 3, so it doubles and grows on each passing
                // call with a test drive: 0 becomes 3, then 3 becomes 9, then 9 becomes 21. It is
                // not reset here.
                currentMandatoryFields += currentMandatoryFields + 3;

            } else {
                if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                    testDriveNoReasonSpinner.requestFocus();
                    return false;
                } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                    if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {

                        return false;
                    }
                }

            }
        }
        // For Finance, a finance-from choice is required before the bank checks below. The helper
        // shows the message when none is selected.
        if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }

        }
        // The payment string starts as "", so this block runs only after a payment mode has been
        // set.
        if (HelperFunction.checkStringEmpty(payment)) {

            if (payment.equalsIgnoreCase("Finance")) {
                int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                if (financeFromTypeID != -1) {
                    RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
                    String financeFromTypeValue = financeFromType.getText().toString();
                    // && binds tighter than ||, so the bank check runs for "Self" or "DSA"
                    // regardless of the empty-string test, and the test only guards the "In-House"
                    // match.
                    if (HelperFunction.checkStringEmpty(financeFromTypeValue)
                            && financeFromTypeValue.equalsIgnoreCase("In-House")
                            || financeFromTypeValue.equalsIgnoreCase("Self")
                            || financeFromTypeValue.equalsIgnoreCase("DSA")) {

                        if (bankNameSpinner.getSelectedItemPosition() == 0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                            bankNameSpinner.requestFocus();
                            return false;
                        } else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            String otherBankValue = otherBankEditText.getText().toString();
                            if (!HelperFunction.checkEditTextField(otherBankValue, otherBankEditText, "Enter Other")) {
                                return false;
                            }

                        }
                    }
                }
            }
        }

        int purchaseModeFromTypeID = purchaseModeRadioGroup.getCheckedRadioButtonId();
        // findViewById(-1) yields null when no purchase mode is checked, and the next line then
        // throws. The group must always have a checked button.
        RadioButton purchaseModeFromType = (RadioButton) rootView.findViewById(purchaseModeFromTypeID);
        String purchaseModeFromTypeValue = purchaseModeFromType.getText().toString();
        // A Finance purchase mode always requires a disbursal amount, apart from the reason-layout
        // check below.
        if (purchaseModeFromTypeValue.equalsIgnoreCase(getString(R.string.finance))) {
            String amountStr = disbursalAmountEditText.getText().toString();
            if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                return false;
            }
        }

        // Self and DSA each need at least one reason ticked, and the DSA case also counts the
        // direct-DSA box. In-House needs none. Both paths then require the disbursal amount.
        if ((reasonLayout.getVisibility() == View.VISIBLE)) {
            // This reads the field financeFromTypeValue, not the local of the same name declared
            // in the finance block above, so a value picked there does not reach this check. The
            // field must be set before the reason layout is visible, or equalsIgnoreCase throws on
            // null.
            if (!financeFromTypeValue.equalsIgnoreCase(getString(R.string.inhouse))) {
                if (financeFromTypeValue.equalsIgnoreCase(getString(R.string.self))) {
                    int checkboxCount = 0;
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (checkboxCount == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_self_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                    String amountStr = disbursalAmountEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                        return false;
                    }
                } else if (financeFromTypeValue.equalsIgnoreCase(getString(R.string.dsa))) {
                    int checkboxCount = 0;
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (checkboxCount == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_dsa_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                    String amountStr = disbursalAmountEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                        return false;
                    }
                }
            }
        }

        int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
        // This has the same rule as the purchase mode: a checked button is required or getText()
        // throws.
        RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
        if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
            if (brandIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }
        // firsttimevalue must be set before validation runs. The existing-vehicle checks apply
        // only to a buyer who is not first-time.
        if (firsttimevalue.equalsIgnoreCase("No")) {
            // This value is read but not used. It still throws if the spinner has no selected
            // item.
            String variantValue = variantExistingSpinner.getSelectedItem().toString();
            // The switch path and the layout path run the same three checks. The switch wins when
            // it is shown and on, and the layout is checked only otherwise.
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE
                    && editExistingVehicleSwitchCompat.isChecked()) {
                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }


        }


        return true;

    }

    /**
     * Needs modelkey set, and a null key is caught and logged. The response tagged VARIANT is what
     * fills variantIDArrayList, which getColor reads.
     */
    private void variantSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
