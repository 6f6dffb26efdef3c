package com.talderen.salesdocket.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import com.talderen.salesdocket.utils.HelperFunction;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Step3LeadRegistrationFragment extends Fragment implements
        WebHandlerListener {

    private String leadId;
    private LeadMasterModel leadMasterModel;
    private String insuranceValidity;
    private RadioButton yesInterestedInRadioButton;
    private RecyclerView exchangeDetailRecycleView;
    private RadioGroup interestedInRadioGroup;
    private LinearLayout exchangeFormDataLayout;
    Map<String, Uri> multipartImageMap;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Queues an upload of the exchange images through a background service, so it returns before
     * the upload finishes and the result is not handled here.
     */
    private void sendMultipartImages(String exchangeID) {
        try {
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            // The request is sent as multipart with a "_method" field of "PATCH", letting the
            // server treat it as an edit of the existing exchange record.
            params.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("urlpath", "https://www.app.example/product/old/"
                    + exchangeID + "/edit");
            // false tells the service to use the JSON string in "param" rather than name-value
            // pairs.
            intent.putExtra("name_value_pair", false);
            intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
            intent.putExtra("response_type",
                    Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            intent.putExtra("param", params.toString());
            // The map is passed as a Serializable extra, so its concrete type must be serializable
            // or starting the service fails.
            intent.putExtra("multipart_image_map",
                    (Serializable) multipartImageMap);
            // getActivity returns null once the fragment is detached, so this must run while
            // attached.
            getActivity().startService(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the exchange summary rows to the adapter's existing dataset and refreshes it. Rows
     * are only added, never cleared, so calling this twice on the same adapter duplicates them. It
     * does nothing unless the activity, lead model and adapter are all present.
     */
    private void exchangeDetailsFormData() {

        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                BookingFormDataListAdapter dataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                if (dataListAdapter != null) {
                    // The adapter's own list is modified in place, which is why
                    // notifyDataSetChanged is needed afterwards.
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter.getmDataset();
                    if (bookingFormDataModelArrayList != null && leadListingModel != null) {
                        // An is_exchange of 0 shows a single "No" row; any other value falls
                        // through to the exchange product details.
                        if (leadListingModel.getIsExchange() == 0) {
                            // there is no exchange Product
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                    getString(R.string.exchange_is), getString(R.string.no));
                            bookingFormDataModelArrayList.add(exchangeBrandModel);
                        } else if (exchangeProductModel != null) {
                            // A non-positive id means no exchange product record exists yet even
                            // though the lead is marked as exchange, so only a "Yes" row is shown.
                            if (exchangeProductModel.getId() > 0) {
                                exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                // product details
                                if (exchangeProductModel.getProductModel() != null) {
                                    ProductModel productModel = exchangeProductModel.getProductModel();
                                    if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                        BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                                getString(R.string.manufacture), productModel.getBrandName());
                                        bookingFormDataModelArrayList.add(exchangeBrandModel);
                                    }

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        BookingFormDataModel exchangeModelModel = new BookingFormDataModel(
                                                getString(R.string.model),
                                                productModel.getModelName());
                                        bookingFormDataModelArrayList.add(exchangeModelModel);
                                    }
                                }
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    BookingFormDataModel exchangeColorModel = new BookingFormDataModel(
                                            getString(R.string.color_delivery), exchangeProductModel.getColor());
                                    bookingFormDataModelArrayList.add(exchangeColorModel);
                                }

                                // Numeric fields appear only when greater than zero, so a zero
                                // year, price or mileage is treated as not entered and never
                                // displayed.
                                if (exchangeProductModel.getModelYear() > 0) {
                                    BookingFormDataModel exchangeModelYearModel = new BookingFormDataModel(
                                            getString(R.string.model_year),
                                            String.valueOf(exchangeProductModel.getModelYear()));
                                    bookingFormDataModelArrayList.add(exchangeModelYearModel);
                                }
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                    BookingFormDataModel exchangeColorModel = new BookingFormDataModel(
                                            getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                    bookingFormDataModelArrayList.add(exchangeColorModel);
                                }

                                // The stored validity must match "yyyy-MM-dd hh:mm:ss"; anything
                                // that fails to parse is logged and the row is left out rather
                                // than shown raw.
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                    try {
                                        // "hh" is the 1-12 clock hour field, and only the date
                                        // part is shown, so the time field does not change the
                                        // displayed "dd-MMM-yyyy" value.
                                        SimpleDateFormat formatdate = new SimpleDateFormat(
                                                "yyyy-MM-dd hh:mm:ss");
                                        Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                        String insuranceValidity;
                                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                        insuranceValidity = formatter.format(date);
                                        BookingFormDataModel exchangeInsuranceValidityModel = new BookingFormDataModel(
                                                getString(R.string.insurance_validitys),
                                                insuranceValidity);
                                        bookingFormDataModelArrayList.add(exchangeInsuranceValidityModel);

                                    } catch (ParseException e) {
                                        Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.registration_number),
                                            exchangeProductModel.getRegistrationNumber());
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                // Pattern "#" prints prices as whole numbers with no grouping or
                                // fraction digits, so 150000.75 is shown as "150001" under the
                                // default half-even rounding.
                                DecimalFormat decimalFormat = new DecimalFormat("#");
                                if (exchangeProductModel.getExpectedPrice() > 0) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.expected_prices),
                                            decimalFormat.format(exchangeProductModel.getExpectedPrice()));
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                if (exchangeProductModel.getQuotedPrice() > 0) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.quoted_prices),
                                            decimalFormat.format(exchangeProductModel.getQuotedPrice()));
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                if (exchangeProductModel.getMilage() > 0) {
                                    BookingFormDataModel exchangeMileageModel = new BookingFormDataModel(
                                            getString(R.string.mileage),
                                            String.valueOf(exchangeProductModel.getMilage()));
                                    bookingFormDataModelArrayList.add(exchangeMileageModel);
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                    String tyreReplacement = "";
                                    // Values are split on "," with no trimming, so a token with
                                    // surrounding spaces matches none of the four positions and is
                                    // dropped silently.
                                    for (String curVal : Arrays.asList(exchangeProductModel.getTyreReplacement().split(","))) {
                                        if (curVal.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                            tyreReplacement += getString(R.string.front_lhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                            tyreReplacement += getString(R.string.front_rhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                            tyreReplacement += getString(R.string.rear_lhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                            tyreReplacement += getString(R.string.rear_rhs) + ",\n";
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(tyreReplacement)) {

                                        // Each matched tyre position is appended with ",\n", so
                                        // the string always ends in a comma and a newline; trim
                                        // removes the newline only after ",$" runs, so a trailing
                                        // comma before the newline is not matched by this replace.
                                        // For "frontlhs,rearrhs" the value holds two labels, each
                                        // followed by ",\n".
                                        tyreReplacement = tyreReplacement.replaceAll(",$", "").trim();
                                        BookingFormDataModel tyreReplacementModel = new BookingFormDataModel(
                                                getString(R.string.tyre_replacement),
                                                tyreReplacement);
                                        bookingFormDataModelArrayList.add(tyreReplacementModel);
                                    }
                                }


                            } else {
                                exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                        getString(R.string.exchange_is), getString(R.string.yes));
                                bookingFormDataModelArrayList.add(exchangeBrandModel);
                            }
                        } else {
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                    getString(R.string.exchange_is), getString(R.string.yes));
                            bookingFormDataModelArrayList.add(exchangeBrandModel);

                        }
                    }
                    // Called even when no rows were added, so the list always redraws once the
                    // adapter exists.
                    dataListAdapter.notifyDataSetChanged();
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * True only when an option in the interested-in radio group is chosen; the helper is given the
     * message resource to report an empty selection.
     */
    private boolean localValidation() {
        return HelperFunction.checkRadioGroupSelection(interestedInRadioGroup,
                getActivity(), "Selected",
                R.string.type_of_customer_message);
    }

    /**
     * Sends the yes/no exchange choice for the current lead; the result comes back through this
     * fragment's WebHandlerListener callback as a CREATE_LEAD response.
     */
    private void setExchangeStatus() {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);

        // Requires leadMasterModel and its listing model to be non-null; unlike the form-data
        // method this path has no null check.
        request.setUrl("https://www.app.example/lead/" + leadMasterModel.getLeadListingModel().getId());
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs;
        nameValuePairs = new ArrayList<NameValuePair>(2);

        // Any state other than the yes button being checked, including nothing selected, sends
        // is_exchange as "0".
        if (yesInterestedInRadioButton.isChecked()) {
            nameValuePairs.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "1"));
        } else
            nameValuePairs.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "0"));


        // Like the image upload, the edit is sent with a "_method" of "PATCH" alongside the real
        // request method.
        nameValuePairs.add(new BasicNameValuePair(
                WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


        request.setParamscheck(nameValuePairs);

        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }


}
