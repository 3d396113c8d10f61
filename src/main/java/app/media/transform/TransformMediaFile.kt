package app.media.transform

/**
 * A picked file to copy: where it is (a path or a content:// URI), its MIME type and its size in
 * bytes.
 */
data class TransformMediaFile(val srcPath: String, val mimeType: String?, val fileSize: Long)
