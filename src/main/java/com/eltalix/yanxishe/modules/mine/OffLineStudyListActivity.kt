/*
 * Shows a paged list of offline study records for the user whose id arrives through the router as
 * mDestUserId. initData sets a title that depends on whether that id matches the signed-in
 * account. loadStudyData fetches one page in lifecycleScope. On success it wraps each record in a
 * HomeStudyItem and adds it to items, first clearing items when the returned page is 0.
 */
package com.eltalix.yanxishe.modules.mine

import app.account.impl.AccountManager
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import kotlinx.coroutines.launch
import app.colearning.studyhome.HomeStudyItem

@Route(path = OffLineStudyListActivity.ROUTER_PATH)
class OffLineStudyListActivity : BaseStudyListActivity() {

    @Autowired(name = USER_ID)
    @JvmField
    var mDestUserId: String? = null

    companion object {
        const val ROUTER_PATH = "/mine/offline/studydata"
        const val USER_ID = "target_user_id"
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // TextUtils.equals also counts two nulls as equal, so a missing target id with no
        // signed-in id still gets the "my" title.
        mViewBinding.titleBar.configure(
            title = if (TextUtils.equals(
                    mDestUserId,
                    AccountManager.getInstance().userId
                )
            ) "我的Light之家" else "TA的Light之家",
            leftAction = { finish() }
        )
    }

    override fun loadStudyData(pageNo: Int) {
        lifecycleScope.launch {
            val result = apiCall(pageNo) { api.getOfflineStudyList(mDestUserId, pageNo) }

            adapter?.dealNetDataWithEmptyCallback(mContext, result) { isLoadSuccess, newPageNo, homeStudyRequest ->
                mViewBinding.refreshLayout.isRefreshing = false
                if (isLoadSuccess) {
                    page = newPageNo

                    // Page 0 means a fresh load, so old rows are dropped before the new ones are
                    // appended; later pages only append.
                    if (page == 0) {
                        items.clear()
                    }

                    homeStudyRequest?.forEach {
                        items.add(HomeStudyItem().apply {
                            offlineStudy = it
                        })
                    }
                } else if (newPageNo == 0) {
                    // If the first page fails, page is set back to 0 so the next request starts
                    // from the beginning.
                    this@OffLineStudyListActivity.page = 0
                }
            }
        }
    }
}
