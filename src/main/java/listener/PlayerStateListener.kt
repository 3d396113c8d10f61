package listener

/**
 * The state of a VideoPlayer's playback.
 */
interface PlayerStateListener {
    fun onPlayerLoading()

    fun onPlayerReady()

    fun onPlayerEnd()

    fun onPlayerError()
}
