package app.math

/**
 * For internal use only.
 */
internal object MathJvm {

    /**
     * Simple implementation of Int.sign which returns signum of the number.
     */
    fun sign(value: Int): Int = value.compareTo(0)

    /**
     * Implementation of Double.roundToInt().
     */
    fun roundToInt(x: Double): Int {
        if (x.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else {
            // Clamp before converting. Math.round returns a Long, and toInt would wrap, e.g. 3e9
            // would become -1294967296 instead of Int.MAX_VALUE.
            if (x > Int.MAX_VALUE) return Int.MAX_VALUE
            if (x < Int.MIN_VALUE) return Int.MIN_VALUE
            return Math.round(x).toInt()
        }
    }

    /**
     * Implementation of Float.roundToInt().
     */

    fun roundToInt(x: Float): Int {
        if (x.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        } else {
            // Math.round(Float) already returns an Int clamped to the Int range.
            return Math.round(x)
        }
    }

    /**
     * Implementation of Double.roundToLong().
     */
    fun roundToLong(x: Double): Long = when {
        // NaN is rejected because Math.round would return 0 for it.
        x.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
        else -> Math.round(x)
    }

    /**
     * Implementation of Float.roundToLong().
     */
    fun roundToLong(x: Float): Long = roundToLong(x.toDouble())

}
