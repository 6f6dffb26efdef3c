/*
 * Signs in, then opens ReceiptReasonActivity for lead 52 with the lead id and a row label as
 * extras, and checks the reasons list it fills from the server. One test counts the seeded reason
 * for the finance-pending label. The other inserts two agent rows under a second label and checks
 * how each row shows the agent number.
 */
package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import crmserver.Json;
import crmserver.Store;

/** View the pending-payment reasons of a lead for one row label (ReceiptReasonActivity, /receipts_reason/{lead}). */
@RunWith(SalesDocketTestRunner.class)
public class ReceiptReasonActivityTest {

    @Test
    public void viewTheFinancePendingReason() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The source extra is the label text from resources. The second test stores that same text
        // as the reason, so reasons are matched by this string.
        Intent intent = new Intent(main, ReceiptReasonActivity.class).putExtra("lead_id", "52")
                .putExtra("source", main.getString(R.string.finance_amount_pending));
        ReceiptReasonActivity screen = Robolectric.buildActivity(ReceiptReasonActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.receiptRecycleView);
        // The adapter count is polled because the list fills only after a network answer. The
        // count of exactly one is asserted afterwards.
        AppSession.waitFor("the reasons", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anAgentNumberWithLettersIsHiddenAndAPhoneNumberShown() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        String reason = main.getString(R.string.old_car_payment_pending_from_agent);
        // The first agent number contains letters and the second only digits. The test expects the
        // rows in insertion order: child 0 must hide its number layout and child 1 must show the
        // digits.
        Store.get().insert("receipt_reasons", Json.obj("lead_id", 52, "reason", reason, "agent_no", "HDFC-17", "agent_name", "Sunil"));
        Store.get().insert("receipt_reasons", Json.obj("lead_id", 52, "reason", reason, "agent_no", "9822000010", "agent_name", "Ravi"));
        Intent intent = new Intent(main, ReceiptReasonActivity.class).putExtra("lead_id", "52").putExtra("source", reason);
        ReceiptReasonActivity screen = Robolectric.buildActivity(ReceiptReasonActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.receiptRecycleView);
        // This waits on laid-out children rather than the adapter count, because the assertions
        // read the row views themselves.
        AppSession.waitFor("the reasons", () -> list.getChildCount() == 2);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.agentNumberLayout).getVisibility());
        assertEquals("9822000010", ((TextView) list.getChildAt(1).findViewById(R.id.agentNumberValueTextView)).getText().toString());
    }
}
