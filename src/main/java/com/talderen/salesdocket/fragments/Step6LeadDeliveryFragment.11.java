package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private RecyclerView personalDetailRecycleView, buyingDetailRecycleView;
    private LeadMasterModel leadMasterModel;

    private void initPersonalFormData() {

        FragmentActivity activity = getActivity();
        try {
            // Nothing is built until the fragment is attached and a lead is loaded. Without an
            // activity, getString and the user-space lookups below have no context to use.
            if (activity == null || leadMasterModel == null) {
                return;
            }
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            BookingFormDataListAdapter personalDataListAdapter = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
            if (personalDataListAdapter != null) {
                // Rows are appended to the adapter's own list and nothing is cleared first, so
                // each call adds another set of rows after whatever is already there.
                ArrayList<BookingFormDataModel> deliveryPersonalFormDataModelArrayList = personalDataListAdapter.getmDataset();
                if (deliveryPersonalFormDataModelArrayList != null && leadListingModel != null && deliveryMasterModel != null) {
                    BookingFormDataModel bookingFormDataModel;
                    String deliveryName = "";
                    // The name is built as "salutation first last". The salutation is kept as
                    // typed and each name part is capitalised. Any part that fails the check is
                    // skipped, so a lead with only a first name gives "Mr John " before the trim
                    // below.
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation()))
                        deliveryName += deliveryMasterModel.getSalutation() + " ";
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName()))
                        deliveryName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName())) + " ";
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName()))
                        deliveryName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName()));

                    // The trailing space left by the name parts is trimmed only when the row is
                    // added.
                    if (HelperFunction.checkStringEmpty(deliveryName)) {
                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.name_text), deliveryName.trim());
                        deliveryPersonalFormDataModelArrayList.add(bookingFormDataModel);
                    }

                    String allPhone = "";
                    String allEmail = "";
                    BookingFormDataModel deliveryPhoneModel;
                    BookingFormDataModel deliveryEmailModel;

                    ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                    // Everything from here on, including address, customer type, profession,
                    // documents, date of birth and anniversary, is added only when the delivery
                    // contact list has at least one entry. With an empty or null list the personal
                    // section holds at most the name row.
                    if (deliveryPhoneEmailModelArrayList != null && deliveryPhoneEmailModelArrayList.size() > 0) {

                        for (int i = 0; i < deliveryPhoneEmailModelArrayList.size(); i++) {
                            // Null entries are skipped, and so are entries whose phone/email type
                            // fails the check, even at index 0.
                            if (deliveryPhoneEmailModelArrayList.get(i) != null) {
                                PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList.get(i);
                                if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                    // the first entry is always shown as a phone number
                                    if (i == 0) {
                                        // A masking value of exactly 1 shows the masked number;
                                        // any other value shows it unmasked.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            String mobile = HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue());
                                            allPhone = allPhone.concat(mobile) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }

                                    } else {
                                        // From index 1 on, the type label decides which list an
                                        // entry joins. An entry matching neither label appears in
                                        // neither.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone))) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                String mobile = HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList.get(i).getValue());
                                                allPhone = allPhone.concat(mobile) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                        // Email values are never masked, whatever the masking
                                        // setting.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email))) {
                                            allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }
                        // Each value is followed by ", ", and this strips only the last separator.
                        // For example, "98..., 97..., " becomes "98..., 97...". Trim then removes
                        // any leftover whitespace.
                        allPhone = allPhone.replaceAll(", $", "").trim();
                        allEmail = allEmail.replaceAll(", $", "").trim();

                        if (HelperFunction.checkStringEmpty(allPhone)) {
                            deliveryPhoneModel = new BookingFormDataModel(getString(R.string.mobile), allPhone);
                            deliveryPersonalFormDataModelArrayList.add(deliveryPhoneModel);
                        }
                        if (HelperFunction.checkStringEmpty(allEmail)) {
                            deliveryEmailModel = new BookingFormDataModel(getString(R.string.email), allEmail);
                            deliveryPersonalFormDataModelArrayList.add(deliveryEmailModel);
                        }

                        BookingFormDataModel bookingAddressModel;

                        AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                        if (deliveryAddressModel != null) {
                            String fullAddress = "";
                            // Only the first address line is also skipped when it holds the
                            // literal text "null"; the other parts are checked only for emptiness.
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                            // State is appended without a trailing separator because the pincode,
                            // if present, brings its own leading ", ".
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState()))
                                fullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                            if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode()))
                                fullAddress += ", " + deliveryAddressModel.getPincode().trim();

                            // A hide-address value of exactly 1 suppresses the address row; any
                            // other value shows it.
                            if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() != 1)
                                if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    // If only the pincode is present, the text starts with a
                                    // separator, for example ", 560001". Dropping the first
                                    // character and trimming turns it into "560001".
                                    if (fullAddress.startsWith(",")) {
                                        fullAddress = fullAddress.substring(1);
                                    }
                                    fullAddress = StringUtils.capitalize(fullAddress).trim();
                                    bookingAddressModel = new BookingFormDataModel(getString(R.string.address), fullAddress);
                                    deliveryPersonalFormDataModelArrayList.add(bookingAddressModel);
                                }
                        }

                        BookingFormDataModel professionModel, docTypeModel, docValueModel, customerTypeModel, dobModel, corporateNameModel;
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // The customer type is compared ignoring case. The row shows the
                            // resource label, not the stored value, and any value other than
                            // corporate is shown as individual.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                customerTypeModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate));
                                deliveryPersonalFormDataModelArrayList.add(customerTypeModel);
                                // The corporate name row is only added for corporate customers.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    corporateNameModel = new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName());
                                    deliveryPersonalFormDataModelArrayList.add(corporateNameModel);
                                }

                            } else {
                                customerTypeModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual));
                                deliveryPersonalFormDataModelArrayList.add(customerTypeModel);
                            }
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                            professionModel = new BookingFormDataModel(getString(R.string.profession), deliveryMasterModel.getProfession());
                            deliveryPersonalFormDataModelArrayList.add(professionModel);
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                            docTypeModel = new BookingFormDataModel(getString(R.string.doc_type), deliveryMasterModel.getDocumentValueType());
                            deliveryPersonalFormDataModelArrayList.add(docTypeModel);
                        }
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                            docValueModel = new BookingFormDataModel(getString(R.string.doc_value), deliveryMasterModel.getDocumentValue());
                            deliveryPersonalFormDataModelArrayList.add(docValueModel);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                // The stored date must be in yyyy-MM-dd form. For example,
                                // "1990-05-17" is shown as "17-May-1990", with the month name
                                // taken from the device's default locale.
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                dobModel = new BookingFormDataModel(getString(R.string.dob), formattedDate);
                                deliveryPersonalFormDataModelArrayList.add(dobModel);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                // The anniversary drops the year, so "2015-02-09" is shown as
                                // "09-Feb". A parse failure skips only this row.
                                String formattedDate = new SimpleDateFormat("dd-MMM").format(date);
                                dobModel = new BookingFormDataModel(getString(R.string.anniversary), formattedDate);
                                deliveryPersonalFormDataModelArrayList.add(dobModel);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The adapter is refreshed once, after all personal rows are in place. The other
                // sections are then filled in order: delivery step 5, then buying details, which
                // in turn triggers the exchange details.
                personalDataListAdapter.notifyDataSetChanged();
                deliveryStep5DetailFormData();
                buyingDetailsFormData();
            }
        } catch (IllegalStateException e) {
            // getString throws IllegalStateException once the fragment is detached. Catching it
            // here abandons the rest of the build, including the chained sections, instead of
            // crashing.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * This builds the buying-detail rows. As with the personal section, it appends to the
     * adapter's list, refreshes it once, and then hands on to the exchange details.
     */
    private void buyingDetailsFormData() {

        if (getActivity() != null)
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter buyingDataListAdapter = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                    if (buyingDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = buyingDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && bookingMasterModel != null) {
                            BookingFormDataModel firstTimeBuyerModel;
                            // An existing-vehicle value of 0 means a first-time buyer ("Yes"). Any
                            // other value is shown as "No".
                            if (leadListingModel.getIsExistingVehicle() == 0) {
                                firstTimeBuyerModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes));
                                bookingFormDataModelArrayList.add(firstTimeBuyerModel);

                            } else {

                                firstTimeBuyerModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no));
                                bookingFormDataModelArrayList.add(firstTimeBuyerModel);
                            }

                            BookingFormDataModel mode_purchaseModel;

                            // The purchase mode row shows the stored value as it is, whatever that
                            // value is, provided it passes the emptiness check.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                    mode_purchaseModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                    bookingFormDataModelArrayList.add(mode_purchaseModel);
                                } else {
                                    mode_purchaseModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                    bookingFormDataModelArrayList.add(mode_purchaseModel);
                                }
                            }

                            BookingFormDataModel financeFromModel;
                            // Every finance-related row below requires the purchase mode to match
                            // the finance label, ignoring case. Cash and other modes show none of
                            // them.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                    financeFromModel = new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType());
                                    bookingFormDataModelArrayList.add(financeFromModel);
                                }
                            }

                            BookingFormDataModel bankModel;

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The bank row needs both a bank model and a non-empty bank name.
                                if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                    bankModel = new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName());
                                    bookingFormDataModelArrayList.add(bankModel);
                                }
                            }

                            BookingFormDataModel payoutPercentageModel;
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The payout percentage is shown only for in-house finance.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.inhouse)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                        payoutPercentageModel = new BookingFormDataModel(getString(R.string.payout_percentage), bookingMasterModel.getPayoutPercentage());
                                        bookingFormDataModelArrayList.add(payoutPercentageModel);
                                    }
                            }

                            BookingFormDataModel dsaNameModel;
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // The DSA name and mobile are shown only when the finance type
                                // matches the DSA label.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.dsa_name), bookingMasterModel.getDsaName());
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)))
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.dsa_mobile), bookingMasterModel.getDsaMobile());
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                // Reasons for outside finance are listed only for DSA or self
                                // finance. They are taken from entries whose reason type matches
                                // the self/DSA label.
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType()) && (bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.dsa)) ||
                                        bookingMasterModel.getFinanceType().equalsIgnoreCase(getString(R.string.self)))) {

                                    String reasons = "";
                                    if (bookingMasterModel.getFinanceReasonModels() != null) {
                                        ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                                        if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                            for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                                // Each recognised reason is matched ignoring case
                                                // and shown using the resource label, not the stored
                                                // text. Reasons that match no known label are
                                                // dropped, and a reason repeated in the list is
                                                // listed again.
                                                if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType()))
                                                    if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase(getString(R.string.finance_self_dsa))) {
                                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                                                reasons += getString(R.string.reason_better_rate_outside) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                                                reasons += getString(R.string.reason_own_banker) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                                                reasons += getString(R.string.reason_less_paper_formalities) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                                                reasons += getString(R.string.better_terms) + ",\n";
                                                            }
                                                            if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                                                reasons += getString(R.string.reason_dsa_case) + ",\n";
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(reasons)) {
                                        // Each reason ends with ",\n". Because "$" also matches
                                        // just before a final line terminator, this removes the
                                        // last comma, and trim then drops the newline. For
                                        // example, "A,\nB,\n" becomes "A,\nB".
                                        reasons = reasons.replaceAll(",$", "").trim();
                                        dsaNameModel = new BookingFormDataModel(getString(R.string.reason_for__outside_finance), reasons);
                                        bookingFormDataModelArrayList.add(dsaNameModel);
                                    }
                                }

                            }
                        }
                        // The adapter is refreshed here even when the lead or booking data was
                        // missing and no rows were added.
                        buyingDataListAdapter.notifyDataSetChanged();
                        exchangeDetailsFormData();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
    }
}
