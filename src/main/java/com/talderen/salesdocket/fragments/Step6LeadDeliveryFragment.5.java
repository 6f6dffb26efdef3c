package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;

/**
 * Holds the delivery step of a lead. It shows booking details that differ from delivery and checks
 * the delivery form before it can move on.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private View rootView;
    private TextView leadBookingTextView, leadBookingVariantTextView, leadBookingVariantDetailTextView;

    private CardView leadDetailBookingCardView;
    private LinearLayout leadBookingVariantDetailLayout, leadVariantBookingColorLayout;
    private TextView variantBookingColorValueTextView;
    private LeadMasterModel leadMasterModel;
    private RadioGroup carSoldRadioGroup, addressTypeRadioGroup, exchangeTypeRadioGroup, insuranceModeRadioGroup,
            extendedWarrantyYearsRadioGroup, extendedWarrantyTypeRadioGroup, accessoriesSoldTypeRadioGroup, rsaSoldTypeRadioGroup;
    private LinearLayout reasonLayout, extendedTypeNoReasonLayout, accessoriesValueLinearLayout, selectingForHyundaiLayout;
    private EditText otherEditText, financeEditText, paymentAtDeliveryEditText, accessoriesValueEditText, insuranceExpirationEditText, deliveryDateEditText;
    private EditText otherValueEditText;
    private Spinner insuranceCompanyNameSpinner;
    private CheckBox costlyReasonCheckBox, planNotSuitableCheckBox, excessiveRunningCheckBox, marriageCheckBox, dsaCaseReasonCheckBox,
            noneAboveCheckBox, notInterestedCheckBox, costlyReasonsCheckBox, notAvailableReasonCheckBox, boughtTopEndModelCheckBox,
            customerDidNotLikeReasonCheckBox, outsideDSAReasonCheckBox, marriageCaseReasonCheckBox, noneAboveReasonCheckBox,
            othersCheckBox, designCheckBox, performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox,
            priceCheckBox, afterSaleSupportCheckBox, newModelCheckBox, brandAppealCheckBox, betterExchangeCheckBox,
            creditFacilityCheckBox, happyPriceCheckBox, happyFinanceCheckBox, friendFamilyRecommendCheckBox, didnotaskCheckBox,
            betterPricingOutsideReasonCheckBox, ownLongTermAgentCheckBox, dsaCaseCheckBox, marriageCaseCheckBox, noneOfTheAboveCheckBox;
    private Spinner rsaSoldNoReasonSpinner;
    private LinearLayout accessoriesSoldNoReasonLayout;


    /**
     * Shows the booked variant and colour only when both the booking and the delivery quotation
     * carry one and the two differ. For example, booking variant 12 and delivery variant 15 shows
     * the booking card, but booking variant 12 and delivery variant 0 leaves it hidden.
     */
    private void checkVariantAndColor() {
        int bookingColorID = 0;
        int deliveryColorID = 0;
        int bookingVariantID = 0;
        int deliveryVaraiantID = 0;
        // A null list leaves every booking view in the state it already had. An empty list has the
        // same effect, because no IDs are found.
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
        if (quotationMasterModelArrayList != null) {
            // Only the first quotation whose name matches the booking string counts, and the match
            // ignores case. A later duplicate is never read.
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                    // An ID of zero or less counts as not set. The value stays 0, and this keeps
                    // the comparison further down from firing.
                    if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                        bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                    }
                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                        bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                    }
                    break;
                }
            }

            // The delivery quotation is found the same way, by its name and only the first match.
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery))) {
                    if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                        deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                    }
                    if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                        deliveryVaraiantID = quotationMasterModelArrayList.get(i).getVariantID();
                    }
                    break;
                }
            }

            // The list is searched again for the same booking entry, because the booking model and
            // variant text sit on that quotation and not on the IDs.
            if (bookingVariantID > 0 && deliveryVaraiantID > 0 && bookingVariantID != deliveryVaraiantID) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        // If the model or the variant text is empty, the card stays hidden even
                        // though the variant IDs differ.
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel()) && HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant())) {
                            leadBookingVariantDetailLayout.setVisibility(View.VISIBLE);
                            leadBookingVariantTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            leadBookingVariantDetailTextView.setText(quotationMasterModelArrayList.get(i).getBookingModel() + " / " + quotationMasterModelArrayList.get(i).getBookingvariant());
                        }
                        break;
                    }
                }
            }


            // The colour is checked on its own. A lead can show the booked colour, the booked
            // variant, or both. The shared booking title and card are turned on by whichever check
            // passes.
            if (bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor())) {
                            leadVariantBookingColorLayout.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            variantBookingColorValueTextView.setText(quotationMasterModelArrayList.get(i).getBookingColor());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks the form in on-screen order and stops at the first gap. It shows a toast for that gap
     * and moves focus there. It returns true only when every required choice for the selected
     * options is filled in.
     */
    private boolean localValidation() {

        boolean validation = false;
        String amountFinanced = financeEditText.getText().toString().trim();
        paymentAtDeliveryEditText.getText().toString().trim();

        // The amount financed is required before anything else. The value is trimmed, so a field
        // holding only spaces fails.
        if (!HelperFunction.checkEditTextField(amountFinanced, financeEditText, "Enter amount financed")) {
            return false;
        }
        // A checked ID of -1 means no button in the group is selected.
        if (carSoldRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_car_sold_type));
            // Making the group focusable in touch mode lets requestFocus move to it. A plain
            // RadioGroup does not take focus otherwise.
            carSoldRadioGroup.setFocusableInTouchMode(true);
            carSoldRadioGroup.requestFocus();
            return false;
        }

        if (addressTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_address_type));
            addressTypeRadioGroup.setFocusableInTouchMode(true);
            addressTypeRadioGroup.requestFocus();
            return false;
        }

        if (exchangeTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_exchange_type));
            exchangeTypeRadioGroup.setFocusableInTouchMode(true);
            exchangeTypeRadioGroup.requestFocus();
            return false;
        } else {

            int exchangeTypeSelectedId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
            // Further branches read the label of the checked button and compare it, ignoring case,
            // with string resources. Renaming a button label or a resource changes which branch
            // runs.
            RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeTypeSelectedId);
            String selectedText = exchangeTypeRadioButton.getText().toString();

            // In-house needs the expiry date, the company and the insurance mode. Out-house needs
            // the expiry date and the company, and may need a reason. N/A skips all insurance
            // checks.
            if (selectedText.equalsIgnoreCase(getString(R.string.inhouse))) {

                if (!HelperFunction.checkStringEmpty(insuranceExpirationEditText.getText().toString())) {
                    insuranceExpirationEditText.requestFocus();
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_insurance_expiration));
                    return false;
                }

                // Position 0 of the company spinner is treated as the unselected prompt.
                if (insuranceCompanyNameSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_company));
                    insuranceCompanyNameSpinner.requestFocus();
                    return false;
                }

                // This test uses less than 1 rather than -1. Any ID below 1 counts as no
                // selection.
                int insuranceModeSelectedId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                if (insuranceModeSelectedId < 1) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_insurance_mode));
                    insuranceModeRadioGroup.requestFocus();
                    return false;
                }
                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeSelectedId);
                String carCondition = insuranceModeRadioButton.getText().toString();
                // A selected mode button with an empty label is also rejected.
                if (!HelperFunction.checkStringEmpty(carCondition)) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_insurance_mode));
                    insuranceModeRadioGroup.requestFocus();
                    return false;
                }

            } else if (selectedText.equalsIgnoreCase(getString(R.string.out_house))) {

                // Reasons are required only while the reason layout is visible, so a hidden layout
                // skips this check even when boxes are left checked.
                if (reasonLayout.getVisibility() == View.VISIBLE) {

                    int count = 0;
                    if (betterPricingOutsideReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (ownLongTermAgentCheckBox.isChecked()) {
                        count++;
                    }

                    if (dsaCaseCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCaseCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneOfTheAboveCheckBox.isChecked()) {
                        count++;
                    }


                    // At least one reason must be checked. Any number above zero passes, and the
                    // choices are not treated as exclusive.
                    if (count == 0) {

                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_outhouse_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                }

                if (!HelperFunction.checkStringEmpty(insuranceExpirationEditText.getText().toString())) {
                    insuranceExpirationEditText.requestFocus();
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_insurance_expiration));
                    return false;
                }

                if (insuranceCompanyNameSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_company));
                    insuranceCompanyNameSpinner.requestFocus();
                    return false;
                }


            } else if (selectedText.equalsIgnoreCase(getString(R.string.n_a))) {

            }

            // The warranty type is checked before the years, so a missing type is reported first.
            if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_extended_warranty_type));
                extendedWarrantyTypeRadioGroup.setFocusableInTouchMode(true);
                extendedWarrantyTypeRadioGroup.requestFocus();
                return false;
            }

            // The years group is checked by the helper with its own message and the label shown.
            if (!HelperFunction.checkRadioGroupSelection(extendedWarrantyYearsRadioGroup, getActivity(), "Selected", R.string.warranty_option_message)) {
                return false;
            }

            int extendedWarrantyTypeSelectedId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton extendedWarrantyTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeSelectedId);
            String warrantyType = extendedWarrantyTypeRadioButton.getText().toString();

            // Yes needs nothing more here.
            if (warrantyType.equalsIgnoreCase(getString(R.string.yes))) {

            } else if (warrantyType.equalsIgnoreCase(getString(R.string.no))) {

                int count = 0;
                // When the warranty type is No, a reason is needed only while its layout is
                // visible.
                if (extendedTypeNoReasonLayout.getVisibility() == View.VISIBLE) {
                    if (planNotSuitableCheckBox.isChecked()) {
                        count++;
                    }

                    if (excessiveRunningCheckBox.isChecked()) {
                        count++;
                    }

                    if (costlyReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCheckBox.isChecked()) {
                        count++;
                    }

                    if (dsaCaseReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (notInterestedCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneAboveCheckBox.isChecked()) {
                        count++;
                    }


                    if (count == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_extended_warranty_reason));
                        extendedTypeNoReasonLayout.requestFocus();
                        return false;
                    }
                }


            }

            if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_accessory));
                accessoriesSoldTypeRadioGroup.setFocusableInTouchMode(true);
                accessoriesSoldTypeRadioGroup.requestFocus();
                return false;
            }

            int accessoriesSoldTypeSelectedId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton accessoriesSoldTypeRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldTypeSelectedId);
            String accessorySoldType = accessoriesSoldTypeRadioButton.getText().toString();

            // The accessory amount is needed only when Yes is chosen and the amount row is
            // visible. The value is not trimmed, so spaces count as filled in.
            if (accessorySoldType.equalsIgnoreCase(getString(R.string.yes))) {
                if (accessoriesValueLinearLayout.getVisibility() == View.VISIBLE) {
                    if (!HelperFunction.checkStringEmpty(accessoriesValueEditText.getText().toString())) {
                        accessoriesValueEditText.requestFocus();
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_accessory_amount));
                        return false;
                    }
                }

            } else if (accessorySoldType.equalsIgnoreCase(getString(R.string.no))) {

                // When accessories are No, at least one reason must be checked while the reason
                // layout is visible.
                if (accessoriesSoldNoReasonLayout.getVisibility() == View.VISIBLE) {

                    int count = 0;


                    if (boughtTopEndModelCheckBox.isChecked()) {
                        count++;
                    }

                    if (customerDidNotLikeReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (notAvailableReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (marriageCaseReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (outsideDSAReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (costlyReasonsCheckBox.isChecked()) {
                        count++;
                    }

                    if (noneAboveReasonCheckBox.isChecked()) {
                        count++;
                    }

                    if (count == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_accessories_sold_no_reason));
                        accessoriesSoldNoReasonLayout.requestFocus();
                        return false;
                    }
                }


            }

            if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() == -1) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_rsa_sold_type));
                rsaSoldTypeRadioGroup.setFocusableInTouchMode(true);
                rsaSoldTypeRadioGroup.requestFocus();
                return false;
            }

            int rsaSoldTypeSelectedId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton rsaSoldTypeRadioButton = (RadioButton) rootView.findViewById(rsaSoldTypeSelectedId);
            String rsaSold = rsaSoldTypeRadioButton.getText().toString();

            if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {

            } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                // The other text is needed only when the no-reason spinner is visible and its
                // selected item reads others, ignoring case. The spinner must have a selected item
                // here, or getSelectedItem would return null.
                if (rsaSoldNoReasonSpinner.getVisibility() == View.VISIBLE && rsaSoldNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                    // An empty branch means the text is present, and the check moves on.
                    if (HelperFunction.checkStringEmpty(otherValueEditText.getText().toString())) {
                    } else {
                        otherValueEditText.requestFocus();
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.other_value_error));
                        return false;
                    }
                }


            }

            String deliveryDate = deliveryDateEditText.getText().toString().trim();


            // The delivery date is trimmed and required. The reasons for choosing Hyundai are
            // checked only after it is present.
            if (!HelperFunction.checkEditTextField(deliveryDate, deliveryDateEditText, "Enter Delivery Date")) {
                return false;
            } else {

                // At least one reason for choosing Hyundai must be checked. It is counted over
                // every box in that group.
                int count = 0;
                if (designCheckBox.isChecked()) {
                    count++;
                }
                if (performanceCheckBox.isChecked()) {
                    count++;
                }

                if (mileageCheckBox.isChecked()) {
                    count++;
                }

                if (ridecomfortCheckBox.isChecked()) {
                    count++;
                }
                if (resaleValueCheckBox.isChecked()) {
                    count++;
                }

                if (priceCheckBox.isChecked()) {
                    count++;
                }

                if (afterSaleSupportCheckBox.isChecked()) {
                    count++;
                }
                if (newModelCheckBox.isChecked()) {
                    count++;
                }

                if (brandAppealCheckBox.isChecked()) {
                    count++;
                }

                if (betterExchangeCheckBox.isChecked()) {
                    count++;
                }
                if (creditFacilityCheckBox.isChecked()) {
                    count++;
                }

                if (happyPriceCheckBox.isChecked()) {
                    count++;
                }

                if (happyFinanceCheckBox.isChecked()) {
                    count++;
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    count++;
                }

                if (othersCheckBox.isChecked()) {
                    count++;
                }

                if (didnotaskCheckBox.isChecked()) {
                    count++;
                }

                if (count == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_top_reason_selecting_hyundai));
                    selectingForHyundaiLayout.requestFocus();
                    return false;
                }
                // Checking Others also needs the other reason text, and the helper decides whether
                // that text is empty.
                if (othersCheckBox.isChecked()) {

                    String OtherReason = otherEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(OtherReason, otherEditText, "Please enter other reason")) {
                        return false;
                    }
                }

            }
            // Reached only after every check has passed. On every failure path the method has
            // already returned false.
            validation = true;
        }
        return validation;
    }

}
