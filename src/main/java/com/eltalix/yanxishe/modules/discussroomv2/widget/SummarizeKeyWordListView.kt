/*
 * Shows a wrapping list of summary keywords, optionally followed by an add button, and lets
 * callers add, remove and read those keywords. The view keeps one mutable list of KeyWordItem
 * entries that the adapter holds directly, so each public method edits that list and then notifies
 * the adapter itself. An item with a keyword renders as type 1, and an item without one is the add
 * button, type 2. setData rebuilds the list, and showMode 2 marks keywords checkable and appends
 * the add button, whose click reaches the registered OnKeyWordAddClickListener.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.data.DataSink
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ItemSummarizeKeyWordBinding
import com.eltalix.yanxishe.livediscuss.databinding.ItemSummarizeKeyWordEditBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord

class SummarizeKeyWordListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var recyclerView: RecyclerView

    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify call
     * or the RecyclerView shows stale rows.
     */
    private val keyWordItems = mutableListOf<KeyWordItem>()

    private val mDiscussKeyWordAdapter by lazy {
        SummarizeKeyWordAdapter(keyWordItems)
    }

    /**
     * Last list passed to setData, kept so setKeyWordShowMode can rebuild the items for a new
     * mode.
     */
    private var data: List<SummarizeKeyWord>? = null

    /**
     * Mode 2 makes keywords checkable and adds the add button, as applied in setData; other values
     * do neither.
     */
    private var showMode = 1

    private var addClickListener: OnKeyWordAddClickListener? = null

    init {
        inflate(context, R.layout.view_summarize_key_word_list, this)
        recyclerView = findViewById<RecyclerView>(R.id.rv_key_word).apply {
            layoutManager = FlexboxLayoutManager(context).also {
                it.setFlexDirection(0)
            }
            adapter = mDiscussKeyWordAdapter
        }
    }

    private fun onAddClick() {
        addClickListener?.onAddClick()
    }

    fun addKeyWord(keyWord: SummarizeKeyWord) {
        Log.d("tavi", "addKeyWord() called with: keyWord = $keyWord")
        // Duplicates are detected by collect_keyword_id, so adding a keyword already shown does
        // nothing.
        if (containsKeyWord(keyWord)) {
            return
        }

        // In mode 2 the add button is the last item, and inserting at its index keeps it last:
        // with [A, B, add] the new keyword C goes to index 2, giving [A, B, C, add].
        val addPosition = keyWordItems.indexOfFirst {
            it.itemType == 2
        }
        if (addPosition != -1) {
            keyWordItems.add(addPosition, KeyWordItem().also {
                it.keyWord = keyWord
            })
            mDiscussKeyWordAdapter.notifyItemInserted(addPosition)
        } else {
            keyWordItems.add(KeyWordItem().also {
                it.keyWord = keyWord
            })
            mDiscussKeyWordAdapter.notifyDataSetChanged()
        }
    }

    fun containsKeyWord(keyWord: SummarizeKeyWord?): Boolean {
        keyWordItems.forEach {
            if (it.keyWord?.collect_keyword_id == keyWord?.collect_keyword_id) {
                return true
            }
        }
        return false
    }

    fun removeKeyWord(word: SummarizeKeyWord?) {
        // Only the first entry with a matching id is removed.
        val needRemoveIndex = keyWordItems.indexOfFirst {
            it.keyWord?.collect_keyword_id == word?.collect_keyword_id
        }
        if (needRemoveIndex != -1) {
            keyWordItems.removeAt(needRemoveIndex)
            mDiscussKeyWordAdapter.notifyItemRemoved(needRemoveIndex)
        }
    }

    fun getKeyWordList(): List<SummarizeKeyWord>? {
        // Leaves out the add button entry, so the result holds only keywords in display order, and
        // it is empty rather than null when there are none.
        return keyWordItems.filter {
            it.itemType == 1 && it.keyWord != null
        }.map {
            it.keyWord!!
        }
    }

    fun setData(data: List<SummarizeKeyWord>?) {
        this.data = data

        // Rebuilds from scratch, so keywords added through addKeyWord since the last call are
        // dropped.
        keyWordItems.clear()
        data?.forEach {
            // Changes the caller's keyword objects so their checkable flag follows the current
            // mode.
            it.couldCheck = showMode == 2
            keyWordItems.add(KeyWordItem().also { keyWordItem ->
                keyWordItem.keyWord = it
            })
        }
        if (showMode == 2) {
            // An item with no keyword reports type 2, which is how the add button is represented.
            keyWordItems.add(KeyWordItem())
            // Only the add button row has item clicks bound by the adapter, so this listener is
            // reached from that row.
            mDiscussKeyWordAdapter.setOnItemClickListener { _, _, position ->
                if (mDiscussKeyWordAdapter.getItemViewType(position) == 2) {
                    onAddClick()
                }
            }
        }

        mDiscussKeyWordAdapter.notifyDataSetChanged()
    }

    fun setKeyWordShowMode(mode: Int) {
        // The same mode returns early to skip a full rebuild.
        if (showMode == mode) {
            return
        }

        showMode = mode

        // Reapplies the stored data so the checkable flags and the add button match the new mode.
        setData(data)
    }

    fun setOnKeyWordAddClickListener(listener: OnKeyWordAddClickListener) {
        addClickListener = listener
    }

    class KeyWordItem : MultiItemEntity {
        var keyWord: SummarizeKeyWord? = null

        // 1: key word item, 2: add button item
        override fun getItemType(): Int {
            return if (keyWord != null) {
                1
            } else {
                2
            }
        }
    }

    /**
     * discuss key word list adapter
     */
    class SummarizeKeyWordAdapter(data: MutableList<KeyWordItem>) :
        BaseMultiItemQuickAdapter<KeyWordItem, BaseViewHolder>(data) {
        init {
            // Registers layouts for both types; onCreateViewHolder below inflates them itself so
            // it can return the holder classes convert casts to.
            addItemType(1, R.layout.item_summarize_key_word)
            addItemType(2, R.layout.item_summarize_key_word_edit)
        }

        override fun convert(helper: BaseViewHolder, item: KeyWordItem?) {
            when (item?.itemType) {
                // These casts hold only because onCreateViewHolder creates the matching holder
                // class for each type.
                1 -> (helper as SummarizeKeyWordHolder).setData(item.keyWord)
                2 -> (helper as SummarizeKeyWordEditHolder).setData(null)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolder {
            return when (viewType) {
                1 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_summarize_key_word, parent, false)
                    SummarizeKeyWordHolder(view)
                }
                2 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_summarize_key_word_edit, parent, false)
                    val holder = SummarizeKeyWordEditHolder(view)
                    // Wires the base adapter's item click handling for the add button only;
                    // keyword rows get no item click.
                    bindViewClickListener(holder)
                    holder
                }
                else -> {
                    // Any other type falls back to the library's default holder creation.
                    super.onCreateViewHolder(parent, viewType)
                }
            }
        }
    }

    class SummarizeKeyWordHolder(itemView: View) : BaseViewHolder(itemView),
        DataSink<SummarizeKeyWord> {
        private lateinit var mBinding: ItemSummarizeKeyWordBinding

        init {
            // The binding is created once per holder and reused on each rebind.
            initView()
        }

        fun initView() {
            mBinding = ItemSummarizeKeyWordBinding.bind(itemView)
        }

        override fun setData(data: SummarizeKeyWord?) {
            // Forwards the keyword, possibly null, to the keyword view in the row.
            mBinding.cvKeyWord.setData(data)
        }
    }

    class SummarizeKeyWordEditHolder(view: View?) : BaseViewHolder(view),
        DataSink<KeyWordData> {
        private lateinit var mBinding: ItemSummarizeKeyWordEditBinding

        init {
            initView()
        }

        fun initView() {
            mBinding = ItemSummarizeKeyWordEditBinding.bind(itemView)
        }

        /**
         * The add button row carries no data, so binding has nothing to update.
         */
        override fun setData(data: KeyWordData?) {

        }
    }

    /**
     * Implemented by the host to react when the add button is tapped in mode 2.
     */
    interface OnKeyWordAddClickListener {
        fun onAddClick()
    }
}
