/*
 * Draws a pay-info card inside a caller-owned ConstraintLayout: a cropped background image filling
 * the parent, a one-line bold title, and an optional tinted pill holding a message and an arrow.
 * The title and pill form a packed vertical chain pinned to the parent's top and bottom, so the
 * pair sits together in the middle. The pill is laid out Gone when the message is null or empty,
 * leaving the title alone in the chain. Each invoke resets the scope before creating references,
 * so it must run inside the ConstraintLayout content lambda.
 */
package com.eltalix.yanxishe.modules.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.request.ImageRequest
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.compose.NetImage
import com.eltalix.yanxishe.entity.UserSkuPayInfo

/**
 * Holds the layout scope and pay data for one card; invoking it emits the card's children into
 * that scope.
 */
class HomeMineFragmentSkuPayInfoContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val userSkuPayInfo: UserSkuPayInfo,
) {


    @Composable
    operator fun invoke() {
        // Clearing earlier helpers and references keeps repeated recompositions from stacking
        // duplicate chains in the shared scope.
        scope.reset()
        val (bg, tvTitle, tvMore) = scope.createRefs()
        // A packed chain keeps the title and pill touching, and pinning the chain to the parent's
        // top and bottom centres the pair vertically.
        scope.createVerticalChain(tvTitle, tvMore, chainStyle = ChainStyle.Packed)
            .let { chainRef ->
                scope.constrain(chainRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            }
        // The default mipmap is shown while loading and is also used as the data when back_img_url
        // is null.
        NetImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(userSkuPayInfo.back_img_url ?: R.mipmap.flow_bg_default_16_9)
                .placeholder(R.mipmap.flow_bg_default_16_9)
                .build(),
            modifier = with(scope) {
                Modifier.constrainAs(bg) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            },
            contentScale = ContentScale.Crop
        )
        // The title's width fills the space between the parent edges minus 20dp on each side, and
        // a long title is cut to one line with an ellipsis.
        Text(
            modifier = with(scope) {
                Modifier
                    .padding(horizontal = 20.dp)
                    .constrainAs(tvTitle) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // Linking the bottom to the pill's top is what places the title above the
                        // pill in the chain.
                        bottom.linkTo(tvMore.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
            },
            text = userSkuPayInfo.title ?: "",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Row(
            modifier = with(scope) {
                // Modifier order matters here: the 7dp top gap and the 20dp side padding sit
                // outside the blue background, while the 10dp start and 6dp end padding sit inside
                // it. For example, the pill takes 31dp of height but only 24dp of it is drawn
                // blue.
                Modifier
                    .padding(top = 7.dp)
                    .height(24.dp)
                    .padding(horizontal = 20.dp)
                    .background(
                        colorResource(id = R.color.LIGHT_Blue),
                        shape = RoundedCornerShape(1.dp)
                    )
                    .padding(start = 10.dp, end = 6.dp)
                    .constrainAs(tvMore) {
                        // Linking both horizontal sides with wrapContent centres the pill whenever
                        // it is narrower than the parent.
                        linkTo(parent.start, parent.end)
                        linkTo(tvTitle.bottom, parent.bottom)
                        width = Dimension.wrapContent
                        height = Dimension.wrapContent
                        // When the pill is Gone it collapses in the chain, so the title alone is
                        // centred.
                        visibility =
                            if (userSkuPayInfo.msg.isNullOrEmpty()) {
                                Visibility.Gone
                            } else {
                                Visibility.Visible
                            }
                    }
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, false) lets the message shrink to leave room for the arrow without
            // forcing it to fill the row, so a long message ends in an ellipsis instead of pushing
            // the arrow out.
            Text(
                modifier = Modifier.weight(1f, false),
                text = userSkuPayInfo.msg ?: "",
                color = colorResource(id = R.color.LIGHT_White_01),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The arrow has a fixed 14dp size with a 2dp gap, and Inside scaling only shrinks the
            // vector, never enlarges it.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.svg_right_arrow_white_16),
                contentDescription = "arrow",
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(14.dp),
                contentScale = ContentScale.Inside
            )
        }
    }
}
