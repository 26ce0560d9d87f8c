package com.daldevel.section_course_flow.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum AlertType {
    /**
     * Will display a bordered, always fully-expanded view with a (required) header text and
     * (optional) subtext <p>
     * */
    BORDERED_FULL("b_full"),
    /**
     * Will display a small, fully bordered alert not containing any type of expanded text. Can be
     * clicked to direct to another view.
     * */
    BORDERED_SMALL("b_sml"),
    /**
     * Will display a small, unbordered alert not containing any type of expanded text. Intended to
     * be the default alert appearance. Can be clicked to direct to another view.
     * */
    UNBORDERED_SMALL("ub_sml"),
    /**
     * Will appear as an alert blurb that displays and prompts the user to upgrade.
     * */
    UPGRADE("upgrade");

    private String mKey;

    AlertType(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Returns the first constant whose key matches exactly. Unknown keys and null both fall back
     * to UNBORDERED_SMALL instead of failing, so a new server-side type still renders.
     */
    public static AlertType findByKey(String key) {
        for (AlertType a : AlertType.values()) {
            if (a.getKey().equals(key)) {
                return a;
            }
        }
        return UNBORDERED_SMALL; // DEFAULT
    }

    /**
     * Gson adapter that reads the alert type from its short string key, not from the enum constant
     * name.
     */
    public static class AlertTypeDeserializer
            implements JsonDeserializer<AlertType> {
        @Override
        public AlertType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Throws if the element is not a primitive, for example an object or array.
            String typeStr = json.getAsString();

            return AlertType.findByKey(typeStr);
        }
    }
}
