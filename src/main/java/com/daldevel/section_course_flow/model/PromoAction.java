/*
 * Maps integer keys from JSON to PromoAction constants. The nested Gson deserializer reads each
 * element as an int and resolves it through findByKey, which returns null for any key not listed,
 * so callers must handle a missing action.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum PromoAction {

    TUTORING(1),
    STORE(2),
    OFFICE_HRS(3),
    WEB(9),
    TUTOR_PROMO(15);

    private final int mKey;

    PromoAction(int key) {
        mKey = key;
    }

    public int getKey() {
        return mKey;
    }

    /**
     * Scans values() in declaration order and compares keys, so key 9 gives WEB while key 4 gives
     * null.
     */
    public static PromoAction findByKey(int key) {
        for (PromoAction value : PromoAction.values()) {
            if (value.mKey == key) {
                return value;
            }
        }
        return null;
    }

    public static class PromoActionDeserializer implements JsonDeserializer<PromoAction> {

        @Override
        public PromoAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return PromoAction.findByKey(json.getAsInt());
        }
    }
}
