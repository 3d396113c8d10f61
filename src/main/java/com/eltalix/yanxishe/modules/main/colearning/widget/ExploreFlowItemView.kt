/*
 * Renders one explore-flow card from an ExploreFlowItem and makes the whole card open the item's
 * page_url through Router. setData writes the background, play count, time, name and avatar
 * fields. It then hands the same item to the embedded HDExploreStatusView, which draws and handles
 * its own status button. The card shows nothing of an item until setData is called.
 */
package com.eltalix.yanxishe.modules.main.colearning.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router
import util.ClickGuard

class ExploreFlowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var backgroundView: RoundWebImageView
    private lateinit var nameView: TextView
    private lateinit var avatarListView: SDAvatarListLayout
    private lateinit var avatarCountView: TextView
    private lateinit var statusView: HDExploreStatusView
    private lateinit var timeDescView: TextView
    private lateinit var playCountView: TextView

    private var exploreItem: HomeStudyNetData.ExploreFlowItem? = null

    init {
        inflate(context, R.layout.view_explore_flow_item, this)
        backgroundView = findViewById(R.id.rv_explore_bg)
        timeDescView = findViewById(R.id.tv_explore_desc)
        nameView = findViewById(R.id.tv_explore_title)
        avatarListView = findViewById(R.id.av_explore_avatar_list)
        avatarCountView = findViewById(R.id.tv_explore_avatar_count)
        statusView = findViewById(R.id.cv_explore_status)
        playCountView = findViewById(R.id.tv_play_count)
    }

    fun setData(item: HomeStudyNetData.ExploreFlowItem) {
        this.exploreItem = item
        backgroundView
            .setImageUrlWithPlaceholder(item.background_img, R.mipmap.bg_discuss_item)

        // The play count is hidden when watch_num_desc is null or empty, but its text is still
        // assigned either way.
        playCountView.visibility = if (item.watch_num_desc.isNullOrEmpty())  View.GONE else View.VISIBLE
        playCountView.text = item.watch_num_desc

        timeDescView.text = item.time_desc
        nameView.text = item.name
        // The avatar row is hidden for a null or empty head_imgs list, while the avatar count text
        // below is set in both cases.
        if (item.head_imgs.isNullOrEmpty()){
            avatarListView.visibility = View.GONE
        }else{
            avatarListView.visibility = View.VISIBLE
            avatarListView.setAvatarListUrl(item.head_imgs)
        }

        avatarCountView.text = item.head_desc
        statusView.setData(item)

        // Each call replaces the previous listener, so a reused card opens the page of the item it
        // was last given.
        setOnClickListener { openPage(item,this, it) }

    }

    private fun openPage(exploreItem: HomeStudyNetData.ExploreFlowItem, view: ExploreFlowItemView, itemView: View) {
        // Returns before navigating when ClickGuard reports a fast click, so quick repeated taps
        // do not navigate again.
        if (ClickGuard.isFastClick()){
            return
        }
        // A null page_url makes the tap do nothing.
        exploreItem.page_url?.let {
            Router.get().build(Uri.parse(it))
                .navigation(view.context)
        }
    }

}
