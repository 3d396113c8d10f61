/*
 * A RecyclerView that reports it can always scroll horizontally.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class HorizontallyRecycleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {

    /**
     * Returns true for both directions, even at either end of the list or when it is empty.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }
}
