package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Third step of lead registration, where the user attaches photos to eight slots: RC front and
 * back, insurance validity, and five car views. Each slot has an ImageView, a placeholder
 * TextView, a remove button and a public Uri field. Which slot a result belongs to is decided only
 * by comparing currentImageView's id with each slot's ImageView id.
 */
public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {


    private ImageView rcFrontImageView; // RC Front image
    private ImageView rcBackImageView; // RC back image

    private ImageView insuranceValidityImageView; // Insurance validity image



    private ImageView car1ImageView; // car front image
    private ImageView car2ImageView; // car back image
    private ImageView car3ImageView; // car left image
    private ImageView car4ImageView; // car right image
    private ImageView car5ImageView; // car Interior image



    private TextView rcFrontImageTextView; // RC Front
    private TextView rcBackImageTextView; // RC back

    private TextView insuranceValidityImageTextView; // Insurance validity



    private TextView car1ImageTextView; // car front image
    private TextView car2ImageTextView; // car back image
    private TextView car3ImageTextView; // car left image
    private TextView car4ImageTextView; // car right image
    private TextView car5ImageTextView; // car Interior  image


    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageButton removeInsuranceValidityImageButton;
    private ImageButton car1RemoveImageButton;
    private ImageButton car2RemoveImageButton;
    private ImageButton car3RemoveImageButton;
    private ImageButton car4RemoveImageButton;
    private ImageButton car5RemoveImageButton;


    private Uri mImageCaptureUri;

    /**
     * Slot the photo dialog is acting on. It must point at one of the eight slot ImageViews before
     * selectImage runs, because both the Preview option and onActivityResult dereference it and
     * route by its id.
     */
    private ImageView currentImageView;

    private DisplayImageOptions defaultOptionUser;

    String rcFrontPicturePath;
    String rcBackPicturePath;
    String insurancePicturePath;
    String car1PicturePath;
    String car2PicturePath;
    String car3PicturePath;
    String car4PicturePath;
    String car5PicturePath;




    /**
     * Uri for RC Front Image
     */
    public Uri rcFrontImageUri;

    /**
     * Uri for RC Back Image
     */
    public Uri rcbackImageUri;


    /**
     * Uri for Insurance Validity Image
     */
    public Uri insuranceImageUri;


    /**
     * Uri for car Front Image
     */
    public Uri carFrontImageUri;

    /**
     * Uri for car Back Image
     */
    public Uri carBackImageUri;

    /**
     * Uri for car Right Image
     */
    public Uri carRightImageUri;

    /**
     * Uri for car Left Image
     */
    public Uri carLeftImageUri;

    /**
     * Uri for car Interior Image
     */
    public Uri carInteriorImageUri;



    /**
     * Shows the four-item photo menu for the slot in currentImageView. The branches match on the
     * item labels, so renaming a label means changing both the array and the matching equals()
     * check.
     */
    private void selectImage() {
        final CharSequence[] items = {
                "Take Photo", "Choose from Library",
                "Preview", "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction
                                .makeToast(
                                        getActivity(),
                                        "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Request code 3 marks a gallery pick in onActivityResult; 100 is used for the
                    // camera.
                    startActivityForResult(photoPickerIntent, 3);
                    dialog.dismiss();

                } else if (items[item].equals("Preview")) {
                    // Preview needs a BitmapDrawable already in the slot. An empty slot, or one
                    // holding some other drawable, gets the "No image" toast instead.
                    if (currentImageView.getDrawable()!=null && currentImageView.getDrawable() instanceof BitmapDrawable){
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent i = new Intent(getActivity(), PreviewActivity.class);
                        if(currentImageView.getId() == rcFrontImageView.getId()){
                            // String concatenation turns a null slot Uri into the text "null", so
                            // PreviewActivity can receive that instead of a path.
                            i.putExtra("path",rcFrontImageUri+"");
                        }else if(currentImageView.getId() == rcBackImageView.getId()){
                            i.putExtra("path",rcbackImageUri+"");
                        }else if(currentImageView.getId() == insuranceValidityImageView.getId()){
                            i.putExtra("path",insuranceImageUri+"");
                        }else if(currentImageView.getId() == car1ImageView.getId()){
                            i.putExtra("path",carFrontImageUri+"");
                        }else if(currentImageView.getId() == car2ImageView.getId()){
                            i.putExtra("path",carBackImageUri+"");
                        }else if(currentImageView.getId() == car3ImageView.getId()){
                            i.putExtra("path",carLeftImageUri+"");
                        }else if(currentImageView.getId() == car4ImageView.getId()){
                            i.putExtra("path",carRightImageUri+"");
                        } else if(currentImageView.getId() == car5ImageView.getId()){
                            i.putExtra("path",carInteriorImageUri+"");
                        }
                        // If the id matches none of the eight slots, PreviewActivity still starts,
                        // but without a "path" extra.
                        startActivity(i);

                    }else {
                        HelperFunction
                                .makeToast(
                                        getActivity(),
                                        "No image");
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    // Checking camera availability
    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA refers to a rear-facing camera, so a device with only a front camera is
        // reported here as unsupported.
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }


    /**
     * Set by loadImage just before the camera is launched. It is saved in onSaveInstanceState
     * because the camera app runs in another activity, and this fragment can be recreated before
     * the result comes back.
     */
    private Uri fileUri; // uri of the file to store the captured image
    private String mCurrentPhotoPath; // path of the file to store the captured image

    /**
     * Goes through the permission checks first. The camera is only started once both storage and
     * camera permissions are held.
     */
    private void captureImage(){
        getOutputMediaFile();
    }


    /**
     * Handles both image sources. The camera (100) writes to the file chosen in loadImage. The
     * gallery (3) returns a Uri in data. Any result other than RESULT_OK, such as a cancel, leaves
     * the slot untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 100) {
                    try {
                        // The camera was given EXTRA_OUTPUT, so the returned intent may carry no
                        // data. The Uri comes from the field set before launch instead.
                        mImageCaptureUri = fileUri;
                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(
                                                String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingComplete(
                                                String imageUri, View view,
                                                Bitmap loadedImage) {
                                            ImageLoader.getInstance()
                                                    .getDiskCache().get(imageUri);
                                        }

                                        @Override
                                        public void onLoadingFailed(
                                                String imageUri, View view,
                                                FailReason failReason) {

                                        }
                                    });

                        }
                        // Stores the Uri in the matching slot, hides its placeholder and shows its
                        // remove button. This runs even when mImageCaptureUri is null, which then
                        // clears the slot's Uri while still showing the remove button.
                        if(currentImageView.getId() == rcFrontImageView.getId()){
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == rcBackImageView.getId()){
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else  if(currentImageView.getId() == insuranceValidityImageView.getId()){
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car1ImageView.getId()){
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car2ImageView.getId()){
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath+ " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car3ImageView.getId()){
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car4ImageView.getId()){
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car5ImageView.getId()){
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == 3) {

                    // data is only read on this branch. A FileNotFoundException from
                    // openInputStream below skips the display and the slot update, and is caught
                    // by the outer handler.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        InputStream imageStream = getActivity()
                                .getContentResolver().openInputStream(
                                        mImageCaptureUri);
                        BitmapFactory
                                .decodeStream(imageStream);
                        File f = HelperFunction.getFile(mImageCaptureUri,
                                getActivity());

                        ImageLoader.getInstance().displayImage(
                                "file://" + f.getPath(), currentImageView,
                                defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(
                                            String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingComplete(
                                            String imageUri, View view,
                                            Bitmap loadedImage) {
                                        ImageLoader.getInstance()
                                                .getDiskCache().get(imageUri);
                                    }

                                    @Override
                                    public void onLoadingFailed(
                                            String imageUri, View view,
                                            FailReason failReason) {

                                    }
                                });

                    }
                    // Same slot routing as the camera branch, but it stores the gallery Uri.
                    try {
                        if (currentImageView.getId() == rcFrontImageView
                                .getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView
                                .getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView
                                .getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView
                                    .setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car1ImageView
                                .getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView
                                .getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView
                                .getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView
                                .getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car5ImageView
                                .getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (FileNotFoundException e) {
            // The whole result handling is wrapped so that a missing file, or running out of
            // memory while decoding a large picture, is logged instead of crashing the fragment.
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera target across recreation. The key "file_uri" is the one to read
        // back when the state is restored.
        outState.putParcelable("file_uri", fileUri);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    /*
     * handling the request code for different operations
     */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 112 is the storage request and 113 is the camera request, both issued from
        // getOutputMediaFile or getStoragePermission. An empty grantResults array, as happens when
        // the request is interrupted, counts as a denial.
        switch (requestCode) {
            // for the permission to write to storage
            case 112: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage is now granted, so calling getOutputMediaFile again moves on to the
                    // camera check. It does not open the camera directly.
                    getOutputMediaFile(); // prompt the user to use the camera
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }

                break;
            }
            // for the camera
            case 113: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage was already granted before the camera request was made, so the
                    // capture can start straight away.
                    loadImage();
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }

                break;
            }
        }
    }

    // To check whether permission for writing to external storage is granted
    private boolean getStoragePermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }
        return hasPermission;
    }

    // checks the storage and camera permissions, then starts the image capture
    private void getOutputMediaFile() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }else{
            boolean hasCamPermission = (ContextCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasCamPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        113);
            }else{
                loadImage(); // prompt the user to use the camera
            }
        }
    }

    /**
     * Creates the target JPEG location and launches the camera with it. The file goes in
     * Pictures/SalesDocket on mounted external storage. Otherwise it goes in the app's private
     * files directory, which another camera app cannot write to through a file Uri.
     */
    private void loadImage() {
        File mediaStorageDir;
        if(isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        } else {
            mediaStorageDir = new File(
                    getActivity().getFilesDir(),
                    "SalesDocket");
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged, and the capture still goes ahead with a path whose
            // directory may not exist.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;

        // The name has the form IMG_yyyyMMdd_HHmmss.jpg, so it has one-second resolution. Two
        // captures in the same second get the same name, and the later one overwrites the earlier.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getting the content uri for Nougat and above
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // This grants access to the one named camera package only. The flags on the intent below
        // also cover whichever camera app actually handles it.
        getActivity().grantUriPermission("com.android.camera",
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // create Intent to take a picture and return control to the calling
        // application
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image
        // file name

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // If no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and no feedback is given.
        // fileUri and mCurrentPhotoPath stay set to the unused file.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 100);
        }
    }



    //check whether there is mounted external storage
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. MEDIA_MOUNTED_READ_ONLY and every other state
        // send loadImage to internal storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    //check whether there is mounted external storage that is readable
    public boolean isExternalStorageReadable() {
        // Unlike the writable check, this also accepts MEDIA_MOUNTED_READ_ONLY.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * appIDArray is a string-array resource id. Every entry becomes one spinner row, using the
     * platform's simple item and dropdown layouts.
     */
    private void populateSpinner(Spinner appSpinner, int appIDArray ){
        Resources res = getResources();
        ArrayAdapter<CharSequence> appCategoryAdapter =
                new ArrayAdapter<CharSequence>(getActivity(),
                        android.R.layout.simple_spinner_item, res
                        .getStringArray(appIDArray));

        appCategoryAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        appSpinner.setAdapter(appCategoryAdapter);
    }


    /**
     * Requests the brand list across all organizations (current_organization_only = "no"). The
     * answer comes back asynchronously to this fragment's WebHandlerListener callbacks, tagged
     * RESPONSE_TYPE.BRAND so it can be told apart from other responses.
     */
    public void populateManufactureSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(),false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.leadapp.example/product/search");
            JSONObject param = new JSONObject();
            param.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            param.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.brand.name());
            request.setParams(param);

            // The response type has to be set before execute, because it is what the listener uses
            // to route the reply.
            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            webHandler.execute(request);

        } catch (Exception e) {
            // Covers JSONException from building the parameters as well as failures while starting
            // the request. Either way nothing is sent, and the spinner stays unfilled.
            Log.e(getClass().getName(), e.getMessage(),
                    e);
        }
    }
}
