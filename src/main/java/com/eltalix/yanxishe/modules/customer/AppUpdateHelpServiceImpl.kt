/*
 * Asks the server whether a newer app version exists and reacts in the given activity's lifecycle
 * coroutine scope, so the request is tied to that activity's lifecycle. The AppUpdateApi is
 * resolved from ServiceLocator first, then apiCall runs checkUpdate with an empty body. Only a
 * Success result is handled: it either shows UpdateDialogFragment or, when asked, a toast saying
 * the app is up to date.
 */
package com.eltalix.yanxishe.modules.customer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.EmptyPost
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment
import com.eltalix.yanxishe.service.other.AppUpdateHelpService
import api.AppUpdateApi
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

/**
 * App 更新帮助类实现
 */
@Route(path = "/updateservice/check")
class AppUpdateHelpServiceImpl : AppUpdateHelpService {
    
    /**
     * Intentionally does nothing; all work happens in checkAppUpdate.
     */
    override fun init(context: Context) {
    }
    
    override fun checkAppUpdate(activity: FragmentActivity?, isAppLaunchCheck: Boolean, showToast: Boolean) {
        val api = ServiceLocator.getInstance().get(AppUpdateApi::class.java)
        
        // With a null activity nothing is launched, so no request is made and no feedback appears.
        activity?.lifecycleScope?.launch {
            val result = apiCall(showToast = showToast) {
                api.checkUpdate(EmptyPost())
            }
            
            when (result) {
                is ResultState.Success -> {
                    val update = result.data
                    if (update != null && update.isNeedUpdate) {
                        // At launch the server's isNeedAlert flag decides whether to show the
                        // dialog. On a manual check isNeedUpdate is already known to be true here,
                        // so the dialog always shows. For example, isNeedUpdate=true with
                        // isNeedAlert=false shows nothing at launch but shows the dialog when the
                        // user checks.
                        val needShow = if (isAppLaunchCheck) update.isNeedAlert else update.isNeedUpdate
                        
                        if (needShow) {
                            val manager = activity?.supportFragmentManager
                            if (manager != null) {
                                val dialog = UpdateDialogFragment.newInstance(activity, update)
                                dialog.show(manager, "updateDialog")
                            } else {
                                ToastUtils.showShort("当前上下文环境出错")
                            }
                        }
                    } else {
                        // The "already latest" toast appears only for checks that asked for
                        // toasts. A launch check with showToast=false stays silent.
                        if (showToast) {
                            ToastUtils.showShort("当前已是最新版本")
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
