/*
 * Keeps per-video watch progress and playback speed in memory for one course at a time, backed by
 * local database rows. loadOrCreateProgress has to run first for a video: it reuses a cached
 * entry, otherwise looks one up through CourseInfoModel, and creates and saves a new one if none
 * is found, then caches it under video_id. updateProgress and recordProgress change only entries
 * already cached, and saveAllToLocal writes every cached entry. The exit, close and leave handlers
 * each update, save and then push progress to the server, while getProgress and getSpeed read the
 * cache with defaults of 0 and 1.
 */
package com.eltalix.yanxishe.modules.replay.database.helper

import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.modules.replay.database.model.CourseInfoModel
import com.eltalix.yanxishe.modules.replay.database.model.CourseVideoProgressModel
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo
import com.eltalix.yanxishe.modules.replay.entity.net.post.PushWatchProgress
import com.eltalix.yanxishe.modules.replay.viewmodel.WatchProgressViewModel

import kotlin.LazyThreadSafetyMode

import org.litepal.LitePal

@StabilityInferred(parameters = 0)
class CourseProgressHelper private constructor() {
    companion object {
        @get:JvmName("helper")
        val instance: CourseProgressHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CourseProgressHelper()
        }
        // The name the video view calls it by.
        fun getInstance() = instance
    }

    /**
     * Keyed by video_id, and holds entries of the current course only. Only non-null ids are ever
     * put, so a lookup with a null id finds nothing.
     */
    private val progressCache = mutableMapOf<String?, CourseVideoProgressModel>()
    /**
     * Null until the first load; after that it holds the course whose videos are in the cache.
     */
    private var courseId: String? = null


    /**
     * Takes the server's watch_progress only when the video's client_time is newer than the
     * model's time. For example, client_time 2000 against time 1500 copies watch_progress (null
     * becomes 0), while an equal or older client_time keeps the local value.
     */
    private fun applyWatchProgress(courseVideo: CourseVideo?, videoProgressModel: CourseVideoProgressModel?) {
        if (courseVideo != null && videoProgressModel != null) {
            if (courseVideo.client_time > videoProgressModel.time) {
                videoProgressModel.progress = courseVideo.watch_progress ?: 0
            }
        }
    }


    fun loadOrCreateProgress(courseVideo: CourseVideo?) {
        if (courseVideo == null) {
            return
        }
        val courseBasicObj = courseVideo.courseBasicObj ?: return

        // On a course change the cache is cleared without saving, so changes that were not yet
        // written are dropped.
        if (courseId != null) {
            if (!TextUtils.equals(courseId, courseBasicObj.course_id)) {
                progressCache.clear()
            }
        }
        courseId = courseBasicObj.course_id

        var videoProgressModel = progressCache[courseVideo.video_id]

        // The database is looked up on a cache miss, or when the cached entry belongs to another
        // sku_mode or course. A matching hit keeps its in-memory progress as is.
        if (videoProgressModel == null || (!TextUtils.equals(courseBasicObj.sku_mode, videoProgressModel.skuMode)
                        || !TextUtils.equals(courseBasicObj.course_id, videoProgressModel.courseId))) {
            //缓存没有数据或者数据不匹配
            videoProgressModel = CourseInfoModel.findVideoProgress(courseBasicObj.sku_mode, courseBasicObj.course_id, courseVideo.video_id)
            applyWatchProgress(courseVideo, videoProgressModel)
        }
        // A new row starts from the server progress, the current time and speed 1, and it is saved
        // at once.
        if (videoProgressModel == null) {
            //数据库没有这个课程
            val createVideoProgressModel = CourseVideoProgressModel()
            createVideoProgressModel.skuMode = courseBasicObj.sku_mode
            createVideoProgressModel.courseId = courseBasicObj.course_id
            createVideoProgressModel.videoId = courseVideo.video_id
            createVideoProgressModel.progress = courseVideo.watch_progress ?: 0
            createVideoProgressModel.duration = courseVideo.duration
            createVideoProgressModel.time = System.currentTimeMillis()
            createVideoProgressModel.speed = 1f

            CourseInfoModel.saveToLocal(createVideoProgressModel)
            videoProgressModel = createVideoProgressModel
        }

        // A video with a null video_id is still saved but never cached, so later updates and reads
        // ignore it.
        videoProgressModel?.apply {
            courseVideo.video_id?.let {
                progressCache[it] = this
            }
        }

    }

    /**
     * onVideoExit, onVideoClose and onVideoLeave run the same three steps. Saving comes after the
     * update so the newest progress reaches the database.
     */
    fun onVideoExit(courseVideo: CourseVideo?) {
        updateProgress(courseVideo)
        saveAllToLocal()
        pushWatchProgress(courseVideo)
    }

    fun onVideoClose(courseVideo: CourseVideo?) {
        updateProgress(courseVideo)
        saveAllToLocal()
        pushWatchProgress(courseVideo)
    }

    fun onVideoLeave(courseVideo: CourseVideo?) {
        updateProgress(courseVideo)
        saveAllToLocal()
        pushWatchProgress(courseVideo)
    }

    fun recordProgress(courseVideo: CourseVideo?) {
        if (courseVideo == null) {
            return
        }
        updateProgress(courseVideo)
    }

    /**
     * Sends the video's own watch_progress, not the cached value; a video without courseBasicObj
     * sends nothing.
     */
    fun pushWatchProgress(courseVideo: CourseVideo?) {
        if (courseVideo == null) {
            return
        }
        val courseBasicObj = courseVideo.courseBasicObj ?: return
        WatchProgressViewModel.pushWatchProgress(PushWatchProgress(
                progress = courseVideo.watch_progress ?: 0,
                course_id = courseBasicObj.course_id,
                video_id = courseVideo.video_id,
                sku_mode = courseBasicObj.sku_mode))

    }

    /**
     * Saving is throttled here: the whole cache is written only when this video's entry was last
     * saved more than 60 seconds ago. With a save at t=0, a call at 61 s saves and a call at 30 s
     * does not; an uncached video never saves.
     */
    fun saveIfStale(courseVideo: CourseVideo?) {
        updateProgress(courseVideo)
        courseVideo?.apply {
            val videoModel = progressCache[courseVideo.video_id]
            if (videoModel != null && System.currentTimeMillis() - videoModel.lastUpdatedTime > 60 * 1000) {
                saveAllToLocal()
            }
        }
    }

    fun saveAllToLocal() {
        if (progressCache.isEmpty()) {
            return
        }
        KLogger.logDebugText("保存进度到数据库")
        // Entries are written oldest-update first. Each is stamped with the current time as
        // lastUpdatedTime, which saveIfStale measures against.
        for (entry in progressCache.entries.sortedBy { it.value.time }) {
            val courseVideoProgressModel = entry.value
            courseVideoProgressModel.lastUpdatedTime = System.currentTimeMillis()
            CourseInfoModel.saveToLocal(courseVideoProgressModel)
        }
    }

    /**
     * A null speed leaves the stored speed unchanged, and videos not in the cache are ignored.
     */
    fun updateProgress(courseVideo: CourseVideo?, speed: Float? = null) {
        if (courseVideo == null) {
            return
        }
        val videoModel = progressCache[courseVideo.video_id]
        if (videoModel != null) {
            videoModel.progress = courseVideo.watch_progress ?: 0
            videoModel.time = System.currentTimeMillis()
            if (speed != null) {
                videoModel.speed = speed
            }
        }
    }

    fun getSpeed(courseVideo: CourseVideo?): Float {
        courseVideo ?: return 1f
        val videoProgressModel = progressCache[courseVideo.video_id]
        // An entry found under the key whose videoId differs is treated as absent, which gives the
        // default speed 1.
        return if (videoProgressModel == null || !TextUtils.equals(courseVideo.video_id, videoProgressModel.videoId)) {
            1f
        } else videoProgressModel.speed
    }

    fun getProgress(courseVideo: CourseVideo?): Long {
        courseVideo ?: return 0
        val videoProgressModel = progressCache[courseVideo.video_id]
        // Absent or mismatched entries give 0, which playback treats as starting from the
        // beginning.
        return if (videoProgressModel == null || !TextUtils.equals(courseVideo.video_id, videoProgressModel.videoId)) {
            0
        } else videoProgressModel.progress
    }

    /**
     * Empties the cache and both tables. The returned count is only the number of CourseInfoModel
     * rows that LitePal deleted.
     */
    fun clearAllProgress(): Int {
        progressCache.clear()
        LitePal.deleteAll(CourseVideoProgressModel::class.java)
        return LitePal.deleteAll(CourseInfoModel::class.java)
    }

    /**
     * A speed change is written to the database at once instead of waiting for a save.
     */
    fun updateSpeed(courseVideo: CourseVideo?, speed: Float) {
        updateProgress(courseVideo, speed)
        saveAllToLocal()
    }
}
