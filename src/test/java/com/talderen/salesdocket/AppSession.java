package com.talderen.salesdocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talderen.salesdocket.activity.LoginActivity;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.OTPActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The job tests' way into the app: sign in through the real LoginActivity and OTPActivity against
 * the stand-in server, land on MainActivity, open screens the way the app does, and wait for the
 * app's AsyncTasks with the main looper running.
 */
public final class AppSession {

    private AppSession() {
    }

    /** Runs the main looper (with short sleeps for the AsyncTasks) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s, polling every 30 ms.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs what the pool threads have posted to the main looper, such as the AsyncTasks'
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(30);
        }
    }

    /** Waits until the app's requests are done and their replies handled on the main looper. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // a task posts its reply before it ends, and only this thread starts new ones: no task
        // queued or running, then nothing left on the looper, means no reply and no request to come
        waitFor("the app's requests", () -> serialQueueEmpty() && pool.getActiveCount() == 0
                && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** AsyncTask.execute's queue holds the task it has handed to the pool until the last one ends. */
    private static boolean serialQueueEmpty() {
        try {
            // Reads the serial executor's private mActive field by reflection; if the field is not
            // found, the wait fails with an AssertionError instead of guessing.
            Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            // Read under the executor's own lock, the one its synchronized methods hold while they
            // set mActive.
            synchronized (AsyncTask.SERIAL_EXECUTOR) {
                return active.get(AsyncTask.SERIAL_EXECUTOR) == null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity started from this one and returns its intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor("an activity started from " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        // waitFor only peeks; this call takes the intent off the queue, so the next call sees the
        // following start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in as a user would (email, password, the OTP the server sent) and returns the home screen. */
    public static MainActivity signIn(String email, String password) throws InterruptedException {
        // A user verified by an earlier sign-in of this test would skip the form.
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setOTPVerify(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (shadowOf(login).getNextStartedActivity() != null) {
            // starts left over from before this sign-in (the queue is the application's)
        }
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
        Intent otpIntent = nextStarted(login);
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.inputOtp)).setText(SalesDocketUserSpace.getInstance(otp).getOTP());
        otp.findViewById(R.id.btn_verify_otp).performClick();
        // Read at once, with no wait: verifying is expected to start MainActivity within the
        // click.
        Intent mainIntent = shadowOf(otp).getNextStartedActivity();
        assertNotNull("the OTP was refused", mainIntent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Runs what MainActivity's set-up posted, so the first screen is in place when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a screen in MainActivity's content frame the way the app's own code does. */
    public static <T extends Fragment> T open(MainActivity main, T fragment) {
        // The tag is the fragment's class name, the form get_FragmentTag is checked against.
        main.loadChildFragment(fragment, null, fragment.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        // Commits the transaction now, so the returned fragment is attached and has its views.
        main.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** The fragment MainActivity shows now. */
    public static Fragment current(MainActivity main) {
        // Pending commits are run first, or the lookup would return the screen shown before them.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
