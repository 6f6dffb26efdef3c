/*
 * Tests the booking quotation step of lead 44 for a signed-in sales user. Each test seeds the
 * server's Store (discount approvals, quotations or prices) and opens Step4LeadBookingFragment
 * through a LeadMasterModel that carries only the lead id. It then waits until the request log
 * shows the n-th discount-approval look-up, plus a fixed half second for its answer. The tests
 * check enabled states, offer totals, the summary dialog and how the offer rows react to removal,
 * discounts and schemes. offerRows waits for the adapter's count and the editable-fields request,
 * and row scrolls a position into view before returning its item view.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Booking quotation: a booking awaiting approval is locked while its discount request is pending, open again once rejected. */
@RunWith(SalesDocketTestRunner.class)
public class Step4LeadBookingFragmentTest {

    @Test
    public void rejectedDiscountMakesTheQuotationEditableAgain() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // seed: lead 44 waits for its booking's approval (bpr); its discount request is pending
        Map<String, Object> request = Store.get().insert("discount_approvals", Json.obj("lead_id", 44, "variant_id", 1,
                "discount_cap", 10000, "discount_given", 14000, "sent_from", 3, "sent_to", 2, "approval_status", 0));
        // The first opening waits for one look-up, while the request is still pending.
        View pending = openQuotation(main, 1);
        AppSession.waitFor("the quotation locked", () -> !pending.findViewById(R.id.addMoreButton).isEnabled());

        // Changes the seeded request's approval_status to 2, keyed by the id the insert returned.
        Store.get().update("discount_approvals", request.get("id"), Json.obj("approval_status", 2));
        // Waits for 2 look-ups, not 1: the request log keeps the first opening's look-up, so 1
        // would already be met.
        View rejected = openQuotation(main, 2);
        assertTrue(rejected.findViewById(R.id.addMoreButton).isEnabled());
        assertTrue(rejected.findViewById(R.id.customerCommentEditText).isEnabled());
    }

    @Test
    public void aFreeSchemeDoesNotLowerTheSavedOffer() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The three prices sum to 520000 + 24000 + 41000 = 585000. The free consumer offer of
        // 15000 must leave that unchanged, both on the reopened step and in the summary.
        saveQuotationWithAFreeScheme();
        View summary = openQuotation(main, 1);
        assertEquals("585000", ((TextView) summary.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
        assertEquals("585000", ((TextView) summary.findViewById(R.id.totalAmountTextView)).getText().toString());
    }

    @Test
    public void aFreeSchemeDoesNotLowerTheOfferInTheSummary() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        saveQuotationWithAFreeScheme();
        View summary = openSummary(main);
        assertEquals("585000", ((TextView) summary.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
        assertEquals("585000", ((TextView) summary.findViewById(R.id.totalAmountTextView)).getText().toString());
    }

    @Test
    public void aSavedRowWithoutAGroupStillShowsTheSummary() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The second row has an empty priceorscheme_type and a zero amount. The summary must still
        // show, with an offer of 520000 from the Ex-showroom row alone.
        saveQuotation(Json.obj("description", "Ex-showroom", "priceorscheme_type", "price", "amount", 520000, "discount", 0, "free_flag", 0),
                Json.obj("description", "Handling", "priceorscheme_type", "", "amount", 0, "discount", 0, "free_flag", 0));
        View summary = openSummary(main);
        assertEquals(View.VISIBLE, summary.findViewById(R.id.summaryDetailLayout).getVisibility());
        assertEquals("520000", ((TextView) summary.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    /** Saves a booking quotation of lead 44 (variant 1, colour 2) with the given rows. */
    private static void saveQuotation(Object... rows) {
        // List.of throws a NullPointerException on any null row, so every row passed must be
        // non-null.
        Store.get().insert("quotations", Json.obj("lead_id", 44, "name", "booking", "variant_id", 1, "color_id", 2,
                "quotation_fields", List.of(rows)));
    }

    /** Saves lead 44's booking quotation with its three prices and a free consumer offer. */
    private static void saveQuotationWithAFreeScheme() {
        saveQuotation(Json.obj("description", "Ex-showroom", "priceorscheme_type", "price", "amount", 520000, "discount", 0, "free_flag", 0),
                Json.obj("description", "Insurance", "priceorscheme_type", "price", "amount", 24000, "discount", 0, "free_flag", 0),
                Json.obj("description", "Registration", "priceorscheme_type", "price", "amount", 41000, "discount", 0, "free_flag", 0),
                Json.obj("description", "Consumer offer", "priceorscheme_type", "scheme", "amount", 15000, "discount", 0, "free_flag", 1));
    }

    /** Opens step 4 of lead 44, goes on with its next button and returns the offer summary once filled. */
    private static View openSummary(MainActivity main) throws InterruptedException {
        openQuotation(main, 1).findViewById(R.id.nextButton).performClick();
        // The dialog must exist, have a view and be visible; its lookup tag is the dialog's class
        // name.
        AppSession.waitFor("the offer summary", () -> {
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName());
            return dialog != null && dialog.getView() != null && dialog.getView().getVisibility() == View.VISIBLE;
        });
        return main.getSupportFragmentManager().findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName()).getView();
    }

    /** Opens step 4 of lead 44 and waits for the answer of its n-th discount approval look-up. */
    private static View openQuotation(MainActivity main, int lookups) throws InterruptedException {
        // Only the listing id is set; the fragment needs nothing more from the model to load lead
        // 44.
        LeadMasterModel lead = new LeadMasterModel();
        lead.setLeadListingModel(new LeadListingModel());
        lead.getLeadListingModel().setId(44);
        Step4LeadBookingFragment step4 = AppSession.open(main, Step4LeadBookingFragment.newInstance(lead, ""));
        // Counts every logged call to lead 44's discount-approval endpoint since sign-in, so
        // callers pass the running total they expect.
        AppSession.waitFor("the discount approval", () -> CrmServer.requestLog().stream()
                .filter(line -> line.contains("/lead/44/showdiscountapproval")).count() >= lookups);
        // A wall-clock deadline: waitFor keeps polling until 500 ms have passed, which gives the
        // logged look-up's answer time to reach the fragment.
        long answered = System.currentTimeMillis() + 500;
        AppSession.waitFor("its answer", () -> System.currentTimeMillis() > answered);
        return step4.getView();
    }

    @Test
    public void aPriceWithNoNameIsListedAsNa() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // variant 1 (lead 44's) gets a price row that has no name
        Store.get().insert("prices", Json.obj("variant_id", 1, "price_group", "handling", "amount", 3000,
                "city", "Mumbai", "currency", "INR", "applicability", "mandatory"));
        // Four rows, not three: the inserted price joins variant 1's rows as position 3.
        RecyclerView rows = offerRows(openQuotation(main, 1), 4);
        assertTrue(SchemesFragmentTest.shows(row(rows, 3), "N/a"));
    }

    @Test
    public void theLastRowCanBeRemovedWithTheListScrolledToIt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View step4 = openQuotation(main, 1);
        RecyclerView rows = offerRows(step4, 3);
        // Registration goes: Ex-showroom 520000 and Insurance 24000 are left
        row(rows, 2).findViewById(R.id.removeRowImageView).performClick();
        AppSession.settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("544000", ((TextView) step4.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    @Test
    public void removingADiscountedRowCountsTheNextRowsDiscountOnce() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View step4 = openQuotation(main, 1);
        RecyclerView rows = offerRows(step4, 3);
        ((EditText) row(rows, 1).findViewById(R.id.discountEditText)).setText("1000");
        ((EditText) row(rows, 2).findViewById(R.id.discountEditText)).setText("2000");
        // Insurance goes: Ex-showroom 520000 and Registration 41000 less its 2000
        row(rows, 1).findViewById(R.id.removeRowImageView).performClick();
        AppSession.settle();
        // 520000 + 41000 - 2000 = 559000. Subtracting Registration's discount twice would give
        // 557000.
        assertEquals("559000", ((TextView) step4.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    @Test
    public void aSchemePriceAboveItsCostIsNotKept() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View step4 = openQuotation(main, 1);
        RecyclerView rows = offerRows(step4, 3);
        // the picker's consumer offer of variant 1 (15000) comes in as the fourth row
        step4.findViewById(R.id.addMoreSchemesButton).performClick();
        // The scheme picker is captured as the next started intent, opened as its own activity,
        // and its result is handed back to main by hand.
        Intent picker = AppSession.nextStarted(main);
        Activity activity = SchemesFragmentTest.openSchemes(picker);
        SchemesFragmentTest.row((RecyclerView) activity.findViewById(R.id.schemesRecycleView), 0).findViewById(R.id.schemesCheckBox).performClick();
        activity.findViewById(R.id.addButton).performClick();
        AppSession.waitFor("the scheme picked", activity::isFinishing);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        offerRows(step4, 4);

        ((EditText) row(rows, 3).findViewById(R.id.priceTextView)).setText("20000");
        // 20000 is above the offer's 15000, so the field ends up empty and the total stays at the
        // three prices' 585000.
        assertEquals("", ((EditText) row(rows, 3).findViewById(R.id.priceTextView)).getText().toString());
        assertEquals("585000", ((TextView) step4.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    @Test
    public void aDiscountIsTypedInWholeRupees() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View step4 = openQuotation(main, 1);
        EditText discount = (EditText) row(offerRows(step4, 3), 1).findViewById(R.id.discountEditText);
        // Real key events, not setText, so the field's own key handling applies. The period is
        // dropped, leaving "15" and an offer of 585000 - 15 = 584985.
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            discount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            discount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("15", discount.getText().toString());
        assertEquals("584985", ((TextView) step4.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    /** The quotation's offer rows once the editable fields have come, with the given count of rows. */
    private static RecyclerView offerRows(View step4, int count) throws InterruptedException {
        RecyclerView rows = (RecyclerView) step4.findViewById(R.id.offerDetailsRecycleView);
        // Both the row count and the editable-fields request are needed before rows are touched;
        // settle then lets that response be applied.
        AppSession.waitFor("the offer rows", () -> rows.getAdapter().getItemCount() == count
                && CrmServer.requestLog().stream().anyMatch(line -> line.contains("configeditablefields")));
        AppSession.settle();
        return rows;
    }

    /** Row n of the offer list, scrolled to as a user would. */
    private static View row(RecyclerView rows, int position) throws InterruptedException {
        // RecyclerView binds holders only for laid-out rows, and findViewHolderForAdapterPosition
        // returns null for the others, so the row is scrolled to and waited for first.
        rows.scrollToPosition(position);
        AppSession.waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
