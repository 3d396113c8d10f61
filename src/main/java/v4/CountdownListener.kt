package v4

/**
 * Told when the user chose to finish from the step countdown dialog.
 */
fun interface CountdownListener {
    fun onFinish()
}
