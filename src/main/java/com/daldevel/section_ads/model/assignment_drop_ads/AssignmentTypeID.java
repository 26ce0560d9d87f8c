/*
 * Maps integer assignment type codes to enum constants; the nested deserializer lets Gson read an
 * integer JSON field such as asmnt_type_id directly into this type.
 */
package com.daldevel.section_ads.model.assignment_drop_ads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum AssignmentTypeID {
    STANDARD(1),
    EXAM(2),
    EXAM_TARGET_SCORE_KNOWN(3);
    private final int mID;

    AssignmentTypeID(final int key){
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    /**
     * Scans the constants in order and returns null for an unknown key such as 4, which leaves the
     * deserialized field null instead of failing the parse.
     */
    public static AssignmentTypeID findByKey(final int key){
        for(AssignmentTypeID action : values()){
            if(action.mID == key) return action;
        }
        return null;
    }

    public static class AssignmentTypeIDDeserializer implements JsonDeserializer<AssignmentTypeID> {
        @Override
        public AssignmentTypeID deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
            return AssignmentTypeID.findByKey(json.getAsInt());
        } }
}
