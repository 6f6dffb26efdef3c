/*
 * Drives the sign-in screens under Robolectric against the local CRM server and its Store, and
 * checks each hop of the login flow and the state it leaves behind. The main test types
 * credentials and waits for LoginActivity to start OTPActivity. It then checks the profile and OTP
 * saved in SalesDocketUserSpace against user 3 and that user's newest OTP row. Finally it types
 * that OTP and builds MainActivity from the intent the OTP screen started. Other tests cover a
 * password the server rejects, an email refused on the phone with no request made, and the
 * encoding of the Basic credentials.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.fragments.HomepageFragment;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.Store;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in from the launcher and land on the home screen: LoginActivity (profile and OTP from the
 * server) -> OTPActivity (the OTP the server sent) -> MainActivity showing HomepageFragment.
 */
@RunWith(SalesDocketTestRunner.class)
public class LoginActivityTest {

    /** Runs the main looper until an activity is started from this one, with a deadline. */
    private static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
        // The 20-second deadline bounds the loop, so a sign-in that never starts an activity fails
        // on the assertNotNull in the caller instead of hanging. peekNextStartedActivity leaves
        // the intent queued, so getNextStartedActivity can still return it at the end.
        long deadline = System.currentTimeMillis() + 20000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs the callbacks that background work posted back. The
            // sleep gives the network thread time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signInFromTheLauncherLandsOnTheHomeScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // OTP verification is switched off on the user space before the click. With it false, the
        // flow is expected to route through OTPActivity, as asserted below.
        SalesDocketUserSpace.getInstance(login).setOTPVerify(false);
        ((EditText) login.findViewById(R.id.emailEditText)).setText("sc@talderen.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("sc123");
        login.findViewById(R.id.signInButton).performClick();

        Intent otpIntent = waitForStartedActivity(login);
        assertNotNull("sign-in did not open the OTP screen", otpIntent);
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The UniqueId extra must carry the login screen's marker string.
        assertEquals("Login_Activity", otpIntent.getStringExtra("UniqueId"));
        // The request log shows that the profile was fetched from the /user/me endpoint and
        // answered with 200.
        assertTrue(CrmServer.requestLog().contains("GET http://www.crm-service.example/user/me -> 200"));
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(login);
        // User 3 is the seeded account behind these credentials. Its type and its newest OTP row
        // must match what the app stored.
        assertEquals(Long.valueOf(3), userSpace.getUserId());
        assertEquals(Store.text(Store.get().find("users", 3).get("type")), userSpace.getType());
        List<Map<String, Object>> otps = Store.get().where("otps", "user_id", 3);
        // The last matching row is taken as the OTP just issued for this sign-in.
        assertEquals(Store.text(otps.get(otps.size() - 1).get("otp")), userSpace.getOTP());

        // OTPActivity is built from the captured intent, so it sees the same extras a launch from
        // the login screen carries.
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.inputOtp)).setText(userSpace.getOTP());
        otp.findViewById(R.id.btn_verify_otp).performClick();
        // No looper idle comes before this read, so the start of MainActivity is expected to
        // happen during the click itself.
        Intent mainIntent = shadowOf(otp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Idling lets MainActivity's posted fragment transaction commit before the content frame
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomepageFragment);
        assertEquals(HomepageFragment.class.getName(), main.get_FragmentTag());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The drawer header's name comes from the signed-in user's profile.
        assertEquals("Arjun Rao", ((TextView) header.findViewById(R.id.nameTextView)).getText().toString());
    }

    /**
     * Builds a fresh LoginActivity, switches off OTP verification, types the credentials and
     * clicks sign in without waiting. Each caller decides what to wait for.
     */
    private static LoginActivity typeAndSignIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SalesDocketUserSpace.getInstance(login).setOTPVerify(false);
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
        return login;
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = typeAndSignIn("sc@talderen.example", "wrong-password");
        EditText password = (EditText) login.findViewById(R.id.passwordEditText);
        // Allows up to 20 seconds for the server's rejection to come back as the password field's
        // error.
        long deadline = System.currentTimeMillis() + 20000;
        while (password.getError() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The same server message must appear both as the field error and as the latest toast, and
        // no activity may have started.
        assertEquals("Invalid email or password", String.valueOf(password.getError()));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrMalformedEmailIsRefusedBeforeAnyCall() throws Exception {
        // The request log size before the loop is the baseline. Any call made for a bad email
        // would grow it.
        int calls = CrmServer.requestLog().size();
        // Both the empty string and an address without an at sign must fail the same local
        // validation.
        for (String email : new String[] {"", "sc.talderen.example"}) {
            LoginActivity login = typeAndSignIn(email, "sc123");
            // The short sleep plus idle gives any request started by mistake a chance to show up
            // before the checks.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(login.getString(R.string.validate_email),
                    String.valueOf(((EditText) login.findViewById(R.id.emailEditText)).getError()));
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        assertEquals(calls, CrmServer.requestLog().size());
    }

    @Test
    public void theCredentialsAreSentAsStandardBase64() throws Exception {
        // the Base64 of "sc@talderen.example:sc123??" ends in "/", which the URL-safe alphabet makes "_"
        Store.get().update("users", 3, Json.obj("password", "sc123??"));
        // Collects the messages of the Apache HttpClient header logger, which logs wire headers at
        // FINE. The finally block detaches the handler and resets the level, so later tests log as
        // before.
        List<String> headers = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { headers.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger headerLog = Logger.getLogger("org.apache.http.headers");
        headerLog.setLevel(Level.FINE);
        headerLog.addHandler(handler);
        try {
            // nextStarted is used here so the sign-in request has been made before the collected
            // headers are read.
            AppSession.nextStarted(typeAndSignIn("sc@talderen.example", "sc123??"));
        } finally {
            headerLog.removeHandler(handler);
            headerLog.setLevel(null);
        }
        // The expected value uses java.util.Base64's standard encoder, so a URL-safe encoding by
        // the app would not match.
        String sent = Base64.getEncoder().encodeToString("sc@talderen.example:sc123??".getBytes("UTF-8"));
        // The header list is the failure message, so a mismatch shows what was actually sent.
        assertTrue(headers.toString(), headers.stream().anyMatch(h -> h.endsWith("Basic " + sent)));
    }
}
