/*
 * Robolectric tests drive the lead list fragment through a signed-in MainActivity against the
 * in-process crmserver Store, then check both the screen and what the Store recorded. Each test
 * signs in, opens a list and waits with AppSession.waitFor until the adapter has rows, because the
 * list fills asynchronously; only then does it touch rows, menus or dialogs. The helpers
 * openFromDrawer and list are package-visible and also serve the test-drive and prospect-sheet
 * tests. Where the seed decides an expected value, such as the lead total, the test computes it
 * from the Store instead of fixing the number.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.DialogFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.adapters.LeadFormDataListAdapter;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** Job 3: the lead list of a drawer bucket, paged on scroll. */
@RunWith(SalesDocketTestRunner.class)
public class LeadListingFragmentTest {

    /**
     * Selects the drawer item as the navigation listener would, then flushes pending fragment
     * transactions so AppSession.current returns the new fragment and not the previous one; the
     * cast throws ClassCastException if the item opens another fragment type.
     */
    static LeadListingFragment openFromDrawer(MainActivity main, int itemId) {
        main.onNavigationItemSelected(new RoboMenuItem(itemId));
        main.getSupportFragmentManager().executePendingTransactions();
        return (LeadListingFragment) AppSession.current(main);
    }

    /**
     * Looks the recycler up afresh on each call, so a polling lambda sees the view the fragment
     * currently has; the fragment's view must already exist.
     */
    static RecyclerView list(LeadListingFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.leadListingRecycleView);
    }

    @Test
    public void allLeadsListPagesOnScroll() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment f = openFromDrawer(main, R.id.all_leads);
        TextView count = (TextView) f.getView().findViewById(R.id.recordsCountTextView);
        // The adapter can still be null before the first page arrives, so the wait checks for null
        // before counting rows.
        AppSession.waitFor("first page", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        Store store = Store.get();
        // The expected total is the number of leads the Store shows to this consultant, so the
        // label stays right if the seed grows; with 10 rows loaded it reads, for example, "Showing
        // 10 of 14".
        int total = store.visibleLeads(store.first("users", "email", "sc@talderen.example")).size();
        assertEquals("Showing 10 of " + total, count.getText().toString());
        // Scrolling to the tenth row and then dragging further reaches the end of the first page,
        // which is what asks for the next one.
        list(f).scrollToPosition(9);
        list(f).scrollBy(0, 500);
        // Math.min covers a seed with fewer than 20 visible leads: with a total of 14 the list
        // ends at 14 rows, not 20.
        AppSession.waitFor("second page", () -> list(f).getAdapter().getItemCount() == Math.min(total, 20));
    }

    @Test
    public void managerExportsFilteredListByEmail() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        // Opens the list directly with list id "22" and a lead_status filter of "epr", instead of
        // from the drawer.
        LeadListingFragment f = AppSession.open(main, LeadListingFragment.newInstance("22", new JSONObject("{\"lead_status\":\"epr\"}")));
        AppSession.waitFor("the list", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        // Rebuilding the options menu after the rows have loaded, then idling the main looper,
        // lets the more-options item's visibility reflect the loaded list.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem more = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.more_options);
        assertTrue(more.isVisible());
        ((MenuItemImpl) more).invoke();
        AppSession.waitFor("the export", () -> "Export Successful".equals(ShadowToast.getTextOfLatestToast()));
        // The export stored under the manager's email carries the request's query, and
        // "sendemail=yes" in it shows the export was asked to be emailed.
        Map<String, Object> export = Store.get().first("exports", "email", "manager@talderen.example");
        assertTrue(String.valueOf(export.get("query")).contains("sendemail=yes"));
    }

    @Test
    public void rowInfoShowsTheOtherOutletsLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment f = openFromDrawer(main, R.id.cold_lead);
        AppSession.waitFor("the cold leads", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        // Gives the recycler a real size so the layout manager creates row views; without it
        // findViewByPosition(0) returns null.
        ProspectSheetFragmentTest.layout(list(f));
        View row = list(f).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.leadInfoButton).getVisibility());
        row.findViewById(R.id.leadInfoButton).performClick();
        // The lambda returns false while the dialog fragment, its view or its adapter is missing,
        // so waitFor keeps polling instead of failing on a null.
        AppSession.waitFor("the other outlet's lead", () -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(LeadDetailSummaryBoxDialogFragment.class.getName());
            RecyclerView rows = d == null || d.getView() == null ? null : (RecyclerView) d.getView().findViewById(R.id.enquiryDetailRecycleView);
            return rows != null && rows.getAdapter() != null && ((LeadFormDataListAdapter) rows.getAdapter())
                    .getmDataset().stream().anyMatch(m -> "Talderen Motors Pune".equals(m.getValue()));
        });
    }

    @Test
    public void ceremonyPhotoGoesUpWithTheDeliveryAndTheThankYouNoteFollows() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment f = openFromDrawer(main, R.id.deliveries);
        AppSession.waitFor("the delivered leads", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        ProspectSheetFragmentTest.layout(list(f));
        // The row is touched before its options button is used, as in the test-drive test, where
        // the row's buttons are wired on touch.
        BookingCancellationFragmentTest.tapRow(list(f), 0);
        list(f).getLayoutManager().findViewByPosition(0).findViewById(R.id.optionsImageButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem ceremonyItem = popup.getMenu().findItem(R.id.deliveryCeremonyPicImageButton);
        assertTrue(ceremonyItem.isVisible());
        // The popup's click listener is called directly with the ceremony item, standing in for a
        // tap on that menu entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(ceremonyItem);
        android.support.v7.app.AlertDialog ceremony = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ceremony.findViewById(R.id.customerPhotoImageView).performClick();
        // Picks the second entry of the chooser the photo tap opened; the activity that entry
        // starts is read back with getNextStartedActivity below.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // A real 8x8 PNG is written to the cache directory so the URI handed back points at a
        // readable image.
        File photo = new File(main.getCacheDir(), "ceremony.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI as the answer to the activity the chooser started,
        // as the photo picker would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ceremony.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The "Email sent" toast marks the end of the chain: the delivery is saved and the
        // thank-you note request is done.
        AppSession.waitFor("the thank-you note", () -> "Email sent".equals(ShadowToast.getTextOfLatestToast()));
        // The delivery of lead 7 must list the customer photo as its first document and have
        // send_thank_you_note set to 1.
        Map<String, Object> delivery = Store.get().first("deliveries", "lead_id", 7);
        assertEquals("customer_pic", ((Map<?, ?>) ((List<?>) delivery.get("documents")).get(0)).get("document_type"));
        assertEquals(1, delivery.get("send_thank_you_note"));
    }
}
