/*
 * Hosts a user's list of posts ("expressions") in a single fragment container, reached through the
 * ARouter path ROUTER_PATH. The target user id arrives as the target_user_id extra. When it is
 * missing, the id of the logged-in account is used instead. The title bar shows a "mine" title for
 * the own account and a "their public" title for anyone else.
 */
package com.eltalix.yanxishe.modules.mine

import android.os.Bundle
import android.text.TextUtils
import app.account.impl.AccountManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.ActivityUserFlowListBinding
import com.eltalix.yanxishe.modules.customer.UserCenterFlowListFragment

@Route(path = UserFlowListActivity.ROUTER_PATH)
class UserFlowListActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/mine/flow/list"
        const val USER_ID = "target_user_id"
    }

    /**
     * Assigned in setContentView, which must run before initData reads titleBar.
     */
    private lateinit var mViewBinding: ActivityUserFlowListBinding

    @JvmField
    @Autowired(name = USER_ID)
    var mDestUserId: String? = null

    override fun bindData() {
        super.bindData()
        // replace swaps out any fragment already in the container. commitAllowingStateLoss does
        // not throw when the state has already been saved, but the commit can then be lost on
        // restore.
        supportFragmentManager.beginTransaction().apply {
            val fragment = UserCenterFlowListFragment().apply {
                arguments = Bundle().apply {
                    putString(UserCenterFlowListFragment.targetUserIdArgKey, mDestUserId)
                }
            }

            replace(R.id.fragment_layout, fragment)
            commitAllowingStateLoss()
        }
    }

    override fun bindListener() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Covers both a null and an empty extra by falling back to the current account id.
        if (TextUtils.isEmpty(mDestUserId)) {
            mDestUserId = AccountManager.getInstance().userId
        }

        // Compares against the current account id, so an explicit extra that equals the own id
        // also gets the "mine" title.
        mViewBinding.titleBar.configure(
            title = if (TextUtils.equals(
                    mDestUserId,
                    AccountManager.getInstance().userId
                )
            ) {
                "我的表达"
            } else {
                "TA公开的表达"
            },
            leftAction = {
                finish()
            }
        )
    }

    override fun initView() {

    }

    override fun setContentView() {
        mViewBinding = ActivityUserFlowListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }
}
