/*
 * Runs videoSnap on a video path with a cache folder and publishes its result through uiState,
 * loads images with Coil into an original bitmap plus a small blurred copy, and writes bitmaps out
 * as JPEG files. loadImgsFromVideo first prunes the cache folders, then launches videoSnap in the
 * background and emits whatever it returns. The aspect ratio that load settles on is stored in the
 * view model and attached to every later CropBitmapState from getBitmap. Cache pruning runs again
 * when the view model is cleared.
 */
package com.luck.picture.app.eltalix.crop

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.AppContextHolder
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import blur.BitmapBlur
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CropImageViewModel : ViewModel() {
    /**
     * Starts from a default VideoSnapResult, so collectors see that value until a load emits.
     */
    private val mutableState = MutableStateFlow(VideoSnapResult())
    val uiState: StateFlow<VideoSnapResult> = mutableState.asStateFlow()


    /**
     * Stays 1 until loadImgsFromVideo changes it.
     */
    private var aspectRatio = 1F


    private val cacheDir: String =
        "${AppContextHolder.getInstance().getContext().externalCacheDir?.path}/videothumbnail/cache"


    private val cropCacheDir: String =
        "${AppContextHolder.getInstance().getContext().externalCacheDir?.path}/videothumbnail/cropcache"


    /**
     * Deletes every file in cacheDir, but in cropCacheDir only files last modified more than
     * 172800000 ms (48 hours) ago. Exceptions are printed and swallowed, so callers continue
     * either way.
     */
    private fun clearCacheFiles() {
        try {
            val cacheDirFile = File(cacheDir)
            if (cacheDirFile.exists() && cacheDirFile.isDirectory) {
                cacheDirFile.listFiles()?.forEach { file ->
                    file.delete()
                }
            }

            val cropCacheDirFile = File(cropCacheDir)
            if (cropCacheDirFile.exists() && cropCacheDirFile.isDirectory) {
                // only crop thumbnails older than two days
                cropCacheDirFile.listFiles { file ->
                    file != null && file.lastModified() < System.currentTimeMillis() - 172800000
                }?.forEach { file ->
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Creates cropCacheDir if needed, writes the bitmap as a quality-100 JPEG named by the current
     * time in milliseconds, and returns its path.
     */
    private fun saveThumbnail(thumbnail: Bitmap, activity: Activity): String {
        val dir = File(cropCacheDir).apply {
            mkdirs()
        }

        val thumbnailFile =
            File(dir, "video_crop_thumbnail_${System.currentTimeMillis()}.jpg")
        FileOutputStream(thumbnailFile).use { fos ->
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        return thumbnailFile.path
    }


    /**
     * Returns null for null data, a failed load, or a drawable that is not a BitmapDrawable.
     * Hardware bitmaps are disabled so the pixels can be read for scaling.
     */
    suspend fun getBitmap(bitmapData: Any?, context: Context,): CropBitmapState? {
        if (bitmapData == null) {
            return null
        }
        val imageLoader = Coil.imageLoader(context)
        val imageRequest = ImageRequest.Builder(context)
            .data(bitmapData)
            .allowHardware(false)
            .build()

        val result = imageLoader.execute(imageRequest)
        if (result !is SuccessResult) {
            return null
        }

        val originBitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return null
        // 缩小尺寸
        val width = (originBitmap.width * 0.1f).toInt().coerceAtLeast(1)
        val height = (originBitmap.height * 0.1f).toInt().coerceAtLeast(1)
        val blurredBitmap = withContext(Dispatchers.IO) {
            BitmapBlur.blur(
                Bitmap.createScaledBitmap(originBitmap, width, height, false),
                25,
                true
            )
        }
        return CropBitmapState(originBitmap, blurredBitmap, aspectRatio)
    }


    /**
     * Returns as soon as the launch is queued, before videoSnap finishes. A ratio of 0 stays 0
     * until a result with code 1 supplies the video's own ratio.
     */
    suspend fun loadImgsFromVideo(context: Context, filePath: String, aspectRatio: Float) {
        clearCacheFiles()
        this.aspectRatio = aspectRatio
        viewModelScope.launch {
            val videoSnapResult = videoSnap(context, filePath, cacheDir)
            if (videoSnapResult.resultCode == 1) {
                this@CropImageViewModel.aspectRatio = if (aspectRatio == 0f)  videoSnapResult.aspectRatio else aspectRatio
            }
            mutableState.emit(videoSnapResult)
        }
    }


    fun saveBitmap(bitmap: Bitmap?, activity: Activity): String {
        // A null bitmap yields an empty string instead of a path.
        return bitmap?.let { saveThumbnail(it, activity) } ?: ""
    }


    override fun onCleared() {
        super.onCleared()
        // Crop files younger than two days survive this pruning.
        clearCacheFiles()
    }

}
