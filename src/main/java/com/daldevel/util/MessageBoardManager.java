/*
 * Keeps one shared cache of message board thread counts, filled by a MessageBoardStatus API
 * request. The first getManager or refreshContent call creates the instance, and creating it
 * starts a fetch. When a fetch succeeds, its handler replaces the whole map, so reads show the
 * data of the last successful fetch. The map starts empty, so lookups return 0 until a response
 * has been applied.
 */
package com.daldevel.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;

public class MessageBoardManager {

    private static MessageBoardManager sManager = null;

    private JsonObject mMBStatusMap;

    private MessageBoardManager(Context context) {
        mMBStatusMap = new JsonObject();
        fetchMBStatusCount(context);
    }

    /**
     * Class-level synchronization keeps concurrent first callers from creating two instances.
     */
    public static synchronized MessageBoardManager getManager(Context c) {
        if (sManager == null) {
            sManager = new MessageBoardManager(c);
        }
        return sManager;
    }

    public static synchronized void refreshContent(Context c) {
        if (sManager == null) {
            sManager = new MessageBoardManager(c);
        } else {
            // Only the else branch fetches, because the constructor has already fetched for a new
            // instance.
            sManager.fetchMBStatusCount(c);
        }
    }

    public int getMBThreadCount(Context context,String key){
        JsonElement jsonElement = mMBStatusMap.get(key);
        fetchMBStatusCount(context);
        // The value is read before the fetch above is issued, so it comes from an earlier
        // response; a key missing from the map yields 0.
        return jsonElement != null ? jsonElement.getAsInt() : 0;
    }

    private void fetchMBStatusCount(Context context) {
        APIRequest req = new APIRequest(context, API.Action.MessageBoardStatus);
        ProcessAPIResponse handler = new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) result.decodeResult(LinkedTreeMap.class);
                    // Only the "question" entry is kept. If that entry is absent, getAsJsonObject
                    // throws, the generic catch reports genericError, and the old map stays in
                    // place.
                    mMBStatusMap = new Gson().toJsonTree(data.get("question")).getAsJsonObject();
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());

                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {

            }
        };

        API.getManager().process(context, req, handler);
    }

}
