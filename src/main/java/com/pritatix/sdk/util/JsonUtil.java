package com.pritatix.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON on Gson. Parsing answers null for blank or malformed input.
 */
public class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();
    private final Gson mGson = new Gson();

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    public Object fromJson(String json, Type type) {
        if (PreCheck.isAnyBlankOrNull(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            BaseUtil.w(ConstantUtil.TAG, "JSON解析失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * A JSON object as a map, or null when the text is not one.
     */
    public static Map<String, Object> fromJson(String json) {
        return (Map<String, Object>) INSTANCE.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
