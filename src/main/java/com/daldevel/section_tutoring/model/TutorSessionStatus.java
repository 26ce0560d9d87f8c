/*
 * Maps session statuses to integer codes and holds Gson adapters that write a status as its code
 * and read a code back into a status.
 */
package com.daldevel.section_tutoring.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public enum TutorSessionStatus{
    BOOKED(1),
    CANCELED_USER(2), CANCELED_ADMIN(3);

    int mID; TutorSessionStatus(int id){
        mID = id;
    }

    /**
     * All three constants match the first case and return their own id; 99 is returned only for a
     * constant outside that list.
     */
    public int getStatusCode(){
        switch ( this ){
            case BOOKED: case CANCELED_ADMIN: case CANCELED_USER:
                return mID;
            default:
                return 99;
        }
    }

    /**
     * Searches the constants one by one and gives null for an unknown key.
     */
    public static TutorSessionStatus findByKey(int key){
        for (TutorSessionStatus v : values()) {
            if (v.mID == key) {
                return v;
            }
        }
        return null;
    }

    /* serializer to convert the status to an integer value */
    public static class Serializer implements JsonSerializer<TutorSessionStatus> {
        @Override
        public JsonElement serialize(TutorSessionStatus src, Type typeOfObj,
                                     JsonSerializationContext context) {
            // Writes the bare code, so CANCELED_USER becomes 2.
            return new JsonPrimitive(src.getStatusCode());
        }
    }

    /* deserializer to convert an integer value to the status */
    public static class Deserializer implements JsonDeserializer<TutorSessionStatus> {
        @Override
        public TutorSessionStatus deserialize(JsonElement json, Type typeOfObj,
                                              JsonDeserializationContext context)
                throws JsonParseException {
            // Non-numeric input makes getAsInt throw, while an unmatched number yields a null
            // status instead of an error.
            return findByKey(json.getAsInt());
        }
    }
}
