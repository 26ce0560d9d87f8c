/*
 * Binds the custom_layout_select_session view tree: a RelativeLayout root holding an ImageView, an
 * AppCompatTextView, a ListView and a Toolbar, each found by id in bind. Both inflate overloads
 * end in bind. bind either returns a binding with every public field set or throws a
 * NullPointerException naming the first missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomLayoutSelectSessionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButtonSelectSession;

  @NonNull
  public final AppCompatTextView examNameSelectSession;

  @NonNull
  public final ListView selectSessionListView;

  /**
   * Not a child: bind casts the root into this field, so it and rootView are one object.
   */
  @NonNull
  public final RelativeLayout selectSessionView;

  @NonNull
  public final Toolbar toolbarSessionSelection;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private CustomLayoutSelectSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButtonSelectSession, @NonNull AppCompatTextView examNameSelectSession,
      @NonNull ListView selectSessionListView, @NonNull RelativeLayout selectSessionView,
      @NonNull Toolbar toolbarSessionSelection) {
    this.rootView = rootView;
    this.backButtonSelectSession = backButtonSelectSession;
    this.examNameSelectSession = examNameSelectSession;
    this.selectSessionListView = selectSessionListView;
    this.selectSessionView = selectSessionView;
    this.toolbarSessionSelection = toolbarSessionSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutSelectSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutSelectSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not the parent, for bind to
    // use; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.custom_layout_select_session, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutSelectSessionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order image, text, list, toolbar, and the first one that is null decides
    // which id is reported.
    missingId: {
      id = R.id.backButtonSelectSession;
      ImageView backButtonSelectSession = ViewBindings.findChildViewById(rootView, id);
      if (backButtonSelectSession == null) {
        break missingId;
      }

      id = R.id.examNameSelectSession;
      AppCompatTextView examNameSelectSession = ViewBindings.findChildViewById(rootView, id);
      if (examNameSelectSession == null) {
        break missingId;
      }

      id = R.id.select_session_list_view;
      ListView selectSessionListView = ViewBindings.findChildViewById(rootView, id);
      if (selectSessionListView == null) {
        break missingId;
      }

      // The root is cast between the list and toolbar lookups, so a root of the wrong type throws
      // ClassCastException even when the toolbar is also missing.
      RelativeLayout selectSessionView = (RelativeLayout) rootView;

      id = R.id.toolbar_session_selection;
      Toolbar toolbarSessionSelection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSessionSelection == null) {
        break missingId;
      }

      return new CustomLayoutSelectSessionBinding((RelativeLayout) rootView,
          backButtonSelectSession, examNameSelectSession, selectSessionListView, selectSessionView,
          toolbarSessionSelection);
    }
    // The id is converted to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
