package com.eltalix.yanxishe.modules.course.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.event.RxBus;

/**
 * Receives AudioManager.ACTION_AUDIO_BECOMING_NOISY (earphones pulled out, registered by
 * MainActivity) and posts "ACTION_EARPHONE_OUT" on the RxBus, on which the video views pause.
 */
public class EarphoneReceiver extends BroadcastReceiver {
    public static final String ACTION_EARPHONE_OUT = "ACTION_EARPHONE_OUT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            RxBus.getInstance().post(new Intent(ACTION_EARPHONE_OUT));
        }
    }
}
