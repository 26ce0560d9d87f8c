/*
 * Stand-in for the Salesforce Chat SDK's core model (com.salesforce.android.chat.core.model.ChatEntity):
 * a Salesforce record (Case, Account, Contact, ...) that a chat session finds or creates from its
 * fields and links to the chat transcript, built through its Builder.
 */
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.List;

public class ChatEntity {

    private final String mSalesforceObjectType;
    private final boolean mShowOnCreate;
    private final String mLinkToTranscriptField;
    private final List<ChatEntityField> mChatEntityFields;

    private ChatEntity(Builder builder, String salesforceObjectType) {
        mSalesforceObjectType = salesforceObjectType;
        mShowOnCreate = builder.mShowOnCreate;
        mLinkToTranscriptField = builder.mLinkToTranscriptField;
        mChatEntityFields = new ArrayList<>(builder.mChatEntityFields);
    }

    public String getSalesforceObjectType() {
        return mSalesforceObjectType;
    }

    public boolean showOnCreate() {
        return mShowOnCreate;
    }

    public String getLinkToTranscriptField() {
        return mLinkToTranscriptField;
    }

    public List<ChatEntityField> getChatEntityFields() {
        return mChatEntityFields;
    }

    public static class Builder {
        private boolean mShowOnCreate;
        private String mLinkToTranscriptField;
        private final List<ChatEntityField> mChatEntityFields = new ArrayList<>();

        public Builder showOnCreate(boolean showOnCreate) {
            mShowOnCreate = showOnCreate;
            return this;
        }

        public Builder linkToTranscriptField(String transcriptFieldName) {
            mLinkToTranscriptField = transcriptFieldName;
            return this;
        }

        public Builder addChatEntityField(ChatEntityField chatEntityField) {
            mChatEntityFields.add(chatEntityField);
            return this;
        }

        public ChatEntity build(String salesforceObjectType) {
            return new ChatEntity(this, salesforceObjectType);
        }
    }
}
