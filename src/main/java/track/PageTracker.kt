package track

import android.os.SystemClock
import androidx.fragment.app.Fragment
import analytics.BaseAnalytics
import link.LinkCenter
import org.json.JSONObject
import tracking.TrackedPage
import java.util.WeakHashMap

/**
 * Tracks how long pages are shown, as the "app_page_duration" event (page name and milliseconds).
 * Fragments are tracked here as they show and hide, activities through PageLifecycleTracker; only
 * pages that are a TrackedPage with autoTrackDuration are tracked. The landing page given by a
 * deep link (page_url, page_from) goes with every event until reset.
 */
object PageTracker {

    private const val EVENT_PAGE_DURATION = "app_page_duration"

    private val shownSince = WeakHashMap<Any, Long>()
    private var pageUrl: String? = null
    private var pageFrom: String? = null

    fun reset() {
        pageUrl = null
        pageFrom = null
        LinkCenter.clear()
    }

    /**
     * The deep link is also kept in LinkCenter, for the home screen to open.
     */
    fun setPageUrl(url: String?) {
        pageUrl = url
        LinkCenter.setLink(pageUrl, pageFrom)
    }

    fun setPageFrom(from: String?) {
        pageFrom = from
        LinkCenter.setLink(pageUrl, pageFrom)
    }

    @JvmStatic
    fun trackResume(fragment: Fragment) = pageShown(fragment)

    @JvmStatic
    fun trackPause(fragment: Fragment) = pageGone(fragment, fragment.javaClass.name)

    @JvmStatic
    fun trackHidden(fragment: Fragment, hidden: Boolean) {
        if (hidden) pageGone(fragment, fragment.javaClass.name) else pageShown(fragment)
    }

    @JvmStatic
    fun trackVisibility(fragment: Fragment, visible: Boolean) {
        if (visible) pageShown(fragment) else pageGone(fragment, fragment.javaClass.name)
    }

    /**
     * Starts timing the page (activity or fragment).
     */
    @JvmStatic
    @Synchronized
    fun pageShown(page: Any) {
        if ((page as? TrackedPage)?.autoTrackDuration() == true) {
            shownSince[page] = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Sends the event if the page was being timed.
     */
    @JvmStatic
    @Synchronized
    fun pageGone(page: Any, pageName: String) {
        val since = shownSince.remove(page) ?: return
        val properties = JSONObject()
            .put("page", pageName)
            .put("duration", SystemClock.elapsedRealtime() - since)
        pageUrl?.let { properties.put("page_url", it) }
        pageFrom?.let { properties.put("page_from", it) }
        BaseAnalytics.track(EVENT_PAGE_DURATION, properties)
    }
}
