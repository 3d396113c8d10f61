/*
 * Draws a centered placeholder screen for the empty-data or no-network case. It shows an image and
 * two lines of text from an ErrorData. The whole screen can scroll and can be tapped to run an
 * optional callback, for example to retry.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.template.entity.ErrorData

//无数据无网络页面
@Composable
fun EmptPageUi(emptData: ErrorData, onClick: (() -> Unit)? = null) {
    // The interaction source is remembered so it survives recomposition; it is needed here only
    // because indication is turned off.
    val interactionSource = remember { MutableInteractionSource() }
    val verticalScrollmute = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp)
        .verticalScroll(rememberScrollState())
    // The clickable is chained after verticalScroll, so a tap anywhere on the full-size area
    // counts, and indication = null means no ripple shows.
    val verticalScrollmute2 = verticalScrollmute
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // A null onClick makes the tap a no-op.
            onClick?.invoke()
        }
    Column(
        modifier = verticalScrollmute2,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is fixed at 339 by 210 dp; ContentScale.Inside scales it down to fit but never
        // scales it up.
        Image(
            painter = painterResource(id = emptData.resId),
            contentDescription = "占位图",
            modifier = Modifier.size(width = 339.dp, height = 210.dp),
            contentScale = ContentScale.Inside
        )

        // The main tip is dark at 16 sp, and the secondary tip below it is grey at 12 sp.
        Text(text = emptData.tip, color = Color(0xFF333333), fontSize = 16.sp)
        Text(text = emptData.tipSecond, color = Color(0xFFADADAD), fontSize = 12.sp)
    }
}
