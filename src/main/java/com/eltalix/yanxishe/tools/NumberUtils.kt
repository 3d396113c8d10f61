package com.eltalix.yanxishe.tools

import kotlin.math.roundToInt

object NumberUtils {

    /**
     * The value clamped to 0..1 (a progress fraction).
     */
    @JvmStatic
    fun normalize(value: Float): Float = value.coerceIn(0f, 1f)

    /**
     * The value rounded to two decimals, e.g. 0.456 gives 0.46.
     */
    @JvmStatic
    fun round(value: Float): Float = (value * 100).roundToInt() / 100f
}

/**
 * A scroll fraction as an alpha fraction: clamped to 0..1.
 */
fun toAlphaFraction(fraction: Float): Float = NumberUtils.normalize(fraction)
