/*
 * Shows five lead source switches and keeps the selected sources as a comma separated string
 * inside a JSON filter object that is handed to the parent SearchFilterDetailFragment. A factory
 * packs the current filter JSON into the arguments, onCreate unpacks it, and onCreateView parses
 * it, checks the matching switches and reports how many were restored to the parent's filter
 * count. The five change listeners are attached only after that restore. From then on, each toggle
 * edits the shared params object in place, adjusts the parent's count and passes params back
 * through setParam. The stored string is normalized to end with a comma, so that any source can be
 * removed by deleting its "Name," text.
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
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter page with one switch per lead source. The selected sources are kept
 * as a comma separated list under the lead_source key of the filter params.
 * Use the {@link LeadSourceFilterFragment#newInstance} factory methods to
 * create an instance of this fragment.
 */
public class LeadSourceFilterFragment extends Fragment implements WebHandlerListener {

    /**
     * Argument keys. The two-string factory uses the first two, and the JSON factory stores the
     * serialized filter object under the third.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Copies of the arguments, read in onCreate. Only mParam3 feeds the restore in onCreateView.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Cleared in onDetach. onButtonPressed does nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Bound by initView. They must be set before onCreateView restores their states or attaches
     * listeners.
     */
    private SwitchCompat walkInSwitchCompat;
    private SwitchCompat teleInSwitchCompat;
    private SwitchCompat activitySwitchCompat;
    private SwitchCompat referralSwitchCompat;
    private SwitchCompat otherSwitchCompat;

    /**
     * Sources parsed from the stored string with duplicates removed. It is used only to decide
     * which switches start checked.
     */
    private List<String> selectedLeadSources;

    /**
     * Number of switches checked during restore. It is reset at the start of each onCreateView, so
     * a rebuilt view counts from zero again.
     */
    private int counter = 0;

    /**
     * Filter object shared by the restore code and all five listeners. It is not null once
     * onCreateView has passed its fallback, and the same instance is passed to the parent on every
     * toggle.
     */
    private JSONObject params;

    public LeadSourceFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeadSourceFilterFragment.
     */
    public static LeadSourceFilterFragment newInstance(String param1, String param2) {
        // Carries no filter JSON, so mParam3 stays null, no switch starts checked and params
        // begins as an empty object.
        LeadSourceFilterFragment fragment = new LeadSourceFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the whole filter object as a string. data must not be null, since toString is called
     * on it.
     */
    public static LeadSourceFilterFragment newInstance(JSONObject data) {
        LeadSourceFilterFragment fragment = new LeadSourceFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor. In that case
        // all three fields stay null.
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
        View rootView = inflater.inflate(R.layout.fragment_lead_source_filter, container, false);

        // Must run first, because the restore and the listener setup below both use the switch
        // fields.
        initView(rootView);

        // Reports 0 for this filter to the parent before the restored count is known. The count is
        // sent only when the parent really is a SearchFilterDetailFragment.
        Fragment searchFilterDetailFragment = getParentFragment();
        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilterInitalization(R.string.filter_lead_source, 0);
        }

        counter = 0;
        // The restore runs only when the helper check on mParam3 passes. Otherwise params is
        // created empty further down.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // A parse failure jumps to the catch below and leaves params null, which the later
                // fallback then replaces.
                params = new JSONObject(mParam3);

                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                    String selectedLeadSource = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadSource)) {
                        // The trailing comma lets the listeners remove the last entry too. For
                        // example, "Walk-In,Referral" is stored back as "Walk-In,Referral,", so
                        // removing "Referral," leaves "Walk-In,". The local selectedLeadSource
                        // keeps the unmodified text.
                        if (!selectedLeadSource.endsWith(","))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), selectedLeadSource + ",");
                        // split the stored list and drop duplicates while keeping the order
                        selectedLeadSources = new LinkedList<>(Arrays.asList(selectedLeadSource.split(",")));
                        // Example: "Walk-In,Referral,Walk-In," splits to [Walk-In, Referral,
                        // Walk-In], because split drops the trailing empty piece, and the ordered
                        // set reduces it to [Walk-In, Referral].
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedLeadSources);
                        selectedLeadSources.clear();

                        selectedLeadSources.addAll(leadSourceHashSet);
                        // No listener is attached yet, so setChecked only changes the UI and does
                        // not prepend the source again or touch the parent's count. Matching is
                        // exact and case sensitive, so an entry such as " Referral" with a space
                        // checks nothing. The counter grows only when the parent is a
                        // SearchFilterDetailFragment, the same case in which the count is
                        // reported.
                        if (selectedLeadSources.contains("Walk-In")) {
                            walkInSwitchCompat.setChecked(true);
                            searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                counter += 1;
                            }
                        }
                        // Same restore step for the Tele-In switch.
                        if (selectedLeadSources.contains("Tele-In")) {
                            teleInSwitchCompat.setChecked(true);
                            searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                counter += 1;
                            }
                        }
                        // Same restore step for the Activity switch.
                        if (selectedLeadSources.contains("Activity")) {
                            activitySwitchCompat.setChecked(true);
                            searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                counter += 1;
                            }
                        }
                        // Same restore step for the Referral switch.
                        if (selectedLeadSources.contains("Referral")) {
                            referralSwitchCompat.setChecked(true);
                            searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                counter += 1;
                            }
                        }
                        // Same restore step for the Others switch. Stored values that match none
                        // of the five labels stay in the string but check no switch.
                        if (selectedLeadSources.contains("Others")) {
                            otherSwitchCompat.setChecked(true);
                            searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                counter += 1;
                            }
                        }
                    }
                    // Sent once after all five checks. For example, a stored "Walk-In,Others,"
                    // gives 2, while a string with no known label leaves the parent at the 0
                    // reported before the restore.
                    if (counter > 0) {
                        searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, counter);
                        }
                    }
                }
            } catch (JSONException e) {
                // Logging only. params keeps whatever state it reached before the failure.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Guarantees that the listeners below always have an object to write into, even when there
        // were no arguments or parsing failed.
        if (params == null) {
            params = new JSONObject();
        }
        // Each switch listener reads the current string, changes only its own label, updates the
        // parent's count and then pushes params to the parent. The other four listeners follow the
        // same steps.
        walkInSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // The string is empty when the key is absent, so the first source checked is
                    // stored as just "Walk-In,".
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    // Checking prepends the label. For example, "Referral," becomes
                    // "Walk-In,Referral,". The new entry goes at the front, so the list order
                    // follows the most recent check first.
                    if (isChecked) {

                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                "Walk-In" + "," + param);
                        // Uses the one-argument setCountFilter overload when a source is checked.
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // replace removes every occurrence of "Walk-In,", so a duplicated
                        // "Walk-In,Walk-In,Referral," becomes "Referral,". A stored entry without
                        // its trailing comma would not match.
                        param = param.replace("Walk-In" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                param);
                        // If removing the label empties the string, the key is dropped entirely,
                        // so params holds no lead_source entry at all.
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                    param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }
                        // Passes -1 for this filter when a source is unchecked.
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }
                    // Runs after both branches, so the parent receives params after every toggle.
                    // The null check guards only a missing parent.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    // Only printed. Any put made before the failure stays in params.
                    e.printStackTrace();
                }
            }
        });
        // Tele-In listener, following the same read, edit, count and push steps as the Walk-In
        // one.
        teleInSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {

                        // Example: with "Walk-In," already stored, checking gives
                        // "Tele-In,Walk-In,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                "Tele-In" + "," + param);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Removes every "Tele-In," from the string, then stores what is left or
                        // drops the key when nothing remains.
                        param = param.replace("Tele-In" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                    param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }
                    // Hands the updated params object to the parent after each Tele-In toggle.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Activity listener, following the same steps as the other switches.
        activitySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {

                        // Example: an empty filter becomes "Activity,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                "Activity" + "," + param);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Removes every "Activity," from the string. For example,
                        // "Activity,Referral," becomes "Referral,".
                        param = param.replace("Activity" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                    param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }
                    // Hands the updated params object to the parent after each Activity toggle.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Referral listener, following the same steps as the other switches.
        referralSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {

                        // Example: with "Others," stored, checking gives "Referral,Others,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                "Referral" + "," + param);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Removes every "Referral," from the string. For example, "Referral,"
                        // alone leaves an empty string, and the key is then removed.
                        param = param.replace("Referral" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                    param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }
                    // Hands the updated params object to the parent after each Referral toggle.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Others listener. It stores the label "Others", which is the same text the restore looks
        // for.
        otherSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {

                        // Example: with "Walk-In," stored, checking gives "Others,Walk-In,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                "Others" + "," + param);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Removes every "Others," from the string, then stores what is left or
                        // drops the key when nothing remains.
                        param = param.replace("Others" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(),
                                    param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }
                    // Hands the updated params object to the parent after each Others toggle.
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
     * Binds the five switches from the inflated layout. Every later step in onCreateView depends
     * on these fields.
     */
    private void initView(View rootView) {
        walkInSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.walkInSwitchCompat);
        teleInSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.teleInSwitchCompat);
        activitySwitchCompat = (SwitchCompat) rootView.findViewById(R.id.activitySwitchCompat);
        referralSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.referralSwitchCompat);
        otherSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.otherSwitchCompat);
    }

    /**
     * Forwards the uri only while a listener is set, so calls made after onDetach are dropped.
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
        // Dropping the reference on detach keeps the fragment from holding on to its former host.
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse ycResponse) {

    }

    /**
     * Callback type for the host. It is reached only through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
