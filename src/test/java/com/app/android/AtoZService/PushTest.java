/*
 * Drives push handling end to end. A RemoteMessage carrying message and image data goes to
 * MessageHanldeService, and the test checks the notification's title, text and picture. It then
 * checks that the content intent targets SplashScreen with the image extra, launches it, and
 * confirms the dialog shows the message and leads to TabActivity. The second test refreshes the
 * token, checks it was saved in preferences, and then, with a stored user, waits until the server
 * records the user id and token pair.
 */
package com.app.android.AtoZService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.android.AtoZService.activitys.SplashScreen;
import com.app.android.AtoZService.activitys.TabActivity;
import com.app.android.AtoZService.utils.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotification;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends AppTest {

    @Test
    public void aPushBecomesANotificationThatOpensTheSplashDialog() {
        // The image URL points at the StubServer, so the notification's big picture can be
        // fetched.
        String image = server.baseUrl() + "admin/appslider/slider1.png";
        Map<String, String> data = new HashMap<>();
        data.put("message", "Monsoon offer");
        data.put("image", image);
        Robolectric.buildService(MessageHanldeService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        ShadowNotification shadow = shadowOf(notification);
        assertEquals("AtoZ Service", shadow.getContentTitle());
        assertEquals("Monsoon offer", shadow.getContentText());
        // A non-null big picture shows that the image at the URL was downloaded and decoded.
        assertNotNull(shadow.getBigPicture());
        // getSavedIntent reads the Intent wrapped in the PendingIntent without firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(image, open.getStringExtra("image"));

        SplashScreen splash = launch(SplashScreen.class, open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Monsoon offer", ((TextView) dialog.findViewById(R.id.noti_msg)).getText().toString());
        dialog.findViewById(R.id.Ok).performClick();
        // Pressing OK must close the dialog.
        assertFalse(dialog.isShowing());
        // Gives SplashScreen two seconds of looper time before asking which activity it started.
        idle(2000);
        next(splash, TabActivity.class);
    }

    @Test
    public void aRefreshedTokenIsSavedThenRegisteredForTheStoredUser() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(TokenGenerator.class).create().get().onTokenRefresh();
        // The test reads the same token back to compare with what was saved and what the server
        // received.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferenceHelper.getToken(app));
        storeUser();
        launch(TabActivity.class, null);
        // Registration is asynchronous, so the test pumps the looper until the registered flag
        // turns true.
        waitFor(() -> PreferenceHelper.isServerRegistered(app));
        Map<String, String> sent = new HashMap<>();
        sent.put("userid", "1");
        sent.put("fcm_registered_id", token);
        // Map equality needs both keys and both values to match one recorded entry.
        assertTrue(server.tokens().contains(sent));
    }
}
