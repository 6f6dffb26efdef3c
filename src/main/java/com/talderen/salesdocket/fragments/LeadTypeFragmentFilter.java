/*
 * Shows a page of switches, one per lead status group, inside a search filter screen, and keeps
 * the lead_status entry of a JSON search-parameter object in step with them. A factory stores the
 * parameters as JSON text in the arguments, and onCreate reads that text back. onCreateView binds
 * the switches, parses the text, checks the switches whose statuses appear in the comma separated
 * lead_status value, and reports how many it checked to the parent fragment. Each switch listener
 * then prepends or strips its own status tokens in the shared params object, moves the parent's
 * count for the lead status filter by one step, and passes the whole object to the parent through
 * setParam. The restore runs before any listener is attached, so restoring checked states does not
 * write to params again.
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
 * Filter page with one switch per lead status; keeps the comma separated
 * lead_status value of the search parameters in sync with the switches.
 */
public class LeadTypeFragmentFilter extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key under which newInstance(JSONObject) stores the search parameters as JSON text.
     * Only this key feeds the switch restore in onCreateView.
     */
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Statuses parsed from lead_status during onCreateView, with duplicates dropped. The list is
     * read only while switch states are restored, and stays null unless a non-empty lead_status
     * value is found.
     */
    private List<String> selectedLeadTypes;
    /**
     * This one switch stands for two statuses at once, epr and registered, both in the restore and
     * in its listener.
     */
    private SwitchCompat activeSwitchCompat;
    private SwitchCompat bookedSwitchCompat;
    private SwitchCompat deliveredSwitchCompat;
    private SwitchCompat lostSwitchCompat;
    /**
     * Each switch owns fixed tokens in lead_status: closed, bpr, dpr and INACTIVE here. The
     * listeners write a token in one casing but strip both the lowercase and the uppercase form.
     */
    private SwitchCompat closedSwitchCompat, bprSwitchCompat, dprSwitchCompat, inactiveBooingSwitchCompat;
    private SwitchCompat cancelBooingSwitchCompat, cpaBooingSwitchCompat;

    private OnFragmentInteractionListener mListener;
    /**
     * Search parameters shared by the restore step and every switch listener. The object starts
     * empty, is replaced by the parsed argument JSON when there is one, and this same object is
     * passed to the parent's setParam after each toggle.
     */
    private JSONObject params = new JSONObject();
    private String mParam3;
    /**
     * Number of switches checked during the restore. It is reset on each onCreateView, so a
     * recreated view does not add to a total left over from an earlier view.
     */
    private int counter = 0;

    /**
     * The framework recreates fragments through this no-argument constructor, so any state has to
     * travel in the arguments Bundle that the factories set.
     */
    public LeadTypeFragmentFilter() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeadTypeFragmentFilter.
     */
    public static LeadTypeFragmentFilter newInstance(String param1, String param2) {
        // This factory stores only the two plain strings. mParam3 then reads as null in onCreate,
        // and no switch state is restored.
        LeadTypeFragmentFilter fragment = new LeadTypeFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes params with toString because the Bundle carries it as a String. onCreateView
     * parses it back with new JSONObject. A null params throws NullPointerException at the
     * toString call.
     */
    public static LeadTypeFragmentFilter newInstance(JSONObject params) {
        LeadTypeFragmentFilter fragment = new LeadTypeFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor, and then all
        // three fields stay null. Keys missing from the Bundle also read as null.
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
        View rootView = inflater.inflate(R.layout.fragment_lead_type_fragment_filter, container, false);
        // The lead status count is set to 0 before the restore, and only when the parent is a
        // SearchFilterDetailFragment. Under any other parent no count calls are made from this
        // fragment.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_lead_status, 0);
        }
        // The switch fields have to be bound before the restore and the listener setup below,
        // because both of them dereference every switch.
        initView(rootView);
        counter = 0;
        // The restore runs only when checkStringEmpty accepts the argument text. Malformed JSON
        // lands in the catch below and leaves params unchanged, which is the empty object from the
        // field initializer on first use.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                    String selectedLeadStatus = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
                        // Writes the value back with a trailing comma so every token, the last one
                        // included, ends in a comma. The listeners strip tokens as "name," and
                        // would miss a final token without this step. Example: "booked,lost" is
                        // stored back as "booked,lost,".
                        if (!selectedLeadStatus.endsWith(","))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), selectedLeadStatus + ",");
                        // Splits the value as it was read, before the comma was added.
                        // String.split drops trailing empty strings, so "booked,lost," and
                        // "booked,lost" both give [booked, lost]. Tokens are not trimmed, so "
                        // lost" with a leading space matches no switch.
                        String[] arr = selectedLeadStatus.split(",");
                        selectedLeadTypes = new LinkedList<>(Arrays.asList(arr));
                        // drop duplicate statuses, keeping their order
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadSourceHashSet);
                        // Each check below matches a whole token exactly, in all-lowercase or
                        // all-uppercase form, so "Booked" checks nothing. Either epr or registered
                        // turns on the active switch, and it counts once even when both are
                        // present. setChecked runs here before any listener is attached further
                        // down, so these calls do not prepend tokens a second time.
                        if (selectedLeadTypes.contains("epr") || selectedLeadTypes.contains("registered") || selectedLeadTypes.contains("EPR") || selectedLeadTypes.contains("REGISTERED")) {
                            activeSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                // counter grows only when the parent is a
                                // SearchFilterDetailFragment. Under any other parent it stays 0,
                                // and the total is never sent.
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("booked") || selectedLeadTypes.contains("BOOKED")) {
                            bookedSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("delivered") || selectedLeadTypes.contains("DELIVERED")) {
                            deliveredSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("lost") || selectedLeadTypes.contains("LOST")) {
                            lostSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("closed") || selectedLeadTypes.contains("CLOSED")) {
                            closedSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("bpr") || selectedLeadTypes.contains("BPR")) {
                            bprSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadTypes.contains("dpr") || selectedLeadTypes.contains("DPR")) {
                            dprSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        // The last three statuses are listed uppercase first; the match is the
                        // same either way because both forms are tested.
                        if (selectedLeadTypes.contains("INACTIVE") || selectedLeadTypes.contains("inactive")) {
                            (inactiveBooingSwitchCompat).setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        if (selectedLeadTypes.contains("CANCELLED") || selectedLeadTypes.contains("cancelled")) {
                            (cancelBooingSwitchCompat).setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        if (selectedLeadTypes.contains("CPA") || selectedLeadTypes.contains("cpa")) {
                            (cpaBooingSwitchCompat).setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }


                    }
                    // Sends the total once, after all ten checks. Example: "lost,booked,lost"
                    // dedups to [lost, booked], checks two switches and calls setCountFilter with
                    // 2. If nothing matched, the 0 set at the start of this method stands.
                    if (counter > 0) {
                        fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, counter);
                        }
                    }

                }
            } catch (JSONException e) {
                // A parse or read failure is only logged. The switches keep whatever state they
                // had reached, and the listeners below are still attached.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        // Every listener takes the same steps. It reads the current lead_status, with an empty
        // string when the key is absent, then prepends or strips its tokens, moves the parent's
        // count by one step, and pushes params to the parent. Example for this switch: turning it
        // on with "lost," stored gives "epr,registered,lost,".
        activeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        // New tokens go to the front, each with its trailing comma, so the value
                        // stays comma terminated. When lead_status was absent the result is just
                        // "epr,registered,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr,registered," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        // Removal strips each of the two tokens on its own, with its trailing
                        // comma, in either case.
                        param = param.replace("epr,", "").replace("registered,", "");
                        param = param.replace("EPR,", "").replace("REGISTERED,", "");
                        // The key is written first and then rewritten or removed by the check that
                        // follows, so lead_status ends up either holding the remaining tokens or
                        // absent. Example: "epr,registered,lost," becomes "lost,". When nothing is
                        // left and checkStringEmpty rejects it, the key is dropped.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        // Turning the switch off moves the parent's count with -1, while turning
                        // it on uses the single-argument setCountFilter.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
                        }
                    }
                    // The parent gets the updated params after either branch. When there is no
                    // parent fragment the call is skipped.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Owns the single token booked. It prepends "booked," and strips both "booked," and
        // "BOOKED,". Example: unchecking it with "booked,lost," stored leaves "lost,".
        bookedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "booked," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        // replace removes every occurrence, so a token repeated in lead_status is
                        // removed completely by one uncheck.
                        param = param.replace("booked,", "");
                        param = param.replace("BOOKED,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps with the token delivered, which is written in lowercase and stripped in
        // either case.
        deliveredSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        // Example: checking with "booked," stored gives "delivered,booked,";
                        // tokens sit newest first.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("delivered,", "");
                        param = param.replace("DELIVERED,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps with the token lost. The order in lead_status follows the order of the
        // toggles, newest first: checking lost and then booked from an absent key gives
        // "booked,lost,".
        lostSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        // Only "lost," with its comma is matched, so a final token without a
                        // trailing comma would be left in place; the restore adds that comma for
                        // this reason.
                        param = param.replace("lost,", "");
                        param = param.replace("LOST,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps with the token closed, written in lowercase.
        closedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("closed,", "");
                        param = param.replace("CLOSED,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Adds the token in uppercase as "BPR,", while the restore and the removal accept either
        // case, so a value restored as "bpr," is still stripped when this switch is turned off.
        bprSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        // Example: checking with "closed," stored gives "BPR,closed,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BPR," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("bpr,", "");
                        param = param.replace("BPR,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps as the bpr switch with the token DPR, written in uppercase and stripped in
        // either case.
        dprSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "DPR," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("dpr,", "");
                        param = param.replace("DPR,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Adds "INACTIVE,"; uppercase is the form written, and the lowercase form is still
        // stripped on uncheck.
        inactiveBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "INACTIVE," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("INACTIVE,", "");
                        param = param.replace("inactive,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps with CANCELLED, matching the restore, which checks for CANCELLED or
        // cancelled.
        cancelBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "CANCELLED," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        // Example: "CANCELLED,booked," becomes "booked," once this switch is
                        // turned off.
                        param = param.replace("CANCELLED,", "");
                        param = param.replace("cancelled,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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

        // Same steps with CPA, the last of the ten switches bound in initView.
        cpaBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    }
                    if (isChecked) {
                        // Example: checking with lead_status absent stores just "CPA,", and the
                        // parent's count goes up one step.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "CPA," + param);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                        }
                    } else {
                        param = param.replace("CPA,", "");
                        param = param.replace("cpa,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), param);
                        else
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, -1);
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
        // The listeners belong to this view's switches. A view created by a later onCreateView
        // gets new listeners that work on the same params field.
        return rootView;
    }

    /**
     * Binds the ten switch fields from fragment_lead_type_fragment_filter. Each id must exist in
     * that layout, or the restore and the listener setup in onCreateView dereference null.
     */
    private void initView(View rootView) {
        activeSwitchCompat = rootView.findViewById(R.id.activeSwitchCompat);
        bookedSwitchCompat = rootView.findViewById(R.id.bookedSwitchCompat);
        deliveredSwitchCompat = rootView.findViewById(R.id.deliveredSwitchCompat);
        lostSwitchCompat = rootView.findViewById(R.id.lostSwitchCompat);
        closedSwitchCompat = rootView.findViewById(R.id.closedSwitchCompat);
        bprSwitchCompat = rootView.findViewById(R.id.bprSwitchCompat);
        dprSwitchCompat = rootView.findViewById(R.id.dprSwitchCompat);
        inactiveBooingSwitchCompat = rootView.findViewById(R.id.inactiveBooingSwitchCompat);
        cancelBooingSwitchCompat = rootView.findViewById(R.id.cancelBooingSwitchCompat);
        cpaBooingSwitchCompat = rootView.findViewById(R.id.cpaBooingSwitchCompat);
    }

    /**
     * Passes the Uri to mListener only when one is set. After onDetach the field is null and the
     * call does nothing.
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
        // Clears the listener so no callback reaches the host once the fragment is detached.
        super.onDetach();
        mListener = null;
    }

    /**
     * Host callback that receives a Uri through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
