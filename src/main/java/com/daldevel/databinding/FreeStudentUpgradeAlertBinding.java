/*
 * Wraps the free_student_upgrade_alert layout so callers reach its two card views as fields rather
 * than by repeated id lookups. The inflate overloads build the view tree and pass its root to
 * bind, which looks up each required child, checks it exists and hands the root and children to
 * the private constructor. A missing child makes bind throw a NullPointerException naming that
 * child's resource.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FreeStudentUpgradeAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView itemAlertOuterBorder;

  @NonNull
  public final CardView upgradeNowButton;

  private FreeStudentUpgradeAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView itemAlertOuterBorder, @NonNull CardView upgradeNowButton) {
    this.rootView = rootView;
    this.itemAlertOuterBorder = itemAlertOuterBorder;
    this.upgradeNowButton = upgradeNowButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeStudentUpgradeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, so a
    // caller adding the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeStudentUpgradeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new root rather than parent,
    // while parent still shapes its layout params; attaching is then done by hand, so passing true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.free_student_upgrade_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeStudentUpgradeAlertBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_alert_outer_border;
      CardView itemAlertOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertOuterBorder == null) {
        break missingId;
      }

      id = R.id.upgradeNowButton;
      CardView upgradeNowButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowButton == null) {
        break missingId;
      }

      return new FreeStudentUpgradeAlertBinding((RelativeLayout) rootView, itemAlertOuterBorder,
          upgradeNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
