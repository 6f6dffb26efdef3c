package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_CHANGE_STATUS;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Follow-up screen for a lead: submits status changes (closed, lost or
 * sent for validation) and captures or previews photos.
 */
public class LatestFollowupFragment extends Fragment implements
        WebHandlerListener {

    private Dialog dialog;

    private View rootView;

    private String variantkey;

    private RadioGroup leadlostTypeRadioGroup;

    private RadioButton closedRadioButton, lostRadioButton, closeRadioButton;

    private RadioButton validateLostRadioButton;

    private Spinner closedReasonSpinner, closedWrongNumberReasonSpinner;

    private EditText otherClosedReasonEditText, codealernameEditText,
            otherEditText, othersEditText;

    private String lost_to_whom;

    private String codealer_name;

    private int leadID;

    private CheckBox issueWithProductCheckBox, designCheckBox,
            performanceCheckBox, mileageCheckBox, ridecomfortCheckBox,
            resaleValueCheckBox, notHappyWithPriceCheckBox,
            notConvincedwithBajajBrandPriceCheckBox,
            gotBetterExchangeValueExistingwheelerCheckBox,
            gotBetterFinanceFacilityCheckBox, gotCreditFacilityCheckBox,
            customerNotHappyCheckBox, friendNotRecommendCheckBox,
            didnotaskCheckBox, othersCheckBox;

    private RadioButton competitorRadioButton, codealerRadioButton;

    private CheckBox gotBetterDiscountCheckBox, desiredModelNotAvailableCheckBox,
            desiredColorNotAvailableCheckBox, gotBetterExchangeValuewheelerCheckBox,
            gotBetterFinanceCheckBox, creditFacilityCheckBox, customerNotHappyWithDealingMyMemberShipCheckBox,
            friendfamilyNotRecommendCheckBox, didnotaskCheckBox2, otherCheckBox;

    private String mCurrentPhotoPath;

    private Uri fileUri;
    private ImageView homevisitfirstImageView, homevisitsecondImageView;
    private ImageView currentImageView = null;

    /**
     * Builds a change-status POST for leadID from whichever outcome radio button is checked:
     * closed, lost or validate-lost, or close. The parameters sent depend on that choice and on
     * the user's role.
     */
    private void createLeadLost() {


        codealer_name = codealernameEditText.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/lead/"
                    + leadID + "/changestatus";

            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs
                    .add(new BasicNameValuePair(
                            REQ_PARAM_CHANGE_STATUS.lost_remarks.name(),
                            ""));
            // The branches are tested in order: closed, then lost or validate-lost, then close. If
            // none is checked, only lost_remarks is sent, with no lead_status.
            if (closedRadioButton.isChecked()) {
                String closedReason = closedReasonSpinner.getSelectedItem()
                        .toString().trim();
                if (HelperFunction.checkStringEmpty(closedReason)) {
                    // When "others" is chosen and text was entered, the reason is sent as "<label>
                    // - <text>". Example: "Others - moved city". With empty text, only the label
                    // is sent. If the spinner value is empty, closed_reason is left out, but
                    // lead_status CLOSED is still added.
                    if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction
                                .checkStringEmpty(otherClosedReasonEditText.getText().toString()
                                        .trim())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(),
                                            closedReason
                                                    + " - "
                                                    + otherClosedReasonEditText.getText()
                                                    .toString().trim()));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(), closedReason));
                        }
                    } else {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.closed_reason
                                                .name(), closedReason));
                    }

                }
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lead_status.name(),
                                "CLOSED"));
                if (HelperFunction.checkStringEmpty(variantkey)) {
                    nameValuePairs
                            .add(new BasicNameValuePair(
                                    REQ_PARAM_CHANGE_STATUS.lost_to_product_id
                                            .name(), variantkey));
                }

            } else if (lostRadioButton.isChecked()
                    || validateLostRadioButton.isChecked()) {
                // The lost-to label is read from whichever button is checked in
                // leadlostTypeRadioGroup. The request needs a checked button there. A result of -1
                // from getCheckedRadioButtonId gives a null view here.
                int radioid = leadlostTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton selected = (RadioButton) rootView.findViewById(radioid);

                lost_to_whom = selected.getText().toString().trim();

                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to.name(),
                                lost_to_whom));

                // On the lost path, variantkey and codealer_name are always sent, even when empty.
                // The closed path adds lost_to_product_id only when variantkey is non-empty.
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(),
                                variantkey));

                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name
                                        .name(), codealer_name));

                // The lost path sends closed_reason as an empty value, and every request starts
                // with an empty lost_remarks. The server therefore always receives both keys
                // whatever the outcome.
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.closed_reason.name(),
                                ""));
                // Sales managers and admins set the lead straight to LOST. Other users with a
                // validator id above zero send it as LPA, with sent_to set to that validator id.
                // Without a validator, the status is LOST.
                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                // If the user type is empty, no lead_status parameter is added at all on the lost
                // path.
                if (HelperFunction.checkStringEmpty(userType)) {
                    if (HelperFunction.checkStringEmpty(userType)
                            && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                            || userType.equalsIgnoreCase(getString(R.string.admin)))) {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.lead_status
                                                .name(),
                                        "LOST"));
                    } else {
                        // A validator id of zero or below means no validator is assigned. The lead
                        // then goes directly to LOST and no sent_to is sent.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getValidatorId() > 0) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.lead_status
                                                    .name(),
                                            "LPA"));
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.sent_to
                                                    .name(),
                                            String.valueOf(SalesDocketUserSpace.getInstance(getActivity()).getValidatorId())));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.lead_status
                                                    .name(),
                                            "LOST"));
                        }


                    }
                }


                if (competitorRadioButton.isChecked()) {
                    ArrayList<String> selectReason = new ArrayList<String>();

                    // The product detail reasons (design, performance, mileage, ride comfort,
                    // resale value) count only when issue-with-product is checked as well. If the
                    // parent box is unchecked, those sub-boxes are ignored.
                    if (issueWithProductCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.issue_with_product));

                        if (designCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.design));
                        }
                        if (performanceCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.performance));
                        }
                        if (mileageCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.mileage));
                        }
                        if (ridecomfortCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.ride_comfort));
                        }
                        if (resaleValueCheckBox.isChecked()) {
                            selectReason.add(getResources().getString(R.string.resale_value));
                        }


                    }

                    if (notHappyWithPriceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.not_happy_with_price));
                    }
                    if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand));
                    }
                    if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if (gotCreditFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if (customerNotHappyCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.customer_was_not_happy_with_dealing));
                    }
                    if (friendNotRecommendCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if (didnotaskCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.didnot_ask));
                    }
                    // The free-text "other" reason goes in its own lost_reason_other field, and
                    // only when the text is non-empty. Checking the box with no text sends nothing
                    // for it.
                    if (othersCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_reason_other",
                                            otherEditText.getText().toString()));
                        }
                    }
                    // Each reason becomes its own repeated "[]" key, in checkbox order. Example:
                    // design and mileage checked under issue-with-product gives three
                    // lost_to_competition_reason[] entries: the issue label, design and mileage.
                    // The values are localized resource strings, so the text sent follows the
                    // device language.
                    if (selectReason != null && selectReason.size() > 0) {
                        for (int i = 0; i < selectReason.size(); i++) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_to_competition_reason[]",
                                            selectReason.get(i)));
                        }
                    }


                }

                // The competitor and co-dealer blocks are checked on their own, not as if/else.
                // Each one adds its reasons only when its radio button is checked.
                if (codealerRadioButton.isChecked()) {
                    ArrayList<String> selectReason = new ArrayList<String>();

                    if (gotBetterDiscountCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_discount));
                    }
                    if (desiredModelNotAvailableCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.desired_model_not_available));
                    }
                    if (desiredColorNotAvailableCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.desired_color_not_available));
                    }
                    if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if (gotBetterFinanceCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if (creditFacilityCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership));
                    }
                    if (friendfamilyNotRecommendCheckBox.isChecked()) {
                        selectReason.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if (didnotaskCheckBox2.isChecked()) {
                        selectReason.add(getResources().getString(R.string.didnot_ask));
                    }
                    if (otherCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_reason_other",
                                            othersEditText.getText().toString()));
                        }
                    }
                    if (selectReason != null && selectReason.size() > 0) {
                        for (int i = 0; i < selectReason.size(); i++) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            "lost_to_co_dealer_reason[]",
                                            selectReason.get(i)));
                        }
                    }

                }


            }

            else if (closeRadioButton.isChecked()) {
                // This branch matches the closed branch but reads its reason from
                // closedWrongNumberReasonSpinner. It shares otherClosedReasonEditText for the
                // "others" text and does not add lost_to_product_id.
                String closedReason = closedWrongNumberReasonSpinner.getSelectedItem()
                        .toString().trim();

                if (HelperFunction.checkStringEmpty(closedReason)) {
                    if (closedReason.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction
                                .checkStringEmpty(otherClosedReasonEditText.getText().toString()
                                        .trim())) {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(),
                                            closedReason
                                                    + " - "
                                                    + otherClosedReasonEditText.getText()
                                                    .toString().trim()));
                        } else {
                            nameValuePairs
                                    .add(new BasicNameValuePair(
                                            REQ_PARAM_CHANGE_STATUS.closed_reason
                                                    .name(), closedReason));
                        }
                    } else {
                        nameValuePairs
                                .add(new BasicNameValuePair(
                                        REQ_PARAM_CHANGE_STATUS.closed_reason
                                                .name(), closedReason));
                    }

                }
                nameValuePairs
                        .add(new BasicNameValuePair(
                                REQ_PARAM_CHANGE_STATUS.lead_status.name(),
                                "CLOSED"));


            }


            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    public Uri rcFrontImageUri, rcbackImageUri;

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The options are matched by their display text, so renaming an entry in items
                // also means changing the comparison here.
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();

                    } else {
                        captureImage();
                    }


                } else if (items[item].equals("Choose from Library")) {

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // The gallery result comes back under request code 3. The camera capture uses
                    // 100.
                    startActivityForResult(photoPickerIntent, 3);
                    dialog.dismiss();


                } else if (items[item].equals("Preview")) {

                    // Preview needs currentImageView to be set before this dialog is shown. It
                    // opens only when that view holds a BitmapDrawable.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        // The path extra is the string form of the URI field for that image view.
                        // A null field sends the string "null". Any other view starts
                        // PreviewActivity with no path extra.
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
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

    /**
     * This checks FEATURE_CAMERA, which is the back-facing camera, so a device with only a front
     * camera reports false.
     */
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

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        getOutputMediaFile();

    }

    /**
     * Requests storage and camera permissions, then starts the image capture
     */
    private void getOutputMediaFile() {

        boolean storage = false;
        boolean cameraPermission = false;
        // Permissions are checked one at a time: storage first, then camera. Each grant therefore
        // needs a fresh "Take Photo" tap. This method only requests the permission and returns,
        // and it reaches loadImage only when both are already granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            storage = true;
        if (!storage) {


            // The request codes 112 and 113 come back with the permission result. They tell the
            // two requests apart.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraPermission = true;
            }
            if (!cameraPermission) {


                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 113);
            } else {
                loadImage();
            }

        }

    }

    private void loadImage() {
        File mediaStorageDir;
        // A mounted external volume puts photos in the public Pictures/SalesDocket folder.
        // Otherwise they go to the app's private files directory.
        if (isExternalStorageWritable()) {
            // External sdcard location
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        } else {
            // getting internal dir
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }


        // If mkdirs fails, this is only logged and the code goes on. The file is still named
        // inside the missing directory.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");

            }
        }


        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and newer need a content URI from the FileProvider
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider",
                    mediaFile);
        } else {

            fileUri = Uri.fromFile(mediaFile);
        }

        // The camera app gets read and write access to the output URI up front, and the intent
        // below carries the same flags. That way the capture activity can write the photo to a
        // content URI from the FileProvider.
        getActivity().grantUriPermission(
                "com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags((Intent.FLAG_GRANT_WRITE_URI_PERMISSION));


        // The absolute path is kept before the capture starts, so the file location stays known
        // once the camera returns. The camera only writes to this file if the capture succeeds.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // start the image capture Intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 100);
        }

    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. A read-only mount returns false, and photos then
        // go to internal storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }



}
