/*
 * Computes a monthly loan instalment from three wheel pickers: loan amount, repayment months and
 * annual interest rate. setdata fills each picker with a list of number strings. calculate reads
 * the selected string from each list and parses it back into a number, then writes the formatted
 * instalment into a text view. At most one picker is expanded at a time. The other two collapse
 * into text labels showing their current selection, and tapping a row's layout expands that row.
 * Any picker value change, or a tap on the result area, reruns calculate.
 */
package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talderen.salesdocket.R;

import java.text.NumberFormat;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EmiFragment extends Fragment implements NumberPicker.OnValueChangeListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * For each picker, the selected index (getValue) indexes its displayed-values array. Those
     * strings are the only source of the numbers used by calculate and the summary labels.
     */
    private NumberPicker amountNumberPicker;
    private NumberPicker paybackNumberPicker;
    private TextView showPayBackTextView;
    private TextView showAmountTextView;
    private View rootView;
    private TextView finalEmiValue;
    private TextView showMonthTextView;
    private TextView showInterestRateValueTextView;


    private LinearLayout EmiLayout;
    private TextView showRsTextView;
    private LinearLayout amountLayout;
    private LinearLayout paybackLayout;
    private NumberPicker interestRateNumberPicker;
    private LinearLayout interestRateLayout;
    private TextView showInterestRateTapToChangeTextView;
    private TextView showPercentTextView;
    private TextView amountTapToChange;
    private TextView paybackTapToChange;
    private EditText interestEditText;

    public static EmiFragment newInstance(String param1, String param2) {
        EmiFragment fragment = new EmiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EmiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView   =  inflater.inflate(R.layout.fragment_emi, container, false);
        // Order matters here. initView binds the views, setdata gives the pickers their value
        // arrays, and only then can calculate and checkvisibility index into getDisplayedValues
        // without a null array.
        initView(rootView);
        setdata();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.emi_cal);
        calculate();
        checkvisibility();

        // A tap on the result area recomputes from the current picker positions.
        EmiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        interestRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interestRateLayoutRelatedData();
            }
        });
        amountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountLayoutRelatedData();
            }
        });
        paybackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paybackLayoutRelatedData();
            }
        });
        return rootView;
    }



    /**
     * Expands the interest-rate picker and collapses the other two into labels. The amount and
     * payback labels are refreshed from their pickers, but the rate label is hidden, so it is not
     * updated here.
     */
    private void interestRateLayoutRelatedData() {
        String[] showAmountView = amountNumberPicker.getDisplayedValues();
        String[] showPayabackView = paybackNumberPicker.getDisplayedValues();
        showPercentTextView.setVisibility(View.GONE);
        interestRateNumberPicker.setVisibility(View.VISIBLE);
        showPayBackTextView.setVisibility(View.VISIBLE);
        paybackTapToChange.setVisibility(View.VISIBLE);
        showMonthTextView.setVisibility(View.VISIBLE);
        // The amount label is the picker string plus the R.string.l suffix, e.g. "1.25" followed
        // by that suffix.
        showAmountTextView.setText(showAmountView[amountNumberPicker.getValue()]+" "+ getString(R.string.l));
        paybackNumberPicker.setVisibility(View.GONE);
        amountTapToChange.setVisibility(View.VISIBLE);
        showRsTextView.setVisibility(View.VISIBLE);
        showPayBackTextView.setText(showPayabackView[paybackNumberPicker.getValue()]+" ");
        showAmountTextView.setVisibility(View.VISIBLE);
        amountNumberPicker.setVisibility(View.GONE);
        showInterestRateTapToChangeTextView.setVisibility(View.GONE);
        showInterestRateValueTextView.setVisibility(View.GONE);
        interestRateNumberPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the payback picker and collapses amount and interest rate into refreshed labels.
     */
    private void paybackLayoutRelatedData() {
        String[] showAmountView = amountNumberPicker.getDisplayedValues();
        String[] showInterestRateView = interestRateNumberPicker.getDisplayedValues();
        showPayBackTextView.setVisibility(View.GONE);
        paybackTapToChange.setVisibility(View.GONE);
        showMonthTextView.setVisibility(View.GONE);
        showAmountTextView.setText(showAmountView[amountNumberPicker.getValue()]+" "+ getString(R.string.l));
        showInterestRateValueTextView.setText(showInterestRateView[interestRateNumberPicker.getValue()]+" ");
        paybackNumberPicker.setVisibility(View.VISIBLE);
        amountTapToChange.setVisibility(View.VISIBLE);
        showRsTextView.setVisibility(View.VISIBLE);
        showAmountTextView.setVisibility(View.VISIBLE);
        amountNumberPicker.setVisibility(View.GONE);
        showInterestRateTapToChangeTextView.setVisibility(View.VISIBLE);
        showPercentTextView.setVisibility(View.VISIBLE);
        interestRateNumberPicker.setVisibility(View.GONE);
        showInterestRateValueTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the amount picker and collapses payback and interest rate into refreshed labels. The
     * rupee sign is made INVISIBLE rather than GONE, so it still takes up its space.
     */
    private void amountLayoutRelatedData() {
        String[] showPayabackView = paybackNumberPicker.getDisplayedValues();
        String[] showInterestRateView = interestRateNumberPicker.getDisplayedValues();
        amountNumberPicker.setVisibility(View.VISIBLE);
        amountTapToChange.setVisibility(View.GONE);
        showAmountTextView.setVisibility(View.GONE);
        paybackTapToChange.setVisibility(View.VISIBLE);
        showRsTextView.setVisibility(View.INVISIBLE);
        paybackNumberPicker.setVisibility(View.GONE);
        showMonthTextView.setVisibility(View.VISIBLE);
        showPayBackTextView.setText(showPayabackView[paybackNumberPicker.getValue()]+" ");
        showInterestRateValueTextView.setText(showInterestRateView[interestRateNumberPicker.getValue()]+" ");
        showPayBackTextView.setVisibility(View.VISIBLE);
        showInterestRateTapToChangeTextView.setVisibility(View.VISIBLE);
        showPercentTextView.setVisibility(View.VISIBLE);
        interestRateNumberPicker.setVisibility(View.GONE);
        showInterestRateValueTextView.setVisibility(View.VISIBLE);
    }


    /**
     * Initial state with all three pickers collapsed and every summary label filled from the
     * current selections.
     */
    private void checkvisibility() {
        String[] showAmountView = amountNumberPicker.getDisplayedValues();
        String[] showPayabackView = paybackNumberPicker.getDisplayedValues();
        String[] showInterestRateView = interestRateNumberPicker.getDisplayedValues();
        showMonthTextView.setVisibility(View.VISIBLE);
        showInterestRateTapToChangeTextView.setVisibility(View.VISIBLE);
        showPercentTextView.setVisibility(View.VISIBLE);
        interestRateNumberPicker.setVisibility(View.GONE);
        interestRateNumberPicker.setVisibility(View.GONE);
        showInterestRateValueTextView.setVisibility(View.VISIBLE);
        paybackNumberPicker.setVisibility(View.GONE);
        amountNumberPicker.setVisibility(View.GONE);
        showAmountTextView.setVisibility(View.VISIBLE);
        showPayBackTextView.setVisibility(View.VISIBLE);
        showRsTextView.setVisibility(View.VISIBLE);
        amountTapToChange.setVisibility(View.VISIBLE);
        paybackTapToChange.setVisibility(View.VISIBLE);
        showAmountTextView.setText(showAmountView[amountNumberPicker.getValue()]+" "+ getString(R.string.l));
        showPayBackTextView.setText(showPayabackView[paybackNumberPicker.getValue()]+" ");
        showInterestRateValueTextView.setText(showInterestRateView[interestRateNumberPicker.getValue()]+" ");
    }

    /**
     * Applies EMI = P·r·(1+r)^n / ((1+r)^n − 1). Example with every picker at index 0: rate "8"
     * gives r = 8/1200 ≈ 0.0066667, amount "1" gives P = 100000, and n = 12. Then (1+r)^12 ≈
     * 1.083, numerator ≈ 722.0 and denominator ≈ 0.083, so the EMI is about 8,698.84.
     */
    private void calculate() {
        String[] principle = amountNumberPicker.getDisplayedValues();
        String[] interestrate = interestRateNumberPicker.getDisplayedValues();
        // Dividing by 1200 turns an annual percentage into a monthly fraction: /12 for months,
        // then /100 for the percent.
        float rate =Float.parseFloat(interestrate[interestRateNumberPicker.getValue()])/1200;

        // The amount picker's values are in units of 100000, so "1.25" becomes a principal of
        // 125000.
        float principle_value =Float.parseFloat(principle[amountNumberPicker.getValue()])*100000;

        String[] time = paybackNumberPicker.getDisplayedValues();
        // The payback strings are whole month counts such as "12" or "120", so integer parsing
        // holds.
        int n = Integer.parseInt(time[paybackNumberPicker.getValue()]);
        double power1= (Math.pow(1+rate,n));
        double denominator = (Math.pow(1+rate,n)-1);
        float numerator = (float) ((principle_value*rate)*power1);
        float emi =0;
        // If the denominator is zero or negative, emi stays 0 instead of dividing.
        if (denominator > 0) {
            emi =(float) (numerator/denominator);
        }
        // round to two decimal places
        double finalEmi = Math.round(emi*100)/100.0;
        // The number format uses the device's default locale, so grouping and decimal separators
        // vary with the device, e.g. "8,698.84".
        NumberFormat baseFormat = NumberFormat.getNumberInstance();
       String money = baseFormat.format(finalEmi);
        finalEmiValue.setText(String.valueOf(money));
    }


    private void initView(View rootView) {
        amountNumberPicker = (NumberPicker) rootView.findViewById(R.id.amountPicker);
        paybackNumberPicker = (NumberPicker) rootView.findViewById(R.id.PaybackPicker);
        showPayBackTextView = (TextView) rootView.findViewById(R.id.showPaybackPicker01);
        showAmountTextView = (TextView) rootView.findViewById(R.id.showamountPicker);
        finalEmiValue = (TextView) rootView.findViewById(R.id.EmiValue);
        showMonthTextView = (TextView) rootView.findViewById(R.id.showmonth);
        EmiLayout = (LinearLayout) rootView.findViewById(R.id.EmiView);
        showRsTextView = (TextView) rootView.findViewById(R.id.showRs);
        amountLayout = (LinearLayout) rootView.findViewById(R.id.amountLayout);
        paybackLayout = (LinearLayout) rootView.findViewById(R.id.paybackLayout);
        amountTapToChange = (TextView) rootView.findViewById(R.id.tpchange1);
        paybackTapToChange = (TextView) rootView.findViewById(R.id.tpchange2);
        interestRateNumberPicker = (NumberPicker) rootView.findViewById(R.id.interestRateNumberPicker);
        interestRateLayout = (LinearLayout) rootView.findViewById(R.id.interestRateLayout);
        showInterestRateValueTextView = (TextView) rootView.findViewById(R.id.showInterestRateValueTextView);
        showInterestRateTapToChangeTextView = (TextView) rootView.findViewById(R.id.interestTapToChangeTextView);
        showPercentTextView = (TextView) rootView.findViewById(R.id.showPercentTextView);
    }

    /**
     * Builds the three value lists. Each list is set as displayed values with its max index
     * matching its length, and wrapping is turned off so the wheel stops at either end.
     */
    private void setdata(){
        String[] nums = new String[320];
        String[] confMonth = new String[10];
        String[] interestRate = new String[161];

        // Amount list: "1" first, then each entry is the previous one plus 0.25, parsed back from
        // its own string. This gives "1.25", "1.5", "1.75", "2.0" and so on up to "80.75" at index
        // 319.
        for(int i=0;i<nums.length;i++){
            if(i==0){
                nums[i]=Integer.toString(i+1);
            }else{
                float previousNum =Float.parseFloat(nums[i-1]);
                nums[i]=Float.toString((float) (previousNum+0.25));
            }
        }
        paybackNumberPicker.setDisplayedValues(nums);
        // Month list: 12, 24, … 120, that is whole years from one to ten.
        for(int i=0;i<confMonth.length;i++){
            confMonth[i]=Integer.toString((i+1)*12);
        }
            // Rate list: 161 entries from "8" in steps of 0.05, each rounded to two places before
            // storing. For example "8.05" and "8.1", ending at "16.0".
            for(int i=0;i<interestRate.length;i++){
            if(i==0){
                interestRate[i]=Integer.toString(i+8);
            }else{
                float previousrate =Float.parseFloat(interestRate[i-1]);
                float nextNum = (float) (previousrate+(0.05));
                // formatted with a dot decimal separator so it can be parsed back
                String value = String.format(Locale.US, "%.02f", nextNum);
                interestRate[i]=Float.toString(Float.parseFloat(value));
            }
            }

        interestRateNumberPicker.setDisplayedValues(nums);

        // Clears the old array before the new one is set; the final arrays are the ones the
        // pickers end up with.
        amountNumberPicker.setDisplayedValues(null);
        amountNumberPicker.setDisplayedValues(nums);
        // The max index is the last array slot, so getValue() can always index the displayed
        // array.
        amountNumberPicker.setMaxValue(nums.length - 1);
        amountNumberPicker.setWrapSelectorWheel(false);
        // This fragment is the listener for all three pickers, so a change on any of them reruns
        // calculate through onValueChange.
        amountNumberPicker.setOnValueChangedListener(this);

        paybackNumberPicker.setDisplayedValues(null);
        paybackNumberPicker.setDisplayedValues(confMonth);
        paybackNumberPicker.setMaxValue(confMonth.length - 1);
        paybackNumberPicker.setWrapSelectorWheel(false);
        paybackNumberPicker.setOnValueChangedListener(this);

        interestRateNumberPicker.setDisplayedValues(null);
        interestRateNumberPicker.setDisplayedValues(interestRate);
        interestRateNumberPicker.setMaxValue(interestRate.length - 1);
        interestRateNumberPicker.setWrapSelectorWheel(false);
        interestRateNumberPicker.setOnValueChangedListener(this);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Ignores which picker changed and its old and new values; it always recomputes from all three
     * current selections.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        calculate();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
