// Stand-in for the support library's NotificationCompat (android.support.v4.a.aa), handing on to AndroidX.
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class aa {

    public static class d extends NotificationCompat.Builder {

        public d(Context context) {
            super(context);
        }

        public void a(CharSequence title) {
            setContentTitle(title);
        }

        public void b(CharSequence text) {
            setContentText(text);
        }

        public void a(boolean autoCancel) {
            setAutoCancel(autoCancel);
        }

        public void b(int priority) {
            setPriority(priority);
        }

        public void a(PendingIntent intent) {
            setContentIntent(intent);
        }

        public void a(Uri sound) {
            setSound(sound);
        }

        public void a(NotificationCompat.Style style) {
            setStyle(style);
        }

        public void a(int icon) {
            setSmallIcon(icon);
        }

        public Notification a() {
            return build();
        }
    }

    public static class c extends NotificationCompat.BigTextStyle {

        public c a(CharSequence text) {
            bigText(text);
            return this;
        }
    }

    public static class b extends NotificationCompat.BigPictureStyle {

        public b a(Bitmap picture) {
            bigPicture(picture);
            return this;
        }
    }
}
