/*
 * Exercises stored lecture progress under a selected course. An update keeps the largest value
 * seen, capped at the lecture's duration, and each course has its own row. The test also checks
 * the server payload: only rows newer than the last pushed timestamp are included, and
 * milliseconds are sent as whole seconds. Synced rows coming back are converted from seconds to
 * milliseconds when saved.
 */
package com.daldevel.section_lecture.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daldevel.StudyRoute;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DBUpdateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LectureProgressDBUtilTest {
    private Context mContext;

    @Before
    public void setUp() {
        StudyRoute.freshInstall();
        mContext = RuntimeEnvironment.getApplication();
        // Progress rows are keyed by the selected course, so each test starts with course 6
        // chosen.
        SharedPreferenceUtility.setCourseSelected(mContext, 6);
    }

    @Test
    public void progressOnlyGrowsIsCappedAtTheDurationAndIsKeptPerCourse() {
        LectureProgressDBUtil.updateProgress("Actus Reus Lecture", "a.mp3", 60000, 30000, mContext);
        // A smaller later value leaves the stored 30000 in place.
        LectureProgressDBUtil.updateProgress("Actus Reus Lecture", "a.mp3", 60000, 20000, mContext);
        assertEquals(30000, LectureProgressDBUtil.getLectureProgress("Actus Reus Lecture", "a.mp3", mContext));

        // 90000 is beyond the 60000 duration, so the stored value becomes 60000.
        LectureProgressDBUtil.updateProgress("Actus Reus Lecture", "a.mp3", 60000, 90000, mContext);
        assertEquals(60000, LectureProgressDBUtil.getLectureProgress("Actus Reus Lecture", "a.mp3", mContext));

        SharedPreferenceUtility.setCourseSelected(mContext, 7);
        // Course 7 has no row for the same lecture file, so the lookup reads 0.
        assertEquals(0, LectureProgressDBUtil.getLectureProgress("Actus Reus Lecture", "a.mp3", mContext));
    }

    @Test
    public void progressNewerThanTheLastPushGoesUpInWholeSecondsAndComesDownInMilliseconds() {
        LectureProgressDBUtil.updateProgress("Actus Reus Lecture", "a.mp3", 600000, 125999, mContext);
        JsonArray sent = LectureProgressDBUtil.getLectureDataForServer(mContext);
        assertEquals(1, sent.size());
        JsonObject row = sent.get(0).getAsJsonObject();
        assertEquals("a.mp3", row.get("lecture_name").getAsString());
        assertEquals(6, row.get("course_id").getAsInt());
        // Seconds are truncated, not rounded: 600000 ms becomes 600 and 125999 ms becomes 125.
        assertEquals(600, row.get("duration").getAsInt());
        assertEquals(125, row.get("progress").getAsInt());

        // Recording this row's own updated_ts as the last push leaves no newer rows, so the next
        // payload is empty.
        SharedPreferenceUtility.setTimestampLecture(mContext, row.get("updated_ts").getAsString());
        assertEquals(0, LectureProgressDBUtil.getLectureDataForServer(mContext).size());

        // another device's progress, as the sync brings it down
        JsonArray synced = JsonParser.parseString("[{\"lecture_name\":\"a.mp3\",\"course_id\":6,\"duration\":600,"
                + "\"progress\":300,\"updated_ts\":\"2099-01-01 00:00:00\"}]").getAsJsonArray();
        LectureProgressDBUtil.saveLectures(synced, DBUpdateUtil.getDBWriter(mContext), mContext);
        // The synced row's 300 seconds are read back as 300000 ms, in place of the local 125999.
        assertEquals(300000, LectureProgressDBUtil.getLectureProgress("Actus Reus Lecture", "a.mp3", mContext));
    }
}
