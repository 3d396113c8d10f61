/*
 * Produces the live room's background image, cropped to the background view's aspect ratio, and
 * publishes it through a state flow. loadBgBitmap decodes the resource on the Default dispatcher.
 * It keeps the image's full size along one axis, scales the other axis to the view's ratio, cuts
 * out that centred strip and emits the result. Observers see null until the first load finishes,
 * and each later call replaces the value.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.livediscuss.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LiveBgViewModel : ViewModel() {

    /**
     * Only loadBgBitmap writes here; outside code reads the read-only bgBitmap view.
     */
    private val mutableBgBitmap = MutableStateFlow<Bitmap?>(null)
    val bgBitmap: StateFlow<Bitmap?> = mutableBgBitmap.asStateFlow()

    fun loadBgBitmap(
        bgViewWidth: Int,
        bgViewHeight: Int,
        activity: FragmentActivity
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            var bgBitmap =
                BitmapFactory.decodeResource(
                    activity.resources,
                    R.mipmap.biglive_trtcdiscuss_bg
                )

            var crown = 0.0f
            var top = 0.0f

            // 按背景视图的宽高比居中裁剪图片
            val fl = bgViewHeight * 1.0f / bgViewWidth > bgBitmap.height * 1.0f / bgBitmap.width

            // fl is true when the view is relatively taller than the image. For a 500x1000 view
            // (ratio 2) on a 1000x1000 image (ratio 1), top stays 1000 and crown becomes 0.5 *
            // 1000 = 500.
            if (fl) {
                top = bgBitmap.height.toFloat()
                crown = bgViewWidth * 1.0f / bgViewHeight * top
            } else {
                // In the other case the full width is kept and the height is scaled. A 1000x500
                // view on a 1000x1000 image gives top = 0.5 * 1000 = 500.
                crown = bgBitmap.width.toFloat()
                top = bgViewHeight * 1.0f / bgViewWidth * crown
            }
            // Only one side is ever cut, centred on that axis. With equal aspect ratios neither
            // branch runs and the decoded image is emitted whole. A zero view size also leaves
            // the image uncropped.
            val cropSizeValid = crown.toInt() > 0 && top.toInt() > 0
            if (cropSizeValid && crown < bgBitmap.width) {

                // Here the x offset is (1000 - 500) / 2 = 250 for the 500x1000 example.
                bgBitmap = Bitmap.createBitmap(
                    bgBitmap,
                    ((bgBitmap.width - crown) / 2).toInt(),
                    0,
                    crown.toInt(),
                    top.toInt(),
                    null,
                    false
                )
            } else if (cropSizeValid && top < bgBitmap.height) {
                // Here the y offset is (1000 - 500) / 2 = 250 for the 1000x500 example.
                bgBitmap = Bitmap.createBitmap(
                    bgBitmap,
                    0,
                    ((bgBitmap.height - top) / 2).toInt(),
                    crown.toInt(),
                    top.toInt(),
                    null,
                    false
                )
            }
            mutableBgBitmap.emit(bgBitmap)
        }
    }
}
