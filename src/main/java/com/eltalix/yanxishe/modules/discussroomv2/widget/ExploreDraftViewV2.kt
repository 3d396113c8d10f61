/*
 * Turns typed "#word " text and inserted keywords into pairs of clickable spans, a coloured
 * "#keyword" followed by a small "[author]", and records the placed keywords per sub-source. One
 * TextWatcher decorates new matches after each edit. On net deletions it removes a keyword pair
 * whose end the cursor sits at. Each programmatic edit detaches the watcher first, so the view's
 * own insertions are not reprocessed. Cursor and touch handling keep the caret out of spans and
 * route taps to the span's listener. After setDiscussRoomId, an assistant restores the draft, and
 * saving repeats on a timer and once more on detach.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import com.eltalix.yanxishe.modules.discussroomv2.event.KeyWordOperaEvent
import com.eltalix.yanxishe.modules.discussroomv2.manager.ExploreDraftAssistantV2
import java.util.regex.Matcher
import util.ResourceUtils
import app.event.EventReceiver
import app.event.RxBus
import v4.OnKeyWordClickListener
import app.account.impl.AccountManager

/**
 * defStyleAttr defaults to the platform editTextStyle attribute, so when inflated from XML the
 * view is styled like a normal EditText.
 */
class ExploreDraftViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Called from onKeyWordRemoved after a deleted keyword pair has been dropped from
     * keyWordsBySubSourceId; only keywords carrying a sub_source_id reach it.
     */
    private var onKeyWordRemovedListener: ((KeyWordData) -> Unit)? = null

    // 普通文本正则
    private val highLightRegex = "#\\w{1,8}\\b ".toRegex()
    /**
     * MODE_COMMON (0) or MODE_HIGH_LIGHT (1); it picks the colour of newly created keyword spans.
     * Assigning it directly does not recolour spans already in the text; only setLightMode does
     * that.
     */
    var mCurrentMode: Int = MODE_COMMON
    /**
     * Set by setDiscussRoomId and copied into each KeyWordData this view builds.
     */
    private var discussRoomId: String? = null
    /**
     * Created on the first setDiscussRoomId call; while it is null, draft loading, saving and
     * keyword collection are skipped.
     */
    private var assistant: ExploreDraftAssistantV2? = null
    /**
     * The wrappers in createHashTagSpan and createUserNameSpan read this at click time, so
     * replacing it also affects those spans; spans restored in setDiscussRoomId instead hold the
     * listener they were given.
     */
    var onKeyWordClickListener: OnKeyWordClickListener? = null
    /**
     * Maps sub_source_id to the keywords inserted for it. Duplicates are kept, so a keyword
     * inserted twice needs two removals before containsKeyWord returns false.
     */
    private val keyWordsBySubSourceId: MutableMap<String, ArrayList<String>> = mutableMapOf()

    companion object {
        // The what code of messages whose obj is the mode Int passed to applyHighLight.
        private const val HANDLER_KEY_SET_TEXT = 1
        private const val MODE_COMMON = 0
        private const val MODE_HIGH_LIGHT = 1
    }

    /**
     * 文本变化时把 #关键字 转成关键字span，删除文本时处理关键字的整体删除
     */
    val mTextWatcher = object : TextWatcher {
        // Runs after every edit, deletions included, and rescans the whole text for undecorated
        // matches.
        override fun afterTextChanged(s: Editable) {
            decorateHashTags(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The check is true only when the change removed more characters than it added: a
            // backspace gives before 1 and count 0, while replacing one character with another
            // does not qualify.
            if (before > count) {
                deleteHashTagAtCursor()
            }
        }
    }

    /**
     * Consumes long clicks and installs a callback that refuses the selection action mode; the
     * watcher added here is the one every programmatic edit removes and re-adds.
     */
    init {
        setBackground(null)
        addTextChangedListener(mTextWatcher)
        setOnLongClickListener{ true }

        setCustomSelectionActionModeCallback(ActionModeCallback())
    }

    /**
     * 正则检查自定义语法
     */
    private fun decorateHashTags(editable: Editable) {
        // The pattern needs '#', one to eight word characters, a word boundary and a trailing
        // space. So "#ab " matches, "#ab" does not until the space is typed, and a nine-letter
        // word is never matched. A match already covered by a HashTagClickableSpan is skipped, so
        // decorated keywords are not wrapped again.
        val highLightRegex = highLightRegex.toPattern()
        val matcher: Matcher = highLightRegex.matcher(editable)
        while (matcher.find()) {
            val spans = editable.getSpans(matcher.start(), matcher.end(), HashTagClickableSpan::class.java)
            if (spans.isNullOrEmpty()) {
                replaceWithHashTagSpan(editable, matcher.start(), matcher.end())
            }
        }
    }

    /**
     * 移除关键字，移除前再检愈是否是关键字
     */
    private fun onKeyWordRemoved(keyWordData: KeyWordData?) {
        // Returns without effect for null data or an empty keyword; deleteHashTagAtCursor passes
        // null when it removed a span with no keyword span before it.
        if (keyWordData == null || keyWordData.keyword.isNullOrEmpty()) {
            return
        }
        // Without a sub_source_id neither the record nor the listener is touched, so keywords
        // built by buildKeyWordData from typed text never reach the listener.
        keyWordData.sub_source_id?.let {
            keyWordsBySubSourceId[it]?.remove(keyWordData.keyword)
            onKeyWordRemovedListener?.invoke(keyWordData)
        }
    }

    fun setOnKeyWordRemovedListener(listener: ((KeyWordData) -> Unit)?) {
        onKeyWordRemovedListener = listener
    }

    /**
     * Each save passes a callback that schedules the next save. A non-null value is read as
     * seconds, so 5 gives 5000 ms, and null falls back to 10 s. The loop continues as long as the
     * assistant keeps invoking the callback.
     */
    private fun saveExploreDraftData() {
        Log.d("ClickableEditText", "saveExploreDraftData() called")
        // With no text or no assistant, neither the save nor the rescheduling happens, which ends
        // the loop.
        if (text != null && assistant != null) {
            assistant?.saveExploreDraftData(text!!) {
                if (it != null) {
                    postDelayed({ saveExploreDraftData() }, (it * 1000).toLong())
                } else {
                    postDelayed({ saveExploreDraftData() }, 10 * 1000L)
                }
            }
        }
    }

    /**
     * 插入关键词
     */
    private fun insertKeyWordSpans(keyWordData: KeyWordData, start: Int) {
        // The watcher is detached so the inserted "#keyword" is neither re-matched by
        // decorateHashTags nor treated as a deletion; it is re-added at the end.
        removeTextChangedListener(mTextWatcher)
        val spannableStringBuilder = SpannableStringBuilder()
        // Common mode builds the pair in normal colours; any other mode goes through
        // buildKeyWordSpannable, which always builds it highlighted.
        if (mCurrentMode == MODE_COMMON) { //正常情况下
            val hashTag = createHashTagSpan(keyWordData, false)
            spannableStringBuilder.append(hashTag)
            val userName = createUserNameSpan(keyWordData, false)
            spannableStringBuilder.append(userName)
        } else {
            spannableStringBuilder.append(buildKeyWordSpannable(keyWordData))
        }
        // Recorded under its sub_source_id so containsKeyWord and onKeyWordRemoved can find it;
        // data lacking a keyword or a sub_source_id is not recorded.
        recordKeyWord(keyWordData)
        text?.let {
            //插入关键字前面空一格，后面也空一格
            editableText.insert(start, " ")
            editableText.insert(start + 1, spannableStringBuilder)
            editableText.insert(start + 1 + spannableStringBuilder.length, " ")
        }
        addTextChangedListener(mTextWatcher)
    }

    /**
     * Appends to the list for the keyword's sub_source_id, creating the list on first use.
     */
    private fun recordKeyWord(keyWordData: KeyWordData) {
        if (keyWordData.keyword.isNullOrEmpty() || keyWordData.sub_source_id == null) {
            return
        }
        val list = keyWordsBySubSourceId[keyWordData.sub_source_id!!]
        if (list == null) {
            keyWordsBySubSourceId[keyWordData.sub_source_id!!] = arrayListOf(keyWordData.keyword!!)
        } else {
            list.add(keyWordData.keyword!!)
        }
    }

    /**
     * Replaces the matched "#word " with " #word[author] ". For "hi #ab " with the match at 3 to
     * 7: deleting leaves "hi ", and a space goes in at 3. "#ab" is inserted before that space at 3
     * and "[我]" after it at 6. A final space at 3 gives "hi  #ab[我] ".
     */
    private fun replaceWithHashTagSpan(editable: Editable, start: Int, end: Int) {
        removeTextChangedListener(mTextWatcher)
        // The keyword comes from the matched text and the author is the signed-in account; no
        // sub_source_id is set.
        val keyWordData = buildKeyWordData(start, end)
        text?.replace(start, end, "")
        editableText.insert(start, " ")
        // The colour follows the mode current at the time of matching.
        val span = createHashTagSpan(keyWordData, mCurrentMode == MODE_HIGH_LIGHT)
        editableText.insert(start, span)
        val userNameSpan = createUserNameSpan(keyWordData, mCurrentMode == MODE_HIGH_LIGHT)
        text?.let {
            editableText.insert(span.length + start, userNameSpan)
        }
        editableText.insert(start, " ")
        addTextChangedListener(mTextWatcher)
    }

    /**
     * 按模式设置关键字的颜色
     */
    private fun applyHighLight(mode: Int) {
        // Returning on empty text also keeps length() - 1 from going negative below.
        if (text.isNullOrEmpty()) {
            return
        }
        text?.getSpans(0, length() - 1, HashTagClickableSpan::class.java)?.let { spans ->
            if (spans.isEmpty().not()) {
                spans.forEach {
                    // Only keyword spans are recoloured; user name spans keep their colour. Common
                    // mode gives LIGHT_Blue and any other mode the green value, with the span's
                    // highlight flag set to match.
                    if (it.isUserName != true) {
                        if (mode == MODE_COMMON) {
                            it.setColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
                            it.setIsHighLight(false)
                        } else {
                            it.setColor(Color.parseColor("#55c27d"))
                            it.setIsHighLight(true)
                        }
                    }
                }
                removeTextChangedListener(mTextWatcher)
                // The spans are set again in place so the recoloured ranges are redrawn.
                text?.let { t ->
                    spans.forEach { t.setSpan(it, t.getSpanStart(it), t.getSpanEnd(it), t.getSpanFlags(it)) }
                }
                addTextChangedListener(mTextWatcher)
            }
        }
    }

    /**
     * Only a collapsed caret is adjusted; a range selection is left as it is.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (selStart == selEnd) {
            adjustCursorAroundSpan()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.d("ClickableEditText", "onTouchEvent() called with: event = $event")
        val action = event.action
        // Only DOWN and UP are inspected; every other action goes straight to the default
        // handling.
        if (text != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            Log.d("ClickableEditText", "onTouchEvent: ")
            // Touch coordinates are moved into layout space by removing padding and adding scroll:
            // a tap at x 120 with 16 px left padding and no scroll queries x 104.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY
            val layout = layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val lineBottom = layout.getLineBottom(line)

            // A tap right of its line's end, or below the last line, is handled normally and then
            // the caret is put at the end of the text.
            if (x > layout.getLineRight(line) || lineBottom < y) {
                val result = super.onTouchEvent(event)
                Selection.setSelection(text, length())
                return result
            }

            // A DOWN on a span is consumed so that the following UP arrives here and fires the
            // first span's onClick instead of the default caret placement.
            val spans = text!!.getSpans(off, off, HashTagClickableSpan::class.java)
            if (spans.isNullOrEmpty()) {
                return super.onTouchEvent(event)
            } else if (action == MotionEvent.ACTION_DOWN) {
                return true //按下时消费事件，抬起时触发点击
            } else {
                spans[0]?.onClick(this)
                return true
            }
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * Only the first call has an effect: later calls return while an assistant exists. The draft
     * callback records the restored keywords and sets the text with the watcher detached, so
     * restored "#" text is neither re-decorated nor treated as a deletion. It then hands each
     * restored span the current onKeyWordClickListener, so that listener must be set before the
     * draft arrives. The first periodic save is scheduled 10 s later.
     */
    fun setDiscussRoomId(discussRoomId: String) {
        if (assistant != null) {
            return
        }
        this.discussRoomId = discussRoomId
        assistant = ExploreDraftAssistantV2(context, discussRoomId)
        assistant?.getExploreDraftData { draft, keyWords ->
            keyWords?.forEach { recordKeyWord(it) }
            removeTextChangedListener(mTextWatcher)
            @Suppress("DEPRECATION")
            setText(draft)
            val spans = text?.getSpans(0, length() - 1, HashTagClickableSpan::class.java)
            //重新给span设置点击监听
            spans?.forEach {
                it.setClickListener(onKeyWordClickListener)
            }
            addTextChangedListener(mTextWatcher)
        }
        postDelayed({ saveExploreDraftData() }, 10*1000L)
    }

    /**
     * 点击关键词
     */
    fun setKeyWordClickListener(keyWordClickListener: OnKeyWordClickListener) {
        // Wrapper spans made by this view read this field at click time; spans restored in
        // setDiscussRoomId keep the listener they were given then.
        this.onKeyWordClickListener = keyWordClickListener
    }

    /**
     * 光标在关键字末尾删除时，整体删除关键字
     */
    private fun deleteHashTagAtCursor() {
        text?.let { text ->
            val selectionStart = selectionStart
            var spans: Array<HashTagClickableSpan> =
                text.getSpans(selectionStart, selectionStart, HashTagClickableSpan::class.java)
            // Example: " #ab[我] " has "#ab" at 1 to 4 and "[我]" at 4 to 7. Backspacing the
            // trailing space leaves the caret at 7 and finds the user name span; the keyword span
            // covers offset 3, so 1 to 7 is removed and the keyword's data is reported.
            if (spans.isNotEmpty()) {
                //取前面一个关键字
                var spansBefore =
                    text.getSpans(
                        (text.getSpanStart(spans[0]) - 1),
                        (text.getSpanStart(spans[0]) - 1),
                        HashTagClickableSpan::class.java
                    )
                //上一处没有关键字, 则删除当前的
                val start: Int
                val end: Int
                var keyword: KeyWordData? = null
                // With no span just before the found one, only the found span is deleted and no
                // keyword is reported.
                if (spansBefore.isNullOrEmpty()) {
                    start = text.getSpanStart(spans[0])
                    end = text.getSpanEnd(spans[0])
                }
                //上一处有关键词,则连同前一个一起删除
                else {
                    keyword = spansBefore[0].getKeyWordData()
                    start = text.getSpanStart(spansBefore[0])
                    end = text.getSpanEnd(spans[0])
                }
                //删除关键词
                if (selectionStart == end) {
                    // Deletion needs the caret exactly at the found span's end. The watcher is
                    // detached so this replace does not re-enter here as another deletion.
                    removeTextChangedListener(mTextWatcher)
                    text.replace(start, end, "")
                    onKeyWordRemoved(keyword)
                    addTextChangedListener(mTextWatcher)
                }
            }
        }
    }

    /**
     * 移动光标
     */
    private fun adjustCursorAroundSpan() {
        // Example with "#ab" at 1 to 4 and "[我]" at 4 to 7: a caret at 2 is inside the keyword, so
        // offset 5 is checked, the user name span is found, and the caret jumps to 7.
        val text = text ?: return
        var cursorIndex = selectionStart
        val spans = text.getSpans(cursorIndex, cursorIndex, HashTagClickableSpan::class.java)
        //光标在span内
        if (!spans.isNullOrEmpty()) {
            val spanEndIndex = text.getSpanEnd(spans[0])
            //光标在用户名span内，移到其末尾
            if (spans[0]?.isUserName == true) {
                setSelection(spanEndIndex)
                return
            }
            //光标在span的头部
            if (selectionStart == text.getSpanStart(spans[0])) {
                return
            }
            cursorIndex = spanEndIndex + 1
            val behindSpan = text.getSpans(cursorIndex, cursorIndex, HashTagClickableSpan::class.java)
            //后面紧跟用户名span时，光标移到用户名末尾
            if (!behindSpan.isNullOrEmpty()) {
                if (behindSpan[0]?.isUserName == true) {
                    setSelection(text.getSpanEnd(behindSpan[0]))
                }
            }
        }
    }

    /**
     * Example: matched "#ab " gives keyword "ab", trimmed and then stripped of its leading '#'.
     * The author is the signed-in account, and sub_source_id stays unset.
     */
    private fun buildKeyWordData(start: Int, end: Int): KeyWordData {
        val keyWordData = KeyWordData()
        keyWordData.keyword = text?.subSequence(start, end).toString()
            .trim().removePrefix("#")
        val anchor = DiscussRoomV2Anchor()
        anchor.user_name =
            AccountManager.getInstance().userName
        anchor.user_id =
            AccountManager.getInstance().userId
        anchor.head_img =
            AccountManager.getInstance().avatarUrl
        keyWordData.user_info = anchor
        keyWordData.discuss_room_id = discussRoomId
        return keyWordData
    }

    /**
     * Always builds the pair highlighted, whatever the current mode.
     */
    private fun buildKeyWordSpannable(keyword: KeyWordData): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        val hashTag = createHashTagSpan(keyword, true)
        stringBuilder.append(hashTag)
        val userName = createUserNameSpan(keyword, true)
        stringBuilder.append(userName)
        return stringBuilder
    }

    /**
     * 生成关键字SPAN, 绑定点击事件
     */
    private fun createHashTagSpan(keyWordData: KeyWordData, isHighLight: Boolean): SpannableString {
        // The span covers the whole "#keyword" and is exclusive at both ends, so characters typed
        // right before or after it are not absorbed. Its listener is a wrapper that reads
        // onKeyWordClickListener at click time. The colour is the green value when highlighted,
        // otherwise LIGHT_Blue.
        val spanedKeyWord: String =
            "#" + keyWordData.keyword
        val hashTagClickableSpan = HashTagClickableSpan(
            keyWordData, context, object : OnKeyWordClickListener {
                override fun onClick(keyword: KeyWordData?, userId: String?) {
                    onKeyWordClickListener?.onClick(keyword, userId)
                }
            },
            if (isHighLight) {
                Color.parseColor("#55c27d")
            } else {
                ResourceUtils.getColor(R.color.LIGHT_Blue)
            },
            false,
            isHighLight
        )
        val spannableString = SpannableString(spanedKeyWord)
        spannableString.setSpan(
            hashTagClickableSpan,
            0,
            spanedKeyWord.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * The signed-in user is shown as "我"; anyone else is shown by user_name.
     */
    private fun getUserDisplayName(keyWordData: KeyWordData) =
        if (keyWordData.user_info?.user_id == AccountManager.getInstance().userId) {
            "我"
        } else {
            keyWordData.user_info?.user_name
        }

    /**
     * Wraps the display name in brackets, e.g. "[我]", and gives it a clickable span flagged as a
     * user name in LIGHT_White_04 plus an 8 dp text size. The colour is the same in both modes,
     * and applyHighLight skips these spans.
     */
    private fun createUserNameSpan(
        keyWordData: KeyWordData,
        isHighLight: Boolean
    ): SpannableString {
        val stringBuffer = StringBuffer()
        stringBuffer.append("[")
        stringBuffer.append(getUserDisplayName(keyWordData))
        stringBuffer.append("]")
        val spannableString = SpannableString(stringBuffer.toString())
        val highLightOneClickableSpan = HashTagClickableSpan(
            keyWordData, context, object : OnKeyWordClickListener {
                override fun onClick(keyword: KeyWordData?, userId: String?) {
                    onKeyWordClickListener?.onClick(keyword, userId)
                }
            }, ResourceUtils.getColor(R.color.LIGHT_White_04),isUserName = true,isHighLight = isHighLight
        )
        val sizeSpan = AbsoluteSizeSpan(8, true)
        spannableString.setSpan(
            highLightOneClickableSpan,
            0,
            stringBuffer.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            sizeSpan,
            0,
            stringBuffer.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 插入 # ，后面用正则匹配来处理
     */
    fun insertHashTagPrefix() {
        // Only inserts '#' with the watcher detached; it becomes a keyword once the user types a
        // word and a space and decorateHashTags matches it.
        removeTextChangedListener(mTextWatcher)
        editableText.insert(selectionStart, "#")
        addTextChangedListener(mTextWatcher)
    }

    /**
     * Each attach subscribes to KeyWordOperaEvent. Only events whose keyWordData has is_wall == 1
     * are handled: they are copied into a new KeyWordData with the signed-in account as author and
     * inserted at the selection start. Unlike insertKeyWord, this path does not pass the keyword
     * to the assistant.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RxBus.getInstance().eventsOf(KeyWordOperaEvent::class.java)
            .subscribe(object : EventReceiver<KeyWordOperaEvent>() {
                override fun onEvent(event: KeyWordOperaEvent?) {
                    if (event?.keyWordData != null && event.keyWordData?.is_wall == 1) {
                        val keyWordData = KeyWordData()
                        keyWordData.keyword = event.keyWordData?.keyword
                        keyWordData.sub_source_id = event.keyWordData?.sub_source_id

                        val anchor = DiscussRoomV2Anchor()
                        anchor.user_name =
                            AccountManager.getInstance().userName
                        anchor.user_id =
                            AccountManager.getInstance().userId
                        anchor.head_img =
                            AccountManager.getInstance().avatarUrl
                        keyWordData.user_info = anchor
                        keyWordData.discuss_room_id = discussRoomId
                        insertKeyWordSpans(keyWordData,this@ExploreDraftViewV2.selectionStart)
                    }
                }
            }.bindToActivity(context))
    }

    /**
     * 每次离开页面，都触发当前草稿的保存.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending highlight messages are cancelled before the final save, which passes no callback
        // and so schedules nothing further.
        mHandler.removeCallbacksAndMessages(null)
        Log.d("ClickableEditText", "onDetachedFromWindow: text ${text}")
        if (text != null) {
            assistant?.saveExploreDraftData(text!!)
        }
    }

    /**
     * Comparing first avoids setLightMode's unconditional removal of pending messages, so an
     * unchanged mode does not cut a running blink short.
     */
    fun setModeIfChanged(newMode: Int) {
        if (this.mCurrentMode == newMode) {
            return
        }
        setLightMode(newMode)
    }

    /**
     * Returns false for a missing keyword or empty text. Otherwise the answer comes from the
     * record, not from the spans; a keyword with a null sub_source_id finds no list and gives
     * false.
     */
    fun containsKeyWord(keyWordData: KeyWordData?): Boolean {
        if (keyWordData == null || keyWordData.keyword.isNullOrEmpty() || text.isNullOrEmpty()) {
            return false
        }
        return keyWordsBySubSourceId[keyWordData.sub_source_id]?.contains(keyWordData.keyword) ?: false
    }

    /**
     * 插入关键词，fromOpera为true时提交给assistant
     */
    fun insertKeyWord(keyWordData: KeyWordData, fromOpera: Boolean = true) {
        // A focused view inserts at the caret and an unfocused one appends: 12 characters of text
        // give start 12.
        val start: Int = if (isFocused) {
            selectionStart
        } else {
            text?.length ?: 0
        }
        insertKeyWordSpans(keyWordData, start = start)
        // When fromOpera is true, the keyword and its author's user_id are sent to the assistant
        // as a SummarizeKeyWord.
        if (fromOpera) {
            val keyWord = SummarizeKeyWord(keyword = keyWordData.keyword, keyword_user_id = keyWordData.user_info?.user_id)
            assistant?.collectKeyWord(keyWord)
        }
    }

    // 禁用文本选择的操作菜单
    class ActionModeCallback : ActionMode.Callback {
        override fun onDestroyActionMode(mode: ActionMode?) {}
        /**
         * Returning false here keeps the selection action mode from starting, so no cut, copy or
         * paste menu appears.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
    }

    /**
     * A main-thread handler that only carries HANDLER_KEY_SET_TEXT messages whose obj is the mode
     * for applyHighLight; setLightMode and onDetachedFromWindow clear it.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
        {
            if (it.what == HANDLER_KEY_SET_TEXT) {
                applyHighLight(it.obj as Int)
            }
            true
        }

    /**
     * 变化模式
     */
    fun setLightMode(mode: Int) {
        // Pending messages are dropped first, even when the mode turns out to be unchanged. On
        // empty text the method returns before mCurrentMode is updated, so the mode stays as it
        // was.
        mHandler.removeCallbacksAndMessages(null)
        if (mCurrentMode == mode) {
            return
        }
        if (text.isNullOrEmpty()) {
            return
        }
        mCurrentMode = mode

        // Entering highlight mode blinks: green at 1 s, LIGHT_Blue at 2 s and green again at 3 s.
        // Any other mode is applied at once, and applyHighLight colours every value except
        // MODE_COMMON green.
        when (mode) {
            MODE_HIGH_LIGHT -> {
                val msg2 = mHandler.obtainMessage(HANDLER_KEY_SET_TEXT, MODE_HIGH_LIGHT)
                val msg1 = mHandler.obtainMessage(HANDLER_KEY_SET_TEXT, MODE_COMMON)
                val msg3 = mHandler.obtainMessage(HANDLER_KEY_SET_TEXT, MODE_HIGH_LIGHT)
                mHandler.sendMessageDelayed(msg2,1000)
                mHandler.sendMessageDelayed(msg1,2000)
                mHandler.sendMessageDelayed(msg3,3000)
            }

            else -> {
                applyHighLight(mode)
            }
        }
    }

    /**
     * One span type serves both keywords and user names, and isUserName tells them apart for
     * cursor handling and recolouring. color, isHighLight and clickListener are mutable, so
     * existing spans can be recoloured or given a new listener in place.
     */
    class HashTagClickableSpan constructor(private val keyWordData: KeyWordData, private val context: Context,
                                           private var clickListener: OnKeyWordClickListener? = null,
                                           private var color: Int = ResourceUtils.getColor(R.color.LIGHT_Blue),
                                           val isUserName:Boolean? = false,
                                           private var isHighLight:Boolean? = false) : ClickableSpan() {

        fun getKeyWordData() = keyWordData

        fun setColor(color:Int){
            this.color = color
        }

        fun setIsHighLight(isHighLight: Boolean?){
            this.isHighLight = isHighLight
        }

        fun setClickListener(listener:OnKeyWordClickListener?){
            this.clickListener = listener
        }

        /**
         * Reports the span's keyword and its author's user_id; nothing happens when no listener is
         * set.
         */
        override fun onClick(widget: View) {
            clickListener?.onClick(keyWordData, keyWordData.user_info?.user_id)
        }

        /**
         * Draws in the stored colour without the underline ClickableSpan normally adds.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = color
        }

        /**
         * Equality and the hash cover every field, including the mutable colour, highlight flag
         * and listener, so a span's hash changes after setColor or setIsHighLight.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HashTagClickableSpan) return false

            if (keyWordData != other.keyWordData) return false
            if (context != other.context) return false
            if (clickListener != other.clickListener) return false
            if (color != other.color) return false
            if (isUserName != other.isUserName) return false
            if (isHighLight != other.isHighLight) return false

            return true
        }

        override fun hashCode(): Int {
            var result = keyWordData.hashCode()
            result = 31 * result + context.hashCode()
            result = 31 * result + (clickListener?.hashCode() ?: 0)
            result = 31 * result + color
            result = 31 * result + (isUserName?.hashCode() ?: 0)
            result = 31 * result + (isHighLight?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HashTagClickableSpan(keyword=$keyWordData, context=$context, onKeyWordClickListener=$clickListener, color=$color, isUserName=$isUserName, isHighLight=$isHighLight)"
        }

    }
}
