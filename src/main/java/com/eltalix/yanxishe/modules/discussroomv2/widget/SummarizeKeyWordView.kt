/*
 * Shows one summary keyword as a tappable tag whose look reflects whether it is on the wall, and
 * sends wall changes to the server. setData binds a SummarizeKeyWord and styles it. When the
 * keyword can be checked, a tap flips is_wall on the held object, restyles at once, then sends the
 * new state through DiscussRoomApi in onKeyWordSelectChange. Success is broadcast as a
 * KeyWordOperaEvent on RxBus, while failure flips the flag back and shows a toast. All styling
 * goes through refreshState, which queues applyCheckStyle on the text view.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import api.DiscussRoomApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UpperKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.event.KeyWordOperaEvent
import com.luck.picture.lib.utils.ToastUtils
import util.ResourceUtils
import app.event.RxBus
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

class SummarizeKeyWordView : FrameLayout {

    private val tag = SummarizeKeyWordView::class.java.simpleName

    private val keyWordView: TextView

    /**
     * Holds the same object passed to setData, and toggleWall mutates it in place, so the caller's
     * instance sees the changed is_wall too.
     */
    private var keyWord: SummarizeKeyWord? = null

    /**
     * Resolved from ServiceLocator on the first request, not when the view is built.
     */
    private val api by lazy { ServiceLocator.getInstance().get(DiscussRoomApi::class.java) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_summarize_key_word, this)
        keyWordView = findViewById(R.id.tv_key_word)
    }

    fun setData(keyWord: SummarizeKeyWord?) {
        // A null argument is ignored and the previously bound keyword stays.
        keyWord?.let {
            this@SummarizeKeyWordView.keyWord = keyWord
            keyWordView.text = keyWord.keyword
            val isWall = keyWord.is_wall == 1
            val couldCheck = keyWord.couldCheck ?: false
            refreshState(isWall, couldCheck)
            // The click listener is attached only when couldCheck is exactly true; a null or false
            // value gets just the static style.
            if (keyWord.couldCheck == true) {
                setOnClickListener { clickedView -> onViewClick(this@SummarizeKeyWordView, clickedView) }
            }
        }
    }

    private fun onKeyWordSelectChange() {
        Log.d(tag, "onKeyWordSelectChange() called")
        val keyWord = keyWord ?: return
        // The request runs only when the view's context is a LifecycleOwner, and the coroutine is
        // then cancelled along with that owner's lifecycle. Otherwise nothing is sent and the flag
        // already flipped by the click stays.
        val lifecycleOwner = context as? LifecycleOwner
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {

                val resultState = apiCall {
                    // is_wall here already holds the toggled value, because onViewClick calls
                    // toggleWall before this method.
                    val post = DiscussRoomV2UpperKeyWordPost(
                        keyWord.classify_name,
                        keyWord.keyword,
                        keyWord.source_id,
                        keyWord.collect_keyword_id,
                        keyWord.is_wall
                    )
                    api.upperKeyWord(post)
                }
                if (resultState is ResultState.Success) {

                    val responseData = resultState.data

                    // The returned keyword info gets the local classify name, step and stage and
                    // is marked not checkable before it is broadcast. A null response still posts
                    // an event carrying null.
                    val keywordInfo = responseData?.keyword_info?.apply {
                        this.classify_name = this@SummarizeKeyWordView.keyWord?.classify_name
                        this.step_no = this@SummarizeKeyWordView.keyWord?.step_no
                        this.stage_id = this@SummarizeKeyWordView.keyWord?.stage_id
                        this.couldCheck = false
                    }

                    RxBus.getInstance().post(KeyWordOperaEvent(keywordInfo))
                } else {
                    // Flips is_wall back to undo the change made on click.
                    toggleWall(keyWord)
                    ToastUtils.showToast(this@SummarizeKeyWordView.context, "关键词操作失败")
                }
            }
        }
    }

    companion object {
        private fun onViewClick(view: SummarizeKeyWordView, clickedView: View) {
            view.keyWord?.let {
                view.toggleWall(it)
                view.onKeyWordSelectChange()
            }
        }

        private fun applyCheckStyle(couldCheck: Boolean, view: SummarizeKeyWordView, isWall: Boolean) {
            // Checkable tags take the checked or unchecked background and colour from isWall.
            // Non-checkable ones always use the checked look, whatever isWall is.
            if (couldCheck) {
                view.keyWordView.setBackgroundResource(
                    if (isWall) R.mipmap.bg_discuss_room_v2_key_word_check
                    else R.mipmap.bg_discuss_room_v2_key_word_un_check
                )
                view.keyWordView.setTextColor(
                    if (isWall) view.resources.getColor(R.color.LIGHT_Blue)
                    else Color.parseColor("#9939a7d2")
                )
            } else {

                val drawable = ResourceUtils.getDrawable(R.mipmap.bg_discuss_room_v2_key_word_check)
                view.keyWordView.setBackground(drawable)

                view.keyWordView.setTextColor(view.resources.getColor(R.color.LIGHT_Blue))
            }
        }
    }

    private fun refreshState(isWall: Boolean, couldCheck: Boolean) {
        // Styling is queued on the text view's message queue and runs on the main thread after the
        // current work finishes.
        keyWordView.post {
            applyCheckStyle(couldCheck, this, isWall)
        }
    }

    private fun toggleWall(keyWord: SummarizeKeyWord) {
        //上墙-1，不上墙-0
        keyWord.is_wall = if (keyWord.is_wall == 1) {
            0
        } else {
            1
        }
        // couldCheck is passed as true because toggling only follows a click, and setData attaches
        // the click listener only to checkable keywords.
        refreshState(keyWord.is_wall == 1, couldCheck = true)
    }
}
