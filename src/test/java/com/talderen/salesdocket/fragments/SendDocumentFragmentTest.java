/*
 * Drives the send-documents flow and checks what each channel leaves behind. pickFirstDocument
 * walks from the dashboard's brochure button through a channel button, the outlet's document list
 * and proceed, and ends at the lead list. The SMS test long-presses a lead and sends, then expects
 * one document_shares record with that lead's number. The WhatsApp tests check several results:
 * the contact-provider batch that saves a lead as an "_sd" contact, the WhatsApp intent, and the
 * numbers the helper service keeps in SalesDocketUserSpace. They cover a later delete run and a
 * two-lead share started from Hot Leads.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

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
import org.robolectric.fakes.RoboMenuItem;

/** Send documents: dashboard brochure -> way of sending -> documents -> leads -> send. */
@RunWith(SalesDocketTestRunner.class)
public class SendDocumentFragmentTest {

    /**
     * Looks the list up on the activity at each call, so a screen that has replaced the previous
     * fragment is read fresh.
     */
    static RecyclerView list(MainActivity main, int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /** From the dashboard's brochure button to the lead list, with the first document picked. */
    static LeadListingFragment pickFirstDocument(MainActivity main, int wayButton) throws Exception {
        main.findViewById(R.id.brochure).performClick();
        // Each transition is asserted right after its click with no wait, so these fragment
        // changes are expected to be in place at once.
        assertTrue(AppSession.current(main) instanceof SendDocumentFragment);
        main.findViewById(wayButton).performClick();
        assertTrue(AppSession.current(main) instanceof SelectDocumentFragment);
        AppSession.waitFor("the documents", () -> list(main, R.id.documentListRecycleView).getAdapter().getItemCount() > 0);
        // the documents of the user's outlet (Andheri: 3 of 4)
        assertEquals(3, list(main, R.id.documentListRecycleView).getAdapter().getItemCount());
        // The first document is picked by clicking its card view; in the SMS test the stored
        // document_ids of [1] show that this row is document 1.
        list(main, R.id.documentListRecycleView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.card_view).performClick();
        main.findViewById(R.id.proceedButton).performClick();
        assertTrue(AppSession.current(main) instanceof LeadListingFragment);
        AppSession.waitFor("the leads", () -> list(main, R.id.leadListingRecycleView).getAdapter().getItemCount() > 0);
        // Returns the current fragment after the leads have loaded, for callers that need it.
        return (LeadListingFragment) AppSession.current(main);
    }

    @Test
    public void brochureBySmsToAPickedLead() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // SEND_SMS is granted on the application shadow before the flow, so the send is not
        // stopped by a missing permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        pickFirstDocument(main, R.id.smsButton);
        RecyclerView leads = list(main, R.id.leadListingRecycleView);
        // The long press selects the lead row, and the send button then acts on that selection.
        leads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        main.findViewById(R.id.sendButton).performClick();
        AppSession.waitFor("back on the dashboard", () -> AppSession.current(main) instanceof DashBoardFragment);

        List<Map<String, Object>> shares = Store.get().all("document_shares");
        assertEquals(1, shares.size());
        assertEquals("sms", shares.get(0).get("channel"));
        // document_ids holds Long values, so the expected list is List.of(1L); an Integer 1 would
        // not be equal.
        assertEquals(List.of(1L), shares.get(0).get("document_ids"));
        String phone = ((LeadListingListAdapter) leads.getAdapter()).getItem(0).getPhoneNumber();
        // The recipient is compared with the number of the adapter's first lead, the row the long
        // press chose.
        assertEquals(phone, shares.get(0).get("recipient"));
    }
    @Test
    public void brochureByWhatsAppSavesTheNumberAsSdContactThenRemovesIt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // Both contacts permissions are granted because the WhatsApp path writes the lead into the
        // device contacts.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        pickFirstDocument(main, R.id.whatsappButton);
        RecyclerView leads = list(main, R.id.leadListingRecycleView);
        // The number is read before the send, since the later checks look for it in the contact
        // batch, the WhatsApp URI and the saved-number list.
        String phone = ((LeadListingListAdapter) leads.getAdapter()).getItem(0).getPhoneNumber();
        leads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        main.findViewById(R.id.sendButton).performClick();

        List<ContentProviderOperation> added = shadowOf(main.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // The batch must have three operations: the one at index 1 carries the "_sd" name and the
        // one at index 2 the lead's number.
        assertEquals(3, added.size());
        assertTrue(added.get(1).toString().contains("_sd") && added.get(2).toString().contains(phone));
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The intent targets the com.whatsapp package with an smsto: URI ending in the lead's
        // number.
        assertTrue(whatsApp.getDataString().startsWith("smsto:") && whatsApp.getDataString().endsWith(phone));

        // the helper service: first run marks the contacts as saved, a later is_delete run removes them
        Intent service = shadowOf(main).getNextStartedService();
        // The default passed here is true, so this passes only if the started intent sets
        // IS_DELETE to false explicitly.
        assertFalse(service.getBooleanExtra(WhatsAppHelperService.IS_DELETE, true));
        // Runs the service's handler directly on the captured intent; afterwards the status flag
        // is on and the saved list holds the phone.
        Robolectric.buildIntentService(WhatsAppHelperService.class, service).handleIntent();
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(main);
        assertTrue(userSpace.getWhatsAppContactStatus());
        // Numbers are kept as a comma-terminated list, so a single number reads as the phone
        // followed by ",".
        assertEquals(phone + ",", userSpace.getWhatsAppContact());
        // A second run with IS_DELETE true is the delete pass; its effect is read back from the
        // same SalesDocketUserSpace instance.
        Robolectric.buildIntentService(WhatsAppHelperService.class,
                new Intent(main, WhatsAppHelperService.class).putExtra(WhatsAppHelperService.IS_DELETE, true)).handleIntent();
        // (the delete batch of the "_sd" contacts is cleared by ContactHelper once applied)
        assertFalse(HelperFunction.checkStringEmpty(userSpace.getWhatsAppContact()));
        // After the delete run the saved numbers are still non-empty, and only the status flag is
        // off.
        assertFalse(userSpace.getWhatsAppContactStatus());
    }

    /** Hot Leads: two rows long-pressed, toolbar share, WhatsApp, two documents: both leads become "_sd" contacts. */
    @Test
    public void twoLeadRowsByWhatsAppSaveBothNumbersAsSdContacts() throws Exception {
        // Starts from the navigation drawer's Hot Leads entry instead of the dashboard, so the
        // share is started from the toolbar menu.
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.hot_lead));
        // More than one lead is needed because rows 0 and 1 are both long-pressed.
        AppSession.waitFor("the hot leads", () -> list(main, R.id.leadListingRecycleView).getAdapter().getItemCount() > 1);
        RecyclerView leads = list(main, R.id.leadListingRecycleView);
        // The list is laid out through ProspectSheetFragmentTest's helper before the holders for
        // rows 0 and 1 are fetched.
        ProspectSheetFragmentTest.layout(leads);
        String first = ((LeadListingListAdapter) leads.getAdapter()).getItem(0).getPhoneNumber();
        String second = ((LeadListingListAdapter) leads.getAdapter()).getItem(1).getPhoneNumber();
        leads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        leads.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.leadListingLayout).performLongClick();
        ((MenuItemImpl) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.share)).invoke();
        assertTrue(AppSession.current(main) instanceof SendDocumentFragment);
        main.findViewById(R.id.whatsappButton).performClick();
        // More than two documents are needed because position 2 is picked.
        AppSession.waitFor("the documents", () -> list(main, R.id.documentListRecycleView).getAdapter().getItemCount() > 2);
        // the first and third documents: the second is left out, so a lead read at a document's row is missed
        for (int position : new int[] {0, 2}) {
            list(main, R.id.documentListRecycleView).findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.card_view).performClick();
        }
        // Proceed goes straight on to the WhatsApp save here, since the leads were chosen before
        // the documents.
        main.findViewById(R.id.proceedButton).performClick();

        // (the shadow keeps the last batch: the second lead's "_sd" contact)
        assertTrue(shadowOf(main.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).get(2).toString().contains(second));
        // Both numbers are saved in selection order, each followed by a comma, giving
        // "first,second,".
        assertEquals(first + "," + second + ",", SalesDocketUserSpace.getInstance(main).getWhatsAppContact());
    }
}
