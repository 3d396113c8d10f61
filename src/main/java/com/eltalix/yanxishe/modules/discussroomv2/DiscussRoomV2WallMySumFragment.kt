/*
 * Shows one user's summary in a discussion room: a horizontal strip of partner avatars, a strip of
 * flow-module tabs, a thumbnail with result text, and an editable input list. bindData loads the
 * summary for the logged-in user, and tapping an avatar reloads it for that partner. Each
 * successful load replaces summarizeData, marks the matching partner as selected, and redraws the
 * sections. The editing controls appear only when the selected partner is the logged-in user.
 * Submitting an edit updates the card, posts every convergence to the server and redraws the
 * result area. All view access goes through the nullable binding, so calls made while it is null
 * change no views.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FragmentSummarizeBinding
import com.eltalix.yanxishe.modules.discussroomv2.dialog.ModelElementEditDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.SubmitListener
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UserModelPost
import com.eltalix.yanxishe.tools.HdScaleUtils
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import util.CollectionUtils
import util.DensityHelper
import util.ResourceUtils
import app.account.impl.AccountManager
import api.DiscussRoomApi
import unnamed.Convergence
import unnamed.MySummarizeData
import unnamed.Partner
import unnamed.SummarizeFlowModule

class DiscussRoomV2WallMySumFragment : AbsBaseFragment() {
    companion object {
        /**
         * The room id is stored under the key "discussRoomId", and initView reads it back with the
         * same key, so both places must keep that key in step.
         */
        fun newInstance(discussRoomId: String): DiscussRoomV2WallMySumFragment {
            val fragment = DiscussRoomV2WallMySumFragment()
            val bundle = Bundle()
            bundle.putString("discussRoomId", discussRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled from the arguments in initView and passed to every summary request as it stands,
     * including when it is null.
     */
    private var discussRoomId: String? = null
    /**
     * Holds the last successful response and is replaced on every load, including a partner's.
     * saveSummarizeData therefore posts whichever summary was loaded most recently.
     */
    private var summarizeData: MySummarizeData? = null
    /**
     * Set in onInflaterRootView and cleared in onDestroy.
     */
    private var binding: DiscussRoomV2FragmentSummarizeBinding? = null
    /**
     * Built through ServiceLocator on first use, then reused for every request.
     */
    private val api: DiscussRoomApi by lazy {
        ServiceLocator.getInstance().create(DiscussRoomApi::class.java)
    }

    /**
     * Runs on lifecycleScope on the main dispatcher, and apiCall is asked to show errors itself. A
     * failed result, or a success with null data, leaves summarizeData and the views unchanged.
     */
    private fun fetchUserSumData(userId: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            val result2 = apiCall(showError = true) { api.getUserSummarize(discussRoomId, userId) }
            when (result2) {
                is ResultState.Success -> {
                    val searchResult = result2.data
                    if (null != searchResult) {
                        summarizeData = searchResult
                        // updatePartnerList must run before getSelectedPartner is read, because it
                        // sets isSelected on the partner whose id matches userId and attaches the
                        // first flow module to that partner.
                        updatePartnerList(userId, summarizeData)
                        // With an empty user list the partner section is not redrawn, so the save
                        // button and input list keep their previous visibility.
                        if (!summarizeData?.userList.isNullOrEmpty()) {
                            updatePartnerSection(summarizeData?.getSelectedPartner(), summarizeData)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Gathers the convergences of every flow module into one list and skips null modules and null
     * lists. For example, modules holding 2 and 3 convergences post 5 items. Nothing is sent while
     * summarizeData is null, and the returned result is not read.
     */
    private fun saveSummarizeData() {
        summarizeData?.let { sumData ->
            val convergences: MutableList<Convergence> = ArrayList()
            for (flowModule in sumData.flowModules ?: emptyList()) {
                flowModule?.convergences?.forEach { convergence ->
                    convergences.add(convergence)
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                val result = apiCall(showError = true) {
                    api.saveSummarize(DiscussRoomV2UserModelPost(convergences))
                }
            }
        }
        //提交数据到服务器
    }


    /**
     * The editing area is shown only when the partner's userId equals the account's userId. For
     * any other partner, only the save button and input list are hidden, and the module list and
     * thumbnail keep their last state.
     */
    private fun updatePartnerSection(partner: Partner?, data: MySummarizeData?) {
        //头像下面的部分
        if (partner?.userId == AccountManager.getInstance().userId) {
            updateFlowModuleSection(partner?.flowModule, data)

            //需要渲染右侧的方案元素列表
            if (data?.flowModules.isNullOrEmpty() || data?.flowModules?.get(0)?.tabName.isNullOrBlank()) {
                binding?.let { sumBinding ->
                    sumBinding.recycleModelElementList.visibility = View.GONE
                }
            } else {
                binding?.recycleModelElementList?.visibility = View.VISIBLE
                flowModuleAdapter?.setNewData(data?.flowModules)
            }
            //同学点击的输入列表，编辑保存按钮
            binding?.llInputList?.visibility = View.VISIBLE
            binding?.btnSave?.visibility = View.VISIBLE
            // The input list edits the module that updatePartnerList attached to this partner,
            // which is the first flow module.
            binding?.llInputList?.summarizeFlowModule = partner?.flowModule
        } else {
            //同学点击的输入列表，编辑保存按钮
            binding?.btnSave?.visibility = View.GONE
            binding?.llInputList?.visibility = View.GONE
        }
    }

    /**
     * elementEmpty is true unless some prime convergence has non-blank content, and a null module
     * counts as empty. In freedom mode an empty module shows the emptyAlter hint in place of the
     * result text. Otherwise the result text is shown with constraints chosen by the mode.
     */
    private fun updateFlowModuleSection(flowModule: SummarizeFlowModule?, data: MySummarizeData?) {
        //环节方案模型
        val elementEmpty =
            flowModule?.getPrimeConvergences()?.any { !it.content.isNullOrBlank() } != true
        // A freedom-mode module that has content hides the thumbnail further down, so the result
        // text goes at the top of the parent.
        val hasFreedomElements = data?.isFreedomMode == true && !elementEmpty

        if (data?.isFreedomMode == true && elementEmpty) {
            binding?.tvEmptyAlter?.visibility = View.VISIBLE
            binding?.tvEmptyAlter?.text = data?.emptyAlter
            binding?.modelUserLlModelDesc?.visibility = View.GONE
        } else {
            binding?.modelUserLlModelDesc?.visibility = View.VISIBLE
            if (data?.isFreedomMode == true) {//自由模式
                // In freedom mode the text is pinned to the top of the parent after the image,
                // with a 20dp top margin and no start margin.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.startToEnd = R.id.webimg_model
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin = DensityHelper.getInstance().dpToPx(20)
                binding?.modelUserLlModelDesc?.layoutParams = layoutParams
            } else {
                // Otherwise the text is top-aligned with the thumbnail, 18dp after it and 20dp
                // down.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topToTop = R.id.webimg_model
                layoutParams.startToEnd = R.id.webimg_model
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.marginStart = DensityHelper.getInstance().dpToPx(18)
                layoutParams.topMargin = DensityHelper.getInstance().dpToPx(20)
                binding?.modelUserLlModelDesc?.layoutParams = layoutParams
            }
            binding?.modelUserLlModelDesc?.showResults(flowModule?.getPrimeConvergences())
            binding?.tvEmptyAlter?.visibility = View.GONE
        }

        //缩略图
        if (!(data?.flowImg).isNullOrBlank() && !hasFreedomElements) {
            //显示缩略图
            binding?.webimgModel?.visibility = View.VISIBLE

            // The thumbnail is 135dp wide, and its height is the width divided by getHdScale of
            // the image URL, which falls back to 1.0f. For example, a scale of 1.5 gives a
            // 90dp-high image.
            val width = DensityHelper.getInstance().dpToPx(135f)

            val layoutParams = ConstraintLayout.LayoutParams(
                width,
                (width / HdScaleUtils.getHdScale(data?.flowImg, 1.0f)).toInt()
            )
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

            binding?.webimgModel?.layoutParams = layoutParams
            binding?.webimgModel?.setImageUrl(data?.flowImg)
        } else {
            binding?.webimgModel?.visibility = View.GONE
        }
    }

    /**
     * Only the partner matching userId is selected and given the first flow module, which is
     * itself marked selected. Every other partner loses its selection and module. If no id
     * matches, no partner is selected.
     */
    private fun updatePartnerList(userId: String?, data: MySummarizeData?) {
        val userList = data?.userList
        if (userList.isNullOrEmpty()) {
            //隐藏头像列表
            binding?.recycleUserList?.visibility = View.GONE
        } else {
            //显示头像列表
            binding?.recycleUserList?.visibility = View.VISIBLE

            for (item in userList) {
                if (item.userId == userId) {
                    item.isSelected = true
                    val flowModule = data?.flowModules?.firstOrNull()
                    flowModule?.isSelected = true
                    item.flowModule = flowModule
                } else {
                    item.isSelected = false
                    item.flowModule = null
                }
            }
            partnerAdapter?.setNewData(userList)

            // The scroll bar appears when 56dp per avatar plus 10dp is wider than the screen. At 3
            // px per dp on a 1080px screen, 7 users give 7*168+30=1206 px, so the bar is shown,
            // while 6 users give 1038 px, so it is hidden.
            if (userList.size * DensityHelper.getInstance()
                    .dpToPx(56) + DensityHelper.getInstance()
                    .dpToPx(10) > DensityHelper.getInstance().getScreenWidth(mContext)
            ) {
                binding?.scrollBar?.visibility = View.VISIBLE
            } else {
                binding?.scrollBar?.visibility = View.GONE
            }
        }
    }

    /**
     * The first load always targets the logged-in user, which makes that user the selected
     * partner.
     */
    override fun bindData() {
        fetchUserSumData(AccountManager.getInstance().userId)
    }

    override fun bindListener() {
        // The position is checked before indexing, and tapping an avatar reloads the whole summary
        // for that partner's id.
        partnerAdapter?.setOnItemClickListener { adapter, view, position ->
            if (CollectionUtils.isValidIndex(adapter.data, position)) {
                val partner = adapter.data[position] as? Partner
                fetchUserSumData(partner?.userId)
            }
        }

        // Selects the tapped module, clears the flag on every other module, and attaches the
        // tapped module to the currently selected partner. notifyDataSetChanged is needed so that
        // every tab redraws its selection.
        flowModuleAdapter?.setOnItemClickListener { adapter, view, position ->
            if (CollectionUtils.isValidIndex(adapter.data, position)) {
                var flowModule: SummarizeFlowModule? = null
                // 选中当前环节，取消选中其它
                adapter.data.forEachIndexed { index, item ->
                    if (index == position) {
                        flowModule = item as? SummarizeFlowModule
                        flowModule?.isSelected = true
                        summarizeData?.getSelectedPartner()?.flowModule = flowModule
                    } else {
                        (item as? SummarizeFlowModule)?.isSelected = false
                    }
                }

                //通知刷新
                adapter.notifyDataSetChanged()
                // 刷新自由编辑卡片区域
                val selectedPartnerFlowModule = summarizeData?.getSelectedPartner()?.flowModule
                // The input list is rebound so that the next edit goes to the module just chosen.
                binding?.llInputList?.summarizeFlowModule = selectedPartnerFlowModule
            }
        }

        // Tapping an element opens the edit dialog, and the dialog reports the element id and new
        // content through onSubmit.
        binding?.llInputList?.setElementListener { element ->
            //弹出对话框
            ModelElementEditDialog.showEditDialog(mContext, element, null, object : SubmitListener {
                override fun onSubmit(elementId: String?, content: String?) {
                    binding?.let { b ->
                        //更新对应卡片的数据
                        elementId?.toInt().let { it1 -> b.llInputList.updateContent(it1 ?: 0, content) }
                    }
                    // Every edit posts the full convergence list, then redraws the result area
                    // from the module bound to the input list.
                    saveSummarizeData()
                    //刷新方案区域
                    val selectedPartnerFlowModule = binding?.llInputList?.summarizeFlowModule
                    updateFlowModuleSection(selectedPartnerFlowModule, summarizeData)
                }
            })
        }

        // The save button posts the same flattened convergence list as an edit does.
        binding?.btnSave?.setOnClickListener {
            saveSummarizeData()
        }
    }


    /**
     * Both lists scroll horizontally. The scroll bar follows the avatar list and draws a 2dp white
     * thumb over a translucent white track. Module tabs are spaced 30dp apart.
     */
    override fun initData() {
        binding?.recycleUserList?.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding?.recycleModelElementList?.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding?.recycleUserList?.adapter = partnerAdapter
        binding?.scrollBar?.bindRecyclerView(binding?.recycleUserList)
        binding?.scrollBar
            ?.setBarHeight(DensityHelper.getInstance().dpToPx(2f))
            ?.setThumbColor(Color.parseColor("#ffffff"))
            ?.setTrackColor(Color.parseColor("#19ffffff"))
            ?.build()

        binding?.recycleModelElementList?.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .size(DensityHelper.getInstance().dpToPx(30f)).build()
        )
        binding?.recycleModelElementList?.adapter = flowModuleAdapter
    }

    override fun initView(view: View?) {
        // Reads the id that newInstance stored, before any request uses it.
        discussRoomId = arguments?.getString("discussRoomId")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding after the fragment is destroyed means that late callbacks no longer
        // touch its views.
        binding = null
    }

    //方案列表用户
    private var partnerAdapter: BaseQuickAdapter<Partner?, BaseViewHolder>? =
        object : BaseQuickAdapter<Partner?, BaseViewHolder>(R.layout.discuss_room_v2_summarize_item_user) {
            // A selected partner gets a visible check mark and the White_01 name color. Others get
            // White_03 and no mark.
            override fun convert(helper: BaseViewHolder, item: Partner?) {
                helper.setText(R.id.tv_user_name, item?.userName)
                helper.getView<RoundWebImageView>(R.id.rwebimg_avatar)
                    ?.setImageUrl(item?.headImg)
                helper.setVisible(R.id.img_user_selected, item?.isSelected == true)
                helper.setTextColor(
                    R.id.tv_user_name,
                    if (item?.isSelected == true) ResourceUtils.getColor(R.color.LIGHT_White_01) else ResourceUtils.getColor(
                        R.color.LIGHT_White_03
                    )
                )
            }
        }

    //方案列表环节
    private var flowModuleAdapter: BaseQuickAdapter<SummarizeFlowModule?, BaseViewHolder>? =
        object : BaseQuickAdapter<SummarizeFlowModule?, BaseViewHolder>(R.layout.discuss_room_v2_summarize_item_model_title) {
            // An empty tabName falls back to a fixed label, and selection drives both the title
            // color and the marker image.
            override fun convert(helper: BaseViewHolder, item: SummarizeFlowModule?) {
                helper.setText(
                    R.id.tv_title,
                    if (item?.tabName.isNullOrEmpty()) "X点" else item?.tabName
                )
                helper.setTextColor(
                    R.id.tv_title,
                    if (item?.isSelected == true) ResourceUtils.getColor(R.color.LIGHT_White_01) else ResourceUtils.getColor(
                        R.color.LIGHT_White_03
                    )
                )
                helper.setVisible(R.id.img_mode_title_select, item?.isSelected == true)
            }
        }


    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without attaching to the parent. layoutInflater must not be null, or the forced
        // unwrap throws.
        binding = DiscussRoomV2FragmentSummarizeBinding.inflate(layoutInflater!!, viewGroup, false)
        return binding!!.root
    }
}
