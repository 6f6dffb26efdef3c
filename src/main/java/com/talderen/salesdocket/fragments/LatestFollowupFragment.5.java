package com.talderen.salesdocket.fragments;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LostReasonModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class LatestFollowupFragment extends Fragment implements  WebHandlerListener {

    private String date;
    private String followupdate;
    private TextView leadFullNameTextView, leadVehicleDetailTextView, leadPrimaryNumberTextView,
            expectedPriceValueTextView, quotedPriceValueTextView, lostByTextView, lostToTextView,
            leadStateTextView, totalPriceValueTextView, exchangeCarNameTextView, exchangeCarMakeYearTextView,
            dsmIdvalueTextView, followupDueDateTextView, exchangeDetailsTextView, followupTypeTextView,
            redialTextView;
    private Button callAlreadySpokeButton, callImageButton;
    private EditText nameEditText, visitByEditText;
    private LinearLayout visitDetailLayout, exchangeDetailsLinearLayout, actionButtonLayout,
            pictureLayout, callFollowupLayout, svNotDoneLayout, lostDetailLayout,
            showroomNotDoneLayout, incorrectNoLayout, dmsIdLayout, exchangeCarNameMakeYearLayout,
            homeVisitFollowupLayout, showroomVisitFollowupLayout;
    private RadioGroup leadstatusTypeRadioGroup, leadstatusValidatorTypeRadioGroup;
    private RadioButton codealerRadioButton, competitorRadioButton;
    private CheckBox mileageCheckBox, performanceCheckBox, ridecomfortCheckBox,
            designCheckBox, notHappyWithPriceCheckBox, gotBetterExchangeValuewheelerCheckBox,
            gotCreditFacilityCheckBox, notConvincedwithBajajBrandPriceCheckBox, issueWithProductCheckBox,
            gotBetterFinanceFacilityCheckBox, customerNotHappyCheckBox, friendNotRecommendCheckBox,
            didnotaskCheckBox, othersCheckBox, gotBetterDiscountCheckBox,
            desiredModelNotAvailableCheckBox, desiredColorNotAvailableCheckBox,
            gotBetterExchangeValueExistingwheelerCheckBox, gotBetterFinanceCheckBox,
            creditFacilityCheckBox, customerNotHappyWithDealingMyMemberShipCheckBox,
            friendfamilyNotRecommendCheckBox, didnotaskCheckBox2, otherCheckBox;
    private EditText otherEditText, codealernameEditText, othersEditText;
    private TextInputLayout visitByTextInputLayout;
    private LinearLayout issueWithProductLinearLayout;
    String followupType;
    String followupDateTime;
    private View rootView;
    private String mParam2;

    LeadMasterModel leadMasterModel;
    /**
     * Fills every view from leadMasterModel. The views must already be bound to rootView, and
     * leadMasterModel and mParam2 must be set before this is called.
     */
    private void initValue() {

        // Nothing is bound when the fragment is not attached, because getString and getResources
        // below need a host activity.
        if (getActivity() != null) {
            try {

                // All of the lead's sections are read once from the model. A null model skips
                // binding but still runs populateCallFollowUp.
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    String productID = "";
                    int primaryVariantID = 0;
                    if (leadListingModel != null) {
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        // The name is built as salutation, first name, then last name, each
                        // trimmed and capitalized, with empty parts skipped. For example, " mr",
                        // "raj" and "kumar" give "Mr Raj Kumar".
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));

                        }


                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            // The DMS id is shown with one leading space as a separator from its
                            // label.
                            dsmIdvalueTextView.setText(String.valueOf(" " + leadListingModel.getDmsId()));
                        } else {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dsmIdvalueTextView.setVisibility(View.GONE);

                        }


                        if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                            String followupType = leadListingModel.getFollowupType();
                            // The type is matched in lower case against fixed keys. Any other
                            // value leaves every follow-up layout as the layout file set it.
                            switch (followupType.toLowerCase()) {
                                case "home visit":
                                    followupTypeTextView.setText(getString(R.string.home_visit));
                                    callImageButton.setVisibility(View.GONE);
                                    callAlreadySpokeButton.setVisibility(View.GONE);
                                    redialTextView.setVisibility(View.GONE);
                                    rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);

                                    //*** Disable callFollowUpDetails UI***/
                                    callFollowupLayout.setVisibility(View.GONE);

                                    /** Enable home visite UI unless the showroom-not-done layout is shown ***/
                             if(showroomNotDoneLayout.getVisibility()==View.VISIBLE){
                                 homeVisitFollowupLayout.setVisibility(View.GONE);

                             }else{
                                 homeVisitFollowupLayout.setVisibility(View.VISIBLE);
                             }



                                    leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);

                                    /** Disable dealer visite UI ***/
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);

                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    // Home and dealer visits prefill the visitor field with the
                                    // lead's name. Only the hint differs: "met whom" here and
                                    // "visit by" for dealer visits.
                                    visitByEditText.setText(fullName.trim());
                                    visitByTextInputLayout.setHint(getString(R.string.met_whom));
                                    nameEditText.setText(fullName.trim());
                                    break;
                                case "dealer visit":
                                    followupTypeTextView.setText(getString(R.string.showroom_visit));
                                    rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                    callImageButton.setVisibility(View.GONE);
                                    callAlreadySpokeButton.setVisibility(View.GONE);
                                    redialTextView.setVisibility(View.GONE);
                                    //*** Disable callFollowUpDetails UI***/
                                    callFollowupLayout.setVisibility(View.GONE);
                                    // *** Disable LeadState UI*****/
                                    leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);

                                    // *** Disable HomeVisit UI**/
                                    homeVisitFollowupLayout.setVisibility(View.GONE);

                                    //*** Enable Dealer Visit UI*//
                                    showroomVisitFollowupLayout.setVisibility(View.VISIBLE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    visitByEditText.setText(fullName.trim());
                                    visitByTextInputLayout.setHint(getString(R.string.visit_by));
                                    nameEditText.setText(fullName.trim());
                                    break;
                                case "call":
                                    followupTypeTextView.setText(getString(R.string.call));
                                    callImageButton.setVisibility(View.VISIBLE);
                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                    callFollowupLayout.setVisibility(View.GONE);
                                    // mParam2 must be non-null here, or equalsIgnoreCase throws
                                    // NullPointerException. When it equals "26", the validator
                                    // radio group replaces the normal lead-status group.
                                    if (mParam2.equalsIgnoreCase("26")) {
                                        leadstatusTypeRadioGroup.setVisibility(View.GONE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
                                    } else {
                                        leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
                                    }


                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    incorrectNoLayout.setVisibility(View.GONE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    nameEditText.setText(fullName.trim());
                                    break;
                                // The lpa_call case shows the same call UI as a plain call,
                                // including the same text label.
                                case "lpa_call":
                                    followupTypeTextView.setText(getString(R.string.call));
                                    callImageButton.setVisibility(View.VISIBLE);
                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                    callFollowupLayout.setVisibility(View.GONE);
                                    if (mParam2.equalsIgnoreCase("26")) {
                                        leadstatusTypeRadioGroup.setVisibility(View.GONE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
                                    } else {
                                        leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
                                        leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
                                    }

                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                    showroomVisitFollowupLayout.setVisibility(View.GONE);
                                    visitDetailLayout.setVisibility(View.GONE);
                                    pictureLayout.setVisibility(View.GONE);
                                    svNotDoneLayout.setVisibility(View.GONE);
                                    incorrectNoLayout.setVisibility(View.GONE);
                                    actionButtonLayout.setVisibility(View.GONE);
                                    nameEditText.setText(fullName.trim());
                                    break;

                            }


                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                            String followupDateTime = leadListingModel.getFollowupDateTime();
                            // Only the first whitespace-separated token, the date part of
                            // "yyyy-MM-dd HH:mm:ss"-style text, is parsed. For example,
                            // "2020-03-05 10:30:00" is shown as "05-Mar-2020".
                            String[] splited = followupDateTime.split("\\s+");
                            String followupdate = "";
                            if (splited != null && splited.length > 0) {
                                if (HelperFunction.checkStringEmpty(splited[0])) {
                                    followupdate = splited[0];
                                }
                            }

                            // A date that does not parse leaves the due-date view unchanged and
                            // only prints the stack trace.
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(followupdate);
                                String formatteddate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                followupDueDateTextView.setText(formatteddate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }


                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                            // Lost details are filled in only for leads in the "lpa" state that
                            // also name whom they were lost to.
                            if (leadListingModel.getLeadState().equalsIgnoreCase("lpa")) {
                                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                    lostDetailLayout.setVisibility(View.VISIBLE);

                                    if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                        lostByTextView.setText("Lost to " + leadListingModel.getLostTo());
                                    }


                                    // The lost-to value is compared with the localized co-dealer
                                    // and competitor strings. A value matching neither leaves both
                                    // radio buttons as they are.
                                    if (leadListingModel.getLostTo().equalsIgnoreCase(getString(R.string.codealer))) {
                                        codealerRadioButton.setChecked(true);
                                        competitorRadioButton.setChecked(false);

                                        if (leadListingModel.getLeadLostReasons() != null && leadListingModel.getLeadLostReasons().size() > 0) {

                                            for (LostReasonModel lostReasonModel : leadListingModel.getLeadLostReasons()) {
                                                // Only reasons typed LOST_TO_CO_DEALER tick the
                                                // co-dealer checkboxes. Reasons of other types in
                                                // the list are skipped.
                                                if (HelperFunction.checkStringEmpty(lostReasonModel.getReasonType()) && lostReasonModel.getReasonType().equalsIgnoreCase("LOST_TO_CO_DEALER")) {
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getReason())) {

                                                        // Each reason text is compared case-insensitively
                                                        // with a localized label. Reasons whose text matches
                                                        // no label tick nothing.
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_discount))) {
                                                            gotBetterDiscountCheckBox.setChecked(true);
                                                        }

                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.desired_model_not_available))) {
                                                            desiredModelNotAvailableCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.desired_color_not_available))) {
                                                            desiredColorNotAvailableCheckBox.setChecked(true);
                                                        }

                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler))) {
                                                            gotBetterExchangeValuewheelerCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_finance_facility))) {
                                                            gotBetterFinanceCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_credit_facility))) {
                                                            creditFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership))) {
                                                            customerNotHappyWithDealingMyMemberShipCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_did_not_recommend))) {
                                                            friendfamilyNotRecommendCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                            didnotaskCheckBox2.setChecked(true);

                                                        }
                                                    }
                                                    // Free-text "other" reasons are read even when the
                                                    // reason text itself is empty. Each one overwrites
                                                    // the text set by the one before, so the last one is
                                                    // kept.
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getOtherReason())) {
                                                        otherCheckBox.setChecked(true);
                                                        othersEditText.setText(lostReasonModel.getOtherReason());
                                                        othersEditText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (leadListingModel.getLostTo().equalsIgnoreCase(getString(R.string.competitor))) {
                                        codealerRadioButton.setChecked(false);
                                        competitorRadioButton.setChecked(true);


                                        if (leadListingModel.getLeadLostReasons() != null && leadListingModel.getLeadLostReasons().size() > 0) {
                                            for (LostReasonModel lostReasonModel : leadListingModel.getLeadLostReasons()) {
                                                // Only reasons typed LOST_TO_COMPETITION tick the
                                                // competitor checkboxes.
                                                if (HelperFunction.checkStringEmpty(lostReasonModel.getReasonType()) && lostReasonModel.getReasonType().equalsIgnoreCase("LOST_TO_COMPETITION")) {

                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getReason())) {
                                                        // Ticking "issue with product" also reveals its
                                                        // detail layout, which the other reasons do not.
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.issue_with_product))) {
                                                            issueWithProductCheckBox.setChecked(true);
                                                            issueWithProductLinearLayout.setVisibility(View.VISIBLE);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                                            designCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                                            performanceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                                            mileageCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                                            ridecomfortCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                                            ridecomfortCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.not_happy_with_price))) {
                                                            notHappyWithPriceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand))) {
                                                            notConvincedwithBajajBrandPriceCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler))) {
                                                            gotBetterExchangeValueExistingwheelerCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_better_finance_facility))) {
                                                            gotBetterFinanceFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.got_credit_facility))) {
                                                            gotCreditFacilityCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.customer_was_not_happy_with_dealing))) {
                                                            customerNotHappyCheckBox.setChecked(true);

                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_did_not_recommend))) {
                                                            friendNotRecommendCheckBox.setChecked(true);
                                                        }
                                                        if (lostReasonModel.getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                            didnotaskCheckBox.setChecked(true);

                                                        }
                                                    }
                                                    if (HelperFunction.checkStringEmpty(lostReasonModel.getOtherReason())) {
                                                        othersCheckBox.setChecked(true);
                                                        otherEditText.setText(lostReasonModel.getOtherReason());
                                                        otherEditText.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }


                            }
                        }
                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                // When the lead has no primary variant id above zero,
                                // primaryVariantID stays 0. Only a product whose variant id is
                                // also 0 will then match.
                                if (productModel.getVariantID() == primaryVariantID) {
                                    // Clear any earlier text before filling it, so a product
                                    // without names shows "N/a" and not the previous lead's
                                    // vehicle.
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                            HelperFunction.checkStringEmpty(productModel.getVariantName())
                                            ) {
                                        // Both model and variant names must be present. If either
                                        // one is missing, "N/a" is shown instead of a partial
                                        // name.
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());

                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        // productID is kept as a string because it is compared
                                        // case-insensitively against each quotation's variant id
                                        // turned into text.
                                        productID = String.valueOf(productModel.getVariantID());
                                    }

                                    // Stop at the first product matching the primary variant so
                                    // the vehicle text and productID come from that product alone.
                                    break;
                                }
                            }
                        }
                    }


                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        // Masking applies only when the user-space flag is exactly 1. Only the
                        // first phone/email entry is ever shown.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1) {
                            leadPrimaryNumberTextView.setText(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(0).getValue()));
                        } else {
                            leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                        }
                    }


                    if (exchangeProductModel != null) {
                        // All exchange views are hidden first and shown again only for an exchange
                        // record with an id above zero. This way a model with no saved exchange
                        // leaves nothing visible.
                        exchangeDetailsLinearLayout.setVisibility(View.GONE);
                        exchangeDetailsTextView.setVisibility(View.GONE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.GONE);

                        if (exchangeProductModel.getId() > 0) {
                            exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                            exchangeDetailsTextView.setVisibility(View.VISIBLE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                        }


                        // Zero or negative year and prices are treated as unset, and the views
                        // keep their earlier text.
                        if (exchangeProductModel.getModelYear() > 0) {
                            exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                        }

                        if (exchangeProductModel.getExpectedPrice() > 0) {
                            expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        }
                        if (exchangeProductModel.getQuotedPrice() > 0) {
                            quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        }

                        if (exchangeProductModel.getProductModel() != null) {


                            ProductModel productModel = exchangeProductModel.getProductModel();
                            String exchangeProductName = "";

                            if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {

                            }
                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                exchangeProductName += productModel.getModelName() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                exchangeProductName += productModel.getVariantName();
                            }
                            // The brand name is checked but never added to the name, which is
                            // built from the model and variant only. When both are empty, "N/a" is
                            // shown.
                            if (HelperFunction.checkStringEmpty(exchangeProductName)) {
                                exchangeCarNameTextView.setText(exchangeProductName.trim());
                            } else {
                                exchangeCarNameTextView.setText("N/a");
                            }


                        }
                    }


                    // Each follow-up overwrites the texts set by the one before it, so the last
                    // entry with a value wins. A product name replaces the co-dealer name in
                    // lostToTextView, since both write the same view.
                    if (followupModelArrayList.size() > 0) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                leadStateTextView.setText(followupModelArrayList.get(i).getState().trim());

                            }
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getLostToCoDealerName())) {
                                codealernameEditText.setText(followupModelArrayList.get(i).getLostToCoDealerName());
                                lostToTextView.setText(followupModelArrayList.get(i).getLostToCoDealerName());
                                lostDetailLayout.setVisibility(View.VISIBLE);
                            }
                            if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getLostToProductName())) {
                                // The leading " - " is set as the whole text, not appended to the
                                // co-dealer name already shown.
                                lostToTextView.setText(" - " + followupModelArrayList.get(i).getLostToProductName());
                                lostDetailLayout.setVisibility(View.VISIBLE);

                            }
                        }
                    }


                    if (quotationMasterModelArrayList != null) {
                        if (quotationMasterModelArrayList.size() > 0) {
                            double totalPrice = 0;
                            double finalOfferPrice = 0;
                            double discount = 0;

                            // Only the quotation of the selected variant is totalled
                            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                                if (quotationMasterModel != null) {
                                    // productID stays "" unless a product matching the primary
                                    // variant with an id above zero was found. In that case no
                                    // quotation's variant id can match, and the total shown is 0.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null) {
                                            if (quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                    if (quotationsModel != null) {
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {

                                                            offerDetailModel.setName(quotationsModel.getDescription());
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                        }
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            // Scheme lines are left out of the price sum, and so
                                                            // are lines with no price group. Their discounts are
                                                            // still subtracted below.
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrice = finalOfferPrice + quotationsModel.getAmount();
                                                            }

                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }

                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            // Discounts are summed across every line of the
                                                            // matched quotation, whatever its price group, and
                                                            // only when greater than zero.
                                                            discount = discount + quotationsModel.getDiscount();
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                            // Integer.parseInt throws NumberFormatException on a
                                                            // non-numeric id. That exception is not caught by
                                                            // the IllegalStateException handler below.
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                        }
                                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                                    }
                                                }

                                            }
                                        }
                                        // Only the first quotation whose variant matches is read.
                                        // Any later quotations for the same variant are ignored.
                                        break;
                                    }
                                }
                            }

                            // The total is the sum of non-scheme amounts minus every discount in
                            // the matched quotation. For example, amounts 50000 (price) and 2000
                            // (scheme) with discounts 1500 and 500 give 50000 - 2000 = 48000.
                            totalPrice = finalOfferPrice - discount;
                            // The "#.#" pattern keeps at most one decimal digit and drops a
                            // trailing zero, so 48000.0 shows as "48000" and 48000.25 shows as
                            // "48000.2" under DecimalFormat's default HALF_EVEN rounding.
                            DecimalFormat decimalFormat = new DecimalFormat("#.#");
                            totalPriceValueTextView.setText(String.valueOf(decimalFormat.format(totalPrice)));
                        }
                    }

                }

                // Runs after binding so the call follow-up step sees the visibilities chosen
                // above.
                populateCallFollowUp();
            } catch (IllegalStateException exception) {
                Log.e(this.getClass().getName(), exception.getMessage(), exception);
            }
        }
    }
}
