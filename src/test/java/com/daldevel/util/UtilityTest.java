/*
 * Checks the time helpers of Utility with the default zone fixed to New York and the locale to US,
 * so the expected strings hold on any machine. setUp sets those defaults, and tearDown restores
 * the ones captured when the test instance was built.
 */
package com.daldevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * Captured at construction, before setUp changes them, so tearDown can put them back.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private final Locale mLocale = Locale.getDefault();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        Locale.setDefault(mLocale);
    }

    @Test
    public void timestampsAreUtcInTheFormatsTheirReadersParse() throws ParseException {
        // sync marks and download markers are read back with "yyyy MM dd HH:mm:ss" as UTC
        SimpleDateFormat sync = new SimpleDateFormat("yyyy MM dd HH:mm:ss", Locale.US);
        sync.setTimeZone(TimeZone.getTimeZone("UTC"));
        // parse throws ParseException if getUTCTs uses another layout. The stamp must also lie
        // within a minute of now.
        long stamped = sync.parse(Utility.getUTCTs()).getTime();
        assertTrue(Math.abs(stamped - System.currentTimeMillis()) < TimeUnit.MINUTES.toMillis(1));

        // tutoring sessions go out as "yyyy-MM-dd HH:mm" UTC and come back as the same moment
        Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2025-01-10 09:30");
        String sent = Utility.convertTimeToUTCTs("yyyy-MM-dd HH:mm", start);
        // 09:30 in New York in January is EST, UTC−5, which gives 14:30 UTC. Reading it back must
        // give the same instant.
        assertEquals("2025-01-10 14:30", sent);
        assertEquals(start, Utility.convertUTCToLocalTz("yyyy-MM-dd HH:mm", sent));
    }

    @Test
    public void storedGmtTimesAreShownInLocalTime() {
        // 18:05 GMT less five hours is 13:05. 01:30 on the 31st goes back over midnight to 20:30
        // on the 30th.
        assertEquals("2024 01 31 13:05:00", Utility.convertGMTToLocalTimezone("2024 01 31 18:05:00"));
        assertEquals("2024 01 30 20:30:00", Utility.convertGMTToLocalTimezone("2024 01 31 01:30:00"));
        // Text that does not parse comes back unchanged.
        assertEquals("not a time", Utility.convertGMTToLocalTimezone("not a time"));
        assertEquals("Jan 31, 2024", Utility.getFormattedDateString("2024 01 31 13:05:00"));
        // A date in a layout other than "yyyy MM dd HH:mm:ss" gives an empty string.
        assertEquals("", Utility.getFormattedDateString("31/01/2024"));
    }

    @Test
    public void utcOffsetAsTheServerReadsIt() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("+05:30", Utility.getUTCOffset());
        // Etc/GMT+5 is five hours behind UTC, because the tz database reverses the sign in Etc
        // zone names.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+5"));
        assertEquals("-05:00", Utility.getUTCOffset());
    }

    @Test
    public void daysBetweenCountsPartDaysAsWholeOnes() {
        Date now = new Date();
        // 3 hours ahead counts as 1 day and 27 hours as 2, so part days round up. Exactly 7 days
        // stays 7.
        assertEquals("later today", 1, Utility.daysBetween(new Date(now.getTime() + TimeUnit.HOURS.toMillis(3)), now));
        assertEquals("tomorrow", 2, Utility.daysBetween(new Date(now.getTime() + TimeUnit.HOURS.toMillis(27)), now));
        assertEquals("exactly a week", 7, Utility.daysBetween(new Date(now.getTime() + TimeUnit.DAYS.toMillis(7)), now));
        assertTrue("past", Utility.daysBetween(new Date(now.getTime() - TimeUnit.HOURS.toMillis(30)), now) <= 0);
    }
}
