/*
 * Shows a screen whose title bar takes its text from the routed "page_title" value, and whose left
 * action closes the activity.
 */
package com.eltalix.yanxishe.modules.paper

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.databinding.ActivityPaperTopicListBinding
import kotlin.jvm.JvmField

@Route(path = PaperTopicListActivity.ROUTER_PATH)
class PaperTopicListActivity :BaseActivity() {

    companion object {
        const val ROUTER_PATH = "/paper/topiclist"
    }

    @Autowired(name = "page_title")
    @JvmField
    var mPageTitle: String? = null

    private lateinit var mViewBinding: ActivityPaperTopicListBinding

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun setContentView() {
        super.setContentView()
        mViewBinding = ActivityPaperTopicListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // The bar is configured only after the binding is inflated and set as content; a null
        // mPageTitle becomes the text "null" through toString.
        mViewBinding.titleBar.configure(mPageTitle.toString(), leftAction = {finish()})
    }
}
