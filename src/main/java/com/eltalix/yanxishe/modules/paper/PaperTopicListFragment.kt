/*
 * Shows a paged list of paper topics, each row carrying a nested vertical list of that topic's
 * paper flows. The base list fragment gets each page from provideDataObservable and binds each row
 * through ViewHolder, which owns its own adapter for the nested list. A tap on a topic row or on a
 * nested flow opens that item's pageUrl through Router, and nothing happens when the URL is null.
 * The nested list is shown only when a topic has flows.
 */
package com.eltalix.yanxishe.modules.paper

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.PaperTopicListItemBinding
import com.eltalix.yanxishe.modules.paper.entity.PaperFlow
import com.eltalix.yanxishe.modules.paper.entity.PaperTopicList
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Flowable
import util.DensityHelper
import util.ResourceUtils
import paper.topic.TopicInfo
import header.ViewHeader
import router.Router
import net.jalrenix.ServiceLocator
import api.IPaperApi

class PaperTopicListFragment : AbsDataListFragmentV2<TopicInfo, PaperTopicList, PaperTopicListFragment.ViewHolder>() {

    /**
     * Resolved on first access, so the service lookup happens when the first page is requested,
     * not when the fragment is created.
     */
    protected val mIPaperApi by lazy {
        ServiceLocator.instance().get(IPaperApi::class.java)
    }

    override fun getViewHeader(): ViewHeader<out BaseNetListData<*>>? = null
    override fun getErrorData() = ErrorData("暂无内容", R.drawable.svg_ic_flow_edit_bg_empty)
    override fun isNeedLoadMore(): Boolean = true

    override fun getPageMinTitle(): String = ""
    override fun getPageTitle(): String = ""
    override fun getCloseIconReses(): Int = 0

    override fun getItemLayoutResId(): Int = R.layout.paper_topic_list_item
    /**
     * Draws a 1dp divider between topic rows, using a light colour resource.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(mContext)
            .size(DensityHelper.getInstance().dpToPx(1))
            .color(ResourceUtils.getColor(R.color.LIGHT_Black_05))
            .build()
    }
    override fun getRecyclerViewPaddingBottom() = DensityHelper.getInstance().dpToPx(20)

    override fun clipTopadding() = false
    override fun convert(viewHolder: ViewHolder?, item: TopicInfo?): Boolean = false
    override fun initView(view: View?) {
        super.initView(view)
        // This runs after super.initView, so it replaces whatever padding the list had then: 20dp
        // on the left and right, and 0 on the top and bottom.
        getRecyclerView().setPadding(DensityHelper.getInstance().dpToPx(20f), 0, DensityHelper.getInstance().dpToPx(20f),0)
    }

    override fun bindListener() {
        super.bindListener()
    }

    /**
     * The page number is passed through unchanged, and the second argument is always the constant
     * 2.
     */
    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<PaperTopicList>> = mIPaperApi.getPaperTopicList(pageNo, 2)
    /**
     * A null item or a null pageUrl skips navigation; otherwise the URL string is parsed into a
     * Uri and routed from the fragment's context.
     */
    override fun onListItemClick(position: Int, view: View?, item: TopicInfo?) {
        item?.pageUrl?.run {
            Router.instance().build(Uri.parse(this))
                .navigation(mContext)
        }
    }

    class ViewHolder(private val rootView: View): AbsDataListVH<TopicInfo>(rootView) {

        private lateinit var mPaperTopicListItemBinding: PaperTopicListItemBinding
        var mContext: Context
        var mData: TopicInfo? = null
        private var mPaperFlowAdapter: BaseQuickAdapter<PaperFlow,BaseViewHolder>? = null
        /**
         * mContext must be assigned before initView, because the nested adapter and its decoration
         * read it.
         */
        init {
            mContext = rootView.context
            initView()
        }

        override fun initView() {
            mPaperTopicListItemBinding = PaperTopicListItemBinding.bind(rootView)
            // Each flow row shows the author's avatar URL and the paper name; a null author passes
            // a null URL to the image view.
            mPaperFlowAdapter = object : BaseQuickAdapter<PaperFlow, BaseViewHolder>(R.layout.paper_topic_list_item_paper_flow_item) {
                override fun convert(holder: BaseViewHolder, item: PaperFlow) {
                    val avatarView = holder.getView<RoundWebImageView>(R.id.iv_anchor_avatar)
                    avatarView.setImageUrl(item.author?.headImg)
                    holder.setText(R.id.tv_flow_title, item.paperName)
                }
            }
            mPaperTopicListItemBinding.paperFlow.run {
                this.layoutManager = LinearLayoutManager(this@ViewHolder.mContext,RecyclerView.VERTICAL,false)
                this.adapter = mPaperFlowAdapter
                // The guard stops a repeat initView call from stacking more spacers; colour 0 is
                // fully transparent, so this only adds a 12dp gap between flows.
                if (itemDecorationCount == 0) {
                    this.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(this@ViewHolder.mContext)
                            .size(DensityHelper.getInstance().dpToPx(12))
                            .color(0)
                            .build()
                    )
                }
            }
            mPaperFlowAdapter?.setOnItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as? PaperFlow)?.pageUrl?.run {
                    Router.instance().build(Uri.parse(this))
                        .navigation(mContext)
                }
            }

        }

        /**
         * A null topic only clears mData, so the views keep whatever the previous topic bound.
         */
        override fun setData(data: TopicInfo?) {
            mData = data
            data?.run {
                this.let {
                    mPaperTopicListItemBinding.paperTopicItem.setData(this)
                    // For example, a null or [] list leaves the adapter holding the old flows but
                    // hides the list, while [a, b] swaps in the new data and shows it.
                    val isNull = paperFlowList.isNullOrEmpty()

                    if (!isNull) {
                        mPaperFlowAdapter?.setNewData(this.paperFlowList)
                        mPaperTopicListItemBinding.paperFlow.visibility = View.VISIBLE
                    }

                    if (isNull) {
                        mPaperTopicListItemBinding.paperFlow.visibility = View.GONE
                    }
                }
            }
        }

    }
}
