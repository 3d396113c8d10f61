/*
 * Shows a note panel as a fragment in the host's container and removes it again, using a fixed tag
 * so the static helpers can find it. While the fragment's view exists, two collectors follow the
 * activity's system bars flow. One pads the root above the navigation bar, and the other lifts the
 * panel over the keyboard. A back-press callback closes the panel and is removed together with the
 * view.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussNoteBinding
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DiscussNoteFragment : AbsBaseFragment() {
    /**
     * Internal so the collectors can reach it; it is null before inflation and after
     * onDestroyView, which is why every use goes through safe calls.
     */
    internal var binding: FragmentDiscussNoteBinding? = null

    /**
     * Read on first access from the arguments set by showNote; null if no course id was put there.
     */
    private val courseIdLazy = lazy { arguments?.getString("arg_course_id") }
    private val mCourseId by courseIdLazy

    //获取返回键callback
    private val backPressedCallbackLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //优先隐藏软键盘
                hideKeyboard()
                // Closes the panel through the same tagged lookup the close button uses.
                dismissNote(parentFragmentManager)
            }
        }
    }
    /**
     * One instance is created and reused, so the callback added in bindListener is the same object
     * removed in onDestroyView.
     */
    private val backPressedCallback by backPressedCallbackLazy

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscussNoteBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun initView(view: View?) {
        val main = activity as FragmentActivity
        ViewModelProvider(main)[SystemBarsViewModel::class.java].let { vm ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs on the view lifecycle scope, so collection stops when the view is
                // destroyed, while the view model itself comes from the activity and outlives this
                // fragment.
                vm.systemBarsStatusFlow.collect(NavBarPaddingCollector(this@DiscussNoteFragment))
            }
        }
    }

    override fun initData() {
        binding?.notePanel?.loadDraft(mCourseId, 2)
    }

    override fun bindListener() {
        // Added without a lifecycle owner, so it stays active until it is removed explicitly;
        // while active it takes back presses from the activity.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        binding?.viewEmpty?.setOnClickListener { onEmptyClick(it) }
        binding?.tvClose?.setOnClickListener { onCloseClick(it) }
        binding?.tvClearDraft?.setOnClickListener { onClearDraftClick(it) }
        binding?.tvHideKeyboard?.setOnClickListener { onKeyboardHideClick(it) }

        val main = mContext as FragmentActivity
        ViewModelProvider(main)[SystemBarsViewModel::class.java].let { vm ->
            viewLifecycleOwner.lifecycleScope.launch {
                async {
                    // A second collector of the same flow, handling keyboard changes apart from
                    // the padding collector started in initView.
                    vm.systemBarsStatusFlow.collect(SystemBarsStatusCollector(this@DiscussNoteFragment))
                }
            }
        }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Without this removal the callback would keep taking back presses after the panel's view
        // is gone.
        backPressedCallback.remove()
    }

    /**
     * Clicking the empty area does nothing.
     */
    private fun onEmptyClick(v: View) {}

    private fun onCloseClick(v: View) {
        hideKeyboard()
        dismissNote(parentFragmentManager)
    }

    private fun onClearDraftClick(v: View) {
        binding?.notePanel?.clearDraft()
    }

    private fun onKeyboardHideClick(v: View) {
        (mContext as? AbsBaseActivity)?.hideKeyboard()
    }

    companion object {

        /**
         * Replaces whatever is in the container with a new instance under the tag that dismissNote
         * looks up; commitAllowingStateLoss lets this run even after the host's state is saved, at
         * the cost of the change possibly not being restored.
         */
        fun showNote(manager: FragmentManager, courseId: String?) {
            manager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out
                )
                replace(R.id.layout_fragment_container, DiscussNoteFragment().apply {
                    arguments = Bundle().apply {
                        putString("arg_course_id", courseId)
                    }
                }, "DiscussNoteFragment")
            }.commitAllowingStateLoss()
        }

        fun dismissNote(manager: FragmentManager) {
            val fragment = manager.findFragmentByTag("DiscussNoteFragment")
            manager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out
                )
                // If no tagged fragment is found, or it is not added, the transaction is still
                // committed but holds no operation.
                if (fragment?.isAdded == true) {
                    remove(fragment)
                }
            }.commitAllowingStateLoss()
        }
    }
}
