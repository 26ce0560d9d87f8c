/*
 * Receives the outcome of API.process: an APIResult on success, otherwise an ErrorType.
 */
package com.daldevel.testMaxAPI;

public interface ProcessAPIResponse {
    void onSuccess( APIResult result );
    void onError( API.ErrorType errorType );
}
