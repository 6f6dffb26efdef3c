/*
 * Shows a from/to pair of closed-date fields that read and write a JSON filter object used
 * together with a parent SearchFilterDetailFragment. The filter arrives as a JSON string in the
 * fragment arguments and is parsed in onCreateView. Any booking_date_from or booking_date_to
 * values already in it are shown in the fields, and the parent is told that one filter is active.
 * Tapping a field opens DatePickerDialogFragment for that field. Each later text change is parsed,
 * written into the same params object under the matching key, and passed to the parent through
 * setParam, which also refreshes the parent's count. Stored values use dd-MM-yyyy, while the
 * fields show dd-MMM-yyyy.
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

public class BookingDateFilterFragment extends Fragment {

    /**
     * Bundle keys. ARG_PARAM3 carries the serialised filter JSON that onCreateView parses into
     * params.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private EditText dateFromEditText,dateToEditText,activeDateDisplay;

    /**
     * Set by showDateDialog to the Calendar passed for the field being picked.
     */
    private Calendar activeDate;

    /**
     * Filter object shared by the restore step and both text watchers. It starts as a copy parsed
     * from mParam3 and is changed in place after each successful edit.
     */
    private JSONObject params;
    /**
     * Becomes true when at least one stored date was restored under a SearchFilterDetailFragment
     * parent, so the count is raised once after both keys are checked.
     */
    private boolean counter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BookingDateFilterFragment.
     */
    public static BookingDateFilterFragment newInstance(String param1, String param2) {
        BookingDateFilterFragment fragment = new BookingDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are a Bundle, so the filter is stored as its JSON text under ARG_PARAM3. onCreate
     * reads it back into mParam3, and onCreateView parses it.
     */
    public static BookingDateFilterFragment newInstance(JSONObject data) {
        BookingDateFilterFragment fragment = new BookingDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public BookingDateFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when neither factory was used, and in that case all three
        // strings stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Raw filter JSON from the arguments, turned into params in onCreateView.
     */
    private String mParam3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_booking_date_filter, container, false);
        // Must run before the restore code below, which writes into both EditTexts.
        initView(rootView);
        // Resets the parent's count for this filter to zero. The restore step below raises it to
        // one if a stored date is found.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parent).setCountFilterInitalization(R.string.filter_date_of_booking, 0);
        }

        HelperFunction.hideKeyboard(getActivity());
        // When HelperFunction.checkStringEmpty accepts mParam3, the string is parsed as the
        // filter. Otherwise the fragment starts from an empty object, so the watchers' put calls
        // still have a target.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }


        // Created once with the current time and shared by both click listeners, so both pickers
        // receive the same Calendar instance. It is final so the anonymous listeners can capture
        // it.
        final Calendar startDate = Calendar.getInstance();
        // Turns a stored booking_date_from from dd-MM-yyyy into dd-MMM-yyyy. For example, day 05
        // with month 03 is shown with the month as its short name in the default locale. A value
        // that fails to parse is logged, and the field stays empty.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name())) {

            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                // The text is set before the text watchers are attached further down. Because of
                // that, restoring a date does not write back into params or change the count.
                dateFromEditText.setText(dateFormat.format(dateFrom));
                Fragment parent1 = getParentFragment();
                if (parent1 != null) {
                    if (parent1 instanceof SearchFilterDetailFragment) {
                        counter = true;
                    }
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Same conversion for booking_date_to, shown in the second field.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name())) {

            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                dateToEditText.setText(dateFormat.format(dateFrom));
                Fragment parent1 = getParentFragment();
                if (parent1 != null) {
                    if (parent1 instanceof SearchFilterDetailFragment) {
                        counter = true;
                    }
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Reports exactly one active filter, whether one or both dates were restored.
        if (counter) {
            Fragment parent1 = getParentFragment();
            if (parent1 != null) {
                if (parent1 instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) parent1).setCountFilter(R.string.filter_date_of_booking, 1);
                }
            }


        }


        // Both fields open the picker on tap with state 3 and the shared startDate. A picked date
        // reaches params only through the text watchers below.
        dateFromEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(dateFromEditText, startDate, 3);

            }
        });

        dateToEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(dateToEditText, startDate, 3);

            }
        });

        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Runs on every edit. Text that parses as dd-MMM-yyyy is re-encoded as dd-MM-yyyy and
            // stored under booking_date_from. Partial or empty text throws ParseException, which
            // is logged, and params is left unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name(), s1);

                    // Hands the updated params to the parent after each successful parse.
                    SearchFilterDetailFragment parent1 = (SearchFilterDetailFragment) getParentFragment();
                    if (parent1 != null) {
                        parent1.setParam(params);

                    }
                    // Uses the one-argument setCountFilter, unlike the restore path, which passes
                    // 1 explicitly.
                    Fragment parent = getParentFragment();
                    if (parent != null) {
                        if (parent instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_date_of_booking);
                        }
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Same steps as the from-field watcher, but the value is written under
            // booking_date_to.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name(), s1);
                    SearchFilterDetailFragment parent1 = (SearchFilterDetailFragment) getParentFragment();
                    if (parent1 != null) {
                        parent1.setParam(params);

                    }
                    Fragment parent = getParentFragment();
                    if (parent != null) {
                        if (parent instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_date_of_booking);
                        }
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    /**
     * Binds both date fields from the inflated layout. The rest of onCreateView relies on both
     * being found.
     */
    private void initView(View rootView) {
        dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);

    }

    /**
     * Forwards the uri only while a listener is set. onDetach clears it.
     */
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Records which field and Calendar the current picker serves. It then shows
     * DatePickerDialogFragment, built with the field and the state code, under the tag
     * "DatePicker".
     */
    public void showDateDialog(EditText dateDisplay,
                               Calendar date,
                               int state) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, state);
        newFragment.show(getFragmentManager(), "DatePicker");

    }
}
