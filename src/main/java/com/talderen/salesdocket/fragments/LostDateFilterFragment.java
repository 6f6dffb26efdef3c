/*
 * Shows a from/to pair of lost-date fields inside a SearchFilterDetailFragment and keeps that
 * parent's filter JSON in step with them. The filter JSON arrives as a string argument from
 * newInstance(JSONObject). onCreateView parses it into params, shows any stored lost_date_from and
 * lost_date_to values, and reports to the parent how many of the two are set. Tapping a field
 * opens a DatePickerDialogFragment for it. Each later text change is parsed back, written into
 * params under the matching key and pushed to the parent with setParam. Dates are kept as
 * dd-MM-yyyy in the JSON and shown as dd-MMM-yyyy in the fields.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LostDateFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LostDateFilterFragment extends Fragment {
  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * ARG_PARAM3 carries the whole filter JSON as one string; ARG_PARAM1 and ARG_PARAM2 are only
   * written by the two-string factory.
   */
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  /**
   * Both fields are bound in initView and must be set before onCreateView reads them or attaches
   * listeners.
   */
  private EditText dateToEditText;
  private EditText dateFromEditText;

  private String mParam1;
  private String mParam2;
  private String mParam3;

  private OnFragmentInteractionListener mListener;
  /**
   * Working copy of the filter JSON: the text watchers change it in place and hand the same object
   * to the parent after every accepted change.
   */
  private JSONObject params;
  /**
   * Number of the two lost-date keys restored from params, so it stays between 0 and 2; it is
   * reset in each onCreateView so a recreated view does not add to an old count.
   */
  private int counter = 0;

  /**
   * Set by showDateDialog to the field and calendar of the latest picker request.
   */
  private EditText activeDateDisplay;
  private Calendar activeDate;
  public LostDateFilterFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment LostDateFilterFragment.
   */
  public static LostDateFilterFragment newInstance(String param1, String param2) {
    LostDateFilterFragment fragment = new LostDateFilterFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stores data as a string in the arguments bundle so the filter state is rebuilt when the
   * fragment is recreated; data must be non-null for toString to work.
   */
  public static LostDateFilterFragment newInstance(JSONObject data) {
    LostDateFilterFragment fragment = new LostDateFilterFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM3, data.toString());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are absent when the empty constructor is used on its own, and all three params
    // then stay null.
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
    View rootView = inflater.inflate(R.layout.fragment_lost_date_filter, container, false);
    initView(rootView);
    /* CountFilter */
    Fragment fragment = getParentFragment();

    // The parent's count for this filter is first set to zero and raised further down once the
    // restored values are known.
    if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){

      ((SearchFilterDetailFragment)fragment).setCountFilterInitalization(R.string.filter_date_of_lost, 0);
    }
    /* CountFilter */

    HelperFunction.hideKeyboard(getActivity());
    // Current date and time, shared by both click listeners as the calendar handed to
    // showDateDialog.
    final Calendar startDate = Calendar.getInstance();

    // When checkStringEmpty accepts mParam3, params is parsed from it; otherwise a new empty
    // object is made so later puts have a target.
    if(HelperFunction.checkStringEmpty(mParam3)) {
      try {
        params = new JSONObject(mParam3);
      } catch (JSONException e) {
        Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
      }
    } else {
      params = new JSONObject();
    }



    counter = 0;
    // The stored dd-MM-yyyy value is reparsed and shown with a short month name, so 07-02-yyyy
    // becomes 07-Feb-yyyy in an English locale. A value that fails to parse is logged, the field
    // stays empty and counter is not raised.
    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name())) {
      try {
        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
        Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        dateFormat.format(dateFrom);
        dateFromEditText.setText(dateFormat.format(dateFrom));
        fragment = getParentFragment();
        if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
          // Counter only rises when the parent is a SearchFilterDetailFragment, because only that
          // parent is told the count.
          counter++;
        }
      } catch (ParseException e) {
        Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
      } catch (JSONException e) {
        Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
      }
    }
    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name())) {
      try {

        SimpleDateFormat formatdate = new SimpleDateFormat("dd-MM-yyyy");
        Date dateFrom = formatdate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        dateFormat.format(dateFrom);
        dateToEditText.setText(dateFormat.format(dateFrom));

        fragment = getParentFragment();
        if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
          counter++;
        }

      } catch (ParseException e) {
        Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
      } catch (JSONException e) {
        Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
      }

    }
    // With both dates restored counter is 2, and the parent gets
    // setCountFilter(filter_date_of_lost, 2); with neither, the earlier zero stands.
    if ( counter > 0 ){

      fragment = getParentFragment();
      if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
        ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_date_of_lost, counter);
      }
    }

    // Each field passes itself and the shared startDate to showDateDialog.
    dateFromEditText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showDateDialog(dateFromEditText, startDate, 3);
      }
    });

    dateToEditText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showDateDialog(dateToEditText, startDate, 3);
      }
    });
    // Registered after the restore step, so the setText calls above do not fire it. Each change
    // turns the dd-MMM-yyyy text back into dd-MM-yyyy, stores it under lost_date_from and pushes
    // the whole params object to the parent. Text that does not parse is only logged, and params
    // keeps its last value.
    dateFromEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
          Date dateFrom = formatdate.parse(s.toString());
          SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
          String s1 = dateFormat.format(dateFrom);
          params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name(), s1);
          SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
          if (searchFilterDetailFragment != null) {
            searchFilterDetailFragment.setParam(params);
          }
          // The one-argument setCountFilter is called on every accepted change, not only the first
          // one.
          Fragment fragment = getParentFragment();
          if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
            ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_date_of_lost);
          }

        } catch (ParseException e) {
          Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
        } catch (JSONException e) {
          Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Works the same way as the from-field watcher, but writes lost_date_to.
    dateToEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {

          SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
          Date dateFrom = formatdate.parse(s.toString());
          SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
          String s1 = dateFormat.format(dateFrom);
          params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name(), s1);
          SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
          if (searchFilterDetailFragment != null) {
            searchFilterDetailFragment.setParam(params);
          }
          Fragment fragment = getParentFragment();
          if ( fragment != null && fragment instanceof SearchFilterDetailFragment ){
            ((SearchFilterDetailFragment)fragment).setCountFilter(R.string.filter_date_of_lost);
          }

        } catch (ParseException e) {
          Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
        } catch (JSONException e) {
          Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return rootView;
  }

  /**
   * The two fields are looked up only here, so this must run before any other code in onCreateView
   * touches them.
   */
  private void initView(View rootView) {
    dateFromEditText = (EditText) rootView.findViewById(R.id.dateFromEditText);
    dateToEditText = (EditText) rootView.findViewById(R.id.dateToEditText);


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
   * Records the requested field and calendar in activeDateDisplay and activeDate, then shows a new
   * DatePickerDialogFragment through getFragmentManager under the tag DatePicker.
   */
  public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
    activeDateDisplay = dateDisplay;
    activeDate = date;
    DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
    newFragment.show(getFragmentManager(), "DatePicker");
  }

  /**
   * Callback for interactions in this fragment.
   */
  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
