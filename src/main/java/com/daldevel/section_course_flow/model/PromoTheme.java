/*
 * Maps integer keys from JSON to PromoTheme constants; the nested Gson deserializer reads an int
 * and resolves it through findByKey.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum PromoTheme {

    BLUE(1),
    WHITE(2);

    private final int mKey;

    PromoTheme(int key) {
        mKey = key;
    }

    public int getKey() {
        return mKey;
    }

    /**
     * Unlike PromoAction, an unknown key falls back to BLUE instead of null, so key 2 gives WHITE
     * while key 7 gives BLUE.
     */
    public static PromoTheme findByKey(int key) {
        for (PromoTheme value : PromoTheme.values()) {
            if (value.mKey == key) {
                return value;
            }
        }
        return PromoTheme.BLUE;
    }

    public static class PromoThemeDeserializer implements JsonDeserializer<PromoTheme> {

        @Override
        public PromoTheme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return PromoTheme.findByKey(json.getAsInt());
        }
    }
}
