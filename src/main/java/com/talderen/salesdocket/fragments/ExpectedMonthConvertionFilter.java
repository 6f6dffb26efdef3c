/*
 * Lets the user choose an expected month of conversion through a date picker and stores it under
 * expected_month_of_conversion in a JSON filter object shared with the parent
 * SearchFilterDetailFragment. When the view is built, it first resets the parent's count for this
 * filter to zero and then parses the filter object passed as a string argument. If the month key
 * is present, it shows the month in the text field and sets the count to one. Afterwards, every
 * change to the field's text is parsed back to a month, written to the filter object, pushed to
 * the parent with setParam and counted.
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
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_LEAD_LISTING;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpectedMonthConvertionFilter extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private EditText dateFromEditText;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private OnFragmentInteractionListener mListener;
    /**
     * The picker's target date and field, recorded by showDateDialog on each open.
     */
    private Calendar activeDate;
    private EditText activeDateDisplay;
    private JSONObject params;
    /**
     * Set only when a stored month parsed and the parent is a SearchFilterDetailFragment; it
     * decides whether the count becomes one.
     */
    private boolean counter;

    public ExpectedMonthConvertionFilter() {
    }

    public static ExpectedMonthConvertionFilter newInstance(final String param1, final String param2) {
        final ExpectedMonthConvertionFilter fragment = new ExpectedMonthConvertionFilter();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public static ExpectedMonthConvertionFilter newInstance(final JSONObject data) {
        final ExpectedMonthConvertionFilter fragment = new ExpectedMonthConvertionFilter();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View rootView = inflater.inflate(R.layout.fragment_expected_month_convertion_filter , container, false);

        initView(rootView);
        // The count starts at zero before stored state is read, so a filter without a month shows
        // no count.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_expected_month_of_conversion,0);
        }
        HelperFunction.hideKeyboard(getActivity());
        // The current time, given to showDateDialog as the picker's date each time the field is
        // tapped.
        final Calendar startDate = Calendar.getInstance();

        if(HelperFunction.checkStringEmpty(mParam3)) {// if parameter set to show selected filters
            try{
                params = new JSONObject(mParam3);
            }catch (JSONException e){
                // A parse failure is logged and the month check below is still attempted.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }else{
            params = new JSONObject();
        }
        // The stored month is read as "yyyy-MM" and shown as "MMM-yyyy", meaning a short month
        // name from the default locale, a dash and the year.
        if(HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name())) {// if parameter set to show selected filters
             try {
                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM");
                 Date dateFrom = formatdate.parse(params.getString(REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name()));
                 SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yyyy");
                 dateFormat.format(dateFrom);
                 // The text is set before the TextWatcher is added below, so showing the stored
                 // month neither rewrites params nor sends a one-argument count update.
                 dateFromEditText.setText(dateFormat.format(dateFrom));
                 fragment = getParentFragment();
                 if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                     counter = true;
                 }
             } catch (ParseException e) {
                 Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
             }catch (JSONException e){
                 Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
             }
        }
        // The count of one is sent here, after parsing, so a failed parse leaves the count at
        // zero.
        if(counter) {
            fragment = getParentFragment();
            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_expected_month_of_conversion,1);
            }
        }
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap opens a fresh picker that is given this field and dateState 6.
                showDateDialog(dateFromEditText, startDate, 6);
            }
        });

        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text matching "MMM-yyyy" parses; any other text throws ParseException,
                // which is logged and leaves params and the count unchanged.
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());
                    // The month is written back as "yyyy-M", so months one to nine are stored
                    // without a leading zero, unlike the "yyyy-MM" form used when reading.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M");
                    String s1=dateFormat.format(dateFrom);
                    params.put(REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name(), s1);
                    final SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment)getParentFragment();
                    if(searchFilterDetailFragment != null)
                        searchFilterDetailFragment.setParam(params);
                    // The count is updated after every text change that parses.
                    Fragment fragment = getParentFragment();
                    if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_expected_month_of_conversion);
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }catch (JSONException e){
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return rootView;
    }

    private void initView(View rootView) {
        dateFromEditText = (EditText)rootView.findViewById(R.id.dateFromEditText);
    }
    /**
     * Records the target field and date, then shows a DatePickerDialogFragment on this fragment's
     * fragment manager under the tag "DatePicker".
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, onButtonPressed has no listener to call.
        mListener = null;
    }

    /**
     * Forwards the uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
