/*
 * Drives the navigation drawer and floating button of the details screen reached through
 * AccountTest.details(). The drawer header must show the signed-in user, and each menu entry must
 * start its intent. The button must raise a snackbar, and Back must close an open drawer before it
 * closes the screen. Started intents are read one at a time from the activity's Robolectric
 * shadow.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTest {

    @Test
    public void drawerShowsTheUserAndItsEntriesStartTheirIntents() {
        DetailsActivity details = AccountTest.details();
        NavigationView nav = details.findViewById(R.id.nav_view);
        assertEquals("Ravi Kumar", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("ravi@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_email)).getText().toString());
        Menu menu = nav.getMenu();
        // The rate entry first opens a confirmation dialog, and the market intent is expected only
        // after its positive button is clicked and pending work is run.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals("market://details?id=" + details.getPackageName(), rate.getDataString());
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the presence of the store domain in the shared text is checked, not the whole
        // message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        // The two arrays are parallel: entry i must open a view intent whose URL ends with
        // pages[i], so only the tail of each address is pinned.
        int[] entries = {R.id.nav_paynow, R.id.nav_pricelist, R.id.nav_join, R.id.nav_feed};
        String[] pages = {"@homehelp", "rate-card.html", "joinourteam.php", "feedback-reviews.php"};
        for (int i = 0; i < entries.length; i++) {
            menu.performIdentifierAction(entries[i], 0);
            // getNextStartedActivity removes the intent it returns, so each pass sees the one
            // started by its own menu action.
            Intent view = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith(pages[i]));
        }
    }

    @Test
    public void fabShowsASnackbar() {
        DetailsActivity details = AccountTest.details();
        click(details, R.id.fab);
        // Half a second lets the snackbar be added before its text view is looked up by the design
        // library's id.
        idle(500);
        TextView text = details.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Replace with your own action", text.getText().toString());
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenTheScreen() {
        DetailsActivity details = AccountTest.details();
        DrawerLayout drawer = details.findViewById(R.id.drawer_layout);
        // The drawer is expected to be open already when this screen is shown.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        details.onBackPressed();
        idle(1000);
        drawer.computeScroll(); // no frames are drawn here, so the slide is stepped by hand
        idle(0);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first Back only closed the drawer; the second one finishes the activity.
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }
}
