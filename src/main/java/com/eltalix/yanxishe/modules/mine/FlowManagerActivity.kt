/*
 * A routed activity that shows two HDFlowListFragment tabs in a ViewPager with a tab strip and a
 * title bar. Each fragment gets a Bundle with a different find_type (1 and 2) and refresh_enabled
 * set to true. The page title comes from the route extra keyed by PAGE_TITLE. setContentView must
 * create mViewBinding before initView, which reads it for the title bar, pager and tabs.
 */
package com.eltalix.yanxishe.modules.mine

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.databinding.ActivityFlowManagerBinding
import com.eltalix.yanxishe.modules.main.see.HDFlowListFragment
import com.eltalix.yanxishe.tools.system.setting.setSystemBarsStyle

@Route(path = FlowManagerActivity.ROUTER_PATH)
class FlowManagerActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/flowmanager/list"
        const val PAGE_TITLE = "page_title"
    }

    /**
     * ARouter injection fills this field from the extra named by PAGE_TITLE, and it stays null
     * when the caller does not pass one.
     */
    @Autowired(name = PAGE_TITLE)
    @JvmField
    var mPageTitle: String? = null

    private var fragmentAdapter: BaseFragmentViewPagerAdapter? = null
    private lateinit var mViewBinding: ActivityFlowManagerBinding
    private var fragments: List<HDFlowListFragment>? = null

    override fun setContentView() {
        mViewBinding = ActivityFlowManagerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun bindData() {
        super.bindData()
    }

    override fun bindListener() {}

    override fun initView() {
        setSystemBarsStyle(false, true, true, -1, -1)
        // The title bar shows mPageTitle, and its left action closes the screen.
        mViewBinding.titleBar.configure(mPageTitle, leftAction = { finish() })

        // The order in which fragments are added is the tab order: find_type 1 is the first tab
        // and find_type 2 the second.
        val list = ArrayList<HDFlowListFragment>()
        val homeFragment = HDFlowListFragment().apply {
            arguments = Bundle().apply {
                putInt("find_type", 1)
                putBoolean("refresh_enabled", true)
            }
            setTitle("置顶")
        }
        list.add(homeFragment)

        val livePrivacyFragment = HDFlowListFragment().apply {
            arguments = Bundle().apply {
                putInt("find_type", 2)
                putBoolean("refresh_enabled", true)
            }
            setTitle("屏蔽")
        }
        list.add(livePrivacyFragment)
        fragments = list

        // The adapter uses mFragmentManager and the same list that is kept in fragments.
        fragmentAdapter =
            BaseFragmentViewPagerAdapter(mFragmentManager, list)
        mViewBinding.viewPager.adapter = fragmentAdapter
        fragmentAdapter?.notifyDataSetChanged()
        // The tab strip is bound last, after the pager has its adapter, because it builds its tabs
        // from the pager's pages.
        mViewBinding.tabLayout.setViewPager(mViewBinding.viewPager)
    }
}
