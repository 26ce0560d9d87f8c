/*
 * Stand-in for the Salesforce Chat SDK's core model (com.salesforce.android.chat.core.model.ChatUserData):
 * one piece of user data for a chat session, with the label the agent sees, its value, whether the
 * agent sees it and the transcript fields it is saved to.
 */
package com.salesforce.android.chat.core.model;

public class ChatUserData {

    private final String mAgentLabel;
    private final Object mValue;
    private final boolean mDisplayedToAgent;
    private final String[] mTranscriptFields;

    public ChatUserData(String agentLabel, Object value, boolean isDisplayedToAgent, String... transcriptFields) {
        mAgentLabel = agentLabel;
        mValue = value;
        mDisplayedToAgent = isDisplayedToAgent;
        mTranscriptFields = transcriptFields;
    }

    public String getAgentLabel() {
        return mAgentLabel;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isDisplayedToAgent() {
        return mDisplayedToAgent;
    }

    public String[] getTranscriptFields() {
        return mTranscriptFields;
    }
}
