/*
 * Shows a flat list of groups in a RecyclerView, with each expanded group followed by its members,
 * without putting those members into the backing data. getItemCount, getItemViewType and getItem
 * all walk the data in the same way. Each top-level entry counts once, and a GroupItem whose
 * isExpand is set adds its user_list entries right after it. onCreateDefViewHolder picks a holder
 * by view type, and convert binds the resolved item to that holder. Tapping a group row flips
 * isExpand and calls notifyDataSetChanged, so counts and positions are worked out again from the
 * data on the next layout pass.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.debug.Config
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussItemDiscussGroupManagerGroupItemBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding
import com.eltalix.yanxishe.modules.livediscuss.debug.DiscussGroupManagerDebugDialog
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.item.GroupItem
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.item.GroupMemberItem
import image.ImageLoader2

class DiscussGroupManagerAdapter(
    data: MutableList<out MultiItemEntity>,
    private val enterRoomClickListener: ((GroupItem) -> Unit)?
) : BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * View-type codes; GROUP_MEMBER is 1 shl 1, which is 2, so the three codes are 1, 2 and 3.
     */
    companion object {
        /**
         * 分组
         */
        const val GROUP = 1

        /**
         * 分组成员
         */
        const val GROUP_MEMBER = 1 shl 1

        /**
         * 暂不支持
         */
        const val NO_SUPPORT = 3

    }

    /**
     * 这里把展开的子item也算作可见item
     */
    override fun getItemCount(): Int {
        val emptyViewCount = emptyViewCount
        // While the empty view shows, the count is 1 plus one for a header and one for a footer,
        // so a header and a footer together give 3.
        return if (1 == emptyViewCount) {
            var count = 1
            if (headerLayoutCount != 0) {
                ++count
            }
            if (footerLayoutCount != 0) {
                ++count
            }
            count
        } else {
            // With two groups, the first expanded with 3 members, and one header, this gives 2 + 3
            // + 1 = 6, plus any footer and load-more rows.
            countExpandedItems() + headerLayoutCount + footerLayoutCount + loadMoreViewCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        val emptyViewCount = emptyViewCount
        return if (emptyViewCount == 1) {
            val header = headerLayoutCount != 0
            // With a header the rows are 0 header, 1 empty, 2 footer; without one they are 0
            // empty, 1 footer; any other position falls back to EMPTY_VIEW.
            when (position) {
                0 -> {
                    if (header) HEADER_VIEW else EMPTY_VIEW
                }
                1 -> {
                    if (header) EMPTY_VIEW else FOOTER_VIEW
                }
                2 -> FOOTER_VIEW
                else -> EMPTY_VIEW
            }
        } else {
            val headerSize = headerLayoutCount
            return if (position < headerSize) {
                HEADER_VIEW
            } else {
                var adjPosition = position - headerSize
                // 因为item的可展开收起, 这里要记录实际数, 以支持上面其他类型
                val allCount = countExpandedItems()
                if (adjPosition < allCount) {
                    // getItem resolves the position in expanded order; a GroupItem maps to GROUP
                    // and any other entity maps to GROUP_MEMBER.
                    val multiItemEntity = getItem(adjPosition)
                    if (multiItemEntity is GroupItem) {
                        GROUP
                    } else if (multiItemEntity is GroupMemberItem) {
                        GROUP_MEMBER
                    } else {
                        GROUP_MEMBER
                    }
                } else {
                    // Positions past the list go to the footer rows first, and all the rest are
                    // load-more rows.
                    adjPosition -= allCount
                    if (adjPosition < footerLayoutCount) {
                        FOOTER_VIEW
                    } else {
                        LOADING_VIEW
                    }
                }
            }
        }
    }

    /**
     * Each top-level entry counts 1, and an expanded GroupItem adds its user_list size, or 0 when
     * that list is null.
     */
    fun countExpandedItems(): Int {
        var countTotal = 0
        data?.forEach {
            ++countTotal
            if (it is GroupItem && it.isExpand) {
                countTotal += it.user_list?.size ?: 0
            }
        }
        return countTotal
    }

    // 按展开后的顺序查找对应位置的分组或成员
    override fun getItem(position: Int): MultiItemEntity? {
        var curPosition = -1
        data?.forEach {
            ++curPosition
            if (position == curPosition) {
                return it
            }
            if (it is GroupItem && it.isExpand) {
                it.user_list?.forEach { childItem ->
                    ++curPosition
                    if (position == curPosition) {
                        return childItem
                    }
                }
            }
        }

        return super.getItem(position)
    }


    /**
     * The holder's class decides the cast, and it matches because both the holder and the item
     * come from the same view type at that position.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        when (holder) {
            is GroupHolder -> {
                holder.setData(item as GroupItem)
            }
            is GroupMemberHolder -> {
                holder.setData(item as GroupMemberItem)
            }
            is NoSuportHolder -> {
                holder.setData()
            }
        }
    }

    /**
     * Layouts are inflated with attachToRoot false so that RecyclerView attaches them itself;
     * header, footer, empty and loading types go to the base adapter.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            GROUP -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.live_discuss_item_discuss_group_manager_group_item,
                        parent, false
                    )
                GroupHolder(view,enterRoomClickListener)
            }
            GROUP_MEMBER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.live_discuss_item_discuss_group_manager_group_member_item,
                        parent, false
                    )
                GroupMemberHolder(view)
            }
            NO_SUPPORT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.live_discuss_item_discuss_group_manager_no_support_item,
                        parent,
                        false
                    )
                NoSuportHolder(view)
            }
            else -> {
                super.onCreateDefViewHolder(parent, viewType)
            }
        }
    }

    /**
     * The click listeners are set once in init and read mGroupItem when clicked, so they act on
     * whichever group setData bound last as the holder is recycled.
     */
    class GroupHolder(
        itemView: View,
        enterRoomClickListener: ((GroupItem) -> Unit)? = null
    ) : BaseViewHolder(itemView) {
        private val mViewBinding: LiveDiscussItemDiscussGroupManagerGroupItemBinding =
            LiveDiscussItemDiscussGroupManagerGroupItemBinding.bind(itemView)
        private var mGroupItem: GroupItem? = null

        init {
            mViewBinding.apply {
                enterText.setOnClickListener {
                    mGroupItem?.let { item ->
                        enterRoomClickListener?.invoke(item)
                    }
                }
                // Expanding or collapsing shifts the position of every later row, so the whole
                // adapter is refreshed rather than this single row.
                root.setOnClickListener {
                    mGroupItem?.let {
                        it.isExpand = !it.isExpand
                    }
                    bindingAdapter?.notifyDataSetChanged()
                }
                // The long-press room-info dialog is attached only on dev devices.
                if (Config.IS_DEV_DEVICE) {
                    root.setOnLongClickListener {
                        val content =
                            "RoomName: ${mGroupItem?.room_name} \n 讨论间TrtcRoomId: ${mGroupItem?.room_id}"
                        DiscussGroupManagerDebugDialog.showCopyDialog(root.context, "房间信息", content)
                        true
                    }
                }
            }
        }

        fun setData(item: GroupItem) {
            mGroupItem = item
            mViewBinding.apply {
                groupNameText.text = item.room_name
                // Shown as online over total members, for example 3/10.
                memberNumText.text = "${item.online_user_num}/${item.sum_user_num}"
                // The arrow points up while the group is expanded and down while it is collapsed.
                val up = item.isExpand
                expandIcon.setImageResource(
                    if (up)
                        R.drawable.svg_biglive_trtcdiscuss_ic_arrow_up_icon
                    else
                        R.drawable.svg_biglive_trtcdiscuss_ic_arrow_down_icon
                )
            }
        }
    }

    /**
     * Binds a member's name and avatar, with the default avatar used as the loader's fallback
     * image.
     */
    class GroupMemberHolder(itemView: View) : BaseViewHolder(itemView) {
        private val mViewBinding: LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding =
            LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding.bind(itemView)

        fun setData(item: GroupMemberItem) {
            mViewBinding.apply {
                memberNameText.text = item.userName
                ImageLoader2.loadImage(itemView.context,item.headImg,avatarImage, R.mipmap.ic_default_avatar)
                // The listener is set inside setData so that it captures the member currently
                // bound, and it is replaced on each rebind.
                if (Config.IS_DEV_DEVICE) {
                    avatarImage.setOnLongClickListener {
                        val content = "Name: ${item.userName} \n Id: ${item.userId}"
                        DiscussGroupManagerDebugDialog.showCopyDialog(root.context, "用户信息", content)
                        true
                    }
                }
            }
        }
    }

    /**
     * Holder for the NO_SUPPORT layout; its setData binds nothing.
     */
    class NoSuportHolder(itemView: View) : BaseViewHolder(itemView) {
        fun setData() {

        }
    }
}
