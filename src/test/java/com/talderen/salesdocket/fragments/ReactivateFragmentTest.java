/*
 * Reactivates lost lead 8 through ReactivateFragment as a signed-in consultant, then checks what
 * the in-memory Store holds afterwards. The shared helper types a remark, picks warm and call,
 * taps reactivate and waits for the dashboard, which is the only sign it uses that the request has
 * finished. One test checks the lead's status and state, a pending call follow-up and the newest
 * history entry's JSON comment; the other first seeds an older BPR history entry and expects the
 * restored status to come from it.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Json;
import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Reactivate a lost lead (ReactivateFragment): next follow-up, history, then the status goes back. */
@RunWith(SalesDocketTestRunner.class)
public class ReactivateFragmentTest {

    /** Signs in, reactivates lost lead 8 as warm with a call next, and waits for the dashboard. */
    private static void reactivateLead8WithANextCall() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ReactivateFragment screen = AppSession.open(main, ReactivateFragment.newInstance("8", ""));
        ((EditText) screen.getView().findViewById(R.id.remarksEditText)).setText("Wants to look again");
        screen.getView().findViewById(R.id.warmRadioButton).performClick();
        screen.getView().findViewById(R.id.callRadioButton).performClick();
        screen.getView().findViewById(R.id.reactivateButton).performClick();
        // Every Store check runs only after this wait, since reaching the dashboard marks the
        // reactivation as done.
        AppSession.waitFor("the dashboard after reactivating", () -> AppSession.current(main) instanceof DashBoardFragment);
    }

    @Test
    public void reactivateALostLeadWithANextCall() throws Exception {
        reactivateLead8WithANextCall();
        Map<String, Object> lead = Store.get().find("leads", 8);
        assertEquals("epr", lead.get("lead_status"));
        assertEquals("warm", lead.get("lead_state"));
        List<Map<String, Object>> calls = Store.get().select("followups", f -> Store.same(f.get("lead_id"), 8)
                && Store.same(f.get("state"), "pending") && Store.same(f.get("action"), "call"));
        assertFalse(calls.isEmpty());
        // The last element is taken as the newest entry, which depends on where() returning rows
        // in insertion order.
        List<Map<String, Object>> history = Store.get().where("lead_history", "lead_id", 8);
        // The remark typed in the helper comes back with a "Reactivated: " prefix inside the
        // response JSON.
        assertEquals(Json.obj("comment", "Reactivated: Wants to look again"),
                Json.parse((String) history.get(history.size() - 1).get("response")));
    }

    @Test
    public void reactivatingALostLeadPutsItBackInTheStatusItHadBeforeItWasLost() throws Exception {
        // an entry made while the lead was in BPR, before it was lost (its other entry shows LOST)
        Store.get().insert("lead_history", Json.obj("lead_id", 8, "lead_progress", "BPR", "response_type", "call",
                "status", "1", "created_by", 3, "created_at", "2000-01-01 10:00:00"));
        reactivateLead8WithANextCall();
        // The seeded "BPR" entry is restored as lowercase "bpr"; without the seed, the first test
        // gets "epr" instead.
        assertEquals("bpr", Store.get().find("leads", 8).get("lead_status"));
    }
}
