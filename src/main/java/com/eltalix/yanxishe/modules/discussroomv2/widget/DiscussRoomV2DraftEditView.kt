package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData

/**
 * The room's explore draft: a scrolling ExploreDraftViewV2 the user writes in, with the keywords
 * taken from the keyword strip as tags. The draft is loaded and saved through the view's
 * ExploreDraftAssistantV2 once the room id is set.
 */
class DiscussRoomV2DraftEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    val draftView = ExploreDraftViewV2(context)

    init {
        isFillViewport = true
        addView(draftView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setDiscussRoomId(discussRoomId: String?) {
        discussRoomId?.let { draftView.setDiscussRoomId(it) }
    }

    /** Adds the keyword as a tag, unless the draft has it already. */
    fun showKeyWord(keyWordData: KeyWordData) {
        if (!draftView.containsKeyWord(keyWordData)) {
            draftView.insertKeyWord(keyWordData)
        }
    }

    /** Whether the draft holds the keyword (the strip shows those in blue). */
    fun removeKeyWordIfPresent(keyWordData: KeyWordData): Boolean = draftView.containsKeyWord(keyWordData)

    fun setOnKeyWordRemovedListener(listener: ((KeyWordData) -> Unit)?) {
        draftView.setOnKeyWordRemovedListener(listener)
    }

    fun setOnKeyWordClickListener(listener: (KeyWordData?, String?) -> Unit) {
        draftView.setKeyWordClickListener { keyWordData, userId -> listener(keyWordData, userId) }
    }

    /** Leaves editing: the keyboard goes and the draft loses the focus. */
    fun resetEditor() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(draftView.windowToken, 0)
        draftView.clearFocus()
    }

    /** Starts a tag: puts "#" at the cursor. */
    fun reserved() {
        draftView.requestFocus()
        draftView.insertHashTagPrefix()
    }
}
