/*
 * Confirms finishing a discussion live session, with behaviour split on whether the user is the
 * host. show puts the course id and host flag into arguments and the finish listener into a field;
 * initView reads them back and picks the title. A non-host finish only runs the listener and
 * dismisses. A host finish closes the course through the view model behind a loading indicator,
 * and runs the listener and dismisses only when that call returns true; otherwise the dialog stays
 * open.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogFinishLiveBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import kotlinx.coroutines.launch

/**
 * Description: 结束讨论课弹窗
 */
class FinishDiscussLiveDialog : AbsBaseDialogFragment() {

    companion object {
        /**
         * courseId may be null; Bundle.getString with a default turns a stored null into "", so
         * the close request then gets an empty id.
         */
        fun show(fragmentManager: FragmentManager, courseId: String?, isHostIdentity: Boolean, finishListener: () -> Unit) {
            val finishDiscussLiveDialog = FinishDiscussLiveDialog()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            bundle.putBoolean("is_host_identity", isHostIdentity)
            finishDiscussLiveDialog.arguments = bundle
            finishDiscussLiveDialog.finishListener = finishListener
            finishDiscussLiveDialog.show(fragmentManager, finishDiscussLiveDialog::class.java.simpleName)
        }
    }

    private var _binding: BigliveTrtcdiscussDialogFinishLiveBinding? = null
    private val binding get() = _binding!!
    protected val discussLiveViewModel: DiscussLiveViewModel by viewModels()
    private var finishListener: (() -> Unit)? = null
    /**
     * These defaults remain if arguments are missing entirely.
     */
    private var courseId = ""
    private var isHostIdentity = false
    override fun onInflaterRootView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BigliveTrtcdiscussDialogFinishLiveBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView(view: View) {
        arguments?.run {
            courseId = getString("course_id", "")
            isHostIdentity = getBoolean("is_host_identity", false)
        }
        // The host flag alone selects which of the two fixed titles is shown.
        binding.tvTitle.text = if (isHostIdentity) "确认结束直播" else "退出直播将结束连麦，确认退出？"
    }

    override fun initData() {
    }

    override fun bindListener() {
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.tvFinish.setOnClickListener(::onFinishClick)
    }

    override fun bindData() {
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onFinishClick(view: View) {
        lifecycleScope.launch {
            // Non-hosts make no close-course request; finishing for them only notifies the caller.
            if (!isHostIdentity) {
                finishListener?.invoke()
                dismiss()
                return@launch
            }
            (activity as? AbsBaseActivity)?.showLoading()
            val result = discussLiveViewModel.closeCourse(CloseCoursePost(courseId))
            (activity as? AbsBaseActivity)?.hideLoadingProgress()
            // On false the loading is already hidden, the listener is not called and the dialog
            // stays open, so the host can retry or cancel.
            if (result) {
                finishListener?.invoke()
                dismiss()
            }
        }
    }
}
