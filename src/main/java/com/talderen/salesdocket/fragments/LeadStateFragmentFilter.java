/*
 * Shows three switches for the cold, warm and hot lead states and keeps the chosen states as a
 * comma-terminated list under the lead_state key of a JSON filter object. When built from a JSON
 * object, the fragment reparses that object's text in onCreateView, turns on the switches whose
 * states it lists and reports the count to a SearchFilterDetailFragment parent. The switch
 * listeners are attached only after that, so restoring does not run them. Afterwards each toggle
 * edits the shared params object, adjusts the parent's filter count and hands the whole object
 * back through setParam.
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

public class LeadStateFragmentFilter extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_PARAM3 = "param3";

	private SwitchCompat coldSwitchCompat, warmSwitchCompat, hotSwitchCompat;

	private String mParam1;
	private String mParam2;
	private String mParam3;
	private OnFragmentInteractionListener mListener;

	/**
	 * Shared by all three switch listeners, which read and rewrite its lead_state entry in place;
	 * it stays an empty object unless restored from mParam3.
	 */
	private JSONObject params = new JSONObject();
	private List<String> selectedLeadStates;
	/**
	 * Number of switches turned on during restore. It is raised only when the parent is a
	 * SearchFilterDetailFragment, and reset to zero before each restore so a rebuilt view does not
	 * add to an old total.
	 */
	private int counter = 0;

	public LeadStateFragmentFilter() {
		// Required empty public constructor
	}

	public static LeadStateFragmentFilter newInstance(String param1, String param2) {
		LeadStateFragmentFilter fragment = new LeadStateFragmentFilter();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the filter as JSON text in the arguments, so onCreateView parses its own copy and
	 * later edits never reach the caller's object.
	 */
	public static LeadStateFragmentFilter newInstance(JSONObject data) {
		LeadStateFragmentFilter fragment = new LeadStateFragmentFilter();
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
		View rootView = inflater.inflate(R.layout.fragment_lead_status_fragment_filter, container, false);
		initView(rootView);

		// Resets the parent's count for this filter to zero before any restored states are counted
		// below.
		Fragment fragment = getParentFragment();
		if (fragment != null) {
			if (fragment instanceof SearchFilterDetailFragment) {
				((SearchFilterDetailFragment)fragment).setCountFilterInitalization(R.string.filter_lead_type, 0);
			}
		}

		// Only the JSON-based newInstance fills mParam3, so a fragment made with the two-string
		// factory skips restoring state here and keeps params as an empty object.
		if (HelperFunction.checkStringEmpty(mParam3)) {
			try {
				counter = 0;
				params = new JSONObject(mParam3);

				if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
					String selectedLeadStatus = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());

					if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
						// Adds the trailing comma the listeners rely on, since they prepend
						// "state," and strip "state,"; for example "warm,cold" is stored as
						// "warm,cold,". The split below ignores a trailing empty part either way.
						if (!selectedLeadStatus.endsWith(","))
							params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), selectedLeadStatus + ",");
						selectedLeadStates = new LinkedList<String>(Arrays.asList(selectedLeadStatus.split(",")));

						// Drops repeated states while keeping first-seen order, so "hot,hot,cold,"
						// becomes [hot, cold] and each switch is counted once.
						Set<String> leadSourceHashSet = new LinkedHashSet<>();
						leadSourceHashSet.addAll(selectedLeadStates);
						selectedLeadStates.clear();
						selectedLeadStates.addAll(leadSourceHashSet);

						if (selectedLeadStates.contains("cold")) {
							// Checking the switch here does not fire its listener, because the
							// listeners are attached only after this block.
							coldSwitchCompat.setChecked(true);

							fragment = getParentFragment();
							if (fragment != null) {
								if (fragment instanceof SearchFilterDetailFragment) {
									counter++;
								}
							}
						}

						if (selectedLeadStates.contains("warm")) {
							warmSwitchCompat.setChecked(true);

							fragment = getParentFragment();
							if (fragment != null) {
								if (fragment instanceof SearchFilterDetailFragment) {
									counter++;
								}
							}
						}

						if (selectedLeadStates.contains("hot")) {
							hotSwitchCompat.setChecked(true);

							fragment = getParentFragment();
							if (fragment != null) {
								if (fragment instanceof SearchFilterDetailFragment) {
									counter++;
								}
							}
						}
					}

					// With "warm,cold," and a SearchFilterDetailFragment parent, counter is 2 and
					// the parent's count is set to 2; with no such parent counter stays 0 and
					// nothing is sent.
					if (counter > 0) {
						fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type, counter);
							}
						}
					}
				}
			} catch (JSONException e) {
				Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
			}
		}

		HelperFunction.hideKeyboard(getActivity());

		coldSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					String param = "";
					// params starts as an empty object and is replaced from mParam3 above when
					// saved data exists.
					if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
						param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
					}

					if (isChecked) {
						// Prepends the state, so checking cold while "warm," is stored gives
						// "cold,warm,". The parent gets setCountFilter without an amount here, and
						// with -1 when a switch is turned off.
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "cold,"+param);

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type);
							}
						}
					} else {
						// Removes every "cold," substring, so "cold,warm," becomes "warm,". When
						// nothing is left, the key is removed below rather than kept as an empty
						// string.
						param = param.replace("cold,", "");
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);

						if (HelperFunction.checkStringEmpty(param)) {
							params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);
						} else {
							params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
						}

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type, -1);
							}
						}
					}

					SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
					if(searchFilterDetailFragment != null) {
						// Sends the full object, not only this state, after every toggle, so the
						// parent holds the latest combined filter.
						searchFilterDetailFragment.setParam(params);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Same steps as the cold listener, using the "warm," token.
		warmSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					String param = "";
					if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
						param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
					}

					if (isChecked) {
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "warm,"+param);

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type);
							}
						}
					} else {
						param = param.replace("warm,", "");
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);

						if (HelperFunction.checkStringEmpty(param)) {
							params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);
						} else {
							params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
						}

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type, -1);
							}
						}
					}

					SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
					if(searchFilterDetailFragment != null) {
						searchFilterDetailFragment.setParam(params);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Same steps as the cold listener, using the "hot," token. None of the three tokens
		// contains another, so removing one leaves the others intact.
		hotSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					String param = "";
					if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
						param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
					}

					if (isChecked) {
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "hot,"+param);

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type);
							}
						}
					} else {
						param = param.replace("hot,", "");
						params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);

						if (HelperFunction.checkStringEmpty(param)) {
							params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), param);
						} else {
							params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
						}

						Fragment fragment = getParentFragment();
						if (fragment != null) {
							if (fragment instanceof SearchFilterDetailFragment) {
								((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lead_type, -1);
							}
						}
					}

					SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
					if(searchFilterDetailFragment != null) {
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
	 * Must run before the restore and listener code in onCreateView, which use these three fields.
	 */
	private void initView(View rootView) {
		coldSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.coldSwitchCompat);
		warmSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.warmSwitchCompat);
		hotSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.hotSwitchCompat);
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
