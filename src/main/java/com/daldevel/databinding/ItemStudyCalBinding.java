/*
 * Binds the item_study_cal layout, a RelativeLayout holding an icon and a title text view, to
 * typed fields. Either inflate overload hands the new root to bind, which checks iconView and then
 * studyCalTitle and throws naming the first one absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemStudyCalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView studyCalTitle;

  private ItemStudyCalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull AppCompatTextView studyCalTitle) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.studyCalTitle = studyCalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is built without a parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_study_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyCalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, where id holds the
    // id of the lookup that just failed.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.studyCalTitle;
      AppCompatTextView studyCalTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyCalTitle == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new ItemStudyCalBinding((RelativeLayout) rootView, iconView, studyCalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
