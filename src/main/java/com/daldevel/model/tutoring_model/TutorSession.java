/*
 * Holds one session's id, start, end, duration in minutes and status. The constructor derives the
 * end from the start plus the duration, while updateValues sets all three directly.
 */
package com.daldevel.model.tutoring_model;

import java.util.Calendar;
import java.util.Date;

public class TutorSession {
    private int sessionID;
    private Date startDate;
    private Date endDate;
    //Duration will be in minutes
    private int duration;
    private TutorSessionStatus tutorSessionStatus;

    public int getSessionID() {
        return sessionID;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getDuration() {
        return duration;
    }

    public TutorSessionStatus getTutorSessionStatus() {
        return tutorSessionStatus;
    }

    /**
     * The minutes are converted to fractional hours, so 90 minutes gives 1.5.
     */
    public double getDurationHrs() {
        return ((double) duration) / ((double) 60);
    }

    public TutorSession(int sessionID, Date startDate, int duration, TutorSessionStatus tutorSessionStatus) {
        this.sessionID = sessionID;
        this.startDate = startDate;
        this.duration = duration;
        this.tutorSessionStatus = tutorSessionStatus;

        // For example, a start of 14:00 with a duration of 90 gives an end of 15:30.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.add(Calendar.MINUTE, this.duration);
        this.endDate = cal.getTime();
    }

    /**
     * Nothing checks that the end minus the start equals the duration. The selection fragment
     * passes the two dates' difference in minutes.
     */
    public void updateValues(Date startDate, Date endDate, int duration) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
    }
}
