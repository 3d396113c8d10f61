package app.random

@SinceKotlin("1.3")
internal object DoubleUtils {

    /**
     * Combine 26 bits ([hi26]) and 27 bits ([low27]) into a 53 bit mantissa.
     */
   @SinceKotlin("1.3")
 fun combineToDouble(hi26: Int, low27: Int) : Double {
        // With non-negative inputs that fit their widths, dividing by 2^53 gives a value in [0,
        // 1).
        return (((hi26.toLong() shl 27) + low27) / ((1L shl 53)).toDouble())
    }
}
