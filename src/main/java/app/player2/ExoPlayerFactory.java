package app.player2;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Builds the players of the app's video and audio views.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer createPlayer(Context context) {
        return new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
    }
}
