package com.daldevel.view.popup;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;
import com.daldevel.view.popup.views.PopUpInput;
import com.daldevel.view.popup.views.PopUpView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class is the main class of the pop up and is responsible for
 * controlling the flow and the {@link PopUpView} displayed to user.
 */

public class PopUpController{

    Context mContext;
    PopUpDialog mPopUpDialog;
    PopUpView mCurrentView;
    ArrayList<PopUpView> mPopUpViews;
    private boolean mIsDismissed = false;

    public PopUpController(Context context, ArrayList<PopUpView> popUpViews) {
        init(context, popUpViews);
    }

    public PopUpController(Context context, PopUpHeader header, PopUpInput input, PopUpButtonGroup buttonGroup, PopUpDisplayAttributes displayAttributes){
        PopUpView popUpView = new PopUpView(header,input,buttonGroup,displayAttributes);
        ArrayList<PopUpView> popUpViews = new ArrayList<>();
        popUpViews.add(popUpView);
        init(context, popUpViews);
    }

    /**
     * Builds a single message pop-up with one button that dismisses it. The pop-up appears on the
     * first ON_RESUME, not in this constructor.
     */
    public PopUpController(Lifecycle lifecycle, Context context, Integer headerTitleId, Object headerBodyText, Object headerTagDescription, Integer buttonPositiveTextId) {
        PopUpHeader popUpHeader = new PopUpHeader(context, headerTitleId, headerBodyText, headerTagDescription);
        PopUpButton dismissPopUpButton = new PopUpButton(context, PopUpButton.ButtonStyle.ColoredRoundedEnabled, buttonPositiveTextId, PopUpButton.DISMISS_BUTTON_ACTION);
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(context, dismissPopUpButton);
        PopUpView popUpView = new PopUpView(popUpHeader, null, buttonGroup, null);

        ArrayList<PopUpView> popUpViews = new ArrayList<>(Arrays.asList(popUpView));

        init(context, popUpViews);

        // The pop-up stays open on pause and is shown as soon as it is created.
        addLifecycleObserver(lifecycle, false, true);
    }

    public void addLifecycleObserver(Lifecycle lifecycle, boolean dismissOnPause, boolean showImmediately){
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
            public void onResume(){
                // Creates the dialog only once. After dismissPopUp, later resumes do not show it
                // again.
                if(mPopUpDialog == null && !mIsDismissed){
                    createPopUp(showImmediately);
                }
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            public void onPause(){
                if(dismissOnPause){
                    destroyPopup();
                }
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy(){
                destroyPopup();
            }

            private void destroyPopup() {
                // The dialog may never have been created if the lifecycle never reached ON_RESUME.
                if (mPopUpDialog != null) {
                    dismissPopUp();
                }
            }
        });
    }

    /**
     * Initializes the attributes
     *
     * @param context    the context in which the PopUpDialog will be shown.
     * @param popUpViews the list of PopUpView (the first view is shown initially)
     */
    private void init(Context context,
                     ArrayList<PopUpView> popUpViews) {
        mContext = context;
        mPopUpViews = popUpViews;
    }

    /**
     * Function to switch to the previous View
     */
    public void switchToPreviousView() {
        // If mCurrentView is not in the list, indexOf returns -1 and the check below stops the
        // switch.
        int currentViewIndex = mPopUpViews.indexOf(mCurrentView);
        if (currentViewIndex - 1 >= 0) {
            mCurrentView = mPopUpViews.get(currentViewIndex - 1);
            mPopUpDialog.changeModel(mCurrentView);
        }
    }

    /**
     * Function to switch to the next View
     */
    public void switchToNextView() {
        int currentViewIndex = mPopUpViews.indexOf(mCurrentView);
        // On the last view this does nothing; there is no wrap-around to the first view.
        if (currentViewIndex + 1 < mPopUpViews.size()) {
            mCurrentView = mPopUpViews.get(currentViewIndex + 1);
            mPopUpDialog.changeModel(mCurrentView);
        }
    }

    /**
     * Creates the Dialog(mPopUpDialog) with the first View
     * from popUpViews passed during initialization and
     * shows it if automaticallyShow is true.
     *
     * @return mPopUpDialog the Dialog that is created
     */
    public PopUpDialog createPopUp(boolean automaticallyShow) {
        // Always starts from the first view, even if the dialog is created again. The list must
        // not be empty.
        mCurrentView = mPopUpViews.get(0);
        mPopUpDialog = new PopUpDialog(mContext, this, mCurrentView);
        // create() runs onCreate, which builds the layout before the dialog is shown.
        mPopUpDialog.create();
        if (automaticallyShow) {
            mPopUpDialog.show();
        }

        return mPopUpDialog;
    }


    /**
     * Dismisses the PopUpDialog
     */
    public void dismissPopUp() {
        mPopUpDialog.dismiss();
        // Stops the ON_RESUME observer from creating the pop-up again.
        mIsDismissed = true;
    }
    /**
     * Function to get the button at a particular position from the list of buttons in the group
     *
     * @param buttonPositionInView position of the button in the group (starting at 1)
     */
    public PopUpButton getButtonAtPosition(int buttonPositionInView) {
        // Converts a 1-based position to a 0-based index, so position 1 maps to index 0.
        return mCurrentView.getButtonAtIndex(buttonPositionInView - 1);
    }

    public Context getContext() {
        return mContext;
    }
}
