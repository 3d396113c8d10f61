/*
 * Hosts one HomeExpressFlowListFragment inside fl_container. The routed source_type and
 * source_value fields are copied into the fragment's arguments. The edit button forwards to the
 * fragment, and the close button finishes the activity. viewBinding is lateinit, so setContentView
 * must run before bindListener or onCoverHeaderRatio touch it.
 */
package com.eltalix.yanxishe.modules.flow

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.ActivityFlowMylistBinding
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import kotlin.jvm.JvmField

@Route(path = FlowListActivity.ROUTER_PATH)
class FlowListActivity: AbsBaseActivity() {

    @Autowired(name = "source_type")
    @JvmField
    var sourceType: Int = 0

    @Autowired(name = "source_value")
    @JvmField
    var sourceValue: String? = null

    /**
     * Kept so the edit button can reach the fragment. Until initView assigns it, edit clicks do
     * nothing.
     */
    private var expressFragment: HomeExpressFlowListFragment? = null
    private lateinit var viewBinding: ActivityFlowMylistBinding

    override fun bindData() {
        super.bindData()
    }

    override fun bindListener() {
        viewBinding.editButton.setOnClickListener {
            expressFragment?.onStartExpress()
        }
        viewBinding.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        val expressFragment = HomeExpressFlowListFragment()
        val bundle = Bundle()
        bundle.putInt("source_type", sourceType)
        // source_value is added only when it is non-null, so the fragment sees the key as missing
        // rather than null.
        sourceValue?.run {
            bundle.putString("source_value", this)
        }
        expressFragment.arguments = bundle
        mFragmentManager.beginTransaction().replace(R.id.fl_container, expressFragment, TAG).commitAllowingStateLoss()
        this@FlowListActivity.expressFragment = expressFragment
    }

    fun onCoverHeaderRatio(ratio: Float) {
        // Values above 1 are clamped, so a ratio of 1.4 gives alpha 1.
        viewBinding.editButton.alpha = ratio.coerceAtMost(1f)
    }

    override fun setContentView() {
        viewBinding = ActivityFlowMylistBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Pads the root by the status bar and navigation bar heights so content stays clear of the
        // system bars.
        applySystemBarsStyle(true, true, true, 0, -1) { sbiw ->
            viewBinding.root.setPadding(0, sbiw.statusBarsHeight, 0, sbiw.navigationBarsHeight)
        }
    }

    companion object {
        const val ROUTER_PATH = "/live/flowlist"
    }
}
