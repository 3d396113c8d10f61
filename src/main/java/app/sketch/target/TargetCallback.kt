package app.sketch.target

import androidx.annotation.MainThread
import com.github.drarilio.sketch.request.e_2

/**
 * 展示目标回调
 */
interface TargetCallback {

    @MainThread
    fun onStart()

    interface Factory {
        // May return null, in which case the target gets no callback.
        fun create(
            target: DisplayTarget,
            result: e_2,
            fitScale: Boolean
        ): TargetCallback?
    }
}
