package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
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

/** Forgot password from the sign-in screen: an unknown email gets the server's error (the known one: CrmServerReachTest). */
@RunWith(SalesDocketTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void anUnknownEmailShowsTheServersError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordButton).performClick();
        Intent intent = AppSession.nextStarted(login);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.emailreset_text)).setText("nobody@talderen.example");
        forgot.findViewById(R.id.submit_button).performClick();

        String expected = "No account with the email nobody@talderen.example";
        AppSession.waitFor("the error toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.get().where("password_resets", "email", "nobody@talderen.example").isEmpty());
    }
}
