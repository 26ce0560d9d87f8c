/*
 * Holds the parsed outcome of one call and decodes typed values from it. API.process fills
 * requestID, success and error from the reply. decodeResult parses the jsonResponse string as a
 * ValueResponse wrapper, then returns its value or throws TestMaxException carrying the reply's
 * error.
 */
package com.daldevel.testMaxAPI;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daldevel.testMaxAPI.API.ErrorType;

import java.lang.reflect.Type;

public class APIResult {

    private Integer requestID;
    private Boolean success;
    private ErrorType error;
    private String jsonResponse;

    public final Integer getRequestID() {
        return requestID;
    }

    public Boolean getSuccess() {
        return success;
    }

    public ErrorType getError() {
        return error == null ? ErrorType.genericError : error;
    }

    /**
     * Used by Gson, so keys missing from the reply keep these defaults.
     */
    public APIResult(){
        this.requestID = -1;
        this.success = false;
        this.jsonResponse = "";
    }

    public APIResult( Integer requestID, Boolean success, ErrorType error, String jsonResponse ) {
        this.requestID = requestID;
        this.success = success;
        this.error = error;
        this.jsonResponse = jsonResponse;
    }

    /**
     * Builds the ValueResponse<clazz> type, e.g. String.class applied to
     * {"success":true,"value":"x"} returns "x".
     */
    public <T> T decodeResult(Class<T> clazz) throws Exception {
        Type decodeType = TypeToken.getParameterized(API.ValueResponse.class, clazz).getType();
        return decodeResult( decodeType );
    }

    public <T> T decodeResult(Type type) throws Exception {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ErrorType.class, new API.ErrorTypeDeserializer());

        Gson gson = builder.create();
        API.ValueResponse<T> valueResponse = gson.fromJson( jsonResponse, type );

        // A failed reply becomes an exception carrying its error, or genericError when none was
        // sent.
        if( !valueResponse.isSuccess() )
            throw new API.TestMaxException( valueResponse.getError() );

        return valueResponse.getValue();
    }
}
