/*
 * Tests how Availability turns the server's per-day slot answer into TimeSlotPackets, keyed by
 * date and then by duration in minutes. Start times that fall inside sessions the user already
 * holds are dropped. Before each test, two sessions are saved to shared preferences and the
 * TutoringManager is reset, so parsing sees them. The file also covers how the date parameter for
 * each month's request is built.
 */
package com.daldevel.section_tutoring.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldevel.section_tutoring.TutoringTestSupport;
import com.daldevel.section_tutoring.helper.TutoringManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    /**
     * Minute-precision pattern shared by the saved session timestamps and by the date parameter
     * expected from getDateParam.
     */
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Three days ahead, so the slots and sessions stay in the future whenever the test runs.
     */
    private final LocalDate mDay = LocalDate.now().plusDays(3);

    /** The user already holds 14:00-15:30 on the day and 10:00-11:00 the day after (device time). */
    @Before
    public void userHoldsTwoSessions() {
        // Uses commit rather than apply so the write is finished before the manager is reset and
        // reads it.
        SharedPreferenceUtility.getSPEditor(mContext).putString(TutoringManager.KEY_USER_TUTORING_INFO,
                "{\"available_mins\":60,\"sessions\":[" + booked(1, mDay.atTime(14, 0), 90) + "," + booked(2, mDay.plusDays(1).atTime(10, 0), 60) + "]}").commit();
        // The reset follows the write so the manager starts from these two sessions and not from
        // state left by another test.
        TutoringTestSupport.resetTutoringManager();
    }

    private static String booked(int id, LocalDateTime localStart, int minutes) {
        // Saved times are in UTC, so a local 14:00 is shifted by the device offset; at UTC+2 it is
        // stored as 12:00.
        LocalDateTime utc = localStart.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
        return "{\"session_id\":" + id + ",\"session_start_ts\":\"" + utc.format(TS) + "\",\"session_end_ts\":\""
                + utc.plusMinutes(minutes).format(TS) + "\",\"duration\":" + minutes + ",\"status\":1}";
    }

    private static List<String> shown(TimeSlotPacket packet, int minutes) {
        // The packet map is keyed by minutes, so asking for 60 returns the list that arrived under
        // "1".
        return packet.getStartTsByDuration().get(minutes).stream().map(TimeSlot::getDisplay).collect(Collectors.toList());
    }

    @Test
    public void slotsAreGroupedByDayAndMinutesLeavingOutStartsInsideTheUsersSessions() throws Exception {
        // Durations arrive as hour strings: "1" is read as 60 minutes, "1.5" as 90 and "2" as 120.
        JsonObject answer = JsonParser.parseString("{"
                + "\"" + mDay + "\":{\"1\":[\"13:00\",\"14:00\",\"15:00\",\"15:30\"],\"1.5\":[\"13:00\"]},"
                + "\"" + mDay.plusDays(1) + "\":{\"1\":[\"10:00\",\"10:30\"]},"
                + "\"" + mDay.plusDays(2) + "\":{\"2\":[\"09:00\"]}}").getAsJsonObject();
        Availability availability = new Availability();
        availability.parseAvailabilityFromResponse(mContext, answer);

        Map<String, TimeSlotPacket> byDay = availability.getTimeSlotsByDate();
        // 14:00 and 15:00 fall inside the 14:00-15:30 session; 15:30 starts as it ends
        assertEquals(List.of("1:00 PM", "3:30 PM"), shown(byDay.get(mDay.toString()), 60));
        // Only the start is checked: 13:00 for 90 minutes runs into the 14:00 session, yet it is
        // still offered.
        assertEquals(List.of("1:00 PM"), shown(byDay.get(mDay.toString()), 90));
        // a day whose every start is taken offers nothing
        assertFalse(byDay.get(mDay.plusDays(1).toString()).hasTimeSlots());
        // The third day has no session, so its 120-minute slot survives.
        assertTrue(byDay.get(mDay.plusDays(2).toString()).hasTimeSlots());
        assertTrue(Availability.sAllowedDurations.containsAll(List.of(60, 90, 120)));
    }

    @Test
    public void aKeyThatIsNoDateRejectsTheWholeAnswer() {
        // The "slots" key beside a valid date makes parsing throw rather than skip it, so the
        // valid day is lost as well.
        JsonObject answer = JsonParser.parseString("{\"" + mDay + "\":{\"1\":[\"13:00\"]},\"slots\":{\"1\":[\"13:00\"]}}").getAsJsonObject();
        assertThrows(JsonParseException.class, () -> new Availability().parseAvailabilityFromResponse(mContext, answer));
    }

    @Test
    public void theFirstMonthIsAskedFromFiveHoursAheadAndLaterMonthsFromTheirFirstDay() {
        LocalDateTime soon = LocalDateTime.now().plusHours(5);
        // Expected value is now plus five hours, truncated to the hour; at 09:40 that gives 14:00
        // on the same day.
        String fromSoon = soon.toLocalDate().atTime(LocalTime.of(soon.getHour(), 0)).format(TS);
        assertEquals(fromSoon, Availability.getDateParam(0, false));
        // the first check past a month's end asks the next month from five hours ahead too
        assertEquals(fromSoon, Availability.getDateParam(1, true));
        // Without the flag, month index 1 starts at midnight on the first day of next month.
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(1).atStartOfDay().format(TS), Availability.getDateParam(1, false));
    }
}
