package com.talderen.salesdocket.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.apache.commons.lang3.StringUtils;

/**
 * Lead Delivery Step1 Fragment
 *
 * @module Lead Delivery
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    /*Layouts*/
    private LinearLayout mobileNumberLinearLayout;
    private LinearLayout corporateLayout;
    private LinearLayout additionalfullAddress;

    /*Spinners*/
    private Spinner nameTitleSpinner;
    private AutoCompleteTextView locationSpinner;
    private Spinner contactTypeSpinner;
    private EditText statesSpinner;
    private EditText dobEditText;
    private EditText marriageAnniversaryEditText;

    /*AutoCompleteTextViews*/
    private AutoCompleteTextView cityAutocompleteTextView;

    /*EditTexts*/
    private EditText nameEditText;
    private EditText corporatenameEditText;
    private EditText contactNoEditText;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private EditText pincodeEditText;

    /*Image*/
    private ImageView f60ImageView;
    private ImageView panImageView;
    private ImageView afImageView;
    private ImageView photoIDImageView;
    private ImageView firstAddressProofImageView;
    private ImageView secondAddressProofImageView;

    /*Images Uri*/
    public Uri f60ImageUri;
    public Uri panImageUri;
    public Uri afImageUri;
    public Uri firstAddressProofImageUri;
    public Uri secondAddressProofImageUri;
    public Uri photoIDImageUri;

    /*RadioButtons*/
    private RadioButton corporateRadioButton;
    private RadioButton individualRadioButton;
    private RadioButton salariedRadioButton;
    private RadioButton selfEmployedRadioButton;
    private RadioButton otherRadioButton;
    private RadioButton didNotAskRadioButton;

    /*RadioGroups*/
    private RadioGroup professionRadioGroup;

    /*TextViews*/
    private TextView leadCustomerTypeTextView;
    private TextView leadFullAddressTextView;

    /*Models*/
    private LeadMasterModel leadMasterModel;

    /*ArrayList*/
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();

    /*Variables*/
    private String citykey;
    private String localitykey;
    private String profession;
    private int currentMandatoryFields = 0;
    /**
     * This is the image view the document dialog acts on. Preview reads it without a null check,
     * so it must be set before selectImage is called.
     */
    private ImageView currentImageView = null;


    /**
     * <p>
     * set data for editing in all screens that are configured with lead and booking
     * lead/previous lead and booking data</p>
     */
    private void setLeadBookingData() {
        currentMandatoryFields = 0;
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        // The form is filled only for a saved booking, meaning a non-null booking with an id above
        // zero. Otherwise every field keeps whatever it already shows, and only the counter below
        // is reset.
        if (bookingMasterModel != null && bookingMasterModel.getId() > 0) {
            AddressModel addressModel = bookingMasterModel.getAddressModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();

            String fullName = "";
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                // If the salutation is not found in the prefix array, the first entry, position 0,
                // stays selected. If it appears more than once, the last match wins.
                int posprefix = 0;
                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                for (int i = 0; i < prefixArray.length; i++) {
                    if (prefixArray[i].equals(bookingMasterModel.getSalutation())) {
                        posprefix = i;
                    }
                }
                nameTitleSpinner.setSelection(posprefix);
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                // The first name is followed by a space so the last name can be appended. For
                // "john" and "doe" this gives "John Doe". With only "john" it gives "John ", and
                // the trim before display removes the trailing space.
                fullName = fullName + (StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";

            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                fullName = fullName + (StringUtils.capitalize(bookingMasterModel.getLastName()));

            }
            if (HelperFunction.checkStringEmpty(fullName)) {
                nameEditText.setText(fullName.trim());
            }
            if (leadListingModel != null) {
                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                    try {
                        // Stored dates come as yyyy-MM-dd and are shown as dd-MMM-yyyy, so
                        // "1990-03-15" becomes "15-Mar-1990". The month name follows the device's
                        // default locale. If parsing fails, the field is left as it was.
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(leadListingModel.getDob());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        String formattedDate = dateFormat.format(date);
                        dobEditText.setText(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(leadListingModel.getAnniversary());
                        // The anniversary keeps only day and month, so "2015-11-02" becomes
                        // "02-Nov".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                        String formattedDate = dateFormat.format(date);
                        marriageAnniversaryEditText.setText(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    // Any customer type other than "Corporate", compared case-insensitively, is
                    // shown as individual.
                    if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate));
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                            // This replaces the text just set, adding the corporate name in
                            // brackets.
                            leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                        }
                    } else {
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                    }

                }
                // Profession is restored only when the lead listing model is non-null, because
                // this check sits inside that block. The switch matches the stored text exactly,
                // case included. An unknown value leaves the radio buttons and the profession
                // field untouched.
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                    switch (bookingMasterModel.getProfession()) {
                        case "Salaried":
                            salariedRadioButton.setChecked(true);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            // The profession field takes the button's label, not the stored value,
                            // so a change to a label changes what is held here.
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
                            //do nothing
                            break;

                    }
                }
            }
            if (addressModel != null) {
                String fullAddress = "";
                // The literal text "null" counts as empty, and then line 1 is cleared. Either
                // address line being present shows both address inputs.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else {
                    addressEditText1.setText("");
                }
                // Unlike line 1, an empty line 2 is not cleared and keeps any earlier text.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }

                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (addressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(addressModel.getLocalityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }

                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }
                // When the user-space setting is 1, the address summary is hidden whatever the
                // address holds.
                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                } else {
                    if (HelperFunction.checkStringEmpty(fullAddress)) {
                        leadFullAddressTextView.setVisibility(View.VISIBLE);
                        // A leading comma is dropped before display, so ",Sector 5" becomes
                        // "Sector 5".
                        leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                    }
                }
            }


            // Extra contact rows are rebuilt only while the container is visible. The three lists
            // and the container are cleared together so their indexes stay aligned. If the
            // container is hidden, earlier rows and list entries remain and new rows are appended.
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        // Only the first entry fills the fixed contact row, and only when it is
                        // marked "Phone", case-insensitively. Every later entry gets its own
                        // dynamic row whatever its kind.
                        if (i == 0) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                    int phonetypes = 0;
                                    String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        // The contact type is matched case-insensitively, while
                                        // the salutation above is matched exactly. If no type
                                        // matches, position 0 is selected.
                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                            phonetypes = j;
                                        }
                                    }
                                    contactTypeSpinner.setSelection(phonetypes);
                                }
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                    // With masking on, the field shows the masked number and the
                                    // real number goes in the view's tag. Code reading this field
                                    // must take the tag when masking is on.
                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                    } else {
                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                    }
                                }
                            }
                        } else if (i > 0) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout
                                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
    }

    /**
     * This opens the gallery picker for images. The result returns to onActivityResult with
     * request code 101.
     */
    private void attachFile() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * this function shows an alert dialog with options to take a photo with the camera,
     * pick a photo from the gallery, preview the current image or cancel
     */
    private void selectImage() {
        // The click handler tells options apart by comparing these labels, so renaming one means
        // changing its comparison too.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }

                } else if (items[item].equals("Choose from Library")) {
                    // Choosing from the library first passes through the storage and camera
                    // permission checks in getDeviceAccess.
                    getDeviceAccess();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview runs only when the view holds a bitmap drawable. The path is built
                    // as "" + uri, so an unset uri is sent as the text "null". A view that is not
                    // one of the six document views starts the preview with no path.
                    if (currentImageView.getDrawable() != null && (currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == panImageView.getId()) {
                            intent.putExtra("path", "" + panImageUri);
                        } else if (currentImageView.getId() == f60ImageView.getId()) {
                            intent.putExtra("path", "" + f60ImageUri);
                        } else if (currentImageView.getId() == afImageView.getId()) {
                            intent.putExtra("path", "" + afImageUri);
                        } else if (currentImageView.getId() == photoIDImageView.getId()) {
                            intent.putExtra("path", "" + photoIDImageUri);
                        } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                            intent.putExtra("path", "" + firstAddressProofImageUri);
                        } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                            intent.putExtra("path", "" + secondAddressProofImageUri);
                        }

                        startActivity(intent);
                    } else
                        HelperFunction.makeToast(getActivity(), "No image");

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * check if device supports camera for capturing image
     */

    private boolean isDeviceSupportCamera() {
        return getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);

    }

    private void captureImage() {

        getOutputMediaFile();


    }

    /**
     * Only one permission is requested per call, storage first and then camera. The picker opens
     * only when both are already granted. Otherwise a request goes out under code 112 or 113 and
     * nothing else happens in this call.
     */
    private void getDeviceAccess() {
        boolean result = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean result2 = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!result2) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA},
                        113);
            } else {
                attachFile();
            }
        }
    }

    /**
     * This runs the same permission chain as getDeviceAccess but ends in loadImage. It creates no
     * file itself.
     */
    private void getOutputMediaFile() {
        boolean result = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean result2 = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!result2) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA},
                        113);
            } else {
                loadImage();
            }
        }
    }

}
