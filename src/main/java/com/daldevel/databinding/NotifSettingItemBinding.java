/*
 * Binds a notification setting row: a RelativeLayout that holds a switch and a title text. The
 * inflate methods load the row and pass its root to bind. bind treats the root as the item layout,
 * then finds the switch and then the title, and throws naming the first one absent. Otherwise it
 * returns a binding whose notifSettingItemLayout and root are the same view.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class NotifSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout notifSettingItemLayout;

  @NonNull
  public final SwitchCompat notifSettingSwitch;

  @NonNull
  public final AppCompatTextView notifTypeTitle;

  private NotifSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notifSettingItemLayout, @NonNull SwitchCompat notifSettingSwitch,
      @NonNull AppCompatTextView notifTypeTitle) {
    this.rootView = rootView;
    this.notifSettingItemLayout = notifSettingItemLayout;
    this.notifSettingSwitch = notifSettingSwitch;
    this.notifTypeTitle = notifTypeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters. addView below attaches the row and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notif_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is the item layout, cast rather than searched for because the child lookup
      // skips the root. A non-RelativeLayout root throws here.
      RelativeLayout notifSettingItemLayout = (RelativeLayout) rootView;

      // id is set before each search so that a break reports this exact child.
      id = R.id.notif_setting_switch;
      SwitchCompat notifSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifSettingSwitch == null) {
        break missingId;
      }

      id = R.id.notif_type_title;
      AppCompatTextView notifTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTypeTitle == null) {
        break missingId;
      }

      // Reached only when both the switch and the title were found.
      return new NotifSettingItemBinding((RelativeLayout) rootView, notifSettingItemLayout,
          notifSettingSwitch, notifTypeTitle);
    }
    // For a row lacking the switch, the message ends in id/notif_setting_switch, and the title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
