/*
 * Screen listing all topics, with one tab per topic category. On start it requests the category
 * list through TopicApi inside lifecycleScope, so the request is cancelled when the activity is
 * destroyed. A successful result creates one HDTopicClassifyFragment per category, titled with its
 * label_name. These fragments go to a pager adapter, and the tab strip is then bound to the pager.
 * showTopicClasses uses viewPager and tabLayout, so initView must have looked them up before the
 * response arrives.
 */
package com.eltalix.yanxishe.modules.main.see.topic

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.main.see.topic.entity.HDTopicClassifyListNetData
import com.eltalix.yanxishe.widget.CommonTitleBar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import app.see.topic.TopicApi

@Route(path = HDTopicListActivity.ROUTER_PATH)
class HDTopicListActivity : BaseActivity() {
    companion object {
        const val ROUTER_PATH = "/topic/all"
    }

    private lateinit var titleBar: CommonTitleBar
    /**
     * Resolved through the service locator on first access, which is the first fetch.
     */
    private val topicApi: TopicApi by lazy {
        ServiceLocator.getInstance().create(TopicApi::class.java)
    }
    private lateinit var tabLayout: SmartTabLayout
    private lateinit var viewPager: ViewPager
    private val fragments = ArrayList<AbsBaseFragment>()
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        fetchTopicClassifyInfo()
    }

    override fun initView() {
        tabLayout = findViewById(R.id.st_layout)
        viewPager = findViewById(R.id.vp_topic)
        titleBar = findViewById(R.id.cv_title_bar)
        titleBar.configure(title = "全部话题", leftAction = {
            this@HDTopicListActivity.onBackPressed()
        })
    }

    override fun setContentView() {
        setContentView(R.layout.activity_topic_list)
    }

    private fun fetchTopicClassifyInfo() {
        lifecycleScope.launch {
            val topicResultState = apiCall {
                topicApi.getTopicList()
            }

            // Any state other than Success is ignored, so the pager stays empty and no error is
            // shown.
            if (topicResultState is ResultState.Success) {
                showTopicClasses(topicResultState.data)
            }
        }
    }

    /**
     * A null payload changes nothing, while a null or empty category list still installs an
     * adapter with no pages.
     */
    private fun showTopicClasses(topicClassifyListNetData: HDTopicClassifyListNetData?) {
        topicClassifyListNetData?.let {
            it.topic_classify_list?.forEach {
                val fragment = HDTopicClassifyFragment.newInstance(it)
                fragment.setTitle(it.label_name)
                fragments.add(fragment)
            }
            // setViewPager builds the tabs from the adapter already set on the pager, so it must
            // come after the adapter assignment.
            pagerAdapter = BaseFragmentViewPagerAdapter(supportFragmentManager, fragments)
            viewPager.adapter = pagerAdapter
            tabLayout.setViewPager(viewPager)
        }
    }
}
