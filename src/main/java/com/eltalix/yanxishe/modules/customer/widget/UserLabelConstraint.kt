/*
 * Constraint block for the user label shown beside the nickname. It sits between the nickname's
 * end and the head image's start, and it is visible only when isOwner equals 1.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.eltalix.yanxishe.entity.UserDetail

internal class UserLabelConstraint(
    private val nickNameRef: ConstrainedLayoutReference,
    private val headImgRef: ConstrainedLayoutReference,
    private val userDetail: UserDetail,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val endLine = scope.end
        val topLine = scope.top
        val bottomLine = scope.bottom

        val nickNameEndLine = nickNameRef.end
        // This label's start links to the nickname's end, and the nickname's end links back to
        // this label's start. That two-way link places the pair side by side in one horizontal
        // chain.
        val headImgStartLine = headImgRef.start

        // Linking both top and bottom to the nickname's edges, with wrapContent height, centers
        // the label vertically on the nickname.
        topLine.linkTo(nickNameRef.top)
        bottomLine.linkTo(nickNameRef.bottom)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
        // 昵称右侧间隔12DP
        scope.start.linkTo(nickNameEndLine, margin = 12.dp)

        // 右侧和头像左侧间隔为0
        endLine.linkTo(headImgStartLine)
        // A null user_base_info, or any isOwner value other than 1, hides the label as Gone.
        scope.visibility = if (userDetail.user_base_info?.isOwner == 1) Visibility.Visible else Visibility.Gone
    }
}
