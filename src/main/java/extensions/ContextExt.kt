@file:JvmName("ContextExt")

package extensions

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the context's current configuration is landscape.
 */
fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
