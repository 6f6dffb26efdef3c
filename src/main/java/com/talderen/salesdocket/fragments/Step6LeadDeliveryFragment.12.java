package com.talderen.salesdocket.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Fragment for the delivery step of a lead. It fills read-only label/value rows for the exchange
 * vehicle and the collected documents from the LeadMasterModel it holds.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private LeadMasterModel leadMasterModel;
    private LinearLayout exchangeFormDataLayout;
    private RecyclerView exchangeDetailRecycleView,documentCollectedRecycleView;
    private LinearLayout documentCollectedLayout;




    /**
     * Builds the exchange-detail rows and then calls documentCollectedFormData, so the document
     * section is only filled when the exchange adapter exists. Nothing happens if the fragment has
     * no activity, the model is null or the adapter is not set yet.
     */
    private void exchangeDetailsFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter dataListAdapter6 = ((BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter());
                    if (dataListAdapter6 != null) {
                        // Rows are appended to the adapter's own list. Nothing here empties it
                        // first except the isExchange == 0 branch below.
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter6.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (exchangeProductModel != null) {
                                // A positive id is what counts as an existing exchange product. A
                                // zero or negative id hides the whole exchange section and adds no
                                // rows.
                                if (exchangeProductModel.getId() > 0) {
                                    exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                    // Exchange and Delivery
                                    if (deliveryMasterModel != null) {
                                        if(bookingMasterModel != null) {
                                            // The exchange-type row is added only when the booking
                                            // has a non-empty exchange type.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                BookingFormDataModel exchangeTypeModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                                bookingFormDataModelArrayList.add(exchangeTypeModel);
                                            }
                                        }
                                        // Exchange Reason
                                        if (bookingMasterModel.getFinanceReasonModels() != null) {
                                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                                            // Exchange reasons are listed only when the exchange
                                            // type matches the out-house string, ignoring case.
                                            // For any other type this block adds nothing.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                                    String exchangeReasons = "";
                                                    for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                                        // Only entries whose reason type matches the
                                                        // exchange out-house string are used. Reasons of any
                                                        // other type in the same list are skipped.
                                                        if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())&&financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {
                                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                                // A reason is shown only if it matches one of the
                                                                // exchange_reasons array entries, ignoring case.
                                                                // Unknown reasons are dropped. The break after the
                                                                // first match appends each entry at most once.
                                                                String[] mobiletypeArray = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                for (int j = 0; j < mobiletypeArray.length; j++) {
                                                                    if (mobiletypeArray[j].equalsIgnoreCase(financeReasonModelsList.get(i).getReason())) {
                                                                        // Two reasons carry a detail value after " - ":
                                                                        // better value outside shows the better value, and
                                                                        // others shows the free-text reason. Every other
                                                                        // reason is shown as it is.
                                                                        if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))){
                                                                            exchangeReasons = exchangeReasons+(getString(R.string.reason_better_value_outside))+" - "+(financeReasonModelsList.get(i).getExchangeBetterValue())+",\n";
                                                                            break;
                                                                        }
                                                                        else if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                            exchangeReasons = exchangeReasons+(getString(R.string.others))+" - "+(financeReasonModelsList.get(i).getOtherReason())+",\n";
                                                                            break;
                                                                        }
                                                                        else {
                                                                            exchangeReasons = exchangeReasons+(financeReasonModelsList.get(i).getReason())+",\n";
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.checkStringEmpty(exchangeReasons)) {
                                                        // In a Java regex, "$" also matches just before a
                                                        // final line terminator. So ",$" removes the comma
                                                        // before the last "\n", and trim removes the "\n".
                                                        // For example, "A,\nB,\n" becomes "A,\nB".
                                                        exchangeReasons = exchangeReasons.replaceAll(",$", "").trim();
                                                        BookingFormDataModel exchangeReasonModel = new BookingFormDataModel(getString(R.string.exchange_reason), exchangeReasons);
                                                        bookingFormDataModelArrayList.add(exchangeReasonModel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Exchange Vehicle Details
                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                            bookingFormDataModelArrayList.add(exchangeBrandModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                            BookingFormDataModel exchangeModelModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                            bookingFormDataModelArrayList.add(exchangeModelModel);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        BookingFormDataModel exchangeColorModel = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                        bookingFormDataModelArrayList.add(exchangeColorModel);
                                    }
                                    // A model year of zero or less is treated as unset and gives
                                    // no row. Mileage is handled the same way below.
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        BookingFormDataModel exchangeModelYearModel = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                        bookingFormDataModelArrayList.add(exchangeModelYearModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        BookingFormDataModel exchangeColorModel = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                        bookingFormDataModelArrayList.add(exchangeColorModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        try {
                                            // The stored validity must parse with the "yyyy-MM-dd
                                            // hh:mm:ss" pattern and is shown as day, short month
                                            // name and year. If it cannot be parsed, the
                                            // ParseException is logged and the row is left out,
                                            // and the other rows are still added.
                                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                            String insuranceValidity = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                            BookingFormDataModel exchangeInsuranceValidityModel = new BookingFormDataModel(getString(R.string.insurance_validitys), insuranceValidity);
                                            bookingFormDataModelArrayList.add(exchangeInsuranceValidityModel);
                                        }catch (ParseException e){
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);

                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                        bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                    }
                                    if (exchangeProductModel.getMilage() > 0) {
                                        BookingFormDataModel exchangeMileageModel = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                        bookingFormDataModelArrayList.add(exchangeMileageModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        String tyreReplacement = "";
                                        // The tyre value is a comma-separated list of codes. Each
                                        // code is compared with the four position strings,
                                        // ignoring case. Codes that match none are dropped, and a
                                        // repeated code is listed twice.
                                        List<String> tyreReplacementList = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                        for (String curVal : tyreReplacementList) {
                                            if (curVal.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.front_lhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.front_rhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.rear_lhs)) + ",\n";
                                            }
                                            if (curVal.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                tyreReplacement = tyreReplacement + (getString(R.string.rear_rhs)) + ",\n";
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(tyreReplacement)) {
                                            // This uses the same ",$" plus trim trimming as the
                                            // exchange reasons, so the last position has no
                                            // trailing comma or line break.
                                            tyreReplacement = tyreReplacement.replaceAll(",$", "").trim();
                                            BookingFormDataModel tyreReplacementModel = new BookingFormDataModel(getString(R.string.tyre_replacement), tyreReplacement);
                                            bookingFormDataModelArrayList.add(tyreReplacementModel);
                                        }
                                    }
                                    // The purchase price and the adjust row are shown only for an
                                    // in-house exchange with a positive price.
                                    if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                        BookingFormDataModel purchasePriceModel = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                        bookingFormDataModelArrayList.add(purchasePriceModel);
                                        // IS ADJUST NO OR YES
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                            String adjustCashbackValue = exchangeProductModel.getPaymentMode();
                                            // A payment mode of adjust is shown as Adjust: Yes,
                                            // and cashback as Adjust: No. Any other mode adds no
                                            // row.
                                            if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.adjust))) {
                                                BookingFormDataModel adjustCashbackModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes));
                                                bookingFormDataModelArrayList.add(adjustCashbackModel);
                                            } else if (adjustCashbackValue.equalsIgnoreCase(getString(R.string.cashback))) {
                                                BookingFormDataModel adjustCashbackModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no));
                                                bookingFormDataModelArrayList.add(adjustCashbackModel);
                                            }
                                        }
                                    }

                                    // When the lead is not marked as an exchange, all exchange
                                    // rows built above are discarded. A single "exchange: No" row
                                    // takes their place. This holds even though an exchange
                                    // product with a positive id exists.
                                    if (leadListingModel.getIsExchange() == 0) {
                                        bookingFormDataModelArrayList.clear();
                                        dataListAdapter6.notifyDataSetChanged();
                                        BookingFormDataModel exchangeTypeModel = new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no));
                                        bookingFormDataModelArrayList.add(exchangeTypeModel);
                                    }

                                } else {
                                    exchangeFormDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                exchangeFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        // This notify also covers the "No" row added after the earlier notify in
                        // the branch above.
                        dataListAdapter6.notifyDataSetChanged();
                        // The document section is built only after the exchange rows, and only
                        // when the exchange adapter was found.
                        documentCollectedFormData();
                    }
                }
            } catch (IllegalStateException e) {
                // getString and getResources throw IllegalStateException once the fragment is
                // detached from its activity. The remaining rows are skipped and the error is only
                // logged.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Builds one "documents" row listing every collected document and exchange picture, without
     * duplicates, and then moves on to discountDetailFormData. It returns without touching the
     * views when the activity, the model or the adapter is missing.
     */
    private void documentCollectedFormData() {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                leadMasterModel.getBookingMasterModel();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                BookingFormDataListAdapter dataListAdapter7 = ((BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter());
                if (dataListAdapter7 != null) {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter7.getmDataset();
                    if (bookingFormDataModelArrayList != null) {
                        // Without delivery data, no documents row is added and the layout's
                        // visibility is not changed. The adapter is still notified and the
                        // discount step still runs.
                        if (deliveryMasterModel != null) {
                            String documentCollected = "";
                            if (deliveryMasterModel.getDocumentsModelArrayList() != null) {
                                ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                                if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                        if (documentsModel != null) {
                                            // A document counts as collected only when it has a
                                            // non-empty file name. Its type must match one of the
                                            // REQ_PARAM_DOCUMENT names, ignoring case, to get a
                                            // label. Unmatched types are not listed.
                                            if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                                // The type checks are separate ifs, not else-ifs.
                                                // Each document is tested against every known type.
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.pan_card)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.f60)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.applied_fo_pan)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.photo_id)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.address_proof1)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.address_proof2)) + ",";
                                                }
                                                if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())) {
                                                    documentCollected = documentCollected + (getString(R.string.delivery_order)) + ",";
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Exchange pictures are added only when a lead listing exists and the
                            // exchange product has a positive id. The same id rule is used for the
                            // exchange section.
                            if(leadListingModel!= null) {
                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null) {
                                    if (exchangeProductModel.getId() > 0) {
                                        // Each picture that has a non-empty image value adds its
                                        // label. The labels follow the fixed order used here:
                                        // insurance, RC front and back, then the car pictures.
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                            documentCollected = documentCollected + (getString(R.string.insurance_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {
                                            documentCollected = documentCollected + (getString(R.string.rc_front_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                            documentCollected = documentCollected + (getString(R.string.rc_back_pic)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture1)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture2)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture3)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture4)) + ",";
                                        }
                                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                                            documentCollected = documentCollected + (getString(R.string.car_picture5)) + ",";
                                        }
                                    }
                                }
                            }


                            // An empty list, meaning no documents and no pictures, hides the
                            // documents layout instead of adding an empty row.
                            if (HelperFunction.checkStringEmpty(documentCollected)) {
                                documentCollectedLayout.setVisibility(View.VISIBLE);
                                // Drop duplicate entries while keeping their order
                                List<String> tyreReplacementList = Arrays.asList(documentCollected.split(","));
                                LinkedHashSet<String> docs = new LinkedHashSet<>(tyreReplacementList);
                                documentCollected = "";
                                for (String doc : docs) {
                                    documentCollected = documentCollected + doc + ",\n";
                                }
                                // This uses the same ",$" plus trim trimming as the exchange rows,
                                // so the last document has no trailing comma or line break.
                                documentCollected = documentCollected.replaceAll(",$", "").trim();
                                BookingFormDataModel documentCollectedModel = new BookingFormDataModel(getString(R.string.documents), documentCollected);
                                bookingFormDataModelArrayList.add(documentCollectedModel);
                            }
                            else{
                                documentCollectedLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                    dataListAdapter7.notifyDataSetChanged();
                    // The discount details are filled only after the documents adapter has been
                    // notified, and only when that adapter exists.
                    discountDetailFormData();

                }
            }
        }catch (IllegalStateException e) {
            // This catches the same detached-fragment case as the exchange method. The document
            // and discount rows are skipped and the error is logged.
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


}
