/*
 * Feeds a pager with exactly one page, a DashboardHeaderFragment created for position 0. The page
 * title comes from DashboardHeaderFragment.getTitle, called with the stored context.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talderen.salesdocket.fragments.DashboardHeaderFragment;

public class DashboardViewPagerAdapter extends FragmentPagerAdapter{

    /**
     * Kept only so that getPageTitle can look up titles.
     */
    Context ctxt=null;

    public DashboardViewPagerAdapter(Context ctxt, FragmentManager mgr) {
        super(mgr);
        this.ctxt = ctxt;
    }

    @Override
    public int getCount() {
        return(1);
    }
    @Override
    public Fragment getItem(int position) {
        return(DashboardHeaderFragment.newInstance(position));
    }
    @Override
    public String getPageTitle(int position) {
        return(DashboardHeaderFragment.getTitle(ctxt, position));
    }
}
