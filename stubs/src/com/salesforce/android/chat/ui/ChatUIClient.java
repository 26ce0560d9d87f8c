/*
 * Stand-in for the Salesforce Chat SDK's UI client (com.salesforce.android.chat.ui.ChatUIClient).
 * The app only holds a reference of this type and never starts a chat through it, so it declares
 * no members.
 */
package com.salesforce.android.chat.ui;

public interface ChatUIClient {
}
