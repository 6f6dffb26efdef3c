/*
 * Test-drive filter page shown inside a SearchFilterDetailFragment, where two switches, yes and
 * no, set the is_testdrive_given entry of a JSONObject of filter parameters. When the view is
 * built, a saved filter passed as JSON text is parsed into params, and its comma-separated
 * is_testdrive_given value sets the switches before any listener is attached. Afterwards each
 * switch listener writes "yes" or "no" into params, turns the other switch off, updates the
 * parent's filter count and passes the whole params object to the parent through setParam. The two
 * listeners trigger each other, because turning one switch off from code fires that switch's own
 * listener.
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

public class TestDriveFilter extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the saved filter, held as the JSON text of the whole parameter object.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;
    /**
     * Deduplicated values parsed from the saved is_testdrive_given entry; only read while
     * onCreateView restores the switches.
     */
    private List<String> selectedLeadTypes;
    /**
     * Filter parameters shared by both switch listeners and handed to the parent on every change.
     * It starts empty and is replaced only when a saved filter is restored.
     */
    private JSONObject params = new JSONObject();

    public TestDriveFilter() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TestDriveFilter.
     */
    public static TestDriveFilter newInstance(String param1, String param2) {
        TestDriveFilter fragment = new TestDriveFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the filter object as a string so it fits in a Bundle; data must be non-null, since
     * toString is called on it.
     */
    public static TestDriveFilter newInstance(JSONObject data) {
        TestDriveFilter fragment = new TestDriveFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each factory sets only its own keys, so mParam3 is null unless newInstance(JSONObject)
        // was used.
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
        View rootView = inflater.inflate(R.layout.fragment_test_drive_filter, container, false);

        initView(rootView);

        // The parent receives this filter's count entry with 0 each time the view is built, before
        // any saved value is applied.
        Fragment fragment = getParentFragment();
        if(fragment != null) {
            if(fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_test_drive, 0);
            }
        }

        // Restoring happens before the listeners are attached, so the setChecked calls below fire
        // no listener and leave params unchanged.
        if(HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // params is replaced here by the saved filter. With no saved filter it keeps its
                // empty default, which the switch listeners then fill in.
                params = new JSONObject(mParam3);

                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                    String selectedLeadStatus = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
                        // The saved value is split on commas, so "yes,no,yes" becomes [yes, no,
                        // yes]. The LinkedHashSet pass below drops repeats while keeping
                        // first-seen order, giving [yes, no].
                        selectedLeadTypes = new LinkedList<>(Arrays.asList(selectedLeadStatus.split(",")));
                        //Removing duplicate elements
                        Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadSourceHashSet);

                        // yes and no are checked in turn. When both appear, the no block runs last
                        // and leaves only the no switch on, while setCountFilter is called once
                        // for each value.
                        if (selectedLeadTypes.contains("yes")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            fragment = getParentFragment();
                            if(fragment != null) {
                                if(fragment instanceof SearchFilterDetailFragment) {
                                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive);
                                }
                            }
                        }

                        if (selectedLeadTypes.contains("no")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            fragment = getParentFragment();
                            if(fragment != null) {
                                if(fragment instanceof SearchFilterDetailFragment) {
                                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException error) {
                Log.e(LeadSourceFilterFragment.class.getName(), error.getMessage(), error);
            }
        }


        HelperFunction.hideKeyboard(getActivity());

        // Checking yes writes "yes" and turns no off. If no was on, that fires the no listener
        // with false: it finds "yes" already stored, keeps it and calls setCountFilter with -1,
        // and then this listener calls setCountFilter for yes.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    }
                    if(isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "yes");
                        noSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if(fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive);
                            }
                        }
                    } else {
                        // Turning yes off strips "yes" from the stored value. A stored "no",
                        // written when the no switch turned this one off, passes through
                        // unchanged.
                        param = param.replace("yes", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), param);

                        // This put-or-remove follows the unconditional put above, so
                        // HelperFunction.checkStringEmpty decides whether the key stays.
                        if(HelperFunction.checkStringEmpty(param)) params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), param);
                        else params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if(fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive, -1);
                            }
                        }
                    }

                    // The cast assumes the parent, when present, is a SearchFilterDetailFragment.
                    // The full params object is sent on every change, whether the switch was
                    // checked or not.
                    SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (currentFragment != null)
                        currentFragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same as the yes listener with the values swapped: checking no writes "no" and turns yes
        // off, and turning no off strips "no" from the stored value.
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param = "";
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                        param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    }

                    if(isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                        yesSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if(fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive);
                            }
                        }
                    } else {
                        // Here "no" is stripped, so a stored "yes" survives when the yes switch
                        // turned this one off.
                        param = param.replace("no", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), param);

                        if(HelperFunction.checkStringEmpty(param)) params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), param);
                        else params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if(fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive, -1);
                            }
                        }
                    }

                    SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (currentFragment != null)
                        currentFragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Both switches must be found here before onCreateView restores their state or attaches
     * listeners.
     */
    private void initView(View rootView) {
        yesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.noSwitchCompat);
    }

    /**
     * Calls through only when mListener is non-null; onDetach resets it to null.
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
