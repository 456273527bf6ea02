/*
 * Exercises DateSelectActivity and BookConfirmActivity. dates launches the date screen with
 * address extras after setting the pincode and location constants. pick taps a date cell's centre,
 * and book picks the second date, the third slot and presses continue. The tests cover the
 * fifteen-date list and its extras, slot enabling by clock hour, the order of validation messages,
 * a confirmed booking reaching the server, and a refused booking leaving the button usable.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.sql.Time;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

public class BookingTest extends AppTest {

    /**
     * The order matches assertSlots's boolean arguments, from the first slot to the fourth.
     */
    static final int[] SLOTS = {R.id.radio_one, R.id.radio_two, R.id.radio_three, R.id.radio_four};

    static DateSelectActivity dates(String workType) {
        // These are set before launch, and the tests later expect them back as the location and
        // postal_code extras.
        ApiConstants.USER_PINCODE = "506001";
        ApiConstants.USER_LOCATION = "Kazipet";
        // The street goes under the key "streat", and the confirmation intent returns it as the
        // "pincode" extra.
        return launch(DateSelectActivity.class, new Intent().putExtra("worktype", workType).putExtra("email", "ravi@example.com")
                .putExtra("phone", "9876543210").putExtra("address", "2-45 Main Road").putExtra("streat", "Subedari"));
    }

    /** A finger's tap at the centre of the date cell. */
    static void pick(DateSelectActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview_date);
        View cell = list.getChildAt(position);
        // getLeft and getTop are offsets within the list, so a cell at left 120 with width 100 is
        // tapped at x 170 in list coordinates.
        tap(list, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    static DateSelectActivity book(String workType) {
        DateSelectActivity screen = dates(workType);
        // Position 1 is tomorrow, so the clock cannot disable the chosen third slot.
        pick(screen, 1);
        click(screen, R.id.radio_three);
        click(screen, R.id.btn_continue);
        return screen;
    }

    static String ymd(LocalDate day) {
        // Month and day are not zero-padded, so single-digit months and days appear as one digit,
        // matching getDateString.
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    static void assertSlots(DateSelectActivity screen, boolean... enabled) {
        for (int i = 0; i < 4; i++) assertEquals(enabled[i], screen.findViewById(SLOTS[i]).isEnabled());
    }

    static void clockAt(int hour) {
        while (new Time(SystemClock.uptimeMillis()).getHours() != hour) ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @Test
    public void fifteenDatesAndASlotLeadToTheConfirmation() {
        storeUser();
        DateSelectActivity screen = book("Tap Repair (dates)");
        // Fifteen entries, starting today, checked day by day below.
        assertEquals(15, screen.dateItems.size());
        RecyclerView list = screen.findViewById(R.id.recyclerview_date);
        assertEquals("" + LocalDate.now().getDayOfMonth(), ((TextView) list.getChildAt(0).findViewById(R.id.txt_day)).getText().toString());
        for (int i = 0; i < 15; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            assertEquals(ymd(day), screen.dateItems.get(i).getDateString());
            assertEquals(day.getMonth().getDisplayName(TextStyle.SHORT, Locale.US), screen.dateItems.get(i).getMonth());
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), screen.dateItems.get(i).getWeekday());
        }
        Intent sent = next(screen, BookConfirmActivity.class);
        String day = ymd(LocalDate.now().plusDays(1));
        // The picked date is followed by the third slot's label.
        assertEquals(day + " 03:00PM - 6:00PM", sent.getStringExtra("date"));
        assertEquals(day, sent.getStringExtra("dateString"));
        assertEquals("1", sent.getStringExtra("uid"));
        assertEquals("Ravi Kumar", sent.getStringExtra("name"));
        assertEquals("Kazipet", sent.getStringExtra("location"));
        // The street entered as "streat" comes back as pincode, while postal_code carries
        // USER_PINCODE.
        assertEquals("Subedari", sent.getStringExtra("pincode"));
        assertEquals("506001", sent.getStringExtra("postal_code"));
        assertEquals("Tap Repair (dates)", sent.getStringExtra("worktype"));
    }

    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.app.android.AtoZService")
    public void todaysPassedSlotsAreOffUntilAnotherDateIsPicked() {
        // At noon only the first slot is off. At 15:00 the first two are off. After 17:00 every
        // slot is off.
        clockAt(12);
        assertSlots(dates("Tap Repair"), false, true, true, true);
        clockAt(15);
        DateSelectActivity screen = dates("Tap Repair");
        assertSlots(screen, false, false, true, true);
        pick(screen, 1);
        // Any date other than today enables every slot regardless of the clock.
        assertSlots(screen, true, true, true, true);
        click(screen, R.id.radio_three);
        pick(screen, 0);
        assertSlots(screen, false, false, true, true);
        // Returning to today clears the earlier choice even though the third slot is still
        // enabled.
        assertFalse(((CompoundButton) screen.findViewById(R.id.radio_three)).isChecked());
        clockAt(17);
        assertSlots(dates("Tap Repair"), false, false, false, false);
    }

    @Test
    public void theDateScreenNamesItsFirstMissingField() {
        storeUser();
        DateSelectActivity screen = dates("");
        type(screen, R.id.edit_address, "");
        // The screen checks fields in this order. Each round expects one message and then fills
        // that field, so the next click reveals the next message.
        String[] messages = {"Please enter addres", "Please select time", "Please select date", "Please select workType"};
        for (int i = 0; i < 4; i++) {
            click(screen, R.id.btn_continue);
            assertEquals(messages[i], toast());
            if (i == 0) type(screen, R.id.edit_address, "2-45 Main Road");
            if (i == 1) click(screen, R.id.radio_four);
            if (i == 2) pick(screen, 1);
        }
        screen = dates("Tap Repair");
        pick(screen, 1);
        click(screen, R.id.radio_three);
        // A single space counts as empty, so the street message appears.
        type(screen, R.id.edit_streat, " ");
        click(screen, R.id.btn_continue);
        assertEquals("Please enter streat address", toast());
        type(screen, R.id.edit_streat, "Subedari");
        // Five digits plus a trailing space is still refused as a pincode.
        type(screen, R.id.edit_pincode, "50600 ");
        click(screen, R.id.btn_continue);
        assertEquals("Please enter pincode", toast());
        // None of the refused continues started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void confirmingPostsTheBookingAndOpensThanks() {
        storeUser();
        ApiConstants.SERVICE_TYPE = "Plumbing";
        DateSelectActivity screen = book("Tap Repair (confirm)");
        Intent sent = next(screen, BookConfirmActivity.class);
        BookConfirmActivity confirm = launch(BookConfirmActivity.class, sent);
        // Address, street and pincode are joined with ", ".
        assertEquals("2-45 Main Road, Subedari, 506001", ((TextView) confirm.findViewById(R.id.txt_h_addres)).getText().toString());
        assertEquals("Plumbing", ((TextView) confirm.findViewById(R.id.txt_h_stype)).getText().toString());
        click(confirm, R.id.confm_btn);
        // The button stays disabled while the request is pending.
        assertFalse(confirm.findViewById(R.id.confm_btn).isEnabled());
        waitFor(confirm::isFinishing);
        launch(ThanksActivity.class, next(confirm, ThanksActivity.class));
        // The booking is matched by its unique work type, so bookings from other tests on the
        // shared server are ignored.
        Map<String, String> booking = server.bookings().stream()
                .filter(b -> "Tap Repair (confirm)".equals(b.get("worktype"))).findFirst().get();
        assertEquals("1", booking.get("userid"));
        assertEquals("Plumbing", booking.get("main"));
        assertEquals("506001", booking.get("pincode"));
        assertEquals(sent.getStringExtra("date"), booking.get("bookdate"));
        // Feeding the confirmation's result code back to the date screen must make it finish.
        shadowOf(screen).receiveResult(sent, shadowOf(confirm).getResultCode(), null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedBookingAsksToTryAgain() {
        UserDbHelper db = new UserDbHelper(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        // A user id the server does not accept, so the booking post is refused.
        db.insertUser("9999", "Nila", "Roy", "nila@example.com", "pw", "9000099999", "5 Road", "Kazipet", null);
        db.closeDb();
        BookConfirmActivity confirm = launch(BookConfirmActivity.class, next(book("Tap Repair (refused)"), BookConfirmActivity.class));
        click(confirm, R.id.confm_btn);
        waitFor(() -> "Please try again".equals(toast()));
        // After the refusal, the button is enabled again and the screen stays open for another
        // try.
        assertTrue(confirm.findViewById(R.id.confm_btn).isEnabled());
        assertFalse(confirm.isFinishing());
        assertTrue(server.bookings().stream().noneMatch(b -> "Tap Repair (refused)".equals(b.get("worktype"))));
    }
}
