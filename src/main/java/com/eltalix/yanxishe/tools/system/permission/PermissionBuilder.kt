/*
 * Collects runtime permissions and dialog options through chained setters; request then checks
 * which permissions are still missing. It drives an optional reason dialog, the system prompt and
 * a settings guide. The activity, permission list and callback are shared state that every later
 * step reads, so the setters must run before request. Results reach the stored callback as
 * allGranted plus granted and denied lists, and each dialog's cancel button ends the flow with
 * false.
 */
package com.eltalix.yanxishe.tools.system.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class PermissionBuilder(activity: FragmentActivity)  {

    private var activity: FragmentActivity? = activity
    private var permissions: List<String>? = null
    private var explainReason: String? = null
    private var showExplainDialog: Boolean = false         // 权限被拒绝后是否弹出请求权限的理由提示
    private var showGuideToSetting: Boolean = false         // 权限被彻底拒绝后是否弹出引导去设置的提示
    /**
     * This starts true, so unless withExplainReason passes false, request shows the reason dialog
     * before the first system prompt.
     */
    private var explainBeforeRequest: Boolean = true        // 是否在请求权限前弹出权限请求的理由提示框，还是在申请被拒绝后再提示
    /**
     * Set by request and read by every later step, including dialog buttons, so a second request
     * replaces the earlier listener.
     */
    private var callback: ((allGranted: Boolean,grantedList: List<String>?,deniedList:List<String>?)->Unit)? = null


    /**
     * 更新权限数据
     *
     * @param permissions
     * @return [PermissionBuilder]
     */
    fun setPermissions(permissions: List<String>): PermissionBuilder {
        this.permissions = permissions
        return this
    }

    fun permissions(vararg permissions: String): PermissionBuilder {
        return setPermissions(permissions.asList())
    }

    /**
     * 是否需要向用户展示权限请求的原因
     *
     * @param explainRequestReason :权限请求的理由
     * @param explainReasonBeforeRequest :请求权限前弹出理由提示框
     * @return [PermissionBuilder]
     */
    fun withExplainReason(
        explainRequestReason: String?,
        explainReasonBeforeRequest: Boolean
    ): PermissionBuilder {
        // This also arms the reason dialog for a later denial that can still be asked again.
        showExplainDialog = true
        explainReason = explainRequestReason
        explainBeforeRequest = explainReasonBeforeRequest
        return this
    }

    /**
     * 权限彻底被拒绝后，是否弹出指导性弹框
     *
     * @return [PermissionBuilder]
     */
    fun enableGuideToSetting(): PermissionBuilder {
        showGuideToSetting = true
        return this
    }

    /**
     * 请求权限
     * @param allGranted: Boolean,所有权限是否都已经授权
     * granted: 已授权权限数组
     * denied：拒绝的权限数组
     */
    fun request(callback:((allGranted: Boolean,granted: List<String>?,denied:List<String>?)->Unit)?) {
        this.callback = callback

        // An empty or unset list counts as fully granted, with null denied.
        if (permissions.isNullOrEmpty()) {
            this.callback?.invoke(true,permissions,null)
            return
        }
        // 确保运行在android M即以上系统：否则直接调用授权成功
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { a->
                val needRequest = permissions?.filter {
                     ContextCompat.checkSelfPermission(a,it) == PackageManager.PERMISSION_DENIED
                 }

                if (needRequest.isNullOrEmpty()) {
                    // 当前权限已经全部允许
                    this.callback?.invoke(true,permissions,null)
                } else {
                    if (explainBeforeRequest) {
                        // The dialog receives the whole permission list as denied, and its grant
                        // button leads to requestPermissions.
                        showExplainReasonDialog(deniedList = permissions)
                    } else {
                        requestPermissions()
                    }
                }
            }
        } else {
            // Below Android M, permissions are granted at install, so everything is reported as
            // granted.
            this.callback?.invoke(true,permissions,null)
        }
    }


    /**
     * 开始授权
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissions() {
        if (permissions.isNullOrEmpty()) {
            callback?.invoke(false,null,null)
            return
        }
        activity?.let {
            it.requestMultiple(permissions?.toTypedArray()) { allGranted,granted,denied->
                if (allGranted) {
                    callback?.invoke(allGranted,granted,denied)
                } else {
                    val deniedAndNotRequestAgain =
                        denied?.filter { !activity!!.shouldShowRequestPermissionRationale(it) }
                    // The settings guide is chosen only when every denied permission is blocked.
                    // With denied [A,B] and both blocked, 2 == 2; with only A blocked, 1 != 2 and
                    // the explain path runs.
                    if ((deniedAndNotRequestAgain?.size?:0) > 0 && (deniedAndNotRequestAgain?.size?:0) == (denied?.size ?: 0)) {
                        // 拒绝授权 并且不再询问
                        if (showGuideToSetting) {
                            showGuideToSettingDialog()
                        } else {
                            callback?.invoke(false,granted,denied)
                        }
                    } else {
                        // 拒绝授权 但仍可再次询问
                        if (showExplainDialog) {
                            // The reason dialog's grant button calls requestPermissions again, so
                            // this can repeat until the user cancels or blocks the permission.
                            showExplainReasonDialog(granted,denied)
                        } else {
                            callback?.invoke(false,granted,denied)
                        }
                    }
                }
            }
        }
    }


    /**
     * As a member extension, this is callable only inside the builder; it launches the
     * multi-permission contract and turns the returned map into lists.
     */
    fun FragmentActivity.requestMultiple(input:Array<String>?,callback:((allGranted: Boolean,granted: List<String>?,denied:List<String>?)->Unit)?) {
        if (input.isNullOrEmpty()) {
            callback?.invoke(false,null,null)
            return
        }
        startContractForResult(ActivityResultContracts.RequestMultiplePermissions(),input, ActivityResultCallback { map->
            notifyPermissionResult(callback,map)
        })
    }

    private fun notifyPermissionResult(callback: ((allGranted: Boolean,grantedList: List<String>?,deniedList:List<String>?)->Unit)?,map:Map<String,Boolean>) {
        // For example, {A=true, B=false} gives granted [A], denied [B] and allGranted false; an
        // empty map gives allGranted true.
        val grantedList = map.filter { it.value }.keys.toList()
        val deniedList = map.filter { !it.value }.keys.toList()

        callback?.invoke(deniedList.isEmpty(),grantedList,deniedList)
    }

    /**
     * 弹出权限解释弹框
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showExplainReasonDialog(grantedList: List<String>? = null,deniedList:List<String>? = null) {
        // Cancel ends the flow with false and the lists passed in; the positive button starts the
        // system prompt again.
        PermissionDialog(activity!!,
            explainReason?:"",
            "授予",
            "取消",
            onNegativeClick = {
                callback?.invoke(false,grantedList,deniedList)
            },
            {
                requestPermissions()
            }
        ).show()
    }

    /**
     * 引导用户手动开启权限（彻底拒绝某些权限后弹出）
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showGuideToSettingDialog(grantedList: List<String>? = null,deniedList:List<String>? = null) {
        // requestPermissions calls this with no lists, so cancelling here reports false with null
        // granted and denied.
        PermissionDialog(activity!!,
            "您需要手动在“设置”中允许必要的权限",
            positiveText = "去设置",
            negativeText = "取消",
            onNegativeClick = {
                           callback?.invoke(false,grantedList,deniedList)
            },
            {
                openAppSettings()
            }
        ).show()
    }

    /**
     * 跳转到应用设置面板
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun openAppSettings() {
        activity?.let {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", it.packageName, null)
            // Opens this app's details page; the result goes to onSettingsResult, so the callback
            // is not invoked on return.
            it.startContractForResult(ActivityResultContracts.StartActivityForResult(),intent){
                onSettingsResult(it)
            }
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        // 从设置页返回后不做处理
    }
}
