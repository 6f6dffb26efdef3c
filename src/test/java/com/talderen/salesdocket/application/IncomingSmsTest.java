/*
 * Feeds the OTP screen a real SMS broadcast instead of typed input. After the manager's sign-in
 * the test reads the code the app stored, wraps it in a GSM SMS-DELIVER PDU built by
 * smsDeliverPdu, and broadcasts it as SMS_RECEIVED. The OTP intent that follows is taken from the
 * login's start queue. The screen built from that intent must show the code in its field and start
 * MainActivity on setup, with no button click.
 */
package com.talderen.salesdocket.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.LoginActivity;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.OTPActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The OTP SMS: the code the server sent, received by SMS, fills the OTP screen and opens the app. */
@RunWith(SalesDocketTestRunner.class)
public class IncomingSmsTest {

    @Test
    public void theSmsWithTheSentCodeOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty body is enough, since each call removes one intent from the queue; the loop
        // stops once it returns null.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // starts left over from before this sign-in (the queue is the application's)
        }
        ((EditText) login.findViewById(R.id.emailEditText)).setText("manager@talderen.example");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("manager123");
        login.findViewById(R.id.signInButton).performClick();
        Robolectric.buildActivity(OTPActivity.class, AppSession.nextStarted(login)).setup();
        // The expected code comes from the app's user space after the sign-in, not from the
        // server's store.
        String sent = SalesDocketUserSpace.getInstance(app).getOTP();

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {smsDeliverPdu("Your SalesDocket OTP is " + sent)});
        // "3gpp" tells the platform to parse the PDU as GSM rather than CDMA.
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        Intent otpIntent = AppSession.nextStarted(login);
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        assertEquals(sent, ((EditText) otp.findViewById(R.id.inputOtp)).getText().toString());
        Intent main = shadowOf(otp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(SalesDocketUserSpace.getInstance(otp).getOTPVerify());
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, sender +919876543210, 7-bit default alphabet) carrying the text. */
    private static byte[] smsDeliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x0C, 0x91, 0x19, 0x89, 0x67, 0x45, 0x23, 0x01, 0x00, 0x00,
                0x62, 0x21, 0x31, 0x10, 0x45, 0x00, 0x00, text.length()};
        for (int b : head) {
            pdu.write(b);
        }
        // septets packed least significant bit first (the text's characters are the same in the GSM alphabet)
        int bits = 0;
        int count = 0;
        for (char c : text.toCharArray()) {
            // Each character adds 7 bits above those still pending. With "Yo", 'Y' (0x59) sits
            // alone at first. Then 'o' (0x6F) shifted by 7 gives 0x37D9, whose low byte 0xD9 is
            // written, leaving 0x37 with 6 bits pending.
            bits |= c << count;
            count += 7;
            // Fewer than 8 bits stay pending after this loop, so bits never holds more than 14
            // bits and cannot overflow.
            while (count >= 8) {
                pdu.write(bits & 0xFF);
                bits >>>= 8;
                count -= 8;
            }
        }
        // The last partial byte is written with its unused high bits zero.
        if (count > 0) {
            pdu.write(bits);
        }
        return pdu.toByteArray();
    }
}
