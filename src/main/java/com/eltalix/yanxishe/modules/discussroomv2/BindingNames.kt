package com.eltalix.yanxishe.modules.discussroomv2

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDiscussRoomTmpActivityBinding
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2SummarizeWallBinding
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2UpperWallBinding

/*
 * The names the summary and wall screens read for their bindings' views.
 */

val FragmentDiscussRoomV2SummarizeWallBinding.spreadAllLayout get() = llSpreadAll
val FragmentDiscussRoomV2SummarizeWallBinding.spreadAllText get() = tvSpreadAll
val FragmentDiscussRoomV2SummarizeWallBinding.spreadArrow get() = ivSpreadArrow
val FragmentDiscussRoomV2SummarizeWallBinding.summarizeWordList get() = rvSummarizeWord

val FragmentDiscussRoomV2UpperWallBinding.keyWordList get() = cvKeyWordList
val FragmentDiscussRoomV2UpperWallBinding.stepIcon get() = ivStepIcon
val FragmentDiscussRoomV2UpperWallBinding.stepTitleText get() = tvStepTitle
val FragmentDiscussRoomV2UpperWallBinding.titleText get() = tvTitle
val FragmentDiscussRoomV2UpperWallBinding.topBgView get() = vTopBg


// The room harness's controls: add, reorder, unmute and mute the first, an echo, a keyword echo.
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.ovalAnchorLayout get() = ovalLayout
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnAddAnchor get() = tvAdd
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnShuffle get() = tvRemove
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnUnmute get() = tvSpeak
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnMute get() = tvNoSpeak
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnEcho get() = tvEchoAnchor
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.btnSafeEcho get() = tvEchoKeyWord
val BigliveTrtcdiscussDiscussRoomTmpActivityBinding.counter get() = countDownView
