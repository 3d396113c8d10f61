package com.eltalix.yanxishe.modules.livediscuss.service

/**
 * The live page, asked by an anchor tile to show that user's card.
 */
interface LiveDiscussRoomOperateListener {
    fun showUserInfoDialog(userId: String)
}
