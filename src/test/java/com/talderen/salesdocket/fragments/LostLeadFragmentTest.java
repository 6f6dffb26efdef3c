/*
 * Marks a lead lost to a co-dealer through the lost-lead screen and checks what the Store holds
 * afterwards. It signs in as the consultant, opens the screen for lead "2", waits until the lead's
 * car name shows, chooses co-dealer, fills the dealer name and remarks, and saves. Reaching the
 * dashboard marks the save as done; then the lead's status and dealer name, its last history entry
 * and its pending follow-ups are checked.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Mark a lead lost (LostLeadFragment): lost to a co-dealer, /lead/{id}/changestatus, then the history entry. */
@RunWith(SalesDocketTestRunner.class)
public class LostLeadFragmentTest {

    @Test
    public void markALeadLostToACoDealer() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LostLeadFragment screen = AppSession.open(main, LostLeadFragment.newInstance("2", ""));
        TextView car = (TextView) screen.getView().findViewById(R.id.carNameTextView);
        // A car name containing "Terra" shows the lead has loaded before the form is filled and
        // saved.
        AppSession.waitFor("the lead's car", () -> car.getText().toString().contains("Terra"));
        screen.getView().findViewById(R.id.codealerRadioButton).performClick();
        ((EditText) screen.getView().findViewById(R.id.codealernameEditText)).setText("Sai Motors");
        ((EditText) screen.getView().findViewById(R.id.remarksEditText)).setText("Better exchange offer");
        screen.getView().findViewById(R.id.saveButton).performClick();

        // The switch to the dashboard is the sign that saving finished, so the Store checks below
        // run only after it.
        AppSession.waitFor("the dashboard after saving", () -> AppSession.current(main) instanceof DashBoardFragment);
        Map<String, Object> lead = Store.get().find("leads", 2);
        assertEquals("lost", lead.get("lead_status"));
        assertEquals("Sai Motors", lead.get("lost_to_co_dealer_name"));
        List<Map<String, Object>> history = Store.get().where("lead_history", "lead_id", 2);
        // Reads the last entry of the lead's history; an empty history would throw
        // IndexOutOfBoundsException here.
        assertTrue(Store.text(history.get(history.size() - 1).get("not_done_reason")).startsWith("Lost to"));
        // No follow-up of lead 2 may still be in the "pending" state.
        assertTrue(Store.get().select("followups", f -> Store.same(f.get("lead_id"), 2)
                && Store.same(f.get("state"), "pending")).isEmpty());
    }
}
