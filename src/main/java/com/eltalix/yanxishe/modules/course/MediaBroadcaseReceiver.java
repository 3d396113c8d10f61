/*
 * Receives the close, toggle-play, next and previous media broadcasts and routes each one to an
 * abstract callback that a subclass implements. register builds a filter for exactly those four
 * actions and registers the receiver on the given context; unregister removes it. Both do nothing
 * when either argument is null. onReceive drops intents with no action, and any the subclass
 * rejects through isValidSource, before dispatching.
 */
package com.eltalix.yanxishe.modules.course;

import mediaaction.MediaActionConstants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class MediaBroadcaseReceiver extends BroadcastReceiver {
    /**
     * Pair each call with unregister on the same context, since the registration lasts until it is
     * removed.
     */
    public static void register(Context context, MediaBroadcaseReceiver broadcastReceiver){
        if (context == null || broadcastReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaActionConstants.ACTION_CLOSE);
        filter.addAction(MediaActionConstants.ACTION_TOGGLE_PLAY);
        filter.addAction(MediaActionConstants.ACTION_NEXT);
        filter.addAction(MediaActionConstants.ACTION_PREVIOUS);
        context.registerReceiver(broadcastReceiver, filter);
    }

    public static void unregister(Context context, MediaBroadcaseReceiver broadcastReceiver){
        if (context == null || broadcastReceiver == null) {
            return;
        }
        // Android throws IllegalArgumentException when the receiver is not currently registered on
        // this context.
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null ||
            TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // The extra defaults to false when absent; the media notification fills it from
        // MediaData.active on every control intent.
        if (!isValidSource(intent.getBooleanExtra(MediaActionConstants.EXTRA_VALID_SOURCE, false))) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), MediaActionConstants.ACTION_CLOSE)) {
            onClose();
        } else if (TextUtils.equals(intent.getAction(), MediaActionConstants.ACTION_TOGGLE_PLAY)) {
            // Toggle has no direction in the intent, so the subclass's current isPlaying state
            // decides between pause and play.
            if (isPlaying()) {
                onPause();
            } else {
                onPlay();
            }
        } else if (TextUtils.equals(intent.getAction(), MediaActionConstants.ACTION_NEXT)) {
            onNext();
        } else if (TextUtils.equals(intent.getAction(), MediaActionConstants.ACTION_PREVIOUS)) {
            onPrevious();
        }
    }

    /**
     * Receives the EXTRA_VALID_SOURCE flag; returning false drops the broadcast before any
     * callback runs.
     */
    abstract protected boolean isValidSource(boolean validSource);
    abstract protected boolean isPlaying();
    abstract protected void onClose();
    abstract protected void onPause();
    abstract protected void onPlay();
    abstract protected void onNext();
    abstract protected void onPrevious();
}
