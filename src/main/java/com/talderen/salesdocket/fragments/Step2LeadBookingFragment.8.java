package com.talderen.salesdocket.fragments;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private View rootView;
    public static String brand = "1";

    private EditText nameEditText;
    private RadioGroup purchaseModeRadioGroup;
    private RadioButton cashPurchaseModeRadioButton, financePurchaseModeRadioButton, dsaRadioButton, selfRadioButton, inHouseRadioButton;
    private EditText disbursalAmountEditText, dsaNameSpinner;

    private RadioGroup InterestedInCompetitionRadioGroup, firstTimeBuyerRadioGroup;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, yesTestDriveRadioButton, noTestDriveRadioButton;

    private Button step2Button;

    private String existingBrandName, existingModelName, existingVariantName;

    private LinearLayout interestSpinnerLinearLayout;

    private String existingCompetitonBrandName, existingCompetitonModelName;

    private TextInputLayout purchaseValeTextInputLayout;

    private LinearLayout testDriveLinerLayout;

    private LinearLayout testDriveNoLinearLayout;

    private SwitchCompat editExistingVehicleSwitchCompat;
    private TextView existingVehicleNameTextView;

    private LinearLayout existingVehicleLinearLayout, selectExistingVehicleLayout;

    private LeadMasterModel leadMasterModel;

    private String makeYear;

    String brandkey;
    private String modelkey, variantkey2;
    int primaryVariantID = 0;

    private TextView carNameOldTextView;

    private SwitchCompat editProductSwitchCompat;
    private LinearLayout productDetailsLinearLayout;


    private NumberPicker payoutPercentageNumberPicker;
    private String[] nums;

    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;

    private LinearLayout dsaDetailLinearLayout;

    private EditText dsaContactNoEditText;

    private Spinner bankNameSpinner;

    private CheckBox dsaBetterRateOutsideCheckBox;
    private CheckBox ownBankerCheckBox;
    private CheckBox lessPaperCheckBox;
    private CheckBox betterTermsCheckBox;
    private CheckBox directDSACaseCheckBox;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();

    private void initValue() {
        // Nothing runs without an attached activity, because the resource lookups and radio
        // styling below need it.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();

                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    if (leadListingModel != null) {
                        String fullName = "";
                        // The name parts are capitalised and joined with spaces. Missing parts are
                        // skipped, and the result is trimmed, so a lead with only a last name
                        // shows just that name.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                            fullName += (StringUtils.capitalize(leadListingModel.getSalutation())) + " ";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                            fullName += (StringUtils.capitalize(leadListingModel.getFirstName())) + " ";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                            fullName += (StringUtils.capitalize(leadListingModel.getLastName()));
                        if (HelperFunction.checkStringEmpty(fullName))
                            nameEditText.setText(fullName.trim());
                        // Any purchase mode other than Finance, compared without regard to case,
                        // is shown as cash. Either way it counts as one mandatory field.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                            currentMandatoryFields++;
                        }


                        // makeYear is set only for a positive year. It is later added to the
                        // existing vehicle summary as a second line.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {

                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }
                        // Test drive codes: 1 means given, which shows the test-drive detail
                        // layout. 2 means unanswered, which leaves both radios unchecked and both
                        // layouts hidden and adds nothing to the count. Any other value means not
                        // given.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            // This adds the current count plus three, so the result depends on
                            // what was counted before it. For example, with 1 counted for the
                            // purchase mode the count becomes 1 + (1 + 3) = 5.
                            currentMandatoryFields += currentMandatoryFields + 3;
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
                            currentMandatoryFields++;
                        }
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        // Competition codes: 1 means yes, which shows the competition pickers. 2
                        // means unanswered, which clears the group. 3 means did not ask. Any other
                        // value means no.
                        if (leadListingModel.getInterestedInCompetition() == 1) {
                            InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                            populateCompetitionBrandSpinner();

                        } else if (leadListingModel.getInterestedInCompetition() == 2) {
                            InterestedInCompetitionRadioGroup.clearCheck();
                            interestSpinnerLinearLayout.setVisibility(View.GONE);

                        } else if (leadListingModel.getInterestedInCompetition() == 3) {
                            InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else {
                            InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                            existingCompetitonBrandName = leadListingModel.getCompetitionBrand();

                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                            existingCompetitonModelName = leadListingModel.getCompetitionModel();

                        }
                    }

                    // Existing vehicle codes: 1 means a vehicle exists, 2 means unanswered, and
                    // any other value, or a missing lead, means first-time buyer with the picker
                    // shown.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName().trim();
                                brand();

                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName().trim();
                                // The brand is joined only when a model name is present. If the
                                // brand is missing, the name starts with the text "null".
                                existingVehichleName += existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                            }
                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();

                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }
                            // This block repeats the competition handling above, but maps the
                            // codes differently. Here 0 means no and any unlisted value means did
                            // not ask. Since it runs later, its result wins when an existing
                            // vehicle is recorded.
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
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                                existingCompetitonBrandName = leadListingModel.getCompetitionBrand();

                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                                existingCompetitonModelName = leadListingModel.getCompetitionModel();

                            }
                            if (existingProductModel.getModelID() > 0) {

                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName().trim();
                                existingVehichleName += existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    existingVehichleName += "\nMake year: " + makeYear;
                                }

                                // The no-first-time-buyer choice is set again here, alongside
                                // showing the existing vehicle summary. The summary is shown only
                                // when a brand and model name, or a variant name, was present.
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(existingVehichleName.trim());
                                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                            } else {
                                // No name could be built for the existing vehicle, so the picker
                                // layout is shown instead of the summary, and the buyer is marked
                                // first time. This holds even though the lead says a vehicle
                                // exists.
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
                    } else if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 2) {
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
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            // This check runs after every existing-vehicle branch above and wins
                            // over them. So the first-time-buyer radio group always ends up
                            // following getIsExistingVehicle alone, whatever those branches set.
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();

                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }
                    }

                    // The edit switches start off, so the read-only summaries are shown rather
                    // than the pickers.
                    editExistingVehicleSwitchCompat.setChecked(false);


                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        String productNames = "";
                        // The primary variant is listed first, the other products after it
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                // The first loop emits only the first product whose variant ID
                                // equals primaryVariantID, then stops. If primaryVariantID stays 0
                                // and no product has variant 0, nothing comes first.
                                if (productModel.getVariantID() == primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {

                                        productNames += productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames += productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }
                                    if (productModel.getModelID() > 0) {
                                        modelkey = String.valueOf(productModel.getModelID());
                                    }
                                    productNames += "\n";
                                    break;
                                }

                            }

                        }
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                // The second loop emits every product that is not the primary
                                // variant. Every non-null product adds a newline, even one skipped
                                // as primary, so blank lines can appear in between. The final
                                // trim() removes only the blank lines at the ends.
                                if (productModel.getVariantID() != primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames += productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames += productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }

                                    }
                                }
                                productNames += "\n";
                            }
                        }
                        // The product summary replaces the product picker layout whenever at least
                        // one product is listed.
                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);
                    }

                    // Below the total of 8, the step button shows the empty-circle style. At or
                    // above it, the button shows the filled style. The count collected so far
                    // decides which one appears.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null) {

                        // bookingId is kept in a field for later use. A booking whose id is 0 or
                        // less still fills in the purchase mode, finance and follow-up data below;
                        // only the name is skipped.
                        bookingId = bookingMasterModel.getId();
                        if (bookingId > 0) {


                            // A saved booking's name replaces the lead's name set earlier. It does
                            // this only when at least one of the name parts is non-empty.
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getSalutation())) + " ";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                                fullName += (StringUtils.capitalize(bookingMasterModel.getLastName()));
                            if (HelperFunction.checkStringEmpty(fullName))
                                nameEditText.setText(fullName.trim());
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                            // The purchase mode can be counted twice: once from the lead and again
                            // from the booking, when both are present.
                            currentMandatoryFields++;
                        }

                        if (bookingMasterModel.getFinanceReasonModels() != null) {
                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                            if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                    // Only reasons of type FINANCE_SELF_DSA with a non-empty text
                                    // tick checkboxes. Each reason text is matched without regard
                                    // to case against the string resources, so any other text is
                                    // ignored.
                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType()) && financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA") && HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                            dsaBetterRateOutsideCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                            ownBankerCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                            lessPaperCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                            betterTermsCheckBox.setChecked(true);
                                        }
                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                            directDSACaseCheckBox.setChecked(true);

                                        }
                                    }
                                }
                            }
                        }
                        // The finance sub-type is restored only for Finance purchases with a known
                        // type: In-House, Self or DSA. An unknown type leaves the radios and
                        // layouts as they were.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                    // In-House alone restores the payout percentage. DSA alone
                                    // restores the DSA name and mobile number. All three hide the
                                    // purchase value field and show the bank spinner.
                                    if (bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(true);
                                        selfRadioButton.setChecked(false);
                                        dsaRadioButton.setChecked(false);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                            // Position of the saved percentage among the picker values, first one if absent
                                            int index = 0;
                                            for (int i = 0; i < nums.length; i++) {
                                                if (nums[i].equals(bookingMasterModel.getPayoutPercentage())) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            // The picker value is set to the array position, not
                                            // the percentage. This assumes the picker's minimum is
                                            // 0 and its displayed values are nums in order.
                                            payoutPercentageNumberPicker.setValue(index);
                                        }
                                    } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(true);
                                        dsaRadioButton.setChecked(false);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                    } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("DSA")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(false);
                                        dsaRadioButton.setChecked(true);
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                            dsaNameSpinner.setText(StringUtils.capitalize((bookingMasterModel.getDsaName()).trim()));
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                            dsaContactNoEditText.setText(bookingMasterModel.getDsaMobile());
                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                            disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                        }
                                    }
                                }
                            } else {
                                // The radio selection style is refreshed for non-finance modes
                                // without changing which button is checked.
                                HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                            }
                        }
                        if (followupModelArrayList != null) {
                            // Every follow-up is processed in list order, and each one can enable
                            // or disable the fields again. So the last follow-up with a non-empty
                            // state decides the final enabled state.
                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                if (followupModelArrayList.get(i) != null) {
                                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                        // Booked, inactive, CPA and cancelled follow-ups lock the
                                        // form fields. "booked" is compared as a literal string,
                                        // while the other states come from string resources.
                                        if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                            setEnableDisableFields(false);
                                        } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                            getDiscountApprovalDetail();
                                        } else {
                                            setEnableDisableFields(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is created when it is declared, so this check always passes and
                // getColor() always runs.
                if (variantIDArrayList != null) {
                    getColor();
                }
                // The mandatory-field check runs even when leadMasterModel is null. It is
                // constructed with the current model.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), "booking", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    private int bookingId = 0;
}
