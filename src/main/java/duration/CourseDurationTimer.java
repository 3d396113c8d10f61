package duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * Accumulates play time into duration records, one second per tick (MediaThread calls addDuration
 * once a second while something plays). A tick whose model describes the same viewing as the
 * current record (CourseDurationModel.isSameData) adds to it; any other starts a new record. Each
 * record is saved to the database, where the uploader reads them.
 */
public final class CourseDurationTimer {
    private static CourseDurationModel current;

    private CourseDurationTimer() {
    }

    public static synchronized void addDuration(CourseDurationModel model) {
        if (model == null || !model.isPlaying()) {
            return;
        }
        if (current != null && current.isSameData(model)) {
            current.addDuration(1);
            current.setVideoEndOffset(model.getVideoStartOffset());
        } else {
            current = model;
            current.setVideoEndOffset(model.getVideoStartOffset());
        }
        current.save();
    }

    /**
     * Ends the current record; the next tick starts a new one.
     */
    public static synchronized void release() {
        current = null;
    }
}
