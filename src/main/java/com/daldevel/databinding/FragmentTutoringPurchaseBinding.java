/*
 * Holds typed references to the views of the tutoring purchase layout, so callers can reach them
 * without repeated id lookups. The inflate overloads turn the layout resource into a view tree,
 * optionally attach it, and pass its root to bind. bind looks up sixteen required children in a
 * fixed order and wraps the one included payment button layout in its own binding. It then passes
 * the results to the private constructor. Every field is final and set once, and getRoot returns
 * the root view bind was given.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentTutoringPurchaseBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the ids with underscores removed and camel case applied. For example,
   * R.id.add_hrs_button becomes addHrsButton and R.id.package_options_ll becomes packageOptionsLl.
   */
  @NonNull
  public final ImageButton addHrsButton;

  @NonNull
  public final LinearLayout checkoutDetails;

  @NonNull
  public final AppCompatTextView checkoutTotalText;

  @NonNull
  public final AppCompatTextView contentTextview;

  /**
   * Not a view but the BuyWithGooglepayButtonNoShadowBinding built from the view found under
   * R.id.gpayButton. gpayButtonLayout, by contrast, is a plain RelativeLayout.
   */
  @NonNull
  public final BuyWithGooglepayButtonNoShadowBinding gpayButton;

  @NonNull
  public final RelativeLayout gpayButtonLayout;

  @NonNull
  public final ConstraintLayout packageConstraintView;

  @NonNull
  public final LinearLayout packageOptionsLl;

  /**
   * Typed as HorizontalScrollView, so the view found under R.id.package_scrollView must be of that
   * type for the assignment in bind to succeed.
   */
  @NonNull
  public final HorizontalScrollView packageScrollView;

  @NonNull
  public final LinearLayout paymentButtonContainer;

  @NonNull
  public final AppCompatTextView saveAmount;

  @NonNull
  public final ImageButton subtractHrsButton;

  @NonNull
  public final LinearLayout timeSelectFooter;

  @NonNull
  public final AppCompatTextView totalHrsTextview;

  @NonNull
  public final AppCompatTextView totalPlaceholder;

  @NonNull
  public final CardView tutoringCompleteOrderButton;

  /**
   * Only bind calls this, and only after all sixteen lookups have returned views.
   */
  private FragmentTutoringPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addHrsButton, @NonNull LinearLayout checkoutDetails,
      @NonNull AppCompatTextView checkoutTotalText, @NonNull AppCompatTextView contentTextview,
      @NonNull BuyWithGooglepayButtonNoShadowBinding gpayButton,
      @NonNull RelativeLayout gpayButtonLayout,
      @NonNull ConstraintLayout packageConstraintView, @NonNull LinearLayout packageOptionsLl,
      @NonNull HorizontalScrollView packageScrollView,
      @NonNull LinearLayout paymentButtonContainer, @NonNull AppCompatTextView saveAmount,
      @NonNull ImageButton subtractHrsButton, @NonNull LinearLayout timeSelectFooter,
      @NonNull AppCompatTextView totalHrsTextview, @NonNull AppCompatTextView totalPlaceholder,
      @NonNull CardView tutoringCompleteOrderButton) {
    this.rootView = rootView;
    this.addHrsButton = addHrsButton;
    this.checkoutDetails = checkoutDetails;
    this.checkoutTotalText = checkoutTotalText;
    this.contentTextview = contentTextview;
    this.gpayButton = gpayButton;
    this.gpayButtonLayout = gpayButtonLayout;
    this.packageConstraintView = packageConstraintView;
    this.packageOptionsLl = packageOptionsLl;
    this.packageScrollView = packageScrollView;
    this.paymentButtonContainer = paymentButtonContainer;
    this.saveAmount = saveAmount;
    this.subtractHrsButton = subtractHrsButton;
    this.timeSelectFooter = timeSelectFooter;
    this.totalHrsTextview = totalHrsTextview;
    this.totalPlaceholder = totalPlaceholder;
    this.tutoringCompleteOrderButton = tutoringCompleteOrderButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutoringPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutoringPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent serves only to create layout params for the
    // root. Attaching happens below, so a null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_tutoring_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view is reported even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTutoringPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in place for the error below.
    int id;
    // The checks run top to bottom and stop at the first missing view. Only that id is reported,
    // even when later ones are also absent.
    missingId: {
      id = R.id.add_hrs_button;
      // findChildViewById is generic, so the found view is cast to ImageButton on assignment. A
      // view of another type under this id throws ClassCastException instead of returning null.
      ImageButton addHrsButton = ViewBindings.findChildViewById(rootView, id);
      if (addHrsButton == null) {
        break missingId;
      }

      id = R.id.checkout_details;
      LinearLayout checkoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDetails == null) {
        break missingId;
      }

      id = R.id.checkout_total_text;
      AppCompatTextView checkoutTotalText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTotalText == null) {
        break missingId;
      }

      id = R.id.content_textview;
      AppCompatTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.gpayButton;
      View gpayButton = ViewBindings.findChildViewById(rootView, id);
      if (gpayButton == null) {
        break missingId;
      }
      // The include is wrapped as soon as its view is found, before the remaining ids are looked
      // up.
      BuyWithGooglepayButtonNoShadowBinding binding_gpayButton = BuyWithGooglepayButtonNoShadowBinding.bind(gpayButton);

      id = R.id.gpayButtonLayout;
      RelativeLayout gpayButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpayButtonLayout == null) {
        break missingId;
      }

      id = R.id.packageConstraintView;
      ConstraintLayout packageConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (packageConstraintView == null) {
        break missingId;
      }

      id = R.id.package_options_ll;
      LinearLayout packageOptionsLl = ViewBindings.findChildViewById(rootView, id);
      if (packageOptionsLl == null) {
        break missingId;
      }

      // The id uses mixed casing (package_scrollView), while the field name converts it to
      // packageScrollView.
      id = R.id.package_scrollView;
      HorizontalScrollView packageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (packageScrollView == null) {
        break missingId;
      }

      id = R.id.paymentButtonContainer;
      LinearLayout paymentButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonContainer == null) {
        break missingId;
      }

      id = R.id.saveAmount;
      AppCompatTextView saveAmount = ViewBindings.findChildViewById(rootView, id);
      if (saveAmount == null) {
        break missingId;
      }

      id = R.id.subtract_hrs_button;
      ImageButton subtractHrsButton = ViewBindings.findChildViewById(rootView, id);
      if (subtractHrsButton == null) {
        break missingId;
      }

      id = R.id.time_select_footer;
      LinearLayout timeSelectFooter = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectFooter == null) {
        break missingId;
      }

      id = R.id.total_hrs_textview;
      AppCompatTextView totalHrsTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalHrsTextview == null) {
        break missingId;
      }

      id = R.id.totalPlaceholder;
      AppCompatTextView totalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (totalPlaceholder == null) {
        break missingId;
      }

      // This is the last lookup in the sequence, so it is reported only when every earlier view
      // exists.
      id = R.id.tutoring_complete_order_button;
      CardView tutoringCompleteOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (tutoringCompleteOrderButton == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the layout's top view to be of that type.
      // Otherwise a ClassCastException is thrown after every child was found.
      return new FragmentTutoringPurchaseBinding((RelativeLayout) rootView, addHrsButton,
          checkoutDetails, checkoutTotalText, contentTextview, binding_gpayButton, gpayButtonLayout,
          packageConstraintView, packageOptionsLl, packageScrollView, paymentButtonContainer,
          saveAmount, subtractHrsButton, timeSelectFooter, totalHrsTextview, totalPlaceholder,
          tutoringCompleteOrderButton);
    }
    // Resolves the first missing view's numeric id to its resource name, in package:type/name
    // form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
