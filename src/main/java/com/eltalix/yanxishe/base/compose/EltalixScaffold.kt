package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The page frame of the Compose screens: a top bar over the content on white; the content gets
 * the padding that keeps it clear of the bar.
 */
@Composable
fun EltalixScaffold(topBar: @Composable () -> Unit = {}, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(topBar = topBar, backgroundColor = Color.White, content = content)
}

/**
 * A 44dp bar with the back icon at the start and the title in the middle.
 */
@Composable
fun CommonTopBar(title: String, backIcon: Int, onBackClicked: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(44.dp)) {
        Image(
            painter = painterResource(id = backIcon),
            contentDescription = "返回",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp)
                .size(36.dp)
                .clickable { onBackClicked() }
        )
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 60.dp),
            color = Color(0xFF222222),
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
