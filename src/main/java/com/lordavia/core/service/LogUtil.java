/*
 * Passes a warning message and its throwable straight to the Android log.
 */
package com.lordavia.core.service;

import android.util.Log;

public class LogUtil {
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
