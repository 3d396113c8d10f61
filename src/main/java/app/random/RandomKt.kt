/*
 * The range checks throw IllegalArgumentException unless until is above from, so from 5 and until
 * 5 fails; the bit helpers work on raw Int values.
 */
package app.random

internal fun rangeErrorMessage(from: Any, until: Any): String {
    return "Random range is empty: [${from}, ${until})."
}


internal fun checkRangeDouble(from : Double, until : Double) {
    require(until > from) { rangeErrorMessage(from, until) }
}

internal fun checkRangeInt(from : Int, until : Int) {
    require(until > from) { rangeErrorMessage(from, until) }
}

internal fun checkRangeLong(from : Long, until : Long) {
    require(until > from) { rangeErrorMessage(from, until) }
}

internal fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * With bitCount 8 this shifts right by 24 and keeps the top 8 bits. With bitCount 0 it returns 0,
 * because the mask (-0 shr 31) is 0.
 */
@SinceKotlin("1.3")
internal fun Int.takeUpperBits(bitCount: Int): Int =
    (this ushr (32 - bitCount)) and (-bitCount).shr(31)
