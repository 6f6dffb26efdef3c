/*
 * Exercises registration step 1 for lead 1, which is reached from its prospect sheet. The step1
 * helper opens the sheet, taps its first row and waits for the city field to fill, so every test
 * starts from a loaded form. One test saves a corporate name and an added contact, then checks the
 * Store and the duplicate-search request. Another goes to step 2, comes back and presses Next
 * again. The third types another lead's number and checks the duplicate dialog's text.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.CrmServer;
import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: registration step 1 (customer, with a contact added) saves to the server and step 2 opens. */
@RunWith(SalesDocketTestRunner.class)
public class Step1LeadRegistrationFragmentTest {

    /** The consultant opens lead 1's step 1 from its prospect sheet; the form once the lead is read. */
    private static Step1LeadRegistrationFragment step1(MainActivity main) throws Exception {
        // The sheet is opened and its first row tapped through ProspectSheetFragmentTest's
        // helpers, as a consultant reaches step 1.
        ProspectSheetFragment sheet = ProspectSheetFragmentTest.openSheet(main, "1");
        ProspectSheetFragmentTest.tap((RecyclerView) sheet.getView().findViewById(R.id.leadDetilsRecycleView), 0);
        AppSession.waitFor("step 1", () -> AppSession.current(main) instanceof Step1LeadRegistrationFragment);
        Step1LeadRegistrationFragment step1 = (Step1LeadRegistrationFragment) AppSession.current(main);
        TextView city = (TextView) step1.getView().findViewById(R.id.cityAutocompleteTextView);
        // A filled city field is taken as the sign that the lead's data is in the form; typing
        // before that could be overwritten when the lead arrives.
        AppSession.waitFor("the lead's city", () -> city.getText().length() > 0);
        return step1;
    }

    @Test
    public void stepOneSavesAndStepTwoOpens() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Step1LeadRegistrationFragment step1 = step1(main);
        step1.getView().findViewById(R.id.corporateRadioButton).performClick();
        step1.getView().findViewById(R.id.selfEmployedRadioButton).performClick();
        ((TextView) step1.getView().findViewById(R.id.corporatename)).setText("Shah Traders");
        // the consultant (masking on) adds a contact row and types a number into it
        step1.getView().findViewById(R.id.addMoreContactNoImageButton).performClick();
        // The added contact row is the last child of this layout; its child at index 1 is cast to
        // a TextInputLayout whose EditText receives the number.
        ViewGroup rows = (ViewGroup) step1.getView().findViewById(R.id.mobileNumberLinearLayout);
        ((TextInputLayout) ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(1)).getEditText().setText("9811100099");
        // Settles between typing and Next, as the other test does, so Next acts on a form whose
        // text change has been handled.
        AppSession.settle();
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadRegistrationFragment);
        // The corporate name saved on the server matches the text typed after the radio clicks.
        assertEquals("Shah Traders", Store.get().find("leads", 1).get("corporate_name"));
        // phone_numbers is compared through String.valueOf, so the check holds whatever list or
        // string form the store keeps.
        assertTrue(String.valueOf(Store.get().find("leads", 1).get("phone_numbers")).contains("9811100099"));
        // the duplicate search of Next asks for the real number behind the masked one
        assertTrue(CrmServer.requestLog().stream().anyMatch(line -> line.contains("search=9811100001")));
    }

    /** Back from step 2 to step 1, whose lead now has the contact added before: Next goes on again. */
    @Test
    public void nextGoesOnAfterComingBackFromStepTwo() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Step1LeadRegistrationFragment step1 = step1(main);
        step1.getView().findViewById(R.id.addMoreContactNoImageButton).performClick();
        ViewGroup rows = (ViewGroup) step1.getView().findViewById(R.id.mobileNumberLinearLayout);
        ((TextInputLayout) ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(1)).getEditText().setText("9811100099");
        AppSession.settle();
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadRegistrationFragment);

        // Going back must return the same step1 instance; the wait checks identity, a live view
        // and two rows in the contact layout, so the added contact is shown again.
        main.onBackPressed();
        AppSession.waitFor("step 1 with the lead's contacts", () -> AppSession.current(main) == step1 && step1.getView() != null
                && ((ViewGroup) step1.getView().findViewById(R.id.mobileNumberLinearLayout)).getChildCount() == 2);
        AppSession.settle();
        // Next on the rebuilt view must reach step 2 a second time.
        step1.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2 again", () -> AppSession.current(main) instanceof Step2LeadRegistrationFragment);
    }

    /** Another lead's number typed in step 1: the duplicate search finds it and names who handles it. */
    @Test
    public void anExistingLeadsNumberIsFound() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View form = step1(main).getView();
        ((TextView) form.findViewById(R.id.contactNoEditText)).setText("9811100002"); // lead 2's
        // The wait needs the latest dialog to be a support AlertDialog that is showing.
        AppSession.waitFor("the duplicate", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        // alertTitle is the support dialog's title view, while the message sits in the platform's
        // android.R.id.message view.
        assertEquals("Record Found!", ((TextView) found.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Case already being handled by Arjun Rao.", ((TextView) found.findViewById(android.R.id.message)).getText().toString());
    }
}
