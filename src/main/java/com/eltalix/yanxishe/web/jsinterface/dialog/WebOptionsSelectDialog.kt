/*
 * Item-list dialog with the HDDialogBottom theme that reports the user's choice through a
 * WebBridgeCallback. Clicking an item passes that item's id to onAction. Cancelling passes the
 * original WebOperationsInfo to showOperations. With a null callback, both actions do nothing.
 */
package com.eltalix.yanxishe.web.jsinterface.dialog

import app.web.jsbridge.WebBridgeCallback
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment2
import com.eltalix.template.dialog.itemlist.ItemData
import com.eltalix.yanxishe.weblib.R

import java.util.ArrayList

class WebOptionsSelectDialog(
        private var data: WebOperationsInfo,
        private var itemList: ArrayList<ItemData>,
        private var cancelText: String?,
        private var onItemClickListner: WebBridgeCallback?
) : AbsItemsListDialogFragment2(data, itemList, cancelText) {

    override fun onDialogCancel() {
        onItemClickListner?.showOperations(data)
    }

    override fun getThemeStyle(): Int {
        return R.style.HDDialogBottom
    }

    /**
     * This parameter hides the constructor's data; a null item sends a null id.
     */
    override fun onItemClick(data: ItemData?, position: Int) {
        onItemClickListner?.onAction(data?.id)
    }

}
