/*
 * Signs in as the manager, opens the OTP screen the login starts, and checks how that screen
 * judges the typed code. signInAsManager is called once per test, so each test works on a fresh
 * OTP screen. A refusal is checked three ways: the toast text, no activity started, and the
 * OTP-verified flag in SalesDocketUserSpace staying false.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.application.SalesDocketUserSpace;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The OTP screen: a wrong code is refused, the code the server sent opens MainActivity. */
@RunWith(SalesDocketTestRunner.class)
public class OTPActivityTest {

    /** Signs in as the manager from the login screen and opens the OTP screen it starts. */
    private static OTPActivity signInAsManager() throws Exception {
        // Granted before any screen is built, so the login and OTP screens start with READ_SMS
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("manager@talderen.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("manager123");
        login.findViewById(R.id.signInButton).performClick();
        // The OTP screen is built from this same intent, so it sees whatever extras the login put
        // on it.
        Intent otpIntent = AppSession.nextStarted(login);
        return Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeOpensTheApp() throws Exception {
        OTPActivity otp = signInAsManager();
        // The last of user 2's stored rows is taken as the code this sign-in sent.
        List<Map<String, Object>> otps = Store.get().where("otps", "user_id", 2);
        String sent = Store.text(otps.get(otps.size() - 1).get("otp"));
        EditText code = (EditText) otp.findViewById(R.id.inputOtp);
        // Any code other than the sent one will do: a sent "4821" gives "1000", and only a sent
        // "1000" gives "1001".
        code.setText(sent.equals("1000") ? "1001" : "1000");
        otp.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(SalesDocketUserSpace.getInstance(otp).getOTPVerify());

        // The same field on the same screen is reused, since a refused code leaves the OTP screen
        // open.
        code.setText(sent);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        Intent main = shadowOf(otp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SalesDocketUserSpace.getInstance(otp).getOTPVerify());
    }

    @Test
    public void aCodeTooLongForANumberIsRefused() throws Exception {
        OTPActivity otp = signInAsManager();
        ((EditText) otp.findViewById(R.id.inputOtp)).setText("98200000011");
        // Eleven digits is above Integer.MAX_VALUE (2147483647), so the value cannot fit an int,
        // and it must be refused like a wrong code.
        otp.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(SalesDocketUserSpace.getInstance(otp).getOTPVerify());
    }
}
