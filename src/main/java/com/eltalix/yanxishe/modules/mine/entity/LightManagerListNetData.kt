/*
 * Holds the manager entry list and exposes it through the generic list base class.
 */
package com.eltalix.yanxishe.modules.mine.entity

import com.eltalix.yanxishe.base.BaseListNetData

/**
 * 点灯系统-管理入口列表
 */
data class LightManagerListNetData (
        val manage_menu_list: List<LightManagerItem>? = null
): BaseListNetData<LightManagerItem>(){
    /**
     * Returns the field as is, so a missing list stays null.
     */
    override fun getList(): List<LightManagerItem>? = manage_menu_list
}
