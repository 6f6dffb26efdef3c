package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.HomePageViewPagerAdapter;
import com.talderen.salesdocket.utils.BaseFragment;

/**
 * MainActivity's home: the dashboard (DashBoardFragment) and the reports dashboard
 * (DashBoardReportFragment) as two tabs. MainActivity loads it under the tag
 * HomepageFragment.class.getName(), from which back leaves the app.
 */
public class HomepageFragment extends BaseFragment {

    private TabLayout homeTabLayout;
    private ViewPager homeViewPager;
    private HomePageViewPagerAdapter adapter;

    public HomepageFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Context context) {
        HomepageFragment homepageFragment = new HomepageFragment();
        return homepageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        homeTabLayout = (TabLayout) rootView.findViewById(R.id.homeTabLayout);
        homeViewPager = (ViewPager) rootView.findViewById(R.id.homeViewPager);
        // The adapter is set first, so the tabs are built from its page titles.
        setupViewPager(homeViewPager);
        homeTabLayout.setupWithViewPager(homeViewPager);
        return rootView;
    }

    /**
     * The pages live in the child fragment manager, so they go with this fragment when another
     * screen replaces it.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new HomePageViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(DashBoardFragment.newInstance(getActivity()), getString(R.string.home_tab_dashboard));
        // The tab order follows the add order: dashboard first, then reports.
        adapter.addFrag(DashBoardReportFragment.newInstance("", ""), getString(R.string.home_tab_reports));
        viewPager.setAdapter(adapter);
    }
}
