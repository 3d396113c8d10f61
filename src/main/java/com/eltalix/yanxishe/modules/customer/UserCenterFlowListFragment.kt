/*
 * Lists one user's flow items in pages of 20. It plugs into MyFlowListFragment by overriding its
 * hooks: the data source, item layout, empty state and divider. The target id is read from the
 * arguments the profile activity sets, falling back to the signed-in account.
 */
package com.eltalix.yanxishe.modules.customer

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.account.impl.AccountManager
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.customer.entity.UserCenterFlowData
import com.eltalix.yanxishe.modules.flow.MyFlowListFragment
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Flowable
import util.DensityHelper
import util.ResourceUtils

/**
 * 说明: 表达列表页面
 */
class UserCenterFlowListFragment : MyFlowListFragment<UserCenterFlowData>() {

    private var mTargetUserId: String? = null

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // getString's default covers a missing key or a stored null. The elvis operator covers a
        // null arguments bundle. An empty string would pass through unchanged.
        mTargetUserId = arguments?.getString(targetUserIdArgKey, AccountManager.getInstance().userId)
            ?: AccountManager.getInstance().userId
    }

    override fun getErrorData(): ErrorData {
        val errorData = ErrorData("暂无内容", R.mipmap.flow_bg_empty)
        // The extra 280dp bottom padding lifts the empty-state image.
        errorData.paddingBottom = DensityHelper.getInstance().dp2px(280)
        return errorData
    }

    override fun getItemLayoutResId(): Int = R.layout.flow_list_item

    override fun provideDataObservable(pageNoToLoad: Int): Flowable<HttpResult<UserCenterFlowData>> {
        // Each request asks for page pageNoToLoad with 20 items for mTargetUserId. The cast is
        // unchecked.
        return mFlowApi.findFlowList(mTargetUserId, pageNoToLoad, 20) as Flowable<HttpResult<UserCenterFlowData>>
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // The dividers are 1dp thick with 20dp side margins, and one is also drawn after the last
        // item.
        return HorizontalDividerItemDecoration.Builder(mContext)
            .size(DensityHelper.getInstance().dp2px(1))
            .margin(DensityHelper.getInstance().dp2px(20))
            .showLastDivider()
            .color(ResourceUtils.getColor(R.color.LIGHT_Black_04))
            .build()
    }

    companion object {
        /**
         * This must match the key the activity writes with putString, or the fallback id is always
         * used.
         */
        val targetUserIdArgKey: String? = "target_user_id"
    }
}
