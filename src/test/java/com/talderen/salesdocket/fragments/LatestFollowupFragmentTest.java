package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The follow-up screen (LatestFollowupFragment, as a follow-up notification opens it). */
@RunWith(SalesDocketTestRunner.class)
public class LatestFollowupFragmentTest {

    /**
     * Opens the lead's follow-up screen and waits for its loads: the lead's reply asks for its history and the
     * history's reply for the call recordings. The buttons are on screen from the start, so clicks made before
     * the lead has loaded find no number to check the call log against.
     */
    private static LatestFollowupFragment openLead(MainActivity main, String lead, String list) throws Exception {
        LatestFollowupFragment screen = AppSession.open(main, LatestFollowupFragment.newInstance(lead, list));
        // The recordings request is the last of the chained loads. Matching on lead_id keeps a
        // request made for a lead opened earlier in the same test from counting.
        AppSession.waitFor("the lead and its history", () -> CrmServer.requestLog().stream()
                .anyMatch(l -> l.contains("/callrecordings/list") && l.contains("lead_id=" + lead)));
        // Lets the recordings reply be handled before the test starts clicking.
        AppSession.settle();
        return screen;
    }

    private static LatestFollowupFragment openLead1(MainActivity main) throws Exception {
        LatestFollowupFragment screen = openLead(main, "1", "");
        RecyclerView history = (RecyclerView) screen.getView().findViewById(R.id.callFollowupRecycleView);
        // The history rows bind separately from the request log. Waiting for a row means the saves
        // below add to an existing history.
        AppSession.waitFor("the lead's history", () -> history.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void followupScreenLoadsTheLeadAndItsHistory() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        openLead1(main);
        // The lead and its history are separate requests. This one checks that the history request
        // succeeded.
        assertTrue(CrmServer.requestLog().stream().anyMatch(l -> l.contains("/lead/1/leadhistory -> 200")));
        // endsWith matches the lead request itself and not "/lead/1/leadhistory".
        assertTrue(CrmServer.requestLog().stream().anyMatch(l -> l.endsWith("/lead/1 -> 200")));
    }

    /** A 60 s call to the number five minutes ago, in the phone's call log as the screen reads it. */
    private static void calledJustNow(MainActivity main, String number) {
        // The screen can read the call log only with this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(List.of(CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION));
        // Values are strings, as a call-log cursor gives them. The date is now minus 300000 ms
        // (five minutes), and the duration is 60 seconds.
        calls.setResults(new Object[][] {{number, String.valueOf(CallLog.Calls.OUTGOING_TYPE),
            String.valueOf(System.currentTimeMillis() - 300000), "60"}});
        // Any query for CallLog.Calls.CONTENT_URI returns this one row.
        shadowOf(main.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
    }

    /** Picks tomorrow 11:30 in the date and time pickers; returns it as the server stores it. */
    private static String pickTomorrowAt1130(MainActivity main, View v) {
        v.findViewById(R.id.slotDateEditText).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls the date over month and year ends.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dateDialog.findViewById(R.id.doneButton).performClick();
        pickTime(main, v, 11, 30);
        // The pickers set only hour and minute, so the seconds are always 00. The pattern matches
        // the server's yyyy-MM-dd HH:mm:ss.
        return String.format("%1$tY-%1$tm-%1$td 11:30:00", tomorrow);
    }

    private static void pickTime(MainActivity main, View v, int hour, int minute) {
        v.findViewById(R.id.slotTimeEditText).performClick();
        // The time picker is a DialogFragment. Until the pending transaction runs,
        // findFragmentByTag("timePicker") returns null.
        main.getSupportFragmentManager().executePendingTransactions();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        time.updateTime(hour, minute);
        // The time reaches the screen only through the positive button.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Answers the "where next" question after a save with Exit. */
    private static void exitAfterSave() {
        afterSaveGoTo(2); // Exit
    }

    /** Answers the "where next" question after a save: 0 Prospect Sheet, 1 Booking, 2 Exit. */
    private static void afterSaveGoTo(int choice) {
        // The latest dialog must be the "where next" list, so this is called straight after the
        // save click.
        android.support.v7.app.AlertDialog where = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        where.getListView().performItemClick(null, choice, choice);
    }

    /** Dials the lead from the screen; three seconds on, the screen asks how the call went. */
    private static void dial(MainActivity main, View v) {
        // The call button is pressed with telephony reported present and CALL_PHONE granted; the
        // assertion below requires that it starts ACTION_CALL.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        v.findViewById(R.id.callImageButton).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
        // Advancing the main looper's clock by three seconds runs the screen's delayed question.
        // The outcome buttons the tests press next belong to that question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static boolean pendingFollowup(Object lead, String action, String due) {
        // Only a pending follow-up whose lead, action and due date all match counts. Other pending
        // follow-ups of the lead do not.
        return !Store.get().select("followups", f -> Store.same(f.get("lead_id"), lead) && Store.same(f.get("state"), "pending")
                && Store.same(f.get("due_date"), due) && Store.same(f.get("action"), action)).isEmpty();
    }

    /** Spoke to lead 1, who stays active (warm, next a call); returns the call's due date as stored. */
    private static String spokeAndKeepLead1(MainActivity main, View v) {
        // The call-log row must carry the lead's number. Already Spoke checks the call log before
        // it opens the form.
        calledJustNow(main, "+919811100001");
        v.findViewById(R.id.callAlreadySpokeButton).performClick();
        // The form is visible only if the call-log check passed.
        assertEquals(View.VISIBLE, v.findViewById(R.id.callFollowupLayout).getVisibility());
        v.findViewById(R.id.activeRadioButton).performClick();
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Wants the top model");
        v.findViewById(R.id.warmRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        return pickTomorrowAt1130(main, v);
    }

    @Test
    public void spokeToTheCustomerAndScheduleTheNextCall() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead1(main).getView();
        String due = spokeAndKeepLead1(main, v);

        v.findViewById(R.id.saveButton).performClick();
        exitAfterSave();
        AppSession.waitFor("the next call", () -> pendingFollowup(1, "call", due));
        // Index 2 is lead 1's third history entry, the one this save adds after the seeded ones.
        Map<String, Object> spoke = Store.get().where("lead_history", "lead_id", 1).get(2);
        // The response is stored as a JSON string, so it is parsed before comparing.
        assertEquals(Json.obj("comment", "Wants the top model"), Json.parse((String) spoke.get("response")));
        // Follow-up 1 is the one this screen answered. Saving marks it done, and the next call is
        // a new pending follow-up.
        assertEquals("done", Store.get().find("followups", 1).get("state"));
        assertEquals("warm", Store.get().find("leads", 1).get("lead_state"));
    }

    /**
     * Lead 10 waits for the manager's lost approval (seed: sent to the manager; list 26, LPA): the manager signs
     * in and opens its follow-up screen with "Validate" in the row's menu of the drawer's LPA list.
     */
    private static MainActivity approverOfLead10() throws Exception {
        // Map.of is immutable, so the row is copied into a HashMap for the store. The pending
        // lpa_call due today is what puts lead 10 on the LPA list.
        Store.get().insert("followups", new java.util.HashMap<>(Map.of("lead_id", 10, "action", "lpa_call",
                "due_date", Store.today() + " 10:00:00", "state", "pending", "actor", 2, "created_by", 3)));
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        RecyclerView rows = LeadListingFragmentTest.list(LeadListingFragmentTest.openFromDrawer(main, R.id.lpa));
        AppSession.waitFor("the LPA list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The row is tapped before its options button is pressed.
        ProspectSheetFragmentTest.tap(rows, 0);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.optionsImageButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Validate has to be visible for the approver before it is chosen.
        assertTrue(popup.getMenu().findItem(R.id.validateImageButton).isVisible());
        // The menu choice is delivered through the popup's click listener.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.validateImageButton));
        // The same wait as openLead: lead 10's recordings request is the last of its loads.
        AppSession.waitFor("the lead and its history", () -> CrmServer.requestLog().stream()
                .anyMatch(l -> l.contains("/callrecordings/list") && l.contains("lead_id=10")));
        AppSession.settle();
        return main;
    }

    /** Spoke to the customer, who stays active (hot, next a call); returns the call's due date as stored. */
    private static String keepTheLead(MainActivity main, View v) {
        calledJustNow(main, "9811100010");
        v.findViewById(R.id.callAlreadySpokeButton).performClick();
        // The validate screen has its own Active button, separate from the one used for a
        // consultant's follow-up.
        v.findViewById(R.id.validateActiveRadioButton).performClick();
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Will buy from us after all");
        v.findViewById(R.id.hotRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        return pickTomorrowAt1130(main, v);
    }

    /** The approver validates a lead pending lost approval (list 26's validate) and keeps it: LPA register. */
    @Test
    public void approverKeepsALostLeadByRegisteringTheLpa() throws Exception {
        MainActivity main = approverOfLead10();
        View v = AppSession.current(main).getView();
        String due = keepTheLead(main, v);
        // Register and Transfer are shown once the lead is kept active.
        assertEquals(View.VISIBLE, v.findViewById(R.id.activeActionButtonLayout).getVisibility());
        v.findViewById(R.id.registerButton).performClick();

        AppSession.waitFor("the LPA list", () -> AppSession.current(main) instanceof LeadListingFragment);
        assertEquals("epr", Store.get().find("leads", 10).get("lead_status"));
        assertTrue(pendingFollowup(10, "call", due));
    }

    /** The approver keeps the lead for a consultant picked on SMListFragment, whose it becomes: LPA transfer. */
    @Test
    public void approverTransfersTheLpaToAConsultant() throws Exception {
        MainActivity main = approverOfLead10();
        View v = AppSession.current(main).getView();
        String due = keepTheLead(main, v);
        v.findViewById(R.id.transferButton).performClick();
        View list = AppSession.current(main).getView();
        RecyclerView consultants = (RecyclerView) list.findViewById(R.id.smListRecycleView);
        // Exactly two consultants are listed, so index 1 below is the second one.
        AppSession.waitFor("the consultants", () -> consultants.getAdapter().getItemCount() == 2);
        BookingCancellationFragmentTest.tapRow(consultants, 1); // Kavya Iyer (sc2, user 4)
        list.findViewById(R.id.okButton).performClick();

        AppSession.waitFor("the LPA list", () -> AppSession.current(main) instanceof LeadListingFragment);
        Map<String, Object> lead = Store.get().find("leads", 10);
        assertEquals("epr", lead.get("lead_status"));
        assertTrue(Store.same(lead.get("assigned_to"), 4));
        // Exactly one pending follow-up moves to the new consultant with the picked due date. A
        // copy left for anyone else would fail the count.
        assertEquals(1, Store.get().select("followups", f -> Store.same(f.get("lead_id"), 10) && Store.same(f.get("state"), "pending")
                && Store.same(f.get("actor"), 4) && Store.same(f.get("due_date"), due)).size());
    }

    /** Dialled, not reached: a wrong number closes the lead from the follow-up screen. */
    @Test
    public void wrongNumberClosesTheLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead1(main).getView();
        dial(main, v);
        v.findViewById(R.id.incorrectNoRadioButton).performClick();
        v.findViewById(R.id.closeRadioButton).performClick();
        Spinner reason = (Spinner) v.findViewById(R.id.closedWrongNumberReasonSpinner);
        // The last reason in the spinner is used. The test reads its text back rather than relying
        // on a fixed value.
        reason.setSelection(reason.getCount() - 1);
        v.findViewById(R.id.saveButton).performClick();

        AppSession.waitFor("the call list", () -> AppSession.current(main) instanceof LeadListingFragment);
        Map<String, Object> lead = Store.get().find("leads", 1);
        assertEquals("closed", lead.get("lead_status"));
        // Compared after trimming, so spaces around the spinner's text do not count.
        assertEquals(reason.getSelectedItem().toString().trim(), lead.get("closed_reason"));
    }

    /** Dialled, the line was busy: the call is noted as not done and the next call is set for later today. */
    @Test
    public void busyLineSchedulesACallLater() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead1(main).getView();
        dial(main, v);
        v.findViewById(R.id.busyRadioButton).performClick();
        v.findViewById(R.id.callLaterOtherRadioButton).performClick();
        assertFalse(v.findViewById(R.id.slotDateEditText).isEnabled()); // no automatic call yet: today
        // 23:59 is the last minute of the day, so it is later than the current time at any earlier
        // hour.
        pickTime(main, v, 23, 59);
        String due = String.format("%1$tY-%1$tm-%1$td 23:59:00", Calendar.getInstance());
        v.findViewById(R.id.saveButton).performClick();
        exitAfterSave();

        AppSession.waitFor("the next call", () -> pendingFollowup(1, "call", due));
        // Follow-up 1 closes as not done, while the new call stays pending.
        assertEquals("not done", Store.get().find("followups", 1).get("state"));
    }

    /** Saved, the follow-up opens the screen chosen after the save: Booking opens the lead's booking. */
    @Test
    public void bookingAfterTheSaveOpensTheLeadsBooking() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead1(main).getView();
        String due = spokeAndKeepLead1(main, v);
        v.findViewById(R.id.saveButton).performClick();
        afterSaveGoTo(1); // Booking

        AppSession.waitFor("the booking", () -> AppSession.current(main) instanceof Step1LeadBookingFragment);
        assertTrue(pendingFollowup(1, "call", due));
        // The booking screen is opened with lead 1's model.
        assertEquals(1, leadOf(AppSession.current(main)));
        // the save also keeps the expected month (this month, as the screen preselects it) on the lead
        String month = String.format("%1$tY-%1$tm", Calendar.getInstance());
        // The expected month may be stored after the screen has changed, so this is waited for
        // rather than read once.
        AppSession.waitFor("the expected month", () -> month.equals(Store.get().find("leads", 1).get("expected_month_of_conversion")));
    }

    /** Picks the visit date in the follow-up's date dialog (today, as it opens). */
    private static void visitedToday(View v) {
        v.findViewById(R.id.visitDateEditText).performClick();
        // Pressing Done without moving the picker keeps the date it opened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.doneButton).performClick();
    }

    /** The lead a screen opened with LeadMasterModel ("model") shows. */
    private static int leadOf(Fragment screen) {
        // "model" is the argument key the screens are given the LeadMasterModel under.
        return ((LeadMasterModel) screen.getArguments().getSerializable("model"))
                .getLeadListingModel().getId();
    }

    /**
     * A home visit done (lead 2) with a photo picked from the gallery and a test drive given: the photo
     * goes with the visit's history entry, the drive marks the lead; Prospect Sheet then opens the lead's
     * registration.
     */
    @Test
    public void homeVisitDoneWithAPhotoAndATestDrive() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead(main, "2", "").getView();
        v.findViewById(R.id.doneHVButton).performClick();
        visitedToday(v);
        v.findViewById(R.id.homevisitfirstImageView).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the library
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = File.createTempFile("visit", ".jpg");
        // A real 8×8 JPEG is written so the screen receives a decodable image. The file is removed
        // when the JVM exits.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        photo.deleteOnExit();
        // Delivered as the reply to the ACTION_PICK intent, with the file's URI as its data.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        v.findViewById(R.id.activeRadioButton).performClick();
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Liked the car");
        v.findViewById(R.id.yesTestDriveRadioButton).performClick();
        Spinner carUsed = (Spinner) v.findViewById(R.id.carUsedTestDriveSpinner);
        // Models come from a server reply. Index 1 exists only once more than one entry has
        // loaded.
        AppSession.waitFor("the models", () -> carUsed.getCount() > 1);
        carUsed.setSelection(1);
        v.findViewById(R.id.whenTestDriveEditText).performClick();
        // The date picker is a DialogFragment. It can be found by its tag only after the pending
        // transaction runs.
        main.getSupportFragmentManager().executePendingTransactions();
        ((DatePickerDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePicker"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today
        // Runs the date picker's callback before the next choices are made.
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(R.id.hotRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        String due = pickTomorrowAt1130(main, v);
        v.findViewById(R.id.saveButton).performClick();
        afterSaveGoTo(0); // Prospect Sheet

        AppSession.waitFor("the registration", () -> AppSession.current(main) instanceof Step1LeadRegistrationFragment);
        assertEquals(2, leadOf(AppSession.current(main)));
        List<Map<String, Object>> history = Store.get().where("lead_history", "lead_id", 2);
        // The visit's history entry is the one holding this remark.
        Map<String, Object> visit = history.stream().filter(h -> String.valueOf(h.get("response")).contains("Liked the car")).findFirst().get();
        List<?> documents = (List<?>) visit.get("documents");
        assertEquals(1, documents.size());
        assertEquals("home_visit", ((Map<?, ?>) documents.get(0)).get("document_type"));
        Map<String, Object> drive = history.stream().filter(h -> "test_drive".equals(h.get("response_type")))
                .reduce((seeded, saved) -> saved).get();
        // Compared as text so a number or a string both pass. A given drive is 1 here and a drive
        // not given is 2 below.
        assertEquals("1", String.valueOf(drive.get("status")));
        // The test-drive date is picked without a time, so it is stored at 00:00:00 today.
        assertEquals(String.format("%1$tY-%1$tm-%1$td 00:00:00", Calendar.getInstance()), drive.get("when"));
        assertTrue(String.valueOf(drive.get("response")).contains(carUsed.getSelectedItem().toString()));
        assertTrue(Store.same(Store.get().find("leads", 2).get("is_testdrive_given"), 1));
        assertTrue(pendingFollowup(2, "call", due));
    }

    /** A showroom visit done (lead 3) without the test drive, for a reason from the list: kept with the lead's history. */
    @Test
    public void showroomVisitDoneWithoutATestDriveKeepsTheReason() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead(main, "3", "").getView();
        v.findViewById(R.id.showroomDoneButton).performClick();
        visitedToday(v);
        v.findViewById(R.id.activeRadioButton).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.testDriveLayout).getVisibility());
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Compared the variants");
        v.findViewById(R.id.noTestDriveRadioButton).performClick();
        ((Spinner) v.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(2); // Vehicle not available
        v.findViewById(R.id.warmRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        String due = pickTomorrowAt1130(main, v);
        v.findViewById(R.id.saveButton).performClick();
        exitAfterSave();

        AppSession.waitFor("the visit list", () -> AppSession.current(main) instanceof LeadListingFragment);
        Map<String, Object> drive = Store.get().select("lead_history", h -> Store.same(h.get("lead_id"), 3)
                && "test_drive".equals(h.get("response_type"))).get(0);
        assertEquals("2", String.valueOf(drive.get("status")));
        assertEquals("Vehicle not available", drive.get("not_done_reason"));
        assertEquals("done", Store.get().find("followups", 3).get("state"));
        assertEquals("warm", Store.get().find("leads", 3).get("lead_state"));
        // With no drive given, the lead's flag stays 0.
        assertTrue(Store.same(Store.get().find("leads", 3).get("is_testdrive_given"), 0));
        assertTrue(pendingFollowup(3, "call", due));
    }

    private static boolean pendingCall(Object lead) {
        return !Store.get().select("followups", f -> Store.same(f.get("lead_id"), lead) && Store.same(f.get("state"), "pending")
                && Store.same(f.get("action"), "call")).isEmpty();
    }

    /**
     * A visit not done closes the visit as not done and starts a call due now: a home visit (lead 2,
     * customer busy, kept with the history) and a showroom visit (lead 3).
     */
    @Test
    public void visitNotDoneStartsACallFollowup() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        View v = openLead(main, "2", "").getView();
        v.findViewById(R.id.notDoneHVButton).performClick();
        v.findViewById(R.id.home_visit_not_reason_two).performClick(); // Customer busy
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The call follow-up is created by the not-done save, so it is waited for.
        AppSession.waitFor("the call follow-up", () -> pendingCall(2));
        assertEquals("not done", Store.get().find("followups", 2).get("state"));
        Map<String, Object> visit = Store.get().select("lead_history", h -> Store.same(h.get("lead_id"), 2)
                && Store.same(h.get("workflow_id"), 2)).get(0);
        assertEquals("Customer busy", visit.get("not_done_reason"));
        // After a visit is not done, the screen switches to the call options and hides the visit
        // form.
        AppSession.waitFor("the call options", () -> v.findViewById(R.id.showroomNotDoneLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.homeVisitFollowupLayout).getVisibility());

        // A second lead is opened in the same activity. openLead waits on lead 3's own recordings
        // request, not the earlier one for lead 2.
        View showroom = openLead(main, "3", "").getView();
        showroom.findViewById(R.id.showroomNotDoneButton).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor("the call follow-up", () -> pendingCall(3));
        assertEquals("not done", Store.get().find("followups", 3).get("state"));
    }
}
