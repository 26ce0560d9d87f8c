/*
 * Base type for search list items, each reporting its own item type.
 */
package com.daldevel.section_message_board.model;

public abstract class SearchFragmentMessageBoardBaseItem {
    public abstract int getItemType();
}
