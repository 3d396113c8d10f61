/*
 * Pins a child to the parent's start, end and top. fillToConstraints stretches its width across
 * the whole parent, and the height keeps the scope's default.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object MineUserInfoConstrainFill : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        }
    }
}
