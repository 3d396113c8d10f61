package com.eltalix.yanxishe.modules.replay

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussVideoReplayActivityBinding

// The names VideoReplayActivity reads on its binding, for the views the binding holds under their
// ids' names.
internal val BigliveTrtcdiscussVideoReplayActivityBinding.bgImage get() = ivBg
internal val BigliveTrtcdiscussVideoReplayActivityBinding.closeImage get() = ivClose
internal val BigliveTrtcdiscussVideoReplayActivityBinding.flowInputImage get() = ivFlowInput
internal val BigliveTrtcdiscussVideoReplayActivityBinding.shareImage get() = ivShare
internal val BigliveTrtcdiscussVideoReplayActivityBinding.replayLayout get() = layoutReplay
internal val BigliveTrtcdiscussVideoReplayActivityBinding.toolbarLayout get() = layoutToolbar
internal val BigliveTrtcdiscussVideoReplayActivityBinding.liveViewDataInfo get() = tvLiveViewDataInfo
internal val BigliveTrtcdiscussVideoReplayActivityBinding.titleText get() = tvTitle
