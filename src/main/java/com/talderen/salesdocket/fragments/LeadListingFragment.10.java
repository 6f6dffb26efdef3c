package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";

    private Spinner carUsedTestDriveSpinner;

    private ImageView currentImageView = null;

    public LeadListingModel leadListingModel;

    private int selectedLeadId;

    private String testdrivestatus;

    /**
     * Posts one test-drive history entry for the lead; testdrivestatus is stored here and read
     * later by finalWebCall, so this must run first for is_testdrive_given to be sent.
     */
    private void changeTestDriveDetail(View view,int leadID) {
        try {
            EditText whenTestDriveEditText = view.findViewById(R.id.whenTestDriveEditText);
            EditText otherReasonEditText = view.findViewById(R.id.otherReasonEditText);
            EditText nameEditText = view.findViewById(R.id.nameEditText);
            Spinner testDriveNoReasonSpinner = view.findViewById(R.id.testDriveNoReasonSpinner);

            RadioGroup rg = (RadioGroup) view.findViewById(R.id.testDriveGivenRadioGroup);
            int idd = rg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) view.findViewById(idd);
            // Throws if no radio button is checked (the id is -1 and the lookup returns null); the
            // outer catch then logs it and no history entry is posted.
            testdrivestatus=rb.getText().toString();
            // The button's label, not its id, decides the branch, so renaming the "Yes" text
            // changes which request is sent; anything else counts as "not given".
            if(testdrivestatus.equalsIgnoreCase("Yes")) {
                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom = nameEditText.getText().toString();
                String carused = carUsedTestDriveSpinner.getSelectedItem().toString();
                String TESTDATE= "when";
                String CARUSEDTEST="response[car_used]";
                String TOWHOM= "whom";

                // The field must be typed as, for example, "05-Mar-2024"; "MMM" is parsed with the
                // default locale, and a parse failure jumps to the outer catch so no request is
                // sent.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(testdrivedate);
               // Reformats to the server form, e.g. "2024-03-05 12:00:00"; "hh" is the 12-hour
               // clock, so a parsed midnight prints as 12.
               SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://www.api-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                    params2.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    params2.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    params2.add(new BasicNameValuePair(TOWHOM, Whom.toString()));
                    params2.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status "1" marks a given test drive; the else branch sends "2" with a reason
                    // instead of date, car and person.
                    params2.add(new BasicNameValuePair("status", "1"));

                    request.setParamscheck(params2);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
            else
            {
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://www.api-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> params2 = new ArrayList<NameValuePair>();

                    // Choosing "Others" sends the free text, or the literal "other" when the text
                    // box is left empty.
                    if(testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others"))
                    {
                        String otherReasons = otherReasonEditText.getText().toString();
                        if(HelperFunction.checkStringEmpty(otherReasons))
                        {
                            params2.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }
                        else
                        {
                            params2.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                    }
                    else
                    {
                        params2.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    params2.add(new BasicNameValuePair("response_type", "test_drive"));
                    params2.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(params2);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void populateSpinner(Spinner testDriveNoReasonSpinner, int array) {
        Resources res = getResources();
        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(array));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        testDriveNoReasonSpinner.setAdapter(adapter2);
    }

    /**
     * Updates the lead chosen in selectedLeadId, not the leadID passed to changeTestDriveDetail,
     * so both must point to the same lead.
     */
    private void finalWebCall() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.api-host.example/lead/" + selectedLeadId);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> params2 = new ArrayList<>(2);
        // The request travels as a POST, with "_method=PATCH" telling the server to treat it as a
        // partial update.
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        // When no test-drive answer was recorded, only the PATCH override is sent and
        // is_testdrive_given is left out.
        if(HelperFunction.checkStringEmpty(testdrivestatus)
        )
        {
            if(testdrivestatus.equalsIgnoreCase("Yes"))
            {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));

            }
            else
            {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));

            }
        }
        request.setParamscheck(params2);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);
    }

    public void carUsedSpinner() {
        try {
            // The false flag differs from the other calls here; the product list loads in the
            // background and the reply comes back as RESPONSE_TYPE.MODEL2.
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.api-host.example/product/search");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }



    // image capture code
    private Uri customerPhotoImageUri, fileUri;

    private ImageView customerPhotoImageView;

    private String mCurrentPhotoPath;


    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    boolean isDeviceSupportCamera = isDeviceSupportCamera();
                    if (!isDeviceSupportCamera) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        getOutputMediaFile();

                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 3);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Needs a bitmap in the current image view; currentImageView must be set
                    // before the dialog opens, since it starts as null.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent previewActivity = new Intent(getActivity(), PreviewActivity.class);
                        // The path extra is only added for the customer photo view, so previewing
                        // any other view opens PreviewActivity with no path.
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            previewActivity.putExtra("path", "" + customerPhotoImageUri);
                        }
                        startActivity(previewActivity);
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
     * Storage permission is checked before camera permission; each missing one triggers a request
     * (112, then 113) and returns, so the user must pick "Take Photo" again once granted.
     */
    private void getOutputMediaFile() {
        if (!getStoragePermission()) {
            return;
        }
        boolean permitted = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!permitted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    113);
            return;
        }
        loadImage();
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

    private void loadImage() {
        File mediaStorageDir;
        // Uses the public Pictures folder while external storage is mounted, otherwise the app's
        // private files folder.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(
                    getActivity().getFilesDir(), "SalesDocket");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged; the file path is still built and the camera may then
            // fail to write it.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDocket", "Oops! Failed create " + "SalesDocket" + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names files by the second, e.g. IMG_20240305_143015.jpg, so two captures in the same
        // second get the same name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Grants the stock camera package access to the Uri; the two flags added to the intent
        // below cover whichever camera app actually resolves it.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Keeps the absolute path because a camera writing to EXTRA_OUTPUT returns no data in its
        // result intent, so this path is the only handle to the captured file.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // Without a camera app resolveActivity returns null and nothing is started, so no result
        // with code 100 will arrive.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 100);
        }


    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean getStoragePermission() {
        boolean resultFlag = false;
        resultFlag = (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (!resultFlag) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }
        return resultFlag;
    }

    /**
     * Appends the Uri to the list under the key and creates the list on first use or when a null
     * was stored, so one key can hold several files; the given map is changed in place and
     * returned.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key,
                                                          Uri value) {
        ArrayList<Uri> tempList;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            tempList.add(value);
        } else {
            tempList = new ArrayList<>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }


    public void sendCustomerPic() {
        // Returns quietly when there is no model or no delivery id above zero, so no request is
        // made.
        if (leadListingModel == null || leadListingModel.getDeliveryId() <= 0) {
            return;
        }

        int deliveryID = leadListingModel.getDeliveryId();

        if (deliveryID > 0) {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.api-host.example/delivery/" + deliveryID + "/update");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> params2 = new ArrayList<NameValuePair>(2);
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadListingModel.getId())));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadListingModel.getFirstNameDelivery()));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadListingModel.getLastNameDelivery()));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadListingModel.getSalutationDelivery()));
            //IMAGES
            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();
            // A photo switches the request to multipart so the file goes up with the name/value
            // fields; without one the update is sent as a plain form POST.
            if (customerPhotoImageUri != null) {
                addMultipleKeyMap(multipartImageMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                // call multipart
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                request.setMultipartFilesDuplicate(multipartImageMap);
            }
            request.setParamscheck(params2);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(request);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
