package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 2: registration step 1 (customer) saves to the server and step 2 opens. */
@RunWith(SalesDocketTestRunner.class)
public class Step1LeadRegistrationFragmentTest {

    @Test
    public void stepOneSavesAndStepTwoOpens() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 0);
        AppSession.waitFor("step 1", () -> AppSession.current(main) instanceof Step1LeadRegistrationFragment);
        Step1LeadRegistrationFragment step1 = (Step1LeadRegistrationFragment) AppSession.current(main);
        TextView city = (TextView) step1.getView().findViewById(R.id.cityAutocompleteTextView);
        AppSession.waitFor("the lead's city", () -> city.getText().length() > 0);
        step1.getView().findViewById(R.id.corporateRadioButton).performClick();
        step1.getView().findViewById(R.id.selfEmployedRadioButton).performClick();
        ((TextView) step1.getView().findViewById(R.id.corporatename)).setText("Shah Traders");
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadRegistrationFragment);
        assertEquals("Shah Traders", Store.get().find("leads", 1).get("corporate_name"));
    }
}
