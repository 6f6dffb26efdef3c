/*
 * Shows three switches for call, home visit and dealer visit follow-ups and keeps the chosen set
 * as a comma-separated string under the followup key of a JSON params object.
 * newInstance(JSONObject) stores the current filter JSON as a string argument, and onCreateView
 * parses it back, turns on the matching switches and reports a category count of 0 or 1 to a
 * SearchFilterDetailFragment parent. Every switch listener then rewrites the shared params object
 * and passes the whole object to the parent through setParam. The switches are restored before the
 * listeners are attached, so restoring changes neither params nor counts.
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
 * A {@link Fragment} subclass.
 */
public class FollowupTypeFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Number of switches turned on while restoring; reset on each onCreateView.
     */
    private int counter = 0;
    /**
     * Filter state shared by all three listeners. It stays an empty object when there is no
     * argument or when parsing fails, because the JSONObject constructor throws before the
     * assignment.
     */
    private JSONObject params = new JSONObject();
    /**
     * Used only while restoring the switch states in onCreateView.
     */
    private List<String> selectedFollowups;

    private SwitchCompat homeVisitSwitchCompat,callSwitchCompat,showroomSwitchCompat;

    private OnFragmentInteractionListener mListener;

    public FollowupTypeFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FollowupTypeFilterFragment.
     */
    public static FollowupTypeFilterFragment newInstance(String param1, String param2) {
        FollowupTypeFilterFragment fragment = new FollowupTypeFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is stored as its string form because a Bundle cannot hold a JSONObject directly;
     * onCreateView parses it back.
     */
    public static FollowupTypeFilterFragment newInstance(JSONObject data){
        FollowupTypeFilterFragment fragment = new FollowupTypeFilterFragment();
        Bundle args = new Bundle();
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
        View rootView = inflater.inflate(R.layout.fragment_followup_type_filter, container, false);
        // Reports a count of 0 for this category first, so the parent gets a value even when there
        // are no arguments.
        Fragment cFragment = getParentFragment();
        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) cFragment).setCountFilterInitalization(R.string.filter_follow_up_type, 0);
        }
        initView(rootView);
        counter = 0;
        // Example: a stored value "home visit,call," splits into ["home visit", "call"], because
        // String.split drops the trailing empty piece. The call and home visit switches turn on,
        // and counter reaches 2 when the parent is a SearchFilterDetailFragment.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);

                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                    String selectedLeadSource = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadSource)) {
                        selectedFollowups = new LinkedList<>(Arrays.asList(selectedLeadSource.split(",")));

                        // drop duplicates while keeping order
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedFollowups);
                        selectedFollowups.clear();
                        selectedFollowups.addAll(leadSourceHashSet);

                        // List.contains matches the exact lowercase tokens, so "Call" or " call"
                        // would not turn the switch on.
                        if (selectedFollowups.contains("call")) {
                            callSwitchCompat.setChecked(true);
                            cFragment = getParentFragment();
                            if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedFollowups.contains("home visit")) {
                            homeVisitSwitchCompat.setChecked(true);
                            cFragment = getParentFragment();
                            if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        if (selectedFollowups.contains("dealer visit")) {
                            showroomSwitchCompat.setChecked(true);
                            cFragment = getParentFragment();
                            if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                    }

                    // The category is counted once: the parent receives 1 whether one or all three
                    // switches were restored.
                    if (counter > 0) {
                        cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type, 1);
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON all switches stay off.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }

        }

        // Each toggle reads the current followup string and writes back a new one. Example: from
        // nothing, checking call gives "call,", checking home visit then gives "home visit,call,",
        // and unchecking call leaves "home visit,".
        callSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {
                        // The new token is prefixed to the existing string, so every token ends
                        // with a comma, which the uncheck branch's replace relies on.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "call," + param);
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type);
                        }

                    } else {
                        // Removes every occurrence of the token "call," from the string.
                        param = param.replace("call,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);

                        // An empty result removes the key instead of leaving an empty value in the
                        // filter.
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);
                        else params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    // Expects any parent fragment to be a SearchFilterDetailFragment, and hands it
                    // the full params object after every check or uncheck.
                    SearchFilterDetailFragment cParentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (cParentFragment != null) {
                        cParentFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same read, prefix or remove, and hand-over steps as the call switch, using the token
        // "home visit,".
        homeVisitSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {

                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "home visit," + param);
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type);
                        }

                    } else {
                        param = param.replace("home visit,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);

                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);
                        else params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    SearchFilterDetailFragment cParentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (cParentFragment != null) {
                        cParentFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // This switch writes the token "dealer visit,", which is also the text that onCreateView
        // looks for when restoring it.
        showroomSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "dealer visit," + param);
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type);
                        }

                    } else {
                        param = param.replace("dealer visit,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);

                        if (HelperFunction.checkStringEmpty(param))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), param);
                        else params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        Fragment cFragment = getParentFragment();
                        if (cFragment != null && cFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) cFragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    SearchFilterDetailFragment cParentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (cParentFragment != null) {
                        cParentFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Each id must exist in fragment_followup_type_filter; a missing one leaves its switch null
     * and makes the listener setup in onCreateView throw.
     */
    private void initView(View rootView) {
        callSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.callSwitchCompat);
        homeVisitSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.homeVisitSwitchCompat);
        showroomSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.showroomSwitchCompat);
    }

    /**
     * Forwards only when a listener is present; onDetach clears it.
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
        // Dropping the listener means the fragment holds no reference to the host after it
        // detaches.
        mListener = null;
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
