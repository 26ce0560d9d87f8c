/*
 * Holds one question row of the message board search list as read-only data set once by the
 * constructor, with getItemType returning ITEM_TYPE (2), distinct from the exam row's 1.
 */
package com.daldevel.section_message_board.model;

/**
 * Question row of the message board search list (view type 2); the passage description is empty
 * for a stand-alone question.
 */
public class SearchFragmentMessageBoardQuestionItem extends SearchFragmentMessageBoardBaseItem {
    public static final int ITEM_TYPE = 2;

    private int questionID;

    private String questionText;

    private int questionPosition;

    private String passageDescription;

    /**
     * Values are stored as given with no checks, so a null passage description stays null.
     */
    public SearchFragmentMessageBoardQuestionItem(int questionID, String questionText, int questionPosition, String passageDescription) {
        this.questionID = questionID;
        this.questionText = questionText;
        this.questionPosition = questionPosition;
        this.passageDescription = passageDescription;
    }

    public int getQuestionID() {
        return questionID;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public String getPassageDescription() {
        return passageDescription;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
