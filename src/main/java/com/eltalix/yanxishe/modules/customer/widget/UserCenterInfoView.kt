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

class UserCenterInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    /**
     * Starts from an empty User and UserExtendInfo so Content has data before userDetail is
     * assigned.
     */
    private val userDetailState = mutableStateOf(UserDetail(User(), UserExtendInfo()))
    var userDetail: UserDetail
        get() = userDetailState.value
        set(value) {
            // Writing through the state makes Content recompose with the new detail.
            userDetailState.value = value
        }

    @Composable
    override fun Content() {
        mineUserInfoUi(Modifier.padding(bottom =20.dp),userDetail)
    }

}
