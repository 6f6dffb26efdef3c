package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * Step 1 of the lead delivery flow. It collects customer details and document images. It also
 * receives gallery, camera and locality results through onActivityResult and implements
 * WebHandlerListener.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private OnFragmentInteractionListener mListener;
    private EditText nameEditText, contactNoEditText, dobEditText, marriageAnniversaryEditText, addressEditText1, addressEditText2, pincodeEditText;
    private EditText corporatenameEditText, uploadDocumentsEditText, uploadDocumentsTypeEditText, uploadEnterValueEditText;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private EditText statesSpinner;
    private TextView nameHintTextView, contactNoHintTextView;
    private Button nextButton, saveButton, cancelButton, step1Button, step2Button, step3Button, step4Button, step5Button, nextSecondButton;
    private Spinner nameTitleSpinner, contactTypeSpinner, uploadDocumentTypeSpinner;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private LinearLayout corporateLayout, addMoreDocumentLinearLayout, mobileNumberLinearLayout, documentUploadLayout;
    private LinearLayout addMoreDocumentShowLinearLayout, editDeliveryDetailLayout, leadRegistrationDetailLinearLayout;
    private LinearLayout additionalfullAddress, leadVariantDetailLayout;
    private DisplayImageOptions defaultOptionUser;
    private ScrollView mainScrollView;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton;
    private ImageButton additionalplus, addMoreContactNoImageButton, addMoreDocumentImageButton;
    TextInputLayout contactLayout_textwatcher;
    private SwitchCompat editBookingDetailsSwitchCompat, editDeliveryDetailsSwitchCompat, editEPRDetailsSwitchCompat;
    /**
     * This is the id of the locality chosen in request 3, kept as a string. It is unchanged if the
     * chosen name matched no entry.
     */
    private String localitykey;
    private TextView leadFullNameTextView, leadPrimaryNumberTextView, leadFullAddressTextView, leadCustomerTypeTextView;
    private TextView leadProfessionTextView, leadDobTextView, leadAnniversaryTextView, leadSourceTextView;
    private TextView leadStatusTextView, leadSCNameTextView, leadVehicleDetailTextView, variantColorTextView;
    private TextView bookingFullNameTextView, bookingPrimaryNumberTextView, bookingFullAddressTextView;
    private TextView bookingCustomerTypeTextView, bookingProfessionTextView, bookingDobTextView, bookingAnniversaryTextView;
    private LinearLayout bookingDetailsLinearLayout;
    private ImageButton calendarDobButton, calendarDobAnnivButton;
    private TextView bookingEmailTextView, leadEmailTextView;
    private TextView f60TextView, panTextView, afTextView;
    private TextView firstAddressProofTextView, secondAddressProofTextView, photoIDTextView;
    private ImageView panImageView, f60ImageView, afImageView;
    private ImageView firstAddressProofImageView, secondAddressProofImageView, photoIDImageView;
    /**
     * These are public so other code can read the picked document Uris. A null value means the
     * slot has no image.
     */
    public Uri f60ImageUri, afImageUri, panImageUri;
    private Uri mImageCaptureUri;
    public Uri firstAddressProofImageUri, secondAddressProofImageUri, photoIDImageUri;
    private ImageButton removepanImageButton, removef60ImageButton, removeafImageButton;
    private ImageButton removeFirstAddressProofImageButton, removeSecondAddressProofImageButton, removePhotoIDImageButton;
    private RadioButton didNotAskRadioButton;
    private EditText otherEditText;
    private LinearLayout OtherLinearLayout;
    private TextInputLayout emailIdTextInputLayout;
    private EditText emailIdEditText;
    private String city;

    /**
     * The Uri is forwarded only while a listener is attached. Otherwise the press is ignored.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach so this fragment keeps no reference to the host after
        // it leaves it. Callbacks after this point are dropped by the null check in
        // onButtonPressed.
        mListener = null;
    }

    /**
     * This is the image view of the document slot awaiting a picked or captured image. It is read
     * by onActivityResult to route the result.
     */
    private ImageView currentImageView = null;
    /**
     * This is the Uri of the file handed to the camera for capture. It is read back when request
     * 100 returns.
     */
    private Uri fileUri;
    /**
     * This is the filesystem path of the same capture file, used to display the photo after
     * request 100.
     */
    private String mCurrentPhotoPath;

    /**
     * TargetApi only silences lint for API 16 calls in this method. It does not stop the method
     * from running on older devices.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, final Intent result) {

        // 101: image picked from the gallery, 100: photo taken with the camera, 3: locality chosen
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                // For gallery picks the selected content is identified by the Intent's data Uri.
                // It is kept in mImageCaptureUri so the slot assignment below uses the same value.
                mImageCaptureUri = result.getData();
                if (mImageCaptureUri != null) {
                    InputStream is = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    BitmapFactory.decodeStream(is);
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(),
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    DiskCache diskCache = ImageLoader
                                            .getInstance().getDiskCache();
                                    File cacheFile = diskCache.get(imageUri);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }
                            });
                }
                // The view id of currentImageView decides which document slot receives the picked
                // Uri. Each slot's image view must therefore have a distinct id, and
                // currentImageView must be set before the picker is launched. If no branch
                // matches, the image is still displayed but no Uri field changes.
                try {
                    if (currentImageView.getId() == panImageView.getId()) {
                        // Storing the Uri marks the slot as filled. Hiding the slot's label leaves
                        // only the image visible in its place.
                        panImageUri = mImageCaptureUri;
                        panTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == f60ImageView.getId()) {
                        f60ImageUri = mImageCaptureUri;
                        f60TextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == afImageView.getId()) {
                        afImageUri = mImageCaptureUri;
                        afTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == photoIDImageView.getId()) {
                        photoIDImageUri = mImageCaptureUri;
                        photoIDTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                        firstAddressProofImageUri = mImageCaptureUri;
                        firstAddressProofTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                        secondAddressProofImageUri = mImageCaptureUri;
                        secondAddressProofTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                // Both failures are logged under ProfileFragment's class name as the tag, so
                // search the log for that tag, not this fragment's name.
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            try {
                // The camera result carries no data Uri. The photo is found through fileUri and
                // mCurrentPhotoPath instead, and both must be set to the same capture file before
                // the camera intent is started. Otherwise the stored Uri and the displayed image
                // would disagree.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                                    File cacheFile = diskCache.get(imageUri);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }
                            });
                }

                // This is the same slot matching as for gallery picks, and the first matching
                // branch wins. Adding a new document slot means adding it to both chains so
                // gallery and camera results behave alike.
                if (currentImageView.getId() == panImageView.getId()) {
                    panImageUri = mImageCaptureUri;
                    panTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == f60ImageView.getId()) {
                    f60ImageUri = mImageCaptureUri;
                    f60TextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == afImageView.getId()) {
                    afImageUri = mImageCaptureUri;
                    afTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == photoIDImageView.getId()) {
                    photoIDImageUri = mImageCaptureUri;
                    photoIDTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                    firstAddressProofImageUri = mImageCaptureUri;
                    firstAddressProofTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                    secondAddressProofImageUri = mImageCaptureUri;
                    secondAddressProofTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result != null && requestCode == 3) {
            String local = result.getStringExtra("locality");
            List<AddressModel> modelArrayList = (List<AddressModel>) result.getSerializableExtra("modelArrayList");
            if (modelArrayList != null && modelArrayList.size() > 0) {
                // The locality match ignores case. If several entries share the locality, the id
                // of the last one is kept. If none match, or the list is null or empty,
                // localitykey keeps its previous value while the text field still shows the new
                // locality.
                for (int j = 0; j < modelArrayList.size(); j++) {
                    if (modelArrayList.get(j).getLocality().equalsIgnoreCase(local)) {
                        localitykey = String.valueOf(modelArrayList.get(j).getId());
                    }
                }
            }
            // The chosen locality text is shown whatever the lookup found. Hiding
            // OtherLinearLayout means a picked locality replaces the free-text "other" entry.
            locationSpinner.setText(local);
            OtherLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This binds every field to the inflated layout. Each cast must match the widget type declared
     * in the layout, or a ClassCastException is thrown here. locationSpinner is bound to an
     * AutoCompleteTextView and statesSpinner to an EditText, despite their names. Fields whose id
     * is absent from the layout stay null.
     */
    private void initView(View view) {
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) view.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) view.findViewById(R.id.contactNoEditText);
        // The id is locationEditText, but the field is locationSpinner, which is the one updated
        // after a locality is chosen.
        locationSpinner = (AutoCompleteTextView) view.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) view.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) view.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) view.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) view.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) view.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) view.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) view.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) view.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) view.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) view.findViewById(R.id.pincodeEditText);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) view.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) view.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) view.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup = (RadioGroup) view.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) view.findViewById(R.id.professionRadioGroup);
        additionalfullAddress = (LinearLayout) view.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) view.findViewById(R.id.additionalplus);
        corporatenameEditText = (EditText) view.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) view.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) view.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) view.findViewById(R.id.corporateRadioButton);
        salariedRadioButton = (RadioButton) view.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) view.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) view.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) view.findViewById(R.id.contactLayout_textwatcher);
        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
        leadFullNameTextView = (TextView) view.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) view.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) view.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) view.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) view.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) view.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) view.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) view.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) view.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) view.findViewById(R.id.leadAnniversaryTextView);
        leadSourceTextView = (TextView) view.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) view.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) view.findViewById(R.id.leadSCNameTextView);
        editEPRDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editEPRDetailsSwitchCompat);
        bookingDetailsLinearLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsLinearLayout);
        bookingFullNameTextView = (TextView) view.findViewById(R.id.bookingFullNameTextView);
        bookingPrimaryNumberTextView = (TextView) view.findViewById(R.id.bookingPrimaryNumberTextView);
        bookingFullAddressTextView = (TextView) view.findViewById(R.id.bookingFullAddressTextView);
        bookingCustomerTypeTextView = (TextView) view.findViewById(R.id.bookingCustomerTypeTextView);
        bookingProfessionTextView = (TextView) view.findViewById(R.id.bookingProfessionTextView);
        bookingDobTextView = (TextView) view.findViewById(R.id.bookingDobTextView);
        bookingAnniversaryTextView = (TextView) view.findViewById(R.id.bookingAnniversaryTextView);
        editBookingDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editBookingDetailsSwitchCompat);
        uploadDocumentsEditText = (EditText) view.findViewById(R.id.uploadDocumentsEditText);
        uploadDocumentsTypeEditText = (EditText) view.findViewById(R.id.uploadDocumentsTypeEditText);
        addMoreDocumentImageButton = (ImageButton) view.findViewById(R.id.addMoreDocumentImageButton);
        addMoreDocumentLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreDocumentLinearLayout);
        addMoreDocumentShowLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreDocumentShowLinearLayout);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);
        editDeliveryDetailLayout = (LinearLayout) view.findViewById(R.id.editDeliveryDetailLayout);
        documentUploadLayout = (LinearLayout) view.findViewById(R.id.documentUploadLayout);
        leadRegistrationDetailLinearLayout = (LinearLayout) view.findViewById(R.id.leadRegistrationDetailLinearLayout);
        editDeliveryDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editDeliveryDetailsSwitchCompat);
        bookingEmailTextView = (TextView) view.findViewById(R.id.bookingEmailTextView);
        leadEmailTextView = (TextView) view.findViewById(R.id.leadEmailTextView);

        panImageView = (ImageView) view.findViewById(R.id.panImageView);
        panTextView = (TextView) view.findViewById(R.id.panTextView);
        removepanImageButton = (ImageButton) view.findViewById(R.id.removepanImageButton);
        f60ImageView = (ImageView) view.findViewById(R.id.f60ImageView);
        f60TextView = (TextView) view.findViewById(R.id.f60TextView);
        removef60ImageButton = (ImageButton) view.findViewById(R.id.removef60ImageButton);
        afImageView = (ImageView) view.findViewById(R.id.afImageView);
        afTextView = (TextView) view.findViewById(R.id.afTextView);
        removeafImageButton = (ImageButton) view.findViewById(R.id.removeafImageButton);
        uploadDocumentTypeSpinner = (Spinner) view.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText = (EditText) view.findViewById(R.id.uploadEnterValueEditText);
        firstAddressProofImageView = (ImageView) view.findViewById(R.id.firstAddressProofImageView);
        removeFirstAddressProofImageButton = (ImageButton) view.findViewById(R.id.removeFirstAddressProofImageButton);
        firstAddressProofTextView = (TextView) view.findViewById(R.id.firstAddressProofTextView);
        secondAddressProofImageView = (ImageView) view.findViewById(R.id.secondAddressProofImageView);
        secondAddressProofTextView = (TextView) view.findViewById(R.id.secondAddressProofTextView);
        removeSecondAddressProofImageButton = (ImageButton) view.findViewById(R.id.removeSecondAddressProofImageButton);
        photoIDImageView = (ImageView) view.findViewById(R.id.photoIDImageView);
        photoIDTextView = (TextView) view.findViewById(R.id.photoIDTextView);
        removePhotoIDImageButton = (ImageButton) view.findViewById(R.id.removePhotoIDImageButton);
        didNotAskRadioButton = (RadioButton) view.findViewById(R.id.didNotAskRadioButton);
        otherEditText = (EditText) view.findViewById(R.id.otherEditText);

        // OtherLinearLayout holds the free-text entry that is hidden once a locality is picked.
        OtherLinearLayout = (LinearLayout) view.findViewById(R.id.OtherLinearLayout);
        emailIdTextInputLayout = (TextInputLayout) view.findViewById(R.id.emailIdTextInputLayout);
        emailIdEditText = (EditText) view.findViewById(R.id.emailIdEditText);

    }
}
