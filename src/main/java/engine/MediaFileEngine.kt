package engine

import android.content.Context
import app.media.transform.TransformMediaFile
import callback.TransformCallback

/**
 * Turns picked media (content:// URIs or paths) into files of the app's own; each file's result,
 * and the progress over all of them, comes to the callback.
 */
interface MediaFileEngine {
    fun onUriToFileAsyncTransform(context: Context?, mediaList: MutableList<TransformMediaFile>, call: TransformCallback?)
}
