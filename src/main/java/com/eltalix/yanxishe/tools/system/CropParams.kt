/*
 * Carries a crop request's aspect ratio, nullable source Uri and destination Uri into
 * CropPicture's intent extras.
 */
package com.eltalix.yanxishe.tools.system

import android.net.Uri

data class CropParams(
    val aspectRatio: Float,
    val inputPathUri: Uri?,
    val outputPathUri: Uri
) {
    override fun toString(): String {
        return "CropImgParam(aspect_ratio=$aspectRatio, inputPathUri=$inputPathUri, outputPathUri=$outputPathUri)"
    }
}
