/*
 * Creates media notification data for a course video from an activity name, a router path and an
 * extras bundle, with switches for previous and next.
 */
package app.media;

import android.os.Bundle;

import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo;

public class MediaDataFactory {

    public static MediaNotification.MediaData createMediaData(
            CourseVideo courseVideo,
            String activityName,
            String videoRouterPath,
            Bundle mediaTransferData
    ) {
       // Turns off both previous and next.
       return buildMediaData(courseVideo, activityName, videoRouterPath, mediaTransferData, false, false);
    }

    public static MediaNotification.MediaData buildMediaData(
            CourseVideo courseVideo,
            String activityName,
            String videoRouterPath,
            Bundle mediaTransferData,
            boolean canPre,
            boolean canNext
    ) {
        // The activity name and router path go to the constructor; everything else is set
        // afterwards.
        MediaNotification.MediaData data =
                new MediaNotification.MediaData(activityName, videoRouterPath);
        data.setExtras(mediaTransferData);
        data.setCanPrevious(canPre);
        data.setCanNext(canNext);
        // Without course info, the name and cover stay unset, while the extras and switches are
        // still applied.
        if (courseVideo != null && courseVideo.getCourseBasicObj() != null) {
            data.setMediaName(courseVideo.getCourseBasicObj().getTitle());
            data.setCoverUrl(courseVideo.getCourseBasicObj().getCover_image());
        }
        return data;
    }
}
