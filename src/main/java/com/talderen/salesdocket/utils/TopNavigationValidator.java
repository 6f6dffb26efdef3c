/*
 * Colours the five step buttons of a lead's top navigation bar as filled or empty, depending on
 * whether the data each step needs is present in a shared LeadMasterModel. checkMandatory picks
 * one of three rule sets from the selected flow (registration, booking or delivery) and runs five
 * per-step checks. Each check reads the model, folds its findings into a local success flag and
 * repaints one button. The constructor binds the buttons and sends an asynchronous lead history
 * request. When the reply arrives, processResponse stores the first accepted test drive entry in
 * the model and runs checkMandatory again, so the step 2 checks can see it.
 */
package com.talderen.salesdocket.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so it can be the listener of its own lead history request; the
 * reply comes back through processResponse.
 */
public class TopNavigationValidator implements WebHandlerListener {
    /**
     * Layout that initView searches for the five step buttons; it must contain all five ids, since
     * makeButtonFill and makeButtonEmpty use the button without a null check.
     */
    private View rootView;
    /**
     * Used to resolve colour resources when repainting and to show toasts; processResponse ignores
     * the history reply when this is null.
     */
    private Context context;
    /**
     * One button per step. initView binds them, and each check repaints only the button of its own
     * step number.
     */
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    /**
     * Shared model that every check reads and that processResponse writes the test drive into; it
     * is held by reference, so changes made by other code show up on the next checkMandatory call.
     */
    private LeadMasterModel leadMasterModel;
    private String currentStepFragment = "";
    /**
     * Flow name that decides which rule set checkMandatory applies; it is matched
     * case-insensitively against registration, booking and delivery.
     */
    private String selectedFlow = "";

    /**
     * Stores its inputs, binds the buttons, then starts the history request. It does not call
     * checkMandatory itself, so the buttons keep their layout look until the caller or the history
     * reply triggers a check.
     */
    public TopNavigationValidator(View view, Context context, String currentStepFragment, String selectedFlow, LeadMasterModel leadMasterModel) {
        this.rootView = view;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.selectedFlow = selectedFlow;
        this.leadMasterModel = leadMasterModel;
        // Must run before any checkMandatory call, including the one processResponse makes,
        // because every check repaints these buttons.
        initView();
        // The reply is delivered later to processResponse, which updates the test drive model and
        // re-runs the checks.
        getLeadHistory();
    }

    /**
     * Looks up the five step buttons in rootView by id and caches them in the fields; calling it
     * again rebinds them from the same root view. The casts assume each id refers to a Button.
     */
    public void initView() {
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
    }

    /**
     * Returns false without touching any button when the model is missing or no flow name is set.
     * Otherwise it repaints the buttons of the matching flow and returns true. The return value
     * only says that the checks could run, not whether the steps passed: a flow whose five steps
     * all fail still returns true.
     */
    public boolean checkMandatory() {
        boolean success = true;
        if (leadMasterModel != null) {
            // checkStringEmpty is used throughout as a has-value test: a true result lets the code
            // go on to use the string, and a false result marks the field as missing.
            if (HelperFunction.checkStringEmpty(selectedFlow)) {
                // Lower-casing makes the match case-insensitive, so "Booking" and "BOOKING" pick
                // the same rule set. Within a flow all five checks run one after another, and a
                // failing step never stops the later ones from being repainted.
                switch (selectedFlow.toLowerCase()) {
                    case "registration":
                        checkStep1Registration();
                        checkStep2Registration();
                        checkStep3Registration();
                        checkStep4Registration();
                        checkStep5Registration();
                        break;
                    case "booking":
                        checkStep1Booking();
                        checkStep2Booking();
                        checkStep3Booking();
                        checkStep4Booking();
                        checkStep5Booking();
                        break;
                    case "delivery":
                        checkStep1Delivery();
                        checkStep2Delivery();
                        checkStep3Delivery();
                        checkStep4Delivery();
                        checkStep5Delivery();
                        break;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Registration step 1 passes when the lead has a salutation and a first name, at least one
     * phone/email entry with every entry non-null and holding a value, and an address with city
     * and locality. A failure only clears the flag and the checks go on. For example, a missing
     * first name with a complete address still leaves the button empty.
     */
    private void checkStep1Registration() {
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
        AddressModel addressModel = leadMasterModel.getAddressModel();

        // The flag starts true and in this method only ever moves to false, so any single missing
        // field decides the colour.
        boolean success = true;
        if (leadListingModel != null) {
            if (!HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                success = false;
            }
        } else {
            success = false;
        }

        // A null or empty contact list fails the step. With entries present, one blank value among
        // them is enough to fail, for example a filled phone row next to a blank email row.
        if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
            for (int i = 0; i < phoneEmailModels.size(); i++) {
                PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                if (phoneEmailModel != null) {
                    if (!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        // Only city and locality are required here; the booking and delivery versions of step 1
        // also ask for a state and a first address line.
        if (addressModel != null) {
            if (!HelperFunction.checkStringEmpty(addressModel.getCity())) {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            //Step updated correctly, so making it filled
            makeButtonFill(step1Button);
        } else {
            //Step not updated correctly, so making it empty
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * Registration step 2 needs a lead source and a purchase mode on the lead, a segment, model
     * and variant name on every product row, and a test drive record that is complete for its
     * status.
     */
    private void checkStep2Registration() {
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
        FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();

        boolean success = true;
        if (leadListingModel != null) {
            if (!HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                success = false;
            }
        } else {
            success = false;
        }

        // Every product row is checked, not just the first; one row with a missing variant name
        // fails the whole step.
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (!HelperFunction.checkStringEmpty(productModel.getSegmentName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        // processResponse fills this model from the lead history, so the step fails here until
        // some test drive model has been set.
        if (testDriveModel != null) {
            if (HelperFunction.checkStringEmpty(testDriveModel.getStatus())) {
                // With status "1" the record must name whom and when, and must carry a response
                // string that parses as a JSON object holding a car_used key. Any other non-empty
                // status needs only a not-done reason.
                if (testDriveModel.getStatus().equalsIgnoreCase("1")) {
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhom())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhen())) {
                        success = false;
                    }
                    if (HelperFunction.checkStringEmpty(testDriveModel.getResponse())) {
                        String taskResponseString = testDriveModel.getResponse();
                        try {
                            // A malformed response string throws JSONException, which is caught
                            // below and fails the step instead of escaping checkMandatory.
                            JSONObject taskResponseJSON = new JSONObject(taskResponseString);
                            if (taskResponseJSON != null) {
                                if (!HelperFunction.hasJSON(taskResponseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                                    success = false;
                                }
                            } else {
                                success = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    // In this branch whom, when and response are not read; a not-done reason alone
                    // satisfies the test drive part.
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())) {
                        success = false;
                    }
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * Registration step 3 covers the exchange vehicle. It passes only when an exchange model
     * exists with a positive id and a product that has brand, model and variant names. It also
     * needs a colour, ownership, registration number and insurance validity, plus a positive model
     * year, mileage, expected price and quoted price.
     */
    private void checkStep3Registration() {
        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

        boolean success = true;
        if (exchangeProductModel != null) {
            // A missing exchange model, or an id of 0 or less, fails the step without any other
            // exchange field being read.
            if (exchangeProductModel.getId() > 0) {
                if (exchangeProductModel.getProductModel() != null) {
                    ProductModel productModel = exchangeProductModel.getProductModel();
                    if (!HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }

                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    success = false;
                }
                // Numeric fields treat zero or below as unset, so a model year, mileage or price
                // of 0 fails the same way a blank string does.
                if (exchangeProductModel.getModelYear() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getMilage() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    success = false;
                }
                if (exchangeProductModel.getExpectedPrice() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getQuotedPrice() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * Step 4 looks for a quotation group whose variant id matches the lead's chosen variant and
     * that holds at least one quotation. The chosen variant comes from the first non-null product
     * row only; null rows before it clear the flag but do not stop the search.
     */
    private void checkStep4Registration() {
        ArrayList<QuotationMasterModel> quotationMasterModels = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();

        boolean success = true;
        int variantID = 0;
        // variantID stays 0 when the first non-null row has no positive variant id, and the
        // matching below then looks for a group with variant id 0.
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (productModel.getVariantID() > 0)
                        variantID = productModel.getVariantID();
                    // The break sits outside the if, so the loop stops at the first non-null row
                    // whether or not that row had a variant id.
                    break;
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        // Groups are scanned in order, and the loop stops at the first group whose variant id
        // matches; null or non-matching groups met before it clear the flag.
        if (quotationMasterModels != null && quotationMasterModels.size() > 0) {
            for (int i = 0; i < quotationMasterModels.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModels.get(i);
                if (quotationMasterModel != null) {
                    // The ids are compared as decimal strings, which for two ints gives the same
                    // answer as numeric equality. For example, chosen variant 12 matches a group
                    // with variant id 12 but not one with 120.
                    if (String.valueOf(variantID).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModels = quotationMasterModel.getQuotationsModelArrayList();
                            for (int j = 0; j < quotationsModels.size(); j++) {
                                QuotationsModel quotationsModel = quotationsModels.get(j);
                                if (quotationsModel == null) {
                                    success = false;
                                } else {
                                    success = true;
                                }
                            }
                        } else {
                            success = false;
                        }
                        break;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step4Button);
        } else {
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * Registration step 5 needs a lead status other than "none" (in any case), a follow-up type
     * and a follow-up date/time on the lead. A blank status fails just as "none" does.
     */
    private void checkStep5Registration() {
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        boolean success = true;

        if (leadListingModel != null) {
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                if (leadListingModel.getLeadStatus().equalsIgnoreCase("none")) {
                    success = false;
                }
            } else {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(leadListingModel.getFollowupType()))
                success = false;
            if (!HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime()))
                success = false;
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step5Button);
        } else {
            makeButtonEmpty(step5Button);
        }
    }

    /**
     * Booking step 1 applies the contact checks of registration step 1 to the booking model
     * instead of the lead. It also requires the address to have a state and a first address line;
     * a missing booking model fails the step.
     */
    private void checkStep1Booking() {
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        boolean success = true;

        // Phone/email list and address are taken from the booking, so contact data stored only on
        // the lead does not count for this step.
        if (bookingMasterModel != null) {
            ArrayList<PhoneEmailModel> phoneEmailModels = bookingMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel = bookingMasterModel.getAddressModel();

            if (!HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                success = false;
            }

            if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                for (int i = 0; i < phoneEmailModels.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                    if (phoneEmailModel != null) {
                        if (!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                }
            } else {
                success = false;
            }

            if (addressModel != null) {
                if (!HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getState())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getState())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getAddressLine1())) {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step1Button);
        } else {
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * Booking step 2 checks the product rows and the test drive exactly as registration step 2
     * does, then checks the booking's purchase terms and vehicle colour. It does not look at the
     * lead's own source or purchase mode.
     */
    private void checkStep2Booking() {
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
        FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

        boolean success = true;

        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (!HelperFunction.checkStringEmpty(productModel.getSegmentName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (testDriveModel != null) {
            // The test drive rules match registration step 2: status "1" needs whom, when and a
            // parseable response with car_used, and any other non-empty status needs a not-done
            // reason.
            if (HelperFunction.checkStringEmpty(testDriveModel.getStatus())) {
                if (testDriveModel.getStatus().equalsIgnoreCase("1")) {
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhom())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhen())) {
                        success = false;
                    }
                    if (HelperFunction.checkStringEmpty(testDriveModel.getResponse())) {
                        String taskResponseString = testDriveModel.getResponse();
                        try {
                            JSONObject taskResponseJSON = new JSONObject(taskResponseString);
                            if (taskResponseJSON != null) {
                                if (!HelperFunction.hasJSON(taskResponseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                                    success = false;
                                }
                            } else {
                                success = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())) {
                        success = false;
                    }
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        // The purchase terms and colour are read only when a booking model exists; without one,
        // this step's result rests on the product and test drive checks alone.
        if (bookingMasterModel != null) {
            // Purchase mode "Finance" (any case) requires a finance type, "Cash" needs nothing
            // more, and any other value fails the step.
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                        // Unlike the mode check, this switch is case-sensitive, so "in-house" or
                        // "dsa" fall to the default and fail. In-House requires a purchase value,
                        // Self requires a bank with a name, and DSA requires a bank name plus a
                        // DSA name and DSA mobile.
                        switch (bookingMasterModel.getFinanceType()) {
                            case "In-House":
                                if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getPurchaseValue()))) {
                                    success = false;
                                }
                                break;
                            case "Self":
                                if (bookingMasterModel.getBankModel() != null) {
                                    if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                break;
                            case "DSA":
                                if (bookingMasterModel.getBankModel() != null) {
                                    if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                if (!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                    success = false;
                                }
                                if (!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                    success = false;
                                }
                                break;
                            default:
                                success = false;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    if (!bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash"))
                        success = false;
                }
            } else {
                success = false;
            }

            // A vehicle colour id of 0 or below counts as no colour chosen and fails the step,
            // whatever the purchase mode.
            if (bookingMasterModel.getVehicleColorID() <= 0) {
                success = false;
            }
        }

        if (success) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * Booking step 3 applies the registration step 3 exchange-vehicle rules and also requires the
     * booking to have an exchange type. An exchange type of "in-house" (any case) also needs a
     * positive purchase price; other types add nothing.
     */
    private void checkStep3Booking() {
        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

        boolean success = true;
        if (bookingMasterModel != null) {
            if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getExchangeType()))) {
                success = false;
            }
        } else {
            success = false;
        }
        if (exchangeProductModel != null) {
            // As in registration step 3, no exchange vehicle with a positive id means the step
            // fails, so a booking without an exchange vehicle shows step 3 empty.
            if (exchangeProductModel.getId() > 0) {
                if (exchangeProductModel.getProductModel() != null) {
                    ProductModel productModel = exchangeProductModel.getProductModel();
                    if (!HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }

                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    success = false;
                }
                if (exchangeProductModel.getModelYear() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getMilage() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    success = false;
                }
                if (exchangeProductModel.getExpectedPrice() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getQuotedPrice() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    success = false;
                }

                // The exchange type is checked again here, directly on the string; a missing
                // booking or a blank exchange type fails the step at this point.
                if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    switch (bookingMasterModel.getExchangeType().toLowerCase()) {
                        case "in-house":
                            if (exchangeProductModel.getPurchasePrice() <= 0) {
                                success = false;
                            }
                            break;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * Same quotation rule as registration step 4: the first non-null product row gives the
     * variant, and a quotation group for that variant must hold at least one quotation.
     */
    private void checkStep4Booking() {
        ArrayList<QuotationMasterModel> quotationMasterModels = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();

        boolean success = true;
        int variantID = 0;
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (productModel.getVariantID() > 0)
                        variantID = productModel.getVariantID();
                    break;
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }


        // Scanning stops at the first group with the chosen variant id; groups before it that are
        // null or for another variant clear the flag.
        if (quotationMasterModels != null && quotationMasterModels.size() > 0) {
            for (int i = 0; i < quotationMasterModels.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModels.get(i);
                if (quotationMasterModel != null) {
                    if (String.valueOf(variantID).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModels = quotationMasterModel.getQuotationsModelArrayList();
                            for (int j = 0; j < quotationsModels.size(); j++) {
                                QuotationsModel quotationsModel = quotationsModels.get(j);
                                if (quotationsModel == null) {
                                    success = false;
                                } else {
                                    success = true;
                                }
                            }
                        } else {
                            success = false;
                        }
                        break;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step4Button);
        } else {
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * Booking step 5 needs the step 4 quotation match plus, on the booking, an expected delivery
     * value and a positive amount collected. An amount of 0 fails the step even when the quotation
     * is in place.
     */
    private void checkStep5Booking() {
        ArrayList<QuotationMasterModel> quotationMasterModels = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

        boolean success = true;
        int variantID = 0;
        // The variant lookup repeats the step 4 logic, so steps 4 and 5 always agree on which
        // quotation group they inspect.
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (productModel.getVariantID() > 0)
                        variantID = productModel.getVariantID();
                    break;
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (quotationMasterModels != null && quotationMasterModels.size() > 0) {
            for (int i = 0; i < quotationMasterModels.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModels.get(i);
                if (quotationMasterModel != null) {
                    if (String.valueOf(variantID).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModels = quotationMasterModel.getQuotationsModelArrayList();
                            for (int j = 0; j < quotationsModels.size(); j++) {
                                QuotationsModel quotationsModel = quotationsModels.get(j);
                                if (quotationsModel == null) {
                                    success = false;
                                } else {
                                    success = true;
                                }
                            }
                        } else {
                            success = false;
                        }
                        break;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }


        if (bookingMasterModel != null) {
            // The expected delivery is tested only as a non-empty string; no date format is
            // checked here.
            if (!HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {
                success = false;
            }
            if (bookingMasterModel.getAmountCollected() <= 0) {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step5Button);
        } else {
            makeButtonEmpty(step5Button);
        }
    }

    /**
     * Delivery step 1 runs the booking step 1 contact and address rules against the delivery
     * model's own salutation, name, phone/email list and address; a missing delivery model fails
     * the step.
     */
    private void checkStep1Delivery() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

        boolean success = true;
        if (deliveryMasterModel != null) {
            ArrayList<PhoneEmailModel> phoneEmailModels = deliveryMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel = deliveryMasterModel.getAddressModel();

            if (!HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                success = false;
            }
            if (!HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                success = false;
            }

            if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                for (int i = 0; i < phoneEmailModels.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                    if (phoneEmailModel != null) {
                        if (!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                }
            } else {
                success = false;
            }

            if (addressModel != null) {
                if (!HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getState())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getState())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(addressModel.getAddressLine1())) {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step1Button);
        } else {
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * Delivery step 2 is booking step 2 plus a saved delivery: the delivery model must exist and
     * have a positive id.
     */
    private void checkStep2Delivery() {
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
        FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

        boolean success = true;

        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (!HelperFunction.checkStringEmpty(productModel.getSegmentName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (testDriveModel != null) {
            if (HelperFunction.checkStringEmpty(testDriveModel.getStatus())) {
                // Same test drive rules as the registration and booking versions of step 2, using
                // the lead's shared test drive model.
                if (testDriveModel.getStatus().equalsIgnoreCase("1")) {
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhom())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getWhen())) {
                        success = false;
                    }
                    if (HelperFunction.checkStringEmpty(testDriveModel.getResponse())) {
                        String taskResponseString = testDriveModel.getResponse();
                        try {
                            JSONObject taskResponseJSON = new JSONObject(taskResponseString);
                            if (taskResponseJSON != null) {
                                if (!HelperFunction.hasJSON(taskResponseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                                    success = false;
                                }
                            } else {
                                success = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                        }

                    } else {
                        success = false;
                    }
                } else {
                    if (!HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())) {
                        success = false;
                    }
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (bookingMasterModel != null) {
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                        switch (bookingMasterModel.getFinanceType()) {
                            case "In-House":
                                if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getPurchaseValue()))) {
                                    success = false;
                                }
                                break;
                            case "Self":
                                if (bookingMasterModel.getBankModel() != null) {
                                    if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                break;
                            case "DSA":
                                if (bookingMasterModel.getBankModel() != null) {
                                    if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                        success = false;
                                    }
                                } else {
                                    success = false;
                                }
                                if (!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                    success = false;
                                }
                                if (!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                    success = false;
                                }
                                break;
                            default:
                                success = false;
                        }
                    } else {
                        success = false;
                    }
                } else {
                    if (!bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash"))
                        success = false;
                }
            } else {
                success = false;
            }

            if (bookingMasterModel.getVehicleColorID() <= 0) {
                success = false;
            }
        }

        // A delivery id of 0 or below fails the step; delivery step 3 repeats the same rule.
        if (deliveryMasterModel != null) {
            if (deliveryMasterModel.getId() <= 0) {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * Delivery step 3 applies booking step 3's exchange rules, including the in-house purchase
     * price, plus the positive delivery id rule from delivery step 2.
     */
    private void checkStep3Delivery() {
        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

        boolean success = true;
        if (bookingMasterModel != null) {
            if (!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getExchangeType()))) {
                success = false;
            }
        } else {
            success = false;
        }
        if (exchangeProductModel != null) {
            if (exchangeProductModel.getId() > 0) {
                if (exchangeProductModel.getProductModel() != null) {
                    ProductModel productModel = exchangeProductModel.getProductModel();
                    if (!HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        success = false;
                    }
                    if (!HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        success = false;
                    }
                } else {
                    success = false;
                }

                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    success = false;
                }
                if (exchangeProductModel.getModelYear() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getMilage() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    success = false;
                }
                if (exchangeProductModel.getExpectedPrice() <= 0) {
                    success = false;
                }
                if (exchangeProductModel.getQuotedPrice() <= 0) {
                    success = false;
                }
                if (!HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    success = false;
                }

                if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    switch (bookingMasterModel.getExchangeType().toLowerCase()) {
                        case "in-house":
                            if (exchangeProductModel.getPurchasePrice() <= 0) {
                                success = false;
                            }
                            break;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        // Checked after the exchange rules, so a complete exchange vehicle still shows empty while
        // the delivery has no positive id.
        if (deliveryMasterModel != null) {
            if (deliveryMasterModel.getId() <= 0) {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * Identical quotation rule to registration and booking step 4; no delivery data is read.
     */
    private void checkStep4Delivery() {
        ArrayList<QuotationMasterModel> quotationMasterModels = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();

        boolean success = true;
        int variantID = 0;
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (productModel.getVariantID() > 0)
                        variantID = productModel.getVariantID();
                    break;
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }


        if (quotationMasterModels != null && quotationMasterModels.size() > 0) {
            for (int i = 0; i < quotationMasterModels.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModels.get(i);
                if (quotationMasterModel != null) {
                    if (String.valueOf(variantID).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModels = quotationMasterModel.getQuotationsModelArrayList();
                            for (int j = 0; j < quotationsModels.size(); j++) {
                                QuotationsModel quotationsModel = quotationsModels.get(j);
                                if (quotationsModel == null) {
                                    success = false;
                                } else {
                                    success = true;
                                }
                            }
                        } else {
                            success = false;
                        }
                        break;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step4Button);
        } else {
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * Delivery step 5 needs the step 4 quotation match and a purchase mode on the booking. When
     * that mode is "Finance" (any case), it also needs a delivery model with a positive amount
     * financed; any other non-empty mode adds nothing more here.
     */
    private void checkStep5Delivery() {
        ArrayList<QuotationMasterModel> quotationMasterModels = leadMasterModel.getQuotationMasterModelArrayList();
        ArrayList<ProductModel> productModels = leadMasterModel.getProductModelArrayList();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

        boolean success = true;
        int variantID = 0;
        // The first non-null product row supplies the variant, exactly as in the step 4 checks.
        if (productModels != null && productModels.size() > 0) {
            for (int i = 0; i < productModels.size(); i++) {
                ProductModel productModel = productModels.get(i);
                if (productModel != null) {
                    if (productModel.getVariantID() > 0)
                        variantID = productModel.getVariantID();
                    break;
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        // The quotation scan matches step 4, so this step cannot pass while step 4 fails on the
        // same data.
        if (quotationMasterModels != null && quotationMasterModels.size() > 0) {
            for (int i = 0; i < quotationMasterModels.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModels.get(i);
                if (quotationMasterModel != null) {
                    if (String.valueOf(variantID).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                            ArrayList<QuotationsModel> quotationsModels = quotationMasterModel.getQuotationsModelArrayList();
                            for (int j = 0; j < quotationsModels.size(); j++) {
                                QuotationsModel quotationsModel = quotationsModels.get(j);
                                if (quotationsModel == null) {
                                    success = false;
                                } else {
                                    success = true;
                                }
                            }
                        } else {
                            success = false;
                        }
                        break;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            }
        } else {
            success = false;
        }

        // Without a booking model, or with a blank purchase mode, the step fails, even for a cash
        // purchase.
        if (bookingMasterModel != null) {
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getAmountFinanced() <= 0) {
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                }
            } else {
                success = false;
            }
        } else {
            success = false;
        }

        if (success) {
            makeButtonFill(step5Button);
        } else {
            makeButtonEmpty(step5Button);
        }
    }

    /**
     * Marks a step as incomplete with the empty circle drawable and its text colour. The button
     * must be non-null, which holds once initView has found it in the layout.
     */
    private void makeButtonEmpty(Button button) {
        button.setBackgroundResource(R.drawable.circle_empty_view);
        button.setTextColor(context.getResources().getColor(R.color.bg_registration1));
    }

    /**
     * Counterpart of makeButtonEmpty: the filled circle and the title text colour mark a step as
     * complete. Each check calls exactly one of the two, so a button's look reflects its latest
     * check.
     */
    private void makeButtonFill(Button button) {
        button.setBackgroundResource(R.drawable.circle_fill_view);
        button.setTextColor(context.getResources().getColor(R.color.txt_steps_title));
    }

    /**
     * Builds a GET request for this lead's history and hands it to a WebHandler, with this object
     * as listener, so the reply returns to processResponse tagged LEAD_HISTORY. The lead id
     * defaults to 0 when the model, its listing or a positive id is missing, and the request is
     * still sent with 0 in the path.
     */
    private void getLeadHistory() {

        int leadID = 0;
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
            }
        }

        try {

            WebHandler webHandler = new WebHandler(context, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("https://www.dealer-crm.example/lead/" + leadID + "/leadhistory");
            // The params are an empty JSON object; the only input the request carries is the lead
            // id in the path.
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(jsonObject);
            // The response type tag is what routes the reply to the LEAD_HISTORY case in
            // processResponse.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            // Any exception while building or starting the request is only logged; the test drive
            // model stays as it was and no check is re-run.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Handles the lead history reply. On a status of "error" it shows the server's error message
     * as a toast. On status "1" it walks the history list, copies the first test drive entry into
     * a new FollowupModel, stores it on the lead and re-runs checkMandatory. Error replies, other
     * response types, other statuses and a null context change nothing.
     */
    @Override
    public void processResponse(YCResponse response) {

        // The raw reply is logged before any checks, including replies flagged as errors.
        LogUtils.LOGI("Server Response", response.getResponseString());
        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case LEAD_HISTORY:
                        // The toast and the colour lookups in the checks both need the context, so
                        // the whole reply is dropped when it is null.
                        if (context != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                // optString with a null fallback lets a reply without a status key
                                // skip all handling instead of throwing.
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String error = jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(context, error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                            JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                            if (dataObject != null) {
                                                // The history array sits under a second data key
                                                // inside the outer data object, as in {"data":
                                                // {"data": [...]}}. getJSONObject and getJSONArray
                                                // throw when the shape differs, and the catch below
                                                // logs that.
                                                JSONArray historyArray = dataObject.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (historyArray != null && historyArray.length() > 0) {
                                                    for (int i = 0; i < historyArray.length(); i++) {
                                                        JSONObject historyObjet = historyArray.getJSONObject(i);
                                                        if (historyObjet != null) {
                                                            // A fresh model is built for each entry, so fields
                                                            // from a skipped entry never carry over.
                                                            FollowupModel followupModel = new FollowupModel();
                                                            // Only the first test drive entry is taken as the test drive model
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                // An entry whose response type is anything other
                                                                // than test_drive is skipped. An entry with no
                                                                // response type key at all is not skipped: it is
                                                                // taken as the test drive, with its response type
                                                                // left unset.
                                                                if (historyObjet.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                    followupModel.setResponseType(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                } else {
                                                                    continue;
                                                                }
                                                            }
                                                            // Each field is copied only when its key is present,
                                                            // so an absent when, whom, status or response leaves
                                                            // that field unset and the step 2 checks then count
                                                            // it as missing.
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                followupModel.setId(historyObjet.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                followupModel.setLeadId(historyObjet.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                followupModel.setWhen(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                followupModel.setWhom(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                followupModel.setStatus(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                followupModel.setNotDoneReason(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(historyObjet, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                followupModel.setResponse(historyObjet.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                            }
                                                            // Replaces any test drive model already on the
                                                            // shared lead, then re-runs every check for the
                                                            // current flow so step 2 repaints with the new data.
                                                            leadMasterModel.setTestDriveModel(followupModel);
                                                            checkMandatory();
                                                            // Stops after the first accepted entry; later
                                                            // history entries are never read.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a field of the wrong type ends the handling
                                // here. If that happens before setTestDriveModel, the model and
                                // buttons stay as they were.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                }
            }
        } catch (IllegalStateException ex) {
            // An IllegalStateException raised anywhere in the handling is logged and swallowed, so
            // it never reaches the code that delivered the reply.
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }
}
