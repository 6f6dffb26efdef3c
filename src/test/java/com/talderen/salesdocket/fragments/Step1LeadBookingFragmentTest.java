package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Booking steps: the customer step saves the booking and opens the vehicle step. */
@RunWith(SalesDocketTestRunner.class)
public class Step1LeadBookingFragmentTest {

    @Test
    public void customerStepStoresTheBookingAndOpensTheVehicleStep() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // as the lead list's booking button opens it (seed: lead 43 in EPR, address in Andheri East)
        Step1LeadBookingFragment step1 = AppSession.open(main, Step1LeadBookingFragment.newInstance("43", ""));
        // A filled pincode shows the lead's address has loaded, so Next sends the full form.
        AppSession.waitFor("the lead's address", () -> ((EditText) step1.getView().findViewById(R.id.pincodeEditText))
                .getText().length() > 0);
        step1.getView().findViewById(R.id.nextButton).performClick();
        // Step 2 appears only after Next has been handled.
        AppSession.waitFor("the vehicle step", () -> AppSession.current(main) instanceof Step2LeadBookingFragment);

        // Next stores exactly one booking for the lead and moves its status to "bpr".
        List<Map<String, Object>> bookings = Store.get().where("bookings", "lead_id", 43);
        assertEquals(1, bookings.size());
        assertEquals("bpr", Store.get().find("leads", 43).get("lead_status"));
    }
}
