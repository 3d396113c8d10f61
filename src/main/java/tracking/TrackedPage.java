package tracking;

/**
 * A page (activity or fragment) whose time on screen may be tracked.
 */
public interface TrackedPage {
    /**
     * Whether the time the page is shown is tracked on its own.
     */
    boolean autoTrackDuration();
}
