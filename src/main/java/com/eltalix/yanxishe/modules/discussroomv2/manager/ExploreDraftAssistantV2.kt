/*
 * Loads, saves and reports keywords for one discussion room's explore-flow draft over the network.
 * Loading parses the keyword JSON into ranges, then puts clickable hashtag and smaller author-name
 * spans onto the draft text, but only where isValidRange accepts each range. Saving walks the tag
 * spans in the edited text and records each tag's position as "location, length" strings, the same
 * format parseRange reads back. Every network call runs in the context's lifecycleScope and is
 * skipped without notice when the context is not a LifecycleOwner.
 */
package com.eltalix.yanxishe.modules.discussroomv2.manager

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.GsonHelper
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.ExploreDraftKeyWordV2
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2CollectKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2DraftPost
import com.eltalix.yanxishe.modules.discussroomv2.widget.ExploreDraftViewV2
import com.eltalix.yanxishe.modules.discussroomv2.widget.ExploreDraftViewV2.HashTagClickableSpan
import com.luck.picture.lib.utils.ToastUtils
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import org.json.JSONArray
import util.ResourceUtils
import app.account.impl.AccountManager
import api.DiscussRoomApi

/*
传 discussRoomId 即可，获取、保存草稿和收集标签都会联网操作
 */
class ExploreDraftAssistantV2(
    val context: Context,
    val discussRoomId: String
) {

    /**
     * Resolved from the ServiceLocator on first use, so building the assistant makes no lookup.
     */
    private val mApi: DiscussRoomApi by lazy {
        ServiceLocator.getInstance().get(DiscussRoomApi::class.java)
    }

    /*
    收集标签
     */
    fun collectKeyWord(keyWord: SummarizeKeyWord) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Sends the room id together with the keyword; only a failed call gives the user
            // feedback, through a toast.
            val result = apiCall { mApi.collectKeyWord(DiscussRoomV2CollectKeyWordPost(discussRoomId, keyWord)) }
            if (result is ResultState.Success) {
                result.data
            } else {
                ToastUtils.showToast(context, "获取探索流草稿失败")
            }
        }
    }

    // 获取草稿箱的内容
    fun getExploreDraftData(callback: ((CharSequence, List<ExploreDraftKeyWordV2>?) -> Unit)) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // The callback runs only on success with non-null data; a failure shows a toast and
            // never calls back.
            val result = apiCall { mApi.getExploreDraftData(discussRoomId) }
            if (result is ResultState.Success) {
                result.data?.let { data ->
                    val arrayList = parseKeyWordArray(data.keyword_info)
                    // When keyword_info is null or empty, arrayList is null and the text comes
                    // back without spans.
                    val text = buildDraftText(data.discuss_draft_info, data.keyword_info, arrayList)
                    callback.invoke(text, arrayList)
                }
            } else {
                ToastUtils.showToast(context, "获取探索流草稿失败")
            }
        }
    }

    // 草稿保存
    fun saveExploreDraftData(editable: Editable, callback: ((next_time: Int?) -> Unit) = {}) {
        val mExploreDraftKeyWords = mutableListOf<ExploreDraftKeyWordV2>()
        // This also returns the author-name spans that highlightKeyWords adds with isUserName =
        // true; skipping them leaves one item per tag.
        val tagSpans = editable.getSpans(0, editable.length, HashTagClickableSpan::class.java)
        for (tagSpan in tagSpans) {
            if (tagSpan.isUserName == true) {
                continue
            }
            val keyWord = tagSpan.getKeyWordData()
            // The current user shows as "我". For example, keyword "AI" by the current user gives
            // "#AI[我]", and by user "Li" gives "#AI[Li]".
            val authorName = "#${keyWord.keyword}[${if (keyWord.user_info?.user_id == AccountManager.getInstance().getUserId()) "我" else keyWord.user_info?.user_name}]"
            val start = editable.getSpanStart(tagSpan)
            // The ranges come from string lengths alone, so they match the text only where the
            // span start is followed by exactly this hashtag and bracketed name.
            val keyWordItem = buildKeyWordItem(start, authorName, "#${keyWord.keyword}", keyWord)
            mExploreDraftKeyWords.add(keyWordItem)
        }

        // Only plain text is sent; the spans survive only as the JSON list of keyword ranges.
        val originText = editable.toString()
        val keyWordJson = GsonHelper.getInstance().toJsonOrNull(mExploreDraftKeyWords)
        val draftPost = DiscussRoomV2DraftPost(originText, discussRoomId, keyWordJson)

        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Callers get next_time on success and null on failure, so a success with null data
            // looks the same as a failure.
            val result = apiCall { mApi.saveDraft(draftPost) }
            if (result is ResultState.Success) {
                callback.invoke(result.data?.next_time)
            } else {
                callback.invoke(null)
            }
        }
    }

    // 设置草稿的标签
    private fun buildDraftText(draftText: String?, keyWordString: String?, arrayList: List<ExploreDraftKeyWordV2>?): CharSequence {
        // Branch order matters: with no keyword JSON the draft text is returned unstyled, and with
        // keywords but no text the result is empty.
        return when {
            keyWordString.isNullOrEmpty() -> draftText ?: ""
            draftText.isNullOrEmpty() -> ""
            else -> {
                val spannable = SpannableString(draftText)
                highlightKeyWords(arrayList?.toTypedArray(), spannable)
                spannable
            }
        }
    }

    // 构建标签及作者名的位置信息
    private fun buildKeyWordItem(start: Int, totalStr: String, keywordStr: String, keyWordData: KeyWordData): ExploreDraftKeyWordV2 {
        // Example: start 10, keywordStr "#AI" (3 chars), totalStr "#AI[我]" (6 chars) give keyword
        // "10, 3", author "13, 3" and total "10, 6".
        val exploreDraftKeyWord = ExploreDraftKeyWordV2(keywordRangeStr = "${start + 0}, ${keywordStr.length}",
            authorRangeStr = "${start + keywordStr.length}, ${totalStr.length - keywordStr.length}",
            totalRangeStr = "${start + 0}, ${totalStr.length}")
        exploreDraftKeyWord.keyword = keyWordData.keyword
        exploreDraftKeyWord.user_info = keyWordData.user_info
        exploreDraftKeyWord.authorName = keyWordData.user_info?.user_name
        exploreDraftKeyWord.authorUserId = keyWordData.user_info?.user_id
        exploreDraftKeyWord.discuss_room_id = keyWordData.discuss_room_id
        exploreDraftKeyWord.sub_source_id = keyWordData.sub_source_id
        exploreDraftKeyWord.subSourceId = keyWordData.sub_source_id

        return exploreDraftKeyWord
    }

    /**
     * Puts the hashtag span on each valid keyword range and then, on a valid author range, a
     * user-name span in a lighter color plus a smaller text size.
     */
    fun highlightKeyWords(exploreDraftKeyWords: Array<ExploreDraftKeyWordV2>?, spannableString: SpannableString) {
        exploreDraftKeyWords?.forEach { exploreDraftKeyWord ->
            if (exploreDraftKeyWord.keywordRange?.location != null || exploreDraftKeyWord.keywordRange?.length != null) {
                val keywordRange = exploreDraftKeyWord.keywordRange!!
                if (isValidRange(spannableString, exploreDraftKeyWord.keywordRange)) {
                    val start = keywordRange.location
                    // For example, location 10 and length 3 on a 20-character text span indices 10
                    // to 12, since the end is exclusive.
                    val end = keywordRange.location + keywordRange.length
                    if (end >= start) {
                        val tagClickableSpan = ExploreDraftViewV2.HashTagClickableSpan(exploreDraftKeyWord, context)
                        spannableString.setSpan(tagClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // The author span is only tried inside the keyword branch, so a keyword
                        // range that fails the check also drops the author styling.
                        if (isValidRange(spannableString, exploreDraftKeyWord.authorRange)) {
                            val authorRange = exploreDraftKeyWord.authorRange!!
                            val startIndex = authorRange.location
                            val endIndex = authorRange.location + authorRange.length
                            if (endIndex >= startIndex) {
                                val userNameClickableSpan = ExploreDraftViewV2.HashTagClickableSpan(exploreDraftKeyWord, context, color = ResourceUtils.getColor(R.color.LIGHT_White_04), isUserName = true)
                                // The true flag makes the size 8 dip rather than 8 pixels.
                                val absoluteSizeSpan = AbsoluteSizeSpan(8, true)
                                spannableString.setSpan(userNameClickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannableString.setSpan(absoluteSizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
            }
        }
    }

    // 解析 json 数组
    private fun parseKeyWordArray(keyWordString: String?): List<ExploreDraftKeyWordV2>? {
        // A null result tells buildDraftText's caller there are no keywords.
        if (keyWordString.isNullOrEmpty()) {
            return null
        }
        return mutableListOf<ExploreDraftKeyWordV2>().apply {
            val keywordArray = JSONArray(keyWordString)
            for (i in 0 until keywordArray.length()) {
                val jsonObject = keywordArray.getJSONObject(i)
                // The raw range strings are kept beside the parsed ranges; optString gives "" for
                // a missing key, which parseRange turns into null.
                val totalRangeStrString = jsonObject.optString("totalRangeStr")
                val labelRangeStrString = jsonObject.optString("keywordRangeStr")
                val authorRangeStrString = jsonObject.optString("authorRangeStr")

                val totalRange = parseRange(jsonObject.optString("totalRangeStr"))
                val labelRange = parseRange(jsonObject.optString("keywordRangeStr"))
                val authorRange = parseRange(jsonObject.optString("authorRangeStr"))

                val keywordItem = ExploreDraftKeyWordV2( totalRange, labelRange, authorRange, totalRangeStrString, labelRangeStrString, authorRangeStrString)
                keywordItem.keyword = jsonObject.optString("keyword")
                keywordItem.discuss_room_id = jsonObject.optString("discuss_room_id")
                keywordItem.sub_source_id = jsonObject.optString("sub_source_id")
                keywordItem.authorName = jsonObject.optString("authorName")
                keywordItem.authorUserId = jsonObject.optString("authorUserId")
                keywordItem.subSourceId = jsonObject.optString("sub_source_id")

                // The author object is rebuilt from the flat authorUserId and authorName fields
                // read above.
                val userInfo = DiscussRoomV2Anchor()
                userInfo.user_id = keywordItem.authorUserId
                userInfo.user_name = keywordItem.authorName

                keywordItem.user_info = userInfo

                add(keywordItem)
            }
        }.toList()
    }

    /**
     * Strips quotes, splits on commas and needs exactly two parts: "10, 3" gives Range(10, 3),
     * while "" or "10" gives null, and a non-number part is caught and also gives null.
     */
    private fun parseRange(rangeStr: String?): ExploreDraftKeyWordV2.Range? {
        try {
            rangeStr?.replace("\"", "")?.split(",")?.let {
                if (it.size == 2) {
                    return ExploreDraftKeyWordV2.Range(location = it[0].trim().toInt(), length = it[1].trim().toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Empty text rejects every range. Otherwise the start must lie in [0, length) and the end must
     * not pass the length: on 20 characters, (18, 2) passes but (18, 3) fails.
     */
    private fun isValidRange(text: SpannableString, range: ExploreDraftKeyWordV2.Range?): Boolean {
        if (text.isEmpty()) {
            return false
        }
        return range != null && range.location < text.length && range.location >= 0 && range.location + range.length <= text.length
    }
}
