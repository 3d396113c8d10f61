package com.eltalix.yanxishe.modules.flow

import android.net.Uri
import android.view.View
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.yanxishe.modules.flow.entity.BaseFlowsData
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.viewholder.MyFlowViewHolder
import api.flow.FlowApi
import header.ViewHeader
import net.jalrenix.ServiceLocator
import router.Router

/**
 * A paged list of flows (a user's own, or another user's), each row a MyFlowViewHolder. Subclasses
 * give the request, the row layout, the divider and the empty page; a tap opens the flow's detail
 * page.
 */
abstract class MyFlowListFragment<E : BaseFlowsData> : AbsDataListFragmentV2<FlowDetail?, E, MyFlowViewHolder>() {

    protected val mFlowApi: FlowApi by lazy { ServiceLocator.getInstance().create(FlowApi::class.java) }

    override fun convert(holder: MyFlowViewHolder, data: FlowDetail?): Boolean = false

    override fun onListItemClick(position: Int, view: View?, data: FlowDetail?) {
        data?.pageUrl?.takeIf { it.isNotBlank() }?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
    }

    override fun isNeedLoadMore(): Boolean = true

    override fun getCloseIconReses(): Int = 0

    override fun getPageTitle(): String? = null

    override fun getPageMinTitle(): String? = null

    override fun getViewHeader(): ViewHeader<*>? = null
}
