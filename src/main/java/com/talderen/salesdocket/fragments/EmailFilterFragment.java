/*
 * Shows an on/off pair of switches for an email filter and keeps a shared JSON filter object in
 * step with them. newInstance(JSONObject) stores the current filter as a string argument.
 * onCreateView parses it back into params and sets the matching switch before any listener is
 * attached. Each switch listener then writes or removes the searchby and search keys, turns the
 * opposite switch off, and updates the parent SearchFilterDetailFragment's count label. It then
 * hands the whole params object to the parent through setParam.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    private List<String> selectedEmails;

    private SwitchCompat yesSwitchCompat;
    private SwitchCompat noSwitchCompat;
    /**
     * The single filter map that both switch listeners read and mutate and that is passed to the
     * parent on every change; it stays null until onCreateView runs.
     */
    private JSONObject params;

    private OnFragmentInteractionListener mListener;

    public EmailFilterFragment() {
        // Required empty public constructor
    }

    public static EmailFilterFragment newInstance(String param1, String param2) {
        EmailFilterFragment fragment = new EmailFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serialises the whole filter to a string under ARG_PARAM3 so it can sit in the arguments
     * Bundle. The two-string factory never sets that key, so mParam3 is null for fragments built
     * that way.
     */
    public static EmailFilterFragment newInstance(JSONObject jsonObject) {
        EmailFilterFragment fragment = new EmailFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, jsonObject.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created through the empty constructor without
        // setArguments.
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
        View rootView =  inflater.inflate(R.layout.fragment_email_filter, container, false);
        // Must run before the restore block and the listener setup, because both dereference the
        // two switch fields it fills.
        initView(rootView);
        HelperFunction.hideKeyboard(getActivity());
        // Restores switch state from the passed-in filter. If there is no filter string, the else
        // branch still gives the listeners an empty object to write into.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                // The key is the enum constant's name, "searchby". The org.json getString throws
                // on a missing key, hence the hasJSON check first.
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                    String searchBy = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    if (HelperFunction.checkStringEmpty(searchBy)) {
                        // Both tests use contains, so a searchby value holding both substrings
                        // runs both blocks and the later one wins, leaving the "no" switch
                        // checked.
                        if (searchBy.contains("email")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email);
                            }
                        }
                        if (searchBy.contains("no")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // Listeners are attached only after the restore above, so the restoring setChecked calls
        // neither fire them nor push params back to the parent.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Starts empty so the uncheck branch has a string to work on when searchby is
                    // absent. The hasJSON guard avoids getString throwing.
                    String param = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    }
                    if (isChecked) {
                        // Turning "yes" on always overwrites both keys, whatever searchby held
                        // before.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
                        // CompoundButton notifies only on a real change, so this fires the other
                        // listener only if that switch was on. That nested call runs to
                        // completion, including its own setParam, before this listener continues.
                        noSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email);
                        }
                    } else {
                        // Strips the "email" marker from the current value, e.g. "email" becomes
                        // "", which then falls to the removal branch below.
                        param = param.replace("email", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), param);
                        // As with mParam3 above, a true result means there is text left to keep.
                        // Otherwise both searchby and search are removed so the parent receives no
                        // filter for this field.
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());
                        }
                        // Check paths call setCountFilter with the label alone; uncheck paths pass
                        // an extra -1.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email, -1);
                        }
                    }
                    // Runs after every change, checked or unchecked, so the parent always holds
                    // the latest state of params.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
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
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    }
                    if (isChecked) {
                        // Turning "no" on stores empty strings for both keys instead of removing
                        // them.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "");
                        yesSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email);
                        }
                    } else {
                        param = param.replace("", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), param);
                        if (HelperFunction.checkStringEmpty(param)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), param);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());
                        }
                        // Same reporting as the "yes" listener's uncheck path: the label plus -1,
                        // followed by setParam below.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_email, -1);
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
     * Only the two switches are looked up; the fields are reassigned on every onCreateView, so
     * they track the current view.
     */
    private void initView(View rootView) {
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
