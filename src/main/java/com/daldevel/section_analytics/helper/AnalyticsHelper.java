/*
 * Loads two JSON assets from the analytics/ folder into maps, one from answer id to letter and one
 * from question id to correct value, and answers lookups from them. AnalyticsDbUtils uses these
 * lookups when its database joins return null.
 */
package com.daldevel.section_analytics.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    private static final String PARENT_DIRECTORY = "analytics/";

    private static final String FILENAME_ANSWER_LETTER = "aid-letter";

    private static final String FILENAME_QUESTION_CORRECTVAL = "qid-correctval";

    // map for id-letter mapping
    private static HashMap<Integer, String> mLetterMap;

    // map for id-correctval mapping
    private static HashMap<Integer, String> mCorrectValMap;

    private static AnalyticsHelper ourInstance;

    /**
     * Synchronized so concurrent first calls build one instance; only the Context of the first
     * call is used to read the assets.
     */
    public static synchronized AnalyticsHelper getInstance(Context ctx) {
        if(ourInstance == null) {
            ourInstance = new AnalyticsHelper(ctx);
        }
        
        return ourInstance;
    }

    /**
     * The maps are static but assigned here, so they are filled once, when the single instance is
     * built; readContent replaces these empty maps.
     */
    private AnalyticsHelper(Context ctx) {
        mLetterMap = new HashMap<>();
        mCorrectValMap = new HashMap<>();
        readContent(ctx);
    }

    private void readContent(Context ctx) {
        mLetterMap = parseJsonFile(ctx, FILENAME_ANSWER_LETTER);
        mCorrectValMap = parseJsonFile(ctx, FILENAME_QUESTION_CORRECTVAL);
    }

    /**
     * Gson turns the JSON object's string keys into Integer keys through the TypeToken. When the
     * asset can't be loaded, or when parsing throws (which is logged), the result is an empty map,
     * so lookups return null.
     */
    private HashMap<Integer, String> parseJsonFile(Context ctx, String filename) {
        String jsonData = Utility.loadJSONFromAsset(ctx, PARENT_DIRECTORY + filename);

        if(jsonData != null) {
            try {
                Type type = new TypeToken<Map<Integer, String>>(){}.getType();
                return new Gson().fromJson(jsonData, type);
            } catch (Exception e) {
                APILogManager.getManager().logError(ctx, APILogManager.ErrorType.JSONFileParse, "Error parsing analytics file map : "+ e.toString());
            }
        }
        
        return new HashMap<>();
    }

    /**
     * Returns null for an id missing from the map; the caller then skips that answer.
     */
    public String getLetter(int aID) {
        return mLetterMap.get(aID);
    }
    
    public String getCorrectVal(int qID) {
        return mCorrectValMap.get(qID);
    }
}
