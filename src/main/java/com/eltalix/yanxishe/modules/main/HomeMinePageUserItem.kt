/*
 * Composable list item for the mine page's user section. It stacks the user info row, an optional
 * payment-info block and a divider in a top-aligned column. The detail and fragment are fixed when
 * the item is built. The fragment supplies the context for the click and the skuPayInfoUiItem
 * builder, so the item is tied to that fragment instance.
 */
package com.eltalix.yanxishe.modules.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.modules.customer.widget.mineUserInfoUi

private class HomeMinePageUserItem(
    private val detail: UserDetail,
    private val fragment: HomeMineFragment,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the user info passes the /mine/detail path to a navigation call with the
            // fragment's context.
            mineUserInfoUi(
                Modifier,
                detail = detail,
                onClick = {
                    w.a_2.f().b("/mine/detail").navigation(fragment.context)
                },
            )
            // The payment block appears only when user_sku_pay_info is non-null. Otherwise no
            // space is reserved for it.
            detail.user_sku_pay_info?.let { skuPayInfo ->
                fragment.skuPayInfoUiItem(
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    data = skuPayInfo
                )
            }
            Divider(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp), color = Color(0xFFF5F5F5), thickness = 1.dp
            )
        }

    }
}
