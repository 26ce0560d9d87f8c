/*
 * Maps the integer action codes stored with adverts to enum constants, and lets Gson turn a
 * numeric JSON value into one of them through the nested deserializer.
 */
package com.daldevel.section_ads.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum AdvertAction {
    TUTORING(1),
    STORE(2),
    TUTOR_PROMO(15),
    PHONE_CALL(16);

    private final int mID;

    AdvertAction(final int key){
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    /**
     * Scans the constants in order; a key with no match, such as 3, returns null rather than a
     * default.
     */
    public static AdvertAction findByKey(int key){
        for(AdvertAction action : values()){
            if(action.mID == key) return action;
        }
        return null;
    }

    public static class AdvertActionDeserializer implements JsonDeserializer<AdvertAction> {
        @Override
        public AdvertAction deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
            return AdvertAction.findByKey(json.getAsInt());
        } } }
