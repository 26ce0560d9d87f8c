/*
 * Wraps the item_tut_upcoming_session layout in one object giving typed access to its check mark,
 * join card, outline card, time and tutor views, plus nested bindings for the included day-date
 * and month sections. inflate creates the tree and passes its root to bind. bind looks up each
 * child by id in declaration order, turns the two included views into their own bindings as it
 * meets them, and constructs the instance only when every lookup succeeds. The first missing id
 * aborts the whole bind with an exception naming it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutUpcomingSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView completeCheckMark;

  /**
   * Nested binding for the child with id dayDateView, created by ItemTutDayDateBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final ItemTutDayDateBinding dayDateView;

  @NonNull
  public final CardView itemTutSessionOutline;

  @NonNull
  public final CardView joinButton;

  /**
   * Nested binding for the monthView child, created by ItemTutMonthBinding.bind.
   */
  @NonNull
  public final ItemTutMonthBinding monthView;

  @NonNull
  public final AppCompatTextView sessionTime;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatTextView tutorName;

  private ItemTutUpcomingSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView completeCheckMark, @NonNull ItemTutDayDateBinding dayDateView,
      @NonNull CardView itemTutSessionOutline, @NonNull CardView joinButton,
      @NonNull ItemTutMonthBinding monthView, @NonNull AppCompatTextView sessionTime,
      @NonNull AppCompatImageView tutorIcon, @NonNull AppCompatTextView tutorName) {
    this.rootView = rootView;
    this.completeCheckMark = completeCheckMark;
    this.dayDateView = dayDateView;
    this.itemTutSessionOutline = itemTutSessionOutline;
    this.joinButton = joinButton;
    this.monthView = monthView;
    this.sessionTime = sessionTime;
    this.tutorIcon = tutorIcon;
    this.tutorName = tutorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutUpcomingSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutUpcomingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root, not the parent.
    // Attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_tut_upcoming_session, parent, false);
    if (attachToParent) {
      // An attachToParent of true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutUpcomingSessionBinding bind(@NonNull View rootView) {
    int id;
    // Every break out of this block leaves id holding the resource id that failed, which the throw
    // after the block turns into a name.
    missingId: {
      id = R.id.completeCheckMark;
      AppCompatImageView completeCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckMark == null) {
        break missingId;
      }

      id = R.id.dayDateView;
      View dayDateView = ViewBindings.findChildViewById(rootView, id);
      if (dayDateView == null) {
        break missingId;
      }
      // Included layouts are bound in sequence with the lookups, so an exception from
      // ItemTutDayDateBinding.bind also stops all the later lookups.
      ItemTutDayDateBinding binding_dayDateView = ItemTutDayDateBinding.bind(dayDateView);

      id = R.id.item_tut_session_outline;
      CardView itemTutSessionOutline = ViewBindings.findChildViewById(rootView, id);
      if (itemTutSessionOutline == null) {
        break missingId;
      }

      id = R.id.joinButton;
      CardView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.monthView;
      View monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }
      ItemTutMonthBinding binding_monthView = ItemTutMonthBinding.bind(monthView);

      id = R.id.sessionTime;
      AppCompatTextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.tutorIcon;
      AppCompatImageView tutorIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutorIcon == null) {
        break missingId;
      }

      id = R.id.tutorName;
      AppCompatTextView tutorName = ViewBindings.findChildViewById(rootView, id);
      if (tutorName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type makes this cast throw
      // ClassCastException.
      return new ItemTutUpcomingSessionBinding((ConstraintLayout) rootView, completeCheckMark,
          binding_dayDateView, itemTutSessionOutline, joinButton, binding_monthView, sessionTime,
          tutorIcon, tutorName);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
