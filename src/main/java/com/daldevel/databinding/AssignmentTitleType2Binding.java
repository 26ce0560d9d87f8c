/*
 * Wraps the assignment_title_type2 layout, a RelativeLayout root holding an AppCompatTextView and
 * a CardView, and exposes both as typed final fields. inflate produces the tree and bind checks
 * both children by id before building the instance, so a constructed binding always has both
 * views.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class AssignmentTitleType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView assignmentTitle2;

  @NonNull
  public final CardView assignmentTitle2Bg;

  private AssignmentTitleType2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView assignmentTitle2, @NonNull CardView assignmentTitle2Bg) {
    this.rootView = rootView;
    this.assignmentTitle2 = assignmentTitle2;
    this.assignmentTitle2Bg = assignmentTitle2Bg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentTitleType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentTitleType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes the call return the layout root rather than the parent,
    // which is the view bind needs. When attachToParent is true, addView then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.assignment_title_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentTitleType2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The text view is checked before its CardView, so when both are missing the exception names
    // assignment_title_2, not assignment_title_2_bg.
    missingId: {
      id = R.id.assignment_title_2;
      AppCompatTextView assignmentTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTitle2 == null) {
        break missingId;
      }

      id = R.id.assignment_title_2_bg;
      CardView assignmentTitle2Bg = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTitle2Bg == null) {
        break missingId;
      }

      // The RelativeLayout cast is unchecked and throws ClassCastException for any other root
      // type.
      return new AssignmentTitleType2Binding((RelativeLayout) rootView, assignmentTitle2,
          assignmentTitle2Bg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
