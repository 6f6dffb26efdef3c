/*
 * Shared helpers and one long test for the prospect sheet. tap and layout are used by the
 * lead-list tests: layout gives the recycler an exact 1080 by 1920 size, and tap lays out first,
 * then sends a down and an up to the centre of a row. openSheet opens the sheet for a lead and
 * waits for its name. The test walks the manager from a DPR list row through delivery steps 1 to
 * 4, saves the quotation, and checks the prospect sheet and the stored quotation.
 */
package com.talderen.salesdocket.fragments;


import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: the prospect sheet shows the lead. */
@RunWith(SalesDocketTestRunner.class)
public class ProspectSheetFragmentTest {

    /** Taps the item at this adapter position as a finger would (down + up). */
    static void tap(RecyclerView list, int position) {
        // Layout comes first so the layout manager has created the row and findViewByPosition does
        // not return null.
        layout(list);
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The wait is for "Mr Vikram Shah", so this helper suits only a lead with that name; it
     * returns once the sheet has loaded.
     */
    static ProspectSheetFragment openSheet(MainActivity main, String leadId) throws Exception {
        ProspectSheetFragment sheet = AppSession.open(main, ProspectSheetFragment.newInstance(leadId, ""));
        TextView name = (TextView) sheet.getView().findViewById(R.id.leadFullNameTextView);
        AppSession.waitFor("the lead's name", () -> "Mr Vikram Shah".equals(name.getText().toString()));
        return sheet;
    }

    /**
     * The manager opens a DPR lead without a corporate name or exchange vehicle (seed: lead 52)
     * from its list row's Delivery, walks the delivery steps and saves step 4's quotation: the
     * prospect sheet shows the lead.
     */
    @Test
    public void deliveryQuotationSavedFromADprRowOpensTheProspectSheet() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        LeadListingFragment dpr = LeadListingFragmentTest.openFromDrawer(main, R.id.dpr);
        RecyclerView rows = LeadListingFragmentTest.list(dpr);
        AppSession.waitFor("the DPR leads", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        // The row is touched before its delivery button is used, as the list's buttons are wired
        // on touch.
        BookingCancellationFragmentTest.tapRow(rows, 0);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.deliveryButton).performClick();
        AppSession.waitFor("delivery step 1", () -> AppSession.current(main) instanceof Step1LeadDeliveryFragment);
        View step1 = AppSession.current(main).getView();
        // A filled address field shows step 1 has loaded the lead before any field is overwritten.
        AppSession.waitFor("the lead's address", () -> !((EditText) step1.findViewById(R.id.addressEditText1)).getText().toString().isEmpty());
        AppSession.settle(); // the delivery's approval state too
        ((EditText) step1.findViewById(R.id.nameEditText)).setText("Lata Gokhale");
        ((EditText) step1.findViewById(R.id.contactNoEditText)).setTag("9811100052");
        ((RadioButton) step1.findViewById(R.id.individualRadioButton)).setChecked(true);
        // Moves to step 2 with the name, contact and customer type set above.
        step1.findViewById(R.id.nextButton).performClick();

        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadDeliveryFragment);
        View step2 = AppSession.current(main).getView();
        Spinner colour = (Spinner) step2.findViewById(R.id.variantColorSpinner);
        // More than two colours are needed so that position 2 exists.
        AppSession.waitFor("the variant's colours", () -> colour.getCount() > 2);
        AppSession.settle();
        // Selecting 2 and then 1 makes a real change of selection, so the spinner's listener runs
        // for position 1 even if it was already selected.
        colour.setSelection(2);
        colour.setSelection(1);
        ((RadioButton) step2.findViewById(R.id.noTestDriveRadioButton)).setChecked(true);
        ((Spinner) step2.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        // Moves to step 3 with the colour and a no-test-drive reason set.
        step2.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 3", () -> AppSession.current(main) instanceof Step3LeadDeliveryFragment);
        AppSession.settle();
        // Step 3 is passed through unchanged.
        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 4", () -> AppSession.current(main) instanceof Step4LeadDeliveryFragment);
        AppSession.settle();
        // Saving step 4's quotation ends the delivery flow.
        AppSession.current(main).getView().findViewById(R.id.saveButton).performClick();

        AppSession.waitFor("the prospect sheet", () -> AppSession.current(main) instanceof ProspectSheetFragment);
        TextView name = (TextView) AppSession.current(main).getView().findViewById(R.id.leadFullNameTextView);
        // The sheet must show the name entered in step 1.
        AppSession.waitFor("the lead's name", () -> "Ms Lata Gokhale".equals(name.getText().toString()));
        // the lead has no exchange vehicle: no exchange panel
        assertEquals(View.GONE, AppSession.current(main).getView().findViewById(R.id.exchangeDetailLinearLayout).getVisibility());
        // Exactly one quotation is stored for lead 52.
        assertEquals(1, Store.get().where("quotations", "lead_id", 52).size());
    }
}
