/*
 * Launch screen that decides where the app goes next. onCreate drops a duplicate launcher
 * instance, installs the system splash screen on API 31 and above with a fade-out exit, records
 * any deep-link page parameters in PageTracker, and styles the system bars. After a one-second
 * delay, and only once the activity is resumed and SafetyChecker reports safe, it either proceeds
 * or first shows PrivacyPolicyDialogFragment and waits for the user's choice. Proceeding opens the
 * home route when AccountManager has a token and finishes this activity in onArrival; otherwise it
 * starts LoginActivity and finishes at once.
 */
package com.eltalix.yanxishe.modules.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.account.impl.AccountManager
import router.Router
import track.PageTracker
import util.DensityHelper
import util.FeatureFlags
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.login.databinding.ActivityWelcomeBinding
import com.eltalix.yanxishe.modules.account2.LoginActivity
import com.eltalix.yanxishe.safe.SafetyChecker
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import analytics2.PerfTimer
import net.jalrenix.UriParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = WelcomeActivity.ROUTER_PATH)
class WelcomeActivity : FragmentActivity(), NavigationCallback,
    SplashScreen.OnExitAnimationListener {

    private var binding: ActivityWelcomeBinding? = null
    private lateinit var mContext: Context
    private var privacyHelper: SafetyChecker? = null
    /**
     * Set once startWelcomeProcess has routed; the agree callback checks it so that a late
     * agreement does not start navigation a second time.
     */
    var lannched = false
    private var splashScreen: SplashScreen? = null

    companion object {
        const val ROUTER_PATH = "/welcome/start"
        var TAG = "WelcomeActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLogger.logDebugText("onCreate")
        // Any exception from this check is only printed, and startup continues as normal.
        try {
            // A launcher start on top of an existing task only closes this extra instance
            if (!isTaskRoot()) {
                val intent = getIntent();
                val action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action == Intent.ACTION_MAIN
                ) {
                    KLogger.logEvent(TAG, "onCreateImp===")
                    finish()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PerfTimer.getInstance().lapTimer("app_lanuch", "${TAG}_onCreate")
        Log.d("TIME_TAG", "WelcomeActivity 打开--》${System.currentTimeMillis()}")
        // The splash API and its exit listener are used only from API 31; older versions get no
        // exit animation from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = installSplashScreen()
            splashScreen?.setOnExitAnimationListener(this)
        }
        // An OutOfMemoryError during inflation is printed and swallowed, which leaves binding
        // null; later uses go through binding? and so do nothing.
        try {
            binding = ActivityWelcomeBinding.inflate(LayoutInflater.from(this))
            setContentView(binding!!.root)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        mContext = this
        handleIntentParams()
        initView()
        bindListener()
    }

    fun getSceneTag(): Int = 185698

    override fun onResume() {
        super.onResume()
        KLogger.logDebugText("onResume")

    }

    /**
     * Resets PageTracker, then reads page_url and page_from from the data URI, defaulting
     * page_from to ROUTER_PATH when only page_url is present. If the URI gives no page_url, both
     * values come from intent extras instead, so page_from can be replaced or become null.
     * Example: a URI with page_url=a and no page_from records a with ROUTER_PATH; with no URI and
     * no extras, nothing is recorded.
     */
    private fun handleIntentParams() {
        val pageTracker = PageTracker
        pageTracker.reset()
        var pageUrl: String?
        var pageFrom: String?
        val uri = intent.data
        if (uri != null) {
            pageUrl = UriParams.getQueryParam(uri, "page_url")
            pageFrom = UriParams.getQueryParam(uri, "page_from");
            if (TextUtils.isEmpty(pageFrom)) {
                pageFrom = ROUTER_PATH
            }
        } else {
            pageUrl = null
            pageFrom = null
        }
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = intent.getStringExtra("page_url")
            pageFrom = intent.getStringExtra("page_from")
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            pageTracker.setPageUrl(pageUrl)
            pageTracker.setPageFrom(pageFrom)
        }
    }

    /**
     * The bar-style callback pads the bottom text by the navigation bar height plus 20 dp, which
     * keeps the text above the bar.
     */
    fun initView() {
        applySystemBarsStyle(
            activity = this,
            enable = true,
            lightStatusIcon = false,
            lightNavigationIcon = false,
            statusColor = Color.TRANSPARENT,
            navigationBarColor = Color.TRANSPARENT
        ) { barSnapshot ->
            binding?.tvBottomText?.setPadding(
                0, 0, 0,
                barSnapshot.navigationBarsHeight + DensityHelper.getInstance()
                    .dp(20)
            )
        }
        privacyHelper = SafetyChecker(this)
        PerfTimer.getInstance().endTimer("app_lanuch", "${TAG}_onResume")
        // lifecycleScope cancels this when the activity is destroyed. After 1000 ms it waits until
        // the activity is resumed; if privacyHelper is null or isSafe returns false, nothing more
        // happens and the screen stays.
        lifecycleScope.launch {
            delay(1000)
            whenResumed { privacyHelper?.takeIf { it.isSafe() }?.run {
                if (FeatureFlags.isPrivacyAgreed()) {
                    startWelcomeProcess()
                } else {
                    val privacyPolicyDialogFragment = PrivacyPolicyDialogFragment()
                    privacyPolicyDialogFragment.setPrivacyPolicyCallback(object : PrivacyPolicyListener {
                        override fun onAgree() {
                            // dismissAllowingStateLoss lets the dismiss go through even after
                            // state was saved. The agreement is stored before routing, so later
                            // launches skip the dialog.
                            privacyPolicyDialogFragment.dismissAllowingStateLoss()
                            FeatureFlags.savePrivacyAgreed()
                            if (!lannched) {
                                startWelcomeProcess()
                            }
                        }

                        override fun onDisagree() {
                            // Refusing closes the dialog and the launch screen without any
                            // routing.
                            privacyPolicyDialogFragment.dismissAllowingStateLoss()
                            finish()
                        }
                    })
                    privacyPolicyDialogFragment.show(supportFragmentManager, "PrivacyPolicyDialogFragment")
                }
            } }
        }
    }

    /**
     * Routes by login state: a non-null token goes to home, and anything else goes to login. In
     * both cases lannched is set after the call.
     */
    internal fun startWelcomeProcess() {
        KLogger.logDebugTagged(TAG, "starWelcomeProcess() called")
        if (AccountManager.getInstance().getToken() != null) {
           navigateToMain(null)
        } else {
            launchLogin()
        }
        lannched = true
    }

    private fun launchLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent, null)
        // Finishing straight after starting login keeps this screen out of the back stack.
        finish()
    }

    private var bundle: Bundle? = null

    /**
     * Stores the bundle in a field and passes this activity as the NavigationCallback. The
     * activity finishes only in onArrival, so a lost or interrupted route leaves it open, because
     * those callbacks are empty.
     */
    private fun navigateToMain(bundle: Bundle?) {
        KLogger.logDebugTagged(TAG, "toMainAct() called with: bundle = [${bundle}]")
        this.bundle = bundle
        val postcard =
            Router.getInstance().build("/home/default").with(this.bundle)
        postcard.navigation(mContext, this)
    }

    fun bindListener() {

    }

    override fun onFound(postcard: Postcard) {

    }

    override fun onLost(postcard: Postcard) {

    }

    override fun onArrival(postcard: Postcard) {
        finish()
    }

    override fun onInterrupt(postcard: Postcard) {
    }

    /**
     * Fades the system splash view from opaque to transparent over 500 ms at constant speed, and
     * removes it in onAnimationEnd.
     */
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        KLogger.logDebugText("onSplashScreenExit")
        val fade =
            ObjectAnimator.ofFloat(splashScreenViewProvider.view, View.ALPHA, 1f, 0f)
        fade.interpolator = LinearInterpolator()
        fade.duration = 500
        fade.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                splashScreenViewProvider.remove()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        fade.start()

    }
}
