/*
 * Enumerates advert groups by integer ID; lookup by ID never returns null, because an unmatched
 * key such as 4 falls back to DEFAULT.
 */
package com.daldevel.section_ads.model;

public enum AdvertGroup {
    TUTOR(1),
    COURSE(2),
    PHONE(3),
    DEFAULT(10),
    TUTOR_PROMO(15);
    private final int mID;

    AdvertGroup(final int key){
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    public static AdvertGroup findByKey(int key){
        for(AdvertGroup group : values()){
            if(group.mID == key) return group;
        }
        return DEFAULT;
    }
}
