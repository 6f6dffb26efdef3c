package com.talderen.salesdocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.talderen.salesdocket.activity.ForgotPasswordActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;

import crmserver.CrmServer;
import crmserver.Store;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's own WebHandler reaches the CRM stand-in server under Robolectric, over http and
 * https, and the reply comes back to the listener.
 */
@RunWith(SalesDocketTestRunner.class)
public class CrmServerReachTest {

    private static final class Listener implements WebHandlerListener {
        YCResponse response;

        @Override
        public void processResponse(YCResponse ycResponse) {
            response = ycResponse;
        }
    }

    private static YCResponse signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SalesDocketUserSpace.getInstance(app).setEmail(email);
        SalesDocketUserSpace.getInstance(app).setPassword(password);
        Listener listener = new Listener();
        YCRequest request = new YCRequest();
        request.setMethod(WebConstant.HTTP_METHOD.GET);
        request.setUrl(WebConstant.URL_SIGNIN);
        request.setParams(new JSONObject());
        request.setResponseType(Constants.RESPONSE_TYPE.SIGN_IN_USER);
        request.setListener(listener);
        new WebHandler(app, false).execute(request).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no reply reached the listener", listener.response);
        return listener.response;
    }

    @Test
    public void webHandlerReachesTheServerOverHttpAndHttps() throws Exception {
        // http: the sign-in address of WebConstant, with the credentials as Basic auth
        YCResponse reply = signIn("sc@talderen.example", "sc123");
        assertFalse(reply.isError());
        JSONObject body = new JSONObject(reply.getResponseString());
        assertEquals("1", body.getString("status"));
        assertEquals("Arjun", body.getJSONObject("data").getString("first_name"));

        // https: the forgot-password screen's submit
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailreset_text)).setText("manager@talderen.example");
        activity.findViewById(R.id.submit_button).performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (!"Mail sent".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Mail sent", ShadowToast.getTextOfLatestToast());
        assertTrue(CrmServer.requestLog().contains("POST https://www.backend.example/user/forgotpass -> 200"));
        assertFalse(Store.get().where("password_resets", "email", "manager@talderen.example").isEmpty());
    }

    @Test
    public void aWrongPasswordGetsTheErrorEnvelope() throws Exception {
        JSONObject body = new JSONObject(signIn("sc@talderen.example", "not-the-password").getResponseString());
        assertEquals("error", body.getString("status"));
        assertEquals("Invalid email or password", body.getString("error"));
    }
}
