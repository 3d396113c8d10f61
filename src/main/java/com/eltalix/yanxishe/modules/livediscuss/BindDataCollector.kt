/*
 * Suspends while it collects the activity's current group discussion flow, handing each emitted
 * value to a GroupDiscussCollector built for the same activity.
 */
package com.eltalix.yanxishe.modules.livediscuss

class BindDataCollector(
    private val activity: DiscussLiveActivity
) {
    suspend fun run() {
        activity.groupStateViewModel.currentGroupDiscussFlow.collect(
            GroupDiscussCollector(activity)
        )
    }
}
