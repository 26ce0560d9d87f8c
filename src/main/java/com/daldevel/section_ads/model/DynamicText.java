package com.daldevel.section_ads.model;

/**
 * Each ID is a literal placeholder token that GenericAd replaces inside title, subtitle and button
 * text.
 */
public enum DynamicText {
    ASSIGNMENT_NAME("<as_name>"),
    SALES_PNUM("<sales_pnum>"),
    SCORE("<score>");

    private final String mID;

    DynamicText(final String key){
        this.mID = key;
    }

    public String getID(){
        return mID;
    }

    /**
     * @param key  the placeholder text of the DynamicText
     * @return the corresponding DynamicText or null
     */
    public static DynamicText findByKey(String key){
        for(DynamicText dynamicText : values()){
            if(dynamicText.mID.equals(key)) return dynamicText;
        }
        return null;
    }
}
