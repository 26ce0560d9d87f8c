/*
 * Checks, on an in-memory SQLite database under Robolectric, that the version-one-to-two upgrade
 * applies its statements as one group: a failing CREATE leaves no table from the group behind, and
 * after the conflict is removed a second run creates both tables.
 */
package com.daldevel.util.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeHelperTest {

    /** A group of upgrade statements is applied whole or not at all. */
    @Test
    public void aGroupWithAFailingStatementLeavesNoneOfItsStatementsApplied() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // the group's second table is already there, so its CREATE fails
        db.execSQL("CREATE TABLE oh_session_tag (oh_session_id INT NOT NULL)");
        DatabaseUpgradeHelper.upgradeDatabaseVersionOneToTwo(app, db);
        assertEquals(0, tables(db, "office_hours_session"));

        // Removing the conflicting table lets the same upgrade run again, which only succeeds if
        // the first run left nothing behind.
        db.execSQL("DROP TABLE oh_session_tag");
        DatabaseUpgradeHelper.upgradeDatabaseVersionOneToTwo(app, db);
        assertEquals(1, tables(db, "office_hours_session"));
        assertEquals(1, tables(db, "oh_session_tag"));
    }

    /**
     * Returns 0 or 1, since table names in sqlite_master are unique; count(*) always yields one
     * row, so moveToFirst never finds an empty cursor.
     */
    private static int tables(SQLiteDatabase db, String name) {
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
