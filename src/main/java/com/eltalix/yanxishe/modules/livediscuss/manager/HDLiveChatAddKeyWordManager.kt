/*
 * Keeps a cached copy of a room's exploration draft text and its keyword list, and appends chat
 * keywords to both. addKeyWord starts a coroutine on the caller's lifecycle scope. Under a shared
 * mutex, that coroutine reports the keyword and loads the draft from the service when the cache is
 * empty. It then appends a " #keyword[author] " segment to the text and a matching entry with
 * character ranges to the JSON keyword list, saves both, and updates the cache on success.
 * containsKeyWord reads the same cache, and the two update methods replace it directly.
 */
package com.eltalix.yanxishe.modules.livediscuss.manager

import account.AccountManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.GsonHelper
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState as ConnectResult
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.ExploreDraftKeyWordV2
import com.eltalix.yanxishe.modules.discussroomv2.entity.ExploreDraftKeyWordV2.Range
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2CollectKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2DraftPost
import com.luck.picture.lib.utils.ToastUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.jalrenix.ServiceLocator as RetrofitManager
import org.json.JSONArray
import service.DiscussRoomV2Service

object HDLiveChatAddKeyWordManager {

    /**
     * Cached draft text. Its length sets the start offset of the next appended keyword, so it has
     * to stay in step with keywordInfo.
     */
    private var draftInfo: String? = null

    /**
     * Cached JSON array of keyword entries whose ranges point into draftInfo. Null or empty means
     * there are no entries.
     */
    private var keywordInfo: String? = null

    /**
     * Serializes add flows so two adds cannot build from the same cached draft and compute the
     * same start offset.
     */
    private val addKeyWordMutex = Mutex()

    private val mApi: DiscussRoomV2Service by lazy {
        RetrofitManager.getInstance().create(DiscussRoomV2Service::class.java)
    }

    private val api: DiscussRoomV2Service
        get() = mApi

    fun addKeyWord(context: Context?, keyWord: String?, userId: String?, userName: String?, roomId: String?) {
        doAddKeyWord(context, keyWord = keyWord, userId = userId, userName = userName, roomId = roomId)
    }

    /**
     * Returns true only when a cached entry's keyword equals content and its user_info id equals
     * userId. Entries store the keyword without the '#'. The service is queried only when
     * draftInfo is empty, and a failed query yields false.
     */
    suspend fun containsKeyWord(context: Context?, content: String?, userId: String?, roomId: String?): Boolean {
        if (draftInfo.isNullOrEmpty()) {
            if (!refreshDraftInfo(context, roomId)) {
                return false
            }
        }
        return parseKeyWordInfo(keywordInfo).orEmpty().any { it.keyword == content && it.user_info?.user_id == userId }
    }

    private suspend fun refreshDraftInfo(context: Context?, roomId: String?): Boolean {
        // Any Success returns true, even when data is null; in that case the cache is left as it
        // was. Any other result shows a toast and returns false.
        apiCall { api.getExploreDraft(roomId, 2) }.let {
            return when (it) {
                is ConnectResult.Success -> {
                    val data = it.data
                    if (data != null) {
                        draftInfo = data.discuss_draft_info
                        keywordInfo = data.keyword_info
                    }
                    true
                }
                else -> {
                    ToastUtils.showToast(context, "获取探索流草稿失败")
                    false
                }
            }
        }
    }

    /**
     * 添加关键字流程
     */
    private fun doAddKeyWord(context: Context?, keyWord: String?, userId: String?, userName: String?, roomId: String?) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch { addKeyWordMutex.withLock {
            // This block runs only when context is a LifecycleOwner, so the work is bound to its
            // lifecycleScope; for any other context nothing happens.
            collectKeyWord(keyWord, userId, roomId)

            if (draftInfo.isNullOrEmpty()) {
                if (!refreshDraftInfo(context, roomId)) {
                    return@launch
                }
            }

            // Both builders read the old draftInfo, and the offset in the new keyword entry
            // depends on its length. The cache is therefore replaced only after both strings are
            // built.
            val handledDraftInfo = buildDraftInfo(keyWord, userId, userName)
            val handledKeyWordInfo = buildKeyWordInfo(keyWord, userId, userName, roomId)

            Log.d("HDLiveChatAddKeyWordMan", "doAddKeyWord: draftInfo = $draftInfo")
            Log.d("HDLiveChatAddKeyWordMan", "doAddKeyWord: handledDraftInfo = $handledDraftInfo")
            Log.d("HDLiveChatAddKeyWordMan", "doAddKeyWord: handledKeyWordInfo = $handledKeyWordInfo")

            val post = DiscussRoomV2DraftPost(handledDraftInfo, roomId, handledKeyWordInfo, 2)
            // If the save fails, the cache keeps its previous values, and the next add builds on
            // the old draft again.
            apiCall { api.saveExploreDraft(post) }.let {
                if (it is ConnectResult.Success) {
                    draftInfo = handledDraftInfo
                    keywordInfo = handledKeyWordInfo
                }
            }
        } }
    }

    /**
     * 收集关键字
     */
    private suspend fun collectKeyWord(keyWord: String?, userId: String?, roomId: String?) {
        val summarize = SummarizeKeyWord(keyWord = keyWord, user_id = userId)
        val post = DiscussRoomV2CollectKeyWordPost(roomId, summarize, 2)
        apiCall { api.collectKeyWord(post) }
    }

    /**
     * Returns the cached draft with " #keyWord[author] " appended, or the segment alone when
     * nothing is cached. The author is a fixed label when userId is the signed-in user, otherwise
     * userName.
     */
    private fun buildDraftInfo(keyWord: String?, userId: String?, userName: String?): String {
        val author: String?
        if (userId == AccountManager.getInstance().getUserId()) {
            author = "我"
        } else {
            author = userName
        }
        val handledDraftInfo = " #$keyWord[$author] "
        return draftInfo?.let { "$it$handledDraftInfo" } ?: run { handledDraftInfo }
    }

    private fun buildKeyWordInfo(keyWord: String?, userId: String?, userName: String?, roomId: String?): String {
        val result = parseKeyWordInfo(keywordInfo)
        val list = result?.toMutableList() ?: mutableListOf()
        val keyword = "#$keyWord"
        val author: String?
        if (userId == AccountManager.getInstance().getUserId()) {
            author = "我"
        } else {
            author = userName
        }
        val total = "[$author]"

        val totalKeyWord = "$keyword$total"

        // Keyword starts after the existing draft text and the leading space
        val index = ((draftInfo ?: "").length + 1)

        val keyWordData = KeyWordData().also {
            it.keyword = keyWord
            it.user_info = DiscussRoomV2Anchor().also { info ->
                info.user_id = userId
                info.user_name = userName
            }
            it.discuss_room_id = roomId
        }

        // Example: draft "abc" gives index 4 and the new draft "abc #hi[Tom] ". totalKeyWord
        // "#hi[Tom]" (length 8) and keyword "#hi" (length 3) give the ranges "4, 8", "4, 3" and
        // "7, 5", where 7 is the '[' of the author part.
        val keywordItem = buildExploreKeyWord(index, totalKeyWord, keyword, keyWordData)

        list.add(keywordItem)

        // The whole list, old entries plus the new one, is serialized back into a single JSON
        // string.
        return GsonHelper.getInstance().toJson(list)
    }

    private fun buildExploreKeyWord(
        index: Int,
        totalKeyWord: String,
        keyword: String,
        keyWordData: KeyWordData
    ): ExploreDraftKeyWordV2 {
        // Ranges are written as "from, length" strings. The author range starts right after the
        // keyword and covers the bracketed name.
        val keywordItem = ExploreDraftKeyWordV2(
            totalRangeStr = "$index, ${totalKeyWord.length}",
            keywordRangeStr = "$index, ${keyword.length}",
            authorRangeStr = "${index + keyword.length}, ${totalKeyWord.length - keyword.length}"
        ).also {
            it.keyword = keyWordData.keyword
            it.user_info = keyWordData.user_info
            it.authorName = keyWordData.user_info?.user_name
            it.authorUserId = keyWordData.user_info?.user_id
            it.discuss_room_id = keyWordData.discuss_room_id
            it.sub_source_id = keyWordData.sub_source_id
            it.subSourceId = keyWordData.sub_source_id
        }
        return keywordItem
    }

    private fun parseKeyWordInfo(
        keywordInfo: String?
    ): List<ExploreDraftKeyWordV2>? {
        if (keywordInfo.isNullOrEmpty()) {
            return null
        }
        // A keywordInfo that is not a JSON array makes JSONArray throw, and the exception
        // propagates to the caller.
        val jsonArray = JSONArray(keywordInfo)
        val result = mutableListOf<ExploreDraftKeyWordV2>()
        for (i in 0 until jsonArray.length()) {
            val info = jsonArray.getJSONObject(i)
            val totalRangeStr = info.optString("totalRangeStr")
            val keywordRangeStr = info.optString("keywordRangeStr")
            val authorRangeStr = info.optString("authorRangeStr")
            val totalRange = parseRange(info.optString("totalRangeStr"))
            val keywordRange = parseRange(info.optString("keywordRangeStr"))
            val authorRange = parseRange(info.optString("authorRangeStr"))
            val item = ExploreDraftKeyWordV2(
                totalRange = totalRange,
                keywordRange = keywordRange,
                authorRange = authorRange,
                totalRangeStr = totalRangeStr,
                keywordRangeStr = keywordRangeStr,
                authorRangeStr = authorRangeStr
            ).also {
                it.keyword = info.optString("keyword")
                it.discuss_room_id = info.optString("discuss_room_id")
                it.sub_source_id = info.optString("sub_source_id")
                it.authorName = info.optString("authorName")
                it.authorUserId = info.optString("authorUserId")
                it.subSourceId = info.optString("sub_source_id")
                // user_info is rebuilt from authorUserId and authorName, and these are the values
                // containsKeyWord matches on.
                it.user_info = DiscussRoomV2Anchor().also { anchor ->
                    anchor.user_id = it.authorUserId
                    anchor.user_name = it.authorName
                }
            }
            result.add(item)
        }
        return result.toList()
    }

    /**
     * Turns a "from, length" string into a Range after stripping quotes, so "\"4, 8\"" becomes
     * from 4, length 8. A missing key, a part count other than two or a non-integer part yields
     * null.
     */
    private fun parseRange(optString: String?): Range? {
        if (optString == null) {
            return null
        }
        val range = optString.replace("\"", "").split(",")
        return try {
            if (range.size == 2) {
                Range(
                    from = range[0].trim().toInt(),
                    length = range[1].trim().toInt()
                )
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Replaces the cached draft text directly. Offsets computed by later adds rely on this text
     * matching the ranges held in keywordInfo.
     */
    fun updateDraftInfo(draftInfo: String?) {
        this.draftInfo = draftInfo
    }

    /**
     * Replaces the cached keyword JSON directly. It is parsed on the next add or containsKeyWord
     * call.
     */
    fun updateKeywordInfo(keywordInfo: String?) {
        this.keywordInfo = keywordInfo
    }
}
