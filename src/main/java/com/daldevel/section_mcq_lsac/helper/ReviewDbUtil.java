/*
 * Reads review data for one question category from the local SQLite database through
 * DBUpdateUtil's reader. getQuestionsInOrderForCat builds the ordered list of question ids for the
 * category. That list is both the IN filter for the later queries and the source of each
 * question's 1-based display number (its index plus one). getDataForSessionIds groups the latest
 * answer to each question into SessionData objects, one per session and category.
 * getStarredQuestions takes that session list and swaps in answered copies of starred questions,
 * and showReview only checks whether any answer exists for the category.
 */
package com.daldevel.section_mcq_lsac.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.daldevel.section_mcq_lsac.model.AnsweredInfo;
import com.daldevel.section_mcq_lsac.model.QuestionInfo;
import com.daldevel.section_mcq_lsac.model.SessionData;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ReviewDbUtil {

    /**
     * Internal codes for the type labels that getQuestionsInOrderForCat accepts; an unknown label
     * leaves the code at -1.
     */
    private static final int LOGICAL_REASONING = 0;
    private static final int MULTIPLE_CHOICE = 1;
    private static final int LOGIC_GAMES = 2;
    private static final int READING_COMP = 3;

    /**
     * Returns the question ids of a category in display order; the order depends on the type
     * label.
     */
    private static ArrayList<Integer> getQuestionsInOrderForCat(Context context, int catId,
                                                                String type) {
        int category = -1;
        switch (type) {
            case "Logic Games":
                category = LOGIC_GAMES;
                break;
            case "Multiple Choice":
                category = MULTIPLE_CHOICE;
                break;
            case "Logical Reasoning":
                category = LOGICAL_REASONING;
                break;
            case "Reading Comp":
                category = READING_COMP;
                break;
        }
        // Reading Comp, Logic Games and unknown labels keep this order: by reading, then by
        // question number within it. Multiple Choice and Logical Reasoning order by question
        // number alone.
        String question_type = "Q.reading_id ASC, E.qnum ASC";
        switch (category) {
            case LOGIC_GAMES:
                question_type = "Q.reading_id ASC, E.qnum ASC";
                break;
            case MULTIPLE_CHOICE:
            case LOGICAL_REASONING:
                question_type = "E.qnum ASC";
                break;
        }
        ArrayList<Integer> questionsIds = new ArrayList<>();
        // catId is concatenated straight into the SQL; the join condition is in the WHERE clause
        // rather than in an ON.
        String q_query = "SELECT q_id FROM questions Q JOIN question_type E WHERE Q.id = E.q_id AND cat_id = "
                + catId + " ORDER BY " + question_type;
        SQLiteDatabase DBreader = DBUpdateUtil.getDBReader(context);
        Cursor data = DBreader.rawQuery(q_query, null);

        while (data.moveToNext()) {
            questionsIds.add(data.getInt(data.getColumnIndex("q_id")));
        }
        data.close();

        return questionsIds;
    }

    public static List<SessionData> getDataForSessionIds(Context context, int catId,
                                                  String type) {
        // The ordered ids drive both the IN filter below and the QNum given to each question.
        ArrayList<Integer> questionsIds = getQuestionsInOrderForCat(context, catId, type);

        SQLiteDatabase DBreader = DBUpdateUtil.getDBReader(context);
        // Newest timestamp first, with ties broken by the higher session id. The first row seen
        // for a given session, question and category is therefore the latest attempt. Sessions
        // also enter answeredSessions in the order of their newest answer.
        String query = "SELECT D.q_id, D.session_id, D.cat_id, D.answer_id, D.timestamp, A.letter, "
                        + "Q.correctval FROM answered AS D JOIN answers AS A ON D.answer_id = A.id "
                        + "JOIN questions AS Q ON D.q_id = Q.id WHERE D.q_id IN ( "
                        + TextUtils.join(",", questionsIds) + ") "
                        + "ORDER BY timestamp DESC, D.session_id DESC";

        List<SessionData> answeredSessions = new ArrayList<>();
        Map<String, SessionData> session_map = new HashMap<>();

       try (Cursor data = DBreader.rawQuery(query, null)) {
           HashSet<String> session_ques = new HashSet<>();

           while (data.moveToNext()) {
               int ses_id = data.getInt(data.getColumnIndex("session_id"));
               int q_id = data.getInt(data.getColumnIndex("q_id"));
               int cat_id = data.getInt(data.getColumnIndex("cat_id"));

               // Key of a single answer slot, for example session 12, question 345, category 7
               // gives "12:345:7"; any later row with the same key is an older attempt.
               String sesKey = String.format(Locale.getDefault(), "%d:%d:%d", ses_id,
                       q_id, cat_id);
               if (session_ques.contains(sesKey)) {
                   // In cases of multiple attempt, sort by time and select the latest attempt
                   continue;
               }
               session_ques.add(sesKey);

               QuestionInfo question = new QuestionInfo();
               question.setIDQuestion(q_id);
               question.setCorrectVal(data.getString(data.getColumnIndex("correctval")));
               // Every row passes the IN filter, so indexOf finds the id; an id at index 2 gets
               // QNum 3.
               question.setQNum(questionsIds.indexOf(q_id) + 1);

               AnsweredInfo answered = new AnsweredInfo();
               answered.setIDSession(ses_id);
               answered.setIDCat(cat_id);
               answered.setIDAnswer(data.getInt(data.getColumnIndex("answer_id")));
               answered.setLetter(data.getString(data.getColumnIndex("letter")));
               answered.setTs(data.getString(data.getColumnIndex("timestamp")));

               question.setAnsweredInfo(answered);
               // Answers are grouped per session and category, so one session id with two
               // categories yields two SessionData entries.
               String session_cat = String.format(Locale.getDefault(), "%d:%d", ses_id, cat_id);

               // The map finds an existing group, and the list keeps groups in first-seen order,
               // which is newest first.
               if (!session_map.containsKey(session_cat)) {
                   session_map.put(session_cat, new SessionData(ses_id));
                   answeredSessions.add(session_map.get(session_cat));
               }
               Objects.requireNonNull(session_map.get(session_cat)).addAnsweredQues(question);
           }
       }catch (Exception ignore) {}

        return answeredSessions;
    }

    /**
     * Returns one entry per starred question in the category. Each entry is a placeholder that
     * holds only id, QNum and the star flag, unless a session in sessionDataList holds an answered
     * copy.
     */
    public static List<QuestionInfo> getStarredQuestions(Context context, int catId, String type,
                                                         List<SessionData> sessionDataList) {
        ArrayList<Integer> questionsIds = getQuestionsInOrderForCat(context, catId, type);

        SQLiteDatabase DBreader = DBUpdateUtil.getDBReader(context);
        // The query has no ORDER BY, so the list follows the database's row order rather than
        // QNum.
        String query = "SELECT id as q_id FROM starred_question WHERE id IN ("
                        + TextUtils.join(",", questionsIds) + ")";

        List<QuestionInfo> starredQuestions = new ArrayList<>();

        try (Cursor data = DBreader.rawQuery(query, null)) {
            Map<Integer, Integer> questions_position = new HashMap<>();
            while (data.moveToNext()) {
                int q_id = data.getInt(data.getColumnIndex("q_id"));
                QuestionInfo question = new QuestionInfo();
                question.setIDQuestion(q_id);
                question.setQNum(questionsIds.indexOf(q_id) + 1);
                question.setIsQuesStarred(true);
                // questions_position maps each question id to its slot in starredQuestions, and it
                // also drops duplicate ids.
                if (!questions_position.containsKey(q_id)) {
                    questions_position.put(q_id, starredQuestions.size());
                    starredQuestions.add(question);
                }
            }

            // Sessions are visited in the order given; with the newest-first list from
            // getDataForSessionIds, the most recent answered copy wins.
            for (SessionData sessionData : sessionDataList) {
                List<QuestionInfo> answeredQuestions = sessionData.getAnsweredQuestions();
                for (QuestionInfo answered : answeredQuestions) {
                    int q_id = answered.getIDQuestion();
                    if (!questions_position.containsKey(q_id)) {
                        continue;
                    }
                    int position = questions_position.get(q_id);
                    // Placeholders have no AnsweredInfo, so only a slot already filled by an
                    // earlier session is skipped here.
                    if (starredQuestions.get(position).isAnswered()) {
                        continue;
                    }

                    // The flag is set on the same QuestionInfo object that the SessionData holds,
                    // so that session's entry also reads as starred.
                    answered.setIsQuesStarred(true);
                    starredQuestions.set(position, answered);
                }
            }
        } catch (Exception ignore) {}

        return starredQuestions;
    }

    /**
     * Returns true when at least one answered row belongs to a question of the category, and false
     * on no rows or on any error.
     */
    public static boolean showReview(Context context, int catId) {
        SQLiteDatabase DBreader = DBUpdateUtil.getDBReader(context);
        String query = String.format(Locale.getDefault(), "SELECT * from answered where q_id IN "
                + "(SELECT q_id FROM question_type WHERE cat_id = %d);", catId);
        int count = 0;
        try (Cursor data = DBreader.rawQuery(query, null)) {
            if (data.moveToNext()) {
                count = data.getCount();
            }
        } catch (Exception ignore) { }

        return count > 0;
    }
}
