/*
 * Holds composable UI pieces for the crop cover screen: a close icon and two text labels for
 * confirm and cancel. The text lambdas are RowScope extensions, so they can only be invoked inside
 * a Row, such as a button's content slot.
 */
package com.luck.picture.app.eltalix.imgcrop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.luck.picture.lib.R

object ImageCropCoverActivityKt {
    /**
     * The icon fills the given space, while ContentScale.Inside keeps its aspect and never scales
     * it up.
     */
    val closeIconLambda = @Composable { Image(
        painterResource(id = R.mipmap.ic_crop_page_close_white_icon),
        contentDescription = "返回",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Inside
    ) }

    /**
     * The confirm label is drawn darker than the cancel label below it.
     */
    val confirmTextLambda: @Composable RowScope.() -> Unit = { Text(text = "确定", color = Color(0xFF333333)) }

    val cancelTextLambda: @Composable RowScope.() -> Unit = { Text(text = "取消", color = Color(0xFF666666)) }
}
