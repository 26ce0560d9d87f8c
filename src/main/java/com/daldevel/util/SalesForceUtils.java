/*
 * Sends user tracking, purchase and property requests through API.getManager().processSilently,
 * and opens the Intercom messenger for chat. The tracking methods build an action/value Parameter
 * list, with the action taken from a SalesForceInfoType raw string. They then pass the list to
 * pushInfoTypeTracking, which wraps it in a SalesForceLogger request.
 */
package com.daldevel.util;

import android.content.Context;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.chat.ui.model.PreChatTextInputField;
import com.daldevel.BaseActivity;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

public class SalesForceUtils {

    private static ChatUIClient chatUIClient;

    /*
     * Pass the Parameter InfoType value into pushInfoTypeTracking
     */
    public static void trackInfoType(Context c, SalesForceInfoType action, String value) {

        ArrayList<Parameter> param = new ArrayList<>();
        param.add(new Parameter(Parameter.ID.action, action.getValue()));
        param.add(new Parameter(Parameter.ID.valueParam, value));
        pushInfoTypeTracking(c, param);
    }

    public static void trackInfoType(Context c, SalesForceInfoType action, Integer value) {

        ArrayList<Parameter> param = new ArrayList<>();
        param.add(new Parameter(Parameter.ID.action, action.getValue()));
        // The same as the String overload, except the value parameter is built from an Integer.
        param.add(new Parameter(Parameter.ID.valueParam, value));
        pushInfoTypeTracking(c, param);

    }

    static void manipulateTags(Context c, ArrayList<String> tagsArray) {
        // An empty list sends nothing. Every other list is sent under the Tags_To_Add action, as
        // one value parameter.
        if (tagsArray.size() > 0) {
            ArrayList<Parameter> param = new ArrayList<>();
            param.add(new Parameter(Parameter.ID.action, SalesForceInfoType.Tags_To_Add.getValue()));
            param.add(new Parameter(Parameter.ID.valueParam, tagsArray));
            pushInfoTypeTracking(c, param);
        }
    }
    /*
     * Push info type tracking for sales force
     */
    public static void pushInfoTypeTracking(Context c, ArrayList<Parameter> param) {

        APIRequest req = new APIRequest(c,API.Action.SalesForceLogger,param);
        // No response handler is passed, so callers learn nothing of the outcome.
        API.getManager().processSilently(c, req);
    }

    /*
     * Reports that the user made a purchase
     */
    public static void salesForMadePurchase(Context c) {

        // The request carries no parameters beyond what APIRequest adds from the context.
        APIRequest req = new APIRequest(c,API.Action.SalesForceMadePurchase);
        API.getManager().processSilently(c, req);
    }


    public static void pushPersistenSuperProperties(Context c, String inputJsonArrayStr){
        // The JSON array string goes as one value parameter, unparsed, without the action
        // parameter the tracking calls add.
        Parameter param = new Parameter(Parameter.ID.valueParam, inputJsonArrayStr);
        APIRequest req = new APIRequest(c,API.Action.SalesForceSuperProps,param);
        API.getManager().processSilently(c, req);

    }

    private PreChatTextInputField getChatUserData(String prompt, String fieldName) {

        return new PreChatTextInputField.Builder()
                .displayedToAgent(true)
                .required(true)
                .build(prompt, fieldName);

    }

    private static ChatEntity caseChatEntity(){
        ChatEntityField subjectField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(false)
                .build("Subject", new ChatUserData("Subject", "Message", true, new String[0]));

        ChatEntityField statusField = new ChatEntityField.Builder()
        		.isExactMatch(false)
        		.doCreate(true).doFind(false)
        		.build("Status", new ChatUserData("Status", "Status", true, new String[0]));

        ChatEntityField originField = new ChatEntityField.Builder()
        		.isExactMatch(false).doCreate(true)
        		.doFind(false)
        		.build("Origin", new ChatUserData("Origin", "Origin", true, new String[0]));

        ChatEntityField emailField = new ChatEntityField.Builder()
        		.isExactMatch(false)
        		.doCreate(true).doFind(false)
        		.build("SuppliedEmail", new ChatUserData("SuppliedEmail", "Email", true, new String[0]));

        return new ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("CaseId")
                .addChatEntityField(subjectField)
                .addChatEntityField(statusField)
                .addChatEntityField(originField)
                .addChatEntityField(emailField)
                .build("Case");
    }

    private static ChatEntity accountChatEntity(){
        ChatEntityField lastNameField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("LastName", new ChatUserData("LastName", "Last Name", true, new String[0]));
        ChatEntityField firstNameField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("FirstName", new ChatUserData("FirstName", "First Name", true, new String[0]));
        ChatEntityField emailField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("PersonEmail", new ChatUserData("PersonEmail", "Email", true, new String[0]));
        return new ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("AccountId")
                .addChatEntityField(lastNameField)
                .addChatEntityField(firstNameField)
                .addChatEntityField(emailField)
                .build("Account");
    }

    private static ChatEntity contactChatEntity(){
        ChatEntityField lastNameField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("LastName", new ChatUserData("LastName", "Last Name", true, new String[0]));
        ChatEntityField firstNameField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("FirstName", new ChatUserData("FirstName", "First Name", true, new String[0]));
        ChatEntityField emailField = new ChatEntityField.Builder()
        		.isExactMatch(false)
                .doCreate(true).doFind(true)
                .build("Email", new ChatUserData("Email", "Email", true, new String[0]));
        return new ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("ContactId")
                .addChatEntityField(lastNameField)
                .addChatEntityField(firstNameField)
                .addChatEntityField(emailField)
                .build("Contact");
    }

    public static void showChat(Context c, BaseActivity baseActivity) {
        // Both arguments are ignored; the chat opens through the Intercom client.
        Intercom.client().displayMessenger();
    }

    public static void unsubscribeFromEmails(Context c) {
    }
}
