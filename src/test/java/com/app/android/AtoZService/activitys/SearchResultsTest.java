/*
 * Checks that SearchResultsActivity handles a search intent both at creation and when a new intent
 * arrives. It counts log lines under the class name as the tag, and it captures standard output to
 * find the printed queries. A non-search intent must add no log line.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.android.AtoZService.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class SearchResultsTest extends AppTest {

    @Test
    public void searchIntentsAreHandledOnCreateAndOnNewIntent() {
        String tag = SearchResultsActivity.class.getName();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for an auto-flushing buffer and restored in finally, so later
        // tests print normally even if an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "tap");
            ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, search).setup();
            assertNotNull(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
            // Creation with a search query leaves two log lines; a view intent adds none, and a
            // second search adds one, giving 3.
            assertEquals(2, ShadowLog.getLogsForTag(tag).size());
            controller.newIntent(new Intent(Intent.ACTION_VIEW));
            assertEquals(2, ShadowLog.getLogsForTag(tag).size());
            controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pipe"));
            assertEquals(3, ShadowLog.getLogsForTag(tag).size());
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Data searched for: tap"));
        assertTrue(printed.toString().contains("Data searched for: pipe"));
    }
}
