package com.talderen.salesdocket.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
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
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Second step of the lead form, covering the product of interest, test drive, existing vehicle,
 * competition, purchase mode and finance, and the delivery order image. It also acts as the
 * network callback and listens for changes on the payout picker.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    int primaryVariantID = 0;

    private LinearLayout interestSpinnerLinearLayout;
    private SwitchCompat editProductSwitchCompat;
    private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout, selectExistingVehicleLayout, productDetailsLinearLayout, existingVehicleLinearLayout, dsaDetailLinearLayout;
    private ChipView carNameTextView;
    private TextView existingVehicleNameTextView, carNameOldTextView;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private Button step2Button;
    private Spinner testDriveNoReasonSpinner, carUsedTestDriveSpinner, variantColorSpinner, segmentSpinner, modelSpinner, variantSpinner, makeYearSpinner, bankNameSpinner;
    public Spinner variantExistingSpinner;
    private String existingCompetitonBrandName, existingCompetitonModelName;
    private EditText otherReasonEditText, dsaNameSpinner, dsaContactNoEditText, disbursalAmountEditText;
    private EditText nameEditText, purchaseValueEditText, whenTestDriveEditText;
    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup, InterestedInCompetitionRadioGroup, purchaseModeRadioGroup, financeFromRadioGroup;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, financePurchaseModeRadioButton, cashPurchaseModeRadioButton, didnotAskRadioButton;
    private RadioButton inHouseRadioButton, selfRadioButton, dsaRadioButton;
    private Button nextButton;
    private CheckBox ownBankerCheckBox, lessPaperCheckBox, betterTermsCheckBox, directDSACaseCheckBox, dsaBetterRateOutsideCheckBox;
    private ImageButton calendarWhenButton;
    private TextInputLayout purchaseValeTextInputLayout;
    private String modelkey, color, variantkey2;
    String brandkey;
    private Button nextSecondButton;
    private String[] nums;

    private NumberPicker payoutPercentageNumberPicker;

    private String existingBrandName, existingModelName, existingVariantName, makeYear;
    private LeadMasterModel leadMasterModel;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private DisplayImageOptions defaultOptionUser;
    public static String brand = "1";
    public Uri deliveryOrderImageUri;

    private int bookingId = 0, deliveryId = 0;

    Button eprButton;
    private ImageView deliveryOrderImageView;
    private TextView deliveryOrderImageTextView;

    /**
     * The step badge turns filled once currentMandatoryFields reaches totalMandatoryFields (8).
     * The counter is only ever raised in initValue, never reset there, so calling initValue twice
     * counts the same answers again.
     */
    private int totalMandatoryFields = 8, currentMandatoryFields = 0;
    public Spinner brandSpinner, modelExistingSpinner;

    /**
     * Fills the form from leadMasterModel. It does nothing unless the fragment is attached. An
     * IllegalStateException, as thrown by getString or getResources on a detached fragment, is
     * logged, and the rest of the fill is skipped.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {

                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                    // A single follow-up in state DELIVERED or dpr (any case) is
                                    // enough to lock the form. The loop does not stop at the first
                                    // match, so several matches just repeat the same lock.
                                    if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                        // The locked form shows the second next button in place of
                                        // the normal one.
                                        nextButton.setVisibility(View.GONE);
                                        nextSecondButton.setVisibility(View.VISIBLE);
                                        makeYearSpinner.setEnabled(false);
                                        makeYearSpinner.setFocusable(false);
                                        segmentSpinner.setEnabled(false);
                                        segmentSpinner.setFocusable(false);
                                        modelSpinner.setEnabled(false);
                                        modelSpinner.setFocusable(false);
                                        variantSpinner.setEnabled(false);
                                        variantSpinner.setFocusable(false);
                                        modelExistingSpinner.setEnabled(false);
                                        modelExistingSpinner.setFocusable(false);

                                        testDriveNoReasonSpinner.setEnabled(false);
                                        testDriveNoReasonSpinner.setFocusable(false);
                                        testDriveGivenRadioGroup.setEnabled(false);
                                        testDriveGivenRadioGroup.setFocusable(false);
                                        firstTimeBuyerRadioGroup.setEnabled(false);
                                        firstTimeBuyerRadioGroup.setFocusable(false);
                                        yesTestDriveRadioButton.setEnabled(false);
                                        yesTestDriveRadioButton.setFocusable(false);
                                        noTestDriveRadioButton.setEnabled(false);
                                        noTestDriveRadioButton.setFocusable(false);
                                        yesFirstTimeBuyerRadioButton.setEnabled(false);
                                        yesFirstTimeBuyerRadioButton.setFocusable(false);
                                        noFirstTimeBuyerRadioButton.setEnabled(false);
                                        noFirstTimeBuyerRadioButton.setFocusable(false);
                                        calendarWhenButton.setEnabled(false);
                                        calendarWhenButton.setFocusable(false);
                                        whenTestDriveEditText.setEnabled(false);
                                        whenTestDriveEditText.setFocusable(false);
                                        carUsedTestDriveSpinner.setEnabled(false);
                                        carUsedTestDriveSpinner.setFocusable(false);
                                        nameEditText.setEnabled(false);
                                        nameEditText.setFocusable(false);
                                        brandSpinner.setEnabled(false);
                                        brandSpinner.setFocusable(false);
                                        variantExistingSpinner.setEnabled(false);
                                        variantExistingSpinner.setFocusable(false);
                                        carNameTextView.setEnabled(false);
                                        carNameTextView.setFocusable(false);
                                        eprButton.setEnabled(false);
                                        eprButton.setFocusable(false);
                                        otherReasonEditText.setEnabled(false);
                                        otherReasonEditText.setFocusable(false);
                                        editProductSwitchCompat.setEnabled(false);
                                        editProductSwitchCompat.setFocusable(false);
                                        editExistingVehicleSwitchCompat.setEnabled(false);
                                        editExistingVehicleSwitchCompat.setFocusable(false);
                                        variantColorSpinner.setEnabled(false);
                                        variantColorSpinner.setFocusable(false);
                                        purchaseModeRadioGroup.setEnabled(false);
                                        purchaseModeRadioGroup.setFocusable(false);
                                        financePurchaseModeRadioButton.setEnabled(false);
                                        financePurchaseModeRadioButton.setFocusable(false);
                                        cashPurchaseModeRadioButton.setEnabled(false);
                                        cashPurchaseModeRadioButton.setFocusable(false);
                                        financeFromRadioGroup.setEnabled(false);
                                        financeFromRadioGroup.setFocusable(false);
                                        inHouseRadioButton.setEnabled(false);
                                        inHouseRadioButton.setFocusable(false);
                                        selfRadioButton.setEnabled(false);
                                        selfRadioButton.setFocusable(false);
                                        dsaRadioButton.setEnabled(false);
                                        dsaRadioButton.setFocusable(false);
                                        purchaseValueEditText.setEnabled(false);
                                        purchaseValueEditText.setFocusable(false);
                                        bankNameSpinner.setEnabled(false);
                                        bankNameSpinner.setFocusable(false);
                                        dsaNameSpinner.setEnabled(false);
                                        dsaNameSpinner.setFocusable(false);
                                        dsaContactNoEditText.setEnabled(false);
                                        dsaContactNoEditText.setFocusable(false);
                                    }
                                }
                            }
                        }
                    }


                    if (leadListingModel != null) {

                        // Only the non-empty parts are joined, each capitalised. For example "mr",
                        // "john", "doe" gives "Mr John Doe". The trim drops the trailing space
                        // left when the last name is missing.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            nameEditText.setText(fullName.trim());
                        }
                        // Any purchase mode other than "Finance" (ignoring case) is shown as cash.
                        // A recorded mode counts as one mandatory field.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            }
                            currentMandatoryFields++;
                        }

                        // The make year is stored before the year spinner is filled, so
                        // populateYearSpinner can select it. The same value is later appended to
                        // the existing vehicle label.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {
                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());

                            populateYearSpinner();
                        }

                        // Test-drive codes are 1 = yes, 2 = not answered, anything else = no. A
                        // yes adds 3 mandatory fields, since the detail section it opens counts
                        // too. A no adds 1, and "not answered" adds nothing.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields = currentMandatoryFields + 3;

                        } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                            testDriveGivenRadioGroup.clearCheck();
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

                    }

                    // Competition codes in this first pass are 1 = yes, 0 = no, 2 = not answered,
                    // and anything else = "did not ask". The block after the existing-vehicle
                    // section maps them again with a different scheme and runs later, so its
                    // result is what remains on screen.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        // Only a yes shows and fills the competition brand spinner.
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
                    // The stored competition names are kept so the spinners can select them once
                    // they are filled.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                    // Existing vehicle code 1 means the customer already owns a vehicle, so they
                    // are not a first-time buyer.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName().trim();
                                // The brand name is stored before brand() runs, so the spinner can
                                // select it.
                                brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName().trim();
                                // The label is built as "Brand Model " and then the variant is
                                // added. For example "Maruti", "Swift", "VXi" gives "Maruti Swift
                                // VXi".
                                existingVehichleName = existingVehichleName + existingBrandName + getString(R.string.space_only) + existingModelName + " ";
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
                                existingVariantName = existingProductModel.getVariantName().trim();
                                existingVehichleName = existingVehichleName + existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            // When a vehicle name was built, the read-only summary and its edit
                            // switch are shown in place of the selection spinners. Otherwise the
                            // spinners are shown and brand() fills them.
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    // makeYear was set earlier in this method, so the year line
                                    // only appears when the lead carries a year above 0.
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
                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }
                    // This re-applies the first-time-buyer answer from the code alone. It must
                    // stay after the branch above, because it overrides the yes/no that the branch
                    // picked from whether a vehicle name was found.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }
                    }
                    // The switch starts off, so the summary is shown rather than the editable
                    // spinners.
                    editExistingVehicleSwitchCompat.setChecked(false);
                    // This final competition mapping is 1 = yes, 2 = not answered, 3 = "did not
                    // ask", and anything else = no. It overrides the first pass, so a code of 0
                    // still ends as no, while other unknown codes end as no instead of "did not
                    // ask".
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


                    // Products are shown as lines of "Model Variant", and each variant with an ID
                    // above 0 gets a chip.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        String productNames = "";

                        // The primary variant is listed first
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);

                            if (productModel != null) {
                                // primaryVariantID stays 0 when the lead has no primary variant
                                // above 0. In that case a product whose variant ID is 0 is treated
                                // as the primary one.
                                if (productModel.getVariantID() == primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames = productNames + productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames = productNames + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " "
                                                    + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }
                                    if (productModel.getModelID() > 0) {
                                        modelkey = String.valueOf(productModel.getModelID());
                                    }
                                    productNames = productNames + "\n";
                                    // Only the first product matching the primary variant is taken
                                    // in this pass.
                                    break;
                                }
                            }
                        }


                        // Second pass over the same list adds every non-primary product after the
                        // primary one.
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
                                            initChipView(productModel.getModelName() + " "
                                                    + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }

                                    }
                                }
                                productNames = productNames + "\n";
                            }
                        }
                        // Once products exist, the read-only product summary replaces the product
                        // selection layout.
                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);
                    }

                    // Below 8 counted fields the badge is drawn as an empty circle with the
                    // registration colour. Otherwise it is drawn filled.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);

                    }

                    // A booking with an ID above 0 replaces the name taken from the lead, using
                    // the same capitalised join.
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null) {
                        bookingId = bookingMasterModel.getId();
                        if (bookingId > 0) {
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());
                            }

                            if (HelperFunction.checkStringEmpty(fullName)) {
                                nameEditText.setText(fullName.trim());
                            }
                        }


                        // Only reasons of type FINANCE_SELF_DSA tick the boxes. Each reason is
                        // compared, ignoring case, with the app's string resources, so changing
                        // one of those strings stops the stored reason from matching.
                        if (bookingMasterModel.getFinanceReasonModels() != null) {

                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                            if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {
                                        if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA")) {

                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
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

                            }
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            }
                            // The booking's purchase mode is counted again, on top of the lead's,
                            // so both sources can each add one field.
                            currentMandatoryFields++;
                        }
                        // Finance type is applied only when the booking's purchase mode is
                        // Finance. An unrecognised type leaves the finance controls as they are.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")
                                && HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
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
                                    // The picker is set to the position of the stored percentage
                                    // in nums. For example, with nums {"0", "0.5", "1"} and a
                                    // stored "1", the value is 2. A value that is not in nums
                                    // falls back to position 0.
                                    int index = 0;
                                    for (int i = 0; i < nums.length; i++) {
                                        if (nums[i].equals(bookingMasterModel.getPayoutPercentage())) {
                                            index = i;
                                            break;
                                        }
                                    }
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
                                // Only the DSA type shows the DSA name and contact fields.
                                dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                                inHouseRadioButton.setChecked(false);
                                selfRadioButton.setChecked(false);
                                dsaRadioButton.setChecked(true);
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                    dsaNameSpinner.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                    dsaContactNoEditText.setText(bookingMasterModel.getDsaMobile());
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                    disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                }
                            }
                        }
                    }

                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    if (deliveryMasterModel != null) {
                        deliveryId = deliveryMasterModel.getId();
                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                        if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                            for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                final DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                // Only documents of type deliveryorder that have a file name are
                                // loaded, and only when storage permission is granted.
                                if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())
                                        && documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())
                                        && getStoragePermission()) {

                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
                                            deliveryOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                    // The loaded image's disk-cache file is kept as a
                                                    // Uri, so the delivery order photo already on the
                                                    // server can be reused without picking it again. The
                                                    // placeholder text is hidden once the image is
                                                    // loaded.
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    deliveryOrderImageTextView.setVisibility(View.GONE);
                                                    deliveryOrderImageUri = Uri.fromFile(file);

                                                }
                                            });
                                }
                            }
                        }
                    }


                    // Second pass over the follow-ups. delivered disables the fields, dpr fetches
                    // the delivery approval detail, and any other non-empty state re-enables the
                    // fields. Each follow-up is applied in list order, so a later entry overrides
                    // an earlier one.
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                    if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                        setEnableDisableFields(false);
                                    } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                        getDeliveryApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }

                        }
                    }
                }

                // variantIDArrayList is created at declaration, so the colours are requested on
                // every call, including when leadMasterModel is null.
                if (variantIDArrayList != null) {
                    getColor();
                }


            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

}
