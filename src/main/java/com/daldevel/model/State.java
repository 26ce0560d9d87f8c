/*
 * Serializable Gson wrapper around the "states" JSON object, mapping string keys to StateDetails.
 * The no-arg constructor serves deserialization; the map constructor serves direct creation.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class State implements Serializable{
    @SerializedName("states")
    private Map<String, StateDetails> states;

    public State() {
    }

    public State(Map<String, StateDetails> states) {
        this.states = states;
    }

    public Map<String, StateDetails> getStates() {
        return states;
    }

    public void setStates(Map<String, StateDetails> states) {
        this.states = states;
    }
}
