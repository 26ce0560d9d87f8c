/*
 * Read-only Gson model of one package's store details, filled from the @SerializedName keys. It
 * implements Serializable so it can travel through Java serialization.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Details of one store package as sent under "package_info" in the store list; the short names
 * follow the JSON keys, as in PackageInfoDetails. The price is in dollars.
 */
public class PackageStoreInfoDetails implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("sub_t")
    private String subT;

    @SerializedName("image")
    private String image;

    /**
     * A double, so a missing price reads as 0.0.
     */
    @SerializedName("price")
    private double price;

    /**
     * Two separate ids, the local database one and the server one. Nothing here ties them
     * together.
     */
    @SerializedName("id_db")
    private int idDB;

    @SerializedName("id_server")
    private int idServer;

    public PackageStoreInfoDetails() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSubT() {
        return subT;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public int getIdDB() {
        return idDB;
    }

    public int getIdServer() {
        return idServer;
    }
}
