/*
 * Checks that selecting the third tab starts a dial intent for a fixed number, read back from the
 * Robolectric shadow's record of started activities.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;

public class CallTabTest extends AppTest {

    @Test
    public void theCallTabDialsTheNumber() {
        TabActivity tabs = launch(TabActivity.class, null);
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550123456", dial.getDataString());
    }
}
