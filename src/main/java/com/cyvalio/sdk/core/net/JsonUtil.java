package com.cyvalio.sdk.core.net;

import com.cyvalio.sdk.core.model.JsonEntity;

import org.json.JSONObject;

/**
 * Turns a server answer into a JsonEntity of the given class.
 */
public class JsonUtil {

    /**
     * A new instance of cls filled by its fromJson, or null for null or malformed text, or for a
     * class that is not a JsonEntity with a public no-argument constructor.
     */
    public static Object fromJson(Class<?> cls, String json) {
        if (json == null || !JsonEntity.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            JsonEntity entity = (JsonEntity) cls.getConstructor().newInstance();
            entity.fromJson(new JSONObject(json));
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object parse(Class<?> cls, String json) {
        return fromJson(cls, json);
    }
}
