/*
 * Shares one Gson instance through a lazily created singleton and offers thin toJson and fromJson
 * wrappers plus a null-returning serialiser.
 */
package com.eltalix.connect;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * Created once in the private constructor and reused for every call. Gson instances can be
     * used from several threads.
     */
    private Gson gson;

    private GsonHelper() {
        gson = new Gson();
    }

    /**
     * 单例创建实例
     */
    private static class SingletonHolder {
        private static GsonHelper instance = new GsonHelper();
    }

    /**
     * The nested holder class is initialised on the first call, so the JVM creates the instance
     * lazily and only once, without explicit locking.
     */
    public static GsonHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 比toJson多一步判空,如果传入对象为空,则结果为null
     */
    public String toJsonOrNull(Object object) {
        if (object != null) {
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * 直接调用Gson.fromJson
     */
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * 直接调用Gson.toJson
     */
    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
