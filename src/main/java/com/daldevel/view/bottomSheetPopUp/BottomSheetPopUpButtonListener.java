/*
 * Click callback that each sheet button forwards with the owning sheet and the clicked view.
 */
package com.daldevel.view.bottomSheetPopUp;

import android.view.View;

public interface BottomSheetPopUpButtonListener {
    void onClick(BottomSheetPopUp bottomSheet, View clickedView);
}
