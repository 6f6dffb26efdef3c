/*
 * Shows eight switches for the reasons a lead was closed, and keeps their state in a JSON filter
 * object shared with a parent SearchFilterDetailFragment. A new instance gets any earlier filter
 * as a JSON string in its arguments. onCreate copies that string into mParam3, and onCreateView
 * parses it, splits the comma-separated closed_reason value into unique tokens, turns on the
 * matching switches and reports a count to the parent. Change listeners are attached only after
 * that restore, so switches turned on while restoring do not rewrite the filter. Each attached
 * listener then adds or removes its reason text in closed_reason, and passes a count change and
 * the updated object to the parent.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter page for the closed reasons of leads.
 * Use the {@link ClosedReasonFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClosedReasonFilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the second string of the two-string factory. It is read back into mParam2 in
     * onCreate.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key under which the JSON factory stores the serialized filter. onCreate reads it back
     * into mParam3.
     */
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 and mParam2 come from the two-string factory through the Bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Serialized filter JSON, parsed again on every onCreateView. It is null when the instance was
     * built by the two-string factory, because that path stores no ARG_PARAM3.
     */
    private String mParam3;

    /**
     * Callback target for onButtonPressed. onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The eight reason switches, bound by initView. They stay null until onCreateView has run it,
     * so nothing may touch them earlier.
     */
    private SwitchCompat customerPostponedSwitchCompat, poorCustomerResponseSwitchCompat, alreadyDeliveredSwitchCompat, alreadyBookedSwitchCompat, duplicateEntrySwitchCompat, wrongNumberSwitchCompat, unableSpeakCustomerSwitchCompat, purchasedSecondhandCarSwitchCompat;
    /**
     * Reason tokens parsed from the incoming closed_reason value with duplicates removed. They are
     * used only for the contains checks while restoring.
     */
    private List<String> selectedClosedReasons;

    /**
     * Live filter object. onCreateView creates it, each switch listener mutates it and then hands
     * it to the parent. Its closed_reason entry holds reason texts joined by commas, usually with
     * a trailing comma, for example "B,A,".
     */
    private JSONObject params;
    /**
     * Number of restored switches counted while parsing, sent to the parent in one setCountFilter
     * call once all checks are done.
     */
    private int counter = 0;

    /**
     * Fragments are recreated through this no-argument constructor, so all input must arrive
     * through setArguments, as both factories do.
     */
    public ClosedReasonFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClosedReasonFilterFragment.
     */
    public static ClosedReasonFilterFragment newInstance(String param1, String param2) {
        // Both strings go under separate keys. No ARG_PARAM3 is written, so mParam3 ends up null
        // for fragments made here.
        ClosedReasonFilterFragment fragment = new ClosedReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClosedReasonFilterFragment.
     */
    public static ClosedReasonFilterFragment newInstance(JSONObject data) {
        ClosedReasonFilterFragment fragment = new ClosedReasonFilterFragment();
        Bundle args = new Bundle();
        // The JSONObject is turned into its string form because the Bundle stores a string here;
        // data must be non-null. For example, {"closed_reason":"A,B,"} is stored as text and
        // parsed back in onCreateView.
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the bare constructor was used; the three fields then stay
        // null.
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
        View rootView = inflater.inflate(R.layout.fragment_closed_reason_filter, container, false);
        // Must run before any setChecked or listener call below, since those all go through the
        // switch fields it fills.
        initView(rootView);
        // The parent is told about the closed-reason filter with 0 before any restored selection
        // is counted; the real total follows at the counter check further down.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_closed_reason, 0);
        }
        HelperFunction.hideKeyboard(getActivity());
        // onCreateView can run more than once for the same instance, for example when the view is
        // rebuilt, so the count from an earlier run is cleared first.
        counter = 0;
        // With a usable argument string the earlier filter is restored; otherwise the else branch
        // starts from an empty object.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                // org.json getString throws when the key is missing, so presence is checked first.
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                    String selectedClosedReason = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    if (HelperFunction.checkStringEmpty(selectedClosedReason)) {
                        // Arrays.asList returns a fixed-size list that cannot be cleared, so it is
                        // copied into a LinkedList first. String.split drops trailing empty
                        // strings, so "B,A," gives ["B","A"].
                        selectedClosedReasons = new LinkedList<>(Arrays.asList(selectedClosedReason.split(",")));
                        // A LinkedHashSet keeps the first occurrence of each token in its original
                        // order. "A,A,B" becomes ["A","B"] once the list is refilled.
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedClosedReasons);
                        selectedClosedReasons.clear();
                        selectedClosedReasons.addAll(leadSourceHashSet);
                        // contains compares whole tokens with the resource text, so a stored value
                        // only matches if it equals the string resource exactly.
                        if (selectedClosedReasons.contains(getString(R.string.customer_postponed_indefinitely))) {
                            // The listeners are not attached yet, so this setChecked fires no
                            // callback and neither params nor the parent's count is changed by the
                            // restore.
                            customerPostponedSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                // The count only grows while a SearchFilterDetailFragment parent
                                // exists; without one it stays 0 and nothing is reported.
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.poor_customer_response))) {
                            poorCustomerResponseSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.already_delivered))) {
                            alreadyDeliveredSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.already_booked))) {
                            alreadyBookedSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.duplicate_entry))) {
                            duplicateEntrySwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.unable_to_speak_to_Customer))) {
                            unableSpeakCustomerSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.wrong_number))) {
                            wrongNumberSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        if (selectedClosedReasons.contains(getString(R.string.purchase_second_hand_car))) {
                            purchasedSecondhandCarSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter = counter + 1;
                            }
                        }
                        // Nothing is sent when no restored switch was counted, leaving the parent
                        // with the 0 given during initialization. With three matches, for example,
                        // setCountFilter receives 3 in one call.
                        if (counter > 0) {
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, counter);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure is logged and restoring stops at that point; switches already
                // turned on stay on.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            // With no earlier filter, the listeners get an empty object to write into.
            params = new JSONObject();
        }

        // Turning a switch on prepends its reason text to closed_reason; turning it off removes
        // that text. After either change the count and the whole params object go to the parent.
        customerPostponedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // An absent key counts as an empty list, so the first selection builds the
                    // value from "".
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        // The new reason goes in front, followed by a comma and the previous
                        // value. Starting from "" this gives "A,"; checking B next gives "B,A,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.customer_postponed_indefinitely) + "," + param);
                        // A checked switch uses the one-argument setCountFilter, while the uncheck
                        // path below passes -1, so the parent's count follows each toggle.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // The reason is removed together with its comma. String.replace removes
                        // every occurrence, so "B,A,A," minus "A," leaves "B,".
                        param = param.replace(getString(R.string.customer_postponed_indefinitely) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        // If text remains it is written back. Otherwise the key is removed, so a
                        // cleared filter leaves no closed_reason entry for the parent.
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        // The -1 is sent only when the parent is a SearchFilterDetailFragment.
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    // The whole params object is handed on after every change. A null parent skips
                    // this; a non-null parent must be a SearchFilterDetailFragment, or this cast
                    // fails.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    // A JSON error is printed and swallowed, so the switch keeps its new position
                    // whether or not params was updated.
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling as the listener above, applied to the
        // poor-customer-response text.
        poorCustomerResponseSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        // With closed_reason at "A," this gives the poor-customer-response text
                        // followed by ",A,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.poor_customer_response) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // Only the text followed by a comma is removed, matching how the check
                        // path writes entries.
                        param = param.replace(getString(R.string.poor_customer_response) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    // The parent receives the updated object after every toggle, as above.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling, applied to the already-delivered text.
        alreadyDeliveredSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        // The already-delivered text is prepended with a comma so the value stays
                        // splittable on commas when restored.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.already_delivered) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // If this was the only selection, the value becomes "" and the key is
                        // removed just below.
                        param = param.replace(getString(R.string.already_delivered) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling, applied to the already-booked text.
        alreadyBookedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.already_booked) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // Removing the already-booked text leaves other reasons in their current
                        // order.
                        param = param.replace(getString(R.string.already_booked) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling, applied to the duplicate-entry text.
        duplicateEntrySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        // Prepending means the most recently checked reason comes first in
                        // closed_reason.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.duplicate_entry) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        param = param.replace(getString(R.string.duplicate_entry) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling, applied to the wrong-number text.
        wrongNumberSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.wrong_number) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // The -1 count change below is sent whether or not the text was present in
                        // closed_reason.
                        param = param.replace(getString(R.string.wrong_number) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same add-and-remove handling, applied to the unable-to-speak-to-customer text.
        unableSpeakCustomerSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.unable_to_speak_to_Customer) + "," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                        }
                    } else {
                        // Every occurrence of the text followed by a comma is removed, as in the
                        // other listeners.
                        param = param.replace(getString(R.string.unable_to_speak_to_Customer) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                        }
                    }
                    // As in every listener, the shared params object goes to the parent last,
                    // after the count update.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Looks up each of the eight switches by id in the inflated layout. onCreateView must call
     * this before restoring or attaching listeners.
     */
    private void initView(View rootView) {
        customerPostponedSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.customerPostponedSwitchCompat);
        poorCustomerResponseSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.poorCustomerResponseSwitchCompat);
        alreadyDeliveredSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.alreadyDeliveredSwitchCompat);
        duplicateEntrySwitchCompat = (SwitchCompat) rootView.findViewById(R.id.duplicateEntrySwitchCompat);
        alreadyBookedSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.alreadyBookedSwitchCompat);
        unableSpeakCustomerSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.unableSpeakCustomerSwitchCompat);
        wrongNumberSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.wrongNumberSwitchCompat);
        purchasedSecondhandCarSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.purchasedSecondhandCarSwitchCompat);
    }

    /**
     * The URI is forwarded only while a listener is set; after onDetach nothing is called.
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
        // The listener is cleared so no callback reaches a host the fragment has left.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback a host can implement to receive the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
