/*
 * Edits a from/to range for expected delivery inside a JSON filter object shared with a parent
 * SearchFilterDetailFragment. The object arrives as a string argument from
 * newInstance(JSONObject), is read in onCreate and parsed in onCreateView. There, stored
 * dd-MM-yyyy dates are shown in the two fields as dd-MMM-yyyy, and the parent's count for this
 * filter is reported first as 0 and then as 1 if needed. Tapping a field opens a
 * DatePickerDialogFragment bound to that field. Text watchers turn whatever text lands in a field
 * back into dd-MM-yyyy, write it into the object, and push the object and a count update to the
 * parent.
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
 * Filter fragment for the expected delivery date range.
 * Use the {@link ExpectedMonthDeliveryFilter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExpectedMonthDeliveryFilter extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Working copy of the filter. Keys other than the two delivery dates are kept as received, and
     * the whole object goes to the parent on each parsed edit.
     */
    private JSONObject params;
    /**
     * Raised when a stored date was shown while nested in a SearchFilterDetailFragment, so the
     * parent is told once that the range is active, not once per bound.
     */
    private boolean counter;
    /**
     * Hold the calendar and field of the dialog most recently opened through showDateDialog.
     */
    private Calendar activeDate;
    private EditText activeDateDisplay;
    private EditText dateFromEditText, dateToEditText;
    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExpectedMonthDeliveryFilter.
     */
    public static ExpectedMonthDeliveryFilter newInstance(String param1, String param2) {
        // This factory stores no filter JSON, so ARG_PARAM3 is absent and onCreate leaves mParam3
        // null.
        ExpectedMonthDeliveryFilter fragment = new ExpectedMonthDeliveryFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the string form of data is stored. The fragment parses its own copy later, so changes
     * made to data after this call do not reach it.
     */
    public static ExpectedMonthDeliveryFilter newInstance(JSONObject data) {
        ExpectedMonthDeliveryFilter fragment = new ExpectedMonthDeliveryFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why all
     * inputs go through setArguments instead.
     */
    public ExpectedMonthDeliveryFilter() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor alone; the three
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_expected_delivery_filter, container, false);

        // Must run before the seeding below, which writes into the two EditText fields it looks
        // up.
        initView(rootView);

        Fragment fragment = this.getParentFragment();
        // Report 0 for this filter to the parent first; the block after the seeding reports 1 if a
        // stored date was shown.
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_expected_date_of_delivery, 0);
        }

        HelperFunction.hideKeyboard(getActivity());

        // When checkStringEmpty accepts mParam3, it is parsed into params; otherwise the fragment
        // starts from an empty object. A parse failure is only logged.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // One Calendar, taken when the view is built, shared by the dialogs of both fields.
        final Calendar startDate = Calendar.getInstance();

        // Stored dates use the all-digit pattern dd-MM-yyyy and are reparsed with it. They are
        // then reformatted as dd-MMM-yyyy, whose month name follows the default locale.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name())) {
            try {
                Date dateFrom;
                java.text.SimpleDateFormat formatdate;
                java.text.SimpleDateFormat dateFormat;
                formatdate = new java.text.SimpleDateFormat("dd-MM-yyyy");
                dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name()));

                dateFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                // Text is set before the watchers are added further down, so seeding does not
                // write back into params or call the parent.
                dateFromEditText.setText(dateFormat.format(dateFrom));

                fragment = this.getParentFragment();
                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                    // This branch raises the flag only under a SearchFilterDetailFragment parent;
                    // a missing key or an unparsable date skips it.
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Same conversion for the upper bound. A failure here does not undo the lower bound
        // already shown.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name())) {
            try {
                Date dateFrom;
                java.text.SimpleDateFormat formatdate;
                java.text.SimpleDateFormat dateFormat;
                formatdate = new java.text.SimpleDateFormat("dd-MM-yyyy");
                dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name()));

                dateFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                dateToEditText.setText(dateFormat.format(dateFrom));
                fragment = this.getParentFragment();
                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // One call for the whole range, whether one or both dates were restored.
        if (counter) {
            fragment = this.getParentFragment();
            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_expected_date_of_delivery, 1);
            }
        }

        // Both fields open the picker with the shared startDate and the dateState value 3, passed
        // on unchanged.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every text change and reparses the whole field. Text not matching
            // dd-MMM-yyyy, an empty field included, is only logged and leaves params unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Date dateFrom;
                java.text.SimpleDateFormat formatdate;
                try {
                    formatdate = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                    dateFrom = formatdate.parse(s.toString());
                    java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    // Overwrites any earlier lower bound, converted back to the dd-MM-yyyy form in
                    // which the object is read.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name(), s1);

                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        // Passes the whole object, so the parent receives the delivery bounds
                        // together with every other key it holds.
                        searchFilterDetailFragment.setParam(params);
                    }
                    Fragment fragment = getParentFragment();
                    // This update passes only the filter's string id, unlike the explicit 1 used
                    // when restoring.
                    if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_expected_date_of_delivery);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Mirror of the lower-bound watcher, writing expected_delivery_to instead.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Date dateFrom;
                java.text.SimpleDateFormat formatdate;
                try {
                    formatdate = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                    dateFrom = formatdate.parse(s.toString());
                    java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
                    String s1 = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name(), s1);

                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                    Fragment fragment = getParentFragment();
                    if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_expected_date_of_delivery);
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
     * Forwards the uri only while mListener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Both ids must exist in the inflated layout, since onCreateView uses the fields without
     * checking for null.
     */
    private void initView(View rootView) {
        dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Drops the listener so no callback reaches a host the fragment has left.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Stores the field and calendar as the active pair, then shows a DatePickerDialogFragment
     * bound to the field in this fragment's manager under the tag DatePicker.
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(this.getFragmentManager(), "DatePicker");
    }

}
