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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.BrokerageModel;
import com.talderen.salesdocket.model.ColorModel;
import com.talderen.salesdocket.model.DeliveryFinanceReasonModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment for the delivery step of a lead. It reads a lead master model and fills lead, booking,
 * exchange, quotation and delivery views. It also receives web results through WebHandlerListener.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    /**
     * These two lists are static, so one list is shared by every instance of this fragment. The
     * image-load callbacks replace the whole list instead of appending to it, so each list holds
     * at most the last loaded path.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<String>();
    private static ArrayList<String> insurancePhotoImagePathArray = new ArrayList<String>();
    private RadioButton accessoriesSoldNoRadioButton;
    private RadioButton accessoriesSoldYesRadioButton;
    private EditText accessoriesValueEditText;
    private TextView adjustcashbackTextView;
    private CheckBox afterSaleSupportCheckBox;
    private EditText alreadyPaidEditText;
    private LinearLayout amountCollectedLayout;
    private TextView amountCollectedValueTextView;
    private SwitchCompat anotherReferenceTakenSwitchCompat;
    private LinearLayout balanceAmountReasonLinearLayout;
    private Spinner balanceAmountReasonSpinner;
    private CheckBox betterExchangeCheckBox;
    private CheckBox betterPricingOutsideReasonCheckBox;
    private CheckBox boughtTopEndModelCheckBox;
    private CheckBox brandAppealCheckBox;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private EditText brokerMobileEditText;
    private EditText brokerNameEditText;
    private LinearLayout brokerageLayout;
    private EditText chasisValueEditText;
    private CheckBox costlyReasonCheckBox;
    private CheckBox costlyReasonsCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox customerDidNotLikeReasonCheckBox;
    private TextView customerPhotoImageTextView;
    private Uri customerPhotoImageUri;
    private ImageView customerPhotoImageView;
    private String customerPhotoPicturePath;
    private LinearLayout dateofBookingLayout;
    private TextView dateofBookingValueTextView;
    private DisplayImageOptions defaultOptionUser;
    private Button deliveryButton;
    private String deliveryCheck;
    private TextView deliveryCityValueTextView;
    private EditText deliveryDateEditText;
    private String deliveryFinalOfferPrice;
    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private Button deliveryRedirectButton;
    private TextView deliveryRemarksTextView;
    private CheckBox designCheckBox;
    private CheckBox didnotaskCheckBox;
    private LinearLayout disbursalAmountLayout;
    private LinearLayout disbursalAmountRadioLinearLayout;
    private LinearLayout dmsIdLayout;
    private TextView documentTypeValueTextView;
    private TextView documentValueEditTextView;
    private CheckBox dsaCaseCheckBox;
    private CheckBox dsaCaseReasonCheckBox;
    private TextView dsaMobileNoTextView;
    private TextView dsaNameTextView;
    private TextView dsmIdvalueTextView;
    private CheckBox excessiveRunningCheckBox;
    private TextView exchangeAmountAdjustEditText;
    private LinearLayout exchangeAmountAdjustLinearLayout;
    private TextView exchangeCarColorValueTextView;
    private TextView exchangeCarMakeYearTextView;
    private LinearLayout exchangeCarNameMakeYearLayout;
    private TextView exchangeCarNameTextView;
    private LinearLayout exchangeCarRegNoLayout;
    private TextView exchangeCarRegNoValueTextView;
    private LinearLayout exchangeDetailsLinearLayout;
    private TextView exchangeDetailsTextView;
    private LinearLayout exchangeReasonLayout;
    private TextView exchangeReasonTypeValueTextView;
    private LinearLayout exchangeTypeLayout;
    private TextView exchangeTypeValueTextView;
    private LinearLayout exchangecarColorTypeLayout;
    private TextView expectedPriceValueTextView;
    private RadioButton extendedWarrantyYesRadioButton;
    private RadioButton extenedWarrantyNoRadioButton;
    private TextView finalOfferPriceTextView;
    private EditText financeEditText;
    private TextView financeReasonTypeTextView;
    private TextInputLayout financeTextInputLayout;
    private TextView financeTextView;
    private RadioButton fiveYearsRadioButton;
    private RadioButton fourYearsRadioButton;
    private TextView freeAccessoriesTextView;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox happyPriceCheckBox;
    private RadioButton inHouseRadioButton;
    private EditText individualNameEditText;
    private EditText individualReasonEditText;
    private EditText insuranceExpirationEditText;
    private TextView insuranceImageTextView;
    private Uri insuranceImageUri;
    private ImageView insuranceImageView;
    private String insurancePhotoPicturePath;
    private TextView leadAnniversaryTextView;
    private LinearLayout leadBookingCityLayout;
    private TextView leadBookingCityValueTextView;
    private TextView leadBookingFullAddressTextView;
    private TextView leadBookingFullAddressValueTextView;
    private TextView leadBookingFullNameTextView;
    private TextView leadBookingTextView;
    private TextView leadCustomerTypeTextView;
    private TextView leadDateValueTextView;
    private TextView leadDeliverySCNameTextView;

    /**
     * Fills the lead, booking and delivery views from the loaded models and applies the
     * related visibility and enabled states.
     */
    private void initValue() {
        // Nothing is touched once the fragment is detached, because getString and getResources
        // need an attached activity.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList =  leadMasterModel.getQuotationMasterModelArrayList();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    int primaryVariantID = 0;

                    final DecimalFormat decimalFormat = new DecimalFormat("#");

                    // Any follow-up in the DELIVERED state swaps the deliver button for the
                    // redirect button. It also locks the payment, finance, thank-you and photo
                    // controls. The check is case-insensitive.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED")) {
                                        deliveryButton.setVisibility(View.GONE);
                                        deliveryRedirectButton.setVisibility(View.VISIBLE);

                                        deliveryButton.setEnabled(false);
                                        financeEditText.setEnabled(false);
                                        alreadyPaidEditText.setEnabled(false);
                                        paymentAtDeliveryEditText.setEnabled(false);
                                        outstandingAmountEditText.setEnabled(false);
                                        sendThankYouNoteSwitchCompat.setEnabled(false);
                                        removeCustomerPhotoImageButton.setEnabled(false);
                                        customerPhotoImageView.setEnabled(false);

                                        deliveryButton.setFocusable(false);
                                        financeEditText.setFocusable(false);
                                        alreadyPaidEditText.setFocusable(false);
                                        paymentAtDeliveryEditText.setFocusable(false);
                                        outstandingAmountEditText.setFocusable(false);
                                        sendThankYouNoteSwitchCompat.setFocusable(false);
                                        removeCustomerPhotoImageButton.setFocusable(false);
                                        customerPhotoImageView.setClickable(false);
                                        customerPhotoImageView.setFocusable(false);
                                        sendThankYouNoteSwitchCompat.setClickable(false);
                                        removeCustomerPhotoImageButton.setClickable(false);

                                    }
                                }
                            }
                        }
                    }


                    if (leadListingModel != null) {

                        // The name parts are joined with single spaces, and trailing spaces are
                        // trimmed before display. A null or blank part is skipped.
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

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);
                            dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                        } else {
                            dmsIdLayout.setVisibility(View.GONE);
                        }

                        // The date of birth must be yyyy-MM-dd. On a parse failure the view keeps
                        // its previous visibility and text.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {

                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = dateFormat.format(date);

                                leadDobTextView.setVisibility(View.VISIBLE);
                                leadDobTextView.setText(formattedDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {

                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                // The anniversary is shown without the year, for example
                                // 2015-03-07 becomes 07-Mar.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                String formattedDate = dateFormat.format(date);

                                leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                leadAnniversaryTextView.setText(formattedDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }


                        if(HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())){

                            if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate"))
                            {
                                if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())){
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " +
                                            StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                                }

                            }

                            else{
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText(leadListingModel.getProfession());
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            leadSourceValueTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                            leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));
                            // Every case is empty, so the status only sets the text.
                            switch (leadListingModel.getLeadStatus().toUpperCase()) {
                                case "HOT":
                                    break;
                                case "WARM":
                                    break;
                                case "COLD":
                                    break;
                                case "NONE":
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);

                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                    leadVehicleDetailTextView.setText("");

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " / " + productModel.getVariantName().trim());
                                    }

                                    else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }
                                    break;
                                }
                            }
                        }

                        if (leadMasterModel != null) {
                            String allPhone = "";
                            String allEmail = "";
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList1= leadMasterModel.getPhoneEmailModelArrayList();
                            // The first entry is always treated as a phone, whatever its type.
                            // Later entries are sorted by the exact, case-sensitive type "Phone"
                            // or "Email". Unlike the booking and delivery loops, this list is not
                            // checked for null, and the type is not checked for empty on later
                            // entries.
                            for (int i = 0; i < phoneEmailModelArrayList1.size(); i++) {
                                if (phoneEmailModelArrayList1.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList1.get(i);
                                    if (i == 0) {
                                        // When masking is 1, phone numbers are shown through
                                        // getMobileNumMask, while email addresses are never
                                        // masked.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                            }
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                            allEmail = allEmail.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                            // This strips the trailing ", " left by the last appended entry.
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            leadEmailTextView.setText(allEmail);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {
                            String dateTime = leadListingModel.getCreatedOn();
                            // The creation time is split on whitespace, so only the date part
                            // before the first space is parsed. An empty value leaves dates as "",
                            // and the parse then fails silently.
                            String splited[] = dateTime.split("\\s+");
                            String dates = "";
                            if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                                dates = splited[0];
                            }
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(dates);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formatteddate = dateFormat.format(date);

                                leadDateValueTextView.setText(formatteddate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (addressModel != null) {
                            String fullAddress = "";
                            // The literal text "null" in line 1 is treated as absent, in any
                            // letter case.
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                fullAddress += ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                fullAddress += ", " + addressModel.getPincode();
                            }

                            if (HelperFunction.checkStringEmpty(fullAddress)) {
                                // A leading comma appears when line 1 is missing. It is removed
                                // before capitalising.
                                leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                            }
                        }

                        // Both branches hide the finance input. Only the enabled state differs.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(true);
                            } else if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(false);
                            }
                        }

                        if (exchangeProductModel != null) {
                            exchangeDetailsLinearLayout.setVisibility(View.GONE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                            if (exchangeProductModel.getId() > 0) {

                                exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                                exchangeDetailsTextView.setVisibility(View.GONE);
                                exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);

                            }
                            // The adjust amount holds the exchange purchase price only for an
                            // in-house "adjust" exchange on an exchange lead. Otherwise it is "0".
                            // The layout is hidden in both cases.
                            if (leadListingModel.getIsExchange() == 1 && exchangeProductModel.getPurchasePrice() > 0 &&  HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")  &&
                                    bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {

                                exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);

                                exchangeAmountAdjustEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));

                            }
                            else{
                                exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                                exchangeAmountAdjustEditText.setText(String.valueOf("0"));
                            }

                            if (exchangeProductModel.getModelYear() > 0) {
                                exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                            }
                            if (exchangeProductModel.getExpectedPrice() > 0) {
                                expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                            }
                            if (exchangeProductModel.getQuotedPrice() > 0) {
                                quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                            }
                            if(exchangeProductModel.getPurchasePrice() > 0 && bookingMasterModel != null &&
                                    HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")){
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));

                            }else{
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            if(HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                adjustcashbackTextView.setVisibility(View.VISIBLE);
                                adjustcashbackTextView.setText("(" + StringUtils.capitalize(String.valueOf(exchangeProductModel.getPaymentMode().trim())) + ")");
                            }else{
                                adjustcashbackTextView.setVisibility(View.GONE);
                            }

                            // Exchange car name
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

                                if (HelperFunction.checkStringEmpty(exchangeProductName)) {
                                    exchangeCarNameTextView.setText(exchangeProductName.trim());
                                }

                                else {
                                    exchangeCarNameTextView.setText("N/a");
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                    exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {

                                    leadDeliverySCNameTextView.setText(leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    leadDeliverySCNameTextView.setText(leadListingModel.getScassignedfirstName());
                                }

                                if (leadListingModel.getUserType() == 1) {
                                    leadSCNameTextView.setText(getString(R.string.sm_name));

                                } else {
                                    leadSCNameTextView.setText(getString(R.string.sc_name));
                                }
                            }
                        }

                        if (bookingMasterModel != null) {

                            if (bookingMasterModel.getId() > 0) {

                                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                                ColorModel colorModel = bookingMasterModel.getColorModel();

                                String fullName1 = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    fullName1 += bookingMasterModel.getSalutation() + " ";
                                }
                                // The booking name, when present, overrides the lead name, and the
                                // delivery name below overrides it again.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                                }

                                if (HelperFunction.checkStringEmpty(fullName1)) {
                                    leadFullNameTextView.setText(fullName1.trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {

                                    leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                                }


                                if(bookingAddressModel != null){
                                    String fullAddress = "";
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                        deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()));
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                        fullAddress += ", " + bookingAddressModel.getPincode().trim();
                                    }

                                    // With the hide-address flag set to 1, the address view is
                                    // hidden even when an address exists.
                                    if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                        leadFullAddressTextView.setVisibility(View.GONE);
                                    }else{
                                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                        }
                                    }
                                }

                                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {
                                    String allPhone = "";
                                    String allEmail = "";
                                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {

                                        if (bookingPhoneEmailModelArrayList.get(i) != null) {
                                            PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);

                                            if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                                if (i == 0) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                        } else {
                                                            allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                                        allEmail = allEmail.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    allPhone = allPhone.replaceAll(", $", "").trim();
                                    allEmail = allEmail.replaceAll(", $", "").trim();
                                    leadPrimaryNumberTextView.setText(allPhone);
                                    leadEmailTextView.setText(allEmail);
                                }

                                if (colorModel != null) {
                                    if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                        variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                    }
                                }

                                // This reads whatever the outstanding field currently shows,
                                // before calculateOutstandingAmount runs at the end. parseDouble
                                // throws on non-numeric text, and that error is not caught.
                                String balanceAmount = outstandingAmountEditText.getText().toString();

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        financeTextView.setText(getString(R.string.cash));
                                        financeTextInputLayout.setVisibility(View.GONE);
                                        financeEditText.setEnabled(false);

                                        disbursalAmountLayout.setVisibility(View.GONE);
                                        disbursalAmountRadioLinearLayout.setVisibility(View.GONE);
                                        if(HelperFunction.checkStringEmpty(balanceAmount)){
                                            if((Double.parseDouble(balanceAmount)) > 0) {
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);
                                            }else{
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                            }
                                        }else{
                                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        }
                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {

                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                            switch (bookingMasterModel.getFinanceType().trim().toLowerCase()) {
                                                case "in-house":
                                                    financeTextView.setText(getString(R.string.inhouse) + " " + getString(R.string.finance));
                                                    break;
                                                case "self":
                                                    financeTextView.setText(getString(R.string.self) + " " + getString(R.string.finance));
                                                    break;
                                                case "dsa":
                                                    financeTextView.setText(getString(R.string.dsa) + " " + getString(R.string.finance));
                                                    break;
                                                default:
                                                    financeTextView.setText(getString(R.string.finance));
                                                    break;
                                            }
                                        }
                                        if (bookingMasterModel.getBankModel() != null) {
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {

                                                financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName());
                                            }
                                        }

                                        financeTextInputLayout.setVisibility(View.GONE);
                                        financeEditText.setEnabled(true);

                                        if(HelperFunction.checkStringEmpty(balanceAmount)){
                                            if((Double.parseDouble(balanceAmount)) > 0) {
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
                                            }else{
                                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                            }
                                        }else{
                                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        }

                                    }
                                }

                                // Every branch shows the amount collected, formatted with no
                                // decimals, for example 25000.6 shows as 25001. A zero or negative
                                // amount shows 0.
                                if (bookingMasterModel.getAmountCollected() > 0 && exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0) {
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                                        if (exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")) {
                                            double finalamountCollected = bookingMasterModel.getAmountCollected();
                                            alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(finalamountCollected)));
                                        } else {
                                            alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                        }
                                    } else {
                                        alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                    }
                                } else if (bookingMasterModel.getAmountCollected() > 0) {
                                    alreadyPaidEditText.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                } else {
                                    alreadyPaidEditText.setText(String.valueOf(0));
                                }

                                // Expected delivery date
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {

                                    try {
                                        // The hh pattern is a 12-hour field. The formatted result
                                        // is discarded.
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        Date date = formatdate.parse(bookingMasterModel.getExpectedDelivery());
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        dateFormat.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    exchangeTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));

                                } else {
                                    exchangeTypeLayout.setVisibility(View.GONE);
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {

                                    textView14.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setVisibility(View.VISIBLE);
                                    dsaNameTextView.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                                } else {
                                    textView14.setVisibility(View.GONE);
                                    dsaNameTextView.setVisibility(View.GONE);
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {

                                    textView15.setVisibility(View.VISIBLE);
                                    dsaMobileNoTextView.setVisibility(View.VISIBLE);
                                    dsaMobileNoTextView.setText(bookingMasterModel.getDsaMobile());
                                } else {
                                    textView15.setVisibility(View.GONE);
                                    dsaMobileNoTextView.setVisibility(View.GONE);
                                }

                                if (bookingMasterModel.getAmountCollected() > 0) {
                                    amountCollectedLayout.setVisibility(View.VISIBLE);
                                    amountCollectedValueTextView.setText(String.valueOf(decimalFormat.format(bookingMasterModel.getAmountCollected())));
                                } else {
                                    amountCollectedLayout.setVisibility(View.GONE);
                                }

                                // Document Type  and Document Value
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                    documentTypeValueTextView.setText(bookingMasterModel.getDocumentValueType());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                    documentValueEditTextView.setText(bookingMasterModel.getDocumentValue());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                    payoutPercentageValueTextView.setText(bookingMasterModel.getPayoutPercentage());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {
                                    String dateTime = bookingMasterModel.getCreatedAt();
                                    String splited[] = dateTime.split("\\s+");
                                    String dates = "";
                                    if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                                        dates = splited[0];
                                    }
                                    try {
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = formatdate.parse(dates);
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formatteddate = dateFormat.format(date);

                                        leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                        dateofBookingLayout.setVisibility(View.VISIBLE);
                                        dateofBookingValueTextView.setText(formatteddate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A booking model with an id of 0 or less only raises this toast,
                                // but the delivery block below still runs.
                                HelperFunction.makeToast(getActivity(), "Booking not created");
                            }
                            if (deliveryMasterModel != null) {
                                deliveryMasterModel.getPhoneEmailModelArrayList();
                                AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                                deliveryMasterModel.getDocumentsModelArrayList();
                                String fullName1 = "";
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                    fullName1 += deliveryMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                    fullName1 += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));

                                }
                                if (HelperFunction.checkStringEmpty(fullName1)) {
                                    leadFullNameTextView.setText(fullName1.trim());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                    leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                                }
                                if (deliveryMasterModel.isSendThankYouNote()) {
                                    sendThankYouNoteSwitchCompat.setChecked(true);
                                } else {
                                    sendThankYouNoteSwitchCompat.setChecked(false);
                                }

                                if (deliveryAddressModel != null) {
                                    String fullAddress = "";
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                        deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                        fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                        fullAddress += ", " + deliveryAddressModel.getPincode().trim();
                                    }

                                    if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                        leadFullAddressTextView.setVisibility(View.GONE);
                                    }else{
                                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                        }
                                    }
                                }

                                if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                                    paymentAtDeliveryEditText.setText(String.valueOf(deliveryMasterModel.getPaidAtDelivery()));
                                } else {
                                    paymentAtDeliveryEditText.setText(String.valueOf(0));
                                }

                                if (deliveryMasterModel.getAmountFinanced() > 0) {
                                    financeEditText.setText(String.valueOf(deliveryMasterModel.getAmountFinanced()));
                                } else {
                                    financeEditText.setText(String.valueOf(0));
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCustomerPicWithCar())) {


                                    // Images load only when storage permission is granted. On
                                    // completion, the path list and the URI point at the cached
                                    // file, and the remove button is shown.
                                    if(getStoragePermission()) {
                                        ImageLoader.getInstance().displayImage(deliveryMasterModel.getCustomerPicWithCar(), customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                // The disk cache may return null for the key, and
                                                // then getName would throw inside the callback.
                                                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                customerPhotoPicturePath = file.getName();
                                                customerPhotoImagePathArray = new ArrayList<String>();
                                                customerPhotoImagePathArray.add(customerPhotoPicturePath);
                                                customerPhotoImageTextView.setVisibility(View.GONE);
                                                removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                customerPhotoImageUri = Uri.fromFile(file);                                        }
                                        });
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsurancePic())) {

                                    if(getStoragePermission()) {
                                        ImageLoader.getInstance().displayImage(deliveryMasterModel.getInsurancePic(), insuranceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                insurancePhotoPicturePath = file.getName();
                                                insurancePhotoImagePathArray = new ArrayList<String>();
                                                insurancePhotoImagePathArray.add(insurancePhotoPicturePath);
                                                insuranceImageTextView.setVisibility(View.GONE);
                                                removeInsuranceImageButton.setVisibility(View.VISIBLE);
                                                insuranceImageUri = Uri.fromFile(file);

                                            }
                                        });
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                    pendingCommitmentsValueTextView.setText(deliveryMasterModel.getPendingCommitment());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                    permittedByValueTextView.setText(deliveryMasterModel.getDiscountPemittedBy());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                    deliveryRemarksTextView.setText(deliveryMasterModel.getDeliveryRemarks());
                                }

                                // Document type and Document Value
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                    documentTypeValueTextView.setText(deliveryMasterModel.getDocumentValueType());
                                }


                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                    documentValueEditTextView.setText(deliveryMasterModel.getDocumentValue());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddressType())) {
                                    if (deliveryMasterModel.getAddressType().equalsIgnoreCase(getString(R.string.urban))) {
                                        urbanRadioButton.setChecked(true);
                                    } else if (deliveryMasterModel.getAddressType().equalsIgnoreCase(getString(R.string.rural))) {
                                        ruralRadioButton.setChecked(true);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCarSoldType())) {
                                    if (deliveryMasterModel.getCarSoldType().equalsIgnoreCase(getString(R.string.within_territory))) {
                                        withinTerritoryRadioButton.setChecked(true);
                                    } else if (deliveryMasterModel.getCarSoldType().equalsIgnoreCase(getString(R.string.outside_territory))) {
                                        outsideTerritoryRadioButton.setChecked(true);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExchangeType())) {

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExchangeType())) {
                                        if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.inhouse))) {
                                            inHouseRadioButton.setChecked(true);
                                        } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.out_house))) {
                                            outHouseRadioButton.setChecked(true);
                                        } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.n_a))) {
                                            naRadioButton.setChecked(true);
                                        }
                                    }

                                    if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.inhouse))) {

                                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceExpirationDate())) {

                                            try {
                                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                                Date date = formatdate.parse(deliveryMasterModel.getInsuranceExpirationDate());
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                String formattedDate = dateFormat.format(date);
                                                insuranceExpirationEditText.setText(formattedDate);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.out_house))) {

                                        if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                            ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                            if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                                for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                    if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                        if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("INSURANCE_OUTHOUSE")) {
                                                            if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_pricing_outside_reason))) {
                                                                    betterPricingOutsideReasonCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.own_long_term_agent_reason))) {
                                                                    ownLongTermAgentCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.dsa_case_reason))) {
                                                                    dsaCaseCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                    marriageCaseCheckBox.setChecked(true);
                                                                }
                                                                if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                    noneOfTheAboveCheckBox.setChecked(true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceExpirationDate())) {

                                            try {
                                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                                Date date = formatdate.parse(deliveryMasterModel.getInsuranceExpirationDate());
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                                String formattedDate = dateFormat.format(date);
                                                insuranceExpirationEditText.setText(formattedDate);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (deliveryMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.n_a))) {

                                    }
                                }

                                // Warranty type 1 checks Yes and 0 checks No. Any other value
                                // checks neither, and the years are still selected in both cases.
                                if (deliveryMasterModel.getExtendedWarrantyType() == 1) {

                                    extendedWarrantyYesRadioButton.setChecked(true);

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExtendedWarrantyNoYears())) {

                                        switch (deliveryMasterModel.getExtendedWarrantyNoYears().toLowerCase()) {
                                            case "2 years":
                                                twoYearsRadioButton.setChecked(true);
                                                break;
                                            case "3 years":
                                                threeYearsRadioButton.setChecked(true);
                                                break;
                                            case "4 years":
                                                fourYearsRadioButton.setChecked(true);
                                                break;
                                            case "5 years":
                                                fiveYearsRadioButton.setChecked(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                } else if (deliveryMasterModel.getExtendedWarrantyType() == 0) {

                                    extenedWarrantyNoRadioButton.setChecked(true);

                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getExtendedWarrantyNoYears())) {

                                        switch (deliveryMasterModel.getExtendedWarrantyNoYears().toLowerCase()) {
                                            case "2 years":
                                                twoYearsRadioButton.setChecked(true);
                                                break;
                                            case "3 years":
                                                threeYearsRadioButton.setChecked(true);
                                                break;
                                            case "4 years":
                                                fourYearsRadioButton.setChecked(true);
                                                break;
                                            case "5 years":
                                                fiveYearsRadioButton.setChecked(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("EXTENDED_WARRANTY_NO")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.plan_not_suitable_reason))) {
                                                                planNotSuitableCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.excessive_running_reason))) {
                                                                excessiveRunningCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.costly_reason))) {
                                                                costlyReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                marriageCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.dsa_case_reason))) {
                                                                dsaCaseReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.not_interested_reason))) {
                                                                notInterestedCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                noneAboveCheckBox.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                                if (deliveryMasterModel.getAccessoriesSoldValue() == 1) {
                                    accessoriesSoldYesRadioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAccessoriesSoldAmount())) {
                                        accessoriesValueEditText.setText(deliveryMasterModel.getAccessoriesSoldAmount());
                                    }
                                } else if (deliveryMasterModel.getAccessoriesSoldValue() == 0) {
                                    accessoriesSoldNoRadioButton.setChecked(true);

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("ACCESSORIES_SOLD_NO")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.bought_top_end_model))) {
                                                                boughtTopEndModelCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.customer_did_not_like))) {
                                                                customerDidNotLikeReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.not_available))) {
                                                                notAvailableReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.marriage_case_reason))) {
                                                                marriageCaseReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.outside_dsa_case))) {
                                                                outsideDSAReasonCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.costly_reason))) {
                                                                costlyReasonsCheckBox.setChecked(true);
                                                            }
                                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.none_of_the_above_reason))) {
                                                                noneAboveReasonCheckBox.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (deliveryMasterModel.getRsaSoldValue() == 1) {
                                    rsaSoldYesRadioButton.setChecked(true);
                                } else if (deliveryMasterModel.getRsaSoldValue() == 0) {
                                    rsaSoldNoRadioButton.setChecked(true);

                                    if (deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();
                                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("RSA_SOLD")) {
                                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                            // Each matching reason selects its spinner index.
                                                            // The "others" text is filled only when the current
                                                            // selection and the stored reason are both "others".
                                                            String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.rsaSoldNoReasons);

                                                            for (int j = 0; j < mobiletypeArray.length; j++) {
                                                                if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                                    rsaSoldNoReasonSpinner.setSelection(j);
                                                                }
                                                                if (rsaSoldNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {

                                                                    if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                        otherValueEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceInhouseType())) {

                                    switch (deliveryMasterModel.getInsuranceInhouseType()) {

                                        case "online":
                                            onlineInsuranceRadioButton.setChecked(true);
                                            break;
                                        case "offline":
                                            offlineInsuranceRadioButton.setChecked(true);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryDate())) {

                                    try {
                                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = formatdate.parse(deliveryMasterModel.getDeliveryDate());
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formattedDate = dateFormat.format(date);
                                        deliveryDateEditText.setText(formattedDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // This dereferences bookingMasterModel again, and it is non-null here
                            // because of the enclosing check.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                    financeEditText.setEnabled(true);
                                } else {
                                    financeEditText.setEnabled(false);
                                }
                            }

                            if (bookingMasterModel.getFinanceReasonModels() != null) {
                                ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();

                                // The reasons are joined with no separator. "Better value outside"
                                // appends the better value in brackets, and "others" appends the
                                // other reason in brackets.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("out-house")) {


                                    if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {

                                        String exchangeReasons = "";

                                        for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {

                                                if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("EXCHANGE_OUTHOUSE")) {

                                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                        String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.exchange_reasons);

                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(financeReasonModelsList.get(i).getReason())) {
                                                                exchangeReasons += financeReasonModelsList.get(i).getReason();
                                                                if(financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))){

                                                                    exchangeReasons += "(" + financeReasonModelsList.get(i).getExchangeBetterValue() + ")";

                                                                }
                                                                if(financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))){

                                                                    exchangeReasons += "(" + financeReasonModelsList.get(i).getOtherReason() + ")";

                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        exchangeReasonLayout.setVisibility(View.VISIBLE);
                                        exchangeReasonTypeValueTextView.setText(exchangeReasons);
                                    }
                                }

                                if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {

                                    String reasons = "";
                                    for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {

                                            if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA")) {

                                                if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {


                                                    // Each matched reason adds a trailing comma that is
                                                    // never removed.
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                                        reasons += getString(R.string.reason_better_rate_outside) + ",";
                                                    }

                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                                        reasons += getString(R.string.reason_own_banker) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                                        reasons += getString(R.string.reason_less_paper_formalities) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                                        reasons += getString(R.string.better_terms) + ",";
                                                    }
                                                    if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                                        reasons += getString(R.string.reason_dsa_case) + ",";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    financeReasonTypeTextView.setVisibility(View.VISIBLE);
                                    textView16.setVisibility(View.VISIBLE);
                                    financeReasonTypeTextView.setText(reasons);
                                }
                            }

                            // An in-house finance label hides the finance reasons even when they
                            // were just shown.
                            if (HelperFunction.checkStringEmpty(financeTextView.getText().toString())) {

                                if (financeTextView.getText().toString().trim().contains(getString(R.string.inhouse))) {
                                    financeReasonTypeTextView.setVisibility(View.GONE);
                                    textView16.setVisibility(View.GONE);
                                } else {
                                    financeReasonTypeTextView.setVisibility(View.VISIBLE);
                                    textView16.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }

                        if (quotationMasterModelArrayList != null) {

                            if (quotationMasterModelArrayList.size() > 0) {

                                double finalOfferPrice = 0;
                                double finalDealerDiscount = 0;
                                double discount = 0;
                                double freeCount = 0;
                                double discountFree = 0;
                                String freeAccessories = "";

                                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {

                                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);

                                    // productID is set only when the primary variant is found
                                    // among the products. Otherwise it keeps its earlier value.
                                    if (quotationMasterModel != null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                            // The list is cleared before refilling, so a reload
                                            // does not duplicate rows. Only the first quotation
                                            // whose variant matches productID is used, because the
                                            // outer loop breaks after it.
                                            deliveryFormArrayList.clear();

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
                                                        // Scheme rows stay out of the offer total. They add
                                                        // only their scheme cost to the dealer discount
                                                        // further down.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrice += quotationsModel.getAmount();
                                                        }

                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }
                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        discount += quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {

                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }

                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                    // A free row's amount and discount are subtracted
                                                    // again. This undoes their earlier addition, so the
                                                    // net effect is to drop free items from both totals.
                                                    // The discount was added only when positive, while
                                                    // this subtraction is unconditional.
                                                    if (quotationsModel.isFree()) {
                                                        discount -= quotationsModel.getDiscount();
                                                        finalOfferPrice -= quotationsModel.getAmount();
                                                    }

                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if (quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if (quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {

                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                            // Accessory rows count toward the dealer discount
                                                            // only when the discount is larger than the price.
                                                            // For amount 10000, discount 8000 and price 5000,
                                                            // this gives 10000 - 8000 = 2000. The price 5000
                                                            // exceeds 2000, so 5000 - 2000 = 3000 is added.
                                                            if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                                double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - (Double.parseDouble(offerDetailModel.getDiscount()));

                                                                if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                    discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                }

                                                                finalDealerDiscount += discountAccessories;
                                                            }
                                                        }
                                                    }

                                                    //Calculate dealer discount
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        finalDealerDiscount += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) &&
                                                            offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        finalDealerDiscount += offerDetailModel.getSchemeCost();
                                                    }

                                                    if (quotationsModel.isFree()) {
                                                        discountFree += quotationsModel.getDiscount();
                                                    }
                                                    deliveryFormArrayList.add(offerDetailModel);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                // The offer price excludes scheme rows and free rows. Example:
                                // price rows of 500000 and 20000 with discounts of 10000 and 2000,
                                // where the 20000 row is free. The 20000 and its 2000 discount are
                                // backed out, giving 500000 - 10000 = 490000.
                                deliveryFinalOfferPrice = String.valueOf(decimalFormat.format(finalOfferPrice - discount));
                                finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrice - discount)));

                                // freeCount is never changed from 0, so the total shows the offer
                                // price and the discount as computed.
                                double temp = finalOfferPrice - freeCount;
                                totalAmountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                                temp = discount - freeCount;
                                // The cast to int truncates any fractional part of the saving.
                                totalSaving = (int) (temp + discountFree);
                                totalDiscountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                if (HelperFunction.checkStringEmpty(userType)) {
                                    // Because && binds tighter than ||, the admin comparison runs
                                    // even when the first check fails. It is reached only after
                                    // the outer non-empty check.
                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);

                                    }
                                }

                                totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));

                                if (HelperFunction.checkStringEmpty(freeAccessories.trim())) {

                                    freeAccessoriesTextView.setText(getString(R.string.free_accessories) + " - " + freeAccessories.replaceAll(", $", "").trim());
                                    freeAccessoriesTextView.setVisibility(View.VISIBLE);

                                } else {
                                    freeAccessoriesTextView.setVisibility(View.GONE);
                                }
                            }

                            if (deliveryFormArrayList != null && deliveryFormArrayList.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                                mAdapter1.notifyDataSetChanged();
                            }

                            checkVariantAndColor();
                        }
                        // This runs for every non-null lead listing, even when the quotation list
                        // is null. In that case it receives deliveryFinalOfferPrice as it already
                        // stood.
                        bookingQuotation(deliveryFinalOfferPrice);
                    }

                    if (deliveryMasterModel != null) {

                        ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                            fullName += deliveryMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                            fullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getChasisNumber())) {
                            chasisValueEditText.setText(deliveryMasterModel.getChasisNumber());
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {

                            fullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(fullName.trim());
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                            leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                        }
                        if (deliveryMasterModel.isSendThankYouNote()) {
                            sendThankYouNoteSwitchCompat.setChecked(true);
                        } else {
                            sendThankYouNoteSwitchCompat.setChecked(false);
                        }

                        if (deliveryAddressModel != null) {
                            String fullAddress = "";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                fullAddress += ", " + deliveryAddressModel.getPincode().trim();
                            }

                            if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress().intValue() == 1){
                                leadFullAddressTextView.setVisibility(View.GONE);
                            }else{
                                if (HelperFunction.checkStringEmpty(fullAddress)){
                                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                }

                            }
                        }

                        if (deliveryPhoneEmailModelArrayList != null && deliveryPhoneEmailModelArrayList.size() > 0){
                            String allPhone = "";
                            String allEmail = "";
                            for (int i = 0; i < deliveryPhoneEmailModelArrayList.size(); i++) {

                                if (deliveryPhoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList.get(i);

                                    if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                        if (i == 0) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {

                                                allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                            }

                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            leadEmailTextView.setText(allEmail);
                        }

                        if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                            paymentAtDeliveryEditText.setText(String.valueOf(decimalFormat.format(deliveryMasterModel.getPaidAtDelivery())));
                        } else {
                            paymentAtDeliveryEditText.setText(String.valueOf(0));
                        }

                        if (deliveryMasterModel.getAmountFinanced() > 0) {
                            financeEditText.setText(String.valueOf(decimalFormat.format(deliveryMasterModel.getAmountFinanced())));
                        } else {
                            financeEditText.setText(String.valueOf(0));
                        }

                        if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                            for (int i = 0; i <documentsModelArrayList.size() ; i++) {

                                DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                if(documentsModel != null){
                                    // A blank document type also matches, so any untyped document
                                    // with a file name is loaded into the customer photo.
                                    if(!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")){
                                        if(HelperFunction.checkStringEmpty(documentsModel.getFileName())){
                                            if(getStoragePermission()) {
                                                ImageLoader.getInstance().displayImage(documentsModel.getFileName(), customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                        customerPhotoPicturePath = file.getName();
                                                        customerPhotoImagePathArray = new ArrayList<String>();
                                                        customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                        customerPhotoImageTextView.setVisibility(View.GONE);
                                                        removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);

                                                        customerPhotoImageUri = Uri.fromFile(file);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    if (bookingMasterModel != null && deliveryMasterModel != null) {
                        AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();

                        if(bookingAddressModel != null && deliveryAddressModel != null){

                            String bookingfullAddress = "";
                            String bookingCity = "";
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {

                                bookingCity += HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim());

                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                bookingfullAddress += HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                bookingfullAddress += ", " + bookingAddressModel.getPincode().trim();
                            }

                            String deliveryfullAddress = "";
                            String deliveryCity = "";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {

                                // The delivery city gets a trailing ", ". It is only tested for
                                // emptiness.
                                deliveryCity += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";

                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                deliveryfullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                deliveryfullAddress += ", " + deliveryAddressModel.getPincode().trim();
                            }

                            bookingfullAddress = (bookingfullAddress.startsWith(",") ? bookingfullAddress.substring(1) : bookingfullAddress);
                            String bookingfullAddress1 = StringUtils.capitalize(bookingfullAddress).trim();
                            deliveryfullAddress = (deliveryfullAddress.startsWith(",") ? deliveryfullAddress.substring(1) : deliveryfullAddress);
                            String deliveryfullAddress1 = StringUtils.capitalize(deliveryfullAddress).trim();

                            if (HelperFunction.checkStringEmpty(bookingfullAddress1) && HelperFunction.checkStringEmpty(deliveryfullAddress1)) {
                                // The booking address appears only when it differs, ignoring case,
                                // from the delivery address. The city row also needs both cities
                                // present.
                                if (!bookingfullAddress1.equalsIgnoreCase(deliveryfullAddress1)) {
                                    leadBookingFullAddressValueTextView.setVisibility(View.VISIBLE);
                                    leadBookingFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadBookingTextView.setVisibility(View.VISIBLE);
                                    leadBookingFullAddressValueTextView.setText(bookingfullAddress1);
                                    leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                    if (HelperFunction.checkStringEmpty(deliveryCity) && HelperFunction.checkStringEmpty(bookingCity)) {

                                        leadBookingCityLayout.setVisibility(View.VISIBLE);
                                        leadBookingCityValueTextView.setText(bookingCity);
                                        leadDetailBookingCardView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        String deliveryFullName = "";
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                            deliveryFullName += deliveryMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                            deliveryFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {

                            deliveryFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                        }

                        String bookingFullName = "";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                            bookingFullName += bookingMasterModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                            bookingFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                            bookingFullName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                        }

                        if (HelperFunction.checkStringEmpty(bookingFullName) && HelperFunction.checkStringEmpty(deliveryFullName)) {
                            if (!bookingFullName.equalsIgnoreCase(deliveryFullName)) {
                                leadBookingFullNameTextView.setVisibility(View.VISIBLE);
                                leadBookingFullNameTextView.setText(bookingFullName);
                                leadBookingTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The state is applied once per follow-up in list order, so the last matching
                    // follow-up decides whether fields are enabled.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                        setEnableDisableFields(false);
                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                        getDeliveryApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }
                        }
                    }


                    // Reasons for selecting the brand
                    if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                        ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();

                        if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                            for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                    if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("REASON_FOR_SELECING_BRAND")) {
                                        if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                                designCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                                performanceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                                mileageCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                                ridecomfortCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                                resaleValueCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) {
                                                priceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) {
                                                afterSaleSupportCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) {
                                                newModelCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) {
                                                brandAppealCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) {
                                                betterExchangeCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) {
                                                creditFacilityCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) {
                                                happyPriceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) {
                                                happyFinanceCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) {
                                                friendFamilyRecommendCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            if (deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                                didnotaskCheckBox.setChecked(true);
                                                designCheckBox.setChecked(false);
                                                performanceCheckBox.setChecked(false);
                                                mileageCheckBox.setChecked(false);
                                                ridecomfortCheckBox.setChecked(false);
                                                resaleValueCheckBox.setChecked(false);
                                                priceCheckBox.setChecked(false);
                                                afterSaleSupportCheckBox.setChecked(false);
                                                newModelCheckBox.setChecked(false);
                                                brandAppealCheckBox.setChecked(false);
                                                betterExchangeCheckBox.setChecked(false);
                                                creditFacilityCheckBox.setChecked(false);
                                                happyPriceCheckBox.setChecked(false);
                                                happyFinanceCheckBox.setChecked(false);
                                                friendFamilyRecommendCheckBox.setChecked(false);
                                                othersCheckBox.setChecked(false);
                                                otherEditText.setVisibility(View.GONE);
                                            }
                                            // Any reason that is not one of the listed labels is
                                            // treated as free text for "others". The field shows
                                            // only the last such reason.
                                            if ((!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) &&
                                                    (!deliveryFinanceReasonModelsList.get(i).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask)))) {
                                                othersCheckBox.setChecked(true);
                                                otherEditText.setVisibility(View.VISIBLE);
                                                otherEditText.setText(deliveryFinanceReasonModelsList.get(i).getReason());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // booking Data
                    if (bookingMasterModel != null) {
                        String balanceAmount = outstandingAmountEditText.getText().toString();

                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(true);


                                if(HelperFunction.checkStringEmpty(balanceAmount)){
                                    if((Double.parseDouble(balanceAmount)) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
                                    }else{
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }
                                }else{
                                    balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                }

                            } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                                financeTextInputLayout.setVisibility(View.GONE);
                                financeEditText.setEnabled(false);

                                if(HelperFunction.checkStringEmpty(balanceAmount)){
                                    if((Double.parseDouble(balanceAmount)) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);
                                    }else{
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }
                                }else{
                                    balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                }

                            }
                        }

                        if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {
                            ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModelsList = deliveryMasterModel.getDeliveryFinanceReasonModels();

                            if (deliveryFinanceReasonModelsList != null && deliveryFinanceReasonModelsList.size() > 0) {
                                for (int i = 0; i < deliveryFinanceReasonModelsList.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReasonType())) {

                                        if (deliveryFinanceReasonModelsList.get(i).getReasonType().equalsIgnoreCase("CASH_FINANCE")) {
                                            if (HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getReason())) {

                                                // This depends on the purchase mode not being null.
                                                // If it is null, the NullPointerException is not
                                                // caught, since only IllegalStateException is
                                                // handled.
                                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                                    String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.balance_amount_finance_reasons);

                                                    for (int j = 0; j < mobiletypeArray.length; j++) {

                                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                            balanceAmountReasonSpinner.setSelection(j);
                                                        }
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName())){

                                                        individualNameEditText.setText(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){

                                                        individualReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){
                                                        otherReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                                    String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.balance_amount_cash_reasons);

                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryFinanceReasonModelsList.get(i).getReason())) {
                                                            balanceAmountReasonSpinner.setSelection(j);
                                                        }
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){
                                                        otherReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName())){

                                                        individualNameEditText.setText(deliveryFinanceReasonModelsList.get(i).getManagementApprovalName());
                                                    }

                                                    if(HelperFunction.checkStringEmpty(deliveryFinanceReasonModelsList.get(i).getOtherReason())){

                                                        individualReasonEditText.setText(deliveryFinanceReasonModelsList.get(i).getOtherReason());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)) {
                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                            if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
                                brokerageLayout.setVisibility(View.VISIBLE);

                                // Only the first brokerage entry is shown, and its fields are
                                // read-only. String.valueOf turns null into "null", so these
                                // checks pass for null values.
                                if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getName()))) {
                                    brokerNameEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getName());
                                } else {
                                    brokerNameEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getMobile()))) {
                                    brokerMobileEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getMobile());
                                } else {
                                    brokerMobileEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getAmount()))) {
                                    // The "##" pattern rounds the amount to a whole number.
                                    DecimalFormat f = new DecimalFormat("##");
                                    brokerAmountEditText.setText(String.valueOf(f.format(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getAmount())));
                                } else {
                                    brokerAmountEditText.setText("");
                                }

                                if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getCity()))) {
                                    brokerCityEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getCity());
                                } else {
                                    brokerCityEditText.setText("");
                                }

                                brokerNameEditText.setEnabled(false);
                                brokerMobileEditText.setEnabled(false);
                                brokerAmountEditText.setEnabled(false);
                                brokerCityEditText.setEnabled(false);

                            } else {
                                brokerageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            brokerageLayout.setVisibility(View.GONE);
                        }
                    } else {
                        brokerageLayout.setVisibility(View.GONE);
                    }

                    if (deliveryMasterModel != null) {
                        // When deliveryCheck is the delivery label, the reference switch is locked
                        // on and the delivery is updated at once.
                        if (HelperFunction.checkStringEmpty(deliveryCheck)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {
                                referenceTakenSwitchCompat.setChecked(true);
                                referenceTakenSwitchCompat.setClickable(false);
                                referenceTakenSwitchCompat.setEnabled(false);
                                updateDelivery();
                            }

                        }else{
                            referenceTakenSwitchCompat.setChecked(false);
                            referenceTakenSwitchCompat.setEnabled(true);
                            referenceTakenSwitchCompat.setClickable(true);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceInitiated")) {
                                anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                                anotherReferenceTakenSwitchCompat.setChecked(false);
                                anotherReferenceTakenSwitchCompat.setEnabled(true);
                                anotherReferenceTakenSwitchCompat.setClickable(true);
                            }
                        }else{
                            anotherReferenceTakenSwitchCompat.setChecked(false);
                            anotherReferenceTakenSwitchCompat.setEnabled(true);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {
                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {
                                anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                                anotherReferenceTakenSwitchCompat.setChecked(true);
                                anotherReferenceTakenSwitchCompat.setEnabled(false);
                                anotherReferenceTakenSwitchCompat.setClickable(false);
                                updateDelivery();
                            }
                        }

                        // A stored reference flag of "1" overrides the switch states set above. It
                        // also reveals the second-reference switch.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getReferenceTaken()) && deliveryMasterModel.getReferenceTaken().equalsIgnoreCase("1")) {
                            referenceTakenSwitchCompat.setChecked(true);
                            referenceTakenSwitchCompat.setClickable(false);

                            anotherReferenceTakenSwitchCompat.setVisibility(View.VISIBLE);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddAnotherReference()) && deliveryMasterModel.getAddAnotherReference().equalsIgnoreCase("1")) {
                            anotherReferenceTakenSwitchCompat.setChecked(true);
                            anotherReferenceTakenSwitchCompat.setClickable(false);

                        }

                        if (followupModelArrayList != null) {
                            for (int i = 0; i < followupModelArrayList.size(); i++) {
                                if (followupModelArrayList.get(i) != null) {
                                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                        if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {

                                            setEnableDisableFields(false);
                                            deliveryButton.setText(getString(R.string.exit));
                                        } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                            getDeliveryApprovalDetail();
                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                        } else {
                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Navigation Control
                new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel)
                        .checkMandatory();

                // These run after all the views are filled, so the form and outstanding amount use
                // the values set above.
                initDeliveryForm();

                calculateOutstandingAmount();

            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
