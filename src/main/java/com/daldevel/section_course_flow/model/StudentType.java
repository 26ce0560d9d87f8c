/*
 * Maps string keys from JSON to StudentType constants; the nested Gson deserializer reads the
 * element as a string and resolves it through findByKey.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum StudentType {

    FREE("free"),
    PAID("paid"),
    ALL("all"),
    TUTOR_FREE("tutorFree");

    private String mKey;

    StudentType(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Matching uses equals on the stored key, so it is exact and case-sensitive: "tutorFree" gives
     * TUTOR_FREE, but "tutorfree", an unknown key or null all give ALL.
     */
    public static StudentType findByKey(String key) {
        for (StudentType value : StudentType.values()) {
            if (value.mKey.equals(key)) {
                return value;
            }
        }
        return StudentType.ALL;
    }

    public static class StudentTypeDeserializer implements JsonDeserializer<StudentType> {

        @Override
        public StudentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return StudentType.findByKey(json.getAsString());
        }
    }
}
