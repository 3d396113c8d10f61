/*
 * Stand-in for PictureSelector's SdkVersionUtils (com.luck.picture.lib; the fork the app uses is
 * not served): checks of the running Android version.
 */
package com.luck.picture.lib.utils;

import android.os.Build;

public class SdkVersionUtils {
    /** Android 7.0 (N) or later. */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
