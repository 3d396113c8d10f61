/*
 * Shows a full-width popup that lays keywords out in a flowing grid and reports which one the user
 * taps. Callers set the list and the listener with setKeywords, then call showAnchoredTo, which
 * marks the selected keyword and places the popup under an anchor view. Tapping a keyword notifies
 * the listener with its index and closes the popup. Tapping the surrounding container, or anywhere
 * outside, also closes it.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.PopWindowKeywordsListBinding
import com.eltalix.yanxishe.modules.main.see.adapter.KeyWordAdapter
import com.eltalix.yanxishe.modules.main.see.entity.KeyWord
import com.eltalix.yanxishe.widget.FlowLayoutManager
import com.luck.picture.lib.utils.SdkVersionUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import util.CollectionUtils
import util.DensityHelper
import util.ResourceUtils

class KeyWordPopupWindow(context: Context) : PopupWindow(context) {
    /**
     * Kept so setupList can pass a context to the divider builders.
     */
    private lateinit var context: Context
    private lateinit var binding: PopWindowKeywordsListBinding
    private var adapter: KeyWordAdapter? = null
    private var listener: KeyWordClickListener? = null

    init {
        this.context = context

        val b = PopWindowKeywordsListBinding.inflate(LayoutInflater.from(context))
        binding = b
        setContentView(b.container)

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // The transparent background drawable, together with focusable and outside-touchable, lets
        // a touch outside the popup dismiss it.
        val dw = ColorDrawable(Color.TRANSPARENT)
        setBackgroundDrawable(dw)
        setFocusable(true)
        setOutsideTouchable(true)

        update()

        // Must run after binding is assigned, because it reads binding.keywordsList and
        // binding.container.
        setupList()
    }

    private fun setupList() {
        adapter = KeyWordAdapter()

        val listView = binding.keywordsList
        listView.apply {
            val layoutManager = FlowLayoutManager()
            this.layoutManager = layoutManager
            // Transparent dividers act purely as spacing, with 16dp between items side by side and
            // 6dp between lines.
            this.addItemDecoration(
                VerticalDividerItemDecoration.Builder(this@KeyWordPopupWindow.context)
                    .size(DensityHelper.getInstance().dpToPx(16))
                    .color(ResourceUtils.getColor(R.color.transparent))
                    .build()
            )
            this.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@KeyWordPopupWindow.context)
                    .size(DensityHelper.getInstance().dpToPx(6))
                    .color(ResourceUtils.getColor(R.color.transparent))
                    .build()
            )
            this.adapter = this@KeyWordPopupWindow.adapter
        }
        // A tap on the container outside any keyword closes the popup.
        binding.container.setOnClickListener { onCloseClicked(it) }
        adapter?.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onKeywordClicked(quickAdapter, view, i)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * An out-of-range index skips the listener, but the popup is still dismissed.
     */
    private fun onKeywordClicked(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (CollectionUtils.isIndexValid(adapter.data, i)) {
            listener?.onItemClick(i)
        }
        dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setKeywords(keyWords: List<KeyWord>?, listener: KeyWordClickListener?) {
        this.listener = listener
        // A null list keeps the previous keywords, but the listener is still replaced.
        if (keyWords != null) {
            // Only the list is copied. The KeyWord objects are shared with the caller, so the
            // selected flags set in showAnchoredTo also change the caller's items.
            val cloneToAvoidMutableCollection = arrayListOf<KeyWord>()
            cloneToAvoidMutableCollection.addAll(keyWords)
            adapter?.setNewData(cloneToAvoidMutableCollection)
            adapter?.notifyDataSetChanged()
        }
    }

    fun showAnchoredTo(anchor: View, selectedIndex: Int?) {
        // Exactly one item is marked when selectedIndex is in range. A null or out-of-range index
        // clears every flag.
        adapter?.data?.forEachIndexed { index, data ->
            data.selected = selectedIndex == index
        }
        adapter?.notifyDataSetChanged()

        // On Nougat and later the popup is placed at window x 0 and at the anchor's window top
        // plus its height. For example, an anchor at y 200 with height 48 puts the popup at y 248.
        if (SdkVersionUtils.isNougatOrLater()) {
            // Place the popup right below the anchor using window coordinates
            val location = intArrayOf(0, 0)
            anchor.getLocationInWindow(location)
            showAtLocation(anchor, 0, 0, location[1] + anchor.height)
        } else {
            showAsDropDown(anchor)
        }
    }
}
