/*
 * Hosts a Compose profile header inside a classic View. UserCenterInfoView keeps a UserDetail in
 * Compose state, so assigning userDetail recomposes MineUserInfoUi. MineUserInfoUi builds three
 * study-record items from user_extend_info, remembered per userDetail. It draws the avatar, name,
 * Spark tag, signature and edit row in a ConstraintLayout, then passes the items to
 * BottomStudyRecordUi. That function measures each label, computes a shared gap, and lays the
 * items out in a Row that opens each item's page on tap.
 */
package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.entity.UserExtendInfo
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl
import com.eltalix.yanxishe.base.compose.NetImage
import com.eltalix.yanxishe.modules.main.HomeMineFragment

class UserCenterInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    /**
     * Starts from an empty UserDetail, so Content can render before a caller assigns real data.
     */
    private val userDetailState = mutableStateOf(UserDetail(User(), UserExtendInfo()))
    /**
     * Reads and writes go through the state holder, so a new value from View code triggers
     * recomposition of Content.
     */
    var userDetail: UserDetail
        get() = userDetailState.value
        set(value) {
            userDetailState.value = value
        }

    @Composable
    override fun Content() {
        MineUserInfoUi(Modifier.padding(bottom =20.dp),userDetail)
    }

}

/**
 * 个人资料展示UI
 */

/**
 * 底部学习记录UI
 */
@Composable
fun BottomStudyRecordUi(studyDataItemList: List<HomeMineFragment.StudyDataItem>){
    // With no items, nothing is drawn, not even the padding.
    if(studyDataItemList.isEmpty()) return
    val context = LocalContext.current
    // BoxWithConstraints exposes maxWidth, the width left after the 20dp side padding, which the
    // gap calculation below needs.
    BoxWithConstraints(modifier = Modifier
        .padding(start = 20.dp, top = 22.dp, end = 20.dp)
        .fillMaxWidth()) {
        val textStyle = TextStyle(
            fontSize = 14.sp
        )
        //item 中字的宽度
        var contentWidth:Dp = 0.dp
        // For each item, the label's single-line width at 14sp is measured, stored on the item
        // itself in textWidth, and added to contentWidth.
        studyDataItemList.forEach{
            // This lambda is marked @Composable because it reads LocalDensity and
            // LocalFontFamilyResolver; it is invoked right away below.
            val calculateIntrinsics = @Composable {
                ParagraphIntrinsics(
                    text = it.studyDes,
                    style = textStyle,
                    density = LocalDensity.current,
                    fontFamilyResolver = LocalFontFamilyResolver.current
                )
            }
            val density = LocalDensity.current
            // maxIntrinsicWidth is in pixels, so it is converted to dp with the current density.
            it.textWidth =  with(density){
                calculateIntrinsics().maxIntrinsicWidth.toDp()
            }
            contentWidth += it.textWidth
        }
        //item平分剩余空间
        val density = LocalDensity.current
        // The free width is split over the gaps between items, less 1dp, and capped at 55dp. For
        // example, maxWidth 300dp and labels totalling 240dp give 60/2 - 1 = 29dp, while maxWidth
        // 335dp and 115dp give 109dp, capped to 55dp.
        val spacer = minOf((maxWidth-contentWidth)/(studyDataItemList.size-1)-1.dp,55.dp)
        Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top){
            studyDataItemList.forEach{item->
                val interactionSource = remember { MutableInteractionSource() }
                // Each item is at least its label width plus the gap wide, which spreads the items
                // across the Row; the last item also gets the gap on its right.
                ConstraintLayout(
                    modifier = Modifier
                        .defaultMinSize(minWidth = item.textWidth + spacer)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = BottomStudyRecordUiOpenPage(item, context)
                        ),
                ) {
                    // The label is pinned to the bottom, and the count sits 2dp above it, centred
                    // on the label, so items of different label widths keep their counts centred.
                    val (data, unit) = createRefs()
                    //下边的单位
                    Text(
                        text = item.studyDes,
                        modifier = Modifier.constrainAs(unit){
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        },
                        color = colorResource(id = R.color.LIGHT_Black_01),
                        textAlign = TextAlign.Center,
                        style = textStyle
                    )
                    //上方数据
                    Text(
                        text = item.studyCount,
                        modifier = Modifier.constrainAs(data){
                            bottom.linkTo(unit.top,margin = 2.dp)
                            centerHorizontallyTo(unit)
                            top.linkTo(parent.top)
                        },
                        color = colorResource(id = R.color.LIGHT_Black_01),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
fun MineUserInfoUi(modifier: Modifier = Modifier,userDetail: UserDetail,onUseClick:(()->Unit)?=null){
    // The list is rebuilt only when userDetail changes. If user_extend_info is null, the list
    // stays empty and the bottom row is not drawn. Otherwise it holds three items, each with a
    // label, a count and a pageUrl made from schemePrefix, a path and the user's id as
    // target_user_id.
    val studyDataItemList = remember(userDetail) {
        val result = arrayListOf<HomeMineFragment.StudyDataItem>()
        userDetail.user_extend_info?.let{
            // 表达
            result.add(
                HomeMineFragment.StudyDataItem(
                    studyDes = "表达",
                    studyCount = it.flow_count.toString(),
                    pageUrl = PathReplaceServiceImpl.schemePrefix + "//mine/flow/list?target_user_id=${userDetail.user_base_info?.userId}"
                )
            )
            // 探索
            result.add(
                HomeMineFragment.StudyDataItem(
                    studyDes = "探索流",
                    studyCount = it.online_learn_count.toString(),
                    pageUrl = PathReplaceServiceImpl.schemePrefix + "//mine/online/studydata?target_user_id=${userDetail.user_base_info?.userId}"
                )
            )
            // offline
            result.add(
                HomeMineFragment.StudyDataItem(
                    studyDes = "Light之家",
                    studySecondDes = it.offline_learn_info,
                    studyCount = it.offline_learn_count.toString(),
                    pageUrl = PathReplaceServiceImpl.schemePrefix + "//mine/offline/studydata?target_user_id=${userDetail.user_base_info?.userId}",
                )
            )
        }
        result
    }
    Column(
        modifier = modifier
    ) {
        // Child views with their own clickable, the avatar and the edit row, take taps on
        // themselves before this outer handler.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A tap on the header calls the callback (the avatar may preview the picture
                    // instead, the edit row opens the profile editor). When it is null, taps do
                    // nothing.
                    onUseClick?.invoke()
                }
        ) {
            val (avatar_container, avatar, name, sign, spark, edit) = createRefs()
            // A packed chain with bias 0 keeps the name and the Spark tag together at the start,
            // between a 12dp start margin and a 21dp end margin. A long name is cut to one line
            // with an ellipsis.
            val chain = createHorizontalChain(name, spark, chainStyle = ChainStyle.Packed(0f))
            constrain(chain) {
                start.linkTo(parent.start, margin = 12.dp)
                end.linkTo(parent.end, margin = 21.dp)
            }
            Box(modifier = Modifier
                .height(20.dp)
                .constrainAs(avatar_container) {
                    top.linkTo(parent.top)
                })
            // Uses headImg when present, else the default avatar resource. The same resource is
            // the placeholder while loading, and the result is cropped to a circle.
            val imageRequest = ImageRequest
                .Builder(LocalContext.current)
                .data(userDetail?.user_base_info?.headImg ?: R.mipmap.ic_default_avatar)
                .placeholder(R.mipmap.ic_default_avatar)
                .transformations(CircleCropTransformation())
                .build()
            NetImage(model = imageRequest,
                modifier = Modifier
                    .constrainAs(avatar) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .clickable(onClick = AvatarClickAction(userDetail, LocalContext.current, onUseClick)),
                contentScale = ContentScale.Crop)
            Text(
                text = userDetail?.user_base_info?.userName ?: "",
                modifier = Modifier.constrainAs(name) {
                    // The name sits 15dp below the avatar, and its end is tied to the tag so the
                    // two move as the chain.
                    top.linkTo(avatar.bottom, margin = 15.dp)
                    end.linkTo(spark.start, margin = 6.dp)
                },
                color = colorResource(id = R.color.LIGHT_Black_01),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = "Spark",
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.LIGHT_Blue_10),
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
                    .constrainAs(spark) {
                        start.linkTo(name.end, margin = 6.dp)
                        // The tag's bottom is aligned with the name's bottom, so the smaller 14sp
                        // tag lines up under the 24sp name.
                        bottom.linkTo(name.bottom)
                    },
                color = colorResource(id = R.color.LIGHT_Blue),
                fontSize = 14.sp
            )
            Text(
                text = userDetail?.user_base_info?.signInfo?:"",
                modifier = Modifier.constrainAs(sign) {
                    top.linkTo(name.bottom, margin = 8.dp)
                    start.linkTo(avatar.start)
                },
                color = colorResource(id = R.color.LIGHT_Black_02),
                fontSize = 14.sp
            )
            // The edit row shares the avatar's start and bottom edges. It is Gone unless
            // isLoginUser returns true, which includes when user_base_info is null.
            Row(
                modifier = Modifier
                    .clickable(onClick = OpenUserDataAction(LocalContext.current))
                    .constrainAs(edit) {
                        start.linkTo(avatar.start)
                        bottom.linkTo(avatar.bottom)
                        // Only the user's own page can be edited.
                        visibility = if (userDetail.user_base_info?.isLoginUser() == true) Visibility.Visible else Visibility.Gone
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.svg_ic_mine_edit_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp),
                    contentScale = ContentScale.Inside
                )
                Text(
                    text = "编辑",
                    modifier = Modifier.padding(start = 6.dp),
                    color = colorResource(id = R.color.LIGHT_Black_03),
                    fontSize = 14.sp
                )
            }

        }
        // The study row goes below the header and draws nothing when the remembered list is empty.
        BottomStudyRecordUi(studyDataItemList = studyDataItemList)
    }
}
