/*
 * Bundles a result code, aspect ratio, optional string list and error message.
 */
package com.luck.picture.app.eltalix.crop

data class VideoSnapResult(
    val resultCode: Int = 0,
    val aspectRatio: Float = 1f,
    val list: ArrayList<String>? = null,
    val errorMsg: String? = ""
) {
    companion object
}
