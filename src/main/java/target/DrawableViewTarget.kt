package target

import android.view.View

/**
 * A [DrawableTarget] bound to a view.
 */
interface DrawableViewTarget<out T : View> : DrawableTarget {
    /**
     * Because of out T, a target of any View subclass can stand in for DrawableViewTarget<View>.
     */
    val view: T
}
