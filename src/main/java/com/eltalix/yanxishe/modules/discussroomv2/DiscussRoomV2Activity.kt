/*
 * Hosts a discussion room screen opened by route with a room id, an invite flag and an optional
 * guide. setContentView inflates the layout and asks the view model for a background bitmap sized
 * to the root view on every layout change. If a guide was passed, it is Base64-decoded, parsed as
 * JSON into GuideData and shown, and its enter button starts the microphone permission request;
 * otherwise the request starts at once. Only a full RECORD_AUDIO grant creates the room fragment,
 * and onPageFinish asks that fragment to clean up its room state.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.Manifest
import android.util.Base64
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.GsonHelper
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDiscussRoomActivityBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.GuideData
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.tools.ViewModelUtils
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog

@Route(path = DiscussRoomV2Activity.ROUTER_PATH)
class DiscussRoomV2Activity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/trtcdiscuss/discuss/room_ai"
        const val PARAM_ROOM_ID: String = "room_id"                // 房间编号
        const val PARAM_IS_INVITE: String = "is_invite"             // 是否是邀请房间
        const val PARAM_GUIDE: String = "guide"
    }

    private val viewModel: LiveBgViewModel by viewModels()

    @Autowired(name = PARAM_ROOM_ID)
    @JvmField
    var mRoomId: String? = null

    /**
     * Passed as an Int and stays 0 when the route does not carry it.
     */
    @Autowired(name = PARAM_IS_INVITE)
    @JvmField
    var mIsInvite: Int = 0

    /**
     * Base64 text of a GuideData JSON; null skips the guide and requests the permission straight
     * away.
     */
    @Autowired(name = PARAM_GUIDE)
    @JvmField
    var mGuide: String? = null


    /**
     * Assigned only after the permission is fully granted, so it stays null if the user denies or
     * cancels.
     */
    private var fragment: DiscussRoomV2Fragment? = null

    private lateinit var viewBinding: BigliveTrtcdiscussDiscussRoomActivityBinding

    override fun initView() {
    }

    override fun bindListener() {
        viewBinding.guideView.setEnterListener {
            requestRecordPermission()
        }
    }


    override fun onPageFinish() {
        super.onPageFinish()
        // Nothing is cleaned up when no fragment was ever created.
        fragment?.cleanupRoomState()
    }

    override fun setContentView() {
        setSwipeBackEnable(false)
        ViewModelUtils.clearViewModels(this)
        applySystemBarsStyle(true, false, false, 0, 0) { }
        viewBinding = BigliveTrtcdiscussDiscussRoomActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        // Runs on the first layout and on every later one, so a size change such as a rotation
        // requests a new bitmap for the new width and height.
        viewBinding.root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            viewModel.loadBgBitmap(v.width, v.height, this)
        }

        // Decodes the Base64 bytes, builds a String with the platform default charset, then lets
        // Gson map it onto GuideData.
        mGuide?.let { guide ->
            val data = GsonHelper.getInstance().fromJson<GuideData>(
                String(
                    Base64.decode(
                        guide,
                        Base64.DEFAULT
                    )
                ), GuideData::class.java
            )
            viewBinding.guideView.setGuide(data)
        } ?: kotlin.run {
            requestRecordPermission()
        }
    }

    private fun requestRecordPermission() {
        //讨论间已添加时不再请求权限
        if (fragment?.isAdded == true) return
        // explainReasonBeforeRequest shows the reason dialog before the system prompt, and
        // onForwardToSettings covers permissions the system will no longer ask for.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO).onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                DefaultDialog(
                    this.mContext,
                    deniedList,
                    "讨论间中一些环节需要您与同学进行语音讨论，需要您同意使用设备的录音权限",
                    "同意", "取消", -1, -1
                ).apply {
                    this.setOnShowListener {
                        // Cancelling either dialog closes the whole activity instead of entering
                        // the room without a microphone.
                        this.negativeButton?.setOnClickListener { finish() }
                    }
                }
            )
        }.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                DefaultDialog(
                    this.mContext,
                    deniedList,
                    "请开启麦克风权限",
                    "去设置", "取消", -1, -1
                ).apply {
                    this.setOnShowListener {
                        this.negativeButton?.setOnClickListener { finish() }
                    }
                }
            )
        }.explainReasonBeforeRequest().request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Partial or denied results leave fragment null, so the screen stays without a
                // room.
                fragment = DiscussRoomV2Fragment.newInstance(supportFragmentManager, mRoomId, mIsInvite)
            }
        }
    }

    override fun isNotSaveFragmentState(): Boolean = true

}
