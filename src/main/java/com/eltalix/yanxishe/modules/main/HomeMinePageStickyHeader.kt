/*
 * Composable sticky header for the mine page's lazy list: a fixed title bar whose white background
 * fades with topItemAlpha. The list state is read only to make the header recompose on scroll. The
 * alpha state sets the opacity, and the status bar height pushes the title below the system bar.
 */
package com.eltalix.yanxishe.modules.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.R

private class HomeMinePageStickyHeader(
    private val lazyListState: LazyListState,
    private val statusBarsHeight: Dp,
    private val topItemAlpha: State<Float>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(stickyHeader: LazyItemScope) {
        // Read so the header recomposes while the list scrolls
        lazyListState.firstVisibleItemScrollOffset
        // The alpha state's value is scaled to an 8-bit channel and truncated: for example, 0.5
        // gives 127.5, which becomes 127, so the background is about half opaque.
        val backgroundModifier = Modifier.background(Color(255, 255, 255, (topItemAlpha.value * 0xff).toInt()))
        // The background comes before the padding, so it also fills the status bar area. The total
        // height is statusBarsHeight plus 52dp.
        val modifier = backgroundModifier
            .padding(start = 20.dp, top = statusBarsHeight, end = 24.dp)
            .fillMaxWidth()
            .height(52.dp)
        // The title is centred vertically at the start edge of the 52dp bar.
        Box(modifier, Alignment.TopStart) {
            Text(
                modifier = Modifier.align(Alignment.CenterStart),
                text = "我的",
                color = colorResource(id = R.color.LIGHT_Black_01),
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
