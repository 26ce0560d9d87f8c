/*
 * Binds a layout whose root is a RelativeLayout and which holds eight views: three text views, two
 * LinearLayouts, two CardViews and an ImageView. inflate builds R.layout.item_future_office_hrs
 * and passes the root to bind, which resolves every id in order. bind constructs the object only
 * when all eight are found, so callers can use any field without a null check.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemFutureOfficeHrsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addToCalender;

  @NonNull
  public final LinearLayout futureSessionDateLayout;

  @NonNull
  public final AppCompatTextView futureSessionName;

  /**
   * This CardView has the id item_future_office_hrs and is looked up among the root's children, so
   * it is a separate view from the RelativeLayout returned by getRoot.
   */
  @NonNull
  public final CardView itemFutureOfficeHrs;

  /**
   * A CardView rather than a Button, so the lookup succeeds only if the view with this id is a
   * CardView.
   */
  @NonNull
  public final CardView joinSessionButton;

  @NonNull
  public final LinearLayout liveNowLayout;

  @NonNull
  public final ImageView ohAvailableIcon;

  @NonNull
  public final AppCompatTextView sessionDateDesc;

  private ItemFutureOfficeHrsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addToCalender, @NonNull LinearLayout futureSessionDateLayout,
      @NonNull AppCompatTextView futureSessionName, @NonNull CardView itemFutureOfficeHrs,
      @NonNull CardView joinSessionButton, @NonNull LinearLayout liveNowLayout,
      @NonNull ImageView ohAvailableIcon, @NonNull AppCompatTextView sessionDateDesc) {
    this.rootView = rootView;
    this.addToCalender = addToCalender;
    this.futureSessionDateLayout = futureSessionDateLayout;
    this.futureSessionName = futureSessionName;
    this.itemFutureOfficeHrs = itemFutureOfficeHrs;
    this.joinSessionButton = joinSessionButton;
    this.liveNowLayout = liveNowLayout;
    this.ohAvailableIcon = ohAvailableIcon;
    this.sessionDateDesc = sessionDateDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFutureOfficeHrsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFutureOfficeHrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root and not the parent. A true
    // attachToParent adds it by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_future_office_hrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFutureOfficeHrsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The lookups follow field order and stop at the first miss. If addToCalender and
    // sessionDateDesc are both absent, only addToCalender appears in the exception.
    missingId: {
      id = R.id.addToCalender;
      AppCompatTextView addToCalender = ViewBindings.findChildViewById(rootView, id);
      if (addToCalender == null) {
        break missingId;
      }

      id = R.id.futureSessionDateLayout;
      LinearLayout futureSessionDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (futureSessionDateLayout == null) {
        break missingId;
      }

      id = R.id.futureSessionName;
      AppCompatTextView futureSessionName = ViewBindings.findChildViewById(rootView, id);
      if (futureSessionName == null) {
        break missingId;
      }

      id = R.id.item_future_office_hrs;
      // The result is typed as CardView, so a view with this id of another class throws
      // ClassCastException here rather than being reported as missing.
      CardView itemFutureOfficeHrs = ViewBindings.findChildViewById(rootView, id);
      if (itemFutureOfficeHrs == null) {
        break missingId;
      }

      id = R.id.joinSessionButton;
      CardView joinSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (joinSessionButton == null) {
        break missingId;
      }

      id = R.id.liveNowLayout;
      LinearLayout liveNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveNowLayout == null) {
        break missingId;
      }

      id = R.id.oh_available_icon;
      ImageView ohAvailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (ohAvailableIcon == null) {
        break missingId;
      }

      id = R.id.sessionDateDesc;
      AppCompatTextView sessionDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateDesc == null) {
        break missingId;
      }

      // The view given to bind must itself be a RelativeLayout; otherwise this cast throws
      // ClassCastException after all eight lookups have succeeded.
      return new ItemFutureOfficeHrsBinding((RelativeLayout) rootView, addToCalender,
          futureSessionDateLayout, futureSessionName, itemFutureOfficeHrs, joinSessionButton,
          liveNowLayout, ohAvailableIcon, sessionDateDesc);
    }
    // Reached only through a break, with id set to the failed lookup, so the message names exactly
    // one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
