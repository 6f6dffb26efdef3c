package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the newest follow-up of one lead. It handles the test-drive answer, call-later
 * rescheduling and the final outcome save. Server replies arrive through WebHandlerListener, keyed
 * by response type.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    private View rootView;
    private RadioGroup testDriveGivenRadioGroup;
    private int leadID;

    private EditText whenTestDriveEditText;
    private EditText nameEditText;
    private Spinner carUsedTestDriveSpinner;
    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private Spinner testDriveNoReasonSpinner;
    private EditText otherReasonEditText;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;


    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    String followuptimeconversion;
    String followupdateconversion;


    private String checkDialog;


    private NestedScrollView nestedScrollView;
    private String actorID;

    private RadioButton lostRadioButton;
    private RadioButton closedRadioButton;
    private RadioButton closeRadioButton;
    private RadioButton callLaterRadioButton;
    private RadioButton validateLaterRadioButton;
    private RadioButton validateLostRadioButton;

    private String mParam2;
    private String time;
    private String date;
    private String carUsed;


    /**
     * Reschedules the follow-up as a call action. Date and time are read from the slot fields and
     * sent as "yyyy-MM-dd HH:mm:ss".
     */
    private void callLaterFollowup() {
        String editReason = "Showroom visit- call later";
        String followuptype;
        String formatteddateandtime = "";
        followuptype = getString(R.string.call);

        try {
            String followupdateconversion = slotDateEditText.getText().toString();
            String followuptimeconversion = slotTimeEditText.getText().toString();

            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            java.util.Date date = formatdate.parse(followupdateconversion);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm aa");
            java.util.Date time = formattime.parse(followuptimeconversion);

            // The time picker's 12-hour text becomes 24-hour, for example "03:30 PM" to
            // "15:30:00".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");


            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);
            // due_date is sent as the ISO date and the 24-hour time joined by one space.
            formatteddateandtime = formatteddate + " " + formattetime;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no tag on the button the id stays 0, and the URL becomes .../followup/0/update.
        int workflowid = 0;
        if (callLaterRadioButton.getTag() != null)
            workflowid = (Integer) callLaterRadioButton.getTag();
        // If either text fails to parse, the exception is only printed and this value stays "".
        // checkEditTextField then receives an empty string and no request is built for it.
        final String followupDateTime = formatteddateandtime;
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();

        // A missing or "-1" user id falls back to actor "30" so the actor field is never empty.
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }

        if (followuptype != null && !TextUtils.isEmpty(followuptype)) {
            if (HelperFunction.checkEditTextField(followupDateTime, slotDateEditText, "Choose followup date")) {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl("https://api.crm-host.example/followup/" + String.valueOf(workflowid) + "/update");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followuptype));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDateTime));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(), editReason));
                    // The body goes out through POSTTEST while _method asks the server to treat it
                    // as a PATCH.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.EDIT_CALL_FOLLOWUP);
                    handler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }
    }


    /**
     * Requests the product list of the current organization only. The result returns as MODEL2 and
     * fills the car-used spinner.
     */
    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://api.crm-host.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Writes a test-drive history entry for leadID. The given branch sends when, car and whom; the
     * not-given branch sends only the reason. Both reply as TEST_DRIVE.
     */
    private void sendTestDriveData() {
        String testdrivedate, carused, Whom;
        String TESTDATE, CARUSEDTEST, TOWHOM;

        try {
            int testdriveselected = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            // With no radio button checked the id is -1 and the lookup gives null. The text call
            // below then throws, the outer catch logs it and nothing is sent.
            RadioButton testdrivebutton = (RadioButton) rootView.findViewById(testdriveselected);

            // Any casing of "Yes" picks the given branch. Every other button text is treated as
            // not given.
            if (testdrivebutton.getText().toString().equalsIgnoreCase("Yes")) {
                testdrivedate = whenTestDriveEditText.getText().toString();
                Whom = nameEditText.getText().toString();
                carused = carUsedTestDriveSpinner.getSelectedItem().toString();

                TESTDATE = "when";
                CARUSEDTEST = "response[car_used]";
                TOWHOM = "whom";

                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                java.util.Date dobDate = formatdate.parse(testdrivedate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                // The picked date carries no time, so the time fields come out as midnight.
                testdrivedate = dateFormat.format(dobDate);

                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

                    String URL = "https://api.crm-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom));
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status "1" marks the drive as given. initTestDriveValue reads "1" back the
                    // same way.
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            } else {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://api.crm-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // When "Others" is chosen, the typed reason replaces the spinner label.
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String otherReasons = otherReasonEditText.getText().toString();

                        // checkStringEmpty is true when text is present. A blank "Others" reason
                        // is sent as the literal "other".
                        if (HelperFunction.checkStringEmpty(otherReasons)) {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                    } else {
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }

                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status "2" marks the drive as not given and carries only the reason.
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(nameValuePairs);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the test-drive section from a saved history entry. Status "1" shows the given fields;
     * any other status restores the not-given reason.
     */
    private void initTestDriveValue(FollowupModel followupModel) {
        // A null model or a missing status leaves every test-drive field untouched.
        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            if (followupModel.getStatus().equalsIgnoreCase("1")) {

                // test drive taken
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);

                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);

                if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                    nameEditText.setText(followupModel.getWhom().trim());
                }

                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {

                    // Only the date part before the first whitespace is used. Any time part of
                    // "when" is dropped.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        SimpleDateFormat inputDateFormat = null, outputDateFormat = null;
                        try {
                            inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            // "yyyy-MM-dd" from the server is shown as "dd-MMM-yyyy", the same
                            // form the picker text uses when sending.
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
                            // The car is stored before the product list is requested, so the
                            // MODEL2 response can select it in the spinner.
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
                    // The match ignores case, and a later equal entry overrides an earlier one.
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);

                    // Position 0 means the stored reason matched no array entry, because position
                    // 0 is the prompt that mandatoryCheckTestDrive rejects. The last entry is then
                    // selected as the free-text choice and the raw reason is shown, capitalised.
                    // For example, an unmatched "too far" selects the last item and fills "Too
                    // far".
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length-1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }
            }
        }
    }


    /**
     * Returns false and shows a toast on the first missing field. The given branch checks date,
     * car, then name; the other branch checks the reason, then the free text for "others".
     */
    private boolean mandatoryCheckTestDrive() {
        String when = whenTestDriveEditText.getText().toString();
        String towhom = nameEditText.getText().toString();

        int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton testdriveradiobuttonvalue = (RadioButton) rootView.findViewById(testdrivestatus);
        String otherReasons = otherReasonEditText.getText().toString();

        // This match is exact and case-sensitive, unlike the check in sendTestDriveData.
        if (testdriveradiobuttonvalue.getText().equals("Yes")) {
            if (when == null || TextUtils.isEmpty(when)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");
                return false;
            } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                return false;
            }

        } else {
            // Spinner position 0 is the prompt, not a reason.
            if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason) + " of Test drive");
                testDriveNoReasonSpinner.requestFocus();
                return false;
            } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Waits for the next layout so the sizes used for scrolling are real, then scrolls the nested
     * view to half the root size.
     */
    private void scrollHalfScreen() {
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The listener is removed before scrolling so the scroll happens once, not on
                    // every later layout pass.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The view is measured by now, so the size is known. For a 1080 x 1920 root
                    // this scrolls to (540, 960).
                    nestedScrollView.smoothScrollTo(rootView.getWidth() / 2, rootView.getHeight() / 2);
                }
            });
        }
    }

    /**
     * Asks where to go after saving. Each choice records its label in checkDialog before
     * finalAfterPopupSave runs.
     */
    private void confirmEditProspectSheetDialog()

    {


        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm Action");

        // The order here must match the switch indexes below.
        final CharSequence[] items = {"Prospect Sheet", "Booking", "Exit"};


        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        checkDialog = "Prospect Sheet";
                        finalAfterPopupSave();
                        break;

                    case 1:
                        checkDialog = "Booking";
                        finalAfterPopupSave();
                        break;

                    case 2:
                        checkDialog = "Exit";
                        finalAfterPopupSave();
                        break;
                }
            }

        });

        alertDialog.create().show();

    }


    /**
     * Closing outcomes save directly. Every other outcome asks for the next screen first.
     */
    private void finalSave() {
        // && binds tighter than ||, so the non-empty check on mParam2 guards only the "26"
        // comparison. Any of the five checked outcome buttons, or mParam2 equal to "26", saves at
        // once. Every other case first asks where to go next.
        if (lostRadioButton.isChecked() || closedRadioButton.isChecked() || closeRadioButton.isChecked() || validateLaterRadioButton.isChecked() || validateLostRadioButton.isChecked() || HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
            finalAfterPopupSave();
        } else {
            confirmEditProspectSheetDialog();
        }
    }


}
