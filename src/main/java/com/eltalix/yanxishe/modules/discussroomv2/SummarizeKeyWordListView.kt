/*
 * Shows a list of summary keywords as wrapping chips inside a RecyclerView with a Flexbox layout.
 * The adapter's data list is the only store of keywords: addKeyWord, removeKeyWord and setData
 * change it, and containsKeyWord and getKeyWordList read it. Adding skips entries whose
 * collect_keyword_id is already present. Removing needs both the id and the keyword text to match.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord

class SummarizeKeyWordListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var recyclerView: RecyclerView

    /**
     * Binds each keyword's text into tv_key_word of the item layout; no other fields are shown.
     */
    private val mKeyWordAdapter = object :BaseQuickAdapter<SummarizeKeyWord,BaseViewHolder>(R.layout.item_key_word_str){
        override fun convert(helper: BaseViewHolder, item: SummarizeKeyWord) {
            helper.setText(R.id.tv_key_word,item.keyword)
        }
    }

    init {
        View.inflate(context,R.layout.view_summarize_key_word_list,this)
        recyclerView = findViewById(R.id.rv_key_words)

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.V(0)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mKeyWordAdapter

    }

    fun addKeyWord(keyWord: SummarizeKeyWord?) {
        //去除重复的
        if  (containsKeyWord(keyWord)) {
            return
        }
        keyWord?.let {
            mKeyWordAdapter.addData(keyWord)
        }
    }

    /**
     * Compares only collect_keyword_id against every stored entry and returns true on the first
     * match.
     */
    fun containsKeyWord(keyWord: SummarizeKeyWord?) :Boolean{
        return  mKeyWordAdapter.data.any { e ->
            e.collect_keyword_id == keyWord?.collect_keyword_id
        }
    }

    fun removeKeyWord(keyWord: SummarizeKeyWord?) {
        keyWord?.let {word ->
            val index = mKeyWordAdapter.data.indexOfFirst { e -> e.collect_keyword_id == word.collect_keyword_id &&
                    e.keyword == word.keyword }
            if (index >= 0) {
                mKeyWordAdapter.remove(index)
            }
        }
    }

    fun getKeyWordList() : List<SummarizeKeyWord> {
        // Returns the adapter's own data list rather than building a new one.
        return mKeyWordAdapter.data
    }

    fun setData(list: List<SummarizeKeyWord>?) {
        // A null list leaves the current keywords in place. A non-null list replaces them all
        // without the duplicate check that addKeyWord applies.
        list?.let {
            mKeyWordAdapter.setNewData(list)
        }
    }
}
