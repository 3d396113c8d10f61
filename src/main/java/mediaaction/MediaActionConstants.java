package mediaaction;

/**
 * Actions of the media notification's buttons (MediaNotification sends them to this package,
 * MediaBroadcaseReceiver receives them), and the extra that tells where a broadcast came from.
 */
public final class MediaActionConstants {
    public static final String ACTION_CLOSE = "com.eltalix.light.media.ACTION_CLOSE";
    public static final String ACTION_TOGGLE_PLAY = "com.eltalix.light.media.ACTION_TOGGLE_PLAY";
    public static final String ACTION_NEXT = "com.eltalix.light.media.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "com.eltalix.light.media.ACTION_PREVIOUS";
    public static final String EXTRA_VALID_SOURCE = "extra_valid_source";

    private MediaActionConstants() {
    }
}
