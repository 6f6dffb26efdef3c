package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DashboardAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import crmserver.Json;
import crmserver.Store;

/** The reports tab of the home screen: its tiles, and a tile opening its detail report. */
@RunWith(SalesDocketTestRunner.class)
public class DashBoardReportFragmentTest {

    /** Opens the home screen's Reports tab and waits until every tile got its figures. */
    static DashBoardReportFragment reportsTab(MainActivity main) throws InterruptedException {
        ViewPager pager = (ViewPager) main.findViewById(R.id.homeViewPager);
        // Page 1 of the home pager is the Reports tab.
        pager.setCurrentItem(1);
        // A one-element array lets the lambda hand the fragment out.
        DashBoardReportFragment[] tab = new DashBoardReportFragment[1];
        AppSession.waitFor("the reports tab", () -> {
            for (Fragment f : AppSession.current(main).getChildFragmentManager().getFragments()) {
                // A tab fragment may exist before its view does; only one with a view can be read.
                if (f instanceof DashBoardReportFragment && f.getView() != null) {
                    tab[0] = (DashBoardReportFragment) f;
                }
            }
            return tab[0] != null;
        });
        RecyclerView tiles = (RecyclerView) tab[0].getView().findViewById(R.id.recycler_view);
        AppSession.waitFor("the report tiles", () -> {
            DashboardAdapter a = (DashboardAdapter) tiles.getAdapter();
            // Five tiles must have their figures, and tile 3 must be laid out, because the tests
            // read its view directly.
            for (int i = 0; i < 5; i++) {
                if (!a.getItem(i).isHasData()) {
                    return false;
                }
            }
            return tiles.getLayoutManager().findViewByPosition(3) != null;
        });
        return tab[0];
    }

    /** A tap on a tile as the user gives it (the tile's click listener is set on the touch), then the click. */
    static void openTile(DashBoardReportFragment tab, int position) throws InterruptedException {
        RecyclerView tiles = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        // Rows off screen have no view, so the tile is scrolled in and waited for.
        tiles.scrollToPosition(position);
        AppSession.waitFor("tile " + position, () -> tiles.getLayoutManager().findViewByPosition(position) != null);
        View tile = tiles.getLayoutManager().findViewByPosition(position);
        // The tile sets its click listener on the touch, so without the tap first performClick
        // would do nothing.
        tap(tiles, tile);
        tile.findViewById(R.id.dataLayout).performClick();
    }

    static void tap(RecyclerView list, View row) {
        // This is the row's centre in the list's coordinates, so the list routes both events to
        // that row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Follow-ups in a state, due by today, on the leads of a consultant or of an outlet. */
    static long followups(long consultant, Long outlet, String state) {
        String today = Store.today();
        // Dates compare as strings on their first 10 characters, yyyy-MM-dd. For example,
        // "2024-03-05…" sorts before "2024-03-06". Done follow-ups count by updated_at when set,
        // otherwise by due_date.
        return Store.get().select("followups", f -> {
            Map<String, Object> lead = Store.get().find("leads", f.get("lead_id"));
            return lead != null && Store.same(f.get("state"), state)
                    && String.valueOf(f.get(state.equals("done") && f.get("updated_at") != null ? "updated_at" : "due_date")).substring(0, 10).compareTo(today) <= 0
                    && (outlet == null ? Store.toLong(lead.get("assigned_to")) == consultant
                    : Store.toLong(lead.get("organization_id")) == outlet);
        }).size();
    }

    @Test
    public void reportsTabShowsTheFollowUpTrackerOfTheConsultant() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        DashBoardReportFragment tab = reportsTab(main);
        RecyclerView tiles = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        View followups = tiles.getLayoutManager().findViewByPosition(3);
        assertEquals(main.getString(R.string.followup_tracker), text(followups, R.id.titleTileTextView));
        // done / pending follow-ups due by today on the consultant's leads
        assertEquals(String.valueOf(followups(3, null, "done")), text(followups, R.id.value1CMTextView));
        assertEquals(String.valueOf(followups(3, null, "pending")), text(followups, R.id.value1TDTextView));
    }

    @Test
    public void outletPickedInTheDrawerNarrowsTheFigures() throws Exception {
        AppSession.signIn("manager@talderen.example", "manager123");
        // as the drawer's outlet list does: pick Thane, start the home screen again
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setSelectedOrganizationID("2");
        // A new home screen is built, so it reads the outlet chosen just before instead of the one
        // it started with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashBoardReportFragment tab = reportsTab(main);
        View followups = ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(3);
        assertEquals(String.valueOf(followups(-1, 2L, "done")), text(followups, R.id.value1CMTextView));
        assertEquals(String.valueOf(followups(-1, 2L, "pending")), text(followups, R.id.value1TDTextView));
        // Thane having fewer pending follow-ups than Andheri is what makes the narrowing visible.
        assertTrue(followups(-1, 2L, "pending") < followups(-1, 1L, "pending"));
    }

    /**
     * Opens a report tile's detail, waits for its pages (all models first, then one page per
     * product: Aria, Terra, Sedano; enquiries then the walk-in tracker) and shows one of them.
     */
    static View detailPage(MainActivity main, int tile, int count, int page, String title) throws InterruptedException {
        openTile(reportsTab(main), tile);
        DashboardDetailFragment detail = (DashboardDetailFragment) AppSession.current(main);
        ViewPager pages = (ViewPager) detail.getView().findViewById(R.id.viewpager);
        // The detail's page count comes after its lookup: 4 for deliveries and bookings, 5 for
        // enquiries with the walk-in tracker.
        AppSession.waitFor("the detail pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == count);
        assertEquals(title, pages.getAdapter().getPageTitle(page));
        pages.setCurrentItem(page);
        Fragment fragment = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(page);
        AppSession.waitFor("the " + title + " page", () -> fragment.getView() != null);
        // Each page title and position is checked before its view is read, so a reordered pager
        // fails here.
        assertTrue(detail.getView().isShown());
        return fragment.getView();
    }

    /** A model's page of a report tile's detail, once it shows the model. */
    static View modelPage(MainActivity main, int tile, int count, int page, String model) throws InterruptedException {
        View view = detailPage(main, tile, count, page, model);
        assertEquals(model, text(view, R.id.statusTextView));
        return view;
    }

    /** The product of a variant. */
    static long product(Object variantId) {
        return Store.toLong(Store.get().find("variants", variantId).get("product_id"));
    }

    /** Whether a lead belongs to the manager's outlets (Andheri, Thane). */
    static boolean managersOutlets(Object leadId) {
        // Outlet ids 1 and 2 are the manager's two outlets.
        return Store.toLong(Store.get().find("leads", leadId).get("organization_id")) <= 2;
    }

    @Test
    public void bookingsTileOpensTheModelWiseDetail() throws Exception {
        View aria = modelPage(AppSession.signIn("manager@talderen.example", "manager123"), 1, 4, 1, "Aria");
        // active bookings of the Aria variants on leads of the manager's outlets
        long active = Store.get().select("bookings", b -> Store.same(b.get("status"), "active")
                && product(b.get("variant_id")) == 1 && managersOutlets(b.get("lead_id"))).size();
        assertEquals(String.valueOf(active), text(aria, R.id.activeBookingValueTextView));
    }

    @Test
    public void deliveryTileOpensTheDeliveriesByModel() throws Exception {
        View aria = modelPage(AppSession.signIn("manager@talderen.example", "manager123"), 0, 4, 1, "Aria");
        // cars of the Aria variants delivered this month on leads of the manager's outlets
        String month = Store.today().substring(0, 7);
        long delivered = Store.get().select("deliveries", d -> Store.same(d.get("status"), "delivered")
                && String.valueOf(d.get("delivery_date")).startsWith(month)
                && product(Store.get().find("bookings", d.get("booking_id")).get("variant_id")) == 1
                && managersOutlets(d.get("lead_id"))).size();
        assertEquals(String.valueOf(delivered), text(aria, R.id.currentMonthDeliveryCountTextView));
    }

    @Test
    public void enquiryTileOpensTheEnquiriesByModel() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        View terra = modelPage(main, 2, 5, 2, "Terra");
        // open and hot leads interested in a Terra variant at the manager's outlets
        List<String> closed = Arrays.asList("lost", "closed", "delivered", "cancelled", "inactive");
        List<Map<String, Object>> open = Store.get().select("leads", l -> managersOutlets(l.get("id"))
                && product(l.get("primary_variant_id")) == 2 && !closed.contains(String.valueOf(l.get("lead_status"))));
        long hot = open.stream().filter(l -> Store.same(l.get("lead_state"), "hot")).count();
        assertEquals(String.valueOf(open.size()), text(terra, R.id.activeLeadsValueTextView));
        assertEquals(String.valueOf(hot), text(terra, R.id.hotLeadsValueTextView));

        // the walk-in page: walk-in leads of this month at the manager's outlets; one more walk-in moves it
        String month = Store.today().substring(0, 7);
        long walkins = Store.get().select("leads", l -> managersOutlets(l.get("id")) && Store.same(l.get("lead_source"), "Walk-In")
                && String.valueOf(l.get("created_at")).startsWith(month)).size();
        String walkinTracker = main.getString(R.string.walkin_tracker);
        // Back and settle drop the open detail, so the next opening asks for fresh figures.
        main.onBackPressed();
        AppSession.settle();
        View page = detailPage(main, 2, 5, 4, walkinTracker);
        assertEquals(walkinTracker, text(page, R.id.titleTextView));
        assertEquals(String.valueOf(walkins), text(page, R.id.currentMonthEACountTextView));
        // The test expects the count to rise by 1, so the store has to stamp the new lead's
        // created_at with the current month.
        Store.get().insert("leads", Json.obj("lead_source", "Walk-In", "first_name", "Kiran", "lead_status", "epr",
                "organization_id", 1, "assigned_to", 3, "primary_variant_id", 1));
        main.onBackPressed();
        AppSession.settle();
        assertEquals(String.valueOf(walkins + 1), text(detailPage(main, 2, 5, 4, walkinTracker), R.id.currentMonthEACountTextView));
    }
}
