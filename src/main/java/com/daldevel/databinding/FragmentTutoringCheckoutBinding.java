/*
 * Binds the tutoring checkout layout under a RelativeLayout root: a card input widget inside a
 * card container, text views for hours, totals and savings, and a CardView used as the confirm
 * control. The inflate overloads create the tree, attaching it only when asked, and then hand the
 * root to bind. bind resolves all twelve child views by id, in the order the fields are declared.
 * The first missing id aborts with a NullPointerException carrying its resource name, so a partly
 * filled binding is never returned.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;
import com.daldevel.R;

public final class FragmentTutoringCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The widget comes from the imported payment library, but bind casts it like any other view, so
   * the layout must declare this class or a subclass under this id.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CardView cardWidgetContainer;

  @NonNull
  public final ConstraintLayout ccConstraintView;

  @NonNull
  public final AppCompatTextView ccInfo;

  @NonNull
  public final LinearLayout checkoutDetails;

  @NonNull
  public final AppCompatTextView checkoutTotalText;

  /**
   * The confirm control is a CardView rather than a Button, and its label is the separate
   * confirmText view.
   */
  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView saveAmount;

  @NonNull
  public final AppCompatTextView totalHrsPlaceholder;

  @NonNull
  public final AppCompatTextView totalHrsText;

  @NonNull
  public final AppCompatTextView totalPlaceholder;

  private FragmentTutoringCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull CardView cardWidgetContainer,
      @NonNull ConstraintLayout ccConstraintView, @NonNull AppCompatTextView ccInfo,
      @NonNull LinearLayout checkoutDetails, @NonNull AppCompatTextView checkoutTotalText,
      @NonNull CardView confirmButton, @NonNull AppCompatTextView confirmText,
      @NonNull AppCompatTextView saveAmount, @NonNull AppCompatTextView totalHrsPlaceholder,
      @NonNull AppCompatTextView totalHrsText, @NonNull AppCompatTextView totalPlaceholder) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.cardWidgetContainer = cardWidgetContainer;
    this.ccConstraintView = ccConstraintView;
    this.ccInfo = ccInfo;
    this.checkoutDetails = checkoutDetails;
    this.checkoutTotalText = checkoutTotalText;
    this.confirmButton = confirmButton;
    this.confirmText = confirmText;
    this.saveAmount = saveAmount;
    this.totalHrsPlaceholder = totalHrsPlaceholder;
    this.totalHrsText = totalHrsText;
    this.totalPlaceholder = totalPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutoringCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutoringCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root is returned, and a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_tutoring_checkout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutoringCheckoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardInputWidget;
      // The lookup result is cast to CardInputWidget at assignment, so a different view class
      // under this id throws ClassCastException rather than reaching the null check.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.cardWidgetContainer;
      CardView cardWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardWidgetContainer == null) {
        break missingId;
      }

      id = R.id.ccConstraintView;
      ConstraintLayout ccConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (ccConstraintView == null) {
        break missingId;
      }

      id = R.id.ccInfo;
      AppCompatTextView ccInfo = ViewBindings.findChildViewById(rootView, id);
      if (ccInfo == null) {
        break missingId;
      }

      // This is the only id in this class written in snake_case; the layout resource is
      // checkout_details, not checkoutDetails.
      id = R.id.checkout_details;
      LinearLayout checkoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDetails == null) {
        break missingId;
      }

      id = R.id.checkoutTotalText;
      AppCompatTextView checkoutTotalText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTotalText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmText;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.saveAmount;
      AppCompatTextView saveAmount = ViewBindings.findChildViewById(rootView, id);
      if (saveAmount == null) {
        break missingId;
      }

      id = R.id.totalHrsPlaceholder;
      AppCompatTextView totalHrsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (totalHrsPlaceholder == null) {
        break missingId;
      }

      id = R.id.totalHrsText;
      AppCompatTextView totalHrsText = ViewBindings.findChildViewById(rootView, id);
      if (totalHrsText == null) {
        break missingId;
      }

      id = R.id.totalPlaceholder;
      AppCompatTextView totalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (totalPlaceholder == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root cast then requires a
      // RelativeLayout at the top of the layout.
      return new FragmentTutoringCheckoutBinding((RelativeLayout) rootView, cardInputWidget,
          cardWidgetContainer, ccConstraintView, ccInfo, checkoutDetails, checkoutTotalText,
          confirmButton, confirmText, saveAmount, totalHrsPlaceholder, totalHrsText, totalPlaceholder);
    }
    // The numeric id becomes a package:id/name string, so the exception says which required view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
