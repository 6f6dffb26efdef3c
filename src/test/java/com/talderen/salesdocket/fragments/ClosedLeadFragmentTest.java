/*
 * Signs in, drives ClosedLeadFragment for seeded lead 3, then reads the Store to see what the save
 * changed. Tests cover a full close with reason and remark, and opening the screen from a lead
 * model built from the server's detail JSON. They also cover refusal when the remark or the reason
 * is missing, and a competitor brand and variant that another reason or another brand makes void.
 * Two tests check answers that arrive after the activity is recreated. withACompetitorCarPicked
 * opens the screen, lets the brand list load, then picks reason, brand and variant in that order
 * through pick, settling after each one.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.util.Map;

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
        // The trimmed label of the chosen entry is the value closed_reason must hold after saving.
        reasons.setSelection(1);
        String reason = reasons.getSelectedItem().toString().trim();
        ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
        screen.getView().findViewById(R.id.saveButton).performClick();

        // Moving to DashBoardFragment shows that the save was answered; the Store rows are read
        // only after that.
        AppSession.waitFor("the dashboard after saving", () -> AppSession.current(main) instanceof DashBoardFragment);
        assertEquals("closed", Store.get().find("leads", 3).get("lead_status"));
        assertEquals(reason, Store.get().find("leads", 3).get("closed_reason"));
        assertEquals("Customer moved to Pune", Store.get().find("leads", 3).get("lost_remarks"));
        // No follow-up of lead 3 may still be pending after the lead is closed.
        assertTrue(Store.get().select("followups", f -> Store.same(f.get("lead_id"), 3)
                && Store.same(f.get("state"), "pending")).isEmpty());
    }

    @Test
    public void closeALeadOpenedWithItsDetails() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The model is built by writing LeadHandler.leadDetail as JSON and parsing it back. The
        // model-based newInstance therefore gets the same fields the server sends for a lead.
        LeadMasterModel lead = new LeadMasterModel(new JSONObject(Json.write(LeadHandler.leadDetail(Store.get(), 3))));
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance(lead));
        ((Spinner) screen.getView().findViewById(R.id.closedReasonSpinner)).setSelection(1);
        save(main, screen);
        assertEquals("closed", Store.get().find("leads", 3).get("lead_status"));
    }

    @Test
    public void withoutARemarkNothingIsSent() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        screen.getView().findViewById(R.id.saveButton).performClick();
        // A condition that is already true makes waitFor serve as a single settle step after the
        // click.
        AppSession.waitFor("the screen to settle", () -> true);
        // The status must still be epr and the screen must still be showing, so nothing was saved.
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

    /** Picks a spinner's item as a user does, and lets the screen act on it. */
    private static void pick(ClosedLeadFragment screen, int spinner, int position) throws Exception {
        ((Spinner) screen.getView().findViewById(spinner)).setSelection(position);
        // Settling after each selection lets the listener's lookup finish before the next spinner
        // is touched.
        AppSession.settle();
    }

    /** Saves with a remark and waits for the dashboard. */
    private static void save(MainActivity main, ClosedLeadFragment screen) throws Exception {
        ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
        screen.getView().findViewById(R.id.saveButton).performClick();
        AppSession.waitFor("the dashboard after saving", () -> AppSession.current(main) instanceof DashBoardFragment);
    }

    /** Opens lead 3's close screen and picks a second-hand purchase of a Vanta Terra. */
    private static ClosedLeadFragment withACompetitorCarPicked(MainActivity main) throws Exception {
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        // Settling here lets the brand list load before any brand is picked.
        AppSession.settle(); // the brand list
        pick(screen, R.id.closedReasonSpinner, 8); // Purchase Second Hand Car
        pick(screen, R.id.brandSpinner, 1); // Vanta
        pick(screen, R.id.variantSpinner, 2); // Terra
        return screen;
    }

    @Test
    public void aCompetitorCarPickedForAnotherReasonIsNotSent() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = withACompetitorCarPicked(main);
        // Switching the reason after the car is chosen must drop the car. closed_reason then reads
        // Others and lost_to_product_id stays empty.
        pick(screen, R.id.closedReasonSpinner, 9); // Others
        save(main, screen);
        assertEquals("Others", Store.get().find("leads", 3).get("closed_reason"));
        assertNull(Store.get().find("leads", 3).get("lost_to_product_id"));
    }

    @Test
    public void aCompetitorCarOfAnEarlierBrandIsNotSent() throws Exception {
        // A third brand with one product and one variant is inserted before sign-in, so it is
        // offered at brand position 2.
        Map<String, Object> brand = Store.get().insert("brands", Json.obj("name", "Orbis"));
        Map<String, Object> product = Store.get().insert("products", Json.obj("brand_id", brand.get("id"), "name", "Orbis One", "segment", "Hatchback"));
        Store.get().insert("variants", Json.obj("product_id", product.get("id"), "name", "Orbis One S", "engine_type", "Petrol"));
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = withACompetitorCarPicked(main);
        // Changing the brand leaves no model picked. The Terra chosen earlier must not be sent,
        // even though the reason still concerns a car.
        pick(screen, R.id.brandSpinner, 2); // Orbis, no model picked
        save(main, screen);
        assertEquals("Purchase Second Hand Car", Store.get().find("leads", 3).get("closed_reason"));
        assertNull(Store.get().find("leads", 3).get("lost_to_product_id"));
    }

    @Test
    public void theBrandListArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Spinner brands;
        // Holding the Store's monitor delays the brand answer until after recreate. The callback
        // then lands on the old fragment, whose spinner the test still holds.
        synchronized (Store.get()) { // the stand-in server answers nothing until the screen is gone
            ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
            brands = (Spinner) screen.getView().findViewById(R.id.brandSpinner);
            main.recreate(); // the device turned before the brand list came
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppSession.settle();
        // The old spinner must still hold only the brands_array entries, so the late server list
        // was not added.
        assertEquals(main.getResources().getStringArray(R.array.brands_array).length, brands.getCount());
    }

    @Test
    public void aSaveAnsweredAfterTheDeviceTurnedIsKept() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ClosedLeadFragment screen = AppSession.open(main, ClosedLeadFragment.newInstance("3", ""));
        AppSession.settle(); // the brand list
        pick(screen, R.id.closedReasonSpinner, 1);
        // This time the save request goes out before recreate, and its late answer must still
        // close the lead on the server.
        synchronized (Store.get()) { // the stand-in server answers nothing until the screen is gone
            ((EditText) screen.getView().findViewById(R.id.otherReasonEditText)).setText("Customer moved to Pune");
            screen.getView().findViewById(R.id.saveButton).performClick();
            main.recreate(); // the device turned while saving
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Settling after the monitor is released lets the held request finish.
        AppSession.settle();
        assertEquals("closed", Store.get().find("leads", 3).get("lead_status"));
    }
}
