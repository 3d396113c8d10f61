/*
 * Describes one replay video: its play URLs per clarity, its duration, the server watch progress
 * and the course it belongs to. videoUrlMap indexes the play list by vod_code for the clarity
 * lookups, and the watch methods read cached values from CourseProgressHelper.
 */
package com.eltalix.yanxishe.modules.replay.entity.net

import androidx.compose.runtime.internal.StabilityInferred

import clarity.ClarityItem

import com.eltalix.yanxishe.modules.livediscuss.entity.net.CourseBasicObj
import com.eltalix.yanxishe.modules.replay.database.helper.CourseProgressHelper

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class CourseVideo(val video_play_list: List<VideoUrl>? = null,
                       val duration: Long = 0,
                       val video_id: String? = null,
                       var watch_progress: Long? = 0,
                       val client_time: Long = 0) : Serializable {

    /**
     * Set after construction; CourseProgressHelper returns early while it is null.
     */
    var courseBasicObj: CourseBasicObj? = null

    /**
     * Built once, on first use. If two entries share a vod_code, the later one wins.
     */
    val videoUrlMap by lazy {
        HashMap<Int, VideoUrl>().apply {
            video_play_list?.forEach {
                put(it.vod_code, it)
            }
        }
    }

    fun createClarityItems(): List<ClarityItem> {
        val result = mutableListOf<ClarityItem>()
        video_play_list?.forEach {
            result.add(ClarityItem(it.vod_code, it.name, it.desc))
        }
        return result
    }


    fun getClarityName(clarity: Int) = videoUrlMap[clarity]?.name

    fun playUrl(clarity: Int) = videoUrlMap[clarity]?.playUrl()

    /**
     * Falls back in this order: the requested clarity, then 3, then 2, then any key in HashMap
     * order. An empty map still returns 2.
     */
    fun getPlayClarityType(priorityClarity: Int): Int {
        if (videoUrlMap.containsKey(priorityClarity)) {
            return priorityClarity
        } else if (videoUrlMap.containsKey(3)) {
            return 3
        } else if (videoUrlMap.containsKey(2)) {
            return 2
        } else if (!videoUrlMap.isEmpty()) {
            val keys = videoUrlMap.keys
            return keys.first()
        }
        return 2
    }

    /**
     * 根据视频清晰度 获取大小
     */
    fun getVideoMBSize(clarityType: Int): String? {
        val videoUrl = videoUrlMap[clarityType]
        // Converts bytes to MB, so 5,242,880 bytes gives "5.0M"; an unknown clarity gives "0.0M".
        val mbSize = (videoUrl?.size ?: 0) / (1024 * 1024.0)
        return String.format("%1\$.1f%2\$s", mbSize, "M")
    }

    fun getWatchCacheprogress(): Long {
        val watchProgress = CourseProgressHelper.instance.getProgress(this)
        // Progress at or past the duration returns 0, so a finished video restarts from the
        // beginning.
        return if (watchProgress >= duration) {
            0
        } else {
            watchProgress
        }
    }

    fun getWatchSpeed(): Float {
        return CourseProgressHelper.instance.getSpeed(this)
    }
}
