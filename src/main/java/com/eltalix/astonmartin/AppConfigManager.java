package com.eltalix.astonmartin;

/**
 * Names the app's BuildConfig class, whose fields the debug config reads.
 */
public interface AppConfigManager {

    String getBuildConfigClassName();
}
