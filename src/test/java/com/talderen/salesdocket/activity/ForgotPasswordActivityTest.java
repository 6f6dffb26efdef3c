/*
 * Each test opens a fresh, signed-out sign-in screen, follows its forgot-password button into
 * ForgotPasswordActivity and submits an email. It then polls until the expected toast appears and
 * checks the password_resets rows for that email.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the sign-in screen: a seeded email gets the mail and a reset row, an unknown one the server's error. */
@RunWith(SalesDocketTestRunner.class)
public class ForgotPasswordActivityTest {

    /** Opens forgot password from the sign-in screen and submits the email. */
    private static void submit(String email) throws Exception {
        // No sign-in happens here; the runner starts each test signed out.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // The button is expected to start an activity, and the intent of that start builds the
        // forgot screen.
        Intent intent = AppSession.nextStarted(login);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.emailreset_text)).setText(email);
        forgot.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void aSeededEmailGetsTheMailAndAResetRow() throws Exception {
        submit("manager@talderen.example");
        // The wait ends only on the exact toast text, so any other toast keeps it polling until it
        // times out.
        AppSession.waitFor("the mail sent toast", () -> "Mail sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Store.get().where("password_resets", "email", "manager@talderen.example").isEmpty());
    }

    @Test
    public void anUnknownEmailShowsTheServersError() throws Exception {
        submit("nobody@talderen.example");
        // The expected error message includes the submitted email.
        String expected = "No account with the email nobody@talderen.example";
        AppSession.waitFor("the error toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The error must also leave no reset row behind.
        assertTrue(Store.get().where("password_resets", "email", "nobody@talderen.example").isEmpty());
    }
}
