// Stand-in for Crashlytics (com.crashlytics.android), written from the app's calls: log lines and exceptions go to the
// device log only; no crash reports are sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag != null ? tag : TAG, msg != null ? msg : "");
    }

    public static void log(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void logException(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "non-fatal", throwable);
        }
    }
}
