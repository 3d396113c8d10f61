/*
 * Callback that receives the position of a keyword tapped in KeyWordPopupWindow.
 */
package com.eltalix.yanxishe.modules.main.see.view

interface KeyWordClickListener {
        fun onItemClick(position: Int)
    }
