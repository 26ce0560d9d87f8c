/*
 * Stand-in for the Salesforce Chat SDK's UI model (com.salesforce.android.chat.ui.model.PreChatTextInputField):
 * a text field of the pre-chat form, whose typed value becomes user data for the session, built
 * through its Builder.
 */
package com.salesforce.android.chat.ui.model;

import com.salesforce.android.chat.core.model.ChatUserData;

public class PreChatTextInputField extends ChatUserData {

    private final String mDisplayLabel;
    private final boolean mRequired;

    private PreChatTextInputField(Builder builder, String agentLabel, String displayLabel) {
        super(agentLabel, null, builder.mDisplayedToAgent);
        mDisplayLabel = displayLabel;
        mRequired = builder.mRequired;
    }

    public String getDisplayLabel() {
        return mDisplayLabel;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public static class Builder {
        private boolean mDisplayedToAgent;
        private boolean mRequired;

        public Builder displayedToAgent(boolean displayedToAgent) {
            mDisplayedToAgent = displayedToAgent;
            return this;
        }

        public Builder required(boolean required) {
            mRequired = required;
            return this;
        }

        public PreChatTextInputField build(String agentLabel, String displayLabel) {
            return new PreChatTextInputField(this, agentLabel, displayLabel);
        }
    }
}
