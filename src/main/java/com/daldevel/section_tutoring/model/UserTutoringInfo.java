/*
 * Holds the tutoring state in four exposed fields plus two id-keyed maps of tutors and sessions,
 * and keeps it in shared preferences. getSavedTutoringObject and the Deserializer build it from
 * JSON: Gson fills the exposed fields, the arrays are read into the maps by hand, and last tutored
 * dates are then derived from past sessions. Read methods filter and sort the session map into
 * future and past lists and sum their durations into hours. Every mutator changes the maps or the
 * minute balance and then calls saveChanges, which writes the whole object back through
 * getSerializedStr in the shape the Deserializer reads.
 */
package com.daldevel.section_tutoring.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.util.SharedPreferenceUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The user's tutoring state as the dashboard API (LoadStudentDashboard) returns it: the time bank,
 * the tutors, the current tutor and every session. Local changes (bookings, cancellations,
 * ratings, purchased time) are applied here and saved at once, so the screens read the same state
 * until the next dashboard response replaces it.
 *
 * The dashboard value and the saved copy share one JSON shape:
 * {"available_mins": int, "current_tutor_id": int (0 = none), "can_change_tutor": bool,
 *  "tutors": [Tutor], "sessions": [TutoringSession], "api_response_ts": long (saved copy only)}
 */
public class UserTutoringInfo {

    /*---- keys of the JSON object ----*/
    private static final String KEY_TUTORS = "tutors";
    private static final String KEY_SESSIONS = "sessions";

    /* time left to book, in minutes like session durations */
    @Expose
    @SerializedName("available_mins")
    private int mAvailableMins;

    /* 0 when no tutor is assigned; scheduling then goes round robin */
    @Expose
    @SerializedName("current_tutor_id")
    private int mCurrentTutorID;

    /**
     * Read from JSON and written back; no method here changes it.
     */
    @Expose
    @SerializedName("can_change_tutor")
    private boolean mCanChangeTutor;

    /* ms since epoch of the last saved dashboard response, 0 when none */
    @Expose
    @SerializedName("api_response_ts")
    private long mAPIResponseTs;

    /* filled from the arrays, keeping the order they came in */
    private final Map<Integer, Tutor> mTutorIDToTutorMap = new LinkedHashMap<>();
    /**
     * Not exposed, so Gson skips both maps; getSerializedStr and the Deserializer turn them into
     * the tutors and sessions arrays by hand.
     */
    private final Map<Integer, TutoringSession> mSessionIDToSessionMap = new LinkedHashMap<>();

    /**
     * Private: instances come from getSavedTutoringObject and from Gson inside the Deserializer.
     */
    private UserTutoringInfo() {}

    /**
     * The saved object, or an empty one (no time, no tutor, no sessions) when nothing was saved or
     * the saved text can't be read.
     */
    public static UserTutoringInfo getSavedTutoringObject(Context context) {
        String savedJson = SharedPreferenceUtility.getSP(context).getString(TutoringManager.KEY_USER_TUTORING_INFO, null);

        if (!TextUtils.isEmpty(savedJson)) {
            try {
                // Registering the Deserializer makes this read fill the maps too; plain Gson would
                // leave them empty.
                UserTutoringInfo saved = new GsonBuilder()
                        .registerTypeAdapter(UserTutoringInfo.class, new Deserializer())
                        .create()
                        .fromJson(savedJson, UserTutoringInfo.class);
                // fromJson gives null for the text null, so that case also falls back to an empty
                // object.
                if (saved != null)
                    return saved;
            } catch (Exception e) {
                // unreadable copy: start empty, the next dashboard response replaces it
            }
        }

        return new UserTutoringInfo();
    }

    /**
     * Writes the whole object under TutoringManager.KEY_USER_TUTORING_INFO; commit, so it is stored
     * before this returns.
     */
    public void saveChanges(Context context) {
        // The full object is rewritten each time, so any mutator's call stores all changes made so
        // far.
        SharedPreferenceUtility.getSPEditor(context).putString(TutoringManager.KEY_USER_TUTORING_INFO, getSerializedStr()).commit();
    }

    /*---------------------- response time stamp ----------------------*/
    @Nullable
    public Date getAPIResponseTs() {
        // 0 doubles as no response, so a stored time of exactly the epoch also reads as null.
        return mAPIResponseTs == 0 ? null : new Date(mAPIResponseTs);
    }

    public void setAPIResponseTs(Date apiResponseTs) {
        this.mAPIResponseTs = apiResponseTs == null ? 0 : apiResponseTs.getTime();
    }

    /*---------------------- hours ----------------------*/
    // E.g. 90 minutes gives 1.5.
    public double getAvailableHrs() {
        return mAvailableMins / 60.0;
    }

    /**
     * Hours of the booked sessions still to come.
     */
    public double getScheduledHrs() {
        // Example: upcoming sessions of 60 and 30 minutes give 1.5.
        return sumDurationMins(getFutureSessionIDs()) / 60.0;
    }

    /**
     * Hours of the booked sessions already held; canceled ones don't count.
     */
    public double getUsedHrs() {
        int usedMins = 0;
        for (Integer sessionID : getPastSessionIDs()) {
            TutoringSession session = mSessionIDToSessionMap.get(sessionID);
            // The past list also holds admin-canceled sessions, which are skipped here.
            if (session.getStatus() == TutorSessionStatus.BOOKED)
                usedMins += session.getDuration();
        }
        return usedMins / 60.0;
    }

    public boolean hasTimeAvailable() {
        return mAvailableMins > 0;
    }

    /**
     * @param durationInMins length of the session to book, in minutes
     */
    public boolean hasEnoughTimeAvailable(int durationInMins) {
        // Equal counts as enough: 60 minutes left covers a 60-minute session.
        return mAvailableMins >= durationInMins;
    }

    /**
     * Adds purchased time (minutes) and saves.
     */
    public void addTimeAvailable(Context context, int minsToAdd) {
        mAvailableMins += minsToAdd;
        saveChanges(context);
    }

    /*---------------------- tutors ----------------------*/
    public int getCurrentTutorID() {
        return mCurrentTutorID;
    }

    public boolean hasAssignedTutor() {
        // A current id whose tutor isn't in the map counts as no tutor.
        return mCurrentTutorID != 0 && mTutorIDToTutorMap.containsKey(mCurrentTutorID);
    }

    /**
     * Null when no tutor is assigned; check hasAssignedTutor first.
     */
    @Nullable
    public Tutor getCurrentTutor() {
        return mTutorIDToTutorMap.get(mCurrentTutorID);
    }

    public boolean canChangeTutor() {
        return mCanChangeTutor;
    }

    /**
     * Null for a null id (a session without a tutor) or a tutor not held locally.
     */
    @Nullable
    public Tutor getTutor(Integer tutorID) {
        // Takes an Integer so a session's null tutor id can be passed straight in.
        return tutorID == null ? null : mTutorIDToTutorMap.get(tutorID);
    }

    public boolean hasTutorInfo(int tutorID) {
        return mTutorIDToTutorMap.containsKey(tutorID);
    }

    public boolean hasTutorInfo(TutoringSession session) {
        // Null session and null tutor id are checked first, so the unboxing in hasTutorInfo(int)
        // never meets null.
        return session != null && session.getTutorID() != null && hasTutorInfo(session.getTutorID());
    }

    /**
     * The live map, in the order the tutors came from the server.
     */
    public Map<Integer, Tutor> getTutorIDToTutorMap() {
        return mTutorIDToTutorMap;
    }

    /*---------------------- sessions ----------------------*/
    @Nullable
    public TutoringSession getSession(int sessionID) {
        return mSessionIDToSessionMap.get(sessionID);
    }

    /**
     * Booked sessions not yet in the past list, earliest first.
     */
    public ArrayList<Integer> getFutureSessionIDs() {
        // A new list on each call; changing it doesn't touch the map.
        ArrayList<Integer> futureSessionIDs = new ArrayList<>();
        for (TutoringSession session : mSessionIDToSessionMap.values()) {
            if (session.getStatus() == TutorSessionStatus.BOOKED && !session.displayInPastSessions())
                futureSessionIDs.add(session.getSessionID());
        }
        sortByStartDate(futureSessionIDs);
        return futureSessionIDs;
    }

    /**
     * Sessions for the history, earliest first: booked ones that have ended (see
     * TutoringSession.displayInPastSessions) and those an admin canceled. Sessions the user
     * canceled are left out.
     */
    public ArrayList<Integer> getPastSessionIDs() {
        ArrayList<Integer> pastSessionIDs = new ArrayList<>();
        for (TutoringSession session : mSessionIDToSessionMap.values()) {
            // A session canceled by the user matches neither test, so it is in neither the future
            // nor the past list.
            if (session.getStatus() == TutorSessionStatus.CANCELED_ADMIN
                    || (session.getStatus() == TutorSessionStatus.BOOKED && session.displayInPastSessions()))
                pastSessionIDs.add(session.getSessionID());
        }
        sortByStartDate(pastSessionIDs);
        return pastSessionIDs;
    }

    /**
     * False when a booked session of the user already runs at that time, so the slot isn't
     * offered again.
     */
    public boolean isStartTimeAvailable(Date startTime) {
        for (TutoringSession session : mSessionIDToSessionMap.values()) {
            if (session.getStatus() != TutorSessionStatus.BOOKED)
                continue;
            // the start may fall on the end of a booked session, not inside it
            if (!startTime.before(session.getStartDate()) && startTime.before(session.getEndDate()))
                return false;
        }
        return true;
    }

    /**
     * Adds a session just booked and takes its time from the bank, then saves.
     */
    public void addUpcomingSession(Context context, TutoringSession session) {
        // put replaces any session held under the same id.
        mSessionIDToSessionMap.put(session.getSessionID(), session);
        // The session's minutes come off the bank here, just as cancelSession gives them back.
        mAvailableMins -= session.getDuration();
        saveChanges(context);
    }

    /**
     * As addUpcomingSession, for a booking the server matched with a tutor: the tutor is stored
     * (and becomes the current one when none was assigned) and set on the session.
     */
    public void addSessionWithTutor(Context context, TutoringSession session, Tutor tutor) {
        mTutorIDToTutorMap.put(tutor.getTutorID(), tutor);
        // The tutor is already in the map here, so a current id of 0, or of a tutor not held, is
        // replaced by this one.
        if (!hasAssignedTutor())
            mCurrentTutorID = tutor.getTutorID();

        // Set before adding, so the saved copy holds the session with its tutor.
        session.setTutorID(tutor.getTutorID());
        addUpcomingSession(context, session);
    }

    /**
     * Marks a booked session canceled by the user and gives its time back, then saves. Unknown
     * ids and sessions already canceled are left as they are.
     */
    public void cancelSession(Context context, int sessionID) {
        TutoringSession session = mSessionIDToSessionMap.get(sessionID);
        // The status check keeps a second cancel from giving the time back twice.
        if (session == null || session.getStatus() != TutorSessionStatus.BOOKED)
            return;

        session.setStatus(TutorSessionStatus.CANCELED_USER);
        mAvailableMins += session.getDuration();
        saveChanges(context);
    }

    /**
     * Unknown ids are ignored; otherwise the rating is stored on the session and saved at once.
     */
    public void rateSession(Context context, int sessionID, int rating) {
        TutoringSession session = mSessionIDToSessionMap.get(sessionID);
        if (session == null)
            return;

        session.setRating(rating);
        saveChanges(context);
    }

    /**
     * An empty note (e.g. a rating sent without feedback) stores nothing.
     */
    public void addNote(Context context, int sessionID, NoteType type, String note) {
        TutoringSession session = mSessionIDToSessionMap.get(sessionID);
        if (session == null || TextUtils.isEmpty(note))
            return;

        session.addNote(type, note);
        saveChanges(context);
    }

    /*---------------------- helpers ----------------------*/
    private int sumDurationMins(ArrayList<Integer> sessionIDs) {
        int mins = 0;
        for (Integer sessionID : sessionIDs) {
            // Every id must be a key of the session map; the lists built above supply only such
            // ids.
            mins += mSessionIDToSessionMap.get(sessionID).getDuration();
        }
        return mins;
    }

    private void sortByStartDate(ArrayList<Integer> sessionIDs) {
        // Orders by Date.compareTo on start dates, earliest first; each id must be in the map.
        Collections.sort(sessionIDs, (id1, id2) -> mSessionIDToSessionMap.get(id1).getStartDate()
                .compareTo(mSessionIDToSessionMap.get(id2).getStartDate()));
    }

    /**
     * Sets each tutor's last tutored date: the start of the latest booked session held with them.
     */
    private void setLastTutoredDates() {
        // Only BOOKED sessions count, so admin-canceled ones in the past list are skipped, and
        // tutors with no held session keep the date they had.
        for (Integer sessionID : getPastSessionIDs()) {
            TutoringSession session = mSessionIDToSessionMap.get(sessionID);
            Tutor tutor = getTutor(session.getTutorID());
            // past ids are sorted earliest first, so the last one written wins
            if (tutor != null && session.getStatus() == TutorSessionStatus.BOOKED)
                tutor.setLastTutored(session.getStartDate());
        }
    }

    /**
     * Same shape as the dashboard value, sessions written with their own serializer (status as
     * its int, UTC time stamps), so the Deserializer reads it back.
     */
    private String getSerializedStr() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The Expose exclusion writes just the four annotated fields, api_response_ts included,
        // and the arrays are then added beside them.
        JsonObject obj = gson.toJsonTree(this).getAsJsonObject();

        JsonArray tutors = new JsonArray();
        for (Tutor tutor : mTutorIDToTutorMap.values()) {
            tutors.add(gson.toJsonTree(tutor));
        }
        obj.add(KEY_TUTORS, tutors);

        // Sessions go through TutoringSession's own serializer so that its deserializer builder
        // reads them back.
        Gson sessionGson = TutoringSession.getSerializerBuilder().create();
        JsonArray sessions = new JsonArray();
        for (TutoringSession session : mSessionIDToSessionMap.values()) {
            sessions.add(sessionGson.toJsonTree(session));
        }
        obj.add(KEY_SESSIONS, sessions);

        return obj.toString();
    }

    /**
     * Builds the object from the dashboard value (or the saved copy). Missing keys leave the
     * defaults: no time, no tutor, no sessions. A session without valid time stamps fails the
     * whole parse (see TutoringSession.Deserializer).
     */
    public static class Deserializer implements JsonDeserializer<UserTutoringInfo> {
        @Override
        public UserTutoringInfo deserialize(JsonElement json, Type typeOfT,
                                            JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();

            /* plain fields; this Gson has no adapter for this class, so it does not recurse */
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Gets the four plain fields, while the maps start empty from their field
            // initialisers.
            UserTutoringInfo info = gson.fromJson(obj, UserTutoringInfo.class);

            // A missing key or a value that isn't an array leaves the map empty instead of
            // failing.
            if (obj.has(KEY_TUTORS) && obj.get(KEY_TUTORS).isJsonArray()) {
                for (JsonElement tutorObj : obj.getAsJsonArray(KEY_TUTORS)) {
                    Tutor tutor = gson.fromJson(tutorObj, Tutor.class);
                    // Keyed by the tutor's id, so a tutor listed twice keeps its first position in
                    // the order but holds the later data.
                    info.mTutorIDToTutorMap.put(tutor.getTutorID(), tutor);
                }
            }

            if (obj.has(KEY_SESSIONS) && obj.get(KEY_SESSIONS).isJsonArray()) {
                Gson sessionGson = TutoringSession.getDeserializerBuilder().create();
                for (JsonElement sessionObj : obj.getAsJsonArray(KEY_SESSIONS)) {
                    TutoringSession session = sessionGson.fromJson(sessionObj, TutoringSession.class);
                    info.mSessionIDToSessionMap.put(session.getSessionID(), session);
                }
            }

            // Runs only after both maps are filled, because it looks up the tutor of each past
            // session.
            info.setLastTutoredDates();
            return info;
        }
    }
}
