/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. onMessageReceived
 * passes each message to showNotification. That method reads the "message" and "image" entries of
 * the data payload and builds a high-priority notification; tapping it opens SplashScreen with
 * both values as extras. When an image URL is present, fetchBitmap downloads it so it can be shown
 * as a big picture. The other overrides only call the superclass.
 */
package com.app.android.AtoZService;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.app.android.AtoZService.activitys.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessageHanldeService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        System.out.println("Notification Generated: " + remoteMessage);
        showNotification(getApplicationContext(), remoteMessage);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }


    /**
     * Does nothing when the message or its data map is null; a missing "message" key gives null
     * text and extras rather than an error.
     */
    private void showNotification(Context applicationContext, RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getData() != null) {
            String message = remoteMessage.getData().get("message");
            String imageUrl = remoteMessage.getData().get("image");
            Bitmap image = null;
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(applicationContext);
            Intent resultIntent = new Intent(applicationContext, SplashScreen.class);

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("message", message);
            resultIntent.putExtra("image", imageUrl);
            // Request code 200 is fixed, so FLAG_CANCEL_CURRENT replaces any earlier pending
            // intent and a tap delivers the extras of the newest message.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(applicationContext, 200, resultIntent,

                            PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentTitle("AtoZ Service");
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSound(defaultSoundUri);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            System.out.println("Notification generated; " + imageUrl);
            // A non-blank URL replaces the big-text style with a big-picture style. The download
            // runs synchronously here, so the notification is posted only after the download
            // finishes or fails, and the picture style is set even when fetchBitmap returns null.
            if (imageUrl != null && imageUrl.trim().length() > 0) {
                image = fetchBitmap(imageUrl);
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
            }
            NotificationManager mNotifyMgr =
                    (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is always 1, so each new notification replaces the one still showing instead
            // of stacking beside it.
            mNotifyMgr.notify(1, mBuilder.build());
        }
    }

    /**
     * Opens a connection, decodes the response body into a Bitmap and returns it. It returns null
     * when the URL is malformed, the request throws or the body cannot be decoded.
     */
    private Bitmap fetchBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            System.out.println("Notification generated; " + imageUrl);
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception e) {
            // a failed download leaves the notification without a picture
        }
        return bitmap;
    }
}
