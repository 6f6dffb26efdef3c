package com.talderen.salesdocket.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    private Spinner makeYearSpinner, monthSpinner;
    private String mParam2, date;
    private EditText slotDateEditText;
    private EditText slotTimeEditText;
    private int leadID;
    Calendar c;
    LeadMasterModel leadMasterModel;
    private String calledNumber;
    private Dialog dialog;

    /**
     * Opens the screen matching the chosen label. A null label goes to the lead listing. An
     * unknown label does nothing.
     */
    private void redirectTo(String checkDialog, String LeadListingParam) {

        if (checkDialog != null) {
            switch (checkDialog) {
                case "Prospect Sheet":
                    // The followup redirect flag and mParam2 are passed on, so the registration
                    // screen knows it was opened from a follow-up.
                    final Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam2);
                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                    break;
                case "Booking":
                    final Step1LeadBookingFragment step1LeadBookingFragment = Step1LeadBookingFragment.newInstance(leadMasterModel);
                    ((MainActivity) getActivity()).loadChildFragment(step1LeadBookingFragment, null, Step1LeadBookingFragment.class.getName());
                    break;
                case "Exit":
                    Fragment leadListingFragment = LeadListingFragment.newInstance(LeadListingParam, "");
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    break;
            }
        } else {
            Fragment leadListingFragment = LeadListingFragment.newInstance(LeadListingParam, "");
            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
        }
    }

    private void checkFollowupDateandTime() {
        String dateSet = slotDateEditText.getText().toString();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentFormattedDate = df.format(currentDate.getTime());
        // The past-time check applies only when the chosen slot date equals today's date in
        // dd-MMM-yyyy form, compared ignoring case (e.g. "05-Mar-2020" vs "05-MAR-2020").
        if (HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate) && dateSet.equalsIgnoreCase(currentFormattedDate)) {
            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);
            int slotTimeHour = 0, slotTimeMinute = 0;
            // The slot time is entered in 12-hour form with AM/PM, e.g. "03:30 PM". Reading
            // HOUR_OF_DAY then gives 15.
            DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            String timeSet = slotTimeEditText.getText().toString();
            Calendar c = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(timeSet)) {
                try {
                    Date date = dateFormat.parse(timeSet);
                    c.setTime(date);
                    slotTimeHour = c.get(Calendar.HOUR_OF_DAY);
                    slotTimeMinute = c.get(Calendar.MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both hours must be above zero for the check to run. This skips times in the midnight
            // hour and also times that failed to parse, which keep hour 0.
            if (currentHour > 0 && slotTimeHour > 0) {
                if (currentHour > slotTimeHour) {
                    slotTimeEditText.setText("");
                    HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                } else {
                    // In the same hour, the minutes decide: 14:20 now versus a 14:10 slot clears
                    // the field and shows the toast.
                    if (slotTimeHour == currentHour) {
                        if (currentMinute > slotTimeMinute) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }
                    }
                }
            }
        }
    }

    private void updateIntrestedInCompetition() {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.crm-backend.example/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        String year = makeYearSpinner.getSelectedItem().toString();
        // The month part comes from the spinner position, not from the label text.
        String convertdate = year + "-" + (monthSpinner.getSelectedItemPosition());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-m");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-mm");
        Date date = null;
        try {
            date = format.parse(convertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String monthDate = format1.format(date);
        if (leadMasterModel != null) {

            // Name fields are sent only when non-empty. Missing ones are simply left out of the
            // body.
            if (leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));

                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));

                }

            }
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.expected_month_of_conversion.name(), monthDate));
        // The request travels as POST and carries _method=PATCH, so the server treats it as an
        // update of this lead.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }

    /**
     * Returns whether READ_CALL_LOG is granted right now, and asks for it if it is not.
     */
    private boolean getCallLogPermission() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }
        if (!hasPermission) {
            // Request code 199 identifies this request when the permission result comes back.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.READ_CALL_LOG},
                    199);
        }
        return hasPermission;
    }

    /**
     * Scans the device call log for calls to this lead's phone numbers and reports whether a
     * qualifying call exists. A call qualifies only if it lasted more than 15 seconds. The scan
     * stops at the first matching row that passes the direction and duration checks. Rows that
     * fail those checks let the scan move on to the next row.
     */
    private boolean getCallDetails(String numberDialed, boolean lastTwoHourFlag) {
        StringBuffer sb = new StringBuffer();
        Uri contacts = CallLog.Calls.CONTENT_URI;
        Context context = getActivity();
        // When permission is missing, a request is raised and false is returned at once. The grant
        // arrives later, so this call never waits for it.
        if (getCallLogPermission()) {
            showDialog();
            Cursor managedCursor = context.getContentResolver().query(contacts, null, null, null, CallLog.Calls.DATE + " DESC");
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
            sb.append("Call Details :");
            // Rows come newest first (DATE DESC), so the first row that decides the result is the
            // lead's most recent matching call.
            while (managedCursor.moveToNext()) {
                String phNumber = managedCursor.getString(number);
                boolean foundNumber = false;
                ArrayList<String> items = null;
                if (leadMasterModel != null) {
                    if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            items = new ArrayList<String>();
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                    // Only entries marked "Phone" are collected; email entries
                                    // never take part in matching.
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                        items.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                                    }
                                }
                            }
                        }
                        if (phoneEmailModelArrayList != null) {
                            if (items != null && items.size() > 0) {
                                for (String s : items) {
                                    // Matching is by substring, so a log entry carrying an extra
                                    // prefix around the stored number still matches. Once any
                                    // stored number matches, foundNumber stays true for this row.
                                    if (phNumber.contains(s)) {
                                        foundNumber = phNumber.contains(s);
                                    }
                                }
                            }
                        }
                    }
                }
                if (foundNumber) {
                    String callType = managedCursor.getString(type);
                    String callDate = managedCursor.getString(date);
                    // Converting the date from milliSec to human readable format.
                    String callDayTime = new Date(Long.valueOf(callDate)).toString();
                    String callDuration = managedCursor.getString(duration);
                    String dir = null;
                    // Call types other than outgoing, incoming or missed leave dir null. Those
                    // rows then fail every direction check below and are skipped.
                    int dircode = Integer.parseInt(callType);
                    switch (dircode) {
                        case CallLog.Calls.OUTGOING_TYPE:
                            dir = "OUTGOING";
                            break;
                        case CallLog.Calls.INCOMING_TYPE:
                            dir = "INCOMING";
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            dir = "MISSED";
                            break;
                    }
                    sb.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- "
                            + dir + " \nCall Date:--- " + callDayTime
                            + " \nCall duration in sec :--- " + callDuration);
                    sb.append("\n----------------------------------");

                    // With the flag set, both incoming and outgoing calls count. Without it, only
                    // outgoing calls count.
                    if (lastTwoHourFlag) {
                        if (HelperFunction.checkStringEmpty(dir) && (dir.equalsIgnoreCase("OUTGOING") || dir.equalsIgnoreCase("INCOMING")) && HelperFunction.checkStringEmpty(callDuration)) {
                            if (HelperFunction.checkStringEmpty(callDayTime)) {
                                Calendar currentTime = Calendar.getInstance();
                                Calendar callTime1 = Calendar.getInstance();
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH);
                                String nowTime = format1.format(currentTime.getTime());

                                callTime1.setTimeInMillis(Long.valueOf(callDate));
                                String lastCallTime = format1.format(callTime1.getTime());
                                // If getDaysBetweenDates gives more than 120 between the call and
                                // now, the scan ends with false. Older calls are not looked at.
                                if (getDaysBetweenDates(lastCallTime, nowTime, format1) > 120) {
                                    hideDialog();
                                    return false;
                                } else {
                                    // With no recorded follow-up, the call duration alone decides
                                    // the result. Otherwise the call time is first compared with
                                    // the follow-up time.
                                    String lastCallFollowup = checkLastCallFollowup();
                                    if (!HelperFunction.checkStringEmpty(lastCallFollowup)) {
                                        int callTime_int = Integer.parseInt(callDuration);
                                        // The cursor is closed before each early return, because
                                        // those returns skip the close after the loop.
                                        managedCursor.close();
                                        if (callTime_int > 15) {
                                            hideDialog();
                                            return true;
                                        } else {
                                            hideDialog();
                                            return false;
                                        }
                                    } else {
                                        try {
                                            // Follow-up timestamps are read as "yyyy-MM-dd
                                            // hh:mm:ss" and then reformatted with format1, so both
                                            // sides of the comparison share one format.
                                            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                            String dateInString = lastCallFollowup;
                                            Date date1 = (Date) formatter.parse(dateInString);
                                            String followupTime = format1.format(date1.getTime());

                                            // Only a negative result here lets the duration
                                            // decide. Any other result ends the scan with false.
                                            if (getDaysBetweenDates(lastCallTime, followupTime, format1) < 0) {
                                                int callTime_int = Integer.parseInt(callDuration);
                                                managedCursor.close();
                                                if (callTime_int > 15) {
                                                    hideDialog();
                                                    return true;
                                                } else {
                                                    hideDialog();
                                                    return false;
                                                }
                                            } else {
                                                hideDialog();
                                                return false;
                                            }
                                        } catch (ParseException e) {
                                            Log.e(LatestFollowupFragment.class.getName(), e.getMessage(), e);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (HelperFunction.checkStringEmpty(dir) && dir.equalsIgnoreCase("OUTGOING") && HelperFunction.checkStringEmpty(callDuration)) {
                            int callTime_int = Integer.parseInt(callDuration);
                            managedCursor.close();
                            if (callTime_int > 15) {
                                hideDialog();
                                return true;
                            } else {
                                hideDialog();
                                return false;
                            }
                        }
                    }
                }
            }
            managedCursor.close();
            hideDialog();
        }
        hideDialog();
        return false;
    }

    /**
     * Non-cancelable, so the user has to press OK, which resets the form through initValue. An
     * IllegalStateException from showing the dialog while the fragment is detaching is logged
     * instead of crashing.
     */
    private void fakeCallDialog() {
        if (getActivity() != null) {
            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Invalid Call!");
                builder.setMessage("Invalid call! Try again.");
                HelperFunction.hideKeyboard(getActivity());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initValue();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Works out which lead number is dialled. With more than one phone number and isOneNumber set,
     * the user picks one from a list and it is dialled straight away. Otherwise the first entry's
     * value is stored without dialling.
     */
    private void getCalledNumber(boolean isOneNumber) {
        ArrayList<String> items = null;
        if (leadMasterModel != null) {
            if (leadMasterModel.getPhoneEmailModelArrayList() != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    items = new ArrayList<String>();
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        if (phoneEmailModelArrayList.get(i) != null) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                items.add(String.valueOf(phoneEmailModelArrayList.get(i).getValue()));
                            }
                        }
                    }
                }

                if (phoneEmailModelArrayList != null) {
                    if (items != null && items.size() > 1 && isOneNumber) {
                        final String[] numbers = items.toArray(new String[items.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Phone Numbers");
                        builder.setItems(numbers, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                ListView lw = ((AlertDialog) dialog).getListView();
                                // The tapped index is stored on the list view's tag and then read
                                // back to select the number.
                                lw.setTag(new Integer(item));
                                Integer selected = (Integer) lw.getTag();
                                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                        if (i == selected.intValue()) {
                                            // The list shows only phone entries, so the index refers to numbers
                                            String dialNumber = numbers[i];
                                            final Intent dial = new Intent();
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, and needs the CALL_PHONE
                                            // permission.
                                            dial.setAction("android.intent.action.CALL");
                                            dial.setData(Uri.parse("tel:" + dialNumber));
                                            startActivity(dial);
                                            // The chosen number is kept so a later call-log check
                                            // can relate to it.
                                            calledNumber = dialNumber;
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        String dialedNumber = phoneEmailModelArrayList.get(0).getValue();
                        calledNumber = dialedNumber;
                    }
                }
            }
        }
    }
}
