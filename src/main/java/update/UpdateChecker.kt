package update

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.service.other.AppUpdateHelpService
import router.Router

/**
 * Starts the update check of the provider /updateservice/check for a screen. At the app's start
 * (isAppLaunchCheck) the dialog only shows when the server asks for it; showToast also reports
 * "no newer version" and failures.
 */
object UpdateChecker {

    @JvmStatic
    fun check(context: Context?, isAppLaunchCheck: Boolean, showToast: Boolean) {
        val activity = context as? FragmentActivity ?: return
        Router.getInstance().navigation(AppUpdateHelpService::class.java)
            ?.checkAppUpdate(activity, isAppLaunchCheck, showToast)
    }

    @JvmStatic
    fun checkUpdate(context: Context?, isAppLaunchCheck: Boolean, showToast: Boolean) {
        check(context, isAppLaunchCheck, showToast)
    }
}
