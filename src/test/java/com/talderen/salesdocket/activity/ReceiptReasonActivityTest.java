package com.talderen.salesdocket.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** View the pending-payment reasons of a lead for one row label (ReceiptReasonActivity, /receipts_reason/{lead}). */
@RunWith(SalesDocketTestRunner.class)
public class ReceiptReasonActivityTest {

    @Test
    public void viewTheFinancePendingReason() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // The source label picks which reasons are listed; with this label lead 52 has exactly
        // one.
        Intent intent = new Intent(main, ReceiptReasonActivity.class).putExtra("lead_id", "52")
                .putExtra("source", main.getString(R.string.finance_amount_pending));
        ReceiptReasonActivity screen = Robolectric.buildActivity(ReceiptReasonActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.receiptRecycleView);
        // Waiting for any row only shows the load finished; the exact count below checks the
        // filter.
        AppSession.waitFor("the reasons", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
