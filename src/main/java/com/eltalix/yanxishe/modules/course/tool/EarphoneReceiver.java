package com.eltalix.yanxishe.modules.course.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.event.RxBus;

/**
 * Registered by the home screen for AUDIO_BECOMING_NOISY: when the earphones are pulled out, the
 * players (SupVideoView) are told through RxBus to pause, so sound does not go on over the
 * speaker.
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
