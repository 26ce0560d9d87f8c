package com.daldevel.section_tutoring.model;

/**
 * Notifies whether a dialog has been hidden or shown.
 */
public interface DialogListener {
    /**
     * The flag tells whether the dialog is now hidden.
     */
    void onHide(boolean hidden);
}
