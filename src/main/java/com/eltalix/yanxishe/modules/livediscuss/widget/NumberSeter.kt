/*
 * A counter kept within minNum and maxNum, stored in a Compose MutableState so that code reading
 * num sees each change. plu and sub move it by one and stop at the bounds, and ablePlu and ableSub
 * tell whether a step can still move it.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.io.Serializable

class NumberSeter(initNum: Int = 0, val minNum: Int, val maxNum: Int):Serializable{

    private val numState: MutableState<Int> = mutableStateOf(kotlin.math.min(maxNum, kotlin.math.max(minNum, initNum)))

    /**
     * The setter writes the value without clamping; only the constructor, editNum, plu and sub
     * keep num in range.
     */
    var num : Int
        set(value) {
            numState.value=value
        }
        get() {
          return  numState.value
        }
    fun ablePlu() = num < maxNum
    fun ableSub() = num > minNum
    fun plu() {
        num = if (num < maxNum) {
            num + 1
        } else {
            maxNum
        }
    }

    fun editNum(i: Int): Boolean {
        num = kotlin.math.min(maxNum, kotlin.math.max(minNum, i))
        // With minNum 1 and maxNum 10, editNum(15) stores 10 and returns false.
        return i == num
    }

    fun sub() {
        num =  if (num > minNum) {
            num - 1
        } else {
            minNum
        }
    }
}
