/*
 * Shows a target user's online study content as two swipeable tabs: a live list and an
 * explore-flow list, both scoped to mDestUserId from the router. mViewBinding is lateinit, so
 * setContentView must inflate it before initView or initData touch it. initView sets the title and
 * installs a custom tab view on the tab layout. initData builds the fragments and wires them to
 * the ViewPager and tab layout.
 */
package com.eltalix.yanxishe.modules.mine

import app.account.impl.AccountManager
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.databinding.ActivityOnLineStudyListBinding
import com.eltalix.yanxishe.modules.main.colearning.ExploreFlowListFragment
import com.eltalix.yanxishe.widget.tabprovider.CommonTabProvider
import kotlin.jvm.JvmField

@Route(path = OnLineStudyListActivity.ROUTER_PATH)
class OnLineStudyListActivity : AbsBaseActivity() {

    private lateinit var mViewBinding: ActivityOnLineStudyListBinding
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    @Autowired(name = USER_ID)
    @JvmField
    var mDestUserId: String? = null

    /**
     * Insertion order is tab order: index 0 is the live tab and index 1 is explore flow. Each call
     * to setupViewPager appends again rather than replacing.
     */
    private val fragments = ArrayList<AbsBaseFragment>()

    companion object {
        const val ROUTER_PATH = "/mine/online/studydata"
        const val USER_ID = "target_user_id"
    }

    private fun setupViewPager() {
        // Both fragments receive the same mDestUserId, so both tabs show data for the same user.
        val liveFragment = OnLineStudyListFragment.newInstance(mDestUserId).apply {
            title = "直播"
        }
        fragments.add(liveFragment)

        val exploreFlowFragment = ExploreFlowListFragment.newInstance("", mDestUserId).apply {
            title = "探索流"
        }
        fragments.add(exploreFlowFragment)

        // The pager gets its adapter before the tab layout is bound to it, so the tabs attach to a
        // pager that already holds its pages.
        pagerAdapter = BaseFragmentViewPagerAdapter(supportFragmentManager, fragments)
        mViewBinding.viewPager.adapter = pagerAdapter
        mViewBinding.tabLayout.setViewPager(mViewBinding.viewPager)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        setupViewPager()
    }

    override fun bindListener() {
    }

    override fun setContentView() {
        mViewBinding = ActivityOnLineStudyListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun initView() {
        // The title uses the same rule as the offline list: "my" wording when the target id equals
        // the signed-in user id, "TA" wording otherwise.
        mViewBinding.titleBar.configure(
            title = if (TextUtils.equals(
                    mDestUserId,
                    AccountManager.getInstance().userId
                )
            ) "我的探索流" else "TA的探索流",
            leftAction = { finish() }
        )

        // The provider is given the same pager and tab layout that setupViewPager later connects.
        val customTabView = CommonTabProvider(this, mViewBinding.viewPager, mViewBinding.tabLayout)
        customTabView.setTextSize(18f, 14f)
        mViewBinding.tabLayout.setCustomTabView(customTabView)
    }
}
