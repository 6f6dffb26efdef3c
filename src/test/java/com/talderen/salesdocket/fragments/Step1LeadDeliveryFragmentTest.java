/*
 * Runs the first delivery step for lead 51 as a signed-in consultant. openLead51 records the
 * CrmServer request log's length, opens the step, and waits until a successful fetch of the lead
 * appears after that mark and the address field is filled; nextWithTheCustomer then fills the
 * customer form and taps Next until step 2 is current. The tests check the stored delivery record,
 * a PAN photo picked from the gallery and uploaded by running BackgroundUploadService by hand, and
 * that a camera capture is pointed at the app's own Pictures folder. FileProvider's static root
 * cache is cleared by reflection before the capture, so it reads this test's folders.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.utils.BackgroundUploadService;

import crmserver.CrmServer;
import crmserver.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Delivery steps from a list row's delivery button (Step1LeadDeliveryFragment.newInstance(leadId, "")). */
@RunWith(SalesDocketTestRunner.class)
public class Step1LeadDeliveryFragmentTest {

    /** Opens step 1 for lead 51 as its list row's delivery button does and waits for the lead's address. */
    private static Step1LeadDeliveryFragment openLead51(MainActivity main) throws Exception {
        // Only requests logged after this mark count, so an earlier fetch of the same lead cannot
        // end the wait.
        int mark = CrmServer.requestLog().size();
        Step1LeadDeliveryFragment step1 = AppSession.open(main, Step1LeadDeliveryFragment.newInstance("51", ""));
        // The wait needs both the 200 response and a filled address, so the form is populated
        // before anyone types over it.
        AppSession.waitFor("the lead's address", () -> CrmServer.requestLog().subList(mark, CrmServer.requestLog().size())
                .stream().anyMatch(l -> l.contains("/lead/51 -> 200")) && !((EditText) step1.getView()
                .findViewById(R.id.addressEditText1)).getText().toString().isEmpty());
        return step1;
    }

    /** Fills the customer's details and taps Next; waits for the vehicle step. */
    private static void nextWithTheCustomer(MainActivity main, View form) throws Exception {
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Harish Bhat");
        ((EditText) form.findViewById(R.id.emailIdEditText)).setText("harish.bhat@mail.example");
        EditText contact = (EditText) form.findViewById(R.id.contactNoEditText);
        contact.setText("9811100051");
        contact.setTag("9811100051"); // the masked user's number is read from the tag
        ((RadioButton) form.findViewById(R.id.individualRadioButton)).setChecked(true);
        form.findViewById(R.id.nextButton).performClick();
        // Next stores the delivery before step 2 opens, so callers can read the Store once this
        // wait ends.
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadDeliveryFragment);
    }

    @Test
    public void customerStepStoresTheDeliveryAndOpensTheVehicleStep() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        nextWithTheCustomer(main, openLead51(main).getView());

        Map<String, Object> delivery = Store.get().first("deliveries", "lead_id", 51);
        assertNotNull(delivery);
        // Only the first word of the typed name is stored as first_name.
        assertEquals("Harish", delivery.get("first_name"));
        assertEquals("pending", delivery.get("status"));
    }

    /**
     * A PAN card photo picked from the gallery goes up after Next as a multipart update of the delivery
     * through BackgroundUploadService, is kept with the delivery's documents, and the upload's notification
     * ends as complete.
     */
    @Test
    public void panCardPhotoIsUploadedWithTheDelivery() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View form = openLead51(main).getView();
        // Permissions are granted before the tap so the image chooser dialog opens instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        form.findViewById(R.id.panImageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the library
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = new File(main.getCacheDir(), "pan.png");
        // A real 8×8 PNG is written, so the picked URI points to a readable image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        nextWithTheCustomer(main, form);

        // Robolectric only records the service start; building the service with that intent and
        // calling handleIntent runs the upload in the test's thread.
        Intent upload = shadowOf(main).getNextStartedService();
        assertEquals(BackgroundUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(BackgroundUploadService.class, upload).create().handleIntent();

        List<?> documents = (List<?>) Store.get().first("deliveries", "lead_id", 51).get("documents");
        // The single document is the PAN photo, kept under its original file name.
        assertEquals(1, documents.size());
        Map<?, ?> pan = (Map<?, ?>) documents.get(0);
        assertEquals("pancard", pan.get("document_type"));
        assertEquals("pan.png", pan.get("file_name"));
        // The upload's notification is looked up by id 1, and its text must read as complete.
        Notification done = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(main.getString(R.string.uploading_complete), shadowOf(done).getContentText());
    }

    /** FileProvider keeps the storage roots it read first for the whole JVM; each test has its own folders. */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access is forced and the map is read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A photo taken with the camera for the PAN card is kept in the app's own Pictures folder, not the public one. */
    @Test
    public void takePhotoKeepsTheCaptureInTheAppsOwnStorage() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View form = openLead51(main).getView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        BookingCancellationFragmentTest.aDeviceWithACamera(main);
        // Cleared after the camera setup and before the tap, so the capture's FileProvider
        // resolves this test's storage roots.
        forgetFileProviderRoots();

        form.findViewById(R.id.panImageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Take Photo
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry an output URI, so the camera writes into a file the app
        // chose.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The app-specific Pictures folder gains a SalesDocket directory, while the shared public
        // Pictures folder stays without one.
        assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket").isDirectory());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDocket").exists());
    }
}
