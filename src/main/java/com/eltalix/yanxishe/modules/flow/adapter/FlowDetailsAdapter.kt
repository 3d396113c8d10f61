/*
 * Adapter shell for String items. Its holder records the context of its view, and convert binds
 * nothing.
 */
package com.eltalix.yanxishe.modules.flow.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FlowDetailsAdapter protected constructor() :
    BaseQuickAdapter<String, FlowDetailsAdapter.FlowViewHolder>(0) {


    override fun convert(helper: FlowViewHolder, item: String?) {
    }

    class FlowViewHolder(view: View) : BaseViewHolder(view) {
        var mContext: Context = view.context
    }

}
