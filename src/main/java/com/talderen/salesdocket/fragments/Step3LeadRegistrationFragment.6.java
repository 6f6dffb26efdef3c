package com.talderen.salesdocket.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    public static ArrayList<String> insuranceImagePathArray = new ArrayList<>();
    public static ArrayList<String> car1ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car2ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car3ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car4ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car5ImagePathArray = new ArrayList<>();
    public static String brand = "1";
    public Uri carRightImageUri;
    public Uri carInteriorImageUri;
    public Uri insuranceImageUri;
    public Uri rcbackImageUri;
    public Uri rcFrontImageUri;
    public Uri carBackImageUri;
    public Uri carFrontImageUri;
    public Uri carLeftImageUri;
    String rcFrontPicturePath;
    String rcBackPicturePath;
    String insurancePicturePath;
    String car1PicturePath;
    String car2PicturePath;
    String car3PicturePath;
    private View rootView;
    private Button saveButton;
    private Button nextButton;
    private LeadMasterModel leadMasterModel;
    private Button step3Button;
    private LinearLayout step3RegistrationParentLayout;
    private TextView leadVechileNameValueTextView;
    private TextView leadmobileValueTextView;
    private TextView customerNameValueTextView;
    private LinearLayout dmsIdLayout;
    private TextView dmsIdValueTextView;
    private LinearLayout scNameLayout;
    private TextView scNameTextView;
    private TextView scNameValueTextView;
    private CardView exchangeDetailCardView;
    private LinearLayout editExchangeLinearLayout;
    private TextView carNameTextView;
    private ImageView insuranceValidityImageView;
    private ImageView rcFrontImageView;
    private ImageView rcBackImageView;
    private WebConstant.REDIRECT_CHECK mParam3;
    private SwitchCompat editSwitchCompat;
    private int exchangeID;
    private int variantID;
    private EditText differenceEditText;
    private TextView ownershipTextView;
    private TextView registrationNoTextView;
    private TextView makeYearTextView;
    private TextView mileageKmTextView;
    private ImageButton removeInsuranceValidityImageButton;
    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageView car1ImageView;
    private ImageButton car1RemoveImageButton;
    private ImageView car2ImageView;
    private ImageButton car2RemoveImageButton;
    private ImageView car3ImageView;
    private ImageButton car3RemoveImageButton;
    private ImageView car4ImageView;
    private ImageButton car4RemoveImageButton;
    private ImageView car5ImageView;
    private ImageButton car5RemoveImageButton;
    private LinearLayout exchangeAllDetailLinearLayout;
    private EditText tyreLifeEditText;
    private RadioGroup interestedInRadioGroup;
    private RadioButton yesInterestedInRadioButton;
    private RadioButton noInterestedInRadioButton;
    private EditText colorEditText;
    private TextView colorTextView;
    private ArrayList<String> modelArray;
    private ArrayList<String> brandArray;
    private ArrayList<String> variantArray;
    private Spinner manufSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner makeYearSpinner;
    private String brandKey;
    private String modelkey;
    private String variantkey;
    private DisplayImageOptions defaultOptionUser;
    private String savedBrandName;
    private String savedModelName;
    private String savedVarianName;
    private SwitchCompat replacementOptionsSwitchCompat;
    private TextView replacementOptions;
    private Spinner ownershipSpinner;
    private EditText registrationNoEditText;
    private EditText mileageKmEditText;
    private LinearLayout selectExistingVehicleLayout;
    private EditText insuranceValidityEditText;
    private TextView insuranceValidityTextView;
    private TextView insuranceValidityImageTextView;
    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private TextView car1ImageTextView;
    private TextView car2ImageTextView;
    private TextView car3ImageTextView;
    private TextView car4ImageTextView;
    private TextView car5ImageTextView;
    private TextView carTextView;
    private TextView carNameExistingTextView;
    private String color;
    private String makeYear;
    private long difference;
    private SwitchCompat addImagesSwitchCompat;
    private LinearLayout addImagesLinearLayout;
    private SwitchCompat addMoreImagesSwitchCompat;
    private LinearLayout addMoreImagesLinearLayout;
    private CheckBox frontLHSCheckBox;
    private CheckBox frontRHSCheckBox;
    private CheckBox rearLHSCheckBox;
    private CheckBox rearRHSCheckBox;
    private EditText expectedPriceEditText;
    private EditText quotedPriceEditText;
    private TextView expectedPriceTextView;
    private TextView quotedPriceTextView;

    /**
     * Fills the form from the lead and its exchange or existing vehicle: customer and contact text,
     * saved vehicle images, vehicle fields and spinners, and the count of filled mandatory fields.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                // Leads that are lost, closed or lpa are shown read-only, with the Save and Next
                // buttons disabled.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, true, nextButton, saveButton);
                }
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    leadMasterModel.getBookingMasterModel();
                    // A primary variant ID of 0 means none was set. In that case a product matches
                    // only if its own variant ID is also 0.
                    int primaryVariantID = 0;
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        // The name is built from salutation, first name and last name, with empty
                        // parts skipped. The result is then trimmed, so no trailing space remains
                        // when the last name is missing.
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
                            customerNameValueTextView.setText(fullName.trim());
                        }

                    }


                    if (leadMasterModel != null) {
                        String allPhone = "";
                        String allEmail = "";
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);

                                    // The first contact entry is always treated as a phone number,
                                    // whatever its type. Later entries are split into phones and
                                    // emails by their "Phone" or "Email" tag, and entries with any
                                    // other tag are skipped.
                                    if (i == 0) {
                                        // When masking is set to 1, every phone number is passed
                                        // through the mask helper before display. Emails are never
                                        // masked.
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }
                                    }

                                }
                            }
                            // The trailing ", " left by the loop is removed, so "111, 222, "
                            // becomes "111, 222".
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail.replaceAll(", $", "").trim();
                            leadmobileValueTextView.setText(allPhone);
                        }
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                    }

                    // The sales contact row is considered only when the user has a type set. It
                    // then shows the first name, plus the last name when present, and uses the SM
                    // label when the user type is 1.
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                            scNameLayout.setVisibility(View.VISIBLE);
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                            } else {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                            }
                            if (leadListingModel.getUserType() == 1) {
                                scNameTextView.setText(getString(R.string.sm_name));
                            } else {
                                scNameTextView.setText(getString(R.string.sc_name));
                            }
                        } else {
                            scNameLayout.setVisibility(View.GONE);
                        }

                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        // Only the first product whose variant matches the primary variant is
                        // shown. If that product lacks a model or variant name, "N/a" is shown
                        // instead.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                leadVechileNameValueTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                } else {
                                    leadVechileNameValueTextView.setText("N/a");
                                }
                                break;
                            }
                        }
                    }
                    if (exchangeProductModel != null) {


                        if (exchangeProductModel.getId() > 0) {
                            exchangeID = exchangeProductModel.getId();
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance()) && getStoragePermission()) {
                            // Saved images are fetched only when a file location exists and
                            // storage permission is granted. Without the permission, the slot
                            // keeps its placeholder and the image lists stay as they were.
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageInsurance(), insuranceValidityImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    insurancePicturePath = file.getName();
                                    insuranceImagePathArray = new ArrayList<String>();
                                    insuranceImagePathArray.add(insurancePicturePath
                                    );
                                    insuranceValidityImageTextView.setVisibility(View.GONE);
                                    removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                                    insuranceImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }

                        if (exchangeProductModel.getImageRcFront() != null && !exchangeProductModel.getImageRcFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageRcFront(), rcFrontImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    rcFrontPicturePath = file.getName();
                                    rcFrontImagePathArray = new ArrayList<String>();
                                    rcFrontImagePathArray.add(rcFrontPicturePath
                                    );
                                    rcFrontImageTextView.setVisibility(View.GONE);
                                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcFrontImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });

                        }

                        if (exchangeProductModel.getImageRcBack() != null && !exchangeProductModel.getImageRcBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageRcBack(), rcBackImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    rcBackPicturePath = file.getName();
                                    rcBackImagePathArray = new ArrayList<String>();
                                    rcBackImagePathArray.add(rcBackPicturePath
                                    );
                                    rcBackImageTextView.setVisibility(View.GONE);
                                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcbackImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        if (exchangeProductModel.getImageCarFront() != null && !exchangeProductModel.getImageCarFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarFront(), car1ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car1PicturePath = file.getName();
                                    car1ImagePathArray = new ArrayList<String>();
                                    car1ImagePathArray.add(car1PicturePath
                                    );
                                    car1ImageTextView.setVisibility(View.GONE);
                                    car1RemoveImageButton.setVisibility(View.VISIBLE);
                                    carFrontImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        if (exchangeProductModel.getImageCarBack() != null && !exchangeProductModel.getImageCarBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarBack(), car2ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car2PicturePath = file.getName();
                                    car2ImagePathArray = new ArrayList<String>();
                                    car2ImagePathArray.add(car2PicturePath
                                    );
                                    car2ImageTextView.setVisibility(View.GONE);
                                    car2RemoveImageButton.setVisibility(View.VISIBLE);
                                    carBackImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarLeft(), car3ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car3PicturePath = file.getName();
                                    car3ImagePathArray = new ArrayList<String>();
                                    car3ImagePathArray.add(car3PicturePath
                                    );
                                    car3ImageTextView.setVisibility(View.GONE);
                                    car3RemoveImageButton.setVisibility(View.VISIBLE);
                                    carLeftImageUri = Uri.fromFile(file);
                                    // Only the left, right and interior images also open and check
                                    // the "add more images" section. The first five images, up to
                                    // the car back, open only the main image section.
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarRight(), car4ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car4PicturePath = file.getName();
                                    car4ImagePathArray = new ArrayList<String>();
                                    car4ImagePathArray.add(car4PicturePath
                                    );
                                    car4ImageTextView.setVisibility(View.GONE);
                                    car4RemoveImageButton.setVisibility(View.VISIBLE);
                                    carRightImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });

                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarInterior(), car5ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car5PicturePath = file.getName();
                                    car5ImagePathArray = new ArrayList<String>();
                                    car5ImagePathArray.add(car5PicturePath
                                    );
                                    car5ImageTextView.setVisibility(View.GONE);
                                    car5RemoveImageButton.setVisibility(View.VISIBLE);
                                    carInteriorImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });


                        }

                        // Each stored exchange value that is present and positive fills its field
                        // and adds one to the mandatory field count. Zero and empty values leave
                        // both the field and the count unchanged.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                            colorEditText.setText(StringUtils.capitalize(exchangeProductModel.getColor().trim()));
                            colorTextView.setText(StringUtils.capitalize(exchangeProductModel.getColor()));
                            currentMandatoryFields++;
                        }

                        if (exchangeProductModel.getModelYear() > 0) {
                            makeYear = String.valueOf(exchangeProductModel.getModelYear());
                            makeYearTextView.setText(makeYear);
                            populateYearSpinner();
                            currentMandatoryFields++;
                        }


                        if (exchangeProductModel.getMilage() > 0) {
                            mileageKmEditText.setText(String.valueOf(exchangeProductModel.getMilage()));
                            mileageKmTextView.setText("Mileage:" + String.valueOf(exchangeProductModel.getMilage()));
                            currentMandatoryFields++;
                        }


                        if (exchangeProductModel.getTyreLife() > 0) {
                            tyreLifeEditText.setText(String.valueOf(exchangeProductModel.getTyreLife()));
                            currentMandatoryFields++;
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                            String[] ownershipArray = getResources().getStringArray(R.array.ownership_array);
                            int posOwnerShip = 0;
                            // The last matching entry in the ownership resource array wins. When
                            // nothing matches, the spinner falls back to position 0.
                            for (int i = 0; i < ownershipArray.length; i++) {
                                if (ownershipArray[i].equalsIgnoreCase(exchangeProductModel.getOwnership())) {
                                    posOwnerShip = i;
                                }
                            }
                            ownershipTextView.setText("Ownership:" + exchangeProductModel.getOwnership());
                            ownershipSpinner.setSelection(posOwnerShip);
                            currentMandatoryFields++;
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                            registrationNoEditText.setText(exchangeProductModel.getRegistrationNumber().toUpperCase().trim());
                            registrationNoTextView.setText("Reg.No.:" + exchangeProductModel.getRegistrationNumber().toUpperCase());
                            currentMandatoryFields++;
                        }
                        if (exchangeProductModel.getExpectedPrice() > 0) {
                            expectedPriceEditText.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                            expectedPriceTextView.setText("Expected Price:" + String.valueOf(exchangeProductModel.getExpectedPrice()));
                            currentMandatoryFields++;
                        }

                        if (exchangeProductModel.getQuotedPrice() > 0) {
                            quotedPriceEditText.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                            quotedPriceTextView.setText("Quoted Price:" + String.valueOf(exchangeProductModel.getQuotedPrice()));
                            currentMandatoryFields++;
                        }

                        // The replacement switch is turned on whenever a stored value exists, even
                        // if none of its names match a checkbox.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                            replacementOptionsSwitchCompat.setChecked(true);
                            String tyreReplacement = exchangeProductModel.getTyreReplacement();
                            replacementOptions.setText("Tyre Replacement:" + tyreReplacement);
                            // The stored tyre replacement is a comma-separated list of position
                            // names. Each name is matched without regard to case against the four
                            // checkbox names, so "frontLHS,rearRHS" ticks two boxes. Unknown names
                            // are ignored.
                            List<String> tyreReplacementList = Arrays.asList(tyreReplacement.split(","));
                            for (String curVal : tyreReplacementList) {
                                if (curVal.equalsIgnoreCase("frontLHS")) {
                                    frontLHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("frontRHS")) {
                                    frontRHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("rearLHS")) {
                                    rearLHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("rearRHS")) {
                                    rearRHSCheckBox.setChecked(true);
                                }
                            }

                        } else {
                            replacementOptionsSwitchCompat.setChecked(false);
                        }
                        // The difference is quoted minus expected, so an expected price of 500000
                        // and a quoted price of 450000 give -50000. It is computed only when both
                        // prices are positive, so neither price has to be checked for zero here.
                        if (exchangeProductModel.getExpectedPrice() > 0 && exchangeProductModel.getQuotedPrice() > 0) {
                            long expected_price = exchangeProductModel.getExpectedPrice();
                            long quoted_price = exchangeProductModel.getQuotedPrice();
                            difference = quoted_price - expected_price;
                            changeInDifference(difference);
                            if (quoted_price == 0 && expected_price == 0) {
                                differenceEditText.setText(String.valueOf(" "));
                            }

                        }

                        // The stored validity is read as "yyyy-MM-dd hh:mm:ss" and shown as
                        // "dd-MMM-yyyy", so "2021-03-05 10:00:00" is shown as "05-Mar-2021". If
                        // parsing fails, the text fields keep their previous content, but the
                        // field still counts toward the mandatory total because the increment sits
                        // outside the try block.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                insuranceValidityEditText.setText(formattedDate);
                                insuranceValidityTextView.setText("Insurance Validity:" + formattedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            currentMandatoryFields++;
                        }

                        // Spinner selections count as filled only past item 0, which is taken to
                        // be the unselected entry.
                        if (manufSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (modelSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }
                        if (variantSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (exchangeProductModel.getVariantID() > 0) {
                            variantID = exchangeProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }
                        // A known variant drives lookup of the full vehicle details by ID. Without
                        // a variant, only the manufacturer list is loaded, and the user picks from
                        // it.
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        if (exchangeProductModel.getProductModel() != null) {
                            ProductModel productModel = exchangeProductModel.getProductModel();

                            if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                savedBrandName = productModel.getBrandName();
                                int position = 0;
                                // The spinner position is the value's index in brandArray. It is
                                // applied only while the adapter has that many items, because the
                                // array and the adapter can differ in size while they are being
                                // filled. The same rule is used for the model and variant
                                // spinners.
                                if (brandArray != null) {
                                    for (String brand : brandArray) {
                                        if (brand.equalsIgnoreCase(savedBrandName) && manufSpinner.getAdapter().getCount() > position) {
                                            manufSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }

                            }

                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                savedModelName = productModel.getModelName();
                                int position = 0;
                                if (modelArray != null) {
                                    for (String brand : modelArray) {
                                        if (brand.equalsIgnoreCase(savedModelName) && modelSpinner.getAdapter().getCount() > position) {
                                            modelSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }

                            }

                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                savedVarianName = productModel.getVariantName();
                                int position = 0;
                                if (variantArray != null) {
                                    for (String brand : variantArray) {
                                        if (brand.equalsIgnoreCase(savedVarianName) && variantSpinner.getAdapter().getCount() > position) {
                                            variantSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }
                            }

                            // Brand and model must both be known to show the saved vehicle name
                            // and the edit section. Otherwise the vehicle picker is shown instead.
                            if (HelperFunction.checkStringEmpty(savedBrandName) && HelperFunction.checkStringEmpty(savedModelName)) {
                                carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                                carTextView.setText(savedModelName + " " + savedVarianName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }
                        } else if (existingProductModel != null) {

                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                savedBrandName = existingProductModel.getBrandName();
                            }

                            if (existingProductModel.getBrandID() > 0) {
                                brandKey = String.valueOf(existingProductModel.getBrandID());
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                savedModelName = existingProductModel.getModelName();

                            }

                            if (existingProductModel.getModelID() > 0) {
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                savedVarianName = existingProductModel.getVariantName();
                            }

                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                                variantID = exchangeProductModel.getVariantID();
                                variantkey = String.valueOf(variantID);
                            }
                            if (existingProductModel.getModelID() > 0) {
                                modelkey = String.valueOf(existingProductModel.getModelID());
                            }
                            if (variantID > 0) {
                                getVariantDetailByID();
                            } else {
                                populateManufactureSpinner();
                            }
                            // For an existing vehicle, the make year comes from the lead rather
                            // than from the exchange record.
                            if (leadListingModel != null && leadListingModel.getOldVehicleMakeYear() > 0) {
                                makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                                populateYearSpinner();
                                makeYearSpinner.invalidate();
                            }
                            if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                                carNameExistingTextView.setText(savedBrandName + " " + savedModelName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }

                    } else if (existingProductModel != null) {

                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            savedBrandName = existingProductModel.getBrandName();
                        }

                        if (existingProductModel.getBrandID() > 0) {
                            brandKey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            savedModelName = existingProductModel.getModelName();

                        }

                        if (existingProductModel.getModelID() > 0) {
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            savedVarianName = existingProductModel.getVariantName();
                        }

                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantID = existingProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }

                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        if (HelperFunction.checkStringEmpty(makeYear)) {

                        }
                        if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                            carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }


                    } else {
                        carNameExistingTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExchangeLinearLayout.setVisibility(View.GONE);
                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                carNameTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                } else {
                                    carNameTextView.setText("N/a");
                                }
                                break;
                            }
                        }
                    }
                    // The step indicator is filled only when the count of filled mandatory fields
                    // reaches the total. Otherwise it is drawn as an empty circle in the
                    // registration colour.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step3Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step3Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step3Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    // A saved exchange record, meaning an ID above 0, hides the full detail form.
                    // Without one, the form is shown and the summary card and edit switch are
                    // hidden.
                    if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                        exchangeID = exchangeProductModel.getId();
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                    } else {
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        exchangeDetailCardView.setVisibility(View.GONE);
                        editSwitchCompat.setVisibility(View.GONE);
                    }
                    // Exchange interest is read as 0 for no, 2 for not yet answered with both
                    // buttons cleared, and any other value for yes.
                    if (leadListingModel.getIsExchange() == 0) {
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    } else if (leadListingModel.getIsExchange() == 2) {
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(false);

                    } else {
                        yesInterestedInRadioButton.setChecked(true);
                        noInterestedInRadioButton.setChecked(false);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    }
                    exchangeDetailsFormData();

                }

                // Mandatory-field checking for the top navigation runs even when no lead model is
                // present.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step3LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }
}
