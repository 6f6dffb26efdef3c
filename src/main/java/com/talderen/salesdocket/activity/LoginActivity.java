/*
 * Signs a user in and hands them on to OTP verification, or sends an already verified user
 * straight to MainActivity. A sign-in tap runs localValidation, then signIn, which stores the
 * credentials before the GET request. The SIGN_IN_USER reply goes to saveUser, then sendOTP, whose
 * SIGN_IN_OTP reply stores the OTP and opens OTPActivity. Both replies arrive through
 * processResponse, routed by the response type set on each request. The phone field carries the
 * number from saveUser to sendOTP, so the two must run in that order.
 */
package com.talderen.salesdocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Signs the user in with email and password (the server reads them as Basic auth
 * from SalesDocketUserSpace), stores the profile the other screens read, asks for an OTP and opens
 * OTPActivity. A user already signed in and verified goes straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity implements WebHandlerListener {

    private EditText emailEditText;
    private EditText passwordEditText;
    private Button signInButton;
    private Button forgotPasswordButton;
    /**
     * Set at the end of saveUser and read by sendOTP; a null value is sent as an empty string.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(this);
        // All four conditions must hold to skip the login screen. signIn sets OTPVerify to false,
        // so a user who leaves before finishing OTP lands here again.
        if (userSpace.getUserState() == Constants.USER_STATE.LOGGED_IN && userSpace.getOTPVerify()
                && HelperFunction.checkStringEmpty(userSpace.getEmail()) && HelperFunction.checkStringEmpty(userSpace.getPassword())) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TOP puts MainActivity on top without stacking it over earlier
            // screens.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
            // Returning before setContentView keeps the finishing activity from inflating its
            // layout and wiring views.
            return;
        }

        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        signInButton = (Button) findViewById(R.id.signInButton);
        forgotPasswordButton = (Button) findViewById(R.id.forgotPasswordButton);

        // Prefills the email kept from the last sign-in, even a failed one, since signIn stores it
        // before the reply comes back.
        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getEmail())) {
            emailEditText.setText(SalesDocketUserSpace.getInstance(this).getEmail());
        }

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // localValidation marks the bad field itself, so a failed check only leaves the
                // error showing.
                if (localValidation()) {
                    HelperFunction.hideKeyboard(LoginActivity.this);
                    signIn();
                }
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotIntent);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error. The
     * email is trimmed but the password is not, matching what signIn stores.
     */
    private boolean localValidation() {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (!HelperFunction.checkEditTextField(email, emailEditText, getString(R.string.validate_email))) {
            return false;
        }
        // A non-empty but malformed email fails here with the same message as an empty one.
        if (!HelperFunction.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.validate_email));
            emailEditText.requestFocus();
            return false;
        }
        return HelperFunction.checkEditTextField(password, passwordEditText, getString(R.string.validate_password));
    }

    /**
     * WebHandler sends the stored email and password as Basic auth, so they are stored before the
     * profile is asked for; the reply tells whether they are right.
     */
    private void signIn() {
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(this);
        userSpace.setEmail(emailEditText.getText().toString().trim());
        userSpace.setPassword(passwordEditText.getText().toString());
        // Cleared before the request so a half-finished sign-in never satisfies the skip check in
        // onCreate.
        userSpace.setOTPVerify(false);
        userSpace.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            WebHandler webHandler = new WebHandler(this, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.URL_SIGNIN);
            // The GET carries an empty parameter object; the credentials go as the Basic auth
            // described above.
            ycRequest.setParams(new JSONObject());
            // Routes the reply to the SIGN_IN_USER case of processResponse.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SIGN_IN_USER);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks the server to send a one-time password to the user's phone; the reply carries the OTP
     * that OTPActivity compares with what the user types.
     */
    private void sendOTP() {
        try {
            WebHandler webHandler = new WebHandler(this, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            // Unlike signIn, this request carries its body as name-value pairs through
            // setParamscheck.
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.URL_SIGNIN_OTP);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_OTP.phone.name(), phone == null ? "" : phone));
            ycRequest.setParamscheck(nameValuePairs);
            // Routes the reply to the SIGN_IN_OTP case of processResponse.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.SIGN_IN_OTP);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Keeps the profile in SalesDocketUserSpace (read by MainActivity, the dashboards, the lead
     * screens and WebHandler) and in the YC_USER row that ProfileFragment reads.
     */
    private void saveUser(JSONObject data) throws JSONException {
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(this);
        // The id is only overwritten when present, so a reply without it keeps the previous user's
        // id.
        if (HelperFunction.hasJSON(data, WebConstant.REQ_PARAM_LOGIN.id.name())) {
            userSpace.setUserId(data.getLong(WebConstant.REQ_PARAM_LOGIN.id.name()));
        }
        // Absent string fields are stored as null, replacing any earlier value, except type, which
        // falls back to an empty string.
        userSpace.setFirstName(getValue(data, WebConstant.REQ_PARAM_LOGIN.first_name.name(), null));
        userSpace.setLastName(getValue(data, WebConstant.REQ_PARAM_LOGIN.last_name.name(), null));
        userSpace.setDob(getValue(data, WebConstant.REQ_PARAM_LOGIN.dob.name(), null));
        userSpace.setPhone(getValue(data, WebConstant.REQ_PARAM_LOGIN.phone.name(), null));
        userSpace.setGender(getValue(data, WebConstant.REQ_PARAM_LOGIN.gender.name(), null));
        userSpace.setType(getValue(data, WebConstant.REQ_PARAM_LOGIN.type.name(), ""));
        userSpace.setIsOwner(getValue(data, WebConstant.REQ_PARAM_LOGIN.is_owner.name(), null));
        userSpace.setOrganizationId(getValue(data, WebConstant.REQ_PARAM_LOGIN.organization_id.name(), null));
        userSpace.setOrganizationName(getValue(data, WebConstant.REQ_PARAM_LOGIN.organization_name.name(), null));
        userSpace.setOrganizationImage(getValue(data, WebConstant.REQ_PARAM_LOGIN.logo.name(), null));
        userSpace.setScSmLink(getValue(data, WebConstant.REQ_PARAM_LOGIN.sc_sm_link.name(), null));
        userSpace.setAdminApprovalRequest(getValue(data, WebConstant.REQ_PARAM_LOGIN.admin_approves_requests.name(), null));
        userSpace.setSaveLocalContact(getValue(data, WebConstant.REQ_PARAM_LOGIN.save_local_contact.name(), null));
        // Missing flags default to 0.
        userSpace.setMasking(data.optInt(WebConstant.REQ_PARAM_LOGIN.is_masking.name(), 0));
        userSpace.setHideAddress(data.optInt(WebConstant.REQ_PARAM_LOGIN.hide_address.name(), 0));

        // Designation and company are nested objects. When either is absent, its stored fields
        // keep their values from the previous sign-in.
        if (HelperFunction.hasJSON(data, WebConstant.REQ_PARAM_LOGIN.designation.name())) {
            JSONObject designation = data.getJSONObject(WebConstant.REQ_PARAM_LOGIN.designation.name());
            userSpace.setDesignatonID(getValue(designation, WebConstant.REQ_PARAM_LOGIN.id.name(), null));
            userSpace.setDesignatonName(getValue(designation, WebConstant.REQ_PARAM_LOGIN.name.name(), null));
        }
        if (HelperFunction.hasJSON(data, WebConstant.REQ_PARAM_LOGIN.company.name())) {
            JSONObject company = data.getJSONObject(WebConstant.REQ_PARAM_LOGIN.company.name());
            userSpace.setCompanyID(getValue(company, WebConstant.REQ_PARAM_LOGIN.id.name(), null));
            userSpace.setCompanyName(getValue(company, WebConstant.REQ_PARAM_LOGIN.company_name.name(), null));
            userSpace.setCompanyLogo(getValue(company, WebConstant.REQ_PARAM_LOGIN.logo.name(), null));
        }
        // A new sign-in starts from the user's own designation, with no outlet picked in the drawer.
        userSpace.setSelectedDesignatonID(userSpace.getDesignatonID());
        userSpace.setSelectedOrganizationID("");
        userSpace.setSelectedName("");
        // Marked logged in only after every profile field is written. OTPVerify is still false, so
        // onCreate will not skip ahead yet.
        userSpace.setUserState(Constants.USER_STATE.LOGGED_IN);

        // Built from userSpace rather than from the JSON, so the row gets exactly what was stored
        // above, including any kept id.
        User user = new User();
        user.setId(userSpace.getUserId());
        user.setFirstName(userSpace.getFirstName());
        user.setLastName(userSpace.getLastName());
        user.setDob(userSpace.getDob());
        user.setPhone(userSpace.getPhone());
        user.setGender(userSpace.getGender());
        SalesDocketDBHelper salesDocketDBHelper = new SalesDocketDBHelper(this);
        // ProfileFragment reads the first row and updates the row with id 1.
        if (salesDocketDBHelper.selectUsers().size() > 0) {
            // Every sign-in overwrites row 1 instead of adding rows, so the table keeps a single
            // profile.
            salesDocketDBHelper.UpdateUser(user, 1L);
        } else {
            salesDocketDBHelper.insertUser(user);
        }
        salesDocketDBHelper.close();
        // Taken after setPhone above, so sendOTP uses the number from this reply.
        phone = userSpace.getPhone();
    }

    /**
     * The value of key, or the fallback when the key is absent or null (optString would give the
     * text "null").
     */
    private String getValue(JSONObject json, String key, String fallback) throws JSONException {
        return HelperFunction.hasJSON(json, key) ? json.getString(key) : fallback;
    }

    @Override
    public void processResponse(YCResponse response) {
        // Every transport error gets the same no-connection toast. The stored credentials and user
        // state are left unchanged.
        if (response.isError()) {
            HelperFunction.makeToast(this, getString(R.string.login_no_connection));
            return;
        }
        switch (response.getResponseType()) {
            case SIGN_IN_USER:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    // The status is compared as text. For example, "1" with a data object
                    // succeeds, while "0" or a missing data object takes the failure branch.
                    String status = obj.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                    if (status != null && status.equalsIgnoreCase("1") && HelperFunction.hasJSON(obj, "data")) {
                        // saveUser must finish first because sendOTP reads the phone it sets. If
                        // saveUser throws partway, the fields already written stay and no OTP is
                        // asked for.
                        saveUser(obj.getJSONObject("data"));
                        sendOTP();
                    } else {
                        // The credentials stored in signIn are not cleared, so the email is
                        // prefilled on the next launch.
                        SalesDocketUserSpace.getInstance(this).setUserState(Constants.USER_STATE.LOGIN_FAILED);
                        String error = obj.optString(WebConstant.RES_PARAM_REGISTRATION.error.name(), getString(R.string.login_failed));
                        // The server's error, or the generic text when there is none, goes on the
                        // password field as well as into a toast.
                        passwordEditText.setError(error);
                        HelperFunction.makeToast(this, error);
                    }
                } catch (JSONException e) {
                    // A reply body that is not JSON leaves the screen unchanged with no message.
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            case SIGN_IN_OTP:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                    if (status != null && status.equalsIgnoreCase("1") && HelperFunction.hasJSON(obj, "data")) {
                        JSONObject data = obj.getJSONObject("data");
                        // The OTP is stored only when the reply carries one; OTPActivity opens
                        // either way.
                        if (HelperFunction.hasJSON(data, WebConstant.RES_PARAM_OTP.otp.name())) {
                            SalesDocketUserSpace.getInstance(this).setOTP(data.getString(WebConstant.RES_PARAM_OTP.otp.name()));
                        }
                        Intent otpIntent = new Intent(this, OTPActivity.class);
                        // Tells OTPActivity the sign-in opened it; IncomingSms passes a different
                        // value along with the code.
                        otpIntent.putExtra("UniqueId", "Login_Activity");
                        startActivity(otpIntent);
                        // Finishing keeps Back on the OTP screen from returning to this form.
                        finish();
                    } else {
                        HelperFunction.makeToast(this, obj.optString(WebConstant.RES_PARAM_REGISTRATION.error.name(), getString(R.string.login_failed)));
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            default:
                break;
        }
    }
}
