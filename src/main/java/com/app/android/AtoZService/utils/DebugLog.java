/*
 * Writes a debug log message tagged with the calling activity's class name.
 */
package com.app.android.AtoZService.utils;

import android.app.Activity;
import android.util.Log;

public class DebugLog
{

    public static void logDebug(Activity activity, String message){
        Log.d(activity.getClass().getName(),message);
    }

}
