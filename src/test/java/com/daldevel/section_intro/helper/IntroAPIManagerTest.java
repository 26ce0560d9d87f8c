/*
 * Checks the per-kind throttling IntroAPIManager keeps in shared preferences for intro calls. Each
 * IntroAPIType has its own last-call stamp, which sets a minimum gap between calls, and its own
 * retry count and disabled stamp, which lock a kind out for a day after too many attempts.
 * storeAgo backdates those stamps to move time forward without waiting.
 */
package com.daldevel.section_intro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daldevel.section_intro.helper.IntroAPIManager.IntroAPIType;
import com.daldevel.util.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroAPIManagerTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void callsWaitTheirGapAfterTheLastOne() {
        // A kind with no recorded call never waits.
        assertFalse("no call yet", IntroAPIManager.shouldIntroAPICallWait(mApp, IntroAPIType.LOGIN));
        IntroAPIManager.logIntroAPIAttempt(mApp, IntroAPIType.LOGIN);
        assertTrue(IntroAPIManager.shouldIntroAPICallWait(mApp, IntroAPIType.LOGIN));
        // Logging a login leaves PHONE_VER untouched, because each kind reads only its own
        // last-call key.
        assertFalse("each kind keeps its own clock", IntroAPIManager.shouldIntroAPICallWait(mApp, IntroAPIType.PHONE_VER));

        storeAgo(IntroAPIType.LOGIN.getLastCallKey(), TimeUnit.SECONDS.toMillis(11));
        storeAgo(IntroAPIType.PHONE_VER.getLastCallKey(), TimeUnit.SECONDS.toMillis(11));
        // Both stamps are set 11 seconds back. A login's 10-second gap has passed, but a phone
        // check's 30-second gap has not, so only PHONE_VER still waits.
        assertFalse("10 s between logins", IntroAPIManager.shouldIntroAPICallWait(mApp, IntroAPIType.LOGIN));
        assertTrue("30 s between phone checks", IntroAPIManager.shouldIntroAPICallWait(mApp, IntroAPIType.PHONE_VER));
    }

    @Test
    public void theFifthLoginDisablesLoginForADay() {
        for (int attempt = 1; attempt <= 4; attempt++) IntroAPIManager.logIntroAPIAttempt(mApp, IntroAPIType.LOGIN);
        assertFalse(IntroAPIManager.isIntroAPIDisabled(mApp, IntroAPIType.LOGIN));
        // Four attempts are counted but stay below the limit.
        assertEquals(4, IntroAPIManager.getIntroAPIRetryCount(mApp, IntroAPIType.LOGIN));

        IntroAPIManager.logIntroAPIAttempt(mApp, IntroAPIType.LOGIN);
        // The fifth attempt sets the disabled stamp for LOGIN only; FORGOT_PASS keeps its own
        // state.
        assertTrue(IntroAPIManager.isIntroAPIDisabled(mApp, IntroAPIType.LOGIN));
        assertFalse(IntroAPIManager.isIntroAPIDisabled(mApp, IntroAPIType.FORGOT_PASS));

        storeAgo(IntroAPIType.LOGIN.getDisabledKey(), TimeUnit.HOURS.toMillis(23));
        // Backdated 23 hours the lockout still holds, since it lasts a full 24.
        assertTrue("a day is a full 24 hours", IntroAPIManager.isIntroAPIDisabled(mApp, IntroAPIType.LOGIN));
        storeAgo(IntroAPIType.LOGIN.getDisabledKey(), TimeUnit.HOURS.toMillis(25));
        assertFalse(IntroAPIManager.isIntroAPIDisabled(mApp, IntroAPIType.LOGIN));
        // Once the 25-hour-old stamp has expired, the retry count is back to 0, so the next
        // lockout needs another five attempts.
        assertEquals("a fresh set of attempts", 0, IntroAPIManager.getIntroAPIRetryCount(mApp, IntroAPIType.LOGIN));
    }

    /** A time stamp as the manager writes them (UTC), the given time ago. */
    private void storeAgo(String key, long millis) {
        // The manager's stamps are year-month-day in UTC; writing another pattern or the local
        // zone would shift the stamp by hours.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferenceUtility.getSPEditor(mApp)
                .putString(key, format.format(new Date(System.currentTimeMillis() - millis))).commit();
    }
}
