/*
 * A debug-only bottom dialog that shows the main classroom and discussion group management pages,
 * plus course and room ids. It reads the live detail from the view model it shares with its
 * activity. onInflaterRootView must set binding before initView starts collecting that flow. Each
 * Success state stores the detail and rebuilds the pages, tabs and info text in bindContent. The
 * companion's showCopyDialog does nothing unless Config.IS_DEV_DEVICE is true, and its copy button
 * puts the given text on the clipboard.
 */
package com.eltalix.yanxishe.modules.livediscuss.debug

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.astonmartin.StringUtils
import com.eltalix.debug.Config
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.DiscussGroupmanagerDebugDialogBinding
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.DiscussGroupManagerFragment
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.DiscussMainClassManagerFragment
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel

import kotlinx.coroutines.launch

/**
 * 讨论间管理调试弹窗
 */
class DiscussGroupManagerDebugDialog : AbsBaseDialogFragment() {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so the dialog sees
     * live detail that the activity has already loaded.
     */
    private val viewModel: DiscussLiveViewModel by activityViewModels()
    private lateinit var pagerAdapter: BaseFragmentViewPagerAdapter
    /**
     * Stays null until onInflaterRootView runs; bindContent reaches views only through safe calls.
     */
    private var binding: DiscussGroupmanagerDebugDialogBinding? = null
    /**
     * Holds the data from the most recent Success state; the info text and the copy dialog read
     * it.
     */
    private var liveDetail: LiveDetailNetData? = null
    /**
     * One list that is reused: bindContent clears and refills it each time it runs.
     */
    private val fragments = arrayListOf<AbsBaseFragment>()


    companion object {

        // The arguments bundle is left empty, so no arguments are passed to the dialog.
        fun show(manager: FragmentManager) {
            val dialog = DiscussGroupManagerDebugDialog().apply {
                arguments = Bundle().apply {

                }
            }

            dialog.show(manager, "DiscussGroupManagerDebugDialog")
        }

        /**
         * 显示一个拷贝者的对话弹窗
         * @param content
         * @param title
         * @param copyContent
         */
        fun showCopyDialog(content: Context,
                           title: String,
                           copyContent: String) {

            // On a non-dev device this returns without showing any dialog.
            if (!Config.IS_DEV_DEVICE) return

            val totalTitle = "$title (debug使用线上不会出现)"

            MaterialDialog.Builder(content)
                    .title(totalTitle)
                    .content(copyContent)
                    .negativeText("关闭")
                    .positiveText("复制")
                    .onAny { dialog, which -> onCopyActionSelected(title, copyContent, dialog, which) }
                    .show()

        }

        /**
         * 开发工具使用，正式环境不使用
         */
        private fun onCopyActionSelected(title: String, copyContent: String, dialog: MaterialDialog?, which: DialogAction?) {
            // Only the positive "复制" button copies to the clipboard; any other action copies
            // nothing.
            if (mutableListOf(DialogAction.POSITIVE).contains(which)) {
                StringUtils.copyToClipboard(title, copyContent)
            }
        }
    }


    override fun initView(view: View) {

        // Loading and error states are skipped and the last content stays. Every Success emission
        // runs bindContent again, which rebuilds the fragments and the adapter.
        lifecycleScope.launch {
            viewModel.liveDetailFlow.collect { state ->
                if (state is ResultState.Success) {
                    liveDetail = state.data
                    bindContent()
                }

            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // The binding is inflated with the fragment's own layoutInflater, not the inflater
        // parameter. It is attached to no parent so that the dialog can host the root view.
        binding = DiscussGroupmanagerDebugDialogBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Shown at the bottom of the screen, with height set by its content (see isWrapHeight).
     */
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isWrapHeight(): Boolean = true

    override fun bindData() {
    }

    override fun bindListener() {
    }

    override fun initData() {
    }

    /**
     * The order added here is the tab order: page 0 is the main classroom, page 1 is the
     * discussion groups.
     */
    private fun setupFragments() {
        fragments.clear()
        fragments.add(DiscussMainClassManagerFragment().apply { setTitle("主课堂") })
        fragments.add(DiscussGroupManagerFragment().apply { setTitle("讨论间") })
    }

    fun bindContent() {
        setupFragments()

        // With childFragmentManager the pages belong to this dialog.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to RESUMED.
        pagerAdapter = BaseFragmentViewPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments)

        binding?.viewPager?.adapter = pagerAdapter

        // The tabs are attached after the adapter is set, so they are built from the two pages
        // just added.
        binding?.tabLayout?.setViewPager(binding?.viewPager)

        binding?.tvClose?.setOnClickListener {
            // Dismissing with state loss allowed avoids an exception if the close button is tapped
            // after the state is saved.
            dismissAllowingStateLoss()
        }

        // 设置信息显示
        binding?.tvInfo?.apply {
            // If liveDetail or any of its fields is null, the template prints "null" for that id
            // and does not throw.
            text = StringBuilder().apply {
                append("1、当前课程id: ${liveDetail?.course_basic_obj?.course_id}\n")
                append("2、主课堂TrtcRoomId: ${liveDetail?.preside_live_detail_obj?.room_id}\n")
                append("3、ImRoomId: ${liveDetail?.course_basic_obj?.chatroom_id}\n")
                append("主持人、嘉宾身份无法参与讨论(加入讨论按钮也不显示,可以取消嘉宾身份参与或者通过讨论间列表进入围观讨论),连麦者需要结束连麦才能参与.\n")
                append("\n")
                append("分组讨论用户没有进入房间原因:\n")
                append("a、底部三角 选择了不参与讨论\n")
                append("b、用户拒绝了权限导致没进入,可通过底部‘加入讨论’按钮加入\n")
                append("c、消息没收到,底部‘加入讨论’按钮不显示,让用户退出课程重新进入\n")
                append("\n")
                append("A、点击加入后请主动关闭弹窗\n")
                append("B、长按课程信息可以复制课程信息\n")
                append("C、主课堂列表长按头像可以复制用户信息\n")
                append("D、讨论间列表长按房间名称可以复制房间信息,长按头像可以复制用户信息\n")
            }

            // 当然,也可以长按这个view
            setOnLongClickListener {
                // Copies only the course id, TRTC room id and IM room id. Returning true consumes
                // the long press.
                showCopyDialog(this@DiscussGroupManagerDebugDialog.requireContext(), "课程信息信息", "课程id: ${liveDetail?.course_basic_obj?.course_id}\nTrtcRoomId: ${liveDetail?.preside_live_detail_obj?.room_id}\nImRoomId: ${liveDetail?.course_basic_obj?.chatroom_id}\n")
                true
            }
        }
    }


}
