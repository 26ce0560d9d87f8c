/*
 * Ties each note kind to a fixed integer key and looks the kind up again from that key.
 */
package com.daldevel.section_tutoring.model;

public enum NoteType {
    USER_NOTE(1),
    TUTOR_NOTE(2),
    USER_FEEDBACK(3), TUTOR_FEEDBACK(4);

    int mID;

    NoteType(int id){
        mID = id;
    }

    public int getNoteKey(){
        return mID;
    }

    /**
     * Searches the constants one by one and gives null for an unknown key.
     */
    public static NoteType findByKey(int key){
        for (NoteType v : values()) {
            if (v.mID == key) {
                return v;
            }
        }
        return null;
    }
}
