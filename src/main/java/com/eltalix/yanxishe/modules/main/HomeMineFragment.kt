package com.eltalix.yanxishe.modules.main

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.entity.UserDetail

class HomeMineFragment {
    /**
     * functionDes is optional. Leaving it null drops the trailing text and arrow from the row.
     */
    private data class FunctionDataItem(
            val functionName: String,
            @DrawableRes val functionIcon: Int,
            val functionDes: AnnotatedString? = null,
    )

    /**
     * Item order is fixed: the header at index 0, the body at index 1, then one row per function.
     * TopItemAlphaCalculator measures index 0, so the header must stay first.
     */
    private fun LazyListScope.homeMinePageItems(
            functionItemList: List<FunctionDataItem>,
            lazyListState: LazyListState,
            statusBarsHeightDp: Float,
            topItemAlpha: State<Float>,
            userDetail: UserDetail,
    ) {
        item {
            HomeMinePageHeader(lazyListState, statusBarsHeightDp, topItemAlpha)
        }
        item {
            HomeMinePageBody(userDetail)
        }
        /**
         * Rows are looked up by position, so each row shows the entry at the same index in
         * functionItemList.
         */
        items(functionItemList.size,) { index ->
            HomeMinePageFunctionRow(functionItemList[index])
        }
    }

    @Composable
    private fun HomeMinePageHeader(
            lazyListState: LazyListState,
            statusBarsHeightDp: Float,
            topItemAlpha: State<Float>,
    ) {
    }

    @Composable
    private fun HomeMinePageBody(userDetail: UserDetail) {
    }

    @Composable
    private fun HomeMinePageFunctionRow(
            functionDataItem: FunctionDataItem,
    ) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp)
                        .height(62.dp).clickable(
                                interactionSource = remember { MutableInteractionSource() }, indication = null,
                        ) {
                            onFunctionClick(functionDataItem)
                        },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                    imageVector = ImageVector.vectorResource(id = functionDataItem.functionIcon),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Inside,
            )
            Text(
                    text = functionDataItem.functionName,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = colorResource(R.color.LIGHT_Black_01),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
            )

            // The trailing description and the arrow are shown only when functionDes is non-null.
            // Rows without it show only the icon and name.
            functionDataItem.functionDes?.let { functionDes ->
                Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.End,
                ) {
                    Text(
                            text = functionDes,
                            modifier = Modifier.weight(weight = 1f),
                            color = Color(0XFF999999),
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                    )
                    Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.svg_mine_item_right_arrow_icon),
                            contentDescription = "arrow",
                            modifier = Modifier.padding(start = 8.dp).size(20.dp),
                            contentScale = ContentScale.Inside,
                    )
                }
            }
        }
        // The 20dp side insets match the row padding, so the divider lines up with the row
        // content.
        Divider(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                color = Color(0XFFF5F5F5),
                thickness = 1.dp,
                startIndent = 0.dp,
        )
    }

    private fun onFunctionClick(item: FunctionDataItem) {

    }

    /**
     * Bundles the list arguments so this object can be passed wherever a LazyListScope builder is
     * expected.
     */
    private inner class HomeMinePageContent(
            private val functionItemList: List<FunctionDataItem>,
            private val lazyListState: LazyListState,
            private val statusBarsHeightDp: Float,
            private val topItemAlpha: State<Float>,
            private val userDetail: UserDetail,
    ) : (LazyListScope) -> Unit {
        override fun invoke(lazyListScope: LazyListScope) {
            lazyListScope.homeMinePageItems(
                    functionItemList,
                    lazyListState,
                    statusBarsHeightDp,
                    topItemAlpha,
                    userDetail,
            )
        }
    }

    private class ConstraintLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
        override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
            // Exposes the measurer as the design info provider on this semantics node.
            semanticsPropertyReceiver.designInfoProvider = measurer
        }
    }

    // Fraction of the first list item scrolled out of view; 1 once it is gone, 0 with no visible items.
    private class TopItemAlphaCalculator(private val lazyListState: LazyListState) : () -> Float {
        override fun invoke(): Float {
            return when {
                // Nothing has been laid out yet, so the first item counts as not scrolled at all.
                lazyListState.layoutInfo.visibleItemsInfo.isEmpty() -> {
                    0f
                }
                lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty() && lazyListState.firstVisibleItemIndex == 0 -> {
                    val size = lazyListState.layoutInfo.visibleItemsInfo[0].size.toFloat()
                    val firstVisibleItemScrollOffset = lazyListState.firstVisibleItemScrollOffset.toFloat()
                    // A zero-size first item would make the division below yield NaN, so it counts
                    // as fully scrolled out instead.
                    if (size == 0f) {
                        1f
                    } else {
                        // Rises from 0 toward 1 as the first item scrolls away; a 200px item
                        // scrolled by 50px gives 0.25.
                        firstVisibleItemScrollOffset / size
                    }
                }
                else -> {
                    // The first visible index is past 0, so the first item is entirely out of
                    // view.
                    1f
                }
            }
        }
    }
}
