/*
 * Wraps the system contacts provider in three static helpers, all run through the given Context's
 * content resolver: a lookup by phone number, a single-batch insert of a named contact with an
 * optional mobile number, and a delete of raw contacts by primary display name.
 */
package com.talderen.salesdocket.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class ContactHelper {

    /**
     * Returns true when PhoneLookup finds at least one contact matching the number; Uri.encode
     * keeps characters such as + or spaces inside the one path segment the filter URI expects.
     */
    public static boolean contactExists(String number, Context context) {
        /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
        Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Inserts a raw contact with null account type and name, which makes it a device-local
     * contact, plus its name row and, when given, a mobile number row, all in one applyBatch call.
     * Any failure is logged and shown as a short toast; nothing is returned or thrown.
     */
    public static void performAdd(String name, String contact, Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Index of the raw-contact insert in ops, 0 because the list is still empty; the back
        // references below fill RAW_CONTACT_ID with the id that insert creates, so this must be
        // read before that insert is added.
        int rawContactID = ops.size();

        // Adding insert operation to operations list
        // to insert a new raw contact in the table ContactsContract.RawContacts
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Adding insert operation to operations list
        // to insert display name in the table ContactsContract.Data
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,rawContactID)
                .withValue(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());


        // With a null number only the name row is added, giving a contact with no phone.
        if(contact != null) {
            // Adding insert operation to operations list
            // to insert Mobile Number in the table ContactsContract.Data
            ops.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Log.e("contact", e.getMessage(), e);
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes every raw contact whose DISPLAY_NAME_PRIMARY equals contact exactly; errors are only
     * logged.
     */
    public static boolean deleteContact(String contact, Context context) {
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ContentResolver cr = context.getContentResolver();
            ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?", new String[]{contact})
                    .build());
            cr.applyBatch(ContactsContract.AUTHORITY, ops);
            ops.clear();
        } catch (Exception e) {
            Log.e("contact", e.getMessage(), e);
        }
        return false;
    }
}
