package app.math

/**
 * Returns the sign of this number.
 *
 * Returns `-1` if this number is negative,
 * `0` if this number is zero
 * and `+1` if this number is positive.
 */
public fun Int.sign(): Int = MathJvm.sign(this)

/**
 * Rounds this value to an integer value and converts it to the [Int] type.
 *
 * The value is rounded to the nearest whole number using the standard "round half up" strategy,
 * then truncated to the nearest [Int] value if it is out of the [Int] range.
 */
public fun Double.roundToInt(): Int = MathJvm.roundToInt(this)

/**
 * Rounds this value to an integer value and converts it to the [Int] type.
 *
 * The value is rounded to the nearest whole number using the standard "round half up" strategy,
 * then truncated to the nearest [Int] value if it is out of the [Int] range.
 */
public fun Float.roundToInt(): Int = MathJvm.roundToInt(this)

/**
 * Rounds this value to an integer value and converts it to the [Long] type.
 *
 * The value is rounded to the nearest whole number using the standard "round half up" strategy,
 * then truncated to the nearest [Long] value if it is out of the [Long] range.
 */
public fun Double.roundToLong(): Long = MathJvm.roundToLong(this)

/**
 * Rounds this value to an integer value and converts it to the [Long] type.
 *
 * The value is rounded to the nearest whole number using the standard "round half up" strategy,
 * then truncated to the nearest [Long] value if it is out of the [Long] range.
 */
public fun Float.roundToLong(): Long = MathJvm.roundToLong(this)
