package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussLiveActivityBinding

// The names the live page's collectors read on its binding, for the views the binding holds under
// their ids' names.
internal val BigliveTrtcdiscussLiveActivityBinding.bgImage get() = ivBg
internal val BigliveTrtcdiscussLiveActivityBinding.liveViewDataInfo get() = tvLiveViewDataInfo
