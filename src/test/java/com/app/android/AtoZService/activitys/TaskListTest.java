/*
 * Follows a service from the task list to the work-type screen. taskList opens TaskListActivity
 * from the intent ServiceChoiceTest produced. pick taps a sub-service, chooses a location and
 * confirms, and price reads the first charge shown by ExpandableActivity. The second test covers a
 * sub-service with no charges, and a service with no sub-services, where the task list finishes
 * and opens the work types itself.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TaskListTest extends AppTest {

    static TaskListActivity taskList(TabActivity tabs, int row) {
        TaskListActivity list = launch(TaskListActivity.class, ServiceChoiceTest.taskList(tabs, row));
        RecyclerView items = list.findViewById(R.id.recycle_subitems);
        // Either sub-services arrive or the screen finishes, which happens for a service with
        // none.
        waitFor(() -> items.getAdapter().getItemCount() > 0 || list.isFinishing());
        return list;
    }

    static Intent pick(TaskListActivity list, int row, int location) {
        RecyclerView items = list.findViewById(R.id.recycle_subitems);
        items.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.parentView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(location);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm title quotes the shared USER_LOCATION just set by the location pick,
        // spelling included.
        assertEquals("Your selected locaton is " + ApiConstants.USER_LOCATION, shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        return next(list, ExpandableActivity.class);
    }

    @Test
    public void aSubServiceGoesThroughItsLocationToTheWorkTypes() {
        TaskListActivity list = taskList(HomeTest.home(), 0);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycle_subitems)).getAdapter().getItemCount());
        // Sub-service 0 with location 1, which sets Kazipet.
        Intent intent = pick(list, 0, 1);
        assertEquals("Kazipet", ApiConstants.USER_LOCATION);
        assertEquals("AC Installation,AC Gas Refill,AC General Service", intent.getStringExtra("worktype"));
        assertEquals("499,1499,349", intent.getStringExtra("incharge"));
    }

    static String price(Intent intent) {
        ExpandableActivity types = launch(ExpandableActivity.class, intent);
        return ((TextView) WorkTypeTest.child(types, 0).findViewById(R.id.amnt)).getText().toString();
    }

    @Test
    public void aNullInchargeShowsTheFallbackPriceAndNoSubServicesGoStraightOn() {
        TabActivity tabs = HomeTest.home();
        Intent second = pick(taskList(tabs, 0), 1, 0);
        assertEquals("Not Cooling,Gas Charging,Compressor Repair", second.getStringExtra("worktype"));
        // With no incharge extra, the work-type screen shows the inspection fallback instead of a
        // price.
        assertNull(second.getStringExtra("incharge"));
        assertEquals(1, ApiConstants.CATEGORY_ID);
        assertEquals(2, ApiConstants.SUB_CATEGORY_ID);
        assertEquals("Rs 99 Inspection charges", price(second));
        // Grid row 4 has no sub-services, so the list finishes and starts ExpandableActivity
        // directly.
        TaskListActivity list = taskList(tabs, 4);
        assertTrue(list.isFinishing());
        Intent own = next(list, ExpandableActivity.class);
        assertEquals("Cockroach Control,Termite Control", own.getStringExtra("worktype"));
        assertNull(own.getStringExtra("incharge"));
        assertEquals("Rs 99 Inspection charges", price(own));
    }
}
