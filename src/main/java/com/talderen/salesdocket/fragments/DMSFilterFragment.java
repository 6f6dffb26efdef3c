/*
 * Provides a yes/no switch pair for the dms_id key of a lead-listing filter, kept in a JSONObject
 * that is shared with the parent SearchFilterDetailFragment. newInstance(JSONObject) passes the
 * current filter as a string; onCreateView parses it, pre-checks the switch matching the stored
 * value and asks the parent to count the filter. Each switch listener stores its own string
 * resource under dms_id, or removes the key, unchecks the other switch, adjusts the parent's count
 * through setCountFilter and pushes the whole object back with setParam. The listeners are
 * attached only after the restore step, so checking switches while restoring fires no listener.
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

public class DMSFilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;
    /**
     * Holds the de-duplicated comma-separated values of dms_id found in the arguments; it is
     * filled only during restore.
     */
    private List<String> selectedLeadTypes;
    /**
     * The filter object that is edited in place and handed to the parent; it stays an empty object
     * when ARG_PARAM3 is absent or not valid JSON.
     */
    private JSONObject params = new JSONObject();

    public DMSFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DMSFilterFragment.
     */
    public static DMSFilterFragment newInstance(String param1, String param2) {
        DMSFilterFragment fragment = new DMSFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the whole filter as JSON text under ARG_PARAM3; data must be non-null, and mParam1
     * and mParam2 then read back as null.
     */
    public static DMSFilterFragment newInstance(JSONObject data) {
        DMSFilterFragment fragment = new DMSFilterFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_dmsfilter, container, false);
        initView(rootView);

        // params is only parsed from ARG_PARAM3 when it holds text; otherwise it stays an empty
        // object for the switch listeners.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                    String selectedLeadStatus = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
                        // Splits the stored value on commas and removes duplicates through a
                        // LinkedHashSet, which keeps first-seen order, so "P,Q,P" becomes [P, Q].
                        selectedLeadTypes = new LinkedList<>(Arrays.asList((selectedLeadStatus.split(","))));
                        Set<String> leadSourceHashSet = new LinkedHashSet<String>();
                        leadSourceHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadSourceHashSet);
                        if (selectedLeadTypes.contains(getString(R.string.y))) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);

                            Fragment searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id);
                            }
                        }
                        // When both values are present this block runs last, so the no switch ends
                        // up checked and setCountFilter is called twice.
                        if (selectedLeadTypes.contains(getString(R.string.n))) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);

                            Fragment searchFilterDetailFragment = getParentFragment();
                            if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // If the text parses but reading dms_id fails, params keeps the parsed object and
                // the switches stay unchecked.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Starts empty, so removing text below from a missing key yields an empty
                    // value and the key is removed.
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    }
                    if (isChecked) {
                        // Overwrites any earlier value with just the yes string. If the no switch
                        // was on, unchecking it on the next line fires its listener, which strips
                        // the no text from this value, calls setCountFilter with -1 and pushes
                        // params, all before this listener's own count call.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), getString(R.string.y));
                        noSwitchCompat.setChecked(false);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id);
                        }

                    } else {
                        // Strips the yes text from the stored value; when the value was exactly
                        // that text the result is empty and the branch below removes the key
                        // instead of storing "".
                        param = param.replace(getString(R.string.y), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), param);

                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                        }
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id, -1);
                        }
                    }
                    // Unlike the guarded checks above, this cast is unconditional, so the parent
                    // must be a SearchFilterDetailFragment or null.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        // Hands over this fragment's params object itself after every toggle,
                        // whether the switch went on or off.
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    }
                    if (isChecked) {
                        // Mirror of the yes branch: stores the no string, and unchecking the yes
                        // switch fires that switch's listener with the same decrement-then-push
                        // sequence.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), getString(R.string.n));
                        yesSwitchCompat.setChecked(false);
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id);
                        }
                    } else {
                        // An empty result after stripping the no text leads to the key being
                        // removed below.
                        param = param.replace(getString(R.string.n), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                        }
                        Fragment searchFilterDetailFragment = getParentFragment();
                        if (searchFilterDetailFragment != null && searchFilterDetailFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) searchFilterDetailFragment).setCountFilter(R.string.filter_dms_id, -1);
                        }
                    }
                    // Same unguarded cast as in the yes listener; a parent of any other fragment
                    // type throws ClassCastException here.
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

    private void initView(View rootView) {
        // Both switches must be bound here before onCreateView restores their state or attaches
        // listeners.
        yesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.noSwitchCompat);
    }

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
        // After detach, onButtonPressed forwards nothing.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
