package com.eltalix.yanxishe.modules.livediscuss.widget

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLiveControllerTopViewBinding
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerHeaderViewBinding
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLiveControllerViewBinding

// The names the live page's widgets read on their bindings, for the views the bindings hold under
// their ids' names.
internal val BigliveTrtcdiscussWidgetLiveControllerViewBinding.controllerTopView get() = layoutPlayControllerTop
internal val BigliveTrtcdiscussWidgetLiveControllerViewBinding.playText get() = tvPlay
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.backImage get() = ivBack
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.shareImage get() = ivShare
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.liveControllerTitle get() = textLiveControllerTitle
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.subTitle get() = textSubTitle
internal val LiveDiscussManagerHeaderViewBinding.cameraText get() = tvCamera
internal val LiveDiscussManagerHeaderViewBinding.disconnMicText get() = tvDisconnMick
internal val LiveDiscussManagerHeaderViewBinding.liveStatusLayout get() = layoutLiveStatus
internal val LiveDiscussManagerHeaderViewBinding.microphoneText get() = tvMicrophone
internal val LiveDiscussManagerHeaderViewBinding.prepareFinishText get() = tvPrepareFinish
internal val LiveDiscussManagerHeaderViewBinding.prepareStartLayout get() = layoutPrepareStart
internal val LiveDiscussManagerHeaderViewBinding.prepareStartText get() = tvPrepareStart
internal val LiveDiscussManagerHeaderViewBinding.waitStartAnimation get() = tvWaitStart
internal val LivediscussFragmentAnchorBinding.videoComposingLayout get() = anchorVideoComposingLayout
