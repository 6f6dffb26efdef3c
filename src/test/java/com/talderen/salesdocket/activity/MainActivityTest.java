/*
 * Drives MainActivity after a real sign-in. The drawer, toolbar and back are checked through the
 * fragment in the content frame; the owner's outlet pick is checked through the user space, the
 * restart intent and the reloaded screen's requests; the validator lookup is checked through the
 * values the user space stores.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.fragments.CreateLeadUserFragment;
import com.talderen.salesdocket.fragments.HomepageFragment;
import com.talderen.salesdocket.fragments.LeadListingFragment;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** MainActivity's shell: the drawer, the toolbar logo, back, the owner's org tree and the validator lookup. */
@RunWith(SalesDocketTestRunner.class)
public class MainActivityTest {

    private static void tapRow(RecyclerView list, int position) {
        // The list gets an exact 480 by 800 layout so its rows are bound; without a layout,
        // findViewByPosition has no view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The tap lands in the middle of the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and sharing one down time, make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoAndBackReturnHome() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_main_view);
        int[] items = {R.id.hot_lead, R.id.warm_lead, R.id.cold_lead, R.id.active_bookings, R.id.deliveries,
                R.id.lost_lead, R.id.epr, R.id.closed, R.id.bpr, R.id.cpa, R.id.inactive_booking, R.id.cb,
                R.id.dpr, R.id.lpa, R.id.all_leads};
        // codes[i] is the param1 expected for items[i], so the two arrays must keep the same order
        // and length.
        String[] codes = {"0", "1", "2", "3", "4", "7", "12", "18", "20", "23", "24", "25", "21", "26", "22"};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the drawer's selection handling as a tap on the item
            // would.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppSession.current(main) instanceof LeadListingFragment);
            // After the checks the list is popped with back, so each item starts from the home
            // screen.
            assertEquals(codes[i], AppSession.current(main).getArguments().getString("param1"));
            // back from a lead list pops it (MainActivity.onBackPressed)
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppSession.current(main) instanceof HomepageFragment);
        }
        drawer.getMenu().performIdentifierAction(R.id.create_lead, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Create lead has no param1 to check, only the fragment type.
        assertTrue(AppSession.current(main) instanceof CreateLeadUserFragment);

        // the toolbar logo goes home and resets the selection to the user's own designation
        SalesDocketUserSpace.getInstance(main).setSelectedDesignatonID("1");
        ((Toolbar) main.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof HomepageFragment);
        // The selection is first set to 1, so coming back as 3 proves the logo reset it; 3 is
        // expected to be the sales user's own designation.
        assertEquals("3", SalesDocketUserSpace.getInstance(main).getSelectedDesignatonID());

        drawer.getMenu().performIdentifierAction(R.id.dashboard_title, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The dashboard item also leads to the home fragment.
        assertTrue(AppSession.current(main) instanceof HomepageFragment);
        // back on the home screen leaves the app
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ownerPicksAnOutletFromTheOrgTree() throws Exception {
        MainActivity main = AppSession.signIn("owner@talderen.example", "owner123");
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.nav_view).findViewById(R.id.recycler_view);
        RecyclerView outlets = (RecyclerView) main.findViewById(R.id.dealersRecyclerView);
        // The outlets load from the server, so the test waits for all three rows.
        AppSession.waitFor("the org tree", () -> outlets.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, tree.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_main_view).getVisibility());
        // the designations under the owner's, by name
        assertEquals(3, tree.getAdapter().getItemCount());

        // Tapping row 2 picks the third outlet.
        tapRow(outlets, 2);
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(main);
        // outlets by name: Andheri, Pune, Thane
        assertEquals("2", userSpace.getSelectedOrganizationID());
        assertEquals("Talderen Motors Thane", userSpace.getsetSelectedName());
        // Picking an outlet clears the designation selection to an empty string.
        assertEquals("", userSpace.getSelectedDesignatonID());
        // The pick restarts MainActivity and finishes the current one.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the reloaded home screen's reports ask for the picked outlet
        int before = CrmServer.requestLog().size();
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // skip(before) limits the search to requests made after the reload began.
        AppSession.waitFor("a report for the picked outlet", () -> CrmServer.requestLog().stream().skip(before)
                .anyMatch(l -> l.contains("/reports/") && l.contains("organization_id=2")));
        assertTrue(AppSession.current(reloaded) instanceof HomepageFragment);
    }

    @Test
    public void lostLeadValidatorIsLookedUpAtStart() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(main);
        // The null check comes first, because comparing a null Long with 2L would throw while the
        // lookup is still pending.
        AppSession.waitFor("the validator", () -> userSpace.getValidatorId() != null && userSpace.getValidatorId() == 2L);
        assertEquals("Priya", userSpace.getValidatorFirstName());
        assertEquals("Nair", userSpace.getValidatorLastName());
    }
}
