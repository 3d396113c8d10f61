/*
 * Serialization service registered at "/serialization/service": object2Json and parseObject write
 * a debug line and then delegate to the shared GsonHelper instance; json2Object returns null.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.eltalix.connect.GsonHelper;
import com.eltalix.debug.klog.KLogger;

import java.lang.reflect.Type;

/**
 * arouter JSON 序列化 和  反序列化
 */
@Route(path = "/serialization/service")
public class JsonServiceImpl implements SerializationService {

    @Override
    public void init(Context context) {

    }

    /**
     * 对象转json
     */
    @Override
    public String object2Json(Object o) {
        KLogger.logDebugText("Object-->");
        return GsonHelper.getInstance().toJson(o);
    }

    /**
     * json 转对象
     *
     * @param input 待转换字符串
     * @param type 目标类型
     */
    @Override
    public <T> T parseObject(String input, Type type) {
        KLogger.logDebugText("input-->" + input);
        // Taking a Type rather than a Class lets generic targets such as List<Item> keep their
        // type arguments during parsing.
        return GsonHelper.getInstance().fromJson(input, type);
    }


    @Override
    @Deprecated
    public <T> T json2Object(String jsonStr, Class<T> clazz) {
        return null;
    }
}
