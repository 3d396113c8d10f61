package cover

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The first frame of a video, saved as a JPEG in the app's cache, for a cover to show until the
 * user picks one.
 */
object VideoCoverExtractor {

    /** The saved frame (path null when none could be read) and its pixel size. */
    class VideoCover(val path: String?, val width: Int, val height: Int)

    suspend fun extract(context: Context, videoPath: String): VideoCover = withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        try {
            if (videoPath.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(videoPath))
            } else {
                retriever.setDataSource(videoPath)
            }
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return@withContext VideoCover(null, 0, 0)
            val dir = File(context.cacheDir, "videocover").apply { mkdirs() }
            val file = File(dir, "cover_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            VideoCover(file.absolutePath, frame.width, frame.height)
        } catch (e: Exception) {
            VideoCover(null, 0, 0)
        } finally {
            retriever.release()
        }
    }
}
