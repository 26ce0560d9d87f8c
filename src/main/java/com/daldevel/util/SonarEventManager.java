/*
 * Sends numbered events to the server as SonarEventTrigger requests, with no handling of the
 * reply.
 */
package com.daldevel.util;

import android.content.Context;

import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.Parameter;

import java.util.ArrayList;

public class SonarEventManager {
    /**
     * The integer, not the constant name, is what gets sent as the action parameter.
     */
    public enum EventType{
        PhoneNumberInput(1),
        UserPaid(2);
        private int val;
        EventType(int val){
            this.val=val;
        }

        public int getVal(){
            return val;
        }
    }

    public static void triggerEvent(Context context, EventType eventType){
        ArrayList<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter(Parameter.ID.action, eventType.getVal()));
        // processSilently takes no handler, so failures do not reach the caller.
        API.getManager().processSilently(context, new APIRequest(context, API.Action.SonarEventTrigger, parameterList));
    }
}
