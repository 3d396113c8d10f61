/*
 * Runs the settings screen: it shows the app version, login/logout, about, clear-cache and
 * cancel-account entries, and it marks a version dot when the server reports an update. initView
 * binds the views, initData creates the shared click listener and starts coroutines that track the
 * user detail and check for updates, bindData fills the texts, and bindListener attaches the
 * handlers. bindListener hands over listener, which stays null until initData assigns it, so the
 * entries only respond when initData runs before bindListener. Cache clearing runs as an RxJava
 * job whose Disposable is kept so that onDestroy can cancel it.
 */
package com.eltalix.yanxishe.modules.customer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.Config
import com.eltalix.debug.SettingsActivity
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.BaseActivity
import com.eltalix.yanxishe.base.EmptyPost
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.modules.account2.LoginActivity
import com.eltalix.yanxishe.modules.customer.entity.net.Update
import com.eltalix.yanxishe.tools.HomeRefreshUtils
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import com.eltalix.yanxishe.widget.CommonTitleBar
import com.eltalix.yanxishe.widget.Dot
import app.http.HttpClientManager
import api.UserApi
import app.account.impl.AccountManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import util.ActivityUtils
import util.AppContextHolder
import common.StoragePaths as StorageRoots
import storage.CacheCleaner
import common.StoragePaths as CacheDirs
import update.UpdateChecker
import router.Router

@Route(path = SettingActivity.ROUTER_PATH)
class SettingActivity : BaseActivity() {

    companion object {
        const val ROUTER_PATH = "/mine/setting"

        const val REQUEST_LOGIN = 0x2    //登录请求码
    }

    private lateinit var mTitleBar: CommonTitleBar      //标题栏
    internal lateinit var dotSetUpdate: Dot
    internal var userDetail: UserDetail? = null//用户信息
    private lateinit var layoutAbout: LinearLayout    //关于我们布局
    private lateinit var layoutVersion: LinearLayout  //版本信息布局
    private lateinit var layoutClearCache: LinearLayout  //清除缓存布局
    private lateinit var textVersion: TextView      //版本信息
    private lateinit var mTvLogout: TextView         //退出
    private var listener: CallBackListener? = null     //监听
    var clearCacheDisable: Disposable? = null
    private lateinit var layoutCancelAccount: ViewGroup
    /**登录和登出*/
    internal val loginViewModel =
        ViewModelProvider(LoginUserInfoViewModel.getStoreOwner()).get(LoginUserInfoViewModel::class.java)

    /**
     * Resolved once, when the activity is constructed; initData uses it for the update check.
     */
    val api: UserApi = ServiceLocator.getInstance().getService(UserApi::class.java)
    override fun getSceneTag(): Int {
        return 185725
    }

    override fun bindData() {
        // For example, version name 3.2.0 and version code 120 produce 当前版本号:3.2.0.120.
        textVersion.text = String.format(
            "当前版本号:%s.%s",
            ActivityUtils.getVersionName(mContext),
            ActivityUtils.getVersionCode(mContext).toString()
        )
        // The label depends only on whether a user id exists, and so does the click: logout() or login.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            mTvLogout.text = "退出登录"
        } else {
            mTvLogout.text = "立即登录"
        }
    }

    override fun bindListener() {

        layoutAbout.setOnClickListener(listener)
        layoutVersion.setOnClickListener(listener)
        layoutClearCache.setOnClickListener(listener)
        mTvLogout.setOnClickListener(listener)
        // Cancel-account uses its own lambda rather than the shared CallBackListener, so it has no
        // branch in onClick.
        layoutCancelAccount.setOnClickListener {
            onCancelAccountClicked()
        }
        // Returning false leaves the long press unconsumed, so on a non-dev device the normal
        // click (logout or login) still fires when the finger lifts.
        mTvLogout.setOnLongClickListener {
            if (Config.IS_DEV_DEVICE) {
                startNewActivity(SettingsActivity::class.java, false, null)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }

    }

    override fun initData() {
        listener = CallBackListener()
        // The two jobs run in separate launches because collect suspends for as long as the flow
        // emits, which would block the update check if both were sequential.
        lifecycleScope.launch {
            /**用户信息*/
            launch {
                // Keeps the latest user detail for onCancelAccountClicked; it stays null until the
                // first emission.
                loginViewModel.userDetail.collect { detail ->
                    userDetail = detail
                }
            }

            launch {
                // Only a Success result changes the dot; an error or other state leaves it as it
                // was, and error toasts are suppressed.
                lifecycleScope.launch {
                    // 检查是否有新版本
                    when (val result = apiCall(showErrorToast = false) { api.checkUpdate(EmptyPost()) }) {
                        is ResultState.Success -> {
                            val update: Update? = result.data
                            if (null != update && update.isNeedUpdate()) {
                                dotSetUpdate.visibility = View.VISIBLE
                            } else {
                                dotSetUpdate.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                }
            }
        }


    }

    override fun initView() {
        mTitleBar = findViewById(R.id.title_bar)
        layoutAbout = findViewById(R.id.layout_set_about)
        layoutCancelAccount = findViewById<ViewGroup>(R.id.cancel_account)
        layoutVersion = findViewById(R.id.layout_set_version)
        layoutClearCache = findViewById(R.id.layout_clear_cache)
        textVersion = findViewById(R.id.text_set_version)
        mTvLogout = findViewById(R.id.tv_setting_logout)
        dotSetUpdate = findViewById(R.id.dot_set_update)
        mTitleBar.configure(
            "设置",
            leftAction = { onBackPressed() }
        )
    }

    /**
     * Dispatches by view id, so any view given this listener whose id is not listed does nothing.
     */
    private inner class CallBackListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.layout_set_version -> {
                    showVersionInfo()
                }
                R.id.layout_set_about -> {
                    startNewActivity(AboutActivityNew::class.java, false, null)
                }

                R.id.layout_clear_cache -> {
                    showClearCacheDialog()
                }
                R.id.tv_setting_logout -> {
                    // The login state is read again at click time rather than taken from the
                    // label, so a login that happened elsewhere still leads to logout.
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                        logout()
                    } else {
                        startNewActivityForResult(LoginActivity::class.java, REQUEST_LOGIN, null)
                    }
                }
            }
        }
    }

    private fun showVersionInfo() {
        UpdateChecker.check(this, false, true)
    }


    /**
     * Shows a loading indicator, runs clearCacheInBackground on an io thread and posts the result
     * to the main thread.
     */
    private fun clearCache() {

        showLoading(true, "")
        // The deletion runs on io and the toast runs on the main thread. The loading shown above
        // is hidden in both the success and the error callback.
        clearCacheDisable = Observable.fromCallable {
            clearCacheInBackground(this)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accept ->
                KLogger.logVerbose("accept:$accept")
                hideLoadingProgress()
                ToastUtils.showShort("清除缓存成功")
                // The success path disposes the subscription itself; onDestroy covers the case
                // where the activity closes while deletion is still running.
                if (!clearCacheDisable!!.isDisposed) {
                    clearCacheDisable!!.dispose()
                }
            }, { error ->
                KLogger.logVerbose("clear cache error:$error")
                hideLoadingProgress()
            })
    }

    /**
     * Always returns true; a thrown exception instead reaches the error callback in clearCache.
     * Glide's clearDiskCache must not run on the main thread, which is why this whole method is
     * called on the io scheduler.
     */
    private fun clearCacheInBackground(activity: SettingActivity): Boolean {
        // The internal cacheDir is deleted when any of three hold: external storage is mounted,
        // the primary storage is not removable, or StorageRoots.primary is not writable.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable() || !CacheCleaner.isWritable(StorageRoots.primary)) {
            CacheCleaner.deleteDir(activity.cacheDir)
        }

        CacheCleaner.deleteDir(activity.externalCacheDir)
        CacheCleaner.clearDir(CacheDirs.light)
        CacheCleaner.clearDir(CacheDirs.video)
        HttpClientManager.getInstance().clearCache()

        Glide.get(AppContextHolder.getInstance().context).clearDiskCache()

        return true
    }

    /**
     * Calls the view model logout first, then AccountManager.logout, in that order within one
     * coroutine tied to the activity lifecycle.
     */
    private fun logout() {
       lifecycleScope.launch {
           val result = loginViewModel.logout()
           AccountManager.getInstance().logout(this@SettingActivity)
       }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for REQUEST_LOGIN counts; a cancelled login leaves the screen
        // and label untouched.
        if (requestCode == REQUEST_LOGIN && Activity.RESULT_OK == resultCode) {
            //可以登录
            mTvLogout.text = "退出登录"
            // Refreshes the home screen, then closes settings so the user returns to it.
            HomeRefreshUtils.refreshHome()
            finish()
        }
    }

    private fun showClearCacheDialog() {
        // Only the positive button starts clearCache; cancel or any other action just closes the
        // dialog.
        MaterialDialog.Builder(mContext)
            .content("是否清除混沌Light缓存(不包含视频缓存)")
            .positiveText("清除")
            .negativeText("取消")
            .onAny { _, which ->
                if (which == DialogAction.POSITIVE) {
                    clearCache()
                }
            }
            .show()
    }

    override fun setContentView() {
        setContentView(R.layout.activity_setting)
    }


    /**
     * Opens the cancel-account page through Router using destroy_h5_url. Nothing happens if the
     * user detail, its extend info or the URL is null, for example before the user detail flow has
     * emitted.
     */
    fun onCancelAccountClicked() {

        userDetail?.user_extend_info?.apply {
            destroy_h5_url?.apply {
                val uri = Uri.parse(this)
                Router.getInstance().build(uri).navigation(mContext)
            }

        }


    }

    override fun onDestroy() {
        // Disposing stops the subscriber callbacks from running on a destroyed activity while
        // deletion is still on the io thread.
        if (clearCacheDisable != null && !clearCacheDisable!!.isDisposed) {
            clearCacheDisable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
