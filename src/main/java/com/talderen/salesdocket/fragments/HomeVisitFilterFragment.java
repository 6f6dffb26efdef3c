/*
 * Shows one switch for the home-visit filter and keeps the followup_status entry of a JSON
 * request-parameter object in step with it. The caller passes the current filters through
 * newInstance(JSONObject), which stores them as a string argument. onCreate reads that string
 * back, and onCreateView parses it into params and sets the switch from it. The switch listener
 * then edits params, updates the filter count on a parent SearchFilterDetailFragment and hands it
 * the same params object.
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
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_LEAD_LISTING;
import com.talderen.salesdocket.utils.HelperFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeVisitFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeVisitFilterFragment extends Fragment {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
    /**
     * Only newInstance(JSONObject) writes this key, so with the two-string factory mParam3 stays
     * null.
     */
    private static final String ARG_PARAM3 = "param3";

	private String mParam1;
	private String mParam2;
	private String mParam3;

    private SwitchCompat yesSwitchCompat;
    /**
     * Working filter object, changed in place by the switch listener and passed whole to the
     * parent after each toggle.
     */
    private JSONObject params;

	private OnFragmentInteractionListener mListener;

	public HomeVisitFilterFragment() {
        // Required empty public constructor
    }

    public static HomeVisitFilterFragment newInstance(String param1, String param2) {
        HomeVisitFilterFragment fragment = new HomeVisitFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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

    /**
     * Bundle has no JSONObject putter, so the filters travel as their JSON text and are parsed
     * again in onCreateView.
     */
    public static HomeVisitFilterFragment newInstance(JSONObject data) {
        HomeVisitFilterFragment fragment = new HomeVisitFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_home_visit_filter, container, false);
		initView(rootView);
		HelperFunction.hideKeyboard(getActivity());

		if (HelperFunction.checkStringEmpty(mParam3)){
			try {
				params = new JSONObject(mParam3);

				if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.followup_status.name())){
                    String followupStatus = params.getString(REQ_PARAM_LEAD_LISTING.followup_status.name());
                    // contains is used rather than equals, so a value such as "XY" also turns the
                    // switch on.
                    if (HelperFunction.checkStringEmpty(followupStatus) && followupStatus.contains("Y")){
                        // The switch is set before its listener is attached below, so restoring
                        // the state does not run the listener or change the count a second time.
                        yesSwitchCompat.setChecked(true);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_home_visit);
                        }
                    }
				}

			} catch (JSONException e) {
				Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
			}

		} else {
			// Without saved filters an empty object is used, so the listener always has something
			// to put keys into.
			params = new JSONObject();
		}
		yesSwitchCompat.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					// Defaults to empty so the unchecked branch can call replace even when the key
					// is absent.
					String param = "";
					if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.followup_status.name())){
						param = params.getString(REQ_PARAM_LEAD_LISTING.followup_status.name());
					}

					if (isChecked) {
						// Checking overwrites the whole value with "Y" and drops any other
						// characters it held.
						params.put(REQ_PARAM_LEAD_LISTING.followup_status.name(), "Y");

						Fragment fragment = getParentFragment();
						if (fragment != null && fragment instanceof SearchFilterDetailFragment){
							((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_home_visit);
						}

					} else {
						// Removes every "Y": "XY" becomes "X" and "Y" becomes "".
						param = param.replace("Y", "");
						params.put(REQ_PARAM_LEAD_LISTING.followup_status.name(), param);

						// Drop the key entirely once no status is left
						if (HelperFunction.checkStringEmpty(param)) {
							params.put(REQ_PARAM_LEAD_LISTING.followup_status.name(), param);
						} else {
							params.remove(REQ_PARAM_LEAD_LISTING.followup_status.name());
						}

						Fragment fragment = getParentFragment();
						if (fragment != null && fragment instanceof SearchFilterDetailFragment){
							((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_home_visit, -1);
						}
					}
					SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();
					if (parent != null){
						// The parent gets the same object each time, so later toggles keep
						// building on its current keys.
						parent.setParam(params);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		return rootView;
	}

	/**
	 * Must run before onCreateView touches yesSwitchCompat, which is otherwise null.
	 */
	private void initView(View rootView) {
		yesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.yesSwitchCompat);
	}

	public void onButtonPressed(Uri uri) {
		// Nothing is sent while no listener is set.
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
		// Clears the listener so a detached fragment keeps no reference to its former host.
		mListener = null;
	}

	/**
	 * Allows an interaction in this fragment to be communicated
	 * to the containing activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}
}
