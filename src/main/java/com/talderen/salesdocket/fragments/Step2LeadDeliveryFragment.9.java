package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    /**
     * Permission request codes (112, 113) and activity request codes (100, 101) are kept distinct
     * so results are not confused.
     */
    private final static int WRITE_EXTERNAL_STORAGE = 112;
    private final static int CAMERA = 113;

    private final static int CAMERA_REQUEST_CODE = 100;
    private final static int GALLERY_REQUEST_CODE = 101;

    private EditText purchaseValueEditText;
    private EditText dsaContactNoEditText;
    private EditText dsaNameSpinner;
    private EditText disbursalAmountEditText;
    private EditText whenTestDriveEditText;
    private EditText nameEditText;
    private RadioGroup testDriveGivenRadioGroup;
    private LinearLayout testDriveLinerLayout;
    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton;

    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton,
            yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private RadioButton inHouseRadioButton, selfRadioButton, dsaRadioButton;
    private LinearLayout testDriveNoLinearLayout;
    private EditText otherReasonEditText;
    private Spinner modelSpinner;
    private Spinner modelIdSpinner;
    private CheckBox directDSACaseCheckBox,  dsaBetterRateOutsideCheckBox;
    private CheckBox  betterTermsCheckBox, ownBankerCheckBox,lessPaperCheckBox;
    private Spinner variantColorSpinner;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    public Spinner brandSpinner;
    private Spinner brandIdSpinner;
    private Spinner carUsedTestDriveSpinner;
    private Spinner bankNameSpinner,engineSpinner;
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private Spinner makeYearSpinner;
    private Spinner variantSpinner;
    private Spinner segmentSpinner;

    private ImageView deliveryOrderImageView;
    private TextView deliveryOrderImageTextView;
    private Spinner testDriveNoReasonSpinner;
    private String carUsed;
    private String[] nums;

    private LeadMasterModel leadMasterModel;
    private int leadID;


    private View rootView;
    public Uri deliveryOrderImageUri;
    private String mCurrentPhotoPath;
    private Uri fileUri;
    private ImageView currentImageView = null;
     private NumberPicker payoutPercentageNumberPicker;



    private String variant_selected, variant;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();

    private ChipView mTextChipLayout, carNameTextView;

    ArrayList<Chip> mTagList2;

    private void initChipView(String model, String variantkey) {

        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(model, variantkey));

        ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapterLayout);

        //set layout
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

        // A LinkedHashSet removes duplicate chips, as judged by equals, while keeping the order
        // they were first added. That way the same model and variant added twice shows only one
        // chip.
        Set<Chip> hs = new LinkedHashSet<>();
        hs.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(hs);

        // Only non-empty variant keys are tracked. The list is then de-duplicated the same way, so
        // each variant id appears once.
        if (Boolean.valueOf(HelperFunction.checkStringEmpty(variantkey)).booleanValue()) {

            variantIDArrayList.add(variantkey);
        }

        Set<String> variantHashSet = new LinkedHashSet<>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);

        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {


                    // Only the first id that matches the tapped chip is removed, ignoring case.
                    // The earlier de-duplication means there is at most one match anyway.
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (Boolean.valueOf(variantIDArrayList.get(i) != null).booleanValue() && (variantIDArrayList.get(i)).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;

                        }
                    }

                }
                mTextChipLayout.remove(chip);

                // getColor() runs only when exactly one chip is left and the current variant
                // differs from the selected one.
                if ((mTagList2).size() == 1) {
                    if (!variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                        getColor();

                    }

                }

                if ((mTagList2).size() == 1) {
                    if (!variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                        getColor();

                    }

                }

            }
        });
    }

    private void getLeadHistory() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/lead/"+leadID+"/leadhistory");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void initTestDriveValue(FollowupModel followupModel) {

        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            // A status of "1" means the test drive was given. Any other non-empty status is
            // treated as not given.
            if (followupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                    nameEditText.setText(followupModel.getWhom().trim());
                }
                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                    // The stored time is split on whitespace and only the first token is kept. It
                    // is read as yyyy-MM-dd and shown as dd-MMM-yyyy. If parsing fails, the field
                    // is left unchanged.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            java.text.SimpleDateFormat inputDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                            java.text.SimpleDateFormat outputDateFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                            java.util.Date date = inputDateFormat.parse(spittedDate[0]);
                            String formattedDate = outputDateFormat.format(date);

                            whenTestDriveEditText.setText(formattedDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        JSONObject responseJSON = new JSONObject(response);
                        if (responseJSON != null && HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                    String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int posOwnerShip = 0;
                    // There is no break, so the last entry that matches wins.
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);
                    // A reason that matches nothing, or matches the entry at index 0, selects the
                    // last array entry instead. The stored text is then shown, capitalised, in the
                    // free-text field.
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }

            }
        }
        // The mandatory-field check runs on every call, even when followupModel is null or has no
        // status.
        new TopNavigationValidator(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();
    }

    private void getDeliveryApprovalDetail() {
        try {

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * A RadioGroup's setEnabled does not reach its child buttons, so every RadioButton is also
     * toggled on its own.
     */
    private void setEnableDisableFields(boolean state) {

        editProductSwitchCompat.setEnabled(state);
        testDriveGivenRadioGroup.setEnabled(state);
        testDriveNoReasonSpinner.setEnabled(state);
        otherReasonEditText.setEnabled(state);
        whenTestDriveEditText.setEnabled(state);
        carUsedTestDriveSpinner.setEnabled(state);
        nameEditText.setEnabled(state);
        firstTimeBuyerRadioGroup.setEnabled(state);
        editExistingVehicleSwitchCompat.setEnabled(state);
        brandSpinner.setEnabled(state);
        modelExistingSpinner.setEnabled(state);
        variantExistingSpinner.setEnabled(state);
        makeYearSpinner.setEnabled(state);
        purchaseModeRadioGroup.setEnabled(state);
        purchaseValueEditText.setEnabled(state);
        bankNameSpinner.setEnabled(state);
        dsaNameSpinner.setEnabled(state);
        dsaContactNoEditText.setEnabled(state);
        variantColorSpinner.setEnabled(state);
        yesTestDriveRadioButton.setEnabled(state);
        noTestDriveRadioButton.setEnabled(state);
        yesFirstTimeBuyerRadioButton.setEnabled(state);
        noFirstTimeBuyerRadioButton.setEnabled(state);
        cashPurchaseModeRadioButton.setEnabled(state);
        financePurchaseModeRadioButton.setEnabled(state);
        inHouseRadioButton.setEnabled(state);
        selfRadioButton.setEnabled(state);
        dsaRadioButton.setEnabled(state);
        segmentSpinner.setEnabled(state);
        modelSpinner.setEnabled(state);
        engineSpinner.setEnabled(state);
        variantSpinner.setEnabled(state);
        directDSACaseCheckBox.setEnabled(state);
        dsaBetterRateOutsideCheckBox.setEnabled(state);
        ownBankerCheckBox.setEnabled(state);
        lessPaperCheckBox.setEnabled(state);
        betterTermsCheckBox.setEnabled(state);
        payoutPercentageNumberPicker.setEnabled(state);
        disbursalAmountEditText.setEnabled(state);
        deliveryOrderImageView.setEnabled(state);
        deliveryOrderImageTextView.setEnabled(state);
        brandIdSpinner.setEnabled(state);
        modelIdSpinner.setEnabled(state);
        yesInCompetitionRadioButton.setEnabled(state);
        noInCompetitionRadioButton.setEnabled(state);
        didnotAskRadioButton.setEnabled(state);
    }

    /**
     * Fills the payout picker with 26 labels from "0" to "2.5" in steps of 0.1. The picker's value
     * is the index (0..25), not the percentage, so index 7 shows "0.7".
     */
    private void setdata() {
        //initialise values for NumberPicker
        nums = new String[26];
        //set the values to be displayed
        for (int i = 0; i < nums.length; i++) {
            if (i == 0) {
                nums[i] = Integer.toString(i + 0);
            } else {
                float b = Float.parseFloat(nums[i - 1]);
                float y = (float) (b + 0.1);
                String str = String.format("%.02f", y);
                // Formatting to two decimals and parsing back drops float drift: adding 0.1 again
                // and again to a float gives values like 0.3000001, which "%.02f" turns into
                // "0.30" and Float.toString shows as "0.3".
                nums[i] = Float.toString(Float.parseFloat(str));
            }
        }
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        // The max value must be nums.length - 1 to match the displayed values; a larger max would
        // index past the array.
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);

        // Wrapping is off so scrolling past "2.5" does not jump back to "0".
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    private void attachFile() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Menu actions are matched by their label text. Renaming an entry in items means
                // changing the matching string here too.
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    attachFile();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview only works for bitmap images. The image path is passed only when the
                    // current image is the delivery order image; otherwise PreviewActivity starts
                    // with no path.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();

                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        if (currentImageView.getId() == deliveryOrderImageView.getId()) {
                            intent.putExtra("path", "" + deliveryOrderImageUri);
                        }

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

    private void getOutputMediaFile() {
        //make sure user has granted permission to write in external storage
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // Permissions are asked one at a time, storage first, then camera. Each grant comes back
        // through onRequestPermissionsResult, which starts this chain again.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
        } else {
            //make sure user has granted permission to use camera
            hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA);
            } else {
                loadImage();
            }
        }
    }

    //create the output file and launch the camera
    private void loadImage() {

        File mediaStorageDir;
        // Uses the public Pictures folder only when external storage is mounted. Otherwise it
        // falls back to the app's private files directory.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }
// Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);

        } else {
            fileUri = Uri.fromFile(mediaFile);
        }

        // Grants the stock camera package direct access to the URI. The intent flags below cover
        // whichever camera app actually handles the intent.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //remember the image location
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // If no app can handle image capture, nothing starts and no message is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The fragment can be recreated while the camera app is in front. Saving fileUri keeps the
     * output location so the result can still be found.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //here were are saving the URI of the file we want to store
        outState.putParcelable("file_uri", fileUri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // After storage is granted, getOutputMediaFile runs again so the camera permission is
            // checked next.
            case WRITE_EXTERNAL_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0]) == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;

            // A camera grant goes straight to loadImage, since storage was already checked before
            // the camera permission was requested.
            case CAMERA:
                if ((grantResults.length > 0) && (grantResults[0]) == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

}
