package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.SearchManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.android.AtoZService.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class SearchResultsTest extends AppTest {

    @Test
    public void searchIntentsAreHandledOnCreateAndOnNewIntent() {
        String tag = SearchResultsActivity.class.getName();
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "tap");
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, search).setup();
        assertNotNull(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, ShadowLog.getLogsForTag(tag).size());
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals(2, ShadowLog.getLogsForTag(tag).size());
        controller.newIntent(search);
        assertEquals(3, ShadowLog.getLogsForTag(tag).size());
    }
}
