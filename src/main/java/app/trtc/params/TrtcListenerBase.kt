/*
 * Base TRTC listener that also receives audio frames. Every audio-frame callback is an empty
 * override, so subclasses override only the ones they need. createTRTCParams builds room
 * parameters from the app id in TimSigCache, the current user id from AccountManager and the user
 * signature from ImAccountManager.
 */
package app.trtc.params

import android.text.TextUtils
import app.account.impl.AccountManager
import app.chat.session.ImAccountManager
import app.chat.session.TimSigCache
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

abstract class TrtcListenerBase : TRTCCloudListener(), TRTCCloudListener.TRTCAudioFrameListener {
    fun createTRTCParams(
        trtcRoomid: Int = 0, trtcRoomidString: String? = null, role: Int
    ): TRTCCloudDef.TRTCParams {
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = TimSigCache.getSdkAppId()
        trtcParams.userId = AccountManager.getInstance().getUserId()
        // A non-empty string room id takes priority. The numeric trtcRoomid is set only when the
        // string is null or empty, so passing neither gives room 0.
        if (!TextUtils.isEmpty(trtcRoomidString)) {
            trtcParams.strRoomId = trtcRoomidString
        } else {
            trtcParams.roomId = trtcRoomid
        }
        trtcParams.role = role
        trtcParams.userSig = ImAccountManager.getInstance().getUserSig()
        return trtcParams
    }

    /**
     * Left empty on purpose, so a subclass that ignores captured audio needs no override.
     */
    override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    override fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
    }

    override fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) {

    }

    override fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
    }

    override fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
    }

    override fun onVoiceEarMonitorAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {

    }
}
