/*
 * Renders a donut chart of four follow-up counts taken from a DashboardModel, together with a
 * status label and a count text. newInstance packs the model and two strings into the argument
 * Bundle, and onCreate reads them back. onCreateView inflates the layout, finds the views with
 * initView, styles the chart and calls setData, which builds the slices, the status text and a
 * custom legend. setData dereferences the views that initView assigns, so onCreateView must keep
 * that order.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

/**
 * A {@link Fragment} subclass.
 * Use the {@link FollowupReportChartFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FollowupReportChartFragment extends Fragment {
    /**
     * Bundle keys; ARG_PARAM2 holds the serialized DashboardModel rather than a string, and
     * ARG_PARAM3 holds the pending total.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String totalFollowupPending;
    /**
     * Public view references assigned in initView; they stay null until onCreateView has run.
     */
    public TextView previousMonthDeliveryCounttextView, currentMonthDeliveryCountTextView,statusTextView,detailTextView;
    public ImageView nextIconImageView, arrowImageView;
    public LinearLayout statusLinearLayout,dataLayout;
    public ProgressBar progressBar;

    private OnFragmentInteractionListener mListener;
    /**
     * Model read back from the arguments; when it is null, setData builds an empty chart and an
     * empty legend and leaves the labels untouched.
     */
    private DashboardModel dashboardModel;
    private PieChart mChart;

    public FollowupReportChartFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param dashboardModelFollowupCall Follow-up data shown in the chart.
     * @param totalFollowupPending Total of pending follow-ups.
     * @return A new instance of fragment FollowupReportChartFragment.
     */
    public static FollowupReportChartFragment newInstance(String param1, DashboardModel dashboardModelFollowupCall, String totalFollowupPending) {
        // Keeping everything in the arguments lets the framework recreate the fragment through the
        // empty constructor with the same data, so the model must be Serializable for
        // putSerializable.
        FollowupReportChartFragment fragment = new FollowupReportChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, totalFollowupPending);
        args.putSerializable(ARG_PARAM2 , dashboardModelFollowupCall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // Read back from the same key it was stored under; a missing key yields null, which
            // setData tolerates.
            dashboardModel = (DashboardModel) getArguments().getSerializable(ARG_PARAM2);
            totalFollowupPending = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_followup_report_chart, container, false);

        // Must run first, because every chart call below and setData use fields that initView
        // assigns.
        initView(rootView);

        // Slices carry raw counts rather than percentages; setData's value formatter prints them
        // with one decimal.
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleAlpha(110);

        // A white hole of 50 percent of the radius turns the pie into a ring; the translucent
        // circle gets radius 0, so its color and alpha above have no visible effect.
        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Data is set before animateY so that there is something to animate, and setData installs
        // the custom legend entries that the lines below then position.
        setData();

        // Slices grow in along Y over 1400 ms with ease-in-out easing.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend sits below and to the right of the chart area, with its entries stacked
        // vertically.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);

        // Extra offsets are zeroed and then only the bottom gets 15, leaving room for the legend
        // below the chart; calculateOffsets recomputes the drawing area with these values before
        // the first draw.
        mChart.setExtraOffsets(0,0,0,0);
        mChart.setExtraBottomOffset(15f);
        mChart.calculateOffsets();
        return rootView;
    }

    /**
     * Each id must exist in fragment_followup_report_chart; otherwise the field stays null and the
     * first call on it throws NullPointerException.
     */
    private void initView(View rootView) {
        mChart = (PieChart) rootView.findViewById(R.id.chart);
        previousMonthDeliveryCounttextView = (TextView) rootView.findViewById(R.id.previousMonthDeliveryCounttextView);
        currentMonthDeliveryCountTextView = (TextView) rootView.findViewById(R.id.currentMonthDeliveryCountTextView);
        statusTextView = (TextView) rootView.findViewById(R.id.statusTextView);
        detailTextView = (TextView) rootView.findViewById(R.id.detailTextView);
        statusLinearLayout = (LinearLayout) rootView.findViewById(R.id.statusLinearLayout);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.dataLayout);
        nextIconImageView = (ImageView) rootView.findViewById(R.id.nextIconImageView);
        arrowImageView = (ImageView) rootView.findViewById(R.id.arrowImageView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    /**
     * Forwards only when a listener is present; onDetach clears it.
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
        // Dropping the listener means the fragment holds no reference to the host after it
        // detaches.
        mListener = null;
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds four slices from the model's count strings, sets the status label, and installs a
     * legend whose colors match the slices. A count stays 0 when its string fails
     * HelperFunction.checkStringEmpty; otherwise Integer.parseInt must succeed, so a non-numeric
     * string throws NumberFormatException. Example: current month "5", FTD "", last day "3" and
     * more-than-days "2" give slices 5, 0, 2, 3 in that order, because more-than-days is added
     * before last day.
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<>();

        if(dashboardModel!=null){
            int currentMonthCount=0,followupFTDCount=0,lastDayCount=0,moreThanDaysCount=0;
            if(HelperFunction.checkStringEmpty(dashboardModel.getCurrentMonthCount()))
                currentMonthCount = Integer.parseInt(dashboardModel.getCurrentMonthCount());
            if(HelperFunction.checkStringEmpty(dashboardModel.getFollowupFTD()))
                followupFTDCount = Integer.parseInt(dashboardModel.getFollowupFTD());
            if(HelperFunction.checkStringEmpty(dashboardModel.getLastDay()))
                lastDayCount = Integer.parseInt(dashboardModel.getLastDay());
            if(HelperFunction.checkStringEmpty(dashboardModel.getMoreThanDays()))
                moreThanDaysCount = Integer.parseInt(dashboardModel.getMoreThanDays());
            // Slice order is current month, FTD, more-than-days, last day; the legend entries
            // below depend on it. The empty labels keep text off the slices.
            entries.add(new PieEntry(currentMonthCount, ""));
            entries.add(new PieEntry(followupFTDCount, ""));
            entries.add(new PieEntry(moreThanDaysCount, ""));
            entries.add(new PieEntry(lastDayCount, ""));
            // Clears any compound drawables from the status label before its text is set.
            statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            // Matching ignores case: "home visit" shows "HV", "dealer visit" shows "SV", and
            // "call" shows the model's own text in its original case. Any other non-empty type
            // leaves the label's previous text, and a type that fails the check shows "EPR".
            if(HelperFunction.checkStringEmpty(dashboardModel.getFollowupType())) {
                if(dashboardModel.getFollowupType().equalsIgnoreCase("Home visit")){
                    statusTextView.setText("HV");
                }else if(dashboardModel.getFollowupType().equalsIgnoreCase("Dealer Visit")){
                    statusTextView.setText("SV");
                }else if(dashboardModel.getFollowupType().equalsIgnoreCase("Call")){
                    statusTextView.setText(dashboardModel.getFollowupType());
                }
            }else{
                statusTextView.setText("EPR");
            }

            // Hides the progress bar, arrow and previous-month count, then shows the current-month
            // count string exactly as received, not the parsed number.
            progressBar.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            previousMonthDeliveryCounttextView.setVisibility(View.GONE);
            currentMonthDeliveryCountTextView.setText(dashboardModel.getCurrentMonthCount());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextSize(0);
        // Adds 3 of spacing between slices and pushes a tapped slice out by 5.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The palettes are appended one after another. PieDataSet assigns colors by slice index,
        // so the four slices take the first four colors of this list.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // One decimal place, so a count of 5 is drawn as 5.0.
        data.setValueFormatter(new DefaultValueFormatter(1));
        data.setValueTextSize(11f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        Legend legend = mChart.getLegend();

        // legend order follows the entry order above: titles 0, 1, 3, 2
        ArrayList<LegendEntry> legendEntries = new ArrayList<LegendEntry>();
        // The title array must hold at least four items; like the block above, these lines are
        // skipped when dashboardModel is null.
        if (dashboardModel != null) {
        // Legend entry i takes colors.get(i), the same color as slice i. Float.NaN for form size
        // and line width makes the legend use its defaults, and null means no dash effect.
        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[0],
                Legend.LegendForm.DEFAULT,
                Float.NaN,
                Float.NaN,
                null,
                colors.get(0)));
        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[1],
                Legend.LegendForm.DEFAULT,
                Float.NaN,
                Float.NaN,
                null,
                colors.get(1)));
        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[3],
                Legend.LegendForm.DEFAULT,
                Float.NaN,
                Float.NaN,
                null,
                colors.get(2)));
        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[2],
                Legend.LegendForm.DEFAULT,
                Float.NaN,
                Float.NaN,
                null,
                colors.get(3)));
        }
        // setCustom replaces the legend the chart would otherwise generate; when the model is
        // null, the legend gets an empty list.
        legend.setCustom(legendEntries);
        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Daniel Hartley");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }
}
