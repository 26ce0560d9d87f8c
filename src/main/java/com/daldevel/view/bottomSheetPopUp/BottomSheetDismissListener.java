/*
 * Callback that BottomSheetPopUp.dismiss posts to run 200 ms after cancelling.
 */
package com.daldevel.view.bottomSheetPopUp;

public interface BottomSheetDismissListener {
    void onDismissComplete();
}
