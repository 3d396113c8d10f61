/*
 * Binds a mixed list of HomeStudyItem rows, each drawn by a holder class chosen from its itemType,
 * numbered 1 to 7. onCreateViewHolder builds the matching holder class for each type. convert then
 * casts the holder back to that class and hands it the single item field that the type uses. The
 * two methods must agree type by type, or the cast in convert throws.
 */
package com.eltalix.yanxishe.modules.main.colearning.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.colearning.holder.ColearningExplore2ItemHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.ColearningExploreHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.ColearningGroupMemberItemHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.ColearningGroupTitleHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.ColearningMoreTitleHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.OfflineColearningHolder
import com.eltalix.yanxishe.modules.main.colearning.holder.OnlineColearningHolder
import app.colearning.studyhome.HomeStudyItem

class ColearningAdapter(data: MutableList<HomeStudyItem>) : BaseMultiItemQuickAdapter<HomeStudyItem, BaseViewHolder>(data) {

    // Item types: 1 online, 2 offline, 3 group title, 4 group member, 5 more title, 6 explore, 7 explore pair
    init {
        // Each type is registered with the same layout that onCreateViewHolder inflates for it;
        // the order of these calls has no effect, since each entry is keyed by its type number.
        addItemType(1, R.layout.online_colearning_holder_item)
        addItemType(2, R.layout.offline_colearning_holder_item)
        addItemType(5, R.layout.colearning_more_title_holder_item)
        addItemType(3, R.layout.colearning_group_title_holder_item)
        addItemType(4, R.layout.colearning_group_member_holder_item)
        addItemType(6, R.layout.colearning_explore_holder_item)
        addItemType(7, R.layout.colearning_explore_2item)
    }

    override fun convert(holder: BaseViewHolder, item: HomeStudyItem?) {
        // A null item gives a null itemType and matches no branch, as does any type outside 1 to
        // 7, so such rows are left unbound.
        when (item?.itemType) {
            1 -> {
                // This cast works only because onCreateViewHolder built an OnlineColearningHolder
                // for type 1; a plain BaseViewHolder here would throw ClassCastException.
                val onlineColearningHolder = holder as OnlineColearningHolder
                onlineColearningHolder.setData(item?.onlineStudy)
            }
            2 -> {
                val offlineColearningHolder = holder as OfflineColearningHolder
                offlineColearningHolder.setData(item?.offlineStudy)
            }
            3 -> {
                val groupColearningTitleHolder = holder as ColearningGroupTitleHolder
                groupColearningTitleHolder.setData(item?.groupCardContent)
            }
            4 -> {
                val groupColearningItemHolder = holder as ColearningGroupMemberItemHolder
                groupColearningItemHolder.setData(item?.groupMember)
            }
            // Type 5 reads studyHomeCard while type 3 reads groupCardContent; each type binds only
            // its own field and ignores the rest of the item.
            5 -> {
                val moreColearningHolder = holder as ColearningMoreTitleHolder
                moreColearningHolder.setData(item?.studyHomeCard)
            }
            6 -> {
                val exploreHolder = holder as ColearningExploreHolder
                exploreHolder.setData(item?.exploreFlow)
            }
            // Type 7 binds a pair of explore entries into one row, unlike type 6, which takes a
            // single exploreFlow.
            7 -> {
                val exploreHolder = holder as ColearningExplore2ItemHolder
                exploreHolder.setData(item?.exploreFlowPair)
            }
        }
    }

    /**
     * Mirrors convert type by type: each known viewType inflates its layout against parent with
     * attachToRoot false, so the parent's layout params apply and RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.online_colearning_holder_item, parent, false)
                holder = OnlineColearningHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offline_colearning_holder_item, parent, false)
                holder = OfflineColearningHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.colearning_group_title_holder_item, parent, false)
                holder = ColearningGroupTitleHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate( R.layout.colearning_group_member_holder_item, parent, false)
                holder = ColearningGroupMemberItemHolder(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate( R.layout.colearning_more_title_holder_item, parent, false)
                holder = ColearningMoreTitleHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.colearning_explore_holder_item, parent, false)
                holder = ColearningExploreHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.colearning_explore_2item, parent, false)
                holder = ColearningExplore2ItemHolder(view)
            }
            else -> {
                // Unknown types get the base adapter's holder; convert has no branch for them, so
                // such a row is never bound.
                holder = super.onCreateViewHolder(parent, viewType)
            }
        }
        return holder
    }
}
