/*
 * Copies each media item's source into the sandbox via SandboxTransformUtil, one file at a time on
 * the IO dispatcher inside the caller's lifecycle scope. Progress is reported against the summed
 * size of all files, and each file's result follows its copy.
 */
package com.luck.picture.app.eltalix.engine

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import callback.TransformCallback
import com.luck.picture.lib.utils.SandboxTransformUtil
import engine.MediaFileEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.transform.TransformMediaFile

class MediaSanboxFileEngine : MediaFileEngine {

    override fun onUriToFileAsyncTransform(
        context: Context?,
        mediaList: MutableList<TransformMediaFile>,
        call: TransformCallback?
    ) {
        // The context must be a LifecycleOwner; without a scope, or with nothing to copy, the
        // callback gets empty strings at once.
        val lifecycleScope = (context as? LifecycleOwner)?.lifecycleScope
        if (lifecycleScope == null || mediaList.isEmpty()) {
            call?.onResult("", "")
            return
        }
        lifecycleScope.launch {
            val totalFileSize = mediaList.sumOf { it.fileSize }
            // Sizes of finished files, e.g. files of 100 and 300 bytes with 50 copied of the
            // second give (100+50)/400*100 = 37.
            var globalWritten = 0L
            var lastProgress = 0
            val parentThread = Thread.currentThread().name
            mediaList.forEach { media ->
                val result = withContext(Dispatchers.IO) {
                    SandboxTransformUtil().copyToSandbox(context, media.srcPath, media.mimeType, "") { increase ->
                        if (totalFileSize > 0L) {
                            val progress =
                                ((globalWritten + increase).toDouble() / totalFileSize * 100).toInt()
                            // only report when progress advanced by more than 5 percent
                            if (progress - lastProgress > 5) {
                                Log.d(
                                    "MediaSanboxFileEngine",
                                    "progress:{${progress}}parent-thread:{${parentThread}} thread:${Thread.currentThread().name}"
                                )
                                call?.onProgress(media.srcPath, progress)
                                lastProgress = progress
                            }
                        }
                    }
                }
                // Adds the declared size so the running total matches totalFileSize.
                globalWritten += media.fileSize
                // Results arrive in list order, since each copy is awaited before the next starts.
                call?.onResult(media.srcPath, result)
            }
        }
    }
}
