/*
 * Vibrates the device once for the given number of milliseconds, using the vibrator service from
 * the application context.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.os.Vibrator;

import util.AppContextHolder;

public class VibratorUtils {


    public static void vibrate2(long duration){
        Vibrator vibrator=(Vibrator)AppContextHolder.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE); //震动提示

        //一次震动
        vibrator.vibrate(duration);

    }


}
