package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DeliveryStateAdapter;
import com.talderen.salesdocket.model.DashboardModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Follow-up tracker from its tile: the consolidated page and one page per consultant, each tile opening its pie chart. */
@RunWith(SalesDocketTestRunner.class)
public class FollowupTrackingReportFragmentTest {

    /** Opens a report tile of the home screen's Reports tab and returns its pager once the pages are built. */
    static ViewPager openReport(MainActivity main, int tile) throws InterruptedException {
        DashBoardReportFragment tab = DashBoardReportFragmentTest.reportsTab(main);
        DashBoardReportFragmentTest.openTile(tab, tile);
        Fragment report = AppSession.current(main);
        ViewPager pages = (ViewPager) report.getView().findViewById(R.id.viewpager);
        AppSession.waitFor("the report pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        return pages;
    }

    /** The tiles of one page, once the tile at index has its figures. */
    static RecyclerView page(ViewPager pages, int position, int tile) throws InterruptedException {
        pages.setCurrentItem(position);
        Fragment page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(position);
        AppSession.waitFor("page " + position, () -> page.getView() != null
                && ((DeliveryStateAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter())
                .getItem(tile).isHasData()
                && ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(tile) != null);
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void consultantPageTileOpensThePieChart() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ViewPager pages = openReport(main, 3);
        // the consolidated page, then one page per consultant of Andheri and Thane
        assertEquals(3, pages.getAdapter().getCount());
        RecyclerView tiles = page(pages, 1, 0);
        DashboardModel call = ((DeliveryStateAdapter) tiles.getAdapter()).getItem(0);
        View callTile = tiles.getLayoutManager().findViewByPosition(0);
        DashBoardReportFragmentTest.tap(tiles, callTile);
        callTile.findViewById(R.id.dataLayout).performClick();
        Fragment chart = AppSession.current(main);
        assertTrue(chart instanceof FollowupReportChartFragment);
        assertEquals("Call", DashBoardReportFragmentTest.text(chart.getView(), R.id.statusTextView));
        assertEquals(call.getCurrentMonthCount(), DashBoardReportFragmentTest.text(chart.getView(), R.id.currentMonthDeliveryCountTextView));
    }

    @Test
    public void aFlippedTileStillShowsItsBackWhenItsPageComesBack() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ViewPager pages = openReport(main, 3);
        page(pages, 0, 0).getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page(pages, 0, 0).getLayoutManager().findViewByPosition(0).findViewById(R.id.card_back).getAlpha(), 0f);
        // two pages on, the first page lets its view go; back on it, the tile is bound anew
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        AppSession.settle();
        View call = page(pages, 0, 0).getLayoutManager().findViewByPosition(0);
        assertEquals(1f, call.findViewById(R.id.card_back).getAlpha(), 0f);
        assertEquals(0f, call.findViewById(R.id.card_front).getAlpha(), 0f);
    }
}
