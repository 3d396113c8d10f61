/*
 * Shows a paged list of study items for one card, opened by route with the title and card id
 * injected into its fields. initData sets the title bar on top of the base class setup.
 * loadStudyData fetches one page for mCardId. Its callback clears the list on page 0 and appends
 * one HomeStudyItem per returned object to the base class's items.
 */
package com.eltalix.yanxishe.modules.main.colearning

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import com.eltalix.yanxishe.modules.mine.BaseStudyListActivity
import kotlinx.coroutines.launch
import app.colearning.studyhome.HomeStudyItem

@Route(path = MoreColearningListActivity.ROUTER_PATH)
class MoreColearningListActivity : BaseStudyListActivity() {

    companion object {
        const val ROUTER_PATH = "/study/secondlist"
        const val PAGE_TITLE = "page_title"
        const val CARD_ID = "card_id"
    }

    /**
     * Set by route injection from the extra keyed PAGE_TITLE; stays null if the caller omits it.
     */
    @Autowired(name = PAGE_TITLE)
    @JvmField
    var mPageTitle: String? = null

    /**
     * Stays 0 when no card id is injected, and 0 is then sent unchanged to fetchCardList.
     */
    @Autowired(name = CARD_ID)
    @JvmField
    var mCardId: Int = 0

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // The left action closes this screen.
        mViewBinding.titleBar.configure(
            title = mPageTitle,
            leftAction = { finish() }
        )
    }

    override fun loadStudyData(pageNo: Int) {
        lifecycleScope.launch {
            val result = apiCall(pageNo) {
                api.fetchCardList(mCardId, pageNo)
            }
            // The fetched result is handled only while an adapter exists; otherwise the refresh
            // indicator is not touched.
            adapter?.let {
                it.dealNetDataWithEmptyCallback(mContext, result) { success, page, data ->
                    mViewBinding.refreshLayout.isRefreshing = false
                    // Inside this lambda a bare page is the callback's argument, not the activity
                    // field, which is why the field is named through this@ where it is assigned.
                    when {
                        success -> {
                            this@MoreColearningListActivity.page = page

                            // Page 0 means a fresh load, so old items are dropped before
                            // appending; later pages add to what is already there.
                            if (this@MoreColearningListActivity.page == 0) {
                                items.clear()
                            }

                            data?.let {
                                // Each card carries an online, offline or playback study object
                                for (obj in data) {
                                    val item = HomeStudyItem()
                                    // The first non-null object wins in the order online, offline,
                                    // playback; playback also goes into onlineStudy, and an object
                                    // with none of the three still adds an empty item.
                                    if (obj.online_study_obj != null) {
                                        item.onlineStudy = obj.online_study_obj
                                    } else if (obj.offline_study_obj != null) {
                                        item.offlineStudy = obj.offline_study_obj
                                    } else if (obj.playblack_obj != null) {
                                        item.onlineStudy = obj.playblack_obj
                                    }
                                    items.add(item)
                                }
                            }
                        }
                        // A failed first page resets the field to 0; failures on later pages leave
                        // it unchanged.
                        page == 0 -> {
                            this@MoreColearningListActivity.page = 0
                        }
                    }
                }
            }
        }
    }
}
