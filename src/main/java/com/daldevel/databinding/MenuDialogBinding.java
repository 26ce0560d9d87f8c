/*
 * Gives typed access to the twenty-one views of the menu_dialog layout: LinearLayouts, text views,
 * image views, a FrameLayout, a ScrollView and three AnalyticsMenuView widgets. inflate always
 * passes the new root on to bind. bind looks up twenty children by id in a fixed order and stops
 * at the first missing one with a NullPointerException carrying its resource name. The remaining
 * field, menuParentLayout, is the root itself, so a returned binding has no null fields.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.view.AnalyticsMenuView;

/** The contract for view bindings of R.layout.menu_dialog,
 * which includes all binding operations. */
public final class MenuDialogBinding implements ViewBinding {
    /**
     * Same object as menuParentLayout, since both are set from the root passed to bind.
     */
    private final LinearLayout rootView;

    /** The view object of this binding's root. */
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public final AppCompatTextView activeMessageCount;

    public final LinearLayout analytics;

    public final AppCompatImageView close;

    public final LinearLayout dailyDrills;

    public final AppCompatTextView daysLeft;

    public final LinearLayout downloads;

    public final LinearLayout examDate;

    public final AppCompatImageView image;

    /**
     * AnalyticsMenuView is a project view class. If the view found under lg_analytics_view is of
     * another type, bind fails with ClassCastException.
     */
    public final AnalyticsMenuView lgAnalyticsView;

    public final AnalyticsMenuView lrAnalyticsView;

    /**
     * Not a child view: it aliases rootView, so changes made through it affect the root layout.
     */
    public final LinearLayout menuParentLayout;

    public final ScrollView menuScroll;

    public final LinearLayout messageBoard;

    public final AppCompatTextView nameState;

    public final LinearLayout officeHours;

    public final FrameLayout profile;

    public final AnalyticsMenuView rcAnalyticsView;

    public final AppCompatImageView setting;

    public final LinearLayout state;

    public final LinearLayout store;

    public final LinearLayout support;

    private MenuDialogBinding(LinearLayout rootView, AppCompatTextView activeMessageCount,
            LinearLayout analytics, AppCompatImageView close, LinearLayout dailyDrills,
            AppCompatTextView daysLeft, LinearLayout downloads, LinearLayout examDate,
            AppCompatImageView image, AnalyticsMenuView lgAnalyticsView,
            AnalyticsMenuView lrAnalyticsView, LinearLayout menuParentLayout, ScrollView menuScroll,
            LinearLayout messageBoard, AppCompatTextView nameState, LinearLayout officeHours,
            FrameLayout profile, AnalyticsMenuView rcAnalyticsView, AppCompatImageView setting,
            LinearLayout state, LinearLayout store, LinearLayout support) {
        this.rootView = rootView;
        this.activeMessageCount = activeMessageCount;
        this.analytics = analytics;
        this.close = close;
        this.dailyDrills = dailyDrills;
        this.daysLeft = daysLeft;
        this.downloads = downloads;
        this.examDate = examDate;
        this.image = image;
        this.lgAnalyticsView = lgAnalyticsView;
        this.lrAnalyticsView = lrAnalyticsView;
        this.menuParentLayout = menuParentLayout;
        this.menuScroll = menuScroll;
        this.messageBoard = messageBoard;
        this.nameState = nameState;
        this.officeHours = officeHours;
        this.profile = profile;
        this.rcAnalyticsView = rcAnalyticsView;
        this.setting = setting;
        this.state = state;
        this.store = store;
        this.support = support;
    }

    /** Creates an instance of {@link MenuDialogBinding} using the specified parameters. */
    public static MenuDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the dialog's root is returned detached and the caller
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    /** Creates an instance of {@link MenuDialogBinding} using the specified parameters. */
    public static MenuDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then calling addView gives the same result as
        // attaching, while keeping the returned root as the layout's own root view.
        View root = inflater.inflate(R.layout.menu_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views for the specified root view. */
    public static MenuDialogBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups follow alphabetical field order, not layout order. If both close and support
            // were absent, id would stop at R.id.close and only that name would be reported.
            id = R.id.activeMessageCount;
            AppCompatTextView activeMessageCount = ViewBindings.findChildViewById(rootView, id);
            if (activeMessageCount == null) {
                break missingId;
            }

            id = R.id.analytics;
            LinearLayout analytics = ViewBindings.findChildViewById(rootView, id);
            if (analytics == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.daily_drills;
            LinearLayout dailyDrills = ViewBindings.findChildViewById(rootView, id);
            if (dailyDrills == null) {
                break missingId;
            }

            id = R.id.days_left;
            AppCompatTextView daysLeft = ViewBindings.findChildViewById(rootView, id);
            if (daysLeft == null) {
                break missingId;
            }

            id = R.id.downloads;
            LinearLayout downloads = ViewBindings.findChildViewById(rootView, id);
            if (downloads == null) {
                break missingId;
            }

            id = R.id.exam_date;
            LinearLayout examDate = ViewBindings.findChildViewById(rootView, id);
            if (examDate == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.lg_analytics_view;
            AnalyticsMenuView lgAnalyticsView = ViewBindings.findChildViewById(rootView, id);
            if (lgAnalyticsView == null) {
                break missingId;
            }

            id = R.id.lr_analytics_view;
            AnalyticsMenuView lrAnalyticsView = ViewBindings.findChildViewById(rootView, id);
            if (lrAnalyticsView == null) {
                break missingId;
            }

            // The root is this view, so it is cast rather than searched for and gets no null
            // check. A root of another type throws ClassCastException here, after the ten earlier
            // lookups have already succeeded.
            LinearLayout menuParentLayout = (LinearLayout) rootView;

            id = R.id.menuScroll;
            ScrollView menuScroll = ViewBindings.findChildViewById(rootView, id);
            if (menuScroll == null) {
                break missingId;
            }

            id = R.id.message_board;
            LinearLayout messageBoard = ViewBindings.findChildViewById(rootView, id);
            if (messageBoard == null) {
                break missingId;
            }

            id = R.id.name_state;
            AppCompatTextView nameState = ViewBindings.findChildViewById(rootView, id);
            if (nameState == null) {
                break missingId;
            }

            id = R.id.officeHours;
            LinearLayout officeHours = ViewBindings.findChildViewById(rootView, id);
            if (officeHours == null) {
                break missingId;
            }

            id = R.id.profile;
            FrameLayout profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.rc_analytics_view;
            AnalyticsMenuView rcAnalyticsView = ViewBindings.findChildViewById(rootView, id);
            if (rcAnalyticsView == null) {
                break missingId;
            }

            id = R.id.setting;
            AppCompatImageView setting = ViewBindings.findChildViewById(rootView, id);
            if (setting == null) {
                break missingId;
            }

            id = R.id.state;
            LinearLayout state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.store;
            LinearLayout store = ViewBindings.findChildViewById(rootView, id);
            if (store == null) {
                break missingId;
            }

            id = R.id.support;
            LinearLayout support = ViewBindings.findChildViewById(rootView, id);
            if (support == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. rootView and menuParentLayout are
            // passed the same object.
            return new MenuDialogBinding((LinearLayout) rootView, activeMessageCount, analytics,
                    close, dailyDrills, daysLeft, downloads, examDate, image, lgAnalyticsView,
                    lrAnalyticsView, menuParentLayout, menuScroll, messageBoard, nameState,
                    officeHours, profile, rcAnalyticsView, setting, state, store, support);
        }
        // id holds the last value assigned before the break, which is the first view that could
        // not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
