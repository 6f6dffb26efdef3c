/*
 * Shows a from/to pair of closed-date fields that edit a JSON filter object used together with a
 * parent SearchFilterDetailFragment. The filter comes in as JSON text in the arguments and is
 * parsed when the view is built. Any stored closed_date_from or closed_date_to value is displayed,
 * and the parent's count for this filter goes to one. Each field opens DatePickerDialogFragment on
 * tap. Its text watcher converts the shown dd-MMM-yyyy text back to dd-MM-yyyy, writes it into the
 * shared params object, passes that object to the parent with setParam, and updates the parent's
 * count.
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

public class ClosedDateFilterFragment extends Fragment {

    /**
     * Bundle keys. ARG_PARAM3 holds the serialised filter read back in onCreateView.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private EditText dateFromEditText,dateToEditText,activeDateDisplay;

    /**
     * Set by showDateDialog to the Calendar handed over for the active picker.
     */
    private Calendar activeDate;

    /**
     * Filter object used by the restore step and both watchers. It is parsed from mParam3 or
     * created empty, then changed in place after each edit.
     */
    private JSONObject params;
    /**
     * Records whether any stored closed date was restored under a SearchFilterDetailFragment
     * parent, so the parent's count is set once after both keys are checked.
     */
    private boolean counter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClosedDateFilterFragment.
     */
    public static ClosedDateFilterFragment newInstance(String param1, String param2) {
        ClosedDateFilterFragment fragment = new ClosedDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the filter as its JSON text under ARG_PARAM3, because the arguments are a Bundle.
     * onCreate copies it into mParam3.
     */
    public static ClosedDateFilterFragment newInstance(JSONObject data) {
        ClosedDateFilterFragment fragment = new ClosedDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public ClosedDateFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, all three strings stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Filter JSON text from the arguments, parsed into params in onCreateView.
     */
    private String mParam3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_closed_date_filter, container, false);

        // Clears the parent's count for this filter before restoring. This does not use the views,
        // so it can come before initView.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parent).setCountFilterInitalization(R.string.filter_date_of_closed, 0);
        }
        // Must run before the restore below, which sets text on both fields.
        initView(rootView);


        HelperFunction.hideKeyboard(getActivity());
        // A string accepted by HelperFunction.checkStringEmpty is parsed as the filter. Otherwise
        // an empty object is used, so later put calls have somewhere to write.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }


        // One Calendar created with the current time, made final and shared by both pickers.
        final Calendar startDate = Calendar.getInstance();
        // Shows a stored closed_date_from by parsing it as dd-MM-yyyy and formatting it as
        // dd-MMM-yyyy. For example, month 03 appears as its short name in the default locale. A
        // value that fails to parse is logged, and the field stays blank.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name())) {

            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                // The watchers are not attached yet, so this setText does not write into params or
                // touch the count.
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
        // Same conversion for closed_date_to, shown in the second field.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name())) {

            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name()));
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
        // One active filter is reported even when both dates were restored.
        if (counter) {
            Fragment parent1 = getParentFragment();
            if (parent1 != null) {
                if (parent1 instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) parent1).setCountFilter(R.string.filter_date_of_closed, 1);
                }
            }


        }


        // Each field opens the picker with state 3 and the shared startDate. The chosen date is
        // stored only when the field's text watcher parses it.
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

            // Runs on every text change. Text in dd-MMM-yyyy form is stored as dd-MM-yyyy under
            // closed_date_from. Empty or partial text fails to parse, is logged, and leaves params
            // as it was.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name(), s1);

                    // Passes the updated params to the parent after each successful parse.
                    SearchFilterDetailFragment parent1 = (SearchFilterDetailFragment) getParentFragment();
                    if (parent1 != null) {
                        parent1.setParam(params);

                    }
                    // Uses the one-argument setCountFilter, whereas the restore path passes 1
                    // explicitly.
                    Fragment parent = getParentFragment();
                    if (parent != null) {
                        if (parent instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_date_of_closed);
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

            // Same steps as the from-field watcher, but the value is written under closed_date_to.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name(), s1);
                    SearchFilterDetailFragment parent1 = (SearchFilterDetailFragment) getParentFragment();
                    if (parent1 != null) {
                        parent1.setParam(params);

                    }
                    Fragment parent = getParentFragment();
                    if (parent != null) {
                        if (parent instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_date_of_closed);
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
     * Looks up both date fields in the inflated layout. onCreateView uses them right after.
     */
    private void initView(View rootView) {
        dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);
    }

    /**
     * Forwards the uri only while a listener is set. onDetach resets it to null.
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
     * Remembers the field and Calendar for the picker being opened. It then shows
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
