package media;

import android.app.Activity;

/**
 * What the media notification's next and previous buttons and the position queries do for a video
 * page that does not answer them itself (BaseVideoPlayActivity's defaults): such a page plays a
 * single item, so there is nothing before or after it (its notification shows both buttons
 * disabled), and it keeps no position apart from its player's.
 */
public final class MediaControls {

    private MediaControls() {
    }

    public static void next(Activity activity) {
    }

    public static void previous(Activity activity) {
    }

    public static long getDuration(Activity activity) {
        return 0L;
    }

    public static long getCurrentPosition(Activity activity) {
        return 0L;
    }
}
