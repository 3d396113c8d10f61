package com.eltalix.yanxishe.modules.livediscuss.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.eltalix.yanxishe.livediscuss.R

/**
 * 话题选中图标，铺满并按宽度缩放
 */
val countDownPageLambda: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.mipmap.ic_biglive_discuss_flow_topic_select_icon),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )
}
