/*
 * Prepares the app's databases at startup: first the download module's DAO helper, reached by
 * class name through reflection, then LitePal, whose upgrade callback forwards version changes to
 * a download-data updater found the same way.
 */
package app.bootstrap;

import android.app.Application;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.tools.ReflectUtils;

import org.litepal.LitePal;
import org.litepal.tablemanager.callback.DatabaseListener;

/**
 *
 * 初始化数据库插件
 */
public class DatabaseInit {
    public static void init(Application application) {
        try {
            // Reflection keeps this package free of a compile-time link to the download module;
            // any failure, including a missing class, is printed and swallowed so LitePal still
            // initializes.
            ReflectUtils.reflect("com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper")
                    .method("initDao", application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LitePal.initialize(application);
        LitePal.registerDatabaseListener(new DatabaseListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                KLogger.logDebugText("onUpgrade-->" + oldVersion + "--->" + newVersion);
                // On an upgrade, say from version 3 to 4, both numbers are logged and passed to
                // the updater's Update method; an exception there is caught and printed.
                try {
                    ReflectUtils.reflect("com.eltalix.yanxishe.modules.download.database.DownloadDataUpdata")
                            .method("Update", oldVersion, newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
