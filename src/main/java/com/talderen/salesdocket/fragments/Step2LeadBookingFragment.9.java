package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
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
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    public Spinner brandSpinner;
    public Spinner variantExistingSpinner;

    private EditText whenTestDriveEditText;
    private EditText nameEditText;
    private EditText otherReasonEditText;
    private EditText purchaseValueEditText;
    private EditText disbursalAmountEditText;
    private EditText dsaContactNoEditText;
    private EditText dsaNameSpinner;
    private Spinner makeYearSpinner;
    private RadioGroup testDriveGivenRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioGroup purchaseModeRadioGroup;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout testDriveLinerLayout;
    private CheckBox lessPaperCheckBox;
    private CheckBox betterTermsCheckBox;
    private CheckBox directDSACaseCheckBox;
    private CheckBox ownBankerCheckBox;
    private CheckBox dsaBetterRateOutsideCheckBox;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton dsaRadioButton;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;
    private ChipView carNameTextView;
    private ChipView mTextChipLayout;


    private String carUsed;
    private int leadID;
    private Spinner testDriveNoReasonSpinner;
    private Spinner variantColorSpinner;
    private Spinner modelIdSpinner;
    private Spinner modelExistingSpinner;
    private Spinner bankNameSpinner;
    private Spinner carUsedTestDriveSpinner;
    private Spinner brandIdSpinner;
    private ArrayList<String> variantIDArrayList = new ArrayList<String>();
    ArrayList<Chip> mTagList2;


    private NumberPicker payoutPercentageNumberPicker;
    private String[] nums;
    private String variant;
    private String variant_selected;
    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;


    /**
     * Adds a chip for the chosen car and variant, then rebuilds both the chip list and the variant
     * id list through LinkedHashSet, so duplicates go away but the first-seen order stays.
     */
    private void initChipView(String carName, String variantkey) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(carName, variantkey));
        ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapterLayout);
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        Set<Chip> hs = new LinkedHashSet<>();
        // Chip duplicates are found by the Tag equals/hashCode; if those are not overridden, every
        // new Tag counts as distinct and nothing is removed.
        hs.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(hs);
        // Only a non-empty variant key is recorded, so a chip can exist with no matching entry in
        // variantIDArrayList.
        if (HelperFunction.checkStringEmpty(variantkey))
            variantIDArrayList.add(variantkey);

        Set<String> variantHashSet = new LinkedHashSet<>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);

        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int j = 0; j < variantIDArrayList.size(); j++) {
                        // Matches ignoring case against the chip's variant id as a string and
                        // removes only the first match; the break also avoids skipping elements
                        // after remove shifts the list.
                        if (variantIDArrayList.get(j) != null && variantIDArrayList.get(j).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(j);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                // After a removal, colours are fetched again only when a single chip is left and
                // the variant changed. This throws if variant is null.
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }

            }
        });
    }

    private void getLeadHistory() {
        try {
            // The false flag differs from the discount call, which passes true; the response comes
            // back through this fragment as LEAD_HISTORY.
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The lead id goes straight into the path, so leadID must be set before this call or
            // the request targets the wrong lead.
            ycRequest.setUrl("https://www.sales-api.example/lead/" + leadID + "/leadhistory");
            JSONObject params = new JSONObject();
            ycRequest.setParams(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            // Request-building errors are only logged; the listener is then never called, so the
            // screen gets no history.
            Log.e("Error", e.getMessage(), e);
        }

    }

    private void initTestDriveValue(FollowupModel followupModel) {

        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            // Status "1" means a test drive was given; any other non-empty status falls through to
            // the not-done-reason branch.
            if (followupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(followupModel.getWhom()))
                    nameEditText.setText(followupModel.getWhom().trim());
                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                    // The when value is split on whitespace and only the date part is kept; any
                    // time part after the first space is dropped before parsing "yyyy-MM-dd".
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputDateFormat.parse(spittedDate[0]);
                            String formattedDate = outputDateFormat.format(date);
                            whenTestDriveEditText.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        JSONObject responseJSON = new JSONObject(response);
                        // car_used is optional in the stored response; the spinner is set up only
                        // when the key is there, so carUsed keeps its earlier value otherwise.
                        if (responseJSON != null && HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                // Looks the free-text reason up in the resource array, ignoring case; if it
                // matches more than once, the last match wins.
                String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                int posOwnerShip = 0;
                for (int j = 0; j < ownershipArray.length; j++) {
                    if (ownershipArray[j].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                        posOwnerShip = j;
                    }
                }
                testDriveNoReasonSpinner.setSelection(posOwnerShip);
                // Index 0 serves both as "not found" and as a real first entry, so a reason equal
                // to the first array item also lands in the free-text branch.
                if (posOwnerShip == 0) {
                    // reason not in the list: select the last entry and show it as free text
                    testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                    otherReasonEditText.setVisibility(View.VISIBLE);
                    otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                }

            }
        }


    }


    private void getDiscountApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The result arrives through the WebHandlerListener callbacks tagged
            // DISCOUNT_APPROVAL, not as a return value.
            ycRequest.setUrl("https://www.sales-api.example/lead/" + leadID + "/showdiscountapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


    /**
     * One switch for the whole form, used to make it read-only or editable. Both the radio groups
     * and each radio button are toggled, because disabling a RadioGroup alone does not disable its
     * children.
     */
    private void setEnableDisableFields(boolean flag) {
        editProductSwitchCompat.setEnabled(flag);
        editProductSwitchCompat.setEnabled(flag);
        testDriveGivenRadioGroup.setEnabled(flag);
        testDriveNoReasonSpinner.setEnabled(flag);
        otherReasonEditText.setEnabled(flag);
        whenTestDriveEditText.setEnabled(flag);
        carUsedTestDriveSpinner.setEnabled(flag);
        nameEditText.setEnabled(flag);
        firstTimeBuyerRadioGroup.setEnabled(flag);
        editExistingVehicleSwitchCompat.setEnabled(flag);
        brandSpinner.setEnabled(flag);
        modelExistingSpinner.setEnabled(flag);
        variantExistingSpinner.setEnabled(flag);
        makeYearSpinner.setEnabled(flag);
        purchaseModeRadioGroup.setEnabled(flag);
        purchaseValueEditText.setEnabled(flag);
        bankNameSpinner.setEnabled(flag);
        dsaNameSpinner.setEnabled(flag);
        dsaContactNoEditText.setEnabled(flag);
        variantColorSpinner.setEnabled(flag);
        yesTestDriveRadioButton.setEnabled(flag);
        noTestDriveRadioButton.setEnabled(flag);
        yesFirstTimeBuyerRadioButton.setEnabled(flag);
        noFirstTimeBuyerRadioButton.setEnabled(flag);
        cashPurchaseModeRadioButton.setEnabled(flag);
        financePurchaseModeRadioButton.setEnabled(flag);
        inHouseRadioButton.setEnabled(flag);
        selfRadioButton.setEnabled(flag);
        dsaRadioButton.setEnabled(flag);
        directDSACaseCheckBox.setEnabled(flag);
        dsaBetterRateOutsideCheckBox.setEnabled(flag);
        ownBankerCheckBox.setEnabled(flag);
        lessPaperCheckBox.setEnabled(flag);
        betterTermsCheckBox.setEnabled(flag);
        payoutPercentageNumberPicker.setEnabled(flag);
        disbursalAmountEditText.setEnabled(flag);
        brandIdSpinner.setEnabled(flag);
        modelIdSpinner.setEnabled(flag);
        yesInCompetitionRadioButton.setEnabled(flag);
        noInCompetitionRadioButton.setEnabled(flag);
        didnotAskRadioButton.setEnabled(flag);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


    }

    // payout percentages 0 to 2.5 in steps of 0.1
    private void setdata() {
        // Builds the 26 picker labels "0", "0.1", … "2.5": each entry is the previous one plus
        // 0.1, rounded to two decimals and parsed back to float, so float drift does not pile up
        // across steps (e.g. 0.3 stays "0.3" instead of "0.30000001").
        nums = new String[26];
        for (int i = 0; i < nums.length; i++) {

            if (i == 0) {
                nums[i] = Integer.toString(i + 0);
            } else {
                float b = Float.parseFloat(nums[i - 1]);
                float y = (float) (b + 0.1);
                // Locale.US keeps the decimal separator a dot; a comma-decimal locale would make
                // the Float.parseFloat on the next line throw.
                final String str = String.format(Locale.US, "%.02f", y);
                float x = Float.parseFloat(str);
                // Float.toString drops trailing zeros, so labels read "0.1" and "1.0", not "0.10";
                // the next loop pass parses this label back, so its format has to stay parseable.
                nums[i] = Float.toString(x);

            }

        }
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        // The picker value is an index into nums, not the percentage itself; the max index must
        // stay in step with the array length or setDisplayedValues fails for too few labels.
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        // Wrapping is off so the wheel stops at 0 and 2.5 instead of jumping from the top
        // percentage back to zero.
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }


}
