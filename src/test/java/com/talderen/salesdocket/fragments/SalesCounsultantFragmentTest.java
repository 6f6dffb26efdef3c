/*
 * Transfers lead 1 to another consultant: the signed-in consultant opens the transfer screen,
 * waits for the one-entry consultant list, taps that row with synthetic touches and presses
 * transfer. The checks then read the Store directly. The lead's assigned_to must be user 4, and
 * user 4 must see the lead. A lead_history entry must carry the transfer reason, and exactly one
 * pending follow-up must remain for the lead.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Transfer a lead to another sales consultant (SalesCounsultantFragment): /user/list, then /lead/{id} with assigned_to. */
@RunWith(SalesDocketTestRunner.class)
public class SalesCounsultantFragmentTest {

    /** A tap on a row as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        // Works only on a laid-out list: findViewByPosition returns a view only for rows already
        // attached, so callers measure and lay out first.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart, reach a listener fed by touch events,
        // which performClick on the row would not; idling the main looper afterwards runs whatever
        // the tap posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transferALeadToAnotherConsultant() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        SalesCounsultantFragment screen = AppSession.open(main, SalesCounsultantFragment.newInstance("1", ""));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.counsultantRecycleView);
        AppSession.waitFor("the consultants", () -> list.getChildCount() > 0);
        // Laying out at 480x800 attaches row 0, so tap can find it by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The consultant list is expected to hold a single other consultant, the one row 0 picks.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        screen.getView().findViewById(R.id.transferLeadButton).performClick();

        AppSession.waitFor("the dashboard after the transfer", () -> AppSession.current(main) instanceof DashBoardFragment);
        // assigned_to goes through Store.toLong, so the check holds whether the store keeps an
        // Integer or a Long.
        assertEquals(4L, Store.toLong(Store.get().find("leads", 1).get("assigned_to")));
        assertTrue(Store.get().visibleLeads(Store.get().find("users", 4)).stream().anyMatch(l -> Store.same(l.get("id"), 1)));
        assertTrue(Store.get().where("lead_history", "lead_id", 1).stream()
                .anyMatch(h -> "Lead transfer".equals(h.get("not_done_reason"))));
        // The follow-ups are counted as a whole: a second pending follow-up for lead 1 after the
        // transfer would fail this check.
        assertEquals(1, Store.get().select("followups", f -> Store.same(f.get("lead_id"), 1)
                && Store.same(f.get("state"), "pending")).size());
    }
}
