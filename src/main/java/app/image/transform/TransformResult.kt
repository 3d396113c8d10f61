package app.image.transform

import android.graphics.Bitmap

/**
 * 图片变换结果
 */
class TransformResult(
    val bitmap: Bitmap,  // 变换后的 Bitmap
    val key: String      // 变换后的缓存 Key
)
