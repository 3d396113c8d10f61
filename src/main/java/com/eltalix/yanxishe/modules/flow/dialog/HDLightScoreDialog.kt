/*
 * Runs a scoring flow for one flow item inside a single reusable dialog whose content view is
 * swapped between a check, score and tip view. loadPrompt fetches the prompt texts and opens the
 * first view, chosen by flowDetail.isLight. A chosen score is posted to the server. On success,
 * the returned light fields are written back into the shared flowDetail and broadcast on RxBus.
 * Each show method replaces the content of the same dialog and calls show only if it is not
 * already visible.
 */
package com.eltalix.yanxishe.modules.flow.dialog

import android.app.Activity
import app.event.RxBus
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResultState as ApiResult
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.entity.FlowScorePost
import com.eltalix.yanxishe.modules.flow.entity.FlowScorePrompt
import com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo
import com.eltalix.yanxishe.modules.flow.weight.HDLightCheckView
import com.eltalix.yanxishe.modules.flow.weight.HDLightScoreView
import com.eltalix.yanxishe.modules.flow.weight.HDLightTipView
import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator as ApiManager
import v4.FlowApi
import widget.BaseDialog

class HDLightScoreDialog(val flowDetail: FlowDetail, val context: Activity) {

    /**
     * Stays null until loadPrompt gets a successful response; only that path assigns it.
     */
    private var promptResp: FlowScorePrompt? = null

    val dialog = BaseDialog.Builder(context, R.style.AppDialog)
            .cancelable(true)
            .gravity(0).build()

    private val flowApi by lazy {
        ApiManager.getInstance().create(FlowApi::class.java)
    }

    val isDialogShowing: Boolean?
        get() = dialog?.isShowing

    private fun showCheckView(scorePrompt: FlowScorePrompt) {
        val v = HDLightCheckView(context)
        v.setData(scorePrompt.select_prompt)
        v.setMClickListener(object : HDLightCheckView.ClickListener {
            override fun onDismiss() {
                dialog?.dismiss()
            }

            override fun onLightClick() {
                showScoreView(scorePrompt.light_prompt, true)
            }

            override fun onNoPromptClick() {
                showTipView(scorePrompt.select_no_prompt)
            }
        })
        dialog.setContentView(v)

        // Content is replaced in place, so moving from the check view to the score view keeps the
        // dialog open without showing it twice.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun showScoreView(info: FlowScorePrompt.PromptInfo, scoreTips: Boolean) {
        val v = HDLightScoreView(context)
        // The effective flag is true only when isEffective is exactly 1; null or 0 both become
        // false.
        v.setScoreData(info, scoreTips, flowDetail.lightScore, flowDetail.isEffective?.equals(1)
                ?: false)
        v.setMClickListener(object : HDLightScoreView.ClickListener {
            override fun onDismiss() {
                dialog.dismiss()
            }

            override fun onScore(score: Int?) {
                if (score != null) {
                    submitScore(score)
                }
                // Dismissal happens whether or not a score was picked; a submitted score keeps
                // running in its own coroutine after the dialog closes.
                dialog.dismiss()
            }
        })
        dialog.setContentView(v)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun showTipView(info: FlowScorePrompt.PromptInfo) {
        val v = HDLightTipView(context)
        v.setData(info)
        v.setMClickListener(object : HDLightTipView.ClickListener {
            override fun onDismiss() {
                dialog?.dismiss()
            }

            override fun onConfirm() {
                dialog?.dismiss()
            }
        })
        dialog.setContentView(v)

        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun showPrompt(flowPrompt: FlowScorePrompt?) {
        flowPrompt?.let {
            // For example, isLight null or 0 opens the check view, while 1 goes straight to the
            // score view with my_prompt and no score tips.
            if (flowDetail.isLight == null || flowDetail.isLight != 1) {
                showCheckView(it)
            } else {
                showScoreView(it.my_prompt, false)
            }
        }
    }

    private fun submitScore(score: Int) {
        // Results other than Success are ignored, so a failed post gives no feedback and leaves
        // flowDetail unchanged.
        GlobalScope.launch(Dispatchers.Main) {
            val res = apiCall { flowApi.postScore(FlowScorePost(flowDetail.flowId, score)) }
            when (res) {
                is ApiResult.Success -> {
                    val data = res.data
                    // If the success carries null data, all three light fields are set to null.
                    flowDetail.isLight = data?.is_light
                    flowDetail.isEffective = data?.is_effective
                    flowDetail.lightScore = data?.light_score
                    // Posts event code 2 carrying the same flowDetail instance that was just
                    // updated.
                    RxBus.get().post(FlowUpdateInfo(2, flowDetail))
                    ToastUtil.showShort(context,"Light成功！")
                }
            }
        }
    }


    fun loadPrompt() {
        GlobalScope.launch(Dispatchers.Main) {
            val res = apiCall { flowApi.getPrompt() }
            when (res) {
                is ApiResult.Success -> {
                    promptResp = res.data
                    // The response arrives asynchronously, so the dialog is only shown if the
                    // activity is still alive.
                    if (!context.isFinishing && !context.isDestroyed) {
                        showPrompt(promptResp)
                    }
                }
            }
        }
    }

}
