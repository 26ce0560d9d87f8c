/*
 * Mutable flashcard holder with public fields; the constructor sets four of them and leaves
 * mGivenAnswer null until a caller assigns it.
 */
package com.daldevel.model;

public class Flashcard {
    public Integer mID;
    public String mCategory;
    public String mQuestion;
    public String mAnswer;
    public Integer mGivenAnswer;


    public Flashcard(Integer mID, String mCategory, String mQuestion, String mAnswer) {
        this.mID = mID;
        this.mCategory = mCategory;
        this.mQuestion = mQuestion;
        this.mAnswer = mAnswer;
    }


}
