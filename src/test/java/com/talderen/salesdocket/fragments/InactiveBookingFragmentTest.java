/*
 * Signs in as a consultant and opens the inactive-booking screen for lead 42, ticks the
 * finance-problem reason, picks the first approver and confirms. It then checks in the server's
 * Store that both the lead and its booking are now inactive.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Inactive booking: reasons and approver picked on InactiveBookingFragment, sent as the lead's change of status. */
@RunWith(SalesDocketTestRunner.class)
public class InactiveBookingFragmentTest {

    @Test
    public void inactiveBookingSendsReasonsAndMakesTheLeadInactive() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // as the lead list's inactive button opens it (seed: lead 42 booked)
        InactiveBookingFragment screen = AppSession.open(main, InactiveBookingFragment.newInstance("42", ""));
        RecyclerView approvers = (RecyclerView) screen.getView().findViewById(R.id.smListRecycleView);
        // The approver rows load after the screen opens, so tapping row 0 before the adapter has
        // items would find no row.
        AppSession.waitFor("the approvers", () -> approvers.getAdapter().getItemCount() > 0);
        ((CheckBox) screen.getView().findViewById(R.id.financeProblemCheckBox)).setChecked(true);
        BookingCancellationFragmentTest.tapRow(approvers, 0);
        screen.getView().findViewById(R.id.okButton).performClick();

        // Waiting for the home screen before reading the Store gives the screen's request time to
        // reach the server.
        AppSession.waitFor("the home screen", () -> AppSession.current(main) instanceof DashBoardFragment);
        // The lead's status is read through Store.text and lowercased, so letter case does not
        // matter; the booking's status below is compared exactly as stored.
        assertEquals("inactive", Store.text(Store.get().find("leads", 42).get("lead_status")).toLowerCase());
        assertEquals("inactive", Store.get().find("bookings", 42).get("status"));
    }
}
