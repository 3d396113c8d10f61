/*
 * Sets up Router for the application, turning on its logging first when Config.IS_SHOW_LOG is set.
 */
package app.bootstrap;

import android.app.Application;

import com.eltalix.debug.Config;

import router.Router;

/**
 *
 * 启动期 初始化
 */
public class AppInitializer {
    public static void init(Application application) {
        if (Config.IS_SHOW_LOG) {
            Router.openLog();
        }

        Router.init(application);

    }

}
