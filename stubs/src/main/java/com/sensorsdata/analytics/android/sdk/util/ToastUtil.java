/*
 * Stand-in for Sensors Analytics' ToastUtil (com.sensorsdata.analytics.android.sdk.util), the one
 * class the app uses that the served Sensors SDK 5.2.1 AAR lacks: a short toast on the main thread.
 */
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(Context context, String message) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}
