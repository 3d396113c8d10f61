package com.luck.picture.app.eltalix.crop

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A picture being cropped: the picture, a blurred copy for the background, and the frame's
 * aspect ratio. The user moves (offset) and zooms (scale, at least 1) the picture under the frame;
 * bitmap is the part of the picture inside the frame.
 */
@Stable
class CropBitmapState(val originBitmap: Bitmap, val blurredBitmap: Bitmap, val aspectRatio: Float) {
    var scale by mutableStateOf(1f)
    var offset by mutableStateOf(Offset.Zero)
    internal var frame = Rect.Zero

    /** Where the picture shows in the view: covering the frame at scale 1, then moved and zoomed. */
    internal fun imageRect(): Rect {
        val cover = max(frame.width / originBitmap.width, frame.height / originBitmap.height) * scale
        val size = Size(originBitmap.width * cover, originBitmap.height * cover)
        return Rect(frame.center + offset - Offset(size.width / 2, size.height / 2), size)
    }

    /** Keeps the picture over the whole frame. */
    internal fun transform(pan: Offset, zoom: Float) {
        scale = (scale * zoom).coerceIn(1f, 5f)
        val next = offset + pan
        val image = imageRect().translate(next - offset)
        val dx = (frame.left - image.left).coerceAtMost(0f) + (frame.right - image.right).coerceAtLeast(0f)
        val dy = (frame.top - image.top).coerceAtMost(0f) + (frame.bottom - image.bottom).coerceAtLeast(0f)
        offset = next + Offset(dx, dy)
    }

    val bitmap: Bitmap
        get() {
            if (frame.isEmpty) {
                // Not laid out yet: the largest centred part of the frame's shape.
                val ratio = if (aspectRatio > 0f) aspectRatio else originBitmap.width.toFloat() / originBitmap.height
                val w = minOf(originBitmap.width, (originBitmap.height * ratio).roundToInt())
                val h = minOf(originBitmap.height, (w / ratio).roundToInt())
                return Bitmap.createBitmap(originBitmap, (originBitmap.width - w) / 2, (originBitmap.height - h) / 2, w, h)
            }
            val image = imageRect()
            val perPixel = originBitmap.width / image.width
            val x = ((frame.left - image.left) * perPixel).roundToInt().coerceIn(0, originBitmap.width - 1)
            val y = ((frame.top - image.top) * perPixel).roundToInt().coerceIn(0, originBitmap.height - 1)
            val w = (frame.width * perPixel).roundToInt().coerceIn(1, originBitmap.width - x)
            val h = (frame.height * perPixel).roundToInt().coerceIn(1, originBitmap.height - y)
            return Bitmap.createBitmap(originBitmap, x, y, w, h)
        }
}

/**
 * The blurred picture filling the view, the picture under a frame of the crop's aspect ratio, and
 * the frame; dragging and pinching move and zoom the picture.
 */
@Composable
fun ImageCropView(modifier: Modifier, crop: CropBitmapState?, frameColor: Color, frameStrokeWeight: Dp) {
    if (crop == null) {
        Box(modifier)
        return
    }
    val blurred = remember(crop) { crop.blurredBitmap.asImageBitmap() }
    val image = remember(crop) { crop.originBitmap.asImageBitmap() }
    Canvas(modifier.pointerInput(crop) {
        detectTransformGestures { _, pan, zoom, _ -> crop.transform(pan, zoom) }
    }) {
        val ratio = if (crop.aspectRatio > 0f) crop.aspectRatio else image.width.toFloat() / image.height
        val margin = 16.dp.toPx()
        val frameWidth = minOf(size.width - 2 * margin, (size.height - 2 * margin) * ratio)
        val frameSize = Size(frameWidth, frameWidth / ratio)
        crop.frame = Rect(Offset((size.width - frameSize.width) / 2, (size.height - frameSize.height) / 2), frameSize)
        val cover = max(size.width / blurred.width, size.height / blurred.height)
        drawImage(blurred, dstOffset = IntOffset(((size.width - blurred.width * cover) / 2).roundToInt(),
            ((size.height - blurred.height * cover) / 2).roundToInt()),
            dstSize = IntSize((blurred.width * cover).roundToInt(), (blurred.height * cover).roundToInt()))
        val shown = crop.imageRect()
        drawImage(image, dstOffset = IntOffset(shown.left.roundToInt(), shown.top.roundToInt()),
            dstSize = IntSize(shown.width.roundToInt(), shown.height.roundToInt()))
        drawRect(frameColor, crop.frame.topLeft, crop.frame.size, style = Stroke(frameStrokeWeight.toPx()))
    }
}

@Composable
fun rememberLoadingState(): LoadingState = remember { LoadingState() }

/**
 * Covers the screen with a spinner and the tip while state.show; back is blocked then unless
 * state.enabled.
 */
@Composable
fun CropLoading(state: LoadingState) {
    BackHandler(enabled = state.show && !state.enabled) {}
    if (!state.show) return
    Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            CircularProgressIndicator(color = Color.White)
            Text(state.loadingTip, color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * The grabbed frames in a row that scrolls sideways; a tap picks the frame.
 */
@Composable
fun SlidePicList(list: List<String>?, width: Dp, height: Dp, onSelectChange: (String) -> Unit) {
    LazyRow {
        items(list.orEmpty()) { path ->
            AsyncImage(
                model = File(path),
                contentDescription = "视频帧",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(width, height)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onSelectChange(path) }
            )
        }
    }
}
