package com.daldevel.view.popup.helper;

import com.daldevel.view.popup.PopUpController;

/**
 * Listener to fire when InputText changes field
 * */
public interface PopUpTextWatcher {
    /**
     * Gets the current input as a string together with its popup's controller.
     */
    void afterTextChanged(PopUpController popUpController, String input);
}
