/*
 * Compose text for use in a row, showing the confirm label "确定" in dark grey.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.CropConfirmText() {
    Text(text = "确定", color = Color(0xFF333333))
}
