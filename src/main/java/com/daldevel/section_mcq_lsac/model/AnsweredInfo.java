/*
 * Holds one recorded answer for a session and category: the chosen answer id, its letter and the
 * timestamp, filled in by the review queries.
 */
package com.daldevel.section_mcq_lsac.model;

public class AnsweredInfo {
    int mIDSession;
    int mIDCat;
    String mTs;
    String mLetter;
    int mIDAnswer;

    /**
     * Returns the int field boxed as an Integer, the same as getIDAnswer.
     */
    public Integer getIDSession() {
        return mIDSession;
    }

    public void setIDSession(int IDSession) {
        this.mIDSession = IDSession;
    }

    public int getIDCat() {
        return mIDCat;
    }

    public void setIDCat(int IDCat) {
        this.mIDCat = IDCat;
    }

    public String getTs() {
        return mTs;
    }

    public void setTs(String ts) {
        this.mTs = ts;
    }

    public String getLetter() {
        return mLetter;
    }

    public void setLetter(String letter) {
        this.mLetter = letter;
    }

    public Integer getIDAnswer() {
        return mIDAnswer;
    }

    public void setIDAnswer(int IDAnswer) {
        this.mIDAnswer = IDAnswer;
    }

    /**
     * Compares the chosen letter with the correct value while ignoring case. The letter must be
     * set first, or the call throws NullPointerException.
     */
    public boolean isAnsweredCorrectly(String correctval) {
        return getLetter().equalsIgnoreCase(correctval);
    }
}
