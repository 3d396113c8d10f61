/*
 * Paged list of the user's circulated papers, built on a generic list fragment.
 * provideDataObservable fetches each page from the paper API, the ViewHolder renders each
 * PaperFlow item, and a click opens the item's page URL through the router. The other overrides
 * supply fixed layout, padding, divider and empty-state choices, with no header, title or min
 * title.
 */
package com.eltalix.yanxishe.modules.paper

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.PaperMyFlowListItemBinding
import com.eltalix.yanxishe.modules.paper.entity.PaperFlow
import com.eltalix.yanxishe.modules.paper.entity.PaperFlowList
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.Flowable

import api.PaperApi
import util.DensityHelper
import util.ResourceUtils
import span.TagSpan
import paper.topic.TopicInfo
import header.ViewHeader
import router.Router
import net.jalrenix.ServiceLocator

/**
 * Description : 我的传阅列表
 */
class MyPaperFlowListFragment : AbsDataListFragmentV2<PaperFlow, PaperFlowList, MyPaperFlowListFragment.ViewHolder>() {

    /**
     * Looked up once on first use and reused for every page request.
     */
    protected val mIPaperApi by lazy {
        ServiceLocator.getInstance().getService(PaperApi::class.java)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Insets the list 20dp on both sides and leaves vertical padding at 0 here.
        recyclerView.setPadding(
            DensityHelper.getInstance().dp(20f),
            0,
            DensityHelper.getInstance().dp(20f),
            0
        )
    }

    override fun bindListener() {
        super.bindListener()
    }

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    /**
     * The page number passes straight through to the API call, with no mapping or caching here.
     */
    override fun provideDataObservable(page: Int): Flowable<HttpResult<PaperFlowList>> {
        return mIPaperApi.getPaperFlowList(page)
    }

    /**
     * Items without a pageUrl are ignored; otherwise the URL is parsed and routed in the
     * fragment's context.
     */
    override fun onListItemClick(position: Int, view: View?, item: PaperFlow?) {
        item?.pageUrl?.also {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
    }

    /**
     * Draws a 1dp divider between rows in the LIGHT_Black_05 color.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(mContext).size(
            DensityHelper.getInstance().dp(1)
        ).color(ResourceUtils.getColor(R.color.LIGHT_Black_05)).build()
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getPageMinTitle(): String {
        return ""
    }

    override fun getViewHeader(): ViewHeader<out BaseNetListData<*>>? {
        return null
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.paper_my_flow_list_item
    }

    /**
     * Empty-state text and image shown when there is nothing to list.
     */
    override fun getErrorData(): ErrorData {
        return ErrorData("暂无内容", R.drawable.svg_ic_flow_edit_bg_empty)
    }

    override fun convert(viewHolder: ViewHolder?, paperInfo: PaperFlow?): Boolean {
        return false
    }

    override fun clipTopadding(): Boolean {
        return false
    }

    override fun getRecyclerViewPaddingBottom(): Int {
        return DensityHelper.getInstance().dp(20)
    }

    /**
     * Binds one PaperFlow row: initView binds the item layout to the root view, and setData fills
     * the title, brief, topic name and topic image from the item.
     */
    class ViewHolder(rootView: View) : AbsDataListVH<PaperFlow>(rootView) {

        var mData: PaperFlow? = null
        /**
         * Kept as a property for initView. It is declared above the init block because Kotlin runs
         * initializers in order, so moving it below would leave it unset when initView runs.
         */
        private val rootView = rootView

        var mContext: Context = rootView.context

        private lateinit var mItemBinding: PaperMyFlowListItemBinding

        init {
            initView()
        }

        /**
         * Null data is stored, but every view is left unchanged, so a reused row keeps its
         * previous content.
         */
        override fun setData(data: PaperFlow?) {
            mData = data
            mData?.also {
                mItemBinding.tvFlowTitle.text =
                    SpannableStringBuilder().also { spannableStringBuilder ->
                        val tag = TagSpan.Builder().setStyle(Paint.Style.FILL)
                            .setPaddingHorizontal(3).setPaddingVertical(6)
                            .setStrokeWidth(2)
                            .setTextColor(
                                ResourceUtils.getColor(R.color.LIGHT_Black_06)
                            )
                            .setTextSize(14f)
                            .setBackgroundColor(statusColor(it.checkStatus)).build()
                        // The tag span covers only checkMsg: a 3-character message is tagged over
                        // 0..3, and the paper name follows untagged. A null message gives an empty
                        // span at 0..0.
                        val start = spannableStringBuilder.length
                        spannableStringBuilder.append(it.checkMsg ?: "")
                        spannableStringBuilder.setSpan(
                            tag,
                            start,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // A null paper name falls back to a single space.
                        spannableStringBuilder.append(it.paperName ?: " ")
                    }
                // The view is hidden rather than shown empty when the brief is null or empty.
                if (!it.contentBrief.isNullOrEmpty()) {
                    mItemBinding.tvFlowContent.text = it.contentBrief
                    mItemBinding.tvFlowContent.visibility = View.VISIBLE
                } else {
                    mItemBinding.tvFlowContent.visibility = View.GONE
                }
                // A null topicInfo passes null for both the name and the image URL.
                mItemBinding.tvTopicTitle.text = it.topicInfo?.topicName
                mItemBinding.ivTopicImage.setImageUrl(it.topicInfo?.iconImgUrl)
            }
        }

        override fun initView() {
            mItemBinding = PaperMyFlowListItemBinding.bind(rootView)
        }

        /**
         * Chooses the tag background: 3 gives red, 4 gives blue, and 1, 2 or any other value, such
         * as 0, gives LIGHT_Black_03.
         */
        private fun statusColor(checkStatus: Int): Int {
            return when (checkStatus) {
                1, 2 -> ResourceUtils.getColor(R.color.LIGHT_Black_03)
                3 -> ResourceUtils.getColor(R.color.LIGHT_Red)
                4 -> ResourceUtils.getColor(R.color.LIGHT_Blue)
                else -> ResourceUtils.getColor(R.color.LIGHT_Black_03)
            }
        }

    }

}
