/*
 * Gives typed access to the six child views of the mcq_cooldown_timer layout, among them a
 * DecoView from an outside library and several text views. inflate always routes through bind.
 * bind either returns a binding with every field set or throws a NullPointerException, so callers
 * may use each field without a null check. The root is held as a ConstraintLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hookedonplay.decoviewlib.DecoView;
import com.daldevel.R;

/** The contract for view bindings of R.layout.mcq_cooldown_timer,
 * which includes all binding operations. */
public final class McqCooldownTimerBinding implements ViewBinding {
    /**
     * Holds the same object that bind received, so getRoot returns it without any lookup.
     */
    private final ConstraintLayout rootView;

    /** The view object of this binding's root. */
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public final AppCompatTextView backButtonInfo;

    public final DecoView decoView;

    public final AppCompatTextView skipBtn;

    public final AppCompatTextView subtitleTextView;

    public final AppCompatTextView timerTextContainer;

    public final AppCompatTextView titleTextView;

    private McqCooldownTimerBinding(ConstraintLayout rootView, AppCompatTextView backButtonInfo,
            DecoView decoView, AppCompatTextView skipBtn, AppCompatTextView subtitleTextView,
            AppCompatTextView timerTextContainer, AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.backButtonInfo = backButtonInfo;
        this.decoView = decoView;
        this.skipBtn = skipBtn;
        this.subtitleTextView = subtitleTextView;
        this.timerTextContainer = timerTextContainer;
        this.titleTextView = titleTextView;
    }

    /** Creates an instance of {@link McqCooldownTimerBinding} using the specified parameters. */
    public static McqCooldownTimerBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the returned root is detached and gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    /** Creates an instance of {@link McqCooldownTimerBinding} using the specified parameters. */
    public static McqCooldownTimerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mcq_cooldown_timer, parent, false);
        // When attachToParent is true, the root is added as the parent's last child before
        // binding. bind works the same whether or not the root is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views for the specified root view. */
    public static McqCooldownTimerBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first null. If two views are absent,
            // the error names only the earlier one, for example back_button_info before decoView.
            id = R.id.back_button_info;
            AppCompatTextView backButtonInfo = ViewBindings.findChildViewById(rootView, id);
            if (backButtonInfo == null) {
                break missingId;
            }

            id = R.id.decoView;
            DecoView decoView = ViewBindings.findChildViewById(rootView, id);
            if (decoView == null) {
                break missingId;
            }

            id = R.id.skipBtn;
            AppCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
            if (skipBtn == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.timerTextContainer;
            AppCompatTextView timerTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (timerTextContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only after all six lookups found their view. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new McqCooldownTimerBinding((ConstraintLayout) rootView, backButtonInfo, decoView,
                    skipBtn, subtitleTextView, timerTextContainer, titleTextView);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
