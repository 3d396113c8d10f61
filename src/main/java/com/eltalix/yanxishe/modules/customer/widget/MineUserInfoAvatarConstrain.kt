/*
 * Constrains the avatar to a fixed 88dp by 88dp square, pinned 16dp from the parent's top and end.
 * The object is a Function1, so it can be passed directly to constrainAs.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MineUserInfoAvatarConstrain : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 16.dp)
            top.linkTo(parent.top, margin = 16.dp)
            width = Dimension.value(88.dp)
            height = Dimension.value(88.dp)
        }
    }
}
