/*
 * Holds the live-room state of the signed-in user, such as role, live and discuss flags, mic
 * application and screen-share user, along with a discussion countdown, a close-page flag and an
 * online-user banner, and exposes each as a read-only StateFlow. Setters edit the result of copy()
 * on the current status and emit it from viewModelScope, so observers see a new value on each
 * change. State can be seeded from live-detail network data by initByLiveDetail. After that, IM
 * command messages routed through onIMRecvCmdMsg update the same flows.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import app.account.impl.AccountManager
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.message.entity.AddDiscussGroupMsg
import com.eltalix.yanxishe.modules.livediscuss.message.entity.LiveTypeChangeMsg
import com.eltalix.yanxishe.modules.livediscuss.message.entity.OnlineUserNumMsg
import com.eltalix.yanxishe.modules.livediscuss.message.entity.RoleChangeMsg
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginUserDiscussLiveViewModel : ViewModel() {

    /**
     * Private mutable flows are written only by this class; the read-only views below are what the
     * getters hand out.
     */
    private val mutableUserStatus = MutableStateFlow(LoginUserDiscussLiveStatus())
    private val countDown = MutableStateFlow(0L)
    private val closeDiscussPage = MutableStateFlow(false)
    private val onlineUserNum = MutableStateFlow(OnlineUserNumMsg())

    private val userStatus = mutableUserStatus.asStateFlow()
    private val countDownFlow = countDown.asStateFlow()
    private val closeDiscussPageFlow = closeDiscussPage.asStateFlow()
    private val onlineUserNumFlow = onlineUserNum.asStateFlow()

    private fun updateStatus(status: LoginUserDiscussLiveStatus) {
        viewModelScope.launch {
            mutableUserStatus.emit(status)
        }
    }

    /**
     * 状态的改变通知
     */
    fun getUserStatusFlow(): StateFlow<LoginUserDiscussLiveStatus> = userStatus
    /**
     * JvmName is needed because this property's default JVM getter name would clash with
     * getUserStatusFlow() above.
     */
    @get:JvmName("userStatusFlowValue") val userStatusFlow get() = userStatus

    fun changeTimeRemain(timeRemain: Long) {
        viewModelScope.launch {
            countDown.emit(timeRemain)
        }
    }

    /**
     * 当前用户的不同状态身份 外加直播状态对直播间的影响
     */
    fun changeUserIdentity(userIdentity: Int) {
        // The user identity also feeds the online-user banner, so both flows are updated together.
        val status = mutableUserStatus.value.copy()
        status.user_identity = userIdentity
        updateStatus(status)

        val msg = onlineUserNum.value.copy()
        // Reads identity from the local status, not the flow, so it reflects the new identity even
        // if the emit above has not run yet.
        msg.hostOrGuestIdentity = status.isHostOrGuestIdentity()
        viewModelScope.launch {
            onlineUserNum.emit(msg)
        }
    }

    /**
     * These helpers read the current flow value synchronously at the moment they are called.
     */
    fun getUserIdentity() = mutableUserStatus.value.user_identity

    fun isHostOrGuestIdentity2() = mutableUserStatus.value.isHostOrGuestIdentity()

    fun isHostAndReadyStartLive2(): Boolean = mutableUserStatus.value.isHostAndReadyStartLive()

    fun isGuestIdentity2(): Boolean = mutableUserStatus.value.isGuestIdentity()
    fun isHostIdentity2(): Boolean = mutableUserStatus.value.isHostIdentity()

    /**
     * 主持人、嘉宾，或者当前共享用户就是自己
     */
    fun isCurrentUserSharing(): Boolean {
        // A host or guest always counts as sharing; anyone else counts only when the share user id
        // equals the account id, and TextUtils.equals treats two nulls as equal.
        if (!isHostIdentity2() && !isGuestIdentity2()) {
            return TextUtils.equals(mutableUserStatus.value.getCurrentShareUserId(), AccountManager.getInstance().getUserId())
        }
        return true
    }


    fun setHasApplyConnMike(hasApplyConnMike: Boolean) {
        val status = mutableUserStatus.value.copy()
        status.hasApplyConnMike = hasApplyConnMike
        updateStatus(status)
    }

    fun setApplyConnMikeNum(applyConnMikeNum: Int) {
        val status = mutableUserStatus.value.copy()
        status.applyConnMikeNum = applyConnMikeNum
        updateStatus(status)
    }

    fun setCurrentShareUserId(shareUserId: String?) {
        val status = mutableUserStatus.value.copy()
        status.currentShareUserId = shareUserId
        updateStatus(status)
    }

    fun getCurrentShareUserId2() = mutableUserStatus.value.getCurrentShareUserId()

    fun isCurrentUserShareUser() = TextUtils.equals(getCurrentShareUserId2(), AccountManager.getInstance().getUserId())

    /**
     * 更新讨论页面状态 - 已开始还是未开始
     */
    fun setOpenGroupDiscuss(openGroupDiscuss: Boolean) {
        val status = mutableUserStatus.value.copy()
        status.openGroupDiscuss = openGroupDiscuss
        updateStatus(status)

    }

    /**
     * 课程直播类型为2时为讨论直播
     */
    fun setDiscussLive(courseLiveType: Int) {
        val status = mutableUserStatus.value.copy()
        // Only type 2 sets discussLive; for example, 1 or 3 both clear it.
        status.discussLive = courseLiveType == 2
        updateStatus(status)
    }

    /**
     * 进行中的直播状态变更
     */
    fun setLiveStatus(liveStatus: Int) {
        val status = mutableUserStatus.value.copy()
        status.liveStatus = liveStatus
        updateStatus(status)
    }

    fun setAnchor(anchor11: Boolean) {
        val status = mutableUserStatus.value.copy()
        status.anchor = anchor11
        //关闭上麦后恢复成未申请上麦状态
        if (!anchor11) {
            status.hasApplyConnMike = false
        }
        updateStatus(status)
    }

    fun isAnchor2(): Boolean = mutableUserStatus.value.isAnchor()

    fun getCloseDiscussPageFlow(): StateFlow<Boolean> = closeDiscussPageFlow

    fun getCountDownFlow(): StateFlow<Long> = countDownFlow

    /**
     * 在线人数变更
     */
    fun getOnlineUserNumFlow(): StateFlow<OnlineUserNumMsg> = onlineUserNumFlow

    fun isDiscussLive2() = mutableUserStatus.value.isDiscussLive()

    fun isDiscussLiveAndPrepareReady2() = mutableUserStatus.value.isDiscussLiveAndPrepareReady()

    private var discussCountDownTimer: LoginUserDiscussLiveStatus.LiveStatusCountDownTimer? = null

    /**
     * 开启群讨论倒计时
     */
    fun startDiscussCountDown(countdown: Long, closeDiscussPageOnFinish: Boolean = false) {
        // Cancelling first keeps a single timer running when a new countdown replaces an old one.
        discussCountDownTimer?.cancel()
        viewModelScope.launch {

            // The start value is emitted right away so observers show it before the first timer
            // tick.
            countDown.emit(countdown)
        }
        discussCountDownTimer = LoginUserDiscussLiveStatus.LiveStatusCountDownTimer(this, countdown, closeDiscussPageOnFinish)
        // The close flag is reset before starting so a true left from an earlier finish does not
        // close the new page.
        closeDiscussPage.value = false
        discussCountDownTimer?.start()
    }

    /**
     * Zeroes the countdown and then emits the close flag that was chosen when the countdown
     * started.
     */
    fun onGroupDiscussCountDownFinish(countDownFinishCloseDiscussPage: Boolean) {
        viewModelScope.launch {
            countDown.emit(0L)
            closeDiscussPage.emit(countDownFinishCloseDiscussPage)
        }
    }

    fun openGroupDiscuss() {
        val status = mutableUserStatus.value.copy()
        status.openGroupDiscuss = true
        updateStatus(status)
    }

    fun closeGroupDiscuss() {
        val status = mutableUserStatus.value.copy()
        status.openGroupDiscuss = false
        updateStatus(status)
    }

    /**
     * 直播详情页以后，初始化数据
     */
    fun initByLiveDetail(obj: LiveDetailNetData?) {
        val status = mutableUserStatus.value.copy()

        // Seeds state from detail data, where each absent sub-object leaves its fields as they
        // were.
        if (obj?.preside_live_detail_obj != null) {
            val userRole = obj.preside_live_detail_obj!!.user_role
            status.user_identity = userRole

            // A ready status of 1 maps to liveStatus 2; any other value, including 0, maps to 1.
            if (obj.preside_live_detail_obj!!.preside_ready_status == 1) {
                status.liveStatus = 2
            } else {
                status.liveStatus = 1
            }
        }

        if (obj?.course_basic_obj != null) {
            status.discussLive = obj.course_basic_obj!!.course_live_type == 2
        }

        val discussInfo = obj?.discuss_info_obj
        if (discussInfo != null) {

            // An open discussion also starts its countdown at once, with the page kept open when
            // it ends.
            status.openGroupDiscuss = discussInfo.isOpen()
            if (discussInfo.isOpen()) {
                startDiscussCountDown(discussInfo.calibrationCountDownTime())
            }

        }
        updateStatus(status)

        // The banner is rebuilt from scratch, with a missing watch description or limit becoming
        // an empty string.
        val onlineUserNumMsg = OnlineUserNumMsg(obj?.reservation_obj?.reservation_btn_desc, obj?.course_basic_obj?.watch_desc
                ?: "", obj?.course_basic_obj?.watch_limit_desc ?: "")
        //停播规则
        onlineUserNumMsg.living = obj?.course_basic_obj?.state_control == 1
        onlineUserNumMsg.hostOrGuestIdentity = status.isHostOrGuestIdentity()

        viewModelScope.launch {
            onlineUserNum.emit(onlineUserNumMsg)
        }
    }


    fun handleRoleChange(value: RoleChangeMsg?) {
        val currentUserId = AccountManager.getInstance().getUserId()
        // Acts only when the current account id appears in the changed-user list. For example,
        // with list [a, b] and current user b, there is one match and the identity becomes
        // user_identity_type. A null or non-matching list changes nothing.
        value?.role_change?.identity_user_id_list?.filter {
            it == currentUserId
        }?.takeIf {
            it.isNotEmpty()
        }?.also {
            value.role_change?.let {
                changeUserIdentity(it.user_identity_type)
            }
        }
    }

    fun onIMRecvCmdMsg(basicMessage: EltaLixMessageBasic<*>?) {
        // Dispatches by protocol type. A payload that fails the as? cast is ignored, as is any
        // unlisted protocol or a null message.
        when (basicMessage?.msgProtocolType) {
            MessageProtocol.LIVE_USER_ROLE_CHANGE -> {
                (basicMessage.data as? RoleChangeMsg)?.let {
                    handleRoleChange(it)
                }
            }
            MessageProtocol.CHAT_TYPE_CHANGE_LIVE_STREAM_ADDRESS -> {
                basicMessage.run {
                    (this.data as? LiveTypeChangeMsg)?.let {
                        setDiscussLive(it.course_live_type)
                    }
                }
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_PULL_IN -> {
                basicMessage.run {
                    (this.data as? AddDiscussGroupMsg)?.let {
                        // Being pulled into a discussion room opens the discussion and restarts
                        // the countdown without closing the page on finish.
                        setOpenGroupDiscuss(true)
                        startDiscussCountDown(it.calibrationCountDownTime(), false)
                    }
                }
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH -> {
                setOpenGroupDiscuss(false)
            }
            MessageProtocol.CHAT_TYPE_ON_LINE_USER_CHANGE_MSG -> {
                basicMessage.run {
                    (this.data as? OnlineUserNumMsg)?.let {
                        // The incoming message itself is also stamped with the current identity.
                        it.hostOrGuestIdentity = isHostOrGuestIdentity2()
                        viewModelScope.launch {
                            // Starts from the current banner so that fields such as living and the
                            // reservation text are kept, and only the two watch descriptions are
                            // replaced from the message.
                            val emitMsg = onlineUserNum.value.copy()
                            emitMsg.watch_desc = it.watch_desc
                            emitMsg.watch_limit_desc = it.watch_limit_desc
                            emitMsg.hostOrGuestIdentity = isHostOrGuestIdentity2()

                            onlineUserNum.emit(emitMsg)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

}
