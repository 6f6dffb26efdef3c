/*
 * Robolectric tests drive the notification list as the consultant (user 3) or the manager, then
 * check rows, the toolbar badge and the Store. openList opens the list through the toolbar bell
 * and waits for its first page; layout gives the recycler a tall size so far rows exist; rowOfType
 * finds the first row of an adapter view type; tapRow sends a touch to a row, and badge reads the
 * bell's count. Seeded notifications are inserted before sign-in so the first fetch sees them. The
 * tests cover paging and read marking, lead-transfer, reassigned-lead, discount and lost-lead
 * approvals, and the validate action.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Notifications: paged list and badge, opening marks read, lead-transfer and discount answers, validate a lost lead, open the lead. */
@RunWith(SalesDocketTestRunner.class)
public class NotificationFragmentTest {

    /** Opens the list with the toolbar bell, as a user would, and waits for its first page. */
    private static RecyclerView openList(MainActivity main) throws InterruptedException {
        // performIdentifierAction runs the bell item's action, and idling the main looper lets the
        // resulting fragment switch complete before the check.
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.saved_badge, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof NotificationFragment);
        RecyclerView list = (RecyclerView) AppSession.current(main).getView().findViewById(R.id.notificationRecycleView);
        // The adapter is taken to exist once the fragment is shown; only its row count is polled.
        AppSession.waitFor("the notifications", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return list;
    }

    /**
     * A 480 by 4000 exact size is tall enough for many rows to be laid out, so findViewByPosition
     * finds rows well down the page.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /**
     * Scans every current row and returns the first position whose view type matches; with no
     * match it throws an AssertionError naming the type, which fails the test clearly.
     */
    private static int rowOfType(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /**
     * Taps 2 pixels inside the row's top-left corner with a down and an up 50 ms apart, dispatched
     * to the list so its touch handling sees one tap; the row must be laid out or
     * findViewByPosition returns null.
     */
    private static View tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 2;
        float y = row.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return row;
    }

    private static String badge(MainActivity main) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The badge is the bell item's action view, and its count text view holds the number
        // shown.
        View badge = MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.saved_badge));
        return ((TextView) badge.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void theListPagesShowsTheTotalOnTheBadgeAndOpeningMarksRead() throws Exception {
        // Ten unread notifications for user 3 on top of the seed make the list longer than one
        // page.
        for (int i = 0; i < 10; i++) {
            Store.get().insert("notifications", Json.obj("user_id", 3, "alert_type", "lead_duplicate",
                    "notif_title", "Duplicate lead", "notif_body", "Lead " + i + " exists", "read_at", null, "action_sent", 0));
        }
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        RecyclerView list = openList(main);
        // 14 unread: 10 new ones, 3 follow-ups and a transfer; the second page comes on scrolling
        AppSession.waitFor("the badge", () -> badge(main).equals("14"));
        // Laying out again inside the wait lets the list reach its last row and request the next
        // page; the wait ends once more than 10 rows exist.
        AppSession.waitFor("the second page", () -> {
            layout(list);
            return list.getAdapter().getItemCount() > 10;
        });
        // The server's request log must show that page 2 was fetched.
        assertTrue(CrmServer.requestLog().stream().anyMatch(l -> l.contains("/notifications/android?page=2")));

        // a follow-up row: opening it marks it read and shows the lead's latest follow-up
        int row = rowOfType(list, 1);
        layout(list);
        // tapRow returns the tapped row, whose follow-up area is then clicked to open the lead's
        // latest follow-up.
        tapRow(list, row).findViewById(R.id.followupTypeLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof LatestFollowupFragment);
        // The wait ends when exactly two follow-up notifications of user 3 have a read_at time.
        AppSession.waitFor("marked read", () -> Store.get().select("notifications",
                n -> Store.same(n.get("alert_type"), "followup") && Store.same(n.get("user_id"), 3)
                        && n.get("read_at") != null).size() == 2);
    }

    @Test
    public void acceptALeadTransfer() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        RecyclerView list = openList(main);
        View row = tapRow(list, rowOfType(list, 3));
        row.findViewById(R.id.approveLeadButton).performClick();
        AppSession.waitFor("the transfer answer", () -> "Transfer Status updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("accepted", Store.get().find("lead_transfers", 1).get("status"));
        // Accepting the transfer hands lead 14 to user 3, marks notification 4 read and adds one
        // lead_transfer_response notification.
        assertEquals(3L, Store.toLong(Store.get().find("leads", 14).get("assigned_to")));
        assertNotNull(Store.get().find("notifications", 4).get("read_at"));
        assertEquals(1, Store.get().where("notifications", "alert_type", "lead_transfer_response").size());
    }

    /** A lead handed over by an update (leadreassigned: no transfer to answer) is cleared by Approve; the pending transfer is still answered. */
    @Test
    public void approveALeadReassignedToYouThenAPendingTransfer() throws Exception {
        // Dated at the last second of today so it is the newest notification, which the test
        // relies on to make it the first transfer-type row.
        Store.get().insert("notifications", Json.obj("user_id", 3, "alert_type", "leadreassigned", "notif_title", "Lead transferred to you",
                "notif_body", "Kavya Iyer transferred Vikram Shah to you", "lead_id", 1, "sent_from", 4, "read_at", null,
                "action_sent", 0, "created_at", Store.today() + " 23:59:59"));
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        RecyclerView list = openList(main);
        int rows = list.getAdapter().getItemCount();
        tapRow(list, rowOfType(list, 3)).findViewById(R.id.approveLeadButton).performClick(); // the newest: the reassigned lead
        shadowOf(Looper.getMainLooper()).idle();
        // Approving the reassigned lead removes its row, so the count drops by one.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // Laid out again after the removal so positions map to the rows now shown.
        layout(list);
        tapRow(list, rowOfType(list, 3)).findViewById(R.id.approveLeadButton).performClick(); // seed notification 4
        AppSession.waitFor("the transfer answer", () -> "Transfer Status updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("accepted", Store.get().find("lead_transfers", 1).get("status"));
        // Exactly one /transfer request shows that approving the reassigned lead sent none and
        // only the pending transfer was answered.
        assertEquals(1, CrmServer.requestLog().stream().filter(l -> l.contains("/transfer")).count());
    }

    /** A follow-up notification whose lead is gone (no lead_info) leaves the rest of the page listed. */
    @Test
    public void aFollowUpWithoutItsLeadLeavesTheOthersListed() throws Exception {
        // A follow-up with a null lead_id, dated at the end of today so it sorts among the newest.
        Store.get().insert("notifications", Json.obj("user_id", 3, "alert_type", "followup", "notif_title", "Follow-up due",
                "notif_body", "Call a removed lead", "lead_id", null, "read_at", null, "action_sent", 0,
                "created_at", Store.today() + " 23:59:59"));
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        RecyclerView list = openList(main);
        assertEquals(3, list.getAdapter().getItemCount()); // the seed rows, as listed without it
    }

    @Test
    public void approveADiscount() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        RecyclerView list = openList(main);
        // The discount row is read without a tap, since only its text and its approve button are
        // used.
        View row = list.getLayoutManager().findViewByPosition(rowOfType(list, 2));
        String message = ((TextView) row.findViewById(R.id.discountMessageTextView)).getText().toString();
        // The assertion message is the row's text, so a failure shows what was rendered.
        assertTrue(message, message.contains(" Aria LXi exceeding")); // the requested car
        row.findViewById(R.id.approveButton).performClick();
        // The dashboard appearing marks the approval as done.
        AppSession.waitFor("the dashboard", () -> AppSession.current(main) instanceof DashBoardFragment);
        // The approval's status is read through Store.toLong and compared as a long.
        assertEquals(1L, Store.toLong(Store.get().find("discount_approvals", 1).get("approval_status")));
    }

    /** The validator approves the lost-approval row (seed: lead 10, pending with the manager): the lead is lost. */
    @Test
    public void approveALostLeadFromItsNotification() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        RecyclerView list = openList(main);
        int rows = list.getAdapter().getItemCount();
        // The lost-approval row is found by its view type and tapped so its buttons can be used.
        View row = tapRow(list, rowOfType(list, 11));
        row.findViewById(R.id.approveLeadButton).performClick();
        AppSession.waitFor("the answer", () -> "Transfer Status updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Approving removes the row from the list.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertEquals("lost", Store.get().find("leads", 10).get("lead_status"));
        assertEquals("accepted", Store.get().find("lead_transfers", 2).get("status"));
        assertEquals("Lost lead accepted", Store.get().first("notifications", "alert_type", "lead_transfer_response").get("notif_title"));
    }

    /** The validator's lost-approval row (seed: lead 10 sent to the manager) names the consultant and offers Validate. */
    @Test
    public void validateALostLeadFromItsNotification() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        RecyclerView list = openList(main);
        View row = tapRow(list, rowOfType(list, 11));
        // The row names the lead, and its transfer text ends with the consultant's name on its own
        // line.
        assertEquals("Mr Suresh Pillai", ((TextView) row.findViewById(R.id.leadFullNameTextView)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.leadTransferTextView)).getText().toString().endsWith("\nArjun Rao"));
        row.findViewById(R.id.optionsImageButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem validate = popup.getMenu().findItem(R.id.validateImageButton);
        assertTrue(validate.isVisible());
        // The popup's click listener is called directly with the validate item, standing in for a
        // tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(validate);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof LatestFollowupFragment);
        // Validate opens the latest follow-up screen with the lead id "10" as param1 and "26" as
        // param2.
        assertEquals("10", AppSession.current(main).getArguments().getString("param1"));
        assertEquals("26", AppSession.current(main).getArguments().getString("param2")); // the LPA list's validation
    }
}
