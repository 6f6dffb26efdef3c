package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment for the second step of lead registration. It fills the step's views from the shared
 * LeadMasterModel and tracks how many mandatory fields are already set, so the step indicator can
 * be drawn empty or filled.
 */
public class Step2LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    private Button step2Button;
    private LeadMasterModel leadMasterModel;
    private EditText nameEditText;

    private LinearLayout step2RegistrationParentLayout;
    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
    private LinearLayout teleInReasonLinearLayout, walkInReasonLinearLayout, activityReasonLinearLayout, scNameLayout;
    private Spinner teleInReasonSpinner, walkInReasonSpinner, activityReasonSpinner;
    private TextView customerNameValueTextView, leadmobileValueTextView, leadVechileNameValueTextView, dmsIdValueTextView, scNameValueTextView, scNameTextView;
    private LinearLayout dmsIdLayout;
    private Button nextButton;
    Button eprButton;
    private TextView carNameOldTextView;
    private TextView existingVehicleNameTextView;
    private EditText otherWalkInEditText, otherTeleInEditText, otherActivityEditText;


    private LinearLayout productDetailsLinearLayout, existingVehicleLinearLayout, selectExistingVehicleLayout, testDriveLinerLayout, testDriveNoLinearLayout, interestSpinnerLinearLayout;

    int primaryVariantID = 0;
    private WebConstant.REDIRECT_CHECK mParam3;

    private String modelkey, variantkey2, existingBrandName, existingModelName, existingVariantName;
    String brandkey;

    private RadioGroup firstTimeBuyerRadioGroup, leadSourceRadioGroup, paymentModeRadioGroup, InterestedInCompetitionRadioGroup;
    /**
     * totalMandatoryFields is the threshold initValue compares against. currentMandatoryFields is
     * only ever increased in initValue, so calling initValue again on the same instance keeps
     * adding to the earlier count.
     */
    private int totalMandatoryFields = 8, currentMandatoryFields = 0;
    private String existingCompetitonBrandName, existingCompetitonModelName;
    private RadioButton walkInradioButton, teleInradioButton, activityradioButton, referralradioButton, otherradioButton;
    /**
     * Set to 2, 3 or 4 when the lead source is Activity, Referral or Others. The Walk-In and
     * Tele-In branches leave it unchanged.
     */
    private int radioid = 0;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton;

    private String makeYear;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this fragment and stays in place for the
     * life of the process.
     */
    public static String brand = "1";
    private String leadsource = "";

    /**
     * Copies the stored lead into the form. The order matters: primaryVariantID and makeYear are
     * set before the product list and the existing-vehicle name read them. The mandatory-field
     * count is compared only after every branch that adds to it has run. The whole body is skipped
     * when the fragment is detached, because getActivity() then returns null and the resource
     * lookups need a Context.
     */
    private void initValue() {

        if (getActivity() != null) {
            try {
                // For leads in the lost, closed or lpa state, the whole step is read-only. In
                // every other state, editing is turned on again. Both branches always run, so a
                // state left over from an earlier call is always replaced.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(step2RegistrationParentLayout, false, nextButton, eprButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step2RegistrationParentLayout, true, nextButton, eprButton);
                }

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                    if (leadListingModel != null) {

                        // checkStringEmpty is used here as the "has a value" test. The switch
                        // below runs only for a non-blank source, and the mandatory count goes up
                        // by one even when the source matches none of the five cases.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            switch (leadListingModel.getLeadSource()) {
                                case "Walk-In":
                                    walkInradioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                        String[] walkInReasonsArray = getResources().getStringArray(R.array.walkin_in_reasons);
                                        int posReason = 0;
                                        // There is no break, so if the same reason appears twice,
                                        // the last matching index wins. If nothing matches,
                                        // posReason stays 0 and the spinner shows the first entry.
                                        for (int i = 0; i < walkInReasonsArray.length; i++) {

                                            if (walkInReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                posReason = i;
                                            }
                                        }
                                        walkInReasonSpinner.setSelection(posReason);

                                        // The last array entry stands for the free-text reason.
                                        // The other-reason box is shown only when that entry is
                                        // selected and a saved text exists. For example, with 5
                                        // reasons, index 4 opens the box.
                                        if (posReason == walkInReasonsArray.length - 1) {
                                            walkInReasonSpinner.setSelection(walkInReasonsArray.length - 1);
                                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                                otherWalkInEditText.setVisibility(View.VISIBLE);
                                                otherWalkInEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                            }
                                        }
                                    }
                                    // leadsource takes the button's displayed label, not the
                                    // model's "Walk-In" key, so it follows the localized text.
                                    leadsource = walkInradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.VISIBLE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    // The radio group is restyled through HelperFunction with the
                                    // "Selected" state once a source is restored. The same call
                                    // ends each case below.
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Tele-In":
                                    teleInradioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {
                                        String[] teleInReasonsArray = getResources().getStringArray(R.array.tele_in_reasons);
                                        int posReason = 0;
                                        // Same matching rule as the walk-in reasons. The last
                                        // match wins, and when nothing matches, index 0 is used.
                                        for (int i = 0; i < teleInReasonsArray.length; i++) {

                                            if (teleInReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                                posReason = i;
                                            }
                                        }
                                        teleInReasonSpinner.setSelection(posReason);

                                        // The last tele-in entry is the free-text option. Its edit
                                        // box is shown only when saved text exists.
                                        if (posReason == teleInReasonsArray.length - 1) {
                                            teleInReasonSpinner.setSelection(teleInReasonsArray.length - 1);
                                            if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                                otherTeleInEditText.setVisibility(View.VISIBLE);
                                                otherTeleInEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                            }
                                        }
                                    }
                                    leadsource = teleInradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.VISIBLE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Activity":
                                    activityradioButton.setChecked(true);
                                    radioid = 2;
                                    // Unlike Walk-In and Tele-In, this case searches the array
                                    // even when the source of information is blank. A blank value
                                    // matches no entry and falls back to index 0.
                                    String[] activityReasonsArray = getResources().getStringArray(R.array.activity_reasons);
                                    int posReason = 0;
                                    for (int i = 0; i < activityReasonsArray.length; i++) {

                                        if (activityReasonsArray[i].equalsIgnoreCase(leadListingModel.getSourceOfInformation())) {
                                            posReason = i;
                                        }
                                    }
                                    activityReasonSpinner.setSelection(posReason);

                                    // The last activity entry is the free-text option, matching
                                    // the walk-in and tele-in handling.
                                    if (posReason == activityReasonsArray.length - 1) {
                                        activityReasonSpinner.setSelection(activityReasonsArray.length - 1);
                                        if (HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation())) {
                                            otherActivityEditText.setVisibility(View.VISIBLE);
                                            otherActivityEditText.setText(leadListingModel.getOtherSourceOfInformation());
                                        }
                                    }
                                    leadsource = activityradioButton.getText().toString();
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.VISIBLE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                // Referral and Others have no reason spinner, so all three reason
                                // layouts are hidden and leadsource is not changed.
                                case "Referral":
                                    referralradioButton.setChecked(true);
                                    radioid = 3;
                                    referralradioButton.setChecked(true);
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Others":
                                    otherradioButton.setChecked(true);
                                    radioid = 4;
                                    otherradioButton.setChecked(true);
                                    walkInReasonLinearLayout.setVisibility(View.GONE);
                                    teleInReasonLinearLayout.setVisibility(View.GONE);
                                    activityReasonLinearLayout.setVisibility(View.GONE);
                                    HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                                    break;
                            }
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Builds "Salutation First Last", capitalizing each part with StringUtils
                        // and skipping parts that are blank. For example, "mr", "ravi", "" gives
                        // "Mr Ravi ", and trim() then removes the trailing space.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation())
                                    + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName())
                                    + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            nameEditText.setText(fullName.trim());
                            customerNameValueTextView.setText(fullName.trim());
                        }

                        if (leadMasterModel != null) {

                            String allPhone = "";
                            String allEmail = "";

                            // A list that is null or empty leaves the phone view as it was.
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        // the first entry is always treated as a phone number
                                        if (i == 0) {
                                            // When masking is 1, each number goes through
                                            // getMobileNumMask before it is shown. The same check
                                            // is made for every phone entry.
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {
                                            // Entries after the first are sorted by the exact,
                                            // case-sensitive tags "Phone" and "Email". An entry
                                            // with any other tag is skipped.
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                                // Removes the trailing ", " left by the last appended entry. For
                                // example, "111, 222, " becomes "111, 222".
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail.replaceAll(", $", "").trim();

                                leadmobileValueTextView.setText(allPhone);
                            }

                        }

                        // The DMS ID row is shown only when an ID exists. It is never hidden here,
                        // so a row shown by an earlier call stays visible.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                        }
                        // The assigned-person row is handled only when the logged-in user has a
                        // type set. Without a type, the row's visibility is left unchanged.
                        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                                scNameLayout.setVisibility(View.VISIBLE);

                                // The last name is added only when both names exist. Otherwise
                                // only the first name is shown.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                                }

                                // A user type of 1 labels the row with the sm_name string. Every
                                // other type uses sc_name.
                                if (leadListingModel.getUserType() == 1) {
                                    scNameTextView.setText(getString(R.string.sm_name));
                                } else {
                                    scNameTextView.setText(getString(R.string.sc_name));
                                }

                            } else {

                                scNameLayout.setVisibility(View.GONE);
                            }
                        }
                        // primaryVariantID keeps its earlier value, starting at 0, unless the lead
                        // has a positive ID. With 0, only products whose variant ID is 0 count as
                        // primary below.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                // Only the first product whose variant matches the primary one
                                // sets the vehicle label. If no product matches, the label keeps
                                // its previous text.
                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                                    leadVechileNameValueTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVechileNameValueTextView.setText("N/a");
                                    }
                                    break;
                                }
                            }

                        }
                        // Any purchase mode other than "Finance", ignoring case, is shown as cash.
                        // A non-blank mode always counts as one mandatory field.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                paymentModeRadioGroup.check(R.id.financeRadioButton);
                            } else {
                                paymentModeRadioGroup.check(R.id.cashRadioButton);

                            }
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }


                        // makeYear is set before the existing-vehicle block below, which appends
                        // it to the vehicle name. A year of 0 or less leaves the spinner
                        // unpopulated.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {
                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }

                        Log.v("TestDriveGiven()", "" + leadListingModel.getIsTestDriveGiven());

                        // Test-drive codes: 1 means yes, 2 means not answered and clears both
                        // buttons, and any other value means no. Each code shows the layout that
                        // matches it.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            // This adds the running count to itself plus 3. For example, a count
                            // of 2 becomes 7.
                            currentMandatoryFields = currentMandatoryFields + currentMandatoryFields + 3;
                        } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                            yesTestDriveRadioButton.setChecked(false);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                        } else {
                            yesTestDriveRadioButton.setChecked(false);
                            noTestDriveRadioButton.setChecked(true);
                            testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }

                        // This repeats the primary-variant assignment from above with the same
                        // condition. It has no effect on the loops that follow.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                    }
                    // Competition codes: 1 means yes and fills the brand spinner, 0 means no, 2
                    // clears the choice, and any other value selects "did not ask". Only a yes
                    // shows the spinner layout.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 0) {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);

                    }

                    // The saved competition brand and model are kept in fields. Nothing in this
                    // method applies them to a view.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {

                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {

                        existingCompetitonModelName = leadListingModel.getCompetitionModel();

                    }


                    // An existing-vehicle code of 1 means the customer owns a vehicle. A
                    // displayable name then shows the summary and the edit switch. With no name or
                    // no product model, the vehicle picker is shown instead and brand() is called.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName();
                                brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName();
                                // The name is built as "Brand Model Variant". The brand part comes
                                // from existingBrandName as it stands, which may still hold a
                                // value from earlier.
                                existingVehichleName = existingVehichleName + existingBrandName
                                        + getString(R.string.space_only) + existingModelName + " ";
                            }

                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }

                            if (existingProductModel.getModelID() > 0) {
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName();
                                existingVehichleName = existingVehichleName + existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            // A non-empty name means there is an existing vehicle to summarize, so
                            // "not first-time buyer" is checked. The make year goes on its own
                            // line, for example "Brand Model Variant\nMake year: 2015".
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    existingVehichleName = existingVehichleName + "\nMake year: " + makeYear;
                                }
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(existingVehichleName.trim());
                                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                                existingVehicleLinearLayout.setVisibility(View.GONE);
                                brand();
                            }
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }
                    } else if (leadListingModel.getIsExistingVehicle() == 2) {
                        firstTimeBuyerRadioGroup.clearCheck();
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }
                    // This sets the first-time-buyer group again from the code alone. It replaces
                    // the choice made from the vehicle-name check above.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }

                    }
                    // The edit switches start off, so the read-only summaries are shown and the
                    // edit layouts stay hidden.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        String productNames = "";
                        // primary variant is listed first
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {

                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    productNames = productNames + productModel.getModelName() + " ";
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    productNames = productNames + productModel.getVariantName();
                                    if (productModel.getVariantID() > 0) {
                                        // A chip is added only when a variant name exists and the
                                        // variant ID is positive. The chip label is "Model
                                        // Variant", and its key is the variant ID as text.
                                        initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                    }
                                }
                                if (productModel.getModelID() > 0) {
                                    modelkey = String.valueOf(productModel.getModelID());
                                }
                                productNames = productNames + "\n";
                                break;
                            }
                        }

                        // Adds the non-primary products. Each non-null product adds a newline even
                        // if it has no names, and trim() removes only the blank lines at the two
                        // ends.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() != primaryVariantID) {

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames = productNames + productModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames = productNames + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }

                                }
                                productNames = productNames + "\n";
                            }

                        }

                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);

                    }
                    // step indicator is filled only when all mandatory fields are set
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }
                }

                // This runs whether or not a lead model was present.
                if (variantIDArrayList != null) {
                    getColor();
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
