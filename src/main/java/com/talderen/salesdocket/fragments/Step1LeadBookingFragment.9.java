package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {

    private ImageView firstAddressProofImageView;
    private ImageView secondAddressProofImageView;
    private ImageView currentImageView;
    private ImageView panImageView;
    private ImageView afImageView;
    private ImageView f60ImageView;
    private ImageView photoIDImageView;
    private Uri mImageCaptureUri;

    private String mCurrentPhotoPath;
    private Uri fileUri;
    private Map<String, ArrayList<Uri>> multipartImageMap;
    public Uri secondAddressProofImageUri;
    public Uri firstAddressProofImageUri;
    public Uri f60ImageUri;
    public Uri afImageUri;
    public Uri panImageUri;
    public Uri photoIDImageUri;


    private Spinner nameTitleSpinner;
    private EditText nameEditText;
    private Spinner contactTypeSpinner;
    private EditText contactNoEditText;
    private AutoCompleteTextView locationSpinner;
    private AutoCompleteTextView cityAutocompleteTextView;
    private EditText statesSpinner;
    private EditText pincodeEditText;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private RadioButton individualRadioButton;
    private RadioButton corporateRadioButton;
    private EditText corporatenameEditText;
    private RadioButton salariedRadioButton;
    private RadioButton selfEmployedRadioButton;
    private RadioButton otherRadioButton;
    private EditText dobEditText;
    private EditText marriageAnniversaryEditText;
    private Spinner uploadDocumentTypeSpinner;
    private EditText uploadEnterValueEditText;
    private TextView firstAddressProofTextView;
    private TextView secondAddressProofTextView;
    private TextView photoIDTextView;
    private TextView panTextView;
    private TextView f60TextView;
    private TextView afTextView;
    private SwitchCompat editBookingDetailsSwitchCompat;
    private ImageButton addMoreContactNoImageButton;
    private String localitykey;
    private DisplayImageOptions defaultOptionUser;
    private String city;
    private LinearLayout OtherLinearLayout;
    private int leadID;

    /**
     * This follows the same storage-then-camera order as getOutputMediaFile, using codes 112 and
     * 113, but ends in attachFile. A grant result still resumes through
     * onRequestPermissionsResult, which goes to getOutputMediaFile or loadImage.
     */
    private void getDeviceAccess() {
        boolean permissionCheck = false;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionCheck = true;
        }

        if (!permissionCheck) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean permissionCheckCamera = false;
            //First checking if the app is already having the permission
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionCheckCamera = true;
            }

            if (!permissionCheckCamera) {
                //Ask for the permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        113);
            } else {
                attachFile();
            }
        }
    }

    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }

    }

    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Storage permission comes first and camera second. Each denial asks for only one permission
     * and returns, and the chain resumes in onRequestPermissionsResult with codes 112 and 113.
     */
    private void getOutputMediaFile() {
        boolean storagePermission = true;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermission = true;
        } else {
            storagePermission = false;
        }
        if (!storagePermission) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean cameraPermission = true;
            //First checking if the app is already having the permission
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraPermission = true;
            } else {
                cameraPermission = false;
            }

            if (!cameraPermission) {
                //Ask for the permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        113);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Writable here means only that the state is MEDIA_MOUNTED. A read-only mount returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save file url in bundle
        super.onSaveInstanceState(outState);
        // fileUri must survive process death while the camera app is in front, or request 100
        // would have no URI to use.
        outState.putParcelable("file_uri", fileUri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 112 is the storage request and 113 the camera request. After storage is granted,
            // getOutputMediaFile runs again so that the camera permission is checked next. After
            // camera is granted, the camera opens directly. Only grantResults[0] is read, because
            // each request asks for a single permission.
            case 112: {
                //We will check if the permission was granted or denied
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // An empty grantResults, as when the request is cancelled, counts as a denial
                    // and shows the toast.
                    getOutputMediaFile();
                } else {
                    //It the permission is denied
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence," +
                            " it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 113: {
                //We will check if the permission was granted or denied
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    //It the permission is denied
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence," +
                            " it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void loadImage() {

        File filesDir;

        // Get the directory for the user's public pictures directory.
        if (isExternalStorageWritable()) {
            filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            filesDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!filesDir.exists()) {
            // A failed mkdirs is only logged, and the camera is still pointed at a file in the
            // missing directory.
            if (!filesDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }

        // The file name has one-second resolution, so two captures within the same second reuse
        // one path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(filesDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 and above
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);
        } else {//below Android 7.0
            fileUri = Uri.fromFile(mediaFile);
        }

        // This grant covers only the package "com.android.camera". Other camera apps rely on the
        // flags set on the intent below.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  // set the image file uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The absolute path is kept because the later display needs a file path, not the content
        // URI.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // start the image capture Intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 100);
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 reads the picked image from data.getData(), while 100 is the camera request
        // started in loadImage. Any other code with RESULT_OK falls through to the code-3 branch
        // only when data is non-null.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                  // The decoded bitmap is discarded. A URI that cannot be opened throws
                  // FileNotFoundException here, which skips display and slot assignment.
                  InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    BitmapFactory.decodeStream(imageStream);
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Reading the disk cache entry has no effect on the display. The view
                            // is already filled by displayImage.
                            ImageLoader.getInstance().getDiskCache().get(imageUri);

                        }
                    });
                }
                try {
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
            } catch (FileNotFoundException e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            try {
                // The camera returns its result in the file named by EXTRA_OUTPUT, not in data, so
                // fileUri, which was set before launch, is the result. If the fragment was
                // recreated in between, only the "file_uri" saved state can carry fileUri across.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);

                        }
                    });
                }

                // currentImageView must already point at one of the six document views. Matching
                // it by view id decides which document URI is filled and which placeholder text is
                // hidden. A view that matches none of them leaves every URI unchanged.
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
        } else if (data != null && requestCode == 3) {
            String cityName = data.getStringExtra("locality");
            List<AddressModel> addressModels = (List<AddressModel>) data.getSerializableExtra("modelArrayList");
            if (addressModels != null && addressModels.size() > 0) {
                for (int i = 0; i < addressModels.size(); i++) {
                    // A model with a null locality would throw here.
                    if (addressModels.get(i).getLocality().equalsIgnoreCase(cityName)) {
                        localitykey = String.valueOf(addressModels.get(i).getId());
                    }
                }
            }
            locationSpinner.setText(cityName);
            OtherLinearLayout.setVisibility(View.GONE);
        }

    }
    private void sendMultipartImages(String bookingId, String salutation, String nameEditText, String nameEditText1) {
        try {
            ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
            // A fresh LinkedHashMap on every call keeps the insertion order of the "document[]"
            // list in step with the order of the "document_type[]" entries added to paramList
            // below, so the nth file pairs with the nth type.
            multipartImageMap = new LinkedHashMap<>();

            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            // The request goes out as multipart, and the "_method" field carries PATCH as a form
            // value.
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), nameEditText));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), nameEditText1));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));

            // Each block adds one URI to "document[]" and one matching "document_type[]" value,
            // and both only when the URI is set. Adding one without the other would shift every
            // later file onto the wrong type. With a PAN and a photo ID set, for example, the
            // request carries two files and two types in the order pancard, photoid.
            if (panImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", panImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.pancard.name()));
            }

            if (afImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", afImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.af.name()));
            }

            if (f60ImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", f60ImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.f60.name()));
            }

            if (photoIDImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", photoIDImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.photoid.name()));
            }

            if (firstAddressProofImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", firstAddressProofImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()));
            }

            if (secondAddressProofImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", secondAddressProofImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()));
            }

            // The typed document value and its spinner type are sent only when the trimmed text
            // passes checkStringEmpty. The untrimmed text is what gets sent.
            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("name_value_pair", true);
            // The booking id is placed straight into the path, so a null bookingId produces the
            // segment "null".
            intent.putExtra("urlpath", ("https://www.leadbooking.example/" + "booking" + "/" + bookingId + "/" + "update"));
            intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
            intent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_BOOKING);
            intent.putExtra("param", paramList);
            // The map is passed as a Serializable extra, so its concrete type must stay
            // serializable. LinkedHashMap with ArrayList values is.
            intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends the URI to the list stored under key, creating the list when the key is absent or
     * maps to null. Repeated calls with the same key build one list in call order. The map passed
     * in is changed in place and also returned.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map1, String key, Uri mImageCaptureUri) {
        ArrayList<Uri> tempList = null;
        if (map1.containsKey(key)) {
            tempList = map1.get(key);
            if (tempList == null) {
                tempList = new ArrayList<Uri>();
            }
            tempList.add(mImageCaptureUri);
        } else {
            tempList = new ArrayList<Uri>();
            tempList.add(mImageCaptureUri);
        }
        // Needed for a new list. For an existing list it puts back the same reference.
        map1.put(key, tempList);
        return map1;
    }

    /**
     * Returns true only when storage is already granted. Otherwise it asks for the permission and
     * returns false at once, without waiting for the answer.
     */
    private boolean getStoragePermission() {
        boolean storagePermission = true;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermission = true;
        } else {
            storagePermission = false;
        }
        if (!storagePermission) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }
        return storagePermission;
    }

    /**
     * Toggles every editable field and document view together. A new input view must be added here
     * to follow the same lock state.
     */
    private void setEnableDisableFields(boolean flag) {
        editBookingDetailsSwitchCompat.setEnabled(flag);
        nameTitleSpinner.setEnabled(flag);
        nameEditText.setEnabled(flag);
        contactTypeSpinner.setEnabled(flag);
        contactNoEditText.setEnabled(flag);
        addMoreContactNoImageButton.setEnabled(flag);
        cityAutocompleteTextView.setEnabled(flag);
        locationSpinner.setEnabled(flag);
        statesSpinner.setEnabled(flag);
        pincodeEditText.setEnabled(flag);
        addressEditText1.setEnabled(flag);
        addressEditText2.setEnabled(flag);
        individualRadioButton.setEnabled(flag);
        corporateRadioButton.setEnabled(flag);
        corporatenameEditText.setEnabled(flag);
        salariedRadioButton.setEnabled(flag);
        selfEmployedRadioButton.setEnabled(flag);
        otherRadioButton.setEnabled(flag);
        dobEditText.setEnabled(flag);
        marriageAnniversaryEditText.setEnabled(flag);
        panImageView.setEnabled(flag);
        panTextView.setEnabled(flag);
        f60ImageView.setEnabled(flag);
        f60TextView.setEnabled(flag);
        afImageView.setEnabled(flag);
        afTextView.setEnabled(flag);
        uploadEnterValueEditText.setEnabled(flag);
        uploadDocumentTypeSpinner.setEnabled(flag);
        firstAddressProofImageView.setEnabled(flag);
        firstAddressProofTextView.setEnabled(flag);
        secondAddressProofImageView.setEnabled(flag);
        secondAddressProofTextView.setEnabled(flag);
        photoIDImageView.setEnabled(flag);
        photoIDTextView.setEnabled(flag);
    }
}
