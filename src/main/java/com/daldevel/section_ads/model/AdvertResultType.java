/*
 * Maps the integer result-type codes 1 to 3 to enum constants, with a nested Gson deserializer
 * that reads the JSON value as an int and looks it up.
 */
package com.daldevel.section_ads.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum AdvertResultType {
    POOR(1),
    AVERAGE(2),
    GOOD(3);

    private final int mID;

    AdvertResultType(final int key) {
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    /**
     * Returns null for any key outside 1 to 3, so a field filled through the deserializer can end
     * up null.
     */
    public static AdvertResultType findByKey(int key){
        for(AdvertResultType action : values()){
            if(action.mID == key) return action;
        }
        return null;
    }

    public static class AdvertResultTypeDeserializer implements JsonDeserializer<AdvertResultType> {
        @Override
        public AdvertResultType deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
            return AdvertResultType.findByKey(json.getAsInt());
        } } }
