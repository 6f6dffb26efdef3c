/*
 * Builds one switch per cancellation reason and keeps the chosen reasons in a JSON params object.
 * It hands that object up to an enclosing SearchFilterDetailFragment when there is one. The params
 * arrive as a JSON string in the arguments. onCreateView parses that string, checks the switches
 * whose reason is already listed and only then attaches the listeners. Each later toggle rewrites
 * the comma-joined list in the shared params object and adjusts the parent's count for this
 * filter. Under any other parent the switches still edit params, but nothing is reported.
 */
package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter page for the reasons a booking was cancelled: one switch per reason that the booking
 * cancellation screen offers (booking_cancellation_reasons_types, without its first "select"
 * item). Like ClosedReasonFilterFragment it keeps the picked reasons in "cancel_reason" as
 * "Reason,Reason," and hands the params and the count to SearchFilterDetailFragment.
 */
public class BookingCancelReasonFilterFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the params JSON, carried as a string because a
     * Bundle holds no JSONObject.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam3;
    /**
     * Shared by every switch listener: each toggle changes this one object and passes it to the
     * parent, so it must exist before any listener can fire.
     */
    private JSONObject params;
    private LinearLayout reasonsLinearLayout;

    public BookingCancelReasonFilterFragment() {
        // Required empty public constructor
    }

    /**
     * data must be non-null, since its toString is called here.
     */
    public static BookingCancelReasonFilterFragment newInstance(JSONObject data) {
        BookingCancelReasonFilterFragment fragment = new BookingCancelReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booking_cancel_reason_filter, container, false);
        reasonsLinearLayout = (LinearLayout) rootView.findViewById(R.id.reasonsLinearLayout);
        // getParentFragment is null, or another type, when this page is not nested in
        // SearchFilterDetailFragment; every listener below captures this final local.
        final SearchFilterDetailFragment searchFilterDetailFragment = getParentFragment() instanceof SearchFilterDetailFragment
                ? (SearchFilterDetailFragment) getParentFragment() : null;
        if (searchFilterDetailFragment != null) {
            // Sets this filter's count to zero first; the count restored from params is applied
            // once, after the loop.
            searchFilterDetailFragment.setCountFilterInitalization(R.string.filter_reason_for_booking_cancellation, 0);
        }
        HelperFunction.hideKeyboard(getActivity());

        // Starts empty so the listeners always have an object to write into; with no arguments, or
        // with JSON that fails to parse, params stays this empty object.
        params = new JSONObject();
        List<String> selectedReasons = null;
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name())) {
                    // String.split drops trailing empty strings, so "A,B," gives ["A", "B"], and
                    // each element is matched exactly against a reason name below.
                    selectedReasons = Arrays.asList(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name()).split(","));
                }
            } catch (JSONException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }

        String[] reasons = getResources().getStringArray(R.array.booking_cancellation_reasons_types);
        int counter = 0;
        // Index 0 is skipped, so an array of n entries yields n-1 switches.
        for (int i = 1; i < reasons.length; i++) {
            final String reason = reasons[i];
            SwitchCompat reasonSwitchCompat = new SwitchCompat(getActivity());
            reasonSwitchCompat.setText(reason);
            // Restored before the listener is set, so restoring writes nothing back.
            if (selectedReasons != null && selectedReasons.contains(reason)) {
                reasonSwitchCompat.setChecked(true);
                // Counts the reasons restored from params; the total is reported to the parent
                // once, after the loop.
                counter = counter + 1;
            }
            reasonSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        String key = WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name();
                        // Current list, or "" when the key is absent, so a first pick stores
                        // "Reason,".
                        String param = HelperFunction.hasJSON(params, key) ? params.getString(key) : "";
                        if (isChecked) {
                            // Prepends the new reason: with "A," stored, checking B stores "B,A,".
                            // Every entry keeps its trailing comma, which the removal below relies
                            // on.
                            params.put(key, reason + "," + param);
                            if (searchFilterDetailFragment != null) {
                                searchFilterDetailFragment.setCountFilter(R.string.filter_reason_for_booking_cancellation);
                            }
                        } else {
                            // Removes "Reason," from the list: unchecking A in "B,A," leaves "B,".
                            param = param.replace(reason + ",", "");
                            if (HelperFunction.checkStringEmpty(param)) {
                                params.put(key, param);
                            } else {
                                // When the last reason goes, the key is removed rather than left
                                // as "", so hasJSON reports it absent again.
                                params.remove(key);
                            }
                            if (searchFilterDetailFragment != null) {
                                // Pairs with the one-argument setCountFilter call in the checked
                                // branch.
                                searchFilterDetailFragment.setCountFilter(R.string.filter_reason_for_booking_cancellation, -1);
                            }
                        }
                        if (searchFilterDetailFragment != null) {
                            // Sent after every toggle, so the parent always holds the params as
                            // they stand.
                            searchFilterDetailFragment.setParam(params);
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            });
            reasonsLinearLayout.addView(reasonSwitchCompat);
        }
        // Only reached when at least one reason was restored; otherwise the zero set at the start
        // stands.
        if (counter > 0 && searchFilterDetailFragment != null) {
            searchFilterDetailFragment.setCountFilter(R.string.filter_reason_for_booking_cancellation, counter);
        }
        return rootView;
    }
}
