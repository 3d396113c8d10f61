/*
 * A list-adapter view holder for a single row that also acts as a `DataSink`, so it can be handed
 * a `MomentInfo` through `setData`.
 */
package com.eltalix.yanxishe.modules.course.note

import android.view.View
import app.data.DataSink
import com.chad.library.adapter.base.BaseViewHolder
import strawberry.moment.MomentInfo

class StrawberryMoment(view: View?) : BaseViewHolder(view),
    DataSink<MomentInfo> {
    override fun setData(info: MomentInfo?) {
        TODO("Not yet implemented")
    }

    fun initView() {
        TODO("Not yet implemented")
    }

}
