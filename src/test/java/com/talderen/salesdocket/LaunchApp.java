package com.talderen.salesdocket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.application.SalesDocketUserSpace;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app for a human: runs the LAUNCHER activity of the manifest under Robolectric with
 * the CRM stand-in server up and prints the visible text of the screen. Given -Demail=...
 * -Dpassword=... it signs in as a user would (types them, clicks sign in, types the OTP the
 * server sent, verifies) and prints the home screen.
 * Not picked up by a plain `mvn test` (the name does not end in Test); run it with:
 *   mvn -q test -Dtest=LaunchApp [-Demail=sc@talderen.example -Dpassword=sc123]
 */
@RunWith(SalesDocketTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The start screen is taken from the manifest, so this follows whichever activity is the
        // LAUNCHER.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        Activity login = start(launch);
        print(login);

        String email = System.getProperty("email");
        String password = System.getProperty("password");
        // Without an email, only the first screen is printed.
        if (email == null || email.isEmpty()) {
            return;
        }
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password == null ? "" : password);
        login.findViewById(R.id.signInButton).performClick();
        Activity otp = start(waitForNextActivity(login));
        print(otp);

        // Sign-in keeps the OTP the server sent in the user space; typing it here stands in for
        // the user reading it.
        String sentOtp = SalesDocketUserSpace.getInstance(context).getOTP();
        ((EditText) otp.findViewById(R.id.inputOtp)).setText(sentOtp);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        Activity home = start(waitForNextActivity(otp));
        // The home screen loads its data after it starts, so the printout waits for those calls.
        settle();
        print(home);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lets the screen's web calls run until it starts the next activity; stops at a toast (the
     * screens' way of telling a failure) or after 20 s.
     */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        long deadline = System.currentTimeMillis() + 20000;
        // A toast shown after this wait began ends it early, because the count differs from the
        // one taken at the start.
        while (System.currentTimeMillis() < deadline && ShadowToast.shownToastCount() == toasts) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // One last look, since the start may have come in the same looper run as the toast, or
        // right at the deadline.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            return next;
        }
        print(activity);
        throw new AssertionError("no next screen; the screen says: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the web calls of a new screen finish: until no request reached the server for 1 s. */
    private static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // Starting at -1 makes the first reading count as a change and start the quiet second.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // Ends after 1 s with no new request in the server's log, or after 20 s in all.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = CrmServer.requestLog().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        // Handles the replies to the last requests before printing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("=== ").append(activity.getClass().getName()).append(" ===\n");
        dump(activity.getWindow().getDecorView(), out);
        out.append("=== end ===");
        System.out.println(out);
    }

    private static void dump(View v, StringBuilder out) {
        // A hidden or off-screen view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE || isBesideTheScreen(v)) {
            return;
        }
        if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) {
            out.append("TextInputLayout hint: ").append(((TextInputLayout) v).getHint()).append('\n');
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText() == null ? "" : t.getText().toString();
            // An empty field prints its hint in brackets, so the printout still shows what it asks
            // for.
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "[hint: " + t.getHint() + "]";
            } else if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // One star per character: "sc123" prints as "*****".
                text = text.replaceAll(".", "*");
            }
            // Text views with no text are left out.
            if (!text.isEmpty()) {
                out.append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** Left or right of the screen: a closed drawer, a pager's other pages. */
    private static boolean isBesideTheScreen(View v) {
        int screenWidth = v.getRootView().getWidth();
        // A view that has not been laid out has zero width; it counts as on screen, so nothing is
        // dropped before layout.
        if (v.getWidth() == 0 || screenWidth == 0) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // With a 1080 px wide screen, a page at x = 1080 is beside it, and so is a drawer at x =
        // -300 that is 300 px wide, since it ends at 0.
        return location[0] >= screenWidth || location[0] + v.getWidth() <= 0;
    }
}
