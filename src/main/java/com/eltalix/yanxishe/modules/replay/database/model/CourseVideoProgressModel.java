/*
 * Persists per-video playback progress in LitePal, keyed by skuMode, courseId and videoId. Lookups
 * by the full key or by course return stored rows; a query failure is printed and treated as no
 * data. getCourseVideoWatchProgress builds the per-course map, picks one video from it and falls
 * back to 0. saveToLocal stamps the save time and then inserts or updates the row for the key.
 * speed and lastUpdatedTime exist only in memory and are not written to the table.
 */
package com.eltalix.yanxishe.modules.replay.database.model;

import com.eltalix.yanxishe.database.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import util.CollectionUtils;

/**
 * 课程视频播放进度
 */
public class CourseVideoProgressModel extends BaseModel {
    /**
     * 进度
     */
    private long progress;
    /**
     * 视频总时长
     */
    private long duration;
    private String skuMode;
    private String courseId;
    private String videoId;
    //上次更新学习进度的秒数
    private long time;

    /**
     * Not stored; exists only on the in-memory object.
     */
    @Column(ignore = true)
    private long lastUpdatedTime;

    /**
     * Not stored in this table. A loaded row keeps 1.0 unless CourseInfoModel.findVideoProgress
     * copies in the course's speed.
     */
    @Column(ignore = true)
    private float speed = 1.0f;


    private static String NAME_SKU_MODE = "skuMode";
    private static String NAME_COURSE_ID = "courseId";
    private static String NAME_VIDEO_ID = "videoId";
    private static String NAME_PROGRESS = "progress";
    private static String NAME_DURATION = "duration";
    private static String NAME_TIME = "time";

    public static CourseVideoProgressModel findVideoProgress(String skuMode, String courseId, String videoId) {
        try {
            List<CourseVideoProgressModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and "
                            + NAME_VIDEO_ID + " = ? ", skuMode,courseId,
                    videoId).find
                    (CourseVideoProgressModel.class);
            if (CollectionUtils.isEmpty(list)) {
                return null;
            }
            // If several rows share the key, the first one returned is used.
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a map keyed by videoId. When nothing matches or the query throws, the map is empty,
     * never null.
     */
    public static Map<String,CourseVideoProgressModel> findVideoProgressByCourseId(String skuMode,String courseId) {
        Map<String,CourseVideoProgressModel> map=new HashMap<>();
        try {
            List<CourseVideoProgressModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ?",skuMode,courseId).find
                    (CourseVideoProgressModel.class);
            if (CollectionUtils.isEmpty(list)) {
                return map;
            }

            for(CourseVideoProgressModel item:list){
                String videoId = item.getVideoId();
                // A later row with the same videoId replaces an earlier one in the map.
                map.put(videoId,item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }


    /**
     * Loads every video row of the course to read one entry. It returns 0 both when no row exists
     * and when the stored progress is 0.
     */
    public static long getCourseVideoWatchProgress(String skuMode,String courseId,String videoId){
        Map<String, CourseVideoProgressModel> moduleIdVideoPlayProgressMap = findVideoProgressByCourseId(skuMode,courseId);
        if(moduleIdVideoPlayProgressMap==null||moduleIdVideoPlayProgressMap.size()==0){
            return 0;
        }

        CourseVideoProgressModel progressModel = moduleIdVideoPlayProgressMap.get(videoId);
        if(progressModel==null){
            return 0;
        }
        return progressModel.getProgress();
    }


    public static void saveToLocal(CourseVideoProgressModel model) {
        if (model == null) {
            return;
        }
        // Converts milliseconds to seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000. It is
        // set before saving so the stored time reflects this write.
        model.setTime((int) (System.currentTimeMillis() / 1000));

        String whereSql = NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and " + NAME_VIDEO_ID + " = ? ";
        try {
            // Updates every row that matches the three-part key, or inserts the model when none
            // matches; failures are printed and otherwise ignored.
            model.saveOrUpdate(whereSql, model.getSkuMode(),model.getCourseId(),
                    model.getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

 



    public String getCourseId() {
        return courseId;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public long getProgress() {
        return progress;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
