/*
 * Compose text for use in a row, showing the cancel label "取消" in mid grey.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.CropCancelText() {
    Text(text = "取消", color = Color(0xFF666666))
}
