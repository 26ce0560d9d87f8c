/*
 * Groups string constants into nested classes, one class per kind of stored record, such as
 * answers, stars, highlights, flags and answer times. Five of the six classes also expose a
 * COLUMN_ARRAY that lists their keys in a fixed order, for callers that need the whole set at
 * once. Answered has no such array.
 */
package com.daldevel.section_mcq_lsac.model

class MCQDatabaseModel {

    class Answered {
        companion object {
            const val CAT_ID: String = "cat_id"
            const val SESSION_ID: String = "session_id"
            const val Q_ID = "q_id"
            const val ANSWER_ID: String = "answer_id"
            const val TIMESTAMP: String = "timestamp"
        }
    }

    class Starred {
        companion object {
            /**
             * ID is a compile-time constant, so using it before its declaration still gives its
             * value and not null.
             */
            val COLUMN_ARRAY = arrayOf(ID)
            const val ID = "id"
        }
    }


    /**
     * HIGHLIGHT_ID has the same value here and in MCHighlights, so the two record kinds share that
     * key.
     */
    class HighlightsBridge {
        companion object {
            const val CONTENT_ID = "content_id"
            const val HIGHLIGHT_ID = "highlight_id"
            const val CAT_ID = "cat_id"
            const val SESSION_ID = "session_id"
            const val CONTENT_TYPE = "content_type"
            /**
             * The timestamp key differs between classes: it is "ts" here, in MCHighlights and in
             * Flagged, but "timestamp" in Answered and AnsweredTime. Each caller must use its own
             * class's constant.
             */
            const val TIMESTAMP = "ts"

            val COLUMN_ARRAY = arrayOf(
                CAT_ID, SESSION_ID, CONTENT_ID, CONTENT_TYPE, HIGHLIGHT_ID, TIMESTAMP
            )
        }
    }

    class MCHighlights {
        companion object {
            const val HIGHLIGHT_ID = "highlight_id"
            const val START = "start"
            const val LENGTH = "length"
            const val HIGHLIGHT_TYPE = "highlight_type"
            const val HIGHLIGHT_ORDER = "highlight_order"
            const val TIMESTAMP = "ts"

            val COLUMN_ARRAY = arrayOf(
                HIGHLIGHT_ID, START, LENGTH, HIGHLIGHT_TYPE, HIGHLIGHT_ORDER, TIMESTAMP
            )
        }
    }

    class Flagged {
        companion object {
            const val CAT_ID = "cat_id"
            const val SESSION_ID = "session_id"
            const val Q_ID = "q_id"
            const val FLAGGED = "flagged"
            const val TIMESTAMP = "ts"

            val COLUMN_ARRAY = arrayOf(
                CAT_ID, SESSION_ID, Q_ID, FLAGGED, TIMESTAMP
            )
        }
    }

    class AnsweredTime {
        companion object {
            const val SESSION_ID = "session_id"
            const val CAT_ID = "cat_id"
            const val Q_ID = "q_id"
            const val TIME = "time"
            const val TIMESTAMP = "timestamp"

            /**
             * This array puts CAT_ID before SESSION_ID, which is the reverse of the order in which
             * they are declared above.
             */
            val COLUMN_ARRAY = arrayOf(
                CAT_ID, SESSION_ID, Q_ID, TIME, TIMESTAMP
            )
        }
    }
}
