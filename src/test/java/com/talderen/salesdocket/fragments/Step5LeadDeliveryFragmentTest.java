/*
 * Checks that the receipt details open read-only while lead 52's delivery waits for approval. The
 * lead model is built from the same LEAD_DETAIL JSON the server returns, and step 5 is opened with
 * it. After the loads settle, the receipt button must start ReceiptDetailActivity with the edit
 * extra "0". The started intent is read from Robolectric's shadow of the activity, not launched.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.ReceiptDetailActivity;
import com.talderen.salesdocket.model.LeadMasterModel;

import crmserver.Json;
import crmserver.LeadHandler;
import crmserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** Payments step of a delivery waiting for approval (dpr): the approval state comes from /showdeliveryapproval. */
@RunWith(SalesDocketTestRunner.class)
public class Step5LeadDeliveryFragmentTest {

    @Test
    public void pendingApprovalKeepsThePreDeliveryReceiptsReadOnly() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // Writing the reply out with Json.write and parsing it again gives the model the same text
        // the app would receive.
        LeadMasterModel lead = new LeadMasterModel(new JSONObject(Json.write(LeadHandler.leadDetail(Store.get(), 52))));
        Step5LeadDeliveryFragment step5 = AppSession.open(main, Step5LeadDeliveryFragment.newInstance(lead));
        AppSession.settle(); // the lead's details, then its approval state as the screen has read it

        step5.getView().findViewById(R.id.receiptInfoButton).performClick();
        // getNextStartedActivity returns the intent the tap asked to start.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReceiptDetailActivity.class.getName(), intent.getComponent().getClassName());
        // "0" is the extra's value for view-only; any other value fails the check.
        assertEquals("0", intent.getStringExtra("edit"));
    }
}
