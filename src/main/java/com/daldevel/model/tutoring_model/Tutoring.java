/*
 * Holds the tutoring balance and the past and upcoming session lists as one shared static
 * instance. getInstance reloads it from TutoringManager's saved copy whenever it gets a Context.
 * It falls back to a new empty object when there is none.
 */
package com.daldevel.model.tutoring_model;

import android.content.Context;

import com.daldevel.util.TutoringManager;

import java.util.ArrayList;
import java.util.List;

public class Tutoring {
    private int timeAvailable;
    private boolean hasHadTime;
    private List<TutorSession> pastSessions;
    private List<TutorSession> upcomingSessions;

    public int getTimeAvailable() {
        return timeAvailable;
    }

    public boolean isHasHadTime() {
        return hasHadTime;
    }

    public List<TutorSession> getPastSessions() {
        return pastSessions;
    }

    public List<TutorSession> getUpcomingSessions() {
        return upcomingSessions;
    }

    /**
     * This is shared by every caller, and getInstance replaces it.
     */
    private static Tutoring single_instance = null;

    public static synchronized Tutoring getInstance(Context context) {
        // Each call with a context swaps in the saved object, so a reference from an earlier call
        // may no longer be the current instance.
        if(context != null) {
            single_instance = TutoringManager.getSavedTutoringObject(context);
        }

        // This covers a null context with no earlier instance, or a saved lookup that returns
        // null.
        if (single_instance == null) {
            single_instance = new Tutoring();
        }

        return single_instance;
    }

    private Tutoring() {
        timeAvailable = 0;
        hasHadTime = true;
        pastSessions = new ArrayList<>();
        upcomingSessions = new ArrayList<>();
    }

    public void setTimeAvailable(int timeAvailable) {
        this.timeAvailable = timeAvailable;
    }

    public void addTimeAvailable(int timeAvailable) {
        this.timeAvailable += timeAvailable;
    }

    public void addPastSession(TutorSession tutorSession) {
        pastSessions.add(tutorSession);
    }

    public void addUpcomingSession(TutorSession tutorSession) {
        // Booking a session takes its duration in minutes off the balance, and no check stops the
        // balance from going below zero.
        timeAvailable -= tutorSession.getDuration();
        upcomingSessions.add(tutorSession);
    }
}
