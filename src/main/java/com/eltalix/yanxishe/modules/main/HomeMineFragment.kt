/*
 * Renders the user's personal "mine" page entirely in Compose inside a fragment.
 * onInflaterRootView returns a ComposeView that collects the login view model's userDetail flow
 * and draws nothing until a value is present. Once it has a value, it draws a background image and
 * then HomeMinePage. HomeMinePage turns the detail into a list of function rows with
 * createFunctionItems, re-keyed on each new detail. It lays out one LazyColumn holding a header
 * item (a scroll-faded backdrop, user info, an optional pay card and study rows) followed by those
 * rows. Row clicks go through onFunctionClick, and loadUserDetail is called again on every
 * onResume.
 */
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.entity.UserDetail
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl
import com.eltalix.yanxishe.base.BaseFragment
import com.eltalix.yanxishe.entity.UserSkuPayInfo
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import util.ResourceUtils
import java.io.Serializable

/**
 * 首页二级 - 我的
 */
class HomeMineFragment : BaseFragment() {
    /**
     * One entry of the function list. functionDes is optional trailing text, and the whole item,
     * routUrl included, is handed to the click handler.
     */
    data class FunctionDataItem(
            val functionName: String,
            @DrawableRes val functionIcon: Int,
            val functionDes: AnnotatedString? = null,
            val routUrl: String? = null,
    )

    /**
     * Adds list entries in a fixed order: one header, one body, then one entry per function item,
     * in list order.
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
         * Items are added by count and looked up by index with no key, so each entry is identified
         * only by its position.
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
        // Each row is 62dp tall with 20dp side insets. Passing indication = null makes the tap
        // call onFunctionClick without a ripple. The interaction source is remembered so it
        // survives recomposition of this row.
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
            // The icon comes from the item's drawable resource id, so functionIcon must be a
            // vector drawable for vectorResource to load it.
            Image(
                    imageVector = ImageVector.vectorResource(id = functionDataItem.functionIcon),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Inside,
            )
            // The name is measured before the trailing part and keeps its intrinsic width up to
            // one ellipsized line, so a long name shrinks the space left for the description.
            Text(
                    text = functionDataItem.functionName,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = colorResource(R.color.LIGHT_Black_01),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
            )

            // The description and the right arrow appear only when functionDes is non-null, so
            // rows without a description show no arrow either.
            functionDataItem.functionDes?.let { functionDes ->
                Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.End,
                ) {
                    // weight(1f) makes the description take whatever width the arrow leaves. It is
                    // right-aligned and cut to one ellipsized line.
                    Text(
                            text = functionDes,
                            modifier = Modifier.weight(weight = 1f),
                            color = Color(0XFF999999),
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                    )
                    // The arrow is 20dp wide with 8dp of padding before it, and that space is
                    // reserved before the weighted description gets its width.
                    Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.svg_mine_item_right_arrow_icon),
                            contentDescription = "arrow",
                            modifier = Modifier.padding(start = 8.dp).size(20.dp),
                            contentScale = ContentScale.Inside,
                    )
                }
            }
        }
        // The divider uses the same 20dp insets as the row so the line aligns with the icon and
        // the arrow.
        Divider(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                color = Color(0XFFF5F5F5),
                thickness = 1.dp,
                startIndent = 0.dp,
        )
    }

    /**
     * A new HomeMinePageFunctionClick is built for every tap, given the tapped item and this
     * fragment, and invoked immediately.
     */
    private fun onFunctionClick(item: FunctionDataItem) {
        HomeMinePageFunctionClick(item, this).invoke()
    }

    /**
     * A function object that can serve as a LazyColumn content block. It captures its constructor
     * arguments and forwards them unchanged to homeMinePageItems each time it is invoked.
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

    // Fraction of the first list item scrolled out of view; 1 once it is gone, 0 with no visible items.
    private class TopItemAlphaCalculator(private val lazyListState: LazyListState) : () -> Float {
        /**
         * Worked example: the first item is 300px tall and scrolled 150px, which gives 150 / 300 =
         * 0.5.
         */
        override fun invoke(): Float {
            return when {
                lazyListState.layoutInfo.visibleItemsInfo.isEmpty() -> {
                    0f
                }
                // The isNotEmpty check repeats what the first branch already ruled out. This
                // branch is reached only while item 0 is the first visible item.
                lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty() && lazyListState.firstVisibleItemIndex == 0 -> {
                    val size = lazyListState.layoutInfo.visibleItemsInfo[0].size.toFloat()
                    val firstVisibleItemScrollOffset = lazyListState.firstVisibleItemScrollOffset.toFloat()
                    // A zero-height first item would divide by zero, so it counts as fully
                    // scrolled away.
                    if (size == 0f) {
                        1f
                    } else {
                        firstVisibleItemScrollOffset / size
                    }
                }
                else -> {
                    // Any first visible index above 0 means the first item is entirely off screen.
                    1f
                }
            }
        }
    }


    /**
     * Scoped to the hosting activity, so this fragment reads the same SystemBarsViewModel instance
     * as the activity's other fragments.
     */
    val systemBarsViewModel by activityViewModels<SystemBarsViewModel>()

    /**
     * Created during field initialisation from the store owner that getStoreOwner returns. The
     * instance therefore belongs to that owner rather than to this fragment, and is shared with
     * other code that uses the same owner.
     */
    private val loginUserInfoViewModel = ViewModelProvider(
        LoginUserInfoViewModel.getStoreOwner()
    )[LoginUserInfoViewModel::class.java]

    /**
     * Builds the whole scrolling page for one non-null user detail. The function rows are derived
     * once per detail, and the header is drawn as a single list item.
     */
    @Composable
    private fun HomeMinePage(
        userDetail: UserDetail
    ) {
        // The list is rebuilt only when a userDetail unequal to the previous one arrives. Other
        // recompositions reuse the remembered list.
        val dataList = remember(userDetail) {
            createFunctionItems(userDetail)
        }

        val systemBarsStatusFlow = systemBarsViewModel.systemBarsStatusFlow
        // Collecting the flow recomposes this page whenever the system bar status changes.
        val systemBarsStatus by systemBarsStatusFlow.collectAsState()

        // statusBarsHeight arrives in pixels and is converted to dp with the current density. At
        // density 3, for example, 72px becomes 24dp.
        val statusBarsHeight = with(LocalDensity.current) {
            systemBarsStatus.statusBarsHeight.toDp()
        }


        val listState = rememberLazyListState()

        // Top background becomes visible once the list has been scrolled
        val topItemAlpha by remember {
            // derivedStateOf reports a change only when the result flips between 0 and 1, not on
            // every scrolled pixel. Worked example: at index 0 with an offset of 1px, the value is
            // already 1f.
            derivedStateOf {
                if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) 1f else 0f
            }
        }

        // The column fills the screen and draws over the 200dp background image added by
        // onInflaterRootView.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Everything up to the function rows is one list item, so the header scrolls as a
            // single block.
            item {
                // The backdrop is the status bar height plus 120dp. At rest it is fully
                // transparent so the image behind shows through, and it turns opaque once the list
                // has scrolled.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(statusBarsHeight + 120.dp)
                        .alpha(topItemAlpha)
                        .background(
                            Color(0xffF1F4F6)
                        )
                )

                // Each callback navigates with data from the same userDetail that drew this
                // header.
                MineUserInfoItem(
                    modifier = Modifier.fillMaxWidth(),
                    userDetail = userDetail,
                    onClickScoSign = {
                        getRouteService().jumpActivity((userDetail.user_extend_info?.score_shop

                            ?: return@MineUserInfoItem)
                        )
                    },
                    onClickEditUserInfo = {
                        ARouter
                            .getInstance()
                            .build(PathKey.PathUserInfoModify).navigation(mContext)
                    },
                    onClickUserDetail = {
                        getRouteService().jumpActivity(
                            RouteParameter.UserPersonalHomePage,
                            Bundle().apply {
                                // userId may be null. In that case a null value is stored under
                                // the key.
                                putString(ParamKey.UserBaseInfo, userDetail.user_base_info?.userId)
                            }
                        )
                    },
                    onClickVipIcon = vipIconOnClick@{
                        // Returns from the lambda without navigating when buy_member_url is null,
                        // the same way the score shop callback does when score_shop is null.
                        getRouteService().jumpActivity(
                            RouteParameter.PayWeb,
                            Bundle().apply {
                                putString(
                                    PayWeb.ReserveUrl,
                                    (userDetail.user_extend_info?.buy_member_url

                                        ?: return@vipIconOnClick)
                                )
                                // The pay page always gets the default VIP manager title.
                                putString(PayWeb.Title, PayWeb.DefaultTitle_VIP_Manager)
                            }
                        )
                    }
                )

                // If user_sku_pay_info is null, return@item ends this item's content here. The pay
                // card and the three study rows below are then all skipped.
                SkuPayInfoUiItem(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    ),
                    info = userDetail.user_sku_pay_info ?: return@item
                )
                // Draws three study rows with indexes 0, 1 and 2, each preceded by a 0.6dp
                // separator line.
                repeat(3) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.6.dp)
                            .background(
                                Color(0xffE9EDF0)
                            )
                    )

                    // The multiplier of 1 leaves the row height at 76dp.
                    MineUserStudyItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(76.dp * (1f)),
                        index = it,
                        userDetail = userDetail
                    )
                }
            }


            // Each function row gets an 8dp gap above it, including the first row.
            itemsIndexed(dataList) { index, item ->
                Spacer(modifier = Modifier.height(8.dp))

                HomeMinePageFunctionRow(
                    functionDataItem = item,
                )
            }
        }
    }

    @Composable
    private fun SkuPayInfoUiItem(
        modifier: Modifier = Modifier,
        info: UserSkuPayInfo
    ) {
        // The caller's modifier comes first, so its padding sits outside the 4dp clip and the
        // click area. The card's height is fixed at 88dp.
        ConstraintLayout(
            modifier = Modifier
                .then(modifier)
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .height(88.dp)
                .clickable(
                    onClick = skuPayInfoOnClick(info)
                )
        ) {
            // The content lambda is invoked with this ConstraintLayoutScope as receiver and null
            // for its unused Any? argument.
            skuPayInfoContent(info).invoke(
                this,
                null
            )
        }
    }

    /**
     * A new SkuPayInfoJumpAction is created for the given info each time this runs, and it is used
     * as the card's click handler.
     */
    private fun skuPayInfoOnClick(info: UserSkuPayInfo): () -> Unit = SkuPayInfoJumpAction(info, this)

    /**
     * The card's content, laid out in the card's ConstraintLayout scope.
     */
    private fun skuPayInfoContent(info: UserSkuPayInfo): @Composable ConstraintLayoutScope.(Any?) -> Unit = {
        HomeMineFragmentSkuPayInfoContent(this, {}, info)()
    }

    /**
     * Returns a ComposeView instead of an inflated layout. All of the page's UI is built in its
     * setContent block.
     */
    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // Collecting the flow recomposes the page each time the view model publishes a new
                // user detail.
                val userDetail by loginUserInfoViewModel.userDetail.collectAsState()
                // While the detail is null the view stays empty, with no background and no list.
                if (userDetail != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                colorResource(id = R.color.LIGHT_PAGE_COLOR)
                            )
                    ) {

                        // The 200dp background image is drawn first, so the transparent list
                        // header shows it at rest.
                        Image(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            painter = painterResource(id = R.mipmap.bg_user_center_bg),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds,
                        )

                        // userDetail is a delegated property and cannot be smart-cast after the
                        // null check, which is why !! is used here.
                        HomeMinePage(userDetail!!)
                    }
                }
            }
        }
    }

    /**
     * Calls loadUserDetail every time the fragment resumes, not only the first time.
     */
    override fun onResume() {
        super.onResume()
        loginUserInfoViewModel.loadUserDetail()
    }

    /**
     * Row order is manager, orders, group, invitation, my papers, papers to review, appreciate,
     * then feedback and settings. Rows that need a URL are skipped when it is null or empty.
     * Manager and appreciate rows appear whenever their info object exists. With no
     * user_extend_info, only the last two rows remain.
     */
    @Suppress("SpellCheckingInspection")
    private fun createFunctionItems(
        userDetail: UserDetail,
    ): MutableList<FunctionDataItem> {
        return mutableListOf<FunctionDataItem>().apply {
            userDetail.user_extend_info?.let { userExtendInfo ->
                userExtendInfo.manage_info?.let {
                    add(
                        FunctionDataItem(
                            functionName = it.title ?: "",
                            functionIcon = R.drawable.svg_ic_mine_light_manager_icon,
                            routUrl = it.page_url
                        )
                    )
                }

                // Only a non-empty order_page_url adds the row, and that same URL becomes its
                // route.
                userExtendInfo.order_page_url?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    add(
                        FunctionDataItem(
                            functionName = "我的订单",
                            functionIcon = R.drawable.svg_ic_mine_my_order_icon,
                            routUrl = userExtendInfo.order_page_url
                        )
                    )
                }

                // The group row shows my_group_name as its description, or an empty string when
                // that name is null.
                userExtendInfo.group_page_url?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    add(
                        FunctionDataItem(
                            functionName = "我的Spark小组",
                            functionIcon = R.drawable.svg_ic_mine_my_regiment_icon,
                            functionDes = AnnotatedString.Builder().apply {
                                append(userExtendInfo.my_group_name ?: "")
                            }.toAnnotatedString(),
                            routUrl = userExtendInfo.group_page_url
                        )
                    )
                }

                // The invitation description is built from three styled parts.
                userExtendInfo.invitation_page_url?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    add(
                        FunctionDataItem(
                            functionName = "邀请码",
                            functionIcon = R.drawable.svg_ic_mine_invitation_code_icon,
                            functionDes = AnnotatedString.Builder().apply {
                                // Worked example: invitation_count 3 and invitation_num 5 give
                                // "已邀请3人" in the default color, " 5" in blue and "个" in black.
                                append("已邀请${userExtendInfo.invitation_count}人")
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Blue)
                                        )
                                    )
                                ) {
                                    append(" " + userExtendInfo.invitation_num.toString())
                                }
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Black_01)
                                        )
                                    )
                                ) {
                                    append("个")
                                }
                            }.toAnnotatedString(),
                            routUrl = userExtendInfo.invitation_page_url
                        )
                    )
                }
            }

            // A second, separate pass over user_extend_info. Because of it, the paper rows always
            // follow the invitation row.
            userDetail.user_extend_info?.let { userExtendInfo ->
                userExtendInfo.my_paper_page_url?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    add(
                        FunctionDataItem(
                            functionName = userExtendInfo.my_paper_title.toString(),
                            functionIcon = R.drawable.svg_ic_mine_my_paper_icon,
                            functionDes = AnnotatedString.Builder().apply {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Blue)
                                        )
                                    )
                                ) {
                                    // Worked example: flow_paper_count 4 gives "4 " in blue
                                    // followed by "篇" in black.
                                    append(userExtendInfo.flow_paper_count.toString() + " ")
                                }

                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Black_01)
                                        )
                                    )
                                ) {
                                    append("篇")
                                }
                            }.toAnnotatedString(),
                            routUrl = userExtendInfo.my_paper_page_url
                        )
                    )
                }

                // Same rule as above: the review row is added only when check_paper_page_url is
                // non-empty.
                userExtendInfo.check_paper_page_url?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    add(
                        FunctionDataItem(
                            functionName =
                            userExtendInfo.check_paper_title.toString(),
                            functionIcon = R.drawable.svg_ic_mine_check_paper_icon,
                            functionDes = AnnotatedString.Builder().apply {
                                append(
                                    "待评审"
                                )

                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Blue)
                                        )
                                    )
                                ) {
                                    // Worked example: check_paper_num 2 gives "待评审", then " 2 " in
                                    // blue, then "篇" in black.
                                    append(" ${userExtendInfo.check_paper_num} ")
                                }

                                withStyle(
                                    style = SpanStyle(
                                        color = Color(
                                            ResourceUtils.getColor(R.color.LIGHT_Black_01)
                                        )
                                    )
                                ) {
                                    append("篇")
                                }
                            }.toAnnotatedString(),
                            routUrl = userExtendInfo.check_paper_page_url

                        )
                    )
                }
            }

            userDetail.user_extend_info?.let { userExtendInfo ->

                userExtendInfo.appreciate_info?.let {
                    // Added whenever appreciate_info exists, even if its page_url is null. A null
                    // title falls back to an empty name.
                    add(
                        FunctionDataItem(
                            functionName = it.title ?: "",
                            functionIcon = R.drawable.svg_ic_mine_appreciate_icon,
                            routUrl = it.page_url
                        )
                    )
                }
            }

            // Feedback and settings are appended in every case. Their routes join
            // PathReplaceServiceImpl.schemePrefix with a fixed path.
            add(
                FunctionDataItem(
                    functionName = "帮助我们改进",
                    functionIcon = R.drawable.svg_ic_mine_my_feed_back_icon,
                    routUrl = PathReplaceServiceImpl.schemePrefix + "//mine/feedback"
                )
            )

            add(
                FunctionDataItem(
                    functionName = "设置",
                    functionIcon = R.drawable.svg_ic_mine_setting_icon,
                    routUrl = PathReplaceServiceImpl.schemePrefix + "//mine/setting"
                )
            )
        }
    }

    /**
     * A serializable description of one study entry. studySecondDes and pageUrl are optional.
     */
    data class StudyDataItem(
        val studyDes: String,
        val studySecondDes: String? = null,
        val studyCount: String,
        val pageUrl: String? = null,
    ) : Serializable {
        /**
         * Declared in the class body, so textWidth is left out of equals, hashCode, copy and
         * toString. It starts at 0dp and can be changed after construction.
         */
        var textWidth: Dp = 0.dp
    }
}
