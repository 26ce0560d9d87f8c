/*
 * Same shape as PackageInfo and read from the same "package_info" key, but the map values are
 * deserialized as PackageStoreInfoDetails, so the target class chooses the entry model.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PackageStoreInfo {
    @SerializedName("package_info")
    private Map<String, PackageStoreInfoDetails> packageInfo;

    public Map<String, PackageStoreInfoDetails> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(Map<String, PackageStoreInfoDetails> packageInfo) {
        this.packageInfo = packageInfo;
    }
}
