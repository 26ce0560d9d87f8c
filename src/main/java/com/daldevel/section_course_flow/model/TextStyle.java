/*
 * Maps string keys from JSON to TextStyle sizes; the nested Gson deserializer reads a string and
 * resolves it through findByKey.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum TextStyle {

    SMALL("small"),
    REG("reg"),
    LARGE("large");

    private String mKey;

    TextStyle(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Matching is exact and case-sensitive, so "large" gives LARGE, while "Large", an unknown key
     * or null fall back to REG.
     */
    public static TextStyle findByKey(String key) {
        for (TextStyle value : TextStyle.values()) {
            if (value.mKey.equals(key)) {
                return value;
            }
        }
        return TextStyle.REG;
    }

    public static class TextStyleDeserializer implements JsonDeserializer<TextStyle> {

        @Override
        public TextStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return TextStyle.findByKey(json.getAsString());
        }
    }
}
