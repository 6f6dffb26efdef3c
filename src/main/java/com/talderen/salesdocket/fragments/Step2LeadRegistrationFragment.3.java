package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    private EditText nameEditText, otherReasonEditText;
    private Spinner carUsedTestDriveSpinner;
    private Spinner variantColorSpinner;
    private EditText whenTestDriveEditText, otherActivityEditText;
    private EditText otherTeleInEditText;
    private EditText otherWalkInEditText;
    private Spinner testDriveNoReasonSpinner;
    private Spinner walkInReasonSpinner;
    private Spinner teleInReasonSpinner;
    private Spinner activityReasonSpinner;

    private RadioGroup InterestedInCompetitionRadioGroup;
    private RadioGroup leadSourceRadioGroup;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;

    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;

    private LinearLayout selectExistingVehicleLayout;

    public Spinner brandSpinner;
    private Spinner modelExistingSpinner;
    private Spinner makeYearSpinner;
    public Spinner variantExistingSpinner;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Spinner modelSpinner;
    private Spinner engineSpinner;
    private Spinner variantSpinner;

    private String modelkey;
    private String existingModelKey;
    private String enginekey;
    private int currentMandatoryFields = 0;

    String brandkey;
    private View rootView;

    private String firsttimevalue;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private String testdrivestatus = "";

    /**
     * Asynchronous request. The brand list arrives in the listener callback under the
     * COMPETITIONPRODUCTS response type and is not returned here.
     */
    private void populateCompetitionBrandSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/competitionproduct/allproducts");

            JSONObject params = new JSONObject();
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * The brand key is joined into the URL path as given, so a null key becomes the literal text
     * "null" in the path.
     */
    private void competitionModelSpinner(String brandIDkey) {

        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/competitionproduct/" + brandIDkey + "/products");

            JSONObject params = new JSONObject();
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Searches all organizations for the variants of the existing vehicle's model. Answers are
     * sent as VARIANT2 so they are kept apart from the VARIANT results.
     */
    private void variantFirstTimeSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            // Throws if no existing model has been picked. The catch below then only logs the
            // error, so no request is sent.
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Looks up models for the chosen brand across all organizations. It needs brandkey to be set,
     * or the toString call throws and the failure is only logged.
     */
    private void getModelsByBrand() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    /**
     * Model list
     */
    private void modelSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Validates the form one field at a time. It stops at the first failure, shows a toast or
     * field error there, and returns false. It returns true only when every applicable rule
     * passes.
     */
    private boolean localValidation() {
        // when test drive
        String when = whenTestDriveEditText.getText().toString();
        // name edit text
        String towhom = nameEditText.getText().toString();
        String otherReasons = otherReasonEditText.getText().toString();

        int leadSourceId = leadSourceRadioGroup.getCheckedRadioButtonId();
        // Product fields are required only while the edit-product switch is on. Position 0 in each
        // spinner is the unselected entry.
        if (editProductSwitchCompat.isChecked()) {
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
        // Color is required whatever the edit-product switch says.
        if (variantColorSpinner.getSelectedItemPosition() == 0) {

            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        } else if (!HelperFunction.checkRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected", R.string.lead_source_message)) {
            return false;
        } else {

            // The walk-in, tele-in and activity checks compare the checked button id with their
            // own ids, so at most one of the three blocks runs.
            if (leadSourceId == R.id.walkInRadioButton) {
                // The "other" label is checked before position 0. A blank free-text reason
                // therefore gets its error shown before the select-a-reason toast.
                if (walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherWalkTeleInReason = otherWalkInEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherWalkInEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (walkInReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }
            if (leadSourceId == R.id.teleInRadioButton) {

                if (teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherWalkTeleInReason = otherTeleInEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherTeleInEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (teleInReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }

            if (leadSourceId == R.id.activityRadioButton) {

                if (activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))) {
                    String otherActivityReason = otherActivityEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(otherActivityReason, otherActivityEditText, getResources().getString(R.string.error_reason))) {
                        return false;
                    }
                }
                if (activityReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                    return false;
                }
            }

            // The "Yes" comparison is case-sensitive, while the "No" branch below ignores case. An
            // empty or other status skips both test-drive blocks.
            if (testdrivestatus.equals("Yes")) {
                if (when == null || TextUtils.isEmpty(when)) {
                    HelperFunction.makeToast(getActivity(), "Select When Date");
                    return false;
                }
                if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), "Select car used");
                    return false;
                }
                if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                    return false;
                }
                // test drive fields validated
                currentMandatoryFields = currentMandatoryFields + currentMandatoryFields + 3;
            } else if (testdrivestatus.equalsIgnoreCase("No")) {

                // Asked only when the test-drive status equals "No", ignoring case. Position 0 is
                // the prompt entry, so it counts as no reason chosen.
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
            // The test-drive, competition and first-time-buyer groups are checked only after the
            // lead source and test-drive details pass, so their messages come later.
            if (!HelperFunction.checkRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected", R.string.test_drive_given_message)) {
                return false;
            } else if (!HelperFunction.checkRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected", R.string.interest_competition_option_message)) {
                return false;
            } else if (!HelperFunction.checkRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected", R.string.first_time_buyer_message)) {
                return false;
            } else {
                //record in competition
                int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
                RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
                // This compares the visible button text with "Yes". If the label resource changes,
                // the competition brand and model checks are skipped without any message.
                if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
                    // Competition brand and model are required only when the competition answer is
                    // "Yes". Position 0 means no choice.
                    if (brandIdSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                        return false;
                    } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                        return false;
                    }

                }
                //record in existing(firsttimevalue)
                if (firsttimevalue.equalsIgnoreCase("No")) {

                    variantExistingSpinner.getSelectedItem().toString();
                    // When the edit switch is visible and on, brand, model and year are always
                    // required. Otherwise they are required only while the selection layout is
                    // visible.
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
                    } else {
                        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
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
                }
                // validation success
                return true;
            }
        }
    }

    /**
     * Engine types for the chosen model in the current organization. Here modelkey is added
     * without toString, so a null key is not rejected at this point.
     */
    private void populateEngineSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            // Set the response type in which what web handler will convert the response
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);

            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    /**
     * Requests the variants for the selected model and engine type
     */
    private void variantSpinner() {
        try {
            final WebHandler localHandler = new WebHandler(getActivity(), false);
            final YCRequest request = new YCRequest();
            request.setListener(this);

            // Set the Method that we want to use
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerhub.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            // Engine type narrows the variant search, so choosing a different engine has to
            // trigger a new request.
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            // Publish this request
            localHandler.execute(request);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

}
