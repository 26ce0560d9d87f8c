/*
 * Holds one exam row of the message board search list: a fixed id and exam name plus an expanded
 * flag, with getItemType returning ITEM_TYPE (1) so these rows can be told apart from other item
 * kinds.
 */
package com.daldevel.section_message_board.model;

/**
 * Exam row of the message board search list (view type 1); viewExpanded tells whether the
 * exam's sections are shown under it.
 */
public class SearchFragmentMessageBoardExamItem extends SearchFragmentMessageBoardBaseItem {
    public static final int ITEM_TYPE = 1;

    private int id;

    private String examName;

    private boolean viewExpanded;

    public SearchFragmentMessageBoardExamItem(int id, String examName, boolean viewExpanded) {
        this.id = id;
        this.examName = examName;
        this.viewExpanded = viewExpanded;
    }

    public int getId() {
        return id;
    }

    public String getExamName() {
        return examName;
    }

    public boolean isViewExpanded() {
        return viewExpanded;
    }

    /**
     * The only setter: id and name stay as constructed, while the expanded flag can be flipped on
     * the same item.
     */
    public void setViewExpanded(boolean viewExpanded) {
        this.viewExpanded = viewExpanded;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
