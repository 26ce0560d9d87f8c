/*
 * Tests UserTutoringInfo's deserializer and its bookkeeping. Sessions are split into coming and
 * history by status and time, minute counts are turned into hours, and tutors are resolved by id.
 * After bookings, cancellations, ratings and notes, the object writes itself to shared
 * preferences, where getSavedTutoringObject reads it back. The JSON is built by string helpers
 * with times relative to now in UTC. Status 1 is booked, 2 is the user's cancellation and 3 is an
 * admin cancellation, as the expectations below read them.
 */
package com.daldevel.section_tutoring.model;

import static com.daldevel.section_tutoring.TutoringTestSupport.utcHoursFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserTutoringInfoTest {

    /**
     * Must match what utcHoursFromNow returns, since its output is parsed with this pattern.
     */
    private static final DateTimeFormatter UTC_TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A LoadStudentDashboard value as the replacement server sends it (UserTutoringInfo's keys). */
    private static String dashboard(int availableMins, int currentTutorID, String... sessions) {
        // Only tutors 1 and 2 are listed, so any other currentTutorID names no known tutor.
        return "{\"available_mins\":" + availableMins + ",\"current_tutor_id\":" + currentTutorID + ",\"can_change_tutor\":false,"
                + "\"tutors\":[{\"tutor_id\":1,\"first_name\":\"Maria\",\"last_name\":\"Alvarez\",\"profile_photo\":\"http://h/p.png\",\"bio\":\"b\"},"
                + "{\"tutor_id\":2,\"first_name\":\"James\",\"last_name\":\"Okafor\"}],"
                + "\"sessions\":[" + String.join(",", sessions) + "]}";
    }

    private static String session(int id, int hoursFromNow, int minutes, int status, int tutorID, String notes) {
        // A negative hour count puts the session in the past.
        String start = utcHoursFromNow(hoursFromNow);
        // The end is derived from the start plus the duration, so the two agree; a 10:00 start
        // with 90 minutes ends at 11:30.
        String end = LocalDateTime.parse(start, UTC_TS).plusMinutes(minutes).format(UTC_TS);
        return "{\"session_id\":" + id + ",\"session_start_ts\":\"" + start + "\",\"session_end_ts\":\"" + end + "\",\"duration\":" + minutes
                + ",\"status\":" + status + ",\"tutor_id\":" + tutorID + ",\"rating\":0,\"zoom_link\":\"http://h/meet/" + id + "\",\"notes\":" + notes + "}";
    }

    private static UserTutoringInfo read(String json) {
        // Uses the class's own Deserializer instead of plain Gson field mapping, so its sorting
        // and validation run.
        return new GsonBuilder().registerTypeAdapter(UserTutoringInfo.class, new UserTutoringInfo.Deserializer())
                .create().fromJson(json, UserTutoringInfo.class);
    }

    @Test
    public void dashboardAnswerSortsSessionsIntoComingAndHistoryAndCountsTheHours() {
        UserTutoringInfo info = read(dashboard(150, 1,
                session(10, 100, 90, 1, 1, "[{\"note_type\":2,\"note_value\":\"Bring essays\"}]"),
                session(11, 50, 60, 1, 2, "[]"),
                session(12, -30, 60, 1, 1, "[{\"note_type\":4,\"note_value\":\"Good work\"}]"),
                session(13, -80, 120, 1, 1, "[]"),
                session(14, -10, 60, 3, 2, "[]"),
                session(15, 70, 60, 2, 1, "[]")));

        // 150 minutes read as 2.5 hours.
        assertEquals(2.5, info.getAvailableHrs(), 0);
        assertTrue(info.hasAssignedTutor());
        assertEquals("Maria Alvarez", info.getCurrentTutor().getFullName());
        assertFalse(info.canChangeTutor());
        // coming: booked and not yet over, earliest first; the user's own cancellation is gone
        assertEquals(Arrays.asList(11, 10), info.getFutureSessionIDs());
        // Scheduled hours add up the coming durations: 60 + 90 minutes is 2.5 hours.
        assertEquals(2.5, info.getScheduledHrs(), 0);
        // history: held sessions and the admin's cancellation, earliest first; only held ones were used
        assertEquals(Arrays.asList(13, 12, 14), info.getPastSessionIDs());
        // Only sessions 13 and 12 count as used: 120 + 60 minutes is 3 hours; the cancelled 14 is
        // left out.
        assertEquals(3, info.getUsedHrs(), 0);
        // Note type 2 is read as TUTOR_NOTE and type 4 as TUTOR_FEEDBACK.
        assertEquals("Bring essays", info.getSession(10).getNote(NoteType.TUTOR_NOTE));
        assertEquals("Good work", info.getSession(12).getNote(NoteType.TUTOR_FEEDBACK));
        // each tutor's last tutored date is the latest held session with them
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        // Tutor 1 held sessions 12 and 13; 12 is the later one, so its day is shown.
        assertEquals(day.format(info.getSession(12).getStartDate()), info.getTutor(1).getLastTutoredDisplay());
        // Tutor 2's only past session, 14, was cancelled, so there is no date to show.
        assertNull(info.getTutor(2).getLastTutoredDisplay());
    }

    @Test
    public void missingKeysGiveAnEmptyBankAndAnUnknownTutorIsNoAssignedTutor() {
        // An empty object gives defaults rather than throwing.
        UserTutoringInfo empty = read("{}");
        assertEquals(0, empty.getAvailableHrs(), 0);
        assertFalse(empty.hasTimeAvailable());
        assertFalse(empty.hasAssignedTutor());
        assertTrue(empty.getFutureSessionIDs().isEmpty());

        // Id 7 matches no listed tutor, so the user counts as having no assigned tutor.
        UserTutoringInfo unknownTutor = read(dashboard(60, 7));
        assertFalse(unknownTutor.hasAssignedTutor());
        assertNull(unknownTutor.getCurrentTutor());
    }

    @Test
    public void sessionWithoutValidTimesFailsTheWholeAnswerAndAnUnreadableSavedCopyStartsEmpty() {
        // Replaces only the start time with text that is not a timestamp, leaving the rest of the
        // session intact.
        String badSession = session(1, 10, 60, 1, 1, "[]").replaceFirst("\"session_start_ts\":\"[^\"]*\"", "\"session_start_ts\":\"tomorrow\"");
        try {
            read(dashboard(60, 1, badSession));
            // Reached only when the read did not throw.
            throw new AssertionError("read a session without a start time");
        } catch (JsonParseException expected) {
            // the dashboard shows its error instead
        }

        // Stores the same broken answer so the saved-copy path is exercised too.
        SharedPreferenceUtility.getSPEditor(mContext).putString(TutoringManager.KEY_USER_TUTORING_INFO, dashboard(60, 1, badSession)).commit();
        UserTutoringInfo saved = UserTutoringInfo.getSavedTutoringObject(mContext);
        // A saved copy that fails to parse yields an empty object with no response timestamp, not
        // an exception.
        assertEquals(0, saved.getAvailableHrs(), 0);
        assertNull(saved.getAPIResponseTs());
    }

    @Test
    public void bookingTakesTimeCancellingGivesItBackOnceAndRatingsAndNotesAreSavedWithIt() {
        UserTutoringInfo info = read(dashboard(120, 0));
        // 48 hours ahead, so the booking counts as coming.
        Date start = new Date(System.currentTimeMillis() + 48 * 3600_000L);
        TutoringSession booked = new TutoringSession(-1, start, 90, TutorSessionStatus.BOOKED, 0);
        // Created with id -1 and numbered 21 afterwards, so cancelSession and getSession can reach
        // it by that id.
        booked.setSessionID(21);
        assertTrue(info.hasEnoughTimeAvailable(90));
        // 121 is one minute over the 120 available.
        assertFalse(info.hasEnoughTimeAvailable(121));

        Tutor james = info.getTutor(2);
        // With no tutor assigned (id 0), booking makes this tutor the current one and stamps its
        // id on the session; it also deducts the duration.
        info.addSessionWithTutor(mContext, booked, james);
        // 120 - 90 leaves 30 minutes, which is 0.5 hours.
        assertEquals(0.5, info.getAvailableHrs(), 0);
        assertEquals(2, info.getCurrentTutorID());
        assertEquals(2, booked.getTutorID().intValue());
        // a later booking with another tutor leaves the assigned tutor as it is
        TutoringSession second = new TutoringSession(22, new Date(start.getTime() + 24 * 3600_000L), 30, TutorSessionStatus.BOOKED, 0);
        info.addSessionWithTutor(mContext, second, info.getTutor(1));
        assertEquals(2, info.getCurrentTutorID());
        // The 30-minute second booking spends the last 30 minutes, leaving exactly 0.
        assertEquals(0, info.getAvailableHrs(), 0);

        // the slot of a booked session is taken from its start up to (not including) its end
        assertFalse(info.isStartTimeAvailable(start));
        // 89 minutes in is still inside the 90-minute session, while its exact end is free again.
        assertFalse(info.isStartTimeAvailable(new Date(start.getTime() + 89 * 60_000L)));
        assertTrue(info.isStartTimeAvailable(booked.getEndDate()));

        // The first cancel refunds 90 minutes. The repeat and the unknown id 99 change nothing, so
        // the balance ends at 0 + 1.5 hours.
        info.cancelSession(mContext, 21);
        info.cancelSession(mContext, 21);
        info.cancelSession(mContext, 99);
        assertEquals(1.5, info.getAvailableHrs(), 0);
        assertEquals(TutorSessionStatus.CANCELED_USER, info.getSession(21).getStatus());
        // A session cancelled by the user no longer blocks its start time.
        assertTrue(info.isStartTimeAvailable(start));

        info.rateSession(mContext, 22, 5);
        // An empty note value is not stored, so USER_FEEDBACK reads as null below.
        info.addNote(mContext, 22, NoteType.USER_FEEDBACK, "");
        info.addNote(mContext, 22, NoteType.USER_NOTE, "Focus on torts");
        // Each change was written through to shared preferences, so a fresh read sees all of them.
        UserTutoringInfo saved = UserTutoringInfo.getSavedTutoringObject(mContext);
        assertEquals(1.5, saved.getAvailableHrs(), 0);
        assertEquals(Arrays.asList(22), saved.getFutureSessionIDs());
        assertEquals(5, saved.getSession(22).getRating());
        assertEquals("Focus on torts", saved.getSession(22).getNote(NoteType.USER_NOTE));
        assertNull(saved.getSession(22).getNote(NoteType.USER_FEEDBACK));
        assertEquals(TutorSessionStatus.CANCELED_USER, saved.getSession(21).getStatus());
        // Times survive the save only to the minute, so both sides are compared in whole minutes.
        assertEquals(start.getTime() / 60_000, saved.getSession(21).getStartDate().getTime() / 60_000);
    }
}
