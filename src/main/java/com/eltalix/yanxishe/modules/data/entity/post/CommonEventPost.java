/*
 * Builds the JSON body entries for posting common events. createJsonObject turns a
 * CommonEventModel into an object holding its type and its event string parsed as JSON. Each post
 * instance carries a list of these objects as its data, on top of whatever BasePost provides.
 */
package com.eltalix.yanxishe.modules.data.entity.post;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;

import java.util.List;

public class CommonEventPost extends BasePost{

    private List<JsonObject> data;

    public static JsonObject createJsonObject(CommonEventModel model) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", model.getType());
        // If the event string cannot be parsed, the error is printed and reported, and the object
        // is still returned, holding only "type".
        try {
            JsonElement jsonElement = new JsonParser().parse(model.getEvent());
            jsonObject.add("event", jsonElement);
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
        return jsonObject;
    }

    public List<JsonObject> getData() {
        return data;
    }

    public void setData(List<JsonObject> data) {
        this.data = data;
    }
}
