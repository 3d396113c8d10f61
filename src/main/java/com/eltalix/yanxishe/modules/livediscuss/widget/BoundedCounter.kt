/*
 * Keeps an integer in Compose state and steps it by one within minNum..maxNum. The start value is
 * clamped, so initNum -3 with minNum 0 starts at 0.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import androidx.compose.runtime.mutableStateOf
import kotlin.math.max
import kotlin.math.min

class BoundedCounter(
    initNum: Int,
    private val minNum: Int,
    private val maxNum: Int
) {

    /**
     * Counter state, automatically cause recomposition when updated
     */
    private val state = mutableStateOf(min(maxNum, max(minNum, initNum)))

    var count: Int
        get() = state.value
        set(value) {
            state.value = value
        }

    val canIncrement: Boolean
        get() = count < maxNum

    val canDecrement: Boolean
        get() = count > minNum

    /**
     * At or past maxNum it sets maxNum rather than adding one, so a count of 12 with maxNum 10
     * becomes 10.
     */
    fun increment() {
        if (count < maxNum) {
            count += 1
        } else {
            count = maxNum
        }
    }

    fun decrement() {
        if (count > minNum) {
            count -= 1
        } else {
            count = minNum
        }
    }
}
