/*
 * Process-wide registry of module app-likes. A fixed list of class names is instantiated by
 * reflection once ApplicationProxy hands over the application, and each later lifecycle call is
 * forwarded to every instance that was created. Until initAppLikes runs, the map is empty and the
 * forwarding methods do nothing.
 */
package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.ArrayMap;

import com.eltalix.yanxishe.tools.ReflectUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppLikeManager {
    /**
     * Keyed by class name, so a second initAppLikes run replaces entries by key instead of adding
     * duplicates.
     */
    private Map<String, BaseAppLike> appLikes = new ArrayMap<String, BaseAppLike>();
    /**
     * Neither this HashSet nor the ArrayMap keeps insertion order, so modules are not created or
     * notified in the order listed below.
     */
    private Set<String> appLikeNames = new HashSet<String>();

    public AppLikeManager() {
        appLikeNames.add("com.eltalix.yanxishe.login.LoginAppLike");
        appLikeNames.add("com.eltalix.yanxishe.web.WebAppLike");
        appLikeNames.add("com.eltalix.yanxishe.discuss.DiscussAppLike");
    }

    private ApplicationProxy proxy;

    public ApplicationProxy getProxy() {
        return proxy;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that happen only once, even across threads.
     */
    private static class SingletonHolder {
        private static AppLikeManager instance = new AppLikeManager();
    }

    public static AppLikeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each class is built with the application as its argument. Any exception is printed and that
     * module is left out, so the others still load.
     */
    public void initAppLikes(ApplicationProxy proxy, Context base, Application application) {
        this.proxy = proxy;
        for (String appLikeName : appLikeNames) {
            BaseAppLike obj;
            try {
                obj = (BaseAppLike) ReflectUtils.forName(appLikeName).with(application).create();
                if (obj != null) {
                    appLikes.put(appLikeName, obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The proxy's own logout runs before the modules' logouts. With no proxy set yet, only the
     * modules are told.
     */
    public void logoutApp2(Activity context, Bundle extras) {
        if (proxy != null) {
            proxy.logoutApp(context, extras);
        }
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().logoutApp(context, extras);
        }
    }

    public void onConfigurationChanged2(Configuration newConfig) {
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().onConfigurationChanged(newConfig);
        }
    }

    public void onCreate2() {
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().onCreate();
        }
    }

    public void onLowMemory2() {
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().onLowMemory();
        }
    }

    public void onTerminate2() {
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().onTerminate();
        }
    }

    public void onTrimMemory2(int level) {
        for (Map.Entry<String, BaseAppLike> baseAppLikeEntry : appLikes.entrySet()) {
            baseAppLikeEntry.getValue().onTrimMemory(level);
        }
    }
}
