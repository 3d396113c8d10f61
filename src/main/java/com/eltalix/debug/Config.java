package com.eltalix.debug;

import com.eltalix.astonmartin.AppConfigManager;
import com.eltalix.astonmartin.DefualtAppConfigManagerImp;

import java.lang.reflect.Field;

/**
 * Build switches, read by reflection from the app's BuildConfig (named by its AppConfigManager),
 * so that library code need not depend on the app module. The values are read once when the
 * class loads and again by initGlobleCofigInCache.
 */
public class Config {

    /**
     * A developer's device: extra checks, debug entries and crash-on-error.
     */
    public static boolean IS_DEV_DEVICE;
    /**
     * Talks to the development servers.
     */
    public static boolean IS_DEV_ENV;
    /**
     * Logs go to logcat.
     */
    public static boolean IS_SHOW_LOG;
    /**
     * Logs go to the on-device log listener.
     */
    public static boolean IS_SHOW_REMOTE_LOG;
    /**
     * HTTP may go through the system proxy.
     */
    public static boolean IS_PROXY_ENABLE;
    /**
     * SDKs run in their debug mode.
     */
    public static boolean IS_SDK_DEBUG_ENABLE;

    private static final AppConfigManager appConfigManager = new DefualtAppConfigManagerImp();

    private static OnConfigChangedListener onConfigChangedListener;

    static {
        initGlobleCofigInCache();
    }

    private Config() {
    }

    public static String getBuildConfigClassName() {
        return appConfigManager.getBuildConfigClassName();
    }

    /**
     * Reads the switches from BuildConfig. Proxy and on-device logs are for developer devices
     * only.
     */
    public static void initGlobleCofigInCache() {
        IS_DEV_DEVICE = getDefaultConfig("IS_DEVELOP_DEVICE");
        IS_DEV_ENV = getDefaultConfig("IS_DEVELOP");
        IS_SHOW_LOG = getDefaultConfig("LOG_DEBUG");
        IS_SDK_DEBUG_ENABLE = getDefaultConfig("IS_SDK_DEBUG");
        IS_SHOW_REMOTE_LOG = IS_DEV_DEVICE;
        IS_PROXY_ENABLE = IS_DEV_DEVICE;
    }

    /**
     * The boolean BuildConfig field of that name; false if there is no such field.
     */
    public static boolean getDefaultConfig(String name) {
        Object value = readBuildConfig(name);
        return value instanceof Boolean && (Boolean) value;
    }

    public static boolean buildTypeIsDebug() {
        return "debug".equals(readBuildConfig("BUILD_TYPE"));
    }

    private static Object readBuildConfig(String name) {
        try {
            Field field = Class.forName(getBuildConfigClassName()).getField(name);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void setOnConfigChangedListener(OnConfigChangedListener listener) {
        onConfigChangedListener = listener;
    }

    public interface OnConfigChangedListener {
        void onConfigChanged(boolean isRelease);
    }
}
