/*
 * Shows the user's outlet name over the header layout. The static getTitle picks the text from the
 * saved user space and falls back to the application name. position comes from the arguments and
 * is handed to getTitle.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.utils.HelperFunction;

/**
 * One page of the dashboard header pager (DashboardViewPagerAdapter): the outlet the user works
 * for, over the showroom picture.
 */
public class DashboardHeaderFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    /**
     * Page index from the arguments; it stays 0 when no arguments were set.
     */
    private int position;

    public DashboardHeaderFragment() {
        // Required empty public constructor
    }

    public static DashboardHeaderFragment newInstance(int position) {
        DashboardHeaderFragment fragment = new DashboardHeaderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page title: the selected name, else the organization name, else the company name, as
     * the report screens title themselves.
     */
    public static String getTitle(Context ctxt, int position) {
        // The user space is fetched anew on each call, so the title reflects the names saved at
        // that moment.
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(ctxt);
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getsetSelectedName())) {
            return salesDocketUserSpace.getsetSelectedName();
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
            return salesDocketUserSpace.getOrganizationName();
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
            return salesDocketUserSpace.getcompanyName();
        }
        // Reached only when the selected, organization and company names are all empty.
        return ctxt.getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_header, container, false);
        TextView headerTitleTextView = (TextView) rootView.findViewById(R.id.headerTitleTextView);
        // The title is computed each time the view is created, so changed names show when the page
        // is rebuilt.
        headerTitleTextView.setText(getTitle(getActivity(), position));
        return rootView;
    }
}
