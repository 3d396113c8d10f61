/*
 * Bounds a horizontal chain to the span from 20dp inside the parent's start to 20dp before the
 * avatar reference's start, keeping the chained items clear of the avatar on its left.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalChainScope

/**
 * 头像左侧的水平chain
 */
class MineUserInfoHeadChain(
    private val headImgRef: ConstrainedLayoutReference
) : Function1<HorizontalChainScope, Unit> {
    override fun invoke(scope: HorizontalChainScope) {
        scope.apply {
            start.linkTo(parent.start, margin = 20.dp)
            end.linkTo(headImgRef.start, margin = 20.dp)
        }
    }
}
