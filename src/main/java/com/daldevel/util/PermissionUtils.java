/*
 * Static helpers that check whether runtime permissions are granted and start a permission
 * request.
 */
package com.daldevel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Returns true only if every listed permission is granted, and true for an empty list. A
     * NullPointerException, such as one from a null context, is logged and gives false.
     */
    @SuppressLint("NewApi")
    public static boolean checkPermissionFromContext(Context c, String... permissionArr) {
        try {
            for (String curr : permissionArr) {
                if (ContextCompat.checkSelfPermission(c, curr) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (NullPointerException e) {
            Log.e("err", "checkPermissionFromContext: " + e.getMessage());
        }
        return false;
    }

    /*
        * check the permission from activity
        * */
    public static boolean checkPermissionFromActivity(Activity context, String... permission) {
        // Uses the same all-granted rule, but calls Activity.checkSelfPermission directly.
        for (String curr : permission) {
            if (context.checkSelfPermission(curr) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /*
        * request for particular permission
        * */
    public static void requestPermission(Activity activity, String[] permission, int REQUEST_CODE) {
        // The user's answer arrives later in the activity's onRequestPermissionsResult, tagged
        // with REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, permission, REQUEST_CODE);
    }

}
