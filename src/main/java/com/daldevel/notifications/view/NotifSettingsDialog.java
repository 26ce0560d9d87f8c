/*
 * Shows a bottom-sheet dialog of on/off switches, one per notification type, grouped under the
 * category headings in NotificationsManager.sNotifCategoryList. When the window attaches, the
 * dialog sizes itself, loads the disabled IDs, starts an empty change map and then builds the
 * rows. Each switch edits both collections, and onStop passes them to
 * NotificationsManager.updateNotifSettings. Since attaching resets the change map and rebuilds the
 * rows, it must happen before any switch is toggled.
 */
package com.daldevel.notifications.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;

import com.daldevel.R;
import com.daldevel.notifications.NotificationsManager;
import com.daldevel.notifications.model.NotifCategory;
import com.daldevel.notifications.model.NotifType;

import java.util.HashMap;
import java.util.HashSet;

public class NotifSettingsDialog extends Dialog {
    private final Activity mActivity;
    private final Lifecycle mLifecycle;
    /**
     * Maps a type ID to its new enabled state, only for switches toggled an odd number of times
     * since the rows were built. Empty means there is no net change.
     */
    private HashMap<Integer, Boolean> mChangedSettings;
    /**
     * Type IDs that are currently switched off. It starts from NotificationsManager's stored set
     * and is edited in place, so at onStop it is the full desired set.
     */
    private HashSet<Integer> mDisabledNotifIDs;

    /**
     * Radii are four x/y pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. Only the outer corners of a group are rounded, by 30px.
     */
    private final float[] mTopRadii = {30,30 , 30,30  , 0,0  , 0,0};
    private final float[] mDefRadii = {0, 0  ,0, 0  ,  0, 0  ,0, 0 };
    private final float[] mBottomRadii = {0,0  ,0 ,0 ,  30, 30  ,30, 30 };


    private final float[] mSingleItemRadii = {30, 30 ,  30, 30,   30, 30,  30, 30 };





    public NotifSettingsDialog(Lifecycle lifecycle, Activity activity) {
        super(activity, R.style.BottomSheetDialog_Dim);
        this.mActivity = activity;
        this.mLifecycle = lifecycle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notif_settings);


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a window the dialog is neither sized nor populated, and both collections stay
        // unset.
        if (getWindow() == null) return;

        View view = getWindow().getDecorView();


        // anchor the dialog to the bottom, covering 93% of the screen height
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        // Based on the full system display height. For example, a 2000px-tall screen gives 1860px.
        params.height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.93);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The decor view's params are changed in place and take effect only after being reapplied
        // through the window manager.
        mActivity.getWindowManager().updateViewLayout(view, params);


        // Each attach rereads the stored disabled set and discards any pending changes.
        mDisabledNotifIDs = NotificationsManager.getDisabledNotifIDs(mActivity);
        mChangedSettings = new HashMap<>();
        initUI();

    }

    private void initUI() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout container = findViewById(R.id.settings_ll_container);
        // Clearing first stops a repeated attach from duplicating rows.
        container.removeAllViews();


        for(NotifCategory category : NotificationsManager.sNotifCategoryList){
            View categoryView = inflater.inflate(R.layout.notif_category_title_item, container, false);
            AppCompatTextView categoryTitle = categoryView.findViewById(R.id.notif_category_title);
            categoryTitle.setText(category.getTitle());

            container.addView(categoryView);

            for(int i = 0; i < category.getNotifTypes().size(); i++){
                float[] radiiType;

                // A one-row group rounds all corners. Otherwise the first row rounds its top, the
                // last rounds its bottom, and middle rows stay square, so three rows get top,
                // default and bottom.
                if(category.getNotifTypes().size() == 1)
                    radiiType = mSingleItemRadii;
                else if (i == 0)
                    radiiType = mTopRadii;
                else if(i ==  category.getNotifTypes().size() - 1)
                    radiiType = mBottomRadii;
                else
                    radiiType = mDefRadii;

                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setCornerRadii(radiiType);


                NotifType type = category.getNotifTypes().get(i);
                final int settingID = type.getID();
                View settingView = inflater.inflate(R.layout.notif_setting_item, container, false);
                TextView title  = settingView.findViewById(R.id.notif_type_title);
                title.setText(type.getTitle());
                SwitchCompat settingSwitch = settingView.findViewById(R.id.notif_setting_switch);
                // A switch starts on unless its type ID is in the disabled set.
                settingSwitch.setChecked(!mDisabledNotifIDs.contains(settingID));


                // toggling back to the original state drops the pending change
                settingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // For example, switching ID 2 off and back on first adds an entry and then
                    // removes it, leaving no change to report.
                    if(mChangedSettings.containsKey(settingID))
                        mChangedSettings.remove(settingID);
                    else
                        mChangedSettings.put(settingID, isChecked);

                    // The disabled set always follows the switch, whatever the change map holds.
                    if(!isChecked)
                        mDisabledNotifIDs.add(settingID);
                    else
                        mDisabledNotifIDs.remove(settingID);
                });


                // The background goes on the inner item layout, not on the row's root view.
                settingView.findViewById(R.id.notif_setting_item_layout).setBackground(background);

                container.addView(settingView);
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs every time the dialog stops, even when the change map is empty, and passes the
        // activity's application context alongside the activity and lifecycle.
        NotificationsManager.updateNotifSettings(mLifecycle,mActivity.getApplicationContext(), mActivity, mChangedSettings, mDisabledNotifIDs);
    }
}
