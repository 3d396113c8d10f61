package route

import android.net.Uri

/**
 * The home screen's own links: their host is that of DEFAULT_URI, and the home screen's
 * navigation graph opens them (light://home/see and so on) instead of the router.
 */
object HomeRoute {
    @JvmField
    val DEFAULT_URI: Uri = Uri.parse("light://home/default")
}
