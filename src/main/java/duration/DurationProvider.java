package duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * Supplies the duration model of what is playing now; null when nothing is to be recorded. Callers
 * ask under several names, all answered by getDurationModel().
 */
public interface DurationProvider {
    CourseDurationModel getDurationModel();

    default CourseDurationModel getPlayDuration() {
        return getDurationModel();
    }

    default CourseDurationModel getCourseDurationModel() {
        return getDurationModel();
    }

    default CourseDurationModel provideDurationModel() {
        return getDurationModel();
    }
}
