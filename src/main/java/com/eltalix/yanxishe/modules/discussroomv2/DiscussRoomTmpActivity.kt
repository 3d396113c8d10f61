/*
 * Drives the discussion room's custom views with generated data. initView starts a
 * lifecycle-scoped loop that pushes a random keyword list into scrollKeyWord once a second.
 * bindListener does three things: it wires buttons that edit the activity-owned anchors list and
 * pass it whole to ovalAnchorLayout.setAnchors, it wires buttons that assign a new EchoAnimData to
 * echoData, and it starts two view model timers. onResume schedules an empty callback for three
 * seconds later.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDiscussRoomTmpActivityBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.EchoAnimData
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EchoMessage
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import app.servertime.ServerTimeSync
import kotlinx.coroutines.yield
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * 研讨室-模板
 *
 */
@Route(path = DiscussRoomTmpActivity.ROUTER_PATH)
class DiscussRoomTmpActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/discuss2/roomtmp"
    }

    /** viewBinding 对象 */
    private lateinit var viewBinding: BigliveTrtcdiscussDiscussRoomTmpActivityBinding

    /** viewModel */
    private val viewModel: DiscussRoomV2ViewModel by viewModels()

    /**
     * Owned and mutated only by this activity; after every change the full list is handed to
     * ovalAnchorLayout again.
     */
    private val anchors = arrayListOf<DiscussRoomV2Anchor>()

    override fun setContentView() {
        viewBinding = BigliveTrtcdiscussDiscussRoomTmpActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    override fun initView() {

        // 每秒刷新一次随机关键词
        lifecycleScope.launch {

            // lifecycleScope runs on the main thread and may start the block immediately inside
            // initView, so yield suspends it until initView has returned.
            yield()

            delay(1000)

            // The loop ends only when lifecycleScope is cancelled; cancellation takes effect at
            // delay or ensureActive.
            while (true) {
                val list = arrayListOf<KeyWordData>()
                // nextInt(20) gives 0 to 19, and the range is inclusive, so a list holds 1 to 20
                // keywords; for example, 3 yields indices 0 to 3, which is four entries.
                val randomNumber = Random.nextInt(20)
                for (index in 0..randomNumber) {
                    // Even indices carry a timestamp suffix, so their text differs on each tick,
                    // while odd indices repeat a fixed word.
                    if (index % 2 == 0) {
                        list.add(KeyWordData(keyword = "安全${System.currentTimeMillis()}"))
                    } else {
                        list.add(KeyWordData(keyword = "自然"))
                    }
                }
                // If the scope was cancelled while the list was built, this throws before the view
                // is touched.
                ensureActive()
                viewBinding.scrollKeyWord.setKeyWordList(list)
                delay(1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The callback runs on the main thread 3000 ms later, and every resume posts a new one.
        viewBinding.ovalAnchorLayout.postDelayed({ onDelayedResume() }, 3000)
    }

    override fun bindListener() {
        viewBinding.btnAddAnchor.setOnClickListener { addAnchor(it) }
        viewBinding.btnShuffle.setOnClickListener { shuffleAnchors(it) }
        viewBinding.btnUnmute.setOnClickListener { unmuteFirstAnchor(it) }
        viewBinding.btnMute.setOnClickListener { muteFirstAnchor(it) }
        viewBinding.btnEcho.setOnClickListener { onEchoButtonClick(it) }
        viewBinding.btnSafeEcho.setOnClickListener { sendSafeEcho(it) }

        viewModel.startflowTiming()
        // 60 000 ms in total, ending a minute from now (the end time is in seconds).
        viewModel.startStepDownTime(totalTime = 1000L * 60, currentStepEndTime = ServerTimeSync.getInstance().currentServerTime() / 1000 + 60)

        viewBinding.counter.setOnClickListener { onCounterClick(it) }
    }

    private fun onEchoButtonClick(view: View) {
        val message = DiscussRoomV2EchoMessage(
            send_pid = "3",
            echo_pid = "0"
        )
        // The message names sender pid 3 and echo pid 0; unlike sendSafeEcho, it sets no
        // echo_keyword.
        viewBinding.ovalAnchorLayout.echoData = EchoAnimData(message)
    }

    private fun sendSafeEcho(view: View) {
        val time = System.currentTimeMillis()
        // An even millisecond value selects the single keyword and an odd one the repeated
        // keyword; for example, a time ending in 4 gives the single one.
        val safeText = if (time % 2 == 0L) {
            "安全"
        } else {
            "安全安全安全"
        }
        val message = DiscussRoomV2EchoMessage(
            send_pid = "3",
            echo_pid = "0",
            echo_keyword = safeText
        )
        viewBinding.ovalAnchorLayout.echoData = EchoAnimData(message)
    }

    private fun onCounterClick(view: View) {
    }

    private fun onDelayedResume() {
    }

    private fun addAnchor(view: View?) {
        // also runs before add, so anchors.size is still the old count: the first anchor gets id 0
        // and name suffix 0, the second gets 1.
        anchors.add(DiscussRoomV2Anchor().also {
            it.user_id = anchors.size.toString()
            it.user_name = "我是${anchors.size}"
        })

        viewBinding.ovalAnchorLayout.setAnchors(anchors)
    }

    private fun shuffleAnchors(view: View?) {
        // The shuffle reorders the list in place, so anchors keep their ids and only their order
        // changes.
        anchors.shuffle()
        viewBinding.ovalAnchorLayout.setAnchors(anchors)
    }

    private fun unmuteFirstAnchor(view: View?) {
        // Does nothing until at least one anchor has been added.
        if (anchors.isEmpty()) return
        // Index 0 is whichever anchor is first after any shuffle, not necessarily the one with id
        // 0.
        anchors[0].setMute(false)
        viewBinding.ovalAnchorLayout.setAnchors(anchors)
    }

    private fun muteFirstAnchor(view: View?) {
        // Same here: does nothing until at least one anchor has been added.
        if (anchors.isEmpty()) return
        // The list is passed again so the layout receives the changed mute state.
        anchors[0].setMute(true)
        viewBinding.ovalAnchorLayout.setAnchors(anchors)
    }
}
