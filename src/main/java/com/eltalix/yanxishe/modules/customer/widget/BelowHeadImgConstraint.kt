/*
 * Constraint block for a ConstraintLayout composable that places an element below the head image.
 * The element starts at the nickname's start and ends 20dp before the head image's start.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowHeadImgConstraint(
    private val nickNameRef: ConstrainedLayoutReference,
    private val headImgRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val startLine = scope.start
        val topLine = scope.top
        val endLine = scope.end

        val nickNameStartLine = nickNameRef.start
        val headImgBottomLine = headImgRef.bottom
        val headImgStartLine = headImgRef.start

        startLine.linkTo(nickNameStartLine)
        topLine.linkTo(headImgBottomLine)
        endLine.linkTo(headImgStartLine, margin = 20.dp)
        scope.height = Dimension.wrapContent
        // fillToConstraints stretches the width across the gap between those two anchors, minus
        // the margin, while wrapContent height lets the element grow with its content.
        scope.width = Dimension.fillToConstraints
    }
}
