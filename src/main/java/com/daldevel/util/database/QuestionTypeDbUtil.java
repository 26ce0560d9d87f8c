/*
 * Maps question_type rows, each tying a q_id to a cat_id and a qnum, to and from JSON through the
 * nested QuestionType entry, whose replace upserts one entry into SQLite with all three columns.
 */
package com.daldevel.util.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.util.ContentUpdateManager;

public class QuestionTypeDbUtil {
    public static final String TAG = "QuestionTypeDbUtil";

    public static final String TABLE = "question_type";
    public static final String COLUMN_ID = "q_id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_QNUM  = "qnum";

    public static class QuestionType extends ContentUpdateManager.DBEntryObject {
        @Expose
        @SerializedName(COLUMN_ID)
        Integer id;

        @Expose
        @SerializedName(COLUMN_CAT_ID)
        Integer catID;

        @Expose
        @SerializedName(COLUMN_QNUM)
        Integer qNum;

        /**
         * A null Integer field is stored as SQL NULL; a row with a conflicting key is replaced.
         * Returns the row id, or -1 on failure.
         */
        @Override
        public long replace(SQLiteDatabase db) throws RuntimeException {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ID, id);
            contentValues.put(COLUMN_CAT_ID, catID);
            contentValues.put(COLUMN_QNUM, qNum);
            return db.replace(TABLE, null, contentValues);
        }

        @Override
        public String getDescription() {
            return "Question Type";
        }
    }

}
