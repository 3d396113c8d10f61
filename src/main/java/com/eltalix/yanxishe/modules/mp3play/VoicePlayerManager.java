/*
 * Process-wide holder of one AudioMediaPlayer for voice clips, so only one clip plays at a time.
 * play releases the previous clip, starts the new URI, records it as current and tells that URI's
 * listener it started. stop releases only when the URI matches the current one. Error, start and
 * buffering events from the player are all reported to the current URI's listener as a stop.
 */
package com.eltalix.yanxishe.modules.mp3play;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import audio.AudioMediaPlayer;

import com.eltalix.debug.klog.KLogger;

public class VoicePlayerManager {
    private static VoicePlayerManager instance;
    private AudioMediaPlayer player;
    private String currentUri;
    /**
     * Keeps one listener per URI, held weakly so a registered view can still be garbage-collected;
     * registering again for the same URI replaces the earlier listener.
     */
    private Map<String,WeakReference<PlayStateListener>> listeners;
    private VoicePlayerManager(Context context) {
        // Only the application context is passed to the player, since this singleton outlives any
        // single activity.
        player=new AudioMediaPlayer(context.getApplicationContext());
        listeners=new HashMap<>();
        player.setListener(new PlayerEventAdapter() {
            @Override
            public void onStateChanged() {
                if(TextUtils.isEmpty(currentUri)){
                    return;
                }
                WeakReference<PlayStateListener> reference = listeners.get(currentUri);
                if(reference!=null&&reference.get()!=null){
                    reference.get().onPlayStopped(currentUri);
                }
            }

            @Override
            public boolean shouldIntercept() {
                //永远是true
                return true;
            }
        });

    }
    public static VoicePlayerManager getInstance(Context context){
        if(instance==null){
            instance=new VoicePlayerManager(context);
        }

        return instance;
    }

    public void addPlayStateListener(String uri, PlayStateListener listener){
        listeners.put(uri, new WeakReference<>(listener));
    }

    public void play(String uri){
        // Releasing first stops any previous clip before the new one starts.
        player.release();
        player.play(uri);
        currentUri=uri;


        if(TextUtils.isEmpty(currentUri)){
            return;
        }
        WeakReference<PlayStateListener> reference = listeners.get(currentUri);
        if(reference!=null&&reference.get()!=null){
            reference.get().onPlayStarted(currentUri);
        }
    }
    public void stop(String uri){
        // A stop for a URI other than the current one only logs a warning and leaves the current
        // clip playing.
        if(TextUtils.equals(currentUri,uri)){
            player.release();
            currentUri=null;
        }else{
            KLogger.logWarningTagged("VoicePlayerManager","stop uri:"+uri+" cur play uri:"+currentUri);
        }
    }


}
