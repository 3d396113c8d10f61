/*
 * Collects analytics event properties into the JSON object kept by BaseProperties, writing each
 * value through putToJson. String and list values are stored only when non-empty, and lists are
 * wrapped as a JSON array. putInt and putLong store the number as its decimal string, while the
 * deprecated overloads store raw JSON numbers.
 */
package com.eltalix.analytics.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import util.CollectionUtils;

public class EventProperties extends BaseProperties {
    public EventProperties() {
    }

    @Deprecated
    public void put(String key, boolean value) {
        putToJson(key, value);
    }

    @Deprecated
    public void put(String key, int value) {
        putToJson(key, value);
    }

    /**
     * The value becomes a string such as "5" and goes through put(String, String). A decimal
     * string is never empty, so it is always stored.
     */
    public void putInt(String key, int value) {
        this.put(key, String.valueOf(value));
    }

    @Deprecated
    public void put(String key, long value) {
        putToJson(key, value);
    }

    public void putLong(String key, long value) {
        this.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }

    /**
     * The list is skipped whenever CollectionUtils.isEmpty reports it empty, so no empty array key
     * is written.
     */
    public void put(String key, List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        putToJson(key, wrapToJSONArray(list));
    }

    public EventProperties(JSONObject json) {
        super(json);
    }
}
