/*
 * Extracts preview frames from a video given as a content URI, an http(s) URL or a local path, and
 * writes them as JPEG files. videoSnap reads the duration and size metadata on the IO dispatcher
 * and builds a list of frame timestamps. It then splits that list in two and runs saveVideoFrames
 * on each half at the same time. Each call opens and releases its own MediaMetadataRetriever, so
 * the two jobs share no decoder.
 */
package com.luck.picture.app.eltalix.crop

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.util.Log
import com.eltalix.debug.klog.KLogger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Takes timestamps in microseconds and returns the paths it wrote. Any exception ends the loop, so
 * the list keeps only the frames saved before the failure, and the retriever is released in every
 * case.
 */
private fun saveVideoFrames(context: Context,frameAtTimeList: List<Long>?, filePath: String, saveDir: String): ArrayList<String> {
    val resultList = ArrayList<String>()
    if (frameAtTimeList.isNullOrEmpty()) return resultList
    var retriever: MediaMetadataRetriever? = null
    try {
        retriever = MediaMetadataRetriever()
        when {
            // 场景 1：Content URI
            isContentUri(filePath) -> {
                retriever.setDataSource(context, Uri.parse(filePath))
            }

            // 场景 2：HTTP/HTTPS URL
            Uri.parse(filePath).scheme?.startsWith("http", true) == true -> {
                retriever.setDataSource(filePath, emptyMap<String, String>())
            }

            // 场景 3：普通本地文件路径
            else -> {
                retriever.setDataSource(filePath)
            }
        }
        for (frameAtTime in frameAtTimeList) {
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image can come from a
            // time near the requested one; a null frame is skipped and adds no path.
            val thumbnail = retriever.getFrameAtTime(frameAtTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            val frame = thumbnail ?: continue
            val targetDir = File(saveDir).apply { mkdirs() }
            // The name includes the requested timestamp, so the two concurrent calls writing into
            // one directory produce separate files for different timestamps.
            val imageFile = File(targetDir, "video_thumbnail_${System.currentTimeMillis()}_${frameAtTime}.jpg")
            FileOutputStream(imageFile).use { out ->
                frame.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            resultList.add(imageFile.path)
            if (!frame.isRecycled) frame.recycle()
            Log.d("VideoSnapResult", "${Thread.currentThread().name}-->" + imageFile.path)
        }
    } catch (e: Exception) {
        KLogger.logThrowable("视频选帧",e)
        KLogger.logError("视频选帧", "解析失败", "文件地址是--》${filePath}")
        e.printStackTrace()
    } finally {
        retriever?.release()
    }
    return resultList
}

fun isContentUri(pathOrUri: String?): Boolean {
    return pathOrUri != null && pathOrUri.startsWith("content://")
}


/**
 * @param maxDuration ms 最长视频时长 超过时长取12张
 */
suspend fun videoSnap( context: Context,filePath: String, saveDir: String, maxDuration: Long = 120 * 1000L,
): VideoSnapResult {
    // Declared outside the try so the finally block can still reach the retriever for release.
    var retrieverTmp: MediaMetadataRetriever? = null
    val resultList = ArrayList<String>()
    // Stays -1 on every early return or exception; only the end of the try sets it to 1.
    var errorCode = -1
    var errorMsg = ""
    var widthHeightRatio = 1f
    withContext(Dispatchers.IO) {
        try {
            val retriever = MediaMetadataRetriever()
            retrieverTmp = retriever
            when {
                // 场景 1：Content URI
                isContentUri(filePath) -> {
                    retriever.setDataSource(context, Uri.parse(filePath))
                }

                // 场景 2：HTTP/HTTPS URL
                Uri.parse(filePath).scheme?.startsWith("http", true) == true -> {
                    retriever.setDataSource(filePath, emptyMap<String, String>())
                }

                // 场景 3：普通本地文件路径
                else -> {
                    retriever.setDataSource(filePath)
                }
            }
            val hasVideo = retriever.extractMetadata(METADATA_KEY_HAS_VIDEO)
            // A null HAS_VIDEO entry means the source has no video track; the early return still
            // runs the finally release.
            if (hasVideo == null) {
                errorCode = -1
                errorMsg = "不是视频文件"
                return@withContext
            }
            val duration = retriever.extractMetadata(METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            val width: Long = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH)?.toLongOrNull() ?: 0
            val height = retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)?.toLongOrNull() ?: 0L
            retriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION)
            val defaultJumpTime = 10000L
            // Missing metadata defaults to 0 and is rejected here, which also keeps the ratio
            // below from dividing by zero.
            if (duration == 0L || width == 0L || height == 0L) {
                errorCode = -1
                errorMsg = if (duration == 0L) "视频解析失败（视频时长为0）"
                else "视频解析失败（视频宽高为0）"
                return@withContext
            }
            widthHeightRatio = width * 1f / height
            // Duration is in ms. 90 000 gives 9 steps of 10 000, so frames at 0–80 s plus the end
            // frame at 90 s. 30 000 gives 3, raised to 5 with a step of 6 000, so frames at 0, 6,
            // 12, 18 and 24 s plus 30 s. 300 000 is over maxDuration and is capped at 12 frames,
            // 0–110 s, with no end frame.
            var frameNum = duration / defaultJumpTime
            var jumpTime = defaultJumpTime
            if (duration > maxDuration) {
                frameNum = 12
            } else if (frameNum < 5) {
                frameNum = 5
                jumpTime = duration / frameNum
            }

            val frameTimeList = ArrayList<Long>() // 用于存储每一帧的位置（微秒为单位）
            var i = 0L
            while ( i < duration) {
                // The size check bounds the loop, and it also stops the loop when duration / 5
                // rounds down to a step of 0.
                if (frameTimeList.size >= frameNum) break
                frameTimeList.add(i * 1000) // 添加时间戳（转换为微秒）
                i += jumpTime
            }
            if (duration <= maxDuration) {
                // 结尾帧
                frameTimeList.add(duration * 1000)
            }

            if (frameTimeList.isNotEmpty()) {
                // Ten timestamps split 5/5. With one timestamp, half is 0, so the first job takes
                // the whole list and the second gets an empty list.
                val half = frameTimeList.size / 2
                val firstJob = async(Dispatchers.IO) {
                    saveVideoFrames(context,if (half > 0 && half < frameTimeList.size) frameTimeList.subList(0, half) else frameTimeList, filePath, saveDir)
                }
                val secondJob = async(Dispatchers.IO) {
                    saveVideoFrames(context,if (half > 0 && half < frameTimeList.size) frameTimeList.subList(half, frameTimeList.size) else emptyList(), filePath, saveDir)
                }
                // Awaiting first then second keeps the paths in timestamp order.
                val firstResult = firstJob.await()
                val secondResult = secondJob.await()
                resultList.addAll(firstResult)
                resultList.addAll(secondResult)
            }

            // Set even when no files were saved, because saveVideoFrames catches its own errors.
            errorCode = 1
        } catch (e: Exception) {
            e.printStackTrace()
            errorCode = -1
            errorMsg = "视频解析失败${e.message}"
            KLogger.logThrowable("视频选帧",e)
            KLogger.logError("视频选帧", "解析失败", "文件地址是--》${filePath}")
        } finally {
            retrieverTmp?.release()
        }
    }
    return VideoSnapResult(errorCode, widthHeightRatio, resultList, errorMsg)
}
