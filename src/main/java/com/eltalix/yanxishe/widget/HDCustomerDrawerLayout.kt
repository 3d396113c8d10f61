/*
 * Drawer layout that changes both incoming measure specs to EXACTLY with the sizes given, before
 * measuring. Parents that pass AT_MOST or UNSPECIFIED are then treated as giving fixed sizes; an
 * UNSPECIFIED spec with size 0 becomes exactly 0.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet

import androidx.drawerlayout.widget.DrawerLayout

class HDCustomerDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DrawerLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY))
    }

}
