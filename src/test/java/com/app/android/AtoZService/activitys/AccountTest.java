/*
 * Covers the account tab and login. details stores a user, selects tab 0 and returns the
 * DetailsActivity this opens, and storedUsers counts the rows in UserDbHelper. The first test logs
 * in from the tab, then checks the result lands on page 1 and that tab 0 now opens details. The
 * second checks the empty-field toasts and that a wrong password stores no user.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    public static DetailsActivity details() {
        storeUser();
        TabActivity tabs = launch(TabActivity.class, null);
        tabs.tabLayout.getTabAt(0).select();
        return launch(DetailsActivity.class, next(tabs, DetailsActivity.class));
    }

    public static int storedUsers() {
        UserDbHelper helper = new UserDbHelper(RuntimeEnvironment.getApplication());
        helper.open();
        Cursor users = helper.queryAll();
        int count = users.getCount();
        helper.closeDb();
        return count;
    }

    @Test
    public void accountTabLogsInThenReturnsHomeAndLaterOpensTheDetails() {
        TabActivity tabs = launch(TabActivity.class, null);
        tabs.tabLayout.getTabAt(0).select();
        // With no stored user, tab 0 starts LoginActivity for a result, so the test reads the
        // for-result record.
        Intent sent = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), sent.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, sent);
        type(login, R.id.edit_enterEmail, "ravi@example.com");
        type(login, R.id.edit_pass, "ravi123");
        click(login, R.id.submitbtn);
        // LoginActivity finishes only after a success reply, so this waits for the network round
        // trip.
        waitFor(login::isFinishing);
        assertEquals(1, storedUsers());
        // Delivers result code 0 back to the tabs, and the assertion then expects page 1 to be
        // shown.
        shadowOf(tabs).receiveResult(sent, 0, null);
        assertEquals(1, tabs.viewPager.getCurrentItem());
        tabs.tabLayout.getTabAt(0).select();
        next(tabs, DetailsActivity.class);
    }

    @Test
    public void loginNamesTheEmptyFieldAndRefusesAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.submitbtn);
        assertEquals("Please enter email address", toast());
        type(login, R.id.edit_enterEmail, "ravi@example.com");
        click(login, R.id.submitbtn);
        assertEquals("Please enter password", toast());
        type(login, R.id.edit_pass, "wrong");
        click(login, R.id.submitbtn);
        // The refusal arrives asynchronously, so the test waits for the toast rather than checking
        // at once.
        waitFor(() -> "Invalid email or password".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals(0, storedUsers());
    }
}
