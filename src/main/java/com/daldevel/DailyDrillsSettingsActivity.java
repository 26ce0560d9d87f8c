/*
 * Holds the daily drills settings: a switch that stores the daily drills enabled flag, and a
 * clear-history action. When the stored last daily drills value is 0, clearing only shows a toast.
 * Otherwise a confirmation popup appears, and its Reset button calls the DailyDrillsReset API. On
 * success the local history is removed, two stored daily drills values are set to zero, and
 * RESULT_OK is set, which is the result DailyDrillsActivity waits for before reloading.
 */
package com.daldevel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.database.DailyDrillsDbUtil;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

public class DailyDrillsSettingsActivity extends BaseActivity {

    // Button
    private SwitchCompat notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide top title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_drills_settings);

        // Initialize View
        findViewById(R.id.back).setOnClickListener(this::onClickBack);
        findViewById(R.id.clear_history).setOnClickListener(v -> {
            this.onClickClearHistory(v);
        });

        notification = findViewById(R.id.notification);
        notification.setChecked(SharedPreferenceUtility.getDailyDrillsEnabled(this));
        notification.setOnCheckedChangeListener((btn, b) -> {
            SharedPreferenceUtility.setDailyDrillsEnabled(this, b);
        });
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickClearHistory(View v) {
        // The button stays disabled until each path ends (toast, popup shown, API success or API error),
        // which blocks repeat requests. It is disabled again when reset is chosen, so cancelling leaves it enabled.
        v.setEnabled(false);
        // Check if user has any daily drills to reset
        if (SharedPreferenceUtility.getLastDailyDrills(this) == 0) {
            Toast.makeText(this, "History cleared!", Toast.LENGTH_LONG).show();
            v.setEnabled(true);
        } else {
            PopUpHeader popUpHeader = new PopUpHeader(this,
                    R.drawable.popup_caution, R.string.reset_progress, R.string.reset_daily_progress_desc);

            // Initialize the cancel button and add it to a button group.
            PopUpButton cancelButton = new PopUpButton(this,
                    PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel,
                    PopUpButton.DISMISS_BUTTON_ACTION);

            // Only this button starts the request; the callbacks keep a reference to v rather than
            // to the popup, so dismissing the popup does not affect them.
            PopUpButton resetButton = new PopUpButton(this,
                    PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.reset,
                    (popUpController, popUpView) -> {
                        v.setEnabled(false);
                        this.processAPICall(v);
                        popUpController.dismissPopUp();
                    });

            PopUpButtonGroup popUpButtonGroup = new PopUpButtonGroup(this,
                    PopUpButtonGroup.ButtonOrientation.Horizontal, cancelButton, resetButton);

            PopUpController popUpController = new PopUpController(this, popUpHeader,  null, popUpButtonGroup,  null);
            popUpController.createPopUp(true);
            v.setEnabled(true);
        }
    }

    private void processAPICall(View v) {
        // The server goes first and local data second: history and preferences change only after
        // the API reports success, so a failed request leaves local data as it was.
        API.getManager().process(this, new APIRequest(this, API.Action.DailyDrillsReset), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult data) {
                try {
                    // The decoded value is discarded. If decoding throws, the catches below pass
                    // the exception's error type, or genericError for any other exception, to this
                    // callback's own onError and skip the local reset.
                    data.decodeResult(String.class);
                    // Reset daily drills
                    DailyDrillsDbUtil.clearHistory(DailyDrillsSettingsActivity.this);

                    Toast.makeText(DailyDrillsSettingsActivity.this, "History cleared!", Toast.LENGTH_LONG).show();
                    // With the last daily drills value at zero, a later clear-history tap takes
                    // the toast-only path.
                    SharedPreferenceUtility.setLastDailyDrills(DailyDrillsSettingsActivity.this, 0);
                    SharedPreferenceUtility.setLastDayDailyDrills(DailyDrillsSettingsActivity.this, 0L);
                    // Tells DailyDrillsActivity to rebuild its list; the result reaches it when
                    // this screen finishes.
                    DailyDrillsSettingsActivity.this.setResult(RESULT_OK);
                    v.setEnabled(true);
                } catch (API.TestMaxException e) {
                    this.onError(e.getErrorType());
                } catch (Exception e) {
                    this.onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType errorType) {
                // Shows one fixed reset error message, whatever errorType is.
                new PopUpController(getLifecycle(), DailyDrillsSettingsActivity.this, R.drawable.popup_caution,
                        R.string.error, R.string.daily_drills_reset_error, R.string.dismiss);

                v.setEnabled(true);
            }
        });
    }
}
