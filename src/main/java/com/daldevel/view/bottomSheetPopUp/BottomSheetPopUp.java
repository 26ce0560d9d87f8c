package com.daldevel.view.bottomSheetPopUp;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.daldevel.R;

import java.util.ArrayList;

/**
 * This class is used to show a bottom sheet to the user.
 * The App can show/hide the bottom sheet easily.
 * <p>
 * Currently the bottom only allows the user to select an action from multiple options.
 */

public class BottomSheetPopUp extends BottomSheetDialog {

    /**
     * The Constructor for the BottomSheetPopUp.
     *
     * @param context       the context in which the bottom sheet is shown.
     * @param popUpButtons  the list of buttons. The text would be displayed and the action would be performed when the user clicks that option.
     */
    public BottomSheetPopUp(Context context, ArrayList<BottomSheetPopUpButton> popUpButtons) {
        // The style applies the app's bottom sheet theme to this dialog.
        super(context, R.style.BottomSheetDialog);
        // Null parent, because the inflated layout becomes the dialog's content view and is not
        // attached here.
        LinearLayout buttonsView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.bottom_sheet_popup, null);
        for(BottomSheetPopUpButton popUpButton : popUpButtons){
            // Passing this sheet lets each button's click handler reach the sheet, for example to
            // dismiss it.
            View buttonView = popUpButton.getButtonView(this);
            buttonsView.addView(buttonView);
        }

        this.setContentView(buttonsView);
        // Makes cancel() and dismiss() slide the sheet down instead of hiding it at once.
        setDismissWithAnimation(true);
    }

    /**
     * The function is used to dismiss the bottom sheet.
     */
    public void dismiss(BottomSheetDismissListener listener) {
        // Uses cancel() rather than dismiss(), so any cancel listener runs as well.
        this.cancel();
        // The 200 ms delay lets the dismiss animation finish before the listener runs. The Handler
        // is bound to the calling thread's looper, so this must be called on a looper thread.
        new Handler().postDelayed(listener::onDismissComplete, 200);

    }
}
