package com.luck.picture.app.eltalix.imgcrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.eltalix.debug.klog.KLogger
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * Crops a picture to an aspect ratio: answers the action "<application id>.action.IMGCROP" with
 * the extras aspect_ratio, inputPathUri and outputPathUri. The frame stays still while the user
 * moves and zooms the picture under it; "确定" writes the framed part as a JPEG to outputPathUri
 * and returns that uri as the result's data; closing or "取消" returns RESULT_CANCELED.
 */
class ImageCropCoverActivity : AppCompatActivity() {

    private lateinit var bitmap: Bitmap
    private lateinit var outputUri: Uri
    private lateinit var crop: CropState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val aspectRatio = extras?.getFloat(PARAM_ASPECT_RATIO, 1f)?.takeIf { it > 0f } ?: 1f
        val input = extras?.parcelable(PARAM_INPUT_URI)
        val output = extras?.parcelable(PARAM_OUTPUT_URI)
        val decoded = input?.let { decode(it) }
        if (decoded == null || output == null) {
            KLogger.logErrorTagged(TAG, "no picture to crop", input.toString(), output.toString())
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        bitmap = decoded
        outputUri = output
        crop = CropState(bitmap.width, bitmap.height, aspectRatio)
        val image = bitmap.asImageBitmap()
        setContent {
            Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                IconButton(onClick = { cancel() }, modifier = Modifier.padding(8.dp).size(44.dp)) {
                    ImageCropCoverActivityKt.closeIconLambda()
                }
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .pointerInput(Unit) {
                        detectTransformGestures { _, pan, zoom, _ ->
                            val frame = crop.frame(size.width.toFloat(), size.height.toFloat())
                            crop.transform(pan.x, pan.y, zoom, frame.width / crop.source().width())
                        }
                    }) {
                    crop.version
                    val frame = crop.frame(size.width, size.height)
                    val source = crop.source()
                    val scale = frame.width / source.width()
                    drawImage(
                        image,
                        dstOffset = IntOffset(
                            (frame.left - source.left * scale).roundToInt(),
                            (frame.top - source.top * scale).roundToInt()
                        ),
                        dstSize = IntSize((bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt())
                    )
                    val shade = Color(0x99000000)
                    drawRect(shade, Offset.Zero, Size(size.width, frame.top))
                    drawRect(shade, Offset(0f, frame.bottom), Size(size.width, size.height - frame.bottom))
                    drawRect(shade, Offset(0f, frame.top), Size(frame.left, frame.height))
                    drawRect(shade, Offset(frame.right, frame.top), Size(size.width - frame.right, frame.height))
                    drawRect(Color.White, frame.topLeft, frame.size, style = Stroke(1.dp.toPx()))
                }
                Row(
                    modifier = Modifier.fillMaxWidth().height(56.dp).background(Color.White),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    TextButton(onClick = { cancel() }, content = ImageCropCoverActivityKt.cancelTextLambda)
                    TextButton(onClick = { confirm() }, content = ImageCropCoverActivityKt.confirmTextLambda)
                }
            }
        }
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun confirm() {
        val source = crop.source()
        val cropped = Bitmap.createBitmap(bitmap, source.left, source.top, source.width(), source.height())
        val written = try {
            val out = if (outputUri.scheme == "file") FileOutputStream(outputUri.path) else contentResolver.openOutputStream(outputUri)
            out?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) } == true
        } catch (e: Exception) {
            KLogger.logErrorTagged(TAG, "crop not written", outputUri.toString(), e.toString())
            false
        }
        if (!written) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        setResult(Activity.RESULT_OK, Intent().setData(outputUri))
        finish()
    }

    /**
     * Reads the picture at no more than MAX_SIDE pixels a side; null when it can't be read.
     */
    private fun decode(uri: Uri): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: Exception) {
        KLogger.logErrorTagged(TAG, "picture not read", uri.toString(), e.toString())
        null
    }

    private fun Bundle.parcelable(key: String): Uri? =
        if (Build.VERSION.SDK_INT >= 33) getParcelable(key, Uri::class.java) else @Suppress("DEPRECATION") getParcelable(key)

    /**
     * The framed part of the picture, in the picture's pixels: at zoom 1 the largest part of the
     * aspect ratio, moved by the user within the picture and made smaller by zooming in (up to
     * MAX_ZOOM).
     */
    class CropState(private val width: Int, private val height: Int, private val aspectRatio: Float) {
        private var zoom = 1f
        private var centerX = width / 2f
        private var centerY = height / 2f

        /** Changes with each move, so the drawing reads it to be redrawn. */
        var version by mutableStateOf(0)
            private set

        fun source(): Rect {
            val fullWidth = minOf(width.toFloat(), height * aspectRatio)
            val cropWidth = (fullWidth / zoom).coerceAtLeast(1f)
            val cropHeight = (cropWidth / aspectRatio).coerceIn(1f, height.toFloat())
            val left = (centerX - cropWidth / 2).coerceIn(0f, width - cropWidth)
            val top = (centerY - cropHeight / 2).coerceIn(0f, height - cropHeight)
            return Rect(left.roundToInt(), top.roundToInt(), (left + cropWidth).roundToInt(), (top + cropHeight).roundToInt())
        }

        /** The frame in a view of the given size: the largest of the aspect ratio, with a margin. */
        fun frame(viewWidth: Float, viewHeight: Float): androidx.compose.ui.geometry.Rect {
            val maxWidth = viewWidth * 0.9f
            val maxHeight = viewHeight * 0.9f
            val frameWidth = minOf(maxWidth, maxHeight * aspectRatio)
            val frameHeight = frameWidth / aspectRatio
            val left = (viewWidth - frameWidth) / 2
            val top = (viewHeight - frameHeight) / 2
            return androidx.compose.ui.geometry.Rect(left, top, left + frameWidth, top + frameHeight)
        }

        /** A move of (panX, panY) view pixels at scale view pixels per picture pixel, and a zoom. */
        fun transform(panX: Float, panY: Float, zoomBy: Float, scale: Float) {
            val source = source()
            centerX = (source.exactCenterX() - panX / scale).coerceIn(0f, width.toFloat())
            centerY = (source.exactCenterY() - panY / scale).coerceIn(0f, height.toFloat())
            zoom = (zoom * zoomBy).coerceIn(1f, MAX_ZOOM)
            version++
        }
    }

    companion object {
        private const val TAG = "ImageCropCoverActivity"
        const val PARAM_ASPECT_RATIO = "aspect_ratio"
        const val PARAM_INPUT_URI = "inputPathUri"
        const val PARAM_OUTPUT_URI = "outputPathUri"
        private const val MAX_SIDE = 2048
        private const val MAX_ZOOM = 5f
    }
}
