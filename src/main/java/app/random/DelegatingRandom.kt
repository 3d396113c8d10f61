/*
 * Adapts a java.util.Random to the kotlin.random.Random API: each override forwards to
 * getRandom(), which is called again for every operation, so a subclass can pick the source each
 * time.
 */
package app.random

/**
 * A [kotlin.random.Random] that delegates every call to the [java.util.Random] returned by [getRandom].
 */
@SinceKotlin("1.3")
@PublishedApi
internal abstract class DelegatingRandom : kotlin.random.Random() {

    abstract fun getRandom() : java.util.Random

    public override fun nextBits(bitCount: Int): Int {
        // Draws a full 32-bit nextInt and keeps only its top bitCount bits; for example, 8 bits
        // means shifting right by 24.
        return getRandom().nextInt().takeUpperBits(bitCount)
    }

    public override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    public override fun nextInt(until: Int): Int {
        return getRandom().nextInt(until)
    }

    public override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    public override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    public override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    public override fun nextBytes(array: ByteArray): ByteArray {
        // Fills the caller's array in place and returns that same array, with no copy.
        getRandom().nextBytes(array)
        return array
    }

    public override fun nextLong(): Long {
        return getRandom().nextLong()
    }
}
