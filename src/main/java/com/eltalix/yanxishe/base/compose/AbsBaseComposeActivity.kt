/*
 * Replaces the view-based content with a Compose scaffold. It puts the top bar from toolBar above
 * content that receives the scaffold's padding. The subclass supplies the title and may override
 * the back icon, and the back action calls onBackPressed.
 */
package com.eltalix.yanxishe.base.compose

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.common.R

abstract class AbsBaseComposeActivity : BaseActivity() {

    override fun setContentView() {
        setContent {
            EltalixScaffold(
                topBar = toolBar()
            ) {
                content(modifier = Modifier.padding(it))
            }
        }
    }

    abstract fun topBarTitle(): String

    open fun topBarBackIcon() = R.drawable.svg_back_arrow

    /**
     * Subclasses can override this to replace the whole top bar.
     */
    open fun toolBar() = @Composable {
        CommonTopBar(
            title = topBarTitle(),
            backIcon = topBarBackIcon(),
            onBackClicked = {
                onBackPressed()
            }
        )
    }

    @Composable
    abstract fun content(modifier: Modifier)
}
