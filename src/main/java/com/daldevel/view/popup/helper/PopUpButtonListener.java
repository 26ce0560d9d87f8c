package com.daldevel.view.popup.helper;

import android.view.View;

import com.daldevel.view.popup.PopUpController;

/**
 * Listener which gets fired when button is pressed
 * */
public interface PopUpButtonListener {
	/**
	 * Gets the controller, so the handler can act on the popup.
	 */
	void onClick(PopUpController popUpController, View view);
}
