/*
 * Shows a discussion's title, remark, model and list of flow modules as an overlay, taking them
 * from a DiscussProcessData serialized into the fragment arguments. The show method builds the
 * fragment and puts it into pop_framelayout under a fixed tag. The dismiss method finds the
 * fragment by that same tag and removes it, using the same slide animations. While the fragment is
 * shown, both a back press and a tap on the filter view lead to dismiss. The content is padded
 * below the status bar by collecting the activity-scoped system bars flow for as long as the view
 * lives.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2StepBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussModule
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussProcessData
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2IntroduceModuleView
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.DensityHelper

class DiscussRoomV2StepFragment : AbsBaseFragment() {
    companion object {
        /**
         * Private, so show is the only way in here, and the argument key is written and read only
         * inside this class.
         */
        private fun newInstance(processData: DiscussProcessData?): DiscussRoomV2StepFragment {
            val fragment = DiscussRoomV2StepFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("key_discuss_process_data", processData)
            }
            return fragment
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // The tag must match the one passed to replace in show. If no added fragment is found,
            // an empty transaction is still committed.
            val fragment = fragmentManager.findFragmentByTag("DiscussRoomV2StepFragment")
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_top_in,
                R.anim.fragment_top_out,
                R.anim.fragment_top_in,
                R.anim.fragment_top_out
            )
            if (fragment != null && fragment.isAdded) {
                transaction.remove(fragment)
            }
            // Allowing state loss lets the overlay close even after the activity has saved its
            // state, but this removal may then be lost if that state is restored.
            transaction.commitAllowingStateLoss()
        }

        fun show(
            fragmentManager: FragmentManager,
            processData: DiscussProcessData?
        ): DiscussRoomV2StepFragment {
            val fragment = newInstance(processData)
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_top_in,
                R.anim.fragment_top_out,
                R.anim.fragment_top_in,
                R.anim.fragment_top_out
            )
            // Replace removes whatever is already in pop_framelayout, so a second call to show
            // swaps the overlay rather than stacking a new one on top.
            transaction.replace(R.id.pop_framelayout, fragment, "DiscussRoomV2StepFragment")
            transaction.commitAllowingStateLoss()
            return fragment
        }
    }

    /**
     * Read once on first use. It is null when there are no arguments or when show was given null,
     * and bindData then leaves every view unbound.
     */
    private val processData: DiscussProcessData? by lazy {
        arguments?.getSerializable(
            "key_discuss_process_data"
        ) as DiscussProcessData?
    }
    private val systemBarsViewModel: SystemBarsViewModel by activityViewModels()
    /**
     * Lazy so that bindListener and onDestroyView work on the same instance. It is created
     * enabled, so it takes back presses for as long as it is registered.
     */
    private val backPressedCallback: BackPressedCallback by lazy { BackPressedCallback(this) }
    private val moduleAdapter = ModuleAdapter(R.layout.item_discuss_room_v2_introduce_module)
    /**
     * Set in onInflaterRootView. The collector and the listeners read it, so they must not run
     * before inflation.
     */
    private lateinit var mViewBinding: FragmentDiscussRoomV2StepBinding

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentDiscussRoomV2StepBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun initView(rootView: View?) {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect(StatusBarPaddingCollector(this@DiscussRoomV2StepFragment))
        }

        mViewBinding.rvDiscussStep.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext).size(DensityHelper.getInstance().dp2px(1.0f))
                    .margin(DensityHelper.getInstance().dp2px(16.0f))
                    .color(Color.WHITE).build()
            )
            adapter = moduleAdapter
        }
    }

    override fun bindListener() {
        // Registered on each bindListener call; onDestroyView removes it, so back presses stop
        // reaching this fragment once its view is gone.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        mViewBinding.vFilter.setOnClickListener {
            dismiss(parentFragmentManager)
        }
    }

    override fun initData() {
    }

    override fun bindData() {
        processData?.let {
            mViewBinding.tvDiscussTitle.text = it.discuss_name
            //remark
            mViewBinding.ivDiscussRemarkIcon.setImageUrl(it.remark_icon)
            mViewBinding.tvDiscussRemarkContent.text = it.remark
            // The remark text, its icon and the divider are hidden or shown together, keyed on the
            // remark being null or empty.
            if (it.remark.isNullOrEmpty()) {
                mViewBinding.tvDiscussRemarkContent.visibility = View.GONE
                mViewBinding.ivDiscussRemarkIcon.visibility = View.GONE
                mViewBinding.vDivider.visibility = View.GONE
            } else {
                mViewBinding.tvDiscussRemarkContent.visibility = View.VISIBLE
                mViewBinding.ivDiscussRemarkIcon.visibility = View.VISIBLE
                mViewBinding.vDivider.visibility = View.VISIBLE
            }

            //model
            if (it.model_icon.isNullOrEmpty()) {
                mViewBinding.ivDiscussModelIcon.visibility = View.GONE
                mViewBinding.tvDiscussModelName.visibility = View.GONE
            }else{
                mViewBinding.ivDiscussModelIcon.visibility = View.VISIBLE
                mViewBinding.tvDiscussModelName.visibility = View.VISIBLE
            }
            mViewBinding.ivDiscussModelIcon.setImageUrl(it.model_icon)
            mViewBinding.tvDiscussModelName.text = it.model_name
            //steps
            moduleAdapter.setNewData(it.flow_modules)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering hands back presses back to the activity's other callbacks.
        backPressedCallback.remove()
    }

    private class ModuleAdapter(@LayoutRes layoutResId: Int) :
        BaseQuickAdapter<DiscussModule, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: DiscussModule?) {
            // The item may be null, and it is passed to setData unchanged.
            helper.getView<DiscussRoomV2IntroduceModuleView>(R.id.cv_discuss_room_v2_introduce_module)
                .setData(item)
        }
    }

    // Pads the content below the status bar whenever the system bars change
    private class StatusBarPaddingCollector(private val fragment: DiscussRoomV2StepFragment) :
        FlowCollector<SystemBarsStatus> {
        /**
         * A getter, so each emit reads the fragment's binding at that moment.
         */
        private val binding get() = fragment.mViewBinding
        override suspend fun emit(value: SystemBarsStatus) {
            // Only the top padding is taken from the status bar; the left, right and bottom
            // padding are forced to 0, so a status bar 24 px high gives padding (0, 24, 0, 0).
            binding.llContent.setPadding(0, value.statusBarsHeight, 0, 0)
        }
    }

    private class BackPressedCallback(
        private val fragment: DiscussRoomV2StepFragment
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Closes through dismiss because show adds no back stack entry that the back press
            // could pop.
            dismiss(fragment.parentFragmentManager)
        }
    }

}
