package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.WhatsAppHelperService;

import crmserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Send documents: dashboard brochure -> way of sending -> documents -> leads -> send. */
@RunWith(SalesDocketTestRunner.class)
public class SendDocumentFragmentTest {

    static RecyclerView list(MainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /** From the dashboard's brochure button to the lead list, with the first document picked. */
    static LeadListingFragment pickFirstDocument(MainActivity main, int wayButton) throws Exception {
        main.findViewById(R.id.brochure).performClick();
        assertTrue(AppSession.current(main) instanceof SendDocumentFragment);
        main.findViewById(wayButton).performClick();
        assertTrue(AppSession.current(main) instanceof SelectDocumentFragment);
        AppSession.waitFor("the documents", () -> list(main, R.id.documentListRecycleView).getAdapter().getItemCount() > 0);
        // the documents of the user's outlet (Andheri: 3 of 4)
        assertEquals(3, list(main, R.id.documentListRecycleView).getAdapter().getItemCount());
        list(main, R.id.documentListRecycleView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.card_view).performClick();
        main.findViewById(R.id.proceedButton).performClick();
        assertTrue(AppSession.current(main) instanceof LeadListingFragment);
        AppSession.waitFor("the leads", () -> list(main, R.id.leadListingRecycleView).getAdapter().getItemCount() > 0);
        return (LeadListingFragment) AppSession.current(main);
    }

    @Test
    public void brochureBySmsToAPickedLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        pickFirstDocument(main, R.id.smsButton);
        RecyclerView leads = list(main, R.id.leadListingRecycleView);
        leads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        main.findViewById(R.id.sendButton).performClick();
        AppSession.waitFor("back on the dashboard", () -> AppSession.current(main) instanceof DashBoardFragment);

        List<Map<String, Object>> shares = Store.get().all("document_shares");
        assertEquals(1, shares.size());
        assertEquals("sms", shares.get(0).get("channel"));
        assertEquals(List.of(1L), shares.get(0).get("document_ids"));
        String phone = ((LeadListingListAdapter) leads.getAdapter()).getItem(0).getPhoneNumber();
        assertEquals(phone, shares.get(0).get("recipient"));
    }
    @Test
    public void brochureByWhatsAppSavesTheNumberAsSdContactThenRemovesIt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        pickFirstDocument(main, R.id.whatsappButton);
        RecyclerView leads = list(main, R.id.leadListingRecycleView);
        String phone = ((LeadListingListAdapter) leads.getAdapter()).getItem(0).getPhoneNumber();
        leads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        main.findViewById(R.id.sendButton).performClick();

        List<ContentProviderOperation> added = shadowOf(main.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(3, added.size());
        assertTrue(added.get(1).toString().contains("_sd") && added.get(2).toString().contains(phone));
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getDataString().startsWith("smsto:") && whatsApp.getDataString().endsWith(phone));

        // the helper service: first run marks the contacts as saved, a later is_delete run removes them
        Intent service = shadowOf(main).getNextStartedService();
        assertFalse(service.getBooleanExtra(WhatsAppHelperService.IS_DELETE, true));
        Robolectric.buildIntentService(WhatsAppHelperService.class, service).handleIntent();
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(main);
        assertTrue(userSpace.getWhatsAppContactStatus());
        assertEquals(phone + ",", userSpace.getWhatsAppContact());
        Robolectric.buildIntentService(WhatsAppHelperService.class,
                new Intent(main, WhatsAppHelperService.class).putExtra(WhatsAppHelperService.IS_DELETE, true)).handleIntent();
        // (the delete batch of the "_sd" contacts is cleared by ContactHelper once applied)
        assertFalse(HelperFunction.checkStringEmpty(userSpace.getWhatsAppContact()));
        assertFalse(userSpace.getWhatsAppContactStatus());
    }
}
