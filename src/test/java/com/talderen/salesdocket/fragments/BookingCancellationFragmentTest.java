/*
 * Signs in and opens BookingCancellationFragment for lead 41, which is seeded as booked, then
 * drives it as a user would. The first test picks a reason and an approver and confirms;
 * afterwards both the lead and its booking must read cancelled in the Store. The second test walks
 * the photo path: it grants storage and camera through Robolectric's permission-request intents
 * and registers a camera app, until the capture intent is started. tapRow, allow and
 * aDeviceWithACamera hold those user and device steps.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Cancel booking: reason and approver picked on BookingCancellationFragment, sent as the lead's change of status. */
@RunWith(SalesDocketTestRunner.class)
public class BookingCancellationFragmentTest {

    /** Taps a row of a list the way a finger does (RecyclerItemClickListener reads the touch). */
    static void tapRow(RecyclerView list, int position) {
        // Idling first lets the layout manager lay out the row being looked up; findViewByPosition
        // returns null for a row that is not laid out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands at the row's centre in list coordinates. For example, a row at top 0
        // with height 96 gets y 48.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A separate down and up, 50 ms apart, form a tap. performClick would not reach a listener
        // that reads touches.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void cancelBookingSendsReasonToTheApproverAndCancelsTheLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // as the lead list's cancel button opens it (seed: lead 41 booked)
        BookingCancellationFragment screen = AppSession.open(main, BookingCancellationFragment.newInstance("41", ""));
        RecyclerView approvers = (RecyclerView) screen.getView().findViewById(R.id.smListRecycleView);
        AppSession.waitFor("the approvers", () -> approvers.getAdapter().getItemCount() > 0);
        ((Spinner) screen.getView().findViewById(R.id.bookingCancellationReasonsTypeSpinner)).setSelection(1);
        tapRow(approvers, 0);
        screen.getView().findViewById(R.id.okButton).performClick();

        // The screen returning to LeadListingFragment shows that the status change was answered.
        // Only then are the Store rows read.
        AppSession.waitFor("the lead list", () -> AppSession.current(main) instanceof LeadListingFragment);
        // The lead status goes through Store.text and is lower-cased before comparing, while the
        // booking status is compared as stored.
        assertEquals("cancelled", Store.text(Store.get().find("leads", 41).get("lead_status")).toLowerCase());
        assertEquals("cancelled", Store.get().find("bookings", 41).get("status"));
    }

    /** The user allows what the system's permission dialog asks for. */
    static void allow(MainActivity main, String permission) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it read. Each poll takes one
        // started activity off the queue, so any start that is not a permission request is passed
        // over.
        Intent[] ask = new Intent[1];
        AppSession.waitFor("the request for " + permission, () -> (ask[0] = shadowOf(main).getNextStartedActivity()) != null
                && ask[0].getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") != null);
        // Only the first requested permission is checked, against the one this step grants.
        assertEquals(permission, ask[0].getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // Granting on the application shadow makes later permission checks succeed. The result
        // intent then hands the grant to the activity's callback, as the system dialog would.
        shadowOf(main.getApplication()).grantPermissions(permission);
        shadowOf(main).receiveResult(ask[0], Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    /** The device gets a camera app and mounted storage. */
    static void aDeviceWithACamera(MainActivity main) {
        // Sets up the camera feature, mounted storage and an activity that resolves
        // ACTION_IMAGE_CAPTURE, so a lookup for the capture intent finds an app.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is pointed at the parent of the Pictures directory, so Pictures sits
        // directly under the storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void takePhotoOpensTheCameraOncePermissionsAreGranted() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // the home screen asks for storage first
        allow(main, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookingCancellationFragment screen = AppSession.open(main, BookingCancellationFragment.newInstance("41", ""));
        // The camera only has to be in place before the photo click, so it is set up after the
        // screen opens.
        aDeviceWithACamera(main);

        screen.getView().findViewById(R.id.firstReceiptImageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Take Photo
        // The camera permission is asked for only after Take Photo is chosen, and the capture
        // intent starts once it is granted.
        allow(main, Manifest.permission.CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppSession.nextStarted(main).getAction());
    }
}
