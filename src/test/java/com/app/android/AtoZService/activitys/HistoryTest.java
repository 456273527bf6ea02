/*
 * Exercises the booking history list on the details screen, the per-booking HistoryActivity it
 * opens, and the rebook flow through AlertActivity, whose result is handed back by hand. The
 * static helpers are shared steps: list waits for the bookings to arrive, row checks one row's
 * status line and its colour, and open taps a row and launches the screen it started.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class HistoryTest extends AppTest {

    /**
     * Waits for at least two bookings and at least one laid-out child, so view holders can be
     * looked up right away.
     */
    static RecyclerView list(DetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.recycle_subitems);
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        return list;
    }

    static void row(RecyclerView list, int position, String status, int colour) {
        // Scrolling first makes the holder for a far position exist, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        idle(100);
        TextView desc = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_desc);
        ForegroundColorSpan[] spans = ((Spanned) desc.getText()).getSpans(0, desc.length(), ForegroundColorSpan.class);
        // The description must end with a newline followed by the status word, and its first
        // colour span carries the status colour, for example Completed in green and Rejected in
        // red.
        assertTrue(desc.getText().toString().endsWith("\n" + status));
        assertEquals(colour, spans[0].getForegroundColor());
    }

    static HistoryActivity open(DetailsActivity details, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row click only records an intent, so the history screen is launched from that intent
        // to receive the row's extras.
        return launch(HistoryActivity.class, next(details, HistoryActivity.class));
    }

    @Test
    public void historyListsTheBookingsByStatusAndOpensTheTappedOne() {
        DetailsActivity details = AccountTest.details();
        RecyclerView list = list(details);
        row(list, 0, "Completed", Color.GREEN);
        row(list, 1, "Rejected", Color.RED);
        HistoryActivity history = open(details, list, 1);
        TextView status = history.findViewById(R.id.txt_h_bookStatus);
        assertEquals("Rejected", status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertEquals("Wiring", ((TextView) history.findViewById(R.id.txt_h_bookType)).getText().toString());
        assertEquals("AZ00002", ((TextView) history.findViewById(R.id.txt_h_ref)).getText().toString());
    }

    @Test
    public void rebookPostsTheShownWorkAgainWhichListsAsPending() {
        DetailsActivity details = AccountTest.details();
        HistoryActivity history = open(details, list(details), 0);
        click(history, R.id.reBookBtn);
        Intent sent = shadowOf(history).getNextStartedActivityForResult().intent;
        AlertActivity alert = launch(AlertActivity.class, sent);
        type(alert, R.id.edit_address, "7 Rebook Lane");
        type(alert, R.id.edit_pincode, "506002");
        click(alert, R.id.edit_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero based here, so 0 means January; the booking stores the date as
        // "2031-1-9" followed by the default time slot.
        picker.updateDate(2031, 0, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        click(alert, R.id.btn_continue);
        // Robolectric does not deliver activity results on its own, so the form's result code and
        // data are passed back to the history screen explicitly.
        shadowOf(history).receiveResult(sent, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
        waitFor(() -> server.bookings().stream().anyMatch(b -> "7 Rebook Lane".equals(b.get("address"))));
        Map<String, String> booking = server.bookings().stream().filter(b -> "7 Rebook Lane".equals(b.get("address"))).findFirst().get();
        assertEquals("Tap Repair", booking.get("worktype"));
        assertEquals("Plumbing", booking.get("main"));
        // The pincode field is stored under the key "street".
        assertEquals("506002", booking.get("street"));
        assertEquals("2031-1-9  09:00AM - 12:00PM", booking.get("bookdate"));
        DetailsActivity again = AccountTest.details();
        RecyclerView list = list(again);
        // The new list is complete once its count equals the server bookings for user "1", so its
        // last row is the rebooked one.
        waitFor(() -> list.getAdapter().getItemCount() == server.bookings().stream().filter(b -> "1".equals(b.get("userid"))).count());
        row(list, list.getAdapter().getItemCount() - 1, "Pending", Color.BLUE);
    }

    @Test
    public void rebookFormNamesTheFirstEmptyField() {
        // Launched with no intent, the form reports the first empty field in the order address,
        // pincode, date, and it stays open.
        AlertActivity alert = launch(AlertActivity.class, null);
        click(alert, R.id.btn_continue);
        assertEquals("Please enter address", toast());
        type(alert, R.id.edit_address, "7 Rebook Lane");
        click(alert, R.id.btn_continue);
        assertEquals("Please enter pincode", toast());
        type(alert, R.id.edit_pincode, "506002");
        click(alert, R.id.btn_continue);
        assertEquals("Please select", toast());
        assertTrue(!alert.isFinishing());
    }
}
