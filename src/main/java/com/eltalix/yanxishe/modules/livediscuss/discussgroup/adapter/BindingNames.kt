package com.eltalix.yanxishe.modules.livediscuss.discussgroup.adapter

import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussItemDiscussGroupManagerGroupItemBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding

// The names the group list's holders read on their bindings, for the views the bindings hold under
// their ids' names.
internal val LiveDiscussItemDiscussGroupManagerGroupItemBinding.enterText get() = tvEnter
internal val LiveDiscussItemDiscussGroupManagerGroupItemBinding.groupNameText get() = tvGroupName
internal val LiveDiscussItemDiscussGroupManagerGroupItemBinding.memberNumText get() = tvGroupMemberNum
internal val LiveDiscussItemDiscussGroupManagerGroupItemBinding.expandIcon get() = ivExpand
internal val LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding.memberNameText get() = tvMemberName
internal val LiveDiscussItemDiscussGroupManagerGroupMemberItemBinding.avatarImage get() = ivMemberAvatar
