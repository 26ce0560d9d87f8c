/*
 * Binds the views of the weekly_analytic_card layout to typed fields, so callers can reach each
 * child without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which then call bind, or passes an already inflated view straight to bind. bind looks
 * up seven children by ID in a fixed order and builds an instance only when all of them are
 * present. The first missing child stops the lookup with an exception that names its ID. The root
 * is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

@SuppressWarnings("unused")
public final class WeeklyAnalyticCardBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView analyticTitle;

  @NonNull
  public final AppCompatTextView analyticTotal;

  @NonNull
  public final AppCompatTextView analyticTotalPercent;

  @NonNull
  public final CardView itemWeeklyAnalytic;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final ImageView statLogo;

  @NonNull
  public final CircularProgressView statProgress;

  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private WeeklyAnalyticCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView analyticTitle, @NonNull AppCompatTextView analyticTotal,
      @NonNull AppCompatTextView analyticTotalPercent, @NonNull CardView itemWeeklyAnalytic,
      @NonNull RelativeLayout logoLayout, @NonNull ImageView statLogo,
      @NonNull CircularProgressView statProgress) {
    this.rootView = rootView;
    this.analyticTitle = analyticTitle;
    this.analyticTotal = analyticTotal;
    this.analyticTotalPercent = analyticTotalPercent;
    this.itemWeeklyAnalytic = itemWeeklyAnalytic;
    this.logoLayout = logoLayout;
    this.statLogo = statLogo;
    this.statProgress = statProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyAnalyticCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is left detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAnalyticCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout itself rather
    // than the parent, which is what bind must search. The view is then added by hand when
    // requested.
    View root = inflater.inflate(R.layout.weekly_analytic_card, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // it is already in the hierarchy when the binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAnalyticCardBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break out of the labeled block the
    // error message can name the exact view that was absent.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the return and reaches
    // the throw below. For example, if statLogo is absent, id equals R.id.statLogo when the break
    // happens.
    missingId: {
      id = R.id.analyticTitle;
      AppCompatTextView analyticTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyticTitle == null) {
        break missingId;
      }

      id = R.id.analyticTotal;
      AppCompatTextView analyticTotal = ViewBindings.findChildViewById(rootView, id);
      if (analyticTotal == null) {
        break missingId;
      }

      id = R.id.analyticTotalPercent;
      AppCompatTextView analyticTotalPercent = ViewBindings.findChildViewById(rootView, id);
      if (analyticTotalPercent == null) {
        break missingId;
      }

      id = R.id.item_weekly_analytic;
      CardView itemWeeklyAnalytic = ViewBindings.findChildViewById(rootView, id);
      if (itemWeeklyAnalytic == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.statLogo;
      ImageView statLogo = ViewBindings.findChildViewById(rootView, id);
      if (statLogo == null) {
        break missingId;
      }

      id = R.id.statProgress;
      CircularProgressView statProgress = ViewBindings.findChildViewById(rootView, id);
      if (statProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new WeeklyAnalyticCardBinding((ConstraintLayout) rootView, analyticTitle,
          analyticTotal, analyticTotalPercent, itemWeeklyAnalytic, logoLayout, statLogo,
          statProgress);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
