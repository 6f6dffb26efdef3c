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
import android.widget.ImageView;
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

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    public static String brand = "1";
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    public Spinner brandSpinner;
    Button eprButton;
    private View rootView;
    private Spinner makeYearSpinner;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner testDriveNoReasonSpinner;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout existingVehicleLinearLayout;
    private LinearLayout selectExistingVehicleLayout;
    private EditText whenTestDriveEditText;
    private Button nextButton;
    private Button nextSecondButton;
    private Button cancelButton;
    private EditText nameEditText;
    private ChipView carNameTextView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private EditText otherReasonEditText;
    private ChipView mTextChipLayout;
    private SwitchCompat editProductSwitchCompat;
    private TextView carNameOldTextView;
    private LinearLayout productDetailsLinearLayout;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private TextView existingVehicleNameTextView;
    private Spinner variantColorSpinner;
    private RadioGroup purchaseModeRadioGroup;
    private LinearLayout financeFromLinearLayout;
    private RadioGroup financeFromRadioGroup;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private Spinner bankNameSpinner;
    private LinearLayout dsaDetailLinearLayout;
    private EditText dsaNameSpinner;
    private TextInputLayout dsaContactTextInputLayout;
    private EditText dsaContactNoEditText;
    private CheckBox directDSACaseCheckBox;
    private CheckBox dsaBetterRateOutsideCheckBox;
    private CheckBox ownBankerCheckBox;
    private CheckBox lessPaperCheckBox;
    private CheckBox betterTermsCheckBox;
    private NumberPicker payoutPercentageNumberPicker;
    private LinearLayout disbursalAmountLinearLayout;
    private EditText disbursalAmountEditText;
    private LinearLayout payoutPercentageLayout;
    private LinearLayout deliveryOrderLinearLayout;
    private ImageView deliveryOrderImageView;
    private TextView deliveryOrderImageTextView;
    private LinearLayout reasonLayout;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton dsaRadioButton;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private LinearLayout interestSpinnerLinearLayout;
    private Spinner engineSpinner;
    private Spinner modelIdSpinner;
    private Spinner brandIdSpinner;
    private int leadID;
    private Spinner carUsedTestDriveSpinner;
    private String makeYear;
    private EditText otherBankEditText;
    private LinearLayout otherBankLayout;
    private ImageButton calendarWhenButton;
    private int currentMandatoryFields = 0;

    private void initView(final View rootView) {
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
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        nextSecondButton = (Button) rootView.findViewById(R.id.nextSecondButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        eprButton = (Button) rootView.findViewById(R.id.eprButton);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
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
        deliveryOrderImageView = (ImageView) rootView.findViewById(R.id.deliveryOrderImageView);
        deliveryOrderImageTextView = (TextView) rootView.findViewById(R.id.deliveryOrderImageTextView);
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
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.model_year));
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    public void getSegment() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();

            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    public void brand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();

            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void finalservice() {
        try {
            int testdriveselected = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton testdrivebutton = (RadioButton) rootView.findViewById(testdriveselected);
            if (testdrivebutton.getText().toString().equalsIgnoreCase("Yes")) {
                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom = nameEditText.getText().toString();
                String carused = carUsedTestDriveSpinner.getSelectedItem().toString();
                String TESTDATE = "when";
                String CARUSEDTEST = "response[car_used]";
                String TOWHOM = "whom";

                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(testdrivedate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();

                    request.setListener(this);

                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "http://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom.toString()));

                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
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
                    String URL = "http://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if(testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")){
                        String otherReasons = otherReasonEditText.getText().toString();
                        if(HelperFunction.checkStringEmpty(otherReasons)){
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }else{
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        currentMandatoryFields++;
                    }else{
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));

                    }
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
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
