package com.talderen.salesdocket.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added with {@link #addFrag(Fragment, String)}, in the order they were
 * added, each with its title. A state adapter, so a pager that is given a new adapter with new
 * pages shows the new pages rather than fragments kept from the old one.
 */
public class HomePageViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists grow together in addFrag, so one position indexes both the fragment and its
     * title.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public HomePageViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Pages added after the adapter is set on a ViewPager need notifyDataSetChanged, or ViewPager
     * throws on the changed count.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
