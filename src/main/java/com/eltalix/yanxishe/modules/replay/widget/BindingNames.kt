package com.eltalix.yanxishe.modules.replay.widget

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLiveControllerTopViewBinding

// The names ReplayControllerTopView reads on the live top bar's binding, for the views the binding
// holds under their ids' names.
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.backImage get() = ivBack
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.shareImage get() = ivShare
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.liveControllerTitle get() = textLiveControllerTitle
internal val BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.subTitle get() = textSubTitle
