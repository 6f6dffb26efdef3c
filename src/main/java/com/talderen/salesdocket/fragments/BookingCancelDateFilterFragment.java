/*
 * Lets the user pick a from date and a to date for booking cancellation inside a filter screen
 * hosted by a SearchFilterDetailFragment. The current filter JSON arrives as a string argument.
 * onCreateView parses it, shows any stored cancelled_date_from and cancelled_date_to values in the
 * two fields and reports the filter count to the parent. Tapping a field opens a date picker. Each
 * text change is converted back to the request format, written into the shared params object and
 * pushed to the parent through setParam.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple Date Filter {@link Fragment} subclass for the booking cancellation date.
 */
public class BookingCancelDateFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    private EditText dateFromEditText;
    private EditText dateToEditText;
    private EditText activeDateDisplay;
    private Calendar activeDate;

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;
    /**
     * Filter JSON shared with the parent; each edit adds or overwrites one key, and the whole
     * object is passed back through setParam.
     */
    private JSONObject params;
    /**
     * Set when at least one stored date was shown, so the parent is told this filter counts once
     * rather than once per field.
     */
    private boolean counter;

    public BookingCancelDateFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BookingCancelDateFilterFragment.
     */
    public static BookingCancelDateFilterFragment newInstance(String param1, String param2) {
        BookingCancelDateFilterFragment fragment = new BookingCancelDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The filter JSON is stored as a string argument and parsed again in onCreateView, so the
     * fragment starts from the filters already set.
     */
    public static BookingCancelDateFilterFragment newInstance(JSONObject data) {
        BookingCancelDateFilterFragment fragment = new BookingCancelDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_booking_cancel_date_filter, container, false);
        initView(rootView);
        Fragment fragment = getParentFragment();
        // Resets this filter's count in the parent to 0 first; it is raised to 1 below only if a
        // stored date is shown.
        if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_date_of_booking_cancellation, 0);
        }
        HelperFunction.hideKeyboard(getActivity());

        // Without a filter argument an empty object is used, so edits start a new filter set.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }
        // Shared by both fields and passed to the picker as the active date; it holds the current
        // date and time.
        final Calendar startDate = Calendar.getInstance();
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name())) {
            try {
                // Stored dates use day-month-year with a numeric month, while the fields show the
                // month as its abbreviated name, so the value is parsed in one format and written
                // out in the other.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                dateFromEditText.setText(dateFormat.format(dateFrom));
                fragment = getParentFragment();
                if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (org.json.JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name())) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                // The local named dateFrom holds the to date here; it goes only into
                // dateToEditText.
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                dateToEditText.setText(dateFormat.format(dateFrom));
                fragment = getParentFragment();
                if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (org.json.JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Runs after both fields are filled, so the parent sees a count of 1 whether one or both
        // dates were stored.
        if (counter) {
            fragment = getParentFragment();
            if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking_cancellation, 1);
            }

        }

        // Both fields pass dateState 3 and the shared startDate, and the dialog gets the field
        // itself as its target.
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDateDialog(dateFromEditText, startDate, 3);
            }
        });
        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dateToEditText, startDate, 3);
            }
        });

        // Registered only after the stored dates were placed in the fields, so prefilling does not
        // write them back into params or update the count.
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change is parsed in the display format; partial or unrecognized text throws
                // ParseException, which is logged and leaves params untouched.
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(charSequence.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateToSend = dateFormat.format(dateFrom);
                    // Converted back to the numeric-month format that the request uses before it
                    // overwrites cancelled_date_from.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name(), dateToSend);
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                    // Live edits call setCountFilter without a count, unlike the explicit 1 used
                    // during setup.
                    Fragment fragment = getParentFragment();
                    if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking_cancellation);
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (org.json.JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirrors the from-field watcher but writes cancelled_date_to.
        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(charSequence.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateToSend = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name(), dateToSend);
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                    Fragment fragment = getParentFragment();
                    if (fragment!= null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking_cancellation);
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (org.json.JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }


    /**
     * Must run before onCreateView touches either field.
     */
    private void initView(View rootView) {
        dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Records which field and calendar are active, then shows the picker under the tag
     * "DatePicker" through this fragment's FragmentManager; any text later set on the field goes
     * through that field's TextWatcher.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
