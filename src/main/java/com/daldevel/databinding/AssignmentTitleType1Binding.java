/*
 * Wraps the assignment_title_type1 layout, a RelativeLayout root with one required
 * AppCompatTextView, and exposes that view as a typed field. inflate builds the tree and hands it
 * to bind, which throws a NullPointerException naming the view if the text view is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class AssignmentTitleType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView assignmentTitle1;

  private AssignmentTitleType1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView assignmentTitle1) {
    this.rootView = rootView;
    this.assignmentTitle1 = assignmentTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentTitleType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentTitleType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached so that it is what bind receives. The optional attach
    // happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.assignment_title_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentTitleType1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // With a single lookup, reaching the code after the block always means id is
    // R.id.assignment_title_1.
    missingId: {
      id = R.id.assignment_title_1;
      AppCompatTextView assignmentTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTitle1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new AssignmentTitleType1Binding((RelativeLayout) rootView, assignmentTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
