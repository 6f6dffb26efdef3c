/*
 * Checks two tables of SalesDocketDBHelper on Robolectric's application context: the user row
 * written at sign-in, and the car pick kept per lead. Each test inserts a row, changes one field
 * and updates by key. It then reads back and expects the changed field in the same row, with the
 * untouched fields kept.
 */
package com.talderen.salesdocket.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.User;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.talderen.salesdocket.SalesDocketTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SQLite cache as its callers use it: sign-in's user row and the create-lead car pick. */
@RunWith(SalesDocketTestRunner.class)
public class SalesDocketDBHelperTest {

    @Test
    public void userRowIsStoredAndUpdatedInPlace() {
        SalesDocketDBHelper db = new SalesDocketDBHelper(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setFirstName("Asha");
        user.setLastName("Rao");
        user.setPhone("9800000001");
        // The returned row id is the key the update below uses.
        long rowId = db.insertUser(user);
        user.setFirstName("Asha K");
        // One affected row shows the update hit the inserted row.
        assertEquals(1, db.UpdateUser(user, rowId));
        List<User> users = db.selectUsers();
        // A single row shows the update replaced the data rather than adding a user.
        assertEquals(1, users.size());
        assertEquals("Asha K", users.get(0).getFirstName());
        assertEquals("9800000001", users.get(0).getPhone());
    }

    @Test
    public void carSelectionIsKeptPerLead() {
        SalesDocketDBHelper db = new SalesDocketDBHelper(RuntimeEnvironment.getApplication());
        LeadModel pick = new LeadModel();
        pick.setLead_id(7);
        pick.setModel_name("Hatch");
        pick.setVariant_key(12);
        db.insertEprCarSelect(pick);
        pick.setModel_name("Sedan");
        // This update is keyed by lead id 7, not by a row id.
        db.UpdateEprCarSelect(pick, 7);

        LeadModel back = db.selectEprCarSelect(7);
        assertEquals("Sedan", back.getModel_name());
        assertEquals(12, back.getVariant_key());
        // A lead with no stored pick gives null.
        assertNull(db.selectEprCarSelect(8));
    }
}
