package app.login;

import com.eltalix.debug.klog.CrashReportHelper;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.entity.User;

/**
 * Runs when AccountManager signs a user in: the sign-in is logged and crash reports carry the
 * user from then on.
 */
public class LoginHook {

    public static void onLogin(User user) {
        if (user == null) {
            return;
        }
        KLogger.logDebugTagged("LoginHook", "login uid=" + user.getUserId());
        CrashReportHelper.setUserId(user.getUserId());
    }
}
