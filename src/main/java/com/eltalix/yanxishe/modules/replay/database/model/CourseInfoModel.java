/*
 * Stores one row per course, keyed by skuMode and courseId, holding the last watched video and the
 * playback speed. saveToLocal here writes the course row first and then the video's progress row.
 * findVideoProgress reads both rows back so the returned progress carries the course speed,
 * because the progress model does not store speed itself.
 */
package com.eltalix.yanxishe.modules.replay.database.model;

import com.eltalix.yanxishe.database.model.BaseModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.litepal.LitePal;

public class CourseInfoModel extends BaseModel {
    private String skuMode;
    private String courseId;
    //上一次看到课程的视频id
    private String lastVideoId;

    /**
     * Speed is stored per course. CourseVideoProgressModel marks its own speed as ignored, so this
     * column is where speed is persisted.
     */
    private float speed;

    private static String NAME_SKU_MODE = "skuMode";
    private static String NAME_COURSE_ID = "courseId";
    private static String NAME_SPEED = "speed";
    private static String NAME_LAST_VIDEO_ID = "lastVideoId";


    /**
     * 根据 节点查询视频的播放进度
     */
    @Nullable
    public static CourseVideoProgressModel findVideoProgress(String skuMode, String courseId, String videoId) {
        //课程信息
        CourseInfoModel courseInfoModel = findCourseInfo(skuMode, courseId);
        //视频进度
        CourseVideoProgressModel progressModel = CourseVideoProgressModel.findVideoProgress(skuMode, courseId, videoId);
        //设置视频speed ，注意，这里的speed是获取课程的speed 赋值的，并不是获取的当前视频的speed。
        if (progressModel != null && courseInfoModel != null) {
            // Happens only when both rows exist; without a course row the progress model keeps its
            // default speed of 1.0.
            progressModel.setSpeed(courseInfoModel.speed);
        }
        return progressModel;
    }

    public static CourseInfoModel findCourseInfo(String skuMode, String courseId) {
        try {
            // Returns the first row when several match; any query exception is printed and treated
            // as not found.
            List<CourseInfoModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ?",skuMode,courseId).find(CourseInfoModel.class);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static void saveToLocal(CourseVideoProgressModel model) {
        if (model == null) {
            return;
        }
        CourseInfoModel courseInfoModel = new CourseInfoModel();
        courseInfoModel.courseId =model.getCourseId();
        courseInfoModel.skuMode =model.getSkuMode();
        courseInfoModel.lastVideoId = model.getVideoId();
        courseInfoModel.speed = model.getSpeed();
        String whereSql = NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? ";
        try {
            // saveOrUpdate updates the rows that match skuMode and courseId, or inserts a new row
            // when none match.
            courseInfoModel.saveOrUpdate(whereSql, courseInfoModel.getSkuMode(),
                    courseInfoModel.getCourseId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video row is saved even if the course save failed, because that exception is caught
        // above.
        CourseVideoProgressModel.saveToLocal(model);
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }
}
