/*
 * Holds one logged-in user's role and live-room state as a serializable value, with checks that
 * combine the identity code with the preparation status. Identity 1 is host and 2 is guest. Any
 * other value, including the default 4, counts as neither, and such a user may join the
 * discussion. A nested timer ticks once per second and sends the remaining time to a weakly held
 * view model, then tells it when time runs out.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import android.os.CountDownTimer
import java.io.Serializable
import java.lang.ref.WeakReference

data class LoginUserDiscussLiveStatus(
    // 当前登录用户身份 1 主持人  2 连麦嘉宾
    var user_identity: Int = 4,
    var anchor: Boolean = false,
    var hasApplyConnMike: Boolean = false,
    var applyConnMikeNum: Int = 0,
    var liveStatus: Int = PRESIDE_LIVE_STATUS_PREPARE_NO_READY,
    var discussLive: Boolean = false,
    var currentShareUserId: String? = null,//群聊 当前分享用户id
    var openGroupDiscuss: Boolean = false // 是否正在开启群聊
) : Serializable {

    companion object {
        const val PRESIDE_LIVE_STATUS_PREPARE_NO_READY = 1 //讲师未准备
        const val PRESIDE_LIVE_STATUS_PREPARE_READY = 2 //讲师准备就绪
    }

    fun isAnchor() = anchor

    fun isDiscussLive() = discussLive

    fun isOpenGroupDiscuss() = openGroupDiscuss

    // Read as properties too.
    @get:JvmName("anchorValue") val isAnchor get() = anchor
    @get:JvmName("discussLiveValue") val isDiscussLive get() = discussLive
    @get:JvmName("openGroupDiscussValue") val isOpenGroupDiscuss get() = openGroupDiscuss
    /**
     * JvmName is needed on these getters because the JVM getter of a property named isX is isX(),
     * which would clash with the functions of the same name.
     */
    @get:JvmName("hostIdentityValue") val isHostIdentity get() = isHostIdentity()

    /**
     * The renamed method avoids a clash with the getter generated for currentShareUserId.
     */
    @JvmName("shareUserId")
    fun getCurrentShareUserId() = currentShareUserId

    fun isGuestIdentity(): Boolean {
        return user_identity == 2
    }

    fun isHostIdentity(): Boolean {
        return user_identity == 1
    }

    fun isHostOrGuestIdentity(): Boolean {
        return user_identity == 1 || user_identity == 2
    }

    //是否能够加入连麦
    fun canJoinGroupDiscuss(): Boolean {
        // This is true for 4 and for any code other than 1 or 2.
        return !isHostOrGuestIdentity()
    }


    fun isPrepareReady(): Boolean {
        return liveStatus == PRESIDE_LIVE_STATUS_PREPARE_READY
    }

    fun isDiscussLiveAndPrepareReady(): Boolean {
        // Both must hold: discussLive set and liveStatus equal to 2.
        return discussLive && isPrepareReady()
    }

    fun isHostAndReadyStartLive(): Boolean {
        val isPrepareReady = isPrepareReady()
        return isHostIdentity() && isPrepareReady
    }

    class LiveStatusCountDownTimer(
        viewModel: LoginUserDiscussLiveViewModel,
        millisInFuture: Long,
        private val countDownFinishCloseDiscussPage: Boolean,
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * The weak reference means the timer does not keep the view model alive. Once it is
         * collected, ticks and the finish call are dropped.
         */
        private var viewModelRef: WeakReference<LoginUserDiscussLiveViewModel>? =
            WeakReference(viewModel)

        override fun onTick(millisUntilFinished: Long) {
            // Adds half a second before forwarding, so a tick at 2990 ms is reported as 3490 ms.
            val millisUntilFinished = millisUntilFinished + 500
            viewModelRef?.get()?.changeTimeRemain(millisUntilFinished)
        }

        override fun onFinish() {
            val viewModel = viewModelRef?.get()
            // Passes through the constructor flag that chooses whether the discussion page closes.
            viewModel?.onGroupDiscussCountDownFinish(countDownFinishCloseDiscussPage)
        }
    }
}
