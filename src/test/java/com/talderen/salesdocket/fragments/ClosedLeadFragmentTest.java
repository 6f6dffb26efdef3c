package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.Json;
import crmserver.LeadHandler;
import crmserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Close a lead (ClosedLeadFragment, from the list's close menu): reason and remark go to /lead/{id}/changestatus. */
@RunWith(SalesDocketTestRunner.class)
public class ClosedLeadFragmentTest {

    @Test
    public void closeALeadStoresTheReasonAndLeavesItsFollowups() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        Spinner reasons = (Spinner) screen.getView().findViewById(R.id.closedReasonSpinner);
        reasons.setSelection(1);
        String reason = reasons.getSelectedItem().toString().trim();
        ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
        screen.getView().findViewById(R.id.saveButton).performClick();

        AppSession.waitFor("the dashboard after saving", () -> AppSession.current(main) instanceof DashBoardFragment);
        assertEquals("closed", Store.get().find("leads", 3).get("lead_status"));
        assertEquals(reason, Store.get().find("leads", 3).get("closed_reason"));
        assertEquals("Customer moved to Pune", Store.get().find("leads", 3).get("lost_remarks"));
        assertTrue(Store.get().select("followups", f -> Store.same(f.get("lead_id"), 3)
                && Store.same(f.get("state"), "pending")).isEmpty());
    }

    @Test
    public void closeALeadOpenedWithItsDetails() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadMasterModel lead = new LeadMasterModel(new JSONObject(Json.write(LeadHandler.leadDetail(Store.get(), 3))));
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance(lead));
        ((Spinner) screen.getView().findViewById(R.id.closedReasonSpinner)).setSelection(1);
        ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
        screen.getView().findViewById(R.id.saveButton).performClick();

        AppSession.waitFor("the dashboard after saving", () -> AppSession.current(main) instanceof DashBoardFragment);
        assertEquals("closed", Store.get().find("leads", 3).get("lead_status"));
    }

    @Test
    public void withoutARemarkNothingIsSent() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        screen.getView().findViewById(R.id.saveButton).performClick();
        AppSession.waitFor("the screen to settle", () -> true);
        assertEquals("epr", Store.get().find("leads", 3).get("lead_status"));
        assertTrue(AppSession.current(main) instanceof ClosedLeadFragment);
    }

    @Test
    public void withoutAReasonNothingIsSent() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
        screen.getView().findViewById(R.id.saveButton).performClick();
        AppSession.settle();
        assertEquals("epr", Store.get().find("leads", 3).get("lead_status"));
        assertTrue(AppSession.current(main) instanceof ClosedLeadFragment);
    }
}
