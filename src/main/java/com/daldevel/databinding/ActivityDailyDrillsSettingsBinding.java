/*
 * Binds the daily drills settings layout, a LinearLayout with three required children: two text
 * views and a SwitchCompat. inflate builds R.layout.activity_daily_drills_settings and passes the
 * root to bind. bind looks up back, clear_history and notification by ID, and it constructs the
 * binding only if all three exist; otherwise it throws with the name of the first missing ID.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityDailyDrillsSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView back;

  @NonNull
  public final AppCompatTextView clearHistory;

  @NonNull
  public final SwitchCompat notification;

  private ActivityDailyDrillsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView back, @NonNull AppCompatTextView clearHistory,
      @NonNull SwitchCompat notification) {
    this.rootView = rootView;
    this.back = back;
    this.clearHistory = clearHistory;
    this.notification = notification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDrillsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDrillsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout parameters while
    // still returning the layout root; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_daily_drills_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDrillsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the break below leaves it naming the view that was
    // missing. For example, if notification is absent, id holds R.id.notification.
    missingId: {
      id = R.id.back;
      AppCompatTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear_history;
      AppCompatTextView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.notification;
      SwitchCompat notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the layout is not a LinearLayout.
      return new ActivityDailyDrillsSettingsBinding((LinearLayout) rootView, back, clearHistory,
          notification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
