/*
 * Shows two switches for lost reasons inside a SearchFilterDetailFragment and keeps the lost_to
 * entry of the parent's filter JSON in step with them. onCreateView parses the filter JSON from
 * the arguments and splits lost_to on commas. It checks each switch whose label string is in that
 * list and reports the number checked to the parent. Toggling a switch then adds its label to the
 * front of lost_to or strips it out, and hands the whole params object to the parent with
 * setParam. Both switches share the one comma-separated lost_to string, so each switch's edit
 * leaves the other's label in place.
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
 * A simple {@link Fragment} subclass.
 * Use the {@link LostReasonFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LostReasonFilterFragment extends Fragment {
  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * ARG_PARAM3 carries the whole filter JSON as one string; ARG_PARAM1 and ARG_PARAM2 are only
   * written by the two-string factory.
   */
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  private String mParam1;
  private String mParam2;
  private String mParam3;
  private SwitchCompat coDealerSwitchCompat;
  private OnFragmentInteractionListener mListener;
  /**
   * Working copy of the filter JSON: the switch listeners change it in place and pass the same
   * object to the parent after each toggle.
   */
  private JSONObject params;
  /**
   * Deduplicated lost_to entries read when the view is created; they only decide the switches'
   * starting state.
   */
  private List<String> selectedLostReasons;
  private SwitchCompat competitorSwitchCompat;
  /**
   * Number of switches checked during the restore, from 0 to 2; it is reset in each onCreateView
   * so a recreated view does not add to an old count.
   */
  private int counter = 0;

  public LostReasonFilterFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment LostReasonFilterFragment.
   */
  public static LostReasonFilterFragment newInstance(String param1, String param2) {
    LostReasonFilterFragment fragment = new LostReasonFilterFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  public static LostReasonFilterFragment newInstance(JSONObject data) {
    LostReasonFilterFragment fragment = new LostReasonFilterFragment();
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
    View rootView = inflater.inflate(R.layout.fragment_lost_reason_filter, container, false);
    initView(rootView);
    Fragment fragment = getParentFragment();

    // The parent's count for this filter is first set to zero and raised further down once the
    // restored switches are known.
    if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
      ((SearchFilterDetailFragment)fragment).setCountFilterInitalization(R.string.filter_lost_reason, 0);
    }
    HelperFunction.hideKeyboard(getActivity());
    counter = 0;
    // The whole restore runs inside one try, so a JSON failure is logged and skips both the switch
    // restore and the count report.
    if(HelperFunction.checkStringEmpty(mParam3)) {
      try {
        params = new JSONObject(mParam3);
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
          String selectedLostReason = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
          if (HelperFunction.checkStringEmpty(selectedLostReason)) {
            // The split list is passed through a LinkedHashSet, which drops repeats but keeps
            // first-seen order, so a,b,a becomes [a, b]. The lost_to string in params itself is
            // not rewritten.
            selectedLostReasons = new LinkedList<String>(Arrays.asList(selectedLostReason.split(",")));
            Set<String> leadSourceHashSet = new LinkedHashSet<String>();
            leadSourceHashSet.addAll(selectedLostReasons);
            selectedLostReasons.clear();
            selectedLostReasons.addAll(leadSourceHashSet);
            // Matching is by exact equality with the codealer and competitor string resources, and
            // split does not trim, so an entry with extra spaces does not check its switch.
            if (selectedLostReasons.contains(getString(R.string.codealer))) {
              // setChecked runs before the listeners are attached below, so restoring does not
              // rewrite lost_to or change the parent's count a second time.
              coDealerSwitchCompat.setChecked(true);
              fragment = getParentFragment();
              if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
                counter++;
              }
            }
            if (selectedLostReasons.contains(getString(R.string.competitor))) {
              competitorSwitchCompat.setChecked(true);

              fragment = getParentFragment();
              if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
                counter++;
              }
            }
          }
        }
        // With both reasons restored counter is 2, and the parent gets
        // setCountFilter(filter_lost_reason, 2).
        if ( counter > 0 ){

          fragment = getParentFragment();
          if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
            ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lost_reason, counter);
          }
        }
      } catch (JSONException e) {
        Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
      }
    } else {
      // With no argument JSON a fresh object is made, so the listeners always have an object to
      // write into.
      params = new JSONObject();
    }
    // Checking puts the label plus a comma in front of the current lost_to: if lost_to holds
    // competitor followed by a comma, it becomes codealer, competitor, each with a trailing comma.
    // Unchecking removes codealer followed by a comma wherever it appears. The key is dropped when
    // nothing is left, so an absent lost_to goes to codealer plus a comma and back to absent. The
    // parent gets the one-argument setCountFilter on check and -1 on uncheck.
    coDealerSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
          String param = "";
          if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
            param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
          }
          if (isChecked) {
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), getString(R.string.codealer) + "," + param);
            Fragment fragment = getParentFragment();
            if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
              ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lost_reason);
            }
          } else {
            param = param.replace(getString(R.string.codealer) + ",", "");
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), param);
            if (HelperFunction.checkStringEmpty(param)) {
              params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), param);
            } else {
              params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
            }

            Fragment fragment = getParentFragment();
            if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
              ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lost_reason,-1);
            }
          }
          // Runs after both branches, so the parent receives the updated params after every
          // toggle.
          SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
          if (searchFilterDetailFragment != null) {
            searchFilterDetailFragment.setParam(params);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    // Works the same way as the co-dealer listener, but adds or removes the competitor label.
    competitorSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
          String param = "";
          if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
            param = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
          }
          if (isChecked) {
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), getString(R.string.competitor) + "," + param);
            Fragment fragment = getParentFragment();
            if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
              ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lost_reason);
            }
          } else {
            // Only the label followed by a comma is removed; labels added by these listeners
            // always carry that comma.
            param = param.replace(getString(R.string.competitor) + ",", "");
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), param);
            if (HelperFunction.checkStringEmpty(param)) {
              params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), param);
            } else {
              params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
            }

            Fragment fragment = getParentFragment();
            if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
              ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_lost_reason,-1);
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
   * The two switches are looked up only here, so this must run before onCreateView restores or
   * listens to them.
   */
  private void initView(View rootView) {
    coDealerSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.coDealerSwitchCompat);
    competitorSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.competitorSwitchCompat);
  }

  /**
   * Forwards uri only while a listener is set; onDetach clears it.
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

  /**
   * Callback for interactions in this fragment.
   */
  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
