/*
 * Reads the music stream volume through the application context, and steps the calling activity's
 * window brightness up or down by 0.015, writing the new value back to the window and returning
 * it.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import util.AppContextHolder;

/**
 * 设备设置相关
 */

public class DeviceSettings {


    /**
     * Returns the current index of the music stream on the device's own volume scale, not a
     * fraction.
     */
    public static int getMusicVolume() {
        AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }


    public static float adjustBrightness(Activity activity,int direction) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();

        float curLight=1.0f;
        if (direction > 0) { // 向上加
            // A direction above zero raises brightness, and zero or below lowers it, with the
            // result clamped to 0..1. A negative value means the window has no override (the
            // platform's -1.0), so negating it starts from full brightness: up gives 1.015,
            // clamped to 1.0, and down gives 0.985.
            if (attributes.screenBrightness < 0) {
                curLight = -attributes.screenBrightness + 0.015f;
            } else {
                curLight = attributes.screenBrightness + 0.015f;
            }
            if (curLight > 1.0f) {
                curLight = 1.0f;
            }
        } else {
            if (attributes.screenBrightness < 0) {
                curLight = -attributes.screenBrightness - 0.015f;
            } else {
                curLight = attributes.screenBrightness - 0.015f;
            }
            if (curLight <= 0) {
                curLight = 0f;
            }
        }
        attributes.screenBrightness = curLight;
        activity.getWindow().setAttributes(attributes);

        return curLight;
    }


}
