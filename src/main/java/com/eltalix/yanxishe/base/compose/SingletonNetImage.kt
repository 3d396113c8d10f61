/*
 * Sets up one app-wide Coil ImageLoader that can decode animated images, and provides a NetImage
 * composable that draws through that loader. initImageLoader should run before NetImage for
 * animation support to apply. NetImage passes its arguments to AsyncImage and uses the one
 * placeholder for the loading, null-model and error states.
 */
package com.eltalix.yanxishe.base.compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import util.AppContextHolder
import coil.Coil
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/**
 * Builds the loader from the application context held by AppContextHolder and installs it as
 * Coil's singleton.
 */
fun initImageLoader() {
    try {
        val app = AppContextHolder.getInstance().getApplication()
        val imageLoader = ImageLoader.Builder(app).components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P). Older devices use GifDecoder, which handles GIFs only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
        Coil.setImageLoader(imageLoader)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 图片加载器
 *   model - 图片
 *   contentDescription - 无障碍文字描述
 *   modifier - 修饰
 *   alignment - 对齐
 *   contentScale - 裁剪
 *   alpha - 透明度
 *   colorFilter - 过滤色
 */
@Composable
fun NetImage(
    model: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    // This returns Coil's singleton, which is the loader from initImageLoader once that has run.
    val imageLoader = Coil.imageLoader(LocalContext.current)

    // The placeholder is shown while loading, when model is null (fallback) and when the request
    // fails (error).
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        fallback = placeholder,
        error = placeholder,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    )
}
