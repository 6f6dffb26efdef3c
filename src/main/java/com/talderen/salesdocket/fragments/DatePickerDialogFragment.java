package com.talderen.salesdocket.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker that writes the picked date into the given field, in the form the callers parse
 * back: "dd-MMM-yyyy"; "dd-MMM" for an anniversary (dateState 4); "MMM-yyyy" for the expected
 * month of conversion (dateState 6). A date of birth or a delivery date (dateState 1) can't lie in
 * the future, an expected payment or an insurance expiry (2, 5) not in the past; a delivery date
 * can't come before the booking date handed in (dateOfSR, "yyyy-MM-dd").
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private EditText dateDisplay;
    private int dateState;
    private String dateOfSR;

    public DatePickerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The field and state are not put in the arguments; a copy recreated through the empty
     * constructor has a null field, which the null checks below allow for.
     */
    public DatePickerDialogFragment(EditText dateDisplay, int dateState) {
        this.dateDisplay = dateDisplay;
        this.dateState = dateState;
    }

    public DatePickerDialogFragment(EditText dateDisplay, int dateState, String dateOfSR) {
        this.dateDisplay = dateDisplay;
        this.dateState = dateState;
        this.dateOfSR = dateOfSR;
    }

    private String getPattern() {
        if (dateState == 4) {
            return "dd-MMM";
        } else if (dateState == 6) {
            return "MMM-yyyy";
        }
        return "dd-MMM-yyyy";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // A field that already holds a date opens the picker on that date.
        if (dateDisplay != null && HelperFunction.checkStringEmpty(dateDisplay.getText().toString()) && dateState != 4) {
            try {
                // Text that does not parse leaves the picker on today.
                calendar.setTime(new SimpleDateFormat(getPattern()).parse(dateDisplay.getText().toString()));
            } catch (ParseException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis();
        if (dateState == 1) {
            datePickerDialog.getDatePicker().setMaxDate(now);
        } else if (dateState == 2 || dateState == 5) {
            // One second before now, so the current day stays inside the range.
            datePickerDialog.getDatePicker().setMinDate(now - 1000);
        }
        // A booking date replaces the minimum set for states 2 and 5; the maximum for state 1
        // still applies.
        if (HelperFunction.checkStringEmpty(dateOfSR)) {
            try {
                // Parsed to local midnight of the booking day, so that day itself stays pickable.
                Date bookedDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateOfSR);
                datePickerDialog.getDatePicker().setMinDate(bookedDate.getTime());
            } catch (ParseException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; the time of day stays at now, which the patterns do not
        // show.
        calendar.set(year, month, dayOfMonth);
        if (dateDisplay != null) {
            // Written with the same pattern it is read back with when the picker opens again.
            dateDisplay.setText(new SimpleDateFormat(getPattern()).format(calendar.getTime()));
            dateDisplay.setError(null);
        }
    }
}
