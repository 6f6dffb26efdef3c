package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Lead registration step that gathers the form values, validates them, and submits the
 * exchange (old product) data together with its image parts.
 */
public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    private Spinner ownershipSpinner, makeYearSpinner, manufSpinner, modelSpinner, variantSpinner;
    private EditText colorEditText, mileageKmEditText, registrationNoEditText, insuranceValidityEditText, expectedPriceEditText, quotedPriceEditText;
    public Uri rcFrontImageUri, rcbackImageUri, insuranceImageUri, carFrontImageUri, carBackImageUri, carLeftImageUri, carRightImageUri, carInteriorImageUri;
    private String ownership, makeYear, registrationNo, insuranceValidity, expectedPrice, quotedPrice;
    private LeadMasterModel leadMasterModel;
    private int exchangeID;
    String tyrereplacementvalue;
    private String color, mileage, modelkey, variantkey;
    private LinearLayout selectExistingVehicleLayout;
    private String radiogroupselectedvalue;
    private SwitchCompat editExchangeSwitchCompat;
    private SwitchCompat replacementOptionsSwitchCompat;
    private CheckBox frontLHSCheckBox, frontRHSCheckBox, rearLHSCheckBox, rearRHSCheckBox;

    private String leadId;
    private String tyreLife;

    Map<String, Uri> multipartImageMap;

    String rcBackPicturePath;
    String rcFrontPicturePath;

    String insurancePicturePath;
    String car1PicturePath;
    String car2PicturePath;
    String car3PicturePath;
    String car4PicturePath;
    String car5PicturePath;

    private void sendSaveDataServer() {
        color = colorEditText.getText().toString().trim();
        mileage = mileageKmEditText.getText().toString().trim();
        // Position 0 of the ownership and make-year spinners counts as no selection and becomes
        // "". Only this mapped value is what gets sent.
        if (ownershipSpinner.getSelectedItemPosition() > 0) {
            ownership = ownershipSpinner.getSelectedItem().toString().trim();
        } else {
            ownership = "";
        }
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear="";
        }
        registrationNo = registrationNoEditText.getText().toString().trim();
        insuranceValidity = insuranceValidityEditText.getText().toString().trim();
        expectedPrice = expectedPriceEditText.getText().toString().trim();
        quotedPrice = quotedPriceEditText.getText().toString().trim();
        // The checked tyre positions are appended to tyrereplacementvalue with a trailing comma
        // each. The last comma is then cut off, so front-left plus rear-right gives
        // "frontLHS,rearLHS"-style text such as "frontLHS,rearRHS". The text is never cleared
        // here, so each submit appends to what earlier submits left behind.
        if (replacementOptionsSwitchCompat.isChecked()) {
            int tyreCount = 0;
            if (frontLHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "frontLHS,";
                tyreCount++;
            }
            if (frontRHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "frontRHS,";
                tyreCount++;
            }
            if (rearLHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "rearLHS,";
                tyreCount++;
            }
            if (rearRHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "rearRHS,";
                tyreCount++;
            }
            // The substring runs only when checkStringEmpty reports the value as non-empty. It
            // relies on a comma being present in the text.
            if (HelperFunction.checkStringEmpty(tyrereplacementvalue)) {
                tyrereplacementvalue = tyrereplacementvalue.substring(0, tyrereplacementvalue.lastIndexOf(","));
            }
        }
        // Fall back to the variant of the saved exchange or existing product when none is selected
        if ((!HelperFunction.checkStringEmpty(variantkey) || variantkey.equalsIgnoreCase("0")) && leadMasterModel != null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if(exchangeProductModel != null) {
                if (exchangeProductModel.getVariantID() > 0) {
                    variantkey = String.valueOf(exchangeProductModel.getVariantID());
                } else {
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    if (existingProductModel != null) {
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                        }
                    }
                }
            }else{
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                if(existingProductModel != null){
                    if (existingProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(existingProductModel.getVariantID());
                    }else if(existingProductModel.getVariantID() == 0){
                        editExchangeSwitchCompat.setChecked(true);
                    }
                }
            }
        }

        // These checks are skipped when the radio group value is "no" (case-insensitive). The same
        // spinner checks repeat when the existing-vehicle layout is visible. Only visible spinners
        // are checked, and position 0 counts as no selection. The first failure shows a toast,
        // focuses that spinner and stops the submit.
        if (editExchangeSwitchCompat.isChecked() && !radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (manufSpinner.getVisibility() == View.VISIBLE && manufSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_manuf));
                manufSpinner.requestFocus();
                return;
            } else if (modelSpinner.getVisibility() == View.VISIBLE && modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return;
            } else if (variantSpinner.getVisibility() == View.VISIBLE && variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return;

            }
        }
        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE && !radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (manufSpinner.getVisibility() == View.VISIBLE && manufSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_manuf));
                manufSpinner.requestFocus();
                return;
            } else if (modelSpinner.getVisibility() == View.VISIBLE && modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return;
            } else if (variantSpinner.getVisibility() == View.VISIBLE && variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return;
            }
        }
        // The insurance date is turned from display format to server format, e.g. "05-Mar-2020"
        // becomes "2020-03-05". If parsing fails, the original text is kept and sent unchanged.
        if (HelperFunction.checkStringEmpty(insuranceValidity)) {
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date dobDate = null;
            try {
                dobDate = formatdate.parse(insuranceValidity);
                formatdate = new SimpleDateFormat("yyyy-MM-dd");
                insuranceValidity = formatdate.format(dobDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // When the radio group value is not "no", the fields must pass in this order: ownership,
        // color, mileage, registration number, insurance date, expected price, quoted price. Only
        // the first failing field reports an error. When the value is "no", the request is sent
        // with no field checks at all.
        if (!radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (ownershipSpinner.getSelectedItemPosition() > 0) {
                if (HelperFunction.checkEditTextField(color, colorEditText, "Enter color") && HelperFunction.checkEditTextField(mileage, mileageKmEditText, "Enter mileage")) {

                    if (HelperFunction.checkEditTextField(registrationNo, registrationNoEditText, "Enter registration No")) {
                        // Only the date's presence is checked here. A date that failed to parse
                        // still passes this test.
                        if (insuranceValidity != null && !TextUtils.isEmpty(insuranceValidity)) {
                            if (HelperFunction.checkEditTextField(expectedPrice, expectedPriceEditText, "Enter expected price") && HelperFunction.checkEditTextField(quotedPrice, quotedPriceEditText, "Enter quoted price")) {
                                sendExchangeMode();
                            }

                        } else {
                            HelperFunction.makeToast(getActivity(), "Select insurance validity date");
                        }

                    } else {
                        HelperFunction.makeToast(getActivity(), "Invalid registration number");
                    }

                }
            } else {
                HelperFunction.makeToast(getActivity(), "Select Ownership");
            }
        } else {
            sendExchangeMode();
        }
    }

    /**
     * Builds the multipart request for the exchange (old product) and submits it. The result comes
     * back to this fragment through WebHandlerListener, tagged CREATE_EXCHANGE. Any exception,
     * including a missing lead model while editing, is logged and the request is not sent.
     */
    private void sendExchangeMode() {
        try {
            HelperFunction.hideKeyboard(getActivity());


            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART);
            request.setUrl("https://www.crm-backend.example/product/old/create");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            // product_id carries modelkey. variantkey is not put into the params.
            params.put(WebConstant.REQ_PARAM_EXCHANGE.product_id.name(), modelkey);

            params.put(WebConstant.REQ_PARAM_EXCHANGE.model_year.name(), makeYear);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_life.name(), tyreLife);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.milage.name(), mileage);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.ownership.name(), ownership);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.registration_no.name(), registrationNo);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.insurance_validity.name(), insuranceValidity);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.expected_price.name(), expectedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.color.name(), color);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_replacement.name(), tyrereplacementvalue);

            // The map is rebuilt on every submit, so parts from an earlier attempt are never sent
            // again. LinkedHashMap keeps the parts in insertion order.
            multipartImageMap = new LinkedHashMap<String, Uri>();

            // Editing an existing exchange: the URL switches to the edit endpoint, and the POST
            // carries _method=PATCH in the params so the multipart request is read as an update.
            if (exchangeID > 0) {
                request.setUrl("https://www.crm-backend.example/product/old/" + exchangeID+"/edit");

                params.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(),"PATCH");

                if (HelperFunction.checkStringEmpty(rcFrontPicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + rcFrontPicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(rcBackPicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + rcBackPicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(insurancePicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + insurancePicturePath);
                } else {

                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car1PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car1PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car2PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car2PicturePath);
                } else {

                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car3PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car3PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car4PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car4PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car5PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car5PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), " ");
                }
                // Only upload images that differ from the cached server copy
                if (rcFrontImageUri != null) {
                    // The cache key must match the URL the image was loaded from exactly, or the
                    // lookup misses. The key is built from the organization ID and the file name
                    // stored on the exchange product.
                    File rcFrontImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcFront());
                    if (rcFrontImageFile != null && !(Uri.fromFile(rcFrontImageFile)).equals(rcFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                    }
                }
                if (rcbackImageUri != null) {
                    File rcbackImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcBack());
                    if (rcbackImageFile != null && !(Uri.fromFile(rcbackImageFile)).equals(rcbackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                    }
                }
                if (insuranceImageUri != null) {
                    File insuranceImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageInsurance());
                    if (insuranceImageFile != null && !(Uri.fromFile(insuranceImageFile)).equals(insuranceImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                    }
                }
                if (carFrontImageUri != null) {
                    File carFrontImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarFront());
                    if (carFrontImageFile != null && !(Uri.fromFile(carFrontImageFile)).equals(carFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                    }
                }
                if (carBackImageUri != null) {
                    File carBackImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarBack());
                    if (carBackImageFile != null && !(Uri.fromFile(carBackImageFile)).equals(carBackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                    }
                }
                if (carLeftImageUri != null) {
                    File carLeftImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarLeft());
                    if (carLeftImageFile != null && !(Uri.fromFile(carLeftImageFile)).equals(carLeftImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                    }
                }
                if (carRightImageUri != null) {
                    File carRightImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarRight());
                    if (carRightImageFile != null && !(Uri.fromFile(carRightImageFile)).equals(carRightImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                    }
                }
                if (carInteriorImageUri != null) {
                    File carInteriorImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarInterior());
                    if (carInteriorImageFile != null && !(Uri.fromFile(carInteriorImageFile)).equals(carInteriorImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                    }
                }
            } else {

                // A new exchange has nothing on the server to compare against, so every picked
                // image is attached as a multipart part.
                if (rcFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                }
                if (rcbackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                }
                if (insuranceImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                }
                if (carFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                }
                if (carBackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                }
                if (carLeftImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                }
                if (carRightImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                }
                if (carInteriorImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                }
            }
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            webHandler.execute(request);
        } catch (Exception e) {
            // The log message can be null when the exception has no message.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
