/*
 * Drives booking steps 2 to 5 for a signed-in consultant and checks what each save leaves in the
 * Store. The first test changes lead 44's car on step 2 and checks the variant and colour on the
 * lead and the booking. It then checks that step 3's Next shows no error toast. The second takes
 * lead 2 through step 2 (colour, finance, current car and bank) and step 3 (an in-house exchange).
 * On step 4 it adds a scheme from AccessoriesSchemeActivity and goes through the quotation
 * summary, and on step 5 it enters delivery and amount. It then reopens the booking and checks
 * that step 2 restores the recorded choices and goes on.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Booking steps 2 to 5 of a finance booking with an exchange: each step's save reaches the server and the next step opens. */
@RunWith(SalesDocketTestRunner.class)
public class Step2LeadBookingFragmentTest {

    /** The car changed on step 2 is the booking's car (seed: lead 44 in BPR with a booking of an Aria LXi, no discount request). */
    @Test
    public void changingTheCarOnTheVehicleStepChangesTheBooking() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // Step 1 is opened directly with lead id 44, and its Next leads to the vehicle step under
        // test.
        Step1LeadBookingFragment step1 = AppSession.open(main, Step1LeadBookingFragment.newInstance("44", ""));
        AppSession.waitFor("the lead's address", () -> ((EditText) step1.getView().findViewById(R.id.pincodeEditText))
                .getText().length() > 0);
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the vehicle step", () -> AppSession.current(main) instanceof Step2LeadBookingFragment);
        AppSession.settle();

        View step2 = AppSession.current(main).getView();
        ChipView cars = (ChipView) step2.findViewById(R.id.carNameTextView);
        Spinner engine = (Spinner) step2.findViewById(R.id.engineSpinner);
        Spinner variant = (Spinner) step2.findViewById(R.id.variantSpinner);
        ((SwitchCompat) step2.findViewById(R.id.editProductSwitchCompat)).setChecked(true);
        // Each pick is paired with the condition the next spinner needs: the model until Petrol is
        // in the engine list, then the engine until Aria VXi is in the variant list.
        CreateLeadUserFragmentTest.pick((Spinner) step2.findViewById(R.id.modelSpinner), "Aria",
                () -> CreateLeadUserFragmentTest.position(engine, "Petrol") > 0);
        CreateLeadUserFragmentTest.pick(engine, "Petrol", () -> CreateLeadUserFragmentTest.position(variant, "Aria VXi") > 0);
        AppSession.settle();
        // The variant pick's condition is two chips in the car view: the old car's and the new
        // one's.
        CreateLeadUserFragmentTest.pick(variant, "Aria VXi", () -> cars.getChildCount() == 2);
        cars.getChildAt(0).performClick(); // the old car's chip
        Spinner colour = (Spinner) step2.findViewById(R.id.variantColorSpinner);
        // The colour pick gets the constant condition false, since no later list depends on the
        // colour.
        CreateLeadUserFragmentTest.pick(colour, "Fire Red", () -> false);
        // The no-test-drive answer is given together with the reason at position 1, the first
        // after position 0.
        step2.findViewById(R.id.noTestDriveRadioButton).performClick();
        ((Spinner) step2.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        step2.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the exchange step", () -> AppSession.current(main) instanceof Step3LeadBookingFragment);
        AppSession.settle();
        // Both the lead's primary variant and the booking's variant must now be 2, the Aria VXi
        // picked above.
        assertEquals(2L, Store.toLong(Store.get().find("leads", 44).get("primary_variant_id")));
        assertEquals(2L, Store.toLong(Store.get().find("bookings", 44).get("variant_id")));
        assertEquals(4L, Store.toLong(Store.get().find("bookings", 44).get("color_id"))); // the new car's Fire Red

        // Step 3's Next goes on to step 4 without any exchange input for this lead.
        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the quotation step", () -> AppSession.current(main) instanceof Step4LeadBookingFragment);
        AppSession.settle();
        assertFalse("no discount request is no error", ShadowToast.showedToast("Error has occurred"));
    }

    /** Picks a spinner's item as a user does once the list is in (the screen acts on its third selection on). */
    private static void pick(Spinner spinner, int position) {
        // Going position, 0, position makes the last call a real change; Spinner does not report a
        // selection of the position it already holds. Idling after each call delivers each
        // selection's callback before the next.
        for (int p : new int[] {position, 0, position}) {
            spinner.setSelection(p);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void vehicleExchangeQuotationAndSummaryStepsStoreTheBooking() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // as the lead list's booking button opens it (seed: lead 2 in EPR, self employed, with an exchange vehicle)
        Step1LeadBookingFragment step1 = AppSession.open(main, Step1LeadBookingFragment.newInstance("2", ""));
        AppSession.waitFor("the lead's address", () -> ((EditText) step1.getView().findViewById(R.id.pincodeEditText))
                .getText().length() > 0);
        // The seed has lead 2 self employed, so step 1 must show that radio checked before Next.
        assertTrue(((RadioButton) step1.getView().findViewById(R.id.selfEmployedRadioButton)).isChecked());
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the vehicle step", () -> AppSession.current(main) instanceof Step2LeadBookingFragment);
        AppSession.settle();

        Fragment step2 = AppSession.current(main);
        Spinner colour = (Spinner) step2.getView().findViewById(R.id.variantColorSpinner);
        Spinner bank = (Spinner) step2.getView().findViewById(R.id.bankNameSpinner);
        // More than two colours are needed because position 2 is selected.
        AppSession.waitFor("the colours", () -> colour.getCount() > 2);
        assertTrue(colour.isShown());
        // Selecting 1 and then 2, idling after each, gives the screen two selection events, and
        // the second lands on the colour wanted.
        colour.setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        colour.setSelection(2); // Midnight Blue
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        step2.getView().findViewById(R.id.noTestDriveRadioButton).performClick();
        ((Spinner) step2.getView().findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        // a finance booking, in-house
        step2.getView().findViewById(R.id.financePurchaseModeRadioButton).performClick();
        step2.getView().findViewById(R.id.inHouseRadioButton).performClick();
        // the car the customer has now (not a first-time buyer): brand, model and make year
        Spinner brand = (Spinner) step2.getView().findViewById(R.id.brandSpinner);
        Spinner model = (Spinner) step2.getView().findViewById(R.id.modelExistingSpinner);
        AppSession.waitFor("the brands", () -> brand.getCount() > 1);
        // The brand goes through pick so the screen loads that brand's models; settle and the wait
        // cover their arrival.
        pick(brand, 1);
        AppSession.settle();
        AppSession.waitFor("the brand's models", () -> model.getCount() > 1);
        model.setSelection(1);
        ((Spinner) step2.getView().findViewById(R.id.makeYearSpinner)).setSelection(3);
        // with a bank of the list and the amount it disburses
        AppSession.waitFor("the banks", () -> bank.getCount() > 1);
        // Bank 1, with a disbursal of 900000, completes the finance part of the booking.
        bank.setSelection(1);
        ((EditText) step2.getView().findViewById(R.id.disbursalAmountEditText)).setText("900000");
        step2.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the exchange step", () -> AppSession.current(main) instanceof Step3LeadBookingFragment);
        AppSession.settle();
        // The booking is read by lead id; its id is kept to reread the record after step 5.
        Map<String, Object> booking = Store.get().where("bookings", "lead_id", 2).get(0);
        // Colour id 9 is what the store records for the colour picked at position 2.
        assertEquals(9L, Store.toLong(booking.get("color_id")));
        assertEquals("Finance", booking.get("purchase_mode"));

        // the old car goes in-house at a purchase price
        View step3 = AppSession.current(main).getView();
        // Step 3 must show the seeded exchange vehicle's registration before the in-house choice
        // and price are entered.
        assertTrue(((TextView) step3.findViewById(R.id.exchangeVehicleTextView)).getText().toString().contains("MH02CD4321"));
        step3.findViewById(R.id.inHouseRadioButton).performClick();
        ((EditText) step3.findViewById(R.id.purchasePriceEditText)).setText("280000");
        step3.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the quotation step", () -> AppSession.current(main) instanceof Step4LeadBookingFragment);
        AppSession.settle();
        Fragment step4 = AppSession.current(main);
        // The final offer price moving off "0" marks loaded prices; the scheme is added only after
        // that.
        AppSession.waitFor("the prices", () -> !"0".equals(((TextView) step4.getView()
                .findViewById(R.id.finalOfferPriceTextView)).getText().toString()));
        // a scheme picked in AccessoriesSchemeActivity joins the offer
        step4.getView().findViewById(R.id.addMoreSchemesButton).performClick();
        // Robolectric does not launch started activities, so the picker's intent is captured and
        // the activity built from it.
        Intent picker = AppSession.nextStarted(main);
        Activity schemes = Robolectric.buildActivity(AccessoriesSchemeActivity.class, picker).setup().get();
        RecyclerView list = (RecyclerView) schemes.findViewById(R.id.schemesRecycleView);
        AppSession.waitFor("the schemes", () -> list.getAdapter().getItemCount() > 1);
        // Ticks the first scheme's checkbox through SchemesFragmentTest's row helper.
        SchemesFragmentTest.row(list, 0).findViewById(R.id.schemesCheckBox).performClick();
        schemes.findViewById(R.id.addButton).performClick();
        AppSession.waitFor("the scheme picked", schemes::isFinishing);
        // The picker's result intent is handed back to main with RESULT_OK and matched to the
        // request through the same picker intent.
        Shadows.shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Shadows.shadowOf(schemes).getResultIntent());
        step4.getView().findViewById(R.id.nextButton).performClick();
        // The summary is a dialog fragment looked up by its class name as tag.
        AppSession.waitFor("the quotation summary", () -> step4.getFragmentManager()
                .findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName()) != null);
        List<Map<String, Object>> quotations = Store.get().where("quotations", "lead_id", 2);
        assertEquals(1, quotations.size());
        List<?> rows = (List<?>) quotations.get(0).get("quotation_fields");
        // Four quotation fields are saved, and the one at index 3 is described as Exchange bonus.
        assertEquals(4, rows.size());
        assertEquals("Exchange bonus", ((Map<?, ?>) rows.get(3)).get("description"));

        Step4SummaryBoxDialogFragment summary = (Step4SummaryBoxDialogFragment) step4.getFragmentManager()
                .findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName());
        // The summary dialog's own Next button, reached through getDialog(), moves on to step 5.
        summary.getDialog().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the last step", () -> AppSession.current(main) instanceof Step5LeadBookingFragment);
        AppSession.settle();
        Fragment step5 = AppSession.current(main);
        ((EditText) step5.getView().findViewById(R.id.expectedDeliveryEditText)).setText("20-Jan-2027");
        ((EditText) step5.getView().findViewById(R.id.amountCollectedEditText)).setText("21000");
        step5.getView().findViewById(R.id.submitButton).performClick();
        AppSession.waitFor("the home screen", () -> AppSession.current(main) instanceof DashBoardFragment);
        // Reread by id after submit, because the map read earlier predates the writes of steps 3
        // to 5.
        booking = Store.get().find("bookings", booking.get("id"));
        assertEquals("In-house", booking.get("exchange_type"));
        // The typed delivery date is stored in year-month-day form, and the booking amount is kept
        // as the string typed.
        assertEquals("2027-01-20", booking.get("expected_delivery_date"));
        assertEquals("21000", booking.get("booking_amount"));

        // opened again from BPR, step 2 shows the car the customer has now, and its Next goes on
        Step1LeadBookingFragment again = AppSession.open(main, Step1LeadBookingFragment.newInstance("2", ""));
        AppSession.waitFor("the lead's address", () -> ((EditText) again.getView().findViewById(R.id.pincodeEditText))
                .getText().length() > 0);
        again.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the vehicle step", () -> AppSession.current(main) instanceof Step2LeadBookingFragment);
        Spinner recorded = (Spinner) AppSession.current(main).getView().findViewById(R.id.modelExistingSpinner);
        Spinner booked = (Spinner) AppSession.current(main).getView().findViewById(R.id.variantColorSpinner);
        // Both spinners must move off position 0, which shows the recorded model and the booked
        // colour were restored.
        AppSession.waitFor("the recorded model and colour", () -> recorded.getSelectedItemPosition() > 0
                && booked.getSelectedItemPosition() > 0);
        AppSession.current(main).getView().findViewById(R.id.noTestDriveRadioButton).performClick();
        ((Spinner) AppSession.current(main).getView().findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        // Reaching step 3 again shows that step 2's Next accepts the restored values.
        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the exchange step", () -> AppSession.current(main) instanceof Step3LeadBookingFragment);
    }
}
