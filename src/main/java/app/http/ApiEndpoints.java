/*
 * Returns a test host when Config's development-environment flag is set, otherwise the production
 * host.
 */
package app.http;

import com.eltalix.debug.Config;

public class ApiEndpoints {

    private static final boolean isDevelop = Config.getDefaultConfig("IS_DEVELOP");

    public static String getBaseUrl() {

        if (Config.IS_DEV_ENV) {
            return "https://ttools.app.example";
        }
        return "https://tools.app.example";
    }
}
