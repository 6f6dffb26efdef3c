/*
 * One test records a test drive from a lead row's popup menu and checks that it reaches the lead's
 * history in the Store. It signs in as the consultant, opens all leads through
 * LeadListingFragmentTest's helpers, touches row 0, picks the test-drive entry, fills the dialog
 * and confirms. Each step waits on AppSession.waitFor, because the dialog and its spinner's models
 * arrive asynchronously.
 */
package com.talderen.salesdocket.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 5: a test drive recorded from a list row's menu shows in the lead's history. */
@RunWith(SalesDocketTestRunner.class)
public class LeadListingTestDriveTest {

    @Test
    public void testDriveFromRowMenuIsStoredInHistory() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        LeadListingFragment f = LeadListingFragmentTest.openFromDrawer(main, R.id.all_leads);
        AppSession.waitFor("the list", () -> LeadListingFragmentTest.list(f).getAdapter() != null
                && LeadListingFragmentTest.list(f).getAdapter().getItemCount() > 0);
        // the row's buttons are wired when the row is touched
        ProspectSheetFragmentTest.tap(LeadListingFragmentTest.list(f), 0);
        // findViewByPosition works here because tap has already laid out the recycler.
        View row = LeadListingFragmentTest.list(f).getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.optionsImageButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the test-drive item, standing in for
        // a tap on that entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.testDriveImageButton));
        // Waits for a showing AlertDialog, because until it appears the latest dialog can be a
        // different one or none.
        AppSession.waitFor("the test-drive dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesTestDriveRadioButton).performClick();
        Spinner car = (Spinner) dialog.findViewById(R.id.carUsedTestDriveSpinner);
        // More than one entry is needed so that setSelection(1) points at an existing position.
        AppSession.waitFor("the models", () -> car.getAdapter() != null && car.getAdapter().getCount() > 1);
        car.setSelection(1);
        ((EditText) dialog.findViewById(R.id.whenTestDriveEditText)).setText("05-Mar-2024");
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText("Vikram");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf on a stored history row renders all its fields, so the check finds the
        // typed name in whatever column it was saved to.
        AppSession.waitFor("the stored test drive", () -> Store.get().all("lead_history").stream()
                .anyMatch(h -> String.valueOf(h).contains("Vikram")));
    }
}
