package app.bootstrap

import android.app.Application
import com.eltalix.debug.klog.KLogger
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener

/**
 * The live player's licence. The licence service answers once at start; until it has accepted
 * the licence the live SDK's licensed features stay unavailable.
 */
class LiveLicence private constructor() {

    /** Set by the release build; nothing here supplies them. */
    private val licenceUrl = ""
    private val licenceKey = ""

    @Volatile
    var isLicensed = false
        private set

    fun init(application: Application) {
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onLicenceLoaded(result: Int, reason: String?) {
                isLicensed = result == 0
                KLogger.logDebugTagged("LiveLicence", "licence result=$result reason=$reason")
            }
        })
        TXLiveBase.getInstance().setLicence(application, licenceUrl, licenceKey)
    }

    companion object {
        @JvmField
        val shared = LiveLicence()
    }
}
