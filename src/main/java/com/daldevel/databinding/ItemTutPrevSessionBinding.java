/*
 * Holds typed references to the views of the item_tut_prev_session layout. inflate creates the
 * view tree and hands its root to bind, or a caller passes an existing tree straight to bind. bind
 * resolves each required child by id in a fixed order and builds the instance only when all of
 * them are found. The root must be a RelativeLayout, and the rateButton child is wrapped in its
 * own nested binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutPrevSessionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView canceledText;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final RelativeLayout endLayout;

  /**
   * Nested binding for the child with id rateButton, built by TutoringButtonBinding.bind instead
   * of holding the view itself.
   */
  @NonNull
  public final TutoringButtonBinding rateButton;

  @NonNull
  public final AppCompatTextView sessionDate;

  @NonNull
  public final AppCompatImageView tutorIcon;

  @NonNull
  public final AppCompatTextView tutorName;

  private ItemTutPrevSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView canceledText, @NonNull ConstraintLayout detailsContainer,
      @NonNull RelativeLayout endLayout, @NonNull TutoringButtonBinding rateButton,
      @NonNull AppCompatTextView sessionDate, @NonNull AppCompatImageView tutorIcon,
      @NonNull AppCompatTextView tutorName) {
    this.rootView = rootView;
    this.canceledText = canceledText;
    this.detailsContainer = detailsContainer;
    this.endLayout = endLayout;
    this.rateButton = rateButton;
    this.sessionDate = sessionDate;
    this.tutorIcon = tutorIcon;
    this.tutorName = tutorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutPrevSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutPrevSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only supplies layout params, and attaching is done
    // by addView below, so the inflater returns the item root rather than the parent that bind
    // would otherwise search.
    View root = inflater.inflate(R.layout.item_tut_prev_session, parent, false);
    if (attachToParent) {
      // Called without a check, so attachToParent set to true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutPrevSessionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id before searching, so a break lands on the throw below
    // with id still naming the view that was not found.
    missingId: {
      id = R.id.canceledText;
      AppCompatTextView canceledText = ViewBindings.findChildViewById(rootView, id);
      if (canceledText == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.endLayout;
      RelativeLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.rateButton;
      View rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }
      // Any exception from TutoringButtonBinding.bind propagates from here, before the remaining
      // three lookups run.
      TutoringButtonBinding binding_rateButton = TutoringButtonBinding.bind(rateButton);

      id = R.id.sessionDate;
      AppCompatTextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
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

      return new ItemTutPrevSessionBinding((RelativeLayout) rootView, canceledText,
          detailsContainer, endLayout, binding_rateButton, sessionDate, tutorIcon, tutorName);
    }
    // Reached only through a break. Lookups stop at the first null, so if both sessionDate and
    // tutorName are absent the message names sessionDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
