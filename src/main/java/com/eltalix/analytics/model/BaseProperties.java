package com.eltalix.analytics.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The properties of an analytics event, kept as the JSON object the analytics SDK takes.
 */
public class BaseProperties {

    private final JSONObject json;

    public BaseProperties() {
        this(new JSONObject());
    }

    /**
     * Wraps the given object; a null one starts empty.
     */
    public BaseProperties(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }

    protected void putToJson(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only a null key or a NaN/infinite number is refused; the property is left out
            e.printStackTrace();
        }
    }

    protected JSONArray wrapToJSONArray(List<String> list) {
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.put(item);
        }
        return array;
    }
}
