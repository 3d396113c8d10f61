/*
 * A draft keyword that adds author details and text ranges. The Range fields are transient and
 * left out of Java serialization, while their string forms are kept.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

class ExploreDraftKeyWordV2(
    @Transient var totalRange: Range? = null,
    @Transient var keywordRange :Range? = null,
    @Transient var authorRange: Range? = null,
    val totalRangeStr: String? = null,
    val keywordRangeStr: String? = null,
    val authorRangeStr: String? = null,
    var authorName: String? = null,
    var authorUserId: String? = null,
    var subSourceId: String? = null,
) : KeyWordData() {
    data class Range(val location: Int = 0, val length: Int = 0) : Serializable
}
