/*
 * Draws one study-record cell inside a ConstraintLayoutScope supplied by the caller: a bold count,
 * a description under it, and a bordered badge to the right of the count that is hidden when its
 * text is blank. invoke must run during composition. It resets the scope before creating
 * references. It then calls onHelpersChanged only if the scope's helpers hash differs from the
 * value read before the reset.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.HomeMineFragment

class BottomStudyRecordUiContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val studyData: HomeMineFragment.StudyDataItem,
    private val studyDesTextStyle: TextStyle
) {
    @Composable
    operator fun invoke() {
        // Read before the reset so it holds the previous pass's value; comparing it after the
        // constraints below are built shows whether the helper set changed.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's earlier state so that createRefs below starts over instead of adding
        // to references from a previous pass.
        scope.reset()
        with(scope) {
            val (firstText, secondText, thirdText) = createRefs()

            Text(
                text = studyData.studyCount,
                modifier = Modifier.constrainAs(firstText) {
                    start.linkTo(parent.start)
                    // The count gets a 6dp top margin, while the badge links to parent.top with no
                    // margin, so the badge's top sits 6dp above the count's top.
                    top.linkTo(parent.top, 6.dp)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                color = colorResource(R.color.LIGHT_Black_01),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = "${studyData.studyDes}",
                modifier = Modifier.constrainAs(secondText) {
                    start.linkTo(firstText.start)
                    top.linkTo(firstText.bottom)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                color = colorResource(R.color.LIGHT_Black_03),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = studyDesTextStyle
            )

            // Because border comes before padding, the border is drawn on the outer bounds and the
            // 4dp/1dp padding insets the text inside it. Null, empty or whitespace-only text such
            // as "  " makes the badge Gone, so it takes no space.
            Text(
                text = "${studyData.studySecondDes}",
                modifier = Modifier.border(
                    width = 1.dp,
                    color = colorResource(R.color.LIGHT_Black_04),
                    shape = RoundedCornerShape(2.dp)
                ).padding(horizontal = 4.dp, vertical = 1.dp).constrainAs(
                    ref = thirdText,
                    constrainBlock = {
                        start.linkTo(firstText.end)
                        top.linkTo(parent.top)
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                        visibility = if (studyData.studySecondDes.isNullOrBlank()) Visibility.Gone else Visibility.Visible
                    }
                ),
                color = colorResource(R.color.LIGHT_Black_02),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // True only when the helpers built in this pass hash differently from the earlier pass;
        // otherwise the callback is skipped.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
