/*
 * Draws a square countdown ring with the remaining time centred on top of it. While leftTime is
 * non-negative and totalTime is positive, a faint full circle is drawn with a blue arc over it,
 * and the arc's length is proportional to the remaining fraction. Otherwise a single red circle is
 * drawn instead. The label shows the absolute leftTime through TimeFormatter, turns red once
 * leftTime is negative, and uses a smaller font for strings longer than six characters.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import util.TimeFormatter

@Composable
fun DiscussRoomV2CountDownView(countDownTime: DiscussRoomV2ViewModel.StepCountDown) {
    // abs keeps an overrun readable as a positive duration; only the text colour shows that the
    // time is negative.
    val timeStr = TimeFormatter.format(kotlin.math.abs(countDownTime.leftTime)).toString()
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The ring's side is the smaller bound so it stays square and fits, e.g. 80 dp wide by 120
        // dp tall gives an 80 dp ring.
        val countDownProgressSize = if (maxHeight > maxWidth) maxWidth else maxHeight
        ConstraintLayout(Modifier.fillMaxSize()) {
            val (countDownProgressRef, timeRef) = createRefs()
            // 倒计时进度条
            Canvas(
                modifier = Modifier
                    .constrainAs(countDownProgressRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.value(countDownProgressSize)
                        height = Dimension.value(countDownProgressSize)
                    }
            ) {
                val strokeWidthPx = 2.dp.roundToPx().toFloat()
                val radius = size.minDimension / 2
                // A stroke is centred on its path, so the ring is inset by half the stroke width
                // to avoid clipping. E.g. a 100 px canvas with a 4 px stroke gives radius 50,
                // inset 2 and arcRadius 48.
                val center = strokeWidthPx / 2
                val arcRadius = radius - center

                val leftTime = countDownTime.leftTime
                val totalTime = countDownTime.totalTime
                if (leftTime >= 0L && totalTime > 0L) {
                    drawCircle(
                        color = Color(0x33000000),
                        radius = arcRadius,
                        style = Stroke(
                            width = strokeWidthPx
                        )
                    )
                    // The arc starts at 12 o'clock (270°), and the negative sweep runs
                    // counter-clockwise. E.g. leftTime 30 of totalTime 120 gives -90°, a quarter
                    // ring. Multiplying by the Float first avoids Long integer division.
                    drawArc(
                        color = Color(0xFF39A7D2),
                        startAngle = 270F,
                        sweepAngle = -360.0F * leftTime / totalTime,
                        useCenter = false,
                        topLeft = Offset(center, center),
                        size = Size(2.0F * arcRadius, 2.0F * arcRadius),
                        style = Stroke(
                            width = strokeWidthPx,
                        )
                    )
                } else {
                    // This branch covers both an overrun (negative leftTime) and a non-positive
                    // totalTime, which would make the sweep division meaningless.
                    drawCircle(
                        color = Color(0xFFFF0000),
                        radius = arcRadius,
                        style = Stroke(
                            width = strokeWidthPx
                        )
                    )
                }
            }
            // 倒计时时间
            Column(
                modifier = Modifier.constrainAs(timeRef) {
                    start.linkTo(countDownProgressRef.start)
                    end.linkTo(countDownProgressRef.end)
                    top.linkTo(countDownProgressRef.top)
                    bottom.linkTo(countDownProgressRef.bottom)
                    // Linking all four sides to the ring with wrapContent centres the label inside
                    // it.
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = timeStr,
                    color = if (countDownTime.leftTime >= 0L) Color.White else Color(0xFFFF0000),
                    fontSize = if (timeStr.length > 6) 9.sp else 11.sp
                )
            }
        }
    }
}
