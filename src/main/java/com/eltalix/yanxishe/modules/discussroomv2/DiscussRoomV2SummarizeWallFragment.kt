/*
 * Shows a summary wall for one discussion room: a list of steps, each drawn by a keyword item view
 * and loaded from the room API for a module id and a step id. initData reads the current module
 * and step from the activity-scoped view model and starts the first load. fetchSummarizeData runs
 * the request, pushes the room, step and stage ids down into each keyword item, then replaces the
 * adapter's list. Two other paths reload the list: the expand toggle, which switches between step
 * id 0 and the stored current step, and a step picker opened from any row, whose chosen module and
 * step are fetched directly.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.DiscussRoomApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2SummarizeWallBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStepInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeWallData
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussSummarizeStepKeyWordItemViewV2
import com.luck.picture.lib.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import util.DensityHelper

@StabilityInferred(parameters = 0)
class DiscussRoomV2SummarizeWallFragment : AbsBaseFragment() {

    companion object {
        /**
         * Builds the fragment with its arguments; a null isDiscussFreedom is stored as false, so
         * the fragment always reads a definite flag.
         */
        fun newInstance(discussRoomId: String, isDiscussFreedom: Boolean?): DiscussRoomV2SummarizeWallFragment {
            val fragment = DiscussRoomV2SummarizeWallFragment()
            val args = Bundle()
            args.putString("discussRoomId", discussRoomId)
            args.putBoolean("arg_is_discuss_freedom", isDiscussFreedom ?: false)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in onInflaterRootView; any read before that call throws, because the property
     * is lateinit.
     */
    private lateinit var mViewBinding: FragmentDiscussRoomV2SummarizeWallBinding

    private val mApi: DiscussRoomApi by lazy {
        ServiceLocator.getInstance().create(DiscussRoomApi::class.java)
    }
    /**
     * Falls back to an empty string when there are no arguments or no such key. This id goes into
     * every request and into every keyword item.
     */
    private val discussRoomId: String by lazy {
        arguments?.getString("discussRoomId") ?: ""
    }
    private val isDiscussFreedom: Boolean by lazy {
        arguments?.getBoolean("arg_is_discuss_freedom") ?: false
    }

    private var viewModel: DiscussRoomV2ViewModel? = null
    /**
     * Set once in initData from the view model. The collapse branch of the toggle restores this
     * step, while picker selections do not change these fields.
     */
    private var currentStepId: Int = 0
    private var currentModuleId: Int = 0

    /**
     * Each bound row marks itself as first when it sits at adapter position 0. Its stage-check
     * listener opens the step picker in the activity's pop_framelayout container, and the picker's
     * callback reloads the whole list for the chosen module and step.
     */
    private val mSummarizeAdapter = object : BaseQuickAdapter<SummarizeStepInfo, BaseViewHolder>(R.layout.item_discuss_summarize) {

        override fun convert(helper: BaseViewHolder, item: SummarizeStepInfo?) {
            item?.run {
                isFirst_step = helper.adapterPosition == 0

                helper.getView<DiscussSummarizeStepKeyWordItemViewV2>(R.id.cv_discuss_stage_key_words_item).run {
                    setData(item)
                    setOnStageCheckClickListener(object : DiscussSummarizeStepKeyWordItemViewV2.OnStageCheckClickListener {
                        override fun onStageCheck(stepNo: Int, stageId: Int) {
                            // The context is cast with as?, so when it is not a FragmentActivity
                            // the picker is not shown.
                            val activity = this@DiscussRoomV2SummarizeWallFragment.context as? FragmentActivity
                            activity?.supportFragmentManager?.also {
                                DiscussRoomV2KeyWordSelectStepFragment.show(
                                    it,
                                    stepNo,
                                    R.id.pop_framelayout,
                                    isDiscussFreedom
                                ) { moduleId, stepId ->
                                    fetchSummarizeData(
                                        mCurrentModuleId = moduleId,
                                        mCurrentStepId = stepId
                                    )
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    override fun initData() {
        // This cast is unchecked and throws if the context is not a FragmentActivity. The view
        // model is scoped to the activity, so its state belongs to the activity rather than to
        // this fragment.
        val activity = context as FragmentActivity
        viewModel = ViewModelProvider(activity).get(DiscussRoomV2ViewModel::class.java)
        // When the view model has no step value yet, both ids become 0, and step id 0 is also the
        // value the toggle uses for all steps.
        currentStepId = viewModel?.stepFlow?.value?.current_step_id ?: 0
        currentModuleId = viewModel?.stepFlow?.value?.current_module_id ?: 0
        fetchSummarizeData(
            mCurrentModuleId = currentModuleId,
            mCurrentStepId = currentStepId
        )
    }

    override fun initView(view: View) {
        mViewBinding.summarizeWordList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mSummarizeAdapter
            // A colour of 0 is fully transparent, so these dividers only add 8dp of spacing
            // between rows.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .color(0)
                .size(DensityHelper.getInstance().dp2px(8f))
                .build())
        }

        // The tag, not the label text, holds the toggle state. It starts as collapsed, which shows
        // only the current step.
        mViewBinding.spreadAllText.tag = "spread_down"
        // Toggles between all steps (step id 0) and the current step only
        mViewBinding.spreadAllLayout.setOnClickListener {
            if (mViewBinding.spreadAllText.tag == "spread_down") {
                mViewBinding.spreadAllText.tag = "spread_up"
                mViewBinding.spreadAllText.text = "收起"
                mViewBinding.spreadArrow.setImageResource(R.drawable.icon_white_arrow_up_12)
                fetchSummarizeData(
                    mCurrentModuleId = currentModuleId,
                    mCurrentStepId = 0
                )
            } else {
                mViewBinding.spreadAllText.tag = "spread_down"
                mViewBinding.spreadAllText.text = "展开全部"
                mViewBinding.spreadArrow.setImageResource(R.drawable.icon_white_arrow_down_12)
                fetchSummarizeData(
                    mCurrentModuleId = currentModuleId,
                    mCurrentStepId = currentStepId
                )
            }
        }
    }

    override fun bindData() {

    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentDiscussRoomV2SummarizeWallBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun bindListener() {

    }

    private fun fetchSummarizeData(mCurrentModuleId: Int, mCurrentStepId: Int) {
        // The request runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            val resultStatus = apiCall {
                mApi.summarizeWall(
                    discussRoomId,
                    mCurrentModuleId,
                    mCurrentStepId
                )
            }
            // Any state other than success shows a toast and leaves the current list as it is; a
            // success whose data is null changes nothing.
            if (resultStatus is ResultState.Success) {
                (resultStatus.data as SummarizeWallData?)?.also {
                    // setNewData replaces the whole list instead of appending, so the list shows
                    // only the step set from the latest response.
                    mSummarizeAdapter.setNewData(
                        assignStepIds(it.discuss_step_list)
                    )
                }
            } else {
                ToastUtils.showToast(context, "获取探索流草稿失败")
            }
        }
    }

    // Copies step, stage and room ids down to every classify item of each stage
    private fun assignStepIds(
        stepList: List<SummarizeStepInfo>?
    ) : List<SummarizeStepInfo>? {
        // Changes the items in place and returns the same list; a null list is passed through as
        // null. Example: a step with step_no 2 holding a stage with stage_id 5 gives that stage
        // step_id 2, and gives each of its classify items step_id 2, stage_id 5 and this room's
        // id.
        stepList?.forEach { step ->
            step.stage_info_list?.forEach { stage ->
                stage.stage_classify_list?.forEach { classify ->
                    stage.step_id = step.step_no
                    stage.stage_classify_list?.forEach { keyword ->
                        keyword.run {
                            step_id = step.step_no
                            stage_id = stage.stage_id
                            discuss_room_id = discussRoomId
                        }
                    }
                }
            }
        }
        return stepList
    }
}
