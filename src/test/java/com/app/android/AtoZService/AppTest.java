/*
 * Starts one StubServer per JVM and points the app at it through the atoz.server system property.
 * Before every test it nulls the static instances and resets the ApiConstants and HistoryActivity
 * fields, which would otherwise carry over between tests. The helpers drive screens: launch builds
 * a fully set-up activity, type and click act on views by id, next checks which activity was
 * started, and waitFor pumps the main looper until an asynchronous Volley reply has been handled.
 */
package com.app.android.AtoZService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.android.AtoZService.activitys.HistoryActivity;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.fragments.HomeFragment;
import com.app.android.AtoZService.fragments.SingletonFragment;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: the stand-in server with the app pointed at it, the app's static state reset, and
 * short ways to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The server is static, so every subclass in the JVM shares it. The static block below runs
     * after this initializer in source order, so baseUrl is ready.
     */
    protected static final StubServer server = StubServer.start();

    static {
        // The property is set in a static initializer, so it is in place before any test of the
        // class launches app code.
        System.setProperty("atoz.server", server.baseUrl());
    }

    @Before
    public void resetAppState() throws Exception {
        // Reaches each class's static instance field by reflection and sets it to null, so the
        // next launch does not reuse a fragment from an earlier test.
        for (Class<?> owner : new Class<?>[]{HomeFragment.class, SingletonFragment.class}) {
            java.lang.reflect.Field field = owner.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // PreferenceHelper's static prefs field is cleared the same way.
        java.lang.reflect.Field prefs = PreferenceHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // This chained assignment sets all three strings to "".
        ApiConstants.SERVICE_TYPE = ApiConstants.USER_LOCATION = ApiConstants.USER_PINCODE = "";
        ApiConstants.CATEGORY_ID = ApiConstants.SUB_CATEGORY_ID = -1;
        HistoryActivity.currentBooking = null;
    }

    /** Runs the main looper, where Volley delivers replies, until done holds (10 s at most). */
    protected static void waitFor(BooleanSupplier done) {
        // Each round idles the looper 20 ms to deliver posted replies, then sleeps 20 ms of real
        // time so the network thread can run. 500 rounds give about 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a timeout fails here with "timed out" instead of at
        // a later, unclear assertion.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's tap at (x, y) in the view, then the time a list takes to run its click. */
    protected static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same downTime, and the up event comes 50 ms later, which reads as
        // a tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 200 ms of looper time lets the click that the list posted run before the caller checks
        // its effect.
        idle(200);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that from asked for next, checked to be of the given type. */
    protected static Intent next(Activity from, Class<? extends Activity> type) {
        // If nothing was started, intent is null and getComponent throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Stores the server's seeded user (id 1) on the device, as sign-up or login would. */
    protected static void storeUser() {
        storeUser(null);
    }

    /** The same, with the given photo path. */
    protected static void storeUser(String photo) {
        UserDbHelper helper = new UserDbHelper(RuntimeEnvironment.getApplication());
        helper.open();
        // Id "1" matches the user seeded on the server, so server requests made for this user
        // succeed. The photo may be null.
        helper.insertUser("1", "Ravi", "Kumar", "ravi@example.com", "ravi123", "9876543210", "2-45 Main Road", "Subedari", photo);
        helper.closeDb();
    }
}
