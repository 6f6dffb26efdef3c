package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;

import crmserver.CrmServer;
import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The follow-up screen (LatestFollowupFragment, as a follow-up notification opens it): lead and history load. */
@RunWith(SalesDocketTestRunner.class)
public class LatestFollowupFragmentTest {

    @Test
    public void followupScreenLoadsTheLeadAndItsHistory() throws Exception {
        Store.get().reset();
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setOTPVerify(false);
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LatestFollowupFragment screen = AppSession.open(main, LatestFollowupFragment.newInstance("1", ""));
        RecyclerView history = (RecyclerView) screen.getView().findViewById(R.id.callFollowupRecycleView);
        AppSession.waitFor("the lead's history", () -> history.getAdapter().getItemCount() > 0);
        assertTrue(CrmServer.requestLog().stream().anyMatch(l -> l.contains("/lead/1/leadhistory -> 200")));
        assertTrue(CrmServer.requestLog().stream().anyMatch(l -> l.endsWith("/lead/1 -> 200")));
    }
}
