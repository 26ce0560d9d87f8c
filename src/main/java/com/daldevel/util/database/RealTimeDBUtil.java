/*
 * Names the real_time table's columns and a preference key, and builds a full video address from a
 * stored url_end by putting a fixed base address in front of it.
 */
package com.daldevel.util.database;

public class RealTimeDBUtil {
    public static final String TABLE = "real_time";
    public static final String COLUMN_ID = "reading_id";
    public static final String COLUMN_URL_END = "url_end";

    public static final String KEY_REAL_TIME_VID_URL = "KEY_REAL_TIME_VID_URL";

    private static final String URL_PREFIX = "https://media.example/lectures/realtime/";

    /**
     * Null stays null; otherwise the two strings are joined with no separator added, e.g. "a.mp4"
     * is appended straight after the base's closing slash.
     */
    public static String getFullRealTimeURL(String urlEnd) {
        if (urlEnd == null) return null;
        else return URL_PREFIX + urlEnd;
    }
}
