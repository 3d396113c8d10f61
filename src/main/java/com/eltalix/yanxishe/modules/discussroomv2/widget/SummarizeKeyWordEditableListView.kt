/*
 * Shows an editable set of summary keywords in a flexbox-managed RecyclerView. Keywords are
 * matched by collect_keyword_id to skip duplicates and to pick the entry to remove. addKeyWord2
 * goes through the adapter's addData. removeKeyWord and setData edit keyWords directly and then
 * only notify the adapter.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import kotlin.jvm.JvmOverloads

/**
 *@description 小结可编辑的关键词列表
 */
class SummarizeKeyWordEditableListView : FrameLayout {
    private var keyWords: ArrayList<SummarizeKeyWord> = arrayListOf()
    private val keyWordAdapter: SummarizeKeyWordAdapter by lazy { SummarizeKeyWordAdapter(keyWords) }
    private var recyclerView: RecyclerView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.view_summarize_key_word_editable_list, this)

        recyclerView = findViewById<RecyclerView>(R.id.rv_key_word).apply {
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            // 0 is FlexDirection.ROW, which lays keywords out along a row.
            flexboxLayoutManager.setFlexDirection(0)
            layoutManager = flexboxLayoutManager
            adapter = keyWordAdapter
        }
    }

    fun addKeyWord2(keyWord: SummarizeKeyWord) {
        Log.d("dev", "addKeyWord() called with: keyWord = $keyWord")
        // A keyword whose id is already present is ignored, so ids stay unique when added through
        // here.
        if (containsKeyWord(keyWord)) {
            return
        }
        keyWordAdapter.addData(keyWord)
    }

    fun containsKeyWord(keyWord: SummarizeKeyWord?): Boolean {
        var k: SummarizeKeyWord
        // Linear scan that returns on the first equal id.
        for (i in keyWords.indices) {
            k = keyWords[i]
            if (k.collect_keyword_id == keyWord?.collect_keyword_id) {
                return true
            }
        }

        return false
    }

    fun removeKeyWord(word: SummarizeKeyWord?) {
        // Only the first match is removed. For example, with ids [3, 7, 9], removing 7 gives index
        // 1 and animates row 1 out.
        val index = keyWords.indexOfFirst { it.collect_keyword_id == word?.collect_keyword_id }
        if (index != -1) {
            keyWords.removeAt(index)
            keyWordAdapter.notifyItemRemoved(index)
        }
    }

    /**
     * Returns the live backing list, so changes a caller makes to it bypass the adapter's
     * notifications.
     */
    fun getKeyWordList(): List<SummarizeKeyWord>? = keyWords

    fun setData(list: List<SummarizeKeyWord>?) {
        // A null list keeps the current keywords, while an empty list clears them.
        list?.let {
            keyWords.clear()
            keyWords.addAll(it)
            keyWordAdapter.notifyDataSetChanged()
        }
    }

    class SummarizeKeyWordAdapter(data: MutableList<SummarizeKeyWord>? = null) : BaseQuickAdapter<SummarizeKeyWord, BaseViewHolder>(
        R.layout.item_summarize_key_word, data) {
        override fun convert(helper: BaseViewHolder, word: SummarizeKeyWord?) {
            // Binding is delegated to SummarizeKeyWordView, and a null word is passed through
            // unchanged.
            helper.getView<SummarizeKeyWordView>(R.id.cv_key_word).setData(word)
        }

    }
}
