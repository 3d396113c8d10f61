/*
 * Adapts HDPageLoadingView to LoadingView by forwarding each call to the view's own progress or
 * text methods.
 */
package com.eltalix.yanxishe.editor.weight

import android.content.Context
import com.eltalix.template.widget.HDPageLoadingView
import loading.LoadingView

class SelectorLoading(context: Context):HDPageLoadingView(context), LoadingView {

    override fun hideLoading() {
        this.hideProgress()
    }

    override fun showLoading(msg: String, isLoading: Boolean) {
        this.showProgress(isLoading,msg)
    }

    override fun updateLoadingTip(tip: String?) {
       // A null tip keeps the current text.
       if(tip != null){
           this.setText(tip)
       }
    }

}
