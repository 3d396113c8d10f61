/*
 * Gives fragments empty defaults for data loading, view setup, listener binding and data binding.
 */
package com.eltalix.yanxishe.base

import android.view.View
import com.eltalix.template.AbsBaseFragment

abstract class BaseFragment : AbsBaseFragment() {
    override fun initData() {
    }

    override fun initView(v: View?) {
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }
}
