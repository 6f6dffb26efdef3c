/*
 * Signs in as a consultant and works the home dashboard, which lives as a child of the current
 * fragment and is looked up through dashboard. The test waits for the counters to match figures
 * computed from the store. It then clicks each tile through assertOpensList, which expects a
 * LeadListingFragment carrying the tile's code as param1 and then goes back home. Two tiles must
 * only show a "Coming soon..." toast, and a submitted toolbar search must open the lead list with
 * the query as param2.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The home dashboard: counters from /workflow/counters, the tiles, quick search and "coming soon". */
@RunWith(SalesDocketTestRunner.class)
public class DashBoardFragmentTest {

    private static DashBoardFragment dashboard(MainActivity main) {
        for (Fragment f : AppSession.current(main).getChildFragmentManager().getFragments()) {
            if (f instanceof DashBoardFragment) {
                return (DashBoardFragment) f;
            }
        }
        // Failing with an AssertionError makes a missing dashboard a test failure here, not a null
        // pointer later.
        throw new AssertionError("no dashboard on the home screen");
    }

    private static String text(DashBoardFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    private static void assertOpensList(MainActivity main, DashBoardFragment d, int tile, String code) {
        d.getView().findViewById(tile).performClick();
        // The tile's fragment change runs on the main looper, so it is idled before the current
        // fragment is checked; the same holds after the back press.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof LeadListingFragment);
        assertEquals(code, AppSession.current(main).getArguments().getString("param1"));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countersTilesQuickSearchAndComingSoon() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        DashBoardFragment d = dashboard(main);
        // The expected count is taken from the store: leads assigned to user 3 whose status is
        // epr.
        long epr = Store.get().where("leads", "assigned_to", 3).stream()
                .filter(l -> Store.same(l.get("lead_status"), "epr")).count();
        AppSession.waitFor("the counters", () -> text(d, R.id.epr_count).equals(String.valueOf(epr)));
        // seed: lead 10 waits for lost approval (reminders = LPA)
        assertEquals("1", text(d, R.id.reminder_count));

        assertOpensList(main, d, R.id.reminder, "26");
        // The dashboard is looked up again after each back press rather than reusing d, so each
        // click reaches the one now on the home screen.
        DashBoardFragment home = dashboard(main);
        assertOpensList(main, home, R.id.call, "15");
        assertOpensList(main, dashboard(main), R.id.money, "17");
        assertOpensList(main, dashboard(main), R.id.visit, "16");
        assertOpensList(main, dashboard(main), R.id.epr, "12");

        dashboard(main).getView().findViewById(R.id.happycall).performClick();
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the toast of the first tile.
        ShadowToast.reset();
        dashboard(main).getView().findViewById(R.id.comparision).performClick();
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        // Passing true submits the query, not only types it.
        search.setQuery("Vikram", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof LeadListingFragment);
        assertEquals("19", AppSession.current(main).getArguments().getString("param1"));
        assertEquals("Vikram", AppSession.current(main).getArguments().getString("param2"));
    }
}
