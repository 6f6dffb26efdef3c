package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.salesdocket.R;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private String action, date, time, followupdate;
    String followupdateconversion, followuptimeconversion;
    private String actorID;
    private int leadID;
    private ImageView homevisitfirstImageView;
    private ImageView homevisitsecondImageView;
    private DisplayImageOptions defaultOptionUser;
    private Uri fileUri;
    LeadMasterModel leadMasterModel;


    private TextView rcFrontImageTextView;

    String rcFrontPicturePath = "";

    private ImageButton removeBackRCImageImageButton;

    public Uri rcbackImageUri;
    String rcBackPicturePath = "";

    private ImageButton removeFrontRCImageImageButton;

    public Uri rcFrontImageUri;
    private ImageView currentImageView = null;
    private String mCurrentPhotoPath;

    private Uri mImageCaptureUri;
    private EditText slotDateEditText, slotTimeEditText;
    private TextView rcBackImageTextView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Activity activity = getActivity();
            // Each branch works out the captured or picked image, shows it in currentImageView,
            // then marks whichever slot that view belongs to as filled.
            if (resultCode == activity.RESULT_OK) {
                // For request code 100 the image is read from fileUri and mCurrentPhotoPath, both
                // set before the request was launched, not from the returned Intent, so those
                // fields must still hold their values when this runs.
                if (requestCode == 100) {
                    try {

                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                                ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                                imageLoader.displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    }
                                });

                        }
                        // currentImageView decides whether the image counts as the first or the
                        // second slot. If it matches neither view, the image is shown but no URI
                        // is stored and the buttons stay unchanged.
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;

                                // rcFrontPicturePath is never assigned in this method, so the log
                                // shows whatever value the field already held.
                                LogUtils.LOGD("Picture path", (rcFrontPicturePath + " is img path"));
                                rcFrontImageTextView.setVisibility(View.GONE);
                                removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {

                            rcbackImageUri = mImageCaptureUri;

                                LogUtils.LOGD("Picture path", (rcBackPicturePath + " is img path"));
                                rcBackImageTextView.setVisibility(View.GONE);
                                removeBackRCImageImageButton.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 3) {
                    // For request code 3 the URI comes from the returned Intent. If it is null,
                    // nothing is displayed, but the slot logic below still runs and stores null.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        // openInputStream can throw FileNotFoundException, and decoding a large
                        // bitmap can raise OutOfMemoryError. Both are caught by the outer
                        // handlers, which also skips the slot update below.
                        InputStream image_stream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(image_stream);
                        File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
                        imageLoader.displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
                    }
                    // This inner try means a failure while updating the slot views is only printed
                    // and does not reach the outer handlers.
                    try {
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }


    /**
     * Asks the user to confirm before closing the current followup. isShowroomVisit chooses which
     * history request is sent. With no negative button set, dismissing the dialog sends nothing.
     */
    private void confirmCallFollowupDialog(final boolean isShowroomVisit) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm Action");
        alertDialog.setMessage("Current followup will be closed and Call followup will be started. Are you sure you want to do this?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(isShowroomVisit){
                    createNotSVLeadHistory();
                }else
                createLeadHistory();

            }
        });


        alertDialog.show();

    }

    private void createCallFollowup() {

        // The stored user id "-1" is replaced by the fixed actor "30" before it is sent as the
        // actor parameter. The same fallback is repeated in each create method below.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            // The due date is the current device time, formatted in the device's default time
            // zone.
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // The response type is how the listener tells these otherwise identical followup
            // requests apart when the reply arrives.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Builds the due date from the user's slot date and time fields instead of the current time.
     * If either field does not match its pattern, parse throws, the catch logs the error, and no
     * request is sent.
     */
    private void createValidateLaterCallFollowup() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {


            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // The time field is read in 12-hour form with an AM/PM marker and written in 24-hour
            // form, for example "03:30 PM" becomes "15:30:00".
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate +" " + formattetime);
            // The date and time are parsed separately and joined with one space, giving the
            // "yyyy-MM-dd HH:mm:ss" shape that the other methods send.
            followupdate = formatteddate + " " + formattetime;

            action = getString(R.string.lpa_call);


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);


            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            // Unlike the other create methods, this one also sends lead_id in the body as well as
            // in the URL.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));


            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void createValidateCallFollowup() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // This is the same request as createCallFollowup except for its response type, which
            // lets the listener handle the reply differently.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_VALIDATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    private void createCallFollowupHV() {

        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            Calendar callFollowupTime = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String followupDate = dateFormat.format(callFollowupTime.getTime());


            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            String action = getString(R.string.call);

            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(nameValuePairs);

            // This is the same request as createCallFollowup except for its response type, which
            // marks the reply as coming from the HV flow.
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP_HV);
            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Sends a lead history entry that refers to a workflow of the current lead, together with the
     * current time.
     */
    public void createNotSVLeadHistory(){

        int followUpId = 0;

        if(leadMasterModel != null) {

            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                // followUpId ends up as the id of the last workflow entry in the last followup
                // that has any. It stays 0 when the model is null or no followup has workflow
                // entries, and 0 is then sent as workflow_id.
                for (FollowupModel followupModel : followupModelArrayList) {

                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = followupModel.getWorkflow();

                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followUpId = followupWorkflowModel.getId();
                        }
                    }
                }
            }
        }
        String visitDate= "";

        if(!HelperFunction.checkStringEmpty(visitDate)) {
            try {
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatteddate = dateFormat.format(date);

                Log.d("Followup Date", formatteddate);
                visitDate = formatteddate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.crm-backend.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            // Here workflow_id is taken from the followup parameter set, while the other keys come
            // from the lead history parameter set.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "2"));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), ""));


            request.setParamscheck(nameValuePairs);

            // The reply to this request is delivered as SV_NOT_DONE.
            request.setResponseType(Constants.RESPONSE_TYPE.SV_NOT_DONE);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
