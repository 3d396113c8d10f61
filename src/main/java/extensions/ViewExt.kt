package extensions

import android.view.View

/**
 * Sets only the top padding, in px.
 */
fun View.paddingTopExt(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/**
 * Sets only the bottom padding, in px.
 */
fun View.paddingBottomExt(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}
