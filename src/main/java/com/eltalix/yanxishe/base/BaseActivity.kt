/*
 * Gives activities empty defaults for view setup, listener binding and content view.
 */
package com.eltalix.yanxishe.base

import com.eltalix.template.AbsBaseActivity

abstract class BaseActivity : AbsBaseActivity() {
    override fun initView() {
    }

    override fun bindListener() {
    }

    override fun setContentView() {
    }
}
