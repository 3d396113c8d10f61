/*
 * Shows a discussion room's flow as a selectable list: each module becomes a title row followed by
 * one row per step, with the current step highlighted. An activity-scoped view model publishes
 * room info. Each successful result is flattened into stepItems and redrawn through the adapter. A
 * click on a step other than the current one goes to the subclass through onStepSelected. initView
 * must run before bindListener or refreshSteps, since it creates the adapter. The back-press
 * callback is registered in bindListener and removed in onDestroyView.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2SelectStepItemBinding
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2SelectStepItemTitleBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussModule
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussProcessData
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussStep
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.data.DataSink
import kotlinx.coroutines.launch
import util.DensityHelper
import util.ResourceUtils

abstract class DiscussRoomV2BaseSelectStepFragment : AbsBaseFragment() {
    // steps
    private val stepItems = ArrayList<StepItem>()
    private lateinit var mDiscussRoomV2StepAdapter: DiscussRoomV2StepAdapter
    /**
     * Step id that gets highlighted and that clicks are compared against; set only through
     * setCurrentStepId2 and pushed to the adapter on each refresh.
     */
    private var currentStepId = 0

    // recycler view
    abstract fun getRecyclerView(): RecyclerView?

    open fun isFullTitleMode() = true

    /**
     * Rebuilds the list in place as module title, then its steps, for each module; a null data
     * leaves it empty. The highlight comes from the stored currentStepId, which is handed to the
     * adapter before notifyDataSetChanged so the rebound holders see it.
     */
    protected open fun refreshSteps(stepId: Int, data: DiscussProcessData?) {
        stepItems.clear()
        data?.flow_modules?.forEach { module ->
            stepItems.add(StepItem().apply {
                this.module = module
            })
            module.steps?.forEach { step ->
                stepItems.add(StepItem().apply {
                    // Short mode strips every full-width bracketed part and writes the result back
                    // into the step object, so "Debate（5 min）" becomes "Debate" and a null title
                    // becomes "". In full mode a null title stays null.
                    step.title =
                        if (isFullTitleMode()) step.title else step.title?.replace("（[^）]*）".toRegex(), "") ?: ""
                    this.step = step
                    moduleId = module.module_id
                })
            }
        }
        mDiscussRoomV2StepAdapter.setCurrentStepId3(currentStepId)
        mDiscussRoomV2StepAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the back handler so it stops intercepting back presses once the view is
        // gone; it is added again on the next bindListener.
        backPressedCallback.remove()
    }

    /**
     * Only stores the id; nothing is redrawn until the next refreshSteps.
     */
    protected fun setCurrentStepId2(id: Int) {
        currentStepId = id
    }

    override fun initData() {
        lifecycleScope.launch {
            launch {
                // Loading and error states are ignored, and a successful result with null data is
                // skipped, so the last list stays on screen.
                viewModel.roomInfoFlow.collect { state ->
                    if (state is ResultState.Success) {
                        state.data?.apply {
                            refreshSteps(current_step_id, flow_desc)
                        }
                    }
                }
            }
        }
    }

    override fun initView(view: View?) {
        getRecyclerView()?.run {
            layoutManager = LinearLayoutManager(mContext)
            // The adapter is created only when getRecyclerView returns a view; with null it stays
            // uninitialised and the later adapter calls fail.
            mDiscussRoomV2StepAdapter = DiscussRoomV2StepAdapter(stepItems)
            setAdapter(mDiscussRoomV2StepAdapter)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .sizeProvider { position, parent ->
                        return@sizeProvider when {
                            // Space is drawn below each row. For rows Title A, Step 1, Step 2,
                            // Title B, Step 3, the gaps are 8dp, 0, 32dp, 8dp and 0, because the
                            // last step has no following row.
                            stepItems.getOrNull(position)?.itemType == StepItem.TYPE_TITLE -> {
                                DensityHelper.getInstance().dp2px(8)
                            }
                            stepItems.getOrNull(position)?.itemType == StepItem.TYPE_STEP -> {
                                if (stepItems.getOrNull(position + 1)?.itemType == StepItem.TYPE_TITLE) {
                                    DensityHelper.getInstance().dp2px(32)
                                } else {
                                    DensityHelper.getInstance().dp2px(0)
                                }
                            }
                            else -> {
                                DensityHelper.getInstance().dp2px(0)
                            }
                        }
                    }
                    .build()
            )
        }
    }

    override fun bindListener() {
        // The callback is enabled from creation, so while it is registered every back press goes
        // to onBackPressedByUser.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        mDiscussRoomV2StepAdapter.setOnItemClickListener { adapter, view, position ->
            if (stepItems.getOrNull(position)?.itemType == StepItem.TYPE_STEP) {
                stepItems.getOrNull(position)?.apply {
                    step?.apply {
                        // A click on the step that is already current does nothing; title rows are
                        // filtered out above.
                        if (currentStepId != step_id) {
                            onStepSelected(moduleId, this)
                        }
                    }
                }
            }
        }
    }

    override fun bindData() {
    }

    /**
     * @desc Step被选中
     */
    abstract fun onStepSelected(moduleId: Int, step: DiscussStep)

    /**
     * The delegate is kept so the callback is built once on first use and the same instance is
     * added and removed.
     */
    private val backPressedCallbackDelegate = lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedByUser()
            }
        }
    }
    private val backPressedCallback: OnBackPressedCallback by backPressedCallbackDelegate
    abstract fun onBackPressedByUser()

    /**
     * Scoped to the host activity, so other fragments of that activity share the room info flow
     * and state.
     */
    private val viewModelDelegate = activityViewModels<DiscussRoomV2ViewModel>()
    protected val viewModel: DiscussRoomV2ViewModel by viewModelDelegate
    private val systemBarsViewModelDelegate = activityViewModels<SystemBarsViewModel>()
    protected val systemBarsViewModel: SystemBarsViewModel by systemBarsViewModelDelegate

    class DiscussRoomV2StepAdapter(
        data: MutableList<StepItem>,
    ) : BaseMultiItemQuickAdapter<StepItem, BaseViewHolder>(data) {

        /**
         * Copied into each step holder just before it binds, because holders cannot reach the
         * adapter.
         */
        private var currentStepId = 0

        init {
            addItemType(StepItem.TYPE_TITLE, R.layout.discuss_room_v2_select_step_item_title)
            addItemType(StepItem.TYPE_STEP, R.layout.discuss_room_v2_select_step_item)
        }

        override fun convert(holder: BaseViewHolder, item: StepItem) {
            when (item.itemType) {
                StepItem.TYPE_TITLE -> {
                    (holder as SelectStepTitleHolder).setData(item.module)
                }
                StepItem.TYPE_STEP -> {
                    (holder as SelectStepHolder).apply {
                        currentStepId = this@DiscussRoomV2StepAdapter.currentStepId
                        setData(item.step)
                    }
                }
            }

        }

        fun setCurrentStepId3(id: Int) {
            currentStepId = id
        }

        /**
         * Builds the custom holder classes so the casts in convert succeed, and registers the
         * library's click handling so the item click listener fires.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                StepItem.TYPE_TITLE -> {
                    SelectStepTitleHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.discuss_room_v2_select_step_item_title, parent, false)
                    ).apply {
                        bindViewClickListener(this)
                    }
                }
                StepItem.TYPE_STEP -> {
                    SelectStepHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.discuss_room_v2_select_step_item, parent, false)
                    ).apply {
                        bindViewClickListener(this)
                    }
                }
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    class StepItem : MultiItemEntity {
        var module: DiscussModule? = null
        var step: DiscussStep? = null
        var moduleId = 0

        /**
         * A step takes precedence over a module. Title rows carry only a module, and step rows
         * carry only a step plus moduleId, so each row resolves to exactly one type.
         */
        override fun getItemType(): Int {
            return when {
                step != null -> {
                    TYPE_STEP
                }
                module != null -> {
                    TYPE_TITLE
                }
                else -> {
                    TYPE_NONE
                }
            }
        }

        companion object {
            const val TYPE_TITLE = 1
            const val TYPE_STEP = 2
            const val TYPE_NONE = 0
        }
    }

    class SelectStepTitleHolder(
        itemView: View?
    ) : BaseViewHolder(itemView), DataSink<DiscussModule> {
        private lateinit var mBinding: DiscussRoomV2SelectStepItemTitleBinding

        init {
            initView()
        }

        fun initView() {
            mBinding = DiscussRoomV2SelectStepItemTitleBinding.bind(itemView)
        }

        /**
         * A null module leaves the title text cleared.
         */
        override fun setData(data: DiscussModule?) {
            mBinding.tvTitle.text = data?.title
        }
    }

    class SelectStepHolder(
        itemView: View?
    ) : BaseViewHolder(itemView), DataSink<DiscussStep> {

        var currentStepId: Int = 0
        private lateinit var mBinding: DiscussRoomV2SelectStepItemBinding

        init {

            initView()
        }

        fun initView() {
            mBinding = DiscussRoomV2SelectStepItemBinding.bind(itemView)
        }

        override fun setData(data: DiscussStep?) {
            mBinding.tvTitle.text = data?.title
            // Both branches set colour and visibility, because a recycled holder may still show
            // the previous row's selected look.
            if (data != null && currentStepId == data.step_id) {
                mBinding.tvTitle.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
                mBinding.selectedMark.isVisible = true
                mBinding.selectedIndicator.isVisible = true
            } else {
                mBinding.tvTitle.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
                mBinding.selectedMark.isVisible = false
                mBinding.selectedIndicator.isVisible = false
            }
        }
    }
}
