/*
 * Lets the user enter a from/to range for the delivery date and keeps it in a JSON filter object
 * shared with a parent SearchFilterDetailFragment. A JSON string argument is parsed in
 * onCreateView. Any stored delivery_date_from and delivery_date_to values are turned from
 * dd-MM-yyyy into the dd-MMM-yyyy display form and placed in the two fields. Tapping either field
 * opens a DatePickerDialogFragment. Each edited text that parses is stored back in dd-MM-yyyy, the
 * full object is passed to the parent's setParam, and the parent's filter_date_of_delivery count
 * is then refreshed.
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
 * Filter fragment for the delivery date range.
 * Use the {@link DeliveryDateFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeliveryDateFilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key that holds the JSON filter as a string; newInstance(JSONObject) writes it and
     * onCreateView parses it.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private Calendar activeDate;
    private EditText activeDateDisplay;

    private EditText dateFromEditText;
    private EditText dateToEditText;

    /**
     * Filter JSON that both TextWatchers update in place and then hand to the parent as the same
     * object.
     */
    private JSONObject params;
    /**
     * Becomes true when a stored delivery date was displayed while hosted by
     * SearchFilterDetailFragment.
     */
    private boolean counter;

    public DeliveryDateFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DeliveryDateFilterFragment.
     */
    public static DeliveryDateFilterFragment newInstance(String param1, String param2) {
        DeliveryDateFilterFragment fragment = new DeliveryDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes data with toString(), so the fragment later parses its own copy of the JSON;
     * passing null throws NullPointerException.
     */
    public static DeliveryDateFilterFragment newInstance(JSONObject data) {
        DeliveryDateFilterFragment fragment = new DeliveryDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only copies the argument strings; the JSON is turned into an object later, in
        // onCreateView.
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
        View rootView = inflater.inflate(R.layout.fragment_delivery_date_filter, container, false);
        // The field lookups must happen first, since restoring the stored dates and attaching the
        // listeners both use these EditTexts.
        initView(rootView);
        Fragment fragment = getParentFragment();
        // Sends the parent a starting count of 0 for the delivery filter; the restore step below
        // may later raise it.
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_date_of_delivery, 0);
        }
        HelperFunction.hideKeyboard(getActivity());

        // When checkStringEmpty(mParam3) returns true, the argument is parsed as JSON; otherwise
        // an empty object is used and no stored dates are found.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // A single Calendar shared by both fields' click handlers and passed to showDateDialog.
        final Calendar startDate = Calendar.getInstance();


        // A stored dd-MM-yyyy value is shown with the month as a short name in the default locale,
        // for example month 11 becomes its three-letter abbreviation; parse or JSON errors are
        // logged and leave the field blank.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name())) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name()));

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                // Runs before the TextWatchers are attached, so a restored value is not written
                // back into params and setParam is not called.
                dateFromEditText.setText(dateFormat.format(dateFrom));
                fragment = getParentFragment();
                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name())) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
                Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name()));

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(dateFrom);
                dateToEditText.setText(dateFormat.format(dateFrom));
                fragment = getParentFragment();
                if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Sets the parent's count once, after both stored dates have been checked. The resource id
        // passed here is filter_date_of_delivery.
        if (counter) {
            fragment = getParentFragment();
            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_delivery, 1);
            }
        }
        // Tapping either field opens the picker for that field with a state value of 3.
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


        // Runs for every edit, including incomplete text. A ParseException from text not in
        // dd-MMM-yyyy form is logged and ignored, and params keeps the last good value.
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    // Lenient parsing is the SimpleDateFormat default, so a month value of 13
                    // rolls into month 01 of the next year instead of throwing.
                    Date dateFrom = formatdate.parse(s.toString());

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // Re-encodes the date into the dd-MM-yyyy form that is stored under
                    // delivery_date_from.
                    String storedDate = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name(), storedDate);
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        // The parent receives the full params object, including the to date and
                        // any other keys that came with the argument.
                        searchFilterDetailFragment.setParam(params);
                    }
                    Fragment fragment = getParentFragment();
                    // Refreshes the delivery count using the one-argument setCountFilter after
                    // each accepted edit.
                    if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_delivery);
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

        // Mirrors the from-field watcher, writing delivery_date_to instead.
        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateFrom = formatdate.parse(s.toString());

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String storedDate = dateFormat.format(dateFrom);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name(), storedDate);
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                    Fragment fragment = getParentFragment();
                    if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_delivery);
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
     * Binds both EditTexts by id from the inflated layout; the restore code and listeners read
     * these fields.
     */
    private void initView(View rootView) {

        dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);
    }

    /**
     * Calls the listener only while it is non-null; onDetach clears it.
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
        // Dropping the reference stops onButtonPressed from calling into a detached host.
        mListener = null;
    }

    /**
     * Saves the field and calendar as the active pair, then creates a DatePickerDialogFragment for
     * the field and dateState and shows it under the tag "DatePicker".
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        activeDateDisplay = dateDisplay;
        activeDate = date;

        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
