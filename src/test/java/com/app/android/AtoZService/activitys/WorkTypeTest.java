/*
 * Drives the two work-type pickers, ExpandableActivity and WorkTypeActivity, and checks where a
 * row's btn leads. With no stored user, the next screen is SignUpActivity carrying the chosen
 * worktype. After storeUser() and a fresh launch of the same intent, the next screen is
 * DateSelectActivity, and assertDateWithUser compares its extras with fixed values. The last test
 * writes the static category ids before each launch and reads both groups' price text.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;

import org.junit.Test;

public class WorkTypeTest extends AppTest {

    /**
     * getChildAt(group + 1) is the group's first child only while every earlier group is
     * collapsed. On a fresh list, expanding group 1 gives the rows group 0, group 1 and its child,
     * so the child is at index 2. Expanding group 0 afterwards puts its child at index 1.
     * getChildAt counts only rows that are laid out, so the idle(100) call runs first.
     */
    static View child(ExpandableActivity types, int group) {
        ExpandableListView list = types.findViewById(R.id.expandable);
        list.expandGroup(group);
        idle(100);
        return list.getChildAt(group + 1);
    }

    static void assertDateWithUser(Intent date, String worktype) {
        assertEquals(worktype, date.getStringExtra("worktype"));
        assertEquals("ravi@example.com", date.getStringExtra("email"));
        assertEquals("9876543210", date.getStringExtra("phone"));
        assertEquals("2-45 Main Road", date.getStringExtra("address"));
        assertEquals("Subedari", date.getStringExtra("streat"));
    }

    @Test
    public void expandableSelectGoesToSignUpOrWithAUserToDateSelection() {
        Intent intent = next(TaskListTest.taskList(HomeTest.home(), 3), ExpandableActivity.class);
        ExpandableActivity types = launch(ExpandableActivity.class, intent);
        View child = child(types, 0);
        assertEquals("249", ((TextView) child.findViewById(R.id.amnt)).getText().toString());
        child.findViewById(R.id.btn).performClick();
        assertEquals("Door Repair", next(types, SignUpActivity.class).getStringExtra("worktype"));
        storeUser();
        types = launch(ExpandableActivity.class, intent);
        child(types, 1).findViewById(R.id.btn).performClick();
        assertDateWithUser(next(types, DateSelectActivity.class), "Furniture Assembly");
    }

    @Test
    public void workTypeListSelectGoesToSignUpOrWithAUserToDateSelection() {
        Intent intent = new Intent().putExtra("worktype", "Tap Repair,Pipe Leakage");
        Activity list = launch(WorkTypeActivity.class, intent);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();
        assertEquals("Pipe Leakage", next(list, SignUpActivity.class).getStringExtra("worktype"));
        storeUser();
        list = launch(WorkTypeActivity.class, intent);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn).performClick();
        assertDateWithUser(next(list, DateSelectActivity.class), "Tap Repair");
    }

    @Test
    public void groupsWithoutAnInchargeShowTheCategorysFallbackPrice() {
        // Each case is {CATEGORY_ID, SUB_CATEGORY_ID, text expected for group 1}, and group 0
        // always shows the incharge extra, 299. The sub-category changes the text as well:
        // category 4 with sub-category 11 gives Rs 199 Inspection charges, but with 12 it gives Rs
        // 99 to 199.
        Object[][] cases = {{1, 2, "Rs 99 Inspection charges"}, {4, 11, "Rs 199 Inspection charges"},
                {4, 12, "Rs 99 to 199 Inspection charges"}, {5, 13, "Rs 99 Visiting charges"}, {13, 20, "Rs 199 Inspection charges"}};
        Intent intent = new Intent().putExtra("worktype", "Wiring,Rewiring").putExtra("incharge", "299");
        for (Object[] c : cases) {
            // These are static fields, so each case overwrites the previous case's ids before its
            // launch, and the last case's values stay set after the test.
            ApiConstants.CATEGORY_ID = (int) c[0];
            ApiConstants.SUB_CATEGORY_ID = (int) c[1];
            ExpandableActivity types = launch(ExpandableActivity.class, intent);
            assertEquals(c[2], ((TextView) child(types, 1).findViewById(R.id.amnt)).getText().toString());
            assertEquals("299", ((TextView) child(types, 0).findViewById(R.id.amnt)).getText().toString());
        }
    }
}
