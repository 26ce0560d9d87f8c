/*
 * Describes one question in a review list: its id, 1-based display number, correct value and star
 * flag, plus the answer given to it if there is one.
 */
package com.daldevel.section_mcq_lsac.model;

public class QuestionInfo {
    int mIDQuestion;
    int mQNum;
    boolean mIsQuesStarred;
    String mCorrectVal;

    /**
     * Null means the question has no answer attached; isAnswered and isAnsweredCorrectly both rely
     * on this.
     */
    AnsweredInfo mAnsweredInfo;

    public int getIDQuestion() {
        return mIDQuestion;
    }

    public void setIDQuestion(int IDQuestion) {
        this.mIDQuestion = IDQuestion;
    }

    public int getQNum() {
        return mQNum;
    }

    public void setQNum(int QNum) {
        this.mQNum = QNum;
    }

    public String getCorrectVal() {
        return mCorrectVal;
    }

    public void setCorrectVal(String val_correct) {
        this.mCorrectVal = val_correct;
    }

    public boolean isQuesStarred() {
        return mIsQuesStarred;
    }

    public void setIsQuesStarred(boolean isQuesStarred) {
        this.mIsQuesStarred = isQuesStarred;
    }

    public boolean isAnswered() {
        return mAnsweredInfo != null;
    }

    /**
     * The short-circuit stops a null dereference, so an unanswered question counts as not correct.
     * For example, a letter of "b" with a correct value of "B" counts as correct.
     */
    public boolean isAnsweredCorrectly() {
        return isAnswered() && mAnsweredInfo.isAnsweredCorrectly(getCorrectVal());
    }

    public AnsweredInfo getAnsweredInfo() {
        return mAnsweredInfo;
    }

    public void setAnsweredInfo(AnsweredInfo answeredInfo) {
        this.mAnsweredInfo = answeredInfo;
    }
}
