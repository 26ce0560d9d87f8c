/*
 * Callback pair that reports a network call's outcome as a string.
 */
package com.daldevel.util;

public interface NetworkCallCompleteListener {
    public void onResponse(String response);
    public void onError(String error);
}
