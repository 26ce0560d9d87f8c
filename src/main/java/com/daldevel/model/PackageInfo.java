/*
 * Gson wrapper for a JSON object whose "package_info" field maps string keys to PackageInfoDetails
 * entries; the getter returns the map itself.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PackageInfo {
    @SerializedName("package_info")
    private Map<String, PackageInfoDetails> packageInfo;

    public Map<String, PackageInfoDetails> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(Map<String, PackageInfoDetails> packageInfo) {
        this.packageInfo = packageInfo;
    }
}
