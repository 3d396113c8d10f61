package target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Receives drawables on the main thread; all callbacks do nothing by default.
 */
interface DrawableTarget {
    /**
     * Empty defaults let an implementer override only the callbacks it needs.
     */
    @MainThread
    fun onDrawablePlaceholder(drawable: Drawable?) {

    }

    @MainThread
    fun onDrawableReady(drawable: Drawable) {

    }

    @MainThread
    fun onDrawableFailed(drawable: Drawable?) {

    }
}
