package callback

/**
 * Results of a MediaFileEngine: the copy of each source (result, "" when it failed), and the
 * percent done over all files.
 */
interface TransformCallback {
    fun onResult(src: String?, result: String?)

    fun onProgress(src: String?, progress: Int)
}
