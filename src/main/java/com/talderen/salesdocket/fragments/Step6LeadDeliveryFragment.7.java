package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadMasterModel;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step6LeadDeliveryFragment
        extends Fragment
        implements
        WebHandlerListener {

    private Uri fileUri;
    private String mCurrentPhotoPath;
    private String leadID;
    private LeadMasterModel leadMasterModel;
    private String CONSTANT_CHANGE_STATUS;
    private ImageView currentImageView;
    private ImageView customerPhotoImageView, insuranceImageView;
    private ImageButton removeCustomerPhotoImageButton, removeInsuranceImageButton;
    private Uri mImageCaptureUri;
    private Uri customerPhotoImageUri, insuranceImageUri;
    private String customerPhotoPicturePath, insurancePhotoPicturePath = null;
    private TextView customerPhotoImageTextView, insuranceImageTextView;

    private DisplayImageOptions defaultOptionUser;
    private boolean quotationChangeStatus;

    public void closeFollowup() {
        // Stays 0 when there is no lead model, no followups or no workflow entries, and 0 is then
        // sent as the workflow id.
        int followUpId = 0;
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0)
                for (FollowupModel followupModel : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0)
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            // No break here, so the id kept is the one from the last workflow
                            // entry of the last followup in list order.
                            followUpId = followupWorkflowModel.getId();
                        }
                }
        }

        // The reason text is the third entry of the reason array, so that array must hold at least
        // three entries. This lookup sits outside the try below, so a shorter array throws out of
        // the method instead of being logged.
        String reason = getResources().getStringArray(R.array.reason_array)[2];
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadapp.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            // The status is always sent as "2" from this path, whatever the lead's current state.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), reason.toString()));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    public void changeLeadStatus(int statusDiscount) {
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.leadapp.example/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

            String leadState = "";

            // Only the first followup's state is used. A null leadMasterModel throws here, lands
            // in the catch below, and no request is sent.
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel model : followupModelArrayList) {
                    leadState = model.getState();
                    break;
                }
            }

            // The role decides where lead_status comes from. A user type matching none of the
            // three roles, or an empty one, sends the request with no lead_status at all.
            if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                if (HelperFunction.checkStringEmpty(leadState)) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), leadState));
                }
            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                // For a sales manager, a statusDiscount of exactly 1 uses CONSTANT_CHANGE_STATUS.
                // Any other value falls back to the first followup's state.
                if (statusDiscount==1){
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
                else if (HelperFunction.checkStringEmpty(leadState)) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), leadState));
                }
            } else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {
                // An admin always gets CONSTANT_CHANGE_STATUS. If it is null, toString throws, the
                // catch logs it, and nothing is sent.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their display text, so these strings must stay identical
                // to the entries in items above.
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // Request code 3 is the one onActivityResult treats as a gallery pick.
                    startActivityForResult(photoPickerIntent, 3);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {

                    // currentImageView must already point at one of the two image views before
                    // this dialog opens; preview needs a BitmapDrawable actually shown in it.
                    if (currentImageView.getDrawable() != null &&
                            currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        // The extra is the Uri concatenated to a string, so an unset Uri arrives
                        // in the preview as the text "null".
                        if (currentImageView.getId() == customerPhotoImageView.getId())
                            intent.putExtra("path", customerPhotoImageUri + "");

                        if (currentImageView.getId() == insuranceImageView.getId())
                            intent.putExtra("path", insuranceImageUri + "");

                        startActivity(intent);

                    } else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        return getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Capturing Camera Image will launch camera app requested image capture
     */
    private void captureImage() {
        // Capture goes through the permission chain first: storage, then camera, then the actual
        // launch in loadImage.
        getOutputMediaFile();
    }

    /**
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    private void getOutputMediaFile() {
        boolean MediaFLAG = false;

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaFLAG = true;
        }
        // Storage is requested first with code 112. Camera is only checked once storage is
        // granted, so a first capture may take two permission prompts.
        if (!MediaFLAG)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 112);
        else {
            boolean cameraFlag = false;
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraFlag = true;
            }
            // Code 113 is answered in onRequestPermissionsResult, which calls loadImage directly
            // when granted.
            if (!cameraFlag) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                        .CAMERA}, 113);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {

        File mediaStorageDir;

        // With external storage mounted, photos go to a public Pictures subfolder; otherwise they
        // go to app-private files. A failed mkdirs is only logged, and the capture still proceeds.
        if (isExternalStorageWritable()) {
            // SD card...
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");

        } else {
            // Phone memory
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Names resolve to the second, e.g. IMG_20240105_143012.jpg. Two captures within the same
        // second therefore target the same file.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Permission is granted explicitly to this camera package, and the intent flags below
        // grant it to whichever app handles the capture.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result handler loads the photo from this path, not from fileUri, so both must
        // describe the same file.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // If no app can take pictures, nothing is launched and the user gets no message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Request code 100 is the camera branch in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // We check which permission request is this, since we can make multiple
        // requests for different reasons.
        switch (requestCode) {
            // Granting storage re-enters getOutputMediaFile, which then moves on to the camera
            // permission check.
            case 112: {
                // If a request is cancelled its result array is empty, so we
                // check that
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, "
                                    + "it "
                                    + "cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Reached only after storage was already granted, so a grant here goes straight to
            // launching the camera.
            case 113: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadImage();

                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, "
                                    + "it "
                                    + "cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        try {
            // Cancelled or failed results are ignored, and the previous image and Uri fields stay
            // as they were.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 100) {
                    try {
                        // fileUri was set in loadImage just before the camera launched. It can be
                        // null here if the fragment was recreated meanwhile.
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                                    currentImageView,
                                    defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri,
                                                                     View view) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri,
                                                                      View view,
                                                                      Bitmap loadedImage) {
                                            ImageLoader
                                                    .getInstance()
                                                    .getDiskCache()
                                                    .get(imageUri);

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri,
                                                                    View view,
                                                                    FailReason failReason) {

                                        }
                                    });
                        }

                        // The captured Uri is stored for whichever of the two image views was
                        // active when the dialog opened, and its remove button is shown.
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                        if (currentImageView.getId() == insuranceImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePhotoPicturePath + " is img path");
                            insuranceImageTextView.setVisibility(View.GONE);
                            removeInsuranceImageButton.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 3) {
                    // intent.getData() is the picked content Uri. A null Uri skips display but
                    // still goes on to assign null to the active image's Uri below.
                    mImageCaptureUri = intent.getData();
                    if (mImageCaptureUri != null) {
                        // A Uri that cannot be opened throws FileNotFoundException, which the
                        // outer catch logs, so the UI state below is not updated.
                        InputStream imageStream = getActivity().getContentResolver()
                                .openInputStream(mImageCaptureUri);
                        BitmapFactory
                                .decodeStream(imageStream);

                        File f = HelperFunction.getFile(mImageCaptureUri, getActivity());

                        // Display goes through a file path resolved from the content Uri, so the
                        // helper must return a readable local file.
                        ImageLoader.getInstance().displayImage(
                                "file://" + f.getPath(),
                                currentImageView,
                                defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ImageLoader
                                                .getInstance()
                                                .getDiskCache()
                                                .get(imageUri);


                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                View view, FailReason failReason) {

                                    }
                                });
                    }
                    try {
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                        if (currentImageView.getId() == insuranceImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePhotoPicturePath + " is img path");
                            insuranceImageTextView.setVisibility(View.GONE);
                            removeInsuranceImageButton.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError memoryError) {
            Log.e(ProfileFragment.class.getName(), memoryError.getMessage(), memoryError);
        }
    }

    /**
     * Returns true only when storage permission is already held. When it returns false, a request
     * with code 112 has been issued, and its answer continues into the camera flow, not back to
     * the caller.
     */
    private boolean getStoragePermission() {
        boolean MediaFLAG = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaFLAG = true;
        }
        if (!MediaFLAG) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 112);
        }
        return MediaFLAG;
    }

    /**
     * Method to add a key-value pair to map with multiple values
     *
     * @param hashMap - hashmap to which the key-value has to be added
     * @param key     - the key to be added to the map
     * @param value   - the value to be added to the map
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key, Uri value) {
        // Appends to the list for key, so duplicates are kept. A key mapped to null gets a fresh
        // list. The same map is mutated and returned.
        ArrayList<Uri> tempList = null;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null)
                tempList = new ArrayList<Uri>();

            tempList.add(value);
        } else {
            tempList = new ArrayList<Uri>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }

    private void getDiscountCap() {

        try {
            WebHandler h = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Requires leadMasterModel and its listing model to be set. A failure in building the
            // URL is only logged, and no request goes out.
            request.setUrl("https://www.leadapp.example/product/" + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            // The listener tells this response apart by DISCOUNT_CAP, so the type must stay unique
            // among the requests this fragment sends.
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }

    private void alertSMDialog() {
        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed without pressing OK, which always opens the manager list
        // for delivery approval.
        alertDialogBuilder.setMessage(getString(R.string.delivery_form_sm_approval)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Fragment fragment;

                // The host activity must be MainActivity, or the cast below throws.
                fragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.delivery), quotationChangeStatus);

                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SMListFragment.class.getName());
            }
        });
        android.support.v7.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    private void getDeliveryApprovalDetail() {
        try {
            WebHandler h = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Requires a delivery master model with an id, else the exception is logged and no
            // request is made.
            request.setUrl("https://www.leadapp.example/delivery/"+leadMasterModel.getDeliveryMasterModel().getId()+"/showdeliveryapproval");
            // This reply arrives under DISCOUNT_APPROVAL, so the listener must handle that type
            // for the delivery approval detail.
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            h.execute(request);
        } catch (Exception exception) {
            Log.e(this.getClass().getName(), exception.getMessage(), exception);
        }
    }
}
