/*
 * Opens the profile by tapping the drawer header, checks that it shows the signed-in consultant's
 * first name and phone, changes the phone and saves. After the success toast, both the server's
 * user row and the local SQLite copy must hold the new number.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;

import crmserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The profile, opened from the drawer header: shows the signed-in user and saves changes (/user/me/update). */
@RunWith(SalesDocketTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void editTheProfileFromTheDrawerHeader() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // Idling the main looper lets the fragment switch from the header tap complete before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSession.current(main) instanceof ProfileFragment);
        ProfileFragment profile = (ProfileFragment) AppSession.current(main);
        EditText phone = (EditText) profile.getView().findViewById(R.id.phoneNumber);
        assertEquals("Arjun", ((EditText) profile.getView().findViewById(R.id.firstName)).getText().toString());
        assertEquals("9820000003", phone.getText().toString());

        phone.setText("9820000033");
        profile.getView().findViewById(R.id.update).performClick();
        // The success toast marks the end of the update request.
        AppSession.waitFor("the saved profile", () -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9820000033", Store.get().find("users", 3).get("phone"));
        // The first user row of the local database must hold the new number too.
        assertEquals("9820000033", new SalesDocketDBHelper(main).selectUsers().get(0).getPhone());
    }
}
