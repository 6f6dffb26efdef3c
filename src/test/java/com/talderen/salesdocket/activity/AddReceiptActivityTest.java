/*
 * Each test signs in as the sales user and opens AddReceiptActivity for lead 5, with the date,
 * receipt number and payment mode filled in. It then either saves with an amount and checks the
 * stored row, or saves with no amount and checks that the screen stays open and sent no store
 * request.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import crmserver.CrmServer;
import crmserver.Store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Add a receipt from the lead list's menu (AddReceiptActivity, source Lead Listing): /receipts/store. */
@RunWith(SalesDocketTestRunner.class)
public class AddReceiptActivityTest {

    private AddReceiptActivity openFor(String leadId) throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        Intent intent = new Intent(main, AddReceiptActivity.class)
                .putExtra("lead_id", leadId).putExtra("source", main.getString(R.string.lead_listing));
        AddReceiptActivity screen = Robolectric.buildActivity(AddReceiptActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.receiptDateEditText)).setText(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));
        ((EditText) screen.findViewById(R.id.receiptNameNoEditText)).setText("RCPT-5001");
        ((Spinner) screen.findViewById(R.id.modeofPaymentSpinner)).setSelection(1);
        return screen;
    }

    @Test
    public void addReceiptFromTheLeadListStoresIt() throws Exception {
        AddReceiptActivity screen = openFor("5");
        ((EditText) screen.findViewById(R.id.receiptAmountEditText)).setText("15000");
        screen.findViewById(R.id.saveButton).performClick();
        // The screen finishing is taken as the sign that the save went through.
        AppSession.waitFor("the receipt saved", screen::isFinishing);

        // The row is found by the receipt number that openFor typed.
        Map<String, Object> stored = Store.get().first("receipts", "receipt_no", "RCPT-5001");
        assertNotNull(stored);
        assertEquals("Pre-Delivery", stored.get("type"));
        // stored.get returns an Object, so the comparison boxes 15000L; a stored Integer would not
        // be equal.
        assertEquals(15000L, stored.get("amount"));
        // Spinner position 1 is expected to map to Cash.
        assertEquals("Cash", stored.get("payment_mode"));
        assertEquals(5L, stored.get("lead_id"));
    }

    @Test
    public void aMissingAmountIsRefusedByTheScreen() throws Exception {
        AddReceiptActivity screen = openFor("5");
        // The log size is noted so that only the requests after the click are checked.
        int before = CrmServer.requestLog().size();
        screen.findViewById(R.id.saveButton).performClick();
        // Running the looper lets any work the click posted run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotNull(((EditText) screen.findViewById(R.id.receiptAmountEditText)).getError());
        assertFalse(screen.isFinishing());
        // Only the entries logged after the click are searched for the store path.
        assertTrue(CrmServer.requestLog().subList(before, CrmServer.requestLog().size()).stream()
                .noneMatch(line -> line.contains("/receipts/store")));
    }
}
