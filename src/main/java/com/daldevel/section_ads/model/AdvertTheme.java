package com.daldevel.section_ads.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Numeric IDs are the values stored under theme_id.
 */
public enum AdvertTheme {
    BLUE(1),
    WHITE(2);
    private final int mID;

    AdvertTheme(final int key){
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    /**
     * Default AdvertTheme is {@link AdvertTheme#WHITE} if
     * the given AdvertTheme does not exist
     * @param key  the key of the AdvertTheme
     * @return the corresponding AdvertTheme or WHITE
     */
    public static AdvertTheme findByKey(int key){
        for(AdvertTheme theme : values()){
            if(theme.mID == key) return theme;
        }
        return WHITE;
    }

    /**
     * Because findByKey falls back to WHITE, any numeric theme_id yields a non-null theme; only a
     * non-numeric value throws.
     */
    public static class AdvertThemeDeserializer implements JsonDeserializer<AdvertTheme> {
        @Override
        public AdvertTheme deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
            return AdvertTheme.findByKey(json.getAsInt());
        } } }
