/*
 * Callback with a main-thread onStart; its Factory builds one from a target, a DisplayResult and
 * fitScale, or returns null.
 */
package app.sketch.target

import androidx.annotation.MainThread
import com.github.drarilio.sketch.request.DisplayResult

/**
 * 展示目标回调
 */
interface TargetCallback {

    @MainThread
    fun onStart()

    interface Factory {
        fun create(
            target: DisplayTarget,
            result: DisplayResult,
            fitScale: Boolean
        ): TargetCallback?
    }
}
