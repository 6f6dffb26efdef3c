package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Delivery step of the lead form. It reads the widgets and posts the delivery to the server,
 * receiving the reply through WebHandlerListener.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private View rootView;
    private String mParam1;
    private String leadID, deliveryCheck;
    private LeadMasterModel leadMasterModel;
    private EditText financeEditText, paymentAtDeliveryEditText, chasisValueEditText, deliveryDateEditText, accessoriesValueEditText, insuranceExpirationEditText, otherEditText;
    private SwitchCompat referenceTakenSwitchCompat, sendThankYouNoteSwitchCompat, anotherReferenceTakenSwitchCompat;
    private RadioGroup carSoldRadioGroup, addressTypeRadioGroup, exchangeTypeRadioGroup, insuranceModeRadioGroup, extendedWarrantyTypeRadioGroup, extendedWarrantyYearsRadioGroup, accessoriesSoldTypeRadioGroup, rsaSoldTypeRadioGroup;
    private Spinner insuranceCompanyNameSpinner, balanceAmountReasonSpinner, rsaSoldNoReasonSpinner;
    private CheckBox noneOfTheAboveCheckBox, betterPricingOutsideReasonCheckBox, ownLongTermAgentCheckBox, dsaCaseCheckBox, marriageCaseCheckBox, planNotSuitableCheckBox, excessiveRunningCheckBox, costlyReasonCheckBox, dsaCaseReasonCheckBox, marriageCaseReasonCheckBox, noneAboveCheckBox, boughtTopEndModelCheckBox, customerDidNotLikeReasonCheckBox, notAvailableReasonCheckBox, marriageCheckBox, notInterestedCheckBox, outsideDSAReasonCheckBox, costlyReasonsCheckBox, othersCheckBox,
            designCheckBox, performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox, priceCheckBox, afterSaleSupportCheckBox, newModelCheckBox, brandAppealCheckBox, betterExchangeCheckBox, creditFacilityCheckBox, happyPriceCheckBox,
            happyFinanceCheckBox, friendFamilyRecommendCheckBox, didnotaskCheckBox, noneAboveReasonCheckBox;
    private EditText individualNameEditText, individualReasonEditText, otherReasonEditText, outstandingAmountEditText, otherValueEditText;
    private Uri customerPhotoImageUri, insuranceImageUri;
    private String extended_warranty_no, accessories_sold_no, insurance_outhouse_reason;

    // Builds the delivery request from the form fields; updates an existing delivery or stores a new one.
    private void sendDeliveryFormData() {
        String amountFinanced = financeEditText.getText().toString().trim();
        String paidAtDelivery = paymentAtDeliveryEditText.getText().toString().trim();
        String chasisValue = chasisValueEditText.getText().toString().trim();
        // The switch becomes 1 when on and 0 when off, and that number is sent as text.
        int sendAThankYouNote = 0;
        if (sendThankYouNoteSwitchCompat.isChecked())
            sendAThankYouNote = 1;
        String deliveryDate = deliveryDateEditText.getText().toString().trim();

        // The delivery date is reformatted only when the helper accepts it as non-empty. If
        // parsing fails, the trimmed text the user typed is sent unchanged and the stack trace is
        // printed.
        if (HelperFunction.checkStringEmpty(deliveryDate)) {
            try {
                // Input such as day, three-letter month and four-digit year separated by dashes is
                // reordered to year-month-day with a numeric month. The month name is parsed using
                // the device's default locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatdate.parse(deliveryDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Three outcomes follow from this test. A delivery model with an id above zero is updated
        // in place. A delivery model with an id of zero or below is stored as a new delivery. A
        // lead with no delivery model is also stored as new. When leadMasterModel is null, no
        // request is built or sent.
        if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
            int deliveryID = leadMasterModel.getDeliveryMasterModel().getId();
            if (deliveryID > 0) {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                // The update goes to a URL that carries the delivery id. It is sent as a POST
                // whose _method field is "PATCH", so the server treats it as a partial update.
                request.setUrl("https://www.crm-portal.example/delivery/" + deliveryID + "/update");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // The 2 is only the starting capacity. The list grows to hold every pair added
                // below.
                List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                // Sent as a form field rather than as the HTTP verb. The request method itself
                // stays POSTTEST or multipart.
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.chasis_number.name(), chasisValue));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDate));

                // reference_taken is sent only when the screen is in the delivery state, the mode
                // is "secondReferenceInitiated" and the switch is on. A switch that is off adds no
                // pair rather than "0".
                if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated") && referenceTakenSwitchCompat.isChecked()) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
                }

                // another_reference follows the same rule with the "secondReferenceOnProcess" mode
                // and its own switch.
                if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess") && anotherReferenceTakenSwitchCompat.isChecked()) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
                }

                // findViewById is called before the -1 check. With no selection it returns null,
                // and getText is reached only after the check passes.
                int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
                RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                    String carSoldType = carSoldRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(carSoldType)) {
                        // The car_sold pair is added only when the button text matches one of the
                        // two territory strings. Any other label is dropped silently.
                        if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        }
                    }
                }

                int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
                if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String addressType = addressTypeRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(addressType)) {
                        // The address_type pair is sent only for the urban or rural labels. The
                        // comparison ignores case.
                        if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        }
                    }
                }

                int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
                if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String exchangeType = exchangeTypeRadioButton.getText().toString();
                    if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                        // The insurance expiry follows the same dd-MMM-yyyy to yyyy-MM-dd
                        // conversion. There is no emptiness check first, so blank text throws
                        // ParseException, and the raw text is kept.
                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeRadioGroup.getCheckedRadioButtonId() != -1) {
                            // Only a checked id greater than 1 is read. The -1 of an empty group,
                            // and ids 0 and 1, add no insurance_inhouse_type.
                            if (insuranceModeTypeId > 1) {
                                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                                String insuranceMode = insuranceModeRadioButton.getText().toString();
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                            }
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        // getSelectedItem is dereferenced directly, so the spinner must hold a
                        // selection when the form is sent.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeRadioGroup.getCheckedRadioButtonId() != -1) {
                            if (insuranceModeTypeId > 1) {
                                RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                                String insuranceMode = insuranceModeRadioButton.getText().toString();
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                            }
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        // A fixed marker value is sent alongside the out-house choice. The reason
                        // pairs follow it.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                        ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                        if (betterPricingOutsideReasonCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                        }
                        if (ownLongTermAgentCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                        }
                        if (dsaCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (marriageCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (noneOfTheAboveCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        // The list is always created just above, so this test always passes. An
                        // empty list adds no pairs.
                        if (insuranceOuthouseReasonList != null) {
                            for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                                // Each checked reason becomes its own pair under the key held in
                                // insurance_outhouse_reason, in checkbox order. For example, two
                                // checked boxes give two pairs with the same key.
                                paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                            }
                        }
                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    }
                }

                int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
                if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                    // Yes sends extended_warranty "1" and, if chosen, the year label. The year
                    // label is lower-cased, so "2 Years" becomes "2 years".
                    if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            // toLowerCase uses the default locale, so the sent text depends on the
                            // device language settings.
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                    } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                        // No sends "0", a fixed marker, any chosen year, and one pair per checked
                        // reason under the key held in extended_warranty_no.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                        ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                        if (planNotSuitableCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                        }
                        if (excessiveRunningCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                        }
                        if (costlyReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (marriageCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (dsaCaseReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (notInterestedCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                        }
                        if (noneAboveCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (extendedWarrantyReasonList != null) {
                            for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                                // The pairs follow checkbox order and share one key. No boxes
                                // checked means no reason pairs.
                                paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                            }
                        }
                    }
                }

                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    String balanceAmount = outstandingAmountEditText.getText().toString().trim();
                    // Balance-reason fields are added only when the outstanding amount has text
                    // and parses above zero. Double.parseDouble throws NumberFormatException on
                    // non-numeric text such as "1,000", and nothing here catches it.
                    if (HelperFunction.checkStringEmpty(balanceAmount) && Double.parseDouble(balanceAmount) > 0) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                // The cash and finance modes share the management-approval and
                                // other branches. Only the finance mode has the
                                // finance_amount_pending choice. Any other spinner value adds
                                // nothing.
                                if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    // Approval sends the typed approver name and reason as
                                    // entered, without trimming.
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                }
                            } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                }
                            }
                        }
                    }
                }

                int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
                if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                    // Yes sends accessories_sold "1" with the amount text as typed. The amount is
                    // not trimmed or checked.
                    if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                    } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                        // No sends "0", a fixed marker, and one pair per checked reason under the
                        // key held in accessories_sold_no.
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                        ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                        if (boughtTopEndModelCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                        }
                        if (customerDidNotLikeReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                        }
                        if (notAvailableReasonCheckBox.isChecked()) {
                            // In this path the not-available box sends the not_available string.
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_available));
                        }
                        if (marriageCaseReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (outsideDSAReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                        }
                        if (costlyReasonsCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (noneAboveReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (accessoriesSoldNoReasonList != null) {
                            for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                            }
                        }
                    }
                }

                int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
                if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String rsaSold = rsaSoldRadioButton.getText().toString();
                    // Yes sends rsa "1". No sends "0", a fixed marker and the spinner's reason.
                    if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                    } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                        String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                        // The free-text value is added only when the spinner shows the others
                        // label.
                        if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                        }
                    }
                }

                if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
                    // Name fields come from the delivery model on update and are skipped when
                    // empty.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                }

                Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

                String documentModelImagePath = "";
                if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                    ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                    if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                        for(int i = 0; i < documentsModelArrayList.size(); i++){
                            DocumentsModel documentsModel = documentsModelArrayList.get(i);
                            // The last document in the list that passes this test supplies the
                            // path. Later matches overwrite earlier ones. If none pass, the path
                            // stays the empty string.
                            if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                documentModelImagePath = documentsModel.getFileName();
                            }
                        }
                    }
                }

                ArrayList<String> brandReasonArrayList = new ArrayList<String>();

                if (designCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.design));
                }
                if (performanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.performance));
                }
                if (mileageCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.mileage));
                }
                if (ridecomfortCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
                }
                if (resaleValueCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.resale_value));
                }
                if (priceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.price));
                }
                if (afterSaleSupportCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
                }
                if (newModelCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.new_model));
                }
                if (brandAppealCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
                }
                if (betterExchangeCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
                }
                if (creditFacilityCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
                }
                if (happyPriceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
                }
                if (happyFinanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
                }
                if (didnotaskCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
                }
                if (othersCheckBox.isChecked()) {
                    // Free text is included only when the others box is checked and the helper
                    // accepts the text as non-empty.
                    if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                        brandReasonArrayList.add(otherEditText.getText().toString());
                }

                // The list is never null here. An empty list adds no brand-reason pairs.
                if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                    for (int i = 0; i < brandReasonArrayList.size(); i++) {
                        // One pair per selected brand reason, all under the same bracketed key, in
                        // checkbox order.
                        paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                    }
                }

                if (customerPhotoImageUri != null) {
                    // The cached file is looked up by the document path found above. The customer
                    // photo is attached only when a cached file exists and its Uri differs from
                    // the chosen one. With no cached file, nothing is uploaded even though a photo
                    // was picked.
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(customerPhotoImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                            // The method switches from POSTTEST to multipart only when a file is
                            // actually attached. Otherwise the request stays a plain name-value
                            // POST.
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            // The same map instance is passed again if the insurance photo is
                            // added later, so both files travel in one multipart request.
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                if (insuranceImageUri != null) {
                    // The insurance photo is compared against the same document path as the
                    // customer photo, not a separate insurance document.
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(insuranceImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                // Parameters are attached only after every section has appended its pairs. Pairs
                // added after this call would not be part of the list that is set here.
                request.setParamscheck(paramsParam);
                // The response type tells the listener this reply belongs to a delivery create or
                // update.
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);
            } else {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("https://www.crm-portal.example/delivery/store");
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // Like the update path, this list starts with capacity 2 and grows.
                List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));

                if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                    // On store, name fields come from the lead listing model instead of the
                    // delivery model.
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }

                // The bracketed keys let the server read repeated fields as arrays.
                String phone = "phone[]", phoneID = "phone_id[]", phoneType = "phone_type[]";
                ArrayList<String> stringArrayList = new ArrayList<>();
                if (leadMasterModel != null) {
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        // Only the first phone entry is sent, using its id, value and type.
                        paramsParam.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramsParam.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                        paramsParam.add(new BasicNameValuePair(phoneType, phoneEmailModelArrayList.get(0).getType()));
                    }
                }

                Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

                String documentModelImagePath = "";
                if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                    ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                    if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                        for(int i = 0; i < documentsModelArrayList.size(); i++){
                            DocumentsModel documentsModel = documentsModelArrayList.get(i);
                            if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                documentModelImagePath = documentsModel.getFileName();
                            }
                        }
                    }
                }

                int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
                RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
                if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                    String carSoldType = carSoldRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(carSoldType)) {
                        if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                        }
                    }
                }

                int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
                if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String addressType = addressTypeRadioButton.getText().toString();
                    if (HelperFunction.checkStringEmpty(addressType)) {
                        if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                        }
                    }
                }

                int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
                if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String exchangeType = exchangeTypeRadioButton.getText().toString();

                    // This path adds the insurance pair before branching. The in-house and
                    // out-house branches then add it again, so the request carries that key twice
                    // for those choices. With n_a chosen, it also carries it twice.
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));

                    if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeId = insuranceModeRadioGroup.getCheckedRadioButtonId();

                        // This path has no separate -1 test. The greater-than-1 rule alone keeps
                        // an unchecked group from being read.
                        if (insuranceModeId > 1) {
                            RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeId);
                            String insuranceMode = insuranceModeRadioButton.getText().toString();
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                        String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                        try {
                            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                            Date dobDate = formatdate.parse(insuranceExpiry);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            insuranceExpiry = dateFormat.format(dobDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                        if (insuranceModeTypeId > 1) {
                            RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                            String insuranceMode = insuranceModeRadioButton.getText().toString();
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                        }

                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                        ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                        if (betterPricingOutsideReasonCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                        }
                        if (ownLongTermAgentCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                        }
                        if (dsaCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (marriageCaseCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (noneOfTheAboveCheckBox.isChecked()) {
                            insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (insuranceOuthouseReasonList != null) {
                            for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                            }
                        }
                    } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    }
                }

                int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
                if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                    if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                    } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                        int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                        RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                        if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                        }

                        ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                        if (planNotSuitableCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                        }
                        if (excessiveRunningCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                        }
                        if (costlyReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (marriageCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (dsaCaseReasonCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                        }
                        if (notInterestedCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                        }
                        if (noneAboveCheckBox.isChecked()) {
                            extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (extendedWarrantyReasonList != null) {
                            for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                            }
                        }
                    }
                }

                int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
                if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                    if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                    } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                        ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                        if (boughtTopEndModelCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                        }
                        if (customerDidNotLikeReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                        }
                        if (notAvailableReasonCheckBox.isChecked()) {
                            // In the store paths the same box sends the not_applicable string.
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_applicable));
                        }
                        if (marriageCaseReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                        }
                        if (outsideDSAReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                        }
                        if (costlyReasonsCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                        }
                        if (noneAboveReasonCheckBox.isChecked()) {
                            accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                        }
                        if (accessoriesSoldNoReasonList != null) {
                            for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                                paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                            }
                        }
                    }
                }

                int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
                if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                    String rsaSold = rsaSoldRadioButton.getText().toString();
                    if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                    } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                        String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                        if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                        }
                    }
                }

                // Unlike the update path, this block does not look at the outstanding amount. The
                // balance-reason fields are added whenever the purchase mode and the spinner
                // choice match.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                            }
                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            }
                        }
                    }
                }

                ArrayList<String> brandReasonArrayList = new ArrayList<String>();

                if (designCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.design));
                }
                if (performanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.performance));
                }
                if (mileageCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.mileage));
                }
                if (ridecomfortCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
                }
                if (resaleValueCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.resale_value));
                }
                if (priceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.price));
                }
                if (afterSaleSupportCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
                }
                if (newModelCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.new_model));
                }
                if (brandAppealCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
                }
                if (betterExchangeCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
                }
                if (creditFacilityCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
                }
                if (happyPriceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
                }
                if (happyFinanceCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
                }
                if (friendFamilyRecommendCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
                }
                if (didnotaskCheckBox.isChecked()) {
                    brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
                }
                if (othersCheckBox.isChecked()) {
                    if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                        brandReasonArrayList.add(otherEditText.getText().toString());
                }

                if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                    for (int i = 0; i < brandReasonArrayList.size(); i++) {
                        paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                    }
                }

                if (customerPhotoImageUri != null) {
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(customerPhotoImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                if (insuranceImageUri != null) {
                    File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                    Uri localFileUri = null;
                    if (localFile != null) {
                        localFileUri = Uri.fromFile(localFile);
                        if (!localFileUri.equals(insuranceImageUri)) {
                            addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                            request.setMultipartFilesDuplicate(myMultipartHashMap);
                        }
                    }
                }

                request.setParamscheck(paramsParam);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);
            }
        } else if (leadMasterModel != null) {
            // With no delivery model, a new delivery is stored using only the lead's listing data
            // and the form.
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            // The store URL takes no delivery id. The lead is identified by the lead_id pair.
            request.setUrl("https://www.crm-portal.example/delivery/store");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsParam = new ArrayList<NameValuePair>(2);
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinanced));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDelivery));
            paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendAThankYouNote)));

            if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

            String phone = "phone[]", phoneID = "phone_id[]", phoneType = "phone_type[]";
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    paramsParam.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    paramsParam.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    paramsParam.add(new BasicNameValuePair(phoneType, phoneEmailModelArrayList.get(0).getType()));
                }
            }

            Map<String, ArrayList<Uri>> myMultipartHashMap = new LinkedHashMap<String, ArrayList<Uri>>();

            String documentModelImagePath = "";
            if(leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList() != null && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0){
                ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if(documentsModelArrayList != null && documentsModelArrayList.size() > 0){
                    for(int i = 0; i < documentsModelArrayList.size(); i++){
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if(documentsModel != null && (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                            documentModelImagePath = documentsModel.getFileName();
                        }
                    }
                }
            }

            int selectedId = carSoldRadioGroup.getCheckedRadioButtonId();
            RadioButton carSoldRadioButton = (RadioButton) rootView.findViewById(selectedId);
            if (carSoldRadioGroup.getCheckedRadioButtonId() != -1) {
                String carSoldType = carSoldRadioButton.getText().toString();
                if (HelperFunction.checkStringEmpty(carSoldType)) {
                    if (carSoldType.equalsIgnoreCase(getString(R.string.within_territory))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                    } else if (carSoldType.equalsIgnoreCase(getString(R.string.outside_territory))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.car_sold.name(), carSoldType));
                    }
                }
            }

            int addressId = addressTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton addressTypeRadioButton = (RadioButton) rootView.findViewById(addressId);
            if (addressTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String addressType = addressTypeRadioButton.getText().toString();
                if (HelperFunction.checkStringEmpty(addressType)) {
                    if (addressType.equalsIgnoreCase(getString(R.string.urban))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                    } else if (addressType.equalsIgnoreCase(getString(R.string.rural))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.address_type.name(), addressType));
                    }
                }
            }

            int exchangeId = exchangeTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton exchangeTypeRadioButton = (RadioButton) rootView.findViewById(exchangeId);
            if (exchangeTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String exchangeType = exchangeTypeRadioButton.getText().toString();
                if (exchangeType.equalsIgnoreCase(getString(R.string.inhouse))) {

                    String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                        Date dobDate = formatdate.parse(insuranceExpiry);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        insuranceExpiry = dateFormat.format(dobDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    int insuranceModeId = insuranceModeRadioGroup.getCheckedRadioButtonId();

                    if (insuranceModeId > 1) {
                        RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeId);
                        String insuranceMode = insuranceModeRadioButton.getText().toString();
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                    }

                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                } else if (exchangeType.equalsIgnoreCase(getString(R.string.out_house))) {

                    String insuranceExpiry = insuranceExpirationEditText.getText().toString().trim();
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                        Date dobDate = formatdate.parse(insuranceExpiry);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        insuranceExpiry = dateFormat.format(dobDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    int insuranceModeTypeId = insuranceModeRadioGroup.getCheckedRadioButtonId();
                    if (insuranceModeTypeId > 1) {
                        RadioButton insuranceModeRadioButton = (RadioButton) rootView.findViewById(insuranceModeTypeId);
                        String insuranceMode = insuranceModeRadioButton.getText().toString();
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_inhouse_type.name(), insuranceMode));
                    }

                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_expiration_date.name(), insuranceExpiry));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_outhouse.name(), "INSURANCE_OUTHOUSE"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance_company.name(), insuranceCompanyNameSpinner.getSelectedItem().toString()));

                    ArrayList<String> insuranceOuthouseReasonList = new ArrayList<String>();
                    if (betterPricingOutsideReasonCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.better_pricing_outside_reason));
                    }
                    if (ownLongTermAgentCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.own_long_term_agent_reason));
                    }
                    if (dsaCaseCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.dsa_case_reason));
                    }
                    if (marriageCaseCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (noneOfTheAboveCheckBox.isChecked()) {
                        insuranceOuthouseReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (insuranceOuthouseReasonList != null) {
                        for (int i = 0; i < insuranceOuthouseReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(insurance_outhouse_reason, insuranceOuthouseReasonList.get(i)));
                        }
                    }
                } else if (exchangeType.equalsIgnoreCase(getString(R.string.n_a))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.insurance.name(), exchangeType));
                }
            }

            int extendedWarrantyTypeId = extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton EWTypeRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyTypeId);
            if (extendedWarrantyTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String extendedWarrantyType = EWTypeRadioButton.getText().toString();
                if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "1"));

                    int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                    RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                    if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                    }

                } else if (extendedWarrantyType.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.EXTENDED_WARRANTY_NO.name(), "EXTENDED_WARRANTY_NO"));

                    int extendedWarrantyYearsTypeId = extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId();
                    RadioButton EWYRadioButton = (RadioButton) rootView.findViewById(extendedWarrantyYearsTypeId);
                    if (extendedWarrantyYearsRadioGroup.getCheckedRadioButtonId() != -1) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.extended_warranty_year.name(), EWYRadioButton.getText().toString().toLowerCase()));
                    }

                    ArrayList<String> extendedWarrantyReasonList = new ArrayList<String>();
                    if (planNotSuitableCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.plan_not_suitable_reason));
                    }
                    if (excessiveRunningCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.excessive_running_reason));
                    }
                    if (costlyReasonCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.costly_reason));
                    }
                    if (marriageCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (dsaCaseReasonCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.dsa_case_reason));
                    }
                    if (notInterestedCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.not_interested_reason));
                    }
                    if (noneAboveCheckBox.isChecked()) {
                        extendedWarrantyReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (extendedWarrantyReasonList != null) {
                        for (int i = 0; i < extendedWarrantyReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(extended_warranty_no, extendedWarrantyReasonList.get(i)));
                        }
                    }
                }
            }

            int accessoriesSoldId = accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton accessoriesSoldRadioButton = (RadioButton) rootView.findViewById(accessoriesSoldId);
            if (accessoriesSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String accessoriesSold = accessoriesSoldRadioButton.getText().toString();
                if (accessoriesSold.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "1"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold_amount.name(), accessoriesValueEditText.getText().toString()));
                } else if (accessoriesSold.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.accessories_sold.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.ACCESSORIES_SOLD_NO.name(), "ACCESSORIES_SOLD_NO"));

                    ArrayList<String> accessoriesSoldNoReasonList = new ArrayList<String>();
                    if (boughtTopEndModelCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.bought_top_end_model));
                    }
                    if (customerDidNotLikeReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.customer_did_not_like));
                    }
                    if (notAvailableReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.not_applicable));
                    }
                    if (marriageCaseReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.marriage_case_reason));
                    }
                    if (outsideDSAReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.outside_dsa_case));
                    }
                    if (costlyReasonsCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.costly_reason));
                    }
                    if (noneAboveReasonCheckBox.isChecked()) {
                        accessoriesSoldNoReasonList.add(getResources().getString(R.string.none_of_the_above_reason));
                    }
                    if (accessoriesSoldNoReasonList != null) {
                        for (int i = 0; i < accessoriesSoldNoReasonList.size(); i++) {
                            paramsParam.add(new BasicNameValuePair(accessories_sold_no, accessoriesSoldNoReasonList.get(i)));
                        }
                    }
                }
            }

            int rsaSoldId = rsaSoldTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton rsaSoldRadioButton = (RadioButton) rootView.findViewById(rsaSoldId);
            if (rsaSoldTypeRadioGroup.getCheckedRadioButtonId() != -1) {
                String rsaSold = rsaSoldRadioButton.getText().toString();
                if (rsaSold.equalsIgnoreCase(getString(R.string.yes))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "1"));
                } else if (rsaSold.equalsIgnoreCase(getString(R.string.no))) {
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa.name(), "0"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_sold.name(), "RSA_SOLD"));
                    paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_notsold.name(), rsaSoldNoReasonSpinner.getSelectedItem().toString()));

                    String rsaReasonValue = rsaSoldNoReasonSpinner.getSelectedItem().toString();
                    if (rsaReasonValue.equalsIgnoreCase(getString(R.string.others))) {
                        paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.rsa_other.name(), otherValueEditText.getText().toString()));
                    }
                }

                // In this path the booking and balance-reason block sits inside the RSA check, so
                // its fields are only added when some RSA option is checked. No positive-balance
                // test applies here.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                            }
                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                            if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.management_approval))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.management_approval_name.name(), individualNameEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), individualReasonEditText.getText().toString()));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            } else if (balanceAmountReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.other))) {
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_reason.name(), balanceAmountReasonSpinner.getSelectedItem().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance_otherreason.name(), otherReasonEditText.getText().toString()));
                                paramsParam.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.cash_finance.name(), "CASH_FINANCE"));
                            }
                        }
                    }
                }
            }

            ArrayList<String> brandReasonArrayList = new ArrayList<String>();

            if (designCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                brandReasonArrayList.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString()))
                    brandReasonArrayList.add(otherEditText.getText().toString());
            }

            if (brandReasonArrayList != null && brandReasonArrayList.size() > 0) {
                for (int i = 0; i < brandReasonArrayList.size(); i++) {
                    paramsParam.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", brandReasonArrayList.get(i)));
                }
            }

            // The same photo rule applies here: an upload happens only when a cached file exists
            // and differs from the chosen Uri.
            if (customerPhotoImageUri != null) {
                File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                Uri localFileUri = null;
                if (localFile != null) {
                    localFileUri = Uri.fromFile(localFile);
                    if (!localFileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        request.setMultipartFilesDuplicate(myMultipartHashMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File localFile = ImageLoader.getInstance().getDiskCache().get(documentModelImagePath);
                Uri localFileUri = null;
                if (localFile != null) {
                    localFileUri = Uri.fromFile(localFile);
                    if (!localFileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(myMultipartHashMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        request.setMultipartFilesDuplicate(myMultipartHashMap);
                    }
                }
            }

            // Parameters are set last and the request is handed to the handler, which reports back
            // through this fragment.
            request.setParamscheck(paramsParam);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            handler.execute(request);
        }
    }
}
