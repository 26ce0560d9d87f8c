/*
 * Reads every row of the in_page_advert table into advert objects. Each row becomes a JSON object
 * built by getObjForDeserialize, plus this table's page key and image name, which Gson then
 * deserializes. Rows that fail are dropped, and a failing query returns the adverts gathered so
 * far, possibly none.
 */
package com.daldevel.section_ads.model.in_page_ads;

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

public class InPageAdvert extends GenericAd {

    public static final String KEY_IN_PAGE_ID = "page_id";
    public static final String KEY_IN_PAGE_IMG = "img_name";

    @Expose
    @SerializedName(KEY_IN_PAGE_ID)
    private AdvertPageID mPageID;

    @Expose
    @SerializedName(KEY_IN_PAGE_IMG)
    private String mImgFileName;


    public AdvertPageID getPageID() {
        return mPageID;
    }

    public String getImgFileName() {
        return mImgFileName;
    }

    public static ArrayList<InPageAdvert> all(Context context) {
        ArrayList<InPageAdvert> inPageAdverts = new ArrayList<>();

        GsonBuilder gsonBuilder = GenericAd.getGsonBuilder();
        // The page key column is an integer, so this deserializer turns it into a constant; an
        // unknown key leaves the page ID null.
        gsonBuilder.registerTypeAdapter(AdvertPageID.class, new AdvertPageID.AdvertPageIDDeserializer());
        Gson gson = gsonBuilder.create();

        // try-with-resources closes the cursor even if a row or the query throws.
        try (Cursor cursor = DBUpdateUtil.getDBReader(context).rawQuery("SELECT * FROM in_page_advert", null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Catching inside the loop drops only the failing row and moves on to the next
                // one.
                try {
                    JsonObject obj = getObjForDeserialize(cursor);
                    obj.addProperty(KEY_IN_PAGE_ID, cursor.getInt(cursor.getColumnIndex(KEY_IN_PAGE_ID)));
                    obj.addProperty(KEY_IN_PAGE_IMG, cursor.getString(cursor.getColumnIndex(KEY_IN_PAGE_IMG)));
                    InPageAdvert inpageAd = gson.fromJson(obj, InPageAdvert.class);
                    inpageAd.setGroup();
                    // The type is fixed to IN_PAGE here rather than read from the row.
                    inpageAd.setAdType(AdvertisementType.IN_PAGE);
                    inPageAdverts.add(inpageAd);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        return inPageAdverts;
    }
}
