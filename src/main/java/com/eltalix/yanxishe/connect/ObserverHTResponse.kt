package com.eltalix.yanxishe.connect

import androidx.lifecycle.Observer
import com.eltalix.yanxishe.common.R
import util.ResourceUtils
import loading.LoadingView
import java.lang.ref.WeakReference

/**
 * <p>
 *     Observer of [ResultState] that shows or hides the loading view.
 * </p>
 *
 */
open class ObserverHTResponse<E, T : ResultState<E>>(view: LoadingView? = null) : Observer<T> {

    /**
     * WeakReference to the loading tip view.
     */
    private var viewRef: WeakReference<LoadingView>? = view?.let { WeakReference(it) }

    /**
     * Error handling.
     *
     * @param throwable the exception to be handled.
     * @param requestCode the network request code.
     */
    private fun onFailure(throwable: Throwable?, requestCode: Int) {
        // Failure and success both hide the loading view, so it is dismissed whichever way the
        // request ends.
        hideLoading()
    }

    /**
     * At this point we should show loading progress.
     */
    private fun showLoading() {
        // Skipped when no view is set or the view has already been garbage-collected.
        viewRef?.get()?.also {
            it.showLoading(true, ResourceUtils.getString(R.string.dialog_loading))
        }
    }

    /**
     * At the moment we hide loading progress.
     */
    private fun hideLoading() {
        viewRef?.get()?.hideLoadingProgress()
    }

    /**
     * Called when the data has been received.
     *
     * @param data the data from network
     * @param requestCode the network request code.
     */
    private fun onSuccess(data: E?, requestCode: Int) {
        hideLoading()
    }

    /**
     * Final, so subclasses cannot change how states are dispatched. A LoadingList state
     * matches no branch and changes nothing.
     */
    final override fun onChanged(response: T) {
        when (response) {
            //success
            is ResultState.Success<*> -> {
                onSuccess(response.data as E?, response.requestCode)
            }
            //failure
            is ResultState.Failure -> {
                onFailure(response.throwable, response.requestCode)
            }
            //loading
            is ResultState.Loading -> {
                showLoading()
            }
            // Idle is the initial state before any request, so nothing is shown or hidden.
            ResultState.Idle -> {
            }
            else -> {}
        }
    }
}
