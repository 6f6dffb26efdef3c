/*
 * Signs in as a consultant, opens the delivery receipts of lead 7, switches the one shown row to
 * editing, and saves a changed amount and payment mode. The result is checked in the server's
 * store rather than on screen, so the test covers the whole round trip through the update request.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** View the delivery receipts of a lead (ReceiptDetailActivity, /receipts/{lead}) and edit one (ReceiptEditActivity, /receipts/{id}/update). */
@RunWith(SalesDocketTestRunner.class)
public class ReceiptDetailActivityTest {

    @Test
    public void viewAndEditADeliveryReceipt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The source extra is the app's own delivery string, which is what narrows the lead's
        // receipts to one.
        Intent intent = new Intent(main, ReceiptDetailActivity.class).putExtra("lead_id", "7")
                .putExtra("source", main.getString(R.string.delivery)).putExtra("edit", "1");
        ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.receiptRecycleView);
        // The receipts arrive asynchronously, so the count is polled until the adapter has rows.
        AppSession.waitFor("the receipts", () -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates view holders only during layout; without this measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(1, list.getAdapter().getItemCount()); // only the delivery one of the lead's two
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("RCPT-0004", ((TextView) row.findViewById(R.id.receiptNameNoValueTextView)).getText().toString());
        row.findViewById(R.id.editSwitchCompat).performClick();

        Intent editIntent = AppSession.nextStarted(detail);
        ReceiptEditActivity edit = Robolectric.buildActivity(ReceiptEditActivity.class, editIntent).setup().get();
        assertEquals("689000", ((EditText) edit.findViewById(R.id.receiptAmountEditText)).getText().toString());
        ((EditText) edit.findViewById(R.id.receiptAmountEditText)).setText("690000");
        ((android.widget.Spinner) edit.findViewById(R.id.modeofPaymentSpinner)).setSelection(4);
        edit.findViewById(R.id.saveButton).performClick();
        AppSession.waitFor("the receipt updated", edit::isFinishing);

        // The store holds the amount as a Long, so the expected value must be a long literal; an
        // Integer 690000 would not equal it.
        assertEquals(690000L, Store.get().find("receipts", 4).get("amount"));
        assertEquals("Online Transfer", Store.get().find("receipts", 4).get("payment_mode"));
    }
}
