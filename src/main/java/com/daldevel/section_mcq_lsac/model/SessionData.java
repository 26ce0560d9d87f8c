/*
 * Collects the answered questions of one session and reports them sorted by display number, along
 * with the share that were answered correctly.
 */
package com.daldevel.section_mcq_lsac.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SessionData {
    int mIDSession;

    List<QuestionInfo> mAnsweredList;

    public SessionData(int IDSession) {
        this.mIDSession = IDSession;
        this.mAnsweredList = new ArrayList<>();
    }

    public void addAnsweredQues(QuestionInfo question) {
        this.mAnsweredList.add(question);
    }

    public List<QuestionInfo> getAnsweredQuestions() {
        // Sorts the stored list in place by QNum, ascending, and returns that same list, so the
        // caller shares and can change it.
        mAnsweredList.sort((q1, q2) -> q1.getQNum() - q2.getQNum());
        return  mAnsweredList;
    }


    /**
     * Counts distinct question ids, so an id added twice counts once. Integer division truncates:
     * 2 correct out of 3 gives 66. With an empty list the division by zero throws
     * ArithmeticException.
     */
    public int getPercentCorrect() {
        HashSet<Integer> correct = new HashSet<>();
        HashSet<Integer> answered = new HashSet<>();
        for(QuestionInfo question : mAnsweredList) {
            int IDQuestion = question.getIDQuestion();
            answered.add(IDQuestion);
            if (question.isAnsweredCorrectly()) {
                correct.add(IDQuestion);
            }
        }

        return correct.size()*100/answered.size();
    }

}
