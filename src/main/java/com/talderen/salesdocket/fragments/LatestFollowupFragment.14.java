package com.talderen.salesdocket.fragments;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

//Customer Phone Validate & call
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private int followupStatus = 1;
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    private String mParam2;
    private Calendar endDate, startDate;
    private int callCounts;
    private RadioButton showroomVisitRadioButton, planHomeVisitRadioButton, closeRadioButton, callLaterOtherRadioButton, redialRadioButton,
            spokeToCustomerRadioButton, activeRadioButton, lostRadioButton, closedRadioButton, callNowRadioButton;
    private Dialog dialog;
    //LinearLayout
    private LinearLayout nextfollowupLayout, scheduleValidateLayout, scheduleLayout, lostLayout, closedReasonLayout, closedWrongNumberLayout, incorrectNoLayout,
            showroomNotDoneLayout, leadstatusLayout, activeCustomerCommentLayout, testDriveLayout, competitorLayout, closedOtherLayout;
    private Spinner closedWrongNumberReasonSpinner;

    private RadioGroup leadstatusTypeRadioGroup, leadstatusValidatorTypeRadioGroup;

    //Done Reason
    private EditText slotDateEditText, slotTimeEditText, otherEditText, othersEditText;
    private CheckBox issueWithProductCheckBox, designCheckBox, performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox, notHappyWithPriceCheckBox,
            notConvincedwithBajajBrandPriceCheckBox, gotBetterExchangeValueExistingwheelerCheckBox, gotBetterFinanceFacilityCheckBox, gotCreditFacilityCheckBox, customerNotHappyCheckBox,
            friendNotRecommendCheckBox, didnotaskCheckBox, otherCheckBox, gotBetterDiscountCheckBox, desiredModelNotAvailableCheckBox, desiredColorNotAvailableCheckBox, gotBetterExchangeValuewheelerCheckBox, gotBetterFinanceCheckBox, creditFacilityCheckBox, customerNotHappyWithDealingMyMemberShipCheckBox,
            friendfamilyNotRecommendCheckBox, didnotaskCheckBox2, othersCheckBox;
    //Radio Buttons
    private RadioButton competitorRadioButton, codealerRadioButton;
    private LinearLayout svNotDoneLayout;

    /**
     * Counts automatic follow-ups among the first four entries only, and only when the list holds
     * more than three. With three or fewer entries it returns 0 without looking at them.
     */
    private int getAutomaticCallCount() {
        int automaticCallCount = 0;
        if (callfollowupArrayList.size() > 3) {
            for (int i = 0; i < 4; i++) {
                FollowupModel mModel = callfollowupArrayList.get(i);
                if (mModel != null) {

                    String remars = "";
                    // The remark comes from the "comment" field of the JSON response. If the
                    // response is empty, unparsable or has no comment, the not-done reason is used
                    // instead.
                    if (HelperFunction.checkStringEmpty(mModel.getResponse())) {
                        String res = mModel.getResponse();
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject != null) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                                    remars = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and leaves the remark empty, so this
                            // entry falls back to the not-done reason.
                            e.printStackTrace();
                        }
                        if (HelperFunction.checkStringEmpty(remars)) {
                            remars = StringUtils.capitalize(remars);
                        } else if (HelperFunction.checkStringEmpty(mModel.getNotDoneReason())) {
                            remars = StringUtils.capitalize(mModel.getNotDoneReason());
                        }
                    } else if (HelperFunction.checkStringEmpty(mModel.getNotDoneReason())) {
                        remars = StringUtils.capitalize(mModel.getNotDoneReason());
                    }
                    if (HelperFunction.checkStringEmpty(remars)) {
                        // Both contains checks are case-sensitive. capitalize only upper-cases the
                        // first letter, so the rest of the remark must already match. A remark
                        // mentioning "Showroom visit" is never counted, even if it also holds the
                        // automatic follow-up text.
                        if (!remars.contains("Showroom visit") && remars.contains(getString(R.string.automatic_followup_scheduled))) {
                            automaticCallCount += 1;
                        }
                    }
                }
            }
        }
        return automaticCallCount;
    }

    /**
     * Zero automatic follow-ups in the first four entries locks the slot date, while the time
     * stays editable. Any count from 1 to 4 enables both fields.
     */
    private void setEnableDisableScheduleFollowup() {
        getAutomaticCallCount();
        this.callCounts = getAutomaticCallCount();
        if (this.callCounts == 0) {
            slotDateEditText.setEnabled(false);
            slotTimeEditText.setEnabled(true);
        } else {
            slotDateEditText.setEnabled(true);
            slotTimeEditText.setEnabled(true);
        }
    }


    /**
     * Switches the form to the spoke-to-customer state. It hides the status-specific sections and
     * clears the close, redial, call-later, lead-status and wrong-number choices, so nothing
     * picked earlier carries over.
     */
    private void spokeToCustomerCallLayout() {
        leadstatusLayout.setVisibility(View.VISIBLE);
        // Only an mParam2 of "26" (any case) shows the validator lead-status group in place of the
        // normal one. A null or empty value falls to the normal group.
        if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
            leadstatusTypeRadioGroup.setVisibility(View.GONE);
            leadstatusValidatorTypeRadioGroup.setVisibility(View.VISIBLE);
        } else {
            leadstatusTypeRadioGroup.setVisibility(View.VISIBLE);
            leadstatusValidatorTypeRadioGroup.setVisibility(View.GONE);
        }
        activeCustomerCommentLayout.setVisibility(View.GONE);
        lostLayout.setVisibility(View.GONE);
        closedReasonLayout.setVisibility(View.GONE);
        nextfollowupLayout.setVisibility(View.GONE);
        scheduleLayout.setVisibility(View.GONE);
        scheduleValidateLayout.setVisibility(View.GONE);
        showroomVisitRadioButton.setVisibility(View.VISIBLE);
        // Resets the follow-up status to 1 along with the layout, so both change together.
        followupStatus = 1;
        incorrectNoLayout.setVisibility(View.GONE);
        closedWrongNumberLayout.setVisibility(View.GONE);
        planHomeVisitRadioButton.setChecked(false);
        closeRadioButton.setChecked(false);
        // Puts the wrong-number reason back on its first entry.
        closedWrongNumberReasonSpinner.setSelection(0);
        closeRadioButton.setVisibility(View.GONE);

        callLaterOtherRadioButton.setChecked(false);
        redialRadioButton.setChecked(false);
        callLaterOtherRadioButton.setVisibility(View.GONE);
        redialRadioButton.setVisibility(View.GONE);

        spokeToCustomerRadioButton.setChecked(true);
        activeRadioButton.setChecked(false);
        lostRadioButton.setChecked(false);
        closedRadioButton.setChecked(false);
        testDriveLayout.setVisibility(View.GONE);
        // The call-now choice sets the first visibility of the not-done section. The tag check
        // below can override it.
        if (callNowRadioButton.isChecked()) {
            svNotDoneLayout.setVisibility(View.VISIBLE);
        } else {
            svNotDoneLayout.setVisibility(View.GONE);
        }
        // A Boolean false tag keeps the layout hidden
        if (svNotDoneLayout.getTag() != null && !(Boolean) svNotDoneLayout.getTag()) {
            svNotDoneLayout.setVisibility(View.GONE);
        } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
            svNotDoneLayout.setVisibility(View.VISIBLE);
        }
        competitorLayout.setVisibility(View.GONE);
        closedOtherLayout.setVisibility(View.GONE);
        // Scrolls only after all visibility changes above, so the final layout height is used.
        scrollHalfScreen();
    }

    /**
     * Builds a new non-cancelable loader dialog on every call and keeps only the latest in the
     * field. hideDialog can dismiss only that one.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        // The transparent window background leaves just the animated loader image showing.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.loader).into(imageViewTarget);
        dialog.show();
    }

    // Returns the time of the first call follow-up in the list, or an empty string
    private String checkLastCallFollowup() {
        String when = "";
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            for (FollowupModel myCustomerFollowupModel : callfollowupArrayList) {
                if (myCustomerFollowupModel != null) {
                    if (HelperFunction.checkStringEmpty(myCustomerFollowupModel.getResponseType()) && myCustomerFollowupModel.getResponseType().equalsIgnoreCase("call")) {
                        if (HelperFunction.checkStringEmpty(myCustomerFollowupModel.getWhen())) {
                            when = myCustomerFollowupModel.getWhen();
                        }
                        // Stops at the first call entry, even when its time is empty. In that case
                        // the result is an empty string, and later call entries are not checked.
                        break;
                    }
                }
            }
        }
        return when;
    }

    // Returns the difference in minutes
    private long getDaysBetweenDates(String starDate, String endDate, SimpleDateFormat dateFormat) {
        // Stays 0 when either string fails to parse, so a parse failure looks the same as two
        // equal times. For example, "10:00" to "10:45" with "HH:mm" gives 45.
        long hours = 0;
        try {
            Date startDate = dateFormat.parse(starDate);
            Date endDateTemp = dateFormat.parse(endDate);
            hours = getUnitBetweenDates(startDate, endDateTemp, TimeUnit.MINUTES);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hours;
    }

    /**
     * Requests the recordings for a lead as a GET. Each parameter is sent only when it is
     * non-empty. The reply comes back through this fragment's listener, tagged GET_CALL_RECORDING.
     */
    private void getCallRecording(String mobile, String leadId, String actionId) {
        try {
            WebHandler mHandler = new WebHandler(getActivity(), true);
            YCRequest mRequest = new YCRequest();
            mRequest.setListener(this);
            mRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            mRequest.setUrl("http://www.crm-host.example/callrecordings/list");
            JSONObject jsonResponse = new JSONObject();
            if (HelperFunction.checkStringEmpty(mobile)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.mobile.name(), mobile);
            }
            if (HelperFunction.checkStringEmpty(leadId)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.lead_id.name(), leadId);
            }
            if (HelperFunction.checkStringEmpty(actionId)) {
                jsonResponse.put(WebConstant.REQ_CALL_RECORDING_SAVE.workflow_action_id.name(), actionId);
            }
            mRequest.setParams(jsonResponse);
            mRequest.setResponseType(Constants.RESPONSE_TYPE.GET_CALL_RECORDING);
            mHandler.execute(mRequest);
        } catch (Exception exc) {
            // Any failure while building or sending the request is logged and not rethrown, so the
            // caller gets no signal.
            Log.e(getClass().getName(), exc.getMessage(), exc);
        }

    }


    /**
     * Returns true only when the competitor or co-dealer option is chosen and at least one reason
     * in that group counts. With neither option chosen it returns false. Only the checkboxes of
     * the chosen group are read.
     */
    private boolean checkCoDealerCompetitionReason() {
        int countGrpCodealer = 0, countGrpCompetition = 0;
        if (competitorRadioButton.isChecked()) {
            // Product issues count once, whichever sub-reasons are ticked. The sub-checkboxes do
            // not change the count.
            if (issueWithProductCheckBox.isChecked()) {
                countGrpCompetition += 1;
                if (designCheckBox.isChecked()) {
                }
                if (performanceCheckBox.isChecked()) {
                }
                if (mileageCheckBox.isChecked()) {
                }
                if (ridecomfortCheckBox.isChecked()) {
                }
                if (resaleValueCheckBox.isChecked()) {
                }
            }

            if (notHappyWithPriceCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (notConvincedwithBajajBrandPriceCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotBetterExchangeValueExistingwheelerCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotBetterFinanceFacilityCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (gotCreditFacilityCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (customerNotHappyCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (friendNotRecommendCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            if (didnotaskCheckBox.isChecked()) {
                countGrpCompetition += 1;
            }
            // In the competitor group, "others" counts only when otherEditText has text. A ticked
            // box with an empty field does not satisfy the check.
            if (othersCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    countGrpCompetition += 1;
                }
            }
            if (countGrpCompetition == 0) {
                return false;
            }
        } else if (codealerRadioButton.isChecked()) {
            if (gotBetterDiscountCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (desiredModelNotAvailableCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (desiredColorNotAvailableCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (gotBetterExchangeValuewheelerCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (gotBetterFinanceCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (creditFacilityCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (friendfamilyNotRecommendCheckBox.isChecked()) {
                countGrpCodealer += 1;
            }
            if (didnotaskCheckBox2.isChecked()) {
                countGrpCodealer += 1;
            }
            // In the co-dealer group, the other box is paired with othersEditText and likewise
            // needs text to count.
            if (otherCheckBox.isChecked()) {
                if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                    countGrpCodealer += 1;
                }
            }
            if (countGrpCodealer == 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Does nothing when no dialog was created or it is already closed, so repeated calls are
     * harmless.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
