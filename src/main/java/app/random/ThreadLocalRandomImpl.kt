/*
 * Gives DelegatingRandom a java.util.Random read from its own ImplStorage and cast again on every
 * call.
 */
package app.random

@SinceKotlin("1.3")
internal class ThreadLocalRandomImpl : DelegatingRandom() {
    private val implStorage: ImplStorage = ImplStorage()
    override fun getRandom(): java.util.Random {
        return implStorage.get() as java.util.Random
    }
}
