/*
 * Static helpers for the popup code: showing or hiding the soft keyboard for an input view, and
 * turning a string resource id into text. They keep no state of their own and only call the system
 * input method service and the context's resources.
 */
package com.daldevel.view.popup.helper;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.daldevel.R;
import com.daldevel.util.Utility;

/**
 * Helper class for Popup to handle misc. functionality
 * */
public class PopUpHelper {
	/**
	 * Visually pop up keyboard for focused editText
	 * */
	public static void showKeyboard(Context context, Window window, View editText) {
		// Does nothing if any argument is null.
		if(editText == null || context == null || window == null) return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Sets the window to keep the keyboard visible, then focuses the view before asking for
		// the keyboard for it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		editText.requestFocus();
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Hide keyboard from editText
	 * */
	public static void hideKeyboard(Context context, View editText) {
		if(editText == null) return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Given an integer as string resource, fetch the String
	 */
	public static String getStringFromResource(Context context,
											   Integer stringId) {
		// A null id gives null rather than a lookup.
		if (stringId == null) return null;
		String returnString = context.getResources().getString(stringId);
		// Only this one string gets the app name and a question mark added to its end.
		if(stringId == R.string.are_you_enjoying) {
			returnString += Utility.getAppName() + "?";
		}
		return returnString;
	}
}
