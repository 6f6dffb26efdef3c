/*
 * Shows a "yes" switch and a "no" switch that set the interested_in_competition entry of a search
 * filter JSON object, and passes every change to the parent SearchFilterDetailFragment. The filter
 * arrives as JSON text in the arguments. onCreateView parses it into params, checks the matching
 * switch and calls the parent's setCountFilter, and only then attaches the listeners, so restoring
 * writes nothing back. Each listener edits the shared params object, keeps the two switches
 * exclusive by unchecking the other one, calls setCountFilter (with -1 when a switch is turned
 * off) and hands params to the parent through setParam.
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
 * Search filter page with yes/no switches for the "interested in competition" option.
 * Use the {@link InterestedInCompetitionFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InterestedInCompetitionFilterFragment extends Fragment {
    /**
     * Bundle keys. The string factory writes only the first two and the JSON factory writes only
     * the third, so each instance fills one route or the other.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Filter JSON as text; it is non-null only when the fragment was built with
     * newInstance(JSONObject).
     */
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private SwitchCompat yesSwitchCompat;

    private SwitchCompat noSwitchCompat;

    /**
     * Working filter object that both switch listeners read and edit and that is handed whole to
     * the parent after each change; it is non-null once onCreateView has passed the restore step.
     */
    private JSONObject params;

    /**
     * Values from the stored filter with duplicates removed; used only while restoring the switch
     * state.
     */
    private List<String> selectedLeadTypes;

    public InterestedInCompetitionFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InterestedInCompetitionFilterFragment.
     */
    public static InterestedInCompetitionFilterFragment newInstance(String param1, String param2) {
        InterestedInCompetitionFilterFragment fragment = new InterestedInCompetitionFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the result of data.toString(), so the fragment keeps that text as it was at this
     * call; a null data throws NullPointerException here.
     */
    public static InterestedInCompetitionFilterFragment newInstance(JSONObject data) {
        InterestedInCompetitionFilterFragment fragment = new InterestedInCompetitionFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the empty constructor is used directly; all three fields then
        // stay null and the restore step is skipped.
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
        View rootView = inflater.inflate(R.layout.fragment_interested_in_competition_filter, container, false);

        // Must run before the restore and listener steps below, because both use the switch fields
        // it assigns.
        initView(rootView);

        HelperFunction.hideKeyboard(getActivity());

        // Restores switch state only when filter JSON was passed through newInstance(JSONObject);
        // with the string factory, params starts as an empty object.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            // Malformed text makes the JSONObject constructor throw, which leaves params null; the
            // catch logs the error and the null check further down supplies an empty object.
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                    String selectedLeadStatus = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
                        // The stored value may be a comma list. For example, "1,0,1" splits to [1,
                        // 0, 1], and the LinkedHashSet drops the repeat while keeping first-seen
                        // order, so the list becomes [1, 0].
                        selectedLeadTypes = new LinkedList<>(Arrays.asList(selectedLeadStatus.split(",")));
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadSourceHashSet);
                        // The listeners are not attached yet, so these setChecked calls only
                        // change what is shown and write nothing into params or to the parent.
                        if (selectedLeadTypes.contains("1")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition);
                            }
                        }
                        // When both "1" and "0" are present this block runs second, so "no" ends
                        // checked and "yes" unchecked, and the parent's setCountFilter is called
                        // twice.
                        if (selectedLeadTypes.contains("0")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Covers the string factory (mParam3 null), empty filter text and a parse failure, so the
        // listeners can always put values into params.
        if (params == null) {
            params = new JSONObject();
        }

        HelperFunction.hideKeyboard(getActivity());

        // CompoundButton notifies its listener only when the checked state actually changes, so
        // the cross-unchecking below fires the other listener at most once and cannot loop back.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Starts from the value now stored, or from empty text when the key is
                    // missing, so the uncheck branch can strip just this switch's value.
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), "1");
                        // Keeps the choice exclusive. If "no" was on, its listener runs now with
                        // isChecked false: it reads the "1" just stored, removing "0" leaves "1",
                        // and the key stays "1". The parent gets that listener's -1 setCountFilter
                        // call and its setParam call before the one-argument call below.
                        noSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition);
                        }
                    } else {
                        // Strips this switch's value from the stored text. For example, a stored
                        // "1" becomes empty text and the key is removed, while a stored "0" is
                        // left unchanged and kept.
                        param = param.replace("1", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                        }
                        // Turning a switch off uses the two-argument setCountFilter with -1;
                        // turning it on uses the one-argument form.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition, -1);
                        }
                    }
                    // Runs on both branches, so the parent receives params after every switch
                    // change.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same as the yes listener, with "0" in place of "1".
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), "0");
                        // If "yes" was on, its listener runs now with isChecked false; removing
                        // "1" from the "0" just stored leaves "0", so the key stays.
                        yesSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition);
                        }
                    } else {
                        // For example, a stored "0" becomes empty text and the key is dropped,
                        // while a stored "1" is kept as it is.
                        param = param.replace("0", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_interested_in_competition, -1);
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

        return rootView;
    }

    /**
     * Finds both switches in the inflated layout; the casts expect those ids to be SwitchCompat
     * views.
     */
    private void initView(View rootView) {
        yesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.noSwitchCompat);
    }

    /**
     * Forwards the Uri only when a listener is set; onDetach clears it.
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
        // Drops the listener reference so the detached fragment no longer calls into its former
        // host.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
