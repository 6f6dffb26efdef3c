/*
 * Runs a discount approval across two signed-in sessions that share one Store. The consultant
 * opens booking step 5 for lead 44 and waits for the seeded booking to load. They ask for approval
 * and pick the second approver row, after which exactly one discount_approvals row sent to user 2
 * must exist. The manager then signs in, approves the first notification row, and the lead must
 * end in status booked.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Discount approval: asked from the booking's last step, answered from the approver's notification. */
@RunWith(SalesDocketTestRunner.class)
public class Step5LeadBookingFragmentTest {

    @Test
    public void discountRequestGoesToThePickedApproverWhoApprovesIt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // seed: lead 44 waits for its booking's approval (bpr); step 4 hands its lead on
        LeadMasterModel lead = new LeadMasterModel();
        // Only a listing model carrying the id is given. The fragment fetches the rest by that id,
        // which the wait for the collected amount below shows.
        lead.setLeadListingModel(new LeadListingModel());
        lead.getLeadListingModel().setId(44);
        Step5LeadBookingFragment step5 = AppSession.open(main, Step5LeadBookingFragment.newInstance(lead));
        // The collected amount reading "11000" marks that the seeded booking is on the form. The
        // approval button is tapped only after that.
        AppSession.waitFor("the booking", () -> ((EditText) step5.getView().findViewById(R.id.amountCollectedEditText))
                .getText().toString().equals("11000"));
        step5.getView().findViewById(R.id.discountApprovalButton).performClick();
        SMListFragment approvers = (SMListFragment) AppSession.current(main);
        RecyclerView list = (RecyclerView) approvers.getView().findViewById(R.id.smListRecycleView);
        // the owner (discount approver above the outlets), then the sales manager
        AppSession.waitFor("the approvers", () -> list.getAdapter().getItemCount() == 2);
        // Adapter position 1 is the sales manager in the order given above. The sent_to check of 2
        // below relies on that order.
        BookingCancellationFragmentTest.tapRow(list, 1);
        approvers.getView().findViewById(R.id.okButton).performClick();
        AppSession.waitFor("the home screen", () -> AppSession.current(main) instanceof DashBoardFragment);
        // Every discount_approvals row for lead 44 is returned. A size of one shows the tap stored
        // a single request.
        List<Map<String, Object>> asked = Store.get().where("discount_approvals", "lead_id", 44);
        assertEquals(1, asked.size());
        // The stored id goes through Store.toLong so that it compares as a long with 2L.
        assertEquals(2L, Store.toLong(asked.get(0).get("sent_to")));

        // A second MainActivity holds the manager's session. It reads the same Store, so the
        // consultant's request is visible to it.
        MainActivity manager = AppSession.signIn("manager@talderen.example", "manager123");
        NotificationFragment notifications = AppSession.open(manager, NotificationFragment.newInstance("", ""));
        RecyclerView rows = (RecyclerView) notifications.getView().findViewById(R.id.notificationRecycleView);
        // The adapter can still be null before the list's data arrives, so it is tested before its
        // count.
        AppSession.waitFor("the request", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Position 0 is taken to be the request. findViewByPosition only returns a view for a row
        // that is laid out.
        View request = rows.getLayoutManager().findViewByPosition(0);
        request.findViewById(R.id.approveButton).performClick();
        // approval_status 1 is the approved state. Only after it is written is the lead's status
        // checked.
        AppSession.waitFor("the answer", () -> Store.toLong(Store.get().where("discount_approvals", "lead_id", 44)
                .get(0).get("approval_status")) == 1);
        assertEquals("booked", Store.get().find("leads", 44).get("lead_status"));
    }
}
