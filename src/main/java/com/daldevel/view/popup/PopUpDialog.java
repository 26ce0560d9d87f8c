package com.daldevel.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldevel.R;
import com.daldevel.view.popup.helper.PopUpHelper;
import com.daldevel.view.popup.views.PopUpView;

/**
 * This class is the dialog which is created on calling the createPopUp method.
 * The class holds the PopUpView which is currently displayed.
 */

public class PopUpDialog extends Dialog {

    private PopUpController mPopUpController;
    private PopUpView mPopUpView;
    private LinearLayout mPopUpElementsRoot;
    private PopUpDisplayAttributes mPopUpDisplayAttributes;

    /**
     * Constructor to initialiase the context and mPopUpView
     *
     * @param context         activity context
     * @param popUpController PopUpController controlling this dialog
     * @param popUpView       PopUpView to be displayed
     */
    PopUpDialog(Context context, PopUpController popUpController, PopUpView popUpView) {
        // The dialog is package-private to create, so it is built through PopUpController.
        super(context, R.style.PopUp_Dialog_Default);
        mPopUpController = popUpController;
        mPopUpView = popUpView;
    }

    /**
     * Function to switch to previous view and to next view.
     *
     * @param newModel PopUpView to be shown
     */
    void changeModel(PopUpView newModel) {
        mPopUpView = newModel;
        // The same root layout is filled again with the new view's elements.
        initLayout();
    }

    /**
     * Called when the dialog is created.
     * This method also sets the required attributes for the layout.
     *
     * @param savedInstanceState it contains information about the screen state
     *                           during activity(dialog) re-creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because the views do not exist until the content view is
        // set.
        setContentView(R.layout.popup_dialog);

        mPopUpElementsRoot = findViewById(R.id.popup_elements_root);

        initLayout();
    }

    /**
     * Function to call PopUpView's generatePopUpElements to
     * inflate the layout according to the mPopUpView and setup the close button
     */
    private void initLayout() {
        // Element generation runs before the close-button lookup, because popup_close may be part
        // of the generated elements.
        mPopUpView.generatePopUpElements(mPopUpController, this, mPopUpElementsRoot);
        setUpCloseButton();
        focusKeyboardIfRequired();
        // Runs after the elements are generated, because applyExtras looks up the card view inside
        // them.
        setPopUpDisplayAttributes();
    }

    /**
     * This function sets the display attributes for the PopUpDialog.
     * The primary attributes are
     * 1. Radius of the card
     * 2. Dismissible/Cancelable
     * 3. Background dimming
     * 4. Background Color
     * 5. Elevation of the dialog
     */
    void setPopUpDisplayAttributes() {

        PopUpDisplayAttributes tempPopUpDisplayAttributes = mPopUpView.getPopUpDisplayAttributes();

        //If the respective view has display attributes then the main PopUpDisplayAttributes attribute is updated with it.
        //Else it retains the main attributes which would be common for all views.
        if (tempPopUpDisplayAttributes != null) {
            // Attributes carry over: a view without its own attributes keeps the ones from an
            // earlier view.
            mPopUpDisplayAttributes = tempPopUpDisplayAttributes;
        }

        if (mPopUpDisplayAttributes != null) {
            mPopUpDisplayAttributes.applyExtras(this);
        }
    }

    /**
     * Function to set focus on the input (if any) and open keyboard
     */
    private void focusKeyboardIfRequired() {
        PopUpHelper.showKeyboard(getContext(), getWindow(), mPopUpView.getInputToShowKeyboardOn());
    }


    /**
     * Function to set OnClickListener on the close button
     */
    private void setUpCloseButton() {
        // Not every layout has a close button, so a null result is allowed.
        ImageView imageView = findViewById(R.id.popup_close);
        if (imageView != null) {
            imageView.setOnClickListener(v -> dismiss());
        }

    }


    public void updateInitVal(Object initVal) {
        mPopUpView.updateInitVal(initVal);
    }
}
