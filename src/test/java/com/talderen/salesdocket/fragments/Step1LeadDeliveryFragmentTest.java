package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;

import crmserver.CrmServer;
import crmserver.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Delivery steps from a list row's delivery button (Step1LeadDeliveryFragment.newInstance(leadId, "")). */
@RunWith(SalesDocketTestRunner.class)
public class Step1LeadDeliveryFragmentTest {

    @Test
    public void customerStepStoresTheDeliveryAndOpensTheVehicleStep() throws Exception {
        // the user space is a static singleton: a sign-in of an earlier test in this JVM would skip the login form
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setOTPVerify(false);
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        int mark = CrmServer.requestLog().size();
        Step1LeadDeliveryFragment step1 = AppSession.open(main, Step1LeadDeliveryFragment.newInstance("51", ""));
        AppSession.waitFor("the lead's address", () -> CrmServer.requestLog().subList(mark, CrmServer.requestLog().size())
                .stream().anyMatch(l -> l.contains("/lead/51 -> 200")) && !((EditText) step1.getView()
                .findViewById(R.id.addressEditText1)).getText().toString().isEmpty());

        View form = step1.getView();
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Harish Bhat");
        ((EditText) form.findViewById(R.id.emailIdEditText)).setText("harish.bhat@mail.example");
        EditText contact = (EditText) form.findViewById(R.id.contactNoEditText);
        contact.setText("9811100051");
        contact.setTag("9811100051"); // the masked user's number is read from the tag
        ((RadioButton) form.findViewById(R.id.individualRadioButton)).setChecked(true);
        form.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadDeliveryFragment);

        Map<String, Object> delivery = Store.get().first("deliveries", "lead_id", 51);
        assertNotNull(delivery);
        assertEquals("Harish", delivery.get("first_name"));
        assertEquals("pending", delivery.get("status"));
    }
}
