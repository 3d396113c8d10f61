package com.eltalix.yanxishe.modules.main

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.compose.NetImage
import com.eltalix.yanxishe.entity.UserDetail
import router.Router

/** Routes the mine tab opens. */
object PathKey {
    const val PathUserInfoModify = "/mine/userdata"
}

object RouteParameter {
    const val UserPersonalHomePage = "/mine/detail"
    const val PayWeb = "/web/default"
}

/** Extras of those routes. */
object ParamKey {
    const val UserBaseInfo = "target_user_id"
}

/** Extras of the web page the membership is bought on. */
object PayWeb {
    const val ReserveUrl = "url"
    const val Title = "title"
    const val DefaultTitle_VIP_Manager = "会员管理"
}

/**
 * Opens a screen by link (a web address or an app link) or by route with its extras.
 */
class RouteService {
    fun jumpActivity(url: String) {
        Router.getInstance().build(Uri.parse(url)).navigation()
    }

    fun jumpActivity(path: String, extras: Bundle) {
        Router.getInstance().build(path).with(extras).navigation()
    }
}

private val routeService = RouteService()

fun getRouteService(): RouteService = routeService

/**
 * The user's header: avatar, name and signature (the personal page), the member mark, editing the
 * profile and the score shop.
 */
@Composable
fun MineUserInfoItem(
    modifier: Modifier = Modifier,
    userDetail: UserDetail,
    onClickScoSign: () -> Unit,
    onClickEditUserInfo: () -> Unit,
    onClickUserDetail: () -> Unit,
    onClickVipIcon: () -> Unit,
) {
    val user = userDetail.user_base_info
    Row(
        modifier = modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetImage(
            model = user?.headImg ?: R.mipmap.ic_default_avatar,
            contentDescription = "avatar",
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .clickable(onClick = onClickUserDetail),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp)
                .clickable(onClick = onClickUserDetail),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = user?.userName ?: "",
                    color = colorResource(R.color.LIGHT_Black_01),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (user?.isMember == 1) {
                    Text(
                        text = "VIP",
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .background(colorResource(R.color.orange01), RoundedCornerShape(2.dp))
                            .clickable(onClick = onClickVipIcon)
                            .padding(horizontal = 4.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                }
            }
            if (!user?.signInfo.isNullOrEmpty()) {
                Text(
                    text = user?.signInfo ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.LIGHT_Black_03),
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = "编辑资料",
                modifier = Modifier.clickable(onClick = onClickEditUserInfo),
                color = colorResource(R.color.LIGHT_Blue),
                fontSize = 13.sp,
            )
            if (!userDetail.user_extend_info?.score_shop.isNullOrEmpty()) {
                Text(
                    text = "积分商城",
                    modifier = Modifier.clickable(onClick = onClickScoSign),
                    color = colorResource(R.color.LIGHT_Blue),
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * One of the three study records by index: online study, offline study, Light score; a tap opens
 * its list.
 */
@Composable
fun MineUserStudyItem(
    modifier: Modifier = Modifier,
    index: Int,
    userDetail: UserDetail,
) {
    val extend = userDetail.user_extend_info
    val item = when (index) {
        0 -> HomeMineFragment.StudyDataItem("线上学习", null, (extend?.online_learn_count ?: 0).toString(), "/mine/online/studydata")
        1 -> HomeMineFragment.StudyDataItem("线下学习", extend?.offline_learn_info, (extend?.offline_learn_count ?: 0).toString(), "/mine/offline/studydata")
        else -> HomeMineFragment.StudyDataItem("Light值", null, extend?.light_score ?: "0", "/mine/light")
    }
    Row(
        modifier = modifier
            .clickable {
                item.pageUrl?.let {
                    Router.getInstance().build(it)
                        .withString("target_user_id", userDetail.user_base_info?.userId)
                        .navigation()
                }
            }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.studyDes, color = colorResource(R.color.LIGHT_Black_01), fontSize = 16.sp)
            item.studySecondDes?.let {
                Text(text = it, color = colorResource(R.color.LIGHT_Black_04), fontSize = 12.sp, maxLines = 1)
            }
        }
        Text(text = item.studyCount, color = colorResource(R.color.LIGHT_Blue), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.svg_mine_item_right_arrow_icon),
            contentDescription = "arrow",
            modifier = Modifier.size(20.dp),
        )
    }
}
