/*
 * Binds the custom_questions_expandable_listview view tree, whose LinearLayout root contains one
 * ExpandableListView found by id. inflate builds the tree and defers to bind, which throws a
 * NullPointerException naming that id if the list is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomQuestionsExpandableListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root: bind casts rootView into it, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final ExpandableListView questionsExpandablelistView;

  private CustomQuestionsExpandableListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout2,
      @NonNull ExpandableListView questionsExpandablelistView) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
    this.questionsExpandablelistView = questionsExpandablelistView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionsExpandableListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionsExpandableListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind expects; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_questions_expandable_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionsExpandableListviewBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before the child
    // lookup runs.
    LinearLayout LinearLayout2 = (LinearLayout) rootView;

    int id = R.id.questions_expandablelist_view;
    ExpandableListView questionsExpandablelistView = ViewBindings.findChildViewById(rootView, id);
    // With just one required child, the error is raised in place instead of through a labeled
    // block.
    if (questionsExpandablelistView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CustomQuestionsExpandableListviewBinding((LinearLayout) rootView, LinearLayout2,
        questionsExpandablelistView);
  }
}
