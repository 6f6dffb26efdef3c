/*
 * Drives the vehicle step of a delivery under Robolectric against the in-process CrmServer.
 * Step6LeadDeliveryFragmentTest.deliveryStarted leaves the app on step 2. The test then picks a
 * colour and a no-test-drive reason and taps Next. It checks which requests were sent after that
 * tap, and reads the stored booking's colour back through Store to compare it with the picked
 * spinner item. A second Next must then open step 4.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.CrmServer;
import crmserver.Store;


import org.junit.Test;
import org.junit.runner.RunWith;

/** Delivery steps 2 → 3 → 4 (each saves to the server before the next opens), reached from step 1 as the list row's delivery button opens it. */
@RunWith(SalesDocketTestRunner.class)
public class Step2LeadDeliveryFragmentTest {

    @Test
    public void vehicleStepSavesTheDeliveryAndWalksOnToTheQuotation() throws Exception {
        MainActivity main = Step6LeadDeliveryFragmentTest.deliveryStarted();

        View step2 = AppSession.current(main).getView();
        Spinner colour = (Spinner) step2.findViewById(R.id.variantColorSpinner);
        // More than two entries are needed because setSelection(2) below needs a third item to
        // select.
        AppSession.waitFor("the variant's colours", () -> colour.getCount() > 2);
        assertTrue("the colour picker is on screen", colour.isShown());
        // the screen acts on the colour from its third selection on (the first ones come with the list)
        colour.setSelection(2);
        // The colour check at the end reads position 1, so this last selection is the one that
        // must reach the stored booking.
        colour.setSelection(1);
        ((RadioButton) step2.findViewById(R.id.noTestDriveRadioButton)).setChecked(true);
        ((Spinner) step2.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        // The log size before the tap is the mark. served() only looks at entries from this index
        // on, so requests sent during step 1 cannot satisfy the checks.
        int mark = CrmServer.requestLog().size();
        step2.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 3", () -> AppSession.current(main) instanceof Step3LeadDeliveryFragment);
        // The booking update gets no wait of its own on the next line, so it must already be
        // logged once the delivery update is.
        AppSession.waitFor("the delivery update", () -> served(mark, "/delivery/53/update -> 200"));
        assertTrue(served(mark, "/booking/51/update -> 200"));
        // The booking's color_id is resolved through the colours table to its name. Case is
        // ignored on both sides, because the spinner text and the stored name are compared as
        // plain strings.
        Object colourId = Store.get().first("bookings", "lead_id", 51).get("color_id");
        assertEquals(colour.getItemAtPosition(1).toString().toLowerCase(),
                Store.text(Store.get().find("colours", colourId).get("color")).toLowerCase());

        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 4", () -> AppSession.current(main) instanceof Step4LeadDeliveryFragment);
    }

    /**
     * True when any log entry from mark to the end ends with the given text, such as a path
     * followed by "-> 200". A mark of 0 searches the whole log.
     */
    private static boolean served(int mark, String line) {
        return CrmServer.requestLog().subList(mark, CrmServer.requestLog().size()).stream().anyMatch(l -> l.endsWith(line));
    }
}
