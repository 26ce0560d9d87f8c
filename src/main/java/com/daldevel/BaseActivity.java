/*
 * Shared screen behaviour for the app's activities. Every resume checks LectureAudioHelper and
 * stops the lecture audio service when it says so. Each dialog is assembled the same way: a
 * PopUpHeader and a PopUpButtonGroup go into a PopUpController, optionally with
 * PopUpDisplayAttributes. The controller is bound to this activity's lifecycle before createPopUp
 * shows it. Both the rating and deprecated-version dialogs end in startPlayStore.
 */
package com.daldevel;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.daldevel.section_lecture.helper.LectureAudioHelper;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SalesForceUtils;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.PopUpDisplayAttributes;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

/**
 * Base of the app's screens: the rating prompt, the blocked-account and deprecated-version
 * dialogs, the way to this app's Play Store page, and the end of lecture audio once a screen
 * outside the lecture's own opens.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs after super.onResume, so it applies to every subclass on each return to
        // the foreground, not only on first start.
        if (LectureAudioHelper.shouldStopAudioService(this)) {
            LectureAudioHelper.stopAudioService(this);
        }
    }

    /**
     * Asks whether the user enjoys the app; a yes leads to the Play Store. The answer is logged.
     */
    public void showRatingDialogue() {
        // A null message gives a header with only the icon and the question text.
        PopUpHeader header = new PopUpHeader(this, R.drawable.popup_app_icon, R.string.are_you_enjoying, null);
        PopUpButton noButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.no, (controller, view) -> {
            controller.dismissPopUp();
            APILogManager.getManager().logEvent(this, APILogManager.EventType.RatingNo);
        });
        PopUpButton yesButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.yes, (controller, view) -> {
            controller.dismissPopUp();
            APILogManager.getManager().logEvent(this, APILogManager.EventType.RatingYes);
            startPlayStore();
        });
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, noButton, yesButton);
        // No display attributes are passed, so this dialog takes the controller's defaults, unlike
        // the two blocking dialogs below.
        PopUpController controller = new PopUpController(this, header, null, buttonGroup, null);
        controller.addLifecycleObserver(getLifecycle(), true, true);
        controller.createPopUp(true);
    }

    /**
     * Shows that the account is blocked. The dialog cannot be closed; its only way on is support.
     */
    public Dialog showBlockedDialogue() {
        // The message text is the description of API.ErrorType.userBlocked, so it matches what the
        // API layer reports for that error.
        PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.error,
                API.ErrorType.userBlocked.getErrorDescription());
        PopUpButton supportButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.contact_support,
                (controller, view) -> SalesForceUtils.showChat(this, this));
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, supportButton);
        PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(false, false, true);
        PopUpController controller = new PopUpController(this, header, null, buttonGroup, attributes);
        controller.addLifecycleObserver(getLifecycle(), false, true);
        // The shown Dialog is returned so the caller can keep and dismiss it itself.
        return controller.createPopUp(true);
    }

    /**
     * Tells the user this version is no longer supported. The dialog cannot be closed; its button
     * leads to the Play Store to update.
     */
    public void showDeprecatedDialogue(String title, String message) {
        PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, title, message);
        PopUpButton updateButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.okay,
                (controller, view) -> startPlayStore());
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, updateButton);
        PopUpDisplayAttributes attributes = new PopUpDisplayAttributes(false, false, true);
        PopUpController controller = new PopUpController(this, header, null, buttonGroup, attributes);
        controller.addLifecycleObserver(getLifecycle(), false, true);
        controller.createPopUp(true);
    }

    /**
     * Opens this app's page in the Play Store.
     */
    public void startPlayStore() {
        // getPackageName gives the installed package at run time, so the link follows whatever id
        // the app is built with.
        Utility.startPlayStore(this, getPackageName());
    }
}
