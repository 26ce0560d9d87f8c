/*
 * Read-only Gson model holding a package id and its expiration timestamp string, mapped from the
 * JSON keys "id" and "exp_ts". With no setters or constructors, values arrive only through
 * deserialization.
 */
package com.daldevel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiredPackage {
    private static final String PKG_IG = "id";
    private static final String EXP_TS = "exp_ts";

    @SerializedName(PKG_IG)
    @Expose
    private int mPkgID;

    @SerializedName(EXP_TS)
    @Expose
    private String mExpirationTS;

    public int getPkgID() {
        return mPkgID;
    }

    public String getExpTs() {
        return mExpirationTS;
    }
}
