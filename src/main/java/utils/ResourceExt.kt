package utils

import android.graphics.drawable.Drawable
import util.ResourceUtils

/**
 * The colour of a colour resource id, e.g. `R.color.x.asColor`.
 */
val Int.asColor: Int
    get() = ResourceUtils.getColor(this)

/**
 * The drawable of a drawable resource id, e.g. `R.drawable.x.asDrawable`.
 */
val Int.asDrawable: Drawable?
    get() = ResourceUtils.getDrawable(this)
