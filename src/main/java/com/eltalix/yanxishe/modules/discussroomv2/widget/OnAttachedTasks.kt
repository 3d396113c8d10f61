package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import viewutil.ViewSpacing

/*
 * The collections onAttachedToWindowJobs starts for a room view; each suspends while its flow
 * emits.
 */

/** Keeps the room clear of the status bar and the navigation bar. */
internal suspend fun onAttachedTask1(systemBarsViewModel: SystemBarsViewModel, view: DiscussRoomV2GroupView) {
    systemBarsViewModel.systemBarsStatusFlow.collect {
        ViewSpacing.setSpacing(view.getBinding().root, 0, it.statusBarsHeight, 0, it.minNavigationBarsSpacing())
    }
}

internal suspend fun onAttachedTask2(view: DiscussRoomV2GroupView) = view.observeRoomInfo()

internal suspend fun onAttachedTask3(view: DiscussRoomV2GroupView) = view.observeAnchorList()

internal suspend fun onAttachedTask4(view: DiscussRoomV2GroupView) = view.observeStepData()

/** The current step's countdown, drawn by DiscussRoomV2CountDownView. */
internal suspend fun onAttachedTask5(view: DiscussRoomV2GroupView) {
    val viewModel = view.getDiscussRoomViewModel() ?: return
    viewModel.stepCountDownFlow.collect { countDown ->
        view.getBinding().countDown.setContent {
            countDown?.let { DiscussRoomV2CountDownView(it) }
        }
    }
}

internal suspend fun onAttachedTask6(view: DiscussRoomV2GroupView) = FlowTimeWatcher(view)()

internal suspend fun onAttachedTask7(view: DiscussRoomV2GroupView) = view.observeKeyWordList()

internal suspend fun onAttachedTask8(view: DiscussRoomV2GroupView) = view.observeInstructions()

internal suspend fun onAttachedTask10(view: DiscussRoomV2GroupView) = view.observeChatRoomInfo()
