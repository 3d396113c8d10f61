/*
 * Adapts ExoPlayer to the VideoPlayer contract over a StyledPlayerView. createView builds the
 * view, attach creates a fresh player and hooks the shared eventListener, setMedia loads and
 * starts a LocalMedia, and detach or release removes the hook and frees the player. Playback state
 * flows from ExoPlayer through eventListener to every PlayerStateListener in listeners. Calls that
 * take the view do nothing while it has no player, so attach must run before setMedia, onPause,
 * onResume or isPlaying have any effect.
 */
package com.luck.picture.app.eltalix.engine

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import listener.PlayerStateListener
import player.VideoPlayer
import mime.MediaPathChecker

class ExoVideoPlayer : VideoPlayer<StyledPlayerView> {

    /**
     * Copy-on-write lets listeners be added or removed while eventListener loops over them; each
     * loop works on a snapshot and cannot throw ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<PlayerStateListener>()

    // Forwards ExoPlayer state changes to every registered listener
    private val eventListener = object : Player.EventListener {
        // Only buffering, ready and ended are forwarded; STATE_IDLE produces no callback.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    for (listener in listeners) {
                        listener.onPlayerLoading()
                    }
                }
                Player.STATE_READY -> {
                    for (listener in listeners) {
                        listener.onPlayerReady()
                    }
                }
                Player.STATE_ENDED -> {
                    for (listener in listeners) {
                        listener.onPlayerEnd()
                    }
                }
            }
        }

        // Listeners get a bare onPlayerError, so the exception details stop here.
        override fun onPlayerError(error: ExoPlaybackException) {
            for (listener in listeners) {
                listener.onPlayerError()
            }
        }
    }

    /**
     * Builds a new player on each attach; extension renderers are preferred over built-in decoders
     * when present, and EventLogger logs analytics events using the track selector.
     */
    private fun createPlayer(context: Context) : SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(context)
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val loadControl = DefaultLoadControl()

        return SimpleExoPlayer.Builder(context, renderersFactory).let {
            it.setTrackSelector(trackSelector)
            it.setLoadControl(loadControl)
            it.build()
        }.apply {
            addAnalyticsListener(EventLogger(trackSelector))
            // With this off, calls made from a thread other than the player's application thread
            // are not thrown as errors.
            setThrowsWhenUsingWrongThread(false)
        }
    }

    /**
     * The controller shows only on user interaction, never automatically, and hides after 2000 ms
     * without input.
     */
    override fun createView(context: Context): View {
        return StyledPlayerView(context).apply {
            useController = true
            controllerShowTimeoutMs = 2000
            controllerAutoShow = false
        }
    }

    /**
     * Duplicates are ignored, so each listener gets each event once.
     */
    override fun addPlayerListener(playerListener: PlayerStateListener) {
        if (!listeners.contains(playerListener)) {
            listeners.add(playerListener)
        }
    }

    /**
     * A null argument clears every listener instead of removing one.
     */
    override fun removePlayerListener(playerListener: PlayerStateListener?) {
        playerListener?.let {
            listeners.remove(it)
        } ?: listeners.clear()
    }

    /**
     * Unlike detach, this leaves the released player set on the view, so later calls still find a
     * player there.
     */
    override fun release(exoPlayer: StyledPlayerView) {
        exoPlayer.player?.let {
            it.removeListener(eventListener)
            it.release()
        }
    }

    override fun isPlaying(exoPlayer: StyledPlayerView): Boolean {
        return exoPlayer.player?.isPlaying == true
    }

    override fun onPause(exoPlayer: StyledPlayerView) {
        exoPlayer.player?.pause()
    }

    /**
     * The player is bound to the view before eventListener is hooked, so state changes from this
     * point reach listeners.
     */
    override fun attach(exoPlayer: StyledPlayerView) {
        val context = exoPlayer.context
        val player = createPlayer(context)
        exoPlayer.player = player
        player.addListener(eventListener)
    }

    /**
     * Clearing the view's player after release makes later calls no-ops and lets a new attach bind
     * a fresh player.
     */
    override fun detach(exoPlayer: StyledPlayerView) {
        exoPlayer.player?.let {
            it.removeListener(eventListener)
            it.release()
            exoPlayer.player = null
        }
    }

    override fun onResume(exoPlayer: StyledPlayerView) {
        exoPlayer.player?.play()
    }

    override fun setMedia(exoPlayer: StyledPlayerView, media: LocalMedia) {
        val player = exoPlayer.player ?: return
        val path = media.availablePath
        val mediaItem = when {
            MediaPathChecker.isContent(path) -> {
                MediaItem.fromUri(Uri.parse(path))
            }
            MediaPathChecker.isHttp(path) -> {
                MediaItem.fromUri(path)
            }
            else -> {
                MediaItem.fromUri(Uri.fromFile(File(path)))
            }
        }
        // The loop setting is read from the global selection config on every call; REPEAT_MODE_ALL
        // with a single item replays it.
        val mode = if (PictureSelectionConfig.getInstance().isLoopVideo) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        player.repeatMode = mode
        // Repeat mode is set first, then the item is loaded and prepared, and play starts once
        // buffering allows.
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }
}
