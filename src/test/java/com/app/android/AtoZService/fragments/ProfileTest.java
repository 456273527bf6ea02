/*
 * Exercises the profile screen inside DetailsActivity. profile() opens it from the navigation
 * drawer. update types a first name and a street, clicks updateProfile, then waits until the
 * button is enabled again and the stub server's first user has the new name. The tests check the
 * fields against the stored user, the server and the local UserDbHelper rows, check that an image
 * path is kept, and check which toast each invalid field produces.
 */
package com.app.android.AtoZService.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.activitys.AccountTest;
import com.app.android.AtoZService.activitys.DetailsActivity;
import com.app.android.AtoZService.db.UserDbHelper;

import org.junit.Test;

public class ProfileTest extends AppTest {

    static DetailsActivity profile() {
        return profile(AccountTest.details());
    }

    static DetailsActivity profile(DetailsActivity details) {
        ((NavigationView) details.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        idle(100);
        return details;
    }

    static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    static void update(DetailsActivity details, String firstName, String street) {
        type(details, R.id.edit_firstname, firstName);
        type(details, R.id.edit_street, street);
        click(details, R.id.updateProfile);
        // The server row holding the new name shows the request arrived, and the re-enabled button
        // is taken as the reply having been handled. get(0) assumes the edited user is the
        // server's first row.
        waitFor(() -> details.findViewById(R.id.updateProfile).isEnabled()
                && firstName.equals(server.users().get(0).get("firstname")));
    }

    @Test
    public void profileShowsTheStoredUserAndSavesTheUpdate() {
        DetailsActivity details = profile();
        assertEquals("Ravi", text(details, R.id.edit_firstname));
        assertEquals("9876543210", text(details, R.id.edit_mbl));
        assertEquals("Subedari", text(details, R.id.edit_street));
        update(details, "Ravindra", "Kazipet");
        assertEquals("Kazipet", server.users().get(0).get("street"));
        assertEquals("Profile Updated Successfuly", toast());
        UserDbHelper helper = new UserDbHelper(details);
        helper.open();
        Cursor users = helper.queryAll();
        users.moveToLast();
        // The table has two rows and the last one holds the new first name, so the update's result
        // is the newest row.
        assertEquals(2, users.getCount());
        assertEquals("Ravindra", users.getString(users.getColumnIndex("firstname")));
        helper.closeDb();
        update(details, "Ravi", "Subedari");
    }

    @Test
    public void anUpdateKeepsTheStoredPhotoAndItsAnswerAfterLeavingShowsNothing() {
        DetailsActivity details = AccountTest.details();
        // The user stored here carries an image path, and the row written by the later update must
        // still hold that path.
        storeUser("/sdcard/ravi.jpg");
        profile(details);
        update(details, "Ravindra", "Kazipet");
        UserDbHelper helper = new UserDbHelper(details);
        helper.open();
        Cursor users = helper.queryAll();
        users.moveToLast();
        assertEquals("/sdcard/ravi.jpg", users.getString(users.getColumnIndex("image")));
        users.close();
        helper.closeDb();
        type(details, R.id.edit_firstname, "Ravi");
        click(details, R.id.updateProfile);
        // The fragment is popped right after the click, so the update's answer can arrive with the
        // profile gone. The wait still requires the server's name back at Ravi and four local
        // users.
        details.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> "Ravi".equals(server.users().get(0).get("firstname")) && AccountTest.storedUsers() == 4);
        idle(100);
    }

    @Test
    public void profileNamesTheFirstFailingField() {
        DetailsActivity details = profile();
        // fields and messages are parallel arrays. Each pass breaks one field, with all the others
        // valid, and then restores it, so each toast belongs to that field alone. For example, at
        // i = 3 the retype field is emptied while the password is kept, which gives the mismatch
        // message. At i = 4 the mobile field gets nine digits instead of being emptied.
        int[] fields = {R.id.edit_firstname, R.id.edit_lastname, R.id.edit_pass, R.id.edit_retype, R.id.edit_mbl,
                R.id.edit_address, R.id.edit_street};
        String[] messages = {"Please enter first name", "Please enter last name", "Please enter password",
                "Confirm Password sholud be match with Password", "Please enter valid phone number",
                "Please enter address", "Please enter streat"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(details, fields[i]);
            type(details, fields[i], i == 4 ? "987654321" : "");
            click(details, R.id.updateProfile);
            assertEquals(messages[i], toast());
            type(details, fields[i], kept);
        }
        // The refused clicks leave the update button enabled.
        assertTrue(details.findViewById(R.id.updateProfile).isEnabled());
    }
}
