/*
 * Drives a signed-in manager through lead 1's registration steps on Robolectric: fill a step's
 * views, tap its next or register control, wait until AppSession reports the expected fragment,
 * then read what the CRM server's Store now holds. The helpers keep the order each test needs.
 * settle runs the looper until the server's request log stops growing, so spinner lists loaded
 * from the server exist before pick selects in them. await adds the latest toast to a timeout, so
 * a refused form says why. Each test signs in itself and reaches its step through lead 1's
 * prospect sheet.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.Store;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: registration steps 2 to 6 save to the server, each opening the next. Signed in as the
 * manager: the step header (the only way to step 6) answers taps for users other than consultants.
 */
@RunWith(SalesDocketTestRunner.class)
public class Step2LeadRegistrationFragmentTest {

    /** AppSession.waitFor, naming the last toast (a refused form) when it times out. */
    static void await(String what, BooleanSupplier condition) throws Exception {
        // Only an AssertionError from waitFor is caught; any other exception passes through
        // unchanged.
        try {
            AppSession.waitFor(what, condition);
        } catch (AssertionError e) {
            // The rethrown error keeps waitFor's message and appends the text of the newest toast
            // the shadow has recorded.
            throw new AssertionError(e.getMessage() + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Picks row `position` of the spinner once the server's list is in and stays (a list can come twice). */
    static void pick(View root, int spinnerId, int position) throws Exception {
        Spinner s = (Spinner) root.findViewById(spinnerId);
        // A loop rather than one setSelection: if the server's list arrives again after the pick,
        // the selection can move back, so the helper picks again until the position stays.
        while (s.getSelectedItemPosition() != position) {
            // For position 1 this waits for at least two entries; the label uses the id's resource
            // entry name, such as "variantColorSpinner".
            await("entries of " + root.getResources().getResourceEntryName(spinnerId), () -> s.getCount() > position);
            s.setSelection(position);
            // Lets any requests that the selection starts finish before the position is checked
            // again.
            settle();
        }
    }

    /** Runs the looper until the server has had no new request for a while. */
    static void settle() throws Exception {
        AppSession.settle();
        // last[0] holds the previous log size and last[1] the number of polls in a row without
        // change; an array because the lambda cannot reassign locals.
        int[] last = {-1, 0};
        AppSession.waitFor("the requests to settle", () -> {
            int n = CrmServer.requestLog().size();
            // Example: if the log holds 5 lines, the first poll sees -1 before it and sets the
            // count to 0, and ten more polls at 5 bring it to 10. Any new request resets the count
            // to 0.
            last[1] = n == last[0] ? last[1] + 1 : 0;
            last[0] = n;
            return last[1] >= 10;
        });
    }

    static void text(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    @Test
    public void stepsTwoToSixSaveAndOpenTheNext() throws Exception {
        // Signs in as the manager, whose step header answers taps.
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        // Row 1 of the sheet's list leads to step 2, as the next wait checks.
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 1);
        await("step 2", () -> AppSession.current(main) instanceof Step2LeadRegistrationFragment);
        // settle follows each await so that the step's spinner lists, fetched from the server, are
        // loaded before the test uses them.
        settle();
        View v2 = AppSession.current(main).getView();
        assertTrue("the colour picker is on screen", v2.findViewById(R.id.variantColorSpinner).isShown());
        pick(v2, R.id.variantColorSpinner, 1);
        v2.findViewById(R.id.walkInRadioButton).performClick();
        pick(v2, R.id.walkInReasonSpinner, 1);
        v2.findViewById(R.id.noTestDriveRadioButton).performClick();
        pick(v2, R.id.testDriveNoReasonSpinner, 1);
        v2.findViewById(R.id.yesInCompetitionRadioButton).performClick();
        pick(v2, R.id.brandIdSpinner, 1);
        pick(v2, R.id.modelIdSpinner, 1);
        v2.findViewById(R.id.noFirstTimeBuyerRadioButton).performClick();
        pick(v2, R.id.brandSpinner, 1);
        pick(v2, R.id.modelExistingSpinner, 1);
        pick(v2, R.id.makeYearSpinner, 1);
        // Step 2 is saved only when next is tapped. The wait for step 3 and the settle come before
        // the Store is read.
        v2.findViewById(R.id.nextButton).performClick();
        await("step 3", () -> AppSession.current(main) instanceof Step3LeadRegistrationFragment);
        settle();
        // Store values compare as Long, hence 1L and 3L.
        assertEquals(1L, Store.get().find("leads", 1).get("interested_in_competition"));
        assertEquals(3L, Store.get().find("leads", 1).get("color_id")); // Pearl White, picked above

        View v3 = AppSession.current(main).getView();
        v3.findViewById(R.id.yesInterestedInRadioButton).performClick();
        pick(v3, R.id.ownershipSpinner, 1);
        text(v3, R.id.colorEditText, "White");
        text(v3, R.id.mileageKmEditText, "42000");
        text(v3, R.id.registrationNoEditText, "MH01AB1234");
        text(v3, R.id.insuranceValidityEditText, "05-Mar-2027");
        text(v3, R.id.expectedPriceEditText, "300000");
        text(v3, R.id.quotedPriceEditText, "280000");
        // The exchange answer and the old car's fields land in two tables: is_exchange on the
        // lead, and a row in old_products keyed by lead_id.
        v3.findViewById(R.id.nextButton).performClick();
        await("step 4", () -> AppSession.current(main) instanceof Step4LeadRegistrationFragment);
        settle();
        assertEquals(1L, Store.get().find("leads", 1).get("is_exchange"));
        assertEquals("MH01AB1234", Store.get().where("old_products", "lead_id", 1).get(0).get("registration_no"));

        View v4 = AppSession.current(main).getView();
        TextView offer = (TextView) v4.findViewById(R.id.finalOfferPriceTextView);
        // A final offer other than "0" shows that the prices have loaded; settle then lets the
        // remaining requests finish before next is tapped.
        await("the prices", () -> !"0".equals(offer.getText().toString()));
        settle();
        v4.findViewById(R.id.nextButton).performClick();
        String summaryTag = Step4SummaryBoxDialogFragment.class.getName();
        // The summary dialog is found by a tag equal to its class name. Once it is up, lead 1 has
        // exactly one quotation row.
        await("the quotation summary", () -> main.getSupportFragmentManager().findFragmentByTag(summaryTag) != null);
        assertEquals(1, Store.get().where("quotations", "lead_id", 1).size());
        main.getSupportFragmentManager().findFragmentByTag(summaryTag).getView().findViewById(R.id.nextButton).performClick();
        await("step 5", () -> AppSession.current(main) instanceof Step5LeadRegistrationFragment);

        View v5 = AppSession.current(main).getView();
        settle();
        ((SwitchCompat) v5.findViewById(R.id.editFollowupSwitchCompat)).setChecked(true);
        text(v5, R.id.reasonEditText, "Customer travelling");
        v5.findViewById(R.id.homeVisitRadioButton).performClick();
        v5.findViewById(R.id.tomorrowRadioButton).performClick();
        text(v5, R.id.customerRemarkEditText, "Wants the red one");
        v5.findViewById(R.id.hotFrameLayout).performClick();
        v5.findViewById(R.id.registerButton).performClick();
        // The wait only requires step 5 to be gone, not a particular next screen.
        await("step 5 saved", () -> !(AppSession.current(main) instanceof Step5LeadRegistrationFragment));
        assertEquals("registered", Store.get().find("leads", 1).get("lead_status"));
        assertEquals("home visit", Store.get().find("followups", 1).get("action"));

        View v6 = openStepSix(main);
        text(v6, R.id.customerRemarkEditText, "Final call done");
        v6.findViewById(R.id.coldFrameLayout).performClick();
        v6.findViewById(R.id.registerButton).performClick();
        // The remark is matched as the JSON text of an object holding one comment field, in
        // lead_history's response column.
        await("the final activity", () -> Store.get().first("lead_history", "response", Json.write(Json.obj("comment", "Final call done"))) != null);
        assertEquals("cold", Store.get().find("leads", 1).get("lead_state"));
    }

    /** Opens lead 1's prospect sheet at step 5, goes on to step 6 and returns its view. */
    private static View openStepSix(MainActivity main) throws Exception {
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        // Row 6 of the sheet opens step 5, and step 6 is then reached from its header.
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 6);
        await("step 5", () -> AppSession.current(main) instanceof Step5LeadRegistrationFragment);
        settle();
        AppSession.current(main).getView().findViewById(R.id.step6LinearLayout).performClick();
        await("step 6", () -> AppSession.current(main) instanceof Step6LeadRegistrationFragment);
        settle();
        return AppSession.current(main).getView();
    }

    @Test
    public void stepSixSendsTheFinalRemarkOverHttps() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        View v6 = openStepSix(main);
        text(v6, R.id.customerRemarkEditText, "Final call done");
        v6.findViewById(R.id.registerButton).performClick();
        await("the final activity", () -> Store.get().first("lead_history", "response", Json.write(Json.obj("comment", "Final call done"))) != null);
        // The request log records method, URL and status per line, so the exact line proves the
        // history POST went over https and got 200.
        assertTrue(CrmServer.requestLog().contains("POST https://www.leadportal.example/lead/1/createleadhistory -> 200"));
    }

    @Test
    public void theRemarkTypedOnStepFourIsSavedWithTheQuotation() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        // Row 5 of the sheet opens step 3, and the step 4 header is tapped from there.
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 5);
        await("step 3", () -> AppSession.current(main) instanceof Step3LeadRegistrationFragment);
        settle();
        AppSession.current(main).getView().findViewById(R.id.step4LinearLayout).performClick();
        await("step 4", () -> AppSession.current(main) instanceof Step4LeadRegistrationFragment);
        settle();
        View v4 = AppSession.current(main).getView();
        v4.findViewById(R.id.addRemarkButton).performClick();
        text(v4, R.id.customerCommentEditText, "Wants alloy wheels");
        v4.findViewById(R.id.nextButton).performClick();
        await("the quotation", () -> !Store.get().where("quotations", "lead_id", 1).isEmpty());
        // The remark typed after addRemarkButton is stored in the quotation's remark column.
        assertEquals("Wants alloy wheels", Store.get().where("quotations", "lead_id", 1).get(0).get("remark"));
    }

    @Test
    public void exchangeWithoutTheOldCarsModelIsNotSaved() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 5);
        await("step 3", () -> AppSession.current(main) instanceof Step3LeadRegistrationFragment);
        View v3 = AppSession.current(main).getView();
        settle();
        v3.findViewById(R.id.yesInterestedInRadioButton).performClick();
        // A manufacturer is picked but no model, which is the case this test checks.
        pick(v3, R.id.manufSpinner, 1);
        pick(v3, R.id.ownershipSpinner, 1);
        text(v3, R.id.colorEditText, "White");
        v3.findViewById(R.id.nextButton).performClick();
        // settle, not await: a refused form stays on step 3, so there is no screen change to wait
        // for. The toast, the empty old_products and the fragment still shown all confirm that
        // nothing was saved.
        settle();
        assertEquals(main.getString(R.string.prompt_model), ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().where("old_products", "lead_id", 1).isEmpty());
        assertTrue(AppSession.current(main) instanceof Step3LeadRegistrationFragment);
    }
}
