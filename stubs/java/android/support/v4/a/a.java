// Stand-in for the support library's ActivityCompat permission check (android.support.v4.a.a), handing on to AndroidX.
package android.support.v4.a;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
