/*
 * Serializable record of user statistics and links: numeric counters default to 0, while names,
 * text and H5 page URLs default to null.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 * Count-like fields such as check_paper_num and flow_paper_count are nullable strings rather than
 * Int, so a missing value shows as null, not 0. appreciate_info and manage_info nest MineItem,
 * which is itself Serializable, so the whole object stays serializable.
 */
data class UserExtendInfo(
        val flow_count: Int = 0,
        val follow_my_count: Int = 0,
        val invitation_count: Int = 0,
        val invitation_num: Int = 0,
        val my_follow_count: Int = 0,
        val my_group_count: Int = 0,
        val my_group_name: String? = null,
        val offline_learn_count: Int = 0,
        val offline_learn_info: String? = null,
        val online_learn_count: Int = 0,

        // h5跳转相关的地址
        val group_page_url:String?=null,
        val invitation_page_url:String?=null,
        val destroy_h5_url:String?=null,
        val light_score:String?=null,
        val check_paper_num:String?=null,
        val check_paper_page_url:String?=null,
        val flow_paper_count:String?=null,
        val my_paper_title:String?=null,
        val check_paper_title:String?=null,
        val my_paper_page_url: String? = null,
        val order_page_url: String? = null, // 我的订单
        val appreciate_info:MineItem?=null,
        val manage_info:MineItem?=null,
        val score_shop: String? = null,
        val buy_member_url: String? = null
) : Serializable
