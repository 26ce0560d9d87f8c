/*
 * Enumerates the kinds of advertisement by integer ID; findByKey scans the constants and returns
 * null when no ID matches, for example 0.
 */
package com.daldevel.section_ads.model;

public enum AdvertisementType {
    IN_PAGE(1),
    ASSIGNMENT_DROP(2),
    COURSE_PROMO(3),
    INCOURSE_ALERT(4);

    private final int mID;

    AdvertisementType(final  int key){
        this.mID = key;
    }

    public int getID(){
        return mID;
    }

    public static AdvertisementType findByKey(int key){
        for(AdvertisementType type : values()){
            if(type.mID == key) return type;
        }
        return null;
    }

}
