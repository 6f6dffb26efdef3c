/*
 * Exercises the quotation's scheme and brokerage picker end to end under Robolectric. startPicker
 * opens a lead's registration quotation, waits for its car name, taps a picker button and returns
 * the intent that was started; openSchemes builds AccessoriesSchemeActivity from that intent and
 * waits for its rows. After rows are ticked and the brokerage row is filled, tapping add stores a
 * brokerage in the Store and finishes the activity. Its result intent is then handed back to
 * MainActivity, and quotationShows binds each offer-summary row to search it with shows, a
 * depth-first walk for a TextView with exactly the given text.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The quotation's pickers (AccessoriesSchemeActivity started for a result from the Step4 screen):
 * schemes with a brokerage, and accessories, come back to the quotation.
 */
@RunWith(SalesDocketTestRunner.class)
public class SchemesFragmentTest {

    /**
     * Matching is on the whole text; a leaf that is not a match, or a group with no matching
     * descendant, gives false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the registration quotation (Step4) of a lead and starts its picker; returns the picker's intent. */
    static Intent startPicker(MainActivity main, int leadId, String carName, int button) throws Exception {
        // Only the id is set; the quotation loads the rest of the lead, which the wait on the car
        // name confirms.
        LeadListingModel lead = new LeadListingModel();
        lead.setId(leadId);
        LeadMasterModel model = new LeadMasterModel();
        model.setLeadListingModel(lead);
        AppSession.open(main, Step4LeadRegistrationFragment.newInstance(model, null, "22"));
        AppSession.waitFor("the lead's car on the quotation",
                () -> ((TextView) main.findViewById(R.id.carNameTextView)).getText().toString().contains(carName));
        main.findViewById(button).performClick();
        // The picker is not launched here; the caller builds it from this intent, so its extras
        // can be checked first.
        return AppSession.nextStarted(main);
    }

    /** Whether a row of the quotation's offer summary shows the text (rows bound as the list binds them). */
    @SuppressWarnings("unchecked")
    static boolean quotationShows(MainActivity main, String text) {
        RecyclerView summary = (RecyclerView) main.findViewById(R.id.offerSummaryRecycleView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = summary.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each summary row is bound into a new holder, so rows off screen are searched too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(summary, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (shows(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the picker from its intent and waits for its schemes, brokerage included. */
    static Activity openSchemes(Intent picker) throws InterruptedException {
        // setup runs the activity through create, start and resume with the quotation's intent.
        Activity activity = Robolectric.buildActivity(AccessoriesSchemeActivity.class, picker).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.schemesRecycleView);
        // More than one row is awaited because the first test expects a scheme followed by the
        // brokerage row.
        AppSession.waitFor("the schemes", () -> list.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** Ticks the brokerage row and fills in its broker, all but the amount. */
    private static void fillBroker(View brokerage) {
        // Ticking the brokerage row is what asks for the broker fields; the amount is left to each
        // test.
        brokerage.findViewById(R.id.schemesCheckBox).performClick();
        ((EditText) brokerage.findViewById(R.id.brokerNameEditText)).setText("Sunil Mehta");
        ((EditText) brokerage.findViewById(R.id.brokerMobileEditText)).setText("9822200001");
        ((EditText) brokerage.findViewById(R.id.brokerCityEditText)).setText("Mumbai");
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the position must be on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedSchemeAndBrokerageComeBackToTheQuotation() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // lead 1: an individual interested in variant 2 (Aria VXi)
        Intent picker = startPicker(main, 1, "Aria VXi", R.id.addMoreSchemesButton);
        // The picker is told which variant the quotation is for, through the product_id extra.
        assertEquals("2", picker.getStringExtra("product_id"));
        Activity activity = openSchemes(picker);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.schemesRecycleView);
        // variant 2's corporate bonus is not offered to an individual, nor its exchange bonus to a
        // lead without an exchange vehicle; brokerage comes last
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(row(list, 0), "Consumer offer"));
        assertTrue(shows(row(list, 1), activity.getString(R.string.brokerage)));

        row(list, 0).findViewById(R.id.schemesCheckBox).performClick();
        View brokerage = row(list, 1);
        fillBroker(brokerage);
        ((EditText) brokerage.findViewById(R.id.brokerAmountEditText)).setText("2500");
        activity.findViewById(R.id.addButton).performClick();
        // The activity finishes only after add has succeeded, so the Store is read only once it is
        // finishing.
        AppSession.waitFor("the brokerage saved", activity::isFinishing);

        List<Map<String, Object>> stored = Store.get().where("brokerages", "lead_id", 1);
        assertEquals(1, stored.size());
        assertEquals("Sunil Mehta", stored.get(0).get("broker_name"));
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("isBrokerageGiven", false));

        // The result is delivered to MainActivity as if the picker had returned, and the quotation
        // then lists the ticked scheme.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
        assertTrue(quotationShows(main, "Consumer offer"));
    }

    @Test
    public void aBrokerAmountBegunWithItsSeparatorIsTakenOnceComplete() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Intent picker = startPicker(main, 1, "Aria VXi", R.id.addMoreSchemesButton);
        Activity activity = openSchemes(picker);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.schemesRecycleView);
        // Only the brokerage row is filled; no scheme is ticked in this test.
        View brokerage = row(list, 1);
        fillBroker(brokerage);
        // the amount as typed: a lone separator first, then ".5"
        ((EditText) brokerage.findViewById(R.id.brokerAmountEditText)).setText(".");
        ((EditText) brokerage.findViewById(R.id.brokerAmountEditText)).setText(".5");
        activity.findViewById(R.id.addButton).performClick();
        AppSession.waitFor("the brokerage saved", activity::isFinishing);
        // The boxed 0.5 is compared with equals, so the stored amount must be a Double equal to
        // the completed ".5".
        assertEquals(0.5, Store.get().where("brokerages", "lead_id", 1).get(0).get("broker_amount"));
    }
}
