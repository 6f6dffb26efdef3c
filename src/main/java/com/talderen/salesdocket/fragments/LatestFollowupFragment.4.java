package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    private View rootView;
    private int leadID;
    private int followUpId;
    private String actorID;
    private String mParam2;
    private LinearLayout homeVisitFollowupLayout, showroomVisitFollowupLayout;
    private LinearLayout incorrectNoLayout;
    private LinearLayout lostLayout;
    private EditText visitByEditText;
    private EditText visitDateEditText;
    private RadioGroup nextfollowupTypeRadioGroup;
    private RadioGroup callStatusRadioGroup;
    private RadioGroup homefollowupnotdoneTypeRadioGroup, nextActionRadioGroup;
    private RadioGroup leadStateRadioGroup, svNotDoneReasonRadioGroup;
    private LinearLayout callFollowupLayout, leadStateLayout, svNotDoneLayout;
    private RadioButton callAlreadyRadioButton;
    private RadioButton spokeToCustomerRadioButton;
    private EditText activeDateDisplay;
    private LinearLayout showroomNotDoneLayout;
    private Calendar activeDate;
    private EditText slotDateEditText, slotTimeEditText;
    String followupdateconversion;
    String followuptimeconversion;
    private String followupdate;
    private String action;
    private String time, date;
    private EditText customerRemarkEditText;
    LeadMasterModel leadMasterModel;
    private Spinner monthSpinner;
    private Spinner makeYearSpinner;
    private RadioButton lostRadioButton, validateLostRadioButton;
    private RadioButton callLaterRadioButton, callLaterOtherRadioButton;
    private RadioButton validateActiveRadioButton;
    private RadioButton activeRadioButton;
    private RadioButton planHomeVisitRadioButton;
    private int followupStatus = 1;

    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;



    private void createLeadHistory() {
        String response = customerRemarkEditText.getText().toString().trim();
        String visitBy = "";
        String visitDate = "";
        String notDoneReason = "";
        String monthDate = "";
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (activeRadioButton.isChecked() || validateActiveRadioButton.isChecked()) {
            // Calendar.YEAR is the current year, so the month always lands in this year.
            // getSelectedItemPosition() is 0-based and is used unpadded as the month, e.g.
            // position 3 in 2024 gives "2024-3-01 00:00:00". This holds only if position 0 of
            // monthSpinner is a placeholder.
            monthDate = (year + "-" + monthSpinner.getSelectedItemPosition() + "-01 00:00:00");

        }

        if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE || showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
            visitBy = visitByEditText.getText().toString().trim();
            visitDate = visitDateEditText.getText().toString();
            // checkStringEmpty is used here in the sense "has text". The date part comes from the
            // picker text, e.g. "05-Mar-2024". The time part is the current clock time, so the
            // stored time is when the form was saved, not when the visit took place.
            if (HelperFunction.checkStringEmpty(visitDate)) {
                try {
                    // The pattern has no Locale, so "MMM" follows the device default locale. Month
                    // abbreviations from another locale fail to parse. On a ParseException
                    // visitDate keeps its raw text.
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = formatdate.parse(visitDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    String formatteddate = dateFormat.format(date);
                    Log.d("Followup Date", formatteddate);
                    date = Calendar.getInstance().getTime();
                    String formattedTime = timeFormat.format(date);
                    visitDate = formatteddate + " " + formattedTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // followupStatus above 1 means the visit was not done. The reason is read from the
            // checked button's label. With no button checked the id is -1, findViewById returns
            // null and the cast throws a NullPointerException here, outside any try.
            if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE && followupStatus > 1) {
                int radioid = homefollowupnotdoneTypeRadioGroup.getCheckedRadioButtonId();
                notDoneReason = ((RadioButton) rootView.findViewById(radioid)).getText().toString().trim();
            } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE && followupStatus > 1) {
                int radioid = svNotDoneReasonRadioGroup.getCheckedRadioButtonId();
                notDoneReason = ((RadioButton) rootView.findViewById(radioid)).getText().toString().trim();
            }
        }
        // When no visit date was captured, including when neither visit layout is visible, the
        // current date and time are sent as "when". The server therefore always gets a timestamp.
        if (!HelperFunction.checkStringEmpty(visitDate)) {
            try {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatteddate = dateFormat.format(date);
                Log.d("Followup Date", formatteddate);
                visitDate = formatteddate;

            } catch (Exception ex) {

                ex.printStackTrace();
            }


        }
        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
            int callStatusRadioGroupID = callStatusRadioGroup.getCheckedRadioButtonId();
            // Above three automatic calls, the reason is recorded as a plain "call not done". At
            // three or fewer it reads "<reason> - automatic followup scheduled". Incorrect number
            // gets the same text in both branches.
            if (getAutomaticCallCount() > 3) {
                switch (callStatusRadioGroupID) {
                    case R.id.busyRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.busy);
                        break;
                    case R.id.switchedOffRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.switched_off);
                        break;
                    case R.id.incorrectNoRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.out_of_network);
                        break;
                }
            } else {
                switch (callStatusRadioGroupID) {
                    case R.id.busyRadioButton:
                        notDoneReason = getString(R.string.busy) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.switchedOffRadioButton:
                        notDoneReason = getString(R.string.switched_off) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                    case R.id.incorrectNoRadioButton:
                        notDoneReason = getString(R.string.call) + " " + getString(R.string.not_done) + " - " + getString(R.string.incorrect_number);
                        break;
                    case R.id.outOfNetworkRadioButton:
                        notDoneReason = getString(R.string.out_of_network) + " - " + getString(R.string.automatic_followup_scheduled);
                        break;
                }

            }

        }
        // A non-null tag on svNotDoneLayout suppresses this reason. The reason is built only when
        // the customer was reached or a call had already happened. Any reason set earlier for the
        // showroom layout is overwritten.
        if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
            if (svNotDoneLayout.getTag() == null) {
                if (spokeToCustomerRadioButton.isChecked() || callAlreadyRadioButton.isChecked()) {
                    switch (svNotDoneReasonRadioGroup.getCheckedRadioButtonId()) {
                        case R.id.otherRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.others);
                            break;
                        case R.id.customerBusyRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_busy);
                            break;
                        case R.id.customerOutStationRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.customer_out_of_station);
                            break;
                        case R.id.noResponseRadioButton:
                            notDoneReason = getString(R.string.showroom_visit) + " " + getString(R.string.not_done) + " - " + getString(R.string.no_response);
                            break;
                    }
                }

            }
        }


        // The workflow id of the last workflow entry is used
        if (leadMasterModel != null) {
            // This walks every followup and every workflow entry in order, leaving followUpId at
            // the id of the last entry seen. If no workflow exists, followUpId keeps its previous
            // field value.
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                for (FollowupModel model : followupModelArrayList) {
                    ArrayList<FollowupWorkflowModel> followupWorkflowModels = model.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0) {
                        for (FollowupWorkflowModel followupWorkflowModels1 : followupWorkflowModels) {
                            followUpId = followupWorkflowModels1.getId();
                        }

                    }
                }
            }

        }
        // An Integer tag on callLaterRadioButton overrides the workflow id found above. The tag
        // must be an Integer or the cast throws.
        if (callLaterRadioButton.getTag() != null) {
            followUpId = (Integer) callLaterRadioButton.getTag();
        }
        // For the lost states the typed remark is replaced by a fixed string. When both are
        // checked, the validateLost text wins because it is assigned second.
        if (lostLayout.getVisibility() == View.VISIBLE && lostRadioButton.isChecked()) {
            response = getString(R.string.lpa_comment_lead_history);
        }
        if (lostLayout.getVisibility() == View.VISIBLE && validateLostRadioButton.isChecked()) {
            response = getString(R.string.lost_comment_lead_history);
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(URL);

            // The return value is discarded, so this call has no effect on the request.
            monthSpinner.getSelectedItemPosition();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), response));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followUpId)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(followupStatus)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitDate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), visitBy));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notDoneReason));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(), monthDate));

            // The lead status is the checked label upper-cased with the default locale. With
            // nothing checked, findViewById(-1) returns null and the cast throws. That exception
            // lands in the catch below, so the history request is never sent.
            if (leadStateLayout.getVisibility() == View.VISIBLE) {
                int leadStateID = leadStateRadioGroup.getCheckedRadioButtonId();
                String leadStatus = ((RadioButton) rootView.findViewById(leadStateID)).getText().toString().toUpperCase();
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));
            }

            // Any attached image switches the request from POSTTEST to multipart. The map is
            // attached even when empty.
            if (rcFrontImageUri != null || rcbackImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
            }
            if (rcFrontImageUri != null) {
                // Each image adds one "document_type[]" entry and one "document[]" file, in
                // front-then-back order. The server is expected to pair the two lists by position,
                // so the order must stay the same.
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcFrontImageUri);
            }
            if (rcbackImageUri != null) {
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcbackImageUri);
            }
            request.setMultipartFilesDuplicate(multipartImageMap);

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
            // This runs right after the request is queued, not after it completes. It is skipped
            // only if building the request threw.
            updateIntrestedInCompetition();

        } catch (Exception exception) {
            Log.e("Error", exception.getMessage(), exception);
        }
    }


    private void saveData() {
        finalSave();
    }

    private void populateYearSpinner() {

        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.select_year));
        // The year list runs from the current year up to a fixed upper bound of 2027, after a
        // "select year" placeholder at index 0. Once the current year is past 2027 the list holds
        // only the placeholder, and setSelection(1) then points past the end.
        for (int i = thisYear; i <= 2027; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, years);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);


        //Spinner Selected position using Current date
        Calendar c = Calendar.getInstance();
        // This is debug output only. The month spinner selection below uses its own Calendar.
        System.out.println(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH));

        Date date = new Date();
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, while monthSpinner index 0 is taken to be a placeholder, so
        // March (2) selects index 3. Index 1 of the year spinner is the current year.
        monthSpinner.setSelection(month + 1);
        makeYearSpinner.setSelection(1);
    }

    private void createFollowup() {
        // A user id of "-1" falls back to actor "30". If getUserId() returned null, toString()
        // would throw before the null check runs, and that exception is not caught here.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }

        try {
            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            // Both slot fields must already hold picker-formatted text, e.g. "05-Mar-2024" and
            // "04:30 PM". These combine to "2024-03-05 16:30:00". A parse failure lands in the
            // outer catch, and no followup is created.
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);
            followupdate = formatteddate + " " + formattetime;
            // The incorrect-number path reads nextActionRadioGroup without checking the id, so an
            // unchecked group throws. The normal path guards against the unchecked id -1, which
            // leaves action at its previous value, possibly null.
            if (incorrectNoLayout.getVisibility() == View.VISIBLE) {
                int followuptypeseletected = nextActionRadioGroup.getCheckedRadioButtonId();
                RadioButton followuptypebutton = (RadioButton) rootView.findViewById(followuptypeseletected);
                action = followuptypebutton.getText().toString();
            } else {
                int followuptypeseletected = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
                if (followuptypeseletected > 0) {
                    RadioButton followuptypebutton = (RadioButton) rootView.findViewById(followuptypeseletected);
                    action = followuptypebutton.getText().toString();
                }
            }
            // These overrides run in order and the last match wins. Either call-later button
            // forces the "call" action whatever type was selected.
            if (incorrectNoLayout.getVisibility() == View.VISIBLE && planHomeVisitRadioButton.isChecked()) {
                action = getString(R.string.home_visit);
            }
            if (incorrectNoLayout.getVisibility() == View.VISIBLE && callLaterOtherRadioButton.isChecked()) {
                action = getString(R.string.call);
            }
            if (callLaterOtherRadioButton.isChecked() || callLaterRadioButton.isChecked()) {
                action = getString(R.string.call);
            }
            // The server expects "Dealer Visit" for a showroom visit. The comparison is against
            // the literal English label, so a translated label will not match.
            if (action.equalsIgnoreCase("Showroom visit")) {
                action = "Dealer Visit";
            }
            // When mParam2 is "26" the action becomes the LPA call, overriding everything above.
            // If action is still null at the check above, a NullPointerException is thrown first
            // and caught below.
            if (HelperFunction.checkStringEmpty(mParam2) && mParam2.equalsIgnoreCase("26")) {
                action = getString(R.string.lpa_call);
            }
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://www.leadtracker.example/followup/" + leadID + "/create";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), action));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.lead_id.name(), String.valueOf(leadID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception exception) {
            Log.e("Error", exception.getMessage(), exception);
        }
    }

    private boolean localValidation() {
        boolean isValid = false;
        // Both slot fields must be non-empty. The first missing one, time before date, is reported
        // by toast. The format itself is not checked here; that happens when createFollowup parses
        // the fields.
        time = slotTimeEditText.getText().toString();
        date = slotDateEditText.getText().toString();
        if (time != null && !TextUtils.isEmpty(time)) {
            if (date != null && !TextUtils.isEmpty(date)) {
                isValid = true;
            } else
                HelperFunction.makeToast(getActivity(), "Enter Date");
        } else
            HelperFunction.makeToast(getActivity(), "Enter Time");
        return isValid;
    }

    /**
     * The display and calendar are kept so the picker result can be written back. dateState is
     * passed through to the dialog unchanged.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    private void populateCallFollowUp() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // A GET with empty params. The result arrives in the listener with type LEAD_HISTORY.
            request.setUrl("https://www.leadtracker.example/lead/" + leadID + "/leadhistory");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }





}
