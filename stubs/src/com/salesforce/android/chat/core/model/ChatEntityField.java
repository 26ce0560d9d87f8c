/*
 * Stand-in for the Salesforce Chat SDK's core model (com.salesforce.android.chat.core.model.ChatEntityField):
 * one field of a Salesforce record that a chat session finds or creates, mapped to a piece of user
 * data, built through its Builder.
 */
package com.salesforce.android.chat.core.model;

public class ChatEntityField {

    private final String mFieldName;
    private final ChatUserData mChatUserData;
    private final boolean mIsExactMatch;
    private final boolean mDoCreate;
    private final boolean mDoFind;

    private ChatEntityField(Builder builder, String fieldName, ChatUserData chatUserData) {
        mFieldName = fieldName;
        mChatUserData = chatUserData;
        mIsExactMatch = builder.mIsExactMatch;
        mDoCreate = builder.mDoCreate;
        mDoFind = builder.mDoFind;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public ChatUserData getChatUserData() {
        return mChatUserData;
    }

    public boolean isExactMatch() {
        return mIsExactMatch;
    }

    public boolean doCreate() {
        return mDoCreate;
    }

    public boolean doFind() {
        return mDoFind;
    }

    public static class Builder {
        private boolean mIsExactMatch;
        private boolean mDoCreate;
        private boolean mDoFind;

        public Builder isExactMatch(boolean isExactMatch) {
            mIsExactMatch = isExactMatch;
            return this;
        }

        public Builder doCreate(boolean doCreate) {
            mDoCreate = doCreate;
            return this;
        }

        public Builder doFind(boolean doFind) {
            mDoFind = doFind;
            return this;
        }

        public ChatEntityField build(String fieldName, ChatUserData chatUserData) {
            return new ChatEntityField(this, fieldName, chatUserData);
        }
    }
}
