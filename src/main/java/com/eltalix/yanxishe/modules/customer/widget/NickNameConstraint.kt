/*
 * Constraint block for the nickname. Linking bottom to bottom with a 10dp margin puts its bottom
 * 10dp above the head image's bottom, and it starts at the parent's start.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class NickNameConstraint(
    private val headImgRef: ConstrainedLayoutReference,
    private val userLabelRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val startLine = scope.start
        val endLine = scope.end
        val parentStartLine = scope.parent.start
        val bottomLine = scope.bottom
        val userLabelStartLine = userLabelRef.start

        bottomLine.linkTo(headImgRef.bottom, margin = 10.dp)
        // preferredWrapContent wraps the text but lets the constraints cap it, so a long name is
        // cut off at the user label's start.
        scope.width = Dimension.preferredWrapContent
        startLine.linkTo(parentStartLine)
        // 最长不能超出用户标签的左边
        endLine.linkTo(userLabelStartLine)
    }
}
