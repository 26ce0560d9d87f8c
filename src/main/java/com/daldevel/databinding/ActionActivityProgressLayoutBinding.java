/*
 * Binds the action_activity_progress_layout layout, a RelativeLayout holding an image and a
 * CircularProgressView, to typed fields. Both inflate overloads end in bind, which looks up each
 * child by id. It either returns a binding that holds both views or throws an exception naming the
 * first one absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActionActivityProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressView progressCircle;

  /**
   * The constructor is private so that bind is the only way to get an instance, which guarantees
   * every field is non-null.
   */
  private ActionActivityProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull CircularProgressView progressCircle) {
    this.rootView = rootView;
    this.image = image;
    this.progressCircle = progressCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionActivityProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionActivityProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView, so bind receives the layout's
    // own root rather than the parent. A given parent still supplies the root's layout params.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.action_activity_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionActivityProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      CircularProgressView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view is not a RelativeLayout, even after
      // both children were found.
      return new ActionActivityProgressLayoutBinding((RelativeLayout) rootView, image,
          progressCircle);
    }
    // getResourceName yields a full name such as package:id/progressCircle, so the message
    // identifies exactly which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
