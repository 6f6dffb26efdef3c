/*
 * Shows a TimePickerDialog preset to the current time and, once the user confirms, writes the
 * chosen time into the EditText handed to newInstance. The target field lives only in memory, so a
 * fragment rebuilt by the framework through the empty constructor has none, and the picked time is
 * then dropped.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time picker that writes the picked time into the given field as "hh:mm a" (e.g. "05:15 PM"),
 * the form the follow-up screens parse back.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private EditText timeEditText;

    public TimePickerFragment() {
        // Required empty public constructor
    }

    public static TimePickerFragment newInstance(EditText timeEditText) {
        TimePickerFragment fragment = new TimePickerFragment();
        // Kept as a plain field rather than in the arguments Bundle, so it does not survive
        // recreation.
        fragment.timeEditText = timeEditText;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        if (timeEditText != null) {
            // Always 12-hour: hourOfDay 0 and minute 5 give "12:05 AM", and 17 and 15 give "05:15
            // PM", whatever the dialog showed.
            timeEditText.setText(new SimpleDateFormat("hh:mm a").format(calendar.getTime()));
            timeEditText.setError(null);
        }
    }
}
