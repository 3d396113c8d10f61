/*
 * Constraint block for a fixed-size button 20dp from the parent's end and 12dp below the head
 * image, shown only when the user detail reports a login user.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.eltalix.yanxishe.entity.UserDetail

internal class LoginUserButtonConstraint(
    private val headImgRef: ConstrainedLayoutReference,
    private val userDetail: UserDetail
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val endLine = scope.end
        val parentEndLine = scope.parent.end
        val topLine = scope.top

        // 当前头像的底部位置
        val headImgBottomLine = headImgRef.bottom

        endLine.linkTo(parentEndLine, margin = 20.dp)
        // 与头像底部间隔12dp
        topLine.linkTo(headImgBottomLine, margin = 12.dp)
        // The fixed 88x30dp size does not depend on the button's content.
        scope.width = Dimension.value(88.dp)
        scope.height = Dimension.value(30.dp)
        // A null user_base_info counts as not a login user. A Gone element takes no space in the
        // layout, so anything linked to it collapses onto its anchors.
        scope.visibility =
            if (userDetail.user_base_info?.isLoginUser() == true) Visibility.Visible else Visibility.Gone
    }
}
