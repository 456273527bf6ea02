/*
 * Receives search intents at launch and, through onNewIntent, when they are delivered to an
 * instance that is already running; it logs the query text.
 */
package com.app.android.AtoZService.activitys;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.DebugLog;

public class SearchResultsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        DebugLog.logDebug(this, "Called");

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() still returns the original intent unless setIntent is called, so the new
        // intent is passed on directly.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Other actions, such as a plain launch, are ignored.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            DebugLog.logDebug(this, "Called");
            System.out.println("Data searched for: " + query);
        }
    }
}
