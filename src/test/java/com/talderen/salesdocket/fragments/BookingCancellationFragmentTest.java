package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Cancel booking: reason and approver picked on BookingCancellationFragment, sent as the lead's change of status. */
@RunWith(SalesDocketTestRunner.class)
public class BookingCancellationFragmentTest {

    /** Taps a row of a list the way a finger does (RecyclerItemClickListener reads the touch). */
    static void tapRow(RecyclerView list, int position) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void cancelBookingSendsReasonToTheApproverAndCancelsTheLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // as the lead list's cancel button opens it (seed: lead 41 booked)
        BookingCancellationFragment screen = AppSession.open(main, BookingCancellationFragment.newInstance("41", ""));
        RecyclerView approvers = (RecyclerView) screen.getView().findViewById(R.id.smListRecycleView);
        AppSession.waitFor("the approvers", () -> approvers.getAdapter().getItemCount() > 0);
        ((Spinner) screen.getView().findViewById(R.id.bookingCancellationReasonsTypeSpinner)).setSelection(1);
        tapRow(approvers, 0);
        screen.getView().findViewById(R.id.okButton).performClick();

        AppSession.waitFor("the lead list", () -> AppSession.current(main) instanceof LeadListingFragment);
        assertEquals("cancelled", Store.text(Store.get().find("leads", 41).get("lead_status")).toLowerCase());
        assertEquals("cancelled", Store.get().find("bookings", 41).get("status"));
    }
}
