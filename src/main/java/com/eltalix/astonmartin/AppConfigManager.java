package com.eltalix.astonmartin;

/**
 * Tells shared code which class is the app's BuildConfig.
 */
public interface AppConfigManager {
    String getBuildConfigClassName();
}
