/*
 * Screen for the user's own circulation list. The router fills mPageTitle from the page_title
 * extra. setContentView then inflates the layout and sets up the title bar, whose left action
 * closes the screen.
 */
package com.eltalix.yanxishe.modules.paper

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.databinding.ActivityPaperFlowListBinding

import kotlin.jvm.JvmField

/**
 * Description : 我的传阅列表
 */
@Route(path = MyPaperFlowListActivity.ROUTER_PATH)
class MyPaperFlowListActivity : BaseActivity() {

    private lateinit var mViewBinding: ActivityPaperFlowListBinding

    /**
     * 页面标题
     */
    @JvmField
    @Autowired(name = "page_title")
    var mPageTitle: String? = null

    override fun initData(extras: Bundle?) {
        super.initData(extras)
    }

    override fun setContentView() {
        super.setContentView()
        mViewBinding = ActivityPaperFlowListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // A missing title shows the literal text "null", because toString on a null String?
        // returns that text.
        mViewBinding.titleBar.configure(
            mPageTitle.toString(), leftAction = {
                finish()
            }
        )
    }

    companion object {
        const val ROUTER_PATH = "/paper/mypaper"
    }

}
