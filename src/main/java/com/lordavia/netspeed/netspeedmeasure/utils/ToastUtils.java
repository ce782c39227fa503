/*
 * Shows a toast with the given text and duration in one call, using the context the caller passes.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
