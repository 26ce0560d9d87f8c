/*
 * Builds and reads settings payloads whose keys are the string codes of Case values. The
 * constructor and addCase fill a map keyed by each case's code, getJsonString serializes it
 * through Utility, and decodeMap turns a decoded JSON map back into one keyed by Case.
 */
package com.daldevel.testMaxAPI.helper;

import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.Utility;

import java.util.HashMap;
import java.util.Set;

public class SettingsType
{
    private HashMap<String, Object> mMap;

    public SettingsType(Case aCase, Object value)
    {
        mMap = new HashMap<>();
        addCase(aCase, value);
    }

    public void addCase(Case aCase, Object value)
    {
        // Keys by the case's code, so adding the same case twice keeps only the later value.
        mMap.put(aCase.getValue(), value);
    }

    public String getJsonString()
    {
        return Utility.getJsonString(mMap);
    }

    /**
     * Example: {"1": true, "course_id": 5} becomes {mb_notifications: true, courseID: 5}; any key
     * with no matching case aborts the whole decode with a genericError.
     */
    public static LinkedTreeMap<Case, Object> decodeMap(LinkedTreeMap<String, Object> jsonMap) throws API.TestMaxException
    {
        LinkedTreeMap<Case, Object> map = new LinkedTreeMap<>();
        Set<String> keys = jsonMap.keySet();
        for (String key : keys)
        {
            Case aCase = Case.getCaseByValue(key);
            if (aCase == null)
                throw new API.TestMaxException(API.ErrorType.genericError);
            map.put(aCase, jsonMap.get(key));
        }
        return map;
    }

    public enum Case
    {
        mb_notifications("1"),
        test_date("2"),
        courseID("course_id");

        private final String indicator;

        Case(String value)
        {
            indicator = value;
        }

        public String getValue()
        {
            return indicator;
        }

        /**
         * Scans every case in turn and returns null when no code matches, which decodeMap treats
         * as an error.
         */
        public static Case getCaseByValue(String value)
        {
            for (Case aCase : Case.values())
            {
                if (aCase.getValue().equals(value))
                    return aCase;
            }
            return null;
        }
    }
}
