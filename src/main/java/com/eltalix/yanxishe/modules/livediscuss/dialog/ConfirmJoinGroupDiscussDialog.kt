package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CurrentGroupDiscussNetData

/**
 * Asks an audience member whether to join the group discussion that has opened; joining passes
 * the group's room id on.
 */
class ConfirmJoinGroupDiscussDialog : AbsBaseDialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager, data: CurrentGroupDiscussNetData?, onJoin: (String) -> Unit) {
            val dialog = ConfirmJoinGroupDiscussDialog()
            dialog.data = data
            dialog.onJoin = onJoin
            dialog.show(fragmentManager, ConfirmJoinGroupDiscussDialog::class.java.simpleName)
        }
    }

    private var binding: BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding? = null
    private var data: CurrentGroupDiscussNetData? = null
    private var onJoin: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has lost its group data and join callback, so it is closed.
        if (savedInstanceState != null && onJoin == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BigliveTrtcdiscussDialogConfirmJoinGroupDiscussBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView(view: View) {
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun bindListener() {
        binding?.btn01?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btn02?.setOnClickListener {
            // A missing room id is passed on as "-1", as when the group is joined without asking.
            onJoin?.invoke(data?.room_id ?: "-1")
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
