package com.eltalix.yanxishe.modules.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.EltaLixSettingsActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.modules.customer.entity.AboutData
import com.eltalix.yanxishe.modules.customer.entity.AboutDataItem
import com.eltalix.yanxishe.modules.customer.viewmodel.AboutPageViewModel
import com.eltalix.yanxishe.modules.customer.widget.AboutGestureOverlayView
import router.Router

/**
 * The ARouter annotation registers this activity under ROUTER_PATH, so other code can open it by
 * path rather than by class.
 */
@Route(path = AboutActivityNew.ROUTER_PATH)
class AboutActivityNew : AbsBaseComposeActivity() {

    companion object {
        const val ROUTER_PATH = "/mine/about/us"
    }

    /**
     * viewModels creates the view model lazily on first access and scopes it to this activity, so
     * it outlives configuration changes.
     */
    private val viewModel by viewModels<AboutPageViewModel>()

    /**
     * Reading State.value inside composition subscribes the calling composable, so content
     * recomposes whenever the collected value changes.
     */
    private fun readAboutData(about: State<AboutData>): AboutData {
        return about.value
    }


    /**
     * Each row draws the divider above itself, and content adds one more after the loop, so n
     * items produce n+1 dividers.
     */
    @Suppress("DEPRECATION_ERROR")
    @Composable
    fun aboutItemUi(item: AboutDataItem) {
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            startIndent = 0.dp,
            color = colorResource(id = R.color.LIGHT_Black_05),
            thickness = 1.dp
        )

        // remember keeps one interaction source across recompositions, so the ripple state of a
        // pressed row is not lost.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(true, color = Color(0x19000000)),
                    onClick = {

                        // item type 6 opens the debug settings page
                        if (item.itemType == 6) {

                            startActivity(
                                Intent(
                                    this@AboutActivityNew,
                                    EltaLixSettingsActivity::class.java
                                )
                            )
                        } else {
                            // A null jumpUrl makes the tap do nothing; inside apply, this is the
                            // URL string handed to Uri.parse.
                            item.jumpUrl?.apply {
                                val url = Router
                                    .getInstance()
                                    .build(Uri.parse(this))
                                url.navigation(mContext)
                            }
                        }
                    }
                )
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Text(
                text = item.itemDes,
                color = colorResource(id = R.color.LIGHT_Black_01),
                fontSize = 16.sp
            )

            // weight(1f) gives this text all the width left after the description, and end
            // alignment pushes the value and optional arrow to the right edge; a null value shows
            // as empty text.
            Text(
                text = item.itemValue ?: "",
                color = colorResource(id = R.color.LIGHT_Black_01),
                fontSize = 16.sp,
                textAlign = TextAlign.End,
                modifier = Modifier.weight(1f)
            )

            if (item.showArrow) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.svg_right_arrow),
                    contentDescription = "arrow",
                    contentScale = ContentScale.Inside,
                )
            }

        }

    }

    @Composable
    override fun content(modifier: Modifier) {
        // collectAsState with no initial value works only on a StateFlow, whose current value is
        // the first state.
        val aboutStateFlow = viewModel.aboutData.collectAsState()
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(0.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.logo_about),
                    contentDescription = "logo",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.size(200.dp, 200.dp)
                )
                // The overlay is declared after the image in the same Box, so it is drawn on top
                // and fills the whole logo area to receive touches. update runs again on each
                // recomposition and sets the listener again.
                AndroidView(
                    factory = {
                        AboutGestureOverlayView(it)
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        it.setGestureRecognitionListener {
                            viewModel.reComposeData()
                            startActivity(
                                Intent(
                                    this@AboutActivityNew,
                                    EltaLixSettingsActivity::class.java
                                )
                            )
                        }
                    }
                )

            }

            // Items are read from the current state snapshot, so the number of rows follows
            // whatever list the latest AboutData holds.
            for (item in readAboutData(aboutStateFlow).items) {
                aboutItemUi(item)
            }
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                startIndent = 0.dp,
                color = colorResource(id = R.color.LIGHT_Black_05),
                thickness = 1.dp
            )

            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Text(
                    text = readAboutData(aboutStateFlow).copyright ?: "",
                    modifier = Modifier.padding(bottom = 44.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * The preview renders only a placeholder text, not the real screen, because content needs the
     * activity and its view model.
     */
    @Composable
    @Preview(showBackground = true)
    fun contentPreView() {
        Text(text = "测试预览")
    }

    /**
     * Only delegates to the base class and adds no loading of its own.
     */
    override fun initData(paramBundle: Bundle?) {
        super.initData(paramBundle)
    }

    /**
     * Supplies the fixed title that the base compose activity shows in its top bar.
     */
    override fun topBarTitle(): String {
        return "关于示例App"
    }

}
