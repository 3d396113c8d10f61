package player

import android.content.Context
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import listener.PlayerStateListener

/**
 * Plays a picked video in a view of type T: the view is made by createView, gets a player with
 * attach (freed again by detach or release) and plays what setMedia gives it; listeners hear the
 * player's state.
 */
interface VideoPlayer<T> {
    fun createView(context: Context): View

    fun addPlayerListener(playerListener: PlayerStateListener)

    /** A null listener removes them all. */
    fun removePlayerListener(playerListener: PlayerStateListener?)

    fun release(player: T)

    fun isPlaying(player: T): Boolean

    fun onPause(player: T)

    fun onResume(player: T)

    fun attach(player: T)

    fun detach(player: T)

    fun setMedia(player: T, media: LocalMedia)
}
