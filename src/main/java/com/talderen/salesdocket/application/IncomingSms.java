package com.talderen.salesdocket.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.talderen.salesdocket.activity.OTPActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS while a sign-in waits for its OTP: the first four-digit number of the message
 * (the server's OTP is 1000-9999) goes to OTPActivity as SmsCode, which verifies it and opens the app.
 */
public class IncomingSms extends BroadcastReceiver {

    /**
     * The word boundaries stop a match inside a longer number: "12345" gives none, while "OTP
     * 4821." gives 4821.
     */
    private static final Pattern OTP_CODE = Pattern.compile("\\b(\\d{4})\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // a verified user has no OTP to wait for; OTPActivity would unset the verification
        if (extras == null || SalesDocketUserSpace.getInstance(context).getOTPVerify()) {
            return;
        }
        // "pdus" and "format" are the extras of the SMS-received broadcast.
        Object[] pdus = (Object[]) extras.get("pdus");
        String format = extras.getString("format");
        if (pdus == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long SMS arrives in several PDUs, which are joined before matching so a code at a part
        // border is still found.
        for (Object pdu : pdus) {
            // The overload that takes a format exists only from API 23.
            SmsMessage message = Build.VERSION.SDK_INT >= 23
                    ? SmsMessage.createFromPdu((byte[]) pdu, format)
                    : SmsMessage.createFromPdu((byte[]) pdu);
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher code = OTP_CODE.matcher(body);
        // Only the first four-digit number is used. A message without one is ignored.
        if (code.find()) {
            Intent otpIntent = new Intent(context, OTPActivity.class);
            otpIntent.putExtra("UniqueId", "IncomingSms_BroadcastReceiver");
            otpIntent.putExtra("SmsCode", code.group(1));
            // Starting an activity from a receiver's context needs NEW_TASK.
            otpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(otpIntent);
        }
    }
}
