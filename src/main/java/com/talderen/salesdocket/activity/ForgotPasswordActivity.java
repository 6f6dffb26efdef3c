/*
 * Lets a user request a password-reset mail for an email address. The field is prefilled from the
 * stored user email and checked with Util.isValidEmail. It is then posted as JSON to the
 * forgot-password endpoint via WebHandler, with this activity as listener. processResponse parses
 * the reply's status and shows a toast. Cancel goes back to LoginActivity and closes this screen.
 */
package com.talderen.salesdocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.Util;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements WebHandlerListener {
    private EditText email;
    private Button submit, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews runs again on every resume, which resets the email field to the stored address
        // and replaces anything the user had typed before leaving.
        initViews();
    }

    private void initViews()
    {
        email = (EditText)findViewById(R.id.emailreset_text);
        // Prefills the field with the email held by SalesDocketUserSpace for this context.
        email.setText(SalesDocketUserSpace.getInstance(this).getEmail());
        submit = (Button)findViewById(R.id.submit_button);
        cancel = (Button)findViewById(R.id.cancel_button);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No request is built unless the email passes validation; a failure marks the
                // field with an error instead.
                if(vaildate())
                {
                    JSONObject params = new JSONObject();
                    try {
                        params.put(WebConstant.REQ_PARAM_FORGOT_PASS.email.name(),
                                email.getText());

                        YCRequest ycRequest = new YCRequest();
                        ycRequest.setResponseType(Constants.RESPONSE_TYPE.FORGOT_PASSWORD);
                        ycRequest.setParams(params);
                        ycRequest.setMethod(WebConstant.HTTP_METHOD.POST);
                        // The reply is routed to processResponse through the listener set below
                        // and tagged FORGOT_PASSWORD.
                        ycRequest.setUrl("https://www.backend.example/user/forgotpass");
                        ycRequest.setListener(ForgotPasswordActivity.this);

                        WebHandler webHandler = new WebHandler(ForgotPasswordActivity.this, true);
                        webHandler.execute(ycRequest);
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
	            // CLEAR_TOP brings an existing LoginActivity forward and removes the activities
	            // above it in the task; finish then also closes this screen.
	            registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(registerIntent);
	            finish();
            }
        });
    }

    /**
     * Returns false and puts an error and focus on the email field when Util.isValidEmail rejects
     * the text.
     */
    private boolean vaildate()
    {
        boolean validate = true;

        if (!Util.isValidEmail(email.getText().toString())) {
            email.setError(getResources().getString(R.string.validate_email));
            email.requestFocus();
            validate = false;
        }

        return validate;
    }

    @Override
    public void processResponse(YCResponse response) {
        // Error replies and empty bodies are ignored without any message to the user.
        if(!response.isError() && !response.getResponseString().toString().equals("")) {
            try {
                JSONObject obj = new JSONObject(response.getResponseString().toString());
                String status = obj.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                String error = obj.optString(WebConstant.RES_PARAM_REGISTRATION.error.name(), "Request failed");

                // A status other than "0" or "1", or no status at all, shows nothing.
                if (status != null) {
                    if (status.equalsIgnoreCase("0")) {
                        // Status "0" shows the server's error text. A generic message is shown
                        // when the response carries no error field.
                        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    }else if (status.equalsIgnoreCase("1"))
                    {
                        Toast.makeText(this, "Mail sent", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
