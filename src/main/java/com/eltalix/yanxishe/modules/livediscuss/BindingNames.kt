package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussLiveActivityBinding
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerTabsBinding

// The names the live page's collectors read on its binding, for the views the binding holds under
// their ids' names.
internal val BigliveTrtcdiscussLiveActivityBinding.bgImage get() = ivBg
internal val BigliveTrtcdiscussLiveActivityBinding.liveViewDataInfo get() = tvLiveViewDataInfo
internal val LivediscussFragmentDiscussManagerTabsBinding.ivClose get() = closeButton
internal val LivediscussFragmentAnchorBinding.anchorComposingLayout get() = anchorVideoComposingLayout
internal val LivediscussFragmentAnchorBinding.videoView get() = mainLiveCloudView
internal val LivediscussFragmentAnchorBinding.ivBackground get() = bgImage
