/*
 * Binds the views of the dialog_tut_schedule layout, including three included sub-layouts, to
 * typed fields for the scheduling dialog's code. inflate creates the view tree and passes it to
 * bind. bind checks 24 child ids in a fixed order and stops at the first one missing, reporting it
 * as a NullPointerException with the id's resource name. Along the way, the views under
 * changeTutorButton, selectedDayLayout and singleDurationContainer are handed to their own binding
 * classes, so those fields are bindings rather than views. A successful pass ends in the private
 * constructor, so every field of a returned instance is set and never changes afterwards.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * Every field is final and assigned once from bind. Callers read the views directly but cannot
 * swap them for other views.
 */
public final class DialogTutScheduleBinding implements ViewBinding {
  /**
   * Backs getRoot. It comes from the same bound view as the public rootView field, so both name
   * one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * The name is used exactly as the layout id spells it; renaming the field alone would break the
   * R.id.calenderLayout lookup pairing in bind.
   */
  @NonNull
  public final RelativeLayout calenderLayout;

  /**
   * A nested TutoringButtonBinding, built from the child view with id changeTutorButton, not the
   * view itself.
   */
  @NonNull
  public final TutoringButtonBinding changeTutorButton;

  @NonNull
  public final AppCompatTextView dateTitle;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final CardView headerView;

  @NonNull
  public final RelativeLayout leftButtonContainer;

  /**
   * A ConstraintLayout inside the tree, distinct from the root even though it has the same type.
   */
  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final AppCompatImageButton monthLeftButton;

  @NonNull
  public final RelativeLayout monthNavContainer;

  @NonNull
  public final AppCompatImageButton monthRightButton;

  @NonNull
  public final CardView nextButton;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final RelativeLayout rightButtonContainer;

  /**
   * Same object as rootView_. It is exposed as a field so callers can use it where the typed root
   * is wanted without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scheduleHeader;

  @NonNull
  public final AppCompatTextView selectTime;

  /**
   * A nested ItemTutTimeBinding. singleDurationContainer below uses the same binding class on a
   * different child, so the two are separate instances over separate views.
   */
  @NonNull
  public final ItemTutTimeBinding selectedDayLayout;

  @NonNull
  public final AppCompatTextView sessionDuration;

  @NonNull
  public final ItemTutTimeBinding singleDurationContainer;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatImageView upDownButton;

  /**
   * Private, so only bind creates instances. It takes the 28 references in field declaration order
   * and stores each unchanged.
   */
  private DialogTutScheduleBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView backButton, @NonNull RelativeLayout calenderLayout,
      @NonNull TutoringButtonBinding changeTutorButton, @NonNull AppCompatTextView dateTitle,
      @NonNull LinearLayout daysLayout, @NonNull LinearLayout durationLayout,
      @NonNull LinearLayout footerView, @NonNull CardView headerView,
      @NonNull RelativeLayout leftButtonContainer, @NonNull ConstraintLayout middleView,
      @NonNull AppCompatImageButton monthLeftButton, @NonNull RelativeLayout monthNavContainer,
      @NonNull AppCompatImageButton monthRightButton, @NonNull CardView nextButton,
      @NonNull AppCompatTextView nextText, @NonNull RelativeLayout rightButtonContainer,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout scheduleHeader,
      @NonNull AppCompatTextView selectTime, @NonNull ItemTutTimeBinding selectedDayLayout,
      @NonNull AppCompatTextView sessionDuration,
      @NonNull ItemTutTimeBinding singleDurationContainer, @NonNull LinearLayout timeLayout,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatImageView tutorIcon, @NonNull AppCompatImageView upDownButton) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.calenderLayout = calenderLayout;
    this.changeTutorButton = changeTutorButton;
    this.dateTitle = dateTitle;
    this.daysLayout = daysLayout;
    this.durationLayout = durationLayout;
    this.footerView = footerView;
    this.headerView = headerView;
    this.leftButtonContainer = leftButtonContainer;
    this.middleView = middleView;
    this.monthLeftButton = monthLeftButton;
    this.monthNavContainer = monthNavContainer;
    this.monthRightButton = monthRightButton;
    this.nextButton = nextButton;
    this.nextText = nextText;
    this.rightButtonContainer = rightButtonContainer;
    this.rootView = rootView;
    this.scheduleHeader = scheduleHeader;
    this.selectTime = selectTime;
    this.selectedDayLayout = selectedDayLayout;
    this.sessionDuration = sessionDuration;
    this.singleDurationContainer = singleDurationContainer;
    this.timeLayout = timeLayout;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
    this.tutorIcon = tutorIcon;
    this.upDownButton = upDownButton;
  }

  /**
   * Returns the root ConstraintLayout, the view that a host places into its window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogTutScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params supplied by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create fitting layout params
    // without adding the view. The add happens below only on request.
    View root = inflater.inflate(R.layout.dialog_tut_schedule, parent, false);
    if (attachToParent) {
      // The add happens before bind, so if a required child is missing the root is already in
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutScheduleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The label lets any failed lookup jump past the return to the throw. Each id is stored before
    // its search, so after a break id names exactly the view that was not found.
    missingId: {
      id = R.id.backButton;
      // findChildViewById looks among rootView's descendants and gives null when no view has the
      // id. That null is what triggers the break.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.calenderLayout;
      RelativeLayout calenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (calenderLayout == null) {
        break missingId;
      }

      id = R.id.changeTutorButton;
      // Kept as a plain View until the null check passes, because a nested binding needs an
      // existing view to bind to.
      View changeTutorButton = ViewBindings.findChildViewById(rootView, id);
      if (changeTutorButton == null) {
        break missingId;
      }
      // The nested bind runs only on a found view. Any exception from it escapes this method
      // directly and does not reach the throw below.
      TutoringButtonBinding binding_changeTutorButton = TutoringButtonBinding.bind(changeTutorButton);

      id = R.id.dateTitle;
      AppCompatTextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.daysLayout;
      LinearLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.footerView;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.headerView;
      CardView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.leftButtonContainer;
      RelativeLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.monthLeftButton;
      AppCompatImageButton monthLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (monthLeftButton == null) {
        break missingId;
      }

      id = R.id.monthNavContainer;
      RelativeLayout monthNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthNavContainer == null) {
        break missingId;
      }

      id = R.id.monthRightButton;
      AppCompatImageButton monthRightButton = ViewBindings.findChildViewById(rootView, id);
      if (monthRightButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      CardView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextText;
      AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.rightButtonContainer;
      RelativeLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      // The cast is done here, in the middle of the sequence. If the bound view is not a
      // ConstraintLayout, ClassCastException is thrown only after the 15 lookups above succeeded,
      // and before scheduleHeader is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scheduleHeader;
      ConstraintLayout scheduleHeader = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeader == null) {
        break missingId;
      }

      id = R.id.selectTime;
      AppCompatTextView selectTime = ViewBindings.findChildViewById(rootView, id);
      if (selectTime == null) {
        break missingId;
      }

      id = R.id.selectedDayLayout;
      // Second included layout: found as a View first, then wrapped by ItemTutTimeBinding once it
      // is known to exist.
      View selectedDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayLayout == null) {
        break missingId;
      }
      // Wraps the found view; only reached after the null check, like the other two nested
      // bindings.
      ItemTutTimeBinding binding_selectedDayLayout = ItemTutTimeBinding.bind(selectedDayLayout);

      id = R.id.sessionDuration;
      AppCompatTextView sessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionDuration == null) {
        break missingId;
      }

      id = R.id.singleDurationContainer;
      // Third included layout, handled the same way. A failure here still reports
      // singleDurationContainer, because id was set just before the search.
      View singleDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleDurationContainer == null) {
        break missingId;
      }
      // Wraps this view in a separate ItemTutTimeBinding instance from the one for
      // selectedDayLayout.
      ItemTutTimeBinding binding_singleDurationContainer = ItemTutTimeBinding.bind(singleDurationContainer);

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tutorIcon;
      AppCompatImageView tutorIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutorIcon == null) {
        break missingId;
      }

      id = R.id.upDownButton;
      AppCompatImageView upDownButton = ViewBindings.findChildViewById(rootView, id);
      if (upDownButton == null) {
        break missingId;
      }

      // The first argument casts rootView for rootView_, while root fills the public rootView
      // field. Both are the same object. Nested bindings go in where their views' positions would
      // be.
      return new DialogTutScheduleBinding((ConstraintLayout) rootView, backButton, calenderLayout,
          binding_changeTutorButton, dateTitle, daysLayout, durationLayout, footerView, headerView,
          leftButtonContainer, middleView, monthLeftButton, monthNavContainer, monthRightButton,
          nextButton, nextText, rightButtonContainer, root, scheduleHeader, selectTime,
          binding_selectedDayLayout, sessionDuration, binding_singleDurationContainer, timeLayout,
          titleLayout, titleView, tutorIcon, upDownButton);
    }
    // Example: if nextText is absent but every earlier view exists, id equals R.id.nextText, and
    // the message names that entry in the form package:id/nextText.
    String missingId = rootView.getResources().getResourceName(id);
    // The only failure path for a missing child. Callers get either a fully set binding or this
    // exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
