/*
 * Represents one API call: an ID reserved from the shared manager, the action, and a parameter map
 * filled at construction with the defaults followed by the caller's parameters. API.process
 * serializes these three fields as the request body.
 */
package com.daldevel.testMaxAPI;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIRequest
{
    private Integer requestID;
    public Integer getRequestID() { return requestID; }

    private API.Action  action;
    private Map<String, Object> params;

    public APIRequest(Context context, API.Action action, List<Parameter> params) {
        this.requestID  = API.getManager().getNewRequestID();
        this.params     = new HashMap<>();
        // A null list is treated as empty, so only the defaults are sent.
        API.addParams(context, this.params, params == null ? new ArrayList<>() : params);
        this.action = action;
    }

    public APIRequest(Context context, API.Action action) {
        this( context, action, new ArrayList<>() );
    }

    public APIRequest(Context context, API.Action action, Parameter param) {
        this( context, action, new ArrayList<>(Collections.singletonList(param)) );
    }

    /**
     * Replaces any entry, including a default computed at construction, e.g. the user_id value.
     */
    public void overrideParam( String key, Object value ){
        params.put( key, value );
    }
}
