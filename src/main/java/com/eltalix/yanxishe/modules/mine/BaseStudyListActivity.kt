/*
 * An abstract activity that shows a paged, refreshable list of study items in a RecyclerView.
 * initView sets up the list and adapter, bindData starts the first load, pull-to-refresh reloads
 * from page 0, and the adapter's load-more callback asks for the page after page. The subclass
 * does the loading and must keep page and the shared items list up to date. setContentView must
 * assign mViewBinding before initView or bindListener read it, or the lateinit access throws.
 */
package com.eltalix.yanxishe.modules.mine

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import api.ColearningRepository
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.databinding.ActivityBaseStudyListBinding
import com.eltalix.yanxishe.modules.main.colearning.adapter.ColearningAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import util.DensityHelper
import net.jalrenix.ServiceLocator
import app.colearning.studyhome.HomeStudyItem

/**
 * Base for study list screens. Subclasses implement loadStudyData and supply the data shown by
 * adapter, which is built on items.
 */
abstract class BaseStudyListActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var mViewBinding: ActivityBaseStudyListBinding
        protected set

    /**
     * This class only reads page, in onLoadMoreRequested, so the subclass keeps it equal to the
     * last loaded page; if page 2 has loaded, load-more asks for 3.
     */
    var page = 0

    /**
     * The adapter is given this same list instance, so subclasses change its contents in place
     * rather than replacing it.
     */
    val items = arrayListOf<HomeStudyItem>()
    /**
     * The service is looked up through ServiceLocator only on first access, not when the activity
     * is created.
     */
    val api: ColearningRepository by lazy {
        ServiceLocator.getInstance().getService(ColearningRepository::class.java)
    }

    lateinit var adapter: ColearningAdapter
        protected set

    /**
     * The default page 0 is used for the first load and for pull-to-refresh. Load-more asks for
     * page + 1, and this class never changes page itself.
     */
    abstract fun loadStudyData(page: Int = 0)

    override fun initView() {
        super.initView()

        mViewBinding.recycleView.layoutManager = LinearLayoutManager(mContext)
        // A transparent 20dp divider only adds vertical spacing between rows.
        mViewBinding.recycleView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext).size(
                DensityHelper.getInstance().dpToPx(20)
            ).color(Color.TRANSPARENT).build()
        )

        adapter = ColearningAdapter(items)
        mViewBinding.recycleView.setAdapter(adapter)
        // The adapter takes the RecyclerView so that, when the list scrolls to the end, it can
        // call onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, mViewBinding.recycleView)
    }

    override fun bindData() {
        super.bindData()

        loadStudyData()
    }

    override fun bindListener() {
        super.bindListener()

        // Refresh uses the default page 0, the same call that bindData makes.
        mViewBinding.refreshLayout.setOnRefreshListener {
            loadStudyData()
        }
    }

    override fun onLoadMoreRequested() {
        loadStudyData(page + 1)
    }

    override fun setContentView() {
        mViewBinding = ActivityBaseStudyListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }
}
