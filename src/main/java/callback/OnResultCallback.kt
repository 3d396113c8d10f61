package callback

/**
 * The outcome of a picker: what was picked, or a cancel.
 */
interface OnResultCallback<T> {
    fun onResult(list: ArrayList<T>?)

    fun onCancel()
}
