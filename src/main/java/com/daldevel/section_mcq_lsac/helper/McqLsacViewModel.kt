/*
 * Loads the questions for one or more multiple-choice sections from the local SQLite database into
 * an in-memory tree of passages, questions and answers. It tracks the user's position, answers,
 * flags, times and highlights while the exam runs, then writes them back. Callers set sectionIDs
 * and the mode flags (mIsFullExam, isReviewMode, isResumed, isSBClicked, analyticsID) first.
 * getData, called directly or through currentSectionArray, fills encyclopedia, picks a session id
 * and restores earlier answers and highlights. Setting currentSectionIndex rebuilds the flat index
 * maps that positionInView relies on. saveState writes answers in one transaction, and onCleared
 * writes highlights and then starts a content sync.
 */
package com.daldevel.section_mcq_lsac.helper

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.daldevel.MyApplication
import com.daldevel.util.ContentSyncManager
import com.daldevel.util.SharedPreferenceUtility
import com.daldevel.util.Utility
import com.daldevel.util.database.CustomDatabaseHelper
import com.daldevel.util.database.RealTimeDBUtil
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import kotlin.math.max
import kotlin.math.min

/**
 * Holds all state for one exam or practice run. The containers are inner classes, so their
 * initializers and setters read and write this instance's initialized, counterIndex,
 * questionIDDefaultIndex, defaultIndex and mStarChanged.
 */
class McqLsacViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * When true, saveInDB also writes one ans_as_flex row for each category that supplied at least
     * one loaded question.
     */
    var mIsFlexExam: Boolean = false
    /**
     * Changes several things at once: getData numbers sessions downward, getCurrentSessID takes
     * the minimum session, loadHighlightsFromDB reads only currentSessionID, resuming skips answer
     * restore, and onCleared skips saving highlights until the exam is submitted.
     */
    var mIsFullExam: Boolean = false
    /**
     * Receives the flat question index of the new position, or null when twoToOneMap has no entry
     * for that pair.
     */
    var positionInViewChanged: ((Int?) -> Unit)? = null
    var questionInViewChanged: (() -> Unit)? = null
    private val compDisp = CompositeDisposable()
    val TAG: String = this.javaClass.simpleName
    /**
     * Starts at 2100 (35 * 60); setAccommodationTimer scales this value in place.
     */
    var maxTime = 35 * 60
    var timeElapsed = 0L
    /**
     * Computed by getData outside review mode: positive for ordinary sessions and negative for
     * full exams. In review mode it is not recomputed, so the caller must set it before getData.
     * Every answered, flagged, time and highlight row written here carries this value.
     */
    var currentSessionID = 0
    /**
     * The order in the setter matters: the index maps are rebuilt for the new section before the
     * timer restarts. If the section is not loaded yet, refreshMapping leaves the maps empty.
     */
    var currentSectionIndex = 0
        set(value) {
            field = value
            refreshMapping()
            timeElapsed = 0
        }
    /**
     * Becomes true only at the end of getData. The starred setter checks it, so stars loaded from
     * the database during getData do not trigger a sync.
     */
    var initialized = false
    var atLeastOneQuestionAnswered = false
    var isSubmitted = false
    var isReviewMode = false
    var isResumed = false
    /**
     * In review mode this chooses between loading every section in full (true) and loading only
     * the questions listed for analyticsID (false).
     */
    var isSBClicked = false
    /**
     * Pairs of category id and section_type. Their order sets the order of encyclopedia and of the
     * id lists used in SQL.
     */
    var sectionIDs = arrayListOf<Pair<Int, String>>()
    /**
     * Counts QuestionContainer instances as they are built. The init block below resets it so that
     * the first loaded question counts as 0.
     */
    private var counterIndex = 0
    /**
     * When a newly built question has this id, its creation count is copied into defaultIndex.
     */
    var questionIDDefaultIndex = -1
    /**
     * When true, the review-mode answer, flag and time queries filter on the single
     * answeredQuesCatID instead of every id in sectionIDs.
     */
    var ignoreSectionsCatIDs = false
    var answeredQuesCatID: Int? = null
    /**
     * Placeholder with id -1 until positionInView is first assigned.
     */
    var questionInView = QuestionContainer(-1, "", "", -1, "", -1)
        set(value) {
            field = value
            questionInViewChanged?.invoke()
        }
    /**
     * Holds (passage index, question index within that passage) for the current section. Assigning
     * it first reports the flat index, then replaces questionInView, which fires
     * questionInViewChanged. A pair outside the section throws an index error.
     */
    var positionInView = Pair(0, 0)
        set(value) {
            field = value
            positionInViewChanged?.invoke(twoToOneMap[positionInView])
            questionInView = currentSectionArray[value.first].questions[value.second]
        }
    var onNavigationClickMove = true
    /**
     * One list of passages per entry of sectionIDs. In analytics review mode it holds a single
     * merged list instead. getData appends to it and does not clear it.
     */
    val encyclopedia = arrayListOf<ArrayList<PassageContainer>>()
    /**
     * refreshMapping sets this to 0 and then increments it once per answered question. The setter
     * logs and notifies on every step, so a section with 3 answered questions produces callbacks
     * 0, 1, 2, 3.
     */
    var numQuestionsAnsweredInSection = 0
        set(value) {
            field = value
            Log.e(TAG, "numQuestionsAnswered: $field")
            onNumQuestionsAnsweredChanged(field)
        }
    var totalQuestions = 0
    /**
     * Creation count of the question whose id equals questionIDDefaultIndex; stays -1 if no such
     * question is built.
     */
    var defaultIndex = -1
    /**
     * Last highlight id used when saving. retrieveMaxHighlightID reloads it from the table, and
     * each new highlights_bridge group takes the next value.
     */
    private var currentHighlightID = -1

    /**
     * Selects which question ids getAnalyticsData reads from question_analytic.
     */
    var analyticsID = 0

    init {
        questionIDDefaultIndex = -1
        // Property initializers and init blocks run in declaration order, so the placeholder
        // questionInView above has already bumped counterIndex (and briefly set defaultIndex,
        // which its own later initializer resets to -1). Resetting to -1 here makes the first real
        // question count as 0.
        counterIndex = -1
    }

    var maxTimeAllowedSectional = 100

    /**
     * Multiplies maxTime by 1 + percent / 100. For example, 50 percent turns 2100 into 3150. Each
     * call scales the current value, so two calls apply the factor twice.
     */
    fun setAccommodationTimer() {
        val percent =
            SharedPreferenceUtility.getAccommodationTimerValue(getApplication())
        val factor = 1 + (percent.toFloat() / 100)
        maxTime = (maxTime * factor).toInt()
    }

    /**
     * Loads data on first access when the index is beyond the loaded sections. If encyclopedia is
     * still too short after getData, the indexing throws.
     */
    val currentSectionArray: ArrayList<PassageContainer> get() {
        if (currentSectionIndex >= encyclopedia.size)
            getData()
        return encyclopedia[currentSectionIndex]
    }

    /**
     * Each map must hold an Int under "id"; section_type is stringified, so a null becomes the
     * text "null".
     */
    fun setSectionIDs(hashMaps: List<HashMap<String, Any?>>) {
        sectionIDs = arrayListOf()
        for (entry in hashMaps)
            sectionIDs.add(Pair(entry["id"] as Int, entry["section_type"].toString()))
    }

    /**
     * Keeps the order of the given array, not the order of the query results. An id with no
     * categories row makes the non-null assertion throw.
     */
    fun setArraySectionIDs(array: ArrayList<Int>) {
        val mappingForSectionID = getMappingForSectionID(array)
        sectionIDs = arrayListOf()
        for (catID in array)
            sectionIDs.add(Pair(catID, mappingForSectionID[catID]!!))
    }

    /**
     * Returns an empty map for an empty list. Otherwise it builds the IN list by appending ", "
     * after each id and trimming the last two characters, so [3, 7] becomes "3, 7".
     */
    private fun getMappingForSectionID(array: ArrayList<Int>): HashMap<Int, String> {
        val result = hashMapOf<Int, String>()
        if (array.size == 0)
            return result
        val catIDFormatted = StringBuilder()
        for (i in array)
            catIDFormatted.append(i).append(", ")

        val sql =
            "select id, section_type from categories where id in ( ${
                catIDFormatted.substring(
                    0,
                    catIDFormatted.length - 2
                )
            } );"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
        val cursor = dbHelper.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndex("id"))
            val sectionType = cursor.getString(cursor.getColumnIndex("section_type"))
            result[id] = sectionType
        }
        cursor.close()
        return result
    }

    /**
     * Returns -1 in every case. The steps must run in this order: questions are loaded first, the
     * session id is then derived from answered rows for those questions, and earlier answers are
     * restored last.
     */
    fun getData(): Int {
        if (isReviewMode && !isSBClicked) {
            getAnalyticsData()
        } else {
            for (entry in sectionIDs)
                encyclopedia.add(getQuestionDetails(entry))
        }
        if (isReviewMode)
            getAnsweredQuestions()
        else {
            // getCurrentSessID returns 0 when no rows match. For example, an ordinary session with
            // a stored maximum of 4 becomes 5, and none found becomes 1. A full exam with a stored
            // minimum of -3 becomes -4, and a stored 0 or positive value becomes -1.
            currentSessionID = getCurrentSessID()
            // Full exams count session IDs down from -1, all other sessions count up from 1
            currentSessionID = if (mIsFullExam) min(0, currentSessionID) - 1 else max(
                0,
                currentSessionID
            ) + 1
            // Resumed ordinary sessions get their latest answers and highlights restored; full
            // exams start without restored answers.
            if (!mIsFullExam && isResumed)
                getAnsweredQuestions()
        }
        initialized = true
        return -1
    }

    /**
     * Collects the question ids recorded for analyticsID and loads every section filtered to those
     * ids. It then merges every passage that kept at least one question into one list, so
     * encyclopedia ends up with a single section.
     */
    private fun getAnalyticsData() {
        val sql = "select q_id from question_analytic where analytic_id = $analyticsID;"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
        val cursor = dbHelper.rawQuery(sql, null)

        val array = arrayListOf<Int>()

        while (cursor.moveToNext())
            array.add(cursor.getInt(0))

        cursor.close()

        val analyticsArr = arrayListOf<ArrayList<PassageContainer>>()
        for (entry in sectionIDs)
            analyticsArr.add(getQuestionDetails(entry, array))

        val uniquePassages = arrayListOf<PassageContainer>()
        analyticsArr.forEach { section ->
            if (section.size > 0) {
                section.forEach {
                    if (it.questions.size > 0)
                        uniquePassages.add(it)
                }
            }
        }
        encyclopedia.add(uniquePassages)
    }

    /**
     * Numbers the questions of the current section in passage order, then question order. For
     * example, passages with 3 and 2 questions map (0,0)..(0,2) to 0..2 and (1,0),(1,1) to 3 and
     * 4, leaving totalQuestions at 5. A non-empty selectedLetter counts as answered.
     */
    fun refreshMapping() {
        numQuestionsAnsweredInSection = 0
        twoToOneMap = hashMapOf()
        oneToTwoMap = hashMapOf()
        totalQuestions = 0
        if (currentSectionIndex >= encyclopedia.size)
            return
        for (i in 0 until currentSectionArray.size) {
            val questions = currentSectionArray[i].questions
            for (j in 0 until questions.size) {
                twoToOneMap[Pair(i, j)] = totalQuestions
                oneToTwoMap[totalQuestions++] = Pair(i, j)
                if (questions[j].selectedLetter != "") {
                    numQuestionsAnsweredInSection++
                }
            }
        }
    }

    /**
     * Reads the questions of one category. It then marks stars and attaches answers on the same
     * objects before grouping them into passages, so every later step shares these instances.
     */
    private fun getQuestionDetails(
        pair: Pair<Int, String>,
        arrayFilter: ArrayList<Int>? = null
    ): ArrayList<PassageContainer> {
        var sql = "select id, question, correctval, solution_info, reading_id, qnum from questions Q JOIN question_type T where Q.id = T.q_id and cat_id =  ${pair.first} "

        // Picks the row order, which becomes the question order in the UI. The first branch sorts
        // the listed categories by qnum alone and the rest by bank, then qnum. The second sorts
        // Logical Reasoning and the one named Reading Comp category by qnum alone, and everything
        // else by reading_id, then qnum.
        if (Utility.isBarMax()) {
            sql += " ORDER BY "
            val barmaxOverrideQNums = listOf(
                152,
                155,
                153,
                154,
                156,
                157,
                158,
                652,
                657,
                800
            ).contains(pair.first)
            sql += if (barmaxOverrideQNums) "T.qnum ASC" else "Q.bank ASC, T.qnum ASC"
        } else {
            sql += if (pair.second == "Logical Reasoning" || (pair.second == "Reading Comp" && pair.first == 3405))
                " ORDER BY T.qnum ASC"
            else
                " ORDER BY Q.reading_id ASC, T.qnum ASC"
        }

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase

        val cursor = dbHelper.rawQuery(sql, null)

        val questions = arrayListOf<QuestionContainer>()
        val passageIds = arrayListOf<Int>()

        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndex("id"))
            val question = cursor.getString(cursor.getColumnIndex("question"))
                .replace(Regex("((<br />)|(<br>)){3,}"), "")
            val correctAnswerLetter = cursor.getString(cursor.getColumnIndex("correctval"))
            val readingID = cursor.getInt(cursor.getColumnIndex("reading_id"))
            // A reading_id of 0 means no passage. Ids are gathered before the filter below, so
            // passages are queried even for questions that the filter drops.
            if (readingID != 0 && !passageIds.contains(readingID))
                passageIds.add(readingID)
            val solutionInfo = cursor.getString(cursor.getColumnIndex("solution_info"))
            // With no filter every question is kept; with a filter only the listed ids are kept.
            if (arrayFilter?.contains(id) == false)
                continue
            questions.add(
                QuestionContainer(
                    id,
                    question,
                    correctAnswerLetter,
                    readingID,
                    solutionInfo,
                    pair.first
                )
            )
        }

        cursor.close()

        getStarredQuestions(questions)
        getAnswerDetails(questions)

        return getPassageDetails(passageIds, questions)
    }

    /**
     * Rebuilds saved highlights for one section. Each highlight_id groups several mc_highlights
     * rows into a JSON array of {start, length, type}. The bridge row's content_type ("p", "q" or
     * "a") ties that group to a passage, question or answer. Full exams and review read only
     * currentSessionID; other runs read every positive session.
     */
    private fun loadHighlightsFromDB(passageArray: ArrayList<PassageContainer>) {
        val sectionIDSQL = extractSectionIDs()

        if (sectionIDSQL == "")
            return

        // Ordinary sessions use positive ids, so "> 0" picks up highlights from any earlier
        // ordinary session and excludes full-exam ones.
        val sessionLimiter = if (mIsFullExam || isReviewMode) " and HB.session_id = $currentSessionID" else " and HB.session_id > 0"

        val sql = "select HB.highlight_id, HB.content_id, HB.content_type, HB.cat_id, MH.start, MH.length, MH.highlight_type, MH.highlight_order from highlights_bridge HB, mc_highlights MH where HB.cat_id in ( $sectionIDSQL )$sessionLimiter and HB.highlight_id = MH.highlight_id order by " + (if (mIsFullExam || isReviewMode) "MH.highlight_id ASC" else "HB.highlight_id ASC, MH.highlight_id ASC") + ", MH.highlight_order ASC;"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase

        val cursor = dbHelper.rawQuery(sql, null)

        val highlightRelationPassages = hashMapOf<Int?, JsonArray>()
        val highlightRelationPassages2 = hashMapOf<Int?, Int>()
        val highlightRelationQuestions = hashMapOf<Int?, Int>()
        val highlightRelationAnswers = hashMapOf<Int, Int>()

        while (cursor.moveToNext()) {
            val highlightID = cursor.getInt(cursor.getColumnIndex("highlight_id"))
            val contentID = cursor.getInt(cursor.getColumnIndex("content_id"))
            val contentType = cursor.getString(cursor.getColumnIndex("content_type"))
            val catID = cursor.getInt(cursor.getColumnIndex("cat_id"))
            val start = cursor.getInt(cursor.getColumnIndex("start"))
            val length = cursor.getInt(cursor.getColumnIndex("length"))
            val highlightType = cursor.getInt(cursor.getColumnIndex("highlight_type"))
            val highlightOrder = cursor.getInt(cursor.getColumnIndex("highlight_order"))

            val singleHighlightElement = JsonObject()
            singleHighlightElement.addProperty("start", start)
            singleHighlightElement.addProperty("length", length)
            singleHighlightElement.addProperty("type", highlightType)

            // Every row is added to its group, whatever its content type, because one group spans
            // several segment rows.
            if (!highlightRelationPassages.containsKey(highlightID))
                highlightRelationPassages[highlightID] = JsonArray()
            val innerArray = highlightRelationPassages[highlightID]!!
            innerArray.add(singleHighlightElement)

            // If several groups point at the same content, the last row read wins. With the
            // ordering above, that is the group with the highest highlight_id.
            when (contentType) {
                "p" -> highlightRelationPassages2[contentID] = highlightID
                "q" -> highlightRelationQuestions[contentID] = highlightID
                "a" -> highlightRelationAnswers[contentID] = highlightID
            }
        }

        // defaultHighlightLength records how many segments came from the database.
        // saveHighlightsBridge compares against it to tell whether anything was added.
        for (passage in passageArray) {
            if (highlightRelationPassages2.containsKey(passage.readingID)) {
                passage.highlightJSON =
                    highlightRelationPassages[highlightRelationPassages2[passage.readingID]].toString()
                passage.highlightID = highlightRelationPassages2[passage.readingID]!!
                passage.defaultHighlightLength =
                    highlightRelationPassages[highlightRelationPassages2[passage.readingID]!!]!!.size()
            }
            for (question in passage.questions) {
                if (highlightRelationQuestions.containsKey(question.questionID)) {
                    question.highlightJSON =
                        highlightRelationPassages[highlightRelationQuestions[question.questionID]].toString()
                    question.highlightID = highlightRelationQuestions[question.questionID]!!
                    question.defaultHighlightLength =
                        highlightRelationPassages[highlightRelationQuestions[question.questionID]!!]!!.size()
                }
                for ((_, answer) in question.answers) {
                    if (highlightRelationAnswers.containsKey(answer.answerID)) {
                        answer.highlightJSON =
                            highlightRelationPassages[highlightRelationAnswers[answer.answerID]].toString()
                        answer.highlightID = highlightRelationAnswers[answer.answerID]!!
                        answer.defaultHighlightLength =
                            highlightRelationPassages[highlightRelationAnswers[answer.answerID]!!]!!.size()
                    }
                }
            }
        }
        cursor.close()
    }

    /**
     * Every id returned comes from the IN list built from questionArray, so the lookup with first
     * finds a match.
     */
    private fun getStarredQuestions(questionArray: ArrayList<QuestionContainer>) {
        val sql =
            "select id from starred_question where id in ( ${extractQuestionIDs(questionArray)} );"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
        val cursor = dbHelper.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            val questionID = cursor.getInt(0)
            val thisQuestion = questionArray.first {
                it.questionID == questionID
            }
            thisQuestion.starred = true
        }
        cursor.close()
    }

    /**
     * Builds one container per reading row and attaches the questions with the same readingID.
     * Database errors are swallowed, leaving whatever had been built so far. When no passage is
     * found but questions exist, all of them go into one placeholder passage with a null readingID
     * and exists = false.
     */
    private fun getPassageDetails(
        readingIDs: ArrayList<Int>,
        questionArray: ArrayList<QuestionContainer>
    ): ArrayList<PassageContainer> {
        // The first query has no url_end column, so getColumnIndex returns -1 below and
        // realTimeVid stays null.
        val sql = if (Utility.isBarMax()) {
            "select passage, id, setup_info from reading where id in ( ${readingIDs.joinToString()} );"
        } else {
            var query =
                "select passage, id, setup_info, url_end from reading as r left join real_time as rt on r.id = rt.reading_id where id in ( ${readingIDs.joinToString()} )"
            query += if (readingIDs.size == 2 && readingIDs[0] == 1718 && readingIDs[1] == 1717) " ORDER BY r.id DESC" else ""
            query
        }

        val result = arrayListOf<PassageContainer>()

        try {
            val dbHelper =
                CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
            val cursor = dbHelper.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                val readingID = cursor.getInt(cursor.getColumnIndex("id"))
                val passageText = cursor.getString(cursor.getColumnIndex("passage"))
                val setupInfo = cursor.getString(cursor.getColumnIndex("setup_info"))

                // getColumnIndex gives -1 for a missing column, which selects the null branch.
                val realTimeVidIndex = cursor.getColumnIndex("url_end")
                val realTimeVid = if (realTimeVidIndex == -1) null
                else {
                    val str = cursor.getString(realTimeVidIndex)
                    RealTimeDBUtil.getFullRealTimeURL(str)
                }

                val passageContainer = PassageContainer(
                    readingID,
                    passageText,
                    setupInfo,
                    realTimeVid,
                    questionArray[0].sectionID
                )
                result.add(passageContainer)
                // Questions whose readingID matches none of the returned passages are not attached
                // here. They only survive through the placeholder when no passage came back at
                // all.
                for (question in questionArray) {
                    if (question.readingID == passageContainer.readingID)
                        passageContainer.questions.add(question)
                }
            }
            cursor.close()
        } catch (e: Exception) {
        }

        if (result.size == 0 && questionArray.size > 0)
            result.add(
                PassageContainer(
                    null, null, "", null, questionArray[0].sectionID,
                    questionArray, exists = false
                )
            )
        return result
    }

    /**
     * Attaches each answer to its question, keyed by letter; rows whose question is not in the
     * list are skipped by the catch. An explanation is kept only when its type is "answer".
     */
    private fun getAnswerDetails(questionArray: ArrayList<QuestionContainer>) {
        if (questionArray.size == 0)
            return
        val sql = "select A.id, A.answer, A.letter, A.question, A.chosen_perc, E.explanation, E.type from answers A LEFT JOIN explanation E on A.id = E.id where A.question in ( ${
            extractQuestionIDs(questionArray)
        } );"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase

        val cursor = dbHelper.rawQuery(sql, null)

        while (cursor.moveToNext()) {
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val id = cursor.getInt(cursor.getColumnIndex("id"))
            if (id == 915)
                Log.i("BREAK", "BREAK")
            val question = cursor.getInt(cursor.getColumnIndex("question"))
            val answer = cursor.getString(cursor.getColumnIndex("answer"))
            val letter = cursor.getString(cursor.getColumnIndex("letter"))
            val chosenPercentage = cursor.getFloat(cursor.getColumnIndex("chosen_perc"))
            val explanation: String? =
                if (type == "answer") cursor.getString(cursor.getColumnIndex("explanation")) else null
            val answer2 = AnswerContainer(
                id, answer, letter, chosenPercentage,
                questionArray[0].sectionID, answerExplanation = explanation
            )
            try {
                val questionPair = questionArray.first {
                    it.questionID == question
                }
                questionPair.answers[answer2.answerLetter] = answer2
                // Difficulty comes from the correct answer's chosen_perc: up to 0.4 gives 5, up to
                // 0.5 gives 4, up to 0.7 gives 3, up to 0.9 gives 2, and anything higher gives 1.
                // For example, 0.65 gives 3.
                if (questionPair.correctAnswerLetter == letter) {
                    questionPair.difficulty =
                        if (answer2.chosenPercentage <= 0.4)
                            5
                        else if (answer2.chosenPercentage <= 0.5)
                            4
                        else if (answer2.chosenPercentage <= 0.7)
                            3
                        else if (answer2.chosenPercentage <= 0.9)
                            2
                        else
                            1
                }
            } catch (e: Exception) {

            }
        }

        cursor.close()
    }

    /**
     * Runs a single MIN or MAX aggregate over answered rows for the loaded questions and section
     * ids. With no matching rows SQLite yields NULL, which getInt reads as 0. Because full exams
     * count down, MIN returns the latest full-exam session.
     */
    private fun getCurrentSessID(): Int {
        val questions = arrayListOf<QuestionContainer>()
        for (passages in encyclopedia) {
            for (passage in passages)
                questions.addAll(passage.questions)
        }

        val questionIDSQL = extractQuestionIDs(questions)

        val sectionIDSQL = extractSectionIDs()

        val temp = "select " + (if (mIsFullExam) "min" else "max") + "(session_id) from answered where q_id in (${questionIDSQL}) and cat_id in (${sectionIDSQL}) "

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
        val cursor = dbHelper.rawQuery(temp, null)
        var session = 0
        while (cursor.moveToNext())
            session = cursor.getInt(0)
        cursor.close()

        return session
    }

    /**
     * Loads highlights for every section first, then the answers. In review mode only rows from
     * currentSessionID within the sections are read. Otherwise rows from every session are sorted
     * newest first, so the first row seen per question is its latest answer.
     */
    private fun getAnsweredQuestions() {
        for (entry in encyclopedia)
            loadHighlightsFromDB(entry)

        val questions = arrayListOf<QuestionContainer>()
        for (passages in encyclopedia) {
            for (passage in passages)
                questions.addAll(passage.questions)
        }

        val questionIDSQL = extractQuestionIDs(questions)

        val sectionIDSQL = extractSectionIDs()

        // Built once and reused by the time and flag queries, so all three apply the same category
        // filter.
        val ignoreSectionIDSQL = if (ignoreSectionsCatIDs) "and cat_id = $answeredQuesCatID" else "and cat_id in (" + sectionIDSQL + ")"

        val sql = if (isReviewMode) "SELECT answer_id, q_id, session_id, cat_id FROM answered WHERE session_id = $currentSessionID and q_id in ($questionIDSQL) $ignoreSectionIDSQL" else "SELECT answer_id, q_id, session_id, cat_id FROM answered WHERE q_id in ($questionIDSQL) ORDER BY timestamp DESC, session_id DESC"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
        val cursor = dbHelper.rawQuery(sql, null)
        val questionIDs = hashSetOf<Int>()
        while (cursor.moveToNext()) {
            val answerID = cursor.getInt(cursor.getColumnIndex("answer_id"))
            val questionID = cursor.getInt(cursor.getColumnIndex("q_id"))
            // Only the first answer row per question is used
            if (questionIDs.contains(questionID))
                continue
            questionIDs.add(questionID)
            try {
                val pair = questions.first {
                    it.questionID == questionID
                }
                pair.submittedAnswerID = answerID
                // previousSessionAnswer is set equal to selectedLetter, so saveInDB does not write
                // the restored answer again unless the user changes it. If the answer id is not
                // among the question's answers, only submittedAnswerID is set.
                val answer = findByValue(pair.answers, answerID)
                if (answer != null) {
                    pair.previousSessionAnswer = answer.answerLetter
                    pair.selectedLetter = answer.answerLetter
                }
            } catch (e: Exception) {

            }
        }
        cursor.close()
        // Times are restored only for review. Flags are restored in both modes, but only for
        // currentSessionID.
        if (isReviewMode)
            getTimePerQuestion(questions, questionIDSQL, ignoreSectionIDSQL)
        getFlaggedQuestion(questions, questionIDSQL, ignoreSectionIDSQL)
    }

    /**
     * Restores the flag state of each question. Assigning flagged also sets flagModified, so every
     * restored flag is written again by the next saveInDB; the REPLACE there keeps this from
     * stacking rows.
     */
    private fun getFlaggedQuestion(
        questionArray: ArrayList<QuestionContainer>,
        qidStr: String,
        catIdSQL: String
    ) {
        val sql = "select flagged, q_id, session_id, cat_id from flagged where session_id=${currentSessionID} and q_id in (${qidStr}) $catIdSQL "
        try {

            val dbHelper =
                CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
            val cursor = dbHelper.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                val flagged = cursor.getInt(cursor.getColumnIndex("flagged"))
                val id = cursor.getInt(cursor.getColumnIndex("q_id"))
                try {
                    val questionPair = questionArray.first {
                        it.questionID == id
                    }
                    questionPair.flagged = flagged == 1
                } catch (e: Exception) {

                }
            }
            cursor.close()
        } catch (_: Exception) {
        }
    }

    /**
     * Copies the stored time onto each question, which also fires that question's
     * onTimeSpentChanged if a listener is set.
     */
    private fun getTimePerQuestion(
        questionArray: ArrayList<QuestionContainer>,
        qidStr: String,
        catIdSQL: String
    ) {
        val sql = "select time, q_id, session_id, cat_id from answered_time where session_id=${currentSessionID} and q_id in (${qidStr}) $catIdSQL "
        try {

            val dbHelper =
                CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase
            val cursor = dbHelper.rawQuery(sql, null)
            while (cursor.moveToNext()) {
                val time = cursor.getLong(cursor.getColumnIndex("time"))
                val questionID = cursor.getInt(cursor.getColumnIndex("q_id"))
                try {
                    val question = questionArray.first {
                        it.questionID == questionID
                    }
                    question.timeSpent = time
                } catch (_: Exception) {
                }
            }
            cursor.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns "" for no sections; loadHighlightsFromDB stops when it sees that. Otherwise it
     * returns a comma list such as "12, 40".
     */
    private fun extractSectionIDs(): String {
        if (sectionIDs.size == 0)
            return ""
        val strBuilder = StringBuilder()
        for (entry in sectionIDs) {
            strBuilder.append(entry.first).append(", ")
        }
        return strBuilder.substring(0, strBuilder.length - 2)
    }

    /**
     * Same format as extractSectionIDs, built from the question ids.
     */
    private fun extractQuestionIDs(questionArray: ArrayList<QuestionContainer>): String {
        if (questionArray.size == 0)
            return ""
        val strBuilder = StringBuilder()
        for (entry in questionArray) {
            strBuilder.append(entry.questionID).append(", ")
        }
        return strBuilder.substring(0, strBuilder.length - 2)
    }

    /**
     * Highlights are saved in every case except an unsubmitted full exam outside review mode. The
     * sync push runs after the disposables are cleared, and it runs regardless of the condition.
     */
    override fun onCleared() {
        if (isReviewMode || isSubmitted || (!isReviewMode && !mIsFullExam)) {
            saveHighlightsOnCleared()
        }
        compDisp.dispose()
        MyApplication.syncUserContentPush(getApplication())
        super.onCleared()
    }

    /**
     * Writes the stored star state from the question's current flag. Inserts ignore a row that
     * already exists, and unstarring deletes it.
     */
    fun processStarred(question: QuestionContainer) {
        val cv = ContentValues()
        if (question.starred) {
            cv.put("id", question.questionID)
            try {
                getWritableDB().insertWithOnConflict(
                    "starred_question",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_IGNORE
                )
            } catch (e: Exception) {
            }
        } else {
            getWritableDB().delete(
                "starred_question",
                "id=?",
                arrayOf(question.questionID.toString())
            )
        }
    }

    fun saveState() {
        saveInDB()
    }

    /**
     * Writes everything in one transaction. A new answered row is added only when the selection is
     * non-empty and differs from the restored answer, and its time is written only alongside it
     * and when non-zero. Flags are written when modified, and flex rows once per category. It then
     * marks the run submitted, which also lets onCleared save highlights for full exams.
     */
    private fun saveInDB() {
        val dbHandlerWrite = getWritableDB()
        dbHandlerWrite.beginTransaction()
        val catIDSet = mutableSetOf<Int>()
        for (i in 0 until encyclopedia.size) {
            for (passage in encyclopedia[i]) {
                for (question in passage.questions) {
                    catIDSet.add(question.sectionID)
                    // For example, a restored "B" left as "B" is skipped, while changing it to "C"
                    // adds a new answered row and leaves the old one in place.
                    if (question.selectedLetter != "" && question.selectedLetter != question.previousSessionAnswer) {
                        processAnswered(dbHandlerWrite, question)
                        if (question.timeSpent != 0L)
                            processTimeSpent(dbHandlerWrite, question)
                    }
                    if (question.flagModified)
                        processFlagged(dbHandlerWrite, question)
                }
            }
        }
        if (mIsFlexExam) {
            processFlexAnswered(dbHandlerWrite, catIDSet)
        }
        dbHandlerWrite.setTransactionSuccessful()
        dbHandlerWrite.endTransaction()
        isSubmitted = true
    }

    /**
     * Loads the current maximum id first so that new highlight groups get ids after it. It then
     * walks each passage, its questions and their answers in one transaction.
     */
    private fun saveHighlightsOnCleared() {
        val dbHandlerWrite = getWritableDB()
        dbHandlerWrite.beginTransaction()
        retrieveMaxHighlightID()
        for (i in 0 until encyclopedia.size) {
            for (passage in encyclopedia[i]) {
                saveHighlightsBridge(
                    dbHandlerWrite, passage.readingID, "p", passage.highlightJSON,
                    passage.sectionID, passage.highlightID, passage.defaultHighlightLength
                )
                for (entry in passage.questions) {
                    saveHighlightsBridge(
                        dbHandlerWrite, entry.questionID, "q", entry.highlightJSON,
                        entry.sectionID, entry.highlightID, entry.defaultHighlightLength
                    )
                    for ((_, answer) in entry.answers) {
                        saveHighlightsBridge(
                            dbHandlerWrite, answer.answerID, "a", answer.highlightJSON,
                            answer.sectionID, answer.highlightID, answer.defaultHighlightLength
                        )
                    }
                }
            }
        }
        dbHandlerWrite.setTransactionSuccessful()
        dbHandlerWrite.endTransaction()
    }

    /**
     * MAX over an empty table gives NULL, read as 0, so the first new group gets id 1.
     */
    private fun retrieveMaxHighlightID() {
        var sql = "select max(highlight_id) as highlight_value from highlights_bridge;"

        val dbHelper =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).readableDatabase

        val cursor = dbHelper.rawQuery(sql, null)

        if (cursor.count > 0)
            while (cursor.moveToNext())
                currentHighlightID = cursor.getInt(0)

        cursor.close()
    }

    /**
     * Skips content with no highlights, no id (such as the placeholder passage) or no new
     * segments. In review mode a group loaded from the database is extended: only the segments
     * from defaultHighlightLength on are appended under the same id. Otherwise a fresh id gets all
     * segments plus a bridge row tying it to the content, session and category. For example, with
     * 2 segments loaded and 4 present, review appends orders 2 and 3, while other modes write
     * orders 0 to 3 under a new id.
     */
    private fun saveHighlightsBridge(
        dbHandlerWrite: SQLiteDatabase,
        contentID: Int?,
        contentType: String,
        highlightJSON: String,
        catID: Int,
        highlightID: Int,
        defaultHighlightLength: Int
    ) {
        if (highlightJSON != "" && contentID != null) {
            val highlightAsJSON = JSONArray(highlightJSON)
            if (highlightAsJSON.length() == 0)
                return
            // Unchanged since loading, nothing to save
            if (defaultHighlightLength == highlightAsJSON.length()) {
                return
            }
            if (highlightID != -1 && isReviewMode) {
                for (j in defaultHighlightLength until highlightAsJSON.length()) {
                    val highlightData = highlightAsJSON.getJSONObject(j)
                    saveMcHighlight(
                        dbHandlerWrite,
                        highlightID,
                        highlightData.optInt("start", 0),
                        highlightData.optInt("length", 0),
                        highlightData.optInt("type", 0),
                        j
                    )
                }
            } else {
                // Incremented before use, so ids continue from the maximum read by
                // retrieveMaxHighlightID.
                currentHighlightID++
                for (j in 0 until highlightAsJSON.length()) {
                    val highlightData = highlightAsJSON.getJSONObject(j)
                    saveMcHighlight(
                        dbHandlerWrite,
                        currentHighlightID,
                        highlightData.optInt("start", 0),
                        highlightData.optInt("length", 0),
                        highlightData.optInt("type", 0),
                        j
                    )
                }
                var cv = ContentValues()
                cv.put("highlight_id", currentHighlightID)
                cv.put("content_id", contentID)
                cv.put("content_type", contentType)
                cv.put("session_id", currentSessionID)
                cv.put("cat_id", catID)
                cv.put("ts", Utility.getUTCTs())
                try {
                    dbHandlerWrite.insertOrThrow(
                        "highlights_bridge",
                        null,
                        cv
                    )
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Stores one highlight segment; highlight_order is its position in the JSON array, which
     * loadHighlightsFromDB sorts by.
     */
    private fun saveMcHighlight(
        dbHandlerWrite: SQLiteDatabase,
        currentHighlightID: Int,
        start: Int,
        length: Int,
        highlightType: Int,
        highlightOrder: Int
    ) {
        val cv = ContentValues()
        cv.put("highlight_id", currentHighlightID)
        cv.put("start", start)
        cv.put("length", length)
        cv.put("highlight_type", highlightType)
        cv.put("highlight_order", highlightOrder)
        cv.put("ts", Utility.getUTCTs())
        try {
            dbHandlerWrite.insertOrThrow("mc_highlights", null, cv)
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the Boolean flag, which SQLite keeps as 1 or 0; getFlaggedQuestion reads 1 as
     * flagged.
     */
    private fun processFlagged(dbHandlerWrite: SQLiteDatabase, question: QuestionContainer) {
        val cv = ContentValues()
        cv.put("cat_id", question.sectionID)
        cv.put("flagged", question.flagged)
        cv.put("session_id", currentSessionID)
        cv.put("q_id", question.questionID)
        cv.put("ts", Utility.getUTCTs())
        // Can change from flagged to not flagged so use REPLACE
        try {
            dbHandlerWrite.insertWithOnConflict(
                "flagged", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Requires selectedLetter to be a key of answers, or the assertion throws outside the try.
     * Every change adds a row, and the newest timestamp wins when answers are restored.
     */
    private fun processAnswered(dbHandlerWrite: SQLiteDatabase, question: QuestionContainer) {
        val cv = ContentValues()
        cv.put("cat_id", question.sectionID)
        cv.put("answer_id", question.answers[question.selectedLetter]!!.answerID)
        cv.put("session_id", currentSessionID)
        cv.put("q_id", question.questionID)
        cv.put("timestamp", Utility.getUTCTs())
        try {
            dbHandlerWrite.insertOrThrow("answered", null, cv)
        } catch (e: Exception) {
        }
    }

    /**
     * Writes one row per category for this session; replace substitutes any row that conflicts on
     * the table's unique constraints.
     */
    private fun processFlexAnswered(dbHandlerWrite: SQLiteDatabase, catIDSet: Set<Int>) {
        for (catID in catIDSet) {
            val cv = ContentValues()
            cv.put("cat_id", catID)
            cv.put("session_id", currentSessionID)
            cv.put("ts", Utility.getUTCTs())
            dbHandlerWrite.replace("ans_as_flex", null, cv)
        }
    }

    /**
     * Adds one time row per saved answer, with the same session and category as the answered row.
     */
    private fun processTimeSpent(dbHandlerWrite: SQLiteDatabase, questionObj: QuestionContainer) {
        val cv = ContentValues()
        cv.put("cat_id", questionObj.sectionID)
        cv.put("time", questionObj.timeSpent)
        cv.put("session_id", currentSessionID)
        cv.put("q_id", questionObj.questionID)
        cv.put("timestamp", Utility.getUTCTs())
        try {
            dbHandlerWrite.insertOrThrow("answered_time", null, cv)
        } catch (e: Exception) {
        }
    }

    private fun getWritableDB(): SQLiteDatabase {
        val dbHandlerWrite =
            CustomDatabaseHelper.getCustomDatabaseHelper(getApplication()).writableDatabase
        return dbHandlerWrite
    }

    /**
     * Linear scan that returns the answer whose id matches, or null.
     */
    private fun findByValue(
        hashMap: HashMap<String, AnswerContainer>,
        submittedAnswerID: Int
    ): AnswerContainer? {
        for (key in hashMap.keys) {
            if (hashMap[key]!!.answerID == submittedAnswerID)
                return hashMap[key]
        }
        return null
    }

    /**
     * One question with its answers keyed by letter. An empty selectedLetter means unanswered.
     */
    inner class QuestionContainer(
        val questionID: Int?,
        val questionText: String?,
        val correctAnswerLetter: String?,
        val readingID: Int?,
        val solutionInfo: String?,
        val sectionID: Int,
        val answers: HashMap<String, AnswerContainer> = hashMapOf(),
        var highlightJSON: String = "",
        var submittedAnswerID: Int = -1
    ) {
        /**
         * The listener receives (new, old) before the field changes, so it can still compare
         * against the previous letter.
         */
        var selectedLetter: String = ""
            set(value) {
                onSelectedLetterChanged?.invoke(value, field)
                field = value
            }
        var previousSessionAnswer: String = ""
        var highlightID = -1
        var defaultHighlightLength = 0
        var difficulty = 0
        /**
         * Set by every assignment to flagged, including restores; saveInDB writes a flag only when
         * this is true.
         */
        var flagModified = false
        var flagged = false
            set(value) {
                field = value
                flagModified = true
                onFlagChanged?.invoke(field)
            }
        var timeSpent: Long = 0
            set(value) {
                field = value
                onTimeSpentChanged?.invoke(field)
            }

        // Syncs the starred status once the data has been loaded
        var starred: Boolean = false
            set(value) {
                field = value
                // Stars set by getStarredQuestions arrive before initialized is true, so only user
                // changes are pushed to the sync manager and mark mStarChanged.
                if (initialized && questionID != null) {
                    mStarChanged = true
                    ContentSyncManager.updateStarredStatus(getApplication(), questionID, field)
                }
            }
        var onSelectedLetterChanged: ((String, String) -> Unit)? = null
        var onTimeSpentChanged: ((Long) -> Unit)? = null
        var onFlagChanged: ((Boolean) -> Unit)? = null
        /**
         * Numbers questions in creation order across all sections. For example, if
         * questionIDDefaultIndex is 42 and that question is the third one built, defaultIndex
         * becomes 2.
         */
        init {
            counterIndex++
            if (questionID != null && questionID == questionIDDefaultIndex)
                defaultIndex = counterIndex
        }

        override fun toString(): String {
            return "QUESTION: {questionID:$questionID, difficulty:$difficulty }"
        }

    }

    /**
     * A group of questions sharing one reading passage. The placeholder built by getPassageDetails
     * has null readingID and text and exists = false.
     */
    inner class PassageContainer(
        val readingID: Int?,
        val passageText: String?,
        val setupInfo: String?,
        val realTimeVid: String?,
        val sectionID: Int,
        val questions: ArrayList<QuestionContainer> = arrayListOf(),
        var highlightJSON: String = "",
        val exists: Boolean = true
    ) {
        var highlightID = -1
        var defaultHighlightLength = 0

        override fun toString(): String {
            return "PASSAGE: {$readingID, setupInfo: $setupInfo}"
        }
    }

    /**
     * One answer choice; highlightID and defaultHighlightLength track its saved highlight group
     * the same way as for passages and questions.
     */
    inner class AnswerContainer(
        val answerID: Int,
        val answerText: String,
        val answerLetter: String,
        val chosenPercentage: Float,
        val sectionID: Int,
        var highlightJSON: String = "",
        var isEliminated: Boolean = false,
        val answerExplanation: String?
    ) {
        var highlightID = -1
        var defaultHighlightLength = 0

        override fun toString(): String {
            return "ANSWER: {$answerID, $answerLetter, $chosenPercentage}"
        }

        /**
         * Appends the explanation only when requested and present. For example, "Yes" with
         * explanation "Because" gives "Yes<br><br><u>Explanation</u><br>Because".
         */
        fun answerTextCombined(getExplanation: Boolean): String {
            return if (!getExplanation || answerExplanation == null)
                answerText
            else
                "$answerText<br><br><u>Explanation</u><br>$answerExplanation"
        }

    }


    var textSize: TextSizeOptions = TextSizeOptions.default_
    val textSizeSmall = 14f
    val textSizeDefault = 16f
    val textSizeLarge = 18f
    val textSizeXL = 20f
    var lineSpacing: LineSpacingOptions = LineSpacingOptions.default_
    val lineSpacingDefault = 1f
    val lineSpacingMedium = 3f
    val lineSpacingLarge = 6f
    /**
     * Both maps are rebuilt by refreshMapping on every section change and are inverses of each
     * other for the current section.
     */
    var twoToOneMap = hashMapOf<Pair<Int, Int>, Int>()
    var oneToTwoMap = hashMapOf<Int, Pair<Int, Int>>()
    var mStudyMode: StudyModes = StudyModes.studyMode
    var highlightingEnabled: Boolean = true
    var highlightingType: Int = 2
    var isExam = false
    var mSubCategoryId = -1
    var title: String? = ""

    /**
     * No-op by default; it is called from the numQuestionsAnsweredInSection setter.
     */
    var onNumQuestionsAnsweredChanged: (Int) -> Unit = {}

    enum class StudyModes {
        studyMode,
        testMode
    }

    enum class SettingsOptions {
        highlight,
        textSize,
        lineSpacing,
        dataset,
        pageChange,
        modeChange
    }

    enum class TextSizeOptions {
        small,
        default_,
        large,
        XL
    }

    enum class LineSpacingOptions {
        default_,
        medium,
        large
    }

    /**
     * Set by the starred setter whenever a change is pushed after loading.
     */
    var mStarChanged = false
}
