/*
 * Runs the launch path once and prints what the home screen shows. SplashScreen is built and idled
 * two seconds, and the activity it started is built as TabActivity. A loop then waits for the
 * slider adapter and at least one grid child. The test prints the tab titles, service titles,
 * location text and slider page count, draws the window into a PNG under target, and stops the
 * server. NATIVE graphics and the 360×640 dp qualifiers give the views real sizes and pixels to
 * draw.
 */
package com.app.android.AtoZService;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.android.AtoZService.activitys.SplashScreen;
import com.app.android.AtoZService.activitys.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: does the device's part under Robolectric (mvn -B test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /**
     * Start does not extend AppTest, so it starts and points the app at its own server.
     */
    static final StubServer server = StubServer.start();

    static {
        System.setProperty("atoz.server", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        RecyclerView grid = tabs.findViewById(R.id.recyclerview_fav);
        ViewPager slider = tabs.findViewById(R.id.viewpager_header);
        // The loop runs at most 500 rounds. If data never arrives, it ends without failing, and
        // the lines below print empty titles and 0 pages.
        for (int i = 0; i < 500 && (slider.getAdapter() == null || grid.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only laid-out children are read, so grid items scrolled off screen are not listed.
            titles.append(i > 0 ? ", " : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.txt_titles)).getText());
        }
        System.out.println("Screen: " + tabs.getClass().getSimpleName());
        TabLayout strip = tabs.findViewById(R.id.sliding_tabs);
        StringBuilder tabTitles = new StringBuilder();
        for (int i = 0; i < strip.getTabCount(); i++) {
            tabTitles.append(i > 0 ? ", " : "").append(strip.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + tabTitles);
        System.out.println("Services: " + titles);
        System.out.println("Location: " + ((TextView) tabs.findViewById(R.id.txt_location)).getText());
        // A missing adapter prints as 0 pages.
        System.out.println("Slider pages: " + (slider.getAdapter() == null ? 0 : slider.getAdapter().getCount()));
        try {
            View root = tabs.getWindow().getDecorView();
            // createBitmap throws for a zero width or height, and the catch below reports it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        } catch (Throwable drawingUnavailable) {
            System.out.println("No screenshot: " + drawingUnavailable);
        }
        server.stop();
    }
}
