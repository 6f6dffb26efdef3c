/*
 * Walks the end of the delivery flow for lead 51, whose delivery row is 53, against CrmServer and
 * its Store. The static helpers are shared, and deliveryStarted is also called from
 * Step2LeadDeliveryFragmentTest. deliveryStarted signs in the consultant and passes step 1. lead
 * builds the model that the steps hand each other, step6 waits until the form's data has arrived,
 * and fill and deliver complete and submit the form. Each test then reads stored rows to see what
 * reached the server. Two tests sign in the manager in a second activity to answer the approval
 * request.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.CrmServer;
import crmserver.Json;
import crmserver.LeadHandler;
import crmserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery steps 4 → 5 → 6 of a booked lead, the final form stored, and its approval by the manager. */
@RunWith(SalesDocketTestRunner.class)
public class Step6LeadDeliveryFragmentTest {

    /**
     * This is the text typed into the date fields: a two-digit day, a short month name and a
     * four-digit year. It is computed once when the class loads. Stored dates are compared with
     * Store.today() instead, the server's form of the day.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());

    /** The consultant opens lead 51's delivery from its list row; step 1's Next stores the delivery (53). */
    static MainActivity deliveryStarted() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Step1LeadDeliveryFragment step1 = AppSession.open(main, Step1LeadDeliveryFragment.newInstance("51", ""));
        // A non-empty address shows lead 51's data is on the form. Only after that are its fields
        // changed.
        AppSession.waitFor("the lead's address", () -> !((EditText) step1.getView()
                .findViewById(R.id.addressEditText1)).getText().toString().isEmpty());
        View form = step1.getView();
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Harish Bhat");
        ((EditText) form.findViewById(R.id.emailIdEditText)).setText("harish.bhat@mail.example");
        ((EditText) form.findViewById(R.id.contactNoEditText)).setTag("9811100051");
        ((RadioButton) form.findViewById(R.id.individualRadioButton)).setChecked(true);
        // Next on step 1 stores delivery 53. Returning only once step 2 is current gives every
        // caller the same starting point.
        form.findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("step 2", () -> AppSession.current(main) instanceof Step2LeadDeliveryFragment);
        return main;
    }

    /** The lead as its LEAD_DETAIL reply gives it (what the steps hand each other). */
    private static LeadMasterModel lead(int id) throws Exception {
        // The same text the LEAD_DETAIL reply carries is parsed into the model, so it matches what
        // the steps pass along.
        return new LeadMasterModel(new JSONObject(Json.write(LeadHandler.leadDetail(Store.get(), id))));
    }

    private static boolean served(String line) {
        // Unlike the served in Step2LeadDeliveryFragmentTest, this one scans the whole log. A
        // matching request from any earlier point of the test counts.
        return CrmServer.requestLog().stream().anyMatch(l -> l.endsWith(line));
    }

    /** The adapter position of the list row that shows this text, else -1. */
    private static int rowShowing(RecyclerView list, String text) {
        // Only attached child views are searched. A row that is not laid out is not found and
        // gives -1.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The adapter position is returned rather than the child index, because tapRow and
                // findViewByPosition take adapter positions and the two can differ.
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    /** Step 6's form once its lead (then the variant's discount cap) and the insurers are in. */
    private static View step6(MainActivity main) throws Exception {
        AppSession.waitFor("step 6", () -> AppSession.current(main) instanceof Step6LeadDeliveryFragment);
        View form = AppSession.current(main).getView();
        Spinner insurers = (Spinner) form.findViewById(R.id.insuranceCompanyNameSpinner);
        // A count above one means the insurers arrived beyond the first entry. The product 1
        // discount request is the cap fetched after the lead, so the form is not filled before
        // both loads are in.
        AppSession.waitFor("the lead and the insurers", () -> insurers.getCount() > 1 && served("/product/1/discount -> 200"));
        return form;
    }

    /** Fills step 6's form, the RSA question answered by the given button, Design and Performance picked. */
    private static void fill(View form, int rsaButton) {
        ((EditText) form.findViewById(R.id.financeEditText)).setText("0");
        // The ids mix radio buttons and checkboxes, and CompoundButton covers both. Checking a
        // radio button in a group unchecks the group's other buttons, so each answer here wins
        // over the screen's default.
        for (int id : new int[] {R.id.withinTerritoryRadioButton, R.id.urbanRadioButton, R.id.inHouseRadioButton,
                R.id.offlineInsuranceRadioButton, R.id.extendedWarrantyYesRadioButton, R.id.threeYearsRadioButton,
                R.id.accessoriesSoldYesRadioButton, rsaButton, R.id.designCheckBox, R.id.performanceCheckBox}) {
            ((CompoundButton) form.findViewById(id)).setChecked(true);
        }
        ((EditText) form.findViewById(R.id.accessoriesValueEditText)).setText("15000");
        ((EditText) form.findViewById(R.id.insuranceExpirationEditText)).setText(TODAY);
        ((Spinner) form.findViewById(R.id.insuranceCompanyNameSpinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.deliveryDateEditText)).setText(TODAY);
    }

    /** Fills step 6's form and taps Deliver. */
    private static void deliver(MainActivity main) throws Exception {
        // The form is only filled once step6 has seen its loads finish.
        View form = step6(main);
        fill(form, R.id.rsaSoldYesRadioButton);
        form.findViewById(R.id.deliveryButton).performClick();
        // The AlertDialog asking to send the delivery for approval is the sign that Deliver was
        // accepted. Callers either answer it or leave it open.
        AppSession.waitFor("the request for approval", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void quotationPaymentsAndFinalFormStoreTheDelivery() throws Exception {
        // deliveryStarted leaves the app on step 2. Step 4 is then opened directly with lead(51),
        // as step 3's Next would open it.
        MainActivity main = deliveryStarted();
        // step 4 as step 3's Next opens it: its Next stores the quotation and shows the summary
        AppSession.open(main, Step4LeadDeliveryFragment.newInstance(lead(51), null));
        // The query string must match exactly, with color_id=1 and engine_type=Petrol, because
        // served compares line endings.
        AppSession.waitFor("the prices", () -> served("/product/1/prices?color_id=1&engine_type=Petrol -> 200")
                && served("/product/prices/configeditablefields -> 200"));
        AppSession.current(main).getView().findViewById(R.id.nextButton).performClick();
        // The summary dialog is found by its class name used as fragment tag. Its own Next leads
        // on to step 5.
        AppSession.waitFor("the summary", () -> main.getSupportFragmentManager()
                .findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName()) != null);
        Fragment summary = main.getSupportFragmentManager().findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName());
        summary.getView().findViewById(R.id.nextButton).performClick();

        // step 5: what is still to be paid needs a reason that covers it
        AppSession.waitFor("step 5", () -> AppSession.current(main) instanceof Step5LeadDeliveryFragment);
        View step5 = AppSession.current(main).getView();
        EditText balance = (EditText) step5.findViewById(R.id.finalBalanceEditText);
        // The balance must be a whole number without a leading zero, such as "1250000". An empty
        // field or "0" does not match, so the wait lasts until the real amount is shown.
        AppSession.waitFor("the balance to pay", () -> served("/receipts_reason/51 -> 200")
                && balance.getText().toString().matches("[1-9][0-9]*"));
        ((CompoundButton) step5.findViewById(R.id.financeAmountPendingSwitchCompat)).setChecked(true);
        ((EditText) step5.findViewById(R.id.amountPending1EditText)).setText("2000000");
        ((EditText) step5.findViewById(R.id.expectedPaymentDate1EditText)).setText(TODAY);
        // The pending amount of 2000000, due on TODAY, is the reason meant to cover the balance.
        // With it set, Deliver goes on to step 6, which deliver() waits for.
        step5.findViewById(R.id.deliveryButton).performClick();

        // deliver answers the RSA question with "sold".
        deliver(main);
        RecyclerView enquiry = (RecyclerView) AppSession.current(main).getView().findViewById(R.id.enquiryDetailRecycleView);
        // The enquiry list must carry a row labelled with the date-of-enquiry string, compared
        // through the adapter's data rather than its views.
        assertTrue(((BookingFormDataListAdapter) enquiry.getAdapter()).getmDataset().stream()
                .anyMatch(row -> main.getString(R.string.date_of_enquiry).equals(row.getLabel())));
        Map<String, Object> delivery = Store.get().find("deliveries", 53);
        // The brand reasons are stored as a list in tick order under this key, with the key used
        // as it stands.
        assertEquals(List.of(main.getString(R.string.design), main.getString(R.string.performance)),
                delivery.get("REASON_FOR_SELECING_BRAND[]"));
        // The typed TODAY comes back in Store.today()'s form.
        assertEquals(Store.today(), delivery.get("delivery_date"));
        assertEquals("In-house", delivery.get("insurance"));
        // This is the insurer at spinner index 2, which fill selects.
        assertEquals("ICICI Lombard", delivery.get("insurance_company"));
        assertEquals(Store.today(), delivery.get("insurance_expiration_date"));
        // Step 5 stored exactly one receipt reason for lead 51.
        assertEquals(1, Store.get().where("receipt_reasons", "lead_id", 51).size());
    }

    /**
     * Step 6 saved with its brand reasons (one typed), the RSA not sold and why, and the insurance
     * choices: opened again, it ticks them again.
     */
    @Test
    public void step6ReopenedTicksTheReasonsItSaved() throws Exception {
        MainActivity main = deliveryStarted();
        AppSession.open(main, Step6LeadDeliveryFragment.newInstance(lead(51), null));
        View form = step6(main);
        fill(form, R.id.rsaSoldNoRadioButton);
        // The checkbox is clicked rather than set, so its click handling runs as on a tap.
        form.findViewById(R.id.othersCheckBox).performClick();
        ((EditText) form.findViewById(R.id.otherEditText)).setText("Service network");
        ((Spinner) form.findViewById(R.id.rsaSoldNoReasonSpinner)).setSelection(4); // Others
        ((EditText) form.findViewById(R.id.otherValueEditText)).setText("Bought from the insurer");
        // The dialog's appearance marks the form as saved. It is left unanswered, and the saved
        // values are checked by opening step 6 again.
        form.findViewById(R.id.deliveryButton).performClick();
        AppSession.waitFor("the request for approval", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // asked to send it for approval, the consultant opens step 6 again
        AppSession.open(main, Step6LeadDeliveryFragment.newInstance(lead(51), null));
        // The new fragment loads its data from the server again, so step6 waits for the same
        // requests.
        View again = step6(main);
        // A ticked Design box is the sign the saved reasons are back. The checks in the loop then
        // run without further waits.
        AppSession.waitFor("the brand reasons", () -> ((CompoundButton) again.findViewById(R.id.designCheckBox)).isChecked());
        for (int id : new int[] {R.id.performanceCheckBox, R.id.othersCheckBox, R.id.rsaSoldNoRadioButton,
                R.id.inHouseRadioButton, R.id.offlineInsuranceRadioButton}) {
            // The resource entry name is the failure message, so a failed check names its control.
            assertTrue(again.getResources().getResourceEntryName(id), ((CompoundButton) again.findViewById(id)).isChecked());
        }
        assertEquals("Service network", ((EditText) again.findViewById(R.id.otherEditText)).getText().toString());
        // The selected spinner entry is compared with the Others string itself rather than an
        // index.
        assertEquals(main.getString(R.string.others), ((Spinner) again.findViewById(R.id.rsaSoldNoReasonSpinner)).getSelectedItem().toString());
        assertEquals("Bought from the insurer", ((EditText) again.findViewById(R.id.otherValueEditText)).getText().toString());
        // The expiry date comes back in the same format it was typed in.
        assertEquals(TODAY, ((EditText) again.findViewById(R.id.insuranceExpirationEditText)).getText().toString());
    }

    @Test
    public void rsaNotSoldForOthersNeedsItsTextWhichIsStoredAsRsaOther() throws Exception {
        MainActivity main = deliveryStarted();
        AppSession.open(main, Step6LeadDeliveryFragment.newInstance(lead(51), null));
        View form = step6(main);
        fill(form, R.id.rsaSoldNoRadioButton);
        Spinner reasons = (Spinner) form.findViewById(R.id.rsaSoldNoReasonSpinner);
        // The last entry is Others (index 4 in the previous test). Picking it shows the box for
        // the reason's text.
        reasons.setSelection(reasons.getCount() - 1);
        AppSession.waitFor("the other reason's box", () -> form.findViewById(R.id.otherValueLinearLayout).isShown());

        // an empty box is refused with its message; the typed text goes with the reason
        form.findViewById(R.id.deliveryButton).performClick();
        // The refusal happens on the tap itself. No wait is needed before the latest toast is read
        // through ShadowToast.
        assertEquals(main.getString(R.string.other_value_error), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.otherValueEditText)).setText("Bought it with the card");
        form.findViewById(R.id.deliveryButton).performClick();
        // The typed text is stored under rsa_other, and rsa_notsold holds the Others label, as the
        // next line checks.
        AppSession.waitFor("the reason stored", () -> "Bought it with the card".equals(Store.get().find("deliveries", 53).get("rsa_other")));
        assertEquals(main.getString(R.string.others), Store.get().find("deliveries", 53).get("rsa_notsold"));
    }

    @Test
    public void deliveryApprovalGoesToTheManagerWhoApprovesIt() throws Exception {
        MainActivity main = deliveryStarted();
        // step 6 as the steps header opens it
        AppSession.open(main, Step6LeadDeliveryFragment.newInstance(lead(51), null));
        deliver(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to the approver list.
        AppSession.waitFor("the approvers", () -> AppSession.current(main) instanceof SMListFragment);
        RecyclerView approvers = (RecyclerView) AppSession.current(main).getView().findViewById(R.id.smListRecycleView);
        // rowShowing only sees laid-out rows, so the test waits until the manager's name is on
        // one. The position found is then passed to tapRow.
        AppSession.waitFor("the manager among the approvers", () -> rowShowing(approvers, "Priya") >= 0);
        BookingCancellationFragmentTest.tapRow(approvers, rowShowing(approvers, "Priya"));
        AppSession.current(main).getView().findViewById(R.id.okButton).performClick();
        AppSession.waitFor("the dashboard", () -> AppSession.current(main) instanceof DashBoardFragment);
        // The first approval row for delivery 53 is read. Its sent_to of 2 is the picked manager,
        // and the lead moves to dpr while it waits.
        Map<String, Object> request = Store.get().first("discount_approvals", "delivery_id", 53);
        assertEquals(2L, Store.toLong(request.get("sent_to")));
        assertEquals("dpr", Store.get().find("leads", 51).get("lead_status"));

        // the manager opens the request from the notification list and approves it on step 6
        MainActivity manager = AppSession.signIn("manager@talderen.example", "manager123");
        ((Toolbar) manager.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.saved_badge, 0);
        // The toolbar's saved_badge action opens the notification list in the manager's session.
        RecyclerView notifications = (RecyclerView) AppSession.current(manager).getView().findViewById(R.id.notificationRecycleView);
        AppSession.waitFor("the notifications", () -> notifications.getAdapter().getItemCount() > 0);
        int row = 0;
        // The first row whose view type is 4 is found. The test takes that type to be the delivery
        // approval.
        while (notifications.getAdapter().getItemViewType(row) != 4) {
            row++;
        }
        // The list is given an explicit 480 by 4000 pixel size and laid out, so rows down to the
        // found position are attached. findViewByPosition(row) returns null for a row with no
        // view.
        notifications.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        notifications.layout(0, 0, 480, 4000);
        BookingCancellationFragmentTest.tapRow(notifications, row);
        // The click on the row's item layout is what opens step 6 for the manager.
        notifications.getLayoutManager().findViewByPosition(row).findViewById(R.id.notificationItemLinearLayout).performClick();
        AppSession.waitFor("step 6", () -> AppSession.current(manager) instanceof Step6LeadDeliveryFragment);
        Button approve = (Button) AppSession.current(manager).getView().findViewById(R.id.approveButton);
        AppSession.waitFor("the approval panel", () -> approve.isShown());
        // After the panel shows, the remaining requests are let finish, so Approve acts on a fully
        // loaded form.
        AppSession.settle();
        approve.performClick();
        // The lead must end as delivered. The same approval row, found by its id, must then have
        // approval_status 1.
        AppSession.waitFor("the lead delivered", () -> "delivered".equals(Store.get().find("leads", 51).get("lead_status")));
        assertEquals(1L, Store.toLong(Store.get().find("discount_approvals", request.get("id")).get("approval_status")));
    }

    @Test
    public void referenceTakenOpensTheNewLeadFormWhoseLeadIsReferredByTheDeliveredOne() throws Exception {
        MainActivity main = deliveryStarted();
        AppSession.open(main, Step6LeadDeliveryFragment.newInstance(lead(51), null));
        // the consultant taps "reference taken": the delivery is saved, then the new-lead form opens
        View reference = step6(main).findViewById(R.id.referenceTakenSwitchCompat);
        // A touch down and a touch up 50 ms later are dispatched rather than performClick or
        // setChecked, so the switch's touch handling runs as for a finger.
        long t = SystemClock.uptimeMillis();
        reference.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        reference.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        AppSession.waitFor("the new-lead form", () -> AppSession.current(main) instanceof CreateLeadUserFragment);
        CreateLeadUserFragment form = (CreateLeadUserFragment) AppSession.current(main);
        // The shared fill of CreateLeadUserFragmentTest enters the new lead's phone and variant.
        CreateLeadUserFragmentTest.fill(main, form, "9876500051", "Aria VXi");
        // fill(...) picks walk-in; here the form has locked the source to referral
        ((RadioButton) form.getView().findViewById(R.id.referralRadioButton)).setChecked(true);
        form.getView().findViewById(R.id.nextButton).performClick();

        // Saving the new lead brings the app back to step 6.
        AppSession.waitFor("step 6 again", () -> AppSession.current(main) instanceof Step6LeadDeliveryFragment);
        // The new lead is found by its contact number. Its reference_lead_id must be 51, the
        // delivered lead.
        Map<String, Object> referred = Store.get().first("leads", "contact", "9876500051");
        assertEquals(51L, Store.toLong(referred.get("reference_lead_id")));
    }
}
