/*
 * Loads assignment-drop adverts from the assignment_drop_ad table. Each cursor row is copied into
 * a JsonObject and parsed by Gson, using the shared enum adapters plus one for the assignment
 * type. Each parsed advert is then given its group and ad type, which the JSON does not fill.
 */
package com.daldevel.section_ads.model.assignment_drop_ads;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.daldevel.section_ads.model.AdvertisementType;
import com.daldevel.section_ads.model.GenericAd;
import com.daldevel.util.database.DBUpdateUtil;

import java.util.ArrayList;

public class AssignmentDropAd extends GenericAd {
    public static final String KEY_ASMNT_DROP_TYPE_ID = "asmnt_type_id";

    @Expose
    @SerializedName(KEY_ASMNT_DROP_TYPE_ID)
    private AssignmentTypeID mAssignmentTypeID;

    public AssignmentTypeID getAssignmentTypeID() {
        return mAssignmentTypeID;
    }

    public static ArrayList<AssignmentDropAd> all(Context context){
        final ArrayList<AssignmentDropAd> adList = new ArrayList<>();
        GsonBuilder gsonBuilder = GenericAd.getGsonBuilder();
        // Without this adapter, Gson would not map the integer column through findByKey.
        gsonBuilder.registerTypeAdapter(AssignmentTypeID.class, new AssignmentTypeID.AssignmentTypeIDDeserializer());

        Gson gson = gsonBuilder.create();
        try (Cursor data = DBUpdateUtil.getDBReader(context).rawQuery(
                "SELECT * FROM assignment_drop_ad",
                null
        )) {
            // Each row is parsed inside its own try, so a row with a missing column or a bad value
            // is skipped. A failure in the query itself returns whatever was collected so far,
            // possibly an empty list.
            while (data != null && data.moveToNext()) {
                try {
                    JsonObject jsonElements = GenericAd.getObjForDeserialize(data);
                    jsonElements.addProperty(KEY_ASMNT_DROP_TYPE_ID, data.getInt(data.getColumnIndex(KEY_ASMNT_DROP_TYPE_ID)));
                    AssignmentDropAd assignmentDropAd = gson.fromJson(jsonElements, AssignmentDropAd.class);
                    assignmentDropAd.setGroup();
                    assignmentDropAd.setAdType(AdvertisementType.ASSIGNMENT_DROP);
                    adList.add(assignmentDropAd);
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }
        return adList;
    }
}
