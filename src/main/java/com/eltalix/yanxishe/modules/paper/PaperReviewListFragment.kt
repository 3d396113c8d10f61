/*
 * Lists paper reviews page by page for one check type, which it reads from the fragment arguments.
 * It sits on top of a base list fragment that drives loading, paging and item display. initData
 * stores the check type before the base setup runs. provideDataObservable then requests each page
 * from PaperApi with that type, and tapping an item follows its pageUrl through ARouter. The
 * remaining overrides supply the layout, divider, padding and empty-state settings, and turn off
 * the header and page title.
 */
package com.eltalix.yanxishe.modules.paper

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.PaperApi
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.paper.entity.PaperCheckInfo
import com.eltalix.yanxishe.modules.paper.entity.PaperReview
import com.eltalix.yanxishe.modules.paper.viewholder.PaperReViewHolder
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import header.ViewHeader
import io.reactivex.Flowable
import net.jalrenix.ServiceLocator
import util.DensityHelper
import util.ResourceUtils

class PaperReviewListFragment : AbsDataListFragmentV2<PaperCheckInfo, PaperReview, PaperReViewHolder>() {

    /**
     * Created through ServiceLocator on first use and then reused for every page request.
     */
    private val mPaperApi: PaperApi by lazy { ServiceLocator.getInstance().create(PaperApi::class.java) }
    private var mCheckType: Int? = 0

    companion object {
        const val PARAMS_CHECK_TYPE = "params_check_type"
    }

    override fun initData(bundle: Bundle?) {
        // Defaults to 1 when the key is missing, and becomes null if the fragment has no arguments
        // at all.
        mCheckType = arguments?.getInt(PARAMS_CHECK_TYPE, 1)
        // The type is stored first, so it is already set for anything the base setup starts.
        super.initData(bundle)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun convert(paperReViewHolder: PaperReViewHolder?, paperCheckInfo: PaperCheckInfo?): Boolean {
        return false
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.paper_review_list_item
    }

    override fun getErrorData(): ErrorData {
        return ErrorData(
            "暂无内容",
            R.drawable.svg_ic_flow_edit_bg_empty
        )
    }

    override fun getViewHeader(): ViewHeader<out BaseNetListData<*>>? {
        return null
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getPageMinTitle(): String {
        return ""
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    private fun getPaperApi(): PaperApi {
        return mPaperApi
    }

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(mContext)
            .size(DensityHelper.getInstance().dp2px(1))
            .margin(DensityHelper.getInstance().dp2px(20))
            .color(ResourceUtils.getColor(R.color.LIGHT_Black_05))
            .build()
    }

    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<PaperReview>> {
        // Requests page pageNo with a page size of 10 and the stored check type.
        return getPaperApi().getReviewList(pageNo, 10, mCheckType)
    }

    override fun clipTopadding(): Boolean {
        return false
    }

    override fun getRecyclerViewPaddingTop(): Int {
        return DensityHelper.getInstance().dp2px(2)
    }

    override fun onListItemClick(i: Int, view: View?, paperCheckInfo: PaperCheckInfo?) {
        // A null or blank pageUrl means a tap does nothing; otherwise the URL is parsed into a Uri
        // and routed.
        if (!paperCheckInfo?.pageUrl.isNullOrBlank()){
            ARouter.getInstance().build(Uri.parse(paperCheckInfo?.pageUrl)).navigation(mContext)
        }
    }
}
