/*
 * Wraps the intro_frag_3 layout, exposing its bgImage, tutor1 and tutor2 image views under a
 * ConstraintLayout root. Inflation ends in bind, which fetches the three children in that order
 * and throws a NullPointerException with the resource name of the first it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class IntroFrag3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView tutor1;

  @NonNull
  public final ImageView tutor2;

  private IntroFrag3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView tutor1, @NonNull ImageView tutor2) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.tutor1 = tutor1;
    this.tutor2 = tutor2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFrag3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFrag3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachment to the addView below makes inflate return the new root instead of parent;
    // the parent is still passed so the root's layout params match it.
    View root = inflater.inflate(R.layout.intro_frag_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFrag3Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // If bgImage is present but tutor1 and tutor2 are both missing, checking stops here and the
      // message ends with id/tutor1; tutor2 is never looked up.
      id = R.id.tutor1;
      ImageView tutor1 = ViewBindings.findChildViewById(rootView, id);
      if (tutor1 == null) {
        break missingId;
      }

      id = R.id.tutor2;
      ImageView tutor2 = ViewBindings.findChildViewById(rootView, id);
      if (tutor2 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with a ClassCastException for any other root type.
      return new IntroFrag3Binding((ConstraintLayout) rootView, bgImage, tutor1, tutor2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
