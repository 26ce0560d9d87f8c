/*
 * Binds dialog_notif_settings, a RelativeLayout root with two required children. bind casts the
 * root first, then looks up settings_ll_container and topBar. It builds the binding only if both
 * are found; otherwise it throws a NullPointerException naming the missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class DialogNotifSettingsBinding implements ViewBinding {
  /**
   * Same object as containerLayout; getRoot returns this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout settingsLlContainer;

  @NonNull
  public final FrameLayout topBar;

  private DialogNotifSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout settingsLlContainer,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.settingsLlContainer = settingsLlContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notif_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifSettingsBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // No break can occur before id is assigned, so Java's definite-assignment rule is met. A
      // root that is not a RelativeLayout throws ClassCastException here, before any child is
      // checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The resource name uses underscores while the field is camel case; on failure the message
      // names settings_ll_container, not settingsLlContainer.
      id = R.id.settings_ll_container;
      LinearLayout settingsLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsLlContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new DialogNotifSettingsBinding((RelativeLayout) rootView, containerLayout,
          settingsLlContainer, topBar);
    }
    // Example: if topBar is missing, settingsLlContainer was found, id holds R.id.topBar, and the
    // message ends in id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
