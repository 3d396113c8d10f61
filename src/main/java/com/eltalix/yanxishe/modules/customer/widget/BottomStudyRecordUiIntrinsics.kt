/*
 * Builds ParagraphIntrinsics for studyDes with the same TextStyle type the cell's description
 * uses, so its intrinsic widths can be read. It reads CompositionLocals, so it is callable only
 * from composition.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle

import com.eltalix.yanxishe.modules.main.HomeMineFragment

class BottomStudyRecordUiIntrinsics(
    private val studyData: HomeMineFragment.StudyDataItem,
    private val studyDesTextStyle: TextStyle
) {
    @Composable
    operator fun invoke(): ParagraphIntrinsics =
        ParagraphIntrinsics(
            text = studyData.studyDes,
            style = studyDesTextStyle,
            density = LocalDensity.current,
            fontFamilyResolver = LocalFontFamilyResolver.current
        )
}
