/*
 * Fixed name and version number for the app's local database.
 */
package com.daldevel.util;

public final class DBConfig {
    public static final int DATABASE_VERSION = 27;
    public static final String DATABASE_NAME = "barmax2";
}
