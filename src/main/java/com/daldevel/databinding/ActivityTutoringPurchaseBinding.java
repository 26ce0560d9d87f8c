/*
 * Holds typed references to the views of the activity_tutoring_purchase layout, so callers need
 * not look each one up by id. Both inflate overloads end in bind, and callers may also pass an
 * already inflated root to bind directly. bind resolves every child id in a fixed order and builds
 * the object only once all of them are found, so a returned instance never holds a null view.
 * Every field is final and set once by the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;

public final class ActivityTutoringPurchaseBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot. bind casts the root it is given to ConstraintLayout, so
   * the layout's root element must be that class or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView calender;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final AppCompatTextView confirmMessage;

  @NonNull
  public final ImageView headerBgImage;

  @NonNull
  public final AppCompatTextView sessionDate;

  @NonNull
  public final RelativeLayout sessionDateContainer;

  @NonNull
  public final AppCompatTextView sessionDateStatic;

  @NonNull
  public final LinearLayout thankYouLayout;

  /**
   * Bound to the view whose id is time_select_header. Ids in this layout mix snake_case and
   * camelCase, while the field names are always camelCase.
   */
  @NonNull
  public final LinearLayout timeSelectHeader;

  @NonNull
  public final RelativeLayout tutoringHeader;

  @NonNull
  public final AppCompatImageView tutoringHeaderButton;

  @NonNull
  public final AppCompatTextView tutoringHeaderTitle;

  @NonNull
  public final ViewPager2 tutoringLogicPager;

  private ActivityTutoringPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView calender, @NonNull ImageView confirmImage,
      @NonNull AppCompatTextView confirmMessage, @NonNull ImageView headerBgImage,
      @NonNull AppCompatTextView sessionDate, @NonNull RelativeLayout sessionDateContainer,
      @NonNull AppCompatTextView sessionDateStatic, @NonNull LinearLayout thankYouLayout,
      @NonNull LinearLayout timeSelectHeader, @NonNull RelativeLayout tutoringHeader,
      @NonNull AppCompatImageView tutoringHeaderButton,
      @NonNull AppCompatTextView tutoringHeaderTitle, @NonNull ViewPager2 tutoringLogicPager) {
    this.rootView = rootView;
    this.calender = calender;
    this.confirmImage = confirmImage;
    this.confirmMessage = confirmMessage;
    this.headerBgImage = headerBgImage;
    this.sessionDate = sessionDate;
    this.sessionDateContainer = sessionDateContainer;
    this.sessionDateStatic = sessionDateStatic;
    this.thankYouLayout = thankYouLayout;
    this.timeSelectHeader = timeSelectHeader;
    this.tutoringHeader = tutoringHeader;
    this.tutoringHeaderButton = tutoringHeaderButton;
    this.tutoringHeaderTitle = tutoringHeaderTitle;
    this.tutoringLogicPager = tutoringLogicPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout params declared on the root element are not applied.
   */
  @NonNull
  public static ActivityTutoringPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so parent only supplies layout params for the root.
   * Attaching, when asked for, is done afterwards with addView, so passing attachToParent as true
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityTutoringPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutoring_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child id throws only once the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Finds each child below rootView by resource id. ViewBindings.findChildViewById returns null
   * for an absent id, and a view of another class fails with ClassCastException at its typed
   * assignment.
   */
  @NonNull
  public static ActivityTutoringPurchaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // id is reassigned before each lookup, so after an early exit it holds the id of the first
    // view not found. When several views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.calender;
      AppCompatImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.confirmImage;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirmMessage;
      AppCompatTextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmMessage == null) {
        break missingId;
      }

      id = R.id.headerBgImage;
      ImageView headerBgImage = ViewBindings.findChildViewById(rootView, id);
      if (headerBgImage == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      AppCompatTextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionDateContainer;
      RelativeLayout sessionDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateContainer == null) {
        break missingId;
      }

      id = R.id.sessionDateStatic;
      AppCompatTextView sessionDateStatic = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateStatic == null) {
        break missingId;
      }

      id = R.id.thankYouLayout;
      LinearLayout thankYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankYouLayout == null) {
        break missingId;
      }

      id = R.id.time_select_header;
      LinearLayout timeSelectHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectHeader == null) {
        break missingId;
      }

      id = R.id.tutoringHeader;
      RelativeLayout tutoringHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutoringHeader == null) {
        break missingId;
      }

      id = R.id.tutoring_header_button;
      AppCompatImageView tutoringHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (tutoringHeaderButton == null) {
        break missingId;
      }

      id = R.id.tutoringHeaderTitle;
      AppCompatTextView tutoringHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutoringHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tutoring_logic_pager;
      ViewPager2 tutoringLogicPager = ViewBindings.findChildViewById(rootView, id);
      if (tutoringLogicPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ActivityTutoringPurchaseBinding((ConstraintLayout) rootView, calender,
          confirmImage, confirmMessage, headerBgImage, sessionDate, sessionDateContainer,
          sessionDateStatic, thankYouLayout, timeSelectHeader, tutoringHeader, tutoringHeaderButton,
          tutoringHeaderTitle, tutoringLogicPager);
    }
    // Turns the numeric id into its resource name, so the message names the view (for example
    // sessionDate) rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
