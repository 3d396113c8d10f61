/*
 * Compose image for the crop page's close button, with "返回" as its accessibility description.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.luck.picture.lib.R

@Composable
fun CropCloseIcon() {
    // ContentScale.Inside keeps the icon at its own size inside the filled area and scales it down
    // only if it would not fit.
    Image(
        painter = painterResource(id = R.mipmap.ic_crop_page_close_white_icon),
        contentDescription = "返回",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Inside
    )
}
