/*
 * Lets text and list blocks each pick the separator placed before them.
 */
package com.eltalix.yanxishe.modules.flow.entity

import java.io.Serializable

interface IBlockItem : Serializable {
    fun getNewLineStr(hadNewLine: Boolean, lastTextBlockItem: IBlockItem?): String
}
