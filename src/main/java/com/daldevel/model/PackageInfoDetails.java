/*
 * Serializable Gson model for one package entry, mapping short snake_case JSON keys onto fields
 * with plain getters and setters. The id arrives as a string while idDB and idServer are ints.
 * Under Gson, keys absent from the JSON leave the string fields null and the int fields at 0.
 */
package com.daldevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageInfoDetails implements Serializable {

    @SerializedName("sub_t")
    private String subT;

    @SerializedName("a_t")
    private String aT;

    @SerializedName("a_m")
    private String aM;

    @SerializedName("image")
    private String image;

    @SerializedName("id")
    private String id;

    @SerializedName("id_db")
    private int idDB;

    @SerializedName("id_server")
    private int idServer;

    /**
     * The no-arg constructor lets Gson create the object before it fills the fields.
     */
    public PackageInfoDetails() {
    }

    public String getSubT() {
        return subT;
    }

    public void setSubT(String subT) {
        this.subT = subT;
    }

    public String getaT() {
        return aT;
    }

    public void setaT(String aT) {
        this.aT = aT;
    }

    public String getaM() {
        return aM;
    }

    public void setaM(String aM) {
        this.aM = aM;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIdDB() {
        return idDB;
    }

    public void setIdDB(int idDB) {
        this.idDB = idDB;
    }

    public int getIdServer() {
        return idServer;
    }

    public void setIdServer(int idServer) {
        this.idServer = idServer;
    }
}
