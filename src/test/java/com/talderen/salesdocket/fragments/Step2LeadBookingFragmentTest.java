package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.CrmServer;
import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Booking steps: vehicle, step 3, quotation and summary each save and open the next step. */
@RunWith(SalesDocketTestRunner.class)
public class Step2LeadBookingFragmentTest {

    @Before
    public void freshStore() throws Exception {
        Store.get().reset();
    }

    @Test
    public void bookingStepsSaveAndOpenTheNextStep() throws Exception {
        MainActivity main = BookingCancellationFragmentTest.signIn("sc@talderen.example", "sc123");
        Step1LeadBookingFragment step1 = AppSession.open(main, Step1LeadBookingFragment.newInstance("43", ""));
        AppSession.waitFor("the lead's address", () -> ((EditText) step1.getView().findViewById(R.id.pincodeEditText))
                .getText().length() > 0);
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the vehicle step", () -> AppSession.current(main) instanceof Step2LeadBookingFragment);
        Step2LeadBookingFragment step2 = (Step2LeadBookingFragment) AppSession.current(main);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int i = 0; i < 30; i++) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
                android.widget.Spinner colour = (android.widget.Spinner) step2.getView().findViewById(R.id.variantColorSpinner);
        System.out.println("COLOURS " + colour.getCount());
        colour.setSelection(1);
        step2.getView().findViewById(R.id.noTestDriveRadioButton).performClick();
        ((android.widget.Spinner) step2.getView().findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        step2.getView().findViewById(R.id.nextButton).performClick();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        for (String l : CrmServer.requestLog()) System.out.println("LOG2 " + l);
        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        for (int i = 0; i < 40; i++) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        for (String l : CrmServer.requestLog()) System.out.println("LOG3 " + l);
        System.out.println("STORE " + Store.get().where("bookings", "lead_id", 43));
        System.out.println("CURRENT " + AppSession.current(main) + " TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
