/*
 * A flow collector that shows each non-null emitted bitmap as the activity's background image.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.graphics.Bitmap

import kotlinx.coroutines.flow.FlowCollector

class BitmapCollector(
    private val activity: DiscussLiveActivity
) : FlowCollector<Bitmap?> {
    override suspend fun emit(value: Bitmap?) {
        // A null emission is ignored, so the image already shown stays in place.
        if (value != null) {
            activity.viewBinding.bgImage.setImageBitmap(value)
        }
    }
}
