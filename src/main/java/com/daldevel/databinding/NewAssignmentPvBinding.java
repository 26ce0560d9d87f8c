/*
 * Binds a RelativeLayout holding an image, an overlay text and a CircularProgressView, exposing
 * each as a final field. The inflate methods load the layout and pass the root to bind. bind finds
 * the three children in order and builds the binding only when every one is present; otherwise it
 * throws, naming the missing child.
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
import com.daldevel.components.CircularProgressView;

public final class NewAssignmentPvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView logoOverlayText;

  @NonNull
  public final CircularProgressView progressCircle;

  private NewAssignmentPvBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatTextView logoOverlayText,
      @NonNull CircularProgressView progressCircle) {
    this.rootView = rootView;
    this.image = image;
    this.logoOverlayText = logoOverlayText;
    this.progressCircle = progressCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAssignmentPvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAssignmentPvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_assignment_pv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAssignmentPvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves in id the ID of the child not found. The three lookups run in field order, so
    // a missing image is reported before anything else.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logoOverlayText;
      AppCompatTextView logoOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (logoOverlayText == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      CircularProgressView progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws if the layout's top view is of another
      // type.
      return new NewAssignmentPvBinding((RelativeLayout) rootView, image, logoOverlayText,
          progressCircle);
    }
    // A missing progressCircle, for example, yields a message ending in id/progressCircle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
