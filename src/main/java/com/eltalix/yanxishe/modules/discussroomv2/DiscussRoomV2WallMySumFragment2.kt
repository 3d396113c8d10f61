/*
 * Shows one discussion room's summary for a single user: a horizontal strip of participants above
 * a text field that holds the first convergence of the first flow module. bindData fetches the
 * current account's summary. Tapping a participant fetches that user's summary instead. Each
 * response replaces summarizeData, refreshes the selection flags in the strip, and then sets the
 * field up as editable when the summary is the account holder's own and read-only otherwise. While
 * the field is editable, every edit is trimmed, written into the cached convergences and posted
 * back. The keyboard height, read from an activity-scoped view model, pads the root view's bottom.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FragmentSummarize2Binding
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UserModelPost
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import app.account.impl.AccountManager
import api.DiscussRoomApi
import net.jalrenix.ServiceLocator
import util.CollectionUtils
import util.DensityHelper
import util.ResourceUtils
import unnamed.Convergence
import unnamed.MySummarizeData
import unnamed.Partner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiscussRoomV2WallMySumFragment2 : AbsBaseFragment() {
    companion object {
        /**
         * The room id is stored under "discussRoomId", and initView reads it back with the same
         * key, so the two strings must stay identical.
         */
        fun newInstance(discussRoomId: String): DiscussRoomV2WallMySumFragment2 {
            val args = Bundle()
            args.putString("discussRoomId", discussRoomId)
            val fragment = DiscussRoomV2WallMySumFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    private var discussRoomId: String? = null
    /**
     * Resolved on first use, which is the first fetch or save; it is not resolved when the
     * fragment is created.
     */
    private val api: DiscussRoomApi by lazy {
        ServiceLocator.getInstance().get(DiscussRoomApi::class.java)
    }
    /**
     * Set to null in onDestroy. Every view access goes through safe calls, so coroutines that
     * finish late touch no views.
     */
    private var binding: DiscussRoomV2FragmentSummarize2Binding? = null

    //总结数据
    private var summarizeData: MySummarizeData? = null

    //最近一次请求的序号
    private var fetchSeq = 0

    private val systemBarsViewModel: SystemBarsViewModel by activityViewModels()


    /**
     * The first load is the account holder's own summary, so the user first sees the editable
     * field.
     */
    override fun bindData() {
        AccountManager.getInstance().userId.let {
            fetchUserSumData(it)
        }
    }

    /**
     * A selected partner gets a check mark and the brighter name colour. A null item renders as
     * unselected.
     */
    private var partnerAdapter: BaseQuickAdapter<Partner, BaseViewHolder>? = object :
        BaseQuickAdapter<Partner, BaseViewHolder>(
            R.layout.discuss_room_v2_summarize_item_user, null
        ) {
        override fun convert(helper: BaseViewHolder, item: Partner?) {
            helper.setText(R.id.tv_user_name, item?.userName)
            helper.getView<RoundWebImageView>(R.id.rwebimg_avatar)?.setImageUrl(item?.headImg)
            helper.setVisible(R.id.img_user_selected, item?.isSelected ?: false)
            helper.setTextColor(R.id.tv_user_name, if (item?.isSelected ?: false) {
                ResourceUtils.getColor(R.color.LIGHT_White_01)
            } else {
                ResourceUtils.getColor(R.color.LIGHT_White_03)
            })
        }
    }

    override fun bindListener() {
        // Selection does not change on tap. The highlight moves only when the fetched response
        // reaches updatePartners. The keyboard is hidden right away when the tapped user is
        // someone else.
        partnerAdapter?.setOnItemClickListener { adapter, view, position ->
            if (CollectionUtils.isIndexValid(adapter.getData(), position)) {
                val item = adapter.getData().get(position) as? Partner
                fetchUserSumData(item?.userId)
                if (AccountManager.getInstance().userId != item?.userId) {
                    hideKeyboard()
                }
            }
        }
        //点击输入框
        binding?.nestedScrollView?.setOnClickNestedScrollViewListener {
            // Tapping the area around the field opens the keyboard only while the selected partner
            // is the account holder, which is the only case where the field is enabled.
            if (AccountManager.getInstance().userId == summarizeData?.getSelectedPartner()?.userId) {
                showKeyboard()
            }
        }
    }

    override fun initData() {
        // The strip scrolls horizontally. The bound scroll bar's visibility is decided later, in
        // updatePartners.
        binding?.recycleUserList?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding?.recycleUserList?.adapter = partnerAdapter
        binding?.scrollBar?.bindRecyclerView(binding?.recycleUserList)
        binding?.scrollBar?.setBarHeight(DensityHelper.getInstance().dp2px(2.0f))
            ?.setThumbColor(Color.parseColor("#ffffff"))
            ?.setTrackColor(Color.parseColor("#19ffffff"))?.build()
    }

    override fun initView(view: View?) {
        discussRoomId = arguments?.getString("discussRoomId")
        // Collection is tied to the view lifecycle. Example: with imeheight 900 px and a density
        // of 3, 40dp is 120 px, so the bottom padding becomes 780 px.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect { systemBarsStatus ->
                if (systemBarsStatus.isImeVisible) {
                    binding?.root?.setPadding(
                        0, 0, 0, systemBarsStatus.imeheight - DensityHelper.getInstance()
                            .dp2px(40)
                    )
                } else {
                    binding?.root?.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DiscussRoomV2FragmentSummarize2Binding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment pauses, and focusInputIfSelf in onResume
        // restores focus for one's own summary.
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released in onDestroy rather than in onDestroyView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        focusInputIfSelf()
    }

    /**
     * 获取用户总结数据
     */
    private fun fetchUserSumData(userId: String?) {
        // Every fetch takes a new sequence number. If fetches 1 and 2 are in flight and fetch 1
        // answers last, its seq 1 no longer equals fetchSeq 2, so that stale response is dropped.
        val seq = ++fetchSeq
        lifecycleScope.launch(Dispatchers.Main) {
            val result = apiCall(showError = true) {
                api.getUserSummarize(discussRoomId, userId)
            }
            if (seq != fetchSeq) {
                return@launch
            }
            when (result) {
                is ResultState.Success -> {
                    // A null payload or a non-success result leaves the previous summary and
                    // layout as they were.
                    result.data?.let {
                        summarizeData = it
                        updatePartners(userId, it)
                        // With no participants, updatePartners hides the strip and the field keeps
                        // whatever configuration it had before.
                        if (it.userList.isNullOrEmpty()) {
                            //没有参与者，所有用户都是空，禁止输入
                            return@launch
                        }
                        //更新布局
                        updateInputState(it.getSelectedPartner(), it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The cursor goes to the end of the text and the field takes focus. The keyboard opens only
     * when the text is blank, so returning to written content does not pop it up.
     */
    private fun focusInputIfSelf() {
        if (summarizeData?.getSelectedPartner()?.userId == AccountManager.getInstance().userId) {
            binding?.etContent?.isCursorVisible = true
            binding?.etContent?.setSelection(binding?.etContent?.text?.length ?: 0)
            binding?.etContent?.requestFocus()
            if (binding?.etContent?.text?.toString().isNullOrBlank()) {
                showKeyboard()
            }
        }
    }

    /**
     * 保存总结
     */
    private fun saveSummarizeData(content: String?) {
        // Convergences from all modules are flattened into one list, but only the first element
        // gets the new text. The cached objects are changed in place and the whole list is posted.
        // Each call starts its own request, and nothing orders one request against another.
        summarizeData?.let { data ->
            val list = mutableListOf<Convergence>()
            data.flowModules?.forEach { flowModule ->
                flowModule.convergences?.forEach {
                    list.add(it)
                }
            }
            list.firstOrNull()?.content = content
            lifecycleScope.launch(Dispatchers.Main) {
                val result = apiCall(showError = true) {
                    api.saveUserModel(DiscussRoomV2UserModelPost(list))
                }
            }
        }
    }

    //输入框的输入监听
    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // updateInputState attaches this watcher before calling setText. Loading one's own summary
        // therefore also sends one save carrying the loaded text.
        override fun afterTextChanged(s: Editable?) {
            val content = s?.toString()?.trim()
            saveSummarizeData(content)
        }
    }

    //输入状态更新
    private fun updateInputState(partner: Partner?, data: MySummarizeData?) {
        // The first module's first convergence is what is shown. It is also the element
        // saveSummarizeData writes to, as long as the first module has at least one convergence.
        val flowModule = data?.flowModules?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
        var convergence = flowModule?.convergences?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
        val contentStr = convergence?.content
        val hintStr = convergence?.hint
        // When no limit is given, the length filter uses Int.MAX_VALUE, which leaves input
        // effectively unbounded.
        val limit = convergence?.inputLimit ?: Int.MAX_VALUE
        // This is the editable branch for one's own summary: a padded, tinted box with the hint
        // and the convergence length limit.
        if (partner?.userId == AccountManager.getInstance().userId) {
            //可以输入
            DensityHelper.getInstance().let { dp ->
                binding?.nestedScrollView?.setPaddingRelative(
                    dp.dp2px(12f),
                    dp.dp2px(10f),
                    dp.dp2px(12f),
                    dp.dp2px(10f)
                )
            }
            binding?.nestedScrollView?.setBackgroundResource(R.drawable.shape_cr_light_blue19_r4)
            binding?.tvOtherEmpty?.visibility = View.GONE
            binding?.etContent?.isEnabled = true
            binding?.etContent?.isFocusable = true
            binding?.etContent?.isClickable = true
            binding?.etContent?.isFocusableInTouchMode = true
            // The watcher is removed before it is added, so repeated updates never attach it
            // twice.
            binding?.etContent?.removeTextChangedListener(inputWatcher)
            binding?.etContent?.addTextChangedListener(inputWatcher)
            binding?.etContent?.gravity = Gravity.START or Gravity.TOP
            binding?.etContent?.isCursorVisible = true
            binding?.etContent?.hint = hintStr
            binding?.etContent?.filters = arrayOf(InputFilter.LengthFilter(limit))
        } else {
            DensityHelper.getInstance().let { dp ->
                binding?.nestedScrollView?.setPaddingRelative(
                    0, dp.dp2px(10f), 0, dp.dp2px(10f)
                )
            }
            binding?.nestedScrollView?.background = null
            // For another user, the empty placeholder and centred gravity appear only when that
            // user's content is blank.
            binding?.tvOtherEmpty?.visibility =
                if (contentStr.isNullOrBlank()) View.VISIBLE else View.GONE
            binding?.etContent?.isEnabled = false
            binding?.etContent?.isFocusable = false
            binding?.etContent?.isFocusableInTouchMode = false
            binding?.etContent?.isClickable = false
            // Detaching the watcher here keeps the setText below from saving someone else's text
            // under the account holder's save call.
            binding?.etContent?.removeTextChangedListener(inputWatcher)
            binding?.etContent?.gravity = if (contentStr.isNullOrBlank()) {
                Gravity.CENTER
            } else {
                Gravity.START or Gravity.TOP
            }
            // The read-only field drops any limit, so the other user's full text is shown.
            binding?.etContent?.filters = arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
            binding?.etContent?.hint = ""
        }
        // The text is set after the watcher and filters are in place. In the editable branch, the
        // length filter may therefore shorten loaded text that is over the limit.
        binding?.etContent?.setText(contentStr)
        //自动聚焦
        if (this.isFragmentVisible) {
            focusInputIfSelf()
        }
    }

    private fun updatePartners(currentUserId: String?, data: MySummarizeData?) {

        // An empty list hides the strip but leaves the scroll bar's visibility as it was.
        if (data?.userList.isNullOrEmpty()) {
            binding?.recycleUserList?.visibility = View.GONE
        } else {
            binding?.recycleUserList?.visibility = View.VISIBLE
            // 为每个user和其flowModule设置isSelected状态
            data?.userList?.forEachIndexed { index, user ->
                if (user.userId == currentUserId) {
                    user.isSelected = true
                    val selectedModule = data.flowModules?.firstOrNull()
                    selectedModule?.isSelected = true
                    user.flowModule = selectedModule
                } else {
                    user.isSelected = false
                    user.flowModule = null
                }
            }
            partnerAdapter?.setNewData(data?.userList)

            // 检查是否需要显示滚动条
            val totalItemWidth =
                (data?.userList?.size ?: 0) * DensityHelper.getInstance().dp2px(56)
            val placeholderWidth = DensityHelper.getInstance().dp2px(10)
            if (totalItemWidth + placeholderWidth > DensityHelper.getInstance()
                    .getScreenWidth(mContext)
            ) {
                // 显示滚动条
                binding?.scrollBar?.visibility = View.VISIBLE
            } else {
                // 隐藏滚动条
                binding?.scrollBar?.visibility = View.GONE
            }
        }
    }
}
