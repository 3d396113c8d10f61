/*
 * A non-focusable text field that turns a long press into a listener callback chosen by the span
 * under the press point. performLongClick maps the press coordinates to a character offset and
 * checks for LinkSpan, then for ChatTextHolder.KeyWordSpan, at that offset. The listener set
 * through setOnKeyWordLongClickListener receives either the whole text or one keyword.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import com.eltalix.yanxishe.modules.livediscuss.message.adapter.ChatTextHolder

class DiscussChatTextView @JvmOverloads constructor(context: Context,attrs:AttributeSet? = null) :AppCompatEditText(context,attrs){

    private val tag = "DiscussChatTextView"

    init {
        // With focus turned off, a tap does not give this field input focus.
        this.isFocusable = false
    }
    private var  keyWordListener: OnKeyWordLongClickListener? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        // The press point becomes a line and then a character offset, so only spans covering that
        // exact offset are found.
        val line = layout.getLineForVertical(y.toInt())
        val offset = layout.getOffsetForHorizontal(line,x)
        val hasUrlSpan = editableText?.getSpans(offset,offset, LinkSpan::class.java)
        // A link under the press reports the whole text and takes priority over any keyword span.
        if (hasUrlSpan != null && hasUrlSpan.isNotEmpty()){
            keyWordListener?.onTextLongClick(text.toString())
            return true
        }
        val keyWor = editableText?.getSpans(offset,offset, ChatTextHolder.KeyWordSpan::class.java)
        // A null editable and an offset with no keyword span both report the whole text.
        if (keyWor.isNullOrEmpty()){
            keyWordListener?.onTextLongClick(text.toString())
            return true
        }
        // If the first span yields a null keyword, the method returns true without calling the
        // listener; every path returns true.
        keyWordListener?.onKeyWordClick(keyWor.firstOrNull()?.keyWord()?:return true)
        return true
    }

    fun setOnKeyWordLongClickListener(l:OnKeyWordLongClickListener?){
        keyWordListener= l
    }

    interface OnKeyWordLongClickListener{
        fun onTextLongClick(txt:String)
        fun onKeyWordClick(txt: String)
    }
}
