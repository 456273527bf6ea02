/*
 * Covers the tabbed home screen: the splash hand-off and tab order, and the no-network dialog. It
 * also covers loading the service grid and image slider, the slider's automatic advance and its
 * stop once the screen is destroyed, and the error path when the service list cannot be fetched.
 * The location picker popup and search filtering of the grid are tested too. The home and loaded
 * helpers are shared with other test classes, and they return only after the grid holds 8 services
 * and the slider has an adapter. Tests that repoint a static URL in ApiConstants restore it in
 * finally, since those fields outlive a single test.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.views.CircleIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    static TabActivity home() {
        return loaded(launch(TabActivity.class, null));
    }

    static TabActivity loaded(TabActivity tabs) {
        RecyclerView grid = tabs.findViewById(R.id.recyclerview_fav);
        ViewPager slider = tabs.findViewById(R.id.viewpager_header);
        waitFor(() -> grid.getAdapter().getItemCount() == 8 && slider.getAdapter() != null);
        return tabs;
    }

    @Test
    public void splashOpensTheTabsOnHome() {
        SplashScreen splash = launch(SplashScreen.class, null);
        // Two seconds of scheduler time lets the splash delay pass before the tabs intent is read.
        idle(2000);
        TabActivity tabs = launch(TabActivity.class, next(splash, TabActivity.class));
        assertTrue(splash.isFinishing());
        TabLayout strip = tabs.findViewById(R.id.sliding_tabs);
        assertEquals(3, strip.getTabCount());
        String[] words = {"Account", "Home", "Call"};
        for (int i = 0; i < 3; i++) assertEquals(words[i], strip.getTabAt(i).getText().toString());
        // Page 1 is Home, the middle of the three tabs.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void withoutNetworkTheTabsShowTheProblemAndLoadNothing() {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        TabActivity tabs = launch(TabActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1000);
        // After a second the grid is still empty, so nothing was loaded while offline.
        assertEquals(0, ((RecyclerView) tabs.findViewById(R.id.recyclerview_fav)).getAdapter().getItemCount());
    }

    @Test
    public void homeLoadsTheGridThenTheSliderWhichAdvancesUntilHomeGoes() throws InterruptedException {
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tabs = loaded(controller.get());
        ViewPager slider = tabs.findViewById(R.id.viewpager_header);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) tabs.findViewById(R.id.indicator)).getChildCount());
        // The slider moves from page 0 to page 1 by itself, and the test waits for that first
        // step.
        waitFor(() -> slider.getCurrentItem() == 1);
        controller.pause().stop().destroy();
        // Real time is slept after destroy, so any timer still running would have fired and moved
        // the slider; the page staying at 1 shows the advance stopped with the screen.
        Thread.sleep(3200);
        idle(100);
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void aFailedServiceListClosesTheLoadingAndSaysSo() {
        String servicesUrl = ApiConstants.SERVICE_IMAGES_URL;
        ApiConstants.SERVICE_IMAGES_URL = server.baseUrl() + "webServices/missing.php";
        try {
            launch(TabActivity.class, null);
            waitFor(() -> "Please try again".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiConstants.SERVICE_IMAGES_URL = servicesUrl;
        }
    }

    @Test
    public void tappingTheLocationShowsAnOpaquePickerWhoseWholeRowPicksTheLocation() {
        TabActivity tabs = home();
        TextView location = tabs.findViewById(R.id.txt_location);
        location.performClick();
        PopupWindow picker = shadowOf(tabs.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ListView places = (ListView) picker.getContentView();
        idle(100);
        // Row 1 of the popup list is Hanamkonda.
        TextView hanamkonda = (TextView) places.getChildAt(1);
        assertEquals("Hanamkonda", hanamkonda.getText().toString());
        assertEquals(255, Color.alpha(((ColorDrawable) places.getBackground()).getColor()));
        // The tap lands 20 pixels from the right edge at the row's vertical middle, away from the
        // text, so it passes only if the whole row takes the click.
        tap(places, places.getWidth() - 20, hanamkonda.getTop() + hanamkonda.getHeight() / 2f);
        assertEquals("Hanamkonda", location.getText().toString());
        // The pick is written both to the label and to the shared static USER_LOCATION.
        assertEquals("Hanamkonda", ApiConstants.USER_LOCATION);
        assertFalse(picker.isShowing());
    }

    @Test
    public void pickingASuggestionFiltersTheGridAndClearingRestoresIt() {
        TabActivity tabs = home();
        RecyclerView grid = tabs.findViewById(R.id.recyclerview_fav);
        AutoCompleteTextView search = tabs.findViewById(R.id.searchview);
        assertTrue(search.getAdapter().getCount() > 8);
        search.setText("Tap Repair");
        // The item click listener is invoked directly with a null parent and position 0, as a tap
        // on the first suggestion would.
        search.getOnItemClickListener().onItemClick(null, search, 0, 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        search.setText("");
        assertEquals(8, grid.getAdapter().getItemCount());
    }
}
