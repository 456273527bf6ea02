/*
 * Reports whether the device has an active network that is currently connected. It returns false
 * when there is no active network at all, and keeps the fetched ConnectivityManager in a static
 * field between calls.
 */
package com.app.android.AtoZService.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    static ConnectivityManager connectivityManager;
    static int TYPE_MOBILE = 0;
    static int TYPE_WIFI = 1;
    static int TYPE_UNKNOWN = -1;

    public static boolean isNetworkAvailable(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

}
