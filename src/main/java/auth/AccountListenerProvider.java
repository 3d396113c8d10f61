package auth;

import com.eltalix.debug.klog.CrashReportHelper;

import app.account.api.AccountInfo;
import app.account.api.AccountListener;

/**
 * Keeps the crash reports tagged with the signed-in user. AccountManager holds its listeners
 * weakly, so this one lives here.
 */
public class AccountListenerProvider {

    private static final AccountListener LISTENER = new AccountListener() {
        @Override
        public void onActivate(AccountInfo session) {
            CrashReportHelper.setUserId(session.getUserId());
        }

        @Override
        public void onLogout() {
            CrashReportHelper.setUserId("");
        }

        @Override
        public void onLogin(AccountInfo session) {
            if (session != null) {
                CrashReportHelper.setUserId(session.getUserId());
            }
        }

        @Override
        public void onTokenRefresh(AccountInfo session) {
        }
    };

    public static AccountListener getListener() {
        return LISTENER;
    }
}
