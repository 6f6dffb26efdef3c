/*
 * Sends a refreshed push-messaging registration token to the app server on behalf of the signed-in
 * user, then handles the server's reply. onTokenRefresh reads the new token and passes it to
 * sendRegistrationToServer. That method checks the credentials stored in SalesDocketUserSpace
 * before updateNotificationToken builds a POST request and dispatches it through WebHandler. The
 * request names this service as its listener, so the reply arrives in processResponse tagged with
 * the UPDATE_NOTIFICATION_TOKEN response type.
 */
package com.talderen.salesdocket.application;

import android.util.Log;

import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements WebHandlerListener {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // Send the Instance ID token to the app server.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Email and password come from the shared user-space singleton. Unless both pass
     * Util.validateTextNotEmpty, the token is not sent, and nothing here keeps it for a later
     * attempt.
     */
    private void sendRegistrationToServer(String regId) {
        String oldEmail = SalesDocketUserSpace.getInstance(this).getEmail();
        String oldPassword = SalesDocketUserSpace.getInstance(this).getPassword();
        // Only a logged-in user has a profile to attach the token to
        if (Util.validateTextNotEmpty(oldEmail) && Util.validateTextNotEmpty(oldPassword)) {
            updateNotificationToken(regId);
        }

    }

    private void updateNotificationToken(String token) {
        try {
            WebHandler mAPICallHandler = new WebHandler(this.getApplicationContext(), false);

            YCRequest req_profile_details = new YCRequest();
            // Setting this service as listener is what routes the server reply into
            // processResponse below.
            req_profile_details.setListener(this);
            req_profile_details.setMethod(WebConstant.HTTP_METHOD.POST);
            req_profile_details.setUrl("https://www.app-server.example/user/me/updateappid");
            JSONObject param = new JSONObject();
            // The body is a JSON object with one entry: the name of the app_id constant as the key
            // and the raw token string as the value.
            param.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.app_id.name(), token);
            req_profile_details.setParams(param);
            // processResponse switches on this tag to recognise the reply to this request.
            req_profile_details.setResponseType(Constants.RESPONSE_TYPE.UPDATE_NOTIFICATION_TOKEN);
            mAPICallHandler.execute(req_profile_details);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse objYCResponse) {
        try {
            // Replies flagged as errors are skipped without logging; only successful replies are
            // parsed.
            if (!objYCResponse.isError()) {
                switch (objYCResponse.getResponseType()) {
                    case UPDATE_NOTIFICATION_TOKEN:

                        try {
                            JSONObject response = new JSONObject(objYCResponse.getResponseString());
                            // With a null fallback, a reply that has no status key yields null,
                            // and the next check then skips it.
                            String status = response.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                            if (status != null) {

                                // The comparison ignores case, so "ERROR" and "error" take the
                                // same branch.
                                if (status.equalsIgnoreCase("error")) {
                                    if (response != null
                                            && HelperFunction.hasJSON(response, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                    }

                                } else if (status.equalsIgnoreCase("1")) {

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;

                }
            }
        } catch (IllegalStateException e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

}
