/*
 * Starts the group view's attach-time work as separate child coroutines of the receiver scope, so
 * they run concurrently and all stop when that scope is cancelled.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.onAttachedToWindowJobs(systemBarsViewModel: SystemBarsViewModel, view: DiscussRoomV2GroupView) {
    launch {
        onAttachedTask1(systemBarsViewModel, view)
    }

    launch {
        onAttachedTask2(view)
    }

    launch {
        onAttachedTask3(view)
    }

    launch {
        onAttachedTask4(view)
    }

    launch {
        onAttachedTask5(view)
    }

    launch {
        onAttachedTask6(view)
    }

    launch {
        onAttachedTask7(view)
    }

    launch {
        onAttachedTask8(view)
    }

    /**
     *动画
     */
    launch {
        // Echo animations are skipped when the view has no view model or the model exposes no
        // flow. Otherwise collection suspends until the flow ends or the scope is cancelled.
        val viewModel = view.getDiscussRoomViewModel()
        if (viewModel == null) return@launch
        val flow = viewModel.echoAnimFlow
        if (flow == null) return@launch
        flow.collect(EchoAnimCollector(view))
    }

    launch {
        onAttachedTask10(view)
    }
}
