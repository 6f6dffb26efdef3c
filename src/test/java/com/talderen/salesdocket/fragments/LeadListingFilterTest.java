/*
 * Drives the lead list's search, sort and filter flows as a signed-in user and reads the results
 * back from the list's own views. names binds every adapter position into a freshly created row
 * holder, so it reads all rows and not just those laid out on screen, while count reads the
 * records-count label whose "Showing" prefix the tests wait on before trusting the list.
 * openFilter and openFilters open the filter screen from the all-leads list and pick one of its
 * rows by label; each filter test then switches an item on, applies, and fetches the resulting
 * list from AppSession.current rather than reusing the old fragment. visible asks the in-memory
 * Store for the consultant's visible total, so the unfiltered count is checked against the seeded
 * data instead of a fixed number.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cunoraz.tagview.TagView;
import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 3: the lead list's search, sort and filter screen, with its filter chips. */
@RunWith(SalesDocketTestRunner.class)
public class LeadListingFilterTest {

    /** The names the list's rows show, bound through the list's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> names(LeadListingFragment f) {
        // A holder is created and bound for each position, so rows beyond the laid-out children
        // are read too.
        RecyclerView list = LeadListingFragmentTest.list(f);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is asked per position, so each position gets the kind of holder its
            // binding expects even if the list mixes row layouts.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(((TextView) row.itemView.findViewById(R.id.leadFullNameTextView)).getText().toString());
        }
        return out;
    }

    /**
     * The records-count label; tests treat its "Showing" prefix as the sign the list has loaded,
     * and an exact "Showing x of y" as the sign a given result set is shown.
     */
    static String count(LeadListingFragment f) {
        return ((TextView) f.getView().findViewById(R.id.recordsCountTextView)).getText().toString();
    }

    /**
     * The consultant's user row is found by email and passed to visibleLeads, giving the total
     * that the unfiltered list's label must end with.
     */
    static int visible() {
        Store store = Store.get();
        return store.visibleLeads(store.first("users", "email", "sc@talderen.example")).size();
    }

    @Test
    public void toolbarSearchListsTheLeadsOfThatName() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment all = LeadListingFragmentTest.openFromDrawer(main, R.id.all_leads);
        AppSession.waitFor("the list", () -> count(all).startsWith("Showing"));
        // The options menu is rebuilt and the main looper drained so the search action view exists
        // on the toolbar before it is looked up.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) MenuItemCompat.getActionView(
                ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        // Passing true submits the query rather than only typing it.
        search.setQuery("pooja", true);
        LeadListingFragment found = (LeadListingFragment) AppSession.current(main);
        // found is read once, right after the submit, so the result list must already be current
        // by then; the view check guards count, which dereferences getView.
        AppSession.waitFor("the search result", () -> found != all && found.getView() != null && count(found).equals("Showing 1 of 1"));
        assertEquals(List.of("Ms Pooja Reddy"), names(found));
    }

    /** Opens all leads, their filter screen and its row of that name. */
    private static SearchFilterDetailFragment openFilter(MainActivity main, String name) throws Exception {
        LeadListingFragment all = LeadListingFragmentTest.openFromDrawer(main, R.id.all_leads);
        AppSession.waitFor("the list", () -> count(all).startsWith("Showing"));
        all.getView().findViewById(R.id.filterButton).performClick();
        SearchFilterDetailFragment filters = (SearchFilterDetailFragment) AppSession.current(main);
        RecyclerView rows = (RecyclerView) filters.getView().findViewById(R.id.searchFilterRecycleView);
        // Rows are laid out first so getChildAt can reach every row the scan compares.
        ProspectSheetFragmentTest.layout(rows);
        // The scan keeps the last child whose label equals name.
        int row = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.filterByItem)).getText().toString())) {
                row = i;
            }
        }
        // Callers look the filter's child fragment up by its class-name tag right after this, so
        // the looper is idled to let the tap's work finish first.
        BookingCancellationFragmentTest.tapRow(rows, row);
        shadowOf(Looper.getMainLooper()).idle();
        return filters;
    }

    /** Opens all leads, their filter screen and its Model row, and waits for the three models. */
    private static SearchFilterDetailFragment openFilters(MainActivity main) throws Exception {
        SearchFilterDetailFragment filters = openFilter(main, "Model");
        ModelFilterFragment models = (ModelFilterFragment) filters.getChildFragmentManager().findFragmentByTag(ModelFilterFragment.class.getName());
        RecyclerView modelList = (RecyclerView) models.getView().findViewById(R.id.searchModelFilterRecycleView);
        // Exactly three models are awaited, which the callers' fixed positions rely on: row 2 for
        // Sedano, and a single match for "sed".
        AppSession.waitFor("the models", () -> modelList.getAdapter().getItemCount() == 3);
        return filters;
    }

    @Test
    public void modelFilterShowsItsLeadsUntilItsChipIsRemoved() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        SearchFilterDetailFragment filters = openFilters(main);
        ModelFilterFragment models = (ModelFilterFragment) filters.getChildFragmentManager().findFragmentByTag(ModelFilterFragment.class.getName());
        RecyclerView modelList = (RecyclerView) models.getView().findViewById(R.id.searchModelFilterRecycleView);
        // Laid out so getChildAt(2) returns the third model's row.
        ProspectSheetFragmentTest.layout(modelList);
        BookingCancellationFragmentTest.tapRow(modelList, 2);
        SwitchCompat sedano = (SwitchCompat) modelList.getChildAt(2).findViewById(R.id.productNameSwitchCompat);
        assertEquals("Sedano", sedano.getText().toString());
        sedano.setChecked(true);
        // Applying closes the filter screen; the list now shown is fetched again below.
        filters.getView().findViewById(R.id.applyButton).performClick();

        LeadListingFragment filtered = (LeadListingFragment) AppSession.current(main);
        // With one model switched on, the label shows two matches of two.
        AppSession.waitFor("the Sedano leads", () -> count(filtered).equals("Showing 2 of 2"));
        assertEquals(List.of("Mr Sameer Kulkarni", "Mr Imran Khan"), names(filtered));
        TagView chips = (TagView) filtered.getView().findViewById(R.id.tag_group);
        // The test reads each chip as a group whose child 0 is its label and child 1 its remove
        // control.
        ViewGroup chip = (ViewGroup) chips.getChildAt(0);
        assertEquals("Model", ((TextView) chip.getChildAt(0)).getText().toString());
        chip.getChildAt(1).performClick();
        // Removing the only chip brings back the unfiltered list: ten rows shown of every lead the
        // consultant can see, and no chips left.
        AppSession.waitFor("the whole list", () -> count(filtered).equals("Showing 10 of " + visible()));
        assertEquals(0, chips.getChildCount());
    }

    @Test
    public void modelPickedAfterASearchFiltersByThatModel() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        SearchFilterDetailFragment filters = openFilters(main);
        ModelFilterFragment models = (ModelFilterFragment) filters.getChildFragmentManager().findFragmentByTag(ModelFilterFragment.class.getName());
        RecyclerView modelList = (RecyclerView) models.getView().findViewById(R.id.searchModelFilterRecycleView);
        ((SearchView) models.getView().findViewById(R.id.searchView)).setQuery("sed", false);
        // A query without submit still narrows the adapter at once, from three models to the one
        // that matches "sed".
        assertEquals(1, modelList.getAdapter().getItemCount());
        ProspectSheetFragmentTest.layout(modelList);
        // After narrowing, the only match sits at position 0.
        BookingCancellationFragmentTest.tapRow(modelList, 0);
        SwitchCompat sedano = (SwitchCompat) modelList.getChildAt(0).findViewById(R.id.productNameSwitchCompat);
        assertEquals("Sedano", sedano.getText().toString());
        sedano.setChecked(true);
        filters.getView().findViewById(R.id.applyButton).performClick();

        LeadListingFragment filtered = (LeadListingFragment) AppSession.current(main);
        // The view check keeps count from running before the new list fragment has built its view.
        AppSession.waitFor("the filtered list", () -> filtered.getView() != null && count(filtered).startsWith("Showing"));
        assertEquals(List.of("Mr Sameer Kulkarni", "Mr Imran Khan"), names(filtered));
    }

    @Test
    public void consultantPickedAfterASearchFiltersByThatConsultant() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        SearchFilterDetailFragment filters = openFilter(main, "SC Name");
        SCNameFilterFragment consultants = (SCNameFilterFragment) filters.getChildFragmentManager().findFragmentByTag(SCNameFilterFragment.class.getName());
        RecyclerView consultantList = (RecyclerView) consultants.getView().findViewById(R.id.scNameFilterRecycleView);
        // Both consultants are awaited, so the later drop to one item proves the "kav" query
        // narrowed the list.
        AppSession.waitFor("the two consultants", () -> consultantList.getAdapter().getItemCount() == 2);
        ((SearchView) consultants.getView().findViewById(R.id.searchView)).setQuery("kav", false);
        assertEquals(1, consultantList.getAdapter().getItemCount());
        ProspectSheetFragmentTest.layout(consultantList);
        BookingCancellationFragmentTest.tapRow(consultantList, 0);
        ((SwitchCompat) consultantList.getChildAt(0).findViewById(R.id.scSwitchCompat)).setChecked(true);
        filters.getView().findViewById(R.id.applyButton).performClick();

        LeadListingFragment filtered = (LeadListingFragment) AppSession.current(main);
        AppSession.waitFor("the filtered list", () -> filtered.getView() != null && count(filtered).startsWith("Showing"));
        assertEquals(List.of("Mr Manoj Patil", "Mrs Farah Sheikh"), names(filtered));
    }

    @Test
    public void sortByNameListsTheLeadsAlphabetically() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment f = LeadListingFragmentTest.openFromDrawer(main, R.id.cold_lead);
        // The cold-lead list opens newest first, the opposite of the name order checked after
        // sorting.
        AppSession.waitFor("the cold leads, newest first", () -> names(f).equals(List.of("Mr Sameer Kulkarni", "Mr Imran Khan")));
        f.getView().findViewById(R.id.sortButton).performClick();
        ((Spinner) f.getView().findViewById(R.id.sort_by_s)).setSelection(1);
        f.getView().findViewById(R.id.sortOkButton).performClick();
        // Selection 1 of the sort spinner yields name order, as the reversed pair awaited here
        // shows.
        AppSession.waitFor("the cold leads by name", () -> names(f).equals(List.of("Mr Imran Khan", "Mr Sameer Kulkarni")));
    }
}
