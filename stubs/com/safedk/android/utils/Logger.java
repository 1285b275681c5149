// Stand-in for the SafeDK SDK's logger, which the plug-ins call before starting activities.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
