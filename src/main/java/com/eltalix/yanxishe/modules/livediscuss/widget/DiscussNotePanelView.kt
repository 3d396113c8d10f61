package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2DraftPost
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import service.DiscussRoomV2Service

/**
 * The note panel of a live course: shows the user's draft of the course and saves it a moment
 * after each change. It sits at the bottom of the note page and rises above the keyboard.
 */
class DiscussNotePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), TextWatcher {

    private val api by lazy { ServiceLocator.getInstance().create(DiscussRoomV2Service::class.java) }
    private var noteEdit: EditText? = null
    private var courseId: String? = null
    private var saveJob: Job? = null
    private var loading = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        noteEdit = findViewById(R.id.et_note)
        noteEdit?.addTextChangedListener(this)
    }

    /**
     * Loads the draft of the course (of the given draft type) into the panel.
     */
    fun loadDraft(courseId: String?, type: Int) {
        this.courseId = courseId
        val owner = findViewTreeLifecycleOwner() ?: return
        owner.lifecycleScope.launch {
            val result = apiCall { api.getExploreDraft(courseId, type) }
            if (result is ResultState.Success) {
                loading = true
                noteEdit?.setText(result.data?.discuss_draft_info.orEmpty())
                noteEdit?.setSelection(noteEdit?.text?.length ?: 0)
                loading = false
            }
        }
    }

    /**
     * Empties the note; the empty draft is saved like any change.
     */
    fun clearDraft() {
        noteEdit?.setText("")
    }

    /**
     * The keyboard is down: the panel rests on the bottom of the page.
     */
    fun dockToBottom() = setBottomMargin(0)

    /**
     * The keyboard is up: the panel rises by its height.
     */
    fun liftBy(height: Int) = setBottomMargin(height)

    private fun setBottomMargin(margin: Int) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.bottomMargin == margin) return
        params.bottomMargin = margin
        layoutParams = params
    }

    private fun save(text: String) {
        val owner = findViewTreeLifecycleOwner() ?: return
        saveJob?.cancel()
        val id = courseId
        saveJob = owner.lifecycleScope.launch {
            delay(SAVE_DELAY)
            apiCall { api.saveExploreDraft(DiscussRoomV2DraftPost(text, id, null)) }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (!loading) save(s?.toString().orEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        private const val SAVE_DELAY = 800L
    }
}
