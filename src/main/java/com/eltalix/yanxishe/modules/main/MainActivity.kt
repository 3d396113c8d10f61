/*
 * Hosts the app's home screen: it builds a NavController over the nav host with MainNavigator
 * registered, ties the bottom tab bar to it, and routes incoming links either into that graph or
 * through the app router. Links come from intent extras, the intent's data URI or LinkCenter, and
 * are handled on creation and again in onNewIntent unless the launch came from recents. Bus
 * subscriptions close the app on an exit broadcast or log out on an invalid session. A noisy-audio
 * receiver is registered in initData and unregistered in onDestroy.
 */
package com.eltalix.yanxishe.modules.main

import app.account.impl.AccountManager
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.chat.session.ImAccountManager
import cleanup.AppCleaner
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.event.SessionInvalidEvent
import com.eltalix.debug.klog.KLogger
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.application.InitManager
import com.eltalix.yanxishe.databinding.ActivityMainBinding
import com.eltalix.yanxishe.modules.course.tool.EarphoneReceiver
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.event.EventReceiver
import app.event.RxBus
import link.LinkCenter
import net.jalrenix.UriParams
import route.HomeRoute
import com.eltalix.yanxishe.application.utils.ActivityStackManager as ActivityStack
import update.UpdateChecker

@Route(path = MainActivity.ROUTER_PATH)
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH: String = "/home/default"

        private const val LINK_PAGE_URL = "linkPageUrl"

        /**
         * Only its host is used: a link with this host is navigated inside the nav graph, and any
         * other host goes to the router.
         */
        private var HOME_DEFAULT: Uri = HomeRoute.DEFAULT_URI

        const val RECEIVER_ACTION_EXIT_APP = "RECEIVER_ACTION_EXIT_APP"
    }

    private lateinit var viewBinding: ActivityMainBinding
    /**
     * Starts at 0, so the first back press always gives a gap above 2000 ms and shows the toast.
     */
    private var lastBackPressTime = 0L
    private var earphoneReceiver: EarphoneReceiver? = null
    /**
     * Built once, on first access; the navigator is added before setGraph so that graph
     * destinations using the "mainNavigator" name can resolve, and setGraph then replaces the
     * graph the host loaded.
     */
    private val navControllerLazy = lazy {
        val activity: FragmentActivity = this
        val fragmentManager = activity.supportFragmentManager
        val navHostId = R.id.nav_host_fragment

        // 找到现有的 NavController
        val navController = Navigation.findNavController(activity, navHostId)

        // 注册自定义导航器
        navController.navigatorProvider.addNavigator(
            MainNavigator(this, fragmentManager, navHostId)
        )

        // 重新加载图
        navController.setGraph(R.navigation.main_navigation)

        navController
    }

    /**
     * Ignores intents with any other action.
     */
    private inner class ExitAppListener : EventReceiver<Intent>() {
        override fun onEvent(intent: Intent) {
            if (TextUtils.equals(intent.action, RECEIVER_ACTION_EXIT_APP)) {
                exitApp()
            }
        }
    }

    private val navController: NavController
        get() {
            return navControllerLazy.value
        }

    private fun getLinkUri(intent: Intent): Uri? {
        var linkPageUrl = intent.extras?.getString(LINK_PAGE_URL, null)
        if (TextUtils.isEmpty(linkPageUrl)) {
            val data = intent.data
            if (data != null) {
                linkPageUrl = UriParams.getQueryParameter(data, LINK_PAGE_URL)
            }
        }
        if (TextUtils.isEmpty(linkPageUrl)) {
            linkPageUrl = LinkCenter.getLinkUrl()
        }
        return if (linkPageUrl.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(linkPageUrl)
        }
    }

    /**
     * The handler runs when the main queue has no pending messages; returning false removes it, so
     * it runs once.
     */
    private fun scheduleIdleWork() {
        Looper.myQueue().addIdleHandler {
            AccountManager.getInstance().addListener(ImAccountManager.getInstance())
            AccountManager.getInstance().getToken()?.let {
                AccountManager.getInstance().onActivate(it)
            }

            false
        }
    }

    private fun handleIncomingIntent(intent: Intent): Uri? {
        // Launched again from recents: the old link must not be routed a second time
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return null
        }

        // The page origin and the link are read before clear() is called.
        val linkCenter = LinkCenter
        val pageFrom = linkCenter.getPageFrom()
        val uri = getLinkUri(intent)
        linkCenter.clear()
        routeLink(uri, pageFrom)
        return uri
    }

    private fun routeLink(uri: Uri?, pageFrom: String?) {
        uri ?: return
        KLogger.logVerboseTagged(TAG, "routerLinkUri", uri.toString())
        try {
            // Only hosts are compared; the whole URI goes to navigate, which throws if no deep
            // link in the graph matches, and that throw is caught below along with router
            // failures.
            if (TextUtils.equals(uri.host, HOME_DEFAULT.host)) {
                navController.navigate(uri)
            } else {
                router.Router.getInstance().build(uri).withString("page_from", pageFrom).navigation(mContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getSceneTag(): Int {
        return 185699
    }

    override fun getRouterPath(): String? {
        return ""
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        InitManager.initNotificationChannel()
        RxBus.getInstance().subscribeIntent(ExitAppListener().bindToActivity(this))
        RxBus.getInstance().eventsOf<SessionInvalidEvent>(SessionInvalidEvent::class.java)
                .subscribe(object : EventReceiver<SessionInvalidEvent>() {
                    override fun onEvent(sessionInvalidEvent: SessionInvalidEvent) {
                        val bundle = Bundle()
                        // The event's reason is passed to the logout under the "multiAccount" key.
                        bundle.putString("multiAccount", sessionInvalidEvent.getResaon())
                        AccountManager.getInstance().logoutAndNavigate(this@MainActivity, bundle)
                    }
                }.bindToActivity(this))
        // Covers a link present at creation; onNewIntent covers links arriving while the activity
        // already exists.
        intent?.let { handleIncomingIntent(it) }

        UpdateChecker.check(this,true,false)
        scheduleIdleWork()

        earphoneReceiver = EarphoneReceiver()
        // The platform sends this broadcast when audio is about to switch to the speaker, for
        // example when headphones are unplugged.
        registerReceiver(earphoneReceiver, IntentFilter().apply {
            addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        })

    }

    override fun isNotSaveFragmentState(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // With last press at 10000, a press at 11500 (gap 1500) exits, while a press at 13000 (gap
        // 3000) shows the toast again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort(resources.getString(R.string.notice_exit_app))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            exitApp()
        }
    }

    /**
     * 整个App的退出功能.
     */
    fun exitApp() {
        // Finishes every activity held by the stack manager, then releases the cleaner, then this
        // activity.
        ActivityStack.getInstance().finishAll()
        AppCleaner.getInstance().release()
        finish()
    }

    override fun initView() {

    }

    override fun bindListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field means the receiver is unregistered at most once.
        earphoneReceiver?.let {
            unregisterReceiver(it)
            earphoneReceiver = null
        }
    }

    override fun setContentView() {
        viewBinding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        setSwipeBackEnable(false)
        // Reading navController here may create it; findNavController needs the nav_host_fragment
        // view, so this must come after setContentView.
        viewBinding.mainNavigation.bindNavController(navController)
        applySystemBarsStyle(true, statusBarColor = 0, navigationBarColor = 0) {
            // Pads the tab bar by the navigation bar height so the tabs sit above the system bar.
            viewBinding.mainNavigation.setPadding(0, 0, 0, it.navigationBarsHeight)
        }
        viewBinding.mainNavigation.setTabSelectedListener { item ->
            item?.let {
                // -1 marks a tab with no background resource, so its plain colour is used.
                if (it.backgroundResId != -1) {
                    viewBinding.root.setBackgroundResource(it.backgroundResId)
                } else {
                    viewBinding.root.setBackgroundColor(it.backgroundColor)
                }
                applySystemBarsStyle(
                    true,
                    it.isAppearanceLightStatusBars,
                    it.isAppearanceLightNavigationBars,
                    0,
                    0,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { handleIncomingIntent(it) }
    }
}
