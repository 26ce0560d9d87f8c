/*
 * Maps the integer page keys stored with in-page adverts to named constants, and lets Gson read
 * such a key from JSON through the nested deserializer.
 */
package com.daldevel.section_ads.model.in_page_ads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum AdvertPageID {
    MCQ_REVIEW(1),
    ANALYTICS(2),
    EXAM_REVIEW(3),
    MSG_BOARD(4),
    EXAM_REVIEW_TARGET_SCORE_KNOWN(5);

    private final int mID;

    AdvertPageID(int id){
        this.mID = id;
    }

    public int getID() {
        return mID;
    }

    /**
     * Scans the constants in order; a key with no match, such as 0 or 6, returns null instead of
     * throwing.
     */
    public static AdvertPageID findByKey(int key) {
        for (AdvertPageID t : values()) {
            if (t.mID == key) return t;
        }
        return null;
    }

    public static class AdvertPageIDDeserializer implements JsonDeserializer<AdvertPageID> {
        @Override
        public AdvertPageID deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            //via key
            int i = json.getAsInt();
            // A key with no constant therefore deserializes to null rather than failing the parse.
            return AdvertPageID.findByKey(i);
        }
    }
}
