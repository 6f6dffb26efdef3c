package com.talderen.salesdocket.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;

/**
 * First step of the lead booking flow.
 */
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {
    /**
     * Cache-file URIs for the loaded booking documents. Each one is set only inside an image
     * loader completion callback, so it stays null until that document image has finished loading.
     */
    public Uri panImageUri, f60ImageUri, afImageUri, photoIDImageUri, firstAddressProofImageUri, secondAddressProofImageUri;
    private View rootView;
    /**
     * Six mandatory fields are expected. currentMandatoryFields is reset to zero at the start of
     * initValue and then counted up. Booking name, address and contact lines can add to the lead's
     * count, so the total may pass six; the step button only compares with "<".
     */
    private int totalMandatoryFields = 6, currentMandatoryFields = 0, bookingId = 0;
    private EditText nameEditText, dobEditText, pincodeEditText, addressEditText1,
            corporatenameEditText, addressEditText2, marriageAnniversaryEditText, contactNoEditText, uploadEnterValueEditText;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private EditText statesSpinner;
    private Spinner nameTitleSpinner, uploadDocumentTypeSpinner;
    private Spinner contactTypeSpinner;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton corporateRadioButton, individualRadioButton, salariedRadioButton,
            selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private LinearLayout corporateLayout, mobileNumberLinearLayout, additionalfullAddress;
    private Button step1Button;
    private LeadMasterModel leadMasterModel;
    /**
     * The address field is appended to but never reset here. Because it starts as null, the first
     * append yields text that begins with "null".
     */
    private String name, address, typeOfCustomer, profession, citykey, localitykey;
    private DisplayImageOptions defaultOptionUser;
    private ImageView panImageView, f60ImageView, afImageView, photoIDImageView, firstAddressProofImageView, secondAddressProofImageView;
    private TextView panTextView, f60TextView, afTextView, photoIDTextView, firstAddressProofTextView, secondAddressProofTextView;
    private LinearLayout leadRegistrationDetailLinearLayout, editBookingDetailLayout;
    private TextView leadFullNameTextView, leadCustomerTypeTextView, leadPrimaryNumberTextView, leadEmailTextView, leadFullAddressTextView,
            leadProfessionTextView, leadDobTextView, leadAnniversaryTextView, carNameTextView;
    private SwitchCompat editBookingDetailsSwitchCompat;

    /**
     * Fills the form and the summary views from the lead master model.
     */
    private void initValue() {
        // All work is skipped while the fragment is detached. The resource and string lookups
        // below need an attached activity.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    // Spinner positions default to 0. A salutation or contact type that matches no
                    // entry in its array leaves the first entry selected.
                    int posprefix = 0;
                    int phonetypes = 0;
                    // The count restarts on every call, so calling initValue again recounts
                    // instead of adding to the old total.
                    currentMandatoryFields = 0;
                    // This stays 0 when the lead has no positive primary variant. In that case
                    // only a product whose variant ID is 0 counts as the primary match in the
                    // product loop.
                    int primaryVariantID = 0;
                    LeadListingModel leadListingModel = this.leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = this.leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = this.leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = this.leadMasterModel.getBookingMasterModel();
                    ArrayList<FollowupModel> followupModelArrayList = this.leadMasterModel.getFollowupModels();

                    if (leadListingModel != null) {
                        String fullName = "";
                        // The name spinner position is taken from the last entry in R.array.prefix
                        // that equals the salutation exactly, with matching case.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            String mobiletypeArray[] = getResources().getStringArray(R.array.prefix);
                            for (int i = 0; i < mobiletypeArray.length; i++) {
                                if (mobiletypeArray[i].equals(leadListingModel.getSalutation())) {
                                    posprefix = i;
                                }
                            }
                            this.nameTitleSpinner.setSelection(posprefix);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        // A name only counts toward the mandatory total when a first or last name
                        // is present. For example, "ravi" and "kumar" become "Ravi Kumar".
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            this.nameEditText.setText(fullName.trim());
                            leadFullNameTextView.setText(fullName.trim());
                            this.currentMandatoryFields = this.currentMandatoryFields + 1;
                        }
                        // The date of birth is parsed as "yyyy-MM-dd" and shown as "dd-MMM-yyyy".
                        // For example, 1990-03-05 shows as "05-Mar-1990", with the month name
                        // depending on the default locale.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                String dateOfBirth;
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat requiredDateFormatddMMMMyyyy = new SimpleDateFormat("dd-MMM-yyyy");
                                dateOfBirth = requiredDateFormatddMMMMyyyy.format(date);
                                if (HelperFunction.checkStringEmpty(dateOfBirth)) {
                                    this.dobEditText.setText(dateOfBirth);
                                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + dateOfBirth);
                                    leadDobTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadDobTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException parseException) {
                                parseException.printStackTrace();
                            }

                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                        }
                        // Only the day and month of the anniversary are shown. For example,
                        // 2015-11-20 shows as "20-Nov".
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                String dateOfAnniversary;
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                SimpleDateFormat requiredDateFormatddMMMMyyyy = new SimpleDateFormat("dd-MMM");
                                dateOfAnniversary = requiredDateFormatddMMMMyyyy.format(date);
                                if (HelperFunction.checkStringEmpty(dateOfAnniversary)) {
                                    this.marriageAnniversaryEditText.setText(dateOfAnniversary);
                                    leadAnniversaryTextView.setText(getString(R.string.marriage_anniversary) + ": " + dateOfAnniversary);
                                    leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadAnniversaryTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException parseException) {
                                parseException.printStackTrace();
                            }

                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                            this.corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // Any customer type other than "Corporate", ignoring case, is treated
                            // as individual.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                this.corporateLayout.setVisibility(View.VISIBLE);
                                this.corporateRadioButton.setChecked(true);
                                this.individualRadioButton.setChecked(false);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                        + getString(R.string.corporate));
                                this.typeOfCustomer = corporateRadioButton.getText().toString();
                                leadCustomerTypeTextView.setVisibility(View.VISIBLE);
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                // When there is a corporate name, this replaces the summary text
                                // set just above with one that adds the bracketed name.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                            + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                }
                            } else {
                                this.corporateLayout.setVisibility(View.GONE);
                                this.corporateRadioButton.setChecked(false);
                                this.individualRadioButton.setChecked(true);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                        + getString(R.string.individual));
                                this.typeOfCustomer = individualRadioButton.getText().toString();
                                leadCustomerTypeTextView.setVisibility(View.VISIBLE);
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                            }
                        } else {
                            leadCustomerTypeTextView.setVisibility(View.GONE);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            // The switch matches case exactly. A profession outside these four
                            // labels leaves the radio buttons unchanged, but the summary line
                            // still shows the raw value.
                            switch (leadListingModel.getProfession()) {
                                case "Salaried":
                                    this.salariedRadioButton.setChecked(true);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(false);
                                    this.profession = salariedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Self Employed":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(true);
                                    this.otherRadioButton.setChecked(false);
                                    this.profession = selfEmployedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Other":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(true);
                                    this.profession = otherRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                // Unlike the other cases, only this case sets
                                // didNotAskRadioButton. The other cases never clear it.
                                case "I did not ask":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(false);
                                    this.didNotAskRadioButton.setChecked(true);
                                    this.profession = didNotAskRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                            }
                            leadProfessionTextView.setVisibility(View.VISIBLE);
                            leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + leadListingModel.getProfession().trim());
                        } else {
                            leadProfessionTextView.setVisibility(View.GONE);
                        }
                        // This ID selects which product names the car in the product loop below.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (this.leadMasterModel != null) {
                            String allPhone = "";
                            String allEmail = "";
                            // Each non-null element calls getHasPhoneOrEmail() without a null
                            // check. This list must also be non-null here.
                            phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                    // The first entry always goes into the phone text, whatever
                                    // its kind. Later entries are sorted by an exact match on
                                    // "Phone" or "Email".
                                    if (i == 0) {
                                        // When masking is 1, numbers go through getMobileNumMask
                                        // before they are displayed.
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
                            // This strips the trailing ", " separator. For example, "98, 97, "
                            // becomes "98, 97".
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            if (HelperFunction.checkStringEmpty(allEmail)) {
                                leadEmailTextView.setVisibility(View.VISIBLE);
                                leadEmailTextView.setText(allEmail);
                            } else {
                                leadEmailTextView.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (addressModel != null) {
                        String fullAddress = "";
                        // The literal text "null" is treated as an empty first address line.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                            // The summary joins parts with ", " in this order: line 1, line 2,
                            // locality, city, state, pincode. No separator is placed between state
                            // and pincode.
                            fullAddress = fullAddress + addressEditText1.getText().toString().trim() + ", ";
                            this.address = this.address + addressEditText1.getText().toString().trim() + ", ";
                            // Address line 1, city ID, locality ID and pincode each add one to the
                            // mandatory count.
                            this.currentMandatoryFields++;
                        } else {
                            addressEditText1.setText("");
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                            fullAddress = fullAddress + addressEditText2.getText().toString().trim() + ", ";
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            String str = "";
                            // Each space-separated locality word is capitalised. For example, "new
                            // town" becomes "New Town".
                            StringTokenizer st = new StringTokenizer(addressModel.getLocality(), " ");
                            while (st.hasMoreTokens()) {
                                str = str + StringUtils.capitalize(st.nextToken()) + " ";
                            }
                            locationSpinner.setText(StringUtils.capitalize(str).trim());
                            fullAddress = fullAddress + locationSpinner.getText().toString().trim() + ", ";
                        }
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity()).trim());
                            fullAddress = fullAddress + cityAutocompleteTextView.getText().toString().trim() + ", ";
                        }
                        // This repeats the city key assignment above without changing the count.
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                        }
                        if (addressModel.getLocalityID() > 0) {
                            localitykey = String.valueOf(addressModel.getLocalityID());
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                            fullAddress = fullAddress + statesSpinner.getText().toString().trim();
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            pincodeEditText.setText(addressModel.getPincode());
                            fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                            // A single leading comma is dropped, which happens when the first part
                            // shown started with one.
                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                        }
                    }
                    // The step button shows the empty circle until the count reaches the total. It
                    // is checked before the booking and phone sections add to the count, so those
                    // additions do not affect the button here.
                    if (this.currentMandatoryFields < this.totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    // A booking with a positive ID overrides the lead values in the shared form
                    // fields.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                            this.bookingId = bookingMasterModel.getId();
                            // The switch is turned off here. The block further down turns it on
                            // again for the same booking.
                            if (editBookingDetailsSwitchCompat.isChecked()) {
                                editBookingDetailsSwitchCompat.setChecked(false);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                            String fullName = "";

                            // posprefix carries over from the lead. A booking salutation with no
                            // match reuses the lead's position, not position 0.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                String mobiletypeArray[] = getResources().getStringArray(R.array.prefix);
                                for (int i = 0; i < mobiletypeArray.length; i++) {
                                    if (mobiletypeArray[i].equals(bookingMasterModel.getSalutation())) {
                                        posprefix = i;
                                    }
                                }
                                this.nameTitleSpinner.setSelection(posprefix);
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                this.nameEditText.setText(fullName.trim());
                                // The booking name adds to the count even when the lead name
                                // already counted.
                                this.currentMandatoryFields = this.currentMandatoryFields + 1;
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                switch (bookingMasterModel.getProfession()) {
                                    case "Salaried":
                                        this.salariedRadioButton.setChecked(true);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(false);
                                        this.profession = salariedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Self Employed":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(true);
                                        this.otherRadioButton.setChecked(false);
                                        this.profession = selfEmployedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Other":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(true);
                                        this.profession = otherRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "I did not ask":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(false);
                                        this.didNotAskRadioButton.setChecked(true);
                                        this.profession = didNotAskRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                }
                                // Unlike the lead branch, the profession summary's visibility is
                                // not changed here.
                                leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + bookingMasterModel.getProfession().trim());
                            }
                            if (bookingAddressModel != null) {
                                String fullAddress = "";
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine1().trim()));
                                    fullAddress = fullAddress + addressEditText1.getText().toString().trim() + ", ";
                                } else {
                                    addressEditText1.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine2().trim()));
                                    fullAddress = fullAddress + addressEditText2.getText().toString().trim() + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                    String str = "";
                                    StringTokenizer st = new StringTokenizer(bookingAddressModel.getLocality(), " ");
                                    while (st.hasMoreTokens()) {
                                        str = str + StringUtils.capitalize(st.nextToken()) + " ";
                                    }
                                    locationSpinner.setText(StringUtils.capitalize(str).trim());
                                    fullAddress = fullAddress + locationSpinner.getText().toString().trim() + ", ";
                                }
                                if (bookingAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(bookingAddressModel.getCityID());
                                    this.currentMandatoryFields++;
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(bookingAddressModel.getCity()).trim());
                                    fullAddress = fullAddress + cityAutocompleteTextView.getText().toString().trim() + ", ";
                                }
                                if (bookingAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(bookingAddressModel.getCityID());
                                }
                                if (bookingAddressModel.getLocalityID() > 0) {
                                    localitykey = String.valueOf(bookingAddressModel.getLocalityID());
                                    this.currentMandatoryFields++;
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                    statesSpinner.setText(StringUtils.capitalize(bookingAddressModel.getState().trim()));
                                    fullAddress = fullAddress + statesSpinner.getText().toString().trim();
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                    pincodeEditText.setText(bookingAddressModel.getPincode());
                                    // The booking pincode fills the field but does not add to the
                                    // mandatory count, unlike the lead pincode.
                                    fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                                }
                                if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                }
                            }
                            // The document type spinner selects the last entry in
                            // R.array.doc_type_array that matches, ignoring case. With no match it
                            // selects position 0.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType()) && getActivity() != null) {
                                int docTypes = 0;
                                String docTypeArray[] = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                for (int i = 0; i < docTypeArray.length; i++) {
                                    if (docTypeArray[i].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                        docTypes = i;
                                    }
                                }
                                this.uploadDocumentTypeSpinner.setSelection(docTypes);
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                this.uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                        // A document image loads only when getStoragePermission()
                                        // returns true. Type names are compared with the
                                        // REQ_PARAM_DOCUMENT constant names, ignoring case.
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    // The URI points to the loader's disk-cache copy of
                                                    // the image, not to the remote file name.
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

                    // The car name comes from the product whose variant ID matches the primary
                    // one. If none matches, the last non-null product's name remains.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    carNameTextView.setText("");
                                    // The name is shown as model and variant. It falls back to
                                    // "N/a" when either part is empty.
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(StringUtils.capitalize(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim()));
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    break;
                                } else {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(StringUtils.capitalize(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim()));
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                }
                            }
                        }
                    }
                    // Contacts come from the booking when it has a positive ID; otherwise they
                    // come from the lead.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);
                                    if (phoneEmailModel != null) {
                                        // Only the first entry fills the main contact field, and
                                        // only when it is a phone. Each later entry becomes an
                                        // added row no matter its kind.
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                    String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                            phonetypes = j;
                                                        }
                                                    }
                                                    // phonetypes is shared across branches and falls
                                                    // back to the last value it held, starting at 0.
                                                    this.contactTypeSpinner.setSelection(phonetypes);
                                                }
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                        // The unmasked number is kept in the tag, because
                                                        // the visible text is masked.
                                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                                    } else {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }
                                                    this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                                }
                                            }
                                        } else {
                                            // Rows are appended to mobileNumberLinearLayout and
                                            // existing rows are not removed first. Repeated calls
                                            // add duplicate rows.
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // Unlike the lead summary, entries with an empty kind are skipped
                                // here.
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
                                    if (HelperFunction.checkStringEmpty(allEmail)) {
                                        leadEmailTextView.setVisibility(View.VISIBLE);
                                        leadEmailTextView.setText(allEmail);
                                    } else {
                                        leadEmailTextView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                    if (phoneEmailModel != null) {
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                    String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                            phonetypes = j;
                                                        }
                                                    }
                                                    this.contactTypeSpinner.setSelection(phonetypes);
                                                }
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                                    } else {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }
                                                    this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                                }
                                            }
                                        } else {
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                if (phoneEmailModel != null) {
                                    if (i == 0) {
                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                for (int j = 0; j < mobiletypeArray.length; j++) {
                                                    if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                        phonetypes = j;
                                                    }
                                                }
                                                this.contactTypeSpinner.setSelection(phonetypes);
                                            }
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                    contactNoEditText.setTag(phoneEmailModel.getValue());
                                                } else {
                                                    contactNoEditText.setText(phoneEmailModel.getValue());
                                                }
                                                this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                            }
                                        }
                                    } else {
                                        LinearLayout linearLayout = new LinearLayout(getActivity());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 0, 0, 0);
                                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                        linearLayout.setLayoutParams(params);
                                        linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                        linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                        linearLayout.addView(addMoreRemoveButton());
                                        mobileNumberLinearLayout.addView(linearLayout);
                                        mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // The lead phone summary is rebuilt here. It has the same output as
                            // the one built above for the lead.
                            if (this.leadMasterModel != null) {
                                String allPhone = "";
                                String allEmail = "";
                                phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        if (i == 0) {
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
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(allPhone);
                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            // For a saved booking, the summary panel is shown and the switch is
                            // on. The edit form is hidden until the user turns the switch to edit.
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setChecked(true);
                            editBookingDetailLayout.setVisibility(View.GONE);
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                // In this summary the salutation prefixes the name. The form name
                                // field leaves it out.
                                fullName = bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";

                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());

                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                leadFullNameTextView.setText(fullName.trim());
                            }
                        } else {
                            if (addressModel != null) {
                                // Without a booking, the summary only shows when the lead has a
                                // usable first address line. Otherwise the edit form opens
                                // directly.
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editBookingDetailLayout.setVisibility(View.GONE);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editBookingDetailLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (addressModel != null) {
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailLayout.setVisibility(View.GONE);
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editBookingDetailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Closed follow-up states lock the booking form; "bpr" waits for the discount approval
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                    editBookingDetailsSwitchCompat.setEnabled(false);
                                    setEnableDisableFields(false);
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                    getDiscountApprovalDetail();
                                } else {
                                    editBookingDetailsSwitchCompat.setEnabled(true);
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }
                // The top navigation mandatory check runs on every attached call, even when
                // leadMasterModel is null.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step1LeadBookingFragment.class.getName(), "booking",
                        leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }

        }
    }
}
