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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Second step of a lead delivery: captures or picks the delivery order image and hands the
 * multipart upload to BackgroundUploadService.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private static final int REQUEST_ALBUM_INVOICE_ORDER_IMAGE = 101;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 112;
    private static final int REQUEST_INVOICE_ORDER_IMAGE = 100;
    public Uri deliveryOrderImageUri;

    private ImageView deliveryOrderImageView;

    private TextView deliveryOrderImageTextView;

    private Uri fileUri;
    private int leadID;

    private String mCurrentPhotoPath;
    private Uri mImageCaptureUri;
    private ImageView currentImageView = null;
    private DisplayImageOptions defaultOptionUser;

    private Map<String, ArrayList<Uri>> multipartImageMap;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        // Album and camera results share one handler that branches on request code; any result
        // other than RESULT_OK is ignored.
        if (requestCode == REQUEST_ALBUM_INVOICE_ORDER_IMAGE && resultCode == Activity.RESULT_OK) {
            try {

                mImageCaptureUri = resultData.getData();

                if (mImageCaptureUri != null) {
                    InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    // Decodes the full stream and discards the result; a large image can raise
                    // OutOfMemoryError here, which is caught below. The stream is never closed.
                    BitmapFactory.decodeStream(imageStream);

                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Reads the loaded image back from the disk cache; the value is not
                            // used.
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                    });
                }

                try {
                    // Only a result aimed at the delivery order view is recorded; currentImageView
                    // must be set before the picker starts or this throws and is only logged.
                    if(currentImageView.getId() == deliveryOrderImageView.getId()){
                        deliveryOrderImageUri = mImageCaptureUri;
                        deliveryOrderImageTextView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }catch (OutOfMemoryError e){
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        }else if(requestCode == REQUEST_INVOICE_ORDER_IMAGE && resultCode == Activity.RESULT_OK){
            try{

                // The camera path reads fileUri and mCurrentPhotoPath, not resultData, so both
                // must be set before the camera intent starts; if they are lost, nothing is shown
                // and no URI is stored.
                mImageCaptureUri = fileUri;

                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                    });
                }

                if(currentImageView.getId() == deliveryOrderImageView.getId()){
                    deliveryOrderImageUri = mImageCaptureUri;
                    deliveryOrderImageTextView.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the permission state at call time; when it is missing, the request is only started
     * and this still returns false, so callers must retry after the permission result arrives.
     */
    private boolean getStoragePermission(){
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STORAGE);
        }
        return hasPermission;
    }


    /**
     * Appends imageUri to the list under key, creating the list when the key is absent or mapped
     * to null, so repeated keys collect several files. The passed map is changed in place and also
     * returned.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key, Uri imageUri) {
        ArrayList<Uri> list;
        if (hashMap.containsKey(key)) {
            list = hashMap.get(key);
            if (list == null)
                list = new ArrayList<Uri>();
            list.add(imageUri);
        } else {
            list = new ArrayList<Uri>();
            list.add(imageUri);
        }
        hashMap.put(key, list);
        return hashMap;
    }

    private void sendMultipartImages(String invoiceId, String salutation, String firstName, String lastName){

        try{

            ArrayList<NameValuePairSerializable> param = new ArrayList<>();
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            // The request goes out as multipart, and the "_method" field carries PATCH as a
            // parameter instead of as the HTTP verb.
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));

            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));

            // Rebuilt on every send so an image from an earlier call is never uploaded again;
            // LinkedHashMap keeps the insertion order of the "document[]" entries.
            multipartImageMap = new LinkedHashMap<>();
            if(deliveryOrderImageUri != null){
                // Each "document[]" file is paired by position with a "document_type[]" value
                // added to param, so both must be added together or the server sees mismatched
                // counts.
                addMultipleKeyMap(multipartImageMap, "document[]", deliveryOrderImageUri);
                param.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name()));
            }

            Intent uploadServiceIntent = new Intent(getActivity(), BackgroundUploadService.class);
            uploadServiceIntent.putExtra("name_value_pair", true);
            uploadServiceIntent.putExtra("urlpath", "https://www.api-host.example/delivery/"+invoiceId+"/update");
            uploadServiceIntent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART );
            uploadServiceIntent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_DELIVERY );
            uploadServiceIntent.putExtra("param", param);
            // The map is cast to Serializable for the extra; this holds only because it is a
            // LinkedHashMap of ArrayLists of Uri built just above, and a different map type would
            // fail at this cast or when the intent is written.
            uploadServiceIntent.putExtra("multipart_image_map", (Serializable) multipartImageMap);

            getActivity().startService(uploadServiceIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
