/*
 * Shows a paged list of online study entries for one user, with pull-to-refresh and load-more. The
 * user id comes in through the fragment arguments. Page 0 is fetched in initData, the refresh
 * listener refetches page 0, and onLoadMoreRequested asks for the page after pageNo. Every fetch
 * goes through loadStudyData, which wraps each result in a HomeStudyItem and adds it to the items
 * list that the adapter also holds.
 */
package com.eltalix.yanxishe.modules.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colearning.studyhome.HomeStudyItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import util.DensityHelper
import com.eltalix.template.widget.SmartRefreshLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import com.eltalix.yanxishe.modules.main.colearning.adapter.ColearningAdapter
import api.ColearningRepository
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

class OnLineStudyListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        fun newInstance(userId: String?): OnLineStudyListFragment {
            val frag = OnLineStudyListFragment()
            val args = Bundle()
            args.putString("target_user_id", userId)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Last page number taken from a successful callback, so load-more asks for pageNo + 1.
     */
    protected var pageNo = 0

    private var targetUserId: String? = null

    /**
     * The same list instance is given to ColearningAdapter, so loadStudyData changes the adapter's
     * data in place rather than replacing the list.
     */
    protected val items = ArrayList<HomeStudyItem>()

    protected val mApi by lazy {
        ServiceLocator.getInstance().get(ColearningRepository::class.java)
    }

    protected lateinit var mColearningAdapter: ColearningAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecycleView: RecyclerView

    /**
     * Uses mColearningAdapter and mRefreshLayout, so it may only run after initView has assigned
     * them. The callback always stops the refresh spinner, whether the request succeeded or
     * failed.
     */
    private fun loadStudyData(pageNo: Int) {
        lifecycleScope.launch {
            val httpResult = apiCall(pageNo) {
                mApi.getOnlineStudyList(targetUserId, pageNo)
            }
            mColearningAdapter.dealNetDataWithEmptyCallback(
                mContext,
                httpResult
            ) { isSuccess, pageNum, dataList ->
                mRefreshLayout.isRefreshing = false
                if (isSuccess) {
                    // Adopts the page number reported by the callback, so the next load-more
                    // continues from it.
                    this@OnLineStudyListFragment.pageNo = pageNum

                    // A page-0 result replaces the list instead of being appended to it, so a
                    // pull-to-refresh does not duplicate entries.
                    if (this@OnLineStudyListFragment.pageNo == 0) {
                        items.clear()
                    }
                    dataList?.forEach { onlineStudy ->
                        items.add(HomeStudyItem().apply {
                            this.onlineStudy = onlineStudy
                        })
                    }
                } else if (pageNum == 0) {
                    // A failed page-0 load resets the counter. A failed later page leaves pageNo
                    // as it was: with pageNo 2, asking for page 3 and failing keeps 2, so the next
                    // load-more asks for 3 again.
                    this@OnLineStudyListFragment.pageNo = 0
                }
            }
        }

    }

    override fun bindData() {
    }

    override fun bindListener() {
        mRefreshLayout.setOnRefreshListener { loadStudyData(0) }
    }

    override fun initData() {
        // Reads the key written by newInstance; a fragment built without that argument queries
        // with a null id.
        targetUserId = arguments?.getString("target_user_id")

        loadStudyData(0)
    }

    override fun initView(contentView: View) {
        mRecycleView = contentView.findViewById(R.id.recycle_view)
        mRefreshLayout = contentView.findViewById(R.id.refresh_layout)

        mRecycleView.layoutManager = LinearLayoutManager(mContext)

        mRecycleView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .size(DensityHelper.getInstance().dp(20))
                .color(Color.TRANSPARENT).build()
        )
        mColearningAdapter = ColearningAdapter(items)
        mRecycleView.adapter = mColearningAdapter
        // Connects the adapter's load-more trigger to onLoadMoreRequested on this fragment.
        mColearningAdapter.setOnLoadMoreListener(this, mRecycleView)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstance: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_online_study_list, group, false)
    }

    override fun onLoadMoreRequested() {
        loadStudyData(pageNo + 1)
    }
}
