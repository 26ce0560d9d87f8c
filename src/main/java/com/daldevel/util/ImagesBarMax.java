/*
 * Builds image asset paths from a bundled JSON resource that maps course ids to image ids to lists
 * of image names. The singleton parses the resource once, in its constructor. getUrl then looks up
 * the course selected in shared preferences and the given image id, and uses only the first name
 * in the list. If the resource can't be read or parses to null, the map stays empty and every
 * lookup returns null.
 */
package com.daldevel.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldevel.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * This class is responsible to return and hold
 * the images, keyed by the selected course
 * and the image id.
 */
public class ImagesBarMax {

    private static ImagesBarMax instance;
    /**
     * This is the context from the first getInstance call; contexts passed later are ignored.
     */
    private Context context;
    private HashMap<String, HashMap<String, List<String>>> images = new HashMap<>();

    private ImagesBarMax(Context context) {
        this.context = context;
        parse(context);
    }

    private void parse(Context context) {
        // Get content from JSON File
        String imagesString = inputStreamToString(
                context.getResources().openRawResource(R.raw.logo_bar_max));

        if(imagesString != null) {
            Gson gs = new Gson();
            // A TypeToken keeps the nested generic type, which erasure would otherwise drop when
            // Gson builds the maps.
            Type type = new TypeToken<HashMap<String, HashMap<String, List<String>>>>(){}.getType();
            HashMap<String, HashMap<String, List<String>>> rec = gs.fromJson(imagesString, type);
            if(rec != null) {
                images = rec;
            }
        }
    }

    public static synchronized ImagesBarMax getInstance(Context context) {
        if (instance == null) {
            instance = new ImagesBarMax(context);
        }
        return instance;
    }

    public String getUrl(int id, boolean unlocked) {
        int idCourse = SharedPreferenceUtility.getCourseSelected(context);
        HashMap<String, List<String>> test = images.get(String.valueOf(idCourse));
        if(test != null) {
            List<String> testUrl = test.get(String.valueOf(id));
            if(testUrl != null && testUrl.size() > 0) {
                if(!unlocked) {
                    // Example: a first name "logo_a" gives "logo_a.imageset/logo_a.png" when
                    // locked, and "logo_a_completed.imageset/logo_a_completed.png" when unlocked.
                    return testUrl.get(0) + ".imageset" + "/" + testUrl.get(0) + ".png";
                } else {
                    return testUrl.get(0) + "_completed.imageset" + "/" + testUrl.get(0) + "_completed.png";
                }
            }
        }
        return null;
    }

    /**
     * InputStreamToString
     * Converts a InputStream into a String
     */
    private static String inputStreamToString(InputStream inputStream) {
        try {
            // The buffer is sized from available(), filled in one read call, and decoded with the
            // platform default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            // A null result makes parse keep the empty map.
            return null;
        }
    }
}
