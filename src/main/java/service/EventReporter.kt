package service

import analytics.BaseAnalytics
import org.json.JSONObject

/**
 * Reports KLogger's events and caught errors as the "app_log_event" analytics event. Events
 * reported before start() (the SDKs are set up at startup) are held, at most MAX_PENDING of
 * them, and sent by start().
 */
object EventReporter {

    /** For Java callers that use `EventReporter.instance`. */
    @JvmField
    val instance: EventReporter = this

    private const val EVENT_NAME = "app_log_event"
    private const val MAX_PENDING = 100

    private val pending = ArrayList<JSONObject>()
    private var started = false

    fun start() {
        val held = synchronized(this) {
            started = true
            ArrayList(pending).also { pending.clear() }
        }
        held.forEach { BaseAnalytics.track(EVENT_NAME, it) }
    }

    /**
     * @param type 1 for errors, 0 for records
     */
    fun reportEvent(type: Int, contextId: String?, title: String?, eventName: String?, eventInfo: String?, value: Int) {
        val properties = JSONObject()
            .put("type", type)
            .put("context_id", contextId ?: "")
            .put("title", title ?: "")
            .put("event_name", eventName ?: "")
            .put("event_info", eventInfo ?: "")
            .put("event_value", value)
        synchronized(this) {
            if (!started) {
                if (pending.size < MAX_PENDING) pending.add(properties)
                return
            }
        }
        BaseAnalytics.track(EVENT_NAME, properties)
    }
}
