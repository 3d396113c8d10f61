/*
 * Single-method callback that receives a convergence id as text and the entered content, and can
 * be written as a lambda.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

fun interface SubmitListener {
    fun onSubmit(convergenceId: String?, content: String?)
}
