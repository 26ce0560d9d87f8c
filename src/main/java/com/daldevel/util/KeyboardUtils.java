/*
 * Shows, hides or toggles the on-screen keyboard through the system InputMethodManager; each
 * method is a standalone static call.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardUtils {

    public static void hideSoftInput(Activity activity){
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a throwaway View stands in, so the getWindowToken call below
            // has an object to work on.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public static void showSoftInput(AppCompatEditText editText,Context c){
        // Both focus flags are set first because requestFocus has no effect on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void toggleSoftInput(Context c) {
        final InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED makes a shown keyboard stay open until it is explicitly hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
