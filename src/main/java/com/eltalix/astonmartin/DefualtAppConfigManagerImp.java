/*
 * Supplies a fixed, fully qualified BuildConfig class name to AppConfigManager callers.
 */
package com.eltalix.astonmartin;

public class DefualtAppConfigManagerImp implements AppConfigManager {

    private static String buildConfigClassName = "com.eltalix.yanxishe.BuildConfig";

    @Override
    public String getBuildConfigClassName() {
        return buildConfigClassName;
    }
}
