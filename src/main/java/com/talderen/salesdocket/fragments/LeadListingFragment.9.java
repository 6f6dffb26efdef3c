package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.ContactHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {
    private int selectedLeadId;

    private String carUsed;
    private String testdrivestatus;
    private String otherReason;

    private Spinner carUsedTestDriveSpinner;

    public LeadListingModel leadListingModel;

    private DisplayImageOptions defaultOptionUser;

    private ImageView customerPhotoImageView;
    private TextView customerPhotoImageTextView;
    private ImageButton removeCustomerPhotoImageButton;

    /**
     * path for selected picture
     */
    private String customerPhotoPicturePath;

    private ImageView currentImageView = null;

    private String mCurrentPhotoPath;
    private Uri fileUri;
    private Uri customerPhotoImageUri;
    private Uri mImageCaptureUri;

    private void getContact() {
    }

    private void addContact(String contact) {
        // On API 23 and later the permission is requested with code 100. The contact is not added
        // in that call, so the caller must retry after the grant.
        if (Build.VERSION.SDK_INT >= 23
                && getActivity().checkSelfPermission("android.permission.WRITE_CONTACTS") != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_CONTACTS"}, 100);
        } else {
            // The "_sd" argument is passed to ContactHelper unchanged.
            ContactHelper.performAdd("_sd", contact, getActivity());
        }
    }

    private void loadWhatsApp(String[] docs, String number, String message) {
        StringBuilder documentsSms = new StringBuilder();
        // The documents text is built one per line but is never sent. Only message is shared.
        for (String documents : docs) {
            documentsSms.append(documents).append('\n');
        }

        // WhatsApp may ignore the extra text, so the message is also put on the clipboard
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("label", message);
        clipboard.setPrimaryClip(clip);

        // The number is prefixed with +91, so it must be given without a country code.
        Uri uri = Uri.parse("smsto:+91" + number);
        Intent sharingIntent = new Intent("android.intent.action.SENDTO", uri);
        // Restricting the intent to the WhatsApp package makes startActivityForResult throw
        // ActivityNotFoundException when that app is not installed.
        sharingIntent.setPackage("com.whatsapp");
        sharingIntent.putExtra("android.intent.extra.TEXT", message);
        // Request code 501 is the one logged in onActivityResult.
        startActivityForResult(sharingIntent, 501);
    }

    private void deleteContact(String number) {
        ContactHelper.deleteContact(number, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only RESULT_OK is acted on. Cancelled or other results leave the photo state
            // unchanged.
            switch (resultCode) {


                case Activity.RESULT_OK:
                    switch (requestCode) {

                        // camera capture
                        case 100:
                            try {
                                // The camera writes to fileUri, which was set before launching the
                                // capture. The preview is loaded from mCurrentPhotoPath, so both
                                // must refer to the same file.
                                mImageCaptureUri = fileUri;
                                if (mImageCaptureUri != null) {
                                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    // Fetching the disk cache entry has no effect on the
                                                    // view. The loaded bitmap has already been shown.
                                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                }
                                            });
                                }

                                // Only the delivery-ceremony photo view updates the photo state
                                // here. currentImageView must have been set by a tap, or this
                                // throws and the exception is only printed.
                                if (currentImageView.getId() == customerPhotoImageView.getId()) {
                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // gallery pick
                        case 3:
                            // Gallery results carry the picked content URI in the intent data.
                            mImageCaptureUri = data.getData();
                            if (mImageCaptureUri != null) {
                                // This stream is opened and decoded only to surface
                                // FileNotFoundException or OutOfMemoryError early. The bitmap is
                                // discarded and the stream is not closed here.
                                InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                                BitmapFactory.decodeStream(imageStream);

                                File f = HelperFunction.getFile(mImageCaptureUri, getActivity());
                                ImageLoader.getInstance().displayImage("file://" + f.getPath(),
                                        currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                            }
                                        });
                            }

                            try {

                                if (currentImageView.getId() == customerPhotoImageView.getId()) {
                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path",customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case 501:


                            Log.d("whatsapp response",resultCode+" is result code");

                            break;
                        default:
                            break;
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        } catch (FileNotFoundException e) {
            // Both handlers log under ProfileFragment's class name, not this fragment's.
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }catch (OutOfMemoryError O){
            Log.e(ProfileFragment.class.getName(), O.getMessage(), O);
        }
    }


    private void getLeadHistory(int leadID) {
        try {
            // The true flag is passed to WebHandler as given. Exceptions while building or
            // starting the request are only logged.
            WebHandler web = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The lead id is placed in the path and the JSON params are empty. The response is
            // routed by LEAD_HISTORY to this fragment's listener.
            request.setUrl("http://www.leadsapp.example/lead/" + leadID + "/leadhistory");

            JSONObject params = new JSONObject();
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            web.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * The layout is inflated with a null parent because AlertDialog supplies its own container.
     */
    private void deliveryCeremonyPicAlert() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.delivery_ceremony_dialog, null);
        dialogBuilder.setView(dialogView);

        deliveryCeremonyPic(dialogView, dialogBuilder);
    }

    /**
     * A null followupModel opens a blank dialog for a new test drive on selectedLeadId.
     */
    private void addTestDrive(final FollowupModel followupModel) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.test_drive_dialog, null);
        dialogBuilder.setView(dialogView);

        initTestDriveValue(followupModel, dialogView, dialogBuilder);
    }


    /**
     * This binds to views in the given dialog layout. The photo fields therefore refer to the most
     * recently shown dialog.
     */
    public void deliveryCeremonyPic(final View dialogView, final AlertDialog.Builder dialogBuilder) {
        customerPhotoImageView = (ImageView) dialogView.findViewById(R.id.customerPhotoImageView);
        customerPhotoImageTextView = (TextView) dialogView.findViewById(R.id.customerPhotoImageTextView);
        removeCustomerPhotoImageButton = (ImageButton)dialogView.findViewById(R.id.removeCustomerPhotoImageButton);


        customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped view is recorded so onActivityResult knows which image view gets the
                // picked or captured photo.
                currentImageView = (ImageView) v;

                selectImage();
            }
        });

        removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPhotoImageView.setImageDrawable(null);
                customerPhotoImageView.setImageResource(R.color.bg_registration1);
                customerPhotoImageTextView.setVisibility(View.VISIBLE);
                removeCustomerPhotoImageButton.setVisibility(View.GONE);
                // Clearing the URI is what stops the Send button from uploading. The path is reset
                // to an empty string, not null.
                customerPhotoPicturePath = "";
                customerPhotoImageUri = null;
            }
        });

        dialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Without a photo, Send just closes the dialog with no request.
                if (customerPhotoImageUri != null) {
                    sendCustomerPic();
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog b = dialogBuilder.create();

        b.show();
    }


    /**
     * Initializing test drive values
     */

    private void initTestDriveValue(final FollowupModel followupModel, final View dialogView, final AlertDialog.Builder dialogBuilder) {
        final EditText whenTestDriveEditText = (EditText) dialogView.findViewById(R.id.whenTestDriveEditText);
        final EditText otherReasonEditText = (EditText) dialogView.findViewById(R.id.otherReasonEditText);
        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
        final Spinner testDriveNoReasonSpinner = (Spinner) dialogView.findViewById(R.id.testDriveNoReasonSpinner);
        final Spinner carUsedTestDriveSpinner = (Spinner) dialogView.findViewById(R.id.carUsedTestDriveSpinner);
        // The spinner is also kept in a field so carUsedSpinner can fill it from outside this
        // method.
        this.carUsedTestDriveSpinner = carUsedTestDriveSpinner;


        RadioButton yesTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.yesTestDriveRadioButton);
        RadioButton noTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.noTestDriveRadioButton);

        final LinearLayout testDriveNoLinearLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveNoLinearLayout);
        final LinearLayout testDriveLinerLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveLinerLayout);

        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);

        // Each non-empty part is capitalized and joined with a space. For example "mr", "ravi",
        // "k" becomes "Mr Ravi K". The final trim drops the trailing space left when the last name
        // is empty.
        String fullName = "";
        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
        }
        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
        }
        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
        }
        if (HelperFunction.checkStringEmpty(fullName)) {
            nameEditText.setText(fullName.trim());
        }

        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            // Status "1" means the test drive was given. Any other non-empty status is treated as
            // not given and goes to the reason branch.
            if (followupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);

                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                // For a given test drive, the recorded "whom" replaces the lead's name prefilled
                // above.
                if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                    nameEditText.setText(followupModel.getWhom().trim());
                }
                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                    // Only the date part of the stored value is used. For example "2019-03-05
                    // 10:30:00" splits into "2019-03-05", which becomes "05-Mar-2019". A parse
                    // failure is only printed, so the field stays empty.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            // The formats are built per call without an explicit locale, so the
                            // month abbreviation follows the device's default locale.
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputDateFormat.parse(spittedDate[0]);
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
                            // car_used is taken from the follow-up's JSON response and copied to
                            // the field before carUsedSpinner runs, which is expected to read it
                            // for preselection.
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
                    // The loop does not break, so if the reason matches more than one entry
                    // case-insensitively, the last match wins.
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);
                    // reason not in the list: select the last entry and show it as free text
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);

                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }


            }
        }

        // Test drive given radio group
        final RadioGroup testDriveGivenRadioGroup = (RadioGroup) dialogView.findViewById(R.id.testDriveGivenRadioGroup);

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The 1 is passed to the date picker unchanged. The picked date is written back
                // into this EditText.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 only hides the free-text box and leaves otherReason at its previous
                // value.
                if (position > 0) {
                    otherReason = parentView.getItemAtPosition(position).toString();
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Test drive radio button listener
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = "yes";

                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = "no";

                }

            }
        });

        // The car list is reloaded on every tap of Yes, not only when the checked state changes.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });


        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String when = whenTestDriveEditText.getText().toString();
                String towhom = nameEditText.getText().toString();
                // This local int shadows the testdrivestatus field, which holds "yes" or "no" from
                // the radio listener. Here it is the checked view id, or -1 when nothing is
                // checked.
                int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
                RadioButton testdriveradiobuttonvalue = (RadioButton) dialogView.findViewById(testdrivestatus);

                String otherReasons = otherReasonEditText.getText().toString();

                // This compares the checked button's label to "Yes", so it depends on the layout
                // text. With no button checked, findViewById(-1) returns null and the getText call
                // throws.
                if (testdriveradiobuttonvalue.getText().equals("Yes")) {
                    if ((when == null || TextUtils.isEmpty(when))) {
                        HelperFunction.makeToast(getActivity(), "Select When Date");
                        return;
                    } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), "Select car used");
                        return;

                    } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                        return;
                    }
                } else {
                    // Position 0 of the reason spinner is the placeholder entry, matching the
                    // position > 0 test in the selection listener.
                    if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                        testDriveNoReasonSpinner.requestFocus();
                        return;
                    } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                        if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {
                            return;
                        }
                    }
                }

                // An existing follow-up supplies its own lead id. A new test drive falls back to
                // selectedLeadId.
                if (followupModel != null) {
                    changeTestDriveDetail(dialogView, followupModel.getLeadId());
                } else {
                    changeTestDriveDetail(dialogView, selectedLeadId);
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

}
