/*
 * Checks the pending-approvals report against counts computed from the Store. pending() counts
 * leads in a status, either across the consolidated scope (a negative consultant) or for one
 * assigned user. The test opens the report through FollowupTrackingReportFragmentTest's helpers,
 * takes page 0 as the consolidated view and page 1 as consultant 3's, and compares each page's row
 * count with pending().
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DeliveryStateAdapter;
import com.talderen.salesdocket.application.Constants;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Pending approvals from its tile: BPR / DPR / LPA pending, consolidated and per consultant. */
@RunWith(SalesDocketTestRunner.class)
public class PendingApprovalsReportDetailFragmentTest {

    /**
     * A negative consultant means the consolidated count, the leads with organization_id of at
     * most 2; otherwise it counts leads assigned to that user id. The count is returned as text,
     * the form the adapter's count is compared in.
     */
    static String pending(String status, long consultant) {
        return String.valueOf(Store.get().select("leads", l -> Store.same(l.get("lead_status"), status)
                && (consultant < 0 ? Store.toLong(l.get("organization_id")) <= 2 : Store.toLong(l.get("assigned_to")) == consultant)).size());
    }

    @Test
    public void pendingBprAndDprPerConsultant() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ViewPager pages = FollowupTrackingReportFragmentTest.openReport(main, 4);
        // The enum values give the report row index of each category, so the lookups below use
        // them as positions.
        int bpr = Constants.PENDING_APPROVAL_REPORT.BPR.getValue();
        int dpr = Constants.PENDING_APPROVAL_REPORT.DPR.getValue();
        RecyclerView all = FollowupTrackingReportFragmentTest.page(pages, 0, bpr);
        // The BPR row of the first page must match all BPR leads in the consolidated scope.
        assertEquals(pending("bpr", -1), ((DeliveryStateAdapter) all.getAdapter()).getItem(bpr).getCurrentMonthCount());
        RecyclerView sc = FollowupTrackingReportFragmentTest.page(pages, 1, dpr);
        // The DPR row of the second page must match the DPR leads assigned to user 3.
        assertEquals(pending("dpr", 3), ((DeliveryStateAdapter) sc.getAdapter()).getItem(dpr).getCurrentMonthCount());
    }
}
