package com.ly.common.utils;

import org.json.JSONObject;

/**
 * Reads a field of a JSON object, or the fallback when it is absent or of another type.
 */
public class JsonUtils {

    private final JSONObject jsonObject;

    public JsonUtils(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * optString also turns numbers and booleans into text.
     */
    public String getString(String key, String fallback) {
        return jsonObject.optString(key, fallback);
    }

    /**
     * optInt also takes numeric strings and truncates fractions, so "7" and 7.9 both give 7.
     */
    public int getInt(String key, int fallback) {
        return jsonObject.optInt(key, fallback);
    }
}
