// Stand-in for the unserved Stetho LogUtil: debug logging through android.util.Log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
