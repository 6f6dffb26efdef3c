package com.talderen.salesdocket.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.ColorModel;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.FollowupModel;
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
import java.util.Date;
import org.apache.commons.lang3.StringUtils;

public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {


    private View rootView;
    private Spinner nameTitleSpinner, contactTypeSpinner, uploadDocumentTypeSpinner;
    private AutoCompleteTextView cityAutocompleteTextView, locationSpinner;
    private EditText nameEditText, contactNoEditText, dobEditText, marriageAnniversaryEditText, uploadDocumentsTypeEditText,
            addressEditText1, addressEditText2, pincodeEditText, statesSpinner, uploadDocumentsEditText,
            corporatenameEditText, uploadEnterValueEditText;
    private ImageButton calendarDobButton, addMoreContactNoImageButton, addMoreDocumentImageButton, calendarDobAnnivButton;
    private TextView leadFullNameTextView, leadPrimaryNumberTextView, leadEmailTextView, leadFullAddressTextView, variantColorTextView, bookingProfessionTextView,
            bookingFullNameTextView, bookingPrimaryNumberTextView, bookingEmailTextView, bookingFullAddressTextView, leadDobTextView,
            bookingDobTextView, leadAnniversaryTextView, bookingAnniversaryTextView, leadProfessionTextView, leadCustomerTypeTextView,
            leadVehicleDetailTextView, bookingCustomerTypeTextView,
            panTextView, f60TextView, afTextView, photoIDTextView, firstAddressProofTextView, secondAddressProofTextView;
    private ImageView panImageView, afImageView,
            f60ImageView, photoIDImageView, firstAddressProofImageView, secondAddressProofImageView;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private LeadMasterModel leadMasterModel;
    private String name, typeOfCustomer, profession, citykey, localitykey;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton,
            didNotAskRadioButton;
    private LinearLayout corporateLayout, mobileNumberLinearLayout, addMoreDocumentLinearLayout, additionalfullAddress,
            bookingDetailsLinearLayout, leadRegistrationDetailLinearLayout, editDeliveryDetailLayout;
    private TextInputLayout emailIdTextInputLayout;
    private Button nextButton, nextSecondButton, saveButton, step1Button;
    public Uri photoIDImageUri, f60ImageUri, afImageUri, panImageUri, firstAddressProofImageUri, secondAddressProofImageUri;
    private int totalMandatoryFields = 4, currentMandatoryFields = 0;
    private SwitchCompat editEPRDetailsSwitchCompat, editBookingDetailsSwitchCompat, editDeliveryDetailsSwitchCompat;
    private DisplayImageOptions defaultOptionUser;

    /**
     * Fills the lead, booking and delivery cards and the delivery form from leadMasterModel. It
     * then picks which section is visible and locks the form according to the follow-up states.
     */
    private void initValue() {
        // Nothing is done while the fragment is detached, because the resource and preference
        // lookups below need the activity.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    String fullAddress = "";
                    // Reset at the start of each pass so that repeated calls do not add up. The
                    // step button styling below compares it with totalMandatoryFields, which is 4.
                    currentMandatoryFields = 0;
                    int primaryVariantID = 0;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                    if (leadListingModel != null) {
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        // The date is stored as yyyy-MM-dd and shown as dd-MMM-yyyy, for example
                        // "1990-05-17" becomes "17-May-1990"; the month name follows the device
                        // locale. A date that cannot be parsed only prints a stack trace and
                        // leaves the views unchanged.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;
                            try {
                                date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = dateFormat.format(date);

                                if (HelperFunction.checkStringEmpty(formattedDate)) {
                                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                                    bookingDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                                    leadDobTextView.setVisibility(View.VISIBLE);
                                    bookingDobTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadDobTextView.setVisibility(View.GONE);
                                    bookingDobTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                            bookingDobTextView.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;
                            try {
                                date = formatdate.parse(leadListingModel.getAnniversary());
                                // The anniversary is shown without the year, for example
                                // "2015-02-09" becomes "09-Feb".
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                String formattedDate = dateFormat.format(date);

                                if (HelperFunction.checkStringEmpty(formattedDate)) {
                                    leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                                    bookingAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                                    leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                    bookingAnniversaryTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadAnniversaryTextView.setVisibility(View.GONE);
                                    bookingAnniversaryTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                            bookingAnniversaryTextView.setVisibility(View.GONE);
                        }


                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // Any customer type other than "Corporate" (compared
                            // case-insensitively) is shown as individual. For a corporate customer
                            // with no corporate name, the customer-type text is not changed.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                corporateLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                    bookingCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                }
                            } else {
                                corporateLayout.setVisibility(View.GONE);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                                bookingCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + leadListingModel.getProfession().trim());
                        }

                        // Stays 0 when the lead has no positive primary variant id, so the product
                        // loop below then matches only a product whose variant id is also 0.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                // A product whose variant matches the lead's primary variant ends
                                // the loop, so its name stays on screen. If no product matches,
                                // the text keeps the name of the last non-null product in the
                                // list.
                                if (productModel.getVariantID() == primaryVariantID) {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                    break;

                                } else {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                }
                            }

                        }
                    }


                    if (leadMasterModel != null) {
                        String allPhone = "";
                        String allEmail = "";
                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList1 = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelArrayList1 != null && phoneEmailModelArrayList1.size() > 0) {
                            for (int i = 0; i < phoneEmailModelArrayList1.size(); i++) {
                                if (phoneEmailModelArrayList1.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList1.get(i);
                                    // The first entry is always added to the phone text, whatever
                                    // its getHasPhoneOrEmail() says; only entries after it are
                                    // sorted into phone or email by that field.
                                    if (i == 0) {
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
                        }
                        // Each value is added with a trailing ", ", so the last separator is cut
                        // here. For example "98xxxx, 97xxxx, " becomes "98xxxx, 97xxxx". An empty
                        // list leaves both strings empty.
                        allPhone = allPhone.replaceAll(", $", "").trim();
                        allEmail = allEmail.replaceAll(", $", "").trim();
                        leadPrimaryNumberTextView.setText(allPhone);
                        bookingPrimaryNumberTextView.setText(allPhone);
                        if (HelperFunction.checkStringEmpty(allEmail)) {
                            leadEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setText(allEmail);
                            leadEmailTextView.setText(allEmail);
                        } else {
                            leadEmailTextView.setVisibility(View.GONE);
                            bookingEmailTextView.setVisibility(View.GONE);
                        }
                    }


                    if (addressModel != null) {
                        fullAddress = "";
                        // A stored "null" string is skipped, so it never appears inside the joined
                        // address.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            // Every later part starts with ", ". When line 1 is missing, the
                            // address therefore begins with a comma, for example ", Area, City".
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2()
                                    .trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            fullAddress = fullAddress + ", " + addressModel.getPincode();
                        }
                        // When the user's hide-address setting is 1, the address is hidden even if
                        // it is not empty. When the address is empty, the view keeps whatever
                        // visibility it had before.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                            leadFullAddressTextView.setVisibility(View.GONE);
                        } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                        }

                    }

                    // Below the mandatory total, the step 1 indicator is drawn as an empty circle
                    // with the registration colour. At or above it, the indicator is drawn as a
                    // filled circle.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }


                    if (bookingMasterModel != null) {
                        // A booking counts only when its id is above 0. A booking object with id 0
                        // is hidden, just as a null booking is.
                        if (bookingMasterModel.getId() > 0) {
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);

                            String[] mobiletypeArray = null;
                            String fullName = "";
                            String allPhone = "";
                            String allEmail = "";
                            ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList1 = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddressModel1 = bookingMasterModel.getAddressModel();
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = fullName + bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                bookingFullNameTextView.setText(fullName.trim());
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                bookingProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }
                            if (bookingPhoneEmailModelArrayList1 != null && bookingPhoneEmailModelArrayList1.size() > 0) {
                                allPhone = "";
                                allEmail = "";
                                for (int i = 0; i < bookingPhoneEmailModelArrayList1.size(); i++) {
                                    if (bookingPhoneEmailModelArrayList1.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList1.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                                // The separate email input is shown or hidden
                                                // depending on the last entry processed, so its
                                                // final state follows the order of entries in the
                                                // list.
                                                emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    }
                                                }
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    allEmail = allEmail.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    emailIdTextInputLayout.setVisibility(View.GONE);
                                                } else {
                                                    emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();

                                // Booking contacts overwrite the lead's phone and email text set
                                // above, so when a booking exists, its contacts are what both
                                // cards show.
                                leadPrimaryNumberTextView.setText(allPhone);
                                bookingPrimaryNumberTextView.setText(allPhone);
                                bookingEmailTextView.setText(allEmail);

                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);

                                    bookingEmailTextView.setText(allEmail);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }

                            if (colorModel != null) {
                                if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                }
                            }
                            if (bookingAddressModel1 != null) {
                                fullAddress = "";
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getAddressLine1()) && !bookingAddressModel1.getAddressLine1().equalsIgnoreCase("null")) {
                                    // Here every part except the state adds its own trailing ", ",
                                    // so the state and the pincode text that follows are joined
                                    // with no separator.
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getAddressLine2())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getAddressLine2()
                                            .trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getLocality())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getCity())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getState())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getPincode())) {
                                    fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                                }
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                    bookingFullAddressTextView.setVisibility(View.GONE);
                                } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    bookingFullAddressTextView.setVisibility(View.VISIBLE);
                                    bookingFullAddressTextView.setText(fullAddress.trim());
                                }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    int docTypes = 0;
                                    mobiletypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    // No break, so when several entries match, the last one wins.
                                    // When nothing matches, docTypes stays 0 and the spinner
                                    // selects the first item.
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        if (mobiletypeArray[j].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                            docTypes = j;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docTypes);
                                }
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }

                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int p = 0; p < documentsModelArrayList.size(); p++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(p);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                        // Each document type is shown only if
                                        // getStoragePermission() is true, because the loaded image
                                        // is read back from the disk cache to build a file Uri.
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    // Runs after the image has loaded. It hides the
                                                    // placeholder label and keeps a file Uri of the
                                                    // cached copy in the public field, so the document
                                                    // can be sent again without picking it a second
                                                    // time.
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    panTextView.setVisibility(View.GONE);
                                                    panImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), f60ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    f60TextView.setVisibility(View.GONE);
                                                    f60ImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), afImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    afTextView.setVisibility(View.GONE);
                                                    afImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), photoIDImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    photoIDTextView.setVisibility(View.GONE);
                                                    photoIDImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    firstAddressProofTextView.setVisibility(View.GONE);
                                                    firstAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    secondAddressProofTextView.setVisibility(View.GONE);
                                                    secondAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } else {
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                    }


                    if (deliveryMasterModel != null) {
                        // Delivery fields are filled only for a saved delivery, meaning one with
                        // an id above 0.
                        if (deliveryMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList1 = deliveryMasterModel.getPhoneEmailModelArrayList();
                            AddressModel deliveryAddressModel1 = deliveryMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                            String fullName = "";

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                                int posprefix = 0;
                                // Uses a case-sensitive equals, unlike the case-insensitive type
                                // lookups. A salutation with no exact match selects position 0.
                                for (int i = 0; i < prefixArray.length; i++) {
                                    if (prefixArray[i].equals(deliveryMasterModel.getSalutation())) {
                                        posprefix = i;
                                    }
                                }
                                nameTitleSpinner.setSelection(posprefix);
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(deliveryMasterModel.getLastName());
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                nameEditText.setText(fullName.trim());
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                    corporateLayout.setVisibility(View.VISIBLE);
                                    corporateRadioButton.setChecked(true);
                                    individualRadioButton.setChecked(false);
                                    typeOfCustomer = corporateRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");

                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                                    }
                                } else {
                                    corporateLayout.setVisibility(View.GONE);
                                    corporateRadioButton.setChecked(false);
                                    individualRadioButton.setChecked(true);
                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                }
                            }


                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                // Only these four exact, case-sensitive strings select a radio
                                // button. Any other value leaves both the buttons and the
                                // profession field unchanged.
                                switch (deliveryMasterModel.getProfession()) {
                                    case "Salaried":
                                        salariedRadioButton.setChecked(true);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = salariedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;

                                    case "Self Employed":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(true);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = selfEmployedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;

                                    case "Other":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(true);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = otherRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;

                                    case "I did not ask":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(true);
                                        profession = didNotAskRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;

                                    default:
                                        break;
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date;
                                try {
                                    date = formatdate.parse(leadListingModel.getDob());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    String formattedDate = dateFormat.format(date);
                                    dobEditText.setText(formattedDate);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date;
                                try {
                                    date = formatdate.parse(leadListingModel.getAnniversary());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                    String formattedDate = dateFormat.format(date);
                                    marriageAnniversaryEditText.setText(formattedDate);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            if (deliveryAddressModel1 != null) {
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getAddressLine1()) && !deliveryAddressModel1.getAddressLine1().equalsIgnoreCase("null")) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel1.getAddressLine1().trim()));
                                } else {
                                    addressEditText1.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel1.getAddressLine2().trim()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getLocality())) {
                                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel1.getLocality().trim())));
                                }
                                // citykey and localitykey are set only for ids above 0. Otherwise
                                // they keep their earlier values.
                                if (deliveryAddressModel1.getCityID() > 0) {
                                    citykey = (String.valueOf(deliveryAddressModel1.getCityID()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel1.getCity().trim()));
                                }
                                if (deliveryAddressModel1.getCityID() > 0) {
                                    citykey = (String.valueOf(deliveryAddressModel1.getCityID()));
                                }
                                if (deliveryAddressModel1.getLocalityID() > 0) {
                                    localitykey = (String.valueOf(deliveryAddressModel1.getLocalityID()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getState())) {
                                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel1.getState().trim()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getPincode())) {
                                    pincodeEditText.setText(deliveryAddressModel1.getPincode());
                                }
                                // fullAddress still holds the string built from the lead or
                                // booking address earlier in this method. It is not rebuilt from
                                // the delivery address.
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                    leadFullAddressTextView.setVisibility(View.GONE);
                                } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                                }
                            }

                            if (deliveryPhoneEmailModelArrayList1 != null && deliveryPhoneEmailModelArrayList1.size() > 0) {
                                int phonetypes = 0;
                                String[] mobiletypeArray = null;
                                // When the contact container is already visible, its rows and
                                // tracking lists are cleared first, so calling this method again
                                // does not add the extra contact rows twice.
                                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                                    mobileNoMoreEditText.clear();
                                    contactTypeSpinnerList.clear();
                                    removeAddMoreImageButtonList.clear();
                                    mobileNumberLinearLayout.removeAllViews();
                                }
                                for (int i = 0; i < deliveryPhoneEmailModelArrayList1.size(); i++) {
                                    PhoneEmailModel deliveryphoneEmailModel = deliveryPhoneEmailModelArrayList1.get(i);
                                    if (deliveryphoneEmailModel != null) {
                                        // Only the first delivery contact fills the fixed contact
                                        // field. Every later entry becomes a new row with a type
                                        // spinner, a value field and a remove button.
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getHasPhoneOrEmail())) {
                                                if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {

                                                        mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                                        // The last case-insensitive match sets the spinner.
                                                        // When there is no match, index 0 is used.
                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                                                phonetypes = j;
                                                            }
                                                        }

                                                        contactTypeSpinner.setSelection(phonetypes);
                                                    }
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {

                                                        // When masking is on, the field shows the masked
                                                        // number and the full value is kept in the view's
                                                        // tag. Code that reads the number should use the tag
                                                        // in that case.
                                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(deliveryphoneEmailModel.getValue()));
                                                            contactNoEditText.setTag(deliveryphoneEmailModel.getValue());
                                                        } else {
                                                            contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                                                        }
                                                    }
                                                    emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                } else if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {

                                                        mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                                                phonetypes = j;
                                                            }
                                                        }

                                                        contactTypeSpinner.setSelection(phonetypes);
                                                    }
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {

                                                        // An email in the first slot widens the field to 100
                                                        // characters and switches the hint to "Email". The
                                                        // fixed email input is then hidden because this
                                                        // field already holds the email.
                                                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                                        contactNoEditText.setHint("Email");
                                                        contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                                                        emailIdTextInputLayout.setVisibility(View.GONE);


                                                    } else {
                                                        emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                    }


                                                }
                                            }
                                        } else {
                                            if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                emailIdTextInputLayout.setVisibility(View.GONE);

                                            }
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            // The type spinner, the value field and the remove
                                            // button are added in this order to each horizontal
                                            // row.
                                            linearLayout.addView(addMoreSpinner(deliveryphoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), deliveryphoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }

                            if (deliveryPhoneEmailModelArrayList1 != null && deliveryPhoneEmailModelArrayList1.size() > 0) {
                                String allPhone = "";
                                String allEmail = "";
                                for (int i = 0; i < deliveryPhoneEmailModelArrayList1.size(); i++) {
                                    if (deliveryPhoneEmailModelArrayList1.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList1.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    }
                                                }
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();
                                // Delivery contacts are written last, so they replace whatever the
                                // lead or booking sections put into the phone and email text
                                // views.
                                leadPrimaryNumberTextView.setText(allPhone);
                                bookingPrimaryNumberTextView.setText(allPhone);
                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(allEmail);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }


                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    int docTypes = 0;
                                    String[] mobiletypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryMasterModel.getDocumentValueType())) {
                                            docTypes = j;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docTypes);
                                }
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(deliveryMasterModel.getDocumentValue());
                            }

                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int p = 0; p < documentsModelArrayList.size(); p++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(p);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    panTextView.setVisibility(View.GONE);
                                                    panImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), f60ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    f60TextView.setVisibility(View.GONE);
                                                    f60ImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), afImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    afTextView.setVisibility(View.GONE);
                                                    afImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), photoIDImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    photoIDTextView.setVisibility(View.GONE);
                                                    photoIDImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    firstAddressProofTextView.setVisibility(View.GONE);
                                                    firstAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    secondAddressProofTextView.setVisibility(View.GONE);
                                                    secondAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                        }
                    }


                    // A delivered or pending-approval lead is shown read-only
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    nextButton.setVisibility(View.GONE);
                                    nextSecondButton.setVisibility(View.VISIBLE);
                                    // Only the rows added dynamically are tracked in these lists,
                                    // so this covers the extra contact rows built in the delivery
                                    // section above.
                                    for (int l = 0; l < mobileNoMoreEditText.size(); l++) {
                                        mobileNoMoreEditText.get(l).setEnabled(false);
                                        mobileNoMoreEditText.get(l).setFocusable(false);
                                    }
                                    for (int j = 0; j < contactTypeSpinnerList.size(); j++) {
                                        contactTypeSpinnerList.get(j).setEnabled(false);
                                        contactTypeSpinnerList.get(j).setFocusable(false);
                                    }
                                    for (int k = 0; k < removeAddMoreImageButtonList.size(); k++) {
                                        removeAddMoreImageButtonList.get(k).setEnabled(false);
                                        removeAddMoreImageButtonList.get(k).setFocusable(false);
                                    }
                                    nameEditText.setEnabled(false);
                                    contactNoEditText.setEnabled(false);
                                    dobEditText.setEnabled(false);
                                    marriageAnniversaryEditText.setEnabled(false);
                                    cityAutocompleteTextView.setEnabled(false);
                                    addressEditText1.setEnabled(false);
                                    addressEditText2.setEnabled(false);
                                    pincodeEditText.setEnabled(false);
                                    corporatenameEditText.setEnabled(false);
                                    uploadDocumentsEditText.setEnabled(false);
                                    uploadDocumentsTypeEditText.setEnabled(false);
                                    locationSpinner.setEnabled(false);
                                    nameTitleSpinner.setEnabled(false);
                                    nameTitleSpinner.setEnabled(false);
                                    contactTypeSpinner.setEnabled(false);
                                    statesSpinner.setEnabled(false);
                                    statesSpinner.setFocusable(false);
                                    calendarDobButton.setEnabled(false);
                                    calendarDobAnnivButton.setEnabled(false);
                                    addMoreContactNoImageButton.setEnabled(false);
                                    addMoreDocumentImageButton.setEnabled(false);
                                    saveButton.setEnabled(false);
                                    customerTypeRadioGroup.setEnabled(false);
                                    professionRadioGroup.setEnabled(false);
                                    individualRadioButton.setEnabled(false);
                                    corporateRadioButton.setEnabled(false);
                                    salariedRadioButton.setEnabled(false);
                                    selfEmployedRadioButton.setEnabled(false);
                                    otherRadioButton.setEnabled(false);
                                    editEPRDetailsSwitchCompat.setEnabled(false);
                                    editBookingDetailsSwitchCompat.setEnabled(false);
                                    editDeliveryDetailsSwitchCompat.setEnabled(false);
                                    // The document rows are looked up from the activity's view
                                    // tree, so every child of this layout must be a LinearLayout
                                    // that contains all three of these ids.
                                    LinearLayout addMoreDocumentLinearLayout = (LinearLayout) getActivity().findViewById(R.id.addMoreDocumentLinearLayout);
                                    for (int m = 0; m < addMoreDocumentLinearLayout.getChildCount(); m++) {

                                        LinearLayout innerLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(m);

                                        EditText uploadDocumentsTypeEditText = (EditText) innerLayout.findViewById(R.id.uploadDocumentsTypeEditText);
                                        EditText uploadDocumentsEditText = (EditText) innerLayout.findViewById(R.id.uploadDocumentsEditText);
                                        ImageButton removeMoreDocumentImageButton = (ImageButton) innerLayout.findViewById(R.id.removeMoreDocumentImageButton);

                                        uploadDocumentsTypeEditText.setEnabled(false);
                                        uploadDocumentsTypeEditText.setFocusable(false);
                                        uploadDocumentsTypeEditText.setClickable(false);

                                        uploadDocumentsEditText.setEnabled(false);
                                        uploadDocumentsEditText.setFocusable(false);
                                        uploadDocumentsEditText.setClickable(false);

                                        removeMoreDocumentImageButton.setEnabled(false);
                                        removeMoreDocumentImageButton.setFocusable(false);
                                        removeMoreDocumentImageButton.setClickable(false);
                                    }
                                }
                            }
                        }
                    }

                    // Decides which card is visible and which setter fills it. A delivery with an
                    // id above 0 has priority. A booking with an id above 0 comes next. Otherwise
                    // the lead registration data is used, and the delivery edit layout opens only
                    // when the lead has no usable first address line.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setChecked(true);
                            setDeliveryLeadCard();
                        } else if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setChecked(true);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                                setLeadBookingData();
                            } else {
                                if (addressModel != null) {
                                    // The literal text "null" in an address line counts as no
                                    // address, in the same way as an empty string.
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);

                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                setLeadRegistrationData();
                            }
                        } else {
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);

                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }
                    } else if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setChecked(true);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setChecked(false);
                            setLeadBookingData();
                        } else {
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }
                    } else {
                        if (addressModel != null) {
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setChecked(true);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                        } else {
                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setChecked(false);
                        }
                        setLeadRegistrationData();

                    }


                    // Every follow-up with a state is applied in list order, so the last matching
                    // entry decides the final state: "delivered" disables the fields, "dpr"
                    // requests the approval detail, and any other state enables them again.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                    if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                        additionalfullAddress.setVisibility(View.GONE);
                                    } else {
                                        additionalfullAddress.setVisibility(View.VISIBLE);
                                    }
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    getDeliveryApprovalDetail();
                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }

                }

                // Runs after all the views are filled, so the mandatory check sees the values
                // loaded from the model. It also runs when leadMasterModel is null.
                new TopNavigationValidator(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();

            } catch (java.lang.IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

}
