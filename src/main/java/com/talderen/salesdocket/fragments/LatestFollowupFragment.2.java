package com.talderen.salesdocket.fragments;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.CallFollowUpListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LPATransferModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    private String action;
    private LinearLayout actionButtonLayout;
    private LinearLayout activeActionButtonLayout;
    private LinearLayout activeCustomerCommentLayout;
    private RadioButton activeRadioButton;
    private Spinner brandIdSpinner;
    private Spinner brandSpinner;
    private String brandkey;
    private RadioButton busyRadioButton;
    private RadioButton callAlreadyRadioButton;
    private Button callAlreadySpokeButton;
    private int callCounts;
    private LinearLayout callFollowupLayout;
    private RecyclerView callFollowupRecycleView;
    private Button callImageButton;
    private RadioButton callLaterOtherRadioButton;
    private RadioButton callLaterRadioButton;
    private RadioButton callNowRadioButton;
    private RadioButton callRadioButton;
    private LinearLayout callStatus;
    private TextView callStatusTextView;
    private String calledNumber;
    private Button cancelButton;
    private RadioButton closeRadioButton;
    private LinearLayout closedOtherLayout;
    private RadioButton closedRadioButton;
    private LinearLayout closedReasonLayout;
    private Spinner closedReasonSpinner;
    private LinearLayout closedWrongNumberLayout;
    private Spinner closedWrongNumberReasonSpinner;
    private LinearLayout codealerLayout;
    private RadioButton codealerRadioButton;
    private EditText codealernameEditText;
    private RadioButton coldRadioButton;
    private LinearLayout competitorLayout;
    private RadioButton competitorRadioButton;
    private CheckBox creditFacilityCheckBox;
    private RadioButton customerBusyRadioButton;
    private CheckBox customerNotHappyCheckBox;
    private CheckBox customerNotHappyWithDealingMyMemberShipCheckBox;
    private RadioButton customerOutStationRadioButton;
    private EditText customerRemarkEditText;
    private String date;
    private CheckBox designCheckBox;
    private CheckBox desiredColorNotAvailableCheckBox;
    private CheckBox desiredModelNotAvailableCheckBox;
    private CheckBox didnotaskCheckBox;
    private CheckBox didnotaskCheckBox2;
    private Button doneHVButton;
    String followupType;
    private String followupdate;
    String followupdateconversion;
    String followuptimeconversion;
    private CheckBox friendNotRecommendCheckBox;
    private CheckBox friendfamilyNotRecommendCheckBox;
    private CheckBox gotBetterDiscountCheckBox;
    private CheckBox gotBetterExchangeValueExistingwheelerCheckBox;
    private CheckBox gotBetterExchangeValuewheelerCheckBox;
    private CheckBox gotBetterFinanceCheckBox;
    private CheckBox gotBetterFinanceFacilityCheckBox;
    private CheckBox gotCreditFacilityCheckBox;
    private LinearLayout homeVisitFollowupLayout;
    private RadioButton homeVisitRadioButton;
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private ImageView homevisitfirstImageView;
    private ImageView homevisitsecondImageView;
    private RadioButton hotRadioButton;
    private LinearLayout incorrectNoLayout;
    private RadioButton incorrectNoRadioButton;
    private LinearLayout interestSpinnerLinearLayout;
    private boolean isSaveClicked;
    private CheckBox issueWithProductCheckBox;
    private LinearLayout issueWithProductLinearLayout;
    private int leadID;
    LeadMasterModel leadMasterModel;
    private LinearLayout leadStateLayout;
    private RadioGroup leadStateRadioGroup;
    private RadioGroup leadlostTypeRadioGroup;
    private LinearLayout leadstatusLayout;
    private RadioGroup leadstatusValidatorTypeRadioGroup;
    private LinearLayout lostLayout;
    private RadioButton lostRadioButton;
    private RecyclerView.Adapter mAdapter;
    private String mParam1;
    private String mParam2;
    private Spinner makeYearSpinner;
    private CheckBox mileageCheckBox;
    private Spinner modelIdSpinner;
    private String modelIdkey;
    private String model_id_selected;
    int model_position;
    private String model_selected;
    private String modelkey;
    private Spinner monthSpinner;
    private LinearLayout newFollowupLayout;
    private LinearLayout nextfollowupLayout;
    private RadioGroup nextfollowupTypeRadioGroup;
    private RadioButton noResponseRadioButton;
    private RadioButton noTestDriveRadioButton;
    private CheckBox notConvincedwithBajajBrandPriceCheckBox;
    private Button notDoneHVButton;
    private LinearLayout notDoneHVLayout;
    private CheckBox notHappyWithPriceCheckBox;
    private CheckBox otherCheckBox;
    private EditText otherEditText;
    private RadioButton otherRadioButton;
    private String otherReason;
    private EditText otherReasonEditText;
    private CheckBox othersCheckBox;
    private EditText othersEditText;
    private RadioButton outOfNetworkRadioButton;
    private EditText slotDateEditText2;
    private EditText slotTimeEditText2;
    private String variant_selected;
    private String variantkey;
    int checkVariantCount = 0;
    private int vaiant_position = 0;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_latest_followup, container,
                false);

        initViews();

        HelperFunction.populateNotification(getActivity(), this);

        // The lead id comes first from the listing model when its id is positive. Otherwise
        // mParam1 is parsed, unless it is empty or "0". If neither gives an id, no details request
        // is made and leadID stays 0.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                this.leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                // Integer.parseInt throws if mParam1 is not a plain integer.
                this.leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            this.leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
        }

        visitByEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        populateSpinner(variantSpinner, R.array.model_array);
        populateSpinner(brandSpinner, R.array.brands_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);
        populateSpinner(closedReasonSpinner, R.array.reason_array);
        populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);

        // The month spinner is filled twice with the same array; the second call replaces the
        // first.
        populateSpinner(monthSpinner, R.array.month_name_array);
        populateSpinner(monthSpinner, R.array.month_name_array);

        populateModelSpinner();
        populateYearSpinner();

        // Prefills the follow-up slot with the current date and time, in the same "dd-MMM-yyyy"
        // and "hh:mm a" patterns that the transfer conversion parses back. Changing one pattern
        // without the other makes that parse fail.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormat.format(c.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());

        // Setting this text fires the TextWatchers only if they are already attached. They are
        // attached further down, so this initial fill does not run checkFollowupDateandTime.
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(layoutManager);
        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList, getActivity());
        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        leadstatusLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        scheduleValidateLayout.setVisibility(View.GONE);
        callFollowupLayout.setVisibility(View.GONE);

        spokeToCustomerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spoke to customer is accepted only if the call log confirms a call to
                // calledNumber. Otherwise the fake-call dialog is shown.
                if (getCallDetails(calledNumber, false)) {
                    spokeToCustomerCallLayout();
                } else {
                    fakeCallDialog();
                }
            }
        });

        validateLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.VISIBLE);
                setDateAndTime();

                slotDateEditText2.setEnabled(false);
                slotTimeEditText2.setEnabled(false);

                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                //radio group
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);

                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }
                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
            }
        });

        busyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                // followupStatus records the outcome that is sent with the save. In this file:
                // done visit or already spoke is 1, busy or visit not done is 2, switched off is
                // 3, incorrect number is 4, and out of network is 5.
                followupStatus = 2;
                newFollowupLayout.setVisibility(View.VISIBLE);
                {
                    incorrectNoLayout.setVisibility(View.VISIBLE);
                    closedWrongNumberLayout.setVisibility(View.GONE);

                    // Plan home visit is offered only after more than two automatic calls. For
                    // example, with a count of 2 it stays hidden.
                    int call = getAutomaticCallCount();
                    if (call > 2) {
                        planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                    } else {
                        planHomeVisitRadioButton.setVisibility(View.GONE);
                    }

                    planHomeVisitRadioButton.setChecked(false);
                    closeRadioButton.setChecked(false);
                    closedWrongNumberReasonSpinner.setSelection(0);
                    // For the busy, switched-off and out-of-network outcomes, close is hidden, and
                    // call later and redial are offered instead. Incorrect number does the
                    // opposite.
                    closeRadioButton.setVisibility(View.GONE);
                    callLaterOtherRadioButton.setChecked(false);
                    redialRadioButton.setChecked(false);

                    callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                    redialRadioButton.setVisibility(View.VISIBLE);
                }
                testDriveLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);

                // When mParam2 is "26", the plain action buttons replace the active-lead buttons.
                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        codealerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);

            }
        });

        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);

                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.VISIBLE);
                issueWithProductLinearLayout.setVisibility(View.GONE);
            }
        });

        issueWithProductCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issueWithProductCheckBox.isChecked()) {
                    issueWithProductLinearLayout.setVisibility(View.VISIBLE);
                    // Checking a specific reason clears "did not ask", as the checkboxes below do
                    // for their own group.
                    didnotaskCheckBox.setChecked(false);
                } else {
                    issueWithProductLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (designCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performanceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mileageCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ridecomfortCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resaleValueCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        notHappyWithPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notHappyWithPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        notConvincedwithBajajBrandPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotBetterExchangeValueExistingwheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotBetterFinanceFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        gotCreditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotCreditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        customerNotHappyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        friendNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox.setChecked(false);
                }
            }
        });

        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersCheckBox.isChecked()) {
                    otherEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox.setChecked(false);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });

        otherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherCheckBox.isChecked()) {
                    othersEditText.setVisibility(View.VISIBLE);
                    didnotaskCheckBox2.setChecked(false);
                } else {
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });


        gotBetterDiscountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterDiscountCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        desiredModelNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredModelNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        desiredColorNotAvailableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desiredColorNotAvailableCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        gotBetterExchangeValuewheelerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        gotBetterFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gotBetterFinanceCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creditFacilityCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        customerNotHappyWithDealingMyMemberShipCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });

        friendfamilyNotRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendfamilyNotRecommendCheckBox.isChecked()) {
                    didnotaskCheckBox2.setChecked(false);
                }
            }
        });


        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when exactly one call was counted is the date dialog opened with the
                // restricted options (true, 1).
                if (callCounts == 1) {
                    selectDateDialog(true, 1);
                } else {
                    selectDateDialog(false, 0);
                }
            }
        });

        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeDialog();
            }
        });

        // Any edit to the slot date or time re-runs the follow-up date and time check.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });

        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());

                isSaveClicked = true;
                // The save flow picks the first container that is visible: call follow-up, then
                // home visit, then showroom visit, then the not-done variants. Only that branch's
                // checks run, so reordering these branches changes which rules apply.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // The call outcome must be chosen before anything else is checked.
                    if (!spokeToCustomerRadioButton.isChecked() && !busyRadioButton.isChecked() && !switchedOffRadioButton.isChecked() && !incorrectNoRadioButton.isChecked() && !outOfNetworkRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.call_status));
                    } else if (spokeToCustomerRadioButton.isChecked() && (activeRadioButton.isChecked() || lostRadioButton.isChecked() || closedRadioButton.isChecked())) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            // For active, the order of checks is: remark, then year, then month,
                            // then hot/warm/cold, then next follow-up type. Only the first failure
                            // is reported.
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            if (!codealerRadioButton.isChecked() && !competitorRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                            } else {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                // An empty branch means the field helper rejected the co-dealer
                                // name. The helper is given the message to show, and nothing is
                                // saved.
                                if (codealerLayout.getVisibility() == View.VISIBLE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    // checkReason is computed before the other checks but is used
                                    // only when one of the reason-for-rejecting layouts is
                                    // visible.
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }

                            }
                        } else if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if ((callFollowupLayout.getVisibility() == View.VISIBLE && (busyRadioButton.isChecked() || switchedOffRadioButton.isChecked() || incorrectNoRadioButton.isChecked() || outOfNetworkRadioButton.isChecked()) && incorrectNoLayout.getVisibility() == View.VISIBLE)) {
                        if (!planHomeVisitRadioButton.isChecked() && !callLaterOtherRadioButton.isChecked() && !closeRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (leadstatusValidatorTypeRadioGroup.getVisibility() == View.VISIBLE) {
                        if (validateLostRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            } else if (codealerLayout.getVisibility() == View.VISIBLE) {
                                boolean checkReason = checkCoDealerCompetitionReason();
                                // In the validate-lost co-dealer path, the name is checked first.
                                // The reason is required only when the dealership reason layout is
                                // visible.
                                if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.hint_codealer))) {
                                    if (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE && !checkReason) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.reason_for_rejecting_my_dealership));
                                    } else {
                                        saveData();
                                    }

                                }
                            }
                        } else if (validateLaterRadioButton.isChecked()) {
                            saveData();
                        } else {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        }
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && pictureLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit active layout
                        boolean checkReason = checkCoDealerCompetitionReason();
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        // mandatoryCheckTestDrive returning false stops the save
                                        // without a toast here.
                                        if (mandatoryCheckTestDrive()) {
                                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                            } else {
                                                saveData();
                                            }
                                        }
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    if (mandatoryCheckTestDrive()) {
                                        if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                        } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                        } else {
                                            saveData();
                                        }
                                    }
                                }

                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit lost layout
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                } else if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for home visit closed layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (!activeRadioButton.isChecked() && !lostRadioButton.isChecked() && !closedRadioButton.isChecked()) {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && activeRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit active layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                // In the showroom-visit branch, month is checked before year,
                                // which is the reverse of the call and home-visit branches, so the
                                // first toast differs.
                                if (monthSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_month));
                                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                                    HelperFunction.makeToast(getContext(), getString(R.string.enter_year));
                                } else {
                                    if (mandatoryCheckTestDrive()) {
                                        if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                        } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                        } else {
                                            saveData();
                                        }
                                    }
                                }

                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit lost open
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                                if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                                } else if (codealerLayout.getVisibility() == View.VISIBLE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                                } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {

                                    saveData();
                                }
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && showroomNotDoneLayout.getVisibility() == View.GONE) {   //for showroom visit closed layout
                        if (HelperFunction.checkEditTextField(visitByEditText.getText().toString(), visitByEditText, getString(R.string.visit_error))) {
                            if (!HelperFunction.checkStringEmpty(visitDateEditText.getText().toString())) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.date_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE) {

                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.GONE && svNotDoneLayout.getVisibility() == View.GONE && showroomNotDoneLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                    saveData();
                } else if (svNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                            } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked() && callAlreadyRadioButton.isChecked()) {
                        if (competitorLayout.getVisibility() == View.VISIBLE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        } else {
                            saveData();
                        }
                    } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        // This inner branch requires the call follow-up layout and
                        // spoke-to-customer as well. When call now is chosen without those, only
                        // the lost and closed branches below can save.
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            // The co-dealer name is checked first, and that check shows its error
                            // even when the competitor layout is what is visible. The competitor
                            // path passes through the second condition.
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (svNotDoneLayout.getVisibility() == View.VISIBLE && closedRadioButton.isChecked()) {
                            if (competitorLayout.getVisibility() == View.VISIBLE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else {
                                    saveData();
                                }
                            } else {
                                saveData();
                            }
                        }
                    }
                } else if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    if (callAlreadyRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                            if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                            } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                            } else {
                                saveData();
                            }
                        }
                    } else if (callAlreadyRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        if (!competitorRadioButton.isChecked() && !codealerRadioButton.isChecked()) {
                            HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_action));
                        } else {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (codealerLayout.getVisibility() == View.VISIBLE && competitorLayout.getVisibility() == View.GONE && !HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error))) {

                            } else if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                            } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0 && codealerLayout.getVisibility() == View.GONE) {
                                HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                            } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                if (checkReason) {
                                    saveData();
                                } else {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                }
                            } else {
                                saveData();
                            }
                        }
                    } else if (callNowRadioButton.isChecked() && activeRadioButton.isChecked() && activeCustomerCommentLayout.getVisibility() == View.VISIBLE) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE && spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString(), customerRemarkEditText, getString(R.string.customer_comments))) {
                                if (!hotRadioButton.isChecked() && !warmRadioButton.isChecked() && !coldRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.lead_status));
                                } else if (!homeVisitRadioButton.isChecked() && !showroomVisitRadioButton.isChecked() && !callRadioButton.isChecked()) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.next_follow_up));
                                } else {
                                    saveData();
                                }
                            }
                        } else if (callNowRadioButton.isChecked() && lostRadioButton.isChecked() && showroomVisitFollowupLayout.getVisibility() == View.GONE) {
                            boolean checkReason = checkCoDealerCompetitionReason();
                            if (HelperFunction.checkEditTextField(codealernameEditText.getText().toString(), codealernameEditText, getString(R.string.co_dealer_error)) || competitorLayout.getVisibility() != View.GONE) {
                                if (competitorLayout.getVisibility() == View.VISIBLE && model_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.brand_error));
                                } else if (competitorLayout.getVisibility() == View.VISIBLE && vaiant_position == 0) {
                                    HelperFunction.makeToast(getActivity(), getString(R.string.model_error));
                                } else if ((reasonForRejectingHyundaiLinearLayout.getVisibility() == View.VISIBLE) || (reasonForRejectingMyDealerShipLinearLayout.getVisibility() == View.VISIBLE)) {
                                    if (checkReason) {
                                        saveData();
                                    } else {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.select_reason_hyundai));
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        } else if (closedRadioButton.isChecked()) {
                            saveData();
                        }
                    } else if (callLaterRadioButton.isChecked()) {
                        saveData();
                    } else if (callAlreadyRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        saveData();
                    }
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE && callLaterRadioButton.isChecked()) {
                    saveData();
                }
            }
        });

        homeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "home visit";
            }
        });

        showroomVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "dealer visit";
            }
        });

        callRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "call";
            }
        });

        switchedOffRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 3;
                {
                    incorrectNoLayout.setVisibility(View.VISIBLE);
                    closedWrongNumberLayout.setVisibility(View.GONE);

                    int call = getAutomaticCallCount();
                    if (call > 2) {
                        planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                    } else {
                        planHomeVisitRadioButton.setVisibility(View.GONE);
                    }

                    planHomeVisitRadioButton.setChecked(false);
                    closeRadioButton.setChecked(false);
                    closedWrongNumberReasonSpinner.setSelection(0);
                    closeRadioButton.setVisibility(View.GONE);
                    callLaterOtherRadioButton.setChecked(false);
                    redialRadioButton.setChecked(false);

                    callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                    redialRadioButton.setVisibility(View.VISIBLE);
                }
                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        incorrectNoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                // An incorrect number pre-checks closed and offers plan home visit and close. Call
                // later and redial are hidden because calling the same number again is not an
                // option here.
                closedRadioButton.setChecked(true);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 4;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                // Plan home visit is shown here regardless of the call count, unlike the other
                // not-reached outcomes.
                planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.VISIBLE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);

                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);

                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        planHomeVisitRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                setEnableDisableScheduleFollowup();
            }
        });

        closeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.VISIBLE);
                closeRadioButton.setChecked(true);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                // The reason spinner is filled again on each click, which resets it to the first
                // entry before the user picks one.
                populateSpinner(closedWrongNumberReasonSpinner, R.array.reason_array);
            }
        });

        callLaterOtherRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.VISIBLE);

                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(true);
                redialRadioButton.setChecked(false);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                setEnableDisableScheduleFollowup();
            }
        });

        redialRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFollowupLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                closeRadioButton.setChecked(false);
                planHomeVisitRadioButton.setChecked(false);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(true);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                incorrectNoLayout.setVisibility(View.GONE);

                // The call values are reset before the dialer opens again, so the redial is judged
                // on its own call.
                initValue();

                // The dialer is opened only on devices with telephony and after the call
                // permission check succeeds. Without permission nothing happens here.
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });


        outOfNetworkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);

                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                showroomVisitRadioButton.setVisibility(View.GONE);
                svNotDoneLayout.setVisibility(View.GONE);
                followupStatus = 5;
                incorrectNoLayout.setVisibility(View.VISIBLE);
                closedWrongNumberLayout.setVisibility(View.GONE);

                int call = getAutomaticCallCount();
                if (call > 2) {
                    planHomeVisitRadioButton.setVisibility(View.VISIBLE);
                } else {
                    planHomeVisitRadioButton.setVisibility(View.GONE);
                }

                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);

                callLaterOtherRadioButton.setVisibility(View.VISIBLE);
                redialRadioButton.setVisibility(View.VISIBLE);

                newFollowupLayout.setVisibility(View.VISIBLE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                activeActionButtonLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                    activeActionButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        activeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);

                // The test-drive section appears only for home or showroom visit follow-ups, not
                // for plain calls.
                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);

                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        validateActiveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.VISIBLE);

                if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    testDriveLayout.setVisibility(View.VISIBLE);
                } else {
                    testDriveLayout.setVisibility(View.GONE);
                }
                actionButtonLayout.setVisibility(View.VISIBLE);

                incorrectNoLayout.setVisibility(View.GONE);
                closedWrongNumberLayout.setVisibility(View.GONE);
                planHomeVisitRadioButton.setChecked(false);
                closeRadioButton.setChecked(false);
                closedWrongNumberReasonSpinner.setSelection(0);
                closeRadioButton.setVisibility(View.GONE);
                callLaterOtherRadioButton.setChecked(false);
                redialRadioButton.setChecked(false);
                interestSpinnerLinearLayout.setVisibility(View.GONE);
                callLaterOtherRadioButton.setVisibility(View.GONE);
                redialRadioButton.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                scheduleValidateLayout.setVisibility(View.GONE);

                // For mParam2 "26", spoke to customer and validate active together switch to the
                // active action buttons. Every other case shows the normal buttons.
                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26") && spokeToCustomerRadioButton.isChecked() && validateActiveRadioButton.isChecked()) {
                    actionButtonLayout.setVisibility(View.GONE);
                    activeActionButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    activeActionButtonLayout.setVisibility(View.GONE);
                }

            }
        });

        lostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                // svNotDoneLayout follows the showroom not-done layout, unless its tag is a false
                // Boolean, which keeps it hidden. The tag test runs second so it wins.
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        validateLostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                leadlostTypeRadioGroup.clearCheck();
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                scheduleValidateLayout.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26") && spokeToCustomerRadioButton.isChecked() && validateLostRadioButton.isChecked()) {
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    activeActionButtonLayout.setVisibility(View.GONE);
                }
            }
        });

        closedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.GONE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                variantkey = "";
                codealernameEditText.setText("");
                newFollowupLayout.setVisibility(View.GONE);
                leadStateLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                competitorRadioButton.setChecked(false);
                codealerRadioButton.setChecked(false);
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                codealernameEditText.setText("");
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scrollHalfScreen();
                testDriveLayout.setVisibility(View.GONE);
                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);

                // The reason spinner is filled again so each closed selection starts from the
                // first entry, which hides the competitor and other-reason layouts through its
                // listener.
                populateSpinner(closedReasonSpinner, R.array.reason_array);
            }
        });

        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                closedReasonLayout.setVisibility(View.GONE);

                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
                variantkey = "";
                codealernameEditText.setText("");
                customerRemarkEditText.setText("");
                brandSpinner.setSelection(0);
                variantSpinner.setSelection(0);
                testDriveLayout.setVisibility(View.GONE);

                // Picking competitor shows the brand reason block and hides the dealership one;
                // the co-dealer option does the reverse. This later listener replaces the
                // competitor listener set earlier, because a view keeps only one click listener.
                reasonForRejectingHyundaiLinearLayout.setVisibility(View.VISIBLE);
                reasonForRejectingMyDealerShipLinearLayout.setVisibility(View.GONE);

                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                } else {
                    svNotDoneLayout.setVisibility(View.GONE);
                }

                if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                    svNotDoneLayout.setVisibility(View.GONE);
                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    svNotDoneLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        callImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        getCallDialer();
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });

        callAlreadySpokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the last dialled number first, since getCallDetails checks against it. If
                // no number is found, the button does nothing.
                getCalledNumber(false);

                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    if (getCallDetails(calledNumber, true)) {
                        leadstatusLayout.setVisibility(View.GONE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        scheduleValidateLayout.setVisibility(View.GONE);
                        activeActionButtonLayout.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);

                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callStatus.setVisibility(View.GONE);
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                        spokeToCustomerCallLayout();
                        // When the follow-up started from call now, the call-already and
                        // call-later choices are greyed out and disabled, so the flow cannot
                        // switch path after a confirmed call.
                        if (callNowRadioButton.isChecked()) {
                            showroomNotDoneLayout.setVisibility(View.VISIBLE);
                            callImageButton.setText(getString(R.string.redial));
                            callImageButton.setVisibility(View.VISIBLE);
                            callAlreadySpokeButton.setVisibility(View.VISIBLE);
                            spokeToCustomerRadioButton.setChecked(true);
                            callAlreadyRadioButton.setEnabled(false);
                            callAlreadyRadioButton.setClickable(false);
                            callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            callLaterRadioButton.setEnabled(false);
                            callLaterRadioButton.setClickable(false);
                            callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                            svNotDoneLayout.setVisibility(View.GONE);
                        }
                    } else {
                        fakeCallDialog();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leadMasterModel and its listing model are read without a null check here.
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    String followupType = leadListingModel.getFollowupType();
                    // followupType is compared in lower case. A type not listed here leaves the
                    // user on this screen. Each listed type reopens the lead listing with its own
                    // code.
                    switch (followupType.toLowerCase()) {
                        case "lpa_call":
                            Fragment leadListingFragment = LeadListingFragment.newInstance("26", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                            break;
                        case "home visit":
                            Fragment leadListingFragment1 = LeadListingFragment.newInstance("16", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment1, null, LeadListingFragment.class.getName());
                            break;
                        case "dealer visit":
                            Fragment leadListingFragment2 = LeadListingFragment.newInstance("17", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment2, null, LeadListingFragment.class.getName());
                            break;
                        case "call":
                            Fragment leadListingFragment3 = LeadListingFragment.newInstance("15", "");
                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment3, null, LeadListingFragment.class.getName());
                            break;
                    }
                }
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                model_selected = brandSpinner.getItemAtPosition(position).toString();
                checkModelCount++;
                // The brand and brand-id spinners share checkModelCount, so a selection only
                // counts once the counter passes 1 and the position is past the first entry. The
                // early onItemSelected calls a Spinner makes while it is being laid out are
                // ignored. The counter is never reset, so each later selection on either spinner
                // goes through.
                if (checkModelCount > 1 && position > 0) {
                    model_position = position;
                    if (model_selected != null && modelMap != null) {
                        if (modelMap.containsValue(model_selected)) {
                            // This is a reverse lookup from the shown label to its key in
                            // modelMap, comparing without regard to case. If two keys share a
                            // label, the last one in iteration order wins. If nothing matches,
                            // modelkey keeps its earlier value, and the variant list is reloaded
                            // for that old key.
                            for (Object entry : modelMap.keySet()) {
                                if (((String) modelMap.get(entry)).equalsIgnoreCase(model_selected)) {
                                    modelkey = (String) entry;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(modelkey)) {
                            variantSpinner(modelkey);
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                model_id_selected = brandIdSpinner.getItemAtPosition(position).toString();
                checkModelCount++;
                if (checkModelCount > 1 && position > 0) {
                    model_position = position;
                    if (model_id_selected != null && modelMap != null) {
                        if (modelMap.containsValue(model_id_selected)) {
                            // Same reverse lookup as for the brand spinner, but it writes
                            // modelIdkey, so the two brand spinners do not overwrite each other's
                            // key.
                            for (Object entry : modelMap.keySet()) {
                                if (((String) modelMap.get(entry)).equalsIgnoreCase(model_id_selected)) {
                                    modelIdkey = (String) entry;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(modelIdkey)) {
                            variantSpinner(modelIdkey);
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
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVariantCount++;
                // The variant and model-id spinners, and setVariantSpinner, all share
                // checkVariantCount, so the first two selection events among them are ignored.
                // After that, any selection past position 0 records vaiant_position and the
                // matching map key. Position 0 never changes vaiant_position, and the save checks
                // treat 0 as "no model chosen".
                if (checkVariantCount > 2 && position > 0) {
                    vaiant_position = position;
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                        // Finds the variantMap key whose value equals the chosen label, ignoring
                        // case. With duplicate labels the last matching key is kept. With no
                        // match, variantkey is left as it was, which may be the empty string set
                        // by the competitor, co-dealer or closed handlers.
                        for (Object entry : variantMap.keySet()) {
                            if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                                variantkey = (String) entry;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVariantCount++;
                if (checkVariantCount > 2 && position > 0) {
                    vaiant_position = position;
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                        // Same lookup over variantMap as the variant spinner, but the result goes
                        // into brandkey rather than variantkey.
                        for (Object entry : variantMap.keySet()) {
                            if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                                brandkey = (String) entry;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        doneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayout.setVisibility(View.VISIBLE);
                visitDetailLayout.setVisibility(View.VISIBLE);
                notDoneHVLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                followupStatus = 1;

                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);

                actionButtonLayout.requestFocus();
                scrollHalfScreen();
            }
        });

        notDoneHVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                pictureLayout.setVisibility(View.GONE);
                visitDetailLayout.setVisibility(View.GONE);
                notDoneHVLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                followupStatus = 2;
            }
        });

        visitDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog2();
            }
        });

        homevisitfirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        homevisitsecondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one. Any code still holding
                // the previous list keeps its old paths.
                rcFrontImagePathArray = new ArrayList<>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        showroomDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                visitDetailLayout.setVisibility(View.VISIBLE);
                showroomNotDoneLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                followupStatus = 1;
                actionButtonLayout.requestFocus();
            }
        });

        interestSpinnerLinearLayout.setVisibility(View.GONE);

        callNowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    if (getCallPermission()) {
                        showroomNotDoneLayout.setVisibility(View.GONE);
                        getCallDialer();
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                }
            }
        });

        callLaterRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                newFollowupLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                scheduleValidateLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                closedReasonLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                leadStateLayout.setVisibility(View.GONE);
                showroomNotDoneLayout.setVisibility(View.VISIBLE);
                svNotDoneLayout.setVisibility(View.GONE);
                customerRemarkEditText.setText("");
                actionButtonLayout.requestFocus();
                callFollowupLayout.setVisibility(View.GONE);
                testDriveLayout.setVisibility(View.GONE);
                activeRadioButton.setChecked(false);
                lostRadioButton.setChecked(false);
                closedRadioButton.setChecked(false);
                customerBusyRadioButton.setChecked(false);
                customerOutStationRadioButton.setChecked(false);
                noResponseRadioButton.setChecked(false);
                otherRadioButton.setChecked(false);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
                closedOtherLayout.setVisibility(View.GONE);
            }
        });

        callAlreadyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCalledNumber(false);
                if (HelperFunction.checkStringEmpty(calledNumber)) {
                    if (getCallDetails(calledNumber, true)) {
                        leadstatusLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        nextfollowupLayout.setVisibility(View.GONE);
                        scheduleLayout.setVisibility(View.GONE);
                        scheduleValidateLayout.setVisibility(View.GONE);
                        callStatus.setVisibility(View.GONE);
                        callStatusTextView.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        lostLayout.setVisibility(View.GONE);
                        closedReasonLayout.setVisibility(View.GONE);
                        newFollowupLayout.setVisibility(View.GONE);
                        leadStateLayout.setVisibility(View.GONE);
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        activeCustomerCommentLayout.setVisibility(View.GONE);
                        // A false Boolean tag keeps svNotDoneLayout hidden. A missing tag or true
                        // shows it.
                        if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
                            svNotDoneLayout.setVisibility(View.GONE);
                        } else {
                            svNotDoneLayout.setVisibility(View.VISIBLE);
                        }
                        callFollowupLayout.setVisibility(View.GONE);
                        actionButtonLayout.requestFocus();
                        followupStatus = 1;
                        scrollHalfScreen();
                        activeRadioButton.setChecked(false);
                        lostRadioButton.setChecked(false);
                        closedRadioButton.setChecked(false);
                        customerBusyRadioButton.setChecked(true);
                        customerOutStationRadioButton.setChecked(false);
                        noResponseRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        testDriveLayout.setVisibility(View.GONE);
                        customerRemarkEditText.setText("");
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else {
                        fakeCallDialog();
                    }
                }
            }
        });
        showroomNotDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollHalfScreen();
                confirmCallFollowupDialog(true);
            }
        });

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
                testDriveNoLinearLayout.setVisibility(View.GONE);
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    otherReason = (String) parentView.getItemAtPosition(position).toString();
                    // The reason is compared with the literal "Others", ignoring case, to show the
                    // free-text field. Position 0 always hides it.
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Any change in the not-done type asks for confirmation, including a change caused by
        // clearing the selection.
        homefollowupnotdoneTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                confirmCallFollowupDialog(false);
            }
        });

        // Choosing a lead state reveals the next follow-up choice but hides the schedule until a
        // follow-up type is picked.
        leadStateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                nextfollowupLayout.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.GONE);
                newFollowupLayout.setVisibility(View.VISIBLE);
            }
        });

        nextfollowupTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                scheduleLayout.setVisibility(View.VISIBLE);
            }
        });

        closedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    String closedReason = (String) parentView.getItemAtPosition(position).toString();
                    // The reason text is compared with string resources. "Purchase second hand
                    // car" shows the competitor fields and "others" shows the free-text layout.
                    // This only works while the reason array entries match those strings.
                    if (closedReason.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        closedWrongNumberReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position > 0) {
                    String closedReason = (String) parentView.getItemAtPosition(position).toString();
                    if (closedReason.equalsIgnoreCase(getString(R.string.purchase_second_hand_car))) {
                        competitorLayout.setVisibility(View.VISIBLE);
                        closedOtherLayout.setVisibility(View.GONE);
                    } else if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.VISIBLE);
                    } else {
                        competitorLayout.setVisibility(View.GONE);
                        closedOtherLayout.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Did not ask" unchecks every reason in the first group. Each of those reasons
                // unchecks "did not ask" in turn, so the two stay mutually exclusive.
                if (didnotaskCheckBox.isChecked()) {
                    issueWithProductCheckBox.setChecked(false);
                    designCheckBox.setChecked(false);
                    performanceCheckBox.setChecked(false);
                    mileageCheckBox.setChecked(false);
                    ridecomfortCheckBox.setChecked(false);
                    resaleValueCheckBox.setChecked(false);
                    notHappyWithPriceCheckBox.setChecked(false);
                    notConvincedwithBajajBrandPriceCheckBox.setChecked(false);
                    gotBetterExchangeValueExistingwheelerCheckBox.setChecked(false);
                    gotBetterFinanceFacilityCheckBox.setChecked(false);
                    gotCreditFacilityCheckBox.setChecked(false);
                    customerNotHappyCheckBox.setChecked(false);
                    friendNotRecommendCheckBox.setChecked(false);
                    othersCheckBox.setChecked(false);
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });

        didnotaskCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exclusivity for the second reason group, with didnotaskCheckBox2.
                if (didnotaskCheckBox2.isChecked()) {
                    gotBetterDiscountCheckBox.setChecked(false);
                    desiredModelNotAvailableCheckBox.setChecked(false);
                    desiredColorNotAvailableCheckBox.setChecked(false);
                    gotBetterExchangeValuewheelerCheckBox.setChecked(false);
                    gotBetterFinanceCheckBox.setChecked(false);
                    creditFacilityCheckBox.setChecked(false);
                    customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(false);
                    friendfamilyNotRecommendCheckBox.setChecked(false);
                    otherCheckBox.setChecked(false);
                    othersEditText.setVisibility(View.GONE);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerLPA();
            }
        });


        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String response = customerRemarkEditText.getText().toString().trim();
                int year = Calendar.getInstance().get(Calendar.YEAR);
                String leadStatus = "";
                // The month is the spinner position, not zero-padded. For example, position 3
                // gives "<current year>-3-01 00:00:00". Position 0 would give month 0, and nothing
                // here blocks the transfer in that case. The year is always the current calendar
                // year.
                String monthDate = year + "-" + monthSpinner.getSelectedItemPosition() + "-" + "01 00:00:00";

                try {
                    followupdateconversion = slotDateEditText.getText().toString();
                    followuptimeconversion = slotTimeEditText.getText().toString();

                    // Converts the on-screen date and time into "yyyy-MM-dd HH:mm:ss". For
                    // example, "04:30 PM" becomes "16:30:00". The date and time are parsed
                    // separately and then joined with one space.
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(followupdateconversion);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
                    Date time = formattime.parse(followuptimeconversion);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    String formatteddate = dateFormat.format(date);
                    String formattetime = timeFormat.format(time);
                    Log.d("Followup Date", (formatteddate + " " + formattetime));
                    followupdate = formatteddate + " " + formattetime;

                } catch (Exception e) {
                    Log.e("Error", e.getMessage(), e);
                }
                // The lead state is sent only while its layout is visible. It is the label of the
                // checked radio button, upper-cased; otherwise it stays "".
                if (leadStateLayout.getVisibility() == View.VISIBLE) {
                    int leadStateID = leadStateRadioGroup.getCheckedRadioButtonId();
                    leadStatus = ((RadioButton) rootView.findViewById(leadStateID)).getText().toString().toUpperCase();
                }


                LPATransferModel lpaTransferModel = new LPATransferModel();
                lpaTransferModel.setComment(response);
                lpaTransferModel.setExpectedMonthOfConversion(monthDate);
                lpaTransferModel.setFollowupDueDate(followupdate);
                lpaTransferModel.setLeadState(leadStatus);
                // action is whatever the last next-follow-up radio click set ("home visit",
                // "dealer visit" or "call"). It is null if none of them was clicked.
                lpaTransferModel.setNextFollowupAction(action);

                // lpaTransferModel was just created, so this test always passes and the SM list
                // fragment is always loaded.
                if (lpaTransferModel != null) {
                    Fragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.lpa), false, lpaTransferModel);
                    ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                }

            }
        });

        return rootView;
    }

    private void setDateAndTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();

        // Adding 24 hours gives the same clock time on the next day. This prefills the
        // validate-later slot, which the caller then disables so it cannot be edited.
        c.add(Calendar.HOUR, 24);
        String tomorrowdate = dateFormat.format(c.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());
        slotDateEditText2.setText(tomorrowdate);
        slotTimeEditText2.setText(tomorrowtime);

    }

    private void setVariantSpinner(int position, AdapterView<?> parentView){
        checkVariantCount++;
        if (checkVariantCount > 2 && position > 0) {
            vaiant_position = position;
            variant_selected = parentView.getItemAtPosition(position).toString();
            if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                // Same reverse lookup as the variant spinner's listener, and it also advances the
                // shared checkVariantCount. Calling this in addition to the listener for the same
                // event counts that event twice.
                for (Object entry : variantMap.keySet()) {
                    if (variantMap.get(entry).equalsIgnoreCase(variant_selected)) {
                        variantkey = (String) entry;
                    }
                }
            }
        }
    }

}
