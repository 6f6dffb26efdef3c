/*
 * Runs the one-time-password step and, once the code entered or received matches the stored one,
 * marks the user verified and opens MainActivity. The "UniqueId" extra picks the entry path: from
 * login it only asks for SMS-read permission, while from the SMS receiver it fills in the
 * "SmsCode" extra and checks it at once. The button checks whatever is typed. Both checks compare
 * against the OTP kept in SalesDocketUserSpace, which processResponse writes when a SIGN_IN_OTP
 * reply arrives, so that reply must have been stored before a check can succeed.
 */
package com.talderen.salesdocket.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity implements WebHandlerListener {

    private EditText OtpNumber;
    private Button btn_verify_otp;
    private String OTPreceived;
    /**
     * Last id and OTP parsed from a SIGN_IN_OTP reply in processResponse; the OTP is also saved as
     * a string in SalesDocketUserSpace, which is the copy the checks read.
     */
    int OTPId, OTPFromWebService;
    /**
     * Passed in by the launching intent and forwarded to MainActivity only when non-empty, so a
     * notification's payload survives the OTP step.
     */
    private String notification_notification_body;
    /**
     * Holds the code from the "SmsCode" extra, not a phone number; it is null when the intent
     * carries no extras.
     */
    private String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        setContentView(R.layout.activity_otp);

        OtpNumber = (EditText) findViewById(R.id.inputOtp);

        btn_verify_otp = (Button) findViewById(R.id.btn_verify_otp);

        btn_verify_otp.setInputType(InputType.TYPE_CLASS_NUMBER);

        Intent intent = getIntent();
        if (intent != null) {

            // The "UniqueId" extra names the launcher, compared case-insensitively; any other
            // value falls through with no automatic check, leaving only the button.
            String strdata = intent.getExtras().getString("UniqueId");
            notification_notification_body = intent.getStringExtra("notification_notification_body");
            if (strdata.equalsIgnoreCase("Login_Activity")) {
                getIntent().getExtras();
                // SMS permission needs a runtime request only from API 23; older versions grant it
                // at install.
                if (Build.VERSION.SDK_INT >= 23) {
                    getSmsReadPermission();
                }

            } else if(strdata.equalsIgnoreCase("IncomingSms_BroadcastReceiver")){
                Bundle extras = getIntent().getExtras();
                if(extras!=null){
                    mobileNo = extras.getString("SmsCode");
                }
                OtpNumber.setText(mobileNo);
                String OTP = SalesDocketUserSpace.getInstance(this).getOTP();
                try{
                    // Comparing as integers ignores leading zeros: an SMS code "0482" matches a
                    // stored OTP "482", since both parse to 482.
                    if(Integer.parseInt(mobileNo) == Integer.parseInt(OTP)){
                        // OTP is Verified
                        SalesDocketUserSpace.getInstance(this).setOTPVerify(true);
                        Intent registerIntent = new Intent(this, MainActivity.class);
                        if (HelperFunction.checkStringEmpty(notification_notification_body)) {
                            registerIntent.putExtra("notification_notification_body",notification_notification_body);
                        }
                        // NEW_TASK with CLEAR_TOP and the finish() below keep this screen out of
                        // the back stack once verification succeeds.
                        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(registerIntent);
                        finish();
                    } else{
                        //OTP is Not Verified
                        SalesDocketUserSpace.getInstance(this).setOTPVerify(false);
                    }
                }catch(NumberFormatException ex){
                    // Reached when the SMS code or stored OTP is null or not a whole number within
                    // int range; nothing is shown and the user can still type the code.
                    Log.i("",mobileNo + " is not a number");
                }
            }
        }


        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // localValidation sets the "Enter OTP" error on the field itself when the input
                // fails HelperFunction's check.
                if (localValidation()) {
                    String OTPfromWebservice = SalesDocketUserSpace.getInstance(OTPActivity.this).getOTP();
                    String OtpEditText = OtpNumber.getText().toString();

                    // The stored OTP can be empty when no SIGN_IN_OTP reply has been saved yet;
                    // that case also shows "Enter OTP" on the field.
                    if (HelperFunction.checkStringEmpty(OTPfromWebservice) && HelperFunction.checkStringEmpty(OtpEditText)) {

                        try {
                        // Same integer comparison as the SMS path; non-numeric input lands in the
                        // catch and gets the same "Invalid OTP" toast as a wrong number.
                        if (Integer.parseInt(OtpEditText) == Integer.parseInt(OTPfromWebservice)) {
                            SalesDocketUserSpace.getInstance(OTPActivity.this).setOTPVerify(true);
                            Intent registerIntent = new Intent(OTPActivity.this, MainActivity.class);
                            if (HelperFunction.checkStringEmpty(notification_notification_body)) {
                                registerIntent.putExtra("notification_notification_body",notification_notification_body);
                            }
                            registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(registerIntent);
                            finish();
                        } else {
                            Toast.makeText(OTPActivity.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                        }
                        } catch (NumberFormatException ex) {
                            Toast.makeText(OTPActivity.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        OtpNumber.setError("Enter OTP");
                        }
                }

            }
        });
    }

    private boolean localValidation() {
        String otpCheck = OtpNumber.getText().toString();
        return HelperFunction.checkEditTextField(otpCheck, OtpNumber, "Enter OTP");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_SMS request code is handled; the screen continues either way, with a
        // warning when the grant is missing.
        switch(requestCode) {
            case Constants.READ_SMS:
                // warn the user only when the SMS permission was denied
                if(!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getBaseContext(), "The app was not allowed to read sms. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show(); }
        }
    }

    /**
     * Returns true when READ_SMS is already granted. Otherwise it starts the system prompt and
     * returns false, and the answer arrives later in onRequestPermissionsResult under
     * Constants.READ_SMS.
     */
    private boolean getSmsReadPermission() {
        boolean result = false;
        if ( ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            result = true; }
        if ( ! result){
            ActivityCompat.requestPermissions(OTPActivity.this, new String[]{Manifest.permission.READ_SMS}, Constants.READ_SMS);
        }
        return result;
    }

    @Override
    public void processResponse(YCResponse response) {
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case SIGN_IN_OTP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                        if (status != null) {
                            // Status "0" means the server rejected the request; any status other
                            // than "0" or "1" is ignored.
                            if (status.equalsIgnoreCase("0")) {
                                Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {
                                // getJSONObject throws when "data" is absent, and the broad catch
                                // below only logs it.
                                JSONObject obj2 = obj.getJSONObject("data");
                                if (obj2 != null) {
                                    if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_OTP.otp.name())) {
                                        OTPFromWebService = obj2.getInt(WebConstant.RES_PARAM_OTP.otp.name());
                                        // Stored as text so both checks can parse it back with
                                        // Integer.parseInt; e.g. 4821 is saved as "4821".
                                        SalesDocketUserSpace.getInstance(this).setOTP(String.valueOf(OTPFromWebService));
                                    }
                                    if (HelperFunction.hasJSON(obj2, WebConstant.RES_PARAM_OTP.id.name())) {
                                        OTPId = obj2.getInt(WebConstant.RES_PARAM_OTP.id.name());

                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
            }
        }
    }
}
