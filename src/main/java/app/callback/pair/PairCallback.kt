/*
 * Returns an account id and a name together, and either may be null.
 */
package app.callback.pair

interface PairCallback {
    fun onResult(accountId: String?, name: String?)
}
