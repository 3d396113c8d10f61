/*
 * Shows a page of management menu entries loaded from LightScoreApi, where each row opens its own
 * URL through ARouter. content() holds two pieces of state: the item list and an optional error. A
 * non-null error replaces the list with an empty page whose click bumps RefreshState.count. That
 * key change restarts the LaunchedEffect load, which then refills the list or sets the error
 * again. The top bar title comes from the page_title extra injected into mPageTitle.
 */
package com.eltalix.yanxishe.modules.mine

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.mutableStateListOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.base.compose.EmptPageUi
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.mine.entity.LightManagerItem
import com.eltalix.yanxishe.modules.mine.entity.LightManagerListNetData
import api.light.LightScoreApi
import net.jalrenix.ServiceLocator
import kotlin.jvm.JvmField

@Route(path = "/mine/lightmanager")
class LightManagerActivity : AbsBaseComposeActivity() {

    companion object{
        const val ROUTER_PATH = "/mine/lightmanager"
        const val PAGE_TITLE = "page_title"
    }

    /**
     * 刷新计数，变化时重新加载数据
     */
    @Stable
    class RefreshState{
        /**
         * The setter is private, so only increment() changes the count. Each new value is a fresh
         * key for the LaunchedEffect in content(), so going from 0 to 1 reruns the load.
         */
        var count by mutableStateOf(0)
            private set
        fun increment(){
            count++
        }
    }

    /**
     * Stays null unless an extra is injected; topBarTitle() then falls back to an empty string.
     */
    @Autowired(name = PAGE_TITLE)
    @JvmField
    var mPageTitle:String? = null

    /**
     * Created lazily on first use, which is the first load run by the LaunchedEffect.
     */
    private val mApi: LightScoreApi by lazy {
        ServiceLocator.getInstance().create(LightScoreApi::class.java)
    }


    @Composable
    override fun content(modifier: Modifier) {
        /**
         * 列表数据，绑定到compose中进行更新
         */
        val managerItemList = remember { mutableStateListOf<LightManagerItem>()}
        /**
         * 错误数据，不为空时展示空页面
         */
        val errorData = remember { mutableStateOf<ErrorData?>(null) }
        /**
         * 刷新按钮的 点击 事件
         */
        val refreshState= remember {
            RefreshState()
        }

        // Runs once on first composition with count 0 and again after every retry. A key change
        // cancels a load that is still in progress.
        LaunchedEffect(refreshState.count) {
            // The loading indicator covers only the request and is hidden before the result is
            // examined, on both the success and failure paths.
            showLoading()
            val result: ResultState<LightManagerListNetData> = apiCall { mApi.getLightManageMenuList() }
            hideLoadingProgress()
            when(result) {

                is ResultState.Success -> {
                    // Clearing first makes a reload replace the previous items rather than append
                    // to them.
                    managerItemList.clear()
                    val menuList = result.data?.manage_menu_list
                    // Null data, a null manage_menu_list or an empty list all lead to the empty
                    // page, with the list left cleared.
                    if (!menuList.isNullOrEmpty()) {
                        managerItemList.addAll(menuList)
                        // Resetting the error switches the Column below back from the empty page
                        // to the list.
                        errorData.value=null
                    } else {
                        errorData.value=ErrorData("暂无内容", R.mipmap.template_ic_page_empty)
                    }
                }
                is ResultState.Failure->{
                    // Uses the ApiException message when the cast succeeds and the message is
                    // non-null; any other throwable or a null message gets the fixed fallback
                    // text. Earlier items stay in the list but are hidden while the error is set.
                    errorData.value=
                        ErrorData("${(result.throwable as? ApiException)?.message ?:"网络服务异常"}", R.mipmap.template_ic_page_empty)
                }
                else -> {}
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.LIGHT_PAGE_COLOR)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /**
             * 有错误，展示空页面ui
             */
            errorData.value?.let {
                // The error stays set after the click until the reloaded result clears or replaces
                // it.
                EmptPageUi(emptData = it, onClick ={
                    refreshState.increment()
                })
            }?: LightManageListPage(

                managerItemList
            )
        }
    }

    @Composable
    fun LightManageListPage(managerItemList: SnapshotStateList<LightManagerItem>) {
        val state = rememberLazyListState()
        LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
            // The index is ignored, and rows are tracked by position because no key is given.
            itemsIndexed(managerItemList) { _, managerItem ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .height(61.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // A null URL makes the click do nothing. Otherwise the string is
                            // parsed into a Uri for ARouter and navigated with mContext.
                            managerItem.menu_page_url?.run {
                                ARouter.getInstance().build(Uri.parse(this)).navigation(mContext)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null name shows as empty text. Weight 1f gives the text all the width the
                    // arrow leaves, so long names are cut to one ellipsized line.
                    Text(
                        text = managerItem.menu_name ?: "",
                        modifier = Modifier.weight(1f),
                        color = colorResource(R.color.LIGHT_Black_01),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.svg_mine_item_right_arrow_icon),
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(20.dp),
                        contentScale = ContentScale.Inside
                    )
                }
                // Drawn under every row, including the last one.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = Color(0xFFF8F8F8),
                    thickness = 1.dp
                )
            }
        }
    }

    /**
     * Falls back to an empty title when mPageTitle is null.
     */
    override fun topBarTitle(): String = mPageTitle?: ""

    /**
     * Only delegates to the base class, so all loading happens inside content().
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }
}
