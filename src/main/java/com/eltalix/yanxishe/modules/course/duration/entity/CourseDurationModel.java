/*
 * Records one slice of course study time, either video playback or page viewing, as a
 * LitePal-stored row kept in a local queue. Callers build a record through the constructors or the
 * two factory methods, and addDuration grows its length while the same activity continues.
 * isSameData tells whether two records describe the same context apart from timing. Queued rows
 * are read oldest first with getDataLimit and removed with delete, which erases the whole id range
 * spanned by a batch.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

import android.text.TextUtils;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.database.model.BaseModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import util.CollectionUtils;

public class CourseDurationModel extends BaseModel {
    /**
     * Values for studyType: video playback versus page viewing.
     */
    public static String STUDY_TYPE_VIDEO = "video";
    public static String STUDY_TYPE_PAGE = "page";

    public static String MEDIA_TYPE_SD = "sd";
    public static String MEDIA_TYPE_HD = "hd";
    public static String MEDIA_TYPE_SHD = "shd";

    /**
     * Values for videoType. They are stored exactly as written, so changing a string changes the
     * recorded data.
     */
    public static String VIDEO_TYPE_LIVE_WATCH = "live_watch";//讲座直播
    public static String VIDEO_TYPE_PLAYBACK_WATCH = "playback_watch";//讲座回播
    public static String VIDEO_TYPE_CLOUD_CLASS_LIVE_WATCH = "cloudclass";//云课堂讲座直播
    public static String VIDEO_TYPE_DISCUSS_LIVE_WATCH = "discuss";
    public static String VIDEO_TYPE_SHORT_WATCH = "short_watch";//短视频


    public static String VIDEO_TYPE_UGC_LIVE_WATCH = "sslive_live";//UGC讲座直播
    public static String VIDEO_TYPE_UGC_REPLAY_WATCH = "sslive_playback";//UGC讲座回放
    public static String VIDEO_TYPE_LIVE_EDUCATION_WATCH = "live_education_watch";//直播讲座
    public static String VIDEO_TYPE_PLAYBACK_EDUCATION_WATCH =
            "playback_education_watch";//回播讲座

    private String courseId;  //课程id
    private String videoId;  //视频id
    private String skuMode; //sku mode
    /**
     * Seconds, not milliseconds, taken once when the object is created: 12345 ms since the epoch
     * gives 12. setActionTime can override it.
     */
    private long actionTime = System.currentTimeMillis() / 1000; // 行为时间 时间戳形式(秒)
    private long videoStartOffset; // 视频开始播放的时间点
    private long videoEndOffset; // 视频结束播放的时间点
    private long videoLength; // 播放长度
    /**
     * Starts at 1 rather than 0, so a new record already counts one unit. addDuration adds to it:
     * 1 followed by addDuration(4) gives 5.
     */
    private int duration = 1; //行为时长
    private String pageFrom;  // 页面来源
    private float watchSpeed = 1.0F; // 观看速度
    private String mediaType; // 清晰度, 见 MEDIA_TYPE_ 开头的字段
    private String isFront; // 是否前台播放
    private String isAudio;   // 是否音频播放
    private String screenType;    // 横竖屏模式
    private String isOnline = "yes";  // 是否在线上传, 默认是.
    private String studyType; //观看类型
    private String semesterId; // 学期id
    private int role; //用户角色
    private int planId;//  planId id
    private String classId; // class Id
    @Column(ignore = true)
    private boolean isPlaying; // 是否正在播放, 不存入数据库
    private String videoType;//视频 类型
    private String sceneId;
    private String recommendRequestId;

    /**
     * Every other constructor chains here. Fields not set keep the defaults above: actionTime at
     * the creation second, duration 1, watchSpeed 1.0 and isOnline "yes".
     */
    public CourseDurationModel(String skuMode) {
        this.skuMode = skuMode;
    }

    public CourseDurationModel(String courseId, String skuMode, String pageFrom, String studyType) {
        this(skuMode);
        this.courseId = courseId;
        this.pageFrom = pageFrom;
        this.studyType = studyType;
    }

    /**
     * Same as the four-argument constructor, plus videoId.
     */
    public CourseDurationModel(String courseId, String videoId, String skuMode, String pageFrom,
            String studyType) {
        this(skuMode);
        this.courseId = courseId;
        this.videoId = videoId;
        this.skuMode = skuMode;
        this.pageFrom = pageFrom;
        this.studyType = studyType;
    }

    /**
     * Adds to the running total instead of replacing it. A negative argument lowers the total, and
     * int overflow wraps around.
     */
    public void addDuration(int duration) {
        this.duration += duration;
    }

    /**
     * Deletes by id range, not element by element. The ids of the first and last elements are the
     * bounds, so the list must be sorted by ascending id, and every row whose id falls between
     * them is deleted, including rows not in the list. For ids 5, 6 and 9, rows 5 through 9 are
     * removed. Returns the number of rows deleted, or 0 for an empty list or on failure.
     */
    public static int delete(List<CourseDurationModel> models) {
        int delete = 0;
        if (CollectionUtils.isEmpty(models)) {
            return delete;
        }

        try {
            int startId = models.get(0).getId();
            int endId = models.get(models.size() - 1).getId();
            return LitePal.deleteAll(CourseDurationModel.class, "id >= ? and id <= ?",
                    String.valueOf(startId), String.valueOf(endId));
        } catch (Exception e) {
            e.printStackTrace();
            // In a dev build the failure is rethrown so it shows up at once. Otherwise it is
            // reported and 0 is returned.
            if (Config.IS_DEV_ENV) {
                throw e;
            }
            KLogger.reportError(e);
        }
        return delete;
    }



    public static int getCount() {
        return LitePal.count(CourseDurationModel.class);
    }



    /**
     * Sorted oldest first by id, so a batch read here has ascending ids, and its first and last
     * ids bound the range that delete removes.
     */
    public static List<CourseDurationModel> getDataLimit(int limit) {
        return LitePal.order("id asc").limit(limit).find(CourseDurationModel.class);
    }



    /**
     * Builds a page-study record: studyType is STUDY_TYPE_PAGE, and the playing flag and video id
     * are copied in.
     */
    public static CourseDurationModel CreateColledgeKnowledgePageStudyData(String courseId,
            String skuMode,
            String pageFrom, boolean isPlaying, String videoId) {
        CourseDurationModel model = new CourseDurationModel(courseId, skuMode, pageFrom,
                STUDY_TYPE_PAGE);
        model.setPlaying(isPlaying);
        model.setVideoId(videoId);
        return model;
    }

    /**
     * Builds a video-study record for live or replay playback. The boolean flags become "yes"/"no"
     * strings, and screenType is "yes" for a vertical screen.
     */
    public static CourseDurationModel CreateLiveDuration(String courseId, String skuMode, String videoType,
            String pageFrom, boolean isPlaying,
            boolean isAudioPlay, boolean isVerticalScreen, String sceneId) {

        CourseDurationModel model = new CourseDurationModel(courseId, skuMode, pageFrom,
                STUDY_TYPE_VIDEO);
        model.setIsAudio(isAudioPlay ? "yes" : "no");
        // Read once, at creation. If the app later moves to the background, this record keeps the
        // old value.
        model.setIsFront(!ActivityLifeCycleHelper.isBackground() ? "yes" : "no");
        model.setPlaying(isPlaying);
        model.setVideoType(videoType);
        model.setScreenType(isVerticalScreen ? "yes" : "no");
        model.setSceneId(sceneId);

        return model;
    }

    public long getActionTime() {
        return actionTime;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIsAudio() {
        return isAudio == null ? "" : isAudio;
    }

    public String getIsFront() {
        return isFront == null ? "" : isFront;
    }

    public String getIsOnline() {
        return isOnline == null ? "" : isOnline;
    }

    public String getMediaType() {
        return mediaType == null ? "" : mediaType;
    }

    public String getPageFrom() {
        return pageFrom == null ? "" : pageFrom;
    }

    public int getPlanId() {
        return planId;
    }

    public String getRecommendRequestId() {
        return recommendRequestId == null ? "" : recommendRequestId;
    }

    public int getRole() {
        return role;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getScreenType() {
        return screenType == null ? "" : screenType;
    }

    public String getSemesterId() {
        return semesterId == null ? "" : semesterId;
    }

    public String getSkuMode() {
        return skuMode == null ? "" : skuMode;
    }

    public String getStudyType() {
        return studyType == null ? "" : studyType;
    }

    public long getVideoEndOffset() {
        return videoEndOffset;
    }

    public String getVideoId() {
        return videoId == null ? "" : videoId;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public long getVideoStartOffset() {
        return videoStartOffset;
    }

    public String getVideoType() {
        return videoType == null ? "" : videoType;
    }

    public float getWatchSpeed() {
        return watchSpeed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Compares only the context fields. actionTime, duration, the two offsets, videoLength,
     * sceneId and recommendRequestId are ignored, so two samples taken at different times of the
     * same playback match. obj must not be null unless it is this same object. TextUtils.equals
     * makes two nulls match, but null and "" differ.
     */
    public boolean isSameData(CourseDurationModel obj) {
        if (this == obj) return true;

        if (isPlaying != obj.isPlaying) return false;
        if (!TextUtils.equals(courseId, obj.courseId)) return false;
        if (!TextUtils.equals(videoId, obj.videoId)) return false;
        if (!TextUtils.equals(skuMode, obj.skuMode)) return false;
        if (!TextUtils.equals(pageFrom, obj.pageFrom)) return false;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.compare(obj.watchSpeed, watchSpeed) != 0) return false;
        if (!TextUtils.equals(mediaType, obj.mediaType)) return false;
        if (!TextUtils.equals(isFront, obj.isFront)) return false;
        if (!TextUtils.equals(isAudio, obj.isAudio)) return false;
        if (!TextUtils.equals(screenType, obj.screenType)) return false;
        if (!TextUtils.equals(isOnline, obj.isOnline)) return false;
        if (!TextUtils.equals(studyType, obj.studyType)) return false;
        if (!TextUtils.equals(semesterId, obj.semesterId)) return false;
        if (!TextUtils.equals(classId, obj.classId)) return false;
        if (!TextUtils.equals(videoType, obj.videoType)) return false;
        if (role != obj.role) return false;
        return planId == obj.planId;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Stores the flag in the same "yes"/"no" form that the factory methods use.
     */
    public void setIsAudio(boolean isAudio) {
        setIsAudio(isAudio ? "yes" : "no");
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public void setIsFront(String isFront) {
        this.isFront = isFront;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setRecommendRequestId(String recommendRequestId) {
        this.recommendRequestId = recommendRequestId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setVideoEndOffset(long videoEndOffset) {
        this.videoEndOffset = videoEndOffset;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoStartOffset(long videoStartOffset) {
        this.videoStartOffset = videoStartOffset;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setWatchSpeed(float watchSpeed) {
        this.watchSpeed = watchSpeed;
    }

    /**
     * Debug text only. sceneId, role, planId and the offset and length fields are left out.
     */
    @Override
    public String toString() {
        return "CourseDuration{" +
                "courseId='" + courseId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", skuMode='" + skuMode + '\'' +
                ", actionTime=" + actionTime +
                ", duration=" + duration +
                ", pageFrom='" + pageFrom + '\'' +
                ", watchSpeed=" + watchSpeed +
                ", mediaType='" + mediaType + '\'' +
                ", isFront='" + isFront + '\'' +
                ", isAudio='" + isAudio + '\'' +
                ", screenType='" + screenType + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", studyType='" + studyType + '\'' +
                ", semesterId='" + semesterId + '\'' +
                ", classId='" + classId + '\'' +
                ", isPlaying=" + isPlaying +
                ", videoType='" + videoType + '\'' +
                ", recommendRequestId='" + recommendRequestId + '\'' +
                '}';
    }
}
