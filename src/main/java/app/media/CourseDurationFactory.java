/*
 * Builds a video study duration model for a course video, filling the course and video ids, sku
 * mode and page name, plus yes/no flags for foreground, online and full screen.
 */
package app.media;

import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo;

public class CourseDurationFactory {
    public static CourseDurationModel createDurationModel(CourseVideo courseVideo, String videoType, String mediaType, String currentPageName, boolean isFull) {
        // Returns null when the video or its course info is missing, so callers must check the
        // result.
        if (courseVideo == null || courseVideo.getCourseBasicObj() == null) {
            return null;
        }

        CourseDurationModel model = new CourseDurationModel(
                courseVideo.getCourseBasicObj().getCourse_id(),
                courseVideo.getVideo_id(),
                courseVideo.getCourseBasicObj().getSku_mode(),
                currentPageName,
                CourseDurationModel.STUDY_TYPE_VIDEO
        );

        // Set to "no" while the app is in the background and "yes" otherwise.
        model.setIsFront(ActivityLifeCycleHelper.isBackground() ? "no" : "yes");
        model.setIsOnline("yes");
        model.setMediaType(mediaType);
        model.setVideoType(videoType);
        model.setScreenType(isFull ? "yes" : "no");
        return model;
    }
}
