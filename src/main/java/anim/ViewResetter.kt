/*
 * Resets a view to identity transforms, full opacity and a centred pivot, and clears its
 * animator's interpolator and start delay.
 */
package anim

import android.view.View

/**
 * Resets a view's transform properties and its animator settings.
 */
object ViewResetter {
    @JvmStatic
    fun resetViewState(v: View) {
        v.alpha = 1f
        v.scaleX = 1f
        v.scaleY = 1f
        v.translationX = 0f
        v.translationY = 0f
        v.rotation = 0f
        v.rotationX = 0f
        v.rotationY = 0f
        // The pivot uses the measured size, so a view that has not been measured gets a pivot of
        // zero.
        v.pivotX = v.measuredWidth / 2f
        v.pivotY = v.measuredHeight / 2f
        v.animate()
            .setInterpolator(null)
            .startDelay = 0
    }
}
