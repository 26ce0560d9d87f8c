/*
 * Binds the daily_drills_new_ui view tree: a RelativeLayout root with an ImageView and a CardView
 * found by id. inflate builds the tree and passes it to bind. bind returns the binding once both
 * children exist or throws a NullPointerException naming the first missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class DailyDrillsNewUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView itemAlertOuterBorder;

  /**
   * Private so instances come only from bind, after both children have been checked.
   */
  private DailyDrillsNewUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull CardView itemAlertOuterBorder) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemAlertOuterBorder = itemAlertOuterBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyDrillsNewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyDrillsNewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.daily_drills_new_ui, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyDrillsNewUiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // icon is looked up before item_alert_outer_border, so if both are absent only R.id.icon is
    // reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_alert_outer_border;
      CardView itemAlertOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertOuterBorder == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after both children are found.
      return new DailyDrillsNewUiBinding((RelativeLayout) rootView, icon, itemAlertOuterBorder);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
