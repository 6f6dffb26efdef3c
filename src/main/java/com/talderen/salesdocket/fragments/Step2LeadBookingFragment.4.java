package com.talderen.salesdocket.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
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

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    Button eprButton;
    private int leadID;
    private Spinner makeYearSpinner;
    private Spinner segmentSpinner;
    public Spinner brandSpinner;
    public Spinner variantExistingSpinner;
    private Spinner modelSpinner;
    private Spinner modelExistingSpinner;
    private Spinner variantColorSpinner;
    private Spinner engineSpinner;
    private Spinner variantSpinner;
    private Spinner testDriveNoReasonSpinner;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup financeFromRadioGroup;
    private RadioGroup leadSourceRadioGroup;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton dsaRadioButton;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout existingVehicleLinearLayout;
    private LinearLayout testDriveNoLinearLayout;
    private RadioButton otherradioButton;
    private ImageButton calendarWhenButton;
    private EditText whenTestDriveEditText;
    private EditText otherReasonEditText;

    private Spinner carUsedTestDriveSpinner;

    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;

    private EditText nameEditText;

    private Button nextButton;
    private Button cancelButton;

    private ChipView mTextChipLayout;

    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    private TextView existingVehicleNameTextView;

    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;

    private LinearLayout reasonLayout;
    private LinearLayout deliveryOrderLinearLayout;
    private LinearLayout disbursalAmountLinearLayout;
    private EditText disbursalAmountEditText;

    private LinearLayout payoutPercentageLayout;

    private LinearLayout selectExistingVehicleLayout;
    private LinearLayout productDetailsLinearLayout;
    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private CheckBox directDSACaseCheckBox;
    private CheckBox dsaBetterRateOutsideCheckBox;

    private CheckBox ownBankerCheckBox;
    private CheckBox lessPaperCheckBox;
    private CheckBox betterTermsCheckBox;
    private NumberPicker payoutPercentageNumberPicker;
    private LinearLayout financeFromLinearLayout;
    private TextInputLayout dsaContactTextInputLayout;
    private TextInputLayout purchaseValeTextInputLayout;
    private LinearLayout dsaDetailLinearLayout;
    private EditText purchaseValueEditText;
    private EditText dsaContactNoEditText;
    private EditText dsaNameSpinner;
    public static String brand = "1";
    private Spinner bankNameSpinner;
    private String testdrivestatus="";
    private int currentMandatoryFields=0;
    private String makeYear;
    private LinearLayout interestSpinnerLinearLayout;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private Spinner modelIdSpinner;
    private Spinner brandIdSpinner;
    private EditText otherBankEditText;
    private LinearLayout otherBankLayout;

    private void initView(View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        firstTimeBuyerRadioGroup = (RadioGroup) rootView.findViewById(R.id.firstTimeBuyerRadioGroup);
        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);
        yesFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.yesFirstTimeBuyerRadioButton);
        noFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.noFirstTimeBuyerRadioButton);
        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        // This looks up the same view id again and assigns it to the same field as the line above.
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        eprButton = (Button) rootView.findViewById(R.id.eprButton);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        // This points at the same view as carNameTextView, so both fields refer to one ChipView.
        mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);
        editProductSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editProductSwitchCompat);
        carNameOldTextView = (TextView) rootView.findViewById(R.id.carNameOldTextView);
        productDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.productDetailsLinearLayout);
        editExistingVehicleSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editExistingVehicleSwitchCompat);
        selectExistingVehicleLayout = (LinearLayout) rootView.findViewById(R.id.selectExistingVehicleLayout);
        existingVehicleNameTextView = (TextView) rootView.findViewById(R.id.existingVehicleNameTextView);
        variantColorSpinner = (Spinner) rootView.findViewById(R.id.variantColorSpinner);
        purchaseModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.purchaseModeRadioGroup);
        cashPurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.cashPurchaseModeRadioButton);
        financePurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.financePurchaseModeRadioButton);
        financeFromLinearLayout = (LinearLayout) rootView.findViewById(R.id.financeFromLinearLayout);
        financeFromRadioGroup = (RadioGroup) rootView.findViewById(R.id.financeFromRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        selfRadioButton = (RadioButton) rootView.findViewById(R.id.selfRadioButton);
        dsaRadioButton = (RadioButton) rootView.findViewById(R.id.dsaRadioButton);
        purchaseValeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.purchaseValeTextInputLayout);
        purchaseValueEditText = (EditText) rootView.findViewById(R.id.purchaseValueEditText);
        bankNameSpinner = (Spinner) rootView.findViewById(R.id.bankNameSpinner);
        dsaDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.dsaDetailLinearLayout);
        dsaNameSpinner = (EditText) rootView.findViewById(R.id.dsaNameSpinner);
        dsaContactTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.dsaContactTextInputLayout);
        dsaContactNoEditText = (EditText) rootView.findViewById(R.id.dsaContactNoEditText);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        directDSACaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        dsaBetterRateOutsideCheckBox = (CheckBox) rootView.findViewById(R.id.dsaBetterRateOutsideCheckBox);
        ownBankerCheckBox = (CheckBox) rootView.findViewById(R.id.ownBankerCheckBox);
        lessPaperCheckBox = (CheckBox) rootView.findViewById(R.id.lessPaperCheckBox);
        betterTermsCheckBox = (CheckBox) rootView.findViewById(R.id.betterTermsCheckBox);
        payoutPercentageNumberPicker = (NumberPicker) rootView.findViewById(R.id.payoutPercentageNumberPicker);
        disbursalAmountLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLinearLayout);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        payoutPercentageLayout = (LinearLayout) rootView.findViewById(R.id.payoutPercentageLayout);
        deliveryOrderLinearLayout = (LinearLayout) rootView.findViewById(R.id.deliveryOrderLinearLayout);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);
        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);
        otherBankEditText = (EditText) rootView.findViewById(R.id.otherBankEditText);
        otherBankLayout = (LinearLayout) rootView.findViewById(R.id.otherBankLayout);
    }

    private void populateYearSpinner() {
        List<String> spinner_year_array = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();

        int thisYear = calendar.get(Calendar.YEAR);

        spinner_year_array.add(getString(R.string.model_year));

        // The list runs from the current year down to 1900 inclusive. Index 0 holds the
        // placeholder label, so year Y sits at position thisYear - Y + 1; for example, if this
        // year is 2024, then 2023 is at position 2.
        for (int i = thisYear; i >= 1900; i--) {
            spinner_year_array.add(Integer.toString(i));
        }
        ArrayAdapter<String> yearArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinner_year_array);
        yearArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);


        makeYearSpinner.setAdapter(yearArrayAdapter);

        // The stored year is restored only when checkStringEmpty accepts it. getPosition returns
        // -1 for a value that is not in the list, and that -1 is then passed straight to
        // setSelection.
        if (HelperFunction.checkStringEmpty(makeYear)){
            int spinnerPosition = yearArrayAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * The spinner is filled from a string-array resource, and the selected item's text is what
     * later requests read back.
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
     * This requests the segment list for the current organization only. The result comes back
     * through the listener tagged SEGMENT.
     */
    public void getSegment(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * This uses the same search endpoint with returntype "product", and the result is tagged
     * MODEL2, which separates it from the other product lookups in the listener.
     */
    public void carUsedSpinner(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Unlike the other lookups, current_organization_only is "no" here, so brands are not limited
     * to the current organization. The result is tagged BRAND.
     */
    public void brand(){
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            String URL_GETORGPROD = "https://www.crm-portal.example/product/search";
            ycRequest.setUrl(URL_GETORGPROD);
            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            handler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    // Records the test drive outcome for the lead: status "1" when done, "2" with a reason when not.
    public void finalservice(){

        try {
            // Any value other than "Yes", ignoring case, takes the not-done branch. This includes
            // the initial empty string, so a lead with no choice made is reported as status "2".
            if (testdrivestatus.equalsIgnoreCase("Yes")) {




                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom=nameEditText.getText().toString();
                // getSelectedItem returns null on an empty spinner, which would throw here. The
                // outer catch logs the error and nothing is posted.
                String carused=carUsedTestDriveSpinner.getSelectedItem().toString();


                final String   TESTDATE     = "when";
                final String   CARUSEDTEST     = "response[car_used]";
                final String   TOWHOM     = "whom";

                // The picker text must be in "dd-MMM-yyyy" form, for example "05-Mar-2024"; a
                // parse failure throws and is caught by the outer handler, so no request is sent
                // at all. The month name is parsed with the default locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate=formatdate.parse(testdrivedate);
                // The server receives the date as "yyyy-MM-dd HH:mm:ss". Since only a date was
                // parsed, the time is always midnight, so "05-Mar-2024" is sent as "2024-03-05
                // 00:00:00".
                SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    // Unlike the lookup requests, which pass false, both history posts pass true
                    // to WebHandler.
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest ycRequest = new YCRequest();
                    ycRequest.setListener(this);
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    // leadID is an int field that defaults to 0, so the lead path is built from
                    // whatever value it holds when this runs.
                    String URL = "https://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    ycRequest.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom.toString()));
                    nameValuePairs.add(new BasicNameValuePair("response_type","test_drive"));
                    // Status "1" marks the test drive as done and "2" marks it as not done. Both
                    // posts share the same URL, response_type and TEST_DRIVE response type, so the
                    // listener cannot tell them apart by type.
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));

                    // The history posts pass their values as form pairs through setParamscheck,
                    // while the lookup requests use setParams with a JSONObject.
                    ycRequest.setParamscheck(nameValuePairs);

                    ycRequest.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(ycRequest);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                }
            }
            else{
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest ycRequest = new YCRequest();
                    ycRequest.setListener(this);
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    String URL = "https://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    ycRequest.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // When "Others" is chosen, the typed reason is sent if checkStringEmpty
                    // accepts it. Otherwise the literal "other" is sent, so the reason field is
                    // never left out.
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String otherReasons =otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(otherReasons)){
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        // This counter goes up on every call that takes the "Others" path and is
                        // never reset here, so repeated calls keep adding to it.
                        currentMandatoryFields += 1;
                    } else {
                        // The spinner's display text is sent as the reason, so the server receives
                        // whatever the resource array contains.
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    nameValuePairs.add(new BasicNameValuePair("response_type","test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));

                    ycRequest.setParamscheck(nameValuePairs);

                    ycRequest.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(ycRequest);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }
}
