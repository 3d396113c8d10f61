package logout;

import android.content.Context;
import android.os.Bundle;

import com.eltalix.debug.klog.CrashReportHelper;

import util.DataCache;

/**
 * The app's own clean-up when the user logs out, before the modules send the user to login:
 * what is cached in memory for the old account is dropped.
 */
public class LogoutHelper {

    public static void logout(Context context, Bundle extras) {
        DataCache.getTempCache().clear();
        CrashReportHelper.setUserId("");
    }
}
