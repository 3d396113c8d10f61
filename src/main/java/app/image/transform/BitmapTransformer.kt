package app.image.transform

import android.graphics.Bitmap
import com.github.drarilio.sketch.Sketch
import com.github.drarilio.sketch.request.ImageRequest

/**
 * 图片 Bitmap 级别的转换器接口，操作的是位图
 */
interface BitmapTransformer {
    /**
     * 图片 Bitmap 的缓存键 Key
     */
    val key: String

    /**
     * 转换
     */
    suspend fun transform(
        sketch: Sketch,
        request: ImageRequest,
        input: Bitmap,
    ): TransformResult?
}
