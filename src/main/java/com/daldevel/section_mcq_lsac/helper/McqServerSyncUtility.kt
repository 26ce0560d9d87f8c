/*
 * Moves study data for the multiple-choice section between the local SQLite store and a server
 * sync exchange, in both directions. The save methods take JSON arrays from the server and write
 * each object as a row into a matching table, replacing any row that conflicts. The load methods
 * and private getters gather local rows or records into JSON arrays, and the four table loaders
 * keep only rows newer than a stored sync timestamp. readSyncData combines the non-empty arrays
 * into one keyed map for upload. saveNewSyncTimestamps stores the timestamps the server returns,
 * so the next readSyncData call picks up only rows changed after them; those preference values are
 * the state both paths share.
 */
package com.daldevel.section_mcq_lsac.helper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.daldevel.section_lecture.helper.LectureProgressDBUtil
import com.daldevel.util.ContentSyncManager
import com.daldevel.util.SharedPreferenceUtility
import com.daldevel.util.database.CustomDatabaseHelper
import com.daldevel.util.database.FlashcardsDbUtil
import com.daldevel.util.database.MultipleChoiceActivityDbUtil

/**
 * Keeps the context for preference and helper lookups and opens the readable database once at
 * construction. The four table loaders read through that database, while every save method writes
 * to whichever database the caller passes in.
 */
class McqServerSyncUtility(private val context: Context) {
    val readableDatabase: SQLiteDatabase

    init {
        val customDatabaseHelper = CustomDatabaseHelper.getCustomDatabaseHelper(context)
        readableDatabase = customDatabaseHelper.readableDatabase
    }

    /**
     * Map keys and JSON property names shared by the answered and flashcard getters, so the
     * uploaded field names match the keys read from the helper maps.
     */
    internal val ID = "id"
    private val ANSWER = "answer"
    private val TIMESTAMP = "timestamp"
    private val SESSION_ID = "session_id"
    private val ANSWER_ID = "answer_id"
    private val QUE_ID = "q_id"
    private val CAT_ID = "cat_id"

    private var TAG = javaClass.simpleName

    /**
     * Writes each answered_time object from the server as a row, with cat_id, time, session_id and
     * q_id as ints and timestamp as a string. Only the insert is inside the try, so a missing
     * field or a non-numeric value throws out of the method and leaves the earlier rows already
     * written.
     */
    fun saveAnsweredTimeIntoDB(jsonArray: JsonArray, db: SQLiteDatabase, context: Context) {
        var flaggedItem: JsonObject
        val len = jsonArray.size()
        var i = 0
        while (i < len) {
            flaggedItem = jsonArray.get(i).asJsonObject
            val values = ContentValues()
            values.put("cat_id", flaggedItem.get("cat_id").asInt)
            values.put("time", flaggedItem.get("time").asInt)
            values.put("session_id", flaggedItem.get("session_id").asInt)
            values.put("q_id", flaggedItem.get("q_id").asInt)
            values.put(TIMESTAMP, flaggedItem.get(TIMESTAMP).asString)

            try {
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique or primary
                // key and inserts this one, so receiving the same record twice overwrites it
                // instead of failing.
                db.insertWithOnConflict(
                    "answered_time",
                    null, values, CONFLICT_REPLACE
                )
            } catch (e: java.lang.Exception) {
                // A failed insert is logged with the whole item and the loop moves on to the next
                // element.
                ContentSyncManager.logError(context, "Error writing answered_time: " + flaggedItem)
            }
            i += 1
        }
    }

    /**
     * Same pattern for mc_highlights; db.replace is an insert with replace on conflict, so a
     * resent highlight_id overwrites the stored row.
     */
    fun saveMCHighlightsIntoDB(highlightArray: JsonArray, db: SQLiteDatabase, context: Context) {
        var highlightItem: JsonObject
        val len = highlightArray.size()
        var i = 0
        while (i < len) {
            highlightItem = highlightArray.get(i).asJsonObject
            val values = ContentValues()
            values.put("highlight_id", highlightItem.get("highlight_id").asInt)
            values.put("start", highlightItem.get("start").asInt)
            values.put("length", highlightItem.get("length").asInt)
            values.put("highlight_type", highlightItem.get("highlight_type").asInt)
            values.put("highlight_order", highlightItem.get("highlight_order").asInt)
            values.put("ts", highlightItem.get("ts").asString)

            try {
                db.replace("mc_highlights", null, values)
            } catch (e: java.lang.Exception) {
                ContentSyncManager.logError(
                    context,
                    "Error writing mc_highlights: " + highlightItem
                )
            }
            i += 1
        }
    }

    /**
     * Bridge rows tie a highlight_id to a piece of content by cat_id, content_type (kept as text),
     * content_id and session_id. Field parsing sits outside the try, so only insert errors are
     * logged and skipped.
     */
    fun saveHighlightsBridgeIntoDB(bridgeArray: JsonArray, db: SQLiteDatabase, context: Context) {
        var bridgeItem: JsonObject
        val len = bridgeArray.size()
        var i = 0
        while (i < len) {
            bridgeItem = bridgeArray.get(i).asJsonObject
            val values = ContentValues()
            values.put("highlight_id", bridgeItem.get("highlight_id").asInt)
            values.put("cat_id", bridgeItem.get("cat_id").asInt)
            values.put("content_type", bridgeItem.get("content_type").asString)
            values.put("content_id", bridgeItem.get("content_id").asInt)
            values.put("session_id", bridgeItem.get("session_id").asInt)
            values.put("ts", bridgeItem.get("ts").asString)

            try {
                db.replace("highlights_bridge", null, values)
            } catch (e: java.lang.Exception) {
                ContentSyncManager.logError(
                    context,
                    "Error writing highlights_bridge: " + bridgeItem
                )
            }
            i += 1
        }
    }

    /**
     * Stores flag state per question. The flagged value is copied as an int, and the ts string is
     * the value later compared against the flagged sync timestamp.
     */
    fun saveFlaggedIntoDB(flaggedQ: JsonArray, db: SQLiteDatabase, context: Context) {
        var flagged: JsonObject
        val len = flaggedQ.size()
        var i = 0
        while (i < len) {
            flagged = flaggedQ.get(i).asJsonObject
            val values = ContentValues()
            values.put("cat_id", flagged.get("cat_id").asInt)
            values.put("flagged", flagged.get("flagged").asInt)
            values.put("session_id", flagged.get("session_id").asInt)
            values.put("q_id", flagged.get("q_id").asInt)
            values.put("ts", flagged.get("ts").asString)

            try {
                db.insertWithOnConflict(
                    "flagged",
                    null, values, CONFLICT_REPLACE
                )
            } catch (e: java.lang.Exception) {
                ContentSyncManager.logError(context, "Error writing flagged: " + flagged)
            }
            i += 1
        }
    }

    /**
     * Unlike the other save methods, the object conversion and field reads are inside the try. A
     * non-object element or a missing field is therefore logged and skipped, and the rest of the
     * array is still written.
     */
    fun saveAnswered(saveMCAnswered: JsonArray, db: SQLiteDatabase, context: Context) {
        var jsonElement: JsonElement
        val len = saveMCAnswered.size()
        var i = 0
        while (i < len) {
            jsonElement = saveMCAnswered.get(i)
            val values = ContentValues()
            try {
                val answered = jsonElement.asJsonObject
                values.put("answer_id", answered.get("answer_id").asInt)
                values.put("cat_id", answered.get("cat_id").asInt)
                values.put("q_id", answered.get("q_id").asInt)
                values.put("session_id", answered.get("session_id").asInt)
                values.put("timestamp", answered.get("timestamp").asString)

                db.insertWithOnConflict("answered", null, values, CONFLICT_REPLACE)
            } catch (e: java.lang.Exception) {
                ContentSyncManager.logError(context, "Error writing answered: $jsonElement")
            }

            i += 1
        }
    }

    /**
     * getting flagged
     */
    private fun loadFlaggedFromDB(): JsonArray {
        val jsonArray = JsonArray()
        // The placeholder is bound to the last flagged sync timestamp as a string, so only rows
        // whose ts sorts after it are sent.
        val selectQuery = "select * from flagged where ts > ?"

        val cursor = readableDatabase.rawQuery(
            selectQuery,
            arrayOf(SharedPreferenceUtility.getTimeStampFlagged(context).toString())
        )

        // The cursor starts before the first row. With no matching rows the loop never runs and an
        // empty array is returned, which readSyncData then leaves out.
        while (cursor.moveToNext()) {

            val flagged = JsonObject()
            flagged.addProperty("cat_id", cursor.getInt(cursor.getColumnIndex("cat_id")))
            flagged.addProperty("session_id", cursor.getInt(cursor.getColumnIndex("session_id")))
            flagged.addProperty("q_id", cursor.getInt(cursor.getColumnIndex("q_id")))
            flagged.addProperty("flagged", cursor.getInt(cursor.getColumnIndex("flagged")))
            flagged.addProperty("ts", cursor.getString(cursor.getColumnIndex("ts")))
            jsonArray.add(flagged)
        }
        // The cursor is closed only after the loop completes.
        cursor.close()
        return jsonArray
    }

    /**
     * getting answered time
     */
    private fun loadAnsweredTimeFromDB(): JsonArray {
        val jsonArray = JsonArray()
        // The answered_time table's column is named timestamp, not ts, and it is filtered by its
        // own preference value.
        val selectQuery = "select * from answered_time where timestamp > ?"

        val cursor = readableDatabase.rawQuery(
            selectQuery,
            arrayOf(SharedPreferenceUtility.getTimeStampAnsweredTime(context).toString())
        )

        while (cursor.moveToNext()) {

            val flagged = JsonObject()
            flagged.addProperty("cat_id", cursor.getInt(cursor.getColumnIndex("cat_id")))
            flagged.addProperty("session_id", cursor.getInt(cursor.getColumnIndex("session_id")))
            flagged.addProperty("q_id", cursor.getInt(cursor.getColumnIndex("q_id")))
            // time is read with getFloat, so the JSON carries it as a floating-point number.
            flagged.addProperty("time", cursor.getFloat(cursor.getColumnIndex("time")))
            flagged.addProperty(
                "timestamp",
                cursor.getString(cursor.getColumnIndex("timestamp"))
            )
            jsonArray.add(flagged)
        }
        cursor.close()

        return jsonArray
    }

    /**
     * getting highlights
     */
    private fun loadMCHighlightsFromDB(): JsonArray {
        val jsonArray = JsonArray()
        // mc_highlights rows are filtered by the mc highlights timestamp, which
        // saveNewSyncTimestamps sets from hl_timestamp.
        val selectQuery = "select * from mc_highlights where ts > ?"

        val cursor = readableDatabase.rawQuery(
            selectQuery,
            arrayOf(SharedPreferenceUtility.getTimestampMcHighlights(context).toString())
        )

        while (cursor.moveToNext()) {

            val flagged = JsonObject()
            flagged.addProperty(
                "highlight_id",
                cursor.getInt(cursor.getColumnIndex("highlight_id"))
            )
            flagged.addProperty("start", cursor.getInt(cursor.getColumnIndex("start")))
            flagged.addProperty("length", cursor.getInt(cursor.getColumnIndex("length")))
            flagged.addProperty(
                "highlight_type",
                cursor.getInt(cursor.getColumnIndex("highlight_type"))
            )
            flagged.addProperty(
                "highlight_order",
                cursor.getInt(cursor.getColumnIndex("highlight_order"))
            )
            flagged.addProperty("ts", cursor.getString(cursor.getColumnIndex("ts")))

            jsonArray.add(flagged)
        }
        cursor.close()
        return jsonArray
    }

    /**
     * getting highlights_bridge table
     */
    private fun loadHighlightBridgeFromDB(): JsonArray {
        val jsonArray = JsonArray()

        val selectQuery = "select * from highlights_bridge where ts > ?"
        try {
            // This query also uses the mc highlights timestamp. saveNewSyncTimestamps writes the
            // same hl_timestamp value to both the highlights and bridge keys, so the threshold
            // matches the one used for highlights.
            val cursor = readableDatabase.rawQuery(
                selectQuery,
                arrayOf(SharedPreferenceUtility.getTimestampMcHighlights(context).toString())
            )

            while (cursor.moveToNext()) {

                val flagged = JsonObject()
                flagged.addProperty("cat_id", cursor.getInt(cursor.getColumnIndex("cat_id")))
                flagged.addProperty(
                    "session_id",
                    cursor.getInt(cursor.getColumnIndex("session_id"))
                )
                flagged.addProperty(
                    "content_id",
                    cursor.getInt(cursor.getColumnIndex("content_id"))
                )
                flagged.addProperty(
                    "content_type",
                    cursor.getString(cursor.getColumnIndex("content_type"))
                )
                flagged.addProperty(
                    "highlight_id",
                    cursor.getInt(cursor.getColumnIndex("highlight_id"))
                )
                flagged.addProperty("ts", cursor.getString(cursor.getColumnIndex("ts")))

                jsonArray.add(flagged)
            }
            cursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "SQL Lite exception, unable to access highlights_brigde");
        }

        return jsonArray
    }

    /**
     * Builds upload objects from the maps MultipleChoiceActivityDbUtil returns. The four id fields
     * are cast with as Int, so a value of any other type throws ClassCastException. The timestamp
     * goes through toString, so a null becomes the text null.
     */
    private val answeredDataForServer: JsonArray
        /**
         * this function is use to get data of multiple q, to sync with server.
         */
        get() {
            val answeredDataForServer =
                MultipleChoiceActivityDbUtil.getAnsweredDataForServer(context)

            val jsonArray = JsonArray()

            if (!answeredDataForServer.isEmpty()) {
                for (item in answeredDataForServer) {
                    val `object` = JsonObject()
                    `object`.addProperty(SESSION_ID, item[SESSION_ID] as Int)
                    `object`.addProperty(ANSWER_ID, item[ANSWER_ID] as Int)
                    `object`.addProperty(QUE_ID, item[QUE_ID] as Int)
                    `object`.addProperty(CAT_ID, item[CAT_ID] as Int)
                    `object`.addProperty(TIMESTAMP, item[TIMESTAMP].toString())
                    jsonArray.add(`object`)
                }


            }

            return jsonArray
        }

    private val ansAsFlexDataForServer: JsonArray
        /**
         * Unsynced answers as flashcards to send to the server; always empty for now.
         */
        get() {
            // todo(ANSAS FLEX): GET DATA THAT NEEDS TO BE SYNCED FROM MY TABLE
            val ansAsFlexDataForServer: JsonArray = JsonArray()

            // Because this array is empty, the size check in readSyncData never adds the
            // ans_as_flex key.
            return ansAsFlexDataForServer
        }

    /**
     * Each flashcard record becomes an object with an int id plus answer and timestamp as strings.
     * Because toString on a nullable value yields null as text, a missing answer is sent as the
     * string null.
     */
    private val flashcardsDataForServer: JsonArray
        /**
         * this function is use to get data of flashcards to sync with server
         */
        get() {
            val flashcardAnsweredDataForServer =
                FlashcardsDbUtil.getFlashcardAnsweredDataForServer(context)
            val jsonArray = JsonArray()
            if (!flashcardAnsweredDataForServer.isEmpty()) {
                for (item in flashcardAnsweredDataForServer) {
                    val `object` = JsonObject()
                    `object`.addProperty(ID, item[ID] as Int)
                    `object`.addProperty(
                        ANSWER,
                        item[ANSWER].toString()
                    )
                    `object`.addProperty(TIMESTAMP, item[TIMESTAMP].toString())
                    jsonArray.add(`object`)
                }
            }

            return jsonArray
        }

    private val lectureDataForServer: JsonArray
        /**
         * this function is use to get data of lecture progress to sync with server.
         */
        get() {
            // Passed through unchanged; its shape is whatever LectureProgressDBUtil produces.
            val data = LectureProgressDBUtil.getLectureDataForServer(context)
            return data
        }

    /**
     * Returns only the categories that have pending data, so an empty map means nothing needs
     * uploading. For example, two new flagged rows plus one new highlight give flagged_q with two
     * objects and updated_mchighlights holding h with one object. Each call queries again, and the
     * database reads run on the calling thread, whose id is logged.
     */
    fun readSyncData(): HashMap<String, JsonElement> {
        val unSyncJsonObject = HashMap<String, JsonElement>()

        /***
         * below method is use for device sync - this should return only unsync data and add that data
         * to unSyncJsonObject array, before returning data as response body.
         */

        Log.e(TAG, "readDataFromDB thread: " + Thread.currentThread().id)

        // Bridge rows go under b and highlight rows under h, and the two are nested together under
        // updated_mchighlights.
        val multiQ = JsonObject()
        var jsonObj = loadHighlightBridgeFromDB()
        if (jsonObj.size() > 0) multiQ.add("b", jsonObj)

        jsonObj = loadMCHighlightsFromDB()
        if (jsonObj.size() > 0) multiQ.add("h", jsonObj)

        jsonObj = loadFlaggedFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("flagged_q", jsonObj)

        jsonObj = loadAnsweredTimeFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("mc_time", jsonObj)

        // Added only when at least one of b or h was filled, so no empty object is sent.
        if(multiQ.entrySet().size > 0)
        unSyncJsonObject.put("updated_mchighlights", multiQ)

        jsonObj = loadFlashcardsFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("flashcard_array", jsonObj)

        jsonObj = loadAnsweredFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("answered_array", jsonObj)

        jsonObj = loadLectureFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("updated_lectures", jsonObj)

        jsonObj = loadAnsAsFlexFromDB()
        if (jsonObj.size() > 0) unSyncJsonObject.put("ans_as_flex", jsonObj)

        return unSyncJsonObject
    }

    /**
     * These wrappers re-run their getters on every call; nothing is cached between syncs.
     */
    private fun loadAnsweredFromDB():JsonArray {
        return answeredDataForServer
    }

    private fun loadAnsAsFlexFromDB(): JsonArray {
        return ansAsFlexDataForServer
    }

    private fun loadFlashcardsFromDB(): JsonArray {
        return flashcardsDataForServer
    }

    private fun loadLectureFromDB(): JsonArray {
        return lectureDataForServer
    }

    /**
     * Each server key is optional, and a missing key leaves the old threshold in place. A value is
     * stored as the toString form of whatever object the parsed map holds. Later readSyncData
     * calls compare rows against the flagged, mc_time and hl values stored here.
     */
    fun saveNewSyncTimestamps(context: Context, response: LinkedTreeMap<String, Any>) {

            if (response.containsKey("answer_timestamp")) {
                SharedPreferenceUtility.setTimeStampAnswered(context, response.get("answer_timestamp").toString())
            }
            if (response.containsKey("lecture_timestamp")) {
                SharedPreferenceUtility.setTimestampLecture(context, response.get("lecture_timestamp").toString())
            }
            if (response.containsKey("flash_timestamp")) {
                SharedPreferenceUtility.setTimeStampFlash(context, response.get("flash_timestamp").toString())
            }
            if (response.containsKey("mc_timestamp")) {
                SharedPreferenceUtility.setTimeStampAnsweredTime(context, response.get("mc_timestamp").toString())
            }
            if (response.containsKey("flag_timestamp")) {
                SharedPreferenceUtility.setTimeStampFlagged(context, response.get("flag_timestamp").toString())
            }
            // One hl_timestamp advances both highlight thresholds, keeping the highlights and
            // bridge uploads in step.
            if (response.containsKey("hl_timestamp")) {
                SharedPreferenceUtility.setTimestampMcHighlights(context, response.get("hl_timestamp").toString())
                SharedPreferenceUtility.setTimestampHighlightsBridge(context, response.get("hl_timestamp").toString())
            }
            if (response.containsKey("ans_flex_timestamp")) {
                SharedPreferenceUtility.setTimestampAnsAsFlex(context, response.get("ans_flex_timestamp").toString())
            }

    }


}
