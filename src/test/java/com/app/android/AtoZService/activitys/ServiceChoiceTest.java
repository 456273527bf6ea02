/*
 * Walks a home-grid service through its location list and pincode dialog to the intent that opens
 * TaskListActivity. pincodeDialog taps a grid row, checks the notice at the end of the location
 * list, picks the first location and returns the pincode dialog that follows. enter fills the
 * pincode and presses continue. taskList chains both with a served pincode and returns the started
 * intent.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ServiceChoiceTest extends AppTest {

    static AlertDialog pincodeDialog(TabActivity tabs, int row) {
        // Clearing earlier started activities lets the later peek and next calls see only what
        // this tap starts.
        shadowOf(tabs).clearNextStartedActivities();
        RecyclerView grid = tabs.findViewById(R.id.recyclerview_fav);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.parent).performClick();
        idle(500);
        AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = places.getListView().getAdapter();
        // The last list row is a notice rather than a place, so only the earlier rows are
        // locations.
        assertEquals("More locations will be added shortly",
                ((TextView) rows.getView(rows.getCount() - 1, null, places.getListView())).getText().toString());
        shadowOf(places).clickOnItem(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void enter(AlertDialog dialog, String pincode) {
        ((TextView) dialog.findViewById(R.id.edit_pincode)).setText(pincode);
        dialog.findViewById(R.id.btn_continue).performClick();
    }

    static Intent taskList(TabActivity tabs, int row) {
        enter(pincodeDialog(tabs, row), "506001");
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        return next(tabs, TaskListActivity.class);
    }

    @Test
    public void aServiceGoesThroughLocationAndPincodeToItsTaskList() {
        Intent intent = taskList(HomeTest.home(), 0);
        // The two comma-separated extras are parallel: work titles and their charges line up by
        // position, for example AC Repair with 349.
        assertEquals(1, intent.getIntExtra("Category_id", 0));
        assertEquals("AC Repair,Refrigerator Repair,Washing Machine Repair", intent.getStringExtra("workTitle"));
        assertEquals("349,299,299", intent.getStringExtra("incharge"));
        assertEquals("Hanamkonda", ApiConstants.USER_LOCATION);
        // Location and pincode are kept in shared statics for the later screens.
        assertEquals("506001", ApiConstants.USER_PINCODE);
    }

    @Test
    public void aShortPincodeSendsNothingAndAnUnservedOneAsksToContinue() {
        TabActivity tabs = HomeTest.home();
        AlertDialog pincode = pincodeDialog(tabs, 1);
        enter(pincode, "50600");
        assertEquals("Please enter pincode", toast());
        // A five-digit pincode only shows a toast, and no other dialog replaces the pincode one.
        assertSame(pincode, ShadowDialog.getLatestDialog());
        enter(pincode, "123456");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != pincode);
        AlertDialog unserved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, we do not serve this pincode yet. You can still continue and we will contact you.",
                shadowOf(unserved).getMessage().toString());
        unserved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        // The negative button of the unserved notice starts nothing.
        assertNull(shadowOf(tabs).peekNextStartedActivity());
        AlertDialog again = pincodeDialog(tabs, 1);
        enter(again, "999999");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != again);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The positive button continues anyway, opening the task list for row 1's category.
        assertEquals(2, next(tabs, TaskListActivity.class).getIntExtra("Category_id", 0));
    }
}
