/*
 * Covers sign-up across two screens. SignUpActivity takes a mobile number and passes it with a
 * code to SignupOTP. That screen's form registers the user with the server object, stores the user
 * in the local database, registers the saved push token and then moves on to date selection. The
 * other tests check each form's validation order, and that a failed code request or a refused code
 * keeps the screen open without creating a user. otpScreen opens the second screen directly with a
 * given phone and code.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SignUpTest extends AppTest {

    static SignupOTP otpScreen(String phone, String otp) {
        return launch(SignupOTP.class, new Intent().putExtra("worktype", "Tap Repair").putExtra("phone", phone).putExtra("previousOpt", otp));
    }

    @Test
    public void signUpWithTheOtpRegistersStoresTheUserAndItsToken() {
        // The token saved here is the one later expected on the server under the new user's id.
        PreferenceHelper.saveToken(RuntimeEnvironment.getApplication(), "tok-signup");
        SignUpActivity start = launch(SignUpActivity.class, new Intent().putExtra("worktype", "Tap Repair"));
        type(start, R.id.sighnup_first_mblno, "9000012345");
        click(start, R.id.submitbtn);
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent sent = next(start, SignupOTP.class);
        assertEquals("9000012345", sent.getStringExtra("phone"));
        SignupOTP form = launch(SignupOTP.class, sent);
        type(form, R.id.edit_fName, "Asha");
        type(form, R.id.edit_lName, "Rao");
        type(form, R.id.edit_enterEmail, "asha.signup@example.com");
        // The code handed over in previousOpt is typed back, so the typed code matches what the
        // first screen passed on.
        type(form, R.id.edit_enterOTP, sent.getStringExtra("previousOpt"));
        type(form, R.id.edit_pass, "pw1");
        type(form, R.id.edit_repass, "pw1");
        type(form, R.id.edit_address, "1-2 Road");
        type(form, R.id.edit_streat, "Kazipet");
        click(form, R.id.terms_checkbox);
        click(form, R.id.submitbtn);
        waitFor(form::isFinishing);
        Intent dates = next(form, DateSelectActivity.class);
        // The street field reaches the next screen as "streat" and the server as "street".
        assertEquals("Kazipet", dates.getStringExtra("streat"));
        Map<String, String> user = server.users().stream()
                .filter(u -> "asha.signup@example.com".equals(u.get("email"))).findFirst().get();
        assertEquals("9000012345", user.get("phone"));
        assertEquals("Kazipet", user.get("street"));
        UserDbHelper db = new UserDbHelper(form);
        db.open();
        Cursor row = db.queryAll();
        assertTrue(row.moveToFirst());
        // The first local row holds the id the server assigned to this user.
        assertEquals(user.get("id"), row.getString(row.getColumnIndex(db.columnUid)));
        assertEquals("Asha", row.getString(row.getColumnIndex(db.columnFirstname)));
        db.closeDb();
        waitFor(() -> server.tokens().stream().anyMatch(t -> user.get("id").equals(t.get("userid"))
                && "tok-signup".equals(t.get("fcm_registered_id"))));
    }

    @Test
    public void eachFormNamesItsFirstFailingFieldAndAWrongOtpSendsNothing() {
        SignUpActivity start = launch(SignUpActivity.class, null);
        // Nine digits are rejected before anything is started.
        type(start, R.id.sighnup_first_mblno, "900001234");
        click(start, R.id.submitbtn);
        assertEquals("Please enter valid mobile number", toast());
        assertNull(shadowOf(start).getNextStartedActivity());

        SignupOTP form = otpScreen("9000012346", "1234");
        // Email is listed twice because the first value lacks a domain: pass 2 reports an empty
        // email and then types it, and pass 3 reports it invalid and then types the full address.
        int[] fields = {R.id.edit_fName, R.id.edit_lName, R.id.edit_enterEmail, R.id.edit_enterEmail, R.id.edit_enterOTP,
                R.id.edit_pass, R.id.edit_repass, R.id.edit_address, R.id.edit_streat};
        String[] values = {"Bina", "Das", "bina", "bina.wrongotp@example.com", "4321", "pw", "pw", "3-4 Road", "Hanamkonda"};
        String[] messages = {"Please enter first name", "Please enter last name", "Please enter email address",
                "Please enter valid email address", "Please enter valid OTP", "Please enter password",
                "Confirm Password sholud be match with Password", "Please enter address", "Please enter street",
                "Please Accept Terms & Conditions"};
        // There are ten messages and nine fields, so the last pass only checks the terms message
        // and types nothing.
        for (int i = 0; i < messages.length; i++) {
            click(form, R.id.submitbtn);
            assertEquals(messages[i], toast());
            if (i < fields.length) type(form, fields[i], values[i]);
        }
        click(form, R.id.terms_checkbox);
        click(form, R.id.submitbtn);
        // The submit right after ticking the box still reads the terms toast as the latest one.
        // After a second the mismatched code is reported, and no user is created.
        assertEquals(messages[9], toast());
        idle(1000);
        assertEquals("You entered invalid OTP", toast());
        idle(1000);
        assertTrue(server.users().stream().noneMatch(u -> "bina.wrongotp@example.com".equals(u.get("email"))));
    }

    @Test
    public void aFailedCodeRequestOrARefusedRegistrationKeepsTheScreenAndSaysSo() {
        String otpUrl = ApiConstants.OTP_URL;
        // The replacement keeps the two %s placeholders of the real format while pointing at a
        // failing path.
        ApiConstants.OTP_URL = server.baseUrl() + "webServices/missing.php?phone=%s&otp=%s";
        try {
            SignUpActivity start = launch(SignUpActivity.class, null);
            type(start, R.id.sighnup_first_mblno, "9000012348");
            click(start, R.id.submitbtn);
            waitFor(() -> "Please try again".equals(toast()));
            assertFalse(start.isFinishing());
        } finally {
            // Restored in finally because the static field is shared with every later test.
            ApiConstants.OTP_URL = otpUrl;
        }
        // The server sent no code to this phone, so it refuses the code that the screen was handed.
        SignupOTP form = otpScreen("9000012348", "5555");
        int[] fields = {R.id.edit_fName, R.id.edit_lName, R.id.edit_enterEmail, R.id.edit_enterOTP,
                R.id.edit_pass, R.id.edit_repass, R.id.edit_address, R.id.edit_streat};
        String[] values = {"Chitra", "Iyer", "chitra.refused@example.com", "5555", "pw", "pw", "5-6 Road", "Kazipet"};
        for (int i = 0; i < fields.length; i++) type(form, fields[i], values[i]);
        click(form, R.id.terms_checkbox);
        click(form, R.id.submitbtn);
        waitFor(() -> "You entered invalid OTP".equals(toast()));
        assertFalse(form.isFinishing());
        // The typed values remain after the refusal.
        assertEquals("Chitra", ((TextView) form.findViewById(R.id.edit_fName)).getText().toString());
        assertTrue(server.users().stream().noneMatch(u -> "chitra.refused@example.com".equals(u.get("email"))));
    }
}
