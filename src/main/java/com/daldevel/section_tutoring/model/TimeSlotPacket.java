package com.daldevel.section_tutoring.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created when parsing availability JSON to store the available time slots
 * for a date, associated by time durations.
 */
public class TimeSlotPacket {
    Map<Integer, List<TimeSlot>> mStartTsByDuration = new HashMap<>();
    boolean mHasTimeSlots = false;

    /**
     * Lists for the same duration are appended to, not replaced.
     */
    public void addStartTimes(int duration, List<TimeSlot> startTimes){
        List<TimeSlot> listByDuration = mStartTsByDuration.getOrDefault(duration, new ArrayList<>());
        listByDuration.addAll(startTimes);
        mStartTsByDuration.put(duration, listByDuration);

        // set true in case at least one time slot is found
        if( !mHasTimeSlots && startTimes.size() > 0 ){
            mHasTimeSlots = true;
        }
    }
    /**
     * Returns the internal map, so callers can change it directly.
     */
    public Map<Integer, List<TimeSlot>> getStartTsByDuration(){
        return mStartTsByDuration;
    }
    public boolean hasTimeSlots(){
        return mHasTimeSlots;
    }
}
