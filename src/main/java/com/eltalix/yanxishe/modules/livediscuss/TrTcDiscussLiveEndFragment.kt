/*
 * Shows the end-of-live screen: it fills in the course title and schedule text from the live
 * detail flow of an activity-shared DiscussLiveViewModel. The close button and the close text both
 * finish the host activity. The view binding exists only between onInflaterRootView and
 * onDestroyView. Because the other methods use binding?., they silently do nothing if they run
 * outside that window.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentLiveEndBinding
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import kotlinx.coroutines.launch

class TrTcDiscussLiveEndFragment: AbsBaseFragment() {

    companion object

    private var binding: LivediscussFragmentLiveEndBinding? = null
    /**
     * Scoped to the host activity, so live detail loaded by another fragment or the activity
     * appears here without a new request.
     */
    private val viewModel: DiscussLiveViewModel by activityViewModels()

    override fun initView(rootView: View?) {
        // Collection ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs as a child coroutine of the view-scoped launch and is cancelled
            // with it.
            launch {
                viewModel.liveDetailFlow.collect {
                    // Only Success updates the text, so other states leave the previous values
                    // shown; a null data or course_basic_obj sets the text to null, which a
                    // TextView displays as empty.
                    if (it is ResultState.Success) {
                        binding?.apply {
                            nameText.text = it.data?.course_basic_obj?.title
                            descriptionText.text = it.data?.course_basic_obj?.school_time_desc
                        }
                    }
                }
            }
        }
    }

    override fun bindListener() {
        // Finishing the activity ends the whole live screen, not just this fragment.
        binding?.closeButton?.setOnClickListener {
            activity?.finish()
        }
        binding?.closeText?.setOnClickListener {
            activity?.finish()
        }
        // Consumes clicks so they do not reach views underneath
        binding?.root?.setOnClickListener {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release view references;
        // later binding?. calls become no-ops.
        binding = null
    }


    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view;
        // inflater!! throws if the base class passes null.
        binding = LivediscussFragmentLiveEndBinding.inflate(inflater!!, parent, false)
        return binding!!.root
    }

    override fun initData() {
    }


    override fun bindData() {
    }

}
