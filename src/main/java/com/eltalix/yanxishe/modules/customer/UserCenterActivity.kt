/*
 * Shows a user's profile page: a header filled with that user's details, and a fragment listing
 * that user's flow items. The target id comes in as a route extra and falls back to the signed-in
 * account. The view model's detail flow is collected for the activity's lifetime and reloaded on
 * every resume. As the app bar collapses, the title bar and status bar fade toward opaque white
 * while the top background image fades out.
 */
package com.eltalix.yanxishe.modules.customer

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.ActivityUserCenterBinding
import com.eltalix.yanxishe.tools.toAlphaFraction
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import com.eltalix.yanxishe.viewmodel.UserInfoViewModel
import app.account.impl.AccountManager
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import kotlin.math.abs

/**
 * 说明: 个人中心
 */
@Route(path = UserCenterActivity.ROUTER_PATH)
class UserCenterActivity : BaseActivity() {

    /**
     * Used by every other method here, so it must be inflated in setContentView before any of them
     * touch views.
     */
    private lateinit var mViewBinding: ActivityUserCenterBinding

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // A zero scroll range would make the fraction below divide by zero, so nothing is faded
        // when the bar cannot scroll.
        if (appBarLayout.totalScrollRange <= 0) {
            return
        }

        // AppBarLayout reports 0 when fully expanded and a negative offset while collapsing, so
        // abs turns it into pixels collapsed.
        val absOffset = abs(verticalOffset)
        // Example: with a scroll range of 300 and an offset of -150, the fraction is 0.5.
        val offsetFraction = absOffset / appBarLayout.totalScrollRange.toFloat()
        val dstAlphaFraction = toAlphaFraction(offsetFraction).toFloat()
        // If toAlphaFraction gives 0.5, the alpha here is 127, so the top image is set to 0.5
        // alpha.
        val dstAlpha = (0xFF * dstAlphaFraction).toInt()
        val titleBgColor = Color.argb(dstAlpha, 0xFF, 0xFF, 0xFF)
        mViewBinding.titleBar.setBackgroundColor(titleBgColor)
        mViewBinding.topBgImage.alpha = 1 - dstAlphaFraction
        window.statusBarColor = titleBgColor
    }

    /**
     * Filled from the route extra "target_user_id"; it may be null or empty until initData
     * substitutes the current account id.
     */
    @Autowired(name = USER_ID)
    @JvmField
    var mDestUserId: String? = null

    private val userInfoViewModel: UserInfoViewModel by viewModels()

    override fun setContentView() {
        mViewBinding = ActivityUserCenterBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun bindData() {
        super.bindData()
        // The fragment gets the raw id, which may be null; it applies its own fallback to the
        // current account.
        supportFragmentManager.beginTransaction().apply {
            val fragment = UserCenterFlowListFragment()
            fragment.arguments = Bundle().apply {
                putString(UserCenterFlowListFragment.targetUserIdArgKey, mDestUserId)
            }
            replace(R.id.fragment_layout, fragment)
            // This does not throw if the state is already saved, but the transaction can then be
            // lost.
            commitAllowingStateLoss()
        }

        lifecycleScope.launch {
            userInfoViewModel.userDetailFlow.collect {
                // Loading and error states, and a success with null data, leave the header
                // unchanged.
                if (it is ResultState.Success) {
                    it.data?.let { userDetail ->
                        mViewBinding.userCenterInfoView.userDetail = userDetail
                    }
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // isEmpty covers both null and "" here.
        if (TextUtils.isEmpty(mDestUserId)) {
            mDestUserId = AccountManager.getInstance().userId
        }
        // Own profile gets the first title, anyone else's the second.
        mViewBinding.myFlowTitleText.text = if (TextUtils.equals(mDestUserId, AccountManager.getInstance().userId)) {
            "我的表达"
        } else {
            "TA公开的表达"
        }
    }

    override fun initView() {
        // The callback pads the content by the bar heights so it does not sit under the system
        // bars.
        applySystemBarsStyle(
            true,
            true,
            true,
            0,
            -1
        ) { systemBarsStyle ->
            mViewBinding.contentLayout.setPadding(0, systemBarsStyle.statusBarsHeight, 0, systemBarsStyle.navigationBarsHeight)
        }

        mViewBinding.titleBar.configure("个人主页", leftAction = { onBackPressed() })

        mViewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from another screen refreshes the header.
        userInfoViewModel.loadUserDetail(mDestUserId)
    }

    override fun bindListener() {

    }

    companion object {
        const val USER_ID = "target_user_id"
        const val ROUTER_PATH = "/mine/detail"
    }
}
