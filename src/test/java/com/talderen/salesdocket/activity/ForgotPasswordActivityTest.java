package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import crmserver.Store;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the sign-in screen: an unknown email gets the server's error (the known one: CrmServerReachTest). */
@RunWith(SalesDocketTestRunner.class)
public class ForgotPasswordActivityTest {

    /** Lets this test's requests end here, so their replies don't reach the next test's screens. */
    @After
    public void requestsDone() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        AppSession.waitFor("requests in flight", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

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
