/*
 * Gson model of one state entry. All fields are read-only except show, whose setter lets the state
 * search hide or list the state in memory. c and s hold package keys as Integer lists and stay
 * null when the JSON leaves them out.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One state of the "states" map: its name and flag image, the title of its program screen, the
 * short name used for its supplements, and the package keys of its comprehensive courses (c)
 * and supplements (s). The short names follow the JSON keys. show marks whether the state is
 * listed; the state search changes it in memory.
 */
public class StateDetails implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("t")
    private String t;

    @SerializedName("a")
    private String a;

    @SerializedName("c")
    private List<Integer> c;

    @SerializedName("s")
    private List<Integer> s;

    /**
     * Defaults to false when the key is absent, so such a state is not listed until show is set.
     */
    @SerializedName("show")
    private boolean show;

    public StateDetails() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getT() {
        return t;
    }

    public String getA() {
        return a;
    }

    public List<Integer> getC() {
        return c;
    }

    public List<Integer> getS() {
        return s;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
