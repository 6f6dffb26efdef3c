/*
 * Lets the user pick a yes or no exchange filter with two switches and keeps the is_exchange key
 * of a JSON filter object in step with them. The filter object arrives as a JSON string argument
 * and is parsed when the view is built, to preset the switches. After that, each switch listener
 * edits that same params object, hands it to the parent SearchFilterDetailFragment through
 * setParam, and adjusts the parent's filter count. The switches work as a pair: turning one on
 * turns the other off, which runs the other switch's own listener as well.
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

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to sit inside a SearchFilterDetailFragment; every count update is skipped when the
 * parent is some other fragment or absent.
 */
public class ExchangeFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the serialized filter JSON, which is only set by newInstance(JSONObject).
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1, mParam2, mParam3;
    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;
    /**
     * Filter object shared by both listeners and by onCreateView; it is changed in place and the
     * same instance is passed to the parent on every switch change.
     */
    private JSONObject params;
    /**
     * Values read from is_exchange at startup after comma splitting and de-duplication; only the
     * startup code uses them.
     */
    private List<String> selectedLeadTypes;

    public ExchangeFilterFragment() {
    }
    public static ExchangeFilterFragment newInstance(final String param1, final String param2) {
        final ExchangeFilterFragment fragment = new ExchangeFilterFragment ();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The JSON is stored as a string, so the fragment later parses its own separate object and its
     * edits never touch the caller's data.
     */
    public static ExchangeFilterFragment newInstance(final JSONObject data) {
        final ExchangeFilterFragment fragment = new ExchangeFilterFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM3, data.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the two-string factory mParam3 stays null, so onCreateView falls through to an
        // empty filter object.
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
        View rootView = inflater.inflate(R.layout.fragment_exchange_filter , container, false);
        initView(rootView);
        // Presets the switches only when a filter string was passed; otherwise the filter starts
        // empty.
        if(HelperFunction.checkStringEmpty(mParam3)) {// if parameter set to show selected filters
            try{
                params = new JSONObject(mParam3);
                if(HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                    final String selectedLeadStatus = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadStatus)) {
                        // Example: "yes,yes,no" splits into [yes, yes, no] and becomes [yes, no],
                        // because the LinkedHashSet drops the repeat but keeps first-seen order.
                        selectedLeadTypes = new LinkedList<>(Arrays.asList(selectedLeadStatus.split(",")));
                        final Set<String> leadSourceHashSet = new LinkedHashSet<>();
                        leadSourceHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadSourceHashSet);
                        // Both checks run in turn, so when both values are present "no" ends up
                        // checked and setCountFilter is called twice. These setChecked calls
                        // happen before the listeners are attached below, so presetting neither
                        // rewrites params nor sends a -1 count.
                        if (selectedLeadTypes.contains("yes")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            final Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange
                                );
                            }
                        }
                        if (selectedLeadTypes.contains("no")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            final Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange
                                );
                            }
                        }
                    }
                }
            }catch (JSONException e){
                // On a parse failure the error is logged and the switches keep their layout
                // defaults.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }

        }else{
            params = new JSONObject();
        }
        HelperFunction.hideKeyboard(getActivity());

        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Holds the previous is_exchange value, or an empty string when the key is
                    // absent.
                    String param= "";
                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name()))
                        param = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());

                    if(isChecked){
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        // CompoundButton notifies only on a real change, so the no listener runs
                        // here only if that switch was on. By then params already holds "yes", so
                        // its removal of "no" leaves "yes" in place and it sends its -1 count.
                        noSwitchCompat.setChecked(false);
                        final Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange);
                        }
                    }
                    else{
                        // Trace: "yes" becomes "", which fails checkStringEmpty, so the key is
                        // removed. A stored "no" would stay "no".
                        param = param.replace("yes", "");
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), param);

                        if (HelperFunction.checkStringEmpty(param))
                            params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), param);
                        else
                            params.remove(REQ_PARAM_LEAD_LISTING.is_exchange.name());
                        // Checking sends the one-argument count update, and unchecking sends the
                        // same filter with -1.
                        final Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange, -1);
                        }
                    }
                    // The parent gets the whole params object after every change, not just the
                    // is_exchange key.
                    final SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment)getParentFragment();
                    if(searchFilterDetailFragment != null)
                        searchFilterDetailFragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Mirror of the yes listener, with the roles of "yes" and "no" swapped.
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String param="";

                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name()))
                        param = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());

                    if (isChecked) {
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), "no");
                        // Turning yes off here runs the yes listener. params already holds "no",
                        // so removing "yes" leaves it unchanged.
                        yesSwitchCompat.setChecked(false);
                        final Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange);
                        }
                    } else {
                        // Trace: "no" becomes "" and the key is removed, while any other stored
                        // text stays.
                        param = param.replace("no", "");
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), param);
                        if (HelperFunction.checkStringEmpty(param))
                            params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), param);
                        else
                            params.remove(REQ_PARAM_LEAD_LISTING.is_exchange.name());

                        final Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_exchange, -1);
                        }
                    }
                    final SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null)
                        searchFilterDetailFragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Must run before the switches are preset or given listeners, since both fields are null until
     * then.
     */
    private void initView(View rootView) {
        yesSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat)rootView.findViewById(R.id.noSwitchCompat);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed do nothing after detach.
        mListener = null;
    }

    /**
     * Forwards the uri only when a listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
