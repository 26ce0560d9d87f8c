/*
 * Pairs a slot's start moment with ready-made display text; both are set once in the constructor
 * and only read afterward.
 */
package com.daldevel.section_tutoring.model;

import java.util.Date;

public class TimeSlot{
    private final Date mStartTime;

    /* display string for the start time */
    private final String mDisplay;

    public TimeSlot(Date startTime, String timeStrDisplay){
        this.mStartTime = startTime;
        this.mDisplay = timeStrDisplay;
    }

    public Date getStartTime(){
        return mStartTime;
    }
    public String getDisplay(){
        return mDisplay;
    }
}
