/*
 * Names the answered table and its columns; ActionActivityDbUtil counts distinct q_id values in
 * this table to measure finished questions.
 */
package com.daldevel.util.database;

public class AnsweredDbUtil {


    public static final String TABLE = "answered";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SESSION_ID = "session_id";
    public static final String COLUMN_QUESTION_NUMBER = "qnum";
    public static final String COLUMN_QUESTION_ID = "q_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_ANSWER_ID = "answer_id";
}
