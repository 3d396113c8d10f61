/*
 * Draws a full-screen countdown page in Compose: a progress arc that grows around a background
 * ring as a 100-second timer runs, the time left centred in the ring, a caption box under it and
 * an icon-and-label row pinned to the top-end corner. A remembered CountDownTimer writes the
 * milliseconds left into a state every 100 ms, and each write recomposes the arc and the time
 * text. The timer starts when the composable enters composition and is cancelled when it leaves.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.os.CountDownTimer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.eltalix.yanxishe.livediscuss.R
import util.TimeFormatter

/**
 * 话题选中图标，铺满并按宽度缩放
 */
val countDownPageLambda: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.mipmap.ic_biglive_discuss_flow_topic_select_icon),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun CountDownPageUI() {
    // Duration in milliseconds (100 s); it is both the timer's length and the denominator of the
    // sweep fraction below.
    val totalTime = 100000L
    val interval = 100L
    // Starts at the full duration, so the first frame before any tick shows the whole time and a
    // zero sweep.
    val timeLeft = remember { mutableStateOf(totalTime) }
    // remember keeps a single timer across recompositions; without it, every recomposition caused
    // by onTick would build another timer.
    val countDownTimer = remember {
        object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft.value = millisUntilFinished
            }

            override fun onFinish() {
            }
        }
    }
    // Keyed on Unit, so the timer starts once when this composable enters composition, and
    // cancelling on dispose stops ticks from writing into the state after the page is removed.
    DisposableEffect(Unit) {
        countDownTimer.start()
        onDispose { countDownTimer.cancel() }
    }
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        val height = this.maxHeight
        val width = this.maxWidth
        // The ring takes half of the smaller side: 400 dp wide by 800 dp tall gives 200 dp, and so
        // does 800 wide by 400 tall.
        val countDownProgressSize = if (height > width) {
            width * 0.5f
        } else {
            height * 0.5f
        }
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (closeFlowConstraint, circleConstraint, flowTimeConstraint, bottomGroupConstraint) = createRefs()
            // Only the ring and the caption box are chained. Packed places the box right under the
            // ring and centres the pair vertically, while the time column is pinned over the ring
            // and the close row to the top-end corner.
            createVerticalChain(
                circleConstraint,
                bottomGroupConstraint,
                chainStyle = ChainStyle.Packed
            )
            Canvas(modifier = Modifier.constrainAs(circleConstraint) {
                start.linkTo(parent.start, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                top.linkTo(
                    parent.top,
                    margin = 0.dp
                )
                bottom.linkTo(
                    bottomGroupConstraint.top,
                    margin = 0.dp
                )
                this.width = Dimension.value(countDownProgressSize)
                this.height = Dimension.value(countDownProgressSize)
            }) {
                // 绘制背景圆
                val radius = size.minDimension
                val arcWidth = 10.dp.roundToPx().toFloat()
                val backgroundColor = 0x33000000.toInt()
                // In Compose, 0° points to three o'clock and angles grow clockwise, so 270° starts
                // the arc at twelve o'clock.
                val startAngle = 270f
                // The sweep is negative, so the arc grows counter-clockwise from the top as time
                // passes: with 75000 ms left, -360 × 25000 / 100000 = -90°, a quarter ring, and at
                // 0 ms left it reaches -360°.
                val sweepAngle = -360f * (totalTime - timeLeft.value) / totalTime
                val progressColor = 0xFF39A7D2

                // size.minDimension is the square canvas's diameter, so this radius keeps the
                // whole stroke inside the canvas: a 200 px canvas with a 30 px stroke gives a
                // centre line of radius 85 px. The arc's half-stroke inset and its box of 200 − 30
                // = 170 px trace the same circle, so the progress lies exactly on the ring.
                drawCircle(
                    radius = radius / 2 - arcWidth / 2,
                    color = Color(backgroundColor),
                    style = Stroke(width = arcWidth)
                )

                // 绘制进度条圆
                drawArc(
                    color = Color(progressColor),
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(arcWidth / 2, arcWidth / 2),
                    size = Size(radius - arcWidth, radius - arcWidth),
                    style = Stroke(width = arcWidth)
                )
            }

            // Linking all four sides to the ring with a wrap-content size centres the two texts
            // over the ring's middle.
            Column(
                modifier = Modifier.constrainAs(
                    flowTimeConstraint
                ) {
                    start.linkTo(circleConstraint.start, 0.dp)
                    end.linkTo(circleConstraint.end, 0.dp)
                    top.linkTo(circleConstraint.top, 0.dp)
                    bottom.linkTo(circleConstraint.bottom, 0.dp)
                    this.height = Dimension.wrapContent
                    this.width = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Flow倒计时",
                    color = Color.White,
                    fontSize = 18.sp
                )
                // Shows the string form of TimeFormatter's result for the milliseconds left, so
                // this text changes on every tick.
                Text(
                    text = TimeFormatter.format(timeLeft.value).toString(),
                    modifier = Modifier.padding(start = 0.dp, top = 8.dp),
                    color = Color.White,
                    fontSize = 40.sp
                )
            }

            // The 24 dp top padding comes before constrainAs and lies outside the box's content,
            // so it acts as the gap between the ring and the caption.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .constrainAs(bottomGroupConstraint) {
                        start.linkTo(parent.start, 0.dp)
                        end.linkTo(parent.end, 0.dp)
                        top.linkTo(circleConstraint.bottom, 0.dp)
                        this.height = Dimension.wrapContent
                        this.width = Dimension.wrapContent
                        bottom.linkTo(parent.bottom, 0.dp)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The same id links the placeholder appended at the start of the text to its entry
                // in inlineContent below.
                val inlineContentId = "flow_icon"
                val text = buildAnnotatedString {
                    appendInlineContent(inlineContentId)
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFFFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("给大课坊「示例学堂」的一封信")
                    }
                }
                // Reserves a 16 sp square before the caption, vertically centred on the text line;
                // its content lambda draws nothing, so only the space shows.
                val inlineContent = mapOf(
                    inlineContentId to InlineTextContent(
                        Placeholder(
                            width = 16.sp,
                            height = 16.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                    }
                )
                // Modifier order matters: the first padding lies outside the background as a 12 dp
                // start gap, and the 8 dp padding after it lies inside the rounded background.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .background(color = Color(0x33000000), RoundedCornerShape(2.dp))
                        .padding(8.dp),
                    inlineContent = inlineContent,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }

            // The padding before the border acts as an outer gap from the top and end, and the 8
            // dp horizontal padding after it lies inside the border.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp, end = 16.dp)
                    .height(36.dp)
                    .border(
                        width = 1.dp,
                        color = Color(0x1AFFFFFF),
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(start = 8.dp, end = 8.dp)
                    .constrainAs(closeFlowConstraint) {
                        top.linkTo(parent.top, 0.dp)
                        end.linkTo(parent.end, 0.dp)
                        this.width = Dimension.wrapContent
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_biglive_discuss_close_flow_icon),
                    contentDescription = "结束FLow",
                    modifier = Modifier
                        .size(24.dp)
                )
                Text(
                    text = "结束FLow",
                    modifier = Modifier.padding(start = 0.dp, end = 2.dp),
                    color = Color(0xFFFFFFFF),
                    fontSize = 14.sp
                )
            }
        }
    }


}
