/*
 * Receives web bridge events: operations info to show, and a nullable action string.
 */
package app.web.jsbridge

import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperationsInfo

interface WebBridgeCallback {
    fun showOperations(operations: WebOperationsInfo)

    fun onAction(action: String?)
}
