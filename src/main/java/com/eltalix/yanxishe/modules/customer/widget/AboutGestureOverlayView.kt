package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import android.gesture.Gesture
import android.gesture.GestureOverlayView
import android.gesture.GesturePoint
import android.gesture.GestureStore
import android.gesture.GestureStroke
import kotlin.math.cos
import kotlin.math.sin

/**
 * Catches the About page's hidden gesture: one stroke drawn as a clockwise circle calls the
 * recognition listener; other strokes do nothing. Nothing is drawn while the finger moves.
 */
class AboutGestureOverlayView(context: Context) : GestureOverlayView(context),
    GestureOverlayView.OnGesturePerformedListener {

    private val store = GestureStore().apply {
        addGesture(GESTURE_NAME, circle())
    }

    private var recognitionListener: (() -> Unit)? = null

    init {
        gestureStrokeType = GESTURE_STROKE_TYPE_SINGLE
        isGestureVisible = false
        addOnGesturePerformedListener(this)
    }

    fun setGestureRecognitionListener(listener: () -> Unit) {
        recognitionListener = listener
    }

    override fun onGesturePerformed(overlay: GestureOverlayView, gesture: Gesture) {
        val best = store.recognize(gesture).firstOrNull() ?: return
        if (best.name == GESTURE_NAME && best.score >= MIN_SCORE) {
            recognitionListener?.invoke()
        }
    }

    companion object {
        private const val GESTURE_NAME = "about_debug"

        /** Below this a stroke is too unlike the circle to count. */
        private const val MIN_SCORE = 3.0

        /** A clockwise circle from the top, as the template of the gesture. */
        private fun circle(): Gesture {
            val points = ArrayList<GesturePoint>()
            for (i in 0..32) {
                val angle = 2 * Math.PI * i / 32
                points.add(GesturePoint((100 + 100 * sin(angle)).toFloat(), (100 - 100 * cos(angle)).toFloat(), i * 10L))
            }
            return Gesture().apply { addStroke(GestureStroke(points)) }
        }
    }
}
